package jpdf.attribute;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import javax.print.attribute.Attribute;

import jpdf.manage.PrintParameterHolder;

/**
 * The page footer as three notes (left, centre, right), in the
 * PageFooterAttribute category.
 */
public final class PageFootNotes extends PageNotesSyntax implements PageFooterAttribute
{
	public PageFootNotes(String left, String center, String right)
	{
		super(left, center, right);
	}

	public PageFootNotes(String left, String center, String right, Color notesColor, Font notesFont)
	{
		super(left, center, right, notesColor, notesFont);
	}

	/**
	 * Prints the notes; y is the bottom of the footer (it is printed upward).
	 */
	public int print(Graphics2D g2d, int width, int x, int y, PrintParameterHolder printParameterHolder)
	{
		// Here y is the footer's bottom, so the notes start one required height above it; y 700
		// with height 20 starts them at 680.
		return printNotes(g2d, width, x, y - getRequiredHeight(width, printParameterHolder), printParameterHolder);
	}

	public Class<? extends Attribute> getCategory()
	{
		// The footer category is shared, so a set holds at most one footer, and adding this
		// replaces any other PageFooterAttribute.
		return PageFooterAttribute.class;
	}

	public String getName()
	{
		return "page-foot-notes";
	}
}
