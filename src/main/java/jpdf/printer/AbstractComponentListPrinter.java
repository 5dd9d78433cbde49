package jpdf.printer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.ContentAlignable;
import jpdf.ability.FitScalabilityCoded;
import jpdf.ability.PrintGapGettable;
import jpdf.ability.Selector;
import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.FitToPages;
import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.attribute.SplitColumns;
import jpdf.attribute.WrapToFitPage;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialog;
import jpdf.gui.dialog.PrintDialogCustomizer;
import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigablePrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.utility.AttributeClassifier;
import jpdf.utility.PageDecorationPainter;
import jpdf.utility.PageDecorationUtility;
import jpdf.utility.PrintUtility;
import jpdf.wrap.NoDrawGraphics2DWrapper;

import priritec.gui.constant.FontConstant;
import priritec.gui.layout.ColLayout;
import priritec.gui.utility.UIUtility;
import priritec.system.utility.SystemUtility;

/**
 *  <CODE>AbstractComponentListPrinter</CODE> is an abstract base class for
 *  Printers that print a list of components, one after another, separated by
 *  gaps.  Each component is printed by its own
 *  <CODE>AbstractComponentPrinter</CODE>; page decorations are printed using
 *  the printing attributes of the primary printer.
 */
public abstract class AbstractComponentListPrinter extends AbstractPrinter
    implements
        FullyNavigablePrintable,
        ResetablePrintable,
        PrintDialogCustomizer,
        ContentAlignable,
        FitScalabilityCoded {
    /**
     *  Specifies that a new page is to be started before the contents of the
     *  next component printed.
     */
    public final static int START_NEW_PAGE = -1;

    /**
     *  Specifies that a new page is to be started before the contents of the
     *  next component printed only if the next component printed will not fit
     *  on the remainder of the current page.
     */
    public final static int START_NEW_PAGE_IF_NOT_FIT = -91;

    /**
     *  The fit-to-pages attribute added to every attribute set used by this
     *  Printer.
     */
    private final static FitToPages defaultFitToPages = new FitToPages(1, 999);

    /**
     *  All <CODE>AbstractPrinter</CODE> objects contained in this composite.
     */
    private final AbstractComponentPrinter[] componentPrinters;

    /**
     *  All <CODE>PrinterControlInfo</CODE> objects associated with each
     *  element in the <CODE>componentPrinters</CODE> array.
     */
    private final PrinterControlInfo[] controlInfos;

    /**
     *  <CODE>true</CODE> if different <CODE>AttributeSet</CODE> objects are
     *  being used to define the printing attributes, <CODE>false</CODE>
     *  otherwise.
     */
    private final boolean independentAttributeSets;

    /**
     *  The index of the printer whose printing attributes are used to print
     *  page decorations.
     */
    private final int primaryIndex;

    /**
     *  The header painter to be used for page subheaders.
     */
    private PageDecorationPainter pageSubheaderPainter = null;

    /**
     *  The current total number of pages in this Printer.
     */
    private int pageCount = -1;

    /**
     *  The 0-based index of the last-printed page.
     */
    private int printedPageIndex = -1;

    /**
     *  Creates an instance of <CODE>AbstractComponentListPrinter</CODE> that
     *  has the specified <CODE>AbstractComponentPrinter[]</CODE>,
     *  attribute set, title, gap, and primary index.
     *
     *  @param  componentPrinters  the <CODE>AbstractComponentPrinter[]</CODE>
     *      from which to construct this Printer.
     *  @param  attributeSet  the <CODE>PrintRequestAttributeSet</CODE> used by
     *      every component printer of this Printer.
     *  @param  title  the title of this Printer.
     *  @param  gap  the application-specific gap, in points, between the
     *      printed components in this Printer.
     *  @param  primaryIndex  the index of the printer whose printing
     *      attributes are used to print page decorations.
     *  @exception  IllegalArgumentException  if the passed in
     *      <CODE>AbstractComponentPrinter[]</CODE> has length 0, if the
     *      printer list is <CODE>null</CODE>, or invalid index parameter.
     */
    public AbstractComponentListPrinter(
        AbstractComponentPrinter[] componentPrinters,
        PrintRequestAttributeSet attributeSet,
        String title,
        int gap,
        int primaryIndex) {
        this(componentPrinters, buildAttributeSetArray(attributeSet, componentPrinters.length), title, buildGapArray(gap, componentPrinters.length), primaryIndex);
    }

    /**
     *  Creates an instance of <CODE>AbstractComponentListPrinter</CODE> that
     *  has the specified <CODE>AbstractComponentPrinter[]</CODE>,
     *  attribute set, title, gap[], and primary index.
     *
     *  @param  componentPrinters  the <CODE>AbstractComponentPrinter[]</CODE>
     *      from which to construct this Printer.
     *  @param  attributeSet  the <CODE>PrintRequestAttributeSet</CODE> used by
     *      every component printer of this Printer.
     *  @param  title  the title of this Printer.
     *  @param  gap  the application-specific gaps, in points, between the
     *      printed components in this Printer.
     *  @param  primaryIndex  the index of the printer whose printing
     *      attributes are used to print page decorations.
     *  @exception  IllegalArgumentException  if the passed in
     *      <CODE>AbstractComponentPrinter[]</CODE> has length 0, if the
     *      printer list is <CODE>null</CODE>, or invalid index parameter.
     */
    public AbstractComponentListPrinter(
        AbstractComponentPrinter[] componentPrinters,
        PrintRequestAttributeSet attributeSet,
        String title,
        int[] gap,
        int primaryIndex) {
        this(componentPrinters, buildAttributeSetArray(attributeSet, componentPrinters.length), title, gap, primaryIndex);
    }

    /**
     *  Creates an instance of <CODE>AbstractComponentListPrinter</CODE> that
     *  has the specified <CODE>AbstractComponentPrinter[]</CODE>,
     *  <CODE>PrintRequestAttributeSet[]</CODE>, title, gap[], and primary
     *  index.
     *
     *  @param  componentPrinters  the <CODE>AbstractComponentPrinter[]</CODE>
     *      from which to construct this Printer.
     *  @param  attributeSet  the <CODE>PrintRequestAttributeSet</CODE>
     *      objects, one for each component printer.  If they are not all the
     *      same object, the page decoration attributes of the primary printer
     *      are copied to the others.
     *  @param  title  the title of this Printer.
     *  @param  gap  the application-specific gaps, in points, between the
     *      printed components in this Printer.
     *  @param  primaryIndex  the index of the printer whose printing
     *      attributes are used to print page decorations.
     *  @exception  IllegalArgumentException  if the passed in
     *      <CODE>AbstractComponentPrinter[]</CODE> has length 0, if the
     *      printer list is <CODE>null</CODE>, if there is a mismatch of
     *      printer list length and
     *      <CODE>PrintRequestAttributeSet[]</CODE>, or invalid index
     *      parameter.
     */
    public AbstractComponentListPrinter(
        AbstractComponentPrinter[] componentPrinters,
        PrintRequestAttributeSet[] attributeSet,
        String title,
        int[] gap,
        int primaryIndex) {
        super(title, null);
        if (componentPrinters == null) {
            throw new IllegalArgumentException("The Printer List cannot be null.");
        }
        if (componentPrinters.length == 0) {
            throw new IllegalArgumentException("The Printer List must contain at least one Printer.");
        }
        // The primary index must be valid; decoration attributes and the page format are taken
        // from that printer.
        if (primaryIndex < 0 || primaryIndex >= componentPrinters.length) {
            throw new IllegalArgumentException("Invalid Primary Printer Index: " + primaryIndex);
        }
        // One attribute set is needed per component printer.
        if (attributeSet.length != componentPrinters.length) {
            throw new IllegalArgumentException("The Attribute Set List must have the " + "same length as the Printer List.");
        }
        this.controlInfos = new PrinterControlInfo[componentPrinters.length];
        this.componentPrinters = componentPrinters;
        this.primaryIndex = primaryIndex;
        this.independentAttributeSets = !haveSameAttributeSets(attributeSet);
        initControlInfo(attributeSet, title, gap, !independentAttributeSets);
        // Every contained printer is prepared with the primary printer's page format so all share
        // page size and margins.
        PageFormat pageFormat = PrintUtility.createPageFormat(attributeSet[primaryIndex]);
        for (int i = 0; i < this.componentPrinters.length; i++) {
            this.componentPrinters[i].setAttributeSet(attributeSet[i]);
            this.componentPrinters[i].prepareForPrinting(pageFormat, attributeSet[i]);
            // Pauses are turned off for the contained printers.
            this.componentPrinters[i].setPauseMillis(0);
        }
        // Hosts all target components in a panel so that they are laid out
        // and validated.
        new ComponentListHostPanel(componentPrinters);
    }

    /**
     *  Computes the page count for this Printer using a page format created
     *  from its attribute set.
     *
     *  @return  the computed page count.
     */
    public int computePageCount() {
        return computePageCount(PrintUtility.createPageFormat(getAttributeSet()));
    }

    /**
     *  Computes the page count for this Printer.  This method must be invoked
     *  before an attempt to print is made.
     *
     *  @param  pageFormat  the page format for which to compute the page
     *      count.
     *  @return  the computed page count.
     */
    public int computePageCount(PageFormat pageFormat) {
        int count = 0;
        // Offsets, empty space and page counts from any earlier pass are cleared first, since each
        // step below builds on them.
        reset();
        PrintRequestAttributeSet attributeSet = getPrimaryPrinter().getAttributeSet();
        PRINT_PARAM_HOLDER.setDateStyle(HeaderFooterDateFormat.getDateStyle(attributeSet));
        PRINT_PARAM_HOLDER.setTimeStyle(HeaderFooterTimeFormat.getTimeStyle(attributeSet));
        if (independentAttributeSets) {
            // Decoration attributes are copied before the child counts are computed, so every
            // printer lays out pages with the same header and footer space.
            copyPageDecorationAttributes();
        }
        updateAttributeSetObservers(attributeSet);
        // The first printer always starts at page offset 0, so its page count is the running total
        // before any sharing adjustment.
        count = componentPrinters[0].computePageCount(pageFormat);
        for (int i = 1; i < componentPrinters.length; i++) {
            // Each printer's offset is where the previous one started plus its pages, giving the
            // absolute index of its first page.
            PrinterControlInfo.setPageOffset(controlInfos[i], PrinterControlInfo.getPageOffset(controlInfos[i - 1]) + componentPrinters[i - 1].getPageCount());
            if (!isToStartNewPage(i - 1)) {
                // The next component begins below the previous component's last-page content plus
                // the gap after it.
                int height = componentPrinters[i - 1].getLastPageHeightUsed() + getGapHeight(i - 1);
                // The extra point keeps the next component from touching the last row of the
                // previous one.
                componentPrinters[i].setEmptySpaceAtFirstPageTop(height + 1);
                // When the components share a page, the next one begins on the previous printer's
                // last page, so its offset moves back by one.
                PrinterControlInfo.decrementPageOffset(controlInfos[i]);
                --count;// We must adjust for the shared page.

            } else {
                componentPrinters[i].setEmptySpaceAtFirstPageTop(0);
            }
            // Page numbers shown by the contained printer continue from the pages already used
            // before it.
            componentPrinters[i].setDisplayPageNumberOffset(PrinterControlInfo.getPageOffset(controlInfos[i]));
            count += componentPrinters[i].computePageCount(pageFormat);
        }
        setPageCount(count);
        return count;
    }

    /**
     *  Configures all appropriate <CODE>AbstractComponentPrinter</CODE>s in
     *  this Printer to use continuous numbering for contained
     *  <CODE>JTable</CODE>s.  This is only done for contained
     *  <CODE>TableComponentPrinter</CODE>s that have a <CODE>true</CODE> value
     *  determined by a passed-in <CODE>Selector</CODE>, and only if there is
     *  more than one of them.
     *
     *  @param  selector  the <CODE>Selector</CODE> object that determines
     *      whether a contained printer will have continuous numbering.
     */
    public void configureForContinuousTableRowNumbering(Selector selector) {
        TableComponentPrinter tablePrinter = null;
        JTable table = null;
        int start = -1;
        int total = 0;
        int offset = 0;
        int tableCount = 0;
        for (int i = 0; i < componentPrinters.length; i++) {
            if (componentPrinters[i] instanceof TableComponentPrinter
                && selector.isSelected(componentPrinters[i])) {
                total += ((JTable) componentPrinters[i].getTargetComponent()).getRowCount();
                ++tableCount;
                if (start < 0) {
                    start = i;
                }
            }
        }
        // Continuous numbering only applies when two or more selected tables exist.
        if (tableCount <= 1) {
            return;
        }
        for (int i = start; i < componentPrinters.length; i++) {
            if (componentPrinters[i] instanceof TableComponentPrinter
                && selector.isSelected(componentPrinters[i])) {
                tablePrinter = (TableComponentPrinter) componentPrinters[i];
                table = (JTable) componentPrinters[i].getTargetComponent();
                // Each table numbers its rows from the count of selected rows before it; e.g.
                // tables of 10 and 5 rows get offsets 0 and 10, total 15.
                tablePrinter.setRowNumberOffset(offset, total);
                offset += table.getRowCount();
            }
        }
    }

    /**
     *  Customizes the specified print dialog for use in conjunction with this
     *  Printer.
     *
     *  @param  printDialog  the print dialog to customize.
     */
    public void customizePrintDialog(AbstractPrintDialog printDialog) {
        // The standard PrintDialog is left unchanged.
        if (printDialog instanceof PrintDialog) {
            return;
        }
        printDialog.setControllerEnabled(
            wrapToFitPagePanelClass != null ?
                wrapToFitPagePanelClass :
                (wrapToFitPagePanelClass =
                        loadClass("jpdf.gui.controller.WrapToFitPagePanel")),
            false);
        // Split columns cannot be toggled when the primary printer has an adjacent gap or its set
        // is shared.
        if (isGapAdjacent(primaryIndex)
            || isAttributeSetShared(getAttributeSet())) {
            printDialog.setControllerEnabled(
                splitColumnsPanelClass != null ?
                    splitColumnsPanelClass :
                    (splitColumnsPanelClass =
                        loadClass("jpdf.gui.controller.SplitColumnsPanel")),
                false);
        }
    }

    /**
     *  Gets the <CODE>PrintRequestAttributeSet</CODE> object used by the primary
     *  printer of this Printer.
     *
     *  @return the <CODE>PrintRequestAttributeSet</CODE> object used by the primary
     *      printer of this Printer.
     */
    public PrintRequestAttributeSet getAttributeSet() {
        return getPrimaryPrinter().getAttributeSet();
    }

    /**
     *  Gets the number of <CODE>AbstractComponentPrinter</CODE>s making up
     *  this Printer.
     *
     *  @return the number of <CODE>AbstractComponentPrinter</CODE>s in this
     *      Printer.
     */
    public int getComponentCount() {
        return componentPrinters.length;
    }

    /**
     *  Gets the index of the specified <CODE>Component</CODE> referenced by
     *  the contained <CODE>componentPrinters</CODE> array.
     *
     *  @param  component  the target <CODE>Component</CODE> for which to find
     *      the index.
     *  @return  the index of the specified <CODE>Component</CODE>.  If no such
     *      <CODE>Component</CODE> exists, -1 is returned.
     */
    public int getComponentIndex(JComponent component) {
        int ndx = -1;
        for (int i = 0; i < componentPrinters.length; i++) {
            if (componentPrinters[i].getTargetComponent() == component) {
                ndx = i;
                break;
            }
        }
        return ndx;
    }

    /**
     *  Gets the <CODE>AbstractComponentPrinter</CODE> at the specified
     *  position in this Printer.
     *
     *  @param  ndx  index of <CODE>AbstractComponentPrinter</CODE> to return.
     *  @return the <CODE>AbstractComponentPrinter</CODE> at the specified
     *      position in this Printer.
     */
    public AbstractComponentPrinter getComponentPrinter(int ndx) {
        return componentPrinters[ndx];
    }

    /**
     *  Gets the <CODE>AbstractComponentPrinter</CODE> whose target is the
     *  specified <CODE>Component</CODE>.
     *
     *  @param  component  the target <CODE>Component</CODE> of the
     *      <CODE>AbstractComponentPrinter</CODE> to return.
     *  @return the <CODE>AbstractComponentPrinter</CODE> for the specified
     *      <CODE>Component</CODE>, or <CODE>null</CODE> if no contained
     *      <CODE>AbstractComponentPrinter</CODE> objects are associated with the
     *      specified <CODE>Component</CODE>.
     */
    public AbstractComponentPrinter getComponentPrinter(JComponent component) {
        int ndx = getComponentIndex(component);
        if (ndx < 0) {
            return null;
        }
        return componentPrinters[ndx];
    }

    /**
     *  Gets the code that specifies if, and how, this Printer supports fit
     *  page scaling.  Returns 2 if the primary printer's code is 1, 2 or 3,
     *  and 0 otherwise.
     *
     *  @return the code that specifies if, and how, this Printer supports fit
     *      page scaling.
     */
    public int getFitScalingSupportCode() {
        // Codes 1 to 3 from the primary printer all map to 2; every other code means fit scaling
        // is not supported.
        int code = getPrimaryPrinter().getFitScalingSupportCode();
        switch (code) {
            case 1 :
            case 2 :
            case 3 :
                return 2;
            default :
                return 0;
        }
    }

    /**
     *  Gets the gap height specified by the application that should appear
     *  between the printed contents of this component and the next component,
     *  if any.
     *
     *  @param  ndx  the 0-based index of the gap for which to retrieve the
     *      height.
     *  @return the gap height, in points.
     */
    public int getGapHeight(int ndx) {
        return PrinterControlInfo.getGapHeight2(controlInfos[ndx]);
    }

    /**
     *  Gets the page count for this Printer.
     *
     *  @return the page count for this Printer.
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     *  Gets the <CODE>Color</CODE> to be used to paint the background color on
     *  each printed page.
     *
     *  @return  the <CODE>Color</CODE> to be used to paint the background
     *      color on each printed page.
     */
    public Color getPageBackgroundColor() {
        return getPrimaryPrinter().getPageBackgroundColor();
    }

    /**
     *  Gets the primary component associated with this Printer.
     *
     *  @return the primary component associated with this Printer.
     */
    public JComponent getPrimaryComponent() {
        return (JComponent) getPrimaryPrinter().getTargetComponent();
    }

    /**
     *  Gets the primary <CODE>AbstractPrinter</CODE> instance associated with
     *  this Printer.
     *
     *  @return the primary <CODE>AbstractPrinter</CODE> associated with this
     *      Printer.
     */
    public AbstractComponentPrinter getPrimaryPrinter() {
        return componentPrinters[primaryIndex];
    }

    /**
     *  Gets the 0-based index of the last printed page.
     *
     *  @return the 0-based index of the last printed page.
     */
    public int getPrintedPageIndex() {
        return printedPageIndex;
    }

    /**
     *  Gets the start new page height set by the application for the
     *  associated component.
     *
     *  @param  ndx  the index of the specific <CODE>AbstractComponentPrinter</CODE>
     *      for which to get the specified start new page height.
     *  @return  the start new page height set by the application for the
     *      associated component.
     */
    public int getStartNewPageHeight(int ndx) {
        return PrinterControlInfo.getStartNewPageHeight2(controlInfos[ndx]);
    }

    /**
     *  Indicates if an <CODE>AbstractPrinter</CODE> supports content-aligned
     *  (as opposed to page-aligned) horizontal alignment.
     *
     *  @return <CODE>true</CODE> if the <CODE>AbstractPrinter</CODE> supports
     *      content-aligned (as opposed to page-aligned) horizontal alignment.
     */
    public boolean isHorizontallyAlignable() {
        return true;
    }

    /**
     *  Indicates if an <CODE>AbstractPrinter</CODE> supports content-aligned
     *  (as opposed to page-aligned) vertical alignment.
     *
     *  @return  <CODE>true</CODE> if the <CODE>AbstractPrinter</CODE> supports
     *      content-aligned (as opposed to page-aligned) vertical alignment.
     */
    public boolean isVerticallyAlignable() {
        return false;
    }

    /**
     *  Indicates if an <CODE>AbstractPrinter</CODE> uses independent
     *  <CODE>AttributeSet</CODE> objects.
     *
     *  @return  <CODE>true</CODE> if and only if this Printer uses multiple
     *      different <CODE>AttributeSet</CODE> objects.
     */
    public boolean isUsingIndependentAttributeSets() {
        return independentAttributeSets;
    }

    /**
     *  Prints the page at the specified index into the specified
     *  <CODE>Graphics</CODE> context in the specified format.
     *
     *  @param  g  the context into which the page is drawn.
     *  @param  pageFormat  the size and orientation of the page being drawn.
     *  @param  pageIndex  the zero-based index of the page to be drawn.
     *  @return  {@code PAGE_EXISTS} if the page is rendered successfully,
     *      {@code NO_SUCH_PAGE} if the specified {@code pageIndex} is larger
     *      than the number of pages in this Printer.
     */
    public int print(Graphics g, final PageFormat pageFormat, final int pageIndex) {
        final PrintCustomizer printCustomizer = getPrintCustomizer();
        Graphics2D g2d = (Graphics2D) g;
        AffineTransform oldTransform = g2d.getTransform();
        Rectangle clipRect = g2d.getClipBounds();
        int printResult = 0;
        int totalPages = getPageCount();
        int startY = 0;
        // A page count of -1 means it was never computed or was reset, so it is computed here
        // before any page lookup that needs offsets.
        if (totalPages == -1) {
            // The page count has not been computed yet.
            SystemUtility.pauseThreadMilliSeconds(200);
            totalPages = computePageCount(pageFormat);
        }
        // This throws IllegalStateException if the page count is still -1, so it must come after
        // the computation above.
        int printerIndex = getPrinterIndexForPage(pageIndex);
        // NO_SUCH_PAGE tells the print system to stop; no decorations are painted for such an
        // index.
        if (pageIndex >= totalPages) {
            return Printable.NO_SUCH_PAGE;
        }
        if (printCustomizer != null) {
            g2d =
                printCustomizer.customizePrint(
                    g2d,
                    pageFormat,
                    pageIndex,
                    this,
                    getPrimaryPrinter().getAttributeSet(),
                    PRINT_PARAM_HOLDER);
        }
        // Decorations come from the primary printer's attributes and are painted once per page,
        // since the contained printers have their own decorations turned off.
        printPageDecorations(g2d, pageFormat, pageIndex, getDisplayPageCount());
        Rectangle pageContentRect = DECORATION_OPTIONS.pageContentRectangle;
        // For transparent image output only the single component under the clip top is printed,
        // and always from its first page.
        if (isTransparentImageGraphics(g2d)) {
            return printComponent(
                g,
                pageFormat,
                0,
                findComponentIndexAtY(
                    pageIndex,
                    clipRect.y,
                    pageContentRect.y),
                "transparent image");
        }
        // Turns the absolute page index into a page index local to the printer, e.g. offset 3 and
        // page 5 give local page 2.
        int pageNdx = pageIndex - PrinterControlInfo.getPageOffset(controlInfos[printerIndex]);
        startY = pageContentRect.y - clipRect.y;
        // The customized transform and clip are undone so each contained printer starts from the
        // context as it was passed in.
        g2d.setTransform(oldTransform);
        g2d.setClip(clipRect);
        printResult = printComponent(g, pageFormat, pageNdx, printerIndex, null);
        // Later components and gaps are only painted when the first component reported a page.
        if (printResult == 0) {
            boolean printerOnLastPage =
                componentPrinters[printerIndex].getPageCount() == (pageNdx + 1);
            // Every following component whose first page is this page is printed below the
            // previous one, with the gap between them painted first.
            while (printerIndex < (componentPrinters.length - 1)
                && (PrinterControlInfo.getPageOffset(controlInfos[printerIndex + 1]) == pageIndex)) {
                // The next component starts on this same page.
                ++printerIndex;
                g2d.setTransform(oldTransform);
                g2d.setClip(clipRect);
                paintGap(printerIndex - 1, g2d, pageFormat, startY, false, 0);
                printResult = printComponent(g, pageFormat, 0, printerIndex, null);
                // A component that starts on this page ends here too only if it has a single page.
                printerOnLastPage = componentPrinters[printerIndex].getPageCount() == 1;
                pageNdx = 0;
            }
            // The gap after the last component on a page is painted only if that component has
            // finished, and only if its painter asks for it.
            if (printerOnLastPage) {
                g2d.setTransform(oldTransform);
                g2d.setClip(clipRect);
                paintGap(printerIndex, g2d, pageFormat, startY, true, pageNdx);
            }
            setPrintedPageIndex(pageIndex);
        }
        return printResult;
    }

    /**
     *  Resets the page count, the printed page index and all contained
     *  printers, so that this Printer can be printed again.
     */
    public void reset() {
        setPageCount(-1);
        setPrintedPageIndex(-1);
        for (int i = 0; i < componentPrinters.length; i++) {
            componentPrinters[i].reset();
        }
    }

    /**
     *  This method is used to specify the <CODE>AttributeSet</CODE> to be
     *  used by this Printer when it goes out to print.  Vertical alignment is
     *  removed from it, and the fit-to-pages and wrap-to-fit-page attributes
     *  are added to it.
     *
     *  @param  attributeSet  the new <CODE>AttributeSet</CODE> for use by this
     *      Printer.
     */
    public void setAttributeSet(PrintRequestAttributeSet attributeSet) {
        // The superclass constructor can call this before the printer array is set, so the plain
        // superclass behaviour is used then.
        if (componentPrinters == null) {
            super.setAttributeSet(attributeSet);
        } else {
            // With independent sets only the primary printer gets the new set; otherwise every
            // printer keeps sharing one object.
            if (independentAttributeSets) {
                applyPrintAttributes(attributeSet, isGapAdjacent(primaryIndex));
                getPrimaryPrinter().setAttributeSet(attributeSet);
            } else {
                applyPrintAttributes(attributeSet, true);
                for (int i = 0; i < componentPrinters.length; i++) {
                    componentPrinters[i].setAttributeSet(attributeSet);
                }
            }
        }
    }

    /**
     *  Sets the gap height that is to appear between the printed contents of
     *  this component and the next component.
     *
     *  @param  ndx  the 0-based index of the gap to be set.
     *  @param  gap  the gap height to be set, in points.
     *  @exception  IllegalArgumentException  if <CODE>gap</CODE> is less than
     *      zero or greater than 999.
     */
    public void setGapHeight(int ndx, int gap) {
        // Gap height must be in 0 to 999 points.
        if (gap < 0) {
            throw new IllegalArgumentException(
                "Invalid Gap Height: " + gap + ".  Must be zero or greater.");
        }
        if (gap > 999) {
            throw new IllegalArgumentException(
                "Invalid Gap Height: "
                    + gap
                    + ".  Must not exceed 999.");
        }
        PrinterControlInfo.setGapHeight2(controlInfos[ndx], gap);
    }

    /**
     *  Sets a gap painter that paints information in the vertical space
     *  between printed page components.  If a gap painter is set for any gap,
     *  a gap height must also be set to account for the space of the painted
     *  gap painter.  GapPainter objects are painted in the gap following the
     *  associated component.
     *
     *  @param  gapPainter  the GapPainter to be set.
     */
    public void setGapPainter(GapPainter gapPainter) {
        for (int i = 0; i < controlInfos.length; i++) {
            PrinterControlInfo.setGapPainter2(controlInfos[i], gapPainter);
        }
    }

    /**
     *  Sets a gap painter that paints information in the vertical space
     *  between printed page components.  If a gap painter is set for any gap,
     *  a gap height must also be set to account for the space of the painted
     *  gap painter.  GapPainter objects are painted in the gap following the
     *  associated component.
     *
     *  @param  ndx  the 0-based index of the gap to be set.
     *  @param  gapPainter  the gap painter associated with the specified index.
     */
    public void setGapPainter(int ndx, GapPainter gapPainter) {
        PrinterControlInfo.setGapPainter2(controlInfos[ndx], gapPainter);
    }

    /**
     *  Sets the <CODE>Color</CODE> to be used to paint the background color on
     *  each printed page.
     *
     *  @param  paint  the <CODE>Color</CODE> to be used to paint the
     *      background on each printed page.
     */
    public void setPageBackgroundColor(Color paint) {
        getPrimaryPrinter().setPageBackgroundColor(paint);
    }

    /**
     *  Sets the start new page height to be used for new pages.  This height
     *  is used for all components.
     *
     *  @param  startNewPageHeight  the start new page height to be used.
     */
    public void setStartNewPageHeight(int startNewPageHeight) {
        for (int i = 0; i < controlInfos.length; i++) {
            PrinterControlInfo.setStartNewPageHeight2(controlInfos[i], startNewPageHeight);
        }
    }

    /**
     *  Sets the start new page height to the specified height for the
     *  component associated with the specified index.
     *
     *  @param  ndx  the 0-based index of the start new page height to set.
     *  @param  startNewPageHeight  the start new page height for the
     *      associated <CODE>AbstractPrinter</CODE>.  All allowed values may be
     *      used: <CODE>START_NEW_PAGE</CODE>,
     *      <CODE>START_NEW_PAGE_IF_NOT_FIT</CODE>, or page height numeric
     *      floor.
     */
    public void setStartNewPageHeight(int ndx, int startNewPageHeight) {
        // The new page height must be one of the two special values, or a
        // numeric value of zero or greater.
        if (startNewPageHeight < 0
            && startNewPageHeight != START_NEW_PAGE
            && startNewPageHeight != START_NEW_PAGE_IF_NOT_FIT) {
            throw new IllegalArgumentException(
                "Invalid Start New Page Height: "
                    + startNewPageHeight
                    + ".  Must be zero or greater.");
        }
        PrinterControlInfo.setStartNewPageHeight2(controlInfos[ndx], startNewPageHeight);
    }

    /**
     *  Returns an array of the specified number of elements, with all
     *  elements set to the specified <CODE>PrintRequestAttributeSet</CODE>.
     *
     *  @param  attributeSet  the <CODE>PrintRequestAttributeSet</CODE> to use
     *      to populate the array.
     *  @param  numElements  the number of elements to return.
     *  @return an array of <CODE>PrintRequestAttributeSet</CODE>s with all
     *      elements set to <CODE>attributeSet</CODE>, and having the specified
     *      number of elements.
     */
    protected static PrintRequestAttributeSet[] buildAttributeSetArray(
        PrintRequestAttributeSet attributeSet,
        int numElements) {
        PrintRequestAttributeSet[] attributeSets = new PrintRequestAttributeSet[numElements];
        for (int i = 0; i < numElements; i++) {
            attributeSets[i] = attributeSet;
        }
        return attributeSets;
    }

    /**
     *  Returns an array of gap heights, one for each of the specified
     *  <CODE>JComponent</CODE>s.  Components implementing
     *  <CODE>PrintGapGettable</CODE> supply their own gap; all others get the
     *  specified default gap.
     *
     *  @param  components  the array of <CODE>JComponent</CODE>s from which to
     *      obtain spacing information.
     *  @param  defaultGap  the gap height to use for components that do not
     *      supply their own gap.
     *  @return  a 1-dimensional array of gap heights.
     */
    protected static int[] buildGapArray(JComponent[] components, int defaultGap) {
        int[] tints = new int[components.length];
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof PrintGapGettable) {
                tints[i] = ((PrintGapGettable) components[i]).getPrintGapBelow();
            } else {
                tints[i] = defaultGap;
            }
        }
        return tints;
    }

    /**
     *  Returns a 1-dimensional array of gap heights.
     *
     *  @param  height  the height of the gaps.
     *  @param  numElements  the number of elements to return.
     *  @return  a 1-dimensional array of gap heights.
     */
    protected static int[] buildGapArray(int height, int numElements) {
        int[] tints = new int[numElements];
        for (int i = 0; i < numElements; i++) {
            tints[i] = height;
        }
        return tints;
    }

    protected static AbstractComponentPrinter buildNoCloneComponentPrinter(
        JComponent component,
        String title,
        int gap) {
        return DefaultComponentPrinterBuilder.buildNoCloneComponentPrinter(component, title, gap);
    }

    /**
     *  A convenience method for accessing the appropriate printer for the
     *  specified page.
     *
     *  @param  pageIndex  the 0-based index of the page for which to retrieve
     *      the printer.
     *  @return  the printer corresponding to the specified page index.
     */
    protected AbstractComponentPrinter getPrinterForPage(int pageIndex) {
        return componentPrinters[getPrinterIndexForPage(pageIndex)];
    }

    /**
     *  Gets the index of the <CODE>AbstractPrinter</CODE> that prints the
     *  specified page.
     *
     *  @param  pageIndex  the 0-based index of the page for which to find the
     *      corresponding <CODE>AbstractPrinter</CODE> instance.
     *  @return  the index of the <CODE>AbstractPrinter</CODE> that prints the
     *      specified page.
     */
    protected int getPrinterIndexForPage(int pageIndex) {
        // If no printer's range contains the index, the last printer is returned.
        int printerNdx = componentPrinters.length - 1;
        AbstractComponentPrinter printer = null;
        if (getPageCount() == -1) {
            throw new IllegalStateException(
                "The Page Count must be computed "
                    + "before this method can be invoked.");
        }
        for (int i = 0; i < controlInfos.length; i++) {
            printer = componentPrinters[i];
            // Page ranges overlap where components share a page; the first printer whose range
            // covers the index wins, so a shared page maps to the earlier component.
            if ((PrinterControlInfo.getPageOffset(controlInfos[i]) + printer.getPageCount()) > pageIndex) {
                printerNdx = i;
                break;
            }
        }
        return printerNdx;
    }

    /**
     *  Indicates if a new page is to be started before the component that
     *  follows the specified <CODE>AbstractComponentPrinter</CODE>.
     *
     *  @param  ndx  the 0-based index of the preceding component printer.
     *  @return <CODE>true</CODE> if the next component is to start on a new
     *      page.
     */
    protected boolean isToStartNewPage(int ndx) {
        // The gap after the component at ndx is subtracted from its remaining bottom space before
        // any fit test.
        int nextHeight = PrinterControlInfo.getGapHeight2(controlInfos[ndx]);
        int startNewPageHeight = getStartNewPageHeight(ndx + 1);
        // A forced break ignores space left on the page.
        if (startNewPageHeight == START_NEW_PAGE) {
            return true;
        }
        int currentSpaceRemaining = componentPrinters[ndx].getEmptySpaceAtLastPageBottom() - nextHeight;
        // With the fit-only rule, the next component starts a new page only if its whole print
        // size exceeds the space left after the gap.
        if (startNewPageHeight == START_NEW_PAGE_IF_NOT_FIT) {
            return componentPrinters[ndx + 1].getTargetComponentPrintSize().height
                > currentSpaceRemaining;
        }
        // Otherwise the value is a floor in points: if the space left is at or below it, a new
        // page is started, so a floor of 72 with 72 points left still breaks.
        return currentSpaceRemaining <= startNewPageHeight;
    }

    /**
     *  Prints the page decorations of the specified page.  The page
     *  background is filled first, if required.
     *
     *  @param  g2d  a <CODE>Graphics2D</CODE> object on which to print the
     *      page decorations.
     *  @param  format  the page format used for printing the specified content
     *      page.
     *  @param  pageIndex  the 0-based index of the page to print.
     *  @param  totalPageCount  the total page count to use as the model for
     *      "x of y" style page numbers.
     */
    protected void printPageDecorations(Graphics2D g2d, PageFormat format, int pageIndex, int totalPageCount) {
        AbstractComponentPrinter primaryPrinter = getPrimaryPrinter();
        PrintRequestAttributeSet attributeSet = primaryPrinter.getAttributeSet();
        JComponent c = getPrimaryComponent();
        Color paint = primaryPrinter.getPageBackgroundColor();
        boolean toPrint = isToPrintPageDecorations();
        // Captured before printing so the footer shows the scale used for this page.
        float scaleFactor = primaryPrinter.SCALE_FACTOR_INFO_HOLDER.scaleFactor;
        if (toPrint
            && primaryPrinter.isBackgroundColorSupported()
            && !paint.equals(Color.WHITE)
            && BackgroundColorOnPage.isBackgroundColorOnPage(attributeSet)) {
            // The background is filled before anything else is printed.
            PageDecorationUtility.fillBackground(g2d, format, paint);
        }
        DECORATION_OPTIONS.pageSubheaderPainter = getPageSubheaderPainter();
        // When decorations are suppressed, the drawing calls still run against a wrapper that
        // draws nothing.
        if (!toPrint) {
            // Page Decoration printing is to be suppressed.
            g2d = new NoDrawGraphics2DWrapper(g2d);
        }
        if (attributeSet == null) {
            PageDecorationUtility.printStandardPageDecorations(
                g2d,
                format,
                DECORATION_OPTIONS,
                new String[] {
                    c.getClass().getName(),
                    PRINT_PARAM_HOLDER.title,
                    PRINT_PARAM_HOLDER.date.toString()},
                null);
            return;
        }
        // Page numbers are 1-based and shifted by the display offset.
        PRINT_PARAM_HOLDER.pageNo = pageIndex + 1 + getDisplayPageNumberOffset();
        PRINT_PARAM_HOLDER.pageCount = totalPageCount;
        PRINT_PARAM_HOLDER.scaleFactor = scaleFactor;
        PRINT_PARAM_HOLDER.pageGridWidth = 1;
        PageDecorationUtility.printStandardPageDecorations(
            g2d,
            attributeSet,
            format,
            DECORATION_OPTIONS,
            PRINT_PARAM_HOLDER);
    }

    /**
     *  Set the object that paints the page subheaders, for this Printer and
     *  all contained printers.
     *
     *  @param  subheaderPainter  an object that paints page subheaders.
     */
    protected void setPageSubheaderPainter(PageDecorationPainter subheaderPainter) {
        this.pageSubheaderPainter = subheaderPainter;
        this.DECORATION_OPTIONS.pageSubheaderPainter = subheaderPainter;
        for (int i = 0; i < componentPrinters.length; i++) {
            componentPrinters[i].DECORATION_OPTIONS.pageSubheaderPainter = subheaderPainter;
        }
    }

    /**
     * A printer is flagged when a gap height next to it is zero or more; the first and last have
     * only one neighbour.
     */
    private boolean[] buildGapFlags(int[] gapHeights) {
        boolean[] flags = new boolean[componentPrinters.length];
        int lastNdx = componentPrinters.length - 1;
        // A gap array of length 1 leaves every flag false.
        if (gapHeights.length == 1) {
            flags[0] = false;
        } else {
            flags[0] = gapHeights[0] >= 0;
            flags[lastNdx] = gapHeights[lastNdx - 1] >= 0;
            for (int ndx = 1; ndx < lastNdx; ndx++) {
                flags[ndx] = gapHeights[ndx] >= 0 || gapHeights[ndx - 1] >= 0;
            }
        }
        return flags;
    }

    private PageDecorationPainter getPageSubheaderPainter() {
        return pageSubheaderPainter;
    }

    private int findComponentIndexAtY(int pageIndex, int targetY, int componentY) {
        int componentIndex = componentPrinters.length - 1;
        AbstractComponentPrinter printer = null;
        int componentHeight = 0;
        for (int i = 0; i < controlInfos.length; i++) {
            printer = componentPrinters[i];
            // Printers whose pages all end before this page are skipped.
            if ((PrinterControlInfo.getPageOffset(controlInfos[i]) + printer.getPageCount()) <= pageIndex) {
                continue;
            }
            // From the first printer on this page, component heights and gaps are summed down the
            // page until they reach the target y.
            for (int j = i; j < controlInfos.length; j++) {
                componentHeight = componentY + componentPrinters[j].getComponentHeightOnPage(pageIndex);
                if (componentHeight >= targetY) {
                    return j;
                }
                componentY = componentHeight + getGapHeight(j);
            }
            // Not expected to be reached.
            String message = "Should not ever get to this code.";
            PrintManager.handleException(new Exception(message), false, false);
            assert false : message;
            break;
        }
        return componentIndex;
    }

    private void updateAttributeSetObservers(AttributeSet attributeSet) {
        AttributeSetUpdateObserver updateObserver = null;
        for (int i = 0; i < componentPrinters.length; i++) {
            if (componentPrinters[i] instanceof AttributeSetUpdateObserver) {
                updateObserver = (AttributeSetUpdateObserver) componentPrinters[i];
                updateObserver.updatedAttributeSet(attributeSet, this);
            }
        }
    }

    private void initControlInfo(
        PrintRequestAttributeSet[] attributeSets,
        String title,
        int[] gap,
        boolean wrapToFitAndSplit) {
        // The flags decide per printer whether split columns are added and whether printing starts
        // at page index 1.
        boolean[] tints = buildGapFlags(gap);
        // With one shared set, attributes are applied once, since every printer shares the object.
        if (wrapToFitAndSplit) {
            // This corresponds to using a single or identical
            // PrintRequestAttributeSet.
            applyPrintAttributes(attributeSets[0], true);
        } else {
            for (int i = 0; i < attributeSets.length; i++) {
                applyPrintAttributes(attributeSets[i], tints[i]);
            }
        }
        for (int i = 0; i < componentPrinters.length; i++) {
            controlInfos[i] = new PrinterControlInfo();
            // Only this printer paints page decorations; contained printers would otherwise paint
            // them again on shared pages.
            componentPrinters[i].setToPrintPageDecorations(false);
            if (tints[i]) {
                componentPrinters[i].setStartPageIndex(1);
            }
        }
        // A shorter gap array fills only the leading entries; the rest keep a gap height of 0.
        int notPrinterArrayLen = componentPrinters.length;
        if (gap.length < componentPrinters.length) {
            notPrinterArrayLen = gap.length;
        }
        for (int i = 0; i < notPrinterArrayLen; i++) {
            PrinterControlInfo.setGapHeight2(controlInfos[i], gap[i]);
        }
    }

    /**
     * Identity comparison: true only when two or more printers hold this exact object.
     */
    private boolean isAttributeSetShared(AttributeSet attributeSet) {
        int setCount = 0;
        for (int i = 0; i < componentPrinters.length; i++) {
            if (attributeSet == componentPrinters[i].getAttributeSet()) {
                if (++setCount > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gap height at index i is the gap after component i, so a middle component checks the gaps on
     * both sides.
     */
    private boolean isGapAdjacent(int index) {
        int lastIndex = componentPrinters.length - 1;
        if (index == 0) {
            return getGapHeight(0) >= 0;
        }
        if (index == lastIndex) {
            return getGapHeight(lastIndex - 1) >= 0;
        }
        return getGapHeight(index) >= 0 || getGapHeight(index - 1) >= 0;
    }

    /**
     * Identity comparison against the first entry; equal but distinct sets count as different.
     */
    private static boolean haveSameAttributeSets(PrintRequestAttributeSet[] attributeSets) {
        for (int i = 1; i < attributeSets.length; i++) {
            if (attributeSets[i] != attributeSets[0]) {
                return false;
            }
        }
        return true;
    }

    private void applyPrintAttributes(
        AttributeSet attributeSet,
        boolean wrapToFitAndSplit) {
        attributeSet.remove(
            alignmentFactorVerticalClass != null ?
                alignmentFactorVerticalClass :
                (alignmentFactorVerticalClass =
                    loadClass("jpdf.attribute.AlignmentFactorVertical")));
        attributeSet.add(AbstractComponentListPrinter.defaultFitToPages);
        attributeSet.add(WrapToFitPage.TRUE);
        // Split columns are added when asked for, or when more than one contained printer already
        // uses this same set.
        if (wrapToFitAndSplit || isAttributeSetShared(attributeSet)) {
            attributeSet.add(SplitColumns.TRUE);
        }
    }

    private void paintGap(
        int prevPrinterIndex,
        Graphics2D g2d,
        PageFormat pageFormat,
        int topY,
        boolean lastPageFormedByPrinter,
        int printerPageNdx) {
        GapPainter gapper = PrinterControlInfo.getGapPainter(controlInfos[prevPrinterIndex]);
        int endY = 0;
        int minY = 0;
        if (gapper == null) {
            return;
        }
        // At a page bottom the gap is drawn below the component's content on that page, after its
        // top empty space.
        if (lastPageFormedByPrinter) {
            if (!gapper.isToPaintAtPageBottom()) {
                return;
            }
            int componentTopEmptySpace = componentPrinters[prevPrinterIndex].getEmptySpaceAtFirstPageTop();
            int componentHeight = componentPrinters[prevPrinterIndex].getComponentHeightOnPage(printerPageNdx);
            endY =
                (int) pageFormat.getImageableY()
                    + topY
                    + componentTopEmptySpace
                    + componentHeight;
        } else {
            // Between components the gap ends where the next component begins, so its top is that
            // position minus the gap height.
            int componentTopEmptySpace = componentPrinters[prevPrinterIndex + 1].getEmptySpaceAtFirstPageTop();
            minY = (int) pageFormat.getImageableY() + topY + componentTopEmptySpace;
            endY = minY - getGapHeight(prevPrinterIndex);
        }
        gapper.paintGapContents(this, prevPrinterIndex, g2d, pageFormat, endY);
    }

    private int printComponent(
        Graphics g,
        PageFormat pageFormat,
        int pageIndex,
        int componentNdx,
        String printingLabel) {
        AbstractComponentPrinter componentPrinter = null;
        boolean toStatus = isToDebugPrinting();
        int returnCode = 0;
        if (toStatus) {
            if (printingLabel == null) {
                printingLabel = "component";
            }
            updatePrintJobStatus(getClass().getName()
                + " printing "
                + printingLabel
                + " at index "
                + componentNdx);
        }
        componentPrinter = componentPrinters[componentNdx];
        returnCode = componentPrinter.print(g, pageFormat, pageIndex);
        if (toStatus) {
            if (printingLabel == null) {
                printingLabel = "component";
            }
            updatePrintJobStatus(
                "Return Code: "
                    + ((returnCode == Printable.NO_SUCH_PAGE) ? "NO_SUCH_PAGE" : "PAGE_EXISTS"));
        }
        return returnCode;
    }

    private void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    private void setPrintedPageIndex(int pageIndex) {
        this.printedPageIndex = pageIndex;
    }

    /**
     *  Copies the page decoration attributes, except the left and right
     *  offsets, from the <CODE>PrintRequestAttributeSet</CODE> of the primary
     *  printer to the attribute sets of all other printers that do not share
     *  it.
     */
    private void copyPageDecorationAttributes() {
        AttributeSet primaryAttributeSet = getPrimaryPrinter().getAttributeSet();
        AttributeSet pageDecorationSet = new HashAttributeSet();
        Class[] classes = null;
        Attribute attribute = null;
        AttributeSet attributeSet = null;
        classes = AttributeClassifier.getPageDecorationAttributeClasses();
        for (int i = 0; i < classes.length; i++) {
            // Left and right offsets are left per printer; all other decoration attributes follow
            // the primary printer.
            if (classes[i] != (offsetLeftClass != null ? offsetLeftClass : (offsetLeftClass = loadClass("jpdf.attribute.OffsetLeft"))) && classes[i] != (offsetRightClass != null ? offsetRightClass : (offsetRightClass = loadClass("jpdf.attribute.OffsetRight")))) {
                attribute = primaryAttributeSet.get(classes[i]);
                if (attribute != null) {
                    pageDecorationSet.add(attribute);
                }
            }
        }
        for (int i = 0; i < componentPrinters.length; i++) {
            if (i != primaryIndex) {
                attributeSet = componentPrinters[i].getAttributeSet();
                // Printers sharing the primary set need no copy, and adding to it would duplicate
                // work on the same object.
                if (attributeSet != primaryAttributeSet) {
                    attributeSet.addAll(pageDecorationSet);
                }
            }
        }
    }

    /**
     * Constructing the panel adds every target component, or a table's scroll pane, and validates
     * the tree so sizes exist before page counts are computed.
     */
    private static class ComponentListHostPanel extends JPanel {
        public ComponentListHostPanel(AbstractComponentPrinter[] componentPrinters) {
            super(new ColLayout(1, 2, 0, false));
            addPrinterComponents(componentPrinters);
        }

        private void addComponentToPanel(JComponent component) {
            // This panel is used as a "dummy jpanel" to add all of our
            // printed components to for the purpose of ensuring all the
            // components are properly "validated".  Tables are added with
            // their enclosing scroll pane, if any.
            JScrollPane scrollPane = null;
            if (component instanceof JTable) {
                if ((scrollPane = UIUtility.getParentScrollPane(component)) != null) {
                    this.add(scrollPane);
                    scrollPane.invalidate();
                } else {
                    this.add(component);
                }
            } else {
                this.add(component);
            }
            component.invalidate();
        }

        private void addPrinterComponents(AbstractComponentPrinter[] componentPrinters) {
            for (int i = 0; i < componentPrinters.length; i++) {
                addComponentToPanel(
                    (JComponent) componentPrinters[i].getTargetComponent());
            }
            setDoubleBuffered(false);
            // addNotify gives the panel a peer so validateTree lays out components that are not
            // shown on screen.
            addNotify();
            validate();
        }
    }

    static class PrinterControlInfo {
        private GapPainter gapPainter = null;
        private int gapHeight = 0;
        private int pageOffset = 0;
        // 72 points, one inch.
        private int startNewPageHeight = 72;

        static int setPageOffset(PrinterControlInfo info, int pageOffset2) {
            info.pageOffset = pageOffset2;
            return pageOffset2;
        }

        static int getPageOffset(PrinterControlInfo info) {
            return info.pageOffset;
        }

        static int decrementPageOffset(PrinterControlInfo info) {
            return info.pageOffset--;
        }

        static int getGapHeight2(PrinterControlInfo info) {
            return info.gapHeight;
        }

        static int getStartNewPageHeight2(PrinterControlInfo info) {
            return info.startNewPageHeight;
        }

        static int setGapHeight2(PrinterControlInfo info, int gapHeight2) {
            info.gapHeight = gapHeight2;
            return gapHeight2;
        }

        static GapPainter setGapPainter2(PrinterControlInfo info, GapPainter gapPainter2) {
            info.gapPainter = gapPainter2;
            return gapPainter2;
        }

        static int setStartNewPageHeight2(PrinterControlInfo info, int startNewPageHeight2) {
            info.startNewPageHeight = startNewPageHeight2;
            return startNewPageHeight2;
        }

        static GapPainter getGapPainter(PrinterControlInfo info) {
            return info.gapPainter;
        }
    }

    public static class StringGapPainter implements GapPainter {
        private final String s;
        private final Color color;
        private final Font font;
        private final int yOffset;
        private final int xOffset;
        private final int alignment;
        private boolean paintAtPageBottom = false;

        public StringGapPainter(String s) {
            this(s, Color.BLACK, FontConstant.BIG_BOLD_FONT, 0, 0, SwingConstants.LEFT);
        }

        public StringGapPainter(String s, int xOffset) {
            this(s, Color.BLACK, FontConstant.BIG_BOLD_FONT, xOffset, 0, SwingConstants.LEFT);
        }

        public StringGapPainter(String s, int xOffset, int alignment) {
            this(s, Color.BLACK, FontConstant.BIG_BOLD_FONT, xOffset, 0, alignment);
        }

        public StringGapPainter(String s, int xOffset, int yOffset, int alignment) {
            this(s, Color.BLACK, FontConstant.BIG_BOLD_FONT, xOffset, yOffset, alignment);
        }

        public StringGapPainter(
            String s,
            Color color,
            Font font,
            int xOffset,
            int yOffset,
            int alignment) {
            if (!(alignment == SwingConstants.LEFT
                || alignment == SwingConstants.CENTER
                || alignment == SwingConstants.RIGHT)) {
                throw new IllegalArgumentException(
                    "Invalid Horizontal Alignment.  Must be " +
                    "SwingConstants.LEFT, SwingConstants.CENTER, or " +
                    "SwingConstants.RIGHT.");
            }
            this.s = s;
            this.color = color;
            this.font = font;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            this.alignment = alignment;
        }

        /**
         *  Indicates if the gap contents are also to be painted below the
         *  last component printed on a page.
         *
         *  @return <CODE>true</CODE> if the gap contents are also to be
         *      painted below the last component printed on a page.
         */
        public boolean isToPaintAtPageBottom() {
            return paintAtPageBottom;
        }

        public void paintGapContents(
            AbstractComponentListPrinter componentListPrinter,
            int componentNdx,
            Graphics2D g2d,
            PageFormat pageFormat,
            int gapY) {
            // A 2-point margin keeps the text off the imageable edge; right alignment uses twice
            // that.
            final int HORIZONTAL_GUTTER = 2;
            FontMetrics fontMetrics = g2d.getFontMetrics(font);
            int leftX = 0;
            // The y value is a baseline, so the ascent is added to put the text's top at the gap
            // top.
            int y = gapY + fontMetrics.getAscent() + yOffset;
            if (alignment == SwingConstants.LEFT) {
                leftX = (int) pageFormat.getImageableX() + HORIZONTAL_GUTTER;
            } else {
                int width = (int) pageFormat.getImageableWidth();
                int stringWidth = fontMetrics.stringWidth(s);
                if (alignment == SwingConstants.CENTER) {
                    // Centered text starts at half the leftover width, e.g. width 500 and text 100
                    // give 200.
                    leftX = (int) pageFormat.getImageableX() + ((width - stringWidth) / 2);
                } else
                // Here, alignment = RIGHT.
                {
                    leftX =
                        (int) pageFormat.getImageableX()
                            + width
                            - stringWidth
                            - (2 * HORIZONTAL_GUTTER);
                }
            }
            leftX += xOffset;
            g2d.setColor(color);
            g2d.setFont(font);
            g2d.drawString(s, leftX, y);
        }

        /**
         *  Sets whether the gap contents are also to be painted below the
         *  last component printed on a page.
         *
         *  @param  paintAtPageBottom  <CODE>true</CODE> if the gap contents
         *      are also to be painted below the last component printed on a
         *      page.
         */
        public void setToPaintAtPageBottom(boolean paintAtPageBottom) {
            this.paintAtPageBottom = paintAtPageBottom;
        }
    }

    public static class LineGapPainter implements GapPainter {
        private final Color lineColor;
        private final BasicStroke lineStroke;
        private final int lineLength;
        private final int yOffset;
        private boolean paintAtPageBottom = false;

        public LineGapPainter() {
            this(
                PageDecorationUtility.getFooterLineColor(),
                PageDecorationUtility.getFooterLineStroke(),
                10,
                -1);
        }

        public LineGapPainter(int yOffset) {
            this(
                PageDecorationUtility.getFooterLineColor(),
                PageDecorationUtility.getFooterLineStroke(),
                10,
                yOffset);
        }

        public LineGapPainter(Color lineColor, int yOffset) {
            this(lineColor, PageDecorationUtility.getFooterLineStroke(), 10, yOffset);
        }

        public LineGapPainter(Color lineColor, float width, int lineLength, int yOffset) {
            this(lineColor, new BasicStroke(width), lineLength, yOffset);
        }

        public LineGapPainter(Color lineColor, BasicStroke lineStroke, int lineLength, int yOffset) {
            this.lineColor = lineColor;
            this.lineStroke = lineStroke;
            this.lineLength = lineLength;
            this.yOffset = yOffset;
        }

        /**
         *  Indicates if the gap contents are also to be painted below the
         *  last component printed on a page.
         *
         *  @return <CODE>true</CODE> if the gap contents are also to be
         *      painted below the last component printed on a page.
         */
        public boolean isToPaintAtPageBottom() {
            return paintAtPageBottom;
        }

        public void paintGapContents(
            AbstractComponentListPrinter componentListPrinter,
            int componentNdx,
            Graphics2D g2d,
            PageFormat pageFormat,
            int gapY) {
            int lineY = gapY;
            // A zero or positive offset is measured from the gap top.
            if (yOffset >= 0) {
                lineY += yOffset;
            } else {
                // A negative offset places the line in the middle of the gap.
                lineY += (componentListPrinter.getGapHeight(componentNdx) / 2 - 1);
            }
            PageDecorationUtility.printHorizontalLineAt(
                g2d,
                pageFormat,
                lineColor,
                lineStroke,
                lineY,
                lineLength);
        }

        /**
         *  Sets whether the gap contents are also to be painted below the
         *  last component printed on a page.
         *
         *  @param  paintAtPageBottom  <CODE>true</CODE> if the gap contents
         *      are also to be painted below the last component printed on a
         *      page.
         */
        public void setToPaintAtPageBottom(boolean paintAtPageBottom) {
            this.paintAtPageBottom = paintAtPageBottom;
        }
    }

    /**
     * A missing class is thrown as NoClassDefFoundError, and rethrow passes any throwable on
     * unchecked.
     */
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            }
            catch (ClassNotFoundException e) {
                throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
            }
        }
        catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * These are loaded on first use and then cached.
     */
    static Class wrapToFitPagePanelClass;

    static Class splitColumnsPanelClass;

    static Class alignmentFactorVerticalClass;

    static Class offsetLeftClass;

    static Class offsetRightClass;

    /**
     * The unchecked cast lets a checked throwable leave without a throws clause; the return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
