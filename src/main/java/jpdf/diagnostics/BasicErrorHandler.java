package jpdf.diagnostics;

import priritec.gui.manage.BasicUserNotificationManager;

/**
 * A simple implementation of priritec.system.manage.ErrorHandler. Handles
 * run-time errors by displaying them to the user.
 */
public class BasicErrorHandler extends AbstractErrorHandler {

    // determines whether we display uncaught errors
    private final boolean showUncaughtErrors;

    /**
     * Creates a new instance of BasicErrorHandler
     * @param showUncaughtErrors should this error handler display uncaught errors?
     */
    public BasicErrorHandler(boolean showUncaughtErrors)
    {
        // This flag is fixed for the life of the handler and affects only handleUncaughtError.
        // handleError follows its own displayToUser argument instead.
        this.showUncaughtErrors = showUncaughtErrors;
    }

    /**
     * Just calls BasicUserNotificationManager.displayErrorMessage();
     * @param title title for the message which will be dislayed
     * @param message description of the error which will be displayed to the user
     * @see priritec.gui.manage.BasicUserNotificationManager
     */
    public void displayErrorMessage(String title, String message)
    {
        // The title and message are passed through unchanged. No known-error handling is applied
        // to them.
        BasicUserNotificationManager.displayErrorMessage(title, message);
    }

    /**
     * Displays the error to the user if displayToUser is true and the error
     * is not a known, already handled error. Otherwise nothing will be displayed.
     */
    public void handleError(Throwable error, boolean displayToUser)
    {
        // A known error has already produced its own warning or fix, so the generic dialog is
        // suppressed. This keeps the user from seeing the same problem twice.
        if (handleKnownErrors(error, displayToUser)) {
            //assume this error has now been cured and don't display it
            displayToUser = false;
        }

        // determines if we should show the exception to the user
        if (displayToUser) {

            // catch and display errors to the user
            BasicUserNotificationManager.displayException_System(error);
        }
    }

    /**
     * Displays the uncaught error to the user if appropriate based on our showUncaughtErrors flag
     */
    public void handleUncaughtError(Throwable error)
    {
        // Uncaught errors skip handleKnownErrors entirely, so known errors that arrive here get no
        // special handling. The constructor flag alone decides whether anything is shown.
        if (showUncaughtErrors) {

            // catch and display errors to the user
            BasicUserNotificationManager.displayException_Uncaught(error);
        }
    }

}//end BasicErrorHandler
