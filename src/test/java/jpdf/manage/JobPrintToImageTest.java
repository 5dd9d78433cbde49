/*
 * Prints test documents to image files in a temporary directory and checks the names and sizes of
 * the files that appear. One test puts only a PNG Destination into the default attributes and
 * prints with zoom 2. The other passes a per-job set with a JPEG type and the page range 2-3. Each
 * test waits on a JobPdfOutput.Finished for its job name before listing the directory. cleanUp
 * resets the default set and the zoom so that later tests start from the defaults.
 */
package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.PageRanges;

import jpdf.attribute.FileDestinationType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Print to image files, one file per page, named after the Destination and the page
 * number, at the zoom factor.
 */
public class JobPrintToImageTest {

	private File directory;

	@Before
	public void createDirectory() throws Exception {
		directory = Files.createTempDirectory("jobimage").toFile();
	}

	@After
	public void cleanUp() {
		// Both resets undo global PrintManager state that the PNG test changes; without them its
		// Destination and zoom would carry over to later jobs in the same JVM.
		PrintManager.resetDefaultAttributeSet();
		PrintManager.setPrintToImageZoomFactor(1f);
		// Files are removed first because File.delete removes a directory only when it is empty.
		for (File file : directory.listFiles()) {
			file.delete();
		}
		directory.delete();
	}

	/**
	 * Sorted so the assertions can compare against a fixed list whatever order the file system
	 * lists entries in.
	 */
	private String[] files() {
		String[] names = directory.list();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void zoomedPngFilesFromTheDefaultDestination() throws Exception {
		String name = JobPdfOutput.uniqueName("JobPng");
		PrintRequestAttributeSet destination = new HashPrintRequestAttributeSet();
		destination.add(new Destination(new File(directory, "out.png").toURI()));
		PrintManager.loadDefaultPrintAttributes(destination, false);
		JobPdfOutput.Finished finished = new JobPdfOutput.Finished(name);

		PrintManager.printPrintable(new JobPdfOutput.Document(name, 2), true, 2f);
		finished.await();

		assertTrue(finished.message, finished.success);
		// Here file names carry one-based page numbers, out_1 and out_2 for the two pages.
		assertEquals(Arrays.asList("out_1.png", "out_2.png"), Arrays.asList(files()));
		BufferedImage page = ImageIO.read(new File(directory, "out_2.png"));
		// A4 is 595 x 842 points; zoom 2 doubles that
		assertEquals(1684, page.getHeight(), 2);
	}

	@Test
	public void jpegFilesOfThePageRangeOnly() throws Exception {
		String name = JobPdfOutput.uniqueName("JobJpeg");
		PrintRequestAttributeSet set = JobPdfOutput.namedSet(name);
		set.add(new Destination(new File(directory, "out.jpg").toURI()));
		set.add(FileDestinationType.JPEG_IMAGE_FILE);
		set.add(new PageRanges("2-3"));
		JobPdfOutput.Finished finished = new JobPdfOutput.Finished(name);

		PrintManager.printPrintable(new JobPdfOutput.Document(name, 4), set, null, null, false, false, false);
		finished.await();

		// Only pages 2 and 3 of the four-page document are written, and the files keep those page
		// numbers rather than becoming 1 and 2.
		assertEquals(Arrays.asList("out_2.jpg", "out_3.jpg"), Arrays.asList(files()));
		// A height of 842 within 1 pixel matches A4 at zoom 1, set against 1684 in the zoomed PNG
		// test.
		assertEquals(842, ImageIO.read(new File(directory, "out_3.jpg")).getHeight(), 1);
	}
}
