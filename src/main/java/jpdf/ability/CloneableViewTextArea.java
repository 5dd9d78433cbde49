package jpdf.ability;

import javax.swing.JTextArea;

/**
 * A text area that can build a detached copy of its view to be printed.
 */
public interface CloneableViewTextArea
{
	/**
	 * Returns a new, detached copy of this view.
	 */
	public JTextArea cloneView();
}
