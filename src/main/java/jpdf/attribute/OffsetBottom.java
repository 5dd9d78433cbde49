package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * An extra inset of the page content on the bottom side. The value is kept in micrometres, as javax.print.attribute.Size2DSyntax does.
 */
public final class OffsetBottom extends FloatSyntax implements PrintRequestAttribute
{
	/**
	 * Constructs the offset from a value in the given units (e.g.
	 * javax.print.attribute.Size2DSyntax.INCH).
	 */
	public OffsetBottom(float value, int units)
	{
		// The value is kept in micrometres: 0.5 with Size2DSyntax.INCH (25400) stores 12700.
		super(value * units);
	}

	/**
	 * Returns the offset in the set in the given units (e.g. 25400 micrometres =
	 * inches), times the magnification when that is not 0; 0 when the attribute
	 * is absent or the set is null.
	 */
	public static float getOffset(AttributeSet set, int units, float magnification)
	{
		OffsetBottom offset = (set == null) ? null : (OffsetBottom) set.get(OffsetBottom.class);

		if (offset == null)
			return 0.0f;

		// A magnification of 0 means unscaled, not zero. 12700 / 25400 = 0.5 inch, and a
		// magnification of 72 turns it into 36.
		return (magnification == 0.0f) ? offset.getValue() / units
			: offset.getValue() / units * magnification;
	}

	public Class<? extends Attribute> getCategory()
	{
		return OffsetBottom.class;
	}

	public String getName()
	{
		return "offset-bottom";
	}
}
