package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.TabPaneContainerPanel;

/**
 * A print dialog that shows each of its controllers on a tab.
 */
public class TabbedPrintDialog extends AbstractPrintDialog {

	/**
	 * Creates a modal tabbed print dialog.
	 *
	 * @param owner          the owner frame.
	 * @param title          the dialog title.
	 * @param initialMessage a message shown above the tabs, or null.
	 * @param locale         the locale of the texts, or null for English.
	 * @param attributeSet   the attribute set to edit.
	 * @param printService   the initially selected print service.
	 * @param docFlavor      the flavor of the printed document.
	 * @param controllers    the controllers, one per tab.
	 * @param size           the dialog size, or null to pack.
	 */
	public TabbedPrintDialog(Frame owner, String title, String initialMessage, Locale locale,
			PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor,
			PrintOptionsController[] controllers, Dimension size) {
		// The controllers are wrapped in a tab pane, one tab per controller in array order.
		// getPrintOptionsController depends on that order.
		super(owner, title, initialMessage, locale, attributeSet, printService, docFlavor,
				new TabPaneContainerPanel(controllers), size);
	}

	/**
	 * Creates a modal tabbed print dialog owned by a dialog.
	 *
	 * @see #TabbedPrintDialog(Frame, String, String, Locale, PrintRequestAttributeSet, PrintService, DocFlavor, PrintOptionsController[], Dimension)
	 */
	public TabbedPrintDialog(Dialog owner, String title, String initialMessage, Locale locale,
			PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor,
			PrintOptionsController[] controllers, Dimension size) {
		// This builds the same tab pane as the Frame-owned constructor, so tab indexes mean the
		// same for both owner kinds.
		super(owner, title, initialMessage, locale, attributeSet, printService, docFlavor,
				new TabPaneContainerPanel(controllers), size);
	}

	/**
	 * Returns the controller shown on the given tab.
	 *
	 * @param tabIndex the tab index.
	 */
	public PrintOptionsController getPrintOptionsController(int tabIndex) {
		// The tab index is used directly as an array index. An index outside the controller array
		// throws ArrayIndexOutOfBoundsException.
		return getPrintOptionsContainerPanel().getPrintOptionsControllerList()[tabIndex];
	}
}
