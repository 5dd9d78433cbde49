package jpdf.gui.controller;

import javax.swing.JLabel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.component.MeasurementSpinner;

/**
 *  <p>
 *  A print options controller panel that creates a MeasurementSpinner with a
 *  label.  If UPDATED_IMMEDIATELY is true, the print options are updated
 *  whenever the spinner's value changes.
 *  </p>
 *  
 */

public abstract class AbstractMeasurementSpinnerPanel extends AbstractPrintOptionsControllerPanel
{
  // Inner Class 1 ------------------------------------------------------------
  /**
   *  A MeasurementSpinner that updates the print options of the enclosing
   *  panel whenever a new value is set.
   */
  private class ImmediateUpdateMeasurementSpinner extends MeasurementSpinner
  {
    // variables
    private final AbstractMeasurementSpinnerPanel owner = AbstractMeasurementSpinnerPanel.this;

    // initialization
    private ImmediateUpdateMeasurementSpinner(int startValue, int lowestValue, int highestValue, int step)
    {
      super(startValue, lowestValue, highestValue, step);
    }

    private ImmediateUpdateMeasurementSpinner(float startValue, float lowestValue, float highestValue, float step)
    {
      super(startValue, lowestValue, highestValue, step);
    }

    // method
    /**
     *  Sets the value and updates the print options if the value changed.
     */
    public void setValue(Object newValue)
    {
      // Setting a value equal to the current one does nothing, so print options update only on
      // real changes. A null newValue throws NullPointerException.
      if (newValue.equals(getValue()) == false)
      {
        super.setValue(newValue);
        // The update runs after super.setValue(), so the owner reads the new value.
        owner.updatePrintOptions();
      }
    }
  } // END Inner Class 1 -------------------------------------------------------

  // variables
  protected final boolean UPDATED_IMMEDIATELY;
  private PrintInfoHolder printInfoHolder = null;
  // the spinner created last; an ImmediateUpdateMeasurementSpinner if
  // UPDATED_IMMEDIATELY is true
  private MeasurementSpinner measurementSpinner = null;
  private JLabel spinnerLabel = null;

  // initialization
  public AbstractMeasurementSpinnerPanel(String title, boolean updateOnSelection)
  {
    super(title);

    // This flag is fixed at construction. It decides which spinner class each
    // createMeasurementSpinner() call creates.
    UPDATED_IMMEDIATELY = updateOnSelection;
  }

  // methods ------------------------------------------------------------------
  /**
   *  Creates a MeasurementSpinner with the passed attributes.
   */
  protected MeasurementSpinner createMeasurementSpinner(int startValue, int lowestValue, int highestValue, int step)
  {
    // create a spinner that updates the print options on changes if required
    if (UPDATED_IMMEDIATELY)
      measurementSpinner = new ImmediateUpdateMeasurementSpinner(startValue, lowestValue, highestValue, step);
    else
      measurementSpinner = new MeasurementSpinner(startValue, lowestValue, highestValue, step);

    return measurementSpinner;
  }

  protected MeasurementSpinner createMeasurementSpinner(float startValue, float lowestValue, float highestValue, float step)
  {
    // create a spinner that updates the print options on changes if required
    if (UPDATED_IMMEDIATELY)
      measurementSpinner = new ImmediateUpdateMeasurementSpinner(startValue, lowestValue, highestValue, step);
    else
      measurementSpinner = new MeasurementSpinner(startValue, lowestValue, highestValue, step);

    return measurementSpinner;
  }

  /**
   *  Creates a JLabel that will be appropriately associated with the passed
   *  <code>measurementSpinner</code>.  The passed String gets displayed by
   *  the label, with a colon appended if the String (ignoring surrounding
   *  blanks) doesn't already end with one.
   */
  protected JLabel createSpinnerLabel(String labelString, MeasurementSpinner measurementSpinner)
  {
    return createSpinnerLabel(labelString, measurementSpinner, true);
  }

  protected JLabel createSpinnerLabel(String labelString, MeasurementSpinner measurementSpinner, boolean addColon)
  {
    int lastVisibleCharacterIndex = 0;

    // add a colon if the label doesn't already end with one
    lastVisibleCharacterIndex = labelString.trim().length() - 1;
    // Only the trimmed length is used as the index into the untrimmed string. With leading blanks,
    // the character checked is not the last visible one; for example, " a:" has trimmed length 2,
    // so index 1 ('a') is checked. An empty or all-blank label gives index -1 and throws
    // StringIndexOutOfBoundsException.
    if (addColon && labelString.charAt(lastVisibleCharacterIndex) != ':')
      labelString = labelString + ':';

    // Each call overwrites spinnerLabel, so getSpinnerLabel() returns only the most recent label.
    spinnerLabel = new JLabel(labelString);

    // associate the label with the spinner's editor field
    spinnerLabel.setLabelFor(measurementSpinner.getEditorField());

    return spinnerLabel;
  }

  protected MeasurementSpinner getMeasurementSpinner()
  {
    // This returns the most recently created spinner, or null if none has been created.
    return measurementSpinner;
  }

  protected PrintInfoHolder getPrintInfoHolder()
  {
    return printInfoHolder;
  }

  /**
   *  Returns the label most recently created by createSpinnerLabel().
   */
  protected JLabel getSpinnerLabel()
  {
    return spinnerLabel;
  }

  protected void setPrintInfoHolder(PrintInfoHolder printInfoHolder)
  {
    this.printInfoHolder = printInfoHolder;
  }
}
