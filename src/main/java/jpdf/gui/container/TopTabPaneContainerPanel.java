package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.IllegalComponentStateException;
import java.awt.KeyboardFocusManager;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.component.FocusLossUpdatable;
import jpdf.gui.dialog.AbstractPrintDialog;

import priritec.gui.component.StandardBorderFactory;
import priritec.gui.layout.ColLayout;

/**
 *  <p>
 *  PrintOptionsController-derived panels adapted to be displayed in a tab pane, 
 *  and with the display (and control) panel above the tab panes.
 *  </p>
 *  
 */

public class TopTabPaneContainerPanel extends AbstractPrintOptionsContainerPanel
{
  // Inner Class 1 ------------------------------------------------------------
  /**
   *  Listens for selections of a new tab.
   */
  private static class TabSelectionChangeListener implements ChangeListener
  {
    // method
    /**
     *  Focus on the first AbstractPrintOptionsPanel-implementor or
     *  focusable component no matter how it is nested in the tab.  However, if
     *  the selected tab is an UpdatableDisplay and the currently focused
     *  component implements FocusLossUpdatable, call lostFocus() on it, since
     *  we are moving on.
     */
    public void stateChanged(ChangeEvent event)
    {
      // This is the same focus handling as in TabPaneContainerPanel, applied to the tabs below the
      // display panel.
      JTabbedPane tabbedPane = null;
      Component componentSelected = null, focusOwner = null;

      tabbedPane = (JTabbedPane)event.getSource();
      componentSelected = tabbedPane.getSelectedComponent();

      if (componentSelected instanceof UpdatableDisplay)
      {
        // if the current focus owner is a FocusLossUpdatable, call lostFocus() 
        // on it.
        focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focusOwner instanceof FocusLossUpdatable)
          ((FocusLossUpdatable)focusOwner).lostFocus();
      }

