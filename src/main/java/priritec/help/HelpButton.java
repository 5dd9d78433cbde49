package priritec.help;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import priritec.gui.constant.ButtonConstant;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;
import priritec.system.manage.IconRetriever;

/**
 *	A button which, when pressed, opens a non-modal dialog displaying an HTML
 *	help file, optionally chosen by the language of a given locale.
 */
public class HelpButton extends JButton implements ActionListener {

	/** The help button icon. */
	private static final Icon helpIcon = IconRetriever.getHelpTopicIcon();


	/** Help button preferred size.  Space enough to accommodate icon. */
	private static final Dimension preferredSize =
		new Dimension(18 +
			ButtonConstant.PLAF_ADJUST_X, 19
				+ ButtonConstant.PLAF_ADJUST_Y);


	/** The default tooltip to display when mouse hovers over this button. */
	private static String defaultTooltip = "Display Help Information";


	/**
	 *	The URL prefix path to the default location (local or remote directory)
	 *	containing the help files.
	 */
	private static String helpFileUrlPrefix = BasicResourceManager.RESOURCE_URL_PREFIX;


	/** The URL file name containing the help information. */
	private final String helpFileName;


	/** The locale, containing the language dependency (and possibly country).  */
	private final Locale locale;


	/** The title of the help dialog. */
	private final String tooltip;


	/**
	 *	The dialog for displaying help information.  May be {@code null}.
	 */
	private HelpDisplayDialog helpDisplayDialog = null;


	/**
	 *	Constructs a help button to the provided help file name, with the
	 *	default tooltip text.  No locale is specified.
	 *
	 *	@param helpFileName
	 */
	public HelpButton(final String helpFileName) {
		// The default tooltip is read now, so a later setDefaultTooltip does not change buttons
		// that already exist.
		this(helpFileName, null, null, getDefaultTooltip());
	}


	/**
	 *	Constructs a help button to the provided help file name, with the given
	 *	locale.
	 *
	 *	@param helpFileName
	 *	@param locale The locale, containing the language dependency
	 *		(and possibly country).
	 */
	public HelpButton(final String helpFileName, final Locale locale) {
		// Passing a null dialog title makes the main constructor use its default title.
		this(helpFileName, locale, null,
			BasicLocalizationManager.getLocalizedString("displayHelp"));
	}


	/**
	 *	Constructs a help button to the provided help file name, with the given
	 *	locale and help dialog title.
	 *
	 *	@param helpFileName
	 *	@param locale The locale, containing the language dependency (and
	 *		possibly country).
	 *	@param helpTooltip The title of the help dialog.
	 */
	public HelpButton(final String helpFileName, final Locale locale,
			final String helpTooltip) {
		this(helpFileName, locale, helpTooltip,
			BasicLocalizationManager.getLocalizedString("displayHelp"));
	}


	/**
	 *	Main constructor with a {@code Locale}, help dialog title and button
	 *	tooltip.  All other constructors chain up to this one.
	 *
	 *	@param helpFileName
	 *	@param locale The locale, containing the language dependency (and
	 *		possibly country).  May be {@code null}.
	 *	@param helpTooltip The title of the help dialog; a default title is used
	 *		if {@code null}.
	 *	@param toolBarTooltip The button's tooltip, shown when the mouse hovers
	 *		over the button.
	 */
	public HelpButton(final String helpFileName, final Locale locale,
			final String helpTooltip, final String toolBarTooltip) {
		super(helpIcon);

		// Store its own name of the file containing the help HTML files.
		if (locale == null) this.helpFileName = helpFileName + ".html";
		else {
			this.helpFileName = helpFileName + localeSuffix(locale) + ".html";
		}

		this.locale = locale;

		if (helpTooltip == null) tooltip = "Help Information";
		else tooltip = helpTooltip;

		configure(toolBarTooltip);
	}


	/**
	 *	Standard action handler.  Opens a non-modal help dialog.  If this button's
	 *	dialog already exists, loads the help file into it and brings it to the
	 *	front.
	 *
	 *	@param e
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		URL helpFileUrl = null;

		// This is null when the button is not in a window. A null owner is neither a Dialog nor a
		// Frame, so creating the dialog then throws IllegalArgumentException.
		final Window parentWindow = SwingUtilities.windowForComponent(this);

		// The prefix is read at click time, so setHelpFileUrlPrefix also affects existing buttons.
		// With a null prefix, helpFileName alone must form a complete URL.
		final String helpFileURLPrefix = getHelpFileUrlPrefix();
		try {
			if (helpFileURLPrefix != null) {
				helpFileUrl = new URL(helpFileURLPrefix + this.helpFileName);
			}
			else helpFileUrl = new URL(this.helpFileName);
		}
		catch (final Exception ex) {
			// If the URL cannot be built, the exception goes to handleError and helpFileUrl stays
			// null for the steps below.
			BasicApplicationManager.handleError(ex);
		}

		// Each button keeps at most one dialog and reuses it while that dialog stays open.
		final HelpDisplayDialog helpDialog = getHelpDisplayDialog();
		if (helpDialog == null) {
			final HelpDisplayDialog newHelpDialog =
				createHelpDisplayDialog(parentWindow, this.locale, tooltip,
					helpFileUrl, true);

			// Release the dialog reference when the dialog is closed.
			newHelpDialog.addWindowListener(new HelpCloseWindowListener());

			setHelpDisplayDialog(newHelpDialog);
		}
		else {
			// Load the file into the existing dialog and bring it to the front.
			helpDialog.loadUrl(helpFileUrl);
			helpDialog.toFront();
		}
	}


	/**
	 *	Returns the default help tooltip shown when hovering over a help
	 *	button.
	 *
	 *	@return The default help tooltip shown when hovering over a help button.
	 */
	public static String getDefaultTooltip() { return defaultTooltip; }


