package jpdf.ability;

import javax.swing.JTextPane;

/**
 * A text pane that can build a detached copy of its view to be printed.
 */
public interface CloneableViewTextPane
{
	/**
	 * Returns a new, detached copy of this view.
	 */
	public JTextPane cloneView();
}
