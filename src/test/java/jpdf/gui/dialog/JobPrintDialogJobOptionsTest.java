/*
 * In a non-modal print dialog, sets Number-Up, page frame, the long date format, a cover page and
 * printing to a PNG file. It first presses OK with an empty file name, then fills in a file and
 * checks the set and the selected service. The refusal comes as an option pane dialog, so that OK
 * is queued with invokeLater, which leaves the test thread free to poll for the message. The
 * accepted OK runs inside invokeAndWait. Components are found by button text, by the File: label,
 * or by a combo box item.
 */
package jpdf.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.NumberUp;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jpdf.attribute.CoverPage;
import jpdf.attribute.FileDestinationType;
import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.attribute.PageFrame;

import org.junit.After;
import org.junit.Test;

/**
 * The print dialog's Number-Up and Job Options tabs (with the cover page) and printing to an image file;
 * an empty destination is refused, then the changed set and service come back.
 */
public class JobPrintDialogJobOptionsTest {
	/**
	 * Disposed on the event thread after each test.
	 */
	private PrintDialog dialog;

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	@Test
	public void returnsNumberUpJobOptionsAndImageFile() throws Exception {
		final PrintService service = PrintServiceLookup.lookupDefaultPrintService();
		final PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		// Only the URI of this file is compared later.
		final File png = new File(System.getProperty("java.io.tmpdir"), "jobl-dialog.png");
		set.add(MediaSizeName.NA_LETTER);
		SwingUtilities.invokeAndWait(() -> {
			dialog = new PrintDialog((java.awt.Frame)null, "Print", null, set, service,
				DocFlavor.SERVICE_FORMATTED.PRINTABLE, true);
			dialog.setToUpdateDefaultPrintService(false);
			dialog.setModal(false);
			dialog.setVisible(true);

			// The 4 button sets four pages per sheet, and the third tab's title then shows that
			// count.
			button("4").doClick();
			JTabbedPane tabs = find(dialog.getContentPane(), JTabbedPane.class);
			assertTrue(tabs.getTitleAt(2).contains("(4)"));
			button("Page Frame").doClick();
			button("Long").doClick();
			button("Cover Page").doClick();
			button("Print to file").doClick();
			// The file type combo is found by holding a PNG Image File item, and that item is then
			// selected by index.
			JComboBox types = find(dialog.getContentPane(), JComboBox.class, "PNG Image File");
			for (int i = 0; i < types.getItemCount(); i++) {
				if ("PNG Image File".equals(types.getItemAt(i).toString()))
					types.setSelectedIndex(i);
			}
			// Clears the file name so that the first OK meets an empty destination.
			fileField().setText("");
		});

		// an empty destination is refused with a message
		SwingUtilities.invokeLater(() -> button("OK").doClick());
		// awaitMessage returns once the message dialog shows; disposing it ends the message so the
		// OK handler can go on.
		JDialog message = awaitMessage();
		SwingUtilities.invokeAndWait(() -> message.dispose());
		// An empty task waits until every event queued before it, including the rest of the OK
		// handling, has run.
		SwingUtilities.invokeAndWait(() -> { });
		// The refused OK records no action and leaves the dialog showing.
		assertFalse(dialog.isActionButtonPressed());
		assertTrue(dialog.isShowing());

		SwingUtilities.invokeAndWait(() -> {
			fileField().setText(png.getPath());
			button("OK").doClick();
		});
		// With a file name filled in, the same OK is accepted and the dialog writes the chosen
		// options into the set.
		assertTrue(dialog.isActionButtonPressed());
		assertSame(service, dialog.getSelectedPrintService());
		assertEquals(new NumberUp(4), set.get(NumberUp.class));
		assertSame(FileDestinationType.PNG_IMAGE_FILE, set.get(FileDestinationType.class));
		// The destination is the absolute file URI of the typed path.
		assertEquals(png.getAbsoluteFile().toURI(), ((Destination)set.get(Destination.class)).getURI());
		assertTrue(((PageFrame)set.get(PageFrame.class)).getValue());
		// The Long button sets the date format whose string form is long.
		assertEquals("long", set.get(HeaderFooterDateFormat.class).toString());
		assertSame(CoverPage.TRUE, set.get(CoverPage.class));
	}

	/**
	 * Returns the first button in depth-first order whose text is exactly the one given, so if two
	 * buttons share a text the earlier one wins.
	 */
	private AbstractButton button(String text) {
		for (Component c : all(dialog.getContentPane())) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
				return (AbstractButton)c;
		}
		throw new AssertionError("no " + text);
	}

	/**
	 * The file field is whatever the File: label is set for, cast to a text field.
	 */
	private JTextField fileField() {
		for (Component c : all(dialog.getContentPane())) {
			if (c instanceof JLabel && "File:".equals(((JLabel)c).getText()))
				return (JTextField)((JLabel)c).getLabelFor();
		}
		throw new AssertionError("no file field");
	}

	/**
	 * With an item given, a match must also be a combo box that holds that item; hasItem compares
	 * each entry's toString with it.
	 */
	private static <T> T find(Container container, Class<T> type, String... item) {
		for (Component c : all(container)) {
			if (type.isInstance(c) && (item.length == 0 || hasItem((JComboBox)c, item[0])))
				return type.cast(c);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static boolean hasItem(JComboBox box, String item) {
		for (int i = 0; i < box.getItemCount(); i++) {
			if (item.equals(box.getItemAt(i).toString()))
				return true;
		}
		return false;
	}

	/** Waits for a shown option pane dialog. */
	private static JDialog awaitMessage() throws InterruptedException {
		// Up to 100 tries, 100 ms apart, for a showing dialog whose content holds a JOptionPane.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()
						&& all(((JDialog)window).getContentPane()).stream().anyMatch(c -> c instanceof JOptionPane))
					return (JDialog)window;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message shown");
	}

	/**
	 * Depth-first list of every descendant, each parent before its children.
	 */
	private static java.util.List<Component> all(Container container) {
		java.util.List<Component> list = new java.util.ArrayList<Component>();
		for (Component c : container.getComponents()) {
			list.add(c);
			if (c instanceof Container)
				list.addAll(all((Container)c));
		}
		return list;
	}
}
