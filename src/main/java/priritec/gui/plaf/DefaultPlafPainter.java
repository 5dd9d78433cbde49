/*
 * Paints combo popup parts in a plain style: a lowered bevel around the selected value, a hidden
 * divider, a fixed 20 by 20 popup button and a solid down arrow drawn by ArrowDrawer.
 */
package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import priritec.gui.component.button.AbstractArrowButton;
import priritec.gui.component.popup.AbstractComboPopupPanel;

/**
 * Default painter, has simple arrows.
 */
public class DefaultPlafPainter extends MetalPlafPainter {
/*
 * Constructors
 */
protected DefaultPlafPainter() {
   super();
}

/*
 * Methods
 */
public void customizeComponent(AbstractComboPopupPanel popupPanel) {
   // Align Paint
   Border border =                        null;

   // Style leading panel, button
   border =                               BorderFactory.createBevelBorder(BevelBorder.LOWERED);
   popupPanel.getDivider().setVisible(    false);
   popupPanel.getSelectedValuePanel().setBorder(      border);
   popupPanel.getPopupButton().setPreferredSize(      new Dimension(20,20));
}

public void paintComboButtonArrow(Graphics arrowGraphics, AbstractButton button) {
   // Centers the arrow: with height 6 on a 20 by 20 button, the offset is (20-6)/2 = 7 on both
   // axes. Disabled buttons use the shadow color.
   ArrowDrawer.drawBasicDownArrow(arrowGraphics,     button,
      (button.isEnabled() ? Color.black :                       CONTROL_SHADOW_COLOR),
                              getStandardArrowHeight());
}



/**
 * Empty bodies here and below mean no focus outline is drawn.
 */
public void paintFocusRectangle(Graphics graphics, AbstractArrowButton arrowButton) {
   // Do nothing
}



public void paintFocusRectangle(Graphics graphics, JComponent component, int x, int y, int width, int height) {
   // Do nothing
}



protected int getStandardArrowHeight() {
   // Six rows tall: drawDownTriangle draws rows from 11 pixels wide down to 1.
   return                                 6;
}



}
