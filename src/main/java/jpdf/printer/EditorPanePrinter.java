package jpdf.printer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.net.URL;

import javax.print.attribute.AttributeSet;
import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.rtf.RTFEditorKit;

import jpdf.ability.CloneableViewEditorPane;
import jpdf.attribute.WrapToFitPage;
import jpdf.printer.text.PrintEditorKit;
import jpdf.printer.text.PrintPlainTextEditorKit;
import jpdf.printer.text.PrintRtfEditorKit;
import jpdf.printer.text.html.HtmlViewUtility;
import jpdf.printer.text.html.PrintHtmlEditorKit;
import jpdf.utility.PageDecorationUtility;

import priritec.gui.component.html.SynchronousLoadEditorPane;

/**
 * This class prints JEditorPane components, delegating the actual printing to the
 * text component's <code>View</code> where applicable.
 *
 */
public class EditorPanePrinter extends AbstractTextComponentPrinter {
    
    //==============================================================================================
    // Class and Instance Variables
    //==============================================================================================
    
    /**
     * Indicates whether or not page breaks in HTML are to be adjusted to avoid breaking on lines of
     * text.
     */
    private boolean toAdjustPageBreaks = false;
    
    /**
     * Cache of the <code>Document</code> class, used when looking up a constructor by reflection.
     */
    static Class documentClass;
    
    //==============================================================================================
    // Constructors
    //==============================================================================================

    /**
     * Constructs an <code>EditorPanePrinter</code> instance to print a JEditorPane
     * from the beginning of its content.  The printing is done using a clone of the view of the
     * specified <code>JEditorPane</code> instance, so later visible changes, such as scrolling,
     * caret location and text highlighting, made to the <code>JEditorPane</code> instance have no
     * effect on the clone.
     *
     * @param targetComponent The JEditorPane component to be rendered on paper.
     * @param jobName A name which identifies the context of the document.
     */
    public EditorPanePrinter(JEditorPane targetComponent, String jobName) {
        // The no-argument-clone constructor evaluates cloneEditorPaneView before the superclass
        // constructor runs, so the printer wraps a copy, never the caller's pane. A JTextPane
        // argument is still cloned before the three-argument constructor rejects it.
        this(targetComponent, cloneEditorPaneView(targetComponent), jobName);
    }
    
    /**
     * Constructs a <code>EditorPanePrinter</code> instance to print a JEditorPane
     * using the specified text component to which printing tasks are actually delegated (where
     * possible).
     *
     * @param targetComponent The JEditorPane component to be rendered on paper.
     * @param printableEditorPane A <code>JEditorPane</code> component which is to be configured for
     *        printing, typically a clone of the target component.
     * @param jobName A name which identifies the context of the document.
     * @throws IllegalArgumentException if either component is a <code>JTextPane</code>.
     * @see CloneableViewEditorPane
     */
    public EditorPanePrinter(final JEditorPane targetComponent,
                             final JEditorPane printableEditorPane, String jobName) {
        /*
         * Pass the component to be printed to the superclass constructor.
         */
        super(printableEditorPane, jobName);
        /*
         * Disallow a Swing JTextPane.
         */
        if ((targetComponent instanceof JTextPane)
            || (printableEditorPane instanceof JTextPane)) {
            /*
             * JTextPane's cannot be printed.
             */
            throw new IllegalArgumentException(
                "This Printer cannot be used to print JTextPane's.");
        }
        /*
         * Configure the component for printing.
         */
        configureCloneForPrinting(targetComponent, printableEditorPane);
    }
    
