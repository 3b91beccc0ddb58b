package de.calsatix.adminhd.gui.frame.main.tree;

import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.popupmenu.TreePopupMenu;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.tree.TreePath;

/**
 * Handles the access to the custom tree in the main panel.
 */
public final class MainTreeHandler extends TreeHandlerBase
{
    /**
     * While true, expansion, mouse and selection events are ignored. This prevents bulk expansion
     * from firing an event for every node.
     */
    private boolean _processNoNodeEvents;

    /**
     * Creates the tree handler and initializes an empty tree.
     * @param mainPanel main panel
     */
    public MainTreeHandler( MainPanel mainPanel )
    {
        super( mainPanel );
        // The tree starts with a root node that has no ID, empty text and null fields. This must
        // run before the renderer is set, because it creates _tree.
        initTree( null, "", (String[][]) null );
        _tree.setCellRenderer( new CustomTreeRenderer( mainPanel ) );
    }

    /**
     * Process node expansion events.
     * Is used to block all node events in case that nodes will be expanded simultaneously.
     * @param flag true stops processing of node events.
     */
    public void setAvoidNodeEvents( boolean flag )
    {
        _processNoNodeEvents = flag;
    }

    /**
     * Event for expanded node.
     * @param hwID id of the node. 
     * @param expand true expands, false collapse.
     */
    @Override
    public void event_nodeExpanded( ID hwID, boolean expand )
    {
        if( !_processNoNodeEvents  )
        {
            // A null ID stands for the selected node. In that case a selection is required,
            // otherwise getID() throws.
            if( hwID == null )
            {
                CustomTreeNode selectedNode = getSelectedNode( );
                hwID = selectedNode.getID( );
            }

            CustomTreeNode selectedNode  = getSelectedNode( );
            if( selectedNode != null  )
            {
                // If a parent node was collapsed, select it if the child was selected.
                // Only the selection changes: setNodeSelected would expand the node again.
                if( IDHandler.getLevel( hwID ) < IDHandler.getLevel( selectedNode.getID( ) ) )
                    if( IDHandler.isIDParentOfID( hwID, selectedNode.getID( ) ) )
                        _tree.setSelectionPath( new TreePath( findNode( hwID ).getPath( ) ) );

                _mainPanel.event_tree_nodeExpand( expand );
            }

            // Any expansion change counts as a configuration change, even when nothing is
            // selected.
            _mainPanel.getRoot( ).getConfigFileHandler( ).setChanged( true );
        }
    }

    /**
    * Walks recursively through all nodes below the given node.
    */
    public void getAllIDs(CustomTreeNode actualNode)
    {
        // This only recurses and collects nothing.
        for (int i = 0; i < actualNode.getChildCount(); i++)
        {
            CustomTreeNode childNode = (CustomTreeNode) actualNode.getChildAt(i);
            getAllIDs(childNode);
        }
    }

    /**
    * Counts all nodes in every level of the tree.
    */
    public int getAbsoluteNodeCount()
    {
        return getAbsoluteNodeCount(getRootNode());
    }

    /**
    * Returns the number of level nodes in absolute.
    * @return Returns the number in absolute.
    */
    public int getAbsoluteNodeCount(CustomTreeNode actualNode)
    {
        // The count includes the node itself. For example, a root with two leaf children gives 3.
        int counter = 1;

        if (actualNode.getChildCount() != 0) {
            for (int i = 0; i < actualNode.getChildCount(); i++)
            {
                CustomTreeNode childNode = (CustomTreeNode) actualNode.getChildAt(i);
                counter += getAbsoluteNodeCount(childNode);
            }
            return counter;
        }
        else
            return 1;
    }

    /**
     * Expands all nodes in the tree.
     * @param expand action to apply, true expand, false collapse.
     */
    public void event_nodeExpandedAll( boolean expand )
    {
        expandedAllNodes( expand );
    }

    /**
     * Expands all nodes in the tree.
     * @param expand action to apply, true expand, false collapse.
     */
    public void expandedAllNodes( boolean expand )
    {
        _mainPanel.getRoot( ).startWaitCursor( _tree );

        CustomTreeNode selectedTreeNode = getSelectedNode( );
        // This needs a selected node, otherwise it throws.
        ID hwID = selectedTreeNode.getID( );
        expandAllSubNodes( hwID, expand );

        _mainPanel.event_tree_nodeExpand( expand );

        _mainPanel.getRoot( ).stopWaitCursor( );
    }

