package jpdf.printer.text.html;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.InlineView;

import jpdf.printer.text.PrintEditorKit;
import jpdf.printer.text.PrintGlyphForceShapesPainter;
import jpdf.printer.text.PrintGlyphPainter;

import priritec.system.constant.SystemConstant;

/**
 * Editor kit that creates print views for HTML documents.
 */
public class PrintHtmlEditorKit extends HTMLEditorKit implements PrintEditorKit {

    // the page width used on layouting
    private int availablePageWidth = Integer.MAX_VALUE;
    /**
     * The painter is shared by every inline view the factory creates for this kit.
     */
    private final PrintGlyphPainter glyphPainter;
    private final PrintViewFactory viewFactory;
    private final boolean useHtmlBlockView;

    /**
     * Creates a new PrintHtmlEditorKit.
     * <br>Same as PrintHtmlEditorKit(doubleScaledFont,forceShapes, true)<br>
     *
     * @param doubleScaledFont passed to the glyph painter when shapes are not forced
     * @param forceShapes      if true the text is drawn as shapes; ignored when running on a 1.4 VM
     */
    public PrintHtmlEditorKit(boolean doubleScaledFont, boolean forceShapes) {
        this(doubleScaledFont, forceShapes, true);
    }

    /**
     * Creates a new PrintHtmlEditorKit
     *
     * @param doubleScaledFont passed to the glyph painter when shapes are not forced
     * @param forceShapes      if true the text is drawn as shapes; ignored when running on a 1.4 VM
     * @param useHtmlBlockView if true the html element is laid out by a {@link PrintHtmlHtmlBlockView},
     *                         otherwise by a {@link PrintHtmlBlockView}
     */
    public PrintHtmlEditorKit(boolean doubleScaledFont, boolean forceShapes, boolean useHtmlBlockView) {
        // A fresh factory per kit, since the factory keeps a reference to a single kit.
        this(doubleScaledFont, forceShapes, useHtmlBlockView, new PrintViewFactory());
    }

    protected PrintHtmlEditorKit(boolean doubleScaledFont, boolean forceShapes, boolean useHtmlBlockView, PrintViewFactory viewFactory) {
        this.viewFactory = viewFactory;
        // The factory must know its kit before any view is created; views read the painter and the
        // page width through it.
        PrintViewFactory.bindEditorKit(this.viewFactory, this);
        // Shapes are never forced on a 1.4 VM; the plain painter with doubleScaledFont is used
        // there instead.
        if (forceShapes && !SystemConstant.RUNNING_VM_1_4)
            glyphPainter = new PrintGlyphForceShapesPainter();
        else
            glyphPainter = new PrintGlyphPainter(doubleScaledFont);
        this.useHtmlBlockView = useHtmlBlockView;
    }

    /**
     * @return Document
     */
    public Document createDefaultDocument() {
        HTMLDocument doc = (HTMLDocument) super.createDefaultDocument();
        // load the document synchronously
        doc.setAsynchronousLoadPriority(-1);
        return doc;
    }

    /**
     * Gets the page width available for the layout of the Element of this textComponent (needed because when
     * painting, views don't know the width assigned to them)
     *
     * @return int the page width available for layout
     */
    public int getAvailablePageWidth() {
        // Integer.MAX_VALUE until set, which means no page width limit.
        return availablePageWidth;
    }

    /**
     * Gets the view factory to create the view (Element to View) for the Document model.
     *
     * @return PrintViewFactory the view factory to create the view (Element to View) for the Document model
     */
    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    /**
     * Set the page width available for the layout of the Element of this textComponent (needed because when
     * painting, views don't know the width assigned to them)
     *
     * @param w int the page width available for layout
     */
    public void setAvailablePageWidth(int w) {
        availablePageWidth = w;
    }

    static PrintGlyphPainter getGlyphPainter(PrintHtmlEditorKit htmlEK) {
        return htmlEK.glyphPainter;
    }

    static boolean usesHtmlBlockView(PrintHtmlEditorKit htmlEK) {
        return htmlEK.useHtmlBlockView;
    }

    protected static class PrintViewFactory extends HTMLEditorKit.HTMLFactory {

        private PrintHtmlEditorKit htmlEK = null;

        /**
         * Elements not handled here get the standard HTML views from the superclass.
         */
        public View create(Element elem) {
            PrintHtmlEditorKit pc = getEditorKit();

            AttributeSet attrs = elem.getAttributes();
            Object elementName = attrs.getAttribute(StyleConstants.NameAttribute);

            // Tags are compared by identity, as HTML.Tag values are shared constants.
            if (elementName == HTML.Tag.CONTENT) {
                return new PrintHtmlInlineView(elem, PrintHtmlEditorKit.getGlyphPainter(pc));

            } else if (elementName == HTML.Tag.IMPLIED) {
                String ws = null;
                Object whitespace = attrs.getAttribute(CSS.Attribute.WHITE_SPACE);
                if (whitespace != null)
                    ws = whitespace.toString();
                // An implied paragraph with white-space pre keeps its line breaks through
                // PrintHtmlPreLineView.
                if (ws != null && ws.equals(HTML.Tag.PRE.toString()))
                    return new PrintHtmlPreLineView(elem);
                else
                    return new PrintHtmlParagraphView(elem, pc);
            } else if ((elementName == HTML.Tag.P) ||
                    (elementName == HTML.Tag.H1) ||
                    (elementName == HTML.Tag.H2) ||
                    (elementName == HTML.Tag.H3) ||
                    (elementName == HTML.Tag.H4) ||
                    (elementName == HTML.Tag.H5) ||
                    (elementName == HTML.Tag.H6) ||
                    (elementName == HTML.Tag.DT)) {
                return new PrintHtmlParagraphView(elem, pc);

            } else if ((elementName == HTML.Tag.LI) ||
                    (elementName == HTML.Tag.CENTER) ||
                    (elementName == HTML.Tag.DL) ||
                    (elementName == HTML.Tag.DD) ||
                    (elementName == HTML.Tag.DIV) ||
                    (elementName == HTML.Tag.BLOCKQUOTE) ||
                    (elementName == HTML.Tag.PRE) ||
                    (elementName == HTML.Tag.FORM)) {
                return new PrintHtmlBlockView(elem, View.Y_AXIS,pc);

            } else if (elementName == HTML.Tag.HTML) {
                if (PrintHtmlEditorKit.usesHtmlBlockView(pc))
                    return new PrintHtmlHtmlBlockView(elem, View.Y_AXIS, pc);
                else
                    return new PrintHtmlBlockView(elem, View.Y_AXIS, pc);
            } else if (elementName == HTML.Tag.IMG) {
                return new PrintHtmlImageView(elem, pc);

            } else {
                return super.create(elem);
            }
        }

        protected PrintHtmlEditorKit getEditorKit() {
            return htmlEK;
        }

        /**
         * Private and reached only through bindEditorKit, so the kit is set only by the kit's
         * constructor.
         */
        private void setEditorKit(PrintHtmlEditorKit htmlEK) {
            this.htmlEK = htmlEK;
        }

        static void bindEditorKit(PrintViewFactory view, PrintHtmlEditorKit htmlEK) {
            view.setEditorKit(htmlEK);
        }

    }

    /**
     * Uses the kit's painter in place of the default one so that all text is drawn by the print
     * painter.
     */
    private static class PrintHtmlInlineView extends InlineView {

        public PrintHtmlInlineView(Element element, PrintGlyphPainter glyphPainter) {
            super(element);
            setGlyphPainter(glyphPainter);
        }

    }

}
