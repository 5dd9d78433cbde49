/*
 * Lays the buttons out in a centred FlowLayout. The single-title constructors tie the panel to a
 * dialog and use a listener that hides that dialog when the button is pressed.
 */
package priritec.gui.component.button;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class HorizontalButtonPanel extends AbstractButtonPanel {
	// Creation...
	public HorizontalButtonPanel( ActionListener listeners,
																String[] buttonTitles) {

		this(listeners, buttonTitles, DEFAULT_BUTTON_SIZE);
	}
		public HorizontalButtonPanel( ActionListener listeners,
																String[] buttonTitles,
																Dimension gridSize) {

		this.layoutButtons(buttonTitles, listeners, gridSize);
	}
	public HorizontalButtonPanel( JDialog associatedDialog,
																String buttonTitle) {

		this(associatedDialog, buttonTitle, DEFAULT_BUTTON_SIZE);
	}
		public HorizontalButtonPanel( JDialog associatedDialog,
																String buttonTitle,
																Dimension buttonSize) {

		// Stores the dialog so that the hiding listener, which reads it when an action fires, can
		// find it.
		super(associatedDialog);
		this.layoutButtons(
			new String[]{ buttonTitle },
			new HideParentButtonEventListener(),
			buttonSize);
	}

		private void layoutButtons( String[] buttonTitles,
																ActionListener listeners,
																Dimension gridSize) {

			// Centres the buttons with a 20-pixel gap between them and 8 pixels vertically;
			// FlowLayout wraps them onto a new row when the width runs out.
			setLayout(new FlowLayout(FlowLayout.CENTER, 10 + 10, 8));
		for (int i = 0; i < buttonTitles.length; i++) {
			this.add(this.createButton(buttonTitles[i], listeners, gridSize));
		}
	}
}
