package jpdf.diagnostics;

import java.util.Hashtable;

import javax.print.PrintService;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.manage.ResourceAdministrator;

/**
 * The MinimumMarginFixer keeps corrected minimum margins for the print
 * services whose reported printable area gave invalid (negative) margins.
 * The margins are kept in inches, by print service name.
 */
public class MinimumMarginFixer
{
	/**
	 * Keyed by print service name and shared by all callers. A later fix for the same name
	 * replaces the earlier one.
	 */
	private static final Hashtable fixedMargins = new Hashtable();

	private MinimumMarginFixer()
	{
	}

	/**
	 * Records the corrected minimum margin of the print service. The margin is
	 * given in the media size units in use (inches or millimetres, see
	 * ResourceAdministrator.getMediaSizeUnits).
	 */
	public static void fixPrinterMinimumMargins(String printServiceName, float fixedMinimumMargin)
	{
		// Millimetres convert to inches through MediaSize.MM / MediaSize.INCH, which is 1000 /
		// 25400, so 6.35 mm becomes 0.25 in.
		float inches = ResourceAdministrator.isUsingInches() ? fixedMinimumMargin
			: fixedMinimumMargin * MediaSize.MM / MediaSize.INCH;

		fixedMargins.put(printServiceName, new Float(inches));
	}

	/**
	 * Returns the corrected minimum margin of the print service in inches, or
	 * defaultInches when it has none.
	 */
	public static float getFixedMarginWidth(PrintService printService, float defaultInches)
	{
		// A null service, or one never fixed, gives defaultInches.
		Float margin = (printService == null) ? null : (Float) fixedMargins.get(printService.getName());

		return (margin == null) ? defaultInches : margin.floatValue();
	}

	/**
	 * Returns the printable area of the media with the corrected minimum margin
	 * on every side, or null when the print service has no corrected margin
	 * (or the media has no known size).
	 */
	public static MediaPrintableArea getFixedPrintableArea(PrintService printService, MediaSizeName mediaSizeName)
	{
		Float margin = (printService == null) ? null : (Float) fixedMargins.get(printService.getName());
		MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);

		if (margin == null || mediaSize == null)
			return null;

		float m = margin.floatValue();

		// The same margin applies on all four sides. Letter (8.5 x 11 in) with a 0.25 in margin
		// gives an area at (0.25, 0.25) of 8 x 10.5 in.
		return new MediaPrintableArea(m, m,
			mediaSize.getX(MediaSize.INCH) - 2 * m, mediaSize.getY(MediaSize.INCH) - 2 * m,
			MediaPrintableArea.INCH);
	}
}
