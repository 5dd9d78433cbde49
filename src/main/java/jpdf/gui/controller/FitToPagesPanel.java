/*
 * Shows a labelled row with up to two numeric spinners, one for how many pages wide and one for
 * how many pages high the printout should fit, and copies their values to and from the job's
 * FitToPages attribute. Constructors chain to the fullest one, which rejects a panel with neither
 * spinner and lays the row out in the centre of a BorderLayout. initializePrintOptions loads the
 * attribute's width and height into whichever spinners exist. updatePrintOptions reads them back,
 * fills a missing dimension from the current attribute or a default, and replaces the attribute
 * only when the size has changed. FitOrScalePanel enables, disables and focuses these spinners and
 * listens for clicks on the row's leading label.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.attribute.FitToPages;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.spinner.NumericSpinner;

/**
 * Panel used to set the job's "fit to pages" number of pages attribute.
 *
 */
public class FitToPagesPanel extends AbstractPrintOptionsControllerPanel {

    /**
     * Preferred size shared by both spinners, 45 by 25 pixels.
     */
    private final Dimension     spinnerSize = new Dimension(45, 25);
    private PrintInfoHolder     printInfoHolder = null;
    /**
     * Null when the panel was built without the wide spinner; every reader checks for that.
     */
    private NumericSpinner      pagesWideSpinner = null;
    /**
     * Null when the panel was built without the high spinner.
     */
    private NumericSpinner      pagesHighSpinner = null;
    /**
     * The leading label of the row, kept so that FitOrScalePanel can attach a click listener to
     * it.
     */
    private JLabel              spinnerLabel = null;

    public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
        PrintRequestAttributeSet printRequestAttributeSet = printInfoHolder.getAttributeSet();
        FitToPages               fitToPages;

        rememberPrintInfoHolder(printInfoHolder);

        // Set up values
        fitToPages = (FitToPages) printRequestAttributeSet.get(FitToPages.class);
        // With no attribute in the set, the spinners keep the values they were created with.
        if (fitToPages != null) {
            NumericSpinner pagesWideSpinner = getPagesWideSpinner();
            NumericSpinner pagesHighSpinner = getPagesHighSpinner();

            // Set the fit to width (pages) spinner value
            if (pagesWideSpinner != null) {
                pagesWideSpinner.setValue(new Integer(fitToPages.getWidth()));
            }

            // Set the fit to height (pages) spinner value
            if (pagesHighSpinner != null) {
                pagesHighSpinner.setValue(new Integer(fitToPages.getHeight()));
            }
        }

