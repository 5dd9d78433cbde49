package jpdf.printer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

import jpdf.ability.PageForwardAble;
import jpdf.ability.PageRestartAble;
import jpdf.attribute.ContentFont;
import jpdf.attribute.PageHeadNotes;
import jpdf.manage.PrintManager;
import jpdf.utility.PageDecorator;
import jpdf.utility.PrintUtility;

import priritec.gui.constant.FontConstant;
import priritec.system.manage.BasicLocalizationManager;

/**
 * This class prints details of an exception chain to paper.
 *
 */
public class ExceptionTracePrinter extends AbstractArrayPrinter implements PageForwardAble, PageRestartAble {

    //==============================================================================================
    // Class and Instance Variables
    //==============================================================================================

    /**
     * This is the default Font used to print entries, which is the default fixed-width Font.
     */
    public static final Font DEFAULT_TRACE_FONT
        = FontConstant.DEFAULT_FIXED_FONT.deriveFont(10.0f);

    /**
     * Contains attributes which may be specified to indicate user-determinable print behavior.
     */
    private static final PrintRequestAttributeSet printAttributes = createDefaultPrintAttributes();

    /**
     * This is the "root" Throwable (ie, the one thrown directly) to be printed.
     */
    private final Throwable rootThrowable;

    /**
     * This is the localized label used to label the Throwable cause being stated.
     */
    private final String causedByLabel;

    /**
     * This is the Throwable actually producing output on the current page of output.  The value of
     * this field could be the same as the value of the <code>rootThrowable</code> field, but any
     * chained causes will be specified by this field.
     */
    private Throwable currentThrowable = null;

    //==============================================================================================
    // Constructor
    //==============================================================================================

    /**
     * Constructs an instance of <code>ExceptionTracePrinter</code> to print the content of a
     * throwable.
     *
     * @param throwable The Throwable whose trace is to be printed.
     * @param jobName A name which identifies the context of the document.
     * @param pageHeadNoteOverride The page decorator to be used, or <code>null</code>.
     */
    public ExceptionTracePrinter(final Throwable throwable, final String jobName, final PageDecorator pageHeadNoteOverride) {
        /*
         * Call the superclass constructor.
         */
        super(jobName, DEFAULT_TRACE_FONT, printAttributes, pageHeadNoteOverride);
        /*
         * Retrieve a localized version of the label used to label throwable causes.
         */
        causedByLabel = BasicLocalizationManager.getLocalizedString(
            "causedBy", "Caused By");
        /*
         * Store the originally specified Throwable as the root Throwable to be processed.
         */
        rootThrowable = throwable;
        /*
         * Set the current Throwable to be used to be the root Throwable.
         */
        setCurrentThrowable(rootThrowable);
        /*
         * Define a JobName attribute to be used to label the document in the print queue.
         */
        printAttributes.add(new JobName(jobName, null));
    }

    //==============================================================================================
    // Static Methods
    //==============================================================================================

    /**
     * Adds print attributes to those already being applied to prints from this class.
     *
     * @param attributeSet The AttributeSet of print attributes to be added.
     */
    public static void addPrintAttributes(PrintRequestAttributeSet attributeSet) {
        /*
         * Add the attributeSet entries to the possessed set.
         */
        printAttributes.addAll(attributeSet);
    }

    //----------------------------------------------------------------------------------------------
    // Implementing Printable
    //----------------------------------------------------------------------------------------------

    /**
     * Makes sure that the current <code>Throwable</code> is defined to start at the root
     * <code>Throwable</code> for page 0, then calls the super class <code>print</code>
     * implementation.
     *
     * @param graphicsObject The current Graphics or Graphics2D instance on which to draw.
     * @param pageFormat An object containing the Printer's size and margin settings for a
     *        sheet of paper.
     * @param pageIndex A zero-based index of which page is to be printed.
     * @return The result of the super class implementation.
     */
    public int print(Graphics graphicsObject,
                     PageFormat pageFormat, int pageIndex) {
        /*
         * Check if pageIndex corresponds to the first page to be printed and reset the Throwable
         * chain being printed.
         */
        if (pageIndex == 0) {
            /*
             * Initialize the Throwable chain to the root Throwable field.
             */
            setCurrentThrowable(rootThrowable);
        }
        /*
         * Pass the request up to the super class implementation.
         */
        return super.print(graphicsObject, pageFormat, pageIndex);
    }

