/*
 * Builds and drives the hardware tree of the signal list editor: a panel with a bold title, the
 * toolbar and a scrollable JTree whose root is hidden. The addNew methods build four levels:
 * directories directly under the root, element-carrying subdirectories under the last directory,
 * and childless signal nodes under the last subdirectory. On a selection change,
 * event_valueChanged narrows the selection to nodes of one kind and hands the selected elements to
 * the owning SignalList. The toolbar toggle arrives through catchActionEventToolBar and expands
 * only the branches that hold unreferenced signals.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.main.bar.BarHandlerBase;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SignalListTreeHandler {
    private SignalListToolBarHandler _toolBarHandler;
    private JTree _tree;
    private SignalTreeNode _rootNode;

    /**
     * Receives the chosen signals whenever a non-empty selection remains after filtering.
     */
    private final SignalList _signalList;

    /**
     * Replaced together with _rootNode each time initTree runs; every insertion goes through it so
     * the JTree is notified.
     */
    protected DefaultTreeModel _defaultModel;
    private JPanel _panel;

    private static final String TITLE = "Hardware Tree";
    public static final String TEXT_PROGRESS_BUILD_SOURCE = "Building source tree...";
    public static final String TEXT_PROGRESS_BUILD_TARGET = "Building destination tree...";

    /**
     * Passed to toggleToolBarButtons to show the toggle button as selected (ON) or unselected
     * (OFF).
     */
    public enum BUTTON_STATUS{REFERENCED_VIEW_ON, REFERENCED_VIEW_OFF};

    public SignalListTreeHandler(SignalList signalList) {
        _signalList = signalList;

        initComponents();
    }

    /**
     * reloads the signallist tree model
     */
    public void reload() {
        // reload announces a full structure change from the root, so the JTree rebuilds its rows
        // from the model.
        _defaultModel.reload();
    }

    /**
     * Only changes the button's selected look; it does not re-run the expansion.
     */
    public void toggleToolBarButtons(BUTTON_STATUS status) {
        switch (status) {
            case REFERENCED_VIEW_ON:
                _toolBarHandler.setButtonSelected(SignalListToolBarHandler.TEXT_TOGGLE_UNREFERENCED_VIEW, true);
                break;
            case REFERENCED_VIEW_OFF:
                _toolBarHandler.setButtonSelected(SignalListToolBarHandler.TEXT_TOGGLE_UNREFERENCED_VIEW, false);
                break;
        }
    }

    /**
     * Hides only the JTree; the header with the title and toolbar stays visible.
     */
    public void setTreeVisible(boolean visible) {
        _tree.setVisible(visible);
    }

    public void catchActionEventToolBar(String ac) {
        // Action commands are matched against the button text, so any other command is ignored.
        if (ac.equals(SignalListToolBarHandler.TEXT_TOGGLE_UNREFERENCED_VIEW)) {
            event_toolbar_reference_view();
        }
    }

    /**
     * Initialize the elements in this JPanel
     */
    private void initComponents() {
        _panel = new JPanel();
        _panel.setLayout(new BorderLayout(0, 0));

        // create header of tree
        JPanel headPanel = new JPanel();
        headPanel.setLayout(new BorderLayout(0, 5));

        JLabel titleLabel = new JLabel(TITLE);
        LittleHelpers.makeFontBold(titleLabel);
        titleLabel.setOpaque(true);
        headPanel.add(titleLabel, BorderLayout.NORTH);

        _toolBarHandler = new SignalListToolBarHandler(new SignalListToolBarEventActionListener(this));
        headPanel.add(_toolBarHandler.getControl(), BorderLayout.CENTER);
        _panel.add(headPanel, BorderLayout.NORTH);

        // create tree
        _tree = new JTree();

        // Must follow the JTree construction, because initTree sets the model on _tree.
        initTree();
        _tree.putClientProperty("JTree.lineStyle", "Angled");
        // The root is an empty-text placeholder, so it is hidden and directories show as top-level
        // rows.
        _tree.setRootVisible(false);

        _tree.setScrollsOnExpand(true);
        _tree.setEditable(false);
        _tree.setShowsRootHandles(true);

        // disable default key bindings of the tree
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK);
        // Mapping a keystroke to the action name "none", which has no entry in the action map,
        // makes it do nothing; these bindings cover the tree's select-all, clear-selection, toggle
        // and extend-selection keys.
        _tree.getInputMap().put(ks, "none");

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, KeyEvent.CTRL_MASK);
        _tree.getInputMap().put(ks, "none");

        ks = KeyStroke.getKeyStroke('\\', KeyEvent.CTRL_MASK);
        _tree.getInputMap().put(ks, "none");

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_MASK);
        _tree.getInputMap().put(ks, "none");

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.SHIFT_MASK);
        _tree.getInputMap().put(ks, "none");

        // Discontiguous mode allows ctrl-click multi-selection; deselectIfOtherNodeType later
        // trims it to one node kind.
        TreeSelectionModel _selectionModel = _tree.getSelectionModel();
        // make the tree accept multiple selections
        _selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        _tree.addTreeSelectionListener(new MyTreeSelectionListener(this));

        // set the cell renderer
        DefaultTreeCellRenderer renderer = new MyTreeCellRenderer();
        // Null icons remove the default folder and leaf images, so rows show text only.
        renderer.setOpenIcon(null);
        renderer.setClosedIcon(null);
        renderer.setLeafIcon(null);
        _tree.setCellRenderer(renderer);

        // make the tree scrollable
        JScrollPane scrollPane = new JScrollPane(_tree);
        scrollPane.setAutoscrolls(true);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Colouring the viewport makes the area not covered by tree rows match the text field
        // background.
        scrollPane.getViewport().setBackground(Colors.TEXTFIELD_BACKGROUND);
        _panel.add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Discards any existing nodes: a fresh empty root and a new model replace the old ones, so the
     * addNew methods must be called again afterwards to rebuild the content.
     */
    public void initTree() {
        createRootNode();
        _defaultModel = new DefaultTreeModel(_rootNode);
        _tree.setModel(_defaultModel);
    }

    public BarHandlerBase getToolBarHandler() {
        return _toolBarHandler;
    }

    /**
     * Each press recomputes the expansion from the current tree; it does not read whether the
     * toggle is now selected.
     */
    public void event_toolbar_reference_view() {
        expandAllUnreferencedNodes();
    }

    private void expandAllUnreferencedNodes() {
        expandAllUnreferencedNodes(_rootNode);
    }

    /**
     * expands all device nodes of the signallist tree which contain
     * unreferenced signals and collapses the others
     * 
     * @param node
     * @return true if the node contains unreferenced signals
     */
    private boolean expandAllUnreferencedNodes(SignalTreeNode node) {
        SignalListElement nodeSignalElement = node.getSignalElement();
        // A null element means root or directory; a non-null element is checked with isDevice, and
        // any other node returns false and is left as it is.
        boolean expand = false;

        if (nodeSignalElement == null) {
            // directory or subdirectory
            for (int i = 0; i < node.getChildCount(); i++) {
                SignalTreeNode childNode = (SignalTreeNode) node.getChildAt(i);

                // No break here: every child is visited, so each device below gets its own expand
                // or collapse even after one unreferenced signal has been found.
                boolean expandSubnode = expandAllUnreferencedNodes(childNode);
                if (expandSubnode) {
                    expand = true;
                }
            }

            // The hidden root is never expanded or collapsed here.
            if (node != _rootNode) {
                setNodeExpanded(node, expand);
            }
        }
        else {
            if (nodeSignalElement.isDevice()) {
                // device
                for (int i = 0; i < node.getChildCount(); i++) {
                    SignalTreeNode signalNode = (SignalTreeNode) node.getChildAt(i);
                    SignalListElement signalElement = signalNode.getSignalElement();
                    // Every child of a device is expected to carry an element. Example: a device
                    // whose signals are referenced, unreferenced and referenced ends with expand
                    // true and is expanded; a directory holding it and one fully referenced device
                    // is expanded, while that second device is collapsed.
                    if (!signalElement.isReferenced()) {
                        expand = true;
                    }
                }
                setNodeExpanded(node, expand);
            }
        }
        return expand;
    }

    /**
     * Precondition: the root needs at least one directory, and the last directory at least one
     * child, otherwise getLastChild throws NoSuchElementException; the signal lands under
     * whichever subdirectory was added last.
     */
    public SignalTreeNode addNewSignalNode(String nodeText, SignalListElement element) {
        SignalTreeNode newNode = new SignalTreeNode(nodeText);
        newNode.setSignalElement(element);
        // Signal nodes are leaves; isNodeSignal recognises them by this flag.
        newNode.setAllowsChildren(false);

        // insert the new node into the last subdirectory of the last
        // directory of hardware tree
        SignalTreeNode parentNode = (SignalTreeNode) ((SignalTreeNode) getRootNode().getLastChild()).getLastChild();

        int nodeIndex = getNodeInsertIndex(parentNode);
        // insertNodeInto fires the model's insert event, so the tree shows the node without a
        // reload.
        _defaultModel.insertNodeInto(newNode, parentNode, nodeIndex);

        return newNode;
    }

    public SignalTreeNode addNewDirectoryNode(String nodeText) {
        SignalTreeNode newNode = new SignalTreeNode(nodeText);
        newNode.setAllowsChildren(true);

        // Directories always go straight under the root, appended after the existing ones.
        int nodeIndex = getNodeInsertIndex(getRootNode());
        _defaultModel.insertNodeInto(newNode, getRootNode(), nodeIndex);
        return newNode;
    }

    /**
     * Precondition: at least one directory must exist, since getLastChild throws
     * NoSuchElementException on a root without children.
     */
    public SignalTreeNode addNewSubDirectoryNode(String nodeText, SignalListElement element) {
        SignalTreeNode newNode = new SignalTreeNode(nodeText);
        newNode.setSignalElement(element);
        newNode.setAllowsChildren(true);

        // insert the new node to last directory of hardware tree
        // directories only exist as root children, so take last child
        // of parent as directory!
        SignalTreeNode parentNode = (SignalTreeNode) getRootNode().getLastChild();

        int nodeIndex = getNodeInsertIndex(parentNode);
        _defaultModel.insertNodeInto(newNode, parentNode, nodeIndex);

        return newNode;
    }

    /**
     * The element must be in the tree, because the node found is passed straight to
     * setNodeSelected, which builds its path.
     */
    public void removeSignalElementSelection(SignalListElement element) {
        SignalTreeNode node = findTreeNode(element);
        setNodeSelected(node, false);
    }

    /**
     * Expands, scrolls to and selects the element's node, replacing any previous selection.
     */
    public void selectSignalElement(SignalListElement element) {
        SignalTreeNode node = findTreeNode(element);
        setNodeSelected(node, true);
    }

    private SignalTreeNode findTreeNode(SignalListElement element) {
        return findTreeNode(_rootNode, element);
    }

    /**
     * searches the tree for the given SignalElement, starting with actualNode.
     * 
     * @param actualNode
     * @param element
     * @return node - null if node containing element was not found!
     */
    public final SignalTreeNode findTreeNode(SignalTreeNode actualNode, SignalListElement element) {
        SignalTreeNode node;
        // Elements are compared by identity, not equals; a search for null matches the root at
        // once, since its element is never set.
        if (element != actualNode.getSignalElement()) {
            SignalTreeNode recursionNode = null;
            for (int i = 0; i < actualNode.getChildCount(); i++) {
                SignalTreeNode childNode = (SignalTreeNode) actualNode.getChildAt(i);
                // Depth-first in child order; the first match found is returned.
                recursionNode = findTreeNode(childNode, element);
                if (null != recursionNode) {
                    actualNode = recursionNode;
                    break;
                }
            }
            // No child subtree held the element, so null is returned for this branch.
            if (null == recursionNode) {
                actualNode = null;
            }
            node = actualNode;
        }
        else {
            node = actualNode;
        }
        return node;
    }

    public void setNodeSelected(SignalTreeNode node, boolean select) {
        TreePath path = new TreePath(node.getPath());
        if (select) {
            // jump to selected signal
            _tree.expandPath(path);
            // expandPath does nothing when the node is a leaf; scrollPathToVisible expands the
            // ancestors so a signal row can still be shown.
            _tree.scrollPathToVisible(path);
            // setSelectionPath replaces the whole selection with this single path.
            _tree.setSelectionPath(path);
        }
        else {
            _tree.removeSelectionPath(path);
        }
    }

    public final void setNodeExpanded(SignalTreeNode node, boolean expand) {
        TreePath treePath = new TreePath(node.getPath());
        if (expand) {
            _tree.expandPath(treePath);
        }
        else {
            _tree.collapsePath(treePath);
        }
    }

    public SignalTreeNode getRootNode() {
        return _rootNode;
    }

    /**
     * Always yields the current child count (0 for an empty parent), so new nodes are appended: a
     * parent with 3 children gets index 3.
     */
    private int getNodeInsertIndex(SignalTreeNode parentNode) {
        int nodeIndex;
        if (parentNode.getChildCount() == 0) {
            nodeIndex = 0;
        }
        else {
            nodeIndex = parentNode.getChildCount();
        }
        return nodeIndex;
    }

    /**
     * Repaints only; structural changes need the model events from insertNodeInto or reload.
     */
    public void updateView() {
        // repaint tree
        _tree.repaint();
    }

    public JPanel getControl() {
        return _panel;
    }

    public SignalTreeNode createRootNode() {
        // The root gets empty text and no element, so expandAllUnreferencedNodes treats it like a
        // directory.
        _rootNode = new SignalTreeNode("");
        _rootNode.setAllowsChildren(true);
        return _rootNode;
    }

    public void event_valueChanged() {
        TreePath[] selectedNodes = _tree.getSelectionPaths();

        // getSelectionPaths returns null when nothing is selected, so an emptied selection
        // triggers nothing.
        if (selectedNodes != null) {
            catchNodeSelectionEvent();
        }
    }

    private void catchNodeSelectionEvent() {
        // Filtering runs first and may change the selection, so the paths are read again
        // afterwards.
        deselectIfOtherNodeType();
        TreePath[] selectedNodes = _tree.getSelectionPaths();

        if (selectedNodes != null) {
            // A directory node left in the selection adds a null entry, since directories carry no
            // element.
            SignalListElement[] selectedSignalElements = getSelectedSignalElements();
            if (selectedSignalElements.length > 0) {
                _signalList.showChosenSignals(selectedSignalElements);
            }
        }
    }

    /**
     * @param selectedNode
     * @return if the selected node is a directory
     */
    private boolean isNodeDirectory(SignalTreeNode selectedNode) {
        SignalTreeNode parent = (SignalTreeNode) selectedNode.getParent();

        // A directory is any node whose parent is the root; the root itself has no parent and must
        // not be passed.
        return parent.isRoot();
    }

    private boolean isNodeSubDirectory(SignalTreeNode selectedNode) {
        boolean isSubDir = false;

        SignalTreeNode parent = (SignalTreeNode) selectedNode.getParent();
        SignalTreeNode grandParent = (SignalTreeNode) parent.getParent();
        // A directory's grandparent is null, so a directory counts as not a subdirectory instead
        // of failing.
        if (grandParent != null) {
            isSubDir = grandParent.isRoot();
        }

        return isSubDir;
    }

    /**
     * @return the signals that are hold by the selected nodes
     */
    private SignalListElement[] getSelectedSignalElements() {
        TreePath[] paths = _tree.getSelectionPaths();
        // The array length equals the number of selected paths, kept in getSelectionPaths order.
        SignalListElement[] elements = new SignalListElement[paths.length];

        for (int i = 0; i < paths.length; i++) {
            TreePath path = paths[i];
            SignalTreeNode node = (SignalTreeNode) path.getLastPathComponent();
            elements[i] = node.getSignalElement();
        }
        return elements;
    }

    /**
     * @param selectedNode
     * @return true if the selected node is a signal node
     */
    private boolean isNodeSignal(SignalTreeNode selectedNode) {
        // Relies on addNewSignalNode clearing allowsChildren; directory and subdirectory nodes
        // keep it true.
        return !selectedNode.getAllowsChildren();
    }

    /**
     * restricts the selection to nodes of one kind: if a directory is
     * involved or the node types differ, the last selected node is
     * deselected (single selection) or becomes the only selection
     */
    private void deselectIfOtherNodeType() {
        TreePath[] selectedNodes = _tree.getSelectionPaths();
        // Assumes a non-empty selection; event_valueChanged checks for null before this is
        // reached.
        SignalTreeNode firstSelNode = (SignalTreeNode) selectedNodes[0].getLastPathComponent();

        boolean typeBreak = false;

        for (TreePath treePath : selectedNodes) {
            SignalTreeNode selNode = (SignalTreeNode) treePath.getLastPathComponent();
            // A directory as the first node always flags a break, even when it is the only
            // selection.
            if (isNodeDirectory(firstSelNode)) {
                // can only select one directory at a time
                typeBreak = true;
                break;
            }
            else {
                if (isNodeDirectory(selNode)) {
                    // catch ctrl select of directory while containig signal
                    // selection
                    typeBreak = true;
                    break;
                }
            }

            // Mixing a first subdirectory with a non-subdirectory, or a first signal with a
            // non-signal, flags a break; the loop goes on, but the flag stays true.
            if (isNodeSubDirectory(firstSelNode) & (!isNodeSubDirectory(selNode))) {
                // can only select SubDirectories OR Signals at a time
                typeBreak = true;
            }
            else {
                if (isNodeSignal(firstSelNode) & (!isNodeSignal(selNode))) {
                    // can only select SubDirectories OR Signals at a time
                    typeBreak = true;
                }
            }
        }

        if (typeBreak) {
            // Example: a lone directory selection is cleared, while a subdirectory plus two
            // signals leaves only the last path of the array selected. Both calls change the
            // selection and so notify the tree's selection listeners again.
            if (selectedNodes.length == 1) {
                setNodeSelected((SignalTreeNode) (selectedNodes[selectedNodes.length - 1].getLastPathComponent()), false);
            }
            else {
                setNodeSelected((SignalTreeNode) (selectedNodes[selectedNodes.length - 1].getLastPathComponent()), true);
            }
        }
    }
}
