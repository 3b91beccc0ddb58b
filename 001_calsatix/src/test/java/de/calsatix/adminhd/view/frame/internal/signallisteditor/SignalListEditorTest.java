/*
 * Drives the Signal-List-Editor through the real GUI on a fresh configuration with a DSP matrix,
 * then checks the source and target trees, the window title, and the written .slx and
 * gui_config.tcl files. ProgramDriver helpers click toolbar buttons, answer dialogs and pick
 * files. One class-level setup opens the editor, and every test works on that same static frame
 * and temporary folder. Each test calls newConfig to reset the source tree before it changes
 * anything. Tree nodes are found by their display text and toolbar buttons by their label, and
 * press waits for a button to become enabled before clicking it.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor;

import static de.calsatix.adminhd.common.ProgramDriver.answer;
import static de.calsatix.adminhd.common.ProgramDriver.answerNoIfAsked;
import static de.calsatix.adminhd.common.ProgramDriver.chooseFile;
import static de.calsatix.adminhd.common.ProgramDriver.click;
import static de.calsatix.adminhd.common.ProgramDriver.clickLater;
import static de.calsatix.adminhd.common.ProgramDriver.find;
import static de.calsatix.adminhd.common.ProgramDriver.mainFrame;
import static de.calsatix.adminhd.common.ProgramDriver.menuItem;
import static de.calsatix.adminhd.common.ProgramDriver.onEdt;
import static de.calsatix.adminhd.common.ProgramDriver.waitFor;
import static de.calsatix.adminhd.common.ProgramDriver.waitForFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.calsatix.adminhd.controller.file.ExportTest;
import de.calsatix.adminhd.file.mc.signallist.SignalListFileConst;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.tree.TreeHandlerBase;

/**
 * Signal-List-Editor (Window-Menue) auf einer mc²-Konfiguration mit DSP-Matrix: Dateien, Knoten-
 * aktionen, Hardwarebaum und Export nach gui_config.tcl.
 */
