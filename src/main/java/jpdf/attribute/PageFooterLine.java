package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Draws a rule line over the page footer.
 */
public final class PageFooterLine extends BooleanSyntax implements PrintRequestAttribute
{
	public static final PageFooterLine TRUE = new PageFooterLine(true);

	public static final PageFooterLine FALSE = new PageFooterLine(false);

	/**
	 * Unlike most flags this defaults to true, so the line is printed unless FALSE is added.
	 */
	private static final boolean DEFAULT_VALUE = true;

	private PageFooterLine(boolean value)
	{
		super(value);
	}

	/**
	 * Returns true when the footer rule line is to be printed (true when absent or the set is null).
	 */
	public static boolean isToPrintLine(AttributeSet set)
	{
		// An absent attribute or a null set gives true.
		return isTrue(set, PageFooterLine.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return PageFooterLine.class;
	}

	public String getName()
	{
		return "page-footer-line";
	}
}
