package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.JCheckBox;

import jpdf.attribute.CoverPage;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Selects whether a cover (banner) page is printed in front of the job (<code>CoverPage</code>).
 */
public class CoverPagePanel extends AbstractPrintOptionsControllerPanel {
	private final JCheckBox coverPageCheckBox;

	/**
	 * Creates a cover page panel.
	 *
	 * @param locale the locale of the texts, or null for English.
	 */
	public CoverPagePanel(Locale locale) {
		super((locale == null) ? "Cover Page" : ResourceAdministrator.getLocalizedString("coverPage", "Cover Page"));
		coverPageCheckBox = new JCheckBox(getName());
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(coverPageCheckBox);
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		coverPageCheckBox.setSelected(CoverPage.isToPrintCoverPage(holder.getAttributeSet()));
	}

	public boolean updatePrintOptions(PrintInfoHolder holder) {
		// An explicit FALSE is written rather than removing the attribute, so an unchecked box
		// replaces an earlier TRUE.
		holder.getAttributeSet().add(coverPageCheckBox.isSelected() ? CoverPage.TRUE : CoverPage.FALSE);
		return true;
	}
}