    /**
     * Constructs an <code>EditorPanePrinter</code> instance to print a JEditorPane
     * using either its current view or a cloned view.  If the <code>cloneView</code> parameter
     * is <code>true</code>, a clone of the view of the specified <code>targetComponent</code>
     * instance at the time of instantiation will be used; otherwise, the actual view with any
     * later changes will be used.
     *
     * @param targetComponent The JEditorPane component to be rendered on paper.
     * @param jobName A name which identifies the context of the document.
     * @param cloneView If <code>true</code>, a clone of the view of the specified
     *        <code>targetComponent</code> instance at the time of instantiation will be used;
     *        otherwise, the actual view with any later changes will be used.
     * @param toAdjustPageBreaks If <code>true</code> and no clone is used, the specified
     *        component itself is configured for printing.
     */
    public EditorPanePrinter(final JEditorPane targetComponent, String jobName,
                             final boolean cloneView, boolean toAdjustPageBreaks) {
        /*
         * Pass the JEditorPane targetComponent clone or the JEditorPane targetComponent, and the
         * jobName to the superclass constructor.
         */
        super((cloneView) ? cloneEditorPaneView(targetComponent) : targetComponent, jobName);
        /*
         * Configure the local component for printing.
         */
        if (cloneView) {
            /*
             * Tune the clone for printing.
             */
            configurePrinting(targetComponent, (JEditorPane)TARGET_COMPONENT, false);
        }
        else if (toAdjustPageBreaks) {
            /*
             * Since a clone is not being used, replace the EditorKit of the specified component
             * itself.
             */
            configureForPrinting(targetComponent, toAdjustPageBreaks);
        }
    }

    //----------------------------------------------------------------------------------------------
    // Class (Static) Methods
    //----------------------------------------------------------------------------------------------
    
    /**
     * Creates a copy of the specified <code>JEditorPane</code> instance which shares its
     * <code>Document</code>.  Specifically, the view is cloned.
     * <p>If <code>targetComponent</code> is an instance of <code>CloneableViewEditorPane</code>, the
     * <code>cloneView()</code> method is invoked.  Otherwise, a separate <code>JEditorPane</code>
     * instance will be created, configured with a clone of the <code>EditorKit</code> of the
     * specified instance and a re-use of the specified instance's <code>Document</code>.</p>
     *
     * @param targetComponent A <code>JEditorPane</code> component for which a clone is requested.
     * @return A new <code>JEditorPane</code> instance which shares its data model with
     *         <code>targetComponent</code> and has the same size and selection.
     * @see CloneableViewEditorPane
     */
    public static JEditorPane cloneEditorPaneView(final JEditorPane targetComponent) {
        /*
         * Create a temporary reference to store the result and initialize it to null.
         */
        JEditorPane cloneResult = null;
        /*
         * Generate a clone of targetComponent if possible.
         */
        if (targetComponent instanceof CloneableViewEditorPane) {
            // A CloneableViewEditorPane builds its own copy, so setEditorPaneCloneProperties is
            // not applied on this branch. Only the size and selection below are copied for both
            // branches.
            cloneResult = ((CloneableViewEditorPane)targetComponent).cloneView();
        }
        else {
            /*
             * Create a suitably configured clone of targetComponent.
             */
            cloneResult = createDetachedClone(targetComponent);
            /*
             * Configure the clone as necessary.
             */
            setEditorPaneCloneProperties(targetComponent, cloneResult);
        }
        /*
         * Set the size of the clone based on the size of targetComponent.
         */
        cloneResult.setSize(targetComponent.getSize());
        /*
         * Set the selection features.
         */
        cloneResult.setSelectionEnd(targetComponent.getSelectionEnd());
        // The end is set before the start. JTextComponent.setSelectionStart clamps against the
        // current end, so this order keeps a selection whose start lies beyond the clone's initial
        // caret from collapsing.
        cloneResult.setSelectionStart(targetComponent.getSelectionStart());
        /*
         * Return the result.
         */
        return cloneResult;
    }
    
    /**
     * Configures the specified <code>JEditorPane</code> instance for printing.  In
     * particular, the <code>EditorKit</code> is replaced, where applicable, with a
     * <code>PrintEditorKit</code> subclass, keeping the <code>Document</code> and the selection
     * of the component.
     * <p>If the <code>EditorKit</code> of the specified component is already a
     * <code>PrintEditorKit</code> instance, it is not replaced.</p>
     *
     * @param printableEditorPane The <code>JEditorPane</code> which is to be made compatible with
     *        the framework.
     * @param toAdjustPageBreaks Passed to a <code>PrintHtmlEditorKit</code> if one is created.
     */
    public static void configureForPrinting(final JEditorPane printableEditorPane,
                                            boolean toAdjustPageBreaks) {
        /*
         * Configure the specified printableEditorPane instance for printing.
         */
        configurePrinting(printableEditorPane, printableEditorPane, toAdjustPageBreaks);
    }
    