    @Override
    protected void event_mousePressed( MouseEvent evt )
    {
        if( !_processNoNodeEvents )
        {
            if( evt.isPopupTrigger( ) )
            {
                TreePath path = _tree.getPathForLocation( evt.getX( ), evt.getY( ) );

                if( path != null )
                {
                    CustomTreeNode lastPathNode = (CustomTreeNode) path.getLastPathComponent( );
                    // The node under the mouse is selected first, so the popup acts on the clicked
                    // node rather than the old selection.
                    setNodeSelected( lastPathNode );
                    // if user clicked on an valid position within the tree
                    CustomTreeNode selectedNode = getSelectedNode( );
                    if( selectedNode != null )
                    {
                        showPopupMenu( evt.getComponent( ), evt.getX( ), evt.getY( ) );
                    }
                }
            }
            else
            {
                int selectionRow = _tree.getRowForLocation( evt.getX( ), evt.getY( ) );
                // Only a double click on a row opens the data sheet, and only in application mode.
                if( selectionRow >= 0 && selectionRow <= _tree.getRowCount( ) && evt.getClickCount( ) == 2 )
                {
                    if( _mainPanel.getRoot().isApplication() )
                        _mainPanel.getInternalFrameHandler( ).showFrameDataSheet(false);
                }
            }
        }
    }

    @Override
    protected void event_mouseReleased( MouseEvent evt )
    {
        // Popup triggers are checked on both press and release because which event reports the
        // trigger depends on the platform.
        if( !_processNoNodeEvents && evt.isPopupTrigger( ) )
        {
            TreePath path = _tree.getPathForLocation( evt.getX( ), evt.getY( ) );

            if( path != null )
            {
                CustomTreeNode lastPathNode = (CustomTreeNode) path.getLastPathComponent( );
                setNodeSelected( lastPathNode );

                // if user clicked on an valid position within the tree
                CustomTreeNode selectedNode = getSelectedNode( );
                if( selectedNode != null )
                    showPopupMenu( evt.getComponent( ), evt.getX( ), evt.getY( ) );
            }
        }
    }

    @Override
    protected void event_valueChanged( )
    {
        if( !_processNoNodeEvents )
        {
            CustomTreeNode selectedNode  = getSelectedNode( );
            if( selectedNode != null )
                _mainPanel.event_tree_nodeSelected( getSelectedNodeID( ) );
            else
                _mainPanel.event_tree_nodeDeselected( );
        }
    }

    /**
    * Expands all subnodes of a start node.
    *
    * @param startID id of the start node.
    * @param expand true expand, false collapse.
    */
    private void expandAllSubNodes( ID startID, boolean expand )
    {
        // startWaitCursor befor event processing so at first call.
        _mainPanel.getRoot( ).startWaitCursor( null );

        // watchdog to block tree listener node expand event.
        setAvoidNodeEvents( true );

        CustomTreeNode startNode = findNode( startID );
        expandSubNodes( startNode, expand );

        setAvoidNodeEvents( false );

        _mainPanel.getRoot( ).stopWaitCursor( );
    }

    private void expandSubNodes( CustomTreeNode actualNode, boolean expand )
    {
        // Children are handled before their parent, and leaves are never expanded or collapsed
        // themselves.
        if( actualNode.getChildCount( ) > 0 )
        {
            for( int i = 0; i < actualNode.getChildCount( ); i++ )
            {
                CustomTreeNode childNode = (CustomTreeNode) actualNode.getChildAt( i );
                expandSubNodes( childNode, expand );
            }
            if( expand )
                setNodeExpanded( actualNode.getID( ), true );
            else
                setNodeExpanded( actualNode.getID( ), false );
        }
    }

    /**
    * Display popup menu.
    *
    * @param originComp originating component which generates event origin.
    * @param xPos popup menu - mouse x-pos.
    * @param yPos popup menu - mouse y-pos.
    */
    private void showPopupMenu( Component originComp, int xPos, int yPos )
    {
        // not required for remote mode.
        if( _mainPanel.getRoot( ).isInControlHDMode( ) )
            return;

        // no popup menu for signal IDs
        if ( IDHandler.isSignalID(getSelectedNodeID()) )
            return;

        TreePopupMenu mainTreePopupMenu  = new TreePopupMenu( _mainPanel, this );
        mainTreePopupMenu.create( getSelectedNodeID( ) );

        // An empty menu is not shown.
        if( mainTreePopupMenu.getComponentCount( ) != 0 )
            mainTreePopupMenu.show( originComp, xPos, yPos );
    }

    /**
    * Gets a specific logical level node.
    * Returns the first node thas has the parameter <level>.
    *
    * @param level the level to search for in tree.
    * @return the node where level is the same as the require.
    */
    public CustomTreeNode getFirstLevelNode( int level )
    {
        CustomTreeNode startNode = getRootNode( );
        // The walk is preorder after the root. If no node has the level, the root is returned.
        for( CustomTreeNode actualNode = (CustomTreeNode) startNode.getNextNode( ); actualNode != null; actualNode = (CustomTreeNode) actualNode.getNextNode( ) )
        {
            if( actualNode.getLevel( )  == level )
                return actualNode;
         }
        return startNode;
    }

    /**
    * Gets a specific logical level node.
    * Returns the first node forward in tree thas has the same level.
    *
    * @param nodeID The ID to be used as origin.
    * @return node position in forward direction departed by one level position.
    */
    public CustomTreeNode getNextLevelNode( ID nodeID )
    {
        CustomTreeNode startNode = findNode( nodeID );
        int level = startNode.getLevel( );
        // The search runs to the next node in preorder at the same depth, which may lie under a
        // different parent. If none exists, the start node is returned.
        for( CustomTreeNode actualNode = (CustomTreeNode) startNode.getNextNode( ); actualNode != null; actualNode = (CustomTreeNode) actualNode.getNextNode( ) )
        {
            if( actualNode.getLevel( )  == level )
                return actualNode;
         }
        return startNode;
    }

