/*
 * Gives the standard button icons by file name from the resource folder. Each getter passes its
 * file name to getIcon, which goes through BasicResourceManager.getIconResource, so every call
 * builds a new icon.
 */
package priritec.system.manage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Named icons of the standard buttons, loaded from the resource folder. Each call gives a new
 * icon: the color icons are ImageIcons whose image the caller recolors.
 */
public class IconRetriever {

	public static Icon getArrowLeftIcon() {
		return getIcon("arrowLeft.gif");
	}

	public static Icon getArrowLeftStopIcon() {
		return getIcon("arrowLeftStop.gif");
	}

	public static Icon getArrowRightIcon() {
		return getIcon("arrowRight.gif");
	}

	public static Icon getArrowRightStopIcon() {
		return getIcon("arrowRightStop.gif");
	}

	/**
	 * Typed as ImageIcon rather than Icon so callers can reach the image to recolor it; the result
	 * is null if backgroundColor.gif is not on the class path.
	 */
	public static ImageIcon getBackgroundColorIcon() {
		return getIcon("backgroundColor.gif");
	}

	public static Icon getFontBiggerIcon() {
		return getIcon("fontBigger.gif");
	}

	public static Icon getFontSmallerIcon() {
		return getIcon("fontSmaller.gif");
	}

	public static ImageIcon getForegroundColorIcon() {
		return getIcon("foregroundColor.gif");
	}

	public static Icon getHelpTopicIcon() {
		return getIcon("helpTopic.gif");
	}

	public static Icon getPrintIcon() {
		return getIcon("print.gif");
	}

	public static Icon getPrintPreviewIcon() {
		return getIcon("printPreview.gif");
	}

	public static Icon getRefreshIcon() {
		return getIcon("refresh.gif");
	}

	public static Icon getRemoveButtonIcon() {
		return getIcon("remove.gif");
	}

	/**
	 * The cast holds because getIconResource returns either null or the ImageIcon built by
	 * getIconFromUrl. A missing file gives null, not an exception, so any getter here can return
	 * null.
	 */
	private static ImageIcon getIcon(String fileName) {
		return (ImageIcon)BasicResourceManager.getIconResource(fileName);
	}
}
