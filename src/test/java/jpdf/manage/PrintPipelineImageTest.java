/*
 * Prints a page-counting test Document through PrintManager.printPrintable to PNG files in a
 * temporary directory, then checks the files that appear and the pages the document painted. One
 * PrintJobObserver, added once for the class, counts down the static latch that setUp replaces
 * before each test. printAndList can therefore block until that test's job finishes. The cases
 * cover two-up with a cover page, even pages only, and event logging, whose page-status encloser
 * and debug printing the test removes again.
 */
package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.NumberUp;

import jpdf.ability.JumpBackwardAble;
import jpdf.attribute.CoverPage;
import jpdf.attribute.FileDestinationType;
import jpdf.attribute.PrintPageOddEven;
import jpdf.printable.PageCountPrintable;
import jpdf.utility.PrintUtility;
import jpdf.wrap.PageStatusPrintableWrapper;
import jpdf.wrap.PageUpPrintableWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Print jobs through PrintManager.printPrintable to PNG files (print-to-image), with n-up and a
 * cover page, odd/even pages, and event logging.
 */
public class PrintPipelineImageTest {

	/** A scalable document of some pages that records the pages painted. */
	static class Document implements PageCountPrintable, JumpBackwardAble {
		final int pageCount;
		/**
		 * Zero-based page indices in sorted order; repeated print calls for one page collapse, so
		 * its size counts distinct pages.
		 */
		final TreeSet<Integer> painted = new TreeSet<Integer>();

		Document(int pageCount) {
			this.pageCount = pageCount;
		}

		public int getPageCount() {
			return pageCount;
		}

		public int print(Graphics g, PageFormat pf, int pageIndex) {
			// Any index at or past the page count ends the job with NO_SUCH_PAGE.
			if (pageIndex >= pageCount) {
				return NO_SUCH_PAGE;
			}
			// The job thread adds under this lock; the test reads the set only after the finished
			// latch has opened.
			synchronized (painted) {
				painted.add(pageIndex);
			}
			g.drawString("page " + (pageIndex + 1), (int) pf.getImageableX() + 10, (int) pf.getImageableY() + 20);
			return PAGE_EXISTS;
		}
	}

	private File dir;
	/**
	 * Static so that the anonymous observer from addObserver can reach it across tests.
	 */
	private static CountDownLatch finished;

	/**
	 * Counts the finished jobs down. It stays registered: the job thread may still be notifying the
	 * observers after it, and removing one meanwhile would disturb that loop.
	 */
	@BeforeClass
	public static void addObserver() {
		PrintCustomizationFacade.addPrintJobObserver(new PrintJobObserver() {
			public void submittedPrintJob(PrintService s, URI uri, String title, boolean test) {
			}

			public void finishedPrintJob(PrintService s, URI uri, String title, boolean success, String msg) {
				finished.countDown();
			}
		});
	}

	@Before
	public void setUp() throws Exception {
		dir = Files.createTempDirectory("jpdfimg").toFile();
		// A fresh latch of count 1 per test, so one finished job releases exactly this test's
		// wait.
		finished = new CountDownLatch(1);
	}

	@After
	public void tearDown() {
		for (File f : dir.listFiles()) {
			f.delete();
		}
		dir.delete();
	}

	/**
	 * Adds a PNG type and an out.png Destination in dir on top of the default page-format
	 * attributes; each test adds its own n-up, cover or odd/even setting.
	 */
	private PrintRequestAttributeSet imageSet() {
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		PrintUtility.addDefaultPageFormatAttributes(set);
		set.add(new Destination(new File(dir, "out.png").toURI()));
		set.add(FileDestinationType.PNG_IMAGE_FILE);
		return set;
	}

	private List<String> printAndList(Document document, PrintRequestAttributeSet set) throws Exception {
		PrintManager.printPrintable(document, set, null, null, false, false, false);
		// Fails after 60 seconds rather than hanging if the observer never hears that the job
		// finished.
		assertTrue("job did not finish", finished.await(60, TimeUnit.SECONDS));
		String[] names = dir.list();
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	@Test
	public void twoUpWithCoverPage() throws Exception {
		Document document = new Document(5);
		PrintRequestAttributeSet set = imageSet();
		set.add(new NumberUp(2));
		set.add(CoverPage.TRUE);

		// The cover page counts the sheets: 5 pages two up.
		assertEquals(3, DefaultCoverPagePrintable.computePageCount(new PageUpPrintableWrapper(document, set, 2), set));
		// Four files: the three two-up sheets (pages 2, 2 and 1) plus one more for the cover,
		// numbered from out_0.
		assertEquals(Arrays.asList("out_0.png", "out_1.png", "out_2.png", "out_3.png"), printAndList(document, set));
		// Each of the five pages is painted into the sheets, and the cover adds no index to the
		// document's set.
		assertEquals(5, document.painted.size());
	}

	@Test
	public void evenPagesOnly() throws Exception {
		Document document = new Document(5);
		PrintRequestAttributeSet set = imageSet();
		set.add(PrintPageOddEven.EVEN_ONLY);

		// Only two files appear, one for each even page of the five.
		assertEquals(Arrays.asList("out_1.png", "out_2.png"), printAndList(document, set));
		// Even pages 2 and 4 in one-based terms are indices 1 and 3.
		assertEquals(Arrays.asList(1, 3), Arrays.asList(document.painted.toArray()));
	}

	@Test
	public void loggedJobReportsEachPage() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The stream autoflushes into memory, so the log text can be read once the job is done.
		PrintCustomizationFacade.configureToLogPrintingEvents(new PrintStream(log, true));
		try {
			printAndList(new Document(2), imageSet());
		} finally {
			// Removing the page-status encloser and turning debug printing off keep the logging
			// from reaching later jobs in the same JVM.
			PrintManager.removePrintableEncloser(PageStatusPrintableWrapper.Encloser.class);
			jpdf.printer.AbstractPrinter.setToDebugPrinting(false);
		}
		String text = log.toString();
		// The test expects the page message to be followed directly by the page number, so the
		// second page appears as that message plus 2.
		assertTrue(text, text.contains(PrintJobAdministrator.getPrintingPageMsg() + "2"));
		assertTrue(text, text.contains(PrintJobAdministrator.getStartingJobMsg()));
	}
}
