/*
 * Answers every FontMetrics query from target metrics held in a field, so one wrapper can stand in
 * for them while the target is swapped with setTargetMetrics, and each later call follows the new
 * target. The wrapper does no measuring of its own; even getFont and toString come from the
 * target.
 */
package jpdf.wrap;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.text.CharacterIterator;

/**
 * FontMetrics that delegate every call to target metrics, which may be set after construction.
 */
public class FontMetricsWrapper extends FontMetrics {

	/**
	 * This is null after the Font constructor until setTargetMetrics runs; every delegating method
	 * dereferences it, so none may be called before then.
	 */
	private FontMetrics targetMetrics;

	/**
	 * Creates the wrapper for the font; the target metrics are to be set before use.
	 */
	public FontMetricsWrapper(Font font) {
		// The font only satisfies the FontMetrics constructor; getFont below reads the target
		// instead.
		super(font);
	}

	public FontMetricsWrapper(FontMetrics targetMetrics) {
		// The target's font goes to the superclass, so the inherited font field matches the target
		// at construction.
		super(targetMetrics.getFont());
		this.targetMetrics = targetMetrics;
	}

	public FontMetrics getTargetMetrics() {
		return targetMetrics;
	}

	/**
	 * Takes effect on the next call; nothing is kept from the previous target.
	 */
	public void setTargetMetrics(FontMetrics targetMetrics) {
		this.targetMetrics = targetMetrics;
	}


	public String toString() {
		return targetMetrics.toString();
	}

	public int getLeading() {
		return targetMetrics.getLeading();
	}

	public int getAscent() {
		return targetMetrics.getAscent();
	}

	public int getDescent() {
		return targetMetrics.getDescent();
	}

	public int getMaxDescent() {
		return targetMetrics.getMaxDescent();
	}

	public int[] getWidths() {
		return targetMetrics.getWidths();
	}

	public int charsWidth(char[] a0, int a1, int a2) {
		return targetMetrics.charsWidth(a0, a1, a2);
	}

	public int stringWidth(String a0) {
		return targetMetrics.stringWidth(a0);
	}

	/**
	 * Both charWidth forms forward separately, so the target decides how an int code point and a
	 * char are each measured.
	 */
	public int charWidth(int a0) {
		return targetMetrics.charWidth(a0);
	}

	public int charWidth(char a0) {
		return targetMetrics.charWidth(a0);
	}

	public boolean hasUniformLineMetrics() {
		return targetMetrics.hasUniformLineMetrics();
	}

	public LineMetrics getLineMetrics(String a0, Graphics a1) {
		return targetMetrics.getLineMetrics(a0, a1);
	}

	public LineMetrics getLineMetrics(String a0, int a1, int a2, Graphics a3) {
		return targetMetrics.getLineMetrics(a0, a1, a2, a3);
	}

	public LineMetrics getLineMetrics(char[] a0, int a1, int a2, Graphics a3) {
		return targetMetrics.getLineMetrics(a0, a1, a2, a3);
	}

	public LineMetrics getLineMetrics(CharacterIterator a0, int a1, int a2, Graphics a3) {
		return targetMetrics.getLineMetrics(a0, a1, a2, a3);
	}

	public Rectangle2D getStringBounds(String a0, Graphics a1) {
		return targetMetrics.getStringBounds(a0, a1);
	}

	public Rectangle2D getStringBounds(String a0, int a1, int a2, Graphics a3) {
		return targetMetrics.getStringBounds(a0, a1, a2, a3);
	}

	public Rectangle2D getStringBounds(char[] a0, int a1, int a2, Graphics a3) {
		return targetMetrics.getStringBounds(a0, a1, a2, a3);
	}

	public Rectangle2D getStringBounds(CharacterIterator a0, int a1, int a2, Graphics a3) {
		return targetMetrics.getStringBounds(a0, a1, a2, a3);
	}

	public Rectangle2D getMaxCharBounds(Graphics a0) {
		return targetMetrics.getMaxCharBounds(a0);
	}

	public FontRenderContext getFontRenderContext() {
		return targetMetrics.getFontRenderContext();
	}

	/**
	 * Returns the target's font, which after setTargetMetrics can differ from the font given to
	 * the constructor.
	 */
	public Font getFont() {
		return targetMetrics.getFont();
	}

	public int getHeight() {
		return targetMetrics.getHeight();
	}

	public int getMaxAscent() {
		return targetMetrics.getMaxAscent();
	}

	public int getMaxAdvance() {
		return targetMetrics.getMaxAdvance();
	}

	/**
	 * Forwarded too, so width queries of every kind come from the same target.
	 */
	public int bytesWidth(byte[] a0, int a1, int a2) {
		return targetMetrics.bytesWidth(a0, a1, a2);
	}
}
