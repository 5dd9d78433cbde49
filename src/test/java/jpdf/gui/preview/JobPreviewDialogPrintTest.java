package jpdf.gui.preview;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;

import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialog;
import jpdf.printer.JobPdf;

import org.junit.After;
import org.junit.Test;

/**
 * A preview dialog's Page Setup... and Apply turn the pages, its Print... prints
 * through the print dialog to the printer and then closes the preview.
 */
public class JobPreviewDialogPrintTest {

	/** Two text pages marked with a run-specific text. */
	static class MarkedPages implements Printable {
		/**
		 * nanoTime makes the marker differ per run, so this run's printed output can be found and
		 * told apart.
		 */
		final String marker = "JOBL" + System.nanoTime();

		public int print(Graphics g, PageFormat pf, int pageIndex) {
			if (pageIndex >= 2) {
				return NO_SUCH_PAGE;
			}
			g.setColor(Color.BLACK);
			// Drawn 20 and 40 inside the imageable area, so the text lands on the page.
			g.drawString(marker + " page " + (pageIndex + 1), (int)pf.getImageableX() + 20, (int)pf.getImageableY() + 40);
			return PAGE_EXISTS;
		}
	}

	private PreviewPrintableDialog preview;

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> preview.dispose());
	}

	@Test
	public void pageSetupAppliesAndPrintGoesThroughThePrintDialog() throws Exception {
		final MarkedPages printable = new MarkedPages();
		final PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
		set.add(MediaSizeName.NA_LETTER);
		// The job name carries the same marker that awaitPrinted is given.
		set.add(new JobName(printable.marker, null));
		SwingUtilities.invokeAndWait(() -> {
			preview = new PreviewPrintableDialog(null, null, printable, set, PrintServiceLookup.lookupDefaultPrintService(),
				DocFlavor.SERVICE_FORMATTED.PRINTABLE);
			preview.setModal(false);
		});
		showAndWait(preview);

		// Page Setup...: Landscape and Apply redraw the preview while the dialog stays open
		clickLater(find(preview, "Page Setup..."));
		final AbstractPrintDialog setup = await(AbstractPrintDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			find(setup, "Landscape").doClick();
			find(setup, "Apply").doClick();
		});
		// Apply leaves the setup dialog open.
		assertTrue(setup.isShowing());
		assertSame(OrientationRequested.LANDSCAPE, preview.getPrintInfoHolder().getAttributeSet().get(OrientationRequested.class));
		assertTrue(find(preview, "Landscape").isSelected());
		// Cancel after Apply keeps the applied landscape, as checked at the end.
		SwingUtilities.invokeAndWait(() -> find(setup, "Cancel").doClick());

		// Print...: the print dialog's OK prints both pages and closes the preview
		long start = System.currentTimeMillis();
		clickLater(find(preview, "Print..."));
		final PrintDialog dialog = await(PrintDialog.class);
		SwingUtilities.invokeAndWait(() -> find(dialog, "OK").doClick());
		File pdf = JobPdf.awaitPrinted(printable.marker, start);
		String text = JobPdf.run("pdftotext", pdf.getPath(), "-");
		assertTrue(text.contains(printable.marker + " page 1") && text.contains(printable.marker + " page 2"));
		// Landscape shows in pdfinfo as a 90 degree page rotation; the spacing matches its aligned
		// output.
		assertTrue(JobPdf.run("pdfinfo", pdf.getPath()).contains("Page rot:        90"));
		assertTrue(preview.isClosedDueToPrintRequest());
		assertTrue(!preview.isDisplayable());
		// The caller's own set holds the landscape chosen in Page Setup.
		assertSame(OrientationRequested.LANDSCAPE, set.get(OrientationRequested.class));
	}

	/** Shows a view window and waits until its pages are drawn. */
	static void showAndWait(final ViewWindow window) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((Window)window).setVisible(true));
		// Polls up to 100 times at 50 ms, about 5 seconds, and goes on without failing if drawing
		// never completes.
		for (int i = 0; i < 100 && !window.getViewControlPanel().getPageImageDisplayPanel().isInitializationCompleted(); i++) {
			Thread.sleep(50);
		}
		// An empty task run and waited for lets events queued before it finish.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Clicks a button later on the event thread, since it opens a modal dialog. */
	static void clickLater(final AbstractButton button) {
		SwingUtilities.invokeLater(() -> button.doClick());
	}

	/** Waits until a window of the type shows. */
	static <T extends Window> T await(Class<T> type) throws InterruptedException {
		// Up to 100 tries at 100 ms, about 10 seconds, before failing.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** Finds a button by its text or tool tip. */
	static AbstractButton find(Container container, String text) {
		// Matches the tool tip as well as the text, so buttons without text are found too.
		AbstractButton button = findOrNull(container, text);
		if (button == null) {
			throw new AssertionError("no " + text);
		}
		return button;
	}

	private static AbstractButton findOrNull(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && (text.equals(((AbstractButton)c).getText())
					|| text.equals(((AbstractButton)c).getToolTipText()))) {
				return (AbstractButton)c;
			}
			AbstractButton found = (c instanceof Container) ? findOrNull((Container)c, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

}
