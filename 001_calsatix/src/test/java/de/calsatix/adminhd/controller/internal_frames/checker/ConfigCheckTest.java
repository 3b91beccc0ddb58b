/*
 * Checks the Extras functions, mapping tables, configuration check frames and the two replace-all
 * commands, on configuration files derived from one the program saved itself. Class setup builds a
 * config through ExportTest, saves it and keeps its text; each test then calls open, which edits
 * chosen fields in that text, writes it to a fresh folder and opens it through the File menu.
 * Helpers find signal nodes by HLSD, count the ID buttons of a checker frame, and follow a
 * button's jump to its tree node and sheet field. All tests share the running program and one
 * temporary folder.
 */
package de.calsatix.adminhd.controller.internal_frames.checker;

import static de.calsatix.adminhd.common.ProgramDriver.answer;
import static de.calsatix.adminhd.common.ProgramDriver.answerNoIfAsked;
import static de.calsatix.adminhd.common.ProgramDriver.chooseFile;
import static de.calsatix.adminhd.common.ProgramDriver.click;
import static de.calsatix.adminhd.common.ProgramDriver.clickLater;
import static de.calsatix.adminhd.common.ProgramDriver.find;
import static de.calsatix.adminhd.common.ProgramDriver.mainFrame;
import static de.calsatix.adminhd.common.ProgramDriver.menuItem;
import static de.calsatix.adminhd.common.ProgramDriver.onEdt;
import static de.calsatix.adminhd.common.ProgramDriver.waitFor;
import static de.calsatix.adminhd.common.ProgramDriver.waitForDialogWith;
import static de.calsatix.adminhd.common.ProgramDriver.waitForFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.calsatix.adminhd.controller.file.ExportTest;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.frame.internal.data.DataSheet;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.internal.checker.CheckerFrameBase;
import de.calsatix.adminhd.view.frame.internal.checker.DoubleFieldValuesCheckerFrame;
import de.calsatix.adminhd.view.frame.internal.checker.HLSDSyntaxCheckerFrame;
import de.calsatix.adminhd.view.frame.internal.checker.IDButton;
import de.calsatix.adminhd.view.frame.internal.checker.RavennaCheckerFrame;
import de.calsatix.adminhd.view.frame.internal.checker.SignalMappingEntryCheckerFrame;
import de.calsatix.adminhd.view.frame.internal.mappingtable.MappingTableFrame;

/**
 * Extras: Mapping-Tabellen, Konfigurationspruefung mit eingebauten Fehlern und die beiden
 * "Replace all"-Befehle, auf Konfigurationsdateien, die das Programm selbst gespeichert hat.
 */
