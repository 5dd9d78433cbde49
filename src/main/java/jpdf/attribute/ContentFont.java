package jpdf.attribute;

import java.awt.Font;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The font the (text) content is printed with.
 */
public final class ContentFont implements PrintRequestAttribute
{
	private final Font value;

	/**
	 * The font must be non-null, since equals, hashCode and toString dereference it.
	 */
	public ContentFont(Font value)
	{
		this.value = value;
	}

	/**
	 * Returns the font.
	 */
	public Font getValue()
	{
		return value;
	}

	/**
	 * Returns the content font in the set, or defaultFont when the attribute is
	 * absent or the set is null.
	 */
	public static Font getFont(AttributeSet set, Font defaultFont)
	{
		ContentFont contentFont = (set == null) ? null : (ContentFont) set.get(ContentFont.class);

		// A ContentFont holding a null font returns null here, not defaultFont.
		return (contentFont == null) ? defaultFont : contentFont.getValue();
	}

	public boolean equals(Object object)
	{
		return object instanceof ContentFont && value.equals(((ContentFont) object).value);
	}

	public int hashCode()
	{
		return value.hashCode();
	}

	public String toString()
	{
		return value.toString();
	}

	public Class<? extends Attribute> getCategory()
	{
		return ContentFont.class;
	}

	public String getName()
	{
		return "content-font";
	}
}
