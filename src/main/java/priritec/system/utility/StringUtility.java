package priritec.system.utility;

import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

import priritec.system.manage.BasicApplicationManager;

/** String Utilities. */
public class StringUtility {

	/** Breaks the lines of a string according to the length of the given string. */
	public static String breakString ( String str, int breakSize )
	{
		return breakString(str,breakSize,"");
	}

	/** Breaks the lines of a string according to the length of the given string.  The prespaceString is placed
	 *	before any continued string.  It contains what ever string is used for indentation for future lines. */
	public static String breakString ( String str, int breakSize, String prespaceString )
	{
		StringBuffer        result = null;
		int                 l_index = 0;
		int                 breakIndex = -1;
		int                 startIndex = 0;
		boolean             initialLine;

		// Null comes back unchanged.
		if ( str == null ) return str;

		if ( breakSize < 2 )
		{
			BasicApplicationManager.displayDataErrorMessage("ERROR: [StringUtility.breakString] The Break Size parameter value can not be less than 2.");

			return str;
		}

		// The extra 8 characters allow for a few inserted breaks. The buffer grows if more are
		// needed.
		result = new StringBuffer(str.length() + 8);

		breakIndex = 0;
		l_index = 0;
		initialLine = true;

		// Only text longer than breakSize is broken. The last piece is appended as it is.
		while ( str.length() > breakSize )
		{
			// This looks for a newline in the remaining text.
			l_index = str.indexOf('\n');

			if ( l_index < 0 ) l_index = str.length();

			// The next line is too long, so a space is searched for at or before breakSize-1.
			if ( l_index >= breakSize )
			{
				initialLine = false;

				breakIndex = breakSize - 1;

				for ( int i=breakIndex; i >= 0; --i )
				{
					if ( str.charAt(i) == ' ' )
					{
						breakIndex = i;
						// The break falls on the space, and the space is kept at the end of the
						// emitted line.
						l_index = i;
						break;
					}
				}

				// No space found, so break at the last allowed character.

				if ( l_index >= breakSize ) l_index = breakSize - 1;
			}

			// When no break was forced, the text is copied through the existing newline with no
			// indentation added.
			result.append(str.substring(startIndex,l_index+1));

			if ( !initialLine )
				result.append("\n" + prespaceString);

			// For breakSize 10 and "hello big world", the output is "hello big " plus a newline
			// plus the prefix, then "world".
			str = str.substring(l_index+1);

			l_index = 0;
			startIndex = 0;
			initialLine = true;
		}

		result.append(str);

		return result.toString();
	}

	/** Returns the index of the given string in the given vector or -1 if it is not in the vector. */
	public static int findStringInVector ( String query, String vector[], boolean caseSens )
	{
		int         index = -1;
		int         vcnt = 0;
		int         vlen = 0;
		String      vstr = null;
		String      qstr = null;

		vlen = vector.length;
		// A null query or element throws. Surrounding spaces are ignored on both sides of the
		// match.
		qstr = query.trim();
		index = -1;

		if ( caseSens )
		{
			for ( vcnt=0; vcnt < vlen; ++vcnt )
			{
				vstr = vector[vcnt].trim();

				if ( qstr.equals(vstr) )
				{
					index = vcnt;
					break;
				}
			}
		}
		else
		{
			for ( vcnt=0; vcnt < vlen; ++vcnt )
			{
				vstr = vector[vcnt].trim();

				if ( qstr.equalsIgnoreCase(vstr) )
				{
					index = vcnt;
					break;
				}
			}
		}

		return index;
	}

	/** Returns a case insensitive comparator of the string forms of the compared objects, using
	 *  compareToIgnoreCase(). */
	public static Comparator getCaseInsensitiveStringComparator ()
	{
		return new CaseInsensitiveStringComparator();
	}

	/** Returns the number of occurrences of the given character in the given string.  Empty strings always return
	 *  zero. */
	public static int getCharOccurenceCount ( String str, char ch )
	{
		int         count = 0;
		int         slen = 0;

		slen = str.length();

		for ( int i=0; i < slen; ++i )
		{
			if ( str.charAt(i) == ch ) ++count;
		}

		return count;
	}

	/** Returns the class string comparator used by all the class string methods.  This is actually the default
	 *  comparison that creates a unique string by combing the class name of the given object with the string
	 *  returned by calling toString() on the given object. */
	public static Comparator getClassStringComparator ()
	{
		return new ClassStringComparator();
	}

