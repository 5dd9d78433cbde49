/*
 * Prints a small report through a component-list printer into the PDF queue and checks the order
 * of the text that comes back. The report is a title that counts the rows of the data table, the
 * data table itself, and a statistics table holding the column total, with a text gap painter
 * between the parts. `JobPdf` supplies the unique job name, the attribute set and the extracted
 * text.
 */
package jpdf.report.decoration;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jpdf.manage.PrintManager;
import jpdf.printer.AbstractComponentListPrinter;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.DefaultComponentPrinterBuilder;
import jpdf.printer.GenericComponentPrinter;
import jpdf.printer.JobPdf;

import org.junit.Test;

/**
 * A report printed as a component list (a row-count title, the data table and its
 * statistics table, with gap text between them) to the PDF queue and read back.
 */
public class JobReportListPrintTest {

	@Test
	public void reportListPrintsTitleDataAndTotalsInOrder() throws Exception {
		Object[][] rows = { { "pens", Integer.valueOf(12) }, { "ink", Integer.valueOf(7) }, { "pads", Integer.valueOf(30) } };
		JTable data = new JTable(rows, new Object[] { "Item", "Amount" });
		// The scroll pane is not kept; the table is only placed inside one.
		new JScrollPane(data);
		StatisticsTable totals = new StatisticsTable(false, data, 1);
		new JScrollPane(totals);
		totals.setCellValue(0, 0, "Total");
		// The Amount column adds up to 12 + 7 + 30 = 49, which the last assertion looks for after
		// "Total".
		totals.setCellValue(0, 1, StatisticsTable.computeColumnTotal(data, 1));

		ArrayList components = new ArrayList();
		components.add(data);
		TableRowCountTitleBuilder titleBuilder = new TableRowCountTitleBuilder(true, "Row count: ", new TitleOptions(null, null, 0, 1, 0));
		// The builder counts the rows of `data`, the context table, so the title reads "Row count:
		// 3".
		JComponent title = titleBuilder.buildDecorationComponent(components, data);

		String name = JobPdf.uniqueName("JobKreport");
		PrintRequestAttributeSet set = JobPdf.attributes(name);
		AbstractComponentPrinter[] printers = {
			new GenericComponentPrinter(title, "Title", GenericComponentPrinter.DONT_USE_IMAGE),
			DefaultComponentPrinterBuilder.buildNoCloneComponentPrinter(data, "Data", 0),
			DefaultComponentPrinterBuilder.buildNoCloneComponentPrinter(totals, "Totals", 0),
		};
		// The empty anonymous body makes the abstract list printer instantiable with these parts.
		AbstractComponentListPrinter report = new AbstractComponentListPrinter(printers, set, name, 24, 1) {
		};
		report.setGapPainter(new AbstractComponentListPrinter.StringGapPainter("gap text"));
		PrintManager.printPrintable(report, set);

		// Table cells may print with split glyph runs ("Tot al"), so spaces are dropped.
		String text = JobPdf.read(name).text.replace(" ", "");
		// The title must come before the first data row, and the last data row before the total.
		int titleAt = text.indexOf("Rowcount:3"), pensAt = text.indexOf("pens"), padsAt = text.indexOf("pads");
		int gapAt = text.indexOf("gaptext", pensAt), totalAt = text.indexOf("Total");
		assertTrue(text, titleAt >= 0 && titleAt < pensAt && padsAt < totalAt);
		// One gap text appears before the data (after the title), and another between the data and
		// the totals.
		assertTrue(text, text.indexOf("gaptext") < pensAt && padsAt < gapAt && gapAt < totalAt);
		assertTrue(text, text.substring(totalAt).contains("49"));
	}
}
