package jpdf.gui.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.attribute.standard.Media;
import javax.swing.JComboBox;

import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.component.PrintComponentFactory;

import priritec.gui.utility.KeyboardActionUtility;

/**
 * Abstract print media selection options controller panel provides an
 * interface for selecting standard media (paper) sizes.
 *
 */
public abstract class AbstractMediaSelectionPanel
  extends    AbstractPrintOptionsControllerPanel
  implements PrintServiceSelectionObserver {



/**
 * Protected media name object associates
 * a media name string with an internal 'Media' instance.
 *
 */

protected static class MediaName
implements Comparable {

  /**
   * Set once at construction; selectMedia matches entries against this reference by identity, not
   * by equals.
   */
  protected final Media MEDIA;
  protected final String NAME;


  protected MediaName (Media media, String name) {
      MEDIA = media;
      NAME = name;
  }

  /**
   * Orders by display name only, comparing against the other object's toString, so a MediaName can
   * be ordered against any object by its text.
   */
  public int compareTo (Object obj) {

    // Throws NullPointerException if obj or NAME is null.
    return NAME.compareTo(obj.toString());
  }

  public String toString() {

    return NAME;
  }
}

  // Protected classes
  // -----------------

/**
 * Protected media selection combo box class.
 * This combo box implements the disabling
 * of page navigation key actions when keyboard focus is directed into the
 * combo box.
 * <br>The media name string is associated with a corresponding
 * internal 'Media' object.
 *
 */

protected class MediaSelectionComboBox
  extends    JComboBox
  implements ActionListener {


  /**
   * True only while loadMediaNameList is rebuilding the list, so the action events fired by
   * removeAllItems and addItem do not overwrite the panel's last selected media.
   */
  private boolean      loading = false;
  private final AbstractMediaSelectionPanel panel = AbstractMediaSelectionPanel.this;


  protected MediaSelectionComboBox() {

    super();

    // Keeps page navigation keys from reaching the page navigation actions while the combo box has
    // focus.
    KeyboardActionUtility.disablePageNavigationKeyActions(this);

    addActionListener(this);
  }

  // ActionEvent implementation

  public void actionPerformed (ActionEvent event) {

    // Null when the list is empty, for example right after removeAllItems.
    MediaName mName = (MediaName)getSelectedItem();

    // Selections made by the selectMedia or setSelectedIndex calls after loading do reach the
    // panel, because the flag is already cleared by then.
    if (!isLoading() && (mName != null)) {
        panel.setLastSelectedMedia(mName.MEDIA);
    }
  }


  /* Loads the given unsorted list of mediaName objects into this combo box,
   * skipping blank names, then if the Media parameter matches a list element,
   * that element is selected.
   *<br>If the matching element is not found,
   * element 0 is selected if any elements are present,
   * and false is returned to signify this.
   */

  protected boolean loadMediaNameList (MediaName [] mName,
                                       final Media  MEDIA) {
    boolean selected = false;

    // Assign loading flag prior to modifying any elements
    setLoading(true);
    removeAllItems();

    // Insert unsorted media size list
    for (int i=0; i < mName.length; i++)
      {
      // Entries whose name is empty or only whitespace are not listed; a null NAME throws here.
      if (mName[i].NAME.trim().length() > 0)
        {
        addItem(mName[i]);
        }
      }

    // Cleared before the selection is made, so the chosen item is recorded as the last selected
    // media.
    setLoading(false);

    // Assign combo box selection
    if (MEDIA != null)
      {
      selected = selectMedia(MEDIA);
      }

    // If we didn't make a selection and there are elements, item 0 gets key
    if (!selected && (getItemCount() > 0))
      {
      // Falls back to the first item, but still returns false so the caller knows the requested
      // media was not present.
      setSelectedIndex(0);
      }

    return selected;
  }


  /* Loads the given ascending sorted list of mediaName objects into this
   * combo box. Then if the Media parameter matches a list element,
   * that element is selected.
   *<br>The given name object is inserted as the first element.
   *<br>If the matching element is not found,
   * the first element is selected,
   * and false is returned to signify this.
   */

  protected boolean loadMediaNameList (
         MediaName       firstName,
         MediaName []    mName,
         final Media     MEDIA)
  {
    // Unlike the other overload, blank names are not filtered and firstName is always item 0, so
    // the list is never empty.
    boolean selected = false;

    // Assign loading flag prior to modifying any elements
    setLoading(true);
    removeAllItems();

    // Insert first element
    addItem(firstName);

    // Insert sorted media size list
    for (int i=0; i < mName.length; i++)
      {
      addItem(mName[i]);
      }

    setLoading(false);

    // Assign combo box selection
    if (MEDIA != null)
      {
      selected = selectMedia(MEDIA);
      }

    // If we didn't make a selection, item 0 gets key
    if (!selected)
      {
      // Safe without a count check because firstName was just added.
      setSelectedIndex(0);
      }

    return selected;
  }


  /**
   * Selects the first list entry with the given media, if any, and returns
   *  true, else returns false.
   */

  protected boolean selectMedia (final Media MEDIA) {

    MediaName    mName   = null;
    final int    SIZE    = getItemCount();
    boolean      selected = false;

    for  (int i=0; i < SIZE; i++)
      {
      mName = (MediaName)getItemAt(i);
      // Identity comparison: an equal but distinct Media instance does not match.
      if (mName.MEDIA == MEDIA)
        {
        setSelectedIndex(i);
        selected = true;
        break;
        }
      }
    return selected;
  }


  /**
   * Selects the first list entry with a name equal to the given String, if
   *  any, and returns true, else returns false.
   */

  protected boolean selectName (final String NAME) {

    final int    SIZE    = getItemCount();
    boolean      selected = false;

    // Search for first list entry having the given name
    for  (int i=0; i < SIZE; i++)
      {
      // Case-sensitive exact match on the display name; a null NAME never matches.
      if ( getItemAt(i).toString().equals(NAME) )
        {
        setSelectedIndex(i);
        selected = true;
        break;
        }
      }
    return selected;
  }


  // Convenience accessor methods

  /** Determines whether this combo box is busy loading items. */

  private boolean isLoading() {

    return loading;
  }


  /** Sets the current loading status.
   */

  private void setLoading (boolean onOff) {

    loading = onOff;
  }

}  // End of MediaSelectionComboBox class



  // Private variables
  // -----------------

  /**
   *  This combo box lists selectable print media.
   */

  private MediaSelectionComboBox mediaSelectionComboBox = null;

  /** Last media selected by mediaSelectionComboBox user. */

  private Media lastSelectedMedia = null;


  // Constructors
  // ------------

/**
 * Specialized controller panel permits application-specific print
 * options control over the target document.
 *
 * @param titleText Panel title text
 *
 * @param elementsPerRow Number of elements per row passed to the layout
 */

public AbstractMediaSelectionPanel (String titleText,
                                    int    elementsPerRow)
{
  super(titleText);

  // Creates the combo box lazily through its getter, so it exists before any subclass code runs.
  PrintComponentFactory.arrangeLabeledComponentContents (
      this,
      titleText,
      elementsPerRow,
      getMediaSelectionComboBox(),
      4);
}


  // Protected methods
  // -----------------

/**
  * Returns the Media instance of the last media selected in this combo box,
  * or null if none are available.
*/

protected Media getLastSelectedMedia() {

    return lastSelectedMedia;
}


/**
 * Returns the protected media selection panel combo box instance.
*/

protected MediaSelectionComboBox getMediaSelectionComboBox() {

    // Lazy creation lets the constructor above use the combo box during super-class
    // initialization, before field initializers would have run.
    if (mediaSelectionComboBox == null)
        {
        mediaSelectionComboBox = new MediaSelectionComboBox();
        }
    return mediaSelectionComboBox;
}


/**
  * Sets the Media instance of the last media selected in this combo box,
  * or null if none are available.
*/

protected void setLastSelectedMedia (Media newMedia) {

    lastSelectedMedia = newMedia;
}

}  // End of AbstractMediaSelectionPanel class
