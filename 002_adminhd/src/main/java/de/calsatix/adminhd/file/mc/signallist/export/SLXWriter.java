/*
 * Writes the signal list editor's source and target trees to a line-based text file, one line per
 * directory, subdirectory or signal. start opens the file and writes a comment header with date
 * and time. It then calls writeDirectories once for the source tree and once for the target tree;
 * writeDirectories walks each tree in preorder and picks one of the createNewLineFor helpers per
 * node. Each tree pass drives the status-bar progress monitor. Only after the file is closed does
 * start record the new filename on the frame and clear its changed flag.
 */
package de.calsatix.adminhd.file.mc.signallist.export;

import de.calsatix.adminhd.file.TextFileHandler;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree.CustomSignalTreeNode;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.StatusBarHandler;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;
import de.calsatix.adminhd.remote.HLSDHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;

public class SLXWriter
{
	//=== Header ===
	private static final String TEXT_HEADER_DATE = "# Date: ";
	private static final String TEXT_HEADER_TIME = "# Time: ";

	public static final String TEXT_KWD_SOURCE_DIRS = "[SourceDirectories]";
	public static final String TEXT_KWD_SOURCE = "Source";

	public static final String TEXT_KWD_TARGET_DIRS = "[TargetDirectories]";
	public static final String TEXT_KWD_TARGET = "Target";

	/**
	 * Separators used to build every entry line; for example BeginDirectory, equals, quote, text,
	 * quote and semicolon give BeginDirectory="Inputs";.
	 */
	private static final String SC_EQUALS = "=";
	private static final String SC_BLANK = " ";
	private static final String SC_PAR = "\"";
	private static final String SC_SEMCOL = ";";
	private static final String SC_COMMENT = "#";

	public static final String TEXT_KWD_BEGIN_DIR = "BeginDirectory";
	public static final String TEXT_KWD_BEGIN_SUB_DIR = "BeginSubDirectory";

	public static final String TEXT_KWD_BEGIN_DIR_DSP = "BeginDirectoryDSP";
	public static final String TEXT_KWD_BEGIN_SUB_DIR_DSP = "BeginSubDirectoryDSP";

	public static final String TEXT_KWD_BEGIN_DIR_MXDSP = "BeginDirectoryMxDSP";
	public static final String TEXT_KWD_BEGIN_SUB_DIR_MXDSP = "BeginSubDirectoryMxDSP";

	public static final String TEXT_KWD_BEGIN_DIR_PLUGIN_SERVER = "BeginDirectoryPluginServer";
	public static final String TEXT_KWD_BEGIN_SUB_DIR_PLUGIN_SERVER = "BeginSubDirectoryPluginServer";

	public static final String TEXT_KWD_SIGNAL = "Signal";

	public static final String TEXT_KWD_NAME = "Name";

	private static final String TEXT_PROGRESS_SAVE_CONFIG = "Saving config to signal list file";
	/**
	 * Assigned at the start of each start call and used only there, for the I/O error message.
	 */
	private StatusBarHandler _statusBar;

	//=== Error messages ===
	private static final String TEXT_ERROR_IO_EXCEPTION = "I/O error while writing signal list file!";
	private final MainPanel _mainPanel;

	public SLXWriter(final MainPanel mainPanel)
	{
		_mainPanel = mainPanel;
	}

