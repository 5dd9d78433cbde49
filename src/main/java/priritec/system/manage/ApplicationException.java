package priritec.system.manage;

/**
 * The application's wrapper for a cause, with a severity (critical error or warning), a title
 * and a detailed explanation.
 */
public class ApplicationException extends Exception implements Diagnostic {

	private final boolean warning;

	/**
	 * Use createCriticalError or createWarning. The severity is fixed at creation.
	 */
	protected ApplicationException(String summary, Throwable cause, boolean isWarning) {
		super(summary, cause);
		this.warning = isWarning;
	}

	/**
	 * Wraps an exception the application cannot recover from.
	 */
	public static ApplicationException createCriticalError(Exception e, String summary) {
		return new ApplicationException(summary, e, false);
	}

	/**
	 * Wraps a problem that the user should know of, but that is not an error.
	 */
	public static ApplicationException createWarning(Throwable cause, String msg) {
		return new ApplicationException(msg, cause, true);
	}

	/**
	 * A short name of the kind of the throwable: "Warning" or "Critical Error" for a Diagnostic,
	 * else the simple class name (e.g. "NullPointerException").
	 */
	public static String getThrowableType(Throwable throwable) {
		// Checked first, so an ApplicationException reads as "Warning" or "Critical Error" rather
		// than as its class name.
		if (throwable instanceof Diagnostic) {
			return ((Diagnostic)throwable).isWarning() ? "Warning" : "Critical Error";
		}
		String className = throwable.getClass().getName();
		// "java.io.IOException" gives "IOException". A class in the default package has no '.', so
		// lastIndexOf returns -1 and the full name is kept. A nested class keeps its "Outer$Inner"
		// form.
		return className.substring(className.lastIndexOf('.') + 1);
	}

	/**
	 * The summary, followed on a new line by the type and message of the cause, if any.
	 */
	public String getDetailedExplanation() {
		Throwable cause = getCause();
		if (cause == null) {
			return getMessage();
		}
		// A cause without a message reads as "Type: null".
		return getMessage() + "\n" + getThrowableType(cause) + ": " + cause.getMessage();
	}

	public String getTitle() {
		return isWarning() ? "Application Warning" : "Application Critical Error";
	}

	public boolean isWarning() {
		return warning;
	}
}
