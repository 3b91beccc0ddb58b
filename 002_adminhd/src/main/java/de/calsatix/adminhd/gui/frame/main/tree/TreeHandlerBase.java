/*
 * Wraps a JTree in a scroll pane and keeps a TreeMap index from ID to CustomTreeNode, so callers
 * can find, add, select, expand, rename and delete nodes by ID instead of by tree path. initTree
 * must run before any model operation, because it creates the root node and the DefaultTreeModel
 * that insertion, removal and nodeChanged all go through. Each add or delete changes the model
 * first and then walks the affected subtree to update the index, keeping findNode in step with the
 * visible tree. Listeners registered in the constructor receive this handler, and subclasses
 * supply the abstract event_ hooks.
 */
package de.calsatix.adminhd.gui.frame.main.tree;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.TreeMap;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Abstract base for tree handlers; subclasses implement the mouse, expansion and selection hooks
 * declared near the end.
 */
public abstract class TreeHandlerBase 
implements TreeHandlerAccess
{
	protected final JTree          _tree;
	private final JScrollPane  _scrollPane;
	protected CustomTreeNode _rootNode;
	protected DefaultTreeModel _defaultModel;
	protected final MainPanel _mainPanel;
	/**
	 * Index of every node in the current tree, ordered and matched by IDComparator rather than by
	 * ID.equals.
	 */
	protected final TreeMap<ID,CustomTreeNode> _nodes;
	/**
	 * Only read in this class, through isShowAlias.
	 */
	protected boolean _showAlias; 
	
	protected TreeHandlerBase( MainPanel mainPanel)
	{
		_mainPanel = mainPanel;
		
		IDComparator idComparator = new IDComparator();
		_nodes =  new TreeMap<ID,CustomTreeNode>( idComparator );
		// The anonymous subclass gives each row its own tooltip: an empty string when the pointer
		// is over no row, otherwise text the hardware handler builds from that node's ID and
		// fields.
		_tree = new JTree()
		{
			@Override
			public String getToolTipText( MouseEvent evt )
			{
				if ( getRowForLocation( evt.getX(), evt.getY() ) == -1 )
					return "";

				TreePath curPath = getPathForLocation( evt.getX(), evt.getY() );
				CustomTreeNode node = (CustomTreeNode) curPath.getLastPathComponent();
				return _mainPanel.getRoot().getHWHandler().createToolTipText( 
						node.getID(), 
						node.getFields() );
			}
		}; 
		// Setting any tooltip text registers the tree with the ToolTipManager, which is what makes
		// Swing call the overridden getToolTipText.
		_tree.setToolTipText( "" );
		
		_tree.putClientProperty("JTree.lineStyle", "Angled");
		
		_tree.setScrollsOnExpand(true);
	
		// disable the default key bindings of the tree
		KeyStroke ks1 = KeyStroke.getKeyStroke( KeyEvent.VK_A, 
				InputEvent.CTRL_MASK );
		// Binding a key stroke to the action name "none", which the action map does not hold,
		// makes that key do nothing; the same is done below for Ctrl+/, Ctrl+\, Ctrl+Space and the
		// Shift selection keys.
		_tree.getInputMap().put( ks1, "none" );
		KeyStroke ks2 = KeyStroke.getKeyStroke( KeyEvent.VK_SLASH, 
				InputEvent.CTRL_MASK );
		_tree.getInputMap().put( ks2, "none" );
		KeyStroke ks3 = KeyStroke.getKeyStroke( KeyEvent.VK_BACK_SLASH, 
				InputEvent.CTRL_MASK );
		_tree.getInputMap().put( ks3, "none" );
		KeyStroke ks4 = KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, 
				InputEvent.CTRL_MASK );
		_tree.getInputMap().put( ks4, "none" );

		KeyStroke ks5 = KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, 
				 InputEvent.SHIFT_MASK );
		_tree.getInputMap().put( ks5, "none" );
		KeyStroke ks6 = KeyStroke.getKeyStroke( KeyEvent.VK_PAGE_UP, 
				 InputEvent.SHIFT_MASK );
		_tree.getInputMap().put( ks6, "none" );
		KeyStroke ks7 = KeyStroke.getKeyStroke( KeyEvent.VK_PAGE_DOWN, 
				 InputEvent.SHIFT_MASK );
		_tree.getInputMap().put( ks7, "none" );
		KeyStroke ks8 = KeyStroke.getKeyStroke( KeyEvent.VK_UP, 
				 InputEvent.SHIFT_MASK );
		_tree.getInputMap().put( ks8, "none" );
		KeyStroke ks9 = KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, 
				 InputEvent.SHIFT_MASK );
		_tree.getInputMap().put( ks9, "none" );
		KeyStroke ks10 = KeyStroke.getKeyStroke( KeyEvent.VK_HOME, 
				 InputEvent.SHIFT_MASK );
		_tree.getInputMap().put( ks10, "none" );
		KeyStroke ks11 = KeyStroke.getKeyStroke( KeyEvent.VK_END, 
				 InputEvent.SHIFT_MASK );
		_tree.getInputMap().put( ks11, "none" );
			
		TreeSelectionModel selectionModel = _tree.getSelectionModel();
		// With single selection, getLastSelectedPathComponent names the one selected node, which
		// getSelectedNode relies on.
		selectionModel.setSelectionMode( 
				TreeSelectionModel.SINGLE_TREE_SELECTION );
		_tree.addTreeSelectionListener( new MainTreeSelectionListener( this ) );
		_tree.addMouseListener( new MainTreeMouseListener( this ) );
		_tree.addTreeExpansionListener( new MainTreeExpansionListener( this ) );
		_tree.addTreeWillExpandListener( new MainTreeWillExpandListener() );
		// A double click does not expand or collapse a node; three clicks are needed.
		_tree.setToggleClickCount( 3 );
		
		_scrollPane = new JScrollPane();
   	_scrollPane.setBorder(null);
   	_scrollPane.setViewportView( _tree );
   	_scrollPane.getViewport().setBackground( Colors.TEXTFIELD_BACKGROUND );

   	// With all icons set to null, rows show only their text.
   	DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
   	renderer.setOpenIcon(null);
   	renderer.setClosedIcon(null);
   	renderer.setLeafIcon(null);
   	_tree.setCellRenderer( renderer );
	}
	
	/**
	 * Requires initTree to have run; before that _rootNode is null and setNodeSelected cannot
	 * build a path.
	 */
	public final void setRootNodeSelected()
	{
		CustomTreeNode node = _rootNode;
		setNodeSelected( node  );
	}

	public final CustomTreeNode getRootNode()
	{
		return _rootNode;
	}
	
	public final JScrollPane getControl()
	{
		return _scrollPane;
	}
	
	@Override
	public void setVisible( boolean visible )
	{
		// Hiding also detaches the tree from the viewport, so the scroll pane shows only its
		// background.
		_tree.setVisible( visible );
		if ( visible )
		 _scrollPane.setViewportView( _tree );
		else
			_scrollPane.setViewportView( null );
	}


	/************************************************************************
	 * Clears the selection of the tree.
	 ************************************************************************/
	public void clearSelectedNode()
	{
		_tree.setSelectionPath( null );
	}

	public final CustomTreeNode getSelectedNode()
	{
		// Returns null when nothing is selected.
		return ( CustomTreeNode ) _tree.getLastSelectedPathComponent();
	}

	public final CustomTreeNode getSelectedParentNode()
	{
		// Requires a selected node; for the root, getParent yields null and
		// getSelectedParentNodeID cannot read an ID.
		return (CustomTreeNode ) getSelectedNode().getParent();
	}

	public final ID getSelectedNodeID()
	{
		return getSelectedNode().getID();
	}

	public final ID getSelectedParentNodeID()
	{
		return getSelectedParentNode().getID();
	}

		
	/************************************************************************
	 * Expands or collapses the node with the given ID
	 ************************************************************************	 */
	public final void setNodeExpanded( ID hwID, boolean expanded )
	{
		// findNode returns null for an unknown ID, and the overload below needs a non-null node.
		CustomTreeNode node = findNode( hwID );
		setNodeExpanded( node, expanded );
	}

	@Override
	public final void setNodeExpanded( CustomTreeNode node, boolean expand )
	{
		// A leaf cannot be expanded, so its parent is expanded or collapsed instead; expanding a
		// leaf under node P thus makes P's children, the leaf included, visible.
		if ( node.isLeaf() )
			node = (CustomTreeNode) node.getParent();

		TreePath treePath = new TreePath( node.getPath() );
		if ( expand )
			_tree.expandPath( treePath );
		else
		_tree.collapsePath( treePath );
	}

	/************************************************************************
	 * Delegate for _tree.requestFocus()
	 ************************************************************************	 */
	public void requestFocus()
	{
		_tree.requestFocus();
	}

	/************************************************************************
	 * Delegate for _tree.repaint()
	 ************************************************************************	 */
	public void repaint()
	{
		_tree.repaint();
	}

	/************************************************************************
	 * Delegate for _tree.setEnabled()
	 ************************************************************************	 */
	public void setEnabled( boolean enabled )
	{
		_tree.setEnabled( enabled );
	}

	public final boolean isNodeExpanded( ID hwID )
	{
		CustomTreeNode node = findNode( hwID );
		return isNodeExpanded( node );
	}
	
	
	public final boolean isNodeExpanded( CustomTreeNode node )
	{
		return _tree.isExpanded( new TreePath( node.getPath() ) );
	}

	public final void setNodeID( ID oldID, ID newID )
	{
		CustomTreeNode foundNode = findNode( oldID );
		if ( foundNode != null )
		{
			foundNode.setID( newID );

			// nodeChanged tells the model's listeners to re-render the row, so the tree shows the
			// node under its new ID at once.
			_defaultModel.nodeChanged( foundNode );
		}
	}

	protected void setNodeText( CustomTreeNode node, String treeNodeText )
	{
		node.setText( treeNodeText );
		_defaultModel.nodeChanged( node );
	}

	public final ID getNodeID( ID id )
	{
		CustomTreeNode node = findNode( id );
		return node.getID();
	}

	public final String[][] getNodeFields( ID id )
	{
		CustomTreeNode node = findNode( id );
		return node.getFields();
	}
	
	public final void setNodeSelected( ID hwID )
	{
		CustomTreeNode node = findNode( hwID );
		setNodeSelected( node );
	}

	public void setNodeSelected( CustomTreeNode node )
	{
		TreePath path = new TreePath( node.getPath() );
		// Expanding before selecting shows the node's children, and scrolling brings the row into
		// view before it becomes the selection.
		_tree.expandPath( path );
		_tree.scrollPathToVisible( path );
		_tree.setSelectionPath( path );
	}

	@Override
	public final CustomTreeNode addNewNode( 
			ID parentID, 
			ID hwID, 
			String nodeText, 
			String[][] fields, 
			boolean sorted,
			boolean expanded )
	{
		CustomTreeNode parentNode = findNode( parentID );
		return addNewNode( parentNode, hwID, nodeText, fields, sorted, expanded );
	}

	@Override
	public final CustomTreeNode addNewNode( 
			CustomTreeNode parentNode, 
			ID hwID, 
			String nodeText, 
			String[][] fields, 
			boolean sorted,
			boolean expanded)
	{
		CustomTreeNode newNode = new CustomTreeNode(
				hwID, 
				nodeText, 
				fields );

		return addNewNode( parentNode, newNode, sorted, expanded );
	}

	public final CustomTreeNode addNewNode( 
			CustomTreeNode parentNode, 
			CustomTreeNode newNode, 
			boolean sorted,
			boolean expanded )
	{
		int newIndex;

		if ( sorted )
		{
			// search the first higer node than given id 
			int higherIndex = -1;
			// Siblings are ordered by the log number taken from each ID; the new node goes before
			// the first sibling with a strictly larger number. With siblings 1, 3, 5, a new 4
			// lands at index 2 and a new 7 at the end, index 3; an equal number goes after its
			// equals. This keeps order only if the siblings are already sorted.
			int oldLogNr = IDHandler.getLogNumber( newNode.getID() );
			for ( int i = 0; i < parentNode.getChildCount(); i++ )
			{
				CustomTreeNode childNode = (CustomTreeNode ) 
				parentNode.getChildAt( i );
				int existingLogNr =  
				IDHandler.getLogNumber( childNode.getID() );
				if ( existingLogNr > oldLogNr )
				{
					higherIndex = i;
					break;
				}

			}

			if ( higherIndex == -1 )
			{
				// this number is the higest - insert at the end
				newIndex = _defaultModel.getChildCount( parentNode );
			}
			else
			{
				newIndex = higherIndex;
			}
		}
		else
		{
			newIndex = _defaultModel.getChildCount( parentNode );
		}

		// insert the new node into the tree model
		_defaultModel.insertNodeInto( newNode, parentNode, newIndex );
		// Indexes the new node and any children it already carries.
		addSubNodes2TreeMap( newNode );

		if ( expanded )
			setNodeExpanded( parentNode.getID(), true );

		_tree.repaint();

		return newNode;
	}

	public final void addSubNodes2TreeMap( CustomTreeNode node )
	{
		// Depth first, children are indexed before the node itself; an ID the comparator treats as
		// equal replaces the earlier entry.
		if ( hasNodeChilds( node ) )
			for ( int i = 0; i < _defaultModel.getChildCount( node ); i++ )
				addSubNodes2TreeMap( ( CustomTreeNode ) node.getChildAt( i ) );

		_nodes.put( node.getID(), node );
	}

	public final void deleteNode( ID deleteID, boolean selectParentTreeNode )
	{
		CustomTreeNode deleteNode = findNode( deleteID );
		
		CustomTreeNode parentNode = (CustomTreeNode ) deleteNode.getParent();

		if ( selectParentTreeNode )
		{
			// Moving the selection to the parent before removal keeps the selection off the
			// removed node; the node being deleted must not be the root, which has no parent.
			setNodeSelected( parentNode.getID() );
		}

		_defaultModel.removeNodeFromParent( deleteNode );
		// removeNodeFromParent leaves the removed subtree intact, so this recursion still reaches
		// every descendant to drop it from the index.
		deleteSubNodesFromListNode( deleteNode );

		_tree.repaint();
	}

	public final void deleteSubNodesFromListNode( CustomTreeNode deleteNode )
	{
		if ( hasNodeChilds( deleteNode ) )
			for ( int i = 0; i < deleteNode.getChildCount(); i++ )
			{
				CustomTreeNode childNode = 
				(CustomTreeNode ) deleteNode.getChildAt( i );
				deleteSubNodesFromListNode( childNode );
			}

		_nodes.remove( deleteNode.getID() );
	}

	public boolean hasNodeChilds( CustomTreeNode node )
	{
		return node.getChildCount() > 0;
	}

	/**
	 * Replaces the model with a fresh one-node tree; entries from an earlier tree stay in _nodes
	 * unless clear ran first.
	 */
	@Override
	public final CustomTreeNode initTree( ID rootID, String rootNodeText, String[][] fields )
	{
		_rootNode = new CustomTreeNode( rootID, rootNodeText, fields );
		_defaultModel = new DefaultTreeModel( _rootNode );
		_tree.setModel( _defaultModel );
		_tree.setLargeModel( true );
		// JTree uses its large-model mode only with a fixed row height greater than zero.
		_tree.setRowHeight( 15 );
		_nodes.put( rootID, _rootNode );
		return _rootNode;
	}

	public final void setNodeText( ID hwID, String nodeText )
	{
		CustomTreeNode foundNode = findNode( hwID );
		setNodeText( foundNode, nodeText );
	}

	public final void setNodeFields( ID hwID , String[][] fields )
	{
		CustomTreeNode node = findNode( hwID );
		// No nodeChanged follows, so the new fields show up only when a tooltip is next built.
		node.setFields( fields );
	}

	public String getNodeText( ID id )
	{
		CustomTreeNode node = findNode( id );
		return node.getText();
	}


