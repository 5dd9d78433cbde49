/*
 * Supplies the two shared instances of a boolean print request attribute; the private constructor
 * stops any others, and getCategory puts both in one category.
 */
package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Allows table columns to be split across pages.
 */
public final class SplitColumns extends BooleanSyntax implements PrintRequestAttribute
{
	public static final SplitColumns TRUE = new SplitColumns(true);

	public static final SplitColumns FALSE = new SplitColumns(false);

	private SplitColumns(boolean value)
	{
		super(value);
	}

	public Class<? extends Attribute> getCategory()
	{
		return SplitColumns.class;
	}

	public String getName()
	{
		return "split-columns";
	}
}
