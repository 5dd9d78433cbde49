/*
 * Checks which printer class the factory builds for each kind of component, how a component list
 * printer numbers table rows across its tables, and how text, exception trace and single-page
 * printers lay out their pages. It also checks that a print cell renderer shows html in each
 * cell's font. The paging tests call print with page indices 0, 1, 2 and so on until it stops
 * returning PAGE_EXISTS. Each call draws onto a RecordingGraphics that records every string drawn
 * into a list the test owns, so the test can compare the printed text with its input.
 */
package jpdf.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

import jpdf.printer.swing.PrintCellRenderer;
import jpdf.wrap.Graphics2DWrapper;

import org.junit.Test;

/**
 * The printer a component gets from the factory, the component list's continuous table row
 * numbering, a single-page printer's one page, the array printer paging text lines, and a print
 * cell renderer showing html in each cell's font.
 */
public class PrinterFactoryAndArrayPrinterTest
{
	/**
	 * A default portrait page, shared by every test; the landscape test clones it rather than
	 * changing it.
	 */
	private final PageFormat pageFormat = new PageFormat();

	/** A panel that builds its own printer. */
	private static class BuildingPanel extends JPanel implements ComponentPrinterBuilder
	{
		/**
		 * The factory should hand a component that implements ComponentPrinterBuilder to that
		 * component's own builder, so this result marks the builder as having been used.
		 */
		public AbstractComponentPrinter buildComponentPrinter(JComponent target, String printerTypeName)
		{
			return new SinglePageGenericComponentPrinter(target, printerTypeName);
		}
	}

	@Test
	public void factoryPicksThePrinterForTheComponentKind()
	{
		final PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		// The attribute set given to the factory must reach the printer unchanged, which the
		// following assertSame checks.
		final AbstractComponentPrinter areaPrinter = PrinterFactory.buildComponentPrinter(new JTextArea("a\nb"), "t", attributes);
		assertTrue(areaPrinter instanceof TextAreaPrinter);
		assertSame(attributes, areaPrinter.getAttributeSet());
		assertTrue(PrinterFactory.buildComponentPrinter(new JEditorPane("text/html", "<p>x</p>")) instanceof EditorPanePrinter);
		assertTrue(PrinterFactory.buildComponentPrinter(new JTable(3, 3), "t") instanceof TableComponentPrinter);
		assertTrue(PrinterFactory.buildComponentPrinter(new BuildingPanel(), "t") instanceof SinglePageGenericComponentPrinter);
		assertTrue(DefaultComponentPrinterBuilder.buildNoCloneComponentPrinter(new BuildingPanel(), "t", 0) instanceof SinglePageGenericComponentPrinter);
		final JLabel label = new JLabel("label");
		assertEquals(GenericComponentPrinter.class, PrinterFactory.buildComponentPrinter(label, "t").getClass());
		// This flag is static factory state, so the finally block turns it back on and later tests
		// again get table printers for tables.
		PrinterFactory.setToBuildScalingPrinters(false);
		try
		{
			assertEquals(GenericComponentPrinter.class, PrinterFactory.buildComponentPrinter(new JTable(3, 3), "t").getClass());
		}
		finally
		{
			PrinterFactory.setToBuildScalingPrinters(true);
		}
	}

	@Test
	public void componentListNumbersTableRowsContinuously()
	{
		final PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		final TableComponentPrinter first = new TableComponentPrinter(new JTable(10, 2), "first", true, true);
		final TableComponentPrinter second = new TableComponentPrinter(new JTable(5, 2), "second", true, true);
		// Both tables print their row numbers, which is what the two true arguments to the table
		// printers ask for.
		final AbstractComponentListPrinter list = new AbstractComponentListPrinter(
				new AbstractComponentPrinter[] {first, second}, new PrintRequestAttributeSet[] {attributes, attributes},
				"list", new int[] {10}, 0) {};
		// With every printer accepted, each table's offset is the rows of the tables before it: 0
		// for the first, 10 for the second. The total is 10 + 5 = 15.
		list.configureForContinuousTableRowNumbering(printer -> true);
		assertEquals(0, first.getRowNumberOffset());
		assertEquals(10, second.getRowNumberOffset());
		assertEquals(15, second.getRowNumberTotal());
		// Both short tables share the one page.
		assertEquals(1, list.computePageCount(pageFormat));
	}

	/** Shows the same html in every cell, bold in the second column. */
	private static class HtmlCellRenderer extends PrintCellRenderer implements TableCellRenderer
	{
		public JComponent getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{
			// Column 0 gets a plain 10 point font and column 1 a bold 30 point font, so the two
			// cells should differ in height.
			setFont(new Font(Font.DIALOG, column == 0 ? Font.PLAIN : Font.BOLD, column == 0 ? 10 : 30));
			setText("<html>cell</html>");
			return this;
		}
	}

