package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Lays out up to four components in a two by two grid, each added with one of the constraints
 * "NW", "NE", "SW" and "SE". The left column is as wide as the wider of its components, the
 * right column takes the rest of the width; each row is as high as the higher of its components
 * and rows start at the top. Every component fills its cell.
 **/

public class QuadrantLayout extends AbstractLayoutManager {
	/**
	 * The array order fixes the indices used below: 0 NW, 1 NE, 2 SW, 3 SE.
	 */
	private static final String[] QUADRANTS = { "NW", "NE", "SW", "SE" };

	private final int hgap;
	private final int vgap;
	private final Component[] components = new Component[4];

	/**
	 * @param hgap the gap between the columns
	 * @param vgap the gap between the rows
	 **/
	public QuadrantLayout(int hgap, int vgap) {
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public void addLayoutComponent(String name, Component comp) {
		for (int i = 0; i < QUADRANTS.length; i++) {
			// An unknown or null name fills no slot, so the component is never laid out; a second
			// component for the same quadrant replaces the first in its slot.
			if (QUADRANTS[i].equals(name)) components[i] = comp;
		}
	}

	public void removeLayoutComponent(Component comp) {
		for (int i = 0; i < components.length; i++) {
			// Compared by identity, so only the very component added is cleared.
			if (components[i] == comp) components[i] = null;
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int leftWidth = Math.max(width(0), width(2));
		int rightWidth = Math.max(width(1), width(3));
		int topHeight = Math.max(height(0), height(1));
		int bottomHeight = Math.max(height(2), height(3));

		// A gap counts only when both columns, or both rows, have a size; an empty or hidden
		// column adds nothing.
		return new Dimension(leftWidth + rightWidth + (leftWidth > 0 && rightWidth > 0 ? hgap : 0) + in.left + in.right,
												 topHeight + bottomHeight + (topHeight > 0 && bottomHeight > 0 ? vgap : 0) + in.top + in.bottom);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int leftWidth = Math.max(width(0), width(2));
		// With an empty left column the right column starts at the left inset, with no gap.
		int rightX = in.left + (leftWidth > 0 ? leftWidth + hgap : 0);
		// The right column takes all remaining width, beyond its preferred width if there is room.
		int rightWidth = parent.getWidth() - in.right - rightX;
		int topHeight = Math.max(height(0), height(1));
		int bottomY = in.top + (topHeight > 0 ? topHeight + vgap : 0);
		int bottomHeight = Math.max(height(2), height(3));

		// Rows keep their preferred heights; spare height stays unused below the bottom row.
		place(0, in.left, in.top, leftWidth, topHeight);
		place(1, rightX, in.top, rightWidth, topHeight);
		place(2, in.left, bottomY, leftWidth, bottomHeight);
		place(3, rightX, bottomY, rightWidth, bottomHeight);
	}

	private void place(int quadrant, int x, int y, int width, int height) {
		// Hidden components still get bounds, in a cell that may be zero wide or high.
		if (components[quadrant] != null) components[quadrant].setBounds(x, y, width, height);
	}

	private int width(int quadrant) {
		Component c = components[quadrant];
		return c == null || !c.isVisible() ? 0 : c.getPreferredSize().width;
	}

	private int height(int quadrant) {
		Component c = components[quadrant];
		return c == null || !c.isVisible() ? 0 : c.getPreferredSize().height;
	}
}
