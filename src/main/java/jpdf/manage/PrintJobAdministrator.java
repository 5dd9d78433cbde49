package jpdf.manage;

import java.awt.print.PrinterAbortException;
import java.net.URI;
import java.util.Locale;
import java.util.Vector;

import javax.print.CancelablePrintJob;
import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.JobName;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;
import javax.swing.RepaintManager;

import jpdf.ability.Selector;
import jpdf.attribute.FileDestinationType;
import jpdf.diagnostics.JpdfUnexpectedException;

import priritec.system.utility.SystemUtility;

/**
 * Administrator class for administrating actions related
 * to the print job responsibilities of jPDF.  Most of these actions are behind-the-scenes and
 * called from other classes.
 */
public abstract class PrintJobAdministrator
{
    /**
     * Contains the list of callback PrintJobObserver
     * implementations which get called when print jobs are submitted and finished.
     * </p>
     */
    private static final Vector jobObservers = new Vector (3);

    /**
     * Contains the list of callback PrintJobStatusObserver
     * implementations which get called when status changes in print jobs.
     * </p>
     */
    private static final Vector jobStatusObservers = new Vector (3);

    // resource bundle toggled
    private static Locale locale = Locale.getDefault ();

    /**
     * These are filled lazily from the resource bundle. All of them are reset together when the
     * default locale differs from the cached one.
     */
    private static String canceledJobMsg             = null;
    private static String completedJobMsg            = null;
    private static String dataTransferCompletedJobMsg = null;
    private static String destinationMsg             = null;
    private static String failedJobMsg               = null;
    private static String printerMsg                 = null;
    private static String printingMsg                = null;
    private static String printingPageMsg            = null;
    private static String requiresAttentionJobMsg    = null;
    private static String startingJobMsg             = null;

    /**
     * These flags are static and shared by every job in the process.
     */
    private static boolean toSubmitTestJob = false;
    private static boolean printJobCancellationSupported = true;

    private static final DeadlockDetectionSettings deadlockDetectionSettings
        = new DeadlockDetectionSettings ();

    /**
     * Used whenever deadlock detection is configured with a null message.
     */
    private static String defaultDeadlockMessage =
        "The '[-N-]' Print Job failed."
        + "  Please try again.  Contact Technical Support if the problem "
        + "persists.";

    // Cache runtime Class instances on first usage
    static Class jobNameClass;
    static Class destinationClass;
    static Class fileDestinationTypeClass;
    static Class printJobAdministratorClass;

    private PrintJobAdministrator () {}

    /**
     * Closes the status dialog of the current print job thread.
     */
    public static void closeStatusDialog ()
    {
        // Acts only on a print job thread; called from any other thread, this does nothing.
        Thread t = Thread.currentThread ();

        if( t instanceof AbstractPrintJobThread )
            ((AbstractPrintJobThread) t).closeStatusDialog ();
    } // closeStatusDialog

    /**
     * Returns the localized message for a canceled print job.
     * </p>
     *
     * @return String Message for canceled print job
     */
    public static String getCanceledJobMsg ()
    {
        // This has to run before the null check, or a string cached for the previous locale would
        // be returned.
        clearMessagesOnLocaleChange ();

        if( canceledJobMsg == null )
        {
            canceledJobMsg = ResourceAdministrator.getLocalizedString (
                "printJob.canceled" );
        }

        return canceledJobMsg;
    } // getCanceledJobMsg

    /**
     * Returns the localized message for a completed print job.
     * </p>
     *
     * @return String Message for completed print job success
     */
    public static String getCompletedJobMsg ()
    {
        clearMessagesOnLocaleChange ();

        if( completedJobMsg == null )
        {
            completedJobMsg = ResourceAdministrator.getLocalizedString (
                "printJob.completed" );
        }

        return completedJobMsg;
    } // getCompletedJobMsg

    /**
     * Returns the localized message for a completed print job data transfer.
     * </p>
     *
     * @return String Message for completed print job data transfer success
     */
    public static String getDataTransferCompletedJobMsg ()
    {
        clearMessagesOnLocaleChange ();

        if( dataTransferCompletedJobMsg == null )
        {
            dataTransferCompletedJobMsg = ResourceAdministrator.getLocalizedString (
                "printJob.dataTransferCompleted" );
        }

        return dataTransferCompletedJobMsg;
    } // getDataTransferCompletedJobMsg

    /**
     * Returns the localized destination label followed by ": ".
     * </p>
     *
     * @return String Message for print jobs destination type
     */
    public static String getDestinationMsg ()
    {
        clearMessagesOnLocaleChange ();

        if( destinationMsg == null )
        {
            // The ": " suffix is added once and is cached along with the label.
            destinationMsg = ResourceAdministrator.getLocalizedString (
                "destination" ) + ": ";
        }

        return destinationMsg;
    } // getDestinationMsg

    /**
     * Returns the localized message for a failed print job.
     * </p>
     *
     * @return String Message for failed print job
     */
    public static String getFailedJobMsg ()
    {
        clearMessagesOnLocaleChange ();

        if( failedJobMsg == null )
        {
            failedJobMsg = ResourceAdministrator.getLocalizedString (
                "printJob.failed" );
        }

        return failedJobMsg;
    } // getFailedJobMsg

