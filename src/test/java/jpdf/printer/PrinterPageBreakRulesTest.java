/*
 * Checks that each printer splits its content only at whole lines, header views or table rows, and
 * that the page count it reports is the number of pages it actually prints or that reach the PDF.
 * Every in-memory test shares one default PageFormat and one empty attribute set. Each test sets
 * the attributes on a printer, then computes the page count, and only then reads the break offsets
 * or per-page heights that pagination fills in. `availableHeight` measures the same format and
 * attributes, so a page's height can be compared with the space the printers may fill. One test
 * prints for real through PrintManager and checks the result with the external pdfinfo and
 * pdftotext tools.
 */
package jpdf.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintJobObserver;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintParameterHolder;
import jpdf.utility.PageDecorationUtility;
import jpdf.utility.PrintUtility;

import org.junit.Test;

/**
 * The page-breaking rules the printers rest on: text breaks at line boundaries, HTML (with
 * adjusted page breaks) at header view boundaries, tables at row boundaries, and the page
 * count a printer reports is the number of pages it prints.
 */
public class PrinterPageBreakRulesTest
{
	/**
	 * A fresh PageFormat has the default paper and margins; the page count, the available height
	 * and every print call use this one object, so all of them measure the same page.
	 */
	private final PageFormat pageFormat = new PageFormat();
	/**
	 * Left empty, and passed both to each printer and to `availableHeight`, so pagination and the
	 * height check see the same decorations.
	 */
	private final PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();

	@Test
	public void textAreaBreaksAtLineBoundariesAndPrintsItsPageCount() throws Exception
	{
		// Two hundred short lines are enough to fill more than two pages, which gives at least two
		// inner breaks to check.
		final JTextArea area = new JTextArea(numberedLines(200, "line "));
		final TextAreaPrinter printer = new TextAreaPrinter(area, "area");
		printer.setAttributeSet(attributes);
		final int pages = printer.computePageCount(pageFormat);
		assertTrue("pages " + pages, pages > 2);
		// Checks every break except the end of the last page, then prints each page and one past
		// the end.
		assertBreaksAtLines(printer, pages);
		assertPrintsPages(printer, pages);
		// the public break helper looks one page below the start offset, as pagination does
		final int offset = AbstractTextComponentPrinter.computePageBreakOffset((JTextComponent) printer.getTargetComponent(),
				printer.getMaxEmptySpaceAtPageBottom(), availableHeight(), 1f, 0);
		// With start offset 0 and scale 1, the helper must return the same offset that pagination
		// stored as the end of the first page.
		assertEquals(printer.getTextEndYOffsetArray()[0], offset);
	}

	@Test
	public void componentWithNoHeightIsOnePage() throws Exception
	{
		// The empty label has nothing to lay out, yet the printer must still report one page
		// rather than zero.
		final GenericComponentPrinter printer = new GenericComponentPrinter(new JLabel(), "none",
				GenericComponentPrinter.DONT_USE_IMAGE);
		printer.setAttributeSet(attributes);
		assertEquals(1, printer.computePageCount(pageFormat));
	}

