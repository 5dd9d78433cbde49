package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.JCheckBox;

import jpdf.attribute.PageFrame;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Selects whether a frame is printed around the page content (<code>PageFrame</code>).
 */
public class PageFramePanel extends AbstractPrintOptionsControllerPanel {
	private final JCheckBox frameCheckBox;

	/**
	 * Creates a page frame panel with English texts.
	 *
	 * @param immediateUpdate true to update the print options when the box changes.
	 */
	public PageFramePanel(boolean immediateUpdate) {
		this(null, immediateUpdate);
	}

	/**
	 * Creates a page frame panel.
	 *
	 * @param locale          the locale of the texts, or null for English.
	 * @param immediateUpdate true to update the print options when the box changes.
	 */
	public PageFramePanel(Locale locale, boolean immediateUpdate) {
		super((locale == null) ? "Page Frame" : ResourceAdministrator.getLocalizedString("pageFrame", "Page Frame"));
		frameCheckBox = new JCheckBox(getName());
		// Without immediateUpdate, clicks change only the box, and the holder learns the state
		// from updatePrintOptions.
		if (immediateUpdate)
			frameCheckBox.addActionListener(new ImmediateUpdateActionListener());
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(frameCheckBox);
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		frameCheckBox.setSelected(PageFrame.isToPrintFrame(holder.getAttributeSet()));
		initializeUpdatableContainer(holder);
	}

	public boolean updatePrintOptions(PrintInfoHolder holder) {
		// An explicit FALSE is written rather than removing the entry, so an unchecked box
		// overrides a frame setting already in the set.
		holder.getAttributeSet().add(frameCheckBox.isSelected() ? PageFrame.TRUE : PageFrame.FALSE);
		return true;
	}
}
