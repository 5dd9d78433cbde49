package jpdf.printer.text;

import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.GlyphView;
import javax.swing.text.ParagraphView;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * The editor kit of a plain text pane that is printed: the text is one wrapping paragraph of
 * lines whose glyph views paint with a print glyph painter.
 */
public class PrintPlainTextEditorKit extends DefaultEditorKit implements PrintEditorKit
{
	private final PrintGlyphPainter glyphPainter;
	private final ViewFactory viewFactory = new ViewFactory()
		{
		public View create(Element elem)
			{
			if (AbstractDocument.ParagraphElementName.equals(elem.getName()))
				{
				return new ParagraphView(elem);
				}
			final GlyphView view = new GlyphView(elem);
			view.setGlyphPainter(glyphPainter);
			return view;
			}
		};

	/**
	 * @param useGlyphDrawing passed to the glyph painter (lay out with fractional metrics)
	 */
	public PrintPlainTextEditorKit(boolean useGlyphDrawing)
	{
		glyphPainter = new PrintGlyphPainter(useGlyphDrawing);
	}

	public ViewFactory getViewFactory()
	{
		return viewFactory;
	}
}
