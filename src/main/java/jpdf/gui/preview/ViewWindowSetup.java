package jpdf.gui.preview;

import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintableViewer;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.pageable.AttributeSetListPageable;

/**
 * The set-up that the preview and overview windows share, whether they are
 * dialogs or frames: the tool bar with its operations panel and popup menu,
 * the orientation panel of the printable windows, the initial zoom or column
 * count, and the page setup and printing of the overview windows.
 * A window passes in what only its base class can make, such as its tool bar
 * operations panel and the way it adds the tool bar popup menu.
 */
final class ViewWindowSetup {

	/**
	 * Only static helpers; never instantiated.
	 */
	private ViewWindowSetup() {
	}

	/**
	 * Sets up a preview window of a printable: gives the printable to the
	 * window's control panel, adds an orientation panel to its display options,
	 * then sets up the rest as {@link #setUpPreview} does.
	 *
	 * @param window The preview window, with a <code>PreviewPrintableControlPanel</code>.
	 * @param locale Locale of the window's texts, or <code>null</code> for English.
	 * @param printable The printable to preview.
	 * @param operationsPanel The window's tool bar operations panel.
	 * @param toolBarPopupMenuAdder Adds the tool bar popup menu for a tool bar panel.
	 * @param zoomToFit Whether the page is zoomed to fit the window.
	 * @param zoomFactor Zoom factor when the page is not zoomed to fit.
	 * @return The orientation panel, to update after the page setup dialog.
	 */
	static ViewWindowAdministrator.OrientationSelectionPanel setUpPrintablePreview(ViewWindow window,
			Locale locale, Printable printable, JPanel operationsPanel, Consumer<JPanel> toolBarPopupMenuAdder,
			boolean zoomToFit, float zoomFactor) {
		// The window's control panel must be an AbstractPreviewControlPanel, otherwise the cast
		// throws ClassCastException.
		AbstractPreviewControlPanel viewPanel = (AbstractPreviewControlPanel)window.getViewControlPanel();
		ViewWindowAdministrator.OrientationSelectionPanel orientationPanel =
			createOrientationPanel(window, locale, printable);
		// Preview windows put the orientation panel among the display options. Overview windows
		// put it on the tool bar.
		viewPanel.addDisplayOptionToolBarComponent(orientationPanel);
		setUpPreview(window, operationsPanel, toolBarPopupMenuAdder, zoomToFit, zoomFactor);
		return orientationPanel;
	}

	/**
	 * Sets up a preview window: adds the operations panel and the popup menu to
	 * the tool bar, and gives the control panel the initial zoom.
	 *
	 * @param window The preview window, with an <code>AbstractPreviewControlPanel</code>.
	 * @param operationsPanel The window's tool bar operations panel.
	 * @param toolBarPopupMenuAdder Adds the tool bar popup menu for a tool bar panel.
	 * @param zoomToFit Whether the page is zoomed to fit the window.
	 * @param zoomFactor Zoom factor when the page is not zoomed to fit.
	 */
	static void setUpPreview(ViewWindow window, JPanel operationsPanel,
			Consumer<JPanel> toolBarPopupMenuAdder, boolean zoomToFit, float zoomFactor) {
		AbstractPreviewControlPanel viewPanel = (AbstractPreviewControlPanel)window.getViewControlPanel();
		// The operations panel and its popup menu are added before the zoom state is applied.
		addOperationsPanel(viewPanel, operationsPanel, toolBarPopupMenuAdder);

		AbstractPreviewControlPanel.ControlState state = new AbstractPreviewControlPanel.ControlState();
		// The current state is stored first, so every field except the two zoom fields keeps its
		// present value.
		viewPanel.storeControlState(state);
		state.zoomedToFit = zoomToFit;
		state.zoomFactor = zoomFactor;
		// The zoom takes effect only through this call; changing the state object alone does
		// nothing.
		viewPanel.setControlState(state);
	}

