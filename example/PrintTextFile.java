import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.print.DocFlavor;
import javax.swing.SwingUtilities;

import jpdf.gui.preview.PreviewPrintableFrame;
import jpdf.manage.PrintManager;
import jpdf.printer.TextPrinter;

/**
 * The library's start: opens the text file named on the command line in the print-preview
 * frame, from whose Print... button it is printed through the print dialog. Closing the frame
 * shuts the environment down.
 */
public class PrintTextFile {
	public static void main(String[] args) throws Exception {
		PrintManager.initializeEnvironment();
		SwingUtilities.invokeLater(() -> {
			// args[0] is read on the event thread, after the environment is initialized; with no
			// command-line argument the lambda throws there.
			PreviewPrintableFrame frame = new PreviewPrintableFrame(null, TextPrinter.createFileTextPrinter(args[0]),
				null, null, DocFlavor.SERVICE_FORMATTED.PRINTABLE);
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosed(WindowEvent e) {
					// The environment is shut down before System.exit, because the exit would end
					// the process first.
					PrintManager.shutdownEnvironment();
					System.exit(0);
				}
			});
			frame.setVisible(true);
		});
	}
}