	@Test
	public void printedTextAreaHasTheReportedPageCount() throws Exception
	{
		// The timestamp makes the job name unique, so the PDF that is awaited later belongs to
		// this run only.
		final String name = "epages" + System.currentTimeMillis();
		final PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		PrintUtility.addDefaultPageFormatAttributes(set);
		set.add(new JobName(name, null));
		// The factory picks the printer type for the text area and keeps `set`, so the no-argument
		// page count below uses those attributes.
		final AbstractComponentPrinter printer = PrinterFactory.buildComponentPrinter(new JTextArea(numberedLines(150, "row")), name, set);
		final int pages = printer.computePageCount();
		final CountDownLatch finished = new CountDownLatch(1);
		// Only `finishedPrintJob` matters: it releases the latch whatever the job's success flag
		// is.
		final PrintJobObserver observer = new PrintJobObserver()
			{
			public void submittedPrintJob(PrintService service, URI uri, String title, boolean test)
				{
				}

			public void finishedPrintJob(PrintService service, URI uri, String title, boolean success, String message)
				{
				finished.countDown();
				}
			};
		// The observer is removed in the finally block so it cannot count down for jobs started by
		// other tests.
		PrintCustomizationFacade.addPrintJobObserver(observer);
		try
		{
			PrintManager.printPrintable(printer, set, null, null, false, false, false);
			// Waits at most 60 seconds; if the finish callback never comes, the test fails here
			// instead of hanging.
			assertTrue("job did not finish", finished.await(60, TimeUnit.SECONDS));
		}
		finally
		{
			PrintCustomizationFacade.removePrintJobObserver(observer);
		}
		final File pdf = JobPdf.awaitPdf(name, 120);
		// Both tools are run as external commands, so they must be installed for this test to
		// pass.
		final String info = JobPdf.run("pdfinfo", pdf.getPath());
		final String text = JobPdf.run("pdftotext", pdf.getPath(), "-");
		// The file is deleted before the assertions, so a failed check does not leave it behind in
		// the queue's output.
		pdf.delete();
		// `(?s)` lets `.*` cross line ends in the pdfinfo output, and the trailing `\s` stops a
		// count of 5 from matching "Pages: 50".
		assertTrue(info, info.matches("(?s).*Pages:\\s+" + pages + "\\s.*"));
		// The first and last of the 150 rows must both appear, so no text was lost across the page
		// breaks.
		assertTrue(text, text.contains("row0") && text.contains("row149"));
	}

	@Test
	public void textPaneBreaksAtLineBoundaries() throws Exception
	{
		final JTextPane pane = new JTextPane();
		pane.setText(numberedLines(200, "pane line "));
		final TextPanePrinter printer = new TextPanePrinter(pane, "pane");
		printer.setAttributeSet(attributes);
		final int pages = printer.computePageCount(pageFormat);
		assertTrue("pages " + pages, pages > 2);
		assertBreaksAtLines(printer, pages);
	}

	@Test
	public void htmlPaneWithAdjustedBreaksBreaksBetweenHeaderViews() throws Exception
	{
		final StringBuilder html = new StringBuilder("<html><body>");
		for (int i = 0; i < 40; i++)
		{
			// Each header holds 25 words, so at a 400-pixel width it wraps over several lines and
			// a break could fall inside it.
			html.append("<h3>Header ").append(i);
			for (int w = 0; w < 25; w++) html.append(" word").append(w);
			html.append("</h3>");
		}
		final JEditorPane pane = new JEditorPane("text/html", html.append("</body></html>").toString());
		// Fixes the width the HTML is laid out at; without a width the headers would not wrap into
		// several lines.
		pane.setSize(400, 10);
		final EditorPanePrinter printer = new EditorPanePrinter(pane, "html");
		// Page-break adjustment is switched on before the page count is computed, because that
		// computation produces the breaks checked below.
		printer.setToAdjustPageBreaks();
		printer.setAttributeSet(attributes);
		final int pages = printer.computePageCount(pageFormat);
		assertTrue("pages " + pages, pages > 2);
		final JTextComponent target = (JTextComponent) printer.getTargetComponent();
		// Element 1 of an HTML document's root is the body (element 0 is the head), so its
		// children are the header views.
		final Element body = target.getDocument().getDefaultRootElement().getElement(1);
		final int[] breaks = printer.getTextEndYOffsetArray();
		for (int page = 0; page < pages - 1; page++)
		{
			for (int p = 0; p < body.getElementCount(); p++)
			{
				final Element header = body.getElement(p);
				final Rectangle top = target.modelToView(header.getStartOffset());
				final Rectangle last = target.modelToView(header.getEndOffset() - 1);
				// A break splits a header when it lies below the header's top and more than one
				// pixel above its bottom; e.g. top 100 and a last line at y 140 with height 20
				// give a split for breaks from 101 to 158.
				final boolean crosses = top.y < breaks[page] && breaks[page] < last.y + last.height - 1;
				assertTrue("break " + breaks[page] + " splits header " + p, !crosses);
			}
		}
	}

