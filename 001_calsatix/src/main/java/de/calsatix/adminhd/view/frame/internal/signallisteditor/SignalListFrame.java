/*
 * Shows a two-tab editor for a source and a destination signal list, each tab pairing a tree
 * handler on the left with a hardware tree in the centre. Opening, new-file and closing requests
 * all pass through closeConfigFile, which records the pending action in _postCloseAction, asks
 * whether to save unsaved changes, and then either starts a writer and hands the frame to an
 * SLXWriterWatcherThread or runs closeFileContinue at once. Parsing runs in an SLXParserThread
 * that receives this frame as its ControllingContext, and completion arrives in newBuildComplete.
 * The frame title and toolbar button states follow the stored config filename and changed flag.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.file.mc.signallist.export.SLXWriterThread;
import de.calsatix.adminhd.file.mc.signallist.export.SLXWriterWatcherThread;
import de.calsatix.adminhd.file.mc.signallist.parser.ControllingContext;
import de.calsatix.adminhd.file.mc.signallist.parser.SLXParserThread;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist.HardwareTree;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist.HardwareTreeAccess;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.TreeHandlerAccess;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.TreeHandlerBase;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.TreeHandlerSource;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.TreeHandlerTarget;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Acts as the ControllingContext for the parser and writer threads, so they can update the
 * filename, the changed flag and the tree visibility through the overridden methods below.
 */
public class SignalListFrame extends InternalFrameBase implements ControllingContext {

	public static final int NORMAL_X = 0;
	public static final int NORMAL_Y = 0;
	public static final int NORMAL_HEIGHT = 480;
	public static final int NORMAL_WIDTH = 700;
	public static final int MIN_HEIGHT = 600;
	public static final int MIN_WIDTH = 550;

	public static final String TEXT_TITLE = "Signal-List-Editor";

	private static final String INI_FILE_SECTION_FRAME = "signallisteditor";
	private static final String FILENAME_IMG_FRAME = "frame_signal_list";

	/**
	 * Selects what closeFileContinue does once the save prompt is settled: open a fresh file
	 * without appending, clear and dispose the frame, start empty configs, or fire
	 * PROPERTY_NAME_DOWNLOAD_SIGNAL_LIST.
	 */
	public enum POST_CLOSE_ACTION {
		OPEN_FILE,
		CLOSE_FRAME,
		NEW_FILE,
		DOWNLOAD;
	}

	
	private final SuperModel _superModel;
	private final MainFrame _mainFrame;
	private final MainPanel _mainPanel;
	private final Messenger _messenger;
	/**
	 * The four tree fields are filled by initComponents during construction, and each HardwareTree
	 * is built around the handler of the same tab.
	 */
	private TreeHandlerSource _treeHandlerSource;
	private HardwareTree _hardwareTreeSource;
	private TreeHandlerTarget _treeHandlerTarget;
	private HardwareTree _hardwareTreeTarget;
	private static final String SOURCE_TAB_TITLE_DIR = "Source";
	private static final String TARGET_TAB_TITLE_DIR = "Destination";
	private static final String TEXT_CONFIRM_SAVE = "Config has not been saved yet! Changes will be discarded if not saved. Would You like to save now?";
	private static final String FILENAME_IMG_REMOTE_UPLOAD_OVERWRITE = "remote_overwrite";
	private TreeHandlerAccess _treeAccess;
	private final String _title;
	/**
	 * Null means the config has no file yet; saving then goes through the Save As dialog and the
	 * title shows no name.
	 */
	private String _configFilename;
	private boolean _configFileChanged;
	/**
	 * Last name picked in the open dialog, also for appends; on PARSE it becomes the config
	 * filename through getParseSLXFilename.
	 */
	private String _slxFilename;
	public static final String TEXT_STATUSBAR_ERROR_FRAME_OPENED = "Signal-List-Editor can not be opened: ";
	public static final String TEXT_STATUSBAR_ERROR_FRAME_CLOSED = "Signal-List-Editor has been closed: ";
	public static final String INI_FILE_ENTRY_INPUTS_MONITORS_PHYSICAL_ENABLE = "enable_inp_mon_physical";
	public static final String INI_FILE_ENTRY_INPUTS_MONITORS_AB_DISABLE = "disable_inp_mon_ab";
	public static final String INI_FILE_ENTRY_SHOW_FOREIGN_SIGNALS = "show_foreign_signals";
	public static final String INI_FILE_ENTRY_SKIP_USING_ALIAS_FOR_DIRECTORY_CREATION = "skip_using_alias_for_directory_creation";
	/**
	 * Written by closeConfigFile and read later by closeFileContinue, so closeFileContinue must
	 * not run before an action has been recorded.
	 */
	private POST_CLOSE_ACTION _postCloseAction;
	private static final String CHAR_CONFIG_FILE_CHANGED = "*";
	public static final String PROPERTY_NAME_DOWNLOAD_SIGNAL_LIST = "PROPERTY_NAME_DOWNLOAD_SIGNAL_LIST";

