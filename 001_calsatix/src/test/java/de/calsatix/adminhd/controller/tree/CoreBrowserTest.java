package de.calsatix.adminhd.controller.tree;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.controller.internal_frames.datasheet.ParameterBoxTest.*;
import static de.calsatix.adminhd.view.frame.internal.graphic.HardwarePanelTest.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;

import org.junit.BeforeClass;
import org.junit.Test;

import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.frame.dialog.redport.PortRedundancyPanel;
import de.calsatix.adminhd.view.frame.internal.data.DataSheet;
import de.calsatix.adminhd.view.frame.internal.graphic.GraphicFrame;
import de.calsatix.adminhd.view.frame.internal.graphic.core.CompactCorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.core.CorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.core.MicroCorePanel;
import de.calsatix.adminhd.view.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.dallis.Panel3RU;

/** Core browser: Popups der Baumebenen und die Browser-Leiste aendern die Hardware; Doppelklick oeffnet die Parameter Box. */
public class CoreBrowserTest
	{
	@BeforeClass
	public static void newConfig() throws Exception
		{
		start();
		clickLater(menuItem("File", "New", "Mixing Console", "mc²"));
		waitFor(() -> tree().getRowCount() >= 1);
		}

	static boolean hasRow(String text)
		{
		// The trailing newline stops "Core 1" from matching a row that merely begins with it.
		return treeText().contains(text + "\n");
		}

	/** Legt Core 1 ueber das System-Popup an, falls es fehlt. */
	static void core() throws Exception
		{
		if (!hasRow("Core 1"))
			{
			popup("System", "HD Core MK2 (48 kHz)");
			waitFor(() -> hasRow("Core 1"));
			}
		}

	/** Legt einen leeren Core 1 neu an und zeigt dessen Panel in der Hardware-Ansicht. */
	static void corePanel() throws Exception
		{
		// Deleting first guarantees an empty core. No method order is fixed here, so each test
		// builds its own state.
		deleteCore();
		core();
		select("Core 1");
		if (!(panel() instanceof CorePanel))
			clickLater(menuItem("Window", "Hardware Panel"));
		waitFor(() -> panel() instanceof CorePanel);
		}

	static void bar(String text) throws Exception
		{
		clickLater(find(mainFrame(), AbstractButton.class, b -> text.equals(b.getActionCommand())));
		// Runs after the queued click on the EDT, so the click has been handled when this returns.
		onEdt(() -> null);
		}

	/** Mausklick auf die Zeile des Knotens oder auf ihren Griff zum Zu-/Aufklappen. */
	static void clickRow(String text, boolean handle) throws Exception
		{
		onEdt(() ->
			{
			JTree tree = tree();
			int row = 0;
			// With no row of that text, getPathForRow returns null and this throws.
			while (!tree.getPathForRow(row).getLastPathComponent().toString().equals(text))
				row++;
			Rectangle bounds = tree.getRowBounds(row);
			// One right-child indent left of the row, plus 1 px, lands on the expand handle. With
			// bounds.x 40 and indent 13 that gives x 28.
			int x = handle ? bounds.x - ((BasicTreeUI) tree.getUI()).getRightChildIndent() + 1 : bounds.x + 2;
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				tree.dispatchEvent(new MouseEvent(tree, id, 0, 0, x, bounds.y + bounds.height / 2, 1, false, MouseEvent.BUTTON1));
			return null;
			});
		}

	/** System-Popup legt den Core an, Core-Popup den Router, Ressourcen-Popup ein DSP-Geraet. */
	@Test(timeout = 60000)
	public void createCoreAndRouterThenDeleteCore() throws Exception
		{
		core();
		waitFor(() -> find(mainFrame(), GraphicFrame.class, JInternalFrame::isShowing) != null);
		// The row count before adding, so growth can be detected.
		int rows = onEdt(() -> tree().getRowCount());
		popup("Core 1", "add router module");
		waitFor(() -> tree().getRowCount() > rows);
		// DSP-Geraete in den Matrix-Ressourcen des Cores
		CustomTreeNode resources = select("Matrix Resources 1");
		popup("Matrix Resources 1", "Matrix (8 * 8)");
		waitFor(() -> resources.getChildCount() > 0);
		popup("Core 1", "Delete Core 1");
		answer("Yes");
		waitFor(() -> !hasRow("Core 1"));
		}

	/** Port-Popup "add redundancy" oeffnet die Port-Auswahl; der gewaehlte Port wird redundant. */
	@Test(timeout = 60000)
	public void portRedundancyDialogAddsRedundancy() throws Exception
		{
		corePanel();
		choose(slotPopup(1), "981/18 MADI 8 SFP");
		waitFor(() -> hasRow("Port 1 MADI"));
		popup("Port 1 MADI", "Tie-Line (64/64 channels)");
		CustomTreeNode port = select("Port 1 MADI");
		popup("Port 1 MADI", "add redundancy");
		assertNotNull(pickInDialog(PortRedundancyPanel.class, IDHandler::isPortID));
		// The field changes only after the dialog's choice is applied, so it is waited for.
		waitFor(() -> "true".equals(field(port, "red_enable")));
		}

	/** Browser-Leiste: Superdevice kopieren und einfuegen, Geraet loeschen, zu-/aufklappen. */
	@Test(timeout = 60000)
	public void browserBarCopyPasteDeleteAndCollapse() throws Exception
		{
		corePanel();
		choose(slotPopup(2), "981/61 RAVENNA");
		waitFor(() -> hasRow("Port 1 MX"));
		popup("Port 1 MX", "RAVENNA", "Virtual Devices (128/128 channels)");
		popup("Virtual Devices", "Slot 1", "A__mic8");
		expandAll();
		CustomTreeNode virtualDevices = select("Virtual Devices");
		// Recorded before pasting, because the paste adds a second device under another port.
		String device = onEdt(() -> ((CustomTreeNode) virtualDevices.getChildAt(0)).getText());
		// Superdevice kopieren und auf einen freien Port einfuegen
		select("Virtual Devices");
		bar("Copy hardware resource");
		CustomTreeNode port = select("Port 2 MX");
		bar("Paste hardware resource");
		waitFor(() -> port.getChildCount() == 1);
		// Geraet loeschen
		select(device);
		bar("Delete hardware resource");
		answer("Yes");
		waitFor(() -> virtualDevices.getChildCount() == 0);
		select("Core 1");
		// nach dem Zuklappen zeigt die Parameter Box den naechsten angeklickten Knoten
		if (sheet() == null)
			clickLater(menuItem("Window", "Parameter Box"));
		waitFor(() -> sheet() != null);
		bar("Collapse all subnodes");
		// Only "System" and "Core 1" remain visible.
		assertEquals(2, onEdt(() -> tree().getRowCount()).intValue());
		clickRow("System", false);
		// Checks that clicks still reach the Parameter Box after a collapse from the bar.
		waitFor(() -> "System".equals(sheet().getTitle()));
		select("Core 1");
		bar("Expand all subnodes");
		assertTrue(onEdt(() -> tree().getRowCount()) > 2);
		// ebenso nach dem Zuklappen eines anderen Knotens ueber seinen Griff
		clickRow("Resources", true);
		waitFor(() -> !hasRow("Matrices"));
		clickRow("System", false);
		waitFor(() -> "System".equals(sheet().getTitle()));
		// lag die Auswahl darunter, zeigt die Parameter Box den zugeklappten Knoten
		select("Port 3 MX");
		// The selected port lies under Core 1, so collapsing Core 1 makes it the shown node.
		clickRow("Core 1", true);
		waitFor(() -> sheet() != null && "Core 1".equals(sheet().getTitle()));
		}

	/** Karte eines Dallis im Baum kopieren, ueber "Paste device" in Slot 2 einfuegen, Core loeschen. */
	@Test(timeout = 60000)
	public void dallisCardPastedIntoSlot() throws Exception
		{
		corePanel();
		choose(slotPopup(2), "981/61 RAVENNA");
		waitFor(() -> hasRow("Port 1 MX"));
		popup("Port 1 MX", "RAVENNA Link", "Dallis 3RU (128/128 channels)");
		waitFor(() -> panel() instanceof Panel3RU);
		choose(slotPopup(1), "941/02 Line In trafo 15dBu D-Sub");
		waitFor(() -> hasRow("Card 1 [LINE]"));
		popup("Card 1 [LINE]", "Copy Card 1 [LINE]");
		// The menu text joins "Paste device" and the card name without a space.
		popup("Dallis 3RU (128 channels)", "Paste deviceCard 1 [LINE]", "Slot 2");
		waitFor(() -> hasRow("Card 2 [LINE]"));
		// mit dem Core geht die kopierte Karte; das Port-Popup bietet danach kein Einfuegen mehr an
		corePanel();
		choose(slotPopup(2), "981/61 RAVENNA");
		waitFor(() -> hasRow("Port 1 MX"));
		popup("Port 1 MX", "RAVENNA Link", "Dallis 3RU (128/128 channels)");
		waitFor(() -> hasRow("Dallis 3RU (128 channels)"));
		}

	static void deleteCore() throws Exception
		{
		if (hasRow("Core 1"))
			{
			popup("Core 1", "Delete Core 1");
			answer("Yes");
			waitFor(() -> !hasRow("Core 1"));
			}
		}

	/** Jede Core-Art bekommt ihr Panel; Slot-Popup bzw. Modul-Popup legen Hardware an. */
	@Test(timeout = 90000)
	public void coreKindsGetTheirPanels() throws Exception
		{
		Object[][] kinds = { { "Compact HD Core (48 kHz)", CompactCorePanel.class }, { "Micro HD Core (48 kHz)", MicroCorePanel.class },
			{ "Micro HD Core UHD (48 kHz)", MicroCorePanel.class } };
		try
			{
			for (Object[] kind : kinds)
				createCoreOfKind((String) kind[0], (Class<?>) kind[1]);
			}
		finally
			{
			// The core is removed even when one kind fails, so later tests do not inherit it.
			deleteCore();
			}
		}

	static void createCoreOfKind(String item, Class<?> panelType) throws Exception
		{
		deleteCore();
		popup("System", item);
		waitFor(() -> panelType.isInstance(panel()));
		expandAll();
		String before = treeText();
		// Each kind is changed a different way. The Micro core returns without checking a tree
		// change.
		if (hasRow("A__UHD Core"))
			popup("A__UHD Core", "add redundant A__UHD Core");
		else if (panelType == CompactCorePanel.class)
			{
			// Only a slot with width greater than 0 has been laid out and can take a right click.
			waitFor(() -> find(panel(), Slot.class, slot -> slot.getWidth() > 0) != null);
			choose(rightClick(find(panel(), Slot.class, slot -> slot.getWidth() > 0)), null);
			}
		else
			return; // der Micro Core zeigt nur vorhandene Module
		waitFor(() -> !treeText().equals(before));
		}

	@Test(timeout = 60000)
	public void doubleClickOpensParameterBox() throws Exception
		{
		JInternalFrame open = find(mainFrame(), DataSheet.class, JInternalFrame::isShowing);
		// The open Parameter Box is closed first, or the double click could not show that it opens
		// one.
		if (open != null)
			onEdt(() ->
				{
				open.doDefaultCloseAction();
				return null;
				});
		waitFor(() -> sheet() == null);
		onEdt(() ->
			{
			JTree tree = tree();
			Rectangle bounds = tree.getRowBounds(0);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				tree.dispatchEvent(new MouseEvent(tree, id, 0, 0, bounds.x + 2, bounds.y + 2, 2, false, MouseEvent.BUTTON1));
			return null;
			});
		waitFor(() -> sheet() != null);
		}
	}
