package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import priritec.gui.component.button.AbstractArrowButton;
import priritec.gui.component.popup.AbstractComboPopupPanel;
import priritec.gui.component.popupmenu.PopupMenuButton;
import priritec.gui.component.spinner.UneditableSpinner;
import priritec.gui.component.table.TableCellRendererWrapper;

/**
 * This abstract class serves as an abstract API for painting methods
 * and graphic operations that are different between Java Look & Feels.
 * This class is used to isolate 'branching' logic for the plaf
 * (via class hierarchy instead of if/else logic).
 *
 *
 * @see AbstractComboPopupPanel
 */
public abstract class PlafPainter {
    // Plaf Painters do not need to be constructed once for each component.  They only
    // need to be constructed once - when the application starts.  Thus, a single
    // plaf painter is constructed and stored in the plafPainter property.
    private static PlafPainter plafPainter = null;

    /**
     * The color to highlight the focus.
     */
    protected final Color FOCUS_COLOR;

    // Cached Look and Feel classes, loaded on first use
    static Class motifLookAndFeelClass;
    static Class windowsLookAndFeelClass;
    static Class metalLookAndFeelClass;

    // Plaf-neutral colors
    public static Color CONTROL_COLOR;
    public static Color CONTROL_SHADOW_COLOR;
    public static Color CONTROL_DARK_SHADOW_COLOR;
    public static Color CONTROL_HIGHLIGHT_COLOR;
    public static Color CONTROL_LIGHT_HIGHLIGHT_COLOR;
    public static Color CONTROL_TEXT_COLOR;
    public static Color SELECTION_BACKGROUND_COLOR;
    public static Color SELECTION_FOREGROUND_COLOR;

    static {
        // Under the GTK Plaf, derive the colors from the control color
        // and fixed values.
        if (isUsingGtkLookAndFeel()) {
            // Under GTK only the control color is read; a null "control" entry would fail on
            // darker() below.
            PlafPainter.CONTROL_COLOR = UIManager.getColor("control");
            // Each shade is derived from the previous one, so this order must be kept.
            PlafPainter.CONTROL_SHADOW_COLOR = new ColorUIResource(PlafPainter.CONTROL_COLOR.darker());
            PlafPainter.CONTROL_DARK_SHADOW_COLOR = new ColorUIResource(PlafPainter.CONTROL_SHADOW_COLOR.darker());
            PlafPainter.CONTROL_HIGHLIGHT_COLOR = new ColorUIResource(222, 222, 222);
            PlafPainter.CONTROL_LIGHT_HIGHLIGHT_COLOR = new ColorUIResource(Color.WHITE);
            PlafPainter.CONTROL_TEXT_COLOR = new ColorUIResource(Color.BLACK);
            PlafPainter.SELECTION_BACKGROUND_COLOR = new ColorUIResource(164, 223, 255);
            // Selection text shares the control text color, so it must be assigned after it.
            PlafPainter.SELECTION_FOREGROUND_COLOR = PlafPainter.CONTROL_TEXT_COLOR;
        } else if (isUsingSynthLookAndFeel()) {
            final Color controlColor = UIManager.getColor("control");
            // Synth may leave these keys unset, so every color has a fallback; derived fallbacks
            // depend on the colors assigned just before them.
            PlafPainter.CONTROL_COLOR = (controlColor != null) ? controlColor  : new ColorUIResource(111, 111, 111);
            final Color controlShadow = UIManager.getColor("controlShadow");
            PlafPainter.CONTROL_SHADOW_COLOR = (controlShadow != null) ? controlShadow : new ColorUIResource(PlafPainter.CONTROL_COLOR.darker());
            final Color controlDkShadow = UIManager.getColor("controlDkShadow");
            PlafPainter.CONTROL_DARK_SHADOW_COLOR = (controlDkShadow != null) ? controlDkShadow : new ColorUIResource(PlafPainter.CONTROL_SHADOW_COLOR.darker());
            final Color controlHighlight = UIManager.getColor("controlHighlight");
            PlafPainter.CONTROL_HIGHLIGHT_COLOR = (controlHighlight != null) ? controlHighlight : new ColorUIResource(222, 222, 222);
            final Color controlLtHighlight = UIManager.getColor("controlLtHighlight");
            PlafPainter.CONTROL_LIGHT_HIGHLIGHT_COLOR = (controlLtHighlight != null) ? controlLtHighlight : new ColorUIResource(Color.WHITE);
            final Color controlText = UIManager.getColor("controlText");
            PlafPainter.CONTROL_TEXT_COLOR = (controlText != null) ? controlText : new ColorUIResource(Color.BLACK);
            final Color comboSelectionBackground = UIManager.getColor("ComboBox.selectionBackground");
            PlafPainter.SELECTION_BACKGROUND_COLOR = (comboSelectionBackground != null) ? comboSelectionBackground : new ColorUIResource(164, 223, 255);
            final Color comboSelectionForeground = UIManager.getColor("ComboBox.selectionForeground");
            PlafPainter.SELECTION_FOREGROUND_COLOR = comboSelectionForeground != null ? comboSelectionForeground : PlafPainter.CONTROL_TEXT_COLOR;
        } else {
            // Other look and feels are read as is; any of these may be null if the key is absent.
            PlafPainter.CONTROL_COLOR = UIManager.getColor("control");
            PlafPainter.CONTROL_SHADOW_COLOR = UIManager.getColor("controlShadow");
            PlafPainter.CONTROL_DARK_SHADOW_COLOR = UIManager.getColor("controlDkShadow");
            PlafPainter.CONTROL_HIGHLIGHT_COLOR = UIManager.getColor("controlHighlight");
            PlafPainter.CONTROL_LIGHT_HIGHLIGHT_COLOR = UIManager.getColor("controlLtHighlight");
            PlafPainter.CONTROL_TEXT_COLOR = UIManager.getColor("controlText");
            PlafPainter.SELECTION_BACKGROUND_COLOR = UIManager.getColor("ComboBox.selectionBackground");
            PlafPainter.SELECTION_FOREGROUND_COLOR = UIManager.getColor("ComboBox.selectionForeground");
        }
    }

