package priritec.gui.layout;

/**
 * A row layout that stretches every component to the full height of the row; the widths stay
 * the preferred widths.
 **/

public class FullHeightRowLayout extends RowLayout {

	public FullHeightRowLayout(int alignment, int hgap) {
		super(alignment, hgap);
	}

	/**
	 * Even components preferring less height get the full row; the row height already leaves out
	 * the vertical gaps.
	 */
	protected int getComponentHeight(int preferredHeight, int rowHeight) {
		return rowHeight;
	}
}
