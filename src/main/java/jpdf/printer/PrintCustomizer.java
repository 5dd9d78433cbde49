package jpdf.printer;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.PrintParameterHolder;

/**
 * An application hook applied to the page graphics before a printer prints a page.
 */
public interface PrintCustomizer
{
	/**
	 * Returns the graphics the printer is to print the page on: the given graphics, changed or
	 * wrapped as needed.
	 */
	public Graphics2D customizePrint(Graphics2D graphics, PageFormat pageFormat, int pageIndex,
			AbstractPrinter printer, PrintRequestAttributeSet attributeSet,
			PrintParameterHolder printParameterHolder);
}
