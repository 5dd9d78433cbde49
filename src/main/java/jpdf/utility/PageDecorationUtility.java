/*
 * Measures and paints the decorations around a printed or previewed page, namely header and footer
 * attributes, note strings, rule lines, a frame and filled blocks, and then clips the Graphics2D
 * to the content area that remains. The compute methods first convert the offset attributes into a
 * DecorationOptions' content insets. They then subtract frame gaps, insets, header, footer,
 * subheader and rule widths from the PageFormat's imageable area. The attribute-driven
 * printStandardPageDecorations paints the header, subheader, footer and frame, then records the
 * content rectangle into the same DecorationOptions and narrows the clip as its last step. Line
 * colours, strokes and note offsets are static state shared by all callers, as are the lazily
 * loaded header and footer attribute classes.
 */
package jpdf.utility;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.PrinterGraphics;

import javax.print.attribute.AttributeSet;
import javax.swing.SwingConstants;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import jpdf.attribute.OffsetBottom;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.OffsetTop;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageFooterLine;
import jpdf.attribute.PageFooterOnFirstPage;
import jpdf.attribute.PageFrame;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.attribute.PageHeaderLine;
import jpdf.attribute.PageHeaderOnFirstPage;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintParameterHolder;

import priritec.gui.constant.FontConstant;
import priritec.gui.constant.StrokeConstant;

/**
 * Implementing SwingConstants lets LEFT, CENTER and RIGHT be used unqualified as the alignment
 * codes understood by computeNoteX.
 */
public class PageDecorationUtility implements SwingConstants {

    /**
     * Initial font for both head and foot notes in every new DecorationOptions.
     */
    public static final Font DEFAULT_DECORATION_FONT = FontConstant.SMALL_FONT;

    /**
     * Gap in points between the imageable edge and the frame; width and height computations
     * subtract it once per side, and several subtract it twice per side to leave room inside the
     * frame as well.
     */
    public static final int FRAME_OFFSET = 2;


    /**
     * Horizontal gaps used by computeNoteX: the left one for left-aligned notes and head/foot text
     * components, the right one for right-aligned notes.
     */
    private static int noteXOffsetLeft = 4;
    private static int noteXOffsetRight = 6;

    /**
     * Read through the getters by drawRuleLine and computeInnerHeight, so a setter call changes
     * every later header or footer rule in the process.
     */
    private static Color headerLineColor = Color.LIGHT_GRAY;
    private static Color footerLineColor = Color.LIGHT_GRAY;

    private static BasicStroke headerLineStroke = StrokeConstant.SOLID_STROKE;
    private static BasicStroke footerLineStroke = StrokeConstant.SOLID_STROKE;

    private PageDecorationUtility() {
    }

    /**
     * Gets the height left for content on one page by asking the header and footer attributes how
     * tall they will be at the inner width, but only if they appear on this page. It adds any
     * subheader painter height and passes the totals to computeInnerHeight together with the rule
     * flags.
     */
    public static int computeAvailablePageHeight(
                                    PageFormat pageFormat,
                                    AttributeSet attributeSet,
                                    DecorationOptions decorationOptions,
                                    PrintParameterHolder printParameterHolder
    ) {
        PageHeaderAttribute pageHeaderAttribute = null;
        PageFooterAttribute pageFooterAttribute = null;
        
        boolean footerLinePrinted = false; 
        boolean headerLinePrinted = false;
        
        // pageNo counts from 1; isHeaderOnPage and isFooterOnPage take a zero-based index, so page
        // 1 becomes index 0.
        int pageNo = printParameterHolder.pageNo;
        int pageIdx = pageNo-1;

        int headerHeight = 0;
        int footerHeight = 0;
        
        // Rounds the imageable width to the nearest point and removes the frame gap on both sides,
        // e.g. 451.3 becomes 451, minus 4, giving 447.
        int innerWidth = (int)(pageFormat.getImageableWidth()+0.5)
              - 2*PageDecorationUtility.FRAME_OFFSET;

        // Must run before computeInnerHeight, which reads the content insets this call fills from
        // the offset attributes.
        storeAttributeOffsets(attributeSet, decorationOptions);

        // The class is resolved by name once and cached in a static field; loadClass turns a
        // missing class into a NoClassDefFoundError.
        if (pageHeaderAttributeClass == null)
            pageHeaderAttributeClass =
                loadClass("jpdf.attribute.PageHeaderAttribute");

        pageHeaderAttribute = (PageHeaderAttribute) attributeSet.get(
                                                    pageHeaderAttributeClass);

        if (pageHeaderAttribute != null && isHeaderOnPage(attributeSet, pageIdx)) {
            headerHeight = pageHeaderAttribute.getRequiredHeight(innerWidth, printParameterHolder);
            // The rule flag is only considered when the header is shown; computeInnerHeight then
            // also subtracts the header stroke width.
            headerLinePrinted = PageHeaderLine.isToPrintLine(attributeSet);
        }
        

        if (pageFooterAttributeClass == null)
            pageFooterAttributeClass =
                loadClass("jpdf.attribute.PageFooterAttribute");

        pageFooterAttribute = (PageFooterAttribute) attributeSet.get(
                                                    pageFooterAttributeClass);

        if (pageFooterAttribute != null && isFooterOnPage(attributeSet, pageIdx)) {
            footerHeight = pageFooterAttribute.getRequiredHeight(innerWidth, printParameterHolder);
            footerLinePrinted = PageFooterLine.isToPrintLine(attributeSet);
        }


        // The subheader height is counted whether or not a header attribute exists or appears on
        // this page.
        if (decorationOptions.pageSubheaderPainter != null) {
            
            headerHeight += 
                decorationOptions.pageSubheaderPainter.getRequiredHeight(innerWidth, printParameterHolder);

        }

        return computeInnerHeight(
                    pageFormat,
                    PageDecorationUtility.DecorationOptions.getContentInsets(decorationOptions),
                    headerHeight, footerHeight,
                    headerLinePrinted, footerLinePrinted);
    }

