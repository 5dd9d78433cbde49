package jpdf.gui.preview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;
import javax.swing.SwingUtilities;

import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Draws several pages of a document at once: the pages of a selected page
 * index range, arranged in the columns of the full page layout. The full
 * layout places all pages of the document in a grid whose column count is
 * either requested or fitted to the container's width; its size is given in
 * pages (width = columns, height = rows).
 */
public abstract class AbstractOverviewPanel extends AbstractPageImageDisplayPanel {

	/** Whether a "please wait" message shows while the page images are drawn. */
	private static boolean toDisplayPleaseWaitMessage = false;

	private final String pleaseWaitMessage;

	/**
	 * Both are -1 when no page is displayed. Otherwise 0 <= first <= last < page count, as kept by
	 * setRange and updatedPageCount.
	 */
	private int firstPageIndex = -1;
	private int lastPageIndex = -1;

	/** The requested column count; 0 fits the columns to the container's width. */
	private int requestedFixedColumnCount = 0;
	/**
	 * The initial layout has 1 column and 0 rows, so the column count is at least 1 even before
	 * the first layout.
	 */
	private Dimension fullLayoutSize = new Dimension(1, 0);

	/** The zoom of the last multi-page display, which the fitted columns are based on. */
	private float layoutZoomFactor = 0f;

	/**
	 * Maps a page index (Integer) to its image. A key holding null marks a page that rendered
	 * nothing or failed, so it is not rendered again until the map is cleared.
	 */
	private final Map pageImages = new HashMap();
	private boolean renderingScheduled = false;

	/**
	 * @param locale The locale of the panel's messages; <code>null</code>
	 *    selects the English text.
	 */
	protected AbstractOverviewPanel(Locale locale) {
		super();
		if (locale == null) {
			pleaseWaitMessage = "Please wait...";
		} else {
			pleaseWaitMessage = ResourceAdministrator.getLocalizedString("msg.pleaseWait", "Please wait...");
		}
	}

	/** Sets whether a "please wait" message shows while page images are drawn. */
	public static void setToDisplayPleaseWaitMessage(boolean toDisplay) {
		toDisplayPleaseWaitMessage = toDisplay;
	}

	/**
	 * Computes the full page layout (columns and rows of all pages) for the
	 * current column request and container width.
	 */
	public Dimension computeFullLayoutSize() {
		int pageCount = getFullPageCount();
		int columns = (requestedFixedColumnCount > 0
			? requestedFixedColumnCount : computeFittingColumnCount());

		// The columns are clamped to the pages. With 5 pages and 3 columns requested: 3 columns,
		// (5 + 2) / 3 = 2 rows. With 8 requested: 5 columns, 1 row. With 0 pages: 1 column, 0
		// rows.
		columns = Math.max(1, Math.min(columns, pageCount));
		fullLayoutSize = new Dimension(columns, (pageCount + columns - 1) / columns);
		// a zoom-sized panel takes the size of the new layout
		if (isPreferredSizeSet()) {
			setPreferredSize(computeDisplaySize(getZoomFactor()));
		}
		return fullLayoutSize;
	}

	/** Returns the index of the first displayed page, or -1 if none. */
	public int getFirstPageIndex() {
		return firstPageIndex;
	}

	/** Returns the column count of the full page layout. */
	public int getFullColumnCount() {
		return fullLayoutSize.width;
	}

	/** Returns the full page layout last computed (columns and rows). */
	public Dimension getFullLayoutSize() {
		return fullLayoutSize;
	}

	/** Returns the number of pages of the document. */
	public abstract int getFullPageCount();

	/** Returns the index of the last displayed page, or -1 if none. */
	public int getLastPageIndex() {
		return lastPageIndex;
	}

	/**
	 * Fits the columns anew after the container changed size.
	 *
	 * @return Whether the full page layout changed.
	 */
	public boolean handleContainerResize() {
		int columns = 0;
		// A requested column count is kept whatever the container size.
		if (requestedFixedColumnCount > 0) {
			return false;
		}
		columns = Math.max(1, Math.min(computeFittingColumnCount(), getFullPageCount()));
		// The layout is only recomputed when the fitted column count actually changes.
		if (columns == fullLayoutSize.width) {
			return false;
		}
		computeFullLayoutSize();
		return true;
	}

	/** Returns whether more than one column can be shown. */
	public boolean isColumnCountSettable() {
		return getFullPageCount() > 1;
	}

	/** Returns whether a single page is displayed. */
	public boolean isSinglePageDisplay() {
		// An empty display (both -1) also counts as a single page display.
		return firstPageIndex == lastPageIndex;
	}

	/** Requests a fixed column count (0 fits the columns) and lays the pages out anew. */
	public void requestFixedColumnCount(int columnCount) {
		setRequestedFixedColumnCount(columnCount);
		computeFullLayoutSize();
		clearPageImages();
	}

