/*
 * Opens the system exception dialog from a separate thread and polls the open windows until it
 * shows. It registers a print job observer that counts down a latch when the job finishes. Picking
 * the inner cause in the chain combo must switch the trace text. Print Error must finish a job
 * titled "System Exception" and report the default printer in the status label. The observer is
 * removed and the dialog closed in finally.
 */
package priritec.gui.dialog.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintJobObserver;
import jpdf.manage.PrintManager;

import org.junit.Test;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.manage.BasicLocalizationManager;

/**
 * The system exception dialog shows the trace of the throwable picked in its causal chain
 * and prints the error on the default printer with Print Error.
 */
public class JobExceptionDialogPrintErrorTest {

	/**
	 * Depth-first search by type. When text is not null, the child is cast to AbstractButton, so a
	 * text filter works only for button types.
	 */
	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && (text == null || ((AbstractButton) child).getText().contains(text))) return type.cast(child);
			if (child instanceof Container && find((Container) child, type, text) != null) return find((Container) child, type, text);
		}
		return null;
	}

	@Test
	public void causalChainChoiceAndPrintError() throws Exception {
		final IllegalStateException cause = new IllegalStateException("inner cause");
		// The outer exception is created inside the lambda, so its trace has a lambda$ frame. The
		// cause is created in the test method, so its trace names that method.
		Thread opener = new Thread(() -> BasicUserNotificationManager.displayException_System(new RuntimeException("outer failure", cause)));
		opener.start();
		SystemExceptionDialog dialog = null;
		// Polls up to 100 times, 100 ms apart, for about ten seconds.
		for (int i = 0; i < 100 && dialog == null; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof SystemExceptionDialog && window.isShowing()) dialog = (SystemExceptionDialog) window;
			}
			Thread.sleep(100);
		}
		final SystemExceptionDialog shown = dialog;
		final CountDownLatch finished = new CountDownLatch(1);
		final String[] title = new String[1];
		PrintJobObserver observer = new PrintJobObserver() {
			public void submittedPrintJob(PrintService service, URI uri, String jobTitle, boolean test) {
			}

			public void finishedPrintJob(PrintService service, URI uri, String jobTitle, boolean ok, String message) {
				// On failure, the printer's message is kept, so the title assertion shows why
				// printing failed.
				title[0] = ok ? jobTitle : "failed: " + message;
				finished.countDown();
			}
		};
		// The observer registration is static, so it is removed in finally to keep it from
		// reaching other tests.
		PrintCustomizationFacade.addPrintJobObserver(observer);
		try {
			// the chain lists the innermost cause first; the outer failure was made in the opener's lambda
			final JComboBox chain = find(shown, JComboBox.class, null);
			// Two entries: the inner cause and the outer failure.
			assertEquals(2, chain.getItemCount());
			// Before any choice, the trace shown is that of the outer failure.
			assertTrue(shown.getTraceTextArea().getText().contains("lambda$"));
			SwingUtilities.invokeAndWait(() -> chain.setSelectedIndex(0));
			assertSame(cause, chain.getSelectedItem());
			String trace = shown.getTraceTextArea().getText();
			assertTrue(trace, trace.contains("causalChainChoiceAndPrintError") && !trace.contains("lambda$"));

			SwingUtilities.invokeAndWait(() -> find(shown, AbstractButton.class, shown.PRINT).doClick());
			// Waits up to 30 s for the job to finish, which needs a default print service.
			assertTrue("error not printed", finished.await(30, TimeUnit.SECONDS));
			assertEquals("System Exception", title[0]);
			assertEquals(BasicLocalizationManager.getLocalizedString("exDialog.printError.msg") + " " + PrintManager.getDefaultPrintService().getName(),
				shown.getStatusLabel().getText());
		} finally {
			PrintCustomizationFacade.removePrintJobObserver(observer);
			SwingUtilities.invokeAndWait(() -> find(shown, AbstractButton.class, shown.CLOSE).doClick());
			opener.join(5000);
		}
		assertFalse(opener.isAlive());
	}
}
