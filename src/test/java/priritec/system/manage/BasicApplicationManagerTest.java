/*
 * Sets up BasicApplicationManager once for the whole class, with a handler that records what
 * reaches it and a log directory under a temporary folder. Afterwards it restores System.err and
 * the manager's initialized flag and terminates logging. The tests cover these paths: caught
 * errors from utilities and direct calls, invalid-data messages, ApplicationException titles and
 * severities, log file contents, and an exception left uncaught on another thread. Because HANDLER
 * is shared, each assertion reads whatever the most recent call stored.
 */
package priritec.system.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import priritec.system.log.BasicLogManager;
import priritec.system.utility.ColorUtility;
import priritec.system.utility.StringUtility;

public class BasicApplicationManagerTest {

	/** Records what reaches it instead of showing dialogs. */
	private static class RecordingErrorHandler implements ErrorHandler {
		/**
		 * Volatile because the uncaught-error path writes these fields on the event dispatch
		 * thread, while the test thread reads them.
		 */
		volatile Throwable error;
		volatile boolean displayToUser;
		volatile Throwable uncaughtError;
		volatile String messageTitle;

		public void displayErrorMessage(String title, String message) {
			messageTitle = title;
		}

		public void handleError(Throwable error, boolean displayToUser) {
			this.error = error;
			this.displayToUser = displayToUser;
		}

		public void handleUncaughtError(Throwable error) {
			uncaughtError = error;
		}
	}

	private static final RecordingErrorHandler HANDLER = new RecordingErrorHandler();
	private static PrintStream originalErr;
	/**
	 * Saved so that restore puts back the initialized state that existed before this class ran.
	 */
	private static boolean wasInitialized;
	private static File logDir;

	@BeforeClass
	public static void initializeApplication() throws IOException {
		// Kept so that restore can reinstate the original error stream, whatever initialization
		// leaves in System.err.
		originalErr = System.err;
		wasInitialized = BasicApplicationManager.isInitialized();
		logDir = Files.createTempDirectory("appManagerTest").toFile();
		// Set before initialize so that the log file lands in the temporary directory;
		// loggedErrorCarriesItsExplanation later reads appManagerTest.log from there.
		BasicLogManager.setLogFilePath(logDir.getPath());
		BasicApplicationManager.initialize("Test", "appManagerTest", HANDLER, true, false, false);
		BasicApplicationManager.setInitialized(true);
	}

	@AfterClass
	public static void restore() {
		System.setErr(originalErr);
		BasicApplicationManager.setInitialized(wasInitialized);
		BasicLogManager.terminate();
	}

	@Test
	public void caughtErrorsReachTheInstalledHandler() {
		// "zz" is not valid hex, so the call returns null and its NumberFormatException goes to
		// the handler with displayToUser false.
		assertNull(ColorUtility.fromHexString("zz0000"));
		assertTrue(HANDLER.error instanceof NumberFormatException);
		assertFalse(HANDLER.displayToUser);

		IllegalStateException shown = new IllegalStateException("shown");
		// The one-argument handleError passes displayToUser as true.
		BasicApplicationManager.handleError(shown);
		assertSame(shown, HANDLER.error);
		assertTrue(HANDLER.displayToUser);

		// invalid data goes to the handler's message display
		assertEquals("abc", StringUtility.breakString("abc", 1));
		assertEquals("Invalid Data Input", HANDLER.messageTitle);
	}

	@Test
	public void applicationExceptionSeverityAndTitle() {
		ApplicationException critical = ApplicationException.createCriticalError(new IOException("disk full"), "Could not write");
		assertFalse(critical.isWarning());
		assertEquals("Application Critical Error", critical.getTitle());
		// The explanation is the given message, then a newline, then the cause's simple class
		// name, a colon and the cause's message.
		assertEquals("Could not write\nIOException: disk full", critical.getDetailedExplanation());
		assertEquals("Critical Error", ApplicationException.getThrowableType(critical));

		ApplicationException warning = ApplicationException.createWarning(new IllegalStateException(), "Vetoed");
		assertTrue(warning.isWarning());
		assertEquals("Application Warning", warning.getTitle());
		assertEquals("Warning", ApplicationException.getThrowableType(warning));
		// For a plain exception, getThrowableType gives the simple class name rather than a
		// severity word.
		assertEquals("IllegalStateException", ApplicationException.getThrowableType(warning.getCause()));
	}

	@Test
	public void loggedErrorCarriesItsExplanation() throws IOException {
		BasicLogManager.logException(ApplicationException.createCriticalError(new IOException("disk full"), "Could not write"), false);
		// Flushing first ensures the entry is on disk before the file is read.
		BasicLogManager.flushLogFile();

		String log = new String(Files.readAllBytes(new File(logDir, "appManagerTest.log").toPath()));
		assertTrue(log, log.contains("*** SYSTEM ERROR: Could not write"));
		assertTrue(log, log.contains("IOException: disk full"));
	}

	@Test
	public void uncaughtExceptionReachesTheHandler() throws InterruptedException {
		final IllegalStateException uncaught = new IllegalStateException("nobody catches this");
		Thread thread = new Thread(new Runnable() {
			public void run() {
				throw uncaught;
			}
		});
		thread.start();
		// After join the thread has died, but the handler is reached by way of the event dispatch
		// thread, so its field may still be unset at this point.
		thread.join();

		// dispatched on the event dispatch thread
		for (int i = 0; i < 100 && HANDLER.uncaughtError == null; i++) {
			// Waits in 50 ms steps, up to 100 times (about 5 seconds), for the handler to record
			// the error.
			Thread.sleep(50);
		}
		assertSame(uncaught, HANDLER.uncaughtError);
	}
}