	/**
	 * Displays the pages of an index range at a fixed zoom factor.
	 *
	 * @return Whether the displayed range changed.
	 */
	public boolean setPageIndexRange(int minIndex, int maxIndex, float zoomFactor) {
		boolean changed = setRange(minIndex, maxIndex);
		// The range is set first, because the resize sizes the panel for the displayed pages.
		setZoomFactorResize(zoomFactor, true);
		return changed;
	}

	/**
	 * Displays the pages of an index range at the zoom factor, within the
	 * limits, that fits them into the container.
	 *
	 * @return Whether the displayed range changed.
	 */
	public boolean setPageIndexRange(int minIndex, int maxIndex, float minimumZoomFactor,
			float maximumZoomFactor) {
		boolean changed = setRange(minIndex, maxIndex);
		// The range is set first, because fitting measures the displayed pages.
		setZoomFactorToFit(minimumZoomFactor, maximumZoomFactor);
		return changed;
	}

	/** Only records the requested column count, for a later layout. */
	public void setRequestedFixedColumnCount(int columnCount) {
		requestedFixedColumnCount = columnCount;
	}

	public void setZoomFactorResize(float zoomFactor, boolean toResize) {
		super.setZoomFactorResize(zoomFactor, toResize);
		// A single page zoom is not recorded. Fitted columns keep the zoom of the last multi-page
		// display, so zooming into one page leaves the column count unchanged.
		if (!isSinglePageDisplay()) {
			layoutZoomFactor = zoomFactor;
		}
	}

	/** Returns the page format of a page. */
	protected abstract PageFormat getPageFormat(int pageIndex);

	/** Returns the printable that draws a page. */
	protected abstract Printable getPagePrintable(int pageIndex);

	protected void clearPageImages() {
		pageImages.clear();
	}

	protected Dimension computeDisplaySize(float zoom) {
		int count = getDisplayedPageCount();
		int columns = getDisplayedColumnCount();
		int rows = 0;
		Dimension cell = null;

		if (count <= 0) {
			// With no page the panel is the gaps alone, 20 by 20.
			return new Dimension(2 * PAGE_GAP, 2 * PAGE_GAP);
		}
		// For example, 7 pages in 3 columns give 3 rows, and the width is 3 cells plus 4 gaps.
		rows = (count + columns - 1) / columns;
		cell = computeCellSize(zoom);
		return new Dimension(columns * cell.width + (columns + 1) * PAGE_GAP,
			rows * cell.height + (rows + 1) * PAGE_GAP);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		int count = getDisplayedPageCount();
		int columns = getDisplayedColumnCount();
		Dimension cell = null;
		Dimension size = null;
		int left = 0;
		int top = 0;

		// Nothing is painted before completeInitialization().
		if (!isInitializationCompleted() || count <= 0) {
			return;
		}
		// This paint shows only the message. The images are drawn in a later event, so the message
		// is visible while they render.
		if (toDisplayPleaseWaitMessage && !areImagesComplete()) {
			paintPleaseWaitMessage(g2);
			scheduleRendering();
			return;
		}
		cell = computeCellSize(getZoomFactor());
		size = computeDisplaySize(getZoomFactor());
		// The pages are centered. When they are wider or taller than the panel, they start one gap
		// from the edge.
		left = Math.max(0, (getWidth() - size.width) / 2) + PAGE_GAP;
		top = Math.max(0, (getHeight() - size.height) / 2) + PAGE_GAP;
		for (int i = 0; i < count; i++) {
			int pageIndex = firstPageIndex + i;
			int x = left + (i % columns) * (cell.width + PAGE_GAP);
			int y = top + (i / columns) * (cell.height + PAGE_GAP);
			paintPageImage(g2, getPageImage(pageIndex), getPageFormat(pageIndex), x, y);
		}
	}

	/** Keeps the displayed range within the pages and lays them out anew after a page count change. */
	protected void updatedPageCount() {
		int pageCount = getFullPageCount();
		clearPageImages();
		if (pageCount <= 0) {
			firstPageIndex = -1;
			lastPageIndex = -1;
		}
		else if (firstPageIndex >= pageCount || lastPageIndex >= pageCount) {
			lastPageIndex = pageCount - 1;
			firstPageIndex = Math.min(Math.max(firstPageIndex, 0), lastPageIndex);
		}
		computeFullLayoutSize();
	}

