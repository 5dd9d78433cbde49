package priritec.system.manage;

import java.awt.EventQueue;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.log.BasicLogManager;
import priritec.system.utility.SystemUtility;

/**
 * Application lifecycle and central error dispatch: errors go to the ErrorHandler installed by
 * initialize; uncaught exceptions are caught through an UncaughtExceptionPrintStream on
 * System.err.
 */
public class BasicApplicationManager {

	/**
	 * Stays null until initialize. Until then, errors go to the console and to
	 * BasicUserNotificationManager.
	 */
	private static ErrorHandler errorHandler = null;

	private static boolean initialized = false;

	private static boolean toHandleUncaughtExceptions = false;
	private static boolean toLogUncaughtExceptions    = false;

	/**
	 * Ends the application: reports the reason and the throwable on the console, optionally
	 * writes them to the log too, and exits the VM.
	 *
	 * @param source the name of the class that aborts.
	 * @param toLog whether the abort is also written to the log file (when one is open).
	 */
	public static void abort(String source, Throwable throwable, String reason, boolean toLog) {

		String abortMessage = "*** APPLICATION ABORT (" + source + "): " + reason;
		if (throwable != null) {
			abortMessage += "\n" + SystemUtility.getThrowableCausalStackTrace(throwable, 9999);
		}

		// Printed to the console first, so the reason shows even if the log cannot be written.
		System.err.println(abortMessage);

		if (toLog && BasicLogManager.isInitialized()) {
			// The log is written before terminate closes it. Both happen before System.exit, which
			// does not return.
			BasicLogManager.logMessage(abortMessage);
			BasicLogManager.terminate();
		}

		System.exit(1);
	}

	/**
	 * Aborts an application whose start failed; nothing is logged, since the log may not be open.
	 */
	public static void abortStart(String source, Throwable throwable) {
		abort(source, throwable, "Application start failed", false);
	}

	/**
	 * Shows the user a message about invalid data, through the installed error handler if any.
	 */
	public static void displayDataErrorMessage(String message) {
		if (errorHandler == null) {
			BasicUserNotificationManager.displayError_InvalidData(message);
		}
		else {
			errorHandler.displayErrorMessage("Invalid Data Input", message);
		}
	}

	/**
	 * Handles an error and shows it to the user.
	 */
	public static void handleError(Throwable throwable) {
		handleError(throwable, true);
	}

	/**
	 * Passes an error to the installed error handler. Before one is installed, the error is
	 * printed on System.err and, if asked, shown to the user.
	 */
	public static void handleError(Throwable throwable, boolean toShowDialog) {
		if (errorHandler == null) {
			// System.err may be the UncaughtExceptionPrintStream here. No header line comes before
			// this trace, so the error is not dispatched a second time as uncaught.
			throwable.printStackTrace();
			if (toShowDialog) {
				BasicUserNotificationManager.displayException_System(throwable);
			}
		}
		else {
			errorHandler.handleError(throwable, toShowDialog);
		}
	}

	/**
	 * Opens the log, installs the error handler and, when uncaught exceptions are to be handled
	 * or logged, puts an UncaughtExceptionPrintStream in place of System.err. The application
	 * counts as initialized only once setInitialized(true) is called.
	 *
	 * @param herald the title written at the head of the log.
	 * @param logFileName the short name of the log file (null for the default).
	 * @param toHandleUncaught whether uncaught exceptions go to the error handler.
	 * @param toLogUncaught whether uncaught exceptions are logged (used when not handled).
	 * @param toShowUncaughtToUser whether the log manager shows logged uncaught exceptions.
	 */
	public static void initialize(String herald, String logFileName, ErrorHandler handler,
			boolean toHandleUncaught, boolean toLogUncaught, boolean toShowUncaughtToUser) {

		// The log is opened before System.err is replaced, so uncaught exceptions that get logged
		// already have a log to go to.
		BasicLogManager.initialize(logFileName, herald);
		BasicLogManager.setToShowUncaughtExceptionToUser(toShowUncaughtToUser);

		errorHandler = handler;
		toHandleUncaughtExceptions = toHandleUncaught;
		toLogUncaughtExceptions    = toLogUncaught;

		// The instanceof check stops a second initialize from wrapping the wrapper. Once
		// installed, the stream stays in place even if a later call turns both flags off; uncaught
		// exceptions then reach only the console.
		if ((toHandleUncaught || toLogUncaught) && !(System.err instanceof UncaughtExceptionPrintStream)) {
			System.setErr(new UncaughtExceptionPrintStream(System.err));
		}
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setInitialized(boolean isInitialized) {
		initialized = isInitialized;
	}

	/**
	 * Called by UncaughtExceptionPrintStream once the VM reports an uncaught exception. The
	 * exception goes to the error handler, or else to the log, on the event dispatch thread
	 * (the report is still being printed, with System.err locked).
	 */
	static void handleUncaughtException(final Throwable throwable) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// The flags and handler are read when the runnable runs, not when it is queued.
				// Handling wins over logging; with neither, only the console report remains.
				if (toHandleUncaughtExceptions && errorHandler != null) {
					errorHandler.handleUncaughtError(throwable);
				}
				else if (toLogUncaughtExceptions) {
					BasicLogManager.logUncaughtException(throwable);
				}
			}
		});
	}
}
