package jpdf.attribute;

import java.awt.Graphics2D;

import javax.print.attribute.PrintRequestAttribute;

import jpdf.manage.PrintParameterHolder;

/**
 * The category of the page footer attributes: a footer that is printed on each page.
 */
public interface PageFooterAttribute extends PrintRequestAttribute
{
	/**
	 * Returns the height the footer needs within the given width.
	 */
	public int getRequiredHeight(int width, PrintParameterHolder printParameterHolder);

	/**
	 * Prints the footer within the given width at x, ending at y (it is printed upward from y),
	 * and returns the height used.
	 */
	public int print(Graphics2D g2d, int width, int x, int y, PrintParameterHolder printParameterHolder);
}
