/*
 * Edits one signal tree: a JTree of top-level directories, subdirectories and signal leaves,
 * together with its toolbar, key bindings and popup menu. Toolbar buttons and popup items use the
 * same action-command strings, and most keystrokes and popup items follow the enabled state of the
 * matching toolbar button. As a result, the button states set in catchTreeNodeSelection act as one
 * rule set for every editing path. The model comes from initTree(String), and a SignalListAccess
 * must be set before nodes are added, because adding, deleting and validating signal nodes mark
 * list elements as referenced or not. Fixed DSP, MxDSP and plugin-server directories are generated
 * from configuration and kept read-only, while user directories and signals can be created,
 * renamed, moved, cut, copied, pasted and deleted; subclasses supply the source- or
 * target-specific parts through the abstract hooks.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListBuildThread;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalListAccess;
import de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist.SignalListElement;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.HLSDHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Shares the tree, its selection model and a path clipboard across all commands; each command
 * reads the current selection through _selectionModel or _tree, so it relies on its toolbar button
 * being enabled only while a suitable selection exists.
 */
public abstract class TreeHandlerBase implements TreeHandlerAccess
{

	/**
	 * Each constant is one half of an on/off pair for a single toolbar button;
	 * enableToolMenuButtons maps each one to that button's action-command string and an enabled
	 * flag.
	 */
	public static enum BUTTON_STATUS
	{
		FILE_CHANGED_NO, FILE_CHANGED,
		PASTE_OK, PASTE_FORBIDDEN,
		CUT_OK, CUT_FORBIDDEN,
		COPY_OK, COPY_FORBIDDEN,
		DELETE_OK, DELETE_FORBIDDEN,
		DIRECTORY_CREATE_FORBIDDEN, DIRECTORY_CREATE_OK,
		SIGNAL_LOCATE_OK, SIGNAL_LOCATE_FORBIDDEN,
		MOVE_UP_OK, MOVE_UP_FORBIDDEN,
		MOVE_DOWN_OK, MOVE_DOWN_FORBIDDEN,
		ONLINE, OFFLINE
	}

	/**
	 * Keys that link the tree's InputMap entries to the ActionMap actions registered in
	 * createKeyBindings.
	 */
	private static enum TREE_KEYBOARD_ACTION
	{
		KEYBOARD_COMMAND_COPY, KEYBOARD_COMMAND_CUT, KEYBOARD_COMMAND_PASTE, KEYBOARD_COMMAND_DELETE, KEYBOARD_COMMAND_NEW_DIR,
		KEYBOARD_COMMAND_SELECT_UP, KEYBOARD_COMMAND_SELECT_DOWN, KEYBOARD_COMMAND_MOVE_UP, KEYBOARD_COMMAND_MOVE_DOWN,
	}

