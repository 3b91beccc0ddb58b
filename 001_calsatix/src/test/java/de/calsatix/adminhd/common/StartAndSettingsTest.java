/*
 * Drives the real program through start and exit to check that the settings file in the user's
 * home directory is read on start and written again on exit. The class setup writes a settings
 * file with one recent file, window bounds and a browser split position before starting, so the
 * first test can see those values applied. Methods run in name order; the second test has to run
 * last because it ends the program, and it blocks System.exit so the written file can still be
 * read afterwards.
 */
package de.calsatix.adminhd.common;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.view.frame.dialog.fileinfo.FileInfoPanel;
import de.calsatix.adminhd.view.frame.logo.SplashScreenFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;

/**
 * Start ueber Root.main mit vorhandener Einstellungsdatei, danach Exit, der sie schreibt.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAndSettingsTest
	{
	/**
	 * Same path is written before start and read back after exit.
	 */
	private static File _settings;
	private static JFrame _frame;

	@BeforeClass
	public static void startWithSettings() throws Exception
		{
		// The home directory is created first so the settings file can be written into it.
		new File(System.getProperty("user.home")).mkdirs();
		_settings = new File(System.getProperty("user.home"), ".adminhd_settings.xml");
		// These values are what test a checks: file_a as the only recent entry, bounds 10, 20, 900
		// by 700, and a browser split of 300.
		Files.write(_settings.toPath(), ("<settings><RecentFiles><file_a>/tmp/old/config.csv</file_a></RecentFiles>"
			+ "<frames><main><x>10</x><y>20</y><width>900</width><height>700</height><split_browser>300</split_browser>"
			+ "</main></frames></settings>").getBytes(StandardCharsets.UTF_8));
		// Start comes after the file exists, so the program sees these settings when it reads
		// them.
		_frame = start();
		}

	@Test(timeout = 60000)
	public void a_startShowsMainWindowAndSplashAndReadsSettings() throws Exception
		{
		assertNotNull(waitForWindow(w -> w instanceof SplashScreenFrame));
		StringBuilder menus = new StringBuilder();
		for (int i = 0; i < _frame.getJMenuBar().getMenuCount(); i++)
			{
			menus.append(_frame.getJMenuBar().getMenu(i).getText()).append(' ');
			}
		// Each menu title is followed by one space, so the five menus give exactly this string, in
		// this order.
		assertEquals("File Remote Extras Window Info ", menus.toString());
		assertNotNull(find(_frame, AbstractButton.class, b -> "Open existing config file".equals(b.getActionCommand())));
		// The gradient label is matched by its simple class name and must be showing, not only
		// present.
		assertNotNull(find(_frame, JLabel.class, l -> l.getClass().getSimpleName().equals("BrowserLabelGradient") && l.isShowing()));
		assertTrue(find(_frame, MainPanel.class, p -> true).getTreeHandler().getControl().isShowing());
		assertNotNull(find(_frame, JLabel.class, l -> l.getText() != null && l.getText().contains("Offline")));
		assertTrue(texts(menuItem("File", "Open recent"), JMenuItem.class).contains("/tmp/old/config.csv"));
		// Waited for rather than asserted at once; the expected rectangle is x 10, y 20, width
		// 900, height 700 from the settings file.
		waitFor(() -> _frame.getBounds().equals(new Rectangle(10, 20, 900, 700)));
		assertEquals(300, find(_frame, MainPanel.class, p -> true).getSplitPaneBrowserBar().getDividerLocation());
		}

	/**
	 * SecurityManager is marked for removal in the JDK, hence the suppressed warning.
	 */
	@SuppressWarnings("removal")
	@Test(timeout = 60000)
	public void b_exitWritesSettingsFile() throws Exception
		{
		// Exit endet mit System.exit: hier abgefangen, nachdem die Einstellungen geschrieben sind
		System.setSecurityManager(new SecurityManager()
			{
			// An empty permission check lets every other action through, so only exit is
			// intercepted.
			@Override
			public void checkPermission(Permission permission)
				{
				}

			@Override
			public void checkExit(int status)
				{
				throw new SecurityException("exit " + status);
				}
			});
		try
			{
			onEdt(() ->
				{
				// These bounds (30, 40, 1000 by 800) are what the written settings must contain
				// after exit.
				_frame.setBounds(30, 40, 1000, 800);
				return null;
				});
			clickLater(menuItem("File", "New", "Matrix", "Nova73 HD"));
			// Gespeichert und danach geaendert: Exit speichert mit Yes und endet dann
			File file = new File(System.getProperty("user.home"), "exit.csv");
			clickLater(menuItem("File", "Save as"));
			chooseFile(file);
			// Save as is finished once the title names the file and the glass pane shown during
			// saving is hidden again.
			waitFor(() -> _frame.getTitle().equals("AdminHD - " + file.getPath()) && _frame.getGlassPane().isVisible() == false);
			clickLater(menuItem("File", "File info"));
			FileInfoPanel info = waitForDialogWith(FileInfoPanel.class);
			onEdt(() ->
				{
				find(info, JTextArea.class, a -> true).setText("exit");
				return null;
				});
			click(find(SwingUtilities.getWindowAncestor(info), JButton.class, b -> "OK".equals(b.getText())));
			clickLater(menuItem("File", "Exit"));
			// Yes answers the question about the changed file comment, so exit saves exit.csv and
			// then writes the settings.
			answer("Yes");
			// Width 1000 appears only once the new settings are written, so it marks the write as
			// done.
			waitFor(() -> read().contains("<width>1000</width>"));
			String text = read();
			assertTrue(text, text.contains("<x>30</x>") && text.contains("<y>40</y>") && text.contains("<height>800</height>"));
			// The old recent entry is expected one slot down as file_b after exit.csv was saved;
			// the split position of 300 read at start is written back unchanged.
			assertTrue(text, text.contains("<file_b>/tmp/old/config.csv</file_b>") && text.contains("<split_browser>300</split_browser>"));
			// The comment typed into the file info must reach the config file as its UserComment
			// entry.
			assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("UserComment=exit"));
			}
		finally
			{
			// Removes the exit blocker even when an assertion failed, so code running later in the
			// same JVM can exit normally.
			System.setSecurityManager(null);
			}
		}

	private static String read()
		{
		try
			{
			// Any read failure, such as a file not yet written, gives an empty string, so waitFor
			// can poll without throwing.
			return new String(Files.readAllBytes(_settings.toPath()), StandardCharsets.UTF_8);
			}
		catch (Exception e)
			{
			return "";
			}
		}
	}
