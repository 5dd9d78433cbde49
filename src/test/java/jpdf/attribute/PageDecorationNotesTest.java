package jpdf.attribute;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.PrintParameterHolder;
import jpdf.utility.PageDecorationUtility;

import org.junit.Test;

/**
 * The page decoration job: headers, footers and frame from the attributes, through PageDecorationUtility.
 */
public class PageDecorationNotesTest
{
	/**
	 * Shares the fixed parameters of PageNotesTest, so the markers expand from page 3 of 12 at
	 * 75%.
	 */
	private static PrintParameterHolder holder()
	{
		return PageNotesTest.holder();
	}

	@Test
	public void pageSpaceOfANullSetHasNoDecoration()
	{
		// A default PageFormat is letter paper with one-inch margins, so the imageable height is
		// 648 and the expected height is 648 - 8 - 4 = 636.
		PageFormat pageFormat = new PageFormat();
		PageDecorationUtility.DecorationOptions options = new PageDecorationUtility.DecorationOptions();

		// no header, footer, offsets or frame: only the minimum offsets and frame offsets are taken
		assertEquals((int) (pageFormat.getImageableHeight() + 0.5) - 8 - 4,
			PageDecorationUtility.computeAvailablePageSpace(pageFormat, null, options, holder()).height);
	}

	@Test
	public void pageDecorationPrintsTheNotesAndLeavesTheContentBetween()
	{
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		set.add(new PageHeadNotes("[-T-]", "", "[-p-]/[-n-]"));
		set.add(new PageFootNotes("", "[-s-]", ""));
		set.add(PageFrame.TRUE);
		PageFormat pageFormat = new PageFormat();
		BufferedImage image = new BufferedImage((int) pageFormat.getWidth(), (int) pageFormat.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		// A white page lets any drawn pixel show as something other than 0xffffffff.
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
		PageDecorationUtility.DecorationOptions options = new PageDecorationUtility.DecorationOptions();
		PrintParameterHolder holder = holder();
		// The height of one empty line of notes, used below as the size of a header or footer
		// line.
		int lineHeight = new PageHeadNotes("", "", "").getRequiredHeight(0, holder);

		// The height is computed from the set alone; the options are only filled in by the print
		// call on the next line.
		int available = PageDecorationUtility.computeAvailablePageHeight(pageFormat, set, options, holder);
		PageDecorationUtility.printStandardPageDecorations(g2d, set, pageFormat, options, holder);
		g2d.dispose();

		assertTrue(lineHeight > 0);
		// header and footer (each a line of notes plus a rule line) are taken from the page
		assertTrue(available < (int) pageFormat.getImageableHeight() - 2 * lineHeight);
		// These option fields are set by printStandardPageDecorations, so they can only be checked
		// after it.
		assertTrue(options.framePrinted);
		assertTrue(options.pageContentRectangle.y > pageFormat.getImageableY() + lineHeight);
		// something was drawn in the header line
		boolean inked = false;
		// Scans from 2 pixels below and 6 right of the imageable corner, over 54 columns, where
		// the first head note, the title, is drawn.
		int top = (int) pageFormat.getImageableY() + 2;
		for (int y = top; y < top + lineHeight && !inked; y++)
			for (int x = (int) pageFormat.getImageableX() + 6; x < pageFormat.getImageableX() + 60 && !inked; x++)
				inked = image.getRGB(x, y) != 0xffffffff;
		assertTrue(inked);
	}
}
