/*
 * Offers a font-size spinner and a font-name combo box and turns their values into a plain-style
 * Font, which is cached in a field that getSelectedFont returns. Each change rebuilds the font
 * from both controls, stores it and, if allowed, reports it to the observer.
 */
package priritec.gui.component.font;

import java.awt.Font;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import priritec.gui.layout.RowLayout;

public class SimpleFontSelectionPanel extends AbstractFontSelectionPanel {
  private Font selectedFont = null;

  public SimpleFontSelectionPanel(Font defaultFont, SelectionObserver observer) {
    this(defaultFont, observer, false);
  }

  public SimpleFontSelectionPanel(Font defaultFont, SelectionObserver observer,
    boolean callObserver) {
    this.buildControls();

    this.initializeState(defaultFont, observer, callObserver);

    // If state initialization left no font, one is built from the controls' current values so the
    // cache is filled once construction ends.
    if (this.getSelectedFont() == null) {
      this.setSelectedFont(this.createFontFromControls());
    }
  }

  public SimpleFontSelectionPanel(Locale locale, Font defaultFont, 
    SelectionObserver observer,boolean callObserver, 
    boolean includeMissingGlyphFonts) {
    this(defaultFont, observer, callObserver);
  }

  public Font getSelectedFont() {
    return this.selectedFont;
  }

  public boolean selectFont(Font fontToSelect) {
    // The size goes into the spinner unchanged and the style is ignored, since fonts here are
    // always plain. The result is whatever selectFontName reports.
    this.getFontSizeSpinner().setValue(new Integer(fontToSelect.getSize()));
    return this.selectFontName(fontToSelect);
  }

  protected void handleFontChange(boolean observerMayRespond) {
    Font selectedFont = this.createFontFromControls();

    this.setSelectedFont(selectedFont);

    if (observerMayRespond) this.informSelectionObserver(selectedFont);
  }

  private Font createFontFromControls() {
    Object fontName = null;
    int fontSize = 0;

    fontName = this.getFontNameComboBox().getSelectedItem();
    // These casts require the combo box to hold Strings and the spinner to hold Integers.
    fontSize = ((Integer) this.getFontSizeSpinner().getValue()).intValue();

    return new Font(((String) fontName), Font.PLAIN, fontSize);
  }

  private void buildControls() {
    JPanel panel = null;

    panel = new JPanel(new RowLayout(SwingConstants.HORIZONTAL, 1));
    panel.add(new JLabel(" Font Size:"));
    panel.add(this.createFontSizeSpinner(14, 8, 99, 1, null, false));
    // The size row is added before the name row, so it comes first in the panel's layout order.
    this.add(panel);

    panel = new JPanel(new RowLayout(SwingConstants.HORIZONTAL, 1));
    panel.add(new JLabel(" Font Name:"));
    panel.add(this.createFontNameComboBox(null, false));
    this.add(panel);
  }

  private void setSelectedFont(Font selectedFont) {
    this.selectedFont = selectedFont;
  }
}