    /**
     * Returns the first registered print job observer, or <code>null</code>.
     * </p>
     *
     * @return PrintJobObserver The observer for observing print job actions
     */
    public static PrintJobObserver getJobObserver ()
    {
        PrintJobObserver observer = null;

        // Returns the first registered observer, or null when none is registered.
        if( ! jobObservers.isEmpty () )
        {
            observer = (PrintJobObserver) jobObservers.elementAt (0);
        }

        return observer;
    } // getJobObserver


    /**
     * Returns the first registered print job status observer, or <code>null</code>.
     * </p>
     *
     * @return PrintJobStatusObserver The observer for observing the
     *          print job status changes
     */
    public static PrintJobStatusObserver getJobStatusObserver ()
    {
        PrintJobStatusObserver observer = null;

        if( ! jobStatusObservers.isEmpty () )
        {
            observer = (PrintJobStatusObserver) jobStatusObservers.elementAt (0);
        }

        return observer;
    } // getJobStatusObserver

    /**
     * Returns the localized printer message.
     * </p>
     *
     * @return String Message for printer
     */
    public static String getPrinterMsg ()
    {
        clearMessagesOnLocaleChange ();

        if( printerMsg == null )
        {
            printerMsg = ResourceAdministrator.getLocalizedString (
                "printJob.printer" );
        }

        return printerMsg;
    } // getPrinterMsg

    /**
     * Returns the localized printing message.
     * </p>
     *
     * @return String Message for print status
     */
    public static String getPrintingMsg ()
    {
        clearMessagesOnLocaleChange ();

        if( printingMsg == null )
        {
            printingMsg = ResourceAdministrator.getLocalizedString (
                "printJob.printing" );
        }

        return printingMsg;
    } // getPrintingMsg

    /**
     * Returns the localized printing page message.
     * </p>
     *
     * @return String Message for print page status
     */
    public static String getPrintingPageMsg ()
    {
        clearMessagesOnLocaleChange ();

        if( printingPageMsg == null )
        {
            printingPageMsg = ResourceAdministrator.getLocalizedString (
                "printJob.printingPage" );
        }

        return printingPageMsg;
    } // getPrintingPageMsg

    /**
     * String representing the print job title which is set when the job is
     * submitted.  See
     * {@link #submitPrintJob(String, Object, PrintService, PrintRequestAttributeSet, Doc, boolean, boolean) submitPrintJob()}
     * for more information.
     * </p>
     *
     * @return String The String representing the print job title.
     */
    public static String getPrintJobTitle ()
    {
        Thread t = Thread.currentThread ();
        String s = null;

        // Returns null when the caller is not a print job thread.
        if( t instanceof AbstractPrintJobThread )
            s = ((AbstractPrintJobThread) t).PRINT_JOB_TITLE;

        return s;
    } // getPrintJobTitle

    /**
     * Returns the localized message for a print job that requires attention.
     * </p>
     *
     * @return String Message that notifies the attention of the user is required
     */
    public static String getRequiresAttentionJobMsg ()
    {
        clearMessagesOnLocaleChange ();

        if( requiresAttentionJobMsg == null )
        {
            requiresAttentionJobMsg = ResourceAdministrator.getLocalizedString (
                "printJob.requiresAttention" );
        }

        return requiresAttentionJobMsg;
    } // getRequiresAttentionJobMsg

    /**
     * Returns the localized message for a starting print job.
     * </p>
     *
     * @return String Message for starting print job
     */
    public static String getStartingJobMsg ()
    {
        clearMessagesOnLocaleChange ();

        if( startingJobMsg == null )
        {
            startingJobMsg = ResourceAdministrator.getLocalizedString (
                "printJob.starting" );
        }

        return startingJobMsg;
    } // getStartingJobMsg

    /**
     * Returns the boolean value indicating whether job cancellation is
     * supported.
     *
     * @return boolean Flag indicating if Print Job Cancellation is supported
     */
    public static boolean isPrintJobCancellationSupported ()
    {
        return printJobCancellationSupported;
    } // isPrintJobCancellationSupported

    /**
     * Returns boolean indicating whether or not the current print job was
     * cancelled.
     *
     * @return boolean value indicating whether or the current job was
     *          cancelled.
     */
    public static boolean isPrintJobCancelled ()
    {
        Thread thread = Thread.currentThread ();
        boolean flag = false;

        if( thread instanceof AbstractPrintJobThread )
        {
            flag = ((AbstractPrintJobThread) thread).isPrintJobCancelled ();
        }

        return flag;
    } // isPrintJobCancelled

    public static boolean isToSubmitTestJob ()
    {
        return toSubmitTestJob;
    } // isToSubmitTestJob

    /**
     * Same as addJobObserver.
     */
    public static void setJobObserver (final PrintJobObserver newObserver)
    {
        addJobObserver (newObserver);
    } // setJobObserver

