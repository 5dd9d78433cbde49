package priritec.gui.component.field;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.Document;

/**
 * A text field that should be used instead of a simple JTextField.
 * The default maximum size of this text field is 500x25.
 */
public class TextEntryField extends JTextField {
 /**
  * This is read once when the class loads, so a later look-and-feel change does not update it. A
  * missing or non-Boolean value counts as false.
  */
 private static final boolean disabledTransparent = Boolean.TRUE.equals (UIManager.get ("TextEntryField.disabledTransparent"));

 /**
  * Creates a new text field. The default maximum size of this text field is 500x25.
  */
 public TextEntryField () {
  // Minimum 20x25, maximum 500x25.
  this (new Dimension (20, 25), new Dimension (500, 25));
 }
 /**
  * Creates a new text field.
  * 
  * @param height the height of this text field
  * @param minimum the minimum width of this text field
  * @param maxmimum the maximum width of this text field
  */
 public TextEntryField (int height, int minimum, int maxmimum) {
  // Both sizes share the height, so only the width can vary.
  this (new Dimension (minimum, height), new Dimension (maxmimum, height));
 }
 /**
  * Creates a new text field.
  * 
  * @param size the minimum and maximum size of this text field
  */
 public TextEntryField (Dimension size) {
  // The same object is used for both bounds, so the field has a fixed size.
  this (size, size);
 }
 /**
  * Creates a new text field.
  * 
  * @param minimum the minimum size of this text field
  * @param maximum the maximum size of this text field
  */
 public TextEntryField (Dimension minimum, Dimension maximum) {
  applySizes (minimum, maximum);
 }
 /**
  * Creates a new text field. The default maximum size of this text field is 500x25.
  *
  * @param columns the number of columns to use to calculate the
  *  preferred width; if columns is set to zero, the
  *  preferred width will be whatever naturally results from
  *  the component implementation
  */
 public TextEntryField (int columns) {
  this (columns, null, 25);
 }
 /**
  * Creates a new text field. The default maximum width of this text field is 500.
  *
  * @param columns the number of columns to use to calculate the
  *  preferred width; if columns is set to zero, the
  *  preferred width will be whatever naturally results from
  *  the component implementation
  * @param height the height of this text field
  */
 public TextEntryField (int columns, int height) {
  this (columns, null, height);
 }
 /**
  * Creates a new text field. The default maximum size of this text field is 500x25.
  *
  * @param columns the number of columns to use to calculate the
  *  preferred width; if columns is set to zero, the
  *  preferred width will be whatever naturally results from
  *  the component implementation
  * @param document the document to use
  */
 public TextEntryField (int columns, Document document) {
  this (columns, document, 25);
 }
 /**
  * Creates a new text field. The default maximum width of this text field is 500.
  *
  * @param columns the number of columns to use to calculate the
  *  preferred width; if columns is set to zero, the
  *  preferred width will be whatever naturally results from
  *  the component implementation
  * @param document the document to use
  * @param height the height of this text field
  */
 public TextEntryField (int columns, Document document, int height) {
  // JTextField creates its default document when document is null.
  super (document, "", columns);
  // The width ranges from 20 to 500, while the height is fixed.
  applySizes (new Dimension (20, height), new Dimension (500, height));
 }
 /**
  * Enables or disables this text field. If the look and feel marks disabled
  * text fields as transparent, the text field will be made transparent if it
  * is disabled.
  * 
  * @param enabled whether to enable this text field (or disable it)
  */
 public void setEnabled (boolean enabled) {
  super.setEnabled (enabled);
  // The field is opaque only while enabled, so a disabled field shows its parent's background.
  if (disabledTransparent) {
   // by making the text field opaque, the background will be painted
   setOpaque (enabled);
  }
 }
 /**
  * Sets the minimum and maximum size of this text field. If the look and feel
  * marks disabled text fields as transparent, the disabled text color will be
  * set to black.
  * 
  * @param minimum the minimum size of this text field
  * @param maximum the maximum size of this text field
  */
 private void applySizes (Dimension minimum, Dimension maximum) {
  // A null bound leaves the Swing default in place.
  if (minimum != null) {
   setMinimumSize (minimum);
  }
  if (maximum != null) {
   setMaximumSize (maximum);
  }
  // Disabled text is drawn in black instead of the look and feel's disabled color, since the
  // disabled field paints no background of its own.
  if (disabledTransparent) {
   setDisabledTextColor (Color.black);
  }
 }
}
