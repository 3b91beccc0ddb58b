package de.calsatix.adminhd.remote;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.remote.RemoteJobsTest.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import de.calsatix.adminhd.stubs.RemoteSystemStandIn;

/**
 * Konsolen-Kaltstartdatei console_config.tcl einer mc²-Konfiguration per FTP zum System
 * (Haupt- und redundanter Host) und zurueck.
 */
public class RemoteConsoleConfigTest
	{
	/**
	 * The Upload entry is looked up as ITEM plus one space and the Download entry as ITEM plus two
	 * spaces, which is how the two entries with the same wording are told apart.
	 */
	private static final String ITEM = "Console cold start config (console_config.tcl)";
	private static File _ftpRoot;
	private static RemoteSystemStandIn _standIn;

	@BeforeClass
	public static void startStandIn() throws Exception
		{
		_ftpRoot = new File(System.getProperty("user.home"), "remote");
		_standIn = RemoteSystemStandIn.start("--root", _ftpRoot.getPath(), "--version", "4.16.0");
		// mc² console gibt es nur im Unterprogramm MC; sonst ist der Menuepunkt gesperrt
		start("MC");
		}

	@AfterClass
	public static void stopStandIn()
		{
		_standIn.stop();
		}

	@Test(timeout = 60000)
	public void consoleConfigGoesUpToBothHostsAndComesBack() throws Exception
		{
		assertFalse(menuItem("Remote", "Upload file", ITEM + " ").isEnabled());
		clickLater(menuItem("File", "New", "mc\u00b2 console"));
		waitFor(() -> menuItem("Remote", "Upload file", ITEM + " ").isEnabled() && menuItem("Remote", "Download file", ITEM + "  ").isEnabled());

		File file = new File(System.getProperty("user.home"), "console_config.tcl");
		Files.write(file.toPath(), "# console_config.tcl\nset console 1\n".getBytes(StandardCharsets.ISO_8859_1));
		// The mark is the current log length, so waitForLog only matches text written after this
		// upload starts.
		int mark = log().length();
		clickLater(menuItem("Remote", "Upload file", ITEM + " "));
		chooseFile(file);
		connectDialog("127.0.0.1", "127.0.0.2");
		waitForLog(mark, "127.0.0.2: Uploading");
		waitForLog(log().lastIndexOf("127.0.0.2: Uploading") + 1, "Connection closed.");
		assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(_ftpRoot, "usr/jack/console_config.tcl").toPath()));

		File back = new File(System.getProperty("user.home"), "back_console_config.tcl");
		// Deletes the old copy so that waitForFile can only succeed on the newly downloaded file.
		back.delete();
		mark = log().length();
		clickLater(menuItem("Remote", "Download file", ITEM + "  "));
		chooseFile(back);
		connectDialog("127.0.0.1", "127.0.0.2");
		waitForLog(mark, "Connection closed.");
		waitForFile(back);
		assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(back.toPath()));
		}
	}
