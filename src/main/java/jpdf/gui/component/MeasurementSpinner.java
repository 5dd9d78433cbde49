package jpdf.gui.component;

import java.awt.Dimension;

import priritec.gui.component.spinner.NumericSpinner;
import priritec.gui.component.spinner.NumericSpinnerModel;

/**
 * A NumericSpinner for measurement values, working
 * either with integers or with floats.
 */
public class MeasurementSpinner extends NumericSpinner{
  /**
   * Fixed by the constructor; decides whether float arguments are stored in the model as Float or
   * as Integer.
   */
  private final boolean floatMode;

  /**
   * Constructs a MeasurementSpinner with
   * the specified arguments
   */
  public MeasurementSpinner(int value, int min, int max, int stepSize){
    super(value, min, max, stepSize);
    floatMode = false;
    init();
  }//end constructor

  /**
   * Constructs a MeasurementSpinner with
   * the specified arguments
   */
  public MeasurementSpinner(float value, float min, float max, float stepSize){
    super(value, min, max, stepSize);
    floatMode = true;
    init();
  }//end constructor


  /**
   * Get the minimum value
   */
  public float getMinimum(){
    Number number = (Number)((NumericSpinnerModel)getModel()).getMinimum();
    // An unset minimum reads as 0.
    return( ((number == null) ? 0.0F : number.floatValue()) );
  }//end getMinimum

  /**
   * Set the minimum value
   */
  public void setMinimum(float minimum){
    Number limit = toModelNumber(minimum);
    ((NumericSpinnerModel)getModel()).setMinimum((Comparable)limit);
    // Keeps the current value inside the new range, e.g. a value of 2 is raised to 5 when the
    // minimum becomes 5.
    if(((Number)getValue()).floatValue() < limit.floatValue())
      setValue((Comparable)limit);
  }//end setMinimum

  /**
   * Set the spinner value
   */
  public void setValue(float newValue){
    setValue( (Comparable)toModelNumber(newValue) );
  }//end setValue

  /**
   * Set the value of this spinner to equal
   * the minimum value.<br>
   * If the minimum value hasn't set, this spinner will be
   * set to zero.
   */
  public void setValueToMinimum(){
    Number min = (Number)((NumericSpinnerModel)getModel()).getMinimum();
    if(min == null)
      min = floatMode ? (Number)new Float(0F) : (Number)new Integer(0);
    setValue(min);
  }//end setValueToMinimum

  /**
   * Convert from float to desired number format
   * (floats are rounded to three decimals)
   */
  private Number toModelNumber(float num){
    Number number;
    if(floatMode){
      // Rounds to three decimals, e.g. 1.23456 becomes 1235 / 1000 = 1.235.
      number = new Float(Math.round(num * 1000.0F) / 1000.0F);
    }
    else
      number = new Integer(Math.round(num));
    return(number);
  }//end toModelNumber

  /**
   * Initializes the preferred size.
   */
  private void init(){
    // Both constructors set the same 60 by 26 preferred size.
    setPreferredSize(new Dimension(60, 26));
  }//end init


}//end class MeasurementSpinner
