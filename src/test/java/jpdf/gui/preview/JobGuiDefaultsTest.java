/*
 * Sets each print dialog, preview and overview default to a non-default value, then opens a print
 * dialog, a preview frame and an overview frame in that order. It checks that each window shows
 * the defaults set before it was made. These defaults are static and shared with other tests, so
 * the @After method puts each one back and disposes the windows gathered in the windows list. The
 * attribute set observer records into updated, and clicking the dialog's OK is expected to pass
 * it, once, the same set the dialog was given.
 */
package jpdf.gui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import jpdf.gui.GuiCustomizationFacade;
import jpdf.gui.dialog.PrintDialog;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.help.PrintableHelpButton;

import org.junit.After;
import org.junit.Test;

/**
 * Defaults set through GuiCustomizationFacade, PrintDialogPreferences and the view
 * window classes take effect on the print dialogs and view windows opened after them.
 */
public class JobGuiDefaultsTest {
	/**
	 * Windows opened by the test, in the order they were made. The test reads the preview at index
	 * 1 and the overview at index 2 by position, so the dialog has to be added first.
	 */
	private final List<Window> windows = new ArrayList<Window>();
	/**
	 * Attribute sets the update observer installed by the test has received.
	 */
	private final List<AttributeSet> updated = new ArrayList<AttributeSet>();

	/**
	 * Runs even when the test fails, so later tests see these values; they are the values the test
	 * treats as the defaults.
	 */
	@After
	public void resetAndDispose() throws Exception {
		// Clearing the observer stops it from appending to the list of a finished test instance.
		GuiCustomizationFacade.setAttributeSetUpdateObserver(null);
		GuiCustomizationFacade.setDialogHelpButtonDisplayed(false);
		GuiCustomizationFacade.setDialogToAllowReverseOrientations(false);
		GuiCustomizationFacade.setDialogToUsePrintServiceSelectionIcons(false);
		GuiCustomizationFacade.setToAllowMinimumMargins(true);
		GuiCustomizationFacade.setToAllowUniformMargins(true);
		GuiCustomizationFacade.setPreviewWindowZoomToFit(true);
		GuiCustomizationFacade.setPreviewWindowZoomFactor(1f);
		GuiCustomizationFacade.setOverviewWindowFixedColumnCount(0);
		GuiCustomizationFacade.setOverviewToInitiallySelectDefaultPages();
		PrintDialogPreferences.setToDisplayPrintServiceInTitleBar(false);
		PrintDialogPreferences.setToDisplayPrintServicePropertiesButton(true);
		PrintDialogPreferences.setToIncludeBannerPageController(true);
		// Passing null clears the default size and location instead of setting new ones.
		AbstractViewFrame.setDefaultDisplaySize(null);
		AbstractViewFrame.setDefaultDisplayLocation(null);
		// Disposal runs on the event thread, and invokeAndWait blocks until every collected window
		// is disposed.
		SwingUtilities.invokeAndWait(() -> windows.forEach(Window::dispose));
	}

