package jpdf.printable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import jpdf.wrap.AbstractPrintableWrapper;

/**
 * Prints each page of its target through an off-screen image: the page is painted into an image
 * at the resolution of the printer graphics (at most four times 72 dpi), which is then printed.
 */
public class PrintableImagePrintable extends AbstractPrintableWrapper {

	private static final double MAX_IMAGE_SCALE = 4.0;

	private int imagePageIndex = -1;
	private BufferedImage pageImage = null;
	private double imageScale = 1.0;

	public PrintableImagePrintable(Printable targetPrintable) {
		super(targetPrintable);
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		final Graphics2D g2d = (Graphics2D) graphics;

		// The print system may ask for a page several times; its image is made once.
		if (pageIndex != imagePageIndex) {
			// The square root of the determinant is the transform's mean scale. At 300 dpi that is
			// about 4.17, capped to 4.0; a 1:1 preview keeps 1.0.
			imageScale = Math.min(MAX_IMAGE_SCALE,
					Math.max(1.0, Math.sqrt(Math.abs(g2d.getTransform().getDeterminant()))));
			// For example, a 612 by 792 point page at scale 4 gives a 2448 by 3168 image.
			final BufferedImage image = new BufferedImage(
					(int) Math.ceil(pageFormat.getWidth() * imageScale),
					(int) Math.ceil(pageFormat.getHeight() * imageScale), BufferedImage.TYPE_INT_RGB);
			final Graphics2D imageGraphics = image.createGraphics();
			final int result;
			try {
				// TYPE_INT_RGB has no alpha, so the page is whitened first.
				imageGraphics.setColor(Color.WHITE);
				imageGraphics.fillRect(0, 0, image.getWidth(), image.getHeight());
				imageGraphics.scale(imageScale, imageScale);
				imageGraphics.setColor(Color.BLACK);
				result = TARGET_PRINTABLE.print(imageGraphics, pageFormat, pageIndex);
			} finally {
				imageGraphics.dispose();
			}
			// Only an existing page is cached; NO_SUCH_PAGE is asked for afresh next time.
			if (result != PAGE_EXISTS) {
				return result;
			}
			imagePageIndex = pageIndex;
			pageImage = image;
		}
		// Scaling by 1/imageScale maps the image back onto the page in points.
		g2d.drawImage(pageImage, AffineTransform.getScaleInstance(1.0 / imageScale, 1.0 / imageScale), null);
		return PAGE_EXISTS;
	}
}
