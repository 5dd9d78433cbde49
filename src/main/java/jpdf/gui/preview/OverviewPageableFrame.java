package jpdf.gui.preview;

import java.awt.FlowLayout;
import java.awt.print.Pageable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.manage.PrintManager;

/**
 * A frame that shows several pages of a <code>Pageable</code> at once,
 * lets the user select the page range to show in the page grid, and prints
 * the selected pages from its tool bar. For an
 * <code>AttributeSetListPageable</code> the page setup dialog gets an
 * "Apply *" button that gives the dialog's attributes to every page.
 */
public class OverviewPageableFrame extends AbstractViewFrame {

	/** Column count of new overview frames; 0 keeps the panel's own choice. */
	private static int fixedColumnCount = 0;

	/**
	 * Kept for printing and for the "Apply *" button.
	 */
	private final Pageable PAGEABLE;

	/**
	 * Creates the overview frame.
	 *
	 * @param locale Locale of the frame's texts, or <code>null</code> for English.
	 * @param pageable The pageable to show.
	 * @param attrSet The print attributes, or <code>null</code> for an empty set.
	 * @param printService The print service, or <code>null</code> for the default one.
	 * @param flavor The document flavor.
	 */
	public OverviewPageableFrame(Locale locale, Pageable pageable,
			PrintRequestAttributeSet attrSet, PrintService printService, DocFlavor flavor) {
		super(ViewWindowAdministrator.createOverviewTitle(pageable), locale,
			ViewWindowAdministrator.createOverviewPageablePanel(locale, pageable, 0f, 0f),
			attrSet, printService, flavor);
		// Created before setup so setUpOverview can fill it with the overview controls.
		JPanel operationsPanel = createToolBarOperationsPanel(locale, new FlowLayout(FlowLayout.LEFT, 0, 0));

		// Assigned only after the super constructor has run; an override reached from that
		// constructor would see null here.
		PAGEABLE = pageable;
		// The column count is read once here; later setFixedColumnCount calls affect only frames
		// created afterwards.
		ViewWindowSetup.setUpOverview(this, operationsPanel, this::addToolBarPopupMenu, fixedColumnCount);
	}

	/** Sets the column count of new overview frames (0 for the panel's own choice). */
	public static void setFixedColumnCount(int columnCount) {
		// Static, so it is shared by all overview pageable frames, separately from the dialog
		// class.
		fixedColumnCount = columnCount;
	}

	protected boolean isOverviewDisplay() {
		return true;
	}

	/** Adds the "Apply *" button for a pageable with an attribute set per page. */
	protected AbstractPrintDialog preparePageSetupDialog() {
		AbstractPrintDialog dialog = super.preparePageSetupDialog();
		// The button is added to the dialog the superclass has already built.
		ViewWindowSetup.addApplyButton(dialog, this, PAGEABLE);
		return dialog;
	}

	/** Prints the displayed pages of the pageable. */
	protected void printDisplayedMaterial(boolean updateDefaults) {
		// Only the displayed page range is printed, through a holder built from this frame's
		// selection.
		PrintManager.printPageable(PAGEABLE, ViewWindowSetup.createDisplayedPagesInfoHolder(this), updateDefaults);
	}
}
