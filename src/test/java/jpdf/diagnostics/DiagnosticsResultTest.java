/*
 * Checks that JpdfDiagnosticsException collects problems in the order they are added and puts
 * their causes into its explanation. Also checks that quick diagnostics report nothing on a host
 * that has a default printer.
 */
package jpdf.diagnostics;

import static org.junit.Assert.*;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.junit.Test;

/**
 * The diagnostics job: the problems a run collects, and a run on this host.
 */
public class DiagnosticsResultTest
{
	@Test
	public void diagnosticsExceptionCollectsTheProblemsInOrder()
	{
		JpdfDiagnosticsException diagnostics = new JpdfDiagnosticsException();
		JpdfNoPrintServiceException noService = new JpdfNoPrintServiceException();
		JpdfUnexpectedException unexpected = new JpdfUnexpectedException(new IllegalStateException("probe"));

		assertEquals(0, diagnostics.getJpdfExceptionCount());
		diagnostics.addJpdfException(noService);
		diagnostics.addJpdfException(unexpected);

		assertEquals(2, diagnostics.getJpdfExceptionCount());
		assertArrayEquals(new JpdfException[] { noService, unexpected }, diagnostics.getJpdfExceptionList());
		// The wrapped IllegalStateException must appear in the explanation as its type name
		// followed by its message.
		assertTrue(diagnostics.getDetailedExplanation().indexOf("IllegalStateException: probe") > 0);
		assertTrue(noService instanceof JpdfInitializationException);
	}

	@Test
	public void quickDiagnosticsFindNoProblemOnAWorkingDefaultPrinter()
	{
		PrintService service = PrintServiceLookup.lookupDefaultPrintService();
		// The test is skipped, not failed, on hosts with no default print service.
		org.junit.Assume.assumeNotNull(service);

		// A null result means that no problem was found.
		assertNull(DiagnosticsManager.runQuickDiagnostics());
	}
}
