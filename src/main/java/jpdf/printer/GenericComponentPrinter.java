/*
 * Prints a Swing or AWT component over a grid of pages, either by painting it straight onto each
 * page's graphics or by rendering each page tile into an offscreen image and drawing that, as the
 * print mode decides. computePageGridSize scales the component and splits its width into columns
 * and its height into rows. A PageBreakAdjuster component may pull each row break upward, and the
 * method records the cumulative break offsets and leftover space. printTargetComponent later reads
 * those offsets, so the grid has to be computed first. For a decorated JFrame or JDialog, a
 * JInternalFrame the size of the window is painted first as its title bar, optionally under the
 * system look and feel. Static printComponent helpers pass Printable components to PrintManager
 * directly and wrap any other component in a new printer.
 */
package jpdf.printer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterGraphics;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import jpdf.ability.ContentAlignable;
import jpdf.ability.PageBreakAdjuster;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.manage.PrintManager;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PageDecorationUtility;
import jpdf.wrap.EllipsisEliminatorGraphics2DWrapper;

import priritec.gui.utility.UIUtility;

/**
* A component printer that prints most GUI components, either by painting
* the component directly onto each page or by painting it into an image first,
* depending on the print mode.
*
* A component in a decorated JFrame or JDialog is printed together with an
* internal frame that stands in for the window decoration.
*
* @see #setToUseNativeWindowDecorations
*/

public class GenericComponentPrinter extends AbstractComponentPrinter implements ContentAlignable {

    /**
    * Constant for use with
    * {@link #setDefaultPrintMode(int) setDefaultPrintMode()} or
    * {@link GenericComponentPrinter#GenericComponentPrinter(Component,String,int) GenericComponentPrinter}.
    * Indicates to print the component
    * as an image over however many pages there are.
    */

    public static final int USE_IMAGE           = 0;

    /**
    * Constant for use with
    * {@link #setDefaultPrintMode(int) setDefaultPrintMode()} or
    * {@link GenericComponentPrinter#GenericComponentPrinter(Component,String,int) GenericComponentPrinter}.
    * Indicates to paint the component directly onto each page.
    */

    public static final int DONT_USE_IMAGE      = 1;

    /**
    * Constant for use with
    * {@link #setDefaultPrintMode(int) setDefaultPrintMode()} or
    * {@link GenericComponentPrinter#GenericComponentPrinter(Component,String,int) GenericComponentPrinter}.
    * Indicates to print the component
    * as an image, but only if it spans more than one page.
    */

    public static final int USE_IMAGE_IF_MULTIPAGE
                                                = 2;

    /**
     * Shared by every instance; read only when a constructor without an explicit mode runs, so
     * changing it affects printers created afterwards, not existing ones.
     */
    private static int defaultPrintMode         = USE_IMAGE;

    /**
     * Read during construction of a printer whose target is a Window; toggling it later does not
     * change printers already built.
     */
    private static boolean useNativeWindowDecorations
                                                = false;

    // Instance state

    private final Dimension targetComponentClipSize
                                                = new Dimension(0, 0);

    /**
     * Together with targetComponentClipSize this describes the optional sub-rectangle to print; an
     * x below zero (the -1 default) means no clip, and every method tests origin.x >= 0 to decide
     * whether clipping is active.
     */
    private final Point targetComponentClipOrigin
                                                = new Point(-1, -1);

    /**
     * Interpreted by isMultiPageGrid: USE_IMAGE and USE_IMAGE_IF_MULTIPAGE select the image path
     * under their conditions, and any other value paints the component directly.
     */
    private final int printMode;

    /**
     * Non-null only for a Window target when the native-decoration flag was set and
     * createNativeLookAndFeel could load a system look and feel different from the current one.
     */
    private final LookAndFeel nativeLookAndFeel;

    /**
     * Captured from UIManager when the printer is built, and reapplied after each temporary switch
     * to nativeLookAndFeel.
     */
    private final LookAndFeel originalLookAndFeel
                                                = UIManager.getLookAndFeel();

    /**
     * Null unless the target is a decorated JFrame or JDialog; when set, it is painted before the
     * target component in both the image and the direct paint paths.
     */
    protected final JInternalFrame WINDOW_DECORATION_INTERNAL_FRAME;

    /**
     * Entry i holds the scaled offset, from the component top, at which page row i ends; the last
     * used entry is set to the full scaled height. Filled by computePageGridSize and read by the
     * per-page methods, so those results depend on the grid having been computed for the same page
     * format.
     */
    private int[] pageBreakOffsets              = new int[10];

    /**
     * Set by computePageGridSize from the height left unused on the last page row.
     */
    private int emptySpaceAtLastPageBottom      = 0;

    // Inner classes

    private class WindowDecorationInternalFrame
                                        extends JInternalFrame {

        /**
         * Uses the frame's title and resizable flag, with closable, maximizable and iconifiable
         * all true, so the painted title bar shows the full set of frame buttons.
         */
        private WindowDecorationInternalFrame(JFrame frame) {
            super(frame.getTitle(), frame.isResizable(), true, true, true);

            configureFromWindow(frame, frame.getIconImage());
        }

        /**
         * Only the closable flag is set besides resizable, so a dialog's title bar is painted
         * without maximize or iconify buttons.
         */
        private WindowDecorationInternalFrame(JDialog dialog) {
            super(dialog.getTitle(), dialog.isResizable(), true);

            {
                // A dialog has no icon of its own here; one is borrowed from an enclosing JFrame
                // ancestor, and only for a resizable dialog, otherwise the icon stays null and
                // none is shown.
                Image image         = null;

                if (dialog.isResizable()) {
                    JFrame thisFrame = (JFrame)
                                UIUtility.getAncestorInstanceOfClass(dialog, JFrame.class);

                    if (thisFrame != null) {
                        image       = thisFrame.getIconImage();
                    }
                }

                configureFromWindow(dialog, image);
            }
        }

        /**
         * Reporting itself as selected makes the look and feel paint the title bar in its active
         * state, whatever the real window's focus.
         */
        public boolean isSelected() {
            return true;
        }

        /**
         * The global look and feel is swapped in only for the duration of super.paint, so the
         * title bar is drawn with the native UI while the rest of the application keeps its own.
         */
        public void paint(Graphics graphics) {
            boolean isChangedLookAndFeel
                                = false;

            if (GenericComponentPrinter.this.nativeLookAndFeel != null) {
                isChangedLookAndFeel
                                = applyLookAndFeel(GenericComponentPrinter.this.nativeLookAndFeel);
            }

            super.paint(graphics);

            // Restores only when the switch actually succeeded; if applying the native look and
            // feel failed, the original is still in place and nothing needs undoing.
            if (isChangedLookAndFeel) {
                applyLookAndFeel(GenericComponentPrinter.this.originalLookAndFeel);
            }
        }

        /**
         * Sizes the internal frame to the whole window so its title bar and borders line up with
         * the area the target component covers.
         */
        private void configureFromWindow(Window window, Image iconImage) {
            setSize(window.getSize());

            if (iconImage == null) {
                setFrameIcon(null);
            }
            else {
                setFrameIcon(new ImageIcon(iconImage));
            }

            // addNotify makes the frame displayable and validate then lays out its title pane at
            // the new size, without the frame being added to any visible container.
            addNotify();
            invalidate();
            validate();
        }
    }

