package jpdf.gui.component;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.AbstractBasicToolBarButton;
import priritec.system.manage.BasicResourceManager;

/**
 * A panel with toolbar buttons that add various markers to a text field. When
 * one of the buttons is pressed, the respective marker is inserted to the text
 * component that currently has the focus. If the marker cannot be inserted, a
 * beep is sounded.
 * 
 */
public class PrintParameterMarkerToolBarPanel extends JPanel {

	/**
	 * A listener that enables the toolbar when a note text field gains the focus
	 * and disables it when the note text field loses the focus.
	 * 
	 */
	private class NoteTextComponentFocusListener implements FocusListener {

		/**
		 * Calls the outer panel's setEnabled, which enables every toolbar button, so the buttons
		 * are active only while a registered note component holds the focus.
		 */
		public void focusGained(FocusEvent e) {
			setEnabled(true);
		}

		/**
		 * Disables all buttons again. Clicking a toolbar button can move the focus off the text
		 * field, so a button may run its action after this has fired.
		 */
		public void focusLost(FocusEvent e) {
			setEnabled(false);
		}

	}

	/**
	 * A text component that can contain print parameter markers (e.g. Date,
	 * Time, etc.) .
	 * 
	 */
	public static interface NoteTextComponent {
	}

	/**
	 * An abstract button that inserts a marker at the current caret position. The
	 * button is disabled at construction time and is enabled and disabled
	 * together with this toolbar panel.
	 * 
	 */
	private static abstract class AbstractNoteTextButton extends
			AbstractBasicToolBarButton {

		/**
		 * Creates an abstract button, which is disabled at this point.
		 * 
		 * @param imageFileName
		 *          the name of the image file that is used as the button icon
		 * @param toolTipText
		 *          the button tool tip text
		 */
		protected AbstractNoteTextButton(String imageFileName,
				String toolTipText) {
			super(imageFileName, toolTipText);

			// Buttons start disabled so that nothing can be inserted until a note component gains
			// the focus and the focus listener enables the panel.
			setEnabled(false);
		}

		/**
		 * Inserts an expression the current focus holding text component, if this
		 * text component is a NoteTextComponent and if it is enabled and editable.
		 * Otherwise, the method does nothing and beeps instead.
		 * 
		 * @param expression
		 *          the expression to enter
		 */
		protected void insertTextIntoFocusedComponent(String expression) {
			// Reads the focus owner at the moment of the click, not the panel's own state. If the
			// button itself took the focus, the owner is not a text component and the check below
			// beeps.
			Component focusOwner = KeyboardFocusManager
					.getCurrentKeyboardFocusManager().getFocusOwner();

			// Both tests are needed. The marker interface limits insertion to note fields, and the
			// JTextComponent test makes the cast below valid. A null focus owner fails both tests
			// and beeps.
			if (!(focusOwner instanceof PrintParameterMarkerToolBarPanel.NoteTextComponent)
					|| !(focusOwner instanceof JTextComponent)) {
				BasicResourceManager.beep();
				return;
			}

			JTextComponent toBeUpdated = (JTextComponent) focusOwner;

			// replaceSelection overwrites any selected text. With no selection it inserts at the
			// caret.
			if (toBeUpdated.isEnabled() && toBeUpdated.isEditable()) {
				toBeUpdated.replaceSelection(expression);
			} else {
				BasicResourceManager.beep();
			}
		}

	}

	/**
	 * A button that adds the print format for the date.
	 * 
	 */
	private static class DateButton extends AbstractNoteTextButton {

		/**
		 * Creates a toolbar button using resources for the English language.
		 */
		private DateButton() {
			super("date.gif", "Date");
		}

		/**
		 * Creates a toolbar button using localized resources.
		 * 
		 * @param locale
		 *          the locale used for internationalization
		 */
		private DateButton(Locale locale) {
			// The locale argument is not used here. The label comes from ResourceAdministrator's
			// own lookup of the "date" key.
			super("date.gif", ResourceAdministrator.getLocalizedString("date"));
		}

		/**
		 * Inserts an expression printing the date into the text field that has
		 * the focus. If the text field is non-existent or disabled or read-only,
		 * the button beeps.
		 * 
		 * @param e
		 *          in this case an irrelevant button push event
		 */
		public void actionPerformed(ActionEvent e) {
			// The marker strings "[-d-]", "[-t-]", "[-p-]", "[-n-]", "[-s-]" and "[-T-]" are
			// stored literally in the note text, and the print side must recognise exactly these.
			// Lower-case "t" is time and upper-case "T" is title.
			insertTextIntoFocusedComponent("[-d-]");
		}

	}

	/**
	 * A button that adds the print format for the time.
	 * 
	 */
	private static class TimeButton extends AbstractNoteTextButton {

		/**
		 * Creates a toolbar button using resources for the English language.
		 */
		private TimeButton() {
			super("time.gif", "Time");
		}

		/**
		 * Creates a toolbar button using localized resources.
		 * 
		 * @param locale
		 *          the locale used for internationalization
		 */
		private TimeButton(Locale locale) {
			super("time.gif", ResourceAdministrator.getLocalizedString("time"));
		}

		/**
		 * Inserts an expression printing the time into the text field that has
		 * the focus. If the text field is non-existent or disabled or read-only,
		 * the button beeps.
		 * 
		 * @param e
		 *          in this case an irrelevant button push event
		 */
		public void actionPerformed(ActionEvent e) {
			insertTextIntoFocusedComponent("[-t-]");
		}

	}

	/**
	 * A button that adds the print format for the current page's number.
	 * 
	 */
	private static class PageNumberButton extends AbstractNoteTextButton {

		/**
		 * Creates a toolbar button using resources for the English language.
		 */
		private PageNumberButton() {
			super("pageNumber.gif", "Page Number");
		}

