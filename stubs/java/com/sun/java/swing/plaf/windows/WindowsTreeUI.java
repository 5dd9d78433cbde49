/*
 * Stand-in, not the real class: the Windows look and feel ships only in Windows JDKs. This plain
 * Basic tree UI lets priritec.gui.plaf.WindowsPlafPainter compile and run elsewhere.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicTreeUI;

public class WindowsTreeUI extends BasicTreeUI {
}
