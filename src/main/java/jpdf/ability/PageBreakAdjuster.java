package jpdf.ability;

/**
 * A component that adjusts the page breaks proposed while it is printed.
 */
public interface PageBreakAdjuster
{
	/**
	 * Returns how far (in unscaled component units) to move the proposed page
	 * break up; 0 keeps it.
	 */
	public int adjustCandidatePageBreakOffset(int currentPageIndex, int candidatePageBreakOffset, float scaleFactor, int availablePageHeight);
}
