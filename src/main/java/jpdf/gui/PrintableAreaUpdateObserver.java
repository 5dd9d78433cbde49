package jpdf.gui;

/**
 * Notified when a change of media or orientation changes the printable area.
 */
public interface PrintableAreaUpdateObserver {
	/**
	 * Called after the printable area of the holder's attribute set changed.
	 *
	 * @param printInfoHolder the holder of the changed attribute set.
	 */
	public void updatedPrintableArea(PrintInfoHolder printInfoHolder);
}
