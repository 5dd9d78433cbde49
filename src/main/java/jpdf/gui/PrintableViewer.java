package jpdf.gui;

import java.awt.print.Printable;

/**
 * A controller that displays the scaled image of a <code>Printable</code>.
 */
public interface PrintableViewer extends PrintOptionsController {
	/**
	 * Returns the displayed printable.
	 */
	public Printable getPrintable();

	/**
	 * Sets the printable to display.
	 *
	 * @param printable the printable to display.
	 */
	public void setPrintable(Printable printable);
}