    /**
     * Returns both width and height for content, but unlike computeAvailablePageHeight it counts
     * header and footer whenever the attributes exist, without checking which page they appear on.
     * With a null attributeSet the attribute lookups are skipped, so only insets, frame gaps and
     * the subheader reduce the space.
     */
    public static Dimension computeAvailablePageSpace(
                                    PageFormat pageFormat,
                                    AttributeSet attributeSet,
                                    DecorationOptions decorationOptions,
                                    PrintParameterHolder printParameterHolder
    ) {
        PageHeaderAttribute pageHeaderAttribute = null;
        PageFooterAttribute pageFooterAttribute = null;
        
        boolean headerLinePrinted = false; 
        boolean footerLinePrinted = false;

        int headerHeight = 0;
        int footerHeight = 0;

        storeAttributeOffsets(attributeSet, decorationOptions);


        if (attributeSet != null) {
            int innerWidth = (int)(pageFormat.getImageableWidth()+0.5)
               - 2*PageDecorationUtility.FRAME_OFFSET;

            if (pageHeaderAttributeClass == null)
                pageHeaderAttributeClass =
                    loadClass("jpdf.attribute.PageHeaderAttribute");

            pageHeaderAttribute = (PageHeaderAttribute) attributeSet.get(
                                                        pageHeaderAttributeClass);

            if (pageHeaderAttribute != null) {
                headerHeight = pageHeaderAttribute.getRequiredHeight(innerWidth, printParameterHolder);
                headerLinePrinted = PageHeaderLine.isToPrintLine(attributeSet);
            }
        

            if (pageFooterAttributeClass == null)
                pageFooterAttributeClass =
                    loadClass("jpdf.attribute.PageFooterAttribute");

            pageFooterAttribute = (PageFooterAttribute) attributeSet.get(
                                                        pageFooterAttributeClass);

            if (pageFooterAttribute != null) {
                footerHeight = pageFooterAttribute.getRequiredHeight(innerWidth, printParameterHolder);
                footerLinePrinted = PageFooterLine.isToPrintLine(attributeSet);
            }
        }


        if (decorationOptions.pageSubheaderPainter != null) {
            
            // Here the subheader is asked for its height at width 0, whereas
            // computeAvailablePageHeight passes the inner width.
            headerHeight += 
                decorationOptions.pageSubheaderPainter.getRequiredHeight(0, printParameterHolder);

        }

        // The width comes from computeFrameAdjustedWidth, which reads the insets that
        // storeAttributeOffsets just wrote and whether the PageFrame attribute asks for a frame.
        int pageWidth =
            computeAvailablePageWidth(pageFormat, attributeSet, decorationOptions, 0);

        int pageHeight = computeInnerHeight(
                    pageFormat,
                    PageDecorationUtility.DecorationOptions.getContentInsets(decorationOptions),
                    headerHeight, footerHeight,
                    headerLinePrinted, footerLinePrinted);

        return new Dimension(pageWidth, pageHeight);
    }

    /**
     * Refreshes the content insets from the offset attributes and then narrows the imageable width
     * by the insets and either the double frame gaps or a 2-point margin. For example, with width
     * 451 and insets of 2 on each side, a frame gives 451-4-2-2-4 = 439 and no frame gives
     * 451-2-2-2 = 445.
     */
    public static int computeAvailablePageWidth(
                                    PageFormat pageFormat,
                                    AttributeSet attributeSet,
                                    DecorationOptions decorationOptions,
                                    int i
    ) {
        storeAttributeOffsets(attributeSet, decorationOptions);

        return computeFrameAdjustedWidth(
                    pageFormat,
                    PageDecorationUtility.DecorationOptions.getContentInsets(decorationOptions),
                    PageFrame.isToPrintFrame(attributeSet));
    }

    /**
     * Fills the imageable area inset 2 points at left and top and 3 at right and bottom, e.g. x 36
     * and width 540 give a fill from 38 that is 535 wide. The previous colour is restored so the
     * caller's drawing colour is unaffected.
     */
    public static void fillBackground(
                                    Graphics2D g2d,
                                    PageFormat pageFormat,
                                    Color colBackground
    ) {
        Color colPrevious = g2d.getColor();

        g2d.setColor(colBackground);

        g2d.fillRect(
            (int)(pageFormat.getImageableX()+2),
            (int)(pageFormat.getImageableY()+2),
            (int)(pageFormat.getImageableWidth()-4-1), 
            (int)(pageFormat.getImageableHeight()-4-1));

        g2d.setColor(colPrevious);
    }

    public static Color getFooterLineColor() {
        return footerLineColor;
    }

    public static BasicStroke getFooterLineStroke() {
        return footerLineStroke;
    }

    public static Color getHeaderLineColor() {
        return headerLineColor;
    }

    public static BasicStroke getHeaderLineStroke() {
        return headerLineStroke;
    }

    public static int getNoteXOffsetLeft() {
        return noteXOffsetLeft;
    }

    public static int getNoteXOffsetRight() {
        return noteXOffsetRight;
    }

    /**
     * Delegates to AttributeClassifier so callers of this utility need not know about that class.
     */
    public static Class[] getPageDecorationAttributeClasses()
    {
        return AttributeClassifier.getPageDecorationAttributeClasses();
    }

    /**
     * Same as the four-argument form with isFrame true, so the rule is shortened to fit inside a
     * frame.
     */
    public static int printFooterLine(
                                    Graphics2D g2d,
                                    PageFormat pageFormat,
                                    int i
    ) {
        return printFooterLine(g2d, pageFormat, i, true);
    }

    /**
     * Draws the footer rule i points above the imageable bottom and returns its stroke width
     * rounded to whole points, which callers add to the footer height.
     */
    public static int printFooterLine(
                                    Graphics2D g2d,
                                    PageFormat pageFormat,
                                    int i,
                                    boolean isFrame
    ) {
        return drawRuleLine(
                    g2d, pageFormat, getFooterLineColor(),
                    getFooterLineStroke(), i, false, isFrame);
    }