    /**
     * Configure some reasonable defaults.
     */
    protected PlafPainter() {
        // Uses the button focus color from the current look and feel.
        this( "Button.focus");
    }

    protected PlafPainter( final String focusResourceName) {
        // May be null if the key is not defined.
        this.FOCUS_COLOR = UIManager.getColor( focusResourceName);
    }

    /**
     * Builds an icon for a button showing a downward arrow based
     * on some form of the arrow painting methods.  The icon's
     * height is the standard arrow height.
     */
    public Icon buildButtonDownArrowIcon() {
        return new ButtonDownArrowIcon( getStandardArrowHeight());
    }

    /**
     * Builds an icon for a button showing a downward arrow based
     * on some form of the arrow painting methods.
     *
     * @param height  the height of the icon.
     */
    public Icon buildButtonDownArrowIcon( final int height) {
        return new ButtonDownArrowIcon( height);
    }

    /**
     * Builds the popup button that handles opening/closing the
     * combo box.  The button paints the combo arrow.
     */
    public JButton buildComboPopupButton() {
        return new DefaultComboPopupButton();
    }

    /**
     * Builds a wrapper for the header cell renderers of a table.
     *
     * @param  table  the table to wrap the renderer around.
     */
    public TableCellRendererWrapper buildHeaderCellRendererWrapper( final JTable table) {
        return new TableCellRendererWrapper( table);
    }

    /**
     * Customizes the JButton - usually by adding special borders.
     */
    public void customizeComponent(final AbstractArrowButton button) {
        // Do nothing by default
    }

    /**
     * Customizes the combo panel.
     */
    public void customizeComponent(final AbstractComboPopupPanel panel) {
        // Do nothing by default
    }

