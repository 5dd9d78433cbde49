/*
 * Adds the display button made by SelectPrintServiceDialog to a print dialog's content pane and
 * clicks it. It checks that the select dialog opens owned by that print dialog, and that choosing
 * OK there reaches the print dialog's print info holder. The button is created with a null
 * argument, yet the owner is still expected to be the print dialog that holds the button.
 */
package jpdf.gui.dialog;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The "Print Service..." button inside a print dialog opens the select-print-service
 * dialog over it, and the choice goes to the print dialog's own print info.
 */
public class JobSelectServiceButtonTest {
	private PrintDialog dialog;

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	@Test
	public void choiceGoesToTheOwningDialog() throws Exception {
		final PrintService service = PrintServiceLookup.lookupDefaultPrintService();
		// A one-element array lets the lambda hand the button back to the test thread.
		final JButton[] display = new JButton[1];
		final HashPrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		set.add(MediaSizeName.NA_LETTER);
		SwingUtilities.invokeAndWait(() -> {
			dialog = new PrintDialog((java.awt.Frame)null, "Print", null, set, service,
				DocFlavor.SERVICE_FORMATTED.PRINTABLE, false);
			display[0] = SelectPrintServiceDialog.createDialogDisplayButton(null);
			dialog.getContentPane().add(display[0], BorderLayout.NORTH);
			dialog.setModal(false);
			dialog.setVisible(true);
		});
		assertTrue(display[0].getText().equals("Print Service..."));

		// The click is queued rather than awaited, so the test thread can look for the select
		// dialog while it is open.
		SwingUtilities.invokeLater(() -> display[0].doClick());
		SelectPrintServiceDialog select = null;
		// Checks the open windows up to 100 times, 100 ms apart, for a showing select dialog.
		for (int i = 0; i < 100 && select == null; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window instanceof SelectPrintServiceDialog && window.isShowing())
					select = (SelectPrintServiceDialog)window;
			}
		}
		assertSame(dialog, select.getOwner());
		final SelectPrintServiceDialog shown = select;
		// OK is clicked on the event thread, then an empty task waits for the events queued by
		// closing the dialog.
		SwingUtilities.invokeAndWait(() -> ok(shown.getContentPane()).doClick());
		SwingUtilities.invokeAndWait(() -> { });

		assertTrue(!select.isShowing());
		assertTrue(select.isActionButtonPressed());
		assertSame(service, select.getSelectedPrintService());
		// The same service must also reach the owning print dialog's print info holder.
		assertSame(service, dialog.getPrintInfoHolder().getSelectedPrintService());
	}

	/**
	 * Depth-first search for the first button with the text OK, returning null when there is none.
	 */
	private static AbstractButton ok(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && "OK".equals(((AbstractButton)c).getText()))
				return (AbstractButton)c;
			AbstractButton found = (c instanceof Container) ? ok((Container)c) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
