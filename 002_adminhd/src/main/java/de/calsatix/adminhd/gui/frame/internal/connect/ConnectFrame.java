package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.BorderLayout;

/**
 * This class is used to show the connect manager. The frame holds the connect
 * panel, which contains the tool bar and the list, matrix and snapshot views.
 *
 */
public class ConnectFrame extends InternalFrameBase {
	/** The x position at start up. **/
	private static final int NORMAL_X = 0;
	/** The y position at start up. **/
	private static final int NORMAL_Y = 0;
	/** The height at start up. **/
	private static final int NORMAL_HEIGHT = 480;
	/** The width at start up. **/
	private static final int NORMAL_WIDTH = 700;

	/** The minimum height. **/
	private static final int MIN_HEIGHT = 600;
	/** The minimum width. **/
	private static final int MIN_WIDTH = 550;

	/** The minimum split position. **/
	private final int SPLIT_POS_BROWSER_NORMAL_MIN = 250;
	/** The maximum split position. **/
	private final int SPLIT_POS_BROWSER_NORMAL_MAX = 400;

	/** Name of the dialog. **/
	private static final String DIALOG_TITLE = "Connect manager";
	/** ini identifier for auto switch to online mode. **/
	public static final String INI_FILE_ENTRY_AUTO_SWITCH_ONLINE = "auto_online_switch";
	/** INI file section. **/
	public static final String INI_FILE_SECTION_FRAME = "connect_manager";
	/** Name of the connect manager image. **/
	public static final String FILENAME_IMG_FRAME = "frame_connect";

	/** The title of the frame. **/
	private final String _title;
	/** The shown config file name. **/
	private String _configFilename;
	/** ini file identifier for the auto load toggle. */
	public static final String INI_FILE_ENTRY_AUTO_LOAD = "auto_load";
	/** ini file identifier for the auto open toggle. */
	public static final String INI_FILE_ENTRY_AUTO_LOAD_CONFIG_FILE = "auto_load_config_file";
	/** ini file identifier for the config file name. */
	public static final String INI_FILE_ENTRY_AUTO_LOAD_CONFIG_FILE_NAME = "config_file_name";
	/** ini file identifier for the easy step toggle. */
	public static final String INI_FILE_ENTRY_EASY_STEP = "easy_step";
	/** ini file identifier for the disable lock toggle. */
	public static final String INI_FILE_ENTRY_DISABLE_LOCK = "disable_lock";
	/** String to find the connect manager frame split pane data. **/
	private static final String INI_FILE_ENTRY_SPLIT = "split_pos";

	/** This shows the main panel and its views. **/
	private ConnectPanel _connectPanel;

	/**
	 * The constructor sets the frame icon and title, activates the connect
	 * manager buttons of the main panel, creates the components and applies
	 * the stored easy step and lock settings to the tool bar.
	 * 
	 * @param mainPanel
	 *            The main panel for GUI access
	 */
	public ConnectFrame(MainPanel mainPanel) {
		super(mainPanel);

		setFrameIcon(LittleHelpers.getIconFromJar(this, "img/frames",
				FILENAME_IMG_FRAME));

		// The main panel's connect manager buttons are switched on while the frame exists and
		// switched off again in event_InternalFrameClosed.
		_mainPanel.activateConnectManagerButtons(true);
		setIniSection(INI_FILE_SECTION_FRAME);
		_title = DIALOG_TITLE;

		setFrameTitle();
		this.setClosable(true);
		this.setResizable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		// The tool bar belongs to the connect panel, so components must exist before the stored
		// toggle states below can be applied.
		initComponents();

		// Apply stored connect manager toolbar settings
		boolean connectManagerEasyStep = IniFileHandler.readSettingAsBoolean(
				"Preferences", INI_FILE_ENTRY_EASY_STEP);
		if (connectManagerEasyStep) {
			_connectPanel.getToolBarHandler().setButtonSelected(
					"Enable easy step mode", true);
		} else {
			_connectPanel.getToolBarHandler().setButtonSelected(
					"Enable easy step mode", false);
		}
		boolean connectManagerDisableLock = IniFileHandler
				.readSettingAsBoolean("Preferences",
						INI_FILE_ENTRY_DISABLE_LOCK);
		// The stored flag is inverted: a set disable_lock entry leaves the overwrite lock button
		// unselected.
		if (connectManagerDisableLock) {
			_connectPanel.getToolBarHandler().setButtonSelected(
					"Enable overwrite lock", false);
		} else {
			_connectPanel.getToolBarHandler().setButtonSelected(
					"Enable overwrite lock", true);
		}

	}