    /**
     * Draws one footer note on the last text line above the imageable bottom and returns the space
     * it used. For imageable y 36, height 720, a line height of 12 and a max ascent of 10, the
     * baseline is 756-2-12+10 = 752, and 751 for fonts of size 8 or more. A null font means the
     * current Graphics2D font is used; a given font stays set on g2d afterwards.
     */
    public static int printFootNote(
                                    Graphics2D g2d,
                                    PageFormat pageFormat,
                                    String sNotes,
                                    Font font,
                                    int align,
                                    boolean isFrame
    ) {
        int noteXPosition = 0;
        int noteYPosition = 0;
        FontMetrics fontMetrics = null;

        if (font != null) {
            g2d.setFont(font);
        } else {
            font = g2d.getFont();
        }
        fontMetrics = g2d.getFontMetrics();

        int lineHeight = fontMetrics.getHeight();

        noteXPosition = computeNoteX(sNotes, pageFormat, fontMetrics, align);
        noteYPosition = (int)(
                              pageFormat.getImageableY()+pageFormat.getImageableHeight())
                              - 2 - lineHeight + fontMetrics.getMaxAscent();
        // Fonts of size 8 and above are raised one point; the same adjustment is made for head
        // notes.
        if (font.getSize() >= 8) {
            noteYPosition--;
        }

        g2d.drawString(sNotes, noteXPosition, noteYPosition);

        if (isFrame) {
            // The rule goes lineHeight above the bottom, just above the note, and its width is
            // added to the returned height.
            lineHeight += printFooterLine(g2d, pageFormat, lineHeight, true);
        }

        return lineHeight;
    }

    /**
     * Paints a text component at the page foot: it is sized to the inner width, its height is
     * measured from its laid-out text, and it is placed so its bottom sits FRAME_OFFSET + 3 points
     * above the imageable bottom. Returns that height, plus the rule width when isFrame is set.
     */
    public static int printFootTextComponent(
                                                Graphics2D g2d,
                                                PageFormat pageFormat,
                                                JTextComponent jTextComponent,
                                                boolean isFrame
    ) {
        int objectHeight = 0;
        int objectWidth = 0;

        int objectXPosition = 0;
        int objectYPosition = 0;


        objectWidth = computeInnerWidth(pageFormat);

        objectHeight = measureComponentHeight(jTextComponent, objectWidth);

        objectXPosition = (int) pageFormat.getImageableX()
                            + PageDecorationUtility.getNoteXOffsetLeft();

        objectYPosition = (int)(
                                 pageFormat.getImageableY()
                                 + pageFormat.getImageableHeight())
                                 - (PageDecorationUtility.FRAME_OFFSET+objectHeight+3);

        // The component paints from its own origin, so g2d is moved to the target point and moved
        // back; an unbalanced pair would shift everything drawn afterwards.
        g2d.translate(objectXPosition, objectYPosition);
        jTextComponent.paint(g2d);
        g2d.translate(-objectXPosition, -objectYPosition);

        if (isFrame) {
            objectHeight += printFooterLine(g2d, pageFormat, objectHeight, true);
        }

        return objectHeight;
    }

    /**
     * Draws the page frame FRAME_OFFSET inside either the imageable area or the current clip. The
     * given stroke stays set on g2d after the call; a null stroke keeps the current one.
     */
    public static void printFrame(
                                    Graphics2D g2d,
                                    PageFormat pageFormat,
                                    BasicStroke stroke
    ) {
        Rectangle pageRectangle =  g2d.getClipBounds();


        if (stroke != null) {
            g2d.setStroke(stroke);
        }

        // On printer graphics, or when there is no clip, the imageable bounds are used, e.g. x 36
        // gives 36+2-0.5 = 37.5, truncated to 37.
        if (pageRectangle == null || g2d instanceof PrinterGraphics) {
            g2d.drawRect(
                    (int)(pageFormat.getImageableX()+PageDecorationUtility.FRAME_OFFSET-0.5),
                    (int)(pageFormat.getImageableY()+PageDecorationUtility.FRAME_OFFSET-0.5),
                    (int)(pageFormat.getImageableWidth()-2*PageDecorationUtility.FRAME_OFFSET-0.5), 
                    (int)(pageFormat.getImageableHeight()-2*PageDecorationUtility.FRAME_OFFSET-0.5));
        } else {
            // On screen the clip bounds are used; the extra -1 keeps the right and bottom edges
            // inside the clip because drawRect covers width+1 by height+1 pixels.
            g2d.drawRect(
                    pageRectangle.x + PageDecorationUtility.FRAME_OFFSET,
                    pageRectangle.y + PageDecorationUtility.FRAME_OFFSET,
                    pageRectangle.width - 2 * PageDecorationUtility.FRAME_OFFSET - 1, 
                    pageRectangle.height - 2 * PageDecorationUtility.FRAME_OFFSET - 1);
        }
    }

    /**
     * Same as the four-argument form with isFrame true.
     */
    public static int printHeaderLine(
                                    Graphics2D g2d,
                                    PageFormat pageFormat,
                                    int yPos
    ) {
        return printHeaderLine(g2d, pageFormat, yPos, true);
    }

    /**
     * Draws the header rule yPos points below the imageable top and returns its stroke width
     * rounded to whole points.
     */
    public static int printHeaderLine(
                                    Graphics2D g2d,
                                    PageFormat pageFormat,
                                    int yPos,
                                    boolean isFrame
    ) {
        return drawRuleLine(g2d, pageFormat, getHeaderLineColor(),
                    getHeaderLineStroke(), yPos, true, isFrame);
    }

