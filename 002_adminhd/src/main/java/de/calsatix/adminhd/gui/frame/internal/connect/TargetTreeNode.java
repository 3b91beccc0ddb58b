/*
 * Tree node that carries a destination signal element. The public constructor takes the node text
 * from the element's name; the protected one leaves the element null.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

public class TargetTreeNode extends TreeNodeBase {
	
	private TargetSignalElement _signalElement;

	protected TargetTreeNode(String text) {
		super(text);
	}
	
	public TargetTreeNode(TargetSignalElement tse) {
		this(tse.getName());
		_signalElement = tse;
	}
	
	public TargetSignalElement getSignalElement() {
		return _signalElement;
	}
	
	public void setSignalElement(TargetSignalElement signalElement) {
		_signalElement = signalElement;
	}
}
