package jpdf.printer;

import java.awt.Component;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

import jpdf.ability.CloneableViewComponent;

/**
 * Picks the printer for a component. A component that builds its own printer gets that one;
 * with scaling printers (the default) a text area, text pane or editor pane gets its text
 * printer, which pages at line boundaries, and a table its table printer; every other component
 * gets a generic printer (a cloneable one when the component can clone its view). An attribute
 * set given becomes the printer's attribute set; a title not given is taken from the component.
 */
public class PrinterFactory
{
	/**
	 * Static and unsynchronized: one switch for every build in the VM, read each time a printer is
	 * built.
	 */
	private static boolean toBuildScalingPrinters = true;

	protected PrinterFactory()
	{
	}

	public static boolean isToBuildScalingPrinters()
	{
		return toBuildScalingPrinters;
	}

	/**
	 * With false, text components and tables get generic printers like any other component.
	 */
	public static void setToBuildScalingPrinters(boolean toBuild)
	{
		toBuildScalingPrinters = toBuild;
	}

	public static AbstractComponentPrinter buildComponentPrinter(Component component)
	{
		// Without a language id, the default print mode of generic printers is used.
		return buildComponentPrinter(component, null, GenericComponentPrinter.getDefaultPrintMode(), null);
	}

	public static AbstractComponentPrinter buildComponentPrinter(Component component, PrintRequestAttributeSet attributeSet)
	{
		return buildComponentPrinter(component, null, GenericComponentPrinter.getDefaultPrintMode(), attributeSet);
	}

	public static AbstractComponentPrinter buildComponentPrinter(Component component, String title)
	{
		return buildComponentPrinter(component, title, GenericComponentPrinter.getDefaultPrintMode(), null);
	}

	public static AbstractComponentPrinter buildComponentPrinter(Component component, String title, PrintRequestAttributeSet attributeSet)
	{
		return buildComponentPrinter(component, title, GenericComponentPrinter.getDefaultPrintMode(), attributeSet);
	}

	public static AbstractComponentPrinter buildComponentPrinter(Component component, int languageId)
	{
		return buildComponentPrinter(component, null, languageId, null);
	}

	public static AbstractComponentPrinter buildComponentPrinter(Component component, int languageId, PrintRequestAttributeSet attributeSet)
	{
		return buildComponentPrinter(component, null, languageId, attributeSet);
	}

	public static AbstractComponentPrinter buildComponentPrinter(Component component, String title, int languageId)
	{
		return buildComponentPrinter(component, title, languageId, null);
	}

	/**
	 * @param languageId the print mode of a generic printer ({@link GenericComponentPrinter#USE_IMAGE},
	 *        DONT_USE_IMAGE or USE_IMAGE_IF_MULTIPAGE); the other printers do not use it
	 * @param attributeSet the printer's attribute set, or null to keep its default one
	 */
	public static AbstractComponentPrinter buildComponentPrinter(Component component, String title, int languageId,
			PrintRequestAttributeSet attributeSet)
	{
		// Only a null title is replaced by the component's title; an empty title is kept as given.
		final String printerTitle = (title == null) ? AbstractComponentPrinter.getTitleForComponent(component) : title;
		final AbstractComponentPrinter printer;
		// The builder takes a JComponent, so a builder that is only an AWT Component falls through
		// to the other branches.
		if (component instanceof ComponentPrinterBuilder && component instanceof JComponent)
		{
			printer = ((ComponentPrinterBuilder) component).buildComponentPrinter((JComponent) component, printerTitle);
		}
		else if (isToBuildScalingPrinters() && (component instanceof JTextArea || component instanceof JEditorPane))
		{
			// A JTextPane is a JEditorPane, so text panes take this branch too and get a text pane
			// printer there. The attribute set is applied below, not here.
			printer = buildTextComponentPrinter((JTextComponent) component, printerTitle, null);
		}
		else if (isToBuildScalingPrinters() && component instanceof JTable)
		{
			printer = new TableComponentPrinter((JTable) component, printerTitle, true, true);
		}
		else if (component instanceof CloneableViewComponent)
		{
			// Precondition: a CloneableViewComponent must be a JComponent, or this cast throws
			// ClassCastException.
			printer = new CloneableGenericComponentPrinter((JComponent) component, printerTitle, languageId);
		}
		else
		{
			printer = new GenericComponentPrinter(component, printerTitle, languageId);
		}
		// With null, the printer keeps the attribute set it was built with.
		if (attributeSet != null)
		{
			printer.setAttributeSet(attributeSet);
		}
		return printer;
	}

	/**
	 * Builds the text printer of a text area, text pane or editor pane, which prints a clone of it.
	 *
	 * @throws IllegalArgumentException for any other text component
	 */
	public static AbstractTextComponentPrinter buildTextComponentPrinter(JTextComponent textComponent, String title,
			PrintRequestAttributeSet attributeSet)
	{
		return buildTextComponentPrinter(textComponent, null, title, attributeSet);
	}

	/**
	 * Builds the text printer of a text area, text pane or editor pane that prints the given clone
	 * (or a clone it makes when cloneComponent is null).
	 *
	 * @throws IllegalArgumentException for any other text component
	 */
	public static AbstractTextComponentPrinter buildTextComponentPrinter(JTextComponent textComponent,
			JTextComponent cloneComponent, String title, PrintRequestAttributeSet attributeSet)
	{
		final AbstractTextComponentPrinter printer;
		// JTextPane is tested before JEditorPane, its superclass, so a text pane gets its own
		// printer.
		if (textComponent instanceof JTextArea)
		{
			// A clone that is given must be of the same kind as the component, or the cast throws
			// ClassCastException.
			printer = (cloneComponent == null) ? new TextAreaPrinter((JTextArea) textComponent, title)
					: new TextAreaPrinter((JTextArea) textComponent, (JTextArea) cloneComponent, title);
		}
		else if (textComponent instanceof JTextPane)
		{
			printer = (cloneComponent == null) ? new TextPanePrinter((JTextPane) textComponent, title)
					: new TextPanePrinter((JTextPane) textComponent, (JTextPane) cloneComponent, title);
		}
		else if (textComponent instanceof JEditorPane)
		{
			printer = (cloneComponent == null) ? new EditorPanePrinter((JEditorPane) textComponent, title)
					: new EditorPanePrinter((JEditorPane) textComponent, (JEditorPane) cloneComponent, title);
		}
		else
		{
			// A JTextField or any other JTextComponent ends here.
			throw new IllegalArgumentException("No text printer for " + textComponent.getClass().getName());
		}
		if (attributeSet != null)
		{
			printer.setAttributeSet(attributeSet);
		}
		return printer;
	}
}
