package jpdf.gui;

/**
 * The controller that selects the print service of a print dialog.
 * Observers are told of every new selection.
 */
public interface PrintServiceSetter {
	/**
	 * Registers an observer of print service selections.
	 *
	 * @param observer the observer to add.
	 */
	public void addSelectionObserver(PrintServiceSelectionObserver observer);

	/**
	 * Displays the service selected in the holder and tells the observers.
	 * The holder calls this when its selected service is set.
	 *
	 * @param printInfoHolder the holder whose selected service changed.
	 */
	public void displaySelectedPrintService(PrintInfoHolder printInfoHolder);
}
