package jpdf.utility;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.FileDestinationType;
import jpdf.manage.PrintManager;

/**
 * Builds print request attribute sets from PrintManager's default set or from scratch.
 */
public class AttributeSetFactory {

	protected AttributeSetFactory() {
	}

	/**
	 * Returns PrintManager's default attribute set.
	 *
	 * @param isToCopy true for a copy that the caller may change; false for the default set itself.
	 */
	public static PrintRequestAttributeSet buildFromDefaultAttributeSet(boolean isToCopy) {
		final PrintRequestAttributeSet defaultSet = PrintManager.getDefaultPrintAttributes();
		// With no default set, a new set is returned whatever isToCopy says; nothing here stores
		// it back.
		if (defaultSet == null) {
			final PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
			PrintUtility.addDefaultPageFormatAttributes(attributeSet);
			return attributeSet;
		}
		// With false, callers get the set PrintManager returned, so their changes modify that set.
		return isToCopy ? new HashPrintRequestAttributeSet(defaultSet) : defaultSet;
	}

	/**
	 * Returns a copy of the default attribute set; for printing to image it asks for PNG image
	 * files (unless the set already names an image type) made at the zoom factor. The image files
	 * are written to the Destination of the set.
	 */
	public static PrintRequestAttributeSet buildFromDefaultAttributeSet(boolean printToImage, float zoomFactor) {
		final PrintRequestAttributeSet attributeSet = buildFromDefaultAttributeSet(true);
		if (printToImage) {
			final FileDestinationType type = (FileDestinationType) attributeSet.get(FileDestinationType.class);
			// An image type the set already names is kept; otherwise, including when no type is
			// set, PNG is used.
			if ((type == null) || !type.isPrintToImage()) {
				attributeSet.add(FileDestinationType.PNG_IMAGE_FILE);
			}
			// The zoom factor goes to PrintManager, not into the returned set.
			PrintManager.setPrintToImageZoomFactor(zoomFactor);
		}
		return attributeSet;
	}

	/**
	 * Returns a new set with the default media and orientation and the given margin (inches) on
	 * every side.
	 *
	 * @param check true to widen the margins to the minimums of the print service.
	 * @param printService the service whose minimums apply; null for the default print service.
	 */
	public static PrintRequestAttributeSet buildNew(boolean check, PrintService printService, float marginInches) {
		final PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
		PrintUtility.addDefaultPageFormatAttributes(attributeSet);
		// The service is looked up only when checking; with check false the printService argument
		// is ignored.
		if (check && (printService == null)) {
			printService = PrintManager.getDefaultPrintService();
		}
		PrintUtility.updateAttributeSet(check ? printService : null, marginInches, marginInches, marginInches,
				marginInches, attributeSet, false);
		return attributeSet;
	}
}
