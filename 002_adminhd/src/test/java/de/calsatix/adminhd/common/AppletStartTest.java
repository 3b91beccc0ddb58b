package de.calsatix.adminhd.common;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import de.calsatix.adminhd.stubs.AppletHost;
import de.calsatix.adminhd.stubs.RemoteSystemStandIn;

/**
 * Applet-Pfad: der Host gibt die Seitenparameter hostname und subversion, ruft init() und start();
 * das Applet legt die Konfiguration der Unterversion an und laedt sie vom Host (Stand-in).
 */
public class AppletStartTest
	{
	@Test(timeout = 60000)
	public void hostStartsAppletWhichDownloadsFromItsHost() throws Exception
		{
		File standInRoot = new File(System.getProperty("user.home"), "standin");
		RemoteSystemStandIn standIn = RemoteSystemStandIn.start("--no-ftp", "--redundant", "", "--root", standInRoot.getPath());
		try
			{
			AppletHost.main(new String[] {"127.0.0.1", "MC"});
			Root applet = find(waitForWindow(w -> find(w, Root.class, r -> true) != null), Root.class, r -> true);
			assertTrue(applet.isShowing());
			assertTrue(applet.getMainPanel().isShowing());
			assertEquals(Root.TEXT_APPLICATION_NAME_CONTROLHD, applet.getApplicationName());
			// subversion=MC: neue Konfiguration der Konsole
			waitFor(() -> applet.getConfigFileHandler().isOpen());
			assertEquals("MC", applet.getHWHandler().getSystemHandler().readType());
			// hostname: nach der Versionsabfrage beginnt der Download der Hardware beim Host
			File log = new File(standInRoot, "var/log/messages");
			waitFor(() -> read(log).matches("(?s).*QUERY M=0x00020003.*QUERY M=0x60100001.*"));
			}
		finally
			{
			standIn.stop();
			}
		}

	private static String read(File file)
		{
		try
			{
			return new String(Files.readAllBytes(file.toPath()), "UTF-8");
			}
		catch (IOException e)
			{
			return "";
			}
		}
	}
