package priritec.gui.component.spinner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import priritec.gui.component.field.DigitField;
import priritec.gui.plaf.WindowsPlafPainter;
import priritec.system.constant.SystemConstant;

/**
 * Numeric spinner.
 * Can contain a delta field.
 */
public class NumericSpinner extends ValueSpinner {
    /**
     * Delta field.
     * Always <code>Integer</code> type.
     */
    private DigitField deltaField = null;
    //--------------------------------------------------------------------------
    /**
     * Constructs NumericSpinner from the specified value, minimum and
     * maximum values and step size.
     *
     * @param  value    value
     * @param  min      minimum
     * @param  max      maximum
     * @param  stepSize step size
     */
    public NumericSpinner(int value, int min, int max, int stepSize) {
        this(new NumericSpinnerModel(value, min, max, stepSize));
    }
    /**
     * Constructs NumericSpinner from the specified value, minimum and
     * maximum values and step size.
     *
     * @param  value    value
     * @param  min      minimum
     * @param  max      maximum
     * @param  stepSize step size
     */
    public NumericSpinner(float value, float min, float max, float stepSize) {
        this(new NumericSpinnerModel(value, min, max, stepSize));
    }

    public NumericSpinner(NumericSpinnerModel model) {
        super(model);
        init();
    }
    //--------------------------------------------------------------------------
    /**
     * Creates a panel containing this spinner and a digit field aligned to
     * the right.
     * At first this spinner must not be inserted in another component.
     *
     * @param  columns   columns for digit field
     */
    public JPanel createContainingSpinnerDeltaPanel(int columns) {
        NumericSpinnerModel model = (NumericSpinnerModel)getModel(); 
        JPanel panel = new JPanel(new BorderLayout());
        Number stepSize = model.getStepSize();

        // On Java 1.6 with XP styling, the spinner and the delta field each keep their own border;
        // otherwise the panel takes the single border.
        final boolean conditionedVisibleBorder = SystemConstant.RUNNING_VM_1_6 && WindowsPlafPainter.isUsingXpStyle();
        // The spinner is added to the returned panel, so it must not already belong to another
        // container.
        if (getParent() != null) {
            throw new IllegalStateException("This spinner already has a parent.  A Containing Spinner Delta Panel cannot be created.");
        }
        // The delta field parses and stores its text as an Integer, so only Integer step sizes are
        // allowed.
        if (stepSize.getClass() != Integer.class) {
            throw new IllegalStateException("This spinner does not contain Integer values.  A Containing Spinner Delta Panel cannot be created.");
        }
        if (!conditionedVisibleBorder) { // the panel takes over the spinner border
            panel.setBorder(getBorder());
            setBorder(null);
        }
        panel.add(this, BorderLayout.CENTER);
        // The delta field shows the current step size and edits it in place, to the right of the
        // spinner.
        panel.add(createDeltaField(columns, (Integer)stepSize, conditionedVisibleBorder), BorderLayout.EAST);
        return panel;
    }
    //--------------------------------------------------------------------------
    /**
     * Returns step size left arrow buttons are decremented by and right
     * arrow buttons are incremented by.
     *
     * @return  step size
     */
    public float getFloatStepSize() {
        return ((NumericSpinnerModel)getModel()).getStepSize().floatValue();
    }
    /**
     * Returns float value.
     *
     * @return  float value
     */
    public float getFloatValue() {
        return ((Number)getValue()).floatValue();
    }
    /**
     * Enables or disables this spinner.
     */
    public void setEnabled(boolean enabled) {
        // The delta field is read before super.setEnabled, which runs from the superclass
        // constructor while deltaField may still be null.
        DigitField deltaField = getDeltaField();

        super.setEnabled(enabled);
        // Keeps the delta field enabled state in step with the spinner.
        if (deltaField != null) deltaField.setEnabled(enabled);
    }
    //--------------------------------------------------------------------------
    /**
     * Create and returns delta field.
     */
    private DigitField createDeltaField(int columns, Integer stepSize, boolean conditionedVisibleBorder) {
        deltaField = new DeltaField(columns, stepSize, conditionedVisibleBorder);
        return deltaField; 
    }
    /**
     * Returns delta field.
     */
    private DigitField getDeltaField() {
        return deltaField;
    }
    //--------------------------------------------------------------------------
    private void init() {
        // Set custom editor.
        setEditor(new NumberBeepEditor(this));
        // Re-applies the enabled state so the new editor field gets the same appearance as the old
        // one.
        setEnabled(true);
    }
    //--------------------------------------------------------------------------
    private class DeltaField extends DigitField {
        private DeltaField(int columns, Integer stepSize, boolean conditionedVisibleBorder) {
            // Columns only set the initial preferred width; they are reset to zero after that
            // width is fixed.
            super(columns, true, false);
            configure(stepSize, conditionedVisibleBorder);
        }
        private void configure(Integer stepSize, boolean conditionedVisibleBorder) {
            Dimension preferredSize = null;

            if (!conditionedVisibleBorder) {
                setBorder(null);
            }
            setText(stepSize.toString());
            setHorizontalAlignment(JLabel.CENTER);
            // The field is not focusable until clicked, so tab traversal skips it.
            setFocusable(false);
            // Uses the spinner editor font so both fields match in height and style.
            setFont(NumericSpinner.this.getEditorField().getFont());
            // Increase preferred width by 2 (drawing right margin).
            preferredSize = getPreferredSize();
            // Example: a preferred width of 30 becomes 32, leaving a two pixel right margin.
            preferredSize.width += 2;
            setPreferredSize(preferredSize);
            // Zero columns make the explicit preferred size decide the width.
            setColumns(0);
            // Listeners
            addFocusListener(new FocusAdapter() {
                // Text that is not a valid integer makes new Integer throw a NumberFormatException
                // here, and the step size stays unchanged.
                public void focusLost(FocusEvent evt) {
                    ((NumericSpinnerModel)NumericSpinner.this.getModel()).setStepSize(new Integer(getText()));
                    // Focus is turned off again so only a mouse press can reach the field.
                    setFocusable(false);
                }
            });
            addMouseListener(new MouseAdapter() { // Without this listener the field cannot have a focus owner.
                public void mousePressed(MouseEvent evt) {
                    setFocusable(true);
                    requestFocus();
                }
            });
        }
    }
    //--------------------------------------------------------------------------

    /**
     * Number editor using a beeping text field.
     */
    public static class NumberBeepEditor extends NumberEditor {
        //----------------------------------------------------------------------
        public NumberBeepEditor(JSpinner spinner) {
            super(spinner);
            JFormattedTextField oldTextField = getTextField();

            // The replacement copies value, formatter, columns and font from the default field.
            JFormattedTextField newTextField = new BeepField(oldTextField);
            // The editor listens for value changes of the new field just as it did for the old
            // one.
            newTextField.addPropertyChangeListener(this); // grab the value property change
            // The old field is removed so only the beeping field is shown.
            remove(oldTextField);
            add(newTextField);
        }
    }

}
