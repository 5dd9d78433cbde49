package jpdf.attribute;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Locale;

import jpdf.manage.PrintParameterHolder;

import priritec.gui.constant.FontConstant;

/**
 * The base of the page notes: three texts (index 0 left, 1 centre, 2 right)
 * printed in one line with a colour and a font. At print time the markers
 * of PrintParameterMarkerToolBarPanel are replaced: [-d-] date, [-t-] time,
 * [-p-] page number, [-n-] page count, [-s-] scale percentage, [-T-] title.
 */
public abstract class PageNotesSyntax implements Serializable, Cloneable
{
	/**
	 * The page decoration passes the imageable width less this inset on each
	 * side; the notes keep 4 points from the left and 6 from the right edge.
	 */
	private static final int SIDE_INSET = 4;

	/**
	 * The right note ends 6 points short of the full imageable edge. With x 0, width 400 and a
	 * right note 50 points wide, it starts at 4 + 400 + 4 - 6 - 50 = 352 and ends at 402, 6 short
	 * of 408.
	 */
	private static final int RIGHT_NOTE_OFFSET = 6;

	private final String[] notes;

	private final Color notesColor;

	private final Font notesFont;

	/**
	 * Constructs the notes in black and the default note font.
	 */
	protected PageNotesSyntax(String left, String center, String right)
	{
		this(left, center, right, Color.BLACK, getDefaultNoteFont());
	}

	protected PageNotesSyntax(String left, String center, String right, Color notesColor, Font notesFont)
	{
		// The array always holds exactly three entries, because printNotes and toString index 0 to
		// 2 directly.
		this.notes = new String[] { left, center, right };
		this.notesColor = notesColor;
		this.notesFont = notesFont;
	}

	/**
	 * Returns the note at the index (0 left, 1 centre, 2 right), markers unexpanded.
	 */
	public String getArrayElementValue(int index)
	{
		return notes[index];
	}

	public Color getNotesColor()
	{
		return notesColor;
	}

	public Font getNotesFont()
	{
		return notesFont;
	}

	/**
	 * Returns the font notes are printed with when none is given (the default
	 * page decoration font).
	 */
	public static Font getDefaultNoteFont()
	{
		return FontConstant.SMALL_FONT;
	}

	/**
	 * Returns the note with its markers replaced by the values in the holder.
	 */
	protected static String expandMarkers(String note, PrintParameterHolder holder)
	{
		// A note without "[-" is returned unchanged, so plain text skips the date formatting.
		if (note.indexOf("[-") < 0)
			return note;

		String date = DateFormat.getDateInstance(holder.getDateStyle(), Locale.getDefault()).format(holder.date);
		String time = DateFormat.getTimeInstance(holder.getTimeStyle(), Locale.getDefault()).format(holder.date);

		// A negative pageCount prints as "?". A scaleFactor of 1.25 prints as "125%", and a null
		// title becomes empty.
		return note.replace("[-d-]", date)
			.replace("[-t-]", time)
			.replace("[-p-]", String.valueOf(holder.pageNo))
			.replace("[-n-]", holder.pageCount < 0 ? "?" : String.valueOf(holder.pageCount))
			.replace("[-s-]", Math.round(holder.scaleFactor * 100f) + "%")
			.replace("[-T-]", holder.title == null ? "" : holder.title);
	}

	/**
	 * Returns the height of the line of notes.
	 */
	public int getRequiredHeight(int width, PrintParameterHolder holder)
	{
		// The height depends only on the font; width, holder and the note texts are ignored. With
		// ascent 9.2, descent 2.3 and leading 0.4 the sum is 11.9, which rounds up to 12.
		LineMetrics lineMetrics = notesFont.getLineMetrics("[-Tg-]", new FontRenderContext(null, false, false));

		return (int) Math.ceil(lineMetrics.getAscent() + lineMetrics.getDescent() + lineMetrics.getLeading());
	}

	/**
	 * Prints the line of notes with its top at y: the left note at the left,
	 * the centre note centred and the right note at the right of the width.
	 * Returns the height used.
	 */
	protected int printNotes(Graphics2D g2d, int width, int x, int y, PrintParameterHolder holder)
	{
		// The caller's colour and font are saved here and restored after drawing.
		Color previousColor = g2d.getColor();
		Font previousFont = g2d.getFont();
		int lineHeight = getRequiredHeight(width, holder);
		int innerX = x + SIDE_INSET;

		g2d.setColor(notesColor);
		g2d.setFont(notesFont);

		FontMetrics fontMetrics = g2d.getFontMetrics();
		int baseline = y + fontMetrics.getAscent();
		String left = expandMarkers(notes[0], holder);
		String center = expandMarkers(notes[1], holder);
		String right = expandMarkers(notes[2], holder);

		g2d.drawString(left, innerX, baseline);
		// The centre note is centred within width from innerX. A note wider than width starts left
		// of innerX.
		g2d.drawString(center, innerX + (width - fontMetrics.stringWidth(center)) / 2, baseline);
		g2d.drawString(right, innerX + width + SIDE_INSET - RIGHT_NOTE_OFFSET - fontMetrics.stringWidth(right), baseline);

		g2d.setColor(previousColor);
		g2d.setFont(previousFont);

		return lineHeight;
	}

	public boolean equals(Object object)
	{
		// Classes must match exactly, so header notes never equal notes of another subclass with
		// the same texts.
		if (object == null || object.getClass() != getClass())
			return false;

		PageNotesSyntax other = (PageNotesSyntax) object;

		return Arrays.equals(notes, other.notes)
			&& notesColor.equals(other.notesColor) && notesFont.equals(other.notesFont);
	}

	public int hashCode()
	{
		// Only the notes are hashed. Objects that are equal have equal notes, so this stays
		// consistent with equals.
		return Arrays.hashCode(notes);
	}

	public String toString()
	{
		return notes[0] + " | " + notes[1] + " | " + notes[2];
	}
}