    // Instance management

    /**
    * Create a new GenericComponentPrinter for the given component,
    * using the default print mode.
    * <p>
    * @param targetComponent The component to print.
    *
    * @param requiredTitle A title for the print job, like "Legal Contract Audit Report".
    */
    public GenericComponentPrinter(Component targetComponent, String requiredTitle) {
        // Reads the static default at construction time, then delegates to the package-private
        // constructor with isCopy false.
        this(targetComponent, requiredTitle, getDefaultPrintMode());
    }

    /**
    * Create a new GenericComponentPrinter for the given component,
    * using the default print mode.
    * <p>
    * @param targetComponent The component to print.
    *
    * @param requiredTitle A title for the print job, like "Legal Contract Audit Report".
    *
    * @param documentAttributeSet Instructs the printer on how the printing is to occur.
    */
    public GenericComponentPrinter(Component targetComponent, String requiredTitle, AttributeSet documentAttributeSet) {
        // Delegates to the constructor that also accepts an attribute set, passing the current
        // static default mode.
        this(targetComponent, requiredTitle, getDefaultPrintMode(), documentAttributeSet);
    }

    /**
    * Create a new GenericComponentPrinter for the given component.
    * The value of the printMode argument
    * overrides the default print mode which may have been set by the
    * {@link #setDefaultPrintMode(int) setDefaultPrintMode()}
    * method.
    * <p>
    * @param targetComponent The component to print.
    *
    * @param requiredTitle A title for the print job, like "Legal Contract Audit Report".
    *
    * @param printMode One of
    * {@link #USE_IMAGE USE_IMAGE},
    * {@link #DONT_USE_IMAGE DONT_USE_IMAGE}, or
    * {@link #USE_IMAGE_IF_MULTIPAGE USE_IMAGE_IF_MULTIPAGE}.
    */
    public GenericComponentPrinter(Component targetComponent, String requiredTitle, int printMode) {
        // Passes false as isCopy to the package-private constructor.
        this(targetComponent, requiredTitle, printMode, false);
    }

    /**
    * Create a new GenericComponentPrinter for the given component.
    * The value of the printMode argument
    * overrides the default print mode which may have been set by the
    * {@link #setDefaultPrintMode(int) setDefaultPrintMode()}
    * method.
    * <p>
    * @param targetComponent The component to print.
    *
    * @param requiredTitle A title for the print job, like "Legal Contract Audit Report".
    *
    * @param printMode One of
    * {@link #USE_IMAGE USE_IMAGE},
    * {@link #DONT_USE_IMAGE DONT_USE_IMAGE}, or
    * {@link #USE_IMAGE_IF_MULTIPAGE USE_IMAGE_IF_MULTIPAGE}.
    *
    * @param documentAttributeSet Instructs the printer on how the printing is to occur.
    */
    public GenericComponentPrinter(Component targetComponent, String requiredTitle, int printMode,
                                        AttributeSet documentAttributeSet) {

        // The last superclass argument is the same isCopy flag the package-private constructor
        // receives, here fixed to false.
        super(targetComponent, requiredTitle, documentAttributeSet, false);

        this.printMode              = printMode;

        // nativeLookAndFeel must be assigned before createWindowDecorationFrame runs, because that
        // method reads it to decide whether to switch look and feel while building the frame.
        if (targetComponent instanceof Window) {
            nativeLookAndFeel       = isToUseNativeWindowDecorations()
                                        ? createNativeLookAndFeel() : null;
            WINDOW_DECORATION_INTERNAL_FRAME
                                    = createWindowDecorationFrame(targetComponent);
        }
        else {
            nativeLookAndFeel       = null;
            WINDOW_DECORATION_INTERNAL_FRAME
                                    = null;
        }
    }

    /**
     * Same setup as the public constructor, but forwards the isCopy flag to the superclass instead
     * of an attribute set.
     */
    GenericComponentPrinter(Component targetComponent, String requiredTitle, int printMode, boolean isCopy) {
        super(targetComponent, requiredTitle, isCopy);

        this.printMode              = printMode;

        if (targetComponent instanceof Window) {
            nativeLookAndFeel       = isToUseNativeWindowDecorations()
                                        ? createNativeLookAndFeel() : null;
            WINDOW_DECORATION_INTERNAL_FRAME
                                    = createWindowDecorationFrame(targetComponent);
        }
        else {
            nativeLookAndFeel       = null;
            WINDOW_DECORATION_INTERNAL_FRAME
                                    = null;
        }
    }

    // Access

    public void clipTargetComponent(int width, int height) {
        // Clips a region of the given size starting at the component's top-left corner.
        clipTargetComponent(width, height, 0, 0);
    }

    /**
     * Coordinates are in unscaled component pixels. A negative start is moved to 0 and the size is
     * trimmed so the region ends at the component edge; for example, on a 300x200 component,
     * clip(250, 150, 100, 100) stores a 200x100 region at (100, 100).
     */
    public void clipTargetComponent(int width, int height, int startX, int startY) {

        int maxWidth                = TARGET_COMPONENT.getWidth();
        int maxHeight               = TARGET_COMPONENT.getHeight();

        // Any stored start of 0 or more turns clipping on, because the other methods test origin.x
        // >= 0.
        if (startX < 0) {
            startX                  = 0;
        }

        if (startY < 0) {
            startY                  = 0;
        }

        // Trimming happens after the start is corrected, so the width is measured from the
        // adjusted origin.
        if (startX + width > maxWidth) {
            width                   = maxWidth - startX;
        }

        if (startY + height > maxHeight) {
            height                  = maxHeight - startY;
        }

        // The Dimension and Point objects are reused, so getTargetComponentPrintSize returns this
        // same object and later clip calls change it in place.
        targetComponentClipSize.width = width;
        targetComponentClipSize.height = height;
        targetComponentClipOrigin.x = startX;
        targetComponentClipOrigin.y = startY;
    }

