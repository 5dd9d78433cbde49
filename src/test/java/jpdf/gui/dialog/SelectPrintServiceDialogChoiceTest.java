/*
 * Opens a non-modal select-print-service dialog with no service given. In one event-thread block
 * it picks the default service by name in the dialog's combo box and presses OK. The dialog
 * reports no service before the pick, and after OK both the action flag and the selected service
 * reflect it.
 */
package jpdf.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The select-print-service dialog hands back the service the user picks.
 */
public class SelectPrintServiceDialogChoiceTest {
	private SelectPrintServiceDialog dialog;

	@Test
	public void handsBackThePickedService() throws Exception {
		final PrintService service = PrintServiceLookup.lookupDefaultPrintService();

		SwingUtilities.invokeAndWait(() -> {
			dialog = new SelectPrintServiceDialog((java.awt.Frame)null, "Select", null,
					new HashPrintRequestAttributeSet(), null, DocFlavor.SERVICE_FORMATTED.PRINTABLE,
					new SelectPrintServiceDialog.Options(false));
			// The dialog is kept from changing the default print service, and made non-modal so
			// setVisible returns inside invokeAndWait.
			dialog.setToUpdateDefaultPrintService(false);
			dialog.setModal(false);
			dialog.setVisible(true);
			// No service is reported before the user picks one.
			assertNull(dialog.getPrintService());

			JComboBox services = find(dialog.getContentPane(), JComboBox.class);
			// Items are matched by toString against the service name; if several items share that
			// name, the last one is selected.
			for (int i = 0; i < services.getItemCount(); i++) {
				if (services.getItemAt(i).toString().equals(service.getName()))
					services.setSelectedIndex(i);
			}
			assertEquals(service, dialog.getPrintService());
			// OK is searched for only among the children of the content pane's direct children,
			// two levels down, not in the whole tree.
			for (Component c : dialog.getContentPane().getComponents()) {
				if (c instanceof Container) {
					for (Component b : ((Container)c).getComponents()) {
						if (b instanceof JButton && "OK".equals(((JButton)b).getText()))
							((JButton)b).doClick();
					}
				}
			}
		});

		assertTrue(dialog.isActionButtonPressed());
		assertEquals(service, dialog.getSelectedPrintService());
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	/**
	 * Depth-first search that returns the first component of the type, or null when there is none.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container)c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
