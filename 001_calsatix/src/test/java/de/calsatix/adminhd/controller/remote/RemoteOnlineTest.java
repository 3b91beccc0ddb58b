package de.calsatix.adminhd.controller.remote;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.calsatix.adminhd.stubs.RemoteSystemStandIn;
import de.calsatix.adminhd.view.frame.dialog.connect.ConnectPanel;
import de.calsatix.adminhd.view.frame.main.MainPanel;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Online to remote host and the connect dialog against the stand-in: a download that falls back to
 * the redundant star 127.0.0.2 while the primary 127.0.0.1 is not active, then (primary active)
 * online by menu, toolbar and status bar, offline, reset system and reconnect mode.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemoteOnlineTest
	{
	private static File _root;
	private static RemoteSystemStandIn _standIn;

	@BeforeClass
	public static void startProgram() throws Exception
		{
		_root = new File(System.getProperty("user.home"), "remote");
		_standIn = RemoteSystemStandIn.start("--inactive", "127.0.0.1", "--no-ftp", "--root", _root.getPath(), "--version", "6.2.2");
		start();
		}

	@AfterClass
	public static void stopStandIn()
		{
		_standIn.stop();
		}

	/** The system goes away and comes back with both stars active (the old port may take a moment). */
	static void restartStandIn() throws Exception
		{
		_standIn.stop();
		for (int i = 0; ; i++)
			{
			try
				{
				_standIn = RemoteSystemStandIn.start("--no-ftp", "--root", _root.getPath(), "--version", "6.2.2");
				return;
				}
			catch (BindException e)
				{
				if (i == 50)
					throw e;
				Thread.sleep(100);
				}
			}
		}

	/** Fills the connect dialog with both addresses and presses Connect. */
	static void connect(String ip1, String ip2) throws Exception
		{
		Window dialog;
		try
			{
			// A time-out is turned into a failure that carries the program's log, which usually
			// says why no dialog came.
			dialog = waitForWindow(w -> w instanceof JDialog && find(w, ConnectPanel.class, c -> true) != null);
			}
		catch (AssertionError e)
			{
			throw new AssertionError("no connect dialog: " + String.join("\n", mainPanel().getMessenger().getLogContent()));
			}
		ConnectPanel panel = find(dialog, ConnectPanel.class, c -> true);
		onEdt(() ->
			{
			// Each flag is set before its checkbox event runs, as a real click would change the
			// box first. A null ip2 leaves the redundant box off with an empty address.
			panel.setRemoteConnectionAvailable(true);
			panel.event_CheckBoxActionRemoteConnection();
			panel.setRemoteConnectionIPAdress(ip1);
			panel.setRemoteConnectionRedundantAvailable(ip2 != null);
			panel.event_CheckBoxActionRemoteConnectionRedundant();
			panel.setRemoteConnectionRedundantIPAdress(ip2 == null ? "" : ip2);
			return null;
			});
		// The click is queued, so this returns before the connection exists. Callers wait for its
		// outcome themselves.
		clickLater(find(dialog, AbstractButton.class, b -> "Connect".equals(b.getText())));
		}

	/** Waits until the program is online; a time-out reports the program's remote log. */
	static void waitOnline() throws Exception
		{
		try
			{
			waitFor(() -> RemoteController.isOnline());
			}
		catch (AssertionError e)
			{
			throw new AssertionError("not online: " + String.join("\n", mainPanel().getMessenger().getLogContent()));
			}
		}

	static MainPanel mainPanel()
		{
		return find(mainFrame(), MainPanel.class, p -> true);
		}

	/** True if the stand-in's telegram log (its var/log/messages) has a line with both texts. */
	static boolean logged(File root, String who, String telegram)
		{
		try
			{
			// A missing log file fails the test instead of counting as "not logged".
			return Files.readAllLines(new File(root, "var/log/messages").toPath()).stream()
				.anyMatch(l -> l.contains(who) && l.contains(telegram));
			}
		catch (IOException e)
			{
			throw new AssertionError(e);
			}
		}

	static String statusText() throws Exception
		{
		return onEdt(() -> mainPanel().getStatusBarHandler().getConnectField().getText());
		}

	@Test(timeout = 60000)
	public void a_downloadFallsBackToRedundantWhenPrimaryIsNotActive() throws Exception
		{
		// without a core the addresses come from the dialog (settings file)
		click(menuItem("File", "New", "Mixing Console", "mc\u00b2"));
		clickLater(menuItem("Remote", "Download all data from remote HD"));
		connect("127.0.0.1", "127.0.0.2");
		waitFor(() -> logged(_root, "127.0.0.2 <- ", "QUERY M=0xC01E0001"));
		// The primary must have been asked for M=0x00010034 but never sent M=0x60010001, so the
		// download really came from 127.0.0.2.
		assertTrue(logged(_root, "127.0.0.1 <- ", "QUERY M=0x00010034"));
		assertFalse(logged(_root, "127.0.0.1 <- ", "QUERY M=0x60010001"));
		waitFor(() -> Arrays.asList(mainPanel().getMessenger().getLogContent()).toString().contains("Downloading from remote host complete."));
		// the connection to the inactive primary star has been closed
		waitFor(() -> logged(_root, "127.0.0.1 <- ", "connection closed by client"));

		// from here on the primary star is active
		restartStandIn();
		}

	@Test(timeout = 60000)
	public void b_menuOnlineAndToolbarOffline() throws Exception
		{
		clickLater(menuItem("File", "New", "Mixing Console", "mc\u00b236 (48kHz)"));
		// Drops the unsaved configuration that test a left behind.
		answerNoIfAsked();
		waitFor(() -> menuItem("Remote", "Online to remote host").isEnabled());
		clickLater(menuItem("Remote", "Online to remote host"));
		connect("127.0.0.1", "127.0.0.2");
		waitOnline();
		assertEquals("Online (127.0.0.1)", statusText());
		// the availability queries of going online reached the system
		assertTrue(logged(_root, "127.0.0.1 <- ", "QUERY M=0x60100010"));
		assertTrue(menuItem("Remote", "Reset system (cold send)").isEnabled());

		// The toolbar text ends in a space and must match exactly.
		click(mainPanel().getToolBarHandler().findItem("Online to remote host "));
		assertFalse(RemoteController.isOnline());
		assertEquals("Offline", statusText());
		assertFalse(menuItem("Remote", "Online to remote host").isSelected());
		}

	@Test(timeout = 60000)
	public void c_statusBarDoubleClickGoesOnlineAndResetSendsColdStart() throws Exception
		{
		JLabel field = mainPanel().getStatusBarHandler().getConnectField();
		// Queued on the EDT so this thread can go on to fill the connect dialog that the double
		// click (click count 2) opens.
		SwingUtilities.invokeLater(() -> field.dispatchEvent(
			new MouseEvent(field, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false)));
		connect("127.0.0.1", "127.0.0.2");
		waitOnline();

		clickLater(menuItem("Remote", "Reset system (cold send)"));
		answer("Yes");
		waitFor(() -> !RemoteController.isOnline());
		waitFor(() -> logged(_root, "127.0.0.1 <- ", "EVENT M=0x00020005 N=0x00000001"));
		}

	@Test(timeout = 60000)
	public void d_reconnectModeConnectsAgainAfterConnectionLoss() throws Exception
		{
		// on unless the settings disable it
		assertTrue(menuItem("Remote", "Reconnect mode").isSelected());
		clickLater(menuItem("Remote", "Online to remote host"));
		connect("127.0.0.1", "127.0.0.2");
		waitOnline();

		// the system goes away and comes back: the tool asks for the host again and goes online
		restartStandIn();
		// After the restart the program asks for the host again; only the primary is given this
		// time.
		connect("127.0.0.1", null);
		waitOnline();
		assertEquals("Online (127.0.0.1)", statusText());
		}
	}
