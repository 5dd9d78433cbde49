package jpdf.printer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import jpdf.attribute.BooleanSyntax;
import jpdf.attribute.ColumnHeaders;
import jpdf.attribute.RowHeaders;
import jpdf.attribute.SplitColumns;
import jpdf.attribute.TableGridHorizontal;
import jpdf.attribute.TableGridVertical;
import jpdf.utility.PageDecorationUtility;

import priritec.gui.utility.UIUtility;

/**
 * Prints a JTable over pages. Pages break at row boundaries (a row taller than a page stands
 * alone on its page); the column header is repeated at the top of every page, and the row header
 * of the table's scroll pane at the left of the first page column, as the ColumnHeaders and
 * RowHeaders attributes ask. A table wider than the page is split across page columns: at column
 * boundaries when sub-tables are allowed and SplitColumns is set, otherwise at the page width.
 * TableGridHorizontal and TableGridVertical turn the grid lines on or off.
 */
public class TableComponentPrinter extends AbstractComponentPrinter
{
	private final boolean handleTableColumnHeader;
	private final boolean allowSubTable;
	private int rowNumberOffset = 0;
	/**
	 * -1 until setRowNumberOffset gives a total.
	 */
	private int rowNumberTotal = -1;
	/** The table y of the first row of each page row; the entry after the last is the table height. */
	private int[] pageRowY = new int[10];
	/** The table x where each page column starts; the entry after the last is the table width. */
	private int[] pageColumnX = new int[4];
	/**
	 * In unscaled table pixels; 0 when the column header is not printed.
	 */
	private int columnHeaderHeight = 0;
	/**
	 * In unscaled table pixels; 0 when no row header is printed.
	 */
	private int rowHeaderWidth = 0;
	/**
	 * In scaled page pixels, and set by computeRowBreaks.
	 */
	private int emptySpaceAtLastPageBottom = 0;

	/**
	 * @param table the table to print
	 * @param printerType the title of the printer
	 * @param handleTableColumnHeader true to print the table's column header on every page
	 * @param allowSubTable true to allow splitting the columns into sub-tables (see SplitColumns)
	 */
	public TableComponentPrinter(JTable table, String printerType, boolean handleTableColumnHeader, boolean allowSubTable)
	{
		super(table, printerType, false);
		this.handleTableColumnHeader = handleTableColumnHeader;
		this.allowSubTable = allowSubTable;
	}

	/**
	 * Numbers this table's rows on from offset, out of total rows over all tables numbered
	 * together.
	 */
	public void setRowNumberOffset(int offset, int total)
	{
		rowNumberOffset = offset;
		rowNumberTotal = total;
	}

	public int getRowNumberOffset()
	{
		return rowNumberOffset;
	}

	public int getRowNumberTotal()
	{
		return rowNumberTotal;
	}

	public int getEmptySpaceAtLastPageBottom()
	{
		return emptySpaceAtLastPageBottom;
	}

	/**
	 * Fit scaling to FitToPages width and height is supported (code 1).
	 */
	public int getFitScalingSupportCode()
	{
		return 1;
	}

	/**
	 * The table plus the printed column and row headers.
	 */
	public Dimension getTargetComponentPrintSize()
	{
		// Before prepareForPrinting has run, both header sizes are 0, so this is the bare table
		// size.
		final Dimension size = TARGET_COMPONENT.getSize();
		return new Dimension(size.width + rowHeaderWidth, size.height + columnHeaderHeight);
	}

	protected void prepareForPrinting(PageFormat pageFormat, AttributeSet attributeSet)
	{
		final JTable table = (JTable) TARGET_COMPONENT;
		super.prepareForPrinting(pageFormat, attributeSet);
		// Grid lines change only when the attribute is present; otherwise the table keeps its own
		// setting. The change is made on the printed table itself.
		if (attributeSet != null && attributeSet.get(TableGridHorizontal.class) != null)
		{
			table.setShowHorizontalLines(isTrue(attributeSet, TableGridHorizontal.class, true));
		}
		if (attributeSet != null && attributeSet.get(TableGridVertical.class) != null)
		{
			table.setShowVerticalLines(isTrue(attributeSet, TableGridVertical.class, true));
		}
		final Component rowHeader = getRowHeaderView();
		// The row header's current width is used, so a row header that was never laid out adds 0.
		rowHeaderWidth = (rowHeader != null && RowHeaders.isToInclude(attributeSet)) ? rowHeader.getWidth() : 0;
		// The preferred height is used, not the current one, so a header that is not on screen
		// still gets its height.
		columnHeaderHeight = (isToPrintColumnHeader(attributeSet)) ? table.getTableHeader().getPreferredSize().height : 0;
	}

