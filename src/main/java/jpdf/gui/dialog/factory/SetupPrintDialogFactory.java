/*
 * Builds a print dialog on each call, picking the PrintDialog constructor by the owner's type; the
 * page setup dialog comes from the inherited method, and isPrintDialogBuilt answers true to match.
 */
package jpdf.gui.dialog.factory;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialog;

/**
 * The default factory: it builds a {@link PrintDialog}.
 */
public class SetupPrintDialogFactory extends AbstractSetupPrintDialogFactory {

	public SetupPrintDialogFactory() {
	}

	public AbstractPrintDialog buildPrintDialog(Window owner, Locale locale,
			PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor) {
		// The owner must be a Dialog or a Frame: any other window fails the Frame cast below,
		// while a null owner passes that cast and reaches the Frame constructor.
		if (owner instanceof Dialog)
			return new PrintDialog((Dialog)owner, locale, attributeSet, printService, docFlavor, false);
		return new PrintDialog((Frame)owner, locale, attributeSet, printService, docFlavor, false);
	}

	public boolean isPrintDialogBuilt() {
		return true;
	}
}
