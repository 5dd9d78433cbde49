/*
 * Prints a component scaled onto exactly one page, placing it inside the printable column by
 * fractions of the leftover space. The static printComponent overloads fill in defaults and all
 * lead to the five-argument one. That method prints a component that is already Printable as is,
 * and otherwise wraps it in this class before passing it to PrintManager.printPrintable. While
 * painting, updateExtraSpace stores the column's unused width and height in the inherited
 * EXTRA_SPACE, and drawComponentImage and paintComponent read that value right afterwards to
 * compute the offset.
 */
package jpdf.printer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.PrintManager;
import jpdf.utility.AttributeSetFactory;

public class SinglePageGenericComponentPrinter extends GenericComponentPrinter {

	public SinglePageGenericComponentPrinter(Component toolTipComponent, String title) {
		super(toolTipComponent, title);
	}

	public SinglePageGenericComponentPrinter(Component toolTipComponent, String title, AttributeSet attributeSet) {
		super(toolTipComponent, title, attributeSet);
	}

	public static void printComponent(Component toolTipComponent, String title) {
		// The defaults are an attribute set built from the default set, the global status-display
		// setting, and non-synchronous printing.
		printComponent(toolTipComponent, 
				       title, 
				       AttributeSetFactory.buildFromDefaultAttributeSet(true), 
				       PrintManager.isStatusDisplayedByDefault(), 
				       false);
	}

	public static void printComponent(Component toolTipComponent, PrintRequestAttributeSet attributeSet) {
		printComponent(toolTipComponent, 
				       getTitleForComponent(toolTipComponent), 
				       attributeSet, 
				       PrintManager.isStatusDisplayedByDefault(), 
				       false);
	}

	public static void printComponent(Component toolTipComponent,  String title, PrintRequestAttributeSet attributeSet) {
		printComponent(toolTipComponent, title, attributeSet, PrintManager.isStatusDisplayedByDefault(), false);
	}

	public static void printComponent(Component toolTipComponent,  String title, PrintRequestAttributeSet attributeSet, 
			                          boolean is_status_displayed, boolean is_synchronous_printing) {
		PageFormat format = null;
		// A component that implements Printable skips the wrapper, so the title is not used on
		// that path.
		if (toolTipComponent instanceof Printable) {
			PrintManager.printPrintable((Printable) toolTipComponent, attributeSet, null, null, false, is_status_displayed, is_synchronous_printing);
		} else {
			SinglePageGenericComponentPrinter componentPrinter = new SinglePageGenericComponentPrinter(toolTipComponent, title);
			// A null set leaves the wrapper's own attribute set in place, and the null is still
			// passed on to printPrintable.
			if (attributeSet != null)
				componentPrinter.setAttributeSet(attributeSet);
			PrintManager.printPrintable(componentPrinter, attributeSet, null, null, false, is_status_displayed, is_synchronous_printing);
		}
	}

	protected void computePageGridSize(PageFormat pageFormat, AttributeSet attributeSet, Dimension pageGridSize) {
		// Forcing a 1 by 1 grid puts the whole component on one page whatever the page format.
		pageGridSize.width  = 1;
		pageGridSize.height = 1;
	}

	protected void drawComponentImage(Graphics2D g2, Rectangle columnBounds, int columnContentWidth, int columnContentHeight, float scalingFactor, Dimension imageSize, 
			                          int pgi, int anchorPageNum, float anchor01, float pageNum, boolean paintContentFrame) {

		Image componentImage = null;
		int xMe = 0;
		int yMe =0;

		updateExtraSpace(columnBounds, columnContentWidth, columnContentHeight);

		// The offset is negated here and negated again by the translate below, so the image moves
		// right and down by the given fraction of the spare space. Example: a column 500 wide with
		// content 400 and anchor01 0.5 gives xMe -50 and a shift of 50, which centres it.
		xMe = -(int) (EXTRA_SPACE.width * anchor01);
		yMe = -(int) (EXTRA_SPACE.height * pageNum);

		componentImage = createComponentImage(g2, scalingFactor,  0, 0, 0, 0, columnBounds.width, columnBounds.height, isToPrintContentFrame());			
		g2.translate(-xMe, -yMe);
		g2.drawImage(componentImage, columnBounds.x, columnBounds.y, null);
	}

	protected void paintComponent(Graphics2D g2, Rectangle columnBounds, int columnContentWidth, int columnContentHeight, 
			                      float scalingFactor, Dimension componentSize,  int pgi, int anchorPageNum, float anchor01, float pageNum, boolean paintContentFrame) {

		int xDrawPos = 0;
		int yDrawPos =0;

		updateExtraSpace(columnBounds, columnContentWidth, columnContentHeight);

		// This is the same offset as in drawComponentImage but added directly. A zero fraction
		// shifts the start by one extra pixel on that axis.
		xDrawPos = columnBounds.x + (int)(EXTRA_SPACE.width * anchor01);
		if (anchor01 == 0)
			xDrawPos++;

		yDrawPos = columnBounds.y + (int)(EXTRA_SPACE.height * pageNum);
		if (pageNum == 0)
			yDrawPos++;


		// The clip is set before the translate and scale, so it bounds the content box in page
		// coordinates. The scale affects only the component's own painting.
		g2.clipRect(xDrawPos, yDrawPos, columnContentWidth, columnContentHeight);
		g2.translate(xDrawPos, yDrawPos);

		if (scalingFactor != 1)
			g2.scale(scalingFactor, scalingFactor);

		paintTargetComponent(g2);

		if (paintContentFrame)
			drawContentFrame(g2, Color.BLACK);
	}

	/**
	 * Spare space is clamped at zero, so content wider or taller than the column starts at the
	 * column origin. For example, an area 300 wide with content 350 gives 0, not -50.
	 */
	private void updateExtraSpace(Rectangle pageableArea, int columnContentWidth, int columnContentHeight) {

		EXTRA_SPACE.width = pageableArea.width - columnContentWidth;
		if (EXTRA_SPACE.width < 0)
			EXTRA_SPACE.width = 0;

		EXTRA_SPACE.height = pageableArea.height - columnContentHeight;
		if (EXTRA_SPACE.height < 0)
			EXTRA_SPACE.height = 0;
	}
}
