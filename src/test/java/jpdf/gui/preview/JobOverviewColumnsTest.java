package jpdf.gui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.DocFlavor;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.SwingUtilities;

import jpdf.ability.JumpAnywhereAble;

import org.junit.After;
import org.junit.Test;

/**
 * An overview frame starts zoomed to fit; at a fixed zoom its columns are fitted to
 * the width or fixed by the column count, and the page images fill exactly the laid out grid.
 */
public class JobOverviewColumnsTest {

	/** Six blank pages; any page can be printed first. */
	static class BlankPages implements Printable, JumpAnywhereAble {
		public int print(Graphics g, PageFormat pf, int pageIndex) {
			// Pages 0 to 5 exist, six in all.
			return (pageIndex < 6) ? PAGE_EXISTS : NO_SUCH_PAGE;
		}
	}

	private OverviewPrintableFrame frame;

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void fitsOrFixesTheColumns() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new OverviewPrintableFrame(null, new BlankPages(), new HashPrintRequestAttributeSet(), null,
				DocFlavor.SERVICE_FORMATTED.PRINTABLE);
			// A fixed frame size leaves room for more than one page across when the columns are
			// fitted.
			frame.setSize(900, 700);
		});
		final OverviewPrintableControlPanel panel = (OverviewPrintableControlPanel)frame.getViewControlPanel();
		final AbstractOverviewPanel pages = panel.getDisplayPanel();
		JobPreviewDialogPrintTest.showAndWait(frame);
		assertTrue(panel.FIT_ZOOM_RADIO_BUTTON.isSelected());
		// At fit zoom the fitted-column choice is disabled.
		assertFalse(panel.FIT_COLS_RADIO_BUTTON.isEnabled());

		// fixed zoom with fitted columns: all six pages in as many columns as the width holds
		SwingUtilities.invokeAndWait(() -> {
			// Fixed zoom comes first, since it enables the fitted-column button clicked next.
			panel.FIXED_ZOOM_RADIO_BUTTON.doClick();
			panel.FIT_COLS_RADIO_BUTTON.doClick();
			// All cells selected, so all six pages are laid out.
			panel.getPageSelectionGridPanel().selectAllCells(true);
		});
		int columns = pages.getFullColumnCount();
		assertTrue(columns > 1);
		assertEquals(gridSize(pages, columns), pages.getPreferredSize());

		// a fixed count of three columns lays the six pages out in two rows
		SwingUtilities.invokeAndWait(() -> {
			panel.FIXED_COLS_RADIO_BUTTON.doClick();
			panel.FIXED_COLS_COMBO_BOX.selectColumnCount(3);
		});
		assertEquals(new Dimension(3, 2), pages.getFullLayoutSize());
		assertEquals(gridSize(pages, 3), pages.getPreferredSize());
	}

	/** The size of the six pages at the panel's zoom in the given number of columns. */
	private static Dimension gridSize(AbstractOverviewPanel pages, int columns) {
		PageFormat format = pages.getPageFormat(0);
		// Ceiling division: six pages in 4 columns make (6 + 3) / 4 = 2 rows.
		int rows = (6 + columns - 1) / columns;
		int gap = AbstractPageImageDisplayPanel.PAGE_GAP;
		// Each page is rounded up to whole pixels, with a gap before every column and after the
		// last: 3 columns of 150 make 450 + 4 gaps.
		return new Dimension(columns * (int)Math.ceil(format.getWidth() * pages.getZoomFactor()) + (columns + 1) * gap,
			rows * (int)Math.ceil(format.getHeight() * pages.getZoomFactor()) + (rows + 1) * gap);
	}
}
