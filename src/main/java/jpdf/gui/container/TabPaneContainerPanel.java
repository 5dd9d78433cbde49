package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.component.FocusLossUpdatable;

import priritec.gui.component.StandardBorderFactory;

/**
 *  PrintOptionsController panels adapted to be displayed in a tab pane.
 *  
 */

public class TabPaneContainerPanel extends AbstractPrintOptionsContainerPanel
{
  // Inner Class 1 ------------------------------------------------------------
  /**
   *  Used to detect the showing of some UpdatableDisplay
   */
  private class TabComponentShowListener extends ComponentAdapter
  {
    // variables
    private final TabPaneContainerPanel owner = TabPaneContainerPanel.this;

    // methods
    /**
     *  Updates the specified UpdatableDisplay (will be an instance of
     *  UpdatableDisplay when this method is called).
     */
    public void componentShown(ComponentEvent event)
    {
      // The wait cursor is set on the whole container, not just the tab, so it shows wherever the
      // pointer is while updateDisplay() runs.
      owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      ((UpdatableDisplay)event.getSource()).updateDisplay();
      // This is not in a finally block, so if updateDisplay() throws, the wait cursor stays set.
      owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  } // END Inner Class 1 -------------------------------------------------------

  // Inner Class 2 ------------------------------------------------------------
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
      JTabbedPane tabbedPane = null;
      Component componentSelected = null, focusOwner = null;

      tabbedPane = (JTabbedPane)event.getSource();
      componentSelected = tabbedPane.getSelectedComponent();

      // Focus is only flushed when moving to an UpdatableDisplay tab, so that tab's display sees
      // the edits made in the field just left.
      if (componentSelected instanceof UpdatableDisplay)
      {
        // if the current focus owner is a FocusLossUpdatable, call lostFocus() 
        // on it.
        focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // The focus owner can be null when no component of the application has focus; instanceof
        // then fails and nothing is called.
        if (focusOwner instanceof FocusLossUpdatable)
          ((FocusLossUpdatable)focusOwner).lostFocus();
      }

