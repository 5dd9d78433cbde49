package jpdf.ability;

/**
 * A component that supplies its own gap below itself when printed in a component list.
 */
public interface PrintGapGettable
{
	/**
	 * Returns the gap below this component, in points.
	 */
	public int getPrintGapBelow();
}
