package priritec.system.manage;

import java.text.DateFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the application's strings for the current locale in the bundle
 * priritec.resource.strings, and offers locale-dependent date, time and unit helpers.
 */
public class BasicLocalizationManager extends BasicResourceManager {

	private static final String BUNDLE_BASE_NAME = "priritec.resource.strings";

	/**
	 * The JVM default until setLocalizationLocale is called.
	 */
	private static Locale localizationLocale = Locale.getDefault();
	/**
	 * Loaded lazily by getStrings, and replaced by setLocalizationLocale.
	 */
	private static ResourceBundle strings = null;

	/** Subclasses hold static members only. */
	protected BasicLocalizationManager() {
	}

	/**
	 * The medium date format of the localization locale.
	 */
	public static DateFormat getDateFormat() {
		// Each call returns a new DateFormat, so callers may change or keep it without affecting
		// others.
		return DateFormat.getDateInstance(DateFormat.MEDIUM, localizationLocale);
	}

	/**
	 * @return the string for the key in the current locale, or null if the key is missing.
	 */
	public static String getLocalizedString(String key) {
		try {
			// getStrings sits inside the try, so a missing bundle also ends in the catch and every
			// key reads as missing.
			return getStrings().getString(key);
		}
		catch (MissingResourceException e) {
			return null;
		}
	}

	/**
	 * @return the string for the key in the current locale, or defaultString if the key is
	 *		missing.
	 */
	public static String getLocalizedString(String key, String defaultString) {
		String localizedString = getLocalizedString(key);
		return (localizedString == null) ? defaultString : localizedString;
	}

	/**
	 * The short time format of the localization locale.
	 */
	public static DateFormat getTimeFormat() {
		return DateFormat.getTimeInstance(DateFormat.SHORT, localizationLocale);
	}

	/**
	 * @return false for the countries that measure in inches (United States, Liberia, Myanmar),
	 *		true otherwise.
	 */
	public static boolean isMetricLocale(Locale locale) {
		String country = locale.getCountry();
		// getCountry is upper case. A locale with no country, such as a language-only one, counts
		// as metric.
		return !(country.equals("US") || country.equals("LR") || country.equals("MM"));
	}

	/**
	 * Sets the locale whose strings and formats are used from now on.
	 */
	public static void setLocalizationLocale(Locale locale) {
		localizationLocale = locale;
		// Loaded eagerly, so a missing bundle throws MissingResourceException from this call, not
		// from the lookups.
		strings = ResourceBundle.getBundle(BUNDLE_BASE_NAME, locale);
	}

	//
	// --------------------------------------------------------------
	//

	private static ResourceBundle getStrings() {
		if (strings == null) {
			strings = ResourceBundle.getBundle(BUNDLE_BASE_NAME, localizationLocale);
		}
		return strings;
	}
}
