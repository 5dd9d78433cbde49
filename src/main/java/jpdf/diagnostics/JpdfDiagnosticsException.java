package jpdf.diagnostics;

import java.util.Vector;

/**
 * The JpdfDiagnosticsException collects the problems that one diagnostics
 * run found, each as a JpdfException.
 */
public class JpdfDiagnosticsException
    extends JpdfException
{
	/**
	 * Problems are kept in the order they were added, and each Vector call is synchronized.
	 */
	private final Vector jpdfExceptions = new Vector();

	/**
	 * Constructor.
	 */
	public JpdfDiagnosticsException()
	{
		super("The JPDF diagnostics found problems.");
	}

	/**
	 * Adds a problem found.
	 */
	public void addJpdfException(JpdfException jpdfException)
	{
		jpdfExceptions.add(jpdfException);
	}

	/**
	 * Returns the number of problems found.
	 */
	public int getJpdfExceptionCount()
	{
		return jpdfExceptions.size();
	}

	/**
	 * Returns the problems found, in the order they were added.
	 */
	public JpdfException[] getJpdfExceptionList()
	{
		// The array is newly built, so changing it leaves the collected problems untouched. With
		// no problems it has length zero.
		return (JpdfException[]) jpdfExceptions.toArray(new JpdfException[jpdfExceptions.size()]);
	}

	/**
	 * This method returns the explanations of all the problems found.
	 */
	public String getDetailedExplanation()
	{
		StringBuffer result = new StringBuffer(getMessage());

		// The result is HTML: the summary message, then one "<P>" paragraph per problem. With none
		// added, only the message remains.
		for (int i = 0; i < jpdfExceptions.size(); i++)
			result.append("<P>" + ((JpdfException) jpdfExceptions.get(i)).getDetailedExplanation());

		return result.toString();
	}
}
