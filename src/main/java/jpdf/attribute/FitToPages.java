package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The number of pages wide and high the content is fitted to when
 * FitToPagesSelected is TRUE (999 stands for an unbounded count).
 */
public final class FitToPages implements PrintRequestAttribute
{
	private final int width;

	private final int height;

	/**
	 * Constructs the attribute from the page counts across and down.
	 */
	public FitToPages(int pagesWide, int pagesHigh)
	{
		// The counts are stored as given; 999 is the value that stands for unbounded.
		this.width = pagesWide;
		this.height = pagesHigh;
	}

	/**
	 * Returns the number of pages wide.
	 */
	public int getWidth()
	{
		return width;
	}

	/**
	 * Returns the number of pages high.
	 */
	public int getHeight()
	{
		return height;
	}

	/**
	 * Returns true when this attribute holds the given page counts.
	 */
	public boolean isEqualSize(int pagesWide, int pagesHigh)
	{
		return width == pagesWide && height == pagesHigh;
	}

	public boolean equals(Object object)
	{
		return object instanceof FitToPages && ((FitToPages) object).isEqualSize(width, height);
	}

	public int hashCode()
	{
		// The hash stays distinct while height is below 1000, which 999 keeps: 2x3 hashes to 2003
		// and 1x999 to 1999.
		return width * 1000 + height;
	}

	public String toString()
	{
		// For example "2x999" means two pages wide and unbounded high.
		return width + "x" + height;
	}

	public Class<? extends Attribute> getCategory()
	{
		return FitToPages.class;
	}

	public String getName()
	{
		return "fit-to-pages";
	}
}