	@Test
	public void printCellRendererShowsHtmlInEachCellsFont()
	{
		final JTable table = new JTable(1, 2);
		final HtmlCellRenderer renderer = new HtmlCellRenderer();
		// The text set for column 0 marks the label as html. So setFont for column 1 is a font
		// change on an html label, which PrintCellRenderer still announces, and the html view is
		// rebuilt in the larger font and grows taller.
		final int plain = table.prepareRenderer(renderer, 0, 0).getPreferredSize().height;
		assertTrue(plain < table.prepareRenderer(renderer, 0, 1).getPreferredSize().height);
	}

	@Test
	public void singlePagePrinterPrintsATallComponentOnOnePage()
	{
		final JPanel tall = new JPanel();
		// At 5000 pixels the panel is far taller than one page, yet the single-page printer must
		// still report one page.
		tall.setSize(300, 5000);
		final SinglePageGenericComponentPrinter printer = new SinglePageGenericComponentPrinter(tall, "tall");
		printer.setAttributeSet(new HashPrintRequestAttributeSet());
		assertEquals(1, printer.computePageCount(pageFormat));
	}

	@Test
	public void textPrinterPrintsEveryLineOnceOverItsPages()
	{
		final String[] lines = new String[300];
		for (int i = 0; i < lines.length; i++) lines[i] = "text line " + i;
		final TextPrinter printer = new TextPrinter(lines, new Font(Font.MONOSPACED, Font.PLAIN, 10), "lines");
		final List<List<String>> pages = new ArrayList<List<String>>();
		List<String> page = new ArrayList<String>();
		// Each page index is the number of pages kept so far, and each page records into a new
		// list. The list used by the call that ends the loop is dropped.
		while (printer.print(new RecordingGraphics(page), pageFormat, pages.size()) == Printable.PAGE_EXISTS)
		{
			pages.add(page);
			page = new ArrayList<String>();
		}
		assertTrue("pages " + pages.size(), pages.size() > 2);
		final List<String> content = new ArrayList<String>();
		// The lines filter leaves out anything else drawn, such as titles, so equality with the
		// input means each line is printed once, in order, across the pages.
		for (List<String> drawn : pages) content.addAll(lines(drawn));
		assertEquals(java.util.Arrays.asList(lines), content);
		// A printed page can be printed again, with the same lines.
		final List<String> again = new ArrayList<String>();
		assertEquals(Printable.PAGE_EXISTS, printer.print(new RecordingGraphics(again), pageFormat, 1));
		assertEquals(lines(pages.get(1)), lines(again));
		// Another page format lays the pages out anew: more pages in landscape, as many as before back in portrait.
		final PageFormat landscape = (PageFormat) pageFormat.clone();
		landscape.setOrientation(PageFormat.LANDSCAPE);
		assertTrue(pageCount(printer, landscape) > pages.size());
		// Back in portrait the count matches the first run, so the layout is worked out again for
		// each format rather than kept from the landscape pass.
		assertEquals(pages.size(), pageCount(printer, pageFormat));
	}

	private static int pageCount(AbstractArrayPrinter printer, PageFormat format)
	{
		int count = 0;
		while (printer.print(new RecordingGraphics(new ArrayList<String>()), format, count) == Printable.PAGE_EXISTS) count++;
		return count;
	}

	@Test
	public void exceptionTracePrinterPrintsTheCauseChain()
	{
		final Exception cause = new IllegalStateException("inner");
		final Exception root = new RuntimeException("outer", cause);
		final ExceptionTracePrinter printer = new ExceptionTracePrinter(root, "trace", null);
		final List<String> drawn = new ArrayList<String>();
		int page = 0;
		while (printer.print(new RecordingGraphics(drawn), pageFormat, page) == Printable.PAGE_EXISTS) page++;
		assertTrue(drawn.contains(root.toString()));
		// The cause's line must come after the outer exception's own line.
		final int causeLine = drawn.indexOf("Caused By --> " + cause);
		assertTrue(drawn.toString(), causeLine > drawn.indexOf(root.toString()));
		assertTrue(drawn.contains(String.valueOf(root.getStackTrace()[0])));
		// The cause's first stack frame must be printed after its "Caused By" line, not only
		// before it.
		assertTrue(drawn.subList(causeLine, drawn.size()).contains(String.valueOf(cause.getStackTrace()[0])));
	}

	private static List<String> lines(List<String> drawn)
	{
		final List<String> lines = new ArrayList<String>();
		for (String s : drawn) if (s.startsWith("text line ")) lines.add(s);
		return lines;
	}

	/** Records the strings drawn. */
	private static class RecordingGraphics extends Graphics2DWrapper
	{
		private final List<String> drawn;

		RecordingGraphics(List<String> drawn)
		{
			// The wrapped graphics draws onto an image the size of a letter page in points, so no
			// printer is needed.
			super(new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).createGraphics());
			this.drawn = drawn;
		}

		public Graphics create()
		{
			// Graphics made from this one share its list, so strings drawn through them are
			// recorded too.
			return new RecordingGraphics(drawn);
		}

		public void drawString(String s, int x, int y)
		{
			drawn.add(s);
		}

		public void drawString(String s, float x, float y)
		{
			drawn.add(s);
		}

		/**
		 * Glyph vectors are neither recorded nor passed on to the image.
		 */
		public void drawGlyphVector(GlyphVector g, float x, float y)
		{
		}
	}
}
