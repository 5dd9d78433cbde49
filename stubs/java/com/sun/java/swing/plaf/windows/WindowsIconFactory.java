/*
 * Stand-in, not the real class: the Windows look and feel ships only in Windows JDKs. It hands out
 * the current look and feel's internal-frame close icon so that priritec.gui.plaf.WindowsXpPlafPainter
 * compiles and runs elsewhere.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.Icon;
import javax.swing.UIManager;

public class WindowsIconFactory {
	public static Icon createFrameCloseIcon() {
		// The real factory returns its own Windows-drawn icon, not a UIManager lookup.
		return UIManager.getIcon("InternalFrame.closeIcon");
	}
}
