package jpdf.manage;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JFrame;

import jpdf.ability.Selector;
import jpdf.printer.AbstractPrinter;
import jpdf.wrap.PageStatusPrintableWrapper;

/**
  * <p>
  * A facade for customizing printing using {@link PrintManager}.
  * It provides a more familiar interface into the printing customization features of JPDF
  * from the other utility classes provided.
  * </p>
  */
public class PrintCustomizationFacade
{
    /**
     * Only static members are offered, so the class is never instantiated.
     */
    private PrintCustomizationFacade () {};

    /**
      * Adds an observer that is notified whenever a print job is submitted
      * and whenever a print job is finished.
      *
      * @param observer The print job observer to add
      */
    public static void addPrintJobObserver (final PrintJobObserver observer)
    {
        PrintJobAdministrator.addJobObserver (observer);
    } // addPrintJobObserver

    /**
      * Adds an observer that gets notified on status updates encountered in
      * the printing process.
      *
      * @param observer The print job status observer that is called back on status events
      */
    public static void addPrintJobStatusObserver (final PrintJobStatusObserver observer)
    {
        PrintJobAdministrator.addJobStatusObserver (observer);
    } // addPrintJobStatusObserver

    /**
      * Convenience method for configuring deadlock detection with the default settings.
      *
      * @param selector The mechanism deciding which print job(s) this deadlock detection is enabled for
      */
    public static void configureForDeadlockDetection (final Selector selector)
    {
        // Defaults are enabled, no logging and no thread dump; the null message makes the
        // administrator substitute its default deadlock message.
        configureForDeadlockDetection (selector, true, false, false, (String)null);
    } // configureForDeadlockDetection

    /**
      * Method for configuring deadlock detection settings.
      *
      * @param selector      The mechanism deciding which job(s) this deadlock detection is enabled for
      * @param enabled       The boolean value for turning on or off deadlock detection
      * @param logging       The boolean value for turning on or off deadlock detection logging
      * @param dumpThreads   The boolean value for dumping the running threads
      * @param message       The message used to notify the user of a potential deadlock;
      *                      the default message is used when <code>null</code>
      */
    public static void configureForDeadlockDetection (
        final Selector selector,
        final boolean  enabled,
        final boolean  logging,
        final boolean  dumpThreads,
        final String   message )
    {
        PrintJobAdministrator.configureDeadlockDetection (
            selector, enabled, logging, dumpThreads, message );
    } // configureForDeadlockDetection

    /**
      * Convenience method for turning on basic logging of printing
      * events to <code>System.out</code>.
      *
      * @see #configureToLogPrintingEvents(PrintStream)
      */
    public static void configureToLogPrintingEvents ()
    {
        configureToLogPrintingEvents (System.out);
    } // configureToLogPrintingEvents

    /**
      * Turns on basic logging of printing events to the given file.
      *
      * @param filename The filename to log the events
      * @see #configureToLogPrintingEvents(PrintStream)
      */
    public static void configureToLogPrintingEvents (final String filename)
        throws FileNotFoundException
    {
        // Autoflush is on so each logged line reaches the file right away. The stream is never
        // closed here and stays open while the observers hold it. FileNotFoundException reaches
        // the caller when the file cannot be opened.
        configureToLogPrintingEvents (new PrintStream (new FileOutputStream (filename), true));
    } // configureToLogPrintingEvents

    /**
      * Turns on basic logging of printing events to the given stream: basic
      * print job and print job status observers, page status enclosures and
      * debug printing.
      *
      * @param stream The output stream to log the events
      */
    public static void configureToLogPrintingEvents (final PrintStream stream)
    {
        // Add several configuration options so that the
        // user can see what is ACTUALLY going down
        addPrintJobObserver (new BasicPrintJobObserver (stream));
        // Both observers write to the same stream. Each call registers new instances, and the
        // observer lists accept duplicates, so calling this twice logs every event twice.
        addPrintJobStatusObserver (new BasicPrintJobStatusObserver (stream, null, false));

        // Wraps printables with page status reporting, so individual pages show up in the log.
        PrintManager.addPrintableEncloser (new PageStatusPrintableWrapper.Encloser (true));
        // This is a global static switch; it affects every printer, not just jobs started after
        // this call.
        AbstractPrinter.setToDebugPrinting (true);
    } // configureToLogPrintingEvents

    /**
      * Returns boolean indicating whether or not PDF (Ghostscript) printing is allowed.
      *
      * @return boolean <code>true</code> if PDF printing is allowed
      */
    public static boolean isPdfPrintingAllowed ()
    {
        return GhostscriptPrintJob.isPdfPrintingAllowed ();
    } // isPdfPrintingAllowed

    /**
      * Prepares for PDF printing through Ghostscript.
      *
      * @param ghostscriptDirectory   The directory of the Ghostscript executable, or <code>null</code>
      *                               when it is on the path
      * @param ghostscriptPrinterName The name of the installed Ghostscript printer (required)
      * @param ghostscriptExecutable  The Ghostscript executable, or <code>null</code> for the
      *                               platform's default
      * @param unregisterGhostscriptPrinter Whether to unregister the Ghostscript printer from the
      *                               PrintServiceRegistry
      */
    public static void prepareForPdfPrinting (
        final String ghostscriptDirectory,
        final String ghostscriptPrinterName,
        final String ghostscriptExecutable,
        final boolean unregisterGhostscriptPrinter )
        throws Exception
    {
        // The echo setting is left as it is; use the five-argument overload to change it.
        GhostscriptPrintJob.prepareForPdfPrinting (ghostscriptDirectory, ghostscriptPrinterName, ghostscriptExecutable, unregisterGhostscriptPrinter);
    } // prepareForPdfPrinting