    /**
     * Same as addJobStatusObserver.
     */
    public static void setJobStatusObserver (final PrintJobStatusObserver newObserver)
    {
        addJobStatusObserver (newObserver);
    } // setJobStatusObserver

    public static void setPrintJobCancellationSupported (final boolean isPrintJobCancellationSupported)
    {
        printJobCancellationSupported = isPrintJobCancellationSupported;
    } // setPrintJobCancellationSupported()

    public static void setToSubmitTestJob (final boolean submitTestJob)
    {
        toSubmitTestJob = submitTestJob;
    } // setToSubmitTestJob

    /**
     * Updates the status of the print job (both the dialog if
     * visible and the status observers) with the value provided.
     * </p>
     *
     * @param newStatus The new status value
     */
    public static void updatePrintJobStatus (final String newStatus)
    {
        PrintJobStatusDialog dialog = null;

        PrintJobStatusObserver statusObserver = null;

        int i = 0;

            // Dialog and observer updates happen only on a print job thread. A call from any other
            // thread, such as a listener callback delivered elsewhere, reaches neither the dialog
            // nor the status observers.
            Thread thread = Thread.currentThread ();
        if( thread instanceof AbstractPrintJobThread )
        {
            dialog = ((AbstractPrintJobThread) thread).getStatusDialog ();

            if( dialog != null )
            {
                dialog.displayProgressMessage (newStatus);
            }

            // The size is read once before the loop, and every status observer gets the same title
            // and status.
            int size = jobStatusObservers.size ();

            for( i = 0; i < size; i++ )
            {
                statusObserver = (PrintJobStatusObserver) jobStatusObservers.elementAt (i);
                statusObserver.statussedPrintJob (
                    ((AbstractPrintJobThread) thread).PRINT_JOB_TITLE, newStatus );
            }
        }
    } // updatePrintJobStatus

    /**
     * Cancels the print job of the current print job thread.
     */
    protected static void cancelPrintJob ()
    {
        Thread thread = Thread.currentThread ();

        if( thread instanceof AbstractPrintJobThread )
        {
            ((AbstractPrintJobThread) thread).cancelPrintJob ();
        }
    } // cancelPrintJob

    /**
     * Approach for event dispatching once all the data is validated to see
     * if a PrintJob can (or should) be submitted.
     *
     * @param printJobTitle             The title of the print job
     * @param targetObject              The target object of this job
     * @param printService              The print service to submit to
     * @param printRequestAttributeSet  The print request attribute set describing the job
     * @param printDoc                  The doc containing data to be printed
     * @param submitStatusDialog        The boolean value indicating to trigger opening of the status panel
     * @param modal                     boolean value for setting the status panel modal
     */
    protected static void submitPrintJob (
        final String printJobTitle,
        final Object targetObject,
        final PrintService printService,
        final PrintRequestAttributeSet printRequestAttributeSet,
        final Doc printDoc,
        final boolean submitStatusDialog,
        final boolean modal )
    {
        Destination destination = null;

        FileDestinationType fileDestinationType = null;

        boolean imagePrintJob = false;

        // The test flag is read per submission, so toggling it affects only later jobs.
        if( isToSubmitTestJob () )
                {
            submitTestPrintJob (printJobTitle, targetObject, printService,
                printRequestAttributeSet, printDoc, submitStatusDialog,
                modal);
        }
        else
        {
            // The Destination class is resolved once and cached. A missing Destination leaves the
            // job as a normal print job.
            destination = (Destination)
                printRequestAttributeSet.get (
                    destinationClass == null ?
                        ( destinationClass = loadClass (
                          "javax.print.attribute.standard.Destination"))
                      : destinationClass );

            // FileDestinationType is consulted only when a Destination is present; without one,
            // the job always takes the plain thread path.
            if( destination != null )
            {
                // determine what kind of file output is requested
                fileDestinationType = (FileDestinationType)
                    printRequestAttributeSet.get (
                        fileDestinationTypeClass == null ?
                            ( fileDestinationTypeClass = loadClass (
                            "jpdf.attribute.FileDestinationType" ))
                          : fileDestinationTypeClass );

                if( fileDestinationType != null )
                {
                    imagePrintJob = fileDestinationType.isPrintToImage ();
                }
            }

            // Precedence is image output first, then PDF file, then a normal print job. Each
            // thread object is dropped after construction, so it must start itself.
            if( imagePrintJob )
            {
                new PrintToImageThread (printJobTitle, targetObject,
                    printService, printRequestAttributeSet, printDoc,
                    submitStatusDialog, modal );
            }
            else
            if( fileDestinationType == FileDestinationType.PDF_FILE )
            {
                new GhostscriptPrintJob (printJobTitle, targetObject,
                    printService, printRequestAttributeSet, printDoc,
                    submitStatusDialog, modal);
            }
            else
            {
                new PrintJobThread (printJobTitle, targetObject,
                    printService, printRequestAttributeSet, printDoc,
                    submitStatusDialog, modal);
            }

            // Observers are told about the submission only after the job thread has been created,
            // and with testMode false.
            notifyObserversJobSubmitted (printService, printRequestAttributeSet,
                printJobTitle, false);
        }
    } // submitPrintJob

