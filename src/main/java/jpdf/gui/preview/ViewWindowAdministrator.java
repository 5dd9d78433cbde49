package jpdf.gui.preview;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.Titled;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.help.PrintableHelpButton;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.pageable.AttributeSetListPageable;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.component.popupmenu.PopupMenuMouseListener;
import priritec.gui.component.toolbar.AbstractBasicToolBarButton;
import priritec.gui.utility.UIUtility;
import priritec.gui.utility.WindowUtility;

/**
 * A static utility class for the administration of the creation, display,
 * attribute management and configuration of view windows.
 */
public class ViewWindowAdministrator {
    /**
     * These settings are static and shared by all view windows in the process. A change affects
     * every window that reads them afterwards.
     */
    private static AttributeSetUpdateObserver attributeSetUpdateObserver = null;
    private static boolean toDisplayHelpButton = false;

    /**
     * Creates an appropriate close button for a view window.
     *
     * @param viewWindow The view window that the close button is for.
     */
    public static AbstractBasicToolBarButton createCloseButton(ViewWindow viewWindow) {
        return new CloseButton(viewWindow);
    }

    /**
     * Creates an appropriate close button for a view window.
     *
     * @param viewWindow The view window that the close button is for.
     * @param locale     The locale for the viewWindow.
     */
    public static AbstractBasicToolBarButton createCloseButton(ViewWindow viewWindow, Locale locale) {
        return new CloseButton(viewWindow, locale);
    }

    /**
     * Creates an appropriate maximize button for a view window.
     *
     * @param viewWindow The view window that the maximize button is for.
     */
    public static AbstractBasicToolBarButton createMaximizeButton(ViewWindow viewWindow) {
        return new MaximizeButton(viewWindow);
    }

    /**
     * Creates an appropriate maximize button for a view window.
     *
     * @param viewWindow The view window that the maximize button is for.
     * @param locale     The locale for the viewWindow.
     */
    public static AbstractBasicToolBarButton createMaximizeButton(ViewWindow viewWindow, Locale locale) {
        return new MaximizeButton(viewWindow, locale);
    }

    /**
     * Creates an appropriate page setup button for a view window.
     *
     * @param viewWindow The view window that the page setup button is for.
     */
    public static AbstractBasicToolBarButton createPageSetupButton(ViewWindow viewWindow) {
        return new PageSetupButton(viewWindow);
    }

    /**
     * Creates an appropriate page setup button for a view window.
     *
     * @param viewWindow The view window that the page setup button is for.
     * @param locale     The locale for the viewWindow.
     */
    public static AbstractBasicToolBarButton createPageSetupButton(ViewWindow viewWindow, Locale locale) {
        return new PageSetupButton(viewWindow, locale);
    }

    /**
     * Creates an appropriate print button for a view window.
     *
     * @param viewWindow The view window that the print button is for.
     */
    public static AbstractBasicToolBarButton createPrintButton(ViewWindow viewWindow,
                                                               String printButtonText) {
        return new PrintButton(viewWindow, printButtonText);
    }

    /**
     * Creates an appropriate size to fit button for a view window.
     *
     * @param viewWindow The view window that the size to fit button is for.
     */
    public static AbstractBasicToolBarButton createSizeToFitButton(ViewWindow viewWindow) {
        return new SizeToFitButton(viewWindow);
    }

    /**
     * Creates an appropriate size to fit button for a view window.
     *
     * @param viewWindow The view window that the size to fit button is for.
     * @param locale     The locale for the viewWindow.
     */
    public static AbstractBasicToolBarButton createSizeToFitButton(ViewWindow viewWindow, Locale locale) {
        return new SizeToFitButton(viewWindow, locale);
    }

    /**
     * Get the attribute set update observer, to be notified when any attribute sets
     * are updated.
     *
     * @return The current attribute set observer.
     */
    public static AttributeSetUpdateObserver getAttributeSetUpdateObserver() {
        return attributeSetUpdateObserver;
    }

