/*
 * Tests editing of the signal list editor trees: directories, renaming, moving, cut, copy and
 * paste, locating a signal, the unreferenced-signal filter, adding chosen signals, a hardware
 * update, duplicating the structure and a save and open round trip. setUp builds the system and
 * generates the source tree once. The tests then run in name order, and each works on the tree the
 * previous one left, so names such as "Renamed" and "New subdir_0001" come from earlier steps.
 * Helpers find nodes by the texts along their path, select them in the JTree that shows that root,
 * and open context menus with synthetic right clicks, with the Swing work done through onEdt.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListEditorTest.frame;
import static de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListEditorTest.press;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.file.bfe.ExportJobsTest;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalTreeNode;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.CustomSignalTreeNode;
import de.calsatix.adminhd.hw.ID;

/**
 * Signal list editor, Baumbearbeitung: neues Verzeichnis/Unterverzeichnis, umbenennen, Kopieren,
 * Ausschneiden, Einfuegen, Loeschen, Verschieben (Werkzeugleiste und Kontextmenue), Signal finden,
 * gewaehlte Signale hinzufuegen, nur unreferenzierte Signale zeigen, Hardware aktualisieren,
 * Verzeichnisstruktur duplizieren und Speichern/Oeffnen beider bearbeiteter Baeume.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignalTreeEditingTest
	{
	/**
	 * Text of the generated root-level group that most paths start from.
	 */
	private static final String M02 = "M02P01RAWAES3";

	@BeforeClass
	public static void setUp() throws Exception
		{
		ExportJobsTest.buildSystem();
		click(menuItem("Window", "Signal list editor"));
		waitFor(() -> ExportJobsTest.root().getMainPanel().getInternalFrameHandler().isSignalEditorFrameOpen());
		press("Generate automatic tree view from config");
		// Waits for the last input group so the generated tree is complete before any test edits
		// it.
		waitFor(() -> has(() -> node(slf().getTreeHandlerSource().getRootNode(), M02, "Inputs 57 - 64")));
		}

	/** Der Editor, nur auf dem EDT aufzurufen. */
	static SignalListFrame slf()
		{
		// Has no EDT switch of its own; every caller wraps it in onEdt.
		return ExportJobsTest.root().getMainPanel().getInternalFrameHandler().getSignalListFrame();
		}

	/**
	 * Turns a lookup into a polling condition: a null result or any exception, such as a
	 * NullPointerException from a path that does not exist yet, gives false, so that waitFor tries
	 * again.
	 */
	static boolean has(Callable<Object> lookup)
		{
		try
			{
			return onEdt(lookup) != null;
			}
		catch (Exception e)
			{
			return false;
			}
		}

	/** Knoten ueber die Texte seines Pfads, null wenn es ihn nicht gibt. */
	static DefaultMutableTreeNode node(DefaultMutableTreeNode root, String... path)
		{
		// Walks one level per text, taking the first child whose toString equals it; for (src,
		// "New dir_0001", "New subdir_0002") it returns null if either level is missing, and an
		// empty path returns root itself.
		DefaultMutableTreeNode current = root;
		for (String text : path)
			{
			DefaultMutableTreeNode next = null;
			for (int i = 0; i < current.getChildCount() && next == null; i++)
				{
				next = text.equals(current.getChildAt(i).toString()) ? (DefaultMutableTreeNode) current.getChildAt(i) : null;
				}
			if (next == null)
				{
				return null;
				}
			current = next;
			}
		return current;
		}

	/**
	 * Lists the direct children of the node at path as "a|b|", with a trailing separator, or ""
	 * for none; a missing path makes node return null and the children call fail.
	 */
	static String children(DefaultMutableTreeNode root, String... path) throws Exception
		{
		return onEdt(() ->
			{
			StringBuilder b = new StringBuilder();
			Enumeration<?> e = node(root, path).children();
			while (e.hasMoreElements())
				{
				b.append(e.nextElement()).append('|');
				}
			return b.toString();
			});
		}

	/**
	 * Same depth-and-text line format as SignalListEditorTest.sourceTree, so dumps taken before
	 * and after a change compare line for line.
	 */
	static String dump(DefaultMutableTreeNode root) throws Exception
		{
		return onEdt(() ->
			{
			StringBuilder b = new StringBuilder();
			Enumeration<?> e = root.preorderEnumeration();
			while (e.hasMoreElements())
				{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
				b.append(node.getLevel()).append(' ').append(node).append('\n');
				}
			return b.toString();
			});
		}

	/**
	 * Matches the tree by identity of its model root. It waits for that tree to be showing,
	 * because the source and target trees sit on different tabs; the final lookup no longer asks
	 * for showing.
	 */
	static JTree tree(DefaultMutableTreeNode root) throws Exception
		{
		SignalListFrame frame = frame();
		waitFor(() -> has(() -> find(frame, JTree.class, t -> t.getModel().getRoot() == root && t.isShowing())));
		return onEdt(() -> find(frame, JTree.class, t -> t.getModel().getRoot() == root));
		}

	static DefaultMutableTreeNode src() throws Exception
		{
		return onEdt(() -> slf().getTreeHandlerSource().getRootNode());
		}

	/** Waehlt die Knoten (gleiche Elternknoten) im Baum; der letzte ist der zuletzt gewaehlte. */
	static void select(DefaultMutableTreeNode root, String[] parent, String... names) throws Exception
		{
		// Clears the old selection and adds each path in order, so the last name becomes the lead
		// path that popup uses. For example, at("New dir_0001") with "New subdir_0001" selects
		// that subdirectory.
		JTree tree = tree(root);
		onEdt(() ->
			{
			tree.clearSelection();
			for (String name : names)
				{
				// Copies the parent path into an array one slot longer and puts the name into the
				// last slot.
				String[] path = java.util.Arrays.copyOf(parent, parent.length + 1);
				path[parent.length] = name;
				tree.addSelectionPath(new TreePath(node(root, path).getPath()));
				}
			return null;
			});
		}

	static String[] at(String... path)
		{
		// Returns the varargs as an array so the parent path can be written before the names in
		// select calls.
		return path;
		}

	/** Rechtsklick auf den gewaehlten Knoten und Klick auf den Eintrag des Kontextmenues. */
	static void popup(DefaultMutableTreeNode root, String item) throws Exception
		{
		// Needs a selection, because the click goes to the bounds of the selection path.
		JTree tree = tree(root);
		onEdt(() ->
			{
			Rectangle r = tree.getPathBounds(tree.getSelectionPath());
			// Right press two pixels inside the selected row, with popupTrigger set to true so the
			// tree's popup handling treats it as a context-menu gesture.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
			return null;
			});
		waitFor(() -> has(() -> findPopup()));
		JPopupMenu menu = onEdt(() -> findPopup());
		// Only an enabled item with exactly this text is clicked; the menu is hidden afterwards in
		// case the click left it open.
		JMenuItem menuItem = onEdt(() -> find(menu, JMenuItem.class, i -> item.equals(i.getText()) && i.isEnabled()));
		click(menuItem);
		onEdt(() ->
			{
			menu.setVisible(false);
			return null;
			});
		}

	static JPopupMenu findPopup()
		{
		// Searches every window, since the popup may sit in its own window or inside the frame,
		// and returns the first one that is showing, or null.
		for (java.awt.Window window : java.awt.Window.getWindows())
			{
			JPopupMenu menu = find(window, JPopupMenu.class, p -> p.isShowing());
			if (menu != null)
				{
				return menu;
				}
			}
		return null;
		}

	@Test(timeout = 60000)
	public void a_directoriesAreAddedRenamedMovedAndDeleted() throws Exception
		{
		DefaultMutableTreeNode src = src();
		// With a subdirectory selected, the add button is expected to create its next sibling,
		// "New subdir_0002".
		select(src, at("New dir_0001"), "New subdir_0001");
		press("Add new directory / subdirectory");
		waitFor(() -> has(() -> node(src, "New dir_0001", "New subdir_0002")));

		select(src, at(), "New dir_0001");
		// With a root-level directory selected, the menu entry is expected to add "New dir_0003"
		// with its own "New subdir_0001", placed right after the selected directory.
		popup(src, "Create new directory");
		waitFor(() -> has(() -> node(src, "New dir_0003", "New subdir_0001")));
		assertEquals("New dir_0001|New dir_0003|" + M02 + "|", children(src));

		// umbenennen im Baum
		JTree tree = tree(src);
		DefaultMutableTreeNode dir = onEdt(() -> node(src, "New dir_0003"));
		onEdt(() ->
			{
			// Starts an edit, puts the new text into the editor component and commits it with
			// stopEditing, as typing and pressing Enter would.
			tree.startEditingAtPath(new TreePath(dir.getPath()));
			((JTextField) tree.getCellEditor().getTreeCellEditorComponent(tree, dir, true, false, false, 0)).setText("Renamed");
			tree.stopEditing();
			return null;
			});
		waitFor(() -> has(() -> node(src, "Renamed")));
		// Checks the node's own text field, not only its toString.
		assertEquals("Renamed", onEdt(() -> ((CustomSignalTreeNode) dir).getText()));

		select(src, at(), "Renamed");
		// From the second place, moving down swaps the node with the group, putting "Renamed"
		// last; the menu's "Move up" below brings it back.
		press("Move node(s) down");
		waitFor(() -> { try { return children(src).equals("New dir_0001|" + M02 + "|Renamed|"); } catch (Exception e) { return false; } });
		select(src, at(), "Renamed");
		popup(src, "Move up");
		waitFor(() -> { try { return children(src).equals("New dir_0001|Renamed|" + M02 + "|"); } catch (Exception e) { return false; } });

		select(src, at("New dir_0001"), "New subdir_0002");
		press("Delete directory / subdirectory");
		// Deleting asks for confirmation; after "Yes" only "New subdir_0001" remains under the
		// first directory.
		answer("Yes");
		waitFor(() -> { try { return children(src, "New dir_0001").equals("New subdir_0001|"); } catch (Exception e) { return false; } });
		}

	@Test(timeout = 60000)
	public void b_signalsAndDirectoriesAreCutCopiedPastedAndLocated() throws Exception
		{
		DefaultMutableTreeNode src = src();
		// Both signals are cut from the first input group and pasted into the selected
		// subdirectory; the group then keeps only its other six signals.
		select(src, at(M02, "Inputs 1 - 8"), "009D001l", "009D002r");
		press("Cut node(s)");
		select(src, at("New dir_0001"), "New subdir_0001");
		press("Paste node(s)");
		waitFor(() -> { try { return children(src, "New dir_0001", "New subdir_0001").equals("009D001l|009D002r|"); } catch (Exception e) { return false; } });
		assertEquals("009D003l|009D004r|009D005l|009D006r|009D007l|009D008r|", children(src, M02, "Inputs 1 - 8"));

		select(src, at("New dir_0001", "New subdir_0001"), "009D002r");
		// Moving the second of two signals up reverses their order.
		press("Move node(s) up");
		waitFor(() -> { try { return children(src, "New dir_0001", "New subdir_0001").equals("009D002r|009D001l|"); } catch (Exception e) { return false; } });

		select(src, at(), "Renamed");
		press("Copy node(s)");
		select(src, at(), M02);
		// Pasting the copied "Renamed" with the group selected adds a second "Renamed" after the
		// group, with the same subdirectory under it.
		press("Paste node(s)");
		waitFor(() -> { try { return children(src).equals("New dir_0001|Renamed|" + M02 + "|Renamed|"); } catch (Exception e) { return false; } });
		assertEquals("New subdir_0001|", children(src, "Renamed"));

		// das Signal in der Hardware-Liste finden
		select(src, at("New dir_0001", "New subdir_0001"), "009D001l");
		press("Locate signal in signal list view");
		JTree hardware = tree(onEdt(() -> slf().getSignalListSource().getTreeHandler().getRootNode()));
		waitFor(() -> has(() -> hardware.getSelectionPath() == null ? null : hardware.getSelectionPath().getLastPathComponent()));
		// Locate selects the signal's place in the hardware tree, even though the source node has
		// been moved; the path text starts with the root's empty text.
		assertEquals("[, " + M02 + ", Inputs 1 - 8, 009D001l]", onEdt(() -> hardware.getSelectionPath().toString()));
		}

	@Test(timeout = 60000)
	public void c_unreferencedSignalsAreShownAndChosenSignalsAdded() throws Exception
		{
		DefaultMutableTreeNode src = src();
		DefaultMutableTreeNode hwRoot = onEdt(() -> slf().getSignalListSource().getTreeHandler().getRootNode());
		JTree hardware = tree(hwRoot);
		select(src, at(M02), "Inputs 9 - 16");
		press("Delete directory / subdirectory");
		answer("Yes");
		// The inverted lookup yields "" only once the node is gone, so has turns its absence into
		// true.
		waitFor(() -> has(() -> node(src, M02, "Inputs 9 - 16") == null ? "" : null));

		onEdt(() ->
			{
			// Expands every row first, so that the filter's effect on expansion can be observed.
			for (int row = 0; row < hardware.getRowCount(); row++)
				{
				hardware.expandRow(row);
				}
			return null;
			});
		press("Show only unreferenced signals");
		// With the filter on, "Inputs 1 - 8" is expected to collapse, while "Inputs 9 - 16", whose
		// source directory was just deleted, stays expanded.
		waitFor(() -> has(() -> hardware.isExpanded(new TreePath(node(hwRoot, M02, "Inputs 1 - 8").getPath())) ? null : ""));
		assertTrue(onEdt(() -> hardware.isExpanded(new TreePath(node(hwRoot, M02, "Inputs 9 - 16").getPath()))));

		// die Signale der Hardware-Gruppe waehlen und in ein Unterverzeichnis uebernehmen
		select(hwRoot, at(M02), "Inputs 9 - 16");
		select(src, at("Renamed"), "New subdir_0001");
		// Adds the eight signals of the selected hardware group to the selected source
		// subdirectory, for example 009D009l to 009D016r, and marks them as referenced in the
		// list.
		press("Add chosen signal(s) to subdirectory");
		waitFor(() -> has(() -> node(src, "Renamed", "New subdir_0001", "009D016r")));
		assertEquals(8, (int) onEdt(() -> node(src, "Renamed", "New subdir_0001").getChildCount()));
		assertTrue(onEdt(() -> ((SignalTreeNode) node(hwRoot, M02, "Inputs 9 - 16", "009D009l")).getSignalElement().isReferenced()));
		assertTrue(frame().hasConfigFileChanged());
		}

	@Test(timeout = 60000)
	public void d_hardwareUpdateAddsTheNewModuleAndKeepsTheTree() throws Exception
		{
		String before = dump(src());
		onEdt(() ->
			{
			ID core = ExportJobsTest.root().getHWHandler().getCoreHandler().getFirstCoreID();
			// Adds a module to the first core directly through the hardware handler on the EDT,
			// without a GUI step.
			ExportJobsTest.root().getHWHandler().getModuleHandler().create(core, "981/02", 3, false, true, true);
			return null;
			});
		press("Update hardware signal config");
		waitFor(() -> has(() -> node(slf().getSignalListSource().getTreeHandler().getRootNode(), "M03P01RAWAES3", "Inputs 1 - 8")));
		// die Baumknoten zeigen danach auf die neuen Listeneintraege, die als referenziert gelten
		DefaultMutableTreeNode src = src();
		CustomSignalTreeNode signal = (CustomSignalTreeNode) onEdt(() -> node(src, "Renamed", "New subdir_0001", "009D009l"));
		// Compares by identity: it waits until the list entry found by the node's ID is the very
		// object the node holds.
		waitFor(() -> has(() -> slf().getSignalListSource().getSignalListElementFromList(signal.getID()) == signal.getSignalListElement() ? "" : null));
		// The text of the source tree has to be unchanged by the update.
		assertEquals(before, dump(src));
		assertTrue(signal.getSignalListElement().isReferenced());
		}

	@Test(timeout = 60000)
	public void e_duplicatedAndEditedTreesSaveAndOpenAgain() throws Exception
		{
		File slx = new File(System.getProperty("user.home"), "edited.slx");
		// Starts without the file, so the first Save as creates it.
		slx.delete();
		press("Save signal list config as...");
		chooseFile(slx);
		waitFor(() -> { try { return !frame().hasConfigFileChanged(); } catch (Exception e) { return false; } });

		DefaultMutableTreeNode target = onEdt(() -> slf().getTreeHandlerTarget().getRootNode());
		press("Duplicate directory structure to source/target");
		waitFor(() -> has(() -> node(target, M02, "Inputs 57 - 64")));
		// The expected target root has one "New dir_0001" more than the source root, followed by
		// the source's root directories in order.
		assertEquals("New dir_0001|New dir_0001|Renamed|" + M02 + "|Renamed|", children(target));
		// die duplizierte Struktur gilt als ungespeicherte Aenderung
		waitFor(() -> { try { return frame().hasConfigFileChanged(); } catch (Exception e) { return false; } });

		JTabbedPane tabs = onEdt(() -> find(slf(), JTabbedPane.class, t -> true));
		onEdt(() ->
			{
			// Shows the second tab so the target tree is showing, which tree() waits for.
			tabs.setSelectedIndex(1);
			return null;
			});
		select(target, at(M02), "Inputs 1 - 8");
		press("Add new directory / subdirectory");
		// Adding with a target input group selected is expected to create "New subdir_0008"
		// directly under the group.
		waitFor(() -> has(() -> node(target, M02, "New subdir_0008")));
		String source = dump(src());
		String destination = dump(target);

		// Length after Save as; growth after the plain Save shows that the target edits went into
		// the same file.
		long saved = slx.length();
		press("Save signal list config");
		waitFor(() -> { try { return !frame().hasConfigFileChanged(); } catch (Exception e) { return false; } });
		assertTrue(slx.length() > saved);
		press("New signal list config");
		// New clears the trees; the target losing its group marks the reset as done.
		waitFor(() -> has(() -> node(target, M02) == null ? "" : null));
		press("Open signal list config");
		// "No" declines saving the changed new list before the chooser opens.
		answer("No");
		chooseFile(slx);
		// Waits for both the chosen filename and a cleared changed flag, so both trees have been
		// loaded before they are dumped.
		waitFor(() -> { try { return slx.getPath().equals(frame().getConfigFilename()) && !frame().hasConfigFileChanged(); } catch (Exception e) { return false; } });
		assertEquals(source, dump(src()));
		assertEquals(destination, dump(target));
		}
	}
