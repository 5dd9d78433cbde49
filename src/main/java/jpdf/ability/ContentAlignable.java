package jpdf.ability;

/**
 * A printer whose content can be aligned within the extra space of its page.
 */
public interface ContentAlignable
{
	/**
	 * Returns true when the content can be aligned horizontally.
	 */
	public boolean isHorizontallyAlignable();

	/**
	 * Returns true when the content can be aligned vertically.
	 */
	public boolean isVerticallyAlignable();
}
