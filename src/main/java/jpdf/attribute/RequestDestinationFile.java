package jpdf.attribute;

import java.net.URI;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.URISyntax;

/**
 * The destination file chosen for the request. It is kept while printing to
 * file is switched off, when the standard Destination attribute is removed.
 */
public final class RequestDestinationFile extends URISyntax implements PrintRequestAttribute
{
	public RequestDestinationFile(URI uri)
	{
		super(uri);
	}

	public boolean equals(Object object)
	{
		// URISyntax equality compares only the URI. The instanceof check keeps a standard
		// Destination with the same URI from comparing equal.
		return object instanceof RequestDestinationFile && super.equals(object);
	}

	public Class<? extends Attribute> getCategory()
	{
		return RequestDestinationFile.class;
	}

	public String getName()
	{
		return "request-destination-file";
	}
}