	public void start(final String filename)
	{
		final SignalListFrame signalListFrame = _mainPanel.getInternalFrameHandler().getSignalListFrame();

		final CustomSignalTreeNode sourceRootNode = signalListFrame.getTreeHandlerSource().getRootNode();
		final CustomSignalTreeNode targetRootNode = signalListFrame.getTreeHandlerTarget().getRootNode();

		final TextFileHandler tfh = new TextFileHandler();

		_statusBar = _mainPanel.getStatusBarHandler();

		try
		{
			//=== open file for writing ===
			tfh.openFile4Write(filename);

			tfh.appendDataLine4Unix(SLXWriter.SC_COMMENT + " Generated using " +
				_mainPanel.getRoot().getApplicationName() + SLXWriter.SC_BLANK + "4.16");

			//=== date + time ===
			final Calendar cal = Calendar.getInstance();
			// One formatter is reused for both values: d.MM gives an unpadded day and a two-digit
			// month, such as 5.03, and H:mm gives 24-hour time, such as 9:05 or 17:30.
			final SimpleDateFormat formater = new SimpleDateFormat();

			formater.applyPattern("d.MM.y");
			String date = SLXWriter.SC_BLANK + formater.format(cal.getTime());

			formater.applyPattern("H:mm");
			String time = SLXWriter.SC_BLANK + formater.format(cal.getTime());

			// Each value already begins with a blank, so the line reads "# Date:" followed by two
			// spaces and then the date.
			date = SLXWriter.TEXT_HEADER_DATE + date;
			time = SLXWriter.TEXT_HEADER_TIME + time;

			tfh.appendDataLine4Unix(date);
			tfh.appendDataLine4Unix(time);

			//=== source directories ===
			tfh.appendDataLine4Unix(SLXWriter.TEXT_KWD_SOURCE_DIRS);

			// The source tree is written first and the target second; each section header line
			// comes before that tree's entries.
			writeDirectories(tfh, sourceRootNode, true);

			//=== target directories ===
			tfh.appendDataLine4Unix(SLXWriter.TEXT_KWD_TARGET_DIRS);

			writeDirectories(tfh, targetRootNode, false);

			//=== Write an empty line as the last line of the file ===
			tfh.appendDataLine4Unix("");

			tfh.closeFile();
		}
		catch (final IOException e)
		{
			_statusBar.showMessageError(SLXWriter.TEXT_ERROR_IO_EXCEPTION);

			return;
		}

		// Reached only after a complete write and close.
		signalListFrame.setConfigFilename(filename);
		signalListFrame.setConfigFileChanged(false);
	}

	/**
	 * Writes a Source= or Target= line, then one line per node of root's tree in preorder, so each
	 * directory's Begin line comes before the lines of its contents. An IOException from the
	 * handler goes back to start, which ends the whole save.
	 */
	private void writeDirectories(final TextFileHandler tfh, final CustomSignalTreeNode root, final boolean source) throws IOException
	{
		final Enumeration enumeration = root.preorderEnumeration();

		// The monitor's maximum comes from the root's sub-level node count, and it is stepped once
		// for each enumerated node, the skipped root included.
		final int maxPMValue = root.getSubLevelNodeCount(root, 0);
		final ProgressMonitor pm = _mainPanel.getStatusBarHandler().getProgressMonitor();

		pm.init(SLXWriter.TEXT_PROGRESS_SAVE_CONFIG, maxPMValue, false);

		String sot;

		if (source)
		{
			sot = SLXWriter.TEXT_KWD_SOURCE + SLXWriter.SC_EQUALS;
		}
		else
		{
			sot = SLXWriter.TEXT_KWD_TARGET + SLXWriter.SC_EQUALS;
		}

		tfh.appendDataLine4Unix(sot);

		while (enumeration.hasMoreElements())
		{
			pm.increaseValue();

			String newLine = "";

			final CustomSignalTreeNode node = (CustomSignalTreeNode) enumeration.nextElement();

			//=== root directory is root node - handled when enumerating sub nodes ===
			if (node.isRoot()) continue;

			// Top-level directories and subdirectories go through the same DSP, MxDSP and
			// plugin-server checks and differ only in keyword. The DSP test wins if a node reports
			// more than one type, and a node matching none of them gets the plain keyword.
			if (node.isDirectory() & ! node.isSubDirectory())
			{
				if (node.isDirectoryDSP())
				{
					newLine = createNewLineForDirectoryDSP(node);
				}
				else if (node.isDirectoryMxDSP())
				{
					newLine = createNewLineForDirectoryMxDSP(node);
				}
				else if (node.isDirectoryPluginServer())
				{
					newLine = createNewLineForDirectoryPluginServer(node);
				}
				else
				{
					newLine = createNewLineForDirectory(node);
				}
			}

			else if (node.isSubDirectory())
			{
				if (node.isDirectoryDSP())
				{
					newLine = createNewLineForSubDirectoryDSP(node);
				}
				else if (node.isDirectoryMxDSP())
				{
					newLine = createNewLineForSubDirectoryMxDSP(node);
				}
				else if (node.isDirectoryPluginServer())
				{
					newLine = createNewLineForSubDirectoryPluginServer(node);
				}
				else
				{
					newLine = createNewLineForSubDirectory(node);
				}
			}

			else if (node.isSignal())
			{
				newLine = createNewLineForSignal(node);
			}

			tfh.appendDataLine4Unix(newLine);
		}

		pm.clear();
	}

