package priritec.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import priritec.gui.component.button.ButtonPanelFactory;
import priritec.gui.constant.ButtonConstant;
import priritec.system.manage.BasicApplicationManager;

/**
 * Represents the functionality required by all open application dialogs.
 **/

public abstract class AbstractBasicActionDialog extends BasicDialog {
  /**
   * The two flags record the outcome of the last button press. Both are false until an action
   * succeeds, and both go back to false when an action fails.
   */
  private boolean actionButtonPressed = false;
  private boolean applyButtonPressed = false;
  private String actionButtonText = ButtonConstant.OK_BUTTON_LABEL;

  /**
   * Constructs an instance with the specified title and size and determines
   * if the instance is either modal or non-modal.
   *
   * @param parent a frame instance
   * @param title the title for the dialog
   * @param size the size of the dialog
   * @param modal a boolean flag indicating the dialog's modality
   **/
  public AbstractBasicActionDialog(Frame parent, String title, Dimension size, boolean modal) {
    // Closing the dialog disposes of it instead of hiding it.
    super(parent, title, size, modal, JDialog.DISPOSE_ON_CLOSE);
  }

  /**
   * Constructs an instance with the specified title and size and determines
   * if the instance is either modal or non-modal.
   *
   * @param parent a dialog instance
   * @param title the title for the dialog
   * @param size the size of the dialog
   * @param modal a boolean flag indicating the dialog's modality
   **/
  public AbstractBasicActionDialog(Dialog parent, String title, Dimension size, boolean modal) {
    super(parent, title, size, modal, JDialog.DISPOSE_ON_CLOSE);
  }

  /**
   * Determines if the action button has been pressed.
   *
   * @return a boolean value indicating the action button was pressed
   **/
  public boolean isActionButtonPressed() { return actionButtonPressed; }

  /**
   * Determines if the apply button has been pressed.
   *
   * @return a boolean value indicating the apply button was pressed
   **/
  public boolean isApplyButtonPressed() { return applyButtonPressed; }

  /**
   * Adds a panel containing GUI components to the dialog box.
   *
   * @param component the GUI component to add to the dialog
   * @param buttonPanel panel containing dialog buttons
   **/
  protected void addDialogContents(JComponent component, JPanel buttonPanel) {
    Container c = getContentPane();

    c.add(component, BorderLayout.CENTER);
    // When buttonPanel is null, the south area stays empty.
    if (buttonPanel != null) c.add(buttonPanel, BorderLayout.SOUTH);
  }

  /**
   * Creates a panel containing a button labeled according to the
   * specified button label parameter.
   *
   * @param buttonLabel the label to apply to the button
   * @return a <code>JPanel</code> object containing the action button
   **/
  protected JPanel createActionButtonPanel(String buttonLabel) {
    JPanel p = new JPanel();
    JButton okButton = new JButton(buttonLabel);

    p.add(okButton);
    okButton.addActionListener(new ButtonEventListener());
    // The label is recorded so the listener can recognise this button as the action button.
    setActionButtonText(buttonLabel);
    return p;
  }

  /**
   * Creates a two-button panel containing an action and a cancel
   * button.
   *
   * @param actionButtonLabel the action button's label
   * @return a <code>JPanel</code> object containing the buttons
   **/
  protected JPanel createActionCancelButtonPanel(String actionButtonLabel) {
    // The label is recorded before the panel is built, so the listener can match it.
    setActionButtonText(actionButtonLabel);
    return ButtonPanelFactory.buildDialogButtonPanel
                (new ButtonEventListener(), actionButtonLabel, isResizable());
  }

  /**
   * Creates a set of buttons for this dialog. Pass a true value to add
   * a button of the given type: Ok, Apply, or Cancel.
   *
   * @param includeOk a boolean flag indicating whether to create the Ok button
   * @param includeApply a boolean flag indicating whether to create the Apply button
   * @param includeCancel a boolean flag indicating whether to create the Cancel button
   * @return a reference to the panel containing the buttons
   **/
  protected JPanel createButtonPanel(boolean includeOk, boolean includeApply,
                                                              boolean includeCancel) {
    return ButtonPanelFactory.buildDialogButtonPanel(new ButtonEventListener(),
                                    includeOk, includeApply, includeCancel, isResizable());
  }

