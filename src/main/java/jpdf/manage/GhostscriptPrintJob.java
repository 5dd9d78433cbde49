package jpdf.manage;

import java.io.File;
import java.net.URI;

import javax.print.Doc;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;

import priritec.system.constant.SystemConstant;
import priritec.system.utility.SystemUtility;

/**
  *  The Ghostscript Print Job is a subclass of PrintJobThread that is used to automate
  *  the creation of PDF files.
  *  
  *  The Ghostscript Printing functionality is enabled when the system is
  *  initialized and the path and executable name of the Ghostscript
  *  installation are specified (as well as its "printer" name).
  *
  *  The job always prints to an intermediate (PS) file through the Ghostscript printer,
  *  then runs Ghostscript to convert that file into the PDF at the requested Destination.
  */

class GhostscriptPrintJob extends PrintJobAdministrator.PrintJobThread
  {
  //The name of the Ghostscript installed printer.
  private static String ghostscriptPrinterName = null;
  
  //The directory of the Ghostscript executable.
  private static String ghostscriptDirectory = null;
  
  //The name of the Ghostscript executable.
  private static String ghostscriptExecutable = null;
  
  //Whether PDF Printing has been enabled.  In other words, the system has been prepared.
  private static boolean pdfPrintingAllowed = false;
  
  //Whether run-time echoes are enabled.
  private static boolean echoGhostscriptCommands = false;
  
  //The requested destination of the final PDF file.
  private final Destination pdfDestination;

  //The destination of the intermediate PS file that the print job writes.
  private final Destination psDestination;

  //False while the PrintJobThread constructor runs, which starts the thread before the
  //destinations above are set; the thread is started once they are.
  private boolean constructed;

  //The message that is posted when the job finishes.
  private String finishedJobMessage = null;
  //Whether the job was successful.
  private boolean finishedJobSuccessful = false;

  //Reflective
  static Class destinationClass;
  
  
  /**
    *  Constructor.
    *
    *  @param  theJobName  The name of the job.
    *  @param  theThread   Passed on to the PrintJobThread.
    *  @param  thePrintService  Not used; the Ghostscript print service is used instead.
    *  @param  theAttributeSet  The PrintRequestAttributeSet to use.
    *  @param  theDoc      The document to print.
    *  @param  theBanner   Passed on to the PrintJobThread.
    *  @param  theAborted  Passed on to the PrintJobThread.
    */
  public GhostscriptPrintJob(
    String theJobName,
    Object theThread,
    PrintService thePrintService,
    PrintRequestAttributeSet theAttributeSet,
    Doc theDoc,
    boolean theBanner,
    boolean theAborted)
    {
    //Use the PrintService instance that was specified for Ghostscript. It has to
    //be in a VALID state as long as this thread is alive.
    //We also create the new attribute set containing the PS file destination, and
    //remember the old destination which becomes the output for the final PDF result.
    super(theJobName, theThread,
      lookupGhostscriptPrintService(),
      copySetWithPsDestination(theAttributeSet),
      theDoc, theBanner, theAborted);
    // The original Destination is read from the caller's set, not the copy, because the copy's
    // Destination has already been replaced by the PS file. It must exist, or createPsDestination
    // fails while the object is being built.
    pdfDestination = (Destination) theAttributeSet.get(destinationClass != null ? destinationClass :
      (destinationClass = classForName("javax.print.attribute.standard.Destination")));
    // PRINT_ATTRIBUTE_SET is the copy passed to super, so this reads back the PS destination that
    // the print job writes to.
    psDestination =
      (Destination) PRINT_ATTRIBUTE_SET.get(destinationClass != null ? destinationClass :
      (destinationClass = classForName("javax.print.attribute.standard.Destination")));
    constructed = true;
    start();
    }

  public void start()
    {
    if (constructed)
      super.start();
    }

  public static boolean isPdfPrintingAllowed()
    {
    return (pdfPrintingAllowed);
    }

  public static boolean isToEchoGhostscriptCommands()
    {
    return echoGhostscriptCommands;
    }

  /**
    *  Call to prepare for PDF Printing.
    *  If the directory is null then the executable is assumed to be on the Path already.  If
    *  the executable is null then a default will be used depending on the platform.  The
    *  ghostscriptPrinterName is REQUIRED.
    *
    *  @param  theGhostscriptDirectory  The name of the directory containing the Ghostscript
    *                             executable.
    *  @param  theGhostscriptPrinterName  The name of the installed Ghostscript printer.
    *  @param  theGhostscriptExecutable  The Ghostscript executable to use.
    *  @param theClearWinspoolRegistrationFlag  Whether to unregister the Ghostscript printer
    *                from the PrintServiceRegistry.
    */
  public static void prepareForPdfPrinting(
    String theGhostscriptDirectory,
    String theGhostscriptPrinterName,
    String theGhostscriptExecutable,
    boolean theClearWinspoolRegistrationFlag)
    throws Exception
    {
    //Initialize.
    PrintService service = null;
    File file = null;
    String message = null;
    
    // Printing is disabled before any check, so a failed preparation leaves PDF printing off, not
    // half configured.
    setPdfPrintingAllowed(false);
  
    //Check the ghostscriptPrinterName.  It is required.
    if (theGhostscriptPrinterName == null)
      throw new Exception("The Ghostscript printer name must be specified.");

    //Default the executable name for the platform if not specified.
    if (theGhostscriptExecutable == null)
    	theGhostscriptExecutable = SystemConstant.RUNNING_ON_WINDOWS ?
        "gswin32c.exe" : "ps2pdf";

    //Check the Ghostscript executable in the directory if specified.
    if (theGhostscriptDirectory != null)
      {
      // An empty directory string throws StringIndexOutOfBoundsException here. The check only adds
      // a separator when the path does not already end with one.
      char lastChar = theGhostscriptDirectory.charAt(theGhostscriptDirectory.length() - 1);
      if ((lastChar != '/') && (lastChar != '\\'))
        theGhostscriptDirectory = theGhostscriptDirectory + File.separator;
      file = new File(theGhostscriptDirectory + theGhostscriptExecutable);
      if (!file.exists())
        {
        message = "The Ghostscript executable does not exist: " + file;
        throw new Exception(message);
        }
      }
    else
      theGhostscriptDirectory = "";
  
    //Try to find the Ghostscript print service by name.
    service = PrintServiceRegistry.lookupPrintServiceEvenIfUnregisted(theGhostscriptPrinterName);
    if (service == null)
      {
      message = "The Ghostscript printer does not exist: " + theGhostscriptPrinterName;
      throw new Exception(message);
      }

    //See whether to unregister the printer.
    if (theClearWinspoolRegistrationFlag)
      PrintServiceRegistry.unregisterPrintService(theGhostscriptPrinterName);

    //We are good.  Set it up.  First set the information.
    setGhostscriptPrinterName(theGhostscriptPrinterName);
    // Here the directory is either "" or ends with a separator, so it can be joined directly to
    // the executable name.
    setGhostscriptDirectory(theGhostscriptDirectory);
    setGhostscriptExecutable(theGhostscriptExecutable);
    
    //Let it rip.
    setPdfPrintingAllowed(true);
    }

  /**
    *  The Override run method prints the PS file and then launches the process that
    *  converts it to the PDF file.
    */
  public void run()
    {
    //Initialize.
    File psFile = null;
    File pdfFile = null;
    boolean pdfAppearedFlag = false;

    // prepareForPdfPrinting must have completed successfully before any job runs.
    if (!isPdfPrintingAllowed())
      throw new IllegalStateException("PDF Printing is not allowed.");

    //Let the PrintJobThread go.  This generates the PS file.
    super.run();

    //Convert the PS file, wait for the PDF file, then remove the PS file.
    runGhostscript();
    try
      {
      psFile = new File(psDestination.getURI());
      pdfFile = new File(this.pdfDestination.getURI());
      
      // The PS file is deleted only when the PDF appeared. Otherwise it is left in place.
      pdfAppearedFlag = waitForConversion(psFile, pdfFile);
      if (pdfAppearedFlag)
        deleteWithRetries(psFile);
      }
    catch (Exception theExcep)
      {
      // The handler receives a flag that is true when the PDF did not appear.
      PrintManager.handleException(theExcep, !pdfAppearedFlag);
      }
    
    //Inform the observer of the final results.
    if (finishedJobMessage != null)
      {
      //Restore the original PDF destination before reporting.
      PRINT_ATTRIBUTE_SET.add(pdfDestination);
      super.informObserverFinishedJob(finishedJobSuccessful && pdfAppearedFlag, finishedJobMessage);
      }
    }

  /**
    *  Turns run-time echoes of the Ghostscript commands on or off.
    */
  public static void setToEchoGhostscriptCommands(boolean theEchoCommands)
    {
    echoGhostscriptCommands = theEchoCommands;
    }

  /**
    *  Overridden to keep track of the results.
    */
  protected void informObserverFinishedJob(
    boolean theSuccessFlag,
    String theTextMessage)
    {
    //Inform the observer at the appropriate time.  We
    //have to wait for the PDF conversion.
    finishedJobSuccessful = theSuccessFlag;
    // The parent's notification is only recorded here. run forwards it after the PDF conversion.
    finishedJobMessage = theTextMessage;
    }

  /**
    *  This method launches Ghostscript to convert the PS file into the PDF file.  The command line
    *  for Windows is as follows:
    *
    *  "<directory><executable>" -q -dSAFER -dNOPAUSE -dBATCH -sDEVICE#pdfwrite -sOutputFile#<pdf filename> -dCompatibilityLevel#1.4 -c .setpdfwrite -f <ps filename>
    *
    *  The command line for Unix is as follows:
    *
    *  <directory><executable> <ps filename> <pdf filename>
    */
  private void runGhostscript() 
    {
    //Initialize.
    String theOutFileName = pdfDestination.getURI().getPath();
    String thePsFileName = psDestination.getURI().getPath();
    String theGhostDirectory = getGhostscriptDirectory();
    String[] commandArray = null;
    
    File ghostWorkingDirectory = null;
    // A file URI path starts with "/" before the drive letter, for example "/C:/out.pdf". Windows
    // needs "C:/out.pdf".
    if (SystemConstant.RUNNING_ON_WINDOWS)
      {
      //Strip the leading / from the URI paths.
      if (theOutFileName.charAt(0) == '/')
        theOutFileName = theOutFileName.substring(1);
      if (thePsFileName.charAt(0) == '/')
        thePsFileName = thePsFileName.substring(1);

      // "#" is used in place of "=" in the switches. Each argument is passed separately, so
      // paths with spaces stay whole.
      commandArray = new String[] {theGhostDirectory + getGhostscriptExecutable(),
        "-q", "-dSAFER", "-dNOPAUSE", "-dBATCH", "-sDEVICE#pdfwrite",
        "-sOutputFile#" + theOutFileName, "-dCompatibilityLevel#1.4",
        "-c", ".setpdfwrite", "-f", thePsFileName};

      //Run from the lib directory beside the Ghostscript directory.
      if (theGhostDirectory.length() > 0)
	    ghostWorkingDirectory = new File(theGhostDirectory + "..\\lib");
      }
    else
      {
      commandArray = new String[] {theGhostDirectory + getGhostscriptExecutable(),
        thePsFileName, theOutFileName};
      }

    //This command kicks off Ghostscript, which reads the postscript file and creates
    //the PDF file.  It runs asynchronously.
    try
      {
      // exec returns without waiting for the process, so completion is detected by polling for the
      // PDF file.
      // Any earlier file with the target name is removed first, so only the new PDF is found.
      new File(pdfDestination.getURI()).delete();
      Runtime.getRuntime().exec(commandArray, null, ghostWorkingDirectory);
      }
    catch (Exception theExcep)
      {
      PrintManager.handleException(theExcep);
      }

    //Support echoing the commands to output.
    if (isToEchoGhostscriptCommands())
      {
      System.out.println("\n  >>>Ghostscript\n\t" + String.join(" ", commandArray) +
        "\n     Working Directory: " + ghostWorkingDirectory);
      }
      
    return;
    }
  
  /**
    *  Helper method that copies theAttributeSet and adds a Destination to a postscript file.
    *  The PS file is named after the original Destination.
    *
    *  @param  theAttributeSet  The attribute set to copy.
    *
    *  @returns  A completely new PrintRequestAttributeSet that contains all the same information but
    *            as a HashPrintRequestAttributeSet with the PS Destination.
    */
  private static PrintRequestAttributeSet copySetWithPsDestination(PrintRequestAttributeSet theAttributeSet)
    {
    PrintRequestAttributeSet result = new HashPrintRequestAttributeSet(theAttributeSet);
    result.add(createPsDestination(result));
    return (result);
    }
    
  /**
    *  Helper method that creates a PS destination URI.
    *
    *  @param  theAttributeSet  The attribute set to use.
    *
    *  @returns  A destination value (replacing the file extension with a PS extension).
    */
  private static Destination createPsDestination(PrintRequestAttributeSet theAttributeSet)
    {
    Destination result = null;
    URI origDestinationURI = null;
    String origURIString = null; 
    String PSFileName = null;
    int lastDotPosition = 0;

    //Get the DESTINATION.  And get the URI from it.
    Destination origDestination = (Destination)theAttributeSet.get(
      destinationClass != null ? destinationClass :
      (destinationClass = classForName("javax.print.attribute.standard.Destination")));
    origDestinationURI = origDestination.getURI();
    origURIString = origDestinationURI.toString();

    //Use that URI String to obtain the DESTINATION file name, and from
    //that, a PS File name.
    lastDotPosition = origURIString.lastIndexOf('.');
    // A dot at index 0 is ignored, and a name with no dot simply gets ".ps" added. The last dot
    // may belong to a directory name, in which case the name is cut there.
    if (lastDotPosition > 0)
      {
      PSFileName = origURIString.substring(0, lastDotPosition) + ".ps";
      }
    else
      PSFileName = origURIString + ".ps";

    //Now that we have a PS File Name, construct a PS Destination.
    try
      {
      result = new Destination(new URI(PSFileName));
      }
    catch (Exception theExcep)
      {
      // If the URI is invalid the error is handled and null is returned, so the Destination in the
      // copied set becomes null.
      PrintManager.handleException(theExcep);
      }

    return(result);
    }

   /**
    *  Helper method that attempts to delete the specified file MANY
    *  times.
    */
  private boolean deleteWithRetries(File theFileToDelete)
    {
    int loopCount;
    boolean success;

    success = false;
    // Makes up to 100 attempts about 100 ms apart, about 10 seconds in all, because the file may
    // still be held open by Ghostscript.
    for (loopCount = 0; loopCount < 100; loopCount++)
      {
      //Pause briefly before each attempt.
      SystemUtility.pauseThreadMilliSeconds(100);
      if (theFileToDelete.delete())
        {
        success = true;
        break;
        }
      }
    
    return (success);
    }

  private static String getGhostscriptExecutable()
    {
    return (ghostscriptExecutable);
    }

  private static String getGhostscriptDirectory()
    {
    return (ghostscriptDirectory);
    }

  private static String getGhostscriptPrinterName()
    {
    return (ghostscriptPrinterName);
    }
  
  private static PrintService lookupGhostscriptPrintService()
    {
    return (PrintServiceRegistry.lookupPrintServiceEvenIfUnregisted(getGhostscriptPrinterName()));
    }
  
  private static void setGhostscriptExecutable(String newValue)
    {
    ghostscriptExecutable = newValue;
    }

  private static void setGhostscriptDirectory(String newValue)
    {
    ghostscriptDirectory = newValue;
    }

  private static void setGhostscriptPrinterName(String newValue)
    {
    ghostscriptPrinterName = newValue;
    }

  private static void setPdfPrintingAllowed(boolean newValue)
    {
    pdfPrintingAllowed = newValue;
    }

  private boolean waitForConversion(File psFile, File pdfFile)
  {
    int maxLoops;
    int pause;
    long psFileSize;
    long previousLength;
    long currentLength;
    
    //Initialize.  boolean success = Whether the PDF file appeared or not.
    boolean success = false;
    
    // Waits up to 200 × 100 ms, about 20 seconds, for the PDF file to appear.
    for (int loopCount = 0; loopCount < 200; ++loopCount)
      {
      //Give Ghostscript some time to get started.
      SystemUtility.pauseThreadMilliSeconds(100);
      if (pdfFile.exists())
        {
        success = true;
        break;
        }
      }
    
    if (success)
      {
      //We only get here if a file (with the target name) already exists.
      psFileSize = psFile.length();
      // The value -99 cannot equal any file length, so the first check never ends the wait.
      previousLength = -99;
      currentLength = 0;

      //Wait for the PDF file size to remain the same between checks.
      //The pause and number of checks depend on the SIZE of the PS file.
      maxLoops = 200;
      pause = 300;
      // The thresholds are 20,000,000 and 10,000,000 bytes of PS input. Larger input gets longer
      // pauses and more checks, up to about 400 × 1 s.
      if (psFileSize > (1000 * 20000))
        {
        pause = 1000;
        maxLoops = 400;
        }
      else if (psFileSize > (1000 * 10000))
        {
        pause = 600;
        maxLoops = 400;        
        }

      // The loop stops once two checks in a row read the same length. That is taken as the end of
      // writing, not proven completion. The loop runs at most maxLoops + 1 times.
      for (int i = 0; i <= maxLoops; ++i)
        {
        //Give Ghostscript time to write more of the file.
        SystemUtility.pauseThreadMilliSeconds(pause);
        currentLength = pdfFile.length();
        if (currentLength == previousLength)
          break;
        previousLength = currentLength;
        }
      }

    return success;
  }
  
  static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw rethrow(new NoClassDefFoundError().initCause(e));
		}
	}

		/**
	 * Rethrows a {@link Throwable} without being forced to declare it as checked.
	 * This method never returns normally; its return type only allows
	 * {@code throw rethrow(t);}.
	 * 
	 * @param t The Throwable to rethrow.
	 * @return This method never returns normally.
	 */
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
      }
  }
