package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Lays out up to three components in one row, each added with one of the constraints "Left",
 * "Center" and "Right". The left and right components keep their preferred widths at the edges
 * of the container, the center component takes the width between them; all three are as high as
 * the container.
 **/

public class TripletLayout extends AbstractLayoutManager {
	private static final String[] POSITIONS = { "Left", "Center", "Right" };

	private final int hgap;
	private final Component[] components = new Component[3];

	/**
	 * @param hgap the gap between two neighbouring components
	 **/
	public TripletLayout(int hgap) {
		this.hgap = hgap;
	}

	public void addLayoutComponent(String name, Component comp) {
		for (int i = 0; i < POSITIONS.length; i++) {
			// Names must match exactly, case included; any other name leaves the component
			// unplaced.
			if (POSITIONS[i].equals(name)) components[i] = comp;
		}
	}

	public void removeLayoutComponent(Component comp) {
		for (int i = 0; i < components.length; i++) {
			if (components[i] == comp) components[i] = null;
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int width = 0;
		int height = 0;
		int count = 0;

		for (int i = 0; i < components.length; i++) {
			Component c = components[i];
			if (c == null || !c.isVisible()) continue;
			width += c.getPreferredSize().width;
			height = Math.max(height, c.getPreferredSize().height);
			count++;
		}
		// Gaps only between visible components: left and right alone, 50 px each with hgap 5, give
		// 105.
		if (count > 1) width += hgap * (count - 1);
		return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int height = parent.getHeight() - in.top - in.bottom;
		int left = in.left;
		int right = parent.getWidth() - in.right;
		// Left and right are placed before the center, because the center takes only the width
		// they leave.
		Component c = components[0];

		if (c != null && c.isVisible()) {
			int w = c.getPreferredSize().width;
			c.setBounds(left, in.top, w, height);
			// Keeps hgap between the left component and the center.
			left += w + hgap;
		}
		c = components[2];
		if (c != null && c.isVisible()) {
			int w = c.getPreferredSize().width;
			c.setBounds(right - w, in.top, w, height);
			// Keeps hgap between the center and the right component.
			right -= w + hgap;
		}
		c = components[1];
		if (c != null && c.isVisible()) {
			// When left and right leave no room, the center gets width 0 rather than a negative
			// one. Example: width 100, left 40 and right 70 with gap 5 leave 25 - 45, so 0.
			c.setBounds(left, in.top, Math.max(0, right - left), height);
		}
	}
}
