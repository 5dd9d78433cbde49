package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Selects the page orientation (<code>OrientationRequested</code>). A new
 * selection is written to the holder at once, so the printable area
 * observers (the margins) and the enclosing display follow it.
 */
public class PageOrientationPanel extends AbstractRadioButtonPanel {
	/**
	 * Static, so it changes the landscape result of every two-button orientation panel at once.
	 */
	private static boolean toUseReverseForLandscape = false;

	private final OrientationRequested[] orientations;
	private PrintInfoHolder printInfoHolder = null;

	/**
	 * Creates an orientation panel.
	 *
	 * @param locale         the locale of the texts, or null for English.
	 * @param title          the title of the panel.
	 * @param titledBorder   true to put the buttons in a titled border.
	 * @param buttonGap      the horizontal gap between the buttons.
	 * @param reverseButtons true to offer reverse portrait and reverse landscape too.
	 * @param layout         the layout of the buttons, or null for a left-aligned row.
	 */
	public PageOrientationPanel(Locale locale, String title, boolean titledBorder, int buttonGap,
			boolean reverseButtons, LayoutManager layout) {
		super(title);

		String[] texts;
		JRadioButton[] buttons;
		JPanel buttonPanel = new JPanel((layout == null) ? new FlowLayout(FlowLayout.LEFT, buttonGap, 0) : layout);
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The choice is written first so the observers and the container read the new
				// orientation; the holder is null until initializePrintOptions has run.
				updatePrintOptions(getPrintInfoHolder());
				notifyPrintableAreaUpdateObservers(getPrintInfoHolder());
				updateUpdatableContainer(getPrintInfoHolder());
			}
		};

		if (reverseButtons) {
			orientations = new OrientationRequested[] {
				OrientationRequested.PORTRAIT, OrientationRequested.LANDSCAPE,
				OrientationRequested.REVERSE_PORTRAIT, OrientationRequested.REVERSE_LANDSCAPE };
			// The texts must stay in the same order as the orientations, since the button index
			// selects both.
			texts = (locale == null)
				? new String[] { "Portrait", "Landscape", "Reverse Portrait", "Reverse Landscape" }
				: new String[] { ResourceAdministrator.getLocalizedString("portrait", "Portrait"),
						ResourceAdministrator.getLocalizedString("landscape", "Landscape"),
						ResourceAdministrator.getLocalizedString("reversePortrait", "Reverse Portrait"),
						ResourceAdministrator.getLocalizedString("reverseLandscape", "Reverse Landscape") };
		}
		else {
			orientations = new OrientationRequested[] {
				OrientationRequested.PORTRAIT, OrientationRequested.LANDSCAPE };
			texts = (locale == null)
				? new String[] { "Portrait", "Landscape" }
				: new String[] { ResourceAdministrator.getLocalizedString("portrait", "Portrait"),
						ResourceAdministrator.getLocalizedString("landscape", "Landscape") };
		}
		buttons = new JRadioButton[texts.length];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new JRadioButton(texts[i], i == 0);
			buttons[i].addActionListener(listener);
			getButtonGroup().add(buttons[i]);
			buttonPanel.add(buttons[i]);
		}
		setButtonList(buttons);
		if (titledBorder) {
			initializeBorderLayoutContents(buttonPanel, title);
		}
		else {
			setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			add(buttonPanel);
		}
	}

	/**
	 * Checks if the orientation of the set is landscape or reverse landscape.
	 */
	public static boolean isLandscape(PrintRequestAttributeSet attributeSet) {
		// Compared by identity, as the OrientationRequested values are shared constants; a set
		// without an orientation counts as portrait.
		Object orientation = attributeSet.get(OrientationRequested.class);
		return orientation == OrientationRequested.LANDSCAPE
				|| orientation == OrientationRequested.REVERSE_LANDSCAPE;
	}

	/**
	 * Checks if the orientation of the set is reverse portrait or reverse landscape.
	 */
	public static boolean isReverse(PrintRequestAttributeSet attributeSet) {
		Object orientation = attributeSet.get(OrientationRequested.class);
		return orientation == OrientationRequested.REVERSE_PORTRAIT
				|| orientation == OrientationRequested.REVERSE_LANDSCAPE;
	}

	/**
	 * Sets whether the landscape button (of panels without reverse buttons)
	 * selects reverse landscape.
	 */
	public static void setToUseReverseForLandscape(boolean useReverse) {
		toUseReverseForLandscape = useReverse;
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		printInfoHolder = holder;
		selectRadioButton(holder.getAttributeSet());
		initializeUpdatableContainer(holder);
	}

	public boolean updatePrintOptions(PrintInfoHolder holder) {
		int index = getSelectedButtonIndex();
		// With no button selected this falls back to portrait.
		OrientationRequested orientation = orientations[(index < 0) ? 0 : index];

		// Only two-button panels map Landscape to reverse landscape; four-button panels write
		// exactly what was picked.
		if (orientation == OrientationRequested.LANDSCAPE && orientations.length == 2 && toUseReverseForLandscape)
			orientation = OrientationRequested.REVERSE_LANDSCAPE;
		holder.getAttributeSet().add(orientation);
		return true;
	}

	/**
	 * Selects the button of the orientation in the attribute set.
	 */
	public void selectRadioButton(PrintRequestAttributeSet attributeSet) {
		Object orientation = attributeSet.get(OrientationRequested.class);
		int index = 0;

		// An orientation missing from the set or from the list leaves the first button (portrait)
		// selected.
		for (int i = 0; i < orientations.length; i++) {
			if (orientations[i] == orientation)
				index = i;
		}
		// Two-button panels show a reverse orientation on its plain button, the inverse of the
		// mapping in updatePrintOptions.
		if (orientations.length == 2 && orientation == OrientationRequested.REVERSE_LANDSCAPE)
			index = 1;
		if (orientations.length == 2 && orientation == OrientationRequested.REVERSE_PORTRAIT)
			index = 0;
		getButtonList()[index].setSelected(true);
	}

	protected PrintInfoHolder getPrintInfoHolder() {
		return printInfoHolder;
	}
}
