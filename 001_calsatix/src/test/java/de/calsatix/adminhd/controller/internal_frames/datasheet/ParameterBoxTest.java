/*
 * Exercises the Parameter Box on an mc²36 (48kHz) config: each kind of control is changed as a
 * user would change it, and every change is checked against the field of the tree node. Setup
 * starts the program, creates the config and opens the box; select then picks nodes by text, which
 * refills the sheet, and edit and editAll drive the controls on the EDT. Further tests cover the
 * dialogs opened by sync checkboxes, the popup menus of tree and HLSD field, stored values the
 * controls must cope with, and the comfort and stereo label modes. All tests share one program and
 * one config, so edits of one test remain for the next.
 */
package de.calsatix.adminhd.controller.internal_frames.datasheet;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.MenuSelectionManager;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.dialog.ptp_sync_board.SyncBoardPTPPanel;
import de.calsatix.adminhd.view.frame.dialog.syncport.SyncPortPanel;
import de.calsatix.adminhd.view.frame.internal.data.DataSheet;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.checkbox.CheckBox;
import de.calsatix.adminhd.view.frame.internal.data.controls.combobox.ComboBox;
import de.calsatix.adminhd.view.frame.internal.data.controls.spinner.Spinner;
import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.hlsd.HLSDField;

/** Parameter Box: jeder Control-Typ aendert sein Feld, und die Aenderung erreicht das Modell. */
public class ParameterBoxTest
	{
	@BeforeClass
	public static void newConfigWithParameterBox() throws Exception
		{
		start();
		clickLater(menuItem("File", "New", "Mixing Console", "mc²36 (48kHz)"));
		// More than two rows means the new tree is built beyond its root.
		waitFor(() -> tree().getRowCount() > 2);
		clickLater(menuItem("Window", "Parameter Box"));
		waitFor(() -> sheet() != null);
		}

	public static JTree tree()
		{
		return find(mainFrame(), JTree.class, t -> true);
		}

	public static DataSheet sheet()
		{
		// Null while no sheet frame is showing.
		return find(mainFrame(), DataSheet.class, JInternalFrame::isShowing);
		}

	/** Waehlt den ersten Knoten mit dem Text (Baum dabei aufgeklappt) und gibt ihn zurueck. */
	public static CustomTreeNode select(String text) throws Exception
		{
		CustomTreeNode node = onEdt(() ->
			{
			JTree tree = tree();
			// Each row is expanded while scanning, so its children become the following rows and
			// getRowCount grows; a deep node is reached in one pass.
			for (int row = 0; row < tree.getRowCount(); row++)
				{
				TreePath path = tree.getPathForRow(row);
				tree.expandPath(path);
				if (path.getLastPathComponent().toString().equals(text))
					{
					tree.setSelectionPath(path);
					return (CustomTreeNode) path.getLastPathComponent();
					}
				}
			return null;
			});
		assertNotNull("no node " + text, node);
		// Waits until the sheet shows controls for the new node, or there is no sheet.
		waitFor(() -> sheet() == null || find(sheet(), Component.class, c -> c instanceof ControlAccess) != null);
		return node;
		}

	/** Rechtsklick auf den Knoten und Klick auf den Menuepunkt des Popups (Pfad durch Untermenues). */
	public static void popup(String nodeText, String... path) throws Exception
		{
		select(nodeText);
		JPopupMenu menu = onEdt(() ->
			{
			JTree tree = tree();
			// Bounds of the lead selection row, the node just selected.
			Rectangle bounds = tree.getRowBounds(tree.getLeadSelectionRow());
			// Press and release with the popup flag set on the right button, two pixels inside the
			// row.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), 0, bounds.x + 2, bounds.y + 2, 1, true, MouseEvent.BUTTON3));
			// The first element of the selected menu path is the popup just opened.
			return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent();
			});
		Component item = menu;
		for (String text : path)
			{
			Component parent = item;
			// A JMenu is itself a JMenuItem, so the parent is excluded to avoid matching the
			// submenu instead of its item.
			item = find(parent, JMenuItem.class, i -> i != parent && text.equals(i.getText()));
			assertNotNull("no popup item " + text, item);
			}
		clickLater((JMenuItem) item);
		}

	public static String field(CustomTreeNode node, String name)
		{
		for (String[] field : node.getFields())
			if (field[0].equals(name))
				return field[1];
		return null;
		}

	/** Aendert das Control wie ein Benutzer: Klick, naechster Eintrag, naechster Wert oder neuer Text. */
	static void edit(ControlAccess control)
		{
		// doClick(0) toggles the checkbox without a pressed delay.
		if (control instanceof CheckBox)
			((CheckBox) control).doClick(0);
		else if (control instanceof ComboBox)
			{
			ComboBox box = (ComboBox) control;
			// Next entry, wrapping around: with three items, index 2 goes back to 0.
			box.setSelectedIndex((box.getSelectedIndex() + 1) % box.getItemCount());
			}
		else if (control instanceof Spinner)
			((Spinner) control).setValue(nextOrPrevious((Spinner) control));
		else if (control instanceof HLSDField)
			{
			// The first JSpinner inside the HLSD field is stepped.
			JSpinner subclass = find((HLSDField) control, JSpinner.class, s -> true);
			subclass.setValue(nextOrPrevious(subclass));
			}
		else if (control instanceof JTextComponent)
			{
			String type = control.getClass().getSimpleName();
			((JTextComponent) control).setText(type.contains("IP") ? "127.0.0.2" : type.contains("Hex") ? "5" : "ab1");
			}
		}

	static Object nextOrPrevious(JSpinner spinner)
		{
		// Next value, or the previous one when the spinner has no next value.
		return spinner.getNextValue() != null ? spinner.getNextValue() : spinner.getPreviousValue();
		}

	/** Bearbeitet alle sichtbaren, freigegebenen Controls des Knotens; gibt die Typen zurueck. */
	static List<String> editAll(String nodeText) throws Exception
		{
		CustomTreeNode node = select(nodeText);
		List<String> types = new ArrayList<String>();
		List<String> failures = new ArrayList<String>();
		List<ControlAccess> controls = onEdt(() ->
			{
			List<ControlAccess> found = new ArrayList<ControlAccess>();
			find(sheet(), Component.class, c ->
				{
				// Only enabled, visible text, HLSD, combo, checkbox and spinner controls;
				// sync_enable checkboxes are left to chooseInDialog, which handles the dialog they
				// bring up.
				if (c instanceof ControlAccess && c.isEnabled() && c.isVisible()
					&& ((ControlAccess) c).getType().matches(".*(Text|HLSD|Combo|Check|Spinner).*")
					&& !((ControlAccess) c).getFieldName().startsWith("sync_enable"))
					found.add((ControlAccess) c);
				// Always false, so the search visits every component.
				return false;
				});
			return found;
			});
		for (ControlAccess control : controls)
			{
			String name = control.getFieldName();
			String before = field(node, name);
			onEdt(() ->
				{
				edit(control);
				return null;
				});
			String after = onEdt(() -> field(node, name));
			types.add(control.getClass().getSimpleName());
			// A failure is a missing field, an unchanged value or a value differing from the
			// control; all are collected before one assert, so the message names every failing
			// control.
			if (after == null || after.equals(before) || !after.equals(control.getVal()))
				failures.add(control.getType() + " " + name + ": " + before + " -> " + after + " (control " + control.getVal() + ")");
			}
		assertTrue(failures.toString(), failures.isEmpty());
		return types;
		}

	@Test(timeout = 60000)
	public void coreControlsReachModel() throws Exception
		{
		List<String> types = editAll("Core 1");
		// The core must have shown each of these control types at least once.
		assertTrue(types.toString(), types.containsAll(Arrays.asList("TextField", "PathTextField", "FixedTextField", "DecimalHexTextField", "ComboBox", "CheckBox", "Spinner")));
		}

	/**
	 * Schaltet die Checkbox des Cores ein und waehlt im Auswahl-Dialog per Doppelklick den ersten
	 * freigegebenen Knoten der Ebene; der Core-Wert muss danach dessen ID sein.
	 */
	static void chooseInDialog(String checkBox, Class<? extends Component> panelType, Predicate<ID> level, String field) throws Exception
		{
		CustomTreeNode core = select("Core 1");
		// clickLater, since the checkbox brings up the selection dialog that pickInDialog then
		// waits for.
		clickLater(find(sheet(), CheckBox.class, c -> c.getFieldName().equals(checkBox)));
		String chosen = pickInDialog(panelType, level);
		assertNotNull("nothing to choose", chosen);
		// The core field must become the ID text of the node picked.
		waitFor(() -> chosen.equals(field(core, field)));
		assertEquals("true", field(core, checkBox));
		}

	/** Doppelklick auf den ersten freigegebenen Knoten der Ebene im Auswahl-Dialog; gibt dessen ID-Text zurueck. */
	public static String pickInDialog(Class<? extends Component> panelType, Predicate<ID> level) throws Exception
		{
		JTree choice = find(waitForDialogWith(panelType), JTree.class, t -> true);
		return onEdt(() ->
			{
			// The search starts at row 2, so the first two rows of the selection tree are never
			// picked.
			for (int row = 2; row < choice.getRowCount(); row++)
				{
				CustomTreeNode node = (CustomTreeNode) choice.getPathForRow(row).getLastPathComponent();
				// The colour is compared by identity with the enabled constant, and the ID must be
				// of the requested level.
				if (node.getColor() == Colors.TREENODE_ENABLED && level.test(node.getID()))
					{
					Rectangle bounds = choice.getRowBounds(row);
					// Press and release with click count 2, a left double click two pixels inside
					// the row.
					for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
						choice.dispatchEvent(new MouseEvent(choice, id, 0, 0, bounds.x + 2, bounds.y + 2, 2, false, MouseEvent.BUTTON1));
					return IDHandler.convertID2Text(node.getID());
					}
				}
			return null;
			});
		}

	/** Sync-Port einschalten oeffnet die Port-Auswahl (SyncPortPanel). */
	@Test(timeout = 60000)
	public void syncPortDialogSetsSyncPort() throws Exception
		{
		// Adds a RAVENNA tie-line on Port 2 so a sync port can be chosen.
		popup("Port 2 MX", "RAVENNA Link", "Tie-Line (128/128 channels)");
		chooseInDialog("sync_enable", SyncPortPanel.class, IDHandler::isPortID, "sync_port");
		}

	/** PTP-Syncboard einschalten oeffnet die Modul-Auswahl (SyncBoardPTPPanel). */
	@Test(timeout = 60000)
	public void ptpSyncBoardDialogSetsBoard() throws Exception
		{
		// Adds RAVENNA virtual devices on Port 3 before the PTP board is chosen.
		popup("Port 3 MX", "RAVENNA", "Virtual Devices (128/128 channels)");
		chooseInDialog("sync_enable_board_ptp", SyncBoardPTPPanel.class, IDHandler::isModuleID, "sync_board_ptp");
		}

	@Test(timeout = 60000)
	public void superdeviceControlsReachModel() throws Exception
		{
		List<String> types = editAll("Local I/O");
		assertTrue(types.toString(), types.contains("IPTextField") && types.contains("RavennaRolenameTextField"));
		}

	@Test(timeout = 60000)
	public void signalControlsReachModel() throws Exception
		{
		List<String> types = editAll("Signal In 1");
		assertTrue(types.toString(), types.contains("HLSDField"));
		}

	/** Ein gespeicherter ganzzahliger Wert ("-6") in einem Spinner mit Kommazahl-Bereich laesst sich weiterschalten. */
	@Test(timeout = 60000)
	public void wholeNumberInDecimalSpinnerSteps() throws Exception
		{
		CustomTreeNode signal = select("Signal In 1");
		// The first spinner whose value is a Double is the one with a decimal range.
		Spinner spinner = onEdt(() -> find(sheet(), Spinner.class, s -> s.getValue() instanceof Double));
		assertNotNull("no decimal spinner", spinner);
		String name = spinner.getFieldName();
		onEdt(() ->
			{
			// Writes "-6" straight into the node's field, not through the control.
			for (String[] field : signal.getFields())
				if (field[0].equals(name))
					field[1] = "-6";
			return null;
			});
		// Selecting another node and back rebuilds the sheet from the changed model.
		select("Signal In 2");
		select("Signal In 1");
		Spinner shown = onEdt(() -> find(sheet(), Spinner.class, s -> s.getFieldName().equals(name)));
		// -5.5 with tolerance 0.6 accepts any result from -6.1 to -4.9.
		assertEquals(-5.5, ((Number) onEdt(() -> nextOrPrevious(shown))).doubleValue(), 0.6);
		}

	/**
	 * Eine gespeicherte HLSD, deren Klasse die Auswahl nicht anbietet (hier die DSP-Klasse ISD),
	 * behaelt beim Aendern der Subkomponente ihre Klasse.
	 */
	@Test(timeout = 60000)
	public void hlsdWithClassNotInListKeepsItsClass() throws Exception
		{
		CustomTreeNode signal = select("Signal In 3");
		onEdt(() ->
			{
			for (String[] field : signal.getFields())
				if (field[0].equals("hlsd"))
					field[1] = "ISD:001:002:000";
			return null;
			});
		select("Signal In 4");
		select("Signal In 3");
		HLSDField hlsd = onEdt(() -> find(sheet(), HLSDField.class, f -> true));
		onEdt(() ->
			{
			((JSpinner) hlsd.getComponent(6)).setValue(3);
			return null;
			});
		assertEquals("ISD:001:002:003", onEdt(() -> field(signal, "hlsd")));
		}

	/**
	 * Comfort- und Stereo-Modus: Shift+PageDown im Label geht zum naechsten Signal und schreibt dort
	 * das weitergezaehlte bzw. rechte Label.
	 */
	@Test(timeout = 60000)
	public void comfortAndStereoEditModesFillNextLabel() throws Exception
		{
		// Comfort mode counts "In09" up to "In10"; stereo mode turns the left "Mic03L" into the
		// right "Mic03R".
		assertEquals("In10", labelOfNextSignal("Comfort text edit mode", "In09"));
		assertEquals("Mic03R", labelOfNextSignal("Stereo text edit mode", "Mic03L"));
		}

	static String labelOfNextSignal(String mode, String label) throws Exception
		{
		// Turns the mode on; the click at the end turns it off again for later tests.
		click(menuItem("Extras", "Parameter Box", mode));
		select("Signal In 1");
		JTextComponent field = (JTextComponent) find(sheet(), Component.class, c -> c instanceof ControlAccess && ((ControlAccess) c).getFieldName().equals("label"));
		onEdt(() ->
			{
			field.setText(label);
			// Shift+PageDown pressed in the label field, as a user would.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED));
			return null;
			});
		// Lets queued EDT work finish so the selection has moved on.
		onEdt(() -> null);
		CustomTreeNode next = (CustomTreeNode) tree().getSelectionPath().getLastPathComponent();
		assertEquals("Signal In 2", next.getText());
		click(menuItem("Extras", "Parameter Box", mode));
		return field(next, "label");
		}

	/** HLSD-Popup "Fill all following HLSDs": die folgenden Eingaenge bekommen aufsteigende Komponenten. */
	@Test(timeout = 60000)
	public void hlsdPopupFillsFollowingSignals() throws Exception
		{
		select("Signal In 1");
		HLSDField hlsd = find(sheet(), HLSDField.class, f -> true);
		JPopupMenu menu = onEdt(() ->
			{
			// Class entry 1 is chosen and the part in component 4 set to 7 before opening the
			// popup.
			find(hlsd, JComboBox.class, c -> true).setSelectedIndex(1);
			JSpinner component = (JSpinner) hlsd.getComponent(4);
			component.setValue(7);
			Component editor = ((JSpinner.DefaultEditor) component.getEditor()).getTextField();
			// Right click on the spinner's text field opens the HLSD popup.
			editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, true, MouseEvent.BUTTON3));
			return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent();
			});
		String start = hlsd.getVal();
		click(find(menu, JMenuItem.class, i -> i.getText().startsWith("Fill all following HLSDs")));
		CustomTreeNode second = select("Signal In 2");
		// Replaces the three digits before the last colon with 008: a start of "XXX:000:007:000"
		// expects "XXX:000:008:000" in Signal In 2.
		assertEquals(start.substring(0, start.lastIndexOf(':') - 3) + "008" + start.substring(start.lastIndexOf(':')), field(second, "hlsd"));
		}
	}
