/*
 * Binds a colour chooser to the job's ForegroundColor attribute. initializePrintOptions selects
 * the stored colour in the popup, and updatePrintOptions writes the chosen colour back only when
 * it differs from the stored one. The choices always come from DEFAULT_FOREGROUND_COLOR_LIST; the
 * constructors differ only in how the panel title is picked.
 */
package jpdf.gui.controller;

import java.awt.Color;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.ForegroundColor;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Panel ForegroundColor item.  Used to set a ForegroundColor attribute
 * specified by user.
 *
 */
public class ForegroundColorPopupPanel extends AbstractColorPopupPanel {

    // Constructor
    public ForegroundColorPopupPanel(
                             boolean immediateUpdate,
                             boolean useColorBorderTitle) {

        // A true flag gives the short title "Color", and false gives "Foreground Color"; the list
        // and the numbers 0 and 1 go to the base class unchanged.
        super((useColorBorderTitle == true) ? "Color" : "Foreground Color",
              immediateUpdate,
              DEFAULT_FOREGROUND_COLOR_LIST,
              0, 1);
    }

    public ForegroundColorPopupPanel(
                             Locale  locale,
                             boolean immediateUpdate,
                             boolean useColorBorderTitle) {

        // Same title choice as above, taken from the "color" or "foregroundColor" resource
        // strings.
        super((useColorBorderTitle == true) 
                       ? ResourceAdministrator.getLocalizedString("color")
                       : ResourceAdministrator.getLocalizedString("foregroundColor"),
              immediateUpdate,
              DEFAULT_FOREGROUND_COLOR_LIST,
              0, 1);
    }

    public ForegroundColorPopupPanel(
                             String label,
                             boolean immediateUpdate) {

        super(label,
              immediateUpdate,
              DEFAULT_FOREGROUND_COLOR_LIST,
              0, 1);
    }

    /**
     * Stores the holder before loading so the base class has it for later updates. When the
     * attribute is absent, the popup keeps its current selection.
     */
    public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
        PrintRequestAttributeSet printRequestAttributeSet = printInfoHolder.getAttributeSet();
        ForegroundColor          foregroundColor;

        // Set up values
        setPrintInfoHolder(printInfoHolder);
        foregroundColor = (ForegroundColor) printRequestAttributeSet.get(ForegroundColor.class);
        if (foregroundColor != null) {
            Color color = foregroundColor.getValue();
            getColorPopupPanel().selectColor(color, true);
        }

        initializeUpdatableContainer(printInfoHolder);
    }

    /**
     * Always returns true. The colour comparison uses Color.equals, which compares the packed RGB
     * and alpha value, so two separate Color objects with the same components count as unchanged
     * and the stored attribute is kept.
     */
    public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) {
        boolean success = true;

        PrintRequestAttributeSet printRequestAttributeSet = printInfoHolder.getAttributeSet();
        ForegroundColor          foregroundColor = null;
        Color                    selectedColor = getColorPopupPanel().getSelectedColor();

        // Check to see if value has changed
        foregroundColor = (ForegroundColor) printRequestAttributeSet.get(ForegroundColor.class);
        if ((foregroundColor == null) || 
            (selectedColor.equals(foregroundColor.getValue()) == false)) {
            printRequestAttributeSet.add(new ForegroundColor(selectedColor));
        }

        updateUpdatableContainer(printInfoHolder);

        return success;
    }
}
