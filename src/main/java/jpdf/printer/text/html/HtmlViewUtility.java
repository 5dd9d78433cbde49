package jpdf.printer.text.html;

import java.awt.Rectangle;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.CompositeView;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.BlockView;
import javax.swing.text.html.CSS;

import jpdf.manage.PrintManager;
import jpdf.printer.text.ViewUtility;

/**
 * Utility methods for locating the views of an HTML text component and for
 * computing page-break positions from them.
 */
public class HtmlViewUtility extends ViewUtility {

    /**
     * The largest empty space left at the bottom of a page when a page break is
     * moved up to the top of an element of the given kind.
     */
    public static class BreakAdjustmentPreferences {
        public int maxEmptySpaceForHeaderElement = 144;
        public int maxEmptySpaceForDefinitionTermElement = 108;
        public int maxEmptySpaceForTableElement = 108;
        public int maxEmptySpaceForTableRowElement = 72;
        public int maxEmptySpaceForTopMargin = 80;
        public int maxEmptySpaceForOtherBlockElement = 36;
    }

    // Non-instantiatable
    private HtmlViewUtility() {
    }

    /**
     * Same as {@link #adjustCandidatePageBreak(JTextComponent, int, int, int, int, BreakAdjustmentPreferences)}
     * using default preferences.
     */
    public static int adjustCandidatePageBreak(JTextComponent component, int y, int iLast, int breakableY, int yBottomMargin) {
        return adjustCandidatePageBreak(component, y, iLast, breakableY, yBottomMargin, new BreakAdjustmentPreferences());
    }