	/**
	 * All of these strokes are also passed to the popup menu items as accelerators, so menu and
	 * keyboard show the same keys; copy, cut and paste are public as well.
	 */
	public static final KeyStroke KEYBOARD_BINDING_COPY = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
	public static final KeyStroke KEYBOARD_BINDING_CUT = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK);
	public static final KeyStroke KEYBOARD_BINDING_PASTE = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK);
	private static final KeyStroke KEYBOARD_BINDING_DELETE = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
	private static final KeyStroke KEYBOARD_BINDING_NEW_DIR = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);
	private static final KeyStroke KEYBOARD_BINDING_SELECT_UP = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK);
	private static final KeyStroke KEYBOARD_BINDING_SELECT_DOWN = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK);
	private static final KeyStroke KEYBOARD_BINDING_MOVE_DOWN = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_MASK);
	private static final KeyStroke KEYBOARD_BINDING_MOVE_UP = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_MASK);

	/**
	 * Cursor for the string-based builders: addNewDirectoryNode(String, ...) stores the directory
	 * it made here, and addNewSubDirectoryNode(String, ...) appends under it, so a whole structure
	 * can be built by calling them in document order.
	 */
	protected CustomSignalTreeNode _lastInsertedDirectoryNode;
	/**
	 * Subdirectory most recently made by addNewSubDirectoryNode(String, ...);
	 * addNewSignalNode(String, ...) appends to it and overwrites the kind flags of both cursor
	 * nodes, so both cursors must be set before the first signal call.
	 */
	protected CustomSignalTreeNode _lastInsertedSubDirectoryNode;
	protected JTree _tree;
	private JScrollPane _scrollPane;
	private InsetPanel _panel;
	protected ToolBarHandler _toolbarHandler;
	protected CustomSignalTreeNode _rootNode;
	protected DefaultTreeModel _defaultModel;
	private TreeSelectionModel _selectionModel;
	/**
	 * Set after construction by setSignalListAccess; every method that adds, deletes or
	 * revalidates signal nodes needs it, because those update the list's referenced marks.
	 */
	protected SignalListAccess _signalListAccess;
	/**
	 * Supplied through setSignalsDevices and searched by findSignal and
	 * findSignalInSignalSDevices, which skip entries flagged as devices.
	 */
	protected SignalListElement[] _signalsDevices;
	/**
	 * Elements created for DSP and MxDSP signals by addNewSignalNode(String, ...) and renamed by
	 * changeDSPSignalDefaultName; created together with _signalsUnknown by
	 * initDSPandUnknownStructure.
	 */
	protected ArrayList<SignalListElement> _signalsDSP;
	/**
	 * Elements made for HLSDs that the hardware signal handler could not resolve;
	 * findSignalUnknown searches them so addUnknownHLSDs can skip HLSDs that already have an
	 * entry.
	 */
	protected ArrayList<SignalListElement> _signalsUnknown;
	private final String _sourceSignalTreeViewText = "Directories & signals";

	private static final String TEXT_DEFAULT_DIR = "New dir_";
	private static final String TEXT_DEFAULT_SUB_DIR = "New subdir_";
	private static final String TEXT_CONFIRM_DELETE = "Do You really want to delete";
	private static final String TEXT_CONFIRM_DELETE_FOLDER = "and all content of this folder";
	private static final String TEXT_CONFIRM_DELETE_SIGNAL_SINGLE = "Do You really want to delete the selected signal?";
	private static final String TEXT_CONFIRM_DELETE_SIGNAL_MULTI = "Do You really want to delete the selected nodes?";
	private static final String TEXT_EMPTY_STRING = "";
	public static final String TEXT_NAME_SIGNAL_UNKNOWN = "Unknown";
	static final String TEXT_DIRECTORY_NAME_UNKNOWN_SIGNALS = "Unknown";
	static final String TEXT_SUBDIRECTORY_NAME_UNKNOWN_SIGNALS = "Unknown";
	private static final String TEXT_POPUPMENU_SIGNALS = "Signals";
	private static final String TEXT_POPUPMENU_SELECTED_SIGNALS = "Selected signals";
	private static final String TEXT_POPUPMENU_SELECTED_SUBDIRS = "Selected subdirectories";
	private static final String TEXT_POPUPMENU_SELECTED_DIRECTORIES = "Selected directories";
	private static final String TEXT_POPUPMENU_SELECTED_SIGNALS_ENTRY = "selected signals";
	private static final String TEXT_POPUPMENU_SELECTED_SUBDIRS_ENTRY = "selected subdirectories";
	private static final String TEXT_POPUPMENU_SELECTED_DIRECTORIES_ENTRY = "selected directories";

	protected final MainPanel _mainPanel;
	/**
	 * While true, event_mouseReleased and event_valueChanged do nothing; updateTreeNodeSelection
	 * still recalculates the buttons when called directly.
	 */
	private boolean _processNoNodeEvents;
	static final int MAX_NODE_EDIT_TEXTFIELD_LENGTH = 16;
	/**
	 * Paths of the copied or cut nodes in selection-model order; null means empty. Only paths are
	 * kept, so a paste clones whatever those nodes hold at paste time, and a cut node stays in
	 * place until the paste removes it.
	 */
	private TreePath[] _nodeClipboard = null;
	/**
	 * True when the clipboard came from a cut: the paste then moves instead of duplicating, the
	 * clipboard is emptied afterwards, and pasting into the clipboard node's own parent is
	 * refused.
	 */
	private boolean _cutAction = false;
	/**
	 * Filled by setMaxDSPRangeValues, whose array order differs from the field order here: index 5
	 * goes to _maxDSPTbk and index 6 to _maxDSPAflPfl.
	 */
	protected int _maxDSPInput;
	protected int _maxDSPMonitor;
	protected int _maxDSPSum;
	protected int _maxDSPGroup;
	protected int _maxDSPAux;
	protected int _maxDSPAflPfl;
	protected int _maxDSPTbk;
	protected int _maxDSPDynKey;
	/**
	 * Indexed by MxDSPStructureHandler.CONFIG_ID_* values; each nonzero entry makes
	 * generateMxDSPTree pass that entry to the matching MxDSPStructureHandler factory and add the
	 * resulting subdirectories.
	 */
	protected int[] _mxDSPConfigs;
	protected final SignalListFrame _signalListFrame;

	private static final String TEXT_COPY = "Copy";
	private static final String TEXT_CUT = "Cut";
	private static final String TEXT_PASTE = "Paste";
	private static final String TEXT_DELETE = "Delete";
	private static final String TEXT_NEW_DIR = "Create new directory";
	public static final String TEXT_ADD_SIGNAL = "Add chosen signal(s)";
	public static final String TEXT_MOVE_NODE_UP = "Move up";
	public static final String TEXT_MOVE_NODE_DOWN = "Move down";

	/**
	 * Builds the panel, toolbar and JTree at once, but the tree gets no model until
	 * initTree(String) runs. It is also not placed in the scroll pane until setTreeVisible(true)
	 * is called.
	 */
	public TreeHandlerBase(MainPanel mainPanel, SignalListFrame signalListFrame)
	{
		_mainPanel = mainPanel;
		_signalListFrame = signalListFrame;
		createComponents();
	}

	public ToolBarHandler getToolbarHandler()
	{
		return _toolbarHandler;
	}

	/**
	 * Each branch addresses a toolbar button by its action-command string, so these strings must
	 * stay identical to those in catchActionEvent4ToolBarAndPopupMenu, the key bindings and the
	 * popup menu items.
	 */
	public void enableToolMenuButtons(BUTTON_STATUS buttonStatus)
	{
		switch (buttonStatus)
		{
		case FILE_CHANGED:
			_toolbarHandler.setButtonEnabled("Save signal list config", true);
			break;
		case FILE_CHANGED_NO:
			_toolbarHandler.setButtonEnabled("Save signal list config", false);
			break;
		case PASTE_FORBIDDEN:
			_toolbarHandler.setButtonEnabled("Paste node(s)", false);
			break;
		case PASTE_OK:
			_toolbarHandler.setButtonEnabled("Paste node(s)", true);
			break;
		case CUT_FORBIDDEN:
			_toolbarHandler.setButtonEnabled("Cut node(s)", false);
			break;
		case CUT_OK:
			_toolbarHandler.setButtonEnabled("Cut node(s)", true);
			break;
		case COPY_FORBIDDEN:
			_toolbarHandler.setButtonEnabled("Copy node(s)", false);
			break;
		case COPY_OK:
			_toolbarHandler.setButtonEnabled("Copy node(s)", true);
			break;
		case DELETE_FORBIDDEN:
			_toolbarHandler.setButtonEnabled("Delete directory / subdirectory", false);
			break;
		case DELETE_OK:
			_toolbarHandler.setButtonEnabled("Delete directory / subdirectory", true);
			break;
		case DIRECTORY_CREATE_FORBIDDEN:
			_toolbarHandler.setButtonEnabled("Add new directory / subdirectory", false);
			break;
		case DIRECTORY_CREATE_OK:
			_toolbarHandler.setButtonEnabled("Add new directory / subdirectory", true);
			break;
		case SIGNAL_LOCATE_FORBIDDEN:
			_toolbarHandler.setButtonEnabled("Locate signal in signal list view", false);
			break;
		case SIGNAL_LOCATE_OK:
			_toolbarHandler.setButtonEnabled("Locate signal in signal list view", true);
			break;
		case MOVE_DOWN_OK:
			_toolbarHandler.setButtonEnabled("Move node(s) down", true);
			break;
		case MOVE_DOWN_FORBIDDEN:
			_toolbarHandler.setButtonEnabled("Move node(s) down", false);
			break;
		case MOVE_UP_OK:
			_toolbarHandler.setButtonEnabled("Move node(s) up", true);
			break;
		case MOVE_UP_FORBIDDEN:
			_toolbarHandler.setButtonEnabled("Move node(s) up", false);
			break;
		case ONLINE:
			_toolbarHandler.setButtonEnabled("Download GUI signal list config from control system", true);
			break;
		case OFFLINE:
			_toolbarHandler.setButtonEnabled("Download GUI signal list config from control system", false);
			break;
		default:
			// do nothing
		}
	}

	/**
	 * Linear search of the device array for the first non-device element with this HLSD; returns
	 * null when none matches. Requires setSignalsDevices to have been called first.
	 */
	public SignalListElement findSignalInSignalSDevices(int hlsd)
	{
		for (SignalListElement element : _signalsDevices)
		{
			if (!element.isDevice() && element.getHLSD() == hlsd)
			{
				return element;
			}
		}
		return null;
	}

	/**
	 * Performs the same search over _signalsDevices as findSignalInSignalSDevices.
	 */
	public SignalListElement findSignal(int hlsd)
	{
		for (SignalListElement element : _signalsDevices)
		{
			if (!element.isDevice() && element.getHLSD() == hlsd)
			{
				return element;
			}
		}
		return null;
	}

	/**
	 * Searches only _signalsUnknown; addUnknownHLSDs treats a non-null result as meaning the HLSD
	 * is already present.
	 */
	public SignalListElement findSignalUnknown(int hlsd)
	{
		for (SignalListElement element : _signalsUnknown)
		{
			if (!element.isDevice() && element.getHLSD() == hlsd)
			{
				return element;
			}
		}
		return null;
	}

	/**
	 * Searches only the DSP and MxDSP elements created by addNewSignalNode(String, ...); returns
	 * null when none matches.
	 */
	public SignalListElement findSignalDSP(int hlsd)
	{
		for (SignalListElement element : _signalsDSP)
		{
			if (!element.isDevice() && element.getHLSD() == hlsd)
			{
				return element;
			}
		}
		return null;
	}

	/**
	 * Dispatches a toolbar or popup command to its handler by exact string match; an unmatched
	 * command does nothing. Only the duplicate-structure branch marks the config as changed here;
	 * the other handlers do that themselves where they do it at all.
	 */
	public void catchActionEvent4ToolBarAndPopupMenu(String ac)
	{
		if (ac.equals("New signal list config"))
		{
			event_newConfig();
		}
		else if (ac.equals("Open signal list config"))
		{
			event_openSLXConfig();
		}
		else if (ac.equals("Save signal list config"))
		{
			event_saveConfig2SLXFile();
		}
		else if (ac.equals("Save signal list config as..."))
		{
			event_saveConfig2SLXFileAs();
		}
		else if (ac.equals("Export to coldstart config (gui_config.tcl)"))
		{
			event_export2GuiConfigTcl();
		}
		else if (ac.equals("Add new directory / subdirectory"))
		{
			event_newSubOrDirectory();
		}
		else if (ac.equals("Copy node(s)"))
		{
			event_copyNode();
		}
		else if (ac.equals("Cut node(s)"))
		{
			event_cutNode();
		}
		else if (ac.equals("Paste node(s)"))
		{
			event_pasteNode();
		}
		else if (ac.equals("Delete directory / subdirectory"))
		{
			event_deleteNode();
		}
		else if (ac.equals("Move node(s) up"))
		{
			event_moveNodeUp();
		}
		else if (ac.equals("Move node(s) down"))
		{
			event_moveNodeDown();
		}
		else if (ac.equals("Locate signal in signal list view"))
		{
			event_locateSignalInSignalList();
		}
		else if (ac.equals("Generate automatic tree view from config"))
		{
			event_generateAutoDeviceSignalStructure();
		}
		else if (ac.equals("Update hardware signal config"))
		{
			event_hardwareUpdate();
		}
		else if (ac.equals("Duplicate directory structure to source/target"))
		{
			event_duplicateDirectoryStructure();
			_signalListFrame.setConfigFileChanged(true);
		}
		else if (ac.equals("Download GUI signal list config from control system"))
		{
			event_downloadGUISignalConfig();
		}
		else if (ac.equals("Download GUI signal list config from control system"))
		{
			event_downloadGUISignalConfig();
		}
		else if (ac.equals("Add chosen signal(s) to subdirectory"))
		{
			event_addChosenSignals();
		}
	}

	abstract protected void event_duplicateDirectoryStructure();

	public void event_downloadGUISignalConfig()
	{
		_signalListFrame.triggerDownloadSignalList();
	}

	/**
	 * A selected top-level directory gets a new sibling directory after it; any other selection
	 * gets a new subdirectory after it inside its parent. A selection must exist, and
	 * catchTreeNodeSelection forbids directory creation whenever the selection is empty.
	 */
	private void event_newSubOrDirectory()
	{
		CustomSignalTreeNode node = getSelectedNode();
		if (node.isDirectory())
		{
			event_newDirectory();
			return;
		}
		event_newSubDirectory();
	}

	/**
	 * For each HLSD that is not DSP-special and that isOK4Tree accepts, adds a signal under one
	 * shared Unknown directory and subdirectory. That pair is created on the first accepted HLSD,
	 * so an all-rejected list adds nothing. Example: for [a, b, c] with b DSP-special, one Unknown
	 * directory is created whose subdirectory holds a and c.
	 */
	public void addUnknownHLSDs(ArrayList<Integer> hlsds, boolean sleShowForeignSignals)
	{
		boolean createDir = true;
		if (hlsds.size() > 0)
		{
			for (Integer hlsd : hlsds)
			{
				if (HLSDHandler.isDSPSpecial(hlsd))
				{
					continue;
				}

				if (!isOK4Tree(hlsd))
				{
					continue;
				}

				boolean add = true;
				// With foreign signals hidden, an HLSD that already has an Unknown element is
				// skipped; with them shown, no duplicate check is made at all.
				if (sleShowForeignSignals == false)
				{
					SignalListElement unknownSLE = findSignalUnknown(hlsd);
					if (unknownSLE != null)
					{
						add = false;
					}
				}

				if (add)
				{
					if (createDir)
					{
						addUnknownDirectory();
						createDir = false;
					}
					String hlsdStr = HLSDHandler.convertInt2HLSDStr(hlsd);
					// Goes through the string builder, which appends to the subdirectory cursor
					// just set by addUnknownDirectory and either reuses the list element found
					// through the hardware handler or creates a new Unknown element.
					addNewSignalNode(hlsdStr, hlsdStr, false, false, false);
				}
			}
		}
	}

	/**
	 * Subclass filter deciding which unknown HLSDs may appear in this tree.
	 */
	abstract protected boolean isOK4Tree(int hlsd);

	/**
	 * Decides whether generateMxDSPTree uses MxDSPStructureHandler.CLASS_SOURCE or CLASS_TARGET.
	 */
	abstract protected boolean isSource();

	/**
	 * Stacks the bold title above the toolbar, places the scroll pane below them, and wraps
	 * everything in a 5-pixel InsetPanel that getControl returns.
	 */
	private void createComponents()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(0, 0));

		JPanel headPanel = new JPanel();
		headPanel.setLayout(new BorderLayout(0, 5));
		JLabel titleLabel = new JLabel(_sourceSignalTreeViewText);
		LittleHelpers.makeFontBold(titleLabel);
		titleLabel.setOpaque(true);
		headPanel.add(titleLabel, BorderLayout.NORTH);
		_toolbarHandler = new ToolBarHandler(new ToolBarListener(this));
		headPanel.add(_toolbarHandler.getControl(), BorderLayout.CENTER);
		panel.add(headPanel, BorderLayout.NORTH);

		// The tree is created here, but the scroll pane starts empty; setTreeVisible(true) puts
		// the tree into its viewport.
		createComponentTree();
		_scrollPane = new JScrollPane();
		_scrollPane.getViewport().setBackground(Colors.TEXTFIELD_BACKGROUND);
		panel.add(_scrollPane, BorderLayout.CENTER);

		_panel = new InsetPanel(5);
		_panel.add(panel);
	}

	private void createComponentTree()
	{
		_tree = new JTree();
		// The root is hidden, so the visible top level consists of the root's children;
		// isNodeDirectory and isNodeSubDirectory recognise node kinds by their distance from that
		// root.
		_tree.putClientProperty("JTree.lineStyle", "Horizontal");
		_tree.setRootVisible(false);
		_tree.setScrollsOnExpand(true);
		_tree.setEditable(true);
		_tree.setShowsRootHandles(true);
		// Each of these default strokes is mapped to the action key "none", which has no ActionMap
		// entry, so pressing it does nothing.
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);
		_tree.getInputMap().put(ks, "none");
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, InputEvent.CTRL_MASK);
		_tree.getInputMap().put(ks, "none");
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, InputEvent.CTRL_MASK);
		_tree.getInputMap().put(ks, "none");
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK);
		_tree.getInputMap().put(ks, "none");
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");

		// avoid default select node keys
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		// Shift+Up and Shift+Down are cleared here and then rebound by createKeyBindings; that
		// method must run after this block, or the "none" mapping would stay in effect.
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.SHIFT_MASK);
		_tree.getInputMap().put(ks, "none");

		// Selection starts in single mode; the catchTreeNodeSelected* handlers later switch
		// between single and discontiguous mode depending on what kind of node was selected.
		_selectionModel = _tree.getSelectionModel();
		_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		_tree.addTreeSelectionListener(new MyTreeSelectionListener(this));
		_tree.addMouseListener(new TreeMouseSelectionListener(this));
		_tree.addTreeWillExpandListener(new MyTreeWillExpandListener());

		// With all three icons removed, directories, subdirectories and signals are told apart
		// only by their text and nesting.
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setOpenIcon(null);
		renderer.setClosedIcon(null);
		renderer.setLeafIcon(null);

		_tree.setCellRenderer(renderer);
		// Renames go through NodeEditorTextField; setInvokesStopCellEditing(true) makes JTree
		// commit an edit rather than cancel it when editing is interrupted, for example by
		// selecting another node.
		NodeEditorTextField nodeEditorTextField = new NodeEditorTextField();
		DefaultCellEditor defaultCellEditor = new DefaultCellEditor(nodeEditorTextField);
		_tree.setCellEditor(defaultCellEditor);
		_tree.setInvokesStopCellEditing(true);

		createKeyBindings();
	}

	/**
	 * Every action except the two selection-extension ones first checks the matching toolbar
	 * button, so a keystroke is allowed exactly when that button is enabled for the current
	 * selection.
	 */
	private void createKeyBindings()
	{
		_tree.getInputMap().put(KEYBOARD_BINDING_COPY, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_COPY);
		_tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_COPY, new TreeAction()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				if (_toolbarHandler.isButtonEnabled("Copy node(s)"))
				{
					event_copyNode();
				}
			}
		});

		_tree.getInputMap().put(KEYBOARD_BINDING_CUT, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_CUT);
		_tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_CUT, new TreeAction()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				if (_toolbarHandler.isButtonEnabled("Cut node(s)"))
				{
					event_cutNode();
				}
			}
		});

		_tree.getInputMap().put(KEYBOARD_BINDING_PASTE, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_PASTE);
		_tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_PASTE, new TreeAction()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				if (_toolbarHandler.isButtonEnabled("Paste node(s)"))
				{
					event_pasteNode();
				}
			}
		});

		_tree.getInputMap().put(KEYBOARD_BINDING_DELETE, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_DELETE);
		_tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_DELETE, new TreeAction()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				if (_toolbarHandler.isButtonEnabled("Delete directory / subdirectory"))
				{
					event_deleteNode();
				}
			}
		});

		_tree.getInputMap().put(KEYBOARD_BINDING_NEW_DIR, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_NEW_DIR);
		_tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_NEW_DIR, new TreeAction()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				if (_toolbarHandler.isButtonEnabled("Add new directory / subdirectory"))
				{
					event_newSubOrDirectory();
				}
			}
		});

		// extend/reduce tree selection
		_tree.getInputMap().put(KEYBOARD_BINDING_SELECT_UP, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_SELECT_UP);
		_tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_SELECT_UP, new TreeAction()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				event_expandTreeSelectionUp();
			}
		});

		_tree.getInputMap().put(KEYBOARD_BINDING_SELECT_DOWN, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_SELECT_DOWN);
		_tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_SELECT_DOWN, new TreeAction()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				event_expandTreeSelectionDown();
			}
		});

		// move selected nodes down/up within tree
		_tree.getInputMap().put(KEYBOARD_BINDING_MOVE_DOWN, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_MOVE_DOWN);
		_tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_MOVE_DOWN, new TreeAction()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				if (_toolbarHandler.isButtonEnabled("Move node(s) down"))
				{
					event_moveNodeDown();
				}
			}
		});

		_tree.getInputMap().put(KEYBOARD_BINDING_MOVE_UP, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_MOVE_UP);
		_tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_MOVE_UP, new TreeAction()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				if (_toolbarHandler.isButtonEnabled("Move node(s) up"))
				{
					event_moveNodeUp();
				}
			}
		});

	}

	/**
	 * Shift+Down takes the next sibling of the lead path and toggles it through
	 * expandTreeSelection; at the last sibling getNextSibling returns null and nothing happens.
	 */
	private void event_expandTreeSelectionDown()
	{
		TreePath path = _selectionModel.getLeadSelectionPath();
		CustomSignalTreeNode selectedNode = (CustomSignalTreeNode) path.getLastPathComponent();
		CustomSignalTreeNode sibling = (CustomSignalTreeNode) selectedNode.getNextSibling();
		expandTreeSelection(sibling);
	}

	/**
	 * Shift+Up does the same with the previous sibling, which is null at the first child.
	 */
	private void event_expandTreeSelectionUp()
	{
		TreePath path = _selectionModel.getLeadSelectionPath();
		CustomSignalTreeNode selectedNode = (CustomSignalTreeNode) path.getLastPathComponent();
		CustomSignalTreeNode sibling = (CustomSignalTreeNode) selectedNode.getPreviousSibling();
		expandTreeSelection(sibling);
	}

	/**
	 * When the neighbour is already selected, the step reverses direction, so the last entry of
	 * getSelectionPaths() is dropped; otherwise the neighbour is added. Example: with B and then C
	 * selected, Shift+Up from lead C finds B selected and removes C, shrinking the selection back
	 * to B.
	 */
	private void expandTreeSelection(CustomSignalTreeNode sibling)
	{
		if (sibling != null)
		{
			if (_selectionModel.isPathSelected(new TreePath(sibling.getPath())))
			{
				TreePath[] path = getSelectedNodes();
				TreePath[] pathNew = new TreePath[path.length - 1];
				System.arraycopy(path, 0, pathNew, 0, pathNew.length);
				path = pathNew;
				_selectionModel.setSelectionPaths(path);
			}
			else
			{
				addNode2Selection(sibling);
			}
		}
	}

	private void addNode2Selection(CustomSignalTreeNode node)
	{
		_selectionModel.addSelectionPath(new TreePath(node.getPath()));
	}

	/**
	 * Sets _processNoNodeEvents; switching it back off does not replay any events skipped
	 * meanwhile.
	 */
	public void setAvoidNodeEvents(boolean flag)
	{
		_processNoNodeEvents = flag;
	}

	private void setNodeExpanded(CustomSignalTreeNode node, boolean expand)
	{
		TreePath treePath = new TreePath(node.getPath());
		if (expand)
		{
			_tree.expandPath(treePath);
		}
		else
		{
			_tree.collapsePath(treePath);
		}
	}

	/**
	 * Expands the node, scrolls to it and selects it, replacing the whole selection; the selection
	 * change fires the tree's selection listeners.
	 */
	private void setNodeSelected(CustomSignalTreeNode node)
	{
		TreePath path = new TreePath(node.getPath());
		_tree.expandPath(path);
		_tree.scrollPathToVisible(path);
		_tree.setSelectionPath(path);
	}

	/**
	 * The insert index is 0 when createAsFirstChild is set, otherwise it comes from
	 * getNodeInsertIndex. DSP directories use the first-child form so they sit above all other
	 * root children.
	 */
	public final CustomSignalTreeNode addNewDirectoryNode(CustomSignalTreeNode parentNode, String nodeText, boolean createDefaultSubDir, boolean createWhereSelected, boolean createAsFirstChild, boolean selected)
	{
		int nodeIndex;
		if (createAsFirstChild)
		{
			nodeIndex = 0;
		}
		else
		{
			nodeIndex = getNodeInsertIndex(parentNode, createWhereSelected);
		}

		return addNewDirectoryNode(parentNode, nodeText, nodeIndex, createDefaultSubDir, selected);
	}

	/**
	 * Inserts through the model so the JTree is notified; expanding and then collapsing the new
	 * node leaves it collapsed. With createDefaultSubDir a first subdirectory is added and
	 * selected, numbered by the directory's child count plus one, which is 1 for a fresh
	 * directory.
	 */
	public final CustomSignalTreeNode addNewDirectoryNode(CustomSignalTreeNode parentNode, String nodeText, int nodeIndex, boolean createDefaultSubDir, boolean selected)
	{
		CustomSignalTreeNode newDirectoryNode = createNewDirectory(nodeText);
		_defaultModel.insertNodeInto(newDirectoryNode, parentNode, nodeIndex);
		setNodeExpanded(newDirectoryNode, true);
		setNodeExpanded(newDirectoryNode, false);

		if (selected)
		{
			// The parent is expanded first so the new node is viewable before it becomes the
			// selection.
			setNodeExpanded(parentNode, true);
			setNodeSelected(newDirectoryNode);
		}

		if (createDefaultSubDir)
		{
			int counter = newDirectoryNode.getChildCount() + 1;
			String subNodeText = TEXT_DEFAULT_SUB_DIR + createDirectoryTextCounter(counter);
			addNewSubDirectoryNode(newDirectoryNode, subNodeText, true, true);
		}

		_tree.repaint();

		return newDirectoryNode;
	}

	/**
	 * Subdirectory counterpart of addNewDirectoryNode; the position follows getNodeInsertIndex.
	 */
	public final CustomSignalTreeNode addNewSubDirectoryNode(CustomSignalTreeNode parentNode, String nodeText, boolean createWhereSelected, boolean selected)
	{
		CustomSignalTreeNode newNode = createNewSubDirectory(nodeText);
		int nodeIndex = getNodeInsertIndex(parentNode, createWhereSelected);
		_defaultModel.insertNodeInto(newNode, parentNode, nodeIndex);
		if (selected)
		{
			setNodeExpanded(parentNode, true);
			setNodeSelected(newNode);
		}
		_tree.repaint();

		return newNode;
	}

	/**
	 * An empty parent gives 0. Otherwise createWhereSelected places the node right after the
	 * selected node (selected child 1 of 3 gives 2), and false appends at the end. If the selected
	 * node is not a child of parentNode, getIndex returns -1 and the node goes to index 0.
	 */
	private int getNodeInsertIndex(CustomSignalTreeNode parentNode, boolean createWhereSelected)
	{
		int nodeIndex;
		if (parentNode.getChildCount() == 0)
		{
			nodeIndex = 0;
		}
		else
		{
			if (createWhereSelected)
			{
				CustomSignalTreeNode selectedNode = getSelectedNode();
				nodeIndex = parentNode.getIndex(selectedNode) + 1;
			}
			else
			{
				nodeIndex = parentNode.getChildCount();
			}
		}
		return nodeIndex;
	}

	/**
	 * Appends the signal as the last child, since the last child's index plus one equals the child
	 * count. The element is linked back to its new node and marked referenced in the signal list,
	 * which is why _signalListAccess must already be set.
	 */
	public CustomSignalTreeNode addNewSignalNode(CustomSignalTreeNode parentNode, SignalListElement sle)
	{
		CustomSignalTreeNode newNode = createNewSignal(sle);
		sle.setSignalTreeNode(newNode);
		int index2InsertNewNode;
		int numberOfSignalsInDirectory = parentNode.getChildCount();
		if (numberOfSignalsInDirectory <= 0)
		{
			index2InsertNewNode = 0;
		}
		else
		{
			CustomSignalTreeNode lastSignalNodeInserted = (CustomSignalTreeNode) parentNode.getLastChild();
			int lastChildIndex = parentNode.getIndex(lastSignalNodeInserted);
			index2InsertNewNode = lastChildIndex + 1;
		}
		_defaultModel.insertNodeInto(newNode, parentNode, index2InsertNewNode);
		_signalListAccess.setSignalReferenced(newNode.getSignalListElement(), true);
		_tree.repaint();

		return newNode;
	}

	/**
	 * In this class only signal nodes are given allowsChildren false; isNodeSignal and
	 * isSelectedNodeLeaf test that flag.
	 */
	private CustomSignalTreeNode createNewSignal(SignalListElement sle)
	{
		CustomSignalTreeNode cstn = new CustomSignalTreeNode(sle);
		cstn.setAllowsChildren(false);
		return cstn;
	}

	private CustomSignalTreeNode createNewSubDirectory(String nodeText)
	{
		CustomSignalTreeNode subDir = new CustomSignalTreeNode(nodeText);
		subDir.setText(nodeText);
		subDir.setSubDirectory(true);
		return subDir;
	}

	/**
	 * Pads the counter with LittleHelpers.createLeadingZeros to width 4 for default directory and
	 * subdirectory names.
	 */
	private String createDirectoryTextCounter(int counter)
	{
		return LittleHelpers.createLeadingZeros(counter, 4);
	}

	private CustomSignalTreeNode createNewDirectory(String nodeText)
	{
		CustomSignalTreeNode newNode = new CustomSignalTreeNode(nodeText);
		newNode.setText(nodeText);
		newNode.setDirectory(true);
		return newNode;
	}

	/**
	 * Counts only root children flagged DSP; generateMxDSPTree uses the count as the insert index
	 * for the MxDSP root, and createDirectoryText uses it to number user directories.
	 */
	public int getDSPDirCount()
	{
		int result = 0;
		Enumeration<?> children = _rootNode.children();
		while (children.hasMoreElements())
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) children.nextElement();
			if (isNodeDSPDirectory(currentNode))
			{
				result++;
			}
		}
		return result;
	}

	public int getPluginServerDirCount()
	{
		int result = 0;
		Enumeration<?> children = _rootNode.children();
		while (children.hasMoreElements())
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) children.nextElement();
			if (isNodePluginServerDirectory(currentNode))
			{
				result++;
			}
		}
		return result;
	}

	public int getMxDSPDirCount()
	{
		int result = 0;
		Enumeration<?> children = _rootNode.children();
		while (children.hasMoreElements())
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) children.nextElement();
			if (isNodeMxDSPDirectory(currentNode))
			{
				result++;
			}
		}
		return result;
	}

	public int getDirCount()
	{
		return _rootNode.getChildCount();
	}

	/**
	 * String-driven builder used with the cursors. Each call rewrites the three kind flags on both
	 * cursor nodes, so the last signal added decides them. DSP and MxDSP signals get a new element
	 * kept in _signalsDSP, and plugin-server signals get a new element not kept in any list. Other
	 * HLSDs reuse the list element found through the hardware handler, or become an "Unknown
	 * (hlsd)" element kept in _signalsUnknown.
	 */
	public void addNewSignalNode(String hlsd, String name, boolean dsp, boolean mxDSP, boolean pluginserver)
	{
		_lastInsertedSubDirectoryNode.setDirectoryDSP(dsp);
		_lastInsertedDirectoryNode.setDirectoryDSP(dsp);
		_lastInsertedSubDirectoryNode.setDirectoryMxDSP(mxDSP);
		_lastInsertedDirectoryNode.setDirectoryMxDSP(mxDSP);
		_lastInsertedSubDirectoryNode.setDirectoryPluginServer(pluginserver);
		_lastInsertedDirectoryNode.setDirectoryPluginServer(pluginserver);
		SignalListElement sle;
		if (dsp || mxDSP)
		{
			sle = new SignalListElement(null, HLSDHandler.convertHLSDStr2Int(hlsd), name, true, false, -1);
			_signalsDSP.add(sle);
		}
		else
		{
			if (pluginserver)
			{
				sle = new SignalListElement(null, HLSDHandler.convertHLSDStr2Int(hlsd), name, true, false, -1);
			}
			else
			{
				ID id = _mainPanel.getRoot().getHWHandler().getSignalHandler().findIDofHLSD(hlsd);
				if (id != null)
				{
					sle = _signalListAccess.getSignalListElementFromList(id);
				}
				else
				{
					sle = new SignalListElement(null, HLSDHandler.convertHLSDStr2Int(hlsd), TEXT_NAME_SIGNAL_UNKNOWN + " (" + hlsd + ")", false, false, -1);
					_signalsUnknown.add(sle);
				}
			}
		}
		addNewSignalNode(_lastInsertedSubDirectoryNode, sle);
	}

	/**
	 * Depth-first search for a non-DSP signal node whose getID() matches under
	 * IDHandler.compareIDs. A signal node with a getID() value ends its branch; every other node
	 * searches its children. A null signalID gives false.
	 */
	private boolean isSignalInTree(ID signalID, CustomSignalTreeNode signalNode)
	{
		if (signalID == null)
		{
			return false;
		}

		boolean found = false;
		if (signalNode.isSignal() && !signalNode.isSignalDSP() && signalNode.getID() != null)
		{
			return IDHandler.compareIDs(signalID, signalNode.getID());
		}

		Enumeration<?> children = signalNode.children();
		while (children.hasMoreElements())
		{
			CustomSignalTreeNode child = (CustomSignalTreeNode) children.nextElement();
			// Once found is true, the || skips the remaining recursive calls.
			found = found || isSignalInTree(signalID, child);
		}
		return found;
	}

	public final InsetPanel getControl()
	{
		return _panel;
	}

	/**
	 * Clears the tree and the clipboard, regenerates the fixed directories, and then appends and
	 * selects one numbered user directory with a default subdirectory. generateMxDSPTree places
	 * its root at the current DSP directory count, which is 0 at that moment because DSP
	 * directories are generated afterwards; generateDSPTree(String, String[][]) inserts as the
	 * first child.
	 */
	public void createNewConfig()
	{
		clearTree();
		emptyNodeClipboard();

		generatePluginServerTree();
		generateMxDSPTree();
		generateDSPTree();
		String nodeText = createDirectoryText();
		addNewDirectoryNode(_rootNode, nodeText, true, false, false, true);
		enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);
	}

	/**
	 * Abstract; the protected overload below creates the root and the model.
	 */
	abstract public CustomSignalTreeNode initTree();

	/**
	 * Replaces the model on every call, discarding any earlier tree; nodes can be added only after
	 * this has run, since _rootNode and _defaultModel start out null.
	 */
	protected CustomSignalTreeNode initTree(String rootNodeText)
	{
		_rootNode = new CustomSignalTreeNode(rootNodeText);
		_defaultModel = new DefaultTreeModel(_rootNode);
		_tree.setModel(_defaultModel);
		_defaultModel.addTreeModelListener(new MyTreeModelListener(this));
		return _rootNode;
	}

	/**
	 * Numbers user directories only. Example: a root holding DSP, MxDSP and two user directories
	 * gives 4 + 1 - 1 - 1 - 0 = 3.
	 */
	private String createDirectoryText()
	{
		int counter = _rootNode.getChildCount() + 1 - getDSPDirCount() - getMxDSPDirCount() - getPluginServerDirCount();
		return TEXT_DEFAULT_DIR + createDirectoryTextCounter(counter);
	}

	public final CustomSignalTreeNode getRootNode()
	{
		return _rootNode;
	}

	/**
	 * Last component of JTree's first selected path, which can differ from the node
	 * getLastSelectedNode returns; null when nothing is selected.
	 */
	private CustomSignalTreeNode getSelectedNode()
	{
		return (CustomSignalTreeNode) _tree.getLastSelectedPathComponent();
	}

	/**
	 * Depending on the platform, the popup trigger comes on press or on release, so both events
	 * feed the same check.
	 */
	protected void event_mousePressed(MouseEvent evt)
	{
		event_mouseReleased(evt);
	}

	/**
	 * Shows the popup only when the click lands on a row and a selection exists; a right-click
	 * does not change the selection, so the menu acts on the current selection.
	 */
	protected void event_mouseReleased(MouseEvent evt)
	{
		if (_processNoNodeEvents == false)
		{
			if (evt.isPopupTrigger())
			{
				TreePath path = _tree.getPathForLocation(evt.getX(), evt.getY());
				if (path != null)
				{
					CustomSignalTreeNode selectedNode = getSelectedNode();
					if (selectedNode != null)
					{
						showPopupMenu(evt.getComponent(), evt.getX(), evt.getY());
					}
				}
			}
		}
	}

	/**
	 * Ignored while _processNoNodeEvents is set, and an empty selection is also skipped here,
	 * whereas updateTreeNodeSelection passes null through so that all buttons are disabled.
	 */
	protected void event_valueChanged()
	{
		if (_processNoNodeEvents == false)
		{
			CustomSignalTreeNode selectedNode = getSelectedNode();
			if (selectedNode != null)
			{
				catchTreeNodeSelection(selectedNode);
			}
		}
	}

	public void updateTreeNodeSelection()
	{
		CustomSignalTreeNode selectedNode = getSelectedNode();
		catchTreeNodeSelection(selectedNode);
	}

	/**
	 * Central rule table that sets every selection-dependent toolbar button from the kind of node
	 * selected. With nothing selected, all eight buttons are forbidden. Otherwise the checks run
	 * in the order directory, subdirectory, signal; within each kind, DSP and plugin-server nodes
	 * share one handler while MxDSP has its own. The chosen-list buttons in the signal list are
	 * refreshed in every case.
	 */
	private void catchTreeNodeSelection(CustomSignalTreeNode selectedNode)
	{
		if (selectedNode == null)
		{
			enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);
			enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);
			enableToolMenuButtons(BUTTON_STATUS.COPY_FORBIDDEN);
			enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_FORBIDDEN);
			enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);
			enableToolMenuButtons(BUTTON_STATUS.DELETE_FORBIDDEN);
			enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
			enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);
		}
		else
		{
			TreePath[] selectedNodes = getSelectedNodes();
			// Scrolls to the last entry of getSelectionPaths(), which the handlers treat as the
			// node most recently added to the selection.
			_tree.scrollPathToVisible(selectedNodes[selectedNodes.length - 1]);
			if (selectedNode.isDirectory())
			{
				if (selectedNode.isDirectoryDSP() || selectedNode.isDirectoryPluginServer())
				{
					catchTreeNodeSelectedDSPDirectory();
				}
				else
				{
					if (selectedNode.isDirectoryMxDSP())
					{
						catchTreeNodeSelectedMxDSPDirectory();
					}
					else
					{
						catchTreeNodeSelectedDirectory();
					}
				}
			}
			else
			{
				if (selectedNode.isSubDirectory())
				{
					if (selectedNode.isDirectoryDSP() || selectedNode.isDirectoryPluginServer())
					{
						catchTreeNodeSelectedSubDirectoryDSP();
					}
					else
					{
						if (selectedNode.isDirectoryMxDSP())
						{
							catchTreeNodeSelectedMxDSPSubDirectory();
						}
						else
						{
							catchTreeNodeSelectedSubDirectory();
						}
					}
				}
				else
				{
					if (selectedNode.isSignal())
					{
						if (selectedNode.getSignalListElement().isDSPSignal())
						{
							catchTreeNodeSelectedDSPSignal();
						}
						else
						{
							catchTreeNodeSelectedSignal();
						}
					}
				}
			}
		}

		_signalListAccess.updateChosenSignalListButtonStates();
	}

	/**
	 * Fixed-subdirectory selection: nodes cannot be renamed and every editing button is forbidden.
	 * Multi-selection stays on while the newest node is a subdirectory or DSP-flagged; any other
	 * newest node collapses the selection to that node alone.
	 */
	private void catchTreeNodeSelectedSubDirectoryDSP()
	{
		_tree.setEditable(false);
		CustomSignalTreeNode lastNodeAddedToSelection = getLastSelectedNode();

		if (lastNodeAddedToSelection.isSubDirectory() || lastNodeAddedToSelection.isDirectoryDSP())
		{
			_selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		}
		else
		{
			_selectionModel.clearSelection();
			_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			setNodeSelected(lastNodeAddedToSelection);
			_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}

		enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);

		enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.COPY_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.DELETE_FORBIDDEN);
	}

	/**
	 * User subdirectories can be renamed and multi-selected together; adding a node of another
	 * kind resets the selection to that node alone.
	 */
	private void catchTreeNodeSelectedSubDirectory()
	{
		_tree.setEditable(true);
		CustomSignalTreeNode lastNodeAddedToSelection = getLastSelectedNode();

		if (lastNodeAddedToSelection.isSubDirectory())
		{
			_selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		}
		else
		{
			_selectionModel.clearSelection();
			_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			setNodeSelected(lastNodeAddedToSelection);
			_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}
		enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_OK);
		enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);

		// A subdirectory that is its parent's only child cannot be cut, which keeps at least one
		// subdirectory in each directory.
		if (getSelectedNode().getParent().getChildCount() == 1)
		{
			enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);
		}
		else
		{
			enableToolMenuButtons(BUTTON_STATUS.CUT_OK);
		}

		enableToolMenuButtons(BUTTON_STATUS.COPY_OK);

		updateButtonPaste();
		updateButtonDelete();
		updateButtonsMove();
	}

	/**
	 * DSP signals are read-only here: single selection, no renaming, and every editing button
	 * forbidden.
	 */
	private void catchTreeNodeSelectedDSPSignal()
	{
		_tree.setEditable(false);
		_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);

		enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.COPY_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.DELETE_FORBIDDEN);
	}

	/**
	 * Signals can be multi-selected with each other; if the newest node is a directory or
	 * subdirectory, the selection is reset to that node only. Cut, copy and locate are enabled,
	 * while paste, delete and move are computed from the current state.
	 */
	private void catchTreeNodeSelectedSignal()
	{
		CustomSignalTreeNode lastNodeAddedToSelection = getLastSelectedNode();
		if (lastNodeAddedToSelection.isDirectory() || lastNodeAddedToSelection.isSubDirectory())
		{
			_selectionModel.clearSelection();
			_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			setNodeSelected(lastNodeAddedToSelection);
			_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}
		else
		{
			_tree.setEditable(false);
			_selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		}
		enableToolMenuButtons(BUTTON_STATUS.CUT_OK);
		enableToolMenuButtons(BUTTON_STATUS.COPY_OK);
		enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_OK);
		updateButtonPaste();
		updateButtonDelete();
		updateButtonsMove();
	}

	/**
	 * Returns the last entry of getSelectionPaths(); that call returns null when nothing is
	 * selected, so callers need a non-empty selection.
	 */
	private CustomSignalTreeNode getLastSelectedNode()
	{
		TreePath[] selectedSignalNodes = getSelectedNodes();
		TreePath path2LastNodeAdded2Selection = selectedSignalNodes[selectedSignalNodes.length - 1];
		CustomSignalTreeNode lastNodeAddedToSelection = (CustomSignalTreeNode) path2LastNodeAdded2Selection.getLastPathComponent();
		return lastNodeAddedToSelection;
	}

	/**
	 * Builds the Unknown directory and subdirectory through the cursor builders so that later
	 * string-based signal calls land in them.
	 */
	protected void addUnknownDirectory()
	{
		addNewDirectoryNode(TEXT_DIRECTORY_NAME_UNKNOWN_SIGNALS, false, false, false);

		addNewSubDirectoryNode(TEXT_SUBDIRECTORY_NAME_UNKNOWN_SIGNALS, false, false, false);
	}

	/**
	 * Appends a top-level directory at the end of the root, unselected and without a default
	 * subdirectory, and makes it the directory cursor.
	 */
	public void addNewDirectoryNode(String dirName, boolean dsp, boolean mxDSP, boolean pluginserver)
	{
		_lastInsertedDirectoryNode = addNewDirectoryNode(_rootNode, dirName, false, false, false, false);
		_lastInsertedDirectoryNode.setDirectoryDSP(dsp);
		_lastInsertedDirectoryNode.setDirectoryMxDSP(mxDSP);
		_lastInsertedDirectoryNode.setDirectoryPluginServer(pluginserver);
	}

	/**
	 * Appends under the directory cursor and makes the result the subdirectory cursor.
	 */
	public void addNewSubDirectoryNode(String sDirName, boolean dsp, boolean mxDSP, boolean pluginserver)
	{
		_lastInsertedSubDirectoryNode = addNewSubDirectoryNode(_lastInsertedDirectoryNode, sDirName, false, false);
		_lastInsertedSubDirectoryNode.setDirectoryDSP(dsp);
		_lastInsertedSubDirectoryNode.setDirectoryMxDSP(mxDSP);
		_lastInsertedSubDirectoryNode.setDirectoryPluginServer(pluginserver);
	}

	/**
	 * Same as the appending overload, but places the directory at a given root index.
	 */
	public void addNewDirectoryNode(String dirName, int nodeIndex, boolean dsp, boolean mxDSP, boolean pluginserver)
	{
		_lastInsertedDirectoryNode = addNewDirectoryNode(_rootNode, dirName, nodeIndex, false, false);
		_lastInsertedDirectoryNode.setDirectoryDSP(dsp);
		_lastInsertedDirectoryNode.setDirectoryMxDSP(mxDSP);
		_lastInsertedDirectoryNode.setDirectoryPluginServer(pluginserver);
	}

	/**
	 * Fixed DSP or plugin-server directory: read-only and single selection; the only button that
	 * may be enabled is directory creation, as decided by updateButtonCreateDirectory.
	 */
	private void catchTreeNodeSelectedDSPDirectory()
	{
		_tree.setEditable(false);
		_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		updateButtonCreateDirectory();
		enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.COPY_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.DELETE_FORBIDDEN);
	}

	/**
	 * Allows a new directory only from the last directory of the fixed block. A new directory is
	 * inserted right after the selected one, so from any other fixed directory it would land
	 * inside the block. Example: for root [DSP, MxDSP, Dir1], the last forbidden index is 1, so
	 * only MxDSP enables creation.
	 */
	private void updateButtonCreateDirectory()
	{
		int selectedIndex = getSelectedNode().getParent().getIndex(getSelectedNode());
		int lastForbiddenIndex = getLastForbiddenDirectoryIndex();
		if (selectedIndex == lastForbiddenIndex)
		{
			enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_OK);
		}
		else
		{
			enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_FORBIDDEN);
		}
	}

	/**
	 * MxDSP top-level directories follow the same rules as DSP directories.
	 */
	private void catchTreeNodeSelectedMxDSPDirectory()
	{
		_tree.setEditable(false);
		_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		updateButtonCreateDirectory();

		enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);

		enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);

		enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.COPY_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.DELETE_FORBIDDEN);
	}

	/**
	 * MxDSP subdirectories are read-only, but unlike DSP subdirectories the delete button is
	 * enabled for them.
	 */
	private void catchTreeNodeSelectedMxDSPSubDirectory()
	{
		_tree.setEditable(false);
		_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);

		enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);

		enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.COPY_FORBIDDEN);
		enableToolMenuButtons(BUTTON_STATUS.DELETE_OK);
	}

	/**
	 * Returns -1 when the root has no MxDSP directory.
	 */
	protected int getFirstMXDSPDirIndex()
	{
		int childCount = _rootNode.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);
			if (currentNode.isDirectoryMxDSP())
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the index of the fixed (DSP, MxDSP or plugin-server) directory that ends the first
	 * run of fixed directories, meaning the one followed by a user directory or by the end of the
	 * list; returns -1 when there is none. Example: for [DSP, MxDSP, Dir1], at 0 the next node is
	 * fixed so the loop continues, and at 1 the next node is Dir1, so 1 is returned.
	 */
	protected int getLastForbiddenDirectoryIndex()
	{
		int childCount = _rootNode.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);
			if (currentNode.isDirectoryDSP() || currentNode.isDirectoryMxDSP() || currentNode.isDirectoryPluginServer())
			{
				int nextIndex = i + 1;
				if (nextIndex == childCount)
				{
					return i;
				}
				CustomSignalTreeNode nextNode = (CustomSignalTreeNode) _rootNode.getChildAt(nextIndex);
				if (nextNode.isDirectoryDSP() || nextNode.isDirectoryMxDSP() || nextNode.isDirectoryPluginServer())
				{
					// OK, no break
				}
				else
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * User directories can be renamed and multi-selected together; adding a fixed directory or a
	 * non-directory resets the selection to that node. Directories can be copied but the cut
	 * button is forbidden for them.
	 */
	private void catchTreeNodeSelectedDirectory()
	{
		_tree.setEditable(true);
		CustomSignalTreeNode lastNodeAddedToSelection = getLastSelectedNode();
		if (lastNodeAddedToSelection.isDirectoryDSP() || lastNodeAddedToSelection.isDirectoryMxDSP() || lastNodeAddedToSelection.isDirectoryPluginServer() || !lastNodeAddedToSelection.isDirectory())
		{
			_selectionModel.clearSelection();
			_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			setNodeSelected(lastNodeAddedToSelection);
			_selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}
		else
		{
			_selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		}

		enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_OK);
		enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);

		enableToolMenuButtons(BUTTON_STATUS.COPY_OK);
		enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);

		updateButtonPaste();
		updateButtonDelete();
		updateButtonsMove();
	}

	/**
	 * Deletion needs the node's deletable flag and at least one sibling, so the last remaining
	 * child of any parent cannot be deleted through this button.
	 */
	private void updateButtonDelete()
	{
		CustomSignalTreeNode selectedNode = getSelectedNode();
		if (selectedNode.isDeletable() == false)
		{
			enableToolMenuButtons(BUTTON_STATUS.DELETE_FORBIDDEN);
		}
		else
		{
			if (getSelectedNode().getParent().getChildCount() == 1)
			{
				enableToolMenuButtons(BUTTON_STATUS.DELETE_FORBIDDEN);
			}
			else
			{
				enableToolMenuButtons(BUTTON_STATUS.DELETE_OK);
			}
		}
	}

	/**
	 * A new menu is built for every popup. It is shown when the selected node has no getID() value
	 * or one that IDHandler.isSignalID accepts; for any other value it is shown only when create()
	 * added components.
	 */
	private void showPopupMenu(Component originComp, int xPos, int yPos)
	{
		TreePopupMenu _mainTreePopupMenu = new TreePopupMenu(_mainPanel, this);
		_mainTreePopupMenu.create(getSelectedNodeID());

		ID selID = getSelectedNodeID();
		if (selID != null)
		{
			if (IDHandler.isSignalID(selID))
			{
				_mainTreePopupMenu.show(originComp, xPos, yPos);
			}
			if (_mainTreePopupMenu.getComponentCount() != 0)
			{
				_mainTreePopupMenu.show(originComp, xPos, yPos);
			}
		}
		else
		{
			_mainTreePopupMenu.show(originComp, xPos, yPos);
		}
	}

	/**
	 * Appends each chosen element under the selected node in array order, expands that node, and
	 * refreshes the list view and its buttons. No 28-signal check is made here;
	 * isRoomForChosenSignals provides that check.
	 */
	@Override public void moveSignals2TreeView(SignalListElement[] chosenSignalListElements)
	{
		CustomSignalTreeNode selectedNode = getSelectedNode();
		for (SignalListElement chosenSignalListElement : chosenSignalListElements)
		{
			addNewSignalNode(selectedNode, chosenSignalListElement);
		}
		setNodeExpanded(selectedNode, true);
		_signalListAccess.updateView();
		_tree.repaint();
		SignalListFrame signalListFrame = _mainPanel.getInternalFrameHandler().getSignalListFrame();
		signalListFrame.setConfigFileChanged(true);
		enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);
		_signalListAccess.updateChosenSignalListButtonStates();
	}

	private boolean isNodeDSPDirectory(CustomSignalTreeNode selectedNode)
	{
		return selectedNode.isDirectoryDSP();
	}

	private boolean isNodePluginServerDirectory(CustomSignalTreeNode selectedNode)
	{
		return selectedNode.isDirectoryPluginServer();
	}

	private boolean isNodeMxDSPDirectory(CustomSignalTreeNode selectedNode)
	{
		return selectedNode.isDirectoryMxDSP();
	}

	/**
	 * Identifies a top-level directory by position: its parent is the hidden root.
	 */
	private boolean isNodeDirectory(CustomSignalTreeNode selectedNode)
	{
		CustomSignalTreeNode parent = getNodeParent(selectedNode);
		return parent.isRoot();
	}

	/**
	 * Identifies a subdirectory by position: its grandparent is the root. For a top-level
	 * directory the parent is the root, whose parent is null, so the result is false.
	 */
	private boolean isNodeSubDirectory(CustomSignalTreeNode selectedNode)
	{
		CustomSignalTreeNode parent = getNodeParent(selectedNode);
		CustomSignalTreeNode grandParent = getNodeParent(parent);
		if (grandParent == null)
		{
			return false;
		}
		return grandParent.isRoot();
	}

	/**
	 * Requires a selection; true means the node was created without allowsChildren.
	 */
	public boolean isSelectedNodeLeaf()
	{
		return !getSelectedNode().getAllowsChildren();
	}

	/**
	 * Requires a selection.
	 */
	public final ID getSelectedNodeID()
	{
		return getSelectedNode().getID();
	}

	/**
	 * When reached from event_newSubOrDirectory, a top-level directory is selected, so its parent
	 * is the root. The new numbered directory is placed right after the selected one, gets a
	 * default subdirectory, and becomes the selection.
	 */
	public void event_newDirectory()
	{
		CustomSignalTreeNode selectedNode = getSelectedNode();
		CustomSignalTreeNode parentNode = getNodeParent(selectedNode);
		String nodeText = createDirectoryText();
		addNewDirectoryNode(parentNode, nodeText, true, true, false, true);

		enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);
		_signalListFrame.setConfigFileChanged(true);
	}

	/**
	 * Names the subdirectory by the parent's child count plus one, so a directory already holding
	 * two subdirectories gives counter 3. The new subdirectory goes right after the selected one
	 * and becomes the selection.
	 */
	public void event_newSubDirectory()
	{
		CustomSignalTreeNode selectedNode = getSelectedNode();
		CustomSignalTreeNode parentNode = getNodeParent(selectedNode);
		int counter = parentNode.getChildCount() + 1;
		String nodeText = TEXT_DEFAULT_SUB_DIR + createDirectoryTextCounter(counter);
		addNewSubDirectoryNode(parentNode, nodeText, true, true);
		enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);
		_signalListFrame.setConfigFileChanged(true);
	}

	/**
	 * Each row holds a subdirectory name in [0] and its DSP Tcl string in [1]. The directory is
	 * inserted as the root's first child and flagged DSP; with an empty structure it is only
	 * expanded before returning. The subdirectories are appended in row order.
	 */
	protected void generateDSPTree(String directoryText, String[][] subdirStructure)
	{
		CustomSignalTreeNode newDSPDirectoryNode = addNewDirectoryNode(_rootNode, directoryText, false, false, true, false);
		newDSPDirectoryNode.setDirectoryDSP(true);

		if (subdirStructure.length < 1)
		{
			setNodeExpanded(newDSPDirectoryNode, true);
			return;
		}

		for (String[] aSubdirStructure : subdirStructure)
		{
			String subDirectoryText = aSubdirStructure[0];
			CustomSignalTreeNode newDSPSubDirectory = addNewSubDirectoryNode(newDSPDirectoryNode, subDirectoryText, false, false);
			newDSPSubDirectory.setDirectoryDSP(true);
			newDSPSubDirectory.setSubDirectory(true);
			newDSPSubDirectory.setDSPTclString(aSubdirStructure[1]);
		}
	}

	/**
	 * Adds the MxDSP root at most once, at the index just after the DSP directories, and only if
	 * some config entry is nonzero or some MxDSP card is active. Each nonzero entry is expanded by
	 * the factory matching its array index. All config and card subdirectories are appended under
	 * that same root.
	 */
	private void generateMxDSPTree()
	{
		String mxclass;
		if (isSource())
		{
			mxclass = MxDSPStructureHandler.CLASS_SOURCE;
		}
		else
		{
			mxclass = MxDSPStructureHandler.CLASS_TARGET;
		}
		CustomSignalTreeNode newDirectoryNode = null;
		String[][] subdirs;
		boolean rootDircreated = false;

		int s64Offset = 0;

		for (int i = 0; i < _mxDSPConfigs.length; i++)
		{
			if (_mxDSPConfigs[i] != 0)
			{
				if (rootDircreated == false)
				{
					int nodeIndex = getDSPDirCount();
					newDirectoryNode = addNewDirectoryNode(_rootNode, MxDSPStructureHandler.TEXT_DIRECTORY_ROOT, nodeIndex, false, false);
					newDirectoryNode.setDirectoryMxDSP(true);
					rootDircreated = true;
				}
				subdirs = null;
				if (i == MxDSPStructureHandler.CONFIG_ID_PLAYOUT_NO_PPM)
				{
					subdirs = MxDSPStructureHandler.createConfigPlayoutNoPPM(_mxDSPConfigs[i], mxclass);
				}
				else if (i == MxDSPStructureHandler.CONFIG_ID_UNIVERSAL)
				{
					subdirs = MxDSPStructureHandler.createConfigUniversal(_mxDSPConfigs[i], mxclass);
				}
				else if (i == MxDSPStructureHandler.CONFIG_ID_UNIVERSAL_NO_PPM)
				{
					subdirs = MxDSPStructureHandler.createConfigUniversalNoPPM(_mxDSPConfigs[i], mxclass);
				}
				else if (i == MxDSPStructureHandler.CONFIG_ID_LINE_CONTROL)
				{
					subdirs = MxDSPStructureHandler.createConfigLineControl(_mxDSPConfigs[i], mxclass);
				}
				else if (i == MxDSPStructureHandler.CONFIG_ID_LINE_CONTROL_NO_PPM)
				{
					subdirs = MxDSPStructureHandler.createConfigLineControlNoPPM(_mxDSPConfigs[i], mxclass);
				}
				else if (i == MxDSPStructureHandler.CONFIG_ID_VECTOR_DELAY)
				{
					subdirs = MxDSPStructureHandler.createConfigVectorDelay(_mxDSPConfigs[i], mxclass);
				}
				else if (i == MxDSPStructureHandler.CONFIG_ID_VETCTOR_DELAY_NO_PPM)
				{
					subdirs = MxDSPStructureHandler.createConfigVectorDelayNoPPM(_mxDSPConfigs[i], mxclass);
				}
				generateMxDSPTree(newDirectoryNode, subdirs);
			}
		}

		int cardCount = _mainPanel.getRoot().getHWHandler().getModuleHandler().getMxDSPCardCountActive();
		// Each active MxDSP card adds a 64-channel sum-matrix chain with offsets 0, 64, 128 and so
		// on. The MxDSP root directory is created here if no nonzero config created it above.
		for (int i = 0; i < cardCount; i++)
		{
			if (rootDircreated == false)
			{
				int nodeIndex = getDSPDirCount();
				newDirectoryNode = addNewDirectoryNode(_rootNode, MxDSPStructureHandler.TEXT_DIRECTORY_ROOT, nodeIndex, false, false);
				newDirectoryNode.setDirectoryMxDSP(true);
				rootDircreated = true;
			}
			// Chain names are numbered from 1: card 0 gets suffix _1 at offset 0, and card 1 gets
			// _2 at offset 64.
			int z = i + 1;
			String[][] subdirs1 = MxDSPStructureHandler.createSubdirs("", MxDSPStructureHandler.TEXT_CHAIN_NAME_S64 + "_" + z, mxclass, MxDSPStructureHandler.CHAIN_SUM_MATRIX_64, MxDSPStructureHandler.calculateDirCount(64), 64, s64Offset);
			s64Offset += 64;
			generateMxDSPTree(newDirectoryNode, subdirs1);
		}
	}

	/**
	 * MxDSP counterpart of generateDSPTree(String, String[][]): appends one MxDSP-flagged
	 * subdirectory per row, each with its Tcl string; with an empty structure the directory is
	 * only expanded.
	 */
	protected void generateMxDSPTree(CustomSignalTreeNode newDirectoryNode, String[][] subdirStructure)
	{
		if (subdirStructure.length < 1)
		{
			setNodeExpanded(newDirectoryNode, true);
			return;
		}

		for (String[] aSubdirStructure : subdirStructure)
		{
			String subDirectoryText = aSubdirStructure[0];
			CustomSignalTreeNode newDSPSubDirectory = addNewSubDirectoryNode(newDirectoryNode, subDirectoryText, false, false);
			newDSPSubDirectory.setDirectoryMxDSP(true);
			newDSPSubDirectory.setSubDirectory(true);
			newDSPSubDirectory.setDSPTclString(aSubdirStructure[1]);
		}
	}

	/**
	 * Stores the array itself; the find methods iterate it directly.
	 */
	@Override public void setSignalsDevices(SignalListElement[] signalsDevicesAutomaticDefaultStructure)
	{
		_signalsDevices = signalsDevicesAutomaticDefaultStructure;
	}

	/**
	 * Hands this handler and the device list to AutoDirectoryGenerator, then recomputes the
	 * buttons for the current selection; with no selection, that recomputation forbids them all.
	 */
	public void event_generateAutoDeviceSignalStructure()
	{
		new AutoDirectoryGenerator().create(_mainPanel, this, _signalsDevices);
		_signalListAccess.updateView();
		enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);
		catchTreeNodeSelection(getSelectedNode());
		_signalListFrame.setConfigFileChanged(true);
	}

	public void event_moveNodeUp()
	{
		moveNode(true);
	}

	public void event_moveNodeDown()
	{
		moveNode(false);
	}

	/**
	 * True when every sibling between the first and last selected children of the newest node's
	 * parent is selected. Example: selected indices 1 and 3 with index 2 unselected give false.
	 * Only that parent's children are examined.
	 */
	private boolean isSelectionContignuous()
	{
		CustomSignalTreeNode selectedNode = getLastSelectedNode();
		CustomSignalTreeNode parentNode = getNodeParent(selectedNode);
		int selectedFirstIndex = getFirstSelectedNodeIndex(parentNode);
		int selectedLastIndex = getLastSelectedNodeIndex(parentNode);
		for (int i = selectedFirstIndex; i <= selectedLastIndex; i++)
		{
			CustomSignalTreeNode node = (CustomSignalTreeNode) parentNode.getChildAt(i);
			if (_selectionModel.isPathSelected(new TreePath(node.getPath())) == false)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Inserts each clone before removing its original, so indices are counted with the original
	 * still present. Moving up, the destination starts just above the block and grows by one per
	 * node. Moving down, the destination stays at last+2, one past the next sibling. Trace with
	 * five children and indices 2..3 moving down: clone of 2 at 5, remove 2, clone of 3 at 5,
	 * remove 3, giving the order 0,1,4,2,3.
	 */
	private void moveNode(boolean up)
	{
		CustomSignalTreeNode selectedNode = getLastSelectedNode();
		CustomSignalTreeNode parentNode = getNodeParent(selectedNode);
		int selectedFirstIndex = getFirstSelectedNodeIndex(parentNode);
		int selectedLastIndex = getLastSelectedNodeIndex(parentNode);
		int desinationIndex;
		if (up)
		{
			desinationIndex = selectedFirstIndex - 1;
		}
		else
		{
			desinationIndex = selectedLastIndex + 2;
		}
		CustomSignalTreeNode[] selectedNodes = getSelectedNodesInRealOrder(parentNode);
		for (CustomSignalTreeNode node : selectedNodes)
		{
			CustomSignalTreeNode cloneNode = (CustomSignalTreeNode) node.clone2Reference();
			_defaultModel.insertNodeInto(cloneNode, parentNode, desinationIndex);
			if (up)
			{
				desinationIndex++;
			}
			_defaultModel.removeNodeFromParent(node);
			// Adding each clone to the selection leaves the moved block selected after the move.
			addNode2Selection(cloneNode);
		}

		_tree.repaint();
		_signalListFrame.setConfigFileChanged(true);
	}

	/**
	 * Returns the selected children of parentNode in their current child order, regardless of the
	 * order in which they were selected; moving relies on this to keep the block's sequence.
	 */
	private CustomSignalTreeNode[] getSelectedNodesInRealOrder(CustomSignalTreeNode parentNode)
	{
		ArrayList<CustomSignalTreeNode> selectedNodes = new ArrayList<>();
		int nChildNodes = parentNode.getChildCount();
		for (int i = 0; i < nChildNodes; i++)
		{
			CustomSignalTreeNode node = (CustomSignalTreeNode) parentNode.getChildAt(i);
			if (_selectionModel.isPathSelected(new TreePath(node.getPath())))
			{
				selectedNodes.add(node);
			}
		}
		CustomSignalTreeNode[] nodes = new CustomSignalTreeNode[selectedNodes.size()];
		selectedNodes.toArray(nodes);
		return nodes;
	}

	private CustomSignalTreeNode getNodeParent(CustomSignalTreeNode selectedNode)
	{
		return (CustomSignalTreeNode) selectedNode.getParent();
	}

	/**
	 * Deletes the whole selection after a single confirmation; the passed node only decides the
	 * dialog text and where the selection goes afterwards.
	 */
	public void event_deleteNode()
	{
		CustomSignalTreeNode selectedNode = getSelectedNode();
		boolean confirmed = confirmNodeDeletion(selectedNode);
		if (confirmed)
		{
			deleteSelectedNodes(selectedNode);
			enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);
			_signalListFrame.setConfigFileChanged(true);
			_tree.repaint();
		}
	}

	private boolean isSingleNodeSelected()
	{
		int numberOfSelectedNodes = _selectionModel.getSelectionCount();
		return (numberOfSelectedNodes <= 1);
	}

	/**
	 * Example: a single directory named Dir1 gives "Do You really want to delete Dir1 and all
	 * content of this folder?". A single subdirectory or signal gives the same text without the
	 * folder phrase, and several nodes give the multi-node question.
	 */
	private boolean confirmNodeDeletion(CustomSignalTreeNode selectedNode)
	{
		String text;
		if (isSingleNodeSelected() == false)
		{
			text = TEXT_CONFIRM_DELETE_SIGNAL_MULTI;
		}
		else
		{
			if (selectedNode.isDirectory())
			{
				text = TEXT_CONFIRM_DELETE + ' ' + selectedNode.getText() + ' ' + TEXT_CONFIRM_DELETE_FOLDER + '?';
			}
			else
			{
				if (isSingleNodeSelected() == false)
				{
					text = TEXT_CONFIRM_DELETE_SIGNAL_SINGLE;
				}
				else
				{
					text = TEXT_CONFIRM_DELETE + ' ' + selectedNode.getText() + '?';
				}
			}
		}
		return LittleHelpers.showConfirmDialog(_mainPanel.getRoot().getMainFrame(), text);
	}

	/**
	 * Signal nodes are collected while the subtree is intact, and the reference check runs after
	 * removal, so the deleted copies no longer count as uses.
	 */
	private void deleteNodeAndSubcontent(CustomSignalTreeNode selectedNode)
	{
		ArrayList<CustomSignalTreeNode> deletedSignalNodes = new ArrayList<>();
		findSignalsInDirectory(deletedSignalNodes, selectedNode);
		_defaultModel.removeNodeFromParent(selectedNode);
		checkDeletedSignalsForReferences(deletedSignalNodes);
	}

	/**
	 * A signal that still appears elsewhere in the tree stays referenced; only one found nowhere
	 * is unmarked. DSP signals and elements without a getID() value are never unmarked here.
	 * Example: the same signal in two subdirectories with one of them deleted stays referenced.
	 */
	private void checkDeletedSignalsForReferences(ArrayList<CustomSignalTreeNode> deletedSignalNodes)
	{
		if (deletedSignalNodes.size() == 0)
		{
			return;
		}

		CustomSignalTreeNode[] deletedSignalNodeArray = new CustomSignalTreeNode[deletedSignalNodes.size()];
		deletedSignalNodes.toArray(deletedSignalNodeArray);
		for (CustomSignalTreeNode customSignalTreeNode : deletedSignalNodeArray)
		{
			if (customSignalTreeNode.getSignalListElement().isDSPSignal() == false)
			{
				if (customSignalTreeNode.getSignalListElement().getID() != null)
				{
					if (isSignalInTree(customSignalTreeNode.getID(), _rootNode) == false)
					{
						_signalListAccess.setSignalReferenced(customSignalTreeNode.getSignalListElement(), false);
					}
				}
			}
		}
	}

	/**
	 * Depth-first collection that includes the start node itself when it is a signal.
	 */
	private void findSignalsInDirectory(ArrayList<CustomSignalTreeNode> deletedSignalNodes, CustomSignalTreeNode rootNode)
	{
		if (rootNode.isSignal())
		{
			deletedSignalNodes.add(rootNode);
		}

		Enumeration<?> children = rootNode.children();
		while (children.hasMoreElements())
		{
			CustomSignalTreeNode child = (CustomSignalTreeNode) children.nextElement();
			findSignalsInDirectory(deletedSignalNodes, child);
		}
	}

	/**
	 * Removes each selected node together with its content. A directory that is its parent's only
	 * child makes the method return at once, before any reselection or view update. Afterwards the
	 * root's last child is selected when top-level nodes were deleted; otherwise the deleted
	 * nodes' former parent is selected.
	 */
	private void deleteSelectedNodes(CustomSignalTreeNode selectedNode)
	{
		CustomSignalTreeNode selectedParent = getNodeParent(selectedNode);
		TreePath[] selectedSignalNodePaths = getSelectedNodes();
		for (TreePath selectedSignalNodePath : selectedSignalNodePaths)
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) selectedSignalNodePath.getLastPathComponent();
			if (currentNode.isDirectory() && currentNode.getParent().getChildCount() <= 1)
			{
				return;
			}
			deleteNodeAndSubcontent(currentNode);
		}

		if (selectedParent.isRoot())
		{
			setNodeSelected((CustomSignalTreeNode) _rootNode.getLastChild());
		}
		else
		{
			setNodeSelected(selectedParent);
		}

		_signalListAccess.updateView();
	}

	/**
	 * Returns null when nothing is selected, as TreeSelectionModel.getSelectionPaths does.
	 */
	private TreePath[] getSelectedNodes()
	{
		return _selectionModel.getSelectionPaths();
	}

	public void event_copyNode()
	{
		copyCutNodeSelection(false);
	}

	public void event_cutNode()
	{
		copyCutNodeSelection(true);
	}

	/**
	 * Copy and cut only record the selection paths and the mode; nothing in the tree changes until
	 * the paste.
	 */
	private void copyCutNodeSelection(boolean cut)
	{
		_nodeClipboard = getSelectedNodes();
		_cutAction = cut;
		updateButtonPaste();
	}

	/**
	 * Starts forbidden and enables paste only when a rule matches; the first clipboard node
	 * decides the kind. Signals may go onto a signal (into its subdirectory) or onto a
	 * subdirectory, as long as it then holds at most 28 children. Subdirectories may go only onto
	 * a top-level directory that is not DSP-flagged. Directories may go onto a directory, and only
	 * when copied. A cut into the clipboard node's own parent is refused.
	 */
	private void updateButtonPaste()
	{
		enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);
		CustomSignalTreeNode selectedNode = getSelectedNode();
		if (isClipBoardEmpty())
		{
			return;
		}

		// conditions to be satisfied for paste button active
		if (isContentOfClipboardSignal())
		{
			if (isNodeSignal(selectedNode))
			{
				if (!isMaximumSignalContentOfSubdirectoryReached((CustomSignalTreeNode) selectedNode.getParent(), getClipboardContentCount()))
				{
					if (_cutAction && isCutAndPaste2SameParent((CustomSignalTreeNode) selectedNode.getParent(), getTopClipboardContent()))
					{
						return;
					}
					enableToolMenuButtons(BUTTON_STATUS.PASTE_OK);
				}
			}
			else
			{
				if (isNodeSubDirectory(selectedNode))
				{
					if (!isMaximumSignalContentOfSubdirectoryReached(selectedNode, getClipboardContentCount()))
					{
						if (_cutAction && isCutAndPaste2SameParent(selectedNode, getTopClipboardContent()))
						{
							return;
						}
						enableToolMenuButtons(BUTTON_STATUS.PASTE_OK);
					}
				}
			}
		}
		else
		{
			if (isContentOfClipboardSubDirectory())
			{
				// The non-short-circuit | evaluates all three tests; the target must be a
				// top-level directory that is not DSP-flagged.
				if (!(isNodeSignal(selectedNode) | isNodeSubDirectory(selectedNode) | isNodeDSPDirectory(selectedNode)))
				{
					if (_cutAction && isCutAndPaste2SameParent(selectedNode, getTopClipboardContent()))
					{
						return;
					}
					enableToolMenuButtons(BUTTON_STATUS.PASTE_OK);
				}
			}
			else
			{
				if (isContentOfClipboardDirectory())
				{
					if (!(isNodeSubDirectory(selectedNode) | isNodeSignal(selectedNode)))
					{
						// Cut directories are never pasteable; only copied directories can be
						// pasted.
						if (_cutAction)
						{
							return;
						}
						enableToolMenuButtons(BUTTON_STATUS.PASTE_OK);
					}
				}
			}
		}
	}

	private int getClipboardContentCount()
	{
		return _nodeClipboard.length;
	}

	/**
	 * 28 is the per-subdirectory signal limit, the same value that isRoomForChosenSignals uses.
	 */
	private boolean isMaximumSignalContentOfSubdirectoryReached(CustomSignalTreeNode subdirectoryNode, int noOfSignals2Insert)
	{
		int newContentCount = subdirectoryNode.getChildCount() + noOfSignals2Insert;
		return (newContentCount > 28);
	}

	private boolean isNodeSignal(CustomSignalTreeNode selectedNode)
	{
		return !(selectedNode.getAllowsChildren());
	}

	/**
	 * The first clipboard path stands for the whole clipboard; the selection handlers reset
	 * mixed-kind selections, so the other paths are normally of the same kind.
	 */
	private CustomSignalTreeNode getTopClipboardContent()
	{
		TreePath testSelection = _nodeClipboard[0];
		CustomSignalTreeNode testSelectionNode = (CustomSignalTreeNode) testSelection.getLastPathComponent();
		return testSelectionNode;
	}

	private boolean isContentOfClipboardDirectory()
	{
		CustomSignalTreeNode testSelectionNode = getTopClipboardContent();
		return (testSelectionNode.isDirectory() & !testSelectionNode.isSubDirectory());
	}

	private boolean isContentOfClipboardSubDirectory()
	{
		CustomSignalTreeNode testSelectionNode = getTopClipboardContent();
		return (testSelectionNode.isSubDirectory());
	}

	private boolean isContentOfClipboardSignal()
	{
		CustomSignalTreeNode testSelectionNode = getTopClipboardContent();
		return (isNodeSignal(testSelectionNode));
	}

	public boolean isClipBoardEmpty()
	{
		return (_nodeClipboard == null);
	}

	public void event_pasteNode()
	{
		pasteNode();
	}

	/**
	 * A cut clears the selection first, so the pasted clones that moveNode adds to the selection
	 * become the new selection; a copy reselects the target instead. A cut empties the clipboard
	 * after one paste, while copied paths stay for further pastes. Directory and subdirectory
	 * clipboards have their own paste methods; signals go after a selected signal or at the end of
	 * a selected subdirectory.
	 */
	private void pasteNode()
	{
		CustomSignalTreeNode selectedNode = getSelectedNode();
		if (_cutAction)
		{
			_tree.clearSelection();
		}

		if (isContentOfClipboardDirectory())
		{
			pasteDirectory2Selection(selectedNode);
		}
		else
		{
			if (isContentOfClipboardSubDirectory())
			{
				pasteSubDirectory2Selection(selectedNode);
			}
			else
			{
				if (isNodeSignal(selectedNode))
				{
					pasteSignals2SignalSelection(selectedNode);
				}
				else
				{
					pasteSignals2SubdirectorySelection(selectedNode);
				}
			}

		}

		if (_cutAction)
		{
			emptyNodeClipboard();
		}
		else
		{
			setNodeSelected(selectedNode);
		}

		updateButtonPaste();
		enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);
		_signalListFrame.setConfigFileChanged(true);
	}

	private void emptyNodeClipboard()
	{
		_nodeClipboard = null;
	}

	/**
	 * Appends the nodes after the existing children, in clipboard order.
	 */
	private void pasteSignals2SubdirectorySelection(CustomSignalTreeNode selectedNode)
	{
		int index2PasteNode = selectedNode.getChildCount();
		for (TreePath treePath : _nodeClipboard)
		{
			CustomSignalTreeNode node2Paste = (CustomSignalTreeNode) treePath.getLastPathComponent();
			index2PasteNode = moveNode(selectedNode, node2Paste, index2PasteNode);
		}
	}

	/**
	 * Example: a selected signal at index 4 puts the pasted nodes at 5, 6 and so on, in clipboard
	 * order.
	 */
	private void pasteSignals2SignalSelection(CustomSignalTreeNode selectedNode)
	{
		CustomSignalTreeNode selectedNodeParent = getNodeParent(selectedNode);
		int index2PasteNode = selectedNodeParent.getIndex(selectedNode) + 1;
		for (TreePath treePath : _nodeClipboard)
		{
			CustomSignalTreeNode node2Paste = (CustomSignalTreeNode) treePath.getLastPathComponent();
			index2PasteNode = moveNode(selectedNodeParent, node2Paste, index2PasteNode);
		}
	}

	/**
	 * Inserts a clone made by clone2Reference, so a copy leaves the original in place; for a cut,
	 * the clone is selected and the original removed. Returns the index for the next node.
	 */
	private int moveNode(CustomSignalTreeNode destinationNode, CustomSignalTreeNode node2Paste, int index2PasteNode)
	{
		CustomSignalTreeNode clonedSignalNode = (CustomSignalTreeNode) node2Paste.clone2Reference();
		_defaultModel.insertNodeInto(clonedSignalNode, destinationNode, index2PasteNode);
		if (_cutAction)
		{
			addNode2Selection(clonedSignalNode);
			_defaultModel.removeNodeFromParent(node2Paste);
		}
		index2PasteNode++;
		return index2PasteNode;
	}

	/**
	 * Compares references: the target against the clipboard node's current parent.
	 */
	private boolean isCutAndPaste2SameParent(CustomSignalTreeNode destinationNode, CustomSignalTreeNode node2Paste)
	{
		CustomSignalTreeNode parentNode = (CustomSignalTreeNode) node2Paste.getParent();
		if (destinationNode == parentNode)
		{
			return true;
		}
		return false;
	}

	private void pasteSubDirectory2Selection(CustomSignalTreeNode selectedNode)
	{
		int index2PasteNode = selectedNode.getChildCount();
		for (TreePath treePath : _nodeClipboard)
		{
			CustomSignalTreeNode node2Paste = (CustomSignalTreeNode) treePath.getLastPathComponent();
			index2PasteNode = moveNode(selectedNode, node2Paste, index2PasteNode);
		}
	}

	/**
	 * Places directories right after the selected top-level directory, in clipboard order.
	 */
	private void pasteDirectory2Selection(CustomSignalTreeNode selectedNode)
	{
		int index2PasteNode = _rootNode.getIndex(selectedNode) + 1;
		for (TreePath treePath : _nodeClipboard)
		{
			CustomSignalTreeNode node2Paste = (CustomSignalTreeNode) treePath.getLastPathComponent();
			index2PasteNode = moveNode(_rootNode, node2Paste, index2PasteNode);
		}
	}

	public void event_nodeTextEdited(String newNodeText)
	{
		nodeTextEdited(newNodeText);
	}

	/**
	 * Applies the edited text to the selected node; an empty text is ignored, leaving the old text
	 * and the change flag as they were.
	 */
	private void nodeTextEdited(String newNodeText)
	{
		CustomSignalTreeNode selectedNode = getSelectedNode();
		if (newNodeText.equals(TEXT_EMPTY_STRING))
		{
			return;
		}
		selectedNode.setText(newNodeText);
		enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);
		_signalListFrame.setConfigFileChanged(true);
	}

	public void setSignalListAccess(SignalListAccess signalListAccess)
	{
		_signalListAccess = signalListAccess;
	}

	/**
	 * Requires a selected signal node.
	 */
	public void event_locateSignalInSignalList()
	{
		CustomSignalTreeNode signalNode = getSelectedNode();
		_signalListAccess.locateSignal(signalNode.getSignalListElement());
	}

	abstract public void generateDSPTree();

	abstract public void generatePluginServerTree();

	/**
	 * Appends one plain top-level directory per name, in array order, unselected and without
	 * subdirectories; setDownloadedSubDirectoryStructure then fills them by root index.
	 */
	public void setDownloadedDirectoryStructure(String[] guiDirectoryStructure)
	{
		for (String directoryName : guiDirectoryStructure)
		{
			addNewDirectoryNode(_rootNode, directoryName, false, false, false, false);
		}
	}

	/**
	 * Removes children from last to first so the remaining indices stay valid. Each removal goes
	 * through deleteNodeAndSubcontent so removed signals are unmarked in the list, which happens
	 * to all of them since nothing is left.
	 */
	public void clearTree()
	{
		int childCount = _rootNode.getChildCount();
		for (int i = childCount - 1; i >= 0; i--)
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);
			deleteNodeAndSubcontent(currentNode);
		}

		_tree.repaint();
		_signalListAccess.updateView();
	}

	/**
	 * directoryIndex is a root child index, so it must match the directories as they currently
	 * sit, including any fixed directories before them.
	 */
	public void setDownloadedSubDirectoryStructure(String[] guiSubDirectoryStructure, int directoryIndex)
	{
		CustomSignalTreeNode parentNode = (CustomSignalTreeNode) _rootNode.getChildAt(directoryIndex);
		for (String subdirectoryName : guiSubDirectoryStructure)
		{
			CustomSignalTreeNode newSubdirectory = addNewSubDirectoryNode(parentNode, subdirectoryName, false, false);
			newSubdirectory.setSubDirectory(true);
		}
	}

	/**
	 * event method triggered from tree button or popupmenu
	 */
	public void event_newConfig()
	{
		_signalListFrame.startNewTreeConfig();
	}

	/**
	 * event method triggered from tree button or popupmenu
	 */
	public void event_saveConfig2SLXFile()
	{
		_signalListFrame.saveConfig2SLXFile();
	}

	/**
	 * event method triggered from tree button or popupmenu
	 */
	public void event_export2GuiConfigTcl()
	{
		_signalListFrame.export2GuiConfigTcl();
	}

	/**
	 * event method triggered from tree button or popupmenu
	 */
	public void event_openSLXConfig()
	{
		_signalListFrame.startOpenSLXConfig();
	}

	public void event_saveConfig2SLXFileAs()
	{
		_signalListFrame.saveConfig2SLXFileAs();
	}

	/**
	 * Hiding also removes the tree from the scroll pane viewport; showing puts it back.
	 */
	public void setTreeVisible(boolean flag)
	{
		_tree.setVisible(flag);
		if (flag)
		{
			_scrollPane.setViewportView(_tree);
		}
		else
		{
			_scrollPane.setViewportView(null);
		}
	}

	public void setEnabled(boolean enabled)
	{
		_tree.setEnabled(enabled);
	}

	/**
	 * Needs at least eight entries; index 5 goes to Tbk and index 6 to AflPfl, the reverse of the
	 * field declaration order.
	 */
	public void setMaxDSPRangeValues(int[] maxDSPRangeValues)
	{
		_maxDSPInput = maxDSPRangeValues[0];
		_maxDSPMonitor = maxDSPRangeValues[1];
		_maxDSPSum = maxDSPRangeValues[2];
		_maxDSPGroup = maxDSPRangeValues[3];
		_maxDSPAux = maxDSPRangeValues[4];
		_maxDSPTbk = maxDSPRangeValues[5];
		_maxDSPAflPfl = maxDSPRangeValues[6];
		_maxDSPDynKey = maxDSPRangeValues[7];
	}

	public void setMxDSPConfigs(int[] mxDSPConfigs)
	{
		_mxDSPConfigs = mxDSPConfigs;
	}

	/**
	 * Starts with both directions allowed and then forbids: a non-contiguous selection blocks
	 * both, the first child cannot move up, and the last child cannot move down. At top level, a
	 * node also cannot move up past a fixed directory. Example: root [DSP, MxDSP, Dir1, Dir2] with
	 * Dir1 selected gives up forbidden, because MxDSP is above, and down allowed.
	 */
	public void updateButtonsMove()
	{
		enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_OK);
		enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_OK);

		if (!isSelectionContignuous())
		{
			enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
			enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);
			return;
		}
		CustomSignalTreeNode selectedNode = getLastSelectedNode();
		CustomSignalTreeNode parentNode = getNodeParent(selectedNode);
		int parentChildCount = parentNode.getChildCount();
		int selectedFirstIndex = getFirstSelectedNodeIndex(parentNode);
		int selectedLastIndex = getLastSelectedNodeIndex(parentNode);

		if (parentNode.isRoot())
		{
			if (selectedFirstIndex == 0)
			{
				enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
			}
			else
			{
				CustomSignalTreeNode upperSibling = (CustomSignalTreeNode) parentNode.getChildAt(selectedFirstIndex - 1);
				if (upperSibling.isDirectoryDSP() || upperSibling.isDirectoryPluginServer() || upperSibling.isDirectoryMxDSP())
				{
					enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
				}
			}
			if (selectedLastIndex + 1 == parentChildCount)
			{
				enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);
			}
		}
		else
		{
			if (selectedFirstIndex == 0)
			{
				enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
			}
			if (selectedLastIndex + 1 == parentChildCount)
			{
				enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);
			}
		}
	}

	/**
	 * Scans backwards for the highest selected child index; returns -1 when none is selected.
	 */
	private int getLastSelectedNodeIndex(CustomSignalTreeNode parentNode)
	{
		int parentChildCount = parentNode.getChildCount();
		for (int i = parentChildCount - 1; i >= 0; i--)
		{
			CustomSignalTreeNode node = (CustomSignalTreeNode) parentNode.getChildAt(i);
			if (_selectionModel.isPathSelected(new TreePath(node.getPath())))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Scans forward for the lowest selected child index.
	 */
	private int getFirstSelectedNodeIndex(CustomSignalTreeNode parentNode)
	{
		int parentChildCount = parentNode.getChildCount();
		for (int i = 0; i <= parentChildCount; i++)
		{
			CustomSignalTreeNode node = (CustomSignalTreeNode) parentNode.getChildAt(i);
			if (_selectionModel.isPathSelected(new TreePath(node.getPath())))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Builds the items in this order: move up/down, new directory, copy/cut, paste, delete, add
	 * signals. Each item except the last copies its enabled state from the toolbar button with the
	 * same command, so menu and toolbar follow one rule set.
	 */
	public void createPopupMenu(TreePopupMenu treePopupMenu)
	{
		CustomSignalTreeNode selectedNode = getSelectedNode();
		String text = createPopupMenuHeader(selectedNode);
		treePopupMenu.getTitle().setText(text);
		createPopupMenuItemMoveNode(treePopupMenu);
		createPopupMenuItemNewDirectory(treePopupMenu);
		createPopupMenuItemCutCopy(treePopupMenu);
		createPopupMenuItemPaste(treePopupMenu);
		treePopupMenu.addSeparator();
		createPopupMenuItemDelete(treePopupMenu);
		createPopupMenuItemAddSignal(treePopupMenu);
	}

	private void createPopupMenuItemMoveNode(TreePopupMenu treePopupMenu)
	{
		Icon moveUp = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_move_up");
		JMenuItem moveUpItem = treePopupMenu.addMenuItem(TEXT_MOVE_NODE_UP, "Move node(s) up", moveUp, KEYBOARD_BINDING_MOVE_UP);
		moveUpItem.setEnabled(_toolbarHandler.isButtonEnabled("Move node(s) up"));
		Icon moveDown = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_move_down");
		JMenuItem moveDownItem = treePopupMenu.addMenuItem(TEXT_MOVE_NODE_DOWN, "Move node(s) down", moveDown, KEYBOARD_BINDING_MOVE_DOWN);
		moveDownItem.setEnabled(_toolbarHandler.isButtonEnabled("Move node(s) down"));
	}

	/**
	 * With several nodes selected, the title names the group by the kind of getSelectedNode();
	 * with one node selected, it is that node's text.
	 */
	private String createPopupMenuHeader(CustomSignalTreeNode selectedNode)
	{
		String text;
		if (_selectionModel.getSelectionCount() > 1)
		{
			if (isNodeSignal(selectedNode))
			{
				text = TEXT_POPUPMENU_SELECTED_SIGNALS;
			}
			else
			{
				if (isNodeSubDirectory(selectedNode))
				{
					text = TEXT_POPUPMENU_SELECTED_SUBDIRS;
				}
				else
				{
					text = TEXT_POPUPMENU_SELECTED_DIRECTORIES;
				}
			}
		}
		else
		{
			text = selectedNode.getText();
		}
		return text;
	}

	private String createPopupMenuMultiSelectedEntryText(CustomSignalTreeNode node)
	{
		String text;
		if (isNodeSignal(node))
		{
			text = TEXT_POPUPMENU_SELECTED_SIGNALS_ENTRY;
		}
		else
		{
			if (isNodeSubDirectory(node))
			{
				text = TEXT_POPUPMENU_SELECTED_SUBDIRS_ENTRY;
			}
			else
			{
				text = TEXT_POPUPMENU_SELECTED_DIRECTORIES_ENTRY;
			}
		}
		return text;
	}

	/**
	 * Example: two copied signals give "Paste selected signals", a single node gives "Paste "
	 * followed by its text, and an empty clipboard gives just "Paste ".
	 */
	private String createPopupMenuPasteText()
	{
		if (_nodeClipboard == null)
		{
			return "";
		}
		String text;
		CustomSignalTreeNode firstClipboardNode = getTopClipboardContent();
		if (_nodeClipboard.length > 1)
		{
			text = createPopupMenuMultiSelectedEntryText(firstClipboardNode);
		}
		else
		{
			text = firstClipboardNode.getText();
		}
		return text;
	}

	/**
	 * The enabled state comes from the signal list rather than from a toolbar button.
	 */
	private void createPopupMenuItemAddSignal(TreePopupMenu treePopupMenu)
	{
		Icon addIcon = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "add");
		treePopupMenu.addSeparator();
		JMenuItem addSignals = treePopupMenu.addMenuItem(TEXT_ADD_SIGNAL, "Add chosen signal(s) to subdirectory", addIcon, null);
		addSignals.setEnabled(_signalListAccess.isAddSignalsEnabled());
	}

	private void createPopupMenuItemDelete(TreePopupMenu treePopupMenu)
	{
		Icon iconDelete = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_delete");
		JMenuItem deleteItem = treePopupMenu.addMenuItem("Delete", "Delete directory / subdirectory", iconDelete, KEYBOARD_BINDING_DELETE);
		deleteItem.setEnabled(_toolbarHandler.isButtonEnabled("Delete directory / subdirectory"));
	}

	private void createPopupMenuItemCutCopy(TreePopupMenu treePopupMenu)
	{
		Icon iconCopy = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_copy");
		JMenuItem copyItem = treePopupMenu.addMenuItem("Copy", "Copy node(s)", iconCopy, KEYBOARD_BINDING_COPY);
		copyItem.setEnabled(_toolbarHandler.isButtonEnabled("Copy node(s)"));

		Icon iconCut = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_cut");
		JMenuItem cutItem = treePopupMenu.addMenuItem("Cut", "Cut node(s)", iconCut, KEYBOARD_BINDING_CUT);
		cutItem.setEnabled(_toolbarHandler.isButtonEnabled("Cut node(s)"));
	}

	private void createPopupMenuItemNewDirectory(TreePopupMenu treePopupMenu)
	{
		treePopupMenu.addSeparator();
		Icon iconNew = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_new");
		JMenuItem newDirectory = treePopupMenu.addMenuItem(TEXT_NEW_DIR, "Add new directory / subdirectory", iconNew, KEYBOARD_BINDING_NEW_DIR);
		treePopupMenu.addSeparator();
		newDirectory.setEnabled(_toolbarHandler.isButtonEnabled("Add new directory / subdirectory"));
	}

	private void createPopupMenuItemPaste(TreePopupMenu treePopupMenu)
	{
		treePopupMenu.addSeparator();
		String pasteText = createPopupMenuPasteText();
		Icon iconPaste = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_paste");
		JMenuItem pasteItem = treePopupMenu.addMenuItem("Paste " + pasteText, "Paste node(s)", iconPaste, KEYBOARD_BINDING_PASTE);
		pasteItem.setEnabled(_toolbarHandler.isButtonEnabled("Paste node(s)"));
	}

	private void event_addChosenSignals()
	{
		_signalListAccess.moveChosenListSignalsToTree();
	}

	/**
	 * Each update deletes the fixed directories of its kind, stores the new settings and
	 * regenerates them; signals in the deleted directories are unmarked through
	 * deleteNodeAndSubcontent.
	 */
	public void updateDSPStructure(int[] dspRangeUpdate)
	{
		deleteDSPResources();
		setMaxDSPRangeValues(dspRangeUpdate);
		generateDSPTree();
	}

	public void updateMxDSPStructure(int[] mxDSPConfigs)
	{
		deleteMxDSPResources();
		setMxDSPConfigs(mxDSPConfigs);
		generateMxDSPTree();
	}

	public void updatePluginServerStructure()
	{
		deletePluginServerResources();
		generatePluginServerTree();
	}

	public void validateAudioResources()
	{
		validateAudioResources(_rootNode);
	}

	public void referenceExistingTreeAudioResources()
	{
		referenceExistingTreeAudioResources(_rootNode);
	}

	/**
	 * Walks the tree, skipping DSP-flagged directories, and rebinds each non-DSP signal node that
	 * has a getID() value to the element the signal list returns for it, marking that element
	 * referenced. Children are visited from last to first.
	 */
	public void referenceExistingTreeAudioResources(CustomSignalTreeNode parentNode)
	{
		int childCount = parentNode.getChildCount();
		for (int i = childCount - 1; i >= 0; i--)
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) parentNode.getChildAt(i);
			if (currentNode.isDirectory() || currentNode.isSubDirectory())
			{
				if (currentNode.isDirectoryDSP() == false)
				{
					referenceExistingTreeAudioResources(currentNode);
				}
			}
			else
			{
				if (currentNode.isSignalDSP() == false)
				{
					if (currentNode.getID() != null)
					{
						ID signalID = currentNode.getID();
						SignalListElement sle = _signalListAccess.getSignalListElementFromList(signalID);
						_signalListAccess.setSignalReferenced(sle, true);
						currentNode.setSignalListElement(sle);
					}
				}
			}
		}
	}

	/**
	 * Removes non-DSP signal nodes whose getID() value the hardware handler no longer reports as
	 * existing, skipping DSP-flagged directories. Iterating from the last child keeps the
	 * unvisited indices valid during removal. Removed nodes are not unmarked in the signal list
	 * here, and the parent is reloaded once if anything was removed.
	 */
	public void validateAudioResources(CustomSignalTreeNode parentNode)
	{
		int childCount = parentNode.getChildCount();
		boolean change = false;
		for (int i = childCount - 1; i >= 0; i--)
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) parentNode.getChildAt(i);
			if (currentNode.isDirectory() || currentNode.isSubDirectory())
			{
				if (currentNode.isDirectoryDSP() == false)
				{
					validateAudioResources(currentNode);
				}
			}
			else
			{
				if (currentNode.isSignalDSP() == false)
				{
					if (currentNode.getID() != null)
					{
						ID signalID = currentNode.getID();
						if (_mainPanel.getRoot().getHWHandler().isExisting(signalID) == false)
						{
							_defaultModel.removeNodeFromParent(currentNode);
							change = true;
						}
					}
				}
			}
		}
		if (change)
		{
			_defaultModel.reload(parentNode);
		}
	}

	/**
	 * Reverse iteration keeps the lower indices valid while directories are removed.
	 */
	public void deleteDSPResources()
	{
		int childCount = _rootNode.getChildCount();
		for (int i = childCount - 1; i >= 0; i--)
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);
			if (currentNode.isDirectoryDSP())
			{
				deleteNodeAndSubcontent(currentNode);
			}
		}
	}

	public void deleteMxDSPResources()
	{
		int childCount = _rootNode.getChildCount();
		for (int i = childCount - 1; i >= 0; i--)
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);
			if (currentNode.isDirectoryMxDSP())
			{
				deleteNodeAndSubcontent(currentNode);
			}
		}
	}

	public void deletePluginServerResources()
	{
		int childCount = _rootNode.getChildCount();
		for (int i = childCount - 1; i >= 0; i--)
		{
			CustomSignalTreeNode currentNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);
			if (currentNode.isDirectoryPluginServer())
			{
				deleteNodeAndSubcontent(currentNode);
			}
		}
	}

	/**
	 * Only constructs a SignalListBuildThread with the panel and the frame; the object is not
	 * kept.
	 */
	public void event_hardwareUpdate()
	{
		new SignalListBuildThread(_mainPanel, _signalListFrame);
	}

	/**
	 * True for a subdirectory, judged by position, that lacks the DSP flag; this test does not
	 * look at the MxDSP or plugin-server flags.
	 */
	@Override public boolean isSelectedNodeSignalSubdirectory()
	{
		if (getSelectedNode() != null)
		{
			return isNodeSubDirectory(getSelectedNode()) & !isNodeDSPDirectory(getSelectedNode());
		}
		return false;
	}

	/**
	 * Example: 25 signals plus 3 chosen gives 28, which still fits; 26 plus 3 gives 29, which does
	 * not.
	 */
	@Override public boolean isRoomForChosenSignals(int numberOfChosenSignals)
	{
		if (getSelectedNode() != null && isSelectedNodeSignalSubdirectory())
		{
			return (28 >= (getSelectedNode().getChildCount() + numberOfChosenSignals));
		}
		return false;
	}

	public void changeDSPSignalUserLabel(int n, byte[] data)
	{

	}

	/**
	 * Renames only the first DSP element with this HLSD, using the label decoded from data.
	 */
	public void changeDSPSignalDefaultName(int n, byte[] data)
	{
		for (SignalListElement signalDevice : _signalsDSP)
		{
			if (n == signalDevice.getHLSD())
			{
				String value = getLabelText4Data(data);
				signalDevice.setText(value);
				signalDevice.updateText();
				break;
			}
		}
	}

	/**
	 * Renames every Unknown element with this HLSD and appends the "(hlsd)" suffix in the same
	 * form that addNewSignalNode(String, ...) used.
	 */
	public void changeUnknownSignalDefaultName(int n, byte[] data)
	{
		for (SignalListElement signalDevice : _signalsUnknown)
		{
			if (n == signalDevice.getHLSD())
			{
				String value = getLabelText4Data(data);
				signalDevice.setText(value + " (" + HLSDHandler.convertInt2HLSDStr(n) + ")");
				signalDevice.updateText();
			}
		}
	}

	/**
	 * Decodes the bytes as an 8-long String field named label through the hardware handler's
	 * formatter.
	 */
	private String getLabelText4Data(byte[] data)
	{
		String fieldname = "label";
		String m_args = "";
		String m_format = "String";
		String m_length = String.valueOf(8);
		String m_special = "";
		return _mainPanel.getRoot().getHWHandler().getMFormattedValue(null, fieldname, m_args, m_format, m_length, data);
	}

	public void makeDSPSignalUnavailable(int n)
	{

	}

	/**
	 * Starts both lists empty; this must run before addNewSignalNode(String, ...), findSignalDSP,
	 * findSignalUnknown and the rename methods.
	 */
	public void initDSPandUnknownStructure()
	{
		_signalsDSP = new ArrayList<>();
		_signalsUnknown = new ArrayList<>();
	}

	/**
	 * Sets the three kind flags on the directory cursor, replacing whatever the last
	 * addNewSignalNode(String, ...) call left there.
	 */
	public void setLastDirectoryNodeSignalAttributes(boolean dsp, boolean mxDSP, boolean pluginserver)
	{
		_lastInsertedDirectoryNode.setDirectoryDSP(dsp);
		_lastInsertedDirectoryNode.setDirectoryMxDSP(mxDSP);
		_lastInsertedDirectoryNode.setDirectoryPluginServer(pluginserver);
	}

	public void setLastSubDirectoryNodeSignalAttributes(boolean dsp, boolean mxDSP, boolean pluginserver)
	{
		_lastInsertedSubDirectoryNode.setDirectoryDSP(dsp);
		_lastInsertedSubDirectoryNode.setDirectoryMxDSP(mxDSP);
		_lastInsertedSubDirectoryNode.setDirectoryPluginServer(pluginserver);
	}

	/**
	 * Stores into the same field as setMxDSPConfigs.
	 */
	public void setMaxMxDSPRangeValues(int[] mxDSPConfigs)
	{
		_mxDSPConfigs = mxDSPConfigs;
	}
}
