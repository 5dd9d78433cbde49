/*
 * Shows cells labelled with consecutive integers starting at FIRST_CELL_VALUE and reads each value
 * back from its label text. A value maps to a component index by its offset from the first value
 * plus the count of leading empty cells. Selecting clears other selections, marks one cell,
 * repaints and can notify the subclass. Subclasses lay the cells out through setArrangement, and
 * cell width grows with the digit count of the largest value.
 */
package priritec.gui.component.select;

import java.awt.Dimension;
import java.awt.event.MouseListener;

/**
 * Panel that displays number cell arrangements
 */
public abstract class AbstractNumberSelectionGridPanel extends AbstractSelectionGridPanel {

    /**
     * The last value is this plus the value cell count minus one.
     */
    protected final int FIRST_CELL_VALUE;


    protected class NumberSelectionCell extends SelectionCell {


        protected NumberSelectionCell(MouseListener cellMouseListener, int cellValue) {
            super(cellMouseListener, Integer.toString(cellValue));
        }

        protected int getCellValue() {
            // Parses the label, so the text must stay the plain decimal of the value.
            return Integer.parseInt(getText());
        }

    }





    // CONSTRUCTORS
    public AbstractNumberSelectionGridPanel(final int FIRST_CELL_VALUE, int cellCount, int columnsNumber,
                                            boolean fixedDimensionUpscale) {
        super(1, cellCount, columnsNumber, fixedDimensionUpscale);

        this.FIRST_CELL_VALUE = FIRST_CELL_VALUE;
    }





    public int getFirstCellValue() {
        return FIRST_CELL_VALUE;
    }
    public int getLastCellValue() {
        // Example: first value 1 with 12 value cells gives 12.
        return FIRST_CELL_VALUE + getValueCellCount() - 1;
    }


    public int getValueCellY(int cellRealValue) {
        if (cellRealValue >= getFirstCellValue() && cellRealValue <= getLastCellValue()) {
            // Value to component index, to row, to that row's y; values outside the range throw.
            return getRowY(getRowIndex(getCellIndex(cellRealValue)));
        }
        else {
            throw new IllegalArgumentException("Invalid Selection Grid Cell Value: " + cellRealValue);
        }
    }


    public void selectCellValue(int cellValue, boolean fireEventToObserver) {
        if (cellValue >= FIRST_CELL_VALUE && cellValue <= getLastCellValue()) {
            // Example: first value 1, three leading empty cells, value 5 gives index 7. Values out
            // of range are silently ignored.
            int cellIndex = (cellValue - FIRST_CELL_VALUE) + getPrefixEmptyCellCount();
            selectCell((NumberSelectionCell) getComponents()[cellIndex], fireEventToObserver);
        }
    }




    public abstract void setArrangement(int numberOfCellsToDisplay, int numberOfCellsPerLine);

    public void setDimensions(int x, int y) {
        // x rows of y cells: (3, 4) asks for 12 cells, 4 per line.
        setArrangement(x * y, y);
    }
    public void setDimensions(Dimension dimensions) {
        // Height is passed as the row count and width as cells per line.
        setDimensions(dimensions.height, dimensions.width);
    }





    protected int getCellIndex(int cellValue) {
        return (cellValue - FIRST_CELL_VALUE) + getPrefixEmptyCellCount();
    }


    protected abstract void informSelectionObserver(int selectedValue);

    /**
     * A null cell is ignored. Clearing all selections first leaves at most one cell selected.
     */
    protected void selectCell(SelectionCell cell, boolean informSelectionObserver) {
        int selectedValue = 0;


        if (cell != null) {
            selectedValue = ((NumberSelectionCell) cell).getCellValue();

            resetAllSelections();
            cell.setSelected(true);
            repaint();


            if (informSelectionObserver) {
                informSelectionObserver(selectedValue);
            }
        }
    }





    /**
     * Width changes only when the digit count changes. Example: 99 to 100 goes from 2 to 3 digits,
     * giving 18 + 4 = 22. Up to 2 digits stays at 18. A minus sign counts as a character.
     */
    protected void updateCellWidth(int previousMaxValue, int maxValue) {
        int previousMaxValueIntegerPartLength = Integer.toString(previousMaxValue).length();
        int maxValueIntegerPartLength = Integer.toString(maxValue).length();

        if (maxValueIntegerPartLength != previousMaxValueIntegerPartLength) {
            // update grid width
            if (maxValueIntegerPartLength <= 2) {
                setCellWidth(18);
            }
            else {
                setCellWidth(18 + (maxValueIntegerPartLength - 2) * 4);
            }
        }
    }



}
