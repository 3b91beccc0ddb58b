/*
 * Tree node that carries a source signal element. The public constructor takes the node text from
 * the element's name; the protected one leaves the element null.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

public class SourceTreeNode extends TreeNodeBase {
	
	private SourceSignalElement _signalElement;

	protected SourceTreeNode(String text) {
		super(text);
	}
	
	public SourceTreeNode(SourceSignalElement sse) {
		this(sse.getName());
		_signalElement = sse;
	}
	
	public SourceSignalElement getSignalElement() {
		return _signalElement;
	}
	
	public void setSignalElement(SourceSignalElement signalElement) {
		_signalElement = signalElement;
	}
}
