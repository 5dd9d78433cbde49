/*
 * Provides a formatting toolbar bound to one JTextPane, with combos for font family and size, a
 * color popup, toggle buttons for bold, italic and underline, and grouped alignment buttons. User
 * input flows from a control into a StyledEditorKit action fired with the text pane as event
 * source, so the action edits that pane's document. In the other direction, caretUpdate reads the
 * attributes at the caret or across the selection and pushes them back into the controls with
 * their actions suppressed, so syncing never restyles text. Undo and redo callbacks resync the
 * controls the same way. The constructor builds every control before configurePane and
 * layoutComponents use them.
 */
package priritec.gui.component.text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.TextAction;

import priritec.gui.component.combo.NumericInputComboBox;
import priritec.gui.component.combo.PopupListenerComboBox;
import priritec.gui.component.font.AbstractFontSelectionPanel;
import priritec.gui.component.popup.ColorSelectionPopupPanel;
import priritec.gui.layout.DividingFlowLayout;
import priritec.gui.layout.RowLayout;
import priritec.gui.plaf.PlafPainter;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;

/**
 * This panel is a {@code StyledDocument} editor for a {@code JTextPane}, offering:
 * <p>- font name selection;</p>
 * <p>- font size selection;</p>
 * <p>- font color selection;</p>
 * <p>- font style selection;</p>
 * <p>- font alignment selection;</p>
 * <p>- keyboard shortcuts for common operations;</p>
 * <p>- undo/redo behavior;</p>
 * <p>- component enabling and disabling;</p>
 * <p>- embedding custom controls.</p>
 */
