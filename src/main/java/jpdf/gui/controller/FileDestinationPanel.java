package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jpdf.attribute.RequestDestinationFile;
import jpdf.attribute.RequestFileDestination;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.QuadrantLayout;
import priritec.gui.layout.RowLayout;
import priritec.gui.layout.TripletLayout;

/**
 * Panel for choosing the destination file of a print-to-file job. It keeps the print-to-file check
 * box, the file field and the Destination, RequestDestinationFile and RequestFileDestination
 * attributes in step with each other.
 */
public class FileDestinationPanel extends FileOutputPanel
{
  private JTextField fileField = null;
  private JPanel optionalPanel = null;

  /**
   * Cached attribute categories looked up in the print request attribute set
   * and the print service.
   **/

  static Class destinationClass;
  /**
   * Each of these class fields is filled on first use by the "x == null ? (x = ...) : x" pattern,
   * so every lookup of a category goes through it.
   */
  static Class requestDestinationFileClass;
  static Class requestFileDestinationClass;

  /**
   * Creates a <code>FileDestinationPanel</code> object.
   *
   * @param   isQuadrantLayout   if <code>true</code> a quadrant row layout will be used,
   *                             else a triplet row layout.
   **/

  public FileDestinationPanel (boolean isQuadrantLayout)
  {

    // Passing a null locale makes the label and button builders use their fixed English texts
    // instead of localized resources.
    this ((Locale) null, "Destination", isQuadrantLayout);

  } // constructor



  /**
   * Creates a <code>FileDestinationPanel</code> object with the specified locale.
   *
   * @param   locale             the locale of the <code>JPanel</code> to construct.
   * @param   isQuadrantLayout   if <code>true</code> a quadrant row layout will be used,
   *                             else a triplet row layout.
   **/

  public FileDestinationPanel (Locale locale, boolean isQuadrantLayout)
  {

    this (locale, ResourceAdministrator.getLocalizedString ("destination"), isQuadrantLayout);

  } // constructor



  /**
   * Creates a <code>FileDestinationPanel</code> object with the specified title string.
   *
   * @param   title              the title.
   * @param   isQuadrantLayout   if <code>true</code> a quadrant row layout will be used,
   *                             else a triplet row layout.
   **/

  public FileDestinationPanel (String title, boolean isQuadrantLayout)
  {

    this ((Locale) null, title, isQuadrantLayout);

  } // constructor



  /**
   * Creates a <code>FileDestinationPanel</code> object with the specified locale and
   * title string.
   *
   * @param   locale             the locale of the <code>JPanel</code> to construct.
   * @param   title              the title.
   * @param   isQuadrantLayout   if <code>true</code> a quadrant row layout will be used,
   *                             else a triplet row layout.
   **/

  public FileDestinationPanel (Locale locale, String title, boolean isQuadrantLayout)
  {

    super (locale, title, false, null);

    // The content panel is built only after the superclass constructor has run, because building
    // it creates the print-to-file check box that the superclass provides.
    initializeBorderLayoutContents (buildContentPanel (locale, isQuadrantLayout), title);

  } // constructor



  /**
   * Adds the specified component to the optional panel.
   *
   * @param   control   the component to add.
   **/

  public void addOptionalControl (JComponent control)
  {

    // This works only after the constructor has run, since the optional panel is created while the
    // content panel is built.
    getOptionalPanel ().add (control);

  } // addOptionalControl(JComponent)



  /**
   * Initializes associated options of the given print-info-holder.
   *
   * @param   holder   the print-info-holder.
   **/

  public void initializePrintOptions (PrintInfoHolder holder)
  {

    // A RequestDestinationFile already in the set takes priority. Otherwise a Destination is
    // copied into a new RequestDestinationFile, so later calls read the file from it.
    PrintRequestAttributeSet attributeSet = holder.getAttributeSet ();
    URI uri = null;

    if (FILE_ACCESS_ALLOWED)
    {
      Destination destination =
        (Destination) attributeSet.get (destinationClass == null ?
						(destinationClass = Destination.class) :
						destinationClass);
      RequestDestinationFile requestFile =
        (RequestDestinationFile) attributeSet.get (requestDestinationFileClass == null ?
							(requestDestinationFileClass =
							 RequestDestinationFile.class) :
							requestDestinationFileClass);

      // The Destination lookup is done even when a RequestDestinationFile exists, because the
      // default for the print-to-file flag below still depends on it.
      if (requestFile == null)
      {
	if (destination != null)
	{
	  uri = destination.getURI ();

	  attributeSet.add (new RequestDestinationFile (uri));
	}
      } // if
      else
	uri = requestFile.getURI ();


      RequestFileDestination printToFile =
        (RequestFileDestination) attributeSet.get (requestFileDestinationClass == null ?
						   (requestFileDestinationClass =
						    RequestFileDestination.class) :
						   requestFileDestinationClass);

      // With no stored flag, the presence of a Destination decides the default. The flag is then
      // written back, so the next call finds it and keeps the user's choice.
      if (printToFile == null)
      {
	printToFile = destination == null ? RequestFileDestination.FALSE : RequestFileDestination.TRUE;

	attributeSet.add (printToFile);
      } // if

      getPrintToFileCheckBox ().setSelected (printToFile.equals (RequestFileDestination.TRUE));

      // The file field is left unchanged when neither attribute gives a URI.
      if (uri != null)
        setFileFieldFromUri (uri);
    } // if
    else
      attributeSet.remove (destinationClass == null ? (destinationClass = Destination.class) : destinationClass);

    // Registers this panel for service changes, so selectedPrintService runs whenever the user
    // switches printers.
    holder.getPrintServiceSetter ().addSelectionObserver (this);

  } // initializePrintOptions(PrintInfoHolder)