  /**
   * Creates a set of buttons for this dialog. Pass a true value to add
   * a button of the given type: Ok, Apply, or Cancel. The property size
   * is used for all of the buttons.
   *
   * @param propertySize property size for buttons
   * @param includeOk a boolean flag indicating whether to create the Ok button
   * @param includeApply a boolean flag indicating whether to create the Apply button
   * @param includeCancel a boolean flag indicating whether to create the Cancel button
   * @return a reference to the panel containing the buttons
   **/
  protected JPanel createButtonPanel(Dimension propertySize, boolean includeOk,
                                              boolean includeApply, boolean includeCancel) {
    return ButtonPanelFactory.buildDialogButtonPanel(new ButtonEventListener(), propertySize,
                                    includeOk, includeApply, includeCancel, isResizable());
  }

  /**
   * Creates a panel containing a button labeled Ok.
   *
   * @return a <code>JPanel</code> object containing the Ok button
   **/
  protected JPanel createOkButtonPanel() {
    return createActionButtonPanel(ButtonConstant.OK_BUTTON_LABEL);
  }

  /**
   * Creates a panel containing an Ok and Cancel button.
   *
   * @return a <code>JPanel</code> object containing the buttons
   **/
  protected JPanel createOkCancelButtonPanel() {
    return ButtonPanelFactory.buildDialogButtonPanel
                (new ButtonEventListener(), isResizable());
  }

  /**
   * Creates a panel containing an Ok and Cancel button.
   *
   * @param propertySize property size for the buttons
   * @return a <code>JPanel</code> object containing the buttons
   **/
  protected JPanel createOkCancelButtonPanel(Dimension propertySize) {
    return ButtonPanelFactory.buildDialogButtonPanel
                (new ButtonEventListener(), propertySize, isResizable());
  }

  /**
   * Defines the action to perform on action button press. This method
   * returns a true or false value to indicate if the action was successfully
   * performed. On a false value both pressed flags are reset.
   *
   * @return a boolean indicating if the action was successfully performed
   **/
  protected abstract boolean handleActionButtonPress();

  /**
   * The action to perform when the user pressed a button located on
   * the bottom of the dialog. A boolean value is to determine which
   * button was pressed.
   *
   * @param actionButtonPressed a boolean indicating if the action button was pressed
   **/
  protected void performButtonAction(boolean actionButtonPressed) {
    // The flags are set before the handler runs, so the subclass can ask which button started the
    // action. Exactly one flag is true while the handler runs.
    setActionButtonPressed(actionButtonPressed);
    setApplyButtonPressed(!actionButtonPressed);
    // A failed action clears both flags, so callers never see a press that did not take effect.
    if (!handleActionButtonPress()) {
      setActionButtonPressed(false);
      setApplyButtonPressed(false);
    }
  }

  /**
   * Sets the state of the actionButtonPressed property.
   *
   * @param actionButtonPressed a boolean flag indicating if the action button was pressed
   **/
  protected void setActionButtonPressed(boolean actionButtonPressed) {
    this.actionButtonPressed = actionButtonPressed;
  }

  /**
   * Sets the state of the applyButtonPressed property.
   *
   * @param applyButtonPressed a boolean indicating if the apply button was pressed
   **/
  protected void setApplyButtonPressed(boolean applyButtonPressed) {
    this.applyButtonPressed = applyButtonPressed;
  }

  private String getActionButtonText() { return actionButtonText; }

  private void setActionButtonText(String actionButtonText) {
    this.actionButtonText = actionButtonText;
  }

  /**
   * This static accessor lets the inner listener read the private action label.
   */
  static String callGetActionButtonText(AbstractBasicActionDialog d_) { return d_.getActionButtonText(); }

  /**
   * The listener decides which button was pressed from the button's text. The recorded action
   * label means action, the Apply label means apply, and the Cancel label removes the dialog. Any
   * other text is reported as an error.
   */
  protected class ButtonEventListener implements ActionListener {
    private final AbstractBasicActionDialog d;

    /**
     * The listener keeps the enclosing dialog it was created for.
     */
    protected ButtonEventListener() { d = AbstractBasicActionDialog.this; }

    public void actionPerformed(ActionEvent e) {
      String s = ((JButton) e.getSource()).getText();

      try {
        if (s == callGetActionButtonText(d))
          d.performButtonAction(true);
        else if (s == ButtonConstant.APPLY_BUTTON_LABEL)
          d.performButtonAction(false);
        else if (s == ButtonConstant.CANCEL_BUTTON_LABEL)
          d.remove();
        else
          BasicApplicationManager.handleError(
                  new Exception("Not Implemented: " + s));
      } catch (Throwable t) {
        BasicApplicationManager.handleError(t);
      }
    }
  }
}
