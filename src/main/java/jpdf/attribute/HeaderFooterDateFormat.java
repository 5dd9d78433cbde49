package jpdf.attribute;

import java.text.DateFormat;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The format of the date ([-d-]) in page headers and footers.
 */
public final class HeaderFooterDateFormat extends DateTimeFormatSyntax implements PrintRequestAttribute
{
	public static final HeaderFooterDateFormat SHORT = new HeaderFooterDateFormat(0);

	public static final HeaderFooterDateFormat MEDIUM = new HeaderFooterDateFormat(1);

	public static final HeaderFooterDateFormat LONG = new HeaderFooterDateFormat(2);

	public static final HeaderFooterDateFormat FULL = new HeaderFooterDateFormat(3);

	/**
	 * EnumSyntax and getDateFormatAttribute both index this table by value, so it must stay in the
	 * order 0..3.
	 */
	private static final HeaderFooterDateFormat[] ENUM_VALUE_TABLE = { SHORT, MEDIUM, LONG, FULL };

	/**
	 * The constructor is private, so the four constants are the only instances.
	 */
	private HeaderFooterDateFormat(int value)
	{
		super(value);
	}

	/**
	 * Returns the attribute of the choice index (0 Short, 1 Medium, 2 Long, 3 Full).
	 */
	public static HeaderFooterDateFormat getDateFormatAttribute(int index)
	{
		// Only indexes 0..3 are valid; any other throws ArrayIndexOutOfBoundsException.
		return ENUM_VALUE_TABLE[index];
	}

	/**
	 * Returns the java.text.DateFormat style of the attribute in the set, or
	 * DateFormat.MEDIUM when it is absent or the set is null.
	 */
	public static int getDateStyle(AttributeSet set)
	{
		HeaderFooterDateFormat format = (set == null) ? null : (HeaderFooterDateFormat) set.get(HeaderFooterDateFormat.class);

		// The MEDIUM default matches choice 1. LONG (value 2) gives 3 - 2 = 1, which is
		// DateFormat.LONG.
		return (format == null) ? DateFormat.MEDIUM : format.getDateTimeStyle();
	}

	protected EnumSyntax[] getEnumValueTable()
	{
		// A copy is returned so callers cannot alter the shared table.
		return ENUM_VALUE_TABLE.clone();
	}

	public Class<? extends Attribute> getCategory()
	{
		return HeaderFooterDateFormat.class;
	}

	public String getName()
	{
		return "header-footer-date-format";
	}
}
