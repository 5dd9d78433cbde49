package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The fraction (0 left, 0.5 centre, 1 right) of the extra horizontal space put before the content.
 */
public final class AlignmentFactorHorizontal extends FloatSyntax implements PrintRequestAttribute
{
	/**
	 * The value is stored as given and is not clamped to 0..1.
	 */
	public AlignmentFactorHorizontal(float value)
	{
		super(value);
	}

	/**
	 * Returns the alignment factor in the set, or 0 (left) when absent or the set is null.
	 */
	public static float getAlignmentFactor(AttributeSet set)
	{
		AlignmentFactorHorizontal factor = (set == null) ? null : (AlignmentFactorHorizontal) set.get(AlignmentFactorHorizontal.class);

		// With 200 points of spare width, 0.5 puts 100 before the content and 1 puts all 200
		// before it.
		return (factor == null) ? 0.0f : factor.getValue();
	}

	public Class<? extends Attribute> getCategory()
	{
		return AlignmentFactorHorizontal.class;
	}

	public String getName()
	{
		return "alignment-factor-horizontal";
	}
}
