/*
 * Builds a three-page Book around a test document and prints it through PrintManager.printPageable
 * with a PrintInfoHolder that carries the named attribute set and the current default service. It
 * then checks that the text read back for the job name holds every page's marker.
 */
package jpdf.manage;

import static org.junit.Assert.assertTrue;

import java.awt.print.Book;
import java.awt.print.PageFormat;

import jpdf.gui.PrintInfoHolder;

import org.junit.Test;

/**
 * PrintManager.printPageable with the print information a print dialog hands on.
 */
public class JobPrintPageableTest {

	@Test
	public void pageableIsPrintedOnTheSelectedService() throws Exception {
		String name = JobPdfOutput.uniqueName("JobPageable");
		Book book = new Book();
		book.append(new JobPdfOutput.Document(name, 3), new PageFormat(), 3);
		PrintInfoHolder holder = new PrintInfoHolder(JobPdfOutput.namedSet(name), null, null, PrintManager.getDefaultPrintService());

		PrintManager.printPageable(book, holder, false);

		String text = JobPdfOutput.awaitText(name);
		// The markers run from 1 to 3, matching the page count of 3 given both to the document and
		// to book.append.
		for (int page = 1; page <= 3; page++) {
			assertTrue(text, text.contains(name + " page " + page));
		}
	}
}
