package jpdf.report.table;

import javax.swing.JTable;

/** The JTable base for the tables of a report.
*/
public class ReportTable extends JTable {

	/** Create a table of the given row and column count, with empty cells.
	*/
	public ReportTable(int rows, int columns) { super(rows, columns); }

}