	/**
	 * Sets up an overview window of a printable: gives the printable to the
	 * window's control panel, adds an orientation panel to its tool bar, then
	 * sets up the rest as {@link #setUpOverview} does.
	 *
	 * @param window The overview window, with an <code>OverviewPrintableControlPanel</code>.
	 * @param locale Locale of the window's texts, or <code>null</code> for English.
	 * @param printable The printable to show.
	 * @param operationsPanel The window's tool bar operations panel.
	 * @param toolBarPopupMenuAdder Adds the tool bar popup menu for a tool bar panel.
	 * @param fixedColumnCount Column count of the page grid; 0 keeps the panel's own choice.
	 * @return The orientation panel, to update after the page setup dialog.
	 */
	static ViewWindowAdministrator.OrientationSelectionPanel setUpPrintableOverview(ViewWindow window,
			Locale locale, Printable printable, JPanel operationsPanel, Consumer<JPanel> toolBarPopupMenuAdder,
			int fixedColumnCount) {
		// The window's control panel must be an AbstractOverviewControlPanel, or the cast fails.
		AbstractOverviewControlPanel viewPanel = (AbstractOverviewControlPanel)window.getViewControlPanel();
		ViewWindowAdministrator.OrientationSelectionPanel orientationPanel =
			createOrientationPanel(window, locale, printable);
		// The orientation panel goes on the tool bar with the same flags as the operations panel.
		viewPanel.addToolBarComponent(orientationPanel, true, true);
		setUpOverview(window, operationsPanel, toolBarPopupMenuAdder, fixedColumnCount);
		return orientationPanel;
	}

	/**
	 * Sets up an overview window: adds the operations panel and the popup menu
	 * to the tool bar, and fixes the column count of the page grid if one is given.
	 *
	 * @param window The overview window, with an <code>AbstractOverviewControlPanel</code>.
	 * @param operationsPanel The window's tool bar operations panel.
	 * @param toolBarPopupMenuAdder Adds the tool bar popup menu for a tool bar panel.
	 * @param fixedColumnCount Column count of the page grid; 0 keeps the panel's own choice.
	 */
	static void setUpOverview(ViewWindow window, JPanel operationsPanel,
			Consumer<JPanel> toolBarPopupMenuAdder, int fixedColumnCount) {
		AbstractOverviewControlPanel viewPanel = (AbstractOverviewControlPanel)window.getViewControlPanel();
		addOperationsPanel(viewPanel, operationsPanel, toolBarPopupMenuAdder);

		// Zero or a negative count leaves the panel's column mode untouched.
		if (fixedColumnCount > 0) {
			// The fixed-columns mode is selected first, then the count is chosen in its combo box.
			viewPanel.FIXED_COLS_RADIO_BUTTON.setSelected(true);
			viewPanel.FIXED_COLS_COMBO_BOX.selectColumnCount(fixedColumnCount);
		}
	}

	/**
	 * Adds the "Apply *" button to an overview window's page setup dialog when
	 * the pageable has an attribute set per page.
	 *
	 * @param dialog The page setup dialog.
	 * @param window The overview window, with an <code>OverviewPageableControlPanel</code>.
	 * @param pageable The pageable the window shows.
	 */
	static void addApplyButton(AbstractPrintDialog dialog, ViewWindow window, Pageable pageable) {
		// Any other pageable gets no Apply button, and the dialog is left unchanged.
		if (pageable instanceof AttributeSetListPageable) {
			// This cast requires the window's control panel to be an OverviewPageableControlPanel.
			ViewWindowAdministrator.addApplyButton(dialog,
				(OverviewPageableControlPanel)window.getViewControlPanel(), (AttributeSetListPageable)pageable);
		}
	}

	/**
	 * Returns the print information of an overview window limited to the pages it displays.
	 *
	 * @param window The overview window, with an <code>AbstractOverviewControlPanel</code>.
	 */
	static PrintInfoHolder createDisplayedPagesInfoHolder(ViewWindow window) {
		AbstractOverviewControlPanel viewPanel = (AbstractOverviewControlPanel)window.getViewControlPanel();
		// The window's own print information is narrowed to the page range the overview panel
		// shows.
		return viewPanel.getDisplayPanel().createPageRangeInfoHolder(window.getPrintInfoHolder());
	}

	/** Gives the printable to the window's control panel and creates the orientation panel. */
	private static ViewWindowAdministrator.OrientationSelectionPanel createOrientationPanel(
			ViewWindow window, Locale locale, Printable printable) {
		((PrintableViewer)window.getViewControlPanel()).setPrintable(printable);
		// A new orientation panel is created on each call. Callers keep it to update it after page
		// setup.
		return new ViewWindowAdministrator.OrientationSelectionPanel(window, locale, false);
	}

	/** Adds the operations panel to the tool bar, and the tool bar popup menu for it. */
	private static void addOperationsPanel(AbstractViewControlPanel viewPanel, JPanel operationsPanel,
			Consumer<JPanel> toolBarPopupMenuAdder) {
		// The same tool bar flags are used for every operations panel.
		viewPanel.addToolBarComponent(operationsPanel, true, true);
		// The popup menu is attached to the operations panel after that panel is on the tool bar.
		toolBarPopupMenuAdder.accept(operationsPanel);
	}
}
