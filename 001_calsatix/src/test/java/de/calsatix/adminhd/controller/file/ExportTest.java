/*
 * Export tests that build one mc² configuration per class, with an HD Core and a 4 * 4 matrix
 * added through tree popups. Each test picks an entry under File > Export file, answers the file
 * chooser with a new temporary file, waits until that file is complete and then checks its text.
 * The helpers mainPanel, newConfigWithMatrix, row and popup are public static, so other test
 * classes can build the same configuration.
 */
package de.calsatix.adminhd.controller.file;

import static de.calsatix.adminhd.common.ProgramDriver.chooseFile;
import static de.calsatix.adminhd.common.ProgramDriver.clickLater;
import static de.calsatix.adminhd.common.ProgramDriver.find;
import static de.calsatix.adminhd.common.ProgramDriver.mainFrame;
import static de.calsatix.adminhd.common.ProgramDriver.menuItem;
import static de.calsatix.adminhd.common.ProgramDriver.onEdt;
import static de.calsatix.adminhd.common.ProgramDriver.start;
import static de.calsatix.adminhd.common.ProgramDriver.waitFor;
import static de.calsatix.adminhd.common.ProgramDriver.waitForFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.calsatix.adminhd.view.frame.main.MainPanel;

/**
 * File > Export: jede Ausfuhr schreibt ihre Datei aus der offenen Konfiguration (mc² mit HD Core
 * und einer DSP-Matrix, ueber die Baum-Popups angelegt).
 */
