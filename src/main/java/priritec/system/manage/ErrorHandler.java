package priritec.system.manage;

/**
 * A pluggable sink for run-time errors, installed through BasicApplicationManager.initialize.
 */
public interface ErrorHandler {

	/**
	 * Displays an error message with the given title to the user.
	 */
	public void displayErrorMessage(String title, String message);

	/**
	 * Handles an error the application caught.
	 *
	 * @param displayToUser whether the caller wants the error shown to the user.
	 */
	public void handleError(Throwable error, boolean displayToUser);

	/**
	 * Handles an exception that no code caught.
	 */
	public void handleUncaughtError(Throwable error);
}
