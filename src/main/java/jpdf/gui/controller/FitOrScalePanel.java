/*
 * Lets the user choose between fitting the print to a number of pages and scaling it by a factor,
 * and keeps the job's FitToPagesSelected attribute in step with that choice. Two radio buttons
 * share one group: index 0 selects fit-to-pages and index 1 selects scaling, and each sits beside
 * the FitToPagesPanel or ScaleFactorPanel it controls. Picking a button enables that panel's
 * spinners, disables the other panel's spinner and moves focus to the enabled side. Clicking
 * either panel's spinner label clicks the matching button. initializePrintOptions stores the
 * PrintInfoHolder that immediate updates write to, so it must run before a selection is written
 * immediately.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.attribute.FitToPagesSelected;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.RowLayout;

public class FitOrScalePanel extends AbstractRadioButtonPanel {		

	/**
	 * When true, each radio button change is written to the attribute set at once; when false, the
	 * choice reaches the attribute set only when updatePrintOptions is called from outside.
	 */
	protected final boolean UPDATED_IMMEDIATELY;
	
	private PrintInfoHolder printInfoHolder = null;
	private FitToPagesPanel fitPanel = null;
	private ScaleFactorPanel scalePanel = null;
	
	/**
	 * Shared by both radio buttons, so it tells them apart by comparing the source with button 0
	 * (fit) rather than by reading its selected state.
	 */
	private class FitOrScaleSelectionActionListener implements ActionListener {					
		public void actionPerformed(ActionEvent e) {
			JRadioButton button = (JRadioButton) e.getSource();
			
			updateSpinnerStates(button == getButtonList()[0]);
			// If specified, update instantly.
			// Otherwise, delay update until later.
			if (UPDATED_IMMEDIATELY) {
				// Uses the holder stored by initializePrintOptions, so that method must have run
				// first or the holder is null here.
				updatePrintOptions(getPrintInfoHolder());
			}
		}
	}

	/**
	 * Lets a click on the fit panel's leading label act like a click on the fit radio button,
	 * which also fires the action listener above.
	 */
	private class FitLabelClickListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			getButtonList()[0].doClick();
		}
	}

	private class ScaleLabelClickListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			getButtonList()[1].doClick();
		}
	}
	

	/**
	 * Only attaches the label click listeners here; the subclasses store the two panels through
	 * setFitPanel and setScalePanel and build the button list afterwards. The listeners look up
	 * the button list only when a click happens, so they work even though the list does not exist
	 * yet.
	 */
	private FitOrScalePanel(
				String	label,
				FitToPagesPanel fitPanel,
				ScaleFactorPanel scalePanel,
				boolean	UPDATED_IMMEDIATELY) {

		super(label);

		this.UPDATED_IMMEDIATELY = UPDATED_IMMEDIATELY;
		
		scalePanel.getSpinnerLabel().addMouseListener(new ScaleLabelClickListener());
		fitPanel.getSpinnerLabel().addMouseListener(new FitLabelClickListener());
	}

	/**
	 * Loads the fit-or-scale choice from the attribute set, then lets the base class initialize
	 * any dependent containers.
	 */
	public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
		FitToPagesSelected selected;
		PrintRequestAttributeSet printRequestAttributeSet = printInfoHolder.getAttributeSet();
		boolean fitSelected = false;

		rememberPrintInfoHolder(printInfoHolder);
		selected = (FitToPagesSelected) printRequestAttributeSet.get(FitToPagesSelected.class);
		if (selected != null) {
			fitSelected = selected.getValue();
			// true selects button 0 (fit) and false selects button 1 (scale); the ButtonGroup
			// deselects the other.
			getButtonList()[fitSelected ? 0 : 1].setSelected(true);
		}
		
		// When the attribute is absent, the buttons keep their current selection and fitSelected
		// stays false, so the spinners are set up for scaling.
		updateSpinnerStates(fitSelected);
		initializeUpdatableContainer(printInfoHolder);
	}

	/**
	 * Always returns true; writes the selection without checking whether it changed, because an
	 * added attribute replaces any earlier value of the same category.
	 */
	public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) {
		boolean success = true;

		printInfoHolder.getAttributeSet().add((getButtonList()[0].isSelected() ? 
													FitToPagesSelected.TRUE : 
													FitToPagesSelected.FALSE));
		
		updateUpdatableContainer(printInfoHolder);
		
		return success;
	}
		
	/**
	 * Puts the radio button at the west edge and the controlled panel in the centre, so the panel
	 * takes the remaining width.
	 */
	protected JPanel createFitOrScalePanel(
							JRadioButton button,
			                JPanel panel) {		

		JPanel newPanel; 
		
		newPanel = new JPanel(new BorderLayout());
		newPanel.add(button, BorderLayout.WEST);
		newPanel.add(panel, BorderLayout.CENTER);
		
		return newPanel;
	}

	/**
	 * The two buttons have no text; the adjacent panels' labels act as their captions through the
	 * click listeners.
	 */
	protected JRadioButton[] createFitOrScaleRadioButtons() {
		FitOrScaleSelectionActionListener listener = new FitOrScaleSelectionActionListener();
		JRadioButton[] buttons = new JRadioButton[2];
		ButtonGroup	buttonGroup = getButtonGroup();
		boolean defaultSelection = FitToPagesSelected.getDefaultValue();
		
		// Starts with exactly one button selected, chosen by the attribute's default value.
		buttons[0] = new JRadioButton("", defaultSelection);
		buttons[1] = new JRadioButton("", !defaultSelection);
		for (int i = 0; i < buttons.length; i++) {
			// Not focusable, so the focus request in updateSpinnerStates lands on a spinner rather
			// than staying on the button.
			buttons[i].setFocusable(false);
			buttons[i].addActionListener(listener);
			buttonGroup.add(buttons[i]);
		}
		
		return buttons;
	}

	protected PrintInfoHolder getPrintInfoHolder() {
		return printInfoHolder;
	}

	protected void setFitPanel(FitToPagesPanel fitPanel) {
		this.fitPanel = fitPanel;
	}

	protected void setScalePanel(ScaleFactorPanel scalePanel) {
		this.scalePanel = scalePanel;
	}

	/**
	 * Either spinner of the fit panel may be missing, so each is null-checked before use. Focus
	 * goes to the wide spinner if present, else the high spinner, when fit is chosen, and to the
	 * scale spinner otherwise.
	 */
	private void updateSpinnerStates(boolean fitSelected) {
		FitToPagesPanel fitPanel = getFitPanel();
		ScaleFactorPanel scalePanel = getScalePanel();
		boolean lastEnabledSpinnerWasFitSpinner = false;
		
		if (fitSelected) {
			scalePanel.getNumericSpinner().setEnabled(false);
			if (fitPanel.getPagesWideSpinner() != null) {
				fitPanel.getPagesWideSpinner().setEnabled(true);
				lastEnabledSpinnerWasFitSpinner = true;
			}
			if (fitPanel.getPagesHighSpinner() != null) {
				fitPanel.getPagesHighSpinner().setEnabled(true);
				lastEnabledSpinnerWasFitSpinner = true;
			}
		} else {
			lastEnabledSpinnerWasFitSpinner = false;
			scalePanel.getNumericSpinner().setEnabled(true);
			if (fitPanel.getPagesWideSpinner() != null) {
				fitPanel.getPagesWideSpinner().setEnabled(false);
			}
			if (fitPanel.getPagesHighSpinner() != null) {
				fitPanel.getPagesHighSpinner().setEnabled(false);
			}
		}
		
		// If fit was chosen but neither fit spinner existed, the flag stays false and focus falls
		// to the scale spinner; FitToPagesPanel's constructor rejects a panel with neither
		// spinner.
		if (lastEnabledSpinnerWasFitSpinner) {
			if (fitPanel.getPagesWideSpinner() != null) {
				(fitPanel.getPagesWideSpinner()).requestFocus();
			} else {
				(fitPanel.getPagesHighSpinner()).requestFocus();
			}
		}
		else {
			scalePanel.getNumericSpinner().requestFocus();
		}
	}

	private FitToPagesPanel getFitPanel() {
		return fitPanel;
	}

	private ScaleFactorPanel getScalePanel() {
		return scalePanel;
	}

	private void rememberPrintInfoHolder(PrintInfoHolder printInfoHolder) {
		this.printInfoHolder = printInfoHolder;
	}

	/**
	 * Stacks the scale row above the fit row in two rows of equal height.
	 */
	public static class TwoRowLayout extends FitOrScalePanel {

		public TwoRowLayout(
					FitToPagesPanel	fitPanel,
					ScaleFactorPanel	scalePanel,
					boolean			immediateUpdate) {

			// Uses the fixed English title "Size".
			this("Size", fitPanel, scalePanel, immediateUpdate);
		}


		public TwoRowLayout(
					Locale			locale,
					FitToPagesPanel	fitPanel,
					ScaleFactorPanel	scalePanel,
					boolean			immediateUpdate) {

			// Takes the title from the localized "size" resource string.
			this(ResourceAdministrator.getLocalizedString("size"), fitPanel, scalePanel, immediateUpdate);
		}


		public TwoRowLayout(
					String			label,
					FitToPagesPanel	fitPanel,
					ScaleFactorPanel	scalePanel,
					boolean			immediateUpdate) {

			super(label, fitPanel, scalePanel, immediateUpdate);

			// Stores the panels before the buttons are built, since later selection events go
			// through getFitPanel and getScalePanel.
			setFitPanel(fitPanel);
			setScalePanel(scalePanel);			

			initializeBorderLayoutContents(createButtonPanel(fitPanel, scalePanel), label);
		}

		private JPanel createButtonPanel(
							FitToPagesPanel		fitPanel,
							ScaleFactorPanel	scalePanel) {

			JRadioButton[] buttons = createFitOrScaleRadioButtons();
			// One column of two rows with a 7-pixel vertical gap.
			JPanel buttonPanel = new JPanel(new GridLayout(2, 1, 0, 7));

			// Stores the array so that index 0 is fit and index 1 is scale, the order every other
			// method relies on, although the scale row is added first.
			setButtonList(buttons);

			buttonPanel.add(createFitOrScalePanel(buttons[1], scalePanel));
			buttonPanel.add(createFitOrScalePanel(buttons[0], fitPanel));

			return buttonPanel;
		}
	}

	/**
	 * Same as TwoRowLayout but places both rows through RowLayout.
	 */
	public static class OneRowLayout extends FitOrScalePanel {

		public OneRowLayout(
					FitToPagesPanel	fitPanel,
					ScaleFactorPanel	scalePanel,
					boolean			immediateUpdate) {

			this("Size", fitPanel, scalePanel, immediateUpdate);
		}


		public OneRowLayout(
					Locale			locale,
					FitToPagesPanel	fitPanel,
					ScaleFactorPanel	scalePanel,
					boolean			immediateUpdate) {

			this(ResourceAdministrator.getLocalizedString("size"), fitPanel, scalePanel, immediateUpdate);
		}


		public OneRowLayout(
					String			label,
					FitToPagesPanel	fitPanel,
					ScaleFactorPanel	scalePanel,
					boolean			immediateUpdate) {

			super(label, fitPanel, scalePanel, immediateUpdate);

			setFitPanel(fitPanel);
			setScalePanel(scalePanel);			

			initializeBorderLayoutContents(createButtonPanel(fitPanel, scalePanel), label);
		}

		private JPanel createButtonPanel(
							FitToPagesPanel		fitPanel,
							ScaleFactorPanel	scalePanel) {

			JRadioButton[] buttons = createFitOrScaleRadioButtons();
			// RowLayout is built with the arguments 2 and 21.
			JPanel buttonPanel = new JPanel(new RowLayout(2, 21));

			setButtonList(buttons);

			buttonPanel.add(createFitOrScalePanel(buttons[1], scalePanel));
			buttonPanel.add(createFitOrScalePanel(buttons[0], fitPanel));

			return buttonPanel;
		}
	}
}