    /**
     * Customizes and initializes a popup menu button for display.
     *
     * @param  button  the button to customize.
     */
    public void customizeComponent(final priritec.gui.component.popupmenu.PopupMenuButton button) {
        // Use the smaller of the top and left margins on every side, with extra room on the left.
        final Insets margin = button.getMargin();
        // The smaller of the top and left margins becomes the uniform size.
        int borderSize = 0;

        if (margin.top > margin.left) {
            borderSize = margin.left;
        } else {
            borderSize = margin.top;
        }

        margin.right = borderSize;
        margin.bottom = borderSize;
        margin.top = borderSize;
        // Left gets 4 extra pixels. For example margins top 2, left 14 give top, right and bottom
        // 2 and left 6.
        margin.left = borderSize + 4;

        button.setMargin( margin);
        button.setIconTextGap( 6);
    }

    /**
     * Customizes the spinner.
     */
    public void customizeComponent( final UneditableSpinner field) {
        // Do nothing by default
    }

    /**
     * Returns the font used by JLabels in the current LookAndFeel.
     */
    public Font getDefaultLabelFont() {
        // Falls back to a fresh label's font when the defaults hold no label font.
        Font font = UIManager.getFont("Label.font");

        if (font == null) {
            final JLabel sample = new JLabel();
            font = sample.getFont();
        }

        return font;
    }

    /**
     * Returns a default text field background color for the current Look And Feel.
     */
    public java.awt.Color getDefaultTextFieldBackground() {
        Color color = UIManager.getColor("TextField.background");

        if (color == null) {
            final JTextField sample = new JTextField();

            color = sample.getBackground();
        }

        return color;
    }

    /**
     * Returns the name of the plaf.
     */
    public String getName() {
        return UIManager.getLookAndFeel().getName();
    }

    /**
     * Returns the correct Plaf Painter to paint stuff in the current L&amp;F.
     * This is a singleton object (its state does not change).  This routes
     * you to the correct painter during runtime, without having to use
     * branching boolean in the icon logic.
     */
    public static PlafPainter getPlafPainter() {
        // Created lazily from the look and feel active at the first call; a later look and feel
        // change does not replace it.
        if (PlafPainter.plafPainter == null) {
            PlafPainter.plafPainter = PlafPainter.createPlafPainter();
        }

        return PlafPainter.plafPainter;
    }

    /**
     * Returns true if the buttons have rollover animation on them.
     */
    public boolean isButtonRolloverAnimated() {
        return false;
    }

    /**
     * Returns true if the name of the current Look And Feel
     * contains "GTK".
     */
    public static boolean isUsingGtkLookAndFeel() {
        // Matched by name substring rather than class, so any look and feel whose name contains
        // "GTK" counts.
        return UIManager.getLookAndFeel().getName().indexOf("GTK") >= 0;
    }

    /**
     * Returns true if the name of the current Look And Feel
     * contains "Synth".
     */
    public static boolean isUsingSynthLookAndFeel() {
        return UIManager.getLookAndFeel().getName().indexOf("Synth") >= 0;
    }

    /**
     * Paints an arrow appropriate for a "down" button.
     */
    public abstract void paintButtonDownArrow( Graphics graphics, AbstractButton button);

    /**
     * Paints an arrow appropriate for a "down" button.
     */
    public abstract void paintButtonDownArrow( Graphics graphics, AbstractButton button, int height, int x, int y);

    /**
     * Paints an arrow appropriate for a "left" button.
     */
    public abstract void paintButtonLeftArrow( Graphics graphics, AbstractButton button);

    /**
     * Paints an arrow appropriate for a "right" button.
     */
    public abstract void paintButtonRightArrow( Graphics graphics, AbstractButton button);

    /**
     * Paints an arrow appropriate for a "up" button.
     */
    public abstract void paintButtonUpArrow( Graphics graphics, AbstractButton button);

    /**
     * Paints a combo button using a JButton and this plaf painter.
     */
    public void paintComboButtonArrow( final Graphics graphics, final AbstractButton button) {
        paintButtonDownArrow( graphics, button);
    }

