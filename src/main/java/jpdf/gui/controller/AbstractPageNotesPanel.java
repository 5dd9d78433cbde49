package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jpdf.attribute.PageNotesSyntax;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.component.AbstractUpdateTextField;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.gui.component.PrintParameterMarkerToolBarPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.font.AbstractFontSelectionPanel;
import priritec.gui.component.font.BasicFontSelectionPanel;
import priritec.gui.component.font.PreviewFontSelectionPanel;
import priritec.gui.component.popup.ColorSelectionPopupPanel;

/**
 * Abstract page notes options controller panel formats page-specific
 * notes which pertain to particular pages within the document.
 * These notes are appended to the document margins.
 *
 */

public abstract class AbstractPageNotesPanel
  extends    AbstractPrintOptionsControllerPanel
  implements HeaderFooterInputController {



  // Protected static final classes
  // ------------------------------


private static class NoteTextField
  extends    JTextField
  implements PrintParameterMarkerToolBarPanel.NoteTextComponent {


  protected NoteTextField() {

    super(16);
    // The width of 16 columns is capped at 150 pixels; columns is set to 0 so the fixed preferred
    // size is used instead of one computed from the columns.
    limitFieldWidth(this, 150);
  }

  /** Limits NoteField display width to a given amount.
   *  <br>If the current preferred width exceeds the given amount,
   *  then the number of columns is cleared (set to 0),
   *  and the preferred width is set to the given amount.
   *
   * @param  LIMITED_WIDTH  The maximum width of this text field.
   */

  protected static void limitFieldWidth (
      JTextField txtField,
      final int  LIMITED_WIDTH)
  {
    // Changes this Dimension and hands it back through setPreferredSize; the field is changed only
    // when its preferred width exceeds the limit.
    final Dimension PREF_SIZE = txtField.getPreferredSize();

    if (PREF_SIZE.width > LIMITED_WIDTH)
        {
        txtField.setColumns(0);
        PREF_SIZE.width = LIMITED_WIDTH;
        txtField.setPreferredSize(PREF_SIZE);
        }
  }
}


private class UpdateNoteTextField
extends    AbstractUpdateTextField
implements PrintParameterMarkerToolBarPanel.NoteTextComponent {


  private final AbstractPageNotesPanel panel =
                    AbstractPageNotesPanel.this;


  private UpdateNoteTextField() {

    super(16);
    // Same 16-column, 150-pixel cap as NoteTextField, so both field kinds lay out alike.
    NoteTextField.limitFieldWidth(this, 150);
  }

  /** Updates the print options when the field contents are updated. */

  protected void updated() {

    // Runs on every content update, since this class is used only when updates are immediate.
    panel.updatePrintOptions();
  }
}


/** Protected font selection observer class implements the
  * font selection observer interface to respond
  * to a newly selected font.
  *
  */

private class FontSelectionObserver
  implements AbstractFontSelectionPanel.SelectionObserver {


  private final AbstractPageNotesPanel panel =
                    AbstractPageNotesPanel.this;


  public void selectedFont (Font font) {

    panel.updatePrintOptions();
  }

} // End protected FontSelectionObserver class


  /** Protected selected font color action listener implements
      the action listener interface to respond to newly selected
      font color in the color selection panel. Newly selected color
      is sent to font selection panel.
    */

private class SelectedFontColorActionListener
  implements ActionListener {

  private final AbstractPageNotesPanel panel =
                    AbstractPageNotesPanel.this;

  public void actionPerformed (ActionEvent event) {

    Color fontColor = null;

    // Forwards the color to the preview; the cast assumes the preview variant, which is true
    // because this listener is added only when the preview is enabled.
    fontColor = panel.getColorSelectionPanel().getSelectedColor();

    ( (PreviewFontSelectionPanel)panel.getFontSelectionPanel()
        ).setPreviewFontColor(fontColor);
  }

} // End protected SelectedFontColorActionListener class



  // Protected constants
  // -------------------

  /**
   * Default spinner size.
   */

  protected static final Dimension SPINNER_SIZE = new Dimension (50, 25);

  /**
   * Positions in the note field array and in PageNotesSyntax's value array: 0 left, 1 center, 2
   * right.
   */
  protected static final int LEFT_INDEX    = 0;
  protected static final int CENTER_INDEX  = 1;
  protected static final int RIGHT_INDEX   = 2;



  // Private variables
  // -----------------

  /** Indicates whether the print options preview component
      is updated immediately when a new value is selected. */

  protected final boolean UPDATED_IMMEDIATELY;

  /** Provides access to print source, target,
      and print options preview information. */

  private PrintInfoHolder printInfoHolder = null;

  /** List of fields which contain left, centered, and right marginal note
      information. */

  private JTextField   [] noteFieldList = null;

  /** Panel used to select text color. */

  private ColorSelectionPopupPanel colorSelectionPanel  = null;

  /** Panel used to select text font. */

  private AbstractFontSelectionPanel   fontSelectionPanel   = null;



  // Constructors
  // ------------

/**
 * Specialized page notes controller panel permits application-specific
 * controls over the printed document marginal notes.
 *
 * @param TITLE_TEXT Panel title text
 *
 * @param UPDATED_IMMEDIATELY true if this panel is configured to support
 *                            auto-updating of the newly selected parameter
 *                            contents
 */

public AbstractPageNotesPanel (final String  TITLE_TEXT,
                               final boolean UPDATED_IMMEDIATELY) {

  super(TITLE_TEXT);

  this.UPDATED_IMMEDIATELY = UPDATED_IMMEDIATELY;
}


  // Public methods
  // --------------

  // Implementation of HeaderFooterInputController interface

/** Inserts an input focus listener within the controller panel component
  * which tracks the current input focus owner.
  */

public void addInputFocusListener (PrintParameterMarkerToolBarPanel tbPanel) {

  JTextField    [] fields   = null;
  FocusListener    listener = tbPanel.getNoteComponentFocusListener();

  // Null until createContentPanel has built the fields, so calling this earlier throws.
  fields = getNoteFieldList();
  for (int i = 0; i < fields.length; i++) {
    fields[i].addFocusListener(listener);
  }
}



  // Public notepage-specific methods
  // --------------------------------

public static Font getDefaultNoteFont() {

  return PageNotesSyntax.getDefaultNoteFont();
}


/**
  * Calls {@link AbstractFontSelectionPanel#setFontOptionsLayout}.
*/

public void setFontOptionsLayout (LayoutManager layout) {

  getFontSelectionPanel().setFontOptionsLayout(layout);
}


  // Protected notepage-specific methods
  // -----------------------------------

/**
  * Returns a reference to the notepage printing format
  * option editor panel container layout. Color selection controls
  * as well as font selection controls are contained in the panel.
  */

protected JPanel createContentPanel (Locale  locale,
                                     boolean isPopup,
                                     boolean includesPreviewPanel)
{

  JPanel  notepageOptionsPanel = null;
  JPanel  noteFieldsPanel      = null;

  AbstractFontSelectionPanel notepageFontPanel = null;

  String title = null;

  // Undecorated background

  notepageOptionsPanel = new JPanel(new BorderLayout (7, 7));

  // Font option selection panel

  title = ( (locale == null)
          ? "Font"
          : ResourceAdministrator.getLocalizedString("font")
          );

  // Also assigns fontSelectionPanel and colorSelectionPanel as a side effect, so their getters
  // return null until this has run.
  notepageFontPanel =
    createFontSelectionPanel (
        locale,
        title,
        getDefaultNoteFont(),
        UPDATED_IMMEDIATELY,
        isPopup,
        includesPreviewPanel );

  // Note row panels

  noteFieldsPanel = createNoteFieldsPanel(locale);

  // Form layout with note fields at top, font option panel occupying center

  notepageOptionsPanel.add (noteFieldsPanel, BorderLayout.NORTH);
  // Note fields go at the top and the font panel fills the remaining space.
  notepageOptionsPanel.add (notepageFontPanel, BorderLayout.CENTER);

  return notepageOptionsPanel;
}


/**
 * Returns the color selection panel within the font option selection panel.
*/

protected ColorSelectionPopupPanel getColorSelectionPanel() {

    return colorSelectionPanel;
}


/**
 * Returns the font selection panel of this page notes panel.
*/

protected AbstractFontSelectionPanel getFontSelectionPanel() {

    return fontSelectionPanel;
}


/**
 * Returns the current input note list into a single array,
 * with 0 = left note, 1 = center note, 2 = right note.
*/

protected String[] getInputNotesArray() {

    JTextField [] noteFields = getNoteFieldList();

    // Always three entries in left, center, right order; the note fields must exist first.
    return new String [] {
        noteFields[LEFT_INDEX].getText(),
        noteFields[CENTER_INDEX].getText(),
        noteFields[RIGHT_INDEX].getText()};
}


/**
 * Returns the note field list
 * associated with this panel.
*/

protected JTextField [] getNoteFieldList() {

    return noteFieldList;
}


/** Returns the print info holder assigned to this panel.
  */

protected PrintInfoHolder getPrintInfoHolder() {

  return printInfoHolder;
}

  /** Initialize the contents of this page note
      controller panel with the given note information. */

protected void initializeControls (PageNotesSyntax asp)
{
  JTextField    []  noteFieldList = null;

  if (asp != null)
    {
    noteFieldList = getNoteFieldList();

     // Re-map the order of the notes from attributeSet to marginal locality
    noteFieldList[0].setText(asp.getArrayElementValue(LEFT_INDEX));
    // Index constants match array positions one to one, so the order of the values is kept.
    noteFieldList[1].setText(asp.getArrayElementValue(CENTER_INDEX));
    noteFieldList[2].setText(asp.getArrayElementValue(RIGHT_INDEX));

    //  Set the color and font panel controls
    getColorSelectionPanel().selectColor(asp.getNotesColor(), true);
    // Selects the color before the font; with the preview enabled, the color listener may update
    // the preview color.
    getFontSelectionPanel().selectFont(asp.getNotesFont());
    }
}


  // Configuration

/* Assigns the print info holder of this panel.
 */

protected void setPrintInfoHolder (PrintInfoHolder holder) {

  printInfoHolder = holder;
}


  // Private notepage-specific helper methods
  // ----------------------------------------

/** Creates the foreground color popup panel used to select
  * the note text color.
  */

private ColorSelectionPopupPanel createColorPopupPanel (
    boolean addActionListener,
    boolean previewEnabled)
{

  // Each call replaces the stored panel, so only the most recent color panel is returned by
  // getColorSelectionPanel.
  colorSelectionPanel = AbstractColorPopupPanel.createForegroundColorPopupPanel();

  if (previewEnabled)
  {
    // Preview listener is added before the update listener, so when both are present the preview
    // color is set before the print options update, assuming listeners run in the order added.
    colorSelectionPanel.addActionListener(
        new SelectedFontColorActionListener());
  }

  // Receives the immediateUpdate flag from createColorRow, so color changes update print options
  // only in immediate mode.
  if (addActionListener)
  {
    colorSelectionPanel.addActionListener(
        new AbstractPrintOptionsControllerPanel.ImmediateUpdateActionListener());
  }

  return colorSelectionPanel;
}


private JPanel createColorRow (
    Locale  locale,
    boolean addActionListener,
    boolean previewEnabled)
{
  JPanel  panel = null;
  String  text  = null;

  panel = new JPanel (new FlowLayout (FlowLayout.CENTER, 4, 0));
  text  = (
    (locale == null)
    ? "Color:"
    : ResourceAdministrator.getLocalizedString("color") + ':');

  panel.add(new JLabel (text));

  panel.add(
    createColorPopupPanel(addActionListener, previewEnabled));

  return panel;
}


private AbstractFontSelectionPanel createFontSelectionPanel (
   Locale  locale,
   String  titleText,
   Font    font,
   boolean immediateUpdate,
   boolean isPopup,
   boolean previewEnabled)
{
  AbstractFontSelectionPanel.SelectionObserver selectObserver = null;
  JPanel controlPanel = null;
  AbstractFontSelectionPanel.OptionsHolder     options = null;

  // These values are passed unexplained to the font panel's OptionsHolder along with the two
  // flags.
  int     colorRowIndex     = 6;
  int     averageCharWidth  = 64;
  int     colorRowAlignment = 1;

  if (immediateUpdate)
    {
    // Without immediate updates the observer stays null and font changes do not update print
    // options.
    selectObserver = new FontSelectionObserver();
    }

  options = new AbstractFontSelectionPanel.OptionsHolder (
       false,
       true,
       colorRowIndex,
       averageCharWidth,
       colorRowAlignment);

  if (previewEnabled)
      {
      // The preview is given a height of 28 in a popup and 58 otherwise.
      final int MIN_HEIGHT = (isPopup ? 28 : 58);

      fontSelectionPanel = new PreviewFontSelectionPanel (
        locale, titleText, font, selectObserver, false, options, isPopup);

      ((PreviewFontSelectionPanel)fontSelectionPanel).
          setPreviewPanelPreferredHeight(MIN_HEIGHT);
      }
  else
      {
      fontSelectionPanel = new BasicFontSelectionPanel (
        locale, titleText, font, selectObserver, false, options, isPopup);
      }

  // Append the color row to the font options

  controlPanel = createColorRow (locale, immediateUpdate, previewEnabled);
  // Color row must be created after fontSelectionPanel is assigned; its listener casts that panel
  // when a color is chosen.
  fontSelectionPanel.addFontOptionsControl(controlPanel);

  return fontSelectionPanel;
}


/** Creates the panel containing the left, center and right note fields
  * of the printed pages.
  */

private JPanel createNoteFieldsPanel (Locale locale)
{

  JPanel        fieldsPanel     = null;
  JTextField  [] fields = createNoteFields();

  String leftText   = null;
  String centerText = null;
  String rightText  = null;

  final int GAP = 7;

  // One row of three columns with 7-pixel horizontal gaps, in left, center, right order.
  fieldsPanel = new JPanel (new GridLayout (1, 3, GAP, 0));

  leftText   = (
      (locale == null)
      ? "Left"
      : ResourceAdministrator.getLocalizedString("marginLeft"));

  centerText = (
      (locale == null)
      ? "Center"
      : ResourceAdministrator.getLocalizedString("center"));

  rightText  = (
      (locale == null)
      ? "Right"
      : ResourceAdministrator.getLocalizedString("marginRight"));

  fieldsPanel.add (
      PrintComponentFactory.buildTopLabeledComponentPanel (
          leftText, fields[LEFT_INDEX], false));

  fieldsPanel.add (
      PrintComponentFactory.buildTopLabeledComponentPanel (
          centerText, fields[CENTER_INDEX], false));

  fieldsPanel.add (
      PrintComponentFactory.buildTopLabeledComponentPanel (
          rightText, fields[RIGHT_INDEX], false));

  return fieldsPanel;
}


private JTextField[] createNoteFields() {

  // Immediate mode uses fields that update print options when their contents change; otherwise
  // they are plain fields with the same width.
  if (UPDATED_IMMEDIATELY)
    {
    noteFieldList = new JTextField [] {
        new UpdateNoteTextField(),
        new UpdateNoteTextField(),
        new UpdateNoteTextField()};
    }
  else
    {
    noteFieldList = new JTextField [] {
        new NoteTextField(),
        new NoteTextField(),
        new NoteTextField()};
    }
  return noteFieldList;
}

}  // End of AbstractPageNotesPanel class
