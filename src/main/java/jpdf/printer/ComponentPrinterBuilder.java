package jpdf.printer;

import javax.swing.JComponent;

/**
 * A component that builds its own printer.
 */
public interface ComponentPrinterBuilder
{
	/**
	 * Returns the printer for the target component; printerTypeName is the printer's title.
	 */
	public AbstractComponentPrinter buildComponentPrinter(JComponent target, String printerTypeName);
}
