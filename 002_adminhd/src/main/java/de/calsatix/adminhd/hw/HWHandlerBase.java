/*
 * Gives hardware handler subclasses a final reference to the Root passed at construction.
 */
package de.calsatix.adminhd.hw;

import de.calsatix.adminhd.common.Root;

public class HWHandlerBase {
    protected final Root _root;

    public HWHandlerBase(Root root) {
        _root = root;
    }
}
