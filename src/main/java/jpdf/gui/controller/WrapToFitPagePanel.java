package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.JCheckBox;

import jpdf.attribute.WrapToFitPage;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Selects whether text is wrapped to the page width (<code>WrapToFitPage</code>).
 */
public class WrapToFitPagePanel extends AbstractPrintOptionsControllerPanel {
	private final JCheckBox wrapCheckBox;

	/**
	 * Creates a wrap-to-fit panel.
	 *
	 * @param locale the locale of the texts, or null for English.
	 */
	public WrapToFitPagePanel(Locale locale) {
		super((locale == null) ? "Wrap To Fit Page" : ResourceAdministrator.getLocalizedString("wrapToFitPage", "Wrap To Fit Page"));
		wrapCheckBox = new JCheckBox(getName());
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(wrapCheckBox);
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		// WrapToFitPage.isToWrap decides how the set reads, including when it has no such entry.
		wrapCheckBox.setSelected(WrapToFitPage.isToWrap(holder.getAttributeSet()));
	}

	public boolean updatePrintOptions(PrintInfoHolder holder) {
		// FALSE is written explicitly rather than removing the entry, so it replaces any earlier
		// value.
		holder.getAttributeSet().add(wrapCheckBox.isSelected() ? WrapToFitPage.TRUE : WrapToFitPage.FALSE);
		return true;
	}
}
