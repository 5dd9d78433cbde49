package priritec.gui.manage;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import priritec.gui.utility.YesNoCancelSelection;
import priritec.system.manage.BasicResourceManager;

/**
 * Utility class to encapsulate standard dialog displays - info, warning, error, etc.
 */
public final class BasicOptionPaneManager {
/*
 * Static
 */

/**
 * Displays a window to request that the user enters a new value.
 * @param frame the frame the window is related to
 * @param title the dialog title
 * @param message the prompt for what is being requested
 * @return the trimmed string entered by the user, or null if cancelled or blank
 */
public static String displayInputDialog(Window frame, String title, String message) {
   // Align Static Functions
   String initialValue =                  null;
   boolean returnNullIfBlank =            true;
   boolean trimWhitespace =               true;

   // Display
   return displayInputDialog(frame, title, message,
      initialValue, returnNullIfBlank, trimWhitespace);
}



/**
 * Displays a window to request that the user enters a new value.
 * @param frame the frame the window is related to
 * @param title the dialog title
 * @param message the prompt for what is being requested
 * @param initialValue the value shown when the dialog opens
 * @param returnNullIfBlank to return null when only whitespace was entered
 * @param trimWhitespace to trim the entered value
 * @return the string entered by the user, or null if cancelled
 */
public static String displayInputDialog(Window frame, String title, String message,
   String initialValue, boolean returnNullIfBlank, boolean trimWhitespace) {

   // Display window
   JOptionPane optionPane =               createInputPane(message, initialValue);
   // The dialog returns only after the user answers, because input dialogs are always shown
   // modally; the pane's value is read next.
   showDialog(frame, title, optionPane, true);

   // Check if OK
   if (!isOptionSelected(optionPane, JOptionPane.OK_OPTION)) {
      // Covers Cancel, closing the window, and any non-Integer value, all of which fail the OK
      // match.
      return                              null;
   }

   // Retrieve new value
   String newValue =                      (String)optionPane.getInputValue();
   // getInputValue may hold UNINITIALIZED_VALUE or null rather than text; only a null is guarded
   // here.
   if (newValue != null) {
      if (trimWhitespace) {
         newValue =                       newValue.trim();
      }

      // Check if blank
      if (returnNullIfBlank  &&  newValue.trim().equals("")) {
         newValue =                       null;
      }
   }

   // With both flags true, "  abc  " comes back as "abc" and "   " comes back as null.
   return newValue;
}



/**
 * Displays a window as an information message.  Does not sound notification tone.
 * Is modal (must be responded to before continuing work).
 * @param frame the frame the window is related to
 * @param title the dialog title
 * @param message the message to display
 */
public static void displayMessageDialog(Window frame, String title, String message) {
   // Align Static Functions
   int messageType =                      JOptionPane.INFORMATION_MESSAGE;
   boolean playNotificationTone =         false;
   boolean isModal =                      true;

   // Display
   displayMessageDialog(
      frame, title, message, messageType, playNotificationTone, isModal);
}



/**
 * Displays a window as an information message with an optional notification tone.
 * Is modal (must be responded to before continuing work).
 * @param frame the frame the window is related to
 * @param title the dialog title
 * @param message the message to display
 * @param playNotificationTone to play tone alert before showing the dialog
 */
public static void displayMessageDialog(
   Window frame, String title, String message,
   boolean playNotificationTone) {

   // Align Static Functions
   int messageType =                      JOptionPane.INFORMATION_MESSAGE;   
   boolean isModal =                      true;

   // Display
   displayMessageDialog(frame, title, message,
      messageType, playNotificationTone, isModal);
}



/**
 * Displays a window as an information message with an optional notification tone.
 * Can optionally be made to be modal (must be responded to before continuing work).
 * @param frame the frame the window is related to
 * @param title the dialog title
 * @param message the message to display
 * @param playNotificationTone to play tone alert before showing the dialog
 * @param isModal turns on/off modality
 */
public static void displayMessageDialog(
   Window frame, String title, String message,
   boolean playNotificationTone, boolean isModal) {

   // Align Static Functions
   int messageType =                      JOptionPane.INFORMATION_MESSAGE;

   // Display
   displayMessageDialog(frame, title, message,
      messageType, playNotificationTone, isModal);
}



/**
 * Displays a window with an optional notification tone. Is modal (must be
 * responded to before continuing work). Can have different icon representations
 * depending upon the message type.
 * @param frame the frame the window is related to
 * @param title the dialog title
 * @param message the message to display
 * @param messageType JOptionPane message type (INFORMATION_MESSAGE, WARNING_MESSAGE,
 * ERROR_MESSAGE, QUESTION_MESSAGE, PLAIN_MESSAGE)
 * @param playNotificationTone to play tone alert before showing the dialog
 */
public static void displayMessageDialog(
   Window frame, String title, String message,
   int messageType, boolean playNotificationTone) {

   // Align Static Functions
   boolean isModal =                      true;
   
   // Display
   displayMessageDialog(frame, title, message,
      messageType, playNotificationTone, isModal);
}



/**
 * Displays a window with many features. Can optionally be made to be modal (must
 * be responded to before continuing work). Can have different icon representations
 * depending upon the message type.
 * @param frame the frame the window is related to
 * @param title the dialog title
 * @param message the message to display
 * @param messageType JOptionPane message type (INFORMATION_MESSAGE, WARNING_MESSAGE,
 * ERROR_MESSAGE, QUESTION_MESSAGE, PLAIN_MESSAGE)
 * @param playNotificationTone to play tone alert before showing the dialog
 * @param isModal turns on/off modality
 */
public static void displayMessageDialog(
   Window frame, String title, String message,
   int messageType, boolean playNotificationTone,
   boolean isModal) {

   // Align Line
   JOptionPane                            pane = null;

   // Display
   if (playNotificationTone) {
      // The tone sounds before the dialog is built, so it plays even when the dialog is modal and
      // blocks the caller.
      BasicResourceManager.beep();
   }
   pane =                                 new JOptionPane(message, messageType);
   // When isModal is false, this call returns at once and the pane's selected value is never read.
   showDialog(frame, title, pane, isModal);
}



/**
 * Displays a request for a yes/no/cancel super-tri-furcated decision. Optionally
 * plays a notification tone before showing the window.
 * @param frame the frame the window is related to
 * @param title the dialog title
 * @param message the message contents
 * @param soundTone turns on/off sound notification
 */
public static YesNoCancelSelection displayYesNoCancelDialog(
   Window frame, String title, String message,
   boolean soundTone) {

   // Align Static Functions
   JOptionPane                            pane = null;

   // Display Window
   Object value =                         showOptionPane(
                                             frame, title, message, true, false, soundTone);

   // Get Response
   boolean yesSelected =                  matchesOptionValue(value, JOptionPane.YES_OPTION);
   // Cancel or closing the window leaves both flags false; YesNoCancelSelection gets no separate
   // cancel flag.
   boolean noSelected =                   matchesOptionValue(value, JOptionPane.NO_OPTION);

   // Create Selection
   return new YesNoCancelSelection(
      yesSelected, noSelected);
}



/**
 * Displays a request to answer 'Yes' or 'No'. Optionally plays a notification
 * tone before showing the window.
 * @param frame the frame the window is related to
 * @param title the dialog title
 * @param message the message contents
 * @param soundTone turns on/off sound notification
 * @return true if the 'Yes' button was clicked
 */
public static boolean displayYesNoDialog(Window frame, String title, String message,
   boolean soundTone) {

   // Align Static Functions
   JOptionPane                            pane = null;
   // False keeps the question icon unless soundTone is set, in which case the warning icon is
   // used.
   boolean eraseSelected =                false;

   // Display Window and get response
   Object value =                         showOptionPane(
                                             frame, title, message, false, eraseSelected, soundTone);

   // Return result
   return                                 matchesOptionValue(value, JOptionPane.YES_OPTION);
}



/**
 * Displays a request to answer 'Yes' or 'No' to an error condition.
 * @param frame the frame the window is related to
 * @param title the dialog title
 * @param message the message contents
 * @return true if the 'Yes' button was clicked
 */
public static boolean displayYesNoErrorDialog(Window frame, String title, String message) {
   // Align Static Functions
   JOptionPane                            pane = null;
   // True forces the error icon and a beep even though soundTone is false.
   boolean eraseSelected =                true;
   boolean soundTone =                    false;

   // Display Window and get response
   Object value =                         showOptionPane(
                                             frame, title, message, false, eraseSelected, soundTone);

   // Return result
   return                                 matchesOptionValue(value, JOptionPane.YES_OPTION);
}



/**
 * Creates JOptionPane handler with initial value set
 */
private static JOptionPane createInputPane(String message, String initialValue) {
   // Create
   JOptionPane                            pane = null;
   pane =                                 new JOptionPane(
                                             message,
                                             JOptionPane.QUESTION_MESSAGE,
                                             JOptionPane.OK_CANCEL_OPTION);
   // Set keyboard input
   pane.setWantsInput(                    true);

   // Set value
   pane.setInputValue(                    initialValue);
   // Setting both values puts initialValue in the text field when it opens, and also makes it the
   // answer if OK is pressed untouched.
   pane.setInitialSelectionValue(         initialValue);

   return pane;
}



/**
 * Creates and displays a modal or non-modal dialog
 */
private static void showDialog(Component frame,
   String title, JOptionPane pane, boolean isModal) {

   // Align Static Functions
   JDialog dialog =                       pane.createDialog(frame, title);

   // Prepare and Show
   dialog.setModal(                       isModal);
   // For a modal dialog, setVisible blocks until it is closed, which is why callers can read the
   // pane's value right afterwards.
   dialog.setVisible(                     true);
}



/**
 * Shows an option pane based off certain parameters
 */
private static Object showOptionPane(Window frame, String title,
   String message, boolean cancelButton, boolean eraseSelected,
   boolean soundTone) {

   // Align
   JOptionPane                            pane = null;
   int messageType =                      JOptionPane.QUESTION_MESSAGE;
   int optionType =                       JOptionPane.YES_NO_OPTION;
   boolean dialogIsModal =                true;

   // Process eraseSelected
   if (eraseSelected  ||  soundTone) {
      BasicResourceManager.beep();

      if (eraseSelected) {
         messageType =                    JOptionPane.ERROR_MESSAGE;
      } else {
         messageType =                    JOptionPane.WARNING_MESSAGE;
      }
   }

   // Process cancelButton
   if (cancelButton) {
      optionType =                        JOptionPane.YES_NO_CANCEL_OPTION;
   }

   // Display Window and get response
   pane =                                 new JOptionPane(message, messageType, optionType);
                                          // Modality is always on here, so the pane's value is
                                          // final when it is read below.
                                          showDialog(frame, title, pane, dialogIsModal);
   Object value =                         pane.getValue();

   return value;
}



/**
 * Returns true if the JOptionPane selection matches the enumerated
 * value.
 */
private static boolean matchesOptionValue(Object selected, int intValue) {
   // If no value, return false
   if (selected == null) {
      // A null value means the window was closed without pressing a button.
      return                              false;
   }

   // If not an Integer, can't be enumerated value
   if (!(selected instanceof Integer)) {
      // Before the pane is answered, its value is UNINITIALIZED_VALUE, an Object and not an
      // Integer, so it is rejected here.
      return                              false;
   }

   // Check
   Integer numberObject =                 (Integer)selected;
   return                                 (numberObject.intValue() == intValue);
}



/**
 * Returns true if option on the JOptionPane matches the intValue
 */
private static boolean isOptionSelected(JOptionPane optionPane, int intValue) {
   // Get selection
   Object value =                         optionPane.getValue();

   // Check
   return                                 matchesOptionValue(value, intValue);
}



}
