/*
 * Drives a browser dialog over two pages written to a temporary directory. Pages load
 * asynchronously, so the helpers poll the document text under its read lock before reading state.
 * A link is followed by firing a hyperlink event straight at the viewer. The test then steps with
 * Previous and Next and measures line height before and after Bigger Font. Clicks and view queries
 * run on the event dispatch thread. A second test checks the navigation history class on its own.
 */
package priritec.gui.component.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

/**
 * A clicked link, Previous and Next move through the browser's history, and Bigger Font
 * reloads the page with larger body text.
 */
public class JobHtmlBrowserNavigationTest {

	/**
	 * Depth-first search for the first button whose tooltip matches. It returns null when no
	 * button in the tree matches.
	 */
	private static AbstractButton button(Container container, String tooltip) {
		for (Component child : container.getComponents()) {
			if (child instanceof AbstractButton && tooltip.equals(((AbstractButton) child).getToolTipText())) return (AbstractButton) child;
			if (child instanceof Container && button((Container) child, tooltip) != null) return button((Container) child, tooltip);
		}
		return null;
	}

	private static void click(final AbstractButton button) throws Exception {
		// invokeAndWait returns only after the click and its listeners have run on the event
		// thread, so the following assertions see their effect.
		SwingUtilities.invokeAndWait(() -> button.doClick());
	}

	/** The page's text, read under the document's lock while the page may still be loading. */
	private static String text(HtmlViewerPane pane) {
		final Document document = pane.getDocument();
		final String[] text = {""};
		// render runs the reader under the document's read lock, so getText cannot interleave with
		// the loader writing the page.
		document.render(() -> {
			try {
				text[0] = document.getText(0, document.getLength());
			} catch (BadLocationException e) {
				throw new IllegalStateException(e);
			}
		});
		return text[0];
	}

	/** Waits for the text of the asynchronously read page. */
	private static void awaitText(HtmlViewerPane pane, String text) throws Exception {
		// Polls at most 50 times, 100 ms apart, for about five seconds. If the text never appears,
		// the assertion message shows what the pane holds.
		for (int i = 0; i < 50 && !text(pane).contains(text); i++) Thread.sleep(100);
		assertTrue(text(pane), text(pane).contains(text));
	}

	/** The height of the shown line at the given text, which grows with its font. */
	private static int lineHeight(HtmlViewerPane pane, String text) throws Exception {
		final int[] height = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				// Geometry is read on the event thread from the laid-out view of the first
				// character of the given text.
				height[0] = pane.modelToView(text(pane).indexOf(text)).height;
			} catch (BadLocationException e) {
				throw new IllegalStateException(e);
			}
		});
		return height[0];
	}

	@Test
	public void linkPreviousNextAndBiggerFont() throws Exception {
		File directory = Files.createTempDirectory("jobbrowser").toFile();
		final File first = new File(directory, "first.html");
		final File second = new File(directory, "second.html");
		Files.write(first.toPath(), "<html><body>First page <a href=\"second.html\">next</a></body></html>".getBytes());
		Files.write(second.toPath(), "<html><body>Second page</body></html>".getBytes());
		// The static flag must be set before the dialog is built so that it creates a Refresh
		// button. The finally block resets it so other tests see the default.
		HtmlBrowserDialog.setToIncludeRefreshButton(true);
		final HtmlBrowserDialog[] browser = new HtmlBrowserDialog[1];
		final JFrame frame = new JFrame("owner");
		try {
			SwingUtilities.invokeAndWait(() -> browser[0] = new HtmlBrowserDialog(frame, "Browser", first.getPath(), true));
			final HtmlBrowserDialog dialog = browser[0];
			final HtmlViewerPane pane = dialog.HTML_VIEWER;
			awaitText(pane, "First page");
			int normalHeight = lineHeight(pane, "First page");
			AbstractButton previous = button(dialog, "Previous");
			AbstractButton next = button(dialog, "Next");
			// Only one page has been visited, so there is nothing to go back to yet.
			assertFalse(previous.isEnabled());

			final URL secondUrl = second.toURI().toURL();
			// An ACTIVATED event carrying the target URL stands in for a user click on the link
			// and needs no on-screen layout.
			SwingUtilities.invokeAndWait(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, secondUrl)));
			awaitText(pane, "Second page");
			assertEquals(secondUrl, pane.getPage());
			assertTrue(previous.isEnabled());
			assertFalse(next.isEnabled());

			click(previous);
			awaitText(pane, "First page");
			// sameFile ignores any reference part, so it is used here instead of equals for the
			// page that was opened from a path.
			assertTrue(pane.getPage().sameFile(first.toURI().toURL()));
			assertFalse(previous.isEnabled());
			assertTrue(next.isEnabled());

			click(next);
			// After Next, the URL and button state are checked at once, without waiting for the
			// text.
			assertEquals(secondUrl, pane.getPage());
			assertFalse(next.isEnabled());

			// The larger font reloads the current page, so the test waits for its text again
			// before measuring.
			click(button(dialog, "Bigger Font"));
			awaitText(pane, "Second page");
			assertTrue(lineHeight(pane, "Second page") > normalHeight);
			assertEquals(secondUrl, pane.getPage());
			assertTrue(button(dialog, "Refresh") != null);
		} finally {
			HtmlBrowserDialog.setToIncludeRefreshButton(false);
			SwingUtilities.invokeAndWait(() -> {
				browser[0].dispose();
				frame.dispose();
			});
			first.delete();
			second.delete();
			directory.delete();
		}
	}

	@Test
	public void historyThatWrappedDropsTheForwardPagesOfANewLink() throws Exception {
		// Worked trace with capacity 4. After recording a to f, the previous steps go back from f
		// to e, then to d. Recording g at d drops the forward pages e and f. Going back from g
		// reaches d, then c, and then nothing, because a and b were lost when the history wrapped.
		UrlNavigationHistory history = new UrlNavigationHistory(4);
		for (String page : new String[] {"a", "b", "c", "d", "e", "f"}) history.recordNavigation(new URL("file:/" + page));
		history.getPreviousUrl(true);
		history.getPreviousUrl(true);
		history.recordNavigation(new URL("file:/g"));
		assertEquals(new URL("file:/d"), history.getPreviousUrl(true));
		assertEquals(new URL("file:/c"), history.getPreviousUrl(true));
		assertFalse(history.isPreviousAllowed());
	}
}
