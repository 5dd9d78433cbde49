package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.container.PrintService_1_ContainerPanel;
import jpdf.gui.container.PrintService_1i_ContainerPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.manage.BasicUserNotificationManager;

  /**
   *  A dialog to allow selection of a Print Service via the basest means
   *  possible; only the Print Service selection panel is displayed.
   *
   *  @see    javax.print.PrintService
   *
   *  @see    jpdf.gui.PrintInfoHolder
   *  @see    jpdf.manage.PrintManager
   *  @see    jpdf.gui.dialog.PrintDialog
   */
public class SelectPrintServiceDialog extends AbstractPrintDialog {
  //--------------------------------------------------------------------------
  //  Constructors
  //--------------------------------------------------------------------------

  /**
   *  Create a new jPDF Select Print Service Dialog that uses the specified parent
   *  frame.
   *  The <code>Locale</code> object under which to perform the name lookup
   *  operations for this dialog is retrieved via <code>Locale.getDefault()</code>.
   *  The print attributes and the Print Service referenced for default options
   *  lookup are retrieved from <code>jpdf.manage.PrintManager</code>.
   *
   *  @param  framePrintOptionsContainerPanelParent  the parent <code>java.awt.Frame</code> for this dialog.
   */
  public SelectPrintServiceDialog(Frame framePrintOptionsContainerPanelParent)
  {
    this(framePrintOptionsContainerPanelParent,
         Locale.getDefault(),
         PrintManager.getDefaultPrintAttributes(),
         PrintManager.getDefaultPrintService(),
         DocFlavor.SERVICE_FORMATTED.PRINTABLE);
  }

  /**
   *  Create a new jPDF Select Print Service Dialog that uses the specified parent
   *  frame and options.
   *  The <code>Locale</code> object is retrieved via <code>Locale.getDefault()</code>,
   *  and the print attributes and the Print Service referenced for default options
   *  lookup are retrieved from <code>jpdf.manage.PrintManager</code>.
   *
   *  @param  framePrintOptionsContainerPanelParent  the parent <code>java.awt.Frame</code> for this dialog.
   *  @param  dialogOptions                        the options for this dialog.
   */
  public SelectPrintServiceDialog(Frame framePrintOptionsContainerPanelParent, Options dialogOptions)
  {
    this(framePrintOptionsContainerPanelParent,
         ResourceAdministrator.getLocalizedString("selectPrintService"),
         Locale.getDefault(),
         PrintManager.getDefaultPrintAttributes(),
         PrintManager.getDefaultPrintService(),
         DocFlavor.SERVICE_FORMATTED.PRINTABLE,
         dialogOptions);
  }


  /**
   *  Create a new jPDF Select Print Service Dialog that uses the specified parent
   *  frame, under which to perform the name lookup
   *  operations. Page layout information such as page topology is derived from
   *  the passed <code>PrintRequestAttributeSet</code> object.
   *  The specified PrintService object is examined as default options and is displayed,
   *  and a value of <code>null</code> can be supplied if the results of a
   *  PrintService lookup produced <code>null</code>. The document DocFlavor object
   *  is specified from the values contained in the nested class
   *  <code>DocFlavor.SERVICE_FORMATTED</code>.
   *
   *  @param  framePrintOptionsContainerPanelParent       the parent <code>java.awt.Frame</code> for this dialog.
   *  @param  dialogLocale                   the locale under which to perform name lookup operations.
   *  @param  printRequestAttributes         contains a set of printing attributes.
   *  @param  defaultPrintService            the PrintService to consider the default.
   *  @param  docFlavor                      the <code>DocFlavor</code> to print from print clients.
   */
  public SelectPrintServiceDialog(Frame framePrintOptionsContainerPanelParent,
                                  Locale dialogLocale,
                                  PrintRequestAttributeSet printRequestAttributes,
                                  PrintService defaultPrintService,
                                  DocFlavor docFlavor)
  {
    // A fresh Options here picks up the preferences as they stand at construction.
    this(framePrintOptionsContainerPanelParent,
         ResourceAdministrator.getLocalizedString("selectPrintService"),
         dialogLocale,
         printRequestAttributes,
         defaultPrintService,
         docFlavor,
         (new Options()));
  }

