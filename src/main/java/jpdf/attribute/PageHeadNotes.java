package jpdf.attribute;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import javax.print.attribute.Attribute;

import jpdf.manage.PrintParameterHolder;

/**
 * The page header as three notes (left, centre, right), in the
 * PageHeaderAttribute category.
 */
public final class PageHeadNotes extends PageNotesSyntax implements PageHeaderAttribute
{
	public PageHeadNotes(String left, String center, String right)
	{
		super(left, center, right);
	}

	public PageHeadNotes(String left, String center, String right, Color notesColor, Font notesFont)
	{
		super(left, center, right, notesColor, notesFont);
	}

	/**
	 * Prints the notes; y is the top of the header.
	 */
	public int print(Graphics2D g2d, int width, int x, int y, PrintParameterHolder printParameterHolder)
	{
		// The height returned is the line height from getRequiredHeight; the note texts do not
		// change it.
		return printNotes(g2d, width, x, y, printParameterHolder);
	}

	public Class<? extends Attribute> getCategory()
	{
		// The category is the interface, not this class. A set therefore holds at most one page
		// header of any PageHeaderAttribute kind.
		return PageHeaderAttribute.class;
	}

	public String getName()
	{
		return "page-head-notes";
	}
}
