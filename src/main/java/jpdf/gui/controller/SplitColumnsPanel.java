package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.JCheckBox;

import jpdf.attribute.SplitColumns;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Selects whether table columns may be split across pages (<code>SplitColumns</code>).
 */
public class SplitColumnsPanel extends AbstractPrintOptionsControllerPanel {
	private final JCheckBox splitCheckBox;

	/**
	 * Creates a split-columns panel.
	 *
	 * @param locale the locale of the texts, or null for English.
	 */
	public SplitColumnsPanel(Locale locale) {
		super((locale == null) ? "Split Columns" : ResourceAdministrator.getLocalizedString("splitColumns", "Split Columns"));
		splitCheckBox = new JCheckBox(getName());
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(splitCheckBox);
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		// Only an identical SplitColumns.TRUE checks the box; a missing entry reads as not split.
		splitCheckBox.setSelected(holder.getAttributeSet().get(SplitColumns.class) == SplitColumns.TRUE);
	}

	public boolean updatePrintOptions(PrintInfoHolder holder) {
		// FALSE is written explicitly rather than removing the entry, so it replaces any earlier
		// value.
		holder.getAttributeSet().add(splitCheckBox.isSelected() ? SplitColumns.TRUE : SplitColumns.FALSE);
		return true;
	}
}
