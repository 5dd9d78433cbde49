package jpdf.manage;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jpdf.ability.JumpBackwardAble;
import jpdf.ability.PrintImageUsable;
import jpdf.ability.Titled;
import jpdf.ability.Unscalable;
import jpdf.attribute.CoverPage;
import jpdf.attribute.PrintPageOddEven;
import jpdf.diagnostics.BasicErrorHandler;
import jpdf.diagnostics.BasicLoggingErrorHandler;
import jpdf.diagnostics.DiagnosticsManager;
import jpdf.diagnostics.JpdfDiagnosticsException;
import jpdf.diagnostics.JpdfException;
import jpdf.diagnostics.JpdfNoPrintServiceException;
import jpdf.diagnostics.JpdfUnexpectedInitializationException;
import jpdf.diagnostics.JpdfUnsupportedJreVersionException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.controller.AbstractColorPanel;
import jpdf.printable.AttributeSetPrintable;
import jpdf.printable.PrintableImagePrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.printable.ValidatingPrintable;
import jpdf.printer.AbstractPrinter;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PrintUtility;
import jpdf.wrap.OddEvenPagePrintableWrapper;
import jpdf.wrap.PageUpPrintableWrapper;

import priritec.gui.component.text.StyledEditorToolBarPanel;
import priritec.help.HelpButton;
import priritec.system.log.BasicLogManager;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.ErrorHandler;

/*--------------------------------------------------------*/
/*                     Class PrintManager                 */
/*--------------------------------------------------------*/

/**
 Client interface for the JPDF print/diagnostic subsystem.
 This class provides only static methods.
 <p>
 The JPDF Environment is initialized via the
 {@link PrintManager#initializeEnvironment(PrintManager.EnvironmentOptions) initializeEnvironment} method
 and shut down via the {@link PrintManager#shutdownEnvironment() shutdownEnvironment} method.
 */
public abstract class PrintManager
{
    /*------------------------------------------------------------*/
    /*                        Inner Classes                       */
    /*------------------------------------------------------------*/


    /*
     Holds the default print service and the default attribute set
     used when initiating print jobs.
     */
    private static class PrintInfoStateHolder
    {
        private PrintService printService = null;
        private PrintRequestAttributeSet attributeSet = null;


        /**
         * loadDefaults leaves both fields null when no default print service is registered.
         * initializeEnvironment relies on that null to throw JpdfNoPrintServiceException.
         */
        private PrintInfoStateHolder() {
            super();
            loadDefaults();
        }


        /**
         * The printService parameter is not consulted, so every service gets the same defaults
         * plus the job name "JPDF".
         */
        private PrintRequestAttributeSet createDefaultAttributeSet(final PrintService printService) {
            PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
            PrintUtility.addDefaultPageFormatAttributes(attributeSet);
            attributeSet.add(new JobName("JPDF", null));
            return attributeSet;
        }


        private PrintRequestAttributeSet getAttributeSet() {
            return attributeSet;
        }


        private PrintService getPrintService() {
            return printService;
        }


        private void resetAttributes() {
            // If no service was ever found, this still builds a set, paired with a null service.
            setAttributeSet(createDefaultAttributeSet(getPrintService()));
        }


        private void loadDefaults() {
            // With no default printer, the previous service and attribute set are kept unchanged.
            // They are not cleared.
            PrintService defaultPrinter = PrintServiceRegistry.lookupDefaultPrintService();
            if (defaultPrinter != null) {
                setPrintService(defaultPrinter);
                setAttributeSet(createDefaultAttributeSet(defaultPrinter));
            }
        }


        private void setAttributeSet(final PrintRequestAttributeSet attributeSet) {
            this.attributeSet = attributeSet;
        }


        /**
         * This works on the held set in place, so it throws if no default set was ever created.
         * Callers holding a reference from getDefaultPrintAttributes will see the change.
         */
        private void mergeAttributes(final PrintRequestAttributeSet attributes, final boolean isClear) {
            if (isClear) {
                attributeSet.clear();
            }

            attributeSet.addAll(attributes);
        }


        private void setPrintService(final PrintService printService) {
            // Ignore unregistered print services
            if (!PrintServiceRegistry.isUnregistered(printService)) {
                // The observer is notified only for accepted services, and is told even if the
                // service equals the current one.
                this.printService = printService;
                notifyDefaultPrintServiceObserver(printService);
            }
        }

    }


    public static interface PrintableEncloser
    {
        /**
         Implementations wrap the specified printable with another printable.
         */
        public Printable wrapPrintable(Printable printable);
    }


    public static class EnvironmentOptions
    {
        // The ErrorHandler to use; a standard one is chosen if null.
        public ErrorHandler errorHandler = null;

        // True if the print job status dialog is to be shown by default.
        public boolean statusDisplayedByDefault = false;

        // True if uncaught exceptions are to be handled.
        public boolean toHandleUncaughtExceptions = false;

        // True if uncaught exceptions are to be logged.
        public boolean toLogUncaughtExceptions = false;

        // True if uncaught exceptions are to be shown to the user.
        public boolean toShowUncaughtExceptionsToUser = false;

        // The name of the log file if the client wants to log messages.
        public String logFileName = null;

        // The path for the log file if the client wants to log messages.
        public String logFilePath = null;

        // Herald text passed to the application manager on initialization.
        public String herald = null;

        // True if diagnostics should be run during the initializeEnvironment method call.
        public boolean toRunDiagnostics = false;

        // True if quick rather than full diagnostics should be run.
        public boolean toRunQuickDiagnostics = false;

    }


    /*-----------------------------------------------------------------*/
    /*                        Constants                                */
    /*-----------------------------------------------------------------*/

    /**
     Maximum number of 100 ms waits "waitForMediaPreload" performs
     before clearing the preload flag.
     */
    private static final int MAX_WAIT_FOR_MEDIA_PRELOAD = 50;



    /*------------------------------------------------------------*/
    /*                        Class Data                          */
    /*------------------------------------------------------------*/

    // Encapsulating information required to print.
    private static final PrintInfoStateHolder defaultInfoHolder = new PrintInfoStateHolder();

