package de.calsatix.adminhd.gui.frame.internal.connect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The class ClearActionListener implements the action listener for the clear
 * button in the snapshot panel.
 *
 */
public class ClearActionListener implements ActionListener {

	private final SnapshotPanel _snapshotPanel;

	/**
	 * The constructor of this class just sets the snapshot panel.
	 * 
	 * @param snapshotPanel
	 *            The snapshot panel of the connect manager frame
	 */
	public ClearActionListener(SnapshotPanel snapshotPanel) {
		_snapshotPanel = snapshotPanel;
	}

	/**
	 * In case of pushing the button, the panel listener is called and the clear
	 * flag event is triggered. The index is within the event action command.
	 * 
	 * @param e
	 *            The event object
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The action command must hold a decimal integer index; any other text throws
		// NumberFormatException here.
		_snapshotPanel.event_clear(Integer.parseInt(e.getActionCommand()));
	}
}
