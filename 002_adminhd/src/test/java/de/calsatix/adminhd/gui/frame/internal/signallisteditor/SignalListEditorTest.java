/*
 * Tests the signal list editor from start to finish. a_ builds the system, generates the source
 * tree and saves it as signals.slx. b_ clears the list and reopens that file, expecting the same
 * tree. c_ exports gui_config.tcl. The tests run in name order and pass state through the static
 * tree dump and the file in the home directory. frame and press are package-visible and also used
 * by SignalTreeEditingTest.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor;

import static de.calsatix.adminhd.common.ProgramDriver.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import de.calsatix.adminhd.file.bfe.ExportJobsTest;

/**
 * Signal list editor: Baum aus der Konfiguration erzeugen, Save as .slx, New, Open (gleicher Baum)
 * und Export gui_config.tcl, ueber die Knoepfe der Werkzeugleiste.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignalListEditorTest
	{
	/**
	 * Written by a_ and read back by b_; the test leaves it in the user's home directory.
	 */
	private static final File SLX = new File(System.getProperty("user.home"), "signals.slx");
	/**
	 * Preorder dump of the generated tree, kept from a_ so that b_ can compare the reopened tree
	 * with it.
	 */
	private static String _generated;

	static SignalListFrame frame() throws Exception
		{
		return onEdt(() -> ExportJobsTest.root().getMainPanel().getInternalFrameHandler().getSignalListFrame());
		}

	static void press(String actionCommand) throws Exception
		{
		SignalListFrame frame = frame();
		// Waits first because the toolbar button may not be showing yet. It then looks the button
		// up again on the EDT and presses it through clickLater, so that a chooser or question the
		// button opens can be handled by the steps that follow.
		waitFor(() -> find(frame, AbstractButton.class, b -> actionCommand.equals(b.getActionCommand()) && b.isShowing()) != null);
		clickLater(onEdt(() -> find(frame, AbstractButton.class, b -> actionCommand.equals(b.getActionCommand()) && b.isShowing())));
		}

	/** Quellbaum als eingerueckte Zeilen. */
	static String sourceTree() throws Exception
		{
		SignalListFrame frame = frame();
		// Takes only the tree that is showing, so a tree on a hidden tab is skipped.
		JTree tree = onEdt(() -> find(frame, JTree.class, t -> t.isShowing()));
		return onEdt(() ->
			{
			StringBuilder b = new StringBuilder();
			Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration();
			while (e.hasMoreElements())
				{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
				// Each line holds the depth, a space and the node text, for example "2 Inputs 1 -
				// 8", so comparing dumps also compares order and nesting.
				b.append(node.getLevel()).append(' ').append(node).append('\n');
				}
			return b.toString();
			});
		}

	@Test(timeout = 60000)
	public void a_generateAndSaveAs() throws Exception
		{
		ExportJobsTest.buildSystem();
		click(menuItem("Window", "Signal list editor"));
		waitFor(() -> ExportJobsTest.root().getMainPanel().getInternalFrameHandler().isSignalEditorFrameOpen());
		press("Generate automatic tree view from config");
		// Generation finishes later; the last group "Inputs 57 - 64" showing up means the tree is
		// complete, and an exception from a half-built tree counts as not ready.
		waitFor(() -> { try { return sourceTree().contains("2 Inputs 57 - 64"); } catch (Exception e) { return false; } });
		_generated = sourceTree();
		assertTrue(_generated.contains("1 M02P01RAWAES3\n2 Inputs 1 - 8\n3 009D001l\n"));
		assertTrue(frame().hasConfigFileChanged());

		press("Save signal list config as...");
		// The chooser gets the name without an extension, while the read below uses signals.slx,
		// so the editor is expected to add ".slx".
		chooseFile(new File(SLX.getParentFile(), "signals"));
		// A cleared changed flag marks the save as finished before the file is read.
		waitFor(() -> { try { return !frame().hasConfigFileChanged(); } catch (Exception e) { return false; } });
		List<String> lines = Files.readAllLines(SLX.toPath(), StandardCharsets.ISO_8859_1);
		assertTrue(lines.contains("[SourceDirectories]"));
		assertTrue(lines.contains("[TargetDirectories]"));
		assertTrue(lines.contains("Signal=B0R:008:000:000; Name=\"009D001l\""));
		}

	@Test(timeout = 60000)
	public void b_newThenOpenGivesTheSameTree() throws Exception
		{
		press("New signal list config");
		waitFor(() -> { try { return !sourceTree().contains("M02P01RAWAES3"); } catch (Exception e) { return false; } });
		// die neue Liste gilt als geaendert: nicht speichern
		press("Open signal list config");
		answer("No");
		chooseFile(SLX);
		// The frame's config filename switching to the chosen path marks the open as finished.
		waitFor(() -> { try { return SLX.getPath().equals(frame().getConfigFilename()); } catch (Exception e) { return false; } });
		assertEquals(_generated, sourceTree());
		}

	@Test(timeout = 60000)
	public void c_exportGuiConfigTcl() throws Exception
		{
		File tcl = new File(System.getProperty("user.home"), "gui_config.tcl");
		press("Export to coldstart config (gui_config.tcl)");
		chooseFile(tcl);
		// Polls the content rather than the file's existence, because the file can exist before
		// the last group has been written.
		waitFor(() -> { try { return new String(Files.readAllBytes(tcl.toPath()), StandardCharsets.ISO_8859_1).contains("\"Inputs 57 - 64\""); } catch (Exception e) { return false; } });
		String text = new String(Files.readAllBytes(tcl.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(text.startsWith("# gui_config.tcl file"));
		// Checks one signal address line in the exported list, with its tab indent and backslash
		// continuation.
		assertTrue(text.contains("\t\tB0R:008:000:000 \\\n"));
		}
	}
