package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.HeaderFooterDateFormatPanel;
import jpdf.gui.controller.HeaderFooterTimeFormatPanel;
import jpdf.gui.controller.SplitColumnsPanel;
import jpdf.gui.controller.WrapToFitPagePanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.constant.FontConstant;

/**
 * The "Job Options" tab of the print dialog: the content font, frame,
 * offsets and color, the header/footer date and time formats, and the
 * text wrapping and column splitting.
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
		super((locale == null) ? "Job Options" : ResourceAdministrator.getLocalizedString("jobOptions", "Job Options"),
				createControllers(locale));

		PrintOptionsController[] controllers = getPrintOptionsControllerList();
		JPanel formats = new JPanel(new GridLayout(1, 2, DEFAULT_HORIZONTAL_GAP, 0));
		JPanel flags = new JPanel(new FlowLayout(FlowLayout.LEFT, DEFAULT_HORIZONTAL_GAP, 0));
		JPanel south = new JPanel(new BorderLayout(0, DEFAULT_VERTICAL_GAP));

		formats.add(controllers[1].getDisplayComponent());
		formats.add(controllers[2].getDisplayComponent());
		flags.add(controllers[3].getDisplayComponent());
		flags.add(controllers[4].getDisplayComponent());
		south.add(formats, BorderLayout.NORTH);
		south.add(flags, BorderLayout.CENTER);
		setLayout(new BorderLayout(0, DEFAULT_VERTICAL_GAP));
		setBorder(EMPTY_BORDER);
		add(controllers[0].getDisplayComponent(), BorderLayout.CENTER);
		add(south, BorderLayout.SOUTH);
	}

	private static PrintOptionsController[] createControllers(Locale locale) {
		return new PrintOptionsController[] {
			ContentFontContainerPanel.createInstance(locale, FontConstant.DEFAULT_FIXED_FONT, false, true),
			(locale == null) ? new HeaderFooterDateFormatPanel(false, true) : new HeaderFooterDateFormatPanel(locale, false, true),
			(locale == null) ? new HeaderFooterTimeFormatPanel(false, true) : new HeaderFooterTimeFormatPanel(locale, false, true),
			new WrapToFitPagePanel(locale),
			new SplitColumnsPanel(locale)
		};
	}
}
