package jpdf.report.decoration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.text.Format;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.PrintAttributeSetGettable;
import jpdf.attribute.ColumnHeaders;
import jpdf.attribute.RowHeaders;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.TableGridHorizontal;
import jpdf.attribute.TableGridVertical;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.ComponentPrinterBuilder;
import jpdf.printer.GapPainter;
import jpdf.printer.TableComponentPrinter;
import jpdf.printer.swing.PrintTableUtility;
import jpdf.report.table.ReportTable;
import jpdf.report.table.renderer.FormattedCellRenderer;

import priritec.gui.utility.UIUtility;

/** A {@link ReportTable} holding summary values (such as column totals
 *  or averages) for an associated data table. It is printed as a header
 *  or footer decoration of the report.
 *  <P>
 *  Its enclosing scroll pane gets an empty, transparent 'Row Header View',
 *  so that the area to the left of the data table's row header is not left blank.
 *  <P>
 *  When printing is sized to the page width, the column widths are taken
 *  again from the data table before printing.
*/
public class StatisticsTable extends ReportTable 
    implements PrintAttributeSetGettable, ComponentPrinterBuilder, ReportDecoration {

    private final PrintRequestAttributeSet printAttributeSet;
    private final JTable table;
    private final boolean header;
    private final int[] columnWidths;

    private GapPainter gapPainter = null;

    /** Create a Statistics Table with the column count of the given data table.
     *  The column widths are copied from the data table.
     *  @param header true if this Statistics table is placed before its data table, false if after it.
     *  @param table the associated data table
     *  @param rows the row count
    */
    public StatisticsTable(boolean header, JTable table, int rows)
    {
        super(rows, table.getColumnCount());

        this.header = header;
        this.table = table;

        printAttributeSet = buildPrintAttributeSet();
        // A null here tells the printer to copy the data table's widths again, rather than refit
        // given widths.
        columnWidths = null; // widths are copied from the data table

        setFont(table.getFont());

        // Column widths are copied once here; the printer copies them again only when sizing to
        // the page width.
        PrintTableUtility.copyColumnWidths(table, this);
    }

    /** As for {@link #StatisticsTable(boolean,JTable,int)}, but with one column for each given width.
     *  @param columnWidths Initial widths for each column. Column zero gets 'the rest' of the data table's
     *         preferred width. If a zero or minus width is given for any other column, it is replaced with the
     *         preferred width of the matching data table column (counted from the right).
     *  @throws IllegalArgumentException if the widths of the columns besides the 0th don't fit in the data table's width.
     */
    public StatisticsTable(boolean header, JTable table, int rows, int[] columnWidths)
    {
        // The column count comes from the widths array, not from the data table, so the two tables
        // may differ in column count.
        super(rows, columnWidths.length);

        this.header = header;
        this.table = table;

        printAttributeSet = buildPrintAttributeSet();
        this.columnWidths = columnWidths;

        setFont(table.getFont());

        // This throws from the constructor if the fixed widths already fill the data table's
        // preferred width.
        fitColumnsToTable(table, columnWidths);
    }

    public AbstractComponentPrinter buildComponentPrinter(JComponent target, String printerTypeName) { return new StatisticsTablePrinter(printerTypeName); }

    /** Utility to compute a column's average value from the column of a table. Blank or non-number
     *  values are not counted in the averaging. If there are no numbers, return null.
    */
    public static Float computeColumnAverage(JTable table, int col)
    {
        TableModel model = table.getModel();
        // Blank cells (null) and non-Number values are skipped by the instanceof test, so an empty
        // or all-text column gives null rather than 0.
        Float value = null;

        float sum = 0.0f;
        int count = 0;
        // Rows come from the view's row count and each view row is mapped back to its model
        // row, so a sorted or filtered view is followed.
        int rows = table.getRowCount();

        for (int r = 0; r < rows; r++)
        {
            Object obj = model.getValueAt(table.convertRowIndexToModel(r), col);
            if (obj instanceof Number)
            { 
                sum += ((Number) obj).floatValue();
                count++; 
            }
        }

        if (count > 0)
            value = new Float(sum / count);

        return value;
    }

    /** Utility to compute a column's maximum value from the column of a table. Blank or non-number
     *  values are not counted in the maximum. If there are no numbers, return null. Negative numbers are okay.
    */
    public static Float computeColumnMaximum(JTable table, int col)
    {
        TableModel model = table.getModel();
        Float value = null;

        float first = 0.0f;
        float sum = 0.0f;
        int count = 0;
        int rows = table.getRowCount();

        for (int r = 0; r < rows; r++)
        {
            Object obj = model.getValueAt(table.convertRowIndexToModel(r), col);
            if (obj instanceof Number)
            {
                // The first number found seeds the maximum, so an all-negative column such as -5,
                // -2 gives -2, not 0.
                if (count == 0)
                { first = ((Number) obj).floatValue();
                  count = 1;
                }
                else
                {
                    float test = ((Number) obj).floatValue();
                    if (test > first) first = test;
                }
            }
        }

        if (count != 0)
            value = new Float(first);

        return value;
    }

    /** Utility to compute a column's minimum value from the column of a table. Blank or non-number
     *  values are not counted in the minimum. If there are no numbers, return null. Negative numbers are okay.
    */
    public static Float computeColumnMinimum(JTable table, int col)
    {
        TableModel model = table.getModel();
        Float value = null;

        float first = 0.0f;
        float sum = 0.0f;
        int count = 0;
        int rows = table.getRowCount();

        for (int r = 0; r < rows; r++)
        {
            Object obj = model.getValueAt(table.convertRowIndexToModel(r), col);
            if (obj instanceof Number)
            {
                // The first number found seeds the minimum, so an all-positive column such as 4, 9
                // gives 4, not 0.
                if (count == 0)
                { first = ((Number) obj).floatValue();
                  count = 1;
                }
                else
                {
                    float test = ((Number) obj).floatValue();
                    if (test < first) first = test;
                }
            }
        }

        if (count != 0)
            value = new Float(first);

        return value;
    }

    /** Utility to compute a column-total of a table column. Blank or non-number
     *  values are not counted in the total. If there are no numbers, return a null total.
    */
    public static Float computeColumnTotal(JTable table, int col)
    {
        TableModel model = table.getModel();
        Float value = null;

        float sum = 0.0f;
        int count = 0;
        int rows = table.getRowCount();

        for (int r = 0; r < rows; r++)
        {
            Object obj = model.getValueAt(table.convertRowIndexToModel(r), col);
            if (obj instanceof Number)
            { 
                sum += ((Number) obj).floatValue(); 
                count++; 
            }
        }

        // A column of numbers that sum to 0 still returns 0.0; null means no numbers were seen.
        if (count > 0)
            value = new Float(sum);

        return value;
    }

    public GapPainter getGapPainter() { return (gapPainter); }
    public PrintRequestAttributeSet getPrintAttributeSet() { return (printAttributeSet); }

    /** Return the opposite of {@link #isHeader}. */
    public boolean isFooter() { return (!header); }

    /** Return true if this table is placed before its data table. */
    public boolean isHeader() { return (header); }

    /** Store this 'int' (as an Integer) at the given row and column.
    */
    public void setCellValue(int row, int col, int value)
    { getModel().setValueAt(new Integer(value), row, col); }

    /** Store this 'float' (as a Float) at the given row and column.
    */
    public void setCellValue(int row, int col, float value)
    { getModel().setValueAt(new Float(value), row, col); }

    /** Store this value at the given row and column.
    */
    public void setCellValue(int row, int col, Object value)
    { getModel().setValueAt(value, row, col); }

    /** Set the
     * {@link javax.swing.SwingConstants horizontal alignment}
     * for the cells in this column.
    */
    public void setColumnAlignment(int col, int align)
    {
        FormattedCellRenderer renderer = ensureColumnRenderer(col);
        renderer.setHorizontalAlignment(align);
    }

    /** Set the background color for the cells in this column.
    */
    public void setColumnBackgroundColor(int col, Color background)
    {
        FormattedCellRenderer renderer = ensureColumnRenderer(col);
        renderer.setCellBackgroundColor(background);
    }

    /** Set the font for the cells in this column.
    */
    public void setColumnFont(int col, Font font)
    {
        FormattedCellRenderer renderer = ensureColumnRenderer(col);
        renderer.setCellFont(font);
    }

    /** Set the foreground (text) color for the cells in this column.
    */
    public void setColumnForegroundColor(int col, Color foreground)
    {
        FormattedCellRenderer renderer = ensureColumnRenderer(col);
        renderer.setCellForegroundColor(foreground);
    }

    /** Set a {@link Format} to render cells in this column.
    */
    public void setColumnFormat(int col, Format format)
    {
        FormattedCellRenderer renderer = ensureColumnRenderer(col);
        renderer.setCellFormat(format);
    }

    /** Set this renderer for this column.
    */
    public void setColumnRenderer(int col, FormattedCellRenderer renderer)
    { getColumnModel().getColumn(col).setCellRenderer(renderer); }

    public void setGapPainter(GapPainter gapPainter) { this.gapPainter = gapPainter; } 

    // PROTECTED METHODS

    /** Build the print attributes for this component.
     *  By default, this excludes the table gridlines and column-headers, and includes row-headers.
     */
    protected PrintRequestAttributeSet buildPrintAttributeSet()
    {
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

        // These defaults are set once in the constructor; the printer later adds page-fitting
        // attributes to its own attribute set.
        aset.add(TableGridHorizontal.FALSE);
        aset.add(TableGridVertical.FALSE);
        aset.add(ColumnHeaders.FALSE);
        aset.add(RowHeaders.TRUE);

        return (aset);
    }

    /** Set an empty, transparent 'Row Header View' on the enclosing scroll pane,
     *  just so cosmetically the area left of this component is not blank.
     */
    protected void configureEnclosingScrollPane()
    {
        // The parent is read before the superclass call so the viewport-to-scroll-pane check uses
        // the current container.
        Container current = getParent();

        super.configureEnclosingScrollPane();

        // A JViewPort's parent should be a JScrollPane
        if (current instanceof JViewport)
        {
            Container scrollPane = current.getParent();
            if (scrollPane instanceof JScrollPane)
            {
                // Zero gaps keep the placeholder at no width of its own; the printer later sets
                // its width to match the data table's row header.
                JPanel header = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
                header.setOpaque(false); // not easily visible
                ((JScrollPane) scrollPane).setRowHeaderView(header);
            }
        }
    }

    // PRIVATE METHODS

    private FormattedCellRenderer ensureColumnRenderer(int col)
    {
        TableColumn column = getColumnModel().getColumn(col);

        // The column has no renderer of its own until one is set.
        FormattedCellRenderer renderer = (FormattedCellRenderer) column.getCellRenderer();

        if (renderer == null)
        {
            renderer = new FormattedCellRenderer();
            column.setCellRenderer(renderer);
        }

        return (renderer);
    }

    /** Set this component's column widths from the given widths. A zero or minus width
     *  (besides the 0th) is replaced with the preferred width of the matching column of the
     *  data table, counted from the right. The 0th width is set from 'the leftover' of the
     *  data table's preferred width. The main table's column widths are not changed.
     * 
     * @throws IllegalArgumentException if the widths of the columns (besides the 0th) can't fit in this width.
    */
    private void fitColumnsToTable(JTable table, int[] columnWidths)
    {
        TableColumnModel colModel = table.getColumnModel();
        int colCount = table.getColumnCount();
        // The caller's array is cloned so the zero or minus entries stay as given and are resolved
        // again on each fit.
        int[] localColWidths = (int[]) columnWidths.clone();
        int sum = 0;
        int total = table.getPreferredSize().width;

        for (int i = 1; i < localColWidths.length; i++)
        {
            if (localColWidths[i] <= 0)
            {
                // Widths map to data table columns from the right: with 5 data columns and 3
                // widths, width 1 maps to column 3 and width 2 to column 4. A negative index is
                // clamped to column 0.
                int actualNdx = colCount - (localColWidths.length - i);
                if (actualNdx < 0) actualNdx = 0;

                localColWidths[i] = colModel.getColumn(actualNdx).getPreferredWidth();
            }

            sum += localColWidths[i];
        }

        // Column 0 must keep a positive width: with a data width of 500 and other widths summing
        // to 320, column 0 gets 180; a sum of 500 or more throws.
        if (sum >= total)
            throw new IllegalArgumentException("The total width of the columns in the Statistics Table (" + sum + ") must be less than the width of the Data Table (" +  total + ").");

        // The rest!
        localColWidths[0] = total - sum;

        PrintTableUtility.setColumnWidths(this, localColWidths);
    }

    //CLASSES

    /** Table-printer for this component.
     *  It copies the page-fitting attributes and, when sizing to the page
     *  width, takes the column widths again from the data table before printing. */
    private class StatisticsTablePrinter extends TableComponentPrinter
        implements AttributeSetUpdateObserver {

        private final StatisticsTable table;
        private boolean fitToPageWidth = false;

        private StatisticsTablePrinter(String printerType)
        {
            super(StatisticsTable.this, printerType, /*handleTableColumnHeader*/ false, /*allowSubTable*/ true);
            this.table = StatisticsTable.this;
        }

        public void updatedAttributeSet(AttributeSet altered, Object eventId)
        {
            AttributeSet printAttributeSet = getAttributeSet();

            Attribute attr = null;

            // 'Page-Fitting' attributes
            attr = altered.get(fitToPagesSelectedClass == null ? (fitToPagesSelectedClass = loadClass("jpdf.attribute.FitToPagesSelected")) : fitToPagesSelectedClass);
            if (attr != null) printAttributeSet.add(attr);

            attr = altered.get(offsetLeftClass == null ? (offsetLeftClass = loadClass("jpdf.attribute.OffsetLeft")) : offsetLeftClass);
            if (attr != null) printAttributeSet.add(attr);

            attr = altered.get(offsetRightClass == null ? (offsetRightClass = loadClass("jpdf.attribute.OffsetRight")) : offsetRightClass);
            if (attr != null) printAttributeSet.add(attr);

            attr = altered.get(scaleFactorClass == null ? (scaleFactorClass = loadClass("jpdf.attribute.ScaleFactor")) : scaleFactorClass);
            if (attr != null) printAttributeSet.add(attr);

            attr = altered.get(scaleFactorMaxClass == null ? (scaleFactorMaxClass = loadClass("jpdf.attribute.ScaleFactorMax")) : scaleFactorMaxClass);
            if (attr != null) printAttributeSet.add(attr);

            attr = altered.get(scaleFactorMinClass == null ? (scaleFactorMinClass = loadClass("jpdf.attribute.ScaleFactorMin")) : scaleFactorMinClass);
            if (attr != null) printAttributeSet.add(attr);

            attr = altered.get((alignmentFactorHorizontalClass == null) ?
                                            (alignmentFactorHorizontalClass = loadClass("jpdf.attribute.AlignmentFactorHorizontal")) : 
                                            alignmentFactorHorizontalClass);
            if (attr != null) printAttributeSet.add(attr);

            attr = altered.get(sizeToFitPageWidthClass == null ? (sizeToFitPageWidthClass = loadClass("jpdf.attribute.SizeToFitPageWidth")) : sizeToFitPageWidthClass);
            // Any value other than SizeToFitPageWidth.TRUE, including an absent attribute, turns
            // page-width sizing off.
            this.fitToPageWidth = (attr == SizeToFitPageWidth.TRUE);

            // Give this table's row header view the width of the data table's row header
            // (or 1 when row headers are not included).

            Dimension rowHeaderDimen;
            // A width of 1, not 0, is used when row headers are excluded.
            int rowHeaderWidth = 1;
            if (RowHeaders.isToInclude(altered)) rowHeaderWidth = getRowHeaderWidth();
            // This is null if the table is not inside a scroll pane with a row header, and then
            // there is nothing to size.
            Component rowHeaderComp = getRowHeaderView();
            if (rowHeaderComp == null) return;
            rowHeaderDimen = rowHeaderComp.getSize();
            rowHeaderDimen.width = rowHeaderWidth;
            rowHeaderComp.setSize(rowHeaderDimen);
            rowHeaderDimen = rowHeaderComp.getPreferredSize();
            rowHeaderDimen.width = rowHeaderWidth;
            ((JComponent) rowHeaderComp).setPreferredSize(rowHeaderDimen);
        }

        protected void prepareForPrinting(PageFormat pageFormat, AttributeSet requestAttributeSet)
        {
            StatisticsTable table = (StatisticsTable) TARGET_COMPONENT;
            JTable dataTable = StatisticsTable.getTable(table);

            // Widths are refit after the superclass has prepared for printing, and doLayout
            // applies them before the page is printed.
            super.prepareForPrinting(pageFormat, requestAttributeSet);

            if (this.fitToPageWidth)
            {
                // Take the 'Statistics Table' column widths again from the data table.

                int[] colWidths = StatisticsTable.getColumnWidths(this.table);
                if (colWidths == null)
                    PrintTableUtility.copyColumnWidths(dataTable, table);
                else
                    StatisticsTable.applyColumnWidths(table, dataTable, colWidths);

                doLayout();
            }
        }

        private Component getRowHeaderView()
        {
            JScrollPane targetScrollPane = null;
            Component rowHeaderView = null;
            targetScrollPane = UIUtility.getParentScrollPane(TARGET_COMPONENT);
            if (targetScrollPane == null) return null;

            JViewport rowHeader = targetScrollPane.getRowHeader();
            if (rowHeader == null) return null;

            rowHeaderView = rowHeader.getView();

            return rowHeaderView;
        }

        // Width of the data table's row header view, or 0 if it has none.
        private int getRowHeaderWidth()
        {
            JScrollPane targetScrollPane = null;
            JViewport rowHeader = null;
            Component rowHeaderView = null;
            int rowHeaderWidth = 0;

            JTable mainTable = StatisticsTable.getTable((StatisticsTable) TARGET_COMPONENT);
            targetScrollPane = UIUtility.getParentScrollPane(mainTable);
            if (targetScrollPane == null) return (rowHeaderWidth = 0);

            rowHeader = targetScrollPane.getRowHeader();
            if (rowHeader == null) return (rowHeaderWidth = 0);

            rowHeaderView = rowHeader.getView();
            if (rowHeaderView == null) return (rowHeaderWidth = 0);

            // This is the current laid-out width, so it is 0 until the data table's row header has
            // been laid out.
            rowHeaderWidth = rowHeaderView.getWidth();
            return (rowHeaderWidth);
        }
    }

    // STATICS
    //  (class loaders)

    static Class fitToPagesSelectedClass = null;
    static Class offsetLeftClass = null;
    static Class offsetRightClass = null;
    static Class scaleFactorClass = null;
    static Class scaleFactorMaxClass = null;
    static Class scaleFactorMinClass = null;
    static Class alignmentFactorHorizontalClass = null;
    static Class sizeToFitPageWidthClass = null;

    static Class loadClass(String className)
    {
        try
        { return (Class.forName(className)); }
        catch (ClassNotFoundException exc)
        { throw ((NoClassDefFoundError) new NoClassDefFoundError().initCause(exc)); }
    }

    // statics used by StatisticsTablePrinter

    static JTable getTable(StatisticsTable cls)
    {
        return (cls.table);
    }

    static int[] getColumnWidths(StatisticsTable cls)
    {
        return (cls.columnWidths);
    }

    static void applyColumnWidths(StatisticsTable table, JTable ourTable, int[] columnWidths)
    {
        table.fitColumnsToTable(ourTable, columnWidths);
    }
}
