package priritec.gui.component.combo;

public class StringComboBoxEditor
    extends AbstractComboBoxEditor
{
  public StringComboBoxEditor()
  {
    super();
  }

  public StringComboBoxEditor(int columns)
  {
    super(columns);
  }

  /**
   * Returns the raw text, so the empty string stands for no input.
   */
  public Object getItem()
  {
    return getEditorTextField().getText();
  }

  public void setItem(Object anObject)
  {
    String objectStr = null;

    // A null item leaves objectStr null, so the editor shows empty text.
    if (anObject != null && !(anObject instanceof String))
      anObject = anObject.toString();
    objectStr = (String)anObject;
    getEditorTextField().setText(objectStr);
  }
}
