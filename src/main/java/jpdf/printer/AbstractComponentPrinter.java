/*
 * Splits the painting of one AWT component over a grid of pages and serves them through
 * java.awt.print's Printable contract, leaving the grid computation and the painting of each cell
 * to subclasses. print computes the grid when it is missing or when page 0 is rendered to a
 * PeekGraphics. It then maps the page index to a row and column, lets an optional PrintCustomizer
 * replace the graphics, and computes the scale from the attribute set. After drawing headers,
 * footers and background it calls printTargetComponent. computeScaleFactor writes
 * SCALE_FACTOR_INFO_HOLDER, which print then reads. prepareForPrinting changes the target's
 * background and border, using values captured at construction.
 */
package jpdf.printer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.DebugGraphics;
import javax.swing.JComponent;
import javax.swing.border.Border;

import jpdf.ability.FitScalabilityCoded;
import jpdf.ability.PrintImageUsable;
import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.ContentBorder;
import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.FloatSyntax;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.attribute.UseBackgroundColor;
import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigablePrintable;
import jpdf.printable.PageGridPrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.printer.swing.SwingPropertyCopier;
import jpdf.utility.PageDecorationUtility;
import jpdf.utility.PrintUtility;
import jpdf.wrap.NoDrawGraphics2DWrapper;

import priritec.gui.utility.UIUtility;
import priritec.system.utility.SystemUtility;

import sun.print.PeekGraphics;

/**
 * Base printer for one target component; the grid size and page count it caches stay valid until
 * resetState, which reset and computePageCount call.
 */
