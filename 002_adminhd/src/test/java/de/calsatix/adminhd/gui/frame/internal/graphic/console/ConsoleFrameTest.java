/*
 * Drives the running program through its GUI to check the console frame of a configuration started
 * with "MC": the size combo, the slot popup assignments, and the exported console_config.tcl. The
 * two tests run in name order and share one program. b_ uses the frame that a_ opened, and the
 * slot assignments a_ made are what end up in the exported lists.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.console;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.gui.GuiSteps.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Console frame einer mc²-Konfiguration (Programm mit "MC" gestartet): Rahmengroesse, Zuordnungen
 * im Slot-Popup und der Export von console_config.tcl.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConsoleFrameTest
	{
	/**
	 * Reads the slots from the open frame on every call instead of keeping them, so each check
	 * sees the frame's current array.
	 */
	private static ConsoleSlot[] slots() throws Exception
		{
		return frame(ConsoleFrame.class).getConsoleSlots();
		}

	@Test(timeout = 60000)
	public void a_sizeComboAndSlotPopupAssignments() throws Exception
		{
		start("MC");
		clickLater(menuItem("File", "New", "mc\u00B2 console"));
		// Waits until the new system reports the kind the "MC" start asks for and the tree shows
		// only its root row, before hardware is defined on it.
		until(() -> hw().getSystemHandler().isMC() && rows().equals(Collections.singletonList("System")));
		pick(treePopup("System"), "Define HD Core 3k");
		click(menuItem("Window", "Console frame"));
		until(() -> frame(ConsoleFrame.class) != null);

		JComboBox<?> size = find(frame(ConsoleFrame.class), JComboBox.class, c -> true);
		onEdt(() ->
			{
			// Done on the EDT so the combo's listeners run as for a user choice; after "16+8+16"
			// the expected pattern has slots 1 to 4 visible and assigned, and slots 0 and 5 not.
			size.setSelectedItem("16+8+16");
			return null;
			});
		boolean[] visible = new boolean[6];
		for (int i = 0; i < 6; i++)
			visible[i] = slots()[i].isVisible() && slots()[i].isAssigned();
		assertArrayEquals(new boolean[] { false, true, true, true, true, false }, visible);

		// The fader panel item on slot 4 is expected to clear that slot's assigned state, while
		// the main display page on slot 1 sets its GUI page.
		pick(popup(slots()[4], 3, 3), "Assign fader panel to slot");
		assertFalse(slots()[4].isAssigned());
		pick(popup(slots()[1], 3, 3), "Assign main display page");
		assertEquals("MAINDISPLAY_CHANNEL", slots()[1].getGuiPage());
		// Reopens the popup to check that the check item now reflects the page stored on the slot.
		assertTrue(((JCheckBoxMenuItem) item(popup(slots()[1], 3, 3), "Assign main display page")).isSelected());
		}

	@Test(timeout = 60000)
	public void b_exportControlPanelConfig() throws Exception
		{
		File file = new File(System.getProperty("user.home"), "console_config.tcl");
		// Removes an earlier export so that waitForFile only returns once this run has written the
		// file.
		file.delete();
		clickLater(find(frame(ConsoleFrame.class), ConsoleFrame.ExportButton.class, b -> true));
		chooseFile(file);
		waitForFile(file);
		String tcl = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// The expected blocks fix the exact Tcl layout, including tabs and the trailing backslash
		// continuations, so any change in whitespace fails the assertion.
		assertTrue(tcl, tcl.contains("set FADER_PANEL_POS {\n\t\t{ 0 0 0 } \\\n\t\t{ 1 1 1 } \\\n\t\t{ 2 2 3 } \\\n\t\t}"));
		assertTrue(tcl, tcl.contains("set GUI_SCREEN { {0 \":0.0\"} \\\n\t\t{ 1 \":0.1\" MAINDISPLAY_CHANNEL} \\\n\t\t}"));
		assertTrue(tcl, tcl.contains("set CHANNELDISPLAY_SCREEN {\n\t\t{ 0 \":0.1\"} \\\n\t\t{ 1 \":0.2\"} \\\n\t\t}"));
		}
	}
