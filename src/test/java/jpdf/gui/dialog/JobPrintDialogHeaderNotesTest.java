/*
 * Opens a real, non-modal print dialog, selects its Job Options tab, types the start of the left
 * header note and focuses that field. It then clicks the Page Number tool button and OK, and reads
 * the resulting PageHeadNotes back from the attribute set. The marker is clicked only after the
 * field owns keyboard focus or about five seconds have passed.
 */
package jpdf.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jpdf.attribute.PageHeaderAttribute;
import jpdf.attribute.PageHeadNotes;
import jpdf.gui.controller.PageHeadNotesPanel;

import org.junit.Test;

/**
 * A header note entered in the print dialog's Job Options tab, with a marker
 * inserted by the marker tool bar, comes back as PageHeadNotes in the set.
 */
public class JobPrintDialogHeaderNotesTest {
	/**
	 * Kept in fields so that the event-thread lambdas can assign them and the test thread can read
	 * them.
	 */
	private PrintDialog dialog;
	private JTextField left;

	@Test
	public void headerNoteWithPageMarkerComesBackInTheSet() throws Exception {
		final PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		attributes.add(MediaSizeName.NA_LETTER);

		SwingUtilities.invokeAndWait(() -> {
			dialog = new PrintDialog((java.awt.Frame)null, "Print", null, attributes,
					PrintServiceLookup.lookupDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, false);
			// The dialog is kept from changing the default print service, and made non-modal so
			// setVisible returns inside invokeAndWait.
			dialog.setToUpdateDefaultPrintService(false);
			dialog.setModal(false);
			dialog.setVisible(true);
			// Selects the Job Options tab by its title so that its components are showing.
			JTabbedPane tabs = (JTabbedPane)first(dialog.getContentPane(), JTabbedPane.class, null);
			for (int i = 0; i < tabs.getTabCount(); i++) {
				if ("Job Options".equals(tabs.getTitleAt(i)))
					tabs.setSelectedIndex(i);
			}
			// The first text field inside the header notes panel is taken as the left note.
			left = (JTextField)first((Container)first(dialog.getContentPane(), PageHeadNotesPanel.class, null), JTextField.class, null);
			left.setText("Page ");
			left.requestFocusInWindow();
		});
		try {
			// Polls up to 50 times, 100 ms apart, for the field to own keyboard focus, since a
			// focus request completes later.
			for (int i = 0; i < 50 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != left; i++)
				Thread.sleep(100);
			// The marker and OK clicks share one event-thread block, so the marker is in the field
			// before the dialog writes the set.
			SwingUtilities.invokeAndWait(() -> {
				((AbstractButton)first(dialog.getContentPane(), AbstractButton.class, "Page Number")).doClick();
				((AbstractButton)first(dialog.getContentPane(), JButton.class, "OK")).doClick();
			});
			assertTrue(dialog.isActionButtonPressed());
			PageHeadNotes notes = (PageHeadNotes)attributes.get(PageHeaderAttribute.class);
			// The page marker follows the typed text, and the second note, never filled in, comes
			// back as an empty string.
			assertEquals("Page [-p-]", notes.getArrayElementValue(0));
			assertEquals("", notes.getArrayElementValue(1));
		}
		finally {
			// The dialog is disposed even when an assertion fails.
			SwingUtilities.invokeAndWait(() -> dialog.dispose());
		}
	}

	/** The first component of the type, with the button tool tip or text given (or any when null). */
	private static Component first(Container container, Class<?> type, String text) {
		// Whenever text is non-null, both casts assume that a component of the type is a button.
		for (Component c : all(container)) {
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton)c).getToolTipText())
					|| text.equals(((AbstractButton)c).getText())))
				return c;
		}
		// Throwing rather than returning null makes a missing component fail with its type and
		// text.
		throw new AssertionError("no " + type.getSimpleName() + " " + text);
	}

	/**
	 * Depth-first list of every descendant, each parent before its children.
	 */
	private static List<Component> all(Container container) {
		List<Component> list = new ArrayList<Component>();
		for (Component c : container.getComponents()) {
			list.add(c);
			if (c instanceof Container)
				list.addAll(all((Container)c));
		}
		return list;
	}
}