    /**
     * Constructs an instance of <code>EditorPanePrinter</code> for the specified HTML
     * content by displaying the HTML in a JEditorPane that loads the content synchronously.
     *
     * @param htmlContent An HTML String
     * @param jobName A name which identifies the context of the document.
     * @return A new <code>EditorPanePrinter</code> instance which displays the passed in content in
     *         a JEditorPane that loads the contents synchronously.
     */
    public static EditorPanePrinter createInstanceForHtml(final String htmlContent, String jobName) {
        /*
         * Create a store for the component and initialize it to null.
         */
        SynchronousLoadEditorPane htmlDisplay = null;
        /*
         * Create the underlying SynchronousLoadEditorPane component.
         */
        htmlDisplay = new SynchronousLoadEditorPane(htmlContent);
        /*
         * Create and return a new EditorPanePrinter instance that wraps the
         * SynchronousLoadEditorPane in a print-compatible form.
         */
        return new EditorPanePrinter(htmlDisplay, jobName, false, true);
    }
    
    /**
     * Constructs an instance of <code>EditorPanePrinter</code> for the specified HTML
     * page by displaying the HTML in a JEditorPane that loads the content synchronously.
     *
     * @param htmlPageUrl The URL of a web-page to be printed.
     * @param jobName A name which identifies the context of the document.
     * @return A new <code>EditorPanePrinter</code> instance which displays the specified web-page in a
     *         JEditorPane that loads the contents synchronously.
     * @throws IOException if an I/O exception specific to the source data occurs.
     */
    public static EditorPanePrinter createInstanceForHtml(final URL htmlPageUrl,
                                                          String jobName) throws IOException {
        /*
         * Create a store for the component and initialize it to null.
         */
        SynchronousLoadEditorPane htmlDisplay = null;
        /*
         * Create the underlying SynchronousLoadEditorPane component for the specified URL.
         */
        htmlDisplay = new SynchronousLoadEditorPane(htmlPageUrl);
        /*
         * Create and return a new EditorPanePrinter instance that wraps the
         * SynchronousLoadEditorPane in a print-compatible form.
         */
        return new EditorPanePrinter(htmlDisplay, jobName, false, true);
    }
    
    /**
     * Indicates if the <code>EditorKit</code> of the printed <code>JEditorPane</code> instance is
     * associated with HTML content.
     */
    public boolean isEditorPaneContentHtml() {
        /*
         * Generate the result by getting a reference to the EditorKit associated with the
         * targetComponent, returning true if it is an instanceof HTMLEditorKit or false otherwise.
         */
        JEditorPane editorPane = (JEditorPane)TARGET_COMPONENT;
        // The kit comes from the UI delegate rather than from getEditorKit on the pane. This is
        // the same source configurePrinting and computePageGridSize test, so all three agree on
        // what counts as HTML. A PrintHtmlEditorKit counts as HTML only if it extends
        // HTMLEditorKit.
        return editorPane.getUI().getEditorKit(editorPane) instanceof HTMLEditorKit;
    }
    
    /**
     * Performs any extra set-up necessary on the specified clone of the specified
     * <code>JEditorPane</code> instance.
     *
     * @param targetComponent A <code>JEditorPane</code> component which has been cloned.
     * @param printableEditorPane The clone of <code>targetComponent</code>.
     */
    public static void setEditorPaneCloneProperties(final JEditorPane targetComponent,
                                                    final JEditorPane printableEditorPane) {
        /*
         * Just delegate the cloning functionality down to
         * AbstractTextComponentPrinter.setTextComponentCloneProperties.
         */
        setTextComponentCloneProperties(targetComponent, printableEditorPane);
    }
    
