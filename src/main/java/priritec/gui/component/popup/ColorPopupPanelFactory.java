package priritec.gui.component.popup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import priritec.system.manage.IconRetriever;
import priritec.system.utility.ImageUtility;

// Class that creates custom color panel components according to the requested type.
public class ColorPopupPanelFactory {
    
    // Color display showing an icon recolored with the applied color above a color swatch.
    private static abstract class AppliedColorDisplayPanel extends ColorSelectionPopupPanel.AbstractColorDisplayPanel {
        // Filter used to adjust the colors in the image
        protected final ImageUtility.ColorSwapFilter    IMAGE_FILTER = new ImageUtility.ColorSwapFilter(Color.BLUE, Color.BLUE);
        
        // Filtered icon source used to create dynamic images with altered colors
        protected final FilteredImageSource IMAGE_SOURCE;
        
        // Icon painted in the dynamic color component
        protected final ImageIcon DISPLAY_ICON;
        
        // Creates the color display panel corresponding to the requested icon.
        private AppliedColorDisplayPanel(final ImageIcon icon) {
            super(new BorderLayout(0, 1));
            
            // The icon's own image is replaced by a filtered copy, so the ImageIcon passed in is
            // changed as a side effect.
            IMAGE_SOURCE = new FilteredImageSource(icon.getImage().getSource(), IMAGE_FILTER);
            icon.setImage(Toolkit.getDefaultToolkit().createImage(IMAGE_SOURCE));
            
            DISPLAY_ICON = icon;
            
            configureLayout();
        }
        
        // Update the drawing color and assigns it to the icon (black is shown as blue)
        public void setForeground(final Color fgColor) {
            super.setForeground(fgColor);
            
            // A Swing constructor may call setForeground before DISPLAY_ICON is assigned, so the
            // null check prevents a failure then.
            if (DISPLAY_ICON != null) {
                // Pure black is drawn in blue, likely because the swap filter targets blue pixels:
                // the filter starts mapping blue to blue and only its new color changes.
                IMAGE_FILTER.setNewColor(((fgColor.getRGB() == Color.BLACK.getRGB()) ? Color.BLUE : fgColor));
                // A fresh image is built on each color change so the filter runs again with the
                // new color.
                DISPLAY_ICON.setImage(Toolkit.getDefaultToolkit().createImage(IMAGE_SOURCE));
            }
        }
        
        // Creates the layout of this component
        private void configureLayout() {
            // 22x22 matches the swatch width; the 5 px swatch at the bottom leaves room for the
            // icon above.
            setPreferredSize(new Dimension(22, 22));
            setBorder(BorderFactory.createEmptyBorder(0, 2, 1, 2));
            setOpaque(false);
            
            add(createColorSwatchPanel(new Dimension(22, 5)), BorderLayout.SOUTH);
        }
    }
    
    // Color panel showing the background color icon
    private static class BackgroundColorDisplayPanel extends AppliedColorDisplayPanel {
        private BackgroundColorDisplayPanel() {
            super(IconRetriever.getBackgroundColorIcon());
        }
        
        public void paint(final Graphics g) {
            super.paint(g);
            // The icon is drawn after the children, so it appears on top of the swatch panel.
            DISPLAY_ICON.paintIcon(this, g, 2, 0);
        }
    }
    
    // Color panel showing the foreground color icon
    private static class ForegroundColorDisplayPanel extends AppliedColorDisplayPanel {
        private ForegroundColorDisplayPanel() {
            super(IconRetriever.getForegroundColorIcon());
        }
        
        public void paint(final Graphics g) {
            super.paint(g);
            DISPLAY_ICON.paintIcon(this, g, 2, 1);
        }
    }
    
    // Returns a color panel that allows the selection of the background color of the provided component.
    public static ColorSelectionPopupPanel buildBackgroundColorInstance(final JComponent comp) {
        return(buildBackgroundColorInstance(comp, true));
    }

    // Returns a color panel that allows the selection of the background color of the provided component.
    public static ColorSelectionPopupPanel buildBackgroundColorInstance(final JComponent comp, final boolean compMustExists) {
        ColorSelectionPopupPanel  colorPopup = null;
        Color            background = Color.WHITE;
        
        // When compMustExists is false, the starting color stays white even if a component is
        // given, but the listener is still attached.
        if (compMustExists && (comp != null)) {
            background = comp.getBackground();
        }
        colorPopup = new ColorSelectionPopupPanel(new BackgroundColorDisplayPanel(), background);
        if (comp != null) {
            colorPopup.addComponentBackgroundActionListener(comp);
        }
        
        return(colorPopup);
    }
    
    // Returns a color panel that allows the selection of the foreground color of the provided component.
    public static ColorSelectionPopupPanel buildForegroundColorInstance(final JComponent comp) {
        return(buildForegroundColorInstance(comp, true));
    }

    // Returns a color panel that allows the selection of the foreground color of the provided component.
    public static ColorSelectionPopupPanel buildForegroundColorInstance(final JComponent comp, final boolean compMustExists) {
        ColorSelectionPopupPanel  colorPopup = null;
        Color            foreground = Color.BLACK;
        
        // As with background: only when compMustExists is true does the initial color come from
        // the component; otherwise it starts black.
        if (compMustExists && (comp != null)) {
            foreground = comp.getForeground();
        }
        colorPopup = new ColorSelectionPopupPanel(new ForegroundColorDisplayPanel(), foreground);
        if (comp != null) {
            colorPopup.addComponentForegroundActionListener(comp);
        }
        
        return(colorPopup);
    }
}
