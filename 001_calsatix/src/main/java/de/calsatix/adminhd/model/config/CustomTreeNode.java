package de.calsatix.adminhd.model.config;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.view.Colors;

import java.awt.Color;

import javax.swing.tree.DefaultMutableTreeNode;

public final class CustomTreeNode extends DefaultMutableTreeNode {
	private ID _id;
	private String _text;
	private String[][] _fieldData;
	private String _toolTipText;
	private Color _nodeColor;
	private boolean _expanded;

	private CustomTreeNode() {
		// Every node starts with the default colour; the public constructor reaches this through
		// this().
		setColor(Colors.TREENODE_DEFAULT_COLOR);
	}

	/**
	 * Constructor
	 * @param id id
	 * @param text text
	 * @param fieldData fields
	 */
	public CustomTreeNode(final ID id, String text, final String[][] fieldData) {
		this();
		// A null text is stored as an empty string, so the user object never holds null.
		if (text == null) {
			text = "";
		}
		setID(id);
		setText(text);
		setFields(fieldData);

		_expanded = false;
	}

	/**
	 * clone
	 * @param parentNodeID parentNodeID
	 * @param parentLevel parentLevel
	 * @param logNr logNr
	 * @return Object
	 */
	public Object clone(final ID parentNodeID, final int parentLevel, final int logNr) {
		// super.clone copies the node's own state, but the copy starts with no parent and no
		// children, so the child subtree is rebuilt below.
		final CustomTreeNode clonedNode = (CustomTreeNode) super.clone();

    	final ID oldID = this.getID();
    	final ID newID = IDHandler.cloneID(oldID);

    	// The ID positions 0..parentLevel are taken from the new parent ID, so the copy is placed
    	// under that parent.
    	for (int i = 0; i <= parentLevel; i++) {
    		final int parentSpecLogNr = parentNodeID.getSpecLogNr(i);
			newID.setSpecLogNr(i, parentSpecLogNr);
		}

    	// A logNr of 0 or less leaves the level below the parent as it was cloned from the old ID.
    	if (logNr > 0) {
    		newID.setSpecLogNr(parentLevel+1, logNr);
    	}

		clonedNode.setID(newID);

		final String oldText = this.getText();
		clonedNode.setText(oldText);

        clonedNode.setColor(Colors.TREENODE_DEFAULT_COLOR);

        // The field pairs are copied into new arrays, so editing the clone's fields does not
        // change this node.
        final String[][] newFields = new String[_fieldData.length][2];
        for (int i = 0; i < newFields.length; i++) {
        	newFields[i][0] = _fieldData[i][0];
        	newFields[i][1] = _fieldData[i][1];
		}
        clonedNode.setFields(newFields);

        if(children!=null) {
          for (Object aChildren : children) {
            final CustomTreeNode child = (CustomTreeNode) aChildren;
            // Each child is cloned with the same parent ID, level and logNr, so the same prefix is
            // applied through the whole subtree.
            clonedNode.add((CustomTreeNode)child.clone(parentNodeID, parentLevel, logNr));
          }
        }
        return clonedNode;
	}

	/**
	 * set tooltip
	 *
	 * @param toolTipText toolTipText
	 */
	public void setToolTipText(final String toolTipText) {
		_toolTipText = toolTipText;
	}

	/**
	 * return tool tip text
	 *
	 * @return String
	 */
	public String getToolTipText() {
		return _toolTipText;
	}

	/**
	 * set color
	 * @param color color
	 */
	public void setColor(final Color color) {
		_nodeColor = color;
	}

	/**
	 * return color
	 * @return Color
	 */
	public Color getColor() {
		return _nodeColor;
	}

	/**
	 * set field data
	 * @param fieldData field Data
	 */
	public void setFields(final String[][] fieldData) {
		_fieldData = fieldData;
	}

	/**
	 * return field Data
	 * @return String[][]
	 */
	public String[][] getFields() {
		return _fieldData;
	}

	/**
	 * set hardware id
	 * @param hwID id
	 */
	public void setID(final ID hwID) {
		_id = hwID;
	}

	/**
	 * return id
	 * @return ID
	 */
	public ID getID() {
		return _id;
	}

	/**
	 * set device text
	 * @param text text
	 */
	public void setText(String text) {
		_text = text;
		// keep user Object and name always in sync
		updateTextData();
	}

	/**
	 * return device text
	 * @return String
	 */
	public String getText() {
		return _text;
	}

	/**
	 * keep user Object and name always in sync
	 */
	private void updateTextData() {
        // The tree renders the user object, so the displayed label always follows _text.
        setUserObject(_text);
	}

	/**
	 * Set the value of expanded.
	 * @param val expanded state
	 */
	public void setExpanded(final boolean val) {
		_expanded = val;
	}

	/**
	 * return expanded
	 * @return boolean
	 */
	public boolean isExpanded() {
		return _expanded;
	}

}
