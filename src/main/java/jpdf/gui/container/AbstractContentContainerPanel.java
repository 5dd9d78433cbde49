package jpdf.gui.container;

import java.awt.LayoutManager;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;
import jpdf.manage.ResourceAdministrator;

/**
 * The base of the containers of content options (font, frame, offsets, color).
 */
public abstract class AbstractContentContainerPanel extends AbstractPrintOptionsContainerPanel {
	private final String optionsTitle;

	/**
	 * Creates a content container.
	 *
	 * @param title        the title of the panel.
	 * @param controllers  the controllers.
	 * @param optionsTitle the English title of the options sub-panel.
	 */
	public AbstractContentContainerPanel(String title, PrintOptionsController[] controllers, String optionsTitle) {
		super(title, controllers);
		this.optionsTitle = optionsTitle;
	}

	/**
	 * Creates the options sub-panel: a panel with the given layout and a
	 * titled border (localized when a locale is given).
	 *
	 * @param layout the layout of the panel.
	 * @param locale the locale of the title, or null for English.
	 */
	protected JPanel createOptionsPanel(LayoutManager layout, Locale locale) {
		JPanel panel = new JPanel(layout);
		String title = (locale == null)
				? optionsTitle
				: ResourceAdministrator.getLocalizedString(optionsTitle.toLowerCase(), optionsTitle);

		panel.setBorder(BorderFactory.createTitledBorder(title));
		return panel;
	}
}
