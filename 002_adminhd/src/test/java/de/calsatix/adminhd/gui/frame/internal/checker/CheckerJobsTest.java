/*
 * Builds a system once through ExportJobsTest and takes the IDs of level 6 as signals. Field
 * values written into chosen signals create each case the checker should find. The tests run in
 * name order on the same data. a edits a mapping table entry through the table view. b, c and d
 * each write one fault, open Check configuration and look for the signal's ID button in the
 * matching checker frame. d also clicks that button and checks the tree selection and the open
 * data sheet.
 */
package de.calsatix.adminhd.gui.frame.internal.checker;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.*;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.file.bfe.ExportJobsTest;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

/**
 * Extras > Show mapping table (Eintrag editieren) und Extras > Check configuration mit seinen drei
 * Pruef-Fenstern (Mapping-Doppel, doppelte HLSD, HLSD-Syntax) und deren ID-Knopf.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CheckerJobsTest
	{
	/**
	 * Indices used below are positions in this array; for example, write(7, ...) changes the
	 * eighth ID. The tests need at least eight.
	 */
	private static ID[] _signals;

	static CommonHWHandler hw()
		{
		return ExportJobsTest.root().getHWHandler();
		}

	@BeforeClass
	public static void setUp() throws Exception
		{
		ExportJobsTest.buildSystem();
		_signals = onEdt(() -> ExportJobsTest.root().getConfigFileHandler().getConfigHandler().getLevelIDs(6));
		}

	static void write(int signal, String field, String value) throws Exception
		{
		// Field writes run on the EDT, like all other model access in this class.
		onEdt(() ->
			{
			hw().writeFieldData(_signals[signal], field, value);
			return null;
			});
		}

	static <T extends JInternalFrame> T waitForFrame(Class<T> type) throws Exception
		{
		// The desktop pane is found once. The wait then polls for a showing frame of the type, and
		// the last lookup returns it.
		JDesktopPane desktop = onEdt(() -> find(mainFrame(), JDesktopPane.class, d -> true));
		waitFor(() -> find(desktop, type, f -> f.isShowing()) != null);
		return onEdt(() -> find(desktop, type, f -> f.isShowing()));
		}

	@Test(timeout = 60000)
	public void a_mappingTableEditReachesTheSignal() throws Exception
		{
		// Only signals 0 and 1 get a value for table 3, so the table is expected to hold exactly
		// these two rows.
		write(0, "map_table03", "100");
		write(1, "map_table03", "101");
		click(menuItem("Extras", "Show mapping table", "Show mapping table 3"));
		JInternalFrame frame = waitForFrame(de.calsatix.adminhd.gui.frame.internal.mappingtable.MappingTableFrame.class);
		JTable table = onEdt(() -> find(frame, JTable.class, t -> true));
		assertEquals(2, table.getRowCount());
		// Column 1 of row 1 shows the HLSD text of the second signal.
		assertEquals("B0R:008:001:000", table.getValueAt(1, 1));
		onEdt(() ->
			{
			table.getSelectionModel().setSelectionInterval(1, 1);
			table.editCellAt(1, 2);
			((JTextComponent) table.getEditorComponent()).setText("222");
			// stopCellEditing commits the typed text to the table model. Without it, the value
			// would stay in the editor and not reach the signal.
			table.getCellEditor().stopCellEditing();
			return null;
			});
		// The decimal 222 typed into the table is read back in hex as "0xde". Signal 0 keeps the
		// "100" written through write.
		assertEquals("0xde", onEdt(() -> hw().getSignalHandler().readSignalMapping(3, _signals[1])));
		assertEquals("100", onEdt(() -> hw().getSignalHandler().readSignalMapping(3, _signals[0])));
		}

	@Test(timeout = 60000)
	public void b_checkFindsDoubleMappingEntries() throws Exception
		{
		// The same value 7 in table 2 for two signals makes a double entry. The button for the
		// second signal, index 4, is expected.
		write(3, "map_table02", "7");
		write(4, "map_table02", "7");
		click(menuItem("Extras", "Check configuration"));
		JInternalFrame frame = waitForFrame(SignalMappingEntryCheckerFrame.class);
		assertNotNull(find(frame, JButton.class, b -> IDHandler.convertID2Text(_signals[4]).equals(b.getText())));
		}

	@Test(timeout = 60000)
	public void c_checkFindsDoubleHLSDs() throws Exception
		{
		// Copies signal 6's HLSD to signal 5, so two signals share one value. The frame is
		// expected to show both the ID button and a label with that value.
		String hlsd = onEdt(() -> hw().readFieldData(_signals[6], "hlsd"));
		write(5, "hlsd", hlsd);
		click(menuItem("Extras", "Check configuration"));
		JInternalFrame frame = waitForFrame(DoubleFieldValuesCheckerFrame.class);
		assertNotNull(find(frame, JButton.class, b -> IDHandler.convertID2Text(_signals[5]).equals(b.getText())));
		assertNotNull(find(frame, JLabel.class, l -> hlsd.equals(l.getText())));
		}

	@Test(timeout = 60000)
	public void d_checkFindsSyntaxErrorAndIdButtonSelectsTheSignal() throws Exception
		{
		// This HLSD text is expected to fail the syntax check.
		write(7, "hlsd", "B0R:300:000:000");
		click(menuItem("Extras", "Check configuration"));
		JInternalFrame frame = waitForFrame(HLSDSyntaxCheckerFrame.class);
		JButton id = onEdt(() -> find(frame, JButton.class, b -> IDHandler.convertID2Text(_signals[7]).equals(b.getText())));
		// Clicking the ID button should select the signal in the tree and open its data sheet, as
		// the next two asserts check.
		click(id);
		assertEquals(_signals[7], onEdt(() -> ExportJobsTest.root().getMainPanel().getTreeHandler().getSelectedNodeID()));
		assertTrue(onEdt(() -> ExportJobsTest.root().getMainPanel().isDataSheetOpen(_signals[7])));
		}
	}
