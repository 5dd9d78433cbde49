package jpdf.gui;

import java.awt.Component;

/**
 * Thrown by a {@link PrintOptionsController} when an input is invalid.
 * It names the input component, so the container can select its tab,
 * highlight it and tell the user what is wrong.
 */
public class InputDataException extends Exception {
	/** The default title of the error message. */
	public static final String DEFAULT_TITLE = "Invalid Input";

	/** The title of the error message. */
	public final String TITLE;

	/** The component that holds the invalid input. */
	public final Component INPUT_COMPONENT;

	/**
	 * Creates an exception with the default title.
	 *
	 * @param message        the error message shown to the user.
	 * @param inputComponent the component that holds the invalid input.
	 */
	public InputDataException(String message, Component inputComponent) {
		// The message becomes getMessage(), the text shown to the user under DEFAULT_TITLE.
		this(DEFAULT_TITLE, message, inputComponent);
	}

	/**
	 * Creates an exception.
	 *
	 * @param title          the title of the error message.
	 * @param message        the error message shown to the user.
	 * @param inputComponent the component that holds the invalid input.
	 */
	public InputDataException(String title, String message, Component inputComponent) {
		super(message);
		TITLE = title;
		// INPUT_COMPONENT is the component the container selects and highlights. Both fields are
		// final and set only here.
		INPUT_COMPONENT = inputComponent;
	}
}
