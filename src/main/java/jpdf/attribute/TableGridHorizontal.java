/*
 * Supplies the two shared instances of a boolean print request attribute; the private constructor
 * allows no others.
 */
package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Prints the horizontal grid lines of a table.
 */
public final class TableGridHorizontal extends BooleanSyntax implements PrintRequestAttribute
{
	public static final TableGridHorizontal TRUE = new TableGridHorizontal(true);

	public static final TableGridHorizontal FALSE = new TableGridHorizontal(false);

	private TableGridHorizontal(boolean value)
	{
		super(value);
	}

	public Class<? extends Attribute> getCategory()
	{
		return TableGridHorizontal.class;
	}

	/**
	 * A standard attribute set keys entries by getCategory, so this name only labels the
	 * attribute.
	 */
	public String getName()
	{
		return "table-grid-horizontal";
	}
}
