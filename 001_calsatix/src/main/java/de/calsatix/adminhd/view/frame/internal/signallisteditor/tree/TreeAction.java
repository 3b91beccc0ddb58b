/*
 * Abstract AbstractAction base for tree actions; it adds nothing beyond a no-argument constructor.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import javax.swing.AbstractAction;

abstract class TreeAction extends AbstractAction {
    public TreeAction () {
        super();
    }
}