    /**
     * Submits a test print job, which only reports status updates and
     * does not send anything to the print service.
     *
     * @param printJobTitle             The title of the print job
     * @param targetObject              The target object of this job
     * @param printService              The print service to submit to
     * @param printRequestAttributeSet  The print request attribute set
     *                                  describing the job
     * @param printDoc                  The doc containing data to be printed
     * @param submitStatusDialog        The boolean value indicating to trigger
     *                                  opening of the status panel
     * @param modal                     boolean value for setting the status
     *                                  panel modal
     */
    protected static void submitTestPrintJob (
        final String printJobTitle,
        final Object targetObject,
        final PrintService printService,
        final PrintRequestAttributeSet printRequestAttributeSet,
        final Doc printDoc,
        final boolean submitStatusDialog,
        final boolean modal )
    {
        new TestPrintJobThread (
            printJobTitle, targetObject, printService, printRequestAttributeSet,
            printDoc, submitStatusDialog, modal);

        // The same notification is sent as for real jobs, but with testMode true.
        notifyObserversJobSubmitted (printService, printRequestAttributeSet,
            printJobTitle, true);
    } // submitTestPrintJob

    /**
     * Adds an observer notified when print jobs are submitted and finished.
     *
     * @param observer The observer for observing the job
     */
    static void addJobObserver (final PrintJobObserver observer)
    {
        // Duplicates are not checked. An observer added twice is notified twice per event.
        jobObservers.add (observer);
    } // addJobObserver

    static void addJobStatusObserver (final PrintJobStatusObserver observer)
    {
        jobStatusObservers.add (observer);
    } // addJobStatusObserver

    static void configureDeadlockDetection (
        final Selector selector,
        final boolean  enabled,
        final boolean  logging,
        final boolean  dumpThreads,
        final String   message )
    {
        // All five settings are replaced together. Settings apply to jobs constructed afterwards,
        // since PrintJobThread reads them in its constructor.
        deadlockDetectionSettings.setSelector (selector);
        deadlockDetectionSettings.setEnabled (enabled);
        deadlockDetectionSettings.setLogging (logging);
        deadlockDetectionSettings.setDumpThreads (dumpThreads);
        // A null message maps to the default deadlock message.
        deadlockDetectionSettings.setMessage (
                message == null ? defaultDeadlockMessage : message);
    } // configureDeadlockDetection

    static boolean removeJobObserver (final PrintJobObserver observer)
    {
        return jobObservers.remove (observer);
    } // removeJobObserver

    static boolean removeJobStatusObserver (final PrintJobStatusObserver observer)
    {
        return jobStatusObservers.remove (observer);
    } // removeJobStatusObserver

    private static Locale getLocale ()
    {
        return locale;
    } // getLocale

    /**
     * Notifies the job observers that a print job finished.
     * </p>
     *
     * @param thread        The print job thread
     * @param success       Flag indicating if this print job was successful
     * @param successMsg    Message for printing success if success is true
     *                      or the reason why the job failed.
     */
    private static void notifyObserversJobFinished (
        final AbstractPrintJobThread thread,
        final boolean success,
        final String successMsg)
    {
        int i = 0;

        PrintJobObserver observer = null;

        Destination destination = null;

        URI destinationURI = null;

        // Each observer gets the same arguments. destinationURI stays null when the attribute set
        // has no Destination.
        int size = jobObservers.size ();

        for( i = 0; i < size; i++ )
        {
            observer = (PrintJobObserver) jobObservers.elementAt (i);

            destination = (Destination)
                thread.PRINT_ATTRIBUTE_SET.get (
                    destinationClass == null ?
                        ( destinationClass = loadClass (
                          "javax.print.attribute.standard.Destination"))
                      : destinationClass );

            if( destination != null )
                        {
                destinationURI = destination.getURI ();
            }

            observer.finishedPrintJob (thread.PRINT_SERVICE, destinationURI,
                thread.PRINT_JOB_TITLE, success, successMsg);
        }
    } // notifyObserversJobFinished

    private static void notifyObserversJobSubmitted (
        final PrintService printService,
        final PrintRequestAttributeSet printRequestAttributeSet,
        final String printJobTitle,
        final boolean testMode )
    {
        int i = 0;

        PrintJobObserver observer = null;

        Destination destination = null;
        URI destinationURI = null;

        // Attributes are read from the submitted set, not from the job thread, so this works
        // before the thread runs.
        int size = jobObservers.size ();

        for( i = 0; i < size; i++ )
        {
            observer = (PrintJobObserver) jobObservers.elementAt (i);

            destination = (Destination)
                printRequestAttributeSet.get (
                    destinationClass == null ?
                        ( destinationClass = loadClass (
                          "javax.print.attribute.standard.Destination"))
                      : destinationClass );

            if( destination != null )
            {
                destinationURI = destination.getURI ();
            }

            observer.submittedPrintJob (printService, destinationURI,
                printJobTitle, testMode);
        }
    } // notifyObserversJobSubmitted

    private static void setLocale (final Locale newLocale)
    {
        locale = newLocale;
    } // setLocale

