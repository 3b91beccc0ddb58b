/*
 * Builds the body of a dialog in which a port is picked for one of two sync slots. It hands the
 * configuration data to a tree handler, prunes the tree and lets the handler mark which port nodes
 * may be chosen. The handler owns the tree widget and its selection. The panel only wraps the
 * handler's control in a padded border layout and reads back the chosen node's ID.
 */
package de.calsatix.adminhd.view.frame.dialog.syncport;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.dialog.DialogAccess;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * SyncPortDialog GUI. Lets the user pick a multi-channel sync port from the configuration tree.
 */
public final class SyncPortPanel extends JPanel
{
	public static final String DIALOG_TITLE_PREFIX = "Select Multi-channel sync-port";
	public static final int DIALOG_WIDTH = 400;
	public static final int DIALOG_HEIGHT = 400;

	private final SyncPortTreeHandler _syncPortTreeHandler;

	public SyncPortPanel (final SuperModel superModel, final boolean port1, final DialogAccess dialogInterface)
	{
		final ConfigData newConfigData = new ConfigData(superModel.getConfigData());

		_syncPortTreeHandler = new SyncPortTreeHandler(superModel, port1, dialogInterface);
		_syncPortTreeHandler.initTree(newConfigData.getDefaultModel());

		initComponents();
		// Pruning happens after initTree and before the model is set on the tree again.
		// enableRightNodes must run last because it walks whatever model the tree holds at that
		// point.
		ConfigData.deleteChildNodes((CustomTreeNode) newConfigData.getDefaultModel().getRoot(), 3);
		_syncPortTreeHandler.getTree().setModel(newConfigData.getDefaultModel());
		_syncPortTreeHandler.enableRightNodes();
	}

	/**
	 * Call this only once a node is selected, because the result of getSelectedNode is
	 * dereferenced directly. The OK button is enabled only while an enabled port node is selected.
	 */
	public ID getSelectedPortID ()
	{
		return _syncPortTreeHandler.getSelectedNode().getID();
	}

	private void initComponents ()
	{
		setLayout(new BorderLayout());

		final InsetPanel insetPanel = new InsetPanel(5);
		insetPanel.add(_syncPortTreeHandler.getControl());
		add(insetPanel, BorderLayout.CENTER);
	}
}
