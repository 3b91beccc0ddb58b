/*
 * Assembles the main window toolbar in a fixed order: file open and save, remote download and
 * upload, the online toggle, preferences and seven window toggles. Separators between the groups
 * are added only in application mode. Outside application mode the constructor then hides every
 * button except the core browser, graphic view and remote log toggles. It reaches each button
 * through the base class by the text the button was registered with.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.event.ActionListener;

public final class ToolBarHandler extends ToolBarBase
{
	/**
	 * These texts are the buttons' action commands and tooltips, so the shared listener must match
	 * them exactly, including the trailing space in the two online texts.
	 */
	public static final String TEXT_FILE_OPEN = "Open existing config file";
	public static final String TEXT_FILE_SAVE = "Save changed config file";

	public static final String TEXT_REMOTE_DOWNLOAD = "Download all data from remote HD";
	public static final String TEXT_REMOTE_UPLOAD = "Upload all data to remote HD";
	public static final String TEXT_REMOTE_ONLINE_ACTIVATE = "Online to remote system ";
	public static final String TEXT_REMOTE_ONLINE_DEACTIVATE = "Offline to remote system ";

	public static final String TEXT_EXTRAS_PREFS = "Preferences";

	public static final String TEXT_WINDOW_BROWSER_ACTIVATE = "Show core browser";
	public static final String TEXT_WINDOW_BROWSER_DEACTIVATE = "Hide core browser";

	public static final String TEXT_WINDOW_DATA_ACTIVATE = "Show parameter box";
	public static final String TEXT_WINDOW_DATA_DEACTIVATE = "Hide parameter box";

	public static final String TEXT_WINDOW_GRAPHIC_ACTIVATE = "Show graphic view";
	public static final String TEXT_WINDOW_GRAPHIC_DEACTIVATE = "Hide graphic view";

	public static final String TEXT_WINDOW_REMOTE_LOG_ACTIVATE = "Show remote log";
	public static final String TEXT_WINDOW_REMOTE_LOG_DEACTIVATE = "Hide remote log";

	public static final String TEXT_WINDOW_CONNECT_MANAGER_ACTIVATE = "Show connect manager";
	public static final String TEXT_WINDOW_CONNECT_MANAGER_DEACTIVATE = "Hide connect manager";

	public static final String TEXT_WINDOW_SIGNAL_LIST_ACTIVATE = "Show signal list editor";
	public static final String TEXT_WINDOW_SIGNAL_LIST_DEACTIVATE = "Hide signal list editor";

	public static final String TEXT_WINDOW_CONSOLE_ACTIVATE = "Show console panel";
	public static final String TEXT_WINDOW_CONSOLE_DEACTIVATE = "Hide console panel";


	/**
	 * Icon file names, resolved in img/toolbar as passed to the base constructor.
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
	private static final String FILENAME_IMG_WINDOW_CONSOLE = "window_console";


	private final MainPanel _mainPanel;


	public ToolBarHandler(final MainPanel mainPanel, final ActionListener actionListener)
	{
		super(actionListener, "img/toolbar");
		// The toolbar is hidden while the buttons and separators are added and shown again once
		// all of them are in place.
		super.getControl().setVisible(false);

		_mainPanel = mainPanel;

		addButtons();

		super.getControl().setVisible(true);
		//hidden when not running as application
		if (!_mainPanel.getRoot().isApplication())
		{
			super.setButtonVisible(TEXT_FILE_OPEN, false);
			super.setButtonVisible(TEXT_FILE_SAVE, false);

			super.setButtonVisible(TEXT_REMOTE_DOWNLOAD, false);
			super.setButtonVisible(TEXT_REMOTE_UPLOAD, false);
			// A toggle button is addressed by its activate text, because that is the text it was
			// registered under.
			super.setButtonVisible(TEXT_REMOTE_ONLINE_ACTIVATE, false);

			super.setButtonVisible(TEXT_EXTRAS_PREFS, false);

			super.setButtonVisible(TEXT_WINDOW_CONSOLE_ACTIVATE, false);

			super.setButtonVisible(TEXT_WINDOW_DATA_ACTIVATE, false);

			super.setButtonVisible(TEXT_WINDOW_CONNECT_MANAGER_ACTIVATE, false);	
			super.setButtonVisible(TEXT_WINDOW_SIGNAL_LIST_ACTIVATE, false);
		}
	}

	/**
	 * Each add appends to the toolbar, so the order of these calls is the order of the buttons on
	 * screen.
	 */
	private void addButtons()
	{
		super.addButton(FILENAME_IMG_FILE_OPEN, TEXT_FILE_OPEN);
		super.addButton(FILENAME_IMG_FILE_SAVE, TEXT_FILE_SAVE);

		// The same mode test guards every separator, so outside application mode the buttons have
		// no gaps, and the three that stay visible sit side by side.
		if(_mainPanel.getRoot().isApplication())
		{
			super.addSeparator();
		}
		super.addButton(FILENAME_IMG_REMOTE_DOWNLOAD, TEXT_REMOTE_DOWNLOAD);
		super.addButton(FILENAME_IMG_REMOTE_UPLOAD, TEXT_REMOTE_UPLOAD);

		if(_mainPanel.getRoot().isApplication())
		{
			super.addSeparator();
		}
		super.addToggleButton(FILENAME_IMG_REMOTE_ONLINE, TEXT_REMOTE_ONLINE_ACTIVATE, TEXT_REMOTE_ONLINE_DEACTIVATE);

		if(_mainPanel.getRoot().isApplication())
		{
			super.addSeparator();
		}

		super.addButton(FILENAME_IMG_EXTRAS_PREFERENCES, TEXT_EXTRAS_PREFS);

		if(_mainPanel.getRoot().isApplication())
		{
			super.addSeparator();
		}

		// Window toggles start unselected with the Show text as their tooltip; after
		// setSelected(true) the tooltip changes to the Hide text.
		super.addToggleButton(FILENAME_IMG_WINDOW_BROWSER, TEXT_WINDOW_BROWSER_ACTIVATE, TEXT_WINDOW_BROWSER_DEACTIVATE);
		super.addToggleButton(FILENAME_IMG_WINDOW_DATA, TEXT_WINDOW_DATA_ACTIVATE, TEXT_WINDOW_DATA_DEACTIVATE);
		super.addToggleButton(FILENAME_IMG_WINDOW_GRAPHIC, TEXT_WINDOW_GRAPHIC_ACTIVATE, TEXT_WINDOW_GRAPHIC_DEACTIVATE);
		super.addToggleButton(FILENAME_IMG_WINDOW_CONSOLE, TEXT_WINDOW_CONSOLE_ACTIVATE, TEXT_WINDOW_CONSOLE_DEACTIVATE);
		super.addToggleButton(FILENAME_IMG_WINDOW_SIGNAL_LIST, TEXT_WINDOW_SIGNAL_LIST_ACTIVATE, TEXT_WINDOW_SIGNAL_LIST_DEACTIVATE);
		super.addToggleButton(FILENAME_IMG_WINDOW_CONNECT_MANAGER, TEXT_WINDOW_CONNECT_MANAGER_ACTIVATE, TEXT_WINDOW_CONNECT_MANAGER_DEACTIVATE);
		super.addToggleButton(FILENAME_IMG_WINDOW_REMOTE_LOG, TEXT_WINDOW_REMOTE_LOG_ACTIVATE, TEXT_WINDOW_REMOTE_LOG_DEACTIVATE);
	}

}
