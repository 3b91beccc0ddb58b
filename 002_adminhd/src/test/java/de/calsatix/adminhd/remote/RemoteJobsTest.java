package de.calsatix.adminhd.remote;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.gui.frame.dialog.connect.ConnectPanel;
import de.calsatix.adminhd.gui.frame.main.MainFrame;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.stubs.RemoteSystemStandIn;
import de.calsatix.adminhd.stubs.RemoteSystemState;

/**
 * Remote-Jobs des Menues Remote gegen den Stand-in des Systems auf 127.0.0.1 / 127.0.0.2:
 * Download all, Online (Menue, Toolbar, Statusleiste), Upload all, Dateien per FTP, Reconnect,
 * Reset. Die Methoden bauen in Namensreihenfolge aufeinander auf.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemoteJobsTest
	{
	/** Geraetetyp-M und GDA des ersten Cores bzw. seines Router-Moduls (Slot 17). */
	private static final int M_DEVICE_TYPE = 0x60100001;
	private static final int GDA_CORE = 0x0FFFF7FF;
	private static final int GDA_ROUTER_MODULE = 0x043FF7FF;

	private static File _ftpRoot;
	/**
	 * Not final, because test e stops this instance and starts a new one.
	 */
	private static RemoteSystemStandIn _standIn;

	@BeforeClass
	public static void startStandIn() throws Exception
		{
		_ftpRoot = new File(System.getProperty("user.home"), "remote");
		_standIn = RemoteSystemStandIn.start("--root", _ftpRoot.getPath(), "--version", "4.16.0");
		// Die Hardware des Systems: ein HD Core MK2
		_standIn.getState().set(M_DEVICE_TYPE, GDA_CORE, RemoteSystemState.toBytes(257));
		start();
		}

	@AfterClass
	public static void stopStandIn()
		{
		_standIn.stop();
		}

	static Root root()
		{
		// Goes through the main frame, so the program must already have been started by
		// ProgramDriver.start.
		return ((MainFrame) mainFrame()).getRoot();
		}

	static String log()
		{
		// Joins the log lines with newlines; offsets in this string are the marks passed to
		// waitForLog.
		return String.join("\n", root().getMainPanel().getRemoteLog().getLogContent());
		}

	/** Telegramm-Log des Stand-ins, das er auch als var/log/messages ausliefert. */
	static String standInLog() throws Exception
		{
		// ISO-8859-1 maps each byte to one character, so any log bytes decode without error.
		return new String(Files.readAllBytes(new File(System.getProperty("user.home"), "remote/var/log/messages").toPath()), StandardCharsets.ISO_8859_1);
		}

	/** Wartet, bis das Remote-Log nach der Marke den Text enthaelt. */
	static void waitForLog(int mark, String text) throws Exception
		{
		// Math.min keeps substring in range when the mark is past the end. For example, mark 500
		// with a 300-character log searches substring(300), the empty string, and keeps waiting.
		waitFor(() -> log().substring(Math.min(mark, log().length())).contains(text));
		}

	/** Fuellt den Verbindungsdialog mit den Adressen dieses Rechners und drueckt Connect. */
	static void connectDialog(String ip1, String ip2) throws Exception
		{
		// Blocks until a dialog that contains a ConnectPanel is showing.
		ConnectPanel panel = waitForDialogWith(ConnectPanel.class);
		// Runs on the EDT. Each checkbox flag is set and then its action handler is called, as a
		// user click would, before the address it controls is filled in.
		onEdt(() ->
			{
			panel.setRemoteConnectionAvailable(true);
			panel.event_CheckBoxActionRemoteConnection();
			panel.setRemoteConnectionIPAdress(ip1);
			panel.setRemoteConnectionRedundantAvailable(true);
			panel.event_CheckBoxActionRemoteConnectionRedundant();
			panel.setRemoteConnectionRedundantIPAdress(ip2);
			// Returns null only because onEdt expects a result.
			return null;
			});
		pressInDialog("Connect");
		}

	/** Drueckt den Knopf mit dem Text in dem Dialog, der ihn zeigt. */
	static void pressInDialog(String text) throws Exception
		{
		// Waits for any JDialog that holds a button with this text, then looks the button up again
		// inside that dialog.
		java.awt.Window dialog = waitForWindow(w -> w instanceof JDialog && find(w, AbstractButton.class, b -> text.equals(b.getText())) != null);
		// clickLater keeps the test thread free if the click opens a modal dialog or blocks.
		clickLater(find(dialog, AbstractButton.class, b -> text.equals(b.getText())));
		}

	static ID coreID()
		{
		// Builds the ID of the first core, which the other tests use to query the hardware
		// handler.
		return root().getHWHandler().getCoreHandler().createFirstCoreID();
		}

	@Test(timeout = 60000)
	public void a_downloadAllBuildsCoreAndKeepsDialogAddresses() throws Exception
		{
		click(menuItem("File", "New", "Nova73 HD"));
		waitFor(() -> root().getConfigFileHandler().isOpen() && menuItem("Remote", "Download all data from remote HD").isEnabled());
		clickLater(menuItem("Remote", "Download all data from remote HD"));
		connectDialog("127.0.0.1", "127.0.0.2");
		// Answers the router type prompt that the download raises for a new core.
		answer("8k router MK2");
		waitForLog(0, "Downloading from remote host complete.");
		// Waits until the download connection has closed, so that test b starts offline.
		waitFor(() -> !root().getRemoteHandler().isConnected());
		assertTrue(onEdt(() -> root().getHWHandler().isExisting(coreID())));
		// The addresses typed into the connect dialog are stored on the core that was built.
		assertEquals("127.0.0.1", onEdt(() -> root().getHWHandler().getCoreHandler().readRemoteConnectionIPAdress(coreID())));
		assertEquals("127.0.0.2", onEdt(() -> root().getHWHandler().getCoreHandler().readRemoteConnectionRedundantIPAdress(coreID())));
		// der Router des MK2-Cores (Slot 17) entsteht lokal
		assertTrue(onEdt(() -> root().getHWHandler().getModuleHandler().readCoreModules(coreID())[16] != null));
		}

	@Test(timeout = 60000)
	public void b_onlineByStatusBarAndMenuOfflineByToolbar() throws Exception
		{
		// Doppelklick auf das Online-Feld der Statusleiste
		JLabel field = onEdt(() -> find(mainFrame(), JLabel.class, l -> "Offline".equals(l.getText())));
		int mark = log().length();
		// A MOUSE_PRESSED at (1,1) with click count 2 acts as a double click on the status field
		// and is dispatched on the EDT.
		SwingUtilities.invokeLater(() -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 2, false)));
		waitFor(() -> root().getRemoteHandler().isOnline());
		waitFor(() -> "Online (127.0.0.1)".equals(field.getText()));
		waitForLog(mark, "Received hardware available from remote host! Core 1");
		// Toolbar: offline
		AbstractButton tool = onEdt(() -> find(mainFrame(), AbstractButton.class, b -> "Online to remote system ".equals(b.getActionCommand())));
		// The toolbar toggle must first show the online state, so that clicking it turns the
		// program offline.
		waitFor(() -> tool.isSelected());
		click(tool);
		waitFor(() -> !root().getRemoteHandler().isOnline() && !root().getRemoteHandler().isConnected());
		waitFor(() -> "Offline".equals(field.getText()));
		// Menue: online
		click(menuItem("Remote", "Online to remote system"));
		waitFor(() -> root().getRemoteHandler().isOnline());
		waitFor(() -> tool.isSelected());
		}

	@Test(timeout = 60000)
	public void c_uploadAllShowsSummaryAndSetsRemoteHardware() throws Exception
		{
		assertNull(_standIn.getState().get(M_DEVICE_TYPE, GDA_ROUTER_MODULE));
		int mark = log().length();
		clickLater(menuItem("Remote", "Upload all data to remote HD"));
		JEditorPane summary = waitForDialogWith(JEditorPane.class);
		// The summary text is passed as the failure message.
		assertTrue(summary.getText(), summary.getText().contains("Module 17"));
		pressInDialog("Upload");
		waitForLog(mark, "Uploading to remote host complete.");
		assertNotNull(_standIn.getState().get(M_DEVICE_TYPE, GDA_ROUTER_MODULE));
		assertTrue(root().getRemoteHandler().isOnline());
		}

	/**
	 * Writes a small file, picks it for the Upload entry (item plus one space), and waits until
	 * the main host and then the redundant host are done.
	 */
	private static File upload(String item, String name) throws Exception
		{
		File file = new File(System.getProperty("user.home"), name);
		// The content includes the item's length so that the two uploaded files differ.
		Files.write(file.toPath(), ("# " + name + "\nset " + item.length() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		int mark = log().length();
		clickLater(menuItem("Remote", "Upload file", item + " "));
		chooseFile(file);
		// erst der Haupt-, dann der redundante Host
		waitForLog(mark, "127.0.0.2: Uploading");
		waitForLog(log().lastIndexOf("127.0.0.2: Uploading") + 1, "Connection closed.");
		return file;
		}

	private static File download(String item, String name) throws Exception
		{
		File file = new File(System.getProperty("user.home"), "back_" + name);
		int mark = log().length();
		// The suffix is two spaces, or none for the system log item. For example, "Core cold start
		// config (config.tcl)" gets two spaces and "System log messages" gets none.
		clickLater(menuItem("Remote", "Download file", item + "  ".substring(item.endsWith("messages") ? 2 : 0)));
		chooseFile(file);
		waitForLog(mark, "Connection closed.");
		return file;
		}

	@Test(timeout = 60000)
	public void d_ftpFilesGoUpToBothHostsAndComeBack() throws Exception
		{
		File config = upload("Core cold start config (config.tcl)", "config.tcl");
		assertArrayEquals(Files.readAllBytes(config.toPath()), Files.readAllBytes(new File(_ftpRoot, "usr/jack/config.tcl").toPath()));
		File gui = upload("GUI cold start config (gui_config.tcl)", "gui_config.tcl");
		assertArrayEquals(Files.readAllBytes(gui.toPath()), Files.readAllBytes(new File(_ftpRoot, "usr/jack/gui_config.tcl").toPath()));

		assertArrayEquals(Files.readAllBytes(config.toPath()), Files.readAllBytes(download("Core cold start config (config.tcl)", "config.tcl").toPath()));
		assertArrayEquals(Files.readAllBytes(gui.toPath()), Files.readAllBytes(download("GUI cold start config (gui_config.tcl)", "gui_config.tcl").toPath()));
		String messages = new String(Files.readAllBytes(download("System log messages", "messages.txt").toPath()), StandardCharsets.ISO_8859_1);
		// The downloaded system log must hold the event for the router module GDA sent by the
		// upload in test c.
		assertTrue(messages.contains("EVENT M=0x60100001 N=0x043FF7FF"));
		}

	@Test(timeout = 60000)
	public void e_reconnectModeComesBackOnlineAfterConnectionLoss() throws Exception
		{
		// Reconnect mode ist ab Start gewaehlt
		assertTrue(menuItem("Remote", "Reconnect mode").isSelected());
		// Keeps the old state so that the new instance can be given the same core and router
		// entries.
		RemoteSystemState state = _standIn.getState();
		_standIn.stop();
		_standIn = RemoteSystemStandIn.start("--root", _ftpRoot.getPath(), "--version", "4.16.0");
		for (int n : new int[] { GDA_CORE, GDA_ROUTER_MODULE })
			_standIn.getState().set(M_DEVICE_TYPE, n, state.get(M_DEVICE_TYPE, n));
		waitFor(() -> { try { return standInLog().contains("-> REPLY M=0x60100010 N=0x043FF7FF"); } catch (Exception e) { return false; } });
		waitFor(() -> root().getRemoteHandler().isOnline());
		}

	@Test(timeout = 60000)
	public void f_resetSystemSendsColdStartAndGoesOffline() throws Exception
		{
		clickLater(menuItem("Remote", "Reset system (cold send)"));
		// Confirms the reset prompt before the cold start is sent.
		answer("Yes");
		waitFor(() -> !root().getRemoteHandler().isOnline());
		waitFor(() -> { try { return standInLog().contains("<- EVENT M=0x00020005 N=0x00000001"); } catch (Exception e) { return false; } });
		}
	}
