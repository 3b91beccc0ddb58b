/*
 * Relays every tree selection change to the handler's event_valueChanged, without passing on the
 * event or the selected paths.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class MyTreeSelectionListener implements TreeSelectionListener {
    private final TreeHandlerBase _treeHandlerBase;

    MyTreeSelectionListener(TreeHandlerBase treeHandlerBase) {
        _treeHandlerBase = treeHandlerBase;
    }

    public void valueChanged(TreeSelectionEvent evt) {
        _treeHandlerBase.event_valueChanged();
    }
}
