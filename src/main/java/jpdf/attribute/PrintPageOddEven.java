/*
 * Offers two shared instances, odd-only and even-only, of a print request attribute; EnumSyntax
 * resolves each integer value to its name and instance through the tables below.
 */
package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Prints only the odd or only the even pages of a job.
 */
public final class PrintPageOddEven extends EnumSyntax implements PrintRequestAttribute
{
	public static final PrintPageOddEven ODD_ONLY = new PrintPageOddEven(0);

	public static final PrintPageOddEven EVEN_ONLY = new PrintPageOddEven(1);

	/**
	 * Each entry sits at its value's integer (odd-only 0, even-only 1); reordering either table
	 * mismatches names and instances.
	 */
	private static final String[] STRING_TABLE = { "odd-only", "even-only" };

	private static final PrintPageOddEven[] ENUM_VALUE_TABLE = { ODD_ONLY, EVEN_ONLY };

	private PrintPageOddEven(int value)
	{
		super(value);
	}

	protected String[] getStringTable()
	{
		return STRING_TABLE.clone();
	}

	protected EnumSyntax[] getEnumValueTable()
	{
		return ENUM_VALUE_TABLE.clone();
	}

	public Class<? extends Attribute> getCategory()
	{
		return PrintPageOddEven.class;
	}

	public String getName()
	{
		return "print-page-odd-even";
	}
}
