package jpdf.printer.swing;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Sets the column widths of tables that are printed.
 */
public class PrintTableUtility
{
	protected PrintTableUtility()
	{
	}

	/**
	 * Gives each column of <code>to</code> the width of the column of <code>from</code> at the
	 * same index (as far as both have columns).
	 */
	public static void copyColumnWidths(JTable from, JTable to)
	{
		final TableColumnModel fromModel = from.getColumnModel();
		// Only the leading columns both tables have are copied; the extra columns of either table
		// keep their widths.
		final int count = Math.min(fromModel.getColumnCount(), to.getColumnModel().getColumnCount());
		final int[] widths = new int[count];
		for (int i = 0; i < count; i++)
		{
			widths[i] = fromModel.getColumn(i).getWidth();
		}
		setColumnWidths(to, widths);
	}

	/**
	 * Sets the width (and preferred width) of each column to the width at its index, as far as
	 * there are columns and widths.
	 */
	public static void setColumnWidths(JTable table, int[] widths)
	{
		final TableColumnModel model = table.getColumnModel();
		final int count = Math.min(model.getColumnCount(), widths.length);
		for (int i = 0; i < count; i++)
		{
			final TableColumn column = model.getColumn(i);
			// The preferred width is set as well, so doLayout below does not size the column back
			// from its old preferred width.
			column.setPreferredWidth(widths[i]);
			column.setWidth(widths[i]);
		}
		table.doLayout();
	}
}
