package priritec.gui.utility;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This utility class hands out mnemonic characters that are unique among
 * those already used, and assigns them to labels, buttons and tabs of
 * panels, boxes and tabbed panes.
 * 
 * <p>
 * For each label text the first non-space character (in upper case) that has
 * not been handed out yet becomes the mnemonic. Mnemonics can be reserved, so
 * that several containers (for example the tabs of a tabbed pane) can each
 * reuse the remaining characters independently.
 * </p>
 */
public class UniqueMnemonicGenerator {

	/**
	 * This method locates and returns the first non-space character of the
	 * upper-cased input string labelName that is not among the mnemonics used
	 * so far, and records it as used.
	 * 
	 * @param labelName is the label to be used in generating a unique mnemonic.
	 * @return the mnemonic found, or NO_MNEMONIC if there is none.
	 */
	public char getUniqueMnemonic(String labelName) {
		
		/*
		 * ################################################
		 * Define working containers for processing
		 * ################################################
		 */
		
		/**
		 * The mnemonics handed out so far.
		 */
		char[] mnemonics = getMnemonics();

		/**
		 * The character currently tested.
		 */
		char testChar = ((char) -1);

		/**
		 * Default return value.
		 */
		char retChar = NO_MNEMONIC;

		/**
		 * Number of mnemonics in use.
		 */
		int maxIndex = getUsedCount();

		/**
		 * Length of the upper-cased label.
		 */
		int length = 0;

		// Only operable on nonnull label strings.
		if (labelName != null) {
			// Upper-casing the label makes mnemonics case insensitive. 'a' and 'A' in different
			// labels count as the same character.
			labelName = labelName.toUpperCase();
			length = labelName.length();
			// Take the first non-space character that is not used yet.
			for (int d = 0; d < length; d++) {
				testChar = labelName.charAt(d);
				// Only spaces are skipped. Punctuation and digits can become mnemonics. A label
				// that is null, empty, all spaces or fully used up gives NO_MNEMONIC, and nothing
				// is recorded for it.
				if (testChar != ' ') { // Match against previous mnemonics.
					int m = 0;
					// Only the first usedCount slots are compared. Slots past that count may still
					// hold stale characters from before a reset, and those are treated as free.
					for (; m < maxIndex; m++) {
						if (mnemonics[m] == testChar) {
							break;
						} // character already used
					} // end of current testChar qualification loop
					if (m >= maxIndex) { // character not used yet
						retChar = testChar;
						recordMnemonic(retChar);
						break;
					} // return positive mnemonic result
				} // spaces are skipped
			}
		} // end of mnemonic-enabled label search
		// Return the now-processed character symbol. 
		return retChar;
	} // end of method getUniqueMnemonic

	/**
	 * Method to reserve the current mnemonics, by copying the current
	 * used count to reservedCount. Useful when dealing with a window
	 * featuring ordinary components as well as one or more tabbed panes.
	 */
	public void reserveCurrentMnemonics()
	{
		// The mnemonics used so far stay reserved when
		// resetUsedMnemonics(false) is called later.
		reservedCount = getUsedCount();

		return;
	} // end of method reserveCurrentMnemonics

	/**
	 * Method used to reset the count of used mnemonics.<br>
	 * If resetAll is true, all mnemonics become available again. Otherwise only
	 * the mnemonics used since the last call of reserveCurrentMnemonics()
	 * become available again.<br>
	 * This method makes no modification to the internally maintained reserved
	 * mnemonics count.
	 * 
	 * @param resetAll is true to release all mnemonics, false to keep the
	 * reserved ones.
	 */
	public void resetUsedMnemonics(boolean resetAll) {
		if(resetAll) {
			// Release every mnemonic.
			setUsedCount(0);
		} // end of full reset
		else {				
			// Keep only the reserved mnemonics.
			setUsedCount(getReservedCount());		
		} // end of bound mnemonics restore
		
		// Wrap it up.
		return;
	} // end of method resetUsedMnemonics(boolean)

	/**
	 * Method to scan a box of components, compute the unique mnemonics for its
	 * labels and buttons, and assign them. It wraps a call to
	 * setContainerMnemonics.
	 */
	public void setBoxMnemonics(Box rightBox) {
		setContainerMnemonics(rightBox);
	} // end of method setBoxMnemonics
	
	/**
	 * Method to scan a panel of components, compute the unique mnemonics for its
	 * labels and buttons, and assign them. It wraps a call to
	 * setContainerMnemonics.
	 */
	public void setPanelMnemonics(JPanel basePanel) {
		setContainerMnemonics(basePanel);
	} // end of method setPanelMnemonics
	
