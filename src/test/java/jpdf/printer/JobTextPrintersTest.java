/*
 * Prints text in several forms to the PDF queue and reads the result back with JobPdf. The forms
 * are a text pane, a text file through a text area, HTML strings, a local HTML page with an image,
 * RTF and plain text in editor panes, a text file through TextPrinter, and an exception chain
 * through ExceptionTracePrinter. Most tests go through print, which names the job by giving the
 * printer its own attribute set. The TextPrinter test names its job by swapping the default set
 * for the call instead. Assertions look for the first and last markers, and for more than one page
 * where the text is long.
 */
package jpdf.printer;

import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JEditorPane;
import javax.swing.JTextPane;

import jpdf.manage.PrintManager;

import org.junit.Test;

/**
 * Text panes, text files, HTML and RTF, and exception traces printed to the PDF
 * queue and read back.
 */
public class JobTextPrintersTest
{
	/** Prints a printer with its own set, which names the job, as a caller does. */
	private static JobPdf print(AbstractPrinter printer, String name) throws Exception
	{
		// JobPdf.read finds the output by this job name, matching PDF file names that start with
		// it.
		printer.setAttributeSet(JobPdf.attributes(name));
		PrintManager.printPrintable(printer);
		return JobPdf.read(name);
	}

	private static String lines(int count, String prefix)
	{
		final StringBuilder text = new StringBuilder();
		// Each line ends in a newline and the numbers run from 0 to count-1, so the last marker is
		// the prefix plus count-1, for example 119 for 120 lines.
		for (int i = 0; i < count; i++) text.append(prefix).append(i).append('\n');
		return text.toString();
	}

	private static File textFile(String name, String text) throws Exception
	{
		final File file = File.createTempFile(name, ".txt");
		// deleteOnExit removes the file when the JVM exits; nothing else deletes it.
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void textPanePrinterPrintsItsLinesOverPages() throws Exception
	{
		final JTextPane pane = new JTextPane();
		pane.setText(lines(120, "pane line "));
		final String name = JobPdf.uniqueName("JobKpane");
		final JobPdf pdf = print(new TextPanePrinter(pane, name), name);
		// The test expects 120 lines to need more than one page.
		assertTrue("pages " + pdf.pages, pdf.pages > 1);
		assertTrue(pdf.text, pdf.text.contains("pane line 0") && pdf.text.contains("pane line 119"));
	}

	@Test
	public void textFilePrintsThroughATextArea() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKareafile");
		final File file = textFile(name, lines(80, "file line "));
		final JobPdf pdf = print(TextAreaPrinter.createInstanceForFile(file, name,
				new Font(Font.MONOSPACED, Font.PLAIN, 12), null, null, null), name);
		assertTrue(pdf.text, pdf.text.contains("file line 0") && pdf.text.contains("file line 79"));
	}