public class ExportTest
	{
	/**
	 * Each export asks this folder for a new subfolder, so files written by different tests never
	 * share a path.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void setUp() throws Exception
		{
		newConfigWithMatrix();
		}

	public static MainPanel mainPanel()
		{
		return find(mainFrame(), MainPanel.class, p -> true);
		}

	/** Neue mc²-Konfiguration: HD Core MK2, in Matrix Resources 1 "Listen stereo + Matrix (4 * 4)". */
	public static void newConfigWithMatrix() throws Exception
		{
		start();
		JTree tree = mainPanel().getTreeHandler().getTree();
		clickLater(menuItem("File", "New", "Mixing Console", "mc\u00b2"));
		// Requires exactly one row named System, which shows that the fresh configuration has
		// replaced any earlier tree before the popups are used.
		waitFor(() -> tree.getRowCount() == 1 && "System".equals(tree.getPathForRow(0).getLastPathComponent().toString()));
		// popup only queues the item click, so each step waits for the node it creates before the
		// next popup looks for that node.
		popup(tree, "System", "HD Core MK2 (48 kHz)");
		waitFor(() -> row(tree, "Matrix Resources 1") >= 0);
		popup(tree, "Matrix Resources 1", "Listen stereo + Matrix (4 * 4)");
		waitFor(() -> row(tree, "Listen stereo") >= 0);
		}

	/** Zeile des Knotens mit dem Text; klappt dabei alles auf. */
	public static int row(JTree tree, String text)
		{
		// getRowCount is read again on each pass, so rows revealed by expandPath are searched in
		// the same loop: expanding "System" at row 0 inserts its children as rows 1 and up, and
		// they are checked next. It returns -1 only after every reachable node has been expanded.
		for (int row = 0; row < tree.getRowCount(); row++)
			{
			TreePath path = tree.getPathForRow(row);
			tree.expandPath(path);
			if (path.getLastPathComponent().toString().equals(text))
				{
				return row;
				}
			}
		return -1;
		}

	/** Rechtsklick auf den Knoten und Klick auf den Menuepunkt des Popups. */
	public static void popup(JTree tree, String nodeText, String itemText) throws Exception
		{
		JPopupMenu menu = onEdt(() ->
			{
			Rectangle bounds = tree.getRowBounds(row(tree, nodeText));
			// Only a press marked as popup trigger is sent, and the popup is taken from the
			// MenuSelectionManager inside the same EDT call.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
				bounds.x + 2, bounds.y + 2, 1, true, MouseEvent.BUTTON3));
			return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent();
			});
		JMenuItem item = find(menu, JMenuItem.class, i -> itemText.equals(i.getText()));
		assertNotNull("no popup item " + itemText, item);
		clickLater(item);
		}

	private File export(AbstractButton item, String name) throws Exception
		{
		File file = folder.newFolder().toPath().resolve(name).toFile();
		clickLater(item);
		chooseFile(file);
		// Returns only once the file is non-empty, its length is unchanged between two polls and
		// the glass pane is hidden.
		waitForFile(file);
		return file;
		}

	private static String read(File file) throws Exception
		{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		}

	@Test(timeout = 60000)
	public void coldstartConfigHoldsCoreAndSignalEventsWithUnixLineEnds() throws Exception
		{
		String text = read(export(menuItem("File", "Export file", "Core cold start config (config.tcl)"), "config.tcl"));
		assertTrue(text.startsWith("# config.tcl\n"));
		assertFalse(text.contains("\r"));
		assertTrue(text.contains("mcx_event DEVICE_TYPE [mcx_audio_gda 0 NO NO NO NO] [mcx_enum DEVICETYPE_BOX]"));
		assertTrue(text.contains("mcx_event DEVICE_HLSD_LABEL_1 [mcx_hlsd MXR:000:000:000] \"X4MonSt1\""));
		}

	@Test(timeout = 60000)
	public void bfeOldFormatListsSignalsInTreeOrderThenGenerators() throws Exception
		{
		String text = read(export(menuItem("File", "Export file", "BFE controller (config.bfe)"), "old.bfe"));
		List<String> lines = List.of(text.split("\r\n"));
		assertEquals("Signalname HLSD left HLSD right HEX Adr left HEX Adr right", lines.get(0));
		assertEquals("241X4.01 MXR:000:000:000  0x45000000  ", lines.get(1));
		assertEquals("241X4.01 MXS:000:000:000  0xb5000000  ", lines.get(5));
		assertTrue(lines.get(lines.size() - 1).startsWith("PnkNoise GEN:000:003:000"));
		assertEquals(16 + 4 + 1, lines.size());
		}

	@Test(timeout = 60000)
	public void bfeNewFormatListsInputsGeneratorsOutputs() throws Exception
		{
		String text = read(export(menuItem("File", "Export file", "BFE controller new format (config.bfe)"), "new.bfe"));
		List<String> lines = List.of(text.split("\r\n"));
		assertEquals(16 + 4 + 1, lines.size());
		for (int i = 1; i <= 8; i++)
			{
			assertTrue(lines.get(i), lines.get(i).contains(" MXR:"));
			}
		assertTrue(lines.get(9).startsWith("Sine1    GEN:000:000:000"));
		for (int i = 13; i <= 20; i++)
			{
			assertTrue(lines.get(i), lines.get(i).contains(" MXS:"));
			}
		}

	@Test(timeout = 60000)
	public void componentListNamesCoreAndSignals() throws Exception
		{
		String text = read(export(menuItem("File", "Export file", "Component list"), "list.csv"));
		// The component list uses CRLF line ends, and the cores section opens with a CORES line
		// followed by a blank line.
		assertTrue(text.contains("\r\nCORES\r\n\r\nCore 1\r\n"));
		assertTrue(text.contains("Core 1,Module 31,,Port 1,DSP_CORE_MATRICES,Matrix Resources (8 channels),,Listen stereo,"
			+ "Signal 1,In,MXR:000:000:000,B00S31P1,241X4.01,X4MonSt1,"));
		}

	@Test(timeout = 60000)
	public void remoteLogExportFromMenuAndPopupWritesTheEntries() throws Exception
		{
		onEdt(() ->
			{
			mainPanel().getMessenger().showLogMessageInfo("export check entry");
			return null;
			});
		// The trailing space is part of the menu text, and the item is used only after it becomes
		// enabled, once the log holds the new entry.
		AbstractButton menu = menuItem("File", "Export file", "Remote log ");
		waitFor(menu::isEnabled);
		String text = read(export(menu, "menu.log"));
		// (?s) lets .* span line breaks, so earlier entries may come first, but the file must end
		// with the added entry followed by CRLF.
		assertTrue(text, text.matches("(?s).* - .* : +export check entry\r\n"));
		AbstractButton popupItem = mainPanel().getRemoteLogPanel().getPopupMenu().findItem("Export content ...");
		// The popup export must produce exactly the same text as the menu export.
		assertEquals(text, read(export(popupItem, "popup.log")));
		}
	}
