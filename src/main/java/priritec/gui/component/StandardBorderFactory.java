package priritec.gui.component;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import priritec.gui.constant.FontConstant;
import priritec.gui.constant.UserInterfaceConstant;

/**
 * This factory generates very common borders.
 */
public class StandardBorderFactory {
	/** @return an empty border. */
	public static Border buildEmptyBorder() {
		return UserInterfaceConstant.EMPTY_BORDER;
	}
	/** @return an etched based border without any inner margin. */
	public static Border buildGroupBorder() {
		return BorderFactory.createEtchedBorder();
	}
	/** @return an etched based border with a margin. */
	public static Border buildGroupBorder(int extraMargin) {
		Border border = null;

		// Zero or negative margins give the plain etched border.
		if (extraMargin > 0) {
			// Margin is outside, etched line inside.
			border = BorderFactory.createCompoundBorder(
					buildMarginBorder(extraMargin),
					buildGroupBorder());
		}
		else {
			border = buildGroupBorder();
		}
		return border;
	}
	/** Creates an empty border of the same length, expressed in pixels, for each border. */
	public static Border buildMarginBorder(int borderSize) {
		return BorderFactory.createEmptyBorder(borderSize, borderSize, borderSize, borderSize);
	}
	/** Creates an empty border with the various specified sizes. */
	public static Border buildMarginBorder(int top_borderSize, int left_borderSize, int bottom_borderSize, int right_borderSize) {
		return BorderFactory.createEmptyBorder(top_borderSize, left_borderSize, bottom_borderSize, right_borderSize);
	}
	/**
	 * Creates a titled border.
	 *
	 * @param title to use to draw with.
	 * @return a border with a title.
	 */
	public static TitledBorder buildTitledBorder(String title) {
		TitledBorder border = null;

		// A null title is drawn as an empty title.
		if (title == null) title = "";
		border = BorderFactory.createTitledBorder(title);
		border.setTitleFont(FontConstant.BOLD_DIALOG_FONT);
		return border;
	}
	/** Creates a titled border with an extra margin. */
	public static Border buildTitledBorder(String title, int extraMargin) {
		Border border = null;

		// Zero or negative margins give the plain titled border.
		if (extraMargin > 0) {
			border = BorderFactory.createCompoundBorder(
					buildMarginBorder(extraMargin),
					buildTitledBorder(title));
		}
		else {
			border = buildTitledBorder(title);
		}
		return border;
	}
}
