package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Prints the page header on the first page too (FALSE leaves the first page without header).
 */
public final class PageHeaderOnFirstPage extends BooleanSyntax implements PrintRequestAttribute
{
	public static final PageHeaderOnFirstPage TRUE = new PageHeaderOnFirstPage(true);

	public static final PageHeaderOnFirstPage FALSE = new PageHeaderOnFirstPage(false);

	private static final boolean DEFAULT_VALUE = true;

	private PageHeaderOnFirstPage(boolean value)
	{
		super(value);
	}

	/**
	 * Returns false only for the first page (index 0) when the header is not to
	 * be printed there; true for every other page.
	 */
	public static boolean isHeaderIncludedOnPage(AttributeSet set, int pageIdx)
	{
		// Pages after the first return true without reading the set. Only page 0 consults the
		// attribute, and an absent attribute counts as true, so by default the header also prints
		// on the first page.
		return pageIdx != 0 || isTrue(set, PageHeaderOnFirstPage.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return PageHeaderOnFirstPage.class;
	}

	public String getName()
	{
		return "page-header-on-first-page";
	}
}