    /**
     * Prints on paper the message and stack trace of a Throwable and its causes, using a new
     * <code>ExceptionTracePrinter</code> instance and the print attributes of this class.
     *
     * @param throwable A Throwable instance whose detailed trace is to be printed.
     * @param jobName A name which identifies the context of the document.
     */
    public static void printTrace(Throwable throwable, final String jobName) {
        /*
         * Print using a new ExceptionTracePrinter instance.
         */
        PrintManager.printPrintable(new ExceptionTracePrinter(throwable, jobName, null),
                                 printAttributes);
    }

    /**
     * Prints on paper the message and stack trace of a Throwable and its causes, using a new
     * <code>ExceptionTracePrinter</code> instance and the print attributes of this class.
     *
     * @param throwable A Throwable instance whose detailed trace is to be printed.
     * @param jobName A name which identifies the context of the document.
     * @param pageHeadNoteOverride The page decorator to be used, or <code>null</code>.
     */
    public static void printTrace(Throwable throwable, final String jobName,
                                  final PageDecorator pageHeadNoteOverride) {
        /*
         * Print using a new ExceptionTracePrinter instance with the specified page decorator.
         */
        PrintManager.printPrintable(
            new ExceptionTracePrinter(throwable, jobName, pageHeadNoteOverride), printAttributes);
    }

    /**
     * Sets the system-wide, Thread-independent print attributes to be used by the
     * ExceptionTracePrinter.
     *
     * @param attributeSet The AttributeSet of print attributes to be used.
     */
    public static void setPrintAttributeSet(PrintRequestAttributeSet attributeSet) {
        /*
         * Clear the current attribute set and add the members of attributeSet.
         */
        printAttributes.clear();
        // This clears the static set shared by every instance and by printTrace. The JobName added
        // by an earlier constructor is therefore dropped unless attributeSet supplies one. Passing
        // the same set object would empty it before copying.
        printAttributes.addAll(attributeSet);
    }

    //==============================================================================================
    // Instance Methods
    //==============================================================================================

    /**
     * Indicates if the stack trace of the current Throwable has unprinted entries for the next
     * page.  If not, and the current Throwable has a cause, the cause becomes the current
     * Throwable and more data is reported as available.
     *
     * @param pageIndex The index of the next page to be printed.
     * @return True if and only if another page of output is still pending.
     */
    protected boolean isMorePrintDataAvailable(int pageIndex) {
        /*
         * Retrieve the current Throwable.
         */
        Throwable throwable = getCurrentThrowable();
        /*
         * Retrieve the stack trace from the current Throwable.
         */
        StackTraceElement[] stackTraceArray = throwable.getStackTrace();
        /*
         * Initialize a temporary assessment of whether more Throwable data is available based on
         * whether unprinted stack trace elements of the current throwable exist.
         */
        boolean moreDataAvailable
            = (stackTraceArray.length > PRINTED_PAGE_INFO.getNextPrintArrayIndex(pageIndex));
        /*
         * Check if there is no more unprinted data for the current Throwable and there is a cause
         * of the current Throwable.
         */
        if ((!moreDataAvailable) && ((throwable = throwable.getCause()) != null)) {
            /*
             * Update the current Throwable to be the cause Throwable.
             */
            setCurrentThrowable(throwable);
            /*
             * Reset the printed page information so that the cause is printed from its first
             * element.
             */
            PRINTED_PAGE_INFO.printedArrayPage(pageIndex, 0, 0);
            /*
             * The cause Throwable is now current, so more data is available.
             */
            moreDataAvailable = true;
        }
        /*
         * Return the final determination of whether or not additional data is still pending.
         */
        return moreDataAvailable;
    }

