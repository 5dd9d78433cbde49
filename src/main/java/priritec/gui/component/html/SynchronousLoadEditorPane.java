package priritec.gui.component.html;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;
import javax.swing.text.html.StyleSheet;

import priritec.system.constant.SystemConstant;
import priritec.system.utility.ColorUtility;

/**
 * Editor pane for HTML content which loads its documents synchronously.
 * <p>
 * Besides disabling asynchronous document loading, the HTML view factory
 * is customized so that image views always load their images
 * synchronously.
 *
 */
public class SynchronousLoadEditorPane extends JEditorPane
{

	/**
	 * Customized HTML Editor Kit to provide customized functionality such
	 * as returning an HTMLFactory instance which always loads images
	 * synchronously.
	 */
    private final SynchronousEditorKit editorKit;

	
	/**
	 * Default constructor.
	 */
	public SynchronousLoadEditorPane()
	{
		// No comment needed here; the sized constructor below stores the size.
		this(SynchronousEditorKit.DEFAULT_BASE_FONT_SIZE);
	}

	/**
	 * Constructor that allows specification of the Base Font Size for
	 * the viewer.
	 * 
	 * @param baseFontSize1To6 base font size for this panel (which should be
	 *   a number from 1 to 6).
	 */
	public SynchronousLoadEditorPane(int baseFontSize1To6)
	{
		super();
		// The cast depends on the kit coming from the overridden createDefaultEditorKit, which
		// getEditorKit uses when no kit is set yet.
		editorKit = (SynchronousEditorKit)getEditorKit();
		// The size is read only when createDefaultDocument runs. It affects documents created from
		// now on, not one the pane may already hold. No check enforces the 1 to 6 range.
		editorKit.setBaseFontSize2(baseFontSize1To6);
	}
	
	/**
	 * Constructor with an initial URL.
	 * 
	 * @param u initial URL.
	 * @throws IOException if the URL cannot be loaded.
	 */
	public SynchronousLoadEditorPane(URL u) throws IOException
	{
		this(u, SynchronousEditorKit.DEFAULT_BASE_FONT_SIZE);
	}
	
	/**
	 * Constructor that allows specification of the Base Font Size for
	 * the viewer.
	 * 
	 * @param u initial URL.
	 * @param baseFontSize1To6 base font size for this panel (which should be
	 *   a number from 1 to 6).
	 * @throws IOException if the URL cannot be loaded.
	 */
	public SynchronousLoadEditorPane(URL u, int baseFontSize1To6) throws IOException
	{
		this(baseFontSize1To6);
		// The page is loaded only after the size is stored, so a document the kit creates for the
		// page uses that size.
		setPage(u);
	}

	/**
	 * Constructor with initial HTML text.
	 * 
	 * @param text initial HTML text.
	 */
	public SynchronousLoadEditorPane(String text)
	{
		// While the superclass constructor runs, the editorKit field is still null. The overridden
		// getEditorKitForContentType therefore returns null for that call.
		super(SynchronousEditorKit.CONTENT_TYPE, text);
		editorKit = (SynchronousEditorKit)getEditorKit();
		editorKit.setBaseFontSize2(SynchronousEditorKit.DEFAULT_BASE_FONT_SIZE);
	}
	
	/**
	 * Constructor with initial HTML text and desired font.
	 * 
	 * @param text initial HTML text.
	 * @param f desired font.
	 */
	public SynchronousLoadEditorPane(String text, Font f)
	{
		this(text);
		// Applied after the text is set, so the BODY rule goes into the style sheet of the
		// document now held. A document that replaces it later, for example through loadHtml, does
		// not keep the rule.
		applyFont(f);
	}

	/**
	 * Constructor with initial URL and desired font.
	 * 
	 * @param url HTML URL.
	 * @param f desired font.
	 * @throws IOException if there is a problem loading the URL.
	 */
	public SynchronousLoadEditorPane(URL url, Font f) throws IOException
	{
		this(url);
		// Same order as above: the page is loaded first so the rule lands in its document.
		applyFont(f);
	}

	
	/**
	 * Appends rule to the stylesheet of the current HTML document.
	 *
	 * @param rule string with a valid CSS rule.
	 */
	public void addCssRuleToDoc(String rule)
	{
		// Valid only while the pane holds an HTMLDocument; any other document type fails the cast.
		HTMLDocument doc = (HTMLDocument)getDocument();
		doc.getStyleSheet().addRule(rule);
	}

