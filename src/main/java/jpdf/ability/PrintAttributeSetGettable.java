package jpdf.ability;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * A component that carries its own print attributes.
 */
public interface PrintAttributeSetGettable
{
	/**
	 * Returns the print request attributes of this component.
	 */
	public PrintRequestAttributeSet getPrintAttributeSet();
}
