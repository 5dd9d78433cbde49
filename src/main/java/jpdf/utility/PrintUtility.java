package jpdf.utility;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;

import jpdf.attribute.PrintPageOddEven;
import jpdf.manage.PrintManager;
import jpdf.printable.PageCountPrintable;
import jpdf.printable.PageGridPrintable;
import jpdf.wrap.AbstractPrintableWrapper;

/**
 * Static helpers that turn print request attributes (media, printable area, orientation) into a
 * PageFormat, set page margins and count the pages a print job produces.
 */
public class PrintUtility {

	/**
	 * The media used when an attribute set names none: Letter in North America, A4 elsewhere.
	 */
	public static final MediaSizeName DEFAULT_MEDIA_SIZE_NAME = computeDefaultMediaSizeName();

	/**
	 * The margin in inches used when an attribute set holds no printable area.
	 */
	private static final float DEFAULT_MARGIN_INCHES = 0.5f;

	protected PrintUtility() {
	}

	private static MediaSizeName computeDefaultMediaSizeName() {
		String country = Locale.getDefault().getCountry();
		// Read once when the class is initialized, so a later change of the default locale does
		// not affect it.
		if (country.equals("US") || country.equals("CA") || country.equals("MX")) {
			return MediaSizeName.NA_LETTER;
		}
		return MediaSizeName.ISO_A4;
	}

	/**
	 * Adds the media, the orientation and the printable area (default margins) that the set does
	 * not hold yet.
	 */
	public static void addDefaultPageFormatAttributes(PrintRequestAttributeSet attributeSet) {
		// Media is a single attribute category, so adding the size name replaces a tray or other
		// media that is not a size.
		if (!(attributeSet.get(Media.class) instanceof MediaSizeName)) {
			attributeSet.add(DEFAULT_MEDIA_SIZE_NAME);
		}
		if (attributeSet.get(OrientationRequested.class) == null) {
			attributeSet.add(OrientationRequested.PORTRAIT);
		}
		// The default margins are not widened to any print service's minimums.
		if (attributeSet.get(MediaPrintableArea.class) == null) {
			updateAttributeSet(null, DEFAULT_MARGIN_INCHES, DEFAULT_MARGIN_INCHES, DEFAULT_MARGIN_INCHES,
					DEFAULT_MARGIN_INCHES, attributeSet, false);
		}
	}

	/**
	 * Returns the media size name of the set, or DEFAULT_MEDIA_SIZE_NAME when its media is absent
	 * or not a size name (a tray, for example).
	 */
	public static MediaSizeName getMediaSizeName(PrintRequestAttributeSet attributeSet) {
		Media media = (attributeSet == null) ? null : (Media) attributeSet.get(Media.class);
		if (media instanceof MediaSizeName) {
			return (MediaSizeName) media;
		}
		return DEFAULT_MEDIA_SIZE_NAME;
	}

	private static MediaSize getMediaSize(PrintRequestAttributeSet attributeSet) {
		MediaSize mediaSize = MediaSize.getMediaSizeForName(getMediaSizeName(attributeSet));
		// A size name with no known MediaSize falls back to the default media.
		if (mediaSize == null) {
			mediaSize = MediaSize.getMediaSizeForName(DEFAULT_MEDIA_SIZE_NAME);
		}
		return mediaSize;
	}

