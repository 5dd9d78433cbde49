package jpdf.manage;

import java.text.DateFormat;
import java.util.Date;

/**
 * The state of the page being printed that page decorations (header and footer notes) show: page
 * number and count, scale factor, title, date and the styles to format the date and time with.
 */
public class PrintParameterHolder
  { /** The one-based number of the page being printed. */
    /**
     * One-based, so the first page shows as 1.
     */
    public int pageNo = 1;
    /** The number of pages, or -1 when unknown. */
    public int pageCount = -1;
    /** The number of pages across the page grid. */
    public int pageGridWidth = 1;
    /**
     * 1.0 means no scaling.
     */
    public float scaleFactor = 1.0f;
    public String title = null;
    /** The date and time the printing started. */
    public Date date = new Date();

    /**
     * Both styles start at DateFormat.MEDIUM; the setters store any int as given.
     */
    private int dateStyle = DateFormat.MEDIUM;
    private int timeStyle = DateFormat.MEDIUM;

    /**
     *  @param dateStyle a java.text.DateFormat style (SHORT, MEDIUM, LONG or FULL).
     */
    public void setDateStyle(int dateStyle)
      { this.dateStyle = dateStyle;
      }

    public int getDateStyle()
      { return (dateStyle);
      }

    /**
     *  @param timeStyle a java.text.DateFormat style (SHORT, MEDIUM, LONG or FULL).
     */
    public void setTimeStyle(int timeStyle)
      { this.timeStyle = timeStyle;
      }

    public int getTimeStyle()
      { return (timeStyle);
      }

  } // class PrintParameterHolder
