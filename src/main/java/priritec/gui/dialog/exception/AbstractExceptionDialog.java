package priritec.gui.dialog.exception;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.text.DateFormat;
import java.util.Date;

import javax.print.attribute.AttributeSet;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import jpdf.manage.PrintManager;
import jpdf.printer.ExceptionTracePrinter;
import jpdf.utility.PageDecorationUtility;
import jpdf.utility.PageDecorator;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.component.StandardBorderFactory;
import priritec.gui.component.button.AbstractButtonPanel;
import priritec.gui.constant.FontConstant;
import priritec.gui.dialog.BasicDialog;
import priritec.gui.manage.BasicUserNotificationManager;
import priritec.gui.utility.UIUtility;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.ApplicationException;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.Diagnostic;
import priritec.system.utility.StringUtility;
import priritec.system.utility.SystemUtility;

/**
 * This is the base class for all exception dialogs. It
 * supplies a default set of information and user buttons.
 */
public abstract class AbstractExceptionDialog extends BasicDialog implements PageDecorator
{
  //===========================================================
  //= Instance Data Members
  //===========================================================

  protected final String PRINT;
  protected final String COPY;
  protected final String ABORT;
  protected final String CLOSE;

  private final String printTooltip;
  private final String copyTooltip;
  private final String abortTooltip;
  private final String closeTooltip;

  private final String causedByLabel;
  private final String causalChainLabel;

  private final Throwable displayThrowable;

  private JTextArea traceTextArea = null;
  private JLabel    statusLabel   = null;

  //= Definitional Data Members
  //= The prefix information is a string associated with the prefix line of all error messages.
  private static String errorInformationPrefix = null;

  //= Cached class of the print proxy graphics, loaded on first use
  static Class proxyGraphicsClass;


  //===========================================================
  //= Constructors
  //===========================================================

  /**
   * Builds the portion of the dialog common to all root throwables.
   */
  public AbstractExceptionDialog(Frame parentFrame, Throwable exception)
  {
    this(parentFrame, exception, getDialogTitle(exception));
  }


  /**
   * Builds the portion of the dialog common to all root throwables.
   */
  public AbstractExceptionDialog(Frame parentFrame, Throwable exception, String titleBarText)
  {
    // The title is supplied by getDialogTitle when the two-argument constructor is used; that is a
    // static method, because no instance members can be used before super() runs.
    super(parentFrame, titleBarText, null, true, 2);

    //= Cache exception information
    displayThrowable = exception;

    //= Cache message text
    String print = null;
    String printToolTip = null;
    String copy = null;
    String copyToolTip = null;
    String abort = null;
    String abortToolTip = null;
    String close = null;
    String closeToolTip = null;

    String tempCausedByLabel = null;
    String tempCausalChainLabel = null;

    // Any failure during lookup, including a missing "causedBy" string that would fail in
    // toUpperCase, replaces every label with the English set. The labels are never a mix of
    // localized and default text.
    try {
      print = BasicLocalizationManager.getLocalizedString("exDialog.printError");
      printToolTip = BasicLocalizationManager.getLocalizedString("exDialog.printError.tooltip");

      copy = BasicLocalizationManager.getLocalizedString("exDialog.copyError");
      copyToolTip  = BasicLocalizationManager.getLocalizedString("exDialog.copyError.tooltip");

      abort = BasicLocalizationManager.getLocalizedString("exDialog.abort");
      abortToolTip = BasicLocalizationManager.getLocalizedString("exDialog.abort.tooltip");

      close = BasicLocalizationManager.getLocalizedString("exDialog.close");
      closeToolTip = BasicLocalizationManager.getLocalizedString("exDialog.close.tooltip");

      tempCausedByLabel      = BasicLocalizationManager.getLocalizedString("causedBy").toUpperCase();
      tempCausalChainLabel   = BasicLocalizationManager.getLocalizedString("exDialog.msg.causalChain");
    }
    catch (Throwable exc)
    {
      //= Localization failed -> fall back to the English defaults.
      print = "Print Error";
      printToolTip = "Prints the error information to the default printer.";
      copy = "Copy Error";
      copyToolTip = "Copies the error information to the clipboard.";
      abort = "Abort";
      abortToolTip = "Aborts the application.";
      close = "Close";
      closeToolTip = "Closes this dialog.";
      tempCausedByLabel = "CAUSED BY";
      tempCausalChainLabel = "Causal Chain";
    }

    // These finals are assigned only after the try block, because final fields cannot be assigned
    // in both the try and the catch.
    PRINT = print;
    printTooltip = printToolTip;
    COPY = copy;
    copyTooltip = copyToolTip;
    ABORT = abort;
    abortTooltip = abortToolTip;
    CLOSE = close;
    closeTooltip = closeToolTip;
    causedByLabel = tempCausedByLabel;
    causalChainLabel = tempCausalChainLabel;
  }


