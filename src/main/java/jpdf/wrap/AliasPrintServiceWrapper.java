/*
 * Presents an existing PrintService under another name, with its own editable copy of the target's
 * service attributes and a UI factory that can be replaced. The constructor copies the target's
 * attributes and UI factory once. After that, the setters add or replace attributes only in that
 * copy, and getAttributes exposes it read-only. The nested factory builds a placeholder panel,
 * shown either on its own or inside a modal dialog owned by the active Dialog or Frame.
 * setTestServiceUIFactory installs that factory in place of the target's.
 */
package jpdf.wrap;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.AttributeSetUtilities;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterInfo;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterMakeAndModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import priritec.gui.dialog.BasicDialog;

public class AliasPrintServiceWrapper extends PrintServiceWrapper {
	public static class BasicServiceUIFactory extends ServiceUIFactory {
		/**
		 * The service whose name goes into the dialog title; here it is the alias wrapper, so the
		 * alias is shown.
		 */
		protected final PrintService PRINT_SERVICE;

		public BasicServiceUIFactory(PrintService printService) {
			PRINT_SERVICE = printService;
		}
		/**
		 * Builds a new component on each call, whatever the role. Any class name other than the
		 * two supported constants throws IllegalArgumentException instead of returning null.
		 */
		public Object getUI(int ui_role, String service_ui_class_name) {
			Object serviceUI = null;
			// JDialog: standalone dialog
			if (service_ui_class_name == ServiceUIFactory.JDIALOG_UI) {
				serviceUI = createDialogUi(ui_role);
			}
			// JComponent: embedded in another GUI
			else if (service_ui_class_name == ServiceUIFactory.JCOMPONENT_UI) {
				serviceUI = createPanelUi(ui_role);
			}
			// Unsupported
			else {
				String exceptionMessage = "Invalid UI Class Name: " + service_ui_class_name + "\n" +
					"This Service UI Factory supports only the following UI Class Names:\n" +
					"   " + ServiceUIFactory.JDIALOG_UI + " and " + ServiceUIFactory.JCOMPONENT_UI;
				throw new IllegalArgumentException(exceptionMessage);
			}
			return serviceUI;
		}

		/**
		 * Offers the same two class names for every role, matching the two branches getUI handles.
		 */
		public String[] getUIClassNamesForRole(int ui_role) {
			return new String[]{ServiceUIFactory.JDIALOG_UI, ServiceUIFactory.JCOMPONENT_UI};
		}

		/**
		 * The owner is whichever window holds focus when this is called, so it must run while a
		 * Dialog or Frame is active. Otherwise it throws IllegalStateException. The content is the
		 * same panel createPanelUi returns.
		 */
		protected JDialog createDialogUi(int ui_role) {
			Dimension size = new Dimension(300, 150);
			String title = PRINT_SERVICE.getName() + " Properties";
			Dialog dialog = null;
			JDialog printSettingsDialog = null;
			KeyboardFocusManager keyboardFocusManager = null;
			Window activeWindow = null;

			keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			activeWindow = keyboardFocusManager.getActiveWindow();
			if (activeWindow instanceof Dialog) {
				dialog = new BasicDialog((Dialog) activeWindow, title, size, true, 2);
			}
			else if (activeWindow instanceof Frame) {
				dialog = new BasicDialog((Frame) activeWindow, title, size, true, 2);
			}
			else {
				String message = "A Dialog or Frame must be the Active Window.";
				throw new IllegalStateException(message);
			}

			printSettingsDialog = (JDialog) dialog;
			printSettingsDialog.getContentPane().add(createPanelUi(ui_role));
			return printSettingsDialog;
		}

		protected JPanel createPanelUi(int ui_role) {
			JPanel panel = new JPanel();
			panel.add(new JLabel("Test Print Service Properties"));
			return panel;
		}

	}

	private final PrintServiceAttributeSet attributes;
	private final String serviceName;
	private ServiceUIFactory serviceUiFactory = null;

	public AliasPrintServiceWrapper(String serviceAlias, PrintService target) {
		super(target);
		serviceName = serviceAlias;
		// Copies the target's attributes into a separate set, so later addAttribute and setter
		// calls change this wrapper and not the target.
		attributes = new HashPrintServiceAttributeSet(target.getAttributes());
		// Starts with whatever factory the target reports, which may be null.
		setServiceUIFactory(target.getServiceUIFactory());
	}

	public void addAttribute(PrintServiceAttribute attribute) {
		attributes.add(attribute);
	}
	public PrintServiceAttribute getAttribute(Class category) {
		return (PrintServiceAttribute) attributes.get(category);
	}
	public PrintServiceAttributeSet getAttributes() {
		// The view is read-only but live, so attributes added later through the setters show
		// through it.
		return AttributeSetUtilities.unmodifiableView(attributes);
	}
	public String getName() {
		return serviceName;
	}
	public ServiceUIFactory getServiceUIFactory() {
		return serviceUiFactory;
	}
		/**
		 * Two wrappers are equal when they have the same runtime class and the same alias, even if
		 * they wrap different targets.
		 */
		public boolean equals(Object other) {
			if (other == null) {
				return false;
			}
			if (other.getClass() != getClass()) {
				return false;
			}
		return serviceName.equals(((AliasPrintServiceWrapper) other).getName());
	}
		public void setPrinterAcceptingJobs(boolean acceptingJobs) {
			// An attribute set holds one value per category, so each call replaces the previous
			// accepting-jobs value.
			attributes.add(acceptingJobs ? PrinterIsAcceptingJobs.ACCEPTING_JOBS : PrinterIsAcceptingJobs.NOT_ACCEPTING_JOBS);
		}
	public void setPrinterInfo(String information) {
		// A null locale makes the text use the default locale; the new value replaces any earlier
		// PrinterInfo.
		attributes.add(new PrinterInfo(information, null));
	}
	public void setPrinterMakeAndModel(String makeAndModel) {
		attributes.add(new PrinterMakeAndModel(makeAndModel, null));
	}
	public void setServiceUIFactory(ServiceUIFactory serviceUiFactory) {
		this.serviceUiFactory = serviceUiFactory;
	}
	public void setTestServiceUIFactory() {
		// Passes this wrapper rather than the target, so the dialog title uses the alias name.
		setServiceUIFactory(new BasicServiceUIFactory(this));
	}
	public String toString() {
		return "Alias : " + serviceName;
	}
}
