package jpdf.diagnostics;

/**
 * The JpdfUnexpectedException wraps an unexpected Throwable thrown
 * while attempting a JPDF operation.
 */
public class JpdfUnexpectedException
    extends JpdfException
{
    /**
     * Constructor that builds an unexpected exception from
     * a wrapped Throwable.
     */
    public JpdfUnexpectedException(Throwable trace) {
	// Only the class name of trace goes into the message; its own message appears in
	// getDetailedExplanation. trace must not be null.
	super("Unexpected exception thrown while attempting a JPDF operation: \n\t  "
	      + trace.getClass().getName(),
	      trace);
    }

    /**
     * Constructor that builds an unexpected exception from
     * a wrapped Throwable with the specified error message.
     */
    public JpdfUnexpectedException(String errMsg, Throwable trace) {
	super(errMsg, trace);
    }

    /**
     * This method returns an extended explanation of this exception, suitable
     * for display within a technical error panel to the user.
     */
    public String getDetailedExplanation()
    {
	Throwable t = getCause();

	// The cause is embedded as HTML without escaping, so any markup characters in its text pass
	// through.
	return "The following unexpected exception was thrown while attempting a JPDF operation: "
	    + "<P><CODE>&nbsp;&nbsp;" + t + "</CODE>";
    }

    /**
     * This method returns an extended explanation of the problem, including
     * the stacktrace of the causing exception up to the given depth.
     */
    public String getDetailedExplanation(boolean printStackTrace, int depth)
    {
	Throwable t = getCause();

	// The stack printed here is the cause's, not this wrapper's, because the wrapper's frames
	// would only point at the point of wrapping.
	return "The following unexpected exception was thrown while attempting a JPDF operation: "
	    + "<P><CODE><B>&nbsp;&nbsp;<U>" + t + "</U></B>"
	    + getExceptionTraceHtml(t, depth)
	    + "</CODE>";
    }
}
