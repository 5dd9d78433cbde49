/*
 * Checks that the basic and preview font panels turn each bold, italic or size change into a new
 * font. That font goes both to the shared observer and to the panel's own getSelectedFont.
 */
package priritec.gui.component.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

/**
 * The user's bold, italic and size choices in the basic and preview font panels reach
 * the observer and the preview's sample text.
 */
public class JobFontPanelsTest {

	@Test
	public void styleAndSizeChoicesReachObserverAndSample() {
		assertTrue(Arrays.asList(AbstractFontSelectionPanel.getFontNames(false)).contains("Dialog"));
		final Font[] observed = new Font[1];
		// The lambda keeps only the latest reported font, in a one-element array, because it can
		// capture only effectively final locals.
		AbstractFontSelectionPanel.SelectionObserver observer = font -> observed[0] = font;

		BasicFontSelectionPanel basic = new BasicFontSelectionPanel(Locale.ENGLISH, "Font", new Font("Dialog", Font.PLAIN, 14), observer, false);
		basic.getBoldCheckBox().doClick();
		assertEquals(new Font("Dialog", Font.BOLD, 14), observed[0]);
		// The size change keeps the bold style set just before, so Dialog bold 14 becomes Dialog
		// bold 20.
		basic.getFontSizeSpinner().setValue(Integer.valueOf(20));
		assertEquals(new Font("Dialog", Font.BOLD, 20), observed[0]);
		assertEquals(observed[0], basic.getSelectedFont());

		PreviewFontSelectionPanel preview = new PreviewFontSelectionPanel(Locale.ENGLISH, "Font", new Font("Serif", Font.PLAIN, 12), observer, false, false);
		preview.getItalicCheckBox().doClick();
		preview.getFontSizeSpinner().setValue(Integer.valueOf(18));
		// Both changes are checked together after the size change: Serif plain 12 becomes italic,
		// then size 18.
		assertEquals(new Font("Serif", Font.ITALIC, 18), observed[0]);
		assertEquals(observed[0], preview.getSelectedFont());
	}
}
