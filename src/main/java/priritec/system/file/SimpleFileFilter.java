/*
 * Implements java.io.FileFilter by rejecting directories and filesystem-hidden files unless the
 * constructor enabled them. Both switches default to off, and the filter is serializable.
 */
package priritec.system.file;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

/**
 * Simple FileFilter,
 *   hides hidden files and does not show directories by default.
 *
 */
public class SimpleFileFilter implements FileFilter, Serializable {

	private static final long serialVersionUID = 120L;

	private boolean acceptsDirectories = false;
	private boolean acceptsHiddenFiles = false;


	public SimpleFileFilter() {
	}

	public SimpleFileFilter(boolean acceptsDirectories, boolean acceptsHiddenFiles) {
		this.acceptsDirectories = acceptsDirectories;
		this.acceptsHiddenFiles = acceptsHiddenFiles;
	}

	/**
	 * A file passes unless one of the two rules rejects it, so a hidden directory needs both
	 * flags. The no-arg filter accepts only visible non-directories.
	 */
	public boolean accept(File file) {

		// directories are typically unwanted
		if (file.isDirectory() && !isDirectoryAccepted()) {
			return false;
		}

		// (generally accepted) filesystem-hidden files
		if (file.isHidden() && !isHiddenFileAccepted()) {
			return false;
		}

		return true;
	}

	public String toString() {
		return("*");
	}

	//
	// ---------------------------------------------------------------
	//

	private boolean isDirectoryAccepted() {
		return this.acceptsDirectories;
	}

	private boolean isHiddenFileAccepted() {
		return this.acceptsHiddenFiles;
	}

}
