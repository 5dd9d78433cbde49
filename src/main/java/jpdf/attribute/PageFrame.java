package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Draws a frame round the imageable area of each page.
 */
public final class PageFrame extends BooleanSyntax implements PrintRequestAttribute
{
	public static final PageFrame TRUE = new PageFrame(true);

	public static final PageFrame FALSE = new PageFrame(false);

	private static final boolean DEFAULT_VALUE = false;

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances.
	 */
	private PageFrame(boolean value)
	{
		super(value);
	}

	/**
	 * Returns true when the page frame is to be printed (false when absent or the set is null).
	 */
	public static boolean isToPrintFrame(AttributeSet set)
	{
		// An absent attribute yields DEFAULT_VALUE, so the frame stays off unless PageFrame.TRUE
		// is added.
		return isTrue(set, PageFrame.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return PageFrame.class;
	}

	public String getName()
	{
		return "page-frame";
	}
}
