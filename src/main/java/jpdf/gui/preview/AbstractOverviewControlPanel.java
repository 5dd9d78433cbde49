package jpdf.gui.preview;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.Serializable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.scroll.VerticallyScrollablePanel;
import priritec.gui.component.select.NumberRangeSelectionGridPanel;
import priritec.gui.layout.ColLayout;
import priritec.gui.layout.RowLayout;
import priritec.gui.utility.KeyboardActionUtility;

/**
 * The AbstractOverviewControlPanel class defines the general form for a
 * UI component that controls the display of multiple pages of a document.
 * 
 */
public abstract class AbstractOverviewControlPanel 
	extends AbstractViewControlPanel 
	implements NumberRangeSelectionGridPanel.SelectionObserver
{
	// INTERFACE


	/**
	 * This constant specifies that only the first page is selected
	 * initially.
	 */
	public static final int INITIAL_SELECT_FIRST_PAGE = 0;

	/**
	 * This constant specifies that the pages in the first row are selected
	 * initially.
	 */
	public static final int INITIAL_SELECT_FIRST_ROW = 1;

	/**
	 * This constant specifies that all available pages are selected
	 * initially, up to the maximum allowable.
	 */
	public static final int INITIAL_SELECT_ALL_OR_MAX = 2;

	/**
	 * This constant specifies the application's default set of pages 
	 * to be selected initially.
	 */
	public static final int INITIAL_SELECT_DEFAULT = 3;


	/**
	 * Gets the mode for selecting pages initially.
	 */
	public static int getInitialSelectionMode() {
		return initialSelectionMode;
	}


	/**
	 * Initializes this control panel and its underlying display panel from
	 * state that is already set up.
	 */
	public void initializeDisplay() {
		// Captured before the size check box is handled and updateDisplay runs, because those
		// steps can change the column radio buttons and combo box; the values are restored
		// afterwards.
		boolean fixedCols = FIXED_COLS_RADIO_BUTTON.isSelected();
    int cols = FIXED_COLS_COMBO_BOX.getColumnCount();

    // Make sure the size label matches the check box.
    if (SHOW_SIZE_CHECK_BOX.isSelected()) {
    	// The size check box starts selected, so its handler is replayed here so that the media
    	// label's visibility matches it.
    	SHOW_SIZE_CHECK_BOX.actionPerformed(null);
    }

    updateDisplay();

    // Restore column count and selection mechanism.
    FIXED_COLS_COMBO_BOX.selectColumnCount(cols);
    if (fixedCols) {
    	// setSelected does not fire the action listener, so the matching action is replayed
    	// further down.
    	FIXED_COLS_RADIO_BUTTON.setSelected(true);  // programatic
    }
    else {
    	FIT_COLS_RADIO_BUTTON.setSelected(true);    // programatic
    }

    // Must be set before the zoom and column actions are replayed. refreshControlledDisplay,
    // zoomDisplayToFit and updatePageSelectionGridArrangement all return early while the display
    // is not initialized.
    setDisplayInitialized(true);

    // Make sure column selection is enabled as is appropriate.
    FIT_COLS_RADIO_BUTTON.setEnabled(isUsingFixedZoomFactor());

    // Restore zoom control.
    if (FIXED_ZOOM_RADIO_BUTTON.isSelected()) {
    	// Replaying the zoom action sets zoomFactor. This must happen before the column action,
    	// since isUsingFixedZoomFactor depends on it and the fit zoom action forces fixed columns.
    	FIXED_ZOOM_RADIO_BUTTON.actionPerformed(null);
    }
    else {
    	FIT_ZOOM_RADIO_BUTTON.actionPerformed(null);
    }
    
    // Simulate action based on selection restored programatically.
    if (fixedCols) {
    	FIXED_COLS_RADIO_BUTTON.actionPerformed(null);
    }
    else {
    	// In fit-columns mode the display panel is set to track its container's size before the
    	// fit-columns action asks it for a column count of 0.
    	getDisplayPanel().configureToTrackContainerSize();
    	FIT_COLS_RADIO_BUTTON.actionPerformed(null);
    }

    refreshControlledDisplay();
    getDisplayPanel().completeInitialization();

    // Runs last so the initial selection is made on the final grid arrangement and layout size.
    selectInitialPages();
	}


	// FROM NumberRangeSelectionGridPanel.SelectionObserver:

	/**
	 * Handles the 'fourth stage' of a cell selection for a display grid panel
	 * ('fourth stage' = 'was selected') = displays the representative page
	 * for the selected cell group.
	 */
	public void selectedValue(int cellValue) {
	  // A single value is treated as a range of one cell, so both paths share the same scrolling
	  // and zoom logic.
	  selectedValueRange(cellValue, cellValue);
	}

	/**
	 * Handles a special 'fourth stage' of a cell group selection for a 
	 * display grid panel ('fourth stage' = 'was selected') = displays
	 * the representative page for the selected cell group.
	 */
	public void selectedValueRange(int minCellValue, int maxCellValue) {
	  NumberRangeSelectionGridPanel gridPanel = getPageSelectionGridPanel();
	  AbstractOverviewPanel displayPanel = getDisplayPanel();
	  float zoomFactor = 0.0f;
	  // Cell values start at 1 and page indexes start at 0. For example, cells 3..5 map to page
	  // indexes 2..4.
	  int minIndex = minCellValue - 1;
    int maxIndex = maxCellValue - 1;
    boolean singleCell = (minCellValue == maxCellValue); 

    boolean fitState = false;

    // Make sure selection is visible.
    int minY = gridPanel.getValueCellY(minCellValue);
    // Adding one row height makes the scrolled span cover the last row completely. For example,
    // with rows at y=0 and y=40 and a row height of 20, the span is 60.
    int maxY = gridPanel.getValueCellY(maxCellValue) + gridPanel.getRowHeight();
    int cellHeight = maxY - minY;
    scrollPanel.scrollToVisible(minY, cellHeight);

    if (isUsingFixedZoomFactor()) {
    	// One selected page is shown at the fit factor and a group at the fixed factor, matching
    	// updateDisplayPanelSize.
    	zoomFactor = (singleCell 
    			? getFitZoomFactor() : getFixedZoomFactor());
    	fitState = displayPanel.setPageIndexRange(minIndex, maxIndex, zoomFactor);
    	if (!singleCell) {
    		// A multi-page range can change the layout's width, so the grid is re-arranged to
    		// match it.
    		updatePageSelectionGridArrangement();
    	}
    }  
    else {
    	// Redraw display to fit size.
    	fitState = displayPanel.setPageIndexRange(minIndex, maxIndex,
    			0.05f, 2.0f);
    }
    updateZoomLabel(displayPanel.getZoomFactor());
    displayPanel.repaint();
    // navigatedPage is only reported when setPageIndexRange returns true.
    if (fitState) {
      navigatedPage();
    }
	}

	/**
	 * Sets this panel to have the specified treatments for viewing options. 
	 */
	public void setControlState(ControlState state) {
    int cols = 0;

    // When zooming is disabled, the fixed zoom is forced on, overriding the stored state.
    if (!isZooomingEnabled()) {
      state.fixedZoomFactor = true;
    }
		// Fit columns is only honoured together with fixed zoom. Fit zoom always uses a fixed
		// column count, as FitZoomRadioButton enforces.
		boolean fixedCols = !state.fitColumns || !state.fixedZoomFactor;
		SHOW_MARGINS_CHECK_BOX.setSelected(state.highlightingMargins);
		// setSelected does not fire listeners, so each check box handler is called directly to
		// apply the restored value. The radio buttons below are only selected here; their actions
		// take effect in initializeDisplay.
		SHOW_MARGINS_CHECK_BOX.actionPerformed(null);
		SHOW_SIZE_CHECK_BOX.setSelected(state.displayingSize);
		SHOW_SIZE_CHECK_BOX.actionPerformed(null);
		GRAY_SCALE_CHECK_BOX.setSelected(state.grayScaleImages);
		GRAY_SCALE_CHECK_BOX.actionPerformed(null);
		FIT_COLS_RADIO_BUTTON.setSelected(!fixedCols);
		FIXED_COLS_RADIO_BUTTON.setSelected(fixedCols);
		FIXED_COLS_COMBO_BOX.selectColumnCount(state.fixedColumnCount);
		FIT_ZOOM_RADIO_BUTTON.setSelected(!state.fixedZoomFactor);
		FIXED_ZOOM_RADIO_BUTTON.setSelected(state.fixedZoomFactor);
	}
	
	public static void setInitialSelectionMode(int mode) { 
		// Only the three explicit modes are kept. Any other value, including
		// INITIAL_SELECT_DEFAULT itself, falls back to the default.
		if (mode == INITIAL_SELECT_FIRST_PAGE
				|| mode == INITIAL_SELECT_FIRST_ROW
				|| mode == INITIAL_SELECT_ALL_OR_MAX) { 
			initialSelectionMode = mode; 
		}
		else {
			initialSelectionMode = INITIAL_SELECT_DEFAULT;
		}
	}


	/**
	 * Stores the state of the view control options in a State object.
	 */
	public void storeControlState(ControlState state) {
		state.highlightingMargins = SHOW_MARGINS_CHECK_BOX.isSelected();
		state.grayScaleImages = GRAY_SCALE_CHECK_BOX.isSelected();
		state.displayingSize = SHOW_SIZE_CHECK_BOX.isSelected();
		state.fitColumns = FIT_COLS_RADIO_BUTTON.isSelected();
		state.fixedColumnCount = FIXED_COLS_COMBO_BOX.getColumnCount();
		state.fixedZoomFactor = FIXED_ZOOM_RADIO_BUTTON.isSelected();
	}


	// FROM NumberRangeSelectionGridPanel.SelectionObserver:

	public void unselectedAllValues(int minCellValue, int maxCellValue) {
		// Do nothing.
	}
	
	
	// BEHAVIOR

	/**
	 * Gets the panel holding the column selection controls.
	 */
  protected JPanel getColumnsPanel() {
    return columnsPanel;
  }

	/**
	 * Gets the display panel.
	 */
	protected AbstractOverviewPanel getDisplayPanel() {
		return displayPanel;
	}

	/**
	 * Gets the image display panel (same as the overview panel).
	 */
	protected AbstractPageImageDisplayPanel getPageImageDisplayPanel() {
		return displayPanel;
	}

	/**
	 * Gets the grid-based page selection panel.
	 */
	protected NumberRangeSelectionGridPanel getPageSelectionGridPanel() {
		return pageSelectionGridPanel;
	}


	/**
	 * Gets the zoom ratio for a single displayed page.
	 */
	protected float getSinglePageZoomFactor() {
		return singlePageZoomFactor;
	}
  
	/**
	 * Gets the zoom ratio for the current view. A zoom ratio of zero
	 * indicates that the display is zoomed to fit.
	 */
	protected float getZoomFactor() {
		return zoomFactor;
	}


	/**
	 * Handles resizing of this panel by re-arranging the page selection
	 * grid or re-fitting the display.
	 */
	protected void handlePanelResize() {
		NumberRangeSelectionGridPanel gridPanel = getPageSelectionGridPanel();
		AbstractOverviewPanel displayPanel = null;
		Dimension layoutSize = null;
		int pageCount = 0;

		// Resize events can arrive while components are being laid out during construction, before
		// initializeDisplay has run, so they are ignored until then.
		if (!isDisplayInitialized()) {
			return;
		}

		if (isUsingFixedZoomFactor()) {
			displayPanel = getDisplayPanel();
			// The grid is re-arranged only when the display panel reports that its layout changed
			// because of the container resize.
			if (displayPanel.handleContainerResize()) {
				layoutSize = displayPanel.computeFullLayoutSize();
				pageCount = displayPanel.getFullPageCount();
				gridPanel.setArrangement(pageCount, layoutSize.width);
				displayPanel.invalidate();
			}
		}
		else {
			// Redraw the page in question to fit the size of the panel.
			zoomDisplayToFit();
		}
		// If a scroll bar appeared or disappeared, the grid's available width changed even though
		// the panel's size did not.
		if (scrollPanel.isScrollBarVisibilityChanged()) {
			// Force component re-layout.
			gridPanel.invalidate();
		}

		validate();
		repaint();
	}


	/**
	 * Tests whether this panel has been initialized.
	 */
	protected boolean isDisplayInitialized() {
		return displayInitialized;
	}


	/**
	 * Tests whether a fixed (non-variable) zoom factor has been selected 
	 * for an overview.
	 */
	protected boolean isUsingFixedZoomFactor() {
		// A zoom factor of 0 means fit mode. Any positive value is a fixed zoom.
		return (zoomFactor > 0.0f);
	}

  /**
   * Tests whether the UI permits users to change the zooming level
   * of the document.
   */
  protected boolean isZooomingEnabled() {
    return FIT_ZOOM_RADIO_BUTTON.isEnabled();
  }

	/**
	 * Responds to a request to navigate to the next page.
	 */
	protected void navigateToNext() {
		getPageSelectionGridPanel().selectCellGroupNext(true);
	}

	/**
	 * Responds to a request to navigate to the previous page.
	 */
	protected void navigateToPrevious() {
		getPageSelectionGridPanel().selectCellGroupPrevious(true);
	}
  
  
  /**
   * Refreshes display panels based on changes in layout options that force
   * re-positioning and re-rendering of pages to be displayed. 
   */
  protected void refreshControlledDisplay() {
  	AbstractOverviewPanel  displayPanel = getDisplayPanel();
		PrintRequestAttributeSet attrSet = getPrintInfoHolder().getAttributeSet();

		// attrSet is fetched before this check but is only used after it.
		if (!isDisplayInitialized()) {
			return;
		}

		updateMediaLabel(attrSet);    
		updatePageSelectionGridArrangement();
		if (isUsingFixedZoomFactor()) {
			updateDisplayPanelSize();
		}
		else {
			zoomDisplayToFit();
		}
		displayPanel.repaint();
  }


  /**
   * Selects the group of pages initially selected.
   */
  protected void selectInitialPages() {
  	Dimension layoutSize = null;
    // The audible state is saved so it can be restored after the selection. Otherwise the
    // programmatic selection would report as user navigation.
    boolean pageEnabled = isPageNavigationAudible();

    // Silence page navigation while making the initial selection.
    setPageNavigationAudible(false);

    // Make first or first group of page(s) selected.
    switch (getInitialSelectionMode()) {
    case INITIAL_SELECT_FIRST_PAGE:
    	getPageSelectionGridPanel().selectCellValue(1, true);
    	break;
    case INITIAL_SELECT_FIRST_ROW:
    	getPageSelectionGridPanel().selectFirstRowCells(true);
    	break;
    case INITIAL_SELECT_ALL_OR_MAX:
    	getPageSelectionGridPanel().selectAllCells(true);
    	break;
    default:
    	layoutSize = getDisplayPanel().getFullLayoutSize();
    	// In default mode, all pages are selected only when the layout has at most 3 rows and at
    	// most 4 cells. For example, 2x2 selects all, while 1x5 or 4x1 selects the first row.
    	if (layoutSize.height <= 3 && 
    			((layoutSize.height * layoutSize.width) <= 4)) {
    		getPageSelectionGridPanel().selectAllCells(true);
    	}
    	else {
    		getPageSelectionGridPanel().selectFirstRowCells(true);
    	}
    	break;
    }

    setPageNavigationAudible(pageEnabled);
  }
	

	/**
	 * Sets whether the user can select columns and, if so, requests an 
	 * initial number of columns to display.
	 */
	protected void setColumnsSelectionEnabled(boolean state, int initialColumns) {
  	// A column count of 0 or less means no preset count. The combo box then stays disabled and the
  	// current column selection is left as it is.
  	boolean isColumnCount = (initialColumns > 0);

  	// Display proper column controls, activating fixed column controls
  	// only if initialColumns specifies a column count.
  	FIXED_COLS_RADIO_BUTTON.setEnabled(state);
  	FIXED_COLS_COMBO_BOX.setEnabled(state && isColumnCount);

  	// Disable the fit column controls if not controlling the zoom via
  	// column selection
  	FIT_COLS_RADIO_BUTTON.setEnabled(state && 
  			FIXED_ZOOM_RADIO_BUTTON.isSelected());

  	if (isColumnCount) {
  		FIXED_COLS_RADIO_BUTTON.setSelected(true);
  		FIXED_COLS_COMBO_BOX.selectColumnCount(initialColumns);
  	}
	}


	/**
	 * Sets the page display panel to a 'displayed' state.
	 */
	protected void setDisplayInitialized(boolean status) {
		this.displayInitialized = status;
	}


	/**
	 * Shows/hides the page selection panel.
	 */
  protected void setPageSelectionGridPanelVisible(boolean flag) {
  	// Walks up from the grid's parent to the first ancestor that holds more than one component, so
  	// the whole selection section is hidden rather than just the scroll viewport. getParent must
  	// not return null before such an ancestor is found.
  	Container pageSelectionPanel = getPageSelectionGridPanel().getParent();

  	while (pageSelectionPanel.getComponentCount() <= 1) {
  	  pageSelectionPanel = pageSelectionPanel.getParent();
  	}
    
    pageSelectionPanel.setVisible(flag);
  }


	/**
	 * Sets whether zooming of documents is available.
	 */
	protected void setZooomingEnabled(boolean status) {
  	FIT_ZOOM_RADIO_BUTTON.setEnabled(status);
  	FIXED_ZOOM_RADIO_BUTTON.setEnabled(status);
  	
  	// If zooming disabled, set to rendering to show full-sized
  	// pages and limit the number of selectable pages.
  	if (!status) {
  		// When zooming is disabled, every zoom factor is pinned to 1.0 (full size) and at most 4
  		// cells can be selected. With zooming enabled the limit is 10.
  		FIXED_ZOOM_RADIO_BUTTON.setSelected(true);
  		setSinglePageZoomFactor(1.0f);
  		setZoomFactor(1.0f);
  		setFitZoomFactor(1.0f);
  		setFixedZoomFactor(1.0f);
  		setMaxSelectedCellCount(4);
  	}
  	else {
  		setMaxSelectedCellCount(10);
  	}

    getDisplayPanel().setToUseFractionalMetrics(status);
	}


  /**
	 * Updates the dimensions of the display panel based on the zoom factor.
	 */
	protected void updateDisplayPanelSize() {
		AbstractOverviewPanel displayPanel = getDisplayPanel();
		float zoomFactor = 0.0f;

		// Uses the same single-page versus group rule as selectedValueRange.
		zoomFactor = displayPanel.isSinglePageDisplay() 
				? getFitZoomFactor() : getFixedZoomFactor();
		displayPanel.setZoomFactorResize(zoomFactor, true);
		updateZoomLabel(zoomFactor);
	}


	/**
	 * Updates the page selection grid arrangement based on factors in addition
	 * to panel resizing, such as page orientation changes.
	 */
	protected boolean updatePageSelectionGridArrangement() {
		NumberRangeSelectionGridPanel gridPanel = getPageSelectionGridPanel();
		AbstractOverviewPanel displayPanel = getDisplayPanel();
		Dimension layoutSize = null;
		int pageCount = 0;
		boolean rearranged = false;

		if (!isDisplayInitialized()) {
			return false;
		}

		layoutSize = displayPanel.computeFullLayoutSize();
		pageCount = displayPanel.getFullPageCount();
		if (!gridPanel.isMatchingArrangement(pageCount, layoutSize.width)) {
			gridPanel.setArrangement(pageCount, layoutSize.width);
			rearranged = true;
			displayPanel.invalidate();
			validate();
			repaint();
		}

		return rearranged;
	}


	/**
	 * Redraws the current page to fill the panel's available space.
	 */
	protected void zoomDisplayToFit() {
		AbstractOverviewPanel displayPanel = getDisplayPanel();
		float currentZoomFactor = 0.0f;

		if (!isDisplayInitialized()) {
			return;
		}

		currentZoomFactor = displayPanel.setZoomFactorToFit(
				0.05f, 2.0f);
		displayPanel.repaint();

		// Show a new zoom ratio only when a valid one was successfully
		// obtained.
		if (currentZoomFactor >= 0.05f) {
			updateZoomLabel(currentZoomFactor);
		}
	}


  
  // Attributes  

  private static int initialSelectionMode = INITIAL_SELECT_DEFAULT;

	// "Display Options" section controls
  protected final ShowMarginsCheckBox SHOW_MARGINS_CHECK_BOX;
  protected final ShowSizeCheckBox SHOW_SIZE_CHECK_BOX;
  protected final GrayScaleCheckBox GRAY_SCALE_CHECK_BOX;

  // "Column Selection" section controls
  protected final FitColumnsRadioButton FIT_COLS_RADIO_BUTTON;
  protected final FixedColumnsRadioButton FIXED_COLS_RADIO_BUTTON;
  protected final FixedColumnsComboBox FIXED_COLS_COMBO_BOX = 
  		new FixedColumnsComboBox();
  
  // "Zoom Factor Selection" section controls

  protected final FitZoomRadioButton FIT_ZOOM_RADIO_BUTTON; 
  protected final FixedZoomRadioButton FIXED_ZOOM_RADIO_BUTTON;

  
  private final VerticallyScrollablePanel scrollPanel;

  private AbstractOverviewPanel displayPanel = null;
	private NumberRangeSelectionGridPanel pageSelectionGridPanel = null;	
	
  private JLabel zoomLabel = new JLabel();
  private JPanel columnsPanel = null;

  private boolean displayInitialized = false;
  
	private float zoomFactor = 0.0f;
	private float singlePageZoomFactor = 0.0f;
	private float fixedZoomFactor = 0.0f;
	private float fitZoomFactor;

	private int maxSelectedCellCount = 10;


  // CONSTRUCTORS
  
	/**
	 * Prevent public construction (only subclasses may be constructed).
	 */
	protected AbstractOverviewControlPanel(String title, 
			Locale locale, AbstractOverviewPanel displayPanel, 
			float fixedZoomFactor, float fitZoomFactor) {
	  super(ResourceAdministrator.getLocalizedString("overview"));

	  // Only values above 1.0 are rejected. Values of 0 or less are replaced by defaults below,
	  // and values between 0 and 0.05 are raised to 0.05.
	  if (fixedZoomFactor > 1.0f) {
	    throw new IllegalArgumentException("The Fixed Zoom Factor cannot " +
	        "be greater than 1.0." +
	        "\nInvalid value: " + fixedZoomFactor);
	  }

	  this.scrollPanel = new VerticallyScrollablePanel(
	  		new BorderLayout(0, 0), 0);

	  if (locale == null) {
	    SHOW_MARGINS_CHECK_BOX = new ShowMarginsCheckBox();
	    SHOW_SIZE_CHECK_BOX = new ShowSizeCheckBox();
	    GRAY_SCALE_CHECK_BOX = new GrayScaleCheckBox();
	    FIT_COLS_RADIO_BUTTON = new FitColumnsRadioButton();
	    FIXED_COLS_RADIO_BUTTON = new FixedColumnsRadioButton();
	    FIT_ZOOM_RADIO_BUTTON = new FitZoomRadioButton();
	    FIXED_ZOOM_RADIO_BUTTON = new FixedZoomRadioButton();
	  }
	  else {
	    SHOW_MARGINS_CHECK_BOX = new ShowMarginsCheckBox(locale);
	    SHOW_SIZE_CHECK_BOX = new ShowSizeCheckBox(locale);
	    GRAY_SCALE_CHECK_BOX = new GrayScaleCheckBox(locale);
	    FIT_COLS_RADIO_BUTTON = new FitColumnsRadioButton(locale);
	    FIXED_COLS_RADIO_BUTTON = new FixedColumnsRadioButton(locale);
	    FIT_ZOOM_RADIO_BUTTON = new FitZoomRadioButton(locale);
	    FIXED_ZOOM_RADIO_BUTTON = new FixedZoomRadioButton(locale);
	  }

	  // Clamp zoom factors to the valid range, using defaults for
	  // non-positive values.
	  if (fixedZoomFactor <= 0.0f) {
	  	// A fixed zoom of 0 or less means the default 0.33, that is 33%.
	  	fixedZoomFactor = 0.33f; 
	  }
	  else if (fixedZoomFactor < 0.05f) {
	    fixedZoomFactor = 0.05f;
	  }
	  else if (fixedZoomFactor > 1.0f) {	    
	    fixedZoomFactor = 1.0f;
	  }
	  setFixedZoomFactor(fixedZoomFactor);

	  if (fitZoomFactor <= 0.0f) {
	  	// A fit zoom of 0 or less means the default 1.0, that is 100%.
	  	fitZoomFactor  = 1.0f; 
	  }
	  else if (fitZoomFactor < 0.05f) {
	    fitZoomFactor = 0.05f;
	  }
	  else if (fitZoomFactor > 1.0f) {	    
	    fitZoomFactor = 1.0f;
	  }
	  setFitZoomFactor(fitZoomFactor);

	  // Must be assigned before buildLayout, because the layout code and listeners read
	  // displayPanel through getDisplayPanel.
	  this.displayPanel = displayPanel;

	  // Lay out all components.
	  buildLayout(locale, displayPanel);
	}

  
  
  
  // UTILITY CLASS
  
	/**
	 * The ControlState class represents the state of an overview control panel.
	 */
	public static class ControlState implements Serializable {

		// CONSTANTS

		/**
		 * This constant provides the default number of columns to have in a page
		 * grid-based display.
		 */
		public static final int DEFAULT_COLUMN_COUNT = 2;

		/**
		 * This number is used to identify or test for compatibility among class
		 * versions.
		 */
		private static final long serialVersionUID = 120L;


		// ATTRIBUTES

		public boolean highlightingMargins = false;
		public boolean displayingSize = false;
		public boolean grayScaleImages = false;
		public boolean fixedZoomFactor = false;
		public boolean fitColumns = false;
		public int fixedColumnCount = DEFAULT_COLUMN_COUNT;


		// OVERRIDDEN METHODS

		/**
		 * Defines a String representation of this object.
		 */
		public String toString() {
			return new StringBuffer()
					.append("\n  highlightingMargins = ").append(highlightingMargins)
					.append("\n  displayingSize = ").append(displayingSize)
					.append("\n  grayScaleImages = ").append(grayScaleImages)
					.append("\n  fixedZoomFactor = ").append(fixedZoomFactor)
					.append("\n  fitColumns = ").append(fitColumns)
					.append("\n  fixedColumnCount = ").append(fixedColumnCount)
					.toString();
		}
	} // End Class ControlState

  
  
  // UTILITY CLASSES

  /**
   * Defines a ComponentListener for resizing of the panel.
   */
  private class PanelResizeListener extends ComponentAdapter {
    public void componentResized(ComponentEvent evt) {
      handlePanelResize();
    }
  }


  /**
   * Initiates selection of 'fixed' zoom factors for displays, when 
   * using total or column-related sizing.
   */
  protected class FixedZoomRadioButton 
    extends JRadioButton implements ActionListener {

    private FixedZoomRadioButton() {
      super("Fixed");
      addActionListener(this);
    }

    private FixedZoomRadioButton(Locale locale) {
      super(ResourceAdministrator.getLocalizedString("fixed"));
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent evt) {
      setZoomFactor(getFixedZoomFactor());
      setSinglePageZoomFactor(getFitZoomFactor());
      if (FIXED_COLS_RADIO_BUTTON.isEnabled()) {
      	// Fit columns is re-enabled only when column selection itself is enabled;
      	// FIXED_COLS_RADIO_BUTTON's enabled state serves as that flag.
      	FIT_COLS_RADIO_BUTTON.setEnabled(true);
      }
      updateDisplayPanelSize();
    }
  }


  /**
   * Initiates selection of zoom factors for displays to fit a page(s)
   * within a grid cell, rather than using a fixed factor.
   */
  protected class FitZoomRadioButton 
      extends JRadioButton implements ActionListener {

    private FitZoomRadioButton() {
      super("Fit");
      addActionListener(this);
    }

    private FitZoomRadioButton(Locale locale) {
      super(ResourceAdministrator.getLocalizedString("fit"));
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent evt) {
      // A zoom factor of 0 switches the panel into fit mode, as tested by isUsingFixedZoomFactor.
      setZoomFactor(0.0f);
      setSinglePageZoomFactor(0.0f);

      // Fit zooming always uses a fixed column count.
      FIT_COLS_RADIO_BUTTON.setEnabled(false);
      // Fit zoom cannot work with fitted columns, so it switches to fixed columns and applies them
      // at once.
      FIXED_COLS_RADIO_BUTTON.setSelected(true);
      FIXED_COLS_RADIO_BUTTON.actionPerformed(null);

      zoomDisplayToFit();
    }
  }


	/**
	 * Specifies columns count combo box for fixed column count.
	 */
  protected class FixedColumnsComboBox 
      extends JComboBox implements ActionListener {

  	private FixedColumnsComboBox() {
  		super(new Integer[] {
  				new Integer(1), new Integer(2), new Integer(3), 
  				new Integer(4), new Integer(5)});
  		KeyboardActionUtility.disablePageNavigationKeyActions(this);
  		addActionListener(this);
  	}

  	public void actionPerformed(ActionEvent evt) {

  		// Update controlled display if using fixed column count.
  		if (FIXED_COLS_RADIO_BUTTON.isSelected()) {
  			// Before initialization the count is only recorded, because refreshControlledDisplay
  			// would return early anyway.
  			if (isDisplayInitialized()) {
  				getDisplayPanel().requestFixedColumnCount(getColumnCount());
  				refreshControlledDisplay();
  			}
  			else {
  				getDisplayPanel().setRequestedFixedColumnCount(getColumnCount());
  			}
  		}
  	}

  	/**
  	 * Gets the number of columns selected for a grid view.
  	 */
  	public int getColumnCount() {
  		// The items are Integer values 1..5 and the combo box is not editable here, so the cast
  		// holds.
  		return ((Integer)(getSelectedItem())).intValue();
  	}

  	/**
  	 * Selects the specified number of columns for a grid view.
  	 */
  	public void selectColumnCount(int columnCount) {
  		// Counts outside 1..item count (1..5 here) are ignored and the current selection is kept.
  		if (columnCount > 0 && columnCount <= getItemCount()) {
  			// Item i holds the value i + 1, so the index is the count minus 1.
  			setSelectedIndex(columnCount - 1);
  		}
  	}
  } // End Class FixedColumnsComboBox



	/**
	 * Specifies columns detail image for fixed column count.
	 */
  protected class FixedColumnsRadioButton 
      extends JRadioButton implements ActionListener {

  	private FixedColumnsRadioButton() {
  		super("Fixed");
  		addActionListener(this);
  	}

  	private FixedColumnsRadioButton(Locale locale) {
  		super(ResourceAdministrator.getLocalizedString("fixed"));
  		addActionListener(this);
  	}

  	public void actionPerformed(ActionEvent evt) {
  		// The combo box is only enabled while this button is enabled. Selecting the button
  		// programmatically must not enable a combo box that is meant to stay disabled.
  		if (isEnabled()) {
        FIXED_COLS_COMBO_BOX.setEnabled(true);
      }
      FIXED_COLS_COMBO_BOX.actionPerformed(null);
  	}
  } // End Class FixedColumnsRadioButton

  
  
	/**
	 * Specifies columns detail image for using all possible columns.
	 */
  protected class FitColumnsRadioButton 
      extends JRadioButton implements ActionListener {

  	private FitColumnsRadioButton() {
  		super("Fit");
  		addActionListener(this);
  	}

  	private FitColumnsRadioButton(Locale locale) {
  		super(ResourceAdministrator.getLocalizedString("fit"));
  		addActionListener(this);
  	}

  	public void actionPerformed(ActionEvent evt) {
  	  AbstractOverviewPanel displayPanel = getDisplayPanel();

  	  FIXED_COLS_COMBO_BOX.setEnabled(false);
  	  // A column count of 0 asks the display panel to fit as many columns as the width allows.
  	  displayPanel.requestFixedColumnCount(0);
  	  refreshControlledDisplay();
  	}
  } // End Class FitColumnsRadioButton



  /**
   * Specifies options for a checkbox that controls display of 
   * a document in grayscale mode.
   */
  protected class GrayScaleCheckBox 
      extends JCheckBox implements ActionListener {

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

    public void actionPerformed(ActionEvent evt) {
      AbstractOverviewPanel displayPanel = getDisplayPanel();
      displayPanel.setToUseGrayScaleImages(isSelected());
      displayPanel.repaint();
    }
  }


  /**
   * Specifies options for a checkbox that controls display of 
   * printable margins on a per-page basis.
   */
  protected class ShowMarginsCheckBox 
      extends JCheckBox implements ActionListener{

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

    public void actionPerformed(ActionEvent evt) {
      AbstractOverviewPanel displayPanel = getDisplayPanel();
      displayPanel.setHighlightingMargins(isSelected());
      displayPanel.repaint();
    }
  }


  /**
   * Specifies options for a checkbox that controls display of the 
   * page size label.
   */
  protected class ShowSizeCheckBox 
      extends JCheckBox implements ActionListener {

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

    public void actionPerformed(ActionEvent evt) {
      AbstractOverviewControlPanel.this.getMediaLabel().setVisible(isSelected());
      AbstractOverviewControlPanel.this.validate();
      // Showing or hiding the size label changes the space available, so in fit mode the zoom is
      // computed again.
      if (!isUsingFixedZoomFactor()) {
        zoomDisplayToFit();
      }
    }
  }



  // UTILITY BEHAVIOR

	private float getFixedZoomFactor() {
		return fixedZoomFactor;
	}

  private int getMaxSelectedCellCount() {
    return maxSelectedCellCount;
  }

	private float getFitZoomFactor() {
		return fitZoomFactor;
	}

	private JLabel getZoomLabel() {
		return zoomLabel;
	}


	private void buildLayout(Locale locale, AbstractOverviewPanel displayPanel) {
		setLayout(new BorderLayout(7, 7));
		setBorder(EMPTY_BORDER);

		add(createToolBar(locale), BorderLayout.WEST);
		add(createDisplayScrollPane(displayPanel), BorderLayout.CENTER);
		add(createMediaLabel(2), BorderLayout.SOUTH);

		addComponentListener(new PanelResizeListener());
	}

  private void setFixedZoomFactor(float zoomFactor) {
		fixedZoomFactor = zoomFactor;
  }

	private void setMaxSelectedCellCount(int maxSelectedCellCount) {
    NumberRangeSelectionGridPanel gridPanel = getPageSelectionGridPanel();
    String[] pageMessage = null;

    this.maxSelectedCellCount = maxSelectedCellCount;

    // Uses the default locale, unlike createPageSelectionPanel, which passes the constructor's
    // locale. With a null constructor locale the button text therefore switches to the localized
    // strings here.
    pageMessage = buildPageRangeLabels(Locale.getDefault(), maxSelectedCellCount);

    gridPanel.setMaxSelectedCellCount(maxSelectedCellCount);
    gridPanel.updateSelectAllButtonText(pageMessage[0], pageMessage[1]);
	}

	private void setFitZoomFactor(float zoomFactor) {
		fitZoomFactor = zoomFactor;
	}
	
  private void setSinglePageZoomFactor(float zoomFactor) {
		singlePageZoomFactor = zoomFactor;
	}
  
	private void setZoomFactor(float zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	private void updateZoomLabel(float zoomFactor) {
		// For example, a factor of 0.333 is shown as "33%".
		getZoomLabel().setText(Integer.toString(Math.round(zoomFactor * 100)) + "%");
	}


 
	// FACTORY METHODS

	private String[] buildPageRangeLabels(
			Locale locale, int itemCount) {
		String[] pageLabel = new String[2];

		// A null locale selects the built-in English labels, the same convention the controls'
		// constructors follow.
		if (locale == null) {
			pageLabel[0] = "All";
			pageLabel[1] = "First " + itemCount;
		}
		else {
			pageLabel[0] = ResourceAdministrator.getLocalizedString("page.all");
			pageLabel[1] = ResourceAdministrator.getLocalizedString("page.firstPlural") 
					+ " " + itemCount;
		}

		return pageLabel;
	}


  private JPanel createColumnsPanel(Locale locale) {
  	int HGAP = 0;
  	ButtonGroup COLS_BUTTON_GROUP = new ButtonGroup();
  	ColLayout LAYOUT = new ColLayout(HGAP, 0);
  	RowLayout PAIR_LAYOUT = new RowLayout(2, 0);
  	JPanel COMBO_PAIR_PANEL = new JPanel(PAIR_LAYOUT);
  	String title = null;

  	columnsPanel = new JPanel(LAYOUT);

  	if (locale == null) {
  		title = "Columns";
  	}
  	else {
  		title = ResourceAdministrator.getLocalizedString("columns");
  	}
  	columnsPanel.add(new JLabel(title));
  	// Fit columns is the initial column mode. initializeDisplay and setControlState can change it
  	// later.
  	FIT_COLS_RADIO_BUTTON.setSelected(true);  
  	COLS_BUTTON_GROUP.add(FIT_COLS_RADIO_BUTTON);
  	columnsPanel.add(FIT_COLS_RADIO_BUTTON);
  	COLS_BUTTON_GROUP.add(FIXED_COLS_RADIO_BUTTON);
  	COMBO_PAIR_PANEL.add(FIXED_COLS_RADIO_BUTTON);
  	COMBO_PAIR_PANEL.add(FIXED_COLS_COMBO_BOX);
  	columnsPanel.add(COMBO_PAIR_PANEL);

  	return columnsPanel;
  }


  private JScrollPane createPageScrollPane(
  		NumberRangeSelectionGridPanel panel) {
  	JScrollPane scrollPane = null;

  	scrollPane = scrollPanel.createContainingScrollPane(true);
  	scrollPanel.add(panel);
  	scrollPane.setFocusable(false);
    
    // Remove the scroll pane's keyboard bindings.
  	scrollPane.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);

  	// The scroll panel reports changes in its child's size to this panel.
  	scrollPanel.addChildResizeListener(this);

  	return scrollPane;
  }


  private JPanel createDisplayOptionsPanel(Locale locale) {
    ColLayout LAYOUT = new ColLayout(1, 2);
    JPanel displayOptionsPanel = null;
    
    displayOptionsPanel = new JPanel(LAYOUT);
    displayOptionsPanel.add(SHOW_MARGINS_CHECK_BOX);
    displayOptionsPanel.add(SHOW_SIZE_CHECK_BOX);
    displayOptionsPanel.add(GRAY_SCALE_CHECK_BOX);
    
    return displayOptionsPanel;
  }


  private JPanel createPageSelectionPanel(Locale locale) {
  	ColLayout PANEL_LAYOUT = null;
  	JPanel panel = null;
  	JPanel buttonPanel = null;
  	FlowLayout FLOW_LAYOUT = new FlowLayout(FlowLayout.CENTER, 8, 0);
  	NumberRangeSelectionGridPanel gridPanel = createPageSelectionGridPanel();
  	JScrollPane scrollPane = null;
  	String[] pageMessage = null;

  	PANEL_LAYOUT = new ColLayout(1, 0, 3);
  	panel = new JPanel(PANEL_LAYOUT);
  	buttonPanel = new JPanel(FLOW_LAYOUT);
  	scrollPane = createPageScrollPane(gridPanel);

  	// Built before createPageSelectionGridPanel runs, so getMaxSelectedCellCount still returns the
  	// field's initial value of 10.
  	pageMessage = buildPageRangeLabels(locale, getMaxSelectedCellCount());
    PANEL_LAYOUT.setShrinkingComponent(scrollPane);

  	buttonPanel.add(gridPanel.createSelectAllButton(
  			pageMessage[0], pageMessage[1], null));

  	panel.add(scrollPane);
  	panel.add(buttonPanel);

  	return panel;
  }


  private NumberRangeSelectionGridPanel createPageSelectionGridPanel() {
    // pageSelectionGridPanel is assigned here, during construction. setMaxSelectedCellCount and
    // getPageSelectionGridPanel need it, so setZooomingEnabled must not be called before
    // buildLayout.
    pageSelectionGridPanel = new NumberRangeSelectionGridPanel(this, 2);
  	pageSelectionGridPanel.addPageKeyActions(2);
    pageSelectionGridPanel.setMaxSelectedCellCount(getMaxSelectedCellCount());
  	return pageSelectionGridPanel;
  }


  private ToolBarPanel createToolBar(Locale locale) {
  	ToolBarPanel toolBarPanel = null;
  	ColLayout PANEL_LAYOUT = new ColLayout(
        1, 
        2);
  	JPanel pageSelectionPanel = null;

  	toolBarPanel = new ToolBarPanel(PANEL_LAYOUT);
    pageSelectionPanel = createPageSelectionPanel(locale);
    PANEL_LAYOUT.setShrinkingComponent(pageSelectionPanel);

  	toolBarPanel.add(createZoomPanel(locale));
  	toolBarPanel.add(new JSeparator(JSeparator.HORIZONTAL));
  	toolBarPanel.add(createDisplayOptionsPanel(locale));
  	toolBarPanel.add(new JSeparator(JSeparator.HORIZONTAL));
  	toolBarPanel.add(createColumnsPanel(locale));
  	toolBarPanel.add(new JSeparator(JSeparator.HORIZONTAL));
  	toolBarPanel.add(pageSelectionPanel);
  	toolBarPanel.add(new JSeparator(JSeparator.HORIZONTAL));
  	toolBarPanel.add(Box.createGlue());

  	return toolBarPanel;
  }


  private JPanel createZoomPanel(Locale locale) {
  	ButtonGroup ZOOM_BUTTON_GROUP = new ButtonGroup();
  	JPanel ZOOM_PANE = new JPanel(new ColLayout(1, 0));
  	RowLayout ROW_LAYOUT = new RowLayout(2, 2);
  	JPanel LABEL_PANEL = new JPanel(ROW_LAYOUT);
  	String title = null;

  	if (locale == null) {
  		title = "Zoom: ";
  	}
  	else {
  		title = ResourceAdministrator.getLocalizedString("zoom") + ": ";
  	}
  	LABEL_PANEL.add(new JLabel(title));
  	LABEL_PANEL.add(getZoomLabel());

  	FIT_ZOOM_RADIO_BUTTON.setSelected(true);
  	ZOOM_BUTTON_GROUP.add(FIT_ZOOM_RADIO_BUTTON);
  	ZOOM_BUTTON_GROUP.add(FIXED_ZOOM_RADIO_BUTTON);

  	ZOOM_PANE.add(LABEL_PANEL);
  	ZOOM_PANE.add(FIT_ZOOM_RADIO_BUTTON);
  	ZOOM_PANE.add(FIXED_ZOOM_RADIO_BUTTON);

  	return ZOOM_PANE;
  }
  
} // End Class AbstractOverviewControlPanel
