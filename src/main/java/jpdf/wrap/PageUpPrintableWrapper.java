package jpdf.wrap;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;

import jpdf.utility.PrintUtility;

/**
 * N-up printing: places several logical pages of its target, scaled down, on each physical sheet.
 * <p>
 * The logical pages are those of the logical attribute set (its page format and page ranges). They
 * are laid out left to right, top to bottom on a grid of about square shape; a grid that is wider
 * than high (2, 6 or 8 up) turns the sheet by 90 degrees. The job is printed with the physical
 * attribute set, which has neither NumberUp nor PageRanges, since this wrapper applies both.
 */
public class PageUpPrintableWrapper extends AbstractPrintableWrapper {

	private final int numberUp;
	private final int gridRows;
	private final int gridColumns;
	private final PageFormat logicalPageFormat;
	private final PageRanges logicalPageRanges;
	private final PrintRequestAttributeSet physicalAttributeSet;

	/**
	 * @param logicalAttributeSet the attribute set of the logical pages.
	 * @param numberUp the number of logical pages on each sheet.
	 */
	public PageUpPrintableWrapper(Printable targetPrintable, PrintRequestAttributeSet logicalAttributeSet,
			int numberUp) {
		super(targetPrintable);
		this.numberUp = numberUp;
		// Rows are floor(sqrt(n)), and at least 1 so the division below never divides by zero. For
		// example, 2 up gives 1x2, 6 up gives 2x3, 8 up gives 2x4, and 9 up gives 3x3.
		gridRows = Math.max(1, (int) Math.floor(Math.sqrt(numberUp)));
		// Columns are n / rows rounded up, so every page has a cell. For 8 up this is (8 + 1) / 2
		// = 4.
		gridColumns = (numberUp + gridRows - 1) / gridRows;
		logicalPageFormat = PrintUtility.createPageFormat(logicalAttributeSet);
		logicalPageRanges = (PageRanges) logicalAttributeSet.get(PageRanges.class);

		// A copy, so the caller's logical set keeps its NumberUp and PageRanges.
		physicalAttributeSet = new HashPrintRequestAttributeSet(logicalAttributeSet);
		physicalAttributeSet.remove(NumberUp.class);
		physicalAttributeSet.remove(PageRanges.class);
		if (gridRows != gridColumns) {
			final Object orientation = logicalAttributeSet.get(OrientationRequested.class);
			// A grid that is not square turns the sheet. Landscape or reverse landscape becomes
			// portrait, and anything else, including no orientation, becomes landscape.
			physicalAttributeSet.add(((orientation == OrientationRequested.LANDSCAPE)
					|| (orientation == OrientationRequested.REVERSE_LANDSCAPE))
					? OrientationRequested.PORTRAIT : OrientationRequested.LANDSCAPE);
		}
	}

	/**
	 * Returns the attribute set to print the sheets with.
	 */
	public PrintRequestAttributeSet getPhysicalAttributeSet() {
		return physicalAttributeSet;
	}

	/**
	 * Returns the index of the logical page at the position (counted from 0 over all sheets), or
	 * -1 when the page ranges have no page there.
	 */
	public int computeLogicalPageIndex(int position) {
		if (logicalPageRanges == null) {
			// Without ranges there is no bound here. The sheet ends at the target's NO_SUCH_PAGE.
			return position;
		}
		int page = logicalPageRanges.next(0);
		for (int i = 0; (i < position) && (page != -1); i++) {
			page = logicalPageRanges.next(page);
		}
		// Range pages count from 1, so one is taken off. -1 means the position lies past the last
		// range page.
		return (page == -1) ? -1 : page - 1;
	}

	/**
	 * Prints the sheet: its logical pages, each scaled into its cell of the sheet's imageable area.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int sheetIndex) throws PrinterException {
		final double logicalWidth = logicalPageFormat.getWidth();
		final double logicalHeight = logicalPageFormat.getHeight();
		final double areaWidth = pageFormat.getImageableWidth();
		final double areaHeight = pageFormat.getImageableHeight();

		// The grid goes across the sheet's longer side if that gives larger pages.
		int across = gridColumns;
		int down = gridRows;
		// The scale at which a logical page fits its cell both ways. Example: a 468x648 area, 2 up
		// and a 612x792 page give min(0.382, 0.818) = 0.382. Turned, it is min(0.765, 0.409) =
		// 0.409, so one column of two rows wins.
		double scale = Math.min(areaWidth / across / logicalWidth, areaHeight / down / logicalHeight);
		final double turnedScale = Math.min(areaWidth / down / logicalWidth, areaHeight / across / logicalHeight);
		if (turnedScale > scale) {
			across = gridRows;
			down = gridColumns;
			scale = turnedScale;
		}
		final double cellWidth = areaWidth / across;
		final double cellHeight = areaHeight / down;

		for (int slot = 0; slot < numberUp; slot++) {
			// Positions run on across sheets. With 4 up, sheet 1 holds positions 4 to 7.
			final int logicalPageIndex = computeLogicalPageIndex(sheetIndex * numberUp + slot);
			if (logicalPageIndex < 0) {
				// An empty first slot ends the job. A later one leaves the rest of the sheet
				// blank.
				return (slot == 0) ? NO_SUCH_PAGE : PAGE_EXISTS;
			}
			// Each cell gets its own copy, so its translate, scale and clip do not reach the next
			// cell. The copy is disposed even when the target throws.
			final Graphics2D cellGraphics = (Graphics2D) graphics.create();
			final int result;
			try {
				// Centers the scaled page in its cell. Slot % across is the column and slot /
				// across is the row.
				cellGraphics.translate(
						pageFormat.getImageableX() + (slot % across) * cellWidth
								+ (cellWidth - logicalWidth * scale) / 2,
						pageFormat.getImageableY() + (slot / across) * cellHeight
								+ (cellHeight - logicalHeight * scale) / 2);
				cellGraphics.scale(scale, scale);
				// The clip is in logical units after the scale, so the target cannot draw into a
				// neighboring cell. Ceil keeps a fractional page size from being cut.
				cellGraphics.clipRect(0, 0, (int) Math.ceil(logicalWidth), (int) Math.ceil(logicalHeight));
				// The target gets the logical page format, not the sheet's.
				result = TARGET_PRINTABLE.print(cellGraphics, logicalPageFormat, logicalPageIndex);
			} finally {
				cellGraphics.dispose();
			}
			if (result != PAGE_EXISTS) {
				// The target's NO_SUCH_PAGE on a later slot still prints the sheet with the cells
				// drawn so far.
				return (slot == 0) ? NO_SUCH_PAGE : PAGE_EXISTS;
			}
		}
		return PAGE_EXISTS;
	}
}
