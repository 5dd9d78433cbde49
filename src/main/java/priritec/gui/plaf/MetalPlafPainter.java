/*
 * Adapts shared painting and component setup to the Metal look and feel. Arrow methods colour the
 * arrow by the button's enabled state and mostly size it from the button through
 * computeArrowHeight, which never returns less than 2. The focus-rectangle overloads all end in
 * one inset-based drawRect helper. For printing a tree outside the Ocean theme, prepareToPrint
 * swaps Metal's tree icons for the glyphs drawn by the nested icon classes. It recognises those
 * icons by exact class, loading each class once through loadClass and caching it in a static
 * field.
 */
package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import jpdf.wrap.ReplaceIconsTreeCellRendererWrapper;

import priritec.gui.component.button.AbstractArrowButton;
import priritec.gui.component.popup.AbstractComboPopupPanel;
import priritec.gui.component.spinner.UneditableSpinner;

/**
 * Subclass of <CODE>PlafPainter</CODE> used when the Look and Feel being used is
 * Java's standard Metal Look and Feel.
 */
public class MetalPlafPainter extends PlafPainter {
    /**
     * These colours are read from MetalLookAndFeel once, at class initialisation, so they keep the
     * theme colours in force at that moment even if the theme changes later.
     */
    public static final Color PRIMARY_CONTROL_SHADOW_COLOR
            = MetalLookAndFeel.getPrimaryControlShadow();
    public static final Color PRIMARY_CONTROL_INFO_COLOR
            = MetalLookAndFeel.getPrimaryControlInfo();
    public static final Color PRIMARY_CONTROL_DARK_SHADOW_COLOR
            = MetalLookAndFeel.getPrimaryControlDarkShadow();
    public static final Color PRIMARY_CONTROL_HIGHLIGHT_COLOR
            = MetalLookAndFeel.getPrimaryControlHighlight();
    public static final Color PRIMARY_CONTROL_COLOR
            = MetalLookAndFeel.getPrimaryControl();
    
    /**
     * A single border instance is installed on every combo popup panel passed to
     * customizeComponent.
     */
    private final static Border BORDER = new StandardBorder();

    /**
     * Caches for Metal's icon classes, filled on first use inside prepareToPrint; null means the
     * class has not been looked up yet.
     */
    static Class treeControlIconClass = null;
    static Class treeLeafIconClass    = null;
    static Class treeFolderIconClass  = null;

    protected MetalPlafPainter() {
        super();
    }

    /**
     * Defines parts of this custom combo box popup which are <I>not</I> shared
     * by all popups in this Look and Feel.
     */
    public void customizeComponent(AbstractComboPopupPanel popup) {
        // The cast requires the popup button to be an AbstractArrowButton; any other button type
        // throws ClassCastException.
        AbstractArrowButton armedButton = (AbstractArrowButton)popup.getPopupButton();
        armedButton.setArmedBorder(null);
        armedButton.setUnarmedBorder(null);

        popup.setBorder(BORDER);
    }