    /**
     * Descends the view hierarchy at the model offset <i>iLast</i> looking for a block, header
     * or table element whose top offers a better page break than <i>breakableY</i>.
     *
     * @param component     the HTML-viewing component
     * @param iLast         the model offset at the candidate page break
     * @param breakableY    the candidate page break
     * @param yBottomMargin the bottom of the printable area
     * @param prefs         the limits of empty space accepted when moving the break upward
     * @return the adjusted page break, or <i>breakableY</i> if nothing better is found
     */
    public static int adjustCandidatePageBreak(JTextComponent component, int y, int iLast, int breakableY, int yBottomMargin, BreakAdjustmentPreferences prefs) {

        View rootView = ((BasicTextUI) component.getUI()).getRootView(component);
        View componentView = rootView;

        // The deepest view that contains the breakable Y
        View breakableElementView = null;

        int vIndex = 0;

        // Limits search for table-related elements to just one
        boolean bUseTableElementSearchParams = false;

        int adjustedY = breakableY;

        while (vIndex >= 0) {
            // getViewIndex returns -1 once componentView has no child at iLast, which ends the
            // descent; Backward bias picks the view ending at iLast rather than the one starting
            // there.
            vIndex = componentView.getViewIndex(iLast, Position.Bias.Backward);

            // We're done! reached the deepest view
            if (vIndex < 0) break;

            breakableElementView = componentView.getView(vIndex);

            String tagName = breakableElementView.getElement().getName();

            // A centered block is handled through its first child
            if (tagName.equals("center")) {
                // The cast assumes a center element is always laid out by a CompositeView; an
                // empty center keeps the center view itself as the candidate.
                if (((CompositeView) breakableElementView).getViewCount() > 0) {
                    breakableElementView = ((CompositeView) breakableElementView).getView(0);
                    tagName = breakableElementView.getElement().getName();
                }
            }

            // This element's a header, as defined by <H[1-6]>
            boolean bHeader = tagName.length() == 2 && tagName.charAt(0) == 'h';
            // Table rows and cells are recognised by their view class below.
            boolean bTable = tagName.equals("table");

            // Matched by class name because the Swing table view class is not public; view classes
            // nested inside it match too.
            boolean bImplicitTableElement = (breakableElementView.getClass().getName().indexOf("swing.text.html.TableView") >= 0 ? true : false);

            if (bHeader || bImplicitTableElement || breakableElementView instanceof BlockView) {
                try {
                    int iHeaderUnderlineProbe;
                    // A bottom border is taken to be an underline, so the bottom is computed with
                    // margins included and without the extra 4 px added for borders.
                    if (getBorderBottomWidth(breakableElementView) > 0) {
                        iHeaderUnderlineProbe = computeViewBottom(component, breakableElementView, true) + 2;
                    } else {
                        iHeaderUnderlineProbe = computeViewBottom(component, breakableElementView, false) + 2;
                    }

                    // The element ends above the bottom margin: break below it
                    if (iHeaderUnderlineProbe > 0 && iHeaderUnderlineProbe <= yBottomMargin) {
                        // The whole document fits above the bottom margin, so the page can be
                        // filled down to the margin.
                        if (tagName.equals("html")) {
                            adjustedY = yBottomMargin;
                            break;
                        }
                        // Only moves the break downward; a probe above the candidate leaves the
                        // candidate as it is.
                        if (iHeaderUnderlineProbe > breakableY)
                            adjustedY = iHeaderUnderlineProbe;

                        break;
                    } // if

                    /* Use different empty-space limits depending on the element in
                     * need of moving to the next page
                     */
                    int maxEmptySpacePx;
                    if (bHeader) {
                        maxEmptySpacePx = prefs.maxEmptySpaceForHeaderElement;
                    } else if (bTable && !bUseTableElementSearchParams) {
                        maxEmptySpacePx = prefs.maxEmptySpaceForTableElement;
                    } else if (bImplicitTableElement) {
                        maxEmptySpacePx = prefs.maxEmptySpaceForTableRowElement;
                    } else {
                        maxEmptySpacePx = prefs.maxEmptySpaceForOtherBlockElement;
                    } // else

                    if (!bImplicitTableElement) {
                        // An element starting at or below the candidate break already begins on
                        // the next page, so no deeper view can give a better break.
                        int viewY = component.modelToView(breakableElementView.getStartOffset()).y;

                        if (viewY > breakableY) {
                            break;
                        }
                        else if (viewY == breakableY) {
                            // The break sits exactly on the element's top; lifting it 2 px keeps
                            // that line off this page, but only the local copy changes, so
                            // adjustedY and the later comparisons still see the caller's value.
                            breakableY -= 2;
                            break;
                        } // else if

                    } // if

                    int iTopTest;
                    if (bImplicitTableElement) {
                        // Table rows and cells count margins as well, and a top border is given 2
                        // more pixels so it goes with the row.
                        iTopTest = computeViewTop(component, breakableElementView, true);

                        if (getBorderTopWidth(breakableElementView) > 0)
                            iTopTest -= 2;

                    } else {
                        iTopTest = computeViewTop(component, breakableElementView, false);
                    } // else

                    // computeViewTop returns 0 for a view at offset 0, so a top of 0 or less never
                    // becomes a break.
                    if (iTopTest > 0) {
                        if (iTopTest > breakableY) {
                            break;
                        }

                        // Example with default limits: a header starting at y=900 with
                        // yBottomMargin=1000 leaves 100 px empty, within 144, so the break moves
                        // up to 900; a plain paragraph would need 36 px or less.
                        if (yBottomMargin - iTopTest <= maxEmptySpacePx) {
                            adjustedY = iTopTest;

                            // Keep a definition together with its preceding term
                            View ddView = (tagName.equals("dd"))
                                    ? breakableElementView
                                    : findAncestorView(breakableElementView, "dd");

                            if (ddView != null) {
                                // The term is taken to be the sibling right before the dd; if the
                                // page would then be left with more empty space than the
                                // definition-term limit, the break stays at the dd's top.
                                View dtView = getPrecedingSiblingView(ddView);
                                int iTopDD = computeViewTop(component, dtView, true);
                                if (iTopDD > breakableY || yBottomMargin - iTopDD > prefs.maxEmptySpaceForDefinitionTermElement) {
                                    break;
                                }
                                adjustedY = iTopDD;
                                breakableElementView = dtView;
                            } // if

                            break;

                        } // if

                    } // if
                } catch (Throwable e) {
                    PrintManager.handleException(e, false);
                    return breakableY;
                } // catch

            } // if

            // Goes one level deeper; only reached when no break decision was made for this
            // element.
            componentView = breakableElementView;
            if (tagName.equals("table")) {
                bUseTableElementSearchParams = true;
            }

        } // while

        try {
            // Move a heading standing just above the break onto the new page
            View headerView = findPrecedingHeadingView(component, rootView, breakableElementView, adjustedY);
            // A heading whose text lies above the chosen break would otherwise be left alone at
            // the bottom of the page.
            if (headerView != null) {
                int headerY = component.modelToView(headerView.getStartOffset()).y;
                // Compares against the original candidate, so with the default 144 a heading
                // starting up to 144 px above the candidate is moved to the next page, 2 px above
                // its top.
                if ((breakableY - headerY) <= prefs.maxEmptySpaceForHeaderElement
                        && headerY < adjustedY) {
                    adjustedY = headerY - 2;
                } // if

            } // if

            // Only when nothing else moved the break: an image following the break element may be
            // moved to the next page if at most maxEmptySpaceForTopMargin px stay empty.
            if (adjustedY == breakableY) {
                View imgView = findTrailingImageView(rootView, breakableElementView);
                if (imgView != null) {
                    int iImgTop = computeViewTop(component, imgView, true) - 2;

                    if (iImgTop < adjustedY && yBottomMargin - iImgTop <= prefs.maxEmptySpaceForTopMargin) {
                        adjustedY = iImgTop;
                    }

                }

            }

            return adjustedY;

        } catch (Throwable e) {
            PrintManager.handleException(e, false);
            return breakableY;
        } // catch

    }

