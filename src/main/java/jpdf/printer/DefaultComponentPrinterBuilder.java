package jpdf.printer;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

/**
 * The default choice of printer for a component of a component list: the component itself is
 * printed (no clone), by the printer its kind asks for.
 */
public class DefaultComponentPrinterBuilder implements ComponentPrinterBuilder
{
	public AbstractComponentPrinter buildComponentPrinter(JComponent target, String printerTypeName)
	{
		// The gap plays no part in the choice of printer, so 0 is passed.
		return buildNoCloneComponentPrinter(target, printerTypeName, 0);
	}

	/**
	 * Builds the printer of the component without cloning it: the component's own printer if it
	 * builds one, else a text area, text pane, editor pane or table printer, else a generic
	 * printer.
	 *
	 * @param gap the gap below the component in its list; the choice of printer does not depend on it
	 */
	public static AbstractComponentPrinter buildNoCloneComponentPrinter(JComponent component, String title, int gap)
	{
		// A component's own printer comes before its kind, so a table that builds its own printer
		// keeps that one.
		if (component instanceof ComponentPrinterBuilder)
		{
			return ((ComponentPrinterBuilder) component).buildComponentPrinter(component, title);
		}
		if (component instanceof JTextArea)
		{
			return new TextAreaPrinter((JTextArea) component, title, false, true);
		}
		// JTextPane extends JEditorPane, so it must be tested before JEditorPane or a text pane
		// would get an editor pane printer.
		if (component instanceof JTextPane)
		{
			return new TextPanePrinter((JTextPane) component, title, false, true);
		}
		if (component instanceof JEditorPane)
		{
			return new EditorPanePrinter((JEditorPane) component, title, false, true);
		}
		if (component instanceof JTable)
		{
			return new TableComponentPrinter((JTable) component, title, true, true);
		}
		return new GenericComponentPrinter(component, title);
	}
}
