package priritec.gui.component.combo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import priritec.gui.component.spinner.NoFieldSpinner;
import priritec.gui.plaf.WindowsPlafPainter;
import priritec.gui.utility.KeyboardActionUtility;
import priritec.system.constant.SystemConstant;

/**
 * Editable combo box of floats with a numeric editor, an optional rounding renderer and an
 * optional side spinner that steps the value.
 */
public class NumericInputComboBox
    extends PopupListenerComboBox
{
  private static class RoundingCellRenderer
      extends DefaultListCellRenderer
  {
    private RoundingCellRenderer()
    {
      super();
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      float numberValue = 0;

      // call super to set formatting for the component
      super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);

      // Only the displayed text is rounded; the model still holds the exact float.
      if (value instanceof Number)
      { // round the given value to the closest whole number (this will mean that 89.5 will round
        // up to 90 and 90.2 will display as 90 TOO)
        numberValue = ((Number)value).floatValue();
        setText(Integer.toString(Math.round(numberValue)));
      }
      return this;
    }
  }


  /**
   * Spinner with no text field; only the direction of each change matters, and every change moves
   * the combo value by one increment.
   */
  private class IncrementSpinner
      extends NoFieldSpinner
      implements ChangeListener
  {
    private float increment;
    private int lastValue;
    private final NumericInputComboBox owner = NumericInputComboBox.this;


    private IncrementSpinner(float intialIncrementValue)
    {
      super(false);
      setIncrement(intialIncrementValue);
      lastValue = (Integer)getValue();
      addChangeListener(this);
    }

    public void stateChanged(ChangeEvent e)
    {
      float curIncrement = getIncrement();
      int curValue = 0;
      float incrementAmount = 0;

      curValue = (Integer)getValue();
      // A value equal to the last one also counts as a step down.
      if (curValue > lastValue)
        incrementAmount = curIncrement;
      else
        incrementAmount = -curIncrement;
      owner.incrementValue(incrementAmount);
      lastValue = curValue;
    }


    protected float getIncrement()
    {
      return increment;
    }

    protected void setIncrement(float value)
    {
      this.increment = value;
    }
  }


  private IncrementSpinner incrementSpinner = null;


  public NumericInputComboBox(float[] valueList,
                              boolean isInteger)
  {
    // valueList must be non-empty: its last entry sizes the editor, so an empty array throws
    // ArrayIndexOutOfBoundsException.
    this(valueList,
         (isInteger ? new RoundingCellRenderer() : null),
         new NumericComboBoxEditor(computeColumnCount(valueList[valueList.length-1],isInteger),
                                   null,isInteger));
  }

  public NumericInputComboBox(float[] valueList,
                              String valueTitle,
                              boolean isInteger)
  {
    this(valueList,
         (isInteger ? new RoundingCellRenderer() : null),
         new NumericComboBoxEditor(computeColumnCount(valueList[valueList.length-1],isInteger),
                                   valueTitle,isInteger));
  }

  public NumericInputComboBox(float[] valueList,
                              float startValue,
                              float endValue,
                              String valueTitle,
                              boolean isInteger)
  {
    this(valueList,(isInteger ? new RoundingCellRenderer() : null),
         new NumericComboBoxEditor(computeColumnCount(endValue,isInteger),
                                   startValue,endValue,valueTitle,isInteger));
  }


  protected NumericInputComboBox(float[] valueList,
                                 ListCellRenderer editorRenderer,
                                 NumericComboBoxEditor numberEditor)
  { // create the editor
    initialize(valueList,editorRenderer,numberEditor);
  }


  /**
   * Can be called only once per box, because a second spinner is refused. The box is moved into
   * the returned panel.
   */
  public JPanel createContainingSpinnerPanel(float spinnerIncrement)
  {
    IncrementSpinner theSpinner = createIncrementSpinner(spinnerIncrement);
    JPanel result = null;
    Dimension startSize = getPreferredSize();
    Dimension spinnerSize = theSpinner.getPreferredSize();

    // create a panel for use in any component requiring a HORIZONTAL layout
    result = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));

    // set internal combo box preferred height to match the spinner
    startSize.height = spinnerSize.height;
    // The preferred height is fixed to the spinner's so both line up in the zero-gap FlowLayout.
    setPreferredSize(startSize);

    // must swap out the border if this is the WindowsPlaf and XP-Style is active
    if (SystemConstant.RUNNING_VM_1_6&&(WindowsPlafPainter.isUsingXpStyle()))
      setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
    else
    { // reset borders so only the delineating border stays around the entire panel may change so
      // must be careful with this (but in general combobox borders do not change in this sort of
      // component - especially as part of Windows or MacOS)
      result.setBorder(getBorder());
      // The box's border is moved onto the panel so a single border wraps box and spinner.
      setBorder(null);
    }

    // build up the container with the combo box and the spinner
    result.add(this);
    result.add(theSpinner);
    return result;
  }

  /**
   * Disables the page navigation key actions on this combo box and the HOME and END key actions on
   * its editor component.
   */
  public void disablePageNavigationKeyActions()
  {
    JComponent focusedComponent = (JComponent)getEditor().getEditorComponent();
    KeyboardActionUtility.disablePageNavigationKeyActions(this);
    KeyboardActionUtility.disableFocusedKeyboardAction(focusedComponent,KeyEvent.VK_HOME);
    KeyboardActionUtility.disableFocusedKeyboardAction(focusedComponent,KeyEvent.VK_END);
  }

  public float getMaximumValue()
  {
    return ((NumericComboBoxEditor)getEditor()).getMaximum();
  }

  public float getMinimumValue()
  {
    return ((NumericComboBoxEditor)getEditor()).getMinimum();
  }

  public float getValue()
  {
    // Float.MIN_VALUE is the smallest positive float, not the most negative, so it is the fallback
    // when nothing can be read.
    return getValue(Float.MIN_VALUE);
  }

  public float getValue(float retValue)
  {
    Float newValue = (Float)getEditor().getItem();

    return (newValue == null ? retValue : newValue.floatValue());
  }

  /**
   * With no readable value the step starts from Float.MIN_VALUE, so a step of 1 gives about 1.0.
   */
  public void incrementValue(float amount)
  {
    setValue(getValue()+amount);
  }

  public boolean isValueSet()
  {
    return (getModel().getSelectedItem() != null);
  }

  public void setEnabled(boolean state)
  {
    IncrementSpinner theSpinner = getIncrementSpinner();

    super.setEnabled(state);
    if (theSpinner != null)
      theSpinner.setEnabled(state);
  }

  public void setErrorMessageTitle(String title)
  {
    ((NumericComboBoxEditor)getEditor()).setErrorMessageTitle(title);
  }

  public void setRangeMessageTemplate(String template)
  {
    ((NumericComboBoxEditor)getEditor()).setRangeMessageTemplate(template);
  }

  public void setValue(float value)
  {
    // JComboBox passes the value to the editor's setItem, which applies the range and unchanged
    // checks.
    setSelectedItem(new Float(value));
  }

  public void setValueList(float[] valueList,
                           boolean maintainCurrentCombValue)
  {
    Float[] modelValues = new Float[valueList.length];
    float currentValue = 0;

    if (maintainCurrentCombValue)
      currentValue = getValue();
    for (int zLoop = 0;zLoop < valueList.length;zLoop++)
      modelValues[zLoop] = new Float(valueList[zLoop]);
    // A fresh model drops the selection, so the current value is read first and set again
    // afterwards.
    setModel(new DefaultComboBoxModel(modelValues));

    if (maintainCurrentCombValue)
      setValue(currentValue);
  }

  /**
   * The current value is read under the old range and then clamped to the new bounds.
   */
  public void setValueRange(float startValue,
                            float endValue)
  {
    float curValue = getValue();
    NumericComboBoxEditor editor = (NumericComboBoxEditor)getEditor();

    editor.setValueRange(startValue,endValue);
    if (curValue < startValue)
      setValue(startValue);
    else if (curValue > endValue)
      setValue(endValue);
  }

  /**
   * Clear all information from the component so the registered value is NOT set and the stored
   * previous valid value is reset. This must be used with extreme care as it is a very destructive
   * action.
   */
  public void unsetValue()
  { // first, clear the model value to indicate no item is now selected
    // The model is cleared first and then the editor, so neither keeps a value the other could
    // bring back.
    getModel().setSelectedItem(null);

    // must now reset the editor to clear any values set in here or reset in here
    ((NumericComboBoxEditor)getEditor()).clear();
  }


  /**
   * Sets the value to increment or decrement in addition to or subtraction from the currently
   * selected value in this Combo Box when a Spinner is active.
   */
  protected void setSpinnerIncrement(float value)
  {
    IncrementSpinner theSpinner = getIncrementSpinner();

    if (theSpinner != null)
      theSpinner.setIncrement(value);
  }


  /**
   * The width is the digit count of the largest value plus one, at least 4. For example, 1000 in
   * integer mode gives 5 columns and 2.5f in float mode gives 4.
   */
  private static int computeColumnCount(float maxValue,
                                        boolean isInteger)
  {
    int result = 0;

    if (isInteger)
      result = Integer.toString((int)maxValue).length()+1;
    else
      result = Float.toString(maxValue).length()+1;
    if (result < 4)
      result = 4;
    return result;
  }

  private IncrementSpinner createIncrementSpinner(float spinnerIncrement)
  {
    IncrementSpinner result = null;

    if (incrementSpinner != null)
    { // a default spinner already existed: a new spinner should not be created
      throw new IllegalArgumentException("The Increment Spinner already exists.  "+
                                         "It cannot be created again.");
    }
    incrementSpinner = new IncrementSpinner(spinnerIncrement);
    return incrementSpinner;
  }

  /**
   * Returns the spinner that goes along with this Combo Box, or <code>null</code> if no Increment
   * Spinner has been created for this component.
   * 
   * @return The IncrementSpinner if it exists for this component, otherwise null.
   */
  private IncrementSpinner getIncrementSpinner()
  {
    return incrementSpinner;
  }

  /**
   * Create this numeric combo box component and set it up as an Editable ComboBox.
   */
  private void initialize(float[] valueList,
                          ListCellRenderer editorRenderer,
                          ComboBoxEditor comboEditor)
  { // create the editor
    if (editorRenderer != null)
      setRenderer(editorRenderer);
    if (comboEditor != null)
      setEditor(comboEditor);

    // set specifics for this component
    setEditable(true);

    // set the item values for the Combo Box
    setValueList(valueList,false);
  }
}
