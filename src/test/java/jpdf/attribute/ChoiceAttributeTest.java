/*
 * Checks the choice-valued print attributes. Date and time format indexes must map to DateFormat
 * styles, with MEDIUM as the fallback, and the file destination and odd/even page choices must be
 * stored in an attribute set and read back from it.
 */
package jpdf.attribute;

import static org.junit.Assert.*;

import java.text.DateFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import org.junit.Test;

/**
 * The enumerated attributes: date/time format, odd/even pages, file destination type.
 */
public class ChoiceAttributeTest
{
	@Test
	public void dateAndTimeFormatChoiceMapsToDateFormatStyles()
	{
		// Indexes 0 to 3 map in order to SHORT, MEDIUM, LONG and FULL.
		assertEquals(DateFormat.SHORT, DateTimeFormatSyntax.getDateTimeStyle(0));
		assertEquals(DateFormat.MEDIUM, DateTimeFormatSyntax.getDateTimeStyle(1));
		assertEquals(DateFormat.LONG, DateTimeFormatSyntax.getDateTimeStyle(2));
		assertEquals(DateFormat.FULL, DateTimeFormatSyntax.getDateTimeStyle(3));

		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		// With the attribute absent, and also for a null set, both look-ups fall back to MEDIUM.
		assertEquals(DateFormat.MEDIUM, HeaderFooterDateFormat.getDateStyle(set));
		assertEquals(DateFormat.MEDIUM, HeaderFooterTimeFormat.getTimeStyle(null));

		set.add(HeaderFooterDateFormat.getDateFormatAttribute(3));
		set.add(HeaderFooterTimeFormat.getTimeFormatAttribute(0));
		// Index 3 is kept as the attribute's raw value and is only turned into FULL by
		// getDateStyle.
		assertEquals(3, ((HeaderFooterDateFormat) set.get(HeaderFooterDateFormat.class)).getValue());
		assertEquals(DateFormat.FULL, HeaderFooterDateFormat.getDateStyle(set));
		assertEquals(DateFormat.SHORT, HeaderFooterTimeFormat.getTimeStyle(set));
	}

	@Test
	public void fileTypeAndOddEvenChoices()
	{
		// Only the two image types count as printing to an image; PDF does not.
		assertTrue(FileDestinationType.JPEG_IMAGE_FILE.isPrintToImage());
		assertTrue(FileDestinationType.PNG_IMAGE_FILE.isPrintToImage());
		assertFalse(FileDestinationType.PDF_FILE.isPrintToImage());

		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		set.add(FileDestinationType.PDF_FILE);
		set.add(PrintPageOddEven.EVEN_ONLY);
		// assertSame: the set must give back the very constant that was added, not an equal copy.
		assertSame(FileDestinationType.PDF_FILE, set.get(FileDestinationType.class));
		assertSame(PrintPageOddEven.EVEN_ONLY, set.get(PrintPageOddEven.class));
		assertNotSame(PrintPageOddEven.EVEN_ONLY, PrintPageOddEven.ODD_ONLY);
	}
}