  /**
   * Is called with the extension of the selected file type.
   *
   * @param   extension   the extension of the selected file type.
   **/

  public void selectedFileType (String extension)
  {

    JTextField field = getFileField ();

    // Only the extension of the current text is swapped when the file type combo changes; the
    // directory and base name stay as they are.
    field.setText (replaceExtension (field.getText (), extension));

  } // selectedFileType(String)



  /**
   * Is called with the selected print service.
   *
   * @param   holder   the print-info-holder.
   **/

  public void selectedPrintService (PrintInfoHolder holder)
  {

    PrintService service = holder.getSelectedPrintService ();
    JCheckBox checkBox = getPrintToFileCheckBox ();

    // Print to file is offered only for services that support the Destination category. For other
    // services the check box is also cleared, so a stale selection cannot reach
    // updatePrintOptions.
    if (FILE_ACCESS_ALLOWED)
    {
      boolean flag =
        service.isAttributeCategorySupported (destinationClass == null ? (destinationClass = Destination.class) : destinationClass);

      checkBox.setEnabled (flag);

      if (flag)
	applyDefaultDestination (service);
      else
        checkBox.setSelected (false);
    } // if

  } // selectedPrintService(PrintInfoHolder)



  /**
   * Updates associated options of the given print-info-holder.
   *
   * @param   holder   the print-info-holder.
   *
   * @return  Returns <code>true</code> the options could be updated successfully,
   *          else <code>false</code>.
   *
   * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#updatePrintOptions(PrintInfoHolder)
   **/

  public boolean updatePrintOptions (PrintInfoHolder holder) throws InputDataException
  {

    PrintRequestAttributeSet attributeSet = holder.getAttributeSet ();
    // The name is trimmed, so a field holding only blanks counts as empty.
    String fileName = getFileField ().getText ().trim ();
    File folder = null;
    File file = null;

    if (FILE_ACCESS_ALLOWED)
    {
      if (getPrintToFileCheckBox ().isSelected ())
      {
	// An empty name is rejected only while print to file is checked. The InputDataException
	// carries the field so the caller can point the user at it.
	if (fileName.length () == 0)
	{
	  String m = ResourceAdministrator.getLocalizedString ("msg.noDestinationFile");

	  throw new InputDataException (m, getFileField ());
	} // if

	file = new File (fileName);
	folder = file.getParentFile ();

	// A bare name such as "out.pdf" has no parent and is accepted as it is. Otherwise only the
	// existence of the parent folder is checked, not whether it can be written.
	if (folder != null)
	{
	  if (!folder.exists ())
	  {
	    String message =
	      ResourceAdministrator.getLocalizedString ("msg.invalidDestinationDirectory") +
	      folder;

	    throw new InputDataException (message, getFileField ());
	  } // if
	} // if

	updateAttributeSet (attributeSet, true, file, true);
      } // if
      else
      {
	// When print to file is off, a non-empty name is still passed on, so the chosen path is
	// remembered in the attribute set.
	if (fileName.length () > 0)
	  file = new File (fileName);

	updateAttributeSet (attributeSet, false, file, true);
      } // else
    } // if

    return true;

  } // updatePrintOptions(PrintInfoHolder)



  /**
   * Creates a browse button.
   *
   * @param   locale   The currently used locale.
   *
   * @return  the newly created button.
   **/

  private JButton createBrowseButton (Locale locale)
  {

    JButton button;
    String label = null;

    label =
      locale == null ?
	"Browse" :
	ResourceAdministrator.getLocalizedString ("browse");
    button = new JButton (label);
    button.addActionListener (new BrowseButtonEventListener ());
    // Not focusable, so tabbing through the form skips the button.
    button.setFocusable (false);

    return button;

  } // createBrowseButton(Locale)



  /**
   * Creates the content of this panel.
   *
   * @param   locale             the locale of the <code>JPanel</code> to construct.
   * @param   isQuadrantLayout   if <code>true</code> a quadrant row layout will be used,
   *                             else a triplet row layout.
   *
   * @return  the content of this panel.
   **/

  private JPanel buildContentPanel (Locale locale, boolean isQuadrantLayout)
  {

    JPanel mainPanel = new JPanel (new ColLayout (1));
    JPanel panel = null;

    panel =
      isQuadrantLayout ?
	createQuadrantFileRow (locale) :
	createFileRow (locale);
    mainPanel.setBorder (BorderFactory.createEmptyBorder (0, 3, 0, 7));
    // Gives the file row a preferred width of 0 so its width comes from the surrounding layout and
    // a long path cannot widen the dialog.
    setPreferredWidth (panel, 0);
    // The optional panel, holding the check box, is added above the file row.
    mainPanel.add (createOptionalPanel (locale));
    mainPanel.add (panel);

    return mainPanel;

  } // buildContentPanel()



