package de.calsatix.adminhd.gui.frame.internal.connect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is the actionlistener for the snapshots.
 * 
 * The snapshot panel gui creates four buttons:
 * "save all": SnapshotPanel.event_snapshot_save_all()
 * "save block": SnapshotPanel.event_snapshot_save_block()
 * "recall all": SnapshotPanel.event_snapshot_recall_all()
 * "recall block": SnapshotPanel.event_snapshot_recall_block()
 * 
 *
 */
public class SnapshotActionListener implements ActionListener {

	private final SnapshotPanel _snapshotPanel;

	/**
	 * Creates an actionlistener for the buttons.
	 * @param snapshotPanel 
	 */
	public SnapshotActionListener(SnapshotPanel snapshotPanel) {
		_snapshotPanel = snapshotPanel;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands that match none of the four constants are ignored.
		String actionCommand = e.getActionCommand();
		
		// Each command string must match the one that SnapshotPanel sets on the button, or the
		// press has no effect.
		if(actionCommand.equals(SnapshotPanel.ACTION_COMMAND_SAVE_ALL)) {
			_snapshotPanel.event_snapshot_save_all();
		} else if(actionCommand.equals(SnapshotPanel.ACTION_COMMAND_SAVE_BLOCK)) {
			_snapshotPanel.event_snapshot_save_block();
		} else if(actionCommand.equals(SnapshotPanel.ACTION_COMMAND_RECALL_ALL)) {
			_snapshotPanel.event_snapshot_recall_all();
		} else if(actionCommand.equals(SnapshotPanel.ACTION_COMMAND_RECALL_BLOCK)) {
			_snapshotPanel.event_snapshot_recall_block();
		}
	}

}
