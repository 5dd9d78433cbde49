package jpdf.diagnostics;

import jpdf.manage.ResourceAdministrator;

/**
 * The JpdfNotEnoughPageSpaceException is thrown when there is
 * not enough paper space available to fit the necessary components.
 */
public class JpdfNotEnoughPageSpaceException
    extends JpdfException
{
    /**
     * Constructor.
     */
    public JpdfNotEnoughPageSpaceException()
    {
	// The message is looked up at construction, so it uses the locale that is current at that
	// moment.
	super(ResourceAdministrator.getLocalizedString("msg.notEnoughPageSpace"));
    }

    /**
     * This method returns true if the message is localized.
     */
    public boolean isLocalized()
    {
	// Returns true because the message always comes from the resource lookup.
	return true;
    }

    /**
     * This exception is always a warning.
     */
    public boolean isWarning()
    {
	return true;
    }
}
