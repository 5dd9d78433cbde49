package jpdf.wrap;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.standard.PageRanges;

/**
 * Prints only the odd or only the even pages of its target (page numbers counted from 1), within
 * the page ranges if any.
 * <p>
 * The print system asks for the pages of the page ranges in order (all pages from 0 without
 * ranges); the n-th page asked for prints the n-th page of the target that is in the ranges and
 * has the wanted parity. Once those are used up, NO_SUCH_PAGE ends the job.
 */
public class OddEvenPagePrintableWrapper extends AbstractPrintableWrapper {

	private final PageRanges pageRanges;
	private final boolean evenOnly;

	/**
	 * @param pageRanges the page ranges the job is printed with, or null.
	 * @param evenOnly true for the even pages, false for the odd ones.
	 */
	public OddEvenPagePrintableWrapper(Printable targetPrintable, PageRanges pageRanges, boolean evenOnly) {
		super(targetPrintable);
		this.pageRanges = pageRanges;
		this.evenOnly = evenOnly;
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Maps the index the print system asks for to the target's index. A negative result means
		// no such page.
		final int targetPageIndex = computeTargetPageIndex(pageIndex);
		if (targetPageIndex < 0) {
			// NO_SUCH_PAGE ends the job once the pages of the wanted parity are used up.
			return NO_SUCH_PAGE;
		}
		return TARGET_PRINTABLE.print(graphics, pageFormat, targetPageIndex);
	}

	/**
	 * Returns the index of the target page printed for the page index asked for, or -1 when there
	 * is none.
	 */
	public int computeTargetPageIndex(int pageIndex) {
		// Without ranges there is no bound here. The job ends when the target returns NO_SUCH_PAGE
		// for an index past its last page.
		if (pageRanges == null) {
			// Odd pages 1, 3, 5 are indices 0, 2, 4; even pages 2, 4, 6 are indices 1, 3, 5.
			return 2 * pageIndex + (evenOnly ? 1 : 0);
		}
		// The position of the page asked for among the pages of the ranges.
		int position = 0;
		// PageRanges pages count from 1 and indices from 0, so page <= pageIndex counts the range
		// pages before the one asked for. Example: ranges 3-6 and pageIndex 3 give position 1.
		for (int page = pageRanges.next(0); (page != -1) && (page <= pageIndex); page = pageRanges.next(page)) {
			position++;
		}
		// The page of the ranges with the wanted parity at that position.
		for (int page = pageRanges.next(0); page != -1; page = pageRanges.next(page)) {
			// The parity is that of the page number, not the index.
			if ((page % 2 == 0) == evenOnly) {
				if (position == 0) {
					// Back to a 0-based index. In the example above, odd pages 3 and 5 give page
					// 5, so target index 4. For pageIndex 4 the position is 2, and -1 follows.
					return page - 1;
				}
				position--;
			}
		}
		// The ranges hold fewer pages of this parity than the position asks for.
		return -1;
	}
}
