package jpdf.printer.text;

/**
 * Marks an editor kit whose views are made for printing, so that a pane holding one is not
 * given another print kit.
 */
public interface PrintEditorKit
{
}
