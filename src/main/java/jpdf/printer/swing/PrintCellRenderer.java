package jpdf.printer.swing;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;

/**
 * A light label used to render cells while printing: like DefaultTableCellRenderer, it skips
 * the repaint, revalidate and property change work that is of no use on paper.
 */
public class PrintCellRenderer extends JLabel
{
	public PrintCellRenderer()
	{
		super();
	}

	public void validate()
	{
	}

	public void invalidate()
	{
	}

	public void revalidate()
	{
	}

	public void repaint(long tm, int x, int y, int width, int height)
	{
	}

	public void repaint(Rectangle r)
	{
	}

	public void repaint()
	{
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		// Text and html changes are still announced, as JLabel renders html through them; so are font
		// and foreground changes of a label showing html, as its html view is built with them.
		if ("text".equals(propertyName) || "labelFor".equals(propertyName) || "displayedMnemonic".equals(propertyName)
			|| (("font".equals(propertyName) || "foreground".equals(propertyName)) && oldValue != newValue
				&& getClientProperty(BasicHTML.propertyKey) != null))
		{
			super.firePropertyChange(propertyName, oldValue, newValue);
		}
	}

	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
	{
	}
}