    /**
     * Returns the top of the first view whose element has the specified tag name
     * and the specified text, or -1 if no such view is found.
     */
    public static int computeElementViewTopBreak(JTextComponent component, String tagName, String elementText) {

        int iReturn = -1;

        View view = findView(component, tagName, elementText);
        if (view == null) {
            return -1;
        }
        try {
            // A BadLocationException leaves -1, the same value as "not found".
            iReturn = computeViewTop(component, view, false);
        } catch (BadLocationException e) {
            // Ignore
        } // catch

        return iReturn;

    }

    /**
     * Returns the tops of all views whose element has the specified tag name.
     * The <CODE>content</CODE> element views are ignored, along with their children.
     */
    public static int[] computeElementViewTopBreaks(JTextComponent component, String tagName) {

        View v = component.getUI().getRootView(component);
        Vector iVector = new Vector();

        // Tag names are lowercased and trimmed, as the element names they are compared with are
        // lowercase.
        collectTopBreaks(component, v, tagName.toLowerCase().trim(), iVector);

        int[] iReturn = new int[iVector.size()];
        for (int i = 0; i < iReturn.length; i++) {
            iReturn[i] = ((Integer) iVector.elementAt(i)).intValue();
        } // for

        return iReturn;

    }

    /**
     * Same as for {@link #computeElementViewTopBreaks(javax.swing.text.JTextComponent, String)},
     * but only views whose trimmed text matches the specified regular expression are taken.
     *
     * @see #computeElementViewTopBreaks(javax.swing.text.JTextComponent, String)
     */
    public static int[] computeElementViewTopBreaks(JTextComponent component, String tagName, String sRegExp) {

        View v = component.getUI().getRootView(component);
        Vector iVector = new Vector();

        Pattern sTemp;

        // Throws PatternSyntaxException on an invalid expression; matches() requires the whole
        // trimmed text to match.
        sTemp = Pattern.compile(sRegExp);
        collectTopBreaksMatching(component, v, tagName.toLowerCase().trim(), sTemp, iVector);

        int[] iReturn = new int[iVector.size()];
        for (int i = 0; i < iReturn.length; i++) {
            iReturn[i] = ((Integer) iVector.elementAt(i)).intValue();
        } // for

        return iReturn;

    }

    /**
     * Recurses downward from the text component's root view, looking for a view
     * whose element name is equal to the specified tag name and whose trimmed text
     * is equal to the specified text.
     * A <CODE>null</CODE> view is returned if no such view is found.
     */
    public static View findView(JTextComponent component, String tagName, String elementText) {
        View view = component.getUI().getRootView(component);
        // Only trims the tag name; unlike the top-break methods it is not lowercased, so callers
        // must pass it in lower case.
        return findViewByText(view, tagName.trim(), elementText);
    }

    public static int getBodyViewBottom(JTextComponent component) {

        View view = ((BasicTextUI) component.getUI()).getRootView(component);
        // Assumes the root's first child is a CompositeView (the html view); returns 0 when it has
        // no children and -1 when the last child has no allocation.
        CompositeView v = (CompositeView) view.getView(0);
        int iViewCount = v.getViewCount();
        int iBottom = 0;

        // The bottom of the last child's allocation
        if (iViewCount > 0) {
            // The allocation is relative to the Rectangle passed in, here at origin 0,0, so the
            // result is in the view's own coordinates.
            Rectangle r = (Rectangle) v.getChildAllocation(iViewCount - 1, new Rectangle());

            if (r == null) {
                iBottom = -1;
            } else {
                iBottom = r.y + r.height;
            } // else
        }

        return iBottom;
    }

