package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.connectionlist.ConnectionListFileHandler;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.file.mc.signallist.parser.ControllingContext;
import de.calsatix.adminhd.file.mc.signallist.parser.SLXParserThread;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.TreeHandlerAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.remote.TriggerQueryAllThread;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The Class connect panel holds all the panels used in the connect manager.
 * This is the single class that holds all the information and panels where the
 * user shall be able to edit.
 * 
 * 
 */
public class ConnectPanel extends JPanel implements ControllingContext {

	/**
	 * The matrix list, where left, right and scrolled panels stored in.
	 * 
	 * @see MatrixList
	 */
	private MatrixList _matrixList;

	/** The matrix view. **/
	private Matrix _matrix;

	/** The snapshot panel. **/
	private SnapshotPanel _snapshotPanel;

	/**
	 * The tool bar handler. This one defines the buttons shown above the views
	 * and also the functions started when a button is pressed.
	 */
	private ToolBarHandler _toolBarHandler;

	/**
	 * This tabbed panel determines which view is shown: the list, the matrix
	 * or the snapshot view.
	 */
	private JTabbedPane _tabMain;

	/** The tree access. It controls access to all trees. */
	private TreeHandlerAccess _treeAccess;

	/** The confirm text for the disconnect process. */
	static final String TEXT_CONFIRM_DISCONNECT_PROCEED = "Do Your really want to proceed the disconnect of ";
	/** The confirm text for the connect process. */
	static final String TEXT_CONFIRM_CONNECT_PROCEED = "Do Your really want to proceed the connect of ";
	/** The confirm text for the upload process. */
	static final String TEXT_CONFIRM_CONNECT_UPLOAD_ALL = "You selected uploading of all connect and userlabels. \r\n"
			+ "These data will be overwritten on the remote host. \r\n"
			+ "Do You really want to proceed?";
	/** Title for the List tab. */
	private static final String TAB_TITLE_LIST = "List";
	/** Title for the Matrix tab. */
	private static final String TAB_TITLE_MATRIX = "Matrix";
	/** Title for the Snapshot tab. */
	private static final String TAB_TITLE_SNAPSHOT = "Snapshot";

	/** The status text for a frame that can't be opened. **/
	public static final String TEXT_STATUSBAR_ERROR_FRAME_OPENED = "Connect manager can not be opened: ";
	/** The status text for a frame that has been closed. **/
	public static final String TEXT_STATUSBAR_ERROR_FRAME_CLOSED = "Connect manager has been closed: ";

	/** Number to determine the snapshot panel. */
	private static final int TAB_INDEX_SNAPSHOTS = 2;

	/** text for upload start. */
	private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_START = "Starting upload of all data to remote host.";

	/** text for upload finished. */
	private static final String TEXT_REMOTE_LOG_INFO_UPLOAD_COMPLETE = "Upload of all data to remote host complete!";

	/** text for download start. */
	private static final String TEXT_REMOTE_LOG_INFO_DOWNLOAD_START = "Downloading of all data from remote host.";

	/** text for download finished. */
	private static final String TEXT_REMOTE_LOG_INFO_DOWNLOAD_COMPLETE = "Downloading of all data from remote host complete!";

	/** The main panel for GUI access. */
	private final MainPanel _mainPanel;

	/**
	 * The button status.
	 */
	public enum BUTTON_STATUS {

		/** The button status Open */
		OPEN,
		/** The button status Connect Ok */
		CONNECT_OK,
		/** The button status Connect Forbidden */
		CONNECT_FORBIDDEN,
		/** The button status Export Ok */
		EXPORT_OK,
		/** The button status Export Forbidden */
		EXPORT_FORBIDDEN,
		/** The button status Locate Ok */
		LOCATE_OK,
		/** The button status Locate Forbidden */
		LOCATE_FORBIDDEN,
		/** The button status Disconnect Ok */
		DISCONNECT_OK,
		/** The button status Disconnect Forbidden */
		DISCONNECT_FORBIDDEN,
		/** The button status Processing Connect Start */
		PROCESSING_CONNECT_START,
		/** The button status Processing Connect Finished */
		PROCESSING_CONNECT_FINISHED,
		/** The button status Online */
		ONLINE,
		/** The button status Offline */
		OFFLINE
	};

