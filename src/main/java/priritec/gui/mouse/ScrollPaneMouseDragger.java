package priritec.gui.mouse;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Handles scrolling of Scroll Pane via hand by dragging using the mouse.
 * Activate dragging by calling a static method.
 */
public class ScrollPaneMouseDragger extends AbstractMouseDragger {
/*
 * Fields
 */
private final JScrollPane scrollPane;

/*
 * Constructors
 */
public ScrollPaneMouseDragger(JScrollPane newScrollPane) {
   // Store internally
   scrollPane =                           newScrollPane;
}

/*
 * Static
 */
/**
 * Adds drag tool to the scroll pane.
 */
public static void makeDraggable(JScrollPane scrollPane) {
   // Align
   JViewport viewport =                   scrollPane.getViewport();
   ScrollPaneMouseDragger               mouseDragger = null;
   Component viewComponent =              null;

   // Check for value
   if (viewport == null) {
      // Fails fast so that no listener is attached before the view exists; listeners go on the
      // view, not on the scroll pane.
      throw new IllegalArgumentException("The Scroll Pane must have a Viewport to be made draggable.");
   }
   viewComponent =                        viewport.getView();

   if (viewComponent == null) {
      throw new IllegalArgumentException("The Scroll Pane Viewport must contain something to be made draggable.");
   }

   // Wire
   mouseDragger =                         new ScrollPaneMouseDragger(scrollPane);
   // One instance serves both listener roles, so press and drag share the same state.
   viewComponent.addMouseListener(        mouseDragger);
   viewComponent.addMouseMotionListener(  mouseDragger);

   // Set default cursor
   viewComponent.setCursor(
          mouseDragger.DRAGGABLE_CURSOR);
}

/*
 * AbstractMouseDragger implementation
 */
/**
 * Triggers the panel to scroll in a certain direction.
 */
protected void handleDrag(int dx, int dy) {
   // Align
   JScrollBar scrollBar =                 null;

   // Scroll X
   if (dx != 0) {
      scrollBar =                         scrollPane.getHorizontalScrollBar();
      // Subtracting makes the content follow the hand: dragging right by 5 moves the scrollbar 5
      // toward the left. JScrollBar clamps the value to its range.
      scrollBar.setValue(                 scrollBar.getValue()  -  dx);
   }

   // Scroll Y
   if (dy != 0) {
      scrollBar =                         scrollPane.getVerticalScrollBar();
      scrollBar.setValue(                 scrollBar.getValue()  -  dy);
   }
}



}