    /**
     * Collects the tops of all views whose element name matches the specified tag;
     * the descendants of a matching view are not visited.
     */
    private static void collectTopBreaks(JTextComponent component, View v, String matchedTagNameLowercase, Vector iVector) {

        String tagName = v.getElement().getName();

        int iFill = -1;
        // A matching view is recorded and its subtree skipped, so nested elements with the same
        // tag are not collected twice.
        if (tagName.equals(matchedTagNameLowercase)) {
            try {
                iFill = computeViewTop(component, v, false);
                iVector.add(new Integer(iFill));
            } catch (BadLocationException e) {
                // Ignore
            } // catch

            return;
        } // if

        int viewCount = v.getViewCount();

        for (int vIndex = 0; vIndex < viewCount; vIndex++) {
            View v2 = v.getView(vIndex);

            // Content views are leaves of inline text and never carry block tags, so they are not
            // searched.
            if (!v2.getElement().getName().equals("content"))
                collectTopBreaks(component, v2, matchedTagNameLowercase, iVector);

        } // for

    }

    /**
     * Same as for {@link #collectTopBreaks}, but only views whose trimmed text
     * matches the specified pattern are taken.
     *
     * @see #collectTopBreaks
     */
    private static void collectTopBreaksMatching(JTextComponent component, View v, String matchedTagNameLowercase, Pattern matchedText, Vector iVector) {

        String tagName = v.getElement().getName();

        int iFill = -1;

        if (tagName.equals(matchedTagNameLowercase)) {
            try {
                if (matchedText.matcher(getViewText(v).trim()).matches()) {
                    iFill = computeViewTop(component, v, false);
                    iVector.add(new Integer(iFill));
                    // Descends into a matching tag whose text does not match, since a nested
                    // element of the same tag may still match.
                    return;
                } // if
            } catch (BadLocationException e) {
                // Ignore
            } // catch

        } // if

        int viewCount = v.getViewCount();

        for (int vIndex = 0; vIndex < viewCount; vIndex++) {

            final View v2 = v.getView(vIndex);

            if (!v2.getElement().getName().equals("content"))
                collectTopBreaksMatching(component, v2, matchedTagNameLowercase, matchedText, iVector);

        } // for

    }

    /**
     * Returns the bottom of <CODE>view</CODE>'s lowest character plus the view's
     * bottom spacing, or -1 if the view has no text.
     */
    private static int computeViewBottom(JTextComponent component, View view, boolean bActRightNow2) throws BadLocationException {

        Rectangle r = null;

        int iReturn = -1;

        // The last character of the element is its trailing newline; offset 0 or an empty view
        // yields -1.
        int iStartText = view.getEndOffset() - 1;
        int iViewStartOffset = view.getStartOffset();

        if (iStartText > 0 && iStartText >= iViewStartOffset) {

            // The lowest character, not the last, is used because a line's characters may extend
            // below the final one.
            r = (Rectangle) component.modelToView(getLowestBottomCharOffset(component, iViewStartOffset, iStartText));

            iReturn = r.y + r.height + getBottomSpacing(view, bActRightNow2);

        } // if

        return iReturn;
    }

    private static int getBottomSpacing(View view, boolean bActRightNow2) {

        AttributeSet attrs = view.getAttributes();
        float fSave = 0, fSave2 = 0;

        // Add this view's border and padding
        float totalFill = 0;

        Object oBottom = attrs.getAttribute(CSS.Attribute.PADDING_BOTTOM);
        if (oBottom != null) {
            fSave = parseLength(oBottom);
            totalFill += fSave;
        } // if
        oBottom = attrs.getAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH);
        if (oBottom != null) {
            fSave = parseLength(oBottom);
            if (fSave > 0) {
                totalFill += fSave;
                if (!bActRightNow2) {
                    // 4 px extra are allowed for a border when margins are not counted.
                    totalFill += 4;
                }
            } // if

        } // if

        if (bActRightNow2) {
            oBottom = attrs.getAttribute(CSS.Attribute.MARGIN_BOTTOM);
            if (oBottom != null) {
                fSave2 = parseLength(oBottom);
                totalFill += fSave2;
            } // if

        } // if

