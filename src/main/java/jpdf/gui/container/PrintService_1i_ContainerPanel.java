package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.PrintService;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.AbstractPrintServiceSelectorPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * Selects the print service among printer icons.
 */
public class PrintService_1i_ContainerPanel extends AbstractPrintOptionsContainerPanel {

	/**
	 * Creates the panel with English texts.
	 *
	 * @see #PrintService_1i_ContainerPanel(Locale, PrintService, boolean)
	 */
	public PrintService_1i_ContainerPanel(PrintService printService, boolean smallIcons) {
		this(null, printService, smallIcons);
	}

	/**
	 * Creates the panel.
	 *
	 * @param locale       the locale of the texts, or null for English.
	 * @param printService the service shown as selected at first.
	 * @param smallIcons   true for small icons, two per row; large icons are four per row.
	 */
	public PrintService_1i_ContainerPanel(Locale locale, PrintService printService, boolean smallIcons) {
		// Small icons get two per row, large icons four. The given service is only the initial
		// selection; the icon selector is this panel's only controller.
		super((locale == null) ? "Print Service" : ResourceAdministrator.getLocalizedString("printService", "Print Service"),
				new PrintOptionsController[] {
					new AbstractPrintServiceSelectorPanel.IconLayout(locale, printService, smallIcons ? 2 : 4, smallIcons) });
		setLayout(new BorderLayout());
		setBorder(EMPTY_BORDER);
		addPrintOptionDisplayComponents();
	}
}
