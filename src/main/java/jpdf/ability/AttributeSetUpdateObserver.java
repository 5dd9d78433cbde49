package jpdf.ability;

import javax.print.attribute.AttributeSet;

/**
 * Called back after a dialog or view window has changed a print attribute set.
 */
public interface AttributeSetUpdateObserver
{
	/**
	 * The attribute set was altered; eventId identifies the source of the change.
	 */
	public void updatedAttributeSet(AttributeSet altered, Object eventId);
}