    /**
    * Gets a specific logical level node.
    * Returns the first node backward in tree thas has the same level.
    *
    * @param nodeID The ID to be used as origin.
    * @return node position in backward direction departed by one level position.
    */
    public CustomTreeNode getPreviousLevelNode( ID nodeID )
    {
        CustomTreeNode startNode = findNode( nodeID );
        int level = startNode.getLevel( );
        // This searches backward in preorder. If no earlier node is at the same depth, the start
        // node is returned.
        for( CustomTreeNode actualNode = (CustomTreeNode) startNode.getPreviousNode( ); actualNode != null; actualNode = (CustomTreeNode) actualNode.getPreviousNode( ) )
        {
            if( actualNode.getLevel( )  == level )
                return actualNode;
         }
        return startNode;
    }

    /**
    * Returns the first node with the same logical identical depth
    * which is forward from the current selected node.
    *
    * @return node position in forward direction with identical depth level.
    */
    public CustomTreeNode getNextLevelNode( )
    {
        CustomTreeNode selectedNode  = getSelectedNode( );
        return getNextLevelNode( selectedNode.getID( ) );
    }

    /**
    * Returns the first node with the same logical identical depth
    * which is before the current selected node.
    *
    * @return node position in backward direction with identical depth level.
    */
    public CustomTreeNode getPreviousLevelNode( )
    {
        CustomTreeNode selectedNode  = getSelectedNode( );
        return getPreviousLevelNode( selectedNode.getID( ) );
    }

    /**
     * Sets the color of the node with the specified id.
     * @param hwID id which identifies the node.
     * @param color new color of the node
     */
    public void setNodeColor( ID hwID, Color color )
    {
        // The ID must exist, otherwise findNode gives null and this throws. The color is shown at
        // the next repaint.
        CustomTreeNode node = findNode( hwID );
        node.setColor( color );
    }

    /**
     * Clones a tree and add it to a tree.
     * @param parentNodeID the new position of the clone in the tree .
     * @param copiedNodeID the position to clone in the tree with all parents and children to top/down level.
     * @return id of the new cloned node.
     */
    public ID clone( ID parentNodeID, ID copiedNodeID )
    {
        // A logNr of 0 keeps the copied node's own number.
        return clone( parentNodeID, copiedNodeID, 0 );
    }

    /**
     * Clones a tree and add it to a tree.
     * @param parentNodeID the new position of the clone in the tree .
     * @param copiedNodeID the position to clone in the tree with all parents and children to top/down level.
     * @return id of the new cloned node.
     */
    public ID clone( ID parentNodeID, ID copiedNodeID, int logNr )
    {
        CustomTreeNode newNode  = cloneOnly( parentNodeID, copiedNodeID, logNr );
        CustomTreeNode parentNode  = super.findNode( parentNodeID );
        // The clone is added under the parent after it is built, so the parent must exist.
        addNewNode( parentNode, newNode, true, false );

        return newNode.getID( );
    }

    /**
     * Clones a tree.
     * @param parentNodeID the new position of the clone in the tree .
     * @param copiedNodeID the position to clone in the tree with all parents and children to top/down level.
     * @return the new node.
     */
    public CustomTreeNode cloneOnly( ID parentNodeID, ID copiedNodeID, int logNr )
    {
        CustomTreeNode copiedNode  = super.findNode( copiedNodeID );

        // The level is taken from the parent ID, not from the tree depth of the node.
        int parentLevel = IDHandler.getLevel( parentNodeID );
        return (CustomTreeNode) copiedNode.clone( parentNodeID, parentLevel, logNr );
    }

    /**
     * Checks the existing of a node in the tree.
     * @param id the node id.
     * @return true if exists, else false.
     */
    public boolean isExisting( ID id )
    {
        CustomTreeNode node = findNode( id );
        return node != null;
    }

    /**
     * Event to set the alias depending on the state of the buttons.
     */
    public void event_alias( )
    {
        // The alias state comes from the button label text, so renaming the button breaks this
        // lookup.
        _showAlias = _mainPanel.getBrowserBarHandler( ).isButtonSelected( "Show device alias in tree" );

        for( Map.Entry< ID, CustomTreeNode > entry : _nodes.entrySet( ) )
        {
         ID id = entry.getKey( );
         CustomTreeNode node = entry.getValue( );

         // Only core, module, superdevice and device nodes are relabelled. Entries with a null ID
         // are skipped.
         if( id != null &&
             ( IDHandler.isCoreID( id ) ||
               IDHandler.isModuleID( id ) ||
               IDHandler.isSuperdeviceID( id ) ||
               IDHandler.isDeviceID( id ) ) )
         {
             setNodeText( node, _mainPanel.getRoot( ).getHWHandler( ).createTreeNodeText( id ) );
         }
        }
    }
}
