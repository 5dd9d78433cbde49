package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The print-to-file choice of the request: TRUE prints to the destination file, FALSE to the printer.
 */
public final class RequestFileDestination extends BooleanSyntax implements PrintRequestAttribute
{
	public static final RequestFileDestination TRUE = new RequestFileDestination(true);

	public static final RequestFileDestination FALSE = new RequestFileDestination(false);

	/**
	 * The constructor is private, so TRUE and FALSE are the only instances. There is no static
	 * lookup with a default here.
	 */
	private RequestFileDestination(boolean value)
	{
		super(value);
	}

	public Class<? extends Attribute> getCategory()
	{
		return RequestFileDestination.class;
	}

	public String getName()
	{
		return "request-file-destination";
	}
}
