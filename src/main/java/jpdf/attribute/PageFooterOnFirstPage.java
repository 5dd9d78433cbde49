package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Prints the page footer on the first page too (FALSE leaves the first page without footer).
 */
public final class PageFooterOnFirstPage extends BooleanSyntax implements PrintRequestAttribute
{
	public static final PageFooterOnFirstPage TRUE = new PageFooterOnFirstPage(true);

	public static final PageFooterOnFirstPage FALSE = new PageFooterOnFirstPage(false);

	private static final boolean DEFAULT_VALUE = true;

	private PageFooterOnFirstPage(boolean value)
	{
		super(value);
	}

	/**
	 * Returns false only for the first page (index 0) when the footer is not to
	 * be printed there; true for every other page.
	 */
	public static boolean isFooterIncludedOnPage(AttributeSet set, int pageIdx)
	{
		// Pages after the first return true without reading the set. Only page 0 consults the
		// attribute, and an absent attribute counts as true, so by default the footer also prints
		// on the first page.
		return pageIdx != 0 || isTrue(set, PageFooterOnFirstPage.class, DEFAULT_VALUE);
	}

	public Class<? extends Attribute> getCategory()
	{
		return PageFooterOnFirstPage.class;
	}

	public String getName()
	{
		return "page-footer-on-first-page";
	}
}
