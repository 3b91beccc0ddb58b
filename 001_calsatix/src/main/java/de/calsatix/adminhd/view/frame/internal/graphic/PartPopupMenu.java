/*
 * Popup menu for the graphic frame offering two screenshot actions: copy the image to the
 * clipboard or write it to a file. create rebuilds the content, and each item carries an action
 * command. When an item is chosen, its command string goes to the parent panel through
 * PopupToParentAccess, and the parent decides what to do with it.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.MainPanelPopupMenuBase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class PartPopupMenu extends MainPanelPopupMenuBase {

	private final PopupToParentAccess _popupToParentAccess;

	/**
	 * Not used by this menu itself; CompactCorePanel passes it as the title label when building
	 * its slot menus.
	 */
	public static final String TEXT_SLOT = "Slot";
	/**
	 * Public so the parent receiving the command string can compare it against these constants.
	 */
	public static final String ACTION_SCREEN_CAPTURE_CLIPBAORD = "clip";
	private static final String TEXT_MENU_ITEM_SCREEN_CAPTURE_CLIPBOARD = "copy image to clipboard";
	public static final String ACTION_SCREEN_CAPTURE_FILE = "file";
	private static final String TEXT_MENU_ITEM_SCREEN_CAPTURE_FILE = "write image to file";
	private static final String TEXT_MENU_TITLE = "Graphic frame";

	public PartPopupMenu( final HardwareActionController hardwareActionController, SuperModel superModel,
			final PopupToParentAccess parentPanel ) {
		super( hardwareActionController, superModel );
		// Set the panel that implements the PopupToParentAccess interface
		_popupToParentAccess = parentPanel;
	}

	public final void create() {
		// Clearing first lets create be called repeatedly without stacking duplicate items.
		removeAll();
		createTitle();
		// Set text to title
		getTitle().setText(TEXT_MENU_TITLE);
		// menu item screen capture to clipboard
		JMenuItem item = new JMenuItem( TEXT_MENU_ITEM_SCREEN_CAPTURE_CLIPBOARD );
		item.setActionCommand( ACTION_SCREEN_CAPTURE_CLIPBAORD );
		item.addActionListener( new menuItemActionListener() );
		add(item);
		// menu item screen capture to file
		item = new JMenuItem( TEXT_MENU_ITEM_SCREEN_CAPTURE_FILE );
		item.setActionCommand( ACTION_SCREEN_CAPTURE_FILE );
		item.addActionListener( new menuItemActionListener() );
		add(item);
	}

	/**
	 * Holds no state and only reads the action command, so each item gets its own instance that
	 * forwards "clip" or "file" unchanged to the parent.
	 */
	private final class menuItemActionListener implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent evt) {
			final String ac = evt.getActionCommand();
			_popupToParentAccess.externalEvent_partPopupMenuSelection(ac);
		}
	}
}
