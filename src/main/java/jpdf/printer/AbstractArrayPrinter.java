package jpdf.printer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Arrays;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.ability.Titled;
import jpdf.manage.PrintParameterHolder;
import jpdf.utility.PageDecorationUtility;
import jpdf.utility.PageDecorator;

/**
 * Prints an array of lines (text lines, stack trace elements, ...) over as many pages as they
 * need. Each page holds as many lines as fit below its decorations; the first array index of
 * every page is remembered, so printed pages can be printed again until the page format changes.
 * The page decorations are printed by a {@link PageDecorator}: the one given, which may draw
 * through this printer's standard decorations, or this printer itself.
 */
public abstract class AbstractArrayPrinter implements Printable, Titled, PageDecorator
{
	/** The font the lines are printed in unless the attributes name another. */
	protected final Font DEFAULT_CONTENT_FONT;
	/** Where each page starts in the array, and the pages printed so far. */
	protected final PrintedPageInfo PRINTED_PAGE_INFO = new PrintedPageInfo();

	private final PageDecorationUtility.DecorationOptions DECORATION_OPTIONS = new PageDecorationUtility.DecorationOptions();
	private final PrintParameterHolder PRINT_PARAM_HOLDER = new PrintParameterHolder();
	private final String title;
	private final PrintRequestAttributeSet attributeSet;
	private final PageDecorator pageDecorator;

	/**
	 * Keeps, per page, the index of the first array element printed on it.
	 */
	protected static class PrintedPageInfo
	{
		/**
		 * Entry n holds the first array index of page n.
		 */
		private int[] firstIndexes = new int[16];
		private int printedPageIndex = -1;
		private double[] pageLayout;

		/**
		 * Returns the highest index of the pages printed so far, or -1.
		 */
		public int getPrintedPageIndex()
		{
			return printedPageIndex;
		}

		/**
		 * Returns the index of the first array element printed on the page.
		 */
		public int getNextPrintArrayIndex(int pageIndex)
		{
			// Unrecorded pages and pages past the array start at index 0.
			return (pageIndex < firstIndexes.length) ? firstIndexes[pageIndex] : 0;
		}

		/**
		 * Records that the page starts at firstIndex and holds count elements, so the next page
		 * starts at firstIndex + count.
		 */
		public void printedArrayPage(int pageIndex, int firstIndex, int count)
		{
			// Grows so both pageIndex and pageIndex + 1 fit, with 16 spare. Example: page 20 in a
			// 16-entry array gives 20 + 2 - 16 + 16 = 22 more, so 38 entries.
			if (pageIndex + 1 >= firstIndexes.length)
			{
				firstIndexes = AbstractPrinter.expandOffsetArray(firstIndexes, pageIndex + 2 - firstIndexes.length + 16);
			}
			firstIndexes[pageIndex] = firstIndex;
			// The next page's start is stored now, so that page can be printed without redoing
			// this one.
			firstIndexes[pageIndex + 1] = firstIndex + count;
		}

		private void printedPage(int pageIndex)
		{
			if (pageIndex > printedPageIndex) printedPageIndex = pageIndex;
		}

		/**
		 * Starts the record over when the pages are laid out for another page format than before.
		 */
		private void layOutFor(PageFormat format)
		{
			// Any change of orientation, paper size or imageable area drops every recorded start,
			// since lines per page may differ. The first call always resets, because pageLayout
			// starts as null.
			final double[] layout = {format.getOrientation(), format.getWidth(), format.getHeight(),
					format.getImageableX(), format.getImageableY(), format.getImageableWidth(), format.getImageableHeight()};
			if (Arrays.equals(layout, pageLayout)) return;
			firstIndexes = new int[16];
			printedPageIndex = -1;
			pageLayout = layout;
		}
	}

	/**
	 * @param title the title of the print job
	 * @param contentFont the font to print the lines in
	 */
	public AbstractArrayPrinter(String title, Font contentFont)
	{
		this(title, contentFont, null, null);
	}

