package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * ...a DefaultMutableTreeNode with the ability to reference a SignalListElement.
 * 
 */
public class SignalTreeNode extends DefaultMutableTreeNode {

	/** the reference to the SignalListElement */
	private SignalListElement _signalElement;

	/**
	 * Constructor.
	 * 
	 * @param text
	 *            the nodetext
	 */
	SignalTreeNode(final String text) {
		super(text);
	}

	/**
	 * Constructor with signal information.
	 * 
	 * @param element
	 *            the corresponding SignalListElement
	 */
	public SignalTreeNode(final SignalListElement element) {
		// The node text is taken once; later setText calls on the element do not reach this node.
		this(element.getText());
		_signalElement = element;
	}

	/**
	 * Returns the SignalListElement reference.
	 * 
	 * @return the reference to the corresponding SignalListElement
	 */
	public SignalListElement getSignalElement() {
		return _signalElement;
	}

	/**
	 * Sets the SignalElement reference.
	 * 
	 * @param element
	 *            the new reference to the corresponding SignalListElement
	 */
	public void setSignalElement(final SignalListElement element) {
		// May be null for root and directory nodes; the tree handler uses null to recognise them.
		_signalElement = element;
	}
}