@SuppressWarnings("serial")
public class StyledEditorToolBarPanel extends JPanel implements CaretListener,
		UndoAdministrator.UndoRedoObserver {

	/**
	 * Font family used as the fallback value of FONT_NAME_ACTION.
	 */
	protected static final String DEFAULT_FONT_NAME = "Monospaced";

	/**
	 * These three actions are static and shared by every panel instance. Each use passes an event
	 * whose source is the target pane and whose command carries the value. StyledEditorKit takes
	 * the command only when the source is an editor pane, so the constructor values here serve as
	 * fallbacks.
	 */
	protected static final AbstractAction FOREGROUND_ACTION = new StyledEditorKit.ForegroundAction("set-foreground-color", Color.red);

	protected static final AbstractAction FONT_NAME_ACTION = new StyledEditorKit.FontFamilyAction("set-font-family", DEFAULT_FONT_NAME);

	protected static final AbstractAction FONT_SIZE_ACTION = new StyledEditorKit.FontSizeAction("set-font-size", 12);

	/**
	 * Preferred size of every vertical separator made by createSeparator.
	 */
	private static final Dimension separatorSize = new Dimension(2, 20);

	/**
	 * Preferred size of every toolbar button, read through getButtonSize.
	 */
	private static final Dimension buttonSize = new Dimension(27,25);

	/**
	 * Palette read by each TextColorPopupPanel constructor, so replacing it only affects panels
	 * built afterwards.
	 */
	private static Color[] defaultForegroundColors = {Color.BLACK, Color.GRAY, Color.BLUE, Color.RED, Color.MAGENTA, new Color(0,128,0)};

	/**
	 * Per-attribute flags filled by inspectSelection and read by caretUpdate; this panel is the
	 * only user.
	 */
	private final UniformityInfoHolder uniformityInfo = new UniformityInfoHolder();

	/**
	 * Invisible member of the alignment ButtonGroup. Selecting it deselects the three visible
	 * alignment buttons, which caretUpdate does when the alignment is mixed.
	 */
	private final JToggleButton hiddenButton = createHiddenButton();

	private final AbstractToolBarButton
			alignLeftButton,
			alignCenterButton,
			alignRightButton;

	private final AbstractFontStyleButton
			boldButton,
			italicButton,
			underlineButton;

	private final TextColorPopupPanel textColorPanel;

	private final FontNameComboBox fontNameCombo;

	private final FontSizeComboBox fontSizeCombo;

	/**
	 * Built on the pane with this panel as observer, so undo and redo call back undone and redone
	 * here.
	 */
	protected final UndoAdministrator UNDO_ADMINISTRATOR;

	protected final JTextPane CONTENT_TEXT_PANE;


/**
 * Builds a panel whose tooltips are fixed English strings.
 */
public StyledEditorToolBarPanel(JTextPane caretComponent) {

	this(null, caretComponent);
}

/**
 * A null locale picks the control constructors with fixed English tooltips. Otherwise tooltips are
 * looked up by key through BasicLocalizationManager, and the font name list is fetched with the
 * locale. All controls must exist before configurePane, because registerShortcuts binds keys to
 * the style buttons.
 */
public StyledEditorToolBarPanel(Locale locale, JTextPane caretComponent) {

	if(locale == null) {

		this.alignLeftButton = new AlignLeftButton();
		this.alignCenterButton = new AlignCenterButton();
		this.alignRightButton = new AlignRightButton();
		this.boldButton = new FontStyleBoldButton();
		this.italicButton = new FontStyleItalicButton();
		this.underlineButton = new FontStyleUnderlineButton();
		this.textColorPanel = new TextColorPopupPanel();
		this.fontNameCombo = new FontNameComboBox();
		this.fontSizeCombo = new FontSizeComboBox();
	}
	else {

		this.alignLeftButton = new AlignLeftButton(locale);
		this.alignCenterButton = new AlignCenterButton(locale);
		this.alignRightButton = new AlignRightButton(locale);
		this.boldButton = new FontStyleBoldButton(locale);
		this.italicButton = new FontStyleItalicButton(locale);
		this.underlineButton = new FontStyleUnderlineButton(locale);
		this.textColorPanel = new TextColorPopupPanel(locale);
		this.fontNameCombo = new FontNameComboBox(locale);
		this.fontSizeCombo = new FontSizeComboBox(locale);
	}
	CONTENT_TEXT_PANE = caretComponent;
	UNDO_ADMINISTRATOR = new UndoAdministrator(caretComponent, this, false);
	// Matching the color control's height to the font combo keeps the font row even.
	this.textColorPanel.setPreferredHeight(this.fontNameCombo.getPreferredSize().height);

	configurePane(caretComponent);
	layoutComponents();

	// First sync, so the controls show the attributes at the starting caret position.
	caretUpdate(null);
}

/**
 * This method adds the given custom {@code JComponent} as last control in the panel.
 */
public void addControlComponent(JComponent component) {

	// Puts a vertical separator inside the current last child, then appends the component and a
	// horizontal JSeparator. This repeats the separator pattern that layoutComponents places
	// between groups.
	JComponent secondLast = (JComponent) getComponent(getComponentCount() - 1);
	secondLast.add(createSeparator());
	add(component);
	add(new JSeparator(JSeparator.HORIZONTAL));
}

/**
 * This callback method is notified whenever the caret changes position in the text pane,
 * or its begin and end positions change location.
 */
public void caretUpdate(CaretEvent e) {

	final StyledDocument DOCUMENT = CONTENT_TEXT_PANE.getStyledDocument();
	final AttributeSet ATTRIBUTES;
	Color nowColor = null;
	String nowName = null;
	int nowSize = 0;
	boolean singleCharacterMode = false;
	boolean nowBold = false;
	boolean nowItalic = false;
	boolean nowUnderline = false;
	int nowAlignment = 0;
	int c = CONTENT_TEXT_PANE.getSelectionStart();
	int d = CONTENT_TEXT_PANE.getSelectionEnd();

	// With a selection, the flags come from inspectSelection and the attributes are read from the
	// last selected character at d - 1. With no selection, every flag is reset to uniform and the
	// character before the caret is used. At a paragraph start the character at the caret is used
	// instead; for example, a caret at 5 mid-paragraph reads offset 4, and a caret at 0 reads
	// offset 0.
	if(c != d) {

		/* Inspect all the selected characters and check that all of them have the same style features. */
		inspectSelection(DOCUMENT, c, d);
		singleCharacterMode = false;
	}
	else { // just one character, the one before the caret

		UniformityInfoHolder.resetUniformity(uniformityInfo);
		if(c == DOCUMENT.getParagraphElement(c).getStartOffset()) singleCharacterMode = true;
		else singleCharacterMode = false;
	}
	if(singleCharacterMode)
		ATTRIBUTES = DOCUMENT.getCharacterElement(c).getAttributes();
	else
		ATTRIBUTES = DOCUMENT.getCharacterElement(d - 1).getAttributes();

	// Each attribute below follows the same rule: a uniform value is shown in its control, and a
	// mixed value clears that control.
	if(UniformityInfoHolder.isFontNameUniform(uniformityInfo)) {

		// setNameSilentlyOf disables the combo's action while selecting, so moving the caret never
		// applies a font to the text. The equality check skips redundant updates. A null selected
		// item compares unequal, so a cleared combo gets refilled.
		nowName = StyleConstants.getFontFamily(ATTRIBUTES);
		/* While this callback must not interfer with the actions of the user,
		 * it must make sure that the panel's tools reflect the current selection. */
		if(!(nowName.equals((String) fontNameCombo.getSelectedItem())))
			FontNameComboBox.setNameSilentlyOf(fontNameCombo, nowName);
	}
	else {

		FontNameComboBox.clearNameOf(fontNameCombo);
	}
	if(UniformityInfoHolder.isFontSizeUniform(uniformityInfo)) {

		nowSize = StyleConstants.getFontSize(ATTRIBUTES);
		// The combo value is cast to int before comparing, so a combo holding 12.0 matches size 12
		// and is left untouched.
		if(nowSize != (int) fontSizeCombo.getValue())			
			FontSizeComboBox.setSizeSilentlyOf(fontSizeCombo, nowSize);
	}
	else {

		FontSizeComboBox.clearSizeOf(fontSizeCombo);
	}
	if(UniformityInfoHolder.isColorUniform(uniformityInfo)) {

		nowColor = StyleConstants.getForeground(ATTRIBUTES);
		// The color already shown is compared first, so the popup changes only when the color
		// differs. The third argument to selectColor is true only when no color is currently
		// selected.
		Color EXCLUDED = textColorPanel.getSelectedColor();

		if(!(nowColor.equals(EXCLUDED))) {

			textColorPanel.selectColor(nowColor, false, EXCLUDED == null);
			// The caret takes the text's color; mixed colors fall back to a black caret.
			CONTENT_TEXT_PANE.setCaretColor(nowColor);
		}
	}
	else {

		textColorPanel.unselectColor(false);
		CONTENT_TEXT_PANE.setCaretColor(Color.BLACK);
	}
	if(UniformityInfoHolder.isBoldUniform(uniformityInfo)) {

		nowBold = StyleConstants.isBold(ATTRIBUTES);
		boldButton.setSelected(nowBold);
	}
	else {

		boldButton.setSelected(false);
	}
	if(UniformityInfoHolder.isItalicUniform(uniformityInfo)) {

		nowItalic = StyleConstants.isItalic(ATTRIBUTES);
		italicButton.setSelected(nowItalic);
	}
	else {

		italicButton.setSelected(false);
	}
	if(UniformityInfoHolder.isUnderlineUniform(uniformityInfo)) {

		nowUnderline = StyleConstants.isUnderline(ATTRIBUTES);
		underlineButton.setSelected(nowUnderline);
	}
	else {

		underlineButton.setSelected(false);
	}
	if(UniformityInfoHolder.isAlignmentUniform(uniformityInfo)) {

		nowAlignment = StyleConstants.getAlignment(ATTRIBUTES);
		// Any other value, including ALIGN_JUSTIFIED, selects the left button.
		switch(nowAlignment) {

			case StyleConstants.ALIGN_LEFT:	alignLeftButton.setSelected(true); break;
			case StyleConstants.ALIGN_CENTER: alignCenterButton.setSelected(true); break;
			case StyleConstants.ALIGN_RIGHT: alignRightButton.setSelected(true); break;
			default: alignLeftButton.setSelected(true);
		}
	}
	else {

		// Selecting the hidden group member clears all three visible alignment buttons.
		hiddenButton.setSelected(true);
	}
}

/**
 * Returns the shared static array itself, not a copy.
 */
public static Color[] getDefaultForegroundColorList() {

	return defaultForegroundColors;
}

/**
 * The pane must hold a DefaultStyledDocument, since the cast throws ClassCastException for any
 * other StyledDocument class.
 */
public DefaultStyledDocument getStyledDocument() {

	return (DefaultStyledDocument) CONTENT_TEXT_PANE.getStyledDocument();
}

/**
 * This method returns the text pane that the panel edits.
 */
public JTextPane getTextPane() {

	return CONTENT_TEXT_PANE;
}

/**
 * This method lays out all the controls of the panel in a single row.
 */
public void layoutSingleRow() {

	// Replaces the DividingFlowLayout installed by layoutComponents.
	setLayout(new RowLayout(2, 1, 7));
}

/**
 * This callback method is notified through the observer pattern
 * each time the underlying {@code UndoAdministrator} executes a redo action.
 */
public void redone() {

	// Undo and redo change attributes without moving the caret, so the controls are resynced
	// explicitly.
	caretUpdate(null);
}

public void select(int start, int end) {

	// Moving the selection fires the caret listener, which resyncs the controls while the panel is
	// enabled.
	CONTENT_TEXT_PANE.select(start, end);
}

public static void setDefaultForegroundColorList(Color[] colors) {

	// Only TextColorPopupPanel instances constructed after this call read the new palette.
	defaultForegroundColors = colors;
}

public void setEnabled(boolean set) {
	
	// The change guard keeps the caret listener from being registered twice. While disabled, the
	// listener is removed, so the controls stop following the caret, and the pane is made
	// non-opaque.
	if(set != isEnabled()) {

		super.setEnabled(set);
		CONTENT_TEXT_PANE.setEnabled(set);
		if(set) {

			CONTENT_TEXT_PANE.setOpaque(true);
			CONTENT_TEXT_PANE.addCaretListener(this);
		}
		else {

			CONTENT_TEXT_PANE.setOpaque(false);
			CONTENT_TEXT_PANE.removeCaretListener(this);
		}
	}
}

public void setFontSizeList(float[] sizeList) {

	fontSizeCombo.setValueList(sizeList, true);
}

public void setFontSizeValueRange(float lowerBound, float upperBound) {

	fontSizeCombo.setValueRange(lowerBound, upperBound);
}

/**
 * This method sets the selected text's alignment to the centered position.
 */
public void setTextAlignmentCenter() {

	// Goes through the button so the alignment action runs exactly as on a click.
	alignCenterButton.performAction();
}

/**
 * This method applies the bold action to the current text.
 */
public void setTextBold() {

	// A programmatic call does not toggle the button first. The button's state is refreshed
	// afterwards only when text is selected.
	boldButton.performAction();
}

public void setTextColor(Color c) {

	// Routes through applyColor, which calls selectColor with the same true flag that the
	// constructors use.
	TextColorPopupPanel.applyColor(textColorPanel, c);
}

public void setTextFontName(String fontName) {

	// Applies the family straight through FONT_NAME_ACTION without touching the combo, which only
	// changes on a later caretUpdate.
	FontNameComboBox.fireNameActionOf(fontNameCombo, fontName);
}

public void setTextFontSize(int size) {

	// Unlike the silent path used by caretUpdate, this leaves the combo's action enabled. Any
	// action event raised by setValue therefore reaches fireFontSizeAction.
	FontSizeComboBox.setSizeValueOf(fontSizeCombo, size);
}

public void setStyledDocument(DefaultStyledDocument styledDoc) {

	// Edits recorded against the old document are dropped. The listener is detached before the
	// swap because getStyledDocument still returns the old document at that point.
	UNDO_ADMINISTRATOR.discardAllEdits();
	getStyledDocument().removeUndoableEditListener(UNDO_ADMINISTRATOR);
	CONTENT_TEXT_PANE.setStyledDocument(styledDoc);
	styledDoc.addUndoableEditListener(UNDO_ADMINISTRATOR);
	
	caretUpdate(null); // so that all the controls reflect the new document
}

/**
 * This callback method is notified through the observer pattern
 * each time the underlying {@code UndoAdministrator} executes an undo action.
 */
public void undone() {

	caretUpdate(null);
}

private void registerShortcuts(JTextPane caretComp) {

	// WHEN_FOCUSED bindings fire only while the pane has focus. The toolbar controls hand focus
	// back to the pane after use, so the bindings stay usable.
	final InputMap INPUT = caretComp.getInputMap(JComponent.WHEN_FOCUSED);
	final ActionMap ACTION = caretComp.getActionMap();
	AbstractFontStyleButton button = null;
	String actionName = null;

	button = boldButton;
	actionName = "Font-Bold";
	// Each shortcut goes through FontStyleButtonAction, so the button state flips together with
	// the text style.
	INPUT.put(KeyStroke.getKeyStroke('B', InputEvent.CTRL_DOWN_MASK), actionName);
	ACTION.put(actionName, new FontStyleButtonAction(button));

	button = italicButton;
	actionName = "Font-Italic"; // an action key
	INPUT.put(KeyStroke.getKeyStroke('I', InputEvent.CTRL_DOWN_MASK), actionName);
	ACTION.put(actionName, new FontStyleButtonAction(button));

	button = underlineButton;
	actionName = "Font-Underline";
	INPUT.put(KeyStroke.getKeyStroke('U', InputEvent.CTRL_DOWN_MASK), actionName);
	ACTION.put(actionName, new FontStyleButtonAction(button));
}

private void configurePane(JTextPane caretComp) {

	// Selection colors come from PlafPainter. The custom caret is installed before the caret
	// listener and the shortcuts are added.
	caretComp.setSelectionColor(PlafPainter.SELECTION_BACKGROUND_COLOR);
	caretComp.setSelectedTextColor(PlafPainter.SELECTION_FOREGROUND_COLOR);
	caretComp.setBackground(Color.WHITE);
	caretComp.setOpaque(true);

	caretComp.setCaret(new TwoToneSelectionCaret());
	caretComp.addCaretListener(this);
	registerShortcuts(caretComp);
}

private JToggleButton createHiddenButton() {

	JToggleButton b = new JToggleButton();
	b.setVisible(false);
	return b;
}

private JPanel createAlignmentPanel() {

	// The three buttons plus hiddenButton share one ButtonGroup, so at most one alignment shows as
	// selected.
	JPanel panel = new JPanel(new RowLayout(2, 2));
	ButtonGroup group = new ButtonGroup();

	panel.add(alignLeftButton);
	group.add(alignLeftButton);
	panel.add(alignCenterButton);
	group.add(alignCenterButton);
	panel.add(alignRightButton);
	group.add(alignRightButton);
	group.add(hiddenButton);
	return panel;
}

private JPanel createFontPanel() {

	JPanel panel = new JPanel(new RowLayout(2, 5));
	panel.add(fontNameCombo);
	panel.add(fontSizeCombo);
	panel.add(textColorPanel);
	panel.add(createSeparator());
	return panel;
}

private JPanel createStylePanel() {

	JPanel panel = new JPanel(new RowLayout(2, 2));
	panel.add(boldButton);
	panel.add(italicButton);
	panel.add(underlineButton);
	panel.add(createSeparator());
	return panel;
}

private JSeparator createSeparator() {

	JSeparator s = new JSeparator(JSeparator.VERTICAL);
	s.setPreferredSize(separatorSize);
	return s;
}

private void layoutComponents() {

	// Groups alternate with horizontal JSeparators. addControlComponent relies on the last child
	// being a container it can add a separator into.
	setLayout(new DividingFlowLayout(0, 7,7,false));
	add(createFontPanel());
	add(new JSeparator(JSeparator.HORIZONTAL));
	add(createStylePanel());
	add(new JSeparator(JSeparator.HORIZONTAL));
	add(createAlignmentPanel());
}

private void inspectSelection(StyledDocument doc, int startSelect, int endSelect) {

	// The first selected character is the reference. The loop compares each remaining character
	// from startSelect + 1 to endSelect - 1, and a flag stays cleared once cleared. For example,
	// selecting 3 to 6 compares offsets 4 and 5 against offset 3. A one-character selection skips
	// the loop and leaves all flags uniform.
	AttributeSet base = doc.getCharacterElement(startSelect).getAttributes();
	Color baseColor = StyleConstants.getForeground(base);
	String baseFontName = StyleConstants.getFontFamily(base);
	boolean baseBold = StyleConstants.isBold(base);
	boolean baseItalic = StyleConstants.isItalic(base);
	boolean baseUnderline = StyleConstants.isUnderline(base);
	int baseAlignment = StyleConstants.getAlignment(base);
	int baseFontSize = StyleConstants.getFontSize(base);
	Element actualRun = null;
	AttributeSet actualAttrs = null;

	// The reset must come before the loop so flags from an earlier selection do not carry over.
	UniformityInfoHolder.resetUniformity(uniformityInfo);

	for(int i = startSelect + 1, j = endSelect - 1; i <= j; i++) {

		actualRun = doc.getCharacterElement(i);
		actualAttrs = actualRun.getAttributes();

		// Checking the flag first skips attribute reads for attributes already known to be mixed.
		if(UniformityInfoHolder.isFontNameUniform(uniformityInfo))
			if(!(StyleConstants.getFontFamily(actualAttrs).equals(baseFontName)))
				UniformityInfoHolder.setFontNameUniform(uniformityInfo, false);
		if(UniformityInfoHolder.isFontSizeUniform(uniformityInfo))
			if(StyleConstants.getFontSize(actualAttrs) != baseFontSize)
				UniformityInfoHolder.setFontSizeUniform(uniformityInfo, false);
		if(UniformityInfoHolder.isAlignmentUniform(uniformityInfo))
			if(StyleConstants.getAlignment(actualAttrs) != baseAlignment)
				UniformityInfoHolder.setAlignmentUniform(uniformityInfo, false);
		if(UniformityInfoHolder.isColorUniform(uniformityInfo))
			if(!(StyleConstants.getForeground(actualAttrs).equals(baseColor)))
				UniformityInfoHolder.setColorUniform(uniformityInfo, false);
		if(UniformityInfoHolder.isBoldUniform(uniformityInfo))
			if(StyleConstants.isBold(actualAttrs) != baseBold)
				UniformityInfoHolder.setBoldUniform(uniformityInfo, false);
		if(UniformityInfoHolder.isItalicUniform(uniformityInfo))
			if(StyleConstants.isItalic(actualAttrs) != baseItalic)
				UniformityInfoHolder.setItalicUniform(uniformityInfo, false);		
		if(UniformityInfoHolder.isUnderlineUniform(uniformityInfo))
			if(StyleConstants.isUnderline(actualAttrs) != baseUnderline)
				UniformityInfoHolder.setUnderlineUniform(uniformityInfo, false);
	}
}

static Dimension getButtonSize() {

	return buttonSize;
}


/**
 * Toggle button that applies StyleConstants.ALIGN_CENTER to the selected paragraphs through
 * AlignmentAction.
 */
private class AlignCenterButton extends AbstractToolBarButton {

	private AlignCenterButton() {

		super("alignCenter.gif", "Align Center", new StyledEditorKit.AlignmentAction("align-center", StyleConstants.ALIGN_CENTER));
	}

	private AlignCenterButton(Locale locale) {

		// The locale argument only selects the localized tooltip; the key is resolved by
		// BasicLocalizationManager.
		super("alignCenter.gif", BasicLocalizationManager.getLocalizedString("alignCenter"), new StyledEditorKit.AlignmentAction("align-center", StyleConstants.ALIGN_CENTER));
	}
}

private class AlignLeftButton extends AbstractToolBarButton {

	private AlignLeftButton() {

		super("alignLeft.gif", "Align Left", new StyledEditorKit.AlignmentAction("align-left", StyleConstants.ALIGN_LEFT));
	}

	private AlignLeftButton(Locale locale) {

		super("alignLeft.gif", BasicLocalizationManager.getLocalizedString("alignLeft"), new StyledEditorKit.AlignmentAction("align-left", StyleConstants.ALIGN_LEFT));
	}
}

private class AlignRightButton extends AbstractToolBarButton {

	private AlignRightButton() {

		super("alignRight.gif", "Align Right", new StyledEditorKit.AlignmentAction("align-right", StyleConstants.ALIGN_RIGHT));
	}

	private AlignRightButton(Locale locale) {

		super("alignRight.gif", BasicLocalizationManager.getLocalizedString("alignRight"), new StyledEditorKit.AlignmentAction("align-right", StyleConstants.ALIGN_RIGHT));
	}
}

/**
 * This abstract class offers a frame to streamline the creation of text attribute changing buttons.
 */
private abstract class AbstractToolBarButton extends JToggleButton implements ActionListener {

	/**
	 * StyledEditorKit action triggered by this button; each button builds its own instance.
	 */
	protected final TextAction action;

	public AbstractToolBarButton(String imageFilename, String toolTipText, TextAction action) {

		// The icon is loaded by file name through BasicResourceManager.
		super(BasicResourceManager.getIconResource(imageFilename));
		this.action = action;
		configureButton(toolTipText);
		addActionListener(this);
	}

    /** 
     * Applies the button's text action to the text pane and gives the focus back to it.
     */
	@Override
	public void actionPerformed(ActionEvent e) {

		// Does not call {@code action.actionPerformed(e)} because the event must be relocated to the {@code CONTENT_TEXT_PANE}.
		action.actionPerformed(new ActionEvent(CONTENT_TEXT_PANE, ActionEvent.ACTION_PERFORMED, null));
		// Focus goes back to the pane so typing continues there after a click.
		CONTENT_TEXT_PANE.requestFocus();
	}

	/**
	 * Performs the button's action programmatically.
	 */
	protected void performAction() {

		// Neither actionPerformed override reads its event argument, so passing null is harmless.
		actionPerformed(null);
	}

	private void configureButton(String toolTipText) {

		// Non-focusable, so a click never takes focus from the pane or disables its WHEN_FOCUSED
		// shortcuts.
		setFocusable(false);
		setPreferredSize(getButtonSize());
		setToolTipText(toolTipText);
	}
}

/**
 * This inner class keeps track of which style attributes are uniform across the current selection.
 * <p><b>Note:</b> the flags are cleared only by the {@code inspectSelection} method,
 * and they are reset before each inspection and when there is no selection.</p>
 */
private static class UniformityInfoHolder {

	/**
	 * All flags start true, and resetFlags restores that state.
	 */
	private boolean colorUniform = true;

	private boolean alignmentUniform = true;

	private boolean boldUniform = true;

	private boolean italicUniform = true;

	private boolean underlineUniform = true;

	private boolean fontNameUniform = true;

	private boolean fontSizeUniform = true;
	
	
	private UniformityInfoHolder() {}

	private void resetFlags() {

		this.colorUniform = true;
		this.alignmentUniform = true;
		this.boldUniform = true;
		this.italicUniform = true;
		this.underlineUniform = true;
		this.fontNameUniform = true;
		this.fontSizeUniform = true;
	}

	private static void resetUniformity(UniformityInfoHolder o) {

		o.resetFlags();
	}

	private static boolean isFontNameUniform(UniformityInfoHolder o) {

		return o.fontNameUniform;
	}

	private static boolean isFontSizeUniform(UniformityInfoHolder o) {

		return o.fontSizeUniform;
	}

	private static boolean isColorUniform(UniformityInfoHolder o) {

		return o.colorUniform;
	}

	private static boolean isBoldUniform(UniformityInfoHolder o) {

		return o.boldUniform;
	}

	private static boolean isItalicUniform(UniformityInfoHolder o) {

		return o.italicUniform;
	}

	private static boolean isUnderlineUniform(UniformityInfoHolder o) {

		return o.underlineUniform;
	}

	private static boolean isAlignmentUniform(UniformityInfoHolder o) {

		return o.alignmentUniform;
	}

	/**
	 * Each setter stores the flag and returns the value it stored.
	 */
	private static boolean setFontNameUniform(UniformityInfoHolder o, boolean b) {

		o.fontNameUniform = b;
		return b;
	}

	private static boolean setFontSizeUniform(UniformityInfoHolder o, boolean b) {

		o.fontSizeUniform = b;
		return b;
	}

	private static boolean setAlignmentUniform(UniformityInfoHolder o, boolean b) {

		o.alignmentUniform = b;
		return b;
	}

	private static boolean setColorUniform(UniformityInfoHolder o, boolean b) {

		o.colorUniform = b;
		return b;
	}

	private static boolean setBoldUniform(UniformityInfoHolder o, boolean b) {

		o.boldUniform = b;
		return b;
	}

	private static boolean setItalicUniform(UniformityInfoHolder o, boolean b) {

		o.italicUniform = b;
		return b;
	}

	private static boolean setUnderlineUniform(UniformityInfoHolder o, boolean b) {

		o.underlineUniform = b;
		return b;
	}
}

/**
 * This nested class helps to streamline the creation of font style buttons.
 */
private abstract class AbstractFontStyleButton extends AbstractToolBarButton {

	public AbstractFontStyleButton(String iconFilename, String toolTipText, TextAction action) {

		super(iconFilename, toolTipText, action);
	}


	/**
	 * The selection bounds are captured before the action runs. With a selection, the button is
	 * then set from the last selected character's attributes, so it reflects the style the action
	 * actually left there. With no selection, the button keeps the state that its click or
	 * shortcut gave it.
	 */
	public void actionPerformed(ActionEvent e) {

		int startSelect = CONTENT_TEXT_PANE.getSelectionStart();
		int endSelect = CONTENT_TEXT_PANE.getSelectionEnd();

		action.actionPerformed(new ActionEvent(CONTENT_TEXT_PANE, ActionEvent.ACTION_PERFORMED, null));
		CONTENT_TEXT_PANE.requestFocus();

		if(startSelect != endSelect) {

			StyledDocument doc = CONTENT_TEXT_PANE.getStyledDocument();
			Element actual = doc.getCharacterElement(endSelect - 1);
			updateFromAttributes(actual.getAttributes());
		}
	}

	/**
	 * This abstract method lets each subclass update the selection state
	 * of the button from the given style attributes.
	 */
	protected abstract void updateFromAttributes(AttributeSet a);
}

private class FontStyleBoldButton extends AbstractFontStyleButton {

	private FontStyleBoldButton() {

		super("fontBold.gif", "Bold", new StyledEditorKit.BoldAction());
	}

	private FontStyleBoldButton(Locale locale) {

		super("fontBold.gif", BasicLocalizationManager.getLocalizedString("bold"), new StyledEditorKit.BoldAction());
	}

	/**
	 * Mirrors the bold attribute of the given set.
	 */
	protected void updateFromAttributes(AttributeSet a) {

		boolean nowBold = StyleConstants.isBold(a);
		setSelected(nowBold);
	}
}

private class FontStyleItalicButton extends AbstractFontStyleButton {

	private FontStyleItalicButton() {

		super("fontItalic.gif", "Italic", new StyledEditorKit.ItalicAction());
	}

	private FontStyleItalicButton(Locale locale) {

		super("fontItalic.gif", BasicLocalizationManager.getLocalizedString("italic"), new StyledEditorKit.ItalicAction());
	}

	/**
	 * Mirrors the italic attribute of the given set.
	 */
	protected void updateFromAttributes(AttributeSet a) {

		boolean nowItalic = StyleConstants.isItalic(a);
		setSelected(nowItalic);
	}
}

private class FontStyleUnderlineButton extends AbstractFontStyleButton {

	private FontStyleUnderlineButton() {

		super("fontUnderline.gif", "Underline", new StyledEditorKit.UnderlineAction());
	}

	private FontStyleUnderlineButton(Locale locale) {

		super("fontUnderline.gif", BasicLocalizationManager.getLocalizedString("underline"), new StyledEditorKit.UnderlineAction());
	}

	/**
	 * Mirrors the underline attribute of the given set.
	 */
	protected void updateFromAttributes(AttributeSet a) {

		boolean nowUnderline = StyleConstants.isUnderline(a);
		setSelected(nowUnderline);
	}
}

@SuppressWarnings("serial")
private static class FontStyleButtonAction extends AbstractAction {

	/**
	 * The style button whose state and action this key binding drives.
	 */
	private final AbstractFontStyleButton button;

	private FontStyleButtonAction(AbstractFontStyleButton button) {

		this.button = button;
	}

	public void actionPerformed(ActionEvent e) {

		// Updates the toggle button before the action is executed.
		button.setSelected(!button.isSelected());
		// A mouse click toggles a JToggleButton before its listener runs. Flipping the button here
		// gives the key shortcut the same order of steps.
		button.actionPerformed(e);
	}
}

@SuppressWarnings("serial")
private class FontNameComboBox extends PopupListenerComboBox {

	/**
	 * When false, fireActionEvent does nothing at all, so a programmatic selection neither
	 * notifies listeners nor restyles text.
	 */
	private boolean actionEnabled = true;

	
	private FontNameComboBox() {

		super(AbstractFontSelectionPanel.getFontNames(false));
		addPopupMenuListener(this);
		setToolTipText("Font");
	}

	private FontNameComboBox(Locale locale) {

		super(AbstractFontSelectionPanel.getFontNames(locale, false));
		addPopupMenuListener(this);
		setToolTipText(BasicLocalizationManager.getLocalizedString("font"));
	}

    /** 
     * Each time the popup closes, this callback method transfers the focus to the {@code JTextPane}.
     */
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

		CONTENT_TEXT_PANE.requestFocus();
	}

	/**
	 * Overrides JComboBox's action dispatch. Ordinary listeners run first, then the selected
	 * family is applied to the pane.
	 */
	protected void fireActionEvent() {

		if(isActionEnabled()) {

			/* The basic action is fired first, and then the text pane's. */
			super.fireActionEvent();
			fireSelectedFontName();
		}
	}

	/**
	 * This method fires an action on the {@code CONTENT_TEXT_PANE},
	 * requesting the style attributes to change according to the selected font name item.
	 */
	private void fireSelectedFontName() {

		String selected = (String) getSelectedItem();
		fireNameAction(selected);
	}

	private boolean isActionEnabled() {

		return actionEnabled;
	}

	/**
	 * The flag is restored to true right after the change, so user selections fire normally again.
	 */
	private void setNameSilently(Object select) {

		setActionEnabled(false);
		setSelectedItem(select);
		setActionEnabled(true);
	}

	private void fireNameAction(String nameCommand) {

		// With the pane as source, FontFamilyAction takes the family from the action command.
		FONT_NAME_ACTION.actionPerformed(new ActionEvent(CONTENT_TEXT_PANE, ActionEvent.ACTION_PERFORMED, nameCommand));
	}

	private void setActionEnabled(boolean set) {

		actionEnabled = set;
	}

	private void clearNameSilently() {

		setActionEnabled(false);
		// Goes through the model so the combo shows no item, while fireActionEvent is suppressed.
		getModel().setSelectedItem(null);
		setActionEnabled(true);
	}

	private static void clearNameOf(FontNameComboBox o) {

		o.clearNameSilently();
	}

	private static void fireNameActionOf(FontNameComboBox o, String nameCommand) {

		o.fireNameAction(nameCommand);
	}

	private static void setNameSilentlyOf(FontNameComboBox o, Object select) {

		o.setNameSilently(select);
	}
}