	protected void computePageGridSize(PageFormat pageFormat, AttributeSet attributeSet, Dimension pageGridSize)
	{
		final JTable table = (JTable) TARGET_COMPONENT;
		// A table that was never shown has size 0. It is given its preferred size so that rows and
		// columns have extents to break at.
		if (table.getWidth() <= 0 || table.getHeight() <= 0)
		{
			table.setSize(table.getPreferredSize());
		}
		// Lays out the column widths that computeColumnBreaks reads.
		table.doLayout();
		// Rows and columns are broken with the same scale factor that printTargetComponent paints
		// with.
		final float scaleFactor = computeScaleFactor(pageFormat, attributeSet, SCALE_FACTOR_INFO_HOLDER);
		pageGridSize.height = computeRowBreaks(table, pageFormat, attributeSet, scaleFactor);
		pageGridSize.width = computeColumnBreaks(table, pageFormat, attributeSet, scaleFactor);
	}

	protected int getComponentHeightOnPage(int row)
	{
		// Outside the page grid, no table is on the page.
		if (row < 0 || row >= PAGE_GRID_SIZE.height) return 0;
		// The header is counted on every page row because it repeats. Example: header 20, page row
		// from y 300 to 700, scale 0.5 gives (20 + 400) * 0.5 = 210.
		final int height = columnHeaderHeight + pageRowY[row + 1] - pageRowY[row];
		return (int) (height * SCALE_FACTOR_INFO_HOLDER.scaleFactor + .5f);
	}

	protected void printTargetComponent(Graphics2D graphics, int row, int col, AttributeSet attributeSet, float scaleFactor)
	{
		final JTable table = (JTable) TARGET_COMPONENT;
		final Rectangle content = DECORATION_OPTIONS.pageContentRectangle;
		// Only the first page column carries the row header.
		final int rowHeaderOnPage = (col == 0) ? rowHeaderWidth : 0;
		final int width = pageColumnX[col + 1] - pageColumnX[col];
		final int height = pageRowY[row + 1] - pageRowY[row];
		final Graphics2D pageGraphics = (Graphics2D) graphics.create();
		// The first page row starts below the space kept free at the top of the first page. This
		// offset is in page pixels and is applied before scaling.
		pageGraphics.translate(content.x, content.y + ((row == 0) ? getEmptySpaceAtFirstPageTop() : 0));
		if (scaleFactor != 1.0f)
		{
			pageGraphics.scale(scaleFactor, scaleFactor);
		}
		if (columnHeaderHeight > 0)
		{
			final JTableHeader header = table.getTableHeader();
			// The header is sized to the whole table width and then clipped to this page column.
			header.setSize(table.getWidth(), columnHeaderHeight);
			final Graphics2D headerGraphics = (Graphics2D) pageGraphics.create();
			headerGraphics.translate(rowHeaderOnPage, 0);
			// The clip is set before the shift, so it stays at the page position while the page
			// column's columns move to x 0.
			headerGraphics.clipRect(0, 0, width, columnHeaderHeight);
			headerGraphics.translate(-pageColumnX[col], 0);
			header.paint(headerGraphics);
			headerGraphics.dispose();
		}
		if (rowHeaderOnPage > 0)
		{
			final Graphics2D rowHeaderGraphics = (Graphics2D) pageGraphics.create();
			rowHeaderGraphics.translate(0, columnHeaderHeight);
			rowHeaderGraphics.clipRect(0, 0, rowHeaderOnPage, height);
			// Shifted by the page row's start so that its rows line up with the table rows beside
			// them.
			rowHeaderGraphics.translate(0, -pageRowY[row]);
			getRowHeaderView().paint(rowHeaderGraphics);
			rowHeaderGraphics.dispose();
		}
		final Graphics2D tableGraphics = (Graphics2D) pageGraphics.create();
		tableGraphics.translate(rowHeaderOnPage, columnHeaderHeight);
		tableGraphics.clipRect(0, 0, width, height);
		// Moves this page's part of the table, at pageColumnX[col] and pageRowY[row], to the
		// clipped area.
		tableGraphics.translate(-pageColumnX[col], -pageRowY[row]);
		paintTargetComponent(tableGraphics);
		tableGraphics.dispose();
		pageGraphics.dispose();
	}

