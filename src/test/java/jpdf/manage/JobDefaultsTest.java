/*
 * Exercises the process-wide default attribute set and default print service that PrintManager
 * holds. Loading attributes either merges them into the same set object or replaces that object's
 * contents. A reset rebuilds the defaults, and the facade can install a caller's set as the
 * default. Setting the default service reports it to the print-info state observer.
 * restoreDefaults clears that observer and resets the defaults after each test, so later tests
 * start from the initial state.
 */
package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

import org.junit.After;
import org.junit.Test;

/**
 * The process-wide default print service and default attribute set.
 */
public class JobDefaultsTest {

	@After
	public void restoreDefaults() {
		PrintCustomizationFacade.setPrintInfoStateObserver(null);
		PrintManager.resetDefaults();
	}

	@Test
	public void defaultAttributesAreMergedReplacedAndReset() {
		PrintRequestAttributeSet defaults = PrintManager.getDefaultPrintAttributes();
		// The initial defaults carry JobName "JPDF" plus Media, MediaPrintableArea and
		// OrientationRequested.
		assertEquals("JPDF", ((JobName) defaults.get(JobName.class)).getValue());
		assertNotNull(defaults.get(Media.class));
		assertNotNull(defaults.get(MediaPrintableArea.class));
		assertNotNull(defaults.get(OrientationRequested.class));
		PrintRequestAttributeSet copies = new HashPrintRequestAttributeSet();
		copies.add(new Copies(2));

		// false merges: the same object gains Copies. The four attributes checked above plus
		// Copies make 5, so the defaults held nothing else.
		PrintManager.loadDefaultPrintAttributes(copies, false);
		assertSame(defaults, PrintManager.getDefaultPrintAttributes());
		assertEquals(5, defaults.size());
		// true replaces the contents of that same object, leaving only Copies(2).
		PrintManager.loadDefaultPrintAttributes(copies, true);
		assertEquals(Arrays.asList(new Copies(2)), Arrays.asList(defaults.toArray()));

		PrintManager.resetDefaultAttributeSet();
		assertEquals("JPDF", ((JobName) PrintManager.getDefaultPrintAttributes().get(JobName.class)).getValue());
		assertNull(PrintManager.getDefaultPrintAttributes().get(Copies.class));

		// The given set itself becomes the default, not a copy of it.
		PrintCustomizationFacade.setDefaultPrintAttributes(copies);
		assertSame(copies, PrintManager.getDefaultPrintAttributes());
	}

	@Test
	public void newDefaultServiceIsReported() {
		final List<PrintService> defaulted = new ArrayList<PrintService>();
		PrintService service = PrintManager.getDefaultPrintService();
		assertEquals(PrintServiceRegistry.lookupDefaultPrintService(), service);

		// Records each service the observer is told about.
		PrintCustomizationFacade.setPrintInfoStateObserver(printService -> defaulted.add(printService));
		PrintCustomizationFacade.setDefaultPrintService(service);

		// Setting the service it already had is still reported, exactly once.
		assertEquals(Arrays.asList(service), defaulted);
		assertSame(service, PrintManager.getDefaultPrintService());
	}
}