	/**
	 * Instantiates a new connect panel.
	 * 
	 * @param mainPanel
	 *            The main panel.
	 */
	public ConnectPanel(MainPanel mainPanel) {
		_mainPanel = mainPanel;
		// The same activation is also done by ConnectFrame; calling it twice has no other visible
		// effect here.
		_mainPanel.activateConnectManagerButtons(true);
		initComponents();
		// Starts with connect, disconnect and export disabled until data is loaded.
		enableToolMenuButtons(BUTTON_STATUS.OPEN);
	}

	/**
	 * Returns the split position.
	 * 
	 * @return: The split pane position of the horizontal split
	 */
	public int getHorizontalSplitPos() {
		return _matrixList.getSplitPane().getDividerLocation();
	}

	/**
	 * Restores the split position. This is used to fit the known split size of
	 * earlier sessions.
	 * 
	 * @param splitPos
	 *            The split pane position of the horizontal split
	 */
	public void setHorizontalSplitPos(int splitPos) {
		_matrixList.getSplitPane().setDividerLocation(splitPos);
	}

	/**
	 * Updates the change of a user label.
	 * 
	 * @param hwID
	 *            The hardware identifier
	 * @param label
	 *            The value of the label
	 */
	public void updateUserLabel(ID hwID, String label) {
		_matrixList.updateUserlabel(hwID, label);
	}

	/**
	 * Updates the change of a HLSD.
	 * 
	 * @param hwID
	 *            The hardware identifier
	 * @param hlsdOld
	 *            The HLSD string of the hardware identifier
	 * @param hlsdNew
	 *            The new HLSD string of the hardware identifier
	 * 
	 */
	public void updateHLSD(ID hwID, String hlsdOld, String hlsdNew) {
		_matrixList.updateHLSD(hwID, hlsdOld, hlsdNew);
	}

	/**
	 * Is the connect panel empty.
	 * 
	 * @return: True if no signal are available.
	 */
	public boolean isEmpty() {
		// The panel counts as empty only when both the source tree (signals and devices) and the
		// target tree (signals) have no elements.
		return _matrixList.getTreeHandlerSource()
				.getSignalAndDeviceElements().size() <= 0
				&& _matrixList.getTreeHandlerTarget()
						.getSignalElements().size() <= 0;
	}

	/**
	 * Completes the query of all area block flags.
	 */
	public void completeQueryAllAreaBlockFlags() {
		_mainPanel.getStatusBarHandler().getProgressMonitor().clear();
		completeQueryAllData();
	}

	/** Starts the query of all area block flags. **/
	public void startQueryAllAreaBlockFlags() {
		_mainPanel
				.getRoot()
				.getRemoteHandler()
				.getAllAreaSnapshotFlagQueryHandler()
				.start(_matrixList.getTreeHandlerSource()
						.getSignalAndDeviceElements(),
						_matrixList.getTreeHandlerTarget()
								.getSignalAndDeviceElements());
	}

	/**
	 * Completes the query of all data.
	 * 
	 */
	public void completeQueryAllData() {
		// Clears the query flag before the final snapshot and view update so that later actions
		// see the query as finished.
		_mainPanel.getRoot().getRemoteHandler().setQuery(false);
		if (_mainPanel.getRoot().getRemoteHandler().isOnline()) {
			_mainPanel.getRemoteLog().showMessageInfo(
					TEXT_REMOTE_LOG_INFO_DOWNLOAD_COMPLETE);
		}
		_mainPanel.getStatusBarHandler().getProgressMonitor().clear();
		// Passes 2, which updates the snapshot flags and then the views.
		newBuildComplete(TAB_INDEX_SNAPSHOTS);
	}

	/** Updates the views. **/
	private void updateAllViews() {
		// Update matrix panels and matrix
		_matrixList.updateView();
		_matrix.updateView();
	}

