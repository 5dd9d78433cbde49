package priritec.gui.component.popup;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import priritec.gui.layout.AbstractLayoutManager;
import priritec.gui.plaf.PlafPainter;
import priritec.gui.utility.KeyboardActionUtility;

// Combination SelectedValuePanel/Popup button panel used in a combo box style.
public abstract class AbstractComboPopupPanel extends AbstractPopupPanel {
    
    // Key stroke that hides the popup
    private static final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    
    // True if popup displays when ENTER key is pressed; False if only down arrow shows popup
    private static boolean displayedWithEnterKey = false;
    
    // Object used to record actions happening on the combo popup
    private final Vector actionListeners;
    
    // Divider between the selected value and the popup button
    private final JSeparator divider;
    
    // Popup button located to the right of the SelectedValuePanel
    private final JButton popupButton;
    
    // Utility that recognizes certain mouse actions
    private final MouseActionListener mouseActionListener = new MouseActionListener();
    
    // Panel that displays the current value
    private final SelectedValuePanel selectedValuePanel;
    
    
    // Creates a new combo popup panel
    public AbstractComboPopupPanel(final JComponent valueComponent, final JComponent popupComponent) {
        // The popup component is handed to the base class first, so POPUP_COMPONENT is set before
        // any layout or listener code below runs.
        super(popupComponent);
        
        actionListeners = new Vector(3);
        // The popup button must exist before the value panel is built and before
        // matchPreferredSize, which copies the button's preferred size.
        popupButton     = createPopupButton();
        divider         = new JSeparator(JSeparator.VERTICAL);
        selectedValuePanel  = new SelectedValuePanel(valueComponent);
        
        // Subclass hook runs while the constructor is still executing, so overrides must not rely
        // on subclass fields being initialised yet.
        addPopupNavigationKeyboardActions(selectedValuePanel);
        initLayout();
        // Runs after initLayout, so the layout is installed before the value component's size is
        // adjusted; a size set by the caller is kept.
        matchPreferredSize(valueComponent);
        
        PlafPainter.getPlafPainter().customizeComponent(this);
    }
    
    // Allows outside objects to react to clicks on the components in this panel (hooks)
    public void addActionListener(final ActionListener l) {
        actionListeners.add(l);
    }
    
    // Returns the divider separating the popup button and the current value
    public JSeparator getDivider() {
        return(divider);
    }
    
    // Returns the popup button used in this panel
    public JButton getPopupButton() {
        return(popupButton);
    }
    
    // Returns the internal panel that displays the current value
    public SelectedValuePanel getSelectedValuePanel() {
        return(selectedValuePanel);
    }
    
    // Hides the popup component if it was displayed
    public void hidePopup() {
        super.hidePopup();
        // ESCAPE stays bound but is switched off while the popup is hidden, so the key can reach
        // other handlers.
        KeyboardActionUtility.disableFocusedKeyboardAction(selectedValuePanel, escapeKeyStroke);
        this.repaint();
    }
    
    // True if the popup will display when ENTER is pressed
    public static boolean isDisplayedWithEnterKey() {
        return(displayedWithEnterKey);
    }
    
    // Update the look of this component
    public void paint(final Graphics g) {
        final PlafPainter painter = PlafPainter.getPlafPainter();
        
        painter.prepareToPaint(g, this);
        super.paint(g);
        
        if (selectedValuePanel.isFocusOwner()) {
            painter.paintFocusRectangle(g, this);
        }
    }
    
    // Removes one of the action listeners from this component
    public void removeActionListener(final ActionListener l) {
        actionListeners.remove(l);
    }
    
    // Update the background of the value display
    public void setBackground(final Color c) {
        super.setBackground(c);
        // Swing can call this from the JPanel constructor before the field is assigned, so the
        // null check avoids a NullPointerException during construction.
        if (selectedValuePanel != null) {
            getValueDisplayComponent().setBackground(c);
        }
    }
    
