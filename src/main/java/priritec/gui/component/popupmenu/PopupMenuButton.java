package priritec.gui.component.popupmenu;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import priritec.gui.plaf.PlafPainter;
import priritec.gui.utility.KeyboardActionUtility;
import priritec.gui.utility.UIUtility;

/**
 * Button with a trailing down arrow that opens a popup menu. The menu opens on the first mouse
 * move after a press, on the Down key, or optionally on Enter.
 */
public class PopupMenuButton
    extends JButton {
    
    /**
     * Built once and shared by every button.
     */
    private final static Icon downArrowIcon = 
        PlafPainter.getPlafPainter().buildButtonDownArrowIcon();

    private final JPopupMenu popupMenu;
    
    public class ShowPopupAction
        extends AbstractAction {
        
        public void actionPerformed(ActionEvent event) {
            showPopup();
        }
    }
    
    public PopupMenuButton(String text) {
        this(text, new JPopupMenu(), false);
    }
    
    public PopupMenuButton(String text, boolean hitEnterToShowPopup) {
        this(text, new JPopupMenu(), hitEnterToShowPopup);
    }
     
    public PopupMenuButton(String text, JPopupMenu comp) {
        this(text, comp, false);
    }
    
    public PopupMenuButton(String text, JPopupMenu comp, boolean hitEnterToShowPopup) {
        super(text, downArrowIcon);        
        popupMenu = comp;
        // Keeps the button's selected state matching popup visibility and restores focus after the
        // popup closes.
        popupMenu.addPopupMenuListener(new PopupActionListener());
        initialize(hitEnterToShowPopup);

        PlafPainter.getPlafPainter().customizeComponent(this);
    }
    
    public void addPopupMenuItem(Action action) {
        addPopupMenuItem(action, (String) action.getValue(Action.NAME));
    }
    
    public void addPopupMenuItem(Action action, String text) {
        JMenuItem menuItem = new JMenuItem(action);        
        menuItem.setText(text);
        popupMenu.add(menuItem);        
    }
    
    public void addPopupMenuItem(JMenuItem item) {
        popupMenu.add(item);        
    }
    
    public void addPopupMenuSeparator() {
        popupMenu.addSeparator();
    }
    
    public boolean isPopupVisible() {
        return popupMenu.isVisible();
    }
    
    public void hidePopup() {
        if ( popupMenu.isVisible() ) {
            popupMenu.setVisible(false);
        }
    }
    
    public void showPopup() {
        Point displayLocation = null;
        if ( !popupMenu.isVisible() ) {
            displayLocation = computePopupDisplayLocation();
            // getLocationOnScreen, called in computePopupDisplayLocation, requires the button to
            // be showing on screen.
            popupMenu.show(this, displayLocation.x, displayLocation.y);
        }
    }
    
    protected Point computePopupDisplayLocation() {
        Dimension screenSize = UIUtility.getScreenSize();
        Point componentLocation = getLocationOnScreen();
        Point displayLocation = new Point(0, getHeight());

        final int spaceAdjust = 5;
        int popupWidth = popupMenu.getWidth();
        int popupHeight = popupMenu.getHeight();
        
        /* 
         * First check the height of the popup in relation to the bottom of the screen and
         * if a shift up is necessary then do so 
         */
        int y = componentLocation.y + popupHeight + spaceAdjust;
        int windowDisplayAdjust = 0;
        // Example: button top at y=700, popup height 200, screen height 768. 700+200+5=905 > 768,
        // so the popup is placed above the button at y=-200.
        if ( y > screenSize.height ) {
            displayLocation.y = -popupHeight;
        }
        
        /* 
         * Check the width of the panel in relation to the right hand part of the screen and
         * if the panel would go off the right hand side of the screen then move it to the
         * left 
         */
        windowDisplayAdjust = 
            (componentLocation.x + popupWidth + spaceAdjust - screenSize.width);
        // Example: button at x=900, popup width 200, screen width 1024. 900+200+5-1024=81, so the
        // popup shifts left to x=-81.
        if ( windowDisplayAdjust > 0 ) {
            displayLocation.x = displayLocation.x - windowDisplayAdjust;
        }
        
        return displayLocation;
    }
    
    /*
     * Registers single focused key actions that control the behavior of the button 
     * in respect to triggering the popup.
     */
    private void registerShowPopupKeys(boolean hitEnterToShowPopup) {
        
        /* Default focused key behavior */
        Action downKeyAction = new ShowPopupAction();
        Object downKeyActionKey = null;
        int downKeyLocation = 0;

        /* Allow for a configuration to show the popup upon hitting the enter key */ 
        if ( hitEnterToShowPopup ) {
            // The same action instance serves both Enter and Down.
            KeyboardActionUtility
                .addFocusedKeyboardAction(
                        this, "handleEnterKey", KeyEvent.VK_ENTER, downKeyAction);
        }

        /* Display the popup by a down key operation */ 
        KeyboardActionUtility
            .addFocusedKeyboardAction(
                    this, "handleDownKey", KeyEvent.VK_DOWN, downKeyAction);
    }
    
    private void initialize(boolean hitEnterToShowPopup) {
        setHorizontalTextPosition(SwingConstants.LEADING);
        addMouseListener(new MouseActionListener());
        registerShowPopupKeys(hitEnterToShowPopup);
    }
    
    private void armMouseMotionListener(MouseMotionListener listener) {
        MouseEvent mouseEvent = null;
        addMouseMotionListener(listener);
        /* 
         * Post a mouse moved event so that the listener runs (and removes itself) 
         */
        mouseEvent = new MouseEvent(this, MouseEvent.MOUSE_MOVED, 0, 0, 0, 0, 0, false);
        // Posting, rather than dispatching directly, runs the listener on a later pass of the
        // event queue, after the current press or popup-close handling has finished. The synthetic
        // move carries no position or modifiers.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(mouseEvent);
    }
    
    /*
     * Returns the focus to the button after the popup closes if the root pane
     * holds the focus, then removes itself.
     */
    private class CheckFocusListener
        extends MouseMotionAdapter {
        
        private final PopupMenuButton owner = PopupMenuButton.this;
        
        /* (non-Javadoc)
         * @see java.awt.event.MouseMotionAdapter
         *     #mouseMoved(java.awt.event.MouseEvent)
         */
        public void mouseMoved(MouseEvent event) {
            FocusManager focusManager = FocusManager.getCurrentManager();
            ((PopupMenuButton)event.getSource())
                .removeMouseMotionListener(this);
            // Focus resting on the root pane means it was left there when the popup closed, so it
            // is handed back to the button.
            if ( focusManager.getFocusOwner() instanceof JRootPane ) {
                owner.requestFocusInWindow();
            }
            event.consume();                    
        }
    }

    private class PopupActionListener
        implements PopupMenuListener {
        
        private final PopupMenuButton button = PopupMenuButton.this;
        private final CheckFocusListener focusListener = button.new CheckFocusListener();

        /* (non-Javadoc)
         * @see javax.swing.PopupMenuListener
         *     #popupMenuCanceled(javax.swing.event.PopupMenuEvent)
         */
        public void popupMenuCanceled(PopupMenuEvent event) {
        }

        /* (non-Javadoc)
         * @see javax.swing.PopupMenuListener
         *     #popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent)
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
            button.setSelected(false);
            button.armMouseMotionListener(focusListener);
        }

        /* (non-Javadoc)
         * @see javax.swing.PopupMenuListener
         *     #popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent)
         */
        public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
            button.setSelected(true);
        }
    }
    
    /*
     * Shows the popup menu on the first mouse movement after the button is pressed,
     * then removes itself.
     */
    private class ShowPopupListener
        extends MouseMotionAdapter {
        
        private final PopupMenuButton button = PopupMenuButton.this;
        
        /* (non-Javadoc)
         * @see java.awt.event.MouseMotionAdapter
         *     #mouseMoved(java.awt.event.MouseEvent)
         */
        public void mouseMoved(MouseEvent event) {
            ((PopupMenuButton)event.getSource()).removeMouseMotionListener(this);
            button.showPopup();
            event.consume();     
        }
    }
        
    private class MouseActionListener
        extends MouseAdapter {
        
        private final PopupMenuButton button = PopupMenuButton.this;
        private final ShowPopupListener popupListener = button.new ShowPopupListener();
        
        public void mousePressed(MouseEvent event) {
            
            if ( !button.popupMenu.isVisible() ) {
                KeyboardFocusManager
                    .getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
                // Opening is deferred to the posted move event, and focus is cleared first. A
                // press while the menu is open does nothing here, and the press is always
                // consumed.
                button.armMouseMotionListener(popupListener);
            }
            
            event.consume();                
        }
    }
    
}
