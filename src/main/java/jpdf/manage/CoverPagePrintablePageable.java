package jpdf.manage;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

import jpdf.printable.AttributeSetPrintable;
import jpdf.utility.PrintUtility;
import jpdf.wrap.AbstractPrintableWrapper;

/**
 *  The Cover Page Printable is a simple class that adds a Cover Page to standard Java Printable objects.  The
 *  Cover Page Printable wraps a target Printable and inserts a Printable that
 *  prints the Cover Page in the appropriate location.
 *
 *  @see         PrintManager
 */

class CoverPagePrintablePageable extends AbstractPrintableWrapper implements Pageable
  {
  //The PrintRequestAttributeSet used for this Pageable and all decendant Printables.
  private PrintRequestAttributeSet printAttributeSet;
  
  /**
   * Used only for the page whose index equals coverPageIndex; every other page gets pageFormat.
   */
  private PageFormat coverPageFormat;
  /**
   * Used for every page except the one at coverPageIndex.
   */
  private PageFormat pageFormat;
  private Printable  coverPrintable;
  /**
   * Zero-based index of the cover page in the combined output. It is 0 when no PageRanges
   * attribute is set, otherwise the first page of the adjusted ranges.
   */
  private int coverPageIndex;
  
  //Cached PageRanges class for the attribute lookups.
  static Class pageRangesClass;

  /**
    *  Constructor.  See the class documentation.  It is assumed that the Cover Page Printable is to be inserted in
    *  front.
    *
    *  @param  theCoverPrintable  The printable that will print the cover page.
    *  @param  theTargetPrintable  The printable to wrap.
    *  @param  theAttributeSet    The PrintRequestAttributeSet to print with.
    */
  public CoverPagePrintablePageable
    (
      Printable theCoverPrintable,
      Printable theTargetPrintable,
      PrintRequestAttributeSet theAttributeSet
    )
    {
    // The target printable becomes TARGET_PRINTABLE, which print uses for every page other than
    // the cover.
    super (theTargetPrintable);
    coverPrintable = theCoverPrintable;

    //Save PageFormat, adjust PageRanges, and find cover page index.
    pageFormat = PrintUtility.createPageFormat(theAttributeSet);
    // The page format is taken from the caller's set before the ranges are adjusted. The adjusted
    // copy differs only in PageRanges.
    printAttributeSet = adjustPageRanges(theAttributeSet);
    
    //Track the PageFormat specified on the Cover Page Printable.  If one is not set,
    //just create an empty PageFormat object.  It is used only on the cover page.
    if (coverPrintable instanceof AttributeSetPrintable)
      coverPageFormat = PrintUtility.createPageFormat(
        ((AttributeSetPrintable)coverPrintable).getAttributeSet());
    else
      coverPageFormat = new PageFormat();

    //If printAttributeSet == theAttributeSet then NO PageRanges attribute was set.
    //Else, it is the first page in printAttributeSet (which has been adjusted to allow
    //for the cover page being moved to the front) which is missing in theAttributeSet.
    if (printAttributeSet == theAttributeSet)
      coverPageIndex = 0;
    else
      coverPageIndex = findCoverPageIndex(printAttributeSet);
    }

  /**
   * Returning -1 tells the Pageable caller that the page count is unknown, so printing continues
   * until print returns NO_SUCH_PAGE.
   */
  public int getNumberOfPages()
    {
    //Do not know how many pages!?!
    return -1;
    }
    
  public PageFormat getPageFormat(int thePageIndex)
    {
    // For example, with coverPageIndex 2, page 2 gets the cover format and pages 0, 1 and 3 get
    // pageFormat.
    if (thePageIndex == coverPageIndex)
      return (coverPageFormat);
    return (pageFormat);
    }

  /**
   * This wrapper handles every page itself and picks the cover or the target inside print.
   */
  public Printable getPrintable(int thePageIndex)
    {
    // This is returned even for indices past the end, since the page count is unknown.
    return (this);
    }

  /**
    *  The PrintRequestAttributeSet that should actually be used.  See the constructor.
    */
  public PrintRequestAttributeSet getPrintAttributeSet()
    {
    // Callers should print with this set, because it holds the shifted page ranges.
    return (printAttributeSet);
    }
  
  /**
   * Pages after the cover are shifted down by one for the target. For example, combined page 3 is
   * target page 2. Any PrinterException is handled here and reported as NO_SUCH_PAGE, which ends
   * the job.
   */
  public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex)
    {
    int result;
    try
      {
      if (thePageIndex == coverPageIndex)
        {
        // The cover printable is always asked for its own page 0, whatever the combined index is.
        result = coverPrintable.print(theGraphics, thePageFormat, 0);
        // A cover that cannot print is treated as an error rather than as the end of the document.
        if (result == NO_SUCH_PAGE)
          throw new PrinterException(
            "The Cover Page Printable was not able to print the Cover Page (Page Index "
            + coverPageIndex + ").");      
        }
      else  
        {
        // This subtraction assumes the cover is the first page. If coverPageIndex is not 0, target
        // pages before it still shift by one.
        result = TARGET_PRINTABLE.print(theGraphics, thePageFormat, thePageIndex - 1);
        }
      }
    catch (PrinterException theExcep)
      {
      // The failure is reported through PrintManager, and NO_SUCH_PAGE then ends the job.
      PrintManager.handleException(theExcep);
      result = NO_SUCH_PAGE;
      }
    return (result);
    }

  /**
    *  Helper method that adjusts the PageRanges attribute (if present).  If the PageRanges
    *  attribute IS present then every value is incremented to anticipate theCoverPrintable
    *  coming first.  Then, the beginning page ranges value is decremented to include the
    *  first page (the Cover Page).
    *  
    *  @return  A copy of theAttributeSet with the adjusted PageRanges, or theAttributeSet
    *           itself if it has no (or an empty) PageRanges attribute.
    */
  private PrintRequestAttributeSet adjustPageRanges(PrintRequestAttributeSet theAttributeSet)
    {
    // The class object is looked up once and cached in the static field for later lookups.
    Class pageRangesClass2 = pageRangesClass != null ?
    		pageRangesClass : (pageRangesClass = classForName("javax.print.attribute.standard.PageRanges"));
    // Attribute lookup is by category class. A set holds at most one PageRanges.
    PageRanges pageRanges = (PageRanges)theAttributeSet.get(pageRangesClass2);

    // With no ranges, the same object is returned. The constructor relies on this identity.
    if (pageRanges == null)
      return (theAttributeSet);
    // The arrays are modified in place below, and the result is placed in a new PageRanges added
    // to a copy. A PageRanges object is immutable, and the original set is replaced in the copy.
    int[][] ranges = pageRanges.getMembers();
    // An empty range array is treated like no ranges, so the cover index stays 0.
    if (ranges.length == 0)
      return (theAttributeSet);

    //Adjust the range values (and decrement the first one).
    for (int i = 0; i < ranges.length; i++)
      {
      // Each range moves up one page so it stays on the same target page once the cover occupies
      // page 1. For example, ranges 3-5 and 8-8 become 4-6 and 9-9.
      ranges[i][0]++;
      ranges[i][1]++;
      }
    // Only the first range is widened back down by one. In the example, 4-6 becomes 3-6, so the
    // page just before the first requested page is included as the cover page.
    ranges[0][0]--;

    // The copy is returned, so the constructor can compare identity to tell whether ranges were
    // present.
    PrintRequestAttributeSet result = new HashPrintRequestAttributeSet(theAttributeSet);
    // add replaces the PageRanges copied from the original set, so the copy holds only the shifted
    // ranges.
    result.add(new PageRanges(ranges));
    return (result);
    }

  /**
    *  Helper method that finds the zero-based page index of the Cover Page Printable from the
    *  theAttributeSet <code>PageRanges</code> attribute.
    *
    *  @param  theAttributeSet  The attributeSet to use.  It MUST contain a PageRanges attribute.
    *  @return  The zero-based page index of the first page in the PageRanges attribute.
    */
  private int findCoverPageIndex(final PrintRequestAttributeSet theAttributeSet)
    {
    // The set must hold PageRanges. Otherwise pageRanges is null and next throws
    // NullPointerException.
    PageRanges pageRanges = (PageRanges)theAttributeSet.get(
    (pageRangesClass != null ? pageRangesClass : (pageRangesClass =
    	classForName("javax.print.attribute.standard.PageRanges"))));
    // PageRanges values are 1-based. next(-1) returns the lowest page, and subtracting 1 makes it
    // zero-based. For example, a lowest page of 3 gives index 2.
    return pageRanges.next(-1) - 1;
    }

	/**
	 * Shared by both PageRanges lookups. It is static so it can fill the static cache.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an unchecked NoClassDefFoundError that keeps the
			// original cause.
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
        // Because of the unchecked cast, a checked Throwable can escape without a throws clause.
        // The RuntimeException return type exists only so callers can write "throw rethrow(...)".
        throw (T)t;
      }
  }
