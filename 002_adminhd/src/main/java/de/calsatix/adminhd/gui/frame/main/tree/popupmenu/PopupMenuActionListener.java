/*
 * Relays a popup click to the hardware handler. On each action it reads the ID of the node
 * selected in the tree at that moment and the type and subtype of the clicked component, then
 * passes all three to catchActionEventPopupMenu. The sub-subtype is not forwarded.
 */
package de.calsatix.adminhd.gui.frame.main.tree.popupmenu;

import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.hw.ID;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PopupMenuActionListener implements ActionListener {
    private final MainTreeHandler _treeHandler;
    private final MainPanel _mainPanel;

    PopupMenuActionListener(MainPanel mainPanel, MainTreeHandler treeHandler) {
        _mainPanel = mainPanel;
        _treeHandler = treeHandler;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ID hwID = _treeHandler.getSelectedNodeID();
        // The event source must implement ControlSubCategory, otherwise the cast throws
        // ClassCastException.
        int type = ((ControlSubCategory) evt.getSource()).getType();
        String subType = ((ControlSubCategory) evt.getSource()).getSubType();
        _mainPanel.getRoot().getHWHandler().catchActionEventPopupMenu(hwID, type, subType);
    }
}
