/*
 * Base for small arrow buttons. Normal button painting runs first, then the subclass draws its
 * arrow in paintArrow, and then the look-and-feel painter draws the focus rectangle in place of
 * Swing's own. Separate armed and unarmed borders can be set, and paint switches between them by
 * armed state only when they differ. With disallowUnarm, the button stays armed while pressed,
 * even after the pointer leaves it.
 */
package priritec.gui.component.button;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.border.Border;

import priritec.gui.constant.ButtonConstant;
import priritec.gui.plaf.PlafPainter;

public abstract class AbstractArrowButton extends JButton {
	protected static final int MINIMUM_WIDTH = 16;
	protected static final int MINIMUM_HEIGHT = 16;

	private Border armedBorder = null;
	private Border unarmedBorder = null;

	public AbstractArrowButton() {
		this(false);
	}
		public AbstractArrowButton(boolean disallowUnarm) {
			// Both borders start as the current border, so paint does not swap borders until a
			// setter makes them differ.
			configure(getBorder(), getBorder(), disallowUnarm);
			PlafPainter.getPlafPainter().customizeComponent(this);
	}

	public boolean isFocusPainted() {
		return false;
	}
	public void paint(Graphics g) {
		if (armedBorder != unarmedBorder) {
			setBorder(getModel().isArmed() ? armedBorder : unarmedBorder);
	}

		super.paint(g);
		paintArrow(g);
		if (isFocusOwner()) PlafPainter.getPlafPainter().paintFocusRectangle(g, this);
	}
	public void setArmedBorder(Border armedBorder) {
		this.armedBorder = armedBorder;
	}
		public void setUnarmedBorder(Border unarmedBorder) {
			this.unarmedBorder = unarmedBorder;
			setBorder(unarmedBorder);
	}

	protected abstract void paintArrow(Graphics g);

	private void configure(Border border1, Border border2, boolean disallowUnarmWhenPressed) {
		// Example: the preferred size is 16 plus the larger of the two look-and-feel adjustments,
		// in each direction.
		int compensation = Math.max(ButtonConstant.PLAF_ADJUST_X, ButtonConstant.PLAF_ADJUST_Y);
		Dimension desired = new Dimension(compensation + MINIMUM_WIDTH, compensation + MINIMUM_HEIGHT);

		setPreferredSize(desired);

		if (disallowUnarmWhenPressed) {
			setModel(new StayArmedButtonModel());
		}
		setArmedBorder(border1);
		setUnarmedBorder(border2);

		setRequestFocusEnabled(false);
	}
	private class StayArmedButtonModel extends DefaultButtonModel {
		public void setArmed(boolean enable) {
			// Arming always goes through; disarming is ignored while the button is still pressed.
			if (enable || !isPressed()) super.setArmed(enable);
		}
	}
}
