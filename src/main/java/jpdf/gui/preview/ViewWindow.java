package jpdf.gui.preview;

import jpdf.gui.PrintInfoHolder;

/**
 * A window that displays the pages of a document in a view control panel,
 * with tool bar actions to print, set up the page, size or close it.
 * Both the view dialogs and the view frames implement it.
 *
 * @see AbstractViewDialog
 * @see AbstractViewFrame
 */
public interface ViewWindow {

	/** Returns the window's title. */
	String getTitle();

	/** Returns the panel that displays and controls the viewed pages. */
	AbstractViewControlPanel getViewControlPanel();

	/** Returns the print attributes and print service of the viewed material. */
	PrintInfoHolder getPrintInfoHolder();

	/** Displays the next page or page group. */
	void navigateToNext();

	/** Displays the previous page or page group. */
	void navigateToPrevious();

	/** Prints the viewed material, after the print dialog if the factory builds one. */
	void performPrintAction();

	/** Displays the page setup dialog, and redraws the pages once it is accepted. */
	void displayPageSetupDialog();

	/** Sizes the window to fit the displayed pages. */
	void sizeToFit();

	/** Enlarges the window to the whole screen. */
	void maximize();

	/** Closes the window. */
	void dispose();
}
