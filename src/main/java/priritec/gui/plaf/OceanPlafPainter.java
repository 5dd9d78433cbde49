package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.Border;

import priritec.gui.component.button.AbstractArrowButton;
import priritec.gui.component.popup.AbstractComboPopupPanel;
import priritec.gui.component.spinner.UneditableSpinner;

/**
 * A Plaf painter that paints Swing components in a Ocean style.
 */
public class OceanPlafPainter extends MetalPlafPainter {
    /**
     * A border to use on combo panels.
     */
    private static final Border panelBorder = BorderFactory.createLineBorder( new Color( 123, 138, 156));

    /**
     * A border to use on combo panels for value labels.
     */
    private static final Border selectedValueBorder = BorderFactory.createLineBorder( new Color( 189, 207, 231));

    /**
     * Constructor to initialize the Plaf Painter for an Ocean Plaf.
     */
    protected OceanPlafPainter() {
        super();
    }

    /**
     * Removes the popup button borders, sets the line borders on the
     * panel and its selected value panel and makes the selected value
     * component opaque.
     */
    @Override
    public void customizeComponent(final AbstractComboPopupPanel panel) {
        // The cast requires the panel's popup button to be an AbstractArrowButton; any other
        // button type throws ClassCastException here.
        final AbstractArrowButton popupButton = (AbstractArrowButton) panel.getPopupButton();
        final JPanel selectedValuePanel = panel.getSelectedValuePanel();

        // Remove the popup button borders.
        popupButton.setArmedBorder(null);
        popupButton.setUnarmedBorder(null);

        // Add the line border to the combo
        panel.setBorder(OceanPlafPainter.panelBorder);

        // Set the editor border
        selectedValuePanel.setBorder(OceanPlafPainter.selectedValueBorder);

        // The selected value panel must hold at least one child; the first child is taken as the
        // value component and must be a JComponent.
        final JComponent selectedValueComponent = (JComponent) selectedValuePanel.getComponent(0);
        // Opaque so the background set in prepareToPaint is actually filled behind the value.
        selectedValueComponent.setOpaque(true);

    }

    /**
     * Narrows the preferred width of the text field attached to the
     * spinner's editor.
     */
    @Override
    public void customizeComponent(final UneditableSpinner component) {
        // Shrink the preferred width of the text field.
        final JTextField textField = ((JSpinner.DefaultEditor) component.getEditor()).getTextField();
        final Dimension preferredSize = textField.getPreferredSize();

        // The width is reduced on the size object returned by the text field and then set back
        // explicitly, so the field keeps this fixed preferred size afterwards. For example a
        // preferred width of 40 becomes 36.
        preferredSize.width -= 4;

        textField.setPreferredSize( preferredSize);
    }

    /**
     * Paints no focus rectangle around the panel.
     */
    @Override
    public void paintFocusRectangle(final Graphics graphics, final AbstractComboPopupPanel panel) {
        // Do nothing.
    }

    /**
     * Configure the selected value label in the Ocean Plaf.
     */
    @Override
    public void prepareToPaint(final Graphics graphics, final AbstractComboPopupPanel panel) {
        final JPanel selectedValuePanel = panel.getSelectedValuePanel();
        final JComponent selectedValueComponent = (JComponent) selectedValuePanel.getComponent(0);
        // The value is shown as focused only while the popup is closed, so an open popup leaves
        // the panel's own colors on the value.
        final boolean hasFocus = selectedValuePanel.isFocusOwner() && !panel.isPopupVisible();

        prepareToPaintSelectionComponent( panel, selectedValueComponent, hasFocus);
    }

    /**
     * Configure the spinner in the Ocean Plaf.
     */
    @Override
    public void prepareToPaint(final Graphics graphics, final UneditableSpinner component) {
        final JTextField textField = ((JSpinner.DefaultEditor) component.getEditor()).getTextField();
        final boolean hasFocus = textField.isFocusOwner();

        prepareToPaintSelectionComponent( component, textField, hasFocus);
    }

    @Override
    public String getName() {
        // Fixed name rather than the look and feel's name.
        return "Ocean";
    }

    @Override
    public boolean isButtonRolloverAnimated() {
        // Ocean buttons animate on rollover, unlike the default.
        return true;
    }
}
