package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.ServiceUI;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.PrintServiceSetter;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;
import jpdf.manage.ResourceAdministrator;

import priritec.system.manage.IconRetriever;

/**
 * The base of the controllers that select the print service of a dialog.
 * A selection is set in the holder, which has this setter display it and
 * tell the observers.
 */
public abstract class AbstractPrintServiceSelectorPanel extends AbstractPrintOptionsControllerPanel
		implements PrintServiceSetter {
	/**
	 * Shared by every selector panel, so a change affects all panels, including ones already
	 * built, the next time their properties button is pressed.
	 */
	private static boolean toShowNativePropertiesDialog = false;

	private final ArrayList selectionObservers = new ArrayList();
	private final Locale locale;
	private PrintService[] printServices;
	private PrintInfoHolder printInfoHolder = null;

	/**
	 * Creates a selector panel listing the registered print services.
	 *
	 * @param locale the locale of the texts, or null for English.
	 * @param title  the title of the panel.
	 */
	public AbstractPrintServiceSelectorPanel(Locale locale, String title) {
		super(title);
		this.locale = locale;
		// A null flavor and null attributes ask for every registered service. A null result
		// becomes an empty array, so the copies and loops below never see null.
		printServices = PrintServiceRegistry.lookupPrintServices(null, null);
		if (printServices == null)
			printServices = new PrintService[0];
	}

	/**
	 * Sets whether the properties button shows the native printer dialog
	 * instead of the cross-platform one.
	 */
	public static void setToShowNativePropertiesDialog(boolean showNativeDialog) {
		toShowNativePropertiesDialog = showNativeDialog;
	}

	// doc inherited from PrintServiceSetter
	public void addSelectionObserver(PrintServiceSelectionObserver observer) {
		selectionObservers.add(observer);
	}

	// doc inherited from PrintServiceSetter
	public void displaySelectedPrintService(PrintInfoHolder holder) {
		displayPrintService(holder.getSelectedPrintService());
		for (int i = 0; i < selectionObservers.size(); i++)
			((PrintServiceSelectionObserver)selectionObservers.get(i)).selectedPrintService(holder);
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		printInfoHolder = holder;
		// A service in the holder that is not registered is appended to both the array and the
		// displayed choice. It can then be shown and passed to the printer dialog. The contains
		// check uses equals, so repeated initialization never adds it twice.
		if (holder.getSelectedPrintService() != null
				&& !Arrays.asList(printServices).contains(holder.getSelectedPrintService())) {
			PrintService[] services = new PrintService[printServices.length + 1];
			System.arraycopy(printServices, 0, services, 0, printServices.length);
			services[printServices.length] = holder.getSelectedPrintService();
			printServices = services;
			addPrintService(holder.getSelectedPrintService());
		}
		displayPrintService(holder.getSelectedPrintService());
	}

	/**
	 * The selection is already in the holder; nothing to check.
	 */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		return true;
	}

	protected PrintInfoHolder getPrintInfoHolder() {
		return printInfoHolder;
	}

	protected PrintService[] getPrintServices() {
		return printServices;
	}

	/**
	 * Makes a service chosen by the user the selected one of the holder.
	 */
	protected void selectPrintService(PrintService printService) {
		// Before initialization there is no holder, so user choices are ignored. An unchanged
		// service is not set again, which avoids a second round of display and observer calls.
		if (printInfoHolder != null && printService != printInfoHolder.getSelectedPrintService())
			printInfoHolder.setSelectedPrintService(printService);
	}

	/**
	 * Shows the given service as the selected one.
	 */
	protected abstract void displayPrintService(PrintService printService);

	/**
	 * Adds a service that was not registered to the displayed choice.
	 */
	protected abstract void addPrintService(PrintService printService);

	/**
	 * Creates the "Properties..." button, or returns null when the
	 * preferences do not display it. It opens the printer dialog of the
	 * selected service; the attributes and service chosen there are taken over.
	 */
	protected JButton createPropertiesButton() {
		JButton button;

		if (!PrintDialogPreferences.isToDisplayPrintServicePropertiesButton())
			return null;
		button = new JButton(((locale == null) ? "Properties" : ResourceAdministrator.getLocalizedString("properties", "Properties")) + "...");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPropertiesDialog();
			}
		});
		return button;
	}

	private void showPropertiesDialog() {
		// Requires initializePrintOptions to have run; the holder is used without a null check.
		PrintInfoHolder holder = getPrintInfoHolder();
		PrintService service = holder.getSelectedPrintService();

		if (toShowNativePropertiesDialog) {
			PrinterJob job = PrinterJob.getPrinterJob();
			try {
				job.setPrintService(service);
				// The user may pick another printer in the native dialog. The service is taken
				// over only when the dialog is approved.
				if (job.printDialog())
					selectPrintService(job.getPrintService());
			}
			catch (java.awt.print.PrinterException unusable) {
				PrintManager.handleException(unusable);
			}
		}
		else {
			// The dialog edits a copy. A cancelled dialog returns null and leaves the holder's
			// attributes as they were.
			PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet(holder.getAttributeSet());
			// getLocationOnScreen throws when the panel is not on screen, so a fixed location is
			// used then.
			Point location = isShowing() ? getLocationOnScreen() : new Point(100, 100);
			PrintService chosen = ServiceUI.printDialog(
					GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration(),
					location.x, location.y, printServices, service, holder.getDocFlavor(), attributes);

			if (chosen != null) {
				holder.getAttributeSet().addAll(attributes);
				// An unchanged service is set on the holder directly because selectPrintService
				// would skip it. The holder thus handles the selection again after the new
				// attributes were added.
				if (chosen != service)
					selectPrintService(chosen);
				else
					holder.setSelectedPrintService(chosen);
			}
		}
	}

	/**
	 * Selects the print service in a combo box.
	 */
	public static class ComboBoxLayout extends AbstractPrintServiceSelectorPanel {
		private final JComboBox comboBox = new JComboBox();
		/**
		 * True while the code itself changes the combo box. Adding the first item or calling
		 * setSelectedIndex fires action events, which must not be taken for user choices.
		 */
		private boolean displaying = false;

		/**
		 * Creates a selector with a combo box of the service names.
		 *
		 * @param locale the locale of the texts, or null for English.
		 */
		public ComboBoxLayout(Locale locale) {
			super(locale, (locale == null) ? "Print Service" : ResourceAdministrator.getLocalizedString("printService", "Print Service"));

			PrintService[] services = getPrintServices();
			JPanel row = new JPanel(new BorderLayout(DEFAULT_LABEL_CONTROL_GAP, 0));
			JLabel label = new JLabel(((locale == null) ? "Name" : ResourceAdministrator.getLocalizedString("name", "Name")) + ":");
			JButton propertiesButton = createPropertiesButton();

			for (int i = 0; i < services.length; i++)
				comboBox.addItem(new ServiceItem(services[i]));
			comboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ServiceItem item = (ServiceItem)comboBox.getSelectedItem();
					if (!displaying && item != null)
						selectPrintService(item.SERVICE);
				}
			});
			label.setLabelFor(comboBox);
			row.add(label, BorderLayout.WEST);
			row.add(comboBox, BorderLayout.CENTER);
			if (propertiesButton != null)
				row.add(propertiesButton, BorderLayout.EAST);
			initializeBorderLayoutContents(row, getName());
		}

		protected void displayPrintService(PrintService printService) {
			displaying = true;
			for (int i = 0; i < comboBox.getItemCount(); i++) {
				// A null service equals no item, so the current selection stays.
				if (((ServiceItem)comboBox.getItemAt(i)).SERVICE.equals(printService))
					comboBox.setSelectedIndex(i);
			}
			displaying = false;
		}

		protected void addPrintService(PrintService printService) {
			displaying = true;
			comboBox.addItem(new ServiceItem(printService));
			displaying = false;
		}
	}

	/**
	 * Selects the print service among a grid of printer icons.
	 */
	public static class IconLayout extends AbstractPrintServiceSelectorPanel {
		private final ButtonGroup buttonGroup = new ButtonGroup();
		private final ArrayList buttons = new ArrayList();
		private final JPanel iconPanel;
		private final boolean smallIcons;

		/**
		 * Creates a selector with a grid of printer icons.
		 *
		 * @param locale         the locale of the texts, or null for English.
		 * @param initialService the service shown as selected until the dialog initializes the panel.
		 * @param iconsPerRow    the number of icons per row.
		 * @param smallIcons     true for small icons with the name beside them.
		 */
		public IconLayout(Locale locale, PrintService initialService, int iconsPerRow, boolean smallIcons) {
			super(locale, (locale == null) ? "Print Service" : ResourceAdministrator.getLocalizedString("printService", "Print Service"));

			PrintService[] services = getPrintServices();
			JPanel content = new JPanel(new BorderLayout(0, DEFAULT_VERTICAL_GAP));
			JButton propertiesButton = createPropertiesButton();

			// Columns below 1 become 1, since a GridLayout with zero rows needs at least one
			// column. Zero rows lets the grid grow by rows as icons are added.
			iconPanel = new JPanel(new GridLayout(0, Math.max(iconsPerRow, 1), DEFAULT_HORIZONTAL_GAP, DEFAULT_VERTICAL_GAP));
			this.smallIcons = smallIcons;
			for (int i = 0; i < services.length; i++)
				addIcon(services[i], smallIcons);
			content.add(iconPanel, BorderLayout.CENTER);
			if (propertiesButton != null) {
				JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
				buttonRow.add(propertiesButton);
				content.add(buttonRow, BorderLayout.SOUTH);
			}
			initializeBorderLayoutContents(content, getName());
			// Shows the given service until initializePrintOptions shows the holder's selection.
			displayPrintService(initialService);
		}

		/**
		 * Sets as many icon columns as fit in the current width of the panel.
		 */
		public void setColumnCountToFit() {
			// All buttons are assumed to be as wide as the first. Without buttons a width of 1
			// only keeps the division defined.
			int buttonWidth = buttons.isEmpty() ? 1 : ((JToggleButton)buttons.get(0)).getPreferredSize().width;
			// n columns need n * width + (n - 1) * gap pixels. For example, 500 pixels, width 80
			// and gap 5 give 505 / 85 = 5 columns. Before layout the width is 0, which gives 1
			// column.
			int columns = Math.max(1, (iconPanel.getWidth() + DEFAULT_HORIZONTAL_GAP) / (buttonWidth + DEFAULT_HORIZONTAL_GAP));

			iconPanel.setLayout(new GridLayout(0, columns, DEFAULT_HORIZONTAL_GAP, DEFAULT_VERTICAL_GAP));
			iconPanel.revalidate();
		}

		protected void displayPrintService(PrintService printService) {
			for (int i = 0; i < buttons.size(); i++) {
				ServiceButton button = (ServiceButton)buttons.get(i);
				// A null service matches no button and leaves the group's selection unchanged.
				if (button.SERVICE.equals(printService))
					button.setSelected(true);
			}
		}

		protected void addPrintService(PrintService printService) {
			addIcon(printService, smallIcons);
		}

		private void addIcon(PrintService service, boolean smallIcon) {
			ServiceButton button = new ServiceButton(service);

			button.setIcon(IconRetriever.getPrintIcon());
			button.setHorizontalTextPosition(smallIcon ? SwingConstants.RIGHT : SwingConstants.CENTER);
			button.setVerticalTextPosition(smallIcon ? SwingConstants.CENTER : SwingConstants.BOTTOM);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The button group keeps only one icon selected.
					selectPrintService(((ServiceButton)e.getSource()).SERVICE);
				}
			});
			buttonGroup.add(button);
			buttons.add(button);
			iconPanel.add(button);
		}

		private static class ServiceButton extends JToggleButton {
			/**
			 * The service is kept for selection; the button text only shows its name.
			 */
			private final PrintService SERVICE;

			private ServiceButton(PrintService service) {
				super(service.getName());
				SERVICE = service;
			}
		}
	}

	/*
	 A combo box item that shows the service name.
	 */
	private static class ServiceItem {
		/**
		 * The combo box shows toString, the service name; selection uses the service itself.
		 */
		private final PrintService SERVICE;

		private ServiceItem(PrintService service) {
			SERVICE = service;
		}

		public String toString() {
			return SERVICE.getName();
		}
	}
}
