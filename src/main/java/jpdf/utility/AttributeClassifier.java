package jpdf.utility;

import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.attribute.OffsetBottom;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.OffsetTop;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageFooterLine;
import jpdf.attribute.PageFooterOnFirstPage;
import jpdf.attribute.PageFrame;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.attribute.PageHeaderLine;
import jpdf.attribute.PageHeaderOnFirstPage;

/**
 * Sorts the print attribute categories by what they affect.
 */
public class AttributeClassifier {

	/**
	 * These are the attribute categories that change only the header, footer, frame and offsets of
	 * a page, not the content.
	 */
	private static final Class[] PAGE_DECORATION_ATTRIBUTE_CLASSES = {
		PageHeaderAttribute.class, PageFooterAttribute.class,
		PageHeaderLine.class, PageFooterLine.class,
		PageHeaderOnFirstPage.class, PageFooterOnFirstPage.class,
		HeaderFooterDateFormat.class, HeaderFooterTimeFormat.class,
		PageFrame.class,
		OffsetLeft.class, OffsetRight.class, OffsetTop.class, OffsetBottom.class
	};

	protected AttributeClassifier() {
	}

	/**
	 * Returns the categories of the attributes that decorate a page (header, footer, frame,
	 * offsets); the array is a copy.
	 */
	public static Class[] getPageDecorationAttributeClasses() {
		// A shallow copy is enough here: callers can reorder or replace entries without changing
		// this table, and the Class objects themselves are shared.
		return (Class[]) PAGE_DECORATION_ATTRIBUTE_CLASSES.clone();
	}
}
