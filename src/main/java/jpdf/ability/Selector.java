package jpdf.ability;

/**
 * Selects target objects, e.g. the printers of a component list or the targets of a print job.
 */
public interface Selector
{
	/**
	 * Returns true when the target is selected.
	 */
	public boolean isSelected(Object target);
}
