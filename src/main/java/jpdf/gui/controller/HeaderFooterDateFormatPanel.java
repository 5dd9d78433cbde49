/*
 * Binds a set of date-style radio buttons to the job's HeaderFooterDateFormat attribute, using the
 * attribute's value directly as the index of the selected button. The shared base class supplies
 * the buttons and the display label, while getDateTimeFormat supplies a date-only formatter for a
 * given style so the label can show a sample.
 */
package jpdf.gui.controller;

import java.text.DateFormat;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Panel used to set the "header/footer date format" PrintRequestAttribute.
 */
public class HeaderFooterDateFormatPanel extends AbstractDateTimeFormatPanel {		

	/**
	 * Create panel instance titled "Date".
	 */
	public HeaderFooterDateFormatPanel(boolean immediateUpdate, boolean createBorderWithTitle) {
		// A null locale is passed to the base class along with the fixed English title.
		super(null, "Date", immediateUpdate, createBorderWithTitle);
	}

	public HeaderFooterDateFormatPanel(Locale locale, boolean immediateUpdate, 
									   boolean createBorderWithTitle) {
		super(locale, ResourceAdministrator.getLocalizedString("date"),
			  immediateUpdate, createBorderWithTitle);
	}

	/**
	 * Create panel instance with the specified title.
	 */
	public HeaderFooterDateFormatPanel(	

			String		panelTitle,
			boolean		immediateUpdate,
			boolean		createBorderWithTitle) {

		super(null, panelTitle, immediateUpdate, createBorderWithTitle);
	}

	public HeaderFooterDateFormatPanel(	
			 Locale		   locale,
			 String		   panelTitle,
			 boolean		   immediateUpdate,
			 boolean		   createBorderWithTitle) {

		super(locale, panelTitle, immediateUpdate, createBorderWithTitle);
	}
	
	/**
	 * The attribute's value must lie within the button list's range, since it indexes the array
	 * directly. When the attribute is absent, the buttons and label keep their current state.
	 */
	public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
		PrintRequestAttributeSet printRequestAttributeSet = printInfoHolder.getAttributeSet();
		HeaderFooterDateFormat    dateFormat;
		
		// Initialize using values from Model
		dateFormat = (HeaderFooterDateFormat) printRequestAttributeSet.get(HeaderFooterDateFormat.class);
		if (dateFormat != null) {
			int value = dateFormat.getValue();
			
			getButtonList()[value].setSelected(true);
			updateDisplayLabel(getDateTimeFormat(dateFormat.getDateTimeStyle()));
		}
		
		initializeUpdatableContainer(printInfoHolder);
	}
	
	/**
	 * Always returns true, and adds the attribute for the selected index on every call without
	 * checking for a change; the new value replaces any earlier one of the same category.
	 */
	public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) {
		boolean success = true;
		PrintRequestAttributeSet printRequestAttributeSet = printInfoHolder.getAttributeSet();
		
		// Update the value in the Model
		printRequestAttributeSet.add(
			HeaderFooterDateFormat.getDateFormatAttribute(getSelectedButtonIndex()));
		
		updateUpdatableContainer(printInfoHolder);
		
		return success;
	}

	/**
	 * The style is one of DateFormat's style constants, such as DateFormat.SHORT or
	 * DateFormat.LONG. Formatting follows the JVM default locale, not the locale passed to the
	 * constructor.
	 */
	protected DateFormat getDateTimeFormat(int dateTimeStyle) {
		return DateFormat.getDateInstance(dateTimeStyle, Locale.getDefault());
	}
}
