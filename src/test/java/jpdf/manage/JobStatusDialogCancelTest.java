/*
 * Starts a slow thirty-page job with a parent frame set for status dialogs, waits for a
 * PrintJobStatusDialog to show, and clicks its first button on the event thread. The job must then
 * end unsuccessfully with the canceled-job message, and the dialog must be hidden. The button must
 * also read Abort Print Job. The parent frame is cleared and disposed in finally, so later jobs
 * get no stale owner.
 */
package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The status dialog of a running job, over the given parent frame; its Abort button
 * cancels the job.
 */
public class JobStatusDialogCancelTest {

	/** Takes a while for each of its many pages. */
	static class SlowDocument extends JobPdfOutput.Document {
		SlowDocument(String title) {
			super(title, 30);
		}

		public int print(Graphics g, PageFormat pf, int pageIndex) {
			try {
				// At 200 ms per call over 30 pages an uncancelled job takes at least six seconds,
				// so it is still running when the button is clicked.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so that code further up can still see the
				// interruption after the sleep was cut short.
				Thread.currentThread().interrupt();
			}
			return super.print(g, pf, pageIndex);
		}
	}

	private static PrintJobStatusDialog awaitStatusDialog() throws InterruptedException {
		// Polls up to 100 times at 100 ms, about ten seconds in all, and returns null if no status
		// dialog is showing by then.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if ((window instanceof PrintJobStatusDialog) && window.isShowing()) {
					return (PrintJobStatusDialog) window;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	/**
	 * A depth-first search through nested containers that returns the first AbstractButton found;
	 * the test takes it to be the Abort button and checks its text afterwards.
	 */
	private static AbstractButton findButton(Container container) {
		for (Component component : container.getComponents()) {
			AbstractButton button = (component instanceof AbstractButton) ? (AbstractButton) component
					: (component instanceof Container) ? findButton((Container) component) : null;
			if (button != null) {
				return button;
			}
		}
		return null;
	}

	@Test
	public void abortButtonCancelsTheJob() throws Exception {
		String name = JobPdfOutput.uniqueName("JobCancel");
		JFrame parent = new JFrame(name);
		PrintManager.setStatusDialogParentFrame(parent);
		JobPdfOutput.Finished finished = new JobPdfOutput.Finished(name);
		try {
			PrintManager.printPrintable(new SlowDocument(name), JobPdfOutput.namedSet(name), null, null, false, true, false);
			final PrintJobStatusDialog dialog = awaitStatusDialog();
			assertNotNull("no status dialog", dialog);
			assertSame(parent, dialog.getOwner());

			final AtomicReference<AbstractButton> abort = new AtomicReference<AbstractButton>();
			// Swing components are touched on the event dispatch thread, and invokeAndWait makes
			// the click complete before finished.await starts.
			SwingUtilities.invokeAndWait(() -> {
				abort.set(findButton(dialog.getContentPane()));
				abort.get().doClick();
			});
			finished.await();

			assertEquals("Abort Print Job", abort.get().getText());
			assertFalse(finished.success);
			assertEquals(PrintJobAdministrator.getCanceledJobMsg(), finished.message);
			assertFalse(dialog.isShowing());
		} finally {
			PrintManager.setStatusDialogParentFrame(null);
			parent.dispose();
		}
	}
}
