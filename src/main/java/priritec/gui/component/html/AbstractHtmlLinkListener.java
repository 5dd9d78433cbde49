/*
 * Reacts to hyperlink events: a click hands the link's URL to the subclass, while entering or
 * leaving a link recolours its text in place, red on hover and blue otherwise. The two colour
 * styles are static and shared by all instances.
 */
package priritec.gui.component.html;

import java.awt.Color;
import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public abstract class AbstractHtmlLinkListener implements HyperlinkListener {
  private static final SimpleAttributeSet hoverStyle;
  private static final SimpleAttributeSet linkStyle;

  static {
    hoverStyle = new SimpleAttributeSet();
    linkStyle = new SimpleAttributeSet();

    StyleConstants.setForeground(hoverStyle, Color.RED);
    StyleConstants.setForeground(linkStyle, Color.BLUE);
  }

  public void hyperlinkUpdate(HyperlinkEvent event) {
    HyperlinkEvent.EventType eventType = null;
    DefaultStyledDocument doc = null;
    AbstractDocument.AbstractElement source = null;
    int startOffset = 0;
    int linkLength = 0;

    eventType = event.getEventType();
    source = (AbstractDocument.AbstractElement) event.getSourceElement();

    // ENTERED applies the red hover style, and any other non-click event type, such as EXITED,
    // restores the blue link style.
    if (eventType == HyperlinkEvent.EventType.ACTIVATED) {
      this.processClickedLinkUrl(event.getURL());
    }
    else {
      // Requires the source element's document to be a DefaultStyledDocument, which an
      // HTMLDocument is.
      doc = (DefaultStyledDocument) source.getDocument();
      startOffset = source.getStartOffset();
      linkLength = source.getEndOffset() - startOffset + 1;

      // Passing false merges only the foreground colour into the existing attributes instead of
      // replacing them.
      doc.setCharacterAttributes(startOffset, linkLength,
        (eventType == HyperlinkEvent.EventType.ENTERED ? hoverStyle : linkStyle), 
        false);
    }
  }

  protected abstract void processClickedLinkUrl(URL url);
}
