package de.calsatix.adminhd.gui.frame.dialog.redport;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.dialog.DialogAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.gui.frame.main.tree.TreeHandlerBase;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.Color;

/**
 * The tree handler for the port redundancy panel.
 */
final class PortRedundancyTreeHandler extends TreeHandlerBase
{
	private final DialogAccess _dialogInterface;

	/***************************************************************************
	 * Constructor.
	 **************************************************************************/
	PortRedundancyTreeHandler(MainPanel mainPanel, DialogAccess dialogInterface)
	{
		super(mainPanel);
		_dialogInterface = dialogInterface;
		_tree.setCellRenderer(new RedundantTreeRenderer());
		// Creates an empty tree; PortRedundancyPanel replaces it with the System root afterwards.
		initTree(null, "", (String[][]) null);
		_tree.setToolTipText(null);
		_tree.setBorder(new javax.swing.border.EtchedBorder());
	}

	/***************************************************************************
	 * Enables every port that is possible for a redundancy port. Checks if the port is already used or in the right interface
	 * group.
	 **************************************************************************/
	public void enableRightNodes()
	{
		CustomTreeNode actualNode = getRootNode();
		while (actualNode != null)
		{
			// don't enable node as a default
			boolean enabled = false;

			// we just want to catch port nodes
			ID id = actualNode.getID();

			if (IDHandler.isPortID(id) == true)
			{
				// is this port already used as a head?
				ID possibleSuperdeviceID = _mainPanel.getRoot().getHWHandler().getSuperdeviceHandler().createAudioID(id);
				// A superdevice audio ID that already exists means this port is already used as a
				// head.
				if (_mainPanel.getRoot().getHWHandler().isExisting(possibleSuperdeviceID) == false
						&& _mainPanel.getRoot().getHWHandler().getPortHandler().isRedundant(id) == false)
				{
					// are we in the tree of a port, and if so, is the tree node
					// the same ?
					ID selectedTreeID = _mainPanel.getTreeHandler().getSelectedNodeID();
					// Reduces the main tree's selection, which may be a child of a port, to its
					// port ID.
					ID mainPortTreeID = IDHandler.toPortID(selectedTreeID);
					if (IDHandler.compareIDs(mainPortTreeID, id) == false)
					{
						// is this port in the same interface group as the
						// tree's main port ?
						String iType = _mainPanel.getRoot().getHWHandler().getPortHandler().readInterfaceType(id);
						String mType = _mainPanel.getRoot().getHWHandler().getPortHandler().readInterfaceType(
								mainPortTreeID);
						// iType must be non-null here or equals throws.
						if (iType.equals(mType))
						{
							// now special check for MADI ports (they could be a
							// singlemode or
							// multimode port)
							if (_mainPanel.getRoot().getHWHandler().getPortHandler().isMADI(id))
							{
								// what type are they ?
								ID moduleID = IDHandler.createNewSimpleParentID(id);
								// The fibre type is a property of the port's parent module, so
								// both modules are compared.
								ID treeModuleID = IDHandler.createNewSimpleParentID(mainPortTreeID);

								// are both SMF type modules?
								boolean isBothSMF = _mainPanel.getRoot().getHWHandler().getModuleHandler()
										.isMADISingleModeFibre(moduleID)
										&& _mainPanel.getRoot().getHWHandler().getModuleHandler()
												.isMADISingleModeFibre(treeModuleID);

								// no SMF type modules ?
								boolean isBothNotSMF = !_mainPanel.getRoot().getHWHandler().getModuleHandler()
										.isMADISingleModeFibre(moduleID)
										&& !_mainPanel.getRoot().getHWHandler()
												.getModuleHandler().isMADISingleModeFibre(treeModuleID);

								// is the first one SMF and the other one not? (
								// then
								// it
								// wouldn't be the right port )
								if (isBothSMF)
								{
									// both modules are singlemode
									enabled = true;
								}
								else if (isBothNotSMF)
								{
									// both are not singlemode
									// is one multimode?
									boolean isMuS = _mainPanel.getRoot().getHWHandler().getModuleHandler()
											.isMADIMultiModeFibre(moduleID)
											&& !_mainPanel.getRoot().getHWHandler().getModuleHandler()
													.isMADIMultiModeFibre(treeModuleID);
									// When neither module is singlemode, multimode must match on
									// both sides. For example, multimode paired with non-multimode
									// stays disabled.
									if (!isMuS)
									{
										boolean isSuM = !_mainPanel.getRoot().getHWHandler()
												.getModuleHandler().isMADIMultiModeFibre(moduleID)
												&& _mainPanel.getRoot().getHWHandler().getModuleHandler()
														.isMADIMultiModeFibre(treeModuleID);

										if (!isSuM)
											enabled = true;
									}
								}
							}
							else
							{
								// it's the right interface group but there is no
								// special module type necessary
								enabled = true;
							}
						}
					}
				}
			}

			// Every visited node is coloured, so previously enabled nodes are reset on each run.
			if (enabled)
				actualNode.setColor(Colors.TREENODE_ENABLED);
			else
				actualNode.setColor(Colors.TREENODE_DISABLED);

			// Walks the whole tree depth-first in preorder until there are no nodes left.
			actualNode = (CustomTreeNode) actualNode.getNextNode();
		}
	}

	/***************************************************************************
	 * {@inheritDoc}
	 **************************************************************************/
	@Override
	public void event_nodeExpanded(ID id, boolean expand)
	{}

	/***************************************************************************
	 * {@inheritDoc}
	 **************************************************************************/
	@Override
	protected void event_mouseReleased(java.awt.event.MouseEvent evt)
	{}

	/***************************************************************************
	 * {@inheritDoc}
	 **************************************************************************/
	@Override
	protected void event_mousePressed(java.awt.event.MouseEvent evt)
	{
		int selectionRow = _tree.getRowForLocation(evt.getX(), evt.getY());
		// Rows 0 and 1 are ignored, as are clicks outside any row, where the row is -1.
		if (selectionRow > 1 && selectionRow < _tree.getRowCount())
		{
			event_valueChanged();
			// A double click accepts the choice only when the current node enabled the OK button.
			if ((evt.getClickCount() == 2) && (_dialogInterface.isOkButtonEnabled()))
			{
				_dialogInterface.setDialogStatus("OK");
				_dialogInterface.closePanel();
			}
		}
	}

	/***************************************************************************
	 * {@inheritDoc}
	 **************************************************************************/
	@Override
	protected void event_valueChanged()
	{
		// depending on the selected node color ...
		// enable/disable OK button
		CustomTreeNode selectedNode = super.getSelectedNode();

		if (selectedNode != null)
		{
			Color nodeColor = selectedNode.getColor();

			// Compares by reference, so nodes must hold the very same Colors constant that
			// enableRightNodes assigns.
			if (nodeColor == Colors.TREENODE_ENABLED)
				_dialogInterface.setOkButtonEnabled(true);
			else
				_dialogInterface.setOkButtonEnabled(false);
		}
	}
}
