/*
 * Initializes the environment with only a log location, which leaves the default logging error
 * handler in place. It sends one error that is only logged and one that is logged and shown
 * through handleException. It then closes the exception dialog from the Event Dispatch Thread,
 * shuts down and checks the log file. The finally block reinitializes with a console handler, ends
 * logging, deletes the temporary files and restores the initialized flag and log path.
 */
package jpdf.manage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import priritec.gui.dialog.exception.SystemExceptionDialog;
import priritec.system.log.BasicLogManager;
import priritec.system.manage.BasicApplicationManager;

import org.junit.Test;

/**
 * With a log file and no handler of its own, the environment logs the errors that
 * handleException gets, and shows those that are to be shown in the system exception dialog.
 */
public class JobErrorHandlingTest {

	/**
	 * Depth-first search for the first button whose text contains "Close"; returns null if there
	 * is none.
	 */
	private static AbstractButton closeButton(Container container) {
		for (Component child : container.getComponents()) {
			if (child instanceof AbstractButton && ((AbstractButton) child).getText().contains("Close")) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton button = closeButton((Container) child);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	@Test
	public void handledErrorsGoToTheLogFileAndTheDialog() throws Exception {
		boolean wasInitialized = BasicApplicationManager.isInitialized();
		String logFilePath = BasicLogManager.getLogFilePath();
		File directory = Files.createTempDirectory("joberrors").toFile();
		PrintManager.EnvironmentOptions options = new PrintManager.EnvironmentOptions();
		options.logFilePath = directory.getPath();
		options.logFileName = "JobErrors";
		BasicApplicationManager.setInitialized(false);
		try {
			PrintManager.initializeEnvironment(options);
			// No errorHandler was set in the options, so initialization filled one into this same
			// object.
			assertTrue(options.errorHandler instanceof jpdf.diagnostics.BasicLoggingErrorHandler);

			// false: logged only, no dialog.
			PrintManager.handleException(new IllegalStateException("logged only"), false);

			// The one-argument form shows the dialog and returns only once it is closed, as the
			// join below checks, so it runs on its own thread.
			Thread shower = new Thread(() -> PrintManager.handleException(new IllegalArgumentException("logged and shown")));
			shower.start();
			SystemExceptionDialog dialog = null;
			// Polls up to 100 times at 100 ms, about 10 s, until a SystemExceptionDialog is
			// showing.
			for (int i = 0; i < 100 && dialog == null; i++) {
				for (Window window : Window.getWindows()) {
					if (window instanceof SystemExceptionDialog && window.isShowing()) {
						dialog = (SystemExceptionDialog) window;
					}
				}
				Thread.sleep(100);
			}
			assertNotNull("no exception dialog", dialog);
			final AbstractButton close = closeButton(dialog);
			SwingUtilities.invokeAndWait(() -> close.doClick());
			shower.join(5000);
			assertFalse(shower.isAlive());

			PrintManager.shutdownEnvironment();
			File log = new File(directory, "JobErrors.log");
			String text = new String(Files.readAllBytes(log.toPath()));
			// Each error is logged under a "*** SYSTEM ERROR: " line with its message, followed by
			// the exception's own line.
			assertTrue(text, text.contains("*** SYSTEM ERROR: logged only\n") && text.contains("java.lang.IllegalStateException: logged only"));
			assertTrue(text, text.contains("*** SYSTEM ERROR: logged and shown\n"));
			assertTrue(text, text.trim().endsWith("Exit..."));
		} finally {
			// errors of later tests go to the console again, not to dialogs
			BasicApplicationManager.initialize(null, "JobErrorsAfter", new JobEnvironmentTest.PrintingErrorHandler(), false, false, false);
			// Logging is ended before the directory's files are deleted.
			BasicLogManager.terminate();
			for (File file : directory.listFiles()) {
				file.delete();
			}
			directory.delete();
			BasicApplicationManager.setInitialized(wasInitialized);
			BasicLogManager.setLogFilePath(logFilePath);
		}
	}
}
