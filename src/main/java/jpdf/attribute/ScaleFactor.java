package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The fixed print scale factor (1 = 100 %), used when fit-to-pages is not selected.
 */
public final class ScaleFactor extends FloatSyntax implements PrintRequestAttribute
{
	/**
	 * A value of 1 means 100 %, and 0.5 prints at half size.
	 */
	public ScaleFactor(float value)
	{
		super(value);
	}

	public Class<? extends Attribute> getCategory()
	{
		return ScaleFactor.class;
	}

	public String getName()
	{
		return "scale-factor";
	}
}
