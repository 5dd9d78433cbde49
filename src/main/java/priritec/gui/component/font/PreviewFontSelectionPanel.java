/*
 * Shows a font chooser whose current font is stored as the font of a sample label in a shaded
 * preview area below the controls. Construction first builds the font list and the options row
 * (bold, italic, size) from an OptionsHolder, then the preview, and only afterwards sets the
 * initial state. When a control changes, handleFontChange builds a "name-STYLE-size" string,
 * decodes it into a Font and applies it to the label, then optionally tells the observer. Because
 * of this, getSelectedFont reads the label's font and no separate field holds the selection.
 */
package priritec.gui.component.font;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import priritec.gui.constant.UserInterfaceConstant;
import priritec.gui.layout.RowLayout;
import priritec.system.manage.BasicLocalizationManager;

public class PreviewFontSelectionPanel extends AbstractFontSelectionPanel {
  /**
   * Set as a side effect of createSampleLabel during initLayout and null until then, so any method
   * that calls getSampleLabel needs the layout to exist first.
   */
  private JLabel sampleLabel = null;

  public PreviewFontSelectionPanel(Font defaultFont) {
    this(null, "Font", defaultFont, null, false, 
      createOptionsHolder(false), false);
  }

  public PreviewFontSelectionPanel(Locale locale, String name,
    Font defaultFont) {
    this(locale, name, defaultFont, null, false, 
    createOptionsHolder(false), false);
  }

  public PreviewFontSelectionPanel(Locale locale, String name,
    Font defaultFont, SelectionObserver observer, boolean callObserver, 
    boolean includeMissingGlyphFonts) {
    this(locale, name, defaultFont, observer, callObserver, 
      createOptionsHolder(includeMissingGlyphFonts), false);
  }

  public PreviewFontSelectionPanel(Locale locale, String name,
    Font defaultFont, SelectionObserver observer, boolean callObserver, 
    OptionsHolder optionsHolder) {
    this(locale, name, defaultFont, observer, callObserver, optionsHolder, 
      false);
  }

  public PreviewFontSelectionPanel(Locale locale, String name,
    Font defaultFont, SelectionObserver observer, boolean callObserver,
    OptionsHolder optionsHolder, boolean useRowLayout) {

    // Layout must come first because it creates the controls and the sample label that state
    // initialization and later font changes read and write.
    this.initLayout(locale, name, optionsHolder, useRowLayout);
    this.initializeState(defaultFont, observer, callObserver);
  }

  public Font getSelectedFont() {
    // The label's font is the only record of the selection, and buildFontFromControls is the only
    // code in this class that sets it.
    return this.getSampleLabel().getFont();
  }

  public boolean selectFont(Font fontToSelect) {
    // The requested size goes through getRestrictedFontSize before it reaches the spinner, so the
    // spinner can end up showing a different size than fontToSelect has.
    int fonSize = this.getRestrictedFontSize(fontToSelect.getSize());

    this.getBoldCheckBox().setSelected(fontToSelect.isBold());
    this.getItalicCheckBox().setSelected(fontToSelect.isItalic());
    this.getFontSizeSpinner().setValue(new Integer(fonSize));

    // Style and size are set before the name, and the returned flag is whatever selectFontName
    // reports for the name.
    return this.selectFontName(fontToSelect);
  }

  public void setPreviewBackgroundColor(Color backColor) {
    // The colour goes to the label's parent, which createPreviewArea makes the bordered outer
    // panel, so the shade fills the whole preview area.
    this.getSampleLabel().getParent().setBackground(backColor);
  }

  public void setPreviewFontColor(Color foreColor) {
    this.getSampleLabel().setForeground(foreColor);
  }

  public void setPreviewPanelPreferredHeight (int height) {
    // The cast holds because createPreviewArea adds the label directly to a JPanel. The width is
    // taken from the options panel, so in effect only the height changes.
    JPanel previewPanel = (JPanel) this.getSampleLabel().getParent();
    int panelWidth = this.getFontOptionsPanel().getPreferredSize().width;

    previewPanel.setPreferredSize(new Dimension(panelWidth, height));
  }

  protected void handleFontChange(boolean observerMayRespond) {
    Font newFont = this.buildFontFromControls();

    // The preview label is updated even when the observer is not told, so changes made in code
    // still refresh the preview.
    if (observerMayRespond) this.informSelectionObserver(newFont);
  }

