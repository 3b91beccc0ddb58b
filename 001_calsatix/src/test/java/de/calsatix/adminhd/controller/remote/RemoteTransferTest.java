package de.calsatix.adminhd.controller.remote;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.controller.internal_frames.datasheet.ParameterBoxTest.field;
import static de.calsatix.adminhd.controller.internal_frames.datasheet.ParameterBoxTest.select;
import static de.calsatix.adminhd.controller.internal_frames.datasheet.ParameterBoxTest.sheet;
import static de.calsatix.adminhd.controller.remote.RemoteOnlineTest.connect;
import static de.calsatix.adminhd.controller.remote.RemoteOnlineTest.logged;
import static de.calsatix.adminhd.controller.remote.RemoteOnlineTest.mainPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.stubs.RemoteSystemStandIn;
import de.calsatix.adminhd.view.frame.dialog.connect.ConnectPanel;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.internal.data.controls.checkbox.CheckBox;
import de.calsatix.adminhd.view.frame.internal.data.controls.spinner.Spinner;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.TreeHandlerBase;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Upload all / download all, the signal list download of the Signal-List-Editor and the FTP file
 * jobs against the stand-in at 127.0.0.1 / 127.0.0.2.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemoteTransferTest
	{
	private static final int M_DEVICE_TYPE = 0x60100001;
	/**
	 * Entry under M_DEVICE_TYPE that the download test overwrites with four zero bytes, after
	 * which no Module 7 may appear in the downloaded tree.
	 */
	private static final int GDA_MODULE_7 = 0x01BFF7FF;

	private static File _root;
	private static RemoteSystemStandIn _standIn;

	@BeforeClass
	public static void startProgram() throws Exception
		{
		_root = new File(System.getProperty("user.home"), "remote");
		// Unlike RemoteOnlineTest, no --inactive and no --no-ftp, so the file upload and download
		// jobs below have an FTP side to talk to.
		_standIn = RemoteSystemStandIn.start("--root", _root.getPath(), "--version", "6.2.2");
		start();
		}

	@AfterClass
	public static void stopStandIn()
		{
		_standIn.stop();
		}

	static List<String> log()
		{
		// Read anew on each call, so every poll in waitFor sees the current log.
		return Arrays.asList(mainPanel().getMessenger().getLogContent());
		}

	static boolean logHas(String text)
		{
		return log().stream().anyMatch(l -> l.contains(text));
		}

	static long logCount(String text)
		{
		// Counts matching lines, not occurrences within a line; waitLog with a count relies on
		// this.
		return log().stream().filter(l -> l.contains(text)).count();
		}

	/** Waits for a line in the program's remote log; a time-out reports the log. */
	static void waitLog(String text) throws Exception
		{
		// With zero, any matching line satisfies the wait, even one left by an earlier test.
		waitLog(text, 0);
		}

	/** Waits for one more line with the text than the log had before. */
	static void waitLog(String text, long before) throws Exception
		{
		try
			{
			// Example: in the download loop the first pass records 0 and waits for one complete
			// line; the second records 1 and waits for two, so the first pass's line cannot end
			// the wait early.
			waitFor(() -> logCount(text) > before);
			}
		catch (AssertionError e)
			{
			// The whole log goes into the failure so the program's own messages show why the line
			// never came.
			throw new AssertionError("no \"" + text + "\" in " + String.join("\n", log()));
			}
		}

	/** A new configuration; a changed one is dropped. */
	static void newConfig(String... path) throws Exception
		{
		// Queued, so that a question about discarding a changed configuration can still be
		// answered by the next call.
		clickLater(menuItem(path));
		answerNoIfAsked();
		// The enabled Download item serves as the sign that the new configuration is in place.
		waitFor(() -> menuItem("Remote", "Download all data from remote HD").isEnabled());
		}

	static List<String> mainTreeTexts()
		{
		// The main tree is the JTree whose root prints as "System"; without one the list stays
		// empty.
		JTree tree = find(mainPanel(), JTree.class, t -> "System".equals(String.valueOf(t.getModel().getRoot())));
		List<String> texts = new ArrayList<String>();
		if (tree != null)
			collect(tree.getModel(), tree.getModel().getRoot(), texts);
		return texts;
		}

	private static void collect(TreeModel model, Object node, List<String> texts)
		{
		// Pre-order walk: a node's text comes before its children's.
		texts.add(String.valueOf(node));
		for (int i = 0; i < model.getChildCount(node); i++)
			collect(model, model.getChild(node, i), texts);
		}

	/** The Parameter Box control of the field. */
	static Component control(String fieldname)
		{
		// Selects by the ControlAccess field name, the same name field(core, ...) reads back in
		// the download test.
		return find(sheet(), Component.class, c -> c instanceof ControlAccess && ((ControlAccess) c).getFieldName().equals(fieldname));
		}

	@Test(timeout = 60000)
	public void a_uploadAllSendsTheConfigurationAndBlockEnd() throws Exception
		{
		newConfig("File", "New", "Mixing Console", "mc\u00b236 (48kHz)");
		// the user's core values: alias, disable global alarm, reference level 6 -> 4
		clickLater(menuItem("Window", "Parameter Box"));
		waitFor(() -> sheet() != null);
		select("Core 1");
		onEdt(() ->
			{
			((JTextComponent) control("alias")).setText("Studio A");
			((CheckBox) control("disable_global_alarm_enable")).doClick(0);
			((Spinner) control("ref_lvl")).setValue(4);
			return null;
			});
		clickLater(menuItem("Remote", "Online to remote host"));
		connect("127.0.0.1", "127.0.0.2");
		// The Upload item being enabled serves here as the wait for the connection.
		waitFor(() -> menuItem("Remote", "Upload all data to remote HD").isEnabled());

		clickLater(menuItem("Remote", "Upload all data to remote HD"));
		// Upload all first shows a summary dialog; the transfer starts only when its Upload button
		// is pressed.
		Window summary = waitForWindow(w -> w instanceof JDialog && find(w, AbstractButton.class, b -> "Upload".equals(b.getText())) != null);
		clickLater(find(summary, AbstractButton.class, b -> "Upload".equals(b.getText())));
		waitLog("Configuration of the remote host complete.");
		// core, three modules, the port and its devices now exist in the system
		assertEquals(12, _standIn.getState().count(M_DEVICE_TYPE));
		assertNotNull(_standIn.getState().get(M_DEVICE_TYPE, GDA_MODULE_7));
		// These are the mappings the signal list test reads.
		assertTrue(_standIn.getState().count(0x60010001) > 0);
		assertTrue(logged(_root, "127.0.0.1 <- ", "EVENT M=0x60300043"));
		// a successful upload ends online mode
		waitFor(() -> !RemoteController.isOnline());
		}

	@Test(timeout = 60000)
	public void b_downloadAllBuildsTheConfigurationFromTheSystem() throws Exception
		{
		// module 7 is removed from the system
		_standIn.getState().set(M_DEVICE_TYPE, GDA_MODULE_7, new byte[4]);
		// into a configuration with a core and into one without
		for (String type : new String[] {"mc\u00b236 (48kHz)", "mc\u00b2"})
			{
			newConfig("File", "New", "Mixing Console", type);
			// Lines from the first pass stay in the log, so the wait needs the count from before
			// this click.
			long before = logCount("Downloading from remote host complete.");
			clickLater(menuItem("Remote", "Download all data from remote HD"));
			connect("127.0.0.1", "127.0.0.2");
			waitLog("Downloading from remote host complete.", before);
			// The tree is rebuilt after the log line; waiting for Module 6 keeps the Module 7
			// check from passing on a tree not yet filled.
			waitFor(() -> mainTreeTexts().toString().contains("Module 6"));
			List<String> tree = mainTreeTexts();
			assertTrue(tree.toString(), tree.contains("Core 1") && tree.toString().contains("Local I/O"));
			assertFalse(tree.toString(), tree.toString().contains("Module 7"));
			CustomTreeNode core = select("Core 1");
			// The type as message tells which pass failed; the expected values are the ones the
			// upload test set, so this checks the round trip through the system.
			assertEquals(type, "Studio A true 4", field(core, "alias") + " " + field(core, "disable_global_alarm_enable") + " " + field(core, "ref_lvl"));
			}
		}

	@Test(timeout = 60000)
	public void c_signalListDownloadFillsTheEditorTrees() throws Exception
		{
		// the first source HLSD that the upload mapped
		ByteBuffer mappings = ByteBuffer.wrap(_standIn.getState().allNAndData(0x60010001));
		// The buffer alternates N and data ints; the loop skips each pair whose N has a top byte
		// of 0x80 or more, read unsigned through >>>, and keeps the first N below. If none
		// qualifies, getInt runs past the end and throws.
		int hlsd = mappings.getInt();
		while ((hlsd >>> 24) >= 0x80)
			{
			mappings.getInt();
			hlsd = mappings.getInt();
			}
		// A final copy for the lambda, since hlsd changes in the loop.
		final int source = hlsd;
		click(menuItem("Window", "Signal-List-Editor"));
		TreeHandlerBase sourceTree = mainPanel().getInternalFrameHandler().getFrameSignalListEditor().getTreeHandlerSource();
		clickLater(sourceTree.getToolbarHandler().findItem("Download GUI signal list from control system"));
		connect("127.0.0.1", "127.0.0.2");
		waitFor(() -> logged(_root, "127.0.0.1 <- ", "QUERY M=0xA0050000"));
		waitFor(() -> sourceTree.findSignal(source) != null);
		waitFor(() -> sourceTree.getDirCount() > 0);
		}

	@Test(timeout = 60000)
	public void d_uploadFileGoesToPrimaryAndRedundantHost() throws Exception
		{
		// without a core the redundant address comes from the connect dialog too
		newConfig("File", "New", "Mixing Console", "mc\u00b2");
		File local = new File(System.getProperty("user.home"), "my_config.tcl");
		// an empty file is refused as a wrong format
		Files.write(local.toPath(), new byte[0]);
		// The item text with its trailing space must match exactly.
		clickLater(menuItem("Remote", "Upload file", "Core cold start config (config.tcl) "));
		chooseFile(local);
		waitLog("Wrong file format!");
		Files.write(local.toPath(), "# config.tcl\nputs ok\n".getBytes(StandardCharsets.ISO_8859_1));
		clickLater(menuItem("Remote", "Upload file", "Core cold start config (config.tcl) "));
		chooseFile(local);
		connect("127.0.0.1", "127.0.0.2");
		// The wait is on the redundant host, and the primary's line is asserted at once, so the
		// primary must have finished first.
		waitLog("127.0.0.2: Uploading coldstart config file to remote host complete.");
		assertTrue(logHas("127.0.0.1: Uploading coldstart config file to remote host complete."));
		// ISO-8859-1 on both sides maps each byte to one char, so the comparison is byte for byte.
		assertEquals("# config.tcl\nputs ok\n", new String(Files.readAllBytes(new File(_root, "data/config/config.tcl").toPath()), StandardCharsets.ISO_8859_1));
		}

	@Test(timeout = 60000)
	public void e_downloadFileFetchesGuiConfigAndSystemLog() throws Exception
		{
		Files.write(new File(_root, "data/config/gui_config.tcl").toPath(), "# gui_config.tcl\n".getBytes(StandardCharsets.ISO_8859_1));
		File local = new File(System.getProperty("user.home"), "gui_config.tcl");
		// This item carries two trailing spaces, unlike the upload item's one.
		clickLater(menuItem("Remote", "Download file", "GUI cold start config (gui_config.tcl)  "));
		chooseFile(local);
		connect("127.0.0.1", "127.0.0.2");
		waitLog("127.0.0.1: Downloading coldstart gui config file from remote host complete.");
		assertEquals("# gui_config.tcl\n", new String(Files.readAllBytes(local.toPath()), StandardCharsets.ISO_8859_1));

		File messages = new File(System.getProperty("user.home"), "messages.txt");
		clickLater(menuItem("Remote", "Download file", "System log messages"));
		chooseFile(messages);
		connect("127.0.0.1", "127.0.0.2");
		waitLog("127.0.0.1: Downloading core log message file from remote host complete.");
		assertTrue(new String(Files.readAllBytes(messages.toPath()), StandardCharsets.ISO_8859_1).contains("standin[127.0.0.1"));

		// a cancelled connect dialog downloads nothing
		File cancelled = new File(System.getProperty("user.home"), "cancelled.tcl");
		clickLater(menuItem("Remote", "Download file", "Core cold start config (config.tcl)  "));
		chooseFile(cancelled);
		// The dialog is awaited directly rather than through connect, so that Cancel can be
		// pressed instead of Connect.
		Window dialog = waitForWindow(w -> w instanceof JDialog && find(w, ConnectPanel.class, c -> true) != null);
		clickLater(find(dialog, AbstractButton.class, b -> "Cancel".equals(b.getText())));
		waitLog("FTP download cancelled!");
		assertFalse(cancelled.exists());
		}
	}