	/**
	 * Completes query of all user labels.
	 * 
	 */
	public void completeQueryAllUserLabels() {
		// Sequential search mode is turned on only for the user label query and must be turned off
		// again before the connect query starts.
		_matrixList.getTreeHandlerSource().setSequentialSearchMode(false);
		_matrixList.getTreeHandlerTarget().setSequentialSearchMode(false);
		startQueryAllConnects();
	}

	/** Starts the query of all user labels. **/
	public void startQueryAllUserLabels() {
		// Both trees search sequentially while the user label responses are matched.
		_matrixList.getTreeHandlerSource().setSequentialSearchMode(true);
		_matrixList.getTreeHandlerTarget().setSequentialSearchMode(true);
		_mainPanel.getRoot().getRemoteHandler().getAllUserLabelQueryHandler()
				.start(_matrixList.getTreeHandlerSource().getSignalAndDeviceElements(),
						_matrixList.getTreeHandlerTarget().getSignalAndDeviceElements());
	}

	/**
	 * The completion of source connected flags query advances directly with the
	 * query of blocks (areaBlockFlags)
	 */
	public void completeQueryAllSourceConnectedFlags() {
		startQueryAllAreaBlockFlags();
	}

	/**
	 * Completes the query of all connects and continues with the query of all
	 * source connected flags.
	 */
	public void completeQueryAllConnects() {
		// The query chain runs in this order: user labels, connects, source connected flags, area
		// block flags, then completion of all data.
		startQueryAllSourceConnectedFlags();
	}

	/** Starts the query of all connects. **/
	public void startQueryAllConnects() {
		// Connects are queried only for target elements, because a connect belongs to a
		// destination.
		_mainPanel.getRoot().getRemoteHandler().getAllConnectQueryHandler()
				.start(_matrixList.getTreeHandlerTarget().getSignalAndDeviceElements());
	}

	/**
	 * Starts the query of all source connected flags for the source elements.
	 */
	public void startQueryAllSourceConnectedFlags() {
		_mainPanel.getRoot().getRemoteHandler().getAllSourceConnectedQueryHandler()
				.start(_matrixList.getTreeHandlerSource().getSignalAndDeviceElements());
	}

	/**
	 * Returns the toolbar handler.
	 * 
	 * @return The tool bar handler
	 */
	public ToolBarHandler getToolBarHandler() {
		return _toolBarHandler;
	}

	/**
	 * Catches an action event coming from the tool bar and executes the
	 * according function.
	 * 
	 * @param ac
	 *            The action command
	 */
	public void catchActionEventToolBar(String ac) {
		if (ac.equals("Connect source and destination signal")) {
			event_connect();
		} else if (ac.equals("Disonnect destination signal")) {
			event_disconnect();
		} else if (ac.equals("Open signal list config file")) {
			event_openSLX();
		} else if (ac.equals("Export connection list")) {
			event_exportConnectionList();
		} else if (ac.equals("Update hardware config")) {
			event_deviceReload();
		} else if (ac.equals("Enable overwrite lock")) {
			event_protect();
		} else if (ac.equals("Enable easy step mode")) {
			event_tableMoveSelection();
		} else if (ac.equals("Enable special userlabel edit mode")) {
			event_editSpecialMode();
		} else if (ac.equals("Clear all snaphot flags")) {
			event_snapshotClearAll();
		}
	}

	/**
	 * Event function to start clear all snapshot flags.
	 */
	private void event_snapshotClearAll() {
		new TriggerClearAllSnapshotFlags(this);
	}

	/**
	 * Event function to export the connection list.
	 */
	private void event_exportConnectionList() {
		new ConnectionListFileHandler(_mainPanel).start();
	}

	/**
	 * Event function to switch on/off the special edit mode.
	 */
	private void event_editSpecialMode() {
		if (_toolBarHandler.isButtonSelected("Enable special userlabel edit mode")) {
			_toolBarHandler.setButtonSelected("Enable special userlabel edit mode", true);
		} else {
			_toolBarHandler.setButtonSelected("Enable special userlabel edit mode", false);
		}
	}

