package jpdf.gui.preview;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * Draws one page of a <code>Printable</code>, or of a <code>Pageable</code>,
 * at a zoom factor, centred in the panel.
 */
public class PrintablePreviewPanel extends AbstractPageImageDisplayPanel {

	private Printable printable = null;
	private Pageable pageable = null;
	private PageFormat pageFormat = null;

	private int pageIndex = 0;
	private int pageCount = 0;

	/** The image of the current page at the current zoom; <code>null</code> until drawn. */
	private BufferedImage pageImage = null;

	public PrintablePreviewPanel() {
		super();
	}

	/**
	 * Creates an image of a page of a printable at a zoom factor, as it
	 * would be printed with the page format.
	 *
	 * @return The image, or <code>null</code> if the printable has no such page.
	 * @throws PrinterException If the printable fails to print the page.
	 */
	public static BufferedImage createPageImage(Printable printable, PageFormat pageFormat,
			int pageIndex, float zoomFactor) throws PrinterException {
		return renderPage(printable, pageFormat, pageIndex, zoomFactor, false, true);
	}

	/**
	 * Creates an image of a page of the displayed material at the current
	 * zoom factor.
	 *
	 * @return The image, or <code>null</code> if there is no such page or it
	 *    could not be drawn.
	 */
	public BufferedImage createPageImage(int index) {
		// A negative index, or nothing to display, gives null without drawing.
		if (index < 0 || (pageable == null && printable == null)) {
			return null;
		}
		// Only a pageable's count is checked here. For a printable, rendering reports a missing
		// page as null.
		if (pageable != null && index >= pageable.getNumberOfPages()) {
			return null;
		}
		try {
			return createPageImage(getPagePrintable(index), getPageFormat(index), index, getZoomFactor());
		}
		catch (Throwable thrown) {
			reportPreviewException(thrown);
			return null;
		}
	}

	/** Returns the number of pages of the displayed material. */
	public int getPageCount() {
		return pageCount;
	}

	/** Returns the page format of the displayed page. */
	public PageFormat getPageFormat() {
		return getPageFormat(pageIndex);
	}

	/** Returns the index of the displayed page. */
	public int getPageIndex() {
		return pageIndex;
	}

	/** Returns the displayed pageable, or <code>null</code> when a printable is displayed. */
	public Pageable getPageable() {
		return pageable;
	}

	/** Returns the displayed printable, or the printable of the displayed page of a pageable. */
	public Printable getPrintable() {
		if (pageable != null) {
			// An empty pageable still has index 0, so it returns null instead of asking the
			// pageable for page 0.
			return (pageCount > 0 ? pageable.getPrintable(pageIndex) : null);
		}
		return printable;
	}

	/** Displays the pages of a pageable, each with its own page format. */
	public void setPageable(Pageable newPageable) {
		pageable = newPageable;
		// A printable and a pageable are never displayed together; setting one clears the other.
		printable = null;
		updatePageCount();
	}

	/** Sets the page format a printable's pages are drawn with, and counts its pages. */
	public void setPageFormat(PageFormat newPageFormat) {
		pageFormat = newPageFormat;
		updatePageCount();
	}

	/** Displays the page with the given index. */
	public void setPageIndex(int index) {
		// The cached image is dropped only when the index changes. The same index just repaints.
		if (index != pageIndex) {
			pageIndex = index;
			clearPageImages();
		}
		repaint();
	}

	/** Displays the pages of a printable, drawn with the set page format. */
	public void setPrintable(Printable newPrintable) {
		printable = newPrintable;
		pageable = null;
		updatePageCount();
	}

	/** Sets the zoom factor without changing the panel's size. */
	public void setZoomFactor(float zoomFactor) {
		setZoomFactorResize(zoomFactor, false);
	}

	protected void clearPageImages() {
		pageImage = null;
	}

	protected Dimension computeDisplaySize(float zoom) {
		PageFormat format = getPageFormat();
		if (format == null) {
			// Without a format, the size holds only the gaps on each side.
			return new Dimension(2 * PAGE_GAP, 2 * PAGE_GAP);
		}
		// For example, a width of 595.0 at zoom 0.5 gives ceil(297.5) = 298, plus 2 * PAGE_GAP.
		return new Dimension((int)Math.ceil(format.getWidth() * zoom) + 2 * PAGE_GAP,
			(int)Math.ceil(format.getHeight() * zoom) + 2 * PAGE_GAP);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		PageFormat format = getPageFormat();
		// pageIndex >= pageCount also covers an empty document, where the index is 0 and the count
		// is 0.
		if (!isInitializationCompleted() || format == null || pageIndex >= pageCount) {
			return;
		}
		if (pageImage == null) {
			// Drawn lazily and reused until clearPageImages drops it.
			pageImage = renderPageImage(getPagePrintable(pageIndex), format, pageIndex);
		}
		Dimension size = computeDisplaySize(getZoomFactor());
		// A panel wider than the page centres it. For example, width 800 and size 700 give 50 +
		// PAGE_GAP. A narrower panel pins the page to the left edge.
		int x = Math.max(0, (getWidth() - size.width) / 2) + PAGE_GAP;
		int y = Math.max(0, (getHeight() - size.height) / 2) + PAGE_GAP;
		paintPageImage((Graphics2D)g, pageImage, format, x, y);
	}

	/** Returns the page format of the page with the given index. */
	private PageFormat getPageFormat(int index) {
		if (pageable != null) {
			// An index past the count gives null instead of being passed to the pageable.
			return (index < pageCount ? pageable.getPageFormat(index) : null);
		}
		return pageFormat;
	}

	/** Returns the printable that draws the page with the given index. */
	private Printable getPagePrintable(int index) {
		return (pageable != null ? pageable.getPrintable(index) : printable);
	}

	/** Counts the pages anew and keeps the displayed page within them. */
	private void updatePageCount() {
		// A new count, format or source invalidates the cached image.
		clearPageImages();
		if (pageable != null) {
			pageCount = pageable.getNumberOfPages();
		}
		else if (printable != null && pageFormat != null) {
			try {
				pageCount = countPages(printable, pageFormat);
			}
			catch (Throwable thrown) {
				// A failed count is treated as no pages.
				pageCount = 0;
				reportPreviewException(thrown);
			}
		}
		else {
			pageCount = 0;
		}
		// This keeps the index inside the pages. For example, index 7 with a new count of 5
		// becomes 4, and a count of 0 gives 0.
		if (pageIndex >= pageCount) {
			pageIndex = Math.max(0, pageCount - 1);
		}
		repaint();
	}
}
