/*
 * Drives the running program through its menus, tree and graphic frame to check that right-click
 * popups on slots, the PSU and the panel part change the configuration or export the panel image.
 * A class-wide setup builds one configuration with a core, and every test works on that shared
 * state. Checks compare tree text or field values before and after an action rather than fixed
 * states. The static helpers for finding the shown panel, right-clicking, choosing menu items,
 * reading tree text and listing slots are also imported by other test classes.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.controller.internal_frames.datasheet.ParameterBoxTest.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.BeforeClass;
import org.junit.Test;

import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.frame.internal.graphic.core.CorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.compact_io.CompactIOPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.dallis.Panel3RU;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.dallis.Panel6RU;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.compact_io.CompactIOPane96;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.powercore.PowercorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.ravenna_virtual.RavennaVirtualPanel;

/** Hardware Panel: Slot-, PSU- und Bild-Popups der Panels aendern die Konfiguration bzw. schreiben das Bild. */
public class HardwarePanelTest
	{
	/**
	 * Runs once for the class: a new configuration is made from the File menu, then a core is
	 * added through the tree popup on System, and the tests only start once the graphic frame
	 * shows a CorePanel.
	 */
	@BeforeClass
	public static void newConfigWithCore() throws Exception
		{
		start();
		clickLater(menuItem("File", "New", "Mixing Console", "mc²"));
		waitFor(() -> tree().getRowCount() >= 1);
		popup("System", "HD Core MK2 (48 kHz)");
		waitFor(() -> panel() instanceof CorePanel);
		}

	public static GraphicPanel panel()
		{
		// Only a showing GraphicFrame counts, so a hidden frame yields null and tests can wait for
		// the panel to go away.
		GraphicFrame frame = find(mainFrame(), GraphicFrame.class, JInternalFrame::isShowing);
		return frame == null ? null : frame.getPanel();
		}

	static int rows()
		{
		return tree().getRowCount();
		}

	/** Rechtsklick auf die Komponente des Panels; gibt das geoeffnete Popup zurueck. */
	public static JPopupMenu rightClick(Component component) throws Exception
		{
		return onEdt(() ->
			{
			// Press and release are both sent as popup triggers with the right button at (3, 3),
			// so the popup opens whether the look and feel checks the trigger on press or on
			// release.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				component.dispatchEvent(new MouseEvent(component, id, 0, 0, 3, 3, 1, true, MouseEvent.BUTTON3));
			// The popup is read back from the menu selection path, whose first element is the
			// popup itself; an empty path means no popup opened, giving null.
			MenuElement[] open = MenuSelectionManager.defaultManager().getSelectedPath();
			return open.length == 0 ? null : (JPopupMenu) open[0].getComponent();
			});
		}

	public static JPopupMenu slotPopup(int slotNr) throws Exception
		{
		// The slot is looked up by number in the panel shown now, so the wanted device must
		// already be selected in the tree.
		return rightClick(find(panel(), Slot.class, s -> s.getSlotNr() == slotNr));
		}

	/** Klickt den Menuepunkt mit dem Text, oder ohne Text den ersten freigegebenen Punkt zum Anlegen. */
	public static void choose(JPopupMenu menu, String text) throws Exception
		{
		// Submenus are skipped and only enabled items count; with text null the first enabled item
		// not named "empty" is taken, which for a free slot is the first card it offers.
		JMenuItem item = find(menu, JMenuItem.class, i -> !(i instanceof JMenu) && i.isEnabled()
			&& (text == null ? !i.getText().equals("empty") : i.getText().equals(text)));
		assertNotNull("no item " + text, item);
		clickLater(item);
		// The empty task passes through the event thread once more after the click is queued, so
		// the test goes on after the click has had its turn.
		onEdt(() -> null);
		}

	/** Texte aller Baumzeilen (aufgeklappt), um Aenderungen der Konfiguration zu sehen. */
	public static String treeText()
		{
		try
			{
			// auf dem EDT, waehrend das Programm den Baum aendert
			return onEdt(() ->
				{
				StringBuilder text = new StringBuilder();
				// Only visible rows are listed, so children of collapsed nodes are missing until
				// expandAll has run.
				for (int row = 0; row < tree().getRowCount(); row++)
					text.append(tree().getPathForRow(row).getLastPathComponent()).append('\n');
				return text.toString();
				});
			}
		catch (Exception e)
			{
			// Checked exceptions are wrapped so treeText can be used inside waitFor conditions and
			// other expressions without a throws clause.
			throw new IllegalStateException(e);
			}
		}

	public static void expandAll() throws Exception
		{
		onEdt(() ->
			{
			// getRowCount is read again on each pass, so rows that appear when a row is expanded
			// are reached and expanded too, opening the whole tree in one call.
			for (int row = 0; row < tree().getRowCount(); row++)
				tree().expandRow(row);
			return null;
			});
		}

	@Test(timeout = 60000)
	public void coreSlotCreatesAndDeletesModule() throws Exception
		{
		select("Core 1");
		// Slot 1 of Core 1 gets a MADI card, seen in the tree as Module 1 [MADI]; choosing empty
		// on the same slot removes it again once the confirmation is answered with Yes.
		choose(slotPopup(1), "981/18 MADI 8 SFP");
		waitFor(() -> treeText().contains("Module 1 [MADI]"));
		select("Module 1 [MADI]");
		choose(slotPopup(1), "empty");
		answer("Yes");
		waitFor(() -> !treeText().contains("Module 1 [MADI]"));
		}

	/** Window > Hardware Panel schliesst und oeffnet die Ansicht des gewaehlten Cores. */
	@Test(timeout = 60000)
	public void windowMenuTogglesHardwarePanel() throws Exception
		{
		select("Core 1");
		// The panel may already be closed by an earlier test, so it is opened first and the
		// toggling then starts from a shown CorePanel.
		if (panel() == null)
			click(menuItem("Window", "Hardware Panel"));
		waitFor(() -> panel() instanceof CorePanel);
		click(menuItem("Window", "Hardware Panel"));
		waitFor(() -> panel() == null);
		click(menuItem("Window", "Hardware Panel"));
		waitFor(() -> panel() instanceof CorePanel);
		}

	@Test(timeout = 60000)
	public void psuPopupTogglesRedundantPSU() throws Exception
		{
		CustomTreeNode core = select("Core 1");
		// The value is read before the click and the test only waits for it to differ, so it
		// passes whichever state the redundant PSU had.
		String before = field(core, "psu_red_enable");
		choose(rightClick(find(panel(), PSUPanel.class, p -> true)), "available");
		waitFor(() -> !before.equals(field(core, "psu_red_enable")));
		}

	@Test(timeout = 60000)
	public void partPopupWritesImageToFileAndClipboard() throws Exception
		{
		select("Core 1");
		File file = new File(System.getProperty("user.home"), "panel.png");
		choose(rightClick(find(panel(), PartPanel.class, p -> true)), "write image to file");
		chooseFile(file);
		waitForFile(file);
		BufferedImage image = ImageIO.read(Files.newInputStream(file.toPath()));
		// The exported image width is checked against the width of the BorderPanel found in the
		// panel.
		assertEquals(find(panel(), BorderPanel.class, p -> true).getWidth(), image.getWidth());
		// The clipboard is first filled with empty text, so the image flavor can only show up from
		// the copy below and not from an earlier image.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(""), null);
		choose(rightClick(find(panel(), PartPanel.class, p -> true)), "copy image to clipboard");
		waitFor(() -> Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor));
		}

	/** Jede Superdevice-Art bekommt ihr Panel, und das Slot-Popup legt dort eine Karte an. */
	@Test(timeout = 90000)
	public void superdevicePanelsCreateCards() throws Exception
		{
		select("Core 1");
		// Two RAVENNA modules are added first so the ports named in the table exist; more than ten
		// tree rows is taken as the sign they are in place.
		choose(slotPopup(2), "981/61 RAVENNA");
		choose(slotPopup(3), "981/61 RAVENNA");
		waitFor(() -> rows() > 10);
		// Each row holds the tree popup path (port, protocol, device) and the panel class expected
		// for that device.
		Object[][] kinds = {
			{ "Port 1 MX", "RAVENNA Link", "Dallis 3RU (128/128 channels)", Panel3RU.class },
			{ "Port 2 MX", "RAVENNA Link", "Local I/O mc²96 (128/128 channels)", CompactIOPane96.class },
			{ "Port 3 MX", "RAVENNA Link", "Compact I/O (128/128 channels)", CompactIOPanel.class },
			{ "Port 4 MX", "RAVENNA", "Power Core + 1 virtual port (64/64 channels)", PowercorePanel.class },
			{ "Port 1 MX", "RAVENNA", "Virtual Devices (128/128 channels)", RavennaVirtualPanel.class },
			{ "Port 2 MX", "RAVENNA Link", "Dallis 6RU (128/128 channels)", Panel6RU.class } };
		for (Object[] kind : kinds)
			{
			popup((String) kind[0], (String) kind[1], (String) kind[2]);
			waitFor(() -> ((Class<?>) kind[3]).isInstance(panel()));
			if (kind[3] == RavennaVirtualPanel.class)
				{
				// virtuelle Geraete legt das Baum-Popup an; das Panel zeigt sie dann
				popup("Virtual Devices", "Slot 1", "A__mic8");
				// Slot 1 counts as filled once its type is no longer null.
				waitFor(() -> find(panel(), Slot.class, s -> s.getSlotNr() == 1 && s.getType() != null) != null);
				continue;
				}
			// isAssignableFrom also matches any subclass of CompactIOPanel, so such panels take
			// this branch as well.
			if (CompactIOPanel.class.isAssignableFrom((Class<?>) kind[3]))
				{
				// feste Bestueckung ohne Slot-Popup: das Panel zeigt die Karten des Geraets
				assertTrue(onEdt(() -> slots()).stream().anyMatch(s -> s.getType() != null));
				continue;
				}
			// erster Slot, dessen Popup eine andere Karte anbietet (frei: "empty" gesperrt)
			expandAll();
			String before = treeText();
			Slot slot = null;
			JPopupMenu menu = null;
			// A slot whose popup has no "empty" item, or a disabled one, is taken as free;
			// otherwise its popup is closed before the next candidate. On break, menu still holds
			// the open popup of the chosen slot, which choose uses next.
			for (Slot candidate : onEdt(() -> slots()))
				{
				menu = rightClick(candidate);
				if (menu == null)
					continue;
				JMenuItem empty = find(menu, JMenuItem.class, i -> i.getText().equals("empty"));
				if (empty == null || !empty.isEnabled())
					{
					slot = candidate;
					break;
					}
				onEdt(() ->
					{
					MenuSelectionManager.defaultManager().clearSelectedPath();
					return null;
					});
				}
			assertNotNull(kind[2] + ": no free slot", slot);
			choose(menu, null);
			waitFor(() -> !treeText().equals(before));
			if (kind[3] == Panel3RU.class)
				{
				// Karte kopieren und in einen freien Slot einfuegen
				JPopupMenu copy = rightClick(slot);
				// Only the prefix Copy is known here, so the item's full text is looked up in the
				// popup and passed to choose.
				choose(copy, find(copy, JMenuItem.class, i -> i.getText().startsWith("Copy ")).getText());
				// The paste target is the first slot with a width above zero whose type is 940/31.
				Slot target = find(panel(), Slot.class, s -> s.getWidth() > 0 && "940/31".equals(s.getType()));
				JPopupMenu paste = rightClick(target);
				expandAll();
				String copied = treeText();
				choose(paste, find(paste, JMenuItem.class, i -> i.getText().startsWith("Paste ")).getText());
				waitFor(() -> !treeText().equals(copied));
				}
			}
		}

	static java.util.List<Slot> slots()
		{
		java.util.List<Slot> slots = new java.util.ArrayList<Slot>();
		// The predicate adds each Slot with a width above zero and then returns false, so it never
		// matches and find goes on over the panel; the list, not find's result, carries the
		// answer.
		find(panel(), Slot.class, s -> s.getWidth() > 0 && slots.add(s) && false);
		return slots;
		}
	}