    /**
     * Restores the sentinel values that mean no clip, so the full component size is printed again.
     */
    public void clipTargetComponentToActualSize() {
        targetComponentClipSize.width = 0;
        targetComponentClipSize.height = 0;
        targetComponentClipOrigin.x = -1;
        targetComponentClipOrigin.y = -1;
    }

    /**
     * The preferred size is applied from the origin and then trimmed to the actual size; a
     * preferred size of 500x400 on a 300x200 component ends up as 300x200.
     */
    public void clipTargetComponentToPreferredSize() {
        Dimension preferredSize     = TARGET_COMPONENT.getPreferredSize();

        clipTargetComponent(preferredSize.width, preferredSize.height);
    }

    public static int getDefaultPrintMode() {
        return defaultPrintMode;
    }

    /**
     * Meaningful only after computePageGridSize has run for the current page format; before that
     * it is 0.
     */
    public int getEmptySpaceAtLastPageBottom() {
        return emptySpaceAtLastPageBottom;
    }

    /**
     * Returns code 3 when the target can adjust page breaks and 1 otherwise; the superclass
     * decides what each code permits.
     */
    public int getFitScalingSupportCode() {
        if (TARGET_COMPONENT instanceof PageBreakAdjuster) {
            return 3;
        }
        else {
            return 1;
        }
    }

    /**
     * These getters return -1 for the start and 0 for the size while no clip is set.
     */
    public int getTargetComponentClipStartX() {
        return targetComponentClipOrigin.x;
    }

    public int getTargetComponentClipStartY() {
        return targetComponentClipOrigin.y;
    }

    public int getTargetComponentClipToHeight() {
        return targetComponentClipSize.height;
    }

    public int getTargetComponentClipToWidth() {
        return targetComponentClipSize.width;
    }

    /**
     * When clipped, the internal Dimension itself is returned rather than a copy, so a caller that
     * changes it also changes the clip size.
     */
    public Dimension getTargetComponentPrintSize() {
        if (targetComponentClipOrigin.x >= 0) {
            return targetComponentClipSize;
        }
        else {
            // Component.getSize returns a new Dimension, so the unclipped result can be changed
            // freely.
            return TARGET_COMPONENT.getSize();
        }
    }

    public boolean isBackgroundColorSupported() {
        return false;
    }

    public boolean isHorizontallyAlignable() {
        return true;
    }

    public boolean isToPrintWithImage() {
        return false;
    }

    public static boolean isToUseNativeWindowDecorations() {
        return useNativeWindowDecorations;
    }

    /**
     * A PageBreakAdjuster target is not vertically alignable, so printTargetComponent leaves its
     * vertical alignment factor at 0.
     */
    public boolean isVerticallyAlignable() {
        if (TARGET_COMPONENT instanceof PageBreakAdjuster) {
            return false;
        }
        else {
            return true;
        }
    }

    // Static printing

    public static void printComponent(
                            Component targetComponent,
                            String requiredTitle) {
        // Builds a default attribute set and uses the default print mode, no print dialog, the
        // manager's default status display and no cancel on exception.
        GenericComponentPrinter.printComponent(targetComponent, requiredTitle,
                                        AttributeSetFactory.buildFromDefaultAttributeSet(true),
                                        GenericComponentPrinter.getDefaultPrintMode(),
                                        false,
                                        PrintManager.isStatusDisplayedByDefault(),
                                        false);
    }

    public static void printComponent(
                            Component targetComponent,
                            PrintRequestAttributeSet requestAttributeRequired) {
        // The job title comes from getTitleForComponent instead of a caller-supplied string.
        GenericComponentPrinter.printComponent(targetComponent,
                                        getTitleForComponent(targetComponent),
                                        requestAttributeRequired,
                                        GenericComponentPrinter.getDefaultPrintMode(),
                                        false,
                                        PrintManager.isStatusDisplayedByDefault(),
                                        false);
    }

    /**
    *
    * Print any Component, showing the print dialog.
    * A component that implements java.awt.print.Printable is printed directly;
    * any other component is printed with a new GenericComponentPrinter.
    * <p>
    * @param targetComponent A component instance needing to print.
    *
    * @param requiredTitle A title for the print job, like "Legal Contract Audit Report".
    *
    * @param requestAttributeRequired Instructs the printer on how the printing is to occur.
*/
    public static void printComponent(
                            Component targetComponent,
                            String requiredTitle,
                            PrintRequestAttributeSet requestAttributeRequired) {
        // Unlike the two shorter overloads, this one passes true, so the print dialog is shown.
        GenericComponentPrinter.printComponent(targetComponent, requiredTitle,
                                        requestAttributeRequired,
                                        GenericComponentPrinter.getDefaultPrintMode(),
                                        true,
                                        PrintManager.isStatusDisplayedByDefault(),
                                        false);
    }

    /**
     * Same routing as the seven-argument overload but with the print dialog always off.
     */
    public static void printComponent(
                            Component targetComponent,
                            String requiredTitle,
                            PrintRequestAttributeSet requestAttributeRequired,
                            int printMode,
                            boolean isStatusDisplayed,
                            boolean isToCancelOnException) {

        GenericComponentPrinter printHandler
                                    = null;

        // A Printable component prints itself, so the title and print mode are not used on this
        // branch.
        if (targetComponent instanceof Printable) {
            PrintManager.printPrintable((Printable) targetComponent,
                    requestAttributeRequired, null, null, false, isStatusDisplayed,
                    isToCancelOnException);
        }
        else {
            // A new printer is built per call, so clip settings and native decoration choices
            // apply only from the static defaults at this moment.
            printHandler            =  new GenericComponentPrinter(targetComponent, requiredTitle,
                                        printMode);

            // The request attributes are applied to the printer only when given; a null set leaves
            // whatever the constructor chain set up.
            if (requestAttributeRequired != null) {
                printHandler.setAttributeSet(requestAttributeRequired);
            }

            PrintManager.printPrintable(printHandler, requestAttributeRequired, null, null,
                    false, isStatusDisplayed, isToCancelOnException);
        }
    }

    public static void printComponent(
                            Component targetComponent,
                            PrintRequestAttributeSet requestAttributeRequired,
                            boolean isToDisplayPrintDialog) {
        // Title derived from the component; the dialog flag is the caller's choice.
        GenericComponentPrinter.printComponent(targetComponent,
                                        getTitleForComponent(targetComponent),
                                        requestAttributeRequired,
                                        GenericComponentPrinter.getDefaultPrintMode(),
                                        isToDisplayPrintDialog,
                                        PrintManager.isStatusDisplayedByDefault(),
                                        false);
    }