    /**
     * Checks if a help button should be displayed in view windows or not.
     *
     * @return True if the help button is displayed, false if not.
     */
    public static boolean isToDisplayHelpButton() {
        return toDisplayHelpButton;
    }

    /**
     * Sets an attribute set update observer, to be notified when any attribute
     * sets are updated.
     *
     * @param attributeSetUpdateObserver The attribute set observer to use.
     */
    public static void setAttributeSetUpdateObserver(
            AttributeSetUpdateObserver attributeSetUpdateObserver) {
        ViewWindowAdministrator.attributeSetUpdateObserver = attributeSetUpdateObserver;
    }

    /**
     * Sets whether or not to display the help button in view windows.
     * This value is false by default.
     *
     * @param toDisplayHelpButton true to display the help button, false to not display.
     */
    public static void setToDisplayHelpButton(boolean toDisplayHelpButton) {
        ViewWindowAdministrator.toDisplayHelpButton = toDisplayHelpButton;
    }

    /**
     * Adds an apply button to the dialog related to handling options that pertain
     * to each page. The apply button applies the print attributes set in
     * the dialog to all the pages in the Pageable.
     *
     * @param dialog   The dialog to add the option to.
     * @param panel    The panel the dialog is displayed from.
     * @param pageable The pageable the attributes apply to.
     */
    static void addApplyButton(final AbstractPrintDialog dialog,
                               final OverviewPageableControlPanel panel, final AttributeSetListPageable pageable) {
        ActionListener applyListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Apply the input to the attribute set and then add all the attributes
                // from it into each page attribute set.
                dialog.applyInputsToAttributeSet();
                PrintRequestAttributeSet printAttrib = dialog.getPrintRequestAttributeSet();
                // Every page's own attribute set is given all attributes from the dialog. addAll
                // replaces attributes of the same category and keeps the others, so options the
                // dialog does not cover stay per page. Each changed set is reported back to the
                // pageable before the panel redraws once at the end.
                for (int i = 0; i < pageable.getNumberOfPages(); i++) {
                    PrintRequestAttributeSet attribSet = pageable.getPageAttributeSet(i);
                    attribSet.addAll(printAttrib);
                    pageable.updatedPageAttributeSet(attribSet);
                }

                panel.updateDisplay();
            }
        };

        String applyText = ResourceAdministrator.getLocalizedString("apply") + " *";
        // The 6 is passed through to addButton as given. The trailing asterisk marks this button
        // apart from the dialog's own apply action.
        dialog.addButton(applyText, applyListener, 6);
    }

    /**
     * Add the help button to a view window's panel.
     *
     * @param viewWindow    The view window to add the help button to.
     * @param locale        The locale to use when creating the button.
     * @param isOverviewWin Whether the view window is an overview window.
     */
    static void addHelpButton(ViewWindow viewWindow, Locale locale, boolean isOverviewWin) {
        String helpTitlePrefix = null;
        if (locale == null) {
            // Without a locale, the title uses fixed English text instead of the localized "help"
            // string.
            helpTitlePrefix = viewWindow.getTitle() + " - Help Information";
        } else {
            helpTitlePrefix = viewWindow.getTitle() + " - " +
                    ResourceAdministrator.getLocalizedString("help");
        }

        // The help content is keyed on the view window's runtime class, so each window subclass
        // can have its own help.
        PrintableHelpButton helpButton = PrintableHelpButton.createHelpButton(
                viewWindow.getClass(), null, locale, helpTitlePrefix, false);

        viewWindow.getViewControlPanel().addToolBarComponent(
                helpButton, isOverviewWin, false);
    }

    /**
     * Attaches a popup menu to the pageableDisplay component of the view window.
     * The menu mimics the tool bar of it's view window.  If the view window does
     * not have a tool bar or the tool bar does not have any buttons, no popup
     * menu is attached.
     *
     * @param viewControlPanel The view window's control panel to check.
     * @param toolBarPanel     The tool bar of the view window.
     */
    static void attachToolBarPopupMenu(AbstractViewControlPanel viewControlPanel, JPanel toolBarPanel) {
        // Check what is in the tool bar.
        JPopupMenu menu = null;
        boolean toolButtonsFound = false;

        Component[] components = toolBarPanel.getComponents();
        for (int i = 0; i < components.length; i++) {
            // Only toolbar buttons are mirrored in the menu. Other components such as separators
            // or panels are skipped. The menu is created lazily on the first button, so a toolbar
            // without buttons gets no popup listener at all.
            if (components[i] instanceof AbstractBasicToolBarButton) {
                if (menu == null) {
                    menu = new JPopupMenu();
                    toolButtonsFound = true;
                }

                AbstractBasicToolBarButton button = (AbstractBasicToolBarButton) components[i];
                // Each menu item reuses the button as its action listener, so choosing the item
                // runs exactly the button's action.
                menu.add(new ToolBarButtonMenuItem(button));
            }
        }

        if (toolButtonsFound) {
            PopupMenuMouseListener.addToComponent(
                    viewControlPanel.getPageImageDisplayPanel(), menu);
        }
    }

    /**
     * Creates the title for the button to set off a print command. If the locale
     * is null the text defaults to an English version.
     *
     * @param locale              The locale to use.
     * @param isButtonToSetupDlg  True if the button sets up the print dialog,
     *                            false if it sets up a quick print of printService.
     * @param printService        The print service for the printer quick print button,
     *                            ignored if isButtonToSetupDlg is true.
     */
    static String createPrintButtonText(Locale locale, boolean isButtonToSetupDlg,
                                        PrintService printService) {
        String text = null;

        // A null locale selects the fixed English text. Any other locale uses the resource lookup,
        // whose language is chosen by ResourceAdministrator, not by the locale argument.
        if (locale == null) {
            if (isButtonToSetupDlg) {
                text = "Print...";
            } else {
                // printService is only read when the button quick-prints, so it may be null only
                // when isButtonToSetupDlg is true.
                text = "Print (" + printService.getName() + ")";
            }
        } else {
            if (isButtonToSetupDlg) {
                text = ResourceAdministrator.getLocalizedString("print") + "...";
            } else {
                text = ResourceAdministrator.getLocalizedString("print") + " (" +
                        printService.getName() + ")";
            }
        }

        return text;
    }

    /**
     * Create the default title for the print overview window, appropriately
     * localized, and including the pageable/printable's title, if available.
     */
    static String createOverviewTitle(Pageable pageable) {
        return appendTitle(ResourceAdministrator.getLocalizedString(
                "printOverview"), pageable);
    }

    /**
     * Create the default title for the print overview window, appropriately
     * localized, and including the pageable/printable's title, if available.
     */
    static String createOverviewTitle(Printable printable) {
        return appendTitle(ResourceAdministrator.getLocalizedString(
                "printOverview"), printable);
    }

    /**
     * Create the default title for the print preview window, appropriately
     * localized, and including the pageable/printable's title, if available.
     */
    static String createPreviewTitle(Pageable pageable) {
        return appendTitle(ResourceAdministrator.getLocalizedString(
                "printPreview"), pageable);
    }

    /**
     * Create the default title for the print preview window, appropriately
     * localized, and including the pageable/printable's title, if available.
     */
    static String createPreviewTitle(Printable printable) {
        return appendTitle(ResourceAdministrator.getLocalizedString(
                "printPreview"), printable);
    }

    /**
     * Create an appropriate PrintInfoHolder to use.
     *
     * @param attributeSet The attribute set to use, or null to use an empty one.
     * @param printService The print service to use, or null to use the default print
     *                     service.
     * @param docFlavor    The doc flavor to use.
     */
    static PrintInfoHolder createPrintInfoHolder(
            PrintRequestAttributeSet attributeSet, PrintService printService,
            DocFlavor docFlavor) {
        // Null arguments are replaced by the default print service and an empty attribute set, so
        // the holder never receives null for either.
        if (printService == null) {
            printService = PrintManager.getDefaultPrintService();
        }

        if (attributeSet == null) {
            attributeSet = new HashPrintRequestAttributeSet();
        }

        // The holder is given null as its third argument, so no object of that kind is set at
        // creation.
        return new PrintInfoHolder(attributeSet, docFlavor, null, printService);
    }

    /**
     * Create an overview Pageable panel.
     */
    static OverviewPageableControlPanel createOverviewPageablePanel(
            Locale locale, Pageable pageable, float pageRenderingQuality,
            float initialZoomChange) {
        OverviewPageableControlPanel viewPanel = null;

        // A null locale picks the constructors without a locale. The others are passed the locale
        // explicitly.
        if (locale == null) {
            viewPanel = new OverviewPageableControlPanel(pageable,
                    pageRenderingQuality, initialZoomChange);
        } else {
            viewPanel = new OverviewPageableControlPanel(locale, pageable,
                    pageRenderingQuality, initialZoomChange);
        }

        return viewPanel;
    }

    /**
     * Create an overview Printable panel.
     */
    static OverviewPrintableControlPanel createOverviewPrintablePanel(
            Locale locale, float pageRenderingQuality, float initialZoomChange) {
        OverviewPrintableControlPanel viewPanel = null;

        if (locale == null) {
            // Without a locale, the printable overview panel is given the fixed English name
            // "Overview".
            viewPanel = new OverviewPrintableControlPanel("Overview",
                    pageRenderingQuality, initialZoomChange);
        } else {
            viewPanel = new OverviewPrintableControlPanel(locale,
                    pageRenderingQuality, initialZoomChange);
        }

        return viewPanel;
    }

    /**
     * Create a preview Pageable panel.
     */
    static PreviewPageableControlPanel createPreviewPageablePanel(
            Locale locale, Pageable pageable) {
        PreviewPageableControlPanel viewPanel = null;

        if (locale == null) {
            viewPanel = new PreviewPageableControlPanel(pageable);
        } else {
            viewPanel = new PreviewPageableControlPanel(locale, pageable);
        }

        return viewPanel;
    }

    /**
     * Create a preview Printable panel.
     */
    static PreviewPrintableControlPanel createPreviewPrintablePanel(Locale locale) {
        PreviewPrintableControlPanel viewPanel = null;

        if (locale == null) {
            viewPanel = new PreviewPrintableControlPanel(true);
        } else {
            viewPanel = new PreviewPrintableControlPanel(locale, true);
        }

        return viewPanel;
    }

    /**
     * Configures the view window's size to fit it's content simply by computing
     * the view window's optimal view window size, then computing new window
     * location (in case the window has moved off the screen, it is now moved
     * back into view), then the pageable display panel is configured to track
     * the window again.
     */
    static void fitWindowToContent(Window window, AbstractViewControlPanel viewControlPanel) {
        AbstractPageImageDisplayPanel pageDisplayPanel =
                viewControlPanel.getPageImageDisplayPanel();
        JScrollPane displayScrollPane = viewControlPanel.getDisplayScrollPane();

        boolean toReturnToTrackHolderSize = false;
        Dimension screenSize = UIUtility.getScreenSize();
        Dimension windowSize = null;
        boolean isHoriztonalSizeCapped = false;
        boolean isVerticalSizeCapped = false;

        // If the page panel has no preferred size set, it is tracking its container. A temporary
        // preferred size is derived from the current zoom so that pack() has real content to
        // measure. Tracking is restored once the size is computed.
        if (!pageDisplayPanel.isPreferredSizeSet()) {
            toReturnToTrackHolderSize = true;
        }

        if (toReturnToTrackHolderSize) {
            pageDisplayPanel.setZoomFactorResize(
                    pageDisplayPanel.getZoomFactor(), true);
        }

        // The window is packed twice so the second pass can settle sizes that depend on the first
        // layout, such as scroll pane viewports reacting to the page panel's new preferred size.
        // Removing one pass can leave the computed size smaller than the content.
        window.pack();
        window.pack();
        windowSize = window.getSize();
        // The window is kept to at least 400 by 300 pixels, so a tiny page image still gives a
        // usable window.
        if (windowSize.width < 400) {
            windowSize.width = 400;
        }

        if (windowSize.height < 300) {
            windowSize.height = 300;
        }

        // The window is kept 80 pixels inside the screen in each direction. For example, on a 1280
        // by 1024 screen it is capped at 1200 by 944. The capped flags record which axis hit that
        // limit, so the scroll bar padding below is never added past it.
        if (windowSize.width > screenSize.width - 80) {
            windowSize.width = screenSize.width - 80;
            isHoriztonalSizeCapped = true;
        }

        if (windowSize.height > screenSize.height - 80) {
            windowSize.height = screenSize.height - 80;
            isVerticalSizeCapped = true;
        }

        // This must run after pack() has measured the temporary preferred size but before
        // setSize(). Otherwise the panel would keep a fixed size instead of following the window.
        if (toReturnToTrackHolderSize) {
            // Let the display panel track the window size again.
            pageDisplayPanel.configureToTrackContainerSize();
        }

        window.setSize(windowSize);
        // The location is recomputed after resizing, so a window that grew or had moved off the
        // screen is brought back into view.
        window.setLocation(WindowUtility.computeNewWindowLocation(window));

        // The display is refreshed and validated before scroll bar visibility is read below, so
        // the check sees the layout at the new size.
        UIUtility.refreshComponentDisplay(viewControlPanel);
        window.validate();

        // This only applies when the panel kept a fixed preferred size. A tracking panel resizes
        // with the window and needs no scroll bars. Each visible scroll bar on an uncapped axis
        // adds 25 pixels, for example 600 to 625 wide, to make room for it. The size is only reset
        // when at least one axis changed.
        if (!toReturnToTrackHolderSize) {
            boolean adjustWindowSize = false;

            if (!isHoriztonalSizeCapped &&
                    displayScrollPane.getHorizontalScrollBar().isVisible()) {
                adjustWindowSize = true;
                windowSize.width += 25;
            }

            if (!isVerticalSizeCapped &&
                    displayScrollPane.getVerticalScrollBar().isVisible()) {
                adjustWindowSize = true;
                windowSize.height += 25;
            }

            if (adjustWindowSize) {
                window.setSize(windowSize);
                UIUtility.refreshComponentDisplay(viewControlPanel);
                window.validate();
            }
        }
    }

    /**
     * Writes a page image to a file.
     *
     * @param previewPanel  The current preview control panel.
     * @param targetFile    The file to write to.
     * @param index         The zero based page index to create an image of.
     * @param toUseJpegFile True if the image should be written as a JPEG image,
     *                      false if a PNG image should be used.
     * @return True if the image was written to the file, false if not.
     * @throws IOException Problem writing the image to the file.
     */
    static boolean writePageImage(AbstractPreviewControlPanel previewPanel,
                                  File targetFile, int index, boolean toUseJpegFile)
            throws IOException {
        String formatName = (toUseJpegFile) ? "jpg" : "png";
        BufferedImage pageImage = previewPanel.createPageImage(index);
        // A null image means no page image was produced for this index, for example when the index
        // is past the last page. This is reported as false rather than as an exception.
        if (pageImage == null) {
            return false;
        }

        // ImageIO.write returns false when no writer exists for the format. It throws IOException
        // when writing the file fails.
        return ImageIO.write(pageImage, formatName, targetFile);
    }

    /**
     * Helper method that will create the default name of a view window, using the
     * localized text, followed by the title of the pageable, if it is Titled.
     */
    private static String appendTitle(String text, Object pageableableOrPrintable) {
        String defaultTitle = text;

        // Objects that are not Titled, including null, leave the localized text unchanged.
        if (pageableableOrPrintable instanceof Titled) {
            String optionalTitle = ((Titled) pageableableOrPrintable).getTitle();
            // Titles longer than 40 characters are cut to their first 39 characters plus "...".
            // For example, a 50 character title becomes 42 characters. A Titled object returning a
            // null title would throw here.
            if (optionalTitle.length() > 40) {
                optionalTitle = optionalTitle.substring(0, 39) + "...";
            }

            defaultTitle += " - " + optionalTitle;
        }

        return defaultTitle;
    }

    /**
     * Call the update method for the global attribute set update
     * observer, if one is defined.
     */
    private static void fireAttributeSetUpdated(AttributeSet attribSet, Object object) {
        // The getter is read once into a local, so a setter call on another thread cannot turn the
        // value null between the check and the call.
        AttributeSetUpdateObserver observer = getAttributeSetUpdateObserver();
        if (observer != null) {
            observer.updatedAttributeSet(attribSet, object);
        }
    }

    /**
     * Notifies the global attribute set update observer, if defined, that the
     * attribute set has been updated.
     *
     * @param attribSet The attribute set that has been changed.
     * @param object    The object passed on to the observer.
     */
    static void notifyAttributeSetUpdated(AttributeSet attribSet, Object object) {
        fireAttributeSetUpdated(attribSet, object);
    }

    /**
     * A panel that displays the print orientation radio button group for a
     * view window.
     */
    protected static class OrientationSelectionPanel extends JPanel
            implements UpdatableDisplay {
        private ViewWindow viewWindow;

        protected OrientationSelectionPanel(ViewWindow viewWindow, Locale locale,
                                            boolean fullLayout) {
            super(new FlowLayout(FlowLayout.LEFT, 0, 0));
            this.viewWindow = viewWindow;

            initOrientationPanel(locale, fullLayout);
        }

        public void updateDisplay() {
            PrintInfoHolder printInfoHolder = viewWindow.getPrintInfoHolder();
            PrintRequestAttributeSet attribSet = printInfoHolder.getAttributeSet();

            // The wait cursor is only shown for windows that support it. The matching reset runs
            // after the redraw and notification. If either one throws, the wait cursor stays set.
            boolean toResetWaitCursor = viewWindow instanceof WaitCursorable;
            if (toResetWaitCursor) {
                ((WaitCursorable) viewWindow).setWaitCursor();
            }

            viewWindow.getViewControlPanel().updateDisplay();
            // Observers are notified only after the control panel has redrawn with the new
            // attributes.
            ViewWindowAdministrator.notifyAttributeSetUpdated(attribSet, viewWindow);

            if (toResetWaitCursor) {
                ((WaitCursorable) viewWindow).setDefaultCursor();
            }
        }

        protected void updateSelection() {
            PrintRequestAttributeSet attribSet = viewWindow.getPrintInfoHolder().getAttributeSet();
            PageOrientationPanel pageOrientationPanel =
                    (PageOrientationPanel) getComponent(0);

            // The reverse landscape flag is set statically on PageOrientationPanel. It is reset
            // from this window's attributes before each selection, so a value left by another
            // window does not change the result.
            PageOrientationPanel.setToUseReverseForLandscape(
                    PageOrientationPanel.isReverse(attribSet));

            pageOrientationPanel.selectRadioButton(attribSet);
        }

        private void initOrientationPanel(Locale locale, boolean fullLayout) {
            PrintInfoHolder printInfoHolder = viewWindow.getPrintInfoHolder();
            PrintRequestAttributeSet printAttribSet = printInfoHolder.getAttributeSet();

            boolean toUseReverseForLandscape =
                    PageOrientationPanel.isReverse(printAttribSet);

            // Configure the print orientation panel to a horizontal layout.
            FlowLayout layout = null;
            // Without a full layout, null is passed, and PageOrientationPanel chooses its own
            // arrangement.
            if (fullLayout) {
                layout = new FlowLayout(FlowLayout.LEFT, 0, 0);
            }

            PageOrientationPanel pageOrientationPanel = new PageOrientationPanel(
                    locale, "Orientation", false, 20, false, layout);

            add(pageOrientationPanel);

            // Configure the print orientation panel from the print information.
            PageOrientationPanel.setToUseReverseForLandscape(toUseReverseForLandscape);

            pageOrientationPanel.initializePrintOptions(printInfoHolder);
        }
    }

    /**
     * A print toolbar command.
     */
    private static class PrintButton extends AbstractBasicToolBarButton {
        private ViewWindow viewWindow = null;

        protected PrintButton(ViewWindow viewWindow, String printButtonText) {
            super("print.gif", printButtonText);
            this.viewWindow = viewWindow;
        }

        public void actionPerformed(ActionEvent e) {
            viewWindow.performPrintAction();
        }
    }

    /**
     * A page setup toolbar command.
     */
    private static class PageSetupButton extends AbstractBasicToolBarButton {
        private ViewWindow viewWindow = null;

        protected PageSetupButton(ViewWindow viewWindow) {
            super("pageSetup.gif", "Page Setup...");
            this.viewWindow = viewWindow;
        }

        protected PageSetupButton(ViewWindow viewWindow, Locale locale) {
            super("pageSetup.gif", ResourceAdministrator.getLocalizedString(
                    "pageSetup") + "...");
            this.viewWindow = viewWindow;
        }

        public void actionPerformed(ActionEvent e) {
            viewWindow.displayPageSetupDialog();
        }
    }

    /**
     * A size to fit toolbar command.
     */
    private static class SizeToFitButton extends AbstractBasicToolBarButton {
        private ViewWindow viewWindow = null;

        protected SizeToFitButton(ViewWindow viewWindow) {
            super("windowSizeDown.gif", "Size To Fit");
            this.viewWindow = viewWindow;
        }

        protected SizeToFitButton(ViewWindow viewWindow, Locale locale) {
            super("windowSizeDown.gif", ResourceAdministrator.getLocalizedString(
                    "sizeToFit"));
            this.viewWindow = viewWindow;
        }

        public void actionPerformed(ActionEvent e) {
            viewWindow.sizeToFit();
        }
    }

    /**
     * A maximize toolbar command.
     */
    private static class MaximizeButton extends AbstractBasicToolBarButton {
        private ViewWindow viewWindow = null;

        protected MaximizeButton(ViewWindow viewWindow) {
            super("windowSizeUp.gif", "Maximize");
            this.viewWindow = viewWindow;
        }

        protected MaximizeButton(ViewWindow viewWindow, Locale locale) {
            super("windowSizeUp.gif", ResourceAdministrator.getLocalizedString(
                    "maximize"));
            this.viewWindow = viewWindow;
        }

        public void actionPerformed(ActionEvent e) {
            viewWindow.maximize();
        }
    }

    /**
     * A close window toolbar command.
     */
    private static class CloseButton extends AbstractBasicToolBarButton {
        private ViewWindow viewWindow = null;

        protected CloseButton(ViewWindow viewWindow) {
            super("remove.gif", "Close");
            this.viewWindow = viewWindow;
        }

        protected CloseButton(ViewWindow viewWindow, Locale locale) {
            super("remove.gif", ResourceAdministrator.getLocalizedString(
                    "close"));
            this.viewWindow = viewWindow;
        }

        public void actionPerformed(ActionEvent e) {
            // Closing disposes the window directly, with no confirmation step.
            viewWindow.dispose();
        }
    }

    /**
     * Mimics another AbstractBasicToolBarButton, but a menu item to be
     * displayed, for example, by a popup menu.
     */
    private static class ToolBarButtonMenuItem extends JMenuItem {
        private ToolBarButtonMenuItem(AbstractBasicToolBarButton toolBarButton) {
            // The menu item shows the button's tooltip as its label and reuses the button's icon,
            // so items have text even for toolbar buttons that show only an icon.
            super(toolBarButton.getToolTipText(), toolBarButton.getIcon());
            addActionListener(toolBarButton);
        }
    }
}
