/*
 * Shows a small progress window with an icon on the left, a progress bar in the centre, and an
 * optional status component above and background component below. Every constructor funnels into
 * the ten-argument one, which sizes the window from the icon height plus the decoration and any
 * extra components, places it, and may show it. The bar starts indeterminate with painted text;
 * the first updateProgress or incrementProgress switches it to a determinate value between 0 and
 * 100. Escape never closes any instance, and modal ones also ignore the window close button.
 */
package priritec.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import priritec.gui.constant.FontConstant;
import priritec.gui.constant.UserInterfaceConstant;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.BasicApplicationManager;

public class ProcessStatusDisplayDialog extends BasicDialog {
  /**
   * This is created in layoutContents during construction, so the progress methods rely on the
   * constructor having finished.
   */
  private JProgressBar progressBar = null;

  /**
   * Non-modal, with no parent, status or background component, and decorated; it is shown at once.
   */
  public ProcessStatusDisplayDialog(String title, int width, int locationMode,
                                                                Icon progressIcon) {
    this(null, title, width, locationMode, progressIcon, false, null,
                                                          null, false, true);
  }

  public ProcessStatusDisplayDialog(String title, int width, int locationMode,
                                          Icon progressIcon, boolean isModal) {
    this(null, title, width, locationMode, progressIcon, isModal, null,
                                                          null, false, true);
  }

  protected ProcessStatusDisplayDialog(String title, int width, int locationMode,
                                 Icon progressIcon, boolean isModal, JComponent statusDisplay,
                                                 boolean undecorated, boolean visible) {
    this(null, title, width, locationMode, progressIcon, isModal, null, statusDisplay,
                                                                        undecorated, visible);
  }

  protected ProcessStatusDisplayDialog(JFrame parent, String title, int width, int locationMode,
                              Icon progressIcon, boolean isModal, JComponent backgroundComponent,
                         JComponent statusDisplay, boolean undecorated, boolean show) {
    // A null size makes BasicDialog skip sizing and placement, which layoutContents does instead.
    // Modal dialogs get DO_NOTHING_ON_CLOSE, so BasicDialog adds no close listener.
    super(parent, title, null, isModal, isModal ? JDialog.DO_NOTHING_ON_CLOSE : JDialog.DISPOSE_ON_CLOSE);
    layoutContents(width,locationMode,progressIcon,statusDisplay,backgroundComponent,undecorated);
    if (show) {
      // A modal setVisible blocks until the dialog closes, so it is queued through invokeLater to
      // let the constructor return; non-modal dialogs show at once.
      showOnThreadIfModal();
    }
  }

  public void displayProgressMessage(String s) { getProgressBar().setString(s); }

  /**
   * This is relative to the current value, so 40 with i of 15 becomes 55; JProgressBar keeps the
   * result within 0 to 100.
   */
  public void incrementProgress(String s, int i) {
    JProgressBar bar = getProgressBar();

    updateProgress(s, bar.getValue() + i);
  }

  public void updateProgress(String s, int i) {
    JProgressBar bar = getProgressBar();

    // The bar leaves indeterminate mode so that the value is drawn.
    if (bar.isIndeterminate()) bar.setIndeterminate(false);
    bar.setValue(i);
    bar.setString(s);
  }

  /**
   * This empty override matters because BasicDialog's configure calls it during construction, so
   * Escape is never bound.
   */
  protected void addEscapeAction(InputMap inputMap, ActionMap actionMap) {}

  protected void addPrintAction(InputMap inputMap, ActionMap actionMap) {}

  /**
   * This is the pixel gap between layout regions, and it is also added to the height for each
   * optional component.
   */
  protected int getLayoutGap() { return 4; }

  protected JProgressBar getProgressBar() { return progressBar; }

  private JProgressBar createProgressBar() {
    progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
    progressBar.setFont(FontConstant.BOLD_DIALOG_FONT);
    progressBar.setStringPainted(true);
    progressBar.setIndeterminate(true);
    return progressBar;
  }

  private JPanel createIconPanel(Icon progressIcon) {
    JPanel panel = new JPanel();

    panel.setLayout(new BorderLayout());
    panel.add(new JLabel(progressIcon),BorderLayout.CENTER);
    return panel;
  }

  private void layoutContents(int width, int locationMode, Icon progressIcon,
                                            JComponent statusDisplay, JComponent backgroundComponent,
                                            boolean undecorated) {
    int gap = getLayoutGap();
    Container container = getContentPane();
    int height = 0;

    if (undecorated) {
      try {
        // setUndecorated throws once the dialog is displayable. The error is reported and the
        // height then counts the decoration.
        setUndecorated(true);
      } catch (Exception e) {
        BasicApplicationManager.handleError(e,false);
        undecorated = false;
      }
    }
    // For example, a 32-pixel icon, a decoration of 30, a gap of 4 and a 20-pixel status display
    // give 32 + 30 + 4 + 20 = 86.
    height = progressIcon.getIconHeight() + (undecorated ? 0 : UserInterfaceConstant.DIALOG_DECORATION_HEIGHT);
    if (statusDisplay != null) height += gap + statusDisplay.getPreferredSize().height;
    if (backgroundComponent != null) height += gap + backgroundComponent.getPreferredSize().height;
    container.setLayout(new BorderLayout(gap,gap));
    ((JComponent) container).setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
    setSize(width,height);
    // Mode 0 places the dialog relative to its owner; any other value is passed on to
    // WindowUtility.
    if (locationMode == 0) {
      WindowUtility.setNewWindowLocation(getOwner(),this);
    } else {
      WindowUtility.setNewWindowLocation(this,locationMode);
    }
    // The size is fixed by setSize rather than pack, so the bar takes whatever width is left
    // beside the icon.
    container.add(createIconPanel(progressIcon),BorderLayout.WEST);
    container.add(createProgressBar(),BorderLayout.CENTER);
    if (statusDisplay != null) container.add(statusDisplay,BorderLayout.NORTH);
    if (backgroundComponent != null) container.add(backgroundComponent,BorderLayout.SOUTH);
  }
}
