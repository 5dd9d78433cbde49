package jpdf.manage;

import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.text.DateFormat;

import javax.print.PrintService;

import priritec.system.constant.SystemConstant;

/**
 * Writes one line per print-job event to the stream, each line beginning with the prefix built by
 * AbstractEventLogger.
 */
public class BasicPrintJobObserver extends AbstractEventLogger
                                   implements PrintJobObserver
  {
    // Basic Print Job Observer Object API
    // -----------------------------------
    public BasicPrintJobObserver()
      { this( System.out );

      } // Constructor

    // --------

    /**
     *  Creates an observer with a data format to be used for the system
     *  messages that are contained in the parenthesis which precede each
     *  print job message.
     *  
     *  @param systemMsgDateFormat The date format to use for system messages.
     */
    public BasicPrintJobObserver(DateFormat systemMsgDateFormat)
      { this( System.out, systemMsgDateFormat );

      } // Constructor

    // --------

    /**
     *  Creates an observer which writes to the specified stream, using
     *  the default time format for system messages.
     *  
     *  @param printStream The stream to print all job messages to.
     */
    public BasicPrintJobObserver(PrintStream printStream)
      { super( printStream, DateFormat.getTimeInstance() );

      } // Constructor

    // --------

    /**
     *  Creates an observer with a data format to be used for the system
     *  messages that are contained in the parenthesis which precede each
     *  print job message.
     *  
     *  @param printStream The stream to print all job messages to.
     *  @param systemMsgDateFormat The date format to use for system messages.
     */
    public BasicPrintJobObserver(PrintStream printStream,
                                 DateFormat  systemMsgDateFormat)
      { super( printStream, systemMsgDateFormat );

      } // Constructor

    // --------


// 'PrintJobObserver' Interface
// ----------------------------
    /**
     *  Invoked when the print job has finished.  This default implementation
     *  prints a status message to the Print Stream.
     *  
     *  @param service The print service that the print job is directed to.
     *  @param printJobUri The URI of the print job destination, or null
     *                     to print to the print service.
     *  @param printJobTitle The name of the Print Job.
     *  @param isPrintApplet Not used by this implementation.
     *  @param statusMessage The status of the Print Job (completed successfully,
     *                       cancelled, or error message).
     */
    public void finishedPrintJob(PrintService service,
                                 URI           printJobUri,
                                 String  printJobTitle, boolean isPrintApplet,
                                 String  statusMessage)
      { String       destination = null;
        // The message ends with a newline, and println adds another, so a blank line follows every
        // finished job.
        String finishedPrintJobMsg = null;

        // format the destination information:
        destination = this.buildDestinationMsg( service, printJobUri );
        // Example: "Completed: Report", then on the next line, indented two tabs, the destination
        // text.
        finishedPrintJobMsg =   statusMessage + ": " + printJobTitle + SystemConstant.NL
                              + "\t\t" + destination + SystemConstant.NL;

        // Always written with is_error_msg false, even when the status describes an error.
        this.writePrintJobMessage( finishedPrintJobMsg, false );

      } // finishedPrintJob

    // --------

    /**
     *  Invoked when the job is submitted to a print service.
     *  
     *  @param service The print service that the print job is directed to.
     *  @param printJobUri The URI of the print job destination, or null.
     *  @param printJobTitle The name of the Print Job.
     *  @param isPrintApplet Not used by this implementation.
     */
    public void submittedPrintJob(PrintService service,
                                  URI   printJobUri,
                                  String  printJobTitle, boolean isPrintApplet)
      { String startingJobMsg = null;

        // display the initial status:
        startingJobMsg = SystemConstant.NL + "=============================================" + SystemConstant.NL;
        // The separator is written without the message prefix and sits between newlines, so each
        // job stands out in the log.
        PRINT_STREAM.println( startingJobMsg );

        // The message is marked as an error (true) even though it is only the job-start notice; in
        // this class the flag has no effect.
        startingJobMsg = PrintJobAdministrator.getStartingJobMsg()
                       + ": " + printJobTitle;
        // The message is marked as an error (true) even though it is only the job-start notice; in
        // this class the flag has no effect.
        this.writePrintJobMessage( startingJobMsg, true );

      } // submittedPrintJob

    // -------

    /**
     *  Builds and returns a message indicating where the specified
     *  Print Service or URI has (or will) sent document data.
     */
    protected String buildDestinationMsg(PrintService service,
                                         URI           printJobUri)
      { String destination = "";

        // A null URI means the job goes straight to the print service, and the service must then
        // be non-null.
        if (printJobUri == null)
          { destination = PrintJobAdministrator.getPrinterMsg()
                        + service.getName();
          }
        else if (printJobUri.getScheme().equalsIgnoreCase("file"))
          { destination = PrintJobAdministrator.getDestinationMsg()
                        + new File( printJobUri );
          }
        else
          { destination = PrintJobAdministrator.getDestinationMsg()
                        + printJobUri;
          }

        // A file URI is shown as a platform file path, and any other URI is shown as is. A URI
        // with no scheme throws NullPointerException in the check above.
        return (destination);

      } // buildDestinationMsg

    // -------

    /**
     *  Called to display a feedback message from a Print Job.
     *  
     *  @param print_msg The message.
     *  @param is_error_msg Passed on to 'writePrintJobMessage'.
     */
    protected void displayPrintJobMessage(String  print_msg,
                                          boolean is_error_msg)
      { this.writePrintJobMessage( print_msg, is_error_msg );

      } // displayPrintJobMessage

    // -------

    /**
     *  Called to write feedback messages from the Print Job, preceded by
     *  the message prefix.
     *  
     *  @param print_msg The message.
     *  @param is_error_msg Not used by this implementation.
     */
    protected void writePrintJobMessage(String print_msg,
                                        boolean is_error_msg)
      { PRINT_STREAM.println( this.buildMsgPrefix() + print_msg );

      } // writePrintJobMessage

    // --------

  } // class BasicPrintJobObserver

// ==============================
