package jpdf.printer.text;

import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

/**
 * The styled editor kit of a text pane that is printed: its text views paint with a print glyph
 * painter.
 */
public class PrintStyledTextEditorKit extends StyledEditorKit implements PrintEditorKit
{
	private final ViewFactory viewFactory;

	/**
	 * @param useGlyphDrawing passed to the glyph painter (lay out with fractional metrics)
	 * @param forceShapes draw the text as shapes; ignored on a 1.4 VM
	 */
	public PrintStyledTextEditorKit(boolean useGlyphDrawing, boolean forceShapes)
	{
		// This one factory, and so one painter, serves every text view this kit creates.
		viewFactory = new PrintStyledViewFactory(PrintGlyphPainter.createPainter(useGlyphDrawing, forceShapes));
	}

	/**
	 * Views come from this factory rather than from the styled kit's own, so text paints through
	 * the print painter.
	 */
	public ViewFactory getViewFactory()
	{
		return viewFactory;
	}
}
