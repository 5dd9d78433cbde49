/*
 * Picks a view for each element by its name, checking paragraph, section, component and icon in
 * turn; any element matching none of these becomes a label view whose glyphs are laid out and
 * painted by the one painter given at construction.
 */
package jpdf.printer.text;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * The views of a styled document, as the styled editor kit builds them, with the text painted
 * by a print glyph painter.
 */
class PrintStyledViewFactory implements ViewFactory
{
	private final PrintGlyphPainter glyphPainter;

	PrintStyledViewFactory(PrintGlyphPainter glyphPainter)
	{
		this.glyphPainter = glyphPainter;
	}

	public View create(Element elem)
	{
		final String kind = elem.getName();
		if (AbstractDocument.ParagraphElementName.equals(kind))
		{
			return new ParagraphView(elem);
		}
		if (AbstractDocument.SectionElementName.equals(kind))
		{
			return new BoxView(elem, View.Y_AXIS);
		}
		if (StyleConstants.ComponentElementName.equals(kind))
		{
			return new ComponentView(elem);
		}
		if (StyleConstants.IconElementName.equals(kind))
		{
			return new IconView(elem);
		}
		// Content elements, and any other or null element name, end up here, since each equals
		// test is called on the constant and returns false for them.
		final LabelView view = new LabelView(elem);
		view.setGlyphPainter(glyphPainter);
		return view;
	}
}
