package priritec.gui.component.font;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import priritec.gui.component.spinner.NumericSpinner;
import priritec.gui.component.spinner.UneditableSpinner;
import priritec.gui.layout.ColLayout;
import priritec.system.manage.BasicLocalizationManager;

/**
 * This class can be used as a base class for font selection panels.
 */
public abstract class AbstractFontSelectionPanel extends JPanel implements ActionListener, ChangeListener {
 /**
  * Stores options about how to compose a font selection panel.
  */
 public static class OptionsHolder {
  /**
   * Whether to include all font names in the combo box or only fonts that can
   * display a reasonable large character set. The default is to only include
   * fonts than can display the letter A.
   */
  public boolean includeMissingGlyphFonts = false;
  /**
   * Whether to allow the user to enter custom values into the spinner. The
   * default is to allow this.
   */
  public boolean editableSizeSpinner = true;
  /**
   * The minimum font size. The default is 8.
   */
  public int minFontSize = 8;
  /**
   * The maximum font size. The default is 99.
   */
  public int maxFontSize = 99;
  /**
   * The minumum font size increment. The default is 1.
   */
  public int fontSizeIncrement = 1;

  /**
   * Creates an object that has all options set to their defaults.
   */
  public OptionsHolder () {
   super ();
  }
  /**
   * Creates an object.
   * 
   * @param includeMissingGlyphFonts to include all font names in the combo box or only fonts that can
   *  display a reasonable large character set
   */
  public OptionsHolder (boolean includeMissingGlyphFonts) {
   super ();
   this.includeMissingGlyphFonts = includeMissingGlyphFonts;
  }
  /**
   * Creates an object.
   * 
   * @param includeMissingGlyphFonts to include all font names in the combo box or only fonts that can
   *  display a reasonable large character set
   * @param editableSizeSpinner whether to allow the user to enter custom values into the spinner
   * @param minFontSize the minimum font size
   * @param maxFontSize the maximum font size
   * @param fontSizeIncrement the minumum font size increment
   */
  public OptionsHolder (boolean includeMissingGlyphFonts, boolean editableSizeSpinner, int minFontSize, int maxFontSize, int fontSizeIncrement) {
   super ();
   this.includeMissingGlyphFonts = includeMissingGlyphFonts;
   this.editableSizeSpinner = editableSizeSpinner;
   this.minFontSize = minFontSize;
   this.maxFontSize = maxFontSize;
   this.fontSizeIncrement = fontSizeIncrement;
  }
 }
 
 /**
  * An interface for objects that want to be notified when the selected font
  * changes.
  */
 public static interface SelectionObserver {
  /**
   * Called when a selection has been made. The font may be (partially or
   * totally) different from the current selection.
   * 
   * @param font the selected font
   * @see priritec.gui.component.font.AbstractFontSelectionPanel#getSelectedFont
   */
  public abstract void selectedFont (Font font);
 }
 /**
  * Reference to an object that currently interested
  * in selection.
  */
 private SelectionObserver selectionObserver = null;
 /**
  * Combo box of all font names.
  */
 private JComboBox fontNameComboBox = null;
 /**
  * Checkbox for bold.
  */
 private JCheckBox boldCheckBox = null;
 /**
  * Checkbox for italic.
  */
 private JCheckBox italicCheckBox = null;
 /**
  * Spinner for the font size.
  */
 private JSpinner fontSizeSpinner = null;
 /**
  * Panel that holds all font options.
  */
 private JPanel fontOptionsPanel = null;
 
