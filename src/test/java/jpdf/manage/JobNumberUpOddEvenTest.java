/*
 * Prints a three-page ScalableDocument to the PDF printer and splits the PDF's text at form feeds
 * into sheets. One test prints two pages per sheet with a client encloser registered around the
 * job and removed in a finally block. The other prints odd pages only.
 */
package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.print.Printable;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.NumberUp;

import jpdf.ability.JumpBackwardAble;
import jpdf.attribute.PrintPageOddEven;

import org.junit.Test;

/**
 * N-up and odd/even printing, and a client encloser around every printed page, on the
 * PDF printer.
 */
public class JobNumberUpOddEvenTest {

	/** N-up needs a document that can go back to earlier pages. */
	static class ScalableDocument extends JobPdfOutput.Document implements JumpBackwardAble {
		/**
		 * Adds nothing but the JumpBackwardAble marker to Document.
		 */
		ScalableDocument(String title, int pageCount) {
			super(title, pageCount);
		}
	}

	private static String[] printSheets(String name, PrintRequestAttributeSet set) throws Exception {
		PrintManager.printPrintable(new ScalableDocument(name, 3), set, null, null, false, false, false);
		// pdftotext separates pages with form feeds, so the array holds one element per printed
		// sheet.
		return JobPdfOutput.awaitText(name).split("\f");
	}

	@Test
	public void twoPagesPerSheetEachEnclosed() throws Exception {
		PrintManager.PrintableEncloser encloser = new PrintManager.PrintableEncloser() {
			public Printable wrapPrintable(Printable printable) {
				// After the wrapped page draws, writes "enclosed n" 40 units below the document's
				// own line (y+80 against y+40).
				return (g, pf, pageIndex) -> {
					int result = printable.print(g, pf, pageIndex);
					// NO_SUCH_PAGE is passed through undrawn, so the end of the document is still
					// seen.
					if (result == Printable.PAGE_EXISTS) {
						g.drawString("enclosed " + (pageIndex + 1), (int) pf.getImageableX() + 20, (int) pf.getImageableY() + 80);
					}
					return result;
				};
			}
		};
		String name = JobPdfOutput.uniqueName("JobTwoUp");
		PrintRequestAttributeSet set = JobPdfOutput.namedSet(name);
		set.add(new NumberUp(2));
		PrintManager.addPrintableEncloser(encloser);
		String[] sheets;
		try {
			sheets = printSheets(name, set);
		} finally {
			// true means the encloser was still registered. Removing it in finally keeps it off
			// later tests' pages.
			assertTrue(PrintManager.removePrintableEncloser(encloser));
		}

		// 3 pages two-up: sheet 1 holds pages 1 and 2, sheet 2 holds page 3. The "enclosed"
		// numbers follow document page indexes, so the encloser wraps each document page, not each
		// sheet.
		assertTrue(sheets[0], sheets[0].matches("(?s).*page 1 .*page 2\\s.*enclosed 1 .*enclosed 2\\s.*"));
		assertTrue(sheets[1], sheets[1].matches("(?s).*page 3\\s.*enclosed 3\\s.*"));
		assertEquals(2, sheets.length);
	}

	@Test
	public void oddPagesOnly() throws Exception {
		String name = JobPdfOutput.uniqueName("JobOdd");
		PrintRequestAttributeSet set = JobPdfOutput.namedSet(name);
		set.add(PrintPageOddEven.ODD_ONLY);

		String[] sheets = printSheets(name, set);

		// Odd pages of 3 are 1 and 3, one sheet each.
		assertEquals(2, sheets.length);
		assertTrue(sheets[0], sheets[0].contains(name + " page 1"));
		assertTrue(sheets[1], sheets[1].contains(name + " page 3"));
	}
}
