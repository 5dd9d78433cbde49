package priritec.gui.plaf;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsTreeUI;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicTreeUI;

import priritec.gui.component.button.AbstractArrowButton;
import priritec.gui.component.popup.AbstractComboPopupPanel;
import priritec.system.constant.SystemConstant;

/**
 * A Plaf painter that paints Swing components in a Windows style.
 */
public class WindowsPlafPainter extends PlafPainter {
    /**
     * A Windows combo box UI used to create the Windows
     * popup arrow buttons.
     */
    private static final PlafComboBoxUI comboBoxUI;

    /**
     * True if the UI class of a JLabel is a Windows UI.
     */
    private static final boolean usingWindowsUi;

    // Cached WindowsTreeUI class, loaded on first use
    static Class windowsTreeUIClass;

    // Statically generate some useful fields
    static {
        comboBoxUI = new PlafComboBoxUI();
        // Decided once from the UI delegate of a new label, when the class loads.
        usingWindowsUi = new JLabel().getUI().getClass().getName().indexOf( "Windows") >= 0;
    }

    /**
     * Constructor to initialize the Plaf Painter for a Windows Plaf.
     */
    protected WindowsPlafPainter() {
        super();
    }

    /**
     * Builds the popup button that handles opening/closing the
     * combo box.  Gets the button used by the Windows combo box UI.
     */
    @Override
    public JButton buildComboPopupButton() {
        // Each call creates a new button from the shared Windows combo UI.
        return comboBoxUI.createPopupArrowButton();
    }

    /**
     * Gives the arrow button a shadow-colored line border when armed.
     */
    @Override
    public void customizeComponent(final AbstractArrowButton button) {
        // Only the armed state gets a border; the unarmed border is left unchanged.
        button.setArmedBorder( BorderFactory.createLineBorder( PlafPainter.CONTROL_SHADOW_COLOR));
    }

    /**
     * Makes the selected value component opaque and hides the divider.
     */
    @Override
    public void customizeComponent(final AbstractComboPopupPanel panel) {
        ((JComponent) panel.getSelectedValuePanel().getComponent(0)).setOpaque(true);
        panel.getDivider().setVisible( false);
    }

    @Override
    public String getName() {
        return "Windows";
    }

    /**
     * Will return true if running an XP theme.
     */
    public static boolean isUsingXpStyle() {
        // Non-Windows UI delegates are never treated as XP.
        if (!WindowsPlafPainter.usingWindowsUi) {
            return false;
        }

        // Creates a throwaway button just to inspect its class name.
        final Class windowsPopupButtonClass = comboBoxUI.createPopupArrowButton().getClass();
        final String classname = windowsPopupButtonClass.getName();

        return classname.indexOf("XP") >= 0;
    }

    /**
     * A Windows style button will have the arrow inset from
     * each corner.  The size of the arrow is calculated based
     * on the size of the button.
     */
    @Override
    public void paintButtonDownArrow( final Graphics graphics, final AbstractButton button) {
        final int width = button.getWidth();
        final int height = button.getHeight();
        final int size = getArrowSize( width, height);
        final int x = 0;
        final int y = 0;
        // Centers the arrow square. For example a 17 by 17 button gives size 4 and inset 6 on each
        // axis.
        final int insetX = (width - size) / 2;
        final int insetY = (height - size) / 2;

        graphics.translate( x + insetX, y + insetY);
        paintDownArrow( graphics, button, size);
        // The translation is undone so later painting uses the original origin.
        graphics.translate( -(x + insetX), -(y + insetY));
    }

    /**
     * Paints the down arrow at the given offset.  A height below 2
     * is replaced by a size calculated from the size of the button.
     */
    @Override
    public void paintButtonDownArrow( final Graphics graphics, final AbstractButton button, int height, final int xOffset, final int yOffset) {
        // Heights below 2 fall back to the size computed from the button, which is at least 2.
        if (height < 2) {
            height = getArrowSize( button.getWidth(), button.getHeight());
        }

        graphics.translate( xOffset, yOffset);
        paintDownArrow( graphics, button, height);
        graphics.translate( -xOffset, -yOffset);
    }

    /**
     * A Windows style button will have the arrow inset from
     * each corner.  The size of the arrow is calculated based
     * on the size of the button.
     */
    @Override
    public void paintButtonLeftArrow( final Graphics graphics, final AbstractButton button) {
        final int width = button.getWidth();
        final int height = button.getHeight();
        final int size = getArrowSize( width, height);
        final int x = 0;
        final int y = 0;
        // The left arrow's horizontal start is the center of the button rather than a centered
        // box.
        final int insetX = width / 2;
        // One pixel above vertical center.
        final int insetY = (height / 2) - 1;

        graphics.translate( x + insetX, y + insetY);
        paintLeftArrow( graphics, button, size);
        graphics.translate( -(x + insetX), -(y + insetY));
    }

