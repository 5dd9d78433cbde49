package jpdf.diagnostics;

import javax.print.PrintService;

/**
 * The JpdfPrintServiceDiagnosticException signals a PrintService that failed
 * the diagnostics: it threw while being asked for its media, flavors or
 * attribute categories.
 */
public class JpdfPrintServiceDiagnosticException
    extends JpdfUnexpectedException
{
	/**
	 * Constructor.
	 */
	public JpdfPrintServiceDiagnosticException(PrintService printService, Throwable trace)
	{
		// printService must not be null, because its name is read here and again in
		// getDetailedExplanation.
		super("Print Service failed the JPDF diagnostics: " + printService.getName(), trace);

		this.PRINT_SERVICE = printService;
	}

	/**
	 * This method returns an extended explanation of this exception, suitable
	 * for display within a technical error panel to the user.
	 */
	public String getDetailedExplanation()
	{
		// The cause's toString goes into the HTML, giving its class and message.
		return "The Print Service <B>" + PRINT_SERVICE.getName()
		    + "</B> failed the JPDF diagnostics and will not be used. It threw: "
		    + "<P><CODE>&nbsp;&nbsp;" + getCause() + "</CODE>";
	}

	public final PrintService PRINT_SERVICE;
}
