package jpdf.gui.controller;

/**
 * The four page margins, in the media size units of the
 * {@link jpdf.manage.ResourceAdministrator ResourceAdministrator},
 * relative to the oriented page.
 */
public class MarginValuesHolder {
	public float topMargin;
	public float leftMargin;
	public float rightMargin;
	public float bottomMargin;

	/**
	 * All four margins start at zero until a caller sets them.
	 */
	public MarginValuesHolder() {
	}
}