    /**
     * A Windows style button will have the arrow inset from
     * each corner.  The size of the arrow is calculated based
     * on the size of the button.
     */
    @Override
    public void paintButtonRightArrow( final Graphics graphics, final AbstractButton button) {
        final int width = button.getWidth();
        final int height = button.getHeight();
        final int size = getArrowSize( width, height);
        final int x = 0;
        final int y = 0;
        final int insetX = (width - size) / 2;
        final int insetY = (height / 2) - 1;

        graphics.translate( x + insetX, y + insetY);
        paintRightArrow( graphics, button, size);
        graphics.translate( -(x + insetX), -(y + insetY));
    }

    /**
     * A Windows style button will have the arrow inset from
     * each corner.  The size of the arrow is calculated based
     * on the size of the button.
     */
    @Override
    public void paintButtonUpArrow( final Graphics graphics, final AbstractButton button) {
        final int width = button.getWidth();
        final int height = button.getHeight();
        final int size = getArrowSize( width, height);
        final int x = 0;
        final int y = 0;
        final int insetX = (width - size) / 2;
        final int insetY = height / 2;

        graphics.translate( x + insetX, y + insetY);
        paintUpArrow( graphics, button, size);
        graphics.translate( -(x + insetX), -(y + insetY));
    }

    /**
     * Paints the focus rectangle with 2 pixels of padding on the top
     * and left edges and 3 pixels on the bottom and right edges.
     */
    @Override
    public void paintFocusRectangle( final Graphics graphics, final AbstractArrowButton button) {
        paintFocusRectangle( graphics, button, 2, 2, 3, 3);
    }

    /**
     * Paints a focus box around a component allowing for padding
     * on each side.  The focus rectangle is drawn same as Windows
     * - dashed with dots.
     */
    @Override
    public void paintFocusRectangle( final Graphics graphics, final JComponent component, final int topPadding, final int leftPadding, final int bottomPadding, final int rightPadding) {
        graphics.setColor( FOCUS_COLOR);

        // Width and height shrink by the padding on both sides. For example a 20 by 20 button with
        // padding 2, 2, 3, 3 gives a 15 by 15 rectangle at 2, 2.
        BasicGraphicsUtils.drawDashedRect( graphics, leftPadding, topPadding, component.getWidth() - (leftPadding + rightPadding), component.getHeight() - (topPadding + bottomPadding));
    }

    @Override
    public void prepareToPrint( final JTree tree) {
        final BasicTreeUI currentUI = (BasicTreeUI) tree.getUI();
        // Replaced only on VMs other than 1.4 and only when the tree uses exactly the Windows tree
        // UI; other UIs are left as they are.
        if (!SystemConstant.RUNNING_VM_1_4 && (currentUI.getClass() == (WindowsPlafPainter.windowsTreeUIClass == null ? (WindowsPlafPainter.windowsTreeUIClass = WindowsPlafPainter.loadClass( "com.sun.java.swing.plaf.windows.WindowsTreeUI")) : WindowsPlafPainter.windowsTreeUIClass))) {
            final PrintWindowsTreeUI uiToPrint = new PrintWindowsTreeUI();
            // The row height is saved before setUI, which can reset it, and restored afterwards.
            final int rowHeight = tree.getRowHeight();

            tree.setUI( uiToPrint);
            tree.setRowHeight( rowHeight);
        }
    }

    /**
     * Returns the size of the arrow, based on the size
     * of the button, but never less than 2.
     */
    private int getArrowSize( final int width, final int height) {
        int size = 0;
        final int minimumMargin = 4;

        // Four pixels of margin are taken before dividing by 3. For example a 16 by 20 button
        // gives (16 - 4) / 3 = 4.
        size = ((Math.min( width, height) - minimumMargin) / 3);

        // Small or zero-sized buttons still get an arrow of size 2.
        if (size < 2) {
            size = 2;
        }

        return size;
    }

    /**
     * Paints the down arrow for buttons which have the given size.
     */
    private void paintDownArrow( final Graphics graphics, final AbstractButton button, final int size) {
        // An armed button shifts the arrow one pixel down and right to look pressed; the shift is
        // undone at the end.
        if (button.getModel().isArmed()) {
            graphics.translate( 1, 1);
        }

        if (button.isEnabled()) {
            ArrowDrawer.drawDownTriangle( graphics, PlafPainter.CONTROL_DARK_SHADOW_COLOR, size);
        } else {
            // A disabled arrow is drawn as a highlight offset by one pixel with the shadow arrow
            // on top.
            graphics.translate( 1, 1);
            ArrowDrawer.drawDownTriangle( graphics, PlafPainter.CONTROL_LIGHT_HIGHLIGHT_COLOR, size);
            graphics.translate( -1, -1);
            ArrowDrawer.drawDownTriangle( graphics, PlafPainter.CONTROL_SHADOW_COLOR, size);
        }

        if (button.getModel().isArmed()) {
            graphics.translate( -1, -1);
        }
    }

