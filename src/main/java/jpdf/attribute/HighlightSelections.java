package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Shows the text selection in print.
 */
public final class HighlightSelections extends BooleanSyntax implements PrintRequestAttribute
{
	public static final HighlightSelections TRUE = new HighlightSelections(true);

	public static final HighlightSelections FALSE = new HighlightSelections(false);

	private static final boolean DEFAULT_VALUE = false;

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances.
	 */
	private HighlightSelections(boolean value)
	{
		super(value);
	}

	/**
	 * Returns true when selections are to be highlighted in print (false when absent or the set is null).
	 */
	public static boolean isToHighlightSelections(AttributeSet set)
	{
		// An absent attribute or a null set gives false, so selections are printed unhighlighted
		// unless TRUE is added.
		return isTrue(set, HighlightSelections.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return HighlightSelections.class;
	}

	public String getName()
	{
		return "highlight-selections";
	}
}
