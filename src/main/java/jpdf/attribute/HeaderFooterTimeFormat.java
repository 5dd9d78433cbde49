package jpdf.attribute;

import java.text.DateFormat;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The format of the time ([-t-]) in page headers and footers.
 */
public final class HeaderFooterTimeFormat extends DateTimeFormatSyntax implements PrintRequestAttribute
{
	public static final HeaderFooterTimeFormat SHORT = new HeaderFooterTimeFormat(0);

	public static final HeaderFooterTimeFormat MEDIUM = new HeaderFooterTimeFormat(1);

	public static final HeaderFooterTimeFormat LONG = new HeaderFooterTimeFormat(2);

	public static final HeaderFooterTimeFormat FULL = new HeaderFooterTimeFormat(3);

	/**
	 * EnumSyntax and getTimeFormatAttribute both index this table by value, so it must stay in the
	 * order 0..3.
	 */
	private static final HeaderFooterTimeFormat[] ENUM_VALUE_TABLE = { SHORT, MEDIUM, LONG, FULL };

	/**
	 * The constructor is private, so the four constants are the only instances.
	 */
	private HeaderFooterTimeFormat(int value)
	{
		super(value);
	}

	/**
	 * Returns the attribute of the choice index (0 Short, 1 Medium, 2 Long, 3 Full).
	 */
	public static HeaderFooterTimeFormat getTimeFormatAttribute(int index)
	{
		// Only indexes 0..3 are valid; any other throws ArrayIndexOutOfBoundsException.
		return ENUM_VALUE_TABLE[index];
	}

	/**
	 * Returns the java.text.DateFormat style of the attribute in the set, or
	 * DateFormat.MEDIUM when it is absent or the set is null.
	 */
	public static int getTimeStyle(AttributeSet set)
	{
		HeaderFooterTimeFormat format = (set == null) ? null : (HeaderFooterTimeFormat) set.get(HeaderFooterTimeFormat.class);

		// The MEDIUM default matches choice 1. SHORT (value 0) gives 3 - 0 = 3, which is
		// DateFormat.SHORT.
		return (format == null) ? DateFormat.MEDIUM : format.getDateTimeStyle();
	}

	protected EnumSyntax[] getEnumValueTable()
	{
		// A copy is returned so callers cannot alter the shared table.
		return ENUM_VALUE_TABLE.clone();
	}

	public Class<? extends Attribute> getCategory()
	{
		return HeaderFooterTimeFormat.class;
	}

	public String getName()
	{
		return "header-footer-time-format";
	}
}
