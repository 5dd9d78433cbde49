/*
 * Shows a row of previous, next, first and last buttons, a page-number field and an "of N" label,
 * and turns clicks, typed page numbers and page keys into calls on a PageNavigable. The owner must
 * call addPageNavigationControls first, since that creates the page field and count label that
 * every update and disable method writes to. After each page change the owner calls an
 * updatePageNavigationControls overload, which refreshes the field and label and sets which
 * buttons are enabled. The key actions check those same enabled states, so keyboard and mouse
 * navigation obey the same limits.
 */
package jpdf.gui.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.print.Printable;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import jpdf.ability.JumpAnywhereAble;
import jpdf.ability.JumpForwardAble;
import jpdf.ability.PageBackwardAble;
import jpdf.ability.PageRestartAble;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.PageCountPrintable;

import priritec.gui.component.field.DigitField;
import priritec.gui.component.toolbar.AbstractBasicToolBarButton;
import priritec.gui.layout.RowLayout;
import priritec.gui.utility.KeyboardActionUtility;
import priritec.system.manage.BasicResourceManager;
import priritec.system.manage.IconRetriever;

/**
 * A panel with page navigation buttons and a page number field.
 */
public class PageNavigationPanel extends JPanel{

  /**
   * Receives every navigation request; page indexes passed to it are zero-based, while the field
   * shows them one-based.
   */
  private final PageNavigable navigable;

  private final NextButton nextButton;
  private final PrevButton prevButton;
  private final FirstButton firstButton;
  private final LastButton lastButton;
  private final JLabel pageLabel;

  /**
   * Prefix of the page count label, either plain " of " or the localized word padded with spaces.
   */
  private final String ofText;

  /**
   * Both stay null until addPageNavigationControls runs; each later call replaces them with new
   * components.
   */
  private DigitField pageField = null;
  private JLabel pageCountLabel = null;


  /**
   * Uses fixed English button and label texts; the buttons start disabled until an update call
   * enables them.
   */
  public PageNavigationPanel(PageNavigable navigable){
    super(new RowLayout(2));
    this.navigable = navigable;

    this.nextButton = new NextButton();
    this.prevButton = new PrevButton();
    this.firstButton = new FirstButton();
    this.lastButton = new LastButton();

    this.pageLabel = new JLabel("  Page: ");
    this.ofText = " of ";

    bindKeys();
  }//end constructor

  /**
   * Same as the other constructor, but the page label, the "of" text and the button labels come
   * from ResourceAdministrator.
   */
  public PageNavigationPanel(PageNavigable navigable, Locale locale){
    super(new RowLayout(2));
    this.navigable = navigable;

    this.nextButton = new NextButton(locale);
    this.prevButton = new PrevButton(locale);
    this.firstButton = new FirstButton(locale);
    this.lastButton = new LastButton(locale);

    this.pageLabel = new JLabel("  "+
                                ResourceAdministrator.getLocalizedString("page")+
                                ": ");
    this.ofText = " "+
                  ResourceAdministrator.getLocalizedString("of")+
                  " ";

    bindKeys();
  }//end constructor

  /**
   * Adds every control regardless of capabilities, with the page field enabled; removeAll first so
   * that calling this again does not add duplicates.
   */
  public void addPageNavigationControls(){
    removeAll();
    add(prevButton);
    add(nextButton);
    add(firstButton);
    add(lastButton);
    add(pageLabel);
    add(createPageField(true));
    add(createPageCountLabel());
  }//end addPageNavigationControls

  /**
   * Adds each button only if the printable supports that move; next is always added because
   * supportsNext returns true.
   */
  public void addPageNavigationControls(Printable printable){
    removeAll();
    if( supportsPrev(printable) )
      add(prevButton);
    if( supportsNext(printable) )
      add(nextButton);
    if( supportsFirstAndPrev(printable) )
      add(firstButton);
    if( supportsLast(printable) )
      add(lastButton);
    add(pageLabel);
    // Typing a page number only makes sense when the printable can jump to any page, so otherwise
    // the field is shown but disabled.
    add( createPageField(printable instanceof JumpAnywhereAble) );
    add(createPageCountLabel());
  }//end addPageNavigationControls

