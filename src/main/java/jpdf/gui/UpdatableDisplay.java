package jpdf.gui;

/**
 * A component that refreshes its display when shown or when options change.
 */
public interface UpdatableDisplay {
	/**
	 * Refreshes the display from the current print options.
	 */
	public void updateDisplay();
}
