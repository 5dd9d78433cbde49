package jpdf.printer.text;

import java.awt.Rectangle;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * Helpers on Swing text views, used to compute page breaks.
 */
public class ViewUtility
{
	protected ViewUtility()
	{
	}

	/**
	 * Returns the offset in [start, end] whose character rectangle reaches lowest on the component
	 * (the first such offset); start is raised to 0, and an empty range gives start.
	 */
	public static int getLowestBottomCharOffset(JTextComponent component, int start, int end) throws BadLocationException
	{
		// A negative start is raised to 0. end is not clamped and must be a valid document offset,
		// or modelToView throws BadLocationException.
		final int first = Math.max(start, 0);
		int lowestOffset = first;
		int lowestBottom = Integer.MIN_VALUE;
		for (int offset = first; offset <= end; offset++)
		{
			final Rectangle r = component.modelToView(offset);
			// Strict greater-than keeps the first of several offsets with the same lowest bottom.
			// A null rectangle is skipped.
			if (r != null && r.y + r.height > lowestBottom)
			{
				lowestBottom = r.y + r.height;
				lowestOffset = offset;
			}
		}
		return lowestOffset;
	}

	/**
	 * Returns the document text the view shows.
	 */
	public static String getViewText(View view) throws BadLocationException
	{
		final int start = view.getStartOffset();
		return view.getDocument().getText(start, view.getEndOffset() - start);
	}

	/**
	 * Returns the view just before the given one in its parent, or null if it is the first or has
	 * no parent.
	 */
	public static View getPrecedingSiblingView(View view)
	{
		final View parent = view.getParent();
		if (parent == null) return null;
		// The loop stops above index 0: the first child has no preceding sibling. A view not found
		// by identity also gives null.
		for (int i = parent.getViewCount() - 1; i > 0; i--)
		{
			if (parent.getView(i) == view)
			{
				return parent.getView(i - 1);
			}
		}
		return null;
	}
}