	/**
	 * Method to assign unique mnemonics to the tabs of a tabbed pane and
	 * to the components on each tab.
	 * 
	 * <br>--1. loop on all tabs to assign unique tab mnemonics
	 * --2. reserve current mnemonics
	 * --3. loop on all tab components, assigning their mnemonics and then
	 * releasing all but the reserved ones
	 */
	public void setTabbedPaneMnemonics(JTabbedPane pane) 
	{
		// variable to hold the current mnemonic for a tab
		char mnemonic = NO_MNEMONIC;
	
		// process tabs and add mnemonic for each of them.
		int numTabs = pane.getTabCount();
		// A tab whose title yields no mnemonic is given NO_MNEMONIC itself.
		for(int i=0; i<numTabs; i++) {
			// compute the tab unique mnemonic
			mnemonic = getUniqueMnemonic(pane.getTitleAt(i));
			pane.setMnemonicAt(i, mnemonic);
		}
		
		// reserve the tab-mnemonics i.e., don't let them be 
		// reused by components in the tabbed pane.
		reserveCurrentMnemonics();
			
		// loop through the components which underlie all of the pane's tabs
		for(int i=0; i<numTabs; i++) {
			// Each tab starts from the reserved tab mnemonics only, so components on different
			// tabs may share mnemonics with each other. Any mnemonics handed out before this
			// method was called and not reserved are released by the first reset.
			setContainerMnemonics((Container)pane.getComponentAt(i));
			// each tab may reuse every mnemonic except the reserved ones.
			resetUsedMnemonics(false);
		} // end of processing tabbed pane's tabs
	} // end of method setTabbedPaneMnemonics
	
	/**
	 * Recursively sets mnemonics for components in a particular
	 * container. Labels that are attached to another component and
	 * buttons get a mnemonic; nested panels and boxes are processed
	 * recursively.
	 */
	private void setContainerMnemonics(Container panel) {
		// get all the components in the input panel
		Component[] buttonArray = panel.getComponents();

		// contains the currently derived mnemonic for current component
		char mnemonic = NO_MNEMONIC;
		
		// loop through all panel components and process them.
		for(int x=0; x<buttonArray.length; x++) { 
			if((buttonArray[x]) instanceof JLabel) {
				// label field only gets a mnemonic assigned if the label
				// is attached to another component (e.g., a text field).
				if(((JLabel)(buttonArray[x])).getLabelFor() != null) {
					mnemonic = getUniqueMnemonic(((JLabel)buttonArray[x]).getText());
					if(mnemonic != NO_MNEMONIC) { 
						((JLabel)buttonArray[x]).setDisplayedMnemonic(mnemonic);
					}
				} // leave unattached labels alone.
			} // end of setting of mnemonic to distinct label field
			else if((buttonArray[x]) instanceof AbstractButton) {
				mnemonic = getUniqueMnemonic(((AbstractButton)buttonArray[x]).getText());
				if(mnemonic != NO_MNEMONIC) { 
					((AbstractButton)buttonArray[x]).setMnemonic(mnemonic);
				}
			} // end of setting of mnemonic to generic abstract button
			// a nested panel is processed recursively.
			else if((buttonArray[x]) instanceof JPanel) {
				setContainerMnemonics(((JPanel)buttonArray[x]));
			} // end of inner panel handling
			else if((buttonArray[x]) instanceof Box) {
				setContainerMnemonics((Box)buttonArray[x]);
			}	// end of if-else block
		} // end of panel component loop
		
		return;
	} // end of method setContainerMnemonics

	/**
	 * The mnemonic characters handed out so far.
	 */
	private char[] mnemonics = null;

	/**
	 * Constant representing the default value of a mnemonic when this mnemonic is unassigned.
	 */
	public static final char NO_MNEMONIC = '?';	

	/**
	 * Defines the variable counter used to track how many mnemonics have been
	 * used thus far.
	 */
	private int usedCount = 0;

	/**
	 * Number of mnemonics kept when resetUsedMnemonics(false) is called.
	 */
	private int reservedCount = 0;

	/**
	 * Creates a generator that can hand out at most the given number of
	 * unique mnemonics.
	 */
	public UniqueMnemonicGenerator(int maxUniqueMnemonics)
	{
		// create the mnemonics storage with
		// as many elements as specified by this call
		mnemonics = new char[maxUniqueMnemonics];
		
		return;
	} //end of constructor.

	/**
	 * Method used to record a mnemonic as used.
	 * @param lastMnem
	 */
	private void recordMnemonic(char lastMnem) 
	{
		// Store the mnemonic at the next free slot.
		int uC = getUsedCount();
		try {
			mnemonics[uC] = lastMnem;
		} // this rates as an overflow condition
		catch(ArrayIndexOutOfBoundsException arre) {
			// The unchecked exception is thrown before usedCount is incremented, so after a failed
			// recording the generator's count stays at capacity.
			throw new CapacityOverflowException();
		}
		
		// update the mnemonics used counts !
		setUsedCount(++uC);
		
		return;
	} // end of method recordMnemonic

	private int getReservedCount() {
		return reservedCount;
	}

	private char[] getMnemonics() {
		return mnemonics;
	}

	private int getUsedCount() {
		return usedCount;
	}

	private void setUsedCount(int usedCount) {
		this.usedCount = usedCount;
	}

	/**
	 * Thrown by recordMnemonic when more mnemonics are recorded
	 * than the capacity given to the constructor.
	 */
	private class CapacityOverflowException extends RuntimeException
	{
		private CapacityOverflowException() { 
		}

		// The message states the capacity of this generator.
		public String getMessage() 
		{
			return 
				(new StringBuffer())
					.append("The number of unique mnemonics exceeds the ")
					.append("capacity specified (")
					.append(getMnemonics().length)
					.append(") for this Unique Mnemonic Generator.")
						.toString();
		}
	}
}
