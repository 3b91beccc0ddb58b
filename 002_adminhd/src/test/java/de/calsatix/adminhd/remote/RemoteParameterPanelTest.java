package de.calsatix.adminhd.remote;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.remote.RemoteJobsTest.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.gui.frame.internal.connect.ParameterPanel;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.stubs.RemoteSystemStandIn;

/**
 * Parameter-Panel des Connect managers online: die Abfrage der Parameter (Name, Label) des
 * gewaehlten Signals, das Senden eines geaenderten Parameters und was das System an Aenderungen
 * zurueckmeldet. Das System hat einen MK2-Core mit MADI-Modul und einem Tie-Line an Port 1.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemoteParameterPanelTest
	{
	/**
	 * HLSD_SOURCE is the HLSD that downloadWithSystemHLSDs gives the first source signal.
	 */
	private static final int M_NAME = 0x60010002;
	private static final int M_LABEL = 0x60010004;
	private static final int HLSD_SOURCE = 0x10010101;
	private static RemoteSystemStandIn _standIn;
	private static ParameterPanel _panel;

	@BeforeClass
	public static void startStandIn() throws Exception
		{
		_standIn = RemoteSignalsTest.startTieLineSystem();
		}

	@AfterClass
	public static void stopStandIn()
		{
		_standIn.stop();
		}

	/** Control des Felds im Parameter-Panel (auf dem EDT aufrufen). */
	private static JTextField control(String fieldname)
		{
		// Only text fields that are ControlAccess carry a field name. The result is null when none
		// matches.
		return find(_panel, JTextField.class, c -> c instanceof ControlAccess && fieldname.equals(((ControlAccess) c).getFieldName()));
		}

	/** Text des Controls im Parameter-Panel, sobald es sichtbar ist (die Abfrage ist fertig). */
	private static String value(String fieldname) throws Exception
		{
		// The value is null while the control is hidden, so waits that compare with equals keep
		// polling.
		return onEdt(() -> control(fieldname).isShowing() ? control(fieldname).getText() : null);
		}

	@Test(timeout = 60000)
	public void a_selectedSignalQueriesItsParameters() throws Exception
		{
		// The label is set before the download, padded to 8 characters. The panel shows it as "Mic
		// 1", without the spaces.
		_standIn.getState().set(M_LABEL, HLSD_SOURCE, "Mic 1   ".getBytes(StandardCharsets.ISO_8859_1));
		// The name has 12 characters, so the 8-character name field shows "Studio l".
		setName("Studio links");
		RemoteSignalsTest.downloadWithSystemHLSDs(_standIn);
		// die Signalliste der Steuerung (Signal list editor) bestimmt, was der Connect manager zeigt
		click(menuItem("Window", "Signal list editor"));
		SignalListFrame editor = onEdt(() -> root().getMainPanel().getInternalFrameHandler().getSignalListFrame());
		clickLater(onEdt(() -> find(editor, AbstractButton.class, b -> "Download GUI signal list config from control system".equals(b.getActionCommand()))));
		// getChildAt throws while the tree is still empty, and that counts as not ready yet.
		waitFor(() -> { try { return editor.getTreeHandlerSource().getRootNode().getChildAt(0).getChildAt(0).getChildCount() == 64; } catch (RuntimeException e) { return false; } });
		click(menuItem("Window", "Signal list editor"));

		int mark = log().length();
		click(menuItem("Window", "Connect manager"));
		waitForLog(mark, "Downloading of all data from remote host complete!");
		JInternalFrame frame = onEdt(() -> find(mainFrame(), JInternalFrame.class, f -> "Connect manager".equals(f.getTitle())));
		_panel = onEdt(() -> root().getMainPanel().getConnectPanel().getMatrixList().getPreferencesSource().getParameterPanel());
		onEdt(() ->
			{
			// erstes Unterverzeichnis der Quellen, dann das erste Signal der Quell-Liste (zweite Tabelle von links)
			List<Component> found = new ArrayList<Component>();
			// add always returns true, so the predicate is always false and find visits and
			// collects every tree and table.
			find(frame, Component.class, c -> (c instanceof JTree || c instanceof JTable) && found.add(c) && false);
			// getLocationOnScreen needs the components to be showing. Sorting by it orders them
			// left to right.
			found.sort(Comparator.comparingInt(c -> c.getLocationOnScreen().x));
			JTree tree = (JTree) found.stream().filter(c -> c instanceof JTree).findFirst().get();
			tree.expandRow(0);
			// After row 0 is expanded, row 1 is its first child.
			tree.setSelectionRow(1);
			((JTable) found.stream().filter(c -> c instanceof JTable).skip(1).findFirst().get()).setRowSelectionInterval(0, 0);
			return null;
			});
		// Reiter "Source parameters" zeigt das Panel
		onEdt(() ->
			{
			JTabbedPane tabs = find(frame, JTabbedPane.class, t -> t.indexOfTab("Source parameters") >= 0);
			tabs.setSelectedIndex(tabs.indexOfTab("Source parameters"));
			return null;
			});
		waitFor(() -> { try { return "Mic 1".equals(value("label")); } catch (Exception e) { return false; } });
		// der Name im System ist laenger als die 8 Zeichen des Felds
		assertEquals("Studio l", value("name"));
		}

	@Test(timeout = 60000)
	public void b_labelTypedInPanelGoesToSystemAndList() throws Exception
		{
		onEdt(() ->
			{
			JTextField label = control("label");
			// Appending X at the end of "Mic 1", as typing would, gives "Mic 1X".
			label.getDocument().insertString(label.getDocument().getLength(), "X", null);
			return null;
			});
		waitFor(() -> _standIn.getState().get(M_LABEL, HLSD_SOURCE) != null && text(_standIn.getState().get(M_LABEL, HLSD_SOURCE)).equals("Mic 1X"));
		// das System meldet das Label zurueck, das Quellsignal des Connect managers uebernimmt es
		waitFor(() -> { try { return onEdt(() -> root().getMainPanel().getConnectPanel().getMatrixList().getTreeHandlerSource().findSignalElement(HLSD_SOURCE).getLabel()).trim().equals("Mic 1X"); } catch (Exception e) { return false; } });
		}

	private static String text(byte[] data)
		{
		// Names arrive NUL-terminated and labels space-padded, so this compares both by their bare
		// text.
		return new String(data, StandardCharsets.ISO_8859_1).replace("\0", "").trim();
		}

	/** Ein anderes Programm am System setzt den Namen des Quellsignals; das System meldet ihn allen. */
	private static void setName(String text) throws Exception
		{
		byte[] name = (text + "\0").getBytes(StandardCharsets.ISO_8859_1);
		try (Socket socket = new Socket("127.0.0.1", 3000))
			{
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeInt(16 + name.length);
			// The frame is a length prefix, then a 16-byte header with M, N and the total length,
			// then the name. For "Studio links", 12 characters plus NUL make 13 bytes, so both
			// lengths are 29.
			out.write(ByteBuffer.allocate(16 + name.length).putInt(M_NAME).putInt(HLSD_SOURCE).put((byte) 1).put((byte) 0).putShort((short) 0).putInt(16 + name.length).put(name).array());
			out.flush();
			waitFor(() -> _standIn.getState().get(M_NAME, HLSD_SOURCE) != null && text(_standIn.getState().get(M_NAME, HLSD_SOURCE)).equals(text));
			}
		}

	@Test(timeout = 60000)
	public void c_nameChangedInSystemUpdatesPanel() throws Exception
		{
		setName("Studio");
		waitFor(() -> { try { return "Studio".equals(value("name")); } catch (Exception e) { return false; } });
		}
	}