  /**
   *  Create a new jPDF Select Print Service Dialog that uses the specified parent
   *  frame, under which to perform the name lookup
   *  operations. Page layout information such as page topology is derived from
   *  the passed <code>PrintRequestAttributeSet</code> object.
   *  The specified PrintService object is examined as default options and is displayed,
   *  and a value of <code>null</code> can be supplied if the results of a
   *  PrintService lookup produced <code>null</code>. The document DocFlavor object
   *  is specified from the values contained in the nested class
   *  <code>DocFlavor.SERVICE_FORMATTED</code>. The title for this dialog is provided.
   *
   *  @param  framePrintOptionsContainerPanelParent     the parent <code>java.awt.Frame</code> for this dialog.
   *  @param  title                          the title for this dialog.
   *  @param  dialogLocale                   the locale under which to perform name lookup operations.
   *  @param  printRequestAttributes         contains a set of printing attributes.
   *  @param  defaultPrintService            the PrintService to consider the default.
   *  @param  docFlavor                      the <code>DocFlavor</code> to print from print clients.
   */
  public SelectPrintServiceDialog(Frame framePrintOptionsContainerPanelParent,
                                  String title,
                                  Locale dialogLocale,
                                  PrintRequestAttributeSet printRequestAttributes,
                                  PrintService defaultPrintService,
                                  DocFlavor docFlavor)
  {
    this(framePrintOptionsContainerPanelParent,
         title,
         dialogLocale,
         printRequestAttributes,
         defaultPrintService,
         docFlavor,
         (new Options()));
  }

  /**
   *  Create a new jPDF Select Print Service Dialog that uses the specified parent
   *  frame, under which to perform the name lookup
   *  operations. Page layout information such as page topology is derived from
   *  the passed <code>PrintRequestAttributeSet</code> object.
   *  The specified PrintService object is examined as default options and is displayed,
   *  and a value of <code>null</code> can be supplied if the results of a
   *  PrintService lookup produced <code>null</code>. The document DocFlavor object
   *  is specified from the values contained in the nested class
   *  <code>DocFlavor.SERVICE_FORMATTED</code>. The title for this dialog is provided.
   *
   *  @param  framePrintOptionsContainerPanelParent       the parent <code>java.awt.Frame</code> for this dialog.
   *  @param  title                          the title for this dialog.
   *  @param  dialogLocale                   the locale under which to perform name lookup operations.
   *  @param  printRequestAttributes         contains a set of printing attributes.
   *  @param  defaultPrintService            the PrintService to consider the default.
   *  @param  docFlavor                      the <code>DocFlavor</code> to print from print clients.
   *  @param  dialogOptions                  the options for this dialog.
   */
  public SelectPrintServiceDialog(Frame framePrintOptionsContainerPanelParent,
                                  String title,
                                  Locale dialogLocale,
                                  PrintRequestAttributeSet printRequestAttributes,
                                  PrintService defaultPrintService,
                                  DocFlavor docFlavor,
                                  Options dialogOptions)
  {
    // The panel is built by a static method because it is needed as a super() argument.
    super(framePrintOptionsContainerPanelParent,
          title,
          null,  // initial message
          dialogLocale,
          printRequestAttributes,
          defaultPrintService,
          docFlavor,
          createOptionsPanel(dialogLocale, defaultPrintService, dialogOptions),
          null);
  }

  //--------------------------------------------------------------------------
  //  Constructors
  //--------------------------------------------------------------------------

  /**
   *  Create a new jPDF Select Print Service Dialog that uses the specified
   *  parent dialog.
   *  The <code>Locale</code> object under which to perform the name lookup
   *  operations for this dialog is retrieved via <code>Locale.getDefault()</code>.
   *  The print attributes and the Print Service referenced for default options
   *  lookup are retrieved from <code>jpdf.manage.PrintManager</code>.
   *
   *  @throws  java.awt.HeadlessException
   *             if some conflict exists with this environment.
   *
   *  @param   dialogPrintOptionsContainerPanelParent
   *             the parent <code>java.awt.Dialog</code> for this dialog.
   */
  public SelectPrintServiceDialog(Dialog dialogPrintOptionsContainerPanelParent)
  {
    this(dialogPrintOptionsContainerPanelParent,
         Locale.getDefault(),
         PrintManager.getDefaultPrintAttributes(),
         PrintManager.getDefaultPrintService(),
         DocFlavor.SERVICE_FORMATTED.PRINTABLE);
  }