    /**
      * Prepares for PDF printing through Ghostscript, with the parameters of
      * {@link #prepareForPdfPrinting(String, String, String, boolean)}.
      *
      * @param echoCommands Boolean value for echoing the commands used by Ghostscript
      */
    public static void prepareForPdfPrinting (
        final String ghostscriptDirectory,
        final String ghostscriptPrinterName,
        final String ghostscriptExecutable,
        final boolean unregisterGhostscriptPrinter,
        final boolean echoCommands )
        throws Exception
    {
        GhostscriptPrintJob.prepareForPdfPrinting (ghostscriptDirectory, ghostscriptPrinterName, ghostscriptExecutable, unregisterGhostscriptPrinter);
        // Set after preparing, so the echo choice applies to the configuration just made.
        GhostscriptPrintJob.setToEchoGhostscriptCommands (echoCommands);
    } // prepareForPdfPrinting

    /**
      * Removes a print job observer (if found).  Returns
      * boolean <code>true</code> if the first instance of this observer
      * was found and removed from the internal list of observers.
      *
      * @param observer The print job observer which is to be removed
      *
      * @return boolean Flag indicating if this observer was found
      */
    public static boolean removePrintJobObserver (final PrintJobObserver observer)
    {
        // Only the first matching entry is removed. An observer added twice stays registered once.
        return PrintJobAdministrator.removeJobObserver (observer);
    } // removePrintJobObserver

    /**
      * Removes a print job status observer (if found).
      * Returns boolean <code>true</code> if the first instance of this
      * observer was found and removed from the internal list of status observers.
      *
      * @param observer The print job status observer to remove
      *
      * @return boolean Flag indicating if this observer was found
      */
    public static boolean removePrintJobStatusObserver (final PrintJobStatusObserver observer)
    {
        return PrintJobAdministrator.removeJobStatusObserver (observer);
    } // removePrintJobStatusObserver

    /**
      * Sets a CoverPagePrintableFactory.  The CoverPagePrintableFactory
      * instance is used to provide Printable objects that represent cover pages for print jobs.
      *
      * @param factory The new factory use to provide Printable instances representing cover pages
      */
    public static void setCoverPagePrintableFactory (final CoverPagePrintableFactory factory)
    {
        PrintManager.setCoverPagePrintableFactory (factory);
    } // setCoverPagePrintableFactory

    /**
      * Sets the print attribute set to use as the default for a print job.
      *
      * @param attribute_set The new default print attribute set to use for a print job
      */
    public static void setDefaultPrintAttributes (final PrintRequestAttributeSet attribute_set)
    {
        PrintManager.setDefaultPrintAttributes (attribute_set);
    } // setDefaultPrintAttributes

    /**
      * Sets the default print service used to print with if one is not specified elsewhere.
      *
      * @param service The new default print service to use
      */
    public static void setDefaultPrintService (final PrintService service)
    {
        PrintManager.setDefaultPrintService (service);
    } // setDefaultPrintService

    /**
      * Sets a PrintInfoStateObserver object so that it is updated on the various states
      * that exist during the print event.
      *
      * @param observer The print info state observer to use
      */
    public static void setPrintInfoStateObserver (final PrintInfoStateObserver observer)
    {
        PrintManager.setPrintInfoStateObserver (observer);
    } // setPrintInfoStateObserver

    /**
      * Sets the zoom factor used when printing to an image.
      *
      * @param zoomFactor The new zoom factor
      */
    public static void setPrintToImageZoomFactor (final float zoomFactor)
    {
        // This is a static setting, read by image print jobs created after this call.
        PrintToImageThread.setZoomFactor (zoomFactor);
    } // setPrintToImageZoomFactor

    /**
      * Approach for setting the status dialog parent frame.
      *
      * @param parentFrame The new status dialog "parent" frame
      */
    public static void setStatusDialogParentFrame (final JFrame parentFrame)
    {
        PrintJobStatusDialog.setParentFrame (parentFrame);
    } // setStatusDialogParentFrame

    /**
      * Sets whether the status dialog is displayed by default for each print job.
      *
      * @param visible Option for showing the status dialog by default
      */
    public static void setStatusDisplayedByDefault (final boolean visible)
    {
        PrintManager.setStatusDisplayedByDefault (visible);
    } // setStatusDisplayedByDefault

    /**
      * Sets the value for a test print job.  A test print job gives status updates
      * for a print job, however, does not actually send the job to the print service.
      *
      * @param toSubmit The flag to test submit jobs or to actually submit jobs
      */
    public static void setToSubmitTestJob (final boolean toSubmit)
    {
        // This is a global flag, checked each time a job is submitted.
        PrintJobAdministrator.setToSubmitTestJob (toSubmit);
    } // setToSubmitTestJob

    /**
      * Same as {@link #addPrintJobObserver}.
      */
    public static void setJobObserver (final PrintJobObserver observer)
    {
        // Despite the name, this adds the observer; previously added observers keep being
        // notified.
        addPrintJobObserver (observer);
    } // setJobObserver

    /**
      * Same as {@link #addPrintJobStatusObserver}.
      */
    public static void setJobStatusObserver (final PrintJobStatusObserver observer)
    {
        // This also adds rather than replaces.
        addPrintJobStatusObserver (observer);
    } // setJobStatusObserver

} // PrintCustomizationFacade
