package priritec.gui.utility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JDialog;

/**
 *	Contains general static methods dealing with the display of Swing modal and
 *	nonmodal top-level containers, namely {@code Dialog} and {@code Frame}.
 */
public class WindowUtility {

	/**
	 * The class holds only static methods, so it is never instantiated.
	 */
	private WindowUtility() { }


	/**
	 *	Returns the coordinate point at which to display a dialog or frame window
	 *	relative to the screen.  Centers the window horizontally and places it
	 *	somewhat above the vertical center of the screen.
	 *	
	 *	@param window The window which is to be displayed at the given position.
	 *	@return The x,y position at which to display the top-level container.
	 */
	public static Point computeNewWindowLocation(Window window) {
		Dimension windowSize = window.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int newWindowX = 0;
		int newWindowY = 0;

		// Worked example: a screen 1920 wide and a window 800 wide give x = (1920 - 800) / 2 =
		// 560.
		if (windowSize.width > screenSize.width)
			newWindowX = 4;  // Left-justify when there is no room to center.
		else
			newWindowX = (screenSize.width - windowSize.width) / 2;

		// Worked example: a screen 1080 high and a window 600 high leave 480 spare pixels. 480 /
		// 2.8 rounds to 171, so 171 pixels lie above the window and 309 below it. Float division
		// keeps the fraction until Math.round.
		if (windowSize.height > screenSize.height)
			newWindowY = 4;  // Top-justify when there is no room to center.
		else
			// Push the window up by dividing the extra vertical space by 2.8.
			newWindowY = Math.round((screenSize.height - windowSize.height) / 2.8f);

		return new Point(newWindowX, newWindowY);
	}


	/**
	 *	Similar to the above method, but centers the window horizontally while
	 *	placing it at the top or bottom of the screen.  The given Y loc is used
	 *	to determine screen position.
	 *	<p>
	 *		<ul>
	 *			<li> if {@code sy > 0}, then {@code sy} is used as the
	 *				y-coord (measured from the top of the screen down).</li>
	 *			<li> if {@code sy <= 0}, then the window is placed flush with
	 *				the bottom of the screen; {@code sy} is used as an offset
	 *				with the bottom of the screen.</li>
	 *		</ul>
	 *	</p>
	 *	
	 *	@param window The window which is to be displayed at the given position.
	 *	@param sy
	 */
	public static Point computeNewWindowLocation(Window window, final int sy) {
		Dimension windowSize = window.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int newWindowX = 0;
		int newWindowY = 0;

		if (windowSize.width > screenSize.width)
			newWindowX = 4;  // Left-justify when there is no room to center.
		else
			newWindowX = (screenSize.width - windowSize.width) / 2;

		// Worked example: a screen 1080 high, a window 300 high and sy = -40 give y = 740, which
		// leaves 40 pixels below. With sy = 0 the window sits flush with the bottom. A positive sy
		// is used as given and is not checked against the screen height.
		if (sy > 0) newWindowY = sy;
		else newWindowY = screenSize.height - windowSize.height + sy;

		return new Point(newWindowX, newWindowY);
	}


	/**
	 *	Returns the coordinate point at which to display {@code child} when it
	 *	must be centered on its {@code parent}.  Used to locate child dialogs
	 *	and frames relative to their owner parent windows.
	 *	<br><br>
	 *	Ensures the new location of the {@code child} is (at least partially)
	 *	on screen.  That is, the child will not be drawn off screen.
	 *	<p>
	 *		<b>Warning</b>: this method computes the placement of the child dialog
	 *		according to the parent, so {@code parent} must be showing on screen
	 *		for accurate placement.
	 *	</p>
	 *
	 *	@param parent
	 *	@param child
	 */
	public static Point computeNewWindowLocation(final Window parent, final Window child) {
		Point newWindowCoord = null;
		Dimension parentSize = null;
		Dimension childSize = null;
		Dimension screenSize = null;
		int parentX = 0;
		int parentY = 0;
		int centerX = 0;
		int centerY = 0;
		int newWindowX = 0;
		int newWindowY = 0;

		if (parent == null)
			return computeNewWindowLocation(child);  // Compute as if no parent.

		// An iconified parent frame gives no useful position; place the child
		// as if it had no parent.
		if ((parent instanceof java.awt.Frame) &&
				(((Frame)parent).getState() == Frame.ICONIFIED))
			return computeNewWindowLocation(child);

		// For a top-level window this location is in screen coordinates, so it can be compared
		// with the screen size below.
		Point location = parent.getLocation();
		parentSize = parent.getSize();
		parentX = location.x;
		parentY = location.y;

		childSize = child.getSize();
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Compute <x,y> such that new component centered on parent.
		centerX = parentX + (parentSize.width / 2);
		centerY = parentY + (parentSize.height / 2);
		// Worked example: a parent at x 100 that is 800 wide has its center at 500, so a child 400
		// wide goes to x 300. The left edge is kept at least 4 pixels in, and a right-edge
		// overflow is pulled back with a 4-pixel margin.
		newWindowX = centerX - (childSize.width / 2);
		if (newWindowX < 4) newWindowX = 4;
		else {
			// Check if parent is too far to the right for child to see.
			int widthOverflow = (newWindowX + childSize.width) - screenSize.width;
			if (widthOverflow > 0)
				newWindowX -= widthOverflow + 4;  // Don't skim along edge of screen.
		}
		// Only when the parent is more than twice the child's height, the child's top goes a
		// quarter of the way down the parent. Example: a parent at y 0 and 1000 high with a child
		// 300 high gives y 250 instead of the centered 350.
		if (parentSize.height > (childSize.height * 2))
			// Parent really tall: place the child a quarter of the way down.
			newWindowY = parentY + (parentSize.height  / 4);
		else newWindowY = centerY - (childSize.height / 2);
		// The same 4-pixel clamps as the horizontal case apply at the top and bottom of the
		// screen.
		if (newWindowY < 4) newWindowY = 4;
		else {
			// Check if parent is too far below for child to see.
			int heightOverflow = (newWindowY + childSize.height) - screenSize.height;
			if (heightOverflow > 0)
				newWindowY -= heightOverflow + 4;  // Don't skim along edge of screen.
		}

		newWindowCoord = new Point(newWindowX, newWindowY);
		return newWindowCoord;
	}


