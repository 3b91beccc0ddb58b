package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TreePopupMenuActionListener
 */
class TreePopupMenuActionListener implements ActionListener {
    /**
     * Forwards the item's action command to the handler, so popup items and toolbar entries with
     * the same command end up in one handler method.
     */
    private final TreeHandlerBase _treeHandlerBase;

    /**
     * Konstruktor
     *
     * @param treeHandlerBase Baumbasis
     */
    TreePopupMenuActionListener(TreeHandlerBase treeHandlerBase) {
        _treeHandlerBase = treeHandlerBase;
    }

    /**
     * actionPerformed()
     *
     * @param evt Aktion
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Toolbar UND Popup Menu --> TRUE
        _treeHandlerBase.catchActionEvent4ToolBarAndPopupMenu(evt.getActionCommand());
    }
}
