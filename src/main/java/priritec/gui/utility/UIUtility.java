package priritec.gui.utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.Array;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import priritec.system.manage.ApplicationException;
import priritec.system.manage.BasicApplicationManager;

/**
 * Collection of helper methods for sizing, locating, navigating and updating
 * Swing components and containers.<br>
 * All methods defined in this class are static.
 */
public class UIUtility {

	/**
	 * Utility method that computes a popup location, relative to the component
	 * that received the mouse event, which keeps the popup at least 5 pixels
	 * inside every edge of the screen.
	 * 
	 * @param popupMenu is the popup menu to display
	 * @param originalEvent is the mouse event that triggered the popup.
	 * @param DeltaX is the x-pixel offset to inject in the x-coordinate returned.
	 * @param DeltaY is the y-pixel offset to inject in the y-coordinate returned.
	 */
	public static Point computePopupLocation(JPopupMenu popupMenu, MouseEvent originalEvent, int DeltaX, int DeltaY) {
		// Initialize variables needed to display the context menu.
		int x = 0;
		int y = 0;
		Point p = null;
		// Obtain the base coordinates.
		p = originalEvent.getPoint();
		Dimension screenSize = null;
		// Assign the screen size:
		screenSize = getScreenSize();

		// Offset the popup from the mouse position.
		x = p.x + DeltaX;
		y = p.y + DeltaY;
		// Convert to screen coordinates to check against the screen edges.
		p = ((Component) originalEvent.getSource()).getLocationOnScreen();
		// p now holds the popup origin in screen coordinates, while x and y stay relative to the
		// source component. Each correction below is applied to x and y.
		p.translate(x, y);
		if (p.x < 5)
			x = x + 5 - p.x;
		if (p.y < 5)
			y = y + 5 - p.y;
		// The right and bottom checks use the unclamped screen point. When the popup is wider or
		// taller than the screen allows, the later correction overrides the left or top one.
		if (p.x + popupMenu.getPreferredSize().width + 5 > screenSize.width)
			x = x - (p.x + popupMenu.getPreferredSize().width + 5 - screenSize.width);
		if (p.y + popupMenu.getPreferredSize().height + 5 > screenSize.height)
			y = y - (p.y + popupMenu.getPreferredSize().height + 5 - screenSize.height);
		// Return the adjusted, component-relative coordinates:
		return new Point(x, y);
	} // end of method computePopupLocation

	/**
	 * Method to compute the height needed by a container: the lowest bottom edge
	 * of any of its components plus the container's bottom inset.
	 */
	public static int computeRequiredHeight(Container container) {
		// Initialize the default return value as 0.
		int requiredHeight = 0;
		// Initialize the variables used to compute the required height:
		Component[] contained = null; // component array
		Rectangle rect = null; // component bounds
		int dy = 0; // bottom edge of component
		// Retain the greatest bottom edge among the contained components.
		contained = container.getComponents();
		// An empty container gives 0 here, so the result is just the bottom inset.
		for (int x = 0; x < contained.length; ++x) {
			rect = contained[x].getBounds();
			dy = rect.y + rect.height;
			if (dy > requiredHeight)
				requiredHeight = dy;
		} // end of computational update loop for required max component height

		Insets dyl = container.getInsets(); // account for border space inset.
		requiredHeight = requiredHeight + dyl.bottom; // return the desired height value, atop the border thickness.
		return requiredHeight;
	} // end of method computeRequiredHeight

	/**
	 * Locate and return the nearest ancestor container, if any, which is an
	 *         instance of the desired class passed in.
	 * 
	 * @param child is the component for which the ancestor container may have to be found.
	 * @param ancestorClass is the class (or interface) of container being looked for in the
	 *            ancestry of this component. The search climbs up the ancestor line through
	 *            recursive calls.
	 */
	public static Container getAncestorInstanceOfClass(Component child, Class ancestorClass) {
		Container ancestor = null;
		// First, get the standard parent.
		ancestor = child.getParent();
		if (ancestor == null)
			return null;
		else if (ancestorClass.isInstance(ancestor))
			return ancestor; // return the ancestor just found
		// Raise the scope of search one level up the ancestoral line.
		else
			return getAncestorInstanceOfClass(ancestor, ancestorClass);
	} // end of method getAncestorInstanceOfClass

