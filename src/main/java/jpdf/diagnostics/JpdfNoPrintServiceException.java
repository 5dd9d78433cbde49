package jpdf.diagnostics;

/**
 * The JpdfNoPrintServiceException signals that no print service (printer)
 * is installed, or that there is no default print service.
 */
public class JpdfNoPrintServiceException
    extends JpdfInitializationException
{
	/**
	 * Constructor.
	 */
	public JpdfNoPrintServiceException()
	{
		super("No print service is available.");
	}

	/**
	 * This method returns an extended explanation of this exception, suitable
	 * for display within a technical error panel to the user.
	 */
	public String getDetailedExplanation()
	{
		// This covers both cases, no printer installed and no default printer. The text is plain,
		// with no HTML tags.
		return "No print service (printer) is available to JPDF. "
		    + "At least one printer must be installed, and one of them must be the default printer.";
	}
}
