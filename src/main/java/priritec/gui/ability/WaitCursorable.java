package priritec.gui.ability;

/**
 * A window that can show the wait cursor while it is busy and the default cursor afterwards.
 **/

public interface WaitCursorable {
	/**
	 * Shows the wait cursor.
	 **/
	public void setWaitCursor();

	/**
	 * Shows the default cursor again.
	 **/
	public void setDefaultCursor();
}
