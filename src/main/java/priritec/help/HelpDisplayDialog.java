package priritec.help;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Locale;

import priritec.gui.component.html.HtmlBrowserDialog;
import priritec.gui.utility.WindowUtility;

/**
 *	An extension to <code>HtmlBrowserDialog</code> that, after construction,
 *	places itself near the bottom of its owner window and keeps itself on
 *	screen.
 */
public class HelpDisplayDialog extends HtmlBrowserDialog {

	public HelpDisplayDialog(Dialog parentDialog) {
		this(parentDialog, "Help Information", null, null, null, false);
	}

	public HelpDisplayDialog(Dialog parentDialog,
			String helpInfoURL, boolean showDialog) {
		this(parentDialog, "Help Information", null, null, helpInfoURL, showDialog);
	}

	/**
	 *	Constructs the non-modal dialog with the given owner, title, size and
	 *	language.
	 *
	 *	@param parentDialog
	 *	@param helpFileTitle
	 *	@param dimension
	 *	@param locale
	 *	@param helpInfoURL
	 *	@param showDialog
	 */
	public HelpDisplayDialog(Dialog parentDialog, String helpFileTitle,
			Dimension dimension, Locale locale, String helpInfoURL, boolean showDialog) {
		// The superclass is always told not to show the dialog, so it is positioned by
		// alignToOwner before it can become visible.
		super(parentDialog, helpFileTitle, dimension, locale, helpInfoURL, false);
		alignToOwner(parentDialog);
		if (showDialog) setVisible(true);
	}

	public HelpDisplayDialog(Frame parentFrame) {
		this(parentFrame, "Help Information", null, null, null, false);
	}

	public HelpDisplayDialog(Frame parentFrame,
			String helpInfoURL, boolean showDialog) {
		this(parentFrame, "Help Information", null, null, helpInfoURL, showDialog);
	}

	/**
	 *	Constructs the non-modal dialog with the given owner, title, size and
	 *	language.
	 *
	 *	@param parentFrame
	 *	@param helpFileTitle
	 *	@param dimension
	 *	@param locale
	 *	@param helpInfoURL
	 *	@param showDialog
	 */
	public HelpDisplayDialog(Frame parentFrame, String helpFileTitle,
			Dimension dimension, Locale locale, String helpInfoURL, boolean showDialog) {
		super(parentFrame, helpFileTitle, dimension, locale, helpInfoURL, false);
		alignToOwner(parentFrame);
		if (showDialog) setVisible(true);
	}

	private void alignToOwner(Window w) {
		// Only y changes here, and x keeps whatever the superclass set.
		Point loc = getLocation();
		// Place the top edge 40 pixels above the bottom of the owner window.
		loc.y = w.getY() + w.getHeight() - 40;
		setLocation(loc);
		WindowUtility.moveWindowOntoScreen(this);
	}
}
