package jpdf.gui.dialog.factory;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.General_2_ContainerPanel;
import jpdf.gui.container.JobOptions_1_ContainerPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialogCustomizer;
import jpdf.gui.dialog.TabbedPrintDialog;
import jpdf.manage.ResourceAdministrator;

/**
 * Builds the print and page setup dialogs of the view windows.
 */
public abstract class AbstractSetupPrintDialogFactory {

	/**
	 * Builds the print dialog, or returns null when no dialog is used.
	 *
	 * @param owner        the owning window (a Frame or a Dialog).
	 * @param locale       the locale of the texts.
	 * @param attributeSet the attribute set to edit.
	 * @param printService the initially selected print service.
	 * @param docFlavor    the flavor of the printed document.
	 */
	public abstract AbstractPrintDialog buildPrintDialog(Window owner, Locale locale,
			PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor);

	/**
	 * Returns whether {@link #buildPrintDialog} builds a dialog.
	 */
	public abstract boolean isPrintDialogBuilt();

	/**
	 * Builds the page setup dialog: a page tab and a job options tab. A
	 * printable that is a {@link PrintDialogCustomizer} customizes it.
	 *
	 * @param owner        the owning window (a Frame or a Dialog).
	 * @param locale       the locale of the texts.
	 * @param attributeSet the attribute set to edit.
	 * @param printService the initially selected print service.
	 * @param docFlavor    the flavor of the printed document.
	 * @param printable    the displayed printable, or null.
	 */
	public AbstractPrintDialog buildPageSetupDialog(Window owner, Locale locale,
			PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor,
			Printable printable) {
		// Slot 0 holds the page tab and slot 1 the job options tab.
		// TabbedPrintDialog.getPrintOptionsController(int) uses these same indexes.
		PrintOptionsController[] controllers = new PrintOptionsController[2];
		// With no locale the English title is used, matching the controllers built without a
		// locale below.
		String title = (locale == null) ? "Page Setup" : ResourceAdministrator.getLocalizedString("pageSetup", "Page Setup");
		TabbedPrintDialog dialog;

		// The controllers get the dialog's locale. A null locale selects their constructors
		// without a locale.
		if (locale == null) {
			controllers[0] = new General_2_ContainerPanel(false, true);
			controllers[1] = new JobOptions_1_ContainerPanel();
		}
		else {
			controllers[0] = new General_2_ContainerPanel(locale, false, true);
			controllers[1] = new JobOptions_1_ContainerPanel(locale);
		}
		// Any owner that is not a Dialog is cast to Frame, so another Window subclass throws
		// ClassCastException here.
		if (owner instanceof Dialog)
			dialog = new TabbedPrintDialog((Dialog)owner, title, null, locale, attributeSet,
					printService, docFlavor, controllers, null);
		else
			dialog = new TabbedPrintDialog((Frame)owner, title, null, locale, attributeSet,
					printService, docFlavor, controllers, null);
		// The customizer runs after the dialog is built and before it is returned, so its changes
		// apply before the dialog is shown. A null printable is never a customizer and is skipped.
		if (printable instanceof PrintDialogCustomizer)
			((PrintDialogCustomizer)printable).customizePrintDialog(dialog);
		return dialog;
	}
}
