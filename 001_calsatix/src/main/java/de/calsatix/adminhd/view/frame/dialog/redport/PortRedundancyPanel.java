/*
 * Builds the redundant port selection dialog's content: a bordered configuration tree in which
 * only ports that may pair with the given port are colored selectable. The chosen port's ID is
 * read back through getSelectedPortID.
 */
package de.calsatix.adminhd.view.frame.dialog.redport;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.dialog.DialogAccess;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public final class PortRedundancyPanel extends JPanel {

  public static final String TITLE = "Select redundant port";

  public static final int DIALOG_WIDTH = 400;

  public static final int DIALOG_HEIGHT = 400;

  private final PortRedundancyTreeHandler              _portRedundancyTreeHandler;

  /**
   * Creates a new instance of PortRedundancyPanel and registers the tree-renderer, -listeners and -model.
   */
  public PortRedundancyPanel(final SuperModel superModel, final DialogAccess dialogAccess, final ID selectedPortID) {

    final ConfigData newConfigData = new ConfigData(superModel.getConfigData());
    // The handler gets the port that needs a redundant partner, so it can leave that port out and
    // compare every candidate against it.
    _portRedundancyTreeHandler = new PortRedundancyTreeHandler(superModel, dialogAccess, selectedPortID);
    // Works on the default model of a new ConfigData made from the model's config data, so the
    // pruning below acts on that model.
    _portRedundancyTreeHandler.initTree(newConfigData.getDefaultModel());

    initComponents();

    // clean tree model
    final CustomTreeNode rootNode = (CustomTreeNode) newConfigData.getDefaultModel().getRoot();
    // Prunes the model from its root through deleteChildNodes with argument 3 before it is put on
    // the tree.
    ConfigData.deleteChildNodes(rootNode, 3);
    // update tree model to tree
    _portRedundancyTreeHandler.getTree().setModel(newConfigData.getDefaultModel());
    // Must come after setModel, because enableRightNodes walks the tree's current model and sets
    // the colors that the OK check reads.
    _portRedundancyTreeHandler.enableRightNodes();
  }

  /**
   * OK is enabled only for nodes colored enabled, and enableRightNodes colors only port nodes that
   * way, so after OK this is a port ID.
   */
  public ID getSelectedPortID() {
    return _portRedundancyTreeHandler.getSelectedNode().getID();
  }

  /**
   * Initializes the components.
   */
  private void initComponents() {

    setLayout(new BorderLayout());

    final InsetPanel insetPanel = new InsetPanel(5);
    insetPanel.add(_portRedundancyTreeHandler.getControl());
    this.add(insetPanel, BorderLayout.CENTER);
  }
}
