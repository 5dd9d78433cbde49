/*
 * Builds the standard Ok/Cancel style button row for dialogs. Each overload passes its arguments
 * into the four-argument form, filling in the medium button size, the labels "Ok" and "Cancel" (or
 * a custom approve label in place of "Ok") and a flow layout unless box is true. The one listener
 * is attached to every button, so it must tell the buttons apart, for example by action command,
 * which defaults to the label.
 */
package priritec.gui.component.button;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import priritec.gui.constant.ButtonConstant;

public final class ButtonPanelFactory {
	public static final Dimension DEFAULT_DIALOG_BUTTON_SIZE = ButtonConstant.MEDIUM_BUTTON_SIZE;

	//Static
		public static AbstractButtonPanel buildDialogButtonPanel(ActionListener listeners) {
			return buildDialogButtonPanel(listeners, DEFAULT_DIALOG_BUTTON_SIZE, defaultLabels(), false);
	}
	public static AbstractButtonPanel buildDialogButtonPanel(ActionListener listeners, boolean box) {
		return buildDialogButtonPanel(listeners, DEFAULT_DIALOG_BUTTON_SIZE, defaultLabels(), box);
	}
		public static AbstractButtonPanel buildDialogButtonPanel(ActionListener listeners, String approveText, boolean box) {
			return buildDialogButtonPanel(listeners, DEFAULT_DIALOG_BUTTON_SIZE, labelsWithOkText(approveText), box);
		}
	public static AbstractButtonPanel buildDialogButtonPanel(ActionListener listeners, Dimension gridSize, boolean box) {
		return buildDialogButtonPanel(listeners, gridSize, defaultLabels(), box);
	}
		public static AbstractButtonPanel buildDialogButtonPanel(ActionListener listeners, Dimension gridSize, String approveText, boolean box) {
			return buildDialogButtonPanel(listeners, gridSize, labelsWithOkText(approveText), box);
	}
		public static AbstractButtonPanel buildDialogButtonPanel(ActionListener listeners, boolean ok, boolean cancel, boolean apply) {
			String[] titles = buildButtonLabels(ok, cancel, apply);
			return buildDialogButtonPanel(listeners, DEFAULT_DIALOG_BUTTON_SIZE, titles, false);
		}
		public static AbstractButtonPanel buildDialogButtonPanel(ActionListener listeners, boolean ok, boolean cancel, boolean apply, boolean box) {
			String[] titles = buildButtonLabels(ok, cancel, apply);
			return buildDialogButtonPanel(listeners, DEFAULT_DIALOG_BUTTON_SIZE, titles, box);
		}
		public static AbstractButtonPanel buildDialogButtonPanel(ActionListener listeners, Dimension gridSize, boolean ok, boolean cancel, boolean apply, boolean box) {
			return buildDialogButtonPanel(listeners, gridSize, buildButtonLabels(ok, cancel, apply), box);
	}
	public static AbstractButtonPanel buildDialogButtonPanel(ActionListener listeners, Dimension gridSize, String[] titles, boolean box) {
		// The cast gives both branches of the conditional the common panel type.
		return box ? (AbstractButtonPanel) new HorizontalBoxButtonPanel(listeners, titles, gridSize) :
			new HorizontalButtonPanel(listeners, titles, gridSize);
	}

	//Private methods...
	private static String[] defaultLabels() {
		return new String[] {"Ok", "Cancel"};
	}
	private static String[] labelsWithOkText(String approveText) {
		return new String[] {approveText, "Cancel"};
	}
	/**
	 * Counts the selected buttons, then fills the labels in the fixed order Ok, Cancel, Apply.
	 * Example: ok=true, cancel=false, apply=true gives size 2 and {"Ok", "Apply"}. All false gives
	 * an empty array and so a panel with no buttons.
	 */
	private static String[] buildButtonLabels(boolean ok, boolean cancel, boolean apply) {
		int size = 0;
		String[] names = null;
		int i = 0;

		if (ok) {
			++size;
		}
		if (cancel) {
			++size;
		}
		if (apply) {
			++size;
		}
		names = new String[size];
		i = 0;
		if (ok) {
			names[i] = "Ok";
			++i;
	}
		if (cancel) {
			names[i] = "Cancel";
			++i;
		}
		if (apply) {
			names[i] = "Apply";
			++i;
		}
		return names;
	}
}
