/*
 * Checks that dragging inside a scroll pane's view, once ScrollPaneMouseDragger.makeDraggable has
 * been applied, moves the viewport opposite to the mouse and leaves the view showing the dragger's
 * draggable cursor.
 */
package priritec.gui.mouse;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Dragging the view of a draggable scroll pane scrolls it against the drag.
 */
public class JobScrollPaneDragTest {

	@Test
	public void dragScrollsTheView() throws Exception {
		final JFrame frame = new JFrame("drag");
		try {
			SwingUtilities.invokeAndWait(() -> {
				JLabel view = new JLabel("large");
				// A 2000 by 2000 view inside a 400 by 400 frame is larger than the viewport, so
				// there is room to scroll in both directions.
				view.setPreferredSize(new Dimension(2000, 2000));
				JScrollPane scrollPane = new JScrollPane(view);
				ScrollPaneMouseDragger.makeDraggable(scrollPane);
				frame.add(scrollPane);
				frame.setSize(400, 400);
				frame.setVisible(true);

				long now = System.currentTimeMillis();
				view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, 300, 300, 1, false, MouseEvent.BUTTON1));
				// The mouse moves from (300, 300) to (250, 230), a change of (-50, -70), so the
				// view position should become (50, 70).
				view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, now, MouseEvent.BUTTON1_DOWN_MASK, 250, 230, 0, false, MouseEvent.NOBUTTON));
				view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, now, 0, 250, 230, 1, false, MouseEvent.BUTTON1));
				assertEquals(new Point(50, 70), scrollPane.getViewport().getViewPosition());
				assertEquals(view.getCursor(), new ScrollPaneMouseDragger(scrollPane).DRAGGABLE_CURSOR);
			});
		} finally {
			// Disposing in the finally block closes the frame on the event thread even when an
			// assertion fails.
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}
}
