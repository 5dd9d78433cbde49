package priritec.gui.component.field;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.manage.BasicResourceManager;

/**
 * A text field that only accepts data that consists of digits (0-9).
 */
public class DigitField extends TextEntryField {
 /**
  * Rejects an insert with a beep and leaves the content unchanged.
  */
 private static class BeepDigitDocument extends DigitDocument {
  private BeepDigitDocument (int maxLength) {
   super (maxLength);
  }
  /**
   * Inserts a string of digits into the content.
   * 
   * @param offset the offset of this string within the current text
   * @param str string to insert
   * @param attr attributes for the inserted content
   * @throws BadLocationException if the offset is invalid
   */
  public void insertString (int offset, String str, AttributeSet attr) throws BadLocationException {
   char[] digits = null;
   int maxLength = getMaxLength ();
   
   if (str == null) {
    return;
   }
   digits = str.toCharArray ();
   // One non-digit rejects the whole string, so pasting "12a" inserts nothing. An empty string
   // passes both checks and changes nothing.
   for (int i = 0; i < digits.length; i++) {
    if ((digits[i] < '0') || (digits[i] > '9')) {
     BasicResourceManager.beep ();
     return;
    }
   }
   if (maxLength > 0) {
    // A PlainDocument's end position lies one past its trailing newline, so the current length is
    // the offset minus 1. With 3 digits present the offset is 4, and inserting 2 gives 4 + 2 - 1 =
    // 5.
    int length = getEndPosition ().getOffset () + digits.length - 1;
    
    // An insert that would exceed the limit is rejected whole, not truncated.
    if (length > maxLength) {
     BasicResourceManager.beep ();
     return;
    }
   }
   super.insertString (offset, str, attr);
  }
 }
 /**
  * Holds the digit limit used by both subclasses. A value of zero or less means no limit. This
  * class does no filtering itself.
  */
 private static class DigitDocument extends PlainDocument {
  private int maxLength = 0;
  protected DigitDocument (int maxLength) {
   super ();
   setMaxLength (maxLength);
  }
  protected int getMaxLength () {
   return (maxLength);
  }
  protected void setMaxLength (int length) {
   this.maxLength = length;
  }
 }
 private static class ErrorDigitDocument extends DigitDocument {
  private ErrorDigitDocument (int maxLength) {
   super (maxLength);
  }
  /**
   * Inserts a string of digits into the content.
   * 
   * @param offset the offset of this string within the current text
   * @param str string to insert
   * @param attr attributes for the inserted content
   * @throws BadLocationException if the offset is invalid
   */
  public void insertString (int offset, String str, AttributeSet attr) throws BadLocationException {
   char[] digits = null;
   int maxLength = getMaxLength ();
   
   if (str == null) {
    return;
   }
   digits = str.toCharArray ();
   for (int i = 0; i < digits.length; i++) {
    if ((digits[i] < '0') || (digits[i] > '9')) {
     // One dialog is shown per rejected insert.
     StringBuffer message = new StringBuffer ();

     message.append ("You can only enter digits (0 - 9) into this field.");
     BasicUserNotificationManager.displayError_InvalidData (message.toString ());
     return;
    }
   }
   if (maxLength > 0) {
    int length = getEndPosition ().getOffset () + digits.length - 1;
    
    if (length > maxLength) {
     StringBuffer message = new StringBuffer ();

     message.append ("You can enter at most ");
     message.append (maxLength);
     message.append (" digits into this field.");
     BasicUserNotificationManager.displayError_InvalidData (message.toString ());
     return;
    }
   }
   super.insertString (offset, str, attr);
  }
 }
 /**
  * Creates a new digit field with the specified number of columns and
  * the default type of document.
  * 
  * @param columns the number of columns that are available for use
  */
 public DigitField (int columns) {
  this (columns, false, true);
 }
 /**
  * Creates a new digit field with the specified number of columns and
  * document.
  * 
  * @param columns the number of columns that are available for use
  * @param limit whether to limit the digits to the number of columns
  */
 public DigitField (int columns, boolean limit) {
  this (columns, limit, true);
 }
 /**
  * Creates a new digit field with the specified number of columns and
  * document.
  * 
  * @param columns the number of columns that are available for use
  * @param limit whether to limit the digits to the number of columns
  * @param showDialog whether an error dialog shall be displayed if
  *  a non-digit character is entered. If false, a
  *  beep will be produced.
  */
 public DigitField (int columns, boolean limit, boolean showDialog) {
  // The width is at least 2 columns, but the document gets the unclamped count. With limit set, 1
  // column allows 1 digit and 0 columns allows any number.
  super ((columns < 2)? 2 : columns, createDocument (columns, limit, showDialog));
 }
 /**
  * Sets the number of digits this field can contain. If
  * the number is not positive, there will not be a limit.
  * 
  * @param length the new number of digits
  */
 public void setLengthLimit (int length) {
  // This cast only works while the field keeps a DigitDocument. After setDocument with another
  // type it throws ClassCastException.
  DigitDocument document = (DigitDocument)getDocument ();
  String content = getText ();

  document.setMaxLength (length);
  if (length > 0) {
   // Content longer than the new limit is cleared, not cut to size.
   if (content.length () > length) {
    setText ("");
   }
  }
  // Columns follow the limit even when it is not positive, so an unlimited field is 2 columns
  // wide.
  setColumns ((length < 2)? 2 : length);
 }
 /**
  * Creates the document for this digit field.
  * 
  * @param length the number of digits this field can contain
  * @param limit whether to limit the digits to the number of columns
  * @param showDialog whether an error dialog shall be displayed if
  *  a non-digit character is entered. If false, a
  *  beep will be produced.
  */
 private static Document createDocument (int length, boolean limit, boolean showDialog) {
  DigitDocument document = null;

  if (!limit) {
   // -1 turns off the length check in insertString.
   length = -1;
  }
  if (showDialog) {
   document = new ErrorDigitDocument (length);
  } else {
   document = new BeepDigitDocument (length);
  }
  return (document);
 }
}
