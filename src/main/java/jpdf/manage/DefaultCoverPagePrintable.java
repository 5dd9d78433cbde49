package jpdf.manage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.net.InetAddress;
import java.util.Date;

import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.RequestingUserName;

import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.attribute.PageFrame;
import jpdf.printable.AbstractPageContentPrintable;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PrintUtility;
import jpdf.wrap.AbstractPrintableWrapper;
import jpdf.wrap.PageUpPrintableWrapper;

import priritec.gui.constant.FontConstant;

// ==========================================
// Default Cover Page Printer
// ==========================================
public class DefaultCoverPagePrintable extends AbstractPageContentPrintable
  { /**
     *  The Workstation Name.
     */
    public static final String WORKSTATION_NAME;

      // Attempt to get the name of the machine we are running on:
      static
        { String workstationName = null;

          // Any failure leaves the name null. The workstation row is then left out of the cover
          // page, because rows with null values are skipped.
          try
            { workstationName = InetAddress.getLocalHost().getHostName();
            }
          catch (Throwable t) { /* unable to get workstation name */ }

          // A blank final must be assigned exactly once, so it is assigned here, outside the try.
          WORKSTATION_NAME = workstationName;
        }

    // --------
    private static final BasicStroke  outlineStroke = new BasicStroke( 4.0f );
    /**
     * Titles over 25 characters use the 24-point font instead of this 32-point one.
     */
    private static final   Font    largeTitleFont = FontConstant.BIG_BOLD_FONT.deriveFont( 32.0f );
    private static final   Font    smallTitleFont = FontConstant.BIG_BOLD_FONT.deriveFont( 24.0f );

    /**
     * A single shared set, built once, that every cover page created by the Factory uses.
     */
    private static final AttributeSet attributes = createAttributes();
    /**
     * These keys, defaultLabels and values must stay in the same order and have the same length,
     * because all three are indexed together.
     */
    private static final String[] labelKeys = { "printService", "label.username", "workstation",
                                                "date", "time", "pages"
                                              };
    private static final String[]  defaultLabels = { "Printer:", "User Name:", "Workstation:",
                                                     "Date:", "Time:", "Pages:"
                                                   };
    // --------
    private final    Font currentTitleFont;
    private final String             title;
    /**
     * A null entry means that row is not printed. This happens for the page count when it is
     * negative.
     */
    private final String[]          values = new String[ labelKeys.length ];

    // ==========================

// Cover Page Printer Constructor
// ------------------------------
    /**
     *  Creates a cover page for the specified print job.
     *  
     *  @param pageCount The number of pages printed; a negative value
     *                   leaves the page count blank.
     */
    public DefaultCoverPagePrintable(String printTitle,
                              String printService,
                              String userName,
                              AttributeSet currentAttributes,
                              int pageCount)
      { super( "Print Job Cover Page", currentAttributes );

        // initialize the values displayed for the various fields:
        Date date = new Date();

        this.title          = printTitle;
        // The title must not be null: a null title throws NullPointerException here.
        currentTitleFont = (this.title.length() > 25) ? smallTitleFont : largeTitleFont;

        values[0] = printService;
        values[1] = userName;
        values[2] = WORKSTATION_NAME;
        values[3] = ResourceAdministrator.getDateFormat().format( date );
        values[4] = ResourceAdministrator.getTimeFormat().format( date );

        // A page count of -1 (unknown) leaves values[5] null, so the "Pages:" row is dropped.
        if (pageCount >= 0)
          { values[5] = Integer.toString(pageCount);
          }

      } // Constructor

    // ==========================


  // 'Cover Page Printable'
  // ----------------------
    /**
     *  This method computes the total number of pages that would be
     *  printed if the specified Printable is printed with the specified
     *  Print Attributes.  The 'Page Up' attribute, if applicable, is
     *  is accommodated.
     *  
     *  @param printable This can be either a Printable or Pageable
     *         object.
     *  @param printAttributes The Print Attributes which could effect
     *         the total number of pages which will be printed (e.g.,
     *         Job Sheets, Page By Page).
     *  
     *  @return If the page count can be calculated then it is returned,
     *          otherwise -1 is returned.
     */
    public static int computePageCount(Object  printable,
                                       PrintRequestAttributeSet printAttributes)
      { int pageCount = -1;
        // Stays -1 when the object is neither a Printable nor a Pageable.
        int targetPageCount = -1;

        // determine the number of pages that would be printed:
        if (printable instanceof Printable)
          { targetPageCount = PrintUtility.computePrintablePageCount( (Printable) printable );
          }
        else if (printable instanceof Pageable)
          { targetPageCount = ((Pageable) printable).getNumberOfPages();
            // Unknown is folded into -1, so the result below stays -1.
            if (targetPageCount == Pageable.UNKNOWN_NUMBER_OF_PAGES) targetPageCount = -1;
          }

        // determine the total number of pages to be printed:
        if (targetPageCount > 0)
          { pageCount = PrintUtility.computePrintPageCount( printAttributes, targetPageCount,
                                                            isPageUpWrapped( printable )
                                                          );
          }
        else if (targetPageCount == 0)
          { pageCount = 0;
          }

        // Returns -1 for unknown, 0 for an empty job, and otherwise the count after the print
        // attributes and page-up wrapping have been applied.
        return (pageCount);

      } // computePageCount

    // ---------

    /**
     *  Traverses the chain of Printable Wrapper Objects and determines
     *  whether the 'Page Up' wrapper has been applied.
     */
    private static boolean isPageUpWrapped(Object printable)
      { boolean isPageUpWrapped = false;

        // Walks wrapper by wrapper down to the innermost target, stopping at the first page-up
        // wrapper. Assumes the chain has no cycle.
        while (printable instanceof AbstractPrintableWrapper)
          { if (printable instanceof PageUpPrintableWrapper)
              { isPageUpWrapped = true;
                break;
              }

            printable = ((AbstractPrintableWrapper) printable).getTargetPrintable();
          }

        return (isPageUpWrapped);

      } // isPageUpWrapped

    // ---------

    @Override
    protected void paintPageContents(Graphics2D g2d,
                                     PageFormat  pageFormat,
                                     int  pageIndex,
                                     AttributeSet attributes, float useableWidthMargin)
      { FontMetrics boxFrontMetrics = null;
        Point startPoint = null;
        // Labels are looked up fresh on each paint, so they follow the current localization.
        String[]  labels = this.getLabels();
        String titleText = this.title;
        int boxWidth   = 0,
            boxHeight  = 0,
            rowCount   = 0,
            labelWidth = 0,
            titleWidth = 0,
            maxBoxWidth   = 0,

            textHeight  = 0,
            textDescent = 0;
        Point paintPoint = new Point();

        // Measure the title:
        g2d.setFont( currentTitleFont );
        boxFrontMetrics = g2d.getFontMetrics();
        textHeight    = boxFrontMetrics.getAscent();
        textDescent   = boxFrontMetrics.getDescent();
        titleWidth    = boxFrontMetrics.stringWidth( titleText );

        // determine the width of the box:
        String[] labelsWithValues = this.appendValues( labels );
        // 20 covers 10 pixels of inset on each side. This width is measured with BIG_BOLD_FONT,
        // not the title font.
        labelWidth = this.maxLabelWidth( g2d, labelsWithValues ) + 20; // both horizontal insets
        rowCount    = this.countNonNull( labelsWithValues );
        // Keeps a 20-pixel margin inside the imageable width. Example: a width of 468 gives a
        // maximum of 448.
        maxBoxWidth = (int) pageFormat.getImageableWidth() - 20;

        boxWidth  = titleWidth + 20;
        // Title height, plus 20 pixels for each printed row, plus 20 pixels of bottom padding.
        // Example: ascent 30 and descent 8 with 6 rows gives 30 + 8 + 120 + 20 = 178.
        boxHeight   = textHeight + textDescent + (20 * rowCount) + 20;

        // The minimum width is 360, but the maximum below wins on a narrow page.
        if (boxWidth < 360) boxWidth = 360;
        if (boxWidth   > maxBoxWidth) boxWidth   = maxBoxWidth;
        if (labelWidth > boxWidth) // widen the box to fit the labels
          { boxWidth = labelWidth;
            if (boxWidth > maxBoxWidth) boxWidth = maxBoxWidth;
          }

        // Alignment uses the factors set in createAttributes: centred across the page and a
        // quarter of the way down.
        startPoint = this.computeAlignedContentStartPoint( g2d, boxWidth, boxHeight, attributes, useableWidthMargin );

        // A box that is exactly as wide as the title still takes the truncation branch.
        if (boxWidth > titleWidth)
          { paintPoint.x = startPoint.x + (boxWidth - titleWidth) / 2;
          }
        else // truncate title
          { paintPoint.x = startPoint.x + 10;
            // Keeps 10 pixels of inset on each side of the title.
            titleText    = this.truncate(titleText, boxFrontMetrics, boxWidth - 20);
          }
        paintPoint.y = startPoint.y + textHeight;
        g2d.setColor( Color.BLUE );
        g2d.drawString( titleText, paintPoint.x, paintPoint.y );

        g2d.setColor(Color.BLACK);
        paintPoint.x = startPoint.x + 10;
        // The divider line is drawn just below the title descent, and the rows start from there.
        paintPoint.y += textDescent;
        g2d.drawLine( startPoint.x, paintPoint.y, (startPoint.x + boxWidth), paintPoint.y );

        // Rows are added 20 pixels apart below the divider, matching the height worked out above.
        this.drawRows( g2d, paintPoint, labels, labelsWithValues );

        // reset the stroke and draw the rectangle around the box:
        g2d.setStroke( outlineStroke );
        // The stroke is set only after the text and divider are drawn, so only the frame uses the
        // 4-pixel line.
        g2d.drawRoundRect( startPoint.x, startPoint.y, boxWidth, boxHeight, 8, 8 ); // arc is 8 pixels

      } // paintPageContents

    // ---------

    /**
     *  Creates and returns the attributes to apply to this Printable.
     */
    private static AttributeSet createAttributes()
      { AttributeSet currentAttributes = null;

        // The third argument is the number 1.0f - 0.7f, about 0.3. Its meaning is defined by
        // AttributeSetFactory.
        currentAttributes = AttributeSetFactory.buildNew( false, null, (1.0f - 0.7f) );
        currentAttributes.add( new AlignmentFactorVertical( 0.25f ) );
        currentAttributes.add( new AlignmentFactorHorizontal( 0.5f ) );
        currentAttributes.add( PageFrame.TRUE );

        return (currentAttributes);

      } // createAttributes

    // ---------

    /**
     *  Merges the labels with all non-null values.
     */
    private String[] appendValues(String[] labels)
      { String[] labelsWithValues = new String[ labels.length ];

        // Assumes the labels and values arrays have the same length; both are sized from
        // labelKeys.
        for (int i = 0;  i < labels.length;  i++)
          { if (values[i] != null)
              { labelsWithValues[i] = labels[i] + " " + values[i];
              }
          }

        return (labelsWithValues);

      } // appendValues

    // ---------

    /**
     *  Obtains the labels for the various values.
     */
    private String[] getLabels()
      { String[] labels = new String[ labelKeys.length ];

        // Keys that begin with "label." are used as they are, and the others get a colon added.
        // Any lookup failure falls back to the English default.
        for (int i = 0;  i < labels.length;  i++)
          { try
              { if (labelKeys[i].startsWith("label."))
                  { labels[i] = ResourceAdministrator.getLocalizedString( labelKeys[i] );
                  }
                else
                  { labels[i] = ResourceAdministrator.getLocalizedString( labelKeys[i] ) + ":";
                  }
              }
            catch (Throwable t) { labels[i] = defaultLabels[i]; }
          }

        return (labels);

      } // getLabels

    // ---------

    /**
     *  Returns the width of the widest label using the box font.
     *  
     *  @param g2d the graphics context.
     *  @param labels The labels to check for the widest.
     */
    private int maxLabelWidth(Graphics2D g2d, 
                              String[]    labels)
      { FontMetrics fontMetrics = null;
        // Returns -1 if every entry is null. The caller then adds 20, giving a width of 19.
        int widestLabelWidth = -1,
            currentLabelWidth = -1;

        fontMetrics      = g2d.getFontMetrics( FontConstant.BIG_BOLD_FONT );
        widestLabelWidth = -1;
        for (int i = 0;  i < labels.length;  i++)
          { if (labels[i] != null)
              { currentLabelWidth = fontMetrics.stringWidth( labels[i] );
                if (currentLabelWidth > widestLabelWidth) widestLabelWidth = currentLabelWidth;
              }
          }

        return (widestLabelWidth);

      } // maxLabelWidth

    // ---------

    private int countNonNull(String[] stringArray)
      { int stringCount = 0;

        for (int i = 0;  i < stringArray.length;  i++)
          { if (stringArray[i] != null) ++stringCount;
          }

        return (stringCount);

      } // countNonNull

    // ---------

    /**
     *  This method draws the labels and values in the box, with the
     *  labels right-aligned.
     */
    private void drawRows(Graphics2D  g2d,
                          Point paintPoint,
                          String[] labels,
                          String[] labelsWithValues)
      { int labelWidth = -1;
        // Widths are measured from the bare labels, not the labelsWithValues strings, so the label
        // parts line up on the right.
        int[] widths = new int[ labels.length ];
        FontMetrics fontMetrics = null;

        // draw the labels:
        g2d.setFont( FontConstant.BIG_BOLD_FONT );
        fontMetrics = g2d.getFontMetrics();

        for (int i = 0;  i < labels.length;  i++)
          { widths[i] = fontMetrics.stringWidth( labels[i] );
            // Hidden rows still count toward the widest label, so alignment stays the same whether
            // or not a row has a value.
            if (widths[i] > labelWidth) labelWidth = widths[i];
          }

        for (int i = 0;  i < labels.length;  i++)
          { if (labelsWithValues[i] != null)
              { paintPoint.y += 20;

                // Each row is shifted right by the difference between its label and the widest
                // label, so the label ends line up.
                int rowX = (paintPoint.x + (labelWidth - widths[i]));

                g2d.drawString( labelsWithValues[i], rowX, paintPoint.y );
              }
          }

      } // drawRows

    // ---------

    /**
     *  Trim the specified string so that its width does not exceed the
     *  specified width.
     */
    private String truncate(String text, FontMetrics fontMetrics, int width)
      { String truncatedText = text;
        char[] textChars = text.toCharArray();
        int lastTextIndex = textChars.length - 1;
        int currentWidth  = 0;

        for (int i = 0;  i < textChars.length;  i++)
          { currentWidth += fontMetrics.charWidth( textChars[i] );
            // If the whole string fits, it is returned unchanged.
            if (currentWidth > width)
              { truncatedText = text.substring(0, i - 2) + "...";
                break;
              }
          }

        return (truncatedText);

      } // truncate


  // ==========================

  // -----------
  // Inner Class
  // -----------
  public static class Factory implements CoverPagePrintableFactory
    { /**
       *  Creates a Default Cover Page Printable object.
       */
      public Printable buildCoverPagePrintable(String  printTitle,
                                               Object  printable,
                                               PrintRequestAttributeSet printAttributes,
                                               PrintService printService)
        { DefaultCoverPagePrintable coverPagePrintable = null;
          RequestingUserName userNameAttribute = null;
          String userName = null;
          int    pageCount = -1;

          // A RequestingUserName attribute takes priority over the JVM user name, which falls back
          // to "???" when the property is missing.
          userNameAttribute = (RequestingUserName)
                                printAttributes.get( RequestingUserName.class );
          if (userNameAttribute != null)
            { userName = userNameAttribute.getValue();
            }
          else
            { userName = System.getProperty("user.name", "???");
            }

          // May be -1, in which case the "Pages:" row is left off the cover page.
          pageCount = DefaultCoverPagePrintable.computePageCount( printable, printAttributes );

          // printService must be non-null, since its name is read here.
          coverPagePrintable = new DefaultCoverPagePrintable(
                                        printTitle,
                                        printService.getName(), userName,
                                        DefaultCoverPagePrintable.getAttributes(),
                                        pageCount
                                                            );
          return (coverPagePrintable);

        } // buildCoverPagePrintable

    } // class Factory

  // ============
  // END of 'Inner Class'
  // ============
  static AttributeSet getAttributes()
         {
           // The same mutable set is returned to every caller, so changes made through it affect
           // all cover pages.
           return (attributes);
         }
} // class DefaultCoverPagePrintable