    // Changes whether the ENTER key will cause the popup to display
    public static void setDisplayedWithEnterKey(final boolean enterKeyDisplaysPopup) {
        displayedWithEnterKey = enterKeyDisplaysPopup;
    }
    
    // Enable/disable this component
    public void setEnabled(final boolean isEnabled) {
        super.setEnabled(isEnabled);
        
        selectedValuePanel.setEnabled(isEnabled);
        popupButton.setEnabled(isEnabled);
        
        // Adding the listener again on each enable would register it more than once, so a press
        // would toggle the popup repeatedly; it is removed first so it is registered only once.
        if (isEnabled) {
            popupButton.removeMouseListener(mouseActionListener);
            popupButton.addMouseListener(mouseActionListener);
        } else {
            popupButton.removeMouseListener(mouseActionListener);
        }
    }
    
    // Enable/disable this component from receiving focus
    public void setFocusable(final boolean isFocusable) {
        // Only the value panel takes focus; this panel's own focusability is never changed.
        selectedValuePanel.setFocusable(isFocusable);
    }
    
    // Update the font of the value display
    public void setFont(final Font font) {
        super.setFont(font);
        // Same guard as setBackground: setFont can run during superclass construction while
        // selectedValuePanel is still null.
        if (selectedValuePanel != null) {
            getValueDisplayComponent().setFont(font);
        }
    }
    
    // Update the foregound color of the value display
    public void setForeground(final Color c) {
        super.setForeground(c);
        // Same guard as setBackground, for calls made before the value panel exists.
        if (selectedValuePanel != null) {
            getValueDisplayComponent().setForeground(c);
        }
    }
    
    // Assigns the preferred height of the combo component
    public void setPreferredHeight(final int height) {
        final Dimension size = getPreferredSize();
        size.height = height;
        setPreferredSize(size);
    }
    
    // Assigns the preferred width of the combo component
    public void setPreferredWidth(final int width) {
        final Dimension size = getPreferredSize();
        size.width = width;
        setPreferredSize(size);
    }
    
    // Update the tooltip displayed when hovering the mouse cursor over the
    // selection panel
    public void setToolTipText(final String text) {
        popupButton.setToolTipText(text);
        divider.setToolTipText(text);
        getValueDisplayComponent().setToolTipText(text);
    }
    
    // Display the popup component
    public void showPopup() {
        super.showPopup();
        // ESCAPE is turned on only while the popup is shown; hidePopup turns it off again.
        KeyboardActionUtility.enableFocusedKeyboardAction(selectedValuePanel, escapeKeyStroke, "hidePopup");
        // Focus goes back to the value panel after the base class has given it to the popup
        // component, so the arrow, ENTER and ESCAPE bindings stay active.
        selectedValuePanel.requestFocusInWindow();
        this.repaint();
    }
    
    // Method implemented to associate keyboard actions to the selected value panel
    protected abstract void addPopupNavigationKeyboardActions(SelectedValuePanel panel);
    
    // Returns the component used to display the current value
    protected JComponent getValueDisplayComponent() {
        // Relies on the value component being the only child of the value panel, added in its
        // constructor.
        return((JComponent)selectedValuePanel.getComponent(0));
    }
    
    // Handles the mouse pressed action inside the popup component
    protected void handlePopupMousePress(final MouseEvent e, final Component c) {
        if (!isComponentInsidePopup(c)) {
            hidePopup();
            // A press on the button or the value component already hides the popup here; consuming
            // it keeps the button's own mousePressed from toggling it open again.
            if ((c == popupButton) || (c.getParent() == selectedValuePanel)) {
                e.consume();
            }
        }
    }
    
