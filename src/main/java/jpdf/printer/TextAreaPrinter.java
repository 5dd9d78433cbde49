/*
 * Prints a JTextArea, usually through a copy whose UI and size are changed instead of the
 * source's. The constructors build or accept the area, switch it to PrintTextAreaUI, and size it
 * to the width its content needs. When configuring they record that size as the page size, and a
 * client property on the source can turn off fit-width scaling. Copies come from cloneView when
 * the area implements CloneableViewTextArea, otherwise from reflection sharing the source's
 * Document. configureCloneForPrinting replaces a shared Document with a private one holding the
 * same text. Fit-width scaling is offered only for content at most 1440 wide.
 */
package jpdf.printer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;

import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;

import jpdf.ability.CloneableViewTextArea;
import jpdf.printer.swing.PrintTextComponentUtility;
import jpdf.printer.text.PrintTextAreaUI;

public class TextAreaPrinter extends AbstractTextComponentPrinter {

	/**
	 * This is a client property key: when the source area holds Boolean.TRUE under it, the
	 * constructors turn fit-width scaling off.
	 */
	public static final String NO_FIT_WIDTH_SCALE_PROPERTY_KEY = "JPDF_NoFitWidthScale";

	/**
	 * The flag is only half of the check; isFitWidthScalingAllowed also requires the page size to
	 * pass the width limit.
	 */
	private boolean fitWidthScalingAllowed = true;

	public TextAreaPrinter(JTextArea textArea, String title) {
		this(textArea, cloneTextAreaView(textArea), title);
	}


	public TextAreaPrinter(JTextArea textArea, JTextArea textAreaCopy, String title) {
		super(textAreaCopy, title);
		configureCloneForPrinting(textArea, textAreaCopy);
		// preparePrintArea has just resized the copy to its preferred size, so this records the
		// content-fitted size.
		setPageSize(textAreaCopy.getSize());

		if (textArea.getClientProperty(NO_FIT_WIDTH_SCALE_PROPERTY_KEY) == Boolean.TRUE) {
			setFitWidthScalingAllowed(false);
		}
	}

	/**
	 * With neither flag set, the area is printed exactly as given and no page size is set here.
	 */
	public TextAreaPrinter(JTextArea textArea, String title, boolean clone_textArea, boolean configure_textArea) {
		super( clone_textArea ? cloneTextAreaView(textArea) : textArea, title);
		if (clone_textArea) {
			// The component is read back from the inherited TARGET_COMPONENT and cast to
			// JTextArea.
			configureCloneForPrinting(textArea, (JTextArea) TARGET_COMPONENT);
			setPageSize(TARGET_COMPONENT.getSize());
		}
		else if (configure_textArea) {
			configureForPrinting(textArea);
			setPageSize(textArea.getSize());
		}
		
		if (textArea.getClientProperty(NO_FIT_WIDTH_SCALE_PROPERTY_KEY) == Boolean.TRUE) {
			setFitWidthScalingAllowed(false);
		}
	}


	public static JTextArea cloneTextAreaView(JTextArea textArea) {

		JTextArea cloneOfJTextArea = null;

		if (textArea instanceof CloneableViewTextArea) {
			CloneableViewTextArea cloneable = (CloneableViewTextArea) textArea;
			cloneOfJTextArea = cloneable.cloneView();
		}
		else {
			cloneOfJTextArea = createAreaCopy(textArea);
			setTextAreaCloneProperties(textArea, cloneOfJTextArea);
		}

		// Size and selection are copied after either branch, so the copy starts with the source's
		// dimensions and selected range.
		cloneOfJTextArea.setSize(textArea.getSize());
		cloneOfJTextArea.setSelectionEnd(textArea.getSelectionEnd());
		cloneOfJTextArea.setSelectionStart(textArea.getSelectionStart());
			
		return cloneOfJTextArea;
	}



	/**
	 * Prepares the given text area itself (not a clone) for printing.
	 */
	public static void configureForPrinting(JTextArea textArea) {
		preparePrintArea(textArea, textArea.getSelectionStart(), textArea.getSelectionEnd());
	}	

	
	public static TextAreaPrinter createInstanceForFile(File file, String title, Font font, 
			Border border, Color textColor, Color backgroundColor) throws IOException {
		JTextArea textArea = new JTextArea();
		if (font != null)
			textArea.setFont(font);
		if (border != null)
			textArea.setBorder(border);
		if (textColor != null)
			textArea.setForeground(textColor);
		if (backgroundColor != null)
			textArea.setBackground(backgroundColor);
		FileReader reader = new FileReader(file);
		// The reader is closed even if reading fails, and the IOException then propagates. The
		// area is new and belongs only to this printer, so it is configured in place rather than
		// cloned.
		try {
			textArea.read(reader, null);
		} finally {
			reader.close();
		}
		return new TextAreaPrinter(textArea, title, false, true);
	}


