/*
 * Checks the per-service margin record that MinimumMarginFixer keeps. A service with no record
 * gets the default margin and no printable area. Handling a margin exception through
 * BasicErrorHandler records the exception's margin, and the record can also be set by service name
 * alone.
 */
package jpdf.diagnostics;

import static org.junit.Assert.*;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.manage.ResourceAdministrator;

import org.junit.Test;

/**
 * The corrected minimum margins that the error handler records for a print service.
 */
public class MinimumMarginFixerTest
{
	/**
	 * A dynamic proxy service that answers getName with the given name and returns null for every
	 * other method.
	 */
	private static PrintService service(final String name)
	{
		return (PrintService) java.lang.reflect.Proxy.newProxyInstance(PrintService.class.getClassLoader(),
			new Class[] { PrintService.class }, (proxy, method, args) -> method.getName().equals("getName") ? name : null);
	}

	@Test
	public void unfixedServiceKeepsTheDefault()
	{
		PrintService service = service("unfixed");

		assertEquals(0.33f, MinimumMarginFixer.getFixedMarginWidth(service, 0.33f), 0f);
		assertNull(MinimumMarginFixer.getFixedPrintableArea(service, MediaSizeName.ISO_A4));
	}

	@Test
	public void handledMarginErrorFixesTheServiceMargins()
	{
		PrintService service = service("fixed");
		// Inches are set before the error is handled, so the recorded margin of 0.25 is read as
		// inches.
		ResourceAdministrator.setMediaSizeUnitsInches();

		new BasicErrorHandler(false).handleError(
			new JpdfInvalidMinimumMarginsException(service, "negative margins", false, 0.25f), false);

		assertEquals(0.25f, MinimumMarginFixer.getFixedMarginWidth(service, 0.33f), 0f);
		MediaPrintableArea area = MinimumMarginFixer.getFixedPrintableArea(service, MediaSizeName.NA_LETTER);
		// Letter is 8.5 by 11 inches, so a 0.25 inch margin on every side leaves 8.0 by 10.5,
		// starting 0.25 from the left edge.
		assertEquals(0.25f, area.getX(MediaPrintableArea.INCH), 1e-3f);
		assertEquals(8.0f, area.getWidth(MediaPrintableArea.INCH), 1e-3f);
		assertEquals(10.5f, area.getHeight(MediaPrintableArea.INCH), 1e-3f);

		// a margin given in millimetres is kept in inches
		ResourceAdministrator.setMediaSizeUnitsMillimeters();
		MinimumMarginFixer.fixPrinterMinimumMargins("fixed", 7.0f);
		// 7 mm divided by 25.4 mm per inch is about 0.2756 inches.
		assertEquals(7.0f / 25.4f, MinimumMarginFixer.getFixedMarginWidth(service, 0.33f), 1e-4f);
		// Restores local units so later tests do not run in millimetres.
		ResourceAdministrator.setMediaSizeUnitsLocal();
	}
}
