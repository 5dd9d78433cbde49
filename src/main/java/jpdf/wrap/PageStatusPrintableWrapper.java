package jpdf.wrap;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import jpdf.manage.PrintJobAdministrator;
import jpdf.manage.PrintManager;

/**
 * Reports each page its target prints as the status of the print job ("Printing page n"), to the
 * status dialog and the print job status observers.
 */
public class PageStatusPrintableWrapper extends AbstractPrintableWrapper {

	/**
	 * Wraps every printed Printable in a PageStatusPrintableWrapper.
	 */
	public static class Encloser implements PrintManager.PrintableEncloser {

		private final boolean isToReportEachCall;

		/**
		 * @param isToReportEachCall see the wrapper's constructor.
		 */
		public Encloser(boolean isToReportEachCall) {
			this.isToReportEachCall = isToReportEachCall;
		}

		public Printable wrapPrintable(Printable printable) {
			return new PageStatusPrintableWrapper(printable, isToReportEachCall);
		}
	}

	private final boolean isToReportEachCall;
	/**
	 * Starts at -1 so that page index 0 is reported the first time.
	 */
	private int lastReportedPageIndex = -1;

	/**
	 * @param isToReportEachCall true to report a page each time it is printed (the print system
	 *            may render a page several times); false to report it the first time only.
	 */
	public PageStatusPrintableWrapper(Printable targetPrintable, boolean isToReportEachCall) {
		super(targetPrintable);
		this.isToReportEachCall = isToReportEachCall;
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// The target prints first. A page that does not exist, or that throws, is never reported.
		final int result = TARGET_PRINTABLE.print(graphics, pageFormat, pageIndex);
		// Only the last reported index is remembered. A page rendered several times in a row is
		// reported once, but returning to an earlier page reports it again.
		if ((result == PAGE_EXISTS) && (isToReportEachCall || (pageIndex != lastReportedPageIndex))) {
			lastReportedPageIndex = pageIndex;
			// The shown number is the index this wrapper was asked for, plus one.
			PrintJobAdministrator.updatePrintJobStatus(PrintJobAdministrator.getPrintingPageMsg() + (pageIndex + 1));
		}
		return result;
	}
}
