package jpdf.manage;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.PageRanges;

import jpdf.attribute.CoverPage;
import jpdf.attribute.FileDestinationType;
import jpdf.gui.preview.PrintablePreviewPanel;
import jpdf.utility.PrintUtility;

//-----------------------------------------------------------------------------------------------
/**
 *	A thread for handling a print-to-image print job, writing each page to an image file.
 **/  //---------------------------------------------------------------------------------------------
class PrintToImageThread extends PrintJobAdministrator.AbstractPrintJobThread
{
	//-------------------------------------------------------------------------------------------
	/**
	 *	The multiplier for the page dimensions of the written images.
	 **/  //---------------------------------------------------------------------------------------
	private static float zoomFactor = 1.0F;
	//...........................................................................................

	//-------------------------------------------------------------------------------------------
	/**
	 *	Cached class of the attribute <code>Destination</code>.
	 **/  //---------------------------------------------------------------------------------------
	static Class destinationClass;
	//...........................................................................................

	//-------------------------------------------------------------------------------------------
	/**
	 *	Cached class of the attribute <code>FileDestinationType</code>.
	 **/  //---------------------------------------------------------------------------------------
	static Class fileDestinationTypeClass;
	//...........................................................................................

	//-------------------------------------------------------------------------------------------
	/**
	 *	Cached class of the attribute <code>PageRanges</code>.
	 **/  //---------------------------------------------------------------------------------------
	static Class pageRangesClass;
	//...........................................................................................

//-----------------------------------------------------------------------------------------------
/**
 *	Constructor; starts the thread.
 **/  //---------------------------------------------------------------------------------------------
PrintToImageThread
(
	String printJobName,
	Object targetObject, // A Printable or a Pageable
	PrintService fileDestinationPrinterService,
	PrintRequestAttributeSet aSet,
	Doc displayDoc,
	boolean isLinuxWorkaround, boolean isUsingPageable
)
{
	super(
		printJobName, targetObject, fileDestinationPrinterService,
		aSet, displayDoc, isLinuxWorkaround, isUsingPageable
	);
	// Starting the thread inside the constructor means run() can begin before any subclass
	// constructor code would run.
	start();
}
//-----------------------------------------------------------------------------------------------
/**
 *	Get the multiplier (zoom factor) for page dimensions.
 *
 *	@return a float value between 0.1 and 4 inclusive.
 **/  //---------------------------------------------------------------------------------------------
public static float getZoomFactor() { return zoomFactor; }
//...........................................................................................

//-----------------------------------------------------------------------------------------------
/**
 *	Writes the pages of the target object as image files next to the destination file.
 **/  //---------------------------------------------------------------------------------------------
public void run()
{
	Destination destination = null;
	FileDestinationType fileDestinationType = null;
	boolean isInJPEGFormat = false;

	// The Destination class is looked up once and cached in the static field. The lazy assignment
	// is not synchronized, but a race only loads the same class twice.
	destination = (Destination)
		PRINT_ATTRIBUTE_SET.get(
			(destinationClass == null) ?
				(destinationClass = classForName("javax.print.attribute.standard.Destination")) :
				destinationClass
		);
	//.......................................................................................... 
	if (destination == null)
	{
		// This exception is thrown on the worker thread, so it ends the job there without ever
		// reaching the code that created the thread.
		throw new IllegalArgumentException("The Destination was not specified.");
	}

	fileDestinationType = (FileDestinationType)
		PRINT_ATTRIBUTE_SET.get(
			(fileDestinationTypeClass == null) ? 
				(fileDestinationTypeClass =
					classForName("jpdf.attribute.FileDestinationType")) :
				fileDestinationTypeClass
		);
	if ((fileDestinationType==null) || !fileDestinationType.isPrintToImage())
	{
		throw new IllegalArgumentException("Print-To-Image was not specified.");
	}
	//...........................................................................................
	isInJPEGFormat = fileDestinationType == FileDestinationType.JPEG_IMAGE_FILE;

	boolean coverPageInUse =
		(
			(PrintManager.getCoverPagePrintableFactory() != null) &&
			CoverPage.isToPrintCoverPage(PRINT_ATTRIBUTE_SET)
		);

	String filename = destination.getURI().getPath();
	int extensionStartIndex = filename.lastIndexOf('.');

	String extension = "";
	// Testing > 0 instead of >= 0 keeps a leading dot as part of the name. The search covers the
	// whole path, so a dot in a directory name also counts as the extension start.
	if (extensionStartIndex > 0)
	{
		//-----------------------------------------------------------------------------------
		// Then split the extension off the file name.
		//-----------------------------------------------------------------------------------
		extension = filename.substring(extensionStartIndex);
		filename = filename.substring(0,extensionStartIndex);
		//...............................................................................
	}

	if (PRINT_JOB_STATUS_DIALOG != null)
	{
		PRINT_JOB_STATUS_DIALOG.showOnThreadIfModal();
	}

	PrintJobAdministrator.updatePrintJobStatus(PrintJobAdministrator.getStartingJobMsg());

	boolean jobCompleted = false;
	if (TARGET_OBJECT instanceof Pageable)
	{
		jobCompleted =
			printPageable(
				(Pageable)TARGET_OBJECT, filename, extension, isInJPEGFormat, coverPageInUse
			);
	}
	else
	{
		jobCompleted =
			printPrintable(
				(Printable)TARGET_OBJECT, filename, extension, isInJPEGFormat, coverPageInUse
			);
	}
	// The status dialog is closed before the observer is informed, on both the completed and the
	// canceled path.
	closeStatusDialog();

	//----------------------------------------------------------------------
	informObserverFinishedJob(
		jobCompleted,
		((jobCompleted) ?
			PrintJobAdministrator.getCompletedJobMsg() : PrintJobAdministrator.getCanceledJobMsg())
	);
	//..........................................................................................
}
//-----------------------------------------------------------------------------------------------
/**
 *	Set the multiplier (zoom factor) for page dimensions.
 *
 *	@param zoomFactor a number in the range 0.1-4.0 inclusive.
 **/  //---------------------------------------------------------------------------------------------
public static void setZoomFactor(float zoomFactor)
{
	// Both bounds are inclusive; 0.1f and 4f are accepted.
	if ((zoomFactor < 0.1f) || (zoomFactor > 4f))
	{
		throw new IllegalArgumentException("The Zoom Factor must be between 0.1 and 4.0.");
	}
	PrintToImageThread.zoomFactor = zoomFactor;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Compose the <code>File</code> object for output file.
 **/  //---------------------------------------------------------------------------------------------
private File createOutputFile
(
	String filenamePrefix, String extension, int opSysPageIndex,
	boolean utilizingCoverPage, boolean printingCoverPage
)
{
	int pageNum;
	if (utilizingCoverPage)
	{
		if (printingCoverPage)
		{
			pageNum = 0;
		}
		else
		{
			// With a cover page in use, files count the cover as 0 and the document pages from 1
			// up. Example: document index 2 gets the suffix _2.
			pageNum = opSysPageIndex;  // The cover page is inserted before *this* page.
		}
	}
	else
	{
		// Without a cover page, index 0 becomes file suffix _1, giving one-based file numbers.
		pageNum = opSysPageIndex + 1;
	}

	// Example: prefix "/tmp/out", page 3 and ".png" give "/tmp/out_3.png".
	return new File(filenamePrefix + '_' + pageNum + extension);
}
//-----------------------------------------------------------------------------------------------
/**
 *
 *	@param pageable the Pageable from which a PageFormat is desired.
 *	@param pageIdx which page's PageFormat is desired.
 *
 *	@return the PageFormat for the given page index, or <code>null</code> if there is no
 *		such page.
 **/  //---------------------------------------------------------------------------------------------
private PageFormat getPageFormatSafe(Pageable pageable, int pageIdx)
{
	PageFormat pageFormat = null;
	try
	{
		pageFormat = pageable.getPageFormat(pageIdx);
	}
	catch (IndexOutOfBoundsException ioob)
	{
		// No such page.
	}
	return pageFormat;
}
//-----------------------------------------------------------------------------------------------
/**
 *
 *	@param pageable the Pageable from which a Printable is desired.
 *	@param pageIdx which page's Printable is desired.
 *
 *	@return the Printable which prints the given page index, or <code>null</code> if there
 *		is no such page.
 **/  //---------------------------------------------------------------------------------------------
private Printable getPrintableSafe(Pageable pageable, int pageIdx)
{
	Printable printable = null;
	try
	{
		printable = pageable.getPrintable(pageIdx);
	}
	catch (IndexOutOfBoundsException ioob)
	{
		// No such page.
	}
	return printable;
}
//-----------------------------------------------------------------------------------------------
/**
 *
 *	@return an error code such that 1 indicates the job should stop and 
 *    0 means go on.
 **/  //---------------------------------------------------------------------------------------------
private int printPage
(
	Printable thisPageContent, PageFormat thisPageFormat, int opSysPageIndex, float zoomFactor,
	boolean wantJPEGFormat, String filenamePrefix, String extension,
	boolean utilizingCoverPage, boolean printingCoverPage
)
{
	File destFile = null;
	int pageErrorStatus = 0;
	destFile = createOutputFile(
								filenamePrefix, extension, opSysPageIndex, utilizingCoverPage,
								printingCoverPage
							);

	if (!writeImage(
			destFile, thisPageContent, thisPageFormat, opSysPageIndex, zoomFactor, wantJPEGFormat
		))
	{
		pageErrorStatus = 1;
	}
	return pageErrorStatus;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Print a Pageable object to image files.
 *
 *	@param printOutput a Pageable which will produce the containing Printables and PageFormats
 *		of pages to write.
 *	@param filenamePrefix the file name without extension.
 *
 *	@return <code>true</code> if printing is completed,
 *		or <code>false</code> if print job was aborted.
 **/  //---------------------------------------------------------------------------------------------
private boolean printPageable
(
	Pageable printOutput, String filenamePrefix, String extension, boolean wantJPEGFormat,
	boolean utilizingCoverPage
)
{
	Printable thisPageContent;
	PageFormat thisPageFormat = null;

	boolean printingCoverPage = utilizingCoverPage;
	boolean isPrintJobCanceled = false;

	float zoomFactor = getZoomFactor();

	int previousPageIndex = -1;
	int pageIdx = 0;

	PageRanges pageRanges =	(PageRanges)
		PRINT_ATTRIBUTE_SET.get(
			(pageRangesClass == null) ?
				(pageRangesClass = classForName("javax.print.attribute.standard.PageRanges")) :
				pageRangesClass
		);
	//..........................................................................................

	int pageErrorStatus = 0;

	//--------------------------------------------------------------------------
	// Stop at the first missing page, the first failed page, or on cancel.
	//--------------------------------------------------------------------------
	if (pageRanges != null)
	{
		while ((pageIdx = pageRanges.next(previousPageIndex)) != -1)
		{
			int pageIndex = pageIdx - 1;
			// PageRanges.next returns the next selected page after the one given, and -1 once all
			// are used; starting from -1 yields the first page.
			previousPageIndex = pageIdx;  // PageRanges numbers pages from 1.

			thisPageContent = getPrintableSafe(printOutput, pageIndex);
			if (thisPageContent == null)
			{
				// A page index beyond the Pageable ends the job as completed, not canceled.
				break;  // Break out of while loop.
			}
			else
			{
				thisPageFormat = getPageFormatSafe(printOutput, pageIndex);
				if (thisPageFormat == null)
				{
					break;  // Break out of while loop.
				}
				else
				{
					pageErrorStatus = printPage(
							thisPageContent, thisPageFormat, pageIndex, zoomFactor,
							wantJPEGFormat, filenamePrefix, extension,
							utilizingCoverPage, printingCoverPage
					);			
					if (isPrintJobCancelled())
					{
						isPrintJobCanceled = true;
						break;  // Break out of while loop.
					}
					else if (pageErrorStatus != 0)
					{
						break;  // Break out of while loop.
					}
				}
			}
			// Only the first page written can be the cover page; every later one is a normal page.
			printingCoverPage = false;
		}
	}
	else
	{
		// Without page ranges, pages are written until the Pageable runs out, a write fails, or
		// the job is canceled.
		while (pageErrorStatus == 0)
		{
			int pageIndex = pageIdx;

			thisPageContent = getPrintableSafe(printOutput, pageIndex);
			if (thisPageContent == null)
			{
				break;  // Break out of while loop.
			}
			else
			{
				thisPageFormat = getPageFormatSafe(printOutput, pageIndex);
				if (thisPageFormat == null)
				{
					break;  // Break out of while loop.
				}
				else
				{
					pageErrorStatus = printPage(
						thisPageContent, thisPageFormat, pageIndex, zoomFactor,
						wantJPEGFormat, filenamePrefix, extension,
						utilizingCoverPage, printingCoverPage
					);			
					if (isPrintJobCancelled())
					{
						isPrintJobCanceled = true;
						break;  // Break out of while loop.
					}
				}
			}
			pageIdx++;
			printingCoverPage = false;
		}
	}
	//...........................................................................

	return !isPrintJobCanceled;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Print a Printable object to image files.
 *
 *	@param printOutput a Printable which will produce the page contents to write.
 *	@param filenamePrefix the file name without extension.
 *
 *	@return <code>true</code> if printing is completed,
 *		or <code>false</code> if print job was aborted.
 **/  //---------------------------------------------------------------------------------------------
private boolean printPrintable
(
	Printable printOutput, String filenamePrefix, String extension, boolean wantJPEGFormat,
	boolean utilizingCoverPage
)
{
	int response;
	boolean printingCoverPage = utilizingCoverPage;
	boolean isPrintJobCanceled = false;

	float zoomFactor = getZoomFactor();

	int previousPageIndex = -1;
	int pageIdx = 0;
	int pg_err = 0;

	// One PageFormat built from the attributes is shared by every page of a plain Printable.
	PageFormat thisPageFormat = PrintUtility.createPageFormat(PRINT_ATTRIBUTE_SET);
	PageRanges pageRanges =	(PageRanges)
		PRINT_ATTRIBUTE_SET.get(
			(pageRangesClass == null) ?
				(pageRangesClass = classForName("javax.print.attribute.standard.PageRanges")) :
				pageRangesClass
		);
	//..........................................................................................

	//----------------------------------------------------------------------------------
	if (pageRanges != null)
	{
		while ((pageIdx = pageRanges.next(previousPageIndex)) != -1)
		{
			previousPageIndex = pageIdx;  // PageRanges numbers pages from 1.
			pageIdx--;
			// Printable output has no page count, so a page index past the end is still attempted;
			// the job stops only when its image write fails.
			response = printPage(
							printOutput, thisPageFormat, pageIdx,
							zoomFactor, wantJPEGFormat, filenamePrefix, extension,
							utilizingCoverPage, printingCoverPage
						);
			if (isPrintJobCancelled())
			{
				isPrintJobCanceled = true;
				break;  // Break out of while loop.
			}
			else if (response != 0)
			{
				break;  // Break out of while loop.
			}
			printingCoverPage = false;
		}
	}
	else
	{
		// Without ranges this loop ends only on a failed write or a cancel, so the Printable must
		// make the write fail past its last page.
		while (pg_err == 0)
		{
			response =
				printPage
				(
					printOutput, thisPageFormat, pageIdx,
					zoomFactor, wantJPEGFormat, filenamePrefix, extension,
					utilizingCoverPage, printingCoverPage
				);
			if (isPrintJobCancelled())
			{
				isPrintJobCanceled = true;
				break;  // Break out of while loop.
			}
			else
			{
				pg_err = response;
			}
			pageIdx++;
			printingCoverPage = false;
		}
	}
	//...........................................................................

	return !isPrintJobCanceled;
	//..........................................................................................
}
//-----------------------------------------------------------------------------------------------
/**
 *	Write a given page of a Printable object as an image to a file.
 *
 *	@param destFile the file to write.
 *	@param thisPageContent a Printable which will produce the page contents to write.
 *	@param thisPageFormat a page format for the page.
 *	@param pageIndex the index (starting at 0) of the page to render.
 *	@param zoomFactor the multiplier for the page dimensions.
 *	@param wantJPEGFormat <code>true</code> for JPEG, <code>false</code> for PNG.
 *
 *	@return <code>true</code> if the <var>destFile</var>
 *		was successfully written, or <code>false</code> otherwise.
 **/  //---------------------------------------------------------------------------------------------
private static boolean writeImage
(
	File destFile, Printable thisPageContent, PageFormat thisPageFormat, int pageIndex,
	float zoomFactor, boolean wantJPEGFormat
)
{
	String formatName = (wantJPEGFormat ? "jpg" : "png");
	boolean writeSuccess = false;

	try
	{
		BufferedImage bufImage =
			PrintablePreviewPanel.createPageImage(
				thisPageContent, thisPageFormat, pageIndex, zoomFactor
			);
		if (bufImage != null)
		{
			// ImageIO.write returns false when no writer handles formatName, and that counts as a
			// failed page.
			writeSuccess = ImageIO.write(bufImage, formatName, destFile);
		}
		else
		{
			writeSuccess = false;
		}
	}
	catch (Throwable t)
	{
		// Rendering and I/O errors are reported through handleException and turn into a failed
		// page instead of ending the thread.
		PrintManager.handleException(t);
	}

	return writeSuccess;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Load the class with the given name.
 *
 *	@param className the fully qualified class name.
 *	@return the class.
 **/  //---------------------------------------------------------------------------------------------
static Class classForName(String className)
{
	try
	{
		return Class.forName(className);
	}
	catch (ClassNotFoundException cnfe)
	{
		// A missing class here is a setup error, so it becomes an Error with the original
		// exception kept as its cause.
		NoClassDefFoundError error = new NoClassDefFoundError();
		error.initCause(cnfe);
		throw error;
	}
}
//...........................................................................................

}