    private static void clearMessagesOnLocaleChange ()
    {
        Locale currentLocale = Locale.getDefault ();

        // This is a reference comparison, so a different but equal Locale instance also clears the
        // cache, which costs only a reload. The lock is the class object, the same monitor as
        // static synchronized methods, although the getters read the fields without it.
        if( getLocale () != currentLocale )
        {
            synchronized( printJobAdministratorClass == null ?
                 ( printJobAdministratorClass
                 = loadClass ( "jpdf.manage.PrintJobAdministrator" ))
               : printJobAdministratorClass )
            {
                canceledJobMsg              = null;
                completedJobMsg             = null;
                dataTransferCompletedJobMsg = null;
                destinationMsg              = null;
                failedJobMsg                = null;
                printerMsg                  = null;
                printingMsg                 = null;
                printingPageMsg             = null;
                requiresAttentionJobMsg     = null;
                startingJobMsg              = null;

                // The locale is recorded after the clearing, so the next call sees them as
                // matching and keeps the reloaded strings.
                setLocale (currentLocale);
            }
        }
    } // clearMessagesOnLocaleChange

    static Class loadClass (final String classname)
    {
        Class clazz = null;

        try
        {
            clazz = Class.forName (classname);
        }
        catch( ClassNotFoundException ex )
        {
            // The checked exception becomes an Error, keeping the original as its cause, so the
            // caching expressions need no try block.
            throw (NoClassDefFoundError)
                new NoClassDefFoundError ().initCause (ex);
        }

        return clazz;
    } // loadClass

    static void reportJobFinished (
        final AbstractPrintJobThread thread,
        final boolean success,
        final String successMsg )
    {
        notifyObserversJobFinished (thread, success, successMsg);
    } // reportJobFinished

    static DeadlockDetectionSettings getDeadlockDetectionSettings ()
    {
        return deadlockDetectionSettings;
    } // getDeadlockDetectionSettings

    static String getDefaultDeadlockMessage ()
    {
        return defaultDeadlockMessage;
    } // getDefaultDeadlockMessage

    private static class DeadlockDetectionSettings
    {
        private Selector selector = null;
        private String message = getDefaultDeadlockMessage ();
        private boolean enabled = true;
        private boolean logging = false;
        private boolean dumpThreads = false;

        private DeadlockDetectionSettings () {}

        Selector getSelector ()
        {
            return selector;
        } // getSelector

        boolean isEnabled ()
        {
            return enabled;
        } // isEnabled

        boolean isLogging ()
        {
            return logging;
        } // isLogging

        boolean isDumpThreads ()
        {
            return dumpThreads;
        } // isDumpThreads

        String getMessage ()
        {
            return message;
        } // getMessage

        void setSelector (final Selector selector)
        {
            this.selector = selector;
        } // setSelector

        void setEnabled (final boolean enabled)
        {
            this.enabled = enabled;
        } // setEnabled

        void setLogging (final boolean logging)
        {
            this.logging = logging;
        } // setLogging

        void setDumpThreads (final boolean dumpThreads)
        {
            this.dumpThreads = dumpThreads;
        } // setDumpThreads

        void setMessage (final String message)
        {
            this.message = message;
        } // setMessage

    } // class DeadlockDetectionSettings

    private static class TestPrintJobThread extends AbstractPrintJobThread
    {
        public TestPrintJobThread (
            final String printJobTitle,
            final Object targetComponent,
            final PrintService printService,
            final PrintRequestAttributeSet printRequestAttributeSet,
            final Doc printDoc,
            final boolean submitStatusDialog,
            final boolean modal )
        {
            super (printJobTitle, targetComponent, printService,
                printRequestAttributeSet, printDoc, submitStatusDialog, modal);

            // The thread starts as soon as construction finishes; callers never call start
            // themselves.
            start ();
        } // TestPrintJobThread constructor

        public void run ()
        {
            // With 3 pages and 3 seconds per step, an uncancelled test job takes about 3 + 3 × 3 =
            // 12 seconds.
            final int secs = 3;                             // wait time
            final int nbrPages = 3;                         // nbr of pages
            boolean cancelled = false;
            int pageNbr = 0;

            // test mode progress output
            String msg = getPrintingPageMsg ();

            // Open the status dialog if necessary in test mode
            if( PRINT_JOB_STATUS_DIALOG != null )
                PRINT_JOB_STATUS_DIALOG.showOnThreadIfModal ();

            updatePrintJobStatus (getStartingJobMsg ());
            SystemUtility.pauseThread (secs);

            for( pageNbr = 0; pageNbr < nbrPages; pageNbr++ )
            {
                // Cancellation is checked before each page, so a cancel takes effect within one
                // pause.
                if( isPrintJobCancelled () )
                {
                    cancelled = true;

                    break;
                }

                // Page numbers shown are 1-based: 1, 2, 3.
                updatePrintJobStatus (msg + (pageNbr + 1));
                SystemUtility.pauseThread (secs);
            }

            closeStatusDialog ();
            // There is no print service listener in test mode, so the thread reports completion or
            // cancellation itself.
            reportJobFinished (
                this,
                !cancelled,
                cancelled ? getCanceledJobMsg () : getCompletedJobMsg () );
        } // run

    } // class TestPrintJobThread

