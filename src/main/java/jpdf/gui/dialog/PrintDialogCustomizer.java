package jpdf.gui.dialog;

/**
 * Adjusts a print dialog (for example disables controllers) before it is shown.
 */
public interface PrintDialogCustomizer {
	/**
	 * Customizes the given dialog.
	 *
	 * @param printDialog the dialog to customize.
	 */
	public void customizePrintDialog(AbstractPrintDialog printDialog);
}