public abstract class AbstractComponentPrinter extends AbstractPrinter implements FullyNavigablePrintable, PageGridPrintable,
      ResetablePrintable, FitScalabilityCoded
   {
    /**
     * Client property key set to Boolean.TRUE on a JComponent target when the constructor is told
     * it is a print clone.
     */
    public static final String PRINT_CLONE_PROPERTY_KEY = "JpdfPrintClone";
    protected final Component TARGET_COMPONENT;
    /**
     * Page grid in pages (width = columns, height = rows); -1 in either field means the grid has
     * not been computed, which makes needsGridComputation return true.
     */
    protected final Dimension PAGE_GRID_SIZE = new Dimension(-1, -1);
    protected final Dimension EXTRA_SPACE = new Dimension();
    /**
     * Written by computeScaleFactor on every print call and read right after to decide whether the
     * clip is shifted.
     */
    protected final ScaleFactorInfoHolder SCALE_FACTOR_INFO_HOLDER = new ScaleFactorInfoHolder();
    /**
     * Captured from the target at construction, because prepareForPrinting later overwrites the
     * live border and background on the component.
     */
    private Border targetComponentBorder = null;
    private Color targetComponentBackgroundColor = null;
    private Color pageBackgroundColor = null;
    /**
     * -1 until a grid is computed; set to grid width times height.
     */
    private int pageCount = -1;
    private int printedPageIndex = -1;
    private int emptySpaceAtFirstPageTop = 0;
    private int startPageIndex = -1;
    private int pageIndexOffset = 0;
    /**
     * Milliseconds print sleeps before it recomputes the page grid; zero or less skips the pause.
     */
    private int pauseMillis = 20;
    
    
    
/**
 * Result of the last scale computation: at most one of fitsPagesWide and fitsPagesHigh is nonzero,
 * telling print which axis the fit was made on.
 */
protected static class ScaleFactorInfoHolder
   {
    
    public float scaleFactor = 1.0f;
    /**
     * Pixels subtracted from the fit width or height (the "- 2" in computeScaleFactor); print
     * shifts the clip by half of it, 1 pixel by default.
     */
    public int fitSpaceReduction = 2;   
    /**
     * Nonzero only when a fit-to-pages scale was limited by width; holds the number of pages wide.
     */
    public int fitsPagesWide = 0;                 
    public int fitsPagesHigh = 0;                
    
    
    
 protected void resetDefaults ()
    {
    scaleFactor = 1.0f;
    fitsPagesWide = 0;                 
    fitsPagesHigh = 0;
    fitSpaceReduction = 2;                
    }
    
    
    
 /**
  * Used at the start of every scale computation so that fit fields from an earlier call do not
  * leak into a fixed-scale result.
  */
 protected void setToFixedScaleFactor (final float SCALE_FACTOR)
    {
    scaleFactor = SCALE_FACTOR;
    fitsPagesWide = 0;                 
    fitsPagesHigh = 0;
    fitSpaceReduction = 2;
    }
    
    
   }
    
    
    
/**
 * Draws a single line of text whose name marker is replaced by the target component's name, with a
 * font sized to the print scale.
 */
static class ContinuationStringPainter
   {
    private final Color color;
    private final String text;
    private Font font = null;
    /**
     * -1 means no scale has been applied yet, so the font still has its original size.
     */
    private float scale = -1;
    
    
    
  public ContinuationStringPainter (final String TEXT, final Font FONT, final Color COLOR)
    {
    text = TEXT;
    color = COLOR;
    font = FONT;
    }
    
    
    
/**
* Returns line height of font at the given scale, deriving a font clamped to 8..12 points
* when the scale changes.
*/
public int computeLineHeight (final float SCALE)
   {
   float fontSize = 0;
    
   // The font is derived again only when the scale changes; repeated calls with the same scale
   // reuse the derived size.
   if (SCALE != scale)
      {
      // Worked numbers: scale 0.5 with a 20 pt font gives 10 pt and a line height of 13; scale 2
      // with a 10 pt font gives 20, clamped to 12, so height 15.
      fontSize = SCALE * font.getSize();
    if (fontSize > 12) fontSize = 12f;
      else if (fontSize < 8) fontSize = 8f;
   font = font.deriveFont (fontSize);
   scale = SCALE;
      }
   else
      {
      // getSize returns an int, so a fractional derived size is truncated here.
      fontSize = font.getSize();
      }
      
   return ((int)(fontSize + 3f));
   }
    
    
    
/**
 * Before any scale is set, scale is -1 and equals itself, so this returns the current font size
 * plus 3 without deriving a font.
 */
public int getLineHeight ()
   {
   return (computeLineHeight (scale));
   }
    
    
    
  /**
   * Draws at the area's left edge plus 2, with the baseline placed at the ascent minus 2 below the
   * area's top, so the text sits inside AREA's top-left corner.
   */
  public void paint (final AbstractComponentPrinter PRINTER, final Graphics2D GRAPHICS,
                     final Rectangle AREA)
   {
   int xPos = 0;
   int yPos = 0;
    
   GRAPHICS.setColor (color);
      
   GRAPHICS.setFont (font);
   final FontMetrics FM = GRAPHICS.getFontMetrics();
   xPos = AREA.x + 2;
   yPos = (AREA.y + FM.getAscent()) - 2;
   GRAPHICS.drawString (getFormattedText (PRINTER), xPos, yPos);
   }
    
    
    
/**
 * Uses AbstractPrinter.replaceNameMarker with the target component's getName value, which may be
 * null for components without a name.
 */
private String getFormattedText (final AbstractComponentPrinter PRINTER)
   {
   final String COMPONENT_NAME = PRINTER.getTargetComponent().getName();
    
   return (AbstractPrinter.replaceNameMarker (text, COMPONENT_NAME));
   }
    
    
   }
   
   
   
public AbstractComponentPrinter (final Component COMPONENT, final String NAME,
                                    final boolean IS_PRINT_CLONE)
   {
   this (COMPONENT, NAME, PrintManager.getDefaultPrintAttributes(), IS_PRINT_CLONE);
   }
   
   
   
/**
 * The background and border are read before any printing changes them. ensureComponentSize then
 * gives a zero-sized component its preferred size so scale proportions are not divided by zero.
 * Image printing is turned on when the component implements PrintImageUsable.
 */
public AbstractComponentPrinter (final Component COMPONENT, final String NAME,
                                    final AttributeSet ATTRIBUTE_SET, final boolean IS_PRINT_CLONE)
   {
   super (NAME, ATTRIBUTE_SET);
   TARGET_COMPONENT = COMPONENT;
   setTargetComponentBackgroundColor (TARGET_COMPONENT.getBackground());
   if (TARGET_COMPONENT instanceof JComponent)
      {
      setTargetComponentBorder
            ( ((JComponent) TARGET_COMPONENT).getBorder() );
      if (IS_PRINT_CLONE)
         {
      ((JComponent)TARGET_COMPONENT).putClientProperty
                                                (PRINT_CLONE_PROPERTY_KEY, Boolean.TRUE);
         }
      }
   // Passes NAME, although ensureComponentSize does not use it.
   ensureComponentSize (COMPONENT, NAME);
   setToPrintWithImage (TARGET_COMPONENT instanceof PrintImageUsable);
   }
   
   
   
 /**
  * These static overloads all delegate to the PrinterFactory overload with the same arguments;
  * which concrete printer comes back is decided there.
  */
 public static AbstractComponentPrinter buildComponentPrinter (final Component COMPONENT)
   {
   return (PrinterFactory.buildComponentPrinter (COMPONENT));
   }
   
   
   
public static AbstractComponentPrinter buildComponentPrinter (final Component COMPONENT,
                                                          final PrintRequestAttributeSet ATTRIBUTES)
   {
   return (PrinterFactory.buildComponentPrinter (COMPONENT, ATTRIBUTES));
   }
   
   
   
 public static AbstractComponentPrinter buildComponentPrinter (final Component COMPONENT,
                                                               final String TITLE)
   {
   return (PrinterFactory.buildComponentPrinter (COMPONENT, TITLE));
   }
   
   
   
public static AbstractComponentPrinter buildComponentPrinter (final Component COMPONENT,
                                                          final String TITLE,
                                                          final PrintRequestAttributeSet ATTRIBUTES)
   {
   return (PrinterFactory.buildComponentPrinter (COMPONENT, TITLE, ATTRIBUTES));
   }
   
   
   
 public static AbstractComponentPrinter buildComponentPrinter (final Component COMPONENT,
                                                               final int LANGUAGE_ID)
   {
   return (PrinterFactory.buildComponentPrinter (COMPONENT, LANGUAGE_ID));
   }
   
   
   
public static AbstractComponentPrinter buildComponentPrinter (final Component COMPONENT,
                                                          final int LANGUAGE_ID,
                                                          final PrintRequestAttributeSet ATTRIBUTES)
   {
   return (PrinterFactory.buildComponentPrinter (COMPONENT, LANGUAGE_ID, ATTRIBUTES));
   }
   
   
   
public static AbstractComponentPrinter buildComponentPrinter (final Component COMPONENT,
                                                          final String TITLE,
                                                          final int LANGUAGE_ID,
                                                          final PrintRequestAttributeSet ATTRIBUTES)
   {
   return (PrinterFactory.buildComponentPrinter (COMPONENT, TITLE, LANGUAGE_ID,
                                                                           ATTRIBUTES));
   }
   
   
   
 public static AbstractComponentPrinter buildComponentPrinter (final Component COMPONENT,
                                                               final String TITLE,
                                                               final int LANGUAGE_ID)
   {
   return (PrinterFactory.buildComponentPrinter (COMPONENT, TITLE, LANGUAGE_ID));
   }
   
   
   
/**
* Computes number of pages and returns it.  Calls 
* {@link #computePageCount(PageFormat) computePageCount(PageFormat)}.
*
* @see #computeScaleFactor(PageFormat, AttributeSet, ScaleFactorInfoHolder) 
* @see #computePageCount(PageFormat) 
*/
public int computePageCount()
   {
   return (computePageCount (PrintUtility.createPageFormat (getAttributeSet())));
   }
   
   
   
/**
* Computes number of pages and returns it.
*
* @param PAGE_FORMAT
* Page format to be used for page grid computation.
*
* @see #computePageCount() 
* @see #computeScaleFactor(PageFormat, AttributeSet, ScaleFactorInfoHolder)  
*/
public int computePageCount (final PageFormat PAGE_FORMAT)
   {
   // Clearing first forces a fresh grid even if an earlier print already cached one; a 3 by 2 grid
   // yields 6.
   resetState();
   computePageGridSize (PAGE_FORMAT);
   
   return (getPageCount());
   }
        
        
        
/**
* Computes page grid dimensions without having to print component.
* The returned dimension object is this printer's current page grid size.
*
* @see #computePageCount(PageFormat) 
*/
public Dimension computePageGridSize (final PageFormat PAGE_FORMAT)
   {
   final PrintRequestAttributeSet ATTRIBUTE_SET = getAttributeSet();
   
   // Set on the shared decoration options before preparation and grid computation; print does not
   // set it before drawing decorations.
   DECORATION_OPTIONS.pageIndex = -99;
   // Applies the background and border choices to the live component before the subclass measures
   // it, since a border changes the component's insets and layout.
   prepareForPrinting (PAGE_FORMAT, ATTRIBUTE_SET);
   computePageGridSize (PAGE_FORMAT, ATTRIBUTE_SET, PAGE_GRID_SIZE);
    setPageCount (PAGE_GRID_SIZE.width * PAGE_GRID_SIZE.height);
   
   return (PAGE_GRID_SIZE);
   }
   
   
   
/**
* Returns empty space at bottom of last page if available.
*
* @return
* Available empty space or zero.
*
* @see #getLastPageHeightUsed()
*/
public abstract int getEmptySpaceAtLastPageBottom ();
        
        
        
/**
* Returns code indicating component printer's scaling capabilities/constraints. By default, 
* the returned value is 0, meaning fit-to-pages scaling is not supported.
*
* @see jpdf.ability.FitScalabilityCoded
*/
public int getFitScalingSupportCode()
   {
   // Zero disables fitting in computeScaleFactor; codes 2, 3 and 4 select the fit variants handled
   // there, and any other nonzero code fits both directions with FitToPages.
   return (0);
   }
   
   
   
/**
* Gets page background color if specified by user or target component's background if not.
*/
public Color getPageBackgroundColor()
   {
   // An explicit page color wins; otherwise the background captured from the target at
   // construction is used, even after prepareForPrinting has changed the live component.
   if (pageBackgroundColor != null) return (pageBackgroundColor);
   else return (getTargetComponentBackgroundColor());
   }
   
   
   
/**
* Gets total number of pages used to display entire component.
*/
public int getPageCount()
   {
   return (pageCount);
   }
   
   
   
public int getPrintedPageIndex()
   {
   return (printedPageIndex);
   }
   
   
   
public Component getTargetComponent()
   {
   return (TARGET_COMPONENT);
   }
        
        
        
public Color getTargetComponentBackgroundColor()
   {
   return (targetComponentBackgroundColor);
   }
   
   
   
public Border getTargetComponentBorder()
   {
   return (targetComponentBorder);
   }
        
        
        
/**
* Gets size of target component for printing.  Subclasses can override 
* method to return a different size.
*/
public Dimension getTargetComponentPrintSize ()
   {
   // Every scale proportion and content frame in this class is derived from this size, so an
   // override changes fitting and frames together.
   return (TARGET_COMPONENT.getSize());
   }

public boolean isBackgroundColorSupported()
   {
   return (true);
   }
        
        
        
public boolean isBorderControlAllowed ()
   {
   // False when the target had no border at construction, even if borders are supported.
   return (isBorderSupported() && (getTargetComponentBorder() != null));
   }
   
   
   
/**
 * @return true if target component is double-buffered, false if not.
 */
public boolean isDoubleBuffered()
   {
   return (TARGET_COMPONENT.isDoubleBuffered());
   }
   
   
   
public static boolean isToBuildScalingPrinters()
   {
   return (PrinterFactory.isToBuildScalingPrinters());
   }
   
   
   
/**
* @param FORMAT
* Format for printing.
* @param pageIndex
* Index of page to be printed.
* @return
* {@link Printable#PAGE_EXISTS} if page exists and 
* {@link Printable#NO_SUCH_PAGE} if not.
*/
public int print (final Graphics GRAPH, final PageFormat FORMAT, int pageIndex)
   {
    // The attribute set is read once here and the same instance goes to the customizer, scaling
    // and decorations for this page.
    final PrintCustomizer PRINT_CUSTOMIZER = getPrintCustomizer();
    final PrintRequestAttributeSet ATTRIBUTE_SET = getAttributeSet();
    Graphics2D graphics = (Graphics2D) GRAPH;
    String printEvent = null;
    float scaleFactor = 0;
    int row = 0;
    int col = 0;
    int displayPageCount = 0;
    int totalPages = 0;

   if(isToDebugPrinting())
      {
       printEvent = getClass().getName() + " printing " +
                    TARGET_COMPONENT.getClass().getName();
      updatePrintJobStatus(printEvent);
      }
 
   // A cancelled job ends the page sequence before any grid work or drawing.
   if (PrintManager.isPrintJobCancelled ()) return (Printable.NO_SUCH_PAGE);
   // The grid is recomputed when none is cached (after resetState) or when page 0 is rendered to a
   // PeekGraphics. In that case the later calls for the same job reuse it.
   if (needsGridComputation (GRAPH, pageIndex)) 
      {
      int pauseMilliSeconds = getPauseMillis();
      if (pauseMilliSeconds > 0)
         {
      SystemUtility.pauseThreadMilliSeconds (pauseMilliSeconds);
         }
      computePageGridSize (FORMAT);
      }
     // Computed after any recomputation, so the bound always matches the current grid.
     totalPages = PAGE_GRID_SIZE.width * PAGE_GRID_SIZE.height;
     // The offset is added after the request index arrives, so requested page 0 with offset 3
     // prints grid page 3; the bound check below uses the shifted index.
     pageIndex += getPageIndexOffset();
     if (pageIndex >= totalPages) return (Printable.NO_SUCH_PAGE);
   
   row = 0;
      col = 0;
      // Row-major mapping: with a grid 3 pages wide, index 4 gives row 1, column 1; index 0 would
      // give 0, 0 through the division too.
      if (pageIndex > 0)
         {
      row = pageIndex / PAGE_GRID_SIZE.width;
      col = pageIndex % PAGE_GRID_SIZE.width;
         }
   
   if (PRINT_CUSTOMIZER != null)
      {
      // The customizer gets the shifted page index and may return a different graphics object,
      // which every later step then draws on.
      graphics = PRINT_CUSTOMIZER.customizePrint (graphics, FORMAT, pageIndex, this,
                                      ATTRIBUTE_SET, PRINT_PARAM_HOLDER);
      }
      
   scaleFactor = computeScaleFactor (FORMAT, ATTRIBUTE_SET, SCALE_FACTOR_INFO_HOLDER);
      
   displayPageCount = getDisplayPageCount();
   printPageDecorations (graphics, ATTRIBUTE_SET, FORMAT, pageIndex,
                                                             displayPageCount, scaleFactor);
      
   // Shifts the clip origin by half the fit reduction on the axis that limited the fit; a clamped
   // scale clears both fields, so no shift happens then.
   if (SCALE_FACTOR_INFO_HOLDER.fitsPagesWide != 0)
      {
      final Rectangle CLIP_BOUNDS = graphics.getClipBounds();
      CLIP_BOUNDS.x += SCALE_FACTOR_INFO_HOLDER.fitSpaceReduction / 2;
      graphics.setClip (CLIP_BOUNDS);
      }
   else if (SCALE_FACTOR_INFO_HOLDER.fitsPagesHigh != 0)
      {
      final Rectangle CLIP_BOUNDS = graphics.getClipBounds();
      CLIP_BOUNDS.y += SCALE_FACTOR_INFO_HOLDER.fitSpaceReduction / 2;
      graphics.setClip (CLIP_BOUNDS);
      }
      

      printTargetComponent( graphics, row, col,
                                    ATTRIBUTE_SET, scaleFactor);

   // Records the shifted index, not the one the print system passed in.
   setPrintedPageIndex (pageIndex);
   
   // A cancellation during drawing reports NO_SUCH_PAGE even though the page was drawn.
   return (((PrintManager.isPrintJobCancelled ())?
                                        Printable.NO_SUCH_PAGE : Printable.PAGE_EXISTS));
   }
   
   
   
   public void reset ()
      {
      resetState();
      }
   
   
   
/**
 * Copies visible properties, then picks the clone's background. A transparent original (unless
 * ENABLE_ALL) takes the color of its nearest opaque parent, or white if none is found; otherwise
 * the clone takes the original's color. The clone is then made opaque so that background is
 * painted.
 */
public static void setComponentCloneProperties (final JComponent ORIG_COMPONENT,
                                   final JComponent CLONE_COMPONENT, final boolean ENABLE_ALL)
   {
    Color backGroundColor = null;

   SwingPropertyCopier.copyComponentVisibleProperties (ORIG_COMPONENT, CLONE_COMPONENT);
   if ((!ORIG_COMPONENT.isOpaque()) && (!ENABLE_ALL))
      {
      final Container PARENT_CONTAINER =
                                             UIUtility.getOpaqueParentContainer (ORIG_COMPONENT);
      if (PARENT_CONTAINER != null)
           {
       backGroundColor = PARENT_CONTAINER.getBackground();
       CLONE_COMPONENT.setBackground (backGroundColor);
           }
       else
           {
       CLONE_COMPONENT.setBackground (Color.WHITE);
           }
      }
   else
      {
      CLONE_COMPONENT.setBackground (ORIG_COMPONENT.getBackground());
      }
   CLONE_COMPONENT.setOpaque (true);
   }
   
   
   
 /**
  * Returns true only when the target is a JComponent and its flag actually changed; non-Swing
  * targets and no-op calls return false.
  */
 public boolean setDoubleBuffered (final boolean tf)
   {
   if ((TARGET_COMPONENT instanceof JComponent)
       && (TARGET_COMPONENT.isDoubleBuffered() != tf))
      {
   ((JComponent) TARGET_COMPONENT).setDoubleBuffered (tf);
   return (true);
      }
      
   return (false);
   }
   
   
   
public void setPageBackgroundColor (final Color COLOR)
   {
   pageBackgroundColor = COLOR;
   }
   
   
   
public void setTargetComponentBackgroundColor (final Color COLOR)
   {
   targetComponentBackgroundColor = COLOR;
   }
        
        
        
/**
* Sets border to draw around target component during printing, 
* or null to print the component without decoration.
*/
public void setTargetComponentBorder (final Border BORDER)
   {
   targetComponentBorder = BORDER;
   }
   
   
   
public static void setToBuildScalingPrinters (final boolean TYPE)
   {
   PrinterFactory.setToBuildScalingPrinters (TYPE);
   }
   
   
   
/**
* Computes the page grid for the given format and attributes and stores its
* width and height, in pages, in the given dimension.
* 
* @see #computePageGridSize(PageFormat)
* @see #computePageCount(PageFormat)
*/
protected abstract void computePageGridSize (final PageFormat PAGE_FORMAT, 
            final AttributeSet ATTRIBUTE_SET, final Dimension PAGE_GRID_SIZE);
        
        
        
/**
* Computes the scale factor for the print job from the caller's attribute set.
* <p>
* If fit scaling is supported and fit-to-pages is selected, the factor fits the 
* target component into the requested pages; otherwise the {@link ScaleFactor}
* attribute is used.  The result is limited by {@link ScaleFactorMin} and
* {@link ScaleFactorMax}.
*
* @param PAGE_FORMAT
* Format for printing.
* @param ATTRIBUTE_SET
* Attribute set used by calling method to hold user-selected configuration settings.
* @param INFO_HOLDER
* Holds scale factor value, plus other relevant info about page layout changes made 
* by this method.
*/
protected float computeScaleFactor (final PageFormat PAGE_FORMAT, final AttributeSet ATTRIBUTE_SET,
                                                final ScaleFactorInfoHolder INFO_HOLDER)
   {
   final Dimension COMPONENT_SIZE = getTargetComponentPrintSize();
    boolean isToFit = false;
    int fitScalingCode = 0;
   float scaleFactor = 1.0f;
   float scaleFactorMin = 0.01f;
   float scaleFactorMax = 99f;
    int pagesWide = 1;
    int pagesHigh = 1;
    int totalAvailableHeight = 0;
    int totalAvailableWidth = 0;
    float proportionHeight = 0;
    float proportionWidth = 0;
    FitToPages fitToPages = null;
    FloatSyntax scaleFactorAttr = null;

   fitScalingCode = getFitScalingSupportCode();
   final boolean IS_FIT_SCALABLE = fitScalingCode != 0;
   INFO_HOLDER.setToFixedScaleFactor (scaleFactor);
   
   // With a null attribute set none of the attribute checks run, so the result stays 1.0 and no
   // min/max clamping is applied.
   if (ATTRIBUTE_SET != null)
      {
      if (IS_FIT_SCALABLE)
           {
       isToFit = FitToPagesSelected.isFitSelected (ATTRIBUTE_SET);
           }
       if (isToFit)
          {
          // code 2: fit to one page wide, any number of pages high
          if (fitScalingCode == 2)
               {
         pagesWide = 1;
         pagesHigh = 99999;
               }
          else
             {
             // Without a FitToPages attribute the fit target stays 1 page by 1 page.
             fitToPages = (FitToPages) ATTRIBUTE_SET.get (FitToPages.class);
      if (fitToPages != null)
               {
            pagesWide = fitToPages.getWidth();
            pagesHigh = fitToPages.getHeight();
               }
             // code 3 fits width only, code 4 fits height only
             if (fitScalingCode == 3)
                {
            pagesHigh = 99999;
             }
             else if (fitScalingCode == 4)
                {
            pagesWide = 99999;
             }
             }
          
      totalAvailableWidth =
                PageDecorationUtility.computeAvailablePageWidth (PAGE_FORMAT,
                                                                                                   ATTRIBUTE_SET, DECORATION_OPTIONS, 1) * pagesWide - 2;
      // Integer division; when the page ratio exceeds 10 the height is treated as unlimited
      // instead of summing page heights, so the width decides the scale.
      if ((pagesHigh / pagesWide) > 10)
                {
            totalAvailableHeight = 999999;
                }
      else
                {
           totalAvailableHeight =
             computeTotalAvailableHeight (PAGE_FORMAT, ATTRIBUTE_SET, 1,
                                                                                                      pagesHigh);
                totalAvailableHeight -= 2;
                }
      proportionWidth = (float) totalAvailableWidth / COMPONENT_SIZE.width;
      proportionHeight = (float) totalAvailableHeight / COMPONENT_SIZE.height;
      // The smaller proportion wins so the whole component fits; on a tie the height branch is
      // taken.
      if (proportionWidth < proportionHeight)
           {
       scaleFactor = proportionWidth;
       INFO_HOLDER.fitsPagesWide = pagesWide;
       INFO_HOLDER.fitsPagesHigh = 0;
           }
       else
           {
       scaleFactor = proportionHeight;
       INFO_HOLDER.fitsPagesWide = 0;
       INFO_HOLDER.fitsPagesHigh = pagesHigh;
           }
          }
      else
          {
      scaleFactorAttr = (ScaleFactor) ATTRIBUTE_SET.get (ScaleFactor.class);
      if (scaleFactorAttr != null)
           {
           scaleFactor = scaleFactorAttr.getValue();
           }
          }
   
   // The bounds default to 0.01 and 99 when the attributes are absent; they apply to both fitted
   // and fixed scales.
   scaleFactorAttr = (ScaleFactorMin) ATTRIBUTE_SET.get (ScaleFactorMin.class);
   if (scaleFactorAttr != null)
      {
      scaleFactorMin = scaleFactorAttr.getValue();
      }
   
   scaleFactorAttr = (ScaleFactorMax) ATTRIBUTE_SET.get (ScaleFactorMax.class);
   if (scaleFactorAttr != null)
      {
      scaleFactorMax = scaleFactorAttr.getValue();
      }
      
   // A clamped scale no longer fits the requested pages, so both fit fields are cleared and print
   // skips its clip shift.
   if (scaleFactor < scaleFactorMin)
      {
      scaleFactor = scaleFactorMin;
      INFO_HOLDER.fitsPagesWide = 0;
      INFO_HOLDER.fitsPagesHigh = 0;
      }
      else if (scaleFactor > scaleFactorMax)
      {
      scaleFactor = scaleFactorMax;
      INFO_HOLDER.fitsPagesWide = 0;
      INFO_HOLDER.fitsPagesHigh = 0;
      }
      }
   
   INFO_HOLDER.scaleFactor = scaleFactor;
    return (scaleFactor);
   }  
   
   
   
/**
 * Draws a rectangle one pixel outside the component's bounds: for a 100 by 50 component it spans
 * -1 to 100 horizontally. The clip is widened first so those outer pixels are not cut off, then
 * restored. Nothing is drawn for a zero-sized component.
 */
protected void drawContentFrame (final Graphics2D GRAPHICS, final Color COLOR)
   {
   final Rectangle CLIP_BOUNDS = GRAPHICS.getClipBounds();
   final Dimension COMPONENT_SIZE = getTargetComponentPrintSize();
      
   if ((COMPONENT_SIZE.width > 0) && (COMPONENT_SIZE.height > 0))
      {
      GRAPHICS.setClip (CLIP_BOUNDS.x - 2, CLIP_BOUNDS.y - 2, CLIP_BOUNDS.width + 3,
                       CLIP_BOUNDS.height + 4);
      GRAPHICS.setColor (COLOR);
      GRAPHICS.drawRect (-1, -1, COMPONENT_SIZE.width + 1, COMPONENT_SIZE.height + 1);
      GRAPHICS.setClip (CLIP_BOUNDS);
      }
   }
   
   
   
/**
 * Frames the current page's clip area, trimmed to the component's right and bottom edges. With
 * clip x 400, width 300 and component width 600, the right edge 700 exceeds 600, so the width
 * shrinks by 100 to 200. The clip is temporarily widened by 2 so the frame's edges are visible.
 */
protected void drawPageContentFrame (final Graphics2D GRAPH, final Color COLOR)
   {
   final Rectangle CLIP_BOUNDS = GRAPH.getClipBounds();
   final Dimension COMPONENT_SIZE = getTargetComponentPrintSize();
    int bottomRight = 0;
    int lowerLeft = 0;
   final Rectangle FRAME_AREA = new Rectangle (CLIP_BOUNDS);
      
   bottomRight = FRAME_AREA.x + FRAME_AREA.width;
   if (COMPONENT_SIZE.width < bottomRight)
       {
       FRAME_AREA.width -= bottomRight - COMPONENT_SIZE.width;
       }
   lowerLeft = FRAME_AREA.y + FRAME_AREA.height;
   if (COMPONENT_SIZE.height < lowerLeft)
          {
      FRAME_AREA.height -= lowerLeft - COMPONENT_SIZE.height;
       }
      
   GRAPH.setClip (CLIP_BOUNDS.x - 2, CLIP_BOUNDS.y - 2, CLIP_BOUNDS.width + 4,
                                   CLIP_BOUNDS.height + 4);
   GRAPH.setColor (COLOR);
   GRAPH.draw (FRAME_AREA);
   GRAPH.setClip (CLIP_BOUNDS);
   }
   
   
   
/**
* Returns height in pixels used to render vertical extent of target component
* on the given page (0 for top page, 1 for next, etc.).
*/
protected abstract int getComponentHeightOnPage (int row);
   
   
   
protected int getEmptySpaceAtFirstPageTop()
   {
   return (emptySpaceAtFirstPageTop);
   }
   
   
   
/**
* Returns height in pixels being used on last page to render content.
*/
protected int getLastPageHeightUsed()
   {
   // Before a grid exists the height is -1, so lastRow is -2 and the method returns 0.
   int lastRow = PAGE_GRID_SIZE.height - 1;
    int empty = 0;

   if (lastRow < 0) return (0);
   // Only a single-row grid counts the empty space left at the top of the first page, since the
   // last page is then also the first.
   if (lastRow == 0)
      {
      empty = getEmptySpaceAtFirstPageTop();
      }
      
   return (empty + (DECORATION_OPTIONS.minimumOffsets.top +
                                                   getComponentHeightOnPage (lastRow)));
   }
   
   
   
/**
* Gets a title for the caller's component: a dialog's or frame's title (or its class
* name if the title is empty), another window's class name, or else the component's
* <code>name</code> property value.
*
* @see Component#getName() 
*/
protected static String getTitleForComponent (final Component COMPONENT)
   {
   // Falls back to the class name when a dialog or frame title is empty, so windows always get
   // some title, while other components get getName, which may be null.
   String componentTitle = null;
    
   if (COMPONENT instanceof Window)
      {
          if (COMPONENT instanceof Dialog)
         {
         componentTitle = ((Dialog) COMPONENT).getTitle();
         if (componentTitle.equals (""))
            {
                componentTitle = COMPONENT.getClass().getName();
            }
         }
         else if (COMPONENT instanceof Frame)
         {
         componentTitle = ((Frame) COMPONENT).getTitle();
         if (componentTitle.equals (""))
            {
                componentTitle = COMPONENT.getClass().getName();
            }
         }
         else componentTitle = COMPONENT.getClass().getName();
      }
      else componentTitle = COMPONENT.getName();
   
   return (componentTitle);
   }
   
   
   
/**
* Gets value indicating whether the target component's border is supported.
* If it is, printing omits the border unless
* {@link jpdf.attribute.ContentBorder#isToPrintBorder ContentBorder.isToPrintBorder} 
* returns true.
*
* @see #getTargetComponentBorder() 
*/
protected boolean isBorderSupported()
   {
   return (true);
   }
   
   
   
/**
 * Default painting is the component's own paint call; subclasses can override it to paint
 * differently.
 */
protected void paintTargetComponent (final Graphics2D GRAPHICS)
   {
   if (isToTraceCalls ()) traceCall ("paintTargetComponent");
   
   TARGET_COMPONENT.paint (GRAPHICS);
   }
      
   
   
protected void prepareForPrinting (final PageFormat FORMAT, final AttributeSet ATTRIBUTE_SET)
   {
    Color backColor = null;
    Border border = null;

   super.prepareForPrinting (FORMAT, ATTRIBUTE_SET);
   // The live component's background is replaced with either its captured color or white,
   // depending on the UseBackgroundColor attribute.
   if (isBackgroundColorSupported())
      {
      backColor = UseBackgroundColor.isToUseBackgroundColor (ATTRIBUTE_SET)?
                                                getTargetComponentBackgroundColor() : Color.WHITE;
      TARGET_COMPONENT.setBackground (backColor);
      }
   if (isBorderSupported())
      {
      // Only the border assignment is conditional: when the attribute is off, border stays null
      // and the component's border is removed for printing. The cast assumes a JComponent target
      // whenever borders are supported.
      if (ContentBorder.isToPrintBorder (ATTRIBUTE_SET))
       border = getTargetComponentBorder();
      ((JComponent) TARGET_COMPONENT).setBorder (border);
      // Invalidating the target and validating its parent lays the component out again with the
      // changed border insets; a component without a parent is not revalidated.
      final Container PARENT_CONTAINER = TARGET_COMPONENT.getParent();
      if (PARENT_CONTAINER != null)
          {
          TARGET_COMPONENT.invalidate();
          PARENT_CONTAINER.validate();
          }
      }
   }
   
   
   
/**
* Prints decorative elements such as headers and footers onto each page, and 
* can be overridden to add other decorations.
*
* @see #print(Graphics, PageFormat, int)  
*/
protected void printPageDecorations ( final Graphics2D GRAPHICS,
         final AttributeSet ATTRIBUTE_SET,  final PageFormat FORMAT,
         final int CURRENT_PAGE_INDEX, final int PAGE_COUNT, final float SCALE_FACTOR)
   {
    Color pageBackground = null;
    boolean permitdecorations = false;
    Graphics2D nodrawGraphics = null;
   
   // The page is filled only when decorations are allowed, the color is not white and the
   // BackgroundColorOnPage attribute asks for it.
   pageBackground = getPageBackgroundColor();
   permitdecorations = isToPrintPageDecorations();
   if (permitdecorations && isBackgroundColorSupported ()
               && (!pageBackground.equals (Color.WHITE))
       && BackgroundColorOnPage.isBackgroundColorOnPage (ATTRIBUTE_SET))
      {
      PageDecorationUtility.fillBackground (GRAPHICS, FORMAT, pageBackground);
      }
   
   // When decorations are not permitted the standard decoration call still runs, but through a
   // NoDrawGraphics2DWrapper instead of the page graphics.
   if (!permitdecorations) nodrawGraphics =
                                new NoDrawGraphics2DWrapper (GRAPHICS);
   else nodrawGraphics = GRAPHICS;
      
   // Without an attribute set the decorations get the component class name, the title and the date
   // as text lines, not the parameter holder.
   if (ATTRIBUTE_SET == null)
      {
      String copyInformation[] = new String[3];
      copyInformation[0] = TARGET_COMPONENT.getClass().getName();
      copyInformation[1] = PRINT_PARAM_HOLDER.title;
      copyInformation[2] = PRINT_PARAM_HOLDER.date.toString();
      PageDecorationUtility.printStandardPageDecorations (
                  nodrawGraphics, FORMAT, DECORATION_OPTIONS, copyInformation, null);
      }
   else
      {
      // The displayed number is the shifted index plus 1 plus the display offset;
      // setPageIndexOffset sets that offset to the negative of the index shift.
      PRINT_PARAM_HOLDER.pageNo = CURRENT_PAGE_INDEX + 1 +
                      getDisplayPageNumberOffset();
      PRINT_PARAM_HOLDER.pageCount = PAGE_COUNT;
      PRINT_PARAM_HOLDER.scaleFactor = SCALE_FACTOR;
      PRINT_PARAM_HOLDER.pageGridWidth = PAGE_GRID_SIZE.width;
      PageDecorationUtility.printStandardPageDecorations (
                    nodrawGraphics, ATTRIBUTE_SET, FORMAT, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
      }
   }
   
   
   
/**
*@param scaleFactor
* Scale factor to apply.
*/
protected abstract void printTargetComponent (Graphics2D graphics,
                        int row, int col, AttributeSet attributeSet, float scaleFactor);
   
   
   
/**
 * Marks the grid as uncomputed so the next print call recomputes it, and clears the cached page
 * count and printed index.
 */
protected void resetState()
   {
   PAGE_GRID_SIZE.width = -1;
   PAGE_GRID_SIZE.height = -1;
    setPageCount (-1);
    setPrintedPageIndex (-1);
   }
   
   
   
protected void setEmptySpaceAtFirstPageTop (final int HEIGHT_IN_PIXELS)
   {
   emptySpaceAtFirstPageTop = HEIGHT_IN_PIXELS;
   }
   
   
   
/**
 * When the component extends past the offset, the current row's offset advances and a new row is
 * started, growing the array if needed; otherwise the component ends on this row plus a bottom
 * inset of at most MIN_BOTTOM_INSET. The array may be replaced, so the caller gets back the array;
 * its row is one further exactly when HEIGHT_OF_COMPONENT exceeds Y_OFFSET.
 */
protected static int[] updateYOffsetArray_BottomInset (int[] yOffsets, int row, final int Y_OFFSET,
                                                     final int HEIGHT_OF_COMPONENT,
                                                     final int MIN_BOTTOM_INSET)
   {
   // Positive when the component's remaining height extends past Y_OFFSET, meaning it does not fit
   // before the page break.
   final int VOFFSET_BEFORE_PAGE_BREAK = HEIGHT_OF_COMPONENT - Y_OFFSET;
   int bottomInset = 0;
     
   if (VOFFSET_BEFORE_PAGE_BREAK > 0)
      {
   // The arithmetic reduces to adding Y_OFFSET - 1. Example: yOffsets[0] = 0, Y_OFFSET 700, height
   // 1000 gives a remainder of 300, so yOffsets[0] becomes 699 and the next row starts at 699 +
   // 301 = 1000.
   yOffsets [row] += Y_OFFSET + VOFFSET_BEFORE_PAGE_BREAK -
                           (VOFFSET_BEFORE_PAGE_BREAK + 1);
   row++;
   if (row >= yOffsets.length)
          {
      // The caller must use the returned array, because the one it passed in may be too short for
      // the new row.
      yOffsets = expandOffsetArray (yOffsets, 1);
          }
   yOffsets [row] = yOffsets [row - 1] + VOFFSET_BEFORE_PAGE_BREAK + 1;
      }
   else
      {
      // The inset is the smaller of Y_OFFSET and MIN_BOTTOM_INSET. With height 500, Y_OFFSET 700
      // and minimum 10, the row grows by 510; with Y_OFFSET 5 it grows by 505. A height exactly
      // equal to Y_OFFSET also lands here.
      if (Y_OFFSET < MIN_BOTTOM_INSET) bottomInset = Y_OFFSET;
      else bottomInset = MIN_BOTTOM_INSET;
   yOffsets [row] += HEIGHT_OF_COMPONENT + bottomInset;
   }

   return (yOffsets);
   }
   
   
/**
 * Swing debug graphics and double buffering cannot be combined, so a double-buffered target is
 * refused through PrintManager.handleException and nothing changes.
 */
protected void useDebugGraphicsForTargetComponent()
   {
    String className = getClass().getName();
    final int SEPARATOR_INDEX = className.lastIndexOf ('.');
   
   if (isDoubleBuffered())
      {
      PrintManager.handleException (new IllegalStateException ("Debug Graphics cannot " +
                                          "be used with a Double Buffered component."));
      return;
      }
      
   // Strips the package so printer a.b.TablePrinter writes TablePrinter.DebugGraphics.log, a
   // relative path resolved against the working directory.
   if (SEPARATOR_INDEX > 0)
       {
       className =
                                className.substring (SEPARATOR_INDEX + 1);
       }
   className = className + ".DebugGraphics.log";
   
   // Any failure, including opening the file or a non-JComponent target failing the cast, is
   // passed to PrintManager.handleException instead of being thrown.
   try
      {
        DebugGraphics.setLogStream (new PrintStream
                                   (new FileOutputStream (className)));
                ((JComponent) TARGET_COMPONENT).setDebugGraphicsOptions (DebugGraphics.LOG_OPTION);
        }
        catch (Exception ex)
          {
          PrintManager.handleException (ex);
             }
   }
   
   
   
/**
* Closes the debug graphics log stream, if any.
*/
protected void useNormalGraphicsForTargetComponent ()
   {
   // Closes whatever stream DebugGraphics currently logs to, but leaves the target's debug
   // graphics options unchanged.
   PrintStream stream = null;

      try
       {
       stream =
            DebugGraphics.logStream();
       if (stream != null) stream.close();
         }
         catch (Exception ex)
          {
          PrintManager.handleException (ex);
       }
   }
   
   
   
int getStartPageIndex()
   {
   return (startPageIndex);
   }
       
       
       
int getPauseMillis()
   {
   return (pauseMillis);
   }
       
       
       
int getPageIndexOffset()
   {
   return (pageIndexOffset);
   }
       
       
       
void setPauseMillis (final int MILLISECONDS)
   {
   pauseMillis = MILLISECONDS;
   }
       
       
       
/**
 * print adds OFFSET to every requested index, and the display page number offset is set to
 * -OFFSET. In printPageDecorations, requested page 0 with OFFSET 3 therefore becomes grid page 3
 * with a computed number of 3 + 1 + that offset.
 */
void setPageIndexOffset (final int OFFSET)
   {
   pageIndexOffset = OFFSET;
   setDisplayPageNumberOffset (-OFFSET);
   }
       
       
       
void setStartPageIndex (final int INDEX)
   {
   startPageIndex = INDEX;
   }
   
   
   
/**
 * Page 0 drawn on a PeekGraphics triggers a recomputation even when a grid is cached, so the
 * layout is refreshed when a job begins; other pages reuse the cached grid.
 */
private boolean needsGridComputation (final Graphics GRAPH, final int PAGE_INDEX)
   {
   if (PAGE_GRID_SIZE.width < 0) return (true);
      
   if (PAGE_INDEX == 0)
      {
      if (GRAPH instanceof PeekGraphics)
         {
         return (true);
         }
      }
      
   return (false);
   }
      
      
   
private void setPageCount (final int totalPageCount)
   {
   pageCount = totalPageCount;
   }
   
   
   
private void setPrintedPageIndex (final int CURRENT_PAGE_INDEX)
   {
   printedPageIndex = CURRENT_PAGE_INDEX;
   }
   
   
   
/**
 * Gives a component with zero or negative width or height its preferred size; NAME is not used.
 */
private void ensureComponentSize (final Component COMPONENT, final String NAME)
   {
   final Dimension COMPONENT_SIZE = COMPONENT.getSize();
   if ((COMPONENT_SIZE.width <= 0) || (COMPONENT_SIZE.height <= 0))
      {
      COMPONENT.setSize (COMPONENT.getPreferredSize());
      }
   }
   
   }
