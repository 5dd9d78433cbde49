/*
 * Shows a grid of numbered cells and lets the user select one value or a contiguous value range by
 * click, drag, shift-click, the Page Up/Down, Home and End keys or a select-all button, reporting
 * changes to a SelectionObserver. The cells' selected flags hold the selection, and
 * getSelectedCellValueRange rebuilds the range by scanning them. The range methods funnel into
 * selectCellRange, which orders, clamps and caps the bounds by maxSelectedCellCount, marks the
 * cells, moves the highlight and then notifies. Separately, selectedCellValue names the one
 * highlighted current cell; it is assigned only in moveSelection, with -9999 meaning none. In
 * range mode a mouse listener keeps drag state that an Escape key listener can roll back.
 */
package priritec.gui.component.select;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import priritec.system.manage.BasicResourceManager;

/**
 * Swing grid of numbered cells that supports selecting a single value or a value range.
 */
public class NumberRangeSelectionGridPanel extends AbstractNumberSelectionGridPanel {
	/**
	 * Called only when a method's informSelectionObserver flag is true: selectedValue for a single
	 * selected cell, selectedValueRange with the final ordered, clamped and capped bounds, and
	 * unselectedAllValues with the whole span from FIRST_CELL_VALUE to the last cell value.
	 */
	public interface SelectionObserver {
		void selectedValue(int value);
		void selectedValueRange(int fromValue, int toValue);
		void unselectedAllValues(int fromValue, int toValue);
	}

	/**
	 * Look of the highlighted current cell, applied by setHighlighted and restored after a flyover
	 * or mouse exit.
	 */
	private final Color accentColor = Color.WHITE;
	private final Border accentBorder = new LineBorder(accentColor);
	/**
	 * Chosen once from interactionMode and handed to each cell that setArrangement creates; null
	 * for modes other than 1 and 2.
	 */
	private final MouseListener selectionListener;
	private SelectionObserver selectionObserver = null;
	/**
	 * Set by createSelectAllButton; while null, updateSelectAllButtonState does nothing.
	 */
	private SelectAllButton selectAllButton = null;

	/**
	 * Only values above zero act as a cap, so the default -1 allows a range of any length.
	 */
	private int maxSelectedCellCount = -1;
	private int selectedCellValue = -9999; // -9999: no current cell

	/**
	 * Defaults to one column, a total margin of 18, a cell margin of 3 and a focusable panel.
	 */
	public NumberRangeSelectionGridPanel(SelectionObserver selectionObserver, int interactionMode) {
		this(selectionObserver, interactionMode, 1, 18, 3, true);
	}

	public NumberRangeSelectionGridPanel(SelectionObserver selectionObserver, int interactionMode, int columnCount) {
		this(selectionObserver, interactionMode, columnCount, 18, 3, true);
	}

	public NumberRangeSelectionGridPanel(SelectionObserver selectionObserver, int interactionMode, int columnCount, int totalMargin, int cellMargin) {
		this(selectionObserver, interactionMode, columnCount, totalMargin, cellMargin, true);
		// Unlike the other delegating constructors, this one also calls setDimensions after full
		// construction.
		setDimensions(columnCount, totalMargin);
	}

	public NumberRangeSelectionGridPanel(SelectionObserver selectionObserver, int interactionMode, int columnCount, int totalMargin, int cellMargin, boolean focusable) {
		super(columnCount, totalMargin, cellMargin, focusable);
		// 1: single cell selection, 2: range selection
		if (interactionMode == 1) {
			selectionListener = new CellSelectionMouseListener();
		} else if (interactionMode == 2) {
			selectionListener = new RangeSelectionMouseListener();
		} else {
			selectionListener = null;
		}
		// initFocusHandling must follow the listener choice because it checks the listener's type.
		setSelectionObserver(selectionObserver);
		initFocusHandling();
	}

