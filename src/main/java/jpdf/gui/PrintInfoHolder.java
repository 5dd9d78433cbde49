package jpdf.gui;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Holds the state of one print session: the attribute set, the
 * <code>DocFlavor</code>, the selected <code>PrintService</code> and the
 * dialog's {@link PrintServiceSetter} (null outside a print dialog).
 */
public class PrintInfoHolder {
	private final PrintRequestAttributeSet attributeSet;
	private final DocFlavor docFlavor;
	private final PrintServiceSetter printServiceSetter;
	/**
	 * Only the selected service can change. The set, flavor and setter are fixed for the session,
	 * although the controllers edit the set's contents.
	 */
	private PrintService selectedPrintService;

	/**
	 * Creates a holder.
	 *
	 * @param attributeSet         the attribute set that is edited.
	 * @param docFlavor            the flavor of the printed document.
	 * @param printServiceSetter   the controller that selects the service, or null.
	 * @param selectedPrintService the initially selected service.
	 */
	public PrintInfoHolder(PrintRequestAttributeSet attributeSet, DocFlavor docFlavor,
			PrintServiceSetter printServiceSetter, PrintService selectedPrintService) {
		this.attributeSet = attributeSet;
		this.docFlavor = docFlavor;
		this.printServiceSetter = printServiceSetter;
		this.selectedPrintService = selectedPrintService;
	}

	public PrintRequestAttributeSet getAttributeSet() {
		return attributeSet;
	}

	public DocFlavor getDocFlavor() {
		return docFlavor;
	}

	public PrintServiceSetter getPrintServiceSetter() {
		return printServiceSetter;
	}

	public PrintService getSelectedPrintService() {
		return selectedPrintService;
	}

	/**
	 * Sets the selected service; the setter, if any, displays it and
	 * notifies its observers.
	 *
	 * @param printService the newly selected service.
	 */
	public void setSelectedPrintService(PrintService printService) {
		// The field is assigned first, so the setter, which is handed this holder, sees the new
		// service.
		selectedPrintService = printService;
		// Outside a print dialog the setter is null and only the field changes.
		if (printServiceSetter != null) {
			printServiceSetter.displaySelectedPrintService(this);
		}
	}
}
