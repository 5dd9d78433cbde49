/*
 * Runs diagnostics on the javax.print services and keeps their results in text files in the
 * working directory. runDiagnostics probes every service and runQuickDiagnostics probes only the
 * default one; both go through findBadPrintServices, gather each problem into one
 * JpdfDiagnosticsException and write report files. The names of failing services are saved one per
 * line, getBadPrintServiceNames reads them back, and unregisterBadPrintServices removes them from
 * PrintServiceRegistry. The class has no mutable fields, so the files on disk are its only shared
 * state. A diagnostics run must have written the bad-service file before an unregister call has
 * anything to remove.
 */
package jpdf.diagnostics;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.Media;

import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;

import priritec.gui.dialog.exception.AbstractExceptionDialog;
import priritec.system.utility.SystemUtility;

/**
 * The DiagnosticsManager is the static class that does some maintenance
 * and diagnostic tasks for the JPDF.  It handles the following functions:
 *  * Runs Diagnostics on the PrintServices in the current Environment.
 *  * Diagnoses problems with the PrintServices and generates
 *      JpdfDiagnosticsException exceptions for any issues it finds.
 *  * Removes problem PrintServices from the JVM's PrintServiceLookup cache.
 */
public class DiagnosticsManager
{

    /**
     * The private constructor blocks instantiation, because every member is static.
     */
    private DiagnosticsManager()
    {
    }

    /**
     * Builds an information String from the specified AttributeSet.
     * @param  attributes the AttributeSet to document.
     */
    public static String buildAttributeSetString(AttributeSet attributes)
    {
	// This is the same call that writeAttributeSetToFile writes, so this string and the file's
	// attribute section match.
	return PrintDebugger.buildPrintAttributeSetMessage(attributes,
							   false);
    }

    /**
     * Builds an information String describing the environment of JPDF.
     * @param  name a name or title that is placed at the top of the String.
     */
    public static String buildEnvironmentInfoString(String name)
    {
	// The capacity of 500 only sizes the buffer. The output is the name, a dashed rule, the
	// version line, then OS, runtime and time lines whose labels are padded so the colons line up.
	// The time is Date.toString of the moment of the call. The version literal matches the prefix
	// set in initialize.
	return (new StringBuffer(500))
	    .append(name).append("\n---------------------------------------\n")
	    .append("JPDF ").append("1.7.1")
	    .append('\n')

	    .append("Operating System: ")
	    .append(System.getProperty("os.name")).append(" ")
	    .append(System.getProperty("os.version"))
	    .append('\n')

	    .append("    Java Runtime: ")
	    .append(System.getProperty("java.vendor")).append(" ")
	    .append(System.getProperty("java.version"))
	    .append('\n')

	    .append("            Time: ")
	    .append(new Date()).append('\n')

	    .toString();
    }

    /**
     * This convenience method will place the specified String in the
     * system clipboard.  It handles any security violations that may occur.
     * @param   string  the String to place in the clipboard.
     */
    public static void copyToClipboard(String string)
    {
	// Creating the selection inside the try lets one catch cover every failure, such as a headless
	// or security-restricted environment.
	StringSelection  selection = null;

	try {
	    selection = new StringSelection(string);
	    // The null owner means nothing is notified when another program later replaces the
	    // clipboard contents.
	    Toolkit.getDefaultToolkit().getSystemClipboard()
		.setContents(selection, null);
	} catch (Throwable e) {
	    // Failures go to PrintManager.handleException rather than propagating, so callers never
	    // see an exception from this method.
	    PrintManager.handleException(e);
	}
    }

    /**
     * This method is called at startup to get the list of PrintServices
     * that have been previously deemed bad or problematic.  This method
     * reads them from a persistent storage file.
     */
    public static String[] getBadPrintServiceNames()
    {
	// Lines go into a growable Vector, and count tracks how many were kept so the typed array can
	// be sized exactly.
	Vector            list = new Vector(5);
	String            name;
	String[]          array = null;
	int               count = 0;

	try {
	    LineNumberReader reader
		= new LineNumberReader(new FileReader(BAD_PRINT_SERVICE_FILENAME));

	    while (true) {
		// readLine returns null at end of file, which is the only normal way out of this loop.
		name = reader.readLine();

		if (name == null)
		    break;

		// Blank or whitespace-only lines are skipped, such as the trailing empty line that
		// writeBadPrintServiceFile appends. Kept names are stored untrimmed.
		if (name.trim().length() > 0) {
		    list.add(name);
		    count++;
		}
	    }

	    // With no non-blank lines, array stays null, so callers must test for null rather than for
	    // an empty array.
	    if (count > 0)
		array = (String[]) list.toArray(new String[count]);

	    reader.close();

	} catch (Throwable t) {
	}

	// A missing or unreadable file also ends here with null, because the catch above swallows the
	// error.
	return array;
    }

