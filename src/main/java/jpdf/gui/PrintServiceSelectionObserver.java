package jpdf.gui;

/**
 * Notified when the print service chosen in a print dialog changes.
 */
public interface PrintServiceSelectionObserver {
	/**
	 * Called after another print service has been selected.
	 *
	 * @param printInfoHolder the holder whose selected service changed.
	 */
	public void selectedPrintService(PrintInfoHolder printInfoHolder);
}
