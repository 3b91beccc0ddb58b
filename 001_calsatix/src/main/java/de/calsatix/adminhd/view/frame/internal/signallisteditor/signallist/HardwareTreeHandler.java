package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.main.bar.BarHandlerBase;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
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

/**
 * The Class HardwareTreeHandler.
 */
public class HardwareTreeHandler {
	/** The toolbar handler */
	private HardwareTreeToolbarHandler _hardwareTreeToolbarHandler;

	/** The JTree */
	private JTree _tree;

	/** The root node */
	private SignalTreeNode _rootNode;

	/** the signallist */
	private final HardwareTree _hardwareTree;

	/** The default model */
	private DefaultTreeModel _defaultModel;

	/** The control panel */
	private JPanel _panel;

	/** The panel title */
	private static final String TITLE = "Hardware Tree";

	/** progress string on input list parse */
	public final static String TEXT_PROGRESS_BUILD_SOURCE = "Building source tree...";

	/** progress string on target list parse */
	public final static String TEXT_PROGRESS_BUILD_TARGET = "Building destination tree...";

	/**
	 * The Tag Button Status.
	 */
	public enum BUTTON_STATUS
	{
		REFERENCED_VIEW_ON,
		REFERENCED_VIEW_OFF
	}

	/**
	 * Instantiates a new hardware tree handler.
	 * 
	 * @param signallist
	 *            the signallist
	 */
	public HardwareTreeHandler(final HardwareTree signallist) {
		// initialize hardwareTree
		_hardwareTree = signallist;
		// init GUI
		initComponents();
	}

	/**
	 * Reloads the current tree structure.
	 */
	public void reload() {
		// Rebuilds every view of the model from the current root; expansion state of open nodes is
		// not kept by the model reload.
		_defaultModel.reload();
	}

	/**
	 * Toggles the toolbar's buttons.
	 * 
	 * @param status
	 *            the new toggle button status
	 */
	public void toggleToolBarButtons(final BUTTON_STATUS status) {
		// Keeps the toolbar toggle in step with the given status without raising an action event
		// of its own.
		switch (status) {
		case REFERENCED_VIEW_ON:
			_hardwareTreeToolbarHandler.setButtonSelected(HardwareTreeToolbarHandler.TEXT_TOGGLE_UNREFERENCED_VIEW, true);
			break;

		case REFERENCED_VIEW_OFF:
			_hardwareTreeToolbarHandler.setButtonSelected(HardwareTreeToolbarHandler.TEXT_TOGGLE_UNREFERENCED_VIEW, false);
			break;
		}
	}

	/**
	 * Sets the tree visible.
	 * 
	 * @param visible
	 *            true, if tree should be set visible.
	 */
	public void setTreeVisible(final boolean visible) {
		_tree.setVisible(visible);
	}

	/**
	 * Catch action event toolbar.
	 * 
	 * @param ac
	 *            the ac
	 */
	public void catchActionEventToolBar(final String ac) {
		// Only the unreferenced-view toggle is handled; the hardware update command arrives here
		// too and is ignored.
		if (ac.equals(HardwareTreeToolbarHandler.TEXT_TOGGLE_UNREFERENCED_VIEW)) {
			event_toolbar_reference_view();
		}
	}

