/*
 * Lays the buttons out left to right in one horizontal Box. Glue pads both ends so the row stays
 * centred, and a fixed strut separates neighbours. Because the buttons sit inside the Box and not
 * in the panel, getButtons looks in the panel's first child.
 */
package priritec.gui.component.button;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;

public class HorizontalBoxButtonPanel extends AbstractButtonPanel {
	public static final int DEFAULT_GAP = 10;

	//Creation
	public HorizontalBoxButtonPanel(ActionListener listeners, String[] buttonTitles) {
		this(listeners, buttonTitles, DEFAULT_BUTTON_SIZE, DEFAULT_GAP);
	}
		public HorizontalBoxButtonPanel( ActionListener listeners,
																 String[] buttonTitles,
																 Dimension gridSize) {
			this(listeners, buttonTitles, gridSize, DEFAULT_GAP);
	}
	public HorizontalBoxButtonPanel( ActionListener listeners,
																 String[] buttonTitles,
																 Dimension gridSize,
																 int gap) {
			layoutButtons(buttonTitles, listeners, gridSize, gap);
	}

	//Getters...
	public JButton[] getButtons() {
		// Relies on the Box being the panel's first component, which layoutButtons ensures by
		// adding nothing else.
		return getButtonsInContainer((Box) getComponents()[0]);
		}

	// Puts the buttons in a horizontal box, centred by glue and separated by the gap
	private void layoutButtons(String[] buttonTitles, ActionListener listeners, Dimension gridSize, int gap) {
		Box comp = Box.createHorizontalBox();
		int last = buttonTitles.length - 1;

		comp.add(Box.createGlue());
		// Example: three titles give glue, button, strut, button, strut, button, glue. An empty
		// array leaves only the two glues.
		for(int i = 0; i <= last; i++) {
			comp.add(createButton(buttonTitles[i], listeners, gridSize));

			if (i < last) comp.add(Box.createHorizontalStrut(gap));
		}
		comp.add(Box.createGlue());

	add(comp);
}
		}
