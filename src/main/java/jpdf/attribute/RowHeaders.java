package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Prints the row headers of a table.
 */
public final class RowHeaders extends BooleanSyntax implements PrintRequestAttribute
{
	public static final RowHeaders TRUE = new RowHeaders(true);

	public static final RowHeaders FALSE = new RowHeaders(false);

	private static final boolean DEFAULT_VALUE = false;

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances.
	 */
	private RowHeaders(boolean value)
	{
		super(value);
	}

	/**
	 * Returns true when the row headers are to be printed (false when absent or the set is null).
	 */
	public static boolean isToInclude(AttributeSet set)
	{
		// An absent attribute yields DEFAULT_VALUE false, so row headers print only when
		// RowHeaders.TRUE is in the set.
		return isTrue(set, RowHeaders.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return RowHeaders.class;
	}

	public String getName()
	{
		return "row-headers";
	}
}
