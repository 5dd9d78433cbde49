/*
 * Shows a color popup combo, a target label and a color-and-transparency input together in a real
 * frame. It opens the popup and imitates a mouse click on one swatch of its grid. It then checks
 * that the popup closes and that the picked color is both selected and painted as the label's
 * background. Finally it changes the transparency combo inside the input and checks that the
 * observer and the getter report the same value.
 */
package priritec.gui.component.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import priritec.gui.component.combo.PercentageInputComboBox;
import priritec.gui.component.input.ColorTransparencyInputPanel;

/**
 * A colour picked with the mouse in the popup grid goes to the component that listens,
 * and the colour and transparency input reports a new transparency to its observer.
 */
public class JobColorPopupSelectionTest {

	/**
	 * Depth-first search that returns the first descendant of the given type, or null.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			if (child instanceof Container && find((Container) child, type) != null) return find((Container) child, type);
		}
		return null;
	}

	@Test
	public void gridPickColorsTheTargetAndTransparencyIsReported() throws Exception {
		// One-element arrays carry values out of the lambdas and the anonymous observer, which can
		// only capture effectively final locals.
		final float[] transparency = new float[1];
		final ColorSelectionPopupPanel[] popup = new ColorSelectionPopupPanel[1];
		final ColorTransparencyInputPanel[] input = new ColorTransparencyInputPanel[1];
		final JLabel target = new JLabel("target");
		final JFrame frame = new JFrame("colors");
		try {
			SwingUtilities.invokeAndWait(() -> {
				popup[0] = new ColorSelectionPopupPanel(Color.RED);
				// The label is registered to have its background set to each color picked in the
				// popup.
				popup[0].addComponentBackgroundActionListener(target);
				input[0] = new ColorTransparencyInputPanel(new ColorTransparencyInputPanel.ColorChangeObserver() {
					public void transparencyChanged(float value) {
						transparency[0] = value;
					}

					// Color changes are ignored; only the transparency is recorded.
					public void colorChanged(Color color) {
					}
				}, "Fill", new FlowLayout(), new Color[] {Color.RED, Color.BLUE}, 0, 0.5f);
				frame.getContentPane().setLayout(new FlowLayout());
				frame.add(popup[0]);
				frame.add(target);
				frame.add(input[0]);
				frame.pack();
				frame.setVisible(true);
			});
			// the popup opens under its combo once the frame is on the screen
			for (int i = 0; i < 50 && !popup[0].isShowing(); i++) Thread.sleep(100);
			// Robot needs a real screen. waitForIdle drains the event queue so the frame is fully
			// shown before the popup is positioned under the combo.
			new java.awt.Robot().waitForIdle();
			SwingUtilities.invokeAndWait(() -> popup[0].showPopup());
			assertTrue(popup[0].isPopupVisible());

			// the mouse enters the third swatch of the grid and is released on it
			SwingUtilities.invokeAndWait(() -> {
				Component cell = ((Container) popup[0].POPUP_COMPONENT).getComponent(2);
				for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
					// Enter, press and release are sent in the order a real click produces, with
					// button 1 and one click, at point 5,5 inside the cell.
					cell.dispatchEvent(new MouseEvent(cell, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
				}
			});
			// A release on a swatch both closes the popup and selects that swatch.
			assertFalse(popup[0].isPopupVisible());
			assertNotEquals(Color.RED, popup[0].getSelectedColor());
			assertEquals(popup[0].getSelectedColor(), target.getBackground());

			// Only the percentage combo is changed. The observer callback and getTransparency must
			// agree, within a float tolerance.
			SwingUtilities.invokeAndWait(() -> find(input[0], PercentageInputComboBox.class).setSelectedIndex(3));
			assertEquals(0.75f, transparency[0], 1e-6f);
			assertEquals(0.75f, input[0].getTransparency(), 1e-6f);
		} finally {
			// Disposing on the event thread releases the frame even when an assertion fails.
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}
}
