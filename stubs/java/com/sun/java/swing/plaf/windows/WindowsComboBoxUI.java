/*
 * Stand-in, not the real class: the Windows look and feel ships only in Windows JDKs. This plain
 * Basic combo box UI lets priritec.gui.plaf.WindowsPlafPainter compile and run elsewhere; PlafPainter
 * picks that painter only under the Windows look and feel.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class WindowsComboBoxUI extends BasicComboBoxUI {
}
