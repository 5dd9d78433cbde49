package jpdf.printer.text;

import java.awt.Component;

import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.GlyphView;
import javax.swing.text.ParagraphView;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * A text area UI for printing: each line of the text is a paragraph view whose text is a glyph
 * view painted by a {@link PrintGlyphPainter}; a line wraps only when the area wraps its lines.
 */
public class PrintTextAreaUI extends BasicTextAreaUI
{
	private final PrintGlyphPainter glyphPainter;

	/**
	 * @param useGlyphDrawing passed to the glyph painter (lay out with fractional metrics)
	 */
	public PrintTextAreaUI(boolean useGlyphDrawing)
	{
		glyphPainter = new PrintGlyphPainter(useGlyphDrawing);
	}

	/**
	 * The root of the area's document carries the paragraph name and stacks the lines; each line
	 * is a content leaf that becomes its own flowing paragraph view.
	 */
	public View create(Element elem)
	{
		final String kind = elem.getName();
		if (AbstractDocument.ParagraphElementName.equals(kind))
		{
			return new BoxView(elem, View.Y_AXIS);
		}
		if (AbstractDocument.ContentElementName.equals(kind))
		{
			return new PrintTextAreaParagraphView(elem, glyphPainter);
		}
		// Any other element name falls back to the basic text area views.
		return super.create(elem);
	}

	/**
	 * One line of the text area, flowed into rows; its text is one glyph view.
	 */
	static class PrintTextAreaParagraphView extends ParagraphView
	{
		private final PrintGlyphPainter glyphPainter;

		PrintTextAreaParagraphView(Element elem, PrintGlyphPainter glyphPainter)
		{
			super(elem);
			this.glyphPainter = glyphPainter;
		}

		/**
		 * The layout pool holds the logical children that the paragraph flows into rows. Building
		 * it before the superclass call replaces the default pool, so the line's text is one glyph
		 * view with the print painter.
		 */
		protected void loadChildren(ViewFactory f)
		{
			// The pool is built only once; a later load keeps the existing one.
			if (layoutPool == null)
			{
				layoutPool = new BoxView(getElement(), View.X_AXIS)
					{
					protected void loadChildren(ViewFactory factory)
						{
						final GlyphView text = new GlyphView(getElement());
						text.setGlyphPainter(glyphPainter);
						append(text);
						}

					// The pool has a single child, so every position maps to index 0.
					protected int getViewIndexAtPosition(int pos)
						{
						return 0;
						}
					};
			}
			super.loadChildren(f);
		}

		public int getFlowSpan(int index)
		{
			final Component c = getContainer();
			// With wrapping off, an unbounded span lets the whole line fit in one row.
			if (c instanceof JTextArea && !((JTextArea) c).getLineWrap())
			{
				return Integer.MAX_VALUE;
			}
			return super.getFlowSpan(index);
		}
	}
}
