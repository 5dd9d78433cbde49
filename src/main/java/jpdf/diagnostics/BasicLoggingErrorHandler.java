package jpdf.diagnostics;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.log.BasicLogManager;

/**
 * A simple implementation of priritec.system.manage.ErrorHandler.
 * Handles run-time errors by sending them to BasicLogManager.
 */
public class BasicLoggingErrorHandler extends AbstractErrorHandler {

    /**
     * Creates a new instance of BasicLoggingErrorHandler
     * @param showUncaughtExceptionToUser whether uncaught exceptions should be displayed
     * to the user as well as logged
     */
    public BasicLoggingErrorHandler(boolean showUncaughtExceptionToUser)
    {
        // we tell the log manager whether or not to display uncaught exceptions
        BasicLogManager.setToShowUncaughtExceptionToUser(showUncaughtExceptionToUser);
    }

     /**
     * Just calls BasicUserNotificationManager.displayErrorMessage();
     * @param title title for the message which will be dislayed
     * @param message description of the error which will be displayed to the user
     * @see priritec.gui.manage.BasicUserNotificationManager
     */
    public void displayErrorMessage(String title, String message)
    {
        // The message is shown directly and is not logged.
        BasicUserNotificationManager.displayErrorMessage(title, message);
    }

    /**
     * Logs all errors via BasicLogManager.
     */
    public void handleError(Throwable error, boolean displayToUser)
    {
        // The error is always logged, including known errors. Only the request to show it to the
        // user is cleared once it has been handled.
        if (handleKnownErrors(error, displayToUser)) {
            //assume this error has now been cured and don't display it
            displayToUser = false;
        }

        // log the error
        BasicLogManager.logException(error, displayToUser);
    }

    /**
     * uncaughtExceptions are logged via BasicLogManager
     */
    public void handleUncaughtError(Throwable error)
    {
            // Whether the user sees this error depends on the setting given to BasicLogManager in
            // the constructor. This class keeps no state of its own for it.
            BasicLogManager.logUncaughtException(error);
    }
    
}//end BasicLoggingErrorHandler
