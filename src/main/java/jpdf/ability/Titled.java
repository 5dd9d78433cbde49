package jpdf.ability;

/**
 * An object (Printable, Pageable) that offers a title, used for the job name and window titles.
 */
public interface Titled
{
	/**
	 * Returns the title; never null.
	 */
	public String getTitle();
}