    public static void printComponent(
                            Component targetComponent,
                            String requiredTitle,
                            PrintRequestAttributeSet requestAttributeRequired,
                            boolean isToDisplayPrintDialog) {
        // Uses the default print mode and default status display with the caller's title and
        // dialog flag.
        GenericComponentPrinter.printComponent(targetComponent, requiredTitle,
                                        requestAttributeRequired,
                                        GenericComponentPrinter.getDefaultPrintMode(),
                                        isToDisplayPrintDialog,
                                        PrintManager.isStatusDisplayedByDefault(),
                                        false);
    }

    /**
    *
    * Print any Component.
    * A component that implements java.awt.print.Printable is printed directly;
    * any other component is printed with a new GenericComponentPrinter.
    * <p>
    * @param targetComponent A component instance needing to print.
    *
    * @param requiredTitle A title for the print job, like "Legal Contract Audit Report".
    *
    * @param requestAttributeRequired Instructs the printer on how the printing is to occur.
    *
    * @param printMode USE_IMAGE, DONT_USE_IMAGE, or USE_IMAGE_IF_MULTIPAGE.
*/
    public static void printComponent(
                            Component targetComponent,
                            String requiredTitle,
                            PrintRequestAttributeSet requestAttributeRequired,
                            int printMode,
                            boolean isToDisplayPrintDialog,
                            boolean isStatusDisplayed,
                            boolean isToCancelOnException) {

        GenericComponentPrinter printHandler
                                    = null;

        // As in the six-argument overload, a Printable target bypasses this class entirely.
        if (targetComponent instanceof Printable) {
            PrintManager.printPrintable((Printable) targetComponent,
                    requestAttributeRequired, null, null, isToDisplayPrintDialog, isStatusDisplayed,
                    isToCancelOnException);
        }
        else {
            // Built with the explicit printMode, so setDefaultPrintMode has no effect on this job.
            printHandler            =  new GenericComponentPrinter(targetComponent, requiredTitle,
                                        printMode);

            if (requestAttributeRequired != null) {
                printHandler.setAttributeSet(requestAttributeRequired);
            }

            PrintManager.printPrintable(printHandler, requestAttributeRequired, null, null,
                    isToDisplayPrintDialog, isStatusDisplayed, isToCancelOnException);
        }
    }

    /**
     * Only the three public mode constants are accepted; any other value throws
     * IllegalArgumentException and the stored default is left unchanged.
     */
    public static void setDefaultPrintMode(int printMode) {
        if (    printMode != GenericComponentPrinter.USE_IMAGE
            &&  printMode != GenericComponentPrinter.DONT_USE_IMAGE
            &&  printMode != GenericComponentPrinter.USE_IMAGE_IF_MULTIPAGE) {
            throw new IllegalArgumentException("Invalid Print Mode: " + printMode);
        }
        defaultPrintMode            = printMode;
    }

    /**
    * Sets whether the system look and feel is used to paint the window decoration
    * of a printed JFrame or JDialog when the current look and feel is not native.
    *
    * @see #isToUseNativeWindowDecorations()
    */
    public static void setToUseNativeWindowDecorations(boolean isToUse) {
        // Takes effect for Window targets of printers constructed after this call.
        useNativeWindowDecorations  = isToUse;
    }

    // Internal API

    /**
    * A hook to adjust a candidate page break offset. By default, the
    * adjustment is delegated to the component if it implements
    * PageBreakAdjuster; otherwise 0 is returned. Subclasses may override
    * this to make components page break aware that do not implement
    * that interface.
    */

    protected int adjustCandidatePageBreakOffset(
                            Component targetComponent,
                            int currentPageIndex,
                            int candidatePageBreakOffsetToAdjust,
                            float flexibleScaleFactorAdjustingComponentOnly,
                            int availablePageHeight) {
        // The returned value is treated by computePageGridSize as unscaled component pixels to
        // pull the break upward; 0 or a negative result leaves the break where it is.
        int result                  = 0;

        if (targetComponent instanceof PageBreakAdjuster) {
            result                  = ((PageBreakAdjuster)
                                        targetComponent).adjustCandidatePageBreakOffset(
                                        currentPageIndex, candidatePageBreakOffsetToAdjust,
                                        flexibleScaleFactorAdjustingComponentOnly,
                                        availablePageHeight);
        }

        return result;
    }

    /**
    * Compute the page grid, not the component height on a page.
    * The component is sliced into columns and rows
    * based on available page real estate.  Rows and columns
    * are computed independently, then stored in the given
    * Dimension.
    */