    /**
     * Initializes the JPDF DiagnosticsManager.
     */
    public static void initialize()
    {
	// The prefix uses the same version literal as buildEnvironmentInfoString, so error dialogs and
	// report headers agree.
	AbstractExceptionDialog.setErrorInformationPrefix("JPDF 1.7.1");
    }

    /**
     * Runs diagnostics on the PrintServices in the current Environment.
     * Any errors found are returned in a JpdfDiagnosticsException.
     * This method also persistently saves information on any problem
     * PrintServices that are found.
     */
    public static JpdfDiagnosticsException runDiagnostics()
    {
	PrintService[]                    list = null;
	JpdfDiagnosticsException          broadException = new JpdfDiagnosticsException();
	String                            serviceName = null;
	JpdfPrintServiceDiagnosticException[]  badPrinters = null;
	boolean                           noPrinter = false;
	int                               printerProblemCount = 0;

	// Console output is the progress trace; the dots and "Bad Printer" lines follow it.
	System.out.println("Running JPDF Diagnostics");

	try {
	    // Null flavor and null attributes ask PrintServiceLookup for every installed service, with
	    // no filtering.
	    list = PrintServiceLookup.lookupPrintServices(null, null);
	    noPrinter = (list == null || list.length == 0);

	    // With no services, a single no-service exception is recorded and no probing is done.
	    if (noPrinter) {
		broadException.addJpdfException(new JpdfNoPrintServiceException());
	    }
	    else {
		// findBadPrintServices returns null when every service passes, so the block below runs
		// only when at least one failed.
		badPrinters = findBadPrintServices(list);
		if (badPrinters != null) {
		    printerProblemCount = badPrinters.length;
		    for (int i = 0; i < badPrinters.length; i++) {
			serviceName = badPrinters[i].PRINT_SERVICE.getName();
			System.out.println("  >>>[DiagnosticsManager] Bad Printer: " + serviceName);
			broadException.addJpdfException(badPrinters[i]);
		    }
		    // The bad-service file is overwritten with only this run's failures. A run with no
		    // failures leaves the previous file untouched.
		    writeBadPrintServiceFile(badPrinters);
		}
	    }
	} catch (Throwable t) {
	    // Any throwable from lookup or probing becomes an unexpected-exception entry, and problems
	    // already added before it are kept.
	    broadException.addJpdfException(new JpdfUnexpectedException(t));
	}

	// The full per-service report is written only when probing found at least one bad service.
	if (printerProblemCount > 0)
	    writePrintServiceDiagnosticsFile();

	// Returning null signals "no problems". A non-empty result is also dumped to the error
	// diagnostics file before it is returned.
	if (broadException.getJpdfExceptionCount() == 0) {
	    broadException = null;
	    System.out.println("  No problems found.");
	} else
	    writeErrorDiagnosticsFile(broadException);

	return broadException;
    }

