/*
 * Base for the source and destination signal trees. It builds a titled panel holding a
 * single-selection JTree in a scroll pane, and turns selection and mouse events into calls on
 * abstract hooks for subclasses. This class reads _rootNode and _defaultModel but never assigns
 * them, so a subclass must set both before any tree operation. initComponents runs from this
 * constructor, which is before any subclass field initialisers run. Under the hidden root sit
 * directories, and under those sit subdirectories; only selecting a subdirectory fills the signal
 * view.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class TreeHandlerBase {

	protected final MatrixList _matrixList;
	private InsetPanel _insetPanel;
	protected JTree _tree;
	protected TreeNodeBase _rootNode;
	private JScrollPane _scrollPane;
	protected DefaultTreeModel _defaultModel;
	private final String _title;
	public static final String FILENAME_IMG_FOLDER_CLOSED = "folder";
	/**
	 * While true, event_valueChanged ignores selection changes, for example while nodes are added
	 * or removed in bulk.
	 */
	protected boolean _processNoNodeEvents;
	protected boolean _sequentialSearchMode;
	/**
	 * Set to 0 when sequential search mode is switched on and to -1 when it is switched off.
	 */
	protected int _seqentialSearchIndex;
	public static final String TEXT_NAME_DSP_UNKNOWN = "Unknown";
	protected final MainPanel _mainPanel;

	protected TreeHandlerBase(MainPanel mainPanel, MatrixList matrixList, String title) {
		_mainPanel = mainPanel;
		_title = title;
		_matrixList = matrixList;
		initComponents();
	}
	
	public void setTreeVisible(boolean visible) {
		_tree.setVisible(visible);
		if (visible) {			
			_scrollPane.setViewportView(_tree);
		} else {			
			_scrollPane.setViewportView(null);
		}
	}
	
	/**
	 * Scans directories in child order and selects the first child of the first directory that has
	 * any; if no directory has children, nothing is selected.
	 */
	public void setFirstSubDirNodeSelected() {
		for(int i=0; i<_rootNode.getChildCount(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) _rootNode.getChildAt(i);			
			if (node.getChildCount() > 0) {
				TreeNode child = node.getChildAt(0);
				setNodeSelected((TreeNodeBase)child);
				break;
			}
		}		
	}
	
	protected void initComponents() {						
		_insetPanel = new InsetPanel(5);					
		final DescriptionLabel signalListViewLabel = new DescriptionLabel(_title);	
		LittleHelpers.makeFontBold(signalListViewLabel);	
		signalListViewLabel.setOpaque(true);	
		_tree = new JTree();	
		
		_tree.putClientProperty("JTree.lineStyle", "Angled"); // there's also "None" and "Horizontal"
			
		_tree.setRootVisible(false);
		_tree.setScrollsOnExpand(true);
		_tree.setEditable(false);				
		_tree.setShowsRootHandles(true);

		// Each listed Ctrl and Shift keystroke is mapped to "none" in the tree's input map, so
		// JTree's default selection key actions do not run on this tree: select all, clear
		// selection, and Shift plus arrow, page, Home or End range selection.
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_A,  InputEvent.CTRL_MASK);
		_tree.getInputMap().put(ks, "none");
		
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_SLASH,  InputEvent.CTRL_MASK);
		_tree.getInputMap().put(ks, "none");		
		
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH,  InputEvent.CTRL_MASK);
		_tree.getInputMap().put(ks, "none");		
		
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK);
		_tree.getInputMap().put(ks, "none");
		

		ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
				
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");

				
		TreeSelectionModel _selectionModel = _tree.getSelectionModel();
		// Single selection fits getSelectedNode, which reads only the last selected path
		// component.
		_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);				
		_tree.addTreeSelectionListener(new MyTreeSelectionListener(this));
		_tree.addMouseListener(new TreeMouseSelectionListener(this));		
		_tree.addTreeWillExpandListener(new MyTreeWillExpandListener());
		
		DefaultTreeCellRenderer renderer = new CustomTreeCellRenderer();
			
		_tree.setCellRenderer(renderer);		
		
		_tree.addMouseListener(new TreeMouseListener(this));

		_scrollPane = new JScrollPane();  
		// The viewport background colours the area below the last tree row.
		_scrollPane.getViewport().setBackground(Colors.TEXTFIELD_BACKGROUND);		
	
		JPanel innerPanel = new JPanel();				
		innerPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		// The label sits in row 0 with the default weighty of 0, so it keeps its height; the
		// scroll pane in row 1 gets weighty 100 and takes all extra vertical space.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 100;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.ipady = 5;
		innerPanel.add(signalListViewLabel, gbc);
		
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.fill = GridBagConstraints.BOTH;
		innerPanel.add(_scrollPane, gbc);		
		_insetPanel.add(innerPanel);						
	}

	public void event_mousePressed(MouseEvent evt) {
	}

	/**
	 * A subdirectory selection first fills the signal view and then updates the directory
	 * selection in the matrix. Any other selection, or none at all, clears the signal view.
	 */
	public void event_valueChanged() {				
		if (!_processNoNodeEvents) {
			TreeNodeBase selectedNode = getSelectedNode();
			if (selectedNode != null) {
				if (isNodeSubDirectory(selectedNode)) {					
					displaySignalsInSignalView();
					updateDirectorySelectionInMatrix();
				} else {
					clearSignalsInSignalView();				
				}
			} else {
				clearSignalsInSignalView();
			}
		}
	}

	protected abstract void updateDirectorySelectionInMatrix();
	
	public abstract void displaySignalsInSignalView();
	
	protected abstract void clearSignalsInSignalView();	

	private boolean isNodeDirectory(TreeNodeBase selectedNode) {
		TreeNodeBase parent = (TreeNodeBase)selectedNode.getParent();
		return parent.isRoot();
	}
	
	/**
	 * The node must have a parent. For root > directory > subdirectory, the grandparent of the
	 * subdirectory is the root, so the result is true. For a directory the grandparent is null, so
	 * it is false. A node one level deeper has a directory as grandparent, so it is also false.
	 */
	protected boolean isNodeSubDirectory(TreeNodeBase selectedNode) {
		TreeNodeBase parent = (TreeNodeBase)selectedNode.getParent();
		TreeNodeBase grandParent = (TreeNodeBase) parent.getParent();
		if (grandParent == null) {
			return false;
		}
		return grandParent.isRoot();
	}

	/**
	 * Returns null when nothing is selected.
	 */
	public final TreeNodeBase getSelectedNode() {
		return ((TreeNodeBase) _tree.getLastSelectedPathComponent());
	}

	public void event_mouseReleased(MouseEvent e) {		
	}

	public final JPanel getControl() {
		return _insetPanel;
	}

	/**
	 * The new directory is appended after the parent's existing children, and the parent is then
	 * collapsed.
	 */
	public TreeNodeBase addNewDirectoryNode(TreeNodeBase parentNode, int elementIndex, String nodeText) {
		TreeNodeBase newNode = createNewDirectory(nodeText);  
	
		int nodeIndex = getNodeInsertIndex(parentNode);
		_defaultModel.insertNodeInto(newNode, parentNode, nodeIndex);
		setNodeExpanded(parentNode, false);			
		_tree.repaint();
		return newNode;
	}
	
	/**
	 * The new subdirectory is appended as the parent's last child. It is expanded and then
	 * collapsed again, and the parent is collapsed as well, so both end up closed.
	 */
	public TreeNodeBase addNewSubDirectoryNode(TreeNodeBase parentNode, int elementIndex, String nodeText) {
		TreeNodeBase newNode = createNewSubDirectory(nodeText);			
		int nodeIndex = getNodeInsertIndex(parentNode);
		_defaultModel.insertNodeInto(newNode, parentNode, nodeIndex);
		setNodeExpanded(newNode, true);
		setNodeExpanded(newNode, false);
		setNodeExpanded(parentNode, false);			
		_tree.repaint();
		return newNode;
	}
	

	/**
	 * Expands the node's own path, which shows its children, then scrolls the node into view and
	 * selects it. This selection goes through the tree's selection listeners like a user
	 * selection.
	 */
	public void setNodeSelected(TreeNodeBase node) {		
		TreePath path = new TreePath(node.getPath());
		_tree.expandPath(path);
		_tree.scrollPathToVisible(path);
		_tree.setSelectionPath(path);
	}

	public final void setNodeExpanded(TreeNodeBase node, boolean expand) {
		TreePath treePath = new TreePath(node.getPath());
		if (expand) {
			_tree.expandPath(treePath);
		} else {
			_tree.collapsePath(treePath);
		}
	}
	
	/**
	 * Both branches give the child count, so a node always goes last. With 3 children the index is
	 * 3; with none it is 0.
	 */
	private int getNodeInsertIndex(TreeNodeBase parentNode) {
		int nodeIndex;
		if (parentNode.getChildCount() == 0) {
			nodeIndex = 0;
		} else {			
			nodeIndex = parentNode.getChildCount(); // default order (sorted by insertion)
		}
		return nodeIndex;
	}

	protected abstract TreeNodeBase createNewSubDirectory(String nodeText);
	
	protected abstract TreeNodeBase createNewDirectory(String nodeText);

	public TreeNodeBase getRootNode() {				
		return _rootNode;
	}

	public void setProcessNoNodeEvents(boolean processNoNodeEvents) {
		_processNoNodeEvents = processNoNodeEvents;		
	}
	
	/**
	 * Removes from the last child down to index 0, because each removal shifts the later indices
	 * down. With children A, B, C it removes C at 2, B at 1, then A at 0. Removing through the
	 * model notifies its listeners, and the root itself stays in place.
	 */
	public void clearTree() {				    
		int childCount = _rootNode.getChildCount();
		for(int i = childCount-1; i>=0; i--) {					
			TreeNodeBase currentNode = (TreeNodeBase)_rootNode.getChildAt(i);			
			_defaultModel.removeNodeFromParent(currentNode);					
		}	
		_tree.repaint();
	}

	/**
	 * A press inside the 16 by 16 area at the top left of a node's bounds toggles that node's
	 * snapshot state. For example, with bounds starting at (40, 32), a press at (50, 40) gives
	 * (10, 8) and toggles, while a press at (60, 40) gives x 20 and does nothing.
	 */
	public void event_mouse_pressed(MouseEvent e) {		
		Point mousePoint = e.getPoint();		
		TreePath path = _tree.getPathForLocation((int) mousePoint.getX(), (int) mousePoint.getY());
		if (path != null) {
			TreeNodeBase node = (TreeNodeBase) path.getLastPathComponent();			
			Rectangle rect = _tree.getPathBounds(path);		
			int relativeX = (int) mousePoint.getX() - (int) rect.getX();
			int relativeY = (int) mousePoint.getY() - (int) rect.getY();		
			if ((relativeX <= 16) && (relativeY <= 16)) {						
				toggleSnapshot4TreeNode(node);							
			}
		}
	}
	
	/**
	 * If every signal under the node is already in the snapshot, all are cleared; otherwise all
	 * are set. For example, with 2 of 3 signals set, the flag becomes true.
	 */
	private void toggleSnapshot4TreeNode(TreeNodeBase node) {		
		boolean flag = !(node.isAllSignalsInSnapshot());
		changeSnapshotFlag(node, flag);
	}
	
	protected abstract void changeSnapshotFlag(TreeNodeBase node, boolean flag);

	/**
	 * Returns the display text of the node that getSuperdeviceTreeNode finds for this signal's
	 * structure index.
	 */
	protected String getSignalElementSuperdeviceText(int signalStructureIndex) {	
		TreeNodeBase node = getSuperdeviceTreeNode(signalStructureIndex);
		return node.getText();
	}	
	
	protected abstract TreeNodeBase getSuperdeviceTreeNode(int signalStructureIndex);

	public JTree getTree() {		
		return _tree;
	}

	public void setSequentialSearchMode(boolean flag) {
		_sequentialSearchMode = flag;		
		if (flag == true) {
			_seqentialSearchIndex = 0;
		} else {
			_seqentialSearchIndex = -1;
		}		
	}
}
