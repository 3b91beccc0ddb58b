package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.view.Colors;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * ...renders the hardware tree; signals already used in a signal tree are shown in the referenced
 * colour, all other signals in the dereferenced colour.
 * 
 */
class MyTreeCellRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(final JTree tree, final Object value,
			final boolean selected, final boolean expanded, final boolean leaf, final int row,
			final boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		// Selected rows keep the selection colour set by the superclass. Devices and the root keep
		// its normal colour.
		if (!selected && value instanceof SignalTreeNode) {
			final SignalListElement element = ((SignalTreeNode) value).getSignalElement();
			// Devices and the root have no signal colour
			if (element != null && !element.isDevice()) {
				if (element.isReferenced()) {
					setForeground(Colors.NODE_FOREGROUND_SIGNALLIST_REFERENCED);
				} else {
					setForeground(Colors.NODE_FOREGROUND_SIGNALLIST_DEREFERENCED);
				}
			}
		}
		// The superclass configures and returns this renderer, so this is the same component.
		return this;
	}
}