public class ConfigCheckTest
	{
	/**
	 * One temporary folder for the whole class; each open takes a new subfolder in it.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Text of the saved config; every open starts from it, so edits of one test do not carry into
	 * the next.
	 */
	private static String saved;

	@BeforeClass
	public static void saveConfig() throws Exception
		{
		ExportTest.newConfigWithMatrix();
		File file = new File(folder.getRoot(), "saved.csv");
		clickLater(menuItem("File", "Save as"));
		chooseFile(file);
		waitForFile(file);
		// Read as UTF-8 and written back the same way in open.
		saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		}

	/** Setzt im Knoten mit dem HLSD (oder im Core, hlsd null) ein Feld und oeffnet die Datei. */
	private static void open(String... hlsdFieldValue) throws Exception
		{
		// Arguments come in triples: HLSD of the line to edit (or null for the core line), field
		// name, new value.
		StringBuilder text = new StringBuilder();
		// Lines are split on CRLF and joined again with CRLF, so the line endings stay as saved.
		for (String line : saved.split("\r\n"))
			{
			// All triples are tried on each line in order, so a later triple sees a line already
			// changed by an earlier one.
			for (int i = 0; i < hlsdFieldValue.length; i += 3)
				{
				String hlsd = hlsdFieldValue[i];
				// A null HLSD picks the line starting with the ID 1:1:0:0:0:0:0; otherwise the
				// line holding that hlsd value.
				if (hlsd == null ? line.startsWith("1:1:0:0:0:0:0,") : line.contains(",hlsd," + hlsd + ","))
					{
					// Replaces the first ",name,old," with ",name,value,"; for example the triple
					// MXR:000:002:000, hlsd, MXR:000:999:000 turns ",hlsd,MXR:000:002:000," into
					// ",hlsd,MXR:000:999:000,".
					line = line.replaceFirst("," + hlsdFieldValue[i + 1] + ",[^,]*,", "," + hlsdFieldValue[i + 1] + "," + hlsdFieldValue[i + 2] + ",");
					}
				}
			text.append(line).append("\r\n");
			}
		// A new folder gives a new path each time, so the title check below cannot be met by the
		// file opened before.
		File file = new File(folder.newFolder(), "config.csv");
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		clickLater(menuItem("File", "Open"));
		chooseFile(file);
		// Answers No if the program asks about discarding the config that was open before.
		answerNoIfAsked();
		// gelesen wird im Hintergrund; fertig ist es, wenn der Titel die Datei nennt
		waitFor(() -> mainFrame().getTitle().contains(file.getPath()));
		// Only the first triple is waited for. An edited hlsd is looked up under its new value,
		// since the old one is gone; a core field is read from the node in tree row 1.
		String hlsd = hlsdFieldValue[0];
		String name = hlsdFieldValue[1];
		String value = hlsdFieldValue[2];
		waitFor(() -> value.equals(hlsd == null
			? field((CustomTreeNode) tree().getPathForRow(1).getLastPathComponent(), name)
			: name.equals("hlsd") ? field(signal(value), name) : field(signal(hlsd), name)));
		}

	private static JTree tree()
		{
		return ExportTest.mainPanel().getTreeHandler().getTree();
		}

	/** Signalknoten (Ebene 6) mit dem HLSD. */
	private static CustomTreeNode signal(String hlsd)
		{
		CustomTreeNode root = (CustomTreeNode) tree().getModel().getRoot();
		for (Enumeration<?> e = root.preorderEnumeration(); e.hasMoreElements();)
			{
			CustomTreeNode node = (CustomTreeNode) e.nextElement();
			// Only signal IDs count; null when no signal has that HLSD, which field accepts.
			if (IDHandler.isSignalID(node.getID()) && hlsd.equals(field(node, "hlsd")))
				{
				return node;
				}
			}
		return null;
		}

	private static String field(CustomTreeNode node, String name)
		{
		// Tolerating null lets waitFor poll before the node exists.
		if (node == null)
			{
			return null;
			}
		for (String[] field : node.getFields())
			{
			if (field[0].equals(name))
				{
				return field[1];
				}
			}
		return null;
		}

	private static JTable showMappingTable(int number) throws Exception
		{
		click(menuItem("Extras", "Show mapping table", "Show mapping table " + number));
		// One MappingTableFrame serves every table number.
		MappingTableFrame frame = ExportTest.mainPanel().getInternalFrameHandler().getFrameSignalMappingTable();
		waitFor(frame::isShowing);
		return frame.getList().getEditTable();
		}

	private static int row(JTable table, String hlsdColumnText)
		{
		for (int row = 0; row < table.getRowCount(); row++)
			{
			// Column 1 holds the HLSD text, or "No signal" for the entry set in the core; -1 when
			// no row matches.
			if (hlsdColumnText.equals(table.getValueAt(row, 1)))
				{
				return row;
				}
			}
		return -1;
		}

	/** Prueft; das Fenster der Pruefung kommt auf dem EDT auf den Desktop. */
	private static <T extends CheckerFrameBase> T checkConfiguration(Class<T> type) throws Exception
		{
		JDesktopPane desktop = ExportTest.mainPanel().getInternalFrameHandler().getDesktopPane();
		AtomicBoolean offEdt = new AtomicBoolean();
		ContainerListener listener = new ContainerAdapter()
			{
			@Override
			public void componentAdded(ContainerEvent e)
				{
				// compareAndSet from false keeps the flag true once a checker frame was added off
				// the EDT; later additions cannot reset it.
				offEdt.compareAndSet(false, e.getChild() instanceof CheckerFrameBase && !SwingUtilities.isEventDispatchThread());
				}
			};
		// The listener is only attached around the check and removed before asserting, so it does
		// not stay on the shared desktop.
		desktop.addContainerListener(listener);
		click(menuItem("Extras", "Check configuration"));
		waitFor(() -> find(mainFrame(), type, Component::isShowing) != null);
		desktop.removeContainerListener(listener);
		assertFalse(offEdt.get());
		return find(mainFrame(), type, Component::isShowing);
		}

	/** Klick auf den ID-Knopf des Knotens: Baum waehlt den Knoten, die Parameter Box das Feld. */
	private static void jump(CheckerFrameBase frame, CustomTreeNode node, String fieldname) throws Exception
		{
		// The button is matched by comparing IDs, not by node identity.
		IDButton button = find(frame, IDButton.class, b -> IDHandler.compareIDs(b.getID(), node.getID()));
		assertNotNull(button);
		click(button);
		// The selection must end on this very node object.
		waitFor(() -> tree().getSelectionPath() != null && tree().getSelectionPath().getLastPathComponent() == node);
		waitFor(() ->
			{
			// The jump has to end with keyboard focus in the sheet control of the named field.
			Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			return owner instanceof ControlAccess && fieldname.equals(((ControlAccess) owner).getFieldName());
			});
		}

	private static int buttons(CheckerFrameBase frame)
		{
		// One-element array so the lambda can count; the predicate stays false while the count is
		// non-negative, so each IDButton the search visits is counted.
		int[] count = { 0 };
		find(frame, IDButton.class, b -> ++count[0] < 0);
		return count[0];
		}

	@Test(timeout = 60000)
	public void mappingTableShowsEntriesAndEditReachesTheModel() throws Exception
		{
		// Two signals get map_table03 values 0x10 and 0x11, and the core gets 0x20 as
		// map_table03_signal_no.
		open("MXR:000:000:000", "map_table03", "0x10", "MXR:000:001:000", "map_table03", "0x11", null, "map_table03_signal_no", "0x20");
		// The Parameter Box is opened only when not showing, with row 1 selected first so it has a
		// node to show.
		if (find(mainFrame(), DataSheet.class, JInternalFrame::isShowing) == null)
			{
			onEdt(() ->
				{
				tree().setSelectionRow(1);
				return null;
				});
			clickLater(menuItem("Window", "Parameter Box"));
			}
		waitFor(() -> find(mainFrame(), DataSheet.class, JInternalFrame::isShowing) != null);
		JTable table = showMappingTable(3);
		// die Tabelle liegt vor der offenen Parameter Box
		JInternalFrame frame = ExportTest.mainPanel().getInternalFrameHandler().getFrameSignalMappingTable();
		assertTrue(frame.getDesktopPane().getIndexOf(frame) < frame.getDesktopPane().getIndexOf(find(mainFrame(), DataSheet.class, c -> true)));
		// Three rows: the two signals with entries and the "No signal" row.
		assertEquals(3, table.getRowCount());
		assertEquals("0x20", table.getValueAt(row(table, "No signal"), 2));
		int row = row(table, "MXR:000:000:000");
		// Column 0 holds the signal's label.
		assertEquals("241X4.01 (X4MonSt1)", table.getValueAt(row, 0));
		assertEquals("0x10", table.getValueAt(row, 2));
		// Mapping table 4 has no entries in this config.
		assertEquals(0, showMappingTable(4).getRowCount());

		JTable edit = showMappingTable(3);
		onEdt(() ->
			{
			// The cell is edited and committed with stopCellEditing, which is what should carry
			// the value into the model.
			edit.setRowSelectionInterval(row, row);
			edit.editCellAt(row, 2);
			((JTextComponent) edit.getEditorComponent()).setText("0x1f");
			edit.getCellEditor().stopCellEditing();
			return null;
			});
		// The case of the hex digits is normalised, upper case and then "0X" back to "0x", so
		// "0x1f" and "0x1F" both pass.
		assertEquals("0x1F", field(signal("MXR:000:000:000"), "map_table03").toUpperCase().replace("0X", "0x"));
		// The other signal keeps its entry.
		assertEquals("0x11", field(signal("MXR:000:001:000"), "map_table03"));
		}

	@Test(timeout = 60000)
	public void hlsdSyntaxFrameFirstThenDoubleHlsdFrameJumpToNodeAndField() throws Exception
		{
		// HLSD 002 becomes 999 and 001 becomes 000, so the config has both the 999 HLSD and two
		// signals with 000; the test expects the syntax frame first and no double-values frame
		// yet.
		open("MXR:000:002:000", "hlsd", "MXR:000:999:000", "MXR:000:001:000", "hlsd", "MXR:000:000:000");
		HLSDSyntaxCheckerFrame syntax = checkConfiguration(HLSDSyntaxCheckerFrame.class);
		assertEquals(null, find(mainFrame(), DoubleFieldValuesCheckerFrame.class, Component::isShowing));
		// One button, for the signal with 999.
		assertEquals(1, buttons(syntax));
		jump(syntax, signal("MXR:000:999:000"), "hlsd");

		// Starting again from the saved text, only the duplicate 000 is made: two buttons, one per
		// signal.
		open("MXR:000:001:000", "hlsd", "MXR:000:000:000");
		DoubleFieldValuesCheckerFrame doubles = checkConfiguration(DoubleFieldValuesCheckerFrame.class);
		assertEquals(2, buttons(doubles));
		jump(doubles, signal("MXR:000:000:000"), "hlsd");
		}

	@Test(timeout = 60000)
	public void doubleMappingEntryFrameJumpsToNodeAndField() throws Exception
		{
		// 0x10 in hex and 16 in decimal are the same number, so both signals point at one mapping
		// entry.
		open("MXR:000:000:000", "map_table02", "0x10", "MXR:000:001:000", "map_table02", "16");
		SignalMappingEntryCheckerFrame frame = checkConfiguration(SignalMappingEntryCheckerFrame.class);
		jump(frame, signal("MXR:000:001:000"), "map_table02");
		}

	@Test(timeout = 60000)
	public void checkerErrorIsShownAndEndsTheWaitCursor() throws Exception
		{
		// "0x1G" is not a hex number; the check is expected to show the NumberFormatException in a
		// dialog.
		open("MXR:000:000:000", "map_table02", "0x1G");
		clickLater(menuItem("Extras", "Check configuration"));
		JTextPane text = waitForDialogWith(JTextPane.class);
		assertTrue(text.getText().startsWith(NumberFormatException.class.getName()));
		answer("OK");
		// The hidden glass pane shows the wait cursor ended after the error.
		waitFor(() -> mainFrame().getGlassPane().isVisible() == false);
		}

	@Test(timeout = 60000)
	public void replaceAllLabelsAndHlsdClasses() throws Exception
		{
		// The core's hlsd_index is set to 5 for the second replace command.
		open(null, "hlsd_index", "5");
		click(menuItem("Extras", "Parameter Box", "Replace all signal labels with default name"));
		// The default name is the label without the part in parentheses that column 0 of the
		// mapping table showed.
		assertEquals("241X4.01", field(signal("MXR:000:000:000"), "label"));
		click(menuItem("Extras", "Parameter Box", "Replace all default HLSD classes with new Network Index"));
		// The network index 5 moves into the second part: MXR:000:000:000 is now MXR:005:000:000.
		assertNotNull(signal("MXR:005:000:000"));
		assertNotNull(signal("MXS:005:003:000"));
		}

	@Test(timeout = 60000)
	public void ravennaFrameJumpsToUhdCoreDeviceId() throws Exception
		{
		clickLater(menuItem("File", "New", "Mixing Console", "mc\u00b2"));
		answerNoIfAsked();
		// One row means only the root of the new mc² config is visible.
		waitFor(() -> tree().getRowCount() == 1);
		ExportTest.popup(tree(), "System", "Micro HD Core UHD (48 kHz)");
		waitFor(() -> ExportTest.row(tree(), "A__UHD Core") >= 0);
		File file = new File(folder.newFolder(), "uhd.csv");
		clickLater(menuItem("File", "Save as"));
		chooseFile(file);
		waitForFile(file);
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains(",uhd_core_device_id,"));
		// Empties the device ID value but keeps the field in the line.
		Files.write(file.toPath(), text.replaceFirst(",uhd_core_device_id,[^,]*,", ",uhd_core_device_id,,").getBytes(StandardCharsets.UTF_8));
		clickLater(menuItem("File", "Open"));
		chooseFile(file);
		// Waits until the reopened tree has the UHD core with the empty value.
		waitFor(() -> ExportTest.row(tree(), "A__UHD Core") >= 0 && "".equals(field((CustomTreeNode) tree()
			.getPathForRow(ExportTest.row(tree(), "A__UHD Core")).getLastPathComponent(), "uhd_core_device_id")));
		RavennaCheckerFrame frame = checkConfiguration(RavennaCheckerFrame.class);
		// The button for this check is found by its action command, which is the field name.
		IDButton button = find(frame, IDButton.class, b -> "uhd_core_device_id".equals(b.getActionCommand()));
		assertNotNull(button);
		click(button);
		// The selected node must have the button's ID.
		waitFor(() -> tree().getSelectionPath() != null
			&& IDHandler.compareIDs(((CustomTreeNode) tree().getSelectionPath().getLastPathComponent()).getID(), button.getID()));
		waitFor(() ->
			{
			Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			return owner instanceof ControlAccess && "uhd_core_device_id".equals(((ControlAccess) owner).getFieldName());
			});
		}
	}
