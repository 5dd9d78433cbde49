package jpdf.printer.text.html;

import javax.swing.text.Element;
import javax.swing.text.html.ParagraphView;

/**
 * The HTML paragraph view (P, H1-H6, DT and implied paragraphs) for printing: it lays its rows out
 * at most as wide as the kit's available page width.
 */
public class PrintHtmlParagraphView extends ParagraphView
{
	private final PrintHtmlEditorKit editorKit;

	public PrintHtmlParagraphView(Element elem, PrintHtmlEditorKit editorKit)
	{
		super(elem);
		this.editorKit = editorKit;
	}

	protected void layout(int width, int height)
	{
		// Caps the row width at the page width. For example, width 800 with an available page
		// width of 540 flows rows into 540.
		super.layout(Math.min(width, editorKit.getAvailablePageWidth()), height);
	}
}
