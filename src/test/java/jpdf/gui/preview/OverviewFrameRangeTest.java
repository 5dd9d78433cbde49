/*
 * Checks that selecting cells in an overview frame's page selection grid limits the pages shown,
 * that navigateToNext moves by the size of the selected range, and that printing covers only those
 * pages. GrayPages supplies five pages for the display checks. TextPages writes a run-specific
 * marker, so the PDF that JobPdf waits for can be searched for each page's text. Each test assigns
 * frame, which the @After method disposes.
 */
package jpdf.gui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;
import javax.swing.SwingUtilities;

import jpdf.ability.JumpAnywhereAble;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.dialog.factory.SetupNoPrintDialogFactory;
import jpdf.printer.JobPdf;

import org.junit.After;
import org.junit.Test;

/**
 * Page range selection in a print overview frame.
 */
public class OverviewFrameRangeTest {

	/** Five pages, each filled with its own gray; any page can be printed first. */
	static class GrayPages implements Printable, JumpAnywhereAble {
		/**
		 * Indices 0 to 4 are pages; returning NO_SUCH_PAGE from index 5 on ends the document.
		 */
		public int print(Graphics g, PageFormat pf, int pageIndex) {
			if (pageIndex >= 5) {
				return NO_SUCH_PAGE;
			}
			// The gray levels are 0, 40, 80, 120 and 160, so page 0 is black and no component goes
			// past 255.
			g.setColor(new Color(40 * pageIndex, 40 * pageIndex, 40 * pageIndex));
			g.fillRect(0, 0, (int)pf.getWidth(), (int)pf.getHeight());
			return PAGE_EXISTS;
		}
	}

	/** Five text pages marked with a run-specific text. */
	static class TextPages extends GrayPages {
		/**
		 * nanoTime makes the marker unique per run, so awaitPrinted finds this job's PDF and not
		 * one from an earlier run.
		 */
		final String marker = "GRANGE" + System.nanoTime();

		/**
		 * Replaces the gray fill; it draws only the marker text, at 100, 100 in page coordinates.
		 */
		public int print(Graphics g, PageFormat pf, int pageIndex) {
			if (pageIndex >= 5) {
				return NO_SUCH_PAGE;
			}
			g.setColor(Color.BLACK);
			g.drawString(marker + " page " + (pageIndex + 1), 100, 100);
			return PAGE_EXISTS;
		}
	}

	private OverviewPrintableFrame frame;

	@After
	public void dispose() throws Exception {
		// frame stays null if the test fails before the frame is made.
		if (frame != null) {
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	@Test
	public void selectsPageRange() throws Exception {
		// A null print service is enough here, because this test only displays the pages.
		SwingUtilities.invokeAndWait(() -> frame = new OverviewPrintableFrame(null, new GrayPages(),
			new HashPrintRequestAttributeSet(), null, DocFlavor.SERVICE_FORMATTED.PRINTABLE));
		final OverviewPrintableControlPanel panel = (OverviewPrintableControlPanel)frame.getViewControlPanel();
		final AbstractOverviewPanel displayPanel = panel.getDisplayPanel();
		PreviewFrameViewTest.showAndWait(frame, displayPanel);

		assertEquals(5, displayPanel.getFullPageCount());
		assertTrue(displayPanel.getFirstPageIndex() >= 0);

		// Grid cells are numbered from 1. Cells 2 to 4 select page indices 1 to 3, as the next two
		// asserts show.
		SwingUtilities.invokeAndWait(() -> panel.getPageSelectionGridPanel().selectCellRange(2, 4, true));
		assertEquals(1, displayPanel.getFirstPageIndex());
		assertEquals(3, displayPanel.getLastPageIndex());

		// The next group keeps the size of the selected range and stops at the last page.
		SwingUtilities.invokeAndWait(() -> frame.navigateToNext());
		// The next group starts after index 3 and would be three pages long, but five pages end at
		// index 4, so it holds index 4 only.
		assertEquals(4, displayPanel.getFirstPageIndex());
		assertEquals(4, displayPanel.getLastPageIndex());

		// Printing covers the displayed pages only.
		SwingUtilities.invokeAndWait(() -> panel.getPageSelectionGridPanel().selectCellRange(2, 3, true));
		// The holder returned here carries the range; the frame's own set is checked below to have
		// no PageRanges.
		PrintInfoHolder holder = displayPanel.createPageRangeInfoHolder(frame.getPrintInfoHolder());
		PageRanges ranges = (PageRanges)holder.getAttributeSet().get(PageRanges.class);
		// getMembers() returns each range as {lower, upper} in 1-based page numbers; cells 2 to 3
		// give the range 2-3.
		assertEquals(2, ranges.getMembers()[0][0]);
		assertEquals(3, ranges.getMembers()[0][1]);
		assertEquals(null, frame.getPrintInfoHolder().getAttributeSet().get(PageRanges.class));
	}

	@Test
	public void printsSelectedPages() throws Exception {
		final TextPages printable = new TextPages();
		final PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
		// Taken before the job starts, so awaitPrinted can ignore PDFs that are older than this
		// job.
		long start = System.currentTimeMillis();
		SwingUtilities.invokeAndWait(() -> frame = new OverviewPrintableFrame(null, printable,
			new HashPrintRequestAttributeSet(), printService, DocFlavor.SERVICE_FORMATTED.PRINTABLE));
		final OverviewPrintableControlPanel panel = (OverviewPrintableControlPanel)frame.getViewControlPanel();
		PreviewFrameViewTest.showAndWait(frame, panel.getDisplayPanel());

		SwingUtilities.invokeAndWait(() -> {
			panel.getPageSelectionGridPanel().selectCellRange(2, 3, true);
			frame.setDialogFactory(new SetupNoPrintDialogFactory());
			frame.performPrintAction();
		});
		// awaitPrinted waits for the PDF that holds the marker. pdftotext with "-" writes the text
		// to standard output, which run returns.
		String text = JobPdf.run("pdftotext", JobPdf.awaitPrinted(printable.marker, start).getPath(), "-");
		assertTrue(text.contains(printable.marker + " page 2"));
		assertTrue(text.contains(printable.marker + " page 3"));
		// Pages 1 and 4 must be absent, which shows the selected cells limited the job and did not
		// just put pages 2 and 3 in it.
		assertTrue(!text.contains(printable.marker + " page 1") && !text.contains(printable.marker + " page 4"));
	}
}
