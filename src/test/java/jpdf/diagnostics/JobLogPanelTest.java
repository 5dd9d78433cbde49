/*
 * Drives a live log panel and its dialog on the Swing event thread and checks each visible effect
 * on the panel's text area. The single test walks the controls in order, so later checks depend on
 * earlier steps: the log is erased, logging is switched off and on again, and the one message kept
 * after that is later handed to JobPdf.awaitPrinted. Controls are found by a recursive search on
 * tool tip or button text. The exception dialog is found by polling the open windows. Printing is
 * followed by a print job observer that is registered only for the print step.
 */
package jpdf.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;
import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintJobObserver;
import jpdf.manage.PrintManager;
import jpdf.printer.JobPdf;

import org.junit.After;
import org.junit.Test;

import priritec.gui.component.popup.ColorSelectionPopupPanel;
import priritec.gui.dialog.exception.SystemExceptionDialog;

/**
 * The log dialog's menu, Erase Log, Logging, font size and colour controls, the log panel
 * as the error handler, and its Print button printing the log to the default printer.
 */
public class JobLogPanelTest
{
	/**
	 * The log dialog shown by the test, disposed after it on the event thread.
	 */
	private Window window;

	@After
	public void dispose() throws Exception
	{
		// The null check skips disposal when the test failed before the dialog was created.
		if (window != null) SwingUtilities.invokeAndWait(() -> window.dispose());
	}

	/**
	 * Depth-first search for the first component of the type whose tool tip equals text or, for
	 * buttons, whose text equals it. A null text accepts the first component of the type, and the
	 * method returns null when nothing matches.
	 */
	private static <T extends Component> T find(Container container, Class<T> type, String text)
	{
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((javax.swing.JComponent) child).getToolTipText())
					|| (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))) return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void click(final AbstractButton button) throws Exception
	{
		// invokeAndWait blocks until the click's listeners have run on the event thread, so the
		// next assertion sees their result.
		SwingUtilities.invokeAndWait(() -> button.doClick());
	}

	@Test
	public void logDialogControlsErrorsAndPrint() throws Exception
	{
		// A one-element array lets the event-thread lambda hand the created panel back to the test
		// thread.
		final LogPanel[] panel = new LogPanel[1];
		// A placeholder item added to the log menu; its parent is where the search for the
		// standard menu items starts.
		final JMenuItem marker = new JMenuItem("marker");
		SwingUtilities.invokeAndWait(() -> {
			panel[0] = new LogPanel();
			window = panel[0].createLogDialog(null, "JPDF Log", 0, 0, 900, 500);
			panel[0].addLogOperationMenuItem(marker);
			window.setVisible(true);
		});
		final LogPanel log = panel[0];
		// A null text makes find return the first JTextArea in the panel, which is where all log
		// output is read.
		JTextArea area = find(log, JTextArea.class, null);

		// the Log menu: the popup that holds the added item also holds the standard operations
		click(find(marker.getParent() instanceof Container ? (Container) marker.getParent() : log, JMenuItem.class, "Printer List"));
		// The printer list output must at least name the current default print service.
		assertTrue(area.getText(), area.getText().contains("Printer List:") && area.getText().contains(PrintManager.getDefaultPrintService().getName()));

		// Erasing empties the area, so the logging checks below start from blank text.
		click(find(log, AbstractButton.class, "Erase Log"));
		assertEquals("", area.getText());
		// The first click turns logging off, so the message is dropped and isLogging reports
		// false.
		click(find(log, AbstractButton.class, "Logging"));
		log.logMessage("dropped");
		assertFalse(log.isLogging());
		assertEquals("", area.getText());
		// The second click turns logging back on; nanoTime makes the message unique, so it can be
		// matched in the printed output later.
		click(find(log, AbstractButton.class, "Logging"));
		final String kept = "kept" + System.nanoTime();
		log.logMessage(kept);
		// The logged message is appended with a trailing newline.
		assertEquals(kept + "\n", area.getText());

		// the foreground colour popup comes before the background one
		SwingUtilities.invokeAndWait(() -> {
			// find returns the first spinner and the first colour popup in depth-first order, so
			// the order of components in the panel decides which controls are changed.
			find(log, JSpinner.class, null).setValue(Integer.valueOf(17));
			find(log, ColorSelectionPopupPanel.class, null).selectColor(Color.BLUE, true);
		});
		// The spinner sets the font size, and the chosen colour reaches both the panel's getter
		// and the text area itself.
		assertEquals(17, log.getLogFont().getSize());
		assertEquals(Color.BLUE, log.getLogForegroundColor());
		assertEquals(Color.BLUE, area.getForeground());

		// as the error handler: an unforced error is dropped, a forced one is shown and logged
		log.handleError(new IllegalStateException("quiet"), false);
		// An error that is not forced leaves nothing of its message in the log.
		assertFalse(area.getText().contains("quiet"));
		// The forced error runs on its own thread because the call stays blocked until the dialog
		// is closed, as the join after Close relies on.
		Thread handler = new Thread(() -> log.handleError(new IllegalStateException("shown"), true));
		handler.start();
		SystemExceptionDialog dialog = null;
		// Polls the open windows up to 100 times, 100 ms apart, so for about ten seconds, for a
		// showing exception dialog.
		for (int i = 0; i < 100 && dialog == null; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof SystemExceptionDialog && window.isShowing()) dialog = (SystemExceptionDialog) window;
			}
			Thread.sleep(100);
		}
		assertNotNull("no exception dialog", dialog);
		// The Close button's text is HTML, so the search matches the full markup string.
		click(find(dialog, AbstractButton.class, "<HTML><CENTER>Close</CENTER></HTML>"));
		// Waits at most five seconds for handleError to return before the log is checked.
		handler.join(5000);
		// The forced error is logged with an ERROR prefix, followed by the exception class and its
		// message.
		assertTrue(area.getText(), area.getText().contains("*** ERROR: java.lang.IllegalStateException: shown"));

		// the Print button prints the log on the default printer
		final CountDownLatch finished = new CountDownLatch(1);
		final boolean[] success = new boolean[1];
		PrintJobObserver observer = new PrintJobObserver() {
			public void submittedPrintJob(PrintService service, URI uri, String title, boolean test) {
			}

			public void finishedPrintJob(PrintService service, URI uri, String title, boolean ok, String message) {
				success[0] = ok;
				finished.countDown();
			}
		};
		// Registered before the click so the finish event cannot be missed, and removed in finally
		// so it does not outlive the test.
		PrintCustomizationFacade.addPrintJobObserver(observer);
		final long start = System.currentTimeMillis();
		try {
			// The Print button's text names the default print service, so the search text is
			// rebuilt from the current default.
			click(find(log, AbstractButton.class, "Print Log (" + PrintManager.getDefaultPrintService().getName() + ")"));
			// Fails if no finished event arrives within 30 seconds.
			assertTrue("the log was not printed", finished.await(30, TimeUnit.SECONDS));
			assertTrue(success[0]);
			// awaitPrinted is given the kept message and the time taken just before the click.
			JobPdf.awaitPrinted(kept, start);
		}
		finally {
			PrintCustomizationFacade.removePrintJobObserver(observer);
		}
	}
}
