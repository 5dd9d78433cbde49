/*
 * Checks the page note attributes. PageNotesSyntax.expandMarkers must replace the [-T-], [-p-],
 * [-n-], [-s-], [-d-] and [-t-] markers with values taken from a PrintParameterHolder, and head
 * and foot notes must be found in a set under PageHeaderAttribute and PageFooterAttribute.
 */
package jpdf.attribute;

import static org.junit.Assert.*;

import java.awt.Color;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.PrintParameterHolder;

import org.junit.Test;

/**
 * Page head and foot notes: marker expansion and their header/footer categories.
 */
public class PageNotesTest
{
	/**
	 * Shared fixture, also used by PageDecorationNotesTest: page 3 of 12, scale 0.75, title Report
	 * and the epoch as the date, with a SHORT date style and a LONG time style.
	 */
	static PrintParameterHolder holder()
	{
		PrintParameterHolder holder = new PrintParameterHolder();
		holder.pageNo = 3;
		holder.pageCount = 12;
		holder.scaleFactor = 0.75f;
		holder.title = "Report";
		holder.date = new Date(0L);
		holder.setDateStyle(DateFormat.SHORT);
		holder.setTimeStyle(DateFormat.LONG);
		return holder;
	}

	@Test
	public void markersAreExpandedFromTheParameters()
	{
		PrintParameterHolder holder = holder();
		// The expected strings are built with the default locale and the holder's styles, so the
		// check does not depend on the host's locale.
		String date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(holder.date);
		String time = DateFormat.getTimeInstance(DateFormat.LONG, Locale.getDefault()).format(holder.date);

		// The scale factor 0.75 must come out as 75%.
		assertEquals("Report: page 3 of 12 at 75%",
			PageNotesSyntax.expandMarkers("[-T-]: page [-p-] of [-n-] at [-s-]", holder));
		// [-d-] and [-t-] expand separately, and the space between them is kept.
		assertEquals(date + " " + time, PageNotesSyntax.expandMarkers("[-d-] [-t-]", holder));
		assertEquals("no markers", PageNotesSyntax.expandMarkers("no markers", holder));
	}

	@Test
	public void notesAreFoundByTheirHeaderAndFooterCategories()
	{
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		PageHeadNotes head = new PageHeadNotes("[-T-]", "", "[-d-] [-t-]");
		PageFootNotes foot = new PageFootNotes("JPDF Log", "[-s-]", "[-d-] [-t-]", Color.RED, PageNotesSyntax.getDefaultNoteFont());
		set.add(head);
		set.add(foot);

		assertSame(head, set.get(PageHeaderAttribute.class));
		assertSame(foot, set.get(PageFooterAttribute.class));
		// The second of the three notes is stored as given, with its marker left unexpanded.
		assertEquals("[-s-]", foot.getArrayElementValue(1));
		assertEquals(Color.RED, foot.getNotesColor());
	}
}
