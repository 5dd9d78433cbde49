package priritec.gui.constant;

import java.awt.Font;

/**
 * Defines the fonts used in the creation of GUI objects and printed pages.
 **/

public class FontConstant {
	/**
	 * Font objects are immutable, so these shared instances are safe to hand out; use deriveFont
	 * for variants.
	 */
	public static final Font DEFAULT_FIXED_FONT = new Font("Monospaced", Font.PLAIN, 12);
	public static final Font SMALL_FONT = new Font("Dialog", Font.PLAIN, 10);
	public static final Font BOLD_DIALOG_FONT = new Font("Dialog", Font.BOLD, 12);
	public static final Font BIG_BOLD_FONT = new Font("Dialog", Font.BOLD, 18);
}
