package jpdf.gui.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;

/**
 * Selects the media size among those the selected print service supports.
 * A new selection is written to the holder at once, so the printable area
 * observers (the margins) follow it.
 */
public class PageSizePanel extends AbstractMediaSelectionPanel {
	/**
	 * Static, so it affects the names of every page size panel the next time its list is loaded.
	 */
	private static boolean displayedWithDimensions = false;

	private PrintInfoHolder printInfoHolder = null;
	private boolean loadingMediaList = false;

	/**
	 * Creates a page size panel.
	 *
	 * @param locale the locale of the texts, or null for English.
	 */
	public PageSizePanel(Locale locale) {
		super((locale == null) ? "Size" : ResourceAdministrator.getLocalizedString("pageSize", "Page Size"), 2);
	}

	/**
	 * Sets whether the media names show their dimensions.
	 */
	public static void setDisplayedWithDimensions(boolean display) {
		displayedWithDimensions = display;
	}

	public void initializePrintOptions(PrintInfoHolder holder) {
		printInfoHolder = holder;
		loadMediaList(holder);
		// Registers for service changes so the list is reloaded with the sizes of each newly
		// selected service.
		if (holder.getPrintServiceSetter() != null)
			holder.getPrintServiceSetter().addSelectionObserver(this);
	}

	public void selectedPrintService(PrintInfoHolder holder) {
		loadMediaList(holder);
	}

	public boolean updatePrintOptions(PrintInfoHolder holder) {
		MediaName selected = (MediaName)getMediaSelectionComboBox().getSelectedItem();

		if (selected != null)
			holder.getAttributeSet().add(selected.MEDIA);
		return true;
	}

	/**
	 * Writes a media chosen by the user to the holder and tells the printable area observers.
	 */
	protected void setLastSelectedMedia(Media newMedia) {
		super.setLastSelectedMedia(newMedia);
		// Skipped while the list is reloaded, so filling the combo box neither writes to the set
		// nor notifies observers, and skipped before a holder exists.
		if (printInfoHolder != null && !loadingMediaList) {
			printInfoHolder.getAttributeSet().add(newMedia);
			notifyPrintableAreaUpdateObservers(printInfoHolder);
			updateUpdatableContainer(printInfoHolder);
		}
	}

	protected PrintInfoHolder getPrintInfoHolder() {
		return printInfoHolder;
	}

	/*
	 Lists the media size names of the selected service (the set's media
	 alone when there is no service) and selects the set's media.
	 */
	private void loadMediaList(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributeSet = holder.getAttributeSet();
		PrintService service = holder.getSelectedPrintService();
		MediaSizeName current = PrintUtility.getMediaSizeName(attributeSet);
		// No service means no list; only MediaSizeName values are kept, so other media kinds never
		// appear.
		Object values = (service == null) ? null
				: service.getSupportedAttributeValues(Media.class, holder.getDocFlavor(), null);
		ArrayList names = new ArrayList();
		MediaName[] list;

		if (values instanceof Media[]) {
			Media[] media = (Media[])values;
			for (int i = 0; i < media.length; i++) {
				if (media[i] instanceof MediaSizeName)
					names.add(createMediaName((MediaSizeName)media[i]));
			}
		}
		// When nothing was listed, the set's current size is offered alone so the box is never
		// empty.
		if (names.isEmpty())
			names.add(createMediaName(current));
		list = (MediaName[])names.toArray(new MediaName[names.size()]);
		// Sorted by the natural order of MediaName before loading.
		Arrays.sort(list);
		// The flag brackets only the combo box reload, which may call setLastSelectedMedia.
		loadingMediaList = true;
		getMediaSelectionComboBox().loadMediaNameList(list, current);
		loadingMediaList = false;
	}

	private static MediaName createMediaName(MediaSizeName name) {
		return new MediaName(name, ResourceAdministrator.getMediaSizeName(name, displayedWithDimensions, true));
	}
}
