package jpdf.gui.preview;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.manage.PrintManager;

/**
 * A modal dialog that previews the pages of a <code>Printable</code> one at
 * a time, drawn with the page format of the print attributes, and prints
 * them from its tool bar.
 */
public class PreviewPrintableDialog extends AbstractViewDialog {

	/** Zoom factor of new preview dialogs when they do not zoom to fit. */
	private static float zoomFactor = 1.0f;

	/** Whether new preview dialogs zoom the page to fit the window. */
	private static boolean zoomToFit = true;

	/**
	 * The same printable given to the control panel in the constructor, and the one
	 * printDisplayedMaterial prints.
	 */
	private final Printable PRINTABLE;
	private final ViewWindowAdministrator.OrientationSelectionPanel ORIENTATION_PANEL;

	/**
	 * Creates the preview dialog.
	 *
	 * @param frame Owner of the dialog, or <code>null</code> for the active frame.
	 * @param locale Locale of the dialog's texts, or <code>null</code> for English.
	 * @param printable The printable to preview.
	 * @param attrSet The print attributes, or <code>null</code> for an empty set.
	 * @param printService The print service, or <code>null</code> for the default one.
	 * @param flavor The document flavor.
	 */
	public PreviewPrintableDialog(Frame frame, Locale locale, Printable printable,
			PrintRequestAttributeSet attrSet, PrintService printService, DocFlavor flavor) {
		// The title is built from the printable before the field is set.
		super(frame, ViewWindowAdministrator.createPreviewTitle(printable), locale,
			ViewWindowAdministrator.createPreviewPrintablePanel(locale), attrSet, printService, flavor);
		JPanel operationsPanel = createToolBarOperationsPanel(locale, new FlowLayout(FlowLayout.LEFT, 0, 0));

		PRINTABLE = printable;
		// The static zoom settings are read only here. Changing them later affects new dialogs and
		// leaves open ones as they are.
		ORIENTATION_PANEL = ViewWindowSetup.setUpPrintablePreview(this, locale, printable,
			operationsPanel, this::addToolBarPopupMenu, zoomToFit, zoomFactor);
	}

	/** Sets the zoom factor of new preview dialogs that do not zoom to fit. */
	public static void setZoomFactor(float factor) {
		// Shared by all dialogs of this class. The value is not range-checked here.
		zoomFactor = factor;
	}

	/** Sets whether new preview dialogs zoom the page to fit the window. */
	public static void setZoomToFit(boolean toFit) {
		zoomToFit = toFit;
	}

	/** Redraws the pages and shows the orientation chosen in the page setup dialog. */
	protected void handlePageSetupActionButtonPress(AbstractPrintDialog dialog) {
		super.handlePageSetupActionButtonPress(dialog);
		// Runs after super so the orientation selection shows the state the base class leaves
		// behind.
		ORIENTATION_PANEL.updateSelection();
	}

	/** Prints the printable with the dialog's print attributes and service. */
	protected void printDisplayedMaterial(boolean updateDefaults) {
		// updateDefaults is passed on unchanged to PrintManager.
		PrintManager.printPrintable(PRINTABLE, getPrintInfoHolder(), updateDefaults);
	}
}
