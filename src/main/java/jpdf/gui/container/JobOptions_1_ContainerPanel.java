package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.component.PrintParameterMarkerToolBarPanel;
import jpdf.gui.controller.CoverPagePanel;
import jpdf.gui.controller.HeaderFooterInputController;
import jpdf.gui.controller.HeaderFooterDateFormatPanel;
import jpdf.gui.controller.HeaderFooterTimeFormatPanel;
import jpdf.gui.controller.PageFootNotesPanel;
import jpdf.gui.controller.PageHeadNotesPanel;
import jpdf.gui.controller.SplitColumnsPanel;
import jpdf.gui.controller.WrapToFitPagePanel;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.constant.FontConstant;

/**
 * The "Job Options" tab of the print dialog: the content font, frame,
 * offsets and color, the header/footer notes with their marker tool bar,
 * the header/footer date and time formats, the
 * text wrapping and column splitting, and the cover page while the preferences include it.
 */
public class JobOptions_1_ContainerPanel extends AbstractPrintOptionsContainerPanel {

	public JobOptions_1_ContainerPanel() {
		this(null);
	}

	/**
	 * Creates the tab.
	 *
	 * @param locale the locale of the texts, or null for English.
	 */
	public JobOptions_1_ContainerPanel(Locale locale) {
		// The layout below addresses controllers by index: 0 content font, 1 date format, 2 time
		// format, 3 wrap, 4 split columns, 5 head notes, 6 foot notes, 7 cover page when present.
		// Reordering createControllers must be matched here.
		super((locale == null) ? "Job Options" : ResourceAdministrator.getLocalizedString("jobOptions", "Job Options"),
				createControllers(locale));

		PrintOptionsController[] controllers = getPrintOptionsControllerList();
		JPanel formats = new JPanel(new GridLayout(1, 2, DEFAULT_HORIZONTAL_GAP, 0));
		JPanel flags = new JPanel(new FlowLayout(FlowLayout.LEFT, DEFAULT_HORIZONTAL_GAP, 0));
		JPanel south = new JPanel(new BorderLayout(0, DEFAULT_VERTICAL_GAP));
		JPanel notes = new JPanel(new BorderLayout(0, DEFAULT_VERTICAL_GAP));
		PrintParameterMarkerToolBarPanel markers = (locale == null)
				? new PrintParameterMarkerToolBarPanel() : new PrintParameterMarkerToolBarPanel(locale);

		// the marker buttons insert into the header or footer note field that has the focus
		((HeaderFooterInputController)controllers[5]).addInputFocusListener(markers);
		((HeaderFooterInputController)controllers[6]).addInputFocusListener(markers);
		notes.add(markers, BorderLayout.NORTH);
		notes.add(controllers[5].getDisplayComponent(), BorderLayout.CENTER);
		notes.add(controllers[6].getDisplayComponent(), BorderLayout.SOUTH);
		formats.add(controllers[1].getDisplayComponent());
		formats.add(controllers[2].getDisplayComponent());
		flags.add(controllers[3].getDisplayComponent());
		flags.add(controllers[4].getDisplayComponent());
		// Index 7 exists only when the preferences include the cover page controller.
		if (controllers.length > 7) flags.add(controllers[7].getDisplayComponent());
		south.add(notes, BorderLayout.NORTH);
		south.add(formats, BorderLayout.CENTER);
		south.add(flags, BorderLayout.SOUTH);
		setLayout(new BorderLayout(0, DEFAULT_VERTICAL_GAP));
		setBorder(EMPTY_BORDER);
		// The content font container takes CENTER, so it gets the height left over by the notes,
		// formats and flags below it.
		add(controllers[0].getDisplayComponent(), BorderLayout.CENTER);
		add(south, BorderLayout.SOUTH);
	}

	private static PrintOptionsController[] createControllers(Locale locale) {
		PrintOptionsController[] controllers = new PrintOptionsController[] {
			ContentFontContainerPanel.createInstance(locale, FontConstant.DEFAULT_FIXED_FONT, false, true),
			(locale == null) ? new HeaderFooterDateFormatPanel(false, false) : new HeaderFooterDateFormatPanel(locale, false, false),
			(locale == null) ? new HeaderFooterTimeFormatPanel(false, false) : new HeaderFooterTimeFormatPanel(locale, false, false),
			new WrapToFitPagePanel(locale),
			new SplitColumnsPanel(locale),
			new PageHeadNotesPanel(locale, false),
			new PageFootNotesPanel(locale, false)
		};
		// The preference is read once per construction; a later change affects only tabs built
		// afterwards.
		if (!PrintDialogPreferences.isToIncludeBannerPageController()) return controllers;
		// Arrays.copyOf pads the new last slot with null, which the next line fills.
		controllers = Arrays.copyOf(controllers, controllers.length + 1);
		controllers[7] = new CoverPagePanel(locale);
		return controllers;
	}
}