	/**
	 * Builds the CSS required to use the color indicated.
	 * 
	 * @param c Color, cannot be null.
	 * @return valid CSS which can be included in a style sheet to style an
	 * 		HTML document.
	 */
	public static String buildCssForColor(Color c)
	{
		// Produces a declaration, not a rule: there is no selector and no braces. The leading
		// space and trailing "; " let it be concatenated with other declarations.
		return new StringBuffer()
				.append(" COLOR: #")
				.append(ColorUtility.toHexString(c))
				.append("; ").toString();
	}
	

	/**
	 * Builds the CSS required to use the font indicated.
	 * 
	 * @param f Font, cannot be null.
	 * @return valid CSS which can be included in a style sheet to style an
	 * 		HTML document.
	 */
	public static String buildCssForFont(Font f)
	{
		// For a bold 12-point font named Serif the result is "FONT-FAMILY: Serif; FONT-SIZE: 12pt;
		// FONT-WEIGHT: bold; ". Plain fonts emit no weight or style, so those stay inherited. The
		// size is the integer point size.
		StringBuffer b = new StringBuffer(48);
		b.append("FONT-FAMILY: ")
				.append(f.getName())
				.append("; ");
		b.append("FONT-SIZE: ")
				.append(f.getSize())
				.append("pt; ");
		if (f.isBold()) {
			b.append("FONT-WEIGHT: bold; ");
		}
		if (f.isItalic()) {
			b.append("FONT-STYLE: italic; ");
		}
		return b.toString();
	}
	

	/**
	 * Builds the CSS required to use the font indicated in a CSS rule for
	 * the selector indicated.
	 * 
	 * @param selector CSS selector '*', 'P', 'BODY', etc.
	 * @param f Font, cannot be null.
	 * @return full CSS rule.
	 */
	public static String buildCssRuleForFont(String selector, Font f)
	{
		// Same declarations as buildCssForFont, wrapped in a rule; change both together. "BODY"
		// with an italic 10-point Serif gives "BODY {FONT-FAMILY: Serif; FONT-SIZE: 10pt;
		// FONT-STYLE: italic; }". The selector is used as given.
		StringBuffer b = new StringBuffer(48);
		b.append(selector);
		b.append(" {FONT-FAMILY: ")
				.append(f.getName())
				.append("; ");
		b.append("FONT-SIZE: ")
				.append(f.getSize())
				.append("pt; ");
		if (f.isBold()) {
			b.append("FONT-WEIGHT: bold; ");
		}
		if (f.isItalic()) {
			b.append("FONT-STYLE: italic; ");
		}
		b.append("}");
		return b.toString();
	}

	/*
	 * @see javax.swing.text.JTextComponent#getEditorKitForContentType(java.lang.String)
	 */
	/**
	 * Returns the customized editor kit; only HTML content is supported.
	 * 
	 * @param type the non-null mime type for the content editing support.
	 * @return customized EditorKit.
	 * @throws IllegalArgumentException if the type is not HTML.
	 */
	public EditorKit getEditorKitForContentType(String type)
	{
		EditorKit retVal = null;
		// Exact, case-sensitive match, so "TEXT/HTML" is rejected and a null type throws
		// NullPointerException. Every other type ends in this exception rather than a fallback
		// kit.
		if (!type.equals(SynchronousEditorKit.CONTENT_TYPE)) {
				throw new IllegalArgumentException(
						"This class is customized to HTML content.\n" +
						"Invalid Content Type: " + type);
		}
		else {
			retVal = editorKit;
		}
		return retVal;
	}
	