    /**
     * Draws one header note on the first line below the imageable top, with its baseline at top +
     * 2 + max ascent, raised one point for fonts of size 8 or more. Returns the line height minus
     * one, plus the rule width when isFrame is set.
     */
    public static int printHeadNote(
                                    Graphics2D g2d,
                                    PageFormat pageFormat,
                                    String sNotes,
                                    Font font,
                                    int align,
                                    boolean isFrame
    ) {
        int noteXPosition = 0;
        int noteYPosition = 0;
        FontMetrics fontMetrics = null;

        if (font != null) {
            g2d.setFont(font);
        } else {
            font = g2d.getFont();
        }
        fontMetrics = g2d.getFontMetrics();
        int headHeight = fontMetrics.getHeight() - 1;

        noteXPosition = computeNoteX(sNotes, pageFormat, fontMetrics, align);
        noteYPosition = (int)pageFormat.getImageableY()+ 2 +
                        fontMetrics.getMaxAscent();
        if (font.getSize() >= 8) {
            noteYPosition--;
        }

        g2d.drawString(sNotes, noteXPosition, noteYPosition);

        if (isFrame) {
            // The rule sits one point below the note's height; e.g. a line height of 12 gives
            // headHeight 11, a rule at yPos 12, and a return of 12 for a 1-point stroke.
            headHeight += printHeaderLine(g2d, pageFormat, headHeight+1, true);
        }

        return headHeight;
    }

    /**
     * Paints a text component at the page head, sized to the inner width, with its top at
     * imageable y + FRAME_OFFSET - 3. It returns the measured height, plus the header rule width
     * when isFrame is set.
     */
    public static int printHeadTextComponent(
                                                Graphics2D g2d,
                                                PageFormat pageFormat,
                                                JTextComponent jTextComponent,
                                                boolean isFrame
    ) {
        int objectHeight = 0;
        int objectWidth = 0;

        int objectXPosition = 0;
        int objectYPosition = 0;


        objectWidth = computeInnerWidth(pageFormat);

        objectHeight = measureComponentHeight(jTextComponent, objectWidth);

        objectXPosition = (int) pageFormat.getImageableX()
                            + PageDecorationUtility.getNoteXOffsetLeft();

        objectYPosition = (int)pageFormat.getImageableY()
                            + PageDecorationUtility.FRAME_OFFSET - 3;

        g2d.translate(objectXPosition, objectYPosition);
        jTextComponent.paint(g2d);
        g2d.translate(-objectXPosition, -objectYPosition);

        if (isFrame) {
            objectHeight += printHeaderLine(
                                g2d, pageFormat, objectHeight, true);
        }

        return objectHeight;
    }

    /**
     * A non-negative yPos is measured down from the imageable top; a negative one makes the block
     * end -yPos points above the imageable bottom. For example, height 720, yPos -10 and block
     * height 5 give a top offset of 705, so the block ends at 710.
     */
    public static void printHorizontalBlock(
                                        Graphics2D g2d,
                                        PageFormat pageFormat,
                                        Color colLine,
                                        int yPos,
                                        int blockHeight

    ) {
        int blockYPos = (int)pageFormat.getImageableY();
        
        if (yPos >= 0)
            blockYPos += yPos;
        else {
            blockYPos += 
              ((int)pageFormat.getImageableHeight()+yPos-blockHeight);
        }

        printHorizontalBlockAt(
                    g2d, pageFormat, colLine, blockYPos, blockHeight);
    }

    /**
     * Fills a band across the imageable width minus 2 points per side. A null colour keeps the
     * current one, and a given colour is not restored afterwards.
     */
    public static void printHorizontalBlockAt(
                                        Graphics2D g2d,
                                        PageFormat pageFormat,
                                        Color colLine,
                                        int yPos,
                                        int blockHeight

    ) {
        int xPos = (int)pageFormat.getImageableX()+2;
        int blockWidth = (int)pageFormat.getImageableWidth()-4;
        if (colLine != null) {
            g2d.setColor(colLine);
        }
        g2d.fillRect(xPos, yPos, blockWidth, blockHeight);
    }

    /**
     * Uses the same sign rule as printHorizontalBlock: a negative yPos is counted up from the
     * imageable bottom, so -1 gives the last row.
     */
    public static void printHorizontalLine(
                                        Graphics2D g2d,
                                        PageFormat pageFormat,
                                        Color colLine,
                                        BasicStroke stroke,
                                        int yPos
    ) {
        int lineYPos = (int)pageFormat.getImageableY();
 
        if (yPos >= 0)
            lineYPos += yPos;
        else {
            lineYPos += ((int)pageFormat.getImageableHeight()+yPos);
        }

        printHorizontalLineAt(g2d, pageFormat, colLine, stroke, lineYPos);
    }

    /**
     * Insets the line by FRAME_OFFSET at each end, matching the frame drawn by printFrame.
     */
    public static void printHorizontalLineAt(
                                        Graphics2D g2d,
                                        PageFormat pageFormat,
                                        Color colLine,
                                        BasicStroke stroke,
                                        int yPos
    ) {
        printHorizontalLineAt(g2d, pageFormat, colLine, stroke, yPos, PageDecorationUtility.FRAME_OFFSET );
    }
   
    /**
     * Spans the imageable width less the offset at each end; for x 36, width 540 and offset 2, x1
     * = 37 and x2 = 37+540-4-1 = 572. A stroke or colour that is passed stays set on g2d.
     */
    public static void printHorizontalLineAt(
                                        Graphics2D g2d,
                                        PageFormat pageFormat,
                                        Color colLine,
                                        BasicStroke stroke,
                                        int yPos,
                                        int lineOffset
    ) {
      
        int x1, x2;

        x1 = (int)pageFormat.getImageableX()+lineOffset-1;
        x2 = x1 + (int) pageFormat.getImageableWidth() - 2*lineOffset-1;

        if (stroke != null) {
            g2d.setStroke(stroke);
        }
        if (colLine != null) {
            g2d.setColor(colLine);
        }
        g2d.drawLine(x1, yPos, x2, yPos);
    }

