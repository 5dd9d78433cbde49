/*
 * Drives three input components on a shown frame and checks how they react to entries. The combo
 * box refuses a number outside 1 to 10 with a modal range message titled "Copies", and then
 * restores the previous value. The angle panel's slider updates both its spinner and its observer.
 * The range grid moves its selected group, and notifies its observer only when a call passes true.
 * Swing work runs on the event thread through invokeAndWait, and the modal message is triggered on
 * a separate thread so the test can find and close it.
 */
package priritec.gui.component.combo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import priritec.gui.component.input.AngleInputPanel;
import priritec.gui.component.select.NumberRangeSelectionGridPanel;

/**
 * A number typed outside the combo box's range is refused with the range message and the
 * previous value comes back; the angle input's slider keeps its spinner and observer in step; the
 * range grid moves its group and tells its observer only when asked.
 */
public class JobNumericInputTest {

	/**
	 * Depth-first search that returns the first component of the given type, looking at each child
	 * before that child's own descendants; it returns null if none is found.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			if (child instanceof Container && find((Container) child, type) != null) return find((Container) child, type);
		}
		return null;
	}

	@Test
	public void outOfRangeEntryIsRefusedAndAngleSliderDrivesSpinner() throws Exception {
		// One-element arrays let the lambdas on the event thread store the components and the
		// observed angle for the test thread.
		final NumericInputComboBox[] combo = new NumericInputComboBox[1];
		final AngleInputPanel[] angle = new AngleInputPanel[1];
		final int[] observedAngle = new int[1];
		final JFrame frame = new JFrame("numbers");
		try {
			SwingUtilities.invokeAndWait(() -> {
				// The listed values are 1, 2, 5 and 10, and the accepted range is 1 to 10.
				combo[0] = new NumericInputComboBox(new float[] {1, 2, 5, 10}, 1, 10, "Copies", true);
				combo[0].setErrorMessageTitle("Copies");
				// `<min>` and `<max>` are filled with the range bounds as floats, which gives
				// "Copies from 1.0 to 10.0.".
				combo[0].setRangeMessageTemplate("Copies from <min> to <max>.");
				combo[0].setValue(2);
				angle[0] = new AngleInputPanel(value -> observedAngle[0] = value, "Angle", new FlowLayout(), 45);
				frame.getContentPane().setLayout(new FlowLayout());
				frame.add(combo[0]);
				frame.add(angle[0]);
				frame.pack();
				frame.setVisible(true);
			});
			final JTextField field = (JTextField) combo[0].getEditor().getEditorComponent();

			// Enter on "50" from another thread, since the range message it opens is modal
			Thread enter = new Thread(() -> {
				field.setText("50");
				field.postActionEvent();
			});
			enter.start();
			JOptionPane message = null;
			// Polls the open windows every 100 ms, about ten seconds at most, for a showing dialog
			// titled "Copies" that holds a JOptionPane.
			for (int i = 0; i < 100 && message == null; i++) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing() && "Copies".equals(((JDialog) window).getTitle())) {
						message = find(window, JOptionPane.class);
					}
				}
				Thread.sleep(100);
			}
			assertNotNull("no range message", message);
			assertEquals("Copies from 1.0 to 10.0.", message.getMessage());
			final JOptionPane shown = message;
			// Disposing the dialog ends its modal wait, so the entering thread can return; the
			// join below checks that it did.
			SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(shown).dispose());
			enter.join(5000);
			assertFalse(enter.isAlive());
			// After the refusal the editor shows the previous value, 2, again and the value is
			// unchanged.
			assertEquals("2", field.getText());
			assertEquals(2f, combo[0].getValue(), 0f);

			// Seven is inside 1 to 10, so it is accepted without a message even though it is not
			// one of the listed values.
			SwingUtilities.invokeAndWait(() -> {
				field.setText("7");
				field.postActionEvent();
			});
			assertEquals(7f, combo[0].getValue(), 0f);

			// A single slider change must reach both the angle observer and the spinner.
			SwingUtilities.invokeAndWait(() -> find(angle[0], JSlider.class).setValue(90));
			assertEquals(90, observedAngle[0]);
			assertEquals(90, ((Number) find(angle[0], JSpinner.class).getValue()).intValue());
		} finally {
			// Disposed on the event thread, even when an assertion fails, so the frame does not
			// stay open for later tests.
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	@Test
	public void rangeGridMovesItsGroupAndTellsTheObserverOnlyWhenAsked() {
		final List<String> observed = new ArrayList<String>();
		// The observer records each notification, so an empty list proves that no call made with
		// false notified it.
		final NumberRangeSelectionGridPanel grid = new NumberRangeSelectionGridPanel(new NumberRangeSelectionGridPanel.SelectionObserver() {
			public void selectedValue(int value) {
				observed.add(String.valueOf(value));
			}

			public void selectedValueRange(int fromValue, int toValue) {
				observed.add(fromValue + "-" + toValue);
			}

			public void unselectedAllValues(int fromValue, int toValue) {
				observed.add("none");
			}
		}, 2);
		grid.setArrangement(10, 5);
		grid.selectCellRange(2, 3, false);
		grid.selectCellGroupNext(false);
		grid.selectCellGroupLast(false);
		// After moving to the last group, the selection is values 9 and 10.
		assertArrayEquals(new int[] {9, 10}, grid.getSelectedCellValueRange());
		assertEquals(new ArrayList<String>(), observed);
		// Passing true notifies the observer, which records the first group as the range "1-2".
		grid.selectCellGroupFirst(true);
		assertEquals(Arrays.asList("1-2"), observed);
		// leading empty cells do not count as values when a range past the last one is clipped
		grid.setPrefixEmptyCellCount(2);
		// The range 9 to 12 runs past the last value, so the selection stops at 10, the same as
		// without the empty cells.
		grid.selectCellRange(9, 12, false);
		assertArrayEquals(new int[] {9, 10}, grid.getSelectedCellValueRange());
	}
}
