package jpdf.printer.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;

import priritec.gui.plaf.PlafPainter;

/**
 * Readies a component tree for printing.
 */
public class PrintSwingUtility
{
	protected PrintSwingUtility()
	{
	}

	/**
	 * Lays out the host, turns off double buffering in the whole tree, lets the look-and-feel's
	 * plaf painter prepare each table, tree and check box for paper, and paints the host once
	 * into the given graphics so that everything computed on the first paint exists.
	 */
	public static void configureForPrinting(Container host, Graphics2D graphics)
	{
		// Validated first, so the tree is laid out before the painter prepares it and before the
		// one paint below.
		host.validate();
		configureTree(host, PlafPainter.getPlafPainter());
		// Painting goes into a copy that is then disposed, so the caller's graphics keep their
		// state.
		final Graphics2D paintGraphics = (Graphics2D) graphics.create();
		try
		{
			host.paint(paintGraphics);
		}
		finally
		{
			paintGraphics.dispose();
		}
	}

	private static void configureTree(Component component, PlafPainter painter)
	{
		// Without double buffering, painting goes straight to the print graphics rather than
		// through an offscreen image.
		if (component instanceof JComponent)
		{
			((JComponent) component).setDoubleBuffered(false);
		}
		// Only one of these applies per component, but the children of every container are still
		// visited.
		if (component instanceof JTable)
		{
			painter.prepareToPrint((JTable) component);
		}
		else if (component instanceof JTree)
		{
			painter.prepareToPrint((JTree) component);
		}
		else if (component instanceof JCheckBox)
		{
			painter.prepareToPrint((JCheckBox) component);
		}
		if (component instanceof Container)
		{
			final Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++)
			{
				configureTree(children[i], painter);
			}
		}
	}
}