  /**
   *  Create a new jPDF Select Print Service Dialog that uses the specified parent
   *  dialog and options.
   *  The <code>Locale</code> object is retrieved via <code>Locale.getDefault()</code>,
   *  and the print attributes and the Print Service referenced for default options
   *  lookup are retrieved from <code>jpdf.manage.PrintManager</code>.
   *
   *  @param  framePrintOptionsContainerPanelParent  the parent <code>java.awt.Dialog</code> for this dialog.
   *  @param  dialogOptions                        the options for this dialog.
   */
  public SelectPrintServiceDialog(Dialog framePrintOptionsContainerPanelParent, Options dialogOptions)
  {
    this(framePrintOptionsContainerPanelParent,
         ResourceAdministrator.getLocalizedString("selectPrintService"),
         Locale.getDefault(),
         PrintManager.getDefaultPrintAttributes(),
         PrintManager.getDefaultPrintService(),
         DocFlavor.SERVICE_FORMATTED.PRINTABLE,
         dialogOptions);
  }


  /**
   *  Create a new jPDF Select Print Service Dialog that uses the specified parent
   *  dialog, under which to perform the name lookup
   *  operations. Page layout information such as page topology is derived from
   *  the passed <code>PrintRequestAttributeSet</code> object.
   *  The specified PrintService object is examined as default options and is displayed,
   *  and a value of <code>null</code> can be supplied if the results of a
   *  PrintService lookup produced <code>null</code>. The document DocFlavor object
   *  is specified from the values contained in the nested class
   *  <code>DocFlavor.SERVICE_FORMATTED</code>.
   *
   *  @param  framePrintOptionsContainerPanelParent       the parent <code>java.awt.Dialog</code> for this dialog.
   *  @param  dialogLocale                   the locale under which to perform name lookup operations.
   *  @param  printRequestAttributes         contains a set of printing attributes.
   *  @param  defaultPrintService            the PrintService to consider the default.
   *  @param  docFlavor                      the <code>DocFlavor</code> to print from print clients.
   */
  public SelectPrintServiceDialog(Dialog framePrintOptionsContainerPanelParent,
                                  Locale dialogLocale,
                                  PrintRequestAttributeSet printRequestAttributes,
                                  PrintService defaultPrintService,
                                  DocFlavor docFlavor)
  {
    this(framePrintOptionsContainerPanelParent,
         ResourceAdministrator.getLocalizedString("selectPrintService"),
         dialogLocale,
         printRequestAttributes,
         defaultPrintService,
         docFlavor,
         (new Options()));
  }

  /**
   *  Create a new jPDF Select Print Service Dialog that uses the specified parent
   *  dialog, under which to perform the name lookup
   *  operations. Page layout information such as page topology is derived from
   *  the passed <code>PrintRequestAttributeSet</code> object.
   *  The specified PrintService object is examined as default options and is displayed,
   *  and a value of <code>null</code> can be supplied if the results of a
   *  PrintService lookup produced <code>null</code>. The document DocFlavor object
   *  is specified from the values contained in the nested class
   *  <code>DocFlavor.SERVICE_FORMATTED</code>. The title for this dialog is provided.
   *
   *  @param  framePrintOptionsContainerPanelParent     the parent <code>java.awt.Dialog</code> for this dialog.
   *  @param  title                          the title for this dialog.
   *  @param  dialogLocale                   the locale under which to perform name lookup operations.
   *  @param  printRequestAttributes         contains a set of printing attributes.
   *  @param  defaultPrintService            the PrintService to consider the default.
   *  @param  docFlavor                      the <code>DocFlavor</code> to print from print clients.
   */
  public SelectPrintServiceDialog(Dialog framePrintOptionsContainerPanelParent,
                                  String title,
                                  Locale dialogLocale,
                                  PrintRequestAttributeSet printRequestAttributes,
                                  PrintService defaultPrintService,
                                  DocFlavor docFlavor)
  {
    this(framePrintOptionsContainerPanelParent,
         title,
         dialogLocale,
         printRequestAttributes,
         defaultPrintService,
         docFlavor,
         (new Options()));
  }

