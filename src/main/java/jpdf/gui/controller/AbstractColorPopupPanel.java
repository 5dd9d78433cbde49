package jpdf.gui.controller;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import priritec.gui.component.popup.ColorSelectionPopupPanel;
import priritec.gui.layout.RowLayout;

/**
 *  <p>
 *  Creates and initializes a popup component contained in a panel with the
 *  title text to the left.
 *  </p>
 *  
 */

public abstract class AbstractColorPopupPanel extends AbstractColorPanel
{
  // variables ----------------------------------------------------------------
  // popup panel
  private ColorSelectionPopupPanel colorPopupPanel = null;

  // initialization -----------------------------------------------------------
  // constructors 
  public AbstractColorPopupPanel(String title, boolean updateOnSelect, Color selectedColor)
  {
    super(title);

    // No list is given here, so the popup uses ColorSelectionPopupPanel's default colors. The -1
    // column count is never used on this path.
    layoutColorPopup(title, updateOnSelect, null, selectedColor, -1);
  }

  /**
   *  @param colorList an array of colors to display in the popup
   *  @param selectedIndex the index of color in colorList that is
   *   selected initially
   *  @param preferredColumnCount number of columns preferred to use when
   *   displaying the colors
   */
  public AbstractColorPopupPanel(String title, boolean updateOnSelect, Color[] colorList, int selectedIndex,
      int preferredColumnCount)
  {
    super(title);

    // selectedIndex must lie within colorList; otherwise an ArrayIndexOutOfBoundsException is
    // thrown before any layout.
    layoutColorPopup(title, updateOnSelect, colorList, colorList[selectedIndex], preferredColumnCount);
  }

  /**
   *  @param listener will be notified if the user selects a new color in the
   *   component contained in this
   */
  public void addActionListener(ActionListener listener)
  {
    // Listeners are added to the inner popup, so they fire on its color selections and not on this
    // panel's own events.
    getColorPopupPanel().addActionListener(listener);
  }

  /**
   *  Creates a popup panel displaying DEFAULT_FOREGROUND_COLOR_LIST
   *  with a preferred column count of 1
   */
  public static ColorSelectionPopupPanel createForegroundColorPopupPanel()
  {
    // The arguments are one preferred column and a third argument of 0, the same value used in
    // createColorPopupPanel().
    return new ColorSelectionPopupPanel(DEFAULT_FOREGROUND_COLOR_LIST, 1, 0);
  }

  public Color getSelectedColor()
  {
    return getColorPopupPanel().getSelectedColor();
  }

  // accessors ----------------------------------------------------------------
  protected ColorSelectionPopupPanel getColorPopupPanel()
  {
    return colorPopupPanel;
  }

  // methods ------------------------------------------------------------------
  private ColorSelectionPopupPanel createColorPopupPanel(boolean updateOnSelect, Color[] colorList, Color selectedColor,
      int preferredColumnCount)
  {
    // create the popup
    if (colorList != null)
      colorPopupPanel = new ColorSelectionPopupPanel(colorList, preferredColumnCount, 0);
    else
      colorPopupPanel = new ColorSelectionPopupPanel();

    // select the initial color
    colorPopupPanel.selectColor(selectedColor, true);

    // The immediate update listener is registered after the initial selectColor() call, so that
    // call never triggers an update.
    if (updateOnSelect)
      colorPopupPanel.addActionListener(new ImmediateUpdateActionListener());

    return colorPopupPanel;
  }

  private void layoutColorPopup(String title, boolean updateOnSelect, Color[] colorList, Color selectedColor,
      int preferredColumnCount)
  {
    this.setLayout(new RowLayout(2, 3));

    // add the title
    add(new JLabel(title + ":"));

    // add the popup panel
    add(createColorPopupPanel(updateOnSelect, colorList, selectedColor, preferredColumnCount));
  }
}
