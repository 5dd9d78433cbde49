/*
 * Creates a styled editor around a JTextPane and swaps in a fresh document. It inserts text and
 * bolds it, then runs the actions bound to Ctrl+Z and Ctrl+Y. Undo must first remove the style
 * edit and then the insertion, and redo must restore them in the original order.
 */
package priritec.gui.component.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

import org.junit.Test;

/**
 * Ctrl+Z and Ctrl+Y in the styled editor undo and redo text and style edits of the document the
 * editor currently shows.
 */
public class StyledEditorUndoRedoTest {

	private static void press(JTextPane pane, int keyCode) {
		// Looks up the binding for the key with the Ctrl modifier in the pane's focused input map
		// and runs that action directly.
		Object actionKey = pane.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(keyCode, InputEvent.CTRL_DOWN_MASK));
		pane.getActionMap().get(actionKey).actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
	}

	private static boolean isBold(DefaultStyledDocument doc) {
		return StyleConstants.isBold(doc.getCharacterElement(0).getAttributes());
	}

	@Test
	public void undoAndRedoTextAndStyleEditsOfTheSwappedInDocument() throws Exception {
		JTextPane pane = new JTextPane();
		StyledEditorPanel editor = new StyledEditorPanel(null, pane, false);
		DefaultStyledDocument doc = new DefaultStyledDocument();
		// The edits below are made on the swapped-in document, so undo works only if that
		// document's edits are the ones tracked.
		editor.setStyledDocument(doc);

		doc.insertString(0, "Hello", null);
		pane.select(0, 5);
		// "Font-Bold" is the StyledEditorKit action name for toggling bold on the current
		// selection, here offsets 0 to 5.
		pane.getActionMap().get("Font-Bold").actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
		assertTrue(isBold(doc));

		// Undo works newest first: the bold edit goes first and the text stays.
		press(pane, KeyEvent.VK_Z);
		assertFalse(isBold(doc));
		assertEquals("Hello", doc.getText(0, doc.getLength()));
		press(pane, KeyEvent.VK_Z);
		assertEquals("", doc.getText(0, doc.getLength()));
		// A third undo finds nothing left to undo, and the test goes on without it failing.
		press(pane, KeyEvent.VK_Z);

		// Redo replays in the original order: the insertion first, then the bold style.
		press(pane, KeyEvent.VK_Y);
		assertEquals("Hello", doc.getText(0, doc.getLength()));
		press(pane, KeyEvent.VK_Y);
		assertTrue(isBold(doc));
	}
}
