package priritec.gui.component.text;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyledDocument;

import priritec.gui.utility.KeyboardActionUtility;

/**
 * A styled text editor: the given text pane in a scroll pane, with a
 * {@code StyledEditorToolBarPanel} editing it above.
 */
@SuppressWarnings("serial")
public class StyledEditorPanel extends JPanel {

	private final StyledEditorToolBarPanel toolBarPanel;


/**
 * @param locale the locale of the tool bar texts, or null for English
 * @param textPane the text pane to edit
 * @param singleRowToolBar whether the tool bar lays out all its controls in a single row
 */
public StyledEditorPanel(Locale locale, JTextPane textPane, boolean singleRowToolBar) {

	super(new BorderLayout());
	// The tool bar panel holds the text pane, so the document and text pane getters and
	// setStyledDocument below all go through it.
	toolBarPanel = new StyledEditorToolBarPanel(locale, textPane);
	if(singleRowToolBar) toolBarPanel.layoutSingleRow();
	add(toolBarPanel, BorderLayout.NORTH);
	// The text pane gets its parent here; adding it to another container later would take it out
	// of this scroll pane, since a component has only one parent.
	add(new JScrollPane(textPane), BorderLayout.CENTER);
}

/**
 * Adds the given component as last control of the tool bar.
 */
public void addToolBarComponent(JComponent component) {

	toolBarPanel.addControlComponent(component);
}

/**
 * Keeps the page up and page down keys inside the text pane, so they do not reach the
 * page navigation of a surrounding window.
 */
public void disablePageNavigationKeyActions() {

	// Works on the text pane the tool bar panel holds, not on this panel.
	KeyboardActionUtility.disablePageNavigationKeyActions(getTextPane(), false);
}

public StyledDocument getStyledDocument() {

	return toolBarPanel.getStyledDocument();
}

public JTextPane getTextPane() {

	return toolBarPanel.getTextPane();
}

public void setStyledDocument(DefaultStyledDocument styledDoc) {

	// Goes through the tool bar panel, the holder of the text pane, so the new document reaches
	// the pane it edits.
	toolBarPanel.setStyledDocument(styledDoc);
}
}
