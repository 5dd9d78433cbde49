package jpdf.diagnostics;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import priritec.gui.component.html.HtmlViewerPane;
import priritec.gui.utility.UIUtility;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.BasicResourceManager;

/**
 * This GUI component displays exception information to the user
 * as an HTML diagnostics page.
 */
public class DiagnosticsDialog extends JDialog {

    // this display handles displaying a simple HTML diagnostics file
    private final HtmlViewerPane htmlViewer;

    /**
     * Creates new DiagnosticsDialog with default dimensions equivilent to full screen size.
     * @param diagnostics JpdfDiagnosticsException object to be displayed in the dialog
     * @param dialogTitle Title of the window itself
     * @param openningMessage Message to appear at the very top of the HTML diagnostic page
     * @param closingMessage Message to appear at the very bottom of the HTML diagnostic page
     */
    public DiagnosticsDialog(
            JpdfDiagnosticsException diagnostics, String dialogTitle, String openningMessage,
            String closingMessage) {
        // A null size makes initWindow fill the whole screen and place the window at 0,0.
        this(diagnostics, dialogTitle, openningMessage, closingMessage, null);
    }

    /**
     * Creates new DiagnosticsDialog.  Use this constructor if you are not showing
     * this dialog box full screen size.
     * @param diagnostics JpdfDiagnosticsException object to be displayed in the dialog
     * @param dialogTitle Title of the window itself
     * @param openningMessage Message to appear at the very top of the HTML diagnostic page
     * @param closingMessage Message to appear at the very bottom of the HTML diagnostic page
     * @param dialogSize specific size for this dialog, or null for full screen size
     */
    public DiagnosticsDialog(
            JpdfDiagnosticsException diagnostics, String dialogTitle, String openningMessage,
            String closingMessage, Dimension dialogSize) {

        // get and initialize the htmlDiagnostics display component
        htmlViewer = new HtmlViewerPane(true, null);

        // The window is set up before the HTML is loaded. That way the viewer panel is already in
        // the content pane when its contents arrive.
        initWindow(dialogTitle, dialogSize);

        //create the HTML diagnostics file and load it into the viewer
        loadDiagnosticsHtml(diagnostics, openningMessage, closingMessage);

        // beep to let the user know their attention is needed
        Toolkit.getDefaultToolkit().beep();

        // The dialog is modal, so this call blocks until the user presses OK or closes the window.
        // Everything it needs must already be built at this point.
        show();
    }

    /**
     * Format the exception table with one row per exception.
     */
    private String buildExceptionTable(JpdfDiagnosticsException diagnostics) {
        // get list of exceptions from the diagnostics
        JpdfException[] jpdfExceptionList = diagnostics.getJpdfExceptionList();

        // create a string buffer to hold HTML
        // allow for roughly 128 characters per table row
        StringBuffer result = new StringBuffer(128 * (jpdfExceptionList.length + 1));

        // create the table start
        result.append("<TABLE BGCOLOR=\"#ffffff\" align=\"center\" ");
        // The initial capacity is roughly 128 characters per row plus one extra row for the table
        // markup, so two exceptions reserve 384 characters. This is only a sizing hint; the buffer
        // grows if needed.
        result.append("border=\"1\" cellspacing=\"5\" cellpadding=\"5\">");

        // add a table row for each exception
        for (int i = 0; i < jpdfExceptionList.length; i++) {
            // One row per exception, in the order the diagnostics list returns them. An empty list
            // produces an empty table.
            result.append(buildExceptionRow(jpdfExceptionList[i]));
        }//end for each exception
        
        result.append("</TABLE>");

        return result.toString();
    }

    private String imageTag(String imageName) {
        // Images are loaded through the resource URL prefix, so the named file must be available
        // as an application resource.
        String resourceString = BasicResourceManager.RESOURCE_URL_PREFIX + imageName;
        return ("<IMG SRC=\"" + resourceString + "\" ALIGN=\"LEFT\" HSPACE=\"2\">");
    }
    private String sizedImageTag(String imageName, int width, int height) {
        // tag START
        String resourceString = BasicResourceManager.RESOURCE_URL_PREFIX + imageName;
        String imageTagStart =
                ("<IMG SRC=\"" + resourceString + "\" ALIGN=\"LEFT\" HSPACE=\"2\" ");
        // image tag PROPERTIES
        imageTagStart += ("WIDTH=\"" + width + "\" " + "HEIGHT=\"" + height + "\">");

        return (imageTagStart);
    }

