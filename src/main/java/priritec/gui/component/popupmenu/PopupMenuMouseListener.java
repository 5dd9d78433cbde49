package priritec.gui.component.popupmenu;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import priritec.gui.utility.UIUtility;

/**
 * Shows the popup on the platform's popup trigger. Where the trigger arrives on press,
 * mousePressed shows it. Where it arrives on release, mouseReleased sets the pressed flag and the
 * following click shows it.
 */
public class PopupMenuMouseListener
    extends MouseAdapter {
    
    private final boolean forcePopup;
    private JPopupMenu popupMenu = null;
    private boolean pressed = false;
        
    public PopupMenuMouseListener(JMenu component) {
        // Uses the menu's own popup menu.
        this(component.getPopupMenu(), false);
    }
    
    public PopupMenuMouseListener(JPopupMenu component) {
        this(component, false);
    }
    
    public PopupMenuMouseListener(JPopupMenu component, 
            boolean forcePopup) {
        super();
        this.forcePopup = forcePopup;
        this.popupMenu = component;
    }
    
    public static PopupMenuMouseListener addToComponent(Component sourceComponent, 
            JPopupMenu popupMenu) {
        
        PopupMenuMouseListener newPopupMenuListener = 
            new PopupMenuMouseListener(popupMenu);
        sourceComponent.addMouseListener(newPopupMenuListener);
        
        return newPopupMenuListener;
    }
    
    /**
     * Displays the popup menu at the location of the action represented by the supplied
     * {@link MouseEvent} instance.
     * 
     * @param popupMenu , the popup menu being displayed.
     * @param event , the action that requested the display of the popup.
     */
    public static void displayPopupMenu(JPopupMenu popupMenu, MouseEvent event) {
        Component eventComponent = null;
        Component sourceComponent = null;
        Point location = null;           
        
        // Get the source component 
        sourceComponent = (Component)event.getSource();    
        
        // Show the pop up at the correct location
        location = computePopupLocation(popupMenu, event);
        // The popup is shown relative to the event source, which must be a Component.
        popupMenu.show(sourceComponent, location.x, location.y);
    }
    
    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent event) {
        // pressed means the preceding release was an accepted popup trigger. A click only follows
        // when press and release occur at the same spot.
        if ( isPressed() ) {
            handleMouseEvent(event, true);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent event) {
        handleMouseEvent(event, false);
    }
    
    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent event) {
        // forcePopup shows the menu even when another listener has already consumed the event.
        // Consuming the release keeps other listeners from acting on it.
        if ( event.isPopupTrigger() 
                && (forcePopup || !event.isConsumed()) ) {
            setPressed(true);
            event.consume();
        } else {
            setPressed(false);
        }
    }
    
    /**
     * Returns the popup menu.
     * 
     * @return JPopUpMenu
     */
    protected JPopupMenu getPopupMenu() {
        return popupMenu;
    }
    
    /**
     * Handles the event, displaying the popup menu when appropriate.
     * 
     * @param event , the mouse event.
     * @param displayPopup , if true then the popup is shown whether or not the event
     *        is a popup trigger.
     */
    protected void handleMouseEvent(MouseEvent event, boolean displayPopup) {
        if ( displayPopup
                || (event.isPopupTrigger() 
                    && (forcePopup || !event.isConsumed())) ) {
            PopupMenuMouseListener.displayPopupMenu(getPopupMenu(), event);
            event.consume();
        }
    }
    
    private static Point computePopupLocation(JPopupMenu popupMenu, MouseEvent event) {
        final int parallaxShiftX = 10;
        final int parallaxShiftY = 10;
        // Example: preferred width 150 gives shiftX = 10-150 = -140, passed along with shiftY =
        // -10.
        int shiftX = 
            parallaxShiftX - popupMenu.getPreferredSize().width;
        return 
            UIUtility.computePopupLocation(popupMenu, event, shiftX, -parallaxShiftY);
    }

    private boolean isPressed() {
        return pressed;
    }

    private void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
