package priritec.gui.component.input;

import java.awt.Color;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import priritec.gui.component.combo.PercentageInputComboBox;
import priritec.gui.component.popup.ColorSelectionPopupPanel;

/**
 * Generic panel used to permit the user to select a color and a transparency
 * level for that color.
 * 
 */
public class ColorTransparencyInputPanel extends JPanel
{

    /** The observer. */
    private final ColorChangeObserver observer;

    /** The color panel. */
    private ColorSelectionPopupPanel colorPanel = null;

    /** The transparency box. */
    private PercentageInputComboBox transparencyBox = null;

    /**
     * Constructs a ColorTransparencyInputPanel.
     * 
     * @param observer1 the observer.
     * @param title title of the control.
     * @param layout the layout to be used by this panel.
     * @param selectableColors the array of colors from which the user can
     *            select.
     * @param initialColorIndex0 the initial color index to be used by
     *            default.
     * @param initialTransparency0to1 the initial transparency to be used by
     *            default.
     */
    public ColorTransparencyInputPanel(ColorChangeObserver observer1,
            String title, LayoutManager layout, Color[] selectableColors,
            int initialColorIndex0, float initialTransparency0to1)
    {
        // Default labels; the colon is added in buildLayout.
        this(observer1, title, layout, selectableColors, initialColorIndex0,
                initialTransparency0to1, "Color", "Transparency");
    }

    /**
     * Constructs a ColorTransparencyInputPanel.
     * 
     * @param observer1 the observer.
     * @param title title of the control.
     * @param layout the layout to be used by this panel.
     * @param selectableColors the array of colors from which the user can
     *            select.
     * @param initialColorIndex0 the initial color index to be used by
     *            default.
     * @param initialTransparency0to1 the initial transparency to be used by
     *            default.
     * @param colorLabel text to be displayed to the left of the color
     *            control.
     * @param transparencyLabel text to be displayed to the left of the
     *            transparency control.
     */
    public ColorTransparencyInputPanel(ColorChangeObserver observer1,
            String title, LayoutManager layout, Color[] selectableColors,
            int initialColorIndex0, float initialTransparency0to1,
            String colorLabel, String transparencyLabel)
    {
        super(layout);
        String message = null;

        // Checked before any child control exists, so a rejected value leaves no listener
        // registered. Both ends are inclusive: 0.0 and 1.0 are accepted.
        if (initialTransparency0to1 < 0.0
                || initialTransparency0to1 > 1.0) {
            message = new StringBuffer(
                    "The transparency must be between 0.0 and 1.0 inclusive."
                            + " Invalid value: ").append(
                            initialTransparency0to1).toString();
            throw new IllegalArgumentException(message);
        }
        // Assigned before buildLayout so the listeners created there see the observer.
        observer = observer1;
        buildLayout(title, selectableColors, initialColorIndex0,
                initialTransparency0to1, colorLabel, transparencyLabel);
    }

    /**
     * Gets the color.
     * 
     * @return the color.
     */
    public Color getColor()
    {
        return getColorPanel().getSelectedColor();
    }

    /**
     * Gets the transparency.
     * 
     * @return the transparency.
     */
    public float getTransparency()
    {
        return getTransparencyBox().getValue();
    }

    /**
     * Sets the color.
     * 
     * @param newColor the new color.
     * @param notifyIfDifferent flag passed on to the color panel's
     *            selection.
     * @return the result of the color panel's selection.
     */
    public boolean setColor(Color newColor, boolean notifyIfDifferent)
    {
        return getColorPanel().selectColor(newColor, notifyIfDifferent);
    }

    /**
     * Sets the transparency (0.0 - 1.0).
     * 
     * @param newTransparency the transparency.
     */
    public void setTransparency(float newTransparency)
    {
        String message = null;
        // Same inclusive 0.0 to 1.0 rule as the constructor.
        if (newTransparency < 0.0
                || newTransparency > 1.0) {
            message = new StringBuffer(
                    "The transparency must be between 0.0 and 1.0 inclusive."
                            + " Invalid value: ").append(
                            newTransparency).toString();
            throw new IllegalArgumentException(message);
        }
        getTransparencyBox().setValue(newTransparency);
    }
    // ---------------------------------------------------
    // End - PUBLIC methods
    // ---------------------------------------------------

    // ---------------------------------------------------
    // Begin - PRIVATE methods
    // ---------------------------------------------------
    private ColorSelectionPopupPanel createColorPanel(Color[] selectableColors,
            int initialColorIndex)
    {
        colorPanel = new ColorSelectionPopupPanel(selectableColors,
                1,
                0);
        // initialColorIndex must lie inside selectableColors, or this throws
        // ArrayIndexOutOfBoundsException. The selection happens before the listener is added, so
        // the initial color is not reported to the observer.
        colorPanel.selectColor(selectableColors[initialColorIndex], true);
        colorPanel.addActionListener(new ColorSelectionActionListener());
        return colorPanel;
    }