    /**
     * Analyzes only the default PrintService in the  current Environment.
     * Any errors found are returned in a JpdfDiagnosticsException.
     * This method also persistently saves information on any problem
     * PrintServices that are found.
     */
    public static JpdfDiagnosticsException runQuickDiagnostics()
    {
	// This follows the same flow as runDiagnostics, but only one service is probed.
	PrintService[]                    list = null;
	PrintService                      listedPrinter = null;
	JpdfDiagnosticsException          broadException = new JpdfDiagnosticsException();
	String                            serviceName = null;
	JpdfPrintServiceDiagnosticException[]  badPrinters = null;
	boolean                           noPrinter = false;
	int                               printerProblemCount = 0;

	System.out.println("Running JPDF Quick Diagnostics");

	try {
	    // Make sure there are valid printers.
	    list = PrintServiceLookup.lookupPrintServices(null, null);
	    noPrinter = (list == null || list.length == 0);

	    if (noPrinter) {
		broadException.addJpdfException(new JpdfNoPrintServiceException());
	    }
	    else {
		// The registry's default is preferred; when it returns null, the first looked-up service
		// stands in, which is safe because the list is known non-empty here.
		listedPrinter = PrintServiceRegistry.lookupDefaultPrintService();
		if (listedPrinter == null)
		    listedPrinter = list[0];

		// Wrapping the one service in an array lets findBadPrintServices be reused unchanged.
		PrintService[]  defaultList = {listedPrinter};

		badPrinters = findBadPrintServices(defaultList);
		if (badPrinters != null) {
		    printerProblemCount = badPrinters.length;
		    for (int i = 0; i < badPrinters.length; i++) {
			serviceName = badPrinters[i].PRINT_SERVICE.getName();
			System.out.println("  >>>[DiagnosticsManager] Bad Printer: " + serviceName);
			broadException.addJpdfException(badPrinters[i]);
		    }
		    writeBadPrintServiceFile(badPrinters);
		}
	    }
	} catch (Throwable t) {
	    broadException.addJpdfException(new JpdfUnexpectedException(t));
	}

	if (printerProblemCount > 0)
	    writePrintServiceDiagnosticsFile();

	if (broadException.getJpdfExceptionCount() == 0) {
	    broadException = null;
	    System.out.println("  No problems found.");
	} else
	    writeErrorDiagnosticsFile(broadException);

	return broadException;
    }

    /**
     * Removes any problem PrintServices from the JVM's internal PrintService
     * cache.  This goes through the persistent storage of these PrintServices
     * and removes them if they are in the current PrintService cache.
     */
    public static void unregisterBadPrintServices()
    {
	// Null means either that no bad-service file exists or that it held only blank lines; in both
	// cases nothing is unregistered.
	String[]   names = getBadPrintServiceNames();
	int        removeCount = 0;

	if (names == null)
	    return;

	// The current number of installed services is the limit used in the guard below.
	int totalCount = PrintServiceLookup.lookupPrintServices(null, null).length;

	// Only unregister when at least one PrintService would remain.
	if (names.length < totalCount) {
	    for (int i = 0; i < names.length; i++) {
		System.out.println("  >>>[DiagnosticsManager] Unregister Printer: " + names[i]);
		// Removal is by name through PrintServiceRegistry, and the stored untrimmed line is passed
		// as it is.
		PrintServiceRegistry.unregisterPrintService(names[i]);
	    }
	}
    }

    /**
     * Writes the specified AttributeSet to the specified filename.
     * @param   attributes  the AttributeSet to document.
     * @param   filename    the file to which the information is written.
     */
    public static void writeAttributeSetToFile(AttributeSet attributes,
					       String       filename)
    {
	// Creating, writing and closing each have their own try, so the console message says which
	// step failed and the method returns early.
	FileWriter writer = null;

	try {
	    writer = new FileWriter(filename);
	} catch (Throwable t) {
	    System.out.println("\n*** ERROR: Could not create file: "
			       + filename + "\n   " + t);
	    return;
	}

	// The message uses print without a newline, so "Done." or an error message finishes the same
	// console line.
	System.out.print("\n  Writing Attribute Set File: " + filename);

	try {
	    writeDiagnosticsHeader(writer, "JPDF Print Attribute Set File");
	    writer.write("\nAttribute Set\n======================");
	    writer.write(PrintDebugger.buildPrintAttributeSetMessage(attributes, false));
	} catch (IOException e) {
	    System.out.println("\n*** ERROR: Could not write to file: " + filename
			       + "\n   " + e);
	    return;
	} catch (Throwable t) {
	    System.out.println("\n*** ERROR: " + SystemUtility.getThrowableStackTrace(t, 10, true));
	    return;
	}

	try {
	    writer.close();
	} catch (IOException e) {
	    System.out.println("\n*** ERROR: Could not close the file: " + filename
			       + "\n   " + e);
	    return;
	}

	System.out.println("\n  Done. \n");
    }

