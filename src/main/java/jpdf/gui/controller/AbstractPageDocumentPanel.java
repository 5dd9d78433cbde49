package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultStyledDocument;

import jpdf.gui.component.PrintParameterMarkerToolBarPanel;

import priritec.gui.component.text.StyledEditorPanel;
import priritec.gui.utility.KeyboardActionUtility;

/**
 * Abstract page layout options controller panel formats notes
 * which pertain to the document as a whole.
 *
 */

public abstract class AbstractPageDocumentPanel
extends    AbstractPrintOptionsControllerPanel
implements HeaderFooterInputController
{

private class NoteTextPane
  extends    JTextPane
  implements PrintParameterMarkerToolBarPanel.NoteTextComponent {

  /**
   * Reference to the enclosing panel, used to build the Ctrl+Enter action.
   */
  private final AbstractPageDocumentPanel panel =
                    AbstractPageDocumentPanel.this;


  private NoteTextPane (boolean keystrokeUpdating) {

    super();
    // Ctrl+Enter triggers an immediate update only when keystroke updating is requested; this is a
    // key binding, not a document listener.
    if (keystrokeUpdating)
      {
      KeyboardActionUtility.addFocusedKeyboardAction (
          this,
          "ImmediateUpdate",
          KeyEvent.VK_ENTER,
          InputEvent.CTRL_MASK,
          panel.new ImmediateUpdateAction());
      }
  }

}  // End of NoteTextPane class


// Convenience classes
// -------------------

/**
 * Document listener which updates print options on attribute changes,
 * ignoring the first change.
 *
 */

private class DocumentChangeListener
  implements DocumentListener {


  private final AbstractPageDocumentPanel panel =
                    AbstractPageDocumentPanel.this;
  /**
   * Starts false so the first attribute change after the listener is attached is ignored,
   * presumably the one caused by installing the document.
   */
  boolean changed = false;


  /**
   * Only attribute changes update the print options; insertions and removals are ignored below.
   */
  public void changedUpdate (DocumentEvent event) {

    if (changed)
      {
      // Runs the update later rather than during the document notification, since the document may
      // still be mid-change here.
      panel.updatePrintOptionsLater();
      }
    changed = true;
  }


  public void insertUpdate (DocumentEvent event) {
  }

  public void removeUpdate (DocumentEvent event) {
  }

} // End protected DocumentChangeListener class



  // Protected constants
  // -------------------

  /**
   * Default size of this document controller component.
   */

  protected static final Dimension DEFAULT_SIZE = new Dimension (460, 160);



  // Private variables
  // -----------------

  /** Update listener monitors changes to the styled editor document,
    * if auto-updating print options is enabled as well as keypress updating.
    */

  private final DocumentChangeListener documentChangeListener;

  // Constructors
  // ------------

/**
 * Specialized controller panel permits application-specific print
 * options control over the target document.
 *
 * @param defaultLocale  Panel locale
 *
 * @param titleText Panel title text
 *
 * @param immediateUpdate true if the print options are updated
 *                        immediately when the text pane focus changes;
 *                        else false
 *
 * @param keystrokeUpdating true if text changes are updated to
 *                          background resource immediately as
 *                          changes occur; false if document is to be
 *                          updated as a whole when text options are
 *                          no longer being edited
 */

public AbstractPageDocumentPanel (Locale  defaultLocale,
                                  String  titleText,
                                  boolean immediateUpdate,
                                  boolean keystrokeUpdating)
{

  this ( defaultLocale,
         titleText,
         immediateUpdate,
         keystrokeUpdating,
         DEFAULT_SIZE);
}


/**
 * Specialized controller panel permits application-specific print
 * options control over the target document.
 *
 * @param defaultLocale  Panel locale
 *
 * @param titleText Panel title text
 *
 * @param immediateUpdate true if the print options are updated
 *                        immediately when the text pane focus changes;
 *                        else false
 *
 * @param keystrokeUpdating true if text changes are updated to
 *                          background resource immediately as
 *                          changes occur; false if document is to be
 *                          updated as a whole when text options are
 *                          no longer being edited
 *
 * @param prefSize Preferred contents size.
 *                 If null, no preferred size is set.
 */

public AbstractPageDocumentPanel (Locale    defaultLocale,
                                  String    titleText,
                                  boolean   immediateUpdate,
                                  boolean   keystrokeUpdating,
                                  Dimension prefSize)
{
  super(titleText);

  // The document listener is used only when both immediate update and keystroke updating are on;
  // this combined flag, not keystrokeUpdating alone, is also what initialize passes to the text
  // pane.
  boolean documentChanged = (immediateUpdate && keystrokeUpdating);

  documentChangeListener =
    (documentChanged) ? new DocumentChangeListener() : null;

  initialize ( defaultLocale,
               titleText,
               immediateUpdate,
               documentChanged,
               prefSize);
}


  // Public methods
  // --------------

  // Implementation of HeaderFooterInputController interface

/** Adds the note component focus listener of the given printing parameter
  * toolbar panel to the text pane of this controller panel.
  */

public void addInputFocusListener (PrintParameterMarkerToolBarPanel tbPanel) {

  // Relies on initialize adding the StyledEditorPanel as child 0; adding any component earlier
  // breaks this cast and the other getComponent(0) calls.
  StyledEditorPanel editorPanel = (StyledEditorPanel)getComponent(0);
  FocusListener     listener    = tbPanel.getNoteComponentFocusListener();

  editorPanel.getTextPane().addFocusListener(listener);
}


 /**
  * Adds the given feature component to the text pane toolbar panel
  * contained within this page note controller panel.
  */

public void addTextPaneToolBarComponent (JComponent comp) {

  (  (StyledEditorPanel)getComponent(0)
  ).addToolBarComponent(comp);
}


/**
 * Requests the text pane component within the styled editor panel
 * to take focus.
 */

public void requestTextPaneFocus() {

  (  (StyledEditorPanel)getComponent(0)
  ).getTextPane().requestFocus();
}


  // Protected methods
  // -----------------

/** Returns the current document of the styled text editor panel
  * contained in this component.
  */

protected DefaultStyledDocument getDocument() {

  DefaultStyledDocument document;

  document = (DefaultStyledDocument)(
      (StyledEditorPanel)getComponent(0)).getStyledDocument();

  return document;
}


/**
  * Returns the styled text editor panel instance contained within
  * this document panel.
  */

protected StyledEditorPanel getEditorPanel() {

  return (StyledEditorPanel)getComponent(0);
}


/** Sets the given document as the current document
  * of the styled text editor panel instance contained in this component.
  *
  * @see #getDocument
  */

protected void setDocument (final DefaultStyledDocument DOCUMENT) {

  StyledEditorPanel panel;

  panel    = (StyledEditorPanel)getComponent(0);
  // The listener is attached to the new document, but it is never removed from a document this
  // panel used before.
  panel.setStyledDocument(DOCUMENT);

  if (documentChangeListener != null)
    {
    // A fresh document still receives a listener whose changed flag may already be true, so its
    // first attribute change is not skipped.
    DOCUMENT.addDocumentListener(documentChangeListener);
    }
}


  // Initialization

/**
  * Common interface initialization routine.
 */

private void initialize (Locale    defaultLocale,
                         String    titleText,
                         boolean   immediateUpdate,
                         boolean   keystrokeUpdating,
                         Dimension prefSize)
{

  StyledEditorPanel contentPanel = null;
  // Created first so the custom pane can be passed to the editor panel in place of its default
  // text pane.
  NoteTextPane textPane = new NoteTextPane(keystrokeUpdating);

  setLayout(new BorderLayout());
  setBorder(BorderFactory.createTitledBorder(titleText));

  if (prefSize != null)
    {
    setPreferredSize(prefSize);
    }

  // Create editor panel with the note text pane instead of default text pane
  contentPanel = new StyledEditorPanel(defaultLocale, textPane, true);
  // Keeps page navigation keys inside the editor from reaching the page navigation actions.
  contentPanel.disablePageNavigationKeyActions();

  add(contentPanel, BorderLayout.CENTER);

  // Update print options immediately on text pane focus changes
  if (immediateUpdate)
      {
      // Focus changes trigger updates regardless of keystroke updating.
      textPane.addFocusListener
          (new AbstractPrintOptionsControllerPanel.ImmediateUpdateFocusListener());
      }
}

 }  // End of AbstractPageDocumentPanel class
