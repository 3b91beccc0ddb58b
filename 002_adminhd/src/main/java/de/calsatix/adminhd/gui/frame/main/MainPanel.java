/*
 * MainPanel builds the main window content and keeps its buttons in step with the application
 * state. The layout has the tool bar on top and the status bar at the bottom. In the middle, a
 * horizontal split pane holds the browser bar and hardware tree on the left and a vertical desktop
 * split on the right, with internal frames or panels above the remote log. Tool bar, browser bar
 * and tree events arrive as event_* methods, which call show/hide helpers or delegate to the HW
 * handler reached through Root. enableToolMenuButtons maps each Root.APP_STATUS to enabled states,
 * with composite statuses recursing into simpler ones. Nearly every step branches on
 * _root.isApplication(): application mode uses InternalFrameHandler and the main frame's menu bar,
 * while the other mode uses InternalPanelHandler and skips the guarded menu bar calls.
 */
package de.calsatix.adminhd.gui.frame.main;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.gui.frame.internal.InternalFrameHandler;
import de.calsatix.adminhd.gui.frame.internal.InternalPanelHandler;
import de.calsatix.adminhd.gui.frame.internal.connect.ConnectPanel;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet;
import de.calsatix.adminhd.gui.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.gui.frame.main.bar.ApplicationMainBarsEventActionListener;
import de.calsatix.adminhd.gui.frame.main.bar.BrowserBarHandler;
import de.calsatix.adminhd.gui.frame.main.bar.BrowserBarPanel;
import de.calsatix.adminhd.gui.frame.main.bar.StatusBarHandler;
import de.calsatix.adminhd.gui.frame.main.bar.ToolBarHandler;
import de.calsatix.adminhd.gui.frame.main.remotelog.RemoteLogPanel;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.gui.frame.main.tree.MainTreeHandler;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.hw.system.CommonSystemHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Basic main panel of the applet/application. It is a BorderLayout which
 * divides into the left side ( HW tree ) and the desktop ( internal frames /
 * panels and remote log )
 * 
 */
public class MainPanel extends JPanel {

	/**
	 * Holds the browser bar in its north area and the tree in its center. The core browser toggle
	 * hides and shows this panel as a whole.
	 */
	private JPanel _leftSidePanel;

	/**
	 * Bottom component of the desktop split; its visibility follows the remote log toggle.
	 */
	private RemoteLogPanel _remoteLogPanel;

	/**
	 * Vertical split with the frame or panel desktop on top and the remote log below.
	 */
	private JSplitPane _splitPaneDesktop;

	/**
	 * Horizontal split with _leftSidePanel on the left and _splitPaneDesktop on the right.
	 */
	private JSplitPane _splitPaneBrowserBar;

	private BrowserBarHandler _browserBarHandler;

	private StatusBarHandler _statusBarHandler;

	private ToolBarHandler _toolBarHandler;

	private MainTreeHandler _treeHandler;

	/**
	 * Created only in application mode, so it stays null otherwise; every use outside a mode check
	 * relies on application mode.
	 */
	private InternalFrameHandler _internalFrameHandler;

	/**
	 * Created only outside application mode, so it stays null in the application.
	 */
	private InternalPanelHandler _internalPanelHandler;

	/**
	 * Remembered file dialog directory; null until setLastDir is first called.
	 */
	private String _lastDir;

	/**
	 * Desktop divider location saved by hideRemoteLog and restored by showRemoteLog; it is 0 until
	 * a hide or setSplitSaverDesktop stores a value.
	 */
	private int _splitSaverDesktop;

	/**
	 * Browser divider location saved by hideCoreBrowser and restored by showCoreBrowser; the
	 * constructor presets 250 outside application mode.
	 */
	private int _splitSaverBrowser;

	/**
	 * Supplies the mode flags (application, control HD, sub-version), the HW handler and, in
	 * application mode, the main frame with its menu bar.
	 */
	private final Root _root;

	public MainPanel(Root root) {
		_root = root;
		// Every split pane and handler must exist before the visibility calls below can touch
		// them.
		initComponents();

		// outside the application show the core browser and hide the remote log
		if (!_root.isApplication()) {
			// Set before showCoreBrowser so that its setDividerLocation places the tree divider at
			// 250 pixels instead of 0.
			_splitSaverBrowser = 250;
			showCoreBrowser();
			// Hiding also stores the current desktop divider location in _splitSaverDesktop, which
			// a later showRemoteLog restores.
			hideRemoteLog();
		}

	}

	/**
	 * getStatusBarHandler
	 * 
	 * @return StatusBar the status bar handler of the application
	 */
	public StatusBarHandler getStatusBarHandler() {
		return _statusBarHandler;
	}

	/**
	 * getBrowserBarHandler
	 * 
	 * @return BrowserBar the browser bar handler of the application
	 */
	public BrowserBarHandler getBrowserBarHandler() {
		return _browserBarHandler;
	}

	/**
	 * getToolBarHandler
	 * 
	 * @return ToolBarHandler the tool bar handler of the application
	 */
	public ToolBarHandler getToolBarHandler() {
		return _toolBarHandler;
	}

	/**
	 * getTreeHandler
	 * 
	 * @return MainTreeHandler the tree handler of the application
	 */
	public MainTreeHandler getTreeHandler() {
		return _treeHandler;
	}

	/**
	 * eventNodeCopy, copy the selected hardware resource
	 * 
	 */
	public void event_node_copy() {
		// Which resource counts as selected is decided by the HW handler, not by this panel.
		_root.getHWHandler().copyHWRes();
	}

	/**
	 * eventNodeCut, cut the selected hardware resource
	 * 
	 */
	public void event_node_cut() {
		_root.getHWHandler().cutHWRes();
	}

	/**
	 * getLastDir
	 * 
	 * @return last open dir in the filedialog
	 */
	public String getLastDir() {
		return _lastDir;
	}

	/**
	 * setLastDir
	 * 
	 * @param lastDir current selected directory out of the filedialog
	 */
	public void setLastDir(String lastDir) {
		_lastDir = lastDir;
	}

	public void createTitle() {

	}

