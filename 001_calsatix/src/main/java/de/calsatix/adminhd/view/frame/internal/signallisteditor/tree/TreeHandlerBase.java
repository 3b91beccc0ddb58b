package de.calsatix.adminhd.view.frame.internal.signallisteditor.tree;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.SignalListFrame;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist.HardwareTreeAccess;
import de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist.SignalListElement;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HLSDHandler;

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
 * Implements TreeHandlerAccess; the overridden methods (moveSignals2TreeView, setSignalsDevices,
 * isSelectedNodeSignalSubdirectory, isRoomForChosenSignals) let the signal-list side push chosen
 * signals into the tree and ask whether the current selection has room for them.
 */
public abstract class TreeHandlerBase implements TreeHandlerAccess {

   private static final String TEXT_DIR_VIRTUAL_CROSS = "Loopbacks";
   private static final String TEXT_SUBDIR_VIRTUAL_CROSS = "Loopbacks";
   /**
    * Bounds for addVirtualCrossPoints: up to 16 subdirectories of up to 64 signals each, although
    * the nested loop returns earlier, once its running count reaches 1016.
    */
   private static final int VIRTUAL_CROSS_POINT_MAX_SUBDIR_COUNT = 16;
   private static final int VIRTUAL_CROSS_POINT_MAX_SIGNAL_COUNT = 64;
   /**
    * Prefix of generated virtual cross-point names; addVirtualCrossPoints appends the zero-based
    * subdirectory and signal indices separated by a colon.
    */
   private static final String TEXT_PREFIX_SIGNAL_NAME_VIRTUAL_CROSS = "VC";

   /**
    * Each value enables or disables exactly one toolbar button in enableToolMenuButtons, so an
    * OK/FORBIDDEN pair always addresses the same button.
    */
   public static enum BUTTON_STATUS {
      FILE_CHANGED_NO, FILE_CHANGED, PASTE_OK, PASTE_FORBIDDEN, CUT_OK, CUT_FORBIDDEN, COPY_OK, COPY_FORBIDDEN, DELETE_OK, DELETE_FORBIDDEN, DIRECTORY_CREATE_FORBIDDEN, DIRECTORY_CREATE_OK, SIGNAL_LOCATE_OK, SIGNAL_LOCATE_FORBIDDEN, MOVE_UP_OK, MOVE_UP_FORBIDDEN, MOVE_DOWN_OK, MOVE_DOWN_FORBIDDEN, ONLINE, OFFLINE
   }

   /**
    * Keys that link each KeyStroke in the tree's input map to its TreeAction in the action map;
    * createKeyBindings uses every value once.
    */
   private enum TREE_KEYBOARD_ACTION {
      KEYBOARD_COMMAND_COPY, KEYBOARD_COMMAND_CUT, KEYBOARD_COMMAND_PASTE, KEYBOARD_COMMAND_DELETE, KEYBOARD_COMMAND_NEW_DIR, KEYBOARD_COMMAND_SELECT_UP, KEYBOARD_COMMAND_SELECT_DOWN, KEYBOARD_COMMAND_MOVE_UP, KEYBOARD_COMMAND_MOVE_DOWN
   }

