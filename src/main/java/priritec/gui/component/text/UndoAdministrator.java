package priritec.gui.component.text;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Records the edits of a text component's document and undoes them on Ctrl+Z and redoes them on
 * Ctrl+Y while the component has the focus. The observer is told after each undo and redo.
 * The administrator listens to the document the component has on construction; whoever swaps
 * the document moves the listener.
 */
@SuppressWarnings("serial")
public class UndoAdministrator extends UndoManager {

	/**
	 * Is told each time the administrator has undone or redone an edit.
	 */
	public interface UndoRedoObserver {

		void undone();

		void redone();
	}

	private final UndoRedoObserver observer;

	private final boolean ignoringStyleChanges;


/**
 * @param textComponent the component whose edits are undone and redone
 * @param observer the observer told after each undo and redo
 * @param ignoringStyleChanges whether changes of attributes only (no text inserted or removed)
 *        are left out of the undo history
 */
public UndoAdministrator(JTextComponent textComponent, UndoRedoObserver observer, boolean ignoringStyleChanges) {

	this.observer = observer;
	this.ignoringStyleChanges = ignoringStyleChanges;
	// Only the document present now is listened to; after the component's document is swapped,
	// later edits go unrecorded until the listener is moved.
	textComponent.getDocument().addUndoableEditListener(this);
	// WHEN_FOCUSED bindings act only while the component owns the focus. Putting "Undo" and "Redo"
	// into the action map replaces any actions already bound under those names.
	textComponent.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), "Undo");
	textComponent.getActionMap().put("Undo", new UndoAction());
	textComponent.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), "Redo");
	textComponent.getActionMap().put("Redo", new RedoAction());
}

@Override
public void undoableEditHappened(UndoableEditEvent e) {

	// Attribute-only edits arrive as CHANGE events. Dropping them keeps Ctrl+Z stepping through
	// text edits, but those style changes cannot be undone at all.
	if(ignoringStyleChanges && e.getEdit() instanceof DocumentEvent
			&& ((DocumentEvent) e.getEdit()).getType() == DocumentEvent.EventType.CHANGE) return;
	super.undoableEditHappened(e);
}

private class UndoAction extends AbstractAction {

	public void actionPerformed(ActionEvent e) {

		// UndoManager.undo throws CannotUndoException when nothing is left, and the observer is
		// told only after an edit was really undone.
		if(canUndo()) {

			undo();
			observer.undone();
		}
	}
}

private class RedoAction extends AbstractAction {

	public void actionPerformed(ActionEvent e) {

		// Same guard as for undo: redo throws CannotRedoException when nothing is left to redo.
		if(canRedo()) {

			redo();
			observer.redone();
		}
	}
}
}
