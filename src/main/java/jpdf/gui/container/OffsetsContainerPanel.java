package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.attribute.OffsetBottom;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.OffsetTop;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.component.MeasurementSpinner;
import jpdf.gui.controller.AbstractMeasurementSpinnerPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * A container of the four content offsets (<code>OffsetTop</code>,
 * <code>OffsetLeft</code>, <code>OffsetRight</code>, <code>OffsetBottom</code>),
 * in the media size units of the {@link ResourceAdministrator}.
 * Its nested classes arrange them.
 */
public abstract class OffsetsContainerPanel extends AbstractPrintOptionsContainerPanel {
	/**
	 * Each of these is at once the side given to an OffsetPanel, its position in the controller
	 * array and in the label array; DiamondLayout places the controllers by them.
	 */
	private static final int TOP = 0;
	private static final int LEFT = 1;
	private static final int RIGHT = 2;
	private static final int BOTTOM = 3;

	/**
	 * Creates the container and its four offset controllers.
	 *
	 * @param locale          the locale of the texts, or null for English.
	 * @param immediateUpdate true to update the print options on every change.
	 */
	protected OffsetsContainerPanel(Locale locale, boolean immediateUpdate) {
		super(createTitle(locale), createControllers(locale, immediateUpdate));
	}

	private static String createTitle(Locale locale) {
		// Gives "Offsets (" + the media size units string + ")", localized only for a non-null
		// locale.
		return ((locale == null) ? "Offsets" : ResourceAdministrator.getLocalizedString("offsets", "Offsets"))
				+ " (" + ResourceAdministrator.getMediaSizeUnitsString() + ")";
	}

	private static PrintOptionsController[] createControllers(Locale locale, boolean immediateUpdate) {
		PrintOptionsController[] controllers = new PrintOptionsController[4];
		String[] labels = (locale == null)
				? new String[] { "Top", "Left", "Right", "Bottom" }
				: new String[] { ResourceAdministrator.getLocalizedString("marginTop", "Top"),
						ResourceAdministrator.getLocalizedString("marginLeft", "Left"),
						ResourceAdministrator.getLocalizedString("marginRight", "Right"),
						ResourceAdministrator.getLocalizedString("marginBottom", "Bottom") };

		// Side i gets labels[i], so the label order must follow TOP, LEFT, RIGHT, BOTTOM.
		for (int side = 0; side < controllers.length; side++)
			controllers[side] = new OffsetPanel(side, labels[side], immediateUpdate);
		return controllers;
	}

	/**
	 * Arranges the offsets like the page sides: top, left and right, bottom.
	 */
	public static class DiamondLayout extends OffsetsContainerPanel {

		public DiamondLayout(boolean immediateUpdate, int gap, boolean titledBorder) {
			this(null, immediateUpdate, gap, titledBorder);
		}

		/**
		 * Creates the diamond arrangement.
		 *
		 * @param locale          the locale of the texts, or null for English.
		 * @param immediateUpdate true to update the print options on every change.
		 * @param gap             the gap between the rows.
		 * @param titledBorder    true to put the offsets in a titled border.
		 */
		public DiamondLayout(Locale locale, boolean immediateUpdate, int gap, boolean titledBorder) {
			super(locale, immediateUpdate);

			PrintOptionsController[] controllers = getPrintOptionsControllerList();
			// Three rows of equal height; the centered FlowLayouts keep the top and bottom
			// spinners at preferred width, while the middle row splits its width evenly between
			// left and right.
			JPanel rows = new JPanel(new GridLayout(3, 1, 0, gap));
			JPanel top = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			JPanel middle = new JPanel(new GridLayout(1, 2, DEFAULT_HORIZONTAL_GAP, 0));
			JPanel bottom = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

			top.add(controllers[TOP].getDisplayComponent());
			middle.add(controllers[LEFT].getDisplayComponent());
			middle.add(controllers[RIGHT].getDisplayComponent());
			bottom.add(controllers[BOTTOM].getDisplayComponent());
			rows.add(top);
			rows.add(middle);
			rows.add(bottom);
			setLayout(new BorderLayout());
			// Without a titled border the title still serves as the panel's name.
			if (titledBorder)
				setBorder(BorderFactory.createTitledBorder(getName()));
			add(rows, BorderLayout.CENTER);
		}
	}

	/**
	 * Arranges the four offsets in one row.
	 */
	public static class OneRowLayout extends OffsetsContainerPanel {

		public OneRowLayout(boolean immediateUpdate) {
			this(null, immediateUpdate);
		}

		/**
		 * Creates the one-row arrangement.
		 *
		 * @param locale          the locale of the texts, or null for English.
		 * @param immediateUpdate true to update the print options on every change.
		 */
		public OneRowLayout(Locale locale, boolean immediateUpdate) {
			super(locale, immediateUpdate);
			setLayout(new FlowLayout(FlowLayout.LEFT, DEFAULT_HORIZONTAL_GAP, 0));
			// All four offsets share one left-aligned row under a titled border.
			setBorder(BorderFactory.createTitledBorder(getName()));
			addPrintOptionDisplayComponents();
		}
	}

	/*
	 The spinner of one offset.
	 */
	private static class OffsetPanel extends AbstractMeasurementSpinnerPanel {
		private final int side;

		private OffsetPanel(int side, String label, boolean immediateUpdate) {
			super(label, immediateUpdate);
			this.side = side;

			// In inches the range is 0 to 5 in steps of 0.05; in any other units it is 0 to 100 in
			// steps of 1. The unit is read once, when the spinner is created.
			MeasurementSpinner spinner = ResourceAdministrator.isUsingInches()
					? createMeasurementSpinner(0f, 0f, 5f, 0.05f)
					: createMeasurementSpinner(0, 0, 100, 1);

			setLayout(new FlowLayout(FlowLayout.LEFT, DEFAULT_LABEL_CONTROL_GAP, 0));
			add(createSpinnerLabel(label, spinner));
			add(spinner);
		}

		public void initializePrintOptions(PrintInfoHolder holder) {
			PrintRequestAttributeSet set = holder.getAttributeSet();
			// The offset is read in the current media size units, which must match those the
			// spinner was built for.
			int units = ResourceAdministrator.getMediaSizeUnits();
			float offset;

			setPrintInfoHolder(holder);
			switch (side) {
			case TOP:
				offset = OffsetTop.getOffset(set, units, 0f);
				break;
			case LEFT:
				offset = OffsetLeft.getOffset(set, units, 0f);
				break;
			case RIGHT:
				offset = OffsetRight.getOffset(set, units, 0f);
				break;
			// The default case covers BOTTOM; createControllers only ever gives sides 0 to 3.
			default:
				offset = OffsetBottom.getOffset(set, units, 0f);
			}
			getMeasurementSpinner().setValue(offset);
		}

		public boolean updatePrintOptions(PrintInfoHolder holder) {
			PrintRequestAttributeSet set = holder.getAttributeSet();
			int units = ResourceAdministrator.getMediaSizeUnits();
			// Written in the same units the spinner shows.
			float offset = getMeasurementSpinner().getFloatValue();

			switch (side) {
			case TOP:
				set.add(new OffsetTop(offset, units));
				break;
			case LEFT:
				set.add(new OffsetLeft(offset, units));
				break;
			case RIGHT:
				set.add(new OffsetRight(offset, units));
				break;
			default:
				set.add(new OffsetBottom(offset, units));
			}
			// Always true: the spinner's range is the only bound on the offset.
			return true;
		}
	}
}
