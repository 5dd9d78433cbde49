package jpdf.gui.preview;

import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.utility.PrintUtility;

/**
 * Draws several pages of a <code>Printable</code> at once, all with the page
 * format of the print attributes.
 */
public class PrintableOverviewPanel extends AbstractOverviewPanel {

	private Printable overviewPrintable = null;
	private PageFormat pageFormat = null;
	/**
	 * Stays 0 while the printable or the page format is unset, or after counting fails.
	 */
	private int fullPageCount = 0;

	/**
	 * @param locale The locale of the panel's messages; <code>null</code>
	 *    selects the English text.
	 */
	public PrintableOverviewPanel(Locale locale) {
		super(locale);
	}

	public int getFullPageCount() {
		return fullPageCount;
	}

	/** Returns the displayed printable. */
	public Printable getOverviewPrintable() {
		return overviewPrintable;
	}

	/** Returns the printable that print and page setup operations act on. */
	public Printable getTargetPrintable() {
		return overviewPrintable;
	}

	/** Sets the printable whose pages are displayed. */
	public void setOverviewPrintable(Printable printable) {
		overviewPrintable = printable;
		// Until updatePageFormat has run, pageFormat is null and the count stays 0.
		countPages();
	}

	/** Takes the page format from the print attributes and counts the pages anew. */
	public void updatePageFormat(PrintRequestAttributeSet attrSet) {
		pageFormat = PrintUtility.createPageFormat(attrSet);
		countPages();
	}

	/**
	 * Every page shares one page format, so the index is ignored.
	 */
	protected PageFormat getPageFormat(int pageIndex) {
		return pageFormat;
	}

	/**
	 * Every page comes from the same printable.
	 */
	protected Printable getPagePrintable(int pageIndex) {
		return overviewPrintable;
	}

	private void countPages() {
		// Reset first, so a failed count leaves 0 rather than the old value.
		fullPageCount = 0;
		if (overviewPrintable != null && pageFormat != null) {
			try {
				fullPageCount = countPages(overviewPrintable, pageFormat);
			}
			catch (Throwable thrown) {
				reportPreviewException(thrown);
			}
		}
		updatedPageCount();
		repaint();
	}
}
