package jpdf.manage;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import priritec.gui.dialog.ProcessStatusDisplayDialog;
import priritec.gui.utility.UIUtility;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.IconRetriever;

/**
 * A gui dialog which informs the user about the process of the current
 * printing job.
 * 
 */
@SuppressWarnings("unused")
public class PrintJobStatusDialog extends ProcessStatusDisplayDialog
{
 /**
  * This is read once per dialog in the constructor, so setParentFrame must run before dialogs are
  * created. If it is never set, dialogs get a null parent.
  */
 private static JFrame parentFrame = null;
 /**
  * This is a static default shared by all dialogs. A change affects only dialogs constructed
  * afterwards.
  */
 private static int defaultVerticalScreenOffset = -40;

 private PrintJobAdministrator.AbstractPrintJobThread thread = null;

 /**
  * Creates new instance of this dialog with the given data.
  * Enables the ver and hor packages by default.
  * @param printJobThread Thread of the corresponding print job.
  */
 public PrintJobStatusDialog(PrintJobAdministrator.AbstractPrintJobThread printJobThread)
 {
	// By default the light package is off, the ver package is on, and the hor package is on, which
	// adds the abort button.
	this(printJobThread, false, true, true, getDefaultVerticalScreenOffset());
 }

 /**
  * Creates new instance of this dialog with the given data.
  * @param printJobThread Thread of the corresponding print job.
  * @param addLightPackage If we shall add a light package support.
  * @param addVerPackage   If add ver package support.
  * @param addHorPackage   if true, an abort panel is added.
  */
 public PrintJobStatusDialog(PrintJobAdministrator.AbstractPrintJobThread printJobThread, boolean addLightPackage, boolean addVerPackage, boolean addHorPackage)
 {
	this(printJobThread, addLightPackage, addVerPackage, addHorPackage, getDefaultVerticalScreenOffset());
 }

 /**
  * Creates new instance of this dialog with the given data.
  * @param printJobThread Thread of the corresponding print job.
  * @param addLightPackage If we shall add a light package support.
  * @param addVerPackage   If add ver package support.
  * @param addHorPackage   if true, an abort panel is added.
  * @param verticalOffset  vertical screen offset of the dialog.
  */
 public PrintJobStatusDialog(PrintJobAdministrator.AbstractPrintJobThread printJobThread, boolean addLightPackage, boolean addVerPackage, boolean addHorPackage, int verticalOffset)
 {
	// The abort panel and its listener are built by static helpers because no instance field can
	// be used before super() returns. The listener finds its dialog at click time instead of
	// holding a reference.
	super(getParentFrame(), PrintJobAdministrator.getPrintingMsg(), 280, verticalOffset, IconRetriever.getPrintIcon(),
		  addLightPackage, createTitlePanel(printJobThread.PRINT_JOB_TITLE), addHorPackage ? createAbortPanel() : null, false, addVerPackage); // VER - package
	// This is assigned only after super() returns, so getThread() yields null for anything the
	// superclass constructor triggers.
	this.thread = printJobThread;
 }


////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////
////// CLASS METHODS
////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////

 /**
  * Retrieves the default vertical offset from screen of the obj
  * @return the vertical screen offset in pixels.
  */
 public static int getDefaultVerticalScreenOffset()
 {
	return defaultVerticalScreenOffset;
 }

 /**
  * Retrieves the frame (to which we are attached)
  * @return frame we are attached
  */
 public static JFrame getParentFrame()
 {
	return parentFrame;
 }

 /**
  * Sets the default vertical offset of the screen.
  * @param offset the new vertical offset from screen.
  */
 public static void setDefaultVerticalScreenOffset(int offset)
 {
	// Dialogs that already exist keep the offset they were built with.
	defaultVerticalScreenOffset = offset;
 }

 /**
  * Sets the frame to which we shall attach the obj
  * @param frame, frame to attach
  */
 public static void setParentFrame(JFrame frame)
 {
	parentFrame = frame;
 }

////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////
////// HELPER STATIC METHODS AND AUXILIARY STATIC CLASSES
//////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////

 /**
  * Creates abort panel.
  * @return newly created abort panel
  */
 private static JPanel createAbortPanel()
 {
	String abortMsg = null;

	try
	{
	 abortMsg = BasicLocalizationManager.getLocalizedString("printJob.abort");
	}
	catch (Throwable e)
	{
	 // Any failure of the localization lookup, including errors, falls back to fixed English text
	 // so the button always has a label.
	 abortMsg = "Abort Print Job";
	}

	JPanel p = new JPanel();
	JButton cancelButton = new JButton(abortMsg, IconRetriever.getRemoveButtonIcon());
	cancelButton.addActionListener(new CancelButtonEventListener());
	p.add(cancelButton);
	return p;
 }

 /** Creates title panel.
  * @param title title to add
  * @return newly created panel.
  */
 private static JPanel createTitlePanel(String title)
 {
	// Zero gaps keep the title label tight inside its panel.
	JPanel title_panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
	title_panel.add(new JLabel(title));
	return title_panel;
 }

 /**
  * @return Returns the thread.
  */
 private PrintJobAdministrator.AbstractPrintJobThread getThread()
 {
	return thread;
 }

////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////
////// AUXILIARY STATIC CLASSES
////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////

 private static class CancelButtonEventListener implements ActionListener
 {
	public void actionPerformed(ActionEvent e)
	{
	 JButton source = (JButton) e.getSource();
	 // The listener is static and shared in shape, so it locates the owning dialog by walking up
	 // from the clicked button. If the button sits in no PrintJobStatusDialog, the click does
	 // nothing.
	 PrintJobStatusDialog ancestor = (PrintJobStatusDialog) UIUtility.getAncestorOfClass(source, PrintJobStatusDialog.class);
	 if (ancestor != null)
	 {
	  // The print job is cancelled before the dialog is removed, so the job is stopped even if
	  // removal fails.
	  ancestor.getThread().cancelPrintJob();
	  ancestor.remove();
	 }
	}
 }// end of static class CancelButtonEventListener

}
