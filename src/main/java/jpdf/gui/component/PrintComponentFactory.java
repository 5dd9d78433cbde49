package jpdf.gui.component;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import priritec.gui.component.spinner.ValueSpinner;

/**
 * Static helpers that build the labeled components of the print options panels.
 */
public class PrintComponentFactory {

	/**
	 * Only static helpers; no instances are made.
	 */
	private PrintComponentFactory() {}

	/**
	 * Builds a panel with the label above the component.
	 *
	 * @param label              the label text.
	 * @param component          the labeled component.
	 * @param keepPreferredWidth true to keep the component at its preferred width
	 *                           (spinners), false to stretch it over the panel width.
	 * @return the panel.
	 */
	public static JPanel buildTopLabeledComponentPanel(String label, JComponent component,
			boolean keepPreferredWidth) {
		// The 2-pixel vertical gap separates the label from the component below it.
		JPanel panel = new JPanel(new BorderLayout(0, 2));
		JLabel jLabel = new JLabel(label);

		setLabelFor(jLabel, component);
		panel.add(jLabel, BorderLayout.NORTH);
		if (keepPreferredWidth) {
			// BorderLayout.CENTER would stretch the component over the panel width; the
			// left-aligned FlowLayout wrapper keeps it at its preferred width.
			JPanel componentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			componentPanel.add(component);
			panel.add(componentPanel, BorderLayout.CENTER);
		}
		else {
			panel.add(component, BorderLayout.CENTER);
		}
		return panel;
	}

	/**
	 * Lays out a labeled component in the target panel: beside the label
	 * when more than one element fits in a row, below it otherwise.
	 *
	 * @param target         the panel that receives the label and component.
	 * @param title          the label text.
	 * @param elementsPerRow the number of elements per row.
	 * @param component      the labeled component.
	 * @param gap            the gap between label and component.
	 */
	public static void arrangeLabeledComponentContents(JPanel target, String title,
			int elementsPerRow, JComponent component, int gap) {
		// A colon is appended only when missing, so "Size" and "Size:" both give "Size:".
		JLabel label = new JLabel(title.endsWith(":") ? title : title + ":");

		setLabelFor(label, component);
		target.setLayout(new BorderLayout(gap, gap));
		// With more than one element per row the label sits to the left of the component;
		// otherwise it sits above it.
		target.add(label, (elementsPerRow > 1) ? BorderLayout.WEST : BorderLayout.NORTH);
		target.add(component, BorderLayout.CENTER);
	}

	/**
	 * Spinners get their editable text field as the label target, so the label's mnemonic focuses
	 * the field. A plain JSpinner must use a JSpinner.DefaultEditor, or the cast throws
	 * ClassCastException.
	 */
	private static void setLabelFor(JLabel label, JComponent component) {
		if (component instanceof ValueSpinner) {
			label.setLabelFor(((ValueSpinner)component).getEditorField());
		}
		else if (component instanceof JSpinner) {
			label.setLabelFor(((JSpinner.DefaultEditor)((JSpinner)component).getEditor()).getTextField());
		}
		else {
			label.setLabelFor(component);
		}
	}
}