    protected void computePageGridSize(
                            PageFormat pageToPrintOn,
                            AttributeSet requestAttributeSet,
                            Dimension outgoingGridSize) {
        Dimension targetComponentPrintSize
                                    = null;

        int availablePageWidth      = 0;
        int availablePageHeight     = 0;

        int accumulatedPageBreakOffset
                                    = 0;

        int pageIndex               = -1;
        int scaledWidth             = 0;
        int scaledHeight            = 0;
        int pageCountPerColumn      = 1;
        int heightOfTargetComponmemtOnCurrentPage
                                    = 0;

        int candidatePageBreakOffsetAdjustment
                                    = 0;

        int heightOfTargetComponentAfterPageBreakOffsetAdjusted
                                    = 0;

        boolean isLastPage          = false;

        // All widths and heights below are in scaled units, the component size multiplied by this
        // factor.
        float scaleFactor           = computeScaleFactor(pageToPrintOn, requestAttributeSet,
                                        SCALE_FACTOR_INFO_HOLDER);

        getEmptySpaceAtFirstPageTop();

        // Uses the clip size when a clip is set, otherwise the full component size.
        targetComponentPrintSize    = getTargetComponentPrintSize();

        // Adding 0.5 before the int cast rounds to the nearest unit; a width of 401 at scale 0.5
        // gives 200.5 + 0.5 = 201.
        scaledWidth                 = (int) ((targetComponentPrintSize.width * scaleFactor) + 0.5F);
        scaledHeight                = (int) ((targetComponentPrintSize.height * scaleFactor) + 0.5F);

        // The last argument, 0, is passed where the height calculation passes PRINT_PARAM_HOLDER.
        availablePageWidth          = PageDecorationUtility.computeAvailablePageWidth(pageToPrintOn,
                                        requestAttributeSet, DECORATION_OPTIONS, 0);

        // Columns are added only when the scaled width overflows and the start page index is not
        // 1; otherwise a single column is kept even if the content is wider.
        if (scaledWidth > availablePageWidth
            &&  getStartPageIndex() != 1) {
            // Adding 0.999 rounds up: 1000 scaled wide on 468 available gives 2.137 + 0.999,
            // truncated to 3 columns.
            pageCountPerColumn      = (int)((float) scaledWidth / availablePageWidth + 0.999F);
        }

        // Available width becomes the total across all columns, so the leftover used for
        // horizontal alignment is measured across the column strip; 3 x 468 = 1404, leaving 404
        // for a 1000-wide component.
        availablePageWidth          = availablePageWidth * pageCountPerColumn;

        // The decoration height calculation reads the scale factor and page number from this
        // holder, so both are set before each call.
        PRINT_PARAM_HOLDER.scaleFactor = scaleFactor;

        heightOfTargetComponmemtOnCurrentPage
                                    = 0;

        // The loop always runs at least once, so a height of zero or less still yields one page
        // and a valid pageIndex.
        isLastPage                  = false;
        // Starts at the display offset and is incremented at the top of each pass, so the first
        // page is numbered offset + 1.
        PRINT_PARAM_HOLDER.pageNo   = getDisplayPageNumberOffset();
        while (!isLastPage) {
            pageIndex++;
            PRINT_PARAM_HOLDER.pageNo++;

            // Recomputed per page because the holder's page number changes and decorations may
            // take a different height on different pages.
            availablePageHeight     = PageDecorationUtility.computeAvailablePageHeight(
                                        pageToPrintOn, requestAttributeSet,
                                        DECORATION_OPTIONS, PRINT_PARAM_HOLDER);

            // Only the first row loses the empty space reserved above the content.
            if (pageIndex == 0) {
                availablePageHeight -= getEmptySpaceAtFirstPageTop();
            }

            // Running total of scaled height consumed so far; after this step it is the candidate
            // break offset for the current page.
            accumulatedPageBreakOffset
                                    += availablePageHeight;

            // Content ending exactly at the page bottom also counts as the last page.
            isLastPage              = accumulatedPageBreakOffset >= scaledHeight;

            // The last page never gets an adjustment, since its end is replaced by the scaled
            // height afterwards.
            if (!isLastPage) {
                candidatePageBreakOffsetAdjustment
                                    = adjustCandidatePageBreakOffset(
                                        TARGET_COMPONENT,
                                        pageIndex,
                                        accumulatedPageBreakOffset, scaleFactor,
                                        availablePageHeight);

                // The component's adjustment is scaled and rounded the same way as the sizes
                // above; an adjustment of 40 at scale 1.0 moves the break up by 40.
                if (candidatePageBreakOffsetAdjustment > 0) {
                    heightOfTargetComponentAfterPageBreakOffsetAdjusted
                                    = (int) ((scaleFactor * candidatePageBreakOffsetAdjustment) + 0.5F);

                    // Keep at least 72 units of content on the page.
                    if (availablePageHeight - heightOfTargetComponentAfterPageBreakOffsetAdjusted < 72
                        &&  (   pageIndex > 0
                                ||  getEmptySpaceAtFirstPageTop() == 0)) {

                        // With 700 available and a proposed cut of 650, only 50 would remain, so
                        // the cut becomes 628 to keep 72; when 72 or less is available the cut is
                        // dropped entirely. The rule is skipped on the first page when space is
                        // reserved at its top.
                        heightOfTargetComponentAfterPageBreakOffsetAdjusted
                                    = availablePageHeight <= 72
                                        ? 0 : availablePageHeight - 72;
                    }

                    // Moving the break up shifts the content below it onto the next page, because
                    // the next pass adds a full page height to this reduced offset.
                    accumulatedPageBreakOffset
                                    -= heightOfTargetComponentAfterPageBreakOffsetAdjusted;
                }
            }

            // The array is replaced by the result of enlargeArray before pageIndex is written,
            // since the loop can need more than the initial 10 entries.
            if (pageIndex >= pageBreakOffsets.length) {
                pageBreakOffsets    = enlargeArray(pageBreakOffsets, scaledHeight,
                                        accumulatedPageBreakOffset);
            }

            // The adjusted offset is stored so the next row starts exactly where this one was cut.
            pageBreakOffsets[pageIndex]
                                    = accumulatedPageBreakOffset;
        }

        // The last row ends at the content bottom rather than the page bottom; with 700 per page
        // and 1500 of content the offsets become 700, 1400, 1500 instead of ending at 2100.
        pageBreakOffsets[pageIndex] = scaledHeight;

        // Height of content on the last row: 1500 - 1400 = 100 in that example, or the whole
        // offset when there is only one row.
        heightOfTargetComponmemtOnCurrentPage
                                    = pageBreakOffsets[pageIndex];

        if (pageIndex > 0) {
            heightOfTargetComponmemtOnCurrentPage
                                    -= pageBreakOffsets[pageIndex - 1];
        }

        // Uses the last page's available height; in the example 700 - 100 leaves 600 empty at the
        // bottom.
        setEmptySpaceAtLastPageBottom(availablePageHeight
                                        - heightOfTargetComponmemtOnCurrentPage);

        // Can be negative when the content overflows a single column, so it is floored at 0 before
        // being used for alignment.
        EXTRA_SPACE.width           = availablePageWidth - scaledWidth;

        if (EXTRA_SPACE.width < 0) {
            EXTRA_SPACE.width       = 0;
        }

        // Uses the accumulated offset, not the overwritten array entry, so this is the gap below
        // the content on the last row; 2100 - 1500 = 600 in the example.
        EXTRA_SPACE.height          = accumulatedPageBreakOffset - scaledHeight;

        // Grid width is the column count and grid height the row count, so a one-page print yields
        // 1x1.
        outgoingGridSize.width      = pageCountPerColumn;
        outgoingGridSize.height     = pageIndex + 1;
    }

