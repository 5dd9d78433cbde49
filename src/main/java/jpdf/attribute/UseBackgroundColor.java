package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Prints the component with its own background colour; without it the component prints on white.
 */
public final class UseBackgroundColor extends BooleanSyntax implements PrintRequestAttribute
{
	public static final UseBackgroundColor TRUE = new UseBackgroundColor(true);

	public static final UseBackgroundColor FALSE = new UseBackgroundColor(false);

	private static final boolean DEFAULT_VALUE = false;

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances.
	 */
	private UseBackgroundColor(boolean value)
	{
		super(value);
	}

	/**
	 * Returns true when the component's background colour is to be printed (false when absent or the set is null).
	 */
	public static boolean isToUseBackgroundColor(AttributeSet set)
	{
		// An absent attribute yields DEFAULT_VALUE false, so the component prints on white unless
		// UseBackgroundColor.TRUE is in the set.
		return isTrue(set, UseBackgroundColor.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return UseBackgroundColor.class;
	}

	public String getName()
	{
		return "use-background-color";
	}
}
