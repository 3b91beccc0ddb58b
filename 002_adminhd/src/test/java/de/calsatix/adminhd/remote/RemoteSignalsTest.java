package de.calsatix.adminhd.remote;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.remote.RemoteJobsTest.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.gui.components.edittable.EditTable;
import de.calsatix.adminhd.gui.frame.internal.connect.TargetSignalElement;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.stubs.RemoteSystemStandIn;
import de.calsatix.adminhd.stubs.RemoteSystemState;

/**
 * Jobs mit Signalen gegen den Stand-in: HLSD->GDA aus dem System, Signalliste der
 * Steuerung im Signal list editor, Connect manager online (Connect, Snapshot sichern, Disconnect,
 * Snapshot abrufen; was das System zurueckmeldet, erscheint im Panel). Das System hat einen MK2-Core mit
 * MADI-Modul und einem Tie-Line an Port 1; die Methoden bauen in Namensreihenfolge aufeinander auf.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemoteSignalsTest
	{
	private static final int M_DEVICE_TYPE = 0x60100001;
	private static final int M_HLSD_GDA = 0x60010001;
	private static final int M_CONNECT = 0x60310001;
	private static final int M_USER_LABEL = 0x60010004;
	private static final int M_AREA_SNAPSHOT_FLAG = 0x60010000;
	private static RemoteSystemStandIn _standIn;

	@BeforeClass
	public static void startStandIn() throws Exception
		{
		_standIn = startTieLineSystem();
		}

	/** Startet den Stand-in (MK2-Core, MADI-Modul, Tie-Line an Port 1) und das Programm. */
	static RemoteSystemStandIn startTieLineSystem() throws Exception
		{
		File ftpRoot = new File(System.getProperty("user.home"), "remote");
		RemoteSystemStandIn standIn = RemoteSystemStandIn.start("--no-ftp", "--root", ftpRoot.getPath(), "--version", "4.16.0");
		// Three device types at three GDAs are set before start(), so the first download finds
		// them.
		standIn.getState().set(M_DEVICE_TYPE, 0x0FFFF7FF, RemoteSystemState.toBytes(257));
		standIn.getState().set(M_DEVICE_TYPE, 0x003FF7FF, RemoteSystemState.toBytes(0x200));
		standIn.getState().set(M_DEVICE_TYPE, 0x0003F7FF, RemoteSystemState.toBytes(769));
		start();
		return standIn;
		}

	@AfterClass
	public static void stopStandIn()
		{
		_standIn.stop();
		}

	@Test(timeout = 60000)
	public void a_downloadTakesHLSDsOfTheSystem() throws Exception
		{
		ID[] signals = downloadWithSystemHLSDs(_standIn);
		assertEquals(128, signals.length);
		assertEquals("MIC:001:001:001", onEdt(() -> root().getHWHandler().getSignalHandler().readHLSD(signals[0])));
		}

	/**
	 * Download, dann gibt das System jedem Signal des Tie-Lines ein HLSD (MIC fuer Eingaenge, MTS
	 * fuer Ausgaenge); online laedt ein zweiter Download sie. Gibt die Signale zurueck.
	 */
	static ID[] downloadWithSystemHLSDs(RemoteSystemStandIn standIn) throws Exception
		{
		click(menuItem("File", "New", "Nova73 HD"));
		waitFor(() -> root().getConfigFileHandler().isOpen() && menuItem("Remote", "Download all data from remote HD").isEnabled());
		clickLater(menuItem("Remote", "Download all data from remote HD"));
		connectDialog("127.0.0.1", "127.0.0.2");
		answer("8k router MK2");
		waitForLog(0, "Downloading from remote host complete.");
		// Each signal of level 6 gets its own HLSD below.
		ID[] signals = onEdt(() -> root().getConfigFileHandler().getConfigHandler().getLevelIDs(6));
		int in = 0, out = 0;
		for (ID signal : signals)
			{
			boolean source = onEdt(() -> root().getHWHandler().getSignalHandler().isIn(signal));
			// Sources and targets are numbered separately, starting at 1. The first source gets
			// 0x10010101 and the first target 0x90010101, as test c checks.
			int hlsd = source ? 0x10010100 + ++in : 0x90010100 + ++out;
			standIn.getState().set(M_HLSD_GDA, hlsd, RemoteSystemState.toBytes(root().getRemoteHandler().getGDAHandler().convert2GDA(signal)));
			}
		// The first download ends disconnected. The second runs over the online connection, so it
		// shows no address dialog and needs only the one answer.
		waitFor(() -> !root().getRemoteHandler().isConnected());
		int mark = log().length();
		click(menuItem("Remote", "Online to remote system"));
		waitFor(() -> root().getRemoteHandler().isOnline());
		clickLater(menuItem("Remote", "Download all data from remote HD"));
		answer("8k router MK2");
		waitForLog(mark, "Downloading from remote host complete.");
		return signals;
		}

	@Test(timeout = 60000)
	public void b_signalListEditorDownloadsGuiSignalList() throws Exception
		{
		click(menuItem("Window", "Signal list editor"));
		SignalListFrame frame = onEdt(() -> root().getMainPanel().getInternalFrameHandler().getSignalListFrame());
		int mark = log().length();
		AbstractButton download = onEdt(() -> find(frame, AbstractButton.class, b -> "Download GUI signal list config from control system".equals(b.getActionCommand())));
		clickLater(download);
		// je Seite das Verzeichnis und Unterverzeichnis der Steuerung mit ihren 64 Signalen
		waitFor(() -> subdirSize(frame.getTreeHandlerSource().getRootNode(), "Sources", "Class 10-1") == 64
			&& subdirSize(frame.getTreeHandlerTarget().getRootNode(), "Targets", "Class 90-1") == 64);
		click(menuItem("Window", "Signal list editor"));
		}

	private static int subdirSize(TreeNode root, String dir, String subdir)
		{
		for (TreeNode d : Collections.list(root.children()))
			if (dir.equals(d.toString()))
				for (TreeNode s : Collections.list(d.children()))
					if (subdir.equals(s.toString()))
						return s.getChildCount();
		return -1;
		}

	/** Ob das Ziel mit dem HLSD im Connect manager als verbunden gilt. */
	private static boolean connected(int hlsd)
		{
		// Any exception counts as not connected, so waits keep polling.
		try
			{
			return onEdt(() ->
				{
				for (TargetSignalElement e : root().getMainPanel().getConnectPanel().getMatrixList().getTreeHandlerTarget().getSignalAndDeviceElements())
					if (e.getHLSD() == hlsd)
						return e.isConnected();
				return false;
				});
			}
		catch (Exception e)
			{
			return false;
			}
		}

	/** Komponenten des Typs im Fenster, von links nach rechts. */
	private static <T extends Component> List<T> all(Component in, Class<T> type) throws Exception
		{
		List<T> found = new ArrayList<T>();
		// add returns true, so the predicate is always false and find collects every component of
		// the type.
		find(in, type, c -> found.add(c) && false);
		found.sort(Comparator.comparingInt(c -> c.getLocationOnScreen().x));
		return found;
		}

	@Test(timeout = 60000)
	public void c_connectManagerConnectSaveDisconnectRecall() throws Exception
		{
		int mark = log().length();
		click(menuItem("Window", "Connect manager"));
		waitForLog(mark, "Downloading of all data from remote host complete!");
		JInternalFrame frame = onEdt(() -> find(mainFrame(), JInternalFrame.class, f -> "Connect manager".equals(f.getTitle())));
		onEdt(() ->
			{
			// erstes Unterverzeichnis je Seite, dann das erste Signal der Quell- und Ziel-Liste
			for (JTree tree : all(frame, JTree.class))
				{
				tree.expandRow(0);
				tree.setSelectionRow(1);
				}
			List<JTable> tables = all(frame, JTable.class);
			// Tables 1 and 2 from the left are the source list and the target list.
			tables.get(1).setRowSelectionInterval(0, 0);
			tables.get(2).setRowSelectionInterval(0, 0);
			return null;
			});
		AbstractButton connect = onEdt(() -> find(frame, AbstractButton.class, b -> "Connect source and destination signal".equals(b.getActionCommand())));
		// die Parameter-Abfrage der gewaehlten Signale (Name, Label) schliesst ab und gibt Connect frei
		waitFor(() -> connect.isEnabled());
		click(connect);
		waitFor(() -> _standIn.getState().get(M_CONNECT, 0x90010101) != null);
		assertEquals(0x10010101, RemoteSystemState.toInt(_standIn.getState().get(M_CONNECT, 0x90010101)));
		waitFor(() -> connected(0x90010101));

		// User label des gewaehlten Quellsignals in der Liste aendern
		onEdt(() ->
			{
			EditTable sources = (EditTable) all(frame, JTable.class).get(1);
			// The edit goes to the column named by getEditColumnText. stopCellEditing commits the
			// value, which then goes to the system.
			sources.editCellAt(0, sources.getColumnModel().getColumnIndex(sources.getEditColumnText()));
			((JTextField) sources.getEditorComponent()).setText("Mic 1");
			sources.getCellEditor().stopCellEditing();
			return null;
			});
		waitFor(() -> _standIn.getState().get(M_USER_LABEL, 0x10010101) != null);
		// das Label-Feld hat 8 Zeichen, mit Leerzeichen aufgefuellt
		assertEquals("Mic 1   ", new String(_standIn.getState().get(M_USER_LABEL, 0x10010101), StandardCharsets.ISO_8859_1));

		// Clear all snapshot flags: je Signal ein Area-Snapshot-Flag 0 an das System
		click(onEdt(() -> find(frame, AbstractButton.class, b -> "Clear all snaphot flags".equals(b.getActionCommand()))));
		// One flag goes out per signal, 128 in all.
		waitFor(() -> _standIn.getState().count(M_AREA_SNAPSHOT_FLAG) == 128);

		// Save all: der Schnappschuss des Systems landet in einer Datei
		File snapshot = new File(System.getProperty("user.home"), "all.lsn");
		clickLater(onEdt(() -> find(frame, AbstractButton.class, b -> "Save all".equals(b.getText()))));
		chooseFile(snapshot);
		// The wait lasts until the snapshot file has been written.
		waitForFile(snapshot);

		// Disconnect
		clickLater(onEdt(() -> find(frame, AbstractButton.class, b -> "Disonnect destination signal".equals(b.getActionCommand()))));
		// die Ueberschreibsperre ist an: Rueckfrage
		answer("Yes");
		waitFor(() -> !connected(0x90010101));
		assertNull(_standIn.getState().get(M_CONNECT, 0x90010101));

		// Recall: das System stellt den Connect wieder her und meldet ihn zurueck
		clickLater(onEdt(() -> find(frame, AbstractButton.class, b -> "Recall".equals(b.getText()))));
		chooseFile(snapshot);
		answer("Yes");
		waitFor(() -> connected(0x90010101));
		// The recall puts the same source back on the target.
		assertEquals(0x10010101, RemoteSystemState.toInt(_standIn.getState().get(M_CONNECT, 0x90010101)));
		}
	}
