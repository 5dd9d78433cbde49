package jpdf.printer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JTextArea;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

import jpdf.ability.Unscalable;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.HighlightSelections;
import jpdf.attribute.WrapToFitPage;
import jpdf.manage.PrintManager;
import jpdf.printer.text.ViewUtility;
import jpdf.utility.PageDecorationUtility;

/**
 * Base printer for text components which paginates the text at line boundaries.
 */
public abstract class AbstractTextComponentPrinter extends AbstractComponentPrinter {

  /**
   * Auxiliary class for holding state needed to compute the optimal page break y offset, and the last character
   * chosen for the end of the page (compute page break).
   */
  private static class PageBreakInfoHolder {
    private PageBreakInfoHolder() {
      super();
    }

    /**
     * The last characters rectangle.
     */
    Rectangle rectangle = null;
    /**
     * The end of page (break) character offset.
     */
    int charOffset = 0;

    /**
     * The preferred y offset page break location: just before the indicated character (compute page break).
     */
    int yOffset = 0;

    /**
     * For debug.
     */
    public String toString() {
      return new StringBuffer()
          .append(rectangle)
          .append(", CharOffset=").append(charOffset)
          .append(", YOffset=").append(yOffset)
          .toString();
    }
  }

  private static boolean useSwingRenderingForJ4Unscalables = false;
  private static boolean forceShapesForGlyphPrinting = false;
  private static boolean useGlyphDrawing = true;

  private Dimension pageSize = null;

  /**
   * The array of text end y offsets where the end of the text for the respective row on the text must be situated
   * (compute page break).
   */
  private int[] textEndYOffsets = new int[10];
  /**
   * The max allowed printer y unit width empty region at the bottom of the page.
   */
  private int maxEmptySpaceAtPageBottom = 2 * 72;
  /**
   * The height of the empty space at the last pages bottom.
   */
  private int emptySpaceAtLastPageBottom = 0;

  private AbstractComponentPrinter.ContinuationStringPainter continuationPainter = null;


  /**
   * @param targetComponent the text component to print
   * @param title the title of the print job
   */
  public AbstractTextComponentPrinter(JTextComponent targetComponent, String title) {
    super(targetComponent, title, true);
    final Dimension size = targetComponent.getSize();
    setPageSize(size);
  }


  /**
   * Generic text component factory.
   *
   * @param aTextComponent javax.swing.text.JTextComponent the text component to print
   * @param title java.lang.String the title of the print job
   * @param printAttributes javax.print.attribute.PrintRequestAttributeSet specifying print attributes or null
   */
  public static AbstractTextComponentPrinter buildTextComponentPrinter(JTextComponent aTextComponent, String title, PrintRequestAttributeSet printAttributes) {
    return PrinterFactory.buildTextComponentPrinter(aTextComponent, title, printAttributes);
  }


  /**
   * Generic text component factory with an optional separate clone component used for printing.
   *
   * @param aTextComponent javax.swing.text.JTextComponent the text component to print
   * @param cloneComponent the optional text component to use for printing
   * @param title java.lang.String the title of the print job
   * @param printAttributes javax.print.attribute.PrintRequestAttributeSet specifying print attributes or null
   */
  public static AbstractTextComponentPrinter buildTextComponentPrinter(JTextComponent aTextComponent, JTextComponent cloneComponent, String title, PrintRequestAttributeSet printAttributes) {
    return PrinterFactory.buildTextComponentPrinter(aTextComponent, cloneComponent, title, printAttributes);
  }


