package jpdf.help;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.factory.SetupNoPrintDialogFactory;
import jpdf.gui.preview.PreviewPrintableDialog;
import jpdf.manage.PrintManager;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.PrinterFactory;

import priritec.gui.component.toolbar.AbstractBasicToolBarButton;
import priritec.help.HelpDisplayDialog;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.IconRetriever;

/**
 * A help viewer that adds a Print button, and optionally a Print Preview button, to the toolbar of
 * the base Help Display Dialog.
 */
public class PrintableHelpDisplayDialog extends HelpDisplayDialog
  { private static PrintRequestAttributeSet printAttributeSet = null;

       /**
        * Runs once, when the class loads. It sets the attribute set that every print and preview
        * from every instance shares, until setPrintAttributeSet replaces it.
        */
       static
     { setPrintAttributeSet( PrintManager.getDefaultPrintAttributes() );
     }

    /**
     *  Creates a Dialog for displaying Help.
     *  
     *  @param parent The parent Dialog for this Help Display Dialog.
     *  @param helpFileName The name of the Help Document File.
     *  @param show If true the Dialog will be made visible.
     *  @param printable If true then the Print Preview button
     *                   will be displayed on the toolbar of the Help Display
     *                   Dialog.
     */
    public PrintableHelpDisplayDialog(Dialog parent,
                                      String helpFileName,
                                      boolean show,
                                      boolean printable)
      { this( parent, "Help Information", null, null,
              helpFileName,
              show, printable
            );
      }

    /**
     * The superclass is always told not to show the dialog, so the toolbar buttons can be added
     * first. Showing happens only after the toolbar is complete.
     */
    public PrintableHelpDisplayDialog(Dialog parent,
                                      String title,
                                      Dimension initialDimensions,
                                      Locale    language,
                                      String helpFileName,
                                             boolean show,
                                             boolean printable)
      { super( parent, title,
               initialDimensions, language,
               helpFileName, 
               false
             );

        // Must stay ahead of the show below, so the buttons are already on the toolbar when the
        // dialog first appears.
        addToolBarButtons( language, printable );

        // Shown here, after construction has finished, rather than by the superclass.
        if (show) this.show();

      } // Constructor

    // --------

    /**
     *  Creates a Dialog for displaying Help.
     *  
     *  @param parent The parent Frame for this Help Display Dialog.
     *  @param helpFileName The name of the Help Document File.
     *  @param show If true the Dialog will be made visible.
     *  @param printable If true then the Print Preview button
     *                   will be displayed on the toolbar of the Help Display
     *                   Dialog.
     */
    public PrintableHelpDisplayDialog(Frame  parent,
                                      String helpFileName,
                                      boolean show,
                                      boolean printable)
      { this( parent, "Help Information", null, null,
              helpFileName,
              show, printable
            );
      }

    /**
     * Mirrors the Dialog-owner constructor. Keep the order the same: build hidden, add the
     * buttons, then show.
     */
    public PrintableHelpDisplayDialog(Frame  parent,
                                      String title,
                                      Dimension initialDimensions,
                                      Locale    language,
                                      String helpFileName,
                                             boolean show,
                                             boolean printable)
      { super( parent, title,
               initialDimensions, language,
               helpFileName, 
               false
             );

        // Must stay ahead of the show below, so the buttons are already on the toolbar when the
        // dialog first appears.
        addToolBarButtons( language, printable );

        // Shown here, after construction has finished, rather than by the superclass.
        if (show) this.show();

      } // Constructor

    // --------

    public static PrintRequestAttributeSet getPrintAttributeSet()
      { return (printAttributeSet);
      }

    /**
     * This is static state, so a change applies to every help dialog, including ones already open.
     * It takes effect the next time Print or Print Preview is pressed.
     */
    public static void setPrintAttributeSet(PrintRequestAttributeSet printAttributeSet)
      { PrintableHelpDisplayDialog.printAttributeSet = printAttributeSet;
      }

    // --------

    /**
     *  Creates an AbstractComponentPrinter for this Help Document.
     *  
     *  @param printAttributeSet Optional Print Attributes.
     */
    private AbstractComponentPrinter createComponentPrinter(PrintRequestAttributeSet printAttributeSet)
      { AbstractComponentPrinter printer = null;

        // Prints the HTML viewer component itself, so whatever document is currently loaded is
        // what gets printed, including the not-found page below.
        printer = PrinterFactory.buildComponentPrinter( HTML_VIEWER,
                                                        "Help Dialog",
                                                        printAttributeSet
                                                      );

        // A new printer is built for each print or preview request and is not reused.
        return (printer);

      } // createComponentPrinter

    // --------

    /**
     *  Displays an explanatory document in place of a Help File that
     *  was not found.
     *  
     *  @param fnfe The Exception thrown when attempting to load the Help.
     *  @param helpDocumentName The name of the Help File that was not found.
     */
    @Override
    protected void handleException(FileNotFoundException fnfe,
                                   String helpDocumentName)
      { final int BORDER_SIZE = 2;
        // Used as a percentage width in the table markup, not as a pixel count.
        final  int TABLE_WIDTH = 98;
        // These colours are HTML hex strings that are spliced straight into the markup.
        final String BORDER_COLOR = "#FFEEDD";
        final String HEADER_COLOR = "#99EE99";
        final String HEADER_FOREGROUND_COLOR = "#046604";

        // The file name is inserted into the HTML without escaping, so any markup characters in it
        // are rendered as markup.
        final String HELP_FILE_NOT_FOUND_DOCUMENT =
                         "<HTML>"
                       + "<HEAD>"
                       + "<TITLE> JPDF Help Information </TITLE>"
                       + "</HEAD>"
                       + "<BODY>"
                          // All text is Black and displayed in the standard size:
                       + "<FONT FACE='Arial' COLOR='#000000' SIZE='+0'>"

                          // Display a message at the top of the document:
                       + "<CENTER>"
                       + "<TABLE BORDER=" + BORDER_SIZE + " BGCOLOR='" + BORDER_COLOR + "' WIDTH='" + TABLE_WIDTH + "%'>"
                       + "<TR>"
                       + "<TD valign='top'>"
                       +    "<FONT SIZE=+0><B>NOTE</B></FONT>"
                       + "</TD>"
                       + "<TD>"
                       +    "<FONT SIZE=+0>"
                                 + "The following narrative is being displayed because the Help File "
                                 + "for the currently displayed JPDF Dialog was not found.  The JPDF "
                                 + "does not provide the Help Files -- these must be provided  by you.  "
                                 + "If you want to provide a Help File for this dialog, its name must be: "
                                 + "<TT><B>" + helpDocumentName + "</B></TT>."
                       +    "</FONT>"
                       + "</TD>"
                       + "</TR>"
                       + "</TABLE>"
                       + "</CENTER>"
                       + "<BR>"

                          // Display the JPDF Help:
                       + "<TABLE WIDTH='100%'>"
                       + "<TR BGCOLOR='" + HEADER_COLOR + "'>"
                       + "<TD>"
                       +    "<FONT SIZE=+1 COLOR='" + HEADER_FOREGROUND_COLOR + "'> JPDF Dialog Help </FONT>"
                       + "</TD>"
                       + "</TR>"
                       + "<TR>"
                       + "<TD>"
                       +    "<FONT SIZE=+0>"
                                 + "The JPDF provides a capability which can be used to display "
                                 + "help information to end-users "
                                 + "of applications which utilize JPDF Dialogs.  You can optionally "
                                 + "display a Help Button in the "
                                 + "JPDF Dialogs utilized by your application.  When the "
                                 + "end-user presses this button the contents "
                                 + "of a HTML Help File is displayed in a Help Dialog "
                                 + "(just like the dialog you are now looking at). "
                                 + "<P>"
                                 + "HTML Help Files are not provided as part of the JPDF.  "
                                 + "These files must be provided by you "
                                 + "(the application developer) if you wish to "
                                 + "utilize this help capability (this allows you to "
                                 + "provide Help Files which are suitable for your application).  "
                                 + "The JPDF allows you to specify the "
                                 + "location of your Help Files -- they can "
                                 + "be stored in a directory or a JAR file.  The name of "
                                 + "the Help File for each dialog is formed by concatenating "
                                 + "the name of the dialog's class, 'Help', and '.html'.  "
                                 + "For example, if the dialog class is 'MyJpdfDialog' then "
                                 + "the Help File name is <TT>MyJpdfDialogHelp.html</TT>.  "
                                 + "An additional component (the two character country code) "
                                 + "is used in the Help File name if the selected language "
                                 + "is not English.  This allows for "
                                 + "separate Help Files for each language.  In the "
                                 + "above example, the Help File name is "
                                 + "<TT>MyJpdfDialogHelp_es.html</TT> if "
                                 + "Spanish is selected as the language."
                       +    "</FONT>"
                       +    "<BR>"
                       + "</TD>"
                       + "</TR>"
                       + "</TABLE>"

                       + "</FONT>"
                       + "</BODY>"
                       + "</HTML>";

        // This replaces the failed document in the viewer, so Print and Print Preview then produce
        // this explanatory page.
        HTML_VIEWER.loadHtml( HELP_FILE_NOT_FOUND_DOCUMENT );

      } // handleException

    // --------

    private void addToolBarButtons(Locale language,
                                   boolean printable)
      { if (language == null)
          { if (printable) addToolBarComponent( new PrintPreviewButton() );
            // The Print button is always added. Only the Print Preview button depends on the
            // printable flag, and it goes on the toolbar first.
            addToolBarComponent( new PrintButton() );
          }
        else
          { if (printable) addToolBarComponent( new PrintPreviewButton( language ) );
            // The language is passed on but not read by the button constructors; the label comes
            // from BasicLocalizationManager instead.
            addToolBarComponent( new PrintButton( language ) );
          }

      } // addToolBarButtons

    // --------

    /**
     *  Prints this Help document.  Assumes the cursor has been set to
     *  a 'wait cursor'.
     */
    private void print()
      { AbstractComponentPrinter printer = null;

        // The shared static set is read once here, so the printer and the print call both use the
        // same set.
        PrintRequestAttributeSet printAttributeSet = getPrintAttributeSet();
        printer = this.createComponentPrinter( printAttributeSet );
        PrintManager.printPrintable( printer, printAttributeSet );

      } // print()

    // --------

    /**
     *  Display this Help document in a Print Preview Dialog.
     */
    private void printPreview()
      { PrintRequestAttributeSet printAttributeSet = getPrintAttributeSet();
        // Preview is not owned by this help dialog (null owner) and always uses the JVM default
        // locale, not the dialog's language.
        PreviewPrintableDialog printableDialog = null;
        AbstractComponentPrinter printer = null;

        printer = this.createComponentPrinter( printAttributeSet );

        // The wait cursor covers only the building of the preview. It is reset before the preview
        // is shown, so it does not stay on while the user looks at the preview.
        this.setWaitCursor();
        printableDialog = new PreviewPrintableDialog( null, Locale.getDefault(),
                                                      printer, printAttributeSet,
                                                      null, DocFlavor.SERVICE_FORMATTED.PRINTABLE
                                                    );
        // The setup dialog factory and the false flag below keep print defaults changed in the
        // preview from being saved.
        printableDialog.setDialogFactory( new SetupNoPrintDialogFactory() );
        printableDialog.setSavingPrintDefaults( false );
        this.setDefaultCursor();

        // Any code placed after this line may run only once the preview closes, if
        // PreviewPrintableDialog is modal.
        printableDialog.show();

      } // printPreview()

    // --------

    // Static wrapper methods for the above methods
    // --------------------------------------------
    static void invokePrint(PrintableHelpDisplayDialog hdd)
      { hdd.print();
      }

    // --------

    static void invokePrintPreview(PrintableHelpDisplayDialog hdd)
      { hdd.printPreview();
      }

    // ===========

    // Help Display ToolBar Buttons
    // ============================
    private class PrintPreviewButton extends AbstractBasicToolBarButton
      { private final PrintableHelpDisplayDialog hdd = PrintableHelpDisplayDialog.this;

        /**
         *  Construct the 'Print Preview' button (in the default locale).
         */
        public PrintPreviewButton()
          { super( IconRetriever.getPrintPreviewIcon(), "Print Preview",
                   true, true
                 );

          } // PrintPreviewButton

        /**
         *  Construct the 'Print Preview' button with a localized label.
         */
        public PrintPreviewButton(Locale locale)
          { super( IconRetriever.getPrintPreviewIcon(),
                   BasicLocalizationManager.getLocalizedString("printPreview"),
                   true, true
                 );

          } // PrintPreviewButton

        // -------------------------------

        public void actionPerformed(ActionEvent ae)
          { PrintableHelpDisplayDialog.invokePrintPreview( hdd );

          } // actionPerformed

      } // class PrintPreviewButton

    // =====

    private class PrintButton extends AbstractBasicToolBarButton
      { private final PrintableHelpDisplayDialog hdd = PrintableHelpDisplayDialog.this;

        /**
         *  Construct the 'Print' button (in the default locale).
         */
        public PrintButton()
          { super( IconRetriever.getPrintIcon(), "Print",
                   true, true
                 );

          } // PrintButton

        /**
         *  Construct the 'Print' button with a localized label.
         */
        public PrintButton(Locale locale)
          { super( IconRetriever.getPrintIcon(),
                   BasicLocalizationManager.getLocalizedString("print"),
                   true, true
                 );

          } // PrintButton

        // -------------------------------

        public void actionPerformed(ActionEvent ae)
          { hdd.setWaitCursor();
            // print() expects the wait cursor to be set already. The cursor is reset only on
            // normal return, so an exception during printing leaves the wait cursor in place.
            PrintableHelpDisplayDialog.invokePrint( hdd );
            hdd.setDefaultCursor();

          } // actionPerformed

      } // class PrintButton

    // =====

  } // class PrintableHelpDisplayDialog

// ==============================
