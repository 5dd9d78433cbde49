/*
 * Checks the static column statistics of StatisticsTable on a four-row table. Total, average,
 * minimum and maximum take only the numeric cells and skip nulls, so the average divides by the
 * count of numbers, not of rows. When a row filter is set, only the rows it shows are used. A
 * column with no numbers gives null for all four statistics.
 */
package jpdf.report.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

public class ReportStatisticsTableTest {

	/**
	 * In column 1 the numbers are 2, 4.5 and -1, with one null; column 2 holds only nulls and the
	 * string "n/a".
	 */
	private static JTable dataTable() {
		Object[][] rows = {
			{ "a", Integer.valueOf(2), null },
			{ "b", null, null },
			{ "c", Float.valueOf(4.5f), "n/a" },
			{ "d", Integer.valueOf(-1), null },
		};
		return new JTable(rows, new Object[] { "Name", "Amount", "Note" });
	}

	@Test
	public void columnStatisticsSkipTheEmptyCell() {
		JTable table = dataTable();
		assertEquals(5.5f, StatisticsTable.computeColumnTotal(table, 1).floatValue(), 0.0001f);
		// The null cell is not counted, so the average is 5.5 / 3 and not 5.5 / 4.
		assertEquals(5.5f / 3, StatisticsTable.computeColumnAverage(table, 1).floatValue(), 0.0001f);
		assertEquals(-1f, StatisticsTable.computeColumnMinimum(table, 1).floatValue(), 0.0001f);
		assertEquals(4.5f, StatisticsTable.computeColumnMaximum(table, 1).floatValue(), 0.0001f);
	}

	@Test
	public void columnStatisticsFollowTheRowsThatAFilterShows() {
		JTable table = dataTable();
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(table.getModel());
		// The regex keeps rows "a", "b" and "d" and hides "c", which removes 4.5 from the Amount
		// column.
		sorter.setRowFilter(RowFilter.regexFilter("[abd]", 0));
		table.setRowSorter(sorter);
		assertEquals(1f, StatisticsTable.computeColumnTotal(table, 1).floatValue(), 0.0001f);
		// Visible numbers 2 and -1 give a total of 1 and an average of 1 / 2 = 0.5, since row "b"
		// is null.
		assertEquals(0.5f, StatisticsTable.computeColumnAverage(table, 1).floatValue(), 0.0001f);
		assertEquals(-1f, StatisticsTable.computeColumnMinimum(table, 1).floatValue(), 0.0001f);
		assertEquals(2f, StatisticsTable.computeColumnMaximum(table, 1).floatValue(), 0.0001f);
	}

	@Test
	public void columnWithoutNumbersGivesNull() {
		JTable table = dataTable();
		// Neither nulls nor the string "n/a" count as numbers, so each statistic is null rather
		// than zero.
		assertNull(StatisticsTable.computeColumnTotal(table, 2));
		assertNull(StatisticsTable.computeColumnAverage(table, 2));
		assertNull(StatisticsTable.computeColumnMinimum(table, 2));
		assertNull(StatisticsTable.computeColumnMaximum(table, 2));
	}
}
