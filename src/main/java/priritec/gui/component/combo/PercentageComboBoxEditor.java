package priritec.gui.component.combo;

/**
 * Editor for fractions shown as whole percentages, so 0.25 displays as "25%". Every field is 4
 * columns wide.
 */
public class PercentageComboBoxEditor
    extends NumericComboBoxEditor
{
  public PercentageComboBoxEditor()
  {
    super(4,null,true);
  }

  public PercentageComboBoxEditor(String valueTitle)
  {
    super(4,valueTitle,true);
  }

  public PercentageComboBoxEditor(float startValue,
                                  float endValue,
                                  String valueTitle)
  {
    super(4,startValue,endValue,valueTitle,true);
  }


  protected String formatValueForDisplay(float value)
  {
    return new StringBuffer().append(Math.round(value*100)).append('%').toString();
  }

  /**
   * The range message shows the bounds as truncated percentages, e.g. 0.999 shows as 99, while the
   * check itself uses the exact fractions.
   */
  protected boolean isValidNumberValue(float numberValue)
  {
    Float existingValue = getPreviousValidValue();
    Float compareValue = null;
    boolean result = true;
    float startValue = 0;
    float endValue = 0;

    if (isRangeRestricted())
    { // a fixed range of possible values has been imposed on this NumericComboBox: make sure the
      // new value is this range, and inform the user IF it is not a valid value
      startValue = getMinimum();
      endValue = getMaximum();
      if ((numberValue < startValue) || (numberValue > endValue))
      {
        String message = getRangeMessageTemplate().replaceAll("<min>",
                                                              Integer.toString((int)(startValue*100)));
        message = message.replaceAll("<max>",Integer.toString((int)(endValue*100)));
        displayErrorMessage(message);
        result = false;
      }
    }
    if (result)
    { // currently in the correct range: make sure the new input is not the same as the previous
      // value before declaring it "allowed"
      if (existingValue != null)
      {
        compareValue = (Float)existingValue;
        result = (numberValue != compareValue.floatValue());
      }
    }
    return result;
  }

  /**
   * A trailing '%' is optional and the number is rounded before dividing, so " 12.6% " gives 0.13.
   * Blank text throws NumberFormatException.
   */
  protected float parseInputStringValue(String inputString)
      throws NumberFormatException
  {
    float retNum = 0;
    int lastPos = 0;
    String fixedString = inputString.trim();

    lastPos = fixedString.length()-1;
    if ((lastPos >= 0)&&(fixedString.charAt(lastPos) == '%'))
      fixedString = fixedString.substring(0,lastPos);
    retNum = Float.parseFloat(fixedString);
    retNum = Math.round(retNum);
    return retNum/100.0f;
  }
}
