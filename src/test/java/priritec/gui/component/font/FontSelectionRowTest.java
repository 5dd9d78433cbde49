package priritec.gui.component.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import org.junit.Test;

/**
 * The simple font panel returns the font selected in it, and lays out each label left of its
 * control in a row.
 */
public class FontSelectionRowTest {

	@Test
	public void selectedFontIsReturnedAndLabelsSitLeftOfTheirControls() {
		SimpleFontSelectionPanel panel = new SimpleFontSelectionPanel(new Font("Dialog", Font.PLAIN, 14), null);
		panel.selectFont(new Font("Monospaced", Font.BOLD, 20));
		// The style is not kept: a bold font comes back plain, with only the family and size taken
		// over.
		assertEquals(new Font("Monospaced", Font.PLAIN, 20), panel.getSelectedFont());

		Container sizeRow = (Container) panel.getComponent(0);
		// Sizing to the preferred size and calling doLayout lays out the row without a window.
		sizeRow.setSize(sizeRow.getPreferredSize());
		sizeRow.doLayout();
		Component label = sizeRow.getComponent(0);
		Component spinner = sizeRow.getComponent(1);
		// The spinner starts one pixel right of the label's right edge.
		assertEquals(label.getX() + label.getWidth() + 1, spinner.getX());
		assertTrue(label.getWidth() > 0);
	}
}
