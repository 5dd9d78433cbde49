package jpdf.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.PrintServiceSetter;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.preview.ViewWindow;
import jpdf.help.PrintableHelpButton;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.dialog.AbstractBasicActionDialog;
import priritec.gui.utility.UniqueMnemonicGenerator;

/**
 * The base of the print dialogs. The dialog edits a copy of the given
 * attribute set through the controllers of its options container; the
 * action button checks the input, writes the copy back to the given set
 * and records the selected print service.
 */
public abstract class AbstractPrintDialog extends AbstractBasicActionDialog {
	/**
	 * Shared by all print dialogs and read at use time: the observer on each apply, the help flag
	 * when buttons are built, centering on each show.
	 */
	private static AttributeSetUpdateObserver attributeSetUpdateObserver = null;
	private static boolean toDisplayHelpButton = false;
	private static boolean toCenterOnScreen = false;

	private final PrintRequestAttributeSet printRequestAttributeSet;
	private final AbstractPrintOptionsContainerPanel printOptionsContainerPanel;
	private final PrintInfoHolder printInfoHolder;
	private final Locale dialogLocale;
	private ButtonPanel buttonPanel = null;
	private PrintService selectedPrintService = null;
	private boolean toUpdateDefaultPrintService = true;
	private boolean packed = false;

	/**
	 * Creates a modal print dialog.
	 *
	 * @param owner            the owner frame.
	 * @param title            the dialog title.
	 * @param initialMessage   a message shown above the options, or null.
	 * @param locale           the locale of the texts, or null for English.
	 * @param attributeSet     the attribute set to edit (a new one if null).
	 * @param printService     the initially selected print service.
	 * @param docFlavor        the flavor of the printed document.
	 * @param containerPanel   the options container.
	 * @param size             the dialog size, or null to pack.
	 */
	public AbstractPrintDialog(Frame owner, String title, String initialMessage, Locale locale,
			PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor,
			AbstractPrintOptionsContainerPanel containerPanel, Dimension size) {
		super(owner, title, size, true);
		// The caller's set is kept as is and edited only through the copy below; it changes only
		// when the input is applied.
		printRequestAttributeSet = (attributeSet == null) ? new HashPrintRequestAttributeSet() : attributeSet;
		printOptionsContainerPanel = containerPanel;
		dialogLocale = locale;
		printInfoHolder = new PrintInfoHolder(new HashPrintRequestAttributeSet(printRequestAttributeSet),
				docFlavor, containerPanel.getPrintServiceSetter(), printService);
		initialize(initialMessage);
	}

	/**
	 * Creates a modal print dialog owned by a dialog.
	 *
	 * @see #AbstractPrintDialog(Frame, String, String, Locale, PrintRequestAttributeSet, PrintService, DocFlavor, AbstractPrintOptionsContainerPanel, Dimension)
	 */
	public AbstractPrintDialog(Dialog owner, String title, String initialMessage, Locale locale,
			PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor,
			AbstractPrintOptionsContainerPanel containerPanel, Dimension size) {
		super(owner, title, size, true);
		printRequestAttributeSet = (attributeSet == null) ? new HashPrintRequestAttributeSet() : attributeSet;
		printOptionsContainerPanel = containerPanel;
		dialogLocale = locale;
		printInfoHolder = new PrintInfoHolder(new HashPrintRequestAttributeSet(printRequestAttributeSet),
				docFlavor, containerPanel.getPrintServiceSetter(), printService);
		initialize(initialMessage);
	}

	private void initialize(String initialMessage) {
		// Controllers are initialized first so they can register with the service setter before
		// the service is announced again below.
		printOptionsContainerPanel.initializePrintOptions(printInfoHolder);
		// every observer registered above now learns the initial service
		if (printInfoHolder.getPrintServiceSetter() != null)
			printInfoHolder.setSelectedPrintService(printInfoHolder.getSelectedPrintService());
		if (initialMessage != null)
			getContentPane().add(new JLabel(initialMessage), BorderLayout.NORTH);
		initializeDialogContents(dialogLocale, printOptionsContainerPanel);
	}

	//--------------------------------------------------------------------------
	//  Static settings
	//--------------------------------------------------------------------------

	/**
	 * Sets the observer told of every attribute set that a print dialog changed.
	 */
	public static void setAttributeSetUpdateObserver(AttributeSetUpdateObserver observer) {
		attributeSetUpdateObserver = observer;
	}

	/**
	 * Sets whether print dialogs display a help button.
	 */
	public static void setToDisplayHelpButton(boolean display) {
		toDisplayHelpButton = display;
	}

	/**
	 * Sets whether print dialogs are centered on the screen instead of their owner.
	 */
	public static void setToCenterOnScreen(boolean center) {
		toCenterOnScreen = center;
	}