    // The enclosers wrapped around each Printable supplied to the
    // print method.
    private static final Vector printableEnclosers = new Vector(4);

    // The factory that builds the cover page, if and when needed.
    private static CoverPagePrintableFactory coverPagePrintableFactory =
            new DefaultCoverPagePrintable.Factory();

    /**
     A client-supplied observer of user-configured print state.
     */
    private static PrintInfoStateObserver printInfoStateObserver = null;

    // True if status is to be displayed by default.
    private static boolean statusDisplayedByDefault = true;


    /**
     * True while media for a print service is being preloaded on a background thread.
     */
    private static boolean mediaPreloading = false;


    /*------------------------------------------------------------*/
    /*                     Lazy Class Variables                   */
    /*------------------------------------------------------------*/


    /*
     Class objects for the print attributes used herein,
     created only when first needed.
     */
    static Class mediaClass;
    /**
     * These are loaded on first use through classForName. The unsynchronized lazy assignment can
     * at worst load the same Class twice.
     */
    static Class numberUpClass;
    static Class printPageOddEvenClass;
    static Class pageRangesClass;

    // Prohibit construction
    private PrintManager() { }


    /*------------------------------------------------------------*/
    /*                       Public Methods                       */
    /*------------------------------------------------------------*/

    /**
     Adds a PrintableEncloser.
     Every Printable passed for printing is wrapped by all
     registered PrintableEnclosers, in the order they were added.

     @param encloser The PrintableEncloser to add.
     */
    public static void addPrintableEncloser(final PrintableEncloser encloser) {
        // Duplicates are allowed, and adding the same encloser twice wraps the printable twice.
        // The Vector is synchronized per call, but printing iterates it without a lock.
        printableEnclosers.add(encloser);
    }


    /*
     Cancels a running PrintJob.
     */
    public static void cancelPrintJob() {
        PrintJobAdministrator.cancelPrintJob();
    }


    /**
     Closes the status dialog, if it is open.
     */
    public static void closeStatusDialog() {
        PrintJobAdministrator.closeStatusDialog();
    }


    /**
     Computes the JobName for the specified Object.
     The title is determined by the type of the Object:
     <ul>
     <li>Titled</li>
     <li>Frame</li>
     <li>Dialog</li>
     <li>Component (determined by Component.getName)</li>
     <li>Any other type (determined by the passed object's class name).</li>
     </ul>

     @param object The Object for which a JobName is to be computed, which cannot
     be null.
     @return The computed JobName.
     */
    public static String computePrintJobTitle(final Object object) {
        String jobDescription = null;

        if (object instanceof Titled) {
            jobDescription = ((Titled) object).getTitle();
        } else if (object instanceof Frame) {
            jobDescription = ((Frame) object).getTitle();
        } else if (object instanceof Dialog) {
            jobDescription = ((Dialog) object).getTitle();
        } else if (object instanceof Component) {
            jobDescription = ((Component) object).getName();

            if (jobDescription == null) {
                // A Component with no name falls back to its class name, so the result is never
                // null for a non-null object. A Titled, Frame or Dialog title may still be null.
                jobDescription = object.getClass().getName();
            }
        } else // any other object type
        {
            jobDescription = object.getClass().getName();
        }

        // Return the computed JobName;
        return jobDescription;
    }


    /**
     Returns the CoverPagePrintableFactory.
     @return The CoverPagePrintableFactory.
     */
    public static CoverPagePrintableFactory getCoverPagePrintableFactory() {
        return coverPagePrintableFactory;
    }


    /**
     Returns the default PrintRequestAttributeSet used when initiating print jobs.

     @return The default PrintRequestAttributeSet used when initiating print jobs.
     */
    public static PrintRequestAttributeSet getDefaultPrintAttributes() {
        return defaultInfoHolder.getAttributeSet();
    }


    /**
     Returns the default PrintService.
     @return The default PrintService.
     */
    public static PrintService getDefaultPrintService() {
        return defaultInfoHolder.getPrintService();
    }


    /**
     Returns a reference to the PrintInfoStateObserver.

     @return The PrintInfoStateObserver.
     */
    public static PrintInfoStateObserver getPrintInfoStateObserver() {
        return printInfoStateObserver;
    }


    /**
     Passes the specified exception to the application manager's error handling.
     This version of the method shows a dialog and cancels the print job.
     @param thr The Throwable.
     @see #handleException(Throwable, boolean, boolean)
     */
    public static void handleException(final Throwable thr) {
        handleException(thr, true, true);
    }


    /**
     Passes the specified exception to the application manager's error handling.
     This version of the method cancels the print job.
     @param thr The Throwable.
     @param toShowDialog True if a dialog describing the Throwable is to be presented to the client.
     @see #handleException(Throwable, boolean, boolean)
     */
    public static void handleException(final Throwable thr, final boolean toShowDialog) {
        handleException(thr, toShowDialog, true);
    }


    /**
     Passes the specified exception to the application manager's error handling.
     @param thr The Throwable.
     @param toShowDialog True if a dialog describing the Throwable is to be presented to the client.
     @param cancelPrintJob True if the currently active print job is to be cancelled.
     */
    public static void handleException(final Throwable thr, final boolean toShowDialog, final boolean cancelPrintJob) {
        if (cancelPrintJob) {
            // The cancel happens before the error is reported, so a blocking error dialog cannot
            // delay it.
            PrintJobAdministrator.cancelPrintJob();
        }

        BasicApplicationManager.handleError(thr, toShowDialog);
    }


    /**
     Initializes the Java environment in which JPDF operates
     using default options.

     @throws JpdfException If an error occurs during attempted initialization.
     */
    public static void initializeEnvironment() throws JpdfException {
        initializeEnvironment(new EnvironmentOptions());
    }