    // Causes the action listeners to be called
    protected void notifyListeners() {
        // Listeners get an event whose source is this panel and whose command is null.
        final ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
        // The size is read once, so a listener added during dispatch is not called until the next
        // notification.
        final Object[] listeners = actionListeners.toArray();
        final int size = listeners.length;
        for (int scanner = 0; scanner < size; scanner++) {
            ((ActionListener)listeners[scanner]).actionPerformed(event);
        }
    }
    
    // Method to move the value selection down a position
    protected abstract void performPopupDownNavigation();
    
    // Method to transfer the selected value from the popup component to the selected value component
    protected abstract void performPopupValueSelection();
    
    // Add the keyboard actions
    private void installKeyboardActions() {
        KeyStroke    keyStroke   = null;
        EnterKeyAction enterKeyAction;
        DownKeyAction  downKeyAction = null;
        HidePopupAction  hidePopupAction = null;
        
        // Read once at construction, so changing setDisplayedWithEnterKey later affects only
        // panels created afterwards.
        if (isDisplayedWithEnterKey()) {
            enterKeyAction = new EnterKeyAction();
            keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
            KeyboardActionUtility.addFocusedKeyboardAction(selectedValuePanel, "handleEnterKey", keyStroke.getKeyCode(), enterKeyAction);
        }
        
        downKeyAction = new DownKeyAction();
        keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        KeyboardActionUtility.addFocusedKeyboardAction(selectedValuePanel, "handleDownKey", keyStroke.getKeyCode(), downKeyAction);
        
        hidePopupAction = new HidePopupAction();
        KeyboardActionUtility.addFocusedKeyboardAction(selectedValuePanel, "hidePopup", escapeKeyStroke, hidePopupAction);
        // ESCAPE is bound up front but starts disabled, because the popup starts hidden.
        KeyboardActionUtility.disableFocusedKeyboardAction(selectedValuePanel, escapeKeyStroke);
    }
    
    // Ensure the value display component match the popup button size
    private void matchPreferredSize(final JComponent comp) {
        if (!(comp.isPreferredSizeSet())) {
            comp.setPreferredSize(popupButton.getPreferredSize());
        }
    }
    
    // Utility method to create the popup button
    private JButton createPopupButton() {
        final JButton btn = PlafPainter.getPlafPainter().buildComboPopupButton();
        btn.addMouseListener(mouseActionListener);
        return(btn);
    }
    
    // Create and install the layout of the component
    private void initLayout() {
        final Border border = UIManager.getBorder("ComboBox.border");
        
        setLayout(new ComboPopupLayoutManager());
        setBorder(border);
        add(selectedValuePanel);
        add(divider);
        add(popupButton);
        
        installKeyboardActions();
    }
    
    // Layout manager used in this panel
    private class ComboPopupLayoutManager extends AbstractLayoutManager {
        // Calculates the layout preferred size
        public Dimension preferredLayoutSize(final Container parent) {
            final Dimension d = selectedValuePanel.getPreferredSize();
            final Insets    in = parent.getInsets();
            // 17 is the fixed popup button width used in layoutContainer; the extra 1 is the gap
            // before the button. Example: value width 100 with 2 px insets on each side gives
            // 100+4+17+1 = 122, plus the divider width and 1 more when the divider is shown.
            d.width += (in.left + in.right + 17 + 1);
            d.height += (in.top + in.bottom);
            if (divider.isVisible()) {
                d.width += (divider.getPreferredSize().width + 1);
            }
            return(d);
        }
        
        // Positions the components
        public void layoutContainer(final Container parent) {
            final Insets in = parent.getInsets();
            final int w0 = parent.getWidth();
            final int h0 = parent.getHeight() - (in.top + in.bottom);
            final int x0 = 0, y0 = 0;
            final int wPB = 17;
            // The button sits flush against the right inset. Example: width 122 with right inset 2
            // gives x = 103.
            int x = x0 + (w0 - (in.right + wPB));
            
            popupButton.setBounds(x, y0 + in.top, wPB, h0);
            
            if (divider.isVisible()) {
                final int wDiv = divider.getPreferredSize().width;
                // Moves left past the divider and a 1 px gap, so the divider ends just before the
                // button.
                x -= wDiv + 1;
                divider.setBounds(x, y0 + in.top, wDiv, h0);
            }
            
            // The width is x - 1, measured from 0 rather than from the left inset, so the value
            // panel may run up to the left inset width into the divider.
            selectedValuePanel.setBounds(x0 + in.left, y0 + in.top, (x - 1), h0);
        }
    }
    
