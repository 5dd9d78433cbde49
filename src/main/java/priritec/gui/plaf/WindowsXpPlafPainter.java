/*
 * Prepares Swing components for printing under a Windows XP look by replacing XP-specific check
 * box icons, table header renderers and tree expand/collapse icons with self-drawn ones. It also
 * builds a border that paints an XP-style title bar with an optional icon, the title text and a
 * close icon around a printed window. Each prepareToPrint overload finds XP classes by their class
 * name and installs a replacement, keeping any renderer or icon that does not match. The title bar
 * color, text color and font are static and shared by every border. The Boolean class is loaded on
 * first use and cached in a static field.
 */
package priritec.gui.plaf;

import com.sun.java.swing.plaf.windows.WindowsIconFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jpdf.printer.swing.PrintCellRenderer;
import jpdf.printer.swing.SwingPropertyCopier;

import priritec.gui.component.table.TableCellRendererWrapper;

public class WindowsXpPlafPainter extends WindowsPlafPainter {
	public static final Color SMOKEY_BLUE_COLOR = new Color(80, 100, 180);
	public static final Color SELECTION_GREEN_COLOR = new Color(33, 160, 33);
	public static final Color BUTTON_BACKGROUND_COLOR = new Color(247, 243, 239);

	private static final Color TITLE_BAR_COLOR = new Color(0, 84, 227);
	private static final Color TITLE_TEXT_COLOR = Color.WHITE;
	/**
	 * Read from UIManager once, when the class loads, so later changes to that key do not reach
	 * borders painted afterwards.
	 */
	private static final Font TITLE_FONT = UIManager.getFont("InternalFrame.titleFont");

	//=================================================================================================================


	protected WindowsXpPlafPainter() {
        // This writes to the shared UIManager defaults, so it affects every titled border created
        // afterwards, not only printed ones.
        UIManager.put("TitledBorder.titleColor", SystemColor.activeCaption);
    }

    /**
     * Builds a border with the given title and no window icon.
     */
    public static Border buildPrintWindowBorder(String title) {
		return new WindowBorder(title);
	}

	/**
	 * Takes the title from the dialog and the icon from its owner chain, as findOwnerIcon resolves
	 * it.
	 */
	public static Border buildPrintWindowBorder(JDialog dialog) {
		return new WindowBorder(dialog);
	}

	public String getName() {
		return "WindowsXP";
	}

	@Override
	public boolean isButtonRolloverAnimated() {
		return true;
	}

	@Override
	public void prepareToPrint(JCheckBox checkBox) {
		// Only missing icons are filled in, so a check box that already has its own icons keeps
		// them.
		if(checkBox.getIcon() == null) {
			checkBox.setIcon(new CheckBoxIcon());
		}
		if(checkBox.getSelectedIcon() == null) {
			checkBox.setSelectedIcon(new SelectedCheckBoxIcon());
		}
	}

	@Override
	public void prepareToPrint(JTable table) {
		TableColumnModel columnModel = table.getColumnModel();
		JTableHeader tableHeader = table.getTableHeader();
		int columns = columnModel.getColumnCount();

		if(tableHeader != null) {
			// indexOf must be greater than zero, so the XP renderer's name has to appear after
			// some package prefix, as it does in a fully qualified nested class name.
			if(tableHeader.getDefaultRenderer().getClass().getName().indexOf("WindowsTableHeaderUI$XPDefaultRenderer") > 0) {
				tableHeader.setDefaultRenderer(new PrintTableHeaderRenderer(table, tableHeader));
			}
			for(int i = 0; i < columns; i++) {
				TableColumn tableColumn = columnModel.getColumn(i);
				TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
				// Only column header renderers wrapped in TableCellRendererWrapper are examined;
				// the wrapper itself, not its target, becomes the source whose look the new
				// renderer copies.
				if(!(headerRenderer instanceof TableCellRendererWrapper)) continue;
				if(((TableCellRendererWrapper) headerRenderer).getTargetRenderer().getClass().getName().indexOf("WindowsTableHeaderUI$XPDefaultRenderer") > 0) {
					tableColumn.setHeaderRenderer(new PrintTableHeaderRenderer(table, headerRenderer));
				}
			}
		}
		// Replaces any Boolean cell renderer the table had, whatever look it used.
		table.setDefaultRenderer(booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, new PrintTableCheckBoxCellRenderer());
	}