	/**
	 * Permits explicitly setting the HTML text for the pane. It attempts
	 * loading the page by setting the page URL in the document's base and
	 * then calls the setText(contentStr) method.
	 * 
	 * @param contentStr HTML string to be set as the edit pane's content.
	 * @param pageUrl URL representing the page being loaded (used to compute
	 *   relative URLs).
	 */
	public void loadHtml(String contentStr, URL pageUrl)
	{
		EditorKit baseKit = null;
		HTMLDocument doc = null;
		
		baseKit = getEditorKit();
		// A fresh document from the kit carries the synchronous load priority and the base font
		// size. CSS rules added to the previous document are not carried over.
		doc = (HTMLDocument)baseKit.createDefaultDocument();
		setDocument(doc);
		// The base must be set before setText parses the content, so relative image and link
		// references resolve against pageUrl.
		doc.setBase(pageUrl);
		setText(contentStr);
	}

	/*
	 * @see javax.swing.JEditorPane#createDefaultEditorKit()
	 */
	protected EditorKit createDefaultEditorKit()
	{
		// Always the default size; the constructors that take a size store it on the kit
		// afterwards.
		return new SynchronousEditorKit(
				SynchronousEditorKit.DEFAULT_BASE_FONT_SIZE);
	}

	private void applyFont(Font f)
	{
		// A null font skips setFont and the CSS rule but still sets the display property below.
		if (f != null) {
			setFont(f);
			String cssRule = buildCssRuleForFont("BODY", f);
			addCssRuleToDoc(cssRule);
		}
		// When RUNNING_VM_1_4 is false, the pane is told to honor its own font and foreground for
		// text whose styles leave them unset.
		if (!SystemConstant.RUNNING_VM_1_4) {
			putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES,
					Boolean.TRUE);
		}
	}
	

	/**
	 * Customized HTMLViewFactory which makes every created
	 * {@link ImageView} load its image synchronously
	 * (see {@link ImageView#setLoadsSynchronously(boolean)}).
	 *
	 */
	private static class SynchronousViewFactory extends HTMLEditorKit.HTMLFactory
	{
		private SynchronousViewFactory()
		{
			super();
		}
		
		/*
		 * @see javax.swing.text.html.HTMLEditorKit$HTMLFactory#create(javax.swing.text.Element)
		 */
		public View create(Element e)
		{
			View v = super.create(e);
			// Every other element keeps the standard view from HTMLFactory; subclasses of
			// ImageView also get the flag.
			if (v instanceof ImageView) {
					// sets the flag to load images synchronously, using the
					//   current thread.
				((ImageView)v).setLoadsSynchronously(true);
			}
			return v;
		}
	}
	

	/**
	 * Custom HTML editor kit which uses the synchronous HTML view factory so
	 * that images load synchronously.
	 * 
	 * Also, it disables the asynchronous load priority of the document
	 * created in {@link #createDefaultDocument()} and applies the base
	 * font size to its style sheet.
	 *
	 */
	private static class SynchronousEditorKit extends HTMLEditorKit
	{
		private static final int DEFAULT_BASE_FONT_SIZE = 4;
		private static final String CONTENT_TYPE = "text/html";
		
		/**
		 * One factory per kit, shared by every document this kit renders.
		 */
		private SynchronousViewFactory vFactory = null;
		private int baseFontSize = DEFAULT_BASE_FONT_SIZE;
		
		private SynchronousEditorKit(int baseFontSize1to6)
		{
			SynchronousViewFactory factory = new SynchronousViewFactory();
			vFactory = factory;
			setBaseFontSize2(baseFontSize1to6);
		}

		/*
		 * @see javax.swing.text.html.HTMLEditorKit#createDefaultDocument()
		 */
		public Document createDefaultDocument()
		{
			HTMLDocument doc = (HTMLDocument)super.createDefaultDocument();
			// a negative priority makes the document load synchronously;
			//  images are handled by the customized view factory.
			doc.setAsynchronousLoadPriority(-1);
			StyleSheet ss = doc.getStyleSheet();
			// The size is captured when the document is created; later calls to setBaseFontSize2
			// do not reach existing documents.
			ss.setBaseFontSize(getBaseFontSize());
			return doc;
		}

		/*
		 * @see javax.swing.text.html.HTMLEditorKit#getViewFactory()
		 */
		public ViewFactory getViewFactory()
		{
			return vFactory;
		}
		
		private int getBaseFontSize()
		{
			return baseFontSize;
		}

		private void setBaseFontSize2(int baseFontSize1to6)
		{
			// Stored as given, without a range check.
			this.baseFontSize = baseFontSize1to6;
		}
	}

}