  //===========================================================
  //= Common Public API
  //===========================================================

  public void appendTraceString(String text)
  {
    getTraceTextArea().append(text + '\n');
  }


  /**
   * Builds an icon image for the specified exception.
   * A diagnostic flagged as a warning gets the <code>WarningIcon</code>,
   * every other throwable gets the <code>ErrorIcon</code>.
   */
  public static Icon buildThrowableIcon(Throwable throwable)
  {
    //= Assign the icon for the error icon area of dialog
    String iconKey = null;
    // Only a Diagnostic that reports itself as a warning gets the warning icon. A null throwable
    // falls through to the error icon.
    if (throwable instanceof Diagnostic)
    {
      iconKey = ((Diagnostic)throwable).isWarning() ? "OptionPane.warningIcon" : "OptionPane.errorIcon";
    }
    else
    {
      iconKey = "OptionPane.errorIcon";
    }
    // The icon comes from the current look and feel and may be null; printFirstPageHeader would
    // then fail when it calls getIconWidth.
    return UIManager.getIcon(iconKey);
  }


  /**
   * Returns the info string prefixed to all error reports built by this class. The default
   * value is <code>null</code>, which means no additional information is prefixed.
   *
   * @return The string prefixed to all error reports.
   */
  public static String getErrorInformationPrefix()
  {
    return errorInformationPrefix;
  }


  public void pack()
  {
    // A visible dialog is hidden while it is resized and positioned, then shown again. For a modal
    // dialog, the second setVisible(true) blocks until that dialog closes.
    boolean needToHide = isVisible();

    //= Limit the dialog to 85% of the screen in horizontal and vertical dimensions
    Dimension screenSize = UIUtility.getScreenSize();
    int maxWidth = (int)(screenSize.width * 0.85);
    int maxHeight = (int)(screenSize.height * 0.85);

    //= If displayed, hide the dialog
    if (needToHide)
    {
      setVisible(false);
    }

    //= Track which dimensions had to be limited
    boolean adjustedWidth = false;
    boolean adjustedHeight = false;

    //= Process the packing of the dialog
    super.pack();

    //= Get the size of the dialog
    Dimension dialogSize = getSize();
    int dialogHeight = dialogSize.height;
    int dialogWidth = dialogSize.width;

    //= Check the dialog size against maximum dimensions
    if (dialogWidth > maxWidth)
    {
      dialogWidth = maxWidth;
      adjustedWidth = true;
    }
    if (dialogHeight > maxHeight)
    {
      dialogHeight = maxHeight;
      adjustedHeight = true;
    }

    //= Do we need to scale the dialog down?
    if (adjustedWidth || adjustedHeight)
    {
      //= Extend the other dimension by 20 pixels for each limited one
      int vertExtendLimit = (adjustedWidth ? 20 : 0);
      // Because this adds to the unclamped dimension, the result can exceed the 85% limit, by up
      // to 20 pixels on each side.
      int horzExtendLimit = (adjustedHeight ? 20 : 0);
      dialogHeight += vertExtendLimit;
      dialogWidth += horzExtendLimit;
      setSize(dialogWidth, dialogHeight);
    }

    //= Set the location of the dialog box
    WindowUtility.setNewWindowLocation(this);

    //= If it was displayed, show the dialog again
    if (needToHide)
    {
      setVisible(true);
    }
  }


  //===========================================================
  //= PageDecorator API
  //===========================================================

