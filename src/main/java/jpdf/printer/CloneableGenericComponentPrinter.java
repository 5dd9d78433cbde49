package jpdf.printer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jpdf.ability.BackgroundColorSettable;
import jpdf.ability.CloneableViewComponent;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.manage.PrintManager;
import jpdf.printer.swing.PrintSwingUtility;
import jpdf.utility.PageDecorationUtility;

import priritec.gui.utility.UIUtility;

/**
 * Component printer extension which automatically clones components before printing them but otherwise mimics the
 * behaviour of its superclass.
 */
public class CloneableGenericComponentPrinter extends GenericComponentPrinter {
  /**
   * Hosts a component being prepared for printing so that it has a laid out parent container.
   */
  private static class CloneHostPanel
      extends JPanel {
    public CloneHostPanel(JComponent targetComponent) {
      // A zero-gap left flow layout gives the component its preferred size with no offset.
      super(new FlowLayout(FlowLayout.LEFT, 0, 0));
      add(targetComponent);
      this.setDoubleBuffered(false);
      // addNotify and validateTree lay out the component without a visible window.
      addNotify();
      targetComponent.invalidate();
      validate();
    }
  }


  /**
   * @param targetComponent javax.swing.JComponent
   */
  public CloneableGenericComponentPrinter(JComponent targetComponent) {
    this(targetComponent, getTitleForComponent(targetComponent), getDefaultPrintMode(), true, true);
  }


  /**
   * @param targetComponent javax.swing.JComponent
   * @param titleString String
   */
  public CloneableGenericComponentPrinter(JComponent targetComponent, String titleString) {
    this(targetComponent, titleString, getDefaultPrintMode(), true, true);
  }


  /**
   * @param targetComponent The component to print.
   * @param titleString The title String used to identify this printer.
   * @param printMode The print options to apply.
   */
  public CloneableGenericComponentPrinter(JComponent targetComponent, String titleString, int printMode) {
    this(targetComponent, titleString, printMode, true, true);
  }


  public CloneableGenericComponentPrinter(JComponent targetComponent, String title, boolean doDrawBackground) {
    this(targetComponent, title, doDrawBackground ? 0 : 1, true, true);
  }


  /**
   * This constructor takes an additional cloning argument which disables the component default cloning done by this
   * component.
   */
  public CloneableGenericComponentPrinter(JComponent targetComponent, String title, boolean doDrawBackground, boolean doClone, boolean checkCloneFlag) {
    this(targetComponent, title, doDrawBackground ? 0 : 1, doClone, checkCloneFlag);
  }


  /**
   * When not cloning, the original component is configured for printing if checkCloneFlag is set and it has no parent.
   */
  public CloneableGenericComponentPrinter(JComponent targetComponent, String titleString, int printMode, boolean doClone, boolean checkCloneFlag) {
    super((doClone ? cloneGenericComponent(targetComponent) : targetComponent), titleString, printMode, true);
    if (!doClone && checkCloneFlag && targetComponent.getParent() == null) {
      configureForPrinting(targetComponent);
    }
  }


  public static JComponent cloneGenericComponent(JComponent originalComponent) {
    JComponent cloneComponent = null;
    if (!(originalComponent instanceof CloneableViewComponent)) {
      // Only components implementing CloneableViewComponent can be cloned; others are rejected
      // early.
      throw new IllegalArgumentException("The Cloneable Generic Component Printer can only be used to print components which implement the CloneableViewComponent interface.");
    }
    try {
      cloneComponent = ((CloneableViewComponent) originalComponent).cloneView();
    } catch (Exception anException) {
      // A failed clone is reported but leaves cloneComponent null, so the next call receives null.
      PrintManager.handleException(anException);
    }
    configureForPrinting(cloneComponent);
    cloneComponent.setSize(cloneComponent.getPreferredSize());
    return cloneComponent;
  }


  public static void configureForPrinting(JComponent theComponent) {
    Graphics graphics = null;
    CloneHostPanel aCloneHostPanel = null;
    graphics = theComponent.getGraphics();
    // The host panel is built before any scratch graphics so the component has a laid-out parent.
    aCloneHostPanel = new CloneHostPanel(theComponent);
    if (graphics == null) {
      graphics = createScratchGraphics();
    }
    theComponent.setDoubleBuffered(false);
    PrintSwingUtility.configureForPrinting(aCloneHostPanel, (Graphics2D) graphics);
  }


  public boolean isBackgroundColorSupported() {
    return TARGET_COMPONENT instanceof BackgroundColorSettable;
  }


  public static void sizeToAvailableWidth(JComponent theJComponent, int theNewComponentWidth) {
    int heightNeededAtNewSize = 0;
    // A very tall temporary height lets layout proceed at the new width without height limits.
    theJComponent.setSize(theNewComponentWidth, 9999);
    theJComponent.doLayout();
    heightNeededAtNewSize = UIUtility.computeRequiredHeight(theJComponent);
    // Near the temporary height: fall back on the preferred height.
    if (heightNeededAtNewSize > 9999 - 20) {
      heightNeededAtNewSize = theJComponent.getPreferredSize().height;
    }
    theJComponent.setPreferredSize(new Dimension(theNewComponentWidth, heightNeededAtNewSize));
    Container parentComponent = theJComponent.getParent();
    // A parented component is validated through its parent so the new preferred size is applied.
    if (parentComponent != null) {
      theJComponent.invalidate();
      parentComponent.validate();
    } else {
      theJComponent.doLayout();
    }
  }


  protected void computePageGridSize(PageFormat pageFormat, AttributeSet printAttributes, Dimension pageGridSize) {
    final JComponent theComponent = (JComponent) TARGET_COMPONENT;
    if (SizeToFitPageWidth.isToSizeToFitWidth(printAttributes)) {
      int availablePageWidth = PageDecorationUtility.computeAvailablePageWidth(pageFormat, printAttributes, DECORATION_OPTIONS, 0);
      // One unit narrower than the page avoids rounding into a second column.
      --availablePageWidth;
      sizeToAvailableWidth(theComponent, availablePageWidth);
    }
    super.computePageGridSize(pageFormat, printAttributes, pageGridSize);
  }


  protected boolean isBorderSupported() {
    return true;
  }


  protected Graphics2D prepareScalableGraphics(Graphics2D rv) {
    rv.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    return rv;
  }

}
