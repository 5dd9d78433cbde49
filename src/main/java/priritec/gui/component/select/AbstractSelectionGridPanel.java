package priritec.gui.component.select;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import priritec.gui.plaf.PlafPainter;
import priritec.gui.utility.KeyboardActionUtility;

//=====================================================================================
/**
 * <p>
 * <STRONG>Class Description:</STRONG>
 * A GUI component that displays an arranged set of selectable cells.
 * A selectable cell may contain a numeric value, a pattern, a color, etc..
 * <p>
 */
public abstract class AbstractSelectionGridPanel
    extends JPanel
{
    // CONSTANTS:
    /**
     * Constant (value set to {@value}) indicating that no cells on this
     * panel may be selected or unselected.
     */
    public static final int SELECT_NO_CELL = 0;

    /**
     * Constant (value set to {@value}) indicating that only exactly one
     * cell on this panel may be selected at any given time.
     */
    public static final int SELECT_SINGLE_CELL = 1;

    /**
     * Constant (value set to {@value}) indicating that only one range of
     * selected cells is possible on this panel.
     */
    public static final int SELECT_SINGLE_RANGE = 2;

    /**
     * Special constant (value set to {@value}) marking that no
     * value has been predetermined for certain values.
     */
    protected static final int NO_VALUE = -9999;

    /**
     * Default width of the swatch cell.
     */
    protected static final int DEFAULT_CELL_WIDTH = 18;

    /**
     * Default height of the swatch cell.
     */
    protected static final int DEFAULT_CELL_HEIGHT = 18;


    // FIELDS:
    /**
     * Border drawn around the swatch cell when an &quot;flyover&quot; event
     * occurs (either a mouse flyover or a keyboard action).
     */
    protected final Border CELL_FLYOVER_BORDER =
        createFlyoverCellBorder();

    /**
     * Border drawn around a regular swatch cell.
     */
    protected final Border CELL_BORDER;

    /**
     * Size of an individual color swatch cell.
     */
    protected final Dimension CELL_SIZE;

    /**
     * Foreground (i.e. text or line) color for each swatch cell.
     */
    protected final Color CELL_FOREGROUND;

    /**
     * Border drawn around the swatch cell when it is selected.
     */
    protected final Border SELECTED_CELL_BORDER;

    /**
     * Background color for the currently selected swatch cell.
     */
    protected final Color SELECTED_CELL_BACKGROUND;

    /**
     * Foreground color for the currently selected swatch cell.
     */
    protected final Color SELECTED_CELL_FOREGROUND;

    /**
     * Number of empty cells which occur at the beginning (i.e. top-left) of
     * the grid panel.
     */
    private int prefixEmptyCellCount;

    /**
     * Flag indicating whether a flyover event should wrap around the ends
     * of this group of swatch cells.
     */
    private boolean flyoverWrappedAtEnd;

    /**
     * Flag indicating whether the focus rectangle should be drawn (if this
     * swatch has focus).
     */
    private boolean focusPainted;


    // INITIALIZERS:
    /**
     * Constructs a new <CODE>AbstractSelectionGridPanel</CODE> object with
     * the specified number of columns.  This will use a default cell size,
     * a cell gap of 3 and drawn cell borders.
     *
     * @param  columns   the number of columns to create each row with.
     */
    public AbstractSelectionGridPanel(int columns) {
        // Default cells are 18 by 18 with a gap of 3, so a row is 21 pixels high once laid out.
        this(columns, new Dimension(DEFAULT_CELL_WIDTH, DEFAULT_CELL_HEIGHT),
            3, true);
    }

    /**
     * Constructs a new <CODE>AbstractSelectionGridPanel</CODE> object with
     * the specified number of columns and the specified cell size and cell
     * separation.  Cell borders will be drawn.
     *
     * @param  columns   the number of columns to create each row with.  This
     *                   must be a positive number.
     * @param  cellSize  sets the cell size (i.e. dimensions) for each cell.
     * @param  cellGap   sets the horizontal and vertical cell separation in
     *                   the specified units.  A value of 0 will completely
     *                   remove the gaps.
     *
     * @see  #AbstractSelectionGridPanel(int,Dimension,int,boolean)
     */
    public AbstractSelectionGridPanel(int columns, Dimension cellSize, int cellGap) {
        this(columns, cellSize, cellGap, true);
    }

    /**
     * Constructs a new <CODE>AbstractSelectionGridPanel</CODE> object with
     * the specified number of columns, the specified cell side dimension and
     * the specified cell separation.
     *
     * @param  columns   the number of columns to create each row with.  This
     *                   must be a positive number.
     * @param  cellSide  sets the width and height of each cell
     *                   (simultaneously).
     * @param  cellGap   sets the horizontal and vertical cell separation in
     *                   the specified units.  A value of 0 will completely
     *                   remove the gaps.
     * @param  bounded   indicates whether the cell borders should be drawn.
     *
     * @see  #AbstractSelectionGridPanel(int,Dimension,int,boolean)
     */
    public AbstractSelectionGridPanel(int columns, int cellSide, int cellGap,
        boolean bounded) {
        this(columns, new Dimension(cellSide, cellSide), cellGap, bounded);
    }

    /**
     * Constructs a new <CODE>AbstractSelectionGridPanel</CODE> object with
     * the specified number of columns and the specified cell size and cell
     * separation.
     *
     * @param  columns   the number of columns to create each row with.  This
     *                   must be a positive number.
     * @param  cellSize  sets the cell size (i.e. dimensions) for each cell.
     * @param  cellGap   sets the horizontal and vertical cell separation in
     *                   the specified units.  A value of 0 will completely
     *                   remove the gaps.
     * @param  bounded   indicates whether the cell borders should be drawn.
     *
     * @see  #AbstractSelectionGridPanel(int)
     */
    public AbstractSelectionGridPanel(int columns, Dimension cellSize,
        int cellGap, boolean bounded) {
        // Zero rows lets GridLayout add rows as needed, so the column count alone fixes the shape.
        // Width and height gaps both use cellGap.
        super(new GridLayout(0, columns, cellGap, cellGap));

        prefixEmptyCellCount = 0;
        flyoverWrappedAtEnd  = false;
        focusPainted         = true;
        // The given Dimension is kept, not copied; setCellWidth writes into this same object.
        CELL_SIZE            = cellSize;
        CELL_FOREGROUND      = PlafPainter.CONTROL_TEXT_COLOR;
        SELECTED_CELL_BACKGROUND = Color.BLACK;
        SELECTED_CELL_FOREGROUND = Color.WHITE;

        // *** A "null" cell border will cause no cell borders to be drawn ***
        if (bounded) {
            CELL_BORDER          = createCellBorder(CELL_FOREGROUND);
            SELECTED_CELL_BORDER = createSelectedCellBorder(SELECTED_CELL_FOREGROUND);
        }
        else {
            CELL_BORDER          = null;
            SELECTED_CELL_BORDER = null;
        }

        // A new panel starts unfocusable and without arrow-key actions until
        // makeKeyboardTraversable is called.
        makeNonFocusable();
    }


    // PUBLIC METHODS:
    /**
     * Returns a (preferably large) button that can be used to unselect all
     * of the cells in this color swatch.
     *
     * @param  buttonText  the text caption displayed on this button.
     * @param  buttonSize  preferred size of the button in absolute units.<BR>
     *                     <I>Note:</I> This may be set to <CODE>null</CODE>
     *                     for the button to size itself.
     */
    public JButton createUnselectAllButton(String buttonText,
        Dimension buttonSize) {
        return(new UnselectAllButton(buttonText, buttonSize));
    }

    /**
     * Clears any flyover from this color swatch.  If there was no swatch
     * flyover prior to calling this method, this method will do nothing
     * and return immediately.
     */
    public void flyoverClear() {
        // A negative index means no cell is flown over, so nothing is cleared.
        int cellIndex = findFlyoverIndex();
        if (cellIndex >= 0) {
            ((SelectionCell) getComponent(cellIndex)).setFlyover(false);
        }
    }

    /**
     * Changes the flyover selection on this color swatch down by one row.
     * If there was no previous swatch flyover, this method will start from
     * the currently selected swatch cell.<BR>
     * <I>Note:</I> Once keyboard actions are added, the down arrow key
     * invokes this method.
     *
     * @see  #flyoverClear()
     */
    public void flyoverDown() {
        // Moving down adds one row's worth of columns to the flat index.
        moveFlyover(getColumnCount());
    }

    /**
     * Changes the flyover selection on this color swatch left by one column.
     * If there was no previous swatch flyover, this method will start from
     * the currently selected swatch cell.<BR>
     * <STRONG>Wrapping:</STRONG>  this is determined by the flyover wrapped
     * at the end property:  if it is set to <CODE>true</CODE>, moving before
     * the first value cell will flyover the last cell of the swatch; if not,
     * this will do nothing.<BR>
     * <I>Note:</I> Once keyboard actions are added, the left arrow key
     * invokes this method.
     *
     * @see  #flyoverClear()
     * @see  #isFlyoverWrappedAtEnd()
     */
    public void flyoverLeft() {
        moveFlyover(-1);
    }

    /**
     * Changes the flyover selection on this color swatch right by one column.
     * If there was no previous swatch flyover, this method will start from
     * the currently selected swatch cell.<BR>
     * <STRONG>Wrapping:</STRONG>  this is determined by the flyover wrapped
     * at the end property:  if it is set to <CODE>true</CODE>, moving past
     * the last cell will flyover the first value cell of the swatch; if not,
     * this will do nothing.<BR>
     * <I>Note:</I> Once keyboard actions are added, the right arrow key
     * invokes this method.
     *
     * @see  #flyoverClear()
     * @see  #isFlyoverWrappedAtEnd()
     */
    public void flyoverRight() {
        moveFlyover(1);
    }

    /**
     * Changes the flyover selection on this color swatch up by one row.
     * If there was no previous swatch flyover, this method will start from
     * the currently selected swatch cell.<BR>
     * <I>Note:</I> Once keyboard actions are added, the up arrow key
     * invokes this method.
     *
     * @see  #flyoverClear()
     */
    public void flyoverUp() {
        // Moving up subtracts one row's worth of columns from the flat index.
        moveFlyover(-getColumnCount());
    }

    /**
     * Returns the number of swatch cells wide this color swatch is.
     *
     * @return  number of cells wide this swatch is.
     */
    public int getColumnCount() {
        GridLayout layout = (GridLayout) getLayout();
        return(layout.getColumns());
    }

    /**
     * Retrieves the number of empty cells specified at the beginning of
     * this selection grid.
     *
     * @return  the count of the &quot;empty&quot; cells prefixed to this
     *          selection grid (typically displayed in the top-left corner).
     */
    public int getPrefixEmptyCellCount() {
        return(prefixEmptyCellCount);
    }

    /**
     * Returns the number of swatch cells tall this color swatch is.
     *
     * @return  number of cells tall this color swatch is.
     */
    public int getRowCount() {
        int columns          = getColumnCount();
        int componentCount   = getComponentCount();
        // This is a ceiling division. Example: 10 cells in 4 columns gives 2 full rows plus 1
        // partial row, for 3 rows. Prefix cells are counted.
        boolean isMultiple   = (0 == (componentCount % columns));
        int remainingColumns = (isMultiple ? 0 : 1);

        return((componentCount / columns) + remainingColumns);
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Returns the vertical pixel height of each row of swatches for this
     * color swatch.
     *
     * @return  vertical pixel height of each row of swatches.
     */
    public int getRowHeight() {
        int rowHeight = 0;

        int componentCount = getComponentCount();
        if (0 != componentCount) {
            Component component = getComponent(0);
            int componentHeight = component.getHeight();
            // Row height includes the vertical gap. Example: an 18 pixel cell with gap 3 gives 21.
            // The value is 0 before layout, while cells have no height yet.
            rowHeight = componentHeight + ((GridLayout) getLayout()).getVgap();
        }

        return(rowHeight);
    }

    /**
     * Returns the cell array row index the specified cell array index is on.
     *
     * @param  index  index within cell array you want to retrieve the row of.
     *
     * @return  the cell array row index on which the specified cell array
     *          index resides.
     *
     * @throws  IllegalArgumentException  if the specified cell array index
     *          is out of bounds.
     */
    public int getRowIndex(int index) {
        int rowIndex      = -1;
        int columnCount   = getColumnCount();

        if (!((0 <= index) && (index < getComponentCount()))) {
            throw(new IllegalArgumentException(
                "Invalid Selection Grid Cell Index: " + index));
        }

        // The row is computed from the flat index, prefix cells included.
        rowIndex = (index / columnCount);

        return(rowIndex);
    }

    /**
     * Returns the vertical pixel position within this selection panel for
     * the specified selection cell array row index.
     *
     * @param  rowIndex  index within grid panel cell array you want to get
     *                   the row pixel position of.
     *
     * @return  the vertical pixel position within the selection panel for
     *          the specified cell array row index.
     *
     * @throws  IllegalArgumentException  if the specified row index is out
     *          of bounds.
     */
    public int getRowY(int rowIndex) {
        int y = -1;
        if (!((0 <= rowIndex) && (rowIndex < getRowCount()))) {
            throw(new IllegalArgumentException(
                "Invalid Selection Grid Row Index: " + rowIndex));
        }
        // Rows are measured from the first cell's y position, which allows for an inset above the
        // grid. Example: height 21, row 2 and first y 2 give 44.
        y = ((getRowHeight() * rowIndex) + (getComponent(0).getY()));

        return(y);
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Returns the number of cells contained on this panel which contain
     * values (as opposed to &quot;blank&quot; - typically beginning at
     * the upper-left corner).  This value does not include outlying prefix
     * empty cells.
     *
     * @return  number of cells defining a value.
     */
    public int getValueCellCount() {
        // Prefix cells sit at the front of the component list and are excluded here.
        return(getComponentCount() - getPrefixEmptyCellCount());
    }

    /**
     * Indicates if a flyover event causes the flyover to &quot;wrap around&quot;
     * the ends of the grid panel.
     *
     * @return  <CODE>true</CODE> if flyover wrapped at the ends; <CODE>false</CODE>
     *          otherwise.
     *
     * @see  #setFlyoverWrappedAtEnd(boolean)
     */
    public boolean isFlyoverWrappedAtEnd() {
        return(flyoverWrappedAtEnd);
    }

    /**
     * Indicates whether the focus rectangle will be drawn when this panel
     * has focus (if not, it won't be drawn).
     *
     * @return  <CODE>true</CODE> if focus rectangle is or should be painted;
     *          <CODE>false</CODE> otherwise.
     *
     * @see  #paint
     * @see  #setFocusPainted(boolean)
     */
    public boolean isFocusPainted() {
        return(focusPainted);
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Indicates whether this grid panel's layout arrangement matches the
     * specified arrangement (i.e. exactly the same logical organization of
     * rows/columns and cell types).
     *
     * @param  componentCount number of cells the comparison grid panel is
     *                        to contain.
     * @param  columnCount    number of columns to lay out the comparison
     *                        grid panel with.
     *
     * @return  <CODE>true</CODE> if this grid panel's arrangement matches
     *          the specified arrangement; <CODE>false</CODE> otherwise.
     */
    public boolean isMatchingArrangement(int componentCount, int columnCount) {
        return(isMatchingArrangement(componentCount, columnCount, 0));
    }

    /**
     * Indicates whether this grid panel's layout arrangement matches the
     * specified arrangement (i.e. exactly the same logical organization of
     * rows/columns and cell types).
     *
     * @param  componentCount number of cells the comparison grid panel is
     *                        to contain.
     * @param  columnCount    number of columns to lay out the comparison
     *                        grid panel with.
     * @param  prefixCount    number of prefix empty color cells to begin
     *                        this comparison grid panel with.
     *
     * @return  <CODE>true</CODE> if this grid panel's arrangement matches
     *          the specified arrangement; <CODE>false</CODE> otherwise.
     *
     * @see  #isMatchingDimensions(int,int)
     */
    public boolean isMatchingArrangement(int componentCount, int columnCount,
        int prefixCount) {
        int actualPrefixCount = getPrefixEmptyCellCount();
        int actualColumnCount = ((GridLayout) getLayout()).getColumns();
        int actualCellCount = getComponentCount();

        // *** FAIL EARLY:  default value marking comparison failure ***
        boolean isMatching = false;

        if (prefixCount != actualPrefixCount) {
            return(false);
        }
        if (columnCount != actualColumnCount) {
            return(false);
        }

        // The expected count adds the prefix cells, because the component count includes them.
        isMatching = (componentCount + prefixCount == actualCellCount);

        return(isMatching);
    }

    /**
     * Indicates whether this grid panel's layout dimensions match the
     * specified dimensions.
     *
     * @param  rowCount       number of rows the comparison grid panel is
     *                        to contain.
     * @param  columnCount    number of columns to lay out the comparison
     *                        grid panel with.
     *
     * @return  <CODE>true</CODE> if this grid panel's dimensions match the
     *          specified dimensions; <CODE>false</CODE> otherwise.
     *
     * @see  #isMatchingArrangement(int,int)
     */
    public boolean isMatchingDimensions(int rowCount, int columnCount) {
        int actualColumnCount = ((GridLayout) getLayout()).getColumns();

        // *** FAIL EARLY:  default value marking comparison failure ***
        boolean isMatching = false;

        if (actualColumnCount != columnCount) {
            return(false);
        }

        int actualComponentCount = getComponentCount();
        int actualRowCount = 0;
        if (0 < actualComponentCount) {
            // This is a ceiling division written as (n - 1) / c + 1. Example: 10 cells in 4
            // columns gives 9 / 4 = 2, plus 1, so 3 rows. An empty panel has 0 rows.
            actualRowCount = (int)
                ((float)(actualComponentCount - 1) / actualColumnCount) + 1;
        }
        isMatching = (actualRowCount == rowCount);

        return(isMatching);
    }


    /**
     * Sets up any keyboard actions which this component can handle and
     * makes this component focusable.
     */
    public void makeKeyboardTraversable() {
        // Key bindings are registered before focus is enabled, so the arrow keys work on the first
        // focus.
        addKeyboardActions(this);

        setFocusable(true);
        setRequestFocusEnabled(true);
        setFocusTraversalKeysEnabled(true);
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Paints this <CODE>Grid Selection Panel</CODE> (and all of its
     * subcomponents) using the current graphics context.  This may
     * include a focus rectangle.
     *
     * @param  graphics  current graphics context.
     *
     * @see  #isFocusPainted
     */
    public void paint(Graphics graphics) {
        // Children are painted first, so the focus rectangle is drawn on top of the cells.
        super.paint(graphics);

        // *** DRAW THE FOCUS RECTANGLE (IF THIS PANEL IS FOCUSED) ***
        if (isFocusOwner() && isFocusPainted()) {
            PlafPainter.getPlafPainter().paintFocusRectangle(graphics, this);
        }
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Changes the color selection of this color swatch according to which
     * color swatch cell is currently &quot;flyovered&quot;.  If no cell
     * is flyovered, this method will do nothing.
     *
     * @param  notifyListeners  if <CODE>true</CODE>, any listeners of the
     *                          specific message type for this event will
     *                          be notified; otherwise they won't be.
     */
    public void selectFlyoverCell(boolean notifyListeners) {
        int cellIndex = findFlyoverIndex();
        // When nothing is flown over, the selection stays unchanged.
        if (cellIndex >= 0) {
            selectCell(((SelectionCell) getComponent(cellIndex)),
                notifyListeners);
        }
    }

    /**
     * Sets the cell size of this selection grid panel to the specified width.
     * This will adjust the width on each individual selection cell.
     *
     * @param  cellWidth  the width (in pixels) you want this selection grid
     *                    panel's cells to have.
     */
    public void setCellWidth(int cellWidth) {
        Component[] components = getComponents();
        // This changes the shared cell size, so cells created later also get the new width. The
        // height is left as it was.
        CELL_SIZE.width = cellWidth;

        // Prefix cells are resized as well, which keeps the columns aligned.
        for (int cellIndex = 0; cellIndex < components.length; cellIndex++) {
            ((SelectionCell) components[cellIndex]).setPreferredSize(CELL_SIZE);
        }
    }

    /**
     * Specifies whether a flyover event should cause the flyover to &quot;wrap
     * around&quot; the ends of the grid panel.
     *
     * @param  wrapped  <CODE>true</CODE> means a flyover event &quot;at the
     *                  end&quot; of the grid wraps around; <CODE>false</CODE>
     *                  means it does nothing (i.e. it caps out at the ends
     *                  of the grid).
     *
     * @see  #isFlyoverWrappedAtEnd
     */
    public void setFlyoverWrappedAtEnd(boolean wrapped) {
        flyoverWrappedAtEnd = wrapped;
    }

    /**
     * Defines whether this color swatch may receive the focus.  Focus
     * events are only processed while this component is focusable.
     *
     * @param  focusable  true if this component can receive the focus;
     *                    false otherwise.
     */
    public void setFocusable(boolean focusable) {
        // Focus events are enabled or disabled together with focusability, so processFocusEvent
        // runs only while the panel can take focus.
        super.setFocusable(focusable);

        if (focusable) {
            enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        }
        else {
            disableEvents(AWTEvent.FOCUS_EVENT_MASK);
        }
    }

    /**
     * Indicates whether the focus rectangle will be drawn when this panel
     * has focus (if not, it won't be drawn).
     *
     * @param  showable  <CODE>true</CODE> to make the focus rectangle be
     *                   or should be painted;
     *                   <CODE>false</CODE> to make it not be.
     *
     * @see  #paint
     * @see  #isFocusPainted
     */
    public void setFocusPainted(boolean showable) {
        focusPainted = showable;
    }

    /**
     * Sets the foreground color of this selection grid panel and of each
     * of its value cells.
     *
     * @param   newColor  color to be painted using the foreground color.
     */
    public void setForeground(Color newColor) {
        Component[] components = getComponents();

        super.setForeground(newColor);
        // Prefix cells are skipped; only value cells take the new foreground.
        for (int cellIndex = getPrefixEmptyCellCount();
            cellIndex < components.length;
            cellIndex++) {
            ((SelectionCell) components[cellIndex]).setForeground(newColor);
        }
    }

    /**
     * Changes the number of empty cells at the beginning of this selection
     * grid panel (typically displayed in the upper-left corner) to the
     * specified value.
     *
     * @param  prefixCellCount  <CODE>0</CODE> or a positive number
     *                          representing the number of empty cells
     *                          to display at the beginning of the selection
     *                          grid panel.
     */
    public void setPrefixEmptyCellCount(int prefixCellCount) {
        // Prefix cells always sit at the start of the component list. Shrinking removes them from
        // index 0, and growing inserts new ones at index 0. Value cells keep their order but move
        // by the difference.
        if (prefixEmptyCellCount > prefixCellCount) {
            int difference = prefixEmptyCellCount - prefixCellCount;

            for (int cellIndex = 0; cellIndex < difference; cellIndex++) {
                remove(0);
            }
        }
        else {
            for (int cellIndex = prefixEmptyCellCount;
                cellIndex < prefixCellCount;
                cellIndex++) {
                add((new EmptySelectionCell()), 0);
            }
        }

        prefixEmptyCellCount = prefixCellCount;
        // This marks the layout invalid; the caller still has to validate for the grid to show the
        // new arrangement.
        invalidate();
    }

    // ABSTRACT METHODS:
    /**
     * Unselects all cells in this selection grid panel.  An action
     * represented by this method may be custom-defined.
     *
     * @param   notifyListeners   <CODE>true</CODE> means all registered
     *          listeners will be notified of a possible change; <CODE>false</CODE>
     *          means listeners will not be notified (only the change will
     *          occur).
     */
    public abstract void unselectAllCells(boolean notifyListeners);


    // CLASS-SPECIFIC METHODS:
    /**
     * Adds the specified cell to this panel for validation and display.
     *
     * @param   component  the selection cell to be validated and subsequently
     *                     added to this panel.
     * @param   constraints layout constraints to apply to the added cell.
     * @param   index       index for placement of the cell, where <I>0</I>
     *                      denotes the first position, <I>1</I> denotes the
     *                      second position, etc.
     */
    protected void addImpl(Component component, Object constraints, int index) {
        // *** DO NOT ALLOW ADDITION OF ANY SORTS OF MISC COMPONENTS ***
        if (!(component instanceof SelectionCell)) {
            // Every child must be a SelectionCell. The other methods cast each component to
            // SelectionCell without checking.
            throw(new IllegalArgumentException(
                "Only Selection Cells can be added to a Selection Grid Panel."
                + "\n  Invalid Component: " + component));
        }

        super.addImpl(component, constraints, index);
    }

    /**
     * Adds the keyboard actions which this panel can handle to the
     * specified component.
     */
    protected void addKeyboardActions(JComponent component) {
        // The bindings apply while the given component has focus, and each is stored under the
        // action name.
        KeyboardActionUtility.addFocusedKeyboardAction(component,
            "flyoverLeft", KeyEvent.VK_LEFT, (new FlyoverLeftAction()));

        KeyboardActionUtility.addFocusedKeyboardAction(component,
            "flyoverRight", KeyEvent.VK_RIGHT, (new FlyoverRightAction()));

        KeyboardActionUtility.addFocusedKeyboardAction(component,
            "flyoverUp", KeyEvent.VK_UP, (new FlyoverUpAction()));

        KeyboardActionUtility.addFocusedKeyboardAction(component, "flyoverDown",
            KeyEvent.VK_DOWN, (new FlyoverDownAction()));

        KeyboardActionUtility.addFocusedKeyboardAction(component,
            "selectFlyover", KeyEvent.VK_ENTER, (new SelectFlyoverAction()));
    }

    /**
     * Returns the cell border to use when a selection cell is not &quot;flown
     * over&quot; or selected.
     *
     * @return  the cell border to use.
     */
    protected Border createCellBorder(Color borderColor) {
        return(BorderFactory.createLineBorder(borderColor));
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Returns the cell border to use when a selection cell is &quot;flown
     * over&quot;.
     *
     * @return  the cell border to use.
     */
    protected Border createFlyoverCellBorder() {
        // This is called from a field initializer, so it runs before the constructor body and
        // before any subclass fields are set. An override must not depend on them.
        return(BorderFactory.createLineBorder(Color.RED));
    }

    /**
     * Returns the cell border to use when a selection cell is selected.
     *
     * @return  the cell border to use.
     */
    protected Border createSelectedCellBorder(Color borderColor) {
        return(BorderFactory.createLineBorder(borderColor));
    }

    /**
     * Returns the index of the cell which is currently selected (if any).
     *
     * @return  the index of the selected cell; <CODE>-1</CODE> if no cell
     *          is currently selected.
     */
    protected int getSelectedCellIndex() {
        int selectedIndex = -1;

        Component[] components = getComponents();
        // The search starts after the prefix cells and returns the first selected cell found, or
        // -1.
        for (int cellIndex = getPrefixEmptyCellCount();
            cellIndex < components.length;
            cellIndex++) {
            if (((SelectionCell) components[cellIndex]).isSelected()) {
                selectedIndex = cellIndex;
                break;
            }
        }

        return(selectedIndex);
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Processes the specified focus event.
     * If this panel permanently loses the focus, any flyover already in
     * place will be cleared.
     *
     * @param   e   the focus event.
     */
    protected void processFocusEvent(FocusEvent e) {
        // The event type and temporary flag are read before the event is passed on.
        boolean isFocusOut = (e.getID() == FocusEvent.FOCUS_LOST);
        boolean isTemporary = e.isTemporary();

        super.processFocusEvent(e);

        // *** A TEMPORARY FOCUS LOSS KEEPS THE CURRENT FLYOVER ***
        if (isFocusOut && (!isTemporary)) {
            flyoverClear();
        }

        // The panel repaints on every focus change, so the focus rectangle appears or disappears.
        repaint();
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Unselects all cells in this selection grid panel.  This is invoked
     * by the subclass.
     */
    protected void resetAllSelections() {
        Component[] components = getComponents();
        // Only value cells are reset; prefix cells are never selected.
        for (int i = getPrefixEmptyCellCount(); i < components.length; i++) {
            ((SelectionCell) components[i]).setSelected(false);
        }
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Changes the current selection of this grid panel according to which
     * value is passed in.
     *
     * @param  selectionCell    components representing a value selection
     *                          cell.
     * @param  notifyListeners  if <CODE>true</CODE>, any listeners of the
     *                          specific message type for this event will
     *                          be notified; otherwise they won't be.
     */
    protected abstract void selectCell(SelectionCell selectionCell,
        boolean notifyListeners);

    /*-----------------------------------------------------------------------*/

    /**
     * Moves the flyover value by the specified offset value.
     *
     * @param  offset  the value by which the flyover value needs to be
     *                 moved.
     */
    private void moveFlyover(int offset) {
        // When nothing is flown over, the move starts from the selected cell. When nothing is
        // selected either, it starts from -1. Example: 4 columns, no prefix and no selection, so
        // right lands on 0 and down lands on 3.
        int cellIndex = findFlyoverIndex();
        if (cellIndex < 0) {
            cellIndex = getSelectedCellIndex();
        }

        // The offset is applied to the flat component index, so left and right cross row ends.
        // Example: 4 columns, index 3 plus 1 gives index 4, the first cell of the next row.
        flyoverTo(cellIndex + offset);
    }

    /**
     * Returns the index of the cell which is flown over (if any).
     *
     * @return  the index of the flown over cell; <CODE>-1</CODE> if no cell
     *          is currently flown over.
     */
    private int findFlyoverIndex() {
        int selectedIndex = -1;

        Component[] components = getComponents();
        // Prefix cells are skipped, and the first flown-over cell is returned. Normally only one
        // is flown over, because each move clears the old one.
        for (int cellIndex = getPrefixEmptyCellCount();
            cellIndex < components.length;
            cellIndex++) {
            if (((SelectionCell) components[cellIndex]).isFlyover()) {
                selectedIndex = cellIndex;
                break;
            }
        }

        return(selectedIndex);
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Makes this component non-focusable.
     *
     * @see  #makeKeyboardTraversable()
     */
    private void makeNonFocusable() {
        setFocusable(false);
    }

    /**
     * Sets the flyover selection on this color swatch to the specified
     * position.<BR>
     * <STRONG>Wrapping:</STRONG>  if the flyover wrapped at the end property
     * is <CODE>true</CODE>, a position before the first value cell moves to
     * the last cell and a position past the last cell moves to the first
     * value cell; otherwise such a position is ignored.
     *
     * @param  position   the position index within the component number of
     *                    cells at which the flyover needs to be set.
     *
     * @see  #flyoverClear()
     * @see  #setFlyoverWrappedAtEnd(boolean)
     * @see  #getValueCellCount()
     */
    private void flyoverTo(int position) {
        // Wrapping happens only here. With wrap off, a target outside the value cells is dropped
        // and the current flyover stays as it is. With wrap on, a target before the first value
        // cell goes to the last cell, and one past the end goes to the first value cell. Example:
        // 2 prefix cells and 10 components, so position 1 becomes 9 and position 10 becomes 2.
        int cellCount = getComponentCount();
        int empty = getPrefixEmptyCellCount();

        // *** DON'T FLYOVER A PREFIX CELL ***
        if (!isFlyoverWrappedAtEnd()) {
            if (position < empty) {
                return;
            }
            if (position >= cellCount) {
                return;
            }
        }

        // The old flyover is cleared only after the range check, so a move that is ignored keeps
        // the existing flyover.
        flyoverClear();
        // Only an overshoot is corrected. A vertical move on a wrapped grid lands on the far end,
        // not the same column. Example: 4 columns, 0 prefix cells, 10 cells; up from index 1 gives
        // -3, which becomes 9.
        if (position < empty) {
            position = (cellCount - 1);
        }
        else if (position >= cellCount) {
            position = empty;
        }

        ((SelectionCell) getComponent(position)).setFlyover(true);
    }


    // STATIC PACKAGE METHODS:
    /**
     * Returns the index of the component currently &quot;flown over&quot;
     * in the specified component.  If no component is flown over, this
     * method will return <CODE>-1</CODE>.  Otherwise, it will return a
     * zero or positive (valid) index.
     *
     * <STRONG>Note:</STRONG>  This is a &quot;package static&quot; method
     * intended only for use with the {@link AbstractSelectionGridPanel.CellSelectionMouseListener}
     * class.
     *
     * @param  parent  the (grid) panel to check for an &quot;flown over&quot;
     *                 component.
     *
     * @return  the index of the flown over component (i.e. between
     *          <CODE>0</CODE> and <CODE>getComponentCount() - 1</CODE>,
     *          inclusive).  A negative index indicates no component is
     *          flown over.
     */
    static int flyoverIndexOf(AbstractSelectionGridPanel parent) {
        // This gives the inner listener access to the private flyover search.
        return(parent.findFlyoverIndex());
    }


    // INNER CLASSES:
    /**
     * Button to unselect all selection cells of this selection grid panel.
     */
    private class UnselectAllButton extends JButton implements ActionListener {
        // ACTION METHODS:
        public void actionPerformed(ActionEvent e) {
            // Listeners are notified when the button clears the selection.
            owner.unselectAllCells(true);
        }

        // INITIALIZERS:
        private UnselectAllButton(String buttonText, Dimension buttonSize) {
            super(buttonText);

            // A null size leaves the button's preferred size to its own layout.
            if (buttonSize != null) {
                setPreferredSize(buttonSize);
            }

            addActionListener(this);
        }

        // INNER CLASS REFERENCES:
        /**
         * Reference to the outer selection grid panel within which this
         * button exists.
         */
        private final AbstractSelectionGridPanel owner =
            AbstractSelectionGridPanel.this;
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Represents an empty cell for appearance and layout consistency.
     */
    protected class EmptySelectionCell extends SelectionCell {
        // INITIALIZERS:
        protected EmptySelectionCell() {
            // Empty cells keep the default label border and stay non-opaque, so they never report
            // flyover or selection.
            super();
            // Prefix cells take the same preferred size as value cells, so the grid stays aligned.
            setPreferredSize(CELL_SIZE);
            setOpaque(false);
        }

        // INNER CLASS REFERENCES:
        /**
         * Reference to the outer selection grid panel within which this
         * cell exists.
         */
        private final AbstractSelectionGridPanel owner =
            AbstractSelectionGridPanel.this;
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Custom label for each selection cell.
     */
    protected class SelectionCell extends JLabel {
        // QUERY METHODS:
        /**
         * Indicates whether this selection cell is currently &quot;flown over&quot;.
         *
         * @return  <CODE>true</CODE> if this selection cell is flown over;
         *          <CODE>false</CODE> otherwise.
         */
        public boolean isFlyover() {
            // Flyover state is the identity of the current border, not a separate flag. Any other
            // code that sets a cell's border to something else therefore clears the flyover too.
            return(getBorder() == owner.CELL_FLYOVER_BORDER);
        }

        /**
         * Indicates whether this selection cell is currently selected.
         *
         * @return  <CODE>true</CODE> if this selection cell is currently
         *          selected; <CODE>false</CODE> otherwise.
         */
        public boolean isSelected() {
            // Selection state is carried by opacity. Only selected cells paint their background,
            // which is SELECTED_CELL_BACKGROUND. Changing opacity elsewhere changes what
            // isSelected reports.
            return(isOpaque());
        }

        // SETUP METHODS:
        /**
         * Marks this selection cell as &quot;flown over&quot;.
         *
         * @param  isFlyover  whether or not this selection cell should be
         *                    marked as flyover.
         */
        public void setFlyover(boolean isFlyover) {
            // Clearing the flyover always restores CELL_BORDER, whatever the cell's selected state
            // is.
            setBorder(isFlyover ? owner.CELL_FLYOVER_BORDER : owner.CELL_BORDER);
        }

        /**
         * Changes the selection state of this selection cell according to
         * the flag setting.
         *
         * @param  isSelected  whether or not this selection cell should be
         *                     marked as selected.
         */
        public void setSelected(boolean isSelected) {
            if (isSelected) {
                setForeground(owner.SELECTED_CELL_FOREGROUND);
                setBorder(owner.SELECTED_CELL_BORDER);
            }
            else {
                setForeground(owner.CELL_FOREGROUND);
                setBorder(owner.CELL_BORDER);
            }
            // Opacity is set last and is the value isSelected reads back.
            setOpaque(isSelected);
        }

        // INHERITED METHODS:
        /**
         * Returns a string representation of this selection cell.
         *
         * @return  a &quot;snapshot&quot; status of this selection cell.
         */
        public String toString() {
            StringBuffer buffer = new StringBuffer();

            String cellText = getText();
            // Cells without text show "null" inside the brackets.
            buffer.append(getClass().getName()).append(" [").append(cellText).append("]");

            return(buffer.toString());
        }

        // HELPER METHODS:
        /**
         * Applies common defaults to this selection cell label.
         */
        private void applyCellDefaults(MouseListener listener, String text) {
            // *** AN OPAQUE CELL IS A SELECTED CELL, SO START NON-OPAQUE ***
            setBackground(owner.SELECTED_CELL_BACKGROUND);
            // Cells start with CELL_BORDER and are not opaque, so a new cell is neither flown over
            // nor selected.
            setBorder(owner.CELL_BORDER);
            setPreferredSize(owner.CELL_SIZE);
            setOpaque(false);
            if (null != listener) {
                addMouseListener(listener);
            }
        }

        // INITIALIZERS:
        protected SelectionCell() {
            super();
        }

        protected SelectionCell(MouseListener listener, String text) {
            // Cell text is centered horizontally.
            super(text, SwingConstants.CENTER);

            applyCellDefaults(listener, text);
        }

        // INNER CLASS REFERENCES:
        /**
         * Reference to the outer color swatch within which this selection
         * cell exists.
         */
        private final AbstractSelectionGridPanel owner =
            AbstractSelectionGridPanel.this;
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Listener invoked whenever a mouse button is released over a swatch
     * color selection cell.  This sets the flyover border around a swatch
     * color selection cell as well as performing other actions.
     */
    protected class CellSelectionMouseListener extends MouseAdapter {
        /**
         * Invoked when the mouse enters a component with this listener.
         *
         * @param  e  the mouse event from this action.
         */
        public void mouseEntered(MouseEvent e) {
            SelectionCell cell = (SelectionCell) e.getSource();

            // Entering a cell removes any keyboard flyover, so exactly one cell shows the flyover
            // border.
            flyoverClear();
            cell.setFlyover(true);
        }

        /**
         * Invoked when the mouse exits a component with this listener.
         *
         * @param  e  the mouse event from this action.
         */
        public void mouseExited(MouseEvent e) {
            SelectionCell cell = (SelectionCell) e.getSource();

            // *** LEAVE THE FLYOVER BORDER IF PANEL HAS FOCUS STILL ***
            if (!owner.isFocusOwner()) {
                cell.setFlyover(false);
            }
        }

        /**
         * Invoked when the mouse button is released over a component with
         * this listener.
         *
         * @param  e  the mouse event from this action.
         */
        public void mouseReleased(MouseEvent e) {
            SelectionCell cell = null;

            // *** IF A FLYOVER CELL IS ALREADY DEFINED, USE IT ***
            int cellIndex = flyoverIndexOf(owner);
            if (cellIndex >= 0) {
                cell = (SelectionCell) owner.getComponent(cellIndex);
            }
            else {
                cell = (SelectionCell) e.getSource();
            }
            
            // Mouse selection always notifies listeners.
            owner.selectCell(cell, true);
        }

        // INNER CLASS REFERENCES:
        /**
         * Reference to the outer swatch palette within which this mouse
         * listener is applied.
         */
        private final AbstractSelectionGridPanel owner =
            AbstractSelectionGridPanel.this;
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Indicates which keyboard action occurs when the primary entry key is
     * pressed.
     */
    protected class SelectFlyoverAction extends AbstractAction {
        // ACTION METHODS:
        /**
         * Invoked when the primary entry key is pressed.
         *
         * @param  e  the event responsible for invoking this callback.
         */
        public void actionPerformed(ActionEvent e) {
            // Enter selects the flown-over cell and notifies listeners. It does nothing when no
            // cell is flown over.
            owner.selectFlyoverCell(true);
        }

        // INNER CLASS REFERENCES:
        /**
         * Reference to the outer swatch panel within which this keyboard
         * handler works.
         */
        private final AbstractSelectionGridPanel owner =
            AbstractSelectionGridPanel.this;
    }

    /**
     * Indicates which keyboard action occurs when the up arrow key is pressed.
     */
    protected class FlyoverUpAction extends AbstractAction {
        // ACTION METHODS:
        /**
         * Invoked when the up arrow key is pressed.
         *
         * @param  e  the event responsible for invoking this callback.
         */
        public void actionPerformed(ActionEvent e) {
            owner.flyoverUp();
        }

        // INNER CLASS REFERENCES:
        /**
         * Reference to the outer swatch panel within which this keyboard
         * handler works.
         */
        private final AbstractSelectionGridPanel owner =
            AbstractSelectionGridPanel.this;
    }

    /**
     * Indicates which keyboard action occurs when the right arrow key is pressed.
     */
    protected class FlyoverRightAction extends AbstractAction {
        // ACTION METHODS:
        /**
         * Invoked when the right arrow key is pressed.
         *
         * @param  e  the event responsible for invoking this callback.
         */
        public void actionPerformed(ActionEvent e) {
            owner.flyoverRight();
        }

        // INNER CLASS REFERENCES:
        /**
         * Reference to the outer swatch panel within which this keyboard
         * handler works.
         */
        private final AbstractSelectionGridPanel owner =
            AbstractSelectionGridPanel.this;
    }

    /**
     * Indicates which keyboard action occurs when the left arrow key is pressed.
     */
    protected class FlyoverLeftAction extends AbstractAction {
        // ACTION METHODS:
        /**
         * Invoked when the left arrow key is pressed.
         *
         * @param  e  the event responsible for invoking this callback.
         */
        public void actionPerformed(ActionEvent e) {
            owner.flyoverLeft();
        }

        // INNER CLASS REFERENCES:
        /**
         * Reference to the outer swatch panel within which this keyboard
         * handler works.
         */
        private final AbstractSelectionGridPanel owner =
            AbstractSelectionGridPanel.this;
    }

    /**
     * Indicates which keyboard action occurs when the down arrow key is pressed.
     */
    protected class FlyoverDownAction extends AbstractAction {
        // ACTION METHODS:
        /**
         * Invoked when the down arrow key is pressed.
         *
         * @param  e  the event responsible for invoking this callback.
         */
        public void actionPerformed(ActionEvent e) {
            owner.flyoverDown();
        }

        // INNER CLASS REFERENCES:
        /**
         * Reference to the outer swatch panel within which this keyboard
         * handler works.
         */
        private final AbstractSelectionGridPanel owner =
            AbstractSelectionGridPanel.this;
    }
}
