/*
 * Checks the slot popups of device panels reached through a RAVENNA module: copying, cutting and
 * pasting cards on Power Core and Dallis panels, the cards a Local I/O panel shows, and the
 * Available item of the core's router slot. It reuses the setup and helpers of HardwarePanelTest
 * and adds one RAVENNA module to slot 2 of Core 1 for all tests. Card changes are checked both in
 * the device's child nodes and in the slot types the panel reports.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.controller.internal_frames.datasheet.ParameterBoxTest.*;
import static de.calsatix.adminhd.view.frame.internal.graphic.HardwarePanelTest.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.frame.internal.graphic.core.CorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.dallis.Panel3RU;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.local_io.LocalIOPanel;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.powercore.PowercorePanel;

/** Slot-Popups der Superdevice-Panels: Karten kopieren, ausschneiden, einfuegen; Local I/O; Router-Verfuegbarkeit. */
public class SuperdeviceCardsTest
	{
	/**
	 * Builds on the core configuration of HardwarePanelTest; the RAVENNA module in slot 2 provides
	 * the ports that each device test opens.
	 */
	@BeforeClass
	public static void newConfigWithRavennaModule() throws Exception
		{
		newConfigWithCore();
		select("Core 1");
		choose(slotPopup(2), "981/61 RAVENNA");
		waitFor(() -> treeText().contains("Port 1 MX"));
		}

	static String slotType(int slotNr) throws Exception
		{
		// Read on the event thread; a slot with that number must exist in the panel shown.
		return onEdt(() -> find(panel(), Slot.class, s -> s.getSlotNr() == slotNr).getType());
		}

	/** Texte der Kinder des Geraeteknotens, auf dem EDT gelesen. */
	static String cards(CustomTreeNode device)
		{
		try
			{
			return onEdt(() ->
				{
				List<String> texts = new ArrayList<String>();
				for (int i = 0; i < device.getChildCount(); i++)
					texts.add(((CustomTreeNode) device.getChildAt(i)).getText());
				// List.toString gives text such as "[IO-Card 1 [LINE], Masterboard, ...]", so
				// tests check card order with startsWith.
				return texts.toString();
				});
			}
		catch (Exception e)
			{
			throw new IllegalStateException(e);
			}
		}

	/** Powercore: Karte kopieren und einfuegen, dann die Kopie ausschneiden und in einen dritten Slot einfuegen. */
	@Test(timeout = 60000)
	public void powercoreCardCopyCutAndPaste() throws Exception
		{
		popup("Port 4 MX", "RAVENNA", "Power Core + 1 virtual port (64/64 channels)");
		waitFor(() -> panel() instanceof PowercorePanel);
		CustomTreeNode powercore = select("Power Core");
		choose(slotPopup(1), "710/25 Line In");
		waitFor(() -> cards(powercore).startsWith("[IO-Card 1 [LINE], Masterboard"));
		choose(slotPopup(1), "Copy 710/25");
		choose(slotPopup(2), "Paste 710/25 to this Slot");
		// After the paste the copy sits in slot 2 while the original stays in slot 1.
		waitFor(() -> cards(powercore).startsWith("[IO-Card 1 [LINE], IO-Card 2 [LINE], Masterboard"));
		assertEquals("710/25", slotType(2));
		choose(slotPopup(2), "Cut 710/25");
		choose(slotPopup(3), "Paste 710/25 to this Slot");
		// Cutting moves the card: IO-Card 2 is gone, IO-Card 3 follows IO-Card 1, and slot 2 then
		// reports 710/00.
		waitFor(() -> cards(powercore).startsWith("[IO-Card 1 [LINE], IO-Card 3 [LINE], Masterboard"));
		assertEquals("710/25", slotType(3));
		assertEquals("710/00", slotType(2));
		}

	/** Dallis: Karte ausschneiden und in einen anderen Slot einfuegen. */
	@Test(timeout = 60000)
	public void dallisCardCutAndPaste() throws Exception
		{
		popup("Port 1 MX", "RAVENNA Link", "Dallis 3RU (128/128 channels)");
		waitFor(() -> panel() instanceof Panel3RU);
		CustomTreeNode dallis = select("Dallis 3RU (128 channels)");
		choose(slotPopup(1), "941/02 Line In trafo 15dBu D-Sub");
		waitFor(() -> cards(dallis).startsWith("[Card 1 [LINE], Masterboard"));
		choose(slotPopup(1), "Cut 941/02");
		choose(slotPopup(2), "Paste 941/02 to this Slot");
		waitFor(() -> cards(dallis).startsWith("[Card 2 [LINE], Masterboard"));
		assertEquals("941/02", slotType(2));
		}

	/** Local I/O mc²56MK2 am RAVENNA-Port: das LocalIOPanel zeigt die fest bestueckten Karten des Geraets. */
	@Test(timeout = 60000)
	public void localIOPanelShowsItsCards() throws Exception
		{
		popup("Port 2 MX", "RAVENNA", "Local I/O mc²56MK2 (128/128 channels)");
		waitFor(() -> panel() instanceof LocalIOPanel);
		List<String> types = new ArrayList<String>();
		// Each slot becomes "number type", so the expected string fixes slot numbers and card
		// types together, slot 20 included.
		for (Slot slot : onEdt(() -> slots()))
			types.add(slot.getSlotNr() + " " + slot.getType());
		assertEquals("[1 958/60B, 2 958/60, 3 958/61B, 4 958/63, 5 958/61, 6 958/62, 20 958/68]", types.toString());
		}

	/** Slot-Popup "Available" des Router-Slots 18 legt den redundanten Router an und entfernt ihn wieder. */
	@Test(timeout = 60000)
	public void availableItemTogglesRedundantRouter() throws Exception
		{
		select("Core 1");
		waitFor(() -> panel() instanceof CorePanel);
		// The same item is chosen twice: the first choice adds the redundant router, the second
		// removes it again.
		choose(slotPopup(18), "Available");
		waitFor(() -> treeText().contains("Redundant router"));
		assertNotEquals("980/12", slotType(18));
		choose(slotPopup(18), "Available");
		waitFor(() -> !treeText().contains("Redundant router"));
		}
	}
