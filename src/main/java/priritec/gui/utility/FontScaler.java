package priritec.gui.utility;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * This class computes font scaling factors that relate the preferred size of a
 * sample label, as rendered with the current font metrics, to a reference size.
 * Components can multiply their dimensions by these factors so that they keep
 * fitting their text when the platform renders fonts larger than expected.
 */
public final class FontScaler {
	/**
	 * Constant representing the computed font width scaling factor.
	 */
	public static final float WIDTH_FACTOR;

	/**
	 * Constant representing the computed font height scaling factor.
	 */
	public static float HEIGHT_FACTOR;

	/**
	 * Default static initializer for this font scaler.
	 */
	static {
		// Measure a sample label with the current default font.
		JLabel dummyLabel = new JLabel("ABCDEFghijk1234567890");
		// The preferred size depends on the look and feel and default font active when this class
		// is first loaded, so later changes do not alter the factors.
		Dimension dimension = dummyLabel.getPreferredSize();
		// Reference size of the sample label, in pixels.
		final float TARGET_WIDTH_PEL = 122f;
		final float TARGET_HEIGHT_PEL = 15f;
		// Example: a measured width of 329 pixels gives 1 + 207/207.4, about 2. A narrower label
		// gives a factor below 1, and a very narrow label can give zero or a negative factor.
		WIDTH_FACTOR = 1f + (dimension.width - TARGET_WIDTH_PEL) / 207.40001f;
		// The height factor only ever enlarges.
		if (dimension.height > TARGET_HEIGHT_PEL)
			HEIGHT_FACTOR = 1f + (dimension.height - TARGET_HEIGHT_PEL) / 25.5f;
		else
			HEIGHT_FACTOR = 1f;
	}
}
