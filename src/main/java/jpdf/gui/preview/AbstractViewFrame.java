package jpdf.gui.preview;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.factory.AbstractSetupPrintDialogFactory;
import jpdf.gui.dialog.factory.SetupPrintDialogFactory;
import jpdf.manage.ResourceAdministrator;

/**
 * The base class for Frame windows that display material
 * for preview purposes.
 */
public abstract class AbstractViewFrame extends javax.swing.JFrame
       implements priritec.gui.ability.WaitCursorable, ViewWindow{
   


/**
 * The factory that produces Dialogs through which any
 * subsequent print operations can be configured.
 */
private AbstractSetupPrintDialogFactory dialogFactory =
       new SetupPrintDialogFactory();

/**
 * A convenient storage container for information
 * regarding the printing of the material
 * displayed by this Frame window.
 */
protected final PrintInfoHolder INFO_HOLDER;

/**
 * The <CODE>Locale</CODE> object for the country, language, etc.
 * that is to be used for any localization issues.
 */
protected final Locale FRAME_LOCALE;


/**
 * The last <CODE>ToolBarButton</CODE> that prints
 * the material this Frame window displays.
 */
private priritec.gui.component.toolbar.AbstractBasicToolBarButton printButton =
        null;

/**
 * The default dimensions that a new display should have
 * if it displays its material in a new Frame window;
 * <CODE>Null</CODE> means the Frame should be maximized.
 */
private static Dimension defaultDisplaySize = null;
/**
 * The default location that the upper-left corner
 * of a new display window should be positioned.
 * <CODE>Null</CODE> means each new window has its
 * location dynamically set-based on an algorithm.
 */
private static Point defaultDisplayLocation = null;

/**
 * Flag storing whether a newly opened view window should use the
 * same size and location as the previous view window
 * whenever it is closed.
 */
private static boolean toUsePreviousSizeLocation = false;

/**
 * Flag storing whether the user printing defaults
 * for a printing job should be updated with those ones
 * specified by the <CODE>PrintRequestAttributeSet</CODE>
 * object of this object's information holder.
 */
private boolean savingPrintDefaults = true;

/**
 * Flag storing whether the display has been initialized.
 * It is <CODE>true</CODE> if initialized and
 * <CODE>false</CODE> otherwise.
 *
 * @see #setDisplayInitialized
 */
private boolean displayInitialized = true;



/**
 * Builds an <CODE>AbstractViewFrame</CODE> of the specified type
 * displaying the given material using the specified attributes and
 * print services.
 *
 * @param title The desired title of this display window.
 * @param sentLocale The requested locale that the text components
 * within this display should use. A null value indicates the locale
 * used is a hybrid comprised of information from various resources.
 * @param sentPanel The panel that displays the given material.
 * @param attrSet The requested print attribute set
 * for displaying the material.
 * @param pService The requested print service for displaying the material.
 * @param flavor Specifies the data format of the material the
 * specified <CODE>Printable</CODE> object will generate
 * for this display of material.
 *
 * @see #initializeWindow
 */
public AbstractViewFrame(String title, Locale sentLocale,
                AbstractViewControlPanel sentPanel,
                javax.print.attribute.PrintRequestAttributeSet attrSet,
                javax.print.PrintService pService, DocFlavor flavor){
// The frame is titled first; the window setup below must then add the panel, because
// getViewControlPanel reads it back as content pane component 0.
super(title);

// A null locale is kept as given; the tool bar code then uses the locale-free button builders.
FRAME_LOCALE = sentLocale;

// This runs before INFO_HOLDER is assigned, so nothing reached from initializeWindow may read the
// holder.
initializeWindow(sentPanel);

// The holder must exist before the panel is told about it on the next line.
INFO_HOLDER = ViewWindowAdministrator.createPrintInfoHolder(attrSet, pService, flavor);

// A null sentPanel fails here with a NullPointerException.
sentPanel.initializePrintOptions(INFO_HOLDER);

}

/**
 * Displays a <CODE>PrintDialog</CODE> object for the page setup of
 * any subsequent printing this Frame performs. It immediately
 * changes the appearance of the mouse cursor to the hour-glass
 * object so the user knows this display operation is in process.
 *
 * @see #preparePageSetupDialog
 * @see AbstractPrintDialog#show
 * @see AbstractPrintDialog#isActionButtonPressed
 */
public void displayPageSetupDialog(){

// The dialog is built under the wait cursor and shown under the default one, since show blocks
// until the user closes it.
AbstractPrintDialog dialog = null;

setWaitCursor();

dialog = preparePageSetupDialog();

// The cursor is restored before show; otherwise the glass pane would stay visible over this frame
// while the dialog blocks.
setDefaultCursor();

// Last instruction prior to the program blocking
// until the user performs an action that closes the dialog.
dialog.show();

// Only the action button applies the new setup; closing the dialog any other way leaves display
// and print service unchanged.
if(dialog.isActionButtonPressed())
 handlePageSetupActionButtonPress(dialog);

}

/**
 * Returns the default location that the upper-left corner
 * of a new display window should be positioned.
 * <CODE>Null</CODE> means the default location algorithm
 * provided by the system should be used.
 *
 * @return The default location that the upper-left corner
 * of a new display window should be positioned.
 *
 * @see #getDefaultDisplaySize
 * @see #isToUsePreviousSizeLocation
 * @see #setDefaultDisplayLocation
 * @see #setToUsePreviousSizeLocation
 */
public static Point getDefaultDisplayLocation(){
// The stored Point is returned itself, not a copy, so changing it changes the default for every
// later window.
return(defaultDisplayLocation);
}

/**
 * Returns the default dimensions that a new display should have
 * if it displays its material in a new Frame window.
 * <CODE>Null</CODE> means the Frame should be maximized.
 *
 * @return The default dimensions that a new display should have
 * if it displays its material in a new Frame window.
 *
 * @see #getDefaultDisplayLocation
 * @see #isToUsePreviousSizeLocation
 * @see #setDefaultDisplaySize
 * @see #setToUsePreviousSizeLocation
 */
public static Dimension getDefaultDisplaySize(){
// The stored Dimension is returned itself; initializeWindow and saveDisplaySize change its fields
// in place.
return(defaultDisplaySize);
}

/**
 * Returns the factory that produces Dialogs through which any
 * subsequent print operations can be configured.
 *
 * @return The factory that produces Dialogs for the setup of
 * any subsequent print operations.
 */
public AbstractSetupPrintDialogFactory getDialogFactory(){
// This never returns null unless setDialogFactory was given null.
return(dialogFactory);
}

/**
 * Returns the <CODE>Throwable</CODE> object that is thrown
 * by this display's <CODE>Printable</CODE> object during the
 * construction of its preview.
 *
 * @return The <CODE>Throwable</CODE> object that is thrown
 * by this display's <CODE>Printable</CODE> object during the
 * construction of its preview.
 *
 * @see #setToCloseOnPreviewException
 */
public Throwable getLastPreviewException(){
// The exception is held by the control panel, not by the frame.
return(getViewControlPanel().getLastPreviewException());
}

/**
 * Returns the object that stores information regarding the printing of
 * the material this Frame window displays.
 *
 * @return The object that stores information regarding the printing
 * of the material this Frame window displays.
 *
 * @see #performPrintAction
 * @see #printDisplayedMaterial
 */
public PrintInfoHolder getPrintInfoHolder(){
// The holder is set once in the constructor and never replaced; only its contents change.
return(INFO_HOLDER);
}

/**
 * Returns the panel that controls the display of this Frame
 * window's material.
 *
 * @return The panel that controls the display of this Frame
 * window's material.
 */
public AbstractViewControlPanel getViewControlPanel(){

// This assumes the control panel is the first component of the content pane, as initializeWindow
// adds it; anything else there first gives a ClassCastException.
return((AbstractViewControlPanel)
        getContentPane().getComponent(0));
}

/**
 * Returns whether any user action during a print procedure causes
 * the system print defaults to be updated with the attributes
 * held by this object's information holder.
 *
 * @return <CODE>True</CODE> if any subsequent print action can affect
 * the system print defaults and <CODE>false</CODE> otherwise.
 *
 * @see #setSavingPrintDefaults
 */
public boolean isSavingPrintDefaults(){
// The value is read once per print action, so a change during a dialog takes effect only on the
// next print.
return(savingPrintDefaults);
}

/**
 * Returns if a newly opened view window should use the
 * same size and location as the previous view window
 * whenever it is closed.
 *
 * @return <CODE>True</CODE> if a newly opened view window
 * should use the same size and location as the previous view window
 * whenever it is closed and <CODE>false</CODE> otherwise.
 *
 * @see #getDefaultDisplayLocation
 * @see #getDefaultDisplaySize
 * @see #setDefaultDisplayLocation
 * @see #setDefaultDisplaySize
 * @see #setToUsePreviousSizeLocation
 */
public static boolean isToUsePreviousSizeLocation(){
// This setting is static and so is shared by all view windows.
return(toUsePreviousSizeLocation);
}

/**
 * Attempts to maximize this Frame window by doing the same
 * action that would happen if the user clicked on the
 * maximize button of the window.
 *
 * @see #sizeToFit
 */
public void maximize(){
// This only requests the state; a platform that does not support maximizing may ignore it.
setExtendedState(MAXIMIZED_BOTH);
}

/**
 * Causes the Frame contained within this window to navigate
 * to the next page. This action is the same as if the
 * forward navigation button were pressed.
 *
 * @see #navigateToPrevious
 * @see AbstractViewControlPanel#navigateToNext
 */
public void navigateToNext(){
// Navigation is delegated entirely to the control panel.
getViewControlPanel().navigateToNext();
}

/**
 * Causes the Frame contained within this window to navigate
 * to the previous page. This action is the same as if the
 * backward navigation button were pressed.
 *
 * @see #navigateToNext
 * @see AbstractViewControlPanel#navigateToPrevious
 */
public void navigateToPrevious(){
getViewControlPanel().navigateToPrevious();
}

/**
 * Performs the print action that would be performed if
 * the print button were pressed. The appearance of the
 * mouse cursor is changed immediately to the hour-glass
 * object so the user knows this print operation is in process.
 *
 * @see #getPrintInfoHolder
 * @see #isSavingPrintDefaults
 * @see #printDisplayedMaterial
 */
public void performPrintAction(){

// This service is printed to if no print dialog is available.
final javax.print.PrintService currentPService =
        INFO_HOLDER.getSelectedPrintService();
// The dialog uses the default JVM locale, not FRAME_LOCALE.
final Locale AWT_LOCALE = Locale.getDefault();
// The flag is taken once so that the dialog and the print step agree even if it changes meanwhile.
final boolean TO_STORE_PRINT_DEFAULTS = isSavingPrintDefaults();

boolean printDesired = true;
boolean printDialogIsAvailable = true;

AbstractPrintDialog printDialog = null;
javax.print.PrintService selectedPService = currentPService;

setWaitCursor();

// A null from the factory means no dialog is shown and printing goes straight ahead with the
// current service.
printDialog =
        getDialogFactory().buildPrintDialog(this, AWT_LOCALE,
                                       INFO_HOLDER.getAttributeSet(),
                                       selectedPService,
                                       INFO_HOLDER.getDocFlavor());

// With no dialog, printDesired stays true, so the material is printed without asking the user.
if(printDialog == null){

 printDialogIsAvailable = false;

}

// The wait cursor must be cleared before the modal show below, because show blocks until the
// dialog closes.
setDefaultCursor();


if(printDialogIsAvailable){

 // This must be set before show, as the dialog uses it while the user chooses.
 printDialog.setToUpdateDefaultPrintService(TO_STORE_PRINT_DEFAULTS);
 printDialog.addPreviewNavigationActions();

 /*
 Last instruction prior to the program blocking
 until the user performs an action that closes the dialog.
 */
 printDialog.show();

 // Cancelling or closing the dialog leaves printDesired false and nothing is printed.
 printDesired = printDialog.isActionButtonPressed();

}

if(printDesired){

 // The service is read back only from a dialog that was shown; otherwise the current service is
 // kept.
 if(printDialogIsAvailable){

  // Store the chosen print service.
  selectedPService = printDialog.getSelectedPrintService();

  // This changes the holder only when the chosen service is a different object.
  handlePrintServiceSelection(selectedPService);

 }

 // The holder has the print service that will be used for printing.
 INFO_HOLDER.setSelectedPrintService(selectedPService);

 // Performs the printing of the displayed material.
 printDisplayedMaterial(TO_STORE_PRINT_DEFAULTS);

}

}

/**
 * Sets the mouse cursor to the default system designated cursor and
 * updates the glass pane to be invisible.
 *
 * @see #setWaitCursor
 */
@Override
public void setDefaultCursor(){

// The order is the reverse of setWaitCursor, so the glass pane stops taking mouse events only
// after the cursor is restored.
setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
getGlassPane().setVisible(false);

}

/**
 * Sets the default location that the upper-left corner
 * of a new display window should be positioned.
 * <CODE>Null</CODE> means each new window has its
 * location dynamically set-based on an algorithm.
 *
 * @param point The new default location that the upper-left corner
 * of a new display window should be positioned.
 *
 * @see #setDefaultDisplayLocation(int, int)
 * @see #getDefaultDisplaySize
 * @see #getDefaultDisplayLocation
 * @see #isToUsePreviousSizeLocation
 * @see #setDefaultDisplaySize
 * @see #setToUsePreviousSizeLocation
 */
public static void setDefaultDisplayLocation(final Point point){
// The Point is stored as given, not copied, and is later changed in place by saveDisplayLocation.
defaultDisplayLocation = point;
}

/**
 * Sets the default window location where the upper-left corner
 * of a new display window should be positioned.
 *
 * @param x The new window location x-coordinate of where the upper-left
 * corner of a new display window should be positioned.
 * @param y The new window location y-coordinate of where the upper-left
 * corner of a new display window should be positioned.
 *
 * @see #setDefaultDisplayLocation(Point)
 * @see #getDefaultDisplaySize
 * @see #getDefaultDisplayLocation
 * @see #isToUsePreviousSizeLocation
 * @see #setDefaultDisplaySize(int, int)
 * @see #setToUsePreviousSizeLocation
 */
public static void setDefaultDisplayLocation(final int x, final int y){
// A new Point is made, so no caller keeps a reference to the stored default.
defaultDisplayLocation = new Point(x, y);
}

/**
 * Sets the default dimensions that a new display should have
 * if it displays its material in a new window.
 * <CODE>Null</CODE> means the window should be maximized.
 * Any dimension lengths that are negative make
 * that dimension be reduced in size by that negative value.
 * For example, a dimension object of <CODE>(400, -100)</CODE>
 * results in a window that is 400 by <CODE>SCREEN_HEIGHT - 100</CODE>.
 *
 * @param size The new default dimensions that a new display should have
 * if it displays its material in a new window.
 *
 * @see #setDefaultDisplaySize(int, int)
 * @see #getDefaultDisplaySize
 * @see #getDefaultDisplayLocation
 * @see #isToUsePreviousSizeLocation
 * @see #setDefaultDisplayLocation
 * @see #setToUsePreviousSizeLocation
 */
public static void setDefaultDisplaySize(final Dimension size){
// The Dimension is stored as given, not copied; initializeWindow overwrites negative fields with
// the resolved sizes, so the caller's object changes too.
defaultDisplaySize = size;
}

/**
 * Sets the default display dimensions that a new display should have
 * if it displays its material in a new window.
 * Any dimension lengths that are negative make
 * that dimension be reduced in size by those lengths.
 * For example, a call to this method with
 * parameters <CODE>(400, -100)</CODE> results in a
 * window that is 400 by <CODE>SCREEN_HEIGHT - 100</CODE>.
 *
 * @param width The new default width that a new display should have
 * if it displays its material in a new window.
 * @param height The new default height that a new display should have
 * if it displays its material in a new window.
 *
 * @see #setDefaultDisplaySize(Dimension)
 * @see #getDefaultDisplaySize
 * @see #getDefaultDisplayLocation
 * @see #isToUsePreviousSizeLocation
 * @see #setDefaultDisplayLocation
 * @see #setToUsePreviousSizeLocation
 */
public static void setDefaultDisplaySize(final int width, final int height){
// With (400, -100) on a 1920 by 1080 screen, the first window is 400 by 980, and the stored
// default keeps 400 by 980 from then on.
defaultDisplaySize = new Dimension(width, height);
}

/**
 * Sets the factory that produces Dialogs through which any
 * subsequent print operations are configured.
 *
 * @param factory The new factory that prodcues Dialogs for the setup of
 * any subsequent print operations.
 */
public void setDialogFactory(final AbstractSetupPrintDialogFactory factory){

// The tool tip is rebuilt because its text depends on whether this factory builds a print dialog.
dialogFactory = factory;

// The text uses FRAME_LOCALE, which may differ from the locale the button was first made with.
setPrintButtonToolTipText(buildPrintButtonToolTipText(FRAME_LOCALE));

}

/**
 * Sets the tool tip text of the print button for this Frame window.
 *
 * @param newText The new tool tip text of the print button
 * for this Frame window.
 *
 * @see #setDialogFactory
 */
public void setPrintButtonToolTipText(final String newText){

// Only the most recently created print button is updated; with no print button this does nothing.
priritec.gui.component.toolbar.AbstractBasicToolBarButton button = getPrintButton();
if(button != null)
 button.setToolTipText(newText);

}

/**
 * Sets whether any user action during a print procedure causes
 * the system print defaults to be updated with the
 * attributes held by this object's information holder.
 *
 * @param toStore A value of <CODE>true</CODE> specifies
 * that any subsequent print action affects the system print defaults
 * and a value of <CODE>false</CODE> specifies that  the system
 * print defaults are never updated.
 *
 * @see #isSavingPrintDefaults
 */
public void setSavingPrintDefaults(final boolean toStore){
// The flag is read at the start of each performPrintAction.
savingPrintDefaults = toStore;
}

/**
 * Sets if this display frame should close its window upon
 * an exception being thrown on its preview.
 *
 * @param closeFlag <CODE>True</CODE> if this display frame
 * should close its window upon an exception being thrown
 * on its preview and <CODE>false</CODE> otherwise.
 *
 * @see #getLastPreviewException
 */
public void setToCloseOnPreviewException(final boolean closeFlag){
// The setting is kept by the control panel.
getViewControlPanel().setToCloseWindowOnPreviewException(closeFlag);
}

/**
 * Sets if a newly opened view window should use the
 * same size and location as the previous view window
 * whenever it is closed.
 * <P>
 * Note that turning using previous sizes and locations off
 * <B>clears</B> any stored previous size and position
 * so that future windows do not use those old values.
 * </P>
 *
 * @param toUse <CODE>True</CODE> if a newly opened view window
 * should use the same size and location as the previous view window
 * whenever it is closed and <CODE>false</CODE> otherwise.
 *
 * @see #getDefaultDisplayLocation
 * @see #getDefaultDisplaySize
 * @see #isToUsePreviousSizeLocation
 * @see #setDefaultDisplayLocation
 */
public static void setToUsePreviousSizeLocation(final boolean toUse){

// This flag is static, so it affects every view window opened afterwards.
toUsePreviousSizeLocation = toUse;

if(!toUsePreviousSizeLocation){
// Reset the values so the next display use defaults.
setDefaultDisplaySize(null);
// Both defaults are cleared, so the next window is maximized and placed by WindowUtility.
setDefaultDisplayLocation(null);
}

}

/**
 * Sets an animated hour-glass object as the visible
 * mouse cursor and activates the glass pane
 * by telling it to intercept all mouse events.
 *
 * @see #setDefaultCursor
 */
public void setWaitCursor(){
// The glass pane is made visible before the cursor changes, so clicks are blocked as soon as the
// wait cursor appears.
getGlassPane().setVisible(true);
setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
}

/**
 * Shows the window containing the view of this windows's material.
 * This is the same function as the inherited <CODE>show()</CODE> function,
 * but it also makes sure all mnemonics that are set for items
 * within the control panel have proper mappings to locations within
 * the panel.
 *
 * @see java.awt.Component#show()
 */
@Override
public void show(){

/*
 * Ensure the panel items are assigned mnemonic keys
 * that do not conflict with one another.
 */
(new priritec.gui.utility.UniqueMnemonicGenerator(20)).
        setPanelMnemonics(getViewControlPanel());

// The help button is added on each call of show.
if(ViewWindowAdministrator.isToDisplayHelpButton()){
 addHelpButton();
}

// Mnemonics and the help button are set up before the window becomes visible.
super.show();

}

/**
 * Resizes this window to fit the dimensions of the material
 * this window displays. This is the same action as if the user
 * pressed the size-to-fit button for this window.
 *
 * @see #maximize
 */
public void sizeToFit(){
// The sizing itself is done by the administrator, using this frame and its control panel.
ViewWindowAdministrator.fitWindowToContent(this, getViewControlPanel());
}

/**
 * Adds a help button to this view window, telling the administrator
 * whether this window is not an overview display.
 *
 * @see ViewWindowAdministrator#addHelpButton
 * @see #isOverviewDisplay
 */
protected void addHelpButton(){

// The third argument is true for every frame that is not an overview display.
ViewWindowAdministrator.addHelpButton(this,
                                      FRAME_LOCALE,
                                      (!isOverviewDisplay()));

}

/**
 * Configures this window's tool bar panel so right-clicking it
 * produces a popup menu that contains various manipulation options
 * for the item.
 *
 * @param toolPanel The tool bar panel for which to include
 * a popup menu for its right-click behavior.
 */
protected void addToolBarPopupMenu(final JPanel toolPanel){

// The menu acts on the control panel, not on the tool bar panel it is attached to.
ViewWindowAdministrator.attachToolBarPopupMenu(getViewControlPanel(),
                                               toolPanel);

}

/**
 * Returns a tool bar panel for performing operations on this window
 * containing both the page setup and the print buttons.
 *
 * @param aLocale The requested locale that the text components
 * within this panel should use. A null value indicates the locale
 * used is a hybrid comprised of information from various resources.
 * @param panelLayout The <CODE>LayoutManager</CODE> object for
 * this panel.
 *
 * @return A tool bar panel for performing operations on this window.
 *
 * @see #createToolBarOperationsPanel(Locale, LayoutManager, boolean, boolean)
 */
protected JPanel createToolBarOperationsPanel(final Locale aLocale,
 final LayoutManager panelLayout){

// Both the page setup and the print buttons are included.
return(createToolBarOperationsPanel(aLocale, panelLayout, true, true));
}

/**
 * Returns a tool bar panel for performing operations on this window.
 * Whether it contains activation buttons for certain operations differs
 * based on whether these operations should be performed in the future.
 *
 * @param aLocale The requested locale that the text components
 * within this panel should use. A null value indicates the locale
 * used is a hybrid comprised of information from various resources.
 * @param panelLayout The <CODE>LayoutManager</CODE> object for
 * this panel.
 * @param printConfigureAbility <CODE>True</CODE> adds a page setup button
 * so material viewed from within this window can be re-configured for
 * printing by the user and <CODE>false</CODE> omits it.
 * @param printAbleAbility <CODE>True</CODE> adds a print button so
 * material shown in this window can be printed and <CODE>false</CODE>
 * omits it.
 *
 * @return A tool bar panel for performing operations on this window.
 *
 * @see #createToolBarOperationsPanel(Locale, LayoutManager)
 */
protected JPanel createToolBarOperationsPanel(final Locale aLocale,
                   final LayoutManager panelLayout,
                   final boolean printConfigureAbility, final boolean printAbleAbility){

// The buttons are added in a fixed order: page setup, print, maximize, size to fit and close.
JPanel toolBarPanel = null;

toolBarPanel = new JPanel(panelLayout);

// A null locale selects the builders that take no locale; otherwise the same buttons are built
// with aLocale.
if(aLocale == null){

 if(printConfigureAbility)
  toolBarPanel.add(ViewWindowAdministrator.createPageSetupButton(this));

 // createPrintButton also replaces printButton, so later tool tip updates go to this button.
 if(printAbleAbility)
  toolBarPanel.add(createPrintButton((Locale)null));

 // Maximize, size to fit and close are always added, whatever the flags.
 toolBarPanel.add(ViewWindowAdministrator.createMaximizeButton(this));
 toolBarPanel.add(ViewWindowAdministrator.createSizeToFitButton(this));
 toolBarPanel.add(ViewWindowAdministrator.createCloseButton(this));

}
else{

 if(printConfigureAbility)
  toolBarPanel.add(ViewWindowAdministrator.createPageSetupButton(this,
                                                                     aLocale));
 if(printAbleAbility)
  toolBarPanel.add(createPrintButton(aLocale));

 toolBarPanel.add(ViewWindowAdministrator.createMaximizeButton(this, aLocale));
 toolBarPanel.add(ViewWindowAdministrator.createSizeToFitButton(this, aLocale));
 toolBarPanel.add(ViewWindowAdministrator.createCloseButton(this, aLocale));

}

// A new panel is made on every call; the caller adds it to the window.
return(toolBarPanel);
}

/**
 * Handles any higher procedures after the apply button
 * in a <CODE>PrintDialog</CODE> object is pressed by the user. The method
 * ensures the display of the material is updated and that any new
 * print service is set to be used by the document contained within this view.
 *
 * @param printDialog The <CODE>PrintDialog</CODE> that triggered
 * this method call by having its apply button pressed.
 *
 * @see #preparePageSetupDialog
 * @see #handlePrintServiceSelection
 */
protected void handlePageSetupActionButtonPress(final AbstractPrintDialog printDialog){

// Refresh the display for the new page setup.
getViewControlPanel().updateDisplay();

// Update the print service being used for printing.
handlePrintServiceSelection(printDialog.getPrintService());

}

/**
 * Handles any higher procedures after a <CODE>PrintService</CODE>
 * object for printing this material is selected by the user.
 * The method ensures the newly selected print service is now
 * the selected print service of this window's information holder.
 *
 * @param pService The newly selected <CODE>PrintService</CODE> used for
 * any future printing.
 */
protected void handlePrintServiceSelection(final javax.print.PrintService pService){

// This is a reference comparison; an equal but different service object is stored as well.
if(pService != INFO_HOLDER.getSelectedPrintService()){
 // Update the print service being used for printing.
 INFO_HOLDER.setSelectedPrintService(pService);
}

}

/**
 * Prints the material displayed within this display.
 *
 * @param saveDialogSettings <CODE>True</CODE> causes any attributes modified
 * during the print dialog interaction with  the user to be saved as
 * print defaults and <CODE>false</CODE> otherwise.
 *
 * @see #performPrintAction
 */
protected abstract void printDisplayedMaterial(final boolean saveDialogSettings);

/**
 * Sets whether this display has been initialized.
 *
 * @param initFlag <CODE>True</CODE> if this display has been
 * initialized and <CODE>false</CODE> otherwise.
 */
void setDisplayInitialized(final boolean initFlag){
// The flag is only stored here; nothing shown in this class reads it back.
displayInitialized = initFlag;
}



/**
 * Returns whether this frame displays the overview panel.
 * The default is that the frame is <B>not</B> an overview display
 * and <CODE>false</CODE> is returned.
 * This method is used when adding the help button to this window.
 *
 * @return <CODE>True</CODE> if this frame contains the overview panel and
 * <CODE>false</CODE> otherwise.
 */
protected boolean isOverviewDisplay(){
// Subclasses that show the overview panel return true, which changes the help button request.
return(false);
}

/**
 * Returns a <CODE>PrintDialog</CODE> object for the page setup of
 * any subsequent printing this Frame performs.
 *
 * @return A <CODE>PrintDialog</CODE> object for the page setup of
 * any subsequent printing this Frame performs.
 *
 * @see #getViewControlPanel
 * @see #handlePageSetupActionButtonPress
 * @see #displayPageSetupDialog
 */
protected AbstractPrintDialog preparePageSetupDialog(){


// The dialog uses the default JVM locale and the selected service at the time it is built.
final AbstractPrintDialog pageSetupDialog =
        getDialogFactory().buildPageSetupDialog(this,
                                       Locale.getDefault(),
                                       INFO_HOLDER.getAttributeSet(),
                                       INFO_HOLDER.getSelectedPrintService(),
                                       INFO_HOLDER.getDocFlavor(),
                                       getViewControlPanel().getTargetPrintable());
ActionListener applyListener = null;

// The apply button runs the same handler as the action button, so setup changes can be applied
// while the dialog stays open.
applyListener = new ActionListener(){
   @Override
   public void actionPerformed(ActionEvent e){
    handlePageSetupActionButtonPress(pageSetupDialog);
   }
 };

// The label comes from the resource bundle, not from FRAME_LOCALE.
pageSetupDialog.addApplyButton(ResourceAdministrator.getLocalizedString("apply"),
                               applyListener);

pageSetupDialog.addPreviewNavigationActions();

return(pageSetupDialog);
}

/**
 * Returns a description of the print button and any possible action
 * that it executes.
 *
 * @param aLocale The requested locale that the text components
 * within this panel should use. A null value indicates the locale
 * used is a hybrid comprised of information from various resources.
 *
 * @return A description of the print button and any possible action
 * that it executes.
 *
 * @see #getDialogFactory
 */
private String buildPrintButtonToolTipText(final Locale aLocale){
// The text changes with the factory and with the selected service, so it must be rebuilt when
// either changes.
return(ViewWindowAdministrator.createPrintButtonText(aLocale,
                                                 getDialogFactory().isPrintDialogBuilt(),
                                                 INFO_HOLDER.getSelectedPrintService()));
}

/**
 * Builds and returns the print button for this Frame window
 * with a tool tip text that reflects the selected print service
 * to be used by this button.
 * Any leftover a reference to a previous version of the button
 * is overwritten by the new button.
 *
 * @param aLocale The requested locale that the text components
 * within this panel should use. A null value indicates the locale
 * used is a hybrid comprised of information from various resources.
 *
 * @return The print button for this Frame window.
 *
 * @see #getDialogFactory
 */
private priritec.gui.component.toolbar.AbstractBasicToolBarButton createPrintButton(final Locale aLocale){

// Only the last button built is remembered; an earlier print button keeps its old tool tip.
printButton =
        ViewWindowAdministrator.createPrintButton(this, buildPrintButtonToolTipText(aLocale));

return(printButton);
}

/**
 * Returns the print button for this Frame window if it exists
 * and <CODE>null</CODE> otherwise.
 *
 * @return The print button for this Frame window if it exists
 * and <CODE>null</CODE> otherwise.
 *
 * @see #createPrintButton
 */
private priritec.gui.component.toolbar.AbstractBasicToolBarButton getPrintButton(){
return(printButton);
}

/**
 * Initializes the configuration settings and dimensions
 * for the Frame window and adds the provided panel to the window.
 *
 * @param sentPanel The panel that displays the information.
 *
 * @see FrameStateListener
 */
private void initializeWindow(AbstractViewControlPanel sentPanel){

// This is the shared static Dimension; the negative size and minimum size steps below write into
// it.
Dimension windowSize = getDefaultDisplaySize();
Dimension screenSize = priritec.gui.utility.UIUtility.getScreenSize();
Point windowLocation = getDefaultDisplayLocation();
boolean toMaximize = false;

// The frame is kept hidden until show is called.
setVisible(false);

setResizable(true);

// Dispose the window on closing so its closed listener is notified.
setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

if(windowSize == null){
 // On a 1920 by 1080 screen this gives 1720 by 880, which the frame returns to when it is restored
 // from maximized.
 setSize(screenSize.width - 200,
         screenSize.height - 200);
 toMaximize = true;
}
else{

 /*
  A negative window width or height size is used
  to represent the width or height desired
  by a reduction from the total screen width or height.
 */

 if(windowSize.width < 0){
  // A width of -100 on a 1920 wide screen gives 1820.
  windowSize.width = screenSize.width + windowSize.width;
 }
 if(windowSize.height < 0){
  windowSize.height = screenSize.height + windowSize.height;
 }
 // Each side is at least 200; for example a width of -1800 on a 1920 screen gives 120, which is
 // raised to 200.
 if(windowSize.width < 200)
  windowSize.width = 200;
 if(windowSize.height <  200)
  windowSize.height =  200;
 setSize(windowSize.width, windowSize.height);
}

// With no stored location, WindowUtility places the window.
if(windowLocation == null){
 priritec.gui.utility.WindowUtility.setNewWindowLocation(this);
}
else{
 setLocation(windowLocation.x, windowLocation.y);
}

// Maximizing comes after setSize and setLocation so those values become the restored bounds.
if(toMaximize)
 maximize();

// The panel must be the first component added; getViewControlPanel depends on this.
getContentPane().add(sentPanel);

// The listener starts the display when the window opens and saves the bounds when it closes.
addWindowListener(new FrameStateListener());

}

/**
 * Records this Frame's current window location.
 *
 * @see #saveDisplaySize
 */
private void saveDisplayLocation(){
// The first save stores a new Point; later saves change the shared Point in place.
Point windowLocation = getDefaultDisplayLocation();
if(windowLocation == null)
 setDefaultDisplayLocation(getLocation());
else{
 windowLocation.x = getX();
 windowLocation.y = getY();
}
}

/**
 * Updates the default window size so it represents this Frame's
 * current window size. The size is <CODE>null</CODE> if
 * this Frame is maximized.
 *
 * @see #saveDisplayLocation
 */
private void saveDisplaySize(){

Dimension windowSize = null;

// A maximized frame stores null, so the next window is maximized as well.
if(getExtendedState() == MAXIMIZED_BOTH){
 setDefaultDisplaySize(null);
}
else{
 // The shared Dimension is changed in place, so anyone holding it sees the new size.
 windowSize = getDefaultDisplaySize();
 if(windowSize == null)
  setDefaultDisplaySize(getSize());
 else{
  windowSize.width = getWidth();
  windowSize.height = getHeight();
 }
}

}

/**
 * A class that monitors the state of the Frame window.
 */
private static class FrameStateListener extends WindowAdapter{

/**
 * This listener has no state; the frame is taken from each event's source.
 */
private FrameStateListener(){
}

/**
 * The display is started only once the window is open, not when the frame is built.
 */
@Override
public void windowOpened(WindowEvent e){
// Starts the material's displaying process.
((AbstractViewFrame)e.getSource()).getViewControlPanel().initializeDisplay();
}

@Override
public void windowClosed(WindowEvent e){

// The source is always an AbstractViewFrame, because only initializeWindow adds this listener.
AbstractViewFrame sentFrame = (AbstractViewFrame)e.getSource();

// Stores this window's location or size if desired.
if(isToUsePreviousSizeLocation()){
 // The size is saved first; the two saves do not depend on each other.
 saveDisplaySizeOf(sentFrame);
 saveDisplayLocationOf(sentFrame);
}

}
}

/**
 * Sets the defaukt location to be upper-left
 * corner location of the provided frame.
 *
 * @param frame The Frame window for which to record its location.
 *
 * @see #saveDisplaySizeOf
 */
static void saveDisplayLocationOf(final AbstractViewFrame frame){
// This lets the static listener call the private save method.
frame.saveDisplayLocation();
}

/**
 * Sets the defaukt size to be the size of the provided frame.
 * This default is set to be <CODE>null</CODE>
 * if the provided frame is maximized.
 *
 * @param frame The Frame window for which to record its size.
 *
 * @see #saveDisplayLocationOf
 */
static void saveDisplaySizeOf(final AbstractViewFrame frame){
// This lets the static listener call the private save method.
frame.saveDisplaySize();
}

}
