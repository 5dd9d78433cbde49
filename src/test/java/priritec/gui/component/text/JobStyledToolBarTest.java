/*
 * Builds a tool bar over a text pane on the event thread and selects "Hello" through it. It
 * applies bold, underline, centering, a color and a size, then reads the attributes back from the
 * styled document. Moving the caret then checks that the tool bar buttons reflect the character
 * style under the caret.
 */
package priritec.gui.component.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

/**
 * The tool bar's style and alignment buttons edit the selected text of the pane, and its
 * buttons follow the style of the text under the caret.
 */
public class JobStyledToolBarTest {

	/**
	 * Depth-first search for the first button whose tooltip matches, or null.
	 */
	private static AbstractButton button(Container container, String tooltip) {
		for (Component child : container.getComponents()) {
			if (child instanceof AbstractButton && tooltip.equals(((JComponent) child).getToolTipText())) return (AbstractButton) child;
			if (child instanceof Container && button((Container) child, tooltip) != null) return button((Container) child, tooltip);
		}
		return null;
	}

	@Test
	public void buttonsStyleTheSelectionAndFollowTheCaret() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTextPane pane = new JTextPane();
			pane.setText("Hello world");
			StyledEditorToolBarPanel toolBar = new StyledEditorToolBarPanel(pane);

			// Offsets 0 to 5 cover "Hello" but not the following space or "world".
			toolBar.select(0, 5);
			button(toolBar, "Bold").doClick();
			button(toolBar, "Underline").doClick();
			button(toolBar, "Align Center").doClick();
			toolBar.setTextColor(Color.RED);
			toolBar.setTextFontSize(20);

			// Offset 2 lies inside "Hello". Offset 8 lies inside "world", which spans offsets 6 to
			// 10, so it must stay plain.
			AttributeSet hello = toolBar.getStyledDocument().getCharacterElement(2).getAttributes();
			assertTrue(StyleConstants.isBold(hello));
			assertTrue(StyleConstants.isUnderline(hello));
			assertEquals(Color.RED, StyleConstants.getForeground(hello));
			assertEquals(20, StyleConstants.getFontSize(hello));
			// Alignment is a paragraph attribute, so it is read from paragraph element 0 rather
			// than from a character element.
			assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(toolBar.getStyledDocument().getParagraphElement(0).getAttributes()));
			AttributeSet world = toolBar.getStyledDocument().getCharacterElement(8).getAttributes();
			assertFalse(StyleConstants.isBold(world));

			// the caret in the plain word clears the Bold button, back in the bold word sets it
			pane.setCaretPosition(9);
			// The check comes right after setCaretPosition, so the tool bar must update its
			// buttons during the caret event itself.
			assertFalse(button(toolBar, "Bold").isSelected());
			pane.setCaretPosition(3);
			assertTrue(button(toolBar, "Bold").isSelected());
			assertTrue(button(toolBar, "Align Center").isSelected());
		});
	}
}