    /**
     * Prints the part of the stack trace of the current Throwable that fits on a single page,
     * preceded by a description of the Throwable on its first page.
     *
     * @param graphicsObject The current Graphics2D instance on which to draw.
     * @param pageIndex A zero-based index of which page is to be printed.
     * @param pageDecorations The attributes of the current page.
     */
    protected void printArrayPage(Graphics2D graphicsObject, int pageIndex,
                                  AttributeSet pageDecorations) {
        /*
         * Retrieve the current Throwable.
         */
        Throwable throwable = getCurrentThrowable();
        /*
         * Retrieve the stack trace from the current Throwable.
         */
        StackTraceElement[] stackTraceArray = throwable.getStackTrace();
        /*
         * Define a reference to store the reference to the FontMetrics instance corresponding to
         * the desired font.
         */
        FontMetrics fontMetrics = null;
        /*
         * Retrieve the Font held by the page decorations for the current page if such an
         * attribute is defined.
         */
        Font pageContentFont = ContentFont.getFont(
            pageDecorations, DEFAULT_CONTENT_FONT);
        /*
         * Retrieve the current FontMetrics instance used for drawing in the contextual font.
         */
        fontMetrics = graphicsObject.getFontMetrics(pageContentFont);
        /*
         * Calculate the baseline of the first line using the current FontMetrics instance.
         */
        int lineRenderHeight = fontMetrics.getMaxAscent();
        /*
         * Check if this is the first page of the current Throwable and adjust accordingly.
         */
        if (PRINTED_PAGE_INFO.getNextPrintArrayIndex(pageIndex) == 0) {
            /*
             * Draw the description of the current Throwable in bold to start the page.
             */
            graphicsObject.setFont(pageContentFont.deriveFont(Font.BOLD));
            /*
             * Check if the current Throwable is the root Throwable.
             */
            if (throwable == rootThrowable) {
                /*
                 * Use just the exception description.
                 */
                graphicsObject.drawString(throwable.toString(), 1, lineRenderHeight);
            }
            else {
                /*
                 * Use the description preceded by a localized 'Caused By' label followed by an
                 * arrow symbol.
                 */
                graphicsObject.drawString(causedByLabel + " --> " + throwable.toString(),
                                          1, lineRenderHeight);
            }
            /*
             * Increase the start line to account for the line of text already printed.
             */
            lineRenderHeight += fontMetrics.getHeight();
        }
        /*
         * Print the portion of the stack trace that fits on the page.
         */
        printArrayPage(graphicsObject, pageIndex, 7, lineRenderHeight, pageContentFont,
                       stackTraceArray, PRINTED_PAGE_INFO.getNextPrintArrayIndex(pageIndex));
    }

    //----------------------------------------------------------------------------------------------
    // Private Methods
    //----------------------------------------------------------------------------------------------

    /**
     * Creates the default set of print request attributes to be used by this class.
     *
     * @return A new HashPrintRequestAttributeSet containing the default attributes for the class.
     */
    private static PrintRequestAttributeSet createDefaultPrintAttributes() {
        /*
         * Create a store for the PrintRequestAttributeSet to be created.
         */
        PrintRequestAttributeSet printAttributes = new HashPrintRequestAttributeSet();
        /*
         * Use a utility method to set up the set as specified.
         */
        PrintUtility.updateAttributeSet(true, .5f, .33f, .33f, .33f, printAttributes, false);
        /*
         * Add the page head notes.
         */
        printAttributes.add(new PageHeadNotes("[-T-]", "", "[-d-] [-t-]"));
        /*
         * Return the result.
         */
        return printAttributes;
    }

    /**
     * Returns the <code>Throwable</code> whose details are currently being printed.
     *
     * @return The <code>Throwable</code> which is currently being printed.
     */
    private Throwable getCurrentThrowable() {
        /*
         * Return the reference to <code>currentThrowable</code>.
         */
        return currentThrowable;
    }

    /**
     * Sets the specified <code>Throwable</code> as the current one to print from.
     *
     * @param throwable The <code>Throwable</code> which is to be the current one.
     */
    private void setCurrentThrowable(Throwable throwable) {
        /*
         * Set the throwable as currentThrowable field.
         */
        currentThrowable = throwable;
    }

}
