/*
 * Wraps a JTree in a borderless scroll pane and offers what the window does with it: selecting,
 * expanding, hiding and focusing nodes. The constructor sets single selection, masks several
 * keyboard shortcuts and routes selection and mouse events to protected hooks. event_valueChanged
 * must be implemented, and the mouse hooks do nothing unless overridden. A subclass must call
 * initTree with its model after this constructor has run.
 */
package de.calsatix.adminhd.view.frame.main.tree;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.Colors;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class TreeHandlerBase {
    private final JTree _tree = new JTree();

    private final JScrollPane _scrollPane;


    protected TreeHandlerBase() {
        final TreeSelectionModel selectionModel;
        final DefaultTreeCellRenderer renderer;
        KeyStroke ks;

        _tree.putClientProperty("JTree.lineStyle", "Angled");
        _tree.setScrollsOnExpand(true);
        // Putting these accelerator keystrokes under "none" in the tree's focused input map
        // overrides whatever they were bound to before.
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_A, Root.KEY_ACCELERATOR_MASK);
        _tree.getInputMap().put(ks, "none");
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, Root.KEY_ACCELERATOR_MASK);
        _tree.getInputMap().put(ks, "none");
        ks = KeyStroke.getKeyStroke(92, Root.KEY_ACCELERATOR_MASK);
        _tree.getInputMap().put(ks, "none");
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, Root.KEY_ACCELERATOR_MASK);
        _tree.getInputMap().put(ks, "none");
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, Event.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");

        // Shift combined with paging, arrow, Home and End keys is masked the same way.
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, Event.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, Event.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP, Event.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Event.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, Event.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_END, Event.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");


        selectionModel = _tree.getSelectionModel();
        // Only one path can be selected at a time, which getSelectedNode relies on when it reads
        // the last selected path component.
        selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        _tree.addTreeSelectionListener(new MainTreeSelectionListener(this));
        // hand the tree's mouse events on to the handlers
        _tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent evt) {
                event_mousePressed(evt);
            }

            @Override
            public void mouseReleased(final MouseEvent evt) {
                event_mouseReleased(evt);
            }
        });
        // Expanding or collapsing by mouse takes three clicks, which leaves single and double
        // clicks to the mouse hooks.
        _tree.setToggleClickCount(3);

        _scrollPane = new JScrollPane();
        _scrollPane.setBorder(null);
        _scrollPane.setViewportView(_tree);
        _scrollPane.getViewport().setBackground(Colors.TEXTFIELD_BACKGROUND);

        // This icon-free renderer is only a default, and subclasses may install their own after
        // construction.
        renderer = new DefaultTreeCellRenderer();
        renderer.setOpenIcon(null);
        renderer.setClosedIcon(null);
        renderer.setLeafIcon(null);
        _tree.setCellRenderer(renderer);
    }

    public final void setRootNodeSelected() {
        setNodeSelected(
                (CustomTreeNode) getTree().getModel().getRoot());
    }

    public final JScrollPane getControl() {
        return _scrollPane;
    }

    public void setVisible(final boolean visible) {
        _tree.setVisible(visible);
        // Hiding also detaches the tree from the viewport, so the scroll pane shows only its
        // background; showing the tree reattaches it.
        if (visible) {
            _scrollPane.setViewportView(_tree);
        } else {
            _scrollPane.setViewportView(null);
        }
    }

    public void clearSelectedNode() {
        _tree.setSelectionPath(null);
    }

    public final CustomTreeNode getSelectedNode() {
        // Returns null when nothing is selected; otherwise the result is cast, so the model must
        // hold CustomTreeNode objects.
        return (CustomTreeNode) _tree.getLastSelectedPathComponent();
    }

    public final void setNodeExpanded(DefaultMutableTreeNode node, final boolean expand) {
        TreePath treePath;

        // A leaf cannot be expanded, so the request goes to its parent, which must then be a
        // CustomTreeNode.
        if (node.isLeaf()) {
            node = (CustomTreeNode) node.getParent();
        }
        treePath = new TreePath(node.getPath());
        if (expand) {
            _tree.expandPath(treePath);
        } else {
            _tree.collapsePath(treePath);
        }
    }

    public void requestFocus() {
        _tree.requestFocus();
    }

    public void repaint() {
        _tree.repaint();
    }

    public void setEnabled(final boolean enabled) {
        _tree.setEnabled(enabled);
    }

    public final boolean isNodeExpanded(final CustomTreeNode node) {
        return _tree.isExpanded(
                new TreePath(node.getPath()));
    }

    public void setNodeSelected(final DefaultMutableTreeNode node) {
        // Expanding makes the node's ancestors visible and scrolling brings the row into view
        // before it is selected, which notifies the selection listener if the selection changes.
        final TreePath path = new TreePath(node.getPath());
        _tree.expandPath(path);
        _tree.scrollPathToVisible(path);
        _tree.setSelectionPath(path);
    }

    public final void initTree(final DefaultTreeModel model) {
        _tree.setModel(model);
        // Large-model mode relies on the fixed row height of 15 that is set next.
        _tree.setLargeModel(true);
        _tree.setRowHeight(15);
    }

    /**
     * Called by MainTreeSelectionListener for every selection change.
     */
    protected abstract void event_valueChanged();

    protected void event_mousePressed(final MouseEvent evt) {
    }

    protected void event_mouseReleased(final MouseEvent evt) {
    }

    public JTree getTree() {
        return _tree;
    }
}
