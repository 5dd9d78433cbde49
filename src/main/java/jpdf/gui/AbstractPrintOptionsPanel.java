package jpdf.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import jpdf.gui.dialog.AbstractPrintDialog;

import priritec.gui.ability.InputFocusable;
import priritec.gui.ability.WaitCursorable;
import priritec.gui.manage.BasicUserNotificationManager;

/**
 * The abstract superclass for all implementations of {@link PrintOptionsController PrintOptionsController}.
 *
 */
public abstract class AbstractPrintOptionsPanel extends JPanel implements PrintOptionsController {
  protected final static Border EMPTY_BORDER = BorderFactory.createEmptyBorder(7, 7, 7, 7);
  protected final static int DEFAULT_HORIZONTAL_GAP = 7; 
  protected final static int DEFAULT_VERTICAL_GAP = 7;
  protected final static int DEFAULT_CONTENT_OFFSET = 3;
  protected final static int DEFAULT_LABEL_CONTROL_GAP = 4;
  
  
  /** 
   * Constructs a panel with the specified name.
   *
   * @param name the name of the controller panel.
   */
  public AbstractPrintOptionsPanel(String name) {
    setName(name);
  }
  
  
  /**
   * Builds an empty controller panel.
   *
   * @param name the name of the controller panel.
   */
  public static PrintOptionsController buildEmptyControllerPanel(String name) {
    return new EmptyControllerPanel(name);
  }
  
  /**
   * Sets focus on the first available input component.
   * <code>JLabels</code> are ignored in the search.
   */
  public boolean focusOnFirstInputComponent() {
    return focusOnFirstInputComponent(this);
  }
  