    /**
     * Sets the instance to adjust page breaks in subsequent print jobs to avoid breaking lines of
     * text.
     *
     * @throws IllegalArgumentException if the printed content is not HTML.
     * @see #adjustCandidatePageBreak(javax.swing.text.JTextComponent, int, int, int, int, int)
     */
    public void setToAdjustPageBreaks() {
        /*
         * Make sure that the printed content is HTML.
         */
        if (!isEditorPaneContentHtml()) {
            // The check runs against the kit installed at call time, so enabling must follow any
            // kit replacement. The flag is one-way, because nothing in this class resets it to
            // false.
            throw new IllegalArgumentException("Only HTML content can have adjusted page breaks.");
        }
        /*
         * Set the state to indicate that adjustments to page breaks are to be made.
         */
        toAdjustPageBreaks = true;
    }
    
    /**
     * Examines a candidate page break to determine if it must be adjusted to avoid breaking
     * lines of text at the crossing of a page boundary.  Adjustments are only made if they have
     * been enabled by <code>setToAdjustPageBreaks()</code>.
     *
     * @param htmlEditorPane The <code>JTextComponent</code> instance being printed.
     * @param candidatePageExitViewStartPosition The start position of the candidate page exit view.
     * @param candidatePageExitViewEndPosition The end position of the candidate page exit view.
     * @param candidatePageExitRenderHeight The height of the candidate page exit view.
     * @param candidatePageBreak The candidate page break.
     * @param bottomMarginHeight The height of the bottom margin.
     * @return The adjusted page break, or <code>candidatePageBreak</code> if adjustments are not
     *         enabled.
     */
    protected int adjustCandidatePageBreak(JTextComponent htmlEditorPane,
                                           int candidatePageExitViewStartPosition,
                                           int candidatePageExitViewEndPosition,
                                           int candidatePageExitRenderHeight,
                                           int candidatePageBreak,
                                           int bottomMarginHeight) {
        /*
         * Check if adjustments are to be made or not and adjust accordingly.
         */
        if (!getToAdjustPageBreaks()) {
            /*
             * Adjustments have not been enabled, so just set the result to candidatePageBreak.
             */
            return candidatePageBreak;
        }
        else {
            /*
             * Otherwise, adjust the candidate location so that page breaks are not made on lines of
             * text.
             */
            return HtmlViewUtility.adjustCandidatePageBreak(htmlEditorPane,
                                                            candidatePageExitViewStartPosition,
                                                            candidatePageExitViewEndPosition,
                                                            candidatePageBreak, bottomMarginHeight);
        }
    }
    
    /**
     * Calculates the number of cells (grid positions) on each axis to be used when tiling the
     * target component.
     * <p>If the <code>EditorKit</code> of the component is a <code>PrintHtmlEditorKit</code>, its
     * available page width is set first, based on the page width when wrapping to fit the page,
     * and on the scale factor.</p>
     *
     * @param pageFormat The <code>PageFormat</code> instance indicating the size of the page.
     * @param printAttributes The attributes which may be specified to indicate user modifications
     *        from default print behavior.
     * @param answerDimension The <code>Dimension</code> instance to store the result in.
     */
    protected void computePageGridSize(PageFormat pageFormat, AttributeSet printAttributes,
                                       Dimension answerDimension) {
        /*
         * Initialize a few temporary values.
         */
        JEditorPane targetEditorPane = (JEditorPane)TARGET_COMPONENT;
        // This kit is only adjusted when configurePrinting has already installed a
        // PrintHtmlEditorKit. With a plain HTMLEditorKit, the width step is skipped and layout
        // stays unbounded.
        EditorKit editorKit = targetEditorPane.getUI().getEditorKit(targetEditorPane);
        // Insets are read only on the wrap path, and only then subtracted from the page width.
        Insets insets = null;
        // Zero is never used as a real limit. Every PrintHtmlEditorKit path below overwrites it
        // before setAvailablePageWidth.
        int maxAvailablePageWidth = 0;
        /*
         * Adjust the available width of the PrintHtmlEditorKit instance.
         */
        if (editorKit instanceof PrintHtmlEditorKit) {
            /*
             * Get the page width that is available if the request results in wrapping to page.
             */
            if (WrapToFitPage.isToWrap(printAttributes)) {
                /*
                 * Compute the maximum page width available for internal component drawing.
                 */
                maxAvailablePageWidth = PageDecorationUtility.computeAvailablePageWidth(
                    pageFormat, printAttributes, DECORATION_OPTIONS, 0);
                
                /*
                 * Subtract the left and right inset widths of the associated EditorPane component from
                 * the computed page width.
                 */
                insets = targetEditorPane.getInsets();
                // The width excludes the pane's own left and right insets, because the kit lays
                // out inside them. For example, 540 available points with insets of 3 and 3 leave
                // 534. Large insets can make this negative, and the value is passed on unchecked.
                maxAvailablePageWidth -= (insets.left + insets.right);
            }
            else {
                /*
                 * Set the horizontal page limit to be the maximum int value to indicate that no
                 * limit is imposed on the layout width.
                 */
                maxAvailablePageWidth = Integer.MAX_VALUE;
            }
            /*
             * Convert the available page width to unscaled component units.
             */
            maxAvailablePageWidth = (int)(maxAvailablePageWidth
                                            / computeScaleFactor(pageFormat, printAttributes,
                                                                 SCALE_FACTOR_INFO_HOLDER));
            /*
             * Configure the PrintHtmlEditorKit EditorKit instance with maxAvailablePageWidth as
             * the available page width on which the associated EditorPane component will have to
             * render itself.
             */
            ((PrintHtmlEditorKit)editorKit).setAvailablePageWidth(maxAvailablePageWidth);
        }
        /*
         * Compute the page grid size normally.
         */
        super.computePageGridSize(pageFormat, printAttributes, answerDimension);
    }
    
