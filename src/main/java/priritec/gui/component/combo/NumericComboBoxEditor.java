package priritec.gui.component.combo;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import priritec.gui.manage.BasicOptionPaneManager;

/**
 * Editor that holds a Float, optionally limited to a range, and falls back to the last accepted
 * value when the typed text is rejected.
 */
public class NumericComboBoxEditor
    extends AbstractComboBoxEditor
{
  private final boolean integerValues;       // reset if this value should be displayed as an
                                             // integer (true) or not (false)

  private Float previousValidValue = null;   // reset with a Float holding the previously valid
                                             // value that was safely set
  private String errorMessageTitle = null;   // the title for any error messages that arise from
                                             // bad numbers
  private String rangeMessageTemplate = null;// the message template for range errors
  private boolean rangeRestricted = false;   // IF MIN is holding a usable value (true) or not
                                             // (false)
  private float minimum = 0;                 // reset with a usable number if a range is in place:
                                             // must also make sure rangeRestricted is reset
  private float maximum = 0;                 // reset with a usable number if a range is in place:
                                             // must also make sure rangeRestricted is reset


  public NumericComboBoxEditor(int columns,
                               String valueTitle,
                               boolean isInteger)
  {
    // The range-free constructor leaves rangeRestricted false, so minimum and maximum stay 0 and
    // are not checked.
    super(columns);
    this.integerValues = isInteger;
    if (valueTitle != null)
    {
      // With a null title both messages stay null, so a range failure would call replaceAll on
      // null; ranged editors need a title or an explicit template.
      setErrorMessageTitle("Invalid "+valueTitle);
      setRangeMessageTemplate("The "+valueTitle+" must be between <min> and <max>.");
    }
  }

  public NumericComboBoxEditor(int columnCount,
                               float minValue,
                               float maxValue,
                               String valueTitle,
                               boolean isInteger)
  {
    super(columnCount);
    // Checked before the super state is used so an empty or reversed range fails with the title in
    // the message; equal bounds are also rejected.
    if (minValue >= maxValue)
    { // invalid range given
      String msg = "Invalid "+valueTitle+" Combo Box range: "+Float.toString(minValue)+" - "+
                   Float.toString(maxValue);
      throw new IllegalArgumentException(msg);
    }
    this.integerValues = isInteger;
    if (valueTitle != null)
    {
      setErrorMessageTitle("Invalid "+valueTitle);
      setRangeMessageTemplate("The "+valueTitle+" must be between <min> and <max>.");
    }
    setValueRange(minValue,maxValue);
  }


  public String getErrorMessageTitle()
  {
    return errorMessageTitle;
  }

  /**
   * Returns the parsed value even when isValidNumberValue would refuse it; only unparsable text
   * falls back to the previous value, which may be null.
   */
  public Object getItem()
  {
    Object result = null;
    float curValue = 0;

    try
    { // check to see if a value can be parsed from the current input String
      curValue = parseInputStringValue(getEditorTextField().getText());
      result = new Float(curValue);
    } catch (NumberFormatException e)
    { // current input was bad: check to see if reverting to the previous value may be possible
      result = revertToPreviousValue();
    }
    return result;
  }

  public String getRangeMessageTemplate()
  {
    return rangeMessageTemplate;
  }

  public void setErrorMessageTitle(String titleMsg)
  {
    this.errorMessageTitle = titleMsg;
  }

  /**
   * Non-Float items are ignored. A Float equal to the stored previous value counts as invalid
   * here, so the text is left as it is.
   */
  public void setItem(Object anObject)
  {
    float curValue = 0;

    if (anObject instanceof Float)
    {
      curValue = ((Float)anObject).floatValue();
      if (isValidNumberValue(curValue))
      {
        getEditorTextField().setText(formatValueForDisplay(curValue));
        setPreviousValidValue((Float)anObject);
      }
    }
  }

  public void setRangeMessageTemplate(String message)
  {
    this.rangeMessageTemplate = message;
  }

  /**
   * Clears the input value and stored previous valid value (MUST USE WITH CARE: this is a very
   * destructive action).
   */
  protected void clear()
  {
    getEditorTextField().setText("");
    setPreviousValidValue(null);
  }

  /**
   * Display the error message given as an error to the user.
   * 
   * @param message The String to display as an Error (cannot be <code>null</code>: use <code>
   *     clear</code> to clear the existing value instead).
   */
  protected void displayErrorMessage(String message)
  {
    BasicOptionPaneManager.displayMessageDialog(SwingUtilities.getWindowAncestor(
                                                               getEditorTextField()),
                                                getErrorMessageTitle(),message,
                                                JOptionPane.ERROR_MESSAGE,true);
  }

  /**
   * Create a formatted String for the given value for display in the GUI.
   * 
   * @param value The float value to be formatted for GUI display.
   * 
   * @return The String to represent the given value for GUI display.
   */
  protected String formatValueForDisplay(float value)
  {
    String result = null;

    // Integer mode rounds half up, e.g. 2.5 shows as "3" and -2.5 as "-2".
    if (integerValues)
      result = Integer.toString(Math.round(value));
    else
      result = Float.toString(value);
    return result;
  }

  protected float getMaximum()
  {
    return maximum;
  }

  protected float getMinimum()
  {
    return minimum;
  }

  protected Float getPreviousValidValue()
  {
    return previousValidValue;
  }

  /**
   * Return whether a range limit is being imposed on this Combo Box or not.
   * 
   * @return <code>true</code> if a range is being imposed, otherwise <code>false</code> as no range
   *     is in effect.
   */
  protected boolean isRangeRestricted()
  {
    return rangeRestricted;
  }

  /**
   * Determine if the given value is a valid number value that can be used (note: the error
   * messages have already been displayed by the time this method is complete if it fails for any
   * reason).
   * 
   * @param numberValue The number to be validated: this should have been successfully parsed from
   *     the input String so it likely not to be Float.NaN.
   * 
   * @return <code>true</code> if the given number is allowed, otherwise <code>false</code> if the
   *     value is out of range or the same as the previous valid value.
   */
  protected boolean isValidNumberValue(float numberValue)
  {
    // Rejects out-of-range values with a dialog, and silently rejects a value equal to the
    // previous one, so re-entering the current value posts no action.
    Float existingValue = getPreviousValidValue();
    Float compareValue = null;
    boolean result = true;
    float startValue = 0;
    float endValue = 0;

    if (isRangeRestricted())
    { // a fixed range of possible values has been imposed on this NumericComboBox: make sure the
      // new value is in this range, and inform the user IF it is not a valid value
      startValue = getMinimum();
      endValue = getMaximum();
      if ((numberValue < startValue) || (numberValue > endValue))
      {
        // replaceAll treats the replacement as a regex replacement string; Float.toString output
        // holds no '$' or '\', so it is inserted literally.
        String message = getRangeMessageTemplate().replaceAll("<min>",Float.toString(startValue));
        message = message.replaceAll("<max>",Float.toString(endValue));
        displayErrorMessage(message);
        result = false;
      }
    }
    if (result)
    { // current number is in the correct range: make sure the new input is not the same as the
      // previous value before declaring it "allowed"
      if (existingValue != null)
      {
        compareValue = (Float)existingValue;
        result = (numberValue != compareValue.floatValue());
      }
    }
    return result;
  }

  /**
   * Return the float value represented by this String. This method may be overwritten to provide
   * custom parsing for non-standard number forms.
   * 
   * @param inputString The String that holds the current input for this component that should
   *     represent a valid number and be ready for parsing.
   * 
   * @return The value parsed from the given String (whether it was formatted correctly for GUI
   *     display or not).
   * 
   * @throws NumberFormatException If a value cannot be parsed from this String.
   */
  protected float parseInputStringValue(String inputString)
      throws NumberFormatException
  {
    return Float.parseFloat(inputString);
  }

  /**
   * Impose a limit on the range of values that can be entered into this Combo Box.
   * 
   * @param minValue The smallest number allowed in this Combo Box.
   * @param maxValue The largest number allowed in this Combo Box.
   */
  protected void setValueRange(float minValue,
                               float maxValue)
  {
    String msg = null;

    // Same rule as the ranged constructor: the minimum must be strictly below the maximum.
    if (minValue >= maxValue)
    { // invalid range given
      msg = "Invalid Numeric Combo Box range: "+Float.toString(minValue)+" - "+
            Float.toString(maxValue);
      throw new IllegalArgumentException(msg);
    }
    rangeRestricted = true;
    this.minimum = minValue;
    this.maximum = maxValue;
  }

  /**
   * Any failure, whether a parse error, out of range or unchanged, puts the previous text back (or
   * empties the field) before the action is vetoed.
   */
  protected boolean validateTextInput()
  {
    float curValue = 0;
    boolean result = false;

    try
    {
      curValue = parseInputStringValue(getEditorTextField().getText());
      result = isValidNumberValue(curValue);
    } catch (NumberFormatException e)
    {
    }
    if (!result)
      revertToPreviousValue();
    return result;
  }

  /**
   * Revert to the previous valid value if one is present.
   */
  private Float revertToPreviousValue()
  {
    JTextField editorField = getEditorTextField();
    Float previousValue = getPreviousValidValue();

    if (previousValue != null)
      editorField.setText(formatValueForDisplay(previousValue));
    else // NO previous value available to revert to
      editorField.setText("");
    return previousValue;
  }

  /**
   * Saves the given value to be used as the previous valid value if a new value cannot be used for
   * some reason.
   * 
   * @param value The value that was properly registered into the GUI component prior and is safe to
   *     revert to in the case of an invalid input setting.
   */
  private void setPreviousValidValue(Float value)
  {
    previousValidValue = value;
  }
}
