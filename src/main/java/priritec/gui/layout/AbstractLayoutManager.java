package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Base of the layout managers that need no constraints: adding and removing components
 * does nothing, and the minimum size is the preferred size. A subclass supplies
 * <code>preferredLayoutSize</code> and <code>layoutContainer</code>.
 **/

public abstract class AbstractLayoutManager implements LayoutManager {

	/**
	 * Constraints are ignored here; a subclass that keeps components by constraint overrides this
	 * and removeLayoutComponent.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension minimumLayoutSize(Container parent) {
		// With minimum equal to preferred, a container asking for its minimum is never given less
		// than the preferred size.
		return preferredLayoutSize(parent);
	}
}
