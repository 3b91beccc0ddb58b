/*
 * Exports several file types through File > Export file for one system. The system is built once
 * in setUp. It is created through File > New and filled with a core and two modules by direct
 * handler calls on the EDT. Each test goes through export, which queues the menu click, answers
 * the file chooser and waits until the file is fully written. It then reads the file byte for byte
 * as ISO-8859-1 and checks its lines.
 */
package de.calsatix.adminhd.file.bfe;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.gui.frame.main.MainFrame;
import de.calsatix.adminhd.hw.ID;

/**
 * File > Export: config.tcl, Component list, BFE-Datei im alten und neuen Format, Remote log
 * (Menue), fuer ein Nova73-System mit Core, Router und AES3-Karte.
 */
public class ExportJobsTest
	{
	private static final File HOME = new File(System.getProperty("user.home"));

	public static Root root()
		{
		return ((MainFrame) mainFrame()).getRoot();
		}

	/** Neues Nova73-System mit Core 3k, Router (Slot 17) und AES3-Karte in Slot 2. */
	public static void buildSystem() throws Exception
		{
		start();
		click(menuItem("File", "New", "Nova73 HD"));
		waitFor(() -> root().getConfigFileHandler().isOpen());
		// onEdt runs the handler calls on the event thread and rethrows any exception they raise
		// to the test.
		onEdt(() ->
			{
			root().getHWHandler().getCoreHandler().createStart("98031_48", true, true);
			ID core = root().getHWHandler().getCoreHandler().getFirstCoreID();
			root().getHWHandler().getModuleHandler().create(core, "980/31", 17, false, true, true);
			root().getHWHandler().getModuleHandler().create(core, "981/02", 2, false, true, true);
			return null;
			});
		}

	@BeforeClass
	public static void setUp() throws Exception
		{
		buildSystem();
		}

	private static List<String> export(String item, String name) throws Exception
		{
		File file = new File(HOME, name);
		// Deleting the file first matters because waitForFile accepts the first non-empty, stable
		// length, so an old file would pass at once.
		file.delete();
		clickLater(menuItem("File", "Export file", item));
		chooseFile(file);
		waitForFile(file);
		// ISO-8859-1 maps every byte to a character, so reading cannot fail on any byte the export
		// writes.
		return Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1);
		}

	@Test(timeout = 60000)
	public void bfeOldFormatListsAllSignalsThenGenerators() throws Exception
		{
		List<String> lines = export("BFE controller (config.bfe)", "old.bfe");
		String all = new String(Files.readAllBytes(new File(HOME, "old.bfe").toPath()), StandardCharsets.ISO_8859_1);
		// readAllLines splits on both CRLF and LF, so the CRLF line ends are checked on the raw
		// content.
		assertTrue(all.contains("\r\n"));
		assertEquals("Signalname HLSD left HLSD right HEX Adr left HEX Adr right", lines.get(0));
		assertEquals("009D001l B0R:008:000:000  0x30080000  ", lines.get(1));
		// 64 Eingaenge, 64 Ausgaenge, dann die vier Generatoren
		assertEquals(1 + 128 + 4, lines.size());
		// With the header at index 0, indexes 1 to 64 hold the inputs. Index 65 is therefore the
		// first output.
		assertTrue(lines.get(65).startsWith("009D001l B0S:008:000:000  0xa0080000"));
		assertEquals("PnkNoise  GEN:000:003:000  0x5c000300  ", lines.get(lines.size() - 1));
		}

	@Test(timeout = 60000)
	public void bfeNewFormatPutsGeneratorsBetweenInputsAndOutputs() throws Exception
		{
		List<String> lines = export("BFE controller new format (config.bfe)", "new.bfe");
		assertEquals(1 + 128 + 4, lines.size());
		// In the new format, index 64 is the last input (64r) and indexes 65 to 68 are the
		// generators. The outputs start at 69.
		assertTrue(lines.get(64).startsWith("009D064r B0R:"));
		assertTrue(lines.get(65).startsWith("Sine1    GEN:000:000:000"));
		assertTrue(lines.get(69).startsWith("009D001l B0S:"));
		}

	@Test(timeout = 60000)
	public void configTclAndComponentList() throws Exception
		{
		onEdt(() ->
			{
			ID core = root().getHWHandler().getCoreHandler().getFirstCoreID();
			// The brackets in the alias test Tcl escaping. In the Java literal, \\[ stands for the
			// two characters \[ in the file.
			root().getHWHandler().writeFieldData(core, "alias", "Core [A]");
			return null;
			});
		List<String> tcl = export("Core cold start config (config.tcl)", "config.tcl");
		// Klammern im Namen werden fuer Tcl maskiert
		assertTrue(tcl.stream().anyMatch(l -> l.startsWith("mcx_event DEVICE_NAME ") && l.endsWith(" \"Core \\[A\\]\"")));
		assertEquals("puts \"config.tcl\"", tcl.get(0));
		assertTrue(tcl.contains("mcx_event DEVICE_TYPE [mcx_audio_gda 0 NO NO NO NO] [mcx_enum DEVICETYPE_BOX]"));
		String list = String.join("\n", export("Component list", "components.csv"));
		assertTrue(list.startsWith("Generated using AdminHD,4.16"));
		assertTrue(list, list.contains("AES3"));
		}

	@Test(timeout = 60000)
	public void remoteLogExportWritesEntries() throws Exception
		{
		root().getMainPanel().getRemoteLog().showMessageInfo("log entry one");
		// The menu item is polled until it is enabled after the entry is added, and only then
		// exported.
		waitFor(() -> menuItem("File", "Export file", "Remote log").isEnabled());
		List<String> lines = export("Remote log", "remote.log");
		// The new entry is expected as the last line of the exported log.
		assertTrue(lines.get(lines.size() - 1).endsWith(" :  log entry one"));
		}
	}