    /**
     * Draws left, centre and right notes in the head and foot, then the frame, and finally clips
     * g2d to the content area. Non-null arrays must hold at least three strings. This form does
     * not refresh the offsets, so clipToContent uses decorationOptions.offsets as the caller left
     * them.
     */
    public static void printStandardPageDecorations(
                                                Graphics2D g2d,
                                                PageFormat pageFormat,
                                                DecorationOptions
                                                    decorationOptions,
                                                String[] sHeadNotes,
                                                String[] sFootNotes
    ) {
        int headHeight = 0;
        int footHeight = 0;


        // A null array skips the header entirely, and headHeight stays 0 for the clip.
        if (sHeadNotes != null) {
            g2d.setColor(decorationOptions.headNoteColor);

            printHeadNote(
                    g2d,
                    pageFormat,
                    sHeadNotes[0],
                    decorationOptions.headNoteFont,
                    LEFT,
                    false);
            printHeadNote(
                    g2d,
                    pageFormat,
                    sHeadNotes[1],
                    decorationOptions.headNoteFont,
                    CENTER,
                    false);
            // Only the right-hand call may draw the rule, so its return value is the one kept; the
            // three notes share a font and so share a line height.
            headHeight = printHeadNote(
                                g2d,
                                pageFormat,
                                sHeadNotes[2],
                                decorationOptions.headNoteFont,
                                RIGHT,
                                decorationOptions.headLinePrinted);              
        }

        if (sFootNotes != null) {
            g2d.setColor(decorationOptions.footNoteColor);

            printFootNote(
                    g2d,
                    pageFormat,
                    sFootNotes[0],
                    decorationOptions.footNoteFont,
                    LEFT,
                    false);
            printFootNote(
                    g2d,
                    pageFormat,
                    sFootNotes[1],
                    decorationOptions.footNoteFont,
                    CENTER,
                    false);
            footHeight = printFootNote(
                                g2d,
                                pageFormat,
                                sFootNotes[2],
                                decorationOptions.footNoteFont,
                                RIGHT,
                                decorationOptions.footLinePrinted);
        }

        // Both branches leave black and a solid stroke on g2d so content drawn after the
        // decorations starts from a known state.
        if (decorationOptions.framePrinted) {
            g2d.setColor(Color.BLACK);
            printFrame(g2d, pageFormat, StrokeConstant.SOLID_STROKE);
        } else {
            g2d.setColor(Color.BLACK);
            g2d.setStroke(StrokeConstant.SOLID_STROKE);
        }

        // Clipping comes last so that the notes, rules and frame drawn above are not cut off.
        clipToContent(
                g2d, pageFormat,
                decorationOptions.offsets,
                headHeight, footHeight, decorationOptions);
    }

    /**
     * Paints the attribute-driven header, optional subheader, footer and frame for one page, then
     * records the content rectangle and clips to it. Header and footer inclusion is decided by
     * grid row, e.g. pageGridWidth 3 and pageNo 4 give pageIdx 3 and gridRow 1. A pageGridWidth of
     * 0 throws ArithmeticException from the integer division.
     */
    public static void printStandardPageDecorations(
                                                Graphics2D g2d,
                                                AttributeSet attributeSet,
                                                PageFormat pageFormat,

                                                DecorationOptions
                                                    decorationOptions,

                                                PrintParameterHolder printParameterHolder
    ) {
        PageHeaderAttribute pageHeaderAttribute = null;
        PageFooterAttribute pageFooterAttribute = null;
        
        boolean headerLinePrinted = false;
        boolean footerLinePrinted = false;                

        int pageNo = printParameterHolder.pageNo;
        int pageIdx = pageNo-1;
                
        int gridRow = pageIdx/printParameterHolder.pageGridWidth;
        
        int objectWidth = 0;

        int objectXPosition = (int)pageFormat.getImageableX();
        int objectYPosition = 0;

        int headerHeight = 0;
        int footerHeight = 0;

        objectWidth = computeInnerWidth(pageFormat);

        // On screen the frame flag and offsets are reread on every call. On printer graphics they
        // are reread only when the page index changes, so repeated print calls for the same page
        // reuse what was stored.
        if (!(g2d instanceof PrinterGraphics) ||
            decorationOptions.pageIndex != pageIdx
        ) {
            decorationOptions.framePrinted =
                    PageFrame.isToPrintFrame(attributeSet);
            
            decorationOptions.pageIndex = pageIdx;

            storeOffsets(attributeSet, decorationOptions);
        }

        if (pageHeaderAttributeClass == null)
            pageHeaderAttributeClass =
                loadClass("jpdf.attribute.PageHeaderAttribute");

        pageHeaderAttribute = (PageHeaderAttribute) attributeSet.get(
                                                            pageHeaderAttributeClass);
        
        objectYPosition = 0;
        
        if (pageHeaderAttribute != null && isHeaderOnPage(attributeSet, gridRow)) {
            // The header starts FRAME_OFFSET below the imageable top and reports the height it
            // printed.
            objectYPosition = (int) pageFormat.getImageableY() +
                                                PageDecorationUtility.FRAME_OFFSET;
            headerHeight =
                pageHeaderAttribute.print(
                    g2d, objectWidth, objectXPosition, objectYPosition, printParameterHolder);

            headerLinePrinted = PageHeaderLine.isToPrintLine(attributeSet);
            
            if (headerLinePrinted) {
                // The rule goes just below the printed header, and its rounded width is added so
                // the content starts beneath it.
                headerHeight += printHeaderLine(
                                    g2d, pageFormat,
                                    headerHeight, decorationOptions.framePrinted);
            }
        }
        

        // The subheader is painted directly below the header and its rule, and its height is added
        // to the total.
        if (decorationOptions.pageSubheaderPainter != null) {
        	headerHeight +=
                decorationOptions.pageSubheaderPainter.print(
                      g2d, objectWidth, objectXPosition, 
                      objectYPosition + headerHeight, printParameterHolder);
        }
        if (pageFooterAttributeClass == null)
            pageFooterAttributeClass =
                loadClass("jpdf.attribute.PageFooterAttribute");

        pageFooterAttribute = (PageFooterAttribute) attributeSet.get(
                                                        pageFooterAttributeClass);


        if (pageFooterAttribute != null && isFooterOnPage(attributeSet, gridRow)) {
            // The footer is given an anchor point 2 + FRAME_OFFSET above the imageable bottom,
            // along with the inner width.
            objectYPosition = (int)(
                                     pageFormat.getImageableY()
                                   + pageFormat.getImageableHeight())
                                   - (2 + PageDecorationUtility.FRAME_OFFSET );
            footerHeight =
                pageFooterAttribute.print(g2d, objectWidth, objectXPosition, objectYPosition, printParameterHolder);

            footerLinePrinted = PageFooterLine.isToPrintLine(attributeSet);
            
            if (footerLinePrinted) {
                // The footer rule is placed footerHeight above the imageable bottom, and its width
                // is added to the footer height.
                footerHeight += printFooterLine(g2d, pageFormat,
                                    footerHeight, decorationOptions.framePrinted);
            }
        }
        // Both branches leave black and a solid stroke on g2d for the content drawn after this
        // call.
        if (decorationOptions.framePrinted) {
            g2d.setColor(Color.BLACK);
            printFrame(g2d, pageFormat, StrokeConstant.SOLID_STROKE);
        } else {
            g2d.setColor(Color.BLACK);
            g2d.setStroke(StrokeConstant.SOLID_STROKE);
        }

        // The header and footer heights passed here already include the rule widths, so
        // clipToContent does not subtract them again.
        clipToContent(g2d, pageFormat, decorationOptions.offsets,
                      headerHeight, footerHeight, decorationOptions);
    }