  /**
   * Utility method for determining the preferred y offset page break coordinate for the provided component offset.
   * Valid only after a component has been sized, packed, validated and/or rendered.
   *
   * @param textComponent The text component to analyze.
   * @param maxUnusedPageHeight The maximum unused page height at the page bottom.
   * @param prescaledPageHeight The page height in scaled units.
   * @param softwareScaleFactor The scale factor.
   * @param textComponentYOffset The starting y offset within the text component in scaled units.
   */
  public static int computePageBreakOffset(JTextComponent textComponent, int maxUnusedPageHeight, int prescaledPageHeight, float softwareScaleFactor, int textComponentYOffset) {
    // For layout/render methods
    final AbstractTextComponentPrinter.PageBreakInfoHolder breakRec = new AbstractTextComponentPrinter.PageBreakInfoHolder();
    Document doc = textComponent.getDocument();
    final Dimension size = textComponent.getSize();
    final Point point = new Point();
    // Convert into unscaled unit for normal layout/render methods
    final int pageHeight = (int) (prescaledPageHeight / softwareScaleFactor + .5f);
    int componentYOffset;
    int maxOffset;
    // An empty document has no character rectangles to inspect, so the starting offset is returned
    // unchanged.
    if (doc.getLength() == 0) {
      return textComponentYOffset;
    } else {
      // Scaled component height is rounded up almost fully (+.9), so a start offset at the scaled
      // bottom is never treated as past the end.
      maxOffset = (int) (size.height * softwareScaleFactor + .9f);
      // Offsets beyond the text clamp to its scaled bottom instead of probing positions with no
      // text.
      if (textComponentYOffset > maxOffset) {
        return maxOffset;
      }
    }
    componentYOffset = (int) (textComponentYOffset / softwareScaleFactor + .5f);
    point.y = componentYOffset + pageHeight;
    computeBreakYOffset(textComponent, maxUnusedPageHeight, pageHeight, softwareScaleFactor, point, breakRec);
    // The break is computed in component units and scaled back to the caller's units with
    // rounding.
    return (int) (breakRec.yOffset * softwareScaleFactor + .5d);
  }


  public int getEmptySpaceAtLastPageBottom() {
    return emptySpaceAtLastPageBottom;
  }


  public static boolean isToForceShapesForGlyphPrinting() {
    return forceShapesForGlyphPrinting;
  }


  public static boolean isToUseGlyphDrawing() {
    return useGlyphDrawing;
  }


  public static boolean isToUseSwingRenderingForJ4Unscalables() {
    return useSwingRenderingForJ4Unscalables;
  }


  public void setContinuationText(String text, Color continuationColor) {
    final Font font = getTargetComponent().getFont();
    // Continuation text is drawn one point larger than the component font and in italic.
    Font newFont = font.deriveFont(Font.ITALIC, font.getSize() + 1);
    continuationPainter = new AbstractComponentPrinter.ContinuationStringPainter(text,
        newFont,
        continuationColor);
  }


  /**
   * Set the margin between the border and the component's text.
   */
  public void setMargin(Insets newMargin) {
    ((JTextComponent) TARGET_COMPONENT).setMargin(newMargin);
  }


  public int getMaxEmptySpaceAtPageBottom() {
    return maxEmptySpaceAtPageBottom;
  }


  public void setMaxEmptySpaceAtPageBottom(int value) {
    maxEmptySpaceAtPageBottom = value;
  }


  /**
   * Sets properties for the given clone text component which makes it appear similar to the given component.
   *
   * @param originalComponent javax.swing.text.JTextComponent the original component
   * @param cloneComponent javax.swing.text.JTextComponent the clone component
   */
  public static void setTextComponentCloneProperties(JTextComponent originalComponent, JTextComponent cloneComponent) {
    cloneComponent.setMargin(originalComponent.getMargin());
    cloneComponent.setEditable(originalComponent.isEditable());
    cloneComponent.setSelectedTextColor(originalComponent.getSelectedTextColor());
    cloneComponent.setSelectionColor(originalComponent.getSelectionColor());
    cloneComponent.setDisabledTextColor(originalComponent.getDisabledTextColor());
    setComponentCloneProperties(originalComponent, cloneComponent, false);
  }

  public static void setToForceShapesForGlyphPrinting(boolean doForce) {
    // On a 1.4 VM the flag keeps its current value; the request is ignored.
    if (!RUNNING_VM_1_4) {
      forceShapesForGlyphPrinting = doForce;
    }
  }

  public static void setToUseGlyphDrawing(boolean flag) {
    useGlyphDrawing = flag;
  }


