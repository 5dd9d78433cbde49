package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.ScaleFactor;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.spinner.NumericSpinner;

/**
 * Sets the fixed print scale (<code>ScaleFactor</code>), entered in percent.
 */
public class ScaleFactorPanel extends AbstractNumericSpinnerPanel {

	/**
	 * Creates a scale factor panel.
	 *
	 * @param locale          the locale of the texts, or null for English.
	 * @param immediateUpdate true to update the print options on every change.
	 */
	public ScaleFactorPanel(Locale locale, boolean immediateUpdate) {
		super((locale == null) ? "Scale" : ResourceAdministrator.getLocalizedString("scale", "Scale"), immediateUpdate);

		// the spinner takes (value, minimum, maximum, step), like NumericSpinner
		NumericSpinner spinner = createNumericSpinner(100, 1, 1000, 10);

		setLayout(new FlowLayout(FlowLayout.LEFT, DEFAULT_LABEL_CONTROL_GAP, 0));
		add(createSpinnerLabel(getName() + " (%)", spinner));
		add(spinner);
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		ScaleFactor scaleFactor = (ScaleFactor)holder.getAttributeSet().get(ScaleFactor.class);

		setPrintInfoHolder(holder);
		// Without a ScaleFactor in the set, the spinner keeps its current value, which starts at
		// 100.
		if (scaleFactor != null)
			getNumericSpinner().setValue(Integer.valueOf(Math.round(scaleFactor.getValue() * 100)));
		initializeUpdatableContainer(holder);
	}

	public boolean updatePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributeSet = holder.getAttributeSet();
		int percent = ((Number)getNumericSpinner().getValue()).intValue();

		// Percent back to a fraction: the spinner range of 1 to 1000 gives 0.01 to 10, and 150
		// becomes 1.5.
		attributeSet.add(new ScaleFactor(percent / 100f));
		return true;
	}
}