	/**
	 * Locate and return the nearest ancestor container, if any, whose class is
	 *         exactly the class passed in (subclasses do not match).
	 * 
	 * @param child is the component for which the ancestor container may have to be found.
	 * @param ancestorClass is the exact class of container being looked for in the ancestry
	 *            of this component. The search climbs up the ancestor line through
	 *            recursive calls.
	 */
	public static Container getAncestorOfClass(Component child, Class ancestorClass) {
		Container ancestor = null;
		// First, get the standard parent.
		ancestor = child.getParent();
		if (ancestor == null) {
			return null;
		} else {
			// This tests exact class equality, so a subclass of ancestorClass does not match and
			// the search continues upward.
			if (ancestorClass.equals(ancestor.getClass()))
				return ancestor; // return the ancestor just found
			else
				// Try once again, up the heirarchy one more level.
				return getAncestorOfClass(ancestor, ancestorClass);
		} // end of normal ancestor scan branch-based if-block
	} // end of method getAncestorOfClass

	/**
	 * Method that locates the nearest scroll pane ancestor of a component.
	 * 
	 * @param child is the component for which the ancestor scroll container may have to be found.
	 * 
	 * @return JScrollPane if such a container is known for the given child component. Otherwise,
	 *         null is returned from here.
	 */
	public static JScrollPane getAncestorScrollPane(Component child) {
		// Return the first ancestor of this child component that is a JScrollPane.
		return (JScrollPane) getAncestorInstanceOfClass(child, JScrollPane.class);
	} // end of method getAncestorScrollPane

	/**
	 * Method that maps a compass direction (a SwingConstants value such as
	 * NORTH or SOUTH_WEST) to the matching resize cursor.
	 */
	public static Cursor getDirectionalResizeCursor(int direction) {
		Cursor directionalCursor = null;
		// The values are SwingConstants compass points. Anything else, including CENTER, falls to
		// the default cursor.
		switch (direction) {
		// Switch on the direction keyword.
		case SwingConstants.NORTH:
			directionalCursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
			break;
		case SwingConstants.NORTH_EAST:
			directionalCursor = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
			break;
		case SwingConstants.EAST:
			directionalCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
			break;
		case SwingConstants.SOUTH_EAST:
			directionalCursor = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
			break;
		case SwingConstants.SOUTH:
			directionalCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
			break;
		case SwingConstants.SOUTH_WEST:
			directionalCursor = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
			break;
		case SwingConstants.WEST:
			directionalCursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
			break;
		case SwingConstants.NORTH_WEST:
			directionalCursor = Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
			break;
		// Any other value gets the default cursor.
		default:
			directionalCursor = Cursor.getDefaultCursor();
			break;
		} // end switch
		return directionalCursor;
	} // end of method getDirectionalResizeCursor

	/**
	 * Searches the given popup menu for a component that is an instance of
	 * classObj, descending into nested menus.
	 * 
	 * @param popMenu   refers to the menu over which the search is to be performed.
	 * @param classObj  refers to the class of the component looked for.
	 * 
	 * @return the first component found to be an instance of the specified
	 *         class. If no such object is found, null is returned.
	 */
	public static Object getMenuElement(JPopupMenu popMenu, Class classObj) {
		// Set the default return value and update, upon successful match up.
		Component[] components = popMenu.getComponents();
		Object firstObject = null;
		for (int i = 0; i < components.length; i++) {
			if (classObj.isInstance(components[i])) {
				firstObject = components[i];
				break;
			} // instance found, get out
			// The search is depth first. A match inside a nested menu is returned before any later
			// sibling is examined.
			if (components[i] instanceof JMenu) {
				// Search, recursively, within the nested JMenu.
				firstObject = getMenuElement((JMenu) components[i], classObj);
				if (firstObject != null)
					break;
			} // nested JMenu search
		} // end of loop to find element of specific class classObj in components array
		return firstObject;
	} // end of method getMenuElement

