package jpdf.printer;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

import jpdf.utility.PrintUtility;

/** Reads back a job printed to the PDF queue: the PDF cups-pdf writes to $HOME/PDF. */
public final class JobPdf
{
	/** Where cups-pdf writes the jobs. */
	public static final File DIRECTORY = new File(System.getProperty("user.home"), "PDF");

	/** The page count and the text of a printed job. */
	public final int pages;
	public final String text;

	private JobPdf(int pages, String text)
	{
		this.pages = pages;
		this.text = text;
	}

	/** A job name no other job has. */
	public static String uniqueName(String prefix)
	{
		return prefix + System.nanoTime();
	}

	/** A set with the default page format and the given job name. */
	public static PrintRequestAttributeSet attributes(String jobName)
	{
		final PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		PrintUtility.addDefaultPageFormatAttributes(set);
		set.add(new JobName(jobName, null));
		return set;
	}

	/** Waits (at most 30 s) for the PDF of the job, reads it back and deletes it. */
	public static JobPdf read(String jobName) throws Exception
	{
		final File pdf = awaitPdf(jobName, 60);
		// Run before the file is deleted; both commands read the same file.
		final String info = run("pdfinfo", pdf.getPath());
		final String text = run("pdftotext", pdf.getPath(), "-");
		pdf.delete();
		// Matches pdfinfo's "Pages:" line, e.g. "Pages: 3" gives 3.
		final java.util.regex.Matcher pages = java.util.regex.Pattern.compile("Pages:\\s+(\\d+)").matcher(info);
		return new JobPdf(pages.find() ? Integer.parseInt(pages.group(1)) : 0, text);
	}

	/** Waits (at most tries half-seconds) until the PDF of the job is complete, and returns it. */
	public static File awaitPdf(String jobName, int tries) throws InterruptedException
	{
		// -1 matches no file length, so the first sighting never returns at once.
		long size = -1;
		for (int i = 0; i < tries; i++)
		{
			// Matched by name prefix, so cups-pdf must start the file name with the job name; only
			// the first match is used.
			final File[] found = DIRECTORY.listFiles((d, n) -> n.startsWith(jobName) && n.endsWith(".pdf"));
			// An empty file is still being created and does not count.
			if (found != null && found.length > 0 && found[0].length() > 0)
			{
				// cups-pdf is done when the file stops growing.
				if (found[0].length() == size) return found[0];
				size = found[0].length();
			}
			Thread.sleep(500);
		}
		throw new AssertionError("no PDF for job " + jobName + " in " + DIRECTORY);
	}

	/** A PDF printed since the given time whose text holds the marker, or null. */
	public static File findPrinted(String marker, long since) throws Exception
	{
		final File[] files = DIRECTORY.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			// Allows 2 s of slack between the file time and the given time.
			if (files[i].getName().endsWith(".pdf") && files[i].lastModified() >= since - 2000
					&& run("pdftotext", files[i].getPath(), "-").contains(marker)) return files[i];
		}
		return null;
	}

	/** Waits (at most 30 s) for a PDF printed since the given time whose text holds the marker. */
	public static File awaitPrinted(String marker, long since) throws Exception
	{
		for (int i = 0; i < 60; i++)
		{
			// Sleeps before the first look so a job just submitted has time to appear.
			Thread.sleep(500);
			final File pdf = findPrinted(marker, since);
			if (pdf != null) return pdf;
		}
		throw new AssertionError("no PDF printed with " + marker);
	}

	/** Runs a command and returns what it printed. */
	public static String run(String... command) throws Exception
	{
		// Error output is merged, so a failing command's message ends up in the returned text.
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Read to the end before waiting, so a full output pipe cannot block the process.
		final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return output;
	}
}
