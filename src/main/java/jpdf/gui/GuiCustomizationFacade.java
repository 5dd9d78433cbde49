package jpdf.gui;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.gui.controller.PageMarginsPanel;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.controller.PageSizePanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.gui.preview.AbstractOverviewControlPanel;
import jpdf.gui.preview.AbstractOverviewPanel;
import jpdf.gui.preview.AbstractPreviewControlPanel;
import jpdf.gui.preview.AbstractViewControlPanel;
import jpdf.gui.preview.AbstractViewDialog;
import jpdf.gui.preview.AbstractViewFrame;
import jpdf.gui.preview.OverviewPageableDialog;
import jpdf.gui.preview.OverviewPageableFrame;
import jpdf.gui.preview.OverviewPrintableDialog;
import jpdf.gui.preview.OverviewPrintableFrame;
import jpdf.gui.preview.PreviewPageableDialog;
import jpdf.gui.preview.PreviewPageableFrame;
import jpdf.gui.preview.PreviewPrintableDialog;
import jpdf.gui.preview.PreviewPrintableFrame;
import jpdf.gui.preview.ViewWindowAdministrator;
import jpdf.help.PrintableHelpButton;

/**
 * Simplifies the customization of GUI preferences.
 * A compilation of static convenience methods for changing
 * JPDF GUI settings.
 * 
 */
public final class GuiCustomizationFacade {
  
  /**
   * Sets GUI components to react to "meaningful changes" to 
   * the underlying attribute set.
   *
   * @param observer the "AttributeSetUpdateObserver" object that 
   *                 the print dialogs and view windows notify.
   */
  public static void setAttributeSetUpdateObserver(AttributeSetUpdateObserver observer) {
    // apply to AbstractPrintDialog and its subclasses
    AbstractPrintDialog.setAttributeSetUpdateObserver(observer);
    
    // apply to the view windows
    ViewWindowAdministrator.setAttributeSetUpdateObserver(observer);
  }  // end setAttributeSetUpdateObserver(AttributeSetUpdateObserver)
  
  
  /**
   * Sets print dialogs and view windows to display a help button.
   *
   * @param displayHelp true to display help button.
   */
  public static void setDialogHelpButtonDisplayed(boolean displayHelp) {
    // apply to AbstractPrintDialog and its subclasses
    AbstractPrintDialog.setToDisplayHelpButton(displayHelp);
    
    // apply to the view windows
    ViewWindowAdministrator.setToDisplayHelpButton(displayHelp);
  }  // end setDialogHelpButtonDisplayed(boolean)
  
  
  /**
   * Sets the root URL for a help button to use when displaying 
   * help pages.
   *
   * @param prefixUrlString the help URL prefix.
   */
  public static void setDialogHelpUrlPrefix(String prefixUrlString) {
    // This prefix is stored in PrintableHelpButton and applies to every help button that is
    // created afterwards.
    PrintableHelpButton.setHelpFileUrlPrefix(prefixUrlString);
  }
  
  /**
   * Sets PrintDialog to display "reverse" orientations in 
   * list of orientation glyphs.
   *
   * @param allowReverse true to specify an allowance for reverse orientations.
   */
  public static void setDialogToAllowReverseOrientations(boolean allowReverse) {
    PrintDialogPreferences.setToAllowReverseOrientations(allowReverse);
  }
  
  /**
   * Sets the print dialog to display icons representing each of the PrinterServices.
   *
   * @param display true to display the icons that represent each of the PrintServices.
   */
  public static void setDialogToUsePrintServiceSelectionIcons(boolean display) {
    PrintDialogPreferences.setToUsePrintServiceSelectionIcons(display);
  }
  
  
  /**
   *  Sets the increment unit used for each up or down
   *  click of a margin spinner. The increment unit is
   *  represented in inches.
   *
   *  @param incrementUnit the new increment unit.
   */
  public static void setMarginSpinnerIncrementInch(float incrementUnit) {
    // The spinner step is set in inches here and in whole millimeters in the method below; both go
    // to PageMarginsPanel.
    PageMarginsPanel.setSpinnerIncrementInch(incrementUnit);
  }
  
  
  /**
   *  Sets the increment unit used for each up or down
   *  click of a margin spinner. The increment unit is
   *  represented in millimeters.
   *
   *  @param incrementUnit the new increment unit.
   */
  public static void setMarginSpinnerIncrementMillimeter(int incrementUnit) {
    PageMarginsPanel.setSpinnerIncrementMillimeter(incrementUnit);
  }
  
  
  /**
   * Sets media sizes to be displayed with their (width, length) values
   * in the media list.
   *
   * @param display true to display media sizes by their (width, length) dimensions.
   */
  public static void setMediaListDisplayedWithDimensions(boolean display) {
    PageSizePanel.setDisplayedWithDimensions(display);
  }
  
  /**
   * Sets overview panel to display a "please wait" message.
   *
   * @param display true to display the "please wait" message.
   */
  public static void setOverviewToDisplayPleaseWaitMessage(boolean display) {
    AbstractOverviewPanel.setToDisplayPleaseWaitMessage(display);
  }
  
  /**
   * Sets overview page-range panel to initially set the 
   * page range selection mode to allow selection of 'all pages.'
   */
  public static void setOverviewToInitiallySelectAllPages() {
    // The selection modes are 0 for the first page, 1 for the first row, 2 for all pages and 3 for
    // the default page range, as the four setters below show.
    AbstractOverviewControlPanel.setInitialSelectionMode(2);  // all pages
  }
  
