package jpdf.gui.preview;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Locale;

import jpdf.gui.component.PageNavigationPanel;

import priritec.system.manage.BasicResourceManager;

/**
 * A preview panel that displays one page of a <code>Pageable</code> at a
 * time, each page with the page format the pageable gives it.
 */
public class PreviewPageableControlPanel extends AbstractPreviewControlPanel {

	/** Creates the panel, with its tool bar on top, for the pageable. */
	public PreviewPageableControlPanel(Pageable pageable) {
		super(true);
		initialize(pageable);
	}

	/** Constructor for use with the given Locale. */
	public PreviewPageableControlPanel(Locale locale, Pageable pageable) {
		super(locale, true);
		initialize(pageable);
	}

	public int getCurrentPageIndex() {
		return getDisplayPanel().getPageIndex();
	}

	public int getPageCount() {
		return getDisplayPanel().getPageCount();
	}

	/** Returns the displayed pageable. */
	public Pageable getPageable() {
		return getDisplayPanel().getPageable();
	}

	/** Displays the page with the given index; beeps if there is no such page. */
	public void navigateToPage(int pageIndex) {
		// With zero pages every index is rejected. A bad index beeps instead of throwing.
		if (pageIndex < 0 || pageIndex >= getPageCount()) {
			BasicResourceManager.beep();
			return;
		}
		getDisplayPanel().setPageIndex(pageIndex);
		updatePageDisplay();
		// The click sounds only after a successful page change.
		navigatedPage();
	}

	/** Counts the pages anew and draws the current page again. */
	public void updateDisplay() {
		// Setting the same pageable again makes the panel recount its pages.
		getDisplayPanel().setPageable(getPageable());
		updateMediaLabel(getPrintInfoHolder().getAttributeSet());
		updatePageDisplay();
	}

	protected Printable getTargetPrintable() {
		return getDisplayPanel().getPrintable();
	}

	private void initialize(Pageable pageable) {
		getDisplayPanel().setPageable(pageable);
		// The controls are added after the pageable is set so they can use its page count.
		getPageNavigationPanel().addPageNavigationControls();
	}

	/** Sizes the display for the current page's format and updates the navigation controls. */
	private void updatePageDisplay() {
		PageFormat pageFormat = getDisplayPanel().getPageFormat();
		PageNavigationPanel navigationPanel = getPageNavigationPanel();

		// With no page there is no format, and the zoom combo box keeps its previous setup.
		if (pageFormat != null) {
			getZoomPercentageComboBox().configureForPageFormat(pageFormat);
		}
		if (getPageCount() > 0) {
			navigationPanel.updatePageNavigationControls(getCurrentPageIndex(), getPageCount());
		} else {
			// With no pages, -1 is passed and navigation is disabled.
			navigationPanel.disablePageNavigation(-1);
		}
		// Fit mode refits for the new page's format; otherwise the zoom is kept and the panel is
		// resized.
		if (FIT_RADIO_BUTTON.isSelected()) {
			zoomDisplayToFit();
		} else {
			updateDisplayPanelSize();
		}
		getDisplayPanel().repaint();
	}
}