	/** Returns an array of strings from the lines of the given string based on the newline characters.  The
	 *	returned strings do not contain the newline characters.  If the last line has no newline character, than it
	 *	is still returned as a line.  Note that multiple empty
	 *	lines are not skipped any string between newlines is considered a valid line.  If the given string is null, than
	 *	an empty array is returned, if the given String is empty, than an array with one empty string is returned. */
	public static String[] getLineArray ( String contentStr )
	{
		String            resultStr = null;
		int               l_Index = -1;
		int               oldIndex = 0;
		Vector            lines = null;

		if ( contentStr == null ) return new String[0];

		if ( contentStr.length() == 0 )
		{
			return new String[] {contentStr};
		}

		resultStr = contentStr;

		// A final newline is added if missing, so the last line is still closed. "a\n" and "a"
		// both give ["a"].
		if ( resultStr.charAt(resultStr.length()-1) != '\n' )
			resultStr += "\n";

		lines = new Vector();
		l_Index = -1;
		oldIndex = 0;

		while ( true )
		{
			l_Index = resultStr.indexOf('\n',oldIndex);

			if ( l_Index < 0 ) break;

			lines.add(resultStr.substring(oldIndex,l_Index));

			l_Index += 1;
			oldIndex = l_Index;
		}

		return (String[]) lines.toArray(new String[lines.size()]);
	}

	/** Returns an array of strings from the lines of the given string based on the newline characters, with every
	 *	tab replaced by the given string.  The returned strings do not contain the newline characters.  If the last
	 *	line has no newline character, than it is still returned as a line.  Note that multiple empty
	 *	lines are not skipped any string between newlines is considered a valid line.  If the given string is null, than
	 *	an empty array is returned, if the given String is empty, than an array with one empty string is returned. */
	public static String[] getLineArray ( String contentStr, String newTabString )
	{
		String            resultStr = null;
		int               l_Index = -1;
		int               oldIndex = 0;
		Vector            lines = null;

		if ( contentStr == null ) return new String[0];

		if ( contentStr.length() == 0 )
		{
			return new String[] {contentStr};
		}

		resultStr = contentStr;

		if ( resultStr.charAt(resultStr.length()-1) != '\n' )
			resultStr += "\n";

		lines = new Vector();
		l_Index = -1;
		oldIndex = 0;

		while ( true )
		{
			l_Index = resultStr.indexOf('\n',oldIndex);

			if ( l_Index < 0 ) break;

			// newTabString is a regex replacement, so '$' and '\' in it have special meaning.
			lines.add(resultStr.substring(oldIndex,l_Index).replaceAll("\t",newTabString));

			l_Index += 1;
			oldIndex = l_Index;
		}

		return (String[]) lines.toArray(new String[lines.size()]);
	}

	/** Returns an array of strings from the lines of the given string based on the newline characters.  The
	 *	returned strings do not contain the newline characters.  If the last line has no newline character, than it
	 *	is still returned as a line.  Note that multiple empty
	 *	lines are not skipped any string between newlines is considered a valid line.  If the given string is null, than
	 *	an empty array is returned, if the given String is empty, than an array with one empty string is returned.
	 *	@param maxLineReadCount The max number of lines to read; at least one line is always read. */
	public static String[] getLineArray ( String contentStr, int maxLineReadCount )
	{
		String            resultStr = null;
		int               l_Index = -1;
		int               oldIndex = 0;
		int               lineCount = 0;
		Vector            lines = null;

		if ( contentStr == null ) return new String[0];

		if ( contentStr.length() == 0 )
		{
			return new String[] {contentStr};
		}

		resultStr = contentStr;

		if ( resultStr.charAt(resultStr.length()-1) != '\n' )
			resultStr += "\n";

		lines = new Vector();
		l_Index = -1;
		lineCount = 0;
		oldIndex = 0;

		while ( true )
		{
			l_Index = resultStr.indexOf('\n',oldIndex);

			if ( l_Index < 0 ) break;

			lines.add(resultStr.substring(oldIndex,l_Index));
			++lineCount;

			// The count is checked after the add, so a value of 0 or less still returns one line.
			if ( lineCount >= maxLineReadCount ) break;

			l_Index += 1;
			oldIndex = l_Index;
		}

		return (String[]) lines.toArray(new String[lines.size()]);
	}