      // This reuses TabPaneContainerPanel's static focus search, so both containers focus the same
      // way.
      TabPaneContainerPanel.focusOnFirstInputComponent(componentSelected);
    }
  } // END Inner Class 1 -------------------------------------------------------

  // variables ----------------------------------------------------------------
  // tabbed pane containing the tabs
  private JTabbedPane tabbedPane = null;
  /**
   * This stays null until addDialogButtonPanel() runs. A non-null value marks that the panel has
   * already been added.
   */
  private AbstractPrintDialog.ButtonPanel buttonPanel = null;

  // initialization -----------------------------------------------------------
  // constructor
  public TopTabPaneContainerPanel(PrintOptionsController[] printOptionsControllerList)
  {
    // The controller list needs at least one element, because initLayout() reads index 0 as the
    // display panel.
    super("Top Tab Pane", printOptionsControllerList);

    // initLayout() puts the display at child 0 and the tab panel at child 1, which is the order
    // addDialogButtonPanel() relies on.
    initLayout();
  }

  // methods ------------------------------------------------------------------
  /**
   *  Adds buttonPanel to the right of the tab pane.  This amounts to putting 
   *  the tab pane in the center of a JPanel, and adding this JPanel to the 
   *  South of this panel's BorderLayout layout manager.  The button panel is
   *  then laid out in a vertical column in the JPanel.
   *  <p>
   *  This method expects this panel container to be in its full layout, with
   *  the display panel on top and the tab panel below.
   *  </p>
   */
  public void addDialogButtonPanel(AbstractPrintDialog.ButtonPanel buttonPanel)
  {
    // get the panel containing the tab pane
    JPanel tabbedPaneToButtonsPanel = (JPanel)getComponent(1),
           eastPanel = new JPanel(new BorderLayout());

    // The check comes after getComponent(1) is read, but it runs before any layout change, so a
    // second call leaves the layout unchanged.
    if (getDialogButtonPanel() != null)
    {
      throw new IllegalComponentStateException("The Button Panel was " +
          "previously added.  It cannot be added again.");
    }

    // The button panel's own layout is replaced by a vertical column, discarding whatever layout
    // it had.
    buttonPanel.setLayout(new ColLayout(3, 6));
    // The tab panel is detached before being re-added inside eastPanel, because a component can
    // have only one parent.
    remove(tabbedPaneToButtonsPanel);
    eastPanel.add(tabbedPaneToButtonsPanel, BorderLayout.CENTER);
    eastPanel.add(buttonPanel, BorderLayout.EAST);
    // eastPanel takes over the SOUTH slot, so child 1 is again the panel holding the tab pane.
    add(eastPanel, BorderLayout.SOUTH);
    setDialogButtonPanel(buttonPanel);
  }

  public AbstractPrintDialog.ButtonPanel getDialogButtonPanel()
  {
    return buttonPanel;
  }

  public JTabbedPane getTabbedPane()
  {
    return tabbedPane;
  }

  public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) throws InputDataException
  {
    PrintOptionsController[] printOptionsControllerList = getPrintOptionsControllerList();
    boolean updateSucceeded = true;

    try
    {
      for (int i = 0; i < printOptionsControllerList.length; i++)
      {
        updateSucceeded = printOptionsControllerList[i].updatePrintOptions(printInfoHolder);
        // if one controller panel fails to update, don't continue
        if (!updateSucceeded)
          return updateSucceeded;
      }
    }
    catch (InputDataException inputDataException)
    {
      // Errors from controller 0 lie outside the tab pane and give -1, so no tab is selected
      // before handling.
      int tabNum = findTabIndex(inputDataException.INPUT_COMPONENT);

      // select the tab containing the problem component
      if (tabNum >= 0)
        getTabbedPane().setSelectedIndex(tabNum);

      // now handle the exception
      handleInputDataException(inputDataException);
      updateSucceeded = false;
    }

    return updateSucceeded;
  }

  /**
   *  Creates a JTabbedPane with tabs containing comps from controllerList,
   *  skipping the first controller.
   */
  private JTabbedPane createTabbedPane(PrintOptionsController[] controllerList)
  {
    JComponent comp = null;

    // Tab index i corresponds to controller index i + 1.
    tabbedPane = new JTabbedPane();

    // create tabs with components from controllerList
    for (int i = 1; i < controllerList.length; i++)
    {
      comp = controllerList[i].getDisplayComponent();
      tabbedPane.addTab(controllerList[i].getName(), comp);
    }

    // listen for tab changes to move focus into the selected tab
    tabbedPane.addChangeListener(new TabSelectionChangeListener());

    return tabbedPane;
  }

  /**
   *  Finds the index of the tab containing the specified component, or -1 if
   *  the component is not in one of the tabs.
   */
  private int findTabIndex(Component component)
  {
    JTabbedPane tabbedPane = getTabbedPane();
    int tabNum = -1;
    Component currentComponent = component,
              parentComponent = currentComponent.getParent();

    // find the component in the tabbed pane that is component or contains
    // component
    while (parentComponent != tabbedPane && parentComponent != null)
    {
      currentComponent = parentComponent;
      parentComponent = currentComponent.getParent();
    }
    // if this is non-null, currentComponent should be the one that corresponds 
    // to the tabbed pane
    if (parentComponent == tabbedPane)
    {
      // The result is a tab index, not a controller index; it is one less than the controller's
      // position.
      tabNum = tabbedPane.indexOfComponent(currentComponent);
    }

    return tabNum;
  }

  private void initLayout()
  {
    PrintOptionsController[] printOptionsControllerList = getPrintOptionsControllerList();
    JComponent comp = null;
    // With its default FlowLayout, the JPanel keeps the tab pane at its preferred size instead of
    // stretching it.
    JPanel tabPanel = new JPanel();

    // lay out the print options panel
    setLayout(new BorderLayout());

    // use a margin so contents don't touch the edges of the panel
    setBorder(StandardBorderFactory.buildMarginBorder(4));

    // put tab pane in the panel that goes in the south position
    tabPanel.add(createTabbedPane(printOptionsControllerList));

    // the first controller's display panel has no tab and goes in the center
    comp = printOptionsControllerList[0].getDisplayComponent();

    // add the display panel and tab panel
    add(comp, BorderLayout.CENTER);
    add(tabPanel, BorderLayout.SOUTH);
  }

  private void setDialogButtonPanel(AbstractPrintDialog.ButtonPanel buttonPanel)
  {
    this.buttonPanel = buttonPanel;
  }
}
