package jpdf.gui.controller;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import priritec.gui.component.select.ColorSelectionGridPanel;
import priritec.gui.layout.RowLayout;

/**
 *  <p>
 *  Creates and initializes a color selection component contained in a panel with
 *  the title text to the left.
 *  </p>
 *  
 */

public abstract class AbstractColorSelectionPanel extends AbstractColorPanel
{
  // variables ----------------------------------------------------------------
  // color selection panel
  private ColorSelectionGridPanel colorSelectionPanel = null;

  // initialization -----------------------------------------------------------
  // constructor
  public AbstractColorSelectionPanel(String title, boolean updateOnSelect, boolean usePackedColorLayout)
  {
    super(title);

    // The updateOnSelect choice is passed down to decide whether selections update the print
    // options at once.
    layoutColorSelection(title, updateOnSelect, usePackedColorLayout);
  }

  // accessors ----------------------------------------------------------------
  protected static ColorSelectionGridPanel createForegroundColorSelectionPanel(ColorSelectionGridPanel.ColorSelectionObserver updateObserver, boolean usePackedColorLayout)
  {
    // Using the list length as the column count puts all default colors on one row.
    return createForegroundColorSelectionPanel(updateObserver, usePackedColorLayout, DEFAULT_FOREGROUND_COLOR_LIST.length);
  }

  protected static ColorSelectionGridPanel createForegroundColorSelectionPanel(ColorSelectionGridPanel.ColorSelectionObserver updateObserver, boolean usePackedColorLayout, int preferredColumnCount)
  {
    ColorSelectionGridPanel colorSelectionPanel = null;
    // The first default foreground color is always the initial selection.
    Color selectedColor = DEFAULT_FOREGROUND_COLOR_LIST[0];

    // create the color selection panel
    colorSelectionPanel = new ColorSelectionGridPanel(updateObserver, DEFAULT_FOREGROUND_COLOR_LIST, preferredColumnCount, selectedColor, false, false);

    // make the colors keyboard traversable
    if (usePackedColorLayout)
    {
      // Keyboard traversal is enabled only for the packed layout, and that layout also gets the
      // 2-pixel margin.
      colorSelectionPanel.makeKeyboardTraversable();
      // leave a small margin around the keyboard traversable colors
      colorSelectionPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }

    return colorSelectionPanel;
  }

  /**
   *  Provides access to the color selection panel.
   */
  protected ColorSelectionGridPanel getColorSelectionPanel()
  {
    return colorSelectionPanel;
  }

  // methods ------------------------------------------------------------------
  private ColorSelectionGridPanel createColorSelectionPanel(boolean updateOnSelect, boolean usePackedColorLayout)
  {
    ImmediateUpdateColorSelectionObserver updateObserver = null;

    // When updateOnSelect is false, the observer stays null and is passed as null to
    // ColorSelectionGridPanel.
    if (updateOnSelect)
      updateObserver = new ImmediateUpdateColorSelectionObserver();

    // create the color selection panel
    colorSelectionPanel = createForegroundColorSelectionPanel(updateObserver, usePackedColorLayout);

    return colorSelectionPanel;
  }

  private void layoutColorSelection(String title, boolean updateOnSelect, boolean usePackedColorLayout)
  {
    // lay out the color selection
    this.setLayout(new RowLayout(2, 3));

    // add the title
    add(new JLabel(title + ":"));

    // add the color selection
    add(createColorSelectionPanel(updateOnSelect, usePackedColorLayout));
  }
}
