/*
 * Puts the given model into the base tree and replaces the plain renderer from the base
 * constructor with the status-coloring one. Registering with the tooltip manager lets per-cell
 * tooltips appear.
 */
package de.calsatix.adminhd.view.frame.main.tree;

import de.calsatix.adminhd.model.SuperModel;

import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeModel;

public final class MainTreeHandler extends TreeHandlerBase {
    public MainTreeHandler(final DefaultTreeModel model, final SuperModel superModel) {
        super();

        initTree(model);
        getTree().setCellRenderer(new CustomTreeRenderer(superModel));
        ToolTipManager.sharedInstance().registerComponent(getTree());
    }

    @Override
    protected void event_valueChanged() {
    }
}
