package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.AbstractPrintServiceSelectorPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * Selects the print service from a combo box.
 */
public class PrintService_1_ContainerPanel extends AbstractPrintOptionsContainerPanel {

	public PrintService_1_ContainerPanel() {
		this(null);
	}

	/**
	 * Creates the panel.
	 *
	 * @param locale the locale of the texts, or null for English.
	 */
	public PrintService_1_ContainerPanel(Locale locale) {
		// The combo box selector is the only controller; a null locale keeps the English title.
		super((locale == null) ? "Print Service" : ResourceAdministrator.getLocalizedString("printService", "Print Service"),
				new PrintOptionsController[] { new AbstractPrintServiceSelectorPanel.ComboBoxLayout(locale) });
		setLayout(new BorderLayout());
		setBorder(EMPTY_BORDER);
		// Adds that single controller's display to this panel without a border.
		addPrintOptionDisplayComponents();
	}
}
