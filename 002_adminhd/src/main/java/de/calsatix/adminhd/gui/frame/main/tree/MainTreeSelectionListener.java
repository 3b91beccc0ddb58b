package de.calsatix.adminhd.gui.frame.main.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Tree selection listener that forwards selection changes to the tree handler.
 */
final class MainTreeSelectionListener implements TreeSelectionListener
{
    /** Link to the parent tree handler to process selection. */
    private final TreeHandlerBase _treeHandlerBase;

    /** Creates the listener for the given tree handler. */
    MainTreeSelectionListener( TreeHandlerBase treeHandlerBase )
    {
        _treeHandlerBase = treeHandlerBase;
    }

    /**
     * Forwards the selection change to the tree handler.
     */
    @Override
    public void valueChanged( TreeSelectionEvent evt )
    {
        // No event data is passed, so the handler reads the current selection itself.
        _treeHandlerBase.event_valueChanged( );
    }
}