    /**
     * Paints a focus rectangle around a button.
     */
    public abstract void paintFocusRectangle( Graphics graphics, AbstractArrowButton button);

    /**
     * Paints a focus rectangle around a panel.
     */
    public void paintFocusRectangle( final Graphics graphics, final AbstractComboPopupPanel panel) {
        // Do nothing by default
    }

    /**
     * Paints a focus rectangle around a component.
     */
    public void paintFocusRectangle( final Graphics graphics, final UneditableSpinner component) {
        // Do nothing by default
    }

    /**
     * Paints a focus rectangle around a JComponent with 1 pixel of padding.
     */
    public void paintFocusRectangle( final Graphics graphics, final JComponent component) {
        paintFocusRectangle( graphics, component, 0, 0, 1, 1);
    }

    /**
     * Paints a focus rectangle around the specified component.
     *
     * @param  graphics  the graphics context object.
     * @param  component  the component to paint a focus rectangle for.
     * @param  topPadding  the amount of padding on the top edge
     * @param  leftPadding  the amount of padding on the left edge
     * @param  bottomPadding  the amount of padding on the bottom edge
     * @param  rightPadding  the amount of padding on the right edge
     */
    public abstract void paintFocusRectangle( Graphics graphics, JComponent component, int topPadding, int leftPadding, int bottomPadding, int rightPadding);

    /**
     * Prepares any components for painting.
     *
     * @param  graphics  the graphics.
     * @param  panel  the combo popup panel to paint.
     */
    public void prepareToPaint( final Graphics graphics, final AbstractComboPopupPanel panel) {
        final JPanel selectedValuePanel = panel.getSelectedValuePanel();
        final JComponent selectedValueComponent = (JComponent) selectedValuePanel.getComponent(0);
        final boolean hasFocus = selectedValuePanel.isFocusOwner() && !panel.isPopupVisible();

        prepareToPaintSelectionComponent( panel, selectedValueComponent, hasFocus);
    }

    /**
     * Prepares any components for painting.
     *
     * @param  graphics  the graphics.
     * @param  component  the JSpinner to paint.
     */
    public void prepareToPaint( final Graphics graphics, final UneditableSpinner component) {
        final JTextField textField = ((JSpinner.DefaultEditor) component.getEditor()).getTextField();
        final boolean hasFocus = textField.isFocusOwner();

        prepareToPaintSelectionComponent( component, textField, hasFocus);
    }

    /**
     * Prepares a check box to print on paper.
     *
     * @param  checkbox  the check box to prepare.
     */
    public void prepareToPrint( final JCheckBox checkbox) {
        // Do nothing as a default
    }

    /** Prepares a table to print on paper.
     *
     * @param  table  the table to prepare.
     */
    public void prepareToPrint( final JTable table) {
        // Do nothing as a default
    }

    /** Prepares a tree to print on paper.
     *
     * @param  tree  the tree to prepare.
     */
    public void prepareToPrint( final JTree tree) {
        // Do nothing as a default
    }

    /**
     * Sets the Plaf Painter to use.  Once this is set, it is shared for the life of the application.
     * This method can only be called once or an exception is thrown.
     */
    public static void setPlafPainter( final PlafPainter painter) {
        // Only succeeds before the first getPlafPainter call or setPlafPainter call, since both
        // fill the same field.
        if (PlafPainter.plafPainter != null) {
            throw new IllegalStateException( "The Plaf Painter has already been set.  It cannot be set again.");
        }

        // A null painter is accepted and leads getPlafPainter to create one on demand.
        PlafPainter.plafPainter = painter;
    }

    /**
     * Returns the standard arrow height to use.
     */
    protected int getStandardArrowHeight() {
        // Used by the no-argument down arrow icon, giving a 10 by 5 icon.
        return 5;
    }