	/**
	 *	Returns the URL prefix for the help files.
	 *
	 *	@return The URL prefix path to the default location (local or remote
	 *		directory) containing the help files.
	 */
	public static String getHelpFileUrlPrefix() { return helpFileUrlPrefix; }


	/**
	 *	Returns the preferred help button size.  This size accounts for the
	 *	help button icon.
	 */
	@Override
	public Dimension getPreferredSize() { return preferredSize; }


	/**
	 *	Sets the default tooltip shown when hovering over a help button.
	 *
	 *	@param tooltip
	 */
	public static void setDefaultTooltip(final String tooltip) {
		defaultTooltip = tooltip;
	}


	/**
	 *	Sets the URL prefix for the help files.
	 *
	 *	@param helpUrlPrefix The URL prefix path to the default location
	 *		(local or remote directory) containing the help files.
	 */
	public static void setHelpFileUrlPrefix(final String helpUrlPrefix) {
		helpFileUrlPrefix = helpUrlPrefix;
	}


	/**
	 *	Creates the help dialog owned by the given window, loads the help file
	 *	into it and optionally shows it.
	 *
	 *	@param parentWindow The owner window; must be a {@code Dialog} or
	 *		{@code Frame}.
	 *	@param locale The optional locale, containing the language dependency
	 *		(and possibly country).  May be {@code null} if none exists.
	 *	@param dialogTitle The title of the dialog.
	 *	@param helpFileUrl
	 *	@param showDialog If {@code true}, displays the dialog.
	 *	@return The new HTML help dialog window.
	 *	@throws IllegalArgumentException if the owner is neither a
	 *		{@code Dialog} nor a {@code Frame}.
	 */
	protected HelpDisplayDialog createHelpDisplayDialog(final Window parentWindow,
			final Locale locale, final String dialogTitle, final URL helpFileUrl,
			final boolean showDialog) {

		HelpDisplayDialog helpDialog = null;

		// HelpDisplayDialog has owner constructors only for Dialog and Frame, so any other window
		// type is rejected.
		if (parentWindow instanceof Dialog) {
			helpDialog =
				new HelpDisplayDialog((Dialog)parentWindow, dialogTitle, null,
					locale, null, false);
		}
		else if (parentWindow instanceof Frame) {
			helpDialog =
				new HelpDisplayDialog((Frame)parentWindow, dialogTitle, null,
					locale, null, false);
		}
		else {
			final String textString =
				"The Help Dialog Owner window must be a Dialog or Frame.\n" +
					"Invalid Parent Window: " + parentWindow;
			throw new IllegalArgumentException(textString);
		}

		// The dialog was constructed with a null URL string, so the content is loaded here.
		helpDialog.loadUrl(helpFileUrl);

		if (showDialog) helpDialog.setVisible(true);

		return helpDialog;
	}


	/**
	 *	Returns the help file name suffix for the locale's language, or an empty
	 *	string for English or no language.
	 */
	private static String localeSuffix(final Locale locale) {
		String localeSuffix = null;
		final String language = locale.getLanguage();
		// An empty language code adds no suffix, just as English does.
		if ((language.length() > 0) &&
			!language.equals(Locale.ENGLISH.getLanguage()))
			localeSuffix = "_" + language;
		else localeSuffix = "";
		return localeSuffix;
	}

	private HelpDisplayDialog getHelpDisplayDialog() { return helpDisplayDialog; }

	/**
	 *	Sets the button tooltip, makes the button non-focusable and registers
	 *	this button as its own action listener.
	 *
	 *	@param tooltip The button tooltip shown when hovering over the component.
	 */
	private void configure(final String tooltip) {
		setToolTipText(tooltip);

		// A help button does not take the keyboard focus.
		setFocusable(false);

		// This is called last in the constructor, after every field is set, so a click can never
		// see an unset field.
		addActionListener(this);
	}


	/**
	 *	Sets the reference to the help dialog to the given value.
	 *
	 *	@param helpDisplayDialog
	 */
	private void setHelpDisplayDialog(final HelpDisplayDialog helpDisplayDialog) {
		this.helpDisplayDialog = helpDisplayDialog;
	}


	/**
	 *	Listens for close window events on behalf of the button and releases the
	 *	button's reference to the help dialog.
	 */
	private class HelpCloseWindowListener extends WindowAdapter {

		/**
		 *	Sets the button's help dialog reference to {@code null}.
		 *
		 *	@param e
		 */
		@Override
		public void windowClosing(final WindowEvent e) {
			// With the reference cleared, the next click on the button creates a new dialog.
			HelpButton.this.setHelpDisplayDialog(null);
		}
	}
}