  /**
   * Sets focus on the first available input component.
   * <code>JLabels</code> are ignored in the search.
   */
  public static boolean focusOnFirstInputComponent(Container container) {
    java.awt.Component[] components = container.getComponents();
    
    for (int i = 0; i < components.length; i++) {
      if (components[i].isEnabled()) {
        // if child is another container, traverse down into it
        if (components[i] instanceof JPanel || components[i] instanceof Box) {
          // A JPanel or Box that itself implements InputFocusable takes focus as a whole, and its
          // children are not searched.
          if (components[i] instanceof InputFocusable) {
            components[i].requestFocus();
            return true;
          }
          else {
            // The search is depth-first in component order, and it stops at the first match in any
            // subtree; a disabled container is skipped along with all its children.
            if (focusOnFirstInputComponent((Container)components[i]))
              return true;
          }
        }
        else if (components[i] instanceof JScrollPane || components[i] instanceof JViewport) {
          if (focusOnFirstInputComponent((Container)components[i]))
            return true;
        }
        // set focus if component is an available input
        else if (!(components[i] instanceof JLabel) && components[i].isFocusable()) {
          components[i].requestFocus();
          return true;
        }
      }
    }
    
    // False means no enabled, focusable, non-label component was found, and focus was not changed.
    return false;
  }  // end focusOnFirstInputComponent(Container)
  
  
  /**
   * Specifies the component to be displayed to the user.
   *
   * @return the display <code>JComponent</code>.
   */
  public javax.swing.JComponent getDisplayComponent() {
    return this;
  }
  
  
  /**
   * Returns the width of the label value of the child 
   * <code>JLabel</code> component.
   *
   * @return the preferred width of the child <code>JLabel</code>,
   *         or -1 if none exists.
   */
  public int getLabelPreferredWidth() {
    int result = -1;
    java.awt.Component[] components = getComponents();
    
    // scan through panel's children
    for (int i = 0; i < components.length; i++) {
      // return dimension width if label encountered
      if (components[i] instanceof JLabel) {
        // Only the first JLabel found in the depth-first scan is measured; later labels are
        // ignored.
        result = ((JLabel)components[i]).getPreferredSize().width;
        break;
      }
      // recurse further if sub-panel encountered
      else if (components[i] instanceof JPanel) {
        result = getLabelPreferredWidth((JPanel)components[i]);
        // A nested result of -1 means that subtree had no label, so the scan continues with the
        // next sibling.
        if (result >=0 )
          break;
      }
    }
    
    // create a small buffer between labels and controls
    if (result > 0) {
      // Two pixels are added as a gap between the label and its control; for example, a label 80
      // pixels wide reports 82. A width of 0 gets no gap.
      result += 2;
    }
    
    return result;
  }  // end getLabelPreferredWidth()
  
  
  /**
   * Returns the width of the label value of the child
   * <code>JLabel</code> component.
   *
   * @param  panel the containing <code>JPanel</code>.
   * @return the preferred width of the child <code>JLabel</code>;
   *         -1 if none exists.
   */
  public static int getLabelPreferredWidth(JPanel panel) {
    int result = -1;
    java.awt.Component[] components = panel.getComponents();
    
    // scan through panel's children
    for (int i = 0; i < components.length; i++) {
      // return dimension width if label encountered
      if (components[i] instanceof JLabel) {
        // This static form follows the same scan and the same 2-pixel gap as the instance method,
        // so widths measured either way match.
        result = ((JLabel)components[i]).getPreferredSize().width;
        break;
      }
      // recurse further if sub-panel encountered
      else if (components[i] instanceof JPanel) {
        result = getLabelPreferredWidth((JPanel)components[i]);
        if (result >= 0)
          break;
      }
    }
    
    // create a small buffer between labels and controls
    if (result > 0) {
      result += 2;
    }
    
    return result;
  }  // end getLabelPreferredWidth(JPanel)
  
  
  /**
   * Highlights the input component of the exception, focuses it
   * and displays the exception's error message.
   *
   * @param invalid the input data exception.
   */
  public static void handleInputDataException(jpdf.gui.InputDataException invalid) {
    // provide visual cue to user that data provided is incorrect
    ErrorComponentFocusListener focusListener = null;
    // The listener is built first because its constructor saves the current colors before
    // switching to yellow and red.
    focusListener = new ErrorComponentFocusListener(invalid.INPUT_COMPONENT);
    
    // display error-message dialog explaining what is wrong
    invalid.INPUT_COMPONENT.requestFocus();
    BasicUserNotificationManager.displayErrorMessage(invalid.TITLE, 
                                                     invalid.getMessage(), 
                                                     false);
    // The listener is added only after focus is requested and the dialog is shown, so focus moving
    // to the dialog does not restore the colors early; the listener removes itself on the next
    // focus loss.
    invalid.INPUT_COMPONENT.addFocusListener(focusListener);
  }  // end handleInputDataException()
  
  
  /**
   * Checks if this current controller panel is just an empty panel,
   * i.e. a panel with no print options.
   *
   * @return true if it is an empty <code>JPanel</code>.
   */
  public boolean isEmptyControllerPanel() {
    return (this instanceof EmptyControllerPanel);
  }  // end isEmptyControllerPanel()
  
  
  // doc inherited from PrintOptionsController interface
  public void setEnabled(boolean enable) {
    super.setEnabled(enable);
    // The panel is enabled first, and then each descendant is updated, so child inputs follow the
    // panel's state.
    setInputEnabled(this, enable);
  }
  
  
  /**
   * Sets the displayed width of the label value of the child 
   * <code>JLabel</code> component.
   *
   * @param width the preferred width of the child <code>JLabel</code>.
   */
  public void setLabelPreferredWidth(int width) {
    java.awt.Component[] components = getComponents();
    Dimension dimension = null;
    
    // scan through panel's children
    for (int i = 0; i < components.length; i++) {
      // return dimension width if label encountered
      if (components[i] instanceof JLabel) {
        // A copy of the preferred size is changed here, so only the width changes and the label
        // keeps its height.
        dimension = ((JLabel)components[i]).getPreferredSize();
        dimension.width = width;
        ((JLabel)components[i]).setPreferredSize(dimension);
        break;
      }
      // recurse further if sub-panel encountered
      else if (components[i] instanceof JPanel) {
        // The scan stops once a nested panel reports a resized label, so only one label in the
        // whole tree is changed.
        if (setLabelPreferredWidth((JPanel)components[i], width))
          break;
      }
    }
  }  // end setLabelPreferredWidth(int)
  
  
  /**
   * Sets the displayed width of the label value of the child
   * <code>JLabel</code> component.
   *
   * @param  panel the containing <code>JPanel</code>.
   * @param  width the preferred width of the child <code>JLabel</code>.
   * @return true if a child <code>JLabel</code> was found and resized.
   */
  public static boolean setLabelPreferredWidth(JPanel panel, int width) {
    java.awt.Component[] components = panel.getComponents();
    Dimension dimension = null;
    boolean success = false;
    
    // scan through panel's children
    for (int i = 0; i < components.length; i++) {
      // return dimension width if label encountered
      if (components[i] instanceof JLabel) {
        dimension = ((JLabel)components[i]).getPreferredSize();
        dimension.width = width;
        ((JLabel)components[i]).setPreferredSize(dimension);
        // True tells the caller to stop scanning, which keeps the change to a single label.
        success = true;
        break;
      }
      // recurse further if sub-panel encountered
      else if (components[i] instanceof JPanel) {
        success = setLabelPreferredWidth((JPanel)components[i], width);
        if (success)
          break;
      }
    }
    
    return success;
  }  // end setLabelPreferredWidth(JPanel, int)
  
  
  /** 
   * Sets the preferred height of a component.
   *
   * @param component the source component.
   * @param height    the absolute preferred height.
   */
  public static void setPreferredHeight(JComponent component, int height) {
    // Only the height is replaced; the width stays as it was when this method was called.
    Dimension dimension = component.getPreferredSize();
    dimension.height = height;
    component.setPreferredSize(dimension);
  }  // end setPreferredHeight(JComponent, int)
  
  
  /** 
   * Sets the preferred width of a component.
   *
   * @param component the source component.
   * @param width     the absolute preferred width.
   */
  public static void setPreferredWidth(JComponent component, int width) {
    Dimension dimension = component.getPreferredSize();
    dimension.width = width;
    component.setPreferredSize(dimension);
  }  // end setPreferredWidth(JComponent, int)
  
  
  /*
   Sets cursor of current top-level window to wait cursor.
   The returned WaitCursorable object, JDialog or JFrame,
   MUST BE USED to set cursor back to default.
   */
  protected WaitCursorable displayWaitCursor() {
    WaitCursorable cursorable = null;
    
    // The caller must use the returned object to restore the cursor. The result is null when the
    // top-level ancestor is not WaitCursorable or the panel is not in a window yet.
    Container container = getTopLevelAncestor();
    if (container instanceof WaitCursorable) {
      cursorable = (WaitCursorable)container;
      cursorable.setWaitCursor();  // set wait cursor on the top-level window
    }
    
    return cursorable;
  }
  
  
  /*
   Sets display of the wait cursor on the top-level window 
   for a specified time period, in seconds.
   */
  protected WaitCursorable displayWaitCursor(int seconds) {
    // use a separate Thread to let this method return immediately
    final int delay = seconds;  //  in seconds
    Container container = getTopLevelAncestor();
    final WaitCursorable cursor = (container instanceof WaitCursorable) 
      ? (WaitCursorable)container 
      : null;
    
    // restore the default cursor once the delay has passed
    if (cursor != null) {
      cursor.setWaitCursor();  // set wait cursor
      Runnable runnable = new Runnable() {
        public void run() {
          try {
            // keep the wait cursor for this amount of time
            Thread.sleep(delay * 1000);
          }
          catch (InterruptedException e) {}
          // The default cursor is restored even if the sleep is interrupted, so the wait cursor
          // never stays on.
          cursor.setDefaultCursor();  // set default cursor on this window
        }
      };
      
      Thread thread = new Thread(runnable);
      thread.setPriority(Thread.MIN_PRIORITY);
      thread.start();
    }
    
    // Null means no cursor was changed and no timer thread was started.
    return cursor;
  }  // end displayWaitCursor(int)
  
  
  /**********************************************************
   * Utility methods.
   **********************************************************/ 
  
  
  /**
   * Retrieves the <code>PrintInfoHolder</code>
   * for the current print session.
   */
  protected PrintInfoHolder getPrintInfoHolder() {
    PrintInfoHolder holder = null;
    // The holder is null until this panel is inside an AbstractPrintDialog.
    Window window = SwingUtilities.getWindowAncestor(this);
    
    // get reference to PrintDialog that contains this controller panel
    if (window instanceof AbstractPrintDialog)
      holder = ((AbstractPrintDialog)window).getPrintInfoHolder();
    
    return holder;
  }  // end getPrintInfoHolder()
  
  
  /**
   * Sets enable or disable setting on all components 
   * inside the specified <code>Container</code>.
   *
   * @param container the container with input components.
   * @param enable    true to set all components to be editable.
   */
  protected static void setInputEnabled(Container container, boolean enable) {
    java.awt.Component[] components = container.getComponents();
    
    for (int i = 0; i < components.length; i++) {
      // recurse through Viewport child containers
      if (components[i] instanceof JScrollPane) {
        // For a scroll pane, the recursion goes into its viewport, so the pane itself and its
        // scrollbars are left unchanged.
        setInputEnabled(((JScrollPane)components[i]).getViewport(), enable);
      }
      // skip over JLabels that are NOT labels of input components
      else if (components[i] instanceof JLabel) {
        // Only labels tied to an input through labelFor follow the enable state; free-standing
        // labels keep their look.
        if (((JLabel)components[i]).getLabelFor() != null)
          components[i].setEnabled(enable);
      }
      // set enabled and recurse through child containers
      else {
        components[i].setEnabled(enable);
        // traverse hierarchy of child containers and set them editable
        if (components[i] instanceof JPanel || components[i] instanceof Box)
          setInputEnabled((Container)components[i], enable);
      }
    }  // end for loop over components[]
  }  // end setInputEnabled(Container, boolean)
  

 
  