  /**
   * Prints the page decoration.
   */
  public void printPageDecorations(Graphics2D g2, PageFormat pageFormat, String identifier, int pageNumber, AttributeSet attSet, Font font, PageDecorator validator)
  {
    // The delegate decorator always draws first, with a null validator of its own. This method
    // dereferences validator directly, so callers must never pass null here.
    validator.printPageDecorations(g2, pageFormat, identifier, pageNumber, attSet, font, null);

    //= Specialized header only on first page.
    if (pageNumber == 0)
    {
      printFirstPageHeader(g2, pageFormat, font);
    }

  }


  //===========================================================
  //= Public API
  //===========================================================

  /**
   * Sets the Error Information String for this application.  All error reports
   * are prefixed with this value.
   *
   * @param errInfo The string prefixed to all error reports.
   */
  public static void setErrorInformationPrefix(String errInfo)
  {
    errorInformationPrefix = errInfo;
  }


  //===========================================================
  //= Protected API
  //===========================================================

  /**
   * Returns the message text for the throwable
   */
  protected String buildExceptionMessage(Throwable throwable)
  {
    //= Prefer the detailed explanation of a diagnostic
    String exceptionMsg = null;
    if (throwable instanceof Diagnostic)
    {
      exceptionMsg = ((Diagnostic)throwable).getDetailedExplanation();
      if (exceptionMsg == null)
      {
        exceptionMsg = throwable.getMessage();
      }
    }
    else
    {
      exceptionMsg = throwable.getMessage();
    }

    // Callers can rely on a non-null result. A missing explanation and a missing message both
    // become an empty string.
    if (exceptionMsg == null)
    {
      exceptionMsg = "";
    }

    return exceptionMsg;
  }


  protected JLabel buildIconLabel(Icon errorIcon, int margin)
  {
    JLabel iconLabel = new JLabel(errorIcon);
    if (margin > 0)
    {
      iconLabel.setBorder(StandardBorderFactory.buildMarginBorder(margin));
    }
    return iconLabel;
  }


  /**
   * Builds a button panel with default buttons for <i>COPY</i>, <i>PRINT</i>, <i>ABORT</i>, and <i>CLOSE</i>.
   */
  protected JPanel createButtonPanel()
  {
    return createButtonPanel(true);
  }


