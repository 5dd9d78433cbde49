package jpdf.manage;

import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

import jpdf.ability.Titled;
import jpdf.printer.JobPdf;

/**
 * Shared by the Job*Test classes: a small titled document, and the PDF that the host's default
 * PDF printer (cups-pdf) writes into $HOME/PDF for a job, read back with pdftotext.
 */
final class JobPdfOutput {

	/** Prints "<title> page <n>" on each of its pages. */
	static class Document implements Printable, Titled {
		final String title;
		final int pageCount;

		Document(String title, int pageCount) {
			this.title = title;
			this.pageCount = pageCount;
		}

		public String getTitle() {
			return title;
		}

		public int print(Graphics g, PageFormat pf, int pageIndex) {
			// pageCount 2 prints pages 0 and 1 and refuses index 2, which ends the job.
			if (pageIndex >= pageCount) {
				return NO_SUCH_PAGE;
			}
			g.setFont(new Font("Serif", Font.PLAIN, 12));
			// Placed inside the imageable area so the text is not clipped; pages are numbered from
			// 1, so index 1 prints "page 2".
			g.drawString(title + " page " + (pageIndex + 1), (int) pf.getImageableX() + 20, (int) pf.getImageableY() + 40);
			return PAGE_EXISTS;
		}
	}

	/** A job observer that waits for the end of the job whose title holds the given name. */
	static class Finished implements PrintJobObserver {
		final String name;
		final CountDownLatch latch = new CountDownLatch(1);
		volatile boolean success;
		volatile String message;

		Finished(String name) {
			this.name = name;
			// Registers at construction, so create it before starting the job.
			PrintCustomizationFacade.addPrintJobObserver(this);
		}

		public void submittedPrintJob(PrintService service, URI destination, String title, boolean testMode) {
		}

		public void finishedPrintJob(PrintService service, URI destination, String title, boolean success, String message) {
			// Only the job whose title holds the name counts; other jobs running in the same JVM
			// are ignored.
			if (title.contains(name)) {
				this.success = success;
				this.message = message;
				latch.countDown();
			}
		}

		/** Waits at most 30 s for the job to end, then stops observing. */
		void await() throws InterruptedException {
			try {
				assertTrue("job " + name + " did not finish", latch.await(30, TimeUnit.SECONDS));
			} finally {
				// Removed even after a timeout, so a failed test leaves no observer behind.
				PrintCustomizationFacade.removePrintJobObserver(this);
			}
		}
	}

	private JobPdfOutput() {
	}

	/** A job name of letters and digits only, unique per call. */
	static String uniqueName(String prefix) {
		// The prefix must itself be letters and digits for the name to stay so.
		return prefix + System.nanoTime();
	}

	/** A copy of PrintManager's default set with the given JobName, which names the PDF. */
	static PrintRequestAttributeSet namedSet(String jobName) {
		// Copied so the added JobName does not change PrintManager's default set.
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet(PrintManager.getDefaultPrintAttributes());
		set.add(new JobName(jobName, null));
		return set;
	}

	/** Waits (at most 30 s) for the PDF of the named job, reads its text and deletes it. */
	static String awaitText(String jobName) throws Exception {
		// 60 tries of half a second is the 30 s wait.
		File pdf = JobPdf.awaitPdf(jobName, 60);
		String text = pdfToText(pdf);
		pdf.delete();
		return text;
	}

	/** The text of a PDF file as pdftotext -layout reads it; a printed '-' comes back as U+2212. */
	static String pdfToText(File pdf) throws Exception {
		// The replace lets assertions search for a plain hyphen.
		return JobPdf.run("pdftotext", "-layout", pdf.getPath(), "-").replace('\u2212', '-');
	}
}