	public SignalListFrame(SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel, Messenger messenger) {
		super();
		_superModel = superModel;
		_mainFrame = mainFrame;
		_mainPanel = mainPanel;
		_messenger = messenger;
		
		// Init frame
		setFrameIcon(LittleHelpers.getIconFromJar(this, "img/frames", FILENAME_IMG_FRAME));
		// The close box does not dispose the frame; disposal happens only in closeFileContinue for
		// CLOSE_FRAME, after any save prompt.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setIniSection(INI_FILE_SECTION_FRAME);
		
		// Init frame title
		_title = TEXT_TITLE;
		// Must follow the assignment of _title, because the title is built from it.
		resetFrameTitle();
		
		// Setup of window behavior:
		setIconifiable(true);
		setMaximizable(true);
		setClosable(true);
		setResizable(true);
		
		// Build the source and destination tabs
		initComponents();
	}

	public HardwareTreeAccess getHardwareTreeSource() {
		return _hardwareTreeSource;
	}

	public HardwareTreeAccess getHardwareTreeTarget() {
		return _hardwareTreeTarget;
	}

	/**
	 * Closing goes through the save prompt instead of disposing directly.
	 */
	public void closing() {
		closeConfigFile(POST_CLOSE_ACTION.CLOSE_FRAME);
	}

	/**
	 * Rebuilds each tree with node events suppressed, in the order initTree, setSignalListAccess,
	 * createNewConfig; the trees stay hidden until display or newBuildComplete shows them again.
	 */
	public void createNewConfig () {
		_treeHandlerSource.setAvoidNodeEvents(true);
		_treeHandlerSource.setTreeVisible(false);
		_treeHandlerSource.initTree();
		_treeHandlerSource.setSignalListAccess(_hardwareTreeSource.getSignalListAccess());
		_treeHandlerSource.createNewConfig();
		_treeHandlerSource.setAvoidNodeEvents(false);
		_treeHandlerTarget.setAvoidNodeEvents(true);
		_treeHandlerTarget.setTreeVisible(false);
		_treeHandlerTarget.initTree();
		_treeHandlerTarget.setSignalListAccess(_hardwareTreeTarget.getSignalListAccess());
		_treeHandlerTarget.createNewConfig();
		_treeHandlerTarget.setAvoidNodeEvents(false);
		setConfigFileChanged(false);
	}
	
	private void initComponents() {
		InsetPanel insetPanel = new InsetPanel(5);
		final JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.setFocusable(false);
		JPanel panelDirectoryEditorSource = createSourceEditorPanel();
		tabbedPane.addTab(SOURCE_TAB_TITLE_DIR, panelDirectoryEditorSource);
		JPanel panelDirectoryEditorTarget = createTargetEditorPanel();
		tabbedPane.addTab(TARGET_TAB_TITLE_DIR, panelDirectoryEditorTarget);
		insetPanel.add(tabbedPane);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(insetPanel, BorderLayout.CENTER);
	}

	/**
	 * The handler must exist before the HardwareTree, which is constructed with it; the handler
	 * goes on the leading edge and the tree in the centre.
	 */
	private JPanel createTargetEditorPanel() {
		JPanel targetEditorPanel = new JPanel();
		targetEditorPanel.setLayout(new BorderLayout());
		_treeHandlerTarget = new TreeHandlerTarget(_superModel, _mainFrame, this, _messenger);
		targetEditorPanel.add(_treeHandlerTarget.getControl(), BorderLayout.BEFORE_LINE_BEGINS);
		_hardwareTreeTarget = new HardwareTree(_superModel, _mainPanel, _treeHandlerTarget);
		targetEditorPanel.add(_hardwareTreeTarget.getControl(), BorderLayout.CENTER);
		return targetEditorPanel;
	}

	public HardwareTree getSignalListSource() {
		return _hardwareTreeSource;
	}

	public HardwareTree getSignalListTarget() {
		return _hardwareTreeTarget;
	}

	private JPanel createSourceEditorPanel() {
		JPanel directoryEditorPanel = new JPanel();
		directoryEditorPanel.setLayout(new BorderLayout());
		_treeHandlerSource = new TreeHandlerSource(_superModel, _mainFrame, this, _messenger);
		directoryEditorPanel.add(_treeHandlerSource.getControl(), BorderLayout.BEFORE_LINE_BEGINS);
		_hardwareTreeSource = new HardwareTree(_superModel, _mainPanel, _treeHandlerSource);
		directoryEditorPanel.add(_hardwareTreeSource.getControl(), BorderLayout.CENTER);
		return directoryEditorPanel;
	}