	/**
	 * Event function to switch on/off the easy step mode.
	 */
	private void event_tableMoveSelection() {
		if (_toolBarHandler.isButtonSelected("Enable easy step mode")) {
			_toolBarHandler.setButtonSelected("Enable easy step mode", true);
		} else {
			_toolBarHandler.setButtonSelected("Enable easy step mode", false);
		}
	}

	/**
	 * Returns the matrix object.
	 * 
	 * @return The matrix
	 */
	public Matrix getMatrix() {
		return _matrix;
	}

	/**
	 * Returns the matrix list object.
	 * 
	 * @return The matrix list object
	 */
	public MatrixList getMatrixList() {
		return _matrixList;
	}

	/**
	 * Event function to switch on/off the lock.
	 */
	private void event_protect() {
		if (_toolBarHandler.isButtonSelected("Enable overwrite lock")) {
			_toolBarHandler.setButtonSelected("Enable overwrite lock", true);
		} else {
			_toolBarHandler.setButtonSelected("Enable overwrite lock", false);
		}
	}

	/**
	 * Event function to clear the device list and reload it.
	 */
	private void event_deviceReload() {
		// Signals are cleared from both views before ConnectionSaverThread runs, and reloadDevices
		// shows them again.
		_matrixList.getTreeHandlerSource().clearSignalsInSignalView();
		_matrixList.getTreeHandlerTarget().clearSignalsInSignalView();
		new ConnectionSaverThread(this);
	}

	/**
	 * Starts reloading connect tree devices.
	 */
	public void reloadDevices() {
		// Builds synchronously on the calling thread, unlike AutoGeneratorThread, so the signals
		// are redisplayed only after the build returns.
		_mainPanel.getRoot().getHWHandler().getSignalHandler()
				.buildConnectManagerFrameData(this);

		_matrixList.getTreeHandlerSource().displaySignalsInSignalView();
		_matrixList.getTreeHandlerTarget().displaySignalsInSignalView();
	}

	/**
	 * Initialize all components.
	 */
	private void initComponents() {
		// Create tool bar handlers
		_toolBarHandler = createConnectToolBarHandler();

		_tabMain = new JTabbedPane();
		_tabMain.setFocusable(false);
		_tabMain.addChangeListener(new TabChangeListener());

		_matrixList = new MatrixList(_mainPanel, this);

		// Tab order matters: index 0 is the list, 1 is the matrix and 2 is the snapshot, and
		// event_connect, event_disconnect and event_tab_change rely on these indices.
		_tabMain.addTab(TAB_TITLE_LIST, _matrixList.getControl());

		_matrix = new Matrix(this);
		_tabMain.addTab(TAB_TITLE_MATRIX, _matrix.getControl());

		// The snapshot tab exists only in application mode; otherwise _snapshotPanel stays null.
		if (_mainPanel.getRoot().isApplication()) {
			_snapshotPanel = new SnapshotPanel(_mainPanel);
			_tabMain.addTab(TAB_TITLE_SNAPSHOT, _snapshotPanel);
		}

		setLayout(new BorderLayout());
		this.add(_toolBarHandler.getControl(), BorderLayout.NORTH);
		this.add(_tabMain, BorderLayout.CENTER);
	}

