/*
 * Checks that start arguments and the settings file take effect across two program runs. Test a
 * runs ExitRun in a child JVM, which creates a console, saves it as CONFIG and quits through File
 * > Exit. The parent then reads SETTINGS and checks the recent-file entry. Test b, which runs
 * after a because of the name order, starts the program in this JVM with mode arguments and
 * expects CONFIG to reopen. It also checks the menus, the missing tree popup and a download
 * against a RemoteSystemStandIn process. clean removes both files afterwards.
 */
package de.calsatix.adminhd.common;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.gui.frame.main.MainFrame;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.stubs.RemoteSystemStandIn;

/**
 * Start mit Argumenten, Einstellungsdatei und zuletzt geoeffnete Datei: ein erster Programmlauf
 * (eigene JVM, da Exit System.exit ruft) speichert eine Datei und endet ueber File > Exit; der
 * zweite Start liest dessen Einstellungsdatei und oeffnet die Datei wieder.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAndSettingsTest
	{
	/**
	 * The child JVM gets this same path through -Duser.home and ADMINHD_HOME, so both runs read
	 * and write one settings file.
	 */
	private static final File HOME = new File(System.getProperty("user.home"));
	private static final File CONFIG = new File(HOME, "console.csv");
	private static final File SETTINGS = new File(HOME, ".adminhd_settings.xml");

	/** Erster Programmlauf in eigener JVM: New mc² console, Save as, Exit. */
	public static final class ExitRun
		{
		/**
		 * The parent expects exit value 0. Any Throwable gives 2, and a run still alive after the
		 * Exit click gives 3, so either case fails test a.
		 */
		public static void main(String[] args) throws Exception
			{
			try
				{
				exitAfterSave();
				}
			catch (Throwable e)
				{
				e.printStackTrace();
				System.exit(2);
				}
			}

		private static void exitAfterSave() throws Exception
			{
			JFrame frame = start("MC");
			click(menuItem("File", "New", "mc\u00b2 console"));
			Root root = ((MainFrame) frame).getRoot();
			waitFor(() -> root.getConfigFileHandler().isOpen() && menuItem("File", "Save as").isEnabled());
			// Save as opens a modal file chooser, so the click is queued with clickLater and
			// chooseFile answers the chooser from the test thread.
			clickLater(menuItem("File", "Save as"));
			chooseFile(CONFIG);
			waitFor(() -> frame.getTitle().equals("AdminHD - " + CONFIG.getPath()));
			clickLater(menuItem("File", "Exit"));
			// Exit should end the JVM while this thread sleeps; reaching the next line means it
			// did not.
			Thread.sleep(TIMEOUT);
			System.exit(3);
			}
		}

	@Test(timeout = 90000)
	public void a_exitWritesTheSettingsFile() throws Exception
		{
		HOME.mkdirs();
		// ohne Einstellungen und Datei frueherer Laeufe im gemeinsamen Home-Ordner
		SETTINGS.delete();
		CONFIG.delete();
		ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-Duser.home=" + HOME.getPath(), "-cp", System.getProperty("java.class.path"), ExitRun.class.getName());
		builder.environment().put("ADMINHD_HOME", HOME.getPath());
		Process run = builder.inheritIO().start();
		// waitFor returns false if the child is still running after 60 seconds, so a hung run
		// fails here rather than blocking the test.
		assertTrue(run.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, run.exitValue());
		String settings = new String(Files.readAllBytes(SETTINGS.toPath()), "UTF-8");
		// (?s) lets .* span line breaks, and Pattern.quote makes characters of the path match
		// literally. The pattern requires exactly one file_a entry inside RecentFiles.
		assertTrue(settings, settings.matches("(?s).*<RecentFiles>\\s*<file_a>" + Pattern.quote(CONFIG.getPath()) + "</file_a>\\s*</RecentFiles>.*"));
		assertTrue(settings, settings.matches("(?s).*<split_browser>\\d+</split_browser>.*"));
		}

	@Test(timeout = 60000)
	public void b_argumentsTakeEffectAndTheRecentFileReopens() throws Exception
		{
		// start runs Root.main only on its first call in this JVM, so these arguments apply here
		// because test a used a separate process.
		JFrame frame = start(Root.SYSTEM_MODE_CONTROL_HD_TEXT, "MC", Root.GOD_MODE_TEXT);
		Root root = ((MainFrame) frame).getRoot();
		// A title carrying CONFIG's path shows that the settings written by the first run were
		// read and the recent file was opened.
		waitFor(() -> root.getConfigFileHandler().isOpen() && frame.getTitle().startsWith("ControlHD - " + CONFIG.getPath()));
		assertEquals("MC", root.getHWHandler().getSystemHandler().readType());
		// MC: nur die Konsole ist neu anzulegen
		assertTrue(menuItem("File", "New", "mc\u00b2 console").isEnabled());
		assertFalse(menuItem("File", "New", "Nova73 HD").isEnabled());
		// controlhd: die Hardware ist schreibgeschuetzt, der Baum hat kein Kontextmenue
		JTree tree = find(frame, JTree.class, t -> t.getModel().getRoot() instanceof CustomTreeNode);
		Rectangle r = onEdt(() -> tree.getRowBounds(0));
		onEdt(() ->
			{
			// The press uses BUTTON3 with popupTrigger true at 5 pixels inside the first row,
			// matching how a right click arrives.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
			return null;
			});
		assertNull(find(frame, JPopupMenu.class, p -> p.isShowing()));

		// iamgod: trotz fremder Version des entfernten Systems geht der Download weiter
		File standInRoot = new File(HOME, "standin");
		RemoteSystemStandIn standIn = RemoteSystemStandIn.start("--no-ftp", "--redundant", "", "--root", standInRoot.getPath(), "--version", "6.2.2");
		try
			{
			// The download dialog is modal, so it is opened later and filled in through
			// waitForDialogWith.
			clickLater(menuItem("Remote", "Download all data from remote HD"));
			JCheckBox available = waitForDialogWith(JCheckBox.class);
			Window dialog = SwingUtilities.getWindowAncestor(available);
			click(available);
			onEdt(() ->
				{
				find(dialog, JTextField.class, f -> true).setText("127.0.0.1");
				return null;
				});
			click(find(dialog, AbstractButton.class, b -> "Connect".equals(b.getText())));
			File log = new File(standInRoot, "var/log/messages");
			// read returns an empty string while the log does not exist, so polling continues
			// until the line appears or the timeout hits.
			waitFor(() -> read(log).contains("QUERY M=0x60100001"));
			}
		finally
			{
			// The process is stopped in finally so that it ends even when an assertion fails.
			standIn.stop();
			}
		}

	/** Keine zuletzt geoeffnete Datei fuer spaetere Testklassen im gemeinsamen Home-Ordner. */
	@AfterClass
	public static void clean()
		{
		// Later test classes share HOME, and deleting both files keeps them from seeing CONFIG as
		// a recent file.
		SETTINGS.delete();
		CONFIG.delete();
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
