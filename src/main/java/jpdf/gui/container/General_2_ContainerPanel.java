package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.AbstractPrintServiceSelectorPanel;
import jpdf.gui.controller.FileDestinationPanel;
import jpdf.gui.controller.FileDestinationTypePanel;
import jpdf.gui.controller.FitOrScalePanel;
import jpdf.gui.controller.FitToPagesPanel;
import jpdf.gui.controller.PageMarginsPanel;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.controller.PageSizePanel;
import jpdf.gui.controller.ScaleFactorPanel;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.manage.ResourceAdministrator;

/**
 * The "General" tab of the print dialog: the print service, the page size,
 * orientation and margins, fit-to-pages or scale, and print to file.
 */
public class General_2_ContainerPanel extends AbstractPrintOptionsContainerPanel {

	/**
	 * Creates the tab with a combo box of print services and English texts.
	 *
	 * @param includeFileDestination true to offer printing to a file.
	 * @param includeFitOrScale      true to offer fit-to-pages or scale.
	 */
	public General_2_ContainerPanel(boolean includeFileDestination, boolean includeFitOrScale) {
		this(null, includeFileDestination, includeFitOrScale);
	}

	/**
	 * Creates the tab with a combo box of print services.
	 *
	 * @param locale                 the locale of the texts, or null for English.
	 * @param includeFileDestination true to offer printing to a file.
	 * @param includeFitOrScale      true to offer fit-to-pages or scale.
	 */
	public General_2_ContainerPanel(Locale locale, boolean includeFileDestination, boolean includeFitOrScale) {
		this(locale, new AbstractPrintServiceSelectorPanel.ComboBoxLayout(locale),
				includeFileDestination, includeFitOrScale);
	}

	/**
	 * Creates the tab with the given print service selector.
	 */
	protected General_2_ContainerPanel(Locale locale, AbstractPrintServiceSelectorPanel selector,
			boolean includeFileDestination, boolean includeFitOrScale) {
		// The title is localized only for a non-null locale; null keeps the English "General".
		super((locale == null) ? "General" : ResourceAdministrator.getLocalizedString("general", "General"),
				createControllers(locale, selector, includeFileDestination, includeFitOrScale));
		initializeLayout();
	}

	/**
	 * The selector must be added first, because getPrintServiceSelector reads index 0 of the
	 * controller list.
	 */
	private static PrintOptionsController[] createControllers(Locale locale,
			AbstractPrintServiceSelectorPanel selector, boolean includeFileDestination, boolean includeFitOrScale) {
		ArrayList controllers = new ArrayList();

		controllers.add(selector);
		controllers.add(new PageSizePanel(locale));
		controllers.add(new PageOrientationPanel(locale,
				(locale == null) ? "Orientation" : ResourceAdministrator.getLocalizedString("orientation", "Orientation"),
				true, DEFAULT_HORIZONTAL_GAP, PrintDialogPreferences.isToAllowReverseOrientations(), null));
		controllers.add((locale == null) ? new PageMarginsPanel() : new PageMarginsPanel(locale));
		if (includeFitOrScale) {
			// The fit and scale panels are listed as controllers of their own besides the
			// combining FitOrScalePanel; the layout places only the combining panel's display.
			FitToPagesPanel fitPanel = (locale == null) ? new FitToPagesPanel(false) : new FitToPagesPanel(locale, false);
			ScaleFactorPanel scalePanel = new ScaleFactorPanel(locale, false);

			controllers.add(fitPanel);
			controllers.add(scalePanel);
			controllers.add((locale == null)
					? new FitOrScalePanel.TwoRowLayout(fitPanel, scalePanel, false)
					: new FitOrScalePanel.TwoRowLayout(locale, fitPanel, scalePanel, false));
		}
		if (includeFileDestination) {
			FileDestinationTypePanel typePanel = (locale == null) ? new FileDestinationTypePanel() : new FileDestinationTypePanel(locale);
			FileDestinationPanel destinationPanel = (locale == null) ? new FileDestinationPanel(false) : new FileDestinationPanel(locale, false);

			// The type panel reports its selection to the destination panel and is also handed to
			// it as an optional control; only the destination panel's display is placed in the
			// layout.
			typePanel.setSelectionObserver(destinationPanel);
			destinationPanel.addOptionalControl(typePanel);
			controllers.add(typePanel);
			controllers.add(destinationPanel);
		}
		return (PrintOptionsController[])controllers.toArray(new PrintOptionsController[controllers.size()]);
	}

	/*
	 The selector on top; size, orientation and sizing left of the margins;
	 the file destination below.
	 */
	private void initializeLayout() {
		// Two equal-width columns: size, orientation and sizing on the left, margins on the right.
		JPanel pagePanel = new JPanel(new GridLayout(1, 2, DEFAULT_HORIZONTAL_GAP, 0));
		JPanel leftColumn = new JPanel(new BorderLayout(0, DEFAULT_VERTICAL_GAP));
		JPanel sizeAndOrientation = new JPanel(new BorderLayout(0, DEFAULT_VERTICAL_GAP));
		JPanel rightColumn = new JPanel(new BorderLayout());

		setLayout(new BorderLayout(0, DEFAULT_VERTICAL_GAP));
		setBorder(EMPTY_BORDER);
		add(getPrintServiceSelector().getDisplayComponent(), BorderLayout.NORTH);
		sizeAndOrientation.add(getController(PageSizePanel.class).getDisplayComponent(), BorderLayout.NORTH);
		sizeAndOrientation.add(getController(PageOrientationPanel.class).getDisplayComponent(), BorderLayout.CENTER);
		// NORTH keeps both column stacks at their preferred heights at the top of their grid cells
		// instead of stretching them.
		leftColumn.add(sizeAndOrientation, BorderLayout.NORTH);
		// FitOrScalePanel exists only when includeFitOrScale was true.
		if (getController(FitOrScalePanel.class) != null)
			sizeAndOrientation.add(getController(FitOrScalePanel.class).getDisplayComponent(), BorderLayout.SOUTH);
		rightColumn.add(getController(PageMarginsPanel.class).getDisplayComponent(), BorderLayout.NORTH);
		pagePanel.add(leftColumn);
		pagePanel.add(rightColumn);
		add(pagePanel, BorderLayout.CENTER);
		// The file destination exists only when includeFileDestination was true.
		if (getController(FileDestinationPanel.class) != null)
			add(getController(FileDestinationPanel.class).getDisplayComponent(), BorderLayout.SOUTH);
	}

	/**
	 * Returns the print service selector of this tab.
	 */
	protected AbstractPrintServiceSelectorPanel getPrintServiceSelector() {
		// The cast holds because createControllers always puts the selector first.
		return (AbstractPrintServiceSelectorPanel)getPrintOptionsControllerList()[0];
	}

	/**
	 * Returns the first controller that is an instance of the class, or null when none matches;
	 * callers check for null only with the optional controllers.
	 */
	private PrintOptionsController getController(Class controllerClass) {
		PrintOptionsController[] controllers = getPrintOptionsControllerList();

		for (int i = 0; i < controllers.length; i++) {
			if (controllerClass.isInstance(controllers[i]))
				return controllers[i];
		}
		return null;
	}
}
