/*
 * Builds the connect view's toolbar on top of ToolBarBase, using images from "img/connect" and the
 * ActionListener given to the constructor. The constructor adds the plain and toggle buttons in a
 * fixed order. It then hides the file-open, export and hardware-reload buttons when the root is
 * not running as an application. Buttons are named by their TEXT constants: the same strings are
 * passed to addButton and to setButtonVisible, so renaming one constant changes both the label and
 * the lookup key.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.ToolBarBase;

import java.awt.event.ActionListener;

public class ToolBarHandler extends ToolBarBase {
		
	/**
	 * Each text is the button's label and also the key that setButtonVisible uses to find the
	 * button; toggle buttons take one text for each state.
	 */
	public static final String TEXT_OPEN_SLX = "Open signal list config file";
	public static final String TEXT_CONNECTION_LIST_EXPORT = "Export connection list";		
	public static final String TEXT_DEVICE_RELOAD = "Update hardware config";
	public static final String TEXT_CONNECT = "Connect source and destination signal";
	public static final String TEXT_DISCONNECT = "Disonnect destination signal";
	public static final String TEXT_EDIT_COMFORT_MODE_ON = "Enable special userlabel edit mode";
	public static final String TEXT_EDIT_COMFORT_MODE_OFF = "Disable special userlabel edit mode";
	public static final String TEXT_LOCK_ON = "Enable overwrite lock";
	public static final String TEXT_LOCK_OFF = "Disable overwrite lock";
	public static final String TEXT_EASY_STEP_MODE_ON = "Enable easy step mode";
	public static final String TEXT_EASY_STEP_MODE_OFF = "Disable easy step mode";
	public static final String TEXT_SNAPSHOT_CLEAR_ALL = "Clear all snaphot flags";
	
	public static final String FILENAME_IMG_CONNECT_OPEN_SLX = "open_slx";
	public static final String FILENAME_IMG_CONNECTION_LIST_EXPORT = "export_connection_list";
	public static final String FILENAME_IMG_DEVICE_RELOAD = "device_reload";
	private static final String FILENAME_IMG_RESTORE_CONNECTS = "restore_connects";	
	public static final String FILENAME_IMG_CONNECT_CONNECT = "connect";
	public static final String FILENAME_IMG_CONNECT_DISCONNECT = "disconnect";
	public static final String FILENAME_IMG_EDIT_COMFORT_MODE = "comfort_edit_mode";
	public static final String FILENAME_IMG_CONNECT_CONNECTION_MODE = "connection_mode";
	public static final String FILENAME_IMG_RECONNECT = "reconnect";
	public static final String FILENAME_IMG_CONNECT_CONNECTS_UPLOAD = "connects_upload";
	public static final String FILENAME_IMG_CONNECT_CONNECTS_DOWNLOAD = "connects_download";
	public static final String FILENAME_IMG_PROTECT = "protect";
	private static final String FILENAME_IMG_TABLE_MOVE_SELECTION = "table_move_selection";	
	private static final String FILENAME_IMG_SNAPSHOT_CLEAR_ALL = "snapshot_clear";	
	
	private final MainPanel _mainPanel;  
	
	public ToolBarHandler(final MainPanel mainPanel, ActionListener actionListener) {
		super(actionListener, "img/connect");
		_mainPanel = mainPanel;
		
		// The control is hidden while the buttons are added and shown again once all of them are
		// in place.
		super.getControl().setVisible(false);
		addButtons();
		super.getControl().setVisible(true);
		
		//in non application mode these buttons are hidden
		if (!_mainPanel.getRoot().isApplication()) {			
			super.setButtonVisible(TEXT_OPEN_SLX, false);
			super.setButtonVisible(TEXT_CONNECTION_LIST_EXPORT, false); 
			super.setButtonVisible(TEXT_DEVICE_RELOAD, false);
		}
	}
	
	/**
	 * Buttons appear in the order they are added here. Each toggle button gets one image and two
	 * texts, the ON text and the OFF text.
	 */
	private void addButtons() {		
		addButton(FILENAME_IMG_CONNECT_OPEN_SLX, TEXT_OPEN_SLX);
		addButton(FILENAME_IMG_CONNECTION_LIST_EXPORT, TEXT_CONNECTION_LIST_EXPORT);
		addButton(FILENAME_IMG_DEVICE_RELOAD, TEXT_DEVICE_RELOAD); 
		// The separator after the first group is added only in application mode. Otherwise that
		// group is hidden, and the separator would open the bar.
		if (_mainPanel.getRoot().isApplication()) {
			addSeparator();
		}
		addButton(FILENAME_IMG_CONNECT_CONNECT, TEXT_CONNECT);		
		addButton(FILENAME_IMG_CONNECT_DISCONNECT, TEXT_DISCONNECT);
		addToggleButton(FILENAME_IMG_PROTECT, TEXT_LOCK_ON, TEXT_LOCK_OFF);
		
		
				
		addToggleButton(FILENAME_IMG_TABLE_MOVE_SELECTION, TEXT_EASY_STEP_MODE_ON, TEXT_EASY_STEP_MODE_OFF);						
		addSeparator();
		addToggleButton(FILENAME_IMG_EDIT_COMFORT_MODE, TEXT_EDIT_COMFORT_MODE_ON, TEXT_EDIT_COMFORT_MODE_OFF);		
		addSeparator();		
		addButton(FILENAME_IMG_SNAPSHOT_CLEAR_ALL, TEXT_SNAPSHOT_CLEAR_ALL);
	}		
}