      // This runs for every selection change, including programmatic ones such as
      // updatePrintOptions() selecting the tab with an error.
      TabPaneContainerPanel.focusOnFirstInputComponent(componentSelected);
    }
  } // END Inner Class 2 -------------------------------------------------------

  // variables ----------------------------------------------------------------
  // tabbed pane containing the tabs
  private JTabbedPane tabbedPane = null;

  // initialization -----------------------------------------------------------
  // constructor
  public TabPaneContainerPanel(PrintOptionsController[] printOptionsControllerList)
  {
    // update UpdatableDisplay panels when they are displayed
    this(printOptionsControllerList, true);
  }

  /**
   * If updateOnDisplay is true, tabs whose component is an UpdatableDisplay refresh each time they
   * are shown. If it is false, they never refresh automatically.
   */
  public TabPaneContainerPanel(PrintOptionsController[] printOptionsControllerList, boolean updateOnDisplay)
  {
    // The controller list is handed to the superclass and read back through
    // getPrintOptionsControllerList().
    super("Tab Pane", printOptionsControllerList);

    initLayout(printOptionsControllerList, updateOnDisplay);
  }

  // methods ------------------------------------------------------------------
  /**
   *  Focus on the first AbstractPrintOptionsPanel-implementor or
   *  focusable component no matter how it is nested in the panel.
   */
  public static void focusOnFirstInputComponent(Component component)
  {
    // if component is an AbstractPrintOptionsPanel-implementor itself,
    // tell it to focus on the first focusable component it knows about
    if (component instanceof AbstractPrintOptionsPanel)
    {
      ((AbstractPrintOptionsPanel)component).focusOnFirstInputComponent();
    }
    else if (component instanceof Container)
    {
      // search through the container for the first input component
      AbstractPrintOptionsPanel.focusOnFirstInputComponent((Container)component);
    }
    else if (component.isFocusable())
    {
      // component has to be focusable, request focus
      component.requestFocus();
    }
  }

  public JTabbedPane getTabbedPane()
  {
    // This is null only until the constructor's initLayout() has built the pane.
    return tabbedPane;
  }

  public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) throws InputDataException
  {
    PrintOptionsController[] printOptionsControllerList = getPrintOptionsControllerList();
    boolean updateSucceeded = true;

    try
    {
      // Controllers are updated in tab order. The first one that returns false stops the loop, so
      // later controllers keep their previous state.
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
      // INPUT_COMPONENT must be non-null; findTabIndex() dereferences it at once.
      int tabNum = findTabIndex(inputDataException.INPUT_COMPONENT);

      // select the tab containing the problem component
      if (tabNum >= 0)
        getTabbedPane().setSelectedIndex(tabNum);

      // now handle the exception
      handleInputDataException(inputDataException);
      // Both a false return from a controller and a handled InputDataException give false. The
      // exception is not rethrown.
      updateSucceeded = false;
    }

    return updateSucceeded;
  }

  /**
   *  Creates a JTabbedPane with tabs containing comps from controllerList.
   */
  private JTabbedPane buildTabbedPane(PrintOptionsController[] controllerList)
  {
    JComponent comp = null;
    tabbedPane = new JTabbedPane();

    // create tabs with components from controllerList
    for (int i = 0; i < controllerList.length; i++)
    {
      comp = controllerList[i].getDisplayComponent();
      // The tab title is the controller's name, and tab index i matches controller index i.
      tabbedPane.addTab(controllerList[i].getName(), comp);
    }

    // listen for tab changes to move focus into the selected tab
    tabbedPane.addChangeListener(new TabSelectionChangeListener());

    return tabbedPane;
  }

  /**
   *  Adds component show listeners that cause components implementing
   *  UpdatableDisplay to update their display when shown.
   */
  private JTabbedPane buildTabbedPaneWithShowListeners(PrintOptionsController[] controllerList)
  {
    Component comp = null;
    tabbedPane = new JTabbedPane();

    // create tabs with components from controllerList
    for (int i = 0; i < controllerList.length; i++)
    {
      comp = controllerList[i].getDisplayComponent();
      tabbedPane.addTab(controllerList[i].getName(), comp);

      // if the controller's comp implements UpdatableDisplay, add a
      // show listener to automatically update display
      if (comp instanceof UpdatableDisplay)
      {
        // A separate listener is added per component. componentShown fires when the tab pane makes
        // that component visible on selection.
        comp.addComponentListener(new TabComponentShowListener());
      }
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
    // The local variable shadows the field with the same value, since getTabbedPane() returns that
    // field.
    JTabbedPane tabbedPane = getTabbedPane();
    int tabNum = -1;
    Component currentComponent = component,
              parentComponent = currentComponent.getParent();

    // find the component in the tabbed pane that is component or contains 
    // component
    while (parentComponent != tabbedPane && parentComponent != null)
    {
      // This walks up the parents until the direct child of the tab pane is reached, which is the
      // tab component itself.
      currentComponent = parentComponent;
      parentComponent = currentComponent.getParent();
    }
    // if this is non-null, currentComponent should be the one that corresponds 
    // to the tabbed pane
    if (parentComponent == tabbedPane)
    {
      // If the component is the tab pane itself or lies outside it, parentComponent ends up null
      // and -1 is returned.
      tabNum = tabbedPane.indexOfComponent(currentComponent);
    }

    return tabNum;
  }

  /**
   * isFocused is the constructor's updateOnDisplay flag. True selects the builder that adds show
   * listeners.
   */
  private void initLayout(PrintOptionsController[] printOptionsControllerList, boolean isFocused)
  {
    // lay out the print options panel
    setLayout(new BorderLayout());

    // use a margin so contents don't touch the edges of the panel
    setBorder(StandardBorderFactory.buildMarginBorder(4));

    // create tabs with components from controllerList
    if (isFocused)
      add(buildTabbedPaneWithShowListeners(printOptionsControllerList), BorderLayout.CENTER);
    else
      add(buildTabbedPane(printOptionsControllerList), BorderLayout.CENTER);
  }
}