	//--------------------------------------------------------------------------
	//  Session
	//--------------------------------------------------------------------------

	/**
	 * Returns the holder that the controllers of this dialog edit.
	 */
	public PrintInfoHolder getPrintInfoHolder() {
		return printInfoHolder;
	}

	/**
	 * Returns the attribute set given to this dialog; it holds the user's
	 * choice once the input was applied.
	 */
	public PrintRequestAttributeSet getPrintRequestAttributeSet() {
		return printRequestAttributeSet;
	}

	/**
	 * Returns the options container of this dialog.
	 */
	public AbstractPrintOptionsContainerPanel getPrintOptionsContainerPanel() {
		return printOptionsContainerPanel;
	}

	/**
	 * Returns the print service currently selected in the dialog.
	 */
	public PrintService getPrintService() {
		return printInfoHolder.getSelectedPrintService();
	}

	/**
	 * Returns the print service chosen when the action button was pressed,
	 * or null if it was not.
	 */
	public PrintService getSelectedPrintService() {
		return selectedPrintService;
	}

	/**
	 * Sets whether the chosen print service becomes the default one.
	 */
	public void setToUpdateDefaultPrintService(boolean toUpdate) {
		toUpdateDefaultPrintService = toUpdate;
	}

	/**
	 * Enables or disables every controller of the given class.
	 *
	 * @param controllerClass the class of the controllers.
	 * @param enable          true to enable them.
	 */
	public void setControllerEnabled(Class controllerClass, boolean enable) {
		// A null result means no controller of that class, and nothing changes.
		Object[] controllers = printOptionsContainerPanel.getPrintOptionsControllerList(controllerClass);

		if (controllers != null) {
			for (int i = 0; i < controllers.length; i++)
				((PrintOptionsController)controllers[i]).setEnabled(enable);
		}
	}

	/**
	 * Checks the input of all controllers and writes it to the attribute set
	 * given to this dialog. An invalid input is reported to the user.
	 *
	 * @return true if the input was applied.
	 */
	public boolean applyInputsToAttributeSet() {
		boolean updated;

		try {
			// If a controller returns false or throws, the caller's set is left untouched.
			updated = printOptionsContainerPanel.updatePrintOptions(printInfoHolder);
		}
		catch (InputDataException invalid) {
			AbstractPrintOptionsPanel.handleInputDataException(invalid);
			updated = false;
		}
		if (updated) {
			// Cleared first so entries the controllers removed, such as an empty header, vanish
			// from the caller's set; the set object stays the same, so references to it see the
			// result.
			printRequestAttributeSet.clear();
			printRequestAttributeSet.addAll(printInfoHolder.getAttributeSet());
			// The observer is told after the copy, with the caller's set rather than the working
			// copy.
			if (attributeSetUpdateObserver != null)
				attributeSetUpdateObserver.updatedAttributeSet(printRequestAttributeSet, this);
		}
		return updated;
	}

	/**
	 * Applies the input and records the selected service; closes the dialog.
	 */
	protected boolean handleActionButtonPress() {
		// Invalid input keeps the dialog open and records no service.
		if (!applyInputsToAttributeSet())
			return false;
		// Recorded only here, so getSelectedPrintService stays null after cancel.
		selectedPrintService = printInfoHolder.getSelectedPrintService();
		if (toUpdateDefaultPrintService && selectedPrintService != null)
			PrintManager.setDefaultPrintService(selectedPrintService);
		remove();
		return true;
	}

	/**
	 * Shows the name of the selected print service in the title bar.
	 */
	public void displayPrintServiceInTitleBar() {
		final String baseTitle = getTitle();
		PrintServiceSetter setter = printInfoHolder.getPrintServiceSetter();
		PrintServiceSelectionObserver observer = new PrintServiceSelectionObserver() {
			public void selectedPrintService(PrintInfoHolder holder) {
				PrintService service = holder.getSelectedPrintService();
				setTitle((service == null) ? baseTitle : baseTitle + " - " + service.getName());
			}
		};

		// Called once now so the title matches the current service before any change is announced.
		observer.selectedPrintService(printInfoHolder);
		if (setter != null)
			setter.addSelectionObserver(observer);
	}

	//--------------------------------------------------------------------------
	//  Dialog contents and buttons
	//--------------------------------------------------------------------------

	/**
	 * Adds the options container and the button panel to the dialog.
	 *
	 * @param locale         the locale of the texts, or null for English.
	 * @param containerPanel the options container.
	 */
	protected void initializeDialogContents(Locale locale, AbstractPrintOptionsContainerPanel containerPanel) {
		addDialogContents(containerPanel, createButtonPanelOkCancel(locale));
	}

