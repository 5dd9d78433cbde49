/*
 * Turns every drawing, filling, image, text, clearing and area-copy call into a no-op by
 * overriding it with an empty body. The image methods report success instead of drawing. The
 * create methods hand out new no-draw wrappers, so graphics derived from this one stay silent too.
 * Only the target's own create is called on the wrapped object here.
 */
package jpdf.wrap;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;

/**
 * A Graphics2D that draws nothing: drawing and filling calls are ignored, while the clip, the
 * transform, fonts and metrics work as on the target. It lets decoration and layout code run to
 * measure without painting.
 */
public class NoDrawGraphics2DWrapper extends Graphics2DWrapper {

	/**
	 * Only hands the target to the superclass, which holds it as TARGET_GRAPHICS; no state of its
	 * own is kept.
	 */
	public NoDrawGraphics2DWrapper(Graphics2D targetGraphics) {
		super(targetGraphics);
	}

	public Graphics create() {
		// The target's child graphics is wrapped again, so code that paints on a created copy
		// still paints nothing; returning the target's copy bare would let that code draw on it.
		return new NoDrawGraphics2DWrapper((Graphics2D) TARGET_GRAPHICS.create());
	}

	public Graphics create(int x, int y, int width, int height) {
		// The target's create translates and clips the child to the rectangle, and the wrapper
		// keeps that child from drawing.
		return new NoDrawGraphics2DWrapper((Graphics2D) TARGET_GRAPHICS.create(x, y, width, height));
	}


	/**
	 * The shape is ignored without being read, so the current paint, stroke and composite have no
	 * effect.
	 */
	public void fill(Shape a0) {
	}

	public void draw3DRect(int a0, int a1, int a2, int a3, boolean a4) {
	}

	public void fill3DRect(int a0, int a1, int a2, int a3, boolean a4) {
	}

	public void draw(Shape a0) {
	}

	/**
	 * Returning true tells the caller the image is complete, so no callback on the ImageObserver
	 * is awaited; the observer is never notified.
	 */
	public boolean drawImage(Image a0, AffineTransform a1, ImageObserver a2) {
		return true;
	}

	public void drawImage(BufferedImage a0, BufferedImageOp a1, int a2, int a3) {
	}

	public void drawRenderedImage(RenderedImage a0, AffineTransform a1) {
	}

	public void drawRenderableImage(RenderableImage a0, AffineTransform a1) {
	}

	public void drawString(String a0, float a1, float a2) {
	}

	public void drawString(String a0, int a1, int a2) {
	}

	public void drawString(AttributedCharacterIterator a0, float a1, float a2) {
	}

	public void drawString(AttributedCharacterIterator a0, int a1, int a2) {
	}

	public void drawGlyphVector(GlyphVector a0, float a1, float a2) {
	}

	public void fillRect(int a0, int a1, int a2, int a3) {
	}

	/**
	 * Like the other drawImage overloads, reports the image as fully drawn without reading the
	 * source or destination rectangles.
	 */
	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, ImageObserver a9) {
		return true;
	}

	public boolean drawImage(Image a0, int a1, int a2, ImageObserver a3) {
		return true;
	}

	public boolean drawImage(Image a0, int a1, int a2, Color a3, ImageObserver a4) {
		return true;
	}

	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, ImageObserver a5) {
		return true;
	}

	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, Color a9, ImageObserver a10) {
		return true;
	}

	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, Color a5, ImageObserver a6) {
		return true;
	}

	public void drawLine(int a0, int a1, int a2, int a3) {
	}

	public void drawPolygon(int[] a0, int[] a1, int a2) {
	}

	public void drawPolygon(Polygon a0) {
	}

	public void fillPolygon(int[] a0, int[] a1, int a2) {
	}

	public void fillPolygon(Polygon a0) {
	}

	/**
	 * The target's pixels are left where they are, since nothing is copied.
	 */
	public void copyArea(int a0, int a1, int a2, int a3, int a4, int a5) {
	}

	public void drawRect(int a0, int a1, int a2, int a3) {
	}

	/**
	 * The rectangle is not painted with the background color, so earlier output is kept.
	 */
	public void clearRect(int a0, int a1, int a2, int a3) {
	}

	public void drawRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) {
	}

	public void fillRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) {
	}

	public void drawOval(int a0, int a1, int a2, int a3) {
	}

	public void fillOval(int a0, int a1, int a2, int a3) {
	}

	public void drawArc(int a0, int a1, int a2, int a3, int a4, int a5) {
	}

	public void fillArc(int a0, int a1, int a2, int a3, int a4, int a5) {
	}

	public void drawPolyline(int[] a0, int[] a1, int a2) {
	}

	/**
	 * The array is never read, so a null array or an offset or length outside it raises no
	 * exception here.
	 */
	public void drawChars(char[] a0, int a1, int a2, int a3, int a4) {
	}

	/**
	 * Like drawChars, ignores the byte array and its range.
	 */
	public void drawBytes(byte[] a0, int a1, int a2, int a3, int a4) {
	}
}