	@Override
	public void prepareToPrint(JTree tree) {
		// Both casts require a BasicTreeUI before and after the superclass call. Icons are read
		// from the UI captured here and their replacements set on whatever UI the tree holds after
		// super.prepareToPrint.
		BasicTreeUI oldUI = (BasicTreeUI) tree.getUI();
		Icon closedIcon = null;
		Icon openIcon = null;
		super.prepareToPrint(tree);
		BasicTreeUI newUI = (BasicTreeUI) tree.getUI();
		Icon icon = oldUI.getExpandedIcon();

		if(icon != null && icon.getClass().getName().endsWith("WindowsTreeUI$ExpandedIcon")) {
			newUI.setExpandedIcon(new TreeNodeExpandedIcon());
		}
		icon = oldUI.getCollapsedIcon();
		if(icon != null && icon.getClass().getName().endsWith("WindowsTreeUI$CollapsedIcon")) {
			newUI.setCollapsedIcon(new TreeNodeCollapsedIcon());
		}
	}

	//=================================================================================================================

	private static Image findOwnerIcon(JDialog dialog) {
		Image icon = null;
		Window owner = null;
		boolean changed = false;
		int height, width;

		if(dialog.isResizable()) {
			owner = dialog.getOwner();
			if(owner instanceof JFrame) {
				icon = ((JFrame) owner).getIconImage();
				if(icon != null) {
					// getWidth and getHeight return -1 while the size is unknown; such values are
					// not above 20, so the icon is kept unscaled.
					width = icon.getWidth(null);
					height = icon.getHeight(null);
					if(width > 20) {
						width = 20;
						changed = true;
					}
					if(height > 20) {
						height = 20;
						changed = true;
					}
					if(changed) icon = icon.getScaledInstance(width, height, Image.SCALE_FAST);
				}
			}
			else if(owner instanceof JDialog) {
				icon = findOwnerIcon((JDialog) owner);
			}
		}
		return icon;
	}

	//=================================================================================================================

	static Image getDialogIcon(JDialog dialog) {
		return findOwnerIcon(dialog);
	}

	static Color getTitleBarColor() {
		return TITLE_BAR_COLOR;
	}

	static Color getTitleTextColor() {
		return TITLE_TEXT_COLOR;
	}

	static Font getTitleFont() {
		return TITLE_FONT;
	}

	//=================================================================================================================

	static Class booleanClass;

