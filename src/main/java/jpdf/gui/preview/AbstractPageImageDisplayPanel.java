package jpdf.gui.preview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * The base class of the panels that draw scaled page images of a
 * <code>Printable</code> or <code>Pageable</code>, with optional margin
 * highlighting and grayscale images.
 * <br>A panel without a preferred size tracks the size of its container
 * (the scroll pane's viewport); a zoom resize sets the preferred size to the
 * size of the zoomed pages.
 */
public abstract class AbstractPageImageDisplayPanel extends JPanel {

	/** Space in pixels around and between the drawn pages. */
	protected static final int PAGE_GAP = 10;

	private static final Color MARGIN_COLOR = new Color(160, 160, 255);
	private static final Stroke MARGIN_STROKE = new BasicStroke(1f,
		BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {3f, 3f}, 0f);

	/**
	 * At zoom 1, one pixel stands for one PageFormat unit (1/72 inch).
	 */
	private float zoomFactor = 1.0f;
	private boolean highlightingMargins = true;
	private boolean grayScaleImages = false;
	private boolean fractionalMetrics = true;
	private boolean initializationCompleted = false;

	protected AbstractPageImageDisplayPanel() {
		// There is no layout manager; the pages are painted at computed positions.
		super(null);
		setBackground(Color.GRAY);
	}

	/** Lets the panel paint its pages once the display is set up. */
	public void completeInitialization() {
		initializationCompleted = true;
		repaint();
	}

	/** Makes the panel follow the size of its container again. */
	public void configureToTrackContainerSize() {
		setPreferredSize(null);
		revalidate();
	}

	/** Returns the zoom factor the pages are drawn with (1 = actual size). */
	public float getZoomFactor() {
		return zoomFactor;
	}

	/** Sets whether the printable area of each page is outlined. */
	public void setHighlightingMargins(boolean highlighting) {
		highlightingMargins = highlighting;
	}

	/** Sets whether the page images are drawn in gray tones. */
	public void setToUseGrayScaleImages(boolean grayScale) {
		// Images are only dropped on an actual change, so repeating a setting keeps the cached
		// images.
		if (grayScale != grayScaleImages) {
			grayScaleImages = grayScale;
			clearPageImages();
		}
	}

	/** Sets whether text is drawn with fractional font metrics. */
	public void setToUseFractionalMetrics(boolean fractional) {
		if (fractional != fractionalMetrics) {
			fractionalMetrics = fractional;
			clearPageImages();
		}
	}

	/**
	 * Sets the zoom factor and, if asked, sizes the panel to the zoomed
	 * pages so that the scroll pane can scroll them.
	 */
	public void setZoomFactorResize(float newZoomFactor, boolean toResize) {
		// The cached images match one zoom, so a new zoom drops them. An equal zoom keeps them.
		if (newZoomFactor != zoomFactor) {
			zoomFactor = newZoomFactor;
			clearPageImages();
		}
		if (toResize) {
			setPreferredSize(computeDisplaySize(zoomFactor));
			revalidate();
		}
		repaint();
	}

	/**
	 * Sets the largest zoom factor, within the given limits, at which the
	 * displayed pages fit into the container.
	 *
	 * @return The zoom factor set, or 0 when the container has no size yet.
	 */
	public float setZoomFactorToFit(float minimumZoomFactor, float maximumZoomFactor) {
		Dimension available = getAvailableSize();
		Dimension unzoomed = computeDisplaySize(1f);
		// A zoom of 0 gives the gaps alone, so only the page part is scaled. For example,
		// available 800x600, unzoomed 1244x812 and gaps 30x30 give min(770/1214, 570/782) = 0.634.
		Dimension gaps = computeDisplaySize(0f);
		float zoom = 0f;

		// This returns 0 and leaves the zoom as it is when the container has no size yet or no
		// page is displayed, since unzoomed then equals the gaps.
		if (available.width <= 0 || available.height <= 0
				|| unzoomed.width <= gaps.width || unzoomed.height <= gaps.height) {
			return 0f;
		}
		zoom = Math.min((float)(available.width - gaps.width) / (unzoomed.width - gaps.width),
			(float)(available.height - gaps.height) / (unzoomed.height - gaps.height));
		zoom = Math.max(minimumZoomFactor, Math.min(maximumZoomFactor, zoom));
		// No resize here; the preferred size is decided below.
		setZoomFactorResize(zoom, false);

		// Pages that still do not fit at the minimum zoom keep a size to scroll
		// (a fitting zoom may round up by a pixel, which must not add scroll bars).
		Dimension size = computeDisplaySize(zoom);
		if (zoom <= minimumZoomFactor && (size.width > available.width || size.height > available.height)) {
			setPreferredSize(size);
		} else {
			setPreferredSize(null);
		}
		revalidate();
		return zoom;
	}

	/** Returns the preferred size; when tracking the container, the container's size. */
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		// Without a set preferred size a minimal size is reported, so a viewport stretches the
		// panel to its own size instead of adding scroll bars.
		return new Dimension(PAGE_GAP, PAGE_GAP);
	}

	/**
	 * Returns the size the panel needs to show its pages at the given zoom,
	 * including the gaps (a zoom of 0 gives the gaps alone).
	 */
	protected abstract Dimension computeDisplaySize(float zoom);

	/** Drops the page images made so far, so that they are drawn anew. */
	protected abstract void clearPageImages();

	/** Returns the space the container gives this panel. */
	protected Dimension getAvailableSize() {
		Container parent = getParent();
		if (parent instanceof JViewport) {
			// In a viewport the visible area counts, not the panel's own size, which may be larger
			// while scrolling.
			return parent.getSize();
		}
		return getSize();
	}

	/** Returns whether the display has been set up by its control panel. */
	protected boolean isInitializationCompleted() {
		return initializationCompleted;
	}

	/** Returns whether the printable areas are outlined. */
	protected boolean isHighlightingMargins() {
		return highlightingMargins;
	}

	/**
	 * Draws a page image of the given page with this panel's options.
	 * An exception thrown by the printable is handed to the control panel.
	 *
	 * @return The image, or <code>null</code> if there is no such page.
	 */
	protected BufferedImage renderPageImage(Printable printable, PageFormat pageFormat, int pageIndex) {
		// Any failure of the printable yields no image, and the page is drawn blank instead of
		// breaking the paint.
		try {
			return renderPage(printable, pageFormat, pageIndex, getZoomFactor(),
				grayScaleImages, fractionalMetrics);
		}
		catch (Throwable thrown) {
			reportPreviewException(thrown);
			return null;
		}
	}

	/** Hands an exception thrown by the viewed material to the control panel. */
	protected void reportPreviewException(Throwable thrown) {
		// Without an enclosing control panel the exception is dropped.
		AbstractViewControlPanel controlPanel = (AbstractViewControlPanel)
			SwingUtilities.getAncestorOfClass(AbstractViewControlPanel.class, this);
		if (controlPanel != null) {
			controlPanel.handlePreviewException(thrown);
		}
	}

	/**
	 * Draws a page image at its place, with its border and, if wanted, the
	 * outline of its printable area.
	 */
	protected void paintPageImage(Graphics2D g2, BufferedImage image, PageFormat pageFormat,
			int x, int y) {
		float zoom = getZoomFactor();
		int width = (int)Math.ceil(pageFormat.getWidth() * zoom);
		int height = (int)Math.ceil(pageFormat.getHeight() * zoom);

		g2.setColor(Color.DARK_GRAY);
		// This is a drop shadow offset 3 pixels down and right.
		g2.fillRect(x + 3, y + 3, width, height);
		if (image != null) {
			// The image already has the zoomed page size, so it is drawn unscaled. A zoom change
			// clears the images, so sizes stay in step.
			g2.drawImage(image, x, y, null);
		} else {
			g2.setColor(Color.WHITE);
			g2.fillRect(x, y, width, height);
		}
		g2.setColor(Color.BLACK);
		// The -1 keeps the border inside the page's width and height.
		g2.drawRect(x, y, width - 1, height - 1);

		if (isHighlightingMargins()) {
			Stroke stroke = g2.getStroke();
			g2.setColor(MARGIN_COLOR);
			g2.setStroke(MARGIN_STROKE);
			g2.drawRect(x + Math.round((float)pageFormat.getImageableX() * zoom),
				y + Math.round((float)pageFormat.getImageableY() * zoom),
				Math.round((float)pageFormat.getImageableWidth() * zoom),
				Math.round((float)pageFormat.getImageableHeight() * zoom));
			g2.setStroke(stroke);
		}
	}

	/**
	 * Renders one page of a printable into an image of the zoomed page size
	 * on a white background.
	 *
	 * @return The image, or <code>null</code> if the printable has no such page.
	 */
	static BufferedImage renderPage(Printable printable, PageFormat pageFormat, int pageIndex,
			float zoom, boolean grayScale, boolean fractionalMetrics) throws PrinterException {
		// At least 1 pixel, since a BufferedImage needs a positive width and height. For example,
		// 612x792 at zoom 0.5 gives 306x396.
		int width = Math.max(1, (int)Math.ceil(pageFormat.getWidth() * zoom));
		int height = Math.max(1, (int)Math.ceil(pageFormat.getHeight() * zoom));
		BufferedImage image = new BufferedImage(width, height,
			grayScale ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		int result = Printable.NO_SUCH_PAGE;

		try {
			g2.setColor(Color.WHITE);
			g2.fillRect(0, 0, width, height);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, fractionalMetrics
				? RenderingHints.VALUE_FRACTIONALMETRICS_ON : RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
			// Scaling comes before the clip, so the clip is given in page units.
			g2.scale(zoom, zoom);
			g2.setClip(0, 0, (int)Math.ceil(pageFormat.getWidth()), (int)Math.ceil(pageFormat.getHeight()));
			g2.setColor(Color.BLACK);
			result = printable.print(g2, pageFormat, pageIndex);
		}
		finally {
			// The graphics are disposed even when print throws.
			g2.dispose();
		}
		return (result == Printable.PAGE_EXISTS ? image : null);
	}

	/**
	 * Counts the pages of a printable by printing them, without drawing,
	 * until it reports that there is no further page.
	 */
	static int countPages(Printable printable, PageFormat pageFormat) throws PrinterException {
		// A 1x1 image with a one-pixel clip keeps the drawing cost minimal. The count is the first
		// index without PAGE_EXISTS, and the loop only ends once the printable reports such an
		// index.
		BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		int pageIndex = 0;
		while (true) {
			// A fresh graphics object for each page, so state left by one page does not carry into
			// the next.
			Graphics2D g2 = scratch.createGraphics();
			try {
				g2.setClip(0, 0, 1, 1);
				if (printable.print(g2, pageFormat, pageIndex) != Printable.PAGE_EXISTS) {
					return pageIndex;
				}
			}
			finally {
				g2.dispose();
			}
			pageIndex++;
		}
	}
}
