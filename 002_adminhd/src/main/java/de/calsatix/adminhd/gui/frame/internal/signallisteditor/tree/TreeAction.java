package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import javax.swing.AbstractAction;

/**
 * Common base class for tree actions.
 */
public abstract class TreeAction extends AbstractAction {
}