	/**
	 * Fills pageRowY page by page with as many whole rows as fit and returns the number of page
	 * rows.
	 */
	private int computeRowBreaks(JTable table, PageFormat pageFormat, AttributeSet attributeSet, float scaleFactor)
	{
		final int rowCount = table.getRowCount();
		// The scaled header is charged once to every page.
		final int headerHeight = (int) (columnHeaderHeight * scaleFactor + .5f);
		int page = 0;
		int row = 0;
		int y = 0;
		pageRowY[0] = 0;
		// Each page's available height is computed for its own page number, counted on from the
		// display offset.
		PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();
		// do-while: an empty table still gets one page row, with pageRowY {0, 0}.
		do
		{
			PRINT_PARAM_HOLDER.pageNo++;
			int available = PageDecorationUtility.computeAvailablePageHeight(pageFormat, attributeSet, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
			if (page == 0)
			{
				available -= getEmptySpaceAtFirstPageTop();
			}
			int used = headerHeight;
			final int firstRow = row;
			while (row < rowCount)
			{
				final int rowHeight = table.getRowHeight(row);
				// Fitting is checked in scaled page pixels, while y collects unscaled table pixels
				// for pageRowY.
				final int scaledRowHeight = (int) (rowHeight * scaleFactor + .5f);
				// Every page takes at least one row, so a row taller than a page is printed alone.
				if (used + scaledRowHeight > available && row > firstRow) break;
				used += scaledRowHeight;
				y += rowHeight;
				row++;
			}
			page++;
			// Keeps room for the entry after the last page, which holds the table height.
			if (page + 1 >= pageRowY.length)
			{
				pageRowY = expandOffsetArray(pageRowY, pageRowY.length);
			}
			pageRowY[page] = y;
			// Overwritten on every page, so only the last page's remainder is kept. It is negative
			// when a lone row is taller than the page.
			emptySpaceAtLastPageBottom = available - used;
		}
		while (row < rowCount);
		return page;
	}

	/**
	 * Fills pageColumnX with the table x where each page column starts and returns the number of
	 * page columns.
	 */
	private int computeColumnBreaks(JTable table, PageFormat pageFormat, AttributeSet attributeSet, float scaleFactor)
	{
		final int tableWidth = table.getWidth();
		// Converted to unscaled table pixels, because x and column widths are table pixels.
		// Example: 500 page pixels at scale 0.5 give 1000.
		final int available = (int) (PageDecorationUtility.computeAvailablePageWidth(pageFormat, attributeSet, DECORATION_OPTIONS, 0) / scaleFactor);
		final boolean atColumns = allowSubTable && isTrue(attributeSet, SplitColumns.class, false);
		final TableColumnModel columns = table.getColumnModel();
		int pages = 0;
		int x = 0;
		pageColumnX[0] = 0;
		do
		{
			// The row header takes room on the first page column only.
			final int room = Math.max(1, available - ((pages == 0) ? rowHeaderWidth : 0));
			// room is at least 1, so x always advances and the loop ends even when the row header
			// fills the page.
			int end = Math.min(tableWidth, x + room);
			// Column boundaries are sought only when the page end falls inside the table.
			if (atColumns && end < tableWidth)
			{
				int columnEnd = 0;
				int lastFit = x;
				// Column widths are summed from table x 0, so columnEnd is an absolute table x.
				// Example: widths 100, 150 and 200 with end 300 give ends 100, 250 and 450, so
				// lastFit is 250.
				for (int i = 0; i < columns.getColumnCount() && columnEnd <= end; i++)
				{
					columnEnd += columns.getColumn(i).getWidth();
					if (columnEnd <= end) lastFit = columnEnd;
				}
				// A column wider than the page is cut at the page width.
				if (lastFit > x) end = lastFit;
			}
			pages++;
			// Keeps room for the entry after the last page column, which holds the table width.
			if (pages + 1 >= pageColumnX.length)
			{
				pageColumnX = expandOffsetArray(pageColumnX, pageColumnX.length);
			}
			pageColumnX[pages] = end;
			x = end;
		}
		while (x < tableWidth);
		return pages;
	}

	private boolean isToPrintColumnHeader(AttributeSet attributeSet)
	{
		// Printed only with the constructor flag, a table header, and ColumnHeaders not set to
		// false. A missing attribute means the header is printed.
		return handleTableColumnHeader && ((JTable) TARGET_COMPONENT).getTableHeader() != null
				&& isTrue(attributeSet, ColumnHeaders.class, true);
	}

	private Component getRowHeaderView()
	{
		// The row header comes from the enclosing scroll pane; a table outside one has none.
		final JScrollPane scrollPane = UIUtility.getParentScrollPane(TARGET_COMPONENT);
		if (scrollPane == null) return null;
		final JViewport rowHeader = scrollPane.getRowHeader();
		return (rowHeader == null) ? null : rowHeader.getView();
	}

	private static boolean isTrue(AttributeSet attributeSet, Class category, boolean defaultValue)
	{
		final Attribute flag = (attributeSet == null) ? null : attributeSet.get(category);
		// An attribute that is not a BooleanSyntax counts as absent.
		return (flag instanceof BooleanSyntax) ? ((BooleanSyntax) flag).getValue() : defaultValue;
	}
}
