/*
 * Tests the File menu of the running program: New for each system type, Save as, Save from the
 * toolbar, Open from menu, recent list and toolbar, Close with its question, and File info. One
 * program is started for the class and all tests share its main frame, so each test begins with
 * newConfig, which discards whatever the previous test left. Helpers read the tree of the main
 * panel: root and node search it in preorder, field reads a node's name/value pairs, dump turns
 * the whole tree into text for comparison, and sheetFor and setSheetValue drive the Parameter Box.
 * Saved files go to one folder under the home directory and are read back as ISO-8859-1.
 */
package de.calsatix.adminhd.controller.file.config;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.config.CustomTreeNode;
import de.calsatix.adminhd.view.frame.dialog.fileinfo.FileInfoPanel;
import de.calsatix.adminhd.view.frame.internal.data.DataSheet;
import de.calsatix.adminhd.view.frame.internal.data.controls.ControlAccess;
import de.calsatix.adminhd.view.frame.main.MainPanel;

/**
 * Datei-Menue: Neu fuer alle Systemtypen, Speichern unter, Oeffnen (Menue, zuletzt geoeffnet,
 * Werkzeugleiste), Schliessen mit Rueckfrage, Datei-Info.
 */
public class ConfigFileTest
	{
	private static JFrame _frame;
	private static File _dir;

	@BeforeClass
	public static void startProgram() throws Exception
		{
		_frame = start();
		// One folder for all saved configs, created once for the class.
		_dir = new File(System.getProperty("user.home"), "configs");
		_dir.mkdirs();
		}

	@Test(timeout = 120000)
	public void newBuildsTreeOfEachSystemTypeAndSheetShowsItsFields() throws Exception
		{
		String[][] types = { { "Mixing Console", "mc\u00b2", "MC", "" }, { "Mixing Console", "mc\u00b236 (48kHz)", "MC36", "93630_48" },
			{ "Mixing Console", "mc\u00b236 (96kHz)", "MC36", "93630_96" }, { "Matrix", "Nova73 HD", "Nova73", "" },
			{ "Matrix", "Nova37 (48kHz)", "Nova37", "93630_48" }, { "Matrix", "Nova37 (96kHz)", "Nova37", "93630_96" } };
		for (String[] type : types)
			{
			newConfig(type[0], type[1]);
			CustomTreeNode root = root();
			assertEquals(type[1], type[2], field(root, "type"));
			if (type[3].isEmpty())
				{
				assertEquals(type[1], 0, root.getChildCount());
				continue;
				}
			// Core mit Modulen und Ports; mc²36 zusaetzlich Superdevice, Devices und Signale
			CustomTreeNode core = node(n -> IDHandler.isCoreID(n.getID()));
			// The first core in preorder must carry the row's key, for example 93630_96 for the
			// two 96kHz variants.
			assertEquals(type[1], type[3], field(core, "key"));
			assertNotNull(type[1], node(n -> IDHandler.isPortID(n.getID())));
			// Signal nodes are expected only for MC36 rows, so for Nova37 the search must return
			// null.
			assertEquals(type[1], type[2].equals("MC36"), node(n -> IDHandler.isSignalID(n.getID())) != null);
			// sheetFor returns the field names of the sheet separated by spaces; alias must be
			// among them.
			assertTrue(type[1], sheetFor(core).contains("alias"));
			}
		}

	@Test(timeout = 120000)
	public void savedFileOpensAgainToSameTreeValuesAndInfo() throws Exception
		{
		newConfig("Mixing Console", "mc\u00b236 (48kHz)");
		// Shows the sheet of the first signal so setSheetValue below finds its label control.
		sheetFor(node(n -> IDHandler.isSignalID(n.getID())));
		setSheetValue("label", "Kick");
		clickLater(menuItem("File", "File info"));
		FileInfoPanel info = waitForDialogWith(FileInfoPanel.class);
		onEdt(() ->
			{
			// The comment is typed with a comma, which the header check below expects to be gone.
			find(info, JTextArea.class, a -> true).setText("studio, A");
			return null;
			});
		click(find(SwingUtilities.getWindowAncestor(info), JButton.class, b -> "OK".equals(b.getText())));
		// Snapshot taken after both edits; the reopened file must give the same text.
		String before = dump();

		File file = new File(_dir, "mc36.csv");
		clickLater(menuItem("File", "Save as"));
		chooseFile(file);
		waitSavedAs(file);
		// The first line of the saved file is its header.
		String header = Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1).get(0);
		// Expects version 6.2.2, one change, and "studio, A" written as "studio A" in a header
		// whose entries are separated by commas.
		assertTrue(header, header.startsWith("DBVersion=6.2.2,") && header.contains(",ChangeCount=1,UserComment=studio A"));

		// Close asks nothing here, because the file was just saved.
		click(menuItem("File", "Close"));
		assertNull(root());
		// The recent list shows the full path as item text.
		JMenuItem recent = find(menuItem("File", "Open recent"), JMenuItem.class, i -> file.getPath().equals(i.getText()));
		clickLater(recent);
		waitFor(() -> _frame.getTitle().equals("AdminHD - " + file.getPath()) && root() != null);
		// Equal dumps mean IDs, node texts and all field values survived save and open.
		assertEquals(before, dump());

		clickLater(menuItem("File", "File info"));
		FileInfoPanel reread = waitForDialogWith(FileInfoPanel.class);
		assertEquals("studio A", reread.getUserComment());
		// The change count read back from the file is still 1.
		assertEquals("1", reread.getChangeCount());
		// Cancel closes the dialog without changing the info.
		click(find(SwingUtilities.getWindowAncestor(reread), JButton.class, b -> "Cancel".equals(b.getText())));
		}

	@Test(timeout = 120000)
	public void closeAsksToSaveAndToolbarSavesAndOpens() throws Exception
		{
		newConfig("Matrix", "Nova37 (48kHz)");
		File file = new File(_dir, "nova37.csv");
		clickLater(menuItem("File", "Save as"));
		chooseFile(file);
		waitSavedAs(file);

		sheetFor(node(n -> IDHandler.isCoreID(n.getID())));
		setSheetValue("alias", "CoreA");
		// " *" at the end of the title marks unsaved changes; the alias edit must set it before
		// saving.
		waitFor(() -> _frame.getTitle().endsWith(" *"));
		// The toolbar button is found by its action command, not by its text.
		click(find(_frame, AbstractButton.class, b -> "Save changed config file".equals(b.getActionCommand())));
		waitSavedAs(file);
		// In the file, field name and value are neighbouring comma-separated entries.
		assertTrue(read(file).contains(",alias,CoreA,"));

		setSheetValue("alias", "CoreB");
		waitFor(() -> _frame.getTitle().endsWith(" *"));
		clickLater(menuItem("File", "Close"));
		// Yes saves before closing, so CoreB must be in the file once the tree is gone.
		answer("Yes");
		waitFor(() -> root() == null && read(file).contains(",alias,CoreB,"));

		clickLater(find(_frame, AbstractButton.class, b -> "Open existing config file".equals(b.getActionCommand())));
		chooseFile(file);
		waitFor(() -> _frame.getTitle().equals("AdminHD - " + file.getPath()) && root() != null);
		// The value read from the reopened file is the one saved on close, not the earlier CoreA.
		assertEquals("CoreB", field(node(n -> IDHandler.isCoreID(n.getID())), "alias"));
		}

	@Test(timeout = 120000)
	public void closeOfNewConfigSavesAsAndThenCloses() throws Exception
		{
		newConfig("Matrix", "Nova73 HD");
		File file = new File(_dir, "nova73.csv");
		clickLater(menuItem("File", "Close"));
		answer("Yes");
		chooseFile(file);
		// A new config has no file yet, so Yes on close leads to the file chooser; a file starting
		// with "DBVersion=" shows the header was written.
		waitFor(() -> root() == null && read(file).startsWith("DBVersion="));
		}

	@Test(timeout = 120000)
	public void exitOfNewConfigWithSaveAsCancelledKeepsRunning() throws Exception
		{
		newConfig("Matrix", "Nova73 HD");
		clickLater(menuItem("File", "Exit"));
		answer("Yes");
		// Yes on exit leads to Save as, whose chooser comes up as a dialog.
		JFileChooser chooser = waitForDialogWith(JFileChooser.class);
		onEdt(() ->
			{
			chooser.cancelSelection();
			return null;
			});
		// Das abgebrochene Exit endet nicht spaeter beim Verwerfen der Konfiguration durch Neu
		newConfig("Matrix", "Nova37 (48kHz)");
		}

	/** Neue Konfiguration; eine geaenderte wird ohne Speichern verworfen. */
	private static void newConfig(String group, String type) throws Exception
		{
		// Read before clicking, since the question about discarding comes only for a changed
		// config; answering No discards it.
		boolean changed = _frame.getTitle().endsWith(" *");
		clickLater(menuItem("File", "New", group, type));
		if (changed)
			{
			answer("No");
			}
		// Neu laeuft ganz in einem Ereignis des EDT: danach ist der Baum fertig
		onEdt(() -> null);
		// A new config is titled "new config file" until it is saved.
		waitFor(() -> _frame.getTitle().startsWith("AdminHD - new config file") && root() != null);
		}

	/**
	 * Wartet, bis Save oder Save as fertig ist: Titel mit dem Dateinamen, Sanduhr fort, und das danach in die
	 * Warteschlange des EDT gestellte Zuruecksetzen der Aenderungsmarke ist gelaufen.
	 */
	private static void waitSavedAs(File file) throws Exception
		{
		waitFor(() -> _frame.getTitle().equals("AdminHD - " + file.getPath()) && _frame.getGlassPane().isVisible() == false);
		onEdt(() -> null);
		}

	private static JTree tree()
		{
		// The tree comes from the tree handler of the first MainPanel in the frame.
		return find(_frame, MainPanel.class, p -> true).getTreeHandler().getTree();
		}

	private static CustomTreeNode root()
		{
		// Root is null while no config is open, which the tests use to detect Close.
		return (CustomTreeNode) tree().getModel().getRoot();
		}

	private static CustomTreeNode node(Predicate<CustomTreeNode> condition) throws Exception
		{
		// Preorder walk from the root, so the first match is the one found first from the top;
		// null if none matches.
		Enumeration<?> nodes = root().preorderEnumeration();
		while (nodes.hasMoreElements())
			{
			CustomTreeNode node = (CustomTreeNode) nodes.nextElement();
			if (condition.test(node))
				{
				return node;
				}
			}
		return null;
		}

	private static String field(CustomTreeNode node, String name)
		{
		// Each field is a name/value pair; null when the node has no field of that name.
		for (String[] field : node.getFields())
			{
			if (field[0].equals(name))
				{
				return field[1];
				}
			}
		return null;
		}

	private static String dump() throws Exception
		{
		StringBuilder text = new StringBuilder();
		Enumeration<?> nodes = root().preorderEnumeration();
		while (nodes.hasMoreElements())
			{
			CustomTreeNode node = (CustomTreeNode) nodes.nextElement();
			// One line per node: ID as text, node text, then every field pair.
			text.append(IDHandler.convertID2Text(node.getID())).append(node).append(Arrays.deepToString(node.getFields())).append('\n');
			}
		return text.toString();
		}

	/** Waehlt den Knoten und zeigt die Parameter Box; liefert die Feldnamen ihrer Textfelder. */
	private static String sheetFor(CustomTreeNode node) throws Exception
		{
		onEdt(() ->
			{
			// Selecting the node on the EDT makes the sheet show it.
			tree().setSelectionPath(new TreePath(node.getPath()));
			return null;
			});
		JMenuItem parameterBox = menuItem("Window", "Parameter Box");
		// The menu item is clicked only when not yet selected, so an open box is left as it is.
		if (!parameterBox.isSelected())
			{
			click(parameterBox);
			}
		return onEdt(() ->
			{
			StringBuilder names = new StringBuilder();
			// The predicate appends the name of each ControlAccess text field and compares the
			// builder with null, which is never true, so the search keeps going and every such
			// field is collected.
			find(find(_frame, DataSheet.class, s -> s.isShowing()), JTextField.class, t -> t instanceof ControlAccess
				&& names.append(((ControlAccess) t).getFieldName()).append(' ') == null);
			return names.toString();
			});
		}

	private static void setSheetValue(String fieldname, String value) throws Exception
		{
		// Takes the first DataSheet found, showing or not, and in it the text field whose field
		// name matches.
		JTextField control = find(find(_frame, DataSheet.class, s -> true), JTextField.class,
			t -> t instanceof ControlAccess && fieldname.equals(((ControlAccess) t).getFieldName()));
		onEdt(() ->
			{
			control.setText(value);
			return null;
			});
		}

	private static String read(File file)
		{
		try
			{
			// Any read failure gives an empty string, so waitFor can poll a file still being
			// written.
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
			}
		catch (Exception e)
			{
			return "";
			}
		}
	}
