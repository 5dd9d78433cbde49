package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Prints the component's Swing border; otherwise the border is left out.
 */
public final class ContentBorder extends BooleanSyntax implements PrintRequestAttribute
{
	public static final ContentBorder TRUE = new ContentBorder(true);

	public static final ContentBorder FALSE = new ContentBorder(false);

	private static final boolean DEFAULT_VALUE = false;

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances.
	 */
	private ContentBorder(boolean value)
	{
		super(value);
	}

	/**
	 * Returns true when the component's border is to be printed (false when absent or the set is null).
	 */
	public static boolean isToPrintBorder(AttributeSet set)
	{
		// Without the attribute the border is left out; only ContentBorder.TRUE in the set prints
		// it.
		return isTrue(set, ContentBorder.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return ContentBorder.class;
	}

	public String getName()
	{
		return "content-border";
	}
}
