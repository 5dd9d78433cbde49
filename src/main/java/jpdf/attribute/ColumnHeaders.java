/*
 * A boolean print request attribute whose only values are the shared TRUE and FALSE, because the
 * constructor is private.
 */
package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Prints the column headers of a table.
 */
public final class ColumnHeaders extends BooleanSyntax implements PrintRequestAttribute
{
	public static final ColumnHeaders TRUE = new ColumnHeaders(true);

	public static final ColumnHeaders FALSE = new ColumnHeaders(false);

	private ColumnHeaders(boolean value)
	{
		super(value);
	}

	/**
	 * Its own class is the category, so an attribute set holds at most one of them.
	 */
	public Class<? extends Attribute> getCategory()
	{
		return ColumnHeaders.class;
	}

	public String getName()
	{
		return "column-headers";
	}
}