        initializeUpdatableContainer(printInfoHolder);
    }

    /**
     * Always returns true. A dimension without a spinner keeps the stored attribute's value, or
     * defaults to 999 for height and 1 for width when there is no attribute. For example, with
     * only the wide spinner set to 3 and no attribute, FitToPages(3, 999) is added; with an
     * existing FitToPages(2, 4), the result is FitToPages(3, 4).
     */
    public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) {
        boolean success = true;

        PrintRequestAttributeSet printRequestAttributeSet = printInfoHolder.getAttributeSet();
        FitToPages fitToPages = null;
        NumericSpinner pagesWideSpinner = null;
        NumericSpinner pagesHighSpinner = null;
        int  pagesWidth = 1;
        int  pagesHeight = 99;

        fitToPages = (FitToPages) printRequestAttributeSet.get(FitToPages.class);

        pagesHighSpinner = getPagesHighSpinner();
        if (pagesHighSpinner != null) {
            // Assumes the spinner model holds an Integer; another Number type would fail the cast.
            pagesHeight = ((Integer) pagesHighSpinner.getValue()).intValue();
        } else {
            pagesHeight = ((fitToPages != null) ? fitToPages.getHeight() : 999);
        }

        pagesWideSpinner = getPagesWideSpinner();
        if (pagesWideSpinner != null) {
            pagesWidth = ((Integer) pagesWideSpinner.getValue()).intValue();
        } else {
            pagesWidth= ((fitToPages != null) ? fitToPages.getWidth() : 1);
        }

        // Check to see if values have changed
        if ((fitToPages == null) || (fitToPages.isEqualSize(pagesWidth, pagesHeight) == false)) {
            printRequestAttributeSet.add(new FitToPages(pagesWidth, pagesHeight));
        }

        updateUpdatableContainer(printInfoHolder);

        return success;
    }
    
    protected NumericSpinner getPagesHighSpinner() {
        return pagesHighSpinner;
    }

    protected NumericSpinner getPagesWideSpinner() {
        return pagesWideSpinner;
    }

    protected PrintInfoHolder getPrintInfoHolder() {
        return printInfoHolder;
    }

    protected JLabel getSpinnerLabel() {
        return spinnerLabel;
    }

    /**
     * Stores the new spinner in its field as well as returning it, which is how the getters and
     * null checks learn which spinners exist.
     */
    private NumericSpinner createPagesWideSpinner(boolean immediateUpdate) {
        pagesWideSpinner = createNumericSpinner(
                              1,  1, 99, 1,
                              immediateUpdate, spinnerSize);
        return pagesWideSpinner;
    }

    private NumericSpinner createPagesHighSpinner(boolean immediateUpdate) {
        pagesHighSpinner = createNumericSpinner(
                              1,  1, 99, 1,
                              immediateUpdate, spinnerSize);
        return pagesHighSpinner;
    }

    /**
     * Appends ": " to the caption and keeps the label for getSpinnerLabel.
     */
    private JLabel createSpinnerLabel(String label) {
        spinnerLabel = new JLabel(label + ": ");
        return spinnerLabel;
    }

    /**
     * Lays the caption, then each included spinner followed by its unit label, left to right with
     * no gaps. The padding inside the unit strings provides the spacing instead.
     */
    private JPanel buildSpinnerRow(Locale      locale,
                                   String      label1,
                                   boolean     immediateUpdate,
                                   boolean     includeWide,
                                   boolean     includeHigh) {

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        NumericSpinner spinner;
        JLabel label;
        String label2;
        String label3;

        // A non-null locale only switches the unit labels to resource strings; the locale value
        // itself is not passed on.
        if (locale != null) {
            label2 = " " + ResourceAdministrator.getLocalizedString("wide") + "   ";
            label3 = " " + ResourceAdministrator.getLocalizedString("high");
        } else {
            label2 = " Wide   ";
            label3 = " High";
        }

        panel.add(createSpinnerLabel(label1));

        if (includeWide == true) {
            spinner = createPagesWideSpinner(immediateUpdate);
            panel.add(spinner);
            label = new JLabel(label2);
            panel.add(label);
            // Ties each unit label to the spinner's editor field rather than the spinner itself,
            // so the label targets the text input.
            label.setLabelFor(spinner.getEditorField());
        }
        if (includeHigh == true) {
            spinner = createPagesHighSpinner(immediateUpdate);
            panel.add(spinner);
            label = new JLabel(label3);
            panel.add(label);
            label.setLabelFor(spinner.getEditorField());
        }

        return panel;
    }

    private void layoutComponents(
                   Locale        locale,
                   String        label,
                   boolean       immediateUpdate,
                   boolean       includeWide,
                   boolean       includeHigh,
                   String        spinnerPanelBorderPosition) {

        JPanel spinnerPanel;

        // Gaps of 7 pixels apply if other components are later placed around the centre.
        setLayout(new BorderLayout(7, 7));

        spinnerPanel = buildSpinnerRow(locale, label, immediateUpdate, includeWide, includeHigh);
        add(spinnerPanel, spinnerPanelBorderPosition);
    }

    /**
     * Constructor including both the "wide" and the "high" spinner.
     */
    public FitToPagesPanel(boolean immediateUpdate) {
        // Uses the fixed English caption "Fit To Pages" and includes both spinners.
        this(null, "Fit To Pages", immediateUpdate, true, true);
    }

    public FitToPagesPanel(boolean immediateUpdate,
                           boolean includeWide,
                           boolean includeHigh) {
        this(null, "Fit To Pages", immediateUpdate, includeWide, includeHigh);
    }

    public FitToPagesPanel(
                   Locale        locale,
                   boolean       immediateUpdate) {

        // Caption comes from the localized "fitPages" resource string.
        this(locale, ResourceAdministrator.getLocalizedString("fitPages"), immediateUpdate,
             true, true);
    }


    public FitToPagesPanel(
                   Locale        locale,
                   boolean       immediateUpdate,
                   boolean       includeWide,
                   boolean       includeHigh) {

        this(locale, ResourceAdministrator.getLocalizedString("fitPages"), immediateUpdate,
             includeWide, includeHigh);
    }

    public FitToPagesPanel(
                   Locale        locale,
                   String        label,
                   boolean       immediateUpdate) {

        this(locale, label, immediateUpdate, true, true);
    }

    public FitToPagesPanel(
                   Locale        locale,
                   String        label,
                   boolean       immediateUpdate,
                   boolean       includeWide,
                   boolean       includeHigh) {

        // The label goes to the base class as well as to the row's leading caption.
        super(label);
        // Rejects a panel with neither spinner before any component is built, so code elsewhere
        // can count on at least one spinner existing.
        if (includeWide == false && includeHigh == false) {
            throw new IllegalArgumentException("Either Fit Wide and/or Fit High must be included.");
        }

        layoutComponents(locale, label, immediateUpdate, includeWide, includeHigh, 
                         BorderLayout.CENTER);
    }

    private void rememberPrintInfoHolder(PrintInfoHolder printInfoHolder) {
        this.printInfoHolder = printInfoHolder;
    }
}
