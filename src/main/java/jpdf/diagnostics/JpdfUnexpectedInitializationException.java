package jpdf.diagnostics;

/**
 * The JpdfUnexpectedInitializationException wraps an unexpected Throwable
 * thrown while the JPDF environment is initialized.
 */
public class JpdfUnexpectedInitializationException
    extends JpdfUnexpectedException
{
	/**
	 * Constructor that builds the exception from the wrapped Throwable.
	 */
	public JpdfUnexpectedInitializationException(Throwable trace)
	{
		// trace must not be null. Only its class name enters the message, not its own message.
		super("Unexpected exception thrown while initializing the JPDF environment: \n\t  "
		      + trace.getClass().getName(),
		      trace);
	}
}
