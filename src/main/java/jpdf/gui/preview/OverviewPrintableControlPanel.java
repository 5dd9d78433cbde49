package jpdf.gui.preview;

import java.awt.Dimension;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintableViewer;
import jpdf.manage.ResourceAdministrator;

/**
 * A panel that controls how multiple page displays of a
 * <CODE>Printable</CODE> objects are performed and modified by the user.
 * When interactivity is allowed, the user can select specific page ranges to
 * be displayed and specify how many of those specific pages are to be shown
 * at any given time.
 * <BR><BR>
 * Note that if the added <CODE>Printable</CODE> object defines itself
 * as being non-scaleable, zooming (if not disabled) is automatically disabled
 * for the Printable and the panel being used.
 *
 * @see jpdf.ability.Unscalable
 */
public class OverviewPrintableControlPanel extends AbstractOverviewControlPanel implements PrintableViewer{

/**
 * Constructs a <CODE>OverviewPrintableControlPanel</CODE> object with a title of
 * <CODE>Overview</CODE> and
 * no <CODE>Printable</CODE> object displayed.
 *
 * @see #OverviewPrintableControlPanel(String)
 */
public OverviewPrintableControlPanel(){
// Zero proportions are passed for the width and height proportions.
super("Overview", null, createPrintableOverviewPanel(null), 0, 0);
}

/**
 * Constructs a <CODE>OverviewPrintableControlPanel</CODE> object with a
 * <CODE>Frame</CODE> with the given title and containing no
 * <CODE>Printable</CODE> objects for display.
 *
 * @param sentTitle The name of the material displayed by this panel.
 *
 * @see #OverviewPrintableControlPanel()
 */
public OverviewPrintableControlPanel(final String sentTitle){
super(sentTitle, null, createPrintableOverviewPanel(null), 0, 0);
}

/**
 * Constructs a <CODE>OverviewPrintableControlPanel</CODE> object with a
 * <CODE>Frame</CODE> with the given title and containing no
 * <CODE>Printable</CODE> objects for display.
 * The width and height proportion for using different zooming
 * values for component are set to the given values.
 *
 * @param sentTitle The name of the material displayed by this panel.
 * @param widthProp The proportion of a component width usable for displaying.
 * Does not change the window size.
 * @param heightProp The proportion of a component height usable for displaying.
 * Does not change the window size.
 */
public OverviewPrintableControlPanel(final String sentTitle, final float widthProp, final float heightProp){
super(sentTitle, null, createPrintableOverviewPanel(null), widthProp, heightProp);
}

/**
 * Constructs a <CODE>OverviewPrintableControlPanel</CODE> object with a
 * <CODE>Frame</CODE> with the given locale from the fall-back resource bundle
 * and containing no <CODE>Printable</CODE> objects for display.
 *
 * @param sentLocale The requested locale that the text components
 * within this panel should use. A null value indicates that the locale
 * used is a hybrid comprised of information from various resources.
 */
public OverviewPrintableControlPanel(final Locale sentLocale){
// The title comes from the resource bundle's "overview" entry, not from sentLocale.
super(ResourceAdministrator.getLocalizedString("overview"),
		sentLocale,
		createPrintableOverviewPanel(sentLocale),
		0,
		0);
}

/**
 * Constructs a <CODE>OverviewPrintableControlPanel</CODE> object with a
 * <CODE>Frame</CODE> with the given locale from the fall-back resource bundle
 * and containing no <CODE>Printable</CODE> objects for display.
 * The width and height proportion for using different zooming
 * values for component are set to the given values.
 *
 * @param sentLocale The requested locale that the text components
 * within this panel should use. A null value indicates that the locale
 * used is a hybrid comprised of information from various resources.
 * @param widthProp The proportion of a component width usable for displaying.
 * Does not change the window size.
 * @param heightProp The proportion of a component height usable for displaying.
 * Does not change the window size.
 */
public OverviewPrintableControlPanel(final Locale sentLocale, final float widthProp, final float heightProp){
super(ResourceAdministrator.getLocalizedString("overview"),
		sentLocale,
		createPrintableOverviewPanel(sentLocale),
		widthProp,
		heightProp);
}



/**
 * Returns the <CODE>Printable</CODE> object displayed by this panel.
 *
 * @return The <CODE>Printable</CODE> object displayed by this panel.
 */
public Printable getPrintable(){
// The cast assumes the display panel is the PrintableOverviewPanel made by
// createPrintableOverviewPanel.
return(((PrintableOverviewPanel)getDisplayPanel()).getOverviewPrintable());
}

/**
 * Sets the <CODE>Printable</CODE> object to be displayed by this panel.
 *
 * @param aPrintable The new <CODE>Printable</CODE> object to be displayed
 * in this panel.
 */
@Override
public void setPrintable(final Printable aPrintable){

final priritec.gui.component.select.NumberRangeSelectionGridPanel gridPanel = getPageSelectionGridPanel();
final PrintableOverviewPanel displayPanel = (PrintableOverviewPanel)getDisplayPanel();
Dimension displaySize = null;
int newPageCount = 0;

// The printable is set before the flags below, which depend on its type.
displayPanel.setOverviewPrintable(aPrintable);

// The page selection grid is shown only for JumpAnywhereAble printables; a null printable hides
// it.
setPageSelectionGridPanelVisible(aPrintable instanceof jpdf.ability.JumpAnywhereAble);

// Zooming is allowed only if the Printable can be scaled.
setZooomingEnabled(!(aPrintable instanceof jpdf.ability.Unscalable));

// Only a viewed panel needs the layout changes.
if(isDisplayInitialized()){

 // Before initialization there is no layout to compute, so the layout step is skipped.
 displaySize = displayPanel.computeFullLayoutSize();

 newPageCount = displayPanel.getFullPageCount();

 // The grid arrangement uses the layout width in pages for its columns.
 gridPanel.setArrangement(newPageCount,
		                  displaySize.width);

 setColumnsSelectionEnabled(displayPanel.isColumnCountSettable(), displaySize.width);

 displayPanel.repaint();

}

}

/**
 * Updates the display of this panel based on any possible
 * changes to the page attributes used by the document's pages
 * or its media size.
 */
@Override
public void updateDisplay(){

final PrintableOverviewPanel displayPanel = (PrintableOverviewPanel)getDisplayPanel();
final PrintRequestAttributeSet reqAttributes = getPrintInfoHolder().getAttributeSet();
// The panel indices are zero-based; adding 1 gives the one-based numbers the grid uses.
int oldFirstIndex = displayPanel.getFirstPageIndex() + 1;
int oldLastIndex = displayPanel.getLastPageIndex() + 1;

// The page format is updated before the page indices are read again, since it can change them.
displayPanel.updatePageFormat(reqAttributes);

updateMediaLabel(reqAttributes);

if(updatePageSelectionGridArrangement()){
 // Select the same pages to be displayed as before, if possible.

 int firstIndex = displayPanel.getFirstPageIndex() + 1;
 int secondIndex = displayPanel.getLastPageIndex() + 1;

 // A last index of -1 means no pages, so the grid is hidden.
 if(secondIndex <= 0){
  setPageSelectionGridPanelVisible(false);
 }
 else{

  // If either end of the old range is unchanged, the new range is kept; otherwise the initial
  // pages are selected.
  if((firstIndex == oldFirstIndex) || (secondIndex == oldLastIndex))
   getPageSelectionGridPanel().selectCellRange(firstIndex, secondIndex, true);
  else selectInitialPages();
 }

}
else{
 // With no rearrangement, the panel is resized at a fixed zoom or zoomed to fit, then repainted.
 if(isUsingFixedZoomFactor())
	updateDisplayPanelSize();
 else
   zoomDisplayToFit();
 displayPanel.repaint();
}

// Column selection is updated in both cases.
setColumnsSelectionEnabled(displayPanel.isColumnCountSettable(),
		 displayPanel.getFullColumnCount());

}

/**
 * Returns the <CODE>Printable</CODE> object that is used by
 * the viewer for any possible targeted operations.
 *
 * @return The <CODE>Printable</CODE> object that is used by
 * the viewer for any possible targeted operations.
 */
@Override
protected Printable getTargetPrintable(){
return(((PrintableOverviewPanel)getDisplayPanel()).getTargetPrintable());
}

/**
 * Returns an empty panel for displaying <CODE>Printable</CODE> object(s) in a
 * overview frame.
 *
 * @param aLocale The requested locale that the text components
 * within this panel should use. A null value indicates that the locale
 * used is a hybrid comprised of information from various resources.
 * @return A empty panel for displaying <CODE>Printable</CODE> object(s) in a
 * overview frame.
 */
private static PrintableOverviewPanel createPrintableOverviewPanel(final Locale aLocale){
// A new empty panel is created for each control panel.
return(new PrintableOverviewPanel(aLocale));
}

}