	/**
	 * Creates the button panel with the action ("Ok") and cancel buttons,
	 * and a help button when help buttons are displayed.
	 *
	 * @param locale the locale of the texts, or null for English.
	 */
	protected ButtonPanel createButtonPanelOkCancel(Locale locale) {
		JButton okButton = new JButton((locale == null) ? "OK" : ResourceAdministrator.getLocalizedString("ok", "OK"));
		JButton cancelButton = new JButton((locale == null) ? "Cancel" : ResourceAdministrator.getLocalizedString("cancel", "Cancel"));

		// Kept in the field because addButton and addApplyButton add to it; they need this method
		// to have run first.
		buttonPanel = new ButtonPanel();
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				performButtonAction(true);
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remove();
			}
		});
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		if (toDisplayHelpButton) {
			buttonPanel.add(PrintableHelpButton.createHelpButton(getClass(), null, locale,
					(locale == null) ? "Help" : ResourceAdministrator.getLocalizedString("help", "Help"), false));
		}
		// Enter presses OK from anywhere in the dialog.
		getRootPane().setDefaultButton(okButton);
		return buttonPanel;
	}

	/**
	 * Returns the button panel, or null if none was created.
	 */
	protected ButtonPanel getButtonPanel() {
		return buttonPanel;
	}

	/**
	 * Adds a button to the button panel.
	 *
	 * @param text     the button text.
	 * @param listener the listener of the button.
	 * @param index    the position in the button panel (clamped to its end).
	 */
	public void addButton(String text, ActionListener listener, int index) {
		JButton button = new JButton(text);

		button.addActionListener(listener);
		// An index past the end appends; with OK and Cancel, index 1 puts the button between them.
		buttonPanel.add(button, Math.min(index, buttonPanel.getComponentCount()));
		buttonPanel.revalidate();
	}

	/**
	 * Adds an apply button before the cancel button. It applies the input to
	 * the attribute set and then calls the listener.
	 *
	 * @param text     the button text.
	 * @param listener called after the input was applied.
	 */
	public void addApplyButton(String text, final ActionListener listener) {
		// Position 1 places the button after OK and before Cancel, as long as no button was
		// inserted ahead of it.
		addButton(text, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The listener runs only when the input was valid and written to the caller's set.
				if (applyInputsToAttributeSet()) {
					setApplyButtonPressed(true);
					listener.actionPerformed(e);
				}
			}
		}, 1);
	}

	/**
	 * Lets Page Up and Page Down navigate the pages of the view window that owns this dialog.
	 */
	public void addPreviewNavigationActions() {
		JComponent root = getRootPane();

		// WHEN_IN_FOCUSED_WINDOW makes the keys work whichever component of the dialog has focus;
		// with an owner that is not a ViewWindow they do nothing.
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "previewNext");
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "previewPrevious");
		root.getActionMap().put("previewNext", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				Window owner = getOwner();
				if (owner instanceof ViewWindow)
					((ViewWindow)owner).navigateToNext();
			}
		});
		root.getActionMap().put("previewPrevious", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				Window owner = getOwner();
				if (owner instanceof ViewWindow)
					((ViewWindow)owner).navigateToPrevious();
			}
		});
	}

	/**
	 * Assigns unique mnemonics to the labels and buttons of the dialog.
	 *
	 * @param count the number of mnemonics available.
	 */
	public void setUniqueMnemonics(int count) {
		new UniqueMnemonicGenerator(count).setPanelMnemonics((JPanel)getContentPane());
	}

	//--------------------------------------------------------------------------
	//  Display
	//--------------------------------------------------------------------------

	public void pack() {
		super.pack();
		// Once packed, show() neither packs again nor calls resizeAfterFirstPack, so an explicit
		// pack() before show() skips both.
		packed = true;
	}

	/**
	 * Packs the dialog the first time, places it on the screen or its owner
	 * and shows it.
	 */
	public void show() {
		// Only the first show packs, so later shows keep the size the dialog already has.
		if (!packed) {
			pack();
			resizeAfterFirstPack();
		}
		// Placement is redone on each show; null centers the dialog on the screen.
		setLocationRelativeTo(toCenterOnScreen ? null : getOwner());
		super.show();
	}

	/**
	 * Called after the first <code>pack()</code> of <code>show()</code>; does nothing here.
	 */
	protected void resizeAfterFirstPack() {
	}

	/**
	 * The panel that holds the buttons of a print dialog.
	 */
	public static class ButtonPanel extends JPanel {
		public ButtonPanel() {
			// Buttons are right-aligned with 7-pixel gaps.
			super(new FlowLayout(FlowLayout.RIGHT, 7, 7));
		}
	}
}
