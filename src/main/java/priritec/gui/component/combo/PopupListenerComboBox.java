/*
 * A JComboBox that is also a PopupMenuListener, with handlers that do nothing. None of the
 * constructors registers the box as a listener, so a subclass must call addPopupMenuListener(this)
 * for its overrides to run.
 */
package priritec.gui.component.combo;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A ComboBox that implements PopupMenuListener with empty handlers that subclasses may override.
 */
public class PopupListenerComboBox
    extends JComboBox
    implements PopupMenuListener
{
  public PopupListenerComboBox()
  {
    super();
  }

  public PopupListenerComboBox(Object[] items)
  {
    super(items);
  }

  /**
   * The raw Vector passed to the JComboBox constructor causes the unchecked warning.
   */
  @SuppressWarnings("unchecked")
  public PopupListenerComboBox(Vector items)
  {
    super(items);
  }

  public PopupListenerComboBox(ComboBoxModel aModel)
  {
    super(aModel);
  }

  public void popupMenuCanceled(PopupMenuEvent e)
  {
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
  {
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e)
  {
  }
}
