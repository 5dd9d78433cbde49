package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

import javax.swing.JComponent;

import jpdf.attribute.ContentFont;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.font.AbstractFontSelectionPanel;
import priritec.gui.component.font.PreviewFontSelectionPanel;

/**
 * Selects the font of the printed content (<code>ContentFont</code>), with a sample preview.
 */
public class ContentFontPanel extends AbstractPrintOptionsControllerPanel {
	private final Font defaultFont;
	private final PreviewFontSelectionPanel fontSelectionPanel;

	/**
	 * Creates a content font panel with English texts.
	 *
	 * @param defaultFont     the font used when the attribute set has none.
	 * @param immediateUpdate true to update the print options on every font change.
	 */
	public ContentFontPanel(Font defaultFont, boolean immediateUpdate) {
		this(null, defaultFont, immediateUpdate);
	}

	/**
	 * Creates a content font panel.
	 *
	 * @param locale          the locale of the texts, or null for English.
	 * @param defaultFont     the font used when the attribute set has none.
	 * @param immediateUpdate true to update the print options on every font change.
	 */
	public ContentFontPanel(Locale locale, Font defaultFont, boolean immediateUpdate) {
		super((locale == null) ? "Font" : ResourceAdministrator.getLocalizedString("font", "Font"));
		// Without immediate update the observer stays null. The font then reaches the attribute
		// set only through updatePrintOptions(holder).
		AbstractFontSelectionPanel.SelectionObserver observer = null;

		this.defaultFont = defaultFont;
		if (immediateUpdate) {
			observer = new AbstractFontSelectionPanel.SelectionObserver() {
				public void selectedFont(Font font) {
					updatePrintOptions();
				}
			};
		}
		fontSelectionPanel = new PreviewFontSelectionPanel(locale, getName(), defaultFont, observer, false, false);
		setLayout(new BorderLayout());
		add(fontSelectionPanel, BorderLayout.CENTER);
	}

	/**
	 * Sets the color of the sample text.
	 */
	public void setFontDisplayColor(Color color) {
		fontSelectionPanel.setPreviewFontColor(color);
	}

	/**
	 * Adds a control to the font options of the panel.
	 */
	public void addFontOptionsControl(JComponent control) {
		fontSelectionPanel.addFontOptionsControl(control);
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		// The default font is shown when the attribute set has no content font.
		fontSelectionPanel.selectFont(ContentFont.getFont(holder.getAttributeSet(), defaultFont));
		initializeUpdatableContainer(holder);
	}

	public boolean updatePrintOptions(PrintInfoHolder holder) {
		// An attribute set keeps one attribute per category, so this replaces any earlier content
		// font.
		holder.getAttributeSet().add(new ContentFont(fontSelectionPanel.getSelectedFont()));
		return true;
	}
}
