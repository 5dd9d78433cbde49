package jpdf.ability;

import javax.swing.JComponent;

/**
 * A component that can build a detached copy of its view to be printed.
 */
public interface CloneableViewComponent
{
	/**
	 * Returns a new, detached copy of this view.
	 */
	public JComponent cloneView();
}
