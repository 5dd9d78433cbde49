package jpdf.gui.preview;

import java.awt.FlowLayout;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.manage.PrintManager;

/**
 * A frame that shows several pages of a <code>Printable</code> at
 * once, lets the user select the page range to show in the page grid, and
 * prints the selected pages from its tool bar.
 */
public class OverviewPrintableFrame extends AbstractViewFrame {

	/** Column count of new overview frames; 0 keeps the panel's own choice. */
	private static int fixedColumnCount = 0;

	private final Printable PRINTABLE;
	private final ViewWindowAdministrator.OrientationSelectionPanel ORIENTATION_PANEL;

	/**
	 * Creates the overview frame.
	 *
	 * @param locale Locale of the frame's texts, or <code>null</code> for English.
	 * @param printable The printable to show.
	 * @param attrSet The print attributes, or <code>null</code> for an empty set.
	 * @param printService The print service, or <code>null</code> for the default one.
	 * @param flavor The document flavor.
	 */
	public OverviewPrintableFrame(Locale locale, Printable printable,
			PrintRequestAttributeSet attrSet, PrintService printService, DocFlavor flavor) {
		super(ViewWindowAdministrator.createOverviewTitle(printable), locale,
			ViewWindowAdministrator.createOverviewPrintablePanel(locale, 0f, 0f),
			attrSet, printService, flavor);
		// Created before setup so the overview controls can be placed in it.
		JPanel operationsPanel = createToolBarOperationsPanel(locale, new FlowLayout(FlowLayout.LEFT, 0, 0));

		// Assigned only after the super constructor has run; an override reached from that
		// constructor would see null here.
		PRINTABLE = printable;
		// The orientation panel is kept for later page setup changes. The column count is read
		// once, at construction.
		ORIENTATION_PANEL = ViewWindowSetup.setUpPrintableOverview(this, locale, printable,
			operationsPanel, this::addToolBarPopupMenu, fixedColumnCount);
	}

	/** Sets the column count of new overview frames (0 for the panel's own choice). */
	public static void setFixedColumnCount(int columnCount) {
		// Static, so it is shared by all overview printable frames.
		fixedColumnCount = columnCount;
	}

	/** Redraws the pages and shows the orientation chosen in the page setup dialog. */
	protected void handlePageSetupActionButtonPress(AbstractPrintDialog dialog) {
		super.handlePageSetupActionButtonPress(dialog);
		// Runs after the superclass has applied the page setup, so the panel shows the orientation
		// just chosen.
		ORIENTATION_PANEL.updateSelection();
	}

	protected boolean isOverviewDisplay() {
		return true;
	}

	/** Prints the displayed pages of the printable. */
	protected void printDisplayedMaterial(boolean updateDefaults) {
		// Only the displayed page range is printed, through a holder built from this frame's
		// selection.
		PrintManager.printPrintable(PRINTABLE, ViewWindowSetup.createDisplayedPagesInfoHolder(this), updateDefaults);
	}
}
