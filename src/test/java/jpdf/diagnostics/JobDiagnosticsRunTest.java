/*
 * Runs the whole diagnostics path against a fake print service: a dynamic proxy that copies the
 * default printer under another name and throws from getSupportedAttributeValues while failing is
 * set. The test registers the proxy, runs PrintManager.runDiagnostics, and checks the single
 * reported problem and the files it reads from the working directory. It then unregisters the bad
 * services, opens DiagnosticsDialog on its own thread, reads its HTML and closes it with OK. The
 * @After method clears the flag and deletes the files, so later tests start from a clean state.
 */
package jpdf.diagnostics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * The full diagnostics run finds a print service that fails its probes, writes the three
 * diagnostics files, has the service unregistered, and the diagnostics dialog reports it.
 */
public class JobDiagnosticsRunTest
{
	/**
	 * Relative names, read from and deleted in the current working directory.
	 */
	private static final String[] FILES = { "JPDF_BadPrintService.txt", "JPDF_error_diagnostics.txt", "JPDF_PrintService_diagnostics.txt" };
	private static final String BAD_NAME = "JobJFailingService";

	/** A copy of the default printer under another name; it throws on every probe while failing is set. */
	private static volatile boolean failing;
	/**
	 * The proxy is created and registered at most once per class load; later runs reuse it and
	 * only set failing again.
	 */
	private static PrintService badService;

	@After
	public void removeFiles()
	{
		// With failing off, the proxy that stays registered behaves like the real printer for any
		// later test.
		failing = false;
		for (String name : FILES) new File(name).delete();
	}

	private static PrintService failingCopyOf(final PrintService real)
	{
		return (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(), new Class[] { PrintService.class },
			(proxy, method, args) -> {
				switch (method.getName()) {
				case "getName": return BAD_NAME;
				// Identity equality and hash, so the proxy never equals the real service it wraps,
				// even though its other calls are passed on to it.
				case "equals": return proxy == args[0];
				case "hashCode": return System.identityHashCode(proxy);
				case "toString": return BAD_NAME;
				case "getSupportedAttributeValues":
					// When failing is off, this case falls through to the delegation below.
					if (failing) throw new IllegalStateException("probe failed");
				}
				try {
					return method.invoke(real, args);
				}
				catch (InvocationTargetException e) {
					// The cause is unwrapped so the caller gets the real service's own exception
					// rather than the reflection wrapper.
					throw e.getCause();
				}
			});
	}

	private static Window showingDialog() throws InterruptedException
	{
		// Polls up to 100 times with 100 ms pauses, about 10 seconds in all, for the dialog to
		// show; returns null on timeout.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof DiagnosticsDialog && window.isShowing()) return window;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static <T> T find(Container container, Class<T> type, String text)
	{
		for (Component child : container.getComponents()) {
			// With a text given, the match is checked against the AbstractButton text; with null,
			// the first component of the type is returned, searched depth first.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void fullRunReportsAndUnregistersTheFailingService() throws Exception
	{
		PrintService real = PrintServiceLookup.lookupDefaultPrintService();
		Assume.assumeNotNull(real);
		if (badService == null) {
			badService = failingCopyOf(real);
			PrintServiceLookup.registerService(badService);
		}
		// Set only after registration, so the probes fail during this run.
		failing = true;

		final JpdfDiagnosticsException result = PrintManager.runDiagnostics();

		assertNotNull(result);
		// The test expects the proxy to be the only failing service, reported as a
		// JpdfPrintServiceDiagnosticException.
		assertEquals(1, result.getJpdfExceptionCount());
		JpdfPrintServiceDiagnosticException problem = (JpdfPrintServiceDiagnosticException) result.getJpdfExceptionList()[0];
		assertEquals(BAD_NAME, problem.PRINT_SERVICE.getName());
		assertArrayEquals(new String[] { BAD_NAME }, DiagnosticsManager.getBadPrintServiceNames());
		String errors = new String(Files.readAllBytes(new File(FILES[1]).toPath()));
		// The error file must start with its header line and hold the proxy's exception message.
		assertTrue(errors, errors.startsWith("JPDF Error Diagnostics\n") && errors.contains("probe failed"));
		String services = new String(Files.readAllBytes(new File(FILES[2]).toPath()));
		// The service file must name the real default printer and end with its closing marker.
		assertTrue(services, services.contains("Platform Default Printer: " + real.getName()) && services.contains("* * *  END  * * *"));

		// what initializeEnvironment does next: the bad service leaves the registry
		DiagnosticsManager.unregisterBadPrintServices();
		assertTrue(PrintServiceRegistry.isUnregistered(badService));
		assertEquals(null, PrintServiceRegistry.lookupPrintService(BAD_NAME));

		// the modal report: opened on a thread, read and closed with its OK button
		Thread opener = new Thread(() -> new DiagnosticsDialog(result, "Diagnostics", "Opening text", "Closing text", new java.awt.Dimension(600, 400)));
		opener.start();
		final Window dialog = showingDialog();
		assertNotNull("no diagnostics dialog", dialog);
		String html = find((Container) dialog, JEditorPane.class, null).getText();
		// The HTML must hold both texts passed to the constructor, the bad service's name and a
		// reference to error.gif.
		assertTrue(html, html.contains("Opening text") && html.contains(BAD_NAME) && html.contains("error.gif") && html.contains("Closing text"));
		// The click runs on the event dispatch thread, as Swing needs; after it, the opener thread
		// must end within 5 seconds.
		SwingUtilities.invokeAndWait(() -> find((Container) dialog, AbstractButton.class, "OK").doClick());
		opener.join(5000);
		assertFalse(opener.isAlive());
	}
}
