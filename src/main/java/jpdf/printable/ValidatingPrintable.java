package jpdf.printable;

import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * A Printable that checks, before it is printed, that it can be printed with the page format.
 */
public interface ValidatingPrintable extends Printable {

	/**
	 * @throws Exception when the Printable cannot be printed with the page format.
	 */
	public void validate(PageFormat pageFormat) throws Exception;
}
