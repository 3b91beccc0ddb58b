/*
 * Builds the PTP sync board selection dialog's content: a bordered tree of the configuration,
 * pruned and colored so that only eligible modules can be picked. The chosen module's ID is read
 * back through getSelectedPortID once the dialog closes.
 */
package de.calsatix.adminhd.view.frame.dialog.ptp_sync_board;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.dialog.DialogAccess;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public final class SyncBoardPTPPanel extends JPanel {

  public static final String DIALOG_TITLE_PREFIX = "Select PTP sync board";

  public static final int DIALOG_WIDTH = 400;

  public static final int DIALOG_HEIGHT = 400;

  private final SyncBoardPTPTreeHandler                _syncBoardPTPTreeHandler;

  /**
   * Creates a new instance of SyncBoardPTPPanel and registers the tree-renderer, -listeners and -model.
   */
  public SyncBoardPTPPanel(final SuperModel superModel, final DialogAccess dialogInterface) {

    // The tree is built from the default model of a new ConfigData made from the model's config
    // data, and all pruning and recoloring below act on that model.
    final ConfigData newConfigData = new ConfigData(superModel.getConfigData());
    _syncBoardPTPTreeHandler = new SyncBoardPTPTreeHandler(superModel, dialogInterface);
    _syncBoardPTPTreeHandler.initTree(newConfigData.getDefaultModel());

    initComponents();

    // clean tree model
    final CustomTreeNode rootNode = (CustomTreeNode) newConfigData.getDefaultModel().getRoot();
    // Prunes the model from its root through deleteChildNodes with argument 2 before the model is
    // handed to the tree.
    ConfigData.deleteChildNodes(rootNode, 2);
    // update tree model to tree
    _syncBoardPTPTreeHandler.getTree().setModel(newConfigData.getDefaultModel());
    // Must follow setModel, because enableRightNodes walks the tree's current model from its root
    // and sets the colors that the OK check later reads.
    _syncBoardPTPTreeHandler.enableRightNodes();
  }

  /**
   * Returns the selected node's ID. event_valueChanged enables OK only for an enabled module node,
   * so after OK this is a module ID.
   */
  public ID getSelectedPortID() {
    return _syncBoardPTPTreeHandler.getSelectedNode().getID();
  }

  /**
   * Initializes the components.
   */
  private void initComponents() {

    setLayout(new BorderLayout());

    final InsetPanel insetPanel = new InsetPanel(5);
    insetPanel.add(_syncBoardPTPTreeHandler.getControl());
    this.add(insetPanel, BorderLayout.CENTER);
  }
}
