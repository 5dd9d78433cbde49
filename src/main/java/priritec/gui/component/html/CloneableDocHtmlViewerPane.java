/*
 * Extends HtmlViewerPane with an editor kit that creates CloneableHtmlDocument instances. This
 * lets the displayed content be copied into a new document, lets another HTMLDocument be shown
 * through a copy, and lets the body background be read or changed. The casts in these methods hold
 * only while the pane's document and kit are ones this kit produced.
 */
package priritec.gui.component.html;

import java.awt.Color;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class CloneableDocHtmlViewerPane extends HtmlViewerPane {
  public static class ViewerEditorKit extends HTMLEditorKit {
    public Document createDefaultDocument() {
      // A new sheet that links the kit's sheet keeps rule changes made in one document from
      // altering the sheet the kit shares.
      StyleSheet styles = new StyleSheet();
      styles.addStyleSheet(this.getStyleSheet());
      return this.createDefaultDocument(styles);
    }

    public Document createDefaultDocument(StyleSheet styles) {
      CloneableHtmlDocument doc = new CloneableHtmlDocument(styles);

      doc.setParser(this.getParser());
      // Priority 4 and threshold 100 match the values the standard HTMLEditorKit gives its own
      // documents.
      doc.setAsynchronousLoadPriority(4);
      doc.setTokenThreshold(100);

      return doc;
    }
  }

  public CloneableDocHtmlViewerPane() {
    this(false, null);
  }

  public CloneableDocHtmlViewerPane(boolean editable) {
    this(editable, null);
  }

  public CloneableDocHtmlViewerPane(boolean editable, 
    HtmlViewerPane.PageLoadObserver observer) {
    super(editable, observer);
  }

  public CloneableHtmlDocument cloneDocument() {
    StyleSheet curStyles = ((CloneableHtmlDocument) this.getDocument())
      .getStyleSheet();
    // The clone gets the current document's own StyleSheet object, not a new one.
    return this.cloneDocument(curStyles, false);
  }

  public CloneableHtmlDocument cloneDocument(StyleSheet newStyles, 
    boolean combineStyles) {
    CloneableHtmlDocument oldDoc = (CloneableHtmlDocument) this.getDocument();
    CloneableHtmlDocument newDoc = null;

    // When combining, the old sheet is linked into the caller's newStyles, which changes that
    // caller-owned sheet.
    if (combineStyles) newStyles.addStyleSheet(oldDoc.getStyleSheet());

    newDoc = (CloneableHtmlDocument) this.getViewerEditorKit()
      .createDefaultDocument(newStyles);
    newDoc.loadDocumentContentsClone(oldDoc);

    return newDoc;
  }

  public Color getBodyBackground() {
    return ((CloneableHtmlDocument) this.getDocument()).getBodyBackground();
  }

  /**
   * Reads the background of a document that need not be shown in any pane.
   */
  public static Color getBodyBackground(CloneableHtmlDocument doc) {
    return doc.getBodyBackground();
  }

  public void setDocumentToClone(HTMLDocument docToClone) {
    CloneableHtmlDocument newDoc = null;

    newDoc = (CloneableHtmlDocument) this.getViewerEditorKit()
      .createDefaultDocument();
    // The copy starts from the kit's default styles, not the source document's style sheet.
    newDoc.loadDocumentContentsClone(docToClone);

    this.setDocument(newDoc);
  }

  protected HTMLEditorKit createEditorKit() {
    // Supplies the kit that getViewerEditorKit's cast and the document casts rely on.
    return new ViewerEditorKit();
  }

  protected void removeBodyBackground() {
    ((CloneableHtmlDocument) this.getDocument()).setBodyBackground(null);
  }

  protected void setBodyBackground(Color bgColor) {
    ((CloneableHtmlDocument) this.getDocument()).setBodyBackground(bgColor);
  }

  private ViewerEditorKit getViewerEditorKit() {
    return (ViewerEditorKit) this.getEditorKit();
  }
}
