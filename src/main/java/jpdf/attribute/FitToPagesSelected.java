package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Selects fitting the content to the FitToPages page counts (TRUE) rather than printing it at a fixed ScaleFactor (FALSE).
 */
public final class FitToPagesSelected extends BooleanSyntax implements PrintRequestAttribute
{
	public static final FitToPagesSelected TRUE = new FitToPagesSelected(true);

	public static final FitToPagesSelected FALSE = new FitToPagesSelected(false);

	private static final boolean DEFAULT_VALUE = false;

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances.
	 */
	private FitToPagesSelected(boolean value)
	{
		super(value);
	}

	/**
	 * Returns the value used when the attribute is absent (scale, not fit).
	 */
	public static boolean getDefaultValue()
	{
		// Exposed so that callers default to scaling, not fitting, as isFitSelected does.
		return DEFAULT_VALUE;
	}

	/**
	 * Returns true when fit-to-pages is selected in the set (the default when absent or the set is null).
	 */
	public static boolean isFitSelected(AttributeSet set)
	{
		// An absent attribute or a null set gives false, and the content is then printed at its
		// ScaleFactor.
		return isTrue(set, FitToPagesSelected.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return FitToPagesSelected.class;
	}

	public String getName()
	{
		return "fit-to-pages-selected";
	}
}
