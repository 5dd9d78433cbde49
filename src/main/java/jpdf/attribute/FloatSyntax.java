package jpdf.attribute;

import java.io.Serializable;

/**
 * The FloatSyntax class is the base of the attributes whose value is a float
 * (the float counterpart of javax.print.attribute.IntegerSyntax).
 */
public abstract class FloatSyntax implements Serializable, Cloneable
{
	private final float value;

	/**
	 * Constructs a float attribute with the given value.
	 */
	protected FloatSyntax(float value)
	{
		this.value = value;
	}

	/**
	 * Returns this attribute's float value.
	 */
	public float getValue()
	{
		return value;
	}

	public boolean equals(Object object)
	{
		return object != null && object.getClass() == getClass()
			&& Float.compare(((FloatSyntax) object).value, value) == 0;
	}

	public int hashCode()
	{
		return Float.floatToIntBits(value);
	}

	public String toString()
	{
		return String.valueOf(value);
	}
}
