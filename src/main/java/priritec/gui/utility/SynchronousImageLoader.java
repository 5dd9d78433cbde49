package priritec.gui.utility;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 * An image observer utility class that supports synchronous image loading: it
 * blocks the caller until an asynchronously loaded image (obtained with methods
 * such as Toolkit#createImage) has been completely delivered, an error has been
 * reported, or a timeout has elapsed.
 */
public class SynchronousImageLoader implements ImageObserver {

	/*
	 * ####################################################################
	 * Class-wide attribute(s).
	 * ####################################################################
	 */
	/**
	 * Boolean flag set once all image data has been delivered.
	 */
	private boolean loaded = false;

	/**
	 * Boolean flag set when loading has failed or been aborted.
	 */
	private boolean error = false;

	/**
	 * Implementation of ImageObserver's updating method that records the loading state.
	 */
	public boolean imageUpdate(java.awt.Image image, int infoflags, int x, int y, int width, int height) {
		// All image data has been delivered.
		boolean completion = (infoflags & ImageObserver.ALLBITS) != 0;
		// The loaded flag is only ever set here, never cleared, so one instance should observe a
		// single image.
		if (completion) {
			this.setLoaded(true);
		}

		// Loading failed or was aborted.
		boolean error = (infoflags & ImageObserver.ABORT) != 0 || (infoflags & ImageObserver.ERROR) != 0;
		// This line runs on every update, so a later update without error bits clears an error
		// reported earlier.
		this.setError(error);

		// Further updates are only wanted until the image is complete.
		return !completion;

	} // end of overriden method imageUpdate(Image, int, int, int, int, int)

	/**
	 * Main driver method for using this class and loading images synchronously.
	 * 
	 * @param image refers to the object of class Image to be converted to synchronous load.
	 * 
	 * @return true if successful load, false if an error or a timeout has been encountered during loading.
	 */
	public boolean loadImage(Image image) {
		// An image whose data is already complete is taken as available already;
		// otherwise wait for at most about 2 seconds or until error/complete.
		if (Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, this))
			return true; // image was already loaded, return immediately
		else
			return (this.waitForImage(image, 2)); // wait for image to finish
	} // end of loading auxilliary method loadImage(Image)

	/**
	 * Auxilliary method that polls the loading flags every 100 milliseconds until
	 * the image has loaded, an error has been reported, or the given number of
	 * seconds has passed.
	 */
	private boolean waitForImage(Image image, int timeout) {
		int count = 0;
		// The loop sleeps 100 milliseconds per round, so 10 rounds make one second. A timeout of 2
		// allows 21 rounds, about 2.1 seconds, before giving up.
		int maxrounds = 10 * timeout;

		// wait until the image has finished loading or until a timeout
		while (!(this.isLoaded())) {
			try {
				// wait 1/10 of a second between checks:
				Thread.sleep(100);
			} catch (InterruptedException e) {
			} // interruption only shortens the current wait
			// The error flag is checked only after each sleep, so a failure is noticed within
			// about 100 milliseconds rather than at once.
			if (this.isError()) // if error flags here
				return false; // just quit right away
			// increase the index variable controlling image read-time-outs:
			count++;
			if (count > maxrounds)
				break; // image has taken way too long to load
		} // end of finite-waiting image-loading loop

		// report whether the image finished loading:
		return this.isLoaded();
	} // end of image-construction waiting auxilliary method waitForImage

	/**
	 * Auxilliary method to control access to error flag in a thread-safe way.
	 * @return true if an error has been detected in the image loading process for a particular image.
	 */
	private synchronized boolean isError() {
		return error;
	} // end of auxilliary method isError

	/**
	 * Auxilliary method to control access to loaded flag in a thread-safe way.
	 * @return true if all image data has been delivered.
	 */
	private synchronized boolean isLoaded() {
		// The getters and setters are synchronized because imageUpdate runs on an image-producing
		// thread while loadImage polls from the caller's thread.
		return loaded;
	} // end of auxilliary method isLoaded

	/**
	 * Auxilliary method to set error flag in a synchronized way.
	 * 
	 * @param error is the new value of the error flag desired.
	 */
	private synchronized void setError(boolean error) {
		this.error = error;
	} // end of auxilliary method setError

	/**
	 * Auxilliary method to set the loaded flag in a synchronized way.
	 * 
	 * @param loaded is the new value of the loaded flag desired.
	 */
	private synchronized void setLoaded(boolean loaded) {
		this.loaded = loaded;
	} // end of auxilliary method setLoaded
} // end of class SynchronousImageLoader
