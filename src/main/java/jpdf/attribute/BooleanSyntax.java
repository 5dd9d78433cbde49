package jpdf.attribute;

import java.io.Serializable;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;

/**
 * The BooleanSyntax class is the base of the on/off attributes. Each subclass
 * offers the two canonical instances TRUE and FALSE.
 */
public abstract class BooleanSyntax implements Serializable, Cloneable
{
	private final boolean value;

	/**
	 * Constructs a flag attribute with the given value.
	 */
	protected BooleanSyntax(boolean value)
	{
		this.value = value;
	}

	/**
	 * Returns this attribute's value.
	 */
	public boolean getValue()
	{
		return value;
	}

	public boolean equals(Object object)
	{
		// The classes must match exactly, so ColumnHeaders.TRUE never equals ContentBorder.TRUE,
		// although both hash to 1.
		return object != null && object.getClass() == getClass()
			&& ((BooleanSyntax) object).value == value;
	}

	public int hashCode()
	{
		return value ? 1 : 0;
	}

	public String toString()
	{
		return String.valueOf(value);
	}

	/**
	 * Returns the value of the flag of the given category in the set, or
	 * defaultValue when the set is null or holds no such flag.
	 */
	protected static boolean isTrue(AttributeSet set, Class<? extends Attribute> category, boolean defaultValue)
	{
		// The category must name a BooleanSyntax subclass, or the cast fails.
		BooleanSyntax flag = (set == null) ? null : (BooleanSyntax) set.get(category);

		return (flag == null) ? defaultValue : flag.getValue();
	}
}
