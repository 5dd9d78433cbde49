package jpdf.gui.component;

import java.awt.Color;

import javax.swing.JEditorPane;

import jpdf.ability.CloneableViewEditorPane;
import jpdf.printer.AbstractTextComponentPrinter;

import priritec.gui.component.html.CloneableDocHtmlViewerPane;
import priritec.gui.component.html.HtmlViewerPane;

/**
 * A javax.swing.JEditorPane that supports
 * document cloning.
 */
public class CloneableHtmlViewer extends CloneableDocHtmlViewerPane
    implements CloneableViewEditorPane{

 /**
  * Fixed at construction; only used to add the body padding CSS rule.
  */
 private final int leftPadding;

 /**
  * Constructs a <code>CloneableHtmlViewer</code>.
  */
 public CloneableHtmlViewer(boolean editable){
   this(editable, null, 0);
 }

 /**
  * Constructs a <code>CloneableHtmlViewer</code>.
  */
 public CloneableHtmlViewer(boolean editable, HtmlViewerPane.PageLoadObserver pageLoadObserver){
   this(editable, pageLoadObserver, 0);
 }

 /**
  * Constructs a <code>CloneableHtmlViewer</code>.
  */
 public CloneableHtmlViewer(boolean editable,
                            HtmlViewerPane.PageLoadObserver pageLoadObserver,
                            int leftPadding){
   super(editable, pageLoadObserver);
   this.leftPadding = leftPadding;
   // Only a positive padding adds a CSS rule; zero or a negative value leaves the body style
   // unchanged.
   if(leftPadding > 0)
     addCssRule("BODY {padding-left : "+leftPadding+"}");
 }//end constructor


 /**
  * Creates a new view of this view editor pane.  The new
  * view includes the contents - the attributes and the document.
  */
 public JEditorPane cloneView(){
   // The clone is always read-only and has no page-load observer, whatever this pane was built
   // with.
   CloneableHtmlViewer newEditor = new CloneableHtmlViewer(false, null);
   Color curBgr = getBodyBackground();
   newEditor.setDocument( cloneDocument() );
   AbstractTextComponentPrinter.setTextComponentCloneProperties(this, newEditor);
   // When this pane has a body background, the clone drops its own body background and paints the
   // colour on the component instead. setOpaque(true) below makes that colour visible.
   if(curBgr != null){
     newEditor.removeBodyBackground();
     newEditor.setBackground(curBgr);
   }
   newEditor.setOpaque(true);
   return(newEditor);
 }//end cloneView


}//end class CloneableHtmlViewer
