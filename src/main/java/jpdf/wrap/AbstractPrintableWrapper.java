package jpdf.wrap;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import jpdf.ability.Titled;
import jpdf.manage.PrintManager;

/**
 * Base of the Printables that wrap another Printable (its target) and form a chain. This class
 * prints each page by the target; subclasses change what is printed. The title (job name) is that
 * of the target.
 */
public abstract class AbstractPrintableWrapper implements Printable, Titled {

	/**
	 * The wrapped Printable. It is final and set once, so the chain of wrappers is fixed when it
	 * is built.
	 */
	protected final Printable TARGET_PRINTABLE;

	protected AbstractPrintableWrapper(Printable targetPrintable) {
		TARGET_PRINTABLE = targetPrintable;
	}

	public Printable getTargetPrintable() {
		return TARGET_PRINTABLE;
	}

	public String getTitle() {
		// The job name is computed from the target, so wrapping a Printable does not change its
		// title.
		return PrintManager.computePrintJobTitle(TARGET_PRINTABLE);
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// By default every page passes through unchanged, with the same graphics, format and
		// index.
		return TARGET_PRINTABLE.print(graphics, pageFormat, pageIndex);
	}
}
