package jpdf.report.decoration;

import java.awt.Color;
import java.awt.Font;

/** The options of a report title: see {@link AbstractReportTitleBuilder#buildTitlePanel}.
*/
public class TitleOptions {

	/**
	 * These fields are read directly by the title builder. The weights are GridBag weights, so
	 * only their ratios matter: (2, 0, 2) places the label like (1, 0, 1).
	 */
	final Color background;
	final Font font;
	final int left;
	final int center;
	final int right;

	/** @param background the title's background, or null for none (transparent).
	 *  @param font the label's font, or null for the default.
	 *  @param left the weight of the empty space left of the label.
	 *  @param center the weight of the label's own space.
	 *  @param right the weight of the empty space right of the label.
	*/
	public TitleOptions(Color background, Font font, int left, int center, int right) {
		this.background = background;
		this.font = font;
		this.left = left;
		this.center = center;
		this.right = right;
	}

}