    // Utility class used to react to mouse events on this component
    private class MouseActionListener extends MouseAdapter {
        public void mousePressed(final MouseEvent e) {
            togglePopupDisplay();
            e.consume();
        }
        
        // When released outside the pressed component, select the value if the mouse is
        // inside the popup, otherwise hide the popup
        public void mouseReleased(final MouseEvent e) {
            final Component comp  = (Component)e.getSource();
            final Point     point = e.getPoint();
            Point           pPoint = null;
            
            e.consume();
            if (isPopupVisible()) {
                // The release is acted on only when it falls outside the pressed component; a
                // release in place leaves the popup as the press set it.
                if ((point.x < 0) || (point.y < 0) || (point.x >= comp.getWidth()) || (point.y >= comp.getHeight())) {
                    // Coordinates are converted into the popup's space to test whether a drag
                    // ended over the popup.
                    pPoint = SwingUtilities.convertPoint(comp, point, POPUP_COMPONENT);
                    if ((pPoint.x < 0) || (pPoint.y < 0) || (pPoint.x >= POPUP_COMPONENT.getWidth()) || (pPoint.y >= POPUP_COMPONENT.getHeight())) {
                        hidePopup();
                    } else {
                        performPopupValueSelection();
                    }
                }
            }
        }
    }
    
    // Action that displays the popup, or selects the value when it is visible, when ENTER is pressed
    private class EnterKeyAction extends AbstractAction {
        public void actionPerformed(final ActionEvent e) {
            if (isPopupVisible()) {
                performPopupValueSelection();
            } else {
                showPopup();
            }
        }
    }
    
    // Action that displays the popup when the down key is pressed but moves the
    // selection down when it is visible
    private class DownKeyAction extends AbstractAction {
        public void actionPerformed(final ActionEvent e) {
            if (isPopupVisible()) {
                performPopupDownNavigation();
            } else {
                showPopup();
            }
        }
    }
    
    // Panel used in the combo to display the selected value(s)
    public class SelectedValuePanel extends JPanel {
        private SelectedValuePanel(final JComponent valueComponent) {
            super(new BorderLayout());
            
            enableEvents(AWTEvent.FOCUS_EVENT_MASK);
            setOpaque(false);
            add(valueComponent);
            valueComponent.addMouseListener(mouseActionListener);
        }
        
        protected void processFocusEvent(final FocusEvent e) {
            // A permanent focus loss hides the popup; a temporary loss, such as when focus moves
            // to the popup window, leaves it open.
            final boolean isFocusLost = (e.getID() == FocusEvent.FOCUS_LOST);
            final boolean isTemporary = e.isTemporary();
            
            super.processFocusEvent(e);
            if (isFocusLost && !isTemporary) {
                hidePopup();
            }
            // The outer panel is repainted so the focus rectangle drawn in paint follows the focus
            // state.
            AbstractComboPopupPanel.this.repaint();
        }
        
        public void setEnabled(final boolean isEnabled) {
            super.setEnabled(isEnabled);
            // Guards against an empty panel; the listener is attached to the first child, which is
            // the value component.
            if (getComponentCount() > 0) {
                if (isEnabled) {
                    getComponent(0).removeMouseListener(mouseActionListener);
                    getComponent(0).addMouseListener(mouseActionListener);
                } else {
                    getComponent(0).removeMouseListener(mouseActionListener);
                }
            }
        }
    }
}
