package jpdf.printer.text;

import java.awt.Graphics2D;
import java.awt.font.GlyphVector;

/**
 * A print glyph painter that draws the glyphs as filled outlines (shapes) instead of text, for
 * printers that render text badly. It lays out with fractional metrics.
 */
public class PrintGlyphForceShapesPainter extends PrintGlyphPainter
{
	public PrintGlyphForceShapesPainter()
	{
		// true: the text is laid out with fractional metrics.
		super(true);
	}

	protected void drawText(Graphics2D g2, String text, float x, float y)
	{
		// The glyph outline is filled with the current paint, so the text reaches the printer as
		// shapes, not as text.
		final GlyphVector glyphs = g2.getFont().createGlyphVector(g2.getFontRenderContext(), text);
		g2.fill(glyphs.getOutline(x, y));
	}
}