  // When a component has a data-entry error, the color becomes "alerting"
  // yellow and text in red. Once the focus to another component is passed,  
  // original colors are displayed.
  static class ErrorComponentFocusListener extends FocusAdapter {
    private final Color backgroundColor;
    private final Color foregroundColor;

    public ErrorComponentFocusListener(java.awt.Component component) {
      // The original colors are captured here, before the alert colors are applied, so focusLost
      // can restore them.
      backgroundColor = component.getBackground();
      foregroundColor = component.getForeground();
      component.setBackground(Color.YELLOW);
      component.setForeground(Color.RED);
    }
    
    public void focusLost(FocusEvent event) {
      java.awt.Component component = (java.awt.Component)event.getSource();
      component.setBackground(backgroundColor);
      component.setForeground(foregroundColor);
      // The listener removes itself, so the original colors are restored only once.
      component.removeFocusListener(this);  // remove listener due to single-use
    }
  }  // end inner class ErrorComponentFocusListener

  
  /***************************************************************
   A null-implemented class that is used when a 
   PrintOptionsController is null for a particular print service, i.e. 
   a PrintService does not support additional print dialog properties.
   ***************************************************************/
  private static class EmptyControllerPanel 
    extends AbstractPrintOptionsPanel {
    
    /** 
     * Constructs a panel with the specified name.
     *
     * @param name the name of the controller panel.
     */
    public EmptyControllerPanel(String name) {
      super(name);
    }
    
    /**
     * This does nothing, so a service with no extra options leaves the holder unchanged.
     */
    public void initializePrintOptions(PrintInfoHolder holder) {}
    public boolean updatePrintOptions(PrintInfoHolder infoHolder) {
      // Returning true lets the dialog go ahead, since there is nothing to validate.
      return true;
    }  
  }  // end inner class EmptyControllerPanel
  
  
}