  /**
   * Disables next, last and the page field but leaves previous and first as they are; a negative
   * pageIndex clears the field instead of showing a number.
   */
  public void disableForwardPageNavigation(int pageIndex){
    final DigitField pageField = getPageField();
    nextButton.setEnabled(false);
    lastButton.setEnabled(false);
    if(pageIndex >= 0)
      pageField.setText( Integer.toString(pageIndex +1) );
    else
      pageField.setText("");
    pageField.setEnabled(false);
  }//end disableForwardPageNavigation

  /**
   * Like disableForwardPageNavigation but also disables previous and first, leaving no way to
   * change the page from this panel.
   */
  public void disablePageNavigation(int pageIndex){
    final DigitField pageField = getPageField();
    nextButton.setEnabled(false);
    lastButton.setEnabled(false);
    prevButton.setEnabled(false);
    firstButton.setEnabled(false);
    if(pageIndex >= 0)
      pageField.setText( Integer.toString(pageIndex +1) );
    else
      pageField.setText("");
    pageField.setEnabled(false);
  }//end disablePageNavigation

  /**
   * Only hides or shows the four buttons; the page label, field and count label stay visible.
   */
  public void setPageNavigationButtonsVisible(boolean state){
    nextButton.setVisible(state);
    lastButton.setVisible(state);
    prevButton.setVisible(state);
    firstButton.setVisible(state);
  }//end setPageNavigationButtonsVisible

  /**
   * For pageIndex 4 and pageCount 5 the field shows "5", the label " of 5 ", and next and last are
   * disabled while previous and first are enabled.
   */
  public void updatePageNavigationControls(int pageIndex, int pageCount){
    final DigitField pageField = getPageField();
    pageField.setText( Integer.toString(pageIndex +1) );
    final StringBuffer countStrB = new StringBuffer();
    countStrB.append(ofText).append(pageCount).append(" ");
    final JLabel label = getPageCountLabel();
    label.setText( countStrB.toString() );
    // True while at least one page follows; for pageIndex 0 and pageCount 1 it is false, so all
    // four buttons end up disabled.
    final boolean hasNext = (pageIndex < pageCount -1);
    updateButtons(pageIndex, hasNext);
    // Limits how many digits can be typed, e.g. 3 for a count of 120.
    pageField.setLengthLimit(digitCount(pageCount));
  }//end updatePageNavigationControls

  /**
   * With no page count known, more pages are assumed, so next stays enabled while the printable
   * supports it.
   */
  public void updatePageNavigationControls(Printable printable, int pageIndex){
    final DigitField pageField = getPageField();
    pageField.setText( Integer.toString(pageIndex +1) );
    updateButtonsFor(printable, pageIndex, true);
  }//end updatePageNavigationControls

  /**
   * hasMore tells whether a page follows the current one, used when the total is unknown; no count
   * label is written here.
   */
  public void updatePageNavigationControls(Printable printable, int pageIndex, boolean hasMore){
    final DigitField pageField = getPageField();
    pageField.setText( Integer.toString(pageIndex +1) );
    updateButtonsFor(printable, pageIndex, hasMore);
  }//end updatePageNavigationControls

  public void updatePageNavigationControls(Printable printable, int pageIndex, int pageCount){
    final DigitField pageField = getPageField();
    pageField.setText( Integer.toString(pageIndex +1) );
    final StringBuffer countStrB = new StringBuffer();
    countStrB.append(ofText).append(pageCount).append(" ");
    final JLabel label = getPageCountLabel();
    label.setText( countStrB.toString() );
    final boolean hasNext = (pageIndex < pageCount -1);
    updateButtonsFor(printable, pageIndex, hasNext);
    pageField.setLengthLimit(digitCount(pageCount));
  }//end updatePageNavigationControls

