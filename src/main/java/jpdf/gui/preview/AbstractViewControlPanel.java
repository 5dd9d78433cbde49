package jpdf.gui.preview;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.print.Printable;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.UpdatableDisplay;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.mouse.ScrollPaneMouseDragger;
import priritec.system.manage.BasicResourceManager;

/**
 * The base class of the panels that display the pages of a document in a
 * view window, together with the tool bar that controls the display.
 * In a view window the panel keeps the window's print information holder
 * itself, since it is not placed in a print dialog.
 *
 * @see AbstractPreviewControlPanel
 * @see AbstractOverviewControlPanel
 */
public abstract class AbstractViewControlPanel extends AbstractPrintOptionsPanel
	implements UpdatableDisplay {

	/** Whether a successful page navigation is confirmed with a sound. */
	private static boolean pageNavigationAudible = false;

	/** The holder given by the view window; <code>null</code> inside a print dialog. */
	private PrintInfoHolder printInfoHolder = null;

	private JLabel mediaLabel = null;
	private JScrollPane displayScrollPane = null;

	private Throwable lastPreviewException = null;
	private boolean toCloseWindowOnPreviewException = false;

	/**
	 * The panel holding the tool bar controls of a view control panel.
	 */
	public static class ToolBarPanel extends JPanel {
		public ToolBarPanel() {
			super();
		}

		public ToolBarPanel(LayoutManager layout) {
			super(layout);
		}
	}

	/** Creates the panel with the given name. */
	protected AbstractViewControlPanel(String title) {
		super(title);
	}

	/** Returns whether page navigation is confirmed with a sound. */
	public static boolean isPageNavigationAudible() {
		return pageNavigationAudible;
	}

	/** Sets whether page navigation is confirmed with a sound. */
	public static void setPageNavigationAudible(boolean audible) {
		pageNavigationAudible = audible;
	}

	/**
	 * Adds a component to the tool bar of this panel.
	 *
	 * @param component The component to add, e.g. a help button.
	 * @param toAddSeparator Whether a separator follows the component.
	 * @param toPlaceFirst Whether the component goes before the other tool
	 *    bar components instead of after them.
	 */
	public void addToolBarComponent(JComponent component, boolean toAddSeparator,
			boolean toPlaceFirst) {
		ToolBarPanel toolBarPanel = getToolBarPanel();
		// Returns silently when no ToolBarPanel is a direct child yet, so a component added too
		// early is dropped.
		if (toolBarPanel == null) {
			return;
		}
		// Both insertions use the same index. At 0 the component is inserted ahead of the
		// separator that was just put there. At -1, which appends in Container.add, the separator
		// is appended first and the component after it.
		int index = (toPlaceFirst ? 0 : -1);
		if (toAddSeparator) {
			toolBarPanel.add(new JSeparator(JSeparator.HORIZONTAL), index);
		}
		toolBarPanel.add(component, index);
		// The tool bar may already be on screen, so layout and painting are redone by hand.
		toolBarPanel.revalidate();
		toolBarPanel.repaint();
	}

	/** Returns the last exception thrown by the viewed material while it was drawn. */
	public Throwable getLastPreviewException() {
		return lastPreviewException;
	}

	/** Prepares the display once its window has opened. */
	public abstract void initializeDisplay();

	/** Keeps the print information holder of the view window. */
	public void initializePrintOptions(PrintInfoHolder holder) {
		printInfoHolder = holder;
	}

	/** Sets whether the window closes when the viewed material throws while drawn. */
	public void setToCloseWindowOnPreviewException(boolean toClose) {
		toCloseWindowOnPreviewException = toClose;
	}

	/** A view panel has no input to transfer; the display already shows the holder's options. */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		// Always succeeds, so a caller that transfers options never stops at this panel.
		return true;
	}

	/** Adds a separator at the end of a tool bar section. */
	protected void addToolBarSeparator(JPanel panel) {
		panel.add(new JSeparator(JSeparator.VERTICAL));
	}

	/** Creates the scroll pane showing the page display panel, draggable with the mouse. */
	protected JScrollPane createDisplayScrollPane(AbstractPageImageDisplayPanel displayPanel) {
		displayScrollPane = new JScrollPane(displayPanel);
		ScrollPaneMouseDragger.makeDraggable(displayScrollPane);
		return displayScrollPane;
	}

	/** Creates the label that shows the media size of the pages. */
	protected JLabel createMediaLabel(int horizontalAlignment) {
		// A single space rather than empty text keeps the label one text line high before the
		// first update.
		mediaLabel = new JLabel(" ", horizontalAlignment);
		return mediaLabel;
	}

	/** Returns the scroll pane showing the page display panel. */
	protected JScrollPane getDisplayScrollPane() {
		return displayScrollPane;
	}

	/** Returns the label that shows the media size. */
	protected JLabel getMediaLabel() {
		return mediaLabel;
	}

	/** Returns the panel that draws the page images. */
	protected abstract AbstractPageImageDisplayPanel getPageImageDisplayPanel();

	/**
	 * Returns the view window's holder, or, inside a print dialog, the
	 * dialog's holder.
	 */
	protected PrintInfoHolder getPrintInfoHolder() {
		// The field is null while the panel sits in a print dialog; the holder then comes from the
		// superclass.
		if (printInfoHolder != null) {
			return printInfoHolder;
		}
		return super.getPrintInfoHolder();
	}

	/** Returns the printable that print and page setup operations act on. */
	protected abstract Printable getTargetPrintable();

	/**
	 * Records an exception thrown by the viewed material while it was drawn,
	 * reports it, and closes the window if so configured.
	 */
	protected void handlePreviewException(Throwable thrown) {
		// Stored before the window may be disposed, so the exception can still be read after the
		// window closes.
		lastPreviewException = thrown;
		PrintManager.handleException(thrown);
		if (toCloseWindowOnPreviewException) {
			// No window ancestor yet means nothing is closed; the exception is still recorded and
			// reported.
			Window window = SwingUtilities.getWindowAncestor(this);
			if (window != null) {
				window.dispose();
			}
		}
	}

	/** Confirms a page navigation with a click when navigation is audible. */
	protected void navigatedPage() {
		if (isPageNavigationAudible()) {
			BasicResourceManager.click();
		}
	}

	/** Navigates to the next page or page group. */
	protected abstract void navigateToNext();

	/** Navigates to the previous page or page group. */
	protected abstract void navigateToPrevious();

	/** Shows the media size of the given attributes in the media label. */
	protected void updateMediaLabel(PrintRequestAttributeSet attrSet) {
		MediaSizeName mediaSizeName = null;
		// A null set, or a Media value that is not a MediaSizeName such as a tray, passes null on
		// as the size name.
		Object media = (attrSet == null ? null : attrSet.get(Media.class));
		if (media instanceof MediaSizeName) {
			mediaSizeName = (MediaSizeName)media;
		}
		// Requires createMediaLabel to have run first, otherwise the label is null here.
		getMediaLabel().setText(" " + ResourceAdministrator.getMediaSizeName(mediaSizeName, true, true));
	}

	/** Finds the tool bar panel among this panel's components. */
	private ToolBarPanel getToolBarPanel() {
		// Only direct children are searched, and the first ToolBarPanel found wins.
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof ToolBarPanel) {
				return (ToolBarPanel)components[i];
			}
		}
		return null;
	}
}
