package jpdf.printable;

import java.awt.print.Printable;

/**
 * A Printable whose pagination state is cleared before each new print pass.
 */
public interface ResetablePrintable extends Printable {

	/**
	 * Called before each print pass so layout starts again from page one.
	 */
	public void reset();
}
