package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;

import priritec.gui.component.button.AbstractArrowButton;
import priritec.gui.component.popup.AbstractComboPopupPanel;
import priritec.gui.component.popupmenu.PopupMenuButton;
import priritec.gui.component.spinner.UneditableSpinner;

public class MotifPlafPainter extends PlafPainter {
    public class MotifButtonDownArrowIcon extends PlafPainter.ButtonDownArrowIcon {
        public MotifButtonDownArrowIcon(int wd) {
            super(wd);
        }

        /**
         * The icon is only ARROW_HEIGHT wide rather than the width the superclass uses.
         */
        public int getIconWidth() {
            return ARROW_HEIGHT;
        }
    }

    protected MotifPlafPainter() {
        // The key names the UI color passed to the superclass constructor.
        super("activeCaptionBorder");
    }

    public Icon buildButtonDownArrowIcon() {
        return new MotifButtonDownArrowIcon(getStandardArrowHeight());
    }

    public Icon buildButtonDownArrowIcon(int hght) {
        return new MotifButtonDownArrowIcon(hght);
    }

    /**
     * Defines parts of this custom armed button which are shared by all armed
     * buttons in this Look and Feel.
     */
    public void customizeComponent(AbstractArrowButton armedButton) {
        armedButton.setArmedBorder(null);
        armedButton.setUnarmedBorder(null);
    }

    /**
     * Defines parts of this custom <CODE>PopupMenuButton</CODE> which are
     * shared by all buttons in this Look and Feel.
     */
    public void customizeComponent(PopupMenuButton pmb) {
        // This edits the Insets returned by getMargin and then sets it back as the new margin.
        Insets margin = pmb.getMargin();
        // All margins become the smaller of the top and left margins, and the left gets 4 more;
        // with top 2 and left 14 the result is 2, 6, 2, 2.
        int    inset  = (margin.top < margin.left) ? margin.top  : margin.left;

        margin.right  = inset;
        margin.bottom = inset;
        margin.top    = inset;
        margin.left   = inset + 4;

        pmb.setMargin(margin);
        pmb.setIconTextGap(8);
    }

    /**
     * Paints a down-pointing arrow near the middle of the specified button,
     * shaded according to whether the button is pressed.
     */
    public void paintButtonDownArrow(Graphics g, AbstractButton b) {
        Color color1   = null;
        Color color2   = null;
        // The origin is placed near the button center, and each arrow direction uses its own fixed
        // offsets to center a triangle of size 5.
        int   offsetX  = b.getWidth()  / 2 - 1;
        int   offsetY  = b.getHeight() / 2 - 5;

        // A pressed button swaps the light and shadow colors so the arrow looks sunken.
        if (b.getModel().isPressed()) {
            color1 = CONTROL_SHADOW_COLOR;
            color2 = CONTROL_LIGHT_HIGHLIGHT_COLOR;
        } else {
            color1 = CONTROL_LIGHT_HIGHLIGHT_COLOR;
            color2 = CONTROL_SHADOW_COLOR;
        }

        g.translate(offsetX, offsetY);
        ArrowDrawer.drawDownTricolorTriangle(g, color1, color2, 5);
        g.translate(-offsetX, -offsetY);
    }

    /**
     * Paints a downward pointing arrow of specified size at the specified
     * location.
     * @param g The graphics used to paint the arrow.
     * @param b The button in which the arrow is painted. (Used to determine
     * whether the button is pressed.)
     * @param hght The height of the arrow in pixels; half of it, rounded up,
     * is passed to the triangle drawer.
     * @param xOffset The horizontal offset at which the arrow is drawn.
     * @param yOffset The vertical offset at which the arrow is drawn.
     */
    public void paintButtonDownArrow(Graphics g, AbstractButton b, int hght, int xOffset, int yOffset) {
        Color color1 = null;
        Color color2 = null;
        // Half the height rounded up is passed on; a height of 9 draws a triangle of 5.
        int   height = (hght + 1) / 2;

        if (b.getModel().isPressed()) {
            color1 = CONTROL_SHADOW_COLOR;
            color2 = CONTROL_LIGHT_HIGHLIGHT_COLOR;
        } else {
            color1 = CONTROL_LIGHT_HIGHLIGHT_COLOR;
            color2 = CONTROL_SHADOW_COLOR;
        }

        g.translate(xOffset, yOffset);
        ArrowDrawer.drawDownTricolorTriangle(g, color1, color2, height);
        g.translate(-xOffset, -yOffset);
    }

