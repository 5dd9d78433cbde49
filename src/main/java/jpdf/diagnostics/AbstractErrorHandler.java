package jpdf.diagnostics;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.manage.ErrorHandler;

/**
 * Abstract implementation of priritec.system.manage.ErrorHandler which
 * implements common features of all ErrorHandlers.
 */
public abstract class AbstractErrorHandler implements ErrorHandler {

    /**
    * Handles certain known JPDF errors.
    * These specially handled errors are either shown to the user as a warning
    * or fixed directly.
    * @param error the error to check for known errors
    * @param displayToUser whether the caller intends to display the error to the user
    * @return did the error handler handle this error or not?
    */
    protected boolean handleKnownErrors(Throwable error, boolean displayToUser)
    {
        // This stays false for any error that is not one of the two special types. Callers then go
        // on with their normal display or logging.
        boolean knownError = false;

        // check for jpdf problems
        if (error instanceof JpdfNotEnoughPageSpaceException) {

            // This warning is always shown, even when displayToUser is false. The flag is not
            // consulted anywhere in this method.
            BasicUserNotificationManager.displayWarningMessage(
                    ((JpdfNotEnoughPageSpaceException)error).getDetailedExplanation(), false);

            knownError = true;
        }
        else if (error instanceof JpdfInvalidMinimumMarginsException) {

            // This error is not shown to the user. Instead it is repaired by recording the
            // corrected minimum margin under the print service's name.
            JpdfInvalidMinimumMarginsException minimumMarginException =
                    (JpdfInvalidMinimumMarginsException)error;

            // fix the problem by adding to printer margins list
            MinimumMarginFixer.fixPrinterMinimumMargins(
                    minimumMarginException.PRINT_SERVICE.getName(), minimumMarginException.FIXED_MINIMUM_MARGIN);

            knownError = true;
        }

        // A true result tells the subclasses to stop displaying the error to the user, because it
        // has already been warned about or fixed.
        return knownError;
    }
}//end AbstractErrorHandler
