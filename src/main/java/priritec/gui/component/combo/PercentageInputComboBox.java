/*
 * Shows a numeric combo box whose values are fractions as whole percentages, both in the drop-down
 * list and in the editable field. Each constructor passes a percentage cell renderer and a
 * PercentageComboBoxEditor to the protected NumericInputComboBox constructor. That constructor
 * installs them, makes the box editable and loads the value list as Float items.
 */
package priritec.gui.component.combo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class PercentageInputComboBox
    extends NumericInputComboBox
{
  private static class PercentageCellRenderer
      extends DefaultListCellRenderer
  {
    private PercentageCellRenderer()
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

      // Values that are not Numbers keep the text the superclass call already set.
      if (value instanceof Number)
      {
        numberValue = ((Number)value).floatValue();
        // Scales the fraction to a percentage and rounds it: 0.125 becomes 12.5, Math.round gives
        // 13, and the cell shows "13%".
        setText(new StringBuffer().append(Integer.toString(Math.round(numberValue*100))).
                append('%').toString());
      }
      return this;
    }
  }


  public PercentageInputComboBox(float[] valueList)
  {
    super(valueList,
          new PercentageCellRenderer(),
          new PercentageComboBoxEditor());
  }

  public PercentageInputComboBox(float[] valueList,
                                 String valueTitle)
  {
    super(valueList,
          new PercentageCellRenderer(),
          new PercentageComboBoxEditor(valueTitle));
  }

  public PercentageInputComboBox(float[] valueList,
                                 float startValue,
                                 float endValue,
                                 String valueTitle)
  {
    // The range is given as fractions, so 0 and 1 mean 0% to 100%. If startValue is not below
    // endValue, the editor constructor throws IllegalArgumentException.
    super(valueList,
          new PercentageCellRenderer(),
          new PercentageComboBoxEditor(startValue,endValue,valueTitle));
  }
}
