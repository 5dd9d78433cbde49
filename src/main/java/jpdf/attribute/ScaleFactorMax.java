package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The largest scale factor allowed for the computed print scale.
 */
public final class ScaleFactorMax extends FloatSyntax implements PrintRequestAttribute
{
	/**
	 * This bounds the computed scale from above; ScaleFactorMin bounds it from below.
	 */
	public ScaleFactorMax(float value)
	{
		super(value);
	}

	public Class<? extends Attribute> getCategory()
	{
		return ScaleFactorMax.class;
	}

	public String getName()
	{
		return "scale-factor-max";
	}
}
