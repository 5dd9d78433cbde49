/*
 * Opens each exception dialog through the notification manager on a separate thread, so the test
 * thread stays free. It polls the open windows until the dialog shows, then works its buttons on
 * the event thread. The system variant copies a report to the system clipboard, and the report is
 * checked piece by piece. The uncaught variant must list the cause in its trace. Close always runs
 * in a finally block, and the opener thread is then joined and must have ended.
 */
package priritec.gui.dialog.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.manage.BasicLocalizationManager;

/**
 * The exception dialogs that BasicUserNotificationManager opens copy an error report to the
 * clipboard and close on their own buttons.
 */
public class ExceptionDialogCopyErrorTest {

	/**
	 * One outer exception with one cause, so the report contains both a top entry and a CAUSED BY
	 * entry.
	 */
	private static final Throwable ERROR = new RuntimeException("outer failure", new IllegalStateException("inner cause"));

	// Opens the modal dialog from a thread and returns it once it shows.
	private static AbstractExceptionDialog open(final boolean uncaught, Thread[] opener) throws Exception {
		// The opener thread is joined after Close and checked for having ended, so the display
		// call is expected to return once the dialog closes.
		opener[0] = new Thread(new Runnable() {
			public void run() {
				if (uncaught) BasicUserNotificationManager.displayException_Uncaught(ERROR);
				else BasicUserNotificationManager.displayException_System(ERROR);
			}
		});
		opener[0].start();
		// Polls 200 times, 50 ms apart, for about ten seconds, until a showing exception dialog
		// appears.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof AbstractExceptionDialog && w.isShowing()) return (AbstractExceptionDialog) w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no exception dialog shown");
	}

	private static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			// Button text is matched with contains, so the dialog's button strings find their
			// buttons even with extra text around them.
			if (child instanceof AbstractButton && ((AbstractButton) child).getText().contains(text)) return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	private static void click(final AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { b.doClick(); } });
	}

	@Test
	public void systemDialogCopiesTheReportAndHasNoAbortButton() throws Exception {
		// The static prefix becomes the first line of the copied report, and it is cleared again
		// at the end.
		AbstractExceptionDialog.setErrorInformationPrefix("JPDF test");
		Thread[] opener = new Thread[1];
		AbstractExceptionDialog dialog = open(false, opener);
		try {
			assertTrue(dialog instanceof SystemExceptionDialog);
			assertEquals(null, button(dialog, dialog.ABORT));
			click(button(dialog, dialog.COPY));

			// The report is read back as plain text, which needs a working system clipboard.
			String report = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			assertTrue(report.startsWith("JPDF test\n=============================================="));
			assertTrue(report.contains("Operating System: " + System.getProperty("os.name")));
			assertTrue(report.contains("java.lang.RuntimeException: outer failure\n----"));
			assertTrue(report.contains(" CAUSED BY: java.lang.IllegalStateException: inner cause\n"));
			// A successful copy puts the localized success message into the status label.
			assertEquals(BasicLocalizationManager.getLocalizedString("exDialog.copyError.msgOk"), dialog.getStatusLabel().getText());
		}
		finally {
			// Closing in finally releases the dialog even when an assertion fails, which lets the
			// opener thread finish.
			click(button(dialog, dialog.CLOSE));
			opener[0].join(5000);
		}
		// The join waits at most 5 s. The thread must be dead, which shows the dialog really
		// ended.
		assertFalse(opener[0].isAlive());
		AbstractExceptionDialog.setErrorInformationPrefix(null);
	}

	@Test
	public void uncaughtDialogShowsTheWholeCausalChainAndOffersAbort() throws Exception {
		Thread[] opener = new Thread[1];
		AbstractExceptionDialog dialog = open(true, opener);
		try {
			assertTrue(dialog instanceof UncaughtExceptionDialog);
			// Unlike the system dialog, the uncaught variant offers an Abort button.
			assertNotNull(button(dialog, dialog.ABORT));
			assertTrue(dialog.getTraceTextArea().getText().contains("CAUSED BY: java.lang.IllegalStateException: inner cause"));
		}
		finally {
			click(button(dialog, dialog.CLOSE));
			opener[0].join(5000);
		}
		assertFalse(opener[0].isAlive());
	}
}
