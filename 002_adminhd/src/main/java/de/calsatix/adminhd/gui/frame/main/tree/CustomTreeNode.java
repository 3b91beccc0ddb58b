package de.calsatix.adminhd.gui.frame.main.tree;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

import java.awt.Color;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Implements a TreeNode for a default-tree.
 */
public final class CustomTreeNode extends DefaultMutableTreeNode
{
    /** Smallest possible usage of HW elements. */
    private ID _id;

    /** Used for the text-string that's shown in the tree. */
    private String _text;

    /** An array holding the key-value-pairs for every Smallest possible part. */
    private String[][] _fieldData;

    /** TooltipText. */
    private String _toolTipText;

    /** Color to be used for the node. */
    private Color _nodeColor;

    /** Creates an empty node with the default color. */
    private CustomTreeNode( )
    {
        super( );
        setColor(Colors.TREENODE_DEFAULT_COLOR);
    }

    /**
    * Creates a node with id, display text and field data.
    */
    public CustomTreeNode(ID id, String text, String[][] fieldData)
    {
        // The private constructor applies the default color first, so every public node begins
        // with it.
        this();
        // A null text becomes an empty string, so getText() never returns null for nodes built
        // here.
        if (text == null)
            text = "";

        setID(id);
        setText(text);
        setFields(fieldData);
    }

    /**
    * This method rewrites the super-clone-method.
    * @param    parentNodeID The parent ID where the clone starts to become height and low levels.
    * @param    parentLevel  The parent level ( to have a finish condition for method )
    * @param    logNr        The new logical height level number for path and id.
    * @return   new tree clone pointer.
    */
    public Object clone( ID parentNodeID, int parentLevel, int logNr )
    {
        // super.clone() of DefaultMutableTreeNode is shallow: it drops parent and children, so the
        // subtree is rebuilt below and the node starts detached.
        CustomTreeNode clonedNode = (CustomTreeNode) super.clone( );

        ID oldID = this.getID( );
        // The ID is cloned so that rewriting path levels does not alter the ID still held by the
        // original node.
        ID newID = IDHandler.cloneID(oldID);

        // make new id with old id (path to root) and a new id for new module name number <mod:x.x>
        for( int i = 0; i <= parentLevel; i++ )
        {
            int parentSpecLogNr =  parentNodeID.getSpecLogNr( i );
            newID.setSpecLogNr( i, parentSpecLogNr );
        }

        // A logNr of 0 or less keeps the copied node's own number at parentLevel + 1; only a
        // positive value renumbers it.
        if( logNr > 0 )
            newID.setSpecLogNr( parentLevel + 1, logNr );

        clonedNode.setID( newID );

        String oldText = this.getText( );
        clonedNode.setText( oldText );
        // A clone always starts with the default color, whatever state color the source node had.
        clonedNode.setColor( Colors.TREENODE_DEFAULT_COLOR );

        // Each row is copied into a new array so that edits to the clone's fields do not reach the
        // source. Only columns 0 and 1 are copied, so every source row needs at least two entries.
        String[][] newFields =  new String[_fieldData.length][2];
        for( int i = 0; i < newFields.length; i++ )
        {
            newFields[i][0] = _fieldData[i][0];
            newFields[i][1] = _fieldData[i][1];
        }

        clonedNode.setFields( newFields );

        // Children are cloned with the same parent ID, level and logNr, so descendants get the
        // same rewritten prefix and their deeper levels stay as they were.
        if( children != null )
            for( final Object aChild : children )
            {
                CustomTreeNode child = (CustomTreeNode) aChild;
                clonedNode.add( (CustomTreeNode) child.clone( parentNodeID, parentLevel, logNr ) );
            }
        return clonedNode;
    }

    /**
    * Sets the tool tip text for this Node.
    * @param toolTipText The tool tip text.
    */
    public void setToolTipText( String toolTipText )
    {
        _toolTipText = toolTipText;
    }

    /**
    * Gets the tool tip text for this Node.
    * @return The tool tip text.
    */
    public String getToolTipText( )
    {
        return _toolTipText;
    }

    /**
    * Set the color for identifiying while the connection goes off and on.
    * @param color The color like RED / GREEN.
    */
    public void setColor( Color color )
    {
        _nodeColor = color;
    }

    /**
    * Returns the color.
    * @return value
    */
    public Color getColor( )
    {
        return _nodeColor;
    }

    /**
    * Set the field data for the corresponding node.
    * @param fieldData The field data.
    */
    public void setFields( String[][] fieldData )
    {
        _fieldData = fieldData;
    }

    /**
    * Returns the fieldData.
    * @return value
    */
    public String[][] getFields( )
    {
        return _fieldData;
    }

    /**
    * Sets the ID.
    * @param hwID
    */
    public void setID( ID hwID )
    {
        _id = hwID;
    }

    /**
    * Returns the ID.
    * @return value
    */
    public ID getID( )
    {
        return _id;
    }

    /**
    * Sets the Text.
    * @param text
    */
    public void setText( String text )
    {
        // The text is also set as the user object, which the default renderer displays; setting
        // _text directly would leave the tree label stale.
        _text = text;
        updateTextData( );
    }

    /**
    * Returns the Text.
    * @return value
    */
    public String getText( )
    {
        return _text;
    }

    private void updateTextData( )
    {
        setUserObject(_text);
    }

}
