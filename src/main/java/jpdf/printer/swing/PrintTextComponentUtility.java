package jpdf.printer.swing;

import java.awt.Insets;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Measures text components for printing.
 */
public class PrintTextComponentUtility
{
	protected PrintTextComponentUtility()
	{
	}

	/**
	 * Returns the width in pixels the text component needs to show its widest line without
	 * wrapping, insets included.
	 */
	public static int computeRequiredWidth(JTextComponent textComponent) throws BadLocationException
	{
		final Element root = textComponent.getDocument().getDefaultRootElement();
		final Insets insets = textComponent.getInsets();
		final java.awt.FontMetrics metrics = textComponent.getFontMetrics(textComponent.getFont());
		int widest = 0;
		for (int i = 0; i < root.getElementCount(); i++)
		{
			final Element line = root.getElement(i);
			final int start = line.getStartOffset();
			// The last line's end offset can lie one past the document length, which getText would
			// refuse.
			final int end = Math.min(line.getEndOffset(), textComponent.getDocument().getLength());
			final String text = textComponent.getDocument().getText(start, end - start);
			int width = metrics.stringWidth(expandTabs(text, textComponent));
			widest = Math.max(widest, width);
		}
		// One extra pixel keeps the caret position at the line end inside the component.
		return widest + insets.left + insets.right + 1;
	}

	private static String expandTabs(String text, JTextComponent textComponent)
	{
		if (text.indexOf('\t') < 0) return text;
		// Eight columns when the document sets no tab size.
		int tabSize = 8;
		final Object size = textComponent.getDocument().getProperty(javax.swing.text.PlainDocument.tabSizeAttribute);
		if (size instanceof Integer) tabSize = ((Integer) size).intValue();
		final StringBuilder expanded = new StringBuilder();
		for (int i = 0; i < text.length(); i++)
		{
			final char c = text.charAt(i);
			if (c == '\t')
			{
				// Pads to the next multiple of tabSize, counted from the line start; a tab already
				// at a stop adds a whole tab. Example: with 8, "ab" plus a tab becomes "ab" and 6
				// spaces.
				do expanded.append(' '); while (expanded.length() % tabSize != 0);
			}
			else expanded.append(c);
		}
		return expanded.toString();
	}
}
