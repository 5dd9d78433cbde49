/*
 * Checks how the cover-page wrappers renumber a job: CoverPagePrintablePageable wraps a Printable
 * and CoverPagePrintable wraps a Pageable. Recorder appends its name plus the page index to a
 * shared log, so the log shows which printable got each call and with which index. Printing is
 * simulated by calling print directly with a small image's Graphics.
 */
package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

import org.junit.Test;

/**
 * The cover page goes in front of the job: the page ranges shift by one and the cover takes the
 * page before the first requested page.
 */
public class CoverPageRangeShiftTest {

	/** Records the pages asked for, by name; has 10 pages. */
	static class Recorder implements Printable {
		final String name;
		final List<String> log;

		Recorder(String name, List<String> log) {
			this.name = name;
			this.log = log;
		}

		public int print(Graphics g, PageFormat pf, int pageIndex) {
			// Indices 0 to 9 exist, so every page index used below falls inside.
			if (pageIndex >= 10) {
				return NO_SUCH_PAGE;
			}
			log.add(name + pageIndex);
			return PAGE_EXISTS;
		}
	}

	/**
	 * The 4 by 4 image is only a drawing target; nothing drawn on it is checked.
	 */
	private static final Graphics G = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).createGraphics();

	@Test
	public void printableJobRangesShiftForTheCover() throws Exception {
		List<String> log = new ArrayList<String>();
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		set.add(new PageRanges("3-5,8"));
		CoverPagePrintablePageable pageable =
				new CoverPagePrintablePageable(new Recorder("cover", log), new Recorder("doc", log), set);

		PageRanges shifted = (PageRanges) pageable.getPrintAttributeSet().get(PageRanges.class);
		// Each page number in the ranges moves up by one, and the cover takes page 3 in front:
		// 3-5,8 becomes the cover at 3 plus document pages 4-6 and 9.
		assertEquals("3-6,9", shifted.toString());
		// next returns the next page in the ranges after its argument, or -1 when none is left;
		// here it gives 3, 4, 5, 6 and 9.
		for (int page = shifted.next(0); page != -1; page = shifted.next(page)) {
			// Subtracting 1 gives 0-based indices 2, 3, 4, 5 and 8. Index 2 maps to cover page 0,
			// and indices 3 to 8 map to document pages 2 to 7.
			pageable.getPrintable(page - 1).print(G, pageable.getPageFormat(page - 1), page - 1);
		}
		assertEquals(Arrays.asList("cover0", "doc2", "doc3", "doc4", "doc7"), log);
	}

	@Test
	public void withoutRangesTheCoverIsFirst() throws Exception {
		List<String> log = new ArrayList<String>();
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		CoverPagePrintablePageable pageable =
				new CoverPagePrintablePageable(new Recorder("cover", log), new Recorder("doc", log), set);
		// With no ranges to shift, the same set is returned.
		assertSame(set, pageable.getPrintAttributeSet());
		for (int i = 0; i < 3; i++) {
			// Index 0 prints the cover; indices 1 and 2 print document pages 0 and 1.
			pageable.print(G, new PageFormat(), i);
		}
		assertEquals(Arrays.asList("cover0", "doc0", "doc1"), log);
	}

	@Test
	public void pageableJobGetsOneMorePage() throws Exception {
		List<String> log = new ArrayList<String>();
		Book book = new Book();
		book.append(new Recorder("doc", log), new PageFormat(), 4);
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		set.add(new PageRanges("2-3"));
		CoverPagePrintable pageable = new CoverPagePrintable(new Recorder("cover", log), book, set);

		// The four book pages plus one cover page give five.
		assertEquals(5, pageable.getNumberOfPages());
		assertEquals("2-4", pageable.getAttributeSet().get(PageRanges.class).toString());
		// Index 1 is the cover in front of requested page 2; indices 2 and 3 print document pages
		// 1 and 2.
		for (int i = 1; i <= 3; i++) {
			pageable.print(G, pageable.getPageFormat(i), i);
		}
		assertEquals(Arrays.asList("cover0", "doc1", "doc2"), log);
	}
}