	/**
	 * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps the
	 * original as its cause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException cnfex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfex);
		}
	}

	//=================================================================================================================

	private static class WindowBorder extends AbstractBorder {
		private final String title;
		private final JButton hostButton = new JButton();
		private final Image windowIcon;
		private final int titleHeight = 28;

		private WindowBorder(String title) {
			this.title = title;
			this.windowIcon = null;
		}

		private WindowBorder(JDialog dialog) {
			this.title = dialog.getTitle();
			this.windowIcon = getDialogIcon(dialog);
		}

		public Insets getBorderInsets(Component c) {
			return getBorderInsets(c, new Insets(0, 0, 0, 0));
		}

		public Insets getBorderInsets(Component c, Insets insets) {
			insets.top = titleHeight;
			insets.left = 4;
			insets.bottom = 4;
			insets.right = 4;
			return insets;
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
			Icon closeIcon = WindowsIconFactory.createFrameCloseIcon();
			int iconWidth = closeIcon.getIconWidth();
			int titleX;
			int iconHeight;
			int iconX;
			int iconY;
			int iconScaledWidth = 0;

			g.setColor(getTitleBarColor());
			// The rounded fill rounds all four corners; the plain fill, starting 24 pixels down
			// and reaching the bottom edge, squares off the lower corners, so only the top corners
			// stay round.
			g.fillRoundRect(x, y, w, (h - 1), 10, 10);
			g.fillRect(x, (y + titleHeight - 4), w, (h - (titleHeight - 6)));

			if(windowIcon != null) {
				iconScaledWidth = windowIcon.getWidth(null);
				iconHeight = windowIcon.getHeight(null);
				if(iconScaledWidth > 0 && iconHeight > 0) {
					// Icons under 20 pixels high are centered in the 28-pixel bar: a 16-pixel icon
					// gives (28 - 16) / 2 = 6. This branch does not add y, while the taller branch
					// uses y + 4.
					if(iconHeight < 20) {
						iconY = (titleHeight - iconHeight) / 2;
					}
					else {
						iconY = y + 4;
					}
					g.drawImage(windowIcon, (x + 6), iconY, null);
				}
				else iconScaledWidth = 0;
			}
			titleX = x + 6;
			// With a 16-pixel-wide icon the title starts at x + 6 + 16 + 6 = x + 28.
			if(iconScaledWidth > 0) titleX += iconScaledWidth + 6;
			g.setColor(getTitleTextColor());
			g.setFont(getTitleFont());
			g.drawString(title, titleX, y + 20);

			if(iconWidth >= 0) {
				// Measured from the width alone, without x, and shifted by translate so the icon
				// paints at 0,0; the translate back restores the origin for later painting.
				iconX = w - (iconWidth + 6);
				iconY = 4;
				g.translate(iconX, iconY);
				closeIcon.paintIcon(hostButton, g, 0, 0);
				g.translate(-iconX, -iconY);
			}
		}
	}

	//=================================================================================================================

	private static class PrintTableCheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {
		//-------------------------------------------------------------------------------------------------------------

		public PrintTableCheckBoxCellRenderer() {
			setOpaque(false);
			setHorizontalAlignment(SwingConstants.CENTER);
			setIcon(new CheckBoxIcon());
			setSelectedIcon(new SelectedCheckBoxIcon());
			setBorder(null);
		}

		//-------------------------------------------------------------------------------------------------------------

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Opaque only while selected, so the selection background shows; otherwise the cell
			// stays transparent over whatever is behind it.
			if(isSelected) {
				setOpaque(true);
				setBackground(table.getSelectionBackground());
			} else {
				setOpaque(false);
			}

			// A non-null value must be a Boolean, or the cast throws.
			setSelected(value != null && ((Boolean) value).booleanValue());

			return this;
		}
	}

	//=================================================================================================================

	private static class PrintTableHeaderRenderer extends PrintCellRenderer implements TableCellRenderer {
		//-------------------------------------------------------------------------------------------------------------

		protected PrintTableHeaderRenderer(JTable table, JTableHeader tableHeader) {
			// The table header's default renderer must be a DefaultTableCellRenderer, or this cast
			// throws.
			this(table, (DefaultTableCellRenderer) tableHeader.getDefaultRenderer());
		}

		//-------------------------------------------------------------------------------------------------------------

		protected PrintTableHeaderRenderer(JTable table, TableCellRenderer defaultRenderer) {
			TableCellRenderer jdkRenderer = defaultRenderer;
			// Rendering a blank placeholder makes the JDK renderer set up its font, colors and
			// border before they are copied; the renderer must also be a JLabel for the cast
			// below.
			jdkRenderer.getTableCellRendererComponent(table, "   ", false, false, 0, 0);
			JLabel jdkRendererLabel = (JLabel) jdkRenderer;

			SwingPropertyCopier.copyLabelVisibleProperties(jdkRendererLabel, this);
			setOpaque(false);
		}

		//-------------------------------------------------------------------------------------------------------------

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// A null header value shows as empty text.
			setText(value == null ? "" : value.toString());

			return this;
		}

		//-------------------------------------------------------------------------------------------------------------

		public void paintComponent(Graphics g) {
			// Edges go down first so the label painted by the superclass lies on top of them.
			paintHeaderEdges(g);
			super.paintComponent(g);
		}

		//-------------------------------------------------------------------------------------------------------------

		private void paintHeaderEdges(Graphics g) {
			// Draws a two-pixel shadow along the bottom and a vertical separator on the right
			// edge: a shadow column at width - 2 and a white column at width - 1, from y = 3 to
			// height - 5.
			Dimension d = getSize();
			int x;

			x = 0;

			g.setColor(CONTROL_SHADOW_COLOR);
			g.drawLine(x, d.height - 1, d.width - 2, d.height - 1);
			g.drawLine(x, d.height - 2, d.width - 2, d.height - 2);
			g.drawLine(d.width - 2, 3, d.width - 2, d.height - 5);
			g.setColor(Color.WHITE);
			g.drawLine(d.width - 1, 3, d.width - 1, d.height - 5);
		}

		//-------------------------------------------------------------------------------------------------------------
	}

	//=================================================================================================================

	private static class TreeNodeCollapsedIcon extends TreeNodeExpandedIcon {
		//-------------------------------------------------------------------------------------------------------------

		public void paintIcon(Component c, Graphics g, int x, int y) {
			super.paintIcon(c, g, x, y);
			g.drawLine(x + 4, y + 2, x + 4, y + 6); // vertical line, turning the minus into a plus
		}
	}

	//=================================================================================================================

	private static class TreeNodeExpandedIcon implements Icon {
		protected final int inset = 4;
		protected final int size = 9;

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.WHITE);
			// The size - 1 extent gives a 9-pixel box from x to x + 8; the minus runs from x + 2
			// to x + 6 on the center row, y + 4.
			g.fillRoundRect(x, y, size - 1, size - 1, 2, 2);
			g.setColor(SMOKEY_BLUE_COLOR);
			g.drawRoundRect(x, y, size - 1, size - 1, 2, 2);
			g.setColor(Color.BLACK);
			g.drawLine(x + 2, y + 4, x + 6, y + 4); // horizontal line
		}

		//-------------------------------------------------------------------------------------------------------------

		public int getIconWidth() {
			return size;
		}

		//-------------------------------------------------------------------------------------------------------------

		public int getIconHeight() {
			return size;
		}

		//-------------------------------------------------------------------------------------------------------------
	}

	//=================================================================================================================

	private static class SelectedCheckBoxIcon extends CheckBoxIcon {
		//-------------------------------------------------------------------------------------------------------------

		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Draws a check mark three pixels thick in green on the plain box.
			int x1, y1, x2, y2;
			super.paintIcon(c, g, x, y);
			g.setColor(SELECTION_GREEN_COLOR);
			x1 = x + 3;
			y1 = y + 5;
			x2 = x1 + 2;
			y2 = y1 + 2;
			// The down strokes run from (x+3, y+5) to (x+5, y+7) and then one and two rows lower.
			g.drawLine(x1, y1, x2, y2);
			g.drawLine(x1, ++y1, x2, ++y2);
			g.drawLine(x1, ++y1, x2, ++y2);
			// Here x2 = x + 5 and y2 = y + 9, so the up stroke runs from (x+9, y+5) to (x+5, y+9),
			// then repeats one and two rows higher.
			x1 = x2 + 4;
			y1 = y2 - 4;
			g.drawLine(x1, y1, x2, y2);
			g.drawLine(x1, --y1, x2, --y2);
			g.drawLine(x1, --y1, x2, --y2);
		}

		//-------------------------------------------------------------------------------------------------------------
	}

	//=================================================================================================================

	private static class CheckBoxIcon implements Icon {
		protected final int inset = 6;
		protected final int size = 12;

		public void paintIcon(Component c, Graphics g, int x, int y) {
			// The box is filled with the button background and outlined in smokey blue; the icon
			// reports 12 by 12 pixels.
			g.setColor(BUTTON_BACKGROUND_COLOR);
			g.fillRect(x, y, size, size);
			g.setColor(SMOKEY_BLUE_COLOR);
			g.drawRect(x, y, size, size);
		}

		//-------------------------------------------------------------------------------------------------------------

		public int getIconWidth() {
			return size;
		}

		//-------------------------------------------------------------------------------------------------------------

		public int getIconHeight() {
			return size;
		}
	}

	//=================================================================================================================
}
