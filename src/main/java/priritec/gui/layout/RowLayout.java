package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * Lays out the visible components of a container in one row at their preferred widths,
 * separated by the horizontal gap. The row is aligned to the left (<code>SwingConstants.LEFT</code>),
 * center (<code>SwingConstants.CENTER</code>) or right (<code>SwingConstants.RIGHT</code>) of
 * the container. Each component keeps its preferred height and is centered vertically, with the
 * vertical gap above and below the row. Constraints passed on adding are ignored.
 **/

public class RowLayout extends AbstractLayoutManager {
	private final int alignment;
	private final int hgap;
	private final int vgap;

	/**
	 * Left-aligned row without gaps.
	 **/
	public RowLayout() {
		this(SwingConstants.LEFT);
	}

	public RowLayout(int alignment) {
		this(alignment, 0);
	}

	public RowLayout(int alignment, int hgap) {
		this(alignment, hgap, 0);
	}

	/**
	 * @param alignment SwingConstants.LEFT, CENTER or RIGHT
	 * @param hgap the gap between two neighbouring components
	 * @param vgap the gap above and below the row
	 **/
	public RowLayout(int alignment, int hgap, int vgap) {
		this.alignment = alignment;
		this.hgap = hgap;
		this.vgap = vgap;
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
			width += d.width;
			height = Math.max(height, d.height);
			count++;
		}
		// Gaps only between components: three components 40 px wide with hgap 4 give 128.
		if (count > 1) width += hgap * (count - 1);
		// vgap counts above and below the row; hgap is not added at its ends.
		return new Dimension(width + in.left + in.right, height + 2 * vgap + in.top + in.bottom);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		// May be less than the preferred heights; getComponentHeight then decides how high each
		// component gets.
		int rowHeight = parent.getHeight() - in.top - in.bottom - 2 * vgap;
		// Negative when the container is narrower than the row.
		int extra = parent.getWidth() - preferredLayoutSize(parent).width;
		int x = in.left;

		// A row wider than the container starts at the left and is cut off at the right.
		if (extra > 0) {
			if (alignment == SwingConstants.CENTER) x += extra / 2;
			else if (alignment == SwingConstants.RIGHT || alignment == SwingConstants.TRAILING) x += extra;
		}
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (!c.isVisible()) continue;
			Dimension d = c.getPreferredSize();
			int h = getComponentHeight(d.height, rowHeight);
			// Centered in the row: in a row 30 high a component 20 high starts 5 below the top
			// gap.
			c.setBounds(x, in.top + vgap + (rowHeight - h) / 2, d.width, h);
			x += d.width + hgap;
		}
	}

	/**
	 * Returns the height given to a component of the specified preferred height in a row of the
	 * specified height: its preferred height, but no more than the row height.
	 **/
	protected int getComponentHeight(int preferredHeight, int rowHeight) {
		// The hook FullHeightRowLayout overrides to stretch components to the row height.
		return Math.min(preferredHeight, rowHeight);
	}
}
