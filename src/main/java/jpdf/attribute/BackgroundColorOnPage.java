package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Fills the whole page with the component's background colour.
 */
public final class BackgroundColorOnPage extends BooleanSyntax implements PrintRequestAttribute
{
	public static final BackgroundColorOnPage TRUE = new BackgroundColorOnPage(true);

	public static final BackgroundColorOnPage FALSE = new BackgroundColorOnPage(false);

	private static final boolean DEFAULT_VALUE = false;

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances.
	 */
	private BackgroundColorOnPage(boolean value)
	{
		super(value);
	}

	/**
	 * Returns true when the page is to be filled with the background colour (false when absent or the set is null).
	 */
	public static boolean isBackgroundColorOnPage(AttributeSet set)
	{
		// An absent attribute or a null set gives false, so the page stays unfilled unless TRUE is
		// added.
		return isTrue(set, BackgroundColorOnPage.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return BackgroundColorOnPage.class;
	}

	public String getName()
	{
		return "background-color-on-page";
	}
}