	public TreeHandlerSource getTreeHandlerSource() {
		return _treeHandlerSource;
	}

	public TreeHandlerTarget getTreeHandlerTarget() {
		return _treeHandlerTarget;
	}

	/**
	 * Trees are shown and selections refreshed before the frame itself becomes visible.
	 */
	public void display() {
		setTreesVisible(true);
		updateTreeNodeSelections();
		super.setVisible(true);
	}

	private void resetFrameTitle() {
		setTitle(_title);
	}

	/**
	 * For example, "a.slx" gives the title "Signal-List-Editor a.slx", and null gives the base
	 * title followed by a space.
	 */
	@Override
	public void setConfigFilename(String filename) {
		_configFilename = filename;
		if (_configFilename == null) {
			// no filename
			setTitle(_title + " ");
		} else {
			setTitle(_title + " " + _configFilename);
		}
	}

	@Override
	public void setConfigFileChanged(boolean changed) {
		_configFileChanged = changed;
		if (_configFileChanged) {
			if (_configFilename == null) {
				// no filename
				setTitle(_title + " " + CHAR_CONFIG_FILE_CHANGED);
			} else {
				setTitle(_title + " - " + _configFilename + " " + CHAR_CONFIG_FILE_CHANGED);
			}
			getTreeHandlerSource().enableToolMenuButtons(TreeHandlerBase.BUTTON_STATUS.FILE_CHANGED);
			getTreeHandlerTarget().enableToolMenuButtons(TreeHandlerBase.BUTTON_STATUS.FILE_CHANGED);
		} else {
			if (_configFilename == null) {
				// no filename
				setTitle(_title);
			} else {
				setTitle(_title + " - " + _configFilename);
				getTreeHandlerSource().enableToolMenuButtons(TreeHandlerBase.BUTTON_STATUS.FILE_CHANGED_NO);
				getTreeHandlerTarget().enableToolMenuButtons(TreeHandlerBase.BUTTON_STATUS.FILE_CHANGED_NO);
			}
		}
	}

	public void clear() {
		setConfigFilename(null);
		clearTrees();
	}

	public void clearTrees() {
		getTreeHandlerTarget().clearTree();
		getTreeHandlerSource().clearTree();
	}

	public void startOpenSLXConfig () {
		closeConfigFile(POST_CLOSE_ACTION.OPEN_FILE);
	}

	/**
	 * Appending keeps the current contents, so it skips closeConfigFile and its save prompt.
	 */
	public void startAttachSLXConfig () {
		openSLXConfig(true);
	}

	private void openSLXConfig (boolean appendFile) {
		_slxFilename = showSLXFileOpenDialog();
		// A cancelled dialog returns null and nothing is parsed; otherwise the parser thread gets
		// both handlers and this frame, and the object is not kept.
		if (_slxFilename != null) {
			new SLXParserThread(_superModel, _mainFrame, _messenger, _slxFilename, appendFile, this, getTreeHandlerSource(), getTreeHandlerTarget());
		}
	}

	/**
	 * With no unsaved changes, it goes straight to closeFileContinue. With changes, YES saves
	 * first; for DOWNLOAD only CANCEL aborts, so NO or closing the dialog proceeds without saving;
	 * for the other actions CANCEL or closing the dialog aborts and NO proceeds.
	 */
	public void closeConfigFile (POST_CLOSE_ACTION o_closePostAction) {
		_postCloseAction = o_closePostAction;
		int iRet;
		boolean save = false;
		if (_configFileChanged) {
			iRet = _messenger.showConfirmDialog(TEXT_CONFIRM_SAVE, true);
			if (iRet == JOptionPane.YES_OPTION) {
				save = true;
			} else if (_postCloseAction == POST_CLOSE_ACTION.DOWNLOAD) {
				// The user can cancel now, but not to exit anymore
				if (iRet == JOptionPane.CANCEL_OPTION) {
					return;
				}
			} else if (iRet == JOptionPane.CANCEL_OPTION || iRet == JOptionPane.CLOSED_OPTION) {
				// no save and no exit
				_mainPanel.getToolBarHandler().setButtonSelected("Show Signal-List-Editor", true);
				// Re-selects the toolbar and menu entries so they still show the editor as open
				// after the aborted close.
				_mainFrame.getMenuBarHandler().setButtonSelected("Signal-List-Editor", true);
				// Nothing more to do here!
				return;
			}
		}
		// On save, closeFileContinue is not called here; the write is started by
		// saveConfig2SLXFileAs and the frame is passed to the watcher thread.
		if (save) {
			// If the save dialog is cancelled, nothing is written and the pending action is dropped.
			if (!saveConfig2SLXFileAs()) {
				// the frame stays open
				_mainPanel.getToolBarHandler().setButtonSelected("Show Signal-List-Editor", true);
				_mainFrame.getMenuBarHandler().setButtonSelected("Signal-List-Editor", true);
				return;
			}
			new SLXWriterWatcherThread(this);
		} else {
			closeFileContinue();
		}
	}

