package jpdf.gui.controller;

import java.io.File;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

import jpdf.attribute.RequestDestinationFile;
import jpdf.attribute.RequestFileDestination;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

/**
 * The base of the controllers that direct the print output to a file:
 * it provides the "print to file" check box, the file chooser and the
 * update of the destination attributes.
 */
public abstract class FileOutputPanel extends AbstractPrintOptionsControllerPanel
		implements PrintServiceSelectionObserver, FileDestinationTypePanel.FileTypeSelectionObserver {

	/** Whether the security settings allow writing files. */
	static final boolean FILE_ACCESS_ALLOWED = isFileAccessAllowed();

	/** Whether a change of the check box updates the print options at once. */
	protected final boolean UPDATED_IMMEDIATELY;

	/**
	 * Null until createPrintToFileCheckBox runs; the getter returns null before that.
	 */
	private JCheckBox printToFileCheckBox = null;

	/**
	 * Creates a panel.
	 *
	 * @param locale          the locale of the texts, or null for English.
	 * @param title           the title of the panel.
	 * @param immediateUpdate true to update the print options when the check box changes.
	 * @param fileTypePanel   the file type selector whose choice sets the file extension, or null.
	 */
	public FileOutputPanel(Locale locale, String title, boolean immediateUpdate,
			FileDestinationTypePanel fileTypePanel) {
		super(title);
		// Must be set before createPrintToFileCheckBox runs, since that method decides from it
		// whether to add the update listener.
		UPDATED_IMMEDIATELY = immediateUpdate;
		if (fileTypePanel != null)
			fileTypePanel.setSelectionObserver(this);
	}

	/**
	 * Creates the "print to file" check box.
	 *
	 * @param locale the locale of the text, or null for English.
	 * @return the check box.
	 */
	protected JComponent createPrintToFileCheckBox(Locale locale) {
		String text = (locale == null)
				? "Print to file"
				: ResourceAdministrator.getLocalizedString("printToFile", "Print to file");

		printToFileCheckBox = new JCheckBox(text);
		if (UPDATED_IMMEDIATELY)
			printToFileCheckBox.addActionListener(new ImmediateUpdateActionListener());
		return printToFileCheckBox;
	}

	protected JCheckBox getPrintToFileCheckBox() {
		return printToFileCheckBox;
	}

	/**
	 * Replaces the extension of a file name; a name without extension gets one.
	 *
	 * @param fileName  the file name.
	 * @param extension the new extension, without dot.
	 * @return the file name with the new extension; an empty name stays empty.
	 */
	protected String replaceExtension(String fileName, String extension) {
		// fileName must not be null. Surrounding blanks are dropped, and a blank name is returned
		// empty with no extension.
		String name = fileName.trim();
		int dot = name.lastIndexOf('.');

		if (name.length() == 0)
			return name;
		// Only a dot after the last separator starts an extension. "report.txt" with "pdf" gives
		// "report.pdf", and "report" gives "report.pdf". "/home/a.b/report" has its dot before the
		// separator, so it gives "/home/a.b/report.pdf".
		if (dot > name.lastIndexOf(File.separatorChar))
			name = name.substring(0, dot);
		return name + "." + extension;
	}

	/**
	 * Writes the destination to the attribute set: the chosen file is kept as
	 * <code>RequestDestinationFile</code>, the check box state as
	 * <code>RequestFileDestination</code>, and the standard <code>Destination</code>
	 * is present only while printing to file.
	 *
	 * @param attributeSet       the attribute set.
	 * @param printToFile        whether to print to the file.
	 * @param file               the file, or null.
	 * @param toKeepRequestFile  whether to keep the chosen file in the set.
	 */
	protected void updateAttributeSet(PrintRequestAttributeSet attributeSet, boolean printToFile,
			File file, boolean toKeepRequestFile) {
		// The chosen file is kept even while not printing to file, so it survives unchecking the
		// box.
		if (file != null && toKeepRequestFile)
			attributeSet.add(new RequestDestinationFile(file.getAbsoluteFile().toURI()));
		attributeSet.add(printToFile ? RequestFileDestination.TRUE : RequestFileDestination.FALSE);
		// Destination is removed when not printing to file or without a file, so no earlier file
		// stays the target.
		if (printToFile && file != null)
			attributeSet.add(new Destination(file.getAbsoluteFile().toURI()));
		else
			attributeSet.remove(Destination.class);
	}

	/**
	 * Lets the user choose a destination file.
	 *
	 * @param start      the file or folder the chooser starts at.
	 * @param toOpenFile true for an "open" chooser, false for a "save" chooser.
	 * @return the chosen file, or null if the user cancelled.
	 */
	protected File chooseDestinationFile(File start, boolean toOpenFile) {
		JFileChooser chooser = new JFileChooser();
		int choice;

		// A folder opens the chooser there; a file is preselected as an absolute path.
		if (start != null) {
			if (start.isDirectory())
				chooser.setCurrentDirectory(start);
			else
				chooser.setSelectedFile(start.getAbsoluteFile());
		}
		choice = toOpenFile ? chooser.showOpenDialog(this) : chooser.showSaveDialog(this);
		return (choice == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;
	}

	@SuppressWarnings("removal")
	private static boolean isFileAccessAllowed() {
		// Without a security manager writing is allowed. The result is computed once, when the
		// class is loaded.
		SecurityManager security = System.getSecurityManager();

		try {
			if (security != null)
				security.checkWrite(new File(System.getProperty("user.home"), "jpdf").getPath());
			return true;
		}
		catch (SecurityException denied) {
			return false;
		}
	}
}
