package jpdf.gui.controller;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The base of the controllers that offer their choice as a group of radio buttons.
 */
public abstract class AbstractRadioButtonPanel extends AbstractPrintOptionsControllerPanel {
	private final ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Empty until a list is set, so the index lookups return -1 instead of failing.
	 */
	private JRadioButton[] buttonList = new JRadioButton[0];

	/**
	 * Creates a panel with the given title.
	 *
	 * @param title the title of the panel.
	 */
	public AbstractRadioButtonPanel(String title) {
		super(title);
	}

	/**
	 * Lays out the buttons in one row and records them as the button list.
	 *
	 * @param buttons the radio buttons.
	 * @return the panel holding the buttons.
	 */
	protected JPanel createRowRadioButtonsPanel(JRadioButton[] buttons) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, DEFAULT_HORIZONTAL_GAP, 0));

		for (int i = 0; i < buttons.length; i++) {
			panel.add(buttons[i]);
		}
		// The buttons are not put in the button group here; that is left to the caller.
		setButtonList(buttons);
		return panel;
	}

	protected ButtonGroup getButtonGroup() {
		return buttonGroup;
	}

	protected JRadioButton[] getButtonList() {
		return buttonList;
	}

	protected void setButtonList(JRadioButton[] buttons) {
		buttonList = buttons;
	}

	/**
	 * Returns the index of a button in the button list, or -1.
	 */
	protected int getButtonIndex(JRadioButton button) {
		for (int i = 0; i < buttonList.length; i++) {
			// Compares identity, so only the very button object in the list matches.
			if (buttonList[i] == button)
				return i;
		}
		return -1;
	}

	/**
	 * Returns the index of the selected button, or -1 if none is selected.
	 */
	protected int getSelectedButtonIndex() {
		for (int i = 0; i < buttonList.length; i++) {
			// The first selected button wins if several are selected.
			if (buttonList[i].isSelected())
				return i;
		}
		return -1;
	}
}
