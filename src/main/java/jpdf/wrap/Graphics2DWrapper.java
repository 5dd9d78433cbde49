/*
 * Forwards every Graphics2D and Graphics call it overrides to one target given at construction, so
 * a subclass can replace a few calls and inherit plain pass-through for the rest. The wrapper
 * holds no drawing state: colour, font, paint, stroke, composite, clip, transform and hints all
 * live in the target. A change made through the wrapper therefore shows on the target, and one
 * made on the target shows through the wrapper. Objects it returns, such as created graphics and
 * font metrics, are the target's own.
 */
package jpdf.wrap;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * A Graphics2D that delegates every call to a target Graphics2D. Subclasses override the calls
 * they change.
 */
public class Graphics2DWrapper extends Graphics2D {

	/**
	 * Fixed for the wrapper's lifetime; every forwarding method acts on this object, so it must
	 * not be null.
	 */
	protected final Graphics2D TARGET_GRAPHICS;

	/**
	 * No state is copied from the target here; the wrapper reads the target's state on demand.
	 */
	public Graphics2DWrapper(Graphics2D targetGraphics) {
		TARGET_GRAPHICS = targetGraphics;
	}

	/**
	 * Lets a subclass or caller reach the target directly, for instance to draw without going
	 * through overridden calls.
	 */
	public Graphics2D getTargetGraphics() {
		return TARGET_GRAPHICS;
	}


	/**
	 * Transform changes (scale, transform, rotate, translate, shear, setTransform) alter the
	 * target itself. They persist on it after the wrapper is dropped unless the caller restores
	 * the transform.
	 */
	public void scale(double a0, double a1) {
		TARGET_GRAPHICS.scale(a0, a1);
	}

	public void fill(Shape a0) {
		TARGET_GRAPHICS.fill(a0);
	}

	public void transform(AffineTransform a0) {
		TARGET_GRAPHICS.transform(a0);
	}

	public void rotate(double a0, double a1, double a2) {
		TARGET_GRAPHICS.rotate(a0, a1, a2);
	}

	public void rotate(double a0) {
		TARGET_GRAPHICS.rotate(a0);
	}

	/**
	 * Hit testing uses the target's clip, transform and stroke, since the wrapper holds none.
	 */
	public boolean hit(Rectangle a0, Shape a1, boolean a2) {
		return TARGET_GRAPHICS.hit(a0, a1, a2);
	}

	public Paint getPaint() {
		return TARGET_GRAPHICS.getPaint();
	}

	public void setPaint(Paint a0) {
		TARGET_GRAPHICS.setPaint(a0);
	}

	public void draw3DRect(int a0, int a1, int a2, int a3, boolean a4) {
		TARGET_GRAPHICS.draw3DRect(a0, a1, a2, a3, a4);
	}

	public void fill3DRect(int a0, int a1, int a2, int a3, boolean a4) {
		TARGET_GRAPHICS.fill3DRect(a0, a1, a2, a3, a4);
	}

	public void draw(Shape a0) {
		TARGET_GRAPHICS.draw(a0);
	}

	/**
	 * Each drawImage form passes the target's return value back unchanged, so an image not yet
	 * complete still reports false to the caller.
	 */
	public boolean drawImage(Image a0, AffineTransform a1, ImageObserver a2) {
		return TARGET_GRAPHICS.drawImage(a0, a1, a2);
	}

	public void drawImage(BufferedImage a0, BufferedImageOp a1, int a2, int a3) {
		TARGET_GRAPHICS.drawImage(a0, a1, a2, a3);
	}

	public void drawRenderedImage(RenderedImage a0, AffineTransform a1) {
		TARGET_GRAPHICS.drawRenderedImage(a0, a1);
	}

	public void drawRenderableImage(RenderableImage a0, AffineTransform a1) {
		TARGET_GRAPHICS.drawRenderableImage(a0, a1);
	}

	/**
	 * Text drawn here goes straight to the target. A subclass that alters text must override all
	 * four drawString forms and drawGlyphVector, and also drawChars and drawBytes, which forward
	 * directly rather than through drawString.
	 */
	public void drawString(String a0, float a1, float a2) {
		TARGET_GRAPHICS.drawString(a0, a1, a2);
	}

	public void drawString(String a0, int a1, int a2) {
		TARGET_GRAPHICS.drawString(a0, a1, a2);
	}

	public void drawString(AttributedCharacterIterator a0, float a1, float a2) {
		TARGET_GRAPHICS.drawString(a0, a1, a2);
	}

	public void drawString(AttributedCharacterIterator a0, int a1, int a2) {
		TARGET_GRAPHICS.drawString(a0, a1, a2);
	}