	/**
	 * Returns a copy of the holder whose attributes print only the displayed
	 * pages; with no page displayed, the holder itself.
	 */
	PrintInfoHolder createPageRangeInfoHolder(PrintInfoHolder holder) {
		PrintRequestAttributeSet attrSet = null;
		if (firstPageIndex < 0) {
			return holder;
		}
		attrSet = new HashPrintRequestAttributeSet(holder.getAttributeSet());
		// PageRanges is 1-based while page indexes are 0-based, so indexes 2..4 print pages 3 to
		// 5.
		attrSet.add(new PageRanges(firstPageIndex + 1, lastPageIndex + 1));
		return new PrintInfoHolder(attrSet, holder.getDocFlavor(), null, holder.getSelectedPrintService());
	}

	private boolean areImagesComplete() {
		for (int i = firstPageIndex; i <= lastPageIndex; i++) {
			if (!pageImages.containsKey(Integer.valueOf(i))) {
				return false;
			}
		}
		return true;
	}

	/** Returns the size of a grid cell: the largest displayed page at the zoom. */
	private Dimension computeCellSize(float zoom) {
		double width = 0;
		double height = 0;
		// Width and height are maximised separately, so they may come from different pages.
		for (int i = firstPageIndex; i <= lastPageIndex; i++) {
			PageFormat pageFormat = getPageFormat(i);
			width = Math.max(width, pageFormat.getWidth());
			height = Math.max(height, pageFormat.getHeight());
		}
		// Rounding up keeps the widest page whole. For example, 595 wide at zoom 0.5 gives a cell
		// 298 wide.
		return new Dimension((int)Math.ceil(width * zoom), (int)Math.ceil(height * zoom));
	}

	/** Returns how many columns of the given container width hold pages at the layout zoom. */
	private int computeFittingColumnCount() {
		// The fallback to the current zoom covers the time before any multi-page display.
		float zoom = (layoutZoomFactor > 0f ? layoutZoomFactor : getZoomFactor());
		int available = getAvailableSize().width - PAGE_GAP;
		int cellWidth = 0;
		if (getFullPageCount() <= 0) {
			return 1;
		}
		// The first page's width stands for every column. For example, a viewport 800 wide leaves
		// 790; a page 612 wide at zoom 0.25 makes a 153 + 10 = 163 cell; 790 / 163 gives 4
		// columns.
		cellWidth = (int)Math.ceil(getPageFormat(0).getWidth() * zoom) + PAGE_GAP;
		return Math.max(1, available / Math.max(1, cellWidth));
	}

	private int getDisplayedColumnCount() {
		// A range shorter than the layout is drawn only as wide as its page count.
		return Math.max(1, Math.min(fullLayoutSize.width, getDisplayedPageCount()));
	}

	private int getDisplayedPageCount() {
		return (firstPageIndex < 0 ? 0 : lastPageIndex - firstPageIndex + 1);
	}

	private BufferedImage getPageImage(int pageIndex) {
		Integer key = Integer.valueOf(pageIndex);
		BufferedImage image = (BufferedImage)pageImages.get(key);
		// containsKey tells a cached null apart from a page not yet rendered.
		if (image == null && !pageImages.containsKey(key)) {
			image = renderPageImage(getPagePrintable(pageIndex), getPageFormat(pageIndex), pageIndex);
			pageImages.put(key, image);
		}
		return image;
	}

	private void paintPleaseWaitMessage(Graphics2D g2) {
		FontMetrics metrics = g2.getFontMetrics();
		g2.setColor(Color.WHITE);
		g2.drawString(pleaseWaitMessage,
			Math.max(PAGE_GAP, (getWidth() - metrics.stringWidth(pleaseWaitMessage)) / 2),
			Math.max(PAGE_GAP + metrics.getAscent(), getHeight() / 2));
	}

	/** Draws the missing page images after the message has been shown, then repaints. */
	private void scheduleRendering() {
		// Only one rendering job is pending at a time.
		if (renderingScheduled) {
			return;
		}
		renderingScheduled = true;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The flag is reset first, so a later paint that still finds images missing can
				// schedule again.
				renderingScheduled = false;
				// The i >= 0 check skips the loop when the range was emptied (-1) before this job
				// ran.
				for (int i = firstPageIndex; i >= 0 && i <= lastPageIndex; i++) {
					getPageImage(i);
				}
				repaint();
			}
		});
	}

	private boolean setRange(int minIndex, int maxIndex) {
		int pageCount = getFullPageCount();
		int oldFirst = firstPageIndex;
		int oldLast = lastPageIndex;
		if (pageCount <= 0) {
			firstPageIndex = -1;
			lastPageIndex = -1;
		}
		else {
			// For example, with 10 pages a range of -3..20 becomes 0..9. A maximum below the
			// minimum collapses the range to the first page.
			firstPageIndex = Math.max(0, Math.min(minIndex, pageCount - 1));
			lastPageIndex = Math.max(firstPageIndex, Math.min(maxIndex, pageCount - 1));
		}
		return (firstPageIndex != oldFirst || lastPageIndex != oldLast);
	}
}