  public static void setToUseSwingRenderingForJ4Unscalables(boolean useSwingRendering) {
    AbstractTextComponentPrinter.useSwingRenderingForJ4Unscalables = useSwingRendering;
  }


  /**
   * Compute required height for component at width
   *
   * @param jTextComponent the text component
   * @param theInsets the text component insets
   * @param unscaledComponentWidth the unscaled component width
   * @return the required vertical height of the jTextComponent
   */
  public static int sizeComponentToWidth(JTextComponent jTextComponent, Insets theInsets, int unscaledComponentWidth, float softwareScaleFactor) {
    final Document doc = jTextComponent.getDocument();
    final int endOffset = doc.getLength();
    Rectangle lastCharacterRect = null;
    // The width passed in is in scaled units; dividing converts it to component units before
    // sizing.
    final int unscaledComponentWidth2 = (int) (unscaledComponentWidth / softwareScaleFactor);
    int minHeight;
    int requiredHeight = 0;        // the height of the view, used to set the preferred and actual size
    int tempHeight = 0;
    // An empty document gets a zero height so no modelToView call is made on offset -1.
    if (endOffset == 0) {
      requiredHeight = 0;
      jTextComponent.setSize(unscaledComponentWidth2, requiredHeight);
      return requiredHeight;
    }
    // A temporary height so that the view can be laid out at the requested width.
    tempHeight = 22;
    // A small temporary height lets the view lay out lines at the requested width before the real
    // height is known.
    jTextComponent.setSize(unscaledComponentWidth2, tempHeight);
    try {
      // Only the last character's rectangle is needed; it is the fallback if the view hierarchy
      // gives no bottom.
      lastCharacterRect = jTextComponent.modelToView(endOffset - 1);
    }
    catch (Throwable aThrowable) {
      PrintManager.handleException(aThrowable);
    }

    minHeight = getLastViewBottom(jTextComponent);
    // Fall back on supposed last character's rect's bottom.
    if (minHeight <= 0) {
      minHeight = lastCharacterRect.y + lastCharacterRect.height;
    }
    // The view bottom excludes the insets, so both are added to get the full component height.
    requiredHeight = minHeight + theInsets.bottom + theInsets.top;
    jTextComponent.setSize(unscaledComponentWidth2, requiredHeight);

    return requiredHeight;
  }


  /**
   * Hook for subclasses to move a page break; by default the computed break is kept.
   */
  protected int adjustCandidatePageBreak(JTextComponent textComponent, int pageIndex, int charOffset, int startOffsetOnPage, int candidateYOffset, int currentYOffset) {
    return candidateYOffset;
  }