  /**
   * Window-level bindings let the page keys work wherever focus is in the window, not only inside
   * this panel.
   */
  private void bindKeys(){
    final InputMap iMap = getInputMap(WHEN_IN_FOCUSED_WINDOW);
    final ActionMap aMap = getActionMap();
    Object command;
    command = "pageDown";
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), command);
    // Each key is bound both with and without Alt, to the same command.
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.ALT_MASK), command);
    aMap.put(command, new PageDownAction());
    command = "pageUp";
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), command);
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.ALT_MASK), command);
    aMap.put(command, new PageUpAction());
    command = "pageFirst";
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), command);
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.ALT_MASK), command);
    aMap.put(command, new PageFirstAction());
    command = "pageLast";
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), command);
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.ALT_MASK), command);
    aMap.put(command, new PageLastAction());
    // Alt+1 .. Alt+9 jump straight to pages 1 to 9
    command = "pageNumber";
    // One shared instance serves all nine keys; it tells them apart by the event's action command.
    final AbstractAction pageNumberAction = new PageNumberAction();
    for(int pNum=1; pNum <= 9; pNum++){
      // 48 plus pNum is the character code of the digits 1 to 9, which equal the virtual key codes
      // for those keys.
      iMap.put(KeyStroke.getKeyStroke(48 + pNum, KeyEvent.ALT_MASK), command);
      aMap.put(command, pageNumberAction);
    }
  }//end bindKeys

  /**
   * Counts decimal digits through the base-10 logarithm: for 120, log10 is about 2.08, truncated
   * to 2, plus 1 gives 3.
   */
  private int digitCount(int numbre){
    return(  (int)(Math.log(numbre) / Math.log(10f)) + 1 );
  }//end digitCount

  private JLabel createPageCountLabel(){
    pageCountLabel = new JLabel(" ");
    return(pageCountLabel);
  }//end createPageCountLabel

  /**
   * Starts at "1" and is wired so that pressing Enter or leaving the field both commit the typed
   * page through commitPageField.
   */
  private DigitField createPageField(boolean enable){
    pageField = new DigitField(3, true, false);
    pageField.setEnabled(enable);
    pageField.addActionListener( new PageNumberInputActionListener() );
    pageField.addFocusListener( new PageNumberInputFocusListener() );
    pageField.setText("1");
    // Home and End are bound at window level to first and last page, so their handling inside the
    // field is switched off through KeyboardActionUtility.
    KeyboardActionUtility.disableFocusedKeyboardAction(pageField, KeyEvent.VK_HOME);
    KeyboardActionUtility.disableFocusedKeyboardAction(pageField, KeyEvent.VK_END);
    // Associates the "Page:" label with the new field.
    pageLabel.setLabelFor(pageField);
    return(pageField);
  }//end createPageField

  /**
   * Enables controls purely by position: backward moves are off on page index 0, forward moves off
   * when hasNext is false.
   */
  private void updateButtons(int currentPageIndex, boolean hasNext){
    final boolean first = (currentPageIndex == 0);
    final boolean last = !hasNext;
    nextButton.setEnabled(!last);
    lastButton.setEnabled(!last);
    prevButton.setEnabled(!first);
    firstButton.setEnabled(!first);
  }//end updateButtons

  /**
   * Same position rules as updateButtons, but each button also needs the printable to support its
   * move.
   */
  private void updateButtonsFor(Printable printable, int currentPageIndex, boolean hasNext){
    final boolean first = (currentPageIndex == 0);
    final boolean last = !hasNext;
    nextButton.setEnabled((!last && supportsNext(printable)));
    lastButton.setEnabled((!last && supportsLast(printable)));
    prevButton.setEnabled((!first && supportsPrev(printable)));
    firstButton.setEnabled((!first && supportsFirstAndPrev(printable)));
  }//end updateButtonsFor

  private JLabel getPageCountLabel(){
    return(pageCountLabel);
  }//end getPageCountLabel

  private DigitField getPageField(){
    return(pageField);
  }//end getPageField

  /**
   * First page needs the printable to start over, which is why PageRestartAble gates the first
   * button.
   */
  private boolean supportsFirstAndPrev(Printable printable){
    return(printable instanceof PageRestartAble);
  }//end supportsFirstAndPrev

  /**
   * Jumping to the last page needs both a known page count and the ability to jump ahead.
   */
  private boolean supportsLast(Printable printable){
    return(printable instanceof JumpForwardAble &&
           printable instanceof PageCountPrintable);
  }//end supportsLast

  /**
   * Every printable is treated as able to move forward one page.
   */
  private boolean supportsNext(Printable printable){
    return(true);
  }//end supportsNext

  private boolean supportsPrev(Printable printable){
    return(printable instanceof PageBackwardAble);
  }//end supportsPrev

  /**
   * Reads the typed number, restores or clamps it, and navigates only when the result differs from
   * the current page.
   */
  private void commitPageField(){
    final DigitField pageField = getPageField();
    final String fieldText = pageField.getText();
    int nextPageIndex = 0;
    final int currentPageIndex = navigable.getCurrentPageIndex();
    final int pageCount = navigable.getPageCount();
    // An empty field is not an error: it is refilled with the current page number and nothing is
    // navigated.
    if(fieldText.trim().length() == 0){
      pageField.setText( Integer.toString(currentPageIndex+1) );
    }
    else{
      // With pageCount 12, typing "40" gives index 39, which is clamped to 11 with the field reset
      // to "12"; typing "0" gives -1, clamped to 0 with the field reset to "1".
      nextPageIndex = Integer.parseInt(fieldText) -1;
      // clamp the entered page into the valid range
      if(nextPageIndex < 0){
        nextPageIndex = 0;
        pageField.setText(Integer.toString(1));
      }
      else if(nextPageIndex >= pageCount){
        nextPageIndex = (pageCount -1);
        pageField.setText(Integer.toString(pageCount));
      }
      // Avoids reloading the page already shown, e.g. when focus leaves the field without any
      // change.
      if(nextPageIndex != currentPageIndex)
        navigable.navigateToPage(nextPageIndex);
    }
  }//end commitPageField

