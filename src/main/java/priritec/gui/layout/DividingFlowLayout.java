package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A flow layout that wraps its components into as many lines as the width of the container
 * needs, and whose preferred size is that of the wrapped lines at the current width. The
 * horizontal <code>JSeparator</code>s added between components are the dividers: where the flow
 * wraps between two components, the divider between them runs across the full width between the
 * two lines; where both stay on one line, the divider takes no space.
 **/

public class DividingFlowLayout extends FlowLayout {

	public DividingFlowLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	/**
	 * @param alignOnBaseline whether components are aligned on their baseline within a line
	 **/
	public DividingFlowLayout(int align, int hgap, int vgap, boolean alignOnBaseline) {
		this(align, hgap, vgap);
		setAlignOnBaseline(alignOnBaseline);
	}

	public Dimension preferredLayoutSize(Container target) {
		// Preferred and minimum are the same measurement, so the container is never squeezed below
		// the wrapped height.
		return arrange(target, false);
	}

	public Dimension minimumLayoutSize(Container target) {
		return arrange(target, false);
	}

	public void layoutContainer(Container target) {
		arrange(target, true);
	}

	// Computes the lines and, if place is true, sets the bounds of all components. Returns the size
	// of the wrapped lines; a container not yet sized is taken as wide enough for one line.
	private Dimension arrange(Container target, boolean place) {
		// Holds the tree lock, as FlowLayout does, so the component list cannot change while it is
		// walked.
		synchronized (target.getTreeLock()) {
			Insets in = target.getInsets();
			int hgap = getHgap();
			int vgap = getVgap();
			// When placing, the real width always applies. When only measuring a container that
			// has no width yet, Integer.MAX_VALUE keeps all components on one line.
			int maxWidth = (place || target.getWidth() > 0) ? target.getWidth() - in.left - in.right - 2 * hgap : Integer.MAX_VALUE;
			List<Component> line = new ArrayList<Component>();
			// The horizontal separator seen since the last component, if any; it gets space only
			// when the flow wraps right after it.
			Component divider = null;
			int lineWidth = 0;
			int widest = 0;
			// Starts with vgap above the first line.
			int y = in.top + vgap;

			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible()) continue;
				if (c instanceof JSeparator && ((JSeparator) c).getOrientation() == SwingConstants.HORIZONTAL) {
					// Every divider is first parked at zero size; only one that marks a wrap gets
					// real bounds below.
					if (place) c.setBounds(0, 0, 0, 0);
					// A divider before the first component of a line divides nothing.
					if (!line.isEmpty()) divider = c;
					continue;
				}
				Dimension d = c.getPreferredSize();
				// A component always goes onto an empty line, so a component wider than maxWidth
				// gets a line of its own.
				if (!line.isEmpty() && lineWidth + hgap + d.width > maxWidth) {
					y = finishLine(line, lineWidth, in.left + hgap, y, maxWidth, place);
					widest = Math.max(widest, lineWidth);
					if (divider != null) {
						int h = divider.getPreferredSize().height;
						if (place) divider.setBounds(in.left + hgap, y, maxWidth, h);
						y += h + vgap;
					}
					line.clear();
					lineWidth = 0;
				}
				// Reached only when no wrap happened before this component, or after its divider
				// was placed, so the divider is dropped either way.
				divider = null;
				lineWidth += (line.isEmpty() ? 0 : hgap) + d.width;
				line.add(c);
			}
			// A divider after the last component keeps its zero size.
			if (!line.isEmpty()) {
				y = finishLine(line, lineWidth, in.left + hgap, y, maxWidth, place);
				widest = Math.max(widest, lineWidth);
			}
			// y already holds the vgap below the last line.
			return new Dimension(widest + 2 * hgap + in.left + in.right, y + in.bottom);
		}
	}

	// Sizes one line starting at (x, y) and, if place is true, sets the bounds of its components.
	// Returns the top of the next line.
	private int finishLine(List<Component> line, int lineWidth, int x, int y, int maxWidth, boolean place) {
		int height = 0;
		int ascent = 0;
		int descent = 0;

		for (Component c : line) {
			Dimension d = c.getPreferredSize();
			// A baseline is used only when baseline alignment is on and the component reports one
			// (>= 0); the other components are centered in the line height.
			int baseline = getAlignOnBaseline() ? c.getBaseline(d.width, d.height) : -1;
			if (baseline >= 0) {
				ascent = Math.max(ascent, baseline);
				descent = Math.max(descent, d.height - baseline);
			}
			else height = Math.max(height, d.height);
		}
		// The line is high enough for the tallest centered component and for the ascent plus
		// descent of the baseline ones.
		height = Math.max(height, ascent + descent);
		if (place) {
			// A line wider than maxWidth gets no negative offset and starts at x.
			int extra = Math.max(0, maxWidth - lineWidth);
			if (getAlignment() == FlowLayout.CENTER) x += extra / 2;
			else if (getAlignment() == FlowLayout.RIGHT || getAlignment() == FlowLayout.TRAILING) x += extra;
			for (Component c : line) {
				Dimension d = c.getPreferredSize();
				int baseline = getAlignOnBaseline() ? c.getBaseline(d.width, d.height) : -1;
				// Baseline components share one baseline at y + ascent: with ascent 14 and a
				// baseline of 10 the component starts at y + 4.
				c.setBounds(x, baseline >= 0 ? y + ascent - baseline : y + (height - d.height) / 2, d.width, d.height);
				x += d.width + getHgap();
			}
		}
		return y + height + getVgap();
	}
}
