/*
 * Binds a set of time-style radio buttons to the job's HeaderFooterTimeFormat attribute, using the
 * attribute's value directly as the index of the selected button. The shared base class supplies
 * the buttons and the display label, while getDateTimeFormat supplies a time-only formatter for a
 * given style so the label can show a sample.
 */
package jpdf.gui.controller;

import java.text.DateFormat;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Panel used to set the "header/footer time format" PrintRequestAttribute.
 */
public class HeaderFooterTimeFormatPanel extends AbstractDateTimeFormatPanel {		

	/**
	 * Create panel instance titled "Time".
	 */
	public HeaderFooterTimeFormatPanel(boolean immediateUpdate, boolean createBorderWithTitle) {
		// A null locale is passed to the base class along with the fixed English title.
		super(null, "Time", immediateUpdate, createBorderWithTitle);
	}

	public HeaderFooterTimeFormatPanel(Locale locale, boolean immediateUpdate, 
									   boolean createBorderWithTitle) {
		super(locale, ResourceAdministrator.getLocalizedString("time"),
			  immediateUpdate, createBorderWithTitle);
	}

	/**
	 * Create panel instance with the specified title.
	 */
	public HeaderFooterTimeFormatPanel(	
			String		panelTitle,
			boolean		immediateUpdate,
			boolean		createBorderWithTitle) {

		super(null, panelTitle, immediateUpdate, createBorderWithTitle);
	}

	public HeaderFooterTimeFormatPanel(	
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
		PrintRequestAttributeSet    printRequestAttributeSet = printInfoHolder.getAttributeSet();
		HeaderFooterTimeFormat      timeFormat;
		
		// Initialize using values from Model
		timeFormat = (HeaderFooterTimeFormat) printRequestAttributeSet.get(HeaderFooterTimeFormat.class);
		if (timeFormat != null) {
			int value = timeFormat.getValue();
			
			getButtonList()[value].setSelected(true);
			updateDisplayLabel(getDateTimeFormat(timeFormat.getDateTimeStyle()));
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
			HeaderFooterTimeFormat.getTimeFormatAttribute(getSelectedButtonIndex()));
		
		updateUpdatableContainer(printInfoHolder);
		
		return success;
	}

	/**
	 * The style is one of DateFormat's style constants, such as DateFormat.SHORT or
	 * DateFormat.LONG. Formatting follows the JVM default locale, not the locale passed to the
	 * constructor.
	 */
	protected DateFormat getDateTimeFormat(int dateTimeStyle) {
		return DateFormat.getTimeInstance(dateTimeStyle, Locale.getDefault());
	}
}
