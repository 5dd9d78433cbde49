package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Wraps the content (e.g. text) to the page width, so that it is paged vertically only.
 */
public final class WrapToFitPage extends BooleanSyntax implements PrintRequestAttribute
{
	public static final WrapToFitPage TRUE = new WrapToFitPage(true);

	public static final WrapToFitPage FALSE = new WrapToFitPage(false);

	private static final boolean DEFAULT_VALUE = false;

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances.
	 */
	private WrapToFitPage(boolean value)
	{
		super(value);
	}

	/**
	 * Returns true when the content is to be wrapped to the page width (false when absent or the set is null).
	 */
	public static boolean isToWrap(AttributeSet set)
	{
		// An absent attribute yields DEFAULT_VALUE false, so content is paged both ways unless
		// WrapToFitPage.TRUE is in the set.
		return isTrue(set, WrapToFitPage.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return WrapToFitPage.class;
	}

	public String getName()
	{
		return "wrap-to-fit-page";
	}
}