    /**
     * Prepares a copy of a <code>JEditorPane</code> instance for printing.  In
     * particular, the <code>EditorKit</code> is replaced, where applicable, with a
     * <code>PrintEditorKit</code> subclass.
     *
     * @param targetComponent The <code>JEditorPane</code> which was cloned to produce
     *        <code>printableEditorPane</code>.
     * @param printableEditorPane The <code>JEditorPane</code> which is to be made compatible with
     *        the framework.
     */
    protected void configureCloneForPrinting(final JEditorPane targetComponent,
                                             final JEditorPane printableEditorPane) {
        /*
         * Configure the clone printableEditorPane using static logic invoked by
         * configureForPrinting.
         */
        configurePrinting(targetComponent, printableEditorPane, true);
    }
    
    /**
     * Configures the specified <code>JEditorPane</code> instance for printing.  In
     * particular, unless the <code>EditorKit</code> of <code>printableEditorPane</code> already is a
     * <code>PrintEditorKit</code>, it is replaced with a <code>PrintEditorKit</code> subclass chosen
     * by the <code>EditorKit</code> of <code>targetComponent</code>, keeping the
     * <code>Document</code> and taking the selection of <code>targetComponent</code>.
     *
     * @param targetComponent The <code>JEditorPane</code> which is to be used as a source of state
     *        for the instance to be printed.
     * @param printableEditorPane The <code>JEditorPane</code> to be configured.
     * @param toAdjustPageBreaks Passed to a <code>PrintHtmlEditorKit</code> if one is created.
     * @see CloneableViewEditorPane
     */
    private static void configurePrinting(final JEditorPane targetComponent,
                                          final JEditorPane printableEditorPane,
                                          boolean toAdjustPageBreaks) {
        /*
         * Define a place to store the EditorKit associated with the editor pane.
         */
        EditorKit editorKit = printableEditorPane.getUI().getEditorKit(printableEditorPane);
        // Both flags are read once, before the kit test, and are baked into whichever print kit is
        // created. Changing them later does not affect an already configured pane.
        boolean toForceShapesForGlyphPrinting = isToForceShapesForGlyphPrinting();
        // Plain text takes only the glyph-drawing flag. The force-shapes flag reaches only the
        // HTML and RTF kits.
        boolean toUseGlyphDrawing = isToUseGlyphDrawing();
        /*
         * Check to see if the EditorKit is not a subclass of PrintEditorKit.
         */
        if ((!(editorKit instanceof PrintEditorKit))) {
            /*
             * Retrieve and save the target component's current selection state.
             */
            int previousSelectionBeginning = targetComponent.getSelectionStart();
            // The selection is taken from targetComponent, not from the pane being configured. It
            // is saved before setEditorKit, which in JEditorPane installs a fresh default document
            // and would otherwise lose it. When the two arguments are the same pane, this is
            // simply its own selection.
            int previousSelectionEnd = targetComponent.getSelectionEnd();
            /*
             * Retrieve the content Document object of the component to be configured, so that it
             * can be re-used after the EditorKit is replaced.
             */
            Document editorPaneContent = printableEditorPane.getDocument();
            /*
             * Get the EditorKit of the target component to choose a print-compatible EditorKit.
             */
            editorKit = targetComponent.getUI().getEditorKit(targetComponent);
            /*
             * Test the class of the EditorKit.
             */
            if (editorKit instanceof HTMLEditorKit) {
                /*
                 * Configure the HTML-specific PrintHtmlEditorKit printable EditorKit.
                 */
                printableEditorPane.setEditorKit(
                    new PrintHtmlEditorKit(toUseGlyphDrawing, toForceShapesForGlyphPrinting,
                                           toAdjustPageBreaks));
            }
            else if (editorKit instanceof RTFEditorKit) {
                /*
                 * Configure the RTF-specific PrintRtfEditorKit printable EditorKit.
                 */
                printableEditorPane.setEditorKit(
                    new PrintRtfEditorKit(toUseGlyphDrawing, toForceShapesForGlyphPrinting));
            }
            else {
                /*
                 * Configure the plain-text PrintPlainTextEditorKit printable EditorKit.
                 */
                printableEditorPane.setEditorKit(
                    new PrintPlainTextEditorKit(toUseGlyphDrawing));
            }
            /*
             * Use the reusable content Document.
             */
            printableEditorPane.setDocument(editorPaneContent);
            /*
             * Set the component's selection according to the saved values.
             */
            printableEditorPane.setSelectionStart(previousSelectionBeginning);
            // Start is set before end, the reverse of cloneEditorPaneView. A saved start beyond
            // the current caret can therefore be clamped by setSelectionStart. An existing
            // PrintEditorKit skips all of this and keeps its kit and selection. Double buffering
            // is turned off in every case.
            printableEditorPane.setSelectionEnd(previousSelectionEnd);
        }
        /*
         * Set the printableEditorPane to be non-double-buffered for printing.
         */
        printableEditorPane.setDoubleBuffered(false);
    }
    
