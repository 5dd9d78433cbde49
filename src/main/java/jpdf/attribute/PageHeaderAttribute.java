package jpdf.attribute;

import java.awt.Graphics2D;

import javax.print.attribute.PrintRequestAttribute;

import jpdf.manage.PrintParameterHolder;

/**
 * The category of the page header attributes: a header that is printed on each page.
 */
public interface PageHeaderAttribute extends PrintRequestAttribute
{
	/**
	 * Returns the height the header needs within the given width.
	 */
	public int getRequiredHeight(int width, PrintParameterHolder printParameterHolder);

	/**
	 * Prints the header within the given width at x, starting at y and going down,
	 * and returns the height used.
	 */
	public int print(Graphics2D g2d, int width, int x, int y, PrintParameterHolder printParameterHolder);
}