	/**
	 * Builds the PageFormat that the set describes: the paper of its media, the imageable area of
	 * its MediaPrintableArea (default margins when absent) and its orientation.
	 */
	public static PageFormat createPageFormat(PrintRequestAttributeSet attributeSet) {
		final MediaSize mediaSize = getMediaSize(attributeSet);
		// Paper is measured in points (inches × 72): Letter gives 612 × 792.
		final double paperWidth = mediaSize.getX(MediaSize.INCH) * 72.0;
		final double paperHeight = mediaSize.getY(MediaSize.INCH) * 72.0;
		final MediaPrintableArea area = (attributeSet == null) ? null
				: (MediaPrintableArea) attributeSet.get(MediaPrintableArea.class);
		double x, y, width, height;

		if (area != null) {
			x = area.getX(MediaPrintableArea.INCH) * 72.0;
			y = area.getY(MediaPrintableArea.INCH) * 72.0;
			// The area is clipped at the paper edge. For example, on Letter an area at x = 1 in
			// (72) with width 8 in (576) is capped at 612 − 72 = 540.
			width = Math.min(area.getWidth(MediaPrintableArea.INCH) * 72.0, paperWidth - x);
			height = Math.min(area.getHeight(MediaPrintableArea.INCH) * 72.0, paperHeight - y);
		} else {
			// 0.5 in is 36 points, giving 540 × 720 on Letter.
			x = y = DEFAULT_MARGIN_INCHES * 72.0;
			width = paperWidth - 2 * x;
			height = paperHeight - 2 * y;
		}

		final Paper paper = new Paper();
		paper.setSize(paperWidth, paperHeight);
		// Paper is always described upright; the orientation set on the PageFormat below rotates
		// it.
		paper.setImageableArea(x, y, width, height);

		final PageFormat pageFormat = new PageFormat();
		pageFormat.setPaper(paper);

		final OrientationRequested orientation = (attributeSet == null) ? null
				: (OrientationRequested) attributeSet.get(OrientationRequested.class);
		// Any value other than the two landscape values, including REVERSE_PORTRAIT and null,
		// becomes portrait.
		if (orientation == OrientationRequested.LANDSCAPE) {
			pageFormat.setOrientation(PageFormat.LANDSCAPE);
		} else if (orientation == OrientationRequested.REVERSE_LANDSCAPE) {
			pageFormat.setOrientation(PageFormat.REVERSE_LANDSCAPE);
		} else {
			pageFormat.setOrientation(PageFormat.PORTRAIT);
		}
		return pageFormat;
	}

	/**
	 * Returns the number of pages of the printable (of the innermost target of a wrapper chain),
	 * computed first for a page grid not laid out yet, or -1 when it cannot be known.
	 */
	public static int computePrintablePageCount(Printable printable) {
		// The count comes from the innermost target, because wrappers are unwrapped first.
		while (printable instanceof AbstractPrintableWrapper) {
			printable = ((AbstractPrintableWrapper) printable).getTargetPrintable();
		}
		int pageCount = -1;
		if (printable instanceof PageCountPrintable) {
			pageCount = ((PageCountPrintable) printable).getPageCount();
			// A negative count means it is not known yet; a page grid can compute it.
			if ((pageCount < 0) && (printable instanceof PageGridPrintable)) {
				pageCount = ((PageGridPrintable) printable).computePageCount();
			}
		} else if (printable instanceof Pageable) {
			pageCount = ((Pageable) printable).getNumberOfPages();
		}
		// Every negative result, including an unknown Pageable count, becomes -1.
		return (pageCount < 0) ? -1 : pageCount;
	}

	/**
	 * Returns the number of sheets printed for a document of targetPageCount pages: only the pages
	 * in the PageRanges, only the odd or even ones when PrintPageOddEven is set and, when
	 * page-up wrapped, NumberUp pages per sheet.
	 */
	public static int computePrintPageCount(PrintRequestAttributeSet attributeSet, int targetPageCount,
			boolean isPageUpWrapped) {
		// attributeSet must not be null. Pages are 1-based, as PageRanges numbers them.
		final PageRanges pageRanges = (PageRanges) attributeSet.get(PageRanges.class);
		// With page-up wrapping, odd or even selection is not applied in this count.
		final PrintPageOddEven oddEven = isPageUpWrapped ? null
				: (PrintPageOddEven) attributeSet.get(PrintPageOddEven.class);
		int pageCount = 0;

		for (int page = 1; page <= targetPageCount; page++) {
			if ((pageRanges != null) && !pageRanges.contains(page)) {
				continue;
			}
			// EVEN_ONLY keeps pages 2, 4, …; any other non-null value keeps pages 1, 3, ….
			if ((oddEven != null) && ((page % 2 == 0) != (oddEven == PrintPageOddEven.EVEN_ONLY))) {
				continue;
			}
			pageCount++;
		}

		if (isPageUpWrapped) {
			final NumberUp numberUp = (NumberUp) attributeSet.get(NumberUp.class);
			if ((numberUp != null) && (numberUp.getValue() > 1)) {
				// Sheets are rounded up: 7 pages at 4 up give (7 + 3) / 4 = 2.
				pageCount = (pageCount + numberUp.getValue() - 1) / numberUp.getValue();
			}
		}
		return pageCount;
	}