  /**
   * Creates the file row of this panel with triplet layout.
   *
   * @param   locale   the locale used to construct the row layout.
   *
   * @return  the created panel.
   **/

  private JPanel createFileRow (Locale locale)
  {

    JTextField field = getFileField ();
    JPanel fieldPanel = new JPanel (new TripletLayout (4));
    JButton browseButton = null;
    JLabel fileLabel = null;
    String label = null;

    label =
      locale == null ?
	"File:" :
	ResourceAdministrator.getLocalizedString ("file") + ":";
    fileLabel = new JLabel (label);
    fieldPanel.add (fileLabel, "Left");
    fieldPanel.add (field, "Center");
    fileLabel.setLabelFor (field);
    browseButton = createBrowseButton (locale);
    fieldPanel.add (browseButton, "Right");

    return fieldPanel;

  } // createFileRow(Locale)



  /**
   * Creates the file row of this panel with quadrant layout.
   *
   * @param   locale   the locale used to construct the row layout.
   *
   * @return  the created panel.
   **/


  private JPanel createQuadrantFileRow (Locale locale)
  {

    JTextField field = getFileField ();
    JPanel fieldPanel = new JPanel (new QuadrantLayout (4, 3));
    JPanel buttonPanel = new JPanel (new FlowLayout (FlowLayout.LEFT, 0, 0));
    JButton browseButton = null;
    JLabel fileLabel = null;
    String label = null;

    label =
      locale == null ?
	"File:" :
	ResourceAdministrator.getLocalizedString ("file") + ":";
    fileLabel = new JLabel (label);
    fieldPanel.add (fileLabel, "NW");
    fieldPanel.add (field, "NE");
    fileLabel.setLabelFor (field);
    browseButton = createBrowseButton (locale);
    buttonPanel.add (browseButton);
    fieldPanel.add (buttonPanel, "SE");

    return fieldPanel;

  } // createQuadrantFileRow(Locale)



  /**
   * Creates the optional panel with the <code>printToFile</code> check box.
   *
   * @param   locale   the currently used locale or <code>null</code> to use the default locale.
   *
   * @return  the created panel.
   **/

  private JPanel createOptionalPanel (Locale locale)
  {

    optionalPanel = new JPanel (new RowLayout ());
    optionalPanel.add (createPrintToFileCheckBox (locale));

    return optionalPanel;

  } // createOptionalPanel(Locale)



  /**
   * Returns the file field.
   *
   * @return  the file field.
   **/

  private JTextField getFileField ()
  {

    if (fileField == null)
      fileField = new JTextField ();

    return fileField;

  } // getFileField()



  /**
   * Returns the optional panel.
   *
   * @return  the optional panel.
   **/

  private JPanel getOptionalPanel ()
  {

    return optionalPanel;

  } // getOptionalPanel()



  /**
   * Puts into the destination field the default destination of the selected print service.
   *
   * @param   service   the selected print service.
   **/

  private void applyDefaultDestination (PrintService service)
  {

    Destination d = null;

    // Only an empty field is filled from the service default, so a path the user typed is never
    // overwritten when the printer changes.
    if (getFileField ().getText ().trim ().length () == 0)
    {
      d = (Destination) service.getDefaultAttributeValue (destinationClass == null ? (destinationClass = Destination.class) : destinationClass);

      if (d != null)
        setFileFieldFromUri (d.getURI ());
    } // if

  } // applyDefaultDestination(PrintService)



  /**
   * Sets the file field by the specified uri.
   *
   * @param   uri   the uri to use for the file field.
   **/

  private void setFileFieldFromUri (URI uri)
  {

    String	path;


    // Only the path part of the URI is used; its scheme and host are dropped.
    path = uri.getPath ();

    // On platforms whose separator is not '/', the leading slash of a URI path is removed and the
    // remaining slashes are converted. For example, "/C:/out/a.pdf" becomes "C:\out\a.pdf". An
    // empty path would make charAt(0) throw.
    if (File.separatorChar != '/')
    {
      if (path.charAt(0) == '/')
	path = path.substring(1);

      path = path.replace('/', File.separatorChar);
    }

    getFileField ().setText (path);

  } // setFileFieldFromUri(URI)



  private class BrowseButtonEventListener
    implements ActionListener
  {

    public void actionPerformed (ActionEvent e)
    {

      JTextField field = getFileField ();
      // The current text, file or folder, is used as the starting point for the file chooser. A
      // cancelled chooser returns null and leaves the field unchanged.
      File folder = new File (field.getText ());
      File file = null;

      file = chooseDestinationFile (folder, false);

      if (file != null)
	field.setText (file.toString ());

    } // actionPerformed(ActionEvent)

  } // class BrowseButtonEventListener
}