  /**
   * Compute number of pages and desired page format.
   *
   * @param pageFormat PageFormat the page format
   * @param printAttributes AttributeSet the print attributes
   * @param pageGridSize Dimension contains columns and rows filled out upon return
   */
  protected void computePageGridSize(PageFormat pageFormat, AttributeSet printAttributes, Dimension pageGridSize) {
    final AbstractComponentPrinter.ContinuationStringPainter continuationPainter = getContinuationPainter();
    // For layout/render methods
    final AbstractTextComponentPrinter.PageBreakInfoHolder breakRec = new AbstractTextComponentPrinter.PageBreakInfoHolder();
    final JTextComponent textComponent = (JTextComponent) TARGET_COMPONENT;
    final Insets insets = textComponent.getInsets();
    Document doc = textComponent.getDocument();
    Point point = new Point();
    boolean doVerticalOnly = WrapToFitPage.isToWrap(printAttributes);
    float softwareScaleFactor;
    final int maxEmptySpaceAtPageBottom = getMaxEmptySpaceAtPageBottom();
    int startOffsetOnPage = 0;        // inclusive offset
    int candidateBreakOffset;
    int breakOffset;
    int unscaledPageWidth;
    int pageIndex = -1;
    int columnsOnPage = 1;
    // Dynamic scaling is only tried when fit-to-pages is selected and the fit scaling support code
    // is 2.
    final boolean potentiallyAdjustScalingDynamically = FitToPagesSelected.isFitSelected(printAttributes) && (getFitScalingSupportCode() == 2);
    Dimension originalComponentSize = getPageSize();
    if (potentiallyAdjustScalingDynamically) {
      textComponent.setSize(originalComponentSize);
      textComponent.setPreferredSize(originalComponentSize);
    }
    softwareScaleFactor = computeScaleFactor(pageFormat, printAttributes, SCALE_FACTOR_INFO_HOLDER);
    if (doc.getLength() == 0) {
      // Cheat and print one blank page.
      pageGridSize.width = 1;
      pageGridSize.height = 1;
      TARGET_COMPONENT.setSize(0, 0);
      return;
    } else {
      unscaledPageWidth = PageDecorationUtility.computeAvailablePageWidth(pageFormat, printAttributes, DECORATION_OPTIONS, 0);
      // A start page index of 1 forces wrap-only pagination.
      if (getStartPageIndex() == 1) {
        doVerticalOnly = true;
      }
      // A component which has not been sized yet can only be wrapped.
      if (!doVerticalOnly && ((originalComponentSize.width == 0) || (originalComponentSize.height == 0))) {
        doVerticalOnly = true;
      }
      if (!potentiallyAdjustScalingDynamically) {
        if (doVerticalOnly) {
          sizeComponentToWidth(textComponent, insets, unscaledPageWidth, softwareScaleFactor);
        } else {
          // Without wrapping, the component keeps its original width, so it is sized unscaled at
          // that width.
          sizeComponentToWidth(textComponent, insets, originalComponentSize.width, 1.0f);
        }
        // To calculate scaling, the preferred size must be set.
        originalComponentSize = textComponent.getSize();
        textComponent.setPreferredSize(originalComponentSize);
      }
      if (textComponent.getBorder() instanceof UIResource) {
        // With a look-and-feel border, the bottom inset is removed so the last page break does not
        // count border space as text.
        originalComponentSize = new Dimension(originalComponentSize.width, originalComponentSize.height - (int) (insets.bottom / softwareScaleFactor));
      }
    }
    // Finally do pagination
    PRINT_PARAM_HOLDER.scaleFactor = softwareScaleFactor;
    PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();
    // Each pass either places a break and continues, or finds the rest fits and ends the loop;
    // every page gets one entry in textEndYOffsets.
    do {
      // Build pages until exhausted.
      pageIndex++;
      PRINT_PARAM_HOLDER.pageNo++;
      int availablePrinterHeight = PageDecorationUtility.computeAvailablePageHeight(pageFormat, printAttributes, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
      if (pageIndex == 0) {
        // The first page loses the reserved top space; later pages lose the continuation line's
        // height instead.
        availablePrinterHeight -= getEmptySpaceAtFirstPageTop();
      } else if (continuationPainter != null) {
        availablePrinterHeight -= continuationPainter.computeLineHeight(softwareScaleFactor);
      }

      final int scaledPageHeight = (int) (availablePrinterHeight / softwareScaleFactor + .5f);
      // If the remaining text does not fit on this page, a break must be located inside the page
      // window.
      if (point.y + scaledPageHeight < originalComponentSize.height) {
        // point.y becomes the page bottom in component units; the break search looks for a line
        // boundary near it.
        point.y += scaledPageHeight;
        computeBreakYOffset(textComponent, maxEmptySpaceAtPageBottom, scaledPageHeight, softwareScaleFactor, point, breakRec);
        breakOffset = breakRec.yOffset;
        if (pageIndex > 0) {
          // A page starts one unit after the previous page's text end.
          startOffsetOnPage = textEndYOffsets[pageIndex - 1] + 1;
        }
        candidateBreakOffset = adjustCandidatePageBreak(textComponent, pageIndex, breakRec.charOffset, startOffsetOnPage, breakOffset, point.y);
        // The offset array grows as needed; adjustOffsetArray receives the full height and current
        // break to size it.
        if (pageIndex >= textEndYOffsets.length) {
          textEndYOffsets = adjustOffsetArray(textEndYOffsets, originalComponentSize.height, candidateBreakOffset);
        }
        textEndYOffsets[pageIndex] = candidateBreakOffset;
        // The next page begins measuring from the accepted break, not from the raw page bottom.
        point.y = textEndYOffsets[pageIndex];
      } else {
        // The last page: the rest of the text fits.
        if (pageIndex >= textEndYOffsets.length) {
          textEndYOffsets = expandOffsetArray(textEndYOffsets, 1);
        }
        // The last page ends at the component's full height.
        textEndYOffsets[pageIndex] = originalComponentSize.height;
        int pageHeightUsed = textEndYOffsets[pageIndex];
        if (pageIndex > 0) {
          pageHeightUsed -= textEndYOffsets[pageIndex - 1];
        }
        // Stored as scaled
        final int unusedPageHeight = availablePrinterHeight - (int) (pageHeightUsed * softwareScaleFactor + .5f);
        setEmptySpaceAtLastPageBottom(unusedPageHeight);
        if (!doVerticalOnly) {
          final int unscaledColumnWidth = (int) (unscaledPageWidth / softwareScaleFactor);
          if (originalComponentSize.width > unscaledColumnWidth) {
            // Formula for determining # columns required.
            columnsOnPage = (int) ((float) originalComponentSize.width / unscaledColumnWidth + 0.999f);
          }
        }
        pageGridSize.width = columnsOnPage;
        // Rows equal the page count, since pageIndex is zero based.
        pageGridSize.height = pageIndex + 1;
        break;
      } // fi no more pages breaks required.
    } while (true);
  }


  protected int getComponentHeightOnPage(int pageIndex) {
    // Out-of-range page indexes report zero height.
    if ((pageIndex < 0) || (pageIndex >= PAGE_GRID_SIZE.height)) {
      return 0;
    }
    int rowHeight;
    if (pageIndex == 0) {
      // Pretend a comparison to 0
      rowHeight = textEndYOffsets[0];
    } else {
      rowHeight = textEndYOffsets[pageIndex] - textEndYOffsets[pageIndex - 1];
    }
    // Row heights are stored in component units and returned scaled to printer units.
    return (int) (rowHeight * SCALE_FACTOR_INFO_HOLDER.scaleFactor + .5f);
  }


  protected int getLastPageHeightUsed() {
    final AbstractComponentPrinter.ContinuationStringPainter continuationPainter = getContinuationPainter();
    final int lastPageIndex = PAGE_GRID_SIZE.height - 1;
    int lastPageHeightUsed = super.getLastPageHeightUsed();
    // Only multi-page output draws a continuation line on the last page, so its height counts as
    // used space.
    if (lastPageIndex > 0 && continuationPainter != null) {
      lastPageHeightUsed += continuationPainter.getLineHeight();
    }
    return lastPageHeightUsed;
  }


  protected int[] getTextEndYOffsetArray() {
    return textEndYOffsets;
  }


  protected void prepareForPrinting(PageFormat pageFormat, AttributeSet printAttributes) {
    final JTextComponent textComponent = (JTextComponent) TARGET_COMPONENT;
    final boolean doHighlight = HighlightSelections.isToHighlightSelections(printAttributes);
    // Selection visibility is applied after the superclass has prepared the component.
    super.prepareForPrinting(pageFormat, printAttributes);
    textComponent.getCaret().setSelectionVisible(doHighlight);
  }


  /**
   * Prints the part of the text component that belongs on the given page row and column.
   */
  protected void printTargetComponent(Graphics2D pageGraphics, int rowNum, int colNum, AttributeSet printAttributes, float softwareScaleFactor) {
    final AbstractComponentPrinter.ContinuationStringPainter continuationPainter = getContinuationPainter();
    final Rectangle theClipRect = DECORATION_OPTIONS.pageContentRectangle;
    final int[] textEndYOffsetArray = getTextEndYOffsetArray();
    // The clip may exceed the content area by at most 2 units to absorb rounding.
    final int maxHeight = theClipRect.height + 2;
    // Force on fractional metrics for unscalable printers on 1.4 when Swing rendering is used.
    if (RUNNING_VM_1_4 && this instanceof Unscalable && isToUseSwingRenderingForJ4Unscalables()) {
      pageGraphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }
    if (rowNum > 0) {
      if (continuationPainter != null) {
        continuationPainter.paint(this, pageGraphics, theClipRect);
        // Continuation text sits at the top of later pages, so the text is shifted down by its
        // line height.
        pageGraphics.translate(0, continuationPainter.computeLineHeight(softwareScaleFactor));
      }
    }
    // The row's clip height spans from the unit after the previous break through this row's break;
    // the first row gets one extra unit so both rows include their end line.
    theClipRect.height = textEndYOffsetArray[rowNum];
    if (rowNum > 0) {
      theClipRect.height -= (textEndYOffsetArray[rowNum - 1] + 1);
    } else {
      theClipRect.height += 1;
    }
    // Be very careful about rounding
    if (softwareScaleFactor != 1.0f) {
      if (rowNum > 0) {
        // Later rows round up by .8 so the last text line is not clipped; the first row truncates.
        theClipRect.height = (int) (theClipRect.height * softwareScaleFactor + .8f);
      } else {
        theClipRect.height = (int) (theClipRect.height * softwareScaleFactor);
      }
    }
    if (theClipRect.height > maxHeight) {
      theClipRect.height = maxHeight;
    }
    if (rowNum == 0) {
      theClipRect.y += getEmptySpaceAtFirstPageTop();
    }
    pageGraphics.setClip(theClipRect);
    // Each column shows the next slice of a wide component, shifted left by one clip width per
    // column.
    final int xStart = theClipRect.x - theClipRect.width * colNum;
    final double yStart;
    if (rowNum > 0) {
      // The component is moved up by the previous break in scaled units, with a further 1.5 to
      // align the slice with the clip.
      yStart = theClipRect.y - 1.5 - (textEndYOffsetArray[rowNum - 1] * softwareScaleFactor);
    } else {
      yStart = theClipRect.y;
    }
    pageGraphics.translate(xStart, yStart);
    if (softwareScaleFactor != 1.0f) {
      pageGraphics.scale(softwareScaleFactor, softwareScaleFactor);
    }
    paintTargetComponent(pageGraphics);
    if (isToPrintPageContentFrame()) {
      drawPageContentFrame(pageGraphics, Color.black);
    }
    if (isToPrintContentFrame()) {
      drawContentFrame(pageGraphics, Color.black);
    }
  }


  Dimension getPageSize() {
    return pageSize;
  }


  void setPageSize(Dimension pageSize) {
    this.pageSize = pageSize;
  }


  private static void ignoreRectangle(Rectangle r) {
    // Intentionally empty.
  }


  /**
   * Auxiliary method for computing page break y offset. Valid only after a component has been sized, packed, validated or
   * rendered.
   *
   * @see #computeBreakYOffset
   */
  private static void locatePageBreak(JTextComponent textComponent, Point point, AbstractTextComponentPrinter.PageBreakInfoHolder breakRec) {
    final int halfWidth = textComponent.getWidth() / 2;
    point.x = halfWidth;
    // The page bottom is hit tested at half width to find the character there.
    final int charOffset2 = textComponent.viewToModel(point);
    try {
      final Rectangle rect2 = textComponent.modelToView(charOffset2);
      ignoreRectangle(rect2);
      // Rectangle bottoms are inclusive, hence the minus 1.
      final int rect2Bottom = rect2.y + rect2.height - 1;
      // Text areas search from just before the hit offset, other components from the document start.
      final int searchStart;
      if (textComponent instanceof JTextArea) {
        // Text areas only scan the two characters before the hit; other components scan from the
        // start of the document.
        searchStart = charOffset2 - 2;
      } else {
        searchStart = 0;
      }
      final int charOffset1 = ViewUtility.getLowestBottomCharOffset(textComponent, searchStart, charOffset2 - 1);
      final Rectangle rect1 = textComponent.modelToView(charOffset1);
      ignoreRectangle(rect1);
      final int rect1Bottom = rect1.y + rect1.height - 1;
      // upper and lower tell whether the page bottom crosses each candidate's line.
      final boolean upper = rect1.y <= point.y && rect1Bottom >= point.y;
      final boolean lower = rect2.y <= point.y && rect2Bottom >= point.y;
      // If both or neither line crosses the bottom, their vertical union is used and the
      // lower-ending character is kept.
      if ((upper && lower) || (!upper && !lower)) {
        final Rectangle rectTmp1 = rect1;
        rectTmp1.y = Math.min(rect1.y, rect2.y);
        rectTmp1.height = Math.max(rect1.height, rect2.height);
        breakRec.rectangle = rectTmp1;
        if (rect2Bottom >= rect1Bottom) {
          breakRec.charOffset = charOffset2;
        } else {
          breakRec.charOffset = charOffset1;
        }
      } else if (upper) {
        breakRec.rectangle = rect1;
        breakRec.charOffset = charOffset1;
      } else {
        breakRec.rectangle = rect2;
        breakRec.charOffset = charOffset2;
      }
    } catch (BadLocationException e) {
      PrintManager.handleException(e);
    }
  }


  /**
   * Utility method for determining the preferred y offset page break coordinate for the provided component point.
   * Valid only after a component has been sized, packed, validated and/or rendered.
   *
   * @param textComponent The text component to analyze.
   * @param maxUnusedPageHeight The maximum unused height allowed at the page bottom in unscaled component units.
   * @param pageHeight The page height to test against in unscaled component units.
   * @param softwareScaleFactor The software scale factor.
   * @param point A point specifying the starting component point in unscaled component y coordinates.
   * @param breakRec Auxiliary argument where the return values are to be written.
   */
  private static void computeBreakYOffset(JTextComponent textComponent, int maxUnusedPageHeight, int pageHeight, float softwareScaleFactor, Point point, AbstractTextComponentPrinter.PageBreakInfoHolder breakRec) {
    int y2 = 0;
    int yOffset = 0;
    locatePageBreak(textComponent, point, breakRec);
    Rectangle rect2 = breakRec.rectangle;
    // A line nearly as tall as the page (within 20 units) cannot be moved whole, so the page
    // breaks at the page bottom.
    if (rect2.height > pageHeight - 20) {
      yOffset = point.y;
    } else {
      y2 = rect2.y + rect2.height - 1;
      // If moving the break above a line that crosses the bottom would leave more than the allowed
      // empty space, the break stays at the page bottom and the line is split.
      if (y2 > point.y && point.y - rect2.y > maxUnusedPageHeight) {
        yOffset = point.y;
      } else if (point.y >= y2) {
        // The line ends above the page bottom, so the break goes just after it.
        yOffset = y2 + 2;
      } else {
        if (rect2.y > point.y) {
          yOffset = point.y + 2;
        } else {
          // A line crossing the bottom is pushed whole to the next page by breaking just above it.
          yOffset = rect2.y - 1;
        }
      }
    }
    breakRec.yOffset = yOffset;
  }


  private AbstractComponentPrinter.ContinuationStringPainter getContinuationPainter() {
    return continuationPainter;
  }


  private static int getLastViewBottom(JTextComponent jTextComponent) {
    // Assumes a BasicTextUI; other UIs cause a ClassCastException.
    BasicTextUI theTextUI = (BasicTextUI) jTextComponent.getUI();
    final View childView = theTextUI.getRootView(jTextComponent).getView(0);
    int bottomMost = 0;
    final int count = childView.getViewCount();
    if (count > 0) {
      // The bottom of the last child view
      final Rectangle childAllocation = (Rectangle) childView.getChildAllocation(count - 1, new Rectangle());
      if (childAllocation == null) {
        bottomMost = -1;
      } else {
        bottomMost = childAllocation.y + childAllocation.height;
      }
    }
    return bottomMost;
  }


  private void setEmptySpaceAtLastPageBottom(int value) {
    emptySpaceAtLastPageBottom = value;
  }

}
