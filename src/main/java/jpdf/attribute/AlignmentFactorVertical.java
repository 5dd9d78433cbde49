package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The fraction (0 top, 0.5 centre, 1 bottom) of the extra vertical space put before the content.
 */
public final class AlignmentFactorVertical extends FloatSyntax implements PrintRequestAttribute
{
	/**
	 * The value is stored as given and is not clamped to 0..1.
	 */
	public AlignmentFactorVertical(float value)
	{
		super(value);
	}

	/**
	 * Returns the alignment factor in the set, or 0 (top) when absent or the set is null.
	 */
	public static float getAlignmentFactor(AttributeSet set)
	{
		AlignmentFactorVertical factor = (set == null) ? null : (AlignmentFactorVertical) set.get(AlignmentFactorVertical.class);

		// With 80 points of spare height, 0.25 puts 20 above the content and 60 below.
		return (factor == null) ? 0.0f : factor.getValue();
	}

	public Class<? extends Attribute> getCategory()
	{
		return AlignmentFactorVertical.class;
	}

	public String getName()
	{
		return "alignment-factor-vertical";
	}
}
