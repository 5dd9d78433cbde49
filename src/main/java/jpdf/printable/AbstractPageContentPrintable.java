package jpdf.printable;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.manage.PrintParameterHolder;
import jpdf.utility.PageDecorationUtility;

/**
 * Base of one-page Printables that print the page decorations (frame, header and footer notes) of
 * their attribute set and then their own contents inside the remaining content area.
 */
public abstract class AbstractPageContentPrintable implements AttributeSetPrintable {

	private final String title;
	private final PrintRequestAttributeSet attributeSet;
	private final PageDecorationUtility.DecorationOptions decorationOptions =
			new PageDecorationUtility.DecorationOptions();

	/**
	 * @param title the title shown by the [-T-] marker of header and footer notes.
	 * @param attributeSet the print attributes of the page (decorations, alignment).
	 */
	protected AbstractPageContentPrintable(String title, AttributeSet attributeSet) {
		this.title = title;
		// A PrintRequestAttributeSet is kept as given, so later changes to it still reach the
		// page. Any other set is copied into a new one, and null gives an empty set.
		if (attributeSet instanceof PrintRequestAttributeSet) {
			this.attributeSet = (PrintRequestAttributeSet) attributeSet;
		} else {
			this.attributeSet = new HashPrintRequestAttributeSet();
			if (attributeSet != null) {
				this.attributeSet.addAll(attributeSet);
			}
		}
	}

	/**
	 * Paints the contents of the page; the graphics is clipped to the content area.
	 *
	 * @param useableWidthMargin the space (points) to leave free at the left and right of the
	 *            content area.
	 */
	protected abstract void paintPageContents(Graphics2D g2d, PageFormat pageFormat, int pageIndex,
			AttributeSet attributes, float useableWidthMargin);

	public PrintRequestAttributeSet getAttributeSet() {
		return attributeSet;
	}

	/**
	 * Prints the only page (index 0): the decorations, then the contents.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		// Only page 0 exists, so any other index ends the job.
		if (pageIndex != 0) {
			return NO_SUCH_PAGE;
		}
		// Decorating and painting use a copy, so transforms and clips set here never reach the
		// caller's graphics. The copy is disposed even when painting throws.
		final Graphics2D g2d = (Graphics2D) graphics.create();
		try {
			final PrintParameterHolder printParameterHolder = new PrintParameterHolder();
			printParameterHolder.pageNo = pageIndex + 1;
			printParameterHolder.pageCount = 1;
			printParameterHolder.title = title;
			PageDecorationUtility.printStandardPageDecorations(g2d, attributeSet, pageFormat, decorationOptions,
					printParameterHolder);
			// The left minimum offset serves as the margin on both sides.
			paintPageContents(g2d, pageFormat, pageIndex, attributeSet, decorationOptions.minimumOffsets.left);
		} finally {
			g2d.dispose();
		}
		return PAGE_EXISTS;
	}

	/**
	 * Returns where content of the size starts in the content area of the page being printed: the
	 * space left over is put before it in the proportion of the AlignmentFactorHorizontal and
	 * AlignmentFactorVertical attributes (0 left or top, 0.5 centred, 1 right or bottom).
	 */
	protected Point computeAlignedContentStartPoint(Graphics2D g2d, int width, int height, AttributeSet attributes,
			float useableWidthMargin) {
		// This is the rectangle left by the last print; an empty one falls back to the clip
		// bounds.
		Rectangle contentArea = decorationOptions.pageContentRectangle;
		if (contentArea.isEmpty()) {
			contentArea = g2d.getClipBounds();
		}
		// Example: width 500, margin 20 and content 300 give extraWidth 180, and factor 0.5 starts
		// it at x + 110. Wider content gets no extra space and starts at the margin.
		final float useableWidth = contentArea.width - 2 * useableWidthMargin;
		final float extraWidth = Math.max(0, useableWidth - width);
		final float extraHeight = Math.max(0, contentArea.height - height);
		return new Point(
				Math.round(contentArea.x + useableWidthMargin
						+ extraWidth * AlignmentFactorHorizontal.getAlignmentFactor(attributes)),
				Math.round(contentArea.y + extraHeight * AlignmentFactorVertical.getAlignmentFactor(attributes)));
	}
}