	/**
	 * Searches the given menu for a component that is an instance of
	 * classObj, descending into nested menus.
	 * 
	 * @param menu refers to the menu over which the search is to be performed.
	 * @param classObj refers to the class of the component looked for.
	 * 
	 * @return the first component found to be an instance of the specified
	 *         class. If no such object is found, null is returned.
	 */
	public static Object getMenuElement(JMenu menu, Class classObj) {
		// Set the default return value and update, upon successful match up.
		Component[] components = menu.getMenuComponents();
		Object firstObject = null;
		for (int i = 0; i < components.length; i++) {
			if (classObj.isInstance(components[i])) {
				firstObject = components[i];
				break;
			} // instance found, get out
			if (components[i] instanceof JMenu) {
				// Search, recursively, within a nested JMenu subcomponent of this source menu.
				firstObject = getMenuElement((JMenu) components[i], classObj);
				if (firstObject != null)
					break;
			} // nested JMenu search
		} // end of loop to find element of specific class classObj in components array
		return firstObject;
	} // end of method getMenuElement(JMenu, Class)

	/**
	 * Method to get the nearest ancestor container that is opaque, given a child component.
	 * 
	 * @param child is the component whose ancestors are searched.
	 */
	public static Container getOpaqueParentContainer(Component child) {
		Container ancestor = null; // the opaque ancestor, if found
		Container parent = null; // passing parent along the way
		parent = child.getParent();
		while (parent != null) {
			if (parent.isOpaque()) {
				ancestor = parent;
				break;
			}
			parent = parent.getParent(); // super ancestor
		} // end ancestral sweep
		return ancestor;
	} // end of method getOpaqueParentContainer

	/**
	 * Method that returns the scroll pane directly holding a component, that is,
	 *         when the component's parent is a JViewport whose parent is a JScrollPane.
	 * @param child is the component for which the scroll pane may have to be found.
	 * @return JScrollPane if such a container is known for the given child component. Otherwise,
	 *         null is returned from here.
	 */
	public static JScrollPane getParentScrollPane(Component child) {
		Container container = child.getParent();
		if (container instanceof JViewport) { // the child belongs to a view port, get this port's parent
			container = container.getParent();
			if (container instanceof JScrollPane) {
				return (JScrollPane) container;
			} // end test the desired super-super-parent class
		} // end test the intermediate JViewport
		return null;
	} // end of method getParentScrollPane