    /**
     * Writes the current information about all PrintServices to the
     * file JPDF_PrintService_diagnostics.txt.
     */
    public static void writePrintServiceDiagnosticsFile()
    {	
	FileWriter  writer = null;
	PrintService[]  list = null;
	// A time-only MEDIUM format stamps each section, and a new Date is taken per section, so the
	// file shows how long each query took.
	DateFormat  df = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	Date        date = new Date();

	try {
	    writer = new FileWriter(PRINT_SERVICE_DIAGNOSTICS_FILENAME);
	} catch (Throwable t) {
	    System.out.println("\n*** ERROR: Could not create Diagnostic File: "
			       + PRINT_SERVICE_DIAGNOSTICS_FILENAME + "\n   " + t);
	    return;
	}

	System.out.print("\n  Writing Diagnostic File: "
			 + PRINT_SERVICE_DIAGNOSTICS_FILENAME);

	try {
	    writeDiagnosticsHeader(writer, "JPDF Print Service Diagnostics");

	    // A null default is written as "<None>" rather than failing the report.
	    PrintService defaultService = PrintServiceRegistry.lookupDefaultPrintService();
	    String defaultPrinter = "<None>";
	    if (defaultService != null)
		defaultPrinter = defaultService.getName();

	    writer.write((new StringBuffer("\n["))
			 .append(df.format(date)).append("] ")
			 .append("Platform Default Printer: ").append(defaultPrinter)
			 .append('\n')
			 .toString());


	    try {
		// The list comes from PrintServiceRegistry, while findBadPrintServices probed the
		// PrintServiceLookup list.
		list = PrintServiceRegistry.lookupPrintServices(null, null);
	    } catch (Throwable t) {
		System.out.println("\n*** ERROR: Could not get printer list. \n   " + t);
		return;
	    }

	    // An empty list stops the report after the header and default-printer line.
	    if (list == null || list.length == 0) {
		System.out.println("\n*** ERROR: Empty printer list. ");
		return;
	    }

	    writer.write((new StringBuffer("\n["))
			 .append(df.format(new Date())).append("] ")
			 .append("Printer List")
			 .append("\n================================")
			 .append('\n')
			 .toString());

	    // The printer list text itself is built by LogPanel; this method only adds the section
	    // headings.
	    writer.write(LogPanel.buildPrinterListString());

	    System.out.print("\n    >Printer List.");

	    writer.write((new StringBuffer("\n\n["))
			 .append(df.format(new Date())).append("] ")
			 .append("Supported Print Attributes")
			 .append("\n================================")
			 .toString());

	    System.out.print("\n    >Print Attributes ");
	    // Three separate passes over the list group the report by kind (attributes, media,
	    // flavors) rather than by printer. Each service prints one dot as progress.
	    for (int i = 0; i < list.length; i++) {
		System.out.print(".");
		writer.write((new StringBuffer("\n\n  ["))
			     .append(df.format(new Date())).append("] ")
			     .append(list[i].getName())
			     .append("\n  ----------------------------------")
			     .toString());

		writer.write(LogPanel.buildPrinterSupportedAttributesString(list[i],
									    false));
	    }

	    writer.write((new StringBuffer("\n\n["))
			 .append(df.format(new Date())).append("] ")
			 .append("Supported Media")
			 .append("\n================================")
			 .toString());
	    System.out.print("\n    >Supported Media ");

	    for (int i = 0; i < list.length; i++) {
		System.out.print(".");
		writer.write((new StringBuffer("\n\n  ["))
			     .append(df.format(new Date())).append("] ")
			     .append(list[i].getName())
			     .append("\n  ----------------------------------")
			     .toString());
		writer.write(LogPanel.buildPrinterSupportedMediaString(list[i], false));
	    }

	    writer.write((new StringBuffer("\n\n["))
			 .append(df.format(new Date())).append("] ")
			 .append("Supported Doc Flavors")
			 .append("\n================================")
			 .toString());
	    System.out.print("\n    >Doc Flavors ");
	    for (int i = 0; i < list.length; i++) {
		System.out.print(".");
		writer.write((new StringBuffer("\n\n  ["))
			     .append(df.format(new Date())).append("] ")
			     .append(list[i].getName())
			     .append("\n  ----------------------------------")
			     .toString());
		writer.write(LogPanel.buildPrinterSupportedDocFlavorsString(list[i],
									    false));
	    }

	    writer.write("\n\n[" + df.format(new Date())
			 + "] " + "* * *  END  * * *\n\n");
	    writer.close();
	}
 catch (IOException e) {
	    System.out.println("\n*** ERROR: Could not write to Diagnostic File: "
			       + PRINT_SERVICE_DIAGNOSTICS_FILENAME + "\n   " + e);
	    return;
	} catch (Throwable t) {
	    System.out.println("\n*** ERROR: " + SystemUtility.getThrowableStackTrace(t, 10, true));
	    return;
	}

	try {
	    writer.close();
	} catch (IOException e) {
	    System.out.println("\n*** ERROR: Could not close the Diagnostic File: "
			       + PRINT_SERVICE_DIAGNOSTICS_FILENAME + "\n   " + e);
	    return;
	}

	System.out.println("\n  Done. \n");
    }

