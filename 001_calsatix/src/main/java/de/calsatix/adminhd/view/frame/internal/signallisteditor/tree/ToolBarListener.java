/*
 * Passes each toolbar action event's command string on to the handler's
 * catchActionEvent4ToolBarAndPopupMenu.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolBarListener implements ActionListener {
    private final TreeHandlerBase _treeHandlerBase;

    public ToolBarListener(TreeHandlerBase treeHandlerBase) {
        _treeHandlerBase = treeHandlerBase;
    }

    public void actionPerformed(ActionEvent e) {
        String ac = e.getActionCommand();
        _treeHandlerBase.catchActionEvent4ToolBarAndPopupMenu(ac);
    }
}
