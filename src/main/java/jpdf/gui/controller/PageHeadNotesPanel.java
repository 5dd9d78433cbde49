package jpdf.gui.controller;

import java.util.Locale;

import jpdf.attribute.PageHeaderAttribute;
import jpdf.attribute.PageHeadNotes;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Enters the notes printed at the top of each page (<code>PageHeadNotes</code>).
 */
public class PageHeadNotesPanel extends AbstractPageNotesPanel {

	/**
	 * Creates a header notes panel with English texts.
	 *
	 * @param immediateUpdate true to update the print options on every change.
	 */
	public PageHeadNotesPanel(boolean immediateUpdate) {
		this(null, immediateUpdate);
	}

	/**
	 * Creates a header notes panel.
	 *
	 * @param locale          the locale of the texts, or null for English.
	 * @param immediateUpdate true to update the print options on every change.
	 */
	public PageHeadNotesPanel(Locale locale, boolean immediateUpdate) {
		super((locale == null) ? "Header" : ResourceAdministrator.getLocalizedString("header", "Header"), immediateUpdate);
		// The header is stored under the PageHeaderAttribute category, so it is read by that class
		// and cast to PageHeadNotes.
		initializeBorderLayoutContents(createContentPanel(locale, true, false), getName());
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		setPrintInfoHolder(holder);
		initializeControls((PageHeadNotes)holder.getAttributeSet().get(PageHeaderAttribute.class));
		initializeUpdatableContainer(holder);
	}

	public boolean updatePrintOptions(PrintInfoHolder holder) {
		// The three notes are joined only to test for emptiness; if any of them has text, all
		// three are stored with the chosen color and font.
		String[] notes = getInputNotesArray();

		// empty notes print no header
		if ((notes[LEFT_INDEX] + notes[CENTER_INDEX] + notes[RIGHT_INDEX]).length() == 0)
			holder.getAttributeSet().remove(PageHeaderAttribute.class);
		else
			holder.getAttributeSet().add(new PageHeadNotes(notes[LEFT_INDEX], notes[CENTER_INDEX], notes[RIGHT_INDEX],
					getColorSelectionPanel().getSelectedColor(), getFontSelectionPanel().getSelectedFont()));
		return true;
	}
}
