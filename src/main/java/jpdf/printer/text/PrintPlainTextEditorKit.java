package jpdf.printer.text;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * The editor kit of a plain text pane that is printed: each line of the text is a wrapping
 * paragraph whose glyph view paints with a print glyph painter.
 */
public class PrintPlainTextEditorKit extends DefaultEditorKit implements PrintEditorKit
{
	private final PrintGlyphPainter glyphPainter;
	/**
	 * create reads glyphPainter only when a view is built, so it sees the constructor's assignment
	 * even though this initializer runs first.
	 */
	private final ViewFactory viewFactory = new ViewFactory()
		{
		public View create(Element elem)
			{
			// In a plain document the root branch carries the paragraph name and each line is a
			// content leaf, so the root stacks the lines and each line becomes a wrapping view.
			if (AbstractDocument.ParagraphElementName.equals(elem.getName()))
				{
				return new BoxView(elem, View.Y_AXIS);
				}
			return new PrintTextAreaUI.PrintTextAreaParagraphView(elem, glyphPainter);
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