	/**
	 * Returns the screen size reported by the default toolkit.
	 */
	public static Dimension getScreenSize() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	} // end of method getScreenSize

	/**
	 * Returns a character array with one mnemonic per label: the first character
	 *         of each label not already chosen for an earlier label, or '?' if
	 *         there is none.
	 * @param labels is an array of String objects whose characters are to be scanned.
	 */
	public static char[] getUniqueMnemonicArray(String[] labels) {
		char[] mnemonicsArray = new char[labels.length];
		char c = '?'; // a very default value
		int len = 0; // length index
		boolean breaker = false; // set when the character is already used
		for (int x = 0; x < labels.length; x++) {
			mnemonicsArray[x] = '?'; // unless a character is found
			len = labels[x].length();
			// An empty label leaves '?' as its mnemonic. A '?' produced this way is also compared
			// against later labels, so a later label whose first unused character is '?' is
			// skipped over that character. The comparison is case sensitive, so 'a' and 'A' count
			// as different mnemonics.
			for (int y = 0; y < len; y++) {
				c = labels[x].charAt(y);
				breaker = false; // initialize the character concurrency check.
				for (int z = 0; z < x; z++) { // check if any of the previous mnemonics is this char:
					if (mnemonicsArray[z] == c)
						breaker = true;
					if (breaker)
						break;
				} // end of check against previous mnemonics
				if (!breaker) {
					mnemonicsArray[x] = c; // only if the character is unused
					break;
				} // unique character confirmed
			} // end of character loop for the current label
		} // end of label loop
		return mnemonicsArray;
	} // end of method getUniqueMnemonicArray

	/**
	 * Maximizes an internal frame, reporting a veto as a warning.
	 */
	public static void maximizeInternalFrame(JInternalFrame frame) {
		try {
			frame.setMaximum(true);
		} catch (java.beans.PropertyVetoException PVE) { // fire off veto error handler
			showVetoWarning(PVE, "Internal Frame maximization vetoed.");
		}
	} // end of method maximizeInternalFrame

	/**
	 * Takes an internal frame out of the maximized state, reporting a veto as a warning.
	 */
	public static void minimizeInternalFrame(JInternalFrame frame) {
		try {
			frame.setMaximum(false);
		} catch (java.beans.PropertyVetoException PVE) { // fire off veto error handler
			showVetoWarning(PVE, "Internal Frame minimization vetoed.");
		}
	} // end of method minimizeInternalFrame

	/**
	 * Method that invalidates the given component and then validates and repaints
	 *         its parent, or its window ancestor if it has no parent.
	 */
	public static void refreshComponentDisplay(Component component) {
		Component window = null;

		// Nothing to refresh without a component.
		if (component == null)
			return;

		// Use the parent, falling back to the window ancestor.
		window = component.getParent();
		if (window == null)
			window = SwingUtilities.getWindowAncestor(component);
		if (window != null) {
			// Invalidate the component, then have the parent redo layout and repaint.
			component.invalidate();
			window.validate();
			window.repaint();
		}
	} // end of method refreshComponentDisplay

	/**
	 * Method that returns a one-dimensional array of the given component type
	 *         whose elements are the input elements reordered so that, when laid out
	 *         row by row in a grid of the given rows and columns, they read column
	 *         by column.<br>
	 * If the result array cannot be created, the input array is returned.
	 * 
	 * @param array is the one-dimensional array to be reordered.
	 * @param rows is the number of desired rows.
	 * @param columns is the number of desired columns.
	 * @param derivedClass is the component type of the returned array.
	 */
	public static Object[] reorderForColumnarGrid(Object[] array, int rows, int columns, Class derivedClass) {
		Object[] returnableArray = null;
		// If rows * columns is smaller than the array length, the placement index runs past the
		// last column and throws ArrayIndexOutOfBoundsException. Cells left unfilled stay null in
		// the result.
		Object[][] placeholder = new Object[rows][columns]; // capture the intermediate resorted state
		int x = 0, y = 0, z = 0; // index iterators

		try {
			// try to instantiate a derived class array of size rows*columns
			returnableArray = (Object[]) Array.newInstance(derivedClass, rows * columns);
		} catch (Exception E) {
			return array; // fall back to the original order
		}

		for (x = 0; x < columns && z < array.length; x++) { // Fill the matrix column by column:
			for (y = 0; y < rows; y++) { // Fill this specific column in matrix to its row brim.
				// Example: for five elements in 2 rows by 3 columns, the placement is [a c e][b d
				// null], so the result is a, c, e, b, d, null.
				placeholder[y][x] = array[z]; // Extract from the source array.
				z++; // increment source array access index.
				// Stop once the source array is used up.
				if (z >= array.length) {
					break;
				}
			} // end of single column traversal along rows range
			if (z >= array.length) {
				break;
			}
		} // end for-loop to place components columnwise into matrix
		z = 0; // reset the index for the destination array:
		for (x = 0; x < rows; x++) {
			for (y = 0; y < columns; y++) { // Next row-wise array-copy operation.
				returnableArray[z] = placeholder[x][y]; // Copy at destination.
				z++;
			}
		}
		return returnableArray;
	} // end of method reorderForColumnarGrid

	/**
	 * Changes the orientation of a split pane, keeping the divider at the same
	 * relative position.
	 * 
	 * @param sp refers to the split pane for which orientation change is effected.
	 * @param reversed is true for a vertical split and false for a horizontal split.
	 */
	public static void reorientSplitPane(JSplitPane sp, boolean reversed) {
		double dividerComponentsRatio = 0d;
		int divLength = 0;
		int newOrientation = 0;
		Dimension d = null;

		// Extract the desired orientation from the flag.
		if (reversed) {
			newOrientation = JSplitPane.VERTICAL_SPLIT;
		} else {
			newOrientation = JSplitPane.HORIZONTAL_SPLIT;
		}
		if (sp.getOrientation() != newOrientation) {
			// Compute the divider ratio in the current orientation and apply it to the new one.
			d = sp.getSize();
			// The current divider location is measured along the old axis. A vertical split's
			// divider runs along the height and a horizontal split's along the width. A zero-sized
			// pane divides by zero here, which gives NaN or infinity, and the int cast then turns
			// that into 0 or an extreme value.
			dividerComponentsRatio = ((double) sp.getDividerLocation()) / (reversed ? d.width : d.height);
			sp.setOrientation(newOrientation);
			sp.setDividerLocation((int) (dividerComponentsRatio * (reversed ? d.height : d.width)));
		}
		return;
	} // end of method reorientSplitPane

	/**
	 * Helper method to restore internal frame state from minimized or maximized mode, handling
	 * acquired veto exceptions
	 */
	public static void restoreInternalFrameState(JInternalFrame frame) {
		try {
			// De-iconifying comes first, so a vetoed setIcon skips the setMaximum call.
			frame.setIcon(false);
			frame.setMaximum(false);
		} catch (java.beans.PropertyVetoException PVE) { // fire off veto error handler
			showVetoWarning(PVE, "Internal Frame state restore vetoed.");
		}
	} // end of method restoreInternalFrameState

	/**
	 * Helper method to set internal frame selection status, handling acquired veto exceptions
	 */
	public static void selectInternalFrame(JInternalFrame frame, boolean selected) {
		try {
			frame.setSelected(selected);
		} catch (java.beans.PropertyVetoException PVE) { // fire off veto error handler
			showVetoWarning(PVE, "Internal Frame selection vetoed.");
		}
	} // end of method selectInternalFrame

	/**
	 * Sets the fixed size for the given component.
	 * 
	 * <p>
	 * See the <code>setMinimumSize</code>, <code>setPreferredSize</code>, and
	 * <code>setMaximumSize</code> methods for more details.
	 * </p>
	 */
	public static void setFixedSize(JComponent component, int width, int height) {
		setFixedSize(component, new Dimension(width, height));
	} // end of method setFixedSize

	/**
	 * Sets a fixed size for the given component.
	 * 
	 * <p>
	 * See the <code>setMinimumSize</code>, <code>setPreferredSize</code>, and
	 * <code>setMaximumSize</code> methods for more details.
	 * </p>
	 */
	public static void setFixedSize(JComponent component, Dimension size) {
		// All four sizes are set, so that layout managers that read different size hints still
		// give the component exactly this size.
		component.setSize(size);
		component.setMaximumSize(size);
		component.setMinimumSize(size);
		component.setPreferredSize(size);
	} // end of method setFixedSize

	/**
	 * Method that sets fixed size measures based on the minimum input measure.
	 */
	public static void setFixedSizeMinimum(JComponent minComponent) {
		// Use the minimum measure to set all slots in the fixed layout.
		Dimension minDimension = minComponent.getMinimumSize();
		minComponent.setSize(minDimension);
		minComponent.setMaximumSize(minDimension);
		minComponent.setPreferredSize(minDimension);
	} // end of method setFixedSizeMinimum

	/**
	 * Method that sets fixed size measures based on the preferred input measure.
	 */
	public static void setFixedSizePreferred(JComponent prefComponent) {
		// Use the preferred measure to set all slots in the fixed layout.
		Dimension prefDimension = prefComponent.getPreferredSize();
		prefComponent.setSize(prefDimension);
		prefComponent.setMaximumSize(prefDimension);
		prefComponent.setMinimumSize(prefDimension);
	} // end of method setFixedSizePreferred

	/**
	 * Sets the enabled state of a container and its Swing components, descending
	 *         recursively into nested panels and boxes.
	 */
	public static void setInputEnabled(Container rootContainer, boolean enabled) {
		Component[] inputComponents = rootContainer.getComponents();
		// Only JPanel and Box children are descended into. Children inside other containers, such
		// as a scroll pane, keep their enabled state.
		if (rootContainer instanceof JComponent) {
			((JComponent) rootContainer).setEnabled(enabled);
		} // end of root container handling
		// if the component is a JPanel or Box, descend into it:
		for (int i = 0; i < inputComponents.length; i++) {
			if ((inputComponents[i] instanceof JPanel) || (inputComponents[i] instanceof Box)) {
				setInputEnabled(((Container) inputComponents[i]), enabled);
			} // end of nested container handling
			else if (inputComponents[i] instanceof JComponent) {
				((JComponent) inputComponents[i]).setEnabled(enabled);
			} // end of swing component handling
			else
				continue; // non-Swing component, nothing to do here.
		} // end of component toggle loop
		return;
	} // end of method setInputEnabled

	/**
	 * Reports a vetoed internal frame state change as a warning.
	 */
	private static void showVetoWarning(PropertyVetoException PVE, String msg) {
		ApplicationException appErr = ApplicationException.createWarning(PVE, msg);
		BasicApplicationManager.handleError(appErr, false);
	} // end of method showVetoWarning
} // end of class UIUtility
