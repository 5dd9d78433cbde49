/*
 * Wraps a Graphics2D so text is measured and drawn with a little spare room. setFont shrinks each
 * font by a fixed number of points, and getFontMetrics can report every string width a few pixels
 * narrower than the real width. By default fonts shrink by 1 point and widths by 2 pixels. A width
 * reduction of 0 disables the metrics wrapper, and a font reduction of 0 or less leaves fonts
 * unchanged. Graphics made by create keep the same reductions.
 */
package jpdf.wrap;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class EllipsisEliminatorGraphics2DWrapper extends Graphics2DWrapper {
	private final ReducingWidthFontMetricsWrapper metrics;
	private final float fontSizeReduction;
	private final int widthReduction;
	public EllipsisEliminatorGraphics2DWrapper(Graphics2D graphics2d) {
		this(graphics2d, 1f, 2);
	}
	public EllipsisEliminatorGraphics2DWrapper(Graphics2D graphics2d, int reduceWidthAlterable) {
		this(graphics2d, 1f, reduceWidthAlterable);
	}
	public EllipsisEliminatorGraphics2DWrapper(Graphics2D graphics2d, float reduceFontSize) {
		this(graphics2d, reduceFontSize, 2);
	}
	public EllipsisEliminatorGraphics2DWrapper(Graphics2D graphics2d, float reduceFontSize, int reduceWidthAlterable) {
		super(graphics2d);
		// One metrics wrapper is built per graphics object and reused; getFontMetrics points it at
		// the current real metrics each time.
		metrics = (reduceWidthAlterable != 0) ? new ReducingWidthFontMetricsWrapper(graphics2d.getFont()) : null;
		fontSizeReduction = reduceFontSize;
		widthReduction = reduceWidthAlterable;
	}
	public Graphics create() {
		return new EllipsisEliminatorGraphics2DWrapper((Graphics2D) TARGET_GRAPHICS.create(), fontSizeReduction, widthReduction);
	}
	public Graphics create(int x, int y, int width, int height) {
		return new EllipsisEliminatorGraphics2DWrapper((Graphics2D) TARGET_GRAPHICS.create(x, y, width, height), fontSizeReduction, widthReduction);
	}
	public FontMetrics getFontMetrics() {
		FontMetrics fontMetrics = TARGET_GRAPHICS.getFontMetrics();
		if (metrics != null) {
			// Every caller gets this same wrapper instance, so metrics from an earlier call follow
			// the font in effect at the latest call.
			metrics.setTargetMetrics(fontMetrics);
			fontMetrics = metrics;
		}
		return fontMetrics;
	}
	public void setFont(Font font) {
		if (fontSizeReduction > 0f && font != null) {
			// With the default reduction, a 12-point font is set as 11 points.
			font = font.deriveFont(font.getSize2D() - fontSizeReduction);
		}
		TARGET_GRAPHICS.setFont(font);
	}
	private class ReducingWidthFontMetricsWrapper extends FontMetricsWrapper {
		public ReducingWidthFontMetricsWrapper(Font font) {
			super(font);
		}
			public ReducingWidthFontMetricsWrapper(FontMetrics metrics) {
				super(metrics);
			}
		public int stringWidth(String w) {
			// Example: with the default 2, a string really 50 pixels wide is reported as 48.
			return getTargetMetrics().stringWidth(w) - EllipsisEliminatorGraphics2DWrapper.this.widthReduction;
		}
	}
}
