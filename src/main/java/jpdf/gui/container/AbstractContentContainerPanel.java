package jpdf.gui.container;

import java.awt.LayoutManager;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;

/**
 * The base of the containers of content options (font, frame, offsets, color).
 */
public abstract class AbstractContentContainerPanel extends AbstractPrintOptionsContainerPanel {
	private final String optionsName;

	/**
	 * Creates a content container.
	 *
	 * @param title       the title of the panel.
	 * @param controllers the controllers.
	 * @param optionsName the name of the options sub-panel.
	 */
	public AbstractContentContainerPanel(String title, PrintOptionsController[] controllers, String optionsName) {
		// The title passed up is this container's name, which the options sub-panel shows as its
		// border; optionsName only names that sub-panel.
		super(title, controllers);
		this.optionsName = optionsName;
	}

	/**
	 * Creates the options sub-panel: a panel with the given layout, named
	 * by the options name and bordered with the title of this container
	 * (which the locale-aware constructors of the subclasses localize).
	 *
	 * @param layout the layout of the panel.
	 * @param locale the locale of the texts, or null for English.
	 */
	protected JPanel createOptionsPanel(LayoutManager layout, Locale locale) {
		JPanel panel = new JPanel(layout);

		panel.setName(optionsName);
		panel.setBorder(BorderFactory.createTitledBorder(getName()));
		return panel;
	}
}
