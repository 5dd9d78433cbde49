/*
 * Prints a JTextPane, either through a copy or the pane itself, after installing
 * PrintStyledTextEditorKit and turning off double buffering. Copies come from cloneView when the
 * pane implements CloneableViewTextPane, otherwise from reflection that shares the source's
 * StyledDocument. No private document is made here. configurePrintingKit swaps the editor kit at
 * most once: it reads the selection from the former pane before the swap and puts the original
 * document back afterwards.
 */
package jpdf.printer;

import java.lang.reflect.Constructor;

import javax.swing.JTextPane;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledDocument;

import jpdf.ability.CloneableViewTextPane;
import jpdf.printer.text.PrintStyledTextEditorKit;

public class TextPanePrinter extends AbstractTextComponentPrinter {

	public TextPanePrinter(JTextPane textPane, String title) {
		this(textPane, cloneTextPaneView (textPane), title);
	}

	public TextPanePrinter(JTextPane textPane, JTextPane textPaneCopy, String title) {
		super(textPaneCopy, title);

		configureCloneForPrinting(textPane, textPaneCopy);
	}


	/**
	 * With neither flag set, the pane is printed exactly as given.
	 */
	public TextPanePrinter(JTextPane textPane, String title, boolean clone_textPane, boolean configure_textPane) {

		super( clone_textPane ? cloneTextPaneView (textPane) : textPane, title);

		if (clone_textPane) {
			// The component is read back from the inherited TARGET_COMPONENT and cast to
			// JTextPane.
			configureCloneForPrinting(textPane, (JTextPane) TARGET_COMPONENT);
		}
		else if (configure_textPane) {
			configureForPrinting(textPane);
		}
	}



	public static JTextPane cloneTextPaneView (JTextPane textPane) {
		JTextPane cloneOfJTextPane = null;

		if (textPane instanceof CloneableViewTextPane) {
			CloneableViewTextPane cloneable = (CloneableViewTextPane) textPane;
			cloneOfJTextPane = cloneable.cloneView();
		}
		else {
			cloneOfJTextPane = createPaneCopy (textPane);
			setTextPaneCloneProperties(textPane, cloneOfJTextPane);
		}

		// Size and selection are copied after either branch, so the copy matches the source's
		// dimensions and selected range.
		cloneOfJTextPane.setSize (textPane.getSize());
		cloneOfJTextPane.setSelectionEnd (textPane.getSelectionEnd());
		cloneOfJTextPane.setSelectionStart (textPane.getSelectionStart());
		
		return cloneOfJTextPane;
	}

 
	/**
	 * Prepares the given text pane itself (not a clone) for printing.
	 */
	public static void configureForPrinting(JTextPane textPane) {
		
		configurePrintingKit (textPane, textPane);
	}

	public static void setTextPaneCloneProperties(JTextPane sourceTextPane, JTextPane textPaneClone) {
		setTextComponentCloneProperties(sourceTextPane, textPaneClone);
	}


	protected void configureCloneForPrinting(JTextPane textPane, JTextPane textPaneCopy) {
		configurePrintingKit (textPane, textPaneCopy);
	}	


	private static void configurePrintingKit (JTextPane formerPane, JTextPane targetPane) {
		EditorKit kit = targetPane.getUI().getEditorKit (targetPane);
		EditorKit newKit = null;

		// Both settings come from inherited switches and are passed into the new kit.
		final boolean forceShapes = isToForceShapesForGlyphPrinting();
		final boolean restoreInverseVideoMapping = isToUseGlyphDrawing();
		int selectionStart = 0;
		int selectionEnd = 0;

		if (! (kit instanceof PrintStyledTextEditorKit)) { 
			// The selection comes from formerPane, which is the same object as targetPane when
			// configuring in place.
			selectionStart = formerPane.getSelectionStart();
			selectionEnd = formerPane.getSelectionEnd();

			StyledDocument document = targetPane.getStyledDocument();

			newKit = new PrintStyledTextEditorKit(restoreInverseVideoMapping, forceShapes);
			// setEditorKit installs a fresh document from the new kit, so the styled document
			// saved above is set back to keep the content and styles.
			targetPane.setEditorKit(newKit);
			targetPane.setDocument (document);

			// Restore the selection after the editor kit change.
			targetPane.setSelectionEnd (selectionEnd);
			targetPane.setSelectionStart (selectionStart);
 
		}
		// This runs on every call, even when the print kit is already installed.
		targetPane.setDoubleBuffered (false);
	}

	/**
	 * The StyledDocument class is cached lazily, loaded on the first reflective copy.
	 */
	static Class styledDocumentClass;

	/**
	 * This follows the same fallback order as for text areas, starting with a StyledDocument
	 * constructor. The last step sets the editor kit before the document, since setting the kit
	 * afterwards would replace the document.
	 */
	private static JTextPane createPaneCopy(JTextPane oldOne) {
		JTextPane newOne = null;
		Constructor constructor = null;
		try {
			Class[] argClasses = { styledDocumentClass == null ? styledDocumentClass = loadClass("javax.swing.text.StyledDocument") : styledDocumentClass };
			constructor = oldOne.getClass().getConstructor(argClasses);
			Object[] initArgs = { oldOne.getDocument() };
			newOne = (JTextPane) constructor.newInstance(initArgs);
		} catch (Exception e1) {
			try {
				Class[] argClasses = new Class[0];
				constructor = oldOne.getClass().getConstructor(argClasses);
				Object[] initArgs = new Object[0];
				newOne = (JTextPane) constructor.newInstance(initArgs);
				newOne.setDocument(oldOne.getDocument());
			} catch (Exception e2) {
				newOne = new JTextPane();
				newOne.setEditorKit(oldOne.getEditorKit());
				newOne.setDocument(oldOne.getDocument());
			}
		}

		return newOne;
	}


	static Class loadClass(String className) {
		Class loadedClass;
		try {
			loadedClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
		return loadedClass;
	}


}