//==================== BEGIN INNER CLASSES ==============================

  private abstract class AbstractNavigationButton extends AbstractBasicToolBarButton{
    /**
     * Every navigation button begins disabled, so no move is possible until an update call enables
     * it.
     */
    protected AbstractNavigationButton(Icon icon, String label){
      super(icon, label);
      this.setEnabled(false);
    }//end constructor
  }//end class AbstractNavigationButton



  private class NextButton extends AbstractNavigationButton{
    public NextButton(){
      super(IconRetriever.getArrowRightIcon(), "Next");
    }//end constructor
    public NextButton(Locale locale){
      super(IconRetriever.getArrowRightIcon(),
            ResourceAdministrator.getLocalizedString("page.next"));
    }//end constructor
    /**
     * Moves one page forward without checking bounds itself; the button's enabled state is what
     * keeps it within range.
     */
    public void actionPerformed(ActionEvent actionE){
      navigable.navigateToPage( navigable.getCurrentPageIndex() +1 );
    }//end actionPerformed
  }//end class NextButton



  private class PrevButton extends AbstractNavigationButton{
    public PrevButton(){
      super(IconRetriever.getArrowLeftIcon(), "Previous");
    }//end constructor
    public PrevButton(Locale locale){
      super(IconRetriever.getArrowLeftIcon(),
            ResourceAdministrator.getLocalizedString("page.previous"));
    }//end constructor
    public void actionPerformed(ActionEvent actionE){
      navigable.navigateToPage( navigable.getCurrentPageIndex() -1 );
    }//end actionPerformed
  }//end class PrevButton



  private class FirstButton extends AbstractNavigationButton{
    public FirstButton(){
      super(IconRetriever.getArrowLeftStopIcon(), "First");
    }//end constructor
    public FirstButton(Locale locale){
      super(IconRetriever.getArrowLeftStopIcon(),
            ResourceAdministrator.getLocalizedString("page.first"));
    }//end constructor
    public void actionPerformed(ActionEvent actionE){
      navigable.navigateToPage(0);
    }//end actionPerformed
  }//end class FirstButton



  private class LastButton extends AbstractNavigationButton{
    public LastButton(){
      super(IconRetriever.getArrowRightStopIcon(), "Last");
    }//end constructor
    public LastButton(Locale locale){
      super(IconRetriever.getArrowRightStopIcon(),
            ResourceAdministrator.getLocalizedString("page.last"));
    }//end constructor
    public void actionPerformed(ActionEvent actionE){
      // The last page index is the page count minus one.
      navigable.navigateToPage(navigable.getPageCount()-1);
    }//end actionPerformed
  }//end class LastButton



  /**
   * Fires when Enter is pressed in the page field.
   */
  private class PageNumberInputActionListener implements ActionListener{
    public void actionPerformed(ActionEvent actionE){
      commitPageField();
    }//end actionPerformed
  }//end class PageNumberInputActionListener



  /**
   * Commits on focus loss as well, so a number typed and then left still takes effect.
   */
  private class PageNumberInputFocusListener extends FocusAdapter{
    public void focusLost(FocusEvent focusE){
      commitPageField();
    }//end focusLost
  }//end class PageNumberInputFocusListener



  /**
   * The key actions defer to the matching button's enabled state and beep instead of moving when
   * that button is disabled.
   */
  private class PageDownAction extends AbstractAction{
    public void actionPerformed(ActionEvent actionE){
      final int currentIndex = navigable.getCurrentPageIndex();
      final int maxIndex = navigable.getPageCount() - 1;
      if(nextButton.isEnabled())
        navigable.navigateToPage(currentIndex +1);
      else
        BasicResourceManager.beep();
    }//end actionPerformed
  }//end class PageDownAction



  private class PageUpAction extends AbstractAction{
    public void actionPerformed(ActionEvent actionE){
      final int currentIndex = navigable.getCurrentPageIndex();
      if(prevButton.isEnabled())
        navigable.navigateToPage(currentIndex -1);
      else
        BasicResourceManager.beep();
    }//end actionPerformed
  }//end class PageUpAction



  private class PageFirstAction extends AbstractAction{
    public void actionPerformed(ActionEvent actionE){
      final int currentIndex = navigable.getCurrentPageIndex();
      if(firstButton.isEnabled())
        navigable.navigateToPage(0);
      else
        BasicResourceManager.beep();
    }//end actionPerformed
  }//end class PageFirstAction



  private class PageLastAction extends AbstractAction{
    public void actionPerformed(ActionEvent actionE){
      final int currentIndex = navigable.getCurrentPageIndex();
      final int maxIndex = navigable.getPageCount() - 1;
      if(lastButton.isEnabled())
        navigable.navigateToPage(maxIndex);
      else
        BasicResourceManager.beep();
    }//end actionPerformed
  }//end class PageLastAction



  /**
   * Handles Alt plus a digit: the action command is parsed as a one-based page number.
   */
  private class PageNumberAction extends AbstractAction{
    public void actionPerformed(ActionEvent actionE){
      final String pageNumberStr = actionE.getActionCommand();
      final int nextPageIndex;
      final int currentPageIndex = navigable.getCurrentPageIndex();
      final int maxIndex = navigable.getPageCount() - 1;
      if(pageNumberStr == null)
        return;
      // For Alt+3 the command "3" gives page index 2.
      nextPageIndex = Integer.parseInt(actionE.getActionCommand()) -1;
      // A page beyond the last one beeps; a request for the current page does nothing.
      if(nextPageIndex <= maxIndex){
        if(nextPageIndex != currentPageIndex)
          navigable.navigateToPage(nextPageIndex);
      }else
        BasicResourceManager.beep();
    }//end actionPerformed
  }//end class PageNumberAction

  /**
   * Implemented by the owner of the pages; this panel reads the current index and count from it
   * and requests every page change through it.
   */
  public static interface PageNavigable{

    public int getCurrentPageIndex();

    public int getPageCount();

    /**
     * Called with zero-based indexes, 0 for the first page and getPageCount() minus one for the
     * last.
     */
    public void navigateToPage(int pageIndex);

  }//end interface PageNavigable

}//end class PageNavigationPanel