    /**
     * These setters change shared static state that every later rule, note and height computation
     * uses.
     */
    public static void setFooterLineColor(Color footerLineColor){
        PageDecorationUtility.footerLineColor = footerLineColor;
    }

    public static void setFooterLineStroke(BasicStroke footerLineStroke){
        PageDecorationUtility.footerLineStroke = footerLineStroke;
    }

    public static void setHeaderLineColor(Color headerLineColor){
        PageDecorationUtility.headerLineColor = headerLineColor;
    }

    public static void setHeaderLineStroke(BasicStroke headerLineStroke){
        PageDecorationUtility.headerLineStroke = headerLineStroke;
    }

    public static void setNoteXOffsetLeft(int noteXOffsetLeft){
        PageDecorationUtility.noteXOffsetLeft = noteXOffsetLeft;
    }

    public static void setNoteXOffsetRight(int noteXOffsetRight){
        PageDecorationUtility.noteXOffsetRight = noteXOffsetRight;
    }

    /**
     * Subtracts the frame gaps twice per side, the top and bottom insets, and the header and
     * footer heights from the rounded imageable height. For example, 720 - (4+2+2+4) - (30+20) =
     * 658. The float stroke widths are then subtracted through compound assignment, which
     * truncates, so 658 - 1.5 gives 656.
     */
    private static int computeInnerHeight (
                                    PageFormat pageFormat,
                                    Insets contentInsets,
                                    int headerHeight,
                                    int footerHeight,
                                    boolean headerLinePrinted,
                                    boolean footerLinePrinted
    ) {
        int innerHeight = 0;

        innerHeight = (int)(pageFormat.getImageableHeight()+0.5)
            - (2*PageDecorationUtility.FRAME_OFFSET+contentInsets.top+contentInsets.bottom
               +2*PageDecorationUtility.FRAME_OFFSET)
            - (headerHeight + footerHeight);

        if (headerLinePrinted) {
            innerHeight -= getHeaderLineStroke().getLineWidth();
        }

        if (footerLinePrinted) {
            innerHeight -= getFooterLineStroke().getLineWidth();
        }

        return innerHeight;
    }

    /**
     * With a frame, both the frame gap and the inner gap are removed on each side; without one,
     * only 2 points overall are removed besides the insets. The result is not clamped and can go
     * negative on very narrow pages.
     */
    private static int computeFrameAdjustedWidth (
                                    PageFormat pageFormat,
                                    Insets contentInsets,
                                    boolean isFrame
    ) {
        int objectWidth = 0;

        if (isFrame) {
            objectWidth = (int)(pageFormat.getImageableWidth()+0.5)
               - 2*PageDecorationUtility.FRAME_OFFSET
               - contentInsets.left
               - contentInsets.right
               - 2*PageDecorationUtility.FRAME_OFFSET;
        } else {
            objectWidth = (int)(pageFormat.getImageableWidth()+0.5)
               - contentInsets.left
               - contentInsets.right
               - 2;
        }
        return objectWidth;
    }

    /**
     * Removes 2 + FRAME_OFFSET from each side of the rounded imageable width, e.g. 540 becomes
     * 532. Insets are ignored here.
     */
    private static int computeInnerWidth (PageFormat pageFormat)
    {
        int objectWidth = 0;

        objectWidth =(int) (pageFormat.getImageableWidth()+0.5)
                    - 2*(2+PageDecorationUtility.FRAME_OFFSET);

        return objectWidth;
    }

    /**
     * Returns the note's starting x. CENTER centres the string in the imageable width, e.g. width
     * 540 and string width 100 put it 220 points in. RIGHT ends it noteXOffsetRight before the
     * right edge, e.g. 540-100-6 = 434 points in. Any other value, LEFT included, starts
     * noteXOffsetLeft in, without measuring the string.
     */
    private static int computeNoteX(
                                String sNotes,
                                PageFormat pageFormat,
                                FontMetrics fontMetrics,
                                int align
    ) {
        int noteXPosition = (int) pageFormat.getImageableX();
        int stringWidth = 0;

        if (align == CENTER) {
            stringWidth = fontMetrics.stringWidth(sNotes);

            noteXPosition += (int) ((pageFormat.getImageableWidth() -
                                     stringWidth) / 2.);
        } else if (align == RIGHT) {
            stringWidth = fontMetrics.stringWidth(sNotes);

            noteXPosition += (int)pageFormat.getImageableWidth() -
                                      stringWidth -
                                      PageDecorationUtility.getNoteXOffsetRight();
        } else {
            noteXPosition +=  PageDecorationUtility.getNoteXOffsetLeft();
        }

        return noteXPosition;
    }

