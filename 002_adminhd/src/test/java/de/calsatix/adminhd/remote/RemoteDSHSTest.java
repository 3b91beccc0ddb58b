package de.calsatix.adminhd.remote;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.remote.RemoteJobsTest.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.stubs.RemoteSystemStandIn;
import de.calsatix.adminhd.stubs.RemoteSystemState;

/**
 * DSHS-System mit inaktivem Haupt-Stern 127.0.0.1: das Programm weicht auf die redundante Adresse
 * 127.0.0.2 aus (passiver Zweitstern) und schaltet per DSHS-Menue auf ihn um.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemoteDSHSTest
	{
	private static RemoteSystemStandIn _standIn;

	@BeforeClass
	public static void startStandIn() throws Exception
		{
		File ftpRoot = new File(System.getProperty("user.home"), "remote");
		// "--inactive" takes the address that should answer as not active, here the main host.
		_standIn = RemoteSystemStandIn.start("--inactive", "127.0.0.1", "--no-ftp", "--root", ftpRoot.getPath(), "--version", "4.16.0");
		_standIn.getState().set(0x60100001, 0x0FFFF7FF, RemoteSystemState.toBytes(257));
		start();
		}

	@AfterClass
	public static void stopStandIn()
		{
		_standIn.stop();
		}

	@Test(timeout = 60000)
	public void a_downloadFallsBackToRedundantAddress() throws Exception
		{
		click(menuItem("File", "New", "Nova73 DSHS"));
		waitFor(() -> root().getConfigFileHandler().isOpen() && menuItem("Remote", "Download all data from remote HD").isEnabled());
		clickLater(menuItem("Remote", "Download all data from remote HD"));
		// Both addresses are entered so that the program has a redundant host to fall back to.
		connectDialog("127.0.0.1", "127.0.0.2");
		answer("8k router MK2");
		// Mark 0 searches the whole log, since this is the first remote job of the class.
		waitForLog(0, "Downloading from remote host complete.");
		assertTrue(log().contains("Remote system is not active!"));
		assertTrue(log().contains("Opening connection on host: 127.0.0.2"));
		assertTrue(onEdt(() -> root().getHWHandler().isExisting(coreID())));
		// die Verbindung zum inaktiven Haupt-Stern ist geschlossen
		waitFor(() -> { try { return standInLog().lines().anyMatch(l -> l.contains("standin[127.0.0.1 <- ") && l.contains("connection closed by client")); } catch (Exception e) { return false; } });
		}

	@Test(timeout = 60000)
	public void b_onlineOnPassiveSecondaryStarThenSwitchToIt() throws Exception
		{
		// Waits until the download connection from test a has closed, so that going online opens a
		// new connection.
		waitFor(() -> !root().getRemoteHandler().isConnected());
		int mark = log().length();
		click(menuItem("Remote", "Online to remote system"));
		waitFor(() -> root().getRemoteHandler().isOnline());
		waitForLog(mark, "Switched doublestar to passive state.");
		// isActive returns an int, and 0 goes with the passive state just logged.
		assertEquals(0, root().getRemoteHandler().getDshsResponseHandler().isActive());
		assertFalse(root().getRemoteHandler().getDshsResponseHandler().isPrimarySystem());
		// While the program sits on the passive secondary, only the switch to the secondary star
		// is expected to be offered.
		assertFalse(menuItem("Remote", "DSHS", "Switch to primary star").isEnabled());
		waitFor(() -> menuItem("Remote", "DSHS", "Switch to secondary star").isEnabled());

		click(menuItem("Remote", "DSHS", "Switch to secondary star"));
		// der Schaltbefehl erreicht das System, das den Zweitstern aktiv meldet
		waitForLog(mark, "Switched doublestar to active state.");
		}
	}
