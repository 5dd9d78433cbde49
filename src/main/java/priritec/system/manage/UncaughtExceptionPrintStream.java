package priritec.system.manage;

import java.io.PrintStream;

/**
 * A replacement for System.err that still writes everything to the console, and recognizes the
 * report the JVM prints for an uncaught exception ("Exception in thread ..." followed by the
 * throwable's trace) so that the exception reaches BasicApplicationManager.
 */
public class UncaughtExceptionPrintStream extends PrintStream {

	private static final String UNCAUGHT_HEADER = "Exception in thread ";

	/** The thread that has just printed the uncaught-exception header, or null. */
	private Thread headerThread = null;

	public UncaughtExceptionPrintStream(PrintStream consoleStream) {
		// Autoflush is on, so every println reaches the console at once.
		super(consoleStream, true);
	}

	/**
	 * Prints an exception report that was already logged, straight to the console.
	 */
	public void printExceptionString(String exceptionString) {
		super.println(exceptionString);
	}

	/**
	 * The JVM's default uncaught-exception handler prints the "Exception in thread" header through
	 * print(String), then prints the throwable's stack trace on the same thread.
	 */
	public void print(String s) {
		if (s != null && s.startsWith(UNCAUGHT_HEADER)) {
			headerThread = Thread.currentThread();
		}
		super.print(s);
	}

	/**
	 * Throwable.printStackTrace prints the throwable itself through here first; right after the
	 * header it is an uncaught exception.
	 */
	public void println(Object x) {
		// The throwable is printed first, so the report is on the console before any handler runs.
		super.println(x);
		if (x instanceof Throwable && headerThread == Thread.currentThread()) {
			// The marker is cleared before dispatch, so later throwables printed by the same
			// thread are not taken as uncaught.
			headerThread = null;
			BasicApplicationManager.handleUncaughtException((Throwable)x);
		}
	}
}
