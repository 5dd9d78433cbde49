/*
 * Finds the actions bound to the Down and Enter keys in the button's focused input map and runs
 * them directly, so no real focus or key events are needed. It checks that each opens the popup
 * menu. All of it runs on the event thread, inside a visible frame.
 */
package priritec.gui.component.popupmenu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Down key, and with hitEnterToShowPopup also the Enter key, shows the button's popup menu.
 */
public class PopupMenuButtonKeyTest {

	private static void press(PopupMenuButton button, int keyCode) {
		// Resolves the key binding as Swing would for an unmodified keystroke. If the key is
		// unbound, get returns null and the call below fails with NullPointerException.
		Object key = button.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(keyCode, 0));
		button.getActionMap().get(key).actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, null));
	}

	@Test
	public void downAndEnterKeysShowThePopup() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				PopupMenuButton button = new PopupMenuButton("Log", true);
				button.addPopupMenuItem(new AbstractAction() { public void actionPerformed(ActionEvent e) { } }, "Clear");
				JFrame frame = new JFrame();
				try {
					frame.add(button);
					frame.pack();
					// The frame is shown because the popup needs a showing invoker to appear
					// relative to.
					frame.setVisible(true);

					press(button, KeyEvent.VK_DOWN);
					assertTrue(button.isPopupVisible());
					// The popup is hidden between presses, so the second check proves that Enter
					// opened it on its own.
					button.hidePopup();
					assertFalse(button.isPopupVisible());
					press(button, KeyEvent.VK_ENTER);
					assertTrue(button.isPopupVisible());
					button.hidePopup();
				}
				finally {
					frame.dispose();
				}
			}
		});
	}
}
