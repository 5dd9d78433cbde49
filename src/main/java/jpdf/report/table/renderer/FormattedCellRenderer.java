package jpdf.report.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.Format;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** A cell renderer that shows a cell's value through a {@link Format},
 *  with a fixed background, foreground and font for all the cells it renders.
 *  A value left null takes the table's own.
*/
public class FormattedCellRenderer extends DefaultTableCellRenderer {

	private Color cellBackgroundColor = null;
	private Font cellFont = null;
	private Color cellForegroundColor = null;
	private Format cellFormat = null;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass applies the selection and table colors first. The fixed colors set
		// afterwards override them, even for selected cells.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (cellBackgroundColor != null) super.setBackground(cellBackgroundColor);
		if (cellForegroundColor != null) super.setForeground(cellForegroundColor);
		if (cellFont != null) setFont(cellFont);

		// One renderer component is reused for every cell, so the fixed colors, font and format
		// apply to all cells it renders.
		return (this);
	}

	public void setCellBackgroundColor(Color background) { cellBackgroundColor = background; }

	public void setCellFont(Font font) { cellFont = font; }

	public void setCellForegroundColor(Color foreground) { cellForegroundColor = foreground; }

	public void setCellFormat(Format format) { cellFormat = format; }

	/** Show the value formatted by the cell format, if one is set and the value is not null.
	*/
	protected void setValue(Object value) {
		// The superclass calls this while rendering, so the format applies to every cell. A Format
		// given a value type it cannot handle throws IllegalArgumentException.
		if (cellFormat != null && value != null)
			setText(cellFormat.format(value));
		else
			super.setValue(value);
	}

}
