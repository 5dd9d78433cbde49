package jpdf.ability;

/**
 * A printer that tells how far it supports fit-to-pages scaling.
 */
public interface FitScalabilityCoded
{
	/**
	 * Returns the fit scaling support code: 0 fit scaling not supported,
	 * 1 fit to FitToPages width x height, 2 one page wide with unbounded height,
	 * 3 FitToPages width with unbounded height, 4 FitToPages height with unbounded width.
	 */
	public int getFitScalingSupportCode();
}