	@Test
	public void defaultsShapeTheWindowsOpenedAfterThem() throws Exception {
		// The test needs a default print service, because service.getName() is called on it below.
		final PrintService service = PrintServiceLookup.lookupDefaultPrintService();
		final PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		set.add(MediaSizeName.NA_LETTER);
		GuiCustomizationFacade.setAttributeSetUpdateObserver((altered, source) -> updated.add(altered));
		GuiCustomizationFacade.setDialogHelpButtonDisplayed(true);
		GuiCustomizationFacade.setDialogToAllowReverseOrientations(true);
		GuiCustomizationFacade.setDialogToUsePrintServiceSelectionIcons(true);
		GuiCustomizationFacade.setToAllowMinimumMargins(false);
		GuiCustomizationFacade.setToAllowUniformMargins(false);
		GuiCustomizationFacade.setPreviewWindowZoomToFit(false);
		GuiCustomizationFacade.setPreviewWindowZoomFactor(0.5f);
		// With the six BlankPages, two fixed columns give the 2 by 3 layout checked at the end.
		GuiCustomizationFacade.setOverviewWindowFixedColumnCount(2);
		// Selecting all pages is what makes the overview's first and last page indices 0 and 5.
		GuiCustomizationFacade.setOverviewToInitiallySelectAllPages();
		PrintDialogPreferences.setToDisplayPrintServiceInTitleBar(true);
		PrintDialogPreferences.setToDisplayPrintServicePropertiesButton(false);
		PrintDialogPreferences.setToIncludeBannerPageController(false);
		// The size 700 by 600 and the location 30, 40 are compared with the preview frame's bounds
		// later.
		AbstractViewFrame.setDefaultDisplaySize(700, 600);
		AbstractViewFrame.setDefaultDisplayLocation(30, 40);

		// the print dialog: reverse orientations, service icons and name in the title, a help
		// button, no properties button, cover page or minimum or uniform margins; OK tells the observer
		SwingUtilities.invokeAndWait(() -> {
			PrintDialog dialog = new PrintDialog((java.awt.Frame)null, "Print", null, set, service,
				DocFlavor.SERVICE_FORMATTED.PRINTABLE, false);
			windows.add(dialog);
			// Non-modal, so setVisible returns inside invokeAndWait instead of blocking the event
			// thread in a modal loop.
			dialog.setModal(false);
			dialog.setVisible(true);
			// The service name appears in the title because
			// setToDisplayPrintServiceInTitleBar(true) was called above.
			assertEquals("Print - " + service.getName(), dialog.getTitle());
			assertTrue(button(dialog, "Reverse Landscape") != null && button(dialog, service.getName()) != null);
			assertTrue(button(dialog, PrintableHelpButton.class) != null);
			// Each of these controls is turned off by the defaults above, so no button with its
			// text may exist.
			assertNull(button(dialog, "Properties..."));
			assertNull(button(dialog, "Cover Page"));
			assertNull(button(dialog, "Minimum"));
			assertNull(button(dialog, "Uniform"));
			((AbstractButton)button(dialog, "OK")).doClick();
		});
		// The OK click ran inside the invokeAndWait above, so the observer's update is already in
		// the list; exactly one is expected.
		assertEquals(1, updated.size());
		// assertSame requires the very set passed to the dialog, not an equal one.
		assertSame(set, updated.get(0));

		// the preview frame: fixed zoom, default size and location, a help button
		SwingUtilities.invokeAndWait(() -> windows.add(new PreviewPrintableFrame(null,
			new JobOverviewColumnsTest.BlankPages(), set, service, DocFlavor.SERVICE_FORMATTED.PRINTABLE)));
		// Index 1, because the print dialog was added to windows first.
		PreviewPrintableFrame preview = (PreviewPrintableFrame)windows.get(1);
		// Waits until the pages are drawn before the zoom, size and location are read.
		JobPreviewDialogPrintTest.showAndWait(preview);
		// The fixed zoom of 0.5 applies because zoom-to-fit was turned off above.
		assertEquals(0.5f, preview.getViewControlPanel().getPageImageDisplayPanel().getZoomFactor(), 0.001f);
		assertEquals(new Dimension(700, 600), preview.getSize());
		assertEquals(new Point(30, 40), preview.getLocation());
		assertTrue(button(preview, PrintableHelpButton.class) != null);

		// the overview frame: two fixed columns with all pages selected
		SwingUtilities.invokeAndWait(() -> windows.add(new OverviewPrintableFrame(null,
			new JobOverviewColumnsTest.BlankPages(), set, service, DocFlavor.SERVICE_FORMATTED.PRINTABLE)));
		OverviewPrintableFrame overview = (OverviewPrintableFrame)windows.get(2);
		JobPreviewDialogPrintTest.showAndWait(overview);
		AbstractOverviewPanel pages = ((OverviewPrintableControlPanel)overview.getViewControlPanel()).getDisplayPanel();
		// Six pages in two fixed columns need ceil(6 / 2) = 3 rows, so the layout is 2 columns
		// wide and 3 rows high.
		assertEquals(new Dimension(2, 3), pages.getFullLayoutSize());
		assertEquals(0, pages.getFirstPageIndex());
		assertEquals(5, pages.getLastPageIndex());
	}

	/**
	 * Depth-first search that returns the first match in component order, or null. A string
	 * matches an AbstractButton whose text equals it; a Class matches any component that is an
	 * instance of it.
	 */
	private static Component button(Container container, Object textOrType) {
		for (Component c : container.getComponents()) {
			if ((c instanceof AbstractButton && textOrType.equals(((AbstractButton)c).getText()))
					|| (textOrType instanceof Class && ((Class)textOrType).isInstance(c)))
				return c;
			// Recurses into every container, buttons included, because Swing components are
			// Containers.
			Component found = (c instanceof Container) ? button((Container)c, textOrType) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