	/**
	 * activateGraphicFrameButtons
	 * 
	 * @param activate if true, button selected
	 */
	public void activateGraphicFrameButtons(boolean activate) {
		// Keeps the tool bar toggle and the matching menu entry selected together; the menu bar is
		// reached only through the main frame, which exists in application mode.
		_toolBarHandler.setButtonSelected("Show graphic view", activate);
		if (_root.isApplication()) {
			_root.getMainFrame().getMenuBarHandler().setButtonSelected("Frame editor", activate);
		}

	}

	/**
	 * event_tool_window_console
	 * 
	 */
	public void event_tool_window_console() {
		// The toggle's current selected state decides whether the console configurator frame is
		// shown or removed.
		showConsolePanel(_toolBarHandler.isButtonSelected("Show console panel"));
	}

	/**
	 * event_browser_close
	 * 
	 */
	public void event_browser_close() {
		// Goes through hideCoreBrowser, so the toggles are also deselected and the divider
		// position is saved for the next show.
		hideCoreBrowser();
	}

	/**
	 * event_browser_deleteHW
	 * 
	 */
	public void event_browser_deleteHW() {
		// The ID comes from the tree's current selection, so the resource that gets deleted is
		// whatever node is highlighted when the button fires.
		de.calsatix.adminhd.hw.ID hwID = _treeHandler.getSelectedNodeID();
		_root.getHWHandler().deleteResource(hwID, true);
	}

	/**
	 * event_tool_window_graphic
	 * 
	 */
	public void event_tool_window_graphic() {
		showGraphicFrame(_toolBarHandler.isButtonSelected("Show graphic view"));
	}

	/**
	 * event_tool_window_data
	 * 
	 */
	public void event_tool_window_data() {
		showFrameDataSheet(_toolBarHandler.isButtonSelected("Show parameter box"));
	}

	/**
	 * Reads the remote log toggle and shows or hides the log accordingly; the helpers also set the
	 * toggles and save or restore the divider.
	 */
	public void event_tool_window_remote_log() {
		showRemoteLog(_toolBarHandler.isButtonSelected("Show remote log"));
	}

	/**
	 * event_tool_window_connect_manager
	 * 
	 */
	public void event_tool_window_connect_manager() {
		showConnectManager(_toolBarHandler.isButtonSelected("Show connect manager"));
	}

	/**
	 * activateConnectManagerButtons
	 * 
	 * @param activate if true, button selected
	 */
	public void activateConnectManagerButtons(boolean activate) {
		// Sets the connect manager tool bar toggle and, in application mode, its menu entry to the
		// same selected state.
		_toolBarHandler.setButtonSelected("Show connect manager", activate);
		if (_root.isApplication()) {
			_root.getMainFrame().getMenuBarHandler().setButtonSelected("Connect manager", activate);
		}
	}

	/**
	 * activateConsolePanelButtons
	 * 
	 * @param activate if true, button selected
	 */
	public void activateConsolePanelButtons(boolean activate) {
		// Sets the console panel tool bar toggle and, in application mode, its menu entry to the
		// same selected state.
		_toolBarHandler.setButtonSelected("Show console panel", activate);
		if (_root.isApplication()) {
			_root.getMainFrame().getMenuBarHandler().setButtonSelected("Console frame", activate);
		}
	}

	/**
	 * event_tool_window_browser
	 * 
	 */
	public void event_tool_window_browser() {
		// Reads the core browser toggle and shows or hides the left side panel through the
		// matching helper.
		showCoreBrowser(_toolBarHandler.isButtonSelected("Show core browser"));
	}

	/**
	 * event_tool_signal_list
	 * 
	 */
	public void event_tool_signal_list() {
		// Reads the signal list toggle; see showFrameSignalList for how opening and closing
		// differ.
		showFrameSignalList(_toolBarHandler.isButtonSelected("Show signal list editor"));
	}

	/**
	 * activateCoreBrowserButtons
	 * 
	 * @param activate if true, button selected
	 */
	private void activateCoreBrowserButtons(boolean activate) {
		// Private because only showCoreBrowser and hideCoreBrowser call it to mirror the left
		// panel's visibility on the buttons.
		_toolBarHandler.setButtonSelected("Show core browser", activate);
		if (_root.isApplication()) {
			_root.getMainFrame().getMenuBarHandler().setButtonSelected("Core browser", activate);
		}
	}

	/**
	 * activateRemoteLogButtons
	 * 
	 * @param activate if true, button selected
	 */
	private void activateRemoteLogButtons(boolean activate) {
		// Private because only showRemoteLog and hideRemoteLog call it; the menu label is passed
		// exactly as written.
		_toolBarHandler.setButtonSelected("Show remote log", activate);
		if (_root.isApplication()) {
			_root.getMainFrame().getMenuBarHandler().setButtonSelected("Remote log ", activate);
		}
	}

	/**
	 * activateSignalListButtons
	 * 
	 * @param activate if true, button selected
	 */
	public void activateSignalListButtons(boolean activate) {
		// Also called from showFrameSignalList when closing, so the toggles are cleared before the
		// frame closes.
		_toolBarHandler.setButtonSelected("Show signal list editor", activate);
		if (_root.isApplication()) {
			_root.getMainFrame().getMenuBarHandler().setButtonSelected("Signal list editor", activate);
		}
	}