    static class PrintJobThread extends AbstractPrintJobThread
    {
        /**
         * Creates and starts the print job thread, and starts deadlock
         * detection when the target object is selected for it.
         * </p>
         *
         * @param printJobTitle     The print job title
         * @param targetComponent   The target object of this job
         * @param printService      The print service to use
         * @param printRequestAttributeSet The print request attribute set
         * @param printDoc                 The doc of data to be printed
         * @param submitStatusDialog       Boolean flag indicating to open the status dialog
         * @param modal                    Boolean flag indicating to make the status dialog modal
         *
         * @see <a href="PrintManager.html">PrintManager</a>
         */
        public PrintJobThread (
            final String printJobTitle,
            final Object targetComponent,
            final PrintService printService,
            final PrintRequestAttributeSet printRequestAttributeSet,
            final Doc printDoc,
            final boolean submitStatusDialog,
            final boolean modal )
        {
            super (printJobTitle, targetComponent, printService,
                printRequestAttributeSet, printDoc, submitStatusDialog, modal);

            // The thread starts before the deadlock detector is created. A failure while creating
            // the detector is reported, but the print job keeps running.
            start ();

            // Detection applies only while it is enabled and a selector is configured that
            // selects this target object.
            if(
                PrintJobAdministrator.getDeadlockDetectionSettings().isEnabled ()
                && PrintJobAdministrator.getDeadlockDetectionSettings().getSelector () != null
                && PrintJobAdministrator.getDeadlockDetectionSettings().getSelector ()
                       .isSelected (targetComponent))
            {
                try
                {
                    new PrintDeadlockDetector (
                        this,
                        PrintJobAdministrator.getDeadlockDetectionSettings().isEnabled (),
                        PrintJobAdministrator.getDeadlockDetectionSettings().isLogging (),
                        PrintJobAdministrator.getDeadlockDetectionSettings().isDumpThreads (),
                        PrintJobAdministrator.getDeadlockDetectionSettings().getMessage () );
                }
                catch( final Throwable e )
                {
                    PrintManager.handleException (
                        new JpdfUnexpectedException (
                            "An error occured attempting to instantiate the "
                            + "Print Job Deadlock Detection Thread.",
                            e), true, false);
                }
            }
        } // PrintJobThread constructor

        /**
         * Builds a resubmitted job from an existing one. The title gets " - resubmit.", while the
         * service and attribute set are shared, not copied. A dialog is shown only if the old job
         * had one, with the same modality.
         */
        PrintJobThread (final PrintJobThread printJobThread)
        {
            super (
                printJobThread.PRINT_JOB_TITLE + " - resubmit.",
                printJobThread.TARGET_OBJECT, printJobThread.PRINT_SERVICE,
                printJobThread.PRINT_ATTRIBUTE_SET,
                copyDocument (printJobThread.PRINT_DOC),
                printJobThread.PRINT_JOB_STATUS_DIALOG != null,
                printJobThread.isStatusDialogModal () );

            // The old job's dialog is closed so that only the new job's dialog remains.
            printJobThread.closeStatusDialog ();

            setName (getName () + " - deadlock resubmit.");

            start ();
        } // PrintJobThread(PrintJobThread) constructor

        /**
         * Sets up the actual print request working with the manager
         * to update the status and display to the user the status
         * for the job as it progresses.
         * <p>
         */
        public void run ()
        {
            // Turn double buffering off for the duration of the printing
            RepaintManager repaintManager = RepaintManager.currentManager (
                null);

            // The current state is remembered so the finally block restores exactly what was
            // there. RepaintManager is global, so all Swing painting runs without double buffering
            // while a job prints.
            boolean bufferingEnabled = repaintManager.isDoubleBufferingEnabled ();

            // Open the status dialog if necessary
            if( PRINT_JOB_STATUS_DIALOG != null )
            {
                PRINT_JOB_STATUS_DIALOG.showOnThreadIfModal ();
            }

            updatePrintJobStatus (getStartingJobMsg ());
            final PrintJobStatusListener statusListener = new PrintJobStatusListener (this);
            try
            {
                // add a status listener
                PRINT_JOB.addPrintJobListener (statusListener);

                if( bufferingEnabled )
                    repaintManager.setDoubleBufferingEnabled (false);

                // Observers learn the outcome from the PrintJobStatusListener events, not from
                // this call returning.
                PRINT_JOB.print ( PRINT_DOC, PRINT_ATTRIBUTE_SET );
            }
            catch( PrintException e )
            {
                // A user-caused abort is filtered out inside handlePrintJobException.
                handlePrintJobException (e);

                // Observers still hear about the finish; the listener ignores it if already sent.
                statusListener.finishJob (
                    isPrintJobCancelled () ? getCanceledJobMsg () : getFailedJobMsg (), false);
            }
            finally
            {
                if( bufferingEnabled )
                    repaintManager.setDoubleBufferingEnabled (true);
            }

            // Runs on both the success and the exception path.
            closeStatusDialog ();
        } // run

