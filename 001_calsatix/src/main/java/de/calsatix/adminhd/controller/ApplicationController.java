/*
 * Controls the main window's lifecycle. When the window opens, it restores window size, state and
 * split-pane dividers from the INI settings and applies startup preferences; on exit it saves them
 * and quits. Exiting takes two steps: the Exit item, closing the window or the macOS quit handler
 * sets exitTriggered and fires PROPERTY_NAME_EXIT_APPLICATION. Only when the config-file
 * controller reports the file closed or not saved does exitApplication run, and a cancelled save
 * clears the flag. Inner classes wire About, Preferences and Quit into either the macOS
 * application menu or the ordinary menu bar, and show the remote error count as a dock badge.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.controller.internal_frames.FrameIniHelper;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.dialog.DisableDialog;
import de.calsatix.adminhd.view.frame.dialog.about.AboutPanel;
import de.calsatix.adminhd.view.frame.dialog.preferences.PrefsPanel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Taskbar;
import java.awt.Toolkit;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.PreferencesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

public class ApplicationController extends ControllerBase implements ActionListener, WindowListener, PropertyChangeListener {
  public static final String PROPERTY_NAME_EXIT_APPLICATION = "PROPERTY_NAME_EXIT_APPLICATION";
  
  private final PreferencesDialogDisplayController preferencesDialogDisplayController;
  private final OSXApplicationAdapter osxApplicationAdapter;
  private final InfoDialogDisplayController infoDialogDisplayController;
  private final MenuBarHandler menuBarHandler;
  
  /**
   * Set by closeConfigFileAndTriggerExit and read in propertyChange. Config-file close events that
   * arrive without a pending exit request therefore never quit the application.
   */
  private boolean exitTriggered = false;
  
  public ApplicationController(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
    super(controllerList, superModel, mainFrame, mainPanel);
    
    // Must be assigned before the inner controllers below are built, since their constructors look
    // up menu items through it.
    menuBarHandler = _mainFrame.getMenuBarHandler();
    
    osxApplicationAdapter = new OSXApplicationAdapter();
    preferencesDialogDisplayController = new PreferencesDialogDisplayController();
    infoDialogDisplayController = new InfoDialogDisplayController();
    
    // On macOS, quitting arrives through OSXApplicationAdapter.handleQuitRequestWith, so the Exit
    // menu item is only wired on other systems.
    if (!Root.isOSaOSX())
      menuBarHandler.findItem("Exit").addActionListener(this);
    
    _mainFrame.addWindowListener(this); 
  }

  @Override
  public void init() {
    // NOP
  }

  @Override
  public void makeBindings() {
    // Both controllers must already be in the list when this runs. REMOTE error-count events go to
    // the adapter for the dock badge, and config-file events come here to finish a pending exit.
    _controllerList.get(SuperController.ID.REMOTE).addPropertyChangeListener(osxApplicationAdapter);
    _controllerList.get(SuperController.ID.CONFIG_FILE).addPropertyChangeListener(this);
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    closeConfigFileAndTriggerExit(null);
  }
  
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // "Closed" and "not saved" both mean the config file no longer holds up quitting, but they end
    // the application only while an exit is pending. A cancelled save drops the pending exit, so a
    // later close event does not quit.
    if (evt.getPropertyName().equals("PROPERTY_NAME_CONFIG_FILE_CLOSED") || evt.getPropertyName().equals("PROPERTY_NAME_CONFIG_NOT_SAVED")) {
      if (exitTriggered)
        exitApplication();
    } else if (evt.getPropertyName().equals("PROPERTY_NAME_CONFIG_SAVE_CANCELLED")) {
      if (exitTriggered)
        exitTriggered = false;
    }
  }
  
  private void readWindowSettings(int width, int height) {
    // Only a stored state of Frame.MAXIMIZED_BOTH is reapplied. Any other stored state leaves the
    // frame at the restored location and size and just revalidates it.
    int state = IniFileHandler.readSettingAsInt("frames/main", "state");
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    
    FrameIniHelper.setLocation(dim, _mainFrame, "main", -1, -1);
    FrameIniHelper.setSize(dim, _mainFrame, "main", width, -1, height, -1);
    
    if (state == Frame.MAXIMIZED_BOTH)
      _mainFrame.setExtendedState(state);
    else
      _mainFrame.validate();
  }
  
  private void writeWindowSettings() {
    FrameIniHelper.writeLocation(_mainFrame, "main");
    FrameIniHelper.writeSize(_mainFrame, "main");

    // The raw extended state is stored, but readWindowSettings acts on it only when it equals
    // MAXIMIZED_BOTH.
    int extendedState = _mainFrame.getExtendedState();
    IniFileHandler.writeSetting("frames/main", "state", extendedState);
  }

  private void exitApplication() {
    // Window and divider positions are written while the layout is still intact, before the
    // internal frames are removed and Root.exitApplication is called.
    writeWindowSettings();
    writeSplitPosBrowser();
    writeSplitPosDesktop();
    _mainPanel.getInternalFrameHandler().removeFrameAll();
    Root.exitApplication();
  }
  
  public void closeConfigFileAndTriggerExit(QuitResponse quitResponse) {
    exitTriggered = true;
    // The new value carries the macOS QuitResponse, or null for menu and window-close requests.
    // PropertyChangeSupport fires even when both values are null, so those requests still reach
    // listeners.
    _propertyChangeSupport.firePropertyChange(PROPERTY_NAME_EXIT_APPLICATION, null, quitResponse);
  }

  private void makeSpecialStartupSettings() {
    // The stored show_remote_log flag shows or hides the remote log panel. disable_reconnect is
    // inverted into the Reconnect mode selection, so a stored true leaves that item unselected.
    boolean startupShowRemoteLog = IniFileHandler.readSettingAsBoolean("Preferences", "show_remote_log");
    
    if (startupShowRemoteLog)
      _mainPanel.showRemoteLog();
    else
      _mainPanel.hideRemoteLog();

    boolean disableAutoReconnect = IniFileHandler.readSettingAsBoolean("Preferences", "disable_reconnect");
    
    if (disableAutoReconnect)
      menuBarHandler.setButtonSelected("Reconnect mode", false);
    else
      menuBarHandler.setButtonSelected("Reconnect mode", true);

    _mainPanel.getMessenger().showRemoteOfflineStatus();
  }
  
  private void writeSplitPosDesktop() {
    IniFileHandler.writeSetting("frames/main", "split_desktop", _mainPanel.getSplitPaneDesktop().getDividerLocation());
  }
  
  private void writeSplitPosBrowser() {
    IniFileHandler.writeSetting("frames/main", "split_browser", _mainPanel.getSplitPaneBrowserBar().getDividerLocation());
  }
  
  private void readSplitPosBrowser() {
    int splitPos = IniFileHandler.readSettingAsInt("frames/main", "split_browser");
    
    // Any stored browser divider outside 250 to 400 falls back to 250; for example, 500 becomes
    // 250 while 320 is kept.
    if (splitPos < 250 || splitPos > 400)
      splitPos = 250;

    _mainPanel.getSplitPaneBrowserBar().setDividerLocation(splitPos);
    // The panel records the position read back from the split pane, not splitPos, so it keeps
    // whatever the pane actually accepted.
    _mainPanel.setSplitPanelSliderPositionBrowserBar(_mainPanel.getSplitPaneBrowserBar().getDividerLocation());
  }

  private void readSplitPosDesktop() {
    // Min and max count from the bottom (250 to 500 pixels); a stored value outside that range
    // resets to height - 250; with height 1000, 750.
    final int _splitPosNormalMin = (_mainFrame.getSize().height - 250);
    final int _splitPosNormalMax = (_mainFrame.getSize().height - 500);

    int splitPos = IniFileHandler.readSettingAsInt("frames/main", "split_desktop");
    
    // With a frame height of 1000, a stored 800 exceeds 750 and becomes 750, a stored 400 is below
    // 500 and also becomes 750, and 600 is kept.
    if (splitPos > _splitPosNormalMin || splitPos < _splitPosNormalMax)
      splitPos = _splitPosNormalMin;

    _mainPanel.getSplitPaneDesktop().setDividerLocation(splitPos);
    _mainPanel.setSplitPanelSliderPositionDesktop(_mainPanel.getSplitPaneDesktop().getDividerLocation());
  }
  
  @Override
  public void windowOpened(WindowEvent e) {
    // The window size is restored first because readSplitPosDesktop derives its bounds from the
    // frame height.
    readWindowSettings(-1, -1);
    readSplitPosBrowser();
    readSplitPosDesktop();
    makeSpecialStartupSettings();
  }

  @Override
  public void windowClosing(WindowEvent e) {
    // Closing the window starts the same exit sequence as the Exit menu item, so it waits for the
    // config file to be closed.
    closeConfigFileAndTriggerExit(null);
  }

  @Override
  public void windowClosed(WindowEvent e) {
    // NOP
  }

  @Override
  public void windowIconified(WindowEvent e) {
    // NOP
  }

  @Override
  public void windowDeiconified(WindowEvent e) {
    // NOP
  }

  @Override
  public void windowActivated(WindowEvent e) {
    // NOP
  }

  @Override
  public void windowDeactivated(WindowEvent e) {
    // NOP
  }
  
  /**
   * Registers itself with the Desktop and fetches the Taskbar only on macOS, so both fields stay
   * null elsewhere. Each method touching taskbar checks Root.isOSaOSX first.
   */
  class OSXApplicationAdapter implements PreferencesHandler, AboutHandler, QuitHandler, PropertyChangeListener
  {
    private Desktop desktop;
    private Taskbar taskbar;

    public OSXApplicationAdapter() {
      if (Root.isOSaOSX()) {
        desktop = Desktop.getDesktop();

        desktop.setQuitHandler(this);
        desktop.setPreferencesHandler(this);
        desktop.setAboutHandler(this);

        System.setProperty("com.apple.mrj.application.apple.menu.about.name", Root.getApplicationName());  

        taskbar = Taskbar.getTaskbar();
      }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      if (evt.getPropertyName().equals("ErrorListChanged")) {
        // The new value is unboxed to int. Counts of zero or below go through
        // clearApplicationErrorState, and positive counts become the badge text, for example 3
        // shows "3".
        updateApplicationErrorState((Integer)evt.getNewValue());
      }
    }
    
    private void updateApplicationErrorState(int errorCount) {
      if (errorCount > 0) {
        if (Root.isOSaOSX()) {
          taskbar.setIconBadge(String.valueOf(errorCount));
        }
      } else {
        clearApplicationErrorState();
      }
    }
    
    private void clearApplicationErrorState() {
      if (Root.isOSaOSX()) {
        taskbar.setIconBadge("");
      }
    }
    
    @Override
    public void handleAbout(AboutEvent e) {
      infoDialogDisplayController.showDialog();
    }

    @Override
    public void handlePreferences(PreferencesEvent e) {
      preferencesDialogDisplayController.showDialog();
    }
    
    @Override
    public void handleQuitRequestWith(QuitEvent e, QuitResponse response) {
      closeConfigFileAndTriggerExit(response);
    }
  }
  
  /**
   * On macOS this dialog is opened through handleAbout; on other systems it is opened through the
   * About menu item.
   */
  private class InfoDialogDisplayController implements ActionListener
  {
    public InfoDialogDisplayController() {
      if (!Root.isOSaOSX())
        menuBarHandler.findItem("About").addActionListener(this);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
      showDialog();
    }
    
    public void showDialog() {
      DisableDialog dialog = new DisableDialog(_mainFrame, "About ...", 400, 400);

      AboutPanel aboutPanel = new AboutPanel();
      dialog.setContentPanel(aboutPanel);
      dialog.setOkButtonEnabled(true);
      dialog.setCancelButtonVisible(false);

      dialog.setVisible(true);
      dialog.dispose();
    }
  }

  /**
   * The Preferences toolbar button is wired on every system. The menu item is wired only off
   * macOS, where handlePreferences covers it instead.
   */
  private class PreferencesDialogDisplayController implements ActionListener
  {
    public PreferencesDialogDisplayController() {
      if (!Root.isOSaOSX())
        menuBarHandler.findItem("Preferences").addActionListener(this);
      _mainPanel.getToolBarHandler().findItem("Preferences").addActionListener(this);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
      showDialog();
    }
    
    /**
     * The panel is filled from the INI file before it is shown. Settings are written back and the
     * graphic resolution refreshed only when the dialog status is "OK"; any other status,
     * including null, discards the edits.
     */
    public void showDialog() {
      String dialogStatus;

      DisableDialog dialog = new DisableDialog(_mainFrame, "Preferences", 400, 500);

      PrefsPanel prefsPanel = new PrefsPanel();
      readINISettings(prefsPanel);
      dialog.setContentPanel(prefsPanel);
      dialog.setOkButtonEnabled(true);

      dialog.setVisible(true);
      dialogStatus = dialog.getDialogStatus();
      
      if (dialogStatus != null && dialogStatus.equals("OK")) {
        writeINISettings(prefsPanel);
        _mainPanel.changeGraphicResolution();
      }

      dialog.dispose();
    }
    
    /**
     * Each key written here is read back by readINISettings when the dialog next opens.
     * disable_reconnect and show_remote_log also take effect at the next window opening through
     * makeSpecialStartupSettings.
     */
    private void writeINISettings(PrefsPanel prefsPanel) {
      IniFileHandler.writeSetting("Preferences", "disable_auto_show_graphic", prefsPanel.isCommonDisableShowGraphicFrameSelected());
      IniFileHandler.writeSetting("Preferences", "ConfigFiles", prefsPanel.getConfigFilesDir());
      IniFileHandler.writeSetting("Preferences", "RemoteLogFiles", prefsPanel.getMessengerFilesDir());
      IniFileHandler.writeSetting("Preferences", "ColdstartConfigFiles", prefsPanel.getTclFilesDir());
      IniFileHandler.writeSetting("Preferences", "LogMessageFiles", prefsPanel.getLogMessageFilesDir());
      IniFileHandler.writeSetting("Preferences", "disable_reconnect", prefsPanel.isCommonDisableAutoReconnectSelected());
      IniFileHandler.writeSetting("Preferences", "show_foreign_signals", prefsPanel.isSLEShowForeignSignalsSelected());
      IniFileHandler.writeSetting("Preferences", "show_remote_log", prefsPanel.isStartupShowRemoteLogSelected());
      IniFileHandler.writeSetting("Preferences", "enable_inp_mon_physical", prefsPanel.isSLEInputsMonitorsPhysicalSelected());
      IniFileHandler.writeSetting("Preferences", "disable_inp_mon_ab", prefsPanel.isSLEInputsMonitorsABSelected());
      IniFileHandler.writeSetting("Preferences", "skip_using_alias_for_directory_creation", prefsPanel.isSLESkipUsingAliasForDirectoryCreationSelected());
    }

    private void readINISettings(PrefsPanel prefsPanel) {
      boolean commonDisableShowGraphicFrame;
      boolean sleInputsMonitorsPhysicalEnable;
      boolean sleInputsMonitorsABDisable;
      boolean sleShowForeignSignals;
      boolean startupShowRemoteLog;
      boolean connecManagerDisableAutoReconnect;
      boolean sleUseAliasForDirectoryCreation;
      String dirConfigFiles;
      String dirRemoteLogFiles;
      String dirTclFiles;
      String dirLogMessageFiles;

      commonDisableShowGraphicFrame = IniFileHandler.readSettingAsBoolean("Preferences", "disable_auto_show_graphic");
      prefsPanel.setCommonDisableShowGraphicFrameSelected(commonDisableShowGraphicFrame);

      dirConfigFiles = IniFileHandler.readSettingAsString("Preferences", "ConfigFiles");
      prefsPanel.setConfigFilesDir(dirConfigFiles);
      dirRemoteLogFiles = IniFileHandler.readSettingAsString("Preferences", "RemoteLogFiles");
      prefsPanel.setRemoteLogFilesDir(dirRemoteLogFiles);
      dirTclFiles = IniFileHandler.readSettingAsString("Preferences", "ColdstartConfigFiles");
      prefsPanel.setTclFilesDir(dirTclFiles);
      dirLogMessageFiles = IniFileHandler.readSettingAsString("Preferences", "LogMessageFiles");
      prefsPanel.setLogMessageFilesDir(dirLogMessageFiles);

      startupShowRemoteLog = IniFileHandler.readSettingAsBoolean("Preferences", "show_remote_log");
      prefsPanel.setStartupShowRemoteLogSelected(startupShowRemoteLog);
      
      connecManagerDisableAutoReconnect = IniFileHandler.readSettingAsBoolean("Preferences", "disable_reconnect");
      prefsPanel.setCommonDisableAutoReconnectSelected(connecManagerDisableAutoReconnect);
      
      sleInputsMonitorsPhysicalEnable = IniFileHandler.readSettingAsBoolean("Preferences", "enable_inp_mon_physical");
      prefsPanel.setSLEInputsMonitorsPhysicalSelected(sleInputsMonitorsPhysicalEnable);
      
      sleInputsMonitorsABDisable = IniFileHandler.readSettingAsBoolean("Preferences", "disable_inp_mon_ab");
      prefsPanel.setSLEInputsMonitorsABSelected(sleInputsMonitorsABDisable);
      
      sleShowForeignSignals = IniFileHandler.readSettingAsBoolean("Preferences", "show_foreign_signals");
      prefsPanel.setSLEShowForeignSignalsSelected(sleShowForeignSignals);
      
      sleUseAliasForDirectoryCreation = IniFileHandler.readSettingAsBoolean("Preferences", "skip_using_alias_for_directory_creation");
      prefsPanel.setSLEUseAliasForDirectoryCreationSelected(sleUseAliasForDirectoryCreation);
    }
  }
}
