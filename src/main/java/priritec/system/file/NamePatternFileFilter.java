package priritec.system.file;

import java.io.File;

/**
 *  Adds a FilenameFilter to a SimpleFileFilter,
 *    so that only names that match a given pattern are accepted for viewing.
 *
 */
public class NamePatternFileFilter extends SimpleFileFilter {

	private String acceptedFileNamePattern = null;

	public NamePatternFileFilter() {
		super();
	}

	public NamePatternFileFilter(boolean acceptsDirectories, boolean acceptsHiddenFiles) {
		super(acceptsDirectories, acceptsHiddenFiles);
	}

	public NamePatternFileFilter(boolean acceptsDirectories, boolean acceptsHiddenFiles,
			String acceptedFileNamePattern) {
		super(acceptsDirectories, acceptsHiddenFiles);
		this.setAcceptedFileNamePattern(acceptedFileNamePattern);
	}

	/**
	 * A file must pass the parent's directory and hidden checks before the name pattern is tried.
	 */
	public boolean accept(File file) {

		String legalNamePattern = null;
		String simpleName       = null;

		// parent's class responsible for accepting directories and hidden files
		if (!super.accept(file)) {
			return false;
		}

		// accept all directories
		if (file.isDirectory()) {
			// Directories that got past the parent bypass the name pattern, so folders stay
			// visible for browsing.
			return true;
		}

		legalNamePattern = getAcceptedFileNamePattern();

		// null pattern accepts all legal files
		if (legalNamePattern == null) {
			return true;
		}

		// The name is lower-cased to match the pattern, which the setter already lower-cased,
		// making matching case-insensitive.
		simpleName = file.getName().toLowerCase();

		// we already folded upper case chars in the pattern to lower case
		return (simpleName.matches(legalNamePattern));
	}

	public String getAcceptedFileNamePattern() {
		return acceptedFileNamePattern;
	}

	/**
	 * Turns a wildcard pattern into a regex, e.g. "*.PDF" becomes "[ \S]*\.pdf", which matches "a
	 * b.pdf".
	 */
	public void setAcceptedFileNamePattern(String fileNamePattern) {
		final String backSlash = "\\";

		// null pattern accepts all legal files
		if (fileNamePattern==null) {
			acceptedFileNamePattern = null;
			return;
		}

		// '@' is used below as a placeholder for the backslash
		if (fileNamePattern.indexOf('@') >= 0) {
			// Rejected because any '@' in the input would be turned into a backslash by the
			// replacements below.
			throw new IllegalArgumentException("Invalid File Name Pattern: "+fileNamePattern);
		}

		// we could have upper or lower or mixed case
		acceptedFileNamePattern = fileNamePattern.trim().toLowerCase();

		// escape . in the non-wildcarded regex file name pattern
		// if other special chars become legal file name chars, then those must also be escaped

		// effectively <.> becomes <\.>, so the file name must contain a literal period
		acceptedFileNamePattern = acceptedFileNamePattern.replaceAll("\\.", "@\\.");

		// since java .replaceAll gets confused by \\
		acceptedFileNamePattern = acceptedFileNamePattern.replace('@', backSlash.charAt(0));

		// <*>  becomes <[ \S]*>
		acceptedFileNamePattern = acceptedFileNamePattern.replaceAll("\\*", "[ @S]*");

		// since java .replaceAll gets confused by \\
		acceptedFileNamePattern = acceptedFileNamePattern.replace('@', backSlash.charAt(0));
	}

	/**
	 * Returns null when no pattern is set.
	 */
	public String toString() {
		return this.getAcceptedFileNamePattern();
	}

}
