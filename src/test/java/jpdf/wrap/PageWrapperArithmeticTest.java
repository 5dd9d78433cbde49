/*
 * Drives the odd/even and n-up wrappers around a recording document and checks which logical pages
 * they request and how many pages they report. The `drive` loop plays the print system: it walks
 * the page ranges, or counts up from the first page when there are none, and stops at the first
 * page that is not printed. `RecordingPrintable` notes each page index it is asked for and the x
 * scale of the graphics, so the tests can check the order, the filtering, the placement of pages
 * on sheets and the scaling. The n-up tests also check the physical attribute set that the wrapper
 * derives from the logical one.
 */
package jpdf.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;

import org.junit.Test;

/**
 * The page arithmetic of the odd/even and n-up wrappers, driven as the print system drives a
 * Printable: the pages of the page ranges in order (from 0 without ranges) until NO_SUCH_PAGE.
 */
public class PageWrapperArithmeticTest {

	/** A document of a number of pages that records the pages asked for and their scale. */
	static class RecordingPrintable implements Printable {
		/**
		 * The first index that returns NO_SUCH_PAGE; for 5 pages, indices 0 to 4 exist.
		 */
		final int pageCount;
		final List<Integer> printed = new ArrayList<Integer>();
		final List<Double> scales = new ArrayList<Double>();

		RecordingPrintable(int pageCount) {
			this.pageCount = pageCount;
		}

		public int print(Graphics g, PageFormat pf, int pageIndex) {
			if (pageIndex >= pageCount) {
				return NO_SUCH_PAGE;
			}
			printed.add(pageIndex);
			// The x scale of the current transform shows how much an n-up wrapper shrank the
			// logical page.
			scales.add(((Graphics2D) g).getTransform().getScaleX());
			return PAGE_EXISTS;
		}
	}

	/** Returns the number of pages the wrapper printed. */
	private static int drive(Printable printable, PageRanges ranges) throws Exception {
		final Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
		int count = 0;
		for (int page = (ranges == null) ? 1 : ranges.next(0); page != -1;
				page = (ranges == null) ? page + 1 : ranges.next(page)) {
			if (printable.print(g, new PageFormat(), page - 1) != Printable.PAGE_EXISTS) {
				break;
			}
			count++;
		}
		return count;
	}

	@Test
	public void oddEvenKeepsOnlyThosePages() throws Exception {
		RecordingPrintable target = new RecordingPrintable(5);
		// With true, five pages give indices 1 and 3 (page numbers 2 and 4); with false they give
		// 0, 2 and 4.
		assertEquals(2, drive(new OddEvenPagePrintableWrapper(target, null, true), null));
		assertEquals(Arrays.asList(1, 3), target.printed);

		target = new RecordingPrintable(5);
		assertEquals(3, drive(new OddEvenPagePrintableWrapper(target, null, false), null));
		assertEquals(Arrays.asList(0, 2, 4), target.printed);
	}

	@Test
	public void oddEvenWithinPageRanges() throws Exception {
		PageRanges ranges = new PageRanges("2-7");
		RecordingPrintable target = new RecordingPrintable(20);
		// Ranges 2-7 are indices 1 to 6, and the wrapper keeps 1, 3 and 5.
		assertEquals(3, drive(new OddEvenPagePrintableWrapper(target, ranges, true), ranges));
		assertEquals(Arrays.asList(1, 3, 5), target.printed);

		ranges = new PageRanges("1-3,6-9");
		target = new RecordingPrintable(20);
		// Ranges 1-3 and 6-9 are indices 0, 1, 2 and 5 to 8; with false the wrapper keeps 0, 2, 6
		// and 8.
		assertEquals(4, drive(new OddEvenPagePrintableWrapper(target, ranges, false), ranges));
		assertEquals(Arrays.asList(0, 2, 6, 8), target.printed);

		// The document ends before the ranges do.
		target = new RecordingPrintable(4);
		// Only indices 0 and 2 exist in a four-page document, so index 6 ends the run with a count
		// of 2.
		assertEquals(2, drive(new OddEvenPagePrintableWrapper(target, ranges, false), ranges));
	}

	/**
	 * A4 portrait is the logical page that every n-up test places on its sheets.
	 */
	private static PrintRequestAttributeSet logicalSet() {
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		set.add(MediaSizeName.ISO_A4);
		set.add(OrientationRequested.PORTRAIT);
		return set;
	}

	@Test
	public void nUpPlacesLogicalPagesOnSheets() throws Exception {
		RecordingPrintable target = new RecordingPrintable(5);
		PageUpPrintableWrapper wrapper = new PageUpPrintableWrapper(target, logicalSet(), 4);
		// Five logical pages at four per sheet take two sheets, and all five are requested in
		// order.
		assertEquals(2, drive(wrapper, null));
		assertEquals(Arrays.asList(0, 1, 2, 3, 4), target.printed);
		// Four pages on a square grid: each at a little under half size, on an unturned sheet.
		assertTrue(target.scales.get(0) < 0.5 && target.scales.get(0) > 0.35);
		assertEquals(OrientationRequested.PORTRAIT, wrapper.getPhysicalAttributeSet().get(OrientationRequested.class));
	}

	@Test
	public void twoUpTurnsTheSheetAndTakesOverRanges() throws Exception {
		PrintRequestAttributeSet logical = logicalSet();
		logical.add(new NumberUp(2));
		logical.add(new PageRanges("3-5"));
		RecordingPrintable target = new RecordingPrintable(10);
		// The logical set's NumberUp and page ranges 3-5 are given to the wrapper, which applies
		// the ranges to the logical pages itself.
		PageUpPrintableWrapper wrapper = new PageUpPrintableWrapper(target, logical, 2);
		PrintRequestAttributeSet physical = wrapper.getPhysicalAttributeSet();

		assertEquals(OrientationRequested.LANDSCAPE, physical.get(OrientationRequested.class));
		assertFalse(physical.containsKey(NumberUp.class));
		assertFalse(physical.containsKey(PageRanges.class));
		// The driver passes no ranges; pages 3 to 5 (indices 2 to 4) at two per sheet still fill
		// two sheets.
		assertEquals(2, drive(wrapper, null));
		assertEquals(Arrays.asList(2, 3, 4), target.printed);
	}
}
