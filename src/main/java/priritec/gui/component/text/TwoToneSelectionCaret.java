package priritec.gui.component.text;

import java.awt.Color;
import java.awt.event.FocusEvent;

import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * A caret whose selection stays visible when the component loses the focus. The selection is
 * painted in the component's selection color while it has the focus, and in a paler tone, half
 * way to the background color, while it has not.
 */
@SuppressWarnings("serial")
public class TwoToneSelectionCaret extends DefaultCaret {

	private final Highlighter.HighlightPainter selectionPainter = new TwoTonePainter();


@Override
public void focusGained(FocusEvent e) {

	super.focusGained(e);
	// Repaints at once so the pale selection turns back into the full selection color.
	getComponent().repaint();
}

@Override
public void focusLost(FocusEvent e) {

	super.focusLost(e);
	// DefaultCaret may hide the selection when the focus goes; showing it again keeps it painted,
	// in the pale tone.
	setSelectionVisible(true);
	getComponent().repaint();
}

@Override
protected Highlighter.HighlightPainter getSelectionPainter() {

	return selectionPainter;
}

private class TwoTonePainter extends DefaultHighlighter.DefaultHighlightPainter {

	private TwoTonePainter() {

		// No fixed color: the painter asks getColor on each paint, which picks the tone from the
		// focus state.
		super(null);
	}

	@Override
	public Color getColor() {

		JTextComponent c = getComponent();
		Color selection = c.getSelectionColor();
		Color background = c.getBackground();

		if(c.hasFocus()) return selection;
		// The average of selection and background, channel by channel. Example: selection (0, 120,
		// 215) on white (255, 255, 255) gives (127, 187, 235).
		return new Color((selection.getRed() + background.getRed()) / 2,
				(selection.getGreen() + background.getGreen()) / 2,
				(selection.getBlue() + background.getBlue()) / 2);
	}
}
}
