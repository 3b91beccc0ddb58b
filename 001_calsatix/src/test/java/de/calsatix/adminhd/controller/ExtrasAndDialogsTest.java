/*
 * GUI tests that drive the running program through ProgramDriver: one new mc² configuration is
 * created per class, and the tests share it. Each test toggles Lock config, flips and re-reads the
 * "Show Remote log" preference, opens and closes About, or uses the remote-log popup. All
 * interaction goes through menus, dialogs and synthetic mouse events, and every Swing access is
 * wrapped in onEdt, click or clickLater.
 */
package de.calsatix.adminhd.controller;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.controller.internal_frames.datasheet.ParameterBoxTest.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;

import org.junit.BeforeClass;
import org.junit.Test;

import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.view.frame.dialog.about.AboutPanel;
import de.calsatix.adminhd.view.frame.dialog.preferences.PrefsPanel;

/** Extras und Dialoge: Lock config, Preferences, About, Remote-Log-Popup. */
public class ExtrasAndDialogsTest
	{
	@BeforeClass
	public static void newConfig() throws Exception
		{
		start();
		// clickLater keeps a modal dialog from blocking the test thread, and the following waitFor
		// confirms the tree has a row before any test runs.
		clickLater(menuItem("File", "New", "Mixing Console", "mc²"));
		waitFor(() -> tree().getRowCount() >= 1);
		}

	/**
	 * Sends a right-click popup trigger to the first tree row and reports whether a menu became
	 * the selected path. The path is cleared first so a leftover popup cannot count, and cleared
	 * again so the next step starts with no menu open.
	 */
	static boolean treePopupShows() throws Exception
		{
		return onEdt(() ->
			{
			MenuSelectionManager.defaultManager().clearSelectedPath();
			JTree tree = tree();
			Rectangle bounds = tree.getRowBounds(0);
			// Both press and release carry popupTrigger true, so the result does not depend on
			// which of the two events the tree reacts to.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				tree.dispatchEvent(new MouseEvent(tree, id, 0, 0, bounds.x + 2, bounds.y + 2, 1, true, MouseEvent.BUTTON3));
			boolean shown = MenuSelectionManager.defaultManager().getSelectedPath().length > 0;
			MenuSelectionManager.defaultManager().clearSelectedPath();
			return shown;
			});
		}

	@Test(timeout = 60000)
	public void lockConfigBlocksTreePopups() throws Exception
		{
		assertTrue(treePopupShows());
		// Lock config toggles, so the second click unlocks the configuration again and leaves it
		// unlocked for the other tests of the class.
		click(menuItem("Extras", "Lock config"));
		assertFalse(treePopupShows());
		click(menuItem("Extras", "Lock config"));
		assertTrue(treePopupShows());
		}

	@Test(timeout = 60000)
	public void preferencesAreWrittenAndReadBack() throws Exception
		{
		// The starting value is read first, so the test works whatever it is: it flips the
		// checkbox and then expects the opposite value both in storage and in the reopened dialog.
		boolean before = showRemoteLogSetting();
		clickLater(menuItem("Extras", "Preferences"));
		PrefsPanel prefs = waitForDialogWith(PrefsPanel.class);
		JCheckBox showLog = find(prefs, JCheckBox.class, c -> c.getText().equals("Show Remote log"));
		assertEquals(before, showLog.isSelected());
		click(showLog);
		click(find(dialogOf(prefs), AbstractButton.class, b -> "OK".equals(b.getText())));
		// Waiting on the stored value makes sure the preference has been written before the dialog
		// is opened again.
		waitFor(() -> showRemoteLogSetting() != before);
		clickLater(menuItem("Extras", "Preferences"));
		PrefsPanel again = waitForDialogWith(PrefsPanel.class);
		assertEquals(!before, find(again, JCheckBox.class, c -> c.getText().equals("Show Remote log")).isSelected());
		click(find(dialogOf(again), AbstractButton.class, b -> "Cancel".equals(b.getText())));
		}

	/** Liest die Einstellung auf dem EDT, der sie auch schreibt (das XML-Dokument ist nicht threadsicher). */
	static boolean showRemoteLogSetting()
		{
		try
			{
			return onEdt(() -> IniFileHandler.readSettingAsBoolean("Preferences", "show_remote_log"));
			}
		catch (Exception e)
			{
			throw new AssertionError(e);
			}
		}

	static JDialog dialogOf(java.awt.Component component)
		{
		return (JDialog) javax.swing.SwingUtilities.getWindowAncestor(component);
		}

	@Test(timeout = 60000)
	public void aboutShowsDialog() throws Exception
		{
		clickLater(menuItem("Info", "About"));
		AboutPanel about = waitForDialogWith(AboutPanel.class);
		click(find(dialogOf(about), AbstractButton.class, b -> "OK".equals(b.getText())));
		waitFor(() -> !about.isShowing());
		}

	@Test(timeout = 60000)
	public void remoteLogCopiesAndClears() throws Exception
		{
		// Online ohne Core schreibt eine Fehlerzeile ins Remote-Log
		clickLater(menuItem("Remote", "Online to remote host"));
		// Only clicks the Window item when it is not selected, because clicking it when it is
		// already selected would toggle it instead.
		if (!menuItem("Window", "Remote log").isSelected())
			click(menuItem("Window", "Remote log"));
		// The log list is found by its content, as the first JList in the main frame that has at
		// least one entry.
		waitFor(() -> find(mainFrame(), JList.class, l -> l.getModel().getSize() > 0) != null);
		JList<?> list = find(mainFrame(), JList.class, l -> l.getModel().getSize() > 0);
		onEdt(() ->
			{
			list.setSelectedIndex(0);
			return null;
			});
		logPopup(list, "Copy selection to clipboard...");
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(copied, copied.endsWith("\n") && copied.contains(" : "));
		logPopup(list, "Clear content");
		assertEquals(0, list.getModel().getSize());
		}

	static void logPopup(JList<?> list, String item) throws Exception
		{
		JMenuItem menuItem = onEdt(() ->
			{
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				list.dispatchEvent(new MouseEvent(list, id, 0, 0, 2, 2, 1, true, MouseEvent.BUTTON3));
			// After the synthetic right-click the popup is the first element of the selected menu
			// path, and the wanted item is searched inside it by its text.
			return find(MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent(), JMenuItem.class, i -> item.equals(i.getText()));
			});
		click(menuItem);
		}
	}