    private PercentageInputComboBox createTransparencyBox(
            float initialTransparency0to1)
    {
        // Preset fractions offered by the box: 0, 0.25, 0.5, 0.75 and 1.0.
        float[] steps = { 0f, 0.25f, 0.5f, 0.75f, 1.0f };
        transparencyBox = new PercentageInputComboBox(steps,
                0.0f, 1.0f,
                "Transparency");
        // Set before the listener is added, so the initial transparency is not reported either.
        transparencyBox.setValue(initialTransparency0to1);
        transparencyBox.addActionListener(new TransparencySelectionActionListener());
        return transparencyBox;
    }

    private ColorSelectionPopupPanel getColorPanel()
    {
        return colorPanel;
    }

    private PercentageInputComboBox getTransparencyBox()
    {
        return transparencyBox;
    }

    private void notifyTransparencyChanged(float newTransparency0to1)
    {
        // The observer is optional; with none, changes are simply not reported.
        if (observer != null) {
            observer.transparencyChanged(newTransparency0to1);
        }
    }

    /**
     * Notifies the color change.
     * 
     * @param newColor the new color.
     */
    private void notifyColorChanged(Color newColor)
    {
        if (observer != null) {
            observer.colorChanged(newColor);
        }
    }

    private void buildLayout(String title, Color[] selectableColors,
            int initialColorIndex, float initialTransparency0to1,
            String colorLabel, String transparencyLabel)
    {
        if (title != null) {
            this.setBorder(BorderFactory.createTitledBorder(title));
        }
        // Labels must not be null, because new StringBuffer(null) throws NullPointerException. The
        // colon is appended here, so labels are passed without one.
        this.add(new JLabel(new StringBuffer(colorLabel).append(':').toString()));
        this.add(createColorPanel(selectableColors, initialColorIndex));

        // The leading space separates the transparency label from the color control before it.
        this.add(new JLabel(new StringBuffer(" ").append(
                transparencyLabel).append(':').toString()));
        // The box is added inside the panel it builds, not on its own.
        this.add(createTransparencyBox(
                initialTransparency0to1).createContainingSpinnerPanel(
                0.1f));
    }

    /**
	 * This observer interface can be implemented by users of this panel in
	 * order to receive notifications regarding events occurring in the panel.
	 */
    public interface ColorChangeObserver
    {

        /**
         * States that the transparency has changed.
         * 
         * @param newTransparencyToBeApplied the new transparency which is
         *            about to be applied.
         */
        public void transparencyChanged(float newTransparencyToBeApplied);

        /**
         * Indicates that a new color was selected and now the UI change can
         * be performed.
         * 
         * @param newColorToBeApplied the new color which is about to be
         *            applied.
         */
        public void colorChanged(Color newColorToBeApplied);
    }

    /**
     * Listens for changes in the interested component, so that this class
     * can notify its observers with a higher abstraction level.
     */
    private class TransparencySelectionActionListener implements ActionListener
    {
        private final ColorTransparencyInputPanel panel = ColorTransparencyInputPanel.this;

        private TransparencySelectionActionListener()
        {
            super();
        }

        /*
         * @see
         * java.awt.event.ActionListener#actionPerformed(java.awt.event.
         * ActionEvent)
         */
        public void actionPerformed(ActionEvent e)
        {
            PercentageInputComboBox box = 
							(PercentageInputComboBox)e.getSource();
            // The value is read back from the box, so the observer gets what the box now holds.
            panel.notifyTransparencyChanged(box.getValue());
        }
    }

    /**
     * Listens for changes in the interested component, so that this class
     * can notify its observers with a higher abstraction level.
     */
    private class ColorSelectionActionListener implements ActionListener
    {
        private final ColorTransparencyInputPanel panel = ColorTransparencyInputPanel.this;

        private ColorSelectionActionListener()
        {
            super();
        }

        /*
         * @see
         * java.awt.event.ActionListener#actionPerformed(java.awt.event.
         * ActionEvent)
         */
        public void actionPerformed(ActionEvent e)
        {
            ColorSelectionPopupPanel colorPanel = 
						(ColorSelectionPopupPanel)e.getSource();
            // The color is read back from the panel, so the observer gets the current selection.
            panel.notifyColorChanged(colorPanel.getSelectedColor());
        }
    }

}
