package jpdf.utility;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;

/**
 * Prints the decorations (headers, footers and the like) of a page.
 */
public interface PageDecorator {

	/**
	 * Prints the decorations of the page with the given (zero-based) number.
	 *
	 * @param validator another decorator that the implementation may draw through first, or null.
	 */
	public void printPageDecorations(Graphics2D g2, PageFormat pageFormat, String identifier, int pageNumber,
			AttributeSet attSet, Font font, PageDecorator validator);
}
