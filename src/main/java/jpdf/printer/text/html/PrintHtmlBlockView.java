package jpdf.printer.text.html;

import javax.swing.text.Element;
import javax.swing.text.html.BlockView;

/**
 * The HTML block view (LI, DIV, PRE, ...) for printing: it lays its children out at most as wide
 * as the kit's available page width.
 */
public class PrintHtmlBlockView extends BlockView
{
	private final PrintHtmlEditorKit editorKit;

	public PrintHtmlBlockView(Element elem, int axis, PrintHtmlEditorKit editorKit)
	{
		super(elem, axis);
		this.editorKit = editorKit;
	}

	protected void layout(int width, int height)
	{
		// Caps the width at the page width. For example, width 800 with an available page width of
		// 540 lays out at 540.
		super.layout(Math.min(width, editorKit.getAvailablePageWidth()), height);
	}
}