	/** Returns the number of lines in the given string based on the number of newline characters.  If the given
	 *  String is null, than zero is returned.  A trailing newline character does not start a new line.  Any other
	 *  string, even an empty one, has at least one line in it. */
	public static int getLineCount ( String contentStr )
	{
		String            resultStr = null;
		int               l_Index = 0;
		int               lineCount = 0;

		if ( contentStr == null ) return 0;

		resultStr = contentStr;
		lineCount = 1;

		for ( l_Index = resultStr.indexOf('\n'); l_Index >= 0; l_Index = resultStr.indexOf('\n',l_Index+1) )
		{
			++lineCount;
		}

		// A trailing newline does not count as a line. "a\nb\n" gives 2, and "\n" gives 1.
		if ( (lineCount > 1) && (resultStr.charAt(resultStr.length()-1) == '\n') )
			--lineCount;

		return lineCount;
	}

	/** Returns the lines of the given text contained between the two given line indices (1-based, both inclusive).
	 *  The same results occur for negative start indice values and end values that are past the last line.  If the
	 *  given content string is null, than an empty string is returned. */
	public static String getLines ( String content, int startIndex, int endIndex )
	{
		// The end is trimmed first and startIndex is then counted within the result.
		return getLinesStartingFrom(getLinesUpTo(content,endIndex),startIndex);
	}

	/** Returns the lines of the given text contained after the given start index (1-based, inclusive).  The same results
	 *  occur for negative start indice values and end values that are past the last line.  If the given content string
	 *  is null, than an empty string is returned. */
	public static String getLinesStartingFrom ( String content, int startIndex )
	{
		String            resultStr = null;
		int               l_Index = -1;
		int               oldIndex = 0;

		if ( isEmptyString(content) ) return "";

		// Leading and trailing whitespace is trimmed first, so leading blank lines are not
		// counted.
		resultStr = content.trim();

		if ( resultStr.charAt(resultStr.length()-1) != '\n' )
			resultStr += "\n";

		l_Index = 0;
		oldIndex = 0;

		if ( startIndex <= 1 )
		{
			l_Index = -1;
			oldIndex = l_Index;
		}
		else
		{
			l_Index = -1;
			oldIndex = l_Index;

			for ( int i=1; i < startIndex; ++i )
			{
				// Find the next newline after the previous one.

				if ( (l_Index=resultStr.indexOf('\n',oldIndex+1)) < 0 ) return "";

				oldIndex = l_Index;
			}
		}

		// oldIndex stays -1 for the first line, so the whole text is returned. Otherwise the text
		// after the (startIndex-1)th newline is returned.
		return resultStr.substring(oldIndex+1);
	}

	/** Returns the lines of the given text contained up to and including the given end index (1-based, inclusive).
	 *  The same results occur for negative start indice values and end values that are past the last line.  If the
	 *  given content string is null, than an empty string is returned. */
	public static String getLinesUpTo ( String content, int endIndex )
	{
		String            resultStr = null;
		int               l_Index = -1;
		int               oldIndex = 0;

		if ( isEmptyString(content) ) return "";

		// With an end of 0 or less, no lines are returned.
		if ( endIndex < 1 ) return "";

		resultStr = content.trim();

		if ( resultStr.charAt(resultStr.length()-1) != '\n' )
			resultStr += "\n";

		l_Index = 0;
		oldIndex = 0;

		if ( endIndex >= 1 )
		{
			l_Index = -1;
			oldIndex = l_Index;

			for ( int i=1; i <= endIndex; ++i )
			{
				// Find the next newline after the previous one.

				if ( (l_Index=resultStr.indexOf('\n',oldIndex+1)) < 0 )
						return resultStr;

				oldIndex = l_Index;
			}
		}

		// The endIndex-th newline is excluded. getLinesUpTo("a\nb\nc",2) gives "a\nb".
		return resultStr.substring(0,oldIndex);
	}

	/** Returns the value of the given parameter found in the given String array or default if no match was found.
	 *  A match occurs when the parameter String Array contains a case insensitive match for a value at index i
	 *  (both trimmed).  When this occurs, the String that is at i + 1 is returned.
	 *	If there is no String value at i + 1, than default is returned. */
	public static String getParameterValue ( String paramList[], String parameter, String defaultValue )
	{
		int         index = 0;
		String      result = defaultValue;

		index = -1;
		index = StringUtility.findStringInVector(parameter,paramList,false);

		// A match in the last slot has no value after it, so the default is kept.
		if ( (index >= 0) && (paramList.length > index + 1) )
		{
			/* If the parameter is found and it does not occur at the end of the list, than get the command parameter. */

			result = paramList[index+1];
		}

		return result;
	}

	/** Check to see if the given String is null, zero length, or has nothing but spaces. */
	public static boolean isEmptyString ( String string )
	{
		if ( string == null )
		{
			return true;
		}
		else if ( string.trim().equals("") )
		{
			return true;
		}

		return false;
	}