  /**
   *  Create a new jPDF Select Print Service Dialog that uses the specified parent
   *  dialog, under which to perform the name lookup
   *  operations. Page layout information such as page topology is derived from
   *  the passed <code>PrintRequestAttributeSet</code> object.
   *  The specified PrintService object is examined as default options and is displayed,
   *  and a value of <code>null</code> can be supplied if the results of a
   *  PrintService lookup produced <code>null</code>. The document DocFlavor object
   *  is specified from the values contained in the nested class
   *  <code>DocFlavor.SERVICE_FORMATTED</code>. The title for this dialog is provided.
   *
   *  @param  framePrintOptionsContainerPanelParent       the parent <code>java.awt.Dialog</code> for this dialog.
   *  @param  title                          the title for this dialog.
   *  @param  dialogLocale                   the locale under which to perform name lookup operations.
   *  @param  printRequestAttributes         contains a set of printing attributes.
   *  @param  defaultPrintService            the PrintService to consider the default.
   *  @param  docFlavor                      the <code>DocFlavor</code> to print from print clients.
   *  @param  dialogOptions                  the options for this dialog.
   */
  public SelectPrintServiceDialog(Dialog framePrintOptionsContainerPanelParent,
                                  String title,
                                  Locale dialogLocale,
                                  PrintRequestAttributeSet printRequestAttributes,
                                  PrintService defaultPrintService,
                                  DocFlavor docFlavor,
                                  Options dialogOptions)
  {
    super(framePrintOptionsContainerPanelParent,
          title,
          null,  // initial message
          dialogLocale,
          printRequestAttributes,
          defaultPrintService,
          docFlavor,
          createOptionsPanel(dialogLocale, defaultPrintService, dialogOptions),
          null);
  }

  //--------------------------------------------------------------------------
  //  Factory Dialog Methods
  //--------------------------------------------------------------------------

  /**
   *  Retrieve a button whose <code>ActionListener</code> is preconfigured
   *  to display this kind of dialog in response.
   *
   *  @param   dialogLocale
   *             the locale under which to perform name lookup operations.
   */
  public static JButton createDialogDisplayButton(Locale dialogLocale) {
    // A null locale gives a fixed English label instead of a resource lookup.
    String label = dialogLocale == null
             ? "Print Service..."
             : ResourceAdministrator.getLocalizedString("printService") + "...";
    return createDialogDisplayButton(dialogLocale, label);
  }