    /**
     * Colors the selection component with the selection colors when it
     * has focus, otherwise with the colors of the panel.
     */
    protected void prepareToPaintSelectionComponent( final JComponent pannel, final JComponent selectionComponent, final boolean focusOwner) {
        if (focusOwner) {
            selectionComponent.setBackground( PlafPainter.SELECTION_BACKGROUND_COLOR);
            selectionComponent.setForeground( PlafPainter.SELECTION_FOREGROUND_COLOR);
        } else {
            selectionComponent.setBackground( pannel.getBackground());
            selectionComponent.setForeground( pannel.getForeground());
        }
    }

    /**
     * Constructs a new PlafPainter for the specified Plaf.  If the Look and Feel is not
     * supported, a DefaultPlafPainter will be returned.
     */
    private static PlafPainter createPlafPainter() {
        final LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        Class lookAndFeelClass = null;

        // With no look and feel installed the class stays null, matches none below, and the
        // default painter is used.
        if (lookAndFeel != null) {
            lookAndFeelClass = lookAndFeel.getClass();
        }

        // Each look and feel class is loaded once and cached; loading fails with
        // NoClassDefFoundError if the class is absent.
        if (lookAndFeelClass == (PlafPainter.motifLookAndFeelClass == null ? (PlafPainter.motifLookAndFeelClass = PlafPainter.loadClass( "com.sun.java.swing.plaf.motif.MotifLookAndFeel")) : PlafPainter.motifLookAndFeelClass)) {
            return new MotifPlafPainter();

        } else if (lookAndFeelClass != null && lookAndFeelClass.getName().equals( "com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) {
            // Windows XP styling is chosen from the class of the combo arrow button the Windows UI
            // creates.
            if (WindowsPlafPainter.isUsingXpStyle()) {
                return new WindowsXpPlafPainter();
            } else {
                return new WindowsPlafPainter();
            }

        } else if (lookAndFeelClass == (PlafPainter.metalLookAndFeelClass == null ? (PlafPainter.metalLookAndFeelClass = PlafPainter.loadClass( "javax.swing.plaf.metal.MetalLookAndFeel")) : PlafPainter.metalLookAndFeelClass)) {
            // Ocean is a theme of Metal, so it is checked within the Metal branch.
            if (MetalPlafPainter.isUsingOceanTheme()) {
                return new OceanPlafPainter();
            } else {
                return new MetalPlafPainter();
            }

        } else {
            return new DefaultPlafPainter();
        }
    }

    static Class loadClass( final String name) {
        try {
            return Class.forName( name);
        } catch (final ClassNotFoundException cnfe) {
            // Turned into an error so the lookup can be used inside expressions without a checked
            // exception.
            throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause( cnfe));
        }
    }

    /**
     * <p>Renders a down arrow for a button using the given
     * arrow height.</p>
     */
    public class ButtonDownArrowIcon implements Icon {
        protected final int ARROW_HEIGHT;

        public ButtonDownArrowIcon( final int height) {
            ARROW_HEIGHT = height;
        }

        @Override
        public int getIconHeight() {
            return ARROW_HEIGHT;
        }

        @Override
        public int getIconWidth() {
            // The icon is twice as wide as high. For example height 5 gives width 10.
            return (ARROW_HEIGHT * 2);
        }

        @Override
        public void paintIcon( final Component component, final Graphics graphics, final int x, final int y) {
            // The component must be an AbstractButton or the cast fails.
            PlafPainter.this.paintButtonDownArrow( graphics, (AbstractButton) component, ARROW_HEIGHT, x, y);
        }
    }

    /**
     * A non-focusable popup button that paints the combo arrow.
     */
    public class DefaultComboPopupButton extends AbstractArrowButton {

        public DefaultComboPopupButton() {
            super( true);
            // Focus is kept off the arrow button so it stays on the combo panel.
            setFocusable( false);
            setRequestFocusEnabled( false);
            setFocusTraversalKeysEnabled( false);
        }

        @Override
        protected void paintArrow( final Graphics graphics) {
            PlafPainter.this.paintComboButtonArrow( graphics, this);
        }
    }
}
