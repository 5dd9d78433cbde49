package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * Lays out the visible components of a container in one column at their preferred heights,
 * separated by the vertical gap; the vertical counterpart of <code>RowLayout</code>. The column
 * is aligned to the top (<code>SwingConstants.TOP</code>), center (<code>SwingConstants.CENTER</code>)
 * or bottom (<code>SwingConstants.BOTTOM</code>) of the container. Each component is stretched to
 * the width of the container less the horizontal gap on either side, unless stretching is turned
 * off, in which case it keeps its preferred width at the left. When the container is too low for
 * the column, the shrinking component, if one is set, gives up the missing height.
 **/

public class ColLayout extends AbstractLayoutManager {
	private final int alignment;
	private final int vgap;
	private final int hgap;
	private final boolean fillWidth;
	private Component shrinkingComponent = null;

	public ColLayout(int alignment) {
		this(alignment, 0);
	}

	public ColLayout(int alignment, int vgap) {
		this(alignment, vgap, 0);
	}

	public ColLayout(int alignment, int vgap, int hgap) {
		this(alignment, vgap, hgap, true);
	}

	/**
	 * @param alignment SwingConstants.TOP, CENTER or BOTTOM
	 * @param vgap the gap between two neighbouring components
	 * @param hgap the gap to the left and right of the column
	 * @param fillWidth whether the components are stretched to the width of the column
	 **/
	public ColLayout(int alignment, int vgap, int hgap, boolean fillWidth) {
		this.alignment = alignment;
		this.vgap = vgap;
		this.hgap = hgap;
		this.fillWidth = fillWidth;
	}

	/**
	 * Names the component that is made lower when the container is too low for the column.
	 **/
	public void setShrinkingComponent(Component component) {
		shrinkingComponent = component;
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int width = 0;
		int height = 0;
		int count = 0;

		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (!c.isVisible()) continue;
			Dimension d = c.getPreferredSize();
			width = Math.max(width, d.width);
			height += d.height;
			count++;
		}
		// Gaps only between components: three components 20 px high with vgap 5 give 70, not 75.
		if (count > 1) height += vgap * (count - 1);
		// hgap counts on both sides of the column; vgap is not added above or below it.
		return new Dimension(width + 2 * hgap + in.left + in.right, height + in.top + in.bottom);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int colWidth = parent.getWidth() - in.left - in.right - 2 * hgap;
		// Positive when there is height to spare, negative when the column is too high for the
		// container.
		int extra = parent.getHeight() - preferredLayoutSize(parent).height;
		int y = in.top;

		// Alignment applies only with height to spare; a column that is too high always starts at
		// the top.
		if (extra > 0) {
			if (alignment == SwingConstants.CENTER) y += extra / 2;
			else if (alignment == SwingConstants.BOTTOM) y += extra;
		}
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (!c.isVisible()) continue;
			Dimension d = c.getPreferredSize();
			int h = d.height;
			// Only the shrinking component gives up the missing height, down to zero; without one
			// the column runs past the bottom. Example: preferred 100, extra -30 gives 70.
			if (extra < 0 && c == shrinkingComponent) h = Math.max(0, h + extra);
			// Without fillWidth the component keeps its preferred width, starting after the left
			// gap.
			c.setBounds(in.left + hgap, y, fillWidth ? colWidth : d.width, h);
			y += h + vgap;
		}
	}
}
