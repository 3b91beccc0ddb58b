/*
 * Builds the main toolbar on top of ToolBarBase, passing the icon directory "img/toolbar" and no
 * action listener. The constructor calls addButtons, which appends plain buttons, toggle buttons
 * and separators in a fixed order. Each button's text serves as both its tooltip and its action
 * command, so the public TEXT_ constants are the command strings that other code can compare
 * against.
 */
package de.calsatix.adminhd.view.frame.main.bar;

/**
 * Behandelt die Toolbar oben links im Programm.
 */
public final class ToolBarHandler extends ToolBarBase
{
	/**
	 * Text for displaying
	 */
	public static final String TEXT_FILE_OPEN = "Open existing config file";
	public static final String TEXT_FILE_SAVE = "Save changed config file";
	public static final String TEXT_REMOTE_DOWNLOAD = "Download all data from remote HD";
	public static final String TEXT_REMOTE_UPLOAD = "Upload all data to remote HD";
	/**
	 * For toggles, the ACTIVATE text is set once as the action command and as the first tooltip.
	 * ToolbarToggleButton later swaps only the tooltip, so the command stays the ACTIVATE text in
	 * both states. The DEACTIVATE texts are therefore used only as tooltips and stay private.
	 */
	public static final String TEXT_REMOTE_ONLINE_ACTIVATE = "Online to remote host ";
	private static final String TEXT_REMOTE_ONLINE_DEACTIVATE = "Offline to remote host ";
	public static final String TEXT_EXTRAS_PREFS = "Preferences";
	public static final String TEXT_WINDOW_BROWSER_ACTIVATE = "Show Core browser";
	private static final String TEXT_WINDOW_BROWSER_DEACTIVATE = "Hide Core browser";
	public static final String TEXT_WINDOW_DATA_ACTIVATE = "Show Parameter Box";
	private static final String TEXT_WINDOW_DATA_DEACTIVATE = "Hide Parameter Box";
	public static final String TEXT_WINDOW_GRAPHIC_ACTIVATE = "Show Hardware Panel";
	private static final String TEXT_WINDOW_GRAPHIC_DEACTIVATE = "Hide Hardware Panel";
	public static final String TEXT_WINDOW_REMOTE_LOG_ACTIVATE = "Show Remote log";
	private static final String TEXT_WINDOW_REMOTE_LOG_DEACTIVATE = "Hide Remote log";
	public static final String TEXT_WINDOW_SIGNAL_LIST_ACTIVATE = "Show Signal-List-Editor";
	private static final String TEXT_WINDOW_SIGNAL_LIST_DEACTIVATE = "Hide Signal-List-Editor";

	/**
	 * Names des Toolbarbereichs für Icons
	 */
	private static final String FILENAME_IMG_FILE_OPEN = "file_open";
	private static final String FILENAME_IMG_FILE_SAVE = "file_save";
	private static final String FILENAME_IMG_REMOTE_DOWNLOAD = "remote_download";
	private static final String FILENAME_IMG_REMOTE_UPLOAD = "remote_upload";
	private static final String FILENAME_IMG_REMOTE_ONLINE = "remote_online";
	private static final String FILENAME_IMG_EXTRAS_PREFERENCES = "extras_prefs";
	private static final String FILENAME_IMG_WINDOW_BROWSER = "window_browser";
	private static final String FILENAME_IMG_WINDOW_DATA = "window_data";
	private static final String FILENAME_IMG_WINDOW_GRAPHIC = "window_graphic";
	private static final String FILENAME_IMG_WINDOW_REMOTE_LOG = "window_remote_log";
	private static final String FILENAME_IMG_WINDOW_CONNECT_MANAGER = "window_connect_manager";
	private static final String FILENAME_IMG_WINDOW_SIGNAL_LIST = "window_signal_list";

	/**
	 * Constructs the main toolbar with all its buttons.
	 */
	public ToolBarHandler()
	{
		// Because the listener is null, ToolBarBase.addButton skips addActionListener, so no
		// button built here has a listener attached by this class.
		super(null, "img/toolbar");
		// Toolbar erst mal ausblenden
		super.getControl().setVisible(false);
		addButtons();
		// und jetzt mit Buttons wieder einblenden
		super.getControl().setVisible(true);
	}

	/**
	 * Adds all needed buttons.
	 */
	private void addButtons()
	{
		// Call order is display order, left to right, because each add call appends to the
		// JToolBar and also registers the button through addBarItem.
		super.addButton(FILENAME_IMG_FILE_OPEN, TEXT_FILE_OPEN);
		super.addButton(FILENAME_IMG_FILE_SAVE, TEXT_FILE_SAVE);

		// Each separator is a 10x30 gap that splits the buttons into groups: file, remote
		// transfer, online, preferences and windows.
		super.addSeparator();

		super.addButton(FILENAME_IMG_REMOTE_DOWNLOAD, TEXT_REMOTE_DOWNLOAD);
		super.addButton(FILENAME_IMG_REMOTE_UPLOAD, TEXT_REMOTE_UPLOAD);

		super.addSeparator();

		// Toggles start unselected, because addToggleButton calls setSelected(false), which makes
		// ToolbarToggleButton show the ACTIVATE tooltip.
		super.addToggleButton(FILENAME_IMG_REMOTE_ONLINE, TEXT_REMOTE_ONLINE_ACTIVATE, TEXT_REMOTE_ONLINE_DEACTIVATE);

		super.addSeparator();

		super.addButton(FILENAME_IMG_EXTRAS_PREFERENCES, TEXT_EXTRAS_PREFS);

		super.addSeparator();

		super.addToggleButton(FILENAME_IMG_WINDOW_BROWSER, TEXT_WINDOW_BROWSER_ACTIVATE, TEXT_WINDOW_BROWSER_DEACTIVATE);
		super.addToggleButton(FILENAME_IMG_WINDOW_DATA, TEXT_WINDOW_DATA_ACTIVATE, TEXT_WINDOW_DATA_DEACTIVATE);
		super.addToggleButton(FILENAME_IMG_WINDOW_GRAPHIC, TEXT_WINDOW_GRAPHIC_ACTIVATE, TEXT_WINDOW_GRAPHIC_DEACTIVATE);
		super.addToggleButton(FILENAME_IMG_WINDOW_SIGNAL_LIST, TEXT_WINDOW_SIGNAL_LIST_ACTIVATE, TEXT_WINDOW_SIGNAL_LIST_DEACTIVATE);
		super.addToggleButton(FILENAME_IMG_WINDOW_REMOTE_LOG, TEXT_WINDOW_REMOTE_LOG_ACTIVATE, TEXT_WINDOW_REMOTE_LOG_DEACTIVATE);
	}
}
