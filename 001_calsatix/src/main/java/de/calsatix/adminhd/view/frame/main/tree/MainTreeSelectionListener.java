/*
 * Passes each selection change of the tree to its handler's event_valueChanged hook, so subclasses
 * react to selections without their own Swing listener.
 */
package de.calsatix.adminhd.view.frame.main.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class MainTreeSelectionListener
        implements TreeSelectionListener {
    private final TreeHandlerBase _treeHandlerBase;

    MainTreeSelectionListener(final TreeHandlerBase treeHandlerBase) {
        _treeHandlerBase = treeHandlerBase;
    }

    @Override
    public void valueChanged(final TreeSelectionEvent evt) {
        _treeHandlerBase.event_valueChanged();
    }
}
