package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

/**
 * The media size name asked for by the request.
 */
public final class RequestMediaSizeName implements PrintRequestAttribute
{
	private final MediaSizeName value;

	public RequestMediaSizeName(MediaSizeName value)
	{
		this.value = value;
	}

	/**
	 * Returns the media size name.
	 */
	public MediaSizeName getValue()
	{
		return value;
	}

	/**
	 * Returns the media size of the given name; US letter when the name has no
	 * registered media size.
	 */
	public static MediaSize getMediaSize(MediaSizeName mediaSizeName)
	{
		MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);

		// A name with no registered MediaSize falls back to US letter rather than returning null,
		// so callers always get a size.
		return (mediaSize == null) ? MediaSize.NA.LETTER : mediaSize;
	}

	public boolean equals(Object object)
	{
		// Equality and the hash go by the wrapped name only, so two instances for the same name
		// are interchangeable in a set.
		return object instanceof RequestMediaSizeName && value.equals(((RequestMediaSizeName) object).value);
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
		return RequestMediaSizeName.class;
	}

	public String getName()
	{
		return "request-media-size-name";
	}
}
