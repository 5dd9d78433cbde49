package jpdf.gui.preview;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.print.Pageable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;

import jpdf.manage.PrintManager;

/**
 * A modal dialog that previews the pages of a <code>Pageable</code> one at
 * a time, each with its own page format, and prints them from its tool bar.
 */
public class PreviewPageableDialog extends AbstractViewDialog {

	/** Zoom factor of new preview dialogs when they do not zoom to fit. */
	private static float zoomFactor = 1.0f;

	/** Whether new preview dialogs zoom the page to fit the window. */
	private static boolean zoomToFit = true;

	private final Pageable PAGEABLE;

	/**
	 * Creates the preview dialog.
	 *
	 * @param frame Owner of the dialog, or <code>null</code> for the active frame.
	 * @param locale Locale of the dialog's texts, or <code>null</code> for English.
	 * @param pageable The pageable to preview.
	 * @param attrSet The print attributes, or <code>null</code> for an empty set.
	 * @param printService The print service, or <code>null</code> for the default one.
	 * @param flavor The document flavor.
	 */
	public PreviewPageableDialog(Frame frame, Locale locale, Pageable pageable,
			PrintRequestAttributeSet attrSet, PrintService printService, DocFlavor flavor) {
		super(frame, ViewWindowAdministrator.createPreviewTitle(pageable), locale,
			ViewWindowAdministrator.createPreviewPageablePanel(locale, pageable), attrSet, printService, flavor);
		JPanel operationsPanel = createToolBarOperationsPanel(locale, new FlowLayout(FlowLayout.LEFT, 0, 0));

		// Assigned only after the super constructor has run; an override reached from that
		// constructor would see null here.
		PAGEABLE = pageable;
		// The static zoom settings are read once here, so later setter calls affect only new
		// dialogs.
		ViewWindowSetup.setUpPreview(this, operationsPanel, this::addToolBarPopupMenu, zoomToFit, zoomFactor);
	}

	/** Sets the zoom factor of new preview dialogs that do not zoom to fit. */
	public static void setZoomFactor(float factor) {
		// Static, so it is shared by all preview pageable dialogs. It is used only when zoomToFit
		// is false.
		zoomFactor = factor;
	}

	/** Sets whether new preview dialogs zoom the page to fit the window. */
	public static void setZoomToFit(boolean toFit) {
		zoomToFit = toFit;
	}

	/** Prints the pageable with the dialog's print attributes and service. */
	protected void printDisplayedMaterial(boolean updateDefaults) {
		// Unlike the overview windows, the whole pageable is printed with the dialog's own holder.
		PrintManager.printPageable(PAGEABLE, getPrintInfoHolder(), updateDefaults);
	}
}