	/**
	 *	Checks if a given top-level container {@code window} is currently
	 *	displaying an owned modal {@code JDialog}.
	 *
	 *	@param window A shown, top-level container.
	 *	@return The currently-displayed modal dialog, or {@code null} if none.
	 */
	public static JDialog getDisplayedChildModalDialog(final Window window) {
		// Only windows owned directly by this window are searched. The first showing modal JDialog
		// in array order is returned.
		final Window[] ownedWins = window.getOwnedWindows();
		JDialog ownedDialog = null;

		for (int i = 0; i < ownedWins.length; i++) {
			if (ownedWins[i].isShowing() &&
					JDialog.class.isInstance(ownedWins[i])) {
				final JDialog child = (JDialog)ownedWins[i];
				if (child.isModal()) {
					ownedDialog = child;
					break;
				}
			}
		}

		return ownedDialog;
	}


	/**
	 *	Similar to the above method, but returns {@code true} if a modal dialog
	 *	is showing.
	 *
	 *	@param window A shown, top-level container.
	 *	@return {@code true} if a modal dialog is currently displayed.
	 */
	public static boolean isWindowDisplayingModalDialog(final Window window) {
		return getDisplayedChildModalDialog(window) != null;
	}


	/**
	 *	Moves {@code window} so that it lies within the <i>primary</i> screen
	 *	bounds, keeping a small margin from the screen edges.  A window larger
	 *	than the screen in a dimension is placed near the top or left edge in
	 *	that dimension.  The window size is not changed.
	 *
	 *	@param window The window to relocate, if necessary.
	 *	@return {@code true} if the window was moved.
	 */
	public static boolean moveWindowOntoScreen(final Window window) {
		// Positions are checked only against this primary screen size.
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		int loc_x = window.getX();
		int loc_y = window.getY();
		final int width = window.getWidth();
		final int height = window.getHeight();

		boolean modified = false;
		// Worked example for the right edge: with a screen 1920 wide, x 1500 and width 600, x
		// becomes 1500 - 200 = 1300, leaving the right edge 20 pixels inside. An x of exactly 20
		// still counts as moved.
		if (width > screenSize.width) {
			loc_x = 4;
			modified = true;
		}
		else if (loc_x <= 20) {
			loc_x = 20;
			modified = true;
		}
		else if (loc_x+width > screenSize.width-20) {
			loc_x -= (loc_x+width)-screenSize.width+20;
			modified = true;
		}

		// These vertical rules mirror the horizontal ones: a window taller than the screen goes to
		// y = 4, a y of 20 or less goes to 20, and a bottom edge past 20 pixels from the screen
		// bottom is pulled up.
		if (height > screenSize.height) {
			loc_y = 4;
			modified = true;
		}
		else if (loc_y <= 20) {
			loc_y = 20;
			modified = true;
		}
		else if (loc_y+height > screenSize.height-20) {
			loc_y -= (loc_y+height)-screenSize.height+20;
			modified = true;
		}

		// The location is set only when a rule applied, so windows already on screen are left
		// untouched.
		if (modified) window.setLocation(loc_x, loc_y);

		return modified;
	}


