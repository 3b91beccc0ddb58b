package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.gui.Colors;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the signal list tree; signals already used in a signal tree are shown in the referenced
 * colour, all other signals in the dereferenced colour.
 */
public class MyTreeCellRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent (JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The super call sets the foreground anew on each call, so a colour from an earlier row
		// never carries over.
		super.getTreeCellRendererComponent (tree, value, selected, expanded, leaf, row, hasFocus);

		// Selected rows keep the selection text colour set by the super call.
		if (!selected && value instanceof SignalTreeNode) {
			SignalListElement element = ((SignalTreeNode) value).getSignalElement ();
			// Devices and the root have no signal colour
			if (element != null && !element.isDevice ()) {
				if (element.isReferenced ()) {
					setForeground (Colors.NODE_FOREGROUND_SIGNALLIST_REFERENCED);
				} else {
					setForeground (Colors.NODE_FOREGROUND_SIGNALLIST_DEREFERENCED);
				}
			}
		}
		return this;
	}
}