	/**
	 * Sets the button status of the menu buttons according to the passed action
	 * type.
	 * 
	 * @param status
	 *            One of the BUTTON STATUS identifiers.
	 */
	public void enableToolMenuButtons(BUTTON_STATUS status) {
		switch (status) {
		case OPEN:
			// OPEN only expands into the three forbidden states, and this recursion never reaches
			// OPEN again.
			enableToolMenuButtons(BUTTON_STATUS.CONNECT_FORBIDDEN);
			enableToolMenuButtons(BUTTON_STATUS.DISCONNECT_FORBIDDEN);
			enableToolMenuButtons(BUTTON_STATUS.EXPORT_FORBIDDEN);

			break;
		case CONNECT_OK:
			_toolBarHandler.setButtonEnabled("Connect source and destination signal", true);
			break;
		case CONNECT_FORBIDDEN:
			_toolBarHandler
					.setButtonEnabled("Connect source and destination signal", false);
			break;
		case EXPORT_OK:
			_toolBarHandler.setButtonEnabled("Export connection list", true);
			break;
		case EXPORT_FORBIDDEN:
			_toolBarHandler.setButtonEnabled("Export connection list", false);
			break;
		case DISCONNECT_OK:
			_toolBarHandler.setButtonEnabled("Disonnect destination signal", true);
			break;
		case DISCONNECT_FORBIDDEN:
			_toolBarHandler.setButtonEnabled("Disonnect destination signal", false);
			break;
		case ONLINE:
			_toolBarHandler.setButtonEnabled("Clear all snaphot flags", true);
			break;
		case OFFLINE:
			_toolBarHandler.setButtonEnabled("Clear all snaphot flags", false);
			break;
		// PROCESSING_*, LOCATE_* and OPEN-derived states other than the ones handled above change
		// no button.
		default:
			break;
		}
	}

	/**
	 * Creates a tool bar handler, which manages the desired tool bar.
	 * 
	 * @return The tool bar handler to return
	 */
	private ToolBarHandler createConnectToolBarHandler() {
		return new ToolBarHandler(_mainPanel, new ToolBarListener(this));
	}

	/**
	 * Sets the tree access. This references has to set from the outer world.
	 * 
	 * @param treeAccess
	 *            The tree access object
	 */
	public void setTreeAccess(TreeHandlerAccess treeAccess) {
		_treeAccess = treeAccess;
	}

	/**
	 * Gets the tree access. Handy in case of requested node accesses from the
	 * upper world.
	 * 
	 * @return The tree access object
	 */
	public TreeHandlerAccess getTreeAccess() {
		return _treeAccess;
	}

	/**
	 * Forwards the disconnect event to the list view if it is selected.
	 */
	public void event_disconnect() {
		// Connect and disconnect act only on the list tab; on other tabs the command is ignored.
		if (_tabMain.getSelectedIndex() == 0) {
			_matrixList.event_disconnect();
		}
	}

	/**
	 * Forwards the connect event to the list view if it is selected.
	 */
	public void event_connect() {
		if (_tabMain.getSelectedIndex() == 0) {
			_matrixList.event_connect();
		}
	}

	/** Initiates sending of request to download all data from remote host. */
	public void startQueryAllData() {
		_mainPanel.getRoot().getRemoteHandler().setQuery(true);
		if (_mainPanel.getRoot().getRemoteHandler().isOnline()) {
			_mainPanel.getRemoteLog().showMessageInfo(
					TEXT_REMOTE_LOG_INFO_DOWNLOAD_START);
		}
		// The query thread is started by its constructor; the query flag is set before it so that
		// responses arriving early are handled as part of the query.
		new TriggerQueryAllThread(_mainPanel);
	}

	/**
	 * Shows an open dialog for a signal list config file and loads the chosen
	 * file.
	 */
	public void event_openSLX() {
		String dirConfigFiles = IniFileHandler.readSettingAsString(
				"Preferences", "ConfigFiles");
		String slxFilename = LittleHelpers.showOpenDialog(_mainPanel.getRoot()
				.getMainFrame(), dirConfigFiles, "Open signal list config file...",
				"slx", "mc\u00b2 console series signal list config file");

		if (slxFilename != null) {
			loadConfigFile(slxFilename);
		}
	}

	/**
	 * Loads a signal list config file.
	 * 
	 * @param slxFilename
	 *            the name of the slx file that has to get parsed
	 */
	public void loadConfigFile(String slxFilename) {
		// Both trees' device lists are emptied before parsing, so a new file replaces the data
		// instead of adding to it.
		_matrixList.getTreeHandlerSource().clearSignalDevicesArrayList();
		_matrixList.getTreeHandlerTarget().clearSignalDevicesArrayList();
		new SLXParserThread(_mainPanel, slxFilename, this,
				_matrixList.getTreeHandlerSource(), _matrixList
						.getTreeHandlerTarget());
	}

