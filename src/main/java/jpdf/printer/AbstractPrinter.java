package jpdf.printer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.ability.Titled;
import jpdf.manage.PrintJobAdministrator;
import jpdf.manage.PrintParameterHolder;
import jpdf.printable.AttributeSetPrintable;
import jpdf.utility.PageDecorationUtility;

import priritec.system.constant.SystemConstant;

/**
 * The common base of the printers: it holds the title, the attribute set the printer is printed
 * with, the page decoration state, the print customizer and the flags for debug, image and
 * decoration printing, plus the array helpers used for page break offsets.
 */
public abstract class AbstractPrinter implements Printable, AttributeSetPrintable, Titled
{
	/** True when running on a 1.4 virtual machine. */
	public static final boolean RUNNING_VM_1_4 = SystemConstant.RUNNING_VM_1_4;
	/** The marker that {@link #replaceNameMarker(String, String)} replaces by a name. */
	private static final String NAME_MARKER = "[-N-]";

	/**
	 * These flags are static, so they apply to every printer at once.
	 */
	private static boolean toDebugPrinting = false;
	private static boolean toPrintContentFrame = false;
	private static boolean toPrintPageContentFrame = false;

	/** Options and results of the page decoration printing (content rectangle, offsets, ...). */
	protected final PageDecorationUtility.DecorationOptions DECORATION_OPTIONS = new PageDecorationUtility.DecorationOptions();
	/** Page number, page count, scale, title and date shown by the page decorations. */
	protected final PrintParameterHolder PRINT_PARAM_HOLDER = new PrintParameterHolder();

	private final String title;
	private PrintRequestAttributeSet attributeSet = null;
	private PrintCustomizer printCustomizer = null;
	private boolean toPrintPageDecorations = true;
	private boolean toPrintWithImage = false;
	private int displayPageNumberOffset = 0;

	/**
	 * @param title the title of the print job
	 * @param attributeSet the attributes to print with; a PrintRequestAttributeSet is kept as it is,
	 *        any other set is copied into a new one
	 */
	public AbstractPrinter(String title, AttributeSet attributeSet)
	{
		this.title = title;
		PRINT_PARAM_HOLDER.title = title;
		// This goes through setAttributeSet, so a subclass override of it runs here, before the
		// subclass constructor body.
		setAttributeSet(toPrintRequestAttributeSet(attributeSet));
	}

	/**
	 * Returns the given text with every name marker "[-N-]" replaced by the name.
	 */
	public static String replaceNameMarker(String text, String name)
	{
		if (text == null) return null;
		// A null name removes the markers. String.replace replaces every occurrence literally, not
		// as a regular expression.
		return text.replace(NAME_MARKER, (name == null) ? "" : name);
	}

	public static boolean isToDebugPrinting()
	{
		return toDebugPrinting;
	}

	/**
	 * Turns on or off the reports of every printer's printing steps to the print job status.
	 */
	public static void setToDebugPrinting(boolean toDebug)
	{
		toDebugPrinting = toDebug;
	}

	/**
	 * Returns a new array of the given array's length plus <code>by</code>, holding its values.
	 */
	protected static int[] expandOffsetArray(int[] offsets, int by)
	{
		// Example: length 16 and by 22 give 38 entries, with the first 16 copied.
		final int[] expanded = new int[offsets.length + by];
		System.arraycopy(offsets, 0, expanded, 0, offsets.length);
		return expanded;
	}

	/**
	 * Returns a graphics object for layout and measuring when no component graphics exist.
	 */
	protected static Graphics createScratchGraphics()
	{
		return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
	}

	public String getTitle()
	{
		return title;
	}

	public PrintRequestAttributeSet getAttributeSet()
	{
		return attributeSet;
	}

	public void setAttributeSet(PrintRequestAttributeSet attributeSet)
	{
		this.attributeSet = attributeSet;
	}

	/**
	 * Returns the total number of pages, or -1 when not computed.
	 */
	public abstract int getPageCount();

	/**
	 * Returns the "y" of "page x of y": the page count shifted by the display page number offset.
	 */
	public int getDisplayPageCount()
	{
		// Example: 5 pages with an offset of 10 show as 15.
		return getPageCount() + getDisplayPageNumberOffset();
	}

	public int getDisplayPageNumberOffset()
	{
		return displayPageNumberOffset;
	}

	/**
	 * Sets the number added to the page numbers shown by the page decorations.
	 */
	public void setDisplayPageNumberOffset(int offset)
	{
		displayPageNumberOffset = offset;
	}

	public boolean isToPrintPageDecorations()
	{
		return toPrintPageDecorations;
	}

	public void setToPrintPageDecorations(boolean toPrint)
	{
		toPrintPageDecorations = toPrint;
	}

	public boolean isToPrintWithImage()
	{
		return toPrintWithImage;
	}

