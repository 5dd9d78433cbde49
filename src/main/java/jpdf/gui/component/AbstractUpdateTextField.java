package jpdf.gui.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * A text field that calls {@link #updated()} when Enter is pressed and
 * when it loses the focus.
 */
public abstract class AbstractUpdateTextField extends JTextField implements FocusLossUpdatable {
	/**
	 * Creates a field with the given number of columns.
	 *
	 * @param columns the number of columns.
	 */
	public AbstractUpdateTextField(int columns) {
		// Enter and focus loss both commit, so pressing Enter and then leaving the field calls
		// updated() twice with the same text; updated() must tolerate that.
		super(columns);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lostFocus();
			}
		});
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				lostFocus();
			}
		});
	}

	// doc inherited from FocusLossUpdatable
	public void lostFocus() {
		updated();
	}

	/**
	 * Called when the text of this field is committed.
	 */
	protected abstract void updated();
}
