/*
 * Shared borders and field height for building layouts, plus the height of a dialog's window
 * decoration, measured once when the class loads.
 */
package priritec.gui.constant;

import java.awt.Color;

import javax.swing.JDialog;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Defines constants used in the creation and layout of GUI objects.
 **/

public class UserInterfaceConstant {
  public static final Border DEFAULT_BORDER =
                new EtchedBorder(EtchedBorder.RAISED, Color.white, Color.black);
  public static final Border EMPTY_BORDER = new EmptyBorder(0, 0, 0, 0);
  public static final int DEFAULT_FIELD_HEIGHT = 25;

  public static final int DIALOG_DECORATION_HEIGHT;

  static {
    JDialog d = new JDialog();

    d.pack();
    // With no contents, a packed dialog's preferred height stands for its title bar and frame.
    DIALOG_DECORATION_HEIGHT = d.getPreferredSize().height;
  }
}