  /**
   * Sets overview page-range panel to initially set the 
   * selection mode to allow selection of 'default pages range.'
   */
  public static void setOverviewToInitiallySelectDefaultPages() {
    AbstractOverviewControlPanel.setInitialSelectionMode(3);  // default pages
  }
  
  
  /**
   * Sets overview page-range panel to initially set the 
   * page range selection mode to allow selection of the 
   * 'first page only.'
   */
  public static void setOverviewToInitiallySelectFirstPage() {
    AbstractOverviewControlPanel.setInitialSelectionMode(0);  // first page
  }
  
  /**
   * Sets overview page-range panel to initially set the 
   * page range selection mode to allow selection of 
   * 'first row of pages.'
   */
  public static void setOverviewToInitiallySelectFirstRowOfPages() {
    AbstractOverviewControlPanel.setInitialSelectionMode(1);  // first row of pages
  }
  
  /**
   * Sets the Overview window thumbnail display layout to display the 
   * specified number of fixed columns. This override affects all Overview
   * window classes.
   *
   * @param columnCount the number of fixed columns.
   */
  public static void setOverviewWindowFixedColumnCount(int columnCount) {
    // The column count is static in each of the four overview window classes, so all four must be
    // set to stay consistent.
    OverviewPrintableDialog.setFixedColumnCount(columnCount);
    OverviewPageableDialog.setFixedColumnCount(columnCount);
    OverviewPrintableFrame.setFixedColumnCount(columnCount);
    OverviewPageableFrame.setFixedColumnCount(columnCount);
  }
  
  
  /**
   * Sets preview window page navigation to allow audible 
   * confirmation when a successful page change is made.
   *
   * @param isAudible true if the preview window page navigation
   *                  should allow an audible confirmation upon
   *                  a successful page change.
   */
  public static void setPageNavigationAudible(boolean isAudible) {
    AbstractViewControlPanel.setPageNavigationAudible(isAudible);
  }
  
  
  /**
   * Sets the Preview dialog to automatically close after printing.
   *
   * @param isClosed true to close the dialog after printing,
   *                 false to keep the window open.
   */
  public static void setPreviewDialogToCloseAfterPrint(boolean isClosed) {
    AbstractViewDialog.setToCloseAfterPrint(isClosed);
  }
  
  
  /**
   * Sets the maximum zoom factor for any preview item when using 
   * a "fit" zoom mode.
   *
   * @param zoomFactor the new maximum zoom factor.
   */
  public static void setPreviewMaximumFitZoomFactor(float zoomFactor) {
    AbstractPreviewControlPanel.setMaximumFitZoomFactor(zoomFactor);
  }
  
  
  /**
   * Sets the zoom factor display for the default 
   * Preview window zoom mode. 
   *
   * @param zoomFactor the scale factor (i.e. percentage) of normal 
   *                   zoom-in level.
   */
  public static void setPreviewWindowZoomFactor(float zoomFactor) {
    // Each preview window class keeps its own static zoom factor; all four are set so that dialogs
    // and frames match.
    PreviewPrintableDialog.setZoomFactor(zoomFactor);
    PreviewPageableDialog.setZoomFactor(zoomFactor);
    PreviewPrintableFrame.setZoomFactor(zoomFactor);
    PreviewPageableFrame.setZoomFactor(zoomFactor);
  }
  
  
  /**
   * Sets the default zoom mode to display a fit of the current page
   * within the visible area of the Preview window.
   *
   * @param zoomToFit true for the default zoom mode to display a fit of
   *                  the current page within the visible area of the
   *                  Preview window.
   */
  public static void setPreviewWindowZoomToFit(boolean zoomToFit) {
    // This is set in the same four classes as the zoom factor, so that every preview window shows
    // the same default zoom mode.
    PreviewPrintableDialog.setZoomToFit(zoomToFit);
    PreviewPageableDialog.setZoomToFit(zoomToFit);
    PreviewPrintableFrame.setZoomToFit(zoomToFit);
    PreviewPageableFrame.setZoomToFit(zoomToFit);
  }
  
  
  /**
   * Sets whether minimum margins are allowed in margin input.
   *
   * @param allowed true to allow minimum margins.
   */
  public static void setToAllowMinimumMargins(boolean allowed) {
    PageMarginsPanel.setToAllowMinimumMargins(allowed);
  }
  
  
  /**
   * Allows either uniform or general margin input.
   *
   * @param allowed true to allow uniform margin values to be entered.
   */
  public static void setToAllowUniformMargins(boolean allowed) {
    PageMarginsPanel.setToAllowUniformMargins(allowed);
  }
  
  
  /**
   * Sets the initial placement of all PrintDialogs to be 
   * centered on the user's screen.
   *
   * @param center true for PrintDialogs to be initially placed 
   *               in the center of the user's screen.
   */
  public static void setToDisplayPrintDialogsCenteredOnScreen(boolean center) {
    // This changes only the initial placement of print dialogs, not the placement of view windows.
    AbstractPrintDialog.setToCenterOnScreen(center);
  }
  
  
  /**
   * Specifies that a landscape orientation option 
   * should default to <i>reverse</i> landscape.
   *
   * @param reverseLandscape true for a 
   *                 landscape orientation option to 
   *                 default to <i>reverse</i> landscape
   */
  public static void setToUseReverseForLandscape(boolean reverseLandscape) {
    PageOrientationPanel.setToUseReverseForLandscape(reverseLandscape);
  }
  
  
  /**
   * Sets the view windows to remember and display a previous
   * size and location based on a previous use of the same window.
   *
   * @param usePrevious true for the view windows to initially 
   *               use a previous size and location based on
   *               a previous use of the same window.
   */
  public static void setViewWindowToUsePreviousSizeLocation(boolean usePrevious) {
    // Dialog and frame view windows each hold this setting, so both are updated together.
    AbstractViewDialog.setToUsePreviousSizeLocation(usePrevious);
    AbstractViewFrame.setToUsePreviousSizeLocation(usePrevious);
  } 
  
}
