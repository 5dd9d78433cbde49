package priritec.system.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.util.Locale;

import org.junit.Test;

public class BasicLocalizationManagerTest {

	@Test
	public void stringLookupWithAndWithoutDefault() {
		BasicLocalizationManager.setLocalizationLocale(Locale.GERMANY);

		// no German bundle: the English base bundle answers
		assertEquals("Print", BasicLocalizationManager.getLocalizedString("print"));
		// a key in the bundle wins over the caller's default
		assertEquals("System Exception",
			BasicLocalizationManager.getLocalizedString("exDialog.title.systemEx", "Other"));
		// a missing key gives null, or the default when one is given
		assertNull(BasicLocalizationManager.getLocalizedString("no.such.key"));
		// A default given for a missing key comes back unchanged.
		assertEquals("Fallback", BasicLocalizationManager.getLocalizedString("no.such.key", "Fallback"));
	}

	@Test
	public void resourcesAreFoundUnderThePrefix() throws Exception {
		// DiagnosticsDialog and HelpButton build URLs from the prefix
		new URL(BasicResourceManager.RESOURCE_URL_PREFIX + "error.gif").openStream().close();
		// The print icon is 16 pixels wide.
		assertEquals(16, IconRetriever.getPrintIcon().getIconWidth());
		assertNotNull(BasicResourceManager.getIconResource("alignLeft.gif"));
		// sounds play, or fall back to the system beep, without throwing
		BasicResourceManager.beep();
		BasicResourceManager.click();
	}
}