	/**
	 * Returns the connection list.
	 * 
	 * @return The complete connection list
	 */
	public ArrayList<String[]> getConnectionList() {
		return _matrixList.createConnectionList();
	}

	/**
	 * A change listener for the tab panel
	 *
	 */
	private class TabChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			event_tab_change(e);
		}
	}

	/**
	 * Event function if the selected tab changes.
	 * 
	 * @param e
	 *            The change event object
	 */
	private void event_tab_change(ChangeEvent e) {
		// Changing to the list tab restores button states from its selection; the matrix tab
		// disables connect and disconnect, and the snapshot tab changes nothing.
		if (_tabMain.getSelectedIndex() == 0) {
			_matrixList.updateButtons();
		} else if (_tabMain.getSelectedIndex() == 1) {
			// Matrix tab is active, so connect and disconnect buttons are disabled
			enableToolMenuButtons(BUTTON_STATUS.CONNECT_FORBIDDEN);
			enableToolMenuButtons(BUTTON_STATUS.DISCONNECT_FORBIDDEN);
		}
	}

	/**
	 * Gets called when a build step is completed. The action integer selects
	 * the subsequent step: 0 prepares the trees after loading, 1 triggers the
	 * query of all data, 2 updates the snapshot flags and 3 updates the views.
	 * 
	 * @param action
	 *            : defines the subsequent action which has to be executed.
	 */
	@Override
	public void newBuildComplete(int action) {
		if (action == 1) {
			startQueryAllData();
		} else if (action == ConnectPanel.TAB_INDEX_SNAPSHOTS) {
			_matrixList.updateAllSnapshotFlags();
			newBuildComplete(3);
		} else if (action == 0) {
			// Data from SLX file load
			newBuildComplete(3);

			setVisible(true);
			if (_mainPanel.getRoot().isApplication()) {
				_mainPanel.getInternalFrameHandler().getConnectFrame()
						.setVisible(true);
			}

			// Switch to online mode automatically if configured.
			if (!_mainPanel.getRoot().getRemoteHandler().isOnline()
					&& _mainPanel.getRoot().isApplication()) {
				boolean autoSwitchOnline = IniFileHandler.readSettingAsBoolean(
						"Preferences",
						ConnectFrame.INI_FILE_ENTRY_AUTO_SWITCH_ONLINE);

				if (autoSwitchOnline) {
					_mainPanel.getRoot().getRemoteHandler().triggerOnline();
					// Returns here so that triggering online does not also start a query; the data
					// query is expected to follow from the online switch.
					return;
				}

			}

			// Outside application mode, the signal list is downloaded from the device unless the
			// sub-version mode is active, which queries the data directly.
			if (!_mainPanel.getRoot().isApplication()) {
				if (_mainPanel.getRoot().isInNova73DSHSSubVersionMode()) {
					startQueryAllData();
				} else {
					startDownloadSignalList();
				}
			} else {
				startQueryAllData();
			}
		} else if (action == 3) {
			updateAllViews();
			getMatrixList().getTreeHandlerSource().setTreeVisible(true);
			getMatrixList().getTreeHandlerTarget().setTreeVisible(true);
		}
	}

	/**
	 * Starts the request to download the signal list from a remote device.
	 */
	private void startDownloadSignalList() {
		// The response handler needs both trees and this context before the query starts, because
		// it reports back through newBuildComplete.
		_mainPanel.getRoot().getRemoteHandler().getSignalListQueryResponseHandler().
				setSourceTree(_matrixList.getTreeHandlerSource());
		_mainPanel.getRoot().getRemoteHandler().getSignalListQueryResponseHandler().
				setTargetTree(_matrixList.getTreeHandlerTarget());
		_mainPanel.getRoot().getRemoteHandler().getSignalListQueryResponseHandler().setControllingContext(this);
		_mainPanel.getRoot().getRemoteHandler().getSignalListQueryHandler().start();
	}

	public void downloadHLSD2GDAMappingsComplete() {
	}

}
