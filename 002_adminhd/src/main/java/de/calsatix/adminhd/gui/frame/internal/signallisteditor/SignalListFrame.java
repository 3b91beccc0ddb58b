/*
 * Internal frame that edits a source and a destination signal tree, each paired with a SignalList,
 * in two tabs. Close, open, new file and download requests all pass through closeConfigFile. It
 * stores the requested POST_CLOSE_ACTION, offers to save unsaved changes, and leaves
 * closeFileContinue to carry out the request. A download runs as a chain: startDownloadSignalList
 * triggers the remote query, and newBuildComplete with action 1 starts the HLSD-to-GDA mapping
 * query. That leads to the DSP name query, then the unknown name query, and finally
 * newBuildComplete(-1). The title and the tool menu buttons of both trees follow the stored
 * filename and the changed flag.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.file.mc.signallist.export.SLXWriterThread;
import de.calsatix.adminhd.file.mc.signallist.export.SLXWriterWatcherThread;
import de.calsatix.adminhd.file.mc.signallist.export.TCLWriterThread;
import de.calsatix.adminhd.file.mc.signallist.parser.ControllingContext;
import de.calsatix.adminhd.file.mc.signallist.parser.SLXParserThread;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalList;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.TreeHandlerAccess;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.TreeHandlerBase;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.TreeHandlerSource;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.TreeHandlerTarget;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SignalListFrame extends InternalFrameBase implements ControllingContext {

	private static final int NORMAL_X = 0;
	private static final int NORMAL_Y = 0;
	private static final int NORMAL_HEIGHT = 480;
	private static final int NORMAL_WIDTH = 700;
	private static final int MIN_HEIGHT = 600;
	private static final int MIN_WIDTH = 550;
	private static final String DIALOG_TITLE = "Signal list editor";
	public static final String INI_FILE_SECTION_FRAME = "signallisteditor";
	public static final String FILENAME_IMG_FRAME = "frame_signal_list";
	private TreeHandlerSource _treeHandlerSource;
	private SignalList _signalListSource;
	TreeHandlerTarget _treeHandlerTarget;
	private SignalList _signalListTarget;
	private static final String SOURCE_TAB_TITLE_DIR = "Source";
	private static final String TARGET_TAB_TITLE_DIR = "Destination";
	private static final String TEXT_CONFIRM_SAVE = "Config has not been saved yet! Changes will be discarded if not saved. Would You like to save now?";
	private static final String FILENAME_IMG_REMOTE_UPLOAD_OVERWRITE = "remote_overwrite";
	private TreeHandlerAccess _treeAccess;
	private final String _title;
	private String _configFilename;
	/**
	 * Decides whether closeConfigFile shows the save prompt, and adds the "*" marker to the title.
	 */
	private boolean _configFileChanged;
	/**
	 * Filename last returned by the open dialog, which may be null if it was cancelled.
	 * newBuildComplete(0) adopts it as the config filename.
	 */
	private String _slxFilename;

	public static final String TEXT_STATUSBAR_ERROR_FRAME_OPENED = "Signal list frame can not be opened: ";
	public static final String TEXT_STATUSBAR_ERROR_FRAME_CLOSED = "Signal list frame has been closed: ";
	public static final String INI_FILE_ENTRY_INPUTS_MONITORS_PHYSICAL_ENABLE = "enable_inp_mon_physical";
	public static final String INI_FILE_ENTRY_INPUTS_MONITORS_AB_DISABLE = "disable_inp_mon_ab";
	public static final String INI_FILE_ENTRY_SHOW_FOREIGN_SIGNALS = "show_foreign_signals";
	public static final String INI_FILE_ENTRY_SKIP_USING_ALIAS_FOR_DIRECTORY_CREATION = "skip_using_alias_for_directory_creation";
	/**
	 * Pending request stored by closeConfigFile and read by closeFileContinue. It is kept in a
	 * field because on the save path the continuation happens after the writer thread, not inside
	 * closeConfigFile.
	 */
	private POST_CLOSE_ACTION _postCloseAction;
	public enum POST_CLOSE_ACTION { OPEN_FILE, CLOSE_FRAME, DOWNLOAD_LIST, NEW_FILE };
 	private static final String CHAR_CONFIG_FILE_CHANGED = "*";
 	private final MainPanel _mainPanel;

	public SignalListFrame(final MainPanel mainPanel) {
		super(mainPanel);
		_mainPanel = mainPanel;

		setFrameIcon(LittleHelpers.getIconFromJar(this, "img/frames", FILENAME_IMG_FRAME));

		_mainPanel.activateSignalListButtons(true);
		// Keeps the close button from closing the frame by itself. event_InternalFrameClosing
		// routes the close through close(), so unsaved changes can be prompted first.
		setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);

	    setIniSection(INI_FILE_SECTION_FRAME);
		_title = DIALOG_TITLE;
		// _title must be set on the line above first, because resetFrameTitle reads it.
		resetFrameTitle();

		setIconifiable(true);
		setMaximizable(true);
		setClosable(true);
		setResizable(true);

		// Creates both tree handlers and lists. The tree getters return null until this has run.
		initComponents();
	}

	public void close() {
		closeConfigFile(POST_CLOSE_ACTION.CLOSE_FRAME);
	}

	public void triggerDownloadSignalList() {
		closeConfigFile(POST_CLOSE_ACTION.DOWNLOAD_LIST);
	}

	private void initComponents() {

		InsetPanel panel = new InsetPanel(5);

		// Tabbed Pane
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.setFocusable(false);

		// Create source note panel
		final JPanel sourcePanel = createSourceEditorPanel();
		tabbedPane.addTab(SOURCE_TAB_TITLE_DIR, sourcePanel);

		// Create destination note panel
		final JPanel targetPanel = createTargetEditorPanel();
		tabbedPane.addTab(TARGET_TAB_TITLE_DIR, targetPanel);

		panel.add(tabbedPane);
		getContentPane().setLayout(new java.awt.BorderLayout());
		getContentPane().add(panel, java.awt.BorderLayout.CENTER);

	}

	/**
	 * Last step of the download chain. It clears the progress monitor, then newBuildComplete(-1)
	 * takes its final branch: it completes the remote download and shows the trees.
	 */
	public void downloadUnknownNamesComplete() {
		_mainPanel.getStatusBarHandler().getProgressMonitor().clear();
		newBuildComplete(-1);
	}

	/**
	 * Second-to-last step of the download chain: once DSP names have arrived, unknown names are
	 * requested for both trees.
	 */
	public void downloadDSPNamesComplete() {
		startDownloadUnknownNames();
	}

	private void startDownloadUnknownNames() {
		_mainPanel.getRoot().getRemoteHandler().getSignalListUnknownNameQueryHandler().start(_treeHandlerSource, _treeHandlerTarget);
	}

	/**
	 * Runs after the mapping query finishes. HLSDs the response handler reports as unknown become
	 * virtual GPI nodes in the source tree only. Both trees then add them as unknown HLSDs,
	 * filtered by the "show_foreign_signals" preference, before the DSP name query starts.
	 */
	public void downloadHLSD2GDAMappingsComplete() {
		final ArrayList<Integer> unknownHLSDs = _mainPanel.getRoot().getRemoteHandler().getSignalListHLSD2GDAMappingQueryResponseHandler().getUnknownHLSDs();
		final boolean sleShowForeignSignals = IniFileHandler.readSettingAsBoolean("Preferences", INI_FILE_ENTRY_SHOW_FOREIGN_SIGNALS);
		_treeHandlerSource.addVirtualGPINodes(unknownHLSDs);
		_treeHandlerSource.addUnknownHLSDs(unknownHLSDs, sleShowForeignSignals);
		_treeHandlerTarget.addUnknownHLSDs(unknownHLSDs, sleShowForeignSignals);
		startDownloadDSPNames();
	}

	/**
	 * REMOTE
	 */
	public void startDownloadHLSD2GDAMappings() {
		_mainPanel.getRoot().getRemoteHandler().getSignalListHLSD2GDAMappingQueryHandler().start();
	}

	/**
	 * REMOTE
	 */
	public void startDownloadDSPNames() {
		_mainPanel.getRoot().getRemoteHandler().getSignalListDSPNameQueryHandler().start(_treeHandlerSource, _treeHandlerTarget);
	}

	/**
	 * Node events stay suppressed while the tree is built, hidden, given its list and DSP ranges,
	 * and filled with a new config. Setup therefore fires no node handlers, and the tree stays
	 * invisible until display(). The source panel follows the same order.
	 */
	private JPanel createTargetEditorPanel() {

		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		// target tree
		_treeHandlerTarget = new TreeHandlerTarget(_mainPanel, this);
		_treeHandlerTarget.setAvoidNodeEvents(true);
		_treeHandlerTarget.setTreeVisible(false);
		_treeHandlerTarget.initTree();
		// The list is created after initTree and then wired back into the tree, so tree and list
		// can reach each other.
		_signalListTarget = new SignalList(_mainPanel, _treeHandlerTarget);

		_treeHandlerTarget.setSignalListAccess(_signalListTarget.getSignalListAccess());
		_treeHandlerTarget.setMaxDSPRangeValues(_mainPanel.getRoot().getHWHandler().getModuleHandler().getMaxDSPRangeValues());
		_treeHandlerTarget.setMaxMxDSPRangeValues(_mainPanel.getRoot().getHWHandler().getModuleHandler().getMxDSPConfigs());
		_treeHandlerTarget.createNewConfig();

		// target tree node events
		_treeHandlerTarget.setAvoidNodeEvents(false);

		panel.add(_treeHandlerTarget.getControl(), BorderLayout.BEFORE_LINE_BEGINS);
		panel.add(_signalListTarget.getControl(), BorderLayout.CENTER);

		return panel;
	}

	public SignalList getSignalListSource() {
		return _signalListSource;
	}

	public SignalList getSignalListTarget() {
		return _signalListTarget;
	}

	private JPanel createSourceEditorPanel() {

		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		// source tree
		_treeHandlerSource = new TreeHandlerSource(_mainPanel, this);
		_treeHandlerSource.setAvoidNodeEvents(true);
		_treeHandlerSource.setTreeVisible(false);
		_treeHandlerSource.initTree();
		_signalListSource = new SignalList(_mainPanel, _treeHandlerSource);

		_treeHandlerSource.setSignalListAccess(_signalListSource.getSignalListAccess());
		_treeHandlerSource.setMaxDSPRangeValues(_mainPanel.getRoot().getHWHandler().getModuleHandler().getMaxDSPRangeValues());
		_treeHandlerSource.setMaxMxDSPRangeValues(_mainPanel.getRoot().getHWHandler().getModuleHandler().getMxDSPConfigs());
		_treeHandlerSource.createNewConfig();

		// source tree node events
		_treeHandlerSource.setAvoidNodeEvents(false);

		panel.add(_treeHandlerSource.getControl(), BorderLayout.BEFORE_LINE_BEGINS);
		panel.add(_signalListSource.getControl(), BorderLayout.CENTER);
		return panel;
	}

	public TreeHandlerSource getTreeHandlerSource() {
		return _treeHandlerSource;
	}

	public TreeHandlerTarget getTreeHandlerTarget() {
		return _treeHandlerTarget;
	}

	/**
	 * Makes the trees visible and restores their node selections before showing the frame.
	 */
	public void display() {
		setTreesVisible(true);
		updateTreeNodeSelections();
		super.setVisible(true);
	}

	@Override
	protected void event_InternalFrameActivated() {

	}

	@Override
	protected final void event_InternalFrameOpened() {

		// Restores the saved window bounds, using the constants above when no settings exist.
		super.readWindowSettings(NORMAL_WIDTH, NORMAL_HEIGHT, MIN_WIDTH, MIN_HEIGHT, NORMAL_X, NORMAL_Y);
	}

	@Override
	public void event_InternalFrameClosing() {
		close();
	}

	/**
	 * Also called directly by closeFileContinue for CLOSE_FRAME. It saves the window settings,
	 * hides the frame, disables the signal list buttons in the main panel and clears the frame's
	 * registration in the internal frame handler.
	 */
	@Override
	protected void event_InternalFrameClosed() {

		super.writeWindowSettings();
		super.setVisible(false);
		_mainPanel.activateSignalListButtons(false);
		_mainPanel.getInternalFrameHandler().clearSignalEditorExistence();
	}

	@Override
	protected void event_InternalFrameDeiconified() {

	}

	@Override
	protected void event_InternalFrameIconified() {

	}

	public void setTreeAccess(TreeHandlerAccess treeAccess) {
		_treeAccess = treeAccess;
	}

	public TreeHandlerAccess getTreeAccess() {
		return _treeAccess;
	}

	public void resetFrameTitle() {
		setTitle(_title);
	}

	public String getOriginalFrameTitle() {
		return _title;
	}

	public String getConfigFilename() {
		return _configFilename;
	}

	/**
	 * Uses a plain space separator, while setConfigFileChanged uses " - ". Example:
	 * setConfigFilename("a.slx") gives "Signal list editor a.slx". A following
	 * setConfigFileChanged(true) gives "Signal list editor - a.slx *".
	 */
	public void setConfigFilename(final String filename) {
		_configFilename = filename;
		if (_configFilename == null) {
			setTitle(_title + " ");
		} else {
			setTitle(_title + " " + _configFilename);
		}
	}

	public boolean hasConfigFileChanged() {
		return _configFileChanged;
	}

	/**
	 * Besides the title, switches the tool menu buttons of both trees between the FILE_CHANGED and
	 * FILE_CHANGED_NO states.
	 */
	public void setConfigFileChanged(final boolean changed) {
		_configFileChanged = changed;
		if (_configFileChanged) {
			if (_configFilename == null) {
				setTitle(_title + " " + CHAR_CONFIG_FILE_CHANGED);
			} else {
				setTitle(_title + " - " + _configFilename + " " + CHAR_CONFIG_FILE_CHANGED);
			}
			getTreeHandlerSource().enableToolMenuButtons(TreeHandlerBase.BUTTON_STATUS.FILE_CHANGED);
			getTreeHandlerTarget().enableToolMenuButtons(TreeHandlerBase.BUTTON_STATUS.FILE_CHANGED);
		} else {
			setTitle(_title + " - " + _configFilename);
			getTreeHandlerSource().enableToolMenuButtons(TreeHandlerBase.BUTTON_STATUS.FILE_CHANGED_NO);
			getTreeHandlerTarget().enableToolMenuButtons(TreeHandlerBase.BUTTON_STATUS.FILE_CHANGED_NO);
		}
	}

	public void clearTrees() {
		getTreeHandlerTarget().clearTree();
		getTreeHandlerSource().clearTree();
	}

	public void export2GuiConfigTcl() {
		// Null means the export dialog was cancelled, so no TCL writer is started.
		final String tclFilename = showExportFileDialog();
		if (tclFilename == null) {
			return;
		}
		new TCLWriterThread(_mainPanel, tclFilename);
	}

	public void startOpenSLXConfig() {
		closeConfigFile(POST_CLOSE_ACTION.OPEN_FILE);
	}

	private void openSLXConfig() {
		// Stores the result even when it is null. The parser receives this frame as its
		// controlling context.
		_slxFilename = showSLXFileOpenDialog();
		if (_slxFilename != null) {
			new SLXParserThread(_mainPanel, _slxFilename, this,
					_mainPanel.getInternalFrameHandler().getSignalListFrame().getTreeHandlerSource(),
					_mainPanel.getInternalFrameHandler().getSignalListFrame().getTreeHandlerTarget());
		}
	}

	/**
	 * Example: with no unsaved changes no dialog appears and closeFileContinue runs at once. With
	 * changes that the user declines to save, the request goes ahead and the changes are dropped.
	 * After a confirmed save, continuation is left to the watcher thread.
	 */
	public void closeConfigFile(final POST_CLOSE_ACTION postCloseAction) {
		_postCloseAction = postCloseAction;
		final String confirmSave = TEXT_CONFIRM_SAVE;
		boolean save = false;
		if (_configFileChanged) {
			int answer = LittleHelpers.showConfirmDialog(_mainPanel.getRoot().getMainFrame(), confirmSave, false);
			if (answer == JOptionPane.OK_OPTION) {
				save = true;
			}
		}
		if (save) {
			// If the save dialog is cancelled, nothing is written and the pending action is dropped.
			if (!saveConfig2SLXFileAs()) {
				// the frame stays open
				_mainPanel.activateSignalListButtons(true);
				return;
			}
			new SLXWriterWatcherThread(this); // continue after SLXWriter Thread is finished
		} else {
			closeFileContinue();
		}
	}

	/**
	 * @return false if the save dialog was cancelled and nothing is written
	 */
	public boolean saveConfig2SLXFileAs() {
		final String slxFilename = showSLXFileSaveDialog();
		if (slxFilename == null) {
			return false;
		}
		new SLXWriterThread(_mainPanel, slxFilename);
		return true;
	}

	private String showSLXFileOpenDialog() {
		// The dialog opens in the directory stored under "ConfigFiles" in the Preferences section
		// and filters for ".slx".
		final String dirConfigFiles = IniFileHandler.readSettingAsString("Preferences", "ConfigFiles");
		return LittleHelpers.showOpenDialog(_mainPanel.getRoot().getMainFrame(), dirConfigFiles, "Open signal list config file...", "slx", "mc\u00b2 console series signal list config file");
	}

	/**
	 * Without a current filename this falls back to Save As. Otherwise it writes to the current
	 * file without a dialog.
	 */
	public void saveConfig2SLXFile() {
		if (_configFilename == null) {
			saveConfig2SLXFileAs();
		} else {
			new SLXWriterThread(_mainPanel, _configFilename);
		}
	}

	private String showSLXFileSaveDialog() {
		final String dirConfigFiles = IniFileHandler.readSettingAsString("Preferences", "ConfigFiles");
		return LittleHelpers.showSaveDialog(_mainPanel.getRoot().getMainFrame(), dirConfigFiles, "Save signal list config file as...", "signallist.slx", "slx", "mc\u00b2 console series signal list config file");
	}

	private String showExportFileDialog() {
		// The export uses the "ColdstartConfigFiles" directory, with "gui_config.tcl" as the
		// suggested name.
		final String dirTclFiles = IniFileHandler.readSettingAsString("Preferences", "ColdstartConfigFiles");
		return LittleHelpers.showSaveDialog(_mainPanel.getRoot().getMainFrame(), dirTclFiles, "Export signal list config as...", "gui_config.tcl", "tcl", "mc\u00b2 console series signal list config file");
	}

	/**
	 * Both trees are hidden while they are rebuilt from the same range array, then shown again.
	 * The two updates below follow the same pattern.
	 */
	public void updateDSPStructure() {
		final int[] dspRangeUpdate = _mainPanel.getRoot().getHWHandler().getModuleHandler().getMaxDSPRangeValues();
		setTreesVisible(false);
		_treeHandlerSource.updateDSPStructure(dspRangeUpdate);
		_treeHandlerTarget.updateDSPStructure(dspRangeUpdate);
		setTreesVisible(true);
	}

	public void updateMxDSPStructure() {
		final int[] mxDSPConfigs = _mainPanel.getRoot().getHWHandler().getModuleHandler().getMxDSPConfigs();
		setTreesVisible(false);
		_treeHandlerSource.updateMxDSPStructure(mxDSPConfigs);
		_treeHandlerTarget.updateMxDSPStructure(mxDSPConfigs);
		setTreesVisible(true);
	}

	public void updatePluginServerStructure() {
		setTreesVisible(false);
		_treeHandlerSource.updatePluginServerStructure();
		_treeHandlerTarget.updatePluginServerStructure();
		setTreesVisible(true);
	}

	public void startNewTreeConfig() {
		closeConfigFile(POST_CLOSE_ACTION.NEW_FILE);
	}
	/**
	 * A new config has no filename yet but is marked as changed. The title becomes "Signal list
	 * editor *", and closing later will prompt for a save.
	 */
	private void newFile() {
		_treeHandlerSource.createNewConfig();
		_treeHandlerTarget.createNewConfig();
		_treeHandlerSource.enableToolMenuButtons(TreeHandlerBase.BUTTON_STATUS.FILE_CHANGED_NO);
		_treeHandlerTarget.enableToolMenuButtons(TreeHandlerBase.BUTTON_STATUS.FILE_CHANGED_NO);
		setConfigFilename(null);
		setConfigFileChanged(true);
	}

	/**
	 * Each tree validates its audio resources before referencing those that exist.
	 */
	public void updateAudioStructure() {
		_treeHandlerSource.validateAudioResources();
		_treeHandlerSource.referenceExistingTreeAudioResources();
		_treeHandlerTarget.validateAudioResources();
		_treeHandlerTarget.referenceExistingTreeAudioResources();
	}

	public void setTreesVisible(final boolean flag) {
		getTreeHandlerSource().setTreeVisible(flag);
		getTreeHandlerTarget().setTreeVisible(flag);
	}

	public void updateTreeNodeSelections() {
		getTreeHandlerSource().updateTreeNodeSelection();
		getTreeHandlerTarget().updateTreeNodeSelection();
	}

	/**
	 * Carries out the stored request. If no request is stored, nothing happens.
	 */
	public void closeFileContinue() {
		if (_postCloseAction == POST_CLOSE_ACTION.CLOSE_FRAME) {
			event_InternalFrameClosed();
		} else if (_postCloseAction == POST_CLOSE_ACTION.OPEN_FILE) {
			openSLXConfig();
		} else if (_postCloseAction == POST_CLOSE_ACTION.NEW_FILE) {
			newFile();
		} else if (_postCloseAction == POST_CLOSE_ACTION.DOWNLOAD_LIST) {
			// Both trees are cleared before the new download fills them.
			clearTrees();
			startDownloadSignalList();
		}
	}

	private void startDownloadSignalList() {
		// Both trees get their DSP range and unknown structures before any response arrives.
		_treeHandlerSource.initDSPandUnknownStructure(); //create dsp range config
		_treeHandlerTarget.initDSPandUnknownStructure();

		// The response handler must know both trees and this context before the trigger thread
		// starts, so responses reach this frame.
		_mainPanel.getRoot().getRemoteHandler().getSignalListQueryResponseHandler().setSourceTree(_treeHandlerSource);
		_mainPanel.getRoot().getRemoteHandler().getSignalListQueryResponseHandler().setTargetTree(_treeHandlerTarget);
		_mainPanel.getRoot().getRemoteHandler().getSignalListQueryResponseHandler().setControllingContext(this);
		new TriggerDownloadSignalListThread(_mainPanel);
	}

	public String getParseSLXFilename() {
		return _slxFilename;
	}

	/**
	 * Action 1 continues the download chain with the mapping query. Action 0 finishes loading a
	 * file: the parsed filename becomes the config filename and the state is marked unchanged. Any
	 * other value, such as the -1 from downloadUnknownNamesComplete, completes the remote
	 * download. Both of the last two cases then show the trees and restore their node selections.
	 */
	@Override
	public void newBuildComplete(final int action) {
		if (action == 1) {
			startDownloadHLSD2GDAMappings();
		} else if (action == 0) {
			setConfigFilename(getParseSLXFilename());
			setConfigFileChanged(false);
			setTreesVisible(true);
			updateTreeNodeSelections();
		} else {
			_mainPanel.getRoot().getRemoteHandler().completeDownloadSignalList();
			setTreesVisible(true);
			updateTreeNodeSelections();
		}
	}
}
