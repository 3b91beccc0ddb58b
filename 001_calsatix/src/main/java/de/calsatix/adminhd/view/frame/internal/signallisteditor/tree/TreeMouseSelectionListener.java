package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses and releases on the tree to the tree handler, which shows the popup
 * menu on the popup trigger.
 */
class TreeMouseSelectionListener extends MouseAdapter {
    private final TreeHandlerBase _treeHandlerBase;

    TreeMouseSelectionListener(TreeHandlerBase treeHandlerBase) {
        _treeHandlerBase = treeHandlerBase;
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        // Press and release are both passed on, since the platform decides which of them carries
        // the popup trigger.
        _treeHandlerBase.event_mousePressed(evt);
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        _treeHandlerBase.event_mouseReleased(evt);
    }
}
