/*
 * Drives a preview frame that shows ColorPages, where each page is filled with a single color, so
 * the page on screen can be told by the color at the panel's center. showAndWait and centerColor
 * are package helpers that other tests here also use. One test navigates and changes the zoom,
 * then compares the preferred size with page size times zoom plus gaps. The other calls the static
 * createPageImage directly, without opening a window.
 */
package jpdf.gui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.DocFlavor;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Print preview of a three-page printable in a preview frame: navigation,
 * zoom, and the page images that print-to-image writes.
 */
public class PreviewFrameViewTest {

	/** Fills each page with its own color. */
	static class ColorPages implements Printable {
		/**
		 * Page i is filled with colors[i], so the array length is the page count.
		 */
		private final Color[] colors;

		ColorPages(Color[] colors) {
			this.colors = colors;
		}

		public int print(Graphics g, PageFormat pf, int pageIndex) {
			if (pageIndex >= colors.length) {
				return NO_SUCH_PAGE;
			}
			g.setColor(colors[pageIndex]);
			// Fills the whole paper, not just the imageable area, so the center pixel takes the
			// page color whatever the margins.
			g.fillRect(0, 0, (int)pf.getWidth(), (int)pf.getHeight());
			return PAGE_EXISTS;
		}
	}

	private PreviewPrintableFrame frame;

	@After
	public void dispose() throws Exception {
		// frame stays null if construction fails.
		if (frame != null) {
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	/** Opens a frame and waits until its display is initialized. */
	static void showAndWait(final java.awt.Window window, final AbstractPageImageDisplayPanel displayPanel)
			throws Exception {
		SwingUtilities.invokeAndWait(() -> window.setVisible(true));
		// Polls up to 100 times at 50 ms, about five seconds, and then asserts, so slow
		// initialization fails with a message.
		for (int i = 0; i < 100 && !displayPanel.isInitializationCompleted(); i++) {
			Thread.sleep(50);
		}
		assertTrue("display initialized", displayPanel.isInitializationCompleted());
		// The empty task runs after every event task queued before it, so work posted during
		// initialization is done before the callers assert.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Returns the color at the middle of the drawn panel. */
	static Color centerColor(final AbstractPageImageDisplayPanel panel) throws Exception {
		// An image the size of the panel; the panel paints into it on the event thread.
		final BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(),
			BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics g = image.createGraphics();
			panel.paint(g);
			g.dispose();
		});
		// Reads the middle pixel, which shows the current page's color as long as that page covers
		// the panel's center.
		return new Color(image.getRGB(image.getWidth() / 2, image.getHeight() / 2));
	}

	@Test
	public void navigatesPagesAndZooms() throws Exception {
		Color[] colors = {Color.RED, Color.GREEN, Color.BLUE};
		SwingUtilities.invokeAndWait(() -> frame = new PreviewPrintableFrame(null, new ColorPages(colors),
			new HashPrintRequestAttributeSet(), null, DocFlavor.SERVICE_FORMATTED.PRINTABLE));
		final PreviewPrintableControlPanel panel = (PreviewPrintableControlPanel)frame.getViewControlPanel();
		final PrintablePreviewPanel displayPanel = panel.getDisplayPanel();
		showAndWait(frame, displayPanel);

		assertEquals(3, panel.getPageCount());
		assertEquals(0, panel.getCurrentPageIndex());
		assertEquals(Color.RED, centerColor(displayPanel));

		// Two steps forward from index 0 reach the last page, index 2 (blue).
		SwingUtilities.invokeAndWait(() -> { frame.navigateToNext(); frame.navigateToNext(); });
		assertEquals(2, panel.getCurrentPageIndex());
		assertEquals(Color.BLUE, centerColor(displayPanel));

		SwingUtilities.invokeAndWait(() -> { frame.navigateToPrevious(); frame.navigateToPrevious(); });
		assertEquals(0, panel.getCurrentPageIndex());
		assertEquals(Color.RED, centerColor(displayPanel));

		final Dimension[] sizes = new Dimension[2];
		SwingUtilities.invokeAndWait(() -> {
			panel.ZOOM_RADIO_BUTTON.doClick();
			panel.getZoomPercentageComboBox().setValue(0.5f);
			// Each preferred size is read in the same event task, right after its setValue call.
			sizes[0] = displayPanel.getPreferredSize();
			panel.getZoomPercentageComboBox().setValue(1.0f);
			sizes[1] = displayPanel.getPreferredSize();
		});
		PageFormat pageFormat = displayPanel.getPageFormat();
		// The last value set, 1.0, stays in effect.
		assertEquals(1.0f, displayPanel.getZoomFactor(), 0.001f);
		// The width minus one gap on each side should be ceil(page width × zoom), within 1. For
		// example, a page 612 points wide at 0.5 gives 306.
		assertEquals(Math.ceil(pageFormat.getWidth() * 0.5), sizes[0].width - 2 * AbstractPageImageDisplayPanel.PAGE_GAP, 1);
		assertEquals(Math.ceil(pageFormat.getWidth()), sizes[1].width - 2 * AbstractPageImageDisplayPanel.PAGE_GAP, 1);
		assertEquals(Math.ceil(pageFormat.getHeight()), sizes[1].height - 2 * AbstractPageImageDisplayPanel.PAGE_GAP, 1);
	}

	@Test
	public void createsPageImagesForPrintToImage() throws Exception {
		Printable printable = new ColorPages(new Color[] {Color.RED, Color.BLUE});
		// A default PageFormat uses java.awt.print's default Paper, which is letter size, 612 by
		// 792 points.
		PageFormat pageFormat = new PageFormat();

		// Page index 1 at zoom 2: letter size gives a 1224 by 1584 image, filled blue.
		BufferedImage image = PrintablePreviewPanel.createPageImage(printable, pageFormat, 1, 2f);
		assertNotNull(image);
		assertEquals((int)Math.ceil(pageFormat.getWidth() * 2), image.getWidth());
		assertEquals((int)Math.ceil(pageFormat.getHeight() * 2), image.getHeight());
		assertEquals(Color.BLUE, new Color(image.getRGB(image.getWidth() / 2, image.getHeight() / 2)));

		// Past the last page there is no image, which ends a print-to-image job.
		assertNull(PrintablePreviewPanel.createPageImage(printable, pageFormat, 2, 2f));
	}
}