	/**
	 * Creates the connect panel and adds it to the frame.
	 */
	private void initComponents() {

		_connectPanel = new ConnectPanel(_mainPanel);
		getContentPane().setLayout(new BorderLayout());

		// add tool bar & panels
		getContentPane().add(_connectPanel, BorderLayout.CENTER);
	}

	@Override
	protected void event_InternalFrameActivated() {
		// nothing to do
	}

	@Override
	protected final void event_InternalFrameOpened() {
		// Restores size and position, using 700 by 480 at 0,0 as the defaults and 550 by 600 as
		// the minimum size.
		super.readWindowSettings(NORMAL_WIDTH, NORMAL_HEIGHT, MIN_WIDTH,
				MIN_HEIGHT, NORMAL_X, NORMAL_Y);
		// This reads from the "frames/connect_manager" section rather than the section set by
		// setIniSection, and it must stay the same key that event_InternalFrameClosed writes.
		int splitPos = IniFileHandler.readSettingAsInt("frames/connect_manager",
				INI_FILE_ENTRY_SPLIT);

		// Restrict split pane position.
		if (splitPos < SPLIT_POS_BROWSER_NORMAL_MIN
				|| splitPos > SPLIT_POS_BROWSER_NORMAL_MAX) {
			// Any stored position outside 250 to 400 falls back to 250; for example, a stored 500
			// or a missing entry read as 0 both become 250.
			splitPos = SPLIT_POS_BROWSER_NORMAL_MIN;
		}
		_connectPanel.setHorizontalSplitPos(splitPos);
	}

	@Override
	protected void event_InternalFrameClosing() {
		// nothing to do
	}

	@Override
	protected void event_InternalFrameClosed() {
		super.writeWindowSettings();
		// The divider position is saved here so that event_InternalFrameOpened can restore it next
		// time.
		IniFileHandler.writeSetting("frames/connect_manager", INI_FILE_ENTRY_SPLIT,
				_connectPanel.getHorizontalSplitPos());

		super.setVisible(false);
		_mainPanel.activateConnectManagerButtons(false);

		// Runs last, after the settings are saved and the buttons are disabled, so the handler no
		// longer treats this frame as existing.
		_mainPanel.getInternalFrameHandler().clearConnectFrameExistance();
	}

	@Override
	protected void event_InternalFrameDeiconified() {
		// nothing to do
	}

	@Override
	protected void event_InternalFrameIconified() {
		// nothing to do
	}

	/**
	 * Sets the frame title to the original title.
	 */
	public void setFrameTitle() {
		setTitle(_title);
	}

	/**
	 * Returns the original frame title.
	 * 
	 * @return The original frame title
	 */
	public String getOriginalFrameTitle() {
		return _title;
	}

	/**
	 * Gets the configuration filename. This returns null, if there isn't a
	 * configuration name.
	 * 
	 * @return The filename of the configuration file. This may be null if no
	 *         configuration file is chosen.
	 */
	public String getConfigFilename() {
		return _configFilename;
	}

	/**
	 * Sets the configuration filename, that shall be shown. If a null value is
	 * set, no configuration name is shown.
	 * 
	 * @param filename
	 *            The filename to set
	 */
	public void setConfigFilename(String filename) {
		_configFilename = filename;
		if (_configFilename == null) {
			// A trailing space is still appended when there is no filename.
			setTitle(_title + " ");
		} else {
			setTitle(_title + " " + _configFilename);
		}
	}

	/**
	 * Runs the frame closing handling.
	 */
	public void closeFileContinue() {
		// Runs the full close handling directly, including writing the settings and clearing the
		// frame registration.
		event_InternalFrameClosed();
	}

	/**
	 * Shows an open dialog for a signal list config file and loads the chosen
	 * file into the connect panel.
	 */
	public void event_openSLX() {
		String dirConfigFiles = IniFileHandler.readSettingAsString(
				"Preferences", "ConfigFiles");
		String slxFilename = LittleHelpers.showOpenDialog(_mainPanel.getRoot()
				.getMainFrame(), dirConfigFiles, "Open signal list config file...",
				"slx", "mc\u00b2 console series signal list config file");

		if (slxFilename != null) {
			_connectPanel.loadConfigFile(slxFilename);
		}
	}

	/**
	 * Gets the connect panel.
	 */
	public ConnectPanel getConnectPanel() {
		return _connectPanel;
	}

}