		/**
		 * Creates a toolbar button using localized resources.
		 * 
		 * @param locale
		 *          the locale used for internationalization
		 */
		private PageNumberButton(Locale locale) {
			super("pageNumber.gif", ResourceAdministrator
					.getLocalizedString("pageNumber"));
		}

		/**
		 * Inserts an expression printing the current page's number into the text
		 * field that has the focus. If the text field is non-existent or disabled
		 * or read-only, the button beeps.
		 * 
		 * @param e
		 *          in this case an irrelevant button push event
		 */
		public void actionPerformed(ActionEvent e) {
			insertTextIntoFocusedComponent("[-p-]");
		}

	}

	/**
	 * A button that adds the print format for the number of pages to print.
	 */
	private static class PageCountButton extends AbstractNoteTextButton {

		/**
		 * Creates a toolbar button using resources for the English language.
		 */
		private PageCountButton() {
			super("pageCount.gif", "Page Count");
		}

		/**
		 * Creates a toolbar button using localized resources.
		 * 
		 * @param locale
		 *          the locale used for internationalization
		 */
		private PageCountButton(Locale locale) {
			super("pageCount.gif", ResourceAdministrator
					.getLocalizedString("pageCount"));
		}

		/**
		 * Inserts an expression printing the print job's total number of pages into
		 * the note text field that has the focus. If the note text field is
		 * non-existent or disabled or read-only, the button beeps.
		 * 
		 * @param e
		 *          in this case an irrelevant button push event
		 */
		public void actionPerformed(ActionEvent e) {
			insertTextIntoFocusedComponent("[-n-]");
		}

	}

	/**
	 * A button that adds the print format for the scale percentage.
	 */
	private static class ScaleFactorButton extends AbstractNoteTextButton {

		/**
		 * Creates a toolbar button using resources for the English language.
		 */
		private ScaleFactorButton() {
			super("scaleFactor.gif", "Scale Percentage");
		}

		/**
		 * Creates a toolbar button using localized resources.
		 * 
		 * @param locale
		 *          the locale used for internationalization
		 */
		private ScaleFactorButton(Locale locale) {
			super("scaleFactor.gif", ResourceAdministrator
					.getLocalizedString("scalePercentage"));
		}

		/**
		 * Inserts an expression printing the scale percentage into the text field
		 * that has the focus. If the text field is non-existent or disabled or
		 * read-only, the button beeps.
		 * 
		 * @param e
		 *          in this case an irrelevant button push event
		 */
		public void actionPerformed(ActionEvent e) {
			insertTextIntoFocusedComponent("[-s-]");
		}

	}

	/**
	 * A button that adds the print format for the title.
	 * 
	 */
	private static class TitleButton extends AbstractNoteTextButton {

		/**
		 * Creates a toolbar button using resources for the English language.
		 */
		private TitleButton() {
			super("title.gif", "Title");
		}

		/**
		 * Creates a toolbar button using localized resources.
		 * 
		 * @param locale
		 *          the locale used for internationalization
		 */
		private TitleButton(Locale locale) {
			super("title.gif", ResourceAdministrator
					.getLocalizedString("title"));
		}

		/**
		 * Inserts an expression printing the title into the text field that has
		 * the focus. If the text field is non-existent or disabled or read-only,
		 * the button beeps.
		 * 
		 * @param e
		 *          in this case an irrelevant button push event
		 */
		public void actionPerformed(ActionEvent e) {
			insertTextIntoFocusedComponent("[-T-]");
		}

	}

	/**
	 * The created instance of the NoteTextComponentFocusListener class. It serves
	 * to enable and disable this toolbar panel.
	 */
	private final FocusListener noteComponentFocusListener;

	/**
	 * Creates a print-paramater-marker toolbar panel using English resources.
	 */
	public PrintParameterMarkerToolBarPanel() {
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));

		// Only one listener instance exists. Callers fetch it through
		// getNoteComponentFocusListener and register it on each note text component.
		this.noteComponentFocusListener = new NoteTextComponentFocusListener();

		// The buttons are added in a fixed order that sets their left-to-right order in the
		// FlowLayout.
		add(new DateButton());
		add(new TimeButton());
		add(new PageNumberButton());
		add(new PageCountButton());
		add(new ScaleFactorButton());
		add(new TitleButton());
	}

	/**
	 * Creates a print-paramater-marker toolbar panel using the specified locale.
	 * 
	 * @param locale
	 *          the locale used for internationalization
	 */
	public PrintParameterMarkerToolBarPanel(Locale locale) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));

		this.noteComponentFocusListener = new NoteTextComponentFocusListener();

		// Each button looks up its localized label by its own resource key. The locale is passed
		// through but the buttons do not read it.
		add(new DateButton(locale));
		add(new TimeButton(locale));
		add(new PageNumberButton(locale));
		add(new PageCountButton(locale));
		add(new ScaleFactorButton(locale));
		add(new TitleButton(locale));
	}

	/**
	 * Gets the listener that disables and enables this toolbar panel depending on
	 * which text field has the focus.
	 * 
	 * @return the managed focus listener
	 */
	public FocusListener getNoteComponentFocusListener() {
		return this.noteComponentFocusListener;
	}

	/**
	 * Enables or disables all the component of the toolbar panel according to
	 * whether its enabled property is true or false.
	 */
	public void setEnabled(boolean enabled) {
		// Overrides JPanel.setEnabled without calling super, so the panel's own enabled flag never
		// changes. Only the child buttons change state, and every child added to the panel is
		// affected.
		Component[] components = getComponents();
		for (int j = 0; j < components.length; j++) {
			components[j].setEnabled(enabled);
		}
	}

}