   /**
    * These KeyStrokes are installed by createKeyBindings and also shown as accelerators on the
    * popup menu items, so changing one changes both the shortcut and the menu hint.
    */
   private static final KeyStroke KEYBOARD_BINDING_COPY = KeyStroke.getKeyStroke(KeyEvent.VK_C, Root.KEY_ACCELERATOR_MASK);
   private static final KeyStroke KEYBOARD_BINDING_CUT = KeyStroke.getKeyStroke(KeyEvent.VK_X, Root.KEY_ACCELERATOR_MASK);
   private static final KeyStroke KEYBOARD_BINDING_PASTE = KeyStroke.getKeyStroke(KeyEvent.VK_V, Root.KEY_ACCELERATOR_MASK);
   /**
    * Delete and Insert take no modifier, unlike copy, cut and paste, which combine with
    * Root.KEY_ACCELERATOR_MASK.
    */
   private static final KeyStroke KEYBOARD_BINDING_DELETE = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
   private static final KeyStroke KEYBOARD_BINDING_NEW_DIR = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);
   /**
    * Shift+Up and Shift+Down grow or shrink a multi-selection among siblings; createKeyBindings
    * puts them into the input map after createComponentTree has mapped the tree's own Shift+arrow
    * bindings to "none".
    */
   private static final KeyStroke KEYBOARD_BINDING_SELECT_UP = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK);
   private static final KeyStroke KEYBOARD_BINDING_SELECT_DOWN = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
   /**
    * Accelerator plus Page Down or Page Up moves the selected block of sibling nodes one place.
    */
   private static final KeyStroke KEYBOARD_BINDING_MOVE_DOWN = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, Root.KEY_ACCELERATOR_MASK);
   private static final KeyStroke KEYBOARD_BINDING_MOVE_UP = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, Root.KEY_ACCELERATOR_MASK);

   /**
    * The tree is placed into the scroll pane viewport only by setTreeVisible(true); the outer
    * InsetPanel is what getControl hands out.
    */
   private JTree _tree;
   private JScrollPane _scrollPane;
   private InsetPanel _panel;

   /**
    * Besides building the toolbar, the handler holds the enable state that the keyboard actions
    * and popup menu items read back through isButtonEnabled.
    */
   private ToolBarHandler _toolbarHandler;

   final SuperModel _superModel;
   private final MainFrame _mainFrame;

   /**
    * Hidden root (setRootVisible(false)); its children form the directory level, their children
    * the subdirectories, and theirs the signals.
    */
   CustomSignalTreeNode _rootNode;
   private DefaultTreeModel _defaultModel;

   private TreeSelectionModel _selectionModel;

   private HardwareTreeAccess _hardwareTreeAccess;

   /**
    * Hardware list entries, both devices and signals, handed in by setSignalsDevices and read by
    * findSignal and AutoDirectoryGenerator; null until that setter runs.
    */
   private SignalListElement[] _signalsDevices;

   /**
    * Placeholder elements for HLSDs missing from the hardware list; null until
    * initUnknownStructure, and addNewSignalNode only records into it when it exists.
    */
   private ArrayList<SignalListElement> _signalsUnknown;

   private final String _sourceSignalTreeViewText = "Directories & signals";

   /**
    * Prefixes for generated names; createDirectoryText and the subdirectory code append a counter
    * formatted by createDirectoryTextCounter.
    */
   private static final String TEXT_DEFAULT_DIR = "New dir_";
   private static final String TEXT_DEFAULT_SUB_DIR = "New subdir_";

   private static final String TEXT_CONFIRM_DELETE = "Do You really want to delete";
   private static final String TEXT_CONFIRM_DELETE_FOLDER = "and all content of this folder";
   private static final String TEXT_CONFIRM_DELETE_SIGNAL_SINGLE = "Do You really want to delete the selected signal?";
   private static final String TEXT_CONFIRM_DELETE_SIGNAL_MULTI = "Do You really want to delete the selected nodes?";
   private static final String TEXT_EMPTY_STRING = "";
   /**
    * Name used for a placeholder whose HLSD has no formatted string, giving e.g. "Unknown (" +
    * hlsd + ")".
    */
   private static final String TEXT_NAME_SIGNAL_UNKNOWN = "Unknown";

   private static final String TEXT_DIRECTORY_NAME_UNKNOWN_SIGNALS = "Unknown";
   private static final String TEXT_SUBDIRECTORY_NAME_UNKNOWN_SIGNALS = "Unknown";

   /**
    * Delimiters around the HLSD in placeholder signal names; public, so code outside this class
    * can build or match the same text.
    */
   public static final String TEXT_SIGNAL_UNKNOWN_HLSD_PREFIX = " (";
   public static final String TEXT_SIGNAL_UNKNOWN_HLSD_POSTFIX = ")";

   /**
    * Upper limit of children in one subdirectory, checked by updateButtonPaste (with >) and
    * isRoomForChosenSignals (with >=), so a subdirectory may hold exactly 128.
    */
   public static int MAX_SIGNAL_COUNT = 128;

   /**
    * When true, popup-trigger handling and selection-change handling are skipped; toggled by
    * setAvoidNodeEvents.
    */
   private boolean _processNoNodeEvents;

   public static final int MAX_NODE_EDIT_TEXTFIELD_LENGTH = 64;

   /**
    * Selection paths captured at copy or cut time, not copies of nodes; paste clones the nodes
    * these paths end in, and null means an empty clipboard.
    */
   private TreePath[] _nodeClipboard = null;

   /**
    * True when the clipboard came from cut: paste then removes the originals, and pasting into the
    * originals' own parent is refused by updateButtonPaste.
    */
   private boolean _cutAction = false;

   /**
    * Shows the delete confirmation dialogs in confirmNodeDeletion.
    */
   private Messenger messenger;

   /**
    * Receives the file commands and is told through setConfigFileChanged whenever the tree is
    * edited.
    */
   final SignalListFrame _signalListFrame;

   /**
    * Popup menu labels; the matching action-command strings passed to addMenuItem are separate and
    * must stay equal to those in catchActionEvent4ToolBarAndPopupMenu.
    */
   private static final String TEXT_COPY = "Copy";
   private static final String TEXT_CUT = "Cut";
   private static final String TEXT_PASTE = "Paste";
   private static final String TEXT_DELETE = "Delete";
   private static final String TEXT_NEW_DIR = "Create new directory";
   private static final String TEXT_ADD_SIGNAL = "Add chosen signal(s)";
   private static final String TEXT_MOVE_NODE_UP = "Move up";
   private static final String TEXT_MOVE_NODE_DOWN = "Move down";

   /**
    * Popup title and paste-label texts used when more than one node is selected or on the
    * clipboard.
    */
   private static final String TEXT_POPUPMENU_SIGNALS = "Signals";
   private static final String TEXT_POPUPMENU_SELECTED_SIGNALS = "Selected signals";
   private static final String TEXT_POPUPMENU_SELECTED_SUBDIRS = "Selected subdirectories";
   private static final String TEXT_POPUPMENU_SELECTED_DIRECTORIES = "Selected directories";
   private static final String TEXT_POPUPMENU_SELECTED_SIGNALS_ENTRY = "selected signals";
   private static final String TEXT_POPUPMENU_SELECTED_SUBDIRS_ENTRY = "selected subdirectories";
   private static final String TEXT_POPUPMENU_SELECTED_DIRECTORIES_ENTRY = "selected directories";

   /**
    * Builds the panel, toolbar and tree at once, but the tree has no model until initTree runs and
    * _hardwareTreeAccess stays null until setSignalListAccess, so both must be called before nodes
    * are added.
    */
   TreeHandlerBase(SuperModel superModel, MainFrame mainFrame, Messenger messenger, SignalListFrame frame) {
      _superModel = superModel;
      _mainFrame = mainFrame;
      this.messenger = messenger;
      _signalListFrame = frame;

      createComponents();
   }

   /**
    * Subclasses add their own fixed directories and signals; addVirtualCrossPoints is one helper
    * available for that.
    */
   public abstract void addSpecialSignals();

   /**
    * Builds a "Loopbacks" directory with up to 16 subdirectories of generated signals, each signal
    * identified by an HLSD that the subclass composes from the network index and the two loop
    * indices.
    */
   void addVirtualCrossPoints() {
      // The network ID is read as text and parsed, so a non-numeric value throws
      // NumberFormatException before any node is added.
      int networkIndex = Integer.parseInt(_superModel.getCoreHandler().readHLSDNetworkID());
      // Sets _lastInsertedDirectoryNode, so the subdirectories below attach to this directory.
      addNewDirectoryNode(TEXT_DIR_VIRTUAL_CROSS, CustomSignalTreeNode.DIR_TYPE.VIRTUAL_CROSS);

      for (int i = 0; i < VIRTUAL_CROSS_POINT_MAX_SUBDIR_COUNT; ++i) {
         // Subdirectory labels count from 1 ("Loopbacks 1" up to "Loopbacks 16") while signal
         // names use the zero-based index; each call makes the new subdirectory the target of
         // addNewSignalNode.
         addNewSubDirectoryNode(TEXT_SUBDIR_VIRTUAL_CROSS + " " + String.valueOf(i + 1), CustomSignalTreeNode.DIR_TYPE.VIRTUAL_CROSS);

         for (int z = 0; z < VIRTUAL_CROSS_POINT_MAX_SIGNAL_COUNT; ++z) {
            // Running count of signals generated so far across all subdirectories.
            int signalCount = i * VIRTUAL_CROSS_POINT_MAX_SIGNAL_COUNT + z;
            // With 64 signals per subdirectory the count reaches 1016 at i = 15, z = 56 (15 * 64 +
            // 56), so the sixteenth subdirectory gets only signals 0 to 55 and 1016 signals are
            // generated in all.
            if (signalCount == 1016) {
               return;
            }

            // The subclass returns a formatted HLSD string, which HLSDHandler turns into the
            // integer that addNewSignalNode looks up in the hardware list.
            final String hlsdStr = createVirtualCrossPointHLSD(networkIndex, i, z);
            final int hlsd = HLSDHandler.convertFormattedHLSDStr2Int(hlsdStr);

            // If the hardware list has no element for this HLSD, addNewSignalNode builds a
            // placeholder from this name followed by the formatted HLSD in parentheses.
            addNewSignalNode(hlsd, TEXT_PREFIX_SIGNAL_NAME_VIRTUAL_CROSS + " " + LittleHelpers.createLeadingZeros(i, 2) + ":" + LittleHelpers.createLeadingZeros(z, 2),
                  CustomSignalTreeNode.DIR_TYPE.VIRTUAL_CROSS);
         }
      }
   }

   /**
    * Must return text that HLSDHandler.convertFormattedHLSDStr2Int accepts; subDirIndex runs 0 to
    * 15 and signalIndex 0 to 63.
    */
   protected abstract String createVirtualCrossPointHLSD(int networkIndex, int subDirIndex, int signalIndex);

   public ToolBarHandler getToolbarHandler() {
      return _toolbarHandler;
   }

   /**
    * Translates a status into one setButtonEnabled call; the button is addressed by its
    * action-command string, so these strings must match both ToolBarHandler's buttons and the
    * dispatch in catchActionEvent4ToolBarAndPopupMenu.
    */
   public void enableToolMenuButtons(final BUTTON_STATUS status) {
      switch (status) {
         case FILE_CHANGED:
            _toolbarHandler.setButtonEnabled("Save config", true);
            break;
         case FILE_CHANGED_NO:
            _toolbarHandler.setButtonEnabled("Save config", false);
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
            _toolbarHandler.setButtonEnabled("Download GUI signal list from control system", true);
            break;
         case OFFLINE:
            _toolbarHandler.setButtonEnabled("Download GUI signal list from control system", false);
            break;
         default:
            break;
      }
   }

   /**
    * Linear scan of _signalsDevices that skips device entries and returns the first signal with
    * the given HLSD, or null; _signalsDevices must have been set through setSignalsDevices.
    */
   public SignalListElement findSignalInSignalSDevices(final int hlsd) {
      for (SignalListElement element : _signalsDevices) {
         if (element.isDevice()) {
            continue;
         }

         if (element.getHLSD() != hlsd) {
            continue;
         }

         return element;
      }
      return null;
   }

   /**
    * Same scan as findSignalInSignalSDevices: first non-device element of _signalsDevices with
    * this HLSD, or null.
    */
   public SignalListElement findSignal(final int hlsd) {
      for (SignalListElement element : _signalsDevices) {
         if (element.isDevice()) {
            continue;
         }

         if (element.getHLSD() != hlsd) {
            continue;
         }

         return element;
      }
      return null;
   }

   /**
    * Searches only the placeholder list; it fails if initUnknownStructure has not created that
    * list yet.
    */
   SignalListElement findSignalUnknown(final int hlsd) {
      for (SignalListElement element : _signalsUnknown) {
         if (element.isDevice()) {
            continue;
         }

         if (element.getHLSD() != hlsd) {
            continue;
         }

         return element;
      }
      return null;
   }

   /**
    * Single entry point for toolbar and popup menu commands, keyed by action-command string; an
    * unmatched string does nothing.
    */
   public void catchActionEvent4ToolBarAndPopupMenu(String ac) {
      if (ac.equals("New config")) {
         event_newConfig();
      }
      else if (ac.equals("Open config")) {
         event_openSLXConfig();
      }
      else if (ac.equals("Attach existing config")) {
         event_attachSLXConfig();
      }
      else if (ac.equals("Save config")) {
         event_saveConfig2SLXFile();
      }
      else if (ac.equals("Save config as...")) {
         event_saveConfig2SLXFileAs();
      }
      else if (ac.equals("Add new directory / subdirectory")) {
         event_newSubOrDirectory();
      }
      else if (ac.equals("Copy node(s)")) {
         event_copyNode();
      }
      else if (ac.equals("Cut node(s)")) {
         event_cutNode();
      }
      else if (ac.equals("Paste node(s)")) {
         event_pasteNode();
      }
      else if (ac.equals("Delete directory / subdirectory")) {
         event_deleteNode();
      }
      else if (ac.equals("Move node(s) up")) {
         event_moveNodeUp();
      }
      else if (ac.equals("Move node(s) down")) {
         event_moveNodeDown();
      }
      else if (ac.equals("Locate signal in signal list view")) {
         event_locateSignalInSignalList();
      }
      else if (ac.equals("Generate automatic tree view from config")) {
         event_generateAutoDeviceSignalStructure();
      }
      else if (ac.equals("Duplicate directory structure to source/target")) {
         event_duplicateDirectoryStructure();
      }
      else if (ac.equals("Add chosen signal(s) to subdirectory")) {
         event_addChosenSignals();
      }
   }

   private void event_attachSLXConfig() {
      _signalListFrame.startAttachSLXConfig();
   }

   protected abstract void event_duplicateDirectoryStructure();

   /**
    * A selected directory gets a new sibling directory, anything else a new subdirectory under the
    * selected node's parent; signal selections never reach here because
    * catchTreeNodeSelectedSignal forbids the create button that gates this.
    */
   private void event_newSubOrDirectory() {
      CustomSignalTreeNode selectedNode = getSelectedNode();
      if (selectedNode.isDirectory()) {
         event_newDirectory();
      }
      else {
         event_newSubDirectory();
      }
   }

   /**
    * Adds placeholder signal nodes for HLSDs that the tree should show, after filtering out DSP
    * special HLSDs, HLSDs rejected by the subclass's isOK4Tree and, unless foreign signals are
    * shown, HLSDs already in the placeholder list.
    */
   public void addUnknownHLSDs(final ArrayList<Integer> hlsds, final boolean sleShowForeignSignals) {
      // the unknown directory is created only once, when the first signal is added
      boolean createDir = true;
      if (hlsds.size() > 0) {
         for (Integer hlsd : hlsds) {
            // DSP special HLSDs are not shown in the tree view
            if (HLSDHandler.isDSPSpecial(hlsd)) {
               continue;
            }

            if (!isOK4Tree(hlsd)) {
               continue;
            }

            boolean add = true;
            // skip signals already in the unknown list unless foreign signals are shown
            if (sleShowForeignSignals == false && findSignalUnknown(hlsd) != null) {
               add = false;
            }


            if (add) {
               if (createDir) {
                  // addUnknownDirectory sets both last-inserted fields, so the addNewSignalNode
                  // calls that follow land in the new Unknown subdirectory.
                  addUnknownDirectory();
                  createDir = false;
               }
               // When the hardware list lacks the HLSD, addNewSignalNode appends the formatted
               // HLSD again, giving text such as X followed by " (X)"; an empty formatted string
               // yields "Unknown (" + raw integer + ")" instead.
               final String hlsdStr = HLSDHandler.convertInt2FormattedHLSDStr(hlsd);
               addNewSignalNode(hlsd, hlsdStr, CustomSignalTreeNode.DIR_TYPE.UNKOWN);
            }
         }
      }
   }

   /**
    * Subclass filter deciding whether an HLSD may appear in this tree at all.
    */
   protected abstract boolean isOK4Tree(int hlsd);

   protected abstract boolean isSource();

   /**
    * Lays out a bold title over the toolbar at the top and a scroll pane below, all wrapped in a
    * 5-pixel InsetPanel.
    */
   private void createComponents() {
      JPanel panel = new JPanel();

      panel.setLayout(new BorderLayout(0, 0));

      JPanel headPanel = new JPanel();

      headPanel.setLayout(new BorderLayout(0, 5));

      JLabel titleLabel = new JLabel(_sourceSignalTreeViewText);

      LittleHelpers.makeFontBold(titleLabel);

      titleLabel.setOpaque(true);

      headPanel.add(titleLabel, BorderLayout.NORTH);

      // The listener is bound to this handler, so toolbar clicks come back into this class.
      _toolbarHandler = new ToolBarHandler(new ToolBarListener(this));

      headPanel.add(_toolbarHandler.getControl(), BorderLayout.CENTER);

      panel.add(headPanel, BorderLayout.NORTH);

      // The tree is created here but not put into _scrollPane; setTreeVisible(true) attaches it.
      createComponentTree();

      _scrollPane = new JScrollPane();

      _scrollPane.getViewport().setBackground(Colors.TEXTFIELD_BACKGROUND);

      panel.add(_scrollPane, BorderLayout.CENTER);

      _panel = new InsetPanel(5);

      _panel.add(panel);
   }

   private void createComponentTree() {
      _tree = new JTree();

      // Client property read by look-and-feels such as Metal to draw horizontal separator lines
      // between top-level rows instead of angled connectors.
      _tree.putClientProperty("JTree.lineStyle", "Horizontal");

      // Hiding the root makes the directories the top level; showing root handles gives those
      // directories expand handles.
      _tree.setRootVisible(false);
      _tree.setScrollsOnExpand(true);
      // Editing starts enabled, but every selection handler sets editability again per node kind.
      _tree.setEditable(true);
      _tree.setShowsRootHandles(true);

      // disable default tree key bindings
      KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_A, Root.KEY_ACCELERATOR_MASK);

      _tree.getInputMap().put(ks, "none");

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, Root.KEY_ACCELERATOR_MASK);

      _tree.getInputMap().put(ks, "none");

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, Root.KEY_ACCELERATOR_MASK);

      _tree.getInputMap().put(ks, "none");

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, Root.KEY_ACCELERATOR_MASK);

      _tree.getInputMap().put(ks, "none");

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.SHIFT_MASK);

      _tree.getInputMap().put(ks, "none");

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_MASK);

      _tree.getInputMap().put(ks, "none");

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_MASK);

      _tree.getInputMap().put(ks, "none");

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK);

      _tree.getInputMap().put(ks, "none");

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK);

      _tree.getInputMap().put(ks, "none");

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK);

      _tree.getInputMap().put(ks, "none");

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.SHIFT_MASK);

      _tree.getInputMap().put(ks, "none");

      // Starts in single selection; the selection handlers switch to DISCONTIGUOUS_TREE_SELECTION
      // when the added node is of the same kind as the rest.
      _selectionModel = _tree.getSelectionModel();

      _selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

      // The selection listener feeds event_valueChanged, the mouse listener the popup handling;
      // the expand listener is not bound to this handler.
      _tree.addTreeSelectionListener(new MyTreeSelectionListener(this));
      _tree.addMouseListener(new TreeMouseSelectionListener(this));
      _tree.addTreeWillExpandListener(new MyTreeWillExpandListener());

      // Null icons make every row show text only, so directories, subdirectories and signals look
      // alike apart from indentation.
      DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();

      renderer.setOpenIcon(null);
      renderer.setClosedIcon(null);
      renderer.setLeafIcon(null);

      _tree.setCellRenderer(renderer);

      // text editing of tree nodes
      NodeEditorTextField nodeEditorTextField = new NodeEditorTextField();

      // NoEmptyCellEditor refuses to finish an edit whose text is empty, keeping the editor open.
      DefaultCellEditor defaultCellEditor = new NoEmptyCellEditor(nodeEditorTextField);

      _tree.setCellEditor(defaultCellEditor);
      // Interrupting an edit, for example by selecting another node, commits the text through
      // stopCellEditing instead of discarding it.
      _tree.setInvokesStopCellEditing(true);
      // Must run after the "none" mappings above so that its Shift+Up and Shift+Down entries are
      // the ones left in the input map.
      createKeyBindings();
   }

   /**
    * Each action checks the matching toolbar button first, so keyboard shortcuts obey exactly the
    * enablement computed by the selection handlers.
    */
   private void createKeyBindings() {
      _tree.getInputMap().put(KEYBOARD_BINDING_COPY, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_COPY);
      _tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_COPY, new TreeAction() {
         public void actionPerformed(final ActionEvent ae) {
            if (_toolbarHandler.isButtonEnabled("Copy node(s)")) {
               event_copyNode();
            }
         }
      });

      _tree.getInputMap().put(KEYBOARD_BINDING_CUT, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_CUT);
      _tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_CUT, new TreeAction() {
         public void actionPerformed(final ActionEvent ae) {
            if (_toolbarHandler.isButtonEnabled("Cut node(s)")) {
               event_cutNode();
            }
         }
      });

      _tree.getInputMap().put(KEYBOARD_BINDING_PASTE, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_PASTE);
      _tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_PASTE, new TreeAction() {
         public void actionPerformed(final ActionEvent ae) {
            if (_toolbarHandler.isButtonEnabled("Paste node(s)")) {
               event_pasteNode();
            }
         }
      });

      _tree.getInputMap().put(KEYBOARD_BINDING_DELETE, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_DELETE);
      _tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_DELETE, new TreeAction() {
         public void actionPerformed(final ActionEvent ae) {
            if (_toolbarHandler.isButtonEnabled("Delete directory / subdirectory")) {
               event_deleteNode();
            }
         }
      });

      _tree.getInputMap().put(KEYBOARD_BINDING_NEW_DIR, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_NEW_DIR);
      _tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_NEW_DIR, new TreeAction() {
         public void actionPerformed(final ActionEvent ae) {
            if (_toolbarHandler.isButtonEnabled("Add new directory / subdirectory")) {
               event_newSubOrDirectory();
            }
         }
      });

      // Selection growing and shrinking is not gated by any button.
      _tree.getInputMap().put(KEYBOARD_BINDING_SELECT_UP, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_SELECT_UP);
      _tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_SELECT_UP, new TreeAction() {
         public void actionPerformed(final ActionEvent ae) {
            event_expandTreeSelectionUp();
         }
      });

      _tree.getInputMap().put(KEYBOARD_BINDING_SELECT_DOWN, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_SELECT_DOWN);
      _tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_SELECT_DOWN, new TreeAction() {
         public void actionPerformed(final ActionEvent ae) {
            event_expandTreeSelectionDown();
         }
      });

      _tree.getInputMap().put(KEYBOARD_BINDING_MOVE_DOWN, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_MOVE_DOWN);
      _tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_MOVE_DOWN, new TreeAction() {
         public void actionPerformed(final ActionEvent ae) {
            if (_toolbarHandler.isButtonEnabled("Move node(s) down")) {
               event_moveNodeDown();
            }
         }
      });

      _tree.getInputMap().put(KEYBOARD_BINDING_MOVE_UP, TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_MOVE_UP);
      _tree.getActionMap().put(TREE_KEYBOARD_ACTION.KEYBOARD_COMMAND_MOVE_UP, new TreeAction() {
         public void actionPerformed(final ActionEvent ae) {
            if (_toolbarHandler.isButtonEnabled("Move node(s) up")) {
               event_moveNodeUp();
            }
         }
      });
   }

   /**
    * Extends or shrinks the selection towards the lead node's next sibling; nothing happens at the
    * last sibling because the sibling is null.
    */
   private void event_expandTreeSelectionDown() {
      CustomSignalTreeNode selectedNode = (CustomSignalTreeNode) _selectionModel.getLeadSelectionPath().getLastPathComponent();

      CustomSignalTreeNode sibling = (CustomSignalTreeNode) selectedNode.getNextSibling();

      expandTreeSelection(sibling);
   }

   /**
    * Mirror of event_expandTreeSelectionDown, using the previous sibling.
    */
   private void event_expandTreeSelectionUp() {
      CustomSignalTreeNode selectedNode = (CustomSignalTreeNode) _selectionModel.getLeadSelectionPath().getLastPathComponent();

      CustomSignalTreeNode sibling = (CustomSignalTreeNode) selectedNode.getPreviousSibling();

      expandTreeSelection(sibling);
   }

   /**
    * If the sibling is already selected the move is a retreat, so the final entry of the selection
    * array is dropped; otherwise the sibling is added. E.g. with B and C selected and lead C,
    * Shift+Up finds B selected and drops the last entry, leaving one node.
    */
   private void expandTreeSelection(final CustomSignalTreeNode sibling) {
      if (sibling != null) {
         if (_selectionModel.isPathSelected(new TreePath(sibling.getPath()))) {
            TreePath[] path = getSelectedNodes();

            TreePath[] pathNew = new TreePath[path.length - 1];

            System.arraycopy(path, 0, pathNew, 0, pathNew.length);

            _selectionModel.setSelectionPaths(pathNew);
         }
         else {
            addNode2Selection(sibling);
         }
      }
   }

   private void addNode2Selection(final CustomSignalTreeNode node) {
      _selectionModel.addSelectionPath(new TreePath(node.getPath()));
   }

   /**
    * Lets callers switch off popup and selection handling during bulk changes;
    * updateTreeNodeSelection ignores this flag.
    */
   public void setAvoidNodeEvents(boolean flag) {
      _processNoNodeEvents = flag;
   }

   private void setNodeExpanded(final CustomSignalTreeNode node, final boolean expand) {
      TreePath treePath = new TreePath(node.getPath());

      if (expand) {
         _tree.expandPath(treePath);
      }
      else {
         _tree.collapsePath(treePath);
      }
   }

   /**
    * Scrolling first makes sure the node is visible; setSelectionPath then replaces the whole
    * selection, which raises a selection event.
    */
   private void setNodeSelected(final CustomSignalTreeNode node) {
      TreePath path = new TreePath(node.getPath());

      _tree.scrollPathToVisible(path);

      _tree.setSelectionPath(path);
   }

   /**
    * createAsFirstChild overrides createWhereSelected and puts the directory at index 0.
    */
   final CustomSignalTreeNode addNewDirectoryNode(final CustomSignalTreeNode parentNode, final String nodeText, final boolean createDefaultSubDir, final boolean createWhereSelected, final boolean createAsFirstChild, final boolean selected) {
      int nodeIndex;

      if (createAsFirstChild) {
         nodeIndex = 0;
      }
      else {
         nodeIndex = getNodeInsertIndex(parentNode, createWhereSelected);
      }

      return addNewDirectoryNode(parentNode, nodeText, nodeIndex, createDefaultSubDir, selected);
   }

   /**
    * Inserts a directory through the model so listeners and the view are told, optionally selects
    * it, and optionally gives it one default subdirectory.
    */
   public final CustomSignalTreeNode addNewDirectoryNode(final CustomSignalTreeNode parentNode, final String nodeText, final int nodeIndex, final boolean createDefaultSubDir, final boolean selected) {
      final CustomSignalTreeNode newDirectoryNode = createNewDirectory(nodeText);

      _defaultModel.insertNodeInto(newDirectoryNode, parentNode, nodeIndex);

      // Expanding and then collapsing leaves the new directory collapsed in the view.
      setNodeExpanded(newDirectoryNode, true);
      setNodeExpanded(newDirectoryNode, false);

      if (selected) {
         // The parent is expanded first so that the new node has a visible row to select.
         setNodeExpanded(parentNode, true);
         setNodeSelected(newDirectoryNode);
      }

      if (createDefaultSubDir) {
         // A new directory has no children, so the counter is always 1 here, giving "New subdir_"
         // plus counter 1.
         int counter = newDirectoryNode.getChildCount() + 1;
         String subNodeText = TEXT_DEFAULT_SUB_DIR + createDirectoryTextCounter(counter);

         // The default subdirectory is always selected, even when selected was false for the
         // directory.
         addNewSubDirectoryNode(newDirectoryNode, subNodeText, true, true);
      }

      _tree.repaint();

      return newDirectoryNode;
   }

   /**
    * Inserts a subdirectory at the index from getNodeInsertIndex and optionally selects it.
    */
   public final CustomSignalTreeNode addNewSubDirectoryNode(final CustomSignalTreeNode parentNode, final String nodeText, final boolean createWhereSelected, final boolean selected) {
      final CustomSignalTreeNode newNode = createNewSubDirectory(nodeText);

      int nodeIndex = getNodeInsertIndex(parentNode, createWhereSelected);

      _defaultModel.insertNodeInto(newNode, parentNode, nodeIndex);

      if (selected) {
         setNodeExpanded(parentNode, true);
         setNodeSelected(newNode);
      }

      _tree.repaint();

      return newNode;
   }

   /**
    * Returns 0 for an empty parent, the slot right after the selected node when
    * createWhereSelected is set (selected at index 2 gives 3), and otherwise the end of the list.
    * If the selection is not a child of parentNode and getIndex reports -1, the result is 0.
    */
   private int getNodeInsertIndex(final CustomSignalTreeNode parentNode, final boolean createWhereSelected) {
      int nodeIndex;
      if (parentNode.getChildCount() == 0) {
         nodeIndex = 0;
      }
      else {
         if (createWhereSelected) {
            CustomSignalTreeNode selectedNode = getSelectedNode();
            nodeIndex = parentNode.getIndex(selectedNode) + 1;
         }
         else {
            nodeIndex = parentNode.getChildCount();
         }
      }
      return nodeIndex;
   }

   /**
    * Creates a leaf for the element, links element and node both ways, appends it to parentNode
    * and marks the element as referenced in the hardware list.
    */
   public CustomSignalTreeNode addNewSignalNode(final CustomSignalTreeNode parentNode, final SignalListElement sle, final CustomSignalTreeNode.DIR_TYPE dirType) {
      final CustomSignalTreeNode newNode = createNewSignal(sle);

      newNode.setNodeType(CustomSignalTreeNode.NODE_TYPE.SIGNAL);
      newNode.setDirType(dirType);

      sle.setSignalTreeNode(newNode);

      int index2InsertNewNode;

      int numberOfSignalsInDirectory = parentNode.getChildCount();

      // For a non-empty parent the index of the last child plus one equals the child count, so
      // signals are always appended.
      if (numberOfSignalsInDirectory <= 0) {
         index2InsertNewNode = 0;
      }
      else {
         CustomSignalTreeNode lastSignalNodeInserted = (CustomSignalTreeNode) parentNode.getLastChild();

         int lastChildIndex = parentNode.getIndex(lastSignalNodeInserted);

         index2InsertNewNode = lastChildIndex + 1;
      }

      _defaultModel.insertNodeInto(newNode, parentNode, index2InsertNewNode);

      // The referenced flag is cleared again only by checkDeletedSignalsForReferences, once no
      // node in the tree still carries the signal.
      _hardwareTreeAccess.setSignalReferenced(newNode.getSignalListElement(), true);

      _tree.repaint();

      return newNode;
   }

   /**
    * Disallowing children is what isNodeSignal and isSelectedNodeLeaf test to recognise signal
    * nodes.
    */
   private CustomSignalTreeNode createNewSignal(final SignalListElement sle) {
      CustomSignalTreeNode cstn = new CustomSignalTreeNode(sle);

      cstn.setAllowsChildren(false);

      return cstn;
   }

   private CustomSignalTreeNode createNewSubDirectory(String nodeText) {
      CustomSignalTreeNode subDir = new CustomSignalTreeNode(nodeText);

      subDir.setText(nodeText);
      subDir.setNodeType(CustomSignalTreeNode.NODE_TYPE.SUBDIR);

      return subDir;
   }

   /**
    * Counter text for default names, formatted by LittleHelpers.createLeadingZeros with width 4.
    */
   private String createDirectoryTextCounter(int counter) {
      String counterText = LittleHelpers.createLeadingZeros(counter, 4);
      return counterText;
   }

   private CustomSignalTreeNode createNewDirectory(String nodeText) {
      CustomSignalTreeNode dir = new CustomSignalTreeNode(nodeText);

      dir.setText(nodeText);
      dir.setNodeType(CustomSignalTreeNode.NODE_TYPE.DIR);

      return dir;
   }

   /**
    * Counts root children flagged as plugin-server directories, so createDirectoryText can leave
    * them out of the numbering.
    */
   @SuppressWarnings("rawtypes")
   private int getPluginServerDirCount() {
      int result = 0;

      Enumeration children = _rootNode.children();

      while (children.hasMoreElements()) {
         if (isNodePluginServerDirectory((CustomSignalTreeNode) children.nextElement())) {
            ++result;
         }
      }
      return result;
   }

   public int getDirCount() {
      return _rootNode.getChildCount();
   }

   /**
    * Looks up the HLSD in the hardware list and, when absent, builds a placeholder element (null
    * first argument, -1 last) named from the given name or "Unknown"; the node goes into
    * _lastInsertedSubDirectoryNode, which must already be set.
    */
   public void addNewSignalNode(int hlsd, final String name, final CustomSignalTreeNode.DIR_TYPE type) {
      final String hlsdStr = HLSDHandler.convertInt2FormattedHLSDStr(hlsd);
      // look up the signal in the hardware signal list
      SignalListElement sle = _hardwareTreeAccess.getSignalListElementFromList(hlsd);

      if (sle == null) {
         // An empty formatted string means the name falls back to "Unknown" with the raw integer
         // in parentheses, e.g. "Unknown (" + 4711 + ")".
         if (hlsdStr.equals(TEXT_EMPTY_STRING)) {
            sle = new SignalListElement(null, hlsd, TEXT_NAME_SIGNAL_UNKNOWN + TEXT_SIGNAL_UNKNOWN_HLSD_PREFIX + hlsd + TEXT_SIGNAL_UNKNOWN_HLSD_POSTFIX, false, -1);
         }
         else {
            sle = new SignalListElement(null, hlsd, name + TEXT_SIGNAL_UNKNOWN_HLSD_PREFIX + hlsdStr + TEXT_SIGNAL_UNKNOWN_HLSD_POSTFIX, false, -1);
         }

         // Placeholders are kept for findSignalUnknown and changeUnknownSignalDefaultName only
         // after initUnknownStructure has created the list.
         if (_signalsUnknown != null) {
            _signalsUnknown.add(sle);
         }
      }

      addNewSignalNode(_lastInsertedSubDirectoryNode, sle, type);
   }

   /**
    * Depth-first search for a signal node whose ID matches signalID according to
    * IDHandler.compareIDs; a null signalID never matches.
    */
   @SuppressWarnings("rawtypes")
   private boolean isSignalInTree(final ID signalID, final CustomSignalTreeNode signalNode) {
      if (signalID == null) {
         return false;
      }

      boolean found = false;
      if (signalNode.isSignal()) {
         // signals without ID (unknown HLSD signals) are searched like any other node
         if (signalNode.getID() != null) {
            return IDHandler.compareIDs(signalID, signalNode.getID());
         }
      }

      Enumeration children = signalNode.children();

      while (children.hasMoreElements()) {
         final CustomSignalTreeNode child = (CustomSignalTreeNode) children.nextElement();

         // The || stops calling into further subtrees once a match is found, although the loop
         // still walks the remaining children.
         found = found || isSignalInTree(signalID, child);
      }

      return found;
   }

   public final InsetPanel getControl() {
      return _panel;
   }

   /**
    * Clearing first releases every signal reference and makes createDirectoryText count from an
    * empty root, so the new directory gets counter 1 and a selected default subdirectory.
    */
   public void createNewConfig() {
      clearTree();
      emptyNodeClipboard();
      final String nodeText = createDirectoryText();
      // Arguments: default subdirectory yes, insert where selected no, first child no, select yes.
      addNewDirectoryNode(_rootNode, nodeText, true, false, false, true);
      enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);
   }

   /**
    * Subclasses choose the root text and call initTree(String).
    */
   public abstract CustomSignalTreeNode initTree();

   /**
    * Replaces root and model together; the model listener is attached to the new model, so it must
    * be added again whenever this runs.
    */
   CustomSignalTreeNode initTree(String rootNodeText) {
      _rootNode = new CustomSignalTreeNode(rootNodeText);

      _defaultModel = new DefaultTreeModel(_rootNode);

      _tree.setModel(_defaultModel);

      _defaultModel.addTreeModelListener(new MyTreeModelListener(this));

      return _rootNode;
   }

   /**
    * Numbers new directories by root child count plus one minus plugin-server directories, e.g.
    * three root children of which one is a plugin-server directory give counter 3; names are not
    * checked for uniqueness.
    */
   private String createDirectoryText() {
      int counter = _rootNode.getChildCount() + 1 - getPluginServerDirCount();
      String counterText = createDirectoryTextCounter(counter);
      String nodeText = TEXT_DEFAULT_DIR + counterText;
      return nodeText;
   }

   public final CustomSignalTreeNode getRootNode() {
      return _rootNode;
   }

   /**
    * Null when nothing is selected; with a multi-selection this is one selected node and not
    * necessarily the last one added, which getLastSelectedNode returns.
    */
   private CustomSignalTreeNode getSelectedNode() {
      return (CustomSignalTreeNode) _tree.getLastSelectedPathComponent();
   }

   /**
    * Swing reports the popup trigger on press on some platforms and on release on others, so both
    * paths run the same check.
    */
   void event_mousePressed(MouseEvent evt) {
      event_mouseReleased(evt);
   }

   /**
    * Shows the context menu of the tree on a popup trigger over a node.
    *
    * @param evt
    */
   void event_mouseReleased(MouseEvent evt) {

      if (!_processNoNodeEvents) {
         if (evt.isPopupTrigger()) {
            TreePath path = _tree.getPathForLocation(evt.getX(), evt.getY());

            if (path != null) {
               // The clicked row does not change the selection here; the menu acts on whatever is
               // already selected, and nothing shows when nothing is selected.
               CustomSignalTreeNode selectedNode = getSelectedNode();

               if (selectedNode != null) {
                  showPopupMenu(evt.getComponent(), evt.getX(), evt.getY());
               }
            }
         }
      }
   }

   /**
    * Selection-change hook; skipped while node events are suppressed and when the selection became
    * empty.
    */
   void event_valueChanged() {
      if (!_processNoNodeEvents) {
         CustomSignalTreeNode selectedNode = getSelectedNode();

         if (selectedNode != null) {
            catchTreeNodeSelection(selectedNode);
         }
      }
   }

   /**
    * Recomputes button states for the current selection even while node events are suppressed, and
    * also handles an empty selection.
    */
   public void updateTreeNodeSelection() {
      CustomSignalTreeNode selectedNode = getSelectedNode();

      catchTreeNodeSelection(selectedNode);
   }

   /**
    * With no selection every node-related button is disabled; otherwise the newest selected path
    * is scrolled into view and a handler is chosen by node kind, plugin-server and unknown
    * variants first. The chosen-signal-list buttons are refreshed in every case.
    */
   private void catchTreeNodeSelection(final CustomSignalTreeNode selectedNode) {
      if (selectedNode == null) {
         enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);
         enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);
         enableToolMenuButtons(BUTTON_STATUS.COPY_FORBIDDEN);
         enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_FORBIDDEN);
         enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);
         enableToolMenuButtons(BUTTON_STATUS.DELETE_FORBIDDEN);
         enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
         enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);
      }
      else {
         TreePath[] selectedNodes = getSelectedNodes();

         _tree.scrollPathToVisible(selectedNodes[selectedNodes.length - 1]);

         if (selectedNode.isDirectory()) {
            if (selectedNode.isDirectoryPluginServer()) {
               catchTreeNodeSelectedPluginServerDirectory();
            }
            else if (selectedNode.isDirectoryUnknown()) {
               catchTreeNodeSelectedUnknownDirectory();
            }
            else {
               catchTreeNodeSelectedDirectory();
            }
         }
         else if (selectedNode.isSubDirectory()) {
            if (selectedNode.isDirectoryPluginServer()) {
               catchTreeNodeSelectedSubDirPluginServer();
            }
            else if (selectedNode.isDirectoryUnknown()) {
               catchTreeNodeSelectedUnknownSubDirectory();
            }
            else {
               catchTreeNodeSelectedSubDirectory();
            }
         }
         else if (selectedNode.isSignal()) {
            catchTreeNodeSelectedSignal();
         }
      }
      _hardwareTreeAccess.updateChosenSignalListButtonStates();
   }

   /**
    * Plugin-server subdirectories are read-only: no renaming and every action disabled, although
    * several may still be selected together.
    */
   private void catchTreeNodeSelectedSubDirPluginServer() {
      _tree.setEditable(false);

      CustomSignalTreeNode lastNodeAddedToSelection = getLastSelectedNode();

      // If the newest addition to the selection is not a subdirectory, the mixed selection is
      // reduced to that one node; setNodeSelected changes the selection again, which raises a
      // further selection event.
      if (!lastNodeAddedToSelection.isSubDirectory()) {
         _selectionModel.clearSelection();
         _selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
         setNodeSelected(lastNodeAddedToSelection);
         _selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      }
      else {
         _selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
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
    * Regular subdirectory: renaming allowed, several subdirectories may be selected, and cut,
    * delete, paste and move are derived from the surrounding state.
    */
   private void catchTreeNodeSelectedSubDirectory() {
      _tree.setEditable(true);

      CustomSignalTreeNode lastNodeAddedToSelection = getLastSelectedNode();

      if (!lastNodeAddedToSelection.isSubDirectory()) {
         _selectionModel.clearSelection();
         _selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
         setNodeSelected(lastNodeAddedToSelection);
         _selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      }
      else {
         _selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
      }

      enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_OK);
      enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);

      // Cutting the only subdirectory of a directory is refused, so no directory is left without a
      // subdirectory by a cut.
      if (getSelectedNode().getParent().getChildCount() == 1) {
         enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);
      }
      else {
         enableToolMenuButtons(BUTTON_STATUS.CUT_OK);
      }

      enableToolMenuButtons(BUTTON_STATUS.COPY_OK);

      updateButtonPaste();
      updateButtonDelete();
      updateButtonsMove();
   }

   /**
    * Locks a node against changes: single selection, no editing and every action button disabled.
    */
   @SuppressWarnings("unused")
   private void catchTreeNodeSelectedDSPSignal() {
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
    * Signals may be multi-selected; if a directory or subdirectory is added to a signal selection,
    * the selection is reduced to that new node.
    */
   private void catchTreeNodeSelectedSignal() {
      CustomSignalTreeNode lastNodeAddedToSelection = getLastSelectedNode();

      if (lastNodeAddedToSelection.isDirectory() || lastNodeAddedToSelection.isSubDirectory()) {
         _selectionModel.clearSelection();
         _selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
         setNodeSelected(lastNodeAddedToSelection);
         _selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      }
      else {
         _tree.setEditable(false);
         _selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
      }

      // Cut, copy and locate are always offered for signals; creating directories never is.
      enableToolMenuButtons(BUTTON_STATUS.CUT_OK);
      enableToolMenuButtons(BUTTON_STATUS.COPY_OK);
      enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_FORBIDDEN);
      enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_OK);

      updateButtonPaste();
      updateButtonDelete();
      updateButtonsMove();
   }

   /**
    * Takes the final entry of the selection model's path array; callers run only with a non-empty
    * selection, since an empty one has no entry to read.
    */
   private CustomSignalTreeNode getLastSelectedNode() {
      TreePath[] selectedSignalNodes = getSelectedNodes();

      TreePath path2LastNodeAdded2Selection = selectedSignalNodes[selectedSignalNodes.length - 1];

      return (CustomSignalTreeNode) path2LastNodeAdded2Selection.getLastPathComponent();
   }

   /**
    * Creates the Unknown directory and subdirectory and leaves both as the last-inserted nodes,
    * ready for addNewSignalNode.
    */
   private void addUnknownDirectory() {
      addNewDirectoryNode(TEXT_DIRECTORY_NAME_UNKNOWN_SIGNALS, CustomSignalTreeNode.DIR_TYPE.UNKOWN);
      addNewSubDirectoryNode(TEXT_SUBDIRECTORY_NAME_UNKNOWN_SIGNALS, CustomSignalTreeNode.DIR_TYPE.UNKOWN);
   }

   /**
    * Shared cursor for the builder methods: addNewSubDirectoryNode(String, DIR_TYPE) and
    * setLastDirectoryNodeSignalAttributes read the directory, and addNewSignalNode(int, ...) and
    * setLastSubDirectoryNodeSignalAttributes read the subdirectory.
    */
   CustomSignalTreeNode _lastInsertedDirectoryNode;
   private CustomSignalTreeNode _lastInsertedSubDirectoryNode;

   /**
    * Appends an unselected directory without default subdirectory at the end of the root and makes
    * it the target for following subdirectories.
    */
   public void addNewDirectoryNode(String dirName, CustomSignalTreeNode.DIR_TYPE type) {
      _lastInsertedDirectoryNode = addNewDirectoryNode(_rootNode, dirName, false, false, false, false);

      _lastInsertedDirectoryNode.setDirType(type);
   }

   /**
    * Appends to the last inserted directory and makes the result the target for following signals;
    * it fails if no directory has been inserted yet.
    */
   public void addNewSubDirectoryNode(String sDirName, CustomSignalTreeNode.DIR_TYPE type) {
      _lastInsertedSubDirectoryNode = addNewSubDirectoryNode(_lastInsertedDirectoryNode, sDirName, false, false);

      _lastInsertedSubDirectoryNode.setDirType(type);
   }

   /**
    * Same as the two-argument variant but inserts at an explicit root index.
    */
   public void addNewDirectoryNode(String dirName, int nodeIndex, CustomSignalTreeNode.DIR_TYPE type) {
      _lastInsertedDirectoryNode = addNewDirectoryNode(_rootNode, dirName, nodeIndex, false, false);

      _lastInsertedDirectoryNode.setDirType(type);
   }

   /**
    * Plugin-server directories can be neither renamed nor edited; only creating a new directory
    * directly after the last one of the plugin-server block can be allowed.
    */
   private void catchTreeNodeSelectedPluginServerDirectory() {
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
    * Allows a new directory only when the selected node sits at the index from
    * getLastForbiddenDirectoryIndex. E.g. root [PS, PS, Dir, Unknown] gives index 1, so only the
    * second PS enables create, and event_newDirectory then inserts at index 2.
    */
   private void updateButtonCreateDirectory() {
      int selectedIndex = getSelectedNode().getParent().getIndex(getSelectedNode());

      int lastForbiddenIndex = getLastForbiddenDirectoryIndex();

      if (selectedIndex == lastForbiddenIndex) {
         enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_OK);
      }
      else {
         enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_FORBIDDEN);
      }
   }

   /**
    * The Unknown directory cannot be renamed, copied or cut, but may be deleted and moved within
    * the move rules.
    */
   private void catchTreeNodeSelectedUnknownDirectory() {
      _tree.setEditable(false);
      _selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

      updateButtonCreateDirectory();

      updateButtonsMove();

      enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);
      enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);
      enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);
      enableToolMenuButtons(BUTTON_STATUS.COPY_FORBIDDEN);
      enableToolMenuButtons(BUTTON_STATUS.DELETE_OK);
   }

   /**
    * The Unknown subdirectory is fully locked.
    */
   private void catchTreeNodeSelectedUnknownSubDirectory() {
      _tree.setEditable(false);
      _selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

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
    * Returns the index of the last plugin-server directory in the first run of them at root level,
    * or -1 without any; e.g. [PS, PS, Dir] gives 1 and [Dir, PS] gives 1 as well.
    */
   private int getLastForbiddenDirectoryIndex() {
      int childCount = _rootNode.getChildCount();

      for (int i = 0; i < childCount; ++i) {
         CustomSignalTreeNode currentNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);

         if (currentNode.isDirectoryPluginServer()) {
            int nextIndex = i + 1;

            if (nextIndex == childCount) {
               return i;
            }
            else {
               CustomSignalTreeNode nextNode = (CustomSignalTreeNode) _rootNode.getChildAt(nextIndex);

               if (!nextNode.isDirectoryPluginServer()) {
                  return i;
               }
            }
         }
      }
      return -1;
   }

   /**
    * Regular directory: renaming allowed and multi-selection only among regular directories; a
    * plugin-server or non-directory addition resets the selection to that node.
    */
   private void catchTreeNodeSelectedDirectory() {
      _tree.setEditable(true);

      CustomSignalTreeNode lastNodeAddedToSelection = getLastSelectedNode();

      if (lastNodeAddedToSelection.isDirectoryPluginServer() || !lastNodeAddedToSelection.isDirectory()) {
         _selectionModel.clearSelection();
         _selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

         setNodeSelected(lastNodeAddedToSelection);
         _selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      }
      else {
         _selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
      }

      enableToolMenuButtons(BUTTON_STATUS.DIRECTORY_CREATE_OK);
      enableToolMenuButtons(BUTTON_STATUS.SIGNAL_LOCATE_FORBIDDEN);
      enableToolMenuButtons(BUTTON_STATUS.COPY_OK);
      // Directories can be copied but never cut; updateButtonPaste also refuses cut directories.
      enableToolMenuButtons(BUTTON_STATUS.CUT_FORBIDDEN);

      updateButtonPaste();
      updateButtonDelete();
      updateButtonsMove();
   }

   /**
    * Deleting the only child of a parent is refused, which keeps at least one root child and one
    * subdirectory per directory through this button.
    */
   private void updateButtonDelete() {
      if (getSelectedNode().getParent().getChildCount() == 1) {
         enableToolMenuButtons(BUTTON_STATUS.DELETE_FORBIDDEN);
      }
      else {
         enableToolMenuButtons(BUTTON_STATUS.DELETE_OK);
      }
   }

   /**
    * Builds a fresh menu on every request; a node without ID always gets it, a node with an ID
    * gets it when that ID is a signal ID or when the built menu has any component.
    */
   private void showPopupMenu(Component originComp, int xPos, int yPos) {
      TreePopupMenu _mainTreePopupMenu = new TreePopupMenu(this);
      _mainTreePopupMenu.create();

      ID selID = getSelectedNode().getID();

      if (selID != null) {
         if (IDHandler.isSignalID(selID)) {
            _mainTreePopupMenu.show(originComp, xPos, yPos);
         }

         if (_mainTreePopupMenu.getComponentCount() != 0) {
            _mainTreePopupMenu.show(originComp, xPos, yPos);
         }
      }
      else {
         _mainTreePopupMenu.show(originComp, xPos, yPos);
      }
   }

   /**
    * Appends every chosen element as an IO signal under the selected node, then refreshes the
    * hardware view, marks the configuration changed and refreshes the chosen-list buttons;
    * capacity is checked separately through isRoomForChosenSignals.
    */
   @Override
   public void moveSignals2TreeView(final SignalListElement[] chosenSignalListElements) {
      final CustomSignalTreeNode selectedNode = getSelectedNode();

      for (SignalListElement chosenSignalListElement : chosenSignalListElements) {
         addNewSignalNode(selectedNode, chosenSignalListElement, CustomSignalTreeNode.DIR_TYPE.IO);
      }

      setNodeExpanded(selectedNode, true);

      _hardwareTreeAccess.updateView();

      _tree.repaint();

      _signalListFrame.setConfigFileChanged(true);

      enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);

      _hardwareTreeAccess.updateChosenSignalListButtonStates();
   }

   private boolean isNodePluginServerDirectory(CustomSignalTreeNode selectedNode) {
      return selectedNode.isDirectoryPluginServer();
   }

   private boolean isNodeDirectory(CustomSignalTreeNode selectedNode) {
      CustomSignalTreeNode parent = getNodeParent(selectedNode);
      return parent.isRoot();
   }

   /**
    * A node counts as a subdirectory when its grandparent is the root; a node right under the root
    * has a null grandparent and gives false.
    */
   private boolean isNodeSubDirectory(final CustomSignalTreeNode selectedNode) {
      CustomSignalTreeNode parent = getNodeParent(selectedNode);
      CustomSignalTreeNode grandParent = getNodeParent(parent);

      if (grandParent == null) {
         return false;
      }

      return grandParent.isRoot();
   }

   /**
    * True for signal nodes, since only createNewSignal disallows children.
    */
   public boolean isSelectedNodeLeaf() {
      return !getSelectedNode().getAllowsChildren();
   }

   private ID getSelectedNodeID() {
      return getSelectedNode().getID();
   }

   /**
    * The selected node is a directory here, so its parent is the root and the new directory goes
    * right after it, selected and with a default subdirectory.
    */
   private void event_newDirectory() {
      CustomSignalTreeNode selectedNode = getSelectedNode();

      CustomSignalTreeNode parentNode = getNodeParent(selectedNode);

      String nodeText = createDirectoryText();

      addNewDirectoryNode(parentNode, nodeText, true, true, false, true);

      enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);

      _signalListFrame.setConfigFileChanged(true);
   }

   /**
    * The counter uses the parent's current child count, e.g. a directory with three subdirectories
    * gives counter 4; after deletions a generated name can repeat an existing one.
    */
   private void event_newSubDirectory() {
      CustomSignalTreeNode selectedNode = getSelectedNode();
      CustomSignalTreeNode parentNode = getNodeParent(selectedNode);

      int counter = parentNode.getChildCount() + 1;
      String counterText = createDirectoryTextCounter(counter);
      String nodeText = TEXT_DEFAULT_SUB_DIR + counterText;

      addNewSubDirectoryNode(parentNode, nodeText, true, true);

      enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);

      _signalListFrame.setConfigFileChanged(true);
   }

   /**
    * Stores the array as given; findSignal, findSignalInSignalSDevices and
    * event_generateAutoDeviceSignalStructure read it.
    */
   @Override
   public void setSignalsDevices(SignalListElement[] signalsDevicesAutomaticDefaultStructure) {
      _signalsDevices = signalsDevicesAutomaticDefaultStructure;
   }

   /**
    * After AutoDirectoryGenerator fills the tree, button states are recomputed because the
    * selection context may have changed.
    */
   private void event_generateAutoDeviceSignalStructure() {
      new AutoDirectoryGenerator().create(_superModel, this, _signalsDevices);

      _hardwareTreeAccess.updateView();

      enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);
      catchTreeNodeSelection(getSelectedNode());

      _signalListFrame.setConfigFileChanged(true);
   }

   private void event_moveNodeUp() {
      moveNode(true);
   }

   private void event_moveNodeDown() {
      moveNode(false);
   }

   /**
    * Checks only siblings of the newest selected node: every child between the first and last
    * selected index must be selected, e.g. selected indices 1 and 3 with 2 unselected give false.
    */
   private boolean isSelectionContignuous() {
      CustomSignalTreeNode selectedNode = getLastSelectedNode();

      CustomSignalTreeNode parentNode = getNodeParent(selectedNode);

      int selectedFirstIndex = getFirstSelectedNodeIndex(parentNode);

      int selectedLastIndex = getLastSelectedNodeIndex(parentNode);

      for (int i = selectedFirstIndex; i <= selectedLastIndex; ++i) {
         final CustomSignalTreeNode node = (CustomSignalTreeNode) parentNode.getChildAt(i);

         if (!_selectionModel.isPathSelected(new TreePath(node.getPath()))) {
            return false;
         }
      }
      return true;
   }

   /**
    * Moves the selected sibling block by inserting clones before removing originals, so indices
    * count the originals still present. E.g. A B C D with B, C selected: up uses 0 and gives B C A
    * D; down uses 2 + 2 = 4 and gives A D B C.
    */
   private void moveNode(boolean up) {
      CustomSignalTreeNode selectedNode = getLastSelectedNode();

      CustomSignalTreeNode parentNode = getNodeParent(selectedNode);

      int selectedFirstIndex = getFirstSelectedNodeIndex(parentNode);

      int selectedLastIndex = getLastSelectedNodeIndex(parentNode);

      int desinationIndex;

      if (up) {
         desinationIndex = selectedFirstIndex - 1;
      }
      else {
         // Two past the last selected index, because the original sitting before the slot is
         // removed only after its clone is inserted, and each removal pulls the slot back by one.
         desinationIndex = selectedLastIndex + 2;
      }

      CustomSignalTreeNode[] selectedNodes = getSelectedNodesInRealOrder(parentNode);

      for (CustomSignalTreeNode node : selectedNodes) {
         // Each clone is added to the selection after its original is removed, so the moved block
         // stays selected.
         CustomSignalTreeNode cloneNode = (CustomSignalTreeNode) node.clone2Reference();

         _defaultModel.insertNodeInto(cloneNode, parentNode, desinationIndex);

         if (up) {
            ++desinationIndex;
         }

         _defaultModel.removeNodeFromParent(node);

         addNode2Selection(cloneNode);
      }

      _tree.repaint();

      _signalListFrame.setConfigFileChanged(true);
   }

   /**
    * Collects selected children in tree order rather than selection order, so moving or pasting
    * keeps their relative order.
    */
   private CustomSignalTreeNode[] getSelectedNodesInRealOrder(final CustomSignalTreeNode parentNode) {
      ArrayList<CustomSignalTreeNode> selectedNodes = new ArrayList<CustomSignalTreeNode>();

      for (int i = 0; i < parentNode.getChildCount(); ++i) {
         CustomSignalTreeNode node = (CustomSignalTreeNode) parentNode.getChildAt(i);

         if (_selectionModel.isPathSelected(new TreePath(node.getPath()))) {
            selectedNodes.add(node);
         }
      }

      CustomSignalTreeNode[] nodes = new CustomSignalTreeNode[selectedNodes.size()];

      selectedNodes.toArray(nodes);

      return nodes;
   }

   private CustomSignalTreeNode getNodeParent(final CustomSignalTreeNode selectedNode) {
      return (CustomSignalTreeNode) selectedNode.getParent();
   }

   /**
    * Deletes only after the user confirms, then marks the configuration changed.
    */
   private void event_deleteNode() {
      CustomSignalTreeNode selectedNode = getSelectedNode();

      boolean confirmed = confirmNodeDeletion(selectedNode);

      if (confirmed) {
         deleteSelectedNodes(selectedNode);

         enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);

         _signalListFrame.setConfigFileChanged(true);

         _tree.repaint();
      }
   }

   private boolean isSingleNodeSelected() {
      int numberOfSelectedNodes = _selectionModel.getSelectionCount();

      return numberOfSelectedNodes <= 1;
   }

   /**
    * Several selected nodes get the generic question; a single directory gets its name plus the
    * folder warning; any other single node gets its name, e.g. "Do You really want to delete New
    * dir_ ... ?".
    */
   private boolean confirmNodeDeletion(final CustomSignalTreeNode selectedNode) {
      String text;

      if (!isSingleNodeSelected()) {
         text = TEXT_CONFIRM_DELETE_SIGNAL_MULTI;
      }
      else {
         if (selectedNode.isDirectory()) {
            text = TEXT_CONFIRM_DELETE + " " + selectedNode.getText() + " " + TEXT_CONFIRM_DELETE_FOLDER + "?";
         }
         else {
            if (!isSingleNodeSelected()) {
               text = TEXT_CONFIRM_DELETE_SIGNAL_SINGLE;
            }
            else {
               text = TEXT_CONFIRM_DELETE + " " + selectedNode.getText() + "?";
            }
         }
      }

      return messenger.showConfirmDialog(text);
   }

   /**
    * Collects the subtree's signal nodes before removal, removes the subtree, then releases
    * references. The order matters: checking after removal keeps the deleted nodes themselves from
    * counting as remaining uses.
    */
   private void deleteNodeAndSubcontent(final CustomSignalTreeNode selectedNode) {
      final ArrayList<CustomSignalTreeNode> deletedSignalNodes = new ArrayList<CustomSignalTreeNode>();

      findSignalsInDirectory(deletedSignalNodes, selectedNode);

      _defaultModel.removeNodeFromParent(selectedNode);

      checkDeletedSignalsForReferences(deletedSignalNodes);
   }

   /**
    * Signals whose element has no ID, such as placeholders, are never released.
    */
   private void checkDeletedSignalsForReferences(final ArrayList<CustomSignalTreeNode> deletedSignalNodes) {
      if (deletedSignalNodes.size() == 0) {
         return;
      }

      CustomSignalTreeNode[] deletedSignalNodeArray = new CustomSignalTreeNode[deletedSignalNodes.size()];

      deletedSignalNodes.toArray(deletedSignalNodeArray);

      for (CustomSignalTreeNode customSignalTreeNode : deletedSignalNodeArray) {
         // release the reference only if no other node in the tree still uses the signal
         if (customSignalTreeNode.getSignalListElement().getID() != null) {
            if (!isSignalInTree(customSignalTreeNode.getID(), _rootNode)) {
               _hardwareTreeAccess.setSignalReferenced(customSignalTreeNode.getSignalListElement(), false);
            }
         }
      }
   }

   /**
    * Depth-first collection of signal nodes in the subtree, including the start node when it is a
    * signal.
    */
   @SuppressWarnings("rawtypes")
   private void findSignalsInDirectory(final ArrayList<CustomSignalTreeNode> deletedSignalNodes, final CustomSignalTreeNode rootNode) {
      if (rootNode.isSignal()) {
         deletedSignalNodes.add(rootNode);
      }

      Enumeration children = rootNode.children();

      while (children.hasMoreElements()) {
         final CustomSignalTreeNode child = (CustomSignalTreeNode) children.nextElement();

         findSignalsInDirectory(deletedSignalNodes, child);
      }
   }

   /**
    * Deletes each selected subtree, then selects a neighbour: at root level the next sibling of
    * the last processed node or else the last directory, below the root the common parent, e.g.
    * deleting signals selects their subdirectory.
    */
   private void deleteSelectedNodes(final CustomSignalTreeNode selectedNode) {
      CustomSignalTreeNode selectedParent = getNodeParent(selectedNode);

      TreePath[] selectedSignalNodePaths = getSelectedNodes();

      CustomSignalTreeNode node2Select = null;

      for (TreePath selectedSignalNodePath : selectedSignalNodePaths) {
         CustomSignalTreeNode currentNode = (CustomSignalTreeNode) selectedSignalNodePath.getLastPathComponent();

         // Recorded before deletion, while the node still has siblings; only the value from the
         // final iteration is used.
         node2Select = (CustomSignalTreeNode) currentNode.getNextSibling();

         // never delete the last remaining directory
         if (currentNode.isDirectory()) {
            if (currentNode.getParent().getChildCount() <= 1) {
               // This return also skips reselection and the hardware view update for the remaining
               // paths.
               return;
            }
         }

         deleteNodeAndSubcontent(currentNode);
      }

      if (selectedParent.isRoot()) {
         if (node2Select == null) {
            setNodeSelected((CustomSignalTreeNode) _rootNode.getLastChild());
         }
         else {
            setNodeSelected(node2Select);
         }
      }
      else {
         setNodeSelected(selectedParent);
      }

      _hardwareTreeAccess.updateView();
   }

   private TreePath[] getSelectedNodes() {
      return _selectionModel.getSelectionPaths();
   }

   private void event_copyNode() {
      copyCutNodeSelection(false);
   }

   private void event_cutNode() {
      copyCutNodeSelection(true);
   }

   /**
    * Copy and cut share this path: both only remember the selected paths and the cut flag and
    * recompute paste; nothing changes in the tree until paste.
    */
   private void copyCutNodeSelection(final boolean cut) {
      _nodeClipboard = getSelectedNodes();

      _cutAction = cut;

      updateButtonPaste();
   }

   /**
    * Paste starts disabled and is enabled only when the kind of the first clipboard node fits the
    * target: signals into a signal's parent or into a subdirectory within MAX_SIGNAL_COUNT,
    * subdirectories into a directory, directories next to a directory and only when copied.
    */
   private void updateButtonPaste() {
      enableToolMenuButtons(BUTTON_STATUS.PASTE_FORBIDDEN);

      CustomSignalTreeNode selectedNode = getSelectedNode();

      if (isClipBoardEmpty()) {
         return;
      }

      if (isContentOfClipboardSignal()) {
         if (isNodeSignal(selectedNode)) {
            // Capacity uses the current child count plus the whole clipboard, e.g. 120 existing
            // plus 9 pasted gives 129 > 128 and keeps paste disabled.
            if (!isMaximumSignalContentOfSubdirectoryReached((CustomSignalTreeNode) selectedNode.getParent(), getClipboardContentCount())) {
               // A cut pasted back into its own parent is refused, because moveNode would insert
               // clones and remove originals in one list.
               if (_cutAction && isCutAndPaste2SameParent((CustomSignalTreeNode) selectedNode.getParent(), getTopClipboardContent())) {
                  return;
               }

               enableToolMenuButtons(BUTTON_STATUS.PASTE_OK);
            }
         }
         else if (isNodeSubDirectory(selectedNode)) {
            if (!isMaximumSignalContentOfSubdirectoryReached(selectedNode, getClipboardContentCount())) {
               if (_cutAction && isCutAndPaste2SameParent(selectedNode, getTopClipboardContent())) {
                  return;
               }

               enableToolMenuButtons(BUTTON_STATUS.PASTE_OK);
            }
         }
      }
      else if (isContentOfClipboardSubDirectory()) {
         // Subdirectories may only be pasted onto a directory-level node.
         if (!isNodeSignal(selectedNode) && !isNodeSubDirectory(selectedNode)) {
            if (_cutAction && isCutAndPaste2SameParent(selectedNode, getTopClipboardContent())) {
               return;
            }

            enableToolMenuButtons(BUTTON_STATUS.PASTE_OK);
         }
      }
      else if (isContentOfClipboardDirectory()) {
         // Uses non-short-circuit |, so both checks run; the cut flag alone then blocks pasting
         // directories.
         if (!(isNodeSubDirectory(selectedNode) | isNodeSignal(selectedNode))) {
            if (_cutAction) {
               return;
            }

            enableToolMenuButtons(BUTTON_STATUS.PASTE_OK);
         }
      }
   }

   /**
    * Number of captured paths; requires a non-empty clipboard.
    */
   private int getClipboardContentCount() {
      return _nodeClipboard.length;
   }

   private boolean isMaximumSignalContentOfSubdirectoryReached(final CustomSignalTreeNode subdirectoryNode, final int noOfSignals2Insert) {
      int newContentCount = subdirectoryNode.getChildCount() + noOfSignals2Insert;

      return newContentCount > MAX_SIGNAL_COUNT;
   }

   private boolean isNodeSignal(final CustomSignalTreeNode selectedNode) {
      return !selectedNode.getAllowsChildren();
   }

   /**
    * The first clipboard path decides the clipboard's kind for every paste check; the selection
    * handlers do not let different kinds be selected together.
    */
   private CustomSignalTreeNode getTopClipboardContent() {
      TreePath testSelection = _nodeClipboard[0];
      return (CustomSignalTreeNode) testSelection.getLastPathComponent();
   }

   /**
    * A node counts as clipboard directory only when it is a directory and not a subdirectory.
    */
   private boolean isContentOfClipboardDirectory() {
      CustomSignalTreeNode testSelectionNode = getTopClipboardContent();

      return testSelectionNode.isDirectory() & !testSelectionNode.isSubDirectory();
   }

   private boolean isContentOfClipboardSubDirectory() {
      CustomSignalTreeNode testSelectionNode = getTopClipboardContent();

      return testSelectionNode.isSubDirectory();
   }

   private boolean isContentOfClipboardSignal() {
      CustomSignalTreeNode testSelectionNode = getTopClipboardContent();

      return isNodeSignal(testSelectionNode);
   }

   private boolean isClipBoardEmpty() {
      return _nodeClipboard == null;
   }

   private void event_pasteNode() {
      pasteNode();
   }

   /**
    * Chooses the paste routine by clipboard kind and target, then updates selection, clipboard and
    * buttons and marks the configuration changed.
    */
   private void pasteNode() {
      CustomSignalTreeNode selectedNode = getSelectedNode();

      if (_cutAction) {
         // For a cut the selection is cleared first so that moveNode's additions leave exactly the
         // pasted clones selected.
         _tree.clearSelection();
      }

      if (isContentOfClipboardDirectory()) {
         pasteDirectory2Selection(selectedNode);
      }
      else if (isContentOfClipboardSubDirectory()) {
         pasteSubDirectory2Selection(selectedNode);
      }
      else if (isNodeSignal(selectedNode)) {
         pasteSignals2SignalSelection(selectedNode);
      }
      else {
         pasteSignals2SubdirectorySelection(selectedNode);
      }

      // After a cut the originals are gone, so the clipboard is emptied; after a copy the target
      // is selected again and the clipboard stays for further pastes.
      if (_cutAction) {
         emptyNodeClipboard();
      }
      else {
         setNodeSelected(selectedNode);
      }

      updateButtonPaste();

      enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);

      _signalListFrame.setConfigFileChanged(true);
   }

   private void emptyNodeClipboard() {
      _nodeClipboard = null;
   }

   /**
    * Appends the clipboard signals to the end of the selected subdirectory in clipboard order.
    */
   private void pasteSignals2SubdirectorySelection(final CustomSignalTreeNode selectedNode) {
      int index2PasteNode = selectedNode.getChildCount();

      for (TreePath treePath : _nodeClipboard) {
         CustomSignalTreeNode node2Paste = (CustomSignalTreeNode) treePath.getLastPathComponent();

         index2PasteNode = moveNode(selectedNode, node2Paste, index2PasteNode);
      }
   }

   /**
    * Inserts the clipboard signals right after the selected signal in the same subdirectory.
    */
   private void pasteSignals2SignalSelection(final CustomSignalTreeNode selectedNode) {
      CustomSignalTreeNode selectedNodeParent = getNodeParent(selectedNode);

      int index2PasteNode = selectedNodeParent.getIndex(selectedNode) + 1;

      for (TreePath treePath : _nodeClipboard) {
         CustomSignalTreeNode node2Paste = (CustomSignalTreeNode) treePath.getLastPathComponent();

         index2PasteNode = moveNode(selectedNodeParent, node2Paste, index2PasteNode);
      }
   }

   /**
    * Inserts a clone at the given index and, for a cut, selects the clone and removes the
    * original; returns the next index so a batch lands in consecutive slots.
    */
   private int moveNode(final CustomSignalTreeNode destinationNode, final CustomSignalTreeNode node2Paste, int index2PasteNode) {
      CustomSignalTreeNode clonedSignalNode = (CustomSignalTreeNode) node2Paste.clone2Reference();

      _defaultModel.insertNodeInto(clonedSignalNode, destinationNode, index2PasteNode);

      if (_cutAction) {
         addNode2Selection(clonedSignalNode);
         _defaultModel.removeNodeFromParent(node2Paste);
      }

      ++index2PasteNode;
      return index2PasteNode;
   }

   private boolean isCutAndPaste2SameParent(final CustomSignalTreeNode destinationNode, final CustomSignalTreeNode node2Paste) {
      CustomSignalTreeNode parentNode = (CustomSignalTreeNode) node2Paste.getParent();
      return (destinationNode == parentNode);
   }

   /**
    * Appends the clipboard subdirectories to the end of the selected directory.
    */
   private void pasteSubDirectory2Selection(final CustomSignalTreeNode selectedNode) {
      int index2PasteNode = selectedNode.getChildCount();

      for (TreePath treePath : _nodeClipboard) {
         CustomSignalTreeNode node2Paste = (CustomSignalTreeNode) treePath.getLastPathComponent();

         index2PasteNode = moveNode(selectedNode, node2Paste, index2PasteNode);
      }
   }

   /**
    * Inserts the copied directories right after the selected directory at root level.
    */
   private void pasteDirectory2Selection(final CustomSignalTreeNode selectedNode) {
      int index2PasteNode = _rootNode.getIndex(selectedNode) + 1;

      for (TreePath treePath : _nodeClipboard) {
         CustomSignalTreeNode node2Paste = (CustomSignalTreeNode) treePath.getLastPathComponent();

         index2PasteNode = moveNode(_rootNode, node2Paste, index2PasteNode);
      }
   }

   public void event_nodeTextEdited(final String newNodeText) {
      nodeTextEdited(newNodeText);
   }

   /**
    * Applies the text to the selected node, so the edited node is expected to be the selected one;
    * empty text is ignored.
    */
   private void nodeTextEdited(final String newNodeText) {
      CustomSignalTreeNode selectedNode = getSelectedNode();

      if (newNodeText.equals(TEXT_EMPTY_STRING)) {
         return;
      }

      selectedNode.setText(newNodeText);

      enableToolMenuButtons(BUTTON_STATUS.FILE_CHANGED);

      _signalListFrame.setConfigFileChanged(true);
   }

   /**
    * Must be called before nodes are added or removed, since signal insertion, deletion and
    * selection handling all call into it.
    */
   public void setSignalListAccess(final HardwareTreeAccess hardwareTreeAccess) {
      _hardwareTreeAccess = hardwareTreeAccess;
   }

   /**
    * Asks the hardware list to show the element linked to the selected signal node.
    */
   private void event_locateSignalInSignalList() {
      final CustomSignalTreeNode signalNode = getSelectedNode();

      _hardwareTreeAccess.locateSignal(signalNode.getSignalListElement());
   }

   /**
    * Appends one plain directory per name in array order, without default subdirectories or
    * selection.
    */
   public void setDownloadedDirectoryStructure(final String[] guiDirectoryStructure) {
      for (String directoryName : guiDirectoryStructure) {
         addNewDirectoryNode(_rootNode, directoryName, false, false, false, false);
      }
   }

   /**
    * Walks root children from the end so indices stay valid during removal; each removal releases
    * signal references, so the hardware access must already be set.
    */
   public void clearTree() {
      int childCount = _rootNode.getChildCount();

      for (int i = childCount - 1; i >= 0; --i) {
         final CustomSignalTreeNode currentNode = (CustomSignalTreeNode) _rootNode.getChildAt(i);

         deleteNodeAndSubcontent(currentNode);
      }

      _tree.repaint();

      _hardwareTreeAccess.updateView();
   }

   /**
    * directoryIndex addresses a root child; each name is appended unselected to that directory.
    */
   public void setDownloadedSubDirectoryStructure(final String[] guiSubDirectoryStructure, final int directoryIndex) {
      CustomSignalTreeNode parentNode = (CustomSignalTreeNode) _rootNode.getChildAt(directoryIndex);

      for (String subdirectoryName : guiSubDirectoryStructure) {
         final CustomSignalTreeNode newSubdirectory = addNewSubDirectoryNode(parentNode, subdirectoryName, false, false);

         newSubdirectory.setNodeType(CustomSignalTreeNode.NODE_TYPE.SUBDIR);
      }
   }

   private void event_newConfig() {
      _signalListFrame.startNewTreeConfig();
   }

   private void event_saveConfig2SLXFile() {
      _signalListFrame.saveConfig2SLXFile();
   }

   private void event_openSLXConfig() {
      _signalListFrame.startOpenSLXConfig();
   }

   private void event_saveConfig2SLXFileAs() {
      _signalListFrame.saveConfig2SLXFileAs();
   }

   /**
    * Hiding removes the tree from the viewport as well, leaving the scroll pane empty.
    */
   public void setTreeVisible(final boolean flag) {
      _tree.setVisible(flag);

      if (flag) {
         _scrollPane.setViewportView(_tree);
      }
      else {
         _scrollPane.setViewportView(null);
      }
   }

   public void setEnabled(final boolean enabled) {
      _tree.setEnabled(enabled);
   }

   /**
    * Starts with both move buttons enabled and forbids them as needed: both for a non-contiguous
    * selection, up at the first slot, down at the last. At root level up is also refused below a
    * plugin-server directory, e.g. [PS, Dir1, Dir2] with Dir1 selected allows only down.
    */
   private void updateButtonsMove() {
      enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_OK);

      enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_OK);

      if (!isSelectionContignuous()) {
         enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
         enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);
         return;
      }

      final CustomSignalTreeNode selectedNode = getLastSelectedNode();

      final CustomSignalTreeNode parentNode = getNodeParent(selectedNode);

      int parentChildCount = parentNode.getChildCount();

      int selectedFirstIndex = getFirstSelectedNodeIndex(parentNode);
      int selectedLastIndex = getLastSelectedNodeIndex(parentNode);

      if (parentNode.isRoot()) {
         if (selectedFirstIndex == 0) {
            enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
         }
         else {
            final CustomSignalTreeNode upperSibling = (CustomSignalTreeNode) parentNode.getChildAt(selectedFirstIndex - 1);

            if (upperSibling.isDirectoryPluginServer()) {
               enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
            }
         }

         if (selectedLastIndex + 1 == parentChildCount) {
            enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);
         }
      }
      else {
         if (selectedFirstIndex == 0) {
            enableToolMenuButtons(BUTTON_STATUS.MOVE_UP_FORBIDDEN);
         }

         if (selectedLastIndex + 1 == parentChildCount) {
            enableToolMenuButtons(BUTTON_STATUS.MOVE_DOWN_FORBIDDEN);
         }
      }
   }

   /**
    * Index of the last selected child of parentNode, scanning from the end, or -1 when none is
    * selected.
    */
   private int getLastSelectedNodeIndex(final CustomSignalTreeNode parentNode) {
      int parentChildCount = parentNode.getChildCount();

      for (int i = parentChildCount - 1; i >= 0; --i) {
         final CustomSignalTreeNode node = (CustomSignalTreeNode) parentNode.getChildAt(i);

         if (_selectionModel.isPathSelected(new TreePath(node.getPath()))) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Index of the first selected child of parentNode, scanning from the start.
    */
   private int getFirstSelectedNodeIndex(final CustomSignalTreeNode parentNode) {
      int parentChildCount = parentNode.getChildCount();

      for (int i = 0; i <= parentChildCount; ++i) {
         final CustomSignalTreeNode node = (CustomSignalTreeNode) parentNode.getChildAt(i);

         if (_selectionModel.isPathSelected(new TreePath(node.getPath()))) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Fills the popup in a fixed order; each item is enabled exactly like its toolbar button,
    * except add-signal, which asks the hardware list.
    */
   public void createPopupMenu(final TreePopupMenu treePopupMenu) {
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

   private void createPopupMenuItemMoveNode(final TreePopupMenu treePopupMenu) {
      Icon moveUp = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_move_up");
      final JMenuItem moveUpItem = treePopupMenu.addMenuItem(TEXT_MOVE_NODE_UP, "Move node(s) up", moveUp, KEYBOARD_BINDING_MOVE_UP);
      moveUpItem.setEnabled(_toolbarHandler.isButtonEnabled("Move node(s) up"));

      Icon moveDown = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_move_down");
      final JMenuItem moveDownItem = treePopupMenu.addMenuItem(TEXT_MOVE_NODE_DOWN, "Move node(s) down", moveDown, KEYBOARD_BINDING_MOVE_DOWN);
      moveDownItem.setEnabled(_toolbarHandler.isButtonEnabled("Move node(s) down"));
   }

   /**
    * One selected node gives its own text as title; several give a plural heading chosen by the
    * kind of the selected node.
    */
   private String createPopupMenuHeader(final CustomSignalTreeNode selectedNode) {
      String text;
      if (_selectionModel.getSelectionCount() > 1) {
         if (isNodeSignal(selectedNode)) {
            text = TEXT_POPUPMENU_SELECTED_SIGNALS;
         }
         else if (isNodeSubDirectory(selectedNode)) {
            text = TEXT_POPUPMENU_SELECTED_SUBDIRS;
         }
         else {
            text = TEXT_POPUPMENU_SELECTED_DIRECTORIES;
         }
      }
      else {
         text = selectedNode.getText();
      }
      return text;
   }

   private String createPopupMenuMultiSelectedEntryText(final CustomSignalTreeNode node) {
      final String text;

      if (isNodeSignal(node)) {
         text = TEXT_POPUPMENU_SELECTED_SIGNALS_ENTRY;
      }
      else if (isNodeSubDirectory(node)) {
         text = TEXT_POPUPMENU_SELECTED_SUBDIRS_ENTRY;
      }
      else {
         text = TEXT_POPUPMENU_SELECTED_DIRECTORIES_ENTRY;
      }
      return text;
   }

   /**
    * Text appended to "Paste": the single clipboard node's text, a plural phrase such as "selected
    * signals" for several nodes, or an empty string when the clipboard is empty.
    */
   private String createPopupMenuPasteText() {
      if (_nodeClipboard == null) {
         return TEXT_EMPTY_STRING;
      }

      final CustomSignalTreeNode firstClipboardNode = getTopClipboardContent();

      final String text;

      if (_nodeClipboard.length > 1) {
         text = createPopupMenuMultiSelectedEntryText(firstClipboardNode);
      }
      else {
         text = firstClipboardNode.getText();
      }
      return text;
   }

   private void createPopupMenuItemAddSignal(final TreePopupMenu treePopupMenu) {
      Icon addIcon = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "add");

      treePopupMenu.addSeparator();

      final JMenuItem addSignals = treePopupMenu.addMenuItem(TEXT_ADD_SIGNAL, "Add chosen signal(s) to subdirectory", addIcon, null);
      addSignals.setEnabled(_hardwareTreeAccess.isAddSignalsEnabled());
   }

   private void createPopupMenuItemDelete(final TreePopupMenu treePopupMenu) {
      Icon iconDelete = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_delete");

      final JMenuItem deleteItem = treePopupMenu.addMenuItem(TEXT_DELETE, "Delete directory / subdirectory", iconDelete, KEYBOARD_BINDING_DELETE);
      deleteItem.setEnabled(_toolbarHandler.isButtonEnabled("Delete directory / subdirectory"));
   }

   private void createPopupMenuItemCutCopy(final TreePopupMenu treePopupMenu) {
      Icon iconCopy = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_copy");
      final JMenuItem copyItem = treePopupMenu.addMenuItem(TEXT_COPY, "Copy node(s)", iconCopy, KEYBOARD_BINDING_COPY);
      copyItem.setEnabled(_toolbarHandler.isButtonEnabled("Copy node(s)"));

      Icon iconCut = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_cut");
      final JMenuItem cutItem = treePopupMenu.addMenuItem(TEXT_CUT, "Cut node(s)", iconCut, KEYBOARD_BINDING_CUT);
      cutItem.setEnabled(_toolbarHandler.isButtonEnabled("Cut node(s)"));
   }

   private void createPopupMenuItemNewDirectory(final TreePopupMenu treePopupMenu) {
      treePopupMenu.addSeparator();

      Icon iconNew = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_new");

      final JMenuItem newDirectory = treePopupMenu.addMenuItem(TEXT_NEW_DIR, "Add new directory / subdirectory", iconNew, KEYBOARD_BINDING_NEW_DIR);
      treePopupMenu.addSeparator();
      newDirectory.setEnabled(_toolbarHandler.isButtonEnabled("Add new directory / subdirectory"));
   }

   private void createPopupMenuItemPaste(final TreePopupMenu treePopupMenu) {
      treePopupMenu.addSeparator();

      final String pasteText = createPopupMenuPasteText();

      Icon iconPaste = LittleHelpers.getIconFromJar(treePopupMenu, "img/signallisteditor", "node_paste");
      // E.g. two copied signals label this item "Paste selected signals".
      final JMenuItem pasteItem = treePopupMenu.addMenuItem(TEXT_PASTE + " " + pasteText, "Paste node(s)", iconPaste,
            KEYBOARD_BINDING_PASTE);
      pasteItem.setEnabled(_toolbarHandler.isButtonEnabled("Paste node(s)"));
   }

   private void event_addChosenSignals() {
      _hardwareTreeAccess.moveChosenListSignalsToTree();
   }

   /**
    * Removes signal nodes whose IDs no longer exist in the SuperModel, at every depth of the tree.
    */
   public void validateAudioResources() {
      validateAudioResources(_rootNode);
   }

   public void referenceExistingTreeAudioResources() {
      referenceExistingTreeAudioResources(_rootNode);
   }

   /**
    * Relinks every signal node that has an ID to the hardware list's current element for that ID
    * and marks the element referenced; children are visited from the end.
    */
   private void referenceExistingTreeAudioResources(CustomSignalTreeNode parentNode) {
      int childCount = parentNode.getChildCount();

      for (int i = childCount - 1; i >= 0; --i) {
         final CustomSignalTreeNode currentNode = (CustomSignalTreeNode) parentNode.getChildAt(i);

         if (!currentNode.isDirectory() && !currentNode.isSubDirectory()) {
            if (currentNode.getID() != null) {
               SignalListElement sle = _hardwareTreeAccess.getSignalListElementFromList(currentNode.getID());

               _hardwareTreeAccess.setSignalReferenced(sle, true);

               currentNode.setSignalListElement(sle);
            }
         }
         else {
            referenceExistingTreeAudioResources(currentNode);
         }
      }
   }

   private void validateAudioResources(CustomSignalTreeNode parentNode) {
      int childCount = parentNode.getChildCount();

      boolean change = false;

      // Iterating backwards keeps the remaining indices valid while nodes are removed.
      for (int i = childCount - 1; i >= 0; --i) {
         final CustomSignalTreeNode currentNode = (CustomSignalTreeNode) parentNode.getChildAt(i);

         if (!currentNode.isDirectory() && !currentNode.isSubDirectory()) {
            if (currentNode.getID() != null) {
               ID signalID = currentNode.getID();

               if (!_superModel.isExisting(signalID)) {
                  _defaultModel.removeNodeFromParent(currentNode);
                  change = true;
               }
            }
         }
         else {
            validateAudioResources(currentNode);
         }
      }

      // The parent is reloaded only when something was removed.
      if (change) {
         _defaultModel.reload(parentNode);
      }
   }

   @Override
   public boolean isSelectedNodeSignalSubdirectory() {
      if (getSelectedNode() != null) {
         return isNodeSubDirectory(getSelectedNode());
      }
      else {
         return false;
      }
   }

   /**
    * True only when the selected node is a subdirectory with room, e.g. 100 children plus 28
    * chosen gives 128 >= 128 and is accepted, while 29 is refused.
    */
   @Override
   public boolean isRoomForChosenSignals(final int numberOfChosenSignals) {
      if (getSelectedNode() != null && isSelectedNodeSignalSubdirectory()) {
         return MAX_SIGNAL_COUNT >= getSelectedNode().getChildCount() + numberOfChosenSignals;
      }
      return false;
   }

   /**
    * Renames every placeholder with HLSD n to the label read from data followed by the formatted
    * HLSD in parentheses; requires initUnknownStructure.
    */
   public void changeUnknownSignalDefaultName(int n, byte[] data) {
      for (SignalListElement signalDevice : _signalsUnknown) {
         if (n == signalDevice.getHLSD()) {
            String value = getLabelText4Data(data);
            signalDevice.setText(value + " " + "(" + HLSDHandler.convertInt2FormattedHLSDStr(n) + ")");
            signalDevice.updateText();
         }
      }
   }

   /**
    * Reads the "label" field from the raw data as an 8-long String through the SuperModel's
    * formatter.
    */
   private String getLabelText4Data(byte[] data) {
      String fieldname = "label";
      String m_format = "String";
      String m_length = String.valueOf(8);
      String m_special = "";

      return _superModel.getMFormattedValue(null, fieldname, "", m_format, m_length, data);
   }

   /**
    * Creates the placeholder list; until then addNewSignalNode skips recording placeholders and
    * the unknown-list lookups fail.
    */
   public void initUnknownStructure() {
      _signalsUnknown = new ArrayList<SignalListElement>();
   }

   /**
    * Changes the type of the directory most recently added by the builder methods.
    */
   public void setLastDirectoryNodeSignalAttributes(CustomSignalTreeNode.DIR_TYPE type) {
      _lastInsertedDirectoryNode.setDirType(type);
   }

   public void setLastSubDirectoryNodeSignalAttributes(CustomSignalTreeNode.DIR_TYPE type) {
      _lastInsertedSubDirectoryNode.setDirType(type);
   }

   /**
    * Cell editor for node names that refuses to finish an edit with empty text.
    */
   private class NoEmptyCellEditor extends DefaultCellEditor {
      public NoEmptyCellEditor(NodeEditorTextField nodeEditorTextField) {
         super(nodeEditorTextField);
      }

      /**
       * Returning false keeps the editor open, both for an empty string and for a value that is
       * not a String; otherwise the text is committed through the normal editor path.
       */
      @Override
      public boolean stopCellEditing() {
         try {
            String editingValue = (String) getCellEditorValue();
            if (editingValue.length() == 0) {
               return false;
            }
         } catch (ClassCastException exception) {
            return false;
         }

         return super.stopCellEditing();
      }
   }
}