    protected Image createComponentImage(
                            Graphics2D applicationGraphics,
                            float scaleFactor,
                            int pageIndex,
                            int pageColumn,
                            int componentOffsetX,
                            int componentOffsetY,
                            int width,
                            int height,
                            boolean isToPrintContentFrame) {

        // The image is created compatible with the page graphics' device so it can be drawn onto
        // that page directly.
        GraphicsConfiguration graphicsConfiguration
                                    = applicationGraphics.getDeviceConfiguration();
        Image componentImage        = null;
        Graphics2D workingGraphics  = null;
        Dimension targetComponentPrintSize
                                    = null;

        boolean isClippingTargetComponent
                                    = false;
        boolean changeAccountsForFrame
                                    = false;
        boolean changeAccountsForClipping
                                    = false;
        targetComponentPrintSize    = getTargetComponentPrintSize();
        componentImage              = null;

        // Clipping to a sub-rectangle applies whenever a clip origin has been set.
        isClippingTargetComponent = targetComponentClipOrigin.x >= 0;
        // The first column gets one extra pixel of width and shifts the content right by one, so
        // its left edge is not cut off.
        changeAccountsForFrame = pageColumn == 0;
        changeAccountsForClipping = isToPrintContentFrame;

        // A content frame needs 4 extra pixels on the right and bottom so its outline fits inside
        // the image.
        if (changeAccountsForClipping) {
            height                  = height + 4;
            width                   = width + 4;
        }

        if (changeAccountsForFrame) {
            width++;
        }

        // Width and height here are page-unit sizes of the tile, plus the extras added above.
        componentImage              = graphicsConfiguration.createCompatibleImage(width, height);
        workingGraphics             = (Graphics2D) componentImage.getGraphics();
        // Fills the tile white first, so areas the component does not paint come out white on the
        // page.
        workingGraphics.setColor(Color.WHITE);
        workingGraphics.fillRect(0, 0, width, height);

        // Leave room for the content frame so it does not
        // overlap the neighbor.

        if (changeAccountsForClipping) {
            // Painting is limited to the tile's own area; the 4-pixel margin stays free for the
            // frame drawn after painting.
            workingGraphics.clipRect(0, 0, width - 4, height - 4);
        }

        try {
            // Subclasses can replace the wrapper through prepareScalableGraphics; the scale and
            // translations below are applied to whatever it returns.
            workingGraphics = prepareScalableGraphics(workingGraphics);

            if (scaleFactor != 1.0F) {
                workingGraphics.scale(scaleFactor, scaleFactor);
            }

            // The decoration frame is painted after scaling but before the clip and offset
            // translations, so its position on the tile does not depend on them.
            if (WINDOW_DECORATION_INTERNAL_FRAME != null) {
                WINDOW_DECORATION_INTERNAL_FRAME.paint(workingGraphics);
            }

            // Translating by the negative clip origin puts the clip region's corner at the tile
            // origin, and clipRect is given in component coordinates so nothing outside the region
            // is painted.
            if (isClippingTargetComponent) {
                workingGraphics.translate(-targetComponentClipOrigin.x,
                                                -targetComponentClipOrigin.y);
                workingGraphics.clipRect(targetComponentClipOrigin.x, targetComponentClipOrigin.y,
                                            targetComponentClipSize.width,
                                            targetComponentClipSize.height);
            }

            // The offsets arrive already converted to unscaled component pixels, because this
            // translation is applied after the scale; the extra 1 matches the first column's added
            // pixel.
            workingGraphics.translate(-componentOffsetX + (changeAccountsForFrame
                                        ? 1 : 0), -componentOffsetY);

            paintTargetComponent(workingGraphics);
        }
        catch(Exception exception) {
            PrintManager.handleException(exception);
        }

        // The clip is cleared so the outline can be drawn outside the painting area, while scale
        // and translations stay, so the rectangle is given in component coordinates.
        if (changeAccountsForClipping) {
            workingGraphics.setClip(null);
            workingGraphics.setColor(Color.BLACK);

            // The outline follows the clip region when one is set, otherwise the full component
            // bounds.
            if (isClippingTargetComponent) {
                workingGraphics.drawRect(targetComponentClipOrigin.x, targetComponentClipOrigin.y,
                                            targetComponentClipSize.width,
                                            targetComponentClipSize.height);
            }
            else {
                workingGraphics.drawRect(0, 0,
                                            targetComponentPrintSize.width,
                                            targetComponentPrintSize.height);
            }
        }

        workingGraphics.dispose();

        return componentImage;
    }

    protected void drawComponentImage(
                            Graphics2D pageGraphics,
                            Rectangle pageRectangle,
                            int scaledImageWidth,
                            int scaledImageHeight,
                            float scaleFactor,
                            Dimension pageGridSize,
                            int pageRow,
                            int pageColumn,
                            float horizontalContentAlignmentFactor,
                            float verticalContentAlignmentFactor,
                            boolean isToPrintContentFrame) {
        Image image                 = null;
        Dimension targetComponmentSize
                                    = null;
        int translateX              = 0;
        int translateY              = 0;
        int extraSpaceX             = 0;
        int extraSpaceY             = 0;
        int drawingImageX           = 0;
        int drawingImageY           = 0;
        int drawingImageWidth       = 0;
        int drawingImageHeight      = 0;
        int imageOffsetX            = 0;
        int imageOffsetY            = 0;

        targetComponmentSize        = getTargetComponentPrintSize();

        // Alignment offsets are fractions of the leftover space; with 404 spare width and a factor
        // of 0.5 the shift is 202.
        extraSpaceX                 = (int)(EXTRA_SPACE.width * horizontalContentAlignmentFactor);
        extraSpaceY                 = (int)(EXTRA_SPACE.height * verticalContentAlignmentFactor);

        // Scaled width is rounded up here with 0.99, unlike the 0.5 rounding used for the grid, so
        // the last column never loses a pixel.
        drawingImageWidth           = targetComponmentSize.width;

        if (scaleFactor != 1.0F) {
            drawingImageWidth       = (int)(drawingImageWidth * scaleFactor + 0.99F);
        }

        // Width still to print from this column's left edge to the content's right edge.
        drawingImageWidth           = drawingImageWidth - (pageRectangle.width * pageColumn);
        // Row height is the difference between consecutive break offsets, or the first offset for
        // row 0.
        drawingImageHeight          = pageBreakOffsets[pageRow];

        if (pageRow > 0) {
            drawingImageHeight      = drawingImageHeight - pageBreakOffsets[pageRow - 1];
        }

        // Remove the extra space.

        if (pageColumn == 0) {
            // The first column, when more columns follow, gives up the alignment shift because the
            // whole image is drawn shifted right by extraSpaceX; later columns take it back so
            // their content lines up.
            if (pageColumn < PAGE_GRID_SIZE.width - 1) {
                drawingImageWidth   = drawingImageWidth - extraSpaceX;
            }
        }
        else {
            // Later columns start extraSpaceX earlier in the component, so their tile widths grow
            // by the same amount.
            drawingImageWidth       += extraSpaceX;
        }

        if (pageRow == 0) {
            if (pageRow < PAGE_GRID_SIZE.height - 1) {
                drawingImageHeight  = drawingImageHeight - extraSpaceY;
            }
        }
        else {
            drawingImageHeight      += extraSpaceY;
        }

        // drawingImageX and drawingImageY are passed as the tile's width and height, capped at the
        // page rectangle so a tile never exceeds one page.
        drawingImageX               = Math.min(drawingImageWidth, pageRectangle.width);
        drawingImageY               = Math.min(drawingImageHeight, pageRectangle.height);
        // Left edge of this column's slice in scaled units, before the alignment correction below.
        imageOffsetX                = pageRectangle.width * pageColumn;

        if (pageRow > 0) {
            imageOffsetY            = pageBreakOffsets[pageRow - 1];
        }

        // The first column is drawn shifted right by extraSpaceX, so later columns start
        // extraSpaceX earlier to avoid a gap or overlap.
        if (pageColumn > 0) {
            imageOffsetX            = imageOffsetX - extraSpaceX;
        }

        if (pageRow > 0) {
            imageOffsetY            = imageOffsetY - extraSpaceY;
        }

        // createComponentImage translates after scaling, so the scaled offsets are converted back
        // to component pixels; an offset of 1400 at scale 0.5 becomes 2800.
        if (scaleFactor != 1.0F) {
            imageOffsetX            = (int)(imageOffsetX / scaleFactor);
            imageOffsetY            = (int)(imageOffsetY / scaleFactor);
        }

        // The row and column are passed as the page index and page column, so only column 0 gets
        // the one-pixel frame adjustment inside the image.
        image                       = createComponentImage(pageGraphics, scaleFactor, pageRow, pageColumn,
                                        imageOffsetX, imageOffsetY,
                                        drawingImageX, drawingImageY,
                                        isToPrintContentFrame);

        // Shift by the alignment offset on the first column and row.

        if (pageColumn == 0) {
            // Only the first column and first row are moved by the alignment offset; the other
            // tiles were already positioned by the offset arithmetic above.
            pageGraphics.translate(extraSpaceX, 0);
        }

        if (pageRow == 0) {
            pageGraphics.translate(0, extraSpaceY);
        }

        // The image is drawn at the content rectangle's corner after any alignment translation.
        pageGraphics.drawImage(image, pageRectangle.x, pageRectangle.y, null);
    }

