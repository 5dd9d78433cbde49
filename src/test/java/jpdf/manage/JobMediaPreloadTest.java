/*
 * Wraps the default print service in a printer whose attribute-value query sleeps 1 s, then
 * records the category asked for, the calling thread's priority and the result. After preloading
 * and waiting, the test checks that Media was queried on a minimum-priority thread and returned a
 * Media array.
 */
package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.Media;

import jpdf.wrap.AliasPrintServiceWrapper;

import org.junit.Test;

/**
 * The supported media of a print service are queried on a low-priority thread, and
 * waitForMediaPreload waits for that query.
 */
public class JobMediaPreloadTest {

	/** A printer whose media query is slow. */
	static class SlowPrinter extends AliasPrintServiceWrapper {
		/**
		 * Volatile because the fields are written on the preload thread and read on the test
		 * thread.
		 */
		volatile Class<?> queried;
		volatile int priority;
		volatile Object media;

		SlowPrinter(PrintService target) {
			super("JobSlowPrinter", target);
		}

		public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
			queried = category;
			priority = Thread.currentThread().getPriority();
			try {
				// The delay makes the checks fail if waitForMediaPreload returns before the query
				// has ended.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			media = super.getSupportedAttributeValues(category, flavor, attributes);
			return media;
		}
	}

	@Test
	public void preloadRunsOnALowPriorityThreadAndIsAwaited() {
		SlowPrinter printer = new SlowPrinter(PrintManager.getDefaultPrintService());

		PrintManager.preloadPrintServiceMediaOnThread(printer);
		PrintManager.waitForMediaPreload();

		assertSame(Media.class, printer.queried);
		assertEquals(Thread.MIN_PRIORITY, printer.priority);
		// media would still be null, and getClass would throw, had the query not finished.
		assertEquals(Media[].class, printer.media.getClass());
	}
}
