/*
 * An HTMLDocument that can rebuild itself as a copy of another HTMLDocument and can read or set
 * the body's bgcolor attribute. Copying inserts the source's whole text and then recreates its
 * element tree with the same attributes and offsets, all under the write lock. Background changes
 * also run under the write lock and are announced as a change event carrying an undoable edit.
 */
package priritec.gui.component.html;

import java.awt.Color;

import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument.AttributeUndoableEdit;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;
import javax.swing.undo.UndoableEdit;

import priritec.system.manage.BasicApplicationManager;
import priritec.system.utility.ColorUtility;

public class CloneableHtmlDocument extends HTMLDocument {
  public CloneableHtmlDocument(StyleSheet styles) {
    super(styles);
  }

  public CloneableHtmlDocument(StyleSheet styles, HTMLDocument docToClone) {
    super(styles);
    this.loadDocumentContentsClone(docToClone);
  }

  public void loadDocumentContentsClone(HTMLDocument cloneDoc) {
    int rootChildCount;
    Element cloneDocRoot = null;
    BranchElement root = null;
    Element[] rootChildren = null;

    cloneDocRoot = cloneDoc.getDefaultRootElement();
    root = (BranchElement) this.getDefaultRootElement();
    // The cast requires the source root to be a block element, as an HTMLDocument's default root
    // is.
    rootChildCount = ((BlockElement) cloneDocRoot).getChildCount();
    rootChildren = new Element[rootChildCount];

    try {
      this.writeLock();
      this.setBase(cloneDoc.getBase());
      // The text is inserted first so that the copied element offsets, taken from the source,
      // point at the same characters in this document.
      this.insertString(0, cloneDoc.getText(0, cloneDoc.getLength()), null);

      for (int i = 0; i < rootChildren.length; i++) {
        rootChildren[i] = this.copyElement(root, cloneDocRoot.getElement(i));
      }

      // All existing children of this root are replaced by the copies in one step.
      root.replace(0, root.getElementCount(), rootChildren);

    }
    catch (Throwable e) {
      // Failures are passed to the application manager and not rethrown, and the finally block
      // still releases the lock.
      BasicApplicationManager.handleError(e, false);
    }
    finally {
      this.writeUnlock();
    }
  }

  protected Color getBodyBackground() {
    Element bodyElement = null;
    AttributeSet bodyAtt = null;
    MutableAttributeSet bodyMutAtt = null;
    String bodyBgColor = null;
    Color bodyColor = null;

    bodyElement = this.getBodyElement();

    // A document whose second root child is missing or is not named body reports no colour.
    if ((bodyElement != null)
        && bodyElement.getName().equalsIgnoreCase(HTML.Tag.BODY.toString())) {
      bodyAtt = bodyElement.getAttributes();
      bodyMutAtt = (MutableAttributeSet) bodyAtt;
      bodyBgColor = (String) bodyMutAtt.getAttribute(HTML.Attribute.BGCOLOR);

      // Only the "#rrggbb" form is parsed: "#336699" passes "336699" to ColorUtility, while a
      // colour name or a short form like "#fff" yields null.
      if ((bodyBgColor != null) && (bodyBgColor.length() == 7)
          && (bodyBgColor.charAt(0) == '#')) {
        bodyColor = ColorUtility.fromHexString(bodyBgColor.substring(1));
      }
    }

    return bodyColor;
  }

  protected void setBodyBackground(Color bgColor) {
    Element bodyElement = null;
    AttributeSet bodyAtt = null;
    MutableAttributeSet bodyMutAtt = null;
    boolean lockOnElement = false;

    try {
      bodyElement = this.getBodyElement();

      if ((bodyElement != null)
          && bodyElement.getName().equalsIgnoreCase(HTML.Tag.BODY.toString())) {

        bodyAtt = bodyElement.getAttributes();
        bodyMutAtt = (MutableAttributeSet) bodyAtt;
        // The lock is taken only once a body element is found, and lockOnElement makes the unlock
        // in finally match that case.
        this.writeLock();
        lockOnElement = true;
        SimpleAttributeSet newBodyAtt = new SimpleAttributeSet();
        AttributeUndoableEdit bodyEdit = new AttributeUndoableEdit(bodyElement, newBodyAtt, true);

        // A null colour removes bgcolor, which is how the pane's removeBodyBackground clears it.
        if (bgColor != null) {
          bodyMutAtt.addAttribute(HTML.Attribute.BGCOLOR, '#'
            + ColorUtility.toHexString(bgColor));
        }
        else {
          bodyMutAtt.removeAttribute(HTML.Attribute.BGCOLOR);
        }

        newBodyAtt.addAttributes(bodyMutAtt);
        this.fireElementChanged(bodyElement, bodyEdit);
      }
    }
    finally {
      if (lockOnElement) this.writeUnlock();
    }
  }

  private Element copyElement(Element parent, Element existingEle) {
    Element newEle = null;
    Element[] newElementContent;

    // Leaves keep the source's start and end offsets. Branches first get their children copied
    // recursively, with the new branch as parent, and then attach them.
    if (existingEle.isLeaf()) {
      newEle = this.createLeafElement(parent, existingEle.getAttributes(), 
        existingEle.getStartOffset(), existingEle.getEndOffset());
    }
    else {
      newEle = this.createBranchElement(parent, existingEle.getAttributes());
      newElementContent = new Element[existingEle.getElementCount()];

      for (int i = 0; i < newElementContent.length; i++) {
        newElementContent[i] = this.copyElement(newEle, existingEle
          .getElement(i));
      }

      ((BranchElement) newEle).replace(0, 0, newElementContent);
    }

    return newEle;
  }

  private void fireElementChanged(Element eleChanged, UndoableEdit attEdit) {
    int startPos = 0;
    int docChangeLength = 0;
    DefaultDocumentEvent docEvent = null;

    startPos = eleChanged.getStartOffset();
    // The event covers the element's full range; a body spanning 1 to 20 gives offset 1 and length
    // 19.
    docChangeLength = eleChanged.getEndOffset() - startPos;
    docEvent = new DefaultDocumentEvent(startPos, docChangeLength,
      DocumentEvent.EventType.CHANGE);
    docEvent.addEdit(attEdit);
    docEvent.end();

    // Document listeners are told first, and then undoable-edit listeners receive the same event
    // as their edit.
    this.fireChangedUpdate(docEvent);
    this.fireUndoableEditUpdate(new UndoableEditEvent(this, docEvent));
  }

  private Element getBodyElement() {
    // Assumes the body is the root's second child. The callers check for null and for the body
    // name before using the result.
    return this.getDefaultRootElement().getElement(1);
  }
}
