/*
 * Opens a non-modal print dialog over a set holding Letter, landscape, a printable area, fit to 2
 * by 3 pages and a file destination. It checks both how the dialog shows these and what it writes
 * back. The printable area is given in portrait paper terms, and the margin spinners show it
 * turned for landscape. A second test enters a margin too large for the page and checks that the
 * spinner keeps its old value and that Cancel leaves the set unchanged. Components are found by
 * name, by button text, or by the label set for them.
 */
package jpdf.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.gui.component.MeasurementSpinner;
import jpdf.manage.ResourceAdministrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import priritec.gui.component.spinner.NumericSpinner;

/**
 * The print dialog shows the options of an attribute set and hands back the
 * changed set and service; a margin that leaves no printable area is refused.
 */
public class PrintDialogOptionsTest {
	/**
	 * Tolerance for float comparisons in inches.
	 */
	private static final float DELTA = 0.001f;

	private PrintService service;
	private PrintRequestAttributeSet attributes;
	private PrintDialog dialog;
	private File folder;

	@Before
	public void openDialog() throws Exception {
		// With inches set, spinner values compare directly with the set's inch figures.
		ResourceAdministrator.setMediaSizeUnitsInches();
		service = PrintServiceLookup.lookupDefaultPrintService();
		assertNotNull("a default print service", service);
		// The destination files are only compared as paths and URIs, never written.
		folder = new File(System.getProperty("java.io.tmpdir"), "jpdf-gui-dialog-test");
		folder.mkdirs();

		attributes = new HashPrintRequestAttributeSet();
		// Letter is 8.5 by 11 inches, so the area below, at x 1 and y 0.5 and 6 by 8.5 in size,
		// leaves 8.5 - 1 - 6 = 1.5 on the right and 11 - 0.5 - 8.5 = 2 at the bottom.
		attributes.add(MediaSizeName.NA_LETTER);
		attributes.add(OrientationRequested.LANDSCAPE);
		// portrait paper margins: left 1, top 0.5, right 1.5, bottom 2 inches
		attributes.add(new MediaPrintableArea(1f, 0.5f, 6f, 8.5f, MediaPrintableArea.INCH));
		attributes.add(new FitToPages(2, 3));
		attributes.add(FitToPagesSelected.TRUE);
		attributes.add(new Destination(new File(folder, "before.prn").toURI()));

		SwingUtilities.invokeAndWait(() -> {
			dialog = new PrintDialog((java.awt.Frame)null, "Print", null, attributes, service,
					DocFlavor.SERVICE_FORMATTED.PRINTABLE, false);
			// The dialog is kept from changing the default print service, and made non-modal so
			// setVisible returns inside invokeAndWait.
			dialog.setToUpdateDefaultPrintService(false);
			dialog.setModal(false);
			dialog.setVisible(true);
		});
	}

	@After
	public void closeDialog() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	@Test
	public void showsTheSetAndHandsBackTheChangedSetAndService() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// shown: landscape page margins of the portrait area, fit 2 x 3, print to file
			assertTrue(button(JRadioButton.class, "Landscape").isSelected());
			// In landscape, the top shows the portrait left margin (1), the left shows the
			// portrait bottom (2), the right shows the portrait top (0.5) and the bottom shows the
			// portrait right (1.5).
			assertEquals(1f, margin("Top").getFloatValue(), DELTA);
			assertEquals(2f, margin("Left").getFloatValue(), DELTA);
			assertEquals(0.5f, margin("Right").getFloatValue(), DELTA);
			assertEquals(1.5f, margin("Bottom").getFloatValue(), DELTA);
			// The label texts include their padding spaces and must match exactly.
			assertEquals(2, labeledSpinner(" Wide   ").getValue());
			assertEquals(3, labeledSpinner(" High").getValue());
			assertTrue(button(JCheckBox.class, "Print to file").isSelected());
			assertEquals(new File(folder, "before.prn").getPath(), fileField().getText());

