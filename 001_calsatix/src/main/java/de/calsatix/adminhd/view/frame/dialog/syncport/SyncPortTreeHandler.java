/*
 * Drives the tree in the sync-port dialog: it colors and expands nodes so that only usable audio
 * ports can be picked, and it links tree clicks to the dialog's OK button. enableRightNodes must
 * run after the tree has its final model. It reads which port the other sync slot holds and visits
 * every node in preorder. Selection handling treats a node's color as its enabled flag, so both
 * the OK button state and the double-click close follow from that coloring.
 */
package de.calsatix.adminhd.view.frame.dialog.syncport;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.dialog.DialogAccess;
import de.calsatix.adminhd.view.frame.main.tree.TreeHandlerBase;

import java.awt.event.MouseEvent;

import javax.swing.border.EtchedBorder;
import javax.swing.tree.TreePath;

/**
 * Tree handler for the synchronization port tree.
 */
final class SyncPortTreeHandler extends TreeHandlerBase
{
	private final DialogAccess _dialogInterface;
	private final SuperModel _superModel;
    /**
     * True when the dialog picks the first sync port, which decides which slot's port is read as
     * the one to exclude.
     */
    private final boolean _port1;

	SyncPortTreeHandler (final SuperModel superModel, final boolean port1, final DialogAccess dialogInterface)
	{
		_superModel = superModel;
		_port1 = port1;
		_dialogInterface = dialogInterface;

		getTree().setCellRenderer(new SyncTreeRenderer());
		getTree().setToolTipText(null);
		getTree().setBorder(new EtchedBorder());

	}

	/**
	 * Enables the port nodes that can serve as sync port (excluding the port already used
	 * by the other sync slot), disables all other nodes.
	 */
	public void enableRightNodes ()
	{
		// Reads the port held by the other slot: picking for slot 1 reads slot 2 and vice versa,
		// so the same port cannot be chosen for both.
		ID otherSyncPort = null;
        if (_port1)
        {
        	otherSyncPort = _superModel.getCoreHandler().readSyncPort2();
        }
		else
        {
        	otherSyncPort = _superModel.getCoreHandler().readSyncPort();
        }

		// getNextNode walks in preorder, so each ancestor is colored disabled before its
		// descendants are reached. A port enabled later then recolors its ancestors through
		// enableNode without being overwritten.
		for (CustomTreeNode actualNode = (CustomTreeNode) getTree().getModel().getRoot(); actualNode != null; actualNode = (CustomTreeNode) actualNode.getNextNode())
		{
			boolean enabled = false;
			final ID hwID = actualNode.getID();
			if (IDHandler.isPortID(hwID))
			{
				// Every port starts collapsed; enableNode later expands only the paths that lead
				// to enabled ports.
				final TreePath treePath = new TreePath(actualNode.getPath());
				getTree().collapsePath(treePath);
				// A MADI or Dante port qualifies only if its audio superdevice exists and is a
				// group. For example, a MADI port whose audio superdevice is not a group stays
				// disabled, and so does a qualifying port that equals the other slot's port.
				if (_superModel.getPortHandler().isMADI(hwID))
				{
					final ID superdeviceID = CommonSuperdeviceHandler.createAudioID(hwID);
					if (_superModel.isExisting(superdeviceID) && _superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
					{
						enabled = true;
						if (IDHandler.compareIDs(hwID, otherSyncPort))
						{
							enabled = false;
						}
					}
				}
				else if (_superModel.getPortHandler().isDante(hwID))
				{
					final ID superdeviceID = CommonSuperdeviceHandler.createAudioID(hwID);
					if (_superModel.isExisting(superdeviceID) && _superModel.getRawSuperdeviceHandler().isGroup(superdeviceID))
					{
						enabled = true;
						if (IDHandler.compareIDs(hwID, otherSyncPort))
						{
							enabled = false;
						}
					}
				}
				else if (_superModel.getPortHandler().isRavennaMixed(hwID))
				{
					final ID superdeviceID = CommonSuperdeviceHandler.createAudioID(hwID);
					// Ravenna-mixed ports also require that the superdevice itself is not flagged
					// as Ravenna.
					if (_superModel.isExisting(superdeviceID) && _superModel.getRawSuperdeviceHandler().isGroup(superdeviceID) && !_superModel.getRawSuperdeviceHandler().isRavenna(superdeviceID))
					{
						enabled = true;
						if (IDHandler.compareIDs(hwID, otherSyncPort))
						{
							enabled = false;
						}
					}
				}
				else if (_superModel.getPortHandler().isRavennaMixed(hwID))
				{
					enabled = false;
				}
			}
			// Disabled nodes only get a color, and that color is what event_valueChanged tests
			// later.
			if (enabled)
			{
				enableNode(actualNode);
				actualNode.setColor(Colors.TREENODE_ENABLED);
			}
			else
			{
				actualNode.setColor(Colors.TREENODE_DISABLED);
			}
		}
	}

	/**
	 * Colors the node and each of its ancestors as enabled and expands every path up to the root,
	 * so the enabled port becomes visible in the tree.
	 */
	private void enableNode (final CustomTreeNode actualNode)
	{
		for (CustomTreeNode expandNode = actualNode; expandNode != null; expandNode = (CustomTreeNode) expandNode.getParent())
		{
			expandNode.setColor(Colors.TREENODE_ENABLED);
			final TreePath treePathParent = new TreePath(expandNode.getPath());
			getTree().expandPath(treePathParent);
		}
	}

	protected void event_mouseReleased (final MouseEvent evt)
	{
	}

	protected void event_mousePressed (final MouseEvent evt)
	{
		// getRowForLocation gives -1 off any row. Only rows above 1 and within the row count
		// react; rows 0 and 1 are excluded.
		final int selectionRow = getTree().getRowForLocation(evt.getX(), evt.getY());

		if ((selectionRow > 1) && (selectionRow < getTree().getRowCount()))
		{
			event_valueChanged();

			// A double click confirms and closes only if the selection check just above left OK
			// enabled.
			if (evt.getClickCount() == 2)
			{
				if (_dialogInterface.isOkButtonEnabled())
				{
					_dialogInterface.setDialogStatus("OK");
					_dialogInterface.closePanel();
				}
			}
		}
	}

	@Override
	protected void event_valueChanged ()
	{
		final CustomTreeNode selectedNode = getSelectedNode();
		if (null != selectedNode)
		{
			// Compares against the color constant by reference. Ancestors recolored by enableNode
			// fail the port-ID test, so OK turns on only for an enabled port. With no selection,
			// the button keeps its current state.
			if ((selectedNode.getColor() == Colors.TREENODE_ENABLED) && IDHandler.isPortID(selectedNode.getID()))
			{
				_dialogInterface.setOkButtonEnabled(true);
			}
			else
			{
				_dialogInterface.setOkButtonEnabled(false);
			}
		}
	}
}