    /**
     Initializes the Java environment in which JPDF operates.
     If the environment is already initialized, a warning is shown and nothing else is done.

     @throws JpdfException If an error occurs during attempted initialization.
     */
    public static void initializeEnvironment(final EnvironmentOptions environmentOptions) throws JpdfException {
        // local declarations
        JpdfDiagnosticsException jpdfDiagnosticsException = null;

        // Ensure that there is no existing JPDF Environment
        if (BasicApplicationManager.isInitialized()) {
            // A second call returns quietly after the warning and does not throw, so the options
            // passed the second time are ignored.
            String message = "The JPDF Environment is already initialized.\n" +
                    "The PrintManager.initializeEnvironment() method must be called only once.\n";
            final Toolkit currentToolkit = Toolkit.getDefaultToolkit();
            currentToolkit.beep();
            JOptionPane.showMessageDialog(null, message, "JPDF Environment Initialization", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Print the version of JPDF to the console
        System.out.println("JPDF version \"1.7.1\"\n");

        // Check the version of the JRE against the JRE versions supported by JPDF, and throw an exception to the client if there is a mismatch
        if (!JpdfUnsupportedJreVersionException.isJreVersionSupported()) {
            throw new JpdfUnsupportedJreVersionException();
        }

        // Check for availability of a default Print Service, and throw an exception to the client if none can be found
        if (getDefaultPrintService() == null) {
            throw new JpdfNoPrintServiceException();
        }

        try {
            // Configure the log file path if the client has provided one
            if (environmentOptions.logFilePath != null) {
                BasicLogManager.setLogFilePath(environmentOptions.logFilePath);
            }

            // If no errorHandler was supplied
            if (environmentOptions.errorHandler == null) {
                // Select a standard ErrorHandler when no log file name has been supplied by the client
                if (environmentOptions.logFileName == null) {
                    // Choosing a handler writes it back into the caller's options object, which is
                    // also mutated for logFileName below.
                    environmentOptions.errorHandler = new BasicErrorHandler(environmentOptions.toShowUncaughtExceptionsToUser);
                // Select a standard logging ErrorHandler
                } else {
                    environmentOptions.errorHandler = new BasicLoggingErrorHandler(environmentOptions.toShowUncaughtExceptionsToUser);
                }
            // If a BasicLoggingErrorHandler was passed with a null logFileName
            } else if (environmentOptions.errorHandler instanceof BasicLoggingErrorHandler && environmentOptions.logFileName == null) {
                // Apply the preset log file name
                environmentOptions.logFileName = "BasicLoggingErrorHandler";
            }

            // Call initialize on the Environment via the Application Managers, specifying the log file name if any
            BasicApplicationManager.initialize(environmentOptions.herald, environmentOptions.logFileName, environmentOptions.errorHandler, environmentOptions.toHandleUncaughtExceptions, environmentOptions.toLogUncaughtExceptions, false);

            // Set the JPDF Environment 'ToShowUncaughtExceptionsToUser" according to the value passed explicitly
            BasicLogManager.setToShowUncaughtExceptionToUser(environmentOptions.toShowUncaughtExceptionsToUser);

            // Initialize diagnostic services for the JPDF Environment
            DiagnosticsManager.initialize();

            // Apply the client's choice of whether the status display is shown by default
            setStatusDisplayedByDefault(environmentOptions.statusDisplayedByDefault);

            // Set the URL prefix for JPDF help files
            HelpButton.setHelpFileUrlPrefix(ResourceAdministrator.RESOURCE_URL_PREFIX);

            // Set the default foreground color list of the styled editor tool bar
            StyledEditorToolBarPanel.setDefaultForegroundColorList(AbstractColorPanel.DEFAULT_FOREGROUND_COLOR_LIST);

            // Flag the current JPDF Environment as being initialized
            BasicApplicationManager.setInitialized(true);
        } catch (final Throwable thr) {
            // Every failure inside the block is wrapped, including Errors. setInitialized is the
            // last step, so any failure leaves the environment marked uninitialized.
            throw new JpdfUnexpectedInitializationException(thr);
        }

        // Run diagnostics if requested, quick or full as selected
        if (environmentOptions.toRunDiagnostics) {
            if (environmentOptions.toRunQuickDiagnostics) {
                jpdfDiagnosticsException = DiagnosticsManager.runQuickDiagnostics();
            } else {
                jpdfDiagnosticsException = DiagnosticsManager.runDiagnostics();
            }
        }

        // Delist registered print services that JPDF has judged to be faulty
        DiagnosticsManager.unregisterBadPrintServices();

        // If a problem with the JPDF environment was found
        if (jpdfDiagnosticsException != null) {
            // Throw the diagnostics exception
            throw jpdfDiagnosticsException;
        }
    }


    /**
     Returns true if the print job of the PrintJobAdministrator is cancelled.

     @return True if the print job is cancelled.
     */
    public static boolean isPrintJobCancelled() {
        return PrintJobAdministrator.isPrintJobCancelled();
    }


    /**
     Returns true if the pop-up print job status display is to be
     shown by default; otherwise returns false.

     @return True if the status display is shown by default.
     */
    public static boolean isStatusDisplayedByDefault() {
        return statusDisplayedByDefault;
    }


    /**
     Merges the contents of specified PrintRequestAttributeSet into the current default PrintRequestAttributeSet.
     The current attribute set is first cleared of its current contents if and only
     if the value of argument 'whollySubstitute' is true.

     @param printRequestAttributes The set of PrintRequestAttributes to merge into the current set in place.
     @param whollySubstitute True if all attributes currently in the set are to be removed before the merge.
     */
    public static void loadDefaultPrintAttributes(final PrintRequestAttributeSet printRequestAttributes, final boolean whollySubstitute) {
        defaultInfoHolder.mergeAttributes(printRequestAttributes, whollySubstitute);
    }


    /**
     Preloads the supported media of the default PrintService on a background thread.
     */
    public static void preloadPrintServiceMediaOnThread() {
        preloadPrintServiceMediaOnThread(getDefaultPrintService());
    }


    /**
     Preloads the supported media of the specified PrintService on a
     low-priority background thread.

     @param printService The PrintService whose media is to be preloaded.
     */
    public static void preloadPrintServiceMediaOnThread(final PrintService printService) {
        // Set up a background thread to run the preload
        final Runnable runnable = new Runnable() {
            public void run() {
                // Flag the preloader as in the "active" state
                setMediaPreloading(true);

                // Query the PrintService for its supported media class attribute values
                printService.getSupportedAttributeValues(mediaClass == null ? (mediaClass = classForName("javax.print.attribute.standard.Media")) : mediaClass, null, null);

                // Flag the preloader as no longer active
                setMediaPreloading(false);
            }
        };

        // Allocate a thread for the runnable and start it
        final Thread preloadThread = new Thread(runnable);

        // Minimum priority keeps the preload from competing with the caller. Two overlapping
        // preloads share one flag, so the first to finish clears it for both.
        preloadThread.setPriority(Thread.MIN_PRIORITY);
        setMediaPreloading(true);
        preloadThread.start();
    }


    /**
     Prints the specified Pageable using the specified physical print information.

     @param pageable The Pageable to be printed.
     @param printInfoHolder The PrintInfoHolder to be used to print the Pageable.
     @param toUpdateDefaultState True if the selected PrintService is to become the default PrintService.
     */
    public static void printPageable(final Pageable pageable, final PrintInfoHolder printInfoHolder, final boolean toUpdateDefaultState) {
        // Status display comes from the global default, and cancellation on closing the status
        // dialog is always off for this variant.
        printPageable(pageable, printInfoHolder.getAttributeSet(), printInfoHolder.getSelectedPrintService(), printInfoHolder.getDocFlavor(), toUpdateDefaultState, isStatusDisplayedByDefault(), false);
    }


    /**
     Prints the specified Pageable.
     Null arguments are replaced by the default attribute set, the default
     PrintService and the pageable DocFlavor.  If the attribute set requests
     a cover page, the Pageable is combined with a cover page before it is submitted.

     @param pageable The Pageable to be printed; cannot be null.
     @param printRequestAttributes The PrintRequestAttributeSet to use when printing.
     @param printService The PrintService to use when printing.
     @param docFlavor The DocFlavor to use when printing.
     @param changeDefaultPrintService Determines if the new PrintService becomes the default PrintService.
     @param isToShowStatusDisplayForThisJob true if a pop-up status display is to be displayed for print job; else false.
     @param isToAllowStatusDisplayCancellation true if the job is to be cancelled on destruction of the pop-up status display; else false.
     */
    public static void printPageable(
            Pageable pageable,
            PrintRequestAttributeSet printRequestAttributes,
            PrintService printService,
            DocFlavor docFlavor,
            final boolean changeDefaultPrintService,
            final boolean isToShowStatusDisplayForThisJob,
            final boolean isToAllowStatusDisplayCancellation
    ) {
        // local declarations
        Printable printable = null;

        // The title comes from the caller's pageable, before any cover page is added, so the cover
        // page wrapper never names the job.
        final String jobTitle = computePrintJobTitle(pageable);

        if (printRequestAttributes == null) {
            printRequestAttributes = defaultInfoHolder.getAttributeSet();
        }

        if (printService == null) {
            printService = defaultInfoHolder.getPrintService();
        }

        if (docFlavor == null) {
            docFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
        }

        // If the pageable does not already carry a cover page
        if (!(pageable instanceof CoverPagePrintablePageable)) {
            // Get and check the cover page printable factory
            final CoverPagePrintableFactory coverPagePrintableFactory = getCoverPagePrintableFactory();
            if (coverPagePrintableFactory != null) {
                // If cover page printing is enabled
                if (CoverPage.isToPrintCoverPage(printRequestAttributes)) {
                    // Get the cover page printable
                    printable = coverPagePrintableFactory.buildCoverPagePrintable(jobTitle, pageable, printRequestAttributes, printService);

                    // Create the cover page pageable
                    pageable = new CoverPagePrintable(printable, pageable, printRequestAttributes);

                    // Update the attribute set reference
                    printRequestAttributes = ((CoverPagePrintable) pageable).getAttributeSet();
                }
            }
        }

        // Submit the print job
        PrintJobAdministrator.submitPrintJob(jobTitle, pageable, printService, printRequestAttributes, new SimpleDoc(pageable, docFlavor, null), isToShowStatusDisplayForThisJob, isToAllowStatusDisplayCancellation);

        // If the default state is to be updated
        if (changeDefaultPrintService) {
            // Update the default print service configuration with the selected print service
            defaultInfoHolder.setPrintService(printService);
        }
    }


    /**
     Prints the specified Printable using the default DocFlavor, PrintService
     and attribute set.  An AttributeSetPrintable is printed with its own attribute set.

     @param printable The Printable to be printed; cannot be null.
     */
    public static void printPrintable(final Printable printable) {
        // local declarations
        PrintRequestAttributeSet printRequestAttributeSet2 = null;

        // If the printable is an AttributeSetPrintable instance
        if (printable instanceof AttributeSetPrintable) {
            // Update the PrintRequestAttributeSet2 reference with the underlying attribute set
            printRequestAttributeSet2 = ((AttributeSetPrintable) printable).getAttributeSet();
        }

        // Print the printable
        printPrintable(printable, printRequestAttributeSet2, null, null, false, isStatusDisplayedByDefault(), false);
    }


    /**
     Prints the specified Printable on the specified PrintService using the
     default DocFlavor and attribute set.  An AttributeSetPrintable is printed
     with its own attribute set.

     @param printable The Printable to be printed; cannot be null.
     @param printService The PrintService to use when printing.
     */
    public static void printPrintable(final Printable printable, final PrintService printService) {
        // local declarations
        PrintRequestAttributeSet printRequestAttributeSet2 = null;

        // If the printable is an AttributeSetPrintable instance
        if (printable instanceof AttributeSetPrintable) {
            // Update the PrintRequestAttributeSet2 reference with the underlying attribute set
            printRequestAttributeSet2 = ((AttributeSetPrintable) printable).getAttributeSet();
        }

        // Print the printable
        printPrintable(printable, printRequestAttributeSet2, printService, null, false, isStatusDisplayedByDefault(), false);
    }


    /**
     Prints the specified Printable with the specified attribute set using
     the default DocFlavor and PrintService.

     @param printable The Printable to be printed; cannot be null.
     @param attributeSet The PrintRequestAttributeSet to use when printing.
     */
    public static void printPrintable(final Printable printable, final PrintRequestAttributeSet attributeSet) {
        printPrintable(printable, attributeSet, null, null, false, isStatusDisplayedByDefault(), false);
    }


    /**
     Prints the specified Printable with the specified attribute set using
     the default DocFlavor and PrintService.  The default PrintService is not changed.

     @param printable The Printable to be printed; cannot be null.
     @param attributeSet The PrintRequestAttributeSet to use when printing.
     @param changeDefaultPrintService Not used by this variant.
     */
    public static void printPrintable(final Printable printable, final PrintRequestAttributeSet attributeSet, final boolean changeDefaultPrintService) {
        // changeDefaultPrintService is ignored, and false is always passed on.
        printPrintable(printable, attributeSet, null, null, false, isStatusDisplayedByDefault(), false);
    }


    /**
     Prints the specified Printable with the specified attribute set, PrintService
     and DocFlavor; the PrintService becomes the default PrintService.

     @param printable The Printable to be printed; cannot be null.
     @param attributeSet The PrintRequestAttributeSet to use when printing.
     @param printService The PrintService to use when printing.
     @param docFlavor The DocFlavor to use when printing.
     */
    public static void printPrintable(final Printable printable, final PrintRequestAttributeSet attributeSet, final PrintService printService, final DocFlavor docFlavor) {
        // Unlike the other short variants, this one always makes the given service the default
        // service.
        printPrintable(printable, attributeSet, printService, docFlavor, true, isStatusDisplayedByDefault(), false);
    }


    /**
     Prints the specified Printable using the specified physical print information.

     @param printable The Printable to be printed.
     @param printInfoHolder The PrintInfoHolder to be used to print the Printable.
     @param toUpdateDefaultState True if the selected PrintService is to become the default PrintService.
     */
    public static void printPrintable(final Printable printable, final PrintInfoHolder printInfoHolder, final boolean toUpdateDefaultState) {
        // local declarations
        PrintRequestAttributeSet printRequestAttributeSet = null;

        // If the printable is an AttributeSetPrintable instance
        if (printable instanceof AttributeSetPrintable) {
            // Update the AttributeSetPrintable reference with the underlying attribute set
            printRequestAttributeSet = ((AttributeSetPrintable) printable).getAttributeSet();
        }
        // If the printable is not an AttributeSetPrintable instance
        else {
            // Set the attribute set directly
            printRequestAttributeSet = printInfoHolder.getAttributeSet();
        }

        // Print the printable
        printPrintable(printable, printRequestAttributeSet, printInfoHolder.getSelectedPrintService(), printInfoHolder.getDocFlavor(), toUpdateDefaultState, isStatusDisplayedByDefault(), false);
    }


    /**
     Prints the specified Printable with an attribute set built from the
     default attribute set for the specified image printing options.

     @param printable The Printable to be printed; cannot be null.
     @param printToImage Passed to the attribute set factory.
     @param zoomFactor The zoom factor passed to the attribute set factory.
     @see #printPrintable(Printable, boolean, float, boolean, boolean)
     */
    public static void printPrintable(final Printable printable, final boolean printToImage, final float zoomFactor) {
        printPrintable(printable, printToImage, zoomFactor, isStatusDisplayedByDefault(), false);
    }


    /**
     Prints the specified Printable.
     The Printable is reset if resetable, wrapped for image printing if needed,
     validated if validating, wrapped by all registered PrintableEnclosers and,
     depending on the attribute set, wrapped for page-up or odd/even printing.
     If a cover page is requested, the job is printed as a Pageable.

     @param printable The Printable to be printed; cannot be null.
     @param printRequestAttributeSet The PrintRequestAttributeSet to use when printing.
     @param printService The PrintService to use when printing.
     @param docFlavor The DocFlavor to use when printing.
     @param changeDefaultPrintService Determines if the PrintService becomes the default PrintService.
     @param isToShowStatusDisplayForThisJob true if a pop-up status display is to be displayed for print job; else false.
     @param isToAllowStatusDisplayCancellation true if the job is to be cancelled on destruction of the pop-up status display; else false.
     */
    public static void printPrintable(final Printable printable, final PrintRequestAttributeSet printRequestAttributeSet, PrintService printService, DocFlavor docFlavor, final boolean changeDefaultPrintService, final boolean isToShowStatusDisplayForThisJob, final boolean isToAllowStatusDisplayCancellation) {
        // local declarations
        PrintRequestAttributeSet printRequestAttributeSet3 = null;
        // printRequestAttributeSet2 is the logical set the caller asked for and drives validation,
        // cover page and odd/even decisions. printRequestAttributeSet3 is the set actually sent
        // with the job and differs only when a page up wrapper substitutes its physical set.
        PrintRequestAttributeSet printRequestAttributeSet2 = null;
        Printable printable2 = null;
        // Every wrapper below is applied to this variable in order: image, enclosers, then page up
        // or odd/even. The original printable argument is kept for the AttributeSetPrintable and
        // page up eligibility checks, so those tests see the caller's object and not a wrapper.
        Printable preWrapProcessingPrintable = printable;
        PageUpPrintableWrapper pageUpPrintableWrapper = null;
        boolean toPrintWithImage = false;
        int numberUp = 1;
        boolean selectedPageDescriptorIsEven = false;

        // Reset the printable if it is resetable
        if (preWrapProcessingPrintable instanceof ResetablePrintable) {
            // Clean up
            ((ResetablePrintable) preWrapProcessingPrintable).reset();
        }

        // If the printable is an AbstractPrinter
        if (preWrapProcessingPrintable instanceof AbstractPrinter) {
            // An AbstractPrinter decides for itself whether to print through an image. Any other
            // printable does so exactly when it implements PrintImageUsable.
            toPrintWithImage = ((AbstractPrinter) preWrapProcessingPrintable).isToPrintWithImage();
        } else {
            toPrintWithImage = preWrapProcessingPrintable instanceof PrintImageUsable;
        }

        // Wrap the given Printable in the ImagePrintable only if necessary.
        if (toPrintWithImage) {
            preWrapProcessingPrintable = new PrintableImagePrintable(preWrapProcessingPrintable);
        }

        // A null set falls back first to the printable's own set and only then to the default set.
        // This keeps an AttributeSetPrintable consistent with the reference check below.
        if (printRequestAttributeSet == null) {
            if (printable instanceof AttributeSetPrintable) {
                printRequestAttributeSet2 = ((AttributeSetPrintable) printable).getAttributeSet();
            } else {
                printRequestAttributeSet2 = defaultInfoHolder.getAttributeSet();
            }
        } else {
            printRequestAttributeSet2 = printRequestAttributeSet;
        }

        // The attribute set sent with the job starts out as the requested one
        printRequestAttributeSet3 = printRequestAttributeSet2;

        // Ensure that the attribute set is the attribute set associated with the attribute set printable, and throw an IllegalArgumentException if the references are not the same
        if ((printable instanceof AttributeSetPrintable) && (printRequestAttributeSet2 != ((AttributeSetPrintable) printable).getAttributeSet())) {
            // Equality here is by reference, not content. A copy of the printable's own set with
            // identical attributes is still rejected.
            throw new IllegalArgumentException("The Attribute Set used to print an Attribute Set Printable must be the Attribute Set referenced by that Printable.");
        }

        // If a validating printable was passed by reference
        if (preWrapProcessingPrintable instanceof ValidatingPrintable) {
            // A validation failure goes through handleException, which also cancels any running
            // print job and shows a dialog. Nothing is submitted, and the default print service is
            // left unchanged.
            try {
                // Get the page format for the specified printable
                final PageFormat pageFormat = PrintUtility.createPageFormat(printRequestAttributeSet2);

                // Validate the printable
                ((ValidatingPrintable) preWrapProcessingPrintable).validate(pageFormat);
            } catch (Exception e) {
                // Report the validation failure and abandon the print job
                handleException(e);
                // This return skips the changeDefaultPrintService update at the end of the method.
                return;
            }
        }

        // If the specified PrintService is null
        if (printService == null) {
            // Use the default print service
            printService = defaultInfoHolder.getPrintService();
        }

        if (docFlavor == null) {
            docFlavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        }

        // If there are any PrintableEncloser instances wrapping the Printable
        if (printableEnclosers.size() > 0) {
            // Enclose the specified printable with all registered printable enclosers
            preWrapProcessingPrintable = encloseWithPrintables(preWrapProcessingPrintable);
        }

        // Get the requested number of pages per sheet, if any
        final NumberUp numberUpAttribute = (NumberUp) printRequestAttributeSet3.get(numberUpClass == null ? (numberUpClass = classForName("javax.print.attribute.standard.NumberUp")) : numberUpClass);
        // When the set has no NumberUp, numberUp stays 1 and no page up wrapper is built. A value
        // of 1 also leaves the printable unwrapped.
        if (numberUpAttribute != null) {
            // Query the print service for NumberUp support; the result is not used
            printService.isAttributeCategorySupported(numberUpClass == null ? (numberUpClass = classForName("javax.print.attribute.standard.NumberUp")) : numberUpClass);

            // If the specified printable is eligible for page up printing
            if (isPageUpEligible(printable)) {
                // Get the numberUp from the attribute
                numberUp = numberUpAttribute.getValue();

                // Only two or more pages per sheet need a page up wrapper
                if (numberUp > 1) {
                    // Wrap the printable with a PageUpPrintableWrapper
                    preWrapProcessingPrintable = new PageUpPrintableWrapper(preWrapProcessingPrintable, printRequestAttributeSet2, numberUp);

                    // Use the physical attribute set of the page up printable wrapper
                    printRequestAttributeSet3 = ((PageUpPrintableWrapper) preWrapProcessingPrintable).getPhysicalAttributeSet();

                    // Remember the page up printable wrapper
                    pageUpPrintableWrapper = (PageUpPrintableWrapper) preWrapProcessingPrintable;
                }
            }
        }

        // If no page up wrapper is in use
        if (!(pageUpPrintableWrapper instanceof PageUpPrintableWrapper)) {
            // local declarations
            PrintPageOddEven printPageOddEven = (PrintPageOddEven) printRequestAttributeSet2.get(printPageOddEvenClass == null ? (printPageOddEvenClass = classForName("jpdf.attribute.PrintPageOddEven")) : printPageOddEvenClass);

            // If an OddEvenPagePrintable wrapper is to be inserted into the print pipeline, wrap the Printable
            if (printPageOddEven != null) {
                // local declarations
                final PageRanges pageRanges = (PageRanges) printRequestAttributeSet2.get(pageRangesClass == null ? (pageRangesClass = classForName("javax.print.attribute.standard.PageRanges")) : pageRangesClass);

                // Determine whether the selected pages are even
                selectedPageDescriptorIsEven = printPageOddEven == PrintPageOddEven.EVEN_ONLY;

                // Wrap the current printable
                preWrapProcessingPrintable = new OddEvenPagePrintableWrapper(preWrapProcessingPrintable, pageRanges, selectedPageDescriptorIsEven);
            }
        }

        // Compute a JobName for the printable to be submitted
        final String jobTitle = computePrintJobTitle(preWrapProcessingPrintable);

        // If a cover page is to be printed
        final CoverPagePrintableFactory coverPagePrintableFactory = getCoverPagePrintableFactory();
        // The cover page uses the logical set for its decision but the combined pageable receives
        // printRequestAttributeSet3, so a page up job keeps its physical attributes. printPageable
        // is then called with a CoverPagePrintablePageable, which makes it skip adding a second
        // cover page.
        if ((coverPagePrintableFactory != null) && CoverPage.isToPrintCoverPage(printRequestAttributeSet2)) {
            // Create a cover page printable
            printable2 = coverPagePrintableFactory.buildCoverPagePrintable(jobTitle, preWrapProcessingPrintable, printRequestAttributeSet2, printService);

            // Combine the cover page and the printable into a pageable
            final CoverPagePrintablePageable coverPagePrintablePageable = new CoverPagePrintablePageable(printable2, preWrapProcessingPrintable, printRequestAttributeSet3);

            // Print the combined pageable
            printPageable(coverPagePrintablePageable, coverPagePrintablePageable.getPrintAttributeSet(), printService, null, false, isToShowStatusDisplayForThisJob, isToAllowStatusDisplayCancellation);
        } else {
            // Submit the print job to the print job administrator
            PrintJobAdministrator.submitPrintJob(jobTitle, preWrapProcessingPrintable, printService, printRequestAttributeSet3, new SimpleDoc(preWrapProcessingPrintable, docFlavor, null), isToShowStatusDisplayForThisJob, isToAllowStatusDisplayCancellation);
        }

        // If the default state is to be updated
        if (changeDefaultPrintService) {
            // Update the default print service configuration with the selected print service
            defaultInfoHolder.setPrintService(printService);
        }
    }


    /**
     Prints the specified Printable with an attribute set built from the
     default attribute set for the specified image printing options,
     using the default DocFlavor and PrintService.

     @param printable The Printable to be printed; cannot be null.
     @param printToImage Passed to the attribute set factory.
     @param zoomFactor The zoom factor passed to the attribute set factory.
     @param isToShowStatusDisplayForThisJob true if a pop-up status display is to be displayed for print job; else false.
     @param isToAllowStatusDisplayCancellation true if the job is to be cancelled on destruction of the pop-up status display; else false.
     */
    public static void printPrintable(final Printable printable, final boolean printToImage, final float zoomFactor, final boolean isToShowStatusDisplayForThisJob, final boolean isToAllowStatusDisplayCancellation) {
        printPrintable(printable, AttributeSetFactory.buildFromDefaultAttributeSet(printToImage, zoomFactor), null, null, false, isToShowStatusDisplayForThisJob, isToAllowStatusDisplayCancellation);
    }


    /**
     Removes the specific PrintableEncloser.

     @param printableEncloser The PrintableEncloser to remove.
     @return True if the PrintableEncloser was found and removed.
     False if the PrintableEncloser was not found.
     */
    public static boolean removePrintableEncloser(final PrintableEncloser printableEncloser) {
        // Removal uses equals and removes only the first occurrence, so an encloser added twice
        // still wraps once afterward.
        return printableEnclosers.removeElement(printableEncloser);
    }


    /**
     Removes the first PrintableEncloser found whose class matches
     the specified class.  If no PrintableEncloser is found whose
     class is the specified class, then false is returned.

     @param printableEncloserClass The Class of the PrintableEncloser to remove.
     @return True if a PrintableEncloser was found whose class is
     printableEncloserClass.  False if no PrintableEncloser was found
     whose class is printableEncloserClass.
     */
    public static boolean removePrintableEncloser(final Class printableEncloserClass) {
        // Search the printable enclosers for an instance with the specified class
        final int size = printableEnclosers.size();
        // Only the first element whose class matches exactly is removed. A subclass does not
        // match, and returning right after removal avoids index shifts.
        for (int index = 0; index < size; index++) {
            // If the printable encloser at the index matches the specified class
            if (printableEnclosers.elementAt(index).getClass() == printableEncloserClass) {
                // Remove the printable encloser at the given index
                printableEnclosers.removeElementAt(index);

                // Flag the method for successful removal
                return true;
            }
        }

        // Nothing was removed
        return false;
    }


    /**
     Replaces the default attribute set with a newly built default attribute set.
     */
    public static void resetDefaultAttributeSet() {
        defaultInfoHolder.resetAttributes();
    }


    /**
     Reloads the default PrintService and attribute set.
     */
    public static void resetDefaults() {
        defaultInfoHolder.loadDefaults();
    }


    /**
     Runs the full diagnostics.

     @return The diagnostics exception describing problems found, or null.
     */
    public static JpdfDiagnosticsException runDiagnostics() {
        return DiagnosticsManager.runDiagnostics();
    }


    /**
     Sets the CoverPagePrintableFactory.

     @param factory The CoverPagePrintableFactory to use; may be null to disable cover pages.
     */
    public static void setCoverPagePrintableFactory(final CoverPagePrintableFactory factory) {
        coverPagePrintableFactory = factory;
    }


    /**
     Sets the default PrintRequestAttributeSet used when initiating print jobs.

     @param printRequestAttributes The default PrintRequestAttributeSet used when initiating print jobs.
     */
    public static void setDefaultPrintAttributes(final PrintRequestAttributeSet printRequestAttributes) {
        // This replaces the reference, so earlier results of getDefaultPrintAttributes no longer
        // track the default. A null here makes later mergeAttributes calls throw.
        defaultInfoHolder.setAttributeSet(printRequestAttributes);
    }


    /**
     Sets the default PrintService used when initiating print jobs.
     Unregistered print services are ignored.

     @param printService The default PrintService used when initiating print jobs.
     */
    public static void setDefaultPrintService(final PrintService printService) {
        defaultInfoHolder.setPrintService(printService);
    }


    /**
     Sets the PrintInfoStateObserver.

     @param PrintInfoStateObserver The PrintInfoStateObserver to set.
     */
    public static void setPrintInfoStateObserver(final PrintInfoStateObserver PrintInfoStateObserver) {
        printInfoStateObserver = PrintInfoStateObserver;
    }


    /**
     Sets the PrintJobObserver.

     @param jobObserver The PrintJobObserver to set.
     */
    public static void setJobObserver(final PrintJobObserver jobObserver) {
        PrintCustomizationFacade.setJobObserver(jobObserver);
    }


    /**
     Sets the PrintJobStatusObserver.

     @param printJobStatusObserver The PrintJobStatusObserver to set.
     */
    public static void setJobStatusObserver(final PrintJobStatusObserver printJobStatusObserver) {
        PrintCustomizationFacade.setJobStatusObserver(printJobStatusObserver);
    }


    /**
     Sets the zoom factor used when printing to image.

     @param printToImageZoomFactor The zoom factor used when printing to image.
     */
    public static void setPrintToImageZoomFactor(final float printToImageZoomFactor) {
        PrintCustomizationFacade.setPrintToImageZoomFactor(printToImageZoomFactor);
    }


    /**
     Sets the parent JFrame of the status dialog.

     @param statusDialogParentFrame The parent JFrame of the status display.
     */
    public static void setStatusDialogParentFrame(final JFrame statusDialogParentFrame) {
        PrintCustomizationFacade.setStatusDialogParentFrame(statusDialogParentFrame);
    }


    /**
     Sets whether the pop-up print job status display is shown by default.

     @param showDeferredPrintStatusByDefault True if the status display is shown by default.
     */
    public static void setStatusDisplayedByDefault(final boolean showDeferredPrintStatusByDefault) {
        statusDisplayedByDefault = showDeferredPrintStatusByDefault;
    }


    /**
     Sets whether a test print job is to be submitted.

     @param toSubmitTestJob True if a test job is to be submitted.
     */
    public static void setToSubmitTestJob(final boolean toSubmitTestJob) {
        PrintCustomizationFacade.setToSubmitTestJob(toSubmitTestJob);
    }


    /**
     Shuts down the JPDF environment, terminating the log manager.
     */
    public static void shutdownEnvironment() {
        // If the log manager has been initialized
        if (BasicLogManager.isInitialized()) {
            // Log that the application will exit
            BasicLogManager.logMessage("\n" + "Exit...");
        } else {
            // Print that the application will exit
            System.out.println("\n" + "Exit.");
        }

        // Terminate the log manager
        BasicLogManager.terminate();
    }


    /**
     Submits a test print job to the default PrintService.
     */
    public static void submitTestPrintJob() {
        // Submit the test print job, passing the value of the isStatusDisplayedByDefault method and false
        submitTestPrintJob(isStatusDisplayedByDefault(), false);
    }


    /**
     Submits a test print job to the default PrintService.

     @param isToShowStatusDisplayForThisJob true if a pop-up status display is to be displayed for print job; else false.
     @param isToAllowStatusDisplayCancellation true if the job is to be cancelled on destruction of the pop-up status display; else false.
     */
    public static void submitTestPrintJob(final boolean isToShowStatusDisplayForThisJob, final boolean isToAllowStatusDisplayCancellation) {
        // Submit the test print job
        PrintJobAdministrator.submitTestPrintJob("Test", null, getDefaultPrintService(), getDefaultPrintAttributes(), null, isToShowStatusDisplayForThisJob, isToAllowStatusDisplayCancellation);
    }


    /**
     Waits for a running media preload to finish.
     If the preload is still running after the maximum wait,
     the flag "mediaPreloading" is cleared.
     */
    public static void waitForMediaPreload() {
        // If media is not being preloaded
        if (!isMediaPreloading()) {
            // Nothing has to be done...
            return;
        }

        // Loop while the max timer for media preload wait has not been reached
        for (int waitCount = 0; waitCount < MAX_WAIT_FOR_MEDIA_PRELOAD; waitCount++) {
            // Allow other threads to run
            try {
                // The loop waits at most 50 × 100 ms = 5 seconds before forcing the flag false.
                // The preload thread itself keeps running. An interrupt only shortens a single
                // wait.
                Thread.sleep(100);
            } catch (Exception exception) {
                // NOP
            }

            // If media is not being preloaded
            if (!isMediaPreloading()) {
                // Nothing has to be done...
                return;
            }
        }

        // Flag media as not preloading
        setMediaPreloading(false);
    }


    /*------------------------------------------------------------*/
    /*                        Private Methods                     */
    /*------------------------------------------------------------*/


    /**
     Wraps the specified Printable with all registered PrintableEnclosers.
     The first registered PrintableEncloser wraps the Printable itself,
     each following one wraps the result of the previous one.

     @param printable The Printable to wrap.
     @return A Printable with the wrapping provided by this method.
     */
    private static Printable encloseWithPrintables(final Printable printable) {
        // Local declarations
        Printable wrappedPrintable = null;

        // Set the wrapped printable instance to the input argument
        wrappedPrintable = printable;

        // Wrap the printable with each registered encloser in turn
        final int size = printableEnclosers.size();
        // Enclosers are applied in registration order, so the last one added is outermost. For [A,
        // B] the result is B(A(p)).
        for (int index = 0; index < size; ++index) {
            // Get the printable wrapper at the specified index, and wrap the current printable instance
            wrappedPrintable = ((PrintableEncloser) printableEnclosers.elementAt(index)).wrapPrintable(wrappedPrintable);
        }

        // Return the wrapped printable instance
        return wrappedPrintable;
    }


    /**
     Notifies the PrintInfoStateObserver, if any, of the new default print service.

     @param printService The new default print service.
     */
    private static void notifyDefaultPrintServiceObserver(final PrintService printService) {
        // Notify the observer if one is set
        final PrintInfoStateObserver PrintInfoStateObserver = getPrintInfoStateObserver();
        if (PrintInfoStateObserver != null) {
            PrintInfoStateObserver.defaultedPrintService(printService);
        }
    }


    /**
     Tests a printable for eligibility for page-up printing by determining whether it is a Printable and not an Unscalable Printable, but is declared to be a JumpBackwardAble.

     @param printable The Object to test.
     @return True if the Object should be wrapped with a PageUpPrintableWrapper prior to printing; else returns false.
     */
    private static boolean isPageUpEligible(final Object printable) {
        // Eligible only when the object is a Printable, is not Unscalable, and is
        // JumpBackwardAble. The double negation reads as "Printable and not Unscalable", so a null
        // argument is never eligible.
        return !(!(printable instanceof Printable) || (printable instanceof Unscalable)) && (printable instanceof JumpBackwardAble);
    }


    /**
     Returns true if media is being preloaded on a background thread.
     */
    private static synchronized boolean isMediaPreloading() {
        // The flag is read and written only through these synchronized accessors, so the preload
        // thread and waiters see each other's updates.
        return mediaPreloading;
    }


    /**
     Sets whether media is being preloaded on a background thread.
     */
    private static synchronized void setMediaPreloading(final boolean preloadingMedia) {
        // Pass the preload media flag to the class variable
        mediaPreloading = preloadingMedia;
    }


    /**
     Loads the named class, reporting a missing class as a NoClassDefFoundError.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is reported as an Error with the original exception as the cause, so
            // callers need no checked exception handling.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
