package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.print.PageFormat;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.attribute.RequestMediaSizeName;
import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintableAreaUpdateObserver;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;

import priritec.gui.component.select.ColorSelectionGridPanel;
import priritec.gui.component.spinner.NumericSpinner;

/**
 * The base of every single-option controller. It provides the
 * "immediate update" machinery, a titled border layout, spinner
 * factories and the margin/printable-area helpers.
 */
public abstract class AbstractPrintOptionsControllerPanel extends AbstractPrintOptionsPanel {

	/** The holder remembered by initializeUpdatableContainer. */
	private PrintInfoHolder updatableHolder = null;

	/**
	 * Creates a controller panel with the given title as its name.
	 *
	 * @param title the title of the panel.
	 */
	public AbstractPrintOptionsControllerPanel(String title) {
		super(title);
	}

	/**
	 * Installs a <code>BorderLayout</code> and a titled border around the content.
	 *
	 * @param content the content panel.
	 * @param title   the border title.
	 */
	protected void initializeBorderLayoutContents(JPanel content, String title) {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(title));
		add(content, BorderLayout.CENTER);
	}

	/**
	 * Remembers the holder of the session, used by the immediate updates.
	 *
	 * @param holder the holder of the current print session.
	 */
	protected void initializeUpdatableContainer(PrintInfoHolder holder) {
		// Takes precedence over getPrintInfoHolder() in updatePrintOptions().
		updatableHolder = holder;
	}

	/**
	 * Refreshes the display of the closest enclosing {@link UpdatableDisplay}
	 * after an update.
	 *
	 * @param holder the holder of the current print session.
	 */
	protected void updateUpdatableContainer(PrintInfoHolder holder) {
		// Only the nearest UpdatableDisplay ancestor is refreshed; with none, nothing happens.
		for (Component c = getParent(); c != null; c = c.getParent()) {
			if (c instanceof UpdatableDisplay) {
				((UpdatableDisplay)c).updateDisplay();
				break;
			}
		}
	}

	/**
	 * Tells the printable area observers among the controllers of the
	 * outermost enclosing container that the printable area changed.
	 *
	 * @param holder the holder of the current print session.
	 */
	protected void notifyPrintableAreaUpdateObservers(PrintInfoHolder holder) {
		AbstractPrintOptionsContainerPanel container = null;
		Object[] observers;

		// The loop does not stop at the first match, so container ends as the outermost
		// AbstractPrintOptionsContainerPanel; its controllers are asked, not those of an inner
		// container.
		for (Component c = getParent(); c != null; c = c.getParent()) {
			if (c instanceof AbstractPrintOptionsContainerPanel)
				container = (AbstractPrintOptionsContainerPanel)c;
		}
		if (container != null) {
			observers = container.getPrintOptionsControllerList(PrintableAreaUpdateObserver.class);
			// A null observer array is treated as no observers.
			for (int i = 0; observers != null && i < observers.length; i++)
				((PrintableAreaUpdateObserver)observers[i]).updatedPrintableArea(holder);
		}
	}

	/**
	 * Writes this controller's input to the holder of the session and
	 * refreshes the display; an invalid input is reported to the user.
	 */
	protected void updatePrintOptions() {
		PrintInfoHolder holder = (updatableHolder != null) ? updatableHolder : getPrintInfoHolder();

		// nothing to update before the dialog has initialized this controller
		if (holder == null)
			return;
		// The display is refreshed only after a successful update; an invalid input is reported
		// instead and the display keeps its last state.
		try {
			updatePrintOptions(holder);
			updateUpdatableContainer(holder);
		}
		catch (InputDataException invalid) {
			handleInputDataException(invalid);
		}
	}

	/**
	 * Runs {@link #updatePrintOptions()} later on the event dispatch thread.
	 */
	protected void updatePrintOptionsLater() {
		// invokeLater runs the update after the events already queued, so it reads the input state
		// they leave behind.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				updatePrintOptions();
			}
		});
	}

	/**
	 * Creates an integer spinner.
	 *
	 * @param val             the initial value.
	 * @param min             the minimum.
	 * @param max             the maximum.
	 * @param inc             the step size.
	 * @param immediateUpdate true to update the print options on every change.
	 * @param size            the preferred size.
	 */
	protected NumericSpinner createNumericSpinner(int val, int min, int max, int inc,
			boolean immediateUpdate, Dimension size) {
		return configureSpinner(new NumericSpinner(val, min, max, inc), immediateUpdate, size);
	}

	/**
	 * Creates a float spinner.
	 *
	 * @param val             the initial value.
	 * @param min             the minimum.
	 * @param max             the maximum.
	 * @param inc             the step size.
	 * @param immediateUpdate true to update the print options on every change.
	 * @param size            the preferred size.
	 */
	protected NumericSpinner createNumericSpinner(float val, float min, float max, float inc,
			boolean immediateUpdate, Dimension size) {
		return configureSpinner(new NumericSpinner(val, min, max, inc), immediateUpdate, size);
	}

	private NumericSpinner configureSpinner(NumericSpinner spinner, boolean immediateUpdate,
			Dimension size) {
		// A null size leaves the spinner's own preferred size.
		if (size != null)
			spinner.setPreferredSize(size);
		if (immediateUpdate) {
			// Every change event writes the options; events that arrive before a holder is known
			// are ignored by updatePrintOptions().
			spinner.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					updatePrintOptions();
				}
			});
		}
		return spinner;
	}

	/**********************************************************
	 * Margin and printable area helpers.
	 **********************************************************/

	/**
	 * Computes the margins of the printable area in the attribute set,
	 * relative to the oriented page.
	 *
	 * @param attributeSet the attribute set.
	 * @param result       the holder to fill, or null for a new one.
	 * @return the margins, in the media size units.
	 */
	protected static MarginValuesHolder computeMarginValues(PrintRequestAttributeSet attributeSet,
			MarginValuesHolder result) {
		// An explicit printable area wins; only without one are the margins taken from the page
		// format.
		MediaPrintableArea area = (MediaPrintableArea)attributeSet.get(MediaPrintableArea.class);

		if (area != null) {
			return computeMarginValues(getMediaSize(attributeSet), area,
					PageOrientationPanel.isLandscape(attributeSet),
					PageOrientationPanel.isReverse(attributeSet), result);
		}
		// no printable area in the set: take the margins of its page format
		PageFormat pageFormat = PrintUtility.createPageFormat(attributeSet);
		// PageFormat measures in points, 72 per inch; any unit other than inches is taken as
		// millimetres, 72 / 25.4 ≈ 2.835 points each. E.g. an imageable X of 72 gives 1 inch or
		// 25.4 mm.
		float factor = ResourceAdministrator.getMediaSizeUnits() == MediaSize.INCH ? 72f : 72f / 25.4f;

		if (result == null)
			result = new MarginValuesHolder();
		result.topMargin = (float)(pageFormat.getImageableY() / factor);
		result.leftMargin = (float)(pageFormat.getImageableX() / factor);
		// The right margin is what remains beyond the imageable width, e.g. (612 - 72 - 468) / 72
		// = 1 inch.
		result.rightMargin = (float)((pageFormat.getWidth() - pageFormat.getImageableX()
				- pageFormat.getImageableWidth()) / factor);
		result.bottomMargin = (float)((pageFormat.getHeight() - pageFormat.getImageableY()
				- pageFormat.getImageableHeight()) / factor);
		return result;
	}

	/**
	 * Computes the margins that a printable area leaves on a media,
	 * relative to the oriented page.
	 *
	 * @param mediaSize the media size (portrait).
	 * @param area      the printable area (portrait media coordinates).
	 * @param landscape true for a landscape orientation.
	 * @param reverse   true for a reverse orientation.
	 * @param result    the holder to fill, or null for a new one.
	 * @return the margins, in the media size units.
	 */
	protected static MarginValuesHolder computeMarginValues(MediaSize mediaSize,
			MediaPrintableArea area, boolean landscape, boolean reverse, MarginValuesHolder result) {
		int units = ResourceAdministrator.getMediaSizeUnits();
		// Paper edges of the portrait media before orientation applies. E.g. 8.5 x 11 inch media
		// with an area at x 0.5, y 1, 7 wide and 8.5 high gives left 0.5, top 1, right 1, bottom
		// 1.5.
		float paperTop = area.getY(units);
		float paperLeft = area.getX(units);
		float paperRight = mediaSize.getX(units) - paperLeft - area.getWidth(units);
		float paperBottom = mediaSize.getY(units) - paperTop - area.getHeight(units);

		if (result == null)
			result = new MarginValuesHolder();
		// the page edges of each orientation follow java.awt.print.PageFormat
		if (landscape && !reverse) {
			// With the example above, landscape gives top 0.5, left 1.5, right 1, bottom 1.
			result.topMargin = paperLeft;
			result.leftMargin = paperBottom;
			result.rightMargin = paperTop;
			result.bottomMargin = paperRight;
		}
		else if (landscape) {
			// Reverse landscape is landscape turned by 180 degrees: each margin takes the paper
			// edge opposite to the one it takes in landscape.
			result.topMargin = paperRight;
			result.leftMargin = paperTop;
			result.rightMargin = paperBottom;
			result.bottomMargin = paperLeft;
		}
		else if (reverse) {
			// Reverse portrait turns the page by 180 degrees, so each margin takes the opposite
			// paper edge.
			result.topMargin = paperBottom;
			result.leftMargin = paperRight;
			result.rightMargin = paperLeft;
			result.bottomMargin = paperTop;
		}
		else {
			result.topMargin = paperTop;
			result.leftMargin = paperLeft;
			result.rightMargin = paperRight;
			result.bottomMargin = paperBottom;
		}
		return result;
	}

	/**
	 * Checks that the margins leave a printable area on the media of the
	 * holder's attribute set, and optionally stores that area in the set.
	 *
	 * @param holder             the holder of the current print session.
	 * @param margins            the margins relative to the oriented page.
	 * @param toUpdateAttributes true to store the printable area in the attribute set.
	 * @param toUpdateDisplay    true to refresh the enclosing display afterwards.
	 * @throws IllegalArgumentException if the margins exceed the media.
	 */
	protected void updatePrintableArea(PrintInfoHolder holder, MarginValuesHolder margins,
			boolean toUpdateAttributes, boolean toUpdateDisplay) {
		PrintRequestAttributeSet attributeSet = holder.getAttributeSet();
		// The area is built even when not stored, so this also validates the margins:
		// MediaPrintableArea throws IllegalArgumentException for a negative origin or a zero or
		// negative width or height.
		MediaPrintableArea area = createPrintableArea(attributeSet, margins);

		if (toUpdateAttributes)
			attributeSet.add(area);
		if (toUpdateDisplay)
			updateUpdatableContainer(holder);
	}

	/**
	 * Adds the printable area that the print service supports to an
	 * attribute set that has none.
	 *
	 * @param attributeSet the attribute set.
	 * @param printService the selected print service.
	 */
	protected void initializePrintableArea(PrintRequestAttributeSet attributeSet, PrintService printService) {
		// An area already in the set is kept; with no service, or when the service reports none,
		// the set stays without one.
		if (attributeSet.get(MediaPrintableArea.class) == null && printService != null) {
			MediaPrintableArea area = PrintUtility.getSupportedPrintableArea(printService, attributeSet, null);
			if (area != null)
				attributeSet.add(area);
		}
	}

	/*
	 The inverse of computeMarginValues(MediaSize, ...): the portrait printable
	 area that the page margins leave. MediaPrintableArea rejects an empty area
	 with an IllegalArgumentException.
	 */
	private static MediaPrintableArea createPrintableArea(PrintRequestAttributeSet attributeSet,
			MarginValuesHolder margins) {
		int units = ResourceAdministrator.getMediaSizeUnits();
		MediaSize mediaSize = getMediaSize(attributeSet);
		boolean landscape = PageOrientationPanel.isLandscape(attributeSet);
		boolean reverse = PageOrientationPanel.isReverse(attributeSet);
		float paperTop, paperLeft, paperRight, paperBottom;

		// Each branch inverts the matching branch of computeMarginValues(MediaSize, ...), so the
		// two must change together.
		if (landscape && !reverse) {
			paperLeft = margins.topMargin;
			paperBottom = margins.leftMargin;
			paperTop = margins.rightMargin;
			paperRight = margins.bottomMargin;
		}
		else if (landscape) {
			paperRight = margins.topMargin;
			paperTop = margins.leftMargin;
			paperBottom = margins.rightMargin;
			paperLeft = margins.bottomMargin;
		}
		else if (reverse) {
			paperBottom = margins.topMargin;
			paperRight = margins.leftMargin;
			paperLeft = margins.rightMargin;
			paperTop = margins.bottomMargin;
		}
		else {
			paperTop = margins.topMargin;
			paperLeft = margins.leftMargin;
			paperRight = margins.rightMargin;
			paperBottom = margins.bottomMargin;
		}
		// E.g. portrait 8.5 x 11 inch media with 1-inch margins gives an area at (1, 1), 6.5 wide
		// and 9 high; left and right margins of 5 and 4 give width -0.5 and the constructor
		// throws.
		return new MediaPrintableArea(paperLeft, paperTop,
				mediaSize.getX(units) - paperLeft - paperRight,
				mediaSize.getY(units) - paperTop - paperBottom, units);
	}

	private static MediaSize getMediaSize(PrintRequestAttributeSet attributeSet) {
		// The printable area math above takes this size as portrait.
		return RequestMediaSizeName.getMediaSize(PrintUtility.getMediaSizeName(attributeSet));
	}

	/**********************************************************
	 * Immediate update listeners: each updates the print options
	 * of the enclosing panel.
	 **********************************************************/

	/** An action that updates the print options. */
	public class ImmediateUpdateAction extends AbstractAction {
		/**
		 * These listeners are inner classes bound to this panel; each routes its event to
		 * updatePrintOptions().
		 */
		public void actionPerformed(ActionEvent e) {
			updatePrintOptions();
		}
	}

	/** A focus listener that updates the print options on focus loss. */
	public class ImmediateUpdateFocusListener extends FocusAdapter {
		public void focusLost(FocusEvent e) {
			updatePrintOptions();
		}
	}

	/** An action listener that updates the print options. */
	public class ImmediateUpdateActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			updatePrintOptions();
		}
	}

	/** A color selection observer that updates the print options. */
	public class ImmediateUpdateColorSelectionObserver
			implements ColorSelectionGridPanel.ColorSelectionObserver {
		public void selectedColor(Color color) {
			updatePrintOptions();
		}

		/**
		 * Clearing the color selection triggers an update just as selecting a color does.
		 */
		public void unselectedAllColors() {
			updatePrintOptions();
		}
	}
}