/************************************************************************
 * This event is thrown after the mousePressed event
 *
 ************************************************************************/
	protected abstract void event_mousePressed( final MouseEvent evt );
	protected abstract void event_nodeExpanded( final ID id, boolean expanded );
	protected abstract void event_valueChanged();

	public final CustomTreeNode findNode( ID hwID )
	{
	  // Returns null for an ID not in the index.
	  Object node = _nodes.get( hwID );
	  if ( node == null )
	  	return null;
	  else
	  	return (CustomTreeNode ) node;
	}

	protected abstract void event_mouseReleased( final MouseEvent evt );

	/************************************************************************
	 * Copy a node and its sub nodes to a new tree
	 ************************************************************************/
	public final void copyTreeNodes2NewTree( 
			CustomTreeNode startNode, 
			int maxLevel, 
			TreeHandlerAccess newTree)
	{
		CustomTreeNode newNode = null;
		
		if ( !startNode.isRoot() )
		{
			newNode = newTree.addNewNode(
					((CustomTreeNode ) startNode.getParent()).getID(),
					startNode.getID(),
					startNode.getText(),
					(String[][]) null,
					false,
					false );
		}

		for ( int i = 0; i < startNode.getChildCount(); i++ )
		{
			CustomTreeNode childNode = (CustomTreeNode ) startNode.getChildAt( i );
			
			int actualLevel = IDHandler.getLevel( childNode.getID() );
			if ( actualLevel > maxLevel )
				break;
			
			copyTreeNodes2NewTree( childNode, maxLevel, newTree );
		}
		
		if ( newNode != null )
			newTree.setNodeExpanded( newNode, isNodeExpanded( startNode ) );
	}

	/************************************************************************
	 * Remove all nodes from the tree
	 ************************************************************************/
	public void clear()
	{
		// After clearing, the model has no root and the index is empty, so initTree must run again
		// before nodes can be added or looked up.
		_rootNode.removeAllChildren();
		_defaultModel.setRoot( null );
		_nodes.clear();
	}
	
	/************************************************************************
	 * Returns whether the tree nodes show aliases
	 ************************************************************************/
	public boolean isShowAlias()
	{
		return _showAlias;
	}
}
