package priritec.gui.component.html;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import priritec.gui.constant.UserInterfaceConstant;

/* This class is designed to provide a simple reusable HTML display pane.
*  This is intended to be a Read-Only display pane.
*  Font changing is enabled with the constants provided.
*/

public class HtmlViewerPane
    extends JEditorPane {

    // Constants use the relative font size indexes of the Swing style sheet.
    public static final int DEFAULT_FONT_SIZE_INDEX = 4;
    /**
     * Font size indexes are limited to 1..7, with 4 as the default.
     */
    public static final int MIN_FONT_SIZE_INDEX = 1;
    public static final int MAX_FONT_SIZE_INDEX = 7;

    private final PageLoadObserver pageLoadObserver;
    /**
     * Always kept within MIN_FONT_SIZE_INDEX..MAX_FONT_SIZE_INDEX by setBaseFontSizeIndex and the
     * increment and decrement methods.
     */
    private int baseFontSizeIndex = DEFAULT_FONT_SIZE_INDEX;


    public HtmlViewerPane() {

        this(false, null, DEFAULT_FONT_SIZE_INDEX);
    }


    public HtmlViewerPane(boolean hasContents) {

        this(hasContents, null, DEFAULT_FONT_SIZE_INDEX);
    }


    public HtmlViewerPane(boolean hasContents, PageLoadObserver observer) {

        this(hasContents, observer, DEFAULT_FONT_SIZE_INDEX);
    }


    public HtmlViewerPane(boolean hasContents, PageLoadObserver observer, int fontSizeIndex) {

        pageLoadObserver = observer;
        // Out of range values are clamped, so 0 becomes 1 and 9 becomes 7.
        setBaseFontSizeIndex(fontSizeIndex);
        setEditable(false);
        // A pane made without contents is disabled.
        setEnabled(hasContents);
        setOpaque(true);
        // Goes through the overridden setEditorKit, which only accepts an HTMLEditorKit, so the
        // casts to HTMLDocument elsewhere hold.
        setEditorKit(createEditorKit());
        // The listener is only added when there is an observer, so PageLoadListener never calls a
        // null observer.
        if (observer != null) addPropertyChangeListener(new PageLoadListener());
    }


    // Adds the CSS rule passed to the StyleSheet of the editor kit used by this pane.
    public void addCssRule(String rule) {

        ((HTMLEditorKit)getEditorKit()).getStyleSheet().addRule(rule);
    }


    // Adds the CSS rule to the style sheet of the document currently shown by this pane.
    public void addCssRuleToDoc(String rule) {

        ((HTMLDocument)getDocument()).getStyleSheet().addRule(rule);
    }

    // Creates, fills and returns the default panel to contain the HtmlViewerPane.
    public JPanel createContainingDisplayPanel() {

        JPanel displayPanel = new JPanel(new BorderLayout());

        displayPanel.setBorder(UserInterfaceConstant.DEFAULT_BORDER);
        displayPanel.add(new JScrollPane(this), BorderLayout.CENTER);

        return displayPanel;
    }


    // Decrements the base font size index for display in definition of style
    // sheet and returns whether additional font change is allowable.
    // There is a lower limit to the font size change subject to constant:
    // MIN_FONT_SIZE_INDEX.  If the index has reached the low limit, it will
    // not be decremented further and this method will return false.
    public boolean decrementBaseFontSizeIndex()
        throws IOException {

        // Returns false once the index reaches 1, whether or not this call changed it; at 2 a call
        // steps down to 1 and returns false.
        if (baseFontSizeIndex > MIN_FONT_SIZE_INDEX) {
            baseFontSizeIndex -= 1;
            refreshContents();
        }
        return (baseFontSizeIndex > MIN_FONT_SIZE_INDEX);
    }


    public int getBaseFontSizeIndex() {

        return baseFontSizeIndex;
    }


    public void loadFile(String filename)
        throws IOException {

        URL url = null;

        if (filename.charAt(0) == '/') {
            setPage(new URL("file://" + filename));
        }
        else {
            setPage(new URL("file:///" + filename));
        }
        setDocumentFontSize((HTMLDocument)getDocument());
    }


    // Loads this specified HTML into the JEditorPane.
    public void loadHtml(String html) {

        HTMLDocument htmlDoc = null;

        // A fresh document is made for each load, so the font size must be set on its style sheet
        // each time.
        htmlDoc = (HTMLDocument)getEditorKit().createDefaultDocument();
        setDocument(htmlDoc);
        setDocumentFontSize(htmlDoc);
        // setText runs after the font size is set, so the text is laid out with the chosen size.
        setText(html);
    }


    // Loads the specified HTML into the JEditorPane and sets the document base URL
    // to the url passed, so that relative resources such as images resolve against it.
    public void loadHtml(String html, URL docBaseUrl) {

        HTMLDocument htmlDoc = null;

        htmlDoc = (HTMLDocument)getEditorKit().createDefaultDocument();
        setDocument(htmlDoc);
        // The base is set before setText so relative references resolve while the HTML is parsed.
        htmlDoc.setBase(docBaseUrl);
        setDocumentFontSize(htmlDoc);
        setText(html);
    }


    // Loads this input page URL.
    public void loadUrl(URL pageUrl)
        throws IOException {

        URL test = null;

        // setPage replaces the document, so the base font size is set on the new document's style
        // sheet afterwards. The current document asks for a synchronous start, so setPage opens
        // the URL (a missing file throws here) and installs the new document before it returns.
        ((HTMLDocument)getDocument()).setAsynchronousLoadPriority(-1);
        setPage(pageUrl);
        setDocumentFontSize((HTMLDocument)getDocument());
    }


    // Sets the base font size index on the document's style sheet. The style sheet sizes only
    // relative font sizes from that base, so the body text is given its point size too.
    private void setDocumentFontSize(HTMLDocument htmlDoc) {

        StyleSheet styleSheet = htmlDoc.getStyleSheet();

        styleSheet.setBaseFontSize(baseFontSizeIndex);
        styleSheet.addRule("body { font-size: " + (int)styleSheet.getPointSize(baseFontSizeIndex) + "pt }");
    }


    // Increments the base font size index for display in definition of style
    // sheet and returns whether additional font change is allowable.
    // There is an upper limit to the font size change subject to constant:
    // MAX_FONT_SIZE_INDEX.  If the index has reached the upper limit, it will
    // not be incremented further and this method will return false.
    public boolean incrementBaseFontSizeIndex()
        throws IOException {

        // Returns false once the index reaches 7, even on the call that moved it there.
        if (baseFontSizeIndex < MAX_FONT_SIZE_INDEX) {
            baseFontSizeIndex += 1;
            refreshContents();
        }
        return (baseFontSizeIndex < MAX_FONT_SIZE_INDEX);
    }


    public void refreshContents()
        throws IOException {

        URL pageUrl = getPage();

        if (pageUrl != null) {
            // An empty document is loaded first, because setPage does nothing when given the URL
            // already displayed; clearing forces a real reload with the new font size.
            loadHtml("");
            loadUrl(pageUrl);
        }
        else {
            // Without a page URL, the current text is parsed again into a new document at the
            // current font size. The text's styles hold the body size it was shown at, so the size
            // is set again once the text is in.
            loadHtml(getText());
            setDocumentFontSize((HTMLDocument)getDocument());
        }
    }


    public void setBaseFontSizeIndex(int fontSizeIndex) {

        if (fontSizeIndex < MIN_FONT_SIZE_INDEX) {
            baseFontSizeIndex = MIN_FONT_SIZE_INDEX;
        }
        else if (fontSizeIndex > MAX_FONT_SIZE_INDEX) {
            baseFontSizeIndex = MAX_FONT_SIZE_INDEX;
        }
        else {
            baseFontSizeIndex = fontSizeIndex;
        }
    }


    // Prohibits use of any other than an HTML Editor Kit for this class.
    public void setEditorKit(EditorKit kit) {

        // Any kit that is not an HTMLEditorKit is swapped for a new HTMLEditorKit.
        if (!(kit instanceof HTMLEditorKit)) kit = createEditorKit();
        super.setEditorKit(kit);
    }


    public int getScrollableUnitIncrement(Rectangle visibleRect,
                                          int orientation,
                                          int direction) {

        HTMLDocument htmlDoc  = null;
        int increment = 0;

        if (orientation == SwingConstants.VERTICAL) {
            htmlDoc = (HTMLDocument)getDocument();
            // Vertical scrolling moves by one line of the base font plus 4 pixels; a 12 point base
            // font gives 16 pixels per step.
            increment = (int)htmlDoc.getStyleSheet().getPointSize(baseFontSizeIndex) + 4;
        }
        else {
            increment = super.getScrollableUnitIncrement(visibleRect, orientation, direction);
        }
        return increment;
    }


    protected HTMLEditorKit createEditorKit() {

        return new HTMLEditorKit();
    }


    static PageLoadObserver getPageLoadObserver(HtmlViewerPane pane) {

        return pane.pageLoadObserver;
    }


    /* Used within a containing dialog when the HTMLViewerPane dynamically loads
    *  pages via link actions.
    */
    public interface PageLoadObserver {

        public void loadedHtmlPage(URL url);
    }



   /*---------------------------------------------------------------------------*
    *-------------- Inner Class HtmlViewerPane.PageLoadListener
    *---------------------------------------------------------------------------*/
    private class PageLoadListener
        implements PropertyChangeListener {

        private final HtmlViewerPane pane;


        private PageLoadListener() {

            pane = HtmlViewerPane.this;
        }


        public void propertyChange(PropertyChangeEvent event) {

            String propName = event.getPropertyName();

            // Identity comparison works for Swing's page property name only because both are the
            // same interned literal "page".
            if (propName == "page") {
                // Fires on each change of the page property, including a change to null, so the
                // observer may receive null.
                getPageLoadObserver(pane).loadedHtmlPage((URL)event.getNewValue());
            }
        }
    }
}
