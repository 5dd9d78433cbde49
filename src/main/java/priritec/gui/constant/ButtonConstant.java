/*
 * Computes button sizes once, when the class first loads, by measuring a throwaway JButton under
 * whatever look and feel is installed at that moment. The button's vertical insets and minimum
 * height feed a standard text height and a width adjustment, and the three text button sizes are
 * built on both. Changing the look and feel after this class loads leaves every value unchanged.
 */
package priritec.gui.constant;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Provides constants relating to buttons and button sizes.
 **/

public class ButtonConstant {
  public static final int SMALL_ICON_WIDTH = 21;
  public static final int SMALL_ICON_HEIGHT = 20;
  public static final int STANDARD_TEXT_BUTTON_HEIGHT;
  public static int PLAF_ADJUST_X;
  public static int PLAF_ADJUST_Y;

  public static final Dimension BIG_BUTTON_SIZE;
  public static final Dimension MEDIUM_BUTTON_SIZE;
  public static final Dimension SMALL_BUTTON_SIZE;
  public static Dimension SMALL_ICON_BUTTON_SIZE;

  public static final String OK_BUTTON_LABEL = "Ok";
  public static final String CANCEL_BUTTON_LABEL = "Cancel";
  public static final String APPLY_BUTTON_LABEL = "Apply";

  static {
    Dimension dim;
    JButton button = new JButton("Text");
    Insets ins = button.getInsets();
    // Only the vertical inset sum is used, and it is added to both the width and the height of the
    // small icon button.
    int iHeight = ins.top + ins.bottom;
    int iWidth = ins.left + ins.right;
    int i = 0;
    boolean isMotif =
                  UIManager.getLookAndFeel() instanceof MotifLookAndFeel;

    /*
     * Set the standard text button height to the component's minimum size
     * (which is determined by the current look & feel), but never less
     * than 25.
     */

    dim = button.getMinimumSize();
    STANDARD_TEXT_BUTTON_HEIGHT = (int) (dim.height < 25 ? 25 : dim.height);

    // Motif gets five extra pixels of width; elsewhere a vertical inset sum of 10 gives a 31 by 30
    // icon button.
    if (isMotif)
      SMALL_ICON_BUTTON_SIZE = new Dimension(SMALL_ICON_WIDTH + iHeight + 5,
                  SMALL_ICON_HEIGHT + iHeight);
    else
      SMALL_ICON_BUTTON_SIZE = new Dimension(SMALL_ICON_WIDTH + iHeight,
                  SMALL_ICON_HEIGHT + iHeight);

    if (isMotif) {
      PLAF_ADJUST_X = 13;
      PLAF_ADJUST_Y = 15;
    } else {
      // Outside Motif, only insets beyond 10 widen buttons: a vertical inset sum of 14 gives an
      // adjustment of 4, and 10 or less gives 0.
      if (iHeight <= 10) i = 0; else i = iHeight - 10;
      PLAF_ADJUST_X = PLAF_ADJUST_Y = i;
    }

    // This must run after the adjustment is set; an adjustment of 4 gives widths of 104, 79 and
    // 54.
    BIG_BUTTON_SIZE = new Dimension(100 + PLAF_ADJUST_X, STANDARD_TEXT_BUTTON_HEIGHT);
    MEDIUM_BUTTON_SIZE = new Dimension(75 + PLAF_ADJUST_X, STANDARD_TEXT_BUTTON_HEIGHT);
    SMALL_BUTTON_SIZE = new Dimension(50 + PLAF_ADJUST_X, STANDARD_TEXT_BUTTON_HEIGHT);
  }
}
