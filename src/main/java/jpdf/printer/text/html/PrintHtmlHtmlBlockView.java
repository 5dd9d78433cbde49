package jpdf.printer.text.html;

import java.awt.Shape;

import javax.swing.text.Element;

/**
 * The view of the root html element when page breaks are adjusted: the page break search asks
 * for its children's allocations, so it lays itself out again first when its layout is no
 * longer valid.
 */
public class PrintHtmlHtmlBlockView extends PrintHtmlBlockView
{
	public PrintHtmlHtmlBlockView(Element elem, int axis, PrintHtmlEditorKit editorKit)
	{
		super(elem, axis, editorKit);
	}

	public Shape getChildAllocation(int index, Shape a)
	{
		// setSize with the current size makes the box lay out again, so the allocation returned
		// reflects the current children rather than an outdated layout.
		if (!isAllocationValid())
		{
			setSize(getWidth(), getHeight());
		}
		return super.getChildAllocation(index, a);
	}
}
