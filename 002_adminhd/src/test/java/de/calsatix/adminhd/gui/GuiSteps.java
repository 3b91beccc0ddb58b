/*
 * Drives the main window's tree, popup menus and internal frames the way a user would, for GUI
 * tests. popup closes any open menus and sends a right-button press straight into a component's
 * mouse listeners, then returns the popup that became visible. item and pick walk that popup by
 * text prefixes and click the entry they find. rows, row and select read and change the rows of
 * the showing JTree, and frame finds an internal frame by type on the desktop pane. Swing reads
 * and writes go through onEdt.
 */
package de.calsatix.adminhd.gui;

import static de.calsatix.adminhd.common.ProgramDriver.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;

import de.calsatix.adminhd.gui.frame.main.MainFrame;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.tree.CustomTreeNode;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.ID;

/**
 * Testhilfe fuer Kontextmenues, Baum und interne Fenster: bedient sie mit Rechtsklicks und
 * Menueklicks wie ein Benutzer.
 */
public final class GuiSteps
	{
	private GuiSteps()
		{
		}

	public static MainPanel mainPanel()
		{
		return ((MainFrame) mainFrame()).getRoot().getMainPanel();
		}

	public static CommonHWHandler hw()
		{
		return ((MainFrame) mainFrame()).getRoot().getHWHandler();
		}

	/** Wartet, bis die Bedingung gilt; eine Ausnahme zaehlt als noch nicht erfuellt. */
	public static void until(Callable<Boolean> condition) throws Exception
		{
		// Any exception from the condition counts as false, so polling goes on instead of failing,
		// for example when a frame is not open yet.
		waitFor(() ->
			{
			try
				{
				return condition.call();
				}
			catch (Exception e)
				{
				return false;
				}
			});
		}

	/** Rechtsklick (Popup-Ausloeser) auf die Komponente; gibt das sichtbare Kontextmenue zurueck. */
	public static JPopupMenu popup(Component c, int x, int y) throws Exception
		{
		onEdt(() ->
			{
			// Clears the menu selection and hides every showing popup first, so the lookup below
			// cannot return a menu left over from an earlier step.
			MenuSelectionManager.defaultManager().clearSelectedPath();
			for (Window w : Window.getWindows())
				for (JPopupMenu p = find(w, JPopupMenu.class, m -> m.isShowing()); p != null; p = find(w, JPopupMenu.class, m -> m.isShowing()))
					p.setVisible(false);
			// The popup-trigger flag is true and the button is 3, so listeners that check
			// isPopupTrigger or the right button react to it.
			MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3);
			// The listeners are called directly, so any menu they show appears within this EDT
			// task.
			for (MouseListener l : c.getMouseListeners())
				l.mousePressed(e);
			return null;
			});
		// A second EDT task, run after the first one. The first showing popup of any window is
		// returned.
		return onEdt(() ->
			{
			for (Window w : Window.getWindows())
				{
				JPopupMenu p = find(w, JPopupMenu.class, m -> m.isShowing());
				if (p != null)
					return p;
				}
			throw new AssertionError("no popup menu");
			});
		}

	/** Eintrag (auch in Untermenues) ueber die Textanfaenge; geklickt wird spaeter auf dem EDT. */
	public static void pick(JPopupMenu menu, String... path) throws Exception
		{
		// The item is resolved while the menu is still open, before it is hidden.
		JMenuItem item = item(menu, path);
		onEdt(() ->
			{
			menu.setVisible(false);
			return null;
			});
		// The click is deferred, as the doc comment says. The empty onEdt task after it gives the
		// EDT one more round before pick returns.
		clickLater(item);
		onEdt(() -> null);
		}

	public static JMenuItem item(JPopupMenu menu, String... path)
		{
		Component current = menu;
		for (String text : path)
			{
			Component parent = current;
			// Each step searches from the previous hit. The check i != parent keeps a menu from
			// matching itself when its own text starts with the next prefix. For example, the path
			// "AES3", "943/52" first finds the AES3 submenu, then the entry starting with 943/52.
			// The first prefix match in search order wins.
			current = find(parent, JMenuItem.class, i -> i != parent && i.getText() != null && i.getText().startsWith(text));
			if (current == null)
				throw new AssertionError("no item " + text + " in " + texts((Container) parent, JMenuItem.class));
			}
		return (JMenuItem) current;
		}

	public static JTree tree()
		{
		// The tree is looked up again on every call, so callers always get the currently showing
		// one.
		return find(mainFrame(), JTree.class, t -> t.isShowing());
		}

	public static List<String> rows() throws Exception
		{
		return onEdt(() ->
			{
			List<String> rows = new ArrayList<String>();
			// Only visible rows count, so the children of collapsed nodes are absent.
			for (int r = 0; r < tree().getRowCount(); r++)
				rows.add(tree().getPathForRow(r).getLastPathComponent().toString());
			return rows;
			});
		}

	/** Zeile mit dem Text; bei mehreren gleichen Texten die letzte. */
	public static int row(String text) throws Exception
		{
		// With duplicate texts the lower row wins. For rows [A, B, A], row("A") returns 2.
		int row = rows().lastIndexOf(text);
		if (row < 0)
			throw new AssertionError("no tree row " + text + " in " + rows());
		return row;
		}

	/** Erste Zeile mit dem Text unterhalb der Zeile parent. */
	public static int row(String parent, String text) throws Exception
		{
		List<String> rows = rows();
		// The search starts at the parent's own row, and the offset is added back. With parent at
		// row 4 and the text at index 2 of the sublist, the result is row 6. The first match after
		// parent in display order need not lie inside parent's subtree.
		int row = rows.subList(row(parent), rows.size()).indexOf(text);
		if (row < 0)
			throw new AssertionError("no tree row " + text + " below " + parent + " in " + rows);
		return row + row(parent);
		}

	public static JPopupMenu treePopup(String text) throws Exception
		{
		return treePopup(row(text));
		}

	public static JPopupMenu treePopup(int row) throws Exception
		{
		// Aims 5 pixels inside the row's bounds, so the press lands on that row.
		Rectangle b = onEdt(() -> tree().getRowBounds(row));
		return popup(tree(), b.x + 5, b.y + 5);
		}

	public static ID select(String text) throws Exception
		{
		return select(row(text));
		}

	public static ID select(int row) throws Exception
		{
		onEdt(() ->
			{
			// The row is expanded before it is selected, so its children appear in rows() for
			// later lookups.
			tree().expandRow(row);
			tree().setSelectionRow(row);
			return null;
			});
		return selectedID();
		}

	public static ID selectedID() throws Exception
		{
		// Assumes a node is selected and that it is a CustomTreeNode.
		return onEdt(() -> ((CustomTreeNode) tree().getSelectionPath().getLastPathComponent()).getID());
		}

	public static <T extends JInternalFrame> T frame(Class<T> type) throws Exception
		{
		return onEdt(() ->
			{
			// Returns the first frame that is an instance of type, subclasses included. It returns
			// null while none is open, which until reads as "not yet".
			for (JInternalFrame f : find(mainFrame(), JDesktopPane.class, d -> true).getAllFrames())
				if (type.isInstance(f))
					return type.cast(f);
			return null;
			});
		}
	}
