/*
 * Opens a printable help window through a PrintableHelpButton placed in a plain owner frame. It
 * then checks the window's page, its Print Preview and Print buttons, and the text shown for a
 * class that has no help page. The helpers poll Window.getWindows() and search component trees,
 * because the help and preview windows come from button clicks, not from the test. A
 * PrintJobObserver registered with PrintCustomizationFacade reports job completion through a
 * latch.
 */
package jpdf.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;
import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jpdf.gui.preview.PreviewPrintableDialog;
import jpdf.gui.preview.PreviewPrintableFrame;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintJobObserver;

import org.junit.After;
import org.junit.Test;

import priritec.help.HelpButton;
import priritec.system.manage.BasicResourceManager;

/**
 * The printable help window of a class previews and prints its help page, and explains
 * the file name when a class has no help page.
 */
public class JobPrintableHelpTest {

	private JFrame frame;

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				// Disposes every showing window, so the owner frame, the help dialog and any
				// preview are all closed.
				if (window.isShowing()) window.dispose();
			}
		});
	}

	/**
	 * Polls 100 times at 100 ms, about ten seconds, and returns null instead of throwing; callers
	 * check the result with assertNotNull.
	 */
	private static <T extends Window> T showing(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) return type.cast(window);
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static <T extends Component> T find(Container container, Class<T> type, String tooltip) {
		for (Component child : container.getComponents()) {
			// A null tooltip matches any component of the type. A non-null tooltip casts to
			// AbstractButton, so callers pass one only with a button type.
			if (type.isInstance(child) && (tooltip == null || tooltip.equals(((AbstractButton) child).getToolTipText()))) {
				return type.cast(child);
			}
			// When a match is found, the subtree is searched twice: once to test for it and once
			// to return it.
			if (child instanceof Container && find((Container) child, type, tooltip) != null) return find((Container) child, type, tooltip);
		}
		return null;
	}

	private PrintableHelpDisplayDialog open(final Class<?> helpClass) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame("owner");
			// The help class decides the page name: PreviewPrintableFrame leads to
			// PreviewPrintableFrameHelp.html, and this test class to
			// JobPrintableHelpTestHelp.html.
			frame.add(PrintableHelpButton.createHelpButton(helpClass, null, null, "Help", true));
			frame.setBounds(0, 0, 300, 200);
			frame.setVisible(true);
			find(frame, PrintableHelpButton.class, null).doClick();
		});
		return showing(PrintableHelpDisplayDialog.class);
	}

	@Test
	public void helpPageIsPreviewedAndPrinted() throws Exception {
		// With this prefix set, the expected page URL is the prefix followed by the class's simple
		// name and "Help.html".
		HelpButton.setHelpFileUrlPrefix(BasicResourceManager.RESOURCE_URL_PREFIX);
		final PrintableHelpDisplayDialog help = open(PreviewPrintableFrame.class);
		assertNotNull("no help window", help);
		final JEditorPane page = find(help, JEditorPane.class, null);
		assertEquals(BasicResourceManager.RESOURCE_URL_PREFIX + "PreviewPrintableFrameHelp.html", page.getPage().toString());
		// The page text can arrive after getPage is set, so this waits up to 50 × 100 ms for it.
		for (int i = 0; i < 50 && !page.getText().contains("Print Preview"); i++) Thread.sleep(100);

		// Print Preview opens a modal preview of the help page
		SwingUtilities.invokeLater(() -> find(help, AbstractButton.class, "Print Preview").doClick());
		final PreviewPrintableDialog preview = showing(PreviewPrintableDialog.class);
		assertNotNull("no preview", preview);
		assertTrue(preview.getTitle(), preview.getTitle().contains("Help Dialog"));
		SwingUtilities.invokeAndWait(() -> preview.dispose());

		// Print sends it to the default printer
		final CountDownLatch finished = new CountDownLatch(1);
		// A one-element array lets the anonymous observer store its result; the latch await orders
		// that write before the read.
		final boolean[] success = new boolean[1];
		PrintJobObserver observer = new PrintJobObserver() {
			public void submittedPrintJob(PrintService service, URI uri, String title, boolean test) {
			}

			public void finishedPrintJob(PrintService service, URI uri, String title, boolean ok, String message) {
				success[0] = ok;
				finished.countDown();
			}
		};
		PrintCustomizationFacade.addPrintJobObserver(observer);
		try {
			SwingUtilities.invokeAndWait(() -> find(help, AbstractButton.class, "Print").doClick());
			assertTrue("help not printed", finished.await(30, TimeUnit.SECONDS));
			assertTrue(success[0]);
		} finally {
			// Removed in finally, so the observer does not see jobs from later tests even when an
			// assert fails.
			PrintCustomizationFacade.removePrintJobObserver(observer);
		}
	}

	@Test
	public void missingHelpPageNamesTheFileToProvide() throws Exception {
		PrintableHelpDisplayDialog help = open(JobPrintableHelpTest.class);
		assertNotNull("no help window", help);
		String text = find(help, JEditorPane.class, null).getText();
		// For a class without a help page, the window text names the file that would have to be
		// provided.
		assertTrue(text, text.contains("JobPrintableHelpTestHelp.html") && text.contains("JPDF Dialog Help"));
	}
}
