/*
 * Starts the program, creates a new configuration and drives the frame editor only through tree
 * and slot popups from GuiSteps. The tests run in name order on one shared configuration. a
 * defines a core and fills and empties its slots. b defines a 3RU frame on port 1 and inserts,
 * copies, cuts, pastes, changes and removes cards. c switches the redundant power supply, d
 * exports the panel image, and e defines a 6RU frame on port 2. Each step is checked both in the
 * panel's slots and in the tree rows.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.gui.GuiSteps.*;
import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.swing.JCheckBoxMenuItem;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.gui.frame.internal.graphic.core.CorePanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.gui.frame.internal.graphic.superdevice.dallis.Panel3RU;
import de.calsatix.adminhd.gui.frame.internal.graphic.superdevice.dallis.Panel6RU;
import de.calsatix.adminhd.hw.ID;

/**
 * Frame editor (graphic frame) auf einer neuen Nova73-Konfiguration: Slot-Popups des Core- und der
 * Dallis-Rahmen, Netzteil "available", Bild in die Zwischenablage und in eine Datei. Die Methoden
 * bauen in Namensreihenfolge aufeinander auf.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FrameEditorTest
	{
	private static GraphicPanel panel() throws Exception
		{
		return find(frame(GraphicFrame.class), GraphicPanel.class, p -> true);
		}

	private static Slot slot(int nr) throws Exception
		{
		// Only a slot with an ID assigned is matched.
		return find(panel(), Slot.class, s -> s.getSlotNr() == nr && s.getID() != null);
		}

	private static void slotMenu(int nr, String... path) throws Exception
		{
		// Right-clicks 3 pixels inside the slot, then picks the entry path.
		pick(popup(slot(nr), 3, 3), path);
		}

	private static int count(String text) throws Exception
		{
		// Counts tree rows whose text matches exactly.
		return Collections.frequency(rows(), text);
		}

	@Test(timeout = 60000)
	public void a_corePanelInsertsAndRemovesModules() throws Exception
		{
		start();
		clickLater(menuItem("File", "New", "Nova73 HD"));
		// A new configuration shows only the row "System".
		until(() -> hw().getSystemHandler().isNova73() && rows().equals(Collections.singletonList("System")));
		pick(treePopup("System"), "Define HD Core 3k");
		// Ein neuer Core oeffnet den Frame editor von selbst
		until(() -> frame(GraphicFrame.class) != null);
		assertTrue(panel() instanceof CorePanel);

		slotMenu(1, "981/41");
		slotMenu(2, "981/31");
		assertTrue(rows().containsAll(java.util.Arrays.asList("Module 1 [MADI]", "Module 2 [MADI]")));
		assertEquals("981/41", slot(1).getType());

		slotMenu(2, "empty");
		answer("Yes");
		until(() -> !rows().contains("Module 2 [MADI]"));
		// An emptied core slot reports type 980/11, not null.
		assertEquals("980/11", slot(2).getType());
		}

	@Test(timeout = 60000)
	public void b_dallis3RUSlotPopupsInsertChangeCopyCutPasteRemove() throws Exception
		{
		// Selecting expands the module, so its port rows become visible for treePopup.
		select("Module 1 [MADI]");
		pick(treePopup("Port 1 MADI"), "Define Dallis 3RU (60");
		until(() -> panel() instanceof Panel3RU);

		slotMenu(1, "AES3", "943/52");
		slotMenu(2, "Analog", "941/51");
		// 946/13 nach 943/52 und 941/51: der Kartentyp muss gelesen werden koennen
		slotMenu(3, "SDI", "946/13 HD SDI Audio Inserter (8");
		assertTrue(rows().containsAll(java.util.Arrays.asList("Card 1 [AES3]", "Card 2 [MIC]", "Card 3 [SDI]")));
		assertEquals("946/13", slot(3).getType());

		slotMenu(1, "Copy");
		slotMenu(5, "Paste");
		// Pasting into slot 5 gives the copied type and a new tree row.
		assertEquals("943/52", slot(5).getType());
		assertTrue(rows().contains("Card 5 [AES3]"));

		slotMenu(2, "Cut");
		slotMenu(6, "Paste");
		assertEquals("941/51", slot(6).getType());
		// After the cut, slot 2 reports 940/31, the empty type in this frame.
		assertEquals("940/31", slot(2).getType());
		assertTrue(rows().contains("Card 6 [MIC]") && !rows().contains("Card 2 [MIC]"));

		slotMenu(3, "SDI", "946/13 HD SDI Audio De-Embedder");
		// Changing the card type asks for confirmation; the slot then reports 946/15.
		answer("Yes");
		until(() -> "946/15".equals(slot(3).getType()));

		slotMenu(1, "empty");
		answer("Yes");
		until(() -> !rows().contains("Card 1 [AES3]"));
		assertEquals("940/31", slot(1).getType());
		}

	@Test(timeout = 60000)
	public void c_psuAvailableSwitchesRedundantPowerSupply() throws Exception
		{
		ID dallis = panel().getHWID();
		// A new frame starts with the redundant PSU enabled.
		assertEquals("true", hw().readFieldData(dallis, "psu_red_enable"));
		int before = count("Redundant PSU");

		PSUPanel psu = find(panel(), PSUPanel.class, p -> true);
		// The state is read from one popup. Each pick below opens a fresh popup, because pick
		// hides the menu it used.
		JCheckBoxMenuItem available = (JCheckBoxMenuItem) item(popup(psu, 3, 3), "available");
		assertTrue(available.isSelected());
		pick(popup(psu, 3, 3), "available");
		assertEquals("false", hw().readFieldData(dallis, "psu_red_enable"));
		// Switching off removes one "Redundant PSU" row; switching on again restores the count.
		assertEquals(before - 1, count("Redundant PSU"));

		pick(popup(psu, 3, 3), "available");
		assertEquals("true", hw().readFieldData(dallis, "psu_red_enable"));
		assertEquals(before, count("Redundant PSU"));
		}

	@Test(timeout = 60000)
	public void d_imageToClipboardAndFile() throws Exception
		{
		PartPanel part = find(panel(), PartPanel.class, p -> true);
		pick(popup(part, 3, 3), "copy image to clipboard");
		waitFor(() -> Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor));
		Image image = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
		int width = panel()._hardwarePanel.getWidth();
		// The clipboard image is as wide as the hardware panel.
		assertEquals(width, image.getWidth(null));

		File file = new File(System.getProperty("user.home"), "dallis.png");
		// Deleted first so waitForFile sees the newly written image.
		file.delete();
		pick(popup(part, 3, 3), "write image to file");
		chooseFile(file);
		waitForFile(file);
		BufferedImage written = ImageIO.read(file);
		assertEquals(width, written.getWidth());
		}

	@Test(timeout = 60000)
	public void e_dallis6RUSlotPopupInsertsCard() throws Exception
		{
		// Selects the module again so the row "Port 2 MADI" is visible.
		select("Module 1 [MADI]");
		pick(treePopup("Port 2 MADI"), "Define Dallis 6RU (60");
		until(() -> panel() instanceof Panel6RU);
		// Slot 12 is expected to exist in the 6RU frame.
		slotMenu(12, "AES3", "943/52");
		assertEquals("943/52", slot(12).getType());
		assertTrue(rows().contains("Card 12 [AES3]"));
		}
	}
