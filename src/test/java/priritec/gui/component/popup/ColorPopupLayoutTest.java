package priritec.gui.component.popup;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import org.junit.Test;

/**
 * The color combo selects a color and lays out its value panel, divider and popup button in a row
 * with the 17 pixel button flush against the right inset.
 */
public class ColorPopupLayoutTest {

	@Test
	public void selectedColorShowsAndPopupButtonSitsAtTheRight() {
		ColorSelectionPopupPanel panel = new ColorSelectionPopupPanel(Color.RED);
		panel.selectColor(Color.BLUE, true);
		assertEquals(Color.BLUE, panel.getSelectedColor());

		// The minimum size equals the preferred size.
		assertEquals(panel.getPreferredSize(), panel.getMinimumSize());
		panel.setSize(panel.getPreferredSize());
		panel.doLayout();
		Insets in = panel.getInsets();
		// Index 2 is the popup button, after the value panel and the divider.
		Component popupButton = panel.getComponent(2);
		// The 17 pixel button ends at the right inset and fills the height inside the top and
		// bottom insets.
		assertEquals(panel.getWidth() - in.right - 17, popupButton.getX());
		assertEquals(17, popupButton.getWidth());
		assertEquals(panel.getHeight() - in.top - in.bottom, popupButton.getHeight());
	}
}
