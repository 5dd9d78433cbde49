package jpdf.gui.container;

import java.util.Locale;

import javax.print.PrintService;

import jpdf.gui.controller.AbstractPrintServiceSelectorPanel;

/**
 * The "General" tab of the print dialog that selects the print service by icon.
 */
public class General_2i_ContainerPanel extends General_2_ContainerPanel {

	/**
	 * Creates the tab with English texts.
	 *
	 * @see #General_2i_ContainerPanel(Locale, PrintService, boolean, boolean, int, boolean)
	 */
	public General_2i_ContainerPanel(PrintService printService, boolean includeFileDestination,
			boolean includeFitOrScale, int iconsPerRow, boolean smallIcons) {
		this(null, printService, includeFileDestination, includeFitOrScale, iconsPerRow, smallIcons);
	}

	/**
	 * Creates the tab.
	 *
	 * @param locale                 the locale of the texts, or null for English.
	 * @param printService           the service shown as selected at first.
	 * @param includeFileDestination true to offer printing to a file.
	 * @param includeFitOrScale      true to offer fit-to-pages or scale.
	 * @param iconsPerRow            the number of printer icons per row.
	 * @param smallIcons             true for small icons.
	 */
	public General_2i_ContainerPanel(Locale locale, PrintService printService, boolean includeFileDestination,
			boolean includeFitOrScale, int iconsPerRow, boolean smallIcons) {
		// Every constructor ends here with an IconLayout selector, so the cast in
		// setPrinterIconColCountToFit always holds.
		super(locale, new AbstractPrintServiceSelectorPanel.IconLayout(locale, printService, iconsPerRow, smallIcons),
				includeFileDestination, includeFitOrScale);
	}

	/**
	 * Sets as many printer icon columns as fit in the current width.
	 */
	public void setPrinterIconColCountToFit() {
		((AbstractPrintServiceSelectorPanel.IconLayout)getPrintServiceSelector()).setColumnCountToFit();
	}
}
