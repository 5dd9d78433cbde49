package jpdf.diagnostics;

import javax.print.PrintService;

/**
 * The JpdfInvalidMinimumMarginsException signals invalid minimum margins
 * for a PrintService.
 */
public class JpdfInvalidMinimumMarginsException
    extends JpdfException
{
    /**
     * Constructor.
     */
    public JpdfInvalidMinimumMarginsException(PrintService  printer,
					      String   message,
					      boolean       isLocalized,
					      float         fixedMinimumMargin) {
	// The message is used as given; the isLocalized flag records whether it is already localized.
	super(message);
	this.PRINT_SERVICE = printer;
	this.localized = isLocalized;
	this.FIXED_MINIMUM_MARGIN = fixedMinimumMargin;
    }

    /**
     * This method returns true if the message is localized.
     */
    public boolean isLocalized()
    {
	return localized;
    }

    /**
     * This exception is always a warning.
     */
    public boolean isWarning() 
    {
	// Always a warning, so getTitle returns the warning title.
	return true;
    }

    public final PrintService PRINT_SERVICE;
    public final float FIXED_MINIMUM_MARGIN;
    private final boolean localized;
}