  protected JPanel createButtonPanel(boolean includeAbortButton)
  {
    //= The default button dimensions
    int defaultButtonWidth = AbstractButtonPanel.DEFAULT_BUTTON_SIZE.width + 10;

    //= Create button panel
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 8));

    //= Build helper buttons
    JButton[] buttonArray;
    if (includeAbortButton) {
      buttonArray = new JButton[] {  new CopyErrorButton(), new PrintErrorButton(), new AbortButton(), new CloseButton() };
    }
    else {
      buttonArray = new JButton[] {  new CopyErrorButton(), new PrintErrorButton(), new CloseButton() };
    }

    //= Get the maximum button width
    int tmpWidth;
    int maxWidth = 0;
    for(int i = 0; i < buttonArray.length; i++) {
      tmpWidth = buttonArray[i].getPreferredSize().width;
      if (tmpWidth > maxWidth) {
        maxWidth = tmpWidth;
      }
    }

    //= Compute the preferred button size
    Dimension preferredSize = null;
    // When the widest label does not fit the default width plus 10, the buttons keep that width
    // and grow 12 pixels taller so the centered HTML label can wrap onto a second line.
    if (maxWidth > defaultButtonWidth) {
      preferredSize = new Dimension(defaultButtonWidth, AbstractButtonPanel.DEFAULT_BUTTON_SIZE.height + 12);
    }
    else {
      preferredSize = new Dimension(defaultButtonWidth, AbstractButtonPanel.DEFAULT_BUTTON_SIZE.height);
    }

    //= Size and add the buttons
    for(int i = 0; i < buttonArray.length; i++) {
      // Every button shares this one Dimension instance, so they all come out the same size.
      buttonArray[i].setPreferredSize(preferredSize);
      buttonPanel.add(buttonArray[i]);
    }

    return buttonPanel;
  }


  protected JPanel createExceptionInfoPanel(Throwable throwable)
  {
    //= Build the title label for the dialog
    String exceptionTitle = ApplicationException.getThrowableType(throwable) + ' ';
    return createExceptionInfoPanel(exceptionTitle, buildExceptionMessage(throwable));
  }


  protected JPanel createExceptionInfoPanel(String exceptionTitle, String exceptionMsg)
  {
    JPanel northPanel  = new JPanel();
    JPanel centerPanel = new JPanel();	// type and time
    JPanel westPanel   = new JPanel();	// message

    northPanel.setLayout(new BorderLayout(7, 7));
    centerPanel.setLayout(new BorderLayout(7, 7));
    westPanel.setLayout(new BorderLayout());	// message

    //= The type of throwable dialog
    String tmpStr = BasicLocalizationManager.getLocalizedString("type", "Type") + ": " + exceptionTitle;
    JLabel typeLabel = new JLabel(tmpStr);
    typeLabel.setFont(FontConstant.SMALL_FONT);
    centerPanel.add(typeLabel, BorderLayout.WEST);

    tmpStr = BasicLocalizationManager.getLocalizedString("time", "Time") + ": " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date());
    JLabel timeLabel = new JLabel(tmpStr);
    timeLabel.setFont(FontConstant.SMALL_FONT);
    centerPanel.add(timeLabel, BorderLayout.EAST);

    boolean isHTML = false;
    if (exceptionMsg != null)
    {
      //= Is this exception message HTML?
      if ((exceptionMsg.indexOf('<') >= 0) && (exceptionMsg.indexOf('>') >= 0))  isHTML = true;
    }
    if (isHTML)
    {
      // The HTML label does no line wrapping of its own. Plain text instead goes through
      // createMessageArea, which breaks lines at 120 characters.
      westPanel.add(new JLabel("<HTML>" + exceptionMsg + "</HTML>"), BorderLayout.WEST);
    }
    else
    {
      westPanel.add(createMessageArea(exceptionMsg), BorderLayout.WEST);
    }

    //= Build north panel
    northPanel.add(centerPanel, BorderLayout.NORTH);
    northPanel.add(westPanel, BorderLayout.CENTER);

    return northPanel;
  }


  protected JPanel createExceptionSelectionPanel(Throwable throwable)
  {
    JPanel selectionPanel = new JPanel();
    JComboBox selectionCombo = new JComboBox();
    Throwable nextThrowable;
    // Each cause is inserted at index 0, so the innermost cause comes first and the outermost
    // throwable comes last. A throwable whose cause chain loops back on itself would keep this
    // loop running forever.
    for (nextThrowable = throwable; nextThrowable != null; nextThrowable = nextThrowable.getCause())
    {
      selectionCombo.insertItemAt(nextThrowable, 0);
    }

    //= Find out how many items are in the combo box, to decide whether the panel is shown.
    int count = selectionCombo.getItemCount();
    // If there is no cause, the panel stays empty and hidden, and no listener is attached.
    if (count <= 1)
    {
      selectionPanel.setVisible(false);
    }
    else
    {
      //= Layout the causal chain chooser panel
      selectionPanel.setLayout(new BoxLayout(selectionPanel, BoxLayout.X_AXIS));
      selectionPanel.add(new JLabel("  " + causalChainLabel + ": "));
      selectionPanel.add(selectionCombo);

      //= Select the outermost throwable, listed last, as the default setting.
      selectionCombo.setSelectedIndex(count - 1);
      selectionCombo.addActionListener(new ExceptionSelectionListener());
    }

    return selectionPanel;
  }


  protected JLabel createStatusLabel()
  {
    String localizedStr = BasicLocalizationManager.getLocalizedString("exDialog.msg.errorOccurred", "An error has occurred.");
    statusLabel = new JLabel(localizedStr);
    statusLabel.setForeground(Color.BLUE);
    Font font = statusLabel.getFont();
    font = font.deriveFont(Font.BOLD);
    statusLabel.setFont(font);
    statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    return statusLabel;
  }



  /**
   * Override to return the original display error/throwable.
   */
  protected Throwable getDisplayThrowable()
  {
    return displayThrowable;
  }


  /**
   * Gets the status/message area of the dialog, consisting of a label since the error
   * info is at the top of the dialog.
   */
  protected JLabel getStatusLabel()
  {
    return statusLabel;
  }


  /**
   * Gets the text area and creates it, if necessary, which displays the trace of the exception.
   */
  protected JTextArea getTraceTextArea()
  {
    // The text area is created lazily, so appendTraceString and the write methods work even before
    // any subclass has laid it out.
    if (traceTextArea == null)
    {
      traceTextArea = new JTextArea();
      //= Font is important for the StackTrace Panel here, so set it
      //= to the fixed font for this element to perform properly.
      traceTextArea.setFont(FontConstant.DEFAULT_FIXED_FONT);
      traceTextArea.setForeground(Color.black);
      traceTextArea.setBackground(new Color(244, 233, 233));
      traceTextArea.setEditable(false);
      traceTextArea.setOpaque(true);
    }
    return traceTextArea;
  }


  /**
   * Called by "printPageDecorations" method to print the header for the first page
   */
  protected void printFirstPageHeader(Graphics2D g2, PageFormat pageFormat, Font headerFont)
  {
    //= Get the visual margins and line height of the printed document
    FontMetrics metrics = g2.getFontMetrics(headerFont);
    Rectangle pageArea = g2.getClipBounds();

    //= Header is 50 pixels in height
    final int HEADER_HEIGHT = 50;

    //= Retrieve the exception being displayed
    Throwable throwable = getDisplayThrowable();

    //= Build the static information
    String exceptionTitle = ApplicationException.getThrowableType(throwable);
    String message  = null;

    //= Get the icon image for the throwable
    Icon icon = buildThrowableIcon(throwable);

    //= Determine the starting coordinates
    int iconWidth   = icon.getIconWidth();
    int lineHeight  = metrics.getHeight();
    int xOrigin     = pageArea.x;
    int yOrigin     = pageArea.y + 2;
    int lineYBound  = yOrigin + HEADER_HEIGHT - 1;
    int textXOrigin = xOrigin + iconWidth + 10;
    int textYOrigin = yOrigin + lineHeight + 3;

    //= Figure out what type of graphics object we have
    if (g2.getClass() == (proxyGraphicsClass == null ? (proxyGraphicsClass = loadClass("sun.print.ProxyGraphics2D")) : proxyGraphicsClass))
    {
      g2.setColor(Color.LIGHT_GRAY);
      g2.fill(pageArea);
      icon.paintIcon(null, g2, pageArea.x, pageArea.y);
    }
    else
    {
      //= Print the header
      //= Paint background block of light gray and red separator lines
      PageDecorationUtility.printHorizontalBlockAt(g2, pageFormat, Color.LIGHT_GRAY, yOrigin, HEADER_HEIGHT);

      g2.setColor(Color.RED);
      PageDecorationUtility.printHorizontalLineAt(g2, pageFormat, null, null, yOrigin);
      PageDecorationUtility.printHorizontalLineAt(g2, pageFormat, null, null, lineYBound);

      //= Paint the icon
      icon.paintIcon(null, g2, xOrigin + 5, yOrigin + 6);

      g2.setColor(Color.BLACK);
      //= Print the "Type:" exceptionTitle
      g2.drawString(BasicLocalizationManager.getLocalizedString("type", "Type") + ": " + exceptionTitle, textXOrigin, textYOrigin);
      textYOrigin += lineHeight + 3;
      g2.setFont(headerFont.deriveFont(Font.BOLD, 12.0F));

      //= Print the "Error:" message
      message = buildExceptionMessage(throwable);
      if (message != null)
      {
        g2.drawString(message, textXOrigin, textYOrigin);
      }
    }

    //= Restrict the printable area to beneath the header
    g2.clipRect(pageArea.x, lineYBound, pageArea.width, pageArea.height - HEADER_HEIGHT);
  }


  /**
   * Sets the text for the status label component.
   */
  protected void setStatusText(String statusMsg)
  {
    JLabel statusLabel = getStatusLabel();
    // Status updates are silently dropped until createStatusLabel has been called.
    if (statusLabel != null)
    {
      statusLabel.setText(statusMsg);
    }
  }


  protected void writeExceptionTrace(Throwable throwable)
  {
    JTextArea traceTextArea = getTraceTextArea();
    traceTextArea.setText(SystemUtility.getThrowableStackTrace(throwable));
  }


  protected void writeExceptionTraceWithCause(Throwable throwable)
  {
    JTextArea traceTextArea = getTraceTextArea();
    // Unlike writeExceptionTrace, this writes the whole cause chain, each entry headed by the
    // localized "caused by" label, in the same format as buildErrorReport.
    traceTextArea.setText(throwable + "\n" +
                          "---------------------------------------------------------------\n" +
                          SystemUtility.getThrowableStackTrace(throwable));
    Throwable nextThrowable;
    for (nextThrowable = throwable.getCause(); nextThrowable != null; nextThrowable = nextThrowable.getCause())
    {
      traceTextArea.append("\n " + causedByLabel + ": " + nextThrowable + "\n" +
                           "---------------------------------------------------------------\n" +
                           SystemUtility.getThrowableStackTrace(nextThrowable));
    }
  }


  //===========================================================
  //= Private API
  //===========================================================

  private String buildSystemInformation()
  {
    StringBuffer sb = new StringBuffer(256);

    //= ERROR INFORMATION: _______________________________________
    String errorInfo = getErrorInformationPrefix();
    // A null prefix, which is the default, adds nothing; an empty string would still add the
    // separator line.
    if (errorInfo != null)
    {
      sb.append(errorInfo + "\n" +
                "==============================================\n");
    }

    //= SYSTEM INFORMATION: _______________________________________
    sb.append("Operating System: " + System.getProperty("os.name") + ' ' +  System.getProperty("os.version") + '\n' +
              "    Java Runtime: " + System.getProperty("java.vendor") + ' '+  System.getProperty("java.version") + '\n' +
              "            Time: " + new Date() + '\n' +
              "\n");

    return sb.toString();
  }


  private String buildErrorReport()
  {
    StringBuffer sb = new StringBuffer(2048);

    //= Retrieve the throwable exception being displayed
    Throwable firstThrowable = displayThrowable;

    //= APPEND SYS INFO TO THE ERROR REPORT ================================
    sb.append(buildSystemInformation());

    //= STACK TRACES:  Append the stack traces _____________________________
    sb.append(firstThrowable + "\n" +
              "---------------------------------------------------------------\n" +
              SystemUtility.getThrowableStackTrace(firstThrowable));

    Throwable nextThrowable;
    // The report walks from the displayed throwable inward through getCause. It is built from
    // displayThrowable directly, not from getDisplayThrowable, so a subclass override does not
    // affect the copied report.
    for (nextThrowable = firstThrowable.getCause(); nextThrowable != null; nextThrowable = nextThrowable.getCause())
    {
      sb.append("\n " + causedByLabel + ": " + nextThrowable + "\n" +
                "---------------------------------------------------------------\n" +
                SystemUtility.getThrowableStackTrace(nextThrowable));
    }

    return sb.toString();
  }


  private JTextArea createMessageArea(String message)
  {
    JTextArea messageLabel = null;

    messageLabel = new JTextArea(StringUtility.breakString(message, 120));
    messageLabel.setFont(FontConstant.BOLD_DIALOG_FONT);
    messageLabel.setEditable(false);
    messageLabel.setOpaque(false);

    return messageLabel;
  }


  void showDialog(Frame parentFrame)
  {
    //= Sound a tone
    BasicUserNotificationManager.soundErrorTone();

    //= Update the parent window if there is one
    if (parentFrame != null)
    {
      //= Set the cursor to the default
      if (parentFrame instanceof WaitCursorable)
      {
        ((WaitCursorable)parentFrame).setDefaultCursor();
      }

      //= Do a final repaint of the users work
      if (SwingUtilities.isEventDispatchThread())
      {
        parentFrame.repaint();
      }
    }

    // Because the dialog is built as modal, this call blocks until the dialog closes.
    setVisible(true);
  }


  private static String getDialogTitle(Throwable exception)
  {
    String titleStr = null;
    if (exception instanceof ApplicationException) {
      titleStr = ((ApplicationException)exception).getTitle();
    }
    else {
      titleStr = BasicLocalizationManager.getLocalizedString("exDialog.title.systemEx", "System Exception");
    }
    return titleStr;
  }


  /* Loads a class by name, failing with a NoClassDefFoundError like a class literal would. */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException exc) {
      // This rethrows as NoClassDefFoundError with the lookup failure attached as its cause, so a
      // missing class fails the same way a missing class literal would.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exc);
    }
  }


  //===========================================================
  //= Private inner class 'AbortButton'
  //===========================================================

  private class AbortButton extends JButton implements ActionListener
  {
    private final AbstractExceptionDialog owner = AbstractExceptionDialog.this;

    private AbortButton()
    {
      super("<HTML><CENTER>" + AbstractExceptionDialog.this.ABORT + "</CENTER></HTML>");
      setToolTipText(AbstractExceptionDialog.this.abortTooltip);
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent event)
    {
      // The dialog is removed before the abort starts, so it is already gone when the application
      // shuts down its running tasks.
      owner.remove();

      //= Abort Application Manager (Will Abort Currently Processing Tasks)
      BasicApplicationManager.abort("AbstractExceptionDialog", owner.displayThrowable, "User Requested Abort", true);
    }
  }


  //===========================================================
  //= Private inner class 'CloseButton'
  //===========================================================

  private class CloseButton extends JButton implements ActionListener
  {
    private final AbstractExceptionDialog owner = AbstractExceptionDialog.this;

    private CloseButton()
    {
      super("<HTML><CENTER>" + AbstractExceptionDialog.this.CLOSE + "</CENTER></HTML>");
      setToolTipText(AbstractExceptionDialog.this.closeTooltip);
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent event)
    {
      owner.remove();
    }
  }


  //===========================================================
  //= Private inner class 'CopyErrorButton'
  //===========================================================

  private class CopyErrorButton extends JButton implements ActionListener
  {
    private final AbstractExceptionDialog owner = AbstractExceptionDialog.this;

    private CopyErrorButton()
    {
      super("<HTML><CENTER>" + AbstractExceptionDialog.this.COPY + "</CENTER></HTML>");
      setToolTipText(AbstractExceptionDialog.this.copyTooltip);
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent event)
    {
      String statusMsg = null;

      //= Retrieve the error report
      String errorReport = owner.buildErrorReport();

      // A failure during the copy is never thrown out of here; it only shows up as the failure
      // status text.
      if (copyToClipboard(errorReport))
      {
        statusMsg = BasicLocalizationManager.getLocalizedString("exDialog.copyError.msgOk");
      }
      else  //= failed?
      {
        statusMsg = BasicLocalizationManager.getLocalizedString("exDialog.copyError.msgFail");
      }

      //= Update the status message
      owner.setStatusText(statusMsg);
    }


    /**
     * Copies the specified text to the clipboard. False is returned
     * if the text could not be copied.
     */
    private boolean copyToClipboard(String text)
    {
      boolean result = false;

      //= Perform the copy operation
      try {
        // The clipboard call can throw, for example on a headless system or when access is denied.
        // Every Throwable is caught and reported as false.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        result = true;
      }
      catch (Throwable exc) {
        //= Clipboard copy operation failed
      }

      return result;
    }

  }


  //===========================================================
  //= Private inner class 'ExceptionSelectionListener'
  //===========================================================

  private class ExceptionSelectionListener implements ActionListener
  {
    private final AbstractExceptionDialog owner = AbstractExceptionDialog.this;

    public void actionPerformed(ActionEvent event)
    {
      JComboBox comboBox = (JComboBox)event.getSource();
      Throwable throwable = (Throwable)comboBox.getSelectedItem();
      owner.writeExceptionTrace(throwable);
    }
  }


  //===========================================================
  //= Private inner class 'PrintErrorButton'
  //===========================================================

  private class PrintErrorButton extends JButton implements ActionListener
  {
    private final AbstractExceptionDialog owner = AbstractExceptionDialog.this;

    private PrintErrorButton()
    {
      super("<HTML><CENTER>" + AbstractExceptionDialog.this.PRINT + "</CENTER></HTML>");
      setToolTipText(AbstractExceptionDialog.this.printTooltip);
      addActionListener(this);
    }


    public void actionPerformed(ActionEvent event)
    {
      String statusMsg = null;

      //= Set wait cursor for printing event.
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      //= Perform the print operation
      ExceptionTracePrinter.printTrace(owner.getDisplayThrowable(), owner.getTitle(), owner);

      //= Reset wait cursor to default, signaling printing event completion.
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      // The status names the default print service; if none is configured, getDefaultPrintService
      // may return null, and getName would then fail after printing.
      statusMsg = BasicLocalizationManager.getLocalizedString("exDialog.printError.msg") + ' ' + PrintManager.getDefaultPrintService().getName();

      //= Update the status message
      owner.setStatusText(statusMsg);
    }

  }



}
