package jpdf.gui.preview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.Serializable;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import jpdf.gui.component.PageNavigationPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.combo.PercentageInputComboBox;
import priritec.gui.layout.DividingFlowLayout;
import priritec.gui.layout.RowLayout;
import priritec.system.manage.BasicResourceManager;

/**
 * An abstract base class for components that display page previews
 * and provide the main controls to manipulate the previews.
 */
public abstract class AbstractPreviewControlPanel extends AbstractViewControlPanel
                    implements PageNavigationPanel.PageNavigable {
    /**
     * ControlState represents the state of the various
     * PrintPreviewPanel display options.
     * It can be used in conjunction with a Preview panel to
     * store Preview panel display settings,
     * which can then be used to restore the state of another displayed Preview panel.
     */
    public static class ControlState implements Serializable {
        private static final long serialVersionUID = 120L;

        /** True if zoom display factor is set to zoom page fit. */
        public boolean zoomedToFit = true;

        /** True if page margins are highlighted. */
        public boolean highlightingMargins = false;

        /** True if the page size is displayed. */
        public boolean displayingSize = false;

        /** True if images are converted to grayScale image. */
        public boolean grayScaleImages = false;

        /** The zoom factor for the display, used as a hint if zoomedToFit is false. */
        public float zoomFactor = 1.0F;

        /** Creates a new ControlState instance with default control values. */
        public ControlState() {
        }

        /** Creates a new ControlState instance with the given zoomFactor. */
        public ControlState(float zoomFactor) {
            // A zoom factor given here means fixed zoom, so fit mode is turned off.
            this.zoomFactor = zoomFactor;
            zoomedToFit = false;
        }

        /** Returns a String representation of the control state. */
        public String toString() {
            return
                new StringBuffer()
                    .append("\n  zoomedToFit = ")
                    .append(zoomedToFit)
                    .append("\n  highlightingMargins = ")
                    .append(highlightingMargins)
                    .append("\n  displayingSize = ")
                    .append(displayingSize)
                    .append("\n  grayScaleImages = ")
                    .append(grayScaleImages)
                    .append("\n  zoomFactor = ")
                    .append(zoomFactor)
                    .toString();
        }
    }

    /** A tool bar panel with a fixed preferred width. */
    protected static class PreviewToolBarPanel extends AbstractViewControlPanel.ToolBarPanel {
        public PreviewToolBarPanel() {
            super();
        }

        public PreviewToolBarPanel(LayoutManager layout) {
            super(layout);
        }

        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();

            // The width is fixed at 100 whatever the children ask for, so the tool bar column does
            // not grow with localized label lengths.
            size.width = 100;

            return size;
        }
    }

    /** A CheckBox for size visibility control  */
    protected class ShowSizeCheckBox extends JCheckBox implements ActionListener {
        private ShowSizeCheckBox() {
            super("Size");
            setSelected(true);
            addActionListener(this);
        }

        private ShowSizeCheckBox(Locale locale) {
            super(ResourceAdministrator.getLocalizedString("size"));
            setSelected(true);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent ae) {
            getMediaLabel().setVisible(isSelected());
            // Validating first lets the scroll pane take its new size before any fit is computed.
            AbstractPreviewControlPanel.this.validate();
            // Showing or hiding the media label changes the viewport size, so the fit zoom has to
            // be recomputed after validate has laid the panel out again.
            if(FIT_RADIO_BUTTON.isSelected()) {
                // force update display panel size to its scroll pane viewport
                zoomDisplayToFit();
            }
        }
    }

    /** A CheckBox for margin visibility control. */
    protected class ShowMarginsCheckBox extends JCheckBox implements ActionListener {
        private ShowMarginsCheckBox() {
            super("Margins");
            setSelected(true);
            addActionListener(this);
        }

        private ShowMarginsCheckBox(Locale locale) {
            super(ResourceAdministrator.getLocalizedString("margins"));
            setSelected(true);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent ae) {
            PrintablePreviewPanel displayPanel = getDisplayPanel();

            displayPanel.setHighlightingMargins(isSelected());

            displayPanel.repaint();
        }
    }

    /** A CheckBox to set grayscale mode. */
    protected class GrayScaleCheckBox extends JCheckBox implements ActionListener {
        private GrayScaleCheckBox() {
            super("Grayscale");
            setSelected(false);
            addActionListener(this);
        }

        private GrayScaleCheckBox(Locale locale) {
            super(ResourceAdministrator.getLocalizedString("grayScale"));
            setSelected(false);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent ae) {
            PrintablePreviewPanel displayPanel = getDisplayPanel();

            displayPanel.setToUseGrayScaleImages(isSelected());

            displayPanel.repaint();
        }
    }

    /**
     * A RadioButton for fitting the Page to the viewing panel.
     * Disables the zoom percentage ComboBox and forces a recalculation
     * of the display zoom factor based on the viewport's current size.
     */
    protected class FitRadioBotton extends JRadioButton implements ActionListener {
        private FitRadioBotton() {
            super("Fit");
            addActionListener(this);
        }

        private FitRadioBotton(Locale locale) {
            super(ResourceAdministrator.getLocalizedString("fit"));
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent ae) {
            getZoomPercentageComboBox().setEnabled(false);

            zoomDisplayToFit();
        }
    }

    /** RadioButton for zooming the Page. */
    protected class ZoomRadioBotton extends JRadioButton implements ActionListener {
        private ZoomRadioBotton() {
            super("Zoom");
            addActionListener(this);
        }

        private ZoomRadioBotton(Locale locale) {
            super(ResourceAdministrator.getLocalizedString("zoom"));
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent ae) {
            getZoomPercentageComboBox().setEnabled(true);

            updateDisplayPanelSize();
        }
    }

    /**
     * A JComboBox with a MouseListener that selects it
     * and requests its focus when a mouse button is pressed on its TextField.
     *
     * @see #createZoomPercentageComboBox
     */
    protected class ZoomPercentageComboBox extends PercentageInputComboBox {
        protected ZoomPercentageComboBox(Locale locale) {
            super(DEFAULT_ZOOM_VALUE_LIST, "Zoom Percentage");
            initialize(locale);
        }

        protected void configureForPageFormat(PageFormat pageFormat) {
            float[] zoomValueList   = null;
            float previousMinimumValue = 0F;
            float previousMaximumValue = 0F;
            float minimumValue      = 0F;
            float maximumValue      = 0F;

            float printerPreviewMinimumZoomFactor = 0.1F;   // meaning zoom to at least 10%
            float printerPreviewMaximumZoomFactor = 4.0F;   // meaning zoom to at  most 400%
            float printerPreviewIncrementStep = 0.1F;       // meaning increment by 10%

            float paperWidth    = (float)pageFormat.getWidth();
            float paperHeight   = (float)pageFormat.getHeight();
            // For a landscape page the width is the longest side, so orientation does not change
            // the chosen zoom limits.
            float longestSide   = (paperWidth > paperHeight) ? paperWidth : paperHeight;

            // the zoom limits depend on the longest side of the page
            if(longestSide <= (9 * 96)) {
                minimumValue = printerPreviewMinimumZoomFactor;
                maximumValue = printerPreviewMaximumZoomFactor;
                zoomValueList = DEFAULT_ZOOM_VALUE_LIST;    // use default zoom values
            } else if(longestSide <= (18.75F * 96)) {
                // cap it at 200%
                minimumValue = printerPreviewMinimumZoomFactor;
                maximumValue = 2.0F;
                zoomValueList = DEFAULT_ZOOM_VALUE_LIST;    // use default zoom values
            } else if(longestSide <= (37.5F * 96)) {
                // cap it at 100%
                minimumValue = printerPreviewMinimumZoomFactor;
                maximumValue = 1.0F;
                zoomValueList = new float[] { 0.1F, 0.25F, 0.5F, 0.75F, 1.0F };
            } else if(longestSide <= (75.0F * 96)) {
                // cap it at 50%
                printerPreviewIncrementStep = 0.05F;
                minimumValue = 0.05F;
                maximumValue = 0.5F;
                zoomValueList = new float[] { 0.1F, 0.2F, 0.3F, 0.4F, 0.5F };
            } else {
                // cap it at 25%
                printerPreviewIncrementStep = 0.05F;
                minimumValue = 0.05F;
                maximumValue = 0.25F;
                zoomValueList = new float[] { 0.05F, 0.1F, 0.15F, 0.2F, 0.25F };
            }

            // compared against the initial zero limits
            if(minimumValue != previousMinimumValue || maximumValue != previousMaximumValue) {
                float lastValue = getValue();

                setValueRange(minimumValue, maximumValue);

                setValueList(zoomValueList, true);

                setSpinnerIncrement(printerPreviewIncrementStep);

                // The clamp reads the combo value from before the new range was applied, so a zoom
                // that falls outside the new limits is pulled to the nearest limit on the display
                // panel; a value already inside the range leaves the display zoom unchanged.
                if(lastValue < minimumValue) {
                    getDisplayPanel().setZoomFactor(minimumValue);
                } else if(lastValue > maximumValue) {
                    getDisplayPanel().setZoomFactor(maximumValue);
                }

            }
        }

        private void initialize(Locale locale) {
            addActionListener(new ZoomSelectionEventListener());

            getEditor().getEditorComponent().addMouseListener(new ZoomComboBoxMouseListener());

            // This keeps arrow and page keys typed into the combo editor from also moving between
            // pages.
            disablePageNavigationKeyActions();

            // update the error message boilerplate portions with localized values
            // if a Locale is given
            if(locale != null) {
                setErrorMessageTitle(
                    ResourceAdministrator.getLocalizedString("zoomPercentage"));
                setRangeMessageTemplate(
                    ResourceAdministrator.getLocalizedString("msg.invalidZoomPercentageRange"));
            }
        }
    }

    private class ZoomComboBoxMouseListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            // Pressing on the editor text switches to fixed zoom mode even while the combo is
            // disabled in Fit mode, so the user can type a value directly.
            ZoomPercentageComboBox	zoomPercentageComboBox = getZoomPercentageComboBox();

            zoomPercentageComboBox.setEnabled(true);

            // give the zoom panel the focus
            zoomPercentageComboBox.requestFocus();

            // fully select the editor text
            zoomPercentageComboBox.getEditor().selectAll();

            // select the zoom radio button
            ZOOM_RADIO_BUTTON.setSelected(true);
        }
    }

    /**
     * Listens for selections on the zoom percentage ComboBox and updates the display accordingly.
     */
    private class ZoomSelectionEventListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            PrintablePreviewPanel	displayPanel	= null;
            float					zoomFactor = 0.0F;

            // ensure zoom value is other than fit mode...
            if(!FIT_RADIO_BUTTON.isSelected()) {
                zoomFactor = getZoomPercentageComboBox().getValue();

                // Skipping an unchanged factor avoids a resize and repaint loop when the combo is
                // set programmatically to the value already in use.
                if(zoomFactor != getDisplayPanel().getZoomFactor()) {
                    displayPanel = getDisplayPanel();

                    // force a reset to this zoom value always
                    displayPanel.setZoomFactorResize(zoomFactor, true);

                    displayPanel.repaint();
                }
            }
        }
    }

    private class PanelResizeListener extends ComponentAdapter {
        public void componentResized(ComponentEvent ce) {
            // The fit zoom depends on the viewport size, so every resize has to recompute it; a
            // fixed zoom factor is left as it is.
            if(FIT_RADIO_BUTTON.isSelected()) {
                zoomDisplayToFit();
            }
        }
    }

    protected static final float[] DEFAULT_ZOOM_VALUE_LIST =  {0.25F, 0.5F, 0.75F, 1.0F, 1.25F, 1.5F, 2.0F};

    /** Upper limit of the zoom factor applied by Fit. */
    private static float maximumFitZoomFactor = AbstractPreviewControlPanel.MAXIMUM_ZOOM_FACTOR;

    protected final FitRadioBotton			FIT_RADIO_BUTTON;
    protected final ZoomRadioBotton			ZOOM_RADIO_BUTTON;

    protected final ShowMarginsCheckBox     SHOW_MARGINS_CHECK_BOX;
    protected final ShowSizeCheckBox        SHOW_SIZE_CHECK_BOX;
    protected final GrayScaleCheckBox       GRAY_SCALE_CHECK_BOX;

    private PrintablePreviewPanel           displayPanel = null;
    private ZoomPercentageComboBox	        zoomPercentageComboBox = null;
    private PageNavigationPanel             pageNavigationPanel = null;

    protected static final float MINIMUM_ZOOM_FACTOR = 0.1F;
    protected static final float MAXIMUM_ZOOM_FACTOR = 4.0F;

    /**
     * Constructs an AbstractPreviewControlPanel with the default title.
     * @param toolBarOnTop if true the tool bar is placed above the display panel, otherwise a navigation panel is placed below it.
     */
    public AbstractPreviewControlPanel(boolean toolBarOnTop) {
        this("Preview", toolBarOnTop);
    }

    /** Constructor for use with the given Locale. */
    public AbstractPreviewControlPanel(Locale locale, boolean toolBarOnTop) {
        super(ResourceAdministrator.getLocalizedString("preview"));

        FIT_RADIO_BUTTON		= new FitRadioBotton(locale);
        ZOOM_RADIO_BUTTON		= new ZoomRadioBotton(locale);

        SHOW_MARGINS_CHECK_BOX  = new ShowMarginsCheckBox(locale);
        SHOW_SIZE_CHECK_BOX     = new ShowSizeCheckBox(locale);
        GRAY_SCALE_CHECK_BOX    = new GrayScaleCheckBox(locale);

        buildLayout(locale, toolBarOnTop);
    }

    /** Constructor for use without a Locale, with the given title. */
    public AbstractPreviewControlPanel(String controlPanelTitle, boolean toolBarOnTop) {
        super(controlPanelTitle);

        FIT_RADIO_BUTTON		= new FitRadioBotton();
        ZOOM_RADIO_BUTTON		= new ZoomRadioBotton();

        SHOW_MARGINS_CHECK_BOX	= new ShowMarginsCheckBox();
        SHOW_SIZE_CHECK_BOX     = new ShowSizeCheckBox();
        GRAY_SCALE_CHECK_BOX    = new GrayScaleCheckBox();

        buildLayout(null, toolBarOnTop);
    }

    /**
     * Adds a component to the display options panel, before its last component.
     */
    public void addDisplayOptionToolBarComponent(JComponent component) {
        // The options panel is found through the margins check box's parent, so that check box
        // must stay inside the options panel; the insert index sits before the trailing tool bar
        // separator.
        JPanel displayOptionsPanel = (JPanel)SHOW_MARGINS_CHECK_BOX.getParent();

        // With no options panel, as when the tool bar is not on top, getParent returns null and
        // this call fails.
        displayOptionsPanel.add(component, displayOptionsPanel.getComponentCount() - 1);
    }

    /** Returns an image of the media page at pageIndex. */
    public BufferedImage createPageImage(int pageIndex) {
        return getDisplayPanel().createPageImage(pageIndex);
    }

    /**
     * Returns the maximum zoom factor allowed when applying Fit zoom.
     */
    public static float getMaximumFitZoomFactor() {
        return maximumFitZoomFactor;
    }

    /** Updates the display panel and other initial states. */
    public void initializeDisplay() {
        // initial size update
        updateDisplay();

        // initial default zoom state of fit to window
        if(FIT_RADIO_BUTTON.isSelected()) {
            // The listeners are called directly with a null event to apply the initial state,
            // because setting a state in code does not fire action events; the listeners never
            // read the event.
            FIT_RADIO_BUTTON.actionPerformed(null);
        }

        if(SHOW_SIZE_CHECK_BOX.isSelected()) {
            SHOW_SIZE_CHECK_BOX.actionPerformed(null);
        }

        // let the display panel finish its own initialization
        getDisplayPanel().completeInitialization();
    }

    /** Sets the panel preview control state to default values. */
    public void setControlState() {
        setControlState(new ControlState());
    }

    /**
     * This method sets the panel preview control state.
     *
     * @param displayOptions the options are set to match the values in this ControlState.
     */
    public void setControlState(ControlState displayOptions) {
        SHOW_MARGINS_CHECK_BOX.setSelected(displayOptions.highlightingMargins);
        // Each option is applied at once so that the display matches the check box without a user
        // click.
        SHOW_MARGINS_CHECK_BOX.actionPerformed(null);

        SHOW_SIZE_CHECK_BOX.setSelected(displayOptions.displayingSize);
        SHOW_SIZE_CHECK_BOX.actionPerformed(null);

        GRAY_SCALE_CHECK_BOX.setSelected(displayOptions.grayScaleImages);
        GRAY_SCALE_CHECK_BOX.actionPerformed(null);

        // When zooming is disabled the radio buttons and zoom value are left alone, so the forced
        // 100% zoom state is kept.
        if(isZooomingEnabled()) {
            FIT_RADIO_BUTTON.setSelected(displayOptions.zoomedToFit);
            ZOOM_RADIO_BUTTON.setSelected(!displayOptions.zoomedToFit);

            if(!displayOptions.zoomedToFit) {
                getZoomPercentageComboBox().setEnabled(true);

                // Setting the value fires the combo's listener, which then applies the zoom to the
                // display since Fit is no longer selected.
                getZoomPercentageComboBox().setValue(displayOptions.zoomFactor);
            } else {
                FIT_RADIO_BUTTON.actionPerformed(null);
            }
        }
    }

    /**
     * Sets the maximum zoom factor allowed when applying Fit zoom.
     */
    public static void setMaximumFitZoomFactor(float maximumFitZoomFactor) {
        // A value must be above MINIMUM_ZOOM_FACTOR (exclusive) and at most MAXIMUM_ZOOM_FACTOR
        // (inclusive); an invalid value is reported through the print manager and the current
        // limit is kept. NaN fails both comparisons and is rejected as well.
        if(!(maximumFitZoomFactor > MINIMUM_ZOOM_FACTOR && maximumFitZoomFactor <= MAXIMUM_ZOOM_FACTOR)) {
            String warningMessage =
                new StringBuffer()
                    .append("Invalid Maximum Fit Zoom Factor: ")
                    .append(maximumFitZoomFactor)
                    .append("\nMust be between ")
                    .append(MINIMUM_ZOOM_FACTOR)
                    .append(" and ")
                    .append(MAXIMUM_ZOOM_FACTOR)
                    .append(".")
                    .toString();

            PrintManager.handleException(new Exception(warningMessage));

            return;
        }

        AbstractPreviewControlPanel.maximumFitZoomFactor = maximumFitZoomFactor;
    }

    /** Stores the state of the control panel into the given ControlState. */
    public void storeControlState(ControlState displayOptions) {
        displayOptions.highlightingMargins  = SHOW_MARGINS_CHECK_BOX.isSelected();
        displayOptions.grayScaleImages      = GRAY_SCALE_CHECK_BOX.isSelected();
        displayOptions.displayingSize       = SHOW_SIZE_CHECK_BOX.isSelected();

        if(isZooomingEnabled()) {
            displayOptions.zoomedToFit      = FIT_RADIO_BUTTON.isSelected();
            // The zoom factor is stored even in Fit mode, where it holds the last fitted value and
            // serves only as a hint.
            displayOptions.zoomFactor       = getZoomPercentageComboBox().getValue();
        }
    }

    /** Returns the DisplayPanel for this control panel. */
    protected PrintablePreviewPanel getDisplayPanel() {
        return displayPanel;
    }

    /**
     * Subclasses requiring a specific type of display panel can override this method
     * to get a more specific display panel with the same instance as <code>getDisplayPanel</code>.
     */
    protected AbstractPageImageDisplayPanel getPageImageDisplayPanel() {
        return displayPanel;
    }

    /** Returns the page navigation panel. */
    protected PageNavigationPanel getPageNavigationPanel() {
        return pageNavigationPanel;
    }

    /** Returns the Zoom Percentage ComboBox. */
    protected ZoomPercentageComboBox getZoomPercentageComboBox() {
        return zoomPercentageComboBox;
    }

    /** Returns true if zooming is enabled. */
    protected boolean isZooomingEnabled() {
        // The Fit button's enabled state serves as the single flag for whether zooming is enabled.
        return FIT_RADIO_BUTTON.isEnabled();
    }

    /**
     * Navigates to the next page of the Media.
     * If the last page is current, beeps.
     */
    protected void navigateToNext() {
        int currentPageIndex = getCurrentPageIndex();

        // The last valid index is getPageCount() - 1; with no pages this is -1, so the call beeps
        // instead of moving.
        if(currentPageIndex < getPageCount() - 1) {
            navigateToPage(currentPageIndex + 1);
        } else {
            BasicResourceManager.beep();
        }
    }

    /**
     * Navigates to the previous page of the Media.
     * If the first page is current, beeps.
     */
    protected void navigateToPrevious() {
        int currentPageIndex = getCurrentPageIndex();

        if(currentPageIndex > 0) {
            navigateToPage(currentPageIndex - 1);
        } else {
            BasicResourceManager.beep();
        }
    }

    /** Sets the zooming state of the page. */
    protected void setZooomingEnabled(boolean zoomingEnabled) {
        ZoomPercentageComboBox zoomPercentageComboBox = getZoomPercentageComboBox();

        zoomPercentageComboBox.setEnabled(zoomingEnabled);
        FIT_RADIO_BUTTON.setEnabled(zoomingEnabled);
        ZOOM_RADIO_BUTTON.setEnabled(zoomingEnabled);
        // Turning zooming off locks the view at 100% in fixed zoom mode.
        if(!zoomingEnabled) {
            ZOOM_RADIO_BUTTON.setSelected(true);
            zoomPercentageComboBox.setValue(1F);
        }

        // fractional metrics follow the zooming state
        getDisplayPanel().setToUseFractionalMetrics(zoomingEnabled);
    }

    /** Updates the Display Panel to reflect the current values. */
    protected void updateDisplayPanelSize() {
        PrintablePreviewPanel displayPanel = getDisplayPanel();

        // Setting the same factor again with a forced resize makes the panel take its size for
        // that zoom again, for example after leaving Fit mode.
        displayPanel.setZoomFactorResize(displayPanel.getZoomFactor(), true);
    }

    /** Zooms the display to fit within the scrollPane's viewport. */
    protected void zoomDisplayToFit() {
        ZoomPercentageComboBox	zoomPercentageComboBox	= getZoomPercentageComboBox();
        PrintablePreviewPanel	displayPanel			= getDisplayPanel();
        float					minimumZoomFactor		= zoomPercentageComboBox.getMinimumValue();
        float					maximumZoomFactor		= zoomPercentageComboBox.getMaximumValue();

        // Fit never zooms past the class-wide fit limit, even when the combo range for this page
        // format allows a higher value; for example a 400% range with a fit limit of 200% fits at
        // no more than 200%.
        if(maximumZoomFactor > getMaximumFitZoomFactor()) {
            maximumZoomFactor = getMaximumFitZoomFactor();
        }

        float zoomFactor = displayPanel.setZoomFactorToFit(minimumZoomFactor, maximumZoomFactor);

        displayPanel.repaint();

        // A result of zero or less is taken as no fit being applied, and the combo keeps its
        // previous selection in that case.
        if(zoomFactor > 0F) {
            // Setting the selected item fires the combo's action listener, but that listener
            // ignores the event while Fit is selected, so the new value does not trigger a second
            // resize.
            zoomPercentageComboBox.setSelectedItem(new Float(zoomFactor));
        }
    }

    private JPanel createDisplayOptionsPanel(Locale locale) {
        JPanel optionsPanel = new JPanel(new RowLayout(2, 2));

        optionsPanel.add(SHOW_MARGINS_CHECK_BOX);
        optionsPanel.add(SHOW_SIZE_CHECK_BOX);
        optionsPanel.add(GRAY_SCALE_CHECK_BOX);

        addToolBarSeparator(optionsPanel);

        return optionsPanel;
    }

    private PrintablePreviewPanel createDisplayPanel() {
        displayPanel = new PrintablePreviewPanel();

        return displayPanel;
    }

    private PageNavigationPanel createPageNavigationPanel(Locale locale) {
        pageNavigationPanel = new PageNavigationPanel(this, locale);

        return pageNavigationPanel;
    }

    private ToolBarPanel createToolBarPanel(Locale locale) {
        PageNavigationPanel pageNavigationPanel = createPageNavigationPanel(locale);
        PreviewToolBarPanel toolBarPanel = new PreviewToolBarPanel(new DividingFlowLayout(FlowLayout.LEFT, 0, 10));

        toolBarPanel.add(createZoomControlPanel(locale));
        toolBarPanel.add(new JSeparator(JSeparator.HORIZONTAL));
        toolBarPanel.add(createDisplayOptionsPanel(locale));
        toolBarPanel.add(new JSeparator(JSeparator.HORIZONTAL));
        // createPageNavigationPanel never returns null in this code, so this branch always runs.
        if(pageNavigationPanel != null) {
            toolBarPanel.add(pageNavigationPanel);
            toolBarPanel.add(new JSeparator(JSeparator.HORIZONTAL));
        }

        return toolBarPanel;
    }

    private JPanel createZoomControlPanel(Locale locale) {
        ButtonGroup zoomTypeRadioGroup = new ButtonGroup();
        JPanel zoomPanel = new JPanel(new RowLayout(2, 2));

        zoomTypeRadioGroup.add(FIT_RADIO_BUTTON);
        zoomPanel.add(FIT_RADIO_BUTTON);
        zoomTypeRadioGroup.add(ZOOM_RADIO_BUTTON);
        zoomPanel.add(ZOOM_RADIO_BUTTON);
        // The combo must exist before the spinner panel around it is built, and the field is set
        // as a side effect here.
        zoomPanel.add(createZoomPercentageComboBox(locale).createContainingSpinnerPanel(MINIMUM_ZOOM_FACTOR));

        addToolBarSeparator(zoomPanel);

        return zoomPanel;
    }

    /**
     * Creates, stores and returns the ComboBox that represents the zoom percentage choices.
     *
     * @see PercentageInputComboBox
     */
    private ZoomPercentageComboBox createZoomPercentageComboBox(Locale locale) {
        zoomPercentageComboBox = new ZoomPercentageComboBox(locale);

        return zoomPercentageComboBox;
    }

    private JPanel createMediaNavigationPanel(Locale locale) {
        PageNavigationPanel pageNavigationPanel = createPageNavigationPanel(locale);
        JPanel mediaNavigationPanel = new JPanel(new BorderLayout());

        // prepare for presenting
        pageNavigationPanel.addPageNavigationControls();
        pageNavigationPanel.setPageNavigationButtonsVisible(false);

        mediaNavigationPanel.add(createMediaLabel(JLabel.LEFT), BorderLayout.WEST);
        mediaNavigationPanel.add(pageNavigationPanel, BorderLayout.EAST);

        return mediaNavigationPanel;
    }

    private void buildLayout(Locale locale, boolean toolBarOnTop) {
        JScrollPane displayScrollPane = createDisplayScrollPane(createDisplayPanel());

        setLayout(new BorderLayout(7, 7));
        setBorder(EMPTY_BORDER);

        if(toolBarOnTop) {
            add(createToolBarPanel(locale), BorderLayout.NORTH);
            add(displayScrollPane, BorderLayout.CENTER);
            add(createMediaLabel(JLabel.LEFT), BorderLayout.SOUTH);
        } else {
            // the ComboBox is still created, but not shown
            createZoomPercentageComboBox(locale);

            add(displayScrollPane, BorderLayout.CENTER);
            add(createMediaNavigationPanel(locale), BorderLayout.SOUTH);
        }

        // The resize listener is added last, after every component and field it uses has been
        // created.
        addComponentListener(new PanelResizeListener());
    }
}
