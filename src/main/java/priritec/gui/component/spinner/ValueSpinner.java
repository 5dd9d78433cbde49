package priritec.gui.component.spinner;

import java.awt.Color;
import java.awt.Font;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.UIManager;

/**
 * Convenient superclass for customizing of spinners.
 */
public class ValueSpinner extends JSpinner {
    /**
     * Beeping formatted text field.
     */
    public static class BeepField extends JFormattedTextField {
        public BeepField(JFormattedTextField field) {
            Font font = null;

            // Copies the state of the default field so the replacement behaves the same.
            setValue(field.getValue());
            setEditable(field.isEditable());
            setFormatterFactory(field.getFormatterFactory());
            setHorizontalAlignment(RIGHT);
            setColumns(field.getColumns());
            font = field.getFont();
            // deriveFont with the same style makes a distinct Font object with the same settings.
            setFont(font.deriveFont(font.getStyle()));
        }
        //----------------------------------------------------------------------
        public void commitEdit() throws ParseException {
            // accept new value or refuse it with feedback
            try {
                super.commitEdit();
            } catch (ParseException e) {
                // The beep signals the rejected input; the exception is rethrown so callers still
                // treat the edit as failed.
                UIManager.getLookAndFeel().provideErrorFeedback(this);
                throw e;
            }
        }
    }
    //--------------------------------------------------------------------------
    protected static final boolean TRANSAPARENT_DISABLED_FIELD = Boolean.TRUE.equals(UIManager.get("ValueSpinner.disabledTransparent")); 
    //--------------------------------------------------------------------------
    /**
     * Constructs ValueSpinner with the specified model.
     */
    public ValueSpinner(SpinnerModel model) {
        super(model);
        init();
    }
    //--------------------------------------------------------------------------
    /**
     * Returns editor text field.
     *
     * @return  editor text field
     */
    public JFormattedTextField getEditorField() {
        return ((JSpinner.DefaultEditor)getEditor()).getTextField();
    }
    /**
     * Gets the formatted spinner value string.
     *
     * @return value    value
     */
    public String getFormattedValueString() {
        JFormattedTextField.AbstractFormatter formatter = getEditorField().getFormatter();
        String value = null; 

        try {
            // If the value cannot be formatted, an empty string is returned instead of an
            // exception.
            value = formatter.valueToString(getValue());
        } catch (Exception ex) {
            value = "";
        }
        return value; 
    }
    /**
     * Gets non formatted value object of the spinner editor field.
     * The editor field can be in edit mode now.
     *
     * @return  value object or null
     */
    public Object getInputValueObject() {
        JFormattedTextField field = getEditorField();
        JFormattedTextField.AbstractFormatter formatter = field.getFormatter();
        Object value = null; 

        try {
            // Parses the text now shown, which may not be committed yet; unparsable text gives
            // null.
            value = formatter.stringToValue(field.getText());
        } catch (Exception ex) {
            value = null;
        }
        return value; 
    }
    /**
     * Requests focus for editor text field.
     */
    public void requestFocus() {
        getEditorField().requestFocus();
    }
    /**
     * Sets enabled property of the spinner.
     */
    public void setEnabled(boolean enabled) {
        JFormattedTextField field = getEditorField();

        // Black disabled text is set before the state change so the disabled field never paints in
        // the default disabled colour.
        if (TRANSAPARENT_DISABLED_FIELD) {
            if (!enabled) {
                // setting the black disabled text color for the editor field
                field.setDisabledTextColor(Color.BLACK); 
            }
        }
        super.setEnabled(enabled);
        if (TRANSAPARENT_DISABLED_FIELD) {
            // A disabled field turns transparent and an enabled one opaque, only when the
            // look-and-feel flag is set.
            field.setOpaque(enabled);
        }
    }
    //--------------------------------------------------------------------------
    private void init() {
        JFormattedTextField field = getEditorField();

        // Runs setEnabled once so a transparent-field look and feel gets the enabled field
        // appearance from the start.
        setEnabled(true); // ensure enabled state appearance with the transparent field
        if (TRANSAPARENT_DISABLED_FIELD) {
            field.setDisabledTextColor(Color.BLACK);
        }
    }
}
