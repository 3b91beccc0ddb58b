package de.calsatix.adminhd.gui.frame.internal.connect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SelectActionListener implements ActionListener {

	private final SnapshotPanel _snapshotPanel;

	public SelectActionListener(final SnapshotPanel snapshotPanel) {
		this._snapshotPanel = snapshotPanel;
	}

	/**
	 * <p>
	 * Notifies the SnapshotPanel of the action.
	 * </p>
	 * 
	 * @param e
	 *            The event to process
	 */
	public void actionPerformed(final ActionEvent e) {
		// The action command must be an integer snapshot index, otherwise parseInt throws
		// NumberFormatException.
		this._snapshotPanel.event_select(Integer.parseInt(e.getActionCommand()));
	}

}
