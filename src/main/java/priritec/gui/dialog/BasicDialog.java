package priritec.gui.dialog;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.component.StandardBorderFactory;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.BasicResourceManager;

/**
 * Represents the standard functionality for dialogs used within this
 * software application. Dialog instances automatically process the escape
 * key to exit the dialog window. This keystroke is equivalent to selecting
 * the Cancel button and removing the dialog box.
 **/

public class BasicDialog extends JDialog implements WaitCursorable {
  /**
   * One stateless listener is shared by all dialogs. Closing the window calls remove(), which
   * either hides or disposes the dialog depending on the close operation.
   */
  private static class WindowEventListener extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
      ((BasicDialog) e.getSource()).remove();
    }
  }

  private class EscapeAction extends AbstractAction {
    private final BasicDialog d;

    private EscapeAction() { super(); d = BasicDialog.this; }

    public void actionPerformed(ActionEvent e) { d.remove(); }
  }

  private static class KeyboardActionInfo {
    private AbstractAction action = null;
    private KeyStroke keyStroke = null;
    private String actionName = null;

    private KeyboardActionInfo(String actionName, KeyStroke keyStroke, AbstractAction action) {
      this.actionName = actionName;
      this.keyStroke = keyStroke;
      this.action = action;
    }

    static KeyStroke call_getKeyStroke(KeyboardActionInfo kai_) { return kai_.keyStroke; }
    static String call_getActionName(KeyboardActionInfo kai_) { return kai_.actionName; }
    static AbstractAction call_getAction(KeyboardActionInfo kai_) { return kai_.action; }
  }

  private static final WindowEventListener windowEventListener = new WindowEventListener();
  /**
   * This list is shared by all dialogs. Its entries are copied into a dialog's maps only while
   * that dialog is being constructed, so an action added later reaches only dialogs built after
   * it.
   */
  private static final Vector standardKeyboardActions = new Vector(5);

  /**
   * Constructs an instance with the specified title and size. The
   * close operation is also defined.
   *
   * @param frame frame to associate with this dialog
   * @param title the dialog title
   * @param size the size of the dialog
   * @param modal a boolean flag indicating the dialog's modality
   * @param closeOperation the close operation
   **/
  public BasicDialog(Frame frame, String title, Dimension size, boolean modal, int closeOperation) {
    super(frame, title, modal);
    configure(frame, size, closeOperation);
  }

  /**
   * Constructs an instance with the specified title and size. The
   * close operation is also defined.
   *
   * @param dialog dialog to associate with this dialog
   * @param title the dialog title
   * @param size the size of the dialog
   * @param modal a boolean flag indicating the dialog's modality
   * @param closeOperation the close operation
   **/
  public BasicDialog(Dialog dialog, String title, Dimension size, boolean modal, int closeOperation) {
    super(dialog, title, modal);
    configure(dialog, size, closeOperation);
  }

  /**
   * Adds a keyboard action to the list of standard actions for
   * all dialogs.
   *
   * @param name action's name
   * @param keyStroke keystroke generating the action
   * @param action the action to invoke
   **/
  public static void addStandardKeyboardAction(String name, KeyStroke keyStroke,
                                                                AbstractAction action) {
    standardKeyboardActions.add(new KeyboardActionInfo(name, keyStroke, action));
  }

  /**
   * Removes the dialog window by hiding the window. If the default
   * close operation is anything other than HIDE_ON_CLOSE, the window
   * is disposed instead.
   **/
  public void remove() {
    int i = 0;

    // Any close operation other than HIDE_ON_CLOSE, including DO_NOTHING_ON_CLOSE, leads to
    // dispose.
    if (getDefaultCloseOperation() != JDialog.HIDE_ON_CLOSE) i = 1;
    if (i != 0) dispose(); else setVisible(false);
  }

  /**
   * Defines the default cursor style. This method is in support of the
   * <code>WaitCursorable</code> interface.
   *
   * @see priritec.gui.ability.WaitCursorable
   **/
  public void setDefaultCursor() {
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    getGlassPane().setVisible(false);
  }

  /**
   * Defines the cursor style for the <i>wait</i> condition. This method
   * is in support of the <code>WaitCursorable</code> interface.
   *
   * @see priritec.gui.ability.WaitCursorable
   **/
  public void setWaitCursor() {
    // The glass pane is shown before the wait cursor is set. setDefaultCursor undoes these steps
    // in the opposite order.
    getGlassPane().setVisible(true);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  /**
   * Displays the dialog box on a thread to maintain the dispatch
   * thread.
   **/
  public void showOnThread() {
    // The dialog is shown later on the event thread, so the caller returns at once even when
    // showing a modal dialog would block.
    SwingUtilities.invokeLater
      (new Runnable() {
        public void run() { BasicDialog.this.setVisible(true); }
       }
      );
  }

  /**
   * Displays a modal dialog on a thread to maintain the dispatch thread.
   **/
  public void showOnThreadIfModal() {
    // Only modal dialogs are deferred, because only their setVisible call blocks. A non-modal
    // dialog is shown right away.
    if (isModal()) showOnThread(); else setVisible(true);
  }

  /**
   * Adds an action to the dialog's input and action maps to process
   * the escape keystroke. Processing this keystroke is to remove
   * the dialog box.
   *
   * @param inputMap resource's input map
   * @param actionMap resource's action map
   **/
  protected void addEscapeAction(InputMap inputMap, ActionMap actionMap) {
    String s = "escapeExit";

    // This binds the Escape key with no modifiers.
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), s);
    actionMap.put(s, new EscapeAction());
  }

  /**
   * Adds actions to the dialog's input and action maps to process
   * keystrokes. The standard actions are shared by all dialogs.
   *
   * @param inputMap resource's input map
   * @param actionMap resource's action map
   **/
  protected void addStandardKeyboardActions(InputMap inputMap, ActionMap actionMap) {
    KeyboardActionInfo kai = null;
    int i;

    for (i = 0; i < standardKeyboardActions.size(); i++) {
      kai = (KeyboardActionInfo) standardKeyboardActions.elementAt(i);
      inputMap.put(KeyboardActionInfo.call_getKeyStroke(kai), KeyboardActionInfo.call_getActionName(kai));
      actionMap.put(KeyboardActionInfo.call_getActionName(kai), KeyboardActionInfo.call_getAction(kai));
    }
  }

  /**
   * Sets the dialog's border using the specified border parameter.
   *
   * @param border the border to apply to the dialog
   * @see #setMargin(int)
   * @see #setMargin(int, int)
   * @see #setMargin(int, int, int, int)
   **/
  protected void setBorder(Border border) {
    ((JComponent) getContentPane()).setBorder(border);
  }

  /**
   * Defines the margin for the dialog box using the specified margin parameter.
   *
   * @see #setBorder(javax.swing.border.Border)
   * @see #setMargin(int, int)
   * @see #setMargin(int, int, int, int)
   **/
  protected void setMargin(int margin) {
    setBorder(StandardBorderFactory.buildMarginBorder(margin));
  }

  /**
   * Defines the margin for the dialog box using one margin for the top and
   * sides and another for the bottom.
   *
   * @see #setBorder(javax.swing.border.Border)
   * @see #setMargin(int)
   * @see #setMargin(int, int, int, int)
   **/
  protected void setMargin(int sideMargin, int bottomMargin) {
    setMargin(sideMargin, sideMargin, bottomMargin, sideMargin);
  }

  /**
   * Defines the margin for the dialog box using the specified margin parameters.
   *
   * @see #setBorder(javax.swing.border.Border)
   * @see #setMargin(int)
   * @see #setMargin(int, int)
   **/
  protected void setMargin(int top, int left, int bottom, int right) {
    setBorder(StandardBorderFactory.buildMarginBorder(top, left, bottom, right));
  }

  private void configure(Window w, Dimension size, int closeOperation) {
    JRootPane rootPane = getRootPane();
    // This map is used so the bindings work wherever focus sits inside the dialog.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap actionMap = rootPane.getActionMap();

    // A null size skips both the sizing and the placement. The caller must then size and place the
    // dialog itself.
    if (size != null) {
      setSize(size);
      WindowUtility.setNewWindowLocation(w, this);
    }
    setDefaultCloseOperation(closeOperation);
    // Every dialog starts out fixed in size.
    setResizable(false);
    // With no owner, Swing supplies a shared hidden Frame, and that frame gets the application
    // icon.
    if (w == null) ((Frame) getOwner()).setIconImage(BasicResourceManager.getApplicationIconImage());
    // Dialogs that do nothing on close get no closing listener, so the window's close button has
    // no effect on them.
    if (closeOperation != JDialog.DO_NOTHING_ON_CLOSE)
      addWindowListener(windowEventListener);
    // The standard actions are added before Escape, so Escape's binding wins if a standard action
    // uses the same key.
    addStandardKeyboardActions(inputMap, actionMap);
    addEscapeAction(inputMap, actionMap);
    rootPane.setFocusable(false);
  }
}
