package jpdf.gui.preview;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Locale;

import jpdf.manage.ResourceAdministrator;

/**
 * A panel that controls how several pages of a <code>Pageable</code> are
 * displayed at once, each page with the page format the pageable gives it.
 * The user selects the page range to display in the page grid.
 */
public class OverviewPageableControlPanel extends AbstractOverviewControlPanel {

	/**
	 * @param pageable The pageable to display.
	 * @param pageRenderingQuality The fixed zoom factor for page groups.
	 * @param initialZoomChange The zoom factor for a single page.
	 */
	public OverviewPageableControlPanel(Pageable pageable, float pageRenderingQuality,
			float initialZoomChange) {
		super("Overview", null, new PageableOverviewPanel(null, pageable),
			pageRenderingQuality, initialZoomChange);
	}

	/** Constructor for use with the given Locale. */
	public OverviewPageableControlPanel(Locale locale, Pageable pageable,
			float pageRenderingQuality, float initialZoomChange) {
		super(ResourceAdministrator.getLocalizedString("overview"), locale,
			new PageableOverviewPanel(locale, pageable), pageRenderingQuality, initialZoomChange);
	}

	/** Returns the displayed pageable. */
	public Pageable getPageable() {
		return ((PageableOverviewPanel)getDisplayPanel()).PAGEABLE;
	}

	/**
	 * Draws the pages anew after their attributes changed, keeping the
	 * selected pages where possible.
	 */
	public void updateDisplay() {
		PageableOverviewPanel displayPanel = (PageableOverviewPanel)getDisplayPanel();
		// The +1 turns zero-based page indexes into the grid's one-based cell numbers. For example
		// index 0 becomes cell 1, and -1 (no page) becomes 0.
		int oldFirstIndex = displayPanel.getFirstPageIndex() + 1;
		int oldLastIndex = displayPanel.getLastPageIndex() + 1;

		// Pages are counted before the grid check so the grid arrangement sees the new count.
		displayPanel.countPages();
		updateMediaLabel(getPrintInfoHolder().getAttributeSet());

		if (updatePageSelectionGridArrangement()) {
			int firstIndex = displayPanel.getFirstPageIndex() + 1;
			int lastIndex = displayPanel.getLastPageIndex() + 1;
			// A last cell of 0 or less means no page is shown, so the grid is hidden.
			if (lastIndex <= 0) {
				setPageSelectionGridPanelVisible(false);
			}
			else if (firstIndex == oldFirstIndex || lastIndex == oldLastIndex) {
				getPageSelectionGridPanel().selectCellRange(firstIndex, lastIndex, true);
			}
			else {
				selectInitialPages();
			}
		}
		else {
			// The grid arrangement did not change, so only the size or fit is redone for the new
			// page formats.
			if (isUsingFixedZoomFactor()) {
				updateDisplayPanelSize();
			} else {
				zoomDisplayToFit();
			}
			displayPanel.repaint();
		}
		setColumnsSelectionEnabled(displayPanel.isColumnCountSettable(),
			displayPanel.getFullColumnCount());
	}

	/** Returns the printable of the first displayed page. */
	protected Printable getTargetPrintable() {
		int firstIndex = getDisplayPanel().getFirstPageIndex();
		// With no pages the first index is negative and there is no printable.
		return (firstIndex < 0 ? null : getPageable().getPrintable(firstIndex));
	}

	/**
	 * Draws several pages of a pageable at once.
	 */
	private static class PageableOverviewPanel extends AbstractOverviewPanel {
		private final Pageable PAGEABLE;
		private int fullPageCount = 0;

		private PageableOverviewPanel(Locale locale, Pageable pageable) {
			super(locale);
			PAGEABLE = pageable;
		}

		public int getFullPageCount() {
			return fullPageCount;
		}

		protected PageFormat getPageFormat(int pageIndex) {
			return PAGEABLE.getPageFormat(pageIndex);
		}

		protected Printable getPagePrintable(int pageIndex) {
			return PAGEABLE.getPrintable(pageIndex);
		}

		private void countPages() {
			// A negative count, such as Pageable.UNKNOWN_NUMBER_OF_PAGES (-1), is clamped to 0
			// pages.
			fullPageCount = Math.max(0, PAGEABLE.getNumberOfPages());
			updatedPageCount();
			repaint();
		}
	}
}
