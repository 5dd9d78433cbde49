package jpdf.gui.component;

/**
 * An input component whose edit is flushed when it loses the focus.
 */
public interface FocusLossUpdatable {
	/**
	 * Flushes the pending edit as if the component had lost the focus.
	 */
	public void lostFocus();
}