	/** Returns true if the given character sequence has zero length or only contains whitespace characters. */
	public static boolean isWhitespace ( CharSequence chrSeq )
	{
		// An empty sequence returns true, and a null one throws.
		for ( int i=0, slen=chrSeq.length(); i < slen; ++i )
		{
			if ( !Character.isWhitespace(chrSeq.charAt(i)) )
				return false;
		}

		return true;
	}

	/** Parses a delimited string into a string array with one trimmed string in each element.  If the include empty
	 *  strings parameter is true, than all delimiter strings are parsed separately, else no empty string is added to
	 *  the result.  Null is returned for an empty or null string. */
	public static String[] parseDelimitedString ( String str, char delimiterChar, boolean includeEmptyStrings )
	{
		int               l_delimeterIndex = 0;
		int               startIndex = 0;
		Vector            resultVector = null;
		String            parsedStr = null;

		// A string that is null or only whitespace gives null, not an empty array.
		if ( StringUtility.isEmptyString(str) ) return null;

		l_delimeterIndex = 0;
		startIndex = 0;
		resultVector = new Vector(5);
		parsedStr = null;

		do
		{
			l_delimeterIndex = str.indexOf(delimiterChar,startIndex);

			// Pull off another part of the string up to the found delimiter;

			if ( l_delimeterIndex < 0 )
			{
				// Found no more delimiters in the remainder of the given string to parse.

				parsedStr = str.substring(startIndex).trim();
			}
			else
			{
				parsedStr = str.substring(startIndex,l_delimeterIndex).trim();
			}

			// Include an empty string just to indicate that there were two delimiters
			// next to each other.  This must be mention as the user should deal with
			// empty strings separately.

			if ( includeEmptyStrings || (parsedStr.length() > 0) )
			{
				resultVector.addElement(parsedStr);
			}

			// After the last piece this becomes 0, but the loop stops first on the -1 test.
			startIndex = l_delimeterIndex + 1;

		} while ( l_delimeterIndex >= 0 );

		return (String[]) resultVector.toArray(new String[resultVector.size()]);
	}

	/** Removes all the spaces from the given string. */
	public static String removeAllSpaces ( String input )
	{
		StringBuffer        buff = null;
		StringTokenizer     parser = null;

		buff = new StringBuffer();

		// Only ' ' is removed. Tabs and newlines are kept.
		parser = new StringTokenizer(input," ",false);

		while ( parser.hasMoreTokens() )
		{
			buff.append(parser.nextToken());
		}

		return buff.toString();
	}

	/** Replaces all occurrences of the toFind string with the toReplaceWith string in the given string buffer.
	 *  The string buffer is modified. */
	public static StringBuffer replaceAll ( StringBuffer buffer, String toFind, String toReplaceWith )
	{
		int                 findSize = 0;
		int                 index = 0;

		index = buffer.indexOf(toFind);
		// An empty toFind would match at every position, so it must not be passed.
		findSize = toFind.length();

		while ( index >= 0 )
		{
			buffer.replace(index,index+findSize,toReplaceWith);
			// The search resumes after the inserted text, so a replacement that contains toFind is
			// not replaced again.
			index = buffer.indexOf(toFind,index+toReplaceWith.length());
		}

		return buffer;
	}

	/** Converts the given array to a comma separated String of appropriate names that can be displayed in a message.
	 *  An appropriate name for an object is the String returned by its toString method.
	 *  0 items maps to the empty string.  1 item maps to itself.  2 items maps to [0] + " or " + [1].  Greater than two
	 *  items maps to [0] + ", " + ... + ", or " + last item.  The message is ended with a period.
	 *  Note that the elements are assumed to already contain any leading the space they need. */
	public static String toMessageString ( Object elements[] )
	{
		return toMessageString(elements,"or",".");
	}

	/** Converts the given array to a comma separated String of appropriate names that can be displayed in a message.
	 *  An appropriate name for an object is the String returned by its toString method.
	 *  0 items maps to the empty string.  1 item maps to itself.  2 items maps to [0] + " or " + [1].  Greater than two
	 *  items maps to [0] + ", " + ... + ", or " + last item, using the given or string.  The message end string, if
	 *  not null, is appended. If the or string is null, than the commas separate the elements only, without any
	 *  conjunction.  Note that the elements are assumed to already contain any leading the space they need. */
	public static String toMessageString ( Object elements[], String orString, String messageEndString )
	{
		StringBuffer        buff = null;
		int                 l_orIndex = 0;

		// A null array throws. With zero elements, the result is only messageEndString.
		buff = new StringBuffer(10 * elements.length);
		l_orIndex = 0;

		if ( elements.length == 1 )
		{
			buff.append(elements[0].toString());
		}
		else if ( elements.length == 2 )
		{
			if ( orString == null )
				buff.append(elements[0] + ", " + elements[1]);
			else
				buff.append(elements[0] + " " + orString + " " + elements[1]);
		}
		else if ( elements.length > 2 )
		{
			l_orIndex = elements.length - 1;

			for ( int i=0; i < l_orIndex; ++i )
			{
				buff.append(elements[i] + ", ");
			}

			if ( orString == null )
				buff.append(elements[l_orIndex]);
			else
				buff.append(orString + ' ' + elements[l_orIndex]);
		}

		if ( messageEndString != null ) buff.append(messageEndString);

		return buff.toString();
	}