	public void setToPrintWithImage(boolean withImage)
	{
		toPrintWithImage = withImage;
	}

	public PrintCustomizer getPrintCustomizer()
	{
		return printCustomizer;
	}

	public void setPrintCustomizer(PrintCustomizer customizer)
	{
		printCustomizer = customizer;
	}

	/**
	 * True when a frame is to be drawn around the printed component.
	 */
	public boolean isToPrintContentFrame()
	{
		return toPrintContentFrame;
	}

	/**
	 * True when a frame is to be drawn around the page content area.
	 */
	public boolean isToPrintPageContentFrame()
	{
		return toPrintPageContentFrame;
	}

	/**
	 * Grows an offset array whose index has reached its length; the new length is estimated from
	 * the total extent and the extent the array's entries have covered so far.
	 *
	 * @param offsets the offsets filled so far (the array is full)
	 * @param total the total extent to be covered
	 * @param current the extent covered by the filled entries
	 */
	protected int[] adjustOffsetArray(int[] offsets, int total, int current)
	{
		int more = 1;
		// With nothing covered yet, or nothing left to cover, the array grows by one only.
		if (current > 0 && total > current)
		{
			// The remaining extent is projected at the rate so far. Example: 10 entries covering
			// 400 of 1000 add 10 * 600 / 400 + 1 = 16. The long cast keeps the product from
			// overflowing int.
			more = (int) ((long) offsets.length * (total - current) / current) + 1;
		}
		return expandOffsetArray(offsets, more);
	}

	/**
	 * Same as {@link #adjustOffsetArray(int[], int, int)}.
	 */
	protected int[] enlargeArray(int[] offsets, int total, int current)
	{
		return adjustOffsetArray(offsets, total, current);
	}

	/**
	 * Returns the content height of the pages from the (one-based) page number firstPage on,
	 * summed over the given number of pages.
	 */
	protected int computeTotalAvailableHeight(PageFormat pageFormat, AttributeSet attributeSet, int firstPage, int pages)
	{
		// pageNo is borrowed so each page is measured with its own number, then restored for the
		// caller.
		final int savedPageNo = PRINT_PARAM_HOLDER.pageNo;
		int total = 0;
		for (int i = 0; i < pages; i++)
		{
			PRINT_PARAM_HOLDER.pageNo = firstPage + i;
			total += PageDecorationUtility.computeAvailablePageHeight(pageFormat, attributeSet, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
		}
		PRINT_PARAM_HOLDER.pageNo = savedPageNo;
		return total;
	}

	/**
	 * True when the graphics paint into an image with transparency (image output) rather than
	 * onto a printer or an opaque preview.
	 */
	protected boolean isTransparentImageGraphics(Graphics2D graphics)
	{
		// A graphics with no device configuration counts as not transparent.
		final GraphicsConfiguration configuration = graphics.getDeviceConfiguration();
		return (configuration != null)
				&& (configuration.getDevice().getType() == GraphicsDevice.TYPE_IMAGE_BUFFER)
				&& (configuration.getColorModel().getTransparency() != Transparency.OPAQUE);
	}

	/**
	 * Readies the printer before its pages are laid out: the title and date shown by the page
	 * decorations are refreshed.
	 */
	protected void prepareForPrinting(PageFormat pageFormat, AttributeSet attributeSet)
	{
		PRINT_PARAM_HOLDER.title = getTitle();
		// The date is renewed each time, so the decorations show when this printing started.
		PRINT_PARAM_HOLDER.date = new java.util.Date();
	}

	protected boolean isToTraceCalls()
	{
		return isToDebugPrinting();
	}

	/**
	 * Reports a call of the named method to the print job status.
	 */
	protected void traceCall(String methodName)
	{
		// The runtime class name is used, so the subclass doing the work is shown.
		updatePrintJobStatus(getClass().getName() + "." + methodName);
	}

	/**
	 * Shows the status text in the status display of the running print job.
	 */
	protected void updatePrintJobStatus(String status)
	{
		PrintJobAdministrator.updatePrintJobStatus(status);
	}

	private static PrintRequestAttributeSet toPrintRequestAttributeSet(AttributeSet attributeSet)
	{
		// null and a PrintRequestAttributeSet pass through unchanged.
		if (attributeSet == null || attributeSet instanceof PrintRequestAttributeSet)
		{
			return (PrintRequestAttributeSet) attributeSet;
		}
		final PrintRequestAttributeSet requestSet = new HashPrintRequestAttributeSet();
		final Attribute[] attributes = attributeSet.toArray();
		for (int i = 0; i < attributes.length; i++)
		{
			// Only PrintRequestAttribute members are copied; all other attributes are dropped.
			if (attributes[i] instanceof PrintRequestAttribute)
			{
				requestSet.add(attributes[i]);
			}
		}
		return requestSet;
	}
}
