package jpdf.manage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;

import jpdf.attribute.FileDestinationType;

import org.junit.Test;

/**
 * Prepare PDF printing with the PDF queue and ps2pdf, then print to a PDF file;
 * a missing printer or executable refuses PDF printing.
 */
public class JobPdfPrintingTest {

	@Test
	public void preparedPdfPrintingWritesThePdfFile() throws Exception {
		String queue = PrintManager.getDefaultPrintService().getName();
		// An unknown printer must be refused and leave PDF printing off before the real
		// preparation.
		assertRefused(null, "JobNoSuchGhostscriptPrinter");

		// Prepared on the default queue, with no Ghostscript directory given.
		PrintCustomizationFacade.prepareForPdfPrinting(null, queue, null, false);
		assertTrue(PrintCustomizationFacade.isPdfPrintingAllowed());

		String name = JobPdfOutput.uniqueName("JobPdfFile");
		// a folder name with a space, and an older file under the target name
		File directory = Files.createTempDirectory("job pdf").toFile();
		File pdf = new File(directory, name + ".pdf");
		// The job must overwrite this file; if it did not, pdftotext would fail on "older".
		Files.write(pdf.toPath(), "older".getBytes());
		PrintRequestAttributeSet set = JobPdfOutput.namedSet(name);
		set.add(new Destination(pdf.toURI()));
		set.add(FileDestinationType.PDF_FILE);
		JobPdfOutput.Finished finished = new JobPdfOutput.Finished(name);
		try {
			PrintManager.printPrintable(new JobPdfOutput.Document(name, 2), set, null, null, false, false, false);
			finished.await();

			assertTrue(finished.message, finished.success);
			String text = JobPdfOutput.pdfToText(pdf);
			assertTrue(text, text.contains(name + " page 2"));
			// the intermediate PostScript file is removed
			assertFalse(new File(directory, name + ".ps").exists());
		} finally {
			pdf.delete();
			// Only succeeds once the folder is empty, so the PDF is deleted first.
			directory.delete();
			// leaves PDF printing off again
			assertRefused(directory.getPath(), queue);
		}
	}

	private static void assertRefused(String ghostscriptDirectory, String printerName) {
		try {
			PrintCustomizationFacade.prepareForPdfPrinting(ghostscriptDirectory, printerName, null, false);
			// fail throws an AssertionError, which is not an Exception, so the catch below does
			// not swallow it.
			fail("prepared with " + ghostscriptDirectory + ", " + printerName);
		} catch (Exception e) {
			// Any exception counts as a refusal, but it must also leave PDF printing switched off.
			assertFalse(PrintCustomizationFacade.isPdfPrintingAllowed());
		}
	}
}
