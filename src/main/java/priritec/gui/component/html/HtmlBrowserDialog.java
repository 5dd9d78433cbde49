package priritec.gui.component.html;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import priritec.gui.component.toolbar.AbstractBasicToolBarButton;
import priritec.gui.dialog.BasicDialog;
import priritec.gui.layout.RowLayout;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;
import priritec.system.manage.IconRetriever;

/* HtmlBrowserDialog is a dialog which contains a toolbar and a scrollable page
*  display pane which is capable of performing navigation between pages via links
*  or via back/forward buttons.
*  The user can move around in the history and change the font size of the page.
*/
public class HtmlBrowserDialog
    extends BasicDialog
    implements HtmlViewerPane.PageLoadObserver {

    /**
     * Shared by every dialog and mutated in place by remove(), so the size a user leaves one
     * dialog at becomes the starting size of the next.
     */
    private static final Dimension defaultSize = new Dimension(800, 450);
    private static boolean htmlNavigationAudible = true;
    private static boolean toIncludeRefreshButton = false;
    /**
     * Carried over from the last removed dialog; HtmlViewerPane clamps it into 1..7 when a pane is
     * built.
     */
    private static int defaultFontSizeIndex = HtmlViewerPane.DEFAULT_FONT_SIZE_INDEX;

    /**
     * Built in the constructor before the buttons and the layout, because createContentPanel asks
     * it for its display panel.
     */
    protected final HtmlViewerPane HTML_VIEWER;
    private final UrlNavigationHistory navigationHistory = new UrlNavigationHistory();
    private final BiggerFontButton biggerFontButton;
    private final SmallerFontButton smallerFontButton;
    private final NextButton nextButton;
    private final PrevButton prevButton;


    // Instantiates Dialog without loading a file; the dialog is not made visible.
    public HtmlBrowserDialog(Dialog parent, String title) {

        this(parent, title, defaultSize, null, null, false);
    }


    // Instantiates Dialog, loads HTML File and sets the dialog to visible.
    public HtmlBrowserDialog(Dialog parent, String title, String fileName) {

        this(parent, title, defaultSize, null, fileName, true);
    }


    // Instantiates Dialog, loads HTML File, optionally sets dialog
    // to visible.
    public HtmlBrowserDialog(Dialog parent, String title, String fileName, boolean visible) {

        this(parent, title, defaultSize, null, fileName, visible);
    }


    // Instantiates Dialog, sets optional locale, loads HTML File, optionally sets dialog
    // to visible.
    public HtmlBrowserDialog(Dialog parent,
                             String title,
                             Dimension size,
                             Locale locale,
                             String fileName,
                             boolean visible) {

        // A null size falls back to the shared default size, which earlier dialogs may have
        // changed.
        super(parent, title, size == null ? defaultSize : size, false, JDialog.DISPOSE_ON_CLOSE);
        // The dialog registers itself as page load observer so it can reset the wait cursor once a
        // page arrives.
        HTML_VIEWER = new HtmlViewerPane(true, this, getDefaultFontSizeIndex());
        HTML_VIEWER.setMargin(new Insets(0, 0, 0, 0));
        HTML_VIEWER.addHyperlinkListener(new LinkListener());

        // A null locale keeps the fixed English labels; otherwise labels come from the
        // localization manager.
        if (locale == null) {
            biggerFontButton = new BiggerFontButton();
            smallerFontButton  = new SmallerFontButton();
            nextButton = new NextButton();
            prevButton = new PrevButton();
        }
        else {
            biggerFontButton = new BiggerFontButton(locale);
            smallerFontButton  = new SmallerFontButton(locale);
            nextButton = new NextButton(locale);
            prevButton = new PrevButton(locale);
        }
        // Must run after all four buttons are assigned, since createToolBar adds them to the
        // toolbar.
        buildLayout(locale);

        // Loading happens before the dialog is shown, so a visible dialog opens with its page (or
        // error text) already in place.
        if (fileName != null) loadFile(fileName);

        if (visible) setVisible(true);
    }

    // Instantiates Dialog without loading a file; the dialog is not made visible.
    public HtmlBrowserDialog(Frame parent, String title) {

        this(parent, title, defaultSize, null, null, false);
    }


    // Instantiates Dialog, loads HTML File and sets the dialog to visible.
    public HtmlBrowserDialog(Frame parent, String title, String fileName) {

        this(parent, title, defaultSize, null, fileName, true);
    }


    // Instantiates Dialog, loads HTML File, optionally sets dialog
    // to visible.
    public HtmlBrowserDialog(Frame parent, String title, String fileName, boolean visible) {

        this(parent, title, defaultSize, null, fileName, visible);
    }


    // Instantiates Dialog, sets optional locale, loads HTML File, optionally sets dialog
    // to visible.
    public HtmlBrowserDialog(Frame parent,
                             String title,
                             Dimension size,
                             Locale locale,
                             String fileName,
                             boolean visible) {

        // Same steps as the Dialog-parented constructor; the two must be kept in step when either
        // changes.
        super(parent, title, size == null ? defaultSize : size, false, JDialog.DISPOSE_ON_CLOSE);
        HTML_VIEWER = new HtmlViewerPane(true, this, getDefaultFontSizeIndex());
        HTML_VIEWER.setMargin(new Insets(0, 0, 0, 0));
        HTML_VIEWER.addHyperlinkListener(new LinkListener());

        if (locale == null) {
            biggerFontButton = new BiggerFontButton();
            smallerFontButton  = new SmallerFontButton();
            nextButton = new NextButton();
            prevButton = new PrevButton();
        }
        else {
            biggerFontButton = new BiggerFontButton(locale);
            smallerFontButton  = new SmallerFontButton(locale);
            nextButton = new NextButton(locale);
            prevButton = new PrevButton(locale);
        }
        buildLayout(locale);

        if (fileName != null) loadFile(fileName);

        if (visible) setVisible(true);
    }


    // Adds the component passed to the ToolBar.
    public void addToolBarComponent(JComponent component) {

        // Relies on the component tree built by buildLayout; this may return null.
        JPanel toolBarPanel = getToolBarPanel();
        if (toolBarPanel != null) toolBarPanel.add(component);
    }


    // Returns whether changes between pages initiates an audible click sound.
    public static boolean isHtmlNavigationAudible() {

        return htmlNavigationAudible;
    }


    // Returns whether the refresh button in the toolbar is displayed.
    public static boolean isToIncludeRefreshButton() {

        return toIncludeRefreshButton;
    }


    // Method of interface HtmlViewerPane.PageLoadObserver which provides a callback
    // executed after a new HTML page is loaded.  Here it is used to set the mouse
    // cursor back to its default (from its wait state).
    public void loadedHtmlPage(URL pageLoaded) {

        setDefaultCursor();
    }


    // Loads the specified HTML file with minimal error recovery;
    // assumes absolute path specified
    public void loadFile(String filename) {

        String fileUrlString;

        if (filename.charAt(0) == '/') {
            fileUrlString = "file://localhost" + filename;
        }
        else {
            fileUrlString = "file://localhost/" + filename;
        }
        try {
            loadUrl(new URL(fileUrlString), true);
        }
        catch (MalformedURLException error) {
            // No page will load after a bad URL, so the cursor is reset here instead of by the
            // page load callback.
            setDefaultCursor();
            handleException(new Exception("Invalid HTML File URL: " + fileUrlString));
        }
    }


    // Loads specified URL and records it in the navigation history.
    public void loadUrl(URL url) {

        loadUrl(url, true);
    }


    // Saves the dialog dimensions and font size index for later dialogs, then removes the dialog.
    public void remove() {

        // Writes into the shared static size, so the next dialog built with the default size opens
        // at this dialog's last width and height.
        defaultSize.width = getWidth();
        defaultSize.height = getHeight();
        // Keeps the user's chosen font step for dialogs created later.
        setDefaultFontSizeIndex(HTML_VIEWER.getBaseFontSizeIndex());
        super.remove();
    }

    // Sets whether a click sound is made when the page is changed.
    public static void setHtmlNavigationAudible(boolean audible) {

        htmlNavigationAudible = audible;
    }

    // Sets whether the refresh button in the toolbar is displayed.
    public static void setToIncludeRefreshButton(boolean toInclude) {

        toIncludeRefreshButton = toInclude;
    }


    //----------------------------- INSTANCE METHODS -------------------------------

    // Returns a text which consists of a series of <BR> separated lines each of which
    // represents a stack frame from the error trace of the Throwable passed.
    protected String buildHtmlExceptionTrace(Throwable error) {

        StackTraceElement[] frames = error.getStackTrace();
        // Capacity is a rough guess of 50 characters per frame, so 20 frames reserve 1000
        // characters; the buffer grows if frames are longer.
        StringBuffer dataBuffer = new StringBuffer(frames.length * 50);

        for (int index = 0; index < frames.length; index++) {
            dataBuffer.append("<BR>&nbsp;&nbsp;" + frames[index].toString());
        }
        return dataBuffer.toString();
    }

    // Loads the error message into the HTML_VIEWER as a red, bold, Arial string.
    protected void displayErrorMessage(String message) {

        // The beep accompanies each error page shown.
        Toolkit.getDefaultToolkit().beep();
        String errorReportHtml =
            "<HTML>" +
            "<HEAD><TITLE> HTML Display Error </TITLE></HEAD>" +
            "<BODY BGCOLOR=\"#dfdfdf\">" +
            "<FONT FACE=\"Arial\" COLOR=\"#ff0000\" SIZE=\"+0\"><B>" +
            message +
            "</B>" +
            "</FONT>" +
            "</BODY>" +
            "</HTML>";

        // The message is put into the HTML unescaped, so callers may pass markup such as BR tags.
        HTML_VIEWER.loadHtml(errorReportHtml);
    }

    // Handles a generic exception, ie RuntimeException
    protected void handleException(Throwable error) {

        displayErrorMessage("Error: " + error.toString());
    }


    // Handles a specific exception, ie FileNotFoundException
    protected void handleException(FileNotFoundException error, String file) {

        String message = "<BR>This HTML File does not exist: &nbsp;" +
                         "<FONT FACE=\"Monospaced\" SIZE=\"+0\" COLOR=\"#000000\">" +
                         file +
                         "</FONT>";

        displayErrorMessage(message);
    }


    // Handles a specific exception, ie IOException
    protected void handleException(Throwable error, URL url) {

        Dimension dialogSize = null;
        Dimension panelSize  = null;
        String message = "URL: " + url + "<BR>Error: " + error.toString();

        if (url == null) {
            // A stack trace is only shown when there is no URL to point at.
            message += "<BR><FONT SIZE=\"-1\">" + buildHtmlExceptionTrace(error) + "</FONT>";
        }
        displayErrorMessage(message);
    }


    // Loads the URL and, if requested, records it in the navigation history.
    protected void loadUrl(URL url, boolean registerHistory) {

        // The click plays before the load, so it sounds even when loading then fails.
        if (isHtmlNavigationAudible())  BasicResourceManager.click();

        try {
            HTML_VIEWER.loadUrl(url);
        }
        catch (FileNotFoundException noFile) {
            setDefaultCursor();
            handleException(noFile, url.getFile());
        }
        catch (IOException error) {
            setDefaultCursor();
            handleException(error, url);
        }
        // The URL is recorded even when loading failed, so back and forward still step over it. A
        // new navigation disables Next because moving forward is no longer possible from the new
        // page.
        if (registerHistory) {
            navigationHistory.recordNavigation(url);
            prevButton.setEnabled(navigationHistory.isPreviousAllowed());
            nextButton.setEnabled(false);
        }
    }


    // Constructs and returns the main content Panel consisting of the
    // ToolBar and the HTML Display pane with an optional locale.
    private JPanel createContentPanel(Locale locale) {

        JPanel contentPanel = new JPanel(new BorderLayout(2, 2));
        contentPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        contentPanel.add(createToolBar(locale), BorderLayout.NORTH);
        contentPanel.add(HTML_VIEWER.createContainingDisplayPanel(), BorderLayout.CENTER);

        return contentPanel;
    }


    // Constructs and returns the ToolBar of the dialog with an optional locale.
    private JPanel createToolBar(Locale locale) {

        // Button order here sets the left to right order on the toolbar.
        JPanel toolBar = new JPanel(new RowLayout(2, 3));
        toolBar.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        toolBar.add(prevButton);
        toolBar.add(nextButton);
        if (isToIncludeRefreshButton()) {
            toolBar.add(locale == null ? new RefreshButton() : new RefreshButton(locale));
        }
        toolBar.add(smallerFontButton);
        toolBar.add(biggerFontButton);

        return toolBar;
    }


    private static int getDefaultFontSizeIndex() {

        return defaultFontSizeIndex;
    }


    // Returns the panel used as a toolbar in the content panel of the dialog.
    private JPanel getToolBarPanel() {

        // Assumes the first component of the content pane is the panel from createContentPanel and
        // its first child is the toolbar; changing either add order in layout breaks this cast.
        return (JPanel)((JPanel)getContentPane().getComponent(0)).getComponent(0);
    }


    // Lays out the content panel and sets a basic containment structure.
    private void buildLayout(Locale locale) {

        setResizable(true);
        getContentPane().add(createContentPanel(locale), BorderLayout.CENTER);
    }


    private static void setDefaultFontSizeIndex(int fontSizeIndex) {

        defaultFontSizeIndex = fontSizeIndex;
    }


    /**
     * Static accessors let the inner button classes reach the parent's private state through an
     * explicit dialog reference.
     */
    static UrlNavigationHistory getNavigationHistory(HtmlBrowserDialog parent) {

        return parent.navigationHistory;
    }


    static PrevButton getPrevButton(HtmlBrowserDialog parent) {

        return parent.prevButton;
    }

    static NextButton getNextButton(HtmlBrowserDialog parent) {

        return parent.nextButton;
    }


    static BiggerFontButton getBiggerFontButton(HtmlBrowserDialog parent) {

        return parent.biggerFontButton;
    }


    static SmallerFontButton getSmallerFontButton(HtmlBrowserDialog parent) {

        return parent.smallerFontButton;
    }


   /*---------------------------------------------------------------------------*
    *-------------------- Inner Class HtmlBrowserDialog.LinkListener
    *---------------------------------------------------------------------------*/
    private class LinkListener
        extends AbstractHtmlLinkListener{


        private final HtmlBrowserDialog dialog;


        private LinkListener() {

            super();
            dialog = HtmlBrowserDialog.this;
        }


        // Loads the URL file
        protected void processClickedLinkUrl(URL url) {

            dialog.loadUrl(url);
        }
    }



   /*---------------------------------------------------------------------------*
    *---------------- Inner Class HtmlBrowserDialog.RefreshButton
    *---------------------------------------------------------------------------*/
    private class RefreshButton
        extends AbstractBasicToolBarButton {


        private final HtmlBrowserDialog dialog;


        public RefreshButton() {

            super(IconRetriever.getRefreshIcon(), "Refresh", true, true);
            dialog = HtmlBrowserDialog.this;
        }


        public RefreshButton(Locale locale) {

            super(IconRetriever.getRefreshIcon(),
                  BasicLocalizationManager.getLocalizedString("refresh"),
                  true,
                  true);
            dialog = HtmlBrowserDialog.this;
        }


        // Reloads the contents currently displayed.
        public void actionPerformed(ActionEvent event) {

            // The wait cursor is reset by loadedHtmlPage after a page load, by the catch on error,
            // or below when no page URL exists and so no page event will fire.
            dialog.setWaitCursor();

            try {
                dialog.HTML_VIEWER.refreshContents();
            }
            catch (IOException error) {
                dialog.setDefaultCursor();
                dialog.handleException(error);
            }
            if (dialog.HTML_VIEWER.getPage() == null) dialog.setDefaultCursor();
        }
    }


   /*---------------------------------------------------------------------------*
    *---------------- Inner Class HtmlBrowserDialog.BiggerFontButton
    *---------------------------------------------------------------------------*/
    private class BiggerFontButton
        extends AbstractBasicToolBarButton {


        private final HtmlBrowserDialog dialog;


        public BiggerFontButton() {

            super(IconRetriever.getFontBiggerIcon(), "Bigger Font", true, true);
            dialog = HtmlBrowserDialog.this;
        }


        public BiggerFontButton(Locale locale) {

            super(IconRetriever.getFontBiggerIcon(),
                  BasicLocalizationManager.getLocalizedString("biggerFont"),
                  true,
                  true);
            dialog = HtmlBrowserDialog.this;
        }


        // Increases the font size; disables itself once the upper limit is reached.
        public void actionPerformed(ActionEvent event) {

            dialog.setWaitCursor();
            try {
                // The pane returns whether a further increase is allowed, so the button disables
                // itself at the top limit.
                setEnabled(dialog.HTML_VIEWER.incrementBaseFontSizeIndex());
            }
            catch (IOException error) {
                dialog.setDefaultCursor();
                dialog.handleException(error);
            }
            // After any increase a decrease is possible again.
            getSmallerFontButton(dialog).setEnabled(true);
            if (dialog.HTML_VIEWER.getPage() == null) dialog.setDefaultCursor();
        }
    }


   /*---------------------------------------------------------------------------*
    *---------------- Inner Class HtmlBrowserDialog.SmallerFontButton
    *---------------------------------------------------------------------------*/
    private class SmallerFontButton
        extends AbstractBasicToolBarButton {


        private final HtmlBrowserDialog dialog;


        public SmallerFontButton() {

            super(IconRetriever.getFontSmallerIcon(), "Smaller Font", true, true);
            dialog = HtmlBrowserDialog.this;
        }


        public SmallerFontButton(Locale locale) {

            super(IconRetriever.getFontSmallerIcon(),
                  BasicLocalizationManager.getLocalizedString("smallerFont"),
                  true,
                  true);
            dialog = HtmlBrowserDialog.this;
        }


        // Decreases the font size; disables itself once the lower limit is reached.
        public void actionPerformed(ActionEvent event) {

            dialog.setWaitCursor();
            try {
                // Disables itself once the pane reports the lower limit.
                setEnabled(dialog.HTML_VIEWER.decrementBaseFontSizeIndex());
            }
            catch (IOException error) {
                dialog.setDefaultCursor();
                dialog.handleException(error);
            }
            // After any decrease an increase is possible again.
            getBiggerFontButton(dialog).setEnabled(true);
            if (dialog.HTML_VIEWER.getPage() == null) dialog.setDefaultCursor();
        }
    }


   /*---------------------------------------------------------------------------*
    *-------------- Inner Class HtmlBrowserDialog.PrevButton
    *---------------------------------------------------------------------------*/
    private class PrevButton
        extends AbstractBasicToolBarButton {


        private final HtmlBrowserDialog dialog;


        public PrevButton() {

            super(IconRetriever.getArrowLeftIcon(), "Previous", true, true);
            dialog = HtmlBrowserDialog.this;
            // Starts disabled because the history is empty until a page is recorded.
            setEnabled(false);
        }


        public PrevButton(Locale locale) {

            super(IconRetriever.getArrowLeftIcon(),
                  BasicLocalizationManager.getLocalizedString("page.previous"),
                  true,
                  true);
            dialog = HtmlBrowserDialog.this;
            setEnabled(false);
        }


        // Causes navigation to the prior page in history if not at the
        // first page in the list.
        public void actionPerformed(ActionEvent event) {

            // Passing true moves the history position, and loadUrl is then called without
            // recording, so going back does not add a new entry or cut off the forward entries.
            URL url = getNavigationHistory(dialog).getPreviousUrl(true);

            if (url != null) {
                // Unlike loadUrl with history, this leaves Next enabled since there is now a page
                // ahead.
                dialog.loadUrl(url, false);
                getPrevButton(dialog).setEnabled(getNavigationHistory(dialog).isPreviousAllowed());
                getNextButton(dialog).setEnabled(true);
            }
        }
    }


   /*---------------------------------------------------------------------------*
    *-------------------- Inner Class HtmlBrowserDialog.NextButton
    *---------------------------------------------------------------------------*/
    private class NextButton
        extends AbstractBasicToolBarButton {


        private final HtmlBrowserDialog dialog;


        public NextButton() {

            super(IconRetriever.getArrowRightIcon(), "Next", true, true);
            dialog = HtmlBrowserDialog.this;
            // Starts disabled; it is only enabled after moving back through the history.
            setEnabled(false);
        }


        public NextButton(Locale locale) {

            super(IconRetriever.getArrowRightIcon(),
                  BasicLocalizationManager.getLocalizedString("page.next"),
                  true,
                  true);
            dialog = HtmlBrowserDialog.this;
            setEnabled(false);
        }


        // Causes navigation to the next page in history if not at the
        // last page in the list.
        public void actionPerformed(ActionEvent event) {

            URL url = getNavigationHistory(dialog).getNextUrl(true);

            if (url != null) {
                // Not recorded in history, since the history position was already moved by
                // getNextUrl.
                dialog.loadUrl(url, false);
                getPrevButton(dialog).setEnabled(true);
                getNextButton(dialog).setEnabled(getNavigationHistory(dialog).isNextAllowed());
            }
        }
    }

}
