package jpdf.ability;

import javax.swing.JEditorPane;

/**
 * An editor pane that can build a detached copy of its view to be printed.
 */
public interface CloneableViewEditorPane
{
	/**
	 * Returns a new, detached copy of this view.
	 */
	public JEditorPane cloneView();
}