    private String buildExceptionRow(JpdfException exception) {
        String result;

        String errorIcon = null;
        String errorString = null;

        // Warnings and errors use different icons and labels, so the user can tell them apart
        // within a mixed list.
        if (exception.isWarning()) {            // display the warning icon
            errorIcon = imageTag("warning.gif");
            errorString = "Warning";
        }
        else {            // by default we are handling an error
            errorIcon = imageTag("error.gif");
            errorString = "Error";
        }

        // concatenate the icon and error string
        errorIcon += ("<BR> " + errorString);

        // The detailed explanation is inserted as raw HTML without escaping, so any markup in it
        // is rendered.
        result = "<TR><TD ALIGN=\"center\">" + errorIcon + "</TD>" + "<TD>" +
                exception.getDetailedExplanation() + "</TD>" + "</TR>";

        return result;
    }

    private JPanel createButtonPanel() {
        //the panel to organize/center our main button
        JPanel buttonPanel = new JPanel();

        //the ok button which will allow user to dismiss the dialog
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Disposing the dialog ends the modal show() call in the constructor.
                dispose();
            }
        }//end ActionListener
        );

        //add the button to the panel
        buttonPanel.add(okButton);

        //return the formatted panel containing the ok button
        return buttonPanel;
    }

    private void loadDiagnosticsHtml(
            JpdfDiagnosticsException exception, String openningMessage, String closingMessage) {
        String diagnosticRpt = null;

        String styleStart = "<FONT FACE=\"Arial\" SIZE=\"+0\">";
        String styleEnd = "</FONT>";

        // The nested parentheses only group the concatenation. The result is a single HTML page:
        // red header bar, optional opening text, exception table, optional closing text.
        diagnosticRpt =
                // add html header info
                ("<HTML><HEAD><TITLE> JPDF Diagnostics </TITLE></HEAD>" +
                // intro table has red background and bar shape
                ("<BODY BGCOLOR=\"#dfdfdf\"><TABLE BGCOLOR=\"#ee5544\" WIDTH=\"100%\"><TR>" +
                // header info--JPDF Diagnostics
                ("<TD> <TABLE><TR><TD> " + sizedImageTag("jpd.gif", 70, 88) + "</TD>" +
                ("<TD>" + "<FONT FACE=\"Arial\" SIZE=\"+3\"> JPDF Diagnostics </FONT>" + "</TD>" +
                "</TR>" + "</TABLE>" + "</TD>" + "</TR>" +
                // end red intro table
                ("</TABLE>" +

                // start style format
                styleStart +
                // openning message body text
                (((openningMessage != null) ? "<P>" + openningMessage : "") +
                // table of exception messages
                ("<P>" + buildExceptionTable(exception) +

                // closing message body text
                ((closingMessage != null) ? "<P>" + closingMessage : "") +

                // end style format
                styleEnd +

                // add html ending tags
                ("</BODY>" + "</HTML>"))))))));


        // put it all on the screen
        htmlViewer.loadHtml(diagnosticRpt);
    }

    /**
     * Intializes underlying dialog box
     */
    private void initWindow(String title, Dimension dlgSize) {
        Container contentPane = getContentPane();

        // the GUI around diagnostics files will be the same regardless, so let's
        //  take care of it now
        setModal(true);
        setTitle(title);

        // size this window by the given arguments
        if (dlgSize == null) {
            setSize(UIUtility.getScreenSize());
            setLocation(0, 0);
        }
        else {
            setSize(dlgSize);
            // An explicit size gets the standard placement for new windows, rather than the
            // top-left corner used for full screen.
            WindowUtility.setNewWindowLocation(this);
        }

        // Closing the window releases the dialog just as the OK button does.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // add the panel which displays the HTML contents of the diagnostics
        contentPane.add(htmlViewer.createContainingDisplayPanel(), BorderLayout.CENTER);

        // add the button panel at the bottom
        contentPane.add(createButtonPanel(), BorderLayout.SOUTH);
    }

}//end DiagnosticsDialog
