/*
 * Drives HelpButton through real Swing clicks and finds the help window it opens among
 * Window.getWindows(). One test checks four things in order: the page URL and its loaded text,
 * where the window is placed, that a second click reuses the open window and that a click after
 * closing opens a new one. It also checks that a German button asks for a language-specific file
 * that does not exist. After each test, every help dialog and the owner frame are disposed.
 */
package priritec.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import priritec.system.manage.BasicResourceManager;

/**
 * A help button opens the help page under the help file prefix in a help window next to
 * its owner, reuses that window while it is open, and asks for the language's own page.
 */
public class JobHelpButtonTest {

	private JFrame frame;

	/**
	 * Runs on the event thread and disposes every HelpDisplayDialog as well as the frame, so no
	 * help window carries over into another test.
	 */
	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof HelpDisplayDialog) window.dispose();
			}
			frame.dispose();
		});
	}

	/**
	 * Returns the first HelpDisplayDialog that is currently showing, or null when none is.
	 */
	private static HelpDisplayDialog showingHelp() {
		for (Window window : Window.getWindows()) {
			if (window instanceof HelpDisplayDialog && window.isShowing()) return (HelpDisplayDialog) window;
		}
		return null;
	}

	/**
	 * Searches the component tree depth-first and returns the first JEditorPane found, or null if
	 * the tree holds none.
	 */
	private static JEditorPane page(Container container) {
		for (Component child : container.getComponents()) {
			if (child instanceof JEditorPane) return (JEditorPane) child;
			if (child instanceof Container && page((Container) child) != null) return page((Container) child);
		}
		return null;
	}

	@Test
	public void helpPageOpensInOneReusedWindowPerButton() throws Exception {
		// Pointing the prefix at the resource prefix makes the expected page URL the resource
		// prefix plus "PrintManager.html".
		HelpButton.setHelpFileUrlPrefix(BasicResourceManager.RESOURCE_URL_PREFIX);
		final HelpButton[] buttons = new HelpButton[2];
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame("owner");
			buttons[0] = new HelpButton("PrintManager");
			buttons[1] = new HelpButton("PrintManager", Locale.GERMAN);
			frame.getContentPane().setLayout(new java.awt.FlowLayout());
			frame.getContentPane().add(buttons[0]);
			frame.getContentPane().add(buttons[1]);
			frame.setBounds(0, 0, 300, 200);
			frame.setVisible(true);
			buttons[0].doClick();
		});
		HelpDisplayDialog help = showingHelp();
		assertNotNull("no help window", help);
		assertEquals(BasicResourceManager.RESOURCE_URL_PREFIX + "PrintManager.html", page(help).getPage().toString());
		// Polls every 100 ms, up to 50 times (about 5 seconds), for the text "Printing" before the
		// final assertion is made.
		for (int i = 0; i < 50 && !page(help).getText().contains("Printing"); i++) Thread.sleep(100);
		assertTrue(page(help).getText().contains("Printing"));
		// The help window's top edge sits 40 pixels above the owner's bottom edge; with the frame
		// at y 0 and height 200, it is expected at y 160.
		assertEquals(frame.getY() + frame.getHeight() - 40, help.getY());

		SwingUtilities.invokeAndWait(() -> buttons[0].doClick());
		assertSame(help, showingHelp());

		// once closed, the next click opens a new window
		final HelpDisplayDialog closed = help;
		SwingUtilities.invokeAndWait(() -> {
			// Sending WINDOW_CLOSING and clicking within one event-thread task means the click
			// comes after the close has been handled.
			closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING));
			buttons[0].doClick();
		});
		assertNotSame(closed, showingHelp());

		// there is no German page: the window says which file it did not find
		SwingUtilities.invokeAndWait(() -> {
			// Hiding every window except the frame leaves the German button's new window as the
			// only help window that showingHelp can find.
			for (Window window : Window.getWindows()) window.setVisible(window == frame);
			buttons[1].doClick();
		});
		String text = page(showingHelp()).getText();
		// The page text doubles as the failure message, so a failing run shows what the window
		// actually displayed.
		assertTrue(text, text.contains("This HTML File does not exist") && text.contains("PrintManager_de.html"));
	}
}