    /**
     * Writes the current information about the specified PrintService to the
     * file JPDF_PrintService_diagnostics.txt.
     */
    public static void writePrintServiceDiagnosticsFile(PrintService printer)
    {	
	// This uses the same file name as the all-services version, so each call replaces whichever
	// report was written last.
	FileWriter  writer = null;
	DateFormat  df = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	Date        date = new Date();

	try {
	    writer = new FileWriter(PRINT_SERVICE_DIAGNOSTICS_FILENAME);
	} catch (Throwable t) {
	    System.out.println("\n*** ERROR: Could not create Diagnostic File: "
			       + PRINT_SERVICE_DIAGNOSTICS_FILENAME + "\n   " + t);
	    return;
	}

	System.out.print("\n  Writing Diagnostic File: "
			 + PRINT_SERVICE_DIAGNOSTICS_FILENAME);

	try {
	    writeDiagnosticsHeader(writer, "JPDF Print Service Diagnostics");

	    // A null printer fails here with a NullPointerException, which the Throwable branch below
	    // reports as a stack trace.
	    String printerName = printer.getName();

	    writer.write((new StringBuffer("\n["))
			 .append(df.format(date)).append("] ")
			 .append("Printer: ").append(printerName)
			 .append('\n')
			 .toString());

	    writer.write((new StringBuffer("\n\n["))
			 .append(df.format(new Date())).append("] ")
			 .append("Supported Print Attributes")
			 .append("\n================================")
			 .toString());

	    System.out.print("\n    >Print Attributes ");
	    writer.write(LogPanel.buildPrinterSupportedAttributesString(printer,
									false));

	    writer.write((new StringBuffer("\n\n["))
			 .append(df.format(new Date())).append("] ")
			 .append("Supported Media")
			 .append("\n================================")
			 .toString());
	    System.out.print("\n    >Supported Media ");

	    writer.write(LogPanel.buildPrinterSupportedMediaString(printer, false));

	    writer.write((new StringBuffer("\n\n["))
			 .append(df.format(new Date())).append("] ")
			 .append("Supported Doc Flavors")
			 .append("\n================================")
			 .toString());
	    System.out.print("\n    >Doc Flavors ");
	    System.out.print(".");
	    writer.write(LogPanel.buildPrinterSupportedDocFlavorsString(printer,
									false));

	    writer.write("\n\n[" + df.format(new Date())
			 + "] " + "* * *  END  * * *\n\n");
	    writer.close();
	}
 catch (IOException e) {
	    System.out.println("\n*** ERROR: Could not write to Diagnostic File: "
			       + PRINT_SERVICE_DIAGNOSTICS_FILENAME + "\n   " + e);
	    return;
	} catch (Throwable t) {
	    System.out.println("\n*** ERROR: " + SystemUtility.getThrowableStackTrace(t, 10, true));
	    return;
	}

	try {
	    writer.close();
	} catch (IOException e) {
	    System.out.println("\n*** ERROR: Could not close the Diagnostic File: "
			       + PRINT_SERVICE_DIAGNOSTICS_FILENAME + "\n   " + e);
	    return;
	}

	System.out.println("\n  Done. \n");
    }

