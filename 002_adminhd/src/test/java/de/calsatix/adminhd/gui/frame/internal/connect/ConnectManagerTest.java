/*
 * Starts the remote system with name and label set for 64 inputs and outputs, builds the system
 * and goes online. Then, in name order, it connects the first source and target and exports the
 * connection list to CSV, and opens a written .slx file whose directories replace both trees. The
 * static helpers startStandIn, goOnline, frame, button, connected and selectFirstSubdirectories
 * are shared with ConnectManagerJobsTest and ConnectManagerUpdateTest through static import.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTree;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.file.bfe.ExportJobsTest;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.stubs.RemoteSystemStandIn;
import de.calsatix.adminhd.stubs.RemoteSystemState;

/**
 * Connect manager (nur online freigegeben, gegen den Stand-in auf 127.0.0.1): Quelle und Ziel
 * verbinden und die Verbindungsliste exportieren; eine Signallisten-Konfiguration (.slx) oeffnen baut
 * die Verzeichnisbaeume neu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConnectManagerTest
	{
	private static RemoteSystemStandIn _standIn;

	@BeforeClass
	public static void setUp() throws Exception
		{
		_standIn = startStandIn();
		// Name und Label (M 0x60010002 / 0x60010004) der 64 Ein- und Ausgaenge der AES3-Karte, wie das
		// System sie haelt
		for (int i = 0; i < 64; i++)
			{
			// i << 8 steps the HLSD by 0x100: i = 1 gives 0x30080100 and 0xA0080100. Input and
			// output get the same name and label.
			for (int hlsd : new int[] {0x30080000 + (i << 8), 0xA0080000 + (i << 8)})
				{
				// ISO-8859-1 turns each character into one byte.
				_standIn.getState().set(0x60010002, hlsd, "009D001l".getBytes(StandardCharsets.ISO_8859_1));
				_standIn.getState().set(0x60010004, hlsd, "Desk".getBytes(StandardCharsets.ISO_8859_1));
				}
			}
		goOnline();
		}

	/** Startet den Stand-in (4.16.0, nur 127.0.0.1, ohne FTP) mit einem HD Core MK2. */
	static RemoteSystemStandIn startStandIn() throws Exception
		{
		// The arguments are passed through to RemoteSystemStandIn.start; the root directory lies
		// in the user's home.
		RemoteSystemStandIn standIn = RemoteSystemStandIn.start("--no-ftp", "--redundant", "", "--root", new File(System.getProperty("user.home"), "remote").getPath(), "--version", "4.16.0");
		// Set before returning, so every test sees this entry as soon as it connects.
		standIn.getState().set(0x60100001, 0x0FFFF7FF, RemoteSystemState.toBytes(257));
		return standIn;
		}

	/** Baut das System, richtet den Core auf 127.0.0.1 und geht online: der Connect manager wird frei. */
	static void goOnline() throws Exception
		{
		ExportJobsTest.buildSystem();
		onEdt(() ->
			{
			ID core = ExportJobsTest.root().getHWHandler().getCoreHandler().getFirstCoreID();
			ExportJobsTest.root().getHWHandler().writeFieldData(core, "r1_ip_adress_enable", "true");
			ExportJobsTest.root().getHWHandler().writeFieldData(core, "r1_ip_adress", "127.0.0.1");
			return null;
			});
		click(menuItem("Remote", "Online to remote system"));
		// The menu item is enabled only once the program is online, so it serves as the signal to
		// continue.
		waitFor(() -> menuItem("Window", "Connect manager").isEnabled());
		}

	@AfterClass
	public static void tearDown()
		{
		_standIn.stop();
		}

	static JInternalFrame frame() throws Exception
		{
		return onEdt(() -> ExportJobsTest.root().getMainPanel().getInternalFrameHandler().getConnectFrame());
		}

	static AbstractButton button(JInternalFrame frame, String actionCommand) throws Exception
		{
		// Waits for a showing button with the action command. The lookup after the wait returns
		// the first button with that command, whether showing or not.
		waitFor(() -> find(frame, AbstractButton.class, b -> actionCommand.equals(b.getActionCommand()) && b.isShowing()) != null);
		return onEdt(() -> find(frame, AbstractButton.class, b -> actionCommand.equals(b.getActionCommand())));
		}

	/** Ob das Ziel mit dem HLSD im Connect manager als verbunden gilt. */
	static boolean connected(MatrixList list, int hlsd)
		{
		// Returns the state of the first element with the HLSD, or false if the list holds none.
		for (TargetSignalElement e : list.getTreeHandlerTarget().getSignalAndDeviceElements())
			if (e.getHLSD() == hlsd)
				return e.isConnected();
		return false;
		}

	/** Klappt das erste Verzeichnis beider Baeume auf und waehlt je das erste Unterverzeichnis. */
	static JTree[] selectFirstSubdirectories(JInternalFrame frame) throws Exception
		{
		// The first JTree found is the source and the other one the target, so search order
		// decides which is which.
		JTree source = onEdt(() -> find(frame, JTree.class, t -> true));
		JTree target = onEdt(() -> find(frame, JTree.class, t -> t != source));
		onEdt(() ->
			{
			// Row 0 is the first directory; after expanding it, row 1 is its first subdirectory.
			source.expandRow(0);
			source.setSelectionRow(1);
			target.expandRow(0);
			target.setSelectionRow(1);
			return null;
			});
		return new JTree[] {source, target};
		}

	@Test(timeout = 60000)
	public void a_connectAndExportConnectionList() throws Exception
		{
		click(menuItem("Window", "Connect manager"));
		JInternalFrame frame = frame();
		button(frame, "Open signal list config file");
		waitFor(() -> String.join("\n", ExportJobsTest.root().getMainPanel().getRemoteLog().getLogContent()).contains("Downloading of all data from remote host complete!"));
		JTree[] trees = selectFirstSubdirectories(frame);
		assertEquals("Inputs 1 - 8", trees[0].getPathForRow(1).getLastPathComponent().toString().trim());
		waitFor(() -> find(frame, SignalListEditTable.class, t -> t.getRowCount() == 8 && t.getSelectedRow() == -1) != null);
		// Each pass takes a table that still has 8 rows and no selection and selects row 0. The
		// first pass selects one list, the second the other.
		for (int i = 0; i < 2; i++)
			{
			onEdt(() ->
				{
				find(frame, SignalListEditTable.class, t -> t.getRowCount() == 8 && t.getSelectedRow() == -1).setRowSelectionInterval(0, 0);
				return null;
				});
			}
		AbstractButton connect = button(frame, "Connect source and destination signal");
		waitFor(() -> connect.isEnabled());
		click(connect);
		AbstractButton export = button(frame, "Export connection list");
		waitFor(() -> export.isEnabled());
		// Deleted first so waitForFile does not find a previous export.
		File csv = new File(System.getProperty("user.home"), "connections.csv");
		csv.delete();
		clickLater(export);
		chooseFile(csv);
		waitForFile(csv);
		// readAllLines gives the header and one row: input 1 to output 1, with the name and label
		// set in setUp.
		assertEquals("[Source HLSD,Source name,Source label,Target HLSD,Target name,Target label, B0R:008:000:000,009D001l,Desk,B0S:008:000:000,009D001l,Desk]",
			Files.readAllLines(csv.toPath()).toString());
		}

	@Test(timeout = 60000)
	public void b_openSlxRebuildsTheDirectoryTrees() throws Exception
		{
		File slx = new File(System.getProperty("user.home"), "studio.slx");
		// Writes a config with one directory and one subdirectory on each side, each holding one
		// signal.
		Files.write(slx.toPath(), ("# Generated using AdminHD 4.16\n[SourceDirectories]\nSource=\nBeginDirectory=\"Mics\";\n"
			+ "BeginSubDirectory=\"Stage\";\nSignal=B0R:008:000:000; Name=\"009D001l\"\n[TargetDirectories]\nTarget=\n"
			+ "BeginDirectory=\"Speakers\";\nBeginSubDirectory=\"Front\";\nSignal=B0S:008:000:000; Name=\"009D001l\"\n")
			.getBytes(StandardCharsets.ISO_8859_1));
		JInternalFrame frame = frame();
		clickLater(button(frame, "Open signal list config file"));
		chooseFile(slx);
		// Waits until a tree's first row reads "Mics", meaning the file has been applied.
		waitFor(() -> find(frame, JTree.class, t -> t.getRowCount() > 0 && "Mics".equals(t.getPathForRow(0).getLastPathComponent().toString().trim())) != null);
		JTree[] trees = selectFirstSubdirectories(frame);
		assertEquals("Stage", trees[0].getPathForRow(1).getLastPathComponent().toString().trim());
		assertEquals("Front", trees[1].getPathForRow(1).getLastPathComponent().toString().trim());
		// die Unterverzeichnis-Auswahl fuellt die Signallisten
		waitFor(() -> find(frame, SignalListEditTable.class, t -> t.getRowCount() == 1) != null);
		}
	}
