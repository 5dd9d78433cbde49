package priritec.gui.component.spinner;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/**
 * Spinner with no visible field.
 */
public class NoFieldSpinner extends JSpinner {
    /**
     * Constructs NoFieldSpinner with the specified type of border.
     *
     * @param  visibleBorder  true for border, false for no visible border
     */
    public NoFieldSpinner(boolean visibleBorder) {
        adjustWidth(visibleBorder);
    }
    /**
     * Constructs NoFieldSpinner with the specified type of border and
     * the specified SpinnerModel.
     *
     * @param  visibleBorder  true for border, false for no visible border
     */
    public NoFieldSpinner(boolean visibleBorder, SpinnerModel model) {
        super(model);
        adjustWidth(visibleBorder);
    }
    //--------------------------------------------------------------------------
    private void adjustWidth(boolean visibleBorder) {
        // The button size is read before the editor is hidden, so the width can be computed from
        // the first child alone.
        Dimension buttonSize = getComponent(0).getPreferredSize();
        Dimension size = getPreferredSize();
        getEditor().setVisible(false);
        if (visibleBorder) {
            Insets insets = getInsets();
            // Width shrinks to one button column plus the border insets; height keeps the normal
            // spinner value.
            size.width = buttonSize.width + insets.left + insets.right;
        } else {
            setBorder(null);
            // With the border removed, the width is exactly the button column.
            size.width = buttonSize.width;
        }
        setPreferredSize(size);
    }
}
