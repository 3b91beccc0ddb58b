/*
 * Swing tree node for the signal editor tree. It carries an ID, an optional signal list element,
 * display text, a tooltip, and two type tags: one for directory, subdirectory or signal, and one
 * for the kind of directory. clone2Reference copies a whole subtree with fresh ID copies, while
 * the clones keep pointing at the same signal list elements.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist.SignalListElement;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class CustomSignalTreeNode extends DefaultMutableTreeNode {
    private ID _id;
    private SignalListElement _sle;
    private String _nodetext;
    private String _toolTipText;
    private NODE_TYPE nodeType;
    private DIR_TYPE dirType;

    public DIR_TYPE getDirType() {
        return dirType;
    }

    public enum NODE_TYPE {
        DIR, SUBDIR, SIGNAL
    }

    public enum DIR_TYPE {
        IO, PLUGIN_SERVER, VIRTUAL_GPI, GENERATOR, VIRTUAL_CROSS, UNKOWN, UNDEFINED
    }

    public CustomSignalTreeNode(String text) {
        setText(text);
    }

    /**
     * Takes its text and ID from the element; both type tags stay null until set.
     */
    public CustomSignalTreeNode(SignalListElement sLE) {
        this(sLE.getText());
        setID(sLE.getID());
        setSignalListElement(sLE);
    }

    public void setNodeType(NODE_TYPE nodeType) {
        this.nodeType = nodeType;
    }

    public void setDirType(DIR_TYPE dirType) {
        this.dirType = dirType;
    }

    public boolean isDirectoryUnknown() {
        return dirType == DIR_TYPE.UNKOWN;
    }

    /**
     * super.clone gives a node with no parent or children, so the recursive loop below copies the
     * children. Every child must be a CustomSignalTreeNode, or the cast fails.
     */
    public Object clone2Reference() {
        CustomSignalTreeNode clonedNode = (CustomSignalTreeNode) super.clone();

        ID oldID = getID();
        if (oldID == null)
            clonedNode.setID(oldID);
        else {
            ID newID = IDHandler.cloneID(oldID);
            clonedNode.setID(newID);
        }

        String oldNodeText = getText();
        clonedNode.setText(oldNodeText);

        // The same element object is set on the clone, so changes to it show through both the
        // original and the copy.
        SignalListElement newSLE = getSignalListElement();
        clonedNode.setSignalListElement(newSLE);

        String oldToolTip = getToolTipText();
        if (oldToolTip == null)
            clonedNode.setToolTipText(oldToolTip);
        else
            clonedNode.setToolTipText(oldToolTip);

        clonedNode.setDirType(dirType);
        clonedNode.setNodeType(nodeType);

        if (children != null) {
            for (Object aChildren : children) {
                CustomSignalTreeNode child = (CustomSignalTreeNode) aChildren;
                clonedNode.add((CustomSignalTreeNode) child.clone2Reference());
            }
        }

        return clonedNode;
    }

    private void setToolTipText(String toolTipText) {
        _toolTipText = toolTipText;
    }

    private String getToolTipText() {
        return _toolTipText;
    }

    private void setID(ID hwID) {
        _id = hwID;
    }

    public ID getID() {
        return _id;
    }

    /**
     * Stores the text and makes it the user object, which the tree's default rendering and editing
     * work with.
     */
    public void setText(String text) {
        _nodetext = text;
        updateTextData();
        setUserObject(text);
    }

    /**
     * A node with an element reports the element's text. On such a node, setText changes the user
     * object but not what getText returns.
     */
    public String getText() {
        if (_sle != null) return _sle.getText();
        else return _nodetext;
    }

    private void updateTextData() {
        setUserObject(_nodetext);
    }

    public SignalListElement getSignalListElement() {
        return _sle;
    }

    public void setSignalListElement(SignalListElement sLE) {
        _sle = sLE;
    }

    public boolean isDirectory() {
        return nodeType == NODE_TYPE.DIR;
    }

    public boolean isSubDirectory() {
        return nodeType == NODE_TYPE.SUBDIR;
    }

    public boolean isDirectoryPluginServer() {
        return dirType == DIR_TYPE.PLUGIN_SERVER;
    }

    public boolean isSignal() {
        return nodeType == NODE_TYPE.SIGNAL;
    }


    /**
     * Counts the descendants of rootNode, not of this node, and does not descend below signal
     * nodes. For example, a directory holding one subdirectory with two signals, called with count
     * 0, gives 1 for the subdirectory plus 2 for the signals, so 3.
     */
    public int getSubLevelNodeCount(CustomSignalTreeNode rootNode, int count) {
        if (rootNode.isSignal()) {
            return count;
        }
        Enumeration children = rootNode.children();
        while (children.hasMoreElements()) {
            CustomSignalTreeNode child = (CustomSignalTreeNode) children.nextElement();
            count++;
            count = getSubLevelNodeCount(child, count);
        }
        return count;
    }

}