    /**
     * Creates a "copy" of the specified <code>JEditorPane</code> instance which is as similar as
     * possible.  The <code>EditorKit</code> is cloned and the <code>Document</code> is shared.
     * <p>The copy is of the same class as the specified instance if that class has a public
     * no-argument constructor or a public constructor taking a <code>Document</code>; otherwise,
     * a plain <code>JEditorPane</code> is created.</p>
     *
     * @param targetComponent A <code>JEditorPane</code> component for which a clone is requested.
     * @return A new <code>JEditorPane</code> instance which shares its data model with
     *         <code>targetComponent</code>.
     */
    private static JEditorPane createDetachedClone(JEditorPane targetComponent) {
        /*
         * Get a reference to the Document object representing the content of the targetComponent.
         */
        Document targetComponentContent = targetComponent.getDocument();
        /*
         * Initialize some temporary values.
         */
        JEditorPane editorPane = null;
        // The kit is cloned, not shared, so later changes such as setAvailablePageWidth on the
        // copy do not alter the displayed component. This relies on EditorKit.clone, which every
        // EditorKit provides.
        EditorKit scalableEditorKit = (EditorKit)targetComponent.getUI().getEditorKit(targetComponent).clone();
        /*
         * Use a Reflection-based creation attempt to preserve the Class of the clone.
         */
        try {
            /*
             * Attempt to create an instance using the no-argument constructor.
             */
            editorPane = (JEditorPane)targetComponent.getClass().getConstructor(
                new Class[0]).newInstance();
            /*
             * Configure the JEditorPane with the cloned EditorKit and the shared Document.
             */
            editorPane.setEditorKit(scalableEditorKit);
            // setDocument follows setEditorKit because JEditorPane.setEditorKit installs a new
            // default document from the kit. Reversing the two would leave the clone with empty
            // content instead of the shared model.
            editorPane.setDocument(targetComponentContent);
            // The no-argument constructor must be public, since getConstructor finds only public
            // constructors. Any exception thrown by that constructor, or by the two setters, also
            // falls through to the next attempt.
            return editorPane;
        }
        /*
         * Creation with the no-argument constructor failed, so try a Document constructor.
         */
        catch (Exception noArgFailure) {
            // Second attempt: a public constructor taking exactly a Document. A throwaway
            // PlainDocument satisfies it, and it is replaced by the shared document right after.
            try {
                /*
                 * Create an instance of the same class using its Document constructor with a
                 * temporary PlainDocument.
                 */
                editorPane = (JEditorPane)targetComponent.getClass().getConstructor(
                    new Class[] {(documentClass != null) ? documentClass : (documentClass = classForName("javax.swing.text.Document"))}
                ).newInstance(new PlainDocument());
                /*
                 * Configure the JEditorPane with the cloned EditorKit and the shared Document.
                 */
                editorPane.setEditorKit(scalableEditorKit);
                // The same kit-then-document order applies here. Otherwise the document from
                // setEditorKit would replace the shared one.
                editorPane.setDocument(targetComponentContent);
                // Reaching this return means the copy keeps the target's runtime class, so
                // subclass behaviour carries over to printing.
                return editorPane;
            }
            /*
             * Reflection-based creation failed, so take a default approach that is still
             * reasonable.
             */
            catch (Exception documentArgFailure) {
                /*
                 * Create a JEditorPane with default properties.
                 */
                editorPane = new JEditorPane();
                /*
                 * Configure the JEditorPane with the cloned EditorKit and the shared Document.
                 */
                editorPane.setEditorKit(scalableEditorKit);
                // Last resort: a plain JEditorPane with the cloned kit and the shared document.
                // Subclass-specific behaviour of the target is lost.
                editorPane.setDocument(targetComponentContent);
                // No exception escapes createDetachedClone from either reflective attempt. Only
                // failures in this final fallback propagate.
                return editorPane;
            }
        }
    }
    