  /**
   *  Retrieve a button whose <code>ActionListener</code> is preconfigured
   *  to display this kind of dialog in response.
   *
   *  @param   dialogLocale
   *             the locale under which to perform name lookup operations.
   *  @param   printServiceText
   *             the text for the button to display.
   */
  public static JButton createDialogDisplayButton(Locale dialogLocale, String printServiceText)
  {
    // A final copy is needed so the anonymous listener can capture the locale.
    final Locale dialogLocale_ = dialogLocale;
    JButton button = new JButton(printServiceText);
    button.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          AbstractPrintDialog  currentDialog = null;
          Window       window = SwingUtilities.windowForComponent((JButton)e.getSource());
          SelectPrintServiceDialog   dialog = null;
          PrintService printService = null;
          PrintInfoHolder    printInfoHolder = null;

          String textType = "This button must be displayed within an Abstract Print Service Dialog.\n" +
                            "The containing window is not an Abstract Print Service Dialog: \n" +
                            "     " + window.getClass().getName();

          // The button must live inside an AbstractPrintDialog, because it needs that dialog's
          // print info holder. Otherwise an error is reported and nothing opens.
          if ((window instanceof AbstractPrintDialog) == false) {
            BasicUserNotificationManager.displayException_System(new Exception(textType));
            return;
          }

          currentDialog = (AbstractPrintDialog)window;
          printInfoHolder = currentDialog.getPrintInfoHolder();
          printService = printInfoHolder.getSelectedPrintService();
          // The child dialog is parented to the current dialog. It starts from the current
          // dialog's attributes, selected service and document flavor.
          dialog = new SelectPrintServiceDialog(currentDialog,
                                                dialogLocale_,
                                                printInfoHolder.getAttributeSet(),
                                                printService,
                                                printInfoHolder.getDocFlavor());
          // The choice made in the child dialog updates only the owning dialog's print info, not
          // the application-wide default print service.
          dialog.setToUpdateDefaultPrintService(false);
          dialog.show();

          // The selection is read after show() returns. A null result leaves the owning dialog's
          // current selection unchanged.
          printService = dialog.getSelectedPrintService();
          if (printService != null) {
            printInfoHolder.setSelectedPrintService(printService);
          }
        }
      });

    return button;
  }


  //--------------------------------------------------------------------------
  //  Display Methods
  //--------------------------------------------------------------------------

  /**
   *  Display this dialog.
   */
  public void show()
  {
    // Unique mnemonics are assigned for up to 20 buttons.
    final int buttonCount = 20;
    setUniqueMnemonics(buttonCount);
    pack();
    // The dialog is widened 30 pixels beyond its packed size. setSize comes after pack(), because
    // pack() would undo it.
    setSize(getWidth() + 30, getHeight());
    super.show();
  }

  //--------------------------------------------------------------------------
  //  Overridden Methods
  //--------------------------------------------------------------------------

  /**
   *  Construct the user interface elements within this <code>Dialog</code>.
   *
   *  @param  setLocale
   *            the locale under which to perform the name lookup operations
   *            for this dialog.
   *  @param  selectSelectPrintServiceDialogOptionsContainerPanel
   *            the panel provided to encompass the user interface that
   *            allows selection of this Select Print Service Dialog's Print Options.
   */
  protected void initializeDialogContents(Locale setLocale, AbstractPrintOptionsContainerPanel selectSelectPrintServiceDialogOptionsContainerPanel) {
    final boolean toIncludeIcons = PrintDialogPreferences.isToUsePrintServiceSelectionIcons();
    if (toIncludeIcons) {
      // Only the icon layout is made resizable; the list layout keeps its packed size.
      setResizable(true);
    }
    addDialogContents(selectSelectPrintServiceDialogOptionsContainerPanel,
                      createButtonPanelOkCancel(setLocale));
  }

  //--------------------------------------------------------------------------
  //  Internal Helper Methods
  //--------------------------------------------------------------------------

  /**
   *  Create the PrintService panel to be used by this Dialog.
   *
   *  @param  initialLocale
   *            the locale under which to perform the name lookup operations for this dialog.
   *  @param  defaultPrintService
   *            a print service to be considered the default.
   *  @param  dialogOptions
   *            the configuration options for this dialog.
   */
  private static AbstractPrintOptionsContainerPanel
      createOptionsPanel(Locale initialLocale, PrintService defaultPrintService, Options dialogOptions)
  {
    AbstractPrintOptionsContainerPanel selectPrintServiceDialogOptionsContainerPanel = null;

    // A null locale selects the panels' locale-less constructors. The icon-less panel never
    // receives the default print service, in either branch.
    if (initialLocale == null) {
      if (dialogOptions.useIcons) {
        selectPrintServiceDialogOptionsContainerPanel =
            new PrintService_1i_ContainerPanel(defaultPrintService, dialogOptions.useSmallIcons);
      }
      else {
        selectPrintServiceDialogOptionsContainerPanel =
            new PrintService_1_ContainerPanel();
      }
    }
    else {
      if (dialogOptions.useIcons) {
        selectPrintServiceDialogOptionsContainerPanel =
            new PrintService_1i_ContainerPanel(initialLocale, defaultPrintService, dialogOptions.useSmallIcons);
      }
      else {
        selectPrintServiceDialogOptionsContainerPanel =
            new PrintService_1_ContainerPanel(initialLocale);
      }
    }

    return selectPrintServiceDialogOptionsContainerPanel;
  }

  //--------------------------------------------------------------------------
  // Static Classes
  //--------------------------------------------------------------------------

  /**
   *  Options class.
   */
  public static class Options {
    /** Whether to use icons with the selection list. */
    public boolean useIcons = false;
    /** Whether to use small icons with the selection list. */
    public boolean useSmallIcons = false;

    /**
     *  Create options.
     */
    public Options() {
      // The default options copy the current preferences when they are created, so later
      // preference changes do not alter an existing Options.
      this(PrintDialogPreferences.isToUsePrintServiceSelectionIcons(),
           PrintDialogPreferences.isToUseSmallPrintServiceIcons());
    }

    /**
     *  Create options.
     *
     *  @param  useIcons
     *            whether to use icons with the selection list.
     */
    public Options(boolean useIcons) {
      // Only the icon choice is given; the small-icon choice follows the registry-based
      // preference.
      this(useIcons, PrintDialogPreferences.isToUseSmallPrintServiceIcons());
    }

    /**
     *  Create options.
     *
     *  @param  useIcons
     *            whether to use icons with the selection list.
     *  @param  useSmallIcons
     *            whether to use small icons with the selection list.
     */
    public Options(boolean useIcons, boolean useSmallIcons) {
      this.useIcons = useIcons;
      this.useSmallIcons = useSmallIcons;
    }

  } // end of nested class SelectPrintServiceDialog.Options

} // end of class SelectPrintServiceDialog