	/**
	 * Returns the printable area the service supports for the media of the set, or null when the
	 * service reports none.
	 */
	public static MediaPrintableArea getSupportedPrintableArea(PrintService printService,
			PrintRequestAttributeSet attributeSet, DocFlavor docFlavor) {
		if (printService == null) {
			return null;
		}
		final Object values = printService.getSupportedAttributeValues(MediaPrintableArea.class, docFlavor,
				attributeSet);
		// A service may report null or a value of another type; either gives null.
		if ((values instanceof MediaPrintableArea[]) && (((MediaPrintableArea[]) values).length > 0)) {
			return ((MediaPrintableArea[]) values)[0];
		}
		return null;
	}

	/**
	 * Sets one margin (inches) on all four sides; see the four-margin form.
	 */
	public static void updateAttributeSet(boolean check, float marginInches, PrintRequestAttributeSet attributeSet,
			boolean uniform) {
		updateAttributeSet(check, marginInches, marginInches, marginInches, marginInches, attributeSet, uniform);
	}

	/**
	 * Stores the margins (inches) as the MediaPrintableArea of the set's media, adding the default
	 * media when the set has none.
	 *
	 * @param check true to widen each margin to the minimum the default print service allows.
	 * @param uniform true to give all four sides the largest of the margins.
	 */
	public static void updateAttributeSet(boolean check, float leftInches, float rightInches, float topInches,
			float bottomInches, PrintRequestAttributeSet attributeSet, boolean uniform) {
		// With check true but no default print service, nothing is widened.
		updateAttributeSet(check ? PrintManager.getDefaultPrintService() : null, leftInches, rightInches,
				topInches, bottomInches, attributeSet, uniform);
	}

	/**
	 * The margins are widened to the minimums of printService unless it is null.
	 */
	static void updateAttributeSet(PrintService printService, float leftInches, float rightInches,
			float topInches, float bottomInches, PrintRequestAttributeSet attributeSet, boolean uniform) {
		// The set gets the default media first, so the printable area below refers to a paper
		// size.
		if (!(attributeSet.get(Media.class) instanceof MediaSizeName)) {
			attributeSet.add(DEFAULT_MEDIA_SIZE_NAME);
		}
		final MediaSize mediaSize = getMediaSize(attributeSet);
		final float paperWidth = mediaSize.getX(MediaSize.INCH);
		final float paperHeight = mediaSize.getY(MediaSize.INCH);

		final MediaPrintableArea supported = getSupportedPrintableArea(printService, attributeSet, null);
		if (supported != null) {
			leftInches = Math.max(leftInches, supported.getX(MediaPrintableArea.INCH));
			topInches = Math.max(topInches, supported.getY(MediaPrintableArea.INCH));
			// The minimum right margin is the paper width less the supported area's x and width.
			// For example, Letter 8.5 with x 0.25 and width 8.0 gives 0.25.
			rightInches = Math.max(rightInches, paperWidth - supported.getX(MediaPrintableArea.INCH)
					- supported.getWidth(MediaPrintableArea.INCH));
			bottomInches = Math.max(bottomInches, paperHeight - supported.getY(MediaPrintableArea.INCH)
					- supported.getHeight(MediaPrintableArea.INCH));
		}
		// Margins of 0.5, 0.75, 0.5 and 1.0 all become 1.0.
		if (uniform) {
			leftInches = rightInches = topInches = bottomInches =
					Math.max(Math.max(leftInches, rightInches), Math.max(topInches, bottomInches));
		}
		// For example, Letter with 0.5 in on every side gives a 7.5 × 10 in area at (0.5, 0.5).
		// Margins that leave no positive width or height make MediaPrintableArea throw
		// IllegalArgumentException.
		attributeSet.add(new MediaPrintableArea(leftInches, topInches, paperWidth - leftInches - rightInches,
				paperHeight - topInches - bottomInches, MediaPrintableArea.INCH));
	}
}
