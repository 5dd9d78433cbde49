package priritec.gui.component.popup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import priritec.gui.component.select.ColorSelectionGridPanel;

/**
 * Combo-style panel: the value display shows the chosen color as a swatch and the popup is a color
 * grid. This panel observes the grid, so grid selections come back through selectedColor and
 * unselectedAllColors into updateValueDisplay.
 */
public class ColorSelectionPopupPanel 
    extends AbstractComboPopupPanel
    implements ColorSelectionGridPanel.ColorSelectionObserver {

    /**
     * Default component for displaying the value selected from the popup. This component is
     * 'reactive' in that layout and sizing needs are designed to work with the
     * {@link AbstractComboPopupPanel}.
     **/
    protected static abstract class AbstractColorDisplayPanel
        extends JPanel {

        /** Panel used as a color swatch for selected color. **/
        private JPanel swatchPanel = null;

        /** Constructor. **/
        public AbstractColorDisplayPanel() {
            this(new FlowLayout());
        }

        /** Constructor. **/
        public AbstractColorDisplayPanel(LayoutManager layout) {
            super(layout);
            setOpaque(false);
        }

        /**
         * Sets the foreground, which colors the available border on the swatch panel.
         * @param color
         */
        public void setForeground(Color color) {
        	
        	super.setForeground(color);
        	
        	// setForeground can run before the swatch exists, for example while the superclass
        	// constructor installs look-and-feel colors, so the border is only replaced once the
        	// swatch has been created.
        	if (swatchPanel != null) {
        		swatchPanel
        			.setBorder(BorderFactory.createLineBorder(color));
        	}
        }
        
        protected JPanel createColorSwatchPanel(Dimension size) {

            swatchPanel = new JPanel();
            swatchPanel.setOpaque(true);
            swatchPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            if (size != null) {
                swatchPanel.setPreferredSize(size);
            }

            return swatchPanel;
        }

        protected JPanel getColorSwatchPanel() {
            return swatchPanel;
        }

        protected Color getDisplayColor() {
        	// "No color" is stored by hiding the swatch, not by a null background, so visibility
        	// decides the result. swatchPanel stays null until createColorSwatchPanel runs, so
        	// subclasses must call it before getting or setting the display color.
        	if ( !swatchPanel.isVisible() ) {
        		return null;
        	}
            return swatchPanel.getBackground();
        }

        protected void setDisplayColor(Color color) {
        	if ( color == null ) {
                // Hidden rather than given a null background, because a null background would make
                // Swing fall back to the parent's color.
                swatchPanel.setVisible(false);
        	} else {
                swatchPanel.setVisible(true);
                swatchPanel.setBackground(color);
        	}
        }
    }

    /**
     * Default display implementation, showing the selected color in a swatch panel.
     **/
    protected static class DefaultColorDisplayPanel
        extends AbstractColorDisplayPanel {

        /** Constructor, which adds the swatch panel inside a small empty border. **/
        public DefaultColorDisplayPanel() {
            super(new BorderLayout());
            setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
            add(createColorSwatchPanel(null));
        }
    }
    
    /*
     * Custom extension of the grid panel which opens capabilities restricted in the typical
     * ColorSelectionGridPanel scope to allow for better interaction from this panel.
     */
    private static class ColorGridPanel 
        extends ColorSelectionGridPanel {
        
    	private ColorGridPanel() {
    		super();
    	}
    	
    	private ColorGridPanel(Color[] colors, int columns) {
    		super(colors, columns);
    	}
    	
        /* (non-Javadoc)
         * @see priritec.gui.component.select.ColorSelectionGridPanel#addKeyboardActions
         *     (javax.swing.JComponent)
         */
        protected void addKeyboardActions(JComponent keyBoundComponent) {
        	// Overridden only to reach the protected method. The superclass lives in another
        	// package, and this subclass in the popup package makes the method callable from the
        	// enclosing panel.
        	super.addKeyboardActions(keyBoundComponent);
        }        
    }
    
    /*
     * Implementation of ActionListener to allow for a JComponent instance
     * to set its background to the color selected in this ColorSelectionPopupPanel.
     */
    private static class ComponentBackgroundActionListener
        implements ActionListener {
        
        private final JComponent target;
        
        private ComponentBackgroundActionListener(JComponent component) {
            target = component;
        }
        
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener
         *     #actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent event) {
            // Assumes the event source is the panel that fired it. getSelectedColor may return
            // null when nothing is selected, and a null background makes the target inherit its
            // parent's background.
            ColorSelectionPopupPanel panel = (ColorSelectionPopupPanel)event.getSource();
            target.setBackground(panel.getSelectedColor());
        }
    }
    
    /*
     * Implementation of ActionListener to allow for a JComponent instance
     * to set its foreground to the color selected in this ColorSelectionPopupPanel.
     */
    private static class ComponentForegroundActionListener
        implements ActionListener {
        
        private final JComponent target;
        
        private ComponentForegroundActionListener(JComponent component) {
            target = component;
        }
        
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener
         *     #actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent event) {
            ColorSelectionPopupPanel panel = (ColorSelectionPopupPanel)event.getSource();
            target.setForeground(panel.getSelectedColor());
        }
    }
    
    /**
     * Constructor, which populates the available colors with the default palette.
     */
    public ColorSelectionPopupPanel() {
    	this(new DefaultColorDisplayPanel(), Color.BLACK);
    }

    /**
     * Constructor, which populates the available colors with the default palette
     * and sets the color in the value display component.
     */
    public ColorSelectionPopupPanel(Color selectedColor) {
    	// A color missing from the default palette is added to the grid and selected, because
    	// selectIfMissing is true.
    	this(new DefaultColorDisplayPanel(), selectedColor);
    }
    
    /**
     * Constructor.
     * 
     * @param colors , colors available from this panel's grid. 
     * @param columns , the number of columns used in display.
     */
    public ColorSelectionPopupPanel(Color colors[], 
    		                        int columns) {
    	this(colors, columns, 0);
    }
    
    /**
     * Constructor.
     * 
     * @param colors , colors available from this panel's grid.
     * @param columns , the number of columns used in display. 
     * @param initialSelectionIndex , the index of the initially selected item.
     */
    public ColorSelectionPopupPanel(Color colors[], 
    		                        int columns, 
    		                        int initialSelectionIndex) {
    	super(new DefaultColorDisplayPanel(), new ColorGridPanel(colors, columns));
    	// initialSelectionIndex must be a valid index into colors. With the default of 0, colors
    	// must not be empty.
    	initializeColor(colors[initialSelectionIndex]);
    }
    
    /**
     * Constructor.
     */
    protected ColorSelectionPopupPanel(AbstractColorDisplayPanel valueDisplayComponent,
    		                           Color initialColor) {
    	super(valueDisplayComponent, new ColorGridPanel());
    	initializeColor(initialColor);
    }
    
    /**
     * Adds a component to receive the selected Color object when an action event
     * is distributed.
     * 
     * @param receivingComponent , receives the color as its background on the 
     *        action.
     */
    public void addComponentBackgroundActionListener(JComponent receivingComponent) {
        addActionListener(new ComponentBackgroundActionListener(receivingComponent));        
    }

    /**
     * Adds a component to receive the selected Color object when an action event
     * is distributed.
     * 
     * @param receivingComponent , receives the color as its foreground on the 
     *        action.
     */
    public void addComponentForegroundActionListener(JComponent receivingComponent) {
        addActionListener(new ComponentForegroundActionListener(receivingComponent));
    }
    
    /**
     * Returns the contained color object.
     * 
     * @return Color
     */
    public Color getSelectedColor() {
        // Null when nothing is selected (swatch hidden).
        return ((AbstractColorDisplayPanel)getValueDisplayComponent()).getDisplayColor();
    }
    
    /**
     * Hides the popup from view (if it is currently visible), making sure that no fly over 
     * selections exist after hiding.
     */
    public void hidePopup() {
    	// Clears the keyboard flyover highlight so that reopening the popup shows no stale hover
    	// cell.
    	super.hidePopup();
        ((ColorGridPanel)POPUP_COMPONENT).flyoverClear();
    }
    
    /**
     * Selects the supplied {@link Color} in the popup panel.
     * <p> 
     * The selection of the supplied value has the same effect as a user having 
     * performed the selection through the UI except that the buttons listeners 
     * are notified that the event occurred.
     * 
     * @param colorToSelect , the color to select.
     * @param selectIfMissing , if the color object supplied does not appear 
     *        in the color grid panel should it be added and selected. If this value 
     *        is false then the method has no effect as the desired value can't be 
     *        selected because it does not exist in the grid panel.
     * @return <code>true</code> if the selection operation was successful, <code>
     *         false</code> otherwise.
     */
    public boolean selectColor(Color colorToSelect, boolean selectIfMissing) {
    	return selectColor(colorToSelect, selectIfMissing, true);
    }
    
    /**
     * Selects the supplied {@link Color} in the popup panel.
     * 
     * @param colorToSelect , the color to select.
     * @param selectIfMissing , if the color object supplied does not appear 
     *        in the color grid panel should it be added and selected. If this value 
     *        is false then the method has no effect as the desired value can't be 
     *        selected because it does not exist in the grid panel.
     * @param notifyActionListeners , if true then all attached action listeners
     *        are notified, otherwise no notification occurs.
     * @return <code>true</code> if the selection operation was successful, <code>
     *         false</code> otherwise.
     *         
     * @see #addActionListener
     * @see #removeActionListener
     */
    public boolean selectColor(Color colorToSelect, 
    		                   boolean selectIfMissing, 
    		                   boolean notifyActionListeners) {
    	    	
    	/*
    	 * If the color supplied is null then unselect the current color
    	 * in place.
    	 */
    	if ( colorToSelect == null ) {
    		// Returns false even though the current selection was cleared, since no color ends up
    		// selected.
    		unselectColor(notifyActionListeners);
    		return false;
    	}
    	
    	/*
    	 * Locate the color and selected it or determine if it should be added
    	 * and selected.
    	 */
    	boolean selected = 
    		((ColorGridPanel)POPUP_COMPONENT).selectColor(colorToSelect, notifyActionListeners);
    	// Only a color that is not already in the grid is added, and the selection is then retried
    	// once.
    	if ( !selected && selectIfMissing ) {
            ((ColorGridPanel)POPUP_COMPONENT).addColor(colorToSelect, false, false);
            selected = ((ColorGridPanel)POPUP_COMPONENT).selectColor(colorToSelect, notifyActionListeners);
    	}
    	
    	/*
    	 * Ensure the value display is up to date with the selection in the
    	 * event that no notification occurred and an update was not already
    	 * performed.
    	 */
    	if ( !notifyActionListeners && selected ) {
	        // When notifying, this relies on the grid calling back selectedColor, which updates
	        // the display and notifies. Updating here as well would notify listeners twice.
	        updateValueDisplay(colorToSelect, notifyActionListeners);
    	}
		
    	return selected;
    }    
    
    /*
     * (non-Javadoc)
     * @see priritec.gui.component.select.ColorSelectionGridPanel
     *     .ColorSelectionObserver
     *     #selectedColor(java.awt.Color)
     */
    public void selectedColor(Color color) {
    	// Grid callbacks always notify listeners.
    	updateValueDisplay(color, true);
    }
    
    /**
     * Unselects (if necessary) the currently selected color
     */
    public void unselectColor(boolean notifyActionListeners) {
    	/*
    	 * Clean the currently selected color and update the value display (notifying action
    	 * listeners only if configured to do so).
    	 */
    	((ColorGridPanel)POPUP_COMPONENT).unselectAllCells(notifyActionListeners);
    	// Same rule as selectColor: when notifying, the grid's unselectedAllColors callback
    	// updates the display.
    	if ( !notifyActionListeners ) {
            updateValueDisplay(null, notifyActionListeners);
    	}
    }
    
    /*
     * (non-Javadoc)
     * @see priritec.gui.component.select.ColorSelectionGridPanel
     *     .ColorSelectionObserver#unselectedAllColors()
     */
    public void unselectedAllColors() {
    	updateValueDisplay(null, true);    	
    }
        
    /* (non-Javadoc)
     * @see priritec.gui.component.popup.AbstractComboPopupPanel#addPopupNavigationKeyboardActions
     *     (priritec.gui.component.popup.AbstractComboPopupPanel.SelectedValuePanel)
     */
    protected void addPopupNavigationKeyboardActions(SelectedValuePanel displayPanel) {
    	((ColorGridPanel)POPUP_COMPONENT).addKeyboardActions(displayPanel);
    }

    /*
     * (non-Javadoc)
     * @see priritec.gui.component.popup.AbstractComboPopupPanel
     *     #performPopupDownNavigation()
     */
    protected void performPopupDownNavigation() {
    	((ColorGridPanel)POPUP_COMPONENT).flyoverDown();
    }
    
    /* (non-Javadoc)
     * @see priritec.gui.component.popup.AbstractComboPopupPanel
     *    #performPopupValueSelection()
     */
    protected void performPopupValueSelection() {
    	((ColorGridPanel)POPUP_COMPONENT).selectFlyoverCell(true);
    }
    
    /*
     * Centralized update method to ensure that the value display is always current when
     * the color changes.
     */
    private void updateValueDisplay(Color displayColor, 
    		                        boolean notifyActionListeners) {

        AbstractColorDisplayPanel displayPanel = 
        	(AbstractColorDisplayPanel)getValueDisplayComponent();
        displayPanel.setDisplayColor(displayColor);
        // Paints synchronously instead of queuing a repaint, so the swatch shows the new color
        // before the popup hides and listeners run.
        displayPanel.paintImmediately(
        		0, 0, displayPanel.getWidth(), displayPanel.getHeight());

    	/* Hide the popup of it is visible */
    	if ( isPopupVisible() ) {
    		// hidePopup also clears the flyover highlight.
    		hidePopup();
    	}
    	
        /*
         * Only notify the listeners if configured to do so
         */
        if ( notifyActionListeners ) {
        	// Listeners run only after the display is updated. getSelectedColor reads the display
        	// panel, so a listener that calls it sees the new color.
        	notifyListeners();
        }
    }
    
    /**
     * Initialization method.
     */
    private void initializeColor(Color initialColor) {
    	/* 
    	 * The value display is configured as an opaque component so that it's background
    	 * can be set to represent the selected color
    	 */
    	getValueDisplayComponent().setOpaque(true);
    	
        /*
         * Setup this instance as the selection observer, allowing for call-back when the
         * selection changes.
         */
    	((ColorGridPanel)POPUP_COMPONENT).setSelectionObserver(this);

        /*
         * Select the default color (this will cause the display to update as well)
         */
        selectColor(initialColor, true);
    }
}
