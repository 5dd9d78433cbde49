package jpdf.gui.container;

/**
 * Options for building a content container panel.
 */
public class ConstructionOptions {
	/** Whether the controllers update the print options on every change. */
	public boolean updatedImmediately;

	/** Whether the layout keeps the panel as low as possible. */
	public boolean toMinimizeHeight;

	/**
	 * Creates the options.
	 *
	 * @param continuousDisplay true if the controllers update a continuous display on every change.
	 * @param heightMinimized   true to keep the panel as low as possible.
	 */
	public ConstructionOptions(boolean continuousDisplay, boolean heightMinimized) {
		// continuousDisplay becomes updatedImmediately and heightMinimized becomes
		// toMinimizeHeight; both fields stay public and can change after construction.
		updatedImmediately = continuousDisplay;
		toMinimizeHeight = heightMinimized;
	}
}
