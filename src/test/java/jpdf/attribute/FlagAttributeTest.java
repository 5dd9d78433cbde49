/*
 * Checks the boolean print attributes. Each static reader must return the flag's default when the
 * set lacks the flag or is null, and the stored value when it is present. The first-page header
 * and footer flags must affect only page index 0.
 */
package jpdf.attribute;

import static org.junit.Assert.*;

import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import org.junit.Test;

/**
 * The on/off attributes: look-ups on a set with and without the flag, and on a null set.
 */
public class FlagAttributeTest
{
	@Test
	public void flagsAbsentOrNullSetGiveTheirDefaults()
	{
		PrintRequestAttributeSet empty = new HashPrintRequestAttributeSet();

		// Most flags default to false; the header and footer rule lines default to true, as the
		// last two assertions show.
		assertFalse(FitToPagesSelected.isFitSelected(empty));
		// Compared with getDefaultValue rather than with a literal, so the check follows whatever
		// default the flag declares.
		assertEquals(FitToPagesSelected.getDefaultValue(), FitToPagesSelected.isFitSelected(null));
		assertFalse(WrapToFitPage.isToWrap(null));
		assertFalse(UseBackgroundColor.isToUseBackgroundColor(empty));
		assertFalse(BackgroundColorOnPage.isBackgroundColorOnPage(null));
		assertFalse(ContentBorder.isToPrintBorder(empty));
		assertFalse(CoverPage.isToPrintCoverPage(empty));
		assertFalse(PageFrame.isToPrintFrame(null));
		assertTrue(PageHeaderLine.isToPrintLine(empty));
		assertTrue(PageFooterLine.isToPrintLine(null));
	}

	@Test
	public void flagsInTheSetAreRead()
	{
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		set.add(FitToPagesSelected.TRUE);
		set.add(PageFrame.TRUE);
		set.add(PageHeaderLine.FALSE);
		set.add(RowHeaders.TRUE);

		assertTrue(FitToPagesSelected.isFitSelected(set));
		assertTrue(((FitToPagesSelected) set.get(FitToPagesSelected.class)).getValue());
		assertTrue(PageFrame.isToPrintFrame(set));
		assertFalse(PageHeaderLine.isToPrintLine(set));
		// RowHeaders is read only through isToInclude, which must report the TRUE constant that
		// was just added.
		assertTrue(RowHeaders.isToInclude(set));

		// a later value of the same category replaces the earlier one
		set.add(FitToPagesSelected.FALSE);
		assertFalse(FitToPagesSelected.isFitSelected(set));
	}

	@Test
	public void headerAndFooterAreLeftOffOnlyOnTheFirstPage()
	{
		HashAttributeSet set = new HashAttributeSet();

		// A plain HashAttributeSet is accepted as well; with no flag the header appears on every
		// page, the first one included.
		assertTrue(PageHeaderOnFirstPage.isHeaderIncludedOnPage(set, 0));
		set.add(PageHeaderOnFirstPage.FALSE);
		set.add(PageFooterOnFirstPage.FALSE);
		assertFalse(PageHeaderOnFirstPage.isHeaderIncludedOnPage(set, 0));
		// Page numbers are zero-based: FALSE drops the header and footer only on page 0, and pages
		// 1 and 3 keep them.
		assertTrue(PageHeaderOnFirstPage.isHeaderIncludedOnPage(set, 1));
		assertFalse(PageFooterOnFirstPage.isFooterIncludedOnPage(set, 0));
		assertTrue(PageFooterOnFirstPage.isFooterIncludedOnPage(set, 3));
	}
}
