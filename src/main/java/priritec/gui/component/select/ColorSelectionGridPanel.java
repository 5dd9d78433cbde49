/*
 * Shows a grid of colour swatches from which at most one can be picked, and reports picks to an
 * optional observer. The constructor sets the observer, builds one cell per colour in a GridLayout
 * and may preselect a colour. Every cell shares the panel's single mouse listener, and setEnabled
 * attaches or detaches that listener across all cells. Selection state lives in each cell;
 * selectCell and unselectAllCells update the cells, repaint, and then notify the observer only
 * when asked.
 */
package priritec.gui.component.select;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class ColorSelectionGridPanel extends AbstractSelectionGridPanel
{
	private final static Color backgroundColor = Color.WHITE;
	/**
	 * A single listener instance serves every cell, so setEnabled can detach it from all of them
	 * by reference.
	 */
	private final CellSelectionMouseListener cellMouseListener = new CellSelectionMouseListener();
	/**
	 * May stay null; both notification paths check for null before calling it.
	 */
	private ColorSelectionObserver selectionObserver = null;
	
	public static interface ColorSelectionObserver
	{
		public void selectedColor(Color color );
		public void unselectedAllColors();
	}
	
	//	inner class
	private class ColorSelectionCell extends SelectionCell
	{
		private final Color color;
		private boolean selected = false;
		
		private final ColorSelectionGridPanel owner = ColorSelectionGridPanel.this;
		
		private ColorSelectionCell( Color color, boolean displayTooltip )
		{
			super();
			this.color = color;
			configure( displayTooltip );
		}
		 
		public boolean isSelected() { return selected; }
		 
		public void paint( Graphics g )
		{
			Insets insets = getInsets();
			Dimension size = getSize();
			
			int x, y, cw, ch;
	
			// The swatch sits 3 pixels inside the insets and is 7 pixels smaller than the inner
			// area. For an 18 by 18 cell with 1-pixel insets: x = y = 4 and cw = ch = 18 - 9 = 9.
			// drawRect then outlines pixels 4 to 13, one pixel past the fill.
			x = insets.left + 3;
			y = insets.top + 3;
			cw = size.width - (insets.left + insets.right + 7);
			ch = size.height - (insets.top + insets.bottom + 7);
			
			super.paint( g );
			g.setColor( color );
			g.fillRect( x, y, cw, ch );
			g.setColor( Color.BLACK );
			g.drawRect( x, y, cw, ch );
		}
		
		//	cell overrides
		public void setFlyover( boolean flyover )
		{
			// A hovered selected cell turns transparent so its background hides under the flyover
			// border. When the pointer leaves, opacity and the selected border return.
			if( isSelected() )
			{
				setOpaque( !flyover );
				setBorder( flyover ? owner.CELL_FLYOVER_BORDER : owner.SELECTED_CELL_BORDER );
			}
			else
				setBorder( flyover ? owner.CELL_FLYOVER_BORDER : owner.CELL_BORDER );
		}
		
		public void setSelected( boolean selected )
		{
			this.selected = selected;
			setBorder( selected ? owner.SELECTED_CELL_BORDER : owner.CELL_BORDER );
			// Only an opaque cell paints its background, so the selection background shows behind
			// the selected swatch alone.
			setOpaque( selected );
		}
		
		//	object methods
		public String toString()
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append( this.getClass().getName() ).append( " [" );
			sb.append( color ).append( "]" );
			
			return sb.toString();
		}
		
		//	inner class accessors
		private Color getColor() { return color; }
		
		//	configuration
		private void configure( boolean displayTooltip )
		{
			setBorder( owner.CELL_BORDER );
			setPreferredSize( owner.CELL_SIZE );
			setBackground( backgroundColor );
			// Cells start transparent and become opaque only when selected.
			setOpaque( false );
			if( displayTooltip )
				setToolTipText( color.toString() );
			
			addMouseListener( cellMouseListener );
		}
		
		//	outer class accessors
		static Color getCellColor( ColorSelectionCell cell ) { return cell.getColor(); }
	}
	//	inner class
	
	public ColorSelectionGridPanel()
	{
		// Uses the 42 default colours in 6 columns, with no preselection and no observer.
		this( null, defaultColors(), 6, null, false, false );
	}
	
	public ColorSelectionGridPanel( Color[] colors, int columns )
	{
		this( null, colors, columns, null, false, false );
	}
	
	public ColorSelectionGridPanel( ColorSelectionObserver observer )
	{
		this( observer, defaultColors(), 6, null, false, false );
	}
	
	public ColorSelectionGridPanel(
		ColorSelectionObserver observer,
		Color[] colors,
		int columns,
		Color selectColor,
		boolean displayTooltip )
	{
		// Unlike the other constructors, this one notifies the observer of the preselected colour.
		this( observer, colors, columns, selectColor, displayTooltip, true );
	}
	
	public ColorSelectionGridPanel(
		ColorSelectionObserver observer,
		Color[] colors,
		int columns,
		Color selectColor,
		boolean displayTooltip,
		boolean notifyObserver )
	{
		super( columns, new Dimension( 18, 18 ), 0, true );
		setSelectionObserver( observer );
		initCells( colors, columns, displayTooltip );
		if( selectColor != null )
			selectColor( selectColor, notifyObserver );
	}
	
	public void addColor( Color color, boolean displayTooltip )
	{
		addColor( color, displayTooltip, false );
	}
	
	public void addColor( Color color, boolean displayTooltip, boolean frontInsert )
	{
		GridLayout grid = (GridLayout)getLayout();
		int currentColumns = grid.getColumns();
		
		//	if this grid already large as possible - add column before component insertion
		if( getComponentCount() == currentColumns )
			grid.setColumns( currentColumns + 1 );
		
		if( frontInsert )
			add( new ColorSelectionCell( color, displayTooltip ), 0 );
		else
			add( new ColorSelectionCell( color, displayTooltip ) );
	}
	
	public Color getSelectedColor()
	{
		Color color = null;
		int index;
		
		index = getSelectedCellIndex();
		// A negative index means nothing is selected, and the result is then null.
		if( index >= 0 )
			color = ColorSelectionCell.getCellColor( (ColorSelectionCell)getComponent( index ) );
		
		return color;
	}
	
	public ColorSelectionObserver getSelectionObserver() { return selectionObserver; }
	
	public boolean selectColor( Color color, boolean notifyObserver )
	{
		ColorSelectionCell cell = null;
		boolean handled = false;
		
		// Colour matching uses Color.equals, which compares the packed RGB value including alpha.
		// Only the first matching cell is selected. A null colour clears the selection instead,
		// and that path returns false just like a colour that is not found.
		if( color != null )
		{
			Component[] components = getComponents();
			
			for( int i = 0; i < components.length; i++ )
			{
				// Every component is assumed to be a ColorSelectionCell; any other child would
				// throw ClassCastException.
				cell = (ColorSelectionCell)components[i];
				if( color.equals( ColorSelectionCell.getCellColor( cell ) ) )
				{
					selectCell( cell, notifyObserver );
					handled = true;
	
					break;
				}
			}
		}
		else
			unselectAllCells( notifyObserver );
		
		return handled;
	}
	
	public void setEnabled( boolean enabled )
	{
		Component[] components;
		
		// The guard stops the shared listener from being added twice when setEnabled(true) is
		// called again.
		if( enabled != isEnabled() )
		{
			super.setEnabled( enabled );
			
			components = getComponents();
			
			if( enabled )
			{
				for( int i = 0; i < components.length; i++ )
					components[i].addMouseListener( cellMouseListener );
			}
			else
			{
				for( int i = 0; i < components.length; i++ )
					components[i].removeMouseListener( cellMouseListener );
			}
		}
	}
	
	public void setSelectionBackground( Color background )
	{
		Component[] components = getComponents();
		
		// Sets the background on every cell, but only opaque (selected) cells paint it.
		for( int i = 0; i < components.length; i++ )
			components[i].setBackground( background );
	}
	
	public void setSelectionObserver( ColorSelectionObserver observer )
	{
		selectionObserver = observer;
	}
	
	public void unselectAllCells( boolean notifyObserver )
	{
		Component[] components = getComponents();
		
		ColorSelectionCell cell = null;
		
		for( int i = 0; i < components.length; i++ )
		{
			cell = (ColorSelectionCell)components[i];
			cell.setSelected( false );
		}
		
		// The observer is told even when no cell was selected beforehand.
		repaint();
		
		if( notifyObserver )
		{
			ColorSelectionObserver observer = getSelectionObserver();
			
			if( observer != null )
				observer.unselectedAllColors();
		}
	}
	
	//	AbstractSelectionGridPanel overrides
	protected Border createCellBorder( Color cellColor )
	{
		return BorderFactory.createEmptyBorder( 1, 1, 1, 1 );
	}
	protected Border createFlyoverCellBorder()
	{
		return BorderFactory.createLineBorder( Color.BLACK, 1 );
	}
	protected Border createSelectedCellBorder( Color cellColor )
	{
		return BorderFactory.createLineBorder( Color.BLACK, 1 );
	}
	
	protected void selectCell( SelectionCell selection, boolean notifyObserver )
	{
		//	unselect all cells
		resetAllSelections();
		
		//	select single cell
		selection.setSelected( true );
		
		// Selection and repaint happen before notification, so an observer calling
		// getSelectedColor sees the new cell.
		repaint();
		
		//	notify observer
		if( notifyObserver )
			notifyColorSelected( ColorSelectionCell.getCellColor( (ColorSelectionCell)selection ) );
	}
	
	 
	private static Color[] defaultColors()
	{
		// Seven rows of six: greys first, then red, orange-yellow, green, cyan, blue and magenta
		// families running from dark to light. This matches the default of 6 columns.
		return new Color[] {
			Color.BLACK, Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY, new Color( 225, 225, 225 ), Color.WHITE,
			new Color( 150, 0, 0 ) , new Color( 200, 0, 0 ), Color.RED, new Color( 255, 175, 175 ), new Color( 255, 205, 205 ), new Color( 255, 225, 225 ),
			new Color( 180, 115, 0 ), new Color( 255, 150, 0 ), Color.ORANGE, Color.YELLOW, new Color( 255, 255, 150 ), new Color( 255, 255, 225 ),
			new Color( 0, 150, 0 ), new Color( 0, 200, 0 ), Color.GREEN, new Color( 175, 255, 175 ), new Color( 205, 255, 205 ), new Color( 225, 255, 225 ),
			new Color( 0, 100, 100 ), new Color( 0, 175, 175 ), Color.CYAN, new Color( 150, 255, 255 ), new Color( 205, 255, 255 ), new Color( 225, 255, 255 ),
			new Color( 0, 0, 150 ) , new Color( 0, 0, 200 ), Color.BLUE, new Color( 175, 175, 255 ), new Color( 205, 205, 255 ), new Color( 225, 225, 255 ),
			new Color( 100, 0, 100 ) , new Color( 175, 0, 175 ), Color.MAGENTA, new Color( 255, 150, 255 ), new Color( 255, 205, 255 ), new Color( 255, 225, 255 )
		};
	}
	
	private void notifyColorSelected( Color selection )
	{
		ColorSelectionObserver observer = getSelectionObserver();
		
		if( observer != null )
			observer.selectedColor( selection );
	}
	
	private void initCells( Color[] colors, int columns, boolean displayTooltip )
	{
		// Zero rows lets GridLayout add rows as needed while the column count stays fixed. For
		// example, 42 colours in 6 columns give 7 rows, with no gaps between cells.
		setLayout( new GridLayout( 0, columns, 0, 0 ) );
		for( int i = 0; i < colors.length; i++ )
			add( new ColorSelectionCell( colors[i], displayTooltip ) );
	}
	
	//	inner class accessors
	static Color getBackgroundColor() { return backgroundColor; }
	/**
	 * Lets code without a panel reference reach a given panel's shared listener.
	 */
	static CellSelectionMouseListener getMouseListener( ColorSelectionGridPanel p ) { return p.cellMouseListener; }
}
