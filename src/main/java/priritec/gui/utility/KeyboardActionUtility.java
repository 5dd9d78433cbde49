package priritec.gui.utility;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * Collection of auxilliary methods that bind keystrokes to actions through a
 * component's input map and action map, and that disable keystrokes by
 * binding them to an action key that has no associated action.
 */
public class KeyboardActionUtility {

	/**
	 * Adds behaviour to a component that specifies some specific action to be
	 * taken when a given keyboard key is pressed while the component has focus.
	 * This code works by adding an entry to the given component's input map and
	 * an entry to the associated action map.
	 * 
	 * @param target    refers to the component (or its derivatives) to which
	 *                  the behaviour is to be bound.
	 * @param actionKey refers to a unique name chosen for the given action,
	 *                  used as the key in the input map and the action map.
	 * @param keyCode   refers to the keypress integer representation for the
	 *                  invoked key (as one of the virtual key code (VK_)
	 *                  constants defined in java.awt.event.KeyEvent).
	 * @param action    refers to the action to be performed in response to the
	 *                  key being pressed.
	 */
	public static void addFocusedKeyboardAction(JComponent target, String actionKey, int keyCode, Action action) {
		// Invoke the main method, leaving the modifiers list empty.
		KeyboardActionUtility.addFocusedKeyboardAction(target, actionKey, KeyStroke.getKeyStroke(keyCode, 0), action);
	} // end of method addFocusedKeyboardAction(JComponent, String, int, AbstractAction)

	/**
	 * Wrapper method that adds behaviour to a component that specifies some specific action to be
	 * taken when a given keyboard key is pressed together with some modifiers while the
	 * component has focus.
	 * 
	 * @param target    refers to the component (or its derivatives) to which
	 *                  the behaviour is to be bound.
	 * @param actionKey refers to a unique name chosen for the given action,
	 *                  used as the key in the input map and the action map.
	 * @param keyCode   refers to the keypress integer representation for the
	 *                  invoked key (as one of the virtual key code (VK_)
	 *                  constants defined in java.awt.event.KeyEvent).
	 * @param modifiers refers to the modifier mask of the keystroke, as
	 *                  accepted by KeyStroke.getKeyStroke(int, int).
	 * @param action    refers to the action to be performed in response to the
	 *                  key being pressed.
	 */
	public static void addFocusedKeyboardAction(JComponent target, String actionKey, int keyCode, int modifiers, AbstractAction action) {
		// Invoke the main method.
		KeyboardActionUtility.addFocusedKeyboardAction(target, actionKey, KeyStroke.getKeyStroke(keyCode, modifiers), action);
	} // end of method addFocusedKeyboardAction(JComponent, String, int, int, AbstractAction)

	/**
	 * Main driver method that adds behaviour to a component that specifies some specific action to be
	 * taken when a given keystroke is typed while the component has focus.
	 * 
	 * @param target    refers to the component (or its derivatives) to which
	 *                  the behaviour is to be bound.
	 * @param actionKey refers to a unique name chosen for the given action,
	 *                  used as the key in the input map and the action map.
	 * @param keyStroke refers to a keypress combo trigger, ready to be assigned
	 *                  to the given component.
	 * @param action    refers to the action to be performed in response to the
	 *                  key being pressed.
	 */
	public static void addFocusedKeyboardAction(JComponent target, String actionKey, KeyStroke keyStroke, Action action) {

		// Use the input map that is active while the component has focus.
		InputMap inputMap = target.getInputMap(JComponent.WHEN_FOCUSED);
		// The action map is shared by all input map conditions of the component, so the entry
		// added here also serves bindings made in other input maps under the same action key.
		ActionMap actionMap = target.getActionMap();

		// Add an entry to the input map (active only when the associated
		// component has focus).
		// Then add an entry to the action map.
		inputMap.put(keyStroke, actionKey);
		// Reusing an action key that is already in the map replaces its earlier action for every
		// keystroke bound to that key.
		actionMap.put(actionKey, action);

	} // end of main driver method addFocusedKeyboardAction(JComponent, String,
		// KeyStroke, AbstractAction)

	/**
	 * Nullifies the action of a specific keypress in the input map used when the
	 * target is an ancestor of the focused component.
	 * 
	 * @param target  refers to the component whose ancestor input map is changed.
	 * @param keyCode refers to the virtual key code (VK_) constant defined in
	 *                java.awt.event.KeyEvent.
	 */
	public static void disableAncestorKeyboardAction(JComponent target, int keyCode) {
		// Invoke the driver method. Leave the modifiers blank.
		KeyboardActionUtility.disableAncestorKeyboardAction(target, KeyStroke.getKeyStroke(keyCode, 0));
	} // end of method disableAncestorKeyboardAction(JComponent, int)

	/**
	 * Nullifies the action of a specific keypress in the input map used when the
	 * target is an ancestor of the focused component.
	 * 
	 * @param target        refers to the component whose ancestor input map is changed.
	 * @param keyCode       refers to the virtual key code (VK_) constant defined in
	 *                      java.awt.event.KeyEvent.
	 * @param modifiersCode refers to the modifier mask of the keystroke, as
	 *                      accepted by KeyStroke.getKeyStroke(int, int).
	 */
	public static void disableAncestorKeyboardAction(JComponent target, int keyCode, int modifiersCode) {
		// Invoke the main method.
		KeyboardActionUtility.disableAncestorKeyboardAction(target, KeyStroke.getKeyStroke(keyCode, modifiersCode));
	} // end of method disableAncestorKeyboardAction(JComponent, int, int)