	/**
	 * @return false if the save dialog was cancelled and nothing is written
	 */
	public boolean saveConfig2SLXFileAs () {
		// Only starts the writer thread; this method neither stores the chosen name in
		// _configFilename nor clears the changed flag.
		String slxFilename = showSLXFileSaveDialog();
		if (slxFilename == null) {
			return false;
		}
		writeFile(slxFilename);
		return true;
	}

	private void writeFile(String slxFilename) {
		new SLXWriterThread(_superModel, _mainFrame, _messenger, slxFilename, this, _treeHandlerSource, _treeHandlerTarget);
	}

	private String showSLXFileOpenDialog() {
		String dirConfigFiles = IniFileHandler.readSettingAsString("Preferences", "ConfigFiles");
		return _messenger.showOpenDialog(dirConfigFiles, "Open Signal-List-Editor config file...", "slx", "mc\u00b2 series Signal-List-Editor config file");
	}

	/**
	 * With no known filename this falls back to the Save As dialog, and whether that dialog was
	 * cancelled is ignored here.
	 */
	public void saveConfig2SLXFile() {
		if (_configFilename == null) {
			saveConfig2SLXFileAs();
		} else {
			writeFile(_configFilename);
		}
	}

	private String showSLXFileSaveDialog() {
		String dirConfigFiles = IniFileHandler.readSettingAsString("Preferences", "ConfigFiles");
		return _messenger.showSaveDialog(dirConfigFiles, "Save Signal-List-Editor config file as...", "signallist.slx", "slx", "mc\u00b2 series Signal-List-Editor config file");
	}

	public void startNewTreeConfig() {
		closeConfigFile(POST_CLOSE_ACTION.NEW_FILE);
	}

	/**
	 * The FILE_CHANGED_NO state set here is then replaced by FILE_CHANGED, because
	 * setConfigFileChanged(true) marks the new, unnamed config as unsaved and its title shows "*".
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
	 * Validates the audio resources of both trees and references the
	 * existing tree audio resources again.
	 */
	public void updateAudioStructure () {
		// Each handler validates its audio resources before referencing the existing ones again.
		_treeHandlerSource.validateAudioResources();
		_treeHandlerSource.referenceExistingTreeAudioResources();
		_treeHandlerTarget.validateAudioResources();
		_treeHandlerTarget.referenceExistingTreeAudioResources();
	}

	public void setTreesVisible (boolean allVisible) {
		getTreeHandlerSource().setTreeVisible(allVisible);
		getTreeHandlerTarget().setTreeVisible(allVisible);
	}

	private void updateTreeNodeSelections () {
		getTreeHandlerSource().updateTreeNodeSelection();
		getTreeHandlerTarget().updateTreeNodeSelection();
	}

	/**
	 * Runs the recorded action; if no action has been recorded, nothing happens.
	 */
	public void closeFileContinue() {
		if (_postCloseAction == POST_CLOSE_ACTION.OPEN_FILE) {
			openSLXConfig(false);
		} else if (_postCloseAction == POST_CLOSE_ACTION.NEW_FILE) {
			newFile();
		} else if (_postCloseAction == POST_CLOSE_ACTION.CLOSE_FRAME) {
			// Do cleanup here
			clear();
			// Trees and filename are cleared before disposal, and the menu and toolbar entries are
			// deselected afterwards.
			dispose();
			_mainFrame.getMenuBarHandler().setButtonSelected("Signal-List-Editor", false);
			_mainPanel.getToolBarHandler().setButtonSelected("Show Signal-List-Editor", false);
		} else if (_postCloseAction == POST_CLOSE_ACTION.DOWNLOAD) {
			// Listeners are notified even though both values are null, because the property change
			// is fired whenever either value is null.
			firePropertyChange(PROPERTY_NAME_DOWNLOAD_SIGNAL_LIST, null, null);
		}
	}

	private String getParseSLXFilename() {
		return _slxFilename;
	}

	@Override
	public void newBuildComplete(ACTION action) {
		switch (action) {
			case PARSE:
				setConfigFilename(getParseSLXFilename());
				setConfigFileChanged(false);
				updateAudioStructure();
				setTreesVisible(true);
				updateTreeNodeSelections();
				break;
			case PARSE_APPEND:
				setConfigFileChanged(true);
				setTreesVisible(true);
				updateTreeNodeSelections();
				break;
			case DOWNLOAD_COMPLETE:
				setTreesVisible(true);
				updateTreeNodeSelections();
				break;
			default:

				setTreesVisible(true);
				updateTreeNodeSelections();
				break;
				
		}
	}

}
