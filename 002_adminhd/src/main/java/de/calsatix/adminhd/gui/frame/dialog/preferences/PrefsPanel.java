/*
 * Builds the preferences editor as a tabbed Swing panel and exposes the state of each option
 * widget through getter and setter pairs, so surrounding code can load values in and read them
 * back. The constructor runs initComponents, which calls one create method per tab; those methods
 * build the checkboxes and path labels and store them in the fields that the accessors read.
 * Folder buttons carry an action command string that catchActionEventButton matches to open a
 * chooser and write a non-null result back into the matching label. This class writes nothing to
 * the ini file; it only reads one stored directory.
 */
package de.calsatix.adminhd.gui.frame.dialog.preferences;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.internal.data.controls.label.LabelControl;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public final class
PrefsPanel
  extends JPanel
{
  // *****************************************************************
  // Attributes
  // *****************************************************************

  public static final String    TITLE                               = "Preferences";

  public static final int       DIALOG_WIDTH                        = 400;
  public static final int       DIALOG_HEIGHT                       = 500;

  /**
   * catchActionEventButton reads its ini value with the literal "Preferences" instead of this
   * constant, so renaming the section means changing both places.
   */
  public static final String    INI_FILE_SECTION                    = "Preferences";

  // --- directory files --------------------------------------------
  private LabelControl          _textConfigFilesDir                 = null;
  /**
   * Path displays for the Directories tab, created in createDirPanel; they stay null until
   * initComponents has run, and their text is what the matching directory getters return.
   */
  private LabelControl          _textRemoteLogFilesDir              = null;
  private LabelControl          _textTclFilesDir                    = null;
  private LabelControl          _textLogMessageFilesDir             = null;
  private LabelControl          _textSnapshotFilesDir               = null;

  // --- startup tab panel ------------------------------------------
  private static final String   TAB_TITLE_STARTUP                   = "Startup";
  /**
   * Base names handed to LittleHelpers.getIconFromJar together with the "img/dialog" folder; how a
   * name becomes a resource is decided inside that helper.
   */
  private static final String   FILENAME_IMG_STARTUP                = "startup";
  private static final String   TEXT_STARTUP_HIDE_CORE_BROWSER      = "Hide core browser";
  /**
   * Startup checkboxes, created in createStartupPanel; the TEXT_ constants beside them are their
   * visible captions.
   */
  private JCheckBox             _startupHideCoreBrowser             = null;
  private static final String   TEXT_STARTUP_SHOW_REMOTE_LOG        = "Show remote log";
  private JCheckBox             _startupShowRemoteLog               = null;

  // --- directory tab panel ----------------------------------------
  private static final String   TAB_TITLE_DIR                       = "Directories";
  /**
   * Closed and open folder names hold the same value, so the Directories tab icon and the browse
   * buttons load the same image; being separate constants, either can be changed alone.
   */
  private static final String   FILENAME_IMG_FOLDER_CLOSED          = "folder";
  private static final String   FILENAME_IMG_FOLDER_OPEN            = "folder";

  // --- connect manager tab panel ----------------------------------
  private static final String   TAB_TITLE_CONNECT_MANAGER           = "Connect manager";
  private static final String   FILENAME_IMG_CONNECT_MANAGER        = "connect_manager";
  /**
   * Captions of the connect manager tab checkboxes, which are laid out top to bottom in the order
   * they are created in createConnectionManagerPanel.
   */
  private static final String   TEXT_CONNECT_MANAGER_AUTO_LOAD      = "Auto load connect manager in ControlHD mode";
  private JCheckBox             _connectManagerAutoLoad             = null;
  private static final String   TEXT_CONNECT_MANAGER_ONLINE_MODE    = "Auto switch to remote online mode";
  private JCheckBox             _connectManagerAutoOnlineSwitch     = null;
  private static final String   TEXT_CONNECT_MANAGER_EASY_STEP      = "Enable connect/disconnect easy step mode";
  private JCheckBox             _connectManagerEnableEasyStep       = null;
  private static final String   TEXT_CONNECT_MANAGER_LOCK           = "Disable online overwrite lock";
  private JCheckBox             _connectManagerDisableLock          = null;
  private static final String   TEXT_CONNECT_MANAGER_AUTO_LOAD_CONFIG_FILE = "Auto load config file after startup";
  private JCheckBox             _connectManagerAutoLoadConfigFile   = null;
  /**
   * Shows a signal list config file path picked through the open dialog, unlike the other
   * LabelControl fields, which hold directories.
   */
  private LabelControl          _connectManagerConfigFile           = null;

  // --- signal list editor tab panel -------------------------------
  private static final String   TAB_TITLE_SIGNAL_LIST_EDITOR        = "Signal list editor";
  private static final String   TEXT_SLE_INPUTS_MONITORS_PHYSICAL_ENABLE = "Enable physical Inputs/Monitors in DSP profile";
  private JCheckBox             _sleInputsMonitorsPhysicalEnable    = null;
  /**
   * The checkbox built from this caption has "disable" semantics: selected means AB of
   * Inputs/Monitors is turned off.
   */
  private static final String   TEXT_SLE_INPUTS_MONITOS_AB_DISABLE  = "Disable AB of Inputs/Monitors in DSP profile";
  private JCheckBox             _sleInputsMonitorsABDisable         = null;
  private static final String   TEXT_SLE_SHOW_FOREIGN_SIGNALS       = "Show foreign signals if already in matrix list";
  private JCheckBox             _sleShowForeignSignals              = null;
  private static final String   TEXT_SLE_SKIP_USING_ALIAS_FOR_DIRECTORY_CREATION = "Skip using device alias for directory auto creation";
  /**
   * Written through setSLEUseAliasForDirectoryCreationSelected and read through
   * isSLESkipUsingAliasForDirectoryCreationSelected; in both cases selected means the alias is
   * skipped.
   */
  private JCheckBox             _sleSkipUsingAliasForDirectoryCreation = null;

  // ---common tab panel ------------------------------------------
  private static final String   TAB_TITLE_COMMON                    = "Common";
  private static final String   TEXT_COMMON_DISABLE_SHOW_GRAPHICS  = "Disable graphic frame popup after creating new hardware";
  private JCheckBox             _commonDisableShowGraphicFrame      = null;
  private static final String   TEXT_COMMON_LARGE_GRAPHICS          = "Display large graphics (for extended screens)";
  private JCheckBox             _commonLargeGraphics                = null;
  private static final String   TEXT_COMMON_DISABLE_AUTO_RECONNECT  = "Disable auto reconnect";
  private JCheckBox             _commonDisableAutoReconnect         = null;

  // --- instance attributes ----------------------------------------
  private final int             _insetBottom                        = 5;
  /**
   * Spacing of 5 used in the GridBag insets; _insetRight also sizes the InsetPanel that wraps each
   * tab.
   */
  private final int             _insetLeft                          = 5;
  private final int             _insetRight                         = 5;
  private final int             _insetTop                           = 5;
  /**
   * Read only by catchActionEventButton, to reach the main frame that parents the signal list open
   * dialog.
   */
  private final MainPanel       _mainPanel;


  // *****************************************************************
  // Methods
  // *****************************************************************
  public
  PrefsPanel(MainPanel mainPanel)
  {
    // Setting _mainPanel before initComponents is not needed for layout, since no create method
    // reads it; it is first used when the open file button fires.
    super();
    _mainPanel = mainPanel;
    // Creates every widget the accessors below dereference, so they are usable as soon as the
    // constructor returns.
    initComponents();
  }


  /**
   * The accessors pass values straight through to the widgets with no validation; a set followed
   * by a get returns whatever the widget then holds.
   */
  public void setConfigFilesDir(String dir){ this._textConfigFilesDir.setText(dir); }
  public String getConfigFilesDir(){ return this._textConfigFilesDir.getText(); }

  /**
   * Despite the parameter name, this holds the file path chosen with the signal list open dialog,
   * not a directory.
   */
  public void setConnectManagerConfigFile(String dir){ this._connectManagerConfigFile.setText(dir); }
  public String getConnectManagerConfigFile(){ return this._connectManagerConfigFile.getText(); }

  /**
   * Selected means the popup is disabled, matching the "Disable ..." caption; callers storing a
   * "show" flag must invert it.
   */
  public void setCommonDisableShowGraphicFrameSelected(boolean selected){ this._commonDisableShowGraphicFrame.setSelected(selected); }
  public boolean isCommonDisableShowGraphicFrameSelected(){  return this._commonDisableShowGraphicFrame.isSelected(); }

  /**
   * Selected enables large graphics.
   */
  public void setCommonLargeGraphicsSelected(boolean selected){ this._commonLargeGraphics.setSelected(selected); }
  public boolean isCommonLargeGraphicsSelected(){  return this._commonLargeGraphics.isSelected(); }

  /**
   * Selected means the core browser is hidden at startup.
   */
  public void setStartupHideCoreBrowserSelected(boolean selected){ this._startupHideCoreBrowser.setSelected(selected); }
  public boolean isStartupHideCoreBrowserSelected(){  return this._startupHideCoreBrowser.isSelected(); }

  /**
   * Selected means the connect manager loads automatically in ControlHD mode, per its caption.
   */
  public void setConnectManagerAutoLoadSelected(boolean selected){ this._connectManagerAutoLoad.setSelected(selected); }
  public boolean isConnectManagerAutoLoadSelected(){  return this._connectManagerAutoLoad.isSelected(); }

  public void setSLEShowForeignSignalsSelected(boolean selected){ this._sleShowForeignSignals.setSelected(selected); }
  public boolean isSLEShowForeignSignalsSelected(){  return this._sleShowForeignSignals.isSelected(); }

  /**
   * Despite the "Use" in the setter name, this writes the skip checkbox, so true means the alias
   * is skipped.
   */
  public void setSLEUseAliasForDirectoryCreationSelected(boolean selected){ this._sleSkipUsingAliasForDirectoryCreation.setSelected(selected); }
  public boolean isSLESkipUsingAliasForDirectoryCreationSelected(){  return this._sleSkipUsingAliasForDirectoryCreation.isSelected(); }

  /**
   * Selected means auto reconnect is turned off.
   */
  public void setCommonDisableAutoReconnectSelected(boolean selected){ this._commonDisableAutoReconnect.setSelected(selected); }
  public boolean isCommonDisableAutoReconnectSelected(){  return this._commonDisableAutoReconnect.isSelected(); }

  public void setConnectManagerEasyStepSelected(boolean selected){ this._connectManagerEnableEasyStep.setSelected(selected); }
  public boolean isConnectManagerEasyStepSelected(){  return this._connectManagerEnableEasyStep.isSelected(); }

  /**
   * Controls only the checkbox; the file to load is held separately in _connectManagerConfigFile.
   */
  public void setConnectManagerAutoLoadConfigFileSelected(boolean selected){ this._connectManagerAutoLoadConfigFile.setSelected(selected); }
  public boolean isConnectManagerAutoLoadConfigFileSelected(){  return this._connectManagerAutoLoadConfigFile.isSelected(); }

  /**
   * The matching getter, isConnectManagerDisableLockSelected, sits further down.
   */
  public void setConnectManagerDisableLockSelected(boolean selected){ this._connectManagerDisableLock.setSelected(selected); }

  /**
   * Selected enables physical Inputs/Monitors in the DSP profile.
   */
  public boolean isSLEInputsMonitorsPhysicalSelected(){  return this._sleInputsMonitorsPhysicalEnable.isSelected(); }
  public void setSLEInputsMonitorsPhysicalSelected(boolean selected){ this._sleInputsMonitorsPhysicalEnable.setSelected(selected); }

  /**
   * Reads the AB disable checkbox, so true means AB is disabled, not enabled.
   */
  public boolean isSLEInputsMonitorsABSelected(){  return this._sleInputsMonitorsABDisable.isSelected(); }
  public void setSLEInputsMonitorsABSelected(boolean selected){ this._sleInputsMonitorsABDisable.setSelected(selected); }

  public boolean isConnectManagerDisableLockSelected(){  return this._connectManagerDisableLock.isSelected(); }

  public void setStartupShowRemoteLogSelected(boolean selected){ this._startupShowRemoteLog.setSelected(selected); }
  public boolean isStartupShowRemoteLogSelected(){  return this._startupShowRemoteLog.isSelected(); }

  /**
   * Selected means an automatic switch to remote online mode.
   */
  public void setConnectManagerAutoOnlineSwitchSelected(boolean selected){ this._connectManagerAutoOnlineSwitch.setSelected(selected); }
  public boolean isConnectManagerAutoOnlineSwitchSelected(){  return this._connectManagerAutoOnlineSwitch.isSelected(); }

  public void setLogMessageFilesDir(String dir){ this._textLogMessageFilesDir.setText(dir); }
  public String getLogMessageFilesDir(){ return this._textLogMessageFilesDir.getText(); }

  /**
   * The label's title reads "Coldstart config files" and its button sends that string as its
   * action command.
   */
  public void setTclFilesDir(String dir){ this._textTclFilesDir.setText(dir); }
  public String getTclFilesDir(){ return this._textTclFilesDir.getText(); }

  public void setRemoteLogFilesDir(String dir){ this._textRemoteLogFilesDir.setText(dir); }
  public String getRemoteLogFilesDir(){ return this._textRemoteLogFilesDir.getText(); }

  public void setSnapshotFilesDir(String dir){ this._textSnapshotFilesDir.setText(dir); }
  /**
   * Returns the snapshot directory label text; the name is used as is by callers.
   */
  public String getSnapshotnFilesDir(){ return this._textSnapshotFilesDir.getText(); }


  /**
   * Handles the browse buttons wired in createDirPanel and createConnectionManagerPanel: it picks
   * a chooser and target label by matching the exact action command string, runs a modal dialog
   * and copies a non-null result into the label. actionCommand must not be null, since equals is
   * called on it.
   */
  void
  catchActionEventButton(String actionCommand)
  {
    // An unmatched command leaves both null, and the final null check then skips the update, so
    // unknown commands are ignored instead of failing.
    LabelControl label = null;
    String text = null;

    // buttons of the directory tab
    if (actionCommand.equals("Config files"))
    {
      // Each directory branch seeds the chooser with the label's current text, so the dialog opens
      // where the displayed path points; the compared strings must equal those given to
      // setActionCommand, including the lowercase "snapshot files".
      text = LittleHelpers.showDirectoryChooserDialog
        (
          this,
          "Select config file directory",
          this._textConfigFilesDir.getText()
        );

      // The label is only written after the dialog returns a non-null path.
      label = this._textConfigFilesDir;
    }
    else if (actionCommand.equals("Remote log files"))
    {
      text = LittleHelpers.showDirectoryChooserDialog
        (
          this,
          "Select remote log file directory",
          this._textRemoteLogFilesDir.getText()
        );

      label = this._textRemoteLogFilesDir;
    }
    else if (actionCommand.equals("Coldstart config files"))
    {
      text = LittleHelpers.showDirectoryChooserDialog
        (
          this,
          "Select coldstart config file directory",
          this._textTclFilesDir.getText()
        );

      label = this._textTclFilesDir;
    }
    else if (actionCommand.equals("snapshot files"))
    {
      text = LittleHelpers.showDirectoryChooserDialog
        (
          this,
          "Select snapshot file directory",
          this._textSnapshotFilesDir.getText()
        );

      label = this._textSnapshotFilesDir;
    }
    else if (actionCommand.equals("Core log message files"))
    {
      text = LittleHelpers.showDirectoryChooserDialog
        (
          this,
          "Select core log message file directory",
          this._textLogMessageFilesDir.getText()
        );

      label = this._textLogMessageFilesDir;
    }
    // button of the connect manager tab
    else if (actionCommand.equals("Open signal list config file..."))
    {
      // Starts from the ConfigFiles value stored in the ini file, not from _textConfigFilesDir, so
      // a path changed in the Directories tab but not yet stored does not move this dialog's
      // starting folder.
      String dirConfigFiles = IniFileHandler.readSettingAsString("Preferences", "ConfigFiles");

      // Parented on the main frame rather than this panel; the action command doubles as the
      // dialog title, and the filter offers "slx" files described as signal list config files.
      text = LittleHelpers.showOpenDialog
        (
          this._mainPanel.getRoot().getMainFrame(),
          dirConfigFiles,
          actionCommand,
          "slx",
          "Signal list config files"
        );

      label = this._connectManagerConfigFile;
    }

    // A null result leaves the label as it was; this check also prevents dereferencing the null
    // label left by an unmatched command.
    if (text != null)
    {
      label.setText(text);
      // Requests a repaint so the new path is drawn right away.
      label.repaint();
    }
  }


  /**
   * Builds the tab pane and fills it in a fixed order: Common, Startup, Directories, Connect
   * manager, Signal list editor. Addition order sets the tab index, and the first tab added,
   * Common, is the one selected when the panel first shows.
   */
  private void
  initComponents()
  {
    // --- self -----------------------------------------------------
    this.setLayout(new BorderLayout());

    // --- option tab pane ------------------------------------------
    JTabbedPane optionTabPane = new JTabbedPane();
    // Keeps the tab headers out of keyboard focus traversal.
    optionTabPane.setFocusable(false);

    // --- common panel ---------------------------------------------
    JPanel commonPanel = createCommonPanel();
    // Common and Signal list editor pass a null icon and show only a title; the other three tabs
    // load an image.
    optionTabPane.addTab
    (
      TAB_TITLE_COMMON,
      null,
      commonPanel
    );

    // --- startup panel --------------------------------------------
    JPanel startupPanel = createStartupPanel();
    optionTabPane.addTab
    (
      TAB_TITLE_STARTUP,
      LittleHelpers.getIconFromJar( optionTabPane, "img/dialog", FILENAME_IMG_STARTUP),
      startupPanel
    );

    // --- directory panel ---------------------------------------------
    JPanel dirPanel = createDirPanel();
    // The tab icon uses the closed folder image name.
    optionTabPane.addTab
    (
      TAB_TITLE_DIR,
      LittleHelpers.getIconFromJar( optionTabPane, "img/dialog", FILENAME_IMG_FOLDER_CLOSED),
      dirPanel
    );

    // --- connection manager panel ----------------------------------
    JPanel connectionManagerPanel = createConnectionManagerPanel();
    optionTabPane.addTab
    (
      TAB_TITLE_CONNECT_MANAGER,
      LittleHelpers.getIconFromJar( optionTabPane, "img/dialog", FILENAME_IMG_CONNECT_MANAGER),
      connectionManagerPanel
    );

    // --- signal list editor panel ----------------------------------
    JPanel slePanel = createSLEPanel();
    optionTabPane.addTab
    (
      TAB_TITLE_SIGNAL_LIST_EDITOR,
      null,
      slePanel
    );

    // --- add option tab pane --------------------------------------
    this.add
    (
      optionTabPane,
      BorderLayout.CENTER
    );
  }


  /**
   * Lays out five directory groups in a two-column grid: a bold title on even rows 0 to 8, its
   * path label on the odd row below in column 0, and a browse button beside it in column 1. Adding
   * a directory means a new field, two more rows, a unique action command, a matching branch in
   * catchActionEventButton and accessors.
   */
  private JPanel
  createDirPanel()
  {
    // --- content panel --------------------------------------------
    JPanel dirPanel = new JPanel();
    dirPanel.setLayout(new GridBagLayout());

    // --- config file title label ----------------------------------
    JLabel titleConfigFiles = new JLabel("Config files");
    LittleHelpers.makeFontBold(titleConfigFiles);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    // Top inset 20 separates one group from the previous; bottom 0 keeps the title close to its
    // path label.
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    dirPanel.add(titleConfigFiles, gbc);

    // --- config directory label -----------------------------------
    this._textConfigFilesDir = new LabelControl();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    // Buttons carry no weight, so column 0 takes all extra width: path labels stretch while
    // buttons stay at icon size.
    gbc.weightx = 100;
    gbc.fill = GridBagConstraints.BOTH;
    // Bottom inset 6 against the button's 5 is the only difference in vertical spacing between the
    // label and button sharing a row.
    gbc.insets = new Insets( _insetTop, _insetLeft, 6, _insetRight);
    dirPanel.add(this._textConfigFilesDir, gbc);

    // --- config directory button ----------------------------------
    JButton buttonConfigFiles = new JButton();
    buttonConfigFiles.setIcon(LittleHelpers.getIconFromJar( buttonConfigFiles, "img/dialog", FILENAME_IMG_FOLDER_OPEN));
    // The listener is built with this panel; the action command set below is what tells the
    // buttons apart in catchActionEventButton.
    buttonConfigFiles.addActionListener
    (
      new
      ButtonActionListener
      (
        this
      )
    );

    // Must match the "Config files" branch in catchActionEventButton exactly, or the click does
    // nothing.
    buttonConfigFiles.setActionCommand("Config files");

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( _insetTop, _insetLeft, _insetBottom, _insetRight);
    dirPanel.add(buttonConfigFiles, gbc);

    // --- remote log dir title label -------------------------------
    JLabel titleRemoteLog = new JLabel("Remote log files");
    LittleHelpers.makeFontBold(titleRemoteLog);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    dirPanel.add(titleRemoteLog, gbc);

    // --- remote log dir label -------------------------------------
    this._textRemoteLogFilesDir = new LabelControl();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.weightx = 100;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( _insetTop, _insetLeft, 6, _insetRight);
    dirPanel.add(this._textRemoteLogFilesDir, gbc);

    // --- remote log button ----------------------------------------
    JButton buttonRemoteLog = new JButton();
    buttonRemoteLog.setIcon(LittleHelpers.getIconFromJar( buttonRemoteLog, "img/dialog", FILENAME_IMG_FOLDER_OPEN));
    buttonRemoteLog.addActionListener
    (
      new
      ButtonActionListener
      (
        this
      )
    );

    // Must match the "Remote log files" branch in catchActionEventButton.
    buttonRemoteLog.setActionCommand("Remote log files");

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 3;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( _insetTop, _insetLeft, _insetBottom, _insetRight);
    dirPanel.add(buttonRemoteLog, gbc);

    // --- coldstart config title  label ----------------------------------
    JLabel titleTclFiles = new JLabel("Coldstart config files");
    LittleHelpers.makeFontBold(titleTclFiles);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    dirPanel.add(titleTclFiles, gbc);

    // --- coldstart config dir label -------------------------------------
    this._textTclFilesDir = new LabelControl();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 5;
    gbc.weightx = 100;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( _insetTop, _insetLeft, 6, _insetRight);
    dirPanel.add(this._textTclFilesDir, gbc);

    // --- coldstart button ----------------------------------
    JButton buttonTclFiles = new JButton();
    buttonTclFiles.setIcon(LittleHelpers.getIconFromJar( buttonTclFiles, "img/dialog", FILENAME_IMG_FOLDER_OPEN));
    buttonTclFiles.addActionListener
    (
      new
      ButtonActionListener
      (
        this
      )
    );

    // Must match the "Coldstart config files" branch, which updates _textTclFilesDir.
    buttonTclFiles.setActionCommand("Coldstart config files");

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 5;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( _insetTop, _insetLeft, _insetBottom, _insetRight);
    dirPanel.add(buttonTclFiles, gbc);

    // --- log message files title  label ----------------------------------
    JLabel labelLogMessageFiles = new JLabel("Core log message files");
    LittleHelpers.makeFontBold(labelLogMessageFiles);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 6;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    dirPanel.add(labelLogMessageFiles, gbc);

    // --- log message files dir label -------------------------------------
    this._textLogMessageFilesDir = new LabelControl();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 7;
    gbc.weightx = 100;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( _insetTop, _insetLeft, 6, _insetRight);
    dirPanel.add(this._textLogMessageFilesDir, gbc);

    // --- log message files button ----------------------------------
    JButton buttonLogMessageFiles = new JButton();
    buttonLogMessageFiles.setIcon(LittleHelpers.getIconFromJar( buttonLogMessageFiles, "img/dialog", FILENAME_IMG_FOLDER_OPEN));
    buttonLogMessageFiles.addActionListener
    (
      new
      ButtonActionListener
      (
        this
      )
    );

    // Must match the "Core log message files" branch in catchActionEventButton.
    buttonLogMessageFiles.setActionCommand("Core log message files");

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 7;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( _insetTop, _insetLeft, _insetBottom, _insetRight);
    dirPanel.add(buttonLogMessageFiles, gbc);

    // --- snapshot files title label ----------------------------------
    JLabel labelSnapshotFiles = new JLabel("snapshot files");
    LittleHelpers.makeFontBold(labelSnapshotFiles);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 8;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    dirPanel.add(labelSnapshotFiles, gbc);

    // --- snapshot files dir label -------------------------------------
    this._textSnapshotFilesDir = new LabelControl();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 9;
    gbc.weightx = 100;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( _insetTop, _insetLeft, 6, _insetRight);
    dirPanel.add(this._textSnapshotFilesDir, gbc);

    // --- snapshot files button ----------------------------------
    JButton buttonSnapshotFiles = new JButton();
    buttonSnapshotFiles.setIcon(LittleHelpers.getIconFromJar( buttonSnapshotFiles, "img/dialog", FILENAME_IMG_FOLDER_OPEN));
    buttonSnapshotFiles.addActionListener
    (
      new
      ButtonActionListener
      (
        this
      )
    );

    // Lowercase like its title; it must match the "snapshot files" branch exactly.
    buttonSnapshotFiles.setActionCommand("snapshot files");

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 9;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets( _insetTop, _insetLeft, _insetBottom, _insetRight);
    dirPanel.add(buttonSnapshotFiles, gbc);


    InsetPanel insetPanel = new InsetPanel(_insetRight);
    // The grid goes under the NORTH constraint, which under a BorderLayout keeps rows at preferred
    // height at the top instead of spreading them over the tab; the other tabs wrap the same way.
    insetPanel.add(dirPanel, BorderLayout.NORTH);

    return insetPanel;
  }


  /**
   * Three checkboxes stacked in one column, rows 0 to 2, each with a 20 top inset for spacing.
   */
  private JPanel
  createCommonPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());

    // --- disable graphics after creating ---------------------------
    this._commonDisableShowGraphicFrame = new JCheckBox(TEXT_COMMON_DISABLE_SHOW_GRAPHICS);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    // The only column takes all the width, and the SOUTHWEST anchor keeps each checkbox at the
    // left edge instead of centred.
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._commonDisableShowGraphicFrame, gbc);

    // --- large graphics checkbutton --------------------------------
    this._commonLargeGraphics = new JCheckBox(TEXT_COMMON_LARGE_GRAPHICS);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._commonLargeGraphics, gbc);


    // --- disable auto reconnect -----------------------------------
    this._commonDisableAutoReconnect = new JCheckBox(TEXT_COMMON_DISABLE_AUTO_RECONNECT);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._commonDisableAutoReconnect, gbc);

    InsetPanel insetPanel = new InsetPanel(_insetRight);
    insetPanel.add(panel, BorderLayout.NORTH);

    return insetPanel;
  }


  /**
   * Stacks five checkboxes in rows 0 to 4, then puts the config file label and its open button
   * side by side on row 5.
   */
  private JPanel
  createConnectionManagerPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());

    // --- connection manager auto load checkbox -------------------------------------------
    this._connectManagerAutoLoad = new JCheckBox(TEXT_CONNECT_MANAGER_AUTO_LOAD);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._connectManagerAutoLoad, gbc);

    // --- connection manager online mode ------------------------------------------------
    this._connectManagerAutoOnlineSwitch = new JCheckBox(TEXT_CONNECT_MANAGER_ONLINE_MODE);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._connectManagerAutoOnlineSwitch, gbc);

    // --- connection manager disable lock ----------------------------------------------
    this._connectManagerDisableLock = new JCheckBox(TEXT_CONNECT_MANAGER_LOCK);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._connectManagerDisableLock, gbc);

    // --- connection manager enable easy step -------------------------------------------
    this._connectManagerEnableEasyStep = new JCheckBox(TEXT_CONNECT_MANAGER_EASY_STEP);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._connectManagerEnableEasyStep, gbc);

    // --- connection manager auto load config file selection -----------------------------
    this._connectManagerAutoLoadConfigFile = new JCheckBox(TEXT_CONNECT_MANAGER_AUTO_LOAD_CONFIG_FILE);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._connectManagerAutoLoadConfigFile, gbc);

    // --- connection manager config file label -----------------------------------------------
    this._connectManagerConfigFile = new LabelControl();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 5;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    // Unlike the checkboxes, the path label fills its cell so a long path uses the full width left
    // of the button.
    gbc.fill = GridBagConstraints.BOTH;
    panel.add(this._connectManagerConfigFile, gbc);

    // --- config open button --------------------------------------------------------------
    JButton buttonOpenFile = new JButton();
    buttonOpenFile.setIcon(LittleHelpers.getIconFromJar( buttonOpenFile, "img/dialog", FILENAME_IMG_FOLDER_OPEN));
    buttonOpenFile.addActionListener
    (
      new
      ButtonActionListener
      (
        this
      )
    );

    // Also becomes the title of the open dialog, and must match the branch in
    // catchActionEventButton that reads the ini directory.
    buttonOpenFile.setActionCommand("Open signal list config file...");

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 5;
    gbc.fill = GridBagConstraints.BOTH;
    // The same 20 top inset as the label keeps the button level with it on row 5.
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(buttonOpenFile, gbc);

    InsetPanel insetPanel = new InsetPanel(_insetRight);
    insetPanel.add(panel, BorderLayout.NORTH);

    return insetPanel;
  }


  /**
   * Two startup checkboxes in rows 0 and 1, laid out like the Common tab.
   */
  private JPanel
  createStartupPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());

    // --- startup hide core browser checkbox -----------------
    this._startupHideCoreBrowser = new JCheckBox(TEXT_STARTUP_HIDE_CORE_BROWSER);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._startupHideCoreBrowser, gbc);

    // --- startup show remote log checkbox -----------------
    this._startupShowRemoteLog = new JCheckBox(TEXT_STARTUP_SHOW_REMOTE_LOG);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._startupShowRemoteLog, gbc);


    InsetPanel insetPanel = new InsetPanel(_insetRight);
    insetPanel.add(panel, BorderLayout.NORTH);

    return insetPanel;
  }


  /**
   * Four signal list editor checkboxes in rows 0 to 3, laid out like the Common tab; two of them,
   * AB and alias skip, carry disable or skip semantics when selected.
   */
  private JPanel
  createSLEPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());

    // --- enable physical Inputs/Monitors ---------------------------
    this._sleInputsMonitorsPhysicalEnable = new JCheckBox(TEXT_SLE_INPUTS_MONITORS_PHYSICAL_ENABLE);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._sleInputsMonitorsPhysicalEnable, gbc);


    // --- disable AB of Inputs/Monitors ---------------------------
    this._sleInputsMonitorsABDisable = new JCheckBox(TEXT_SLE_INPUTS_MONITOS_AB_DISABLE);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._sleInputsMonitorsABDisable, gbc);

    // --- show foreign signals checkbox -----------------
    this._sleShowForeignSignals = new JCheckBox(TEXT_SLE_SHOW_FOREIGN_SIGNALS);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._sleShowForeignSignals, gbc);


    // --- skip using device alias for directory creation checkbox -----------------
    this._sleSkipUsingAliasForDirectoryCreation = new JCheckBox(TEXT_SLE_SKIP_USING_ALIAS_FOR_DIRECTORY_CREATION);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.weightx = 100;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    gbc.insets = new Insets( 20, _insetLeft, 0, _insetRight);
    panel.add(this._sleSkipUsingAliasForDirectoryCreation, gbc);


    // Wrapped at NORTH like the other tabs so the checkboxes stay grouped at the top of a tall
    // dialog.
    InsetPanel insetPanel = new InsetPanel(_insetRight);
    insetPanel.add(panel, BorderLayout.NORTH);

    return insetPanel;
  }
}
