/*
 * Turns on the view window help button, opens a one-page preview frame and checks that a
 * PrintableHelpButton is somewhere in its control panel. It then opens each named help page under
 * the help URL prefix. The help button setting is static, so @After turns it off again.
 */
package jpdf.gui.preview;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Color;
import java.net.URL;

import javax.print.DocFlavor;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.SwingUtilities;

import jpdf.help.PrintableHelpButton;

import org.junit.After;
import org.junit.Test;

/**
 * The help button of a view window and the help pages it loads.
 */
public class ViewWindowHelpPageTest {

	private PreviewPrintableFrame frame;

	@After
	public void dispose() throws Exception {
		// Resets the static setting first, so later tests do not get a help button even if
		// disposing the frame fails.
		ViewWindowAdministrator.setToDisplayHelpButton(false);
		if (frame != null) {
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	/**
	 * Depth-first search through every nested container.
	 */
	private static boolean containsHelpButton(Container container) {
		for (Component component : container.getComponents()) {
			if (component instanceof PrintableHelpButton
					|| (component instanceof Container && containsHelpButton((Container)component))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void helpButtonAndPagesExist() throws Exception {
		ViewWindowAdministrator.setToDisplayHelpButton(true);
		SwingUtilities.invokeAndWait(() -> frame = new PreviewPrintableFrame(null,
			new PreviewFrameViewTest.ColorPages(new Color[] {Color.RED}),
			new HashPrintRequestAttributeSet(), null, DocFlavor.SERVICE_FORMATTED.PRINTABLE));
		PreviewFrameViewTest.showAndWait(frame, frame.getViewControlPanel().getPageImageDisplayPanel());
		assertTrue(containsHelpButton(frame.getViewControlPanel()));

		String[] names = {"PreviewPrintableDialogHelp", "PreviewPageableDialogHelp",
			"PreviewPrintableFrameHelp", "PreviewPageableFrameHelp", "OverviewPrintableDialogHelp",
			"OverviewPageableDialogHelp", "OverviewPrintableFrameHelp", "OverviewPageableFrameHelp",
			"PrintDialogHelp", "TabbedPrintDialogHelp", "SelectPrintServiceDialogHelp", "PrintManager"};
		for (String name : names) {
			// Each URL is the prefix plus the name plus ".html". openStream throws if the page
			// cannot be opened, which fails the test; close releases the stream.
			URL url = new URL(PrintableHelpButton.getHelpFileUrlPrefix() + name + ".html");
			url.openStream().close();
		}
	}
}
