package jpdf.printer.text.html;

import javax.swing.text.Element;
import javax.swing.text.html.ImageView;

/**
 * The IMG view for printing: the image is loaded synchronously, so it is there when the page is
 * laid out and printed.
 */
public class PrintHtmlImageView extends ImageView
{
	public PrintHtmlImageView(Element elem, PrintHtmlEditorKit editorKit)
	{
		super(elem);
		// The image is loaded on demand rather than in the background, so its size is known when
		// the page is laid out.
		setLoadsSynchronously(true);
	}
}
