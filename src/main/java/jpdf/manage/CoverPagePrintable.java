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

//-----------------------------------------------------------------------------------------------
/**
 *	A composite Pageable/Printable which inserts a cover page before the pages of a Pageable
 *	and offsets the Page Ranges of the print job accordingly.
 **/  //---------------------------------------------------------------------------------------------
class CoverPagePrintable implements Pageable, Printable
{
	//-------------------------------------------------------------------------------------------
	/**
	 *	Cached class of the attribute <code>PageRanges</code>.
	 **/  //---------------------------------------------------------------------------------------
	static Class pageRangesClass;
	//...........................................................................................

//-----------------------------------------------------------------------------------------------
/**
 *	@param coverPagePrintable the Printable which prints the cover page.
 *	@param pageable the Pageable with the pages following the cover page.
 *	@param aSet the print job specific attribute set.
 **/  //---------------------------------------------------------------------------------------------
public CoverPagePrintable
(
	Printable coverPagePrintable, Pageable pageable, PrintRequestAttributeSet aSet
)
{
	this.coverPagePrintable = coverPagePrintable;
	this.pageable = pageable;

	// Ranges are offset before coverPageIndex is chosen because that index is read from the offset
	// set.
	this.attributeSet = offsetPageRanges(aSet);

	if (this.coverPagePrintable instanceof AttributeSetPrintable)
	{
		coverPageFormat =
			PrintUtility.createPageFormat(
				((AttributeSetPrintable)(this.coverPagePrintable)).getAttributeSet()
			);
	}
	else
	{
		coverPageFormat = new PageFormat();
	}

	// The set is the same object only when there were no ranges to shift. Without ranges the cover
	// page is page index 0.
	if (attributeSet == aSet)
	{
		// No Page Ranges were offset.
		coverPageIndex = 0;
	}
	else
	{
		// With ranges, the cover takes the first selected index. Example: a range of 3-5 becomes
		// 3-6, so the cover is index 2 and document pages 3-5 follow at indices 3-5.
		coverPageIndex = getFirstPageIndex(attributeSet);
	}
}
//-----------------------------------------------------------------------------------------------
/**
 *	@return the number of pages of the Pageable plus the cover page, or -1 if unknown.
 **/  //---------------------------------------------------------------------------------------------
public int getNumberOfPages()
{
	int pageCount = pageable.getNumberOfPages();

	// Adding 1 counts the cover page. UNKNOWN_NUMBER_OF_PAGES (-1) is passed through unchanged.
	if (pageCount != -1) pageCount++;
	// Otherwise the number of pages is unknown.

	return pageCount;
}
//-----------------------------------------------------------------------------------------------
/**
 *	@return the cover page format for the cover page index, otherwise the Pageable's page
 *		format of the previous index after the cover, or of the same index before it.
 **/  //---------------------------------------------------------------------------------------------
public PageFormat getPageFormat(int pageIndex)
{
	PageFormat pageFormat = null;
	if (pageIndex == coverPageIndex)
	{
		pageFormat = coverPageFormat;
	}
	else
	{
		// Indices after the cover shift down by one; those before it keep their index.
		pageFormat = pageable.getPageFormat(pageIndex > coverPageIndex ? pageIndex-1 : pageIndex);
	}
	return pageFormat;
}


//-----------------------------------------------------------------------------------------------
/**
 *	@return this object for every page.
 **/  //---------------------------------------------------------------------------------------------
public Printable getPrintable(int pageIndex) { return this; }
//-----------------------------------------------------------------------------------------------
/**
 *	@return the effective print job attribute set (with offset Page Ranges, if any).
 **/  //---------------------------------------------------------------------------------------------
public PrintRequestAttributeSet getAttributeSet() { return attributeSet; }
//-----------------------------------------------------------------------------------------------
/**
 *	Print the cover page or the corresponding page of the Pageable.
 **/  //---------------------------------------------------------------------------------------------
public int print(Graphics g, PageFormat pageFormat, int pageIndex)
{
	int result = Printable.NO_SUCH_PAGE;
	try
	{
		if (pageIndex == coverPageIndex)
		{
			// The cover Printable is always asked for its page 0, whatever index the cover
			// occupies in the job.
			result = coverPagePrintable.print(g, pageFormat, 0);

			if (result == Printable.NO_SUCH_PAGE)
			{
				String errorMsg =
					"The Cover Page Printable was not able to print the Cover Page (Page Index " +
					coverPageIndex + ").";
				throw new PrinterException(errorMsg);
			}
		}
		else
		{
			if (pageIndex > coverPageIndex) pageIndex--;
			Printable printable = pageable.getPrintable(pageIndex);
			// The shifted index is also passed to print, since the Pageable's Printable expects
			// its own page numbering.
			result = printable.print(g, pageFormat, pageIndex);
		}
	}
	catch (PrinterException pe)
	{
		PrintManager.handleException(pe);
		// A failure on the cover page is reported and returned as NO_SUCH_PAGE, which stops a
		// print loop at this page.
		result = Printable.NO_SUCH_PAGE;
	}
	return result;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Offset the print job-specific Page Ranges to account for the inserted cover page.
 *	This may result in a new PrintRequestAttributeSet being created.
 *
 *	@param aSet the print job specific attribute set.
 *	@return an (possibly modified copy of) attribute set where the Page Ranges (if any)
 *		have been offset according to the fact that the cover page is inserted.
 **/  //---------------------------------------------------------------------------------------------
private PrintRequestAttributeSet offsetPageRanges(PrintRequestAttributeSet aSet)
{
	PrintRequestAttributeSet newSet = aSet;
	PageRanges pageRanges = (PageRanges)aSet.get(pageRangesClass == null ? (pageRangesClass = classForName("javax.print.attribute.standard.PageRanges")) : pageRangesClass);
	int[][] members = null;
	if (pageRanges != null)
	{
		// The loop below changes this members array in place; it is then used to build a new
		// PageRanges, so the original attribute set keeps its ranges.
		members = pageRanges.getMembers();
		if (members.length == 0)
		{
			members = null;  // Nothing to offset.
		}
		else
		{
			final int start = 0;
			final int end = 1;
			for (int i = 0; i < members.length; i++)
			{
				// Shift each range up by 1 to account for insertion of the cover page.
				members[i][start]++;
				members[i][end]++;
			}

			// Expand the beginning of the range 1 to include the cover page.
			members[0][start]--;
		}
	}

	if (members != null)
	{
		PageRanges newPageRanges = new PageRanges(members);
		// Copying the set before adding the new ranges leaves the caller's set unchanged; add
		// replaces the old PageRanges in the copy.
		PrintRequestAttributeSet newAttributeSet = new HashPrintRequestAttributeSet(aSet);
		newAttributeSet.add(newPageRanges);
		newSet = newAttributeSet;
	}

	return newSet;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Get the index of the first selected page to be printed.
 *
 *	@param aSet the print job specific attribute set.
 *	@return the index (starting at 0) of the first page in the Page Ranges.
 **/  //---------------------------------------------------------------------------------------------
private int getFirstPageIndex(PrintRequestAttributeSet aSet)
{
	PageRanges pageRanges = (PageRanges)aSet.get(pageRangesClass == null ? (pageRangesClass = classForName("javax.print.attribute.standard.PageRanges")) : pageRangesClass);
	final int OOB = -1;
	// This method is only called when ranges exist. next(-1) yields the first selected page
	// number, which counts from 1, hence the minus one.
	int index = pageRanges.next(OOB);
	return index - 1;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Load the class with the given name.
 *
 *	@param className the fully qualified class name.
 *	@return the class.
 **/  //---------------------------------------------------------------------------------------------
static Class classForName(String className)
{
	try
	{
		return Class.forName(className);
	}
	catch (ClassNotFoundException cnfe)
	{
		NoClassDefFoundError error = new NoClassDefFoundError();
		error.initCause(cnfe);
		throw error;
	}
}
//-----------------------------------------------------------------------------------------------
/**
 *	The Pageable providing the pages to print (not including the cover page).
 **/  //---------------------------------------------------------------------------------------------
private Pageable pageable;
//...........................................................................................

/**
 *	The Printable implementation to print the Cover Page.
 **/  //---------------------------------------------------------------------------------------------
private Printable coverPagePrintable;
//...........................................................................................

/**
 *	The number (index) of the page on which the Cover Page is to appear.
 **/  //---------------------------------------------------------------------------------------------
private int coverPageIndex;
//...........................................................................................

/**
 *	The specified PageFormat for the Cover Page.
 **/  //---------------------------------------------------------------------------------------------
private PageFormat coverPageFormat;
//...........................................................................................

/**
 *	The effective print job attribute set to employ while printing.
 **/  //---------------------------------------------------------------------------------------------
private PrintRequestAttributeSet attributeSet;
//...........................................................................................

}
//<eof>