@SuppressWarnings("serial")
private class FontSizeComboBox extends NumericInputComboBox {

	private boolean actionEnabled = true;

	
	private FontSizeComboBox() {

		// Preset sizes run from 8 to 32 points; the other arguments are passed to
		// NumericInputComboBox unchanged.
		super(new float[] {8, 10, 12, 14, 16, 18, 20, 24, 28, 32}, 8, 32, "Font Size", true);

		addPopupMenuListener(this);
		setToolTipText("Font Size");
	}

	private FontSizeComboBox(Locale locale) {

		super(new float[] {8, 10, 12, 14, 16, 18, 20, 24, 28, 32}, 8, 32, "Font Size", true);

		addPopupMenuListener(this);
		setToolTipText(BasicLocalizationManager.getLocalizedString("fontSize"));
	}

    /** 
     * Each time the popup closes, this callback method transfers the focus to the {@code JTextPane}.
     */
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

		CONTENT_TEXT_PANE.requestFocus();
	}

	protected void fireActionEvent() {

		if(isActionEnabled()) {

			/* The basic action is fired first, and then the text pane's, which requests focus afterwards. */
			super.fireActionEvent();
			fireFontSizeAction();
		}
	}

	/**
	 * This method fires an action on the {@code CONTENT_TEXT_PANE},
	 * requesting the style attributes to change according to the selected font size.
	 */
	private void fireFontSizeAction() {

		String actionCommand = null;
		int fontSize = 0;

		// A cleared combo has no value, so nothing is applied. For example, a value of 14 becomes
		// the command "14", which FontSizeAction parses because the event source is the pane.
		if(isValueSet()) {

			fontSize = (int) getValue();
			actionCommand = Integer.toString(fontSize);

			FONT_SIZE_ACTION.actionPerformed(new ActionEvent(CONTENT_TEXT_PANE, ActionEvent.ACTION_PERFORMED, actionCommand));
			CONTENT_TEXT_PANE.requestFocus();
		}
	}

	private boolean isActionEnabled() {

		return actionEnabled;
	}

	private void setSizeValue(int size) {

		// Unlike setSizeSilently, this leaves actionEnabled untouched.
		setValue(size);
	}

	private void setSizeSilently(float sizeValue) {

		setActionEnabled(false);
		setValue(sizeValue);
		setActionEnabled(true);
	}

	private void setActionEnabled(boolean set) {

		actionEnabled = set;
	}

	private void clearSizeSilently() {

		setActionEnabled(false);
		unsetValue();
		setActionEnabled(true);
	}

	private static void clearSizeOf(FontSizeComboBox o) {

		o.clearSizeSilently();
	}

	private static void setSizeValueOf(FontSizeComboBox o, int size) {

		o.setSizeValue(size);
	}

	private static void setSizeSilentlyOf(FontSizeComboBox o, float size) {

		o.setSizeSilently(size);
	}
}

