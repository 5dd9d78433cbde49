/*
 * Uses a helper that fills a panel with boxes of fixed preferred size, sizes it and runs doLayout
 * without showing it. The assertions then read each box's bounds and the parent's preferred size.
 * Each expected rectangle follows from the preferred sizes, gaps, alignment and constraints given.
 */
package priritec.gui.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.junit.Test;

/**
 * Each layout places the components added to it as its constructor arguments and constraints say.
 */
public class PriritecLayoutPlacementTest {

	private static JPanel box(int width, int height) {
		JPanel box = new JPanel();
		box.setPreferredSize(new Dimension(width, height));
		return box;
	}

	/**
	 * A String argument is taken as the constraint for the component after it, and ++i skips that
	 * component. The panel is laid out at the given size without being shown.
	 */
	private static JPanel lay(LayoutManager layout, int width, int height, Object... children) {
		JPanel parent = new JPanel(layout);
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof String) parent.add((Component) children[++i], children[i - 1]);
			else parent.add((Component) children[i]);
		}
		parent.setSize(width, height);
		parent.doLayout();
		return parent;
	}

	@Test
	public void rowLayoutsAlignTheRowAndCenterOrStretchTheHeights() {
		JPanel a = box(20, 10), b = box(30, 20), hidden = box(50, 50);
		hidden.setVisible(false);
		JPanel row = lay(new RowLayout(SwingConstants.LEFT, 5, 2), 200, 40, a, hidden, b);
		// The hidden box takes no space. The width is 20 + 5 + 30 = 55, and the height is the
		// tallest box, 20, plus twice 2, which gives 24.
		assertEquals(new Dimension(55, 24), row.getPreferredSize());
		// Boxes are centered vertically in the 40 pixel row: a at (40 − 10) / 2 = 15, and b at (40
		// − 20) / 2 = 10.
		assertEquals(new Rectangle(0, 15, 20, 10), a.getBounds());
		assertEquals(new Rectangle(25, 10, 30, 20), b.getBounds());

		lay(new RowLayout(SwingConstants.CENTER, 5), 155, 20, a, b);
		// The row is 55 wide in 155, so centering starts it at (155 − 55) / 2 = 50.
		assertEquals(50, a.getX());
		lay(new RowLayout(SwingConstants.RIGHT, 5), 155, 20, a, b);
		// Right alignment starts the row at 155 − 55 = 100, which puts b at 100 + 20 + 5 = 125.
		assertEquals(100, a.getX());
		assertEquals(125, b.getX());

		lay(new FullHeightRowLayout(SwingConstants.LEFT, 7), 200, 40, a, b);
		// Heights stretch to the full 40, and b starts after a's 20 plus the gap of 7, at 27.
		assertEquals(new Rectangle(0, 0, 20, 40), a.getBounds());
		assertEquals(new Rectangle(27, 0, 30, 40), b.getBounds());
	}

	@Test
	public void colLayoutStretchesWidthsAlignsAndShrinksTheNamedComponent() {
		JPanel a = box(20, 10), b = box(30, 20);
		JPanel col = lay(new ColLayout(SwingConstants.TOP, 4, 3), 100, 100, a, b);
		// The width is the widest box plus 3 on each side, 30 + 6 = 36. The height is 10 + 4 + 20
		// = 34.
		assertEquals(new Dimension(36, 34), col.getPreferredSize());
		// Widths stretch to 100 − 2 × 3 = 94, starting at x 3. b starts at 10 + 4 = 14.
		assertEquals(new Rectangle(3, 0, 94, 10), a.getBounds());
		assertEquals(new Rectangle(3, 14, 94, 20), b.getBounds());

		lay(new ColLayout(SwingConstants.BOTTOM, 4, 0, false), 100, 100, a, b);
		// Without stretching, the 34 pixel column sits at the bottom of 100: a at 66, and b at 66
		// + 10 + 4 = 80.
		assertEquals(new Rectangle(0, 66, 20, 10), a.getBounds());
		assertEquals(new Rectangle(0, 80, 30, 20), b.getBounds());

		ColLayout shrinking = new ColLayout(SwingConstants.TOP, 4);
		shrinking.setShrinkingComponent(b);
		lay(shrinking, 100, 25, a, b);
		// Only 25 pixels are available against the 34 preferred. a keeps its 10, and the named
		// component b gets the remaining 25 − 14 = 11.
		assertEquals(new Rectangle(0, 14, 100, 11), b.getBounds());
	}

	@Test
	public void dividingFlowLayoutShowsTheDividerOnlyWhereTheFlowWraps() {
		JPanel a = box(40, 10), b = box(40, 20);
		JSeparator divider = new JSeparator(JSeparator.HORIZONTAL);
		int dividerHeight = divider.getPreferredSize().height;

		JPanel wide = lay(new DividingFlowLayout(FlowLayout.LEFT, 5, 5), 200, 100, a, divider, b);
		// Everything fits in one 20 pixel row, so a is centered at y 5 + 5 = 10. b sits at x 5 +
		// 40 + 5 = 50, and the divider gets no width.
		assertEquals(new Rectangle(5, 10, 40, 10), a.getBounds());
		assertEquals(new Rectangle(50, 5, 40, 20), b.getBounds());
		assertEquals(0, divider.getWidth());
		// The preferred height is one row of 20 plus a gap of 5 above and below, which gives 30.
		assertEquals(30, wide.getPreferredSize().height);

		JPanel narrow = lay(new DividingFlowLayout(FlowLayout.LEFT, 5, 5, false), 60, 100, a, divider, b);
		assertEquals(new Rectangle(5, 5, 40, 10), a.getBounds());
		assertEquals(new Rectangle(5, 20, 50, dividerHeight), divider.getBounds());
		// At width 60 each box wraps onto its own row. The divider sits between them at y 5 + 10 +
		// 5 = 20, with width 60 − 2 × 5 = 50. b follows 5 below the divider.
		assertEquals(new Rectangle(5, 25 + dividerHeight, 40, 20), b.getBounds());
		assertEquals(50 + dividerHeight, narrow.getPreferredSize().height);
	}

	@Test
	public void quadrantAndTripletLayoutsPlaceByConstraint() {
		JPanel label = box(30, 10), field = box(80, 20), button = box(25, 15);
		JPanel quadrant = lay(new QuadrantLayout(4, 3), 200, 100, "NW", label, "NE", field, "SE", button);
		// The width is 30 + 4 + 80 = 114 for the west and east columns. The height is 20 + 3 + 15
		// = 38 for the north and south rows.
		assertEquals(new Dimension(114, 38), quadrant.getPreferredSize());
		assertEquals(new Rectangle(0, 0, 30, 20), label.getBounds());
		assertEquals(new Rectangle(34, 0, 166, 20), field.getBounds());
		// The east column spans 200 − 34 = 166. The south row starts at 20 + 3 = 23 and keeps the
		// button's 15 pixel height.
		assertEquals(new Rectangle(34, 23, 166, 15), button.getBounds());

		JPanel triplet = lay(new TripletLayout(4), 200, 20, "Left", label, "Right", button, "Center", field);
		// The preferred width is 30 + 4 + 80 + 4 + 25 = 143, and the height is the tallest box,
		// 20.
		assertEquals(new Dimension(143, 20), triplet.getPreferredSize());
		assertEquals(new Rectangle(0, 0, 30, 20), label.getBounds());
		// The center takes what is left: 200 − 30 − 25 − 2 × 4 = 137, starting at x 34. The right
		// box ends flush at 200.
		assertEquals(new Rectangle(34, 0, 137, 20), field.getBounds());
		assertEquals(new Rectangle(175, 0, 25, 20), button.getBounds());
	}
}
