/*
 * Runs the File menu jobs as one user session. The tests run in name order, and each call to start
 * returns the same frame, so each test continues from the state the one before left. dump renders
 * the tree in preorder as text-and-field lines. Test b stores that dump in _saved, and tests c and
 * d compare against it. a covers New and a cancelled save. b covers File info, Save as, Close and
 * Open. c re-saves the file, and d opens it again through Open recent.
 */
package de.calsatix.adminhd.file.config;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.gui.frame.main.MainFrame;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;

/**
 * Datei-Jobs des Menues File (New, Save as, Close, Open, File info, Save, Open recent), wie ein
 * Benutzer sie nacheinander ausfuehrt; die Methoden bauen in Namensreihenfolge aufeinander auf.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConfigFileJobsTest
	{
	/**
	 * Test b chooses the bare name studio, yet it waits for this .csv path in the title and reads
	 * this file.
	 */
	private static final File FILE = new File(System.getProperty("user.home"), "studio.csv");
	/**
	 * Set by b and read by c and d, so those tests depend on b having run first.
	 */
	private static List<String> _saved;

	/** Ohne Einstellungen und Dateien frueherer Laeufe im gemeinsamen Home-Ordner starten. */
	@BeforeClass
	public static void clean()
		{
		// Without an old settings file, d can expect FILE to be the entry under Open recent.
		new File(FILE.getParentFile(), ".adminhd_settings.xml").delete();
		FILE.delete();
		}

	/** Baum als Zeilen "Text|feld=wert|..." in Vorordnung. */
	static List<String> dump() throws Exception
		{
		// The tree is read on the EDT so that it is not walked while the GUI thread changes it.
		return onEdt(() ->
			{
			List<String> lines = new ArrayList<String>();
			CustomTreeNode root = ((MainFrame) mainFrame()).getRoot().getMainPanel().getTreeHandler().getRootNode();
			Enumeration<?> e = root.preorderEnumeration();
			while (e.hasMoreElements())
				{
				CustomTreeNode node = (CustomTreeNode) e.nextElement();
				StringBuilder b = new StringBuilder(node.getText());
				if (node.getFields() != null)
					for (String[] f : node.getFields())
						b.append('|').append(f[0]).append('=').append(f[1]);
				lines.add(b.toString());
				}
			return lines;
			});
		}

	private static ConfigFileHandler handler()
		{
		return ((MainFrame) mainFrame()).getRoot().getConfigFileHandler();
		}

	private static void waitForSystemType(String type) throws Exception
		{
		waitFor(() ->
			{
			try
				{
				// get(0) throws on an empty tree. The catch turns that into false, so waiting
				// continues.
				return dump().get(0).endsWith("|type=" + type);
				}
			catch (Exception e)
				{
				return false;
				}
			});
		}

	/** Rechtsklick auf die erste Baumzeile und Klick auf den Eintrag des Kontextmenues. */
	static void popupOnRoot(JFrame frame, String item) throws Exception
		{
		JTree tree = find(frame, JTree.class, t -> t.getModel().getRoot() instanceof CustomTreeNode);
		Rectangle r = onEdt(() -> tree.getRowBounds(0));
		onEdt(() ->
			{
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
			return null;
			});
		// The popup is searched for in any showing window, because it may be shown in a window of
		// its own rather than in the frame.
		JPopupMenu popup = find(waitForWindow(w -> find(w, JPopupMenu.class, p -> p.isShowing()) != null), JPopupMenu.class, p -> p.isShowing());
		click(find(popup, JMenuItem.class, i -> item.equals(i.getText())));
		}

	@Test(timeout = 60000)
	public void a_newBuildsSystemOfChosenType() throws Exception
		{
		JFrame frame = start();
		click(menuItem("File", "New", "Nova73 DSHS"));
		waitForSystemType("DSHS");
		assertTrue(frame.getTitle().endsWith("new config file *"));
		// die neue Datei ist ungespeichert: New fragt nach dem Speichern
		clickLater(menuItem("File", "New", "Nova73 HD"));
		answer("No");
		waitForSystemType("Nova73");
		// A size of 1 means the new system has only its root line.
		assertEquals(1, dump().size());
		// Ja zum Speichern, dann Speichern unter abgebrochen: die neue Datei bleibt offen
		clickLater(menuItem("File", "Close"));
		// Answering Yes to saving opens the Save as chooser, and cancelling it must leave the new
		// file open.
		answer("Yes");
		JFileChooser chooser = waitForDialogWith(JFileChooser.class);
		onEdt(() ->
			{
			chooser.cancelSelection();
			return null;
			});
		// This empty call returns only after the events queued before it have run on the EDT.
		onEdt(() -> null);
		// The test waits until no WriterWatcherThread instance remains before checking the open
		// state.
		waitFor(() -> !WriterWatcherThread.hasInstance());
		assertTrue(handler().isOpen());
		}

	@Test(timeout = 60000)
	public void b_saveAsCloseOpenRoundTrip() throws Exception
		{
		JFrame frame = start();
		popupOnRoot(frame, "Define HD Core 3k (48 kHz)");
		// Kern mit Router und zwei Netzteilen
		waitFor(() -> dumpSize() == 5);
		clickLater(menuItem("File", "File info"));
		JTextArea comment = waitForDialogWith(JTextArea.class);
		onEdt(() ->
			{
			comment.setText("Studio A");
			return null;
			});
		click(find(SwingUtilities.getWindowAncestor(comment), AbstractButton.class, b -> "OK".equals(b.getText())));
		_saved = dump();
		assertTrue(_saved.get(1).startsWith("Core 1|nr=1|key=98031_48"));

		clickLater(menuItem("File", "Save as"));
		chooseFile(new File(FILE.getParentFile(), "studio"));
		waitFor(() -> frame.getTitle().equals("AdminHD - " + FILE.getPath()));
		// The first file line ends with the change count and the comment entered in File info.
		assertTrue(Files.readAllLines(FILE.toPath()).get(0).endsWith(",ChangeCount=1,UserComment=Studio A"));

		click(menuItem("File", "Close"));
		waitFor(() -> frame.getTitle().equals("AdminHD"));
		assertFalse(handler().isOpen());
		assertEquals("[]", dump().toString());

		clickLater(menuItem("File", "Open"));
		chooseFile(FILE);
		// nach dem Lesen gilt die Datei als geaendert
		waitFor(() -> handler().isOpen() && frame.getTitle().equals("AdminHD - " + FILE.getPath() + " *"));
		assertEquals(_saved, dump());
		assertEquals("Studio A", handler().getInfoUserComment());
		// Reading leaves the change count at 1, the value written by Save as.
		assertEquals(1, handler().getInfoChangeCount());
		}

	@Test(timeout = 60000)
	public void c_saveRewritesTheOpenFile() throws Exception
		{
		JFrame frame = start();
		click(menuItem("File", "Save"));
		waitFor(() -> handler().isChanged() == false);
		assertEquals("AdminHD - " + FILE.getPath(), frame.getTitle());
		List<String> lines = Files.readAllLines(FILE.toPath());
		// Saving again raises the count to 2. The file then holds one header line plus one line
		// for each tree line.
		assertTrue(lines.get(0).endsWith(",ChangeCount=2,UserComment=Studio A"));
		assertEquals(_saved.size(), lines.size() - 1);
		}

	@Test(timeout = 60000)
	public void d_openRecentReopensTheFile() throws Exception
		{
		start();
		click(menuItem("File", "New", "Nova73 HD"));
		// A new system has no file name until it is saved.
		assertNull(handler().getFileName());
		waitForSystemType("Nova73");
		// The Open recent item is found by its text, which is the full path.
		JMenuItem recent = menuItem("File", "Open recent", FILE.getPath());
		assertTrue(recent.isVisible());
		// die neue Datei gilt als geaendert: verwerfen
		clickLater(recent);
		// No discards the unsaved new system, so the recent file can open.
		answer("No");
		waitFor(() -> FILE.getPath().equals(handler().getFileName()) && dumpSize() == _saved.size());
		assertEquals(_saved, dump());
		}

	private static int dumpSize()
		{
		try
			{
			return dump().size();
			}
		catch (Exception e)
			{
			// -1 never equals a real size, so a failed dump keeps waitFor polling.
			return -1;
			}
		}
	}