	/**
	 * Binds Page Down, Page Up, Home and End without modifiers, in the input map for the given
	 * focus condition, to actions that move the selected block and inform the observer. Each key
	 * string links an input map entry to its action map entry.
	 */
	public void addPageKeyActions(int condition) {
		InputMap inputMap = this.getInputMap(condition);
		ActionMap actionMap = this.getActionMap();
		BasicResourceManager resourceManager = null;

		String key = "pageDown";
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), key);
		actionMap.put(key, new ForwardAction());

		key = "pageUp";
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), key);
		actionMap.put(key, new BackwardAction());

		key = "pageFirst";
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), key);
		actionMap.put(key, new FirstAction());

		key = "pageLast";
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), key);
		actionMap.put(key, new LastAction());
	}

	public JButton createSelectAllButton(String buttonLabelString, Dimension preferredSize) {
		// A later call replaces the stored button, and the earlier button then gets no more label
		// updates.
		selectAllButton = new SelectAllButton(buttonLabelString, buttonLabelString, preferredSize, true);
		return selectAllButton;
	}

	public JButton createSelectAllButton(String primaryButtonLabelString, String secondaryButtonLabelString, Dimension preferredSize) {
		selectAllButton = new SelectAllButton(primaryButtonLabelString, secondaryButtonLabelString, preferredSize, true);
		// Shows the secondary label at once when a cap smaller than the component count is already
		// set.
		updateSelectAllButtonState();
		return selectAllButton;
	}

	public int getMaxSelectedCellCount() {
		return maxSelectedCellCount;
	}

	/**
	 * Returns {first, last} selected value, or null when no value cell is selected; cells between
	 * the two are not checked. Index maps to value as FIRST_CELL_VALUE + index -
	 * prefixEmptyCellCount, e.g. with 2 leading empty cells index 5 is FIRST_CELL_VALUE + 3.
	 */
	public int[] getSelectedCellValueRange() {
		boolean selectedCellPresent = false;
		int[] range = new int[2];

		Component[] components = getComponents();
		int prefixEmptyCellCount = getPrefixEmptyCellCount();
		for (int i = prefixEmptyCellCount; i < components.length; i++) {
			if (((NumberRangeSelectionCell) components[i]).isSelected()) {
				selectedCellPresent = true;
				range[0] = FIRST_CELL_VALUE + i - prefixEmptyCellCount;
				break;
			}
		}

		if (selectedCellPresent) {
			// The backward scan stops at the latest at the cell found above, so it never reaches
			// the leading empty cells.
			for (int i = components.length - 1; i >= 0; i--) {
				if (((NumberRangeSelectionCell) components[i]).isSelected()) {
					range[1] = FIRST_CELL_VALUE + i - prefixEmptyCellCount;
					break;
				}
			}
		}

		return selectedCellPresent ? range : null;
	}

	public SelectionObserver getSelectionObserver() {
		return selectionObserver;
	}

	/**
	 * Does nothing when there are no value cells. The highlight moves to FIRST_CELL_VALUE and the
	 * observer gets the selected span.
	 */
	public void selectAllCells(boolean informSelectionObserver) {
		BasicResourceManager resourceManager = null;

		Component[] components = getComponents();

		int maxSelectedCellCount = getMaxSelectedCellCount(); // -1: all cells selectable, otherwise limit
		int valueCellCount = getValueCellCount();
		int numberOfCellsToSelect = 0;
		int offset = 0;

		if (valueCellCount > 0) {
			// With a smaller cap, selections are reset and only the first cap cells are marked;
			// e.g. 10 value cells and a cap of 4 select FIRST_CELL_VALUE to FIRST_CELL_VALUE + 3.
			// Otherwise every value cell is marked.
			if (maxSelectedCellCount > 0 && valueCellCount > maxSelectedCellCount) {
				resetAllSelections();
				numberOfCellsToSelect = maxSelectedCellCount;
			} else {
				numberOfCellsToSelect = valueCellCount;
			}

			int prefixEmptyCellCount = getPrefixEmptyCellCount();
			int cellCount = prefixEmptyCellCount + numberOfCellsToSelect;

			for (int i = prefixEmptyCellCount; i < cellCount; i++) {
				((NumberRangeSelectionCell) components[i]).setSelected(true);
			}

			moveSelection(FIRST_CELL_VALUE);
			repaint();

			if (informSelectionObserver) {
				SelectionObserver selectionObserver = getSelectionObserver();
				if (selectionObserver != null) {
					selectionObserver.selectedValueRange(FIRST_CELL_VALUE, FIRST_CELL_VALUE + numberOfCellsToSelect - 1);
				}
			}
		}
	}

	public void selectAllCells(boolean isSelected, boolean informSelectionObserver) {
		if (isSelected) {
			selectAllCells(informSelectionObserver);
		} else {
			unselectAllCells(informSelectionObserver);
		}
	}

	/**
	 * Moves the block to the start keeping its length; lengthRange here is last minus first, not a
	 * count. E.g. FIRST_CELL_VALUE + 4 to + 6 becomes FIRST_CELL_VALUE to + 2. Beeps when nothing
	 * is selected or the block already starts at the first value.
	 */
	public void selectCellGroupFirst(boolean informSelectionObserver) {
		int[] range = getSelectedCellValueRange();
		boolean successful = false;

		if (range != null) {
			if (range[0] > FIRST_CELL_VALUE) {
				int lengthRange = range[1] - range[0];
				selectCellRange(FIRST_CELL_VALUE, FIRST_CELL_VALUE + lengthRange, informSelectionObserver);
				successful = true;
			}
		}

		if (!successful) {
			BasicResourceManager.beep();
		}
	}

	/**
	 * Mirror of selectCellGroupFirst: with last value 20, block 5 to 7 becomes 18 to 20. Beeps
	 * when nothing is selected or the block already ends at the last value.
	 */
	public void selectCellGroupLast(boolean informSelectionObserver) {
		int[] range = getSelectedCellValueRange();
		int lastCellValue = getLastCellValue();
		boolean successful = false;

		if (range != null) {
			if (range[1] < lastCellValue) {
				int lengthRange = range[1] - range[0];
				selectCellRange(lastCellValue - lengthRange, lastCellValue, informSelectionObserver);
				successful = true;
			}
		}

		if (!successful) {
			BasicResourceManager.beep();
		}
	}

	/**
	 * Shifts the block forward by its own length, clamping each end, so the final block can
	 * shrink: last value 20 and block 16 to 18 give 19 to 21, clamped to 19 to 20. Beeps when
	 * nothing is selected or the block already ends at the last value.
	 */
	public void selectCellGroupNext(boolean informSelectionObserver) {
		int[] range = getSelectedCellValueRange();
		int lastCellValue = getLastCellValue();
		boolean successful = false;

		if (range != null) {
			if (range[1] < lastCellValue) {
				int lengthRange = range[1] - range[0] + 1;
				range[0] += lengthRange;
				if (range[0] > lastCellValue) {
					range[0] = lastCellValue;
				}
				range[1] += lengthRange;
				if (range[1] > lastCellValue) {
					range[1] = lastCellValue;
				}
				selectCellRange(range[0], range[1], informSelectionObserver);
				successful = true;
			}
		}

		if (!successful) {
			BasicResourceManager.beep();
		}
	}

	/**
	 * Shifts the block back by its own length, clamping each end: FIRST_CELL_VALUE + 1 to + 3
	 * gives FIRST_CELL_VALUE - 2 to FIRST_CELL_VALUE, clamped to the single value
	 * FIRST_CELL_VALUE. Beeps when nothing is selected or the block already starts at the first
	 * value.
	 */
	public void selectCellGroupPrevious(boolean informSelectionObserver) {
		int[] range = getSelectedCellValueRange();
		boolean successful = false;

		if (range != null) {
			if (range[0] > FIRST_CELL_VALUE) {
				int lengthRange = range[1] - range[0] + 1;
				range[0] -= lengthRange;
				if (range[0] < FIRST_CELL_VALUE) {
					range[0] = FIRST_CELL_VALUE;
				}
				range[1] -= lengthRange;
				if (range[1] < FIRST_CELL_VALUE) {
					range[1] = FIRST_CELL_VALUE;
				}
				selectCellRange(range[0], range[1], informSelectionObserver);
				successful = true;
			}
		}

		if (!successful) {
			BasicResourceManager.beep();
		}
	}

	/**
	 * Bounds may arrive in either order and partly outside the grid; only the final bounds are
	 * selected and reported.
	 */
	public void selectCellRange(int cellValueFrom, int cellValueTo, boolean informSelectionObserver) {
		BasicResourceManager resourceManager = null;

		Component[] components = getComponents();

		boolean swapNeeded = false;
		int maxSelectedCellCount = getMaxSelectedCellCount(); // -1: all cells selectable, otherwise limit
		int lastCellValue = getLastCellValue();
		int selectedCellValue = getSelectedCellValue();
		int beginIndex = 0;
		int endIndex = 0;
		int lengthRange = 0;
		int offset = 0;

		// swapNeeded records that the caller's first bound was the higher one, which decides below
		// which end the cap trims.
		if (cellValueFrom > cellValueTo) {
			int temp = cellValueFrom;
			cellValueFrom = cellValueTo;
			cellValueTo = temp;
			swapNeeded = true;
		}

		// A range wholly outside the values is ignored, with no repaint or notification.
		if (cellValueFrom > lastCellValue || cellValueTo < FIRST_CELL_VALUE) {
			return;
		}

		if (cellValueFrom < FIRST_CELL_VALUE) {
			cellValueFrom = FIRST_CELL_VALUE;
		}

		if (cellValueTo > lastCellValue) {
			cellValueTo = lastCellValue;
		}

		lengthRange = cellValueTo - cellValueFrom + 1;
		// The cap keeps the caller's first bound, which for a mouse drag is the anchor. E.g. cap 3
		// and a call with 10 and 4: ordered to 4..10, length 7, from becomes 4 + 4 = 8, giving
		// 8..10; a call with 4 and 10 gives 4..6.
		if (maxSelectedCellCount > 0 && lengthRange > maxSelectedCellCount) {
			if (swapNeeded) {
				cellValueFrom += lengthRange - maxSelectedCellCount;
			} else {
				cellValueTo = cellValueFrom + maxSelectedCellCount - 1;
			}
		}

		// Component indices count the leading empty cells, so they are added to the value offset.
		beginIndex = cellValueFrom - FIRST_CELL_VALUE + getPrefixEmptyCellCount();
		endIndex = beginIndex + (cellValueTo - cellValueFrom);

		// Cells are marked before moveSelection so that the cell losing its highlight takes its
		// look from its new selected state.
		resetAllSelections();

		for (int i = beginIndex; i <= endIndex; i++) {
			((NumberRangeSelectionCell) components[i]).setSelected(true);
		}

		// The highlight stays when the current cell is an end of the new range, as the drag anchor
		// is; otherwise it moves to the lower end.
		if (cellValueFrom != selectedCellValue && cellValueTo != selectedCellValue) {
			moveSelection(cellValueFrom);
		}

		repaint();

		if (informSelectionObserver) {
			SelectionObserver selectionObserver = getSelectionObserver();
			if (selectionObserver != null) {
				selectionObserver.selectedValueRange(cellValueFrom, cellValueTo);
			}
		}
	}

	/**
	 * The first grid row begins with the leading empty cells, so it holds columns minus that count
	 * of values; e.g. 7 columns and 3 empty cells select FIRST_CELL_VALUE to FIRST_CELL_VALUE + 3.
	 */
	public void selectFirstRowCells(boolean informSelectionObserver) {
		int columnNumber = ((GridLayout) getLayout()).getColumns();
		int cellValueFrom = FIRST_CELL_VALUE;
		int cellValueTo = FIRST_CELL_VALUE + columnNumber - 1 - getPrefixEmptyCellCount();
		selectCellRange(cellValueFrom, cellValueTo, informSelectionObserver);
	}

	/**
	 * Resizes to valueCellCount value cells and columnCount columns (at least 1), removing surplus
	 * cells from the end or appending new cells that carry selectionListener.
	 */
	public void setArrangement(int valueCellCount, int columnCount) {
		GridLayout gridLayout = (GridLayout) getLayout();
		int componentCount = getComponentCount();
		int actualValueCellCount = getValueCellCount();
		int countDifference = 0;
		int offset = 0;

		int prefixEmptyCellCount = getPrefixEmptyCellCount();
		int oldLastCellValue = getLastCellValue();

		gridLayout.setColumns(columnCount > 0 ? columnCount : 1);

		if (actualValueCellCount > valueCellCount) {
			countDifference = actualValueCellCount - valueCellCount;
			for (int i = 0; i < countDifference; i++) {
				// Each pass removes the current last component; e.g. 31 components and a drop of 3
				// remove indices 30, 29 and 28.
				remove(componentCount - (i + 1));
			}

			int newCellValue = getSelectedCellValue() - prefixEmptyCellCount + FIRST_CELL_VALUE;
			// componentCount is the count before removal, so this tests whether the highlighted
			// cell was removed; moveSelection then skips its old index as out of range.
			if (getCellIndex(getSelectedCellValue()) >= componentCount - countDifference) {
				moveSelection(-9999);
			}
		} else {
			countDifference = valueCellCount - actualValueCellCount;
			for (int i = 1; i <= countDifference; i++) {
				// New cells continue from the old last value; e.g. old last 28 and 3 more cells
				// give 29, 30 and 31.
				add(new NumberRangeSelectionCell(selectionListener, oldLastCellValue + i));
			}
		}

		updateCellWidth(oldLastCellValue, getLastCellValue()); // last: after remove/add!!!
		updateSelectAllButtonState();

		invalidate();
	}

	/**
	 * Only the button label changes; a selection longer than the new cap stays until the next
	 * range or select-all call.
	 */
	public void setMaxSelectedCellCount(int maxSelectedCellCount) {
		this.maxSelectedCellCount = maxSelectedCellCount;
		updateSelectAllButtonState();
	}

	public void setSelectionObserver(SelectionObserver selectionObserver) {
		this.selectionObserver = selectionObserver;
	}

	/**
	 * Does nothing when there are no value cells; otherwise clears all of them and the highlight
	 * and reports the full span.
	 */
	public void unselectAllCells(boolean informSelectionObserver) {
		BasicResourceManager resourceManager = null;

		if(getValueCellCount() > 0) {
			Component[] components = getComponents();

			int prefixEmptyCellCount = getPrefixEmptyCellCount();
			for (int i = prefixEmptyCellCount; i < components.length; i++) {
				((NumberRangeSelectionCell) components[i]).setSelected(false);
			}

			moveSelection(-9999);
			repaint();

			if (informSelectionObserver) {
				SelectionObserver selectionObserver = getSelectionObserver();
				if (selectionObserver != null) {
					selectionObserver.unselectedAllValues(FIRST_CELL_VALUE, getLastCellValue());
				}
			}
		}
	}

	public void updateSelectAllButtonText(String primaryText, String secondaryText) {
		// Needs a button from createSelectAllButton first, since the field is null before that.
		getSelectAllButton().setLabels(primaryText, secondaryText);
		updateSelectAllButtonState();
	}

	// Cell that can be marked as the current cell with the accent border and color.
	protected class NumberRangeSelectionCell extends NumberSelectionCell {
		/**
		 * When true, the accent look takes precedence over the selected look.
		 */
		private boolean highlighted;

		protected NumberRangeSelectionCell(MouseListener mouseListener, int cellValue) {
			super(mouseListener, cellValue);
			highlighted = false;
		}

		@Override
		public void setFlyover(boolean isFlyover) {
			// Ending a flyover gives the highlighted cell its accent border back and any other
			// cell CELL_BORDER.
			if (isFlyover) {
				setBorder(CELL_FLYOVER_BORDER);
			} else {
				setBorder(isHighlighted() ? accentBorder : CELL_BORDER);
			}
		}

		private boolean isHighlighted() {
			return highlighted;
		}

		private void setHighlighted(boolean isHighlighted) {
			highlighted = isHighlighted;

			if (isHighlighted) {
				setBorder(accentBorder);
				setForeground(accentColor);
			} else {
				// Turning the highlight off takes the look from isSelected, so the selected flag
				// must already be current.
				if (isSelected()) {
					setBorder(SELECTED_CELL_BORDER);
					setForeground(SELECTED_CELL_FOREGROUND);
				} else {
					setBorder(CELL_BORDER);
					setForeground(CELL_FOREGROUND);
				}
			}
		}
	}

	/**
	 * Tracks one press-drag-release gesture: anchor is the pressed cell, flyover the last cell
	 * entered with the button held, the previous range is what Escape restores, and cancelled
	 * blocks changes until release; -9999 means unset.
	 */
	private class RangeSelectionMouseListener extends MouseAdapter {
		private int anchorCellValue = -9999;
		private int flyoverCellValue = -9999;
		private int[] previousCellValueRange = null;
		private boolean cancelled = false;

		@Override
		public void mouseEntered(MouseEvent mouseEvent) {
			NumberRangeSelectionCell cell = (NumberRangeSelectionCell) mouseEvent.getSource();
			int cellValue = cell.getCellValue();

			if (cancelled) {
				return;
			}

			// The left button counts as held only if BUTTON1_DOWN_MASK is set in the extended
			// modifiers.
			boolean button1Pressed = (mouseEvent.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) == MouseEvent.BUTTON1_DOWN_MASK;

			// During a drag the range follows the cursor without notifying; the observer hears
			// once, on release.
			if (anchorCellValue != -9999) {
				if (button1Pressed) {
					selectCellRange(anchorCellValue, cellValue, false);
					flyoverCellValue = cellValue;
				}
			} else {
				// With no drag and no button held, the entered cell gets the flyover border after
				// flyoverClear.
				if (!button1Pressed) {
					flyoverClear();
					cell.setBorder(CELL_FLYOVER_BORDER);
				}
			}
		}

		@Override
		public void mouseExited(MouseEvent mouseEvent) {
			NumberRangeSelectionCell cell = (NumberRangeSelectionCell) mouseEvent.getSource();

			if (cell.isSelected()) {
				cell.setBorder(cell.isHighlighted() ? accentBorder : SELECTED_CELL_BORDER);
			} else {
				cell.setBorder(CELL_BORDER);
			}
		}

		@Override
		public void mousePressed(MouseEvent mouseEvent) {
			NumberRangeSelectionCell cell = (NumberRangeSelectionCell) mouseEvent.getSource();
			int cellValue = cell.getCellValue();

			// Focus lets the panel receive the Escape key that cancels the drag.
			requestFocus();

			// Snapshot taken before this press changes the selection, for cancelDrag.
			previousCellValueRange = NumberRangeSelectionGridPanel.this.getSelectedCellValueRange();

			// Shift extends from the highlighted cell; a plain press selects only this cell.
			// Neither notifies yet.
			if (mouseEvent.isShiftDown()) {
				selectCellRange(getSelectedCellValue(), cellValue, false);
			} else {
				selectCell(cell, false);
			}
			anchorCellValue = cellValue;
			flyoverCellValue = -9999;
		}

		@Override
		public void mouseReleased(MouseEvent mouseEvent) {
			NumberRangeSelectionCell cell = (NumberRangeSelectionCell) mouseEvent.getSource();
			int cellValue = cell.getCellValue();

			// Swing delivers the release to the pressed cell, so a dragged range takes its end
			// from flyoverCellValue. The selection is repeated with notification so the observer
			// gets one event per gesture; a cancelled gesture reports nothing.
			if (anchorCellValue != -9999) {
				if (!cancelled) {
					if (flyoverCellValue != -9999) {
						selectCellRange(anchorCellValue, flyoverCellValue, true);
					} else {
						if (mouseEvent.isShiftDown()) {
							selectCellRange(getSelectedCellValue(), cellValue, true);
						} else {
							selectCell(cell, true);
						}
					}
				}
			}

			// State is reset even after a cancel, so the next press starts fresh.
			anchorCellValue = -9999;
			flyoverCellValue = -9999;
			previousCellValueRange = null;
			cancelled = false;
		}

		/**
		 * Acts only during a gesture: restores the pre-press range, or unselects all if there was
		 * none, without notifying.
		 */
		private void cancelDrag() {
			if (anchorCellValue != -9999) {
				if (previousCellValueRange == null) {
					unselectAllCells(false);
				} else {
					selectCellRange(previousCellValueRange[0], previousCellValueRange[1], false);
				}
				cancelled = true;
			}
		}
	}

	/**
	 * Forwards Escape to the range listener's cancelDrag; added only in range mode.
	 */
	private static class CancelGestureKeyListener extends KeyAdapter {
		private final RangeSelectionMouseListener mouseListener;

		private CancelGestureKeyListener(RangeSelectionMouseListener mouseListener) {
			this.mouseListener = mouseListener;
		}

		@Override
		public void keyPressed(KeyEvent keyEvent) {
			if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
				mouseListener.cancelDrag();
			}
		}
	}

	/**
	 * Clicking selects all cells within the cap and notifies; updateSelectAllButtonState picks the
	 * primary or secondary text.
	 */
	private class SelectAllButton extends JButton implements ActionListener {
		private String primaryText;
		private String secondaryText;

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			selectAllCells(true);
		}

		private void showPrimaryText() {
			setText(primaryText);
		}

		private void showSecondaryText() {
			setText(secondaryText);
		}

		private SelectAllButton(String primaryText, String secondaryText, Dimension preferredSize, boolean showPrimaryText) {
			// Both creators pass true, so the primary text shows first.
			super(showPrimaryText ? primaryText : secondaryText);
			setLabels(primaryText, secondaryText);
			if (preferredSize != null) {
				setPreferredSize(preferredSize);
			}
			addActionListener(this);
		}

		private void setLabels(String primaryText, String secondaryText) {
			this.primaryText = primaryText;
			this.secondaryText = secondaryText;
		}
	}

	private int getSelectedCellValue() {
		return selectedCellValue;
	}

	private SelectAllButton getSelectAllButton() {
		return selectAllButton;
	}

	/**
	 * Single-cell notification used by selectCell; ranges use selectedValueRange.
	 */
	protected void informSelectionObserver(int cellValue) {
		SelectionObserver selectionObserver = getSelectionObserver();
		if (selectionObserver != null) {
			selectionObserver.selectedValue(cellValue);
		}
	}

	private void initFocusHandling() {
		setFocusable(true);  // Required for KeyListener!!!
		setFocusPainted(false);

		// The Escape listener is added only when the range listener is in use.
		if (selectionListener instanceof RangeSelectionMouseListener) {
			addKeyListener(new CancelGestureKeyListener((RangeSelectionMouseListener) selectionListener));
		}
	}

	/**
	 * Moves the highlight to cellValue, or clears it for -9999; the old cell is unhighlighted only
	 * if its index still exists, and a new value must have a cell.
	 */
	private void moveSelection(int cellValue) {
		BasicResourceManager resourceManager = null;
		int oldIndex = 0;

		if (selectedCellValue != -9999) {
			oldIndex = getCellIndex(selectedCellValue);
			if (oldIndex < getComponentCount()) {
				((NumberRangeSelectionCell) getComponent(oldIndex)).setHighlighted(false);
			}
		}

		selectedCellValue = cellValue;

		if (selectedCellValue != -9999) {
			((NumberRangeSelectionCell) getComponent(getCellIndex(cellValue))).setHighlighted(true);
		}
	}

	protected void selectCell(AbstractSelectionGridPanel.SelectionCell cell, boolean informSelectionObserver) {
		int cellValue = 0;

		// A null cell is ignored; otherwise only this cell ends up selected and current.
		if (cell != null) {
			cellValue = ((NumberRangeSelectionCell) cell).getCellValue();

			resetAllSelections();

			cell.setSelected(true);
			moveSelection(cellValue);
			repaint();

			if (informSelectionObserver) {
				informSelectionObserver(cellValue);
			}
		}
	}

	private void updateSelectAllButtonState() {
		SelectAllButton selectAllButton = getSelectAllButton();
		if (selectAllButton != null) {
			int maxSelectedCellCount = getMaxSelectedCellCount();
			// Secondary text shows when a cap is set and the component count exceeds it; e.g. cap
			// 7 and 31 components.
			if (maxSelectedCellCount > 0 && getComponentCount() > maxSelectedCellCount) {
				selectAllButton.showSecondaryText();
			} else {
				selectAllButton.showPrimaryText();
			}
		}
	}

	/**
	 * Page Down: next block, informing the observer.
	 */
	private class ForwardAction extends AbstractAction {
		private ForwardAction() {
		}

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			selectCellGroupNext(true);
		}
	}

	/**
	 * Page Up: previous block.
	 */
	private class BackwardAction extends AbstractAction {
		private BackwardAction() {
		}

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			selectCellGroupPrevious(true);
		}
	}

	/**
	 * Home: block moved to the start.
	 */
	private class FirstAction extends AbstractAction {
		private FirstAction() {
		}

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			selectCellGroupFirst(true);
		}
	}

	/**
	 * End: block moved to the end.
	 */
	private class LastAction extends AbstractAction {
		private LastAction() {
		}

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			selectCellGroupLast(true);
		}
	}
}
