package priritec.gui.utility;

/**
 *	Represents the state of a three-option dialog box, such as for asking a user
 *	whether to save, lose, or cancel unsaved edits.  Differentiates between each
 *	of the possible choices using two {@code boolean} fields.
 *	<p>
 *		If the answer is <b>yes</b>, then {@code isYesSelected()} returns
 *		{@code true}, and {@code isNoSelected()} returns {@code false}.
 *	</p>

 *	<p>
 *		If the answer is <b>no</b>, then {@code isNoSelected()} returns
 *		{@code true}, and {@code isYesSelected()} returns {@code false}.
 *	</p>
 *	If the user cancelled the dialog or the dialog was not answered, both
 *	methods return {@code false}; hence the method {@code isCancelSelected()}.
 *	<p>
 *		Note that this encapsulation allows writing code like:
 *	</p>
 *	<pre>
 *	if (selection.isYesSelected())
 *	...
 *	else if (selection.isNoSelected())
 *	...
 *	else if (selection.isCancelSelected())
 *	...
 *	</pre>
 *	or
 *	<pre>
 *	if (selection.isYesSelected())
 *	...
 *	else if (selection.isCancelSelected())
 *	...
 *	else // No-Selected
 *	...
 *	</pre>
 *	in a very readable fashion.
 *
 */
public final class YesNoCancelSelection {
	/**
	 *	The no-selected option.  Cannot be {@code true} at the same time
	 *	as {@code yesSelected}.
	 */
	private boolean noSelected = true;

	/**
	 *	The yes-selected option.  Cannot be {@code true} at the same time
	 *	as {@code noSelected}.
	 */
	private boolean yesSelected = false;


	/**
	 *	Constructor with initial values for {@code yesSelected} and
	 *	{@code noSelected} fields.  The option flags are mutually exclusive;
	 *	both cannot be {@code true} at the same time.  If this occurs,
	 *	throws IllegalArgumentException.
	 *
	 *	@param yesSelected
	 *	@param noSelected
	 */
	public YesNoCancelSelection(boolean yesSelected, boolean noSelected) {
		// False for both is the only way to represent cancel, so allowing true for both would make
		// the selection ambiguous.
		if (yesSelected && noSelected)
			throw new IllegalArgumentException("Yes-Selected and No-Selected cannot both be true.");

		// No setters exist, so the state is fixed after construction.
		this.noSelected = noSelected;
		this.yesSelected = yesSelected;
	}


	/**
	 *	Returns {@code true} if the value of the cancel selected option is
	 *	{@code true}; that is, if neither toggle is selected and thus both toggle
	 *	values are false.
	 */
	public boolean isCancelSelected() {
		// Cancel is derived rather than stored, so it can never disagree with the yes and no
		// flags.
		return (!isNoSelected() && !isYesSelected());
	}

	/**
	 *	Returns {@code true} if the value of the no selected option is
	 *	{@code true}.
	 */
	public boolean isNoSelected() {
		return noSelected;
	}

	/**
	 *	Returns {@code true} if the value of the yes selected option is
	 *	{@code true}.
	 */
	public boolean isYesSelected() {
		return yesSelected;
	}


	/**
	 *	Returns a descriptive {@code String} of this object for debugging
	 *	purposes.
	 */
	public String toString() {
		// Build a string of the values in this object in the form:
		//  <classname> [Yes|No|Cancel]
		StringBuffer sb = new StringBuffer(getClass().getName());
		sb.append(" [");

		// Yes is tested first, and the constructor guarantees at most one flag is true.
		sb.append((isYesSelected()) ?
			"Yes" : ((isNoSelected()) ?
				"No" : "Cancel"
			)
		);

		sb.append("]");

		return sb.toString();
	}

}