    /**
     * This is read by adjustCandidatePageBreak, so the flag takes effect for page breaks computed
     * after setToAdjustPageBreaks.
     */
    private boolean getToAdjustPageBreaks() {
        // The value is false unless setToAdjustPageBreaks succeeded. The constructors'
        // toAdjustPageBreaks parameter goes to the print kit, not to this field.
        return toAdjustPageBreaks;
    }
    
    /**
     * Here a lookup failure surfaces as NoClassDefFoundError, never as a checked
     * ClassNotFoundException, so callers need no throws clause.
     */
    static Class classForName(String name) {
        // The outer catch funnels every Throwable, including the error built below, through
        // rethrowUnchecked, so nothing here is wrapped twice.
        try {
            // Only ClassNotFoundException is converted. Other Errors and RuntimeExceptions from
            // Class.forName pass to the outer catch unchanged.
            try {
                // The result is cached in documentClass by createDetachedClone, so the lookup
                // normally runs once per class load.
                return Class.forName(name);
            } catch (ClassNotFoundException exc) {
                // initCause keeps the ClassNotFoundException as the cause, so the original message
                // survives in the stack trace.
                throw new NoClassDefFoundError().initCause(exc);
            }
        } catch (Throwable exc) {
            // The return type lets callers write "throw", which tells the compiler the method
            // never completes normally. rethrowUnchecked always throws, so this method never
            // returns.
            throw rethrowUnchecked(exc);
        }
    }
    
    /**
     * Because T is inferred as an unchecked type at the call site, the checked-exception rule is
     * bypassed. The same Throwable object is thrown without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
        // The cast to T is erased at runtime and never fails, so any Throwable, checked or not, is
        // thrown as is.
        throw (((T) ex));
    }
    
}
