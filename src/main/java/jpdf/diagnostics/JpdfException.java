package jpdf.diagnostics;

import priritec.system.manage.Diagnostic;

/**
 * The JpdfException class is the abstract class which is the basis of the
 * JPDF exceptions.  In addition to normal Exception functionality, it
 * implements the Diagnostic interface.
 */
public abstract class JpdfException
    extends Exception

    implements Diagnostic
{
    /**
     * The no-parameter JpdfException constructor.
     */
    public JpdfException()
    {
	super();
    }

    /**
     * A constructor that takes a String message.
     */
    public JpdfException(String message)
    {
	super(message);
    }

    /**
     * A constructor that takes a String message and Throwable.
     */
    public JpdfException(String message, Throwable cause)
    {
	super(message, cause);
    }

    /**
     * This method returns a String that gives an extended explanation of
     * the problem.
     */
    public String getDetailedExplanation()
    {
	// By default this returns only the message; subclasses override it to add detail.
	return getMessage();
    }

    /**
     * This method returns a String that gives an extended explanation of
     * the problem, and optionally will include the stacktrace of this
     * exception.
     */
    public String getDetailedExplanation(boolean printStackTrace, int depth)
    {
	String result = getDetailedExplanation();

	// The result is HTML, so the trace is wrapped in markup meant for an HTML-capable error panel.
	if (printStackTrace)
	    result = result + "<HR><CODE>"
		+ getExceptionTraceHtml(this, depth)
		+ "</CODE>";

	return result;
    }

    /**
     * Returns the title of the exception.
     */
    public String getTitle()
    {
	// The title follows isWarning(), so subclasses that override isWarning get the warning title
	// without further changes.
	return (isWarning() ? "System Warning"
		            : "System Critical Error");
    }

    /**
     * This method returns true when getLocalizedMessage() will return a
     * message that is localized.
     */
    public boolean isLocalized()
    {
	return false;
    }

    /**
     * This method can be used to make an exception more informational, meaning
     * that it should be treated as a problem, but not necessarily a critical
     * error.
     */
    public boolean isWarning()
    {
	return false;
    }

    protected static String getExceptionTraceHtml(Throwable t)
    {
	// A depth of 999 effectively prints the whole stack.
	return getExceptionTraceHtml(t, 999);
    }

    protected static String getExceptionTraceHtml(Throwable t, int printLevel)
    {
	// Analyze the call stack
	StackTraceElement[]  traceArray = t.getStackTrace();
	int                  traceLength = traceArray.length;
	StringBuffer         traceBuffer = null;
	StackTraceElement    traceElement = null;

	// For example, with a 30-frame stack and printLevel 10, ten frames are printed, followed by
	// "... 20 more".
	traceLength = Math.min(traceLength, printLevel);

	// About 100 characters are reserved per frame; the buffer grows as needed if lines are longer.
	traceBuffer = new StringBuffer(100*traceLength);

	for (int i=0; i<traceLength; i++)
	    traceBuffer.append("<BR>&nbsp;&nbsp;&nbsp;&nbsp;" + traceArray[i].toString());

	if (traceLength < traceArray.length)
	    traceBuffer.append("<BR>&nbsp;&nbsp;&nbsp;&nbsp;... "
			       + (traceArray.length - traceLength) + " more");

	return traceBuffer.toString();
    }

    protected static StackTraceElement getExceptionTraceLastElement(Throwable t)
    {
	StackTraceElement[]  traceArray = t.getStackTrace();
	StackTraceElement    traceElement = null;
	// Returns null when the stack trace is empty.
	if (traceArray.length > 0)
	    traceElement = traceArray[0];

	return traceElement;
    }
}
