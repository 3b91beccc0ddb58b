/*
 * Drives the Parameter box (DataSheet) on a new Nova73 HD configuration, checking that edits in
 * each kind of control land in the hardware field data. The tests run in name order and build on
 * each other: a starts the program, defines the core and keeps its ID in a static field, and later
 * tests reuse the open frames and the modules created before them. Controls are found by their
 * ControlAccess field name, and values are read back through hw().readFieldData. Focus and key
 * events are sent by calling the control's listeners directly on the EDT instead of through real
 * input.
 */
package de.calsatix.adminhd.gui.frame.internal.data;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.gui.GuiSteps.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collections;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.textfield.hlsd.HLSDField;
import de.calsatix.adminhd.gui.frame.internal.graphic.GraphicFrame;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.Slot;
import de.calsatix.adminhd.hw.ID;

/**
 * Parameter box: jede Art von Control schreibt ihr Feld, Controls mit FireEvent erreichen den
 * Hardware-Handler; der Comfort text edit mode zaehlt beim Weiterblaettern hoch.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ParameterBoxTest
	{
	/**
	 * Set in test a and read again in c, so those tests cannot run on their own.
	 */
	private static ID _core;

	private static <T extends Component> T control(Class<T> type, String fieldname) throws Exception
		{
		DataSheet sheet = frame(DataSheet.class);
		// Searches the sheet on the EDT for the first component of the given type that implements
		// ControlAccess and carries this field name.
		return onEdt(() -> find(sheet, type, c -> c instanceof ControlAccess && fieldname.equals(((ControlAccess) c).getFieldName())));
		}

	private static String field(ID id, String fieldname)
		{
		return hw().readFieldData(id, fieldname);
		}

	@Test(timeout = 60000)
	public void a_eachControlTypeWritesItsField() throws Exception
		{
		start();
		clickLater(menuItem("File", "New", "Nova73 HD"));
		until(() -> hw().getSystemHandler().isNova73() && rows().equals(Collections.singletonList("System")));
		pick(treePopup("System"), "Define HD Core 3k");
		_core = select("Core 1");
		click(menuItem("Window", "Parameter box"));
		until(() -> frame(DataSheet.class) != null);

		// CheckBox mit FireEvent: catchActionEventDataSheetControl nimmt das Netzteil heraus
		click(control(JCheckBox.class, "psu_red_enable"));
		// The click toggles the field to "false", and the FireEvent path removes the "Redundant
		// PSU" row from the tree.
		assertEquals("false", field(_core, "psu_red_enable"));
		assertFalse(rows().contains("Redundant PSU"));

		JTextField ip = control(JTextField.class, "r1_ip_adress");
		JTextField alias = control(JTextField.class, "alias");
		JComboBox<?> fullScale = control(JComboBox.class, "ana_fs_lvl");
		JSpinner reference = control(JSpinner.class, "ref_lvl");
		onEdt(() ->
			{
			ip.setText("127.0.0.2");
			alias.setText("Studio A");
			fullScale.setSelectedIndex(3);
			return null;
			});
		assertEquals("127.0.0.2", field(_core, "r1_ip_adress"));
		assertEquals("Studio A", field(_core, "alias"));
		// Index 3 of the full-scale list is stored as "21".
		assertEquals("21", field(_core, "ana_fs_lvl"));
		// Headroom = Vollaussteuerung - Referenzpegel
		assertEquals("15", field(_core, "headroom"));
		// Worked example: with full scale 21 and headroom 15 the reference level starts at 6;
		// stepping it to 7 gives headroom 21 − 7 = 14.
		onEdt(() ->
			{
			reference.setValue(reference.getNextValue());
			return null;
			});
		assertEquals("7", field(_core, "ref_lvl"));
		assertEquals("14", field(_core, "headroom"));

		// Dezimal/Hex-Feld schreibt beim Verlassen, auch die Rueckkehr zum geladenen Wert
		JTextField hex = control(JTextField.class, "map_table01_signal_no");
		// Read on the EDT so the loop can later return the field to exactly its loaded text.
		String loaded = onEdt(hex::getText);
		for (String value : new String[] {"0x12", loaded})
			{
			onEdt(() ->
				{
				hex.setText(value);
				for (FocusListener l : hex.getFocusListeners())
					l.focusLost(new FocusEvent(hex, FocusEvent.FOCUS_LOST));
				return null;
				});
			assertEquals(value, field(_core, "map_table01_signal_no"));
			}
		}

	@Test(timeout = 60000)
	public void b_comfortTextEditModeCountsLabelUp() throws Exception
		{
		// Relies on test a having left the program running with Core 1 defined and the graphic
		// frame open.
		until(() -> frame(GraphicFrame.class) != null);
		pick(popup(find(frame(GraphicFrame.class), Slot.class, s -> s.getSlotNr() == 1), 3, 3), "981/41");
		select("Module 1 [MADI]");
		pick(treePopup(row("Module 1 [MADI]", "Port 1 MADI")), "Define Dallis 3RU (60");
		// The wait on slot 1 showing type 940/31 makes sure the defined unit is in place before
		// the card popup is used.
		until(() -> find(frame(GraphicFrame.class), Slot.class, s -> s.getSlotNr() == 1 && "940/31".equals(s.getType())) != null);
		pick(popup(find(frame(GraphicFrame.class), Slot.class, s -> s.getSlotNr() == 1), 3, 3), "Analog", "941/51");
		select("Card 1 [MIC]");
		select("Signal In 1");
		click(menuItem("Extras", "Datasheet", "Comfort text edit mode"));

		JTextField label = control(JTextField.class, "label");
		onEdt(() ->
			{
			label.setText("MIC07");
			KeyEvent pageDown = new KeyEvent(label, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener l : label.getKeyListeners())
				l.keyPressed(pageDown);
			return null;
			});
		// An empty EDT task lets the events queued by the key handler finish before the assertions
		// read the tree and field.
		onEdt(() -> null);
		assertEquals("Signal In 2", onEdt(() -> tree().getSelectionPath().getLastPathComponent().toString()));
		assertEquals("MIC08", field(selectedID(), "label"));
		}

	@Test(timeout = 60000)
	public void c_rawSignalSheetLeavesPartnerAesSrc() throws Exception
		{
		onEdt(() ->
			{
			// Creates a 981/02 module on the core from test a, in slot 2.
			hw().getModuleHandler().create(_core, "981/02", 2, false, true, true);
			return null;
			});
		int r = row("Module 2 [AES3]");
		for (int i = 0; i < 4; i++)
			select(r + i);
		ID in2 = select(row("Inputs 1 - 8", "Signal In 2"));
		onEdt(() ->
			{
			hw().writeFieldData(in2, "aes_src_in_on_off", "false");
			return null;
			});
		// Das Anzeigen des Datenblatts von Signal In 1 darf den Stereo-Partner nicht ueberschreiben
		ID in1 = select(row("Inputs 1 - 8", "Signal In 1"));
		// Flushes the EDT, so the sheet for Signal In 1 has fully loaded before both stereo
		// partners are checked.
		onEdt(() -> null);
		assertEquals("true", field(in1, "aes_src_in_on_off"));
		assertEquals("false", field(in2, "aes_src_in_on_off"));
		}

	@Test(timeout = 60000)
	public void d_hlsdWithClassNotInListIsWritten() throws Exception
		{
		// Eine geladene Konfiguration kann eine Klasse tragen, die die Auswahl nicht anbietet (hier
		// die DSP-Klasse ISD); eine Aenderung der Subkomponente schreibt die HLSD mit dieser Klasse
		ID in3 = select(row("Inputs 1 - 8", "Signal In 3"));
		// The value is written straight into the hardware data, bypassing the sheet's class
		// choice.
		onEdt(() ->
			{
			hw().writeFieldData(in3, "hlsd", "ISD:001:002:000");
			return null;
			});
		// Moving to Signal In 4 and back makes the sheet reload Signal In 3 with the written HLSD.
		select(row("Inputs 1 - 8", "Signal In 4"));
		select(row("Inputs 1 - 8", "Signal In 3"));
		HLSDField hlsd = control(HLSDField.class, "hlsd");
		onEdt(() ->
			{
			// Child 6 of the HLSD field is the sub-component text field; ENTER makes the field
			// write the whole HLSD while keeping the loaded class ISD.
			JFormattedTextField sub = (JFormattedTextField) hlsd.getComponent(6);
			sub.setValue("003");
			KeyEvent enter = new KeyEvent(sub, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
			for (KeyListener l : sub.getKeyListeners())
				l.keyPressed(enter);
			return null;
			});
		assertEquals("ISD:001:002:003", field(in3, "hlsd"));
		}
	}
