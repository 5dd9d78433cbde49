package jpdf.printer.text;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.text.BadLocationException;
import javax.swing.text.GlyphView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;

import priritec.system.constant.SystemConstant;

/**
 * A glyph painter for printing. With doubleScaledFont the text is laid out with fractional
 * (scalable) font metrics, so that line breaks and widths stay the same at any print scale;
 * otherwise the metrics of the view's component are used. One painter may serve many views.
 */
public class PrintGlyphPainter extends GlyphView.GlyphPainter
{
	/**
	 * One graphics, created once and shared by every painter; it is only reached through the
	 * synchronized getter.
	 */
	private static Graphics2D fractionalGraphics = null;

	private final boolean doubleScaledFont;

	public PrintGlyphPainter(boolean doubleScaledFont)
	{
		this.doubleScaledFont = doubleScaledFont;
	}

	/**
	 * Returns the painter the kits use: one drawing shapes when forced (never on a 1.4 VM), else a
	 * plain print painter.
	 */
	static PrintGlyphPainter createPainter(boolean doubleScaledFont, boolean forceShapes)
	{
		// On a 1.4 VM a request for shapes is ignored, and the plain painter keeps the given
		// doubleScaledFont.
		if (forceShapes && !SystemConstant.RUNNING_VM_1_4) return new PrintGlyphForceShapesPainter();
		return new PrintGlyphPainter(doubleScaledFont);
	}

	/**
	 * Returns the width of the text rounded up to whole pixels, since views are laid out in whole
	 * pixels: a view given its span holds the text that getBoundedPosition measures.
	 */
	public float getSpan(GlyphView v, int p0, int p1, TabExpander e, float x)
	{
		final FontMetrics metrics = getMetrics(v);
		final Segment text = v.getText(p0, p1);
		// Example: a measured width of 41.2 gives a span of 42.
		return (float) Math.ceil(Utilities.getTabbedTextWidth(text, metrics, x, e, p0));
	}

	public float getHeight(GlyphView v)
	{
		return getMetrics(v).getHeight();
	}

	public float getAscent(GlyphView v)
	{
		return getMetrics(v).getAscent();
	}

	public float getDescent(GlyphView v)
	{
		return getMetrics(v).getDescent();
	}

	public void paint(GlyphView v, Graphics g, Shape a, int p0, int p1)
	{
		final FontMetrics metrics = getMetrics(v);
		final TabExpander expander = v.getTabExpander();
		// A shape that is not a rectangle is painted in its bounding box.
		final Rectangle alloc = (a instanceof Rectangle) ? (Rectangle) a : a.getBounds();
		final int start = v.getStartOffset();
		float x = alloc.x;
		// When painting starts inside the view, x moves past the text from the view start, so tab
		// stops are measured from the same origin as in getSpan.
		if (start != p0)
		{
			x += Utilities.getTabbedTextWidth(v.getText(start, p0), metrics, x, expander, start);
		}
		// The baseline lies one line height minus the descent below the top. Example: height 15
		// and descent 3 put it at alloc.y + 12.
		final float y = alloc.y + metrics.getHeight() - metrics.getDescent();
		final Graphics2D g2 = (Graphics2D) g;
		final Segment text = v.getText(p0, p1);
		// The metrics' font is set so that the drawn text matches the measured text.
		g2.setFont(metrics.getFont());
		// The text is drawn in runs between tabs; a tab moves to the next tab stop.
		int runStart = 0;
		// i runs one past the text so that the last run is drawn too.
		for (int i = 0; i <= text.count; i++)
		{
			final boolean atEnd = (i == text.count);
			final char c = atEnd ? 0 : text.array[text.offset + i];
			// A newline ends a run without moving x.
			if (atEnd || c == '\t' || c == '\n')
			{
				if (i > runStart)
				{
					final String run = new String(text.array, text.offset + runStart, i - runStart);
					drawText(g2, run, x, y);
					// The advance uses the font's string bounds in the metrics' render context,
					// which is fractional when doubleScaledFont is set.
					x += (float) metrics.getFont().getStringBounds(run, metrics.getFontRenderContext()).getWidth();
				}
				if (!atEnd && c == '\t')
				{
					// p0 + i is the document offset of the tab. Without a tab expander, a tab
					// advances one space width.
					x = (expander != null) ? expander.nextTabStop(x, p0 + i) : x + metrics.charWidth(' ');
				}
				runStart = i + 1;
			}
		}
	}

	public Shape modelToView(GlyphView v, int pos, Position.Bias bias, Shape a) throws BadLocationException
	{
		final FontMetrics metrics = getMetrics(v);
		final Rectangle alloc = a.getBounds();
		final int p0 = v.getStartOffset();
		final int p1 = v.getEndOffset();
		// The end position sits at the right edge of the allocation, not at the measured text
		// width.
		if (pos == p1)
		{
			return new Rectangle(alloc.x + alloc.width, alloc.y, 0, metrics.getHeight());
		}
		if (pos >= p0 && pos <= p1)
		{
			final float width = Utilities.getTabbedTextWidth(v.getText(p0, pos), metrics, alloc.x, v.getTabExpander(), p0);
			return new Rectangle(alloc.x + (int) width, alloc.y, 0, metrics.getHeight());
		}
		throw new BadLocationException("modelToView - can't convert", p1);
	}

	public int viewToModel(GlyphView v, float x, float y, Shape a, Position.Bias[] biasReturn)
	{
		final FontMetrics metrics = getMetrics(v);
		final Rectangle alloc = a.getBounds();
		final int p0 = v.getStartOffset();
		final int p1 = v.getEndOffset();
		final int offset = Utilities.getTabbedTextOffset(v.getText(p0, p1), metrics, alloc.x, x, v.getTabExpander(), p0, true);
		int position = p0 + offset;
		// A hit past the last character maps to the last character inside the view, always with
		// forward bias.
		if (position == p1)
		{
			position--;
		}
		biasReturn[0] = Position.Bias.Forward;
		return position;
	}

	public int getBoundedPosition(GlyphView v, int p0, float x, float len)
	{
		final FontMetrics metrics = getMetrics(v);
		final Segment text = v.getText(p0, v.getEndOffset());
		// false: the offset is not rounded, so the returned position takes only characters that
		// fit before x + len.
		return p0 + Utilities.getTabbedTextOffset(text, metrics, x, x + len, v.getTabExpander(), p0, false);
	}

	/**
	 * Draws a run of text without tabs with its baseline start at x, y.
	 */
	protected void drawText(Graphics2D g2, String text, float x, float y)
	{
		g2.drawString(text, x, y);
	}

	/**
	 * Returns the metrics the view's text is laid out with.
	 */
	protected FontMetrics getMetrics(GlyphView v)
	{
		final Font font = v.getFont();
		// The fractional metrics come from an offscreen graphics, so they do not depend on the
		// screen or the printer.
		if (doubleScaledFont)
		{
			return getFractionalGraphics().getFontMetrics(font);
		}
		final Container c = v.getContainer();
		// A view not yet in a container falls back to the toolkit's metrics.
		return (c != null) ? c.getFontMetrics(font) : Toolkit.getDefaultToolkit().getFontMetrics(font);
	}

	private static synchronized Graphics2D getFractionalGraphics()
	{
		if (fractionalGraphics == null)
		{
			// A 1x1 image is enough, since only the font metrics of its graphics are used.
			fractionalGraphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
			fractionalGraphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		}
		return fractionalGraphics;
	}
}
