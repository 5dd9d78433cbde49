package priritec.gui.mouse;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

import priritec.system.manage.BasicResourceManager;

/**
 * Handles swapping out the cursor, and keeping track of where the
 * drag began.
 */
public abstract class AbstractMouseDragger extends MouseInputAdapter {
/*
 * Fields
 */
// Cursors
public final Cursor DRAGGABLE_CURSOR =                            BasicResourceManager.createDraggableCursor();
/**
 * These are instance fields, so each dragger builds its own cursors.
 */
public final Cursor DRAGGING_CURSOR =                             BasicResourceManager.createDraggingCursor();

// Drag functionality
private final Point lastPoint =                                   new Point();
private boolean dragging =                                        false;

/*
 * MouseListener implementation
 */
/**
 * Passes the mouse movement since the last point to handleDrag.
 * Tracks movement in screen coordinates.
 */
public void mouseDragged(MouseEvent event) {
   // Align Lines
   Point currentPoint =                   null;
   // dx and dy are measured in screen coordinates, so they stay correct while the view moves under
   // the pointer as it scrolls.
   int dx =                               0;
   int dy =                               0;

   // If not dragging, do nothing
   if (!isDragging()) {
      // Drags that began with a button other than the left one are ignored, because pressing sets
      // dragging false.
      return;
   }

   // Get current location
   currentPoint =                         SwingUtilities.convertPoint(
                                             (Component)event.getSource(),
                                             event.getX(),  event.getY(),
                                             null);

   // Calculate movement since the last point
   dx =                                   (currentPoint.x  -  lastPoint.x);
   dy =                                   (currentPoint.y  -  lastPoint.y);

   // Move only if the point changed
   boolean moveOnXTrack =                 ((currentPoint != null)  &&  (dx != 0));
   boolean moveOnYTrack =                 ((currentPoint != null)  &&  (dy != 0));

   if (moveOnXTrack  ||  moveOnYTrack) {
      // lastPoint only advances after a real move, so each delta is measured from the last point
      // that was handled.
      handleDrag(dx, dy);
      lastPoint.x =                       currentPoint.x;
      lastPoint.y =                       currentPoint.y;
   }

   // Consume event
   event.consume();
}

/**
 * Any press, of any button, resets the dragging state, so a right click ends left-button dragging.
 */
public void mousePressed(MouseEvent event) {
   // Align Line
   boolean leftClicked =                  (event.getButton() == MouseEvent.BUTTON1);

   // Record where began, and
   // Show sign that dragging
   if (leftClicked) {
      // The press point must be stored before the first drag event, or the first delta would be
      // measured from a stale point.
      recordPressPoint(event);

      ((Component)event.getSource()).setCursor(
          DRAGGING_CURSOR);
   }

   // Handle state of dragging
   setDragging(leftClicked);
}

/**
 * Dragging is not cleared on release. A drag without a new press stays blocked only if that press
 * was not a left click.
 */
public void mouseReleased(MouseEvent event) {
   // Show sign that could be dragged
   if (isDragging()) {
      ((Component)event.getSource()).setCursor(
          DRAGGABLE_CURSOR);
   }
}

/*
 * Abstract methods
 */
/**
 * Handles a drag by the given distance.
 */
protected abstract void handleDrag(int dx, int dy);

/*
 * Methods
 */
/**
 * Answers if the user is dragging, or not.
 */
private boolean isDragging() {
   return                              dragging;
}

/**
 * Sets the internal variable of the start point for the drag operation.
 */
private void recordPressPoint(MouseEvent event) {
   // Convert point to screen coordinates
   Point pressPoint =                  null;

   pressPoint =                        SwingUtilities.convertPoint(
                                       (Component)event.getSource(),
                                       event.getX(),  event.getY(),
                                       null);
   // The point is copied into the final lastPoint field rather than replacing the field.
   lastPoint.x =                       pressPoint.x;
   lastPoint.y =                       pressPoint.y;
}

/**
 * Sets the state of dragging.
 */
private void setDragging(boolean value) {
   dragging =                          value;
}



}
