package jpdf.gui.controller;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jpdf.gui.PrintInfoHolder;

import priritec.gui.component.spinner.NumericSpinner;

/**
 * Abstract numeric spinner options controller panel provides an
 * interface for selecting integer and floating point values.
 * <br>Subclasses configure the value
 * updating behavior, accuracy, default indices, layout,
 * value boundaries, and any other parameters they require.
 *
 */

public abstract class AbstractNumericSpinnerPanel
  extends    AbstractPrintOptionsControllerPanel {



  // Private variables
  // -----------------

  /** Indicates whether the print options preview component
      is updated immediately when a new value is selected. */

  protected final boolean UPDATED_IMMEDIATELY;


  /** Provides access to print source, target,
      and print options preview information. */

  private PrintInfoHolder printInfoHolder = null;

  /** Spinner editor field and buttons instance. */

  private NumericSpinner numericSpinner = null;

  /** Label positioned to the left of the spinner
      contains a description of the info displayed in the spinner. */

  private JLabel spinnerLabel = null;



  // Constructors
  // ------------

/**
 * Specialized numeric spinner options controller panel permits application
 * specific options control over the target document.
 *
 * @param titleText Panel title text
 *
 * @param immediateUpdate true if the print options are updated
 *                        immediately when a new value is selected;
 *                        else false
 */

public AbstractNumericSpinnerPanel (String titleText,
                                    boolean immediateUpdate) {

  super(titleText);

  // Must be assigned before createNumericSpinner is called, because both overloads pass it on to
  // the spinner.
  UPDATED_IMMEDIATELY = immediateUpdate;
}


  // Protected methods
  // -----------------


  // Initialization


/* Creates and returns a special integer spinner model control.
 */

protected NumericSpinner createNumericSpinner (int min,
                                               int max,
                                               int val,
                                               int inc)
{
  // Delegates to the six-argument overload with a fixed 50 by 25 preferred size; the returned
  // spinner replaces any earlier one kept by this panel.
  numericSpinner = createNumericSpinner (
      min, max, val, inc,
      UPDATED_IMMEDIATELY,
      new Dimension(50, 25));

  return numericSpinner;
}


/* Creates and returns a special float spinner model control.
 */

protected NumericSpinner createNumericSpinner (float min,
                                               float max,
                                               float val,
                                               float inc)
{
  // Same fixed 50 by 25 size as the integer variant.
  numericSpinner = createNumericSpinner (
      min, max, val, inc,
      UPDATED_IMMEDIATELY,
      new Dimension(50, 25));

  return numericSpinner;
}


/**
  * Returns a new spinner label displaying given text information
  * applicable to the spinner control.
  */

protected JLabel createSpinnerLabel (String     text,
                                     NumericSpinner spinner)
{
  // Trimmed length is used, so trailing whitespace is skipped: for "Size: " the index is 4, which
  // points at the colon, and no second colon is added. An empty or all-blank text gives -1 and
  // charAt throws.
  final int LAST_INDEX = text.trim().length() - 1;

  // We check for used ':' before adding endcap,
  //  and there may be whitespace preceding

  if (text.charAt(LAST_INDEX) != ':')
      {
      // The colon is appended after any trailing whitespace, so "Size " becomes "Size :".
      text = (new StringBuffer(text).append(':')).toString();
      }

  spinnerLabel = new JLabel(text);

  // Links the label to the editor field so the label's mnemonic and accessibility point at the
  // field.
  spinnerLabel.setLabelFor(spinner.getEditorField());
  spinnerLabel.setHorizontalAlignment (SwingConstants.RIGHT);

  return spinnerLabel;
}


  // Convenience accessors

/**
  * Returns the numeric spinner control used within this options
  * control panel.
  * <br>(Only the most recently created control is kept by each instance of
  * this class)
  */

protected NumericSpinner getNumericSpinner() {

   return numericSpinner;
}


/** Returns the print info holder assigned to this panel.
  */

protected PrintInfoHolder getPrintInfoHolder() {
  return printInfoHolder;
}


/* Returns the label associated with the spinner control
 * used by this panel, if any.
 */

protected JLabel getSpinnerLabel() {

   return spinnerLabel;
}


  // Configuration

/* Assigns the print info holder of this panel.
 */

protected void setPrintInfoHolder (PrintInfoHolder holder) {

  printInfoHolder = holder;
}

}  // End of AbstractNumericSpinnerPanel class
