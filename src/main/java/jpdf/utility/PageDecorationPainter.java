package jpdf.utility;

import java.awt.Graphics2D;

import jpdf.manage.PrintParameterHolder;

/**
 * Paints one band of page decoration (a header, footer or subheader) for the page described by a
 * PrintParameterHolder.
 */
public interface PageDecorationPainter {

	/**
	 * Returns the height the band needs at the given width.
	 */
	public int getRequiredHeight(int width, PrintParameterHolder printParameterHolder);

	/**
	 * Paints the band at x, y and returns the height used.
	 */
	public int print(Graphics2D g2d, int width, int x, int y, PrintParameterHolder printParameterHolder);
}