			// the user changes them
			button(JRadioButton.class, "Portrait").doClick();
			// The top margin is changed after the switch to portrait.
			margin("Top").setValue(Float.valueOf(0.75f));
			labeledSpinner(" Wide   ").setValue(Integer.valueOf(3));
			fileField().setText(new File(folder, "after.prn").getPath());
			button(javax.swing.JButton.class, "OK").doClick();
		});

		assertTrue(dialog.isActionButtonPressed());
		assertSame(service, dialog.getSelectedPrintService());
		assertSame(OrientationRequested.PORTRAIT, attributes.get(OrientationRequested.class));
		MediaPrintableArea area = (MediaPrintableArea)attributes.get(MediaPrintableArea.class);
		// The area is read as x, y, width and height. It matches margins of left 2, top 0.75,
		// right 0.5 and bottom 1.5 on the portrait page: width 8.5 - 2 - 0.5 = 6 and height 11 -
		// 0.75 - 1.5 = 8.75.
		float[] inches = area.getPrintableArea(MediaPrintableArea.INCH);
		assertEquals(2f, inches[0], DELTA);
		assertEquals(0.75f, inches[1], DELTA);
		assertEquals(6f, inches[2], DELTA);
		assertEquals(8.75f, inches[3], DELTA);
		FitToPages fit = (FitToPages)attributes.get(FitToPages.class);
		assertEquals(3, fit.getWidth());
		assertEquals(3, fit.getHeight());
		// The fit choice stays selected with its width raised from 2 to 3.
		assertSame(FitToPagesSelected.TRUE, attributes.get(FitToPagesSelected.class));
		// The typed path comes back as its absolute file URI.
		assertEquals(new File(folder, "after.prn").getAbsoluteFile().toURI(),
				((Destination)attributes.get(Destination.class)).getURI());
	}

	@Test
	public void refusesAMarginOutsideThePrintableArea() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// 10.6 inches of left margin leave no width on an 11 inch landscape page with a 0.5 inch right margin
			margin("Left").setValue(Float.valueOf(10.6f));
			// 11 - 10.6 - 0.5 = -0.1 inches of width, so the spinner keeps its previous value of
			// 2.
			assertEquals(2f, margin("Left").getFloatValue(), DELTA);
			button(javax.swing.JButton.class, "Cancel").doClick();
		});
		// After Cancel, no action is recorded and the set still holds the original area and
		// orientation.
		assertFalse(dialog.isActionButtonPressed());
		assertEquals(new MediaPrintableArea(1f, 0.5f, 6f, 8.5f, MediaPrintableArea.INCH),
				attributes.get(MediaPrintableArea.class));
		assertSame(OrientationRequested.LANDSCAPE, attributes.get(OrientationRequested.class));
	}

	//--------------------------------------------------------------------------

	private MeasurementSpinner margin(String name) {
		// Margin spinners are found by their component name, not by a label.
		for (Component c : all(dialog.getContentPane())) {
			if (c instanceof MeasurementSpinner && name.equals(c.getName()))
				return (MeasurementSpinner)c;
		}
		throw new AssertionError("no margin spinner " + name);
	}

	private <T extends AbstractButton> T button(Class<T> type, String text) {
		for (Component c : all(dialog.getContentPane())) {
			if (type.isInstance(c) && text.equals(((AbstractButton)c).getText()))
				return type.cast(c);
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Starts at the component the label is set for and climbs through its parents to the enclosing
	 * NumericSpinner, so a label set for the spinner's inner editor still finds the spinner.
	 */
	private NumericSpinner labeledSpinner(String labelText) {
		Component field = labelFor(labelText);
		while (!(field instanceof NumericSpinner))
			field = field.getParent();
		return (NumericSpinner)field;
	}

	private JTextField fileField() {
		return (JTextField)labelFor("File:");
	}

	/**
	 * Returns what the first label with exactly this text is set for.
	 */
	private Component labelFor(String labelText) {
		for (Component c : all(dialog.getContentPane())) {
			if (c instanceof JLabel && labelText.equals(((JLabel)c).getText()))
				return ((JLabel)c).getLabelFor();
		}
		throw new AssertionError("no label " + labelText);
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