	@Test
	public void tableBreaksAtRowBoundaries() throws Exception
	{
		// A hundred rows of exactly 17 pixels, so a page that holds whole rows has a rows height
		// that divides by 17.
		final JTable table = new JTable(100, 3);
		table.setRowHeight(17);
		final TableComponentPrinter printer = new TableComponentPrinter(table, "table", true, true);
		printer.setAttributeSet(attributes);
		final int pages = printer.computePageCount(pageFormat);
		// The table header is printed on each page, so it is taken out of every page's height
		// before the rows are counted.
		final int header = table.getTableHeader().getPreferredSize().height;
		final int available = availableHeight();
		int rows = 0;
		for (int page = 0; page < pages; page++)
		{
			final int rowsHeight = printer.getComponentHeightOnPage(page) - header;
			assertEquals("page " + page + " holds whole rows", 0, rowsHeight % 17);
			assertTrue(rowsHeight + header <= available);
			// A page is only ended when the next row does not fit.
			if (page < pages - 1) assertTrue(rowsHeight + header + 17 > available);
			rows += rowsHeight / 17;
		}
		// The rows of all pages add up to the table's 100, so no row was dropped or printed twice.
		assertEquals(100, rows);
		assertPrintsPages(printer, pages);
	}

	/**
	 * For each break, the nearest line start is searched over all root elements; each element
	 * starts a line because every text here ends its lines with '\n'. For example, a break at 160
	 * with lines starting at 144 and 160 has distance 0.
	 */
	private void assertBreaksAtLines(AbstractTextComponentPrinter printer, int pages) throws Exception
	{
		final JTextComponent target = (JTextComponent) printer.getTargetComponent();
		final Element root = target.getDocument().getDefaultRootElement();
		final int[] breaks = printer.getTextEndYOffsetArray();
		final int available = availableHeight();
		for (int page = 0; page < pages - 1; page++)
		{
			int distance = Integer.MAX_VALUE;
			for (int line = 0; line < root.getElementCount(); line++)
			{
				final Rectangle r = target.modelToView(root.getElement(line).getStartOffset());
				distance = Math.min(distance, Math.abs(breaks[page] - r.y));
			}
			assertTrue("break " + breaks[page] + " is " + distance + " off a line boundary", distance <= 1);
			// The height a page uses must also fit within the space the decorations leave free.
			assertTrue(printer.getComponentHeightOnPage(page) <= available);
		}
	}

	private void assertPrintsPages(Printable printer, int pages) throws Exception
	{
		// The 612 by 792 image matches a letter page in points. Each page gets its own `create()`
		// copy, so a transform set while printing one page does not carry over to the next.
		final Graphics2D graphics = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).createGraphics();
		for (int page = 0; page < pages; page++)
		{
			assertEquals(Printable.PAGE_EXISTS, printer.print(graphics.create(), pageFormat, page));
		}
		// Asking for the page just past the count must give NO_SUCH_PAGE, which proves the count
		// is exact and not too small.
		assertEquals(Printable.NO_SUCH_PAGE, printer.print(graphics.create(), pageFormat, pages));
	}



	/**
	 * The page height the printers may fill, computed from the shared format and attributes with
	 * default decoration options and parameters.
	 */
	private int availableHeight()
	{
		return PageDecorationUtility.computeAvailablePageHeight(pageFormat, attributes,
				new PageDecorationUtility.DecorationOptions(), new PrintParameterHolder());
	}

	/**
	 * Builds `count` lines, each ending in a newline; for example, 2 and "row" give
	 * "row0\nrow1\n".
	 */
	private static String numberedLines(int count, String prefix)
	{
		final StringBuilder text = new StringBuilder();
		for (int i = 0; i < count; i++)
		{
			text.append(prefix).append(i).append('\n');
		}
		return text.toString();
	}
}
