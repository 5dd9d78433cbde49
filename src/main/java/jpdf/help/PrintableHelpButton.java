package jpdf.help;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.net.URL;
import java.util.Locale;

import priritec.help.HelpButton;
import priritec.help.HelpDisplayDialog;

// ==============================
// Printable Help Button
public class PrintableHelpButton extends HelpButton
  { private final boolean printable;

    
// Printable Help Button Object API
// ================================
    /**
     *  Creates a Help Button for a Dialog whose Help Display Dialog shows
     *  a Print Button and, optionally, a Print Preview Button on its Toolbar.
     *  
     *  @param helpFileName The name of the HTML Help File.
     *  @param tooltip Not used by this constructor.
     *  @param printable If true then the Print Preview button
     *                   will be displayed on the toolbar of the Help Display
     *                   Dialog.
     */
    public PrintableHelpButton(String helpFileName,
                               String tooltip,
                               boolean printable)
      { super( helpFileName );
        // Records the flag only; the tooltip argument is accepted but never handed to the
        // superclass, so this button keeps whatever tooltip HelpButton gives it by default.
        this.printable = printable;

      } // Constructor

    // --------

    /**
     *  Creates a Help Button for a Dialog using the specified language.
     *  
     *  @param helpFileName The name of the HTML Help File.
     *  @param language The language of the Help Button.
     *  @param printable If true then the Print Preview button
     *                   will be displayed on the toolbar of the Help Display
     *                   Dialog.
     */
    public PrintableHelpButton(String helpFileName,
                               Locale   language,
                               boolean  printable)
      { super( helpFileName, language );
        // The flag is read later by createHelpDisplayDialog, each time a Help Display Dialog is
        // built, and decides whether the Print Preview button is added.
        this.printable = printable;

      } // Constructor

    // --------

    /**
     *  Creates a Help Button for a Dialog using the specified language.
     *  
     *  @param helpFileName The name of the HTML Help File.
     *  @param language The language of the Help Button.
     *  @param tooltip The Tool Tip displayed on the button.
     *  @param printable If true then the Print Preview button
     *                   will be displayed on the toolbar of the Help Display
     *                   Dialog.
     */
    public PrintableHelpButton(String helpFileName,
                               Locale   language,
                               String   tooltip,
                               boolean  printable)
      { super( helpFileName, language, tooltip );
        // This is the only constructor that passes the tooltip on to the superclass; use it, or
        // the language form of the factory method, when a custom tooltip must appear.
        this.printable = printable;

      } // Constructor

    // --------

    /**
     *  Factory method to create a Help Button for a Dialog.
     *  
     *  @param token A class which is used to determine the name of the Help
     *               File (the class name followed by suffix, followed by
     *               'Help', followed by '.html' -- for example: 'ClassNameHelp.html'
     *               or 'ClassNameSaveHelp.html').
     *  @param helpFileSuffix The optional suffix that appears between the
     *                        class name and 'Help' when forming the
     *                        name of the Help File.
     *  @param language The language of the Help File and the dialog buttons,
     *                  labels, etc.  May be NULL.
     *  @param tooltip The Tool Tip displayed for this Help Button.
     *  @param printable If true then the Print Preview button
     *                   will be displayed on the toolbar of the Help Display
     *                   Dialog.
     */
    public static PrintableHelpButton createHelpButton(Class  token,
                                                       String helpFileSuffix,
                                                       Locale language,
                                                       String tooltip,
                                                       boolean printable)
      { PrintableHelpButton helpButton = null;

        // Strip the package from the class name to form the help file name.
        String className = token.getName();
        // Only the simple class name is kept. For "a.b.MyDialog" lastIndexOf gives 3, so the name
        // is "MyDialog". For a class with no package, lastIndexOf returns -1 and the whole name is
        // used. Nested class names keep their '$' part.
        String helpFileName = className.substring( className.lastIndexOf('.') + 1 );
        // With a null language the tooltip goes to the constructor that ignores it. The ".html"
        // extension and any language part are never added here and are left to the superclass.
        if (language == null)
          { if (helpFileSuffix != null)
              { helpButton = new PrintableHelpButton( helpFileName + helpFileSuffix + "Help",
                                                              tooltip,
                                                              printable );
              }
            else
              { helpButton = new PrintableHelpButton( helpFileName + "Help", tooltip, printable );
              }
          }
        else
          { if (helpFileSuffix != null)
              { helpButton = new PrintableHelpButton( helpFileName + helpFileSuffix + "Help",
                                                              language,
                                                              tooltip,
                                                              printable );
              }
            else
              { helpButton = new PrintableHelpButton( helpFileName + "Help",
                                                              language,
                                                              tooltip,
                                                              printable );
              }
          }

        // Never null: every branch assigns a new button.
        return (helpButton);

      } // createHelpButton

    // --------


// 'HelpButton' Object API
// -----------------------
    /**
     *  Creates and returns a Help Display Dialog which is display
     *  formatted in the specified language.
     *  
     *  @param dialog The dialog that will be the owner of the help display
     *                dialog.
     *  @param language The language to use to display the headings and
     *                  buttons on the Help Display Dialog.
     *  @param title The title of the Help Display Dialog.
     *  @param helpFileUrl The URL of the Help File.
     *  @param show If true the Help Display Dialog is made visible.
     */
    protected HelpDisplayDialog createHelpDisplayDialog(Window dialog,
                                                        Locale language,
                                                        String title,
                                                        URL    helpFileUrl,
                                                        boolean show)
      { PrintableHelpDisplayDialog hdd = null;

        // The owner must be a Dialog or a Frame, since PrintableHelpDisplayDialog only has
        // constructors for those two owner types. Any other Window, or a null owner, ends in
        // IllegalArgumentException.
        if (dialog instanceof Dialog)
          { hdd = new PrintableHelpDisplayDialog( (Dialog) dialog,
                                                          title,
                                                                 null, // initial dimensions
                                                          language,
                                                                 null, // help file name
                                                                 false, // show
                                                          this.printable );
          }
        else if (dialog instanceof Frame)
          { hdd = new PrintableHelpDisplayDialog( (Frame) dialog,
                                                          title,
                                                                 null, // initial dimensions
                                                          language,
                                                                 null, // help file name
                                                                 false, // show
                                                          this.printable );
          }
        else
          { throw
                (new IllegalArgumentException(
                          "The Help Dialog owner window must be a Dialog or Frame.\n" +
                          "Invalid Owner Window: " + dialog
                                             )
                );
          }

        // show the help:
        hdd.loadUrl( helpFileUrl );
        // The dialog is built hidden (show is false) and the URL is loaded before it is made
        // visible, so it never opens with empty content.
        if (show) hdd.show();

        // When show is false the caller gets a loaded but hidden dialog and is responsible for
        // showing it.
        return (hdd);

      } // createHelpDisplayDialog


  } // class PrintableHelpButton

// ==============================