	/**
	 * Returns 2 (fit along the width) if fit-width scaling is allowed, otherwise 0.
	 */
    public int getFitScalingSupportCode() {
    	int fitNormalSupport = 0;
    	// Allowed includes the width test, so a printer with the flag set but a page 1500 wide
    	// still returns 0.
    	if (isFitWidthScalingAllowed())
    		fitNormalSupport = 2;

    	return fitNormalSupport;
    }

	public boolean isFitWidthScalingAllowed() {
		return fitWidthScalingAllowed && fitsPrintWidth(getPageSize());
	}

	public static boolean isFitWidthScalingAllowed(JTextArea textArea) {
		// The static form checks only the preferred width and ignores both the flag and the client
		// property.
		return fitsPrintWidth(textArea.getPreferredSize());
	}

	public void setFitWidthScalingAllowed(boolean fitWidthScalingAllowed) {
		this.fitWidthScalingAllowed = fitWidthScalingAllowed;
	}


	public static void setTextAreaCloneProperties(JTextArea sourceTextArea, JTextArea textAreaClone) {
		textAreaClone.setLineWrap(sourceTextArea.getLineWrap());
		textAreaClone.setWrapStyleWord(sourceTextArea.getWrapStyleWord());
		setTextComponentCloneProperties(sourceTextArea, textAreaClone);
	}



	protected void configureCloneForPrinting(JTextArea textArea, JTextArea textAreaCopy) {
		EditorKit kit = textAreaCopy.getUI().getEditorKit(textAreaCopy);
		// A copy that shares the source's Document gets a fresh one from its own editor kit,
		// filled with the source's text, so it no longer shares the model with the on-screen area.
		// The selection is read from the source because the document swap resets the copy's
		// selection.
		if (textArea.getDocument() == textAreaCopy.getDocument()) {
			textAreaCopy.setDocument(kit.createDefaultDocument());
			textAreaCopy.setText(textArea.getText());
		}
		
		preparePrintArea(textAreaCopy, textArea.getSelectionStart(), textArea.getSelectionEnd());
	}	


	private static void preparePrintArea(JTextArea textArea, int selectionStart, int selectionEnd) {
		TextUI textPlaf = textArea.getUI();
		// An area already using PrintTextAreaUI keeps its UI and selection and is only resized and
		// has double buffering turned off.
		if (! (textPlaf instanceof PrintTextAreaUI)) {

			// Opacity is read before setUI, which may reinstall look-and-feel defaults.
			boolean caret_wanted = textArea.isOpaque();

			textArea.setUI(new PrintTextAreaUI(isToUseGlyphDrawing()));

			// Restore the selection and opacity after the UI change.
			textArea.setSelectionEnd(selectionEnd);
			textArea.setSelectionStart(selectionStart);
			textArea.setOpaque(caret_wanted);
		}

		// Size the area to the width its content needs and fix the resulting preferred size.
		try {
			// The provisional size carries the required width, so getPreferredSize is measured at
			// that width; this matters when line wrapping makes the height depend on the width. On
			// BadLocationException the stack trace is printed and the area keeps its previous
			// size.
			Dimension d = new Dimension(0, 100876);
			d.width         = PrintTextComponentUtility.computeRequiredWidth(textArea);
			textArea.setSize(d);
			Dimension preferredSize = textArea.getPreferredSize();
			textArea.setPreferredSize(preferredSize);
			textArea.setSize(preferredSize);
		} catch (BadLocationException badLocation) {
			badLocation.printStackTrace();
		}

		textArea.setDoubleBuffered(false);
	}

	/**
	 * The Document class is cached lazily, loaded on the first reflective copy.
	 */
	static Class documentClass;
	

	/**
	 * This tries, in order, a public constructor of the source's runtime class taking a Document,
	 * then a public no-argument constructor followed by setDocument, and finally a plain
	 * JTextArea. Any exception moves on to the next step, and every result shares the source's
	 * Document.
	 */
	private static JTextArea createAreaCopy(JTextArea oldOne) {
		JTextArea newOne = null;
		Constructor constructor = null;
		try {
			Class[] argClasses = { documentClass == null ? documentClass = loadClass("javax.swing.text.Document") : documentClass };
			constructor = oldOne.getClass().getConstructor(argClasses);
			Object[] initArgs = { oldOne.getDocument() };
			newOne = (JTextArea) constructor.newInstance(initArgs);
		} catch (Exception e1) {
			try {
				Class[] argClasses = new Class[0];
				constructor = oldOne.getClass().getConstructor(argClasses);
				Object[] initArgs = new Object[0];
				newOne = (JTextArea) constructor.newInstance(initArgs);
				newOne.setDocument(oldOne.getDocument());
			} catch (Exception e2) {
				newOne = new JTextArea();
				newOne.setDocument(oldOne.getDocument());
			}
		}

		return newOne;
	}

	private static boolean fitsPrintWidth(Dimension maybeTooWide) {
		// The limit is inclusive: a width of 1440 fits and 1441 does not.
		return maybeTooWide.width <= 1440;
	}

	static Class loadClass(String className) {
		Class loadedClass;
		try {
			loadedClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as NoClassDefFoundError, with the ClassNotFoundException
			// as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
		return loadedClass;
	}

}