    /**
     * Paints the left arrow for a button.
     */
    private void paintLeftArrow( final Graphics graphics, final AbstractButton button, final int size) {
        if (button.getModel().isArmed()) {
            graphics.translate( 1, 1);
        }

        if (button.isEnabled()) {
            ArrowDrawer.drawLeftTriangle( graphics, PlafPainter.CONTROL_DARK_SHADOW_COLOR, size);
        } else {
            graphics.translate( 1, 1);
            ArrowDrawer.drawLeftTriangle( graphics, PlafPainter.CONTROL_LIGHT_HIGHLIGHT_COLOR, size);
            graphics.translate( -1, -1);
            ArrowDrawer.drawLeftTriangle( graphics, PlafPainter.CONTROL_SHADOW_COLOR, size);
        }

        if (button.getModel().isArmed()) {
            graphics.translate( -1, -1);
        }
    }

    /**
     * Paints the right arrow for a button.
     */
    private void paintRightArrow( final Graphics graphics, final AbstractButton button, final int size) {
        if (button.getModel().isArmed()) {
            graphics.translate( 1, 1);
        }

        if (button.isEnabled()) {
            ArrowDrawer.drawRightTriangle( graphics, PlafPainter.CONTROL_DARK_SHADOW_COLOR, size);
        } else {
            graphics.translate( 1, 1);
            ArrowDrawer.drawRightTriangle( graphics, PlafPainter.CONTROL_LIGHT_HIGHLIGHT_COLOR, size);
            graphics.translate( -1, -1);
            ArrowDrawer.drawRightTriangle( graphics, PlafPainter.CONTROL_SHADOW_COLOR, size);
        }

        if (button.getModel().isArmed()) {
            graphics.translate( -1, -1);
        }
    }

    /**
     * Paints the up arrow for a button.
     */
    private void paintUpArrow( final Graphics graphics, final AbstractButton button, final int size) {
        if (button.getModel().isArmed()) {
            graphics.translate( 1, 1);
        }

        if (button.isEnabled()) {
            ArrowDrawer.drawUpTriangle( graphics, PlafPainter.CONTROL_DARK_SHADOW_COLOR, size);
        } else {
            graphics.translate( 1, 1);
            ArrowDrawer.drawUpTriangle( graphics, PlafPainter.CONTROL_LIGHT_HIGHLIGHT_COLOR, size);
            graphics.translate( -1, -1);
            ArrowDrawer.drawUpTriangle( graphics, PlafPainter.CONTROL_SHADOW_COLOR, size);
        }

        if (button.getModel().isArmed()) {
            graphics.translate( -1, -1);
        }
    }

    /**
     * This class exists so that the painter can call the
     * protected <i>createArrowButton()</i> of the Windows
     * combo box UI.
     */
    private static class PlafComboBoxUI extends WindowsComboBoxUI {

        private PlafComboBoxUI() {
            super();
            // The UI must be installed on a combo box before it can create arrow buttons.
            installUI( new JComboBox());
        }

        protected JButton createPopupArrowButton() {
            return super.createArrowButton();
        }
    }

    /**
     * A Windows tree UI that draws the dashed tree lines with a
     * dotted stroke; installed on trees prepared for printing.
     */
    public static class PrintWindowsTreeUI extends WindowsTreeUI {
        /**
         * A one-pixel line with one-on, one-off dashes, so tree lines print as dots.
         */
        private final BasicStroke dashedStroke = new BasicStroke( 1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[]{1, 1}, 0);

        public static ComponentUI createUI( final JComponent component) {
            return new PrintWindowsTreeUI();
        }

        @Override
        protected void drawDashedHorizontalLine( final Graphics graphics, final int y, final int x1, final int x2) {
            final Graphics2D g2d = (Graphics2D) graphics;
            final Stroke previousStroke = g2d.getStroke();

            g2d.setStroke( dashedStroke);
            g2d.drawLine( x1, y, x2, y);
            // The previous stroke is restored so other painting on this graphics is not dotted.
            g2d.setStroke( previousStroke);
        }

        @Override
        protected void drawDashedVerticalLine( final Graphics graphics, final int x, final int y1, final int y2) {
            final Graphics2D g2d = (Graphics2D) graphics;
            final Stroke previousStroke = g2d.getStroke();

            g2d.setStroke( dashedStroke);
            g2d.drawLine( x, y1, x, y2);
            g2d.setStroke( previousStroke);
        }
    }
}
