package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node that may carry a SignalListElement; a null element marks a structural node such as a
 * directory or the root.
 */
public class SignalTreeNode extends DefaultMutableTreeNode {
    private SignalListElement _signalElement;
    
    /**
     * For nodes built from plain text; their element stays null until setSignalElement is called.
     */
    protected SignalTreeNode(String text) {
        super(text);
    }

    public SignalTreeNode(SignalListElement sse) {
        // The label is taken from the element text once; later text changes on the element do not
        // update it.
        this(sse.getText());
        _signalElement = sse;
    }

    /**
     * @return the signalElement, if null the actual TreeNode is no signal
     */
    public SignalListElement getSignalElement() {
        return _signalElement;
    }

    /**
     * @param signalElement
     *            the signalElement to set
     */
    public void setSignalElement(SignalListElement signalElement) {
        this._signalElement = signalElement;
    }
}
