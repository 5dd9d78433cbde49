package jpdf.diagnostics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.attribute.PageFootNotes;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.UseBackgroundColor;
import jpdf.attribute.WrapToFitPage;
import jpdf.manage.PrintInfoStateObserver;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.PrinterFactory;
import jpdf.utility.PrintUtility;

import priritec.gui.component.popup.ColorPopupPanelFactory;
import priritec.gui.component.popup.ColorSelectionPopupPanel;
import priritec.gui.component.popupmenu.PopupMenuButton;
import priritec.gui.component.spinner.UneditableSpinner;
import priritec.gui.component.text.TwoToneSelectionCaret;
import priritec.gui.layout.DividingFlowLayout;
import priritec.gui.layout.RowLayout;
import priritec.gui.manage.BasicUserNotificationManager;
import priritec.gui.plaf.PlafPainter;
import priritec.system.manage.ErrorHandler;
import priritec.system.manage.IconRetriever;
import priritec.system.utility.StringUtility;
import priritec.system.utility.SystemUtility;

/**
 * A Panel for controlling and building a print log.
 */

public class LogPanel extends JPanel implements ErrorHandler, PrintInfoStateObserver
 {
  public static final String LOG_ATTRIBUTES_LABEL = " Selected Print Attributes (JPDF attributes begin with '@'.):";

  private static final Color statusColor = new Color(188, 44, 44);
  private static final Color statusHighlightColor = Color.YELLOW;
  private static final Font statusFont;

  private final LogTextArea logArea = new LogTextArea();
  private final PrintLogButton printLogButton = new PrintLogButton();

  private ColorSelectionPopupPanel backgroundColorPopup = null;
  private ColorSelectionPopupPanel foregroundColorPopup = null;
  private PopupMenuButton logOperationMenuButton = null;
  private JSpinner fontSizeSpinner = null;
  private JLabel defaultPrintServiceLabel = null;
  private JCheckBox loggingCheckBox = null;
  private boolean logging = true;
  private boolean toDisplayAllErrors = false;

  static
   {
    Font statusLabelFont = PlafPainter.getPlafPainter().getDefaultLabelFont();

    if (!statusLabelFont.isBold())
      statusLabelFont = statusLabelFont.deriveFont(Font.BOLD);

    statusFont = statusLabelFont;
   }

  /**
   * Create a new Log panel.
   */
  public LogPanel()
   {
    buildLayout();
   }

  /**
   * Add a control to the control panel.
   * 
   * @param control A control.
   */
  public void addControl(final JComponent control)
   {
    ((JPanel)getComponent(0)).add(control);
   }

  /**
   * Add an action to the operation menu.
   * 
   * @param action An action.
   */
  public void addLogOperationMenuItem(final Action action)
   {
    final PopupMenuButton logOperationMenuButton = getLogOperationMenuButton();

    // The menu button is null until addControls has built it, so items added before then are
    // ignored.
    if (logOperationMenuButton != null)
      logOperationMenuButton.addPopupMenuItem(action);
   }

  /**
   * Add a menu item to the operation menu.
   * 
   * @param menuItem A menu item.
   */
  public void addLogOperationMenuItem(final JMenuItem menuItem)
   {
    final PopupMenuButton logOperationMenuButton = getLogOperationMenuButton();

    if (logOperationMenuButton != null)
      logOperationMenuButton.addPopupMenuItem(menuItem);
   }

  /**
   * Add a separator to the operation menu.
   */
  public void addLogOperationMenuSeparator()
   {
    final PopupMenuButton logOperationMenuButton = getLogOperationMenuButton();

    if (logOperationMenuButton != null)
      logOperationMenuButton.addPopupMenuSeparator();
   }

  /**
   * Build a String that represents the list of all available printers.
   * 
   * @return A String that represents the list of all available printers.
   */
  public static String buildPrinterListString()
   {
    return buildPrinterListString(PrintServiceRegistry.lookupPrintServices(
        null, null));
   }

  /**
   * Build a String that represents the given list of printers.
   * 
   * @param printerList A list of printers.
   * @return A String that represents the given list of printers.
   */
  public static String buildPrinterListString(
      final PrintService[] printerList)
   {
    final PrintService curDefaultPrintService = PrintManager
        .getDefaultPrintService();
    // The capacity is only a size hint of about 50 characters per printer. An empty array still
    // gives a valid, empty list.
    final StringBuffer listBuffer = new StringBuffer(printerList.length * 50);

    PrintServiceAttributeSet printServiceAttributes = null;

    // The given array is sorted in place, so the caller's array is reordered. The comparator
    // compares as strings, which for print services means their toString text.
    Arrays.sort(printerList,
        StringUtility.getCaseInsensitiveStringComparator());

    for (int i = 0; i < printerList.length; i++)
     {
      try
       {
        listBuffer
            .append("\n  " + printerList[i].toString());

        if (printerList[i] instanceof MultiDocPrintService)
          listBuffer.append(" [MultiDoc] ");

        // The names match if they are the same reference, which covers both being null, or if they
        // are equal strings. This assumes a default print service exists; a null default throws,
        // and that entry gets an error line instead of its attributes.
        if (printerList[i].getName() == curDefaultPrintService
            .getName()
            || (printerList[i].getName() != null && printerList[i].getName()
                .equals(curDefaultPrintService.getName())))
          listBuffer.append(" [Default] ");

        listBuffer.append("\n  ------------------------------------------");

        printServiceAttributes = printerList[i].getAttributes();
        listBuffer.append(PrintDebugger.buildPrintAttributeSetMessage(
            printServiceAttributes, false)
            + "\n");
       }
      catch (final Throwable error)
       {
        listBuffer
            .append("\n\n**** ERROR: "
                + SystemUtility.getThrowableStackTrace(error, 10, true));
       }
     }

    return (listBuffer.toString());
   }

  /**
   * Build a String that represents the print attributes supported by the
   * given print service.
   * 
   * @param printService A printer.
   * @param includePrinterName Add the printer name to the String.
   * @return A String that represents the print attributes supported by the
   *         given print service.
   */
  public static String buildPrinterSupportedAttributesString(
      final PrintService printService, final boolean includePrinterName)
   {
    // work vars
    final StringBuffer listBuffer = new StringBuffer(512);
    final Comparator stringComparator = StringUtility
        .getCaseInsensitiveStringComparator();

    // extract and sort supported print attribute categories
    Class[] supportedAttributeCategories = null;
    String supportedAttributeCategoryName = null;
    Object defaultValue = null;

    // add printer name, header and other reporting info
    if (includePrinterName)
      listBuffer.append(printService.toString());

    listBuffer
        .append("\n\n    Supported Attributes [default value]\n    ----------------------------------------");

    try
     {
      supportedAttributeCategories = printService.getSupportedAttributeCategories();
      Arrays.sort(supportedAttributeCategories, stringComparator);
     }
    catch (final Throwable error)
     {
      listBuffer.append("\n\n**** ERROR: "
          + SystemUtility.getThrowableStackTrace(error, 10, true));

      return (listBuffer.toString());
     }

    // for each category, print at least some info for the default value
    for (int i = 0; i < supportedAttributeCategories.length; i++)
     {
      try
       {
        supportedAttributeCategoryName = supportedAttributeCategories[i].getName();
        listBuffer
            .append("\n    " + supportedAttributeCategoryName + " [");

        // supported area attribute
        if (supportedAttributeCategories[i] == MediaPrintableArea.class)
         {
          final MediaPrintableArea defaultMediaPrintableAreaValue = (MediaPrintableArea)printService.getDefaultAttributeValue(supportedAttributeCategories[i]);
          final String defaultMediaPrintableAreaValueString = defaultMediaPrintableAreaValue
              .toString(ResourceAdministrator.getMediaSizeUnits(),
                  ResourceAdministrator.getMediaSizeUnitsString());

          listBuffer.append(defaultMediaPrintableAreaValueString + "]");
         }

        // default value for other attribute categories
        else
         {
          defaultValue = printService
              .getDefaultAttributeValue(supportedAttributeCategories[i]);
          listBuffer.append(defaultValue + "]");
         }
       }
      catch (final Throwable error)
       {
        listBuffer.append("\n\n**** ERROR: "
            + SystemUtility.getThrowableStackTrace(error, 10, true));
       }
     }

    return (listBuffer.toString());
   }

  /**
   * Build a String that represents the print doc flavors supported by the
   * given print service.
   * 
   * @param printService A printer.
   * @param includePrinterName Add the printer name to the String.
   * @return The print doc flavors supported by the given print service.
   */
  public static String buildPrinterSupportedDocFlavorsString(
      final PrintService printService, final boolean includePrinterName)
   {
    // work vars
    final StringBuffer listBuffer = new StringBuffer(512);
    final Comparator stringComparator = StringUtility
        .getCaseInsensitiveStringComparator();

    // extract and sort supported doc flavors
    DocFlavor[] supportedDocFlavors = null;

    // add printer name, header and other reporting info
    if (includePrinterName)
      listBuffer.append(printService.toString());

    listBuffer
        .append("\n\n    Supported Doc Flavors\n    ----------------------------------------");

    try
     {
      supportedDocFlavors = printService.getSupportedDocFlavors();
      Arrays.sort(supportedDocFlavors, stringComparator);
     }
    catch (final Throwable error)
     {
      listBuffer.append("\n\n**** ERROR: "
          + SystemUtility.getThrowableStackTrace(error, 10, true));

      return (listBuffer.toString());
     }

    // for each doc flavor, add to the String
    for (int i = 0; i < supportedDocFlavors.length; i++)
     {
      try
       {
        listBuffer.append("\n    " + supportedDocFlavors[i]);
       }
      catch (final Throwable error)
       {
        listBuffer.append("\n\n**** ERROR: "
            + SystemUtility.getThrowableStackTrace(error, 10, true));
       }
     }

    return (listBuffer.toString());
   }

  /**
   * Build a String that represents the media supported by the given print service.
   * 
   * @param printService A printer.
   * @param includePrinterName Add the printer name to the String.
   * @return The media supported by the given print service.
   */
  public static String buildPrinterSupportedMediaString(
      final PrintService printService, final boolean includePrinterName)
   {
    // work vars
    final PrintRequestAttributeSet tmpPrintAttributes = new HashPrintRequestAttributeSet();
    final StringBuffer listBuffer = new StringBuffer(512);
    final NumberFormat marginsNumberFormat = NumberFormat.getInstance();

    String mediaMessage = null;
    Media[] supportedMedia = null;

    // add printer name, header and other reporting info
    if (includePrinterName)
      listBuffer.append(printService.toString());

    listBuffer
        .append("\n\n    Supported Media\n    ----------------------------------------");

    // extract and sort supported media
    try
     {
      supportedMedia = (Media[])printService.getSupportedAttributeValues(
          Media.class, null, null);

      // Media are ordered with the class comparator, so size names, trays and other media kinds
      // group together before the per-item text is built.
      Arrays.sort(supportedMedia, StringUtility.getClassStringComparator());
      // Margins get 3 fraction digits in inches and 1 in the other unit, since a unit of 0.001
      // inch and 0.1 of a millimetre are a similar scale.
      marginsNumberFormat
          .setMaximumFractionDigits(ResourceAdministrator.isUsingInches() ? 3
              : 1);
     }
    catch (final Throwable error)
     {
      listBuffer.append("\n\n**** ERROR: "
          + SystemUtility.getThrowableStackTrace(error, 10, true));

      return (listBuffer.toString());
     }

    // for each media, print at least some info for the media
    for (int i = 0; i < supportedMedia.length; i++)
     {
      try
       {
        listBuffer
            .append("\n    " + supportedMedia[i].getClass().getName()
                + " : ");

        // code for if this is a media size name
        if (supportedMedia[i] instanceof MediaSizeName)
         {
          final MediaSizeName curMediaSizeName = (MediaSizeName)supportedMedia[i];

          mediaMessage = ResourceAdministrator.getMediaSizeName(
              curMediaSizeName, true, false);
          listBuffer.append(mediaMessage);

          // add print minimum margins
          tmpPrintAttributes.add(curMediaSizeName);

          final MediaPrintableArea mediaPrintableArea = PrintUtility
              .getSupportedPrintableArea(printService,
                  tmpPrintAttributes, null);

          // Media for which no printable area can be found get no margin line.
          if (mediaPrintableArea != null)
           {
            final String mediaPrintableAreaMessage = ResourceAdministrator
                .getMarginsString(curMediaSizeName, mediaPrintableArea,
                    marginsNumberFormat);
            listBuffer.append("\n      Mimimum Margins: "
                + mediaPrintableAreaMessage);
           }
         }

        // code for if this is an non-media size name media
        else
         {
          mediaMessage = supportedMedia[i].toString();
          listBuffer.append(mediaMessage);
         }
       }
      catch (final Throwable error)
       {
        listBuffer.append("\n\n**** ERROR: "
            + SystemUtility.getThrowableStackTrace(error, 10, true));
       }
     }

    return (listBuffer.toString());
   }

  /**
   * Create and return a dialog containing a log panel.
   * 
   * @param parent The parent frame of the dialog.
   * @param title The title of the dialog.
   * @param x Starting X position.
   * @param y Starting Y position.
   * @param width The width.
   * @param height The height.
   * @return A dialog that displays a log panel.
   */
  public static JDialog createContainingLogDialog(
      final JFrame parent, final String title, final int x, final int y,
      final int width, final int height)
   {
    final LogPanel logPanel = new LogPanel();

    return logPanel.createLogDialog(parent, title, x, y, width, height);
   }

  /**
   * Create and return a frame containing a log panel.
   * 
   * @param title The title of the frame.
   * @param x Starting X position.
   * @param y Starting Y position.
   * @param width The width.
   * @param height The height.
   * @return A frame that displays a log panel.
   */
  public static JFrame createContainingLogFrame(final String title, final int x,
      final int y, final int width, final int height)
   {
    final LogPanel logPanel = new LogPanel();

    return logPanel.createLogFrame(title, x, y, width, height);
   }

  /**
   * Create and return a non-modal dialog containing this log panel.
   * 
   * @param parent The parent frame of the dialog.
   * @param title The title of the dialog.
   * @param x Starting X position.
   * @param y Starting Y position.
   * @param width The width.
   * @param height The height.
   * @return A dialog that displays this log panel.
   */
  public JDialog createLogDialog(final JFrame parent, final String title,
      final int x, final int y, final int width, final int height)
   {
    // The dialog is non-modal and the panel is moved into it. Adding it to another window later
    // takes it out of this one.
    final JDialog logDialog = new JDialog(parent, title, false);

    logDialog.getContentPane().add(this);
    logDialog.setLocation(x, y);
    logDialog.setSize(width, height);

    return (logDialog);
   }

  /**
   * Create and return a frame containing this log panel.
   * 
   * @param title The title of the frame.
   * @param x Starting X position.
   * @param y Starting Y position.
   * @param width The width.
   * @param height The height.
   * @return A frame that displays this log panel.
   */
  public JFrame createLogFrame(final String title, final int x, final int y,
      final int width, final int height)
   {
    final JFrame logFrame = new JFrame(title);

    logFrame.getContentPane().add(this);
    logFrame.setLocation(x, y);
    logFrame.setSize(width, height);

    return (logFrame);
   }

  /**
   * Create and return a status type label.
   * 
   * @param labelText The label text.
   * @return A status type label.
   */
  public static JLabel createStatusLabel(final String labelText)
   {
    return (createStatusLabel(labelText, false));
   }

  /**
   * Create and return a status type label.
   * 
   * @param labelText The label text.
   * @param toHighlight Highlight the label.
   * @return A status type label.
   */
  public static JLabel createStatusLabel(final String labelText,
      final boolean toHighlight)
   {
    final JLabel statusLabel = new JLabel(labelText);

    if (toHighlight)
     {
      statusLabel.setBackground(statusColor);
      statusLabel.setForeground(statusHighlightColor);
      statusLabel.setOpaque(true);
     }

    else
      statusLabel.setForeground(statusColor);

    statusLabel.setFont(statusFont);
    statusLabel.setBorder(BorderFactory.createLineBorder(statusColor));
    statusLabel.setHorizontalAlignment(SwingConstants.CENTER);

    return (statusLabel);
   }

  /**
   * There is (or is a new) default print service.
   * 
   * @param printService The new default print service.
   * @see jpdf.manage.PrintInfoStateObserver#defaultedPrintService
   *      (javax.print.PrintService)
   */
  public void defaultedPrintService(final PrintService printService)
   {
    // The service must not be null here. The status label is only built by
    // addDefaultPrintServiceLabel, so that must run before this method or the label lookup returns
    // null.
    final String printerName = printService.getName();

    getDefaultPrintServiceLabel().setText(" " + printerName + " ");
    printLogButton.setToolTipText("Print Log (" + printerName + ")");
   }

  /**
   * Display an attribute set.
   * 
   * @param operationName The operation name.
   * @param attributeSet An attribute set.
   */
  public void displayAttributeSet(final String operationName,
      final AttributeSet attributeSet)
   {
    // work vars
    final String message = PrintDebugger
        .buildPrintAttributeSetMessage(attributeSet, false);

    displayOperationMessage(operationName, message, false);
   }

  /**
   * Display an error message.
   * 
   * @param title The title of the message.
   * @param message The error message.
   */
  public void displayErrorMessage(final String title, final String message)
   {
    // The user is notified before the error is written to the log. The error is written even when
    // logging is off.
    BasicUserNotificationManager.displayErrorMessage(title, message);

    logArea.append("\n*** ERROR: " + title
        + "\n------------------------------------------------\n" + message
        + "\n");
   }

  /**
   * Display an exception and its stack trace in the log.
   * 
   * @param throwable A throwable.
   * @param title The title of the message.
   */
  public void displayException(final Throwable throwable,
      final String title)
   {
    // work vars
    final StackTraceElement[] elementArray = throwable.getStackTrace();

    logArea.append("\n*** " + title + ": " + throwable
        + "\n------------------------------------------------\n");

    // append back on to the log
    for (int i = 0; i < elementArray.length; i++)
      logArea.append(elementArray[i].toString() + '\n');
   }

  /**
   * Display a message.
   * 
   * @param message The message.
   */
  public void displayMessage(final String message)
   {
    logArea.append(message + "\n");
   }

  /**
   * Display an operation message.
   * 
   * @param operationName The operation name.
   * @param operationMessage The operation message.
   * @param toIndent Indent the message contents.
   */
  public void displayOperationMessage(final String operationName,
      final String operationMessage, final boolean toIndent)
   {
    // work vars
    final String headerLabel = ((operationName == null) ? "" : operationName
        + (toIndent ? "\n\t" : "\n"));
    // With indentation, every line after the first gets a leading tab, and the header line break
    // adds the tab for the first line. A null message throws here, but a null operation name just
    // leaves out the header.
    final String entries = toIndent ? operationMessage.replaceAll("\n",
        "\n\t") : operationMessage;

    logArea.append("\n==============================================\n"
        + headerLabel + entries + "\n==============================================\n");
   }

  /**
   * Display a list of print services.
   * 
   * @param operationName The operation name.
   * @param printServiceList The list of print services.
   */
  public void displayPrinterList(final String operationName,
      final PrintService[] printServiceList)
   {
    displayOperationMessage(operationName,
        buildPrinterListString(printServiceList), false);
   }

  /**
   * Display a list of print attributes supported by the given print service.
   * 
   * @param operationName The operation name.
   * @param printService The print service being queried.
   */
  public void displayPrinterSupportedAttributes(final String operationName,
      final PrintService printService)
   {
    displayOperationMessage(operationName,
        buildPrinterSupportedAttributesString(printService, true), false);
   }

  /**
   * Display a list of doc flavors supported by the given print service.
   * 
   * @param operationName The operation name.
   * @param printService The print service being queried.
   */
  public void displayPrinterSupportedDocFlavors(final String operationName,
      final PrintService printService)
   {
    displayOperationMessage(operationName,
        buildPrinterSupportedDocFlavorsString(printService, true), false);
   }

  /**
   * Display a list of media supported by the given print service.
   * 
   * @param operationName The operation name.
   * @param printService The print service being queried.
   */
  public void displayPrinterSupportedMedia(final String operationName,
      final PrintService printService)
   {
    displayOperationMessage(operationName,
        buildPrinterSupportedMediaString(printService, true), false);
   }

  /**
   * Erase the log.
   */
  public void eraseLog()
   {
    logArea.setText("");
   }

  /**
   * Return the current background color of the log.
   * 
   * @return The current background color of the log.
   */
  public Color getLogBackgroundColor()
   {
    return logArea.getBackground();
   }

  /**
   * Return the current font of the log.
   * 
   * @return The current font of the log.
   */
  public Font getLogFont()
   {
    return logArea.getFont();
   }

  /**
   * Return the current foreground color of the log.
   * 
   * @return The current foreground color of the log.
   */
  public Color getLogForegroundColor()
   {
    return logArea.getForeground();
   }

  /**
   * Handle an error.
   * 
   * @param throwable The error.
   * @param force Display no matter what settings are in place.
   * @see priritec.system.manage.ErrorHandler#handleError(java.lang.Throwable,
   *      boolean)
   */
  public void handleError(final Throwable throwable, final boolean force)
   {
    // Errors only reach the user and the log when forced or when the All Errors flag is set;
    // otherwise they are dropped without notice.
    if (force || isToDisplayAllErrors())
     {
      BasicUserNotificationManager.displayException_System(throwable);
      displayException(throwable, "ERROR");
     }
   }

  /**
   * Handle an uncaught exception.
   * 
   * @param throwable The error.
   * @see priritec.system.manage.ErrorHandler#handleUncaughtError(java.lang.Throwable)
   */
  public void handleUncaughtError(final Throwable throwable)
   {
    // Uncaught errors are always shown and always logged, whatever the flags are.
    BasicUserNotificationManager.displayException_Uncaught(throwable);
    displayException(throwable, "UNCAUGHT ERROR");
   }

  /**
   * Return the logging flag.
   * 
   * @return The logging flag.
   */
  public boolean isLogging()
   {
    return (logging);
   }

  /**
   * Return the All Errors flag.
   * 
   * @return The All Errors flag.
   */
  public boolean isToDisplayAllErrors()
   {
    return (toDisplayAllErrors);
   }

  /**
   * Log an attribute set.
   * 
   * @param operationName The operation name.
   * @param attributeSet An attribute set.
   */
  public void logAttributeSet(final String operationName,
      final AttributeSet attributeSet)
   {
    // Unlike displayAttributeSet, this writes nothing while logging is off.
    if (isLogging())
      displayOperationMessage(operationName, PrintDebugger
          .buildPrintAttributeSetMessage(attributeSet, false), false);
   }

  /**
   * Log a message about a dialog to display.
   * 
   * @param dialogName The name of the dialog.
   */
  public void logDialogDisplay(final String dialogName)
   {
    // work vars
    final String header = "\n\n -------------------------------------------------------\n Display: ";

    logMessage(header + dialogName);
   }

  /**
   * Log a message.
   * 
   * @param message The message.
   */
  public void logMessage(final String message)
   {
    // Only logMessage and logAttributeSet check the logging flag. The display methods always write
    // to the log.
    if (isLogging())
      logArea.append(message + "\n");
   }

  /**
   * Request the focus of the log.
   */
  public void requestFocus()
   {
    logArea.requestFocus();
   }

  /**
   * Set the background color of the log.
   * 
   * @param bkgColor The new background color of the log.
   */
  public void setLogBackgroundColor(final Color bkgColor)
   {
    final ColorSelectionPopupPanel colorPopup = getBackgroundColorPopup();

    // select the color and let the color popup update the text area
    if (colorPopup != null)
      colorPopup.selectColor(bkgColor, true);

    // update the text area
    else
      logArea.setBackground(bkgColor);
   }

  /**
   * Set the font of the log.
   * 
   * @param font The new font of the log.
   */
  public void setLogFont(final Font font)
   {
    final JSpinner fontSizeSpinner = getFontSizeSpinner();

    // The font is set before the spinner is updated, so the spinner listener sees the sizes
    // already equal and does nothing.
    logArea.setFont(font);

    if (fontSizeSpinner != null)
      fontSizeSpinner.setValue(new Integer(font.getSize()));
   }

  /**
   * Set the foreground color of the log.
   * 
   * @param fgColor The new foreground color of the log.
   */
  public void setLogForegroundColor(final Color fgColor)
   {
    final ColorSelectionPopupPanel colorPopup = getForegroundColorPopup();

    // select the color and let the color popup update the text area
    if (colorPopup != null)
      colorPopup.selectColor(fgColor, true);

    // update the text area
    else
      logArea.setForeground(fgColor);
   }

  /**
   * Set the logging flag.
   * 
   * @param logging The logging flag.
   */
  public void setLogging(final boolean logging)
   {
    final JCheckBox loggingCheckBox = getLoggingCheckBox();

    // The field is set before the check box is updated, and setSelected fires no action event, so
    // this does not call back into setLogging.
    this.logging = logging;

    if (loggingCheckBox != null)
      loggingCheckBox.setSelected(logging);
   }

  /**
   * Set the All Errors flag.
   * 
   * @param toDisplayAllErrors The All Errors flag.
   */
  public void setToDisplayAllErrors(final boolean toDisplayAllErrors)
   {
    this.toDisplayAllErrors = toDisplayAllErrors;
   }

  /**
   * Add the popup menu containing the log background color selection controls to the
   * given panel.
   * 
   * @param controlPanel The control panel.
   */
  protected void addBackgroundColorPopup(final JPanel controlPanel)
   {
    backgroundColorPopup = ColorPopupPanelFactory
        .buildBackgroundColorInstance(logArea);
    controlPanel.add(backgroundColorPopup);
    backgroundColorPopup.setToolTipText("Select Log Background Color");
   }

  /**
   * Add all controls to the given panel.
   * 
   * @param controlPanel The control panel.
   */
  protected void addControls(final JPanel controlPanel)
   {
    addLogOperationMenuButton(controlPanel);
    addEraseLogButton(controlPanel);
    addPrintLogButton(controlPanel);
    addLoggingCheckBox(controlPanel);
    addFontSizeSpinner(controlPanel);
    addForegroundColorPopup(controlPanel);

    // Under the GTK look and feel no background color control is added. setLogBackgroundColor then
    // sets the text area directly.
    if (!PlafPainter.isUsingGtkLookAndFeel())
      addBackgroundColorPopup(controlPanel);

    addDefaultPrintServiceLabel(controlPanel);
   }

  /**
   * Add the default print service label.
   * 
   * @param controlPanel The control panel.
   */
  protected void addDefaultPrintServiceLabel(final JPanel controlPanel)
   {
    controlPanel.add(createDefaultPrintServiceLabel());

    // update now
    PrintManager.setPrintInfoStateObserver(this);
    defaultedPrintService(PrintManager.getDefaultPrintService());
   }

  /**
   * Add the button that erases the log.
   * 
   * @param controlPanel The control panel.
   */
  protected void addEraseLogButton(final JPanel controlPanel)
   {
    // work vars
    AbstractButton tmpButton = null;

    // create a button that erases the log
    tmpButton = new JButton("Erase Log", IconRetriever.getRemoveButtonIcon());
    tmpButton.addActionListener(new ActionListener()
     {
      public void actionPerformed(final ActionEvent event)
       {
        eraseLog();
       }
     });

    controlPanel.add(tmpButton);
   }

  /**
   * Add the spinner to control the font size.
   * 
   * @param controlPanel The control panel.
   */
  protected void addFontSizeSpinner(final JPanel controlPanel)
   {
    final JPanel spinnerPanel = new JPanel(new RowLayout(0, 1));

    // The size is limited to 8 through 99 in steps of 1. The initial value is set right away to
    // the log font size, which is 12 from LogTextArea.
    fontSizeSpinner = new UneditableSpinner(new SpinnerNumberModel(8, 8, 99, 1));
    fontSizeSpinner.setValue(new Integer(getLogFont().getSize()));
    fontSizeSpinner.addChangeListener(new ChangeListener()
     {
      public void stateChanged(final ChangeEvent event)
       {
        final JSpinner source = (JSpinner)event.getSource();
        final Font curFont = getLogFont();
        final int newValue = ((Integer)source.getValue()).intValue();

        // The size is compared first, because setLogFont writes the value back into this spinner.
        // Without the check that write-back would cause another change event and derive the font
        // again.
        if (curFont.getSize() != newValue)
          setLogFont(curFont.deriveFont((float)newValue));
       }
     });

    spinnerPanel.add(new JLabel(" Font Size:"));
    spinnerPanel.add(fontSizeSpinner);
    controlPanel.add(spinnerPanel);
   }

  /**
   * Add the popup menu containing the log foreground color selection controls to the
   * given panel.
   * 
   * @param controlPanel The control panel.
   */
  protected void addForegroundColorPopup(final JPanel controlPanel)
   {
    foregroundColorPopup = ColorPopupPanelFactory
        .buildForegroundColorInstance(logArea);
    controlPanel.add(foregroundColorPopup);
    foregroundColorPopup.setToolTipText("Select Log Foreground Color");
   }

  /**
   * Add the check box that turns logging on and off.
   * 
   * @param controlPanel The control panel.
   */
  protected void addLoggingCheckBox(final JPanel controlPanel)
   {
    loggingCheckBox = new JCheckBox("Logging", true);
    loggingCheckBox.addActionListener(new ActionListener()
     {
      public void actionPerformed(final ActionEvent event)
       {
        final JCheckBox source = (JCheckBox)event.getSource();

        setLogging(source.isSelected());
       }
     });

    controlPanel.add(loggingCheckBox);
   }

  /**
   * Add the button that displays the default print service print attributes.
   * 
   * @param controlPanel The control panel.
   */
  protected void addLogDefaultPrintAttributesButton(final JPanel controlPanel)
   {
    // work vars
    AbstractButton tmpButton = null;

    // create a button that displays the default print service print attributes
    tmpButton = new JButton("Log Default Print Attributes");
    tmpButton.addActionListener(new ActionListener()
     {
      public void actionPerformed(final ActionEvent event)
       {
        displayAttributeSet(LOG_ATTRIBUTES_LABEL, PrintManager
            .getDefaultPrintAttributes());
       }
     });

    controlPanel.add(tmpButton);
   }

  /**
   * Add the button that displays the default print service.
   * 
   * @param controlPanel The control panel.
   */
  protected void addLogDefaultPrintServiceButton(final JPanel controlPanel)
   {
    // work vars
    AbstractButton tmpButton = null;

    // create a button that displays the default print service
    tmpButton = new JButton("Log Default Print Service");
    tmpButton.addActionListener(new ActionListener()
     {
      public void actionPerformed(final ActionEvent event)
       {
        final String selectedPrintServiceMessage = "\n Selected Print Service: "
            + PrintManager.getDefaultPrintService();

        displayMessage(selectedPrintServiceMessage);
       }
     });

    controlPanel.add(tmpButton);
   }

  /**
   * Add the popup menu containing miscellaneous log operations.
   * 
   * @param controlPanel The control panel.
   */
  protected void addLogOperationMenuButton(final JPanel controlPanel)
   {
    logOperationMenuButton = new PopupMenuButton("Log", true);
    controlPanel.add(logOperationMenuButton);

    logOperationMenuButton.addPopupMenuItem(new PrinterListAction(),
        "Printer List");
    logOperationMenuButton.addPopupMenuItem(
        new SelectedPrintAttributesAction(), "Selected Print Attributes");
    logOperationMenuButton.addPopupMenuItem(
        new SelectedPrinterSupportedAttributesAction(),
        "Selected Printer - Supported Attributes");
    logOperationMenuButton.addPopupMenuItem(
        new SelectedPrinterSupportedDocFlavorsAction(),
        "Selected Printer - Supported Doc Flavors");
    logOperationMenuButton.addPopupMenuItem(
        new SelectedPrinterSupportedMediaAction(),
        "Selected Printer - Supported Media");

    logOperationMenuButton.addPopupMenuSeparator();
    logOperationMenuButton.addPopupMenuItem(new CopyLogAction(),
        "Copy Selection To Clipboard");
   }

  /**
   * Add the button that prints a snapshot of the log panel.
   * 
   * @param controlPanel The control panel.
   */
  protected void addPrintLogButton(final JPanel controlPanel)
   {
    controlPanel.add(printLogButton);
   }

  /**
   * Return a panel containing all log controls.
   * 
   * @return A panel containing all log controls.
   */
  protected JPanel createControlPanel()
   {
    // work vars
    JPanel controlPanel = null;

    // create the basic control panel
    controlPanel = new JPanel(
        new DividingFlowLayout(0, 5, 5));
    controlPanel.setBorder(BorderFactory.createEmptyBorder(4, 2, 2, 2));

    // add all controls to the control panel
    addControls(controlPanel);

    return (controlPanel);
   }

  /**
   * Print the log contents.
   */
  protected void printContents()
   {
    // work vars
    final HashPrintRequestAttributeSet debugPrintAttributes = createPrintAttributeSet();
    final AbstractComponentPrinter printer = createPrinter(debugPrintAttributes);

    // print
    PrintManager.printPrintable(printer, debugPrintAttributes);
   }

  /**
   * Create and return a printer for the log component.
   * 
   * @param printAttributes The print attributes.
   * @return A printer for the log component.
   */
  private AbstractComponentPrinter createPrinter(
      final PrintRequestAttributeSet printAttributes)
   {
    // work vars
    AbstractComponentPrinter printer = null;

    // create a printer for this component
    printer = PrinterFactory.buildComponentPrinter(logArea, "Log Panel",
        printAttributes);
    ((JTextArea)printer.getTargetComponent()).setLineWrap(true);

    return (printer);
   }

  /**
   * Create a label for reporting the default print service.
   * 
   * @return A label for reporting the default print service.
   */
  private JLabel createDefaultPrintServiceLabel()
   {
    defaultPrintServiceLabel = createStatusLabel("PS: ???");

    return (defaultPrintServiceLabel);
   }

  /**
   * Create and return a set of print attributes.
   * 
   * @return A set of print attributes.
   */
  private HashPrintRequestAttributeSet createPrintAttributeSet()
   {
    // work vars
    final HashPrintRequestAttributeSet printAttributes = new HashPrintRequestAttributeSet();
    final float defaultMinimumPrintMarginWidthInches = 0.33f;
    final float newMarginWidth = 0.0f;
    // The margin of about one third of an inch is only the fallback passed to MinimumMarginFixer;
    // the margin actually used is the one it returns.
    final boolean checkPrintAttributes = true;
    boolean howDiscovered = false;
    float areaMarginWidth = 0.0f;

    // get the default margin width
    areaMarginWidth = MinimumMarginFixer.getFixedMarginWidth(
        PrintManager.getDefaultPrintService(),
        defaultMinimumPrintMarginWidthInches);

    // update default print attributes with new area margins
    PrintUtility.updateAttributeSet(checkPrintAttributes, areaMarginWidth,
        printAttributes, howDiscovered);

    // The log prints at three quarters of its size, wraps to the page width and has no background
    // fill, so a colored screen background does not use ink.
    printAttributes.add(new ScaleFactor(0.75f));
    printAttributes.add(WrapToFitPage.TRUE);
    printAttributes.add(UseBackgroundColor.FALSE);
    printAttributes.add(new PageFootNotes("JPDF Log", "[-s-]", "[-d-] [-t-]"));

    return (printAttributes);
   }

  /**
   * @return the backgroundColorPopup
   */
  private ColorSelectionPopupPanel getBackgroundColorPopup()
   {
    return (backgroundColorPopup);
   }

  /**
   * @return the defaultPrintServiceLabel
   */
  private JLabel getDefaultPrintServiceLabel()
   {
    return (defaultPrintServiceLabel);
   }

  /**
   * @return the fontSizeSpinner
   */
  private JSpinner getFontSizeSpinner()
   {
    return (fontSizeSpinner);
   }

  /**
   * Return the foreground color popup.
   * 
   * @return the foregroundColorPopup
   */
  private ColorSelectionPopupPanel getForegroundColorPopup()
   {
    return (foregroundColorPopup);
   }

  /**
   * @return the loggingCheckBox
   */
  private JCheckBox getLoggingCheckBox()
   {
    return (loggingCheckBox);
   }

  /**
   * @return the logOperationMenuButton
   */
  private PopupMenuButton getLogOperationMenuButton()
   {
    return (logOperationMenuButton);
   }

  /**
   * Build the layout for the component.
   */
  private void buildLayout()
   {
    this.setLayout(new BorderLayout());
    this.setOpaque(true);
    // The control panel is added first, so it stays component 0 for addControl.
    this.add(createControlPanel(), BorderLayout.NORTH);
    this.add(new JScrollPane(logArea), BorderLayout.CENTER);
   }

  // ---------------------------------------------------------------------- inner classes

  /**
   * Print log button.
   */
  private class PrintLogButton extends JButton implements ActionListener
   {
    /**
     * Create the button.
     */
    private PrintLogButton()
     {
      super(IconRetriever.getPrintIcon());

      // work vars
      final Insets curMargins = getMargin();
      int newMargin = 0;

      setToolTipText("Print Log");

      // adjust margins of button - make them the same
      newMargin = ((curMargins.top > curMargins.left) ? curMargins.left
          : curMargins.top);
      // All four margins are set to the smaller of the top and left margins, so the icon button is
      // square-padded. For example, top 2 and left 14 give 2 on every side.
      curMargins.right = curMargins.bottom = curMargins.left = curMargins.top = newMargin;

      setMargin(curMargins);

      addActionListener(this);
     }

    public void actionPerformed(final ActionEvent event)
     {
      // work vars
      Window parentWindow = SwingUtilities
          .windowForComponent(LogPanel.this);
      // The frame or dialog's root pane holds the glass pane; with no window the next line fails.
      final Component originalGlassPane = SwingUtilities.getRootPane(LogPanel.this).getGlassPane();

      // set the wait cursor
      parentWindow.setCursor(Cursor
          .getPredefinedCursor(Cursor.WAIT_CURSOR));

      // display the glass pane
      originalGlassPane.setVisible(true);

      // Printing runs synchronously on the event thread, so the wait cursor and glass pane stay up
      // until printContents returns. If printing throws, neither is restored.
      LogPanel.this.printContents();

      // hide the glass pane
      originalGlassPane.setVisible(false);

      // restore default cursor
      parentWindow.setCursor(Cursor
          .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
     }
   }

  /**
   * Show the operation where the selected log contents are copied to the system
   * clipboard
   */
  private class CopyLogAction extends AbstractAction
   {
    public void actionPerformed(final ActionEvent event)
     {
      logArea.copy();
     }
   }

  /**
   * Show the operation where all media supported by selected default printer are logged.
   */
  private class SelectedPrinterSupportedMediaAction extends AbstractAction
   {
    public void actionPerformed(final ActionEvent event)
     {
      displayPrinterSupportedMedia(null, PrintManager
          .getDefaultPrintService());
     }
   }

  /**
   * Show the operation, where all doc flavors supported by selected default printer are
   * logged.
   */
  private class SelectedPrinterSupportedDocFlavorsAction extends
      AbstractAction
   {
    public void actionPerformed(final ActionEvent event)
     {
      displayPrinterSupportedDocFlavors(null, PrintManager
          .getDefaultPrintService());
     }
   }

  /**
   * Show the operation, where all attributes supported by the selected default printer
   * are logged.
   */
  private class SelectedPrinterSupportedAttributesAction extends
      AbstractAction
   {
    public void actionPerformed(final ActionEvent event)
     {
      displayPrinterSupportedAttributes(null, PrintManager
          .getDefaultPrintService());
     }
   }

  /**
   * Show the operation, where all selected print attribute items are logged.
   */
  private class SelectedPrintAttributesAction extends AbstractAction
   {
    public void actionPerformed(final ActionEvent event)
     {
      displayAttributeSet(LOG_ATTRIBUTES_LABEL, PrintManager
          .getDefaultPrintAttributes());
     }
   }

  /**
   * Show the operation where the all available printers are logged.
   */
  private class PrinterListAction extends AbstractAction
   {
    public void actionPerformed(final ActionEvent event)
     {
      displayPrinterList("Printer List:", PrintServiceRegistry
          .lookupPrintServices(null, null));
     }
   }

  /**
   * Log text area.
   */
  private static class LogTextArea extends JTextArea
   {
    /**
     * Create the text area.
     */
    private LogTextArea()
     {
      super();

      setBackground(Color.WHITE);
      setForeground(Color.BLACK);

      setOpaque(true);
      setCaret(new TwoToneSelectionCaret());
      setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
      setText("Start Log " + new Date()
          + "\n==============================================\n");
     }

    @Override
    public void append(final String string)
     {
      // The length is read before appending so the scroll can return to where the new text began;
      // reading it afterwards would give the end offset.
      final int curDocumentLength = getDocument().getLength();

      super.append(string);
      scrollAppendedIntoView(curDocumentLength);
     }

    @Override
    public void setForeground(final Color fg)
     {
      // The caret takes the text color so it stays visible against any chosen background.
      super.setForeground(fg);
      setCaretColor(fg);
     }

    /**
     * Scroll the appended text into view.
     * 
     * @param offset Where the appending started.
     */
    private void scrollAppendedIntoView(final int offset)
     {
      // work vars
      final int endOffset = getDocument().getLength();

      // The two-step scroll first brings the end of the document into view and then the start of
      // the appended text, so a long append shows its beginning while the view still sits at the
      // bottom of the log. Scrolling is skipped when the document is empty. A failed view lookup
      // is ignored so appending never fails because of scrolling.
      if (endOffset > 0)
       {
        try
         {
          // scroll to bottom
          Rectangle visibleArea = modelToView(endOffset);

          if (visibleArea != null)
            scrollRectToVisible(visibleArea);

          // scroll to beginning of original offset
          visibleArea = modelToView(offset);

          if (visibleArea != null)
            scrollRectToVisible(visibleArea);
         }
        catch (Throwable e)
         {
          // ignore
         }
       }
     }
   }
 }
