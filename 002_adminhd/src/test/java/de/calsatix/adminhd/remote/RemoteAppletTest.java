/*
 * Checks that the applet, once started, opens a configuration of the console type and goes online
 * to the host it was given as a parameter. A RemoteSystemStandIn is started without FTP and seeded
 * with one value at the same device-type and GDA pair that RemoteJobsTest names M_DEVICE_TYPE and
 * GDA_CORE. The applet host is then launched, and the test waits for the Root frame. Along the way
 * it answers the router prompt, then checks that the first core exists and that the remote log
 * names 127.0.0.1.
 */
package de.calsatix.adminhd.remote;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.Test;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.stubs.AppletHost;
import de.calsatix.adminhd.stubs.RemoteSystemStandIn;
import de.calsatix.adminhd.stubs.RemoteSystemState;

/**
 * Das Applet (ueber den Beispiel-Host, Seitenparameter hostname und subversion) laedt beim Start die Konfiguration vom Host seines
 * Parameters hostname und geht online.
 */
public class RemoteAppletTest
	{
	private static RemoteSystemStandIn _standIn;

	@AfterClass
	public static void stopStandIn()
		{
		_standIn.stop();
		}

	@Test(timeout = 60000)
	public void appletDownloadsConfigurationFromItsHost() throws Exception
		{
		new File(System.getProperty("user.home")).mkdirs();
		_standIn = RemoteSystemStandIn.start("--no-ftp", "--redundant", "", "--root", new File(System.getProperty("user.home"), "remote").getPath(), "--version", "4.16.0");
		_standIn.getState().set(0x60100001, 0x0FFFF7FF, RemoteSystemState.toBytes(257));
		// The two arguments are the host address and the subversion MC, in the same order as the
		// hostname and subversion parameters of the class comment.
		AppletHost.main(new String[] { "127.0.0.1", "MC" });
		JFrame frame = (JFrame) waitForWindow(w -> w instanceof JFrame && "de.calsatix.adminhd.common.Root".equals(((JFrame) w).getTitle()));
		Root root = find(frame, Root.class, r -> true);
		assertTrue(root.getMainPanel().isShowing());
		assertEquals(Root.TEXT_APPLICATION_NAME_CONTROLHD, root.getApplicationName());
		// subversion=MC: neue Konfiguration der Konsole
		waitFor(() -> root.getConfigFileHandler().isOpen());
		assertEquals("MC", onEdt(() -> root.getHWHandler().getSystemHandler().readType()));
		// Chooses the router type in the prompt that the new MC configuration raises before the
		// program goes online.
		answer("8k router MK2");
		waitFor(() -> root.getRemoteHandler().isOnline());
		ID coreID = root.getHWHandler().getCoreHandler().createFirstCoreID();
		assertTrue(onEdt(() -> root.getHWHandler().isExisting(coreID)));
		// The log line shows that the connection went to the address from the applet's own
		// parameter.
		assertTrue(String.join("\n", root.getMainPanel().getRemoteLog().getLogContent()).contains("Opening connection on host: 127.0.0.1"));
		}
	}
