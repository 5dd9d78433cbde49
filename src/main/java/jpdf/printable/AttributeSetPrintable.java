package jpdf.printable;

import java.awt.print.Printable;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * A Printable that carries its own attribute set, which must be used to print it.
 */
public interface AttributeSetPrintable extends Printable {

	/**
	 * Callers are to print with this set, not one of their own.
	 */
	public PrintRequestAttributeSet getAttributeSet();
}
