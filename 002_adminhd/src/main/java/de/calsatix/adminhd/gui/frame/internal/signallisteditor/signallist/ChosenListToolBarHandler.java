/*
 * Builds the two-button tool bar of the chosen-signals pane on top of ToolBarBase, passing it the
 * img/signallisteditor folder and the icon names add and remove. The button texts double as the
 * keys that ChosenList uses to dispatch clicks and to enable or disable each button.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.gui.frame.main.bar.ToolBarBase;

import java.awt.event.ActionListener;

public class ChosenListToolBarHandler extends ToolBarBase {

	// tool bar points
	public static final String TEXT_ADD_SIGNAL = "Add chosen signal(s) to subdirectory";
	public static final String TEXT_REMOVE_SIGNAL_SELECTION = "Remove chosen signal(s) from selection";

	public static final String FILENAME_IMG_ADD = "add";
	public static final String FILENAME_IMG_REMOVE = "remove";
	
	public ChosenListToolBarHandler (ActionListener actionListener) {
		super (actionListener, "img/signallisteditor");
		// The control is hidden while the buttons are added and is shown again afterwards.
		super.getControl ().setVisible (false);
		addButtons ();
		super.getControl ().setVisible (true);
	}

	private void addButtons () {
		addButton (FILENAME_IMG_ADD, TEXT_ADD_SIGNAL);
		addButton (FILENAME_IMG_REMOVE, TEXT_REMOVE_SIGNAL_SELECTION);
	}

}
