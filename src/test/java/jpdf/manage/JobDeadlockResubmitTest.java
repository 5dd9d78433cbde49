package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A selected job whose thread deadlocks with the Event Dispatch Thread is stopped and
 * resubmitted once, and the resubmitted job prints.
 */
public class JobDeadlockResubmitTest {

	/** On its first attempt it waits for the Event Dispatch Thread while holding LOCK. */
	static class DeadlockingDocument extends JobPdfOutput.Document {
		/**
		 * Static, so the document's print thread and the event thread in
		 * printBlockingTheEventThread contend for the same monitor.
		 */
		static final Object LOCK = new Object();
		/**
		 * Only the first print call deadlocks; later calls print normally.
		 */
		int attempts = 0;

		DeadlockingDocument(String title) {
			super(title, 1);
		}

		public int print(Graphics g, PageFormat pf, int pageIndex) {
			if (attempts++ == 0) {
				synchronized (LOCK) {
					try {
						// While holding LOCK this waits for the event thread, which is itself
						// waiting for LOCK, so the wait only ends when the detector stops the job.
						SwingUtilities.invokeAndWait(() -> { });
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			}
			return super.print(g, pf, pageIndex);
		}
	}

	@Test
	public void deadlockedJobIsResubmitted() throws Exception {
		final String name = JobPdfOutput.uniqueName("JobDeadlock");
		// Finished is given the title with the suffix that the resubmitted job is expected to
		// carry.
		final DeadlockingDocument document = new DeadlockingDocument(name);
		// reached once the detector has stopped the job
		printBlockingTheEventThread(document, true, new JobPdfOutput.Finished(name + " - resubmit."),
				() -> assertEquals(1, document.attempts));
	}

	@Test
	public void disabledDetectionLeavesAWaitingJobAlone() throws Exception {
		final String name = JobPdfOutput.uniqueName("JobNoDetection");
		// The slow thread ends by itself after 2 seconds, so the wait under LOCK ends too; with
		// detection off the job must finish under its own title.
		final Thread slow = new Thread(() -> {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		// Waits for the slow thread while holding LOCK, which looks like a deadlock to a detector.
		final JobPdfOutput.Document document = new JobPdfOutput.Document(name, 1) {
			public int print(Graphics g, PageFormat pf, int pageIndex) {
				synchronized (DeadlockingDocument.LOCK) {
					try {
						slow.join();
					} catch (InterruptedException e) {
						throw new IllegalStateException(e);
					}
				}
				return super.print(g, pf, pageIndex);
			}
		};
		slow.start();
		printBlockingTheEventThread(document, false, new JobPdfOutput.Finished(name), () -> { });
	}

	/**
	 * Prints the document, with deadlock detection for it enabled or not, from the Event Dispatch
	 * Thread, which then blocks on LOCK and runs whenLocked once it has the lock. Waits until the
	 * observed job ends, then checks that it succeeded and printed the page.
	 */
	private static void printBlockingTheEventThread(final JobPdfOutput.Document document, boolean detectionEnabled,
			JobPdfOutput.Finished finished, final Runnable whenLocked) throws Exception {
		// Detection applies only to this document's job; the predicate matches by identity.
		PrintCustomizationFacade.configureForDeadlockDetection(target -> target == document, detectionEnabled, true, true, null);
		try {
			SwingUtilities.invokeAndWait(() -> {
				PrintManager.printPrintable(document, JobPdfOutput.namedSet(document.title), null, null, false, false, false);
				try {
					// The 300 ms let the job thread take LOCK first, so the event thread is the
					// one that blocks on it.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				synchronized (DeadlockingDocument.LOCK) {
					whenLocked.run();
				}
			});
			// Waited for outside invokeAndWait; the event thread has returned once it got LOCK.
			finished.await();
		} finally {
			// Reset in finally so the configuration does not carry over into later tests, even
			// when the job fails.
			PrintCustomizationFacade.configureForDeadlockDetection(null);
		}

		assertTrue(finished.message, finished.success);
		String text = JobPdfOutput.awaitText(document.title);
		assertTrue(text, text.contains(document.title + " page 1"));
	}
}
