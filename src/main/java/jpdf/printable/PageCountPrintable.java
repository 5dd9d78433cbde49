package jpdf.printable;

import java.awt.print.Printable;

/**
 * A Printable that knows how many pages it prints.
 */
public interface PageCountPrintable extends Printable {

	/**
	 * Returns the number of pages, or -1 when not known yet.
	 */
	public int getPageCount();
}
