/*
 * Prints a data table with a statistics table of its column totals below it, through a
 * component-list printer into the PDF queue. It then reads back the position of each word with
 * pdftotext. The totals are computed from the data, formatted with two decimals, and checked to
 * start where their column's data cells start and to lie below the data rows. A job observer and a
 * latch hold the test until the print system reports that the job has finished.
 */
package jpdf.report.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintJobObserver;
import jpdf.manage.PrintManager;
import jpdf.printer.AbstractComponentListPrinter;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.DefaultComponentPrinterBuilder;
import jpdf.utility.PrintUtility;
import jpdf.printer.JobPdf;

import org.junit.Test;

/** A statistics table printed under its data table, through a component list, to the PDF queue. */
public class ReportStatisticsPrintTest {

	@Test
	public void totalsPrintUnderTheDataColumns() throws Exception {
		// The null cells are skipped in the totals: Amount gives 12 + 30 = 42 and Price gives 1.25
		// + 4.25 = 5.50.
		Object[][] rows = {
			{ "pens", Integer.valueOf(12), Float.valueOf(1.25f) },
			{ "ink", null, Float.valueOf(4.25f) },
			{ "pads", Integer.valueOf(30), null },
		};
		JTable data = new JTable(rows, new Object[] { "Item", "Amount", "Price" });
		// The scroll pane is not kept; the table is only placed inside one.
		new JScrollPane(data);

		StatisticsTable totals = new StatisticsTable(false, data, 1);
		new JScrollPane(totals);
		totals.setCellValue(0, 0, "Total");
		totals.setCellValue(0, 1, StatisticsTable.computeColumnTotal(data, 1));
		totals.setCellValue(0, 2, StatisticsTable.computeColumnTotal(data, 2));
		// With the "0.00" pattern the totals print as "42.00" and "5.50", the words looked up
		// below.
		totals.setColumnFormat(1, new DecimalFormat("0.00"));
		totals.setColumnFormat(2, new DecimalFormat("0.00"));

		// The timestamp keeps the job name, and so the awaited PDF, unique to this run.
		String name = "hstats" + System.currentTimeMillis();
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		PrintUtility.addDefaultPageFormatAttributes(set);
		set.add(new JobName(name, null));
		AbstractComponentPrinter[] printers = {
			DefaultComponentPrinterBuilder.buildNoCloneComponentPrinter(data, "Data", 0),
			DefaultComponentPrinterBuilder.buildNoCloneComponentPrinter(totals, "Totals", 0),
		};
		AbstractComponentListPrinter report = new AbstractComponentListPrinter(printers, set, name, 10, 0) {
		};

		// Released by `finishedPrintJob`, whatever its success flag, so the wait below ends when
		// the job is done.
		final CountDownLatch finished = new CountDownLatch(1);
		PrintJobObserver observer = new PrintJobObserver() {
			public void submittedPrintJob(PrintService s, URI uri, String title, boolean test) {
			}

			public void finishedPrintJob(PrintService s, URI uri, String title, boolean success, String msg) {
				finished.countDown();
			}
		};
		PrintCustomizationFacade.addPrintJobObserver(observer);
		try {
			PrintManager.printPrintable(report, set, null, null, false, false, false);
			assertTrue("job did not finish", finished.await(60, TimeUnit.SECONDS));
		} finally {
			// Removed in finally, so a failed wait does not leave the observer registered for
			// later jobs.
			PrintCustomizationFacade.removePrintJobObserver(observer);
		}

		File pdf = JobPdf.awaitPdf(name, 120);
		Map<String, float[]> words = readWords(pdf);
		// The PDF is deleted before the checks, so a failing assertion does not leave it behind.
		pdf.delete();
		// The totals of the data columns, each below the data and starting where its column's cells start.
		float[] amount = words.get("12"), amountTotal = words.get("42.00");
		float[] price = words.get("1.25"), priceTotal = words.get("5.50");
		// The key set is the failure message, so a missing total shows every word that was found.
		assertNotNull(words.keySet().toString(), amountTotal);
		assertNotNull(words.keySet().toString(), priceTotal);
		// Each total's x must lie within 2 points of the x of the first data cell in its column.
		assertEquals(amount[0], amountTotal[0], 2f);
		assertEquals(price[0], priceTotal[0], 2f);
		// In pdftotext's coordinates y grows down the page, so a larger yMin means the total is
		// printed below the last data row, "30".
		assertTrue(amountTotal[1] > words.get("30")[1]);
	}

	/** The first position (xMin, yMin) of each word of the PDF. */
	private static Map<String, float[]> readWords(File pdf) throws Exception {
		// pdftotext with -bbox writes an HTML page with one `word` element per word, each with its
		// bounding box, to standard output.
		Process p = new ProcessBuilder("pdftotext", "-bbox", pdf.getPath(), "-").start();
		// Group 1 is xMin, group 2 is yMin and group 3 is the word's text; the other box
		// attributes are skipped.
		Pattern word = Pattern.compile("<word xMin=\"([\\d.]+)\" yMin=\"([\\d.]+)\"[^>]*>([^<]*)</word>");
		Map<String, float[]> words = new HashMap<String, float[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				Matcher m = word.matcher(line);
				// Only the first occurrence of a word is kept, so a word that appears twice keeps
				// the position printed first.
				if (m.find() && !words.containsKey(m.group(3)))
					words.put(m.group(3), new float[] { Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)) });
			}
		}
		// Waits only after the output has been read to its end, so the process cannot block on a
		// full output pipe.
		p.waitFor();
		return words;
	}
}
