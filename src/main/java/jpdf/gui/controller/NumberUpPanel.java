/*
 * Offers radio buttons for 1, 2, 4, 6, 9 or 16 pages per sheet, loads the selection from the
 * holder's NumberUp attribute and writes it back as a new NumberUp. Both a click and
 * initializePrintOptions go through selected(), which repaints the preview and tells the observer.
 * The preview keeps no state of its own: it reads the selected button each time it paints.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.attribute.standard.NumberUp;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Selects how many pages are printed on one sheet (<code>NumberUp</code>),
 * with a preview of the arrangement.
 */
public class NumberUpPanel extends AbstractRadioButtonPanel {

	/**
	 * Notified when another number of pages per sheet is selected.
	 */
	public static interface SelectionObserver {
		public void selectedNumberUp(int numberUp);
	}

	/**
	 * Parallel to COLUMN_COUNTS: entry i is drawn with COLUMN_COUNTS[i] columns and
	 * NUMBER_UP_VALUES[i] / COLUMN_COUNTS[i] rows, so each value must divide evenly by its column
	 * count, e.g. 6 gives 3 columns by 2 rows.
	 */
	private static final int[] NUMBER_UP_VALUES = { 1, 2, 4, 6, 9, 16 };
	private static final int[] COLUMN_COUNTS = { 1, 2, 2, 3, 3, 4 };

	private final PreviewPanel previewPanel = new PreviewPanel();
	private SelectionObserver selectionObserver = null;

	public NumberUpPanel() {
		this(null);
	}

	/**
	 * Creates a number-up panel.
	 *
	 * @param locale the locale of the texts, or null for English.
	 */
	public NumberUpPanel(Locale locale) {
		// A non-null locale only switches to the localized lookup; English is the fallback text.
		super((locale == null) ? "Number Up" : ResourceAdministrator.getLocalizedString("numberUp", "Number Up"));

		JRadioButton[] buttons = new JRadioButton[NUMBER_UP_VALUES.length];
		JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 0));
		JPanel contentPanel = new JPanel(new BorderLayout(DEFAULT_HORIZONTAL_GAP, 0));
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selected(getSelectedButtonIndex());
			}
		};

		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new JRadioButton(String.valueOf(NUMBER_UP_VALUES[i]), i == 0);
			buttons[i].addActionListener(listener);
			getButtonGroup().add(buttons[i]);
			buttonPanel.add(buttons[i]);
		}
		setButtonList(buttons);
		contentPanel.add(buttonPanel, BorderLayout.WEST);
		contentPanel.add(previewPanel, BorderLayout.CENTER);
		initializeBorderLayoutContents(contentPanel, getName());
	}

	public void setSelectionObserver(SelectionObserver observer) {
		selectionObserver = observer;
	}

	/**
	 * Makes the preview as wide as it is high.
	 */
	public void squarePreviewToHeight() {
		int height = Math.max(previewPanel.getHeight(), previewPanel.getPreferredSize().height);
		previewPanel.setPreferredSize(new Dimension(height, height));
		revalidate();
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		NumberUp numberUp = (NumberUp)holder.getAttributeSet().get(NumberUp.class);
		int index = 0;

		// With no NumberUp in the set, or a value not in the list, the index stays 0, which is one
		// page per sheet.
		for (int i = 0; numberUp != null && i < NUMBER_UP_VALUES.length; i++) {
			if (NUMBER_UP_VALUES[i] == numberUp.getValue())
				index = i;
		}
		getButtonList()[index].setSelected(true);
		// Called explicitly because setSelected does not fire the buttons' action listeners, so
		// neither the preview nor the observer would follow otherwise.
		selected(index);
	}

	public boolean updatePrintOptions(PrintInfoHolder holder) {
		// A negative index (no button selected) falls back to the first value, one page.
		holder.getAttributeSet().add(new NumberUp(NUMBER_UP_VALUES[Math.max(getSelectedButtonIndex(), 0)]));
		return true;
	}

	private void selected(int index) {
		previewPanel.repaint();
		if (selectionObserver != null)
			selectionObserver.selectedNumberUp(NUMBER_UP_VALUES[index]);
	}

	/*
	 Draws a sheet with the selected number of numbered pages on it.
	 */
	private class PreviewPanel extends JPanel {
		private PreviewPanel() {
			setPreferredSize(new Dimension(120, 120));
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			int index = Math.max(getSelectedButtonIndex(), 0);
			int columns = COLUMN_COUNTS[index];
			int rows = NUMBER_UP_VALUES[index] / columns;
			int sheetHeight = getHeight() - 8;
			// The sheet keeps a 17:22 width-to-height ratio, narrowed further by a tight panel; at
			// the default 120 by 120 the height is 112, the width min(112, 86) = 86 and x0 = 17.
			int sheetWidth = Math.min(getWidth() - 8, sheetHeight * 17 / 22);
			int x0 = (getWidth() - sheetWidth) / 2;
			int y0 = 4;
			int cellWidth = sheetWidth / columns;
			// For 6 pages on that sheet the cells are 86 / 3 = 28 wide and 112 / 2 = 56 high; the
			// integer division leaves any remainder blank at the right and bottom.
			int cellHeight = sheetHeight / rows;

			g.setColor(Color.WHITE);
			g.fillRect(x0, y0, sheetWidth, sheetHeight);
			g.setColor(Color.GRAY);
			for (int row = 0; row < rows; row++) {
				for (int col = 0; col < columns; col++) {
					int x = x0 + col * cellWidth;
					int y = y0 + row * cellHeight;
					g.drawRect(x + 2, y + 2, cellWidth - 4, cellHeight - 4);
					// Pages are numbered row by row from the top left; the small offsets roughly
					// center a digit in its cell.
					g.drawString(String.valueOf(row * columns + col + 1), x + cellWidth / 2 - 3, y + cellHeight / 2 + 4);
				}
			}
			g.setColor(Color.BLACK);
			g.drawRect(x0, y0, sheetWidth, sheetHeight);
		}
	}
}