    /**
     * A null attribute set counts as having no footer.
     */
    private static boolean hasFooterAttribute (
                                    AttributeSet pageAttributeSet)
    {
        if (pageAttributeSet != null){
            if (pageFooterAttributeClass == null)
                pageFooterAttributeClass =
                    loadClass("jpdf.attribute.PageFooterAttribute");

            if (pageAttributeSet.get(pageFooterAttributeClass) != null){
                return true;
            }
        }
        return false;
    }

    /**
     * Asks PageFooterOnFirstPage only when a footer attribute exists; otherwise the footer is
     * treated as absent from the page.
     */
    private static boolean isFooterOnPage (
                                    AttributeSet pageAttributeSet,
                                    int pageIdx)
    {
        boolean isFooterOnPage = false;
        
        if (hasFooterAttribute(pageAttributeSet)){
            isFooterOnPage =  
                PageFooterOnFirstPage.isFooterIncludedOnPage(pageAttributeSet, pageIdx);
        }
        
        return isFooterOnPage;
    }
    
    /**
     * A null attribute set counts as having no header.
     */
    private static boolean hasHeaderAttribute (AttributeSet pageAttributeSet)
    {
        if (pageAttributeSet != null){
            if (pageHeaderAttributeClass == null)
                pageHeaderAttributeClass =
                    loadClass("jpdf.attribute.PageHeaderAttribute");

            if (pageAttributeSet.get(pageHeaderAttributeClass) != null){
                return true;
            }
        }
        return false;
    }

    /**
     * Asks PageHeaderOnFirstPage only when a header attribute exists; otherwise the header is
     * treated as absent from the page.
     */
    private static boolean isHeaderOnPage (
                                    AttributeSet pageAttributeSet,
                                    int pageIdx)
    {
        boolean isHeaderOnPage = false;
        
        if (hasHeaderAttribute(pageAttributeSet)){
            isHeaderOnPage =  
                PageHeaderOnFirstPage.isHeaderIncludedOnPage(pageAttributeSet, pageIdx);
        }
        
        return isHeaderOnPage;
    }

    /**
     * Shared by the header and footer rules. The head rule is drawn at top + yPos + 2 + half the
     * stroke width. The foot rule is drawn at bottom - 2 - yPos - 1, raised one more point for a
     * 1-point stroke or by half the width otherwise. For example, y 36, height 720, yPos 12 and
     * width 1 give 741, then 740. The returned width is rounded, so 1.5 becomes 2.
     */
    private static int drawRuleLine(
                        Graphics2D g2d, PageFormat pageFormat, Color col,
                        BasicStroke stroke, int yPos, boolean isHead,
                        boolean isFrame)
    {
        int x = (int) pageFormat.getImageableX();
        int x2 = x + (int) pageFormat.getImageableWidth();
        
        int y = 0;
        int xOffs = x;
            
        float width = (float) stroke.getLineWidth();

        if (isHead) {

            y = (int) pageFormat.getImageableY() + yPos + 2 +
                                            (int)(width / 2.);
        } else {
            y = (int) pageFormat.getImageableY() +
                                (int) pageFormat.getImageableHeight() -
                                            2 - yPos;
            y = y - 1;
            if (width == 1) {
                y = y - 1;
            } else {
                y = y - (int) (width / 2.);
            }
        }
        
        // Inside a frame the line starts one point further right and ends two frame gaps short of
        // the right edge, so it does not cross the frame.
        if (isFrame) {
            xOffs++;
            x2 -= PageDecorationUtility.FRAME_OFFSET*2;
        }
        
        // The stroke and colour are left set on g2d after drawing.
        g2d.setStroke(stroke);
        g2d.setColor(col);
        g2d.drawLine(xOffs, y, x2, y);

        return (int)(width+0.5);
    }

    /**
     * Computes the content rectangle into decorationOptions.pageContentRectangle, where callers
     * can read it afterwards, and intersects g2d's clip with it. The top is imageable y +
     * 2*FRAME_OFFSET + top inset + header height, whether or not a frame is drawn. The width and
     * height are capped at the rounded imageable size.
     */
    private static void clipToContent(
                                Graphics2D g2d,
                                PageFormat pageFormat,
                                Insets offsets,
                                int headerHeight,
                                int footerHeight,
                                DecorationOptions decorationOptions
    ) {
        int columnWidth = 0;
        int columnHeight = 0;
        int pageContentX = 0;
        int pageContentY = 0;
        int pageContentWidth = 0;
        int pageContentHeight = 0;
        
        pageContentX = (int)Math.round(pageFormat.getImageableX());
        pageContentY = (int)Math.round(pageFormat.getImageableY());
        pageContentWidth = (int)Math.round(pageFormat.getImageableWidth());
        pageContentHeight = (int)Math.round(pageFormat.getImageableHeight());
        
        columnWidth = computeFrameAdjustedWidth(
                            pageFormat, offsets, decorationOptions.framePrinted);
        
        // The rule flags are false because the header and footer heights passed in already include
        // the rule widths.
        columnHeight = computeInnerHeight(
                            pageFormat, offsets, headerHeight, footerHeight, false, false);
        
        if (decorationOptions.framePrinted) {
            decorationOptions.pageContentRectangle.x =  
                pageContentX + PageDecorationUtility.FRAME_OFFSET +
                offsets.left + PageDecorationUtility.FRAME_OFFSET;
        }
        else {
            decorationOptions.pageContentRectangle.x =  
                pageContentX + offsets.left + 1;
        }

        decorationOptions.pageContentRectangle.y = pageContentY +
                PageDecorationUtility.FRAME_OFFSET + offsets.top + headerHeight +
                PageDecorationUtility.FRAME_OFFSET;
        
        decorationOptions.pageContentRectangle.width = Math.min(pageContentWidth, columnWidth);
        decorationOptions.pageContentRectangle.height = Math.min(pageContentHeight, columnHeight);

        // Graphics2D.clip intersects with the existing clip, so each call can only narrow it; a
        // caller must save the clip beforehand to restore it.
        g2d.clip(decorationOptions.pageContentRectangle);
    }
    
