package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComboBox;

import jpdf.attribute.FileDestinationType;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.ResourceAdministrator;

/**
 * Combo box panel for choosing the file format of a print-to-file job. It maps the selected entry
 * onto the FileDestinationType attribute and reports the entry's extension to an observer.
 */
public class FileDestinationTypePanel extends AbstractPrintOptionsControllerPanel
{
  private final FileTypeItem printerFileItem;
  private final FileTypeItem jpegFileItem;
  private final FileTypeItem pngFileItem;
  private final FileTypeItem pdfFileItem;

  private FileTypeSelectionComboBox fileTypeComboBox = null;
  private FileTypeSelectionObserver selectionObserver = null;

  /**
   * The class used to represent the <code>fileDestinationType</code> attribute.
   **/

  static Class fileDestinationTypeClass;

  /**
   * Creates a <code>FileDestinationTypePanel</code> object with an English locale.
   *
   **/

  public FileDestinationTypePanel ()
  {

    this ((Locale) null, "Destination File Type");

  } // constructor



  /**
   * Creates a <code>FileDestinationTypePanel</code> object with the specified locale.
   *
   * @param   locale   the locale of the <code>JPanel</code> to construct.
   * 
   **/

  public FileDestinationTypePanel (Locale locale)
  {

    this (locale, ResourceAdministrator.getLocalizedString ("fileType"));

  } // constructor



  /**
   * Creates a <code>FileDestinationTypePanel</code> object with the specified locale and title.
   *
   * @param   locale   the locale of the <code>JPanel</code> to construct.
   * @param   title    the text of the title.
   * 
   **/

  public FileDestinationTypePanel (Locale locale, String title)
  {

    super (title);

    // A null locale selects fixed English labels. The extensions are the same in both branches and
    // are what observers receive.
    if (locale == null)
    {
      printerFileItem = new FileTypeItem ("Printer File", "prn");
      jpegFileItem = new FileTypeItem ("JPEG Image File", "jpg");
      pngFileItem = new FileTypeItem ("PNG Image File", "png");
      pdfFileItem = new FileTypeItem ("PDF File", "pdf");
    } // if
    else
    {
      printerFileItem =
        new FileTypeItem (ResourceAdministrator.getLocalizedString ("fileTypePrinter"), "prn");
      jpegFileItem =
        new FileTypeItem (ResourceAdministrator.getLocalizedString ("fileTypeJpeg"), "jpg");
      pngFileItem =
        new FileTypeItem (ResourceAdministrator.getLocalizedString ("fileTypePng"), "png");
      pdfFileItem =
        new FileTypeItem (ResourceAdministrator.getLocalizedString ("fileTypePdf"), "pdf");
    } // if

    // The combo box is added before the layout is set. Replacing the layout does not remove
    // components that were already added.
    add (createFileTypeComboBox ());
    setLayout (new FlowLayout (FlowLayout.CENTER, 5, 0));

  } // constructor



  /**
   * Initializes associated print options of the given print-info-holder.
   *
   * @param   holder   the print-info-holder.
   **/

  public void initializePrintOptions (PrintInfoHolder holder)
  {

    PrintRequestAttributeSet attributeSet = holder.getAttributeSet ();
    FileDestinationType fileDentinationType = null;

    fileDentinationType =
      (FileDestinationType) attributeSet.get (fileDestinationTypeClass == null ? (fileDestinationTypeClass = FileDestinationType.class) : fileDestinationTypeClass);

    // Items are compared by identity. Any value not listed here, or a missing attribute, leaves
    // the combo on its first entry, the printer file.
    if (fileDentinationType != null)
    {
      if (fileDentinationType == FileDestinationType.JPEG_IMAGE_FILE)
        getFileTypeComboBox ().setSelectedItem (jpegFileItem);
      else if (fileDentinationType == FileDestinationType.PNG_IMAGE_FILE)
        getFileTypeComboBox ().setSelectedItem (pngFileItem);
      else if (fileDentinationType == FileDestinationType.PDF_FILE)
        getFileTypeComboBox ().setSelectedItem (pdfFileItem);
    } // if

  } // initializePrintOptions(PrintInfoHolder)



