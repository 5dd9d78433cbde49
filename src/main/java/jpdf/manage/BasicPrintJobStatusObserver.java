package jpdf.manage;

import java.io.PrintStream;
import java.text.DateFormat;

import priritec.system.constant.SystemConstant;

/**
 * Logs status updates for print jobs. A status that begins with a newline is printed after a blank
 * line.
 */
public class BasicPrintJobStatusObserver extends AbstractEventLogger
                                         implements PrintJobStatusObserver
  { protected final boolean INCLUDE_JOB_TITLE;


    // Basic Print Job Status Observer Object API
    // ------------------------------------------
    public BasicPrintJobStatusObserver(boolean includeJobTitle)
      { this( System.out, includeJobTitle );

      } // Constructor
    // -------

    /**
     *  Constructor.
     *  
     *  @param systemMsgDateFormat The format applied to the various event
     *                             messages each time that a status is received.
     *  @param includeJobTitle If true then the Print Job title will be included
     *                         with each status report.
     */
    public BasicPrintJobStatusObserver(DateFormat systemMsgDateFormat,
                                  boolean includeJobTitle)
      { this( System.out, systemMsgDateFormat, includeJobTitle );

      } // Constructor
    // -------

    /**
     *  Constructor.
     *  
     *  @param printStream The print stream to which events are written.
     *  @param includeJobTitle If true then the Print Job title will be included
     *                         with each status report.
     */
    public BasicPrintJobStatusObserver(PrintStream printStream,
                                  boolean includeJobTitle)
      { super( printStream, DateFormat.getTimeInstance() );

        // Fixed for the life of the observer. The superclass fields are set by super before this
        // assignment.
        INCLUDE_JOB_TITLE = includeJobTitle;

      } // Constructor
    // -------

    /**
     *  Constructor.
     *  
     *  @param printStream The print stream to which events are written.
     *  @param systemMsgDateFormat The format applied to the various event
     *                             messages each time that a status is received.
     *  @param includeJobTitle If true then the Print Job title will be included
     *                         with each status report.
     */
    public BasicPrintJobStatusObserver(PrintStream printStream,
                                  DateFormat  systemMsgDateFormat,
                                  boolean     includeJobTitle)
      { super( printStream, systemMsgDateFormat );

        // Fixed for the life of the observer. The superclass fields are set by super before this
        // assignment.
        INCLUDE_JOB_TITLE = includeJobTitle;

      } // Constructor

    // --------


// 'PrintJobStatusObserver' Interface
// ------------------------------------
    /**
     *  Implements the 'PrintJobStatusObserver' callback method.
     *  This default implementation logs the print status to
     *  the print stream.
     */
    public void statussedPrintJob(String pJobTitle,
                                  String pJobStatus)
      { String pStatus = null;

        // A leading '\n' is moved ahead of the indent and prefix, so the entry begins with a blank
        // line. An empty status throws StringIndexOutOfBoundsException here.
        if (pJobStatus.charAt(0) == '\n')
          { if (INCLUDE_JOB_TITLE)
              { pStatus = SystemConstant.NL + "  " + this.buildMsgPrefix()
                                + pJobTitle
                                + " - " + pJobStatus.substring(1);
              }
            else
              { pStatus = SystemConstant.NL + "  " + this.buildMsgPrefix()
                                + pJobStatus.substring(1);
              }
          }
        else
          { if (INCLUDE_JOB_TITLE)
              { pStatus = "  " + this.buildMsgPrefix() + pJobTitle + " - " + pJobStatus;
              }
            else
              { pStatus = "  " + this.buildMsgPrefix() + pJobStatus;
              }
          }

        // Any embedded '\n' is turned into the platform line separator. Example: on Windows,
        // "\nPrinting" becomes "\r\n  <prefix>Printing".
        if (pStatus.indexOf('\n') >= 0) pStatus = pStatus.replaceAll("\n", SystemConstant.NL);
        // Written directly with println, not through a writePrintJobMessage method.
        PRINT_STREAM.println( pStatus );

      } // statussedPrintJob

    // --------

  } // class BasicPrintJobStatusObserver

// ==============================
