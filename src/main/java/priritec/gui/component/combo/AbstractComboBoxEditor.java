package priritec.gui.component.combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * Base editor for the numeric and string combo boxes: wraps one text field and forwards the
 * ComboBoxEditor calls to it, leaving getItem and setItem to subclasses.
 */
public abstract class AbstractComboBoxEditor
    implements ComboBoxEditor
{
  /**
   * Text field that lets the owning editor veto action events and keeps the shared insets, border
   * and background rules.
   */
  private class EditorTextField
      extends JTextField
  {
    private final AbstractComboBoxEditor owner = AbstractComboBoxEditor.this;


    public EditorTextField()
    {
      super();
      initDisabledTextColor();
    }

    public EditorTextField(String initialText,
                           int columnCount)
    {
      super(initialText, columnCount);
      initDisabledTextColor();
    }


    public Insets getInsets()
    {
      return getTextInsets();
    }

    /**
     * Listeners only hear Enter when the owner accepts the text, so a bad entry never reaches the
     * combo box as a selection.
     */
    public void postActionEvent()
    {
      if (owner.validateTextInput())
        super.postActionEvent();
    }

    /**
     * A UIResource colour from the look-and-feel may only replace another UIResource colour; once
     * an explicit colour is set, look-and-feel updates cannot overwrite it.
     */
    public void setBackground(Color c)
    { // set the background color if not previously set or not specifying our Background color
      if ((getBackground() instanceof UIResource) || (!(c instanceof UIResource)))
        super.setBackground(c);
    }

    public void setBorder(Border border)
    { // never allow the border to be changed if this is part of the WindowsXP ComboBox (the ComboBox
      // border is always used) - we have to allow this on Macs or Unix systems
      if (hasComboBoxBorder())
        return;
      super.setBorder(border);
    }

    /**
     * Enabled fields are always painted white; disabled ones take the shared static background so
     * they look disabled on every look-and-feel.
     */
    public void setEnabled(boolean isEnabled)
    { // change background color depending on whether this is enabled or disabled (no border change)
      super.setEnabled(isEnabled);
      setBackground((isEnabled ? Color.WHITE : getBackgroundColor()));
    }


    private void initDisabledTextColor()
    { // check for the disabled color for comboveditor so can use the same Color on WindowsXP and others
      Color color = UIManager.getColor("AbstractComboBoxEditor.disabledForeground");
      if (color != null)
        setDisabledTextColor(color);
    }
  }


  /**
   * Shared by every editor instance; the left inset of 3 keeps text off the box edge.
   */
  private static final Insets textInsets = new Insets(0,3,0,0); // constant for the editor insets so
                                                                // text display looks good in all
                                                                // different system defaults
  private static Color backgroundColor;                         // background color for this
                                                                // component - differs on
                                                                // DefaultPlaf and WindowsPlaf
  private static final boolean hasComboBoxBorder =              // borders are handled differently
    (UIManager.get("ComboBox.border") != null);                 // IF this is running as part of
                                                                // the WindowsXP
                                                                // look-and-feel
  static
  { // on windows boxes, the disabledForeground will be Colour.BLACK: however, this color has never
    // been used as a background color for disabled text box, so this is just used as an indicator
    if (UIManager.get("AbstractComboBoxEditor.disabledForeground") == Color.BLACK)
    { // on WindowsLookAndFeel, disabled text boxes are painted with the same color as the panel
      // background
      backgroundColor = new Color(UIManager.getColor("Panel.background").getRGB());
    } else // on DefaultPlaf and Mac
    { // use the standard text field background
      // A new Color is built from the RGB so the stored value is not a UIResource and is not
      // replaced by the look-and-feel in setBackground.
      backgroundColor = new Color(UIManager.getColor("TextField.background").getRGB());
    }
  }

  private JTextField editorTextField = null;


  public AbstractComboBoxEditor()
  {
    editorTextField = new EditorTextField();
  }

  public AbstractComboBoxEditor(int columns)
  {
    editorTextField = new EditorTextField("",columns);
  }


  public void addActionListener(ActionListener l)
  {
    editorTextField.addActionListener(l);
  }

  public Component getEditorComponent()
  {
    return editorTextField;
  }

  public void removeActionListener(ActionListener l)
  {
    editorTextField.removeActionListener(l);
  }

  /**
   * Focus is requested after selecting so the highlighted text is ready to be typed over.
   */
  public void selectAll()
  {
    editorTextField.selectAll();
    editorTextField.requestFocus();
  }

  protected JTextField getEditorTextField()
  {
    return editorTextField;
  }

  /**
   * Hook for subclasses; returning false stops the Enter action from being posted.
   */
  protected boolean validateTextInput()
  {
    return true;
  }


  static Insets getTextInsets()
  {
    return textInsets;
  }

  static boolean hasComboBoxBorder()
  {
    return hasComboBoxBorder;
  }

  /**
   * Return the appropriate background Color for this component.
   * 
   * @return The Color to repaint this component to look as if Disabled.
   */
  static Color getBackgroundColor()
  {
    return backgroundColor;
  }
}
