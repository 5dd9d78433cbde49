package priritec.gui.component.toolbar;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

import priritec.system.manage.BasicResourceManager;

/**
 * A small icon button for tool bars. It shows only its icon, describes itself in its tool tip
 * and listens to itself: a subclass does its work in <code>actionPerformed</code>. By default it
 * does not take the focus, so clicking it leaves the focus where it was.
 **/

public abstract class AbstractBasicToolBarButton extends JButton implements ActionListener {

	/**
	 * @param imageFileName the file name of the icon in the resource folder, e.g. "print.gif"
	 * @param toolTipText the tool tip text
	 **/
	public AbstractBasicToolBarButton(String imageFileName, String toolTipText) {
		this(BasicResourceManager.getIconResource(imageFileName), toolTipText);
	}

	public AbstractBasicToolBarButton(Icon icon, String toolTipText) {
		// Neither focusable nor rolling over by default, so a click leaves the focus in the
		// component being edited.
		this(icon, toolTipText, false, false);
	}

	/**
	 * @param icon the icon of the button
	 * @param toolTipText the tool tip text
	 * @param focusable whether the button can take the focus
	 * @param rolloverEnabled whether the button shows when the mouse is over it
	 **/
	public AbstractBasicToolBarButton(Icon icon, String toolTipText, boolean focusable, boolean rolloverEnabled) {
		super(icon);
		setToolTipText(toolTipText);
		setFocusable(focusable);
		setRolloverEnabled(rolloverEnabled);
		// The button is its own listener, so each click calls the subclass's actionPerformed once;
		// adding it again would call it twice per click.
		addActionListener(this);
	}
}