	/**
	 *	Centers the <code>window</code> on screen horizontally and places it
	 *	somewhat above the vertical center.
	 *	<p>
	 *		<b>Warning</b>: the size of {@code window} must already be set
	 *		for correct (centered) placement.
	 *	</p>
	 *
	 *	@param window
	 */
	public static void setNewWindowLocation(Window window) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int windowWidth = window.getWidth();
		int windowHeight = window.getHeight();

		int newWindowX = 0;
		int newWindowY = 0;

		// This is the same arithmetic as computeNewWindowLocation(Window), applied directly to the
		// window.
		if (windowWidth > screenSize.width)
			newWindowX = 4;  // Left-justify when there is no room to center.
		else newWindowX = (screenSize.width - windowWidth) / 2;

		if (windowHeight > screenSize.height)
			newWindowY = 4;  // Top-justify when there is no room to center.
		else
			// Push the window up by dividing the extra vertical space by 2.8.
			newWindowY = Math.round((screenSize.height - windowHeight) / 2.8f);

		window.setLocation(newWindowX, newWindowY);
	}


	/**
	  *	This method is similar to the previous method, but centers
	  * the <code>window</code> on screen horizontally only.
	  * The given Y loc is used to determine screen position.
	  * <ul>
	  * <li> if <code>newY > 0</code>, then <code>newY</code> is used as the
	  * location starting from the top of the screen.</li>
	  * <li> if <code>newY <= 0</code>, then the window is placed flush with
	  * the bottom of the screen using <code>newY</code> as an offset
	  * with the bottom of the screen.
	  * </ul>
	  */
	  public static void setNewWindowLocation(Window window, int newY) {
		  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		  int windowWidth = window.getWidth();
		  int windowHeight = window.getHeight();

		  int newWindowX = 0;
		  int newWindowY = 0;

		  if (windowWidth > screenSize.width)
			  newWindowX = 4;
		  else newWindowX = (screenSize.width - windowWidth) / 2;

		  // A newY of 0 puts the window flush with the bottom, and a negative newY lifts it by
		  // that many pixels.
		  if (newY > 0) newWindowY = newY;
		  else newWindowY = screenSize.height-windowHeight + newY;

		  window.setLocation(newWindowX, newWindowY);
	  }


	/**
	 *	Centers the {@code child} window on the {@code parent} window.  If the
	 *	parent is unknown, not showing on screen, or iconified, places the child
	 *	on screen as if it had no parent.
	 *
	 *	@param parent
	 *	@param child
	 */
	public static void setNewWindowLocation(final Window parent, final Window child) {
		// Unlike computeNewWindowLocation(parent, child), a parent that is not showing also falls
		// back to screen-relative placement.
		if (parent == null || !parent.isShowing()) {
			setNewWindowLocation(child);
			return;
		}

		// An iconified parent frame gives no useful position; place the child
		// as if it had no parent.
		if ((parent instanceof java.awt.Frame) &&
				(((Frame)parent).getState() == Frame.ICONIFIED)) {
			setNewWindowLocation(child);
			return;
		}

		int parentX = 0;
		int parentY = 0;
		int centerX = 0;
		int centerY = 0;
		int newWindowX = 0;
		int newWindowY = 0;
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		final int parentWidth = parent.getWidth();
		final int parentHeight = parent.getHeight();
		final int childWidth = child.getWidth();
		final int childHeight = child.getHeight();

		parentX = parent.getX();
		parentY = parent.getY();

		// Compute <x,y> such that new component centered on parent.
		centerX = parentX + (parentWidth / 2);
		centerY = parentY + (parentHeight / 2);
		newWindowX = centerX - (childWidth / 2);
		if (newWindowX < 4) newWindowX = 4;
		else {
			// Check if parent is too far to the right for child to see.
			int widthOverflow = (newWindowX + childWidth) - screenSize.width;
			if (widthOverflow > 0)
				newWindowX -= widthOverflow + 4;  // Don't skim along edge of screen.
		}
		// The tall-parent rule matches computeNewWindowLocation(parent, child): the child goes a
		// quarter of the way down the parent.
		if (parentHeight > (childHeight * 2))
			// Parent really tall: place the child a quarter of the way down.
			newWindowY = parentY + (parentHeight  / 4);
		else newWindowY = centerY - (childHeight / 2);
		if (newWindowY < 4) newWindowY = 4;
		else {
			// Check if parent is too far below for child to see.
			int heightOverflow = (newWindowY + childHeight) - screenSize.height;
			if (heightOverflow > 0)
				newWindowY -= heightOverflow + 4;  // Don't skim along edge of screen.
		}

		child.setLocation(newWindowX, newWindowY);
	}

}
