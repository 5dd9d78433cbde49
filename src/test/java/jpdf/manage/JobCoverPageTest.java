/*
 * Checks that the CoverPage attribute puts a cover page ahead of a job's pages, reading the job's
 * PDF back as text. The cover carries the job name, a "User Name:" line and the page count. The
 * tests share the process-wide cover page factory. Each test instance captures the factory when it
 * is created, and restoreFactory puts it back after every test, because noFactoryNoCoverPage sets
 * it to null.
 */
package jpdf.manage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

import jpdf.ability.Titled;
import jpdf.attribute.CoverPage;

import org.junit.After;
import org.junit.Test;

/**
 * The CoverPage attribute puts a cover page in front of the job; a null factory turns
 * cover pages off.
 */
public class JobCoverPageTest {

	/** A titled book of the document's pages. */
	static class TitledBook extends Book implements Titled {
		/**
		 * Returned by getTitle; in these tests it is the same string as the job name, which the
		 * PDF is looked up by.
		 */
		final String title;

		TitledBook(String title, int pageCount) {
			this.title = title;
			// One Document is appended for pageCount pages with a default PageFormat, so Book page
			// i is drawn by Document.print with index i. For example, pageCount 2 gives "<title>
			// page 1" and "<title> page 2".
			append(new JobPdfOutput.Document(title, pageCount), new PageFormat(), pageCount);
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * JUnit creates a new instance for each test method, so this holds whatever factory was in
	 * effect before that test ran.
	 */
	private final CoverPagePrintableFactory factory = PrintManager.getCoverPagePrintableFactory();

	@After
	public void restoreFactory() {
		PrintCustomizationFacade.setCoverPagePrintableFactory(factory);
	}

	/**
	 * A copy of the default set named after the job, with CoverPage.TRUE added. The cover still
	 * appears only while a factory is set.
	 */
	private static PrintRequestAttributeSet coverPageSet(String name) {
		PrintRequestAttributeSet set = JobPdfOutput.namedSet(name);
		set.add(CoverPage.TRUE);
		return set;
	}

	@Test
	public void coverPageShowsTheJob() throws Exception {
		String name = JobPdfOutput.uniqueName("JobCover");
		PrintManager.printPageable(new TitledBook(name, 2), coverPageSet(name), null, null, false, false, false);

		String text = JobPdfOutput.awaitText(name);
		// The text must open with the job name, which is the cover's title, and then carry the
		// current user's name further on.
		assertTrue(text, text.matches("(?s)\\s*" + name + "\\s.*User Name: " + System.getProperty("user.name") + "\\s.*"));
		// The cover reports 2 pages, and both document pages follow it in order.
		assertTrue(text, text.matches("(?s).*Pages: 2\\s.*" + name + " page 1\\s.*" + name + " page 2\\s.*"));
	}

	@Test
	public void coverPageBeforeAPageableRange() throws Exception {
		String name = JobPdfOutput.uniqueName("JobCoverRange");
		PrintRequestAttributeSet set = coverPageSet(name);
		// Range 2-3 of a 3-page book: the cover still comes first, then pages 2 and 3, and page 1
		// is not printed.
		set.add(new PageRanges("2-3"));
		PrintManager.printPageable(new TitledBook(name, 3), set, null, null, false, false, false);

		String text = JobPdfOutput.awaitText(name);
		assertTrue(text, text.matches("(?s).*User Name: .*\\s" + name + " page 2\\s.*" + name + " page 3\\s.*"));
		assertFalse(text, text.contains(name + " page 1"));
	}

	@Test
	public void noFactoryNoCoverPage() throws Exception {
		String name = JobPdfOutput.uniqueName("JobNoCover");
		// With no factory, CoverPage.TRUE in the set has no effect; restoreFactory undoes this
		// after the test.
		PrintCustomizationFacade.setCoverPagePrintableFactory(null);
		PrintManager.printPrintable(new JobPdfOutput.Document(name, 1), coverPageSet(name), null, null, false, false, false);

		String text = JobPdfOutput.awaitText(name);
		assertTrue(text, text.contains(name + " page 1"));
		assertFalse(text, text.contains("User Name"));
	}
}
