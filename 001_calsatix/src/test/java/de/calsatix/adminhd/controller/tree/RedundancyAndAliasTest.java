package de.calsatix.adminhd.controller.tree;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.controller.internal_frames.datasheet.ParameterBoxTest.*;
import static de.calsatix.adminhd.view.frame.internal.graphic.HardwarePanelTest.*;
import static org.junit.Assert.*;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.view.frame.dialog.redport.PortRedundancyPanel;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.internal.graphic.superdevice.dallis.Panel3RU;

/** Core browser: Alias in der Baumanzeige, redundanter Router ueber das Core-Popup, redundantes Masterboard loeschen. */
public class RedundancyAndAliasTest
	{
	/**
	 * The core added here is the "Core 1" node that every test in this class selects or opens a
	 * popup on.
	 */
	@BeforeClass
	public static void newConfig() throws Exception
		{
		newConfigWithCore();
		}

	/**
	 * Expands every row first so that nested nodes count. The "\n" anchors the match at the end of
	 * a row only, so a row that merely ends with the text also matches.
	 */
	static boolean hasRow(String text)
		{
		try
			{
			expandAll();
			}
		catch (Exception e)
			{
			// Wrapped unchecked so hasRow can be called inside the conditions given to waitFor.
			throw new IllegalStateException(e);
			}
		return treeText().contains(text + "\n");
		}

	/** Alias des Cores in der Parameter Box eingeben; "Show device alias in tree" zeigt ihn statt "Core 1". */
	@Test(timeout = 60000)
	public void browserBarShowsAlias() throws Exception
		{
		// Opened only when absent, so a sheet left open by an earlier test is reused.
		if (sheet() == null)
			clickLater(menuItem("Window", "Parameter Box"));
		waitFor(() -> sheet() != null);
		select("Core 1");
		JTextComponent alias = (JTextComponent) find(sheet(), Component.class,
			c -> c instanceof ControlAccess && ((ControlAccess) c).getFieldName().equals("alias"));
		onEdt(() ->
			{
			alias.setText("Studio A");
			return null;
			});
		// The toggle is found by its action command, not its label.
		AbstractButton show = find(mainFrame(), AbstractButton.class, b -> "Show device alias in tree".equals(b.getActionCommand()));
		clickLater(show);
		waitFor(() -> hasRow("Studio A"));
		assertFalse(hasRow("Core 1"));
		// Switching back restores "Core 1", which the other tests select by that name.
		clickLater(show);
		waitFor(() -> hasRow("Core 1"));
		}

	/** Core-Popup "add redundant router module" legt den redundanten Router an; das Gegenstueck entfernt ihn. */
	@Test(timeout = 60000)
	public void corePopupCreatesRedundantRouter() throws Exception
		{
		popup("Core 1", "add redundant router module");
		waitFor(() -> treeText().contains("Redundant router"));
		// Removing the router again leaves the core as the other tests expect it.
		popup("Core 1", "remove redundant router module");
		waitFor(() -> !treeText().contains("Redundant router"));
		}

	/** Dallis am Port redundant machen (Port-Auswahl-Dialog), dann das redundante Masterboard ueber sein Popup loeschen. */
	@Test(timeout = 60000)
	public void deleteRedundantMasterboard() throws Exception
		{
		select("Core 1");
		choose(slotPopup(2), "981/61 RAVENNA");
		waitFor(() -> hasRow("Port 1 MX"));
		popup("Port 1 MX", "RAVENNA Link", "Dallis 3RU (128/128 channels)");
		waitFor(() -> panel() instanceof Panel3RU);
		popup("Port 1 RVL", "add redundancy");
		// The port selection dialog must offer an entry that IDHandler accepts as a port ID.
		assertNotNull(pickInDialog(PortRedundancyPanel.class, IDHandler::isPortID));
		waitFor(() -> hasRow("Redundant masterboard"));
		popup("Redundant masterboard", "Delete Redundant masterboard");
		answer("Yes");
		waitFor(() -> !hasRow("Redundant masterboard"));
		// Deleting the redundant board must keep the primary masterboard and the port.
		assertTrue(hasRow("Masterboard"));
		assertTrue(hasRow("Port 1 RVL"));
		}
	}