    /**
     * Defines parts of this custom spinner which are shared by all spinners in
     * this Look and Feel.
     */
    public void customizeComponent(UneditableSpinner spinner) {
        // The cast requires the spinner's editor to be a JSpinner.DefaultEditor.
        JSpinner.DefaultEditor de = (JSpinner.DefaultEditor)spinner.getEditor();
        JTextField   tf  = de.getTextField();
        Dimension    d   = tf.getPreferredSize();

        // Centres the text field with 2 pixel horizontal and 3 pixel vertical gaps.
        de.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 3));
        // Shrinks the preferred size by 4 pixels each way, e.g. 30x20 becomes 26x16, to make room
        // for the layout gaps. Setting it fixes the preferred size from then on.
        d.height -= 4;
        d.width  -= 4;
        tf.setPreferredSize(d);
    }

    public String getName() {
        return "Steel";
    }

    /**
     * Detects Ocean by checking whether the class name of the installed internal-frame close icon
     * contains "Ocean". If no such icon is registered, the result is false.
     */
    public static boolean isUsingOceanTheme() {
        Icon i = UIManager.getIcon("InternalFrame.closeIcon");

        return (i != null) ? (i.getClass().getName().indexOf("Ocean") >= 0) : false;
    }

    public void paintButtonDownArrow(Graphics g, AbstractButton b) {
        // Disabled buttons get the control shadow colour. The arrow height follows the button
        // size, e.g. a 16x22 button gives min 16, then (16-4)/3 = 4.
        Color color    = (b.isEnabled()) ? Color.BLACK : CONTROL_SHADOW_COLOR;
        int   arrHght  = computeArrowHeight(b.getWidth(), b.getHeight());
        ArrowDrawer.drawBasicDownArrow(g, b, color, arrHght);
    }

    /**
     * Paints a downward pointing arrow of specified size and color at the
     * specified location.
     * @param g The graphics used to paint the arrow.
     * @param b The button in which the arrow is painted. (Used to determine
     * whether the button is enabled and, if needed, the arrow height.)
     * @param hght The height of the arrow in pixels. If less than 2 pixels,
     * a height computed from the size of b is used.
     * @param xOffset The number of pixels from the left edge of b to the
     * horizontal middle of the arrow.
     * @param yOffset The number of pixels from the top edge of b to the
     * vertical top of the arrow.
     */
    public void paintButtonDownArrow(Graphics g, AbstractButton b, int hght, int xOffset, int yOffset) {
        Color color = (b.isEnabled()) ? Color.BLACK : CONTROL_SHADOW_COLOR;

        // Values of 0, 1 or negative act as a request for the computed height. For example, a
        // 20x14 button gives (14-4)/3 = 3.
        if (hght < 2) {
            hght = computeArrowHeight(b.getWidth(), b.getHeight());
        }
        
        ArrowDrawer.drawBasicDownArrow(g, color, hght, xOffset, yOffset);
    }

    public void paintButtonLeftArrow(Graphics g, AbstractButton b) {
        Color color    = (b.isEnabled()) ? Color.BLACK : CONTROL_SHADOW_COLOR;
        int   arrHght  = computeArrowHeight(b.getWidth(), b.getHeight());
        ArrowDrawer.drawBasicLeftArrow(g, b, color, arrHght);
    }

    public void paintButtonRightArrow(Graphics g, AbstractButton b) {
        Color color    = (b.isEnabled()) ? Color.BLACK : CONTROL_SHADOW_COLOR;
        int   arrHght  = computeArrowHeight(b.getWidth(), b.getHeight());
        ArrowDrawer.drawBasicRightArrow(g, b, color, arrHght);
    }

    /**
     * Paints the arrow of the specified up-arrow button.
     */
    public void paintButtonUpArrow(Graphics g, AbstractButton b) {
        // The offset stays 0, so each term reduces to (size-4)/3. Taking the smaller term equals
        // computeArrowHeight's result because integer division keeps the order of its inputs.
        int   offset  = 0;
        Color color   = (b.isEnabled()) ? Color.BLACK : CONTROL_SHADOW_COLOR;
        // Uses the same formula as computeArrowHeight, written out with a zero offset.
        int   arrHght = Math.min((b.getHeight() - (offset + 4)) / 3,
                                 (b.getWidth()  - (offset + 4)) / 3);

        // Same lower bound of 2 as computeArrowHeight, so tiny buttons still show a visible arrow.
        arrHght = (arrHght < 2) ? 2 : arrHght;
        ArrowDrawer.drawBasicUpArrow(g, b, color, arrHght);
    }

    public void paintComboButtonArrow(Graphics g, AbstractButton b) {
        Color color = (b.isEnabled()) ? Color.BLACK : CONTROL_SHADOW_COLOR;
        // Combo arrows use a fixed height of 5 whatever the button size.
        ArrowDrawer.drawBasicDownArrow(g, b, color, 5);
    }

    public void paintFocusRectangle(Graphics g, AbstractArrowButton arrowButton) {
        // Insets are top 3, left 2, bottom 4, right 4. A 20x20 button gets a rectangle at (2,3)
        // with width 14 and height 13.
        paintFocusRectangle(g, arrowButton, 3, 2, 4, 4);
    }

    public void paintFocusRectangle(Graphics g, AbstractComboPopupPanel popup) {
        AbstractArrowButton armedButton = (AbstractArrowButton)popup.getPopupButton();
        int                 x            = armedButton.getX();
        int                 y            = armedButton.getY();

        // Moves the origin to the arrow button's position inside the popup so the rectangle lands
        // on the button. It is translated back afterwards so later painting with the same Graphics
        // is not shifted.
        g.translate(x, y);
        paintFocusRectangle(g, armedButton, 2, 0, 3, 3);
        g.translate(-x, -y);
    }

    public void paintFocusRectangle(Graphics g, JComponent c,
                                    int top, int left, int bottom, int right) {
        g.setColor(FOCUS_COLOR);
        // drawRect covers width+1 pixels, so the right edge falls at x = width - right. With width
        // 20, left 2 and right 4, the line spans x 2 to 16.
        g.drawRect(left,
                   top,
                   c.getWidth()  - (left + right),
                   c.getHeight() - (top  + bottom));
    }

    public void paintFocusRectangle(Graphics g, UneditableSpinner spinner) {
        JComponent editor = spinner.getEditor();

        // The right inset is the spinner width minus the editor width. The rectangle therefore
        // ends at an x equal to the editor's width, measured from the spinner's left edge.
        paintFocusRectangle(g, spinner, 3, 3, 4, spinner.getWidth() - editor.getWidth());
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

    public void prepareToPrint(JTree tree) {
        TreeCellRenderer tcr = null;
        // The cast runs before the Ocean check, so the tree's UI must be a BasicTreeUI in every
        // theme.
        BasicTreeUI      btui = (BasicTreeUI)tree.getUI();
        TreeFolderIcon   openFolderIcon   = null;
        TreeFolderIcon   closedFolderIcon = null;
        TreeLeafIcon     leafIcon         = null;
        Icon             ti               = null;
        boolean          replaceRenderer  = false;

        // Under Ocean the tree is left completely unchanged.
        if (! isUsingOceanTheme()) {
            tcr = tree.getCellRenderer();
    
            ti = btui.getExpandedIcon();
            if (ti != null) {
                // The comparison is by exact class, so subclasses of Metal's control icon or icons
                // from other sources are kept. The ternary loads and caches the class on first
                // use.
                if (ti.getClass() == ((treeControlIconClass == null) ? (treeControlIconClass = loadClass("javax.swing.plaf.metal.MetalIconFactory$TreeControlIcon")) : treeControlIconClass)) {
                    // The expanded icon is built with false, which draws the vertical stub below
                    // the knob.
                    btui.setExpandedIcon(new TreeNodeExpandedIcon());
                }
            }
    
            ti = btui.getCollapsedIcon();
            if (ti != null) {
                if (ti.getClass() == ((treeControlIconClass == null) ? (treeControlIconClass = loadClass("javax.swing.plaf.metal.MetalIconFactory$TreeControlIcon")) : treeControlIconClass)) {
                    // The collapsed icon is built with true, which draws the horizontal stub to
                    // the right of the knob.
                    btui.setCollapsedIcon(new TreeNodeCollapsedIcon());
                }
            }
    
            // Renderers that are not DefaultTreeCellRenderer keep their icons untouched.
            if (tcr instanceof DefaultTreeCellRenderer) {
                DefaultTreeCellRenderer dtcr = (DefaultTreeCellRenderer)tcr;
    
                // One folder icon instance is shared for both open and closed folders, since it is
                // stateless.
                TreeFolderIcon folderIcon = new TreeFolderIcon();
    
                ti = dtcr.getLeafIcon();
                if (ti != null) {
                    if (ti.getClass() == ((treeLeafIconClass == null) ? (treeLeafIconClass = loadClass("javax.swing.plaf.metal.MetalIconFactory$TreeLeafIcon")) : treeLeafIconClass)) {
                        leafIcon        = new TreeLeafIcon();
                        replaceRenderer = true;
                    }
                }
    
                ti = dtcr.getOpenIcon();
                if (ti != null) {
                    if (ti.getClass() == ((treeFolderIconClass == null) ? (treeFolderIconClass = loadClass("javax.swing.plaf.metal.MetalIconFactory$TreeFolderIcon")) : treeFolderIconClass)) {
                        openFolderIcon  = folderIcon;
                        replaceRenderer = true;
                    }
                }
    
                ti = dtcr.getClosedIcon();
                if (ti != null) {
                    if (ti.getClass() == ((treeFolderIconClass == null) ? (treeFolderIconClass = loadClass("javax.swing.plaf.metal.MetalIconFactory$TreeFolderIcon")) : treeFolderIconClass)) {
                        closedFolderIcon = folderIcon;
                        replaceRenderer  = true;
                    }
                }
    
                // Wraps the renderer only when at least one icon matched. Icons that did not match
                // are passed as null.
                if (replaceRenderer) {
                    tree.setCellRenderer(new ReplaceIconsTreeCellRendererWrapper(dtcr,
                                                                                 leafIcon,
                                                                                 openFolderIcon,
                                                                                 closedFolderIcon));
                }
            }
        }
    }

    /**
     * Takes the smaller side, subtracts 4 and divides by 3, with a floor of 2. For example, an 8x8
     * button gives 1, which is raised to 2.
     */
    protected int computeArrowHeight(int width, int height) {
        int minSize   = Math.min(width, height);
        int arrowHght = (minSize - 4) / 3;

        arrowHght = (arrowHght < 2) ? 2 : arrowHght;

        return arrowHght;
    }

    /**
     * A missing class is rethrown as an unchecked NoClassDefFoundError carrying the original
     * exception as its cause. This lets callers use the method inside expressions without a try
     * block.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
	    throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(x);
        }
    }

    /**
     * Border used for combo box popup panels.
     */
    public static class StandardBorder extends AbstractBorder {
        /**
         * The same Insets object, 2 pixels on each side, is returned on every call and shared by
         * every component that uses this border.
         */
        private final Insets insets = new Insets(2, 2, 2, 2);

        public StandardBorder() {
            super();
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            int topX2    = 1;
            int bottomX2 = 1;

            // Shrinking by 2 lets two rectangles, one at 0 and one offset by 1, both fit. For w =
            // 50 the dark one spans x 0 to 48 and the highlight x 1 to 49.
            w -= 2;
            h -= 2;

            g.translate(x, y);

            if (c.isEnabled()) {
                g.setColor(PlafPainter.CONTROL_DARK_SHADOW_COLOR);
                g.drawRect(0, 0, w, h);

                g.setColor(PlafPainter.CONTROL_HIGHLIGHT_COLOR);
                g.drawRect(topX2, topX2, w, h);

                g.setColor(PlafPainter.CONTROL_COLOR);
                // Short control-coloured strokes at the bottom-left and top-right corners, where
                // only one of the two offset rectangles reaches.
                g.drawLine(0, h + 1, bottomX2, h);
                g.drawLine(w + 1, 0, w,        topX2);
            } else {
                // A disabled component gets only a single shadow-coloured outline.
                g.setColor(PlafPainter.CONTROL_SHADOW_COLOR);
                g.drawRect(0, 0, w, h);
            }

            // Restores the origin so the caller's Graphics is left as it was received.
            g.translate(-x, -y);
        }

        public Insets getBorderInsets(Component c) {
            return insets;
        }
    }

    /**
     * A folder glyph for printed trees, declared as 16x18 pixels.
     */
    private static class TreeFolderIcon implements Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The glyph is drawn one pixel above the given position.
            y -= 1;
            g.translate(x, y);
            paintFolderGlyph(g);
            g.translate(-x, -y);
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 18;
        }

        /**
         * The lip is drawn in rows 3 to 5 and the body is filled below it. The info colour
         * outlines the folder and the highlight colour traces the inner top-left edges, all within
         * 16x16 pixels.
         */
        private void paintFolderGlyph(Graphics g) {
            // Lip
            g.setColor(PRIMARY_CONTROL_DARK_SHADOW_COLOR);
            g.drawLine(10,3,15,3);
            g.drawLine(9,4,15,4);
            g.setColor(PRIMARY_CONTROL_SHADOW_COLOR);
            g.drawLine(9,5,15,5);

            g.setColor(PRIMARY_CONTROL_COLOR);
            g.fillRect(2,7,13,8);

            g.setColor(PRIMARY_CONTROL_INFO_COLOR);
            g.drawLine(0,5,0,15);
            g.drawLine(0,5,9,5);
            g.drawLine(9,6,15,6);
            g.drawLine(15,4,15,15);
            g.drawLine(0,15,15,15);

            g.setColor(PRIMARY_CONTROL_HIGHLIGHT_COLOR);
            g.drawLine(1,6,1,14);
            g.drawLine(1,6,8,6); // Part of lip
            g.drawLine(9,7,14,7);
        }
    }

    /**
     * A page-with-folded-corner glyph for printed leaf nodes, declared as 16x20 pixels.
     */
    private static class TreeLeafIcon implements Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Shifting down 2 pixels places the 16-row glyph at rows 2 to 17 of the 20-pixel icon.
            y += 2;
            g.translate(x, y);
            paintLeafGlyph(g);
            g.translate(-x, -y);
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 20;
        }

        /**
         * White paper is filled first so the outline, dog-ear and highlight lines drawn afterwards
         * sit on top of it.
         */
        private void paintLeafGlyph(Graphics g) {
            // General shape
            g.setColor(Color.WHITE);
            g.fillRect(4,2,9,12);
            g.setColor(PRIMARY_CONTROL_INFO_COLOR);
            g.drawLine(2,0,2,15);  // Left
            g.drawLine(2,0,11,0);  // top
            g.drawLine(2,15,14,15);   // bottom
            g.drawLine(14,6,14,15);   // right

            g.drawLine(11,0,9,3); // diagonal
            g.drawLine(9,3,14,6);  // Diagonal

            // Dog-ear
            g.setColor(PRIMARY_CONTROL_INFO_COLOR);
            g.drawLine(12,0,12,1);
            g.drawLine(13,2,13,3);
            g.drawLine(14,4,14,5);

            // Highlight
            g.setColor(PRIMARY_CONTROL_COLOR);
            g.drawLine(3,1,3,14);
            g.drawLine(3,1,9,1);
            g.drawLine(3,14,13,14);
            g.drawLine(13,6,13,14);
            g.drawLine(8,3,13,6);  // Diagonal
        }
    }

    /**
     * Draws an 18x18 expand/collapse knob. The flag chosen at construction decides which direction
     * its connector stub points.
     */
    private static class TreeNodeControlIcon implements Icon {
        private final boolean horizontalOnly;

        protected TreeNodeControlIcon(boolean horizontalOnly) {
            this.horizontalOnly = horizontalOnly;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.translate(x, y);
            paintControl(g, horizontalOnly);
            g.translate(-x, -y);
        }

        public int getIconWidth() {
            return 18;
        }

        public int getIconHeight() {
            return 18;
        }

        /**
         * Draws a shaded 7-pixel circle with a 2x2 black centre. When minus is true a
         * 2-pixel-thick stub goes right; otherwise it goes down.
         */
        private void paintControl(Graphics g, boolean minus) {
            g.setColor(PRIMARY_CONTROL_SHADOW_COLOR);
            g.fillOval(4,5,7,7);

            g.setColor(PRIMARY_CONTROL_INFO_COLOR);
            g.drawOval(4,5,7,7);

            g.setColor(PRIMARY_CONTROL_DARK_SHADOW_COLOR);
            g.drawArc(5,6,5,5,80,110);

            g.setColor(PRIMARY_CONTROL_HIGHLIGHT_COLOR);
            g.drawArc(5,6,5,5,260,90);

            g.setColor(PRIMARY_CONTROL_COLOR);
            g.drawOval(6,7,3,3);  // Inner ring

            g.setColor(Color.BLACK);
            g.drawLine(7,8,8,8);
            g.drawLine(7,9,8,9);
            if (minus) {
                // horiz line
                g.drawLine(11,8,15,8);
                g.drawLine(11,9,15,9);
            } else {
                // vertical line
                g.drawLine(7,12,7,16);
                g.drawLine(8,12,8,16);
            }
        }
    }

    /**
     * Passes false, so this icon shows the downward stub.
     */
    private static class TreeNodeExpandedIcon extends TreeNodeControlIcon {
        public TreeNodeExpandedIcon() {
            super(false);
        }
    }

    /**
     * Passes true, so this icon shows the rightward stub.
     */
    private static class TreeNodeCollapsedIcon extends TreeNodeControlIcon {
        public TreeNodeCollapsedIcon() {
            super(true);
        }
    }
}
