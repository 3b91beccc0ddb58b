package de.calsatix.adminhd.gui.frame.dialog.redport;

import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.dialog.DialogAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.system.CommonSystemHandler;

import javax.swing.JPanel;

/**
 * Custom dialog. Shows a tree with all the devices which are in the system. You can select one of these devices which
 * will be used to set a redundant port connection to it.
 */
public final class PortRedundancyPanel extends JPanel
{
	public final static String TITLE = "Select redundant port";
	public final static int DIALOG_WIDTH = 400;
	public final static int DIALOG_HEIGHT = 400;

	private final PortRedundancyTreeHandler _portRedundancyTreeHandler;
	private final MainPanel _mainPanel;

	/***************************************************************************
	 * Constructor.
	 **************************************************************************/
	public PortRedundancyPanel(MainPanel mainPanel, DialogAccess dialogAccess)
	{
		_mainPanel = mainPanel;

		// tree handling, getting the paths from the root node of the main tree
		_portRedundancyTreeHandler = new PortRedundancyTreeHandler(_mainPanel, dialogAccess);

		// The tree control must exist before the panel can embed it, so layout comes before the
		// tree is filled.
		initComponents();

		// create tree with the root node (System)
		_portRedundancyTreeHandler.initTree(CommonSystemHandler.ID, "System", (String[][]) null);

		// init with all current devices
		CustomTreeNode treenode = _mainPanel.getTreeHandler().getRootNode();
		// Copies the main tree's nodes below its root into this handler's tree, passing 4 as the
		// depth argument.
		_mainPanel.getTreeHandler().copyTreeNodes2NewTree(treenode, 4,
				_portRedundancyTreeHandler);

		// now enable only the nodes which are suitable
		_portRedundancyTreeHandler.enableRightNodes();

		// select standard paths, which is the system node here
		_portRedundancyTreeHandler.setNodeSelected(CommonSystemHandler.ID);

		// expand all nodes beneath this one
		_portRedundancyTreeHandler.setNodeExpanded(CommonSystemHandler.ID, true);
	}

	/***************************************************************************
	 * Returns the selected port ID from the tree.
	 * 
	 * @return Selected tree node ID
	 **************************************************************************/
	public ID getSelectedPortID()
	{
		// Can return a disabled node's ID; only the OK button state guards the choice.
		return _portRedundancyTreeHandler.getSelectedNodeID();
	}

	/***************************************************************************
	 * Initializes the panel components.
	 **************************************************************************/
	private void initComponents()
	{
		setLayout(new java.awt.BorderLayout());

		InsetPanel insetPanel = new InsetPanel(5);
		insetPanel.add(_portRedundancyTreeHandler.getControl());

		add(insetPanel, java.awt.BorderLayout.CENTER);
	}
}