    private static JpdfPrintServiceDiagnosticException[] findBadPrintServices(PrintService[] list)
    {
	// Each service is probed with three javax.print queries, and a service counts as bad when any
	// of them throws.
	JpdfPrintServiceDiagnosticException[] result = null;
	JpdfPrintServiceDiagnosticException badException = null;
	PrintService                  svc = null;
	Vector                        errors = new Vector(5);
	int                           count = 0;
	System.out.print("  ");


	for (int i = 0; i < list.length; i++) {
	    try {
	        System.out.print(".");
		// svc is assigned before the queries run, so the exception built in the catch refers to
		// the service that failed, not to the previous one.
		svc = list[i];
		// Media with null flavor and attributes asks for every supported media value, which forces
		// the service to query its device.
		svc.getSupportedAttributeValues(Media.class, null, null);
		svc.getSupportedDocFlavors();
		svc.getSupportedAttributeCategories();
	    } catch (Throwable t) {
		badException = new JpdfPrintServiceDiagnosticException(svc, t);
		errors.add(badException);
		count++;
	    }
	}

	System.out.println();

	// For example, with four services where only the second throws, count is 1 and the result
	// holds one exception wrapping list[1]. When none throw, the result is null.
	if (count > 0)
	    result = (JpdfPrintServiceDiagnosticException[]) errors.toArray(new JpdfPrintServiceDiagnosticException[count]);

	return result;
    }

    /**
     * The file holds one name per line plus a final empty line, which getBadPrintServiceNames
     * skips. Any error is swallowed, so the list may go unsaved.
     */
    private static void writeBadPrintServiceFile(JpdfPrintServiceDiagnosticException[] errors)
    {
	FileWriter writer = null;

	try {
	    writer = new FileWriter(BAD_PRINT_SERVICE_FILENAME);
	    for (int i=0; i<errors.length; i++)
		writer.write(errors[i].PRINT_SERVICE.getName() + "\n");
	    writer.write("\n");
	    writer.close();

	} catch (Throwable t) {
	}
    }

    private static void writeErrorDiagnosticsFile(JpdfDiagnosticsException broadException)
    {
	// The header and one stack trace per recorded exception go into the error diagnostics file.
	JpdfException[] jpdfExceptionList = broadException.getJpdfExceptionList();
	Throwable  trace = null;
	PrintWriter writer = null;

	try {
	    writer = new PrintWriter(new FileWriter(ERROR_DIAGNOSTICS_FILENAME));
	} catch (Throwable t) {
	    System.out.println("\n*** ERROR: Could not create Diagnostic File: "
			       + ERROR_DIAGNOSTICS_FILENAME + "\n   " + t);
	    return;
	}

	System.out.print("\n  Writing Diagnostic File: "
			 + ERROR_DIAGNOSTICS_FILENAME);

	try {
	    writeDiagnosticsHeader(writer, "JPDF Error Diagnostics");
	    int cnt = jpdfExceptionList.length;
	    for (int i=0; i<cnt; i++) {
		writer.write("\n");
		// Unexpected exceptions get their own message as a heading, and the trace of the throwable
		// they wrap is printed instead of the wrapper's. Other exceptions print their own trace.
		if (jpdfExceptionList[i] instanceof JpdfUnexpectedException) {
		    trace = ((JpdfUnexpectedException) jpdfExceptionList[i]).getCause();
		    writer.write(jpdfExceptionList[i] + "\n----------------------------------------------\n");
		} else {
		    trace = jpdfExceptionList[i];
		}

		// The trace goes to the file through the PrintWriter, not to the console.
		trace.printStackTrace(writer);
	    }

	    writer.close();
	}
 catch (IOException e) {
	    System.out.println("\n*** ERROR: Could not write to Diagnostic File: "
			       + ERROR_DIAGNOSTICS_FILENAME + "\n   " + e);
	    return;
	} catch (Throwable t) {
	    System.out.println("\n*** ERROR: " + SystemUtility.getThrowableStackTrace(t, 10, true));
	    return;
	}

	System.out.println("\n  Done. \n");
    }

    /**
     * Every report file starts with the same environment block, with name as its title.
     */
    private static void writeDiagnosticsHeader(Writer writer, String name)
	throws IOException
    {
	writer.write(buildEnvironmentInfoString(name));
    }

    /**
     * These are relative names, so each file is created or read in the process's current working
     * directory.
     */
    private final static String  BAD_PRINT_SERVICE_FILENAME   = "JPDF_BadPrintService.txt";
    /**
     * The error diagnostics file is overwritten by each run that finds a problem.
     */
    private final static String  ERROR_DIAGNOSTICS_FILENAME   = "JPDF_error_diagnostics.txt";
    /**
     * Both writePrintServiceDiagnosticsFile overloads write to this one file.
     */
    private final static String  PRINT_SERVICE_DIAGNOSTICS_FILENAME   = "JPDF_PrintService_diagnostics.txt";
}
