/*
 * Checks the value print attributes: offsets converted to the requested unit, alignment factors
 * and the content font with their fallbacks, and FitToPages comparing its two page counts in
 * order.
 */
package jpdf.attribute;

import static org.junit.Assert.*;

import java.awt.Font;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.Size2DSyntax;

import org.junit.Test;

/**
 * The value attributes: offsets, alignment factors, content font, fit-to-pages.
 */
public class ValueAttributeTest
{
	@Test
	public void offsetsComeBackInTheRequestedUnits()
	{
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		set.add(new OffsetLeft(0.5f, Size2DSyntax.INCH));
		set.add(new OffsetTop(10f, Size2DSyntax.MM));

		// 25400 is Size2DSyntax.INCH in micrometres, so both offsets come back in inches: 0.5
		// stays 0.5, and 10 mm becomes 10 / 25.4, about 0.3937.
		assertEquals(0.5f, OffsetLeft.getOffset(set, 25400, 0.0f), 1e-6f);
		assertEquals(10f / 25.4f, OffsetTop.getOffset(set, 25400, 0.0f), 1e-5f);
		// An absent offset, or a null set, gives back the default passed in, here 0.0.
		assertEquals(0f, OffsetRight.getOffset(set, 25400, 0.0f), 0f);
		assertEquals(0f, OffsetBottom.getOffset(null, 25400, 0.0f), 0f);
	}

	@Test
	public void alignmentAndFontFallBackWhenAbsent()
	{
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		Font defaultFont = new Font("Monospaced", Font.PLAIN, 10);
		Font font = new Font("Serif", Font.BOLD, 12);

		assertEquals(0f, AlignmentFactorHorizontal.getAlignmentFactor(set), 0f);
		// assertSame: the very default Font object must come back when the set has no ContentFont.
		assertSame(defaultFont, ContentFont.getFont(set, defaultFont));
		assertSame(defaultFont, ContentFont.getFont(null, defaultFont));

		set.add(new AlignmentFactorVertical(0.25f));
		set.add(new ContentFont(font));
		assertEquals(0.25f, AlignmentFactorVertical.getAlignmentFactor(set), 0f);
		assertSame(font, ContentFont.getFont(set, defaultFont));
	}

	@Test
	public void fitToPagesComparesItsPageCounts()
	{
		FitToPages fitToPages = new FitToPages(2, 3);

		assertTrue(fitToPages.isEqualSize(2, 3));
		// Order matters here: 2 by 3 must not match 3 by 2.
		assertFalse(fitToPages.isEqualSize(3, 2));
	}
}
