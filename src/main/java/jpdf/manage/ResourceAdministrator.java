package jpdf.manage;

import java.awt.print.PageFormat;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Locale;

import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import jpdf.utility.PrintUtility;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;

//-----------------------------------------------------------------------------------------------
/**
 *	This class is the single source of language resources of the application.
 *	It also handles loading of icon resources and the media size units and format.
 *
 *	@see #setPrintLocale
 **/  //---------------------------------------------------------------------------------------------
public class ResourceAdministrator extends BasicLocalizationManager
{
	//----------------------------------------------------------------------------------------
	// Adjust the resources locale.
	//........................................................................................
	static { setPrintLocale(Locale.getDefault()); }
	//----------------------------------------------------------------------------------------

//-----------------------------------------------------------------------------------------------
/**
 *	Private constructor since all methods are static.
 **/  //---------------------------------------------------------------------------------------------
private ResourceAdministrator() {}
//-----------------------------------------------------------------------------------------------
/**
 *	Display an error message dialog to user.
 *
 *	@param key the resource key of the message to display.  Nothing is displayed if no
 *		localized string is found for it.
 *
 *	@see #getLocalizedString(String)
 **/  //---------------------------------------------------------------------------------------------
public static void displayPrinterError(String key)
{
		String message = getLocalizedString(key);
		if(message != null)
		{
		// The title is looked up on its own and is not checked for null, unlike the message.
		BasicUserNotificationManager.displayErrorMessage(getLocalizedString("title.printerError"), message, true);
		}
}
//-----------------------------------------------------------------------------------------------
/**
 *	This can be used to format a pair of dimensions (e.g. paper width and height) into a string
 *	containing the given dimensions and showing the units used.
 *
 *	@param width a width number
 *	@param height a height number
 *	@return a String containing the passed dimensions.
 *
 *	@see #setPrintLocale
 *	@see #formMediaSizeString(float, float, NumberFormat)
 **/  //---------------------------------------------------------------------------------------------
public static String formMediaSizeString(float width, float height)
{
	final String sizeStr = formMediaSizeString(width, height, getMediaSizeFormat());
	return sizeStr;
}
//-----------------------------------------------------------------------------------------------
/**
 *	This can be used to format a pair of dimensions (e.g. paper width and height) into a string
 *	containing the given dimensions and showing the units used.
 *
 *	@param width a width number
 *	@param height a height number
 *	@param mediaSizeFormat the NumberFormat object used for this method.
 *		<code>null</code> is supported and leaves the numbers unformatted.
 *	@return a String containing the passed dimensions.
 *
 *	@see #formMediaSizeString(float, float)
 **/  //---------------------------------------------------------------------------------------------
public static String formMediaSizeString(float width, float height, NumberFormat mediaSizeFormat)
{
	String sizeStr = null;
	if (mediaSizeFormat == null)
	{
		// Without a format the floats print in Float.toString form, for example "210.0 x 297.0
		// mm".
		sizeStr = width + " x " + height + " " + getMediaSizeUnitsString();
	}
	else
	{
		sizeStr =
			mediaSizeFormat.format(width) + " x " + mediaSizeFormat.format(height) +
				" " + getMediaSizeUnitsString();
	}
	return sizeStr;
}
//-----------------------------------------------------------------------------------------------
/**
 *
 *	@param paperSizeName a name from the MediaSizeName class
 *	@param printableArea the printable area on the paper
 *	@param mediaSizeFormat the NumberFormat to format the margins with, or <code>null</code>.
 *
 *	@return a string representation of the top, left, right, and bottom margin widths (i.e. the
 *		distances between the paper edges and the printable area), or "?" if the paper size
 *		is unknown.
 *
 *	@see #formMediaSizeString(float, float, NumberFormat)
 *	@see #getMediaSizeUnitsString()
 *	@see #setPrintLocale
 **/  //---------------------------------------------------------------------------------------------
public static String getMarginsString
(
	MediaSizeName paperSizeName, MediaPrintableArea printableArea, NumberFormat mediaSizeFormat
)
{
	MediaSize size = MediaSize.getMediaSizeForName(paperSizeName);
	String marginsStr = null;
	float left, right, top, bottom;
	left = right = top = bottom = 0;
	//..........................................................................................
	int mediaSizeUnits = getMediaSizeUnits();
	// An unknown paper name gives "?" instead of margins; printableArea is read only on this
	// branch, so it may be null when the size is unknown.
	if(size != null)
	{
		//---------------------------------------------------------------------------------------
		// If we have a size name, we should also be able to compute the margins.
		//---------------------------------------------------------------------------------------
		top = printableArea.getY(mediaSizeUnits);
		left = printableArea.getX(mediaSizeUnits);
		// Right margin = paper width - (printable width + left). Example: 210 - (190 + 10) = 10
		// mm.
		right = size.getX(mediaSizeUnits) - (printableArea.getWidth(mediaSizeUnits) + left);
		// Bottom margin is worked out the same way from the paper height, the printable height and
		// the top margin.
		bottom = size.getY(mediaSizeUnits) - (printableArea.getHeight(mediaSizeUnits) + top);
		if (mediaSizeFormat == null)
		{
			marginsStr = "(top=" + top + ", left=" + left + ", right=" + right + ", bottom=" +
								bottom +	")";
		}
		else
		{
			marginsStr = "(top=" + mediaSizeFormat.format(top) +
										", left=" + mediaSizeFormat.format(left) +
										", right=" + mediaSizeFormat.format(right) +
										", bottom=" + mediaSizeFormat.format(bottom) + ")";
		}
		//...................................................................................
	}
	else
	{
		marginsStr = "?";
	}
	//..........................................................................................

	return marginsStr;
}
//-----------------------------------------------------------------------------------------------
/**
 *	This method returns the currently configured Media Size NumberFormat which is
 * 	used for most media size related Strings.
 *
 *	@return a NumberFormat object.
 *
 *	@see #setPrintLocale(java.util.Locale)
 **/  //---------------------------------------------------------------------------------------------
public static NumberFormat getMediaSizeFormat() { return mediaSizeFormat; }
//-----------------------------------------------------------------------------------------------
/**
 *	Get the localized name for the given media size name, without the size appended.
 *
 *	@param mediaSizeName a name from the MediaSizeName class.
 *	@return a localized String of the <var>mediaSizeName</var>.
 *
 *	@see #getMediaSizeName(MediaSizeName, boolean, boolean)
 **/  //---------------------------------------------------------------------------------------------
public static String getMediaSizeName(MediaSizeName mediaSizeName)
{
	return getMediaSizeName(mediaSizeName, false, false);
}
//-----------------------------------------------------------------------------------------------
/**
 *	Get the localized name for the given media size name.
 *
 *	@param mediaSizeName a name from the MediaSizeName class (defaults to
 *		PrintUtility.DEFAULT_MEDIA_SIZE_NAME when <code>null</code>).
 *	@param qualify whether to append a description of the size (width x height) to the
 *		localized name (<code>true</code>) or not (<code>false</code>).
 *	@param isInteractive <code>true</code> formats the appended size with the media size
 *		format, and skips it when the localized name already contains a size.
 *
 *	@return a localized String of the <var>mediaSizeName</var> if a Locale has been set
 *		and the resources for that Locale are present.
 **/  //---------------------------------------------------------------------------------------------
public static String getMediaSizeName
(
	MediaSizeName mediaSizeName, boolean qualify, boolean isInteractive
)
{
	String mediaSizeLocalName = null;

	if (mediaSizeName == null)
	{
		// A null name falls back to the default media, so the lines below never dereference null.
		mediaSizeName = PrintUtility.DEFAULT_MEDIA_SIZE_NAME;
	}

	String englishMediaSizeName = mediaSizeName.toString();
	final String prefix = "size.";

	// Spaces and '#' are not kept as they are in the key; they become '-' and 'n'. Example: "na
	// letter" gives the key "size.na-letter".
	String mediaSizeKey = prefix + englishMediaSizeName.replace(' ','-').replace('#','n');
	// The English name is the fallback, so mediaSizeLocalName is never null when the indexOf test
	// below runs.
	mediaSizeLocalName = getLocalizedString(mediaSizeKey, englishMediaSizeName);

	// In interactive mode the size is not appended a second time when the localized name already
	// contains " x ". In other modes it is always appended.
	if (qualify && (!isInteractive || mediaSizeLocalName.indexOf(" x ") < 0))
	{
		MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);
		if (mediaSize != null)
		{
			mediaSizeLocalName =
				mediaSizeLocalName + " (" + getMediaSizeString(mediaSize, false, isInteractive) + ")";
		}
	}

