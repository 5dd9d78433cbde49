package jpdf.report.decoration;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The base of the builders of a title printed as a header or footer of a report.
 *  The title is a label placed in a row of three parts (the space left of the label,
 *  the label, the space right of it) that share out the width by the given
 *  left, center and right weights: (0, 1, 0) gives the label the whole width,
 *  (1, 0, 1) centers it, (0, 0, 1) puts it at the left and (1, 0, 0) at the right.
*/
public abstract class AbstractReportTitleBuilder {

	private final boolean header;
	private final TitleOptions options;

	public AbstractReportTitleBuilder(boolean header, TitleOptions options) {
		this.header = header;
		this.options = options;
	}

	public AbstractReportTitleBuilder(boolean header, Color background, Font font, int left, int center, int right) {
		this(header, new TitleOptions(background, font, left, center, right));
	}

	/** Build the title component for the given list of report components.
	 *  @param components the components of the report.
	 *  @param contextComponent the component the title belongs to.
	*/
	public abstract JComponent buildDecorationComponent(ArrayList components, JComponent contextComponent);

	/** Return true if the title is placed before its component, false if after it. */
	public boolean isHeader() { return (header); }

	/** Build a panel showing the label with the title options.
	*/
	protected JComponent buildTitlePanel(String label) {
		// A null background leaves the panel transparent.
		JPanel panel = new JPanel(new GridBagLayout());
		if (options.background != null)
			panel.setBackground(options.background);
		else
			panel.setOpaque(false);

		JLabel title = new JLabel(label);
		if (options.font != null) title.setFont(options.font);

		// Spare width is split among the three cells in proportion to their weights. If all three
		// weights are 0, GridBagLayout centers the whole group.
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		// Horizontal fill stretches the label across its cell when the center weight gives it
		// spare width.
		c.fill = GridBagConstraints.HORIZONTAL;

		c.gridx = 0;
		c.weightx = options.left;
		// A zero-width strut takes up no room of its own; only its weight gives it space.
		panel.add(Box.createHorizontalStrut(0), c);

		c.gridx = 1;
		c.weightx = options.center;
		panel.add(title, c);

		c.gridx = 2;
		c.weightx = options.right;
		panel.add(Box.createHorizontalStrut(0), c);

		return (panel);
	}

}
