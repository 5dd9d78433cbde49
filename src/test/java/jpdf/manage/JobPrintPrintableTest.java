/*
 * Prints a two-page document that supplies its own attribute set through AttributeSetPrintable.
 * The single-argument printPrintable must produce text holding both page markers. Passing a
 * further set beside such a document must be refused with IllegalArgumentException.
 */
package jpdf.manage;

import static org.junit.Assert.assertTrue;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.printable.AttributeSetPrintable;

import org.junit.Test;

/**
 * PrintManager.printPrintable to the default print service (the PDF printer).
 */
public class JobPrintPrintableTest {

	/** A document that carries its own attribute set. */
	static class OwnSetDocument extends JobPdfOutput.Document implements AttributeSetPrintable {
		/**
		 * Returned unchanged by getAttributeSet, so the job sees exactly the set given to the
		 * constructor.
		 */
		final PrintRequestAttributeSet attributeSet;

		OwnSetDocument(String title, PrintRequestAttributeSet attributeSet) {
			super(title, 2);
			this.attributeSet = attributeSet;
		}

		public PrintRequestAttributeSet getAttributeSet() {
			return attributeSet;
		}
	}

	@Test
	public void printableIsPrintedWithItsOwnSet() throws Exception {
		String name = JobPdfOutput.uniqueName("JobPrintable");
		PrintManager.printPrintable(new OwnSetDocument(name, JobPdfOutput.namedSet(name)));

		String text = JobPdfOutput.awaitText(name);
		assertTrue(text, text.contains(name + " page 1"));
		assertTrue(text, text.contains(name + " page 2"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void anotherSetThanThePrintablesOwnIsRefused() {
		String name = JobPdfOutput.uniqueName("JobRefused");
		// The test expects printPrintable to reject any set passed next to a printable that
		// already carries one.
		PrintManager.printPrintable(new OwnSetDocument(name, JobPdfOutput.namedSet(name)), JobPdfOutput.namedSet(name));
	}
}
