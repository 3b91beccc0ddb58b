/*
 * Keeps the browser bar's expand and collapse buttons in step with the tree node the user has
 * selected, and records each node's expanded state in the model's config data. A selection
 * listener tracks the node. The two button listeners expand or collapse its path, and the
 * expansion listeners store the new state and refresh the buttons. A will-collapse listener blocks
 * collapsing the root and tells the tree selection controller whether a collapse will move the
 * selection. When the model inserts children under a node that reports itself expanded, that path
 * is expanded again after the event has been handled.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.controller.tree.MainTreeSelectionController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.BrowserBarHandler;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class MainTreeCollapseExpand extends ControllerBase
{
    private AbstractButton _expandButton;
    private AbstractButton _collapseButton;
    private final BrowserBarHandler _browserBarHandler;
    private final MainTreeHandler _treeHandler;
    /**
     * Last node reported by the selection listener. It is null before the first selection and
     * after an event whose first path was removed; while it is null the button handlers do
     * nothing.
     */
    private CustomTreeNode _selectedNode;
    /**
     * Looked up in init() rather than in the constructor, because the shared controller map may
     * not yet hold it while controllers are still being constructed.
     */
    private MainTreeSelectionController _mainTreeSelectionController;

    public MainTreeCollapseExpand(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel)
    {
        super(controllerList, superModel, mainFrame, mainPanel);

        _treeHandler = _mainPanel.getTreeHandler();
        _browserBarHandler = _mainPanel.getBrowserBarHandler();
        _selectedNode = null;
    }

    @Override
    public void init()
    {
        // The cast expects the entry under MAIN_TREE_SELECTION to be this controller type.
        // treeWillCollapse uses the field, so init() must run before any collapse.
        _mainTreeSelectionController = (MainTreeSelectionController) _controllerList.get(SuperController.ID.MAIN_TREE_SELECTION);
    }

    @Override
    public void makeBindings()
    {
        // The buttons are found by their label text, so these strings must match the browser bar
        // entries exactly. Both buttons are assigned before any tree listener is added, which
        // updateButtons relies on.
        _collapseButton = _browserBarHandler.findItem("Collapse all subnodes");
        _collapseButton.addActionListener(new Collapser());

        _expandButton = _browserBarHandler.findItem("Expand all subnodes");
        _expandButton.addActionListener(new Expander());

        _treeHandler.getTree().addTreeSelectionListener(new SelectedNodeListener());
        _treeHandler.getTree().addTreeExpansionListener(new TreeExpandCollapseListener());
        _treeHandler.getTree().addTreeWillExpandListener(new TreeWillExpandCollapseListener());

        // The listener is attached to the model the tree holds now; if the tree is later given a
        // new model, this listener stays on the old one.
        _treeHandler.getTree().getModel().addTreeModelListener(new ModelListener());
    }

    private class Expander implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent actionEvent)
        {
            if (_selectedNode == null)
                return;
            // The tree's expansion event arrives during this call, so the state is already stored.
            // This updateButtons call also covers an already expanded path or a leaf, where no
            // event fires.
            _treeHandler.getTree().expandPath(new TreePath(_selectedNode.getPath()));
            updateButtons();
        }
    }

    private class Collapser implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent actionEvent)
        {
            if (_selectedNode == null)
                return;
            // If the selected node is the root, the veto below cancels the collapse and no event
            // fires, so this call just re-applies the unchanged state.
            _treeHandler.getTree().collapsePath(new TreePath(_selectedNode.getPath()));
            updateButtons();
        }
    }

    private class SelectedNodeListener implements TreeSelectionListener
    {
        @Override
        public void valueChanged(TreeSelectionEvent treeSelectionEvent)
        {
            // isAddedPath() refers to the event's first path. For example, clearing the selection
            // gives false, the node becomes null, and updateButtons returns without touching the
            // buttons.
            _selectedNode = treeSelectionEvent.isAddedPath() ? (CustomTreeNode) treeSelectionEvent.getPath().getLastPathComponent() : null;
            updateButtons();
        }
    }

    private class TreeExpandCollapseListener implements TreeExpansionListener
    {
        @Override
        public void treeExpanded(TreeExpansionEvent treeExpansionEvent)
        {
            // get node, if it is null stop here because nothing to do
            CustomTreeNode node = (CustomTreeNode) treeExpansionEvent.getPath().getLastPathComponent();
            if (node == null)
                return;

            // set expanded status
            _superModel.getConfigData().setNodeExpanded(node, true);

            // Refreshes the buttons for the selected node, which need not be the node that just
            // expanded.
            updateButtons();
        }

        @Override
        public void treeCollapsed(TreeExpansionEvent treeExpansionEvent)
        {
            // get node, if it is null stop here because nothing to do
            CustomTreeNode node = (CustomTreeNode) treeExpansionEvent.getPath().getLastPathComponent();
            if (node == null)
                return;

            // set expanded status
            _superModel.getConfigData().setNodeExpanded(node, false);

            updateButtons();
        }
    }

    private class TreeWillExpandCollapseListener implements TreeWillExpandListener
    {
        @Override
        public void treeWillExpand(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException
        {
        }

        @Override
        public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException
        {
            // don't collapse root node
            TreePath path = treeExpansionEvent.getPath();
            // The cast requires the tree's nodes to be DefaultMutableTreeNode. isRoot() is true
            // for a node without a parent, and the veto cancels the collapse before any state
            // changes.
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
            if (selectedNode.isRoot())
                throw new ExpandVetoException(treeExpansionEvent);

            // set collapsing flag in MainTreeSelectionController, but only when the selection lies
            // below the collapsed node: only then does JTree fire a selection event for the collapse
            TreePath selectionPath = _treeHandler.getTree().getSelectionPath();
            // Example: collapsing /A/B while /A/B/C is selected sets true; with /A/B itself or
            // /A/D selected it sets false. The flag is overwritten on every non-root collapse, so
            // a true value never carries over from an earlier one.
            _mainTreeSelectionController.setTreeNodeCollapsing(selectionPath != null && path.isDescendant(selectionPath) && !path.equals(selectionPath));
        }
    }

    /**
     * Expand is enabled only for a collapsed node with children, and collapse only for an expanded
     * one. For example, an expanded node with children gives expand off and collapse on, and a
     * leaf disables both. Children come from the config data, while the expanded state comes from
     * the JTree.
     */
    private void updateButtons()
    {
        if (_selectedNode == null)
            return;

        TreePath treePath = new TreePath(_selectedNode.getPath());

        boolean hasChilds = _superModel.getConfigData().hasNodeChilds(_selectedNode);
        boolean isExpanded = _treeHandler.getTree().isExpanded(treePath);

        _expandButton.setEnabled(hasChilds && !isExpanded);
        _collapseButton.setEnabled(hasChilds && isExpanded);
    }

    private class ModelListener implements TreeModelListener
    {
        @Override
        public void treeNodesChanged(TreeModelEvent treeModelEvent)
        {
        }

        @Override
        public void treeNodesInserted(TreeModelEvent treeModelEvent)
        {
            // getTreePath() is the parent of the inserted children. isExpanded() here is the
            // node's own flag, not the JTree's view state.
            CustomTreeNode node = (CustomTreeNode) treeModelEvent.getTreePath().getLastPathComponent();
            if (node != null && node.isExpanded())
            {
                // Deferred with invokeLater so the JTree finishes handling the same insertion
                // before the path is expanded again.
                SwingUtilities.invokeLater(() -> _treeHandler.getTree().expandPath(treeModelEvent.getTreePath()));
            }
        }

        @Override
        public void treeNodesRemoved(TreeModelEvent treeModelEvent)
        {
        }

        @Override
        public void treeStructureChanged(TreeModelEvent treeModelEvent)
        {
        }
    }
}
