package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Draws a rule line under the page header.
 */
public final class PageHeaderLine extends BooleanSyntax implements PrintRequestAttribute
{
	public static final PageHeaderLine TRUE = new PageHeaderLine(true);

	public static final PageHeaderLine FALSE = new PageHeaderLine(false);

	private static final boolean DEFAULT_VALUE = true;

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances.
	 */
	private PageHeaderLine(boolean value)
	{
		super(value);
	}

	/**
	 * Returns true when the header rule line is to be printed (true when absent or the set is null).
	 */
	public static boolean isToPrintLine(AttributeSet set)
	{
		// An absent attribute yields DEFAULT_VALUE true, so the rule line is drawn unless
		// PageHeaderLine.FALSE is in the set.
		return isTrue(set, PageHeaderLine.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return PageHeaderLine.class;
	}

	public String getName()
	{
		return "page-header-line";
	}
}