 /**
  * Called when the user selects a font name.
  * 
  * @see javax.swing.JComboBox#addActionListener
  */
 public void actionPerformed (ActionEvent event) {
  // The name combo box and both style check boxes all report here, so any of them recomputes the
  // font and informs the observer.
  handleFontChange (true);
 }
 /**
  * Adds a component to this panel. The component will be appended to
  * the list of options.
  * 
  * @param c the component to add
  */
 public void addFontOptionsControl (JComponent c) {
  addFontOptionsControl (c, false);
 }
 /**
  * Adds a component to this panel. The component will be appended to
  * the list of options.
  * 
  * @param c the component to add
  * @param direct whether to add the component directly (rather then to
  *  the panel containing the custom options panel)
  */
 public void addFontOptionsControl (JComponent c, boolean direct) {
  // This requires createFontOptionsPanel to have run first; before that the options panel is null.
  // Component 0 is the panel holding the size and style controls, so a non-direct control joins
  // that row, and a direct one is added to the outer panel after it.
  JPanel optionsPanel = getFontOptionsPanel ();
  JPanel customPanel = null;

  if (direct) {
   customPanel = optionsPanel;
  } else {
   customPanel = (JPanel)optionsPanel.getComponent (0);
  }
  customPanel.add (c);
 }
 /**
  * Returns a list of all font names.
  * 
  * @param includeMissingGlyphFonts whether to include all font names or only those that can display at least one
  *  reasonably large character
  * @return an array containing all font names
  */
 public static String[] getFontNames (boolean includeMissingGlyphFonts) {
  // Both getFontNames overloads filter the same way and differ only in the locale used for family
  // names.
  String[] defaultNames = GraphicsEnvironment.getLocalGraphicsEnvironment ().getAvailableFontFamilyNames ();
  String[] fontNames = null;
  
  if (includeMissingGlyphFonts) {
   fontNames = defaultNames;
  } else {
   Vector names = new Vector (defaultNames.length);
   // keep only fonts that can display the letter A
   for (int i = 0; i < defaultNames.length; i++) {
    // The font is only probed for the glyph and never displayed, so size 0 is enough. A family
    // that lacks 'A' is dropped.
    if (new Font (defaultNames[i], Font.PLAIN, 0).canDisplay ('A')) {
     names.add (defaultNames[i]);
    }
   }
   fontNames = (String[])names.toArray (new String[0]);
  }
  return (fontNames);
 }
 /**
  * Returns a list of all font names.
  * 
  * @param locale the locale that shall be used
  * @param includeMissingGlyphFonts whether to include all font names or only those that can display at least one
  *  reasonably large character
  * @return an array containing all font names
  */
 public static String[] getFontNames (Locale locale, boolean includeMissingGlyphFonts) {
  String[] defaultNames = GraphicsEnvironment.getLocalGraphicsEnvironment ().getAvailableFontFamilyNames (locale);
  String[] fontNames = null;
  
  if (includeMissingGlyphFonts) {
   fontNames = defaultNames;
  } else {
   Vector names = new Vector (defaultNames.length);
   // keep only fonts that can display the letter A
   for (int i = 0; i < defaultNames.length; i++) {
    if (new Font (defaultNames[i], Font.PLAIN, 0).canDisplay ('A')) {
     names.add (defaultNames[i]);
    }
   }
   fontNames = (String[])names.toArray (new String[0]);
  }
  return (fontNames);
 }
 /**
  * Returns the currently selected font.
  *
  * @return the selected font
  */
 public abstract Font getSelectedFont ();
 /**
  * Adds all available font names to the specified combo box.
  *
  * @param combo the combo box that shall be loaded
  * @param includeMissingGlyphFonts whether to include all font names or only those that can display at least one
  *  reasonably large character
  */
 public static void loadFontNames (JComboBox combo, boolean includeMissingGlyphFonts) {
  // Items are appended. Existing items are kept, and calling this twice lists each name twice.
  loadFontNames (combo, GraphicsEnvironment.getLocalGraphicsEnvironment ().getAvailableFontFamilyNames (), includeMissingGlyphFonts);
 }
 /**
  * Adds all available font names to the specified combo box.
  *
  * @param combo the combo box that shall be loaded
  * @param locale the locale that shall be used
  * @param includeMissingGlyphFonts whether to include all font names or only those that can display at least one
  *  reasonably large character
  */
 public static void loadFontNames (JComboBox combo, Locale locale, boolean includeMissingGlyphFonts) {
  loadFontNames (combo, GraphicsEnvironment.getLocalGraphicsEnvironment ().getAvailableFontFamilyNames (locale), includeMissingGlyphFonts);
 }
 /**
  * Adds the specified font names to the specified combo box.
  *
  * @param combo the combo box that shall be loaded
  * @param fontNames the font names that shall be used
  * @param includeMissingGlyphFonts whether to include all font names or only those that can display at least one
  *  reasonably large character
  */
 public static void loadFontNames (JComboBox combo, String[] fontNames, boolean includeMissingGlyphFonts) {
  // Names are added in array order, without removing duplicates.
  if (includeMissingGlyphFonts) {
   for (int i = 0; i < fontNames.length; i++) {
    combo.addItem (fontNames[i]);
   }
  } else {
   // only add fonts that can display the letter A
   for (int i = 0; i < fontNames.length; i++) {
    if (new Font (fontNames[i], Font.PLAIN, 0).canDisplay ('A')) {
     combo.addItem (fontNames[i]);
    }
   }
  }
 }
 /**
  * Selects a font. If the font has a font size that is larger than the
  * maximum allowed font size, the maximum value will be selected. If
  * the font has a font size that is smaller than the minimum allowed font
  * size, the minimum value will be selected.
  * 
  * @param font the font that shall be selected
  * @return returns whether the font with the specified name was found
  */
 public abstract boolean selectFont (Font font);
 /**
  * Sets the layout manager that shall be used for the "custom options"
  * panel where the controls are placed that were added using
  * {@link #addFontOptionsControl priritec.gui.component.font.AbstractFontSelectionPanel.addFontOptionsControl}.
  * The layout manager will be set for a panel that is part of the button
  * panel returned by {@link #getFontOptionsPanel priritec.gui.component.font.AbstractFontSelectionPanel.getFontOptionsPanel}.
  * <code>setLayout (manager)</code> may only be used before anything got added to the option panel.
  * 
  * @param manager the manager that shall be used
  */
 public void setFontOptionsLayout (LayoutManager manager) {
  // This requires createFontOptionsPanel to have run. The panel at index 0 already contains the
  // size and style controls, so the new layout manager arranges them too.
  JPanel optionsPanel = getFontOptionsPanel ();
  JPanel customPanel = (JPanel)optionsPanel.getComponent (0);

  customPanel.setLayout (manager);
 }
 /**
  * Called when the font size changes.
  * 
  * @param event the event that indicates a state change
  */
 public void stateChanged (ChangeEvent event) {
  // Called by the size spinner's change listener.
  handleFontChange (true);
 }
 /**
  * Creates the checkbox that is used for selecting a bold font.
  * <br><br>
  * This method is here so that subclasses can put the check boxes
  * where they want them and don't have to rebuild the whole
  * gui to modify the position of a component.
  * 
  * @param locale the locale for which the name shall be created
  * @return the bold check box
  */
 protected JCheckBox createBoldCheckBox (Locale locale) {
  String label = null;

  // Only whether locale is null matters. Null gives the fixed English label; otherwise the
  // localized string is looked up without passing the locale.
  if (locale == null) {
   label = "Bold";
  } else {
   label = BasicLocalizationManager.getLocalizedString ("bold");
  }
  // Each call replaces the stored check box, so getBoldCheckBox returns the most recently created
  // one.
  boldCheckBox = new JCheckBox (label);
  boldCheckBox.addActionListener (this);
  return (boldCheckBox);
 }
 /**
  * Creates a panel containing the font name combo box.
  * This method is here so that subclasses can put the
  * control where they want it and don't have to rebuild the
  * whole gui to modify the position of a component.
  * 
  * @param locale the locale that shall be used to build the label
  * @param includeMissingGlyphFonts whether to include all font names or only those that can display at least one
  *  reasonably large character
  * @see priritec.gui.component.font.AbstractFontSelectionPanel#addFontOptionsControl
  */
 protected JPanel createFontListPanel (Locale locale, boolean includeMissingGlyphFonts) {
  JComboBox nameCombo = null;
  JPanel panel = null;
  JLabel label = null;
  String text = null;

  nameCombo = createFontNameComboBox (locale, includeMissingGlyphFonts);
  panel = new JPanel (new FlowLayout (FlowLayout.CENTER, 5, 0));
  if (locale == null) {
   text = "Name:";
  } else {
   text = BasicLocalizationManager.getLocalizedString ("name") + ":";
  }
  label = new JLabel (text);
  panel.add (label);
  panel.add (nameCombo);
  // This links the label to the combo box for focus and accessibility.
  label.setLabelFor (nameCombo);
  return (panel);
 }
 /**
  * Creates the combo box that is used for selecting a font name.
  * This method is here so that subclasses can put the combo box
  * where they want it and don't have to rebuild the whole gui to
  * modify the position of a component.
  * 
  * @param locale the locale that shall be used to build the label
  * @param includeMissingGlyphFonts whether to include all font names or only those that can display at least one
  *  reasonably large character
  * @return the font combo box
  */
 protected JComboBox createFontNameComboBox (Locale locale, boolean includeMissingGlyphFonts) {
  // The combo box is loaded before the listener is attached. Adding the first item selects it and
  // fires an action event, which would otherwise call handleFontChange before the other controls
  // exist. With no matching fonts the combo box stays empty and has no selection.
  fontNameComboBox = new JComboBox ();
  loadFontNames (fontNameComboBox, locale, includeMissingGlyphFonts);
  fontNameComboBox.addActionListener (this);
  return (fontNameComboBox);
 }
 /**
  * Builds a panel containing all the user interface elements for a font
  * selection: font name, font size, bold/italic checkboxes, etc.
  * This method is here so that subclasses can put the control where they
  * want it and don't have to rebuild the whole gui to modify the position
  * of a component.
  * <br><br>
  * This method also allows to configure which font options the user can
  * change.
  * 
  * @param locale the locale that shall be used to build the labels
  * @param manager the layout manager that shall be used
  * @param selectSize whether to let the user choose the size
  * @param selectStyle whether to let the user choose the style (bold/italic)
  * @param options information about how to compose the pan
  * @return the font options panel
  */
 protected JPanel createFontOptionsPanel (Locale locale, LayoutManager manager, boolean selectSize, boolean selectStyle, OptionsHolder options) {
  JPanel panel = null;
  
  // The caller's layout applies to this inner panel. It must be the first component of
  // fontOptionsPanel, because addFontOptionsControl and setFontOptionsLayout fetch component 0.
  panel = new JPanel (manager);
  fontOptionsPanel = new JPanel (new ColLayout (0, 0, 0));
  // If selectSize is false no spinner is created, and getFontSizeSpinner returns null. The same
  // holds for the check boxes when selectStyle is false.
  if (selectSize) {
   panel.add (createFontSizePanel (locale, options));
  }
  if (selectStyle) {
   panel.add (createBoldCheckBox (locale));
   panel.add (createItalicCheckBox (locale));
  }
  fontOptionsPanel.add (panel);
  return (fontOptionsPanel);
 }
 /**
  * Builds a panel containing the font size spinner and a label.
  * This method is here so that subclasses can put the control
  * where they want it and don't have to rebuild the whole
  * gui to modify the position of a component.
  * 
  * @param locale the locale that shall be used to build the label
  * @param options information about how to compose the panel
  * @see priritec.gui.component.font.AbstractFontSelectionPanel#addFontOptionsControl
  */
 protected JPanel createFontSizePanel (Locale locale, OptionsHolder options) {
  JSpinner sizeSpinner = null;
  JPanel panel = null;
  JLabel label = null;
  String text = null;

  // The preferred spinner size is 50x25.
  sizeSpinner = createFontSizeSpinner (options, new Dimension (50, 25));
  panel = new JPanel (new FlowLayout (FlowLayout.LEFT, 3, 0));
  if (locale == null) {
   text = "Size:";
  } else {
   text = BasicLocalizationManager.getLocalizedString ("size") + ":";
  }
  label = new JLabel (text);
  panel.add (label);
  panel.add (sizeSpinner);
  // This cast assumes the spinner's editor is a JSpinner.DefaultEditor. The label is tied to the
  // editor's text field, which receives focus.
  label.setLabelFor (((JSpinner.DefaultEditor)sizeSpinner.getEditor ()).getTextField ());
  return (panel);
 }
 /**
  * Creates the spinner that is used for selecting the font size.
  * This method is here so that subclasses can put the spinner
  * where they want it and don't have to rebuild the whole gui
  * to modify the position of a component.
  * 
  * @param options information about how to compose the panel
  * @param size the custom size of the spinner (width, height
  * @return the font size spinner
  */
 protected JSpinner createFontSizeSpinner (OptionsHolder options, Dimension size) {
  // The spinner starts at the minimum size, so the initial value is always in range when
  // minFontSize <= maxFontSize. If minFontSize > maxFontSize, SpinnerNumberModel throws
  // IllegalArgumentException.
  return (createFontSizeSpinner (options.minFontSize, options.minFontSize, options.maxFontSize, options.fontSizeIncrement, size, options.editableSizeSpinner));
 }
 /**
  * Creates the spinner that is used for selecting the font size.
  * This method is here so that subclasses can put the spinner
  * where they want it and don't have to rebuild the whole gui
  * to modify the position of a component.
  * 
  * @param value the initial value of the spinner
  * @param min the minimum selectable size (inclusive)
  * @param max the maximum selectable size (inclusive)
  * @param increment the size increment (should be 1)
  * @param size the custom size of the spinner (width, height
  * @param editable whether the user can edit the spinner value
  * @return the font size spinner
  */
 protected JSpinner createFontSizeSpinner (int value, int min, int max, int increment, Dimension size, boolean editable) {
  // When editable, losing focus also calls handleFontChange(true). The observer may then be told
  // again about a font that has not changed.
  if (editable) {
   fontSizeSpinner = new NumericSpinner (value, min, max, increment);
   // also apply the font change when the spinner loses the focus
   ((JSpinner)fontSizeSpinner).addFocusListener (new FocusAdapter () {
    public void focusLost (FocusEvent event) {
     handleFontChange (true);
    }
   });
  } else {
   fontSizeSpinner = new UneditableSpinner (new SpinnerNumberModel (value, min, max, increment));
  }
  if (size != null) {
   fontSizeSpinner.setPreferredSize (size);
  }
  // The change listener is attached after the initial value is set, so construction fires no size
  // change.
  fontSizeSpinner.addChangeListener (this);
  return (fontSizeSpinner);
 }
 /**
  * Creates the checkbox that is used for selecting an italic font.
  * This method is here so that subclasses can put the check boxes
  * where they want them and don't have to rebuild the whole
  * gui to modify the position of a component.
  * 
  * @param locale the locale for which the name shall be created
  * @return the italic check box
  */
 protected JCheckBox createItalicCheckBox (Locale locale) {
  String label = null;

  if (locale == null) {
   label = "Italic";
  } else {
   label = BasicLocalizationManager.getLocalizedString ("italic");
  }
  italicCheckBox = new JCheckBox (label);
  italicCheckBox.addActionListener (this);
  return (italicCheckBox);
 }
 /**
  * Returns the check box for bold selection.
  * 
  * @return the check box
  */
 protected JCheckBox getBoldCheckBox () {
  return (boldCheckBox);
 }
 /**
  * Returns the combo box that contains the font names.
  * 
  * @return the combo box
  */
 protected JComboBox getFontNameComboBox () {
  return (fontNameComboBox);
 }
 /**
  * Returns the spinner for the font size.
  * 
  * @return the spinner for the font size
  */
 protected JSpinner getFontSizeSpinner () {
  return (fontSizeSpinner);
 }
 /**
  * Returns the check box for italic selection.
  * 
  * @return the check box
  */
 protected JCheckBox getItalicCheckBox () {
  return (italicCheckBox);
 }
 /**
  * Returns a font size that is within the valid range. This method is needed
  * when the font size of an existing font is needed.
  * 
  * @param size the size that shall be restricted
  * @return the resticted font size
  */
 protected int getRestrictedFontSize (int size) {
  // This requires a SpinnerNumberModel with Integer bounds. With bounds 8 and 99, a size of 5
  // becomes 8, 120 becomes 99, and 12 stays 12.
  SpinnerNumberModel model = (SpinnerNumberModel)getFontSizeSpinner ().getModel ();
  Integer minimum = (Integer)model.getMinimum ();
  Integer maximum = (Integer)model.getMaximum ();
  int restrictedSize = size;

  if (size < minimum.intValue ()) {
   restrictedSize = minimum.intValue ();
  } else if (maximum != null) {
   // otherwise we may get a NullPointerException
   if (size > maximum.intValue ()) {
    restrictedSize = maximum.intValue ();
   }
  }
  return (restrictedSize);
 }
 /**
  * Returns the object that is currently interested in notification
  * about the selected font.
  * 
  * @return the selection observer
  */
 protected SelectionObserver getSelectionObserver () {
  return (selectionObserver);
 }
 /**
  * Handles font changes. This method also informs the current selection observer
  * when <code>informObserver</code> is <code>true</code>.
  * 
  * @param informObserver whether to inform the current selection oberser
  * @see priritec.gui.component.font.AbstractFontSelectionPanel#getSelectionObserver
  */
 protected abstract void handleFontChange (boolean informObserver);
 /**
  * Notifies the observer that a font has been selected.
  * 
  * @param font the selected font
  */
 protected void informSelectionObserver (Font font) {
  // Without an observer the notification is silently dropped.
  SelectionObserver observer = getSelectionObserver ();

  if (observer != null) {
   observer.selectedFont (font);
  }
 }
 /**
  * Initializes this panel's state by selecting the specified font.
  * 
  * @param font the initial font that shall be selected
  * @param observer an object interested in receiving information about the selected font
  * @param informObserver whether to inform the observer
  * @see priritec.gui.component.font.AbstractFontSelectionPanel#getSelectionObserver
  */
 protected void initializeState (Font font, SelectionObserver observer, boolean informObserver) {
  // When informObserver is true, the observer is set first. The handleFontChange(true) calls
  // triggered by the control listeners during selectFont then reach it. Otherwise they run before
  // it is set and are not reported.
  if (informObserver) {
   setSelectionObserver (observer);
  }
  if (font != null) {
   // selectFont sets the controls, and their listeners recompute the selected font.
   selectFont (font);
  } else {
   // With no font, the current control state is used: the combo box's first name, the minimum
   // size, and plain style.
   handleFontChange (informObserver);
  }
  // the observer is set in any case once the initial state is established
  setSelectionObserver (observer);
 }
 /**
  * Selects the specified font. If no available font name matches,
  * nothing will be selected.
  * 
  * @param font the font that shall be selected
  * @return returns whether the font with the specified name was found
  */
 protected boolean selectFontName (Font font) {
  JComboBox combo = getFontNameComboBox ();
  String name = font.getFamily ();
  boolean matchFound = false;

  // first check whether there is an exact match
  combo.setSelectedItem (name);
  // This is an identity comparison. If it fails, the prefix search below still finds an equal
  // name, because a name starts with itself.
  if (combo.getSelectedItem () == name) {
   matchFound = true;
  } else {
   int count = combo.getItemCount ();
   // nothing matched; select the first item that starts with that string
   name = name.toUpperCase ();
   for (int i = 0; i < count; i++) {
    String item = combo.getItemAt (i).toString ().toUpperCase ();

    if (item.startsWith (name)) {
     combo.setSelectedIndex (i);
     matchFound = true;
     break;
    }
   }
  }
  // When nothing matches, the non-editable combo box keeps its previous selection.
  return (matchFound);
 }
 /**
  * Sets the object that shall be notified when the font selection
  * changes.
  * 
  * @param observer the observer
  */
 protected void setSelectionObserver (SelectionObserver observer) {
  selectionObserver = observer;
 }
 /**
  * Returns the button panel that was created and filled by
  * this panel's objects.
  * 
  * @return the button panel
  */
 JPanel getFontOptionsPanel () {
  // This is null until createFontOptionsPanel has run.
  return (fontOptionsPanel);
 }
}
