/*
 * Forwards every tree selection change to the TreeHandlerBase given at construction by calling its
 * event_valueChanged without the event, so the handler must read the selection itself.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Listener for TreeSelectionEvents.
 */
public class MyTreeSelectionListener implements TreeSelectionListener {

    private final TreeHandlerBase _treeHandlerBase;

    /**
     * Constructor
     */
    MyTreeSelectionListener(TreeHandlerBase treeHandlerBase) {
        _treeHandlerBase = treeHandlerBase;
    }

    @Override
    public void valueChanged(TreeSelectionEvent evt) {
        _treeHandlerBase.event_valueChanged();
    }
}