    protected int getComponentHeightOnPage(int pageRow) {
        // Returns the scaled height of a row's slice from the break offsets; rows outside the
        // current grid give 0.
        if (pageRow >= 0
            && pageRow < PAGE_GRID_SIZE.height) {
            if (pageRow == 0) {
                return pageBreakOffsets[0];
            }
            else {
                return pageBreakOffsets[pageRow]
                        - pageBreakOffsets[pageRow - 1];
            }
        }
        else {
            return 0;
        }
    }

    protected boolean isBorderSupported() {
        return false;
    }

    /**
    * Paint the target component directly onto the page graphics
    * for the given page row and column.
    */
    protected void paintComponent(
                            Graphics2D pageGraphics,
                            Rectangle pageRectangle,
                            int scaledImageWidth,
                            int scaledImageHeight,
                            float scaleFactor,
                            Dimension pageGridSize,
                            int pageRow,
                            int pageColumn,
                            float horizontalContentAlignmentFactor,
                            float verticalContentAlignmentFactor,
                            boolean isToPrintContentFrame) {

        // Every row except the last is clipped to its slice height so content belonging to the
        // next page does not show; the last row is not clipped. The passed rectangle is changed in
        // place.
        if (    pageRow < pageGridSize.height - 1) {
            pageRectangle.height    = pageBreakOffsets[pageRow] + 1;

            if (pageRow > 0) {
                pageRectangle.height
                                    = pageRectangle.height
                                        - (pageBreakOffsets[pageRow - 1] + 1);
            }

            // setClip replaces any earlier clip on the page graphics with this slice.
            pageGraphics.setClip(pageRectangle);
        }

        // Moving left by one page width per column brings that column's slice of the wide
        // component under the page rectangle.
        int translateX              = pageRectangle.x - (pageRectangle.width * pageColumn);
        int translateY              = pageRectangle.y;

        // The row starts one unit below the previous break; with offsets 700 and 1400 and a page
        // top of 72, row 1 translates by 72 - 701 = -629.
        if (pageRow > 0) {
            translateY              = translateY - (pageBreakOffsets[pageRow - 1] + 1);
        }

        // Translation is applied before scaling, so it is in page units. A zero alignment factor
        // adds a 1-unit shift, while any other factor adds its share of the spare space truncated
        // to an int, with no extra unit.
        pageGraphics.translate(

            translateX
            + (   horizontalContentAlignmentFactor == 0.0F
                ? 1
                : (int)(EXTRA_SPACE.width * horizontalContentAlignmentFactor)),

            translateY
            + (   verticalContentAlignmentFactor == 0.0F
                ? 1
                : (int) (EXTRA_SPACE.height * verticalContentAlignmentFactor)));

        // Scaling after the translation means the offsets above stay in page units and everything
        // painted below is in component pixels.
        if (scaleFactor != 1.0F) {
            pageGraphics.scale(scaleFactor, scaleFactor);
        }

        // The decoration is painted before the clip translation, at the component origin of this
        // slice.
        if (WINDOW_DECORATION_INTERNAL_FRAME != null) {
            WINDOW_DECORATION_INTERNAL_FRAME.paint(pageGraphics);
        }

        // Same clip handling as in createComponentImage: shift the clip region to the origin and
        // restrict painting to it.
        if (targetComponentClipOrigin.x >= 0) {
            pageGraphics.translate(-targetComponentClipOrigin.x,
                                        -targetComponentClipOrigin.y);
            pageGraphics.clipRect(targetComponentClipOrigin.x, targetComponentClipOrigin.y,
                                        targetComponentClipSize.width,
                                        targetComponentClipSize.height);
        }

        paintTargetComponent(pageGraphics);

        // Only the translation is undone; the clip set by clipRect remains for the content frame
        // drawn next.
        if (targetComponentClipOrigin.x >= 0) {
            pageGraphics.translate(targetComponentClipOrigin.x, targetComponentClipOrigin.y);
        }

        // Drawn after the component with the same scale and translation, so the frame lines up
        // with the painted content.
        if (isToPrintContentFrame) {
            drawContentFrame(pageGraphics, Color.BLACK);
        }
    }

    /**
     * Each call wraps the given graphics in a new EllipsisEliminatorGraphics2DWrapper; subclasses
     * can override it to return other graphics for both print paths.
     */
    protected Graphics2D prepareScalableGraphics(Graphics2D graphicsToScale) {
        return new EllipsisEliminatorGraphics2DWrapper(graphicsToScale);
    }

