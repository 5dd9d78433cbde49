/*
 * Checks that margins written into an attribute set come back from `createPageFormat` as the
 * imageable area, measured in points at 72 per inch. It also checks that a landscape orientation
 * attribute turns the format, and that the uniform-margin option applies the largest margin to all
 * four sides.
 */
package jpdf.utility;

import static org.junit.Assert.assertEquals;

import java.awt.print.PageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import org.junit.Test;

/**
 * Margins stored in an attribute set come back as the imageable area of its PageFormat.
 */
public class PrintUtilityPageFormatTest {

	@Test
	public void marginsBecomeTheImageableArea() {
		PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		set.add(MediaSizeName.NA_LETTER);
		// The traced order is left, right, top, bottom in inches: 0.5, 0.25, 1 and 0.75 become 36,
		// 18, 72 and 54 points.
		PrintUtility.updateAttributeSet(false, 0.5f, 0.25f, 1f, 0.75f, set, false);

		PageFormat portrait = PrintUtility.createPageFormat(set);
		assertEquals(612, portrait.getWidth(), 0.5);
		assertEquals(36, portrait.getImageableX(), 0.5);
		assertEquals(72, portrait.getImageableY(), 0.5);
		assertEquals(612 - 36 - 18, portrait.getImageableWidth(), 0.5);
		// A letter page is 792 points high; taking off the 72-point top and 54-point bottom leaves
		// 666.
		assertEquals(792 - 72 - 54, portrait.getImageableHeight(), 0.5);

		set.add(OrientationRequested.LANDSCAPE);
		PageFormat landscape = PrintUtility.createPageFormat(set);
		assertEquals(PageFormat.LANDSCAPE, landscape.getOrientation());
		// Once turned, the format's width is the letter page's long side.
		assertEquals(792, landscape.getWidth(), 0.5);
	}

	@Test
	public void uniformMarginsTakeTheLargest() {
		PrintRequestAttributeSet set = AttributeSetFactory.buildNew(false, null, 0.3f);
		// With the last argument true, the largest margin, 0.6 inch, is used on every side: 43.2
		// points, so the height loses 86.4.
		PrintUtility.updateAttributeSet(false, 0.2f, 0.2f, 0.2f, 0.6f, set, true);
		PageFormat format = PrintUtility.createPageFormat(set);
		assertEquals(0.6 * 72, format.getImageableX(), 0.5);
		assertEquals(format.getHeight() - 2 * 0.6 * 72, format.getImageableHeight(), 0.5);
	}
}
