package jpdf.gui.preview;

import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.ability.Unscalable;
import jpdf.gui.PrintableViewer;
import jpdf.gui.component.PageNavigationPanel;
import jpdf.utility.PrintUtility;

import priritec.system.manage.BasicResourceManager;

/**
 * A preview panel that displays one page of a <code>Printable</code> at a
 * time, drawn with the page format of the print attributes. The navigation
 * controls offer what the printable's abilities allow, and zooming is turned
 * off for an unscalable printable.
 *
 * @see jpdf.ability.Unscalable
 */
public class PreviewPrintableControlPanel extends AbstractPreviewControlPanel
	implements PrintableViewer {

	/**
	 * @param toolBarOnTop If true the tool bar is placed above the page,
	 *    otherwise a navigation panel is placed below it.
	 */
	public PreviewPrintableControlPanel(boolean toolBarOnTop) {
		super(toolBarOnTop);
	}

	/** Constructor for use with the given Locale. */
	public PreviewPrintableControlPanel(Locale locale, boolean toolBarOnTop) {
		super(locale, toolBarOnTop);
	}

	public int getCurrentPageIndex() {
		return getDisplayPanel().getPageIndex();
	}

	public int getPageCount() {
		return getDisplayPanel().getPageCount();
	}

	/** Returns the displayed printable. */
	public Printable getPrintable() {
		return getDisplayPanel().getPrintable();
	}

	/** Displays the page with the given index; beeps if there is no such page. */
	public void navigateToPage(int pageIndex) {
		// Valid indices run from 0 to getPageCount() - 1. With no pages, every index is rejected
		// with a beep.
		if (pageIndex < 0 || pageIndex >= getPageCount()) {
			BasicResourceManager.beep();
			return;
		}
		getDisplayPanel().setPageIndex(pageIndex);
		// The controls read the new index back from the display panel, so they are updated only
		// after it is set.
		updatePageNavigationControls();
		navigatedPage();
	}

	/** Sets the printable to display, starting at its first page. */
	public void setPrintable(Printable printable) {
		getDisplayPanel().setPrintable(printable);
		// A new printable always starts at page 0, even if the old one showed a later page.
		getDisplayPanel().setPageIndex(0);
		// Navigation controls are added only for a non-null printable.
		if (printable != null) {
			getPageNavigationPanel().addPageNavigationControls(printable);
			updatePageNavigationControls();
		}
		// A null printable is not Unscalable, so zooming stays enabled for it.
		setZooomingEnabled(!(printable instanceof Unscalable));
	}

	/** Draws the pages anew with the page format of the current print attributes. */
	public void updateDisplay() {
		PrintRequestAttributeSet attrSet = getPrintInfoHolder().getAttributeSet();
		PageFormat pageFormat = PrintUtility.createPageFormat(attrSet);

		// The page format is set first because the zoom combo box, the fit zoom and the display
		// size all depend on it.
		getDisplayPanel().setPageFormat(pageFormat);
		getZoomPercentageComboBox().configureForPageFormat(pageFormat);
		updateMediaLabel(attrSet);
		updatePageNavigationControls();
		// With fit selected, the zoom is recomputed for the new format. Otherwise the current zoom
		// is kept and only the size changes.
		if (FIT_RADIO_BUTTON.isSelected()) {
			zoomDisplayToFit();
		} else {
			updateDisplayPanelSize();
		}
		getDisplayPanel().repaint();
	}

	protected Printable getTargetPrintable() {
		return getPrintable();
	}

	private void updatePageNavigationControls() {
		Printable printable = getPrintable();
		PageNavigationPanel navigationPanel = getPageNavigationPanel();
		// The controls are updated only once setPrintable has added them, that is, when the panel
		// holds components.
		if (printable != null && navigationPanel.getComponentCount() > 0) {
			navigationPanel.updatePageNavigationControls(printable, getCurrentPageIndex(), getPageCount());
		}
	}
}