public class SignalListEditorTest
	{
	/**
	 * As a class rule, one folder serves all tests and is removed after the class; signallist.slx,
	 * notes.slx and gui_config.tcl are all written into it.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Fetched once in openEditor; every helper reads its trees through this frame, so the tests
	 * rely on the same window instance staying in use.
	 */
	private static SignalListFrame sle;

	@BeforeClass
	public static void openEditor() throws Exception
		{
		// The frame is taken from the main panel before the menu click, so the wait below can poll
		// the same instance.
		ExportTest.newConfigWithMatrix();
		sle = ExportTest.mainPanel().getInternalFrameHandler().getFrameSignalListEditor();
		click(menuItem("Window", "Signal-List-Editor"));
		// Showing alone is not enough: the hardware tree is filled separately, so the wait also
		// requires the hardware root to have at least one child.
		waitFor(() -> sle.isShowing() && hwRoot().getChildCount() > 0);
		}

	/**
	 * Source tree handler; its toolbar carries the file actions (new, open, save, attach, export)
	 * and the node actions used below.
	 */
	private static TreeHandlerBase src()
		{
		return sle.getTreeHandlerSource();
		}

	private static JTree tree(java.awt.Component control)
		{
		// The predicate accepts anything, so this returns the first JTree found inside the given
		// control.
		return find(control, JTree.class, t -> true);
		}

	private static JTree hwTree()
		{
		return tree(sle.getSignalListSource().getControl());
		}

	private static TreeNode hwRoot()
		{
		// Re-read on every call, because the hardware tree can receive a new model (see the
		// "model" listener in the update test), and a cached root would be stale.
		return (TreeNode) hwTree().getModel().getRoot();
		}

	private static String dump(TreeNode node, String indent)
		{
		// Writes one line per node, with one more space of indent per depth level, so a root
		// child's grandchild is written after three spaces, as in the "   241X4.01" line checked
		// in the save test.
		StringBuilder text = new StringBuilder(indent + node + "\n");
		for (int i = 0; i < node.getChildCount(); i++)
			{
			text.append(dump(node.getChildAt(i), indent + " "));
			}
		return text.toString();
		}

	private static TreeNode node(TreeNode parent, String text)
		{
		// Depth-first search in pre-order that includes the start node itself; with duplicate
		// names the first match in child order wins, and null means not found.
		if (text.equals(parent.toString()))
			{
			return parent;
			}
		for (int i = 0; i < parent.getChildCount(); i++)
			{
			TreeNode found = node(parent.getChildAt(i), text);
			if (found != null)
				{
				return found;
				}
			}
		return null;
		}

	private static TreePath path(String text, JTree tree)
		{
		// If no node has this text, node returns null and the getPath call fails with a
		// NullPointerException.
		return new TreePath(((DefaultMutableTreeNode) node((TreeNode) tree.getModel().getRoot(), text)).getPath());
		}

	private static void select(JTree tree, String text) throws Exception
		{
		// Selection changes run on the EDT; the lambda returns null only because onEdt takes a
		// value-returning callable.
		onEdt(() ->
			{
			tree.setSelectionPath(path(text, tree));
			return null;
			});
		}

	private static AbstractButton button(TreeHandlerBase handler, String text)
		{
		return handler.getToolbarHandler().findItem(text);
		}

	/** Klickt den Toolbar-Knopf, sobald die Auswahl ihn freigegeben hat. */
	private static void press(TreeHandlerBase handler, String text) throws Exception
		{
		AbstractButton button = button(handler, text);
		// Selection changes enable toolbar buttons only later, so clicking at once could hit a
		// still-disabled button.
		waitFor(button::isEnabled);
		click(button);
		}

	/** Die Fortschrittsanzeige der Statuszeile ist fertig (leer). */
	private static boolean progressDone()
		{
		// Reports done when the first progress bar in the status bar's monitor paints no string.
		return !find(ExportTest.mainPanel().getStatusBarHandler().getProgressMonitor(), JProgressBar.class, b -> true).isStringPainted();
		}

	private static String children(TreeNode node)
		{
		// Appends each direct child's text followed by ";", so a fresh config yields "New
		// dir_0001;" and a leaf yields "".
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < node.getChildCount(); i++)
			{
			text.append(node.getChildAt(i)).append(";");
			}
		return text.toString();
		}

	/** Toolbar "New config"; eine Frage nach dem Speichern wird mit No beantwortet. */
	private static void newConfig() throws Exception
		{
		// clickLater rather than click, because a modal save question may open and would block a
		// synchronous click; answerNoIfAsked handles it only if it appears.
		clickLater(button(src(), "New config"));
		answerNoIfAsked();
		assertEquals("New dir_0001;", children(src().getRootNode()));
		}

	private static void chooseListenStereoInto(String subdir) throws Exception
		{
		// Both selections must be in place before the add button is enabled, so the wait comes
		// after selecting the target subdirectory.
		select(hwTree(), "Listen stereo");
		AbstractButton add = find(sle.getSignalListSource().getControl(), AbstractButton.class,
			b -> "Add chosen signal(s) to subdirectory".equals(b.getActionCommand()));
		select(tree(src().getControl()), subdir);
		waitFor(add::isEnabled);
		click(add);
		}

	@Test(timeout = 90000)
	public void slxSaveOpenAttachAndSaveAgain() throws Exception
		{
		// Builds the automatic tree and copies its structure to the target side, then keeps the
		// dump of both trees to compare after reopening.
		newConfig();
		press(src(), "Generate automatic tree view from config");
		press(src(), "Duplicate directory structure to source/target");
		String trees = dump(src().getRootNode(), "") + dump(sle.getTreeHandlerTarget().getRootNode(), "");
		assertTrue(trees, trees.contains("Core MxRes 1\n  Listen stereo\n   241X4.01 (MXR:000:000:000)\n"));
		File slx = new File(folder.getRoot(), "signallist.slx");
		clickLater(button(src(), "Save config as..."));
		chooseFile(slx);
		// The title ending in the file path is the sign that saving finished, so the file is read
		// only after this.
		waitFor(() -> sle.getTitle().endsWith(slx.getPath()));
		String text = new String(Files.readAllBytes(slx.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("[SourceDirectories]\nSource=\nBeginDirectory=\"New dir_0001\";\n"));
		assertTrue(text.contains("[TargetDirectories]\nTarget=\n"));

		newConfig();
		clickLater(button(src(), "Open config"));
		// "No" answers the save question for the unsaved new config that precedes the file dialog.
		answer("No");
		chooseFile(slx);
		// The title alone could change before the tree is filled, so the wait also needs more than
		// the single default directory.
		waitFor(() -> sle.getTitle().endsWith(slx.getPath()) && src().getRootNode().getChildCount() > 1);
		assertEquals(trees, dump(src().getRootNode(), "") + dump(sle.getTreeHandlerTarget().getRootNode(), ""));

		int dirs = src().getRootNode().getChildCount();
		clickLater(button(src(), "Attach existing config"));
		chooseFile(slx);
		// Attaching appends the file's directories to those already loaded, so the count doubles,
		// for example from 3 to 6, and the title gains "*" for the unsaved change.
		waitFor(() -> src().getRootNode().getChildCount() == 2 * dirs);
		assertTrue(sle.getTitle().endsWith("*"));

		press(src(), "Save config");
		waitFor(() -> !sle.getTitle().endsWith("*"));
		text = new String(Files.readAllBytes(slx.toPath()), StandardCharsets.UTF_8);
		// split with limit -1 keeps trailing empty parts, so the part count minus one equals the
		// number of occurrences; for example "aXbXc" gives 3 parts and 2 matches.
		assertEquals(4, text.split("BeginDirectory=\"Core MxRes 1\"", -1).length - 1);

		File other = new File(folder.getRoot(), "notes.slx");
		Files.write(other.toPath(), "no signal list\n".getBytes(StandardCharsets.UTF_8));
		clickLater(button(src(), "Open config"));
		chooseFile(other);
		String error = SignalListFileConst.TEXT_ERROR_PARSE + "Syntax Error!  in line 1";
		// The parse error appears as a label in the main frame once progress has finished; the
		// title still naming signallist.slx shows that the failed open left the loaded config in
		// place.
		waitFor(() -> progressDone() && find(mainFrame(), JLabel.class, l -> error.equals(l.getText())) != null);
		assertTrue(sle.getTitle().endsWith(slx.getPath()));
		}

	@Test(timeout = 60000)
	public void nodeActionsNewMoveCutCopyPasteDelete() throws Exception
		{
		newConfig();
		JTree tree = tree(src().getControl());
		TreeNode root = src().getRootNode();
		select(tree, "New dir_0001");
		// The new directory's name is read back from the tree instead of being assumed.
		press(src(), "Add new directory / subdirectory");
		assertEquals(2, root.getChildCount());
		String second = root.getChildAt(1).toString();

		select(tree, second);
		press(src(), "Move node(s) up");
		assertEquals(second + ";New dir_0001;", children(root));
		press(src(), "Move node(s) down");
		assertEquals("New dir_0001;" + second + ";", children(root));

		// References are kept so that later checks follow these node objects even after their
		// order or names repeat.
		TreeNode first = root.getChildAt(0);
		TreeNode other = root.getChildAt(1);
		select(tree, "New subdir_0001");
		press(src(), "Add new directory / subdirectory");
		assertEquals(2, first.getChildCount());
		String moved = first.getChildAt(1).toString();
		select(tree, moved);
		// Cutting the added subdirectory and pasting it with the second directory selected moves
		// it there: the first directory is left with only its default subdirectory.
		press(src(), "Cut node(s)");
		select(tree, second);
		press(src(), "Paste node(s)");
		assertEquals("New subdir_0001;", children(first));
		assertEquals(2, other.getChildCount());
		assertTrue(children(other).contains(moved + ";"));

		select(tree, second);
		press(src(), "Copy node(s)");
		// Pasting a copy of the second directory appends it at the end under the same name, with
		// both of its children.
		press(src(), "Paste node(s)");
		assertEquals("New dir_0001;" + second + ";" + second + ";", children(root));
		assertEquals(2, root.getChildAt(2).getChildCount());

		select(tree, "New dir_0001");
		// Delete opens a modal confirmation, so it uses an explicit wait plus clickLater instead
		// of press, whose plain click would block.
		waitFor(button(src(), "Delete directory / subdirectory")::isEnabled);
		clickLater(button(src(), "Delete directory / subdirectory"));
		answer("Yes");
		// Removal happens after "Yes" is answered, so the child count is polled rather than
		// checked at once.
		waitFor(() -> root.getChildCount() == 2);
		assertEquals(second + ";" + second + ";", children(root));
		}

	@Test(timeout = 60000)
	public void chosenSignalsLocateAndUnreferencedView() throws Exception
		{
		newConfig();
		chooseListenStereoInto("New subdir_0001");
		TreeNode subdir = node(src().getRootNode(), "New subdir_0001");
		// The four Listen stereo signals arrive in hardware order, with the middle MXR field
		// counting 000 to 003.
		assertEquals("241X4.01 (MXR:000:000:000);241X4.02 (MXR:000:001:000);241X4.03 (MXR:000:002:000);"
			+ "241X4.04 (MXR:000:003:000);", children(subdir));

		select(tree(src().getControl()), "241X4.03 (MXR:000:002:000)");
		// Clearing the hardware selection first makes the assertion prove that the locate action
		// set it.
		onEdt(() ->
			{
			hwTree().clearSelection();
			return null;
			});
		press(src(), "Locate signal in signal list view");
		assertEquals("241X4.03 (MXR:000:002:000)", hwTree().getSelectionPath().getLastPathComponent().toString());

		click((AbstractButton) sle.getSignalListSource().getToolbarHandler().findItem("Show only unreferenced signals"));
		// After all four Listen stereo signals have gone into the list, the unreferenced view
		// leaves Listen stereo collapsed while Matrix (4 * 4) stays expanded.
		assertFalse(hwTree().isExpanded(path("Listen stereo", hwTree())));
		assertTrue(hwTree().isExpanded(path("Matrix (4 * 4)", hwTree())));
		}

	@Test(timeout = 60000)
	public void updateHardwareSignalConfigReadsNewDevices() throws Exception
		{
		JTree mainTree = ExportTest.mainPanel().getTreeHandler().getTree();
		ExportTest.popup(mainTree, "Matrix Resources 2", "Listen surround");
		waitFor(() -> ExportTest.row(mainTree, "Listen surround") >= 0);
		// The resource added in the main tree is not yet in the editor's hardware tree; it appears
		// only after the update action.
		assertEquals(null, node(hwRoot(), "Core MxRes 2"));
		newConfig();
		chooseListenStereoInto("New subdir_0001");
		select(tree(src().getControl()), "241X4.01 (MXR:000:000:000)");
		press(src(), "Move node(s) down");
		// Der Hardwarebaum bekommt sein neues Modell auf dem EDT
		StringBuilder edt = new StringBuilder();
		// Appends the result of isEventDispatchThread for each model change, so "true" means
		// exactly one model change and that it happened on the EDT.
		hwTree().addPropertyChangeListener("model", e -> edt.append(SwingUtilities.isEventDispatchThread()));
		click((AbstractButton) sle.getSignalListSource().getToolbarHandler().findItem("Update hardware signal config"));
		// The update runs in the background, so the wait covers the new node, the tree showing
		// again, and finished progress.
		waitFor(() -> node(hwRoot(), "Core MxRes 2") != null && hwTree().isShowing() && progressDone());
		assertEquals("true", edt.toString());
		}

	@Test(timeout = 60000)
	public void exportGuiConfigTclListsTheChosenSignals() throws Exception
		{
		newConfig();
		chooseListenStereoInto("New subdir_0001");
		File tcl = new File(folder.getRoot(), "gui_config.tcl");
		clickLater(button(src(), "Export to coldstart config (gui_config.tcl)"));
		chooseFile(tcl);
		waitForFile(tcl);
		String text = new String(Files.readAllBytes(tcl.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("# gui_config.tcl\n"));
		// The list variable is the subdirectory name in upper case with a "_1" suffix; each "\\\n"
		// is a literal backslash plus newline, Tcl's line continuation.
		assertTrue(text, text.contains("set NEW_SUBDIR_0001_1 [new_hlsd_list {\\\n        MXR:000:000:000 \\\n"
			+ "        MXR:000:001:000 \\\n        MXR:000:002:000 \\\n        MXR:000:003:000 \\\n        }]"));
		assertTrue(text.contains("[set NEW_SUBDIR_0001_1] \"New subdir_0001\""));
		}
	}
