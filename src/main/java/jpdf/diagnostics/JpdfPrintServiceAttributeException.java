package jpdf.diagnostics;

import javax.print.PrintService;

/**
 * The JpdfPrintServiceAttributeException is thrown whenever an exception
 * occurs when attempting to get a feature or info from the PrintService.
 */
public class JpdfPrintServiceAttributeException
    extends JpdfUnexpectedException
{
    /**
     * Constructor.
     */
    public JpdfPrintServiceAttributeException(PrintService printerName,
					      Class           attributeClass,
					      Throwable       trace,
					      boolean         isWarning) {
	// printerName and attributeClass must not be null, because both are dereferenced while
	// building the message.
	super("Unexpected exception thrown while obtaining Print Service info: " + printerName.getName() + "\n"
				    + "  Error occurred attempting to get the value of the "
				    + attributeClass.getName() + " attribute.",
				    trace);

	this.PRINT_SERVICE = printerName;
	this.ATTRIBUTE_CLASS = attributeClass;
	this.warning = isWarning;
    }

    /**
     * Returns whether this exception was created as a warning.
     */
    public boolean isWarning() 
    {
	// The warning level is chosen by the caller, unlike most subclasses, which fix it.
	return warning;
    }

    public final PrintService PRINT_SERVICE;
    public final Class ATTRIBUTE_CLASS;
    private final boolean warning;
}
