package priritec.system.manage;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Sounds, icons, cursors and the resource URL prefix of the application. All resources live in
 * the folder priritec/resource on the class path.
 */
public class BasicResourceManager {

	/**
	 * The URL string of the resource folder, ending in "/"; icons, sounds and help pages are
	 * found by appending their file name.
	 */
	public static final String RESOURCE_URL_PREFIX = buildResourceUrlPrefix();

	/**
	 * A compile-time constant, so it is already set when RESOURCE_URL_PREFIX, declared above it,
	 * is initialized. If it were computed, it would still be null at that point.
	 */
	private static final String RESOURCE_PATH = "/priritec/resource/";

	private static final String APPLICATION_ICON_FILE_NAME = "applicationIcon.gif";

	/**
	 * Plays the sound "baap".
	 */
	public static void baap() {
		playSound("baap.wav");
	}

	/**
	 * Plays the sound "beep".
	 */
	public static void beep() {
		playSound("beep.wav");
	}

	/**
	 * Plays the sound "boop".
	 */
	public static void boop() {
		playSound("boop.wav");
	}

	/**
	 * Plays the sound "click".
	 */
	public static void click() {
		playSound("click.wav");
	}

	/**
	 * The cursor shown over something that can be dragged.
	 */
	public static Cursor createDraggableCursor() {
		return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	}

	/**
	 * The cursor shown while dragging.
	 */
	public static Cursor createDraggingCursor() {
		return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	}

	public static Image getApplicationIconImage() {
		// The cast holds because getIconResource only ever creates ImageIcons.
		ImageIcon icon = (ImageIcon)getIconResource(APPLICATION_ICON_FILE_NAME);
		return (icon == null) ? null : icon.getImage();
	}

	public static ImageIcon getIconFromUrl(URL iconUrl) {
		return new ImageIcon(iconUrl);
	}

	/**
	 * @param fileName the file name of the icon in the resource folder, e.g. "print.gif".
	 * @return the icon, or null if there is no such resource.
	 */
	public static Icon getIconResource(String fileName) {
		// The leading "/" makes the path absolute from the class-path root, not relative to this
		// class's package.
		URL iconUrl = BasicResourceManager.class.getResource(RESOURCE_PATH + fileName);
		return (iconUrl == null) ? null : getIconFromUrl(iconUrl);
	}

	//
	// --------------------------------------------------------------
	//

	// Derived from a file known to be in the folder, so it also works in a jar without
	// directory entries.
	private static String buildResourceUrlPrefix() {
		// strings.properties must exist in the folder, or class initialization fails. Example:
		// ".../priritec/resource/strings.properties" becomes ".../priritec/resource/".
		String url = BasicResourceManager.class.getResource(RESOURCE_PATH + "strings.properties").toString();
		return url.substring(0, url.lastIndexOf('/') + 1);
	}

	/**
	 * Plays the named sound resource; where no audio line can play it (e.g. no sound device),
	 * the system beep sounds instead. Never throws.
	 */
	private static void playSound(String fileName) {
		try {
			AudioInputStream audioStream =
				AudioSystem.getAudioInputStream(BasicResourceManager.class.getResource(RESOURCE_PATH + fileName));
			final Clip clip = AudioSystem.getClip();
			// The listener is added before open and start so the STOP event cannot be missed.
			// Closing the clip on STOP frees its line, since each play opens a new clip.
			clip.addLineListener(event -> {
				if (event.getType() == LineEvent.Type.STOP) {
					clip.close();
				}
			});
			clip.open(audioStream);
			clip.start();
		}
		catch (Throwable t) {
			// A missing file makes getResource return null. That failure, an unsupported format,
			// or no audio device all end here.
			systemBeep();
		}
	}

	private static void systemBeep() {
		try {
			Toolkit.getDefaultToolkit().beep();
		}
		catch (Throwable t) {
			// no way left to make a sound
		}
	}
}
