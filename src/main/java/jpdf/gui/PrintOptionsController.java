package jpdf.gui;

import javax.swing.JComponent;

/**
 * The contract of every print options panel: it reads its options from a
 * {@link PrintInfoHolder} and writes the user's choice back to it.
 *
 * @see AbstractPrintOptionsPanel
 */
public interface PrintOptionsController {
	/**
	 * Returns the component displayed to the user.
	 */
	public JComponent getDisplayComponent();

	/**
	 * Returns the name of the controller, used as a tab title.
	 */
	public String getName();

	/**
	 * Displays the options held by the holder.
	 *
	 * @param printInfoHolder the holder of the current print session.
	 */
	public void initializePrintOptions(PrintInfoHolder printInfoHolder);

	/**
	 * Checks the input and writes it to the holder.
	 *
	 * @param printInfoHolder the holder of the current print session.
	 * @return false if the update is not complete.
	 * @throws InputDataException if an input is invalid.
	 */
	public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) throws InputDataException;

	/**
	 * Enables or disables the controller's inputs.
	 */
	public void setEnabled(boolean enable);

	/**
	 * Sets focus on the first available input component.
	 *
	 * @return true if an input component took the focus.
	 */
	public boolean focusOnFirstInputComponent();

	/**
	 * Checks if this controller has no print options.
	 */
	public boolean isEmptyControllerPanel();

	/**
	 * Returns the preferred width of the controller's first label, or -1.
	 */
	public int getLabelPreferredWidth();

	/**
	 * Sets the preferred width of the controller's first label.
	 */
	public void setLabelPreferredWidth(int width);
}
