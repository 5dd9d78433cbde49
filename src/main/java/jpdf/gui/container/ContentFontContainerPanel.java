package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.ContentFontPanel;
import jpdf.gui.controller.ForegroundColorPopupPanel;
import jpdf.gui.controller.PageFramePanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.FullHeightRowLayout;
import priritec.gui.layout.RowLayout;

/**
 * A container panel for content and font options. It bundles a page frame
 * panel, a font panel, an offsets panel and a font color panel.
 * 
 */
public class ContentFontContainerPanel extends AbstractContentContainerPanel {

	/**
	 * This class listens to the color selection of the ForegroundColorPopupPanel.
	 * 
	 */
	private class SelectedFontColorActionListener implements ActionListener {

		/**
		 * Applies the picked color as the font display color of the
		 * ContentFontPanel.
		 */
		public void actionPerformed(ActionEvent e) {
			PrintOptionsController[] controllers = ContentFontContainerPanel.this
					.getPrintOptionsControllerList();

			// This depends on the layout set up by createControllers: slot 3 is the
			// ForegroundColorPopupPanel and slot 1 is the ContentFontPanel. Reordering that array
			// breaks these casts.
			ForegroundColorPopupPanel fontColorPanel = (ForegroundColorPopupPanel) controllers[3];

			Color selectedColor = fontColorPanel.getSelectedColor();
			((ContentFontPanel) controllers[1]).setFontDisplayColor(selectedColor);
		}

	}

	/**
	 * Creates a ContentFontContainerPanel, localized if a locale is given.
	 * 
	 * @param locale
	 *          the locale used for internationalization, or null for English
	 *          resources
	 * @param procedure
	 *          the font used in the font panel
	 * @param continuousDisplay
	 *          whether the panel is to be displayed continuously
	 * @param heightMinimized
	 *          whether the panel shall have minimal height
	 * @return a new ContentFontContainerPanel object according to the input
	 */
	public static ContentFontContainerPanel createInstance(Locale locale,
			Font procedure, boolean continuousDisplay, boolean heightMinimized) {
		ContentFontContainerPanel instance;
		// The two booleans are wrapped once and shared by all sub-controller constructors through
		// the chosen constructor.
		ConstructionOptions options = new ConstructionOptions(continuousDisplay,
				heightMinimized);
		// A null locale selects the English constructor, which uses the title "Content" instead of
		// the localized "content" key.
		if (locale == null) {
			instance = new ContentFontContainerPanel(procedure, options);
		} else {
			instance = new ContentFontContainerPanel(locale, procedure, options);
		}
		return instance;
	}

	/**
	 * Creates an array containing the page frame, font, offsets and font color
	 * controllers using English resources.
	 * 
	 * @param procedure
	 *          the font used in the font panel
	 * @param options
	 *          the construction options
	 * @return the created controllers
	 */
	private static PrintOptionsController[] createControllers(Font procedure,
			ConstructionOptions options) {
		// The slot order is fixed and relied on elsewhere: 0 is page frame, 1 is font, 2 is
		// offsets, 3 is font color. The listener and the layout methods index these slots
		// directly.
		PrintOptionsController[] controllers = new PrintOptionsController[4];
		controllers[0] = new PageFramePanel(options.updatedImmediately);
		controllers[1] = new ContentFontPanel(procedure, options.updatedImmediately);
		// The minimized-height option uses the diamond offsets layout. Otherwise the offsets are
		// laid out in a single row.
		if (options.toMinimizeHeight) {
			controllers[2] = new OffsetsContainerPanel.DiamondLayout(
					options.updatedImmediately, 1, true);
		} else {
			controllers[2] = new OffsetsContainerPanel.OneRowLayout(
					options.updatedImmediately);
		}
		controllers[3] = new ForegroundColorPopupPanel(options.updatedImmediately,
				true);
		return controllers;
	}

	/**
	 * Creates an array containing the page frame, font, offsets and font color
	 * controllers using localized resources.
	 * 
	 * @param locale
	 *          the locale used for localization
	 * @param procedure
	 *          the font used in the font panel
	 * @param options
	 *          the construction options
	 * @return the created controllers
	 */
	private static PrintOptionsController[] createControllers(Locale locale,
			Font procedure, ConstructionOptions options) {
		// This must keep the same slot order as the English variant, because the shared layout
		// code and the listener index into it.
		PrintOptionsController[] controllers = new PrintOptionsController[4];

		controllers[0] = new PageFramePanel(locale, options.updatedImmediately);
		controllers[1] = new ContentFontPanel(locale, procedure,
				options.updatedImmediately);
		if (options.toMinimizeHeight) {
			controllers[2] = new OffsetsContainerPanel.DiamondLayout(locale,
					options.updatedImmediately, 1, true);
		} else {
			controllers[2] = new OffsetsContainerPanel.OneRowLayout(locale,
					options.updatedImmediately);
		}

		controllers[3] = new ForegroundColorPopupPanel(locale,
				options.updatedImmediately, true);
		return controllers;
	}

