package jpdf.manage;

import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * Base of the loggers that write print events to a stream, each message preceded by the time of
 * the event in parentheses.
 */
public abstract class AbstractEventLogger
  { protected final PrintStream PRINT_STREAM;
    /**
     *  The format of the time stamp; null writes no time stamp.
     */
    protected final DateFormat SYSTEM_MSG_DATE_FORMAT;

    protected AbstractEventLogger(PrintStream printStream,
                                  DateFormat  systemMsgDateFormat)
      { PRINT_STREAM = printStream;
        // A null format is allowed, and then messages have no prefix at all.
        SYSTEM_MSG_DATE_FORMAT = systemMsgDateFormat;

      } // Constructor

    /**
     *  Returns the prefix of a message: the current time formatted
     *  in parentheses and a blank, e.g. "(10:15:02 AM) ".
     */
    protected String buildMsgPrefix()
      { if (SYSTEM_MSG_DATE_FORMAT == null) return ("");

        // The time is read when the prefix is built, not when the event happened.
        return ("(" + SYSTEM_MSG_DATE_FORMAT.format( new Date() ) + ") ");

      } // buildMsgPrefix

  } // class AbstractEventLogger