	/**
	 * Initialize components
	 */
	private void initComponents() {

		// create main panel
		_panel = new JPanel();
		// The head panel sits at NORTH and the scrolling tree at CENTER, so the tree takes all
		// remaining height.
		_panel.setLayout(new BorderLayout(0, 0));

		// create head panel
		JPanel headPanel = new JPanel();
		headPanel.setLayout(new BorderLayout(0, 5));

		// create panel title
		final JLabel titleLabel = new JLabel(TITLE);
		// set font to bold
		LittleHelpers.makeFontBold(titleLabel);
		// paint label infront
		titleLabel.setOpaque(true);
		headPanel.add(titleLabel, BorderLayout.NORTH);

		// create the hardwareTree toolbar
		_hardwareTreeToolbarHandler = new HardwareTreeToolbarHandler(new SignalListToolBarEventActionListener(this));
		headPanel.add(_hardwareTreeToolbarHandler.getControl(), BorderLayout.CENTER);
		_panel.add(headPanel, BorderLayout.NORTH);

		// create JTree
		_tree = new JTree();
		// initTree must run before the model is read anywhere else; reload and insert calls rely
		// on _defaultModel set here.
		initTree();
		// set connection
		_tree.putClientProperty("JTree.lineStyle", "Angled");
		// hide the root
		_tree.setRootVisible(false);
		// auto scroll when nodes are expanded
		_tree.setScrollsOnExpand(true);
		// not editable
		_tree.setEditable(false);
		// always show handles
		_tree.setShowsRootHandles(true);

		// remove all hot keys that could lead to
		// unwanted selectionEvents like "open desired node" on the hardwareTree

		// remove ctrl+A = select all
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_A, Root.KEY_ACCELERATOR_MASK);
		// Binding to "none" shadows the default action for this key, so the keystroke no longer
		// changes the selection.
		_tree.getInputMap().put(ks, "none");
		// remove ctrl+/ = select all
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, Root.KEY_ACCELERATOR_MASK);
		_tree.getInputMap().put(ks, "none");
		// remove ctrl+\ = deselect all
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, Root.KEY_ACCELERATOR_MASK);
		_tree.getInputMap().put(ks, "none");
		// remove ctrl+SPACE = extends the actual selection
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, Root.KEY_ACCELERATOR_MASK);
		_tree.getInputMap().put(ks, "none");
		// remove SHIFT+SPACE = extends selection interval
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		// remove SHIFT+PAGE UP = moves the visible area (does no longer match the selected area)
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		// remove SHIFT+PAGE DOWN = moves the visible area (does no longer match the selected area)
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		// remove SHIFT+UP ARROW = extends the selection interval
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		// remove SHIFT+DOWN ARROW= extends the selection interval
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		// remove SHIFT+HOME = moves visible area to top
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		// remove SHIFT+END = moves visible area to the end
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");

		// get selectionModel of tree and add listener
		TreeSelectionModel _selectionModel = _tree.getSelectionModel();
		// enable multiselecting
		_selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		// Every selection change, including ones made by code here, comes back through
		// event_valueChanged.
		_tree.addTreeSelectionListener(new MyTreeSelectionListener(this));

		// create customizable cell renderer to use custom icons
		// (renderer is necessary because setting the icons to null doesn't have
		// effect)
		final DefaultTreeCellRenderer renderer = new MyTreeCellRenderer();
		// Null icons make the rows show text only for folders and leaves alike.
		renderer.setOpenIcon(null);
		renderer.setClosedIcon(null);
		renderer.setLeafIcon(null);
		_tree.setCellRenderer(renderer);

		// create scrollpane and add the hardwareTree to it
		final JScrollPane scrollPane = new JScrollPane(_tree);
		scrollPane.setAutoscrolls(true);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getViewport().setBackground(Colors.TEXTFIELD_BACKGROUND);
		_panel.add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Initialize the root node and the default tree model.
	 */
	public void initTree() {
		createRootNode();
		// A fresh model replaces the old tree, so nodes added before this call are no longer
		// shown.
		_defaultModel = new DefaultTreeModel(_rootNode);
		_tree.setModel(_defaultModel);
	}

	/**
	 * Gets the tool bar handler.
	 * 
	 * @return the tool bar handler
	 */
	public BarHandlerBase getToolBarHandler() {
		return _hardwareTreeToolbarHandler;
	}

	/**
	 * Event_toolbar_reference view.
	 */
	private void event_toolbar_reference_view() {
		// Expands branches holding unreferenced signals and collapses the others; the toolbar
		// toggle state is not read.
		expandAllUnreferencedNodes();
	}

	/**
	 * Expand all nodes that contain unreferenced signals!
	 */
	private void expandAllUnreferencedNodes() {
		expandAllUnreferencedNodes(_rootNode);
	}

	/**
	 * Expand all unreferenced nodes.
	 * 
	 * @param node
	 *            the node
	 * @return true, if the node contains unreferenced signals
	 */
	private boolean expandAllUnreferencedNodes(final SignalTreeNode node) {
		// get signalElement of the node
		final SignalListElement nodeSignalElement = node.getSignalElement();
		// Stays false for plain signal nodes, so they never cause their parent to expand on their
		// own.
		boolean expand = false;
		// if the node has no signal element then this has to be a root or dir
		// node
		if (nodeSignalElement == null) {
			// if this node has signals, then set expand == true
			for (int i = 0; i < node.getChildCount(); i++) {
				// get the child
				final SignalTreeNode childNode = (SignalTreeNode) node.getChildAt(i);
				// ..and call the function recursive
				final boolean expandSubnode = expandAllUnreferencedNodes(childNode);
				// if the sub-node is unreferenced then set the actual node to
				// unreferenced
				if (expandSubnode) {
					// No break: every child must still be visited so its own expansion state is
					// set.
					expand = true;
				}
			}
			// if we are not on the root -> expand the node if we found an
			// unreferenced subchild
			if (node != _rootNode) {
				// The hidden root is skipped; collapsing it would hide the whole tree.
				setNodeExpanded(node, expand);
			}
		} else {
			// if the node represents a device then search the signal nodes for
			// the first unreferenced signal
			if (nodeSignalElement.isDevice()) {
				// decide whether we have nodes that are unreferenced
				for (int i = 0; i < node.getChildCount(); i++) {
					// get child and signal element
					final SignalTreeNode signalNode = (SignalTreeNode) node.getChildAt(i);
					// Children of a device node are expected to carry an element; a child without
					// one would throw here.
					final SignalListElement signalElement = signalNode.getSignalElement();

					// decide if this signal is referenced or not
					if (!signalElement.isReferenced()) {
						expand = true;
					}
				}
				// expand the node if we found an unreferenced child
				setNodeExpanded(node, expand);
			}
		}
		// return if this node is unreferenced or not
		return expand;
	}

	/**
	 * Adds a new Signal node to the tree and returns the node.
	 * 
	 * @param nodeText
	 *            the node text
	 * @param element
	 *            the signalListElement belongs to this node
	 * @return SignalTreeNode
	 */
	public SignalTreeNode addNewSignalNode(final String nodeText, final SignalListElement element) {
		// create the node
		final SignalTreeNode newNode = new SignalTreeNode(nodeText);
		newNode.setSignalElement(element);
		newNode.setAllowsChildren(false);

		// add to parent
		final SignalTreeNode parentNode = (SignalTreeNode) ((SignalTreeNode) getRootNode().getLastChild()).getLastChild();
		// get index
		final int nodeIndex = getNodeInsertIndex(parentNode);
		// insert node on index
		_defaultModel.insertNodeInto(newNode, parentNode, nodeIndex);

		// return node
		return newNode;
	}

	/**
	 * Adds a new directory node to the tree and returns the node.
	 * 
	 * @param nodeText
	 *            the nodeText
	 * @return SignalTreeNode the newNode
	 */
	public SignalTreeNode addNewDirectoryNode(final String nodeText) {
		// create the directory node
		final SignalTreeNode newNode = new SignalTreeNode(nodeText);
		// Directories are appended as the last child of the root, which later signal and sub
		// directory additions rely on.
		newNode.setAllowsChildren(true);
		// get index
		final int nodeIndex = getNodeInsertIndex(getRootNode());
		// insert node on index
		_defaultModel.insertNodeInto(newNode, getRootNode(), nodeIndex);
		return newNode;
	}

	/**
	 * Adds a new sub directory node to the tree and returns the node.
	 * 
	 * @param nodeText
	 *            the node text
	 * @param element
	 *            the signal list element
	 * @return SignalTreeNode the newNode
	 */
	public SignalTreeNode addNewSubDirectoryNode(final String nodeText, final SignalListElement element) {
		// create the directory node
		final SignalTreeNode newNode = new SignalTreeNode(nodeText);
		newNode.setSignalElement(element);
		newNode.setAllowsChildren(true);

		// add to parent
		final SignalTreeNode parentNode = (SignalTreeNode) getRootNode().getLastChild();

		// get index
		final int nodeIndex = getNodeInsertIndex(parentNode);
		// insert node on index
		_defaultModel.insertNodeInto(newNode, parentNode, nodeIndex);
		// New sub directories always go under the most recently added directory.
		return newNode;
	}

	/**
	 * Remove the selection of the node representing the SignalListElement.
	 * 
	 * @param element
	 *            the SignalListElement
	 */
	public void removeSignalElementSelection(final SignalListElement element) {
		// get the corresponding node
		final SignalTreeNode node = findTreeNode(element);
		// and set it unselected
		setNodeSelected(node, false);
	}

	/**
	 * Select the node representing the SignalListElement.
	 * 
	 * @param element
	 *            the SignalListElement
	 */
	public void selectSignalElement(final SignalListElement element) {
		// get the correct node
		final SignalTreeNode node = findTreeNode(element);
		// and set it selected
		setNodeSelected(node, true);
	}

	/**
	 * Find the SignalTreeNode representing the actual SignalListElement.
	 * 
	 * @param element
	 *            the element
	 * @return SignalListElementNode
	 */
	private SignalTreeNode findTreeNode(final SignalListElement element) {
		// Search starts at the root; a null element matches the root itself, which has no element.
		return findTreeNode(_rootNode, element);
	}

	/**
	 * Find the SignalTreeNode representing the actual SignalListElement.
	 * 
	 * @param actualNode
	 *            the searched node
	 * @param element
	 *            the actual SignalListElement
	 * @return SignalListElementNode
	 */
	private SignalTreeNode findTreeNode(SignalTreeNode actualNode, final SignalListElement element) {
		// see if this is the searched node
		// compare the SignalListElement
		if (element != actualNode.getSignalElement()) {
			// if not then search in children
			SignalTreeNode recursionNode = null;
			// Depth first; the first match in child order wins.
			for (int i = 0; i < actualNode.getChildCount(); i++) {
				// get the child
				final SignalTreeNode childNode = (SignalTreeNode) actualNode.getChildAt(i);
				// ..and call the function recursive
				recursionNode = findTreeNode(childNode, element);
				// if the return value isn't null then this is the correct node
				if (recursionNode != null) {
					actualNode = recursionNode;
					break;
				}
			}
			// if we didn't find the node, return null
			if (recursionNode == null) {
				// Signals no match in this subtree; callers that pass the result on to
				// setNodeSelected would fail on null.
				actualNode = null;
			}
		}
		return actualNode;
	}

	/**
	 * Set the Node selected or not.
	 * 
	 * @param node
	 *            the node
	 * @param select
	 *            the select
	 */
	private void setNodeSelected(final SignalTreeNode node, final boolean select) {
		// convert to treePath
		final TreePath path = new TreePath(node.getPath());
		// Selecting also expands and scrolls so the node is shown; deselecting leaves expansion
		// untouched.
		if (select) {
			// expand the path
			_tree.expandPath(path);
			// and make it visible
			_tree.scrollPathToVisible(path);
			// select the path
			_tree.setSelectionPath(path);
		} else {
			// unselect the path
			_tree.removeSelectionPath(path);
		}
	}

	/**
	 * Expand the hardwareTree with the given node as root.
	 * 
	 * @param node
	 *            the node
	 * @param expand
	 *            the expand
	 */
	private void setNodeExpanded(final SignalTreeNode node, final boolean expand) {
		// convert to treePath
		final TreePath treePath = new TreePath(node.getPath());
		if (expand) {
			_tree.expandPath(treePath);
		} else {
			_tree.collapsePath(treePath);
		}
	}

	/**
	 * Gets the root node.
	 * 
	 * @return the root node
	 */
	private SignalTreeNode getRootNode() {
		return _rootNode;
	}

	/**
	 * Gets the node insert index. Returns the childCount of the parent-node.
	 * 
	 * @param parentNode
	 *            the parent node
	 * @return the node insert index
	 */
	private int getNodeInsertIndex(final SignalTreeNode parentNode) {
		int nodeIndex;
		// Both branches give the child count, so the new node is always appended at the end.
		if (parentNode.getChildCount() == 0) {
			nodeIndex = 0;
		} else {
			// get index
			nodeIndex = parentNode.getChildCount();
		}
		return nodeIndex;
	}

	/**
	 * Update view.
	 */
	public void updateView() {
		_tree.repaint();
	}

	/**
	 * Gets the control.
	 * 
	 * @return the control
	 */
	public JPanel getControl() {
		return _panel;
	}

	/**
	 * Creates the root node.
	 * 
	 * @return the tree node
	 */
	private SignalTreeNode createRootNode() {
		// Root text is empty and never shown, because setRootVisible(false) is set on the tree.
		_rootNode = new SignalTreeNode("");
		_rootNode.setAllowsChildren(true);
		return _rootNode;
	}

	/**
	 * Event listener for the hardwareTree and the input-/output table.
	 * Shows the the corresponding signals from both tables in the combined
	 * views.
	 */
	public void event_valueChanged() {
		// if tree has no SelectionPaths then nothing is selected -> do nothing
		final TreePath[] selectedNodes = _tree.getSelectionPaths();

		// Null means the selection was cleared, for example by a removeSelectionPath from this
		// class.
		if (selectedNodes != null) {
			catchNodeSelectionEvent();
		}
	}

	/**
	 * Catches the node selection event. Search for the corresponding signals in
	 * input and output signallist and set them selected.
	 */
	private void catchNodeSelectionEvent() {
		// do nothing if selected nodes are directories or sub directories
		deselectIfOtherNodeType();

		// Read again because deselectIfOtherNodeType may have changed the selection.
		TreePath[] selectedNodes = _tree.getSelectionPaths();

		if (selectedNodes != null) {
			// get all selected nodes of the hardwareTree
			final SignalListElement[] selectedSignalElements = getSelectedSignalElements();
			// Entries may be null for directory nodes without an element; they are passed on as
			// they are.
			if (selectedSignalElements.length > 0) {
				// show all given signals
				_hardwareTree.showChosenSignals(selectedSignalElements);
			}
		}
	}

	/**
	 * Checks if is the selected node is a root directory node.
	 * 
	 * @param selectedNode
	 *            the selected node
	 * @return true, if is Node a directory
	 */
	private boolean isNodeDirectory(final SignalTreeNode selectedNode) {
		final SignalTreeNode parent = (SignalTreeNode) selectedNode.getParent();
		// A directory is a direct child of the root; a root node itself would throw here because
		// its parent is null.
		return parent.isRoot();
	}

	/**
	 * Checks if is the selected node is a sub root directory.
	 * 
	 * @param selectedNode
	 *            the selected node
	 * @return true, if is Node a directory
	 */
	private boolean isNodeSubDirectory(final SignalTreeNode selectedNode) {
		// get the parent node - if this is a signal it's a directory
		// node - don't select this!
		final SignalTreeNode parent = (SignalTreeNode) selectedNode.getParent();
		// get grandparent
		final SignalTreeNode grandParent = (SignalTreeNode) parent.getParent();
		// Null for directories, whose parent is the root.
		if (grandParent == null) {
			return false;
		}
		// if grandparent is root than this node is a subdirectory
		return grandParent.isRoot();
	}

	/**
	 * Get the selected signals in the hardwareTree.
	 * 
	 * @return the selected signal elements {@link SignalListElement}
	 */
	private SignalListElement[] getSelectedSignalElements() {
		final TreePath[] paths = _tree.getSelectionPaths();
		final SignalListElement[] elements = new SignalListElement[paths.length];

		for (int i = 0; i < paths.length; i++) {
			// get the selected Node
			final TreePath path = paths[i];
			final SignalTreeNode node = (SignalTreeNode) path.getLastPathComponent();
			elements[i] = node.getSignalElement();
		}
		return elements;
	}

	/**
	 * Checks if the node is a signal node, i.e. it allows no children.
	 * 
	 * @param selectedNode
	 *            the selected node
	 * @return true, if the node is a signal
	 */
	private boolean isNodeSignal(final SignalTreeNode selectedNode) {
		// Signal nodes are built with setAllowsChildren(false); directories and sub directories
		// allow children.
		return !selectedNode.getAllowsChildren();
	}

	/**
	 * Deselect if selected nodes are not equal. Handle signal nodes,
	 * subdirectory nodes and directory nodes seperately.
	 */
	private void deselectIfOtherNodeType() {
		final TreePath[] selectedNodes = _tree.getSelectionPaths();
		// Needs at least one selected path; callers check for null first.
		final SignalTreeNode firstSelNode = (SignalTreeNode) selectedNodes[0].getLastPathComponent();
		boolean typeBreak = false;
		for (TreePath treePath : selectedNodes) {
			SignalTreeNode selNode = (SignalTreeNode) treePath.getLastPathComponent();
			// check if the actual node is a directory - this has no function so
			// remove
			// selection
			if (isNodeDirectory(firstSelNode) || isNodeDirectory(selNode)) {
				typeBreak = true;
				break;
			}

			// decide if a subdirectory and all other are equal
			if (isNodeSubDirectory(firstSelNode) & !isNodeSubDirectory(selNode)) {
				typeBreak = true;
			} else {
				// decide if a signal and all other are equal
				if (isNodeSignal(firstSelNode) & !isNodeSignal(selNode)) {
					typeBreak = true;
				}
			}
		}

		if (typeBreak) {
			// With one selected path the node is deselected; with several, the last path becomes
			// the single selection.
			if (selectedNodes.length == 1) {
				// we clicked a node of another type
				setNodeSelected((SignalTreeNode) selectedNodes[selectedNodes.length - 1].getLastPathComponent(), false);
			} else {
				// we have toggeld with control key
				setNodeSelected((SignalTreeNode) selectedNodes[selectedNodes.length - 1].getLastPathComponent(), true);
			}
		}
	}
}
