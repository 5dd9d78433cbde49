package jpdf.gui.preview;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.factory.AbstractSetupPrintDialogFactory;
import jpdf.gui.dialog.factory.SetupPrintDialogFactory;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.AbstractBasicToolBarButton;
import priritec.gui.dialog.BasicDialog;
import priritec.gui.utility.UIUtility;
import priritec.gui.utility.UniqueMnemonicGenerator;
import priritec.gui.utility.WindowUtility;

/**
 * Abstract class that creates and handles a dialog displaying an internal JPDF
 * view panel plus its accompanying tool bar.  The tool bar typically includes
 * button equivalents to print and page setup functionality.  The class also
 * includes behavior to keep an initial size and screen location, reuse a
 * previous size and location, allow for the dialog to close after a print
 * request, etc.
 * <br>After the dialog's display, you can check the
 * <i>lastPreviewException</i> property to see if an exception was recorded
 * by the view panel.
 *
 * @see javax.print.PrintService
 */
 public abstract class AbstractViewDialog extends BasicDialog
    implements ViewWindow {

   /**
    * Size used for the display dialog when it becomes visible.  A
    * <code>null</code> value means the screen size is used.
    *
    * @see #setDefaultDisplaySize
    */
   private static Dimension defaultDisplaySize = null;

   /**
    * Screen location used for the display dialog when it becomes visible.
    *
    * @see #setDefaultDisplayLocation
    */
   private static Point defaultDisplayLocation = null;

   /**
    * Determines whether the size and location of a dialog are saved when it
    * closes, to be used the next time a viewing dialog is displayed.  By
    * default, this value is set to <code>false</code>.
    */
   private static boolean usePreviousSizeLocation = false;

   /**
    * Decides if the viewer should be closed upon choosing the
    * print control.
    * @see #setToCloseAfterPrint
    */
   private static boolean closeAfterPrint = true;

   /**
    * Maintains, displays and updates the print attributes and printer service
    * selection through the JPDF print dialogs.
    */
   protected final PrintInfoHolder INFO_HOLDER;

   /**
    * Holds the locale that was originally provided in the constructor on
    * creating the dialog-viewing window.
    * @see #AbstractViewDialog
    */
   protected final Locale DIALOG_LOCALE;

   /**
    * Stores the print button that has been initialized (if ever) through the
    * createPrintToolBarButton method.  This reference is used to update the
    * print button's tool tip when necessary.
    *
    * @see #createPrintToolBarButton
    */
   private AbstractBasicToolBarButton printButton;

   /**
    * Creates the printing and page setup dialogs that are used by this
    * viewer.  By default, a
    * {@link jpdf.gui.dialog.factory.SetupPrintDialogFactory} object is used.
    *
    * @see #setPrintButtonToolTipText
    * @see #setDialogFactory
    */
   private AbstractSetupPrintDialogFactory dialogFactory = new SetupPrintDialogFactory();

   /**
    * Determines whether the selected print service is saved as the default
    * print service when printing.
    *
    * @see #setSavingPrintDefaults
    * @see javax.print.PrintService
    */
   private boolean savingPrintDefaults = true;

   /**
    * Decides if this class should automatically print the displayed material
    * after the print dialog is accepted, or if the calling class
    * assumes responsibility of this requirement.
    *
    * @see #isToPrintDisplayedMaterial
    */
   private boolean printDisplayedMaterial = true;

   /**
    * Determines if this window has been closed due to a user request to
    * print.
    *
    * @see #setClosedDueToPrintRequest
    */
   private boolean closedDueToPrintRequest = false;

   /**
    * Determines if the print and page setup dialogs should get the preview
    * navigation actions added.
    */
   private boolean previewNavigationEnabled = true;

  /**
   * Constructs the viewing dialog with the given parameters.
   * Argument <code>frame</code> may be set to <code>null</code>, in which case
   * the active window is searched for in order to get a reference to its top
   * level <code>Frame</code>.  If a <code>Frame</code> is not available, the
   * dialog is created without an owner.
   * @param frame Top level window displaying this dialog (or
   * <code>null</code> if it is being displayed in a window by itself).
   * @param title User-friendly title displayed on the dialog's top caption.
   * @param locale Locale to use when looking up the friendly button display
   *    name.
   * @param viewPanel Panel that displays the user interface components for
   *    this preview window.
   * @param attr Attributes to associate with the document in its further
   *    processing.
   * @param printService Used as the default print service, and potentially
   *    selected by the user for further printing operations from within this
   *    preview window.
   * @param flavor Used as the default document flavor associated with
   *    the document.
   * @see #DIALOG_LOCALE
   */
   public AbstractViewDialog(Frame frame, String title, Locale locale,
      AbstractViewControlPanel viewPanel,
      PrintRequestAttributeSet attr, PrintService printService,
      DocFlavor flavor) {
      // The owner has to be chosen before the superclass constructor runs, so the lookup is a
      // static method. If no active window has a Frame in its owner chain, this passes null and
      // the dialog has no owner.
      super(frame!=null ? frame : getActiveFrame(), title, null, true,
         2);
      DIALOG_LOCALE = locale;
      // The view panel is added to the content pane here, before INFO_HOLDER is assigned.
      // getViewControlPanel relies on that panel being component 0.
      setUpWindow(frame, viewPanel);

      // Now create the PrintInfoHolder object that will maintain the
      // print attributes and printer service information
      INFO_HOLDER = ViewWindowAdministrator.createPrintInfoHolder(attr,
         printService, flavor);
      // The panel gets the holder only after it exists, so the panel cannot reach print options
      // during setUpWindow.
      viewPanel.initializePrintOptions(INFO_HOLDER);
   }

   /** {@inheritDoc} */
   public void displayPageSetupDialog() {
      // Create the page setup dialog and display it
      AbstractPrintDialog dialog = null;
      // The wait cursor covers only the dialog's construction. It is reset before show, because
      // the dialog is modal and would otherwise keep the wait cursor while the user works.
      setWaitCursor();
      dialog = preparePageSetupDialog();
      setDefaultCursor();
      dialog.show();

      // Handle what happens if the action button has been pressed
      if (dialog.isActionButtonPressed()) {
         // The Apply button runs this same handler, so it may run more than once for a single
         // dialog.
         handlePageSetupActionButtonPress(dialog);
      }
   }

   /** Returns the location used when a viewing dialog is displayed. */
   public static Point getDefaultDisplayLocation() { return defaultDisplayLocation; }

   /** Returns the size used when a viewing dialog is displayed. */
   public static Dimension getDefaultDisplaySize() { return defaultDisplaySize; }

   /** {@inheritDoc} */
   public AbstractSetupPrintDialogFactory getDialogFactory() { return dialogFactory; }

   /** {@inheritDoc} */
   public Throwable getLastPreviewException() {
      return getViewControlPanel().getLastPreviewException();
   }

   /** {@inheritDoc} */
   public PrintInfoHolder getPrintInfoHolder() { return INFO_HOLDER; }

   /** {@inheritDoc} */
   public AbstractViewControlPanel getViewControlPanel() {
      // Assuming the panel is the only component in the content pane.
      return (AbstractViewControlPanel)getContentPane().getComponent(0);
   }

   /** {@inheritDoc} */
   public boolean isClosedDueToPrintRequest() {
      return closedDueToPrintRequest;
   }

   /** {@inheritDoc} */
   public boolean isSavingPrintDefaults() { return savingPrintDefaults; }

   /** Returns whether viewing dialogs close after a print request. */
   public static boolean isToCloseAfterPrint() { return closeAfterPrint; }

   /** {@inheritDoc} */
   public boolean isToPrintDisplayedMaterial() {
      return printDisplayedMaterial;
   }

   /** Returns whether the previous size and location are reused. */
   public static boolean isToUsePreviousSizeLocation() {
      return usePreviousSizeLocation;
   }

   /** {@inheritDoc} */
   public void maximize() {
      // The maximized size is the current screen size, with the window placed at the origin.
      setSize((UIUtility.getScreenSize()));
      setLocation(0, 0);

      // Refreshing such that the size of the specific pane (mainly for
      // its sub-views) is instantly updated
      UIUtility.refreshComponentDisplay(getViewControlPanel());
      // The window is validated after the panel refresh so that the new size is laid out right
      // away.
      validate();
   }

   /** {@inheritDoc} */
   public void navigateToNext() {
      getViewControlPanel().navigateToNext();
   }

   /** {@inheritDoc} */
   public void navigateToPrevious() {
      getViewControlPanel().navigateToPrevious();
   }

   /** {@inheritDoc} */
   public void performPrintAction() {
      // Set up the print dialog that will retrieve print specifications
      // from the user
      AbstractPrintDialog dialog = null;
      // If the factory returns no dialog, this is the service used for printing and for saving
      // defaults, because no user selection replaces it.
      PrintService printService = INFO_HOLDER.getSelectedPrintService();
      Locale locale = Locale.getDefault();
      boolean updateDefaults = true;
      // This starts as true so that when no dialog is built the request goes ahead as if it had
      // been accepted.
      boolean actionButtonPressed = true;

      // Create the dialog and initialize its print service
      updateDefaults = isSavingPrintDefaults();
      setWaitCursor();
      dialog = getDialogFactory().buildPrintDialog(
         this, locale, INFO_HOLDER.getAttributeSet(), printService,
         INFO_HOLDER.getDocFlavor());
      setDefaultCursor();

      // If a dialog was built above (i.e., it was not already built)
      // set some more options and display it
      if (dialog != null) {
         dialog.setToUpdateDefaultPrintService(updateDefaults);
         if (isPreviewNavigationEnabled()) {
            dialog.addPreviewNavigationActions();
         }
         dialog.show();
         actionButtonPressed = dialog.isActionButtonPressed();
      }

      // Handle what happens if the action button has been pressed
      if (actionButtonPressed) {
         if (dialog != null) {
            printService = dialog.getSelectedPrintService();
            handlePrintServiceSelection(printService);
         }
         // The window is disposed before the material is printed. Subclasses that print must not
         // depend on this dialog still being displayed.
         if (isToCloseAfterPrint()) {
            setClosedDueToPrintRequest(true);
            dispose();
         }

         // When this class does not print, it still saves the default service for the no-dialog
         // case. When a dialog was built, the dialog's own setting handles the default.
         if (isToPrintDisplayedMaterial()) {
            INFO_HOLDER.setSelectedPrintService(printService);
            printDisplayedMaterial(updateDefaults);
         } else if (dialog == null && updateDefaults) {
            // Defaults are saved here only when no dialog existed to do it and saving defaults is
            // enabled.
            PrintManager.setDefaultPrintService(printService);
         }
      }
   }

   /** Sets the location used when a viewing dialog is displayed. */
   public static void setDefaultDisplayLocation(Point location) {
      defaultDisplayLocation = location;
      return;
  }

  /** Sets the location used when a viewing dialog is displayed. */
  public static void setDefaultDisplayLocation(int x, int y) {
      setDefaultDisplayLocation(new Point(x, y));
  }

  /**
   * Sets the size used when a viewing dialog is displayed.  Negative values
   * are taken relative to the screen size.
   */
  public static void setDefaultDisplaySize(Dimension size) {
     defaultDisplaySize = size;
  }

  /**
   * Sets the size used when a viewing dialog is displayed.  Negative values
   * are taken relative to the screen size.
   */
  public static void setDefaultDisplaySize(int width, int height) {
     setDefaultDisplaySize(new Dimension(width, height));
  }

  /** {@inheritDoc} */
  public void setDialogFactory(AbstractSetupPrintDialogFactory dFactory) {
     dialogFactory = dFactory;
     // The tool tip depends on whether the factory has built its print dialog, so it has to be
     // recomputed whenever the factory changes. If no print button was created, nothing happens.
     setPrintButtonToolTipText(getPrintButtonToolTipText(DIALOG_LOCALE));
  }

  /** {@inheritDoc} */
  public void setPrintButtonToolTipText(String text) {
     AbstractBasicToolBarButton button = getPrintButton();
     // The print button exists only if the tool bar was built with the print button included.
     if (button != null) { button.setToolTipText(text); }
  }

  /** {@inheritDoc} */
  public void setSavingPrintDefaults(boolean updateDefaults) {
     savingPrintDefaults = updateDefaults;
  }

  /** Sets whether viewing dialogs close after a print request. */
  public static void setToCloseAfterPrint(boolean toClose) {
     closeAfterPrint = toClose;
  }

  /** {@inheritDoc} */
  public void setToCloseOnPreviewException(boolean toClose) {
     getViewControlPanel().setToCloseWindowOnPreviewException(toClose);
  }

  /** {@inheritDoc} */
  public void setToPrintDisplayedMaterial(boolean printed) {
     printDisplayedMaterial = printed;
  }

  /** Sets whether the previous size and location are reused. */
  public static void setToUsePreviousSizeLocation(boolean newValue) {

      usePreviousSizeLocation = newValue;

      // Resetting the size and location when the values to use the previous
      // ones is being set to false
      if (!newValue) {
         // Turning reuse off discards any saved size and location, so the next dialog falls back
         // to the screen size and the default placement.
         setDefaultDisplaySize(null);
         setDefaultDisplayLocation(null);
      }
   }

   /** {@inheritDoc} */
   public void show() {
      // Add the mnemonics to the panel's components
      UniqueMnemonicGenerator nemGen = new UniqueMnemonicGenerator(20);
      // Mnemonics are generated on every show, so components added after construction also get
      // mnemonics.
      nemGen.setPanelMnemonics(getViewControlPanel());

      // Next adding the help button if necessary
      if (ViewWindowAdministrator.isToDisplayHelpButton()) { addHelpButton(); }

      // Display the dialog as usual
      super.show();
   }

   /** {@inheritDoc} */
   public void sizeToFit() {
      AbstractViewControlPanel viewPanel = getViewControlPanel();
      ViewWindowAdministrator.fitWindowToContent(this, viewPanel);
   }

   /**
    * Adds the help button to this dialog component, using the dialog's
    * locale.
    *
    *  @see #DIALOG_LOCALE
    */
   protected void addHelpButton() {
      ViewWindowAdministrator.addHelpButton(
         this, DIALOG_LOCALE, !isOverviewDialog());
   }

   /**
    * Adds a popup menu to the aggregated panel.
    *
    * @param panel Tool bar panel that will aggregate the buttons when
    *    this method returns.
    */
   protected void addToolBarPopupMenu(JPanel panel) {
      AbstractViewControlPanel viewPanel = getViewControlPanel();
      ViewWindowAdministrator.attachToolBarPopupMenu(viewPanel, panel);
   }

  /**
    * Creates the panel containing the tool bar operation buttons, including
    * the page setup and print buttons.
    * @param locale Locale used for the internationalization of the
    *    various buttons on the tool bar.  May be passed in as
    *    <code>null</code>, in which case the buttons are created without a
    *    locale.
    * @param layout Layout to be applied to the operations panel once created.
    * @return Newly-created panel containing the operation tool buttons.
    * @see #DIALOG_LOCALE
    */
   protected JPanel createToolBarOperationsPanel(Locale locale,
      LayoutManager layout) {
      return createToolBarOperationsPanel(locale, layout, true, true);
   }

   /**
    * Creates the panel containing the tool bar operation buttons.
    *
    * @param locale Locale used for the internationalization of the
    *    various buttons on the tool bar.  May be passed in as
    *    <code>null</code>, in which case the buttons are created without a
    *    locale.
    * @param layout Layout to be applied to the operations panel once created.
    * @param usePageSetup Determines if the page setup toolbar button should
    *    be included in the final display.
    * @param usePrint Determines if the print toolbar button should be
    *    included in the final display.
    * @return Newly-created panel containing the operation tool buttons.
    * @see #DIALOG_LOCALE
    */
   protected JPanel createToolBarOperationsPanel(Locale locale,
      LayoutManager layout, boolean usePageSetup, boolean usePrint) {
      JPanel panel = new JPanel(layout);
      // A null locale selects the administrator overloads that take no locale. The order of the
      // buttons is the same in both branches.
      if (locale == null) {
         if (usePageSetup) {
            panel.add(
               ViewWindowAdministrator.createPageSetupButton(this));
         }
         if (usePrint) {
            // The cast selects the Locale overload. This call also records the button so that
            // later tool tip updates can reach it.
            panel.add(createPrintToolBarButton((Locale)null));
         }
         panel.add(ViewWindowAdministrator.createMaximizeButton(this));
         panel.add(ViewWindowAdministrator.createSizeToFitButton(this));
         panel.add(ViewWindowAdministrator.createCloseButton(this));
      }
      else {
         if (usePageSetup) {
            panel.add(
               ViewWindowAdministrator.createPageSetupButton(this, locale));
         }
         if (usePrint) {
            panel.add(createPrintToolBarButton(locale));
         }
         panel.add(ViewWindowAdministrator.createMaximizeButton(this, locale));
         panel.add(ViewWindowAdministrator.createSizeToFitButton(this, locale));
         panel.add(ViewWindowAdministrator.createCloseButton(this, locale));
      }

      return panel;
   }

   /**
    * Handles what happens when the page setup dialog's action button has
    * been pressed.  Updates the view panel's display, and handles the print
    * service that had been possibly changed in the dialog.
    *
    * @param dialog Page setup dialog whose print service selection is the
    *    one requested by the user.
    */
   protected void handlePageSetupActionButtonPress(AbstractPrintDialog dialog) {
      AbstractViewControlPanel viewPanel = getViewControlPanel();
      viewPanel.updateDisplay();
      handlePrintServiceSelection(dialog.getPrintService());
   }

   /**
    * Stores the selected print service if it differs from the current one.
    *
    * @param printService The selected service; may be <code>null</code>.
    */
   protected void handlePrintServiceSelection(PrintService printService) {
      // Update the target print service if it has been changed
      if (printService != INFO_HOLDER.getSelectedPrintService()) {
         INFO_HOLDER.setSelectedPrintService(printService);
      }
   }

   /**
    * Determines if this dialog is an overview dialog.
    *
    * @return <code>True</code> if this is an overview dialog,
    *    <code>false</code> if it is some other view dialog.
    */
   protected boolean isOverviewDialog() { return false; }

   /**
   * Prepare the page setup dialog as needed by the actual dialog viewer.
   *
   * @return Page setup dialog.
   */
   protected AbstractPrintDialog preparePageSetupDialog() {
      final AbstractPrintDialog pageSetupDialog =
         getDialogFactory().buildPageSetupDialog(this, Locale.getDefault(),
         INFO_HOLDER.getAttributeSet(),
         INFO_HOLDER.getSelectedPrintService(), INFO_HOLDER.getDocFlavor(),
         getViewControlPanel().getTargetPrintable());

      ActionListener applyListener = null;
      // The listener applies the current settings while the dialog stays open. It uses the same
      // handler as pressing the action button.
      applyListener = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            handlePageSetupActionButtonPress(pageSetupDialog);
         }
      };
      pageSetupDialog.addApplyButton(
         ResourceAdministrator.getLocalizedString("apply"),
         applyListener);

      // Add next and previous page navigation actions if requested
      if (isPreviewNavigationEnabled()) {
         pageSetupDialog.addPreviewNavigationActions();
      }
      return pageSetupDialog;
   }

  /**
    * Prints the currently-displayed material.  This is called after the
    * print request has been accepted, if the dialog is set to print the
    * displayed material.
    * @param updateDefaults Whether the print defaults are to be saved.
    */
   protected abstract void printDisplayedMaterial(boolean updateDefaults);

   /**
    * Determines if the next and previous navigation actions are to be
    * added to the print and page setup dialogs.
    * @return <code>true</code> if the navigation actions are to be added;
    *    <code>false</code> otherwise.
    */
   boolean isPreviewNavigationEnabled() { return previewNavigationEnabled; }

   /**
    * Sets whether the next and previous navigation actions are to be added
    * to the print and page setup dialogs.
    * @param enabled <code>true</code> if the navigation actions are to be
    *    added; <code>false</code> otherwise.
    */
   void setPreviewNavigationEnabled(boolean enabled) {
      previewNavigationEnabled = enabled;
   }

   /**
    * Determines the print button's tooltip text based on the locale, whether
    * the factory has built the print dialog, and the current print service.
    * @param locale Dialog-specific locale from which the text to be selected
    *    from properties file might be affected.
    */
   private String getPrintButtonToolTipText(Locale locale) {
      return ViewWindowAdministrator.createPrintButtonText(
         locale, getDialogFactory().isPrintDialogBuilt(),
         INFO_HOLDER.getSelectedPrintService());
   }

   /**
    * Initializes and returns a newly-created print tool bar button,
    * and also sets the button reference that may later be accessed through
    * the <i>getPrintButton</i> operation.  The button has to be added into
    * a panel by the caller.
    * @param locale Dialog-specific locale from which the text to be selected
    *    from properties file might be affected.
    * @return Newly-created print button.
    */
   private AbstractBasicToolBarButton createPrintToolBarButton(
      Locale locale) {
      // Only the most recently created print button is kept. Building a second tool bar redirects
      // tool tip updates to that newest button.
      printButton = ViewWindowAdministrator.createPrintButton(
         this, getPrintButtonToolTipText(locale));
      return printButton;
   }

   /**
    * Retrieves the active application frame as either the frame itself, or an
    * owner of the application's active window.  In the case where there is
    * no frame then <code>null</code> is returned.
    */
   private static Frame getActiveFrame() {
      Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().
         getActiveWindow();
      // Owned dialogs are walked up their owner chain until a Frame is found, or until the chain
      // ends with null.
      while (window != null && !(window instanceof Frame)) {
         window = window.getOwner();
      }
      Frame frame = (window instanceof Frame ? (Frame)window : null);
      return frame;
   }

   /**
    * Retrieves the print button that has been possibly built and set through
    * the createPrintToolBarButton method.
    */
   private AbstractBasicToolBarButton getPrintButton() { return printButton; }

  /**
    * Sets up the window size, defaulting to the screen size, or a
    * previously-set static size if any.  The visibility is also set up, as
    * well as the listener handling the window's opening and closing.  The
    * internal <i>viewPanel</i> is also set up in the content pane.
    * @param frame Top level window displaying this viewing dialog.
    * @param viewPanel Panel that displays the user interface components for
    *    the viewer.
    */
   private void setUpWindow(Frame frame, AbstractViewControlPanel viewPanel) {
      // Determine the size of the dialog to make it
      Dimension dialogSize = getDefaultDisplaySize();
      Dimension maxSize = UIUtility.getScreenSize();
      Point location = getDefaultDisplayLocation();

      // See if a size had been previously set, and adjust it if so
      if (dialogSize == null) {
         dialogSize = maxSize;
      }
      else {
         // A negative width or height is taken relative to the screen, so -100 on a 1280-wide
         // screen gives 1180. This adjusts the shared static Dimension in place, so the stored
         // default itself changes and later dialogs read the adjusted value, not the negative one.
         if (dialogSize.width<0) { dialogSize.width += maxSize.width; }
         if (dialogSize.height<0) { dialogSize.height += maxSize.height; }
         // Each side is clamped to at least 200 after the relative adjustment, so -1500 on a
         // 1280-wide screen becomes 200 rather than a negative size.
         if (dialogSize.width<200) { dialogSize.width = 200; }
         if (dialogSize.height<200) { dialogSize.height = 200; }
      }

      // Set the size, and set the location if it's not the full screen size
      setSize(dialogSize.width, dialogSize.height);
      // This is a reference comparison. It is false only when no default size was stored and the
      // screen size is used, so a full-screen dialog keeps its default origin. Any stored size,
      // even one equal to the screen, gets positioned.
      if (dialogSize!=maxSize) {
         if (location == null) {
            WindowUtility.setNewWindowLocation(frame, this);
         }
         else {
            setLocation(location.x, location.y);
         }
      }

      // Set up miscellaneous other window settings, including
      // adding the panel to the contentPane
      setVisible(false);
      setResizable(true);
      getContentPane().add(viewPanel);
      addWindowListener(new WindowOpenCloseListener());
   }

   /**
    * Saves the display location so it may be used the next time that
    * the user views the print preview.
    * @see #setDefaultDisplayLocation
    * @see #getDefaultDisplayLocation
    */
   private void saveDisplayLocation() {
      // Set the default location field
      Point location = getDefaultDisplayLocation();
      if (location == null) {
         setDefaultDisplayLocation(getLocation());
      }
      else {
         // The stored default Point is updated in place, the same way as the size, so a caller's
         // Point passed to setDefaultDisplayLocation is changed.
         location.x = getX();
         location.y = getY();
      }
   }

   /**
    * Saves the display size so it may be used the next time that
    * the user views the print preview.
    * @see #setDefaultDisplaySize
    * @see #getDefaultDisplaySize
    */
   private void saveDisplaySize() {
      // Set the default size field
      Dimension defaultSize = getDefaultDisplaySize();
      if (defaultSize == null) {
         setDefaultDisplaySize(getSize());
      }
      else {
         // The stored default Dimension is updated in place rather than replaced. Any caller still
         // holding the object passed to setDefaultDisplaySize sees the change.
         defaultSize.width = getWidth();
         defaultSize.height = getHeight();
      }
   }

   /**
    * Records whether this window has been closed due to a print request.
    * @param state <code>True</code> if it was closed due to a print request,
    *    <code>false</code> otherwise.
    */
   private void setClosedDueToPrintRequest(boolean state) {
      closedDueToPrintRequest = state;
   }

   /**
    * Window adapter that handles some of the opening and closing tasks of the
    * display.
    */
   private static class WindowOpenCloseListener extends WindowAdapter {
      private WindowOpenCloseListener() {}

      /** Handles initializing the display. */
      public void windowOpened(WindowEvent e) {
         // The listener is static and gets its dialog from the event source. It is attached only
         // to AbstractViewDialog instances in setUpWindow, so the cast holds.
         AbstractViewDialog dialog = (AbstractViewDialog)e.getSource();
         // The display is initialized once the window first opens, not while it is being built.
         dialog.getViewControlPanel().initializeDisplay();
      }

      /** Saves the size and location if they are to be reused. */
      public void windowClosed(WindowEvent e) {
         // Setting the default size and location if the user has indicated
         // that it should be used
         AbstractViewDialog dialog = (AbstractViewDialog)e.getSource();
         // The size and location are saved only when the window is actually closed, after dispose.
         // They are saved only while reuse is on, because turning reuse off clears both statics.
         if (isToUsePreviousSizeLocation()) {
            dialog.saveDisplaySize();
            dialog.saveDisplayLocation();
         }
      }
   } // END NESTED CLASS WindowOpenCloseListener
} // END CLASS AbstractViewDialog
