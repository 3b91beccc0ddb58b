/*
 * Goes online once against the remote system from startStandIn, opens the connect manager, waits
 * for the full download and selects the first subdirectory in both trees. All tests share this
 * frame and matrix list. They run in name order and build on each other's connects: a and b make
 * connects, c sets the snapshot flag of the first target, d saves and recalls a block, e loads
 * that block into the left register, and g locates a signal from the connection list. Results are
 * checked both in the state held by the RemoteSystemStandIn and in the connect manager's target
 * elements.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.gui.frame.internal.connect.ConnectManagerTest.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.file.bfe.ExportJobsTest;
import de.calsatix.adminhd.stubs.RemoteSystemStandIn;
import de.calsatix.adminhd.stubs.RemoteSystemState;

/**
 * Connect manager online gegen den Stand-in auf 127.0.0.1; das System haelt keine Namen und Labels
 * der Signale (es antwortet ERROR). Ueberschreibsperre, Easy step, Snapshot-Flag an der Matrix,
 * Snapshot eines Blocks sichern und abrufen, Register, Signal aus der
 * Verbindungsliste suchen. Die Methoden bauen aufeinander auf.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConnectManagerJobsTest
	{
	/**
	 * Keys into the RemoteSystemStandIn state, which maps a target HLSD to a value; source() reads
	 * the first key as the target's source HLSD.
	 */
	private static final int M_CONNECT = 0x60310001;
	private static final int M_AREA_SNAPSHOT_FLAG = 0x60010000;
	/**
	 * HLSDs of the first input and output. Each next signal adds 0x100, so IN + 0x200 is the third
	 * input.
	 */
	private static final int IN = 0x30080000, OUT = 0xA0080000;
	/**
	 * Block snapshot file in the user's home directory; d writes it and e reads it again.
	 */
	private static final File BLOCK = new File(System.getProperty("user.home"), "block.lsn");
	private static RemoteSystemStandIn _standIn;
	private static JInternalFrame _frame;
	private static MatrixList _list;

	@BeforeClass
	public static void setUp() throws Exception
		{
		_standIn = startStandIn();
		ConnectManagerTest.goOnline();
		click(menuItem("Window", "Connect manager"));
		_frame = frame();
		_list = onEdt(() -> ExportJobsTest.root().getMainPanel().getConnectPanel().getMatrixList());
		button(_frame, "Open signal list config file");
		// Waits for the log line that ends the download; until then the signal lists are not
		// filled.
		waitFor(() -> String.join("\n", ExportJobsTest.root().getMainPanel().getRemoteLog().getLogContent()).contains("Downloading of all data from remote host complete!"));
		selectFirstSubdirectories(_frame);
		}

	@AfterClass
	public static void tearDown()
		{
		_standIn.stop();
		}

	static JTable table(boolean source) throws Exception
		{
		// true reads the source list's table, false the target list's.
		return onEdt(() -> find((source ? _list.getSignalListSource() : _list.getSignalListTarget()).getControl(), JTable.class, t -> true));
		}

	/** Waehlt die Zeilen der Quell- und Ziel-Liste und wartet, bis die Parameter-Abfrage Connect freigibt. */
	static AbstractButton select(int sourceRow, int targetRow) throws Exception
		{
		JTable source = table(true), target = table(false);
		// Both lists hold 8 rows once the first subdirectories are loaded.
		waitFor(() -> source.getRowCount() == 8 && target.getRowCount() == 8);
		onEdt(() ->
			{
			target.setRowSelectionInterval(targetRow, targetRow);
			source.setRowSelectionInterval(sourceRow, sourceRow);
			return null;
			});
		AbstractButton connect = button(_frame, "Connect source and destination signal");
		// Connect is enabled only after the parameter query for the selection, so the wait covers
		// that delay.
		waitFor(() -> connect.isEnabled());
		return connect;
		}

	static Integer source(int target)
		{
		// Returns null when the system holds no source for the target, otherwise the source HLSD
		// as an int.
		byte[] source = _standIn.getState().get(M_CONNECT, target);
		return source == null ? null : RemoteSystemState.toInt(source);
		}

	@Test(timeout = 60000)
	public void a_overwriteLockAsksBeforeReplacingAConnect() throws Exception
		{
		// First connect: input 1 onto output 1. It is confirmed both in the system state and in
		// the connect manager.
		click(select(0, 0));
		waitFor(() -> Integer.valueOf(IN).equals(source(OUT)));
		waitFor(() -> connected(_list, OUT));
		// With the lock on, replacing output 1's source asks first. clickLater keeps the dialog
		// from blocking, and "No" leaves the old connect, as the assertEquals below confirms.
		clickLater(select(1, 0));
		answer("No");
		// die Sperre ist aus: ohne Rueckfrage
		AbstractButton lock = button(_frame, "Enable overwrite lock");
		assertTrue(lock.isSelected());
		click(lock);
		assertEquals(Integer.valueOf(IN), source(OUT));
		click(select(1, 0));
		// With the lock off, input 2 (IN + 0x100) replaces input 1 on output 1 without a dialog.
		waitFor(() -> Integer.valueOf(IN + 0x100).equals(source(OUT)));
		}
	
	@Test(timeout = 60000)
	public void b_easyStepMovesBothSelectionsOn() throws Exception
		{
		AbstractButton easyStep = button(_frame, "Enable easy step mode");
		// With easy step on, a connect moves both selections one row on: source 2 and target 1
		// become 3 and 2.
		click(easyStep);
		click(select(2, 1));
		waitFor(() -> Integer.valueOf(IN + 0x200).equals(source(OUT + 0x100)));
		JTable source = table(true), target = table(false);
		waitFor(() -> source.getSelectedRow() == 3 && target.getSelectedRow() == 2);
		// Easy step is switched off again so later tests select rows themselves.
		click(easyStep);
		}

	@Test(timeout = 60000)
	public void c_snapshotFlagAtTheMatrix() throws Exception
		{
		onEdt(() ->
			{
			// The tabbed pane with three tabs: index 1 shows the matrix, and index 0 is restored
			// at the end for the list tests.
			find(_frame, JTabbedPane.class, t -> t.getTabCount() == 3).setSelectedIndex(1);
			return null;
			});
		waitFor(() -> find(_frame, MatrixElementTarget.class, e -> e.isShowing()) != null);
		onEdt(() ->
			{
			// Klick auf das Snapshot-Icon unten im Label des ersten Ziels
			MatrixElementTarget first = find(_frame, MatrixElementTarget.class, e -> true);
			// Dispatched straight to the first target element: no modifiers, one click, 12 pixels
			// above its bottom edge.
			first.dispatchEvent(new MouseEvent(first, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 2, first.getHeight() - 12, 1, false));
			return null;
			});
		// The flag must reach the system as a non-zero value and also show in the target element
		// of output 1.
		waitFor(() -> _standIn.getState().get(M_AREA_SNAPSHOT_FLAG, OUT) != null && RemoteSystemState.toInt(_standIn.getState().get(M_AREA_SNAPSHOT_FLAG, OUT)) != 0);
		waitFor(() -> _list.getTreeHandlerTarget().getSignalAndDeviceElements().stream().anyMatch(e -> e.getHLSD() == OUT && e.isInSnapshot()));
		onEdt(() ->
			{
			find(_frame, JTabbedPane.class, t -> t.getTabCount() == 3).setSelectedIndex(0);
			return null;
			});
		}

	static void disconnect(int targetRow, int hlsd) throws Exception
		{
		// Selects one target row, waits until Disconnect is enabled and clicks it. The call is
		// done when the system holds no source for hlsd and the connect manager shows it
		// unconnected.
		JTable target = table(false);
		onEdt(() ->
			{
			target.setRowSelectionInterval(targetRow, targetRow);
			return null;
			});
		AbstractButton disconnect = button(_frame, "Disonnect destination signal");
		waitFor(() -> disconnect.isEnabled());
		click(disconnect);
		waitFor(() -> source(hlsd) == null && !connected(_list, hlsd));
		}

	@Test(timeout = 60000)
	public void d_saveAndRecallSnapshotOfTheBlock() throws Exception
		{
		// Deleted first so waitForFile sees the newly written file, not one from an earlier run.
		BLOCK.delete();
		// clickLater, because the button opens a file chooser that chooseFile answers.
		clickLater(onEdt(() -> find(_frame, AbstractButton.class, b -> "Save selected".equals(b.getText()))));
		chooseFile(BLOCK);
		waitForFile(BLOCK);
		// Removes both connects, output 1 from a and output 2 from b, so the recall has something
		// to restore.
		disconnect(0, OUT);
		disconnect(1, OUT + 0x100);
		clickLater(onEdt(() -> find(_frame, AbstractButton.class, b -> "Recall with store selections".equals(b.getText()))));
		chooseFile(BLOCK);
		// nur das Ziel mit gesetztem Snapshot-Flag kommt wieder
		waitFor(() -> connected(_list, OUT));
		// Output 1 gets back input 2, its source at save time. Output 2 stays unconnected because
		// only output 1 carries the snapshot flag from c.
		assertEquals(Integer.valueOf(IN + 0x100), source(OUT));
		assertNull(source(OUT + 0x100));
		}

	@Test(timeout = 60000)
	public void e_registerSelectRecallClear() throws Exception
		{
		// Loads the block from d into the left register; a label then shows its file name.
		clickLater(onEdt(() -> find(_frame, AbstractButton.class, b -> "Select snapshot for the left register".equals(b.getToolTipText()))));
		chooseFile(BLOCK);
		JLabel label = onEdt(() -> find(_frame, JLabel.class, l -> l.getText().endsWith("block.lsn")));
		assertNotNull(label);
		disconnect(0, OUT);
		// The recall button of register 1 is found by its text "1" and is expected to be enabled
		// while the register holds a snapshot.
		AbstractButton recall = onEdt(() -> find(_frame, AbstractButton.class, b -> "1".equals(b.getText())));
		waitFor(() -> recall.isEnabled());
		click(recall);
		waitFor(() -> Integer.valueOf(IN + 0x100).equals(source(OUT)) && connected(_list, OUT));
		click(onEdt(() -> find(_frame, AbstractButton.class, b -> "Clear left snapshot register".equals(b.getToolTipText()))));
		// Clearing resets the label to "...empty..." and disables recall.
		waitFor(() -> "...empty...".equals(label.getText()) && !recall.isEnabled());
		}

	@Test(timeout = 60000)
	public void g_locateSignalFromConnectionList() throws Exception
		{
		// Selects source row 1 (input 2) and target row 5. The source's connection list is then
		// expected to hold exactly one entry.
		select(1, 5);
		JTable connections = onEdt(() -> find(_list.getPreferencesSource().getControl(), ConnectionListSignalTable.class, t -> true));
		waitFor(() -> connections.getRowCount() == 1);
		onEdt(() ->
			{
			connections.setRowSelectionInterval(0, 0);
			// A double click at 5,5 on the selected entry is expected to select its target, row 0
			// of the target list.
			connections.dispatchEvent(new MouseEvent(connections, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
			return null;
			});
		JTable target = table(false);
		waitFor(() -> target.getSelectedRow() == 0);
		}
	}
