package de.calsatix.adminhd.gui.frame.main.tree;

import de.calsatix.adminhd.hw.ID;

import java.util.Comparator;

/**
 * Simple wrapper class around the comparison method in ID.
 */
public class IDComparator implements Comparator< ID >
{
    @Override
    public int compare( ID id1, ID id2 )
    {
        // This delegates to ID.compareTo, so the ordering and null handling are those of ID
        // (a null ID sorts after every other one; the root node has none).
        if ( id1 == null )
            return id2 == null ? 0 : 1;
        return id1.compareTo( id2 );
    }
}