        /**
         * Approach to try to copy the PrintDoc for a resubmitted job.
         * Not all documents can be copied.
         * <p>
         *
         * @param printDoc The print document to copy
         *
         * @return Doc The copied document, or the given one if it can't be copied
         */
        private static Doc copyDocument (final Doc printDoc)
        {
            Doc doc = printDoc;

            try
            {
                // A fresh SimpleDoc with no attributes reuses the same print data object. On any
                // failure, the original Doc is returned and shared with the new job.
                doc = new SimpleDoc (printDoc.getPrintData (),
                                     printDoc.getDocFlavor (),
                                     null);
            }
            catch( final Throwable t )
            {
                // Purposely swallowed; the original document is used instead
            }

            return doc;
        } // copyDocument

    } // class PrintJobThread

    abstract static protected class AbstractPrintJobThread extends Thread
    {
        /**
         * Current print target object
         * <p>
         */
        protected final Object TARGET_OBJECT;

        /**
         * Print job title for printing job
         * <p>
         */
        protected final String PRINT_JOB_TITLE;

        /**
         * Selected print service for print job
         * <p>
         */
        protected final PrintService PRINT_SERVICE;

        /**
         * Attribute set to use when printing job
         * <p>
         */
        protected final PrintRequestAttributeSet PRINT_ATTRIBUTE_SET;

        /**
         * The Print Doc to use when printing job
         */
        protected final Doc PRINT_DOC;

        /**
         * The print job for the print job thread
         * <p>
         */
        protected final DocPrintJob PRINT_JOB;

        /**
         * Print status dialog or null if
         * print status dialog not used for job
         * <p>
         */
        protected final PrintJobStatusDialog PRINT_JOB_STATUS_DIALOG;

        /**
         * The boolean indicating whether the job is cancelled
         * <p>
         */
        private boolean cancelled = false;

        /**
         * Creates the print job thread and its print job.
         * <p>
         * @param printJobTitle     The print job title
         * @param targetObject      The target object of this job
         * @param printService      The print service to use
         * @param printRequestAttributeSet The print request attribute set
         * @param printDoc                 The doc of data to be printed
         * @param submitStatusDialog       Boolean flag indicating to open the
         *                                 status dialog
         * @param modal                    Boolean flag indicating to make the
         *                                 status dialog modal
         *
         * @see <a href="PrintManager.html">PrintManager</a>
         */
        protected AbstractPrintJobThread (
            final String printJobTitle,
            final Object targetObject,
            final PrintService printService,
            final PrintRequestAttributeSet printRequestAttributeSet,
            final Doc      printDoc,
            final boolean  submitStatusDialog,
            final boolean  modal )
        {
            // Every job thread gets this same name; the resubmit constructor appends a suffix to
            // it.
            super ("JPDF Print Job");

            PRINT_JOB_TITLE         = printJobTitle;
            TARGET_OBJECT           = targetObject;
            PRINT_SERVICE           = printService;
            PRINT_ATTRIBUTE_SET     = printRequestAttributeSet;
            PRINT_DOC               = printDoc;
            // The print job is created once per thread, so printService must be non-null.
            PRINT_JOB               = PRINT_SERVICE.createPrintJob ();
            // The dialog exists only when requested, so every use checks for null.
            PRINT_JOB_STATUS_DIALOG = ( submitStatusDialog ?
                createStatusDialog (modal) : null );
        } // AbstractPrintJobThread constructor

        public String toString ()
        {
            return getClass ().getName () + " [" + PRINT_JOB_TITLE + "]";
        } // toString

        /**
         * Approach for canceling the print job.  This method checks whether the
         * print job implements CancelablePrintJob before attempting to cancel it.
         * <p>
         */
        protected synchronized void cancelPrintJob ()
        {
            // The method is synchronized and guarded by the flag, so repeated cancels close the
            // dialog and cancel the service job only once.
            if( !this.cancelled )
            {
                this.cancelled = true;

                // Close the status dialog
                closeStatusDialog ();

                // Without a CancelablePrintJob, or when cancellation support is switched off, only
                // the flag is set and the dialog closed. The service job keeps going.
                if(
                    PRINT_JOB instanceof CancelablePrintJob
                    && PrintJobAdministrator.isPrintJobCancellationSupported () )
                {
                    try
                    {
                        ((CancelablePrintJob) PRINT_JOB).cancel ();
                    }
                    catch( final PrintException e )
                    {
                        PrintManager.handleException (e, false, false);
                    }
                }
            }
        } // cancelPrintJob

        /**
         * Approach for closing the "last" kept reference to a status dialog.
         * <p>
         */
        protected void closeStatusDialog ()
        {
            if( PRINT_JOB_STATUS_DIALOG != null )
                PRINT_JOB_STATUS_DIALOG.remove ();
        } // closeStatusDialog

