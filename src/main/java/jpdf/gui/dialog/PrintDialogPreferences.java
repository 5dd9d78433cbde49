package jpdf.gui.dialog;

import jpdf.gui.controller.AbstractPrintServiceSelectorPanel;
import jpdf.manage.PrintServiceRegistry;

/**
 *  A class to facilitate gui-related rendering aspects of JPDF components.
 *
 *  @see    jpdf.gui.dialog.PrintDialog
 */
public class PrintDialogPreferences
{
  //--------------------------------------------------------------------------
  //  Static Methods
  //--------------------------------------------------------------------------

  /**
   *  Retrieve the number of available Print Services at or above which
   *  small icons are used for Print Service selection.
   */
  public static int getSmallIconPrintServiceCount() {
    return smallIconPrintServiceCount;
  }

  /**
   *  Retrieve the value of the flag as to whether to allow 'reverse
   *  orientation' options.
   */
  public static boolean isToAllowReverseOrientations() {
    return isToAllowReverseOrientations;
  }

  /**
   *  Retrieve the value of the flag as to whether to affix the name of
   *  the chosen Print Service within the Print Dialog titlebar.
   */
  public static boolean isToDisplayPrintServiceInTitleBar() {
    return isToDisplayPrintServiceInTitleBar;
  }

  /**
   *  Retrieve the value of the flag as to whether to display the
   *  Print Service <i>Properties...</i> button.
   */
  public static boolean isToDisplayPrintServicePropertiesButton() {
    return isToDisplayPrintServicePropertiesButton;
  }

  /**
   *  Retrieve the value of the flag as to whether to include the
   *  banner page controller.
   */
  public static boolean isToIncludeBannerPageController() {
    return isToIncludeBannerPageController;
  }

  /**
   *  Retrieve the value of the flag as to whether to use icons when
   *  selecting Print Services.
   */
  public static boolean isToUsePrintServiceSelectionIcons() {
    return isToUsePrintServiceSelectionIcons;
  }

  /**
   *  Determine whether to use small icons when listing Print Services;
   *  true once the number of registered Print Services reaches the small
   *  icon Print Service count.
   */
  public static boolean isToUseSmallPrintServiceIcons() {
    // This is evaluated on every call against the current registry count. With the default
    // threshold of 7, seven services choose small icons and six do not. A threshold of 0 or less
    // always chooses small icons.
    return PrintServiceRegistry.getPrintServiceCount() >= getSmallIconPrintServiceCount();
  }

  /**
   *  Retrieve the value of the flag as to whether to use text panes for text
   *  as header or footer entities.
   */
  public static boolean isToUseTextPaneHeadersFooters() {
    return isToUseTextPaneHeadersFooters;
  }

  //--------------------------------------------------------------------------
  //  Static Methods
  //--------------------------------------------------------------------------

  /**
   *  Specify the number of available Print Services at or above which
   *  small icons are used for Print Service selection.
   */
  public static void setSmallIconPrintServiceCount(int useSmallIconsCount) {
    // No range check is made, so any int is accepted as the threshold.
    smallIconPrintServiceCount = useSmallIconsCount;
  }

  /**
   *  Specify the flag as to whether to allow 'reverse orientation' options.
   */
  public static void setToAllowReverseOrientations(boolean isToAllow) {
    // The flag is stored only. PrintDialog reads several of the other preferences at construction.
    isToAllowReverseOrientations = isToAllow;
  }

  /**
   *  Specify the flag as to whether to affix the name of the chosen Print
   * Service within the Print Dialog titlebar.
   */
  public static void setToDisplayPrintServiceInTitleBar(boolean isToDisplay) {
    isToDisplayPrintServiceInTitleBar = isToDisplay;
  }

  /**
   *  Specify the flag as to whether to display the Print Service
   *  <i>Properties...</i> button.
   */
  public static void setToDisplayPrintServicePropertiesButton(boolean isToDisplay) {
    isToDisplayPrintServicePropertiesButton = isToDisplay;
  }

  /**
   *  Specify the flag as to whether to include the banner page controller.
   */
  public static void setToIncludeBannerPageController(boolean toInclude) {
    isToIncludeBannerPageController = toInclude;
  }

  /**
   *  Specify the flag as to whether to show the native properties dialog
   *  once invoked.
   */
  public static void setToShowNativePrinterPropertiesDialog(boolean showNativeDialog) {
    // This setting is stored by the selector panel class, not in this class, so it has no getter
    // here.
    AbstractPrintServiceSelectorPanel.setToShowNativePropertiesDialog(showNativeDialog);
  }

  /**
   *  Specify the flag as to whether to use icons when selecting Print
   *  Services.
   */
  public static void setToUsePrintServiceSelectionIcons(boolean useIcons) {
    // These static fields are shared by every dialog in the JVM. Dialogs only see a change if they
    // are created after it.
    isToUsePrintServiceSelectionIcons = useIcons;
  }

  /**
   *  Specify the flag as to whether to use text panes for headers and footers.
   */
  public static void setToUseTextPaneHeadersFooters(boolean isToUse) {
    isToUseTextPaneHeadersFooters = isToUse;
  }

  //--------------------------------------------------------------------------
  //  Fields
  //--------------------------------------------------------------------------

  /** The number of available Print Services at or above which small icons
   *  are used for Print Service selection. */
  private static int smallIconPrintServiceCount = 7;

  /** Flag as to whether to allow 'reverse orientation' options. */
  private static boolean isToAllowReverseOrientations = false;

  /** Flag as to whether to use icons when selecting Print Services. */
  private static boolean isToUsePrintServiceSelectionIcons = false;

  /** Flag as to whether to use text panes for headers and footers. */
  private static boolean isToUseTextPaneHeadersFooters = false;

  /** Flag as to whether to include the banner page controller. */
  private static boolean isToIncludeBannerPageController = true;

  /** Whether to display the chosen Print Service name within the titlebar. */
  private static boolean isToDisplayPrintServiceInTitleBar = false;

  /** Whether to display the Print Service <i>Properties</i> button. */
  private static boolean isToDisplayPrintServicePropertiesButton = true;


} // end of class PrintDialogPreferences
