package jpdf.attribute;

import java.text.DateFormat;

import javax.print.attribute.EnumSyntax;

/**
 * The base of the date and time format attributes. The values 0 to 3 are
 * the choices Short, Medium, Long and Full, in this order.
 */
public abstract class DateTimeFormatSyntax extends EnumSyntax
{
	private static final String[] STRING_TABLE = { "short", "medium", "long", "full" };

	protected DateTimeFormatSyntax(int value)
	{
		super(value);
	}

	/**
	 * Returns the java.text.DateFormat style of the choice index: 0 SHORT,
	 * 1 MEDIUM, 2 LONG, 3 FULL.
	 */
	public static int getDateTimeStyle(int index)
	{
		// DateFormat.FULL..SHORT are 0..3 in reverse, so index 1 gives 3 - 1 = 2,
		// DateFormat.MEDIUM.
		return DateFormat.SHORT - index;
	}

	/**
	 * Returns the java.text.DateFormat style of this value.
	 */
	public int getDateTimeStyle()
	{
		return getDateTimeStyle(getValue());
	}

	protected String[] getStringTable()
	{
		// A copy is returned so callers cannot alter the shared table.
		return STRING_TABLE.clone();
	}
}