private class TextColorPopupPanel extends ColorSelectionPopupPanel implements ActionListener {

	
	private TextColorPopupPanel() {

		// Built from the current static palette, with black preselected.
		super(getDefaultForegroundColorList(), 1, 0);
		selectColor(Color.BLACK, true);
		addActionListener(this);
		setToolTipText("Font Color");
	}

	private TextColorPopupPanel(Locale locale) {

		super(getDefaultForegroundColorList(), 1, 0);
		selectColor(Color.BLACK, true);
		addActionListener(this);
		setToolTipText(BasicLocalizationManager.getLocalizedString("fontColor"));
	}

	/** 
	 * When the user selects a color, this callback method applies it
	 * as the foreground color of the selected text through {@code FOREGROUND_ACTION}.
	 */
	public void actionPerformed(ActionEvent e) {

		Color fontColor = this.getSelectedColor();

		// The RGB value is sent as decimal text, which ForegroundAction decodes back into a color
		// when the source is an editor pane. For example, red gives "-65536", which decodes to
		// 0xFF0000.
		ActionEvent event = new ActionEvent(CONTENT_TEXT_PANE, ActionEvent.ACTION_PERFORMED, Integer.toString(fontColor.getRGB()));
		FOREGROUND_ACTION.actionPerformed(event);
	}
	
	/**
	 * Gives the focus back to the text pane when the popup is hidden.
	 */
	public void hidePopup() {

		super.hidePopup();
		// Returning focus lets typing continue in the newly chosen color.
		CONTENT_TEXT_PANE.requestFocus();
	}

	private void setColorSilently(Color color) {

		// Uses the same selectColor flag as the constructors.
		selectColor(color, true);
	}

	private static void applyColor(TextColorPopupPanel o, Color c) {

		o.setColorSilently(c);
	}
}

}
