package jpdf.diagnostics;

import priritec.system.utility.SystemUtility;

/**
 * The JpdfUnsupportedJreVersionException is thrown during JPDF initialization
 * to signal that the version of the executing JRE (Java Runtime Environment)
 * is below the minimum required for JPDF system specifications.
 */
public class JpdfUnsupportedJreVersionException
    extends JpdfInitializationException
{
    /**
     * Constructor.
     */
    public JpdfUnsupportedJreVersionException()
    {
	// The version in this message must match the threshold used in isJreVersionSupported.
	super("The JPDF requires JRE version 1.4 or greater.");
    }

    /**
     * This method returns an extended explanation of this exception, suitable
     * for display within a technical error panel to the user.
     */
    public String getDetailedExplanation()
    {
	// The running version is read from java.vm.version, the same family of property that the check
	// relies on.
	return "The JPDF (Java Print Dialog Framework) requires JRE (Java Runtime Environment)"
	    + " version 1.4 or greater.\n"
	    + "The executing JRE Version is: " + System.getProperty("java.vm.version");
    }

    /**
     * This static method is meant to be invoked at initialization time
     * to determine if the version of the executing JRE (Java Runtime Environment)
     * is above the minimum version required for JPDF operation (currently
     * version 1.4).
     */
    public static boolean isJreVersionSupported()
    {
	// The version is compared as a float, so the threshold is written as 1.4F.
	return (SystemUtility.isVmVersionOrLater(1.4F));
    }
}
