package priritec.system.manage;

/**
 * A throwable that can describe itself: whether it is only a warning, and a detailed
 * explanation of the problem for the user.
 */
public interface Diagnostic {

	/**
	 * @return an extended explanation of the problem, or null when there is none.
	 */
	public String getDetailedExplanation();

	/**
	 * @return true if the problem is only a warning, false if it is an error.
	 */
	public boolean isWarning();
}
