package jpdf.printer;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * Paints the contents of the vertical gap that follows a component printed by an
 * {@link AbstractComponentListPrinter}.
 */
public interface GapPainter
{
	/**
	 * Returns true if the gap contents are also to be painted below the last component printed on a page.
	 */
	public boolean isToPaintAtPageBottom();

	/**
	 * Paints the gap that follows the component at componentIndex; gapY is the top of the gap.
	 */
	public void paintGapContents(AbstractComponentListPrinter componentListPrinter, int componentIndex,
			Graphics2D g2d, PageFormat pageFormat, int gapY);
}
