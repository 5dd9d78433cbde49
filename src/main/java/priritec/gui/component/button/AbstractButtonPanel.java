/*
 * Base panel for rows of buttons. Its static helpers build a JButton with a title, one listener
 * and an optional fixed size. getButtons collects the panel's direct JButton children so that a
 * title or tooltip can enable or disable one button. Subclasses do the layout, and one that nests
 * its buttons in another container overrides getButtons. An optional associated dialog lets
 * HideParentButtonEventListener hide that dialog when a button fires.
 */
package priritec.gui.component.button;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import priritec.gui.constant.ButtonConstant;
import priritec.gui.utility.UIUtility;

public abstract class AbstractButtonPanel extends JPanel {
	public static final Dimension DEFAULT_BUTTON_SIZE = ButtonConstant.BIG_BUTTON_SIZE;
	public static final Dimension DEFAULT_ICON_SIZE = ButtonConstant.SMALL_ICON_BUTTON_SIZE;

	private JDialog dialog = null;

	public AbstractButtonPanel() {}
	public AbstractButtonPanel(JDialog associatedDialog) {
		dialog = associatedDialog;
	}

	public static JButton createBigButton(String title, ActionListener listeners) {
		return createButton(title, listeners, ButtonConstant.BIG_BUTTON_SIZE);
	}
	public static JButton createButton(String title, ActionListener listeners, Dimension size) {
		JButton button = new JButton(title);

		// A null size leaves the button at its natural size.
		if (size != null) UIUtility.setFixedSize(button, size);
		button.addActionListener(listeners);
		return button;
	}
	public static JButton createMediumButton(String title, ActionListener listeners) {
		return createButton(title, listeners, ButtonConstant.MEDIUM_BUTTON_SIZE);
	}
	public static JButton createSmallButton(String title, ActionListener listeners) {
		return createButton(title, listeners, ButtonConstant.SMALL_BUTTON_SIZE);
	}

	// Getters
	public JButton[] getButtons() {
		return getButtonsInContainer(this);
	}
		/**
		 * Looks only at direct children, in container order; buttons inside nested containers are
		 * not found here.
		 */
		public static JButton[] getButtonsInContainer(Container container) {
			Component[] containedComponents = container.getComponents();
			Component element = null;
			Vector v = new Vector(6);
			for (int i = 0; i < containedComponents.length; i++) {
			element = containedComponents[i];
				if (element instanceof JButton) v.add((JButton) element);
			}
			return (JButton[]) v.toArray(new JButton[v.size()]);
	}

	// Setters
		public void setButtonEnabled(String buttonTitle, boolean alterable) {
			JButton[] buttons = getButtons();

			for (int i = 0; i < buttons.length; i++) {
				// Titles are compared by content, and a null argument matches buttons without
				// a title.
				if (Objects.equals(buttonTitle, buttons[i].getText())) {
					buttons[i].setEnabled(alterable);
					// Only the first button with a matching title is changed; any duplicates keep
					// their state.
					break;
				}
			}
		}
	public void setEnabled(boolean alterable) {
		JButton[] buttons = getButtons();

		// Enables or disables the panel itself and each button that getButtons finds.
		super.setEnabled(alterable);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setEnabled(alterable);
	}
	}
		public void setIconButtonEnabled(String toolTipHolding, boolean alterable, boolean complyBorder) {
			JButton[] buttons = getButtons();

			for (int i = 0; i < buttons.length; i++) {
				// Tooltips are compared by content, and a null argument matches buttons without
				// a tooltip.
				if (Objects.equals(toolTipHolding, buttons[i].getToolTipText())) {
					buttons[i].setEnabled(alterable);
					// With complyBorder, the border is painted only while the button is enabled.
					if (complyBorder) buttons[i].setBorderPainted(alterable);
					break;
				}
		}
	}

	static JDialog getDialog(AbstractButtonPanel panel) {
		return panel.dialog;
	}

	protected class HideParentButtonEventListener implements ActionListener {
		protected HideParentButtonEventListener() {
			// Empty
		}
		public void actionPerformed(ActionEvent evt) {
			// A panel built without a dialog makes this listener do nothing.
			if (AbstractButtonPanel.getDialog(AbstractButtonPanel.this) != null) AbstractButtonPanel.getDialog(AbstractButtonPanel.this).setVisible(false);
		}
	}
}
