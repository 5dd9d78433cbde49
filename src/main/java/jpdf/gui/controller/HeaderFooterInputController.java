package jpdf.gui.controller;

import jpdf.gui.component.PrintParameterMarkerToolBarPanel;

/**
 * A header or footer input controller; it lets a
 * <code>PrintParameterMarkerToolBarPanel</code> follow the focus of its inputs.
 */
public interface HeaderFooterInputController {
	/**
	 * Adds the tool bar's focus listener to the input components.
	 *
	 * @param toolBarPanel the marker tool bar.
	 */
	public void addInputFocusListener(PrintParameterMarkerToolBarPanel toolBarPanel);
}