    /**
     * @param scaleFactor The scale factor to apply to the target component.
     */
    protected void printTargetComponent(
                            Graphics2D pageGraphics,
                            int imageBlockIndex,
                            int subIndex,
                            AttributeSet requestAttributeSet,
                            float scaleFactor) {
        Dimension targetComponmentSize
                                    = null;
        float horizontalContentAlignmentFactor
                                    = 0.0F;

        float verticalContentAlignmentFactor
                                    = 0.0F;

        int scaledImageWidth        = 0;
        int scaledImageHeight       = 0;
        boolean useImage            = false;
        boolean isPrintingToRealDevice
                                    = false;

        boolean isToPrintContentFrame
                                    = false;

        boolean isToPrintPageContentFrame
                                    = false;

        // Decided only by the print mode and grid size; the page graphics is not examined here.
        useImage                    = isMultiPageGrid(pageGraphics, PAGE_GRID_SIZE);
        // True when the page graphics does not implement PrinterGraphics.
        isPrintingToRealDevice      = !(pageGraphics instanceof PrinterGraphics);
        isToPrintContentFrame       = isToPrintContentFrame();
        isToPrintPageContentFrame   = isToPrintPageContentFrame();

        targetComponmentSize        = getTargetComponentPrintSize();

        scaledImageWidth            = (int) ((targetComponmentSize.width * scaleFactor) + 0.5F);
        scaledImageHeight           = (int) ((targetComponmentSize.height * scaleFactor) + 0.5F);

        // A factor that stays 0 means no alignment share; in the direct paint path that still
        // gives the 1-unit shift.
        if (isHorizontallyAlignable()) {
            horizontalContentAlignmentFactor
                                    = AlignmentFactorHorizontal.getAlignmentFactor(
                                        requestAttributeSet);
        }

        // PageBreakAdjuster targets skip this, so their vertical factor stays 0.
        if (isVerticallyAlignable()) {
            verticalContentAlignmentFactor
                                    = AlignmentFactorVertical.getAlignmentFactor(
                                        requestAttributeSet);
        }

        // The first row's content rectangle moves down by the reserved top space, matching the
        // height computePageGridSize took from the first page.
        if (imageBlockIndex == 0) {
            DECORATION_OPTIONS.pageContentRectangle.y
                                    += getEmptySpaceAtFirstPageTop();
        }

        // The image path is taken only when the mode calls for an image and the page graphics
        // implements PrinterGraphics; in every other case the component is painted directly.
        if (useImage
            &&  !isPrintingToRealDevice) {
            drawComponentImage(pageGraphics, DECORATION_OPTIONS.pageContentRectangle,
                                    scaledImageWidth, scaledImageHeight,
                                    scaleFactor, PAGE_GRID_SIZE, imageBlockIndex, subIndex,
                                    horizontalContentAlignmentFactor,
                                    verticalContentAlignmentFactor,
                                    isToPrintContentFrame);
        }
        else {
            // The direct path paints through the graphics wrapper, as the image path does inside
            // createComponentImage.
            paintComponent(prepareScalableGraphics(pageGraphics),
                                DECORATION_OPTIONS.pageContentRectangle,
                                scaledImageWidth, scaledImageHeight,
                                scaleFactor, PAGE_GRID_SIZE, imageBlockIndex, subIndex,
                                horizontalContentAlignmentFactor,
                                verticalContentAlignmentFactor,
                                isToPrintContentFrame);
        }
    }

    // Utility

    private JInternalFrame createWindowDecorationFrame(Component targetComponent) {

        JInternalFrame result       = null;

        boolean isChangedLookAndFeel
                                    = false;

        // The internal frame takes its UI delegate from the look and feel current when it is
        // constructed, so the native one is switched in first and restored afterwards.
        if (nativeLookAndFeel != null) {
            isChangedLookAndFeel
                                    = applyLookAndFeel(nativeLookAndFeel);
        }

        // Undecorated JFrames and JDialogs, and any other Window type, get no decoration frame and
        // the method returns null.
        if (targetComponent instanceof JFrame) {
            if (!((JFrame) targetComponent).isUndecorated()) {
                result              = new WindowDecorationInternalFrame((JFrame) targetComponent);
            }
        }
        else {
            if (    targetComponent instanceof JDialog
                &&  !((JDialog) targetComponent).isUndecorated()) {
                result              = new WindowDecorationInternalFrame((JDialog) targetComponent);
            }
        }

        // Restores only if the switch succeeded, leaving the global look and feel as it was before
        // construction.
        if (isChangedLookAndFeel) {
            applyLookAndFeel(originalLookAndFeel);
        }

        return result;
    }

    /**
     * Returns null when the current look and feel is already native or when loading or
     * instantiating the system look and feel throws anything; otherwise a new instance loaded
     * through this class's class loader.
     */
    private static LookAndFeel createNativeLookAndFeel() {
        LookAndFeel tempOriginalLookAndFeel
                                    = UIManager.getLookAndFeel();
        LookAndFeel result          = null;

        String systemLookAndFeelClassName;
        Class systemLookAndFeelClass;
        ClassLoader thisClassloader;

        systemLookAndFeelClass      = null;

        // A native look and feel already in use needs no replacement, so null signals the
        // decoration can be painted as is.
        if (!tempOriginalLookAndFeel.isNativeLookAndFeel()) {
            try {
                systemLookAndFeelClassName
                                        = UIManager.getSystemLookAndFeelClassName();
                thisClassloader         = GenericComponentPrinter.class.getClassLoader();
                systemLookAndFeelClass  = thisClassloader.loadClass(
                                            systemLookAndFeelClassName);
                result                  = (LookAndFeel) systemLookAndFeelClass.newInstance();
            } catch (Throwable ignored) {
                // Catching Throwable means even linkage errors or a failed cast fall back to null,
                // so the printer is still built without native decorations.
                result                  = null;
            }
        }

        return result;
    }

    private boolean isMultiPageGrid(
                            Graphics2D pageGraphics,
                            Dimension pageGridSize) {
        // Image only when the grid holds more than one page; a 2x1 grid returns true and a 1x1
        // grid false.
        if (printMode == USE_IMAGE_IF_MULTIPAGE) {
            if (pageGridSize.width * pageGridSize.height > 1) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            // USE_IMAGE returns true whatever the grid size; DONT_USE_IMAGE and any other value
            // return false.
            if (printMode == USE_IMAGE) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    private void setEmptySpaceAtLastPageBottom(int emptySpaceAtLastPageBottom) {
        this.emptySpaceAtLastPageBottom
                                    = emptySpaceAtLastPageBottom;
    }

    /**
     * UIManager.setLookAndFeel changes the global look and feel for components whose UI is created
     * afterwards; existing components keep their UI delegates.
     */
    private static boolean applyLookAndFeel(LookAndFeel lookAndFeelToApply) {
        boolean isSuccessful        = false;

        try {
            // Throws when the look and feel is not supported on this platform; the exception is
            // swallowed and false returned so callers know there is nothing to restore.
            UIManager.setLookAndFeel(lookAndFeelToApply);
            isSuccessful            = true;
        } catch (Exception exception) {}

        return isSuccessful;
    }
}