	/**
	 * Nullifies the action of a specific keypress in the input map used when the
	 * target is an ancestor of the focused component.
	 * 
	 * @param target    refers to the component whose ancestor input map is changed.
	 * @param keyStroke refers to the key stroke to be disabled.
	 */
	public static void disableAncestorKeyboardAction(JComponent target, KeyStroke keyStroke) {

		// Use the input map that is active while a descendant has focus.
		final InputMap inputMap = target.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// Bind the keystroke to an action key that has no action.
		inputMap.put(keyStroke, "<<No Action>>");

	} // end of driver method disableAncestorKeyboardAction(JComponent,
		// KeyStroke)

	/**
	 * Nullifies the action of a specific keypress at the component level.
	 * 
	 * @param target  refers to the component whose focused input map is changed.
	 * @param keyCode refers to the virtual key code (VK_) constant defined in
	 *                java.awt.event.KeyEvent.
	 */
	public static void disableFocusedKeyboardAction(JComponent target, int keyCode) {
		// Invoke the driver method without supplying any modifiers.
		KeyboardActionUtility.disableFocusedKeyboardAction(target, KeyStroke.getKeyStroke(keyCode, 0));
	} // end of method disableFocusedKeyboardAction(JComponent, int)

	/**
	 * Nullifies the action of a specific keypress at the component level.
	 * 
	 * @param target    refers to the component whose focused input map is changed.
	 * @param keyStroke refers to the key stroke to be disabled.
	 */
	public static void disableFocusedKeyboardAction(JComponent target, KeyStroke keyStroke) {

		// Use the input map that is active while the component has focus.
		final InputMap inputMap = target.getInputMap(JComponent.WHEN_FOCUSED);

		// Bind the keystroke to an action key that has no action.
		inputMap.put(keyStroke, "<<No Action>>");

	} // end of driver method disableFocusedKeyboardAction(JComponent, KeyStroke)

	/**
	 * Disables the page down, page up, home and end keypresses for the ancestor
	 * input map of the given component.
	 * 
	 * @param target refers to a component which would normally process certain
	 *               keypresses.
	 */
	public static void disablePageNavigationKeyActions(JComponent target) {
		// Step through each disabled keypress stroke.
		for (int keyCode : new int[] { KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_PAGE_UP, KeyEvent.VK_HOME, KeyEvent.VK_END })

			// Assign the deactivating value for each of the specified key
			// codes.
			KeyboardActionUtility.disableAncestorKeyboardAction(target, keyCode);

	} // end of method disablePageNavigationKeyActions(JComponent)

	/**
	 * Method that disables the page up and page down keystrokes (and optionally
	 * <b>Home</b> and <b>End</b>) on a text component while it has focus.
	 * 
	 * @param target          refers to the text component for which the
	 *                        keystrokes have to be disabled.
	 * @param homeAndEndToo   if true, the Home and End keystrokes are disabled
	 *                        as well.
	 */
	public static void disablePageNavigationKeyActions(JTextComponent target, boolean homeAndEndToo) {
		// First obtain a handle on the input map for the given text component.
		final InputMap inputMap = target.getInputMap(JComponent.WHEN_FOCUSED);

		// Page up and page down actions are overriden across the board.
		inputMap.put(KeyStroke.getKeyStroke("pressed PAGE_DOWN"), "<<No Action>>");
		// Both keystrokes are bound to an action key that has no entry in the action map, so they
		// do nothing while focus is here. This also stops them from falling through to the
		// bindings of ancestor components.
		inputMap.put(KeyStroke.getKeyStroke("pressed PAGE_UP"), "<<No Action>>");

		// Optionally disable the home and end keys too.
		if (homeAndEndToo == true) {
			// Disable the home and end actions and their respective keys.
			inputMap.put(KeyStroke.getKeyStroke("pressed HOME"), "<<No Action>>");
			inputMap.put(KeyStroke.getKeyStroke("pressed END"), "<<No Action>>");
		} // end deactivation of home/end actions and keys

	} // end of method disablePageNavigationKeyActions(JTextComponent, boolean)

	/**
	 * Binds a key code to an existing action key in the input map that is
	 * active while the component has focus.
	 * 
	 * @param target         refers to the component (or its derivatives) to
	 *                       which the behaviour is to be bound.
	 * @param keyCode        refers to the virtual key code (VK_) constant
	 *                       defined in java.awt.event.KeyEvent.
	 * @param existingAction refers to the action key to be bound.
	 */
	public static void enableFocusedKeyboardAction(JComponent target, int keyCode, String existingAction) {
		// Invoke the driver method, setting modifiers to 0.
		KeyboardActionUtility.enableFocusedKeyboardAction(target, KeyStroke.getKeyStroke(keyCode, 0), existingAction);

	} // end of method enableFocusedKeyboardAction(JComponent, int, String)

	/**
	 * Driver method that binds a keystroke to an existing action key in the
	 * input map that is active while the component has focus.
	 * 
	 * @param target         refers to the component (or its derivatives) to
	 *                       which the behaviour is to be bound.
	 * @param trigger        refers to a keypress combo trigger, ready to be
	 *                       assigned to the given component.
	 * @param existingAction refers to the action key to be bound.
	 */
	public static void enableFocusedKeyboardAction(JComponent target, KeyStroke trigger, String existingAction) {

		// Use the input map that is active while the component has focus.
		final InputMap inputMap = target.getInputMap(JComponent.WHEN_FOCUSED);

		// Now add an entry to the input map that connects the keypress trigger
		// with the existing action key.
		inputMap.put(trigger, existingAction);

	} // end of driver method enableFocusedKeyboardAction(JComponent, KeyStroke,
		// String)

} // end of class KeyboardActionUtility
