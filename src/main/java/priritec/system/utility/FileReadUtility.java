package priritec.system.utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.URL;
import java.util.Vector;

/** Miscellaneous methods for reading in the contents of a file or url. */
public class FileReadUtility {

	/** Reads in the contents of a text file into a string and returns the result. */
	public static String readContentString ( String fileName ) throws Exception
	{
		File                file = null;
		BufferedInputStream istream = null;
		StringBuffer        contentStr = null;
		int                 contentSize = 0;
		int                 ch = 0;

		file = new File(fileName);

		if ( !file.exists() )
		{
			throw new Exception("The specified input file does not exist: " + fileName);
		}

		if ( file.isDirectory() )
		{
			throw new Exception("The input file cannot be a directory: " + fileName);
		}

		// The file length only sizes the buffer. A file over 2 GB overflows the int cast.
		contentSize = (int) file.length();
		contentStr = new StringBuffer(contentSize);

		istream = new BufferedInputStream(new FileInputStream(file));

		// Each byte becomes one char with no charset decoding, so only single-byte text comes
		// through unchanged.
		while ( (ch=istream.read()) >= 0 )
		{
			contentStr.append((char)ch);
		}

		// This is skipped if read throws, which leaves the stream open.
		istream.close();

		return contentStr.toString();
	}

	/** Reads in part of a text file into a string and returns the result.  The content read starts immediately after
	 *  the given start feature and up to just before the given end feature.  If the starting feature is not found
	 *  before the file ends, than the read operation is aborted and an empty string is returned.  The
	 *  preemptiveBufferSize number is used primarily for efficiency reasons, though very
	 *  small or very large sizes may cause some memory problems especially with very large input files.
	 *  @param preemptiveBufferSize The max size content string that is expected to be read in.  If this value is less
	 *  than zero, than the actual file size is used, however if it is less than 100, than 100 is used.  This is
	 *	useful only for efficiency reasons, setting the buffer size for greater that the contents to be read in will
	 *	increase memory requirements and can even cause severe out of memory errors for large files. */
	public static String readContentString ( String fileName, String startFeature, String endFeature, int preemptiveBufferSize ) throws Exception
	{
		File                file = null;
		BufferedInputStream istream = null;
		StringBuffer        contentStr = null;
		int                 contentSize = 0;
		int                 ch = 0;
		int                 match = 0;
		String              feature = startFeature;
		String              endFtr = endFeature;
		char                featureChar = 0;
		char                endChar = 0;
		int                 featureEnd = 0;

		file = new File(fileName);

		if ( !file.exists() )
		{
			throw new Exception("The specified input file does not exist: " + fileName);
		}

		if ( file.isDirectory() )
		{
			throw new Exception("The input file cannot be a directory: " + fileName);
		}

		if ( preemptiveBufferSize < 0 )
		{
			contentSize = (int) file.length();
		}
		else
		{
			contentSize = preemptiveBufferSize;

			// Any buffer size from 0 to 99 is raised to 100.
			if ( contentSize < 100 ) contentSize = 100;
		}

		contentStr = new StringBuffer(contentSize);

		istream = new BufferedInputStream(new FileInputStream(file));

		// Both features are upper-cased so that matching ignores case. The file's own text is
		// appended as read.
		feature = feature.toUpperCase();
		endFtr = endFtr.toUpperCase();

		featureEnd = feature.length();

		match = 0;
		// An empty start or end feature throws StringIndexOutOfBoundsException here.
		featureChar = feature.charAt(match);

		while ( (ch=istream.read()) >= 0 )
		{
			if ( Character.toUpperCase((char)ch) == featureChar )
			{
				++match;

				if ( match >= featureEnd ) break;

				featureChar = feature.charAt(match);
			}
			else
			{
				if ( match > 0 )
				{
					// On a mismatch only the current character is retried against the first feature
					// character. Searching "AAB" in "AAAB" therefore still never matches.
					match = 0;
					featureChar = feature.charAt(match);

					if ( Character.toUpperCase((char)ch) == featureChar )
					{
						++match;
						featureChar = feature.charAt(match);
					}
				}
			}
		}

		// The start feature was not found before the end of the file.
		if ( match < featureEnd )
		{
			istream.close();
			return "";
		}

		// The start feature is consumed and never appended, so the content begins right after it.
		featureEnd = endFtr.length();

		match = 0;
		endChar = endFtr.charAt(match);

		while ( (ch=istream.read()) >= 0 )
		{
			// Each byte is appended before it is compared, so the matched end feature sits at the
			// tail of the buffer.
			contentStr.append((char)ch);

			if ( Character.toUpperCase((char)ch) == endChar )
			{
				++match;

				if ( match >= featureEnd ) break;

				endChar = endFtr.charAt(match);
			}
			else
			{
				if ( match > 0 )
				{
					match = 0;
					endChar = endFtr.charAt(match);

					if ( Character.toUpperCase((char)ch) == endChar )
					{
						++match;
						endChar = endFtr.charAt(match);
					}
				}
			}
		}

		// Back off the no longer needed ending tag.

		if ( match >= featureEnd )
		{
			// The end feature is removed only if it was found. If not, everything up to the end of
			// the file is returned.
			contentStr.setLength(contentStr.length() - featureEnd);
		}

		istream.close();

		return contentStr.toString();
	}

	/** Returns the lines of the input file as an array. */
	public static String[] readLineArray ( String pathStr ) throws IOException
	{
		return readLineArray(new FileReader(pathStr));
	}

	/** Returns the lines of the input URL as an array. */
	public static String[] readLineArray ( URL url ) throws IOException
	{
		return readLineArray(new InputStreamReader(url.openStream()));
	}

	/** Returns the lines of the Reader as an array. */
	public static String[] readLineArray ( Reader istream ) throws IOException
	{
		LineNumberReader lnr = null;
		Vector           lines = null;
		String           line = null;

		lines = new Vector(30);

		lnr = null;
		line = null;

		try
		{
			// Whatever the wrapped reader is, it is closed through this one in the finally block.
			lnr = new LineNumberReader(istream);

			while ( (line=lnr.readLine()) != null )
			{
				lines.add(line);
			}

			return (String[]) lines.toArray(new String[0]);
		}
		finally
		{
			// Close the LineNumberReader no matter what to avoid file descriptor exhaustion.

			try {

				if ( lnr != null ) lnr.close();
			}
			catch ( IOException ie ) {}
		}
	}
}
