/*
 * Builds the chosen list's toolbar with an add button and a remove button. Their texts are the
 * constants that ChosenList compares action commands against, and clicks go to the listener given
 * to the constructor.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.view.frame.main.bar.ToolBarBase;

import java.awt.event.ActionListener;

public class ChosenListToolBarHandler extends ToolBarBase {
	public static final String TEXT_ADD_SIGNAL = "Add chosen signal(s) to subdirectory";
	public static final String TEXT_REMOVE_SIGNAL_SELECTION = "Remove chosen signal(s) from selection";
	public static final String FILENAME_IMG_ADD = "add";

	private static final String FILENAME_IMG_REMOVE = "remove";

	public ChosenListToolBarHandler(final ActionListener actionListener) {
		super(actionListener, "img/signallisteditor");
		// The control is hidden while the buttons are added and shown again afterwards.
		super.getControl().setVisible(false);
		this.addButtons();
		super.getControl().setVisible(true);
	}

	private void addButtons() {
		this.addButton(FILENAME_IMG_ADD, ChosenListToolBarHandler.TEXT_ADD_SIGNAL);
		this.addButton(FILENAME_IMG_REMOVE, ChosenListToolBarHandler.TEXT_REMOVE_SIGNAL_SELECTION);
	}
}