        /**
         * Approach for getting the job name of the print job
         * </p>
         *
         * @return String The name of the job
         */
        protected String getJobName ()
        {
            JobName jobName = null;
            jobName         = (JobName)
                PRINT_ATTRIBUTE_SET.get (
                    jobNameClass == null ?
                        ( jobNameClass = loadClass (
                          "javax.print.attribute.standard.JobName"))
                      : jobNameClass );

            // A JobName attribute takes precedence over the title given at submission.
            return (jobName == null ? PRINT_JOB_TITLE : jobName.getValue ());
        } // getJobName

        /**
         * Method for returning the status dialog
         * <p>
         *
         * @return PrinterJobStatusDialog The status dialog
         */
        protected PrintJobStatusDialog getStatusDialog ()
        {
            return PRINT_JOB_STATUS_DIALOG;
        } // getStatusDialog

        /**
         * Approach for handling a PrintException as a result of a print job.
         * An abort caused by cancelling the job is not reported.
         * <p>
         *
         * @param exception The exception resulting from the print job.
         */
        protected void handlePrintJobException (final PrintException exception)
        {
            final Throwable cause    = exception.getCause ();
            boolean canceledByUser = false;

            // Only a PrinterAbortException on a job already marked cancelled is suppressed. Every
            // other failure goes to the exception handler.
            if( cause instanceof PrinterAbortException )
            {
                canceledByUser = isPrintJobCancelled ();
            }

            if( ! canceledByUser )
            {
                PrintManager.handleException (exception);
            }
        } // handlePrintJobException

        /**
         * Reports the finished print job to the print job observers.
         * <p>
         *
         * @param success    Flag indicating if this print job was successful
         * @param successMsg The message for completing the job
         */
        protected void informObserverFinishedJob (final boolean success,
                                                  final String successMsg)
        {
            PrintJobAdministrator.reportJobFinished (this, success, successMsg);
        } // informObserverFinishedJob

        /**
         * Returns boolean indicating whether or not the specified job was
         * cancelled.
         *
         * @return boolean <code>true</code> if the specified print job was
         *                 cancelled, or <code>false</code>.
         */
        protected boolean isPrintJobCancelled ()
        {
            return this.cancelled;
        } // isPrintJobCancelled

        /**
         * Returns boolean flag indicating if this print job's status dialog
         * is modal.  If a status dialog is not displayed for this print job,
         * a value of <code>false</code> is returned.
         *
         * @return boolean value indicating if this print job's status dialog
         *                 is modal, or <code>false</code> if a status dialog
         *                 is not displayed for this print job.
         */
        protected boolean isStatusDialogModal()
        {
            if( PRINT_JOB_STATUS_DIALOG == null )
            {
                return false;
            }

            return PRINT_JOB_STATUS_DIALOG.isModal();
        } // isStatusDialogModal

        /**
         * Approach for creating a status dialog.
         * <p>
         *
         * @param modal The boolean value for creating a modal dialog
         *
         * @return PrinterJobStatusDialog The new dialog
         */
        private PrintJobStatusDialog createStatusDialog (final boolean modal)
        {
            return new PrintJobStatusDialog (this, modal, false, true);
        } // createStatusDialog

    } // class AbstractPrintJobThread

    /**
     * Observer on the print job itself.
     * </p>
     */
    private static class PrintJobStatusListener implements PrintJobListener
    {
        private final AbstractPrintJobThread thread;

        /**
         * A service may send several terminal events, such as completed followed by
         * no-more-events. This flag makes sure observers hear about the finish only once.
         */
        private boolean finished = false;

        private PrintJobStatusListener (final AbstractPrintJobThread thread)
        {
            this.thread = thread;
        } // PrintJobStatusListener constructor

        public void printDataTransferCompleted (final PrintJobEvent event)
        {
            updatePrintJobStatus (getDataTransferCompletedJobMsg ());
        } // printDataTransferCompleted

        public void printJobCompleted (final PrintJobEvent event)
        {
            finishJob (getCompletedJobMsg (), true);
        } // printJobCompleted

        public void printJobCanceled (final PrintJobEvent event)
        {
            finishJob (getCanceledJobMsg (), false);
        } // printJobCanceled

        public void printJobFailed (final PrintJobEvent event)
        {
            finishJob (getFailedJobMsg (), false);
        } // printJobFailed

        public void printJobNoMoreEvents (final PrintJobEvent event)
        {
            // No-more-events counts as success; if a failure or cancel came first, the guard in
            // finishJob ignores this call.
            finishJob (getCompletedJobMsg (), true);
        } // printJobNoMoreEvents

        public void printJobRequiresAttention (final PrintJobEvent event)
        {
            updatePrintJobStatus (getRequiresAttentionJobMsg ());
        } // printJobRequiresAttention

        private void finishJob (final String statusMsg,
                                final boolean successful)
        {
            // finish the job only if it is not already finished
            if( !isFinished () )
            {
                // Status goes out before the observers are told the job finished, and the flag is
                // set last.
                updatePrintJobStatus (statusMsg);

                thread.informObserverFinishedJob (successful, statusMsg);

                markFinished ();
            }
        } // finishJob

        private boolean isFinished ()
        {
            return this.finished;
        } // isFinished

        private void markFinished ()
        {
            this.finished = true;
        } // markFinished

    } // class PrintJobStatusListener

} // PrintJobAdministrator
