package priritec.gui.component.font;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import priritec.gui.layout.RowLayout;

/**
 * Panel that allows to select an existing font. The font options are
 * created for the locale that was specified in the constructor. The
 * default layout manager is BorderLayout.
 */
public class BasicFontSelectionPanel extends AbstractFontSelectionPanel {
 /**
  * This is only updated by handleFontChange, and it is null until that method first runs.
  */
 private Font selectedFont = null;

 /**
  * Creates a new font selection panel with the title "Font".
  * 
  * @param font the initial font to be selected
  */
 public BasicFontSelectionPanel (Font font) {
  // A null locale gives the fixed English labels. No observer is registered.
  this (null, "Font", font, null, false, new OptionsHolder (), false);
 }
 /**
  * Creates a new font selection panel.
  * 
  * @param locale the locale that shall be used to create the labels
  * @param title the title that shall be used; if <code>null</code>,
  *  no title will be used
  * @param font the initial font to be selected
  */
 public BasicFontSelectionPanel (Locale locale, String title, Font font) {
  this (locale, title, font, null, false, new OptionsHolder (), false);
 }
 /**
  * Creates a new font selection panel.
  * 
  * @param locale the locale that shall be used to create the labels
  * @param title the title that shall be used; if <code>null</code>,
  *  no title will be used
  * @param font the initial font to be selected
  * @param observer an object interested in receiving information about the selected font
  * @param initialSelection whether the observer shall be informed about
  *  the initial selection
  */
 public BasicFontSelectionPanel (Locale locale, String title, Font font, SelectionObserver observer, boolean initialSelection) {
  this (locale, title, font, observer, initialSelection, new OptionsHolder (), false);
 }
 /**
  * Creates a new font selection panel.
  * 
  * @param locale the locale that shall be used to create the labels
  * @param title the title that shall be used; if <code>null</code>,
  *  no title will be used
  * @param font the initial font to be selected
  * @param observer an object interested in receiving information about the selected font
  * @param initialSelection whether the observer shall be informed about
  *  the initial selection
  * @param options information about how to compose the panel such as which
  *  fonts are available
  */
 public BasicFontSelectionPanel (Locale locale, String title, Font font, SelectionObserver observer, boolean initialSelection, OptionsHolder options) {
  this (locale, title, font, observer, initialSelection, options, false);
 }
 /**
  * Creates a new font selection panel.
  * <br><br>
  * The initial font (if not <code>null</code>) will be selected by calling
  * {@link priritec.gui.component.font.BasicFontSelectionPanel#selectFont}.
  * 
  * @param locale the locale that shall be used to create the labels
  * @param title the title that shall be used; if <code>null</code>,
  *  no title will be used
  * @param font the initial font to be selected
  * @param observer an object interested in receiving information about the selected font
  * @param initialSelection whether the observer shall be informed about
  *  the initial selection
  * @param options information about how to compose the panel such as which
  *  fonts are available
  * @param rowOrientation whether the layout shall be row-oriented
  * @see priritec.gui.component.font.BasicFontSelectionPanel#selectFont
  */
 public BasicFontSelectionPanel (Locale locale, String title, Font font, SelectionObserver observer, boolean initialSelection, OptionsHolder options, boolean rowOrientation) {
  // The layout must be built before initializeState, because selecting a font reads and sets the
  // spinner, check boxes and combo box.
  super ();
  initLayout (locale, title, options, rowOrientation);
  initializeState (font, observer, initialSelection);
 }
 /**
  * Returns the font which is currently disiplayed as the selected font.
  *
  * @return the selected font
  */
 public Font getSelectedFont () {
  return (selectedFont);
 }
 /**
  * Selects a font.
  * 
  * @return returns whether the font with the specified name was found
  */
 public boolean selectFont (Font font) {
  // The font must not be null. Its size is clamped to the spinner's range before being set.
  JSpinner spinner = getFontSizeSpinner ();
  int size = getRestrictedFontSize (font.getSize ());

  // If the value changes, the spinner's listener may report a font with the new size but the old
  // name and style, before the remaining controls are set.
  spinner.setValue (new Integer (size));
  // setSelected fires no action event, so the style reaches the selected font only through a later
  // handleFontChange.
  getBoldCheckBox ().setSelected (font.isBold ());
  getItalicCheckBox ().setSelected (font.isItalic ());
  return (selectFontName (font));
 }
 /**
  * Handled font changes. This method gets the currently selected
  * font and also informs the currently interested selection
  * observer when <code>informObserver</code> is <code>true</code>.
  * 
  * @param informObserver whether to inform the observer
  */
 protected void handleFontChange (boolean informObserver) {
  // The selected font is stored even when the observer is not informed.
  Font font = getCurrentFont ();

  setSelectedFont (font);
  if (informObserver) {
   informSelectionObserver (font);
  }
 }
 /**
  * Creates a panel containing all user interface elements:
  * font name, font size, checkboxes, etc. A BorderLayout is used
  * unless <code>rowOrientation</code> is <code>true</code>.
  *  
  * @param locale the locale that shall be used to create the labels
  * @param options information about how to compose the panel
  * @param rowOrientation whether the layout shall be row-oriented
  * @return the layout panel
  */
 private JPanel createLayoutPanel (Locale locale, OptionsHolder options, boolean rowOrientation) {
  JPanel mainPanel = null;
  JPanel optionsPanel = null;
  
  if (rowOrientation) {
   mainPanel = new JPanel (new RowLayout (2, 5));
  } else {
   mainPanel = new JPanel (new BorderLayout ());
  }
  // Size and style controls are always included. The combo box is created afterwards and only
  // fires events once its listener is attached, after loading.
  optionsPanel = createFontOptionsPanel (locale, new FlowLayout (), true, true, options);
  // With a BorderLayout, the name list goes above the size and style controls.
  mainPanel.add (createFontListPanel (locale, options.includeMissingGlyphFonts), BorderLayout.NORTH);
  mainPanel.add (optionsPanel, BorderLayout.SOUTH);
  return (mainPanel);
 }
 /**
  * Returns the currently selected font.
  * 
  * @return the current font
  */
 private Font getCurrentFont () {
  // If the combo box is empty the name is null, and the new Font is named "Default".
  String name = (String)getFontNameComboBox ().getSelectedItem ();
  int style = Font.PLAIN;
  // This cast assumes the spinner holds Integer values.
  int size = ((Integer)getFontSizeSpinner ().getValue ()).intValue ();

  // The style flags combine. With both boxes checked the style is Font.BOLD | Font.ITALIC.
  if (getItalicCheckBox ().isSelected ()) {
   style |= Font.ITALIC;
  }
  if (getBoldCheckBox ().isSelected ()) {
   style |= Font.BOLD;
  }
  return (new Font (name, style, size));
 }
 /**
  * Initializes the layout of this panel.
  *  
  * @param locale the locale that shall be used to create the labels
  * @param title the title that shall be used; if <code>null</code>,
  *  no title will be used
  * @param options information about how to compose the panel
  * @param rowOrientation whether the layout shall be row-oriented
  */
 private void initLayout (Locale locale, String title, OptionsHolder options, boolean rowOrientation) {
  JPanel mainPanel = null;
  
  setLayout (new BorderLayout ());
  if (title != null) {
   setBorder (BorderFactory.createTitledBorder (title));
  }
  mainPanel = createLayoutPanel (locale, options, rowOrientation);
  // The main panel sits in NORTH, so it keeps its preferred height and is not stretched to fill
  // this panel.
  add (mainPanel, BorderLayout.NORTH);
 }
 /**
  * Sets the currently selected font.
  * 
  * @param font the new selection
  */
 private void setSelectedFont (Font font) {
  selectedFont = font;
 }
}
