/*
 * Supplies the two shared TRUE and FALSE instances of a boolean print request attribute, which
 * share one category, so an attribute set holds at most one of them.
 */
package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Prints the vertical grid lines of a table.
 */
public final class TableGridVertical extends BooleanSyntax implements PrintRequestAttribute
{
	public static final TableGridVertical TRUE = new TableGridVertical(true);

	public static final TableGridVertical FALSE = new TableGridVertical(false);

	private TableGridVertical(boolean value)
	{
		super(value);
	}

	public Class<? extends Attribute> getCategory()
	{
		return TableGridVertical.class;
	}

	public String getName()
	{
		return "table-grid-vertical";
	}
}
