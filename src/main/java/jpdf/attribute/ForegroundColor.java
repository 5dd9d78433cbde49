/*
 * Wraps a java.awt.Color as a print request attribute; equality, hash code and text all come from
 * the wrapped colour, so two instances holding equal colours count as the same attribute.
 */
package jpdf.attribute;

import java.awt.Color;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The foreground (text) colour the content is printed with.
 */
public final class ForegroundColor implements PrintRequestAttribute
{
	private final Color value;

	public ForegroundColor(Color value)
	{
		this.value = value;
	}

	/**
	 * Returns the colour.
	 */
	public Color getValue()
	{
		return value;
	}

	public boolean equals(Object object)
	{
		return object instanceof ForegroundColor && value.equals(((ForegroundColor) object).value);
	}

	public int hashCode()
	{
		return value.hashCode();
	}

	public String toString()
	{
		return value.toString();
	}

	/**
	 * With this class as its category, an attribute set keeps at most one foreground colour, and
	 * adding another replaces it.
	 */
	public Class<? extends Attribute> getCategory()
	{
		return ForegroundColor.class;
	}

	public String getName()
	{
		return "foreground-color";
	}
}
