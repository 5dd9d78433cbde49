package jpdf.diagnostics;

/**
 * The JpdfInitializationException is the base of the exceptions thrown while
 * the JPDF environment is initialized.
 */
public class JpdfInitializationException
    extends JpdfException
{
	/**
	 * A constructor that takes a String message.
	 */
	public JpdfInitializationException(String message)
	{
		// This only sets the message; no cause is attached here.
		super(message);
	}
}
