package jpdf.pageable;

import java.awt.print.Pageable;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * A Pageable whose pages each have their own print request attribute set.
 */
public interface AttributeSetListPageable extends Pageable {

	/**
	 * Returns the attribute set of the page; changes to it are reported through
	 * updatedPageAttributeSet.
	 */
	public PrintRequestAttributeSet getPageAttributeSet(int pageIndex);

	/**
	 * Tells the pageable that one of its page attribute sets was changed.
	 */
	public void updatedPageAttributeSet(PrintRequestAttributeSet pageAttributeSet);
}
