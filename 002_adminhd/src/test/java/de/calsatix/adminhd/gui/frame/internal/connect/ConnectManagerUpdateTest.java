/*
 * Starts the remote system with input 1 already connected to output 1, goes online, opens the
 * connect manager and waits for the first download. The test then adds a module on the core and
 * clicks Update hardware config while holding the monitor of the standIn's state. The rebuilt
 * lists must show twice as many targets and the kept connect within that block. After release it
 * waits for the second download and checks the connected column of the target list.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.gui.frame.internal.connect.ConnectManagerTest.*;

import java.util.Arrays;

import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import de.calsatix.adminhd.file.bfe.ExportJobsTest;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.stubs.RemoteSystemStandIn;
import de.calsatix.adminhd.stubs.RemoteSystemState;

/**
 * Connect manager online gegen den Stand-in auf 127.0.0.1: nach einer zweiten AES3-Karte baut
 * "Update hardware config" Baeume und Listen neu; die Verbindungen bleiben erhalten, auch bevor das
 * System sie neu gemeldet hat.
 */
public class ConnectManagerUpdateTest
	{
	private static final int IN = 0x30080000, OUT = 0xA0080000;
	private static RemoteSystemStandIn _standIn;
	private static MatrixList _list;

	@BeforeClass
	public static void setUp() throws Exception
		{
		_standIn = startStandIn();
		// Set before going online, so the first download already reports the connect.
		_standIn.getState().set(RemoteSystemState.M_CONNECT, OUT, RemoteSystemState.toBytes(IN));
		ConnectManagerTest.goOnline();
		click(menuItem("Window", "Connect manager"));
		_list = onEdt(() -> ExportJobsTest.root().getMainPanel().getConnectPanel().getMatrixList());
		waitFor(() -> downloads() == 1 && connected(_list, OUT));
		}

	@AfterClass
	public static void tearDown()
		{
		_standIn.stop();
		}

	static long downloads()
		{
		// Counts log lines with the end-of-download text; each full download adds one.
		return Arrays.stream(ExportJobsTest.root().getMainPanel().getRemoteLog().getLogContent())
			.filter(l -> l.contains("Downloading of all data from remote host complete!")).count();
		}

	@Test(timeout = 60000)
	public void updateHardwareConfigFollowsANewCardAndKeepsConnects() throws Exception
		{
		JInternalFrame frame = frame();
		// Target count before the new card; the wait below expects exactly twice as many
		// afterward.
		int before = onEdt(() -> _list.getTreeHandlerTarget().getSignalAndDeviceElements().size());
		onEdt(() ->
			{
			ID core = ExportJobsTest.root().getHWHandler().getCoreHandler().getFirstCoreID();
			ExportJobsTest.root().getHWHandler().getModuleHandler().create(core, "981/02", 3, false, true, true);
			return null;
			});
		// der Stand-in antwortet erst nach dem Neuaufbau: die Verbindung kommt aus den vorher gesicherten
		synchronized (_standIn.getState())
			{
			click(button(frame, "Update hardware config"));
			// Both conditions must hold while the monitor is held.
			waitFor(() -> _list.getTreeHandlerTarget().getSignalAndDeviceElements().size() == 2 * before && connected(_list, OUT));
			}
		waitFor(() -> downloads() == 2);
		selectFirstSubdirectories(frame);
		JTable target = onEdt(() -> find(_list.getSignalListTarget().getControl(), JTable.class, t -> true));
		// Column 1 is expected to be true for row 0, the connected output 1, and false for row 1.
		waitFor(() -> target.getRowCount() == 8 && Boolean.TRUE.equals(target.getValueAt(0, 1)) && Boolean.FALSE.equals(target.getValueAt(1, 1)));
		}
	}
