/*
 * Tests PrintManager's environment setup and teardown. One test runs initialization in a child VM
 * whose environment points the print system at a server that does not answer, and reads the
 * outcome from the child's output. The other test initializes in this VM with a temporary log
 * directory. It makes a second call, which shows a modal warning, closes that warning by clicking
 * its button, then shuts down and checks that the log ends with "Exit...". The process-wide
 * initialized flag and log file path are saved and restored around that test.
 */
package jpdf.manage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import priritec.system.log.BasicLogManager;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.ErrorHandler;

import org.junit.Test;

/**
 * Initialize and shut down the environment; a second call only warns, and without a
 * print service initialization fails with JpdfNoPrintServiceException.
 */
public class JobEnvironmentTest {

	/** Keeps errors out of dialogs for the tests that run after this one. */
	static class PrintingErrorHandler implements ErrorHandler {
		/**
		 * Writes to standard error instead of opening a dialog.
		 */
		public void displayErrorMessage(String title, String message) {
			System.err.println(title + ": " + message);
		}

		public void handleError(Throwable error, boolean displayToUser) {
			error.printStackTrace();
		}

		public void handleUncaughtError(Throwable error) {
			error.printStackTrace();
		}
	}

	/** Run by noPrintServiceIsTheCheckedError in a VM that reaches no print server. */
	public static void main(String[] args) {
		// Prints either "initialized" or "thrown " plus the class name of whatever was thrown,
		// which is the line the parent test looks for.
		try {
			PrintManager.initializeEnvironment();
			System.out.println("initialized");
		} catch (Throwable e) {
			System.out.println("thrown " + e.getClass().getName());
		}
		// Ends the VM even if non-daemon threads, such as AWT threads, are still running, so the
		// parent's waitFor returns.
		System.exit(0);
	}

	@Test
	public void noPrintServiceIsTheCheckedError() throws Exception {
		// Uses the same java executable and class path as this VM and runs this class's main.
		ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), JobEnvironmentTest.class.getName());
		// a CUPS server that is not there: the VM finds no print service
		builder.environment().put("CUPS_SERVER", "127.0.0.1:9");
		// Errors are merged into the one stream. All output is read before waitFor, so the child
		// cannot block on a full pipe.
		Process process = builder.redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		assertTrue(output, output.contains("thrown jpdf.diagnostics.JpdfNoPrintServiceException"));
	}

	/**
	 * Polls up to 100 times at 100 ms, about 10 s, for a showing JDialog with exactly this title;
	 * returns null if none appears.
	 */
	private static JDialog awaitDialog(String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if ((window instanceof JDialog) && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
					return (JDialog) window;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	/**
	 * Depth-first search in component order for the first AbstractButton; returns null if there is
	 * none.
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
	public void initializeOnceWarnTwiceShutDown() throws Exception {
		// Saved so the finally block can restore it after the flag is cleared below.
		boolean wasInitialized = BasicApplicationManager.isInitialized();
		String logFilePath = BasicLogManager.getLogFilePath();
		File directory = Files.createTempDirectory("jobenvironment").toFile();
		final PrintManager.EnvironmentOptions options = new PrintManager.EnvironmentOptions();
		options.logFilePath = directory.getPath();
		options.logFileName = "JobEnvironment";
		options.errorHandler = new PrintingErrorHandler();
		options.toRunDiagnostics = true;
		options.toRunQuickDiagnostics = true;
		// Cleared so this call takes the full initialization path and does not warn.
		BasicApplicationManager.setInitialized(false);
		try {
			PrintManager.initializeEnvironment(options);
			assertTrue(BasicApplicationManager.isInitialized());
			assertNotNull(PrintManager.getDefaultPrintService());

			// the second call shows a modal warning: call it on another thread and close the warning
			Thread second = new Thread(() -> {
				try {
					PrintManager.initializeEnvironment(options);
				} catch (Exception e) {
					// Runnable cannot throw checked exceptions, so they are rethrown unchecked.
					throw new IllegalStateException(e);
				}
			});
			second.start();
			final JDialog warning = awaitDialog("JPDF Environment Initialization");
			assertNotNull("no warning", warning);
			// Clicked on the Event Dispatch Thread, as Swing requires.
			SwingUtilities.invokeAndWait(() -> findButton(warning.getContentPane()).doClick());
			// Waits up to 10 s; the thread ending shows that closing the warning let the second
			// call return.
			second.join(10000);
			assertFalse(second.isAlive());

			PrintManager.shutdownEnvironment();
			File log = new File(directory, "JobEnvironment.log");
			String text = new String(Files.readAllBytes(log.toPath()));
			// Shutdown writes "Exit..." as the last text of the log.
			assertTrue(text, text.trim().endsWith("Exit..."));
			log.delete();
			directory.delete();
		} finally {
			BasicApplicationManager.setInitialized(wasInitialized);
			BasicLogManager.setLogFilePath(logFilePath);
		}
	}
}
