package priritec.gui.ability;

/**
 * Marks a panel that takes the input focus as a whole, so the search for the first input
 * component does not descend into its children.
 **/

public interface InputFocusable {
}