	return mediaSizeLocalName;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Formats the media size represented by a MediaSize object into a String.
 *
 *	@param mediaSize a MediaSize object to get the size from.
 *	@param isLandscape <code>true</code> swaps width and height.
 *	@param isInteractive <code>true</code> formats the numbers with the media size format.
 *
 *	@return a String containing the desired information in human-friendly form.
 **/  //---------------------------------------------------------------------------------------------
public static String getMediaSizeString(MediaSize mediaSize, boolean isLandscape, boolean isInteractive)
{
	float width = 0, height = 0;
	NumberFormat format = null;

	if (isInteractive) format = getMediaSizeFormat();

	int units = getMediaSizeUnits();
	if (isLandscape)
	{
		// Landscape swaps the axes. Example: A4 in mm becomes 297 x 210.
		width = mediaSize.getY(units);
		height = mediaSize.getX(units);
	}
	else
	{
		width = mediaSize.getX(units);
		height = mediaSize.getY(units);
	}
	String mediaSizeString = formMediaSizeString(width, height, format);
	return mediaSizeString;
}
//-----------------------------------------------------------------------------------------------
/**
 *	This method gets the media size measurement units (e.g. mm, inch) used for input and output
 *	of size values.
 *
 *	@return an int representing the unit to be used for media size measurements.
 *		This may currently be either <code>MediaSize.MM</code> or <code>MediaSize.INCH</code>.
 * 
 *	@see #setMediaSizeUnits(int)
 *	@see #getMediaSizeUnitsString()
 *	@see #setPrintLocale(Locale)
 **/  //---------------------------------------------------------------------------------------------
public static int getMediaSizeUnits() { return mediaSizeUnits; }
//-----------------------------------------------------------------------------------------------
/**
 *	Gets a short localized string representation of the media size units that are currently
 *	being used for input and output of size values.
 *
 *	@return the localized "millimeterShort" string for millimeters, otherwise the localized
 *		"inchShort" string.
 *
 *	@see #getMediaSizeUnits()
 **/  //---------------------------------------------------------------------------------------------
public static String getMediaSizeUnitsString()
{
	String units;
	if (getMediaSizeUnits() == MediaSize.MM)
	{
		units = getLocalizedString("millimeterShort");
	}
	else
	{
		units = getLocalizedString("inchShort");
	}
	return units;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Returns the name of the specified media tray (e.g. "Top","Bottom") as presented to the user.
 *
 *	@param mediaTray a MediaTray object represents a paper bin or paper tray.
 *	@return a String containing the localized name for the <var>mediaTray</var>.
 **/  //---------------------------------------------------------------------------------------------
public static String getMediaSourceName(MediaTray mediaTray)
{
	// The trimmed English tray name is both the key suffix and the fallback text.
	String mediaSourceLocalName = mediaTray.toString().trim();
	final String prefix = "source.";

	String mediaSourceKey = prefix + mediaSourceLocalName;
	mediaSourceLocalName = getLocalizedString(mediaSourceKey, mediaSourceLocalName);
	return mediaSourceLocalName;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Returns the name of the automatic media source selection as presented to the user.
 *
 *	@return a String containing the localized name for "auto-select".
 **/  //---------------------------------------------------------------------------------------------
public static String getMediaSourceNameAutoSelect()
{
	String mediaSourceLocalName = "auto-select";
	final String prefix = "source.";

	String mediaSourceKey = prefix + mediaSourceLocalName;
	mediaSourceLocalName = getLocalizedString(mediaSourceKey, mediaSourceLocalName);
	return mediaSourceLocalName;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Get page format descriptors as a string.
 *
 *	@param pageFormat a PageFormat object
 *	@return a string with the necessary information.
 *
 *	@see #setPrintLocale
 **/  //---------------------------------------------------------------------------------------------
public static String getPageFormatString(PageFormat pageFormat)
{
	String pageFormatString;

	NumberFormat mediaSizeFormat = getMediaSizeFormat();
	// PageFormat dimensions are in 1/72 inch points, so 72 converts them to inches.
	double dimsPerUnit = 72;

	if (!isUsingInches())
	{
		// 72 / 25.4 is the points-per-millimeter factor, so a 595-point A4 width shows as 210 mm.
		dimsPerUnit = 72 / 25.4;
	}

	pageFormatString = "Orientation: ";

	// A getOrientation() of 0 equals PageFormat.LANDSCAPE; REVERSE_LANDSCAPE (2) falls to the
	// Portrait branch.
	if ((pageFormat.getOrientation()==0))
	{
		//---------------------------------------------------------------------------------------
		// Then landscape printing is requested.
		//---------------------------------------------------------------------------------------
		pageFormatString += "Landscape";
	}
	else
	{
		//---------------------------------------------------------------------------------------
		// Any other orientation is shown as portrait.
		//---------------------------------------------------------------------------------------
		pageFormatString += "Portrait";
	}

	pageFormatString +=
		"\nSize: " +
		mediaSizeFormat.format(pageFormat.getWidth()/dimsPerUnit) + " x " +
		mediaSizeFormat.format(pageFormat.getHeight()/dimsPerUnit) + " " +
		getMediaSizeUnitsString() +
		"\nPrintable: (" +
		mediaSizeFormat.format(pageFormat.getImageableX()/dimsPerUnit) + "," +
		mediaSizeFormat.format(pageFormat.getImageableY()/dimsPerUnit) + ")->(" +
		mediaSizeFormat.format(pageFormat.getImageableWidth()/dimsPerUnit) + "," +
		mediaSizeFormat.format(pageFormat.getImageableHeight()/dimsPerUnit) + ") "+
		getMediaSizeUnitsString();

	return pageFormatString;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Get the size of the Printable Area as a string in the current media size units.
 *
 *	@param printableArea the MediaPrintableArea object to describe.
 *
 *	@return a String containing the printable area in the current units of measure.
 **/  //---------------------------------------------------------------------------------------------
public static String getPrintableAreaSizeString(MediaPrintableArea printableArea)
{
	return printableArea.toString(getMediaSizeUnits(), getMediaSizeUnitsString());
}
//-----------------------------------------------------------------------------------------------
/**
 *	@param resourceFileName the name of the resource (file) relative to RESOURCE_URL_PREFIX.
 *	@return The specified resource url as an Icon (image) object, or <code>null</code> on failure.
 **/  //---------------------------------------------------------------------------------------------
public static Icon getPrintIconResource(String resourceFileName)
{
	ImageIcon imageIcon = null;

	String iconResourceLocation = RESOURCE_URL_PREFIX + resourceFileName;

	try
	{
		// A malformed URL or a missing resource ends up in handleException, and null is returned.
		URL iconURL = new URL(iconResourceLocation);
		imageIcon = BasicResourceManager.getIconFromUrl(iconURL);
	}
	catch (Throwable t)
	{
		PrintManager.handleException(t);
	}
	return imageIcon;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Determine whether the current media size units are inches.
 *
 *	@return whether the current media size units are inches.
 **/  //---------------------------------------------------------------------------------------------
public static boolean isUsingInches() { return (getMediaSizeUnits() == MediaSize.INCH); }
//-----------------------------------------------------------------------------------------------
/**
 *	Set the measurement units for media size input and output into inches, no matter what
 *	unit is configured by the Locale.
 *
 *	@see #setMediaSizeUnitsMillimeters()
 *	@see #setMediaSizeUnitsLocal()
 **/  //---------------------------------------------------------------------------------------------
public static void setMediaSizeUnitsInches()
{
	// The override flag is set first so a later setPrintLocale keeps the inch units instead of
	// choosing by locale.
	unitsOverride = 1;
	setMediaSizeUnits(MediaSize.INCH);
}
//-----------------------------------------------------------------------------------------------
/**
 *	Remove any previous override of the units (so that they are decided by the Locale
 *	only).
 *
 *	@see #setMediaSizeUnitsInches()
 *	@see #setMediaSizeUnitsMillimeters()
 **/  //---------------------------------------------------------------------------------------------
public static void setMediaSizeUnitsLocal()
{
	unitsOverride = 0;
	// The default locale is used here, not the one last passed to setPrintLocale, and the number
	// format is not rebuilt for the new units.
	chooseUnitsForLocale(Locale.getDefault());
}
//-----------------------------------------------------------------------------------------------
/**
 *	Set the measurement units for media size input and output into millimeters, no matter
 *	what unit is configured by the Locale.
 *
 *	@see #setMediaSizeUnitsInches()
 *	@see #setMediaSizeUnitsLocal()
 **/  //---------------------------------------------------------------------------------------------
public static void setMediaSizeUnitsMillimeters()
{
	unitsOverride = 1;
	setMediaSizeUnits(MediaSize.MM);
}
//-----------------------------------------------------------------------------------------------
/**
 *	This object can be owned by an application which requires the ability to set the Locale
 *	settings locally for its particular environment.
 *	All display of print attribute values will be according to this Locale
 *
 *	@param inputLocale the Locale to be used (the default Locale if <code>null</code>)
 **/  //---------------------------------------------------------------------------------------------
public static void setPrintLocale(Locale inputLocale)
{
	int mediaSizeUnits = 0;

	if (inputLocale == null) { inputLocale = Locale.getDefault(); }
	// The localization locale is set before units are chosen, so the unit strings come from the
	// new locale.
	setLocalizationLocale(inputLocale);
	if (getUnitsOverride() == 0)
	{
		mediaSizeUnits = chooseUnitsForLocale(inputLocale);
	}
	else
	{
		// With an override set, the current units are kept and only the number format is rebuilt
		// for the new locale.
		mediaSizeUnits = getMediaSizeUnits();
	}
	configureMediaSizeFormat(inputLocale, mediaSizeUnits);
}
//-----------------------------------------------------------------------------------------------
/**
 *	Gets whether the measurement units for media size were set explicitly.
 *
 *	@return nonzero if the units were set explicitly, or 0 if they are decided by the Locale.
 *
 *	@see #setMediaSizeUnitsInches()
 *	@see #setMediaSizeUnitsLocal()
 *	@see #setMediaSizeUnitsMillimeters()
 **/  //---------------------------------------------------------------------------------------------
private static int getUnitsOverride() { return unitsOverride; }
//-----------------------------------------------------------------------------------------------
/**
 *	Create the media size NumberFormat for the given Locale and units.
 *
 *	@param inputLocale the Locale to be used
 *	@param mediaSizeUnits the media size units the format is for
 **/  //---------------------------------------------------------------------------------------------
private static void configureMediaSizeFormat(Locale inputLocale, int mediaSizeUnits)
{
	// A fresh format per call means a NumberFormat obtained earlier from getMediaSizeFormat keeps
	// its old locale and digits.
	mediaSizeFormat = NumberFormat.getInstance(inputLocale);
	if (mediaSizeUnits == MediaSize.INCH)
	{
		// Then only display the first number after the decimal (dividing the inch by 10).
		mediaSizeFormat.setMaximumFractionDigits(1);
	}
	else
	{
		// Then only display integer number values.
		mediaSizeFormat.setMaximumFractionDigits(0);
	}
}
//-----------------------------------------------------------------------------------------------
/**
 *	Sets the measurement units for media size input and output.
 *
 *	@param unit an integer representing the units to be used for media size measurements.
 *		This may currently be either <code>MediaSize.MM</code> or <code>MediaSize.INCH</code>.
 **/  //---------------------------------------------------------------------------------------------
private static void setMediaSizeUnits(int unit) { mediaSizeUnits = unit; }
//-----------------------------------------------------------------------------------------------
/**
 * 	Choose the measurement units for media size input and output
 * 	into millimeters or inches, depending on the given Locale.
 *
 *	@param locale a Locale to check if it uses metric units.
 *
 *	@return an int representing the unit-system used by <var>locale</var>.  This is
 *		currently either <code>MediaSize.MM</code> or <code>MediaSize.INCH</code>.
 *
 *	@see #isMetricLocale(java.util.Locale)
 *	@see #setMediaSizeUnits(int)
 **/  //---------------------------------------------------------------------------------------------
private static int chooseUnitsForLocale(Locale locale)
{
	int units = MediaSize.INCH;

	if (isMetricLocale(locale)) units = MediaSize.MM;

	setMediaSizeUnits(units);

	return units;
}
//-----------------------------------------------------------------------------------------------
/**
 *	The format for displaying units such as width/height dimensions.
 **/  //---------------------------------------------------------------------------------------------
private static NumberFormat mediaSizeFormat;
//...........................................................................................

/**
 *	The measurement units for media size input and output.
 *	This is decided by the current Locale unless overridden by the setMediaSizeUnits...()
 *	methods.
 *
 **/  //---------------------------------------------------------------------------------------------
private static int mediaSizeUnits;
//...........................................................................................

/**
 *	Nonzero when the measurement units for media size were set explicitly, overriding what
 *	the current locale prefers.
 *
 *	@see #setMediaSizeUnits
 **/  //---------------------------------------------------------------------------------------------
private static int unitsOverride;
//...........................................................................................

}
