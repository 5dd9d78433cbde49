package priritec.gui.component.popup;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import priritec.gui.utility.UIUtility;

// Panel that responds to mouse actions and can display a popup component
// below it when the panel is clicked.
public abstract class AbstractPopupPanel extends JPanel {
    
    // Listener that notifies the component when actions happened on the owner window
    private final HideEventListener hideEventListener = new HideEventListener();
    
    // Component to display in the popup panel
    protected final JComponent POPUP_COMPONENT;
    
    // Owner window of this component
    private Window ownerWindow = null;
    
    // Popup reference that clears it when no longer used
    private Popup popup = null;
    
    // Create a new popup wrapper
    public AbstractPopupPanel(final JComponent popupComponent) {
        POPUP_COMPONENT = popupComponent;
        
        popupComponent.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        popupComponent.setSize(popupComponent.getPreferredSize());
    }
    
    // Invoked when added to a frame
    public void addNotify() {
        // The window ancestor is read before super.addNotify; the owner check uses the parent
        // chain, not the peer.
        final Window w = SwingUtilities.getWindowAncestor(this);
        
        super.addNotify();
        
        // A null owner is accepted, so showPopup may build a Popup with no owner window.
        if ((w == null) || (w instanceof JDialog) || (w instanceof JFrame)) {
            ownerWindow = w;
        } else {
            throw(new IllegalArgumentException("The Popup Owner Window must be a javax.swing.JDialog of javax.swing.JFrame instance.\nInvalid Owner Window: " + w));
        }
    }
    
    // Hides the popup if it is displayed
    public void hidePopup() {
        // The global listener is removed before the popup, so a repeated call is harmless.
        Toolkit.getDefaultToolkit().removeAWTEventListener(hideEventListener);
        if (popup != null) {
            popup.hide();
            popup = null;
        }
    }
    
    // Returns True if the popup component is displayed
    public boolean isPopupVisible() {
        return(popup != null);
    }
    
    // Display the popup
    public void showPopup() {
        final Point point = computePopupDisplayLocation();
        
        // Any popup already shown is replaced without being hidden; callers check isPopupVisible
        // or use togglePopupDisplay first.
        popup = new MyPopup(ownerWindow, POPUP_COMPONENT, point.x, point.y);
        popup.show();
        POPUP_COMPONENT.requestFocusInWindow();
        // The listener is global, so it also sees mouse presses in other windows; each show adds
        // it and each hide removes it.
        Toolkit.getDefaultToolkit().addAWTEventListener(hideEventListener, (AWTEvent.MOUSE_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK));
    }
    
    // Toggle the display of the popup between hidden and visible
    public void togglePopupDisplay() {
        if (popup != null) {
            hidePopup();
        } else {
            showPopup();
        }
    }
    
    // Ensures the content stays within the reach of the screen
    protected Point computePopupDisplayLocation() {
        final Dimension screenDim = UIUtility.getScreenSize();
        final Point     location  = getLocationOnScreen();
        final int       popWidth  = POPUP_COMPONENT.getWidth();
        final int       popHeight = POPUP_COMPONENT.getHeight();
        int             delta     = 0;
        
        // The popup opens below the panel when it fits with a 5 px margin, otherwise above it. The
        // check tests the panel's top, not its bottom.
        if ((location.y + popHeight + 5) <= screenDim.height) {
            location.y += getHeight();
        } else {
            location.y -= popHeight;
        }
        
        // Example: x 900, popup 200 wide, screen 1024 gives delta 81, so the popup moves left to x
        // 819. A negative x is not corrected.
        delta = (location.x + popWidth + 5) - screenDim.width;
        if (delta > 0) {
            location.x -= delta;
        }
        
        return(location);
    }
    
    // Returns True if the component is located inside the popup component
    protected boolean isComponentInsidePopup(final Component ancestor) {
        Container    content = null;
        
        if (ancestor instanceof RootPaneContainer) {
            content = ((RootPaneContainer)ancestor).getContentPane();
            
            return((content.getComponentCount() > 0) && (content.getComponent(0) == POPUP_COMPONENT));
        } else {
            // Assumes a non-root component lies in a RootPaneContainer window; a component with no
            // window ancestor would throw here.
            content = ((RootPaneContainer)SwingUtilities.getWindowAncestor(ancestor)).getContentPane();
            return((content.getComponentCount() > 0) && (content.getComponent(0) == POPUP_COMPONENT));
        }
    }
    
    // Handles the mouse pressed action inside the popup component
    protected void handlePopupMousePress(final MouseEvent e, final Component eventComponent) {
        if (!isComponentInsidePopup(eventComponent)) {
            hidePopup();
        }
    }
    
    private class HideEventListener implements AWTEventListener {
        public void eventDispatched(final AWTEvent e) {
            final int eventID = e.getID();
            Component   eventComp = null;
            
            if (eventID == MouseEvent.MOUSE_PRESSED) {
                eventComp = (Component)e.getSource();
                handlePopupMousePress((MouseEvent)e, eventComp);
            } else if ((eventID == ComponentEvent.COMPONENT_MOVED) || (eventID == ComponentEvent.COMPONENT_RESIZED)) {
                // Moving or resizing only the owner window closes the popup; changes to other
                // windows are ignored.
                if (e.getSource() == ownerWindow) {
                    hidePopup();
                }
            }
        }
    }
    
    private class MyPopup extends Popup {
        private MyPopup(final Component popupOwner, final Component popupComponent, final int x, final int y) {
            super(popupOwner, popupComponent, x, y);
        }
    }
    
    // Action that calls the appropriate methods to display the popup when a key is pressed
    protected class ShowPopupAction extends AbstractAction {
        public void actionPerformed(final ActionEvent e) {
            if (!isPopupVisible()) {
                showPopup();
            }
        }
    }

    // Action that calls the appropriate methods to hide the popup when a key is pressed
    protected class HidePopupAction extends AbstractAction {
        public void actionPerformed(final ActionEvent e) {
            if (isPopupVisible()) {
                hidePopup();
            }
        }
    }
    
    // Action that calls the appropriate methods to display/hide the popup when a key is pressed
    protected class TogglePopupDisplayAction extends AbstractAction {
        public void actionPerformed(final ActionEvent e) {
            togglePopupDisplay();
        }
    }
}