  private JPanel createSelectionArea (Locale locale, OptionsHolder opt, 
    boolean isRowLayout) {
      JPanel selPanel = null;
      JPanel optionsPanel = null;

    if (isRowLayout) {
      selPanel = new JPanel(new RowLayout(2, 5));
    }
    else {
      selPanel = new JPanel(new BorderLayout());
    }

    // Both layouts get the font list placed with the NORTH constraint and the options panel placed
    // with the SOUTH constraint.
    optionsPanel = this.createFontOptionsPanel(locale, 
      new FlowLayout(), true, true, opt);

    selPanel.add(this.createFontListPanel(locale, 
      opt.includeMissingGlyphFonts), BorderLayout.NORTH);
    selPanel.add(optionsPanel, BorderLayout.SOUTH);

    return selPanel;
  }

  /**
   * The three constructors without an OptionsHolder argument get their holder here, differing only
   * in the missing-glyph flag, with 4 and 128 passed as the minimum and maximum sizes.
   */
  private static OptionsHolder createOptionsHolder (boolean inclMissGlyphFont){
    int minSize = 4;
    int maxSize = 128;
    int initSize = 1;
    OptionsHolder optionsHolder = 
      new OptionsHolder(inclMissGlyphFont, true, minSize, maxSize, initSize);

    return optionsHolder;
  }

  private JLabel createSampleLabel(Locale locale) {
    JLabel sampleLabel = null;
    String sampleString = null;

    // Without a locale the fixed English sample text is used; with one, the text comes from the
    // localization key msg.fontSample.
    if (locale == null) {
      sampleString = "Here's a sample of this font.";
    }
    else {
      sampleString = BasicLocalizationManager
        .getLocalizedString("msg.fontSample");
    }

    sampleLabel = new JLabel(sampleString);
    sampleLabel.setForeground(Color.black);

    this.sampleLabel = sampleLabel;

    return sampleLabel;
  }

  private JPanel createPreviewArea (Locale locale) {
    JPanel outerPanel = new JPanel(new BorderLayout());
    JPanel innerPanel = null;
    CompoundBorder compBorder = null;
    Border emptyBorder = null;

    // Compound border: the shared default border on the outside and a 5-pixel left inset inside
    // it, so the sample text does not touch the frame.
    emptyBorder = BorderFactory.createEmptyBorder(0, 5, 0, 0);
    compBorder = BorderFactory.createCompoundBorder(
      UserInterfaceConstant.DEFAULT_BORDER,emptyBorder);
    // innerPanel is the same object as outerPanel, so the label's parent is the bordered, shaded
    // panel that the preview setters cast and recolour.
    innerPanel = outerPanel;

    // A light grey background stays until setPreviewBackgroundColor replaces it.
    outerPanel.setBackground(new Color(222, 222, 222));
    outerPanel.setBorder(compBorder);

    innerPanel.add(this.createSampleLabel(locale), BorderLayout.CENTER);

    return outerPanel;
  }

  private JLabel getSampleLabel() {
    return this.sampleLabel;
  }

  private void initLayout (Locale curLoc, String name, OptionsHolder opt, 
    boolean isRowLayout) {
    //set the main panel layout manager
    this.setLayout(new BorderLayout());

    //set the panel's border
    if (name != null) {
      // With a null name the panel gets no titled border.
      this.setBorder(BorderFactory.createTitledBorder(name));
    }

    // The selection controls sit NORTH at their preferred height and the preview takes CENTER, so
    // any extra space goes to the preview.
    this.add(this.createSelectionArea(curLoc,opt,isRowLayout),BorderLayout.NORTH);
    this.add(this.createPreviewArea(curLoc), BorderLayout.CENTER);
  }

  private Font buildFontFromControls() {
    StringBuffer fontName = new StringBuffer(40);
    boolean isFontBold = false;
    boolean isFontItalic = false;
    Font newFont = null;

    isFontBold = this.getBoldCheckBox().isSelected();
    isFontItalic = this.getItalicCheckBox().isSelected();

    // Example: "Serif" with bold and italic at size 12 gives "Serif-BOLDITALIC-12", while a plain
    // font gives "Serif-12". Font.decode reads the name, style and point size from this form.
    fontName.append(this.getFontNameComboBox().getSelectedItem().toString() +
      '-');

    if (isFontBold || isFontItalic) {
      if (isFontBold) {
        fontName.append("BOLD");
      }
      if (isFontItalic) {
        fontName.append("ITALIC");
      }
      fontName.append('-');
    }

    fontName.append(this.getFontSizeSpinner().getValue().toString().trim());

    newFont = Font.decode(fontName.toString());
    // Setting the label font both refreshes the preview and records the selection that
    // getSelectedFont returns.
    this.getSampleLabel().setFont(newFont);

    return newFont;
  }
}