  public void setSelectionObserver (FileTypeSelectionObserver l)
  {

    selectionObserver = l;

  } // setSelectionObserver(FileTypeSelectionObserver)


  /**
   * Updates associated print options of the given print-info-holder.
   *
   * @param   holder   the print-info-holder.
   *
   * @return  Returns <code>true</code> the options could be updated successfully,
   *          else <code>false</code>.
   *
   * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#updatePrintOptions(PrintInfoHolder)
   **/

  public boolean updatePrintOptions (PrintInfoHolder holder)
  {

    PrintRequestAttributeSet attributeSet = holder.getAttributeSet ();
    FileTypeItem fileTypeItem = (FileTypeItem) getFileTypeComboBox ().getSelectedItem ();

    // The printer file entry is expressed by removing the attribute rather than by adding a value
    // of its own.
    if (fileTypeItem == jpegFileItem)
      attributeSet.add (FileDestinationType.JPEG_IMAGE_FILE);
    else if (fileTypeItem == pngFileItem)
      attributeSet.add (FileDestinationType.PNG_IMAGE_FILE);
    else if (fileTypeItem == pdfFileItem)
      attributeSet.add (FileDestinationType.PDF_FILE);
    else
      attributeSet.remove (fileDestinationTypeClass == null ? (fileDestinationTypeClass = FileDestinationType.class) : fileDestinationTypeClass);

    return true;

  } // updatePrintOptions(PrintInfoHolder)



  /**
   * Creates the file type combo box.
   *
   * @return  the created combo box.
   **/

  private FileTypeSelectionComboBox createFileTypeComboBox ()
  {

    FileTypeItem[] types = null;

    // The PDF entry is offered only when the customization facade allows PDF printing. The printer
    // file entry always comes first, so it is the initial selection.
    if (PrintCustomizationFacade.isPdfPrintingAllowed ())
      types =
        new FileTypeItem[]{ printerFileItem, pdfFileItem, jpegFileItem, pngFileItem };
    else
      types =
        new FileTypeItem[]{ printerFileItem, jpegFileItem, pngFileItem };
    fileTypeComboBox = new FileTypeSelectionComboBox (types);

    return fileTypeComboBox;

  } // createFileTypeComboBox()



  /**
   * Returns the file type combo box.
   *
   * @return  the file type combo box.
   **/

  private FileTypeSelectionComboBox getFileTypeComboBox ()
  {

    return fileTypeComboBox;

  } // getFileTypeComboBox()



  /**
   * Returns the item-selection observer.
   *
   * @return  the item-selection observer.
   **/

  private FileTypeSelectionObserver getSelectionObserver ()
  {

    return selectionObserver;

  } // getSelectionObserver()



  public static interface FileTypeSelectionObserver
  {

    public void selectedFileType (String extension);

  } // interface FileTypeSelectionObserver



  /**
   * The <code>JComboBox</code> for the selection of the file type.
   *
  **/

  private class FileTypeSelectionComboBox extends JComboBox
    implements ActionListener
  {

    private FileTypeSelectionComboBox (FileTypeItem[] items)
    {

      super (items);

      // The box listens to itself, so every selection change, including setSelectedItem from
      // initializePrintOptions, notifies the observer.
      addActionListener (this);

    } // constructor



    public void actionPerformed (ActionEvent e)
    {

      FileTypeSelectionObserver observer = getSelectionObserver ();
      FileTypeItem item = (FileTypeItem) getFileTypeComboBox ().getSelectedItem ();

      // No observer is notified until setSelectionObserver is called. Changes made before that are
      // not replayed.
      if (observer != null)
        observer.selectedFileType (((FileTypeItem) getFileTypeComboBox ().getSelectedItem ()).extension);

    } // actionPerformed(ActionEvent)

  } // class FileTypeSelectionComboBox



  /**
   * Combo box entry. toString supplies the visible label, and the extension is passed on without a
   * leading dot.
   */
  private static class FileTypeItem
  {
    protected final String label;
    protected final String extension;



    protected FileTypeItem (String label, String extension)
    {

      this.label = label;
      this.extension = extension;

    } // constructor




    public String toString ()
    {

      return label;

    } // toString()

  } // class FileTypeItem
}
