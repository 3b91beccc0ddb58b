/*
 * Drives the core browser tree of a new configuration. It covers the context menus on core, port,
 * device and card rows and on graphic frame slots, the redundant port and sync-port dialogs, copy,
 * cut, paste and delete of hardware, and the browser bar buttons including the alias display. The
 * tests run in name order, share the program and the static core ID set in a_, and each expects
 * the rows and hardware that the previous one left. Steps go through the GuiSteps helpers such as
 * treePopup, pick, select and rows, and the results are checked against the hardware model where
 * it can be read.
 */
package de.calsatix.adminhd.gui.frame.main.tree;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.gui.GuiSteps.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.GraphicFrame;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;

/**
 * Core browser: Kontextmenues jeder Ebene und die Knoepfe der Browserleiste auf einer neuen
 * Nova73-Konfiguration. Die Methoden bauen in Namensreihenfolge aufeinander auf.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CoreBrowserTest
	{
	/**
	 * ID that select returned for "Core 1" in a_, used later to read the router type, sync port
	 * and alias fields.
	 */
	private static ID _core;

	private static void slotMenu(int nr, String... path) throws Exception
		{
		// Finds the graphic frame slot by number and opens its popup three pixels inside, then
		// follows the menu texts in path.
		Slot slot = find(frame(GraphicFrame.class), Slot.class, s -> s.getSlotNr() == nr);
		pick(popup(slot, 3, 3), path);
		}

	/** Waehlt im Portdialog (Redundanz, Sync-Port) die Zeile und bestaetigt mit OK. */
	private static void choosePort(String title, int occurrence, String port) throws Exception
		{
		// Matches the dialog by title prefix, for example "Select redundant port".
		Window dialog = waitForWindow(w -> w instanceof JDialog && ((JDialog) w).getTitle().startsWith(title));
		JTree ports = find(dialog, JTree.class, t -> true);
		onEdt(() ->
			{
			int found = 0;
			for (int r = 0; r < ports.getRowCount(); r++)
				ports.expandRow(r);
			for (int r = 0; r < ports.getRowCount(); r++)
				if (port.equals(ports.getPathForRow(r).getLastPathComponent().toString()) && found++ == occurrence)
					ports.setSelectionRow(r);
			return null;
			});
		click(find(dialog, AbstractButton.class, b -> "OK".equals(b.getText())));
		// Der Dialog kehrt erst nach dem Klick zum Aufrufer zurueck
		onEdt(() -> null);
		}

	private static AbstractButton bar(String command)
		{
		return find(mainFrame(), AbstractButton.class, b -> command.equals(b.getActionCommand()) && b.isShowing());
		}

	@Test(timeout = 60000)
	public void a_corePopupRouterAnd8k() throws Exception
		{
		start();
		clickLater(menuItem("File", "New", "Nova73 HD"));
		until(() -> hw().getSystemHandler().isNova73() && rows().equals(Collections.singletonList("System")));
		pick(treePopup("System"), "Define HD Core 3k");
		// select returns the ID of the selected row.
		_core = select("Core 1");

		pick(treePopup("Core 1"), "remove router module");
		assertFalse(rows().contains("Router module"));
		pick(treePopup("Core 1"), "add router module");
		pick(treePopup("Core 1"), "add redundant router module");
		assertTrue(rows().containsAll(Arrays.asList("Router module", "Redundant router module")));

		pick(treePopup("Core 1"), "change to 8k router");
		// After the change, the router type is read back from the hardware model, and the menu
		// must no longer offer the change.
		assertEquals("980/32", hw().getCoreHandler().readRouterType(_core));
		assertNull(find(treePopup("Core 1"), AbstractButton.class, b -> "change to 8k router".equals(b.getText())));
		}

	@Test(timeout = 60000)
	public void b_syncPortDialog() throws Exception
		{
		until(() -> frame(GraphicFrame.class) != null);
		// Fills slots 1 and 2 through the slot popup, so that the port dialog lists ports under
		// two modules.
		slotMenu(1, "981/41");
		slotMenu(2, "981/41");
		pick(treePopup("Core 1"), "add multichannel sync port");
		// Occurrence 1 picks the second "Port 2 MADI". The field is expected to hold the text of
		// child 2 of child 2 of the core.
		choosePort("Select redundant sync-port", 1, "Port 2 MADI");
		ID syncPort = IDHandler.createNewChildID(IDHandler.createNewChildID(_core, 2), 2);
		until(() -> IDHandler.convertID2Text(syncPort).equals(hw().readFieldData(_core, "sync_port")));
		// Looks up the remove entry, which has to be in the core's menu now that a sync port is
		// set.
		item(treePopup("Core 1"), "remove multichannel sync port");
		}

	@Test(timeout = 60000)
	public void c_portRedundancyDialogAndDeleteMasterboard() throws Exception
		{
		select("Module 1 [MADI]");
		pick(treePopup(row("Module 1 [MADI]", "Port 1 MADI")), "Define Dallis 3RU (60");
		// Adds redundancy to port 1, which carries the device just defined on it; occurrence 0 in
		// the dialog takes the first "Port 2 MADI".
		pick(treePopup(row("Module 1 [MADI]", "Port 1 MADI")), "add redundancy");
		choosePort("Select redundant port", 0, "Port 2 MADI");
		// Expected result: port 1 is marked redundant, port 2 becomes its link, and a redundant
		// masterboard row appears.
		until(() -> rows().containsAll(Arrays.asList("Port 1 MADI [REDUNDANT]", "Port 2 MADI [LINK]", "Redundant masterboard")));

		// Geraet am LINK-Port bei geschlossener Parameterbox: Zeile wird gewaehlt, Kontextmenue geht auf
		assertFalse(mainPanel().isDataSheetOpen());
		select("Port 2 MADI [LINK]");
		select(row("Port 2 MADI [LINK]", "Dallis 3RU (60 channels)"));
		int link = row("Port 2 MADI [LINK]", "Redundant masterboard");
		int port = row("Port 2 MADI [LINK]");
		// With the parameter box closed, opening the popup on the masterboard row has to make that
		// row the lead selection.
		JPopupMenu menu = treePopup(link);
		assertEquals(link, (int) onEdt(() -> tree().getLeadSelectionRow()));
		onEdt(() ->
			{
			menu.setVisible(false);
			tree().collapseRow(port);
			return null;
			});
		// Zuklappen bei gewaehltem Kind: der Port bleibt zu und wird gewaehlt
		assertTrue(onEdt(() -> tree().isCollapsed(port) && tree().getLeadSelectionRow() == port));

		// Deleting the masterboard removes the redundancy, so port 1 is listed again under its
		// plain text.
		pick(treePopup("Redundant masterboard"), "Delete Redundant masterboard");
		answer("Yes");
		until(() -> !rows().contains("Redundant masterboard"));
		assertTrue(rows().contains("Port 1 MADI"));
		}

	@Test(timeout = 60000)
	public void d_copyCutPasteDeviceToSlotAndDelete() throws Exception
		{
		select("Dallis 3RU (60 channels)");
		// Das Loeschen hat die Auswahl und damit den Frame editor geschlossen
		click(menuItem("Window", "Frame editor"));
		// Waits until slot 1 carries an ID, that is, the reopened frame shows the device's slots.
		until(() -> find(frame(GraphicFrame.class), Slot.class, s -> s.getSlotNr() == 1 && s.getID() != null) != null);
		// Puts a card into slot 1 through a nested menu path.
		slotMenu(1, "Analog", "941/51");

		pick(treePopup("Card 1 [MIC]"), "Copy Card 1");
		// The paste entry opens a submenu of target slots; the pasted card is named after its
		// slot, hence "Card 4".
		pick(treePopup("Dallis 3RU (60 channels)"), "Paste deviceCard 1", "Slot 4");
		assertTrue(rows().contains("Card 4 [MIC]"));

		pick(treePopup("Card 4 [MIC]"), "Cut Card 4");
		pick(treePopup("Dallis 3RU (60 channels)"), "Paste deviceCard 4", "Slot 7");
		// Cut and paste moves the card: "Card 7" appears and "Card 4" disappears.
		until(() -> rows().contains("Card 7 [MIC]") && !rows().contains("Card 4 [MIC]"));

		pick(treePopup("Card 7 [MIC]"), "Delete Card 7");
		answer("Yes");
		until(() -> !rows().contains("Card 7 [MIC]"));
		assertTrue(rows().contains("Card 1 [MIC]"));
		}

	@Test(timeout = 60000)
	public void e_browserBar() throws Exception
		{
		select("Core 1");
		// With the core selected, collapsing leaves only the root and the core, after which the
		// button is disabled.
		click(bar("Collapse all subnodes"));
		assertEquals(Arrays.asList("System", "Core 1"), rows());
		assertFalse(bar("Collapse all subnodes").isEnabled());
		click(bar("Expand all subnodes"));
		assertTrue(rows().contains("Card 1 [MIC]"));

		// Superdevice kopieren und in den freien Port einfuegen
		select("Dallis 3RU (60 channels)");
		click(bar("Copy hardware resource"));
		select("Module 2 [MADI]");
		select(row("Module 2 [MADI]", "Port 1 MADI"));
		click(bar("Paste hardware resource"));
		// Pasting the copied device onto port 1 of the second module leaves two rows with the
		// device's text.
		assertEquals(2, Collections.frequency(rows(), "Dallis 3RU (60 channels)"));

		// Counted first, because both device copies have a "Card 1 [MIC]" row and deleting removes
		// only the selected one.
		int cards = Collections.frequency(rows(), "Card 1 [MIC]");
		select("Card 1 [MIC]");
		click(bar("Cut hardware resource"));
		// Cut is expected to store the cut resource's ID in the hardware model.
		assertTrue(hw().getCopiedID() != null);
		// clickLater, because delete opens a confirmation that answer handles next.
		clickLater(bar("Delete hardware resource"));
		answer("Yes");
		until(() -> Collections.frequency(rows(), "Card 1 [MIC]") == cards - 1);

		// Alias des Cores ueber das Parameterfeld, dann im Baum zeigen und wieder verbergen
		select("Core 1");
		click(menuItem("Window", "Parameter box"));
		JTextField alias = find(mainFrame(), JTextField.class, c -> c instanceof ControlAccess && "alias".equals(((ControlAccess) c).getFieldName()));
		String first = onEdt(() -> alias.getText());
		onEdt(() ->
			{
			alias.setText("Studio A");
			return null;
			});
		// Row 1 is the core's row, right under "System"; toggling the alias twice has to restore
		// its text.
		String plain = rows().get(1);
		click(bar("Show device alias in tree"));
		assertTrue(rows().get(1).contains("Studio A"));
		click(bar("Show device alias in tree"));
		assertEquals(plain, rows().get(1));

		// Zurueck auf den ersten Wert: auch diese Aenderung wird gespeichert
		onEdt(() ->
			{
			alias.setText(first);
			return null;
			});
		// Setting the first value back on the EDT has to reach the model as well, which is checked
		// by reading the core's "alias" field.
		assertEquals(first, hw().readFieldData(_core, "alias"));
		}
	}
