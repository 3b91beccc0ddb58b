/*
 * Checks main window behaviour through the GUI. Window menu check items and toolbar toggles stay
 * in step when frames are shown and hidden. Clicking the progress bar cancels a connection that is
 * still opening, the remote log popup clears the log, and the Preferences and About dialogs work.
 * The tests run in name order on the one program that a_ starts and configures. b_ needs the core
 * a_ defined, and c_ expects log lines written by the earlier steps.
 */
package de.calsatix.adminhd.gui.frame.main;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.gui.GuiSteps.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.internal.data.DataSheet;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.GraphicFrame;

/**
 * Hauptfenster: Window-Menue und Werkzeugleiste blenden die Fenster ein und aus, ein Klick auf den
 * Fortschrittsbalken bricht den Verbindungsaufbau ab, Kontextmenue des Remote log, Preferences und
 * About.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainWindowTest
	{
	private static AbstractButton toolbar(String command)
		{
		// Looks toolbar buttons up by action command and only among those showing, so a hidden
		// button with the same command is skipped.
		return find(mainFrame(), AbstractButton.class, b -> command.equals(b.getActionCommand()) && b.isShowing());
		}

	private static JList<?> remoteLog()
		{
		// Takes the first showing JList that has a parent in the main frame as the remote log,
		// which expects it to be the only one showing.
		return find(mainFrame(), JList.class, l -> l.getParent() != null && l.isShowing());
		}

	@Test(timeout = 60000)
	public void a_windowMenuAndToolbarShowAndHideFrames() throws Exception
		{
		start();
		clickLater(menuItem("File", "New", "Nova73 HD"));
		until(() -> hw().getSystemHandler().isNova73() && rows().equals(Collections.singletonList("System")));
		pick(treePopup("System"), "Define HD Core 3k");
		until(() -> frame(GraphicFrame.class) != null);

		// The graphic frame is open after the core is defined, so the toggle closes it and the
		// menu check item has to follow.
		click(toolbar("Show graphic view"));
		assertNull(frame(GraphicFrame.class));
		assertFalse(menuItem("Window", "Frame editor").isSelected());
		click(menuItem("Window", "Frame editor"));
		assertNotNull(frame(GraphicFrame.class));
		assertTrue(toolbar("Show graphic view").isSelected());

		click(menuItem("Window", "Parameter box"));
		assertNotNull(frame(DataSheet.class));
		assertTrue(toolbar("Show parameter box").isSelected());
		click(toolbar("Show parameter box"));
		assertNull(frame(DataSheet.class));

		click(menuItem("Window", "Core browser"));
		// The core browser was shown, so the menu item hides the tree, and the toolbar button
		// shows it again.
		assertNull(tree());
		click(toolbar("Show core browser"));
		assertNotNull(tree());

		click(toolbar("Show remote log"));
		// The menu text has a trailing space and is matched exactly.
		assertTrue(menuItem("Window", "Remote log ").isSelected());
		assertNotNull(remoteLog());
		}

	@Test(timeout = 60000)
	public void b_progressBarClickCancelsConnect() throws Exception
		{
		// Die Adresse des Cores kommt ueber die Parameter box
		select("Core 1");
		click(menuItem("Window", "Parameter box"));
		until(() -> frame(DataSheet.class) != null);
		// Finds the address field by its ControlAccess field name, not by position in the data
		// sheet.
		JTextField ip = find(frame(DataSheet.class), JTextField.class, c -> c instanceof ControlAccess && "r1_ip_adress".equals(((ControlAccess) c).getFieldName()));
		onEdt(() ->
			{
			ip.setText("127.0.0.2");
			return null;
			});

		// Ein Port mit voller Warteschlange haelt den Verbindungsaufbau offen
		List<Socket> queued = new ArrayList<Socket>();
		try (ServerSocket remote = new ServerSocket())
			{
			// Binds with a backlog of 1 and connects up to three sockets that are never accepted.
			// The loop stops at the first connect that does not succeed within 300 ms. Every
			// socket is kept, connected or not, so that the finally block closes it.
			remote.bind(new InetSocketAddress("127.0.0.2", 3000), 1);
			for (int i = 0; i < 3; i++)
				{
				Socket s = new Socket();
				queued.add(s);
				try
					{
					s.connect(remote.getLocalSocketAddress(), 300);
					}
				catch (java.io.IOException e)
					{
					break;
					}
				}
			// Pressed through clickLater so that the test thread can go on watching the progress
			// bar while the connect runs.
			clickLater(toolbar("Online to remote system "));
			JProgressBar bar = find(mainPanel().getStatusBarHandler().getProgressMonitor(), JProgressBar.class, b -> true);
			// An indeterminate bar marks the connection attempt as running.
			until(() -> bar.isIndeterminate());
			onEdt(() ->
				{
				// Calls the bar's mouse listeners directly with a left click event on the EDT
				// instead of dispatching it, so each handler runs right away.
				MouseEvent click = new MouseEvent(bar, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 3, 3, 1, false, MouseEvent.BUTTON1);
				for (MouseListener l : bar.getMouseListeners())
					l.mouseClicked(click);
				return null;
				});
			until(() -> Arrays.toString(mainPanel().getRemoteLog().getLogContent()).contains("Opening connection cancelled."));
			// Cancelling has to stop the bar and leave the remote handler offline.
			until(() -> !bar.isIndeterminate() && !mainPanel().getRoot().getRemoteHandler().isOnline());
			}
		finally
			{
			// Closing the queued client sockets releases them; the server socket is closed by the
			// try-with-resources.
			for (Socket s : queued)
				s.close();
			}
		}

	@Test(timeout = 60000)
	public void c_remoteLogPopupClears() throws Exception
		{
		// Relies on lines logged by the earlier tests, such as the cancel message.
		assertTrue(remoteLog().getModel().getSize() > 0);
		pick(popup(remoteLog(), 5, 5), "Clear content");
		assertEquals(0, remoteLog().getModel().getSize());
		// Reopens the popup to check that clearing disables the entry for an empty log.
		assertFalse(item(popup(remoteLog(), 5, 5), "Clear content").isEnabled());
		}

	@Test(timeout = 60000)
	public void d_preferencesAndAbout() throws Exception
		{
		// die Einstellungen nur auf dem EDT lesen, auf dem das Programm sie schreibt
		assertFalse(onEdt(() -> IniFileHandler.readSettingAsBoolean("Preferences", "disable_reconnect")));
		clickLater(menuItem("Extras", "Preferences"));
		Window prefs = waitForWindow(w -> w instanceof JDialog && "Preferences".equals(((JDialog) w).getTitle()));
		click(find(prefs, AbstractButton.class, b -> "Disable auto reconnect".equals(b.getText())));
		click(find(prefs, AbstractButton.class, b -> "OK".equals(b.getText())));
		// The flag, which was false at first, has to become true only after OK, read on the EDT as
		// above.
		until(() -> onEdt(() -> IniFileHandler.readSettingAsBoolean("Preferences", "disable_reconnect")));

		clickLater(menuItem("?", "About"));
		// Matched by title prefix, since the About title goes on after "About".
		Window about = waitForWindow(w -> w instanceof JDialog && ((JDialog) w).getTitle().startsWith("About"));
		click(find(about, AbstractButton.class, b -> "OK".equals(b.getText())));
		// Waits until OK has closed the dialog, so no window is left open after the test.
		waitFor(() -> !about.isShowing());
		}
	}
