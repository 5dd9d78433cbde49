package jpdf.printable;

import java.awt.Dimension;
import java.awt.print.PageFormat;

/**
 * A Printable that lays its content out on a grid of pages (columns by rows).
 */
public interface PageGridPrintable extends PageCountPrintable {

	/**
	 * Returns the number of pages across (width) and down (height) for the page format.
	 */
	public Dimension computePageGridSize(PageFormat pageFormat);

	/**
	 * Computes the number of pages with the Printable's own attributes and returns it.
	 */
	public int computePageCount();
}
