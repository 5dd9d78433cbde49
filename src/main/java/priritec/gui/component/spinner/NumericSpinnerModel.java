/*
 * Wraps SpinnerNumberModel so that stepping past a bound returns that bound instead of null, and
 * gives the look and feel's error feedback when the value already sits there. Each constructor
 * boxes all four numbers as one type, Integer or Float.
 */
package priritec.gui.component.spinner;

import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

/**
 * Numeric spinner model
 */
public class NumericSpinnerModel extends SpinnerNumberModel {
    public NumericSpinnerModel(int value, int min, int max, int stepSize) {
        // Integer boxing keeps getStepSize an Integer, which NumericSpinner needs before it will
        // build its delta panel.
        super(new Integer(value), new Integer(min), new Integer(max), new Integer(stepSize));
    }
    public NumericSpinnerModel(float value, float min, float max, float stepSize) {
        super(new Float(value), new Float(min), new Float(max), new Float(stepSize));
    }
    //--------------------------------------------------------------------------
    public Object getNextValue() {
        Object next = super.getNextValue();

        // Beyond the upper bound stay at the maximum; beep when already there.
        if (next == null) {
            // Example: value 9, maximum 10, step 3 gives null from the superclass (12 > 10), so 10
            // is returned without a beep; stepping again from 10 beeps and returns 10.
            next = getMaximum();
            if (next.equals(getValue())) {
                UIManager.getLookAndFeel().provideErrorFeedback(null);
            }
        }
        return next;
    }
    public Object getPreviousValue() {
        Object prev = super.getPreviousValue();

        // Beyond the lower bound stay at the minimum; beep when already there.
        if (prev == null) {
            prev = getMinimum();
            // equals compares boxed values of the same type, because both come from one
            // constructor.
            if (prev.equals(getValue())) {
                UIManager.getLookAndFeel().provideErrorFeedback(null);
            }
        }
        return prev;
    }
    //--------------------------------------------------------------------------
    public String toString() {
        return new StringBuffer(getClass().getName()).append(" [min=").append(getMinimum()).append(", max=").append(getMaximum()).append(", cur=").append(getValue()).append(", step=").append(getStepSize()).append("]").toString();
    }
    //--------------------------------------------------------------------------
}