	/** Converts the given array of objects to a delimited String.  Each element is converted with its toString()
	 *  method.  Null elements in the given array are ignored.
	 *  @param elementQuote Optional string that, when not null, is placed before and after every element. */
	public static String toString ( Object list[], String delimiter, String elementQuote )
	{
		StringBuffer            buff = null;

		buff = new StringBuffer(10 * list.length);

		if ( elementQuote != null )
		{
			for ( int i=0; i < list.length; ++i )
			{
				if ( list[i] != null )
				{
					// Null elements are skipped and never replaced.
					buff.append(elementQuote + list[i] + elementQuote + delimiter);
				}
			}
		}
		else
		{
			for ( int i=0; i < list.length; ++i )
			{
				if ( list[i] != null )
				{
					buff.append(list[i] + delimiter);
				}
			}
		}

		// This drops the trailing delimiter. If every element is null or the array is empty, the
		// buffer is empty and an empty string is returned.
		if ( buff.length() > 0 ) buff.setLength(buff.length() - delimiter.length());

		return buff.toString();
	}

	/** Converts the given vector of objects to a delimited String.  Each element is converted with its toString()
	 *  method.  Null elements in the given vector are ignored.
	 *  @param elementQuote Optional string that, when not null, is placed before and after every element. */
	public static String toString ( Vector list, String delimiter, String elementQuote )
	{
		return toString(list.toArray(new Object[list.size()]),delimiter,elementQuote);
	}

	/** Converts the given string of two digit hex character codes to the associated unicode string. */
	public static String toUnicodeString ( String unicodeStr )
	{
		StringBuffer        buff = null;

		buff = new StringBuffer();

		for ( int j=0, slen=unicodeStr.length(); j < slen; )
		{
			// The input must have even length, since an odd length throws on the last pair. Each
			// pair gives a char from 0 to 255.
			buff.append((char) Integer.parseInt(unicodeStr.substring(j,j+2),16));
			j += 2;
		}

		return buff.toString();
	}

			//	INTERNAL CLASS

	/** Case insensitive string comparator.  This is actually the default
	 *  comparison that just calls the compareIgnoreCase() function on the Java String class.
	 *  If the objects are not strings, the objects are converted to Strings using their toString() methods. */
	private static class CaseInsensitiveStringComparator implements Comparator {

			// CONSTRUCTORS and INITIALIZERS

		/** Constructor. */
		private CaseInsensitiveStringComparator ()
		{
		}

			//	INSTANCE METHODS

		/** Compares String representations of the given objects and returns an integer less than,
		 *  equal to, or greater than zero as the first object is less than, equal to, or greater for
		 *  the second. */
		public int compare ( Object obj1, Object obj2 )
		{
			// A null object throws.
			return obj1.toString().compareToIgnoreCase(obj2.toString());
		}

		/** Returns true if the given object is this comparator object. */
		public boolean equals ( Object obj )
		{
			// Only identity counts, so two instances are never equal even though they order items
			// the same way.
			return (obj == this);
		}
	}


	/** Class string comparator.  This is actually the default
	 *  comparison that creates a unique string by combing the class name of the given object with the string
	 *  returned by calling toString() on the given object. */
	private static class ClassStringComparator implements Comparator {

			// CONSTRUCTORS and INITIALIZERS

		/** Constructor. */
		private ClassStringComparator ()
		{
		}

			//	INSTANCE METHODS

		/** Compares a string that is the concatenation of the class name and the objects toString() result. */
		public int compare ( Object obj1, Object obj2 )
		{
			// The class name comes first, so objects group by class and are then ordered by text,
			// ignoring case.
			return (obj1.getClass().getName() + obj1.toString()).compareToIgnoreCase((obj2.getClass().getName() + obj2.toString()));
		}

		/** Returns true if the given object is this comparator object. */
		public boolean equals ( Object obj )
		{
			return (obj == this);
		}
	}
}