	/**
	 * Creates the panel holding the font panel, the offsets panel and the page
	 * frame options panel.
	 * 
	 * @param locale
	 *          the locale used for internationalization
	 * @param controllers
	 *          array containing the controllers
	 * @return the layout panel
	 */
	private JPanel createLayoutPanel(Locale locale,
			PrintOptionsController[] controllers) {
		ContentFontPanel fontPanel = getFontPanel(controllers, false);

		/*
		 * Create a panel and place the three parts inside it.
		 */
		JPanel layoutPanel = new JPanel(new BorderLayout(7, 7));
		layoutPanel.add(fontPanel, BorderLayout.NORTH);
		layoutPanel.add(controllers[2].getDisplayComponent(), BorderLayout.CENTER);
		layoutPanel.add(createPageFrameOptionsPanel(locale, controllers),
				BorderLayout.SOUTH);
		return layoutPanel;
	}

	/**
	 * Gets the font panel for the specified array o controllers, optionally
	 * sizing as a preferred or fill panel.
	 * 
	 * @param controllers
	 *          the container panels' controllers
	 * @param toBeFill
	 *          whether or not the font panel shall act as a fill component for a
	 *          full-height menu
	 */
	private ContentFontPanel getFontPanel(PrintOptionsController[] controllers,
			boolean toBeFill) {
		// The cast assumes the display component of slot 1 is the ContentFontPanel itself.
		ContentFontPanel fontPanel = (ContentFontPanel) controllers[1]
				.getDisplayComponent();

		if (!toBeFill) {
			// The width of 10 only sets a minimal preferred width. The height of 150 fixes the
			// font panel's height in the BorderLayout north slot.
			fontPanel.setPreferredSize(new Dimension(10, 150));
		}
		// The color popup's display is embedded inside the font panel, not added to the container
		// separately.
		fontPanel.addFontOptionsControl(controllers[3].getDisplayComponent());
		return fontPanel;
	}

	/**
	 * Creates a panel with the display of the page frame controller.
	 * 
	 * @param locale
	 *          the locale used for internationalization
	 * @param controllers
	 *          the containers' controllers
	 * @return a panel containing the page frame display
	 */
	private JPanel createPageFrameOptionsPanel(Locale locale,
			PrintOptionsController[] controllers) {
		JPanel jointDisplay = createOptionsPanel(new RowLayout(2, 7), locale);
		jointDisplay.add(controllers[0].getDisplayComponent());
		return jointDisplay;
	}

	/**
	 * Constructor for employing localized subcontrollers. The locale is used in
	 * the localizing constructors of the used sub-controllers for localizing
	 * their own texts.
	 * 
	 * @param locale
	 *          the locale used for internationalization
	 * @param procedure
	 *          the font used in the font panel component of this container
	 * @param options
	 *          the construction options
	 */
	public ContentFontContainerPanel(Locale locale, Font procedure,
			ConstructionOptions options) {
		super(ResourceAdministrator.getLocalizedString("content"),
				createControllers(locale, procedure, options), "Font");

		// Layout must run after super() has stored the controllers, because it reads them back
		// through getPrintOptionsControllerList.
		initializeLayout(locale, options);
	}

	/**
	 * Constructor that uses English resources throughout.
	 * 
	 * @param procedure
	 *          the font used in the font panel component of this container
	 * @param options
	 *          the construction options
	 */
	public ContentFontContainerPanel(Font procedure, ConstructionOptions options) {
		this("Content", procedure, options);
	}

	/**
	 * General constructor that uses English resources throughout and the given
	 * tab title.
	 * 
	 * @param title
	 *          the tab title
	 * @param procedure
	 *          the font used in the font panel component of this container
	 * @param options
	 *          the construction options
	 */
	public ContentFontContainerPanel(String title, Font procedure,
			ConstructionOptions options) {
		super(title, createControllers(procedure, options), "Font");

		// The cast selects the Locale overload, and null means createOptionsPanel uses English
		// resources.
		initializeLayout((Locale) null, options);
	}

	/**
	 * Initializes the GUI layout of this font panel according to the input.
	 * 
	 * @param locale
	 *          the locale used for internationalization, if required; pass
	 *          (Locale) null to force English layout
	 * @param options
	 *          the construction options
	 */
	private void initializeLayout(Locale locale, ConstructionOptions options) {
		PrintOptionsController[] controllers = getPrintOptionsControllerList();

		/*
		 * Initialize this container panel and add the three parts.
		 */
		if (options.toMinimizeHeight) {
			// In full-height mode the font panel keeps its natural size and fills the row. It is
			// not fixed at a height of 150.
			setBorder(EMPTY_BORDER);
			setLayout(new FullHeightRowLayout(2, 7));
			add(getFontPanel(controllers, true));
			add(controllers[2].getDisplayComponent());
			add(createPageFrameOptionsPanel(locale, controllers));
		} else {
			setBorder(EMPTY_BORDER);
			setLayout(new BorderLayout(0, 7));
			add(createLayoutPanel(locale, controllers), BorderLayout.NORTH);
		}

		// The listener is attached after the layout so that color picks update the font display
		// through slot 1.
		ForegroundColorPopupPanel foregroundColorPanel = (ForegroundColorPopupPanel) controllers[3];
		foregroundColorPanel
				.addActionListener(new SelectedFontColorActionListener());
	}

}
