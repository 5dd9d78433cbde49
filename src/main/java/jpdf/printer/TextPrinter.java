/*
 * Prints plain text lines through the inherited array-page printing. The lines are taken from a
 * string, a file, a URL, or a text component. Each page starts at the line index PRINTED_PAGE_INFO
 * gives for it, and isMorePrintDataAvailable compares that index with the line count to end the
 * job. The file and URL factories pass read failures to PrintManager.handleException and return
 * null instead of throwing.
 */
package jpdf.printer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.net.URL;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.text.JTextComponent;

import jpdf.attribute.ContentFont;
import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigablePrintable;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PrintUtility;

import priritec.gui.constant.FontConstant;
import priritec.system.utility.FileReadUtility;
import priritec.system.utility.StringUtility;

/**
 * Diese Klasse stellt Methoden fuer den Druck von aus Textfeldern (JTextComponent)
 * ausgelesenen oder direkt uebergebenen String-Feldern zur Verfuegung.
 */

public class TextPrinter extends AbstractArrayPrinter implements FullyNavigablePrintable {
	
	/**
	 * The lines are printed in order, and the array is kept as given without being copied.
	 */
	private final String[] lines;
	
	public TextPrinter(String lnSeparatorReplacedText, Font font, String title) {
		// The text is split with StringUtility.getLineArray before delegating.
		this (StringUtility.getLineArray(lnSeparatorReplacedText, "  "), font, title);
	}
	
	public TextPrinter(String[] lines, Font font, String title) {
		super(title, font);
		this.lines = lines;
	}
			
	public static TextPrinter createFileTextPrinter(String fileName) {
		return createFileTextPrinter(fileName, fileName);
	}

	/**
	 * Creates a printer for the textlines in <I>fileName</I>.
	 * <BR/><B>Throws Exceptions handled by handleException().</B> 
	 */
	public static TextPrinter createFileTextPrinter(String fileName, String title) {
		String[] lines = null;
		TextPrinter printer = null;
	
		try {
			// On failure lines stays null, so no printer is built and null is returned.
			lines = FileReadUtility.readLineArray(fileName);
		} catch (Exception e) {
			PrintManager.handleException(e);
		}
		if (lines != null) {
			printer = new TextPrinter(lines, FontConstant.DEFAULT_FIXED_FONT.deriveFont(10f), title);
			printer.setMinimumOffsets(2, 0, 2, 0);
		}
		return printer;
	}

	/**
	 * Creates a printer for the textlines at <I>url</I>.
	 * <BR><B>Throws Exceptions handled by handleException().</B> 
	 */
	public static TextPrinter createFileTextPrinter(URL url, String title) {
		String[] lines = null;
		TextPrinter printer = null;
	
		try {
			// On failure lines stays null, so no printer is built and null is returned.
			lines = FileReadUtility.readLineArray(url);
		} catch (Exception e) {
			PrintManager.handleException(e);
		}
		if (lines != null) {
			printer = new TextPrinter(lines, FontConstant.DEFAULT_FIXED_FONT.deriveFont(10f), title);
			printer.setMinimumOffsets(2, 0, 2, 0);
		}
		return printer;
	}

	public static void printComponentText(JTextComponent textComponent, String title) {
		printComponentText(textComponent, title, 1.0f);
	}

	public static void printComponentText(JTextComponent textComponent, String title, float fontSizeMultiplicator) {
		// The font comes from the component and is scaled only when the factor differs from 1; for
		// example, a 12-point font with 1.5 prints at 18 points.
		Font toPrintFont = textComponent.getFont();
		PrintRequestAttributeSet attributeSet = AttributeSetFactory.buildFromDefaultAttributeSet(true);
		if (fontSizeMultiplicator != 1.0f) {
			toPrintFont = toPrintFont.deriveFont(toPrintFont.getSize() * fontSizeMultiplicator);
		}
		TextPrinter textPrinter = new TextPrinter(textComponent.getText(), toPrintFont, title);

		PrintManager.printPrintable(textPrinter, attributeSet);
	}

	/**
	 * Druckt einen Text, der als reiner Text in einer Datei vorliegt.
	 */
	public static void printFileText(String textfilePath) {
		PrintRequestAttributeSet attributeSet = null;
		boolean unform = false;
		TextPrinter texPrinter = createFileTextPrinter(textfilePath);

		// Nothing is printed when the file could not be read, since the error was already passed
		// to handleException.
		if (texPrinter != null) {
			attributeSet = AttributeSetFactory.buildFromDefaultAttributeSet(true);
			PrintUtility.updateAttributeSet(true, 0.5f, 0.5f, 0.3f, 0.3f, attributeSet, unform);
			PrintManager.printPrintable(texPrinter, attributeSet);
		}
	}

	protected boolean isMorePrintDataAvailable(int pageIndex) {
			
		// Pages up to the last printed index always report more data, so a page requested again is
		// printed again.
		if (pageIndex <= PRINTED_PAGE_INFO.getPrintedPageIndex())
			return true;
			
		// Otherwise data remains only while lines exist past this page's start index; with 120
		// lines and a start index of 120, the job ends.
		return lines.length > PRINTED_PAGE_INFO.getNextPrintArrayIndex(pageIndex);
	}

	protected void printArrayPage(Graphics2D g2, int pageIndex, AttributeSet attributeSet) {
		// The content font attribute takes precedence over DEFAULT_CONTENT_FONT. Line pitch is the
		// maximum ascent plus 2, for example 11 + 2 = 13, passed on with a bottom value of 3.
		Font fontToPrint = ContentFont.getFont(attributeSet, DEFAULT_CONTENT_FONT);
		FontMetrics metric = g2.getFontMetrics(fontToPrint);
		int bottom = 3;
		int lineSpaceAddition = 2;
		int fontAsc = metric.getMaxAscent();
		int lineSpace = fontAsc + lineSpaceAddition;

		int firstArrayIndex = PRINTED_PAGE_INFO.getNextPrintArrayIndex(pageIndex);

		printArrayPage(g2, pageIndex, bottom, lineSpace, fontToPrint, lines, firstArrayIndex);
	}

}
