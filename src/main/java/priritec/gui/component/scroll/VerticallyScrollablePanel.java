/*
 * Specialises the scrollable panel for vertical scrolling inside a scroll pane it creates.
 * createContainingScrollPane installs a custom vertical bar whose setVisible writes into the panel
 * whether visibility actually flipped. The parent resize listener reads that flag and lays out
 * again only then. getPreferredScrollableViewportSize asks for room for the bar while content is
 * taller than the view. The scroll pane must be created before the panel has a parent, and the
 * parent listener added once the scroll pane is placed in that parent.
 */
package priritec.gui.component.scroll;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class VerticallyScrollablePanel extends ScrollablePanel {

    /**
     * One Dimension reused for every widened viewport size, so repeated calls return the same
     * object.
     */
    private final Dimension viewportSize = new Dimension();

    /**
     * Written by the custom scroll bars on each setVisible call; true only if that last call
     * changed visibility.
     */
    private boolean scrollBarVisibilityChanged = false;




    private static int scrollBarWidth;
    static {
        // Read once when the class loads, from the look-and-feel defaults current at that moment.
        Object scrollBarWidthUIentry = UIManager.get("ScrollBar.width");
        if (scrollBarWidthUIentry != null && scrollBarWidthUIentry instanceof Integer) {
            scrollBarWidth = ((Integer) scrollBarWidthUIentry).intValue();
        }
        else {
            scrollBarWidth = 20;  // fall back to this default
        }
    }




    // CONSTRUCTORS
    public VerticallyScrollablePanel() {
        super();
    }

    public VerticallyScrollablePanel(int unitIncrement) {
        super(unitIncrement);
    }

    public VerticallyScrollablePanel(LayoutManager layoutManager, int unitIncrement) {
        super(layoutManager, unitIncrement);
    }




    public void addChildResizeListener(Container parentContainer) {
        // When this panel resizes, the listener invalidates it and then validates and repaints the
        // given container.
        addComponentListener(new ChildResizeListener(parentContainer));
    }

    // Call this after the scroll pane holding this scrollable panel has been added to a parent component
    public void addParentResizeListener(Container parentContainer) {
        // The listener reacts to resizes of the given container only while the scroll bar
        // visibility flag is set.
        parentContainer.addComponentListener(new ParentResizeListener());
    }



    public JScrollPane createContainingScrollPane(boolean hideBorder) {
        // !!! this method only works if no parent container has been previously set !!!
        if (getParent() != null) {
            throw new IllegalArgumentException("A containing Scroll cannot be created because this panel already has a parent container.");
        }


        // This panel becomes the viewport's view, with the vertical bar shown only when needed.
        JScrollPane scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 31);

        if (hideBorder) {
            // This bar variant also drops the scroll pane border while hidden and restores the
            // border captured here when shown.
            scrollPane.setVerticalScrollBar(new HideBorderVerticalScrollBar(scrollPane));
        }
        else {
            scrollPane.setVerticalScrollBar(new VerticalScrollBar());
        }


        return scrollPane;
    }




    @Override
    public Dimension getPreferredScrollableViewportSize() {
        Dimension preferredSize = getPreferredSize();
        Container parentContainer = null;


        // Applies only when the panel is a viewport's view. Example: preferred 200x500, viewport
        // extent 300 tall, bar width 20: 300 < 500, so 220x500 is returned. Otherwise the plain
        // preferred size is returned.
        if ( (parentContainer = getParent()) instanceof JViewport) {
            if ( ((JViewport) parentContainer).getExtentSize().height < preferredSize.height) {
                // vertical scroller displayed: add the scroller width to the viewport width
                viewportSize.width = preferredSize.width + scrollBarWidth;
                viewportSize.height = preferredSize.height;

                preferredSize = viewportSize;
            }
        }


        return preferredSize;
    }



    public boolean isScrollBarVisibilityChanged() {
        return scrollBarVisibilityChanged;
    }



    /**
     * Scrolls just enough to show the band starting at the given y with the given height; a band
     * already in view leaves the position alone. Example: view y=100, height 200, so it ends at
     * 300. Target y=50 moves the view to 50. Target y=250, height 100 ends at 350, moving the view
     * to 150. A negative result, or a parent that is not a viewport, changes nothing.
     */
    public void scrollToVisible(int areaToPinpoint_y, int areaToPinpoint_height) {
        JViewport viewport = null;
        Container compo = getParent();
        JViewport scrollPaneViewport = null;
        Rectangle viewportBounds = null;
        int viewport_downY = 0;
        int newY_of_viewport = -1;
        int minimumY = 0;
        int maximumY = 0;




        if (compo instanceof JViewport) {
            viewport = (JViewport) compo;
            viewportBounds = viewport.getViewRect();


            minimumY = viewportBounds.y;
            if (areaToPinpoint_y < minimumY) {
                // set new viewport ordinate close to top. Viewport starts where to be displayed: down as much as y
                newY_of_viewport = areaToPinpoint_y;
            }
            else {
                viewport_downY = viewportBounds.y + viewportBounds.height;  // where does the viewport end vertically

                // A band taller than the view is cut to the view height, so it is shown from its
                // top: y=250, height 500, view 200 gives view y=250.
                if (areaToPinpoint_height > viewportBounds.height) {
                    areaToPinpoint_height = viewportBounds.height;
                }

                maximumY = areaToPinpoint_y + areaToPinpoint_height;  // where does the area end vertically
                if (maximumY > viewport_downY) {
                    // it's farther down: move the viewport down so that the area ends at its bottom
                    int panelContentHeight = getHeight();
                    // Never scroll past the panel's bottom: with panel height 400 and view 200,
                    // the top stops at 200.
                    if (maximumY > panelContentHeight) {
                        maximumY = panelContentHeight;
                    }

                    newY_of_viewport = maximumY - viewportBounds.height;
                }
            }


            if (newY_of_viewport >= 0) {
                scrollPaneViewport = viewport;
                Point viewportPosition = scrollPaneViewport.getViewPosition();
                viewportPosition.y = newY_of_viewport;
                scrollPaneViewport.setViewPosition(viewportPosition);
            }
        }
    }

    private void setScrollBarVisibilityChanged(boolean scrollBarVisibilityChanged) {
        this.scrollBarVisibilityChanged = scrollBarVisibilityChanged;
    }
    /**
     * Package-level entry point the inner scroll bars use to set the private flag.
     */
    static void applyScrollBarVisibilityChanged(VerticallyScrollablePanel panelComponent, boolean scrollBarVisibilityChanged) {
        panelComponent.setScrollBarVisibilityChanged(scrollBarVisibilityChanged);
    }






    // INNER CLASSES
    private class VerticalScrollBar extends JScrollBar {

        private VerticalScrollBar() {
            super();

            // Starts hidden by calling the inherited setVisible directly, so the flag is not
            // touched during construction.
            super.setVisible(false);
        }

        @Override
        public void setVisible(boolean scrollerShallBeVisible) {
            // Compared before the super call, which changes isVisible().
            boolean newScrollBarVisibility = (scrollerShallBeVisible != isVisible());

            super.setVisible(scrollerShallBeVisible);

            // Overwritten on every call, so a repeated call with the same value clears the flag.
            applyScrollBarVisibilityChanged(VerticallyScrollablePanel.this, newScrollBarVisibility);
        }

    }



    private class HideBorderVerticalScrollBar extends VerticalScrollBar {

        private JScrollPane scrollPane = null;
        private Border border;


        private HideBorderVerticalScrollBar(JScrollPane scrollPane) {
            super();


            this.scrollPane = scrollPane;
            // Border captured once here; a border set on the scroll pane later is not picked up.
            border = scrollPane.getBorder();
        }


        // reimplemented
        @Override
        public void setVisible(boolean scrollerShallBeVisible) {
            super.setVisible(scrollerShallBeVisible);


            // hide the scroll pane border while the scroller is not visible
            // we also re-set it when scroll bar becomes visible again
            scrollPane.setBorder(scrollerShallBeVisible ? border : null);
        }

    }




    private class ChildResizeListener extends ComponentAdapter {

        private final Container container;


        private ChildResizeListener(final Container container) {
           this.container = container;
        }


        @Override
        public void componentResized(ComponentEvent ce) {
            // Invalidating first makes the container's validate lay this panel out again at its
            // new size.
            invalidate();
            container.validate();  // container can be null, too bad
            container.repaint();
        }

    }



    private class ParentResizeListener extends ComponentAdapter {


        private ParentResizeListener() {
        }


        @Override
        public void componentResized(ComponentEvent ce) {
            Container parentContainer = null;


            // !!! first add the parent to listen to before using this. You can first check for a visibility change with isScrollBarVisibilityChanged() !!!
            if (isScrollBarVisibilityChanged()) {
                // The source is the container this listener was registered on.
                parentContainer = (Container) ce.getSource();

                invalidate();
                parentContainer.validate();
                parentContainer.repaint();
            }
        }

    }



}
