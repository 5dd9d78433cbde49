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
		final File dir = new File(System.getProperty("user.home"), "PDF");
		long size = -1;
		for (int i = 0; i < 60; i++)
		{
			final File[] found = dir.listFiles((d, n) -> n.startsWith(jobName) && n.endsWith(".pdf"));
			if (found != null && found.length > 0 && found[0].length() > 0)
			{
				// cups-pdf is done when the file stops growing.
				if (found[0].length() == size)
				{
					final String info = run("pdfinfo", found[0].getPath());
					final String text = run("pdftotext", found[0].getPath(), "-");
					found[0].delete();
					final java.util.regex.Matcher pages = java.util.regex.Pattern.compile("Pages:\\s+(\\d+)").matcher(info);
					return new JobPdf(pages.find() ? Integer.parseInt(pages.group(1)) : 0, text);
				}
				size = found[0].length();
			}
			Thread.sleep(500);
		}
		throw new AssertionError("no PDF for job " + jobName + " in " + dir);
	}

	private static String run(String... command) throws Exception
	{
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return output;
	}
}