    /**
     * Paints a left-pointing arrow near the middle of the specified button,
     * shaded according to whether the button is pressed.
     */
    public void paintButtonLeftArrow(Graphics g, AbstractButton b) {
        Color color1   = null;
        Color color2   = null;
        int   offsetX  = b.getWidth()  / 2 + 5;
        int   offsetY  = b.getHeight() / 2 - 2;

        if (b.getModel().isPressed()) {
            color1 = CONTROL_SHADOW_COLOR;
            color2 = CONTROL_LIGHT_HIGHLIGHT_COLOR;
        } else {
            color1 = CONTROL_LIGHT_HIGHLIGHT_COLOR;
            color2 = CONTROL_SHADOW_COLOR;
        }

        g.translate(offsetX, offsetY);
        ArrowDrawer.drawLeftTricolorTriangle(g, color1, color2, 5);
        g.translate(-offsetX, -offsetY);
    }

    public void paintButtonRightArrow(Graphics g, AbstractButton b) {
        Color color1   = null;
        Color color2   = null;
        int   offsetX  = b.getWidth()  / 2 - 5;
        int   offsetY  = b.getHeight() / 2 - 2;

        if (b.getModel().isPressed()) {
            color1 = CONTROL_SHADOW_COLOR;
            color2 = CONTROL_LIGHT_HIGHLIGHT_COLOR;
        } else {
            color1 = CONTROL_LIGHT_HIGHLIGHT_COLOR;
            color2 = CONTROL_SHADOW_COLOR;
        }

        g.translate(offsetX, offsetY);
        ArrowDrawer.drawRightTricolorTriangle(g, color1, color2, 5);
        g.translate(-offsetX, -offsetY);
    }

    /**
     * Paints an up-pointing arrow near the middle of the specified button,
     * shaded according to whether the button is pressed.
     */
    public void paintButtonUpArrow(Graphics g, AbstractButton b) {
        Color color1   = null;
        Color color2   = null;
        int   offsetX  = b.getWidth()  / 2 - 1;
        int   offsetY  = b.getHeight() / 2 + 5;

        if (b.getModel().isPressed()) {
            color1 = CONTROL_SHADOW_COLOR;
            color2 = CONTROL_LIGHT_HIGHLIGHT_COLOR;
        } else {
            color1 = CONTROL_LIGHT_HIGHLIGHT_COLOR;
            color2 = CONTROL_SHADOW_COLOR;
        }

        g.translate(offsetX, offsetY);
        ArrowDrawer.drawUpTricolorTriangle(g, color1, color2, 5);
        g.translate(-offsetX, -offsetY);
    }

    public void paintFocusRectangle(Graphics g, AbstractArrowButton armedButton) {
        // Insets of 0, 0, 1, 1 keep the rectangle's right and bottom edges inside the component
        // bounds.
        paintFocusRectangle(g, armedButton, 0, 0, 1, 1);
    }

    public void paintFocusRectangle(Graphics g, AbstractComboPopupPanel popup) {
        paintFocusRectangle(g, popup, 0, 0, 1, 1);
    }

    public void paintFocusRectangle(Graphics g, JComponent c,
                                    int top, int left, int bottom, int right) {
        g.setColor(FOCUS_COLOR);
        g.drawRect(left,
                   top,
                   c.getWidth()  - (left + right),
                   c.getHeight() - (top  + bottom));
    }

    public void paintFocusRectangle(Graphics g, UneditableSpinner spinner) {
        paintFocusRectangle(g, spinner, 0, 0, 1, 1);
    }

    /**
     * Sets whatever preconditions are necessary prior to painting (such as
     * setting a Graphics object's rendering properties).
     */
    public void prepareToPaint(Graphics g, AbstractComboPopupPanel popup) { }

    /**
     * Sets whatever preconditions are necessary prior to painting (such as
     * setting a Graphics object's rendering properties).
     */
    public void prepareToPaint(Graphics g, UneditableSpinner popup) { }

    protected int getStandardArrowHeight() {
        // The default arrow height used when no height is given.
        return 10;
    }
}
