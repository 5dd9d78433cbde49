package jpdf.printer.swing;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Copies the properties that make up the look of a component from the original component to
 * the copy that is printed.
 */
public class SwingPropertyCopier
{
	protected SwingPropertyCopier()
	{
	}

	/**
	 * Copies font, colours, border, opacity, enabled state, tool tip, name and size.
	 */
	public static void copyComponentVisibleProperties(JComponent from, JComponent to)
	{
		// The font, the border and, for labels, the icons are assigned, so the original and the
		// copy share those objects.
		to.setFont(from.getFont());
		to.setForeground(from.getForeground());
		to.setBackground(from.getBackground());
		to.setBorder(from.getBorder());
		to.setOpaque(from.isOpaque());
		to.setEnabled(from.isEnabled());
		to.setToolTipText(from.getToolTipText());
		to.setName(from.getName());
		// Size and preferred size are copied so that the copy lays out and paints at the
		// original's size.
		to.setSize(from.getSize());
		to.setPreferredSize(from.getPreferredSize());
	}

	/**
	 * Copies the component properties plus text, icons, alignment and text position of a label.
	 */
	public static void copyLabelVisibleProperties(JLabel from, JLabel to)
	{
		// The component properties are copied first, and the label's own properties are then set
		// on top.
		copyComponentVisibleProperties(from, to);
		to.setText(from.getText());
		to.setIcon(from.getIcon());
		to.setDisabledIcon(from.getDisabledIcon());
		to.setIconTextGap(from.getIconTextGap());
		to.setHorizontalAlignment(from.getHorizontalAlignment());
		to.setVerticalAlignment(from.getVerticalAlignment());
		to.setHorizontalTextPosition(from.getHorizontalTextPosition());
		to.setVerticalTextPosition(from.getVerticalTextPosition());
	}
}