	/**
	 * @param title the title of the print job
	 * @param contentFont the font to print the lines in
	 * @param attributeSet the attributes the pages are decorated with, or null
	 * @param pageDecorator the decorator of the pages, or null for the standard decorations
	 */
	public AbstractArrayPrinter(String title, Font contentFont, PrintRequestAttributeSet attributeSet, PageDecorator pageDecorator)
	{
		this.title = title;
		DEFAULT_CONTENT_FONT = contentFont;
		this.attributeSet = attributeSet;
		// With no decorator given, the printer decorates itself; printPage tells the cases apart
		// by identity.
		this.pageDecorator = (pageDecorator == null) ? this : pageDecorator;
		PRINT_PARAM_HOLDER.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Sets the minimum distances of the page contents from the edges of the imageable area.
	 */
	public void setMinimumOffsets(int top, int left, int bottom, int right)
	{
		DECORATION_OPTIONS.minimumOffsets = new Insets(top, left, bottom, right);
	}

	/**
	 * Prints the page; pages not yet laid out before it are laid out first.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
	{
		PRINTED_PAGE_INFO.layOutFor(pageFormat);
		// Each page's start comes from the page before it, so skipped pages are laid out first on
		// a 1x1 scratch image. If one of them has no data, the requested page does not exist
		// either.
		for (int page = PRINTED_PAGE_INFO.getPrintedPageIndex() + 1; page < pageIndex; page++)
		{
			final Graphics2D scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
			final int result = printPage(scratch, pageFormat, page);
			scratch.dispose();
			if (result == NO_SUCH_PAGE) return NO_SUCH_PAGE;
		}
		return printPage((Graphics2D) graphics, pageFormat, pageIndex);
	}

	/**
	 * The standard decorations: those the attributes ask for, or the title when there are no
	 * attributes. A validator given is ignored; this printer draws no other decorator's part.
	 */
	public void printPageDecorations(Graphics2D g2, PageFormat pageFormat, String identifier, int pageNumber,
			AttributeSet attSet, Font font, PageDecorator validator)
	{
		if (attSet == null)
		{
			// Without attributes, only the identifier is printed, in the first of the three slots.
			PageDecorationUtility.printStandardPageDecorations(g2, pageFormat, DECORATION_OPTIONS,
					new String[] {identifier, "", ""}, null);
		}
		else
		{
			// pageNumber is zero-based; the decorations show it one-based.
			PRINT_PARAM_HOLDER.pageNo = pageNumber + 1;
			PageDecorationUtility.printStandardPageDecorations(g2, attSet, pageFormat, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
		}
	}

	/**
	 * True when there are elements left for the page.
	 */
	protected abstract boolean isMorePrintDataAvailable(int pageIndex);

	/**
	 * Prints the page's elements on graphics whose origin is the top left corner of the page
	 * content area.
	 */
	protected abstract void printArrayPage(Graphics2D graphics, int pageIndex, AttributeSet attributeSet);

	/**
	 * Prints the elements (their strings) from firstIndex on, one per line, as many as fit in the
	 * page content area, and records them as the page's elements.
	 *
	 * @param x the left position of the lines
	 * @param firstBaseline the y position of the first line's baseline; the lines follow each
	 *        other at the font's maximum ascent plus 2
	 */
	protected void printArrayPage(Graphics2D graphics, int pageIndex, int x, int firstBaseline, Font font, Object[] lines, int firstIndex)
	{
		final FontMetrics metrics = graphics.getFontMetrics(font);
		// Example: a maximum ascent of 10 puts the baselines 12 points apart.
		final int lineSpace = metrics.getMaxAscent() + 2;
		final int contentHeight = DECORATION_OPTIONS.pageContentRectangle.height;
		int baseline = firstBaseline;
		int index = firstIndex;
		graphics.setFont(font);
		// At least one line goes on every page, so a page too small for a line still advances.
		while (index < lines.length && (index == firstIndex || baseline + metrics.getMaxDescent() <= contentHeight))
		{
			graphics.drawString(String.valueOf(lines[index]), x, baseline);
			baseline += lineSpace;
			index++;
		}
		// This fills in the next page's start index.
		PRINTED_PAGE_INFO.printedArrayPage(pageIndex, firstIndex, index - firstIndex);
	}

	private int printPage(Graphics2D graphics, PageFormat pageFormat, int pageIndex)
	{
		if (!isMorePrintDataAvailable(pageIndex)) return NO_SUCH_PAGE;
		// Another decorator is handed this printer so it can draw the standard decorations through
		// it.
		if (pageDecorator == this)
		{
			printPageDecorations(graphics, pageFormat, getTitle(), pageIndex, attributeSet, DEFAULT_CONTENT_FONT, null);
		}
		else
		{
			pageDecorator.printPageDecorations(graphics, pageFormat, getTitle(), pageIndex, attributeSet, DEFAULT_CONTENT_FONT, this);
		}
		// This is the same Rectangle object as in DECORATION_OPTIONS. The changes below alter it,
		// and printArrayPage reads its height from there.
		final Rectangle content = DECORATION_OPTIONS.pageContentRectangle;
		// A decorator that draws a header of its own clips the page below it: the lines start there.
		final Rectangle clip = graphics.getClipBounds();
		if ((clip != null) && (clip.y > content.y))
		{
			// Example: content at y 40 with height 700 and a clip at y 60 becomes y 60 with height
			// 680.
			content.height -= clip.y - content.y;
			content.y = clip.y;
		}
		// The origin moves to the content corner and is moved back afterwards, because the
		// graphics belongs to the caller.
		graphics.translate(content.x, content.y);
		printArrayPage(graphics, pageIndex, attributeSet);
		graphics.translate(-content.x, -content.y);
		// Recorded only after the page is printed, so a page that did not exist is laid out again
		// on the next call.
		PRINTED_PAGE_INFO.printedPage(pageIndex);
		return PAGE_EXISTS;
	}
}
