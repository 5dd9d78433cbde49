package priritec.gui.component.spinner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.UIManager;

import priritec.gui.plaf.PlafPainter;

/**
 * Uneditable spinner with disabled field and default font.
 * Foreground color: control text.
 */
public class UneditableSpinner extends JSpinner implements FocusListener {
     /**
      * Constructs UneditableSpinner from the specified model,
      * the alignment CENTER and columns 2.
      *
      * @param  model spinner model
      */
    public UneditableSpinner(SpinnerModel model) {
        this(model, JTextField.CENTER, 2);
    }
    /**
     * Constructs UneditableSpinner from the specified model,
     * alignment and columns 2.
     *
     * @param  model     spinner model
     * @param  alignment alignment
     */
    public UneditableSpinner(SpinnerModel model, int alignment) {
        this(model, alignment, 2);
    }
    /**
     * Constructs UneditableSpinner from the specified model,
     * alignment and columns.
     *
     * @param  model     spinner model
     * @param  alignment alignment
     * @param  columns   field columns
     */
    public UneditableSpinner(SpinnerModel model, int alignment, int columns) {
        super(model);
        configureEditor(alignment, columns);
        // Runs after the editor is configured so the look-and-feel changes apply to the final
        // field.
        PlafPainter.getPlafPainter().customizeComponent(this);
    }
    //--------------------------------------------------------------------------
    public void paint(Graphics graphics) {
        PlafPainter painter = PlafPainter.getPlafPainter();

        // Painting is prepared before the normal paint, and the focus rectangle is drawn over it
        // afterwards.
        painter.prepareToPaint(graphics, this);
        super.paint(graphics);
        // The editor field holds the focus, not the spinner, so its focus state decides the
        // rectangle.
        if ((((DefaultEditor)getEditor()).getTextField()).isFocusOwner()) {
            painter.paintFocusRectangle(graphics, this);
        }     
    }
    //--------------------------------------------------------------------------
    public void focusGained(FocusEvent evt) {
        // Repaints so the focus rectangle appears or disappears with the editor field focus.
        repaint();
    }
    public void focusLost(FocusEvent evt) {
        repaint();
    }
    //--------------------------------------------------------------------------
    public JFormattedTextField getEditorField() {
        return ((DefaultEditor)getEditor()).getTextField();
    }
    public void updateUI() {
        // The field is fetched before super.updateUI, and those settings are applied to that field
        // afterwards.
        JTextField field = getEditorField();

        super.updateUI();

        setForeground(new Color(PlafPainter.CONTROL_TEXT_COLOR.getRGB()));
        field.setDisabledTextColor(Color.BLACK);
        field.setEditable(false);
        field.setOpaque(true);
        // Keeps the look-and-feel spinner font even after a theme change.
        field.setFont(UIManager.getFont("Spinner.font"));
    }
    //--------------------------------------------------------------------------
    public void setEnabled(boolean enabled) {
        // setting the black disabled text color for the editor field
        if (!enabled) {
            // Disabled text stays black so the uneditable value stays readable.
            getEditorField().setDisabledTextColor(Color.BLACK);
        }
        super.setEnabled(enabled);
    }
    //--------------------------------------------------------------------------
    private void configureEditor(int alignment, int columns) {
        JTextField field = getEditorField();
        Dimension size = null;

        field.setHorizontalAlignment(alignment);
        // Example: with two columns the width is measured, then four pixels are added; zero
        // columns then let that fixed width take effect.
        field.setColumns(columns);
        size = field.getPreferredSize();
        size.width += 4;
        field.setColumns(0);
        field.setPreferredSize(size);
        field.addFocusListener(this);
    }
}
