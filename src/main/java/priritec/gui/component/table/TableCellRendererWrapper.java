package priritec.gui.component.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Wraps the header renderer of a table (the target renderer) and renders the header cells
 * through it.
 **/

public class TableCellRendererWrapper implements TableCellRenderer {
	private final TableCellRenderer targetRenderer;

	/**
	 * Wraps the default header renderer of the specified table.
	 **/
	public TableCellRendererWrapper(JTable table) {
		// The header's default renderer is taken once, on construction; a renderer set on the
		// header later is not followed.
		targetRenderer = table.getTableHeader().getDefaultRenderer();
	}

	/**
	 * Returns the wrapped renderer.
	 **/
	public TableCellRenderer getTargetRenderer() {
		return targetRenderer;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Passes every argument through unchanged and returns the target's own component.
		return targetRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
