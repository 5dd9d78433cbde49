package jpdf.gui.controller;

import java.util.Locale;

import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageFootNotes;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Enters the notes printed at the bottom of each page (<code>PageFootNotes</code>).
 */
public class PageFootNotesPanel extends AbstractPageNotesPanel {

	/**
	 * Creates a footer notes panel with English texts.
	 *
	 * @param immediateUpdate true to update the print options on every change.
	 */
	public PageFootNotesPanel(boolean immediateUpdate) {
		this(null, immediateUpdate);
	}

	/**
	 * Creates a footer notes panel.
	 *
	 * @param locale          the locale of the texts, or null for English.
	 * @param immediateUpdate true to update the print options on every change.
	 */
	public PageFootNotesPanel(Locale locale, boolean immediateUpdate) {
		super((locale == null) ? "Footer" : ResourceAdministrator.getLocalizedString("footer", "Footer"), immediateUpdate);
		initializeBorderLayoutContents(createContentPanel(locale, true, false), getName());
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		setPrintInfoHolder(holder);
		// The footer is stored under the PageFooterAttribute category, so it is read by that class
		// and cast to PageFootNotes.
		initializeControls((PageFootNotes)holder.getAttributeSet().get(PageFooterAttribute.class));
		initializeUpdatableContainer(holder);
	}

	public boolean updatePrintOptions(PrintInfoHolder holder) {
		// The three notes are joined only to test for emptiness; if any of them has text, all
		// three are stored with the chosen color and font.
		String[] notes = getInputNotesArray();

		// empty notes print no footer
		if ((notes[LEFT_INDEX] + notes[CENTER_INDEX] + notes[RIGHT_INDEX]).length() == 0)
			holder.getAttributeSet().remove(PageFooterAttribute.class);
		else
			holder.getAttributeSet().add(new PageFootNotes(notes[LEFT_INDEX], notes[CENTER_INDEX], notes[RIGHT_INDEX],
					getColorSelectionPanel().getSelectedColor(), getFontSelectionPanel().getSelectedFont()));
		return true;
	}
}
