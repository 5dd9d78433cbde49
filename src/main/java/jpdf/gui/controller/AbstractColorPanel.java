package jpdf.gui.controller;

import java.awt.Color;

import jpdf.gui.PrintInfoHolder;

/**
 * The base of the color selection controllers.
 */
public abstract class AbstractColorPanel extends AbstractPrintOptionsControllerPanel {
	/** The colors offered for the foreground (text) color. */
	public static final Color[] DEFAULT_FOREGROUND_COLOR_LIST = {
		Color.BLACK, Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY,
		Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN,
		Color.CYAN, Color.BLUE, Color.MAGENTA, Color.PINK,
		new Color(128, 0, 0), new Color(0, 128, 0), new Color(0, 0, 128), new Color(128, 0, 128)
	};

	/**
	 * Null until a subclass calls setPrintInfoHolder; getPrintInfoHolder returns null before then.
	 */
	private PrintInfoHolder printInfoHolder = null;

	/**
	 * Creates a panel with the given title.
	 *
	 * @param title the title of the panel.
	 */
	public AbstractColorPanel(String title) {
		super(title);
	}

	protected PrintInfoHolder getPrintInfoHolder() {
		return printInfoHolder;
	}

	protected void setPrintInfoHolder(PrintInfoHolder holder) {
		printInfoHolder = holder;
	}
}
