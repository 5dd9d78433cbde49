package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The smallest scale factor allowed for the computed print scale.
 */
public final class ScaleFactorMin extends FloatSyntax implements PrintRequestAttribute
{
	/**
	 * This bounds the computed scale from below; ScaleFactorMax bounds it from above.
	 */
	public ScaleFactorMin(float value)
	{
		super(value);
	}

	public Class<? extends Attribute> getCategory()
	{
		return ScaleFactorMin.class;
	}

	public String getName()
	{
		return "scale-factor-min";
	}
}
