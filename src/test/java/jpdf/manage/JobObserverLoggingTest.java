/*
 * Holds two tests. The first turns on event logging to a temporary file, adds a status observer,
 * prints a two-page document and checks the start, completion and page-2 messages in the file and
 * in the observer. Its cleanup removes the page-status encloser and turns debug printing off, so
 * later jobs run without them. The second switches on test-job mode, submits the test job and
 * cancels it from the status observer when page 1 begins. It then checks the exact sequence of job
 * events and statuses.
 */
package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;

import jpdf.printer.AbstractPrinter;
import jpdf.wrap.PageStatusPrintableWrapper;

import org.junit.Test;

/**
 * Job observers, event logging to a file, and the test-job mode that prints nothing.
 */
public class JobObserverLoggingTest {

	/** Records the statuses of the jobs whose title holds the name. */
	static class StatusRecorder implements PrintJobStatusObserver {
		/**
		 * Substring matched against job titles, so other jobs' statuses are ignored.
		 */
		final String name;
		final List<String> statuses = new ArrayList<String>();

		StatusRecorder(String name) {
			this.name = name;
		}

		/**
		 * Called on each status change of any job; keeps only this job's statuses, in order.
		 */
		public void statussedPrintJob(String title, String status) {
			if (title.contains(name)) {
				statuses.add(status);
			}
		}
	}

	@Test
	public void eventsAreLoggedToTheFile() throws Exception {
		String name = JobPdfOutput.uniqueName("JobLogged");
		File log = File.createTempFile("joblog", ".log");
		StatusRecorder recorder = new StatusRecorder(name);
		// Events go to this temporary file, which is read and deleted after the job.
		PrintCustomizationFacade.configureToLogPrintingEvents(log.getPath());
		PrintCustomizationFacade.setJobStatusObserver(recorder);
		JobPdfOutput.Finished finished = new JobPdfOutput.Finished(name);
		try {
			PrintManager.printPrintable(new JobPdfOutput.Document(name, 2), JobPdfOutput.namedSet(name), null, null, false, false, false);
			finished.await();
			// Also waits for the PDF, so the job's output is deleted before the log is read.
			JobPdfOutput.awaitText(name);
		} finally {
			PrintCustomizationFacade.removePrintJobStatusObserver(recorder);
			PrintManager.removePrintableEncloser(PageStatusPrintableWrapper.Encloser.class);
			AbstractPrinter.setToDebugPrinting(false);
		}

		String text = new String(Files.readAllBytes(log.toPath()));
		log.delete();
		assertTrue(text, text.contains(PrintJobAdministrator.getStartingJobMsg() + ": " + name));
		assertTrue(text, text.contains(PrintJobAdministrator.getCompletedJobMsg() + ": " + name));
		// A page status is the page message followed by the 1-based page number, so "2" is the
		// second page of two.
		assertTrue(text, text.contains(PrintJobAdministrator.getPrintingPageMsg() + "2"));
		// The first status recorded for the job is the starting message.
		assertEquals(PrintJobAdministrator.getStartingJobMsg(), recorder.statuses.get(0));
		assertTrue(recorder.statuses.toString(), recorder.statuses.contains(PrintJobAdministrator.getCompletedJobMsg()));
	}

	@Test
	public void testJobPretendsToPrintUntilCancelled() throws Exception {
		final List<String> events = new ArrayList<String>();
		final CountDownLatch finished = new CountDownLatch(1);
		PrintJobObserver observer = new PrintJobObserver() {
			public void submittedPrintJob(PrintService service, URI destination, String title, boolean testMode) {
				events.add("submitted " + title + " " + testMode);
			}

			public void finishedPrintJob(PrintService service, URI destination, String title, boolean success, String message) {
				events.add("finished " + title + " " + success + " " + message);
				finished.countDown();
			}
		};
		// Filters on "Test", the test job's title, as the asserted "submitted Test true" shows.
		StatusRecorder recorder = new StatusRecorder("Test") {
			public void statussedPrintJob(String title, String status) {
				super.statussedPrintJob(title, status);
				// the observer is called on the job's thread
				if (status.equals(PrintJobAdministrator.getPrintingPageMsg() + "1")) {
					// Cancels from the job's own thread as page 1 begins; isPrintJobCancelled
					// reports true at once.
					PrintManager.cancelPrintJob();
					events.add("cancelled " + PrintManager.isPrintJobCancelled());
				}
			}
		};
		PrintCustomizationFacade.addPrintJobObserver(observer);
		PrintCustomizationFacade.addPrintJobStatusObserver(recorder);
		// In test mode the submission is reported with testMode true; reset in finally.
		PrintManager.setToSubmitTestJob(true);
		try {
			PrintManager.submitTestPrintJob(false, false);
			// Waits at most 30 s for finishedPrintJob to count down.
			assertTrue(finished.await(30, TimeUnit.SECONDS));
		} finally {
			PrintManager.setToSubmitTestJob(false);
			PrintCustomizationFacade.removePrintJobObserver(observer);
			PrintCustomizationFacade.removePrintJobStatusObserver(recorder);
		}

		// Exact order: submission, then the cancel, then a failed finish whose message is the
		// canceled message.
		assertEquals(Arrays.asList("submitted Test true", "cancelled true", "finished Test false " + PrintJobAdministrator.getCanceledJobMsg()), events);
		// Only two statuses: no page 2 and no completed message after the cancel.
		assertEquals(Arrays.asList(PrintJobAdministrator.getStartingJobMsg(), PrintJobAdministrator.getPrintingPageMsg() + "1"), recorder.statuses);
	}
}
