package jpdf.gui.container;

import java.awt.Component;
import java.lang.reflect.Array;
import java.util.ArrayList;

import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.PrintServiceSetter;
import jpdf.gui.PrintableViewer;
import jpdf.gui.preview.AbstractViewControlPanel;

/**
 * A generalized multi-controller print options panel. This class is used to
 * manage other controller panels. It is used as a base class for any panel,
 * that handles more than one hierarchically constructed set of controllers.
 * 
 * @see PrintOptionsController
 */
public abstract class AbstractPrintOptionsContainerPanel extends
		AbstractPrintOptionsPanel {

	/**
	 * The providing controllers.
	 */
	private PrintOptionsController[] controllers = null;

	/**
	 * Creates a container panel with the specified title and controllers.
	 * 
	 * @param title
	 *          the title of the panel
	 * @param controllers
	 *          the providing controllers
	 */
	public AbstractPrintOptionsContainerPanel(String title,
			PrintOptionsController[] controllers) {
		super(title);
		// The array is stored as given, not copied. Other methods index it directly and assume it
		// is non-null. Subclasses such as ContentFontContainerPanel rely on fixed positions in it.
		this.controllers = controllers;
	}

	/**
	 * Returns the controller registered with this panel that displays the
	 * printable's scaled and shaped image.
	 * 
	 * @return the controller displaying the printable's image
	 */
	public PrintableViewer getPrintableViewer() {
		return (PrintableViewer) getPrintOptionsController(PrintableViewer.class);
	}

	/**
	 * Gets the print options controller by the specified class. This method
	 * searches this class and the components contained in it recursively and
	 * returns the first found that implements the PrintOptionsController
	 * interface and that is an instance of the given class.
	 * 
	 * @param controllerClass
	 *          the sought controller class
	 * @return the found controller or null, if no proper one is found
	 * @see #getPrintableViewer
	 * @see #getPrintServiceSetter()
	 */
	public PrintOptionsController getPrintOptionsController(Class controllerClass) {
		PrintOptionsController[] controllerList = getPrintOptionsControllerList();
		PrintOptionsController searchResult = null;
		for (int j = 0; j < controllerList.length; j++) {
			// A direct match at this level wins before any nested container is searched. Entries
			// are checked in array order, so earlier nested containers take priority over later
			// siblings.
			if (controllerClass.isInstance(controllerList[j])) {
				searchResult = controllerList[j];
				break;
			}
			// Null entries and plain controllers that do not match are skipped. Only nested
			// containers are searched recursively.
			if (!(controllerList[j] instanceof AbstractPrintOptionsContainerPanel)) {
				continue;
			}
			searchResult = ((AbstractPrintOptionsContainerPanel) controllerList[j])
					.getPrintOptionsController(controllerClass);

			if (searchResult != null) {
				return searchResult;
			}
		}
		// This is reached with a direct match (via break), or with null when neither this level
		// nor any nested container matched.
		return searchResult;
	}

	/**
	 * Returns the controllers and embedded container panels registered with this
	 * container.
	 * 
	 * @return the controllers and embedded container panels
	 */
	public PrintOptionsController[] getPrintOptionsControllerList() {
		return controllers;
	}

	/**
	 * Gets all the print options controllers of the specified kind. This method
	 * searches this class and the components contained in it recursively and
	 * returns all found components that implement the PrintOptionsController
	 * interface and that are instances of the given type. The search in
	 * depth-priority.
	 * 
	 * @param controllerClass
	 *          the sought controller class
	 * @return an array containing all the found controllers or null, if no proper
	 *         one is found
	 * @see #getPrintableViewer
	 * @see #getPrintServiceSetter()
	 */
	public Object[] getPrintOptionsControllerList(Class controllerClass) {
		PrintOptionsController[] controllerList = getPrintOptionsControllerList();
		ArrayList searchResult = new ArrayList(4);
		for (int j = 0; j < controllerList.length; j++) {
			// A nested container that itself matches controllerClass is added, but its children
			// are not searched. collectControllers does search inside matching containers, so
			// results from the top level and from deeper levels follow different rules.
			if (controllerClass.isInstance(controllerList[j])) {
				searchResult.add(controllerList[j]);
			} else if (controllerList[j] instanceof AbstractPrintOptionsContainerPanel) {
				collectControllers((AbstractPrintOptionsContainerPanel) controllerList[j],
						controllerClass, searchResult);
			}
		}

		int size = searchResult.size();
		Object finalResult = null;
		if (size > 0) {
			// The array is created with the runtime type controllerClass, so callers can cast the
			// result to that type's array, for example PrintableViewer[]. An empty result gives
			// null, not a zero-length array.
			finalResult = searchResult.toArray((Object[]) Array.newInstance(controllerClass, size));
		}
		return (Object[]) finalResult;
	}

	/**
	 * Returns the controller with which the print service can be selected.
	 * Currently this method simply delegates to the getPrintOptionsController
	 * method.
	 * 
	 * @return the controller with which the print service can be selected
	 * @see #getPrintableViewer
	 * @see #getPrintOptionsController(Class)
	 */
	public PrintServiceSetter getPrintServiceSetter() {
		return (PrintServiceSetter) getPrintOptionsController(PrintServiceSetter.class);
	}

	/**
	 * Sets the print options that are displayed by this panel to their
	 * programmed, default values. This method calls the initializePrintOptions
	 * method for each controller registered with this container.
	 */
	public void initializePrintOptions(PrintInfoHolder printOptionsHolder) {
		PrintOptionsController[] controllerList = getPrintOptionsControllerList();
		for (int j = 0; j < controllerList.length; j++) {
			if (controllerList[j] != null) {
				controllerList[j].initializePrintOptions(printOptionsHolder);
			}
		}
	}

	/**
	 * Enables or disables all the controllers that are registered with this
	 * container.
	 * 
	 * @param isEnabled
	 *          whether the controllers are to be enabled or disabled
	 * @param includeViewControls
	 *          whether view control panels are to be enabled or disabled too
	 */
	public void setAllControllersEnabled(boolean isEnabled,
			boolean includeViewControls) {
		PrintOptionsController[] controllerList = getPrintOptionsControllerList();
		for (int j = 0; j < controllerList.length; j++) {
			if (controllerList[j] != null) {
				// Nested containers pass both flags on recursively. View control panels are
				// changed only when includeViewControls is true. A non-container entry must be a
				// Component, or the cast fails.
				if (controllerList[j] instanceof AbstractPrintOptionsContainerPanel) {
					((AbstractPrintOptionsContainerPanel) controllerList[j])
							.setAllControllersEnabled(isEnabled, includeViewControls);
				} else if (includeViewControls
						|| (!(controllerList[j] instanceof AbstractViewControlPanel))) {
					((Component) controllerList[j]).setEnabled(isEnabled);
				}
			}
		}
	}

	/**
	 * Checks the validity of the input contained in the display components of all
	 * controllers that are registered with this container and copies the
	 * specified input data to the specified print options holder. The method
	 * contains a loop, executing the method updatePrintOptions for each
	 * controller registered with the container. If a controller returns false,
	 * the method stops and returns false; otherwise it continues the loop.
	 * 
	 * @param printOptionsHolder
	 *          the holder that is updated according to the current input
	 * @return false, if the updating is not complete because of a missing or
	 *         invalid input; true, if the updating has been completed
	 * @throws InputDataException
	 *           if any of the subpanels contains invalid input data
	 */
	public boolean updatePrintOptions(PrintInfoHolder printOptionsHolder)
			throws InputDataException {
		// update the controller panels
		PrintOptionsController[] controllerList = getPrintOptionsControllerList();
		boolean isUpdated = true;

		for (int j = 0; j < controllerList.length; j++) {
			if (controllerList[j] != null) {
				// This stops at the first controller that reports an incomplete update, so later
				// controllers leave the holder untouched. An InputDataException from any
				// controller also ends the loop.
				if (!(isUpdated = controllerList[j]
						.updatePrintOptions(printOptionsHolder))) {
					return isUpdated;
				}
			}
		}
		return isUpdated;
	}

	/**
	 * Adds the display components of all controllers contained in this container
	 * to this panel. This method delegates to the respective method with the
	 * same name but with panel and index arguments.
	 */
	protected void addPrintOptionDisplayComponents() {
		// 9999 acts as an upper bound that the range method clamps to the last index, so every
		// controller is added.
		addPrintOptionDisplayComponents(this, 0, 9999);
	}

	/**
	 * Adds the display components of all controllers contained in this container
	 * to the given panel. By invoking this method, the contained display
	 * components can be added to any container. This method delegates to the
	 * respective method with the same name but with additional index arguments.
	 * 
	 * @param panel
	 *          the panel to which the components are to be added
	 */
	protected void addPrintOptionDisplayComponents(JPanel panel) {
		addPrintOptionDisplayComponents(panel, 0, 9999);
	}

	/**
	 * Adds the display components of the controllers contained in this container
	 * to the given panel. The controllers whose display components are added are
	 * those located within the given range of indices.
	 * 
	 * @param panel
	 *          the panel to which the components are to be added
	 * @param index1
	 *          the index of the first controller whose display component is to
	 *          be added
	 * @param index2
	 *          the index of the last controller whose display component is to
	 *          be added
	 */
	protected void addPrintOptionDisplayComponents(JPanel panel, int index1,
			int index2) {
		PrintOptionsController[] controllerList = getPrintOptionsControllerList();
		int lastIndex = controllerList.length - 1;
		// Only the upper bound is clamped. index1 must be zero or more, or a negative index
		// throws. If index1 is greater than the clamped index2, nothing is added.
		if (index2 > lastIndex) {
			index2 = lastIndex;
		}
		for (int j = index1; j <= index2; j++) {
			if (controllerList[j] != null) {
				panel.add(controllerList[j].getDisplayComponent());
			}
		}
	}

	/**
	 * This is a recursive method, used by the
	 * getPrintOptionsControllerList(Class) method. It collects all the
	 * print-options controllers from a panel and saves them into a list.
	 * 
	 * @param containerPanel
	 *          the container panel that is searched
	 * @param controllerClass
	 *          the common superclass of all the controllers being searched for
	 * @param collectedControllers
	 *          the list to which the found controllers are added
	 */
	private static void collectControllers(
			AbstractPrintOptionsContainerPanel containerPanel,
			Class controllerClass, ArrayList collectedControllers) {
		PrintOptionsController[] controllerList = containerPanel
				.getPrintOptionsControllerList();
		for (int j = 0; j < controllerList.length; j++) {
			if (controllerClass.isInstance(controllerList[j])) {
				collectedControllers.add(controllerList[j]);
			}
			if (controllerList[j] instanceof AbstractPrintOptionsContainerPanel) {
				collectControllers((AbstractPrintOptionsContainerPanel) controllerList[j],
						controllerClass, collectedControllers);
			}
		}
	}

}
