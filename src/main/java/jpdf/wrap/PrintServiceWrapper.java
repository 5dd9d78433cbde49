/*
 * Forwards each PrintService method unchanged to the service held in TARGET_PRINT_SERVICE, so a
 * subclass can override single calls and keep the rest. equals, hashCode and toString also go to
 * the target, which lets a wrapper stand in for its service in comparisons, hash collections and
 * displayed lists.
 */
package jpdf.wrap;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintServiceAttributeListener;

/**
 * A PrintService that delegates every call to a target PrintService.
 */
public class PrintServiceWrapper implements PrintService {

	/**
	 * Set once by the constructor and never checked for null, so a null target makes every
	 * forwarded call throw a NullPointerException.
	 */
	protected final PrintService TARGET_PRINT_SERVICE;

	public PrintServiceWrapper(PrintService target) {
		TARGET_PRINT_SERVICE = target;
	}

	/**
	 * Unwraps one level only: if the target is itself a wrapper, that wrapper is returned.
	 */
	public PrintService getTargetPrintService() {
		return TARGET_PRINT_SERVICE;
	}

	public String getName() {
		return TARGET_PRINT_SERVICE.getName();
	}

	public DocPrintJob createPrintJob() {
		// The returned job is the target's own; this wrapper does not wrap it.
		return TARGET_PRINT_SERVICE.createPrintJob();
	}

	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		TARGET_PRINT_SERVICE.addPrintServiceAttributeListener(listener);
	}

	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		TARGET_PRINT_SERVICE.removePrintServiceAttributeListener(listener);
	}

	public PrintServiceAttributeSet getAttributes() {
		return TARGET_PRINT_SERVICE.getAttributes();
	}

	public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
		return TARGET_PRINT_SERVICE.getAttribute(category);
	}

	public DocFlavor[] getSupportedDocFlavors() {
		return TARGET_PRINT_SERVICE.getSupportedDocFlavors();
	}

	public boolean isDocFlavorSupported(DocFlavor flavor) {
		return TARGET_PRINT_SERVICE.isDocFlavorSupported(flavor);
	}

	public Class<?>[] getSupportedAttributeCategories() {
		return TARGET_PRINT_SERVICE.getSupportedAttributeCategories();
	}

	public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
		return TARGET_PRINT_SERVICE.isAttributeCategorySupported(category);
	}

	public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
		return TARGET_PRINT_SERVICE.getDefaultAttributeValue(category);
	}

	public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
			AttributeSet attributes) {
		return TARGET_PRINT_SERVICE.getSupportedAttributeValues(category, flavor, attributes);
	}

	public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
		return TARGET_PRINT_SERVICE.isAttributeValueSupported(attrval, flavor, attributes);
	}

	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
		return TARGET_PRINT_SERVICE.getUnsupportedAttributes(flavor, attributes);
	}

	public ServiceUIFactory getServiceUIFactory() {
		return TARGET_PRINT_SERVICE.getServiceUIFactory();
	}

	/**
	 * Equal to another wrapper of an equal target, or to an equal target itself.
	 */
	public boolean equals(Object other) {
		// Unwraps the other wrapper one level, so wrapper(s).equals(wrapper(s)) comes down to
		// s.equals(s), which is true, and wrapper(s).equals(s) is true as well.
		if (other instanceof PrintServiceWrapper) {
			other = ((PrintServiceWrapper) other).TARGET_PRINT_SERVICE;
		}
		return TARGET_PRINT_SERVICE.equals(other);
	}

	public int hashCode() {
		// Taken from the target, so a wrapper and any object equal to it by the equals above hash
		// alike.
		return TARGET_PRINT_SERVICE.hashCode();
	}

	public String toString() {
		// The wrapper shows as its target, for example in a printer list.
		return TARGET_PRINT_SERVICE.toString();
	}
}
