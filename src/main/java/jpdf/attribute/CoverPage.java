package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Prints a cover page in front of the job.
 */
public final class CoverPage extends BooleanSyntax implements PrintRequestAttribute
{
	public static final CoverPage TRUE = new CoverPage(true);

	public static final CoverPage FALSE = new CoverPage(false);

	private static final boolean DEFAULT_VALUE = false;

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances.
	 */
	private CoverPage(boolean value)
	{
		super(value);
	}

	/**
	 * Returns true when a cover page is to be printed (false when absent or the set is null).
	 */
	public static boolean isToPrintCoverPage(AttributeSet set)
	{
		// An absent attribute or a null set gives false, so no cover page is printed.
		return isTrue(set, CoverPage.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return CoverPage.class;
	}

	public String getName()
	{
		return "cover-page";
	}
}
