/*
 * Gives a job a Destination file but no FileDestinationType, and checks that a PostScript printer
 * file appears there. It then converts that file with the external ps2pdf tool and reads the PDF
 * text back to find the second page's marker. The temporary files and directory are deleted at the
 * end.
 */
package jpdf.manage;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;

import org.junit.Test;

/**
 * A Destination without a file type spools the job to a printer file.
 */
public class JobPrinterFileTest {

	@Test
	public void jobIsSpooledToThePrinterFile() throws Exception {
		String name = JobPdfOutput.uniqueName("JobPrinterFile");
		File directory = Files.createTempDirectory("jobprn").toFile();
		File printerFile = new File(directory, name + ".prn");
		PrintRequestAttributeSet set = JobPdfOutput.namedSet(name);
		set.add(new Destination(printerFile.toURI()));
		JobPdfOutput.Finished finished = new JobPdfOutput.Finished(name);

		PrintManager.printPrintable(new JobPdfOutput.Document(name, 2), set, null, null, false, false, false);
		finished.await();

		assertTrue(finished.message, finished.success);
		// ISO-8859-1 maps every byte to one char, so the PostScript header can be checked with no
		// decoding errors.
		assertTrue(new String(Files.readAllBytes(printerFile.toPath()), "ISO-8859-1").startsWith("%!PS"));
		File pdf = new File(directory, name + ".pdf");
		// waitFor returns ps2pdf's exit code, and zero means the conversion succeeded.
		assertTrue(new ProcessBuilder("ps2pdf", printerFile.getPath(), pdf.getPath()).start().waitFor() == 0);
		String text = JobPdfOutput.pdfToText(pdf);
		assertTrue(text, text.contains(name + " page 2"));
		pdf.delete();
		printerFile.delete();
		directory.delete();
	}
}
