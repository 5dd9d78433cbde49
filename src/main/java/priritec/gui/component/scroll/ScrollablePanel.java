/*
 * A JPanel that reports its own scrolling behaviour to an enclosing scroll pane. Each scroll click
 * moves a fixed number of pixels, a page moves by the visible extent, and the panel never
 * stretches to fit the viewport, so content larger than the view scrolls instead of shrinking.
 */
package priritec.gui.component.scroll;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class ScrollablePanel extends JPanel implements Scrollable {


    /**
     * Pixels moved per scroll click, the same for both orientations and directions.
     */
    private final int unitIncrement;



    // CONSTRUCTORS
    public ScrollablePanel() {
        this(5);  // call 2nd ctor below, by default with small scroll speed
    }

    public ScrollablePanel(int unitIncrement) {
        super();

        this.unitIncrement = unitIncrement;
    }

    public ScrollablePanel(LayoutManager layoutManager, int unitIncrement) {
        super(layoutManager);

        this.unitIncrement = unitIncrement;
    }



    @Override
    public Dimension getPreferredScrollableViewportSize() {
        // The scroll pane initially sizes its viewport to the whole content.
        return getPreferredSize();
    }

    // Scroll one block 'page'
    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A page equals the visible extent along the scroll axis: with a view 300 pixels tall, one
        // vertical page step moves 300 pixels.
        return (orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width);
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        // False keeps the panel at its preferred height rather than the viewport's, so a taller
        // panel makes the vertical bar appear.
        return false;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        // As with height, the panel keeps its preferred width instead of following the viewport.
        return false;
    }

    // Scroll unit speed
    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return unitIncrement;
    }

}
