package jpdf.wrap;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * A TreeCellRenderer that renders by a target DefaultTreeCellRenderer, with other leaf and folder
 * icons; a null icon keeps the target's own.
 */
public class ReplaceIconsTreeCellRendererWrapper implements TreeCellRenderer {

	/**
	 * Kept protected so a subclass can reach the wrapped renderer directly, not only through
	 * getTargetRenderer.
	 */
	protected final DefaultTreeCellRenderer TARGET_RENDERER;
	private final Icon leafIcon;
	private final Icon openFolderIcon;
	private final Icon closedFolderIcon;

	public ReplaceIconsTreeCellRendererWrapper(DefaultTreeCellRenderer targetRenderer, Icon leafIcon,
			Icon openFolderIcon, Icon closedFolderIcon) {
		TARGET_RENDERER = targetRenderer;
		this.leafIcon = leafIcon;
		this.openFolderIcon = openFolderIcon;
		this.closedFolderIcon = closedFolderIcon;
	}

	public DefaultTreeCellRenderer getTargetRenderer() {
		return TARGET_RENDERER;
	}

	/**
	 * Renders by the target with the replacement icons, then gives the target back its own icons.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The target's own icons are saved before any replacement, so the finally block can put
		// them back even when rendering throws. Without it the replacements would stay on the
		// target for every later call.
		final Icon targetLeafIcon = TARGET_RENDERER.getLeafIcon();
		final Icon targetOpenIcon = TARGET_RENDERER.getOpenIcon();
		final Icon targetClosedIcon = TARGET_RENDERER.getClosedIcon();
		// A null replacement leaves the target's own icon in place for this call.
		if (leafIcon != null) {
			TARGET_RENDERER.setLeafIcon(leafIcon);
		}
		if (openFolderIcon != null) {
			TARGET_RENDERER.setOpenIcon(openFolderIcon);
		}
		if (closedFolderIcon != null) {
			TARGET_RENDERER.setClosedIcon(closedFolderIcon);
		}
		try {
			// The target takes its label icon from these properties during this call, so restoring
			// them afterwards does not change the icon of the returned component.
			return TARGET_RENDERER.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		} finally {
			TARGET_RENDERER.setLeafIcon(targetLeafIcon);
			TARGET_RENDERER.setOpenIcon(targetOpenIcon);
			TARGET_RENDERER.setClosedIcon(targetClosedIcon);
		}
	}
}