        /* While the view is composite, add the spacing of its last child,
         * descending through the last children
         */
        View view_2;
        // Stops at an empty composite; each level adds the last child's padding, border and
        // margin, always including the margins.
        while (view instanceof CompositeView) {
            int viewCount = ((CompositeView) view).getViewCount();

            {
                if (viewCount - 1 < 0) break;
                view_2 = ((CompositeView) view).getView(viewCount - 1);
                view = view_2;
                attrs = view_2.getAttributes();
            }

            oBottom = attrs.getAttribute(CSS.Attribute.PADDING_BOTTOM);
            if (oBottom != null) {
                fSave = parseLength(oBottom);
                totalFill += fSave;
            } // if
            oBottom = attrs.getAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH);
            if (oBottom != null) {
                fSave = parseLength(oBottom);
                totalFill += fSave;
            } // if

            oBottom = attrs.getAttribute(CSS.Attribute.MARGIN_BOTTOM);
            if (oBottom != null) {
                fSave2 = parseLength(oBottom);
                totalFill += fSave2;
            } // if

        } // while

        // Fractions are dropped only once, after summing.
        return (int) totalFill;
    }

    /**
     * Returns the top of <CODE>view</CODE>'s first character minus the view's
     * top spacing, or 0 if the view starts the document.
     */
    private static int computeViewTop(JTextComponent component, View view, boolean bActRightNow2) throws BadLocationException {

        int iStart = view.getStartOffset();
        int y = 0;

        // Offset 0 starts the document, whose top is taken to be y=0 without spacing.
        if (iStart > 0) {
            y = (int) component.modelToView(iStart).y - getTopSpacing(view, bActRightNow2);
        } // if

        return y;
    }

    private static int getTopSpacing(View view, boolean bActRightNow2) {

        AttributeSet attrs = view.getAttributes();
        float fSave = 0, fSave2 = 0;

        // Add this view's border and padding
        float totalFill = 0;

        Object oTop = attrs.getAttribute(CSS.Attribute.PADDING_TOP);
        if (oTop != null) {
            fSave = parseLength(oTop);
            totalFill += fSave;
        } // if

        oTop = attrs.getAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
        if (oTop != null) {
            fSave = parseLength(oTop);

            if (fSave > 0) {
                totalFill += fSave;
                if (!bActRightNow2) {
                    totalFill += 4;
                }
            } // if

        } // if

        if (bActRightNow2) {
            oTop = attrs.getAttribute(CSS.Attribute.MARGIN_TOP);
            if (oTop != null) {
                fSave2 = parseLength(oTop);
                totalFill += fSave2;
            } // if

        } // if

        /* While the view is composite, add the spacing of its first child,
         * descending through the first children
         */
        View view_2;
        // Mirrors getBottomSpacing, descending through first children until a leaf or empty
        // composite.
        while (view instanceof CompositeView && ((CompositeView) view).getViewCount() != 0) {

            view_2 = ((CompositeView) view).getView(0);
            view = view_2;
            attrs = view_2.getAttributes();

            oTop = attrs.getAttribute(CSS.Attribute.PADDING_TOP);
            if (oTop != null) {
                fSave = parseLength(oTop);
                totalFill += fSave;
            } // if

            oTop = attrs.getAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
            if (oTop != null) {
                fSave = parseLength(oTop);
                totalFill += fSave;
            } // if

            oTop = attrs.getAttribute(CSS.Attribute.MARGIN_TOP);
            if (oTop != null) {
                fSave2 = parseLength(oTop);
                totalFill += fSave2;
            } // if

        }

        return (int) totalFill;
    }

    private static View findViewByText(View v, String tagNameLowercase, String sText) {

        String tagName = v.getElement().getName();
        View vReturn = null;

        if (tagName.equals(tagNameLowercase)) {
            try {
                if (sText.equals(getViewText(v).trim())) {
                    return v;
                } // if
            } catch (BadLocationException e) {
            } // catch

        } // if

        int viewCount = v.getViewCount();

        for (int vIndex = 0; vIndex < viewCount; vIndex++) {
            final View v2 = v.getView(vIndex);

            if (!v2.getElement().getName().equals("content")) {
                vReturn = findViewByText(v2, tagNameLowercase, sText);
                if (vReturn != null) return vReturn;
            } // if

        } // for

        return vReturn;
    }

    private static float getBorderBottomWidth(View view) {

        AttributeSet attrs = view.getAttributes();
        float fSave = 0;

        Object oBottom = attrs.getAttribute(CSS.Attribute.BORDER_BOTTOM_WIDTH);
        if (oBottom != null) {
            fSave = parseLength(oBottom);
        } // if

        return fSave;
    }

    private static View findAncestorView(View descendent, String ancestorTagName) {

        View p = descendent.getParent();
        View reply = null;

        while (p != null) {
            if (p.getElement().getName().equals(ancestorTagName)) {
                reply = p;
                break;
            } // if

            p = p.getParent();

        } // while

        return reply;

    }

    private static float parseLength(Object obj) {

        final float fReturn;

        String sAttrValue = obj.toString();

        // Only a px suffix is removed; other units or keywords fail to parse and count as 0, so
        // "2px" gives 2 and "1em" gives 0.
        if (sAttrValue.endsWith("px")) {
            // Remove the trailing "px" before continuing
            sAttrValue = sAttrValue.substring(0, sAttrValue.length() - 2);
        } // if

        try {
            fReturn = Float.valueOf(sAttrValue).floatValue();
        } catch (java.lang.NumberFormatException e) {
            // not a plain number
            return 0;
        } // catch

        return fReturn;
    }

    /**
     * Returns the first view starting after the end of <CODE>imgPredecessor</CODE>,
     * or the deepest view at that offset if it is an image, or <CODE>null</CODE>.
     */
    private static View findTrailingImageView(View rootView, View imgPredecessor) {

        View imgView = null;
        View comp = rootView;
        // Skips one offset beyond the end, so the search starts after the predecessor's closing
        // newline.
        int index = imgPredecessor.getEndOffset() + 1;
        int childIndex = 0;

        if (index >= rootView.getEndOffset())
            return imgView;

        while (childIndex >= 0) {
            childIndex = comp.getViewIndex(index, Position.Bias.Backward);
            if (childIndex < 0) {
                final String tagName = comp.getElement().getName();

                if (tagName.equals("img")) {
                    imgView = comp;
                } // if

                return imgView;

            } // if

            final View yImg = comp.getView(childIndex);

            // A child starting at or after the target offset is returned whatever its tag; only a
            // leaf reached by descent is checked for img.
            if (yImg.getStartOffset() >= index) {
                return yImg;
            } // if

            comp = yImg;

        } // while

        return imgView;

    }

    /**
     * Searches backward from <CODE>iLast</CODE> for the last character offset whose
     * bounds end at or above <CODE>yImageH</CODE>; returns <CODE>iLast</CODE> if none does.
     */
    private static int findLineStart(JTextComponent component, int iLast, int yImageH) throws BadLocationException {

        int i = iLast - 1;
        for (; i >= 0; --i) {
            Rectangle xBottom = (Rectangle) component.modelToView(i);
            // Returns the first offset, scanning backwards, whose bottom lies at or above yImageH,
            // that is a character on a line above the break.
            if (xBottom.y + xBottom.height - 1 <= yImageH) {
                iLast = i;
                break;
            } // if

        } // for

        return iLast;

    }

    /**
     * Descends from <CODE>vRoot</CODE> at the last character above <CODE>aboveViewY</CODE>
     * preceding <CODE>aboveView</CODE> and returns the first heading (&lt;H1&gt; to &lt;H6&gt;)
     * view met, or <CODE>null</CODE>.
     */
    private static View findPrecedingHeadingView(JTextComponent component, View vRoot, View aboveView, int aboveViewY) throws BadLocationException {
        int iLast;
        iLast = findLineStart(component, aboveView.getStartOffset(), aboveViewY);

        // When the scan finds nothing or reaches offset 0, no heading is looked for.
        if (iLast > 0) {
            int base = 0;

            View comp = vRoot;

            for (; base >= 0; ) {

                base = comp.getViewIndex(iLast, Position.Bias.Backward);
                if (base < 0) {
                    return null;
                } // if

                View headingView = comp.getView(base);
                String tagName = headingView.getElement().getName();

                // Same two-letter test as in adjustCandidatePageBreak, so hr is found too; the
                // first such view on the way down is returned.
                if (tagName.length() == 2 && tagName.charAt(0) == 'h') {
                    return headingView;
                } // if

                comp = headingView;

            } // for

        } // if

        return null;
    }

    private static float getBorderTopWidth(View view) {

        AttributeSet attrs = view.getAttributes();
        float fSave = 0;

        Object oTop = attrs.getAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
        if (oTop != null) {
            fSave = parseLength(oTop);
        } // if

        return fSave;
    }
}