	/**
	 * All eight directory helpers build keyword="text"; from the node text, for example
	 * BeginSubDirectoryDSP="Mic 1";.
	 */
	private String createNewLineForDirectory(final CustomSignalTreeNode node)
	{
		return SLXWriter.TEXT_KWD_BEGIN_DIR + SLXWriter.SC_EQUALS + SLXWriter.SC_PAR + node.getText() + SLXWriter.SC_PAR + SLXWriter.SC_SEMCOL;
	}

	private String createNewLineForSubDirectory(final CustomSignalTreeNode node)
	{
		return SLXWriter.TEXT_KWD_BEGIN_SUB_DIR + SLXWriter.SC_EQUALS + SLXWriter.SC_PAR + node.getText() + SLXWriter.SC_PAR + SLXWriter.SC_SEMCOL;
	}

	private String createNewLineForDirectoryDSP(final CustomSignalTreeNode node)
	{
		return SLXWriter.TEXT_KWD_BEGIN_DIR_DSP + SLXWriter.SC_EQUALS + SLXWriter.SC_PAR + node.getText() + SLXWriter.SC_PAR + SLXWriter.SC_SEMCOL;
	}

	private String createNewLineForSubDirectoryDSP(final CustomSignalTreeNode node)
	{
		return SLXWriter.TEXT_KWD_BEGIN_SUB_DIR_DSP + SLXWriter.SC_EQUALS + SLXWriter.SC_PAR + node.getText() + SLXWriter.SC_PAR + SLXWriter.SC_SEMCOL;
	}

	private String createNewLineForDirectoryMxDSP(final CustomSignalTreeNode node)
	{
		return SLXWriter.TEXT_KWD_BEGIN_DIR_MXDSP + SLXWriter.SC_EQUALS + SLXWriter.SC_PAR + node.getText() + SLXWriter.SC_PAR + SLXWriter.SC_SEMCOL;
	}

	private String createNewLineForSubDirectoryMxDSP(final CustomSignalTreeNode node)
	{
		return SLXWriter.TEXT_KWD_BEGIN_SUB_DIR_MXDSP + SLXWriter.SC_EQUALS + SLXWriter.SC_PAR + node.getText() + SLXWriter.SC_PAR + SLXWriter.SC_SEMCOL;
	}

	private String createNewLineForDirectoryPluginServer(final CustomSignalTreeNode node)
	{
		return SLXWriter.TEXT_KWD_BEGIN_DIR_PLUGIN_SERVER + SLXWriter.SC_EQUALS + SLXWriter.SC_PAR + node.getText() + SLXWriter.SC_PAR + SLXWriter.SC_SEMCOL;
	}

	private String createNewLineForSubDirectoryPluginServer(final CustomSignalTreeNode node)
	{
		return SLXWriter.TEXT_KWD_BEGIN_SUB_DIR_PLUGIN_SERVER + SLXWriter.SC_EQUALS + SLXWriter.SC_PAR + node.getText() + SLXWriter.SC_PAR + SLXWriter.SC_SEMCOL;
	}

	/**
	 * Signal lines carry the element's HLSD value, converted from int to text by HLSDHandler,
	 * followed by the node text, as in Signal=value; Name="Mic 1". Unlike directory lines, they
	 * have no trailing semicolon.
	 */
	private String createNewLineForSignal(final CustomSignalTreeNode node)
	{
		final String signalHLSD = HLSDHandler.convertInt2HLSDStr(node.getSignalListElement().getHLSD());

		return SLXWriter.TEXT_KWD_SIGNAL + SLXWriter.SC_EQUALS + signalHLSD + SLXWriter.SC_SEMCOL + SLXWriter.SC_BLANK +
			SLXWriter.TEXT_KWD_NAME + SLXWriter.SC_EQUALS + SLXWriter.SC_PAR + node.getText() + SLXWriter.SC_PAR;
	}
}
