package de.calsatix.adminhd.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Testhilfe: startet das Programm ueber Root.main und bedient es wie ein Benutzer (Menues,
 * Dialoge, Dateiauswahl). Jede Testklasse laeuft in einer eigenen JVM.
 */
public final class ProgramDriver
	{
	public static final long TIMEOUT = 30000;

	private static JFrame _mainFrame;

	private ProgramDriver()
		{
		}

	/** Startet das Programm einmal je JVM und gibt sein Hauptfenster zurueck. */
	public static synchronized JFrame start(String... args) throws Exception
		{
		// Only the first call starts the program; later calls return the same frame and ignore
		// their arguments.
		if (_mainFrame == null)
			{
			// Die Tests setzen user.home und ADMINHD_HOME auf einen Ordner unter target/
			new File(System.getProperty("user.home")).mkdirs();
			Root.main(args);
			// The main frame is taken to be the first showing JFrame that has a menu bar.
			_mainFrame = (JFrame) waitForWindow(w -> w instanceof JFrame && ((JFrame) w).getJMenuBar() != null);
			}
		return _mainFrame;
		}

	public static JFrame mainFrame()
		{
		return _mainFrame;
		}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException
		{
		// Polls every 100 ms for at most TIMEOUT (30 s). The condition runs on the calling thread,
		// not on the EDT.
		long end = System.currentTimeMillis() + TIMEOUT;
		while (condition.getAsBoolean() == false)
			{
			if (System.currentTimeMillis() > end)
				{
				throw new AssertionError("timed out");
				}
			Thread.sleep(100);
			}
		}

	/**
	 * Wartet, bis das Programm die Datei fertig geschrieben hat (Laenge > 0 und gleichbleibend, und
	 * die Sanduhr, die es beim Schreiben zeigt, ist fort).
	 */
	public static void waitForFile(File file) throws InterruptedException
		{
		long[] last = {-1};
		waitFor(() ->
			{
			long length = file.length();
			// Two polls in a row must see the same non-zero length. Example: 0, 512, 2048, 2048
			// counts as done at the fourth poll if the glass pane is hidden. start must have run
			// first.
			boolean written = length > 0 && length == last[0];
			last[0] = length;
			return written && _mainFrame.getGlassPane().isVisible() == false;
			});
		}

	public static <T> T onEdt(Callable<T> call) throws Exception
		{
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		try
			{
			// Must not be called on the EDT, where invokeAndWait throws an Error. Any Exception
			// from the call is rethrown as it is; an Error arrives wrapped through
			// InvocationTargetException.
			SwingUtilities.invokeAndWait(() ->
				{
				try
					{
					result.set(call.call());
					}
				catch (Exception e)
					{
					failure.set(e);
					}
				});
			}
		catch (InvocationTargetException e)
			{
			throw new Exception(e.getCause());
			}
		if (failure.get() != null)
			{
			throw failure.get();
			}
		return result.get();
		}

	/**
	 * Wartet auf ein sichtbares Fenster, das die Bedingung erfuellt, und darauf, dass jeder Thread
	 * ausser dem EDT, der einen modalen Dialog zeigt, in dessen Schleife wartet: wird der Dialog
	 * vorher geschlossen, kehrt der Thread nie zurueck.
	 */
	public static Window waitForWindow(Predicate<Window> condition) throws InterruptedException
		{
		AtomicReference<Window> found = new AtomicReference<Window>();
		waitFor(() ->
			{
			for (Window window : Window.getWindows())
				{
				if (window.isShowing() && condition.test(window))
					{
					found.set(window);
					// Every thread other than the EDT must either be outside Dialog.show or be
					// WAITING in its secondary loop. Until then the poll repeats.
					return Thread.getAllStackTraces().entrySet().stream().allMatch(e -> e.getKey().getName().startsWith("AWT-EventQueue")
						|| calls(e.getValue(), "java.awt.Dialog.show") == false
						|| e.getKey().getState() == Thread.State.WAITING && calls(e.getValue(), "java.awt.WaitDispatchSupport.enter"));
					}
				}
			return false;
			});
		return found.get();
		}

	private static boolean calls(StackTraceElement[] stack, String method)
		{
		return Arrays.stream(stack).anyMatch(f -> method.equals(f.getClassName() + "." + f.getMethodName()));
		}

	/** Wartet auf einen sichtbaren Dialog, der eine Komponente des Typs enthaelt. */
	public static <T extends Component> T waitForDialogWith(Class<T> type) throws InterruptedException
		{
		Window dialog = waitForWindow(w -> w instanceof JDialog && find(w, type, c -> true) != null);
		return find(dialog, type, c -> true);
		}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> condition)
		{
		// Depth-first with the root tested first; the first match wins.
		if (type.isInstance(root) && condition.test((T) root))
			{
			return (T) root;
			}
		// A JMenu keeps its items in its popup, so they are reached through getMenuComponents, not
		// getComponents.
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
			: root instanceof Container ? ((Container) root).getComponents() : new Component[0];
		for (Component child : children)
			{
			T found = find(child, type, condition);
			if (found != null)
				{
				return found;
				}
			}
		return null;
		}

	public static List<String> texts(Component root, Class<? extends AbstractButton> type)
		{
		List<String> texts = new ArrayList<String>();
		// The predicate always returns false, so the whole tree is walked and every button text is
		// collected.
		find(root, type, b -> texts.add(b.getText()) && false);
		return texts;
		}

	/** Menuepunkt ueber seinen Pfad, z.B. menuItem("File", "New", "Mixing Console", "mc²"). */
	public static JMenuItem menuItem(String... path)
		{
		JMenuBar bar = _mainFrame.getJMenuBar();
		Component current = bar;
		for (String text : path)
			{
			Component parent = current;
			// item != parent matters when two path parts share a text: find tests its root first
			// and would return the menu itself.
			current = find(parent, JMenuItem.class, item -> item != parent && text.equals(item.getText()));
			if (current == null)
				{
				throw new AssertionError("no menu item " + text);
				}
			}
		return (JMenuItem) current;
		}

	/** Klickt spaeter auf dem EDT, damit ein modaler Dialog den Test nicht anhaelt. */
	public static void clickLater(AbstractButton button)
		{
		// invokeLater returns at once, so a modal dialog opened by the click does not block the
		// test thread.
		SwingUtilities.invokeLater(() -> button.doClick(0));
		}

	public static void click(AbstractButton button) throws Exception
		{
		// Blocks until the click handler returns; use clickLater for a button that opens a modal
		// dialog.
		onEdt(() ->
			{
			button.doClick(0);
			return null;
			});
		}

	/** Beantwortet die naechste Dateiauswahl mit der Datei. */
	public static void chooseFile(File file) throws Exception
		{
		JFileChooser chooser = waitForDialogWith(JFileChooser.class);
		onEdt(() ->
			{
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
			});
		}

	/** Drueckt im naechsten Meldungs- oder Frage-Dialog den Knopf mit dem Text. */
	public static void answer(String buttonText) throws Exception
		{
		Window dialog = waitForWindow(w -> w instanceof JDialog && find(w, JOptionPane.class, p -> true) != null);
		AbstractButton button = find(dialog, AbstractButton.class, b -> buttonText.equals(b.getText()));
		if (button == null)
			{
			// The message lists every button text in the dialog to make the failure easy to read.
			throw new AssertionError("no button " + buttonText + " in " + texts(dialog, AbstractButton.class));
			}
		click(button);
		}
	}