	public void drawGlyphVector(GlyphVector a0, float a1, float a2) {
		TARGET_GRAPHICS.drawGlyphVector(a0, a1, a2);
	}

	public GraphicsConfiguration getDeviceConfiguration() {
		return TARGET_GRAPHICS.getDeviceConfiguration();
	}

	/**
	 * Composite, stroke and paint set here stay on the target beyond the wrapper's use.
	 */
	public void setComposite(Composite a0) {
		TARGET_GRAPHICS.setComposite(a0);
	}

	public void setStroke(Stroke a0) {
		TARGET_GRAPHICS.setStroke(a0);
	}

	public void setRenderingHint(RenderingHints.Key a0, Object a1) {
		TARGET_GRAPHICS.setRenderingHint(a0, a1);
	}

	public Object getRenderingHint(RenderingHints.Key a0) {
		return TARGET_GRAPHICS.getRenderingHint(a0);
	}

	/**
	 * setRenderingHints replaces and addRenderingHints merges on the target, so the two are kept
	 * as separate forwards.
	 */
	public void setRenderingHints(Map<?, ?> a0) {
		TARGET_GRAPHICS.setRenderingHints(a0);
	}

	public void addRenderingHints(Map<?, ?> a0) {
		TARGET_GRAPHICS.addRenderingHints(a0);
	}

	public RenderingHints getRenderingHints() {
		return TARGET_GRAPHICS.getRenderingHints();
	}

	public void translate(double a0, double a1) {
		TARGET_GRAPHICS.translate(a0, a1);
	}

	public void translate(int a0, int a1) {
		TARGET_GRAPHICS.translate(a0, a1);
	}

	public void shear(double a0, double a1) {
		TARGET_GRAPHICS.shear(a0, a1);
	}

	/**
	 * Replaces the target's whole transform, including any device transform the target started
	 * with; call getTransform first to save it.
	 */
	public void setTransform(AffineTransform a0) {
		TARGET_GRAPHICS.setTransform(a0);
	}

	public AffineTransform getTransform() {
		return TARGET_GRAPHICS.getTransform();
	}

	public Composite getComposite() {
		return TARGET_GRAPHICS.getComposite();
	}

	public void setBackground(Color a0) {
		TARGET_GRAPHICS.setBackground(a0);
	}

	public Color getBackground() {
		return TARGET_GRAPHICS.getBackground();
	}

	public Stroke getStroke() {
		return TARGET_GRAPHICS.getStroke();
	}

	public void clip(Shape a0) {
		TARGET_GRAPHICS.clip(a0);
	}

	public FontRenderContext getFontRenderContext() {
		return TARGET_GRAPHICS.getFontRenderContext();
	}

	/**
	 * Describes the target, so logs show the underlying graphics rather than the wrapper.
	 */
	public String toString() {
		return TARGET_GRAPHICS.toString();
	}

	/**
	 * Both create forms return the target's own new Graphics, not a wrapper, so drawing on the
	 * result skips any subclass overrides.
	 */
	public Graphics create(int a0, int a1, int a2, int a3) {
		return TARGET_GRAPHICS.create(a0, a1, a2, a3);
	}

	public Graphics create() {
		return TARGET_GRAPHICS.create();
	}

	public void setColor(Color a0) {
		TARGET_GRAPHICS.setColor(a0);
	}

	/**
	 * Disposes the target itself, which leaves the wrapper unusable afterwards, so only the owner
	 * of the target should call this.
	 */
	public void dispose() {
		TARGET_GRAPHICS.dispose();
	}

	public Color getColor() {
		return TARGET_GRAPHICS.getColor();
	}