    /**
     * Sets the component to the given width with a provisional height so it can lay out its text.
     * The bottom of the last character's view rectangle is then taken as the height, and the
     * component is resized to it. An empty document returns 0, as does a failed modelToView, which
     * is reported through PrintManager.handleException.
     */
    private static int measureComponentHeight (
                                    JTextComponent jTextComponent,
                                    int width)
    {
        Document document = jTextComponent.getDocument();
        Rectangle viewArea = null;

        int documentLength = document.getLength();

        int componentHeight = 0;

        jTextComponent.setSize(width, 111);

        if (documentLength > 0)
        {
            try {
                viewArea = jTextComponent.modelToView(documentLength-1);
            } catch (Exception e) {
                PrintManager.handleException(e, false, false);
            }

            if (viewArea != null) {
                componentHeight = viewArea.y + viewArea.height;

                jTextComponent.setSize(width, componentHeight);
            }
        }

        return componentHeight;
    }

    // offsets are read in inches (25400 micrometers) and converted to points
    private static void storeOffsets(
                                    AttributeSet attributeSet,
                                    DecorationOptions decorationOptions
    ) {
        float currentMagnification = 0.0F;

        // Writes into offsets, which clipToContent reads; storeAttributeOffsets writes the same
        // values into contentInsets for the compute methods. The minimum is added after rounding,
        // e.g. 0.5 inch gives 36 points, plus 2, giving 38.
        decorationOptions.offsets.left = (int)(
                OffsetLeft.getOffset(
                    attributeSet,
                    25400,
                    currentMagnification) * 72.0F + 0.5F)
                    + decorationOptions.minimumOffsets.left;
        
        decorationOptions.offsets.right = (int)(
                OffsetRight.getOffset(
                    attributeSet,
                    25400,
                    currentMagnification) * 72.0F + 0.5F)
                    + decorationOptions.minimumOffsets.right;

        decorationOptions.offsets.top = (int)(
                OffsetTop.getOffset(
                    attributeSet,
                    25400,
                    currentMagnification) * 72.0F + 0.5F)
                    + decorationOptions.minimumOffsets.top;

        decorationOptions.offsets.bottom = (int)(
                OffsetBottom.getOffset(
                    attributeSet,
                    25400,
                    currentMagnification) * 72.0F + 0.5F)
                    + decorationOptions.minimumOffsets.bottom;
    }

    /**
     * Uses the same conversion as storeOffsets but fills the private contentInsets, which
     * computeInnerHeight and computeFrameAdjustedWidth read through the compute methods.
     */
    private static void storeAttributeOffsets(
                                    AttributeSet attributeSet,
                                    DecorationOptions decorationOptions
    ) {
        float currentMagnification = 0.0F;

        DecorationOptions.getContentInsets(decorationOptions).left = (int)(
                OffsetLeft.getOffset(
                    attributeSet,
                    25400,
                    currentMagnification) * 72.0F + 0.5F)
                    + decorationOptions.minimumOffsets.left;
        
        DecorationOptions.getContentInsets(decorationOptions).right = (int)(
                OffsetRight.getOffset(
                    attributeSet,
                    25400,
                    currentMagnification) * 72.0F + 0.5F)
                    + decorationOptions.minimumOffsets.right;

        DecorationOptions.getContentInsets(decorationOptions).top = (int)(
                OffsetTop.getOffset(
                    attributeSet,
                    25400,
                    currentMagnification) * 72.0F + 0.5F)
                    + decorationOptions.minimumOffsets.top;

        DecorationOptions.getContentInsets(decorationOptions).bottom = (int)(
                OffsetBottom.getOffset(
                    attributeSet,
                    25400,
                    currentMagnification) * 72.0F + 0.5F)
                    + decorationOptions.minimumOffsets.bottom;
    }

    /**
     * Wraps ClassNotFoundException in a NoClassDefFoundError whose cause is the original
     * exception, so callers need not catch a checked exception.
     */
    static Class loadClass(String className) { 
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException ex) {
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
       }
    }

    /**
     * Filled on first use by whichever method needs the class first, then shared by every later
     * call.
     */
    static Class pageHeaderAttributeClass = null;
    static Class pageFooterAttributeClass = null;

    
    /**
     * Mutable holder passed through a print job. It carries inputs (fonts, colours, rule flags,
     * minimum offsets, subheader painter) and receives results (offsets, content insets, frame
     * flag, page index, content rectangle) that later calls reuse.
     */
    public static class DecorationOptions
    {
    /**
     * Static accessor so code in this package can reach the private content insets.
     */
    static Insets getContentInsets(DecorationOptions decorationOptions) {
        return decorationOptions.contentInsets;
    }

      /**
       * Filled by storeAttributeOffsets and read by the compute methods; it is separate from
       * offsets, which the painting path uses.
       */
      private Insets contentInsets = new Insets(0, 0, 0, 0);
    /**
     * Written by clipToContent on each decoration pass; it holds the clipped content area in page
     * coordinates.
     */
    public Rectangle pageContentRectangle = new Rectangle();
    /**
     * Added to each converted offset, so content keeps at least this gap even when an offset
     * attribute gives 0.
     */
    public Insets minimumOffsets = new Insets(2, 2, 2, 2);
    public Insets offsets = new Insets(0, 0, 0, 0);
    public Color footNoteColor = Color.BLACK;
    public Color headNoteColor = Color.BLACK;
    public Font footNoteFont = PageDecorationUtility.DEFAULT_DECORATION_FONT;
    public Font headNoteFont = PageDecorationUtility.DEFAULT_DECORATION_FONT;
    public boolean footLinePrinted = true;
    public boolean headLinePrinted = true;
    public boolean framePrinted = true;
    /**
     * Starts at a value different from the index of any page numbered from 1, so the first printer
     * call always reads the frame flag and offsets.
     */
    public int pageIndex = -99;
    /**
     * Optional; when set, its height is added to the header height in every computation and it is
     * painted below the header.
     */
    public PageDecorationPainter pageSubheaderPainter = null;
  }

}
