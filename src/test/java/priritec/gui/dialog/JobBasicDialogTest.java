/*
 * Runs every step on the event thread under one owner frame. It presses Escape on two basic
 * dialogs that differ only in their close operation, then checks which one is disposed and which
 * is merely hidden. It then builds a process status dialog and checks that its progress bar starts
 * indeterminate and then shows the given value and message.
 */
package priritec.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import priritec.system.manage.IconRetriever;

/**
 * Escape removes a basic dialog (disposing or hiding it by its close operation), and the
 * process status dialog shows the progress it is given.
 */
public class JobBasicDialogTest {

	/**
	 * Escape is bound on the root pane for any focused descendant. Running the bound action
	 * directly means no component needs focus.
	 */
	private static void pressEscape(BasicDialog dialog) {
		JRootPane root = dialog.getRootPane();
		Object key = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		root.getActionMap().get(key).actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED, null));
	}

	@Test
	public void escapeRemovesAndStatusShowsProgress() throws Exception {
		final JFrame frame = new JFrame("owner");
		SwingUtilities.invokeAndWait(() -> {
			try {
				BasicDialog disposing = new BasicDialog(frame, "disposing", new Dimension(200, 100), false, JDialog.DISPOSE_ON_CLOSE);
				// setVisible must return here for the rest of the test to run on the event thread.
				disposing.setVisible(true);
				pressEscape(disposing);
				// DISPOSE_ON_CLOSE releases the native resources, so the dialog is no longer
				// displayable.
				assertFalse(disposing.isDisplayable());

				BasicDialog hiding = new BasicDialog(frame, "hiding", new Dimension(200, 100), false, JDialog.HIDE_ON_CLOSE);
				hiding.setVisible(true);
				pressEscape(hiding);
				assertFalse(hiding.isVisible());
				// HIDE_ON_CLOSE only hides the dialog and keeps it displayable, so it is disposed
				// by hand.
				assertTrue(hiding.isDisplayable());
				hiding.dispose();

				ProcessStatusDisplayDialog status = new ProcessStatusDisplayDialog("Printing", 300, 0, IconRetriever.getPrintIcon());
				try {
					assertTrue(status.isShowing());
					JProgressBar bar = (JProgressBar) find(status.getContentPane(), JProgressBar.class);
					// The bar stays indeterminate until the first progress value arrives.
					assertTrue(bar.isIndeterminate());
					status.updateProgress("Page 1", 30);
					status.incrementProgress("Page 2", 30);
					assertFalse(bar.isIndeterminate());
					// Setting 30 and then incrementing by 30 gives 60. The bar string shows the
					// most recent message.
					assertEquals(60, bar.getValue());
					assertEquals("Page 2", bar.getString());
				} finally {
					status.dispose();
				}
			} finally {
				frame.dispose();
			}
		});
	}

	/**
	 * Depth-first search that returns the first descendant of the given type, or null.
	 */
	private static java.awt.Component find(java.awt.Container container, Class<?> type) {
		for (java.awt.Component child : container.getComponents()) {
			if (type.isInstance(child)) return child;
			if (child instanceof java.awt.Container && find((java.awt.Container) child, type) != null) return find((java.awt.Container) child, type);
		}
		return null;
	}
}
