package priritec.gui.constant;

import java.awt.BasicStroke;

/**
 * Defines the strokes used to draw lines and frames.
 **/

public class StrokeConstant {
	/**
	 * BasicStroke is immutable, so one shared instance serves every drawing.
	 */
	public static final BasicStroke SOLID_STROKE = new BasicStroke(1.0F);
}
