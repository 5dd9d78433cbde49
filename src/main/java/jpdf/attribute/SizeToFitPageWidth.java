package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Lays the component out again at the page width before it is printed.
 */
public final class SizeToFitPageWidth extends BooleanSyntax implements PrintRequestAttribute
{
	public static final SizeToFitPageWidth TRUE = new SizeToFitPageWidth(true);

	public static final SizeToFitPageWidth FALSE = new SizeToFitPageWidth(false);

	private static final boolean DEFAULT_VALUE = false;

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances.
	 */
	private SizeToFitPageWidth(boolean value)
	{
		super(value);
	}

	/**
	 * Returns true when the component is to be sized to the page width (false when absent or the set is null).
	 */
	public static boolean isToSizeToFitWidth(AttributeSet set)
	{
		// An absent attribute yields DEFAULT_VALUE false, so the component keeps its layout unless
		// SizeToFitPageWidth.TRUE is in the set.
		return isTrue(set, SizeToFitPageWidth.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return SizeToFitPageWidth.class;
	}

	public String getName()
	{
		return "size-to-fit-page-width";
	}
}
