package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.General_2_ContainerPanel;
import jpdf.gui.container.General_2i_ContainerPanel;
import jpdf.gui.container.JobOptions_1_ContainerPanel;
import jpdf.gui.container.TabPaneContainerPanel;
import jpdf.gui.controller.NumberUpPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

/**
 *
 * <p>
 *  A dialog to facilitate the selection of printing options.
 *</p><p>
 *  This class is a descendent of the <code>TabbedPrintDialog</code>, and
 *  features an (optional) third tab for selecting and arranging multiple
 *  (client) pages on a printed page.
 *</p>
 */
public class PrintDialog extends TabbedPrintDialog
                         implements NumberUpPanel.SelectionObserver {

  //--------------------------------------------------------------------------
  //  Fields
  //--------------------------------------------------------------------------

  /**
   *  The initial title for the third (number-up) tab within this dialog,
   *  or <code>null</code> if that tab is not displayed.
   */
  private final String tabTitle;

  //--------------------------------------------------------------------------
  //  Constructors
  //--------------------------------------------------------------------------

  /**
   *  Create a new jPDF Print Dialog that uses the specified parent frame.
   *  Page layout information such as page topology is derived from the
   *  passed <code>PrintRequestAttributeSet</code> object. The
   *  <code>Locale</code> object under which to perform the name lookup
   *  operations for this dialog is retrieved via <code>Locale.getDefault()</code>.
   *  The Print Service referenced for default options lookup is retrieved via
   *  invocation of the
   *  <code>jpdf.manage.PrintManager.getDefaultPrintService()</code> method.
   *
   *  @throws  java.awt.HeadlessException
   *             if some conflict exists with this environment.
   *
   *  @param   framePrintOptionsContainerPanelParent
   *             the parent <code>java.awt.Frame</code> for this dialog.
   *  @param   printRequestAttributes
   *             contains a set of printing attributes.
   *  @param   displayNumberUpTab
   *             whether to display the number-up tab.
   */
  public PrintDialog(Frame framePrintOptionsContainerPanelParent,
                     PrintRequestAttributeSet printRequestAttributes,
                     boolean displayNumberUpTab) {
    // The default print service may be null. The overloads below accept that.
    this(framePrintOptionsContainerPanelParent,
         Locale.getDefault(),
         printRequestAttributes,
         PrintManager.getDefaultPrintService(),
         DocFlavor.SERVICE_FORMATTED.PRINTABLE,
         displayNumberUpTab);
  }

  /**
   *  Create a new jPDF Print Dialog that uses the specified parent frame,
   *  under which to perform the name lookup operations. Page layout
   *  information such as page topology is derived from the passed
   *  <code>PrintRequestAttributeSet</code> object.
   *  The specified PrintService object is examined as default options and is
   *  displayed, and a value of <code>null</code> can be supplied if the
   *  results of a PrintService lookup produced <code>null</code>. The
   *  document DocFlavor object is specified from the values contained in the
   *  nested class <code>DocFlavor.SERVICE_FORMATTED</code>.
   *
   *  @throws  java.awt.HeadlessException
   *             if some conflict exists with this environment.
   *
   *  @param   framePrintOptionsContainerPanelParent
   *             the parent <code>java.awt.Frame</code> for this dialog.
   *  @param   dialogLocale
   *             the locale under which to perform name lookup operations.
   *  @param   printRequestAttributes
   *             contains a set of printing attributes.
   *  @param   defaultPrintService
   *             the PrintService to consider the default.
   *  @param   docFlavor
   *             the <code>DocFlavor</code> to print from print clients.
   *  @param   displayNumberUpTab
   *             whether to display the number-up tab.
   */
  public PrintDialog(Frame framePrintOptionsContainerPanelParent,
                     Locale dialogLocale,
                     PrintRequestAttributeSet printRequestAttributes,
                     PrintService defaultPrintService,
                     DocFlavor docFlavor,
                     boolean displayNumberUpTab) {
    this(framePrintOptionsContainerPanelParent,
         ResourceAdministrator.getLocalizedString("title.printDialog"),
         dialogLocale,
         printRequestAttributes,
         defaultPrintService,
         docFlavor,
         displayNumberUpTab);
  }

  /**
   *  Create a new jPDF Print Dialog that uses the specified parent frame,
   *  under which to perform the name lookup operations. Page layout
   *  information such as page topology is derived from the passed
   *  <code>PrintRequestAttributeSet</code> object.
   *  The specified PrintService object is examined as default options and is
   *  displayed, and a value of <code>null</code> can be supplied if the
   *  results of a PrintService lookup produced <code>null</code>. The
   *  document DocFlavor object is specified from the values contained in the
   *  nested class <code>DocFlavor.SERVICE_FORMATTED</code>. The title for
   *  this dialog is provided.
   *
   *  @throws  java.awt.HeadlessException
   *             if some conflict exists with this environment.
   *
   *  @param   framePrintOptionsContainerPanelParent
   *             the parent <code>java.awt.Frame</code> for this dialog.
   *  @param   title
   *             the title for this dialog.
   *  @param   dialogLocale
   *             the locale under which to perform name lookup operations.
   *  @param   printRequestAttributes
   *             contains a set of printing attributes.
   *  @param   defaultPrintService
   *             the PrintService to consider the default.
   *  @param   docFlavor
   *             the <code>DocFlavor</code> to print from print clients.
   *  @param   displayNumberUpTab
   *             whether to display the number-up tab.
   */
  public PrintDialog(Frame framePrintOptionsContainerPanelParent,
                     String title,
                     Locale dialogLocale,
                     PrintRequestAttributeSet printRequestAttributes,
                     PrintService defaultPrintService,
                     DocFlavor docFlavor,
                     boolean displayNumberUpTab) {
    // The controllers are built by a static method because they are needed as a super() argument,
    // before any instance field exists.
    super(framePrintOptionsContainerPanelParent,
          title,
          null,  // initial message
          dialogLocale,
          printRequestAttributes,
          defaultPrintService,
          docFlavor,
          createPrintOptionsControllers(dialogLocale,
                                        defaultPrintService,
                                        displayNumberUpTab),
          null);
    // Read the title only after super() has installed the controllers. It is null exactly when the
    // number-up tab is absent, and resizeAfterFirstPack relies on that to tell whether the tab
    // exists.
    tabTitle = displayNumberUpTab
               ? getPrintOptionsController(NUMBER_UP_TAB_INDEX).getName()
               : null;
    // This runs after tabTitle is assigned. Any selection callback fired while the observer is
    // being registered will therefore already see the final title.
    configureOptionsPanels(displayNumberUpTab);
  }

  /**
   *  Create a new jPDF Print Dialog that uses the specified parent dialog.
   *  Page layout information such as page topology is derived from the
   *  passed <code>PrintRequestAttributeSet</code> object. The
   *  <code>Locale</code> object under which to perform the name lookup
   *  operations for this dialog is retrieved via <code>Locale.getDefault()</code>.
   *  The Print Service referenced for default options lookup is retrieved via
   *  invocation of the
   *  <code>jpdf.manage.PrintManager.getDefaultPrintService()</code> method.
   *
   *  @throws  java.awt.HeadlessException
   *             if some conflict exists with this environment.
   *
   *  @param   dialogPrintOptionsContainerPanelParent
   *             the parent <code>java.awt.Dialog</code> for this dialog.
   *  @param   printRequestAttributes
   *             contains a set of printing attributes.
   *  @param   displayNumberUpTab
   *             whether to display the number-up tab.
   */
  public PrintDialog(Dialog dialogPrintOptionsContainerPanelParent,
                     PrintRequestAttributeSet printRequestAttributes,
                     boolean displayNumberUpTab) {
    this(dialogPrintOptionsContainerPanelParent,
         Locale.getDefault(),
         printRequestAttributes,
         PrintManager.getDefaultPrintService(),
         DocFlavor.SERVICE_FORMATTED.PRINTABLE,
         displayNumberUpTab);
  }

  /**
   *  Create a new jPDF Print Dialog that uses the specified parent dialog,
   *  under which to perform the name lookup operations. Page layout
   *  information such as page topology is derived from the passed
   *  <code>PrintRequestAttributeSet</code> object.
   *  The specified PrintService object is examined as default options and is
   *  displayed, and a value of <code>null</code> can be supplied if the
   *  results of a PrintService lookup produced <code>null</code>. The
   *  document DocFlavor object is specified from the values contained in the
   *  nested class <code>DocFlavor.SERVICE_FORMATTED</code>.
   *
   *  @throws  java.awt.HeadlessException
   *             if some conflict exists with this environment.
   *
   *  @param   framePrintOptionsContainerPanelParent
   *             the parent <code>java.awt.Dialog</code> for this dialog.
   *  @param   dialogLocale
   *             the locale under which to perform name lookup operations.
   *  @param   printRequestAttributes
   *             contains a set of printing attributes.
   *  @param   defaultPrintService
   *             the PrintService to consider the default.
   *  @param   docFlavor
   *             the <code>DocFlavor</code> to print from print clients.
   *  @param   displayNumberUpTab
   *             whether to display the number-up tab.
   */
  public PrintDialog(Dialog framePrintOptionsContainerPanelParent,
                     Locale dialogLocale,
                     PrintRequestAttributeSet printRequestAttributes,
                     PrintService defaultPrintService,
                     DocFlavor docFlavor,
                     boolean displayNumberUpTab) {
    this(framePrintOptionsContainerPanelParent,
         ResourceAdministrator.getLocalizedString("title.printDialog"),
         dialogLocale,
         printRequestAttributes,
         defaultPrintService,
         docFlavor,
         displayNumberUpTab);
  }

  /**
   *  Create a new jPDF Print Dialog that uses the specified parent dialog,
   *  under which to perform the name lookup operations. Page layout
   *  information such as page topology is derived from the passed
   *  <code>PrintRequestAttributeSet</code> object.
   *  The specified PrintService object is examined as default options and is
   *  displayed, and a value of <code>null</code> can be supplied if the
   *  results of a PrintService lookup produced <code>null</code>. The
   *  document DocFlavor object is specified from the values contained in the
   *  nested class <code>DocFlavor.SERVICE_FORMATTED</code>. The title for
   *  this dialog is provided.
   *
   *  @throws  java.awt.HeadlessException
   *             if some conflict exists with this environment.
   *
   *  @param   framePrintOptionsContainerPanelParent
   *             the parent <code>java.awt.Dialog</code> for this dialog.
   *  @param   title
   *             the title for this dialog.
   *  @param   dialogLocale
   *             the locale under which to perform name lookup operations.
   *  @param   printRequestAttributes
   *             contains a set of printing attributes.
   *  @param   defaultPrintService
   *             the PrintService to consider the default.
   *  @param   docFlavor
   *             the <code>DocFlavor</code> to print from print clients.
   *  @param   displayNumberUpTab
   *             whether to display the number-up tab.
   */
  public PrintDialog(Dialog framePrintOptionsContainerPanelParent,
                     String title,
                     Locale dialogLocale,
                     PrintRequestAttributeSet printRequestAttributes,
                     PrintService defaultPrintService,
                     DocFlavor docFlavor,
                     boolean displayNumberUpTab) {
    super(framePrintOptionsContainerPanelParent,
          title,
          null,  // initial message
          dialogLocale,
          printRequestAttributes,
          defaultPrintService,
          docFlavor,
          createPrintOptionsControllers(dialogLocale,
                                        defaultPrintService,
                                        displayNumberUpTab),
          null);
    // The same rule applies as for the Frame-parented constructor: the title is null exactly when
    // the number-up tab is absent.
    tabTitle = displayNumberUpTab
               ? getPrintOptionsController(NUMBER_UP_TAB_INDEX).getName()
               : null;
    configureOptionsPanels(displayNumberUpTab);
  }

  //--------------------------------------------------------------------------
  //  NumberUpPanel.SelectionObserver Interface Methods
  //--------------------------------------------------------------------------

  /**
   *  Receive notification of a selected change to the number of pages to print
   *  per physical page.
   *
   *  @param  numberUp
   *            the number of (logical) client pages to place on a printed page.
   */
  public void selectedNumberUp(int numberUp) {
    String newTitle = null;
    // A count of 1 restores the plain title. Any other count appends it in blue through Swing's
    // HTML label rendering; for example, 4 gives "<HTML>title <FONT
    // color='#0000FF'>(4)</FONT></HTML>". This is only reached once the observer is registered,
    // which happens only when the tab exists, so tabTitle is non-null here.
    newTitle = (numberUp == 1)
               ? tabTitle
               : "<HTML>" +
                   tabTitle +
                   " <FONT color='#0000FF'>(" + numberUp + ")</FONT>" +
                 "</HTML>";
    ((TabPaneContainerPanel)this.getPrintOptionsContainerPanel()).getTabbedPane()
                                                                 .setTitleAt(NUMBER_UP_TAB_INDEX,
                                                                             newTitle);
  }

  //--------------------------------------------------------------------------
  //  Overridden Methods
  //--------------------------------------------------------------------------

  /**
   *  Resize this dialog after its first <code>pack()</code> operation.
   *  The number-up preview (if displayed) is squared to its height, and if
   *  the general panel selects Print Services by icon, the dialog is packed
   *  and the printer icon column count fitted to it.
   */
  protected void resizeAfterFirstPack() {
    PrintOptionsController optionsController =
        getPrintOptionsController(GENERAL_TAB_INDEX);
    // A non-null tabTitle means the number-up controller occupies index 2, so the cast below
    // holds.
    if (tabTitle != null) {
      ((NumberUpPanel)getPrintOptionsController(NUMBER_UP_TAB_INDEX)).squarePreviewToHeight();
    }
    // Only the icon-based general panel needs its column count fitted.
    if (optionsController instanceof General_2i_ContainerPanel) {
      // Packing first gives the dialog its real width, which the printer icon column count is then
      // fitted to.
      pack();
      ((General_2i_ContainerPanel)optionsController).setPrinterIconColCountToFit();
    }
  }

  //--------------------------------------------------------------------------
  //  Internal Helper Methods
  //--------------------------------------------------------------------------

  /**
   *  Create the PrintOptionsController objects to be used by this
   *  PrintDialog.
   */
  private static PrintOptionsController[] createPrintOptionsControllers(Locale initialLocale,
                                                                        PrintService defaultPrintService,
                                                                        boolean addNumberUpController) {
    General_2_ContainerPanel       containerPanel_2            = null;
    General_2i_ContainerPanel      containerPanel_2i           = null;
    JobOptions_1_ContainerPanel    containerPanel_1_JobOptions = null;
    NumberUpPanel                  containerPanel_1_NumberUp   = null;
    // Preferences are read once, while the dialog is built. Changing them later does not affect a
    // dialog that already exists.
    boolean                 selectByIcon = PrintDialogPreferences.isToUsePrintServiceSelectionIcons();
    boolean                 selectBySmallIcon = PrintDialogPreferences.isToUseSmallPrintServiceIcons();
    // Small icons fit two per row and large icons fit four.
    int                     iconsPerRow = selectBySmallIcon ? 2 : 4;
    // Array slots must line up with the tab index constants. The number-up slot at index 2 exists
    // only when that tab was requested.
    PrintOptionsController[] printOptionsControllers =
        new PrintOptionsController[addNumberUpController ? 3 : 2];

    // A null locale selects the panels' locale-less constructors.
    if (initialLocale == null) {
      // The labelled block works as an if/else. The break skips creating the plain, icon-less
      // general panel.
      panelInterlogue: {
        if (selectByIcon) {
          containerPanel_2i = new General_2i_ContainerPanel(defaultPrintService,
                                                            true,
                                                            true,
                                                            iconsPerRow,
                                                            selectBySmallIcon);

          printOptionsControllers[GENERAL_TAB_INDEX] = containerPanel_2i;
          break panelInterlogue;
        }

        containerPanel_2 = new General_2_ContainerPanel(true,
                                                        true);
        printOptionsControllers[GENERAL_TAB_INDEX] = containerPanel_2;
      } // panelInterlogue

      containerPanel_1_JobOptions = new JobOptions_1_ContainerPanel();
      printOptionsControllers[JOB_OPTIONS_TAB_INDEX] = containerPanel_1_JobOptions;
      if (addNumberUpController) {
        containerPanel_1_NumberUp = new NumberUpPanel();
        printOptionsControllers[NUMBER_UP_TAB_INDEX] = containerPanel_1_NumberUp;
      }
    }
    else
    {
      // This mirrors the locale-less branch above, passing the locale to every panel constructor.
      panelInterlogue: {
        if (selectByIcon) {
          containerPanel_2i = new General_2i_ContainerPanel(initialLocale,
                                                            defaultPrintService,
                                                            true,
                                                            true,
                                                            iconsPerRow,
                                                            selectBySmallIcon);
          printOptionsControllers[GENERAL_TAB_INDEX] = containerPanel_2i;
          break panelInterlogue;
        }

        containerPanel_2 = new General_2_ContainerPanel(initialLocale,
                                                        true,
                                                        true);
        printOptionsControllers[GENERAL_TAB_INDEX] = containerPanel_2;
      }

      containerPanel_1_JobOptions = new JobOptions_1_ContainerPanel(initialLocale);
      printOptionsControllers[JOB_OPTIONS_TAB_INDEX] = containerPanel_1_JobOptions;
      if (addNumberUpController) {
        containerPanel_1_NumberUp = new NumberUpPanel(initialLocale);
        printOptionsControllers[NUMBER_UP_TAB_INDEX] = containerPanel_1_NumberUp;
      }
    }

    return printOptionsControllers;
  }

  /**
   *  Configure the various panels within this dialog.
   */
  private void configureOptionsPanels(boolean numberUpConfigured) {
    // Only the number-up panel reports selections back to this dialog.
    if (numberUpConfigured) {
      ((NumberUpPanel)getPrintOptionsController(NUMBER_UP_TAB_INDEX)).setSelectionObserver(this);
    }
    // The title-bar preference is checked once, at construction, not on later preference changes.
    if (PrintDialogPreferences.isToDisplayPrintServiceInTitleBar()) {
      displayPrintServiceInTitleBar();
    }
  }

  //--------------------------------------------------------------------------
  //  Static Fields
  //--------------------------------------------------------------------------

  /** The sequence index for the general tab. */
  private static final int GENERAL_TAB_INDEX = 0;

  /** The sequence index for the job options tab. */
  private static final int JOB_OPTIONS_TAB_INDEX = 1;

  /** The sequence index for the number-up tab. */
  private static final int NUMBER_UP_TAB_INDEX = 2;

} // end of class PrintDialog
