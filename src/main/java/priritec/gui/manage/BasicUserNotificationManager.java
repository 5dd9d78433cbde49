package priritec.gui.manage;

import java.awt.Frame;

import javax.swing.JOptionPane;

import priritec.gui.dialog.exception.SystemExceptionDialog;
import priritec.gui.dialog.exception.UncaughtExceptionDialog;
import priritec.system.manage.BasicResourceManager;
import priritec.system.utility.StringUtility;

/**
 * Utility class to encapsulate standard dialog displays - info, warning, error, etc
 */
public class BasicUserNotificationManager {
/*
 * Fields
 */
private static boolean useBellForErrorTone =                         true;

/*
 * Static functions
 */
/**
 * Displays an error message using the specified title in a modal dialog with a
 * notification tone.  The active frame, if any, is used as the Parent of the dialog.
 * @param title the dialog title.
 * @param message the message to display.
 */
public static void displayErrorMessage(String title, String message) {
   // Align Static functions
   boolean setBreakString =               false;

   // Display
   displayErrorMessage(title, message, setBreakString);
}

/**
 * Shows a modal error dialog with a tone. When setBreakString is true, the message is wrapped at
 * 80 columns first.
 */
public static void displayErrorMessage(String title, String message, boolean setBreakString) {
   // Line wrap
   if (setBreakString) {
      message =                           StringUtility.breakString(message, 80);
   }

   // Display
   BasicOptionPaneManager.displayMessageDialog(
      getActiveFrame(), title,  message,
      JOptionPane.ERROR_MESSAGE,  true);
}

/**
 * Each displayError_ helper fixes its own title and never wraps the text.
 */
public static void displayError_InvalidData(String message) {
   // Prepare
   String title =               "Invalid Data Input";
   boolean setBreakString =               false;

   // Display
   displayErrorMessage(title,  message,  setBreakString);
}

/**
 * obj must not be null; the message takes the form "fully.qualified.ClassName.method".
 */
public static void displayError_MethodNotImplemented(Object obj, String method) {
   // Prepare message
   String className =                     obj.getClass().getName();
   String message =                       className +  "."  +  method;
   String title =                         "Method Not Implemented";
   boolean setBreakString =               false;

   // Display
   displayErrorMessage(title,  message,  setBreakString);
}

public static void displayError_NotImplemented(String message) {
   // Prepare
   String title =               "Not Implemented";
   boolean setBreakString =               false;

   // Display
   displayErrorMessage(title,  message,  setBreakString);
}

public static void displayError_Program(String message) {
   // Prepare
   String title =               "Program Error";
   boolean setBreakString =               false;

   // Display
   displayErrorMessage(title,  message,  setBreakString);
}

/**
 * Construction alone is relied on to show the dialog; the instance is not kept.
 */
public static void displayException_System(Throwable throwable) {
   new SystemExceptionDialog(getActiveFrame(),               throwable);
}

public static void displayException_Uncaught(Throwable throwable) {
   new UncaughtExceptionDialog(getActiveFrame(),               throwable);
}

/**
 * Displays a non-modal informational message, not using notification tones or wrapping text.
 * @param title The title of the message.
 * @param message The message body to display.
 */
public static void displayInfoMessage(String title, String message) {
   // Informational messages default to non-modal, so the caller is not blocked.
   boolean playSound =                    false;
   boolean isModal =                      false;

   // The tone uses the plain beep, not soundErrorTone, whatever useBellForErrorTone is set to.
   BasicOptionPaneManager.displayMessageDialog(
      getActiveFrame(), title, message,
      playSound, isModal);
}

/**
 * Displays a non-modal informational message.
 * @param title The title of the message.
 * @param message The message body to display.
 * @param playSound Can sound or not.
 */
public static void displayInfoMessage(String title, String message, boolean playSound) {
   boolean isModal =                      false;

   BasicOptionPaneManager.displayMessageDialog(
      getActiveFrame(), title, message,
      playSound, isModal);
}


/**
 * Displays an informational message.
 * @param title The title of the message.
 * @param message The message body to display.
 * @param playSound Can sound or not.
 * @param isModal turns modality on or off.
 */
public static void displayInfoMessage(
   String title, String message,
   boolean playSound, boolean isModal) {

   // Display
   BasicOptionPaneManager.displayMessageDialog(
      getActiveFrame(), title, message,
      playSound, isModal);
}


/**
 * Displays an informational message.
 * @param title The title of the message.
 * @param message The message body to display.
 * @param playSound Can sound or not.
 * @param isModal turns modality on or off.
 * @param setBreakString sets the text to wrap
 */
public static void displayInfoMessage(
   String title, String message,
   boolean playSound, boolean isModal,
   boolean setBreakString) {

   // Line wrap
   if (setBreakString) {
      message =                        StringUtility.breakString(message, 80);
   }

   // Display
   BasicOptionPaneManager.displayMessageDialog(
      getActiveFrame(), title, message,
      playSound, isModal);
}

/**
 * Displays a warning message with a notification tone.
 * @param message The message body to display.
 */
public static void displayWarningMessage(String message) {
   boolean setBreakString =               false;

   displayWarningMessage(message, setBreakString);
}

/**
 * Displays a warning message with a notification tone.
 * @param message The message body to display.
 * @param setBreakString sets the text to wrap
 */
public static void displayWarningMessage(String message, boolean setBreakString) {
   // Align line
   String title =                         "Warning";

   // Line wrap
   if (setBreakString) {
      // Wrapping happens before display, so the dialog sees the already broken text.
      message =                           StringUtility.breakString(message, 80);
   }

   // Display
   BasicOptionPaneManager.displayMessageDialog(
      getActiveFrame(), title, message,
      JOptionPane.WARNING_MESSAGE,
      true);
}



/**
 * Gets the flag controlling the type of sound used for the error tone.
 * @return Returns the useBellForErrorTone.
 */
public static boolean isToUseBellForErrorTone() {
   // The flag is a static, unsynchronized field shared by every caller.
   return useBellForErrorTone;
}

/**
 * Sets the flag controlling the type of sound used for the error tone.
 * @param useBellForErrorTone The flag to set.
 */
public static void setToUseBellForErrorTone(boolean useBellForErrorTone) {
   BasicUserNotificationManager.useBellForErrorTone =                         useBellForErrorTone;
}

/**
 * Plays the error tone: beep if useBellForErrorTone is true, otherwise baap.
 */
public static void soundErrorTone() {
   // This is the only place the flag is read; the other dialog tones here beep directly.
   if (isToUseBellForErrorTone()) {
      BasicResourceManager.beep();
   } else {
      BasicResourceManager.baap();
   }
}

/**
 * Plays the operation tone through boop.
 */
public static void soundOperationTone() {
   BasicResourceManager.boop();
}

/**
 * Gets, if possible, the active frame.
 */
private static  Frame getActiveFrame() {
   // Get all frames loaded in the system
   Frame[] arrFrame =                     Frame.getFrames();

   // Frame to return at the end
   Frame returnFrame =                    null;

   // Frame to evaluate in loop
   Frame currentFrame =                   null;

   // Look for a frame that is showing and active.  If none is active, return the last
   // showing frame.
   for (int i = 0;  i < arrFrame.length;  i++) {
      currentFrame =                      arrFrame[i];

      // Hidden frames are skipped. If none is showing, null is returned and the dialog is centered
      // on the screen rather than on a frame.
      if (currentFrame.isShowing()) {
         returnFrame =                    currentFrame;

         if (currentFrame.isActive()) {
            // An active frame wins at once; otherwise the last showing frame in getFrames order is
            // used.
            return                        currentFrame;
         }
      }
   }

   return                                 returnFrame;
}



}
