package jpdf.gui.dialog.factory;

import java.awt.Window;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;

/**
 * A factory that builds no print dialog, so printing goes directly to the
 * current print service.
 */
public class SetupNoPrintDialogFactory extends AbstractSetupPrintDialogFactory {

	public SetupNoPrintDialogFactory() {
	}

	/**
	 * Returns null: no print dialog is shown.
	 */
	public AbstractPrintDialog buildPrintDialog(Window owner, Locale locale,
			PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor) {
		// Callers must handle the null. isPrintDialogBuilt() returns false so they can check
		// before building.
		return null;
	}

	public boolean isPrintDialogBuilt() {
		return false;
	}
}