	@Test
	public void htmlPrintsThroughAnEditorPane() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKhtml");
		final EditorPanePrinter printer = EditorPanePrinter.createInstanceForHtml(
				"<html><body><h1>Html heading</h1><p>First paragraph</p><ul><li>list item</li></ul></body></html>", name);
		final JobPdf pdf = print(printer, name);
		assertTrue(pdf.text, pdf.text.contains("Html heading") && pdf.text.contains("First paragraph")
				&& pdf.text.contains("list item"));
	}

	@Test
	public void htmlTableCellsHoldTheirWords() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKtable");
		final EditorPanePrinter printer = EditorPanePrinter.createInstanceForHtml("<html><body><table border=1>"
				+ "<tr><th>Item</th><th>Qty</th><th>Price</th></tr><tr><td>Apple</td><td>105</td><td>3.50</td></tr></table></body></html>", name);
		printer.setAttributeSet(JobPdf.attributes(name));
		PrintManager.printPrintable(printer);
		// Read here instead of through JobPdf.read in order to pass -layout, which keeps each
		// table row on one line of text; the PDF is deleted right after.
		final File pdf = JobPdf.awaitPdf(name, 60);
		final String text = JobPdf.run("pdftotext", "-layout", pdf.getPath(), "-");
		pdf.delete();
		// Each word on one line; the PDF font may space its letters.
		assertTrue(text, text.matches("(?s).*Q ?t ?y .*P ?r ?i ?c ?e.*\\n.*A ?p ?p ?l ?e .*1 ?0 ?5 .*"));
	}

	@Test
	public void htmlPageWithAnImagePrintsFromItsUrl() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKurl");
		final File dir = Files.createTempDirectory(name).toFile();
		// A blank 200 by 100 image is written next to the page, so the relative src in the HTML
		// resolves against the page's own URL.
		final java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(image, "png", new File(dir, "picture.png"));
		final File page = new File(dir, "page.html");
		Files.write(page.toPath(), "<html><body><p>Before image</p><img src=\"picture.png\" width=200 height=100><p>After image</p></body></html>".getBytes(StandardCharsets.UTF_8));
		// Loading from the file URL gives the document a base against which picture.png is
		// resolved.
		final EditorPanePrinter printer = EditorPanePrinter.createInstanceForHtml(page.toURI().toURL(), name);
		final JobPdf pdf = print(printer, name);
		assertTrue(pdf.text, pdf.text.contains("Before image") && pdf.text.contains("After image"));
	}

	@Test
	public void rtfPrintsThroughAnEditorPane() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKrtf");
		// In RTF the braced \b group sets its words bold and each \par ends a paragraph, so two
		// lines of text are expected.
		final JEditorPane pane = new JEditorPane("text/rtf", "{\\rtf1\\ansi {\\b Bold rtf} plain rtf text\\par second rtf line\\par}");
		final JobPdf pdf = print(new EditorPanePrinter(pane, name), name);
		assertTrue(pdf.text, pdf.text.contains("Bold rtf") && pdf.text.contains("second rtf line"));
	}

	@Test
	public void plainTextEditorPanePrintsEachLineOnItsOwn() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKplain");
		final JEditorPane pane = new JEditorPane("text/plain", lines(3, "plain line "));
		final JobPdf pdf = print(new EditorPanePrinter(pane, name), name);
		// (?s) lets the pattern span newlines; the three lines must appear in order, each on its
		// own line, with only whitespace around them.
		assertTrue(pdf.text, pdf.text.matches("(?s)\\s*plain line 0\\s*\n\\s*plain line 1\\s*\n\\s*plain line 2\\s*"));
	}

	@Test
	public void textPrinterPrintsATextFile() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKtextfile");
		final File file = textFile(name, lines(150, "text file line "));
		// printFileText prints with a copy of the default set, which names the job here.
		final PrintRequestAttributeSet defaults = PrintManager.getDefaultPrintAttributes();
		// A copy of the defaults with the JobName added; the original object is kept so finally
		// can put it back.
		final PrintRequestAttributeSet named = new HashPrintRequestAttributeSet(defaults);
		named.add(new JobName(name, null));
		PrintManager.setDefaultPrintAttributes(named);
		try
		{
			TextPrinter.printFileText(file.getPath());
		}
		finally
		{
			// Restored even if printing throws, so later jobs do not carry this job name.
			PrintManager.setDefaultPrintAttributes(defaults);
		}
		final JobPdf pdf = JobPdf.read(name);
		assertTrue("pages " + pdf.pages, pdf.pages > 1);
		assertTrue(pdf.text, pdf.text.contains("text file line 0") && pdf.text.contains("text file line 149"));
	}

	@Test
	public void exceptionTracePrinterPrintsTheCauseChain() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKtrace");
		// A two-level cause chain, so the printed trace must hold both messages and a Caused By
		// section.
		final Exception root = new RuntimeException("outer failure", new IllegalStateException("inner failure"));
		ExceptionTracePrinter.printTrace(root, name);
		final JobPdf pdf = JobPdf.read(name);
		// The test method's own name is expected to appear among the printed stack frames.
		assertTrue(pdf.text, pdf.text.contains("outer failure") && pdf.text.contains("Caused By")
				&& pdf.text.contains("inner failure") && pdf.text.contains("exceptionTracePrinterPrintsTheCauseChain"));
	}
}
