/*
 * Lays out one line of preformatted HTML text as a single row that never wraps and never shrinks
 * below its text, with default left-aligned tabs stepping in columns of eight 'W' widths.
 */
package jpdf.printer.text.html;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;
import javax.swing.text.html.ParagraphView;

/**
 * A line of preformatted text (an implied paragraph with white-space pre): it never wraps, and
 * tabs stop every 8 characters.
 */
public class PrintHtmlPreLineView extends ParagraphView
{
	public PrintHtmlPreLineView(Element elem)
	{
		super(elem);
	}

	public boolean isVisible()
	{
		return true;
	}

	public float getMinimumSpan(int axis)
	{
		return getPreferredSpan(axis);
	}

	public int getResizeWeight(int axis)
	{
		return (axis == View.X_AXIS) ? 1 : 0;
	}

	public float getAlignment(int axis)
	{
		if (axis == View.X_AXIS) return 0;
		return super.getAlignment(axis);
	}

	/**
	 * Passing almost the largest int as the width means the row never breaks, whatever width the
	 * parent offers.
	 */
	protected void layout(int width, int height)
	{
		super.layout(Integer.MAX_VALUE - 1, height);
	}

	/**
	 * Applies only with no tab set and left alignment. If W is 7 wide, the step is 56, so from
	 * tabBase 10 at x 70, (60 / 56 + 1) * 56 + 10 gives 122.
	 */
	public float nextTabStop(float x, int tabOffset)
	{
		if (getTabSet() == null && StyleConstants.getAlignment(getAttributes()) == StyleConstants.ALIGN_LEFT)
		{
			final Container c = getContainer();
			final Font font = ((StyledDocument) getDocument()).getFont(getAttributes());
			final FontMetrics metrics = c.getFontMetrics(font);
			final int width = 8 * metrics.charWidth('W');
			final float tabBase = getTabBase();
			return (((int) (x - tabBase)) / width + 1) * width + tabBase;
		}
		return super.nextTabStop(x, tabOffset);
	}
}