	/**
	 * enableToolMenuButtons, enables or disables the tool bar, browser bar and
	 * menu buttons according to the given application status
	 */
	public void enableToolMenuButtons(Root.APP_STATUS status) {
		// Leaf cases set buttons directly, while composite cases such as INIT_START,
		// CONFIG_FILE_CLOSED or TREE_DESELECTED call this method again with finer statuses. None
		// of the chains loops back, so the recursion always ends. Buttons are addressed by their
		// label text. Each setting runs on the tool bar, browser bar or status bar, and on the
		// menu bar only in application mode.
		switch (status) {
		// Startup resets everything to a closed state. Open is disabled, copy, paste and delete
		// are forbidden, and the config file closed cascade disables save, export, download,
		// upload, online and the connect manager. The tree deselected cascade disables the node
		// views, and no remote log entry is offered.
		case INIT_START:
			enableToolMenuButtons(Root.APP_STATUS.INIT_ERROR);

			// Clears the copy and cut browser buttons.
			enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_COPY_FORBIDDEN);
			enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_PASTE_FORBIDDEN);
			enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_DELETE_FORBIDDEN);

			// This cascade also reaches REMOTE_CONFIG_FILE_CLOSED and REMOTE_OFFLINE through
			// nested calls.
			enableToolMenuButtons(Root.APP_STATUS.CONFIG_FILE_CLOSED);
			enableToolMenuButtons(Root.APP_STATUS.TREE_DESELECTED);

			enableToolMenuButtons(Root.APP_STATUS.REMOTE_LOG_NO_ENTRY);
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_FTP_NO);
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_UPLOAD_NO);

			// These three system type disables act on the same cold start labels, so the last call
			// settles their state.
			enableToolMenuButtons(Root.APP_STATUS.SYSTEM_TYPE_NOVA73_DISABLE);
			enableToolMenuButtons(Root.APP_STATUS.SYSTEM_TYPE_MC_DISABLE);
			enableToolMenuButtons(Root.APP_STATUS.SYSTEM_TYPE_DSHS_DISABLE);


			// After the cascades above, the core browser menu entry is explicitly enabled so the
			// tree can be reopened from the start.
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Core browser", true);
			}
			break;

		// Blocks creating or opening a config file until INIT_OK arrives; in the other mode only
		// the tool bar button is affected.
		case INIT_ERROR:
			_toolBarHandler.setButtonEnabled("Open existing config file", false);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("New", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Open", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Open recent", false);
			}
			break;

		// Re-enables open and new. In DSHS sub-version mode, Nova73 DSHS and Nova73 HD are enabled
		// and the console entry is disabled; otherwise the reverse. Reset system stays off until a
		// remote mode online status enables it.
		case INIT_OK:
			_toolBarHandler.setButtonEnabled("Open existing config file", true);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("New", true);
				if (_root.isInNova73DSHSSubVersionMode()) {
					_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Nova73 DSHS", true);
					_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Nova73 HD", true);
					_root.getMainFrame().getMenuBarHandler().setButtonEnabled("mc\u00B2 console", false);
				}
				else {
					_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Nova73 DSHS", false);
					_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Nova73 HD", false);
					_root.getMainFrame().getMenuBarHandler().setButtonEnabled("mc\u00B2 console", true);
				}
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Open", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Open recent", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Reset system (cold send)", false);
			}
			break;

		// In control HD mode the enable is skipped, so copy and cut keep whatever state they had,
		// usually disabled from INIT_START or TREE_DESELECTED.
		case EDIT_NODE_COPY_AVAILABLE:
			if (!_root.isInControlHDMode()) {
				getBrowserBarHandler().setButtonEnabled("Copy hardware resource", true);
				getBrowserBarHandler().setButtonEnabled("Cut hardware resource", true);
			}
			break;
		// Enables paste directly, without the control HD mode check that EDIT_NODE_PASTE_AVAILABLE
		// applies.
		case EDIT_NODE_COPIED:
			getBrowserBarHandler().setButtonEnabled("Paste hardware resource", true);
			break;

		case EDIT_NODE_COPY_FORBIDDEN:
			getBrowserBarHandler().setButtonEnabled("Copy hardware resource", false);
			getBrowserBarHandler().setButtonEnabled("Cut hardware resource", false);
			break;
		case EDIT_NODE_PASTE_FORBIDDEN:
			getBrowserBarHandler().setButtonEnabled("Paste hardware resource", false);
			break;
		// Same control HD rule as copy: in that mode paste is left unchanged.
		case EDIT_NODE_PASTE_AVAILABLE:
			if (!_root.isInControlHDMode()) {
				getBrowserBarHandler().setButtonEnabled("Paste hardware resource", true);
			}
			break;
		case EDIT_NODE_DELETE_FORBIDDEN:
			getBrowserBarHandler().setButtonEnabled("Delete hardware resource", false);
			break;
		// In control HD mode the delete button is left unchanged.
		case EDIT_NODE_DELETE_AVAILABLE:
			if (!_root.isInControlHDMode()) {
				getBrowserBarHandler().setButtonEnabled("Delete hardware resource", true);
			}
			break;

		// The remote log menu entry exists only in application mode, so outside it this status
		// changes nothing.
		case REMOTE_LOG_ENTRY:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Remote log", true);
			}
			break;
		// The two labels differ only in their trailing spaces and are passed as separate labels;
		// both are enabled.
		case SYSTEM_TYPE_NOVA73_ENABLE:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl)  ", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl) ", true);
			}
			break;
		// The Nova73, DSHS and MC disable cases all clear these same cold start labels. After a
		// disable cascade, the matching ENABLE status has to be sent last for the entries to stay
		// enabled.
		case SYSTEM_TYPE_NOVA73_DISABLE:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl)  ", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl) ", false);
			}
			break;
		case SYSTEM_TYPE_DSHS_ENABLE:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl) ", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl)  ", true);
			}
			break;
		case SYSTEM_TYPE_DSHS_DISABLE:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl) ", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl)  ", false);
			}
			break;
		// MC also enables the console panel toggle and the console_config.tcl entries, each again
		// under two labels that differ by trailing spaces.
		case SYSTEM_TYPE_MC_ENABLE:
			_toolBarHandler.setButtonEnabled("Show console panel", true);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Console frame", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Console cold start config (console_config.tcl)  ", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl)  ", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Console cold start config (console_config.tcl) ", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl) ", true);
			}
			break;
		// Mirrors SYSTEM_TYPE_MC_ENABLE with every entry disabled, including the GUI cold start
		// entries shared with the Nova73 and DSHS cases.
		case SYSTEM_TYPE_MC_DISABLE:
			_toolBarHandler.setButtonEnabled("Show console panel", false);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Console frame", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Console cold start config (console_config.tcl)  ", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl)  ", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Console cold start config (console_config.tcl) ", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("GUI cold start config (gui_config.tcl) ", false);
			}
			break;
		case REMOTE_LOG_NO_ENTRY:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Remote log", false);
			}
			break;

		// A freshly opened file has no changes, so save starts disabled until CONFIG_FILE_CHANGED.
		// The nested REMOTE_CONFIG_FILE_OPEN enables download, FTP, the status bar remote field
		// and the online button.
		case CONFIG_FILE_OPEN:
			_toolBarHandler.setButtonEnabled("Save changed config file", false);
			_toolBarHandler.setButtonEnabled("Show signal list editor", true);
			getBrowserBarHandler().setButtonEnabled("Show device alias in tree", true);
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_CONFIG_FILE_OPEN);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Save", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Save as", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Export file", "Core cold start config (config.tcl)", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Component list", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("BFE controller (config.bfe)", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("BFE controller new format (config.bfe)", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Close", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("File info", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Show mapping table", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Check configuration", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Signal list editor", true);
			}
			break;
		// REMOTE_CONFIG_FILE_OPEN is applied twice here, once inside CONFIG_FILE_OPEN and once
		// directly, both times with the same values.
		case CONFIG_FILE_NEW:
			enableToolMenuButtons(Root.APP_STATUS.CONFIG_FILE_OPEN);
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_CONFIG_FILE_OPEN);
			break;

		// Undoes CONFIG_FILE_OPEN. Through REMOTE_CONFIG_FILE_CLOSED it also reaches
		// REMOTE_OFFLINE, which disables upload, the DSHS entry and the connect manager.
		case CONFIG_FILE_CLOSED:
			_toolBarHandler.setButtonEnabled("Save changed config file", false);
			_toolBarHandler.setButtonEnabled("Show signal list editor", false);
			getBrowserBarHandler().setButtonEnabled("Show device alias in tree", false);

			enableToolMenuButtons(Root.APP_STATUS.REMOTE_FTP_NO);

			enableToolMenuButtons(Root.APP_STATUS.SYSTEM_TYPE_NOVA73_DISABLE);
			enableToolMenuButtons(Root.APP_STATUS.SYSTEM_TYPE_MC_DISABLE);
			enableToolMenuButtons(Root.APP_STATUS.SYSTEM_TYPE_DSHS_DISABLE);
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_CONFIG_FILE_CLOSED);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Save", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Save as", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Export file", "Core cold start config (config.tcl)", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Component list", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("BFE controller (config.bfe)", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("BFE controller new format (config.bfe)", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Close", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("File info", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Check configuration", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Show mapping table", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Signal list editor", false);
			}
			break;

		// Offline disables upload, the DSHS menu entry and the connect manager together.
		case REMOTE_OFFLINE:
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_UPLOAD_NO);
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_MODE_OFFLINE_DSHS);
			enableToolMenuButtons(Root.APP_STATUS.CONNECT_MANAGER_NO);
			break;
		// Enables upload (subject to the control HD rule) and the connect manager; the DSHS entry
		// needs its own REMOTE_MODE_ONLINE_DSHS status.
		case REMOTE_ONLINE:
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_UPLOAD_YES);
			enableToolMenuButtons(Root.APP_STATUS.CONNECT_MANAGER_YES);
			break;
		case REMOTE_MODE_OFFLINE_DSHS:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("DSHS", false);
			}
			break;
		case REMOTE_MODE_ONLINE_DSHS:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("DSHS", true);
			}
			break;

		// The MC and Nova73 mode statuses all act only on the reset system entry, so whichever of
		// them arrives last decides its state.
		case REMOTE_MODE_OFFLINE_MC:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Reset system (cold send)", false);
			}
			break;
		case REMOTE_MODE_ONLINE_MC:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Reset system (cold send)", true);
			}
			break;
		case REMOTE_MODE_OFFLINE_NOVA73:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Reset system (cold send)", false);
			}
			break;
		case REMOTE_MODE_ONLINE_NOVA73:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Reset system (cold send)", true);
			}
			break;


		// The only status that enables save. Both CONFIG_FILE_OPEN and CONFIG_FILE_CLOSED disable
		// it again.
		case CONFIG_FILE_CHANGED:
			_toolBarHandler.setButtonEnabled("Save changed config file", true);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Save", true);
			}
			break;

		// Selection enables only the graphic view and the parameter box; copy, paste, delete and
		// expand/collapse are set by separate statuses.
		case TREE_SELECTED:
			enableToolMenuButtons(Root.APP_STATUS.GRAPHIC_FRAME_YES);
			enableToolMenuButtons(Root.APP_STATUS.DATASHEET_YES);
			break;

		// Disables everything node-related: expand/collapse, both views and every copy, cut, paste
		// and delete button.
		case TREE_DESELECTED:
			getBrowserBarHandler().setButtonEnabled("Expand all subnodes", false);
			getBrowserBarHandler().setButtonEnabled("Collapse all subnodes", false);
			enableToolMenuButtons(Root.APP_STATUS.DATASHEET_NO);
			enableToolMenuButtons(Root.APP_STATUS.GRAPHIC_FRAME_NO);
			enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_COPY_FORBIDDEN);
			enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_PASTE_FORBIDDEN);
			enableToolMenuButtons(Root.APP_STATUS.EDIT_NODE_DELETE_FORBIDDEN);
			break;

		case GRAPHIC_FRAME_YES:
			_toolBarHandler.setButtonEnabled("Show graphic view", true);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Frame editor", true);
			}
			break;
		case GRAPHIC_FRAME_NO:
			_toolBarHandler.setButtonEnabled("Show graphic view", false);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Frame editor", false);
			}
			break;

		case DATASHEET_YES:
			_toolBarHandler.setButtonEnabled("Show parameter box", true);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Parameter box", true);
			}
			break;
		case DATASHEET_NO:
			_toolBarHandler.setButtonEnabled("Show parameter box", false);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Parameter box", false);
			}
			break;

		case CONNECT_MANAGER_YES:
			_toolBarHandler.setButtonEnabled("Show connect manager", true);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Connect manager", true);
			}
			break;
		case CONNECT_MANAGER_NO:
			_toolBarHandler.setButtonEnabled("Show connect manager", false);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Connect manager", false);
			}
			break;

		// When a node has children, expand and collapse are enabled together before its expanded
		// state is known; the selection handler refines this straight away.
		case TREE_NODE_HAS_CHILDS:
			getBrowserBarHandler().setButtonEnabled("Expand all subnodes", true);
			getBrowserBarHandler().setButtonEnabled("Collapse all subnodes", true);
			break;
		case TREE_NODE_HAS_NO_CHILDS:
			getBrowserBarHandler().setButtonEnabled("Expand all subnodes", false);
			getBrowserBarHandler().setButtonEnabled("Collapse all subnodes", false);
			break;
		// An expanded node offers only collapse, and a collapsed node offers only expand.
		case TREE_NODE_EXPANDED:
			getBrowserBarHandler().setButtonEnabled("Expand all subnodes", false);
			getBrowserBarHandler().setButtonEnabled("Collapse all subnodes", true);
			break;
		case TREE_NODE_COLLAPSED:
			getBrowserBarHandler().setButtonEnabled("Expand all subnodes", true);
			getBrowserBarHandler().setButtonEnabled("Collapse all subnodes", false);
			break;

		// Reached from CONFIG_FILE_CLOSED. Download is disabled, the offline cascade runs, and the
		// status bar remote field and online entries go grey. The tool bar and menu online labels
		// differ by a trailing space.
		case REMOTE_CONFIG_FILE_CLOSED:
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_DOWNLOAD_NO);
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_OFFLINE);
			getStatusBarHandler().setRemoteFieldEnabled(false);
			getToolBarHandler().setButtonEnabled("Online to remote system ", false);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Online to remote system", false);
			}
			break;
		case REMOTE_CONFIG_FILE_OPEN:
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_DOWNLOAD_YES);
			enableToolMenuButtons(Root.APP_STATUS.REMOTE_FTP_YES);
			getStatusBarHandler().setRemoteFieldEnabled(true);
			getToolBarHandler().setButtonEnabled("Online to remote system ", true);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Online to remote system", true);
			}
			break;
		case REMOTE_FTP_NO:
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Download file", false);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Upload file", false);
			}
			break;
		case REMOTE_FTP_YES:
			// FTP download and upload need both application mode and a mode other than control HD;
			// otherwise they keep their previous state.
			if (_root.isApplication() && !_root.isInControlHDMode()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Download file", true);
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Upload file", true);
			}
			break;
		case REMOTE_DOWNLOAD_YES:
			_toolBarHandler.setButtonEnabled("Download all data from remote HD", true);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Download all data from remote HD", true);
			}
			break;
		case REMOTE_DOWNLOAD_NO:
			_toolBarHandler.setButtonEnabled("Download all data from remote HD", false);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Download all data from remote HD", false);
			}
			break;
		// In control HD mode neither the tool bar button nor the menu entry is enabled;
		// REMOTE_UPLOAD_NO below always disables both.
		case REMOTE_UPLOAD_YES:
			if (!_root.isInControlHDMode()) {
				_toolBarHandler.setButtonEnabled("Upload all data to remote HD", true);
				if (_root.isApplication()) {
					_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Upload all data to remote HD", true);
				}
			}
			break;
		case REMOTE_UPLOAD_NO:
			_toolBarHandler.setButtonEnabled("Upload all data to remote HD", false);
			if (_root.isApplication()) {
				_root.getMainFrame().getMenuBarHandler().setButtonEnabled("Upload all data to remote HD", false);
			}
			break;
		// Statuses without a case leave every button unchanged.
		default:
			// do nothing
			break;
		}
	}

	/**
	 * event_tree_nodeSelected. The event_tree_nodeSelected methode will be
	 * called if the user clicks on the MainTree with the mouse
	 * 
	 * @param hwID MainTree's selected ID
	 */
	public void event_tree_nodeSelected(ID hwID) {
		// Runs first so the graphic view and parameter box buttons are usable before the
		// expand/collapse state is worked out.
		enableToolMenuButtons(Root.APP_STATUS.TREE_SELECTED);
		// Reads the node from the tree handler rather than from hwID, so the tree's selection must
		// already be set when this event fires.
		CustomTreeNode selectedNode = getTreeHandler().getSelectedNode();
		// The common system node always gets the no-children state, whatever it holds, so its
		// expand and collapse buttons stay disabled.
		if (IDHandler.compareIDs(selectedNode.getID(), CommonSystemHandler.ID)) {
			enableToolMenuButtons(Root.APP_STATUS.TREE_NODE_HAS_NO_CHILDS);
		}
		else {
			// For example, a node with children that is currently collapsed leads to
			// TREE_NODE_COLLAPSED, which enables expand and disables collapse.
			if (getTreeHandler().hasNodeChilds(selectedNode)) {
				if (getTreeHandler().isNodeExpanded(selectedNode)) {
					enableToolMenuButtons(Root.APP_STATUS.TREE_NODE_EXPANDED);
				}
				else {
					enableToolMenuButtons(Root.APP_STATUS.TREE_NODE_COLLAPSED);
				}
			}
			else {
				enableToolMenuButtons(Root.APP_STATUS.TREE_NODE_HAS_NO_CHILDS);
			}
		}
		// The HW handler is told about the selection only after the buttons are set.
		_root.getHWHandler().catchSelectionEventMainTree(hwID);
	}

	/**
	 * event_tree_nodeDeselected
	 * 
	 * The event_tree_nodeDeselected method disables the node related buttons
	 * and removes the graphic and data sheet views
	 */

	public void event_tree_nodeDeselected() {
		// In application mode both the graphic frame and the data sheet frame are removed; the
		// other mode has only a graphic panel to remove.
		enableToolMenuButtons(Root.APP_STATUS.TREE_DESELECTED);
		if (_root.isApplication()) {
			_internalFrameHandler.removeGraphicFrame();
			_internalFrameHandler.removeDataSheetFrame();
		}
		else {
			_internalPanelHandler.removeGraphicPanel();
		}
	}

	/**
	 * event_tree_nodeExpand
	 * 
	 * The event_tree_nodeExpaned method will be called by the mainTreeExpand
	 * event it is used to triger the expandable buttons
	 * 
	 * @param expand True for expansion / False for closing
	 */
	public void event_tree_nodeExpand(boolean expand) {
		// Skips the common system node so that its expand and collapse buttons keep the disabled
		// state set on selection.
		if (!IDHandler.compareIDs(getTreeHandler().getSelectedNodeID(), CommonSystemHandler.ID)) {
			if (expand) {
				enableToolMenuButtons(Root.APP_STATUS.TREE_NODE_EXPANDED);
			}
			else {
				enableToolMenuButtons(Root.APP_STATUS.TREE_NODE_COLLAPSED);
			}
		}
	}

	/**
	 * initComponents, initialises all GUI-elements of the MainFrame
	 * 
	 */

	private void initComponents() {
		/*
		 * MainPanel itself will be divided into a LeftPanel and a RightPanel,
		 * a JSplitPane is used to divide them
		 */
		_treeHandler = new MainTreeHandler(this);

		// Exactly one of the frame and panel handlers is created, depending on the mode, and each
		// mode gets its own tool bar listener. Handlers receive this while construction is still
		// running, so fields assigned later in this method are still null inside their
		// constructors.
		if (_root.isApplication()) {
			_toolBarHandler = new ToolBarHandler(this, new ApplicationMainBarsEventActionListener(this));
			_internalFrameHandler = new InternalFrameHandler(this);
		}
		else {
			_toolBarHandler = new ToolBarHandler(this, new AppletMainToolbarEventActionListener(this));
			_internalPanelHandler = new InternalPanelHandler(this);
			// Only outside application mode is the panel framed with a black line border.
			setBorder(new LineBorder(Color.BLACK));
		}

		_statusBarHandler = new StatusBarHandler(this);
		// the tree is situated below the browserbar
		BrowserBarPanel browserBarPanel = new BrowserBarPanel(this);
		// The browser bar handler is taken from the panel built here rather than created
		// separately, so both share one control.
		_browserBarHandler = browserBarPanel.getBrowserBarHandler();
		_leftSidePanel = new JPanel();
		_leftSidePanel.setLayout(new BorderLayout());
		_leftSidePanel.add(browserBarPanel.getControl(), BorderLayout.NORTH);
		_leftSidePanel.add(_treeHandler.getControl(), BorderLayout.CENTER);

		// the remote log is situated below the desktop
		_remoteLogPanel = new RemoteLogPanel(this);

		// Continuous layout repaints both sides while the 4 pixel divider is being dragged.
		_splitPaneDesktop = new JSplitPane();
		_splitPaneDesktop.setDividerSize(4);
		_splitPaneDesktop.setOrientation(JSplitPane.VERTICAL_SPLIT);
		_splitPaneDesktop.setContinuousLayout(true);
		_splitPaneDesktop.setBorder(null);
		if (_root.isApplication()) {
			_splitPaneDesktop.setTopComponent(_internalFrameHandler.getControl());
		}
		else {
			// A single GridBag cell with a centered anchor and the default no-fill keeps the
			// internal panel at its preferred size, centered in the desktop, while the weights
			// give that cell all the extra space.
			JPanel centerPanel = new JPanel();
			GridBagLayout gbl = new GridBagLayout();
			centerPanel.setLayout(gbl);
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.gridheight = 1;
			gbc.gridwidth = 1;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 100;
			gbc.weighty = 100;
			centerPanel.add(_internalPanelHandler.getControl(), gbc);
			_splitPaneDesktop.setTopComponent(centerPanel);
		}
		// The remote log is always added as the bottom component; its visibility is toggled later,
		// not its presence.
		_splitPaneDesktop.setBottomComponent(_remoteLogPanel.getControl());

		_splitPaneBrowserBar = new JSplitPane();
		_splitPaneBrowserBar.setDividerSize(4);
		_splitPaneBrowserBar.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		_splitPaneBrowserBar.setContinuousLayout(true);
		_splitPaneBrowserBar.setBorder(null);

		_splitPaneBrowserBar.setRightComponent(_splitPaneDesktop);
		// The left panel is the tree side; hiding it and restoring _splitSaverBrowser is how the
		// core browser toggle works.
		_splitPaneBrowserBar.setLeftComponent(_leftSidePanel);

		// Tool bar north, the two nested split panes in the center and the status bar south.
		setLayout(new BorderLayout());
		// all the bars

		add(_toolBarHandler.getControl(), BorderLayout.NORTH);
		// leftPanel ( with the tree ) and the RightPanel ( with the desktop )
		add(_splitPaneBrowserBar, BorderLayout.CENTER);

		add(_statusBarHandler.getControl(), BorderLayout.SOUTH);

	}

	/**
	 * Returns the RemoteLogPanel wrapper, whose control is the component placed in the desktop
	 * split.
	 */
	public RemoteLogPanel getRemoteLog() {
		return _remoteLogPanel;
	}

	/**
	 * Returns null outside application mode, where no frame handler is created.
	 */
	public InternalFrameHandler getInternalFrameHandler() {
		return _internalFrameHandler;
	}

	/**
	 * In application mode an open graphic frame takes precedence, and the console configurator is
	 * refreshed only when no graphic frame is open. The other mode rebuilds the graphic panel and
	 * revalidates it instead of redrawing.
	 */
	public void changeGraphicResolution() {
		if (_root.isApplication()) {
			if (_internalFrameHandler.isGraphicFrameOpen()) {
				_internalFrameHandler.getGraphicFrame().rebuildPanel();
				_internalFrameHandler.getGraphicFrame().reDraw();
			}
			else if (_internalFrameHandler.isControlPanelConfiguratorFrameOpen()) {
				_internalFrameHandler.getConsoleConfigFrame().updateAllSlotGraphics();
				_internalFrameHandler.getConsoleConfigFrame().reDraw();
			}
		}
		else {
			if (_internalPanelHandler.isGraphicPanelOpen()) {
				_internalPanelHandler.getGraphicPanel().rebuildPanel();
				_internalPanelHandler.getGraphicPanel().revalidate();
			}
		}

	}

	/**
	 * Hides the log through hideRemoteLog, so its toggles are cleared and the divider position is
	 * saved for the next show.
	 */
	public void event_remotelog_close() {
		hideRemoteLog();
	}

	/**
	 * As with copy and cut, the HW handler decides what is pasted and where.
	 */
	public void event_node_paste() {
		_root.getHWHandler().pasteHWRes();
	}

	/**
	 * showRemoteLog
	 * 
	 */
	public void showRemoteLog(boolean visible) {
		// Boolean entry point for the toggle handlers; it picks the show or the hide variant
		// below.
		if (visible)
			showRemoteLog();
		else
			hideRemoteLog();
	}

	/**
	 * Restores the divider saved at the last hide; with the default of 0 the divider moves to the
	 * top edge and the log fills the desktop.
	 */
	public void showRemoteLog() {
		activateRemoteLogButtons(true);
		_remoteLogPanel.getControl().setVisible(true);
		_splitPaneDesktop.setDividerLocation(_splitSaverDesktop);
	}

	public void hideRemoteLog() {
		activateRemoteLogButtons(false);
		_remoteLogPanel.getControl().setVisible(false);
		// store split pane size to reinstall it after opening the remote log
		// again
		_splitSaverDesktop = _splitPaneDesktop.getDividerLocation();
	}

	/**
	 * showCoreBrowser
	 * 
	 */
	public void showCoreBrowser(boolean visible) {
		// Boolean entry point used by the core browser toggle.
		if (visible)
			showCoreBrowser();
		else
			hideCoreBrowser();
	}

	public void showCoreBrowser() {
		activateCoreBrowserButtons(true);
		_leftSidePanel.setVisible(true);
		// Restores the saved tree width; outside application mode the constructor preset of 250 is
		// used the first time.
		_splitPaneBrowserBar.setDividerLocation(_splitSaverBrowser);
	}

	public void hideCoreBrowser() {
		activateCoreBrowserButtons(false);
		_leftSidePanel.setVisible(false);
		// store split pane size to reinstall it after opening the left side
		// panel again
		_splitSaverBrowser = _splitPaneBrowserBar.getDividerLocation();
	}

	/**
	 * showConsolePanel
	 * 
	 * shows or removes the internalFrame with the console configurator panel
	 */
	public void showConsolePanel(boolean visible) {
		// Uses the frame handler without a mode check, so it acts only where that handler exists,
		// in application mode.
		if (visible)
			_internalFrameHandler.showConsoleConfigFrame();
		else
			_internalFrameHandler.removeConsoleConfigFrame();
	}

	/**
	 * showConnectManager
	 * 
	 * @param visible if it is <code>true</code> create the ConnectFrame else
	 *            remove the ConnectFrame
	 */
	public void showConnectManager(boolean visible) {
		// The connect manager is an internal frame in application mode and an internal panel
		// otherwise.
		if (_root.isApplication()) {
			if (visible) {
				_internalFrameHandler.showConnectFrame();
			}
			else {
				_internalFrameHandler.removeConnectFrame();
			}
		}
		else {
			if (visible) {
				_internalPanelHandler.showConnectPanel();
			}
			else {
				_internalPanelHandler.removeConnectPanel();
			}
		}
	}

	/**
	 * showGraphicFrame
	 * 
	 * @param visible if it is <code>true</code> create the GraphicFrame else
	 *            remove the GraphicFrame
	 */
	public void showGraphicFrame(boolean visible) {
		if (_root.isApplication()) {
			if (visible) {
				// The graphic view is opened for the tree's currently selected node, so a node
				// must be selected when this runs.
				_internalFrameHandler.showGraphicFrame(_treeHandler.getSelectedNodeID(), true);
			}
			else {
				_internalFrameHandler.removeGraphicFrame();
			}
		}
		else {
			if (visible) {
				_internalPanelHandler.showGraphicPanel(_treeHandler.getSelectedNodeID());
			}
			else {
				_internalPanelHandler.removeGraphicPanel();
			}
		}
	}

	/**
	 * showFrameDataSheet
	 * 
	 * @param visible if it is <code>true</code> create the DataSheet frame else
	 *            remove the DataSheet frame
	 */
	public void showFrameDataSheet(boolean visible) {
		// Outside application mode there is no data sheet view, so this method does nothing there.
		if (_root.isApplication()) {
			if (visible) {
				_internalFrameHandler.showFrameDataSheet(true);
			}
			else {
				_internalFrameHandler.removeDataSheetFrame();
			}
		}
	}

	/**
	 * showFrameSignalList
	 * 
	 * @param visible if it is <code>true</code> show the signal list editor
	 *            frame else close the signal list editor frame
	 */
	public void showFrameSignalList(boolean visible) {
		// Opening does not touch the toggles here. Closing clears them first and then closes the
		// frame returned by the frame handler, which has to exist at that point.
		if (visible) {
			_internalFrameHandler.showSignalEditorFrame();
		}
		else {
			activateSignalListButtons(false);
			_internalFrameHandler.getSignalListFrame().close();
		}
	}

	/**
	 * getSplitPaneDesktop
	 * 
	 * @return splitpane-object
	 */
	public JSplitPane getSplitPaneDesktop() {
		// Exposed so other code can read or move the desktop divider directly.
		return _splitPaneDesktop;
	}

	/**
	 * getSplitPaneBrowserBar
	 * 
	 * @return splitpane-object
	 */
	public JSplitPane getSplitPaneBrowserBar() {
		// Exposed so other code can read or move the tree divider directly.
		return _splitPaneBrowserBar;
	}

	/**
	 * setSplitSaverBrowserBar
	 * 
	 * @param value of the actual splitpanevalue, in this case the divider's
	 *            location
	 */
	public void setSplitSaverBrowserBar(int value) {
		// The stored value is applied only at the next showCoreBrowser, not immediately.
		_splitSaverBrowser = value;
	}

	/**
	 * setSplitSaverDesktop
	 * 
	 * @param value of the actual splitpanevalue, in this case the divider's
	 *            location
	 */
	public void setSplitSaverDesktop(int value) {
		// The stored value is applied only at the next showRemoteLog, not immediately.
		_splitSaverDesktop = value;
	}

	/**
	 * getSplitSaverDesktop
	 * 
	 * @return value of the last splitpanevalue, in this case the divider's
	 *         location
	 */
	public int getSplitSaverDesktop() {
		return _splitSaverDesktop;
	}

	/**
	 * getSplitSaverBrowserBar
	 * 
	 * @return value of the last splitpanevalue, in this case the divider's
	 *         location
	 */
	public int getSplitSaverBrowserBar() {
		return _splitSaverBrowser;
	}

	/**
	 * updateSlotinGraphicView
	 * 
	 * @param parentID
	 * @param cardID
	 */
	public void updateSlotinGraphicView(final de.calsatix.adminhd.hw.ID parentID, final de.calsatix.adminhd.hw.ID cardID) {
		// Runs later on the Swing event thread, so the open check and the slot update happen then,
		// not when this method is called.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				GraphicPanel panel = null;
				if (_root.isApplication()) {
					if (_internalFrameHandler.isGraphicFrameOpen(parentID)) {
						panel = _internalFrameHandler.getGraphicFrame().getPanel();
						// The card's slot index comes from its ID through IDHandler.getLogNumber,
						// and only the graphic view whose parent is parentID gets updated.
						int hwNr = IDHandler.getLogNumber(cardID);
						panel.updateSlotGraphic(hwNr);
					}
				}
				else {
					if (_internalPanelHandler.isGraphicPanelOpen(parentID)) {
						panel = _internalPanelHandler.getGraphicPanel();
						int hwNr = IDHandler.getLogNumber(cardID);
						panel.updateSlotGraphic(hwNr);
					}
				}
			}
		});
	}

	/**
	 * Shows whichever views the frame or panel handler offers for this ID, in the current mode.
	 */
	public void showAvailableDataViews(ID id) {
		if (_root.isApplication()) {
			_internalFrameHandler.showFrames(id);
		}
		else {
			_internalPanelHandler.showPanels(id);
		}
	}

	/**
	 * Unlike updateSlotinGraphicView, this runs immediately on the calling thread. It removes the
	 * card only when the open graphic view belongs to parentID.
	 */
	public void removeSlotDevice(ID parentID, ID deviceID) {
		if (_root.isApplication()) {
			if (_internalFrameHandler.isGraphicFrameOpen(parentID)) {
				GraphicPanel panel = _internalFrameHandler.getGraphicFrame().getPanel();
				panel.removeCard(IDHandler.getLogNumber(deviceID));
			}
		}
		else {
			if (_internalPanelHandler.isGraphicPanelOpen(parentID)) {
				GraphicPanel panel = _internalPanelHandler.getGraphicPanel();
				panel.removeCard(IDHandler.getLogNumber(deviceID));
			}
		}

	}

	/**
	 * Always false outside application mode, where data sheets are not available.
	 */
	public boolean isDataSheetOpen(ID id) {
		if (_root.isApplication()) {
			if (_internalFrameHandler.isDataSheetOpen(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null outside application mode, so callers must check the mode or handle null.
	 */
	public DataSheet getDataSheetFrame() {
		if (_root.isApplication()) {
			return _internalFrameHandler.getDataSheetFrame();
		}
		return null;
	}

	public boolean isDataSheetOpen() {
		if (_root.isApplication()) {
			if (_internalFrameHandler.isDataSheetOpen()) {
				return true;
			}
		}
		return false;

	}

	/**
	 * In application mode it asks about the connect frame, otherwise about the connect panel.
	 */
	public boolean isConnectPanelOpen() {
		if (_root.isApplication()) {
			return _internalFrameHandler.isConnectFrameOpen();
		}
		else {
			return _internalPanelHandler.isConnectPanelOpen();
		}
	}

	/**
	 * True only when the open graphic view belongs to the given ID, in either mode.
	 */
	public boolean isGraphicPanelOpen(ID id) {
		if (_root.isApplication()) {
			if (_internalFrameHandler.isGraphicFrameOpen(id)) {
				return true;
			}
		}
		else {
			if (_internalPanelHandler.isGraphicPanelOpen(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike removeSlotDevice, it does not check that a graphic view is open, so callers must
	 * ensure one is before adding a card.
	 */
	public void addCard(int slotNr, String type, boolean check4Availability) {
		GraphicPanel panel = null;
		if (_root.isApplication()) {
			panel = _internalFrameHandler.getGraphicFrame().getPanel();
		}
		else {
			panel = _internalPanelHandler.getGraphicPanel();
		}
		panel.addCard(slotNr, type, check4Availability);
	}

	/**
	 * Checks only whether any graphic view is open, without regard to which node it shows.
	 */
	public boolean isGraphicFrameOpen() {
		if (_root.isApplication()) {
			if (_internalFrameHandler.isGraphicFrameOpen()) {
				return true;
			}
		}
		else {
			if (_internalPanelHandler.isGraphicPanelOpen()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removal is requested only when a graphic view is open.
	 */
	public void removeGraphicFrame() {
		if (_root.isApplication()) {
			if (_internalFrameHandler.isGraphicFrameOpen()) {
				_internalFrameHandler.removeGraphicFrame();
			}
		}
		else {
			if (_internalPanelHandler.isGraphicPanelOpen()) {
				_internalPanelHandler.removeGraphicPanel();
			}
		}
	}

	/**
	 * Does nothing outside application mode.
	 */
	public void removeDataSheetFrame() {
		if (_root.isApplication()) {
			_internalFrameHandler.removeDataSheetFrame();
		}
	}

	/**
	 * @return the connectPanel
	 */
	public ConnectPanel getConnectPanel() {
		// In application mode the panel is reached through the connect frame, which must be open
		// for this call to succeed.
		if (_root.isApplication()) {
			return _internalFrameHandler.getConnectFrame().getConnectPanel();
		}
		else {
			return _internalPanelHandler.getConnectPanel();
		}
	}

	/**
	 * @return the graphicPanel
	 */
	public GraphicPanel getGraphicPanel() {
		// In application mode the panel is reached through the graphic frame, which must be open
		// for this call to succeed.
		if (_root.isApplication()) {
			return _internalFrameHandler.getGraphicFrame().getPanel();
		}
		else {
			return _internalPanelHandler.getGraphicPanel();
		}
	}

	/**
	 * Gives the handlers built here access to the shared application state.
	 */
	public Root getRoot() {
		return _root;
	}
}