	public void fillRect(int a0, int a1, int a2, int a3) {
		TARGET_GRAPHICS.fillRect(a0, a1, a2, a3);
	}

	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, ImageObserver a9) {
		return TARGET_GRAPHICS.drawImage(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
	}

	public boolean drawImage(Image a0, int a1, int a2, ImageObserver a3) {
		return TARGET_GRAPHICS.drawImage(a0, a1, a2, a3);
	}

	public boolean drawImage(Image a0, int a1, int a2, Color a3, ImageObserver a4) {
		return TARGET_GRAPHICS.drawImage(a0, a1, a2, a3, a4);
	}

	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, ImageObserver a5) {
		return TARGET_GRAPHICS.drawImage(a0, a1, a2, a3, a4, a5);
	}

	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, Color a9, ImageObserver a10) {
		return TARGET_GRAPHICS.drawImage(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
	}

	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, Color a5, ImageObserver a6) {
		return TARGET_GRAPHICS.drawImage(a0, a1, a2, a3, a4, a5, a6);
	}

	public void clipRect(int a0, int a1, int a2, int a3) {
		TARGET_GRAPHICS.clipRect(a0, a1, a2, a3);
	}

	/**
	 * Font and metrics come from the target, so getFontMetrics returns the target's metrics
	 * directly, not a FontMetricsWrapper.
	 */
	public Font getFont() {
		return TARGET_GRAPHICS.getFont();
	}

	public FontMetrics getFontMetrics(Font a0) {
		return TARGET_GRAPHICS.getFontMetrics(a0);
	}

	public FontMetrics getFontMetrics() {
		return TARGET_GRAPHICS.getFontMetrics();
	}

	public void drawLine(int a0, int a1, int a2, int a3) {
		TARGET_GRAPHICS.drawLine(a0, a1, a2, a3);
	}

	public void drawPolygon(int[] a0, int[] a1, int a2) {
		TARGET_GRAPHICS.drawPolygon(a0, a1, a2);
	}

	public void drawPolygon(Polygon a0) {
		TARGET_GRAPHICS.drawPolygon(a0);
	}

	public void fillPolygon(int[] a0, int[] a1, int a2) {
		TARGET_GRAPHICS.fillPolygon(a0, a1, a2);
	}

	public void fillPolygon(Polygon a0) {
		TARGET_GRAPHICS.fillPolygon(a0);
	}

	/**
	 * Clip queries report the target's clip in the target's current user space.
	 */
	public Rectangle getClipBounds(Rectangle a0) {
		return TARGET_GRAPHICS.getClipBounds(a0);
	}

	public Rectangle getClipBounds() {
		return TARGET_GRAPHICS.getClipBounds();
	}

	public void setPaintMode() {
		TARGET_GRAPHICS.setPaintMode();
	}

	/**
	 * Paint mode and XOR mode switch the target, which affects every later call through either
	 * object.
	 */
	public void setXORMode(Color a0) {
		TARGET_GRAPHICS.setXORMode(a0);
	}

	public void setFont(Font a0) {
		TARGET_GRAPHICS.setFont(a0);
	}

	public void setClip(int a0, int a1, int a2, int a3) {
		TARGET_GRAPHICS.setClip(a0, a1, a2, a3);
	}

	public void setClip(Shape a0) {
		TARGET_GRAPHICS.setClip(a0);
	}

	public Shape getClip() {
		return TARGET_GRAPHICS.getClip();
	}

	/**
	 * Copies pixels on the target's surface, so a subclass that changes drawing does not change
	 * what is copied.
	 */
	public void copyArea(int a0, int a1, int a2, int a3, int a4, int a5) {
		TARGET_GRAPHICS.copyArea(a0, a1, a2, a3, a4, a5);
	}

	public void drawRect(int a0, int a1, int a2, int a3) {
		TARGET_GRAPHICS.drawRect(a0, a1, a2, a3);
	}

	public void clearRect(int a0, int a1, int a2, int a3) {
		TARGET_GRAPHICS.clearRect(a0, a1, a2, a3);
	}

	public void drawRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) {
		TARGET_GRAPHICS.drawRoundRect(a0, a1, a2, a3, a4, a5);
	}

	public void fillRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) {
		TARGET_GRAPHICS.fillRoundRect(a0, a1, a2, a3, a4, a5);
	}

	public void drawOval(int a0, int a1, int a2, int a3) {
		TARGET_GRAPHICS.drawOval(a0, a1, a2, a3);
	}

	public void fillOval(int a0, int a1, int a2, int a3) {
		TARGET_GRAPHICS.fillOval(a0, a1, a2, a3);
	}

	public void drawArc(int a0, int a1, int a2, int a3, int a4, int a5) {
		TARGET_GRAPHICS.drawArc(a0, a1, a2, a3, a4, a5);
	}

	public void fillArc(int a0, int a1, int a2, int a3, int a4, int a5) {
		TARGET_GRAPHICS.fillArc(a0, a1, a2, a3, a4, a5);
	}

	public void drawPolyline(int[] a0, int[] a1, int a2) {
		TARGET_GRAPHICS.drawPolyline(a0, a1, a2);
	}

	public void drawChars(char[] a0, int a1, int a2, int a3, int a4) {
		TARGET_GRAPHICS.drawChars(a0, a1, a2, a3, a4);
	}

	public void drawBytes(byte[] a0, int a1, int a2, int a3, int a4) {
		TARGET_GRAPHICS.drawBytes(a0, a1, a2, a3, a4);
	}

	/**
	 * Tests against the target's clip, with no adjustment by the wrapper.
	 */
	public boolean hitClip(int a0, int a1, int a2, int a3) {
		return TARGET_GRAPHICS.hitClip(a0, a1, a2, a3);
	}
}
