/*
 * Routes every action command from the main menu bar and main toolbar to one handler method on the
 * main frame or the main panel, both reached through _mainPanel.getRoot(). actionPerformed
 * compares the command against fixed strings in one if/else chain, so the first equal string wins
 * and a command that matches none is ignored. Each string must equal an item's action command
 * exactly, including case and trailing spaces. Changing an item's command without changing it here
 * disconnects that item.
 */
package de.calsatix.adminhd.gui.frame.main.bar;

import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds no state besides the main panel, so one instance can serve any number of menu and toolbar
 * items.
 */
public final class ApplicationMainBarsEventActionListener implements ActionListener 
{ 
  /**
   * The frame and panel are looked up through this reference on every event, not stored here.
   */
  private final MainPanel _mainPanel;
  
  
  
  public ApplicationMainBarsEventActionListener(MainPanel mainPanel)
  {
  _mainPanel = mainPanel;
  }
  
 
  
  // Commands that differ only by trailing spaces belong to different menu or toolbar items
  public void actionPerformed(ActionEvent evt)
  {
  // A null action command makes the first equals call throw a NullPointerException, so every item
  // wired to this listener needs a command. Matching is exact: "Open" and "Open existing config
  // file" both open a file, while lower-case "open" is a separate branch for recent files. That
  // branch is the only one that forwards the event itself. The mapping table commands pass their
  // number, 1 to 16, as the argument.
  String ac = evt.getActionCommand();
  
  // The same base text with different trailing spaces selects different actions. "Core cold start
  // config (config.tcl)" with no space exports the tcl file, with one space uploads it and with
  // two spaces downloads it. The console and GUI cold start entries follow the same
  // one-space-upload, two-space-download pattern.
  if(ac.equals("Nova73 HD"))    
    _mainPanel.getRoot().getMainFrame().event_menu_file_newConfigFileNova73();
  else if(ac.equals("mc\u00b2 console"))
    _mainPanel.getRoot().getMainFrame().event_menu_file_newConfigFileMC();
  else if(ac.equals("Nova73 DSHS"))
    _mainPanel.getRoot().getMainFrame().event_menu_file_newConfigFileDSHS();
  else if(ac.equals("Open") ||
          ac.equals("Open existing config file"))
    _mainPanel.getRoot().getMainFrame().event_menu_file_openConfigFile();
  else if(ac.equals("open"))
    _mainPanel.getRoot().getMainFrame().event_menu_file_openRecentConfigFile(evt);
  else if(ac.equals("Save") ||
          ac.equals("Save changed config file"))
    _mainPanel.getRoot().getMainFrame().event_menu_file_saveConfigFile();
  else if(ac.equals("Close"))
    _mainPanel.getRoot().getMainFrame().event_menu_file_closeConfigFile();
  else if(ac.equals("File info"))
    _mainPanel.getRoot().getMainFrame().event_menu_file_showFileInfo();
  else if(ac.equals("Save as"))
    _mainPanel.getRoot().getMainFrame().event_menu_file_saveConfigFileAs();
  else if(ac.equals("Core cold start config (config.tcl)"))
      _mainPanel.getRoot().getMainFrame().event_menu_file_exportTclFile();
  else if(ac.equals("Component list"))
      _mainPanel.getRoot().getMainFrame().event_menu_file_exportSignalList();
  else if(ac.equals("BFE controller (config.bfe)"))
      _mainPanel.getRoot().getMainFrame().event_menu_file_exportBFEFile();
  else if(ac.equals("BFE controller new format (config.bfe)"))
      _mainPanel.getRoot().getMainFrame().event_menu_file_exportBFEFileNew();
  else if(ac.equals("Exit"))
    _mainPanel.getRoot().getMainFrame().event_frame_closing();
  else if(ac.equals("Online to remote system"))
    _mainPanel.getRoot().getMainFrame().event_menu_remoteOnline2RemoteHost();
  else if(ac.equals("Online to remote system "))
      _mainPanel.getRoot().getMainFrame().event_tool_remoteOnline2RemoteHost();
  else if(ac.equals("Upload all data to remote HD")||
          ac.equals("Upload all data to remote HD"))
    _mainPanel.getRoot().getMainFrame().event_remoteUpload();
  else if(ac.equals("Download all data from remote HD")||
          ac.equals("Download all data from remote HD"))
    _mainPanel.getRoot().getMainFrame().event_remoteDownload();
  else if(ac.equals("Core cold start config (config.tcl) "))
    _mainPanel.getRoot().getMainFrame().event_remoteUploadColdstartConfigFile();
  else if(ac.equals("Core cold start config (config.tcl)  "))
    _mainPanel.getRoot().getMainFrame().event_remoteDownloadColdstartConfig();
  else if(ac.equals("Console cold start config (console_config.tcl) "))
    _mainPanel.getRoot().getMainFrame().event_remoteUploadColdstartConsoleConfigFile();
  else if(ac.equals("Console cold start config (console_config.tcl)  "))
    _mainPanel.getRoot().getMainFrame().event_remoteDownloadColdstartConsoleConfig();
  else if(ac.equals("GUI cold start config (gui_config.tcl) "))
    _mainPanel.getRoot().getMainFrame().event_remoteUploadColdstartGuiConfigFile();
  else if(ac.equals("GUI cold start config (gui_config.tcl)  "))
    _mainPanel.getRoot().getMainFrame().event_remoteDownloadColdstartGuiConfig();
  else if(ac.equals("System log messages"))
    _mainPanel.getRoot().getMainFrame().event_remoteDownloadLogMessages();
  else if(ac.equals("Switch to primary star"))
    _mainPanel.getRoot().getMainFrame().event_remoteDSHSSwitch2Primary();
  else if(ac.equals("Switch to secondary star"))
    _mainPanel.getRoot().getMainFrame().event_remoteDSHSSwitch2Secondary();
  else if(ac.equals("Reset system (cold send)"))
    _mainPanel.getRoot().getMainFrame().event_systemShutdown();
  else if(ac.equals("Connect manager")){
    // Menu variants of the window commands go to the main frame; the matching toolbar commands,
    // which start with "Show", go to the main panel instead.
    _mainPanel.getRoot().getMainFrame().event_menu_window_connect_manager();
  }
  else if(ac.equals("Show connect manager")){
    // Toolbar variant: it calls the panel's event_tool_ method rather than the frame's event_menu_
    // method.
    _mainPanel.getRoot().getMainPanel().event_tool_window_connect_manager();
  }
  else if(ac.equals("Preferences")||
          ac.equals("Preferences"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_preferences();
  else if(ac.equals("Show mapping table 1"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(1);
  else if(ac.equals("Show mapping table 2"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(2);
  else if(ac.equals("Show mapping table 3"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(3);
  else if(ac.equals("Show mapping table 4"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(4);
  else if(ac.equals("Show mapping table 5"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(5);
  else if(ac.equals("Show mapping table 6"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(6);
  else if(ac.equals("Show mapping table 7"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(7);
  else if(ac.equals("Show mapping table 8"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(8);
  else if(ac.equals("Show mapping table 9"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(9);
  else if(ac.equals("Show mapping table 10"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(10);
  else if(ac.equals("Show mapping table 11"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(11);
  else if(ac.equals("Show mapping table 12"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(12);
  else if(ac.equals("Show mapping table 13"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(13);
  else if(ac.equals("Show mapping table 14"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(14);
  else if(ac.equals("Show mapping table 15"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(15);
  else if(ac.equals("Show mapping table 16"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_show_mappingTable(16);
  else if(ac.equals("Check configuration"))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_checkConfig();
  else if(ac.equals("Search in configuration..."))
    _mainPanel.getRoot().getMainFrame().event_menu_extras_searchConfig();
  else if(ac.equals("Signal list editor")){
    // Same menu/toolbar split as for the connect manager: the menu text calls the frame, and the
    // "Show ..." text calls the panel.
    _mainPanel.getRoot().getMainFrame().event_menu_signal_list();
  }
  else if(ac.equals("Show signal list editor")){
    _mainPanel.getRoot().getMainPanel().event_tool_signal_list();
  }
  else if(ac.equals("Console frame")){
    _mainPanel.getRoot().getMainFrame().event_menu_window_console();
  }
  else if(ac.equals("Show console panel")){
    _mainPanel.getRoot().getMainPanel().event_tool_window_console();
  }
    else if(ac.equals("Remote log"))
      _mainPanel.getRoot().getMainFrame().event_menu_file_export_saveRemoteLogFile();
  else if(ac.equals("Core browser")){
    // The toolbar counterpart "Show core browser" calls event_tool_window_browser on the panel.
    _mainPanel.getRoot().getMainFrame().event_menu_window_coreBrowser();
  }
  else if(ac.equals("Show core browser")){
    _mainPanel.getRoot().getMainPanel().event_tool_window_browser();
  }
  else if(ac.equals("Parameter box")){
      _mainPanel.getRoot().getMainFrame().event_menu_window_data();
    }
    else if(ac.equals("Show parameter box")){
      _mainPanel.getRoot().getMainPanel().event_tool_window_data();
    }
    else if(ac.equals("Frame editor")){
          // The menu text is "Frame editor" but its toolbar counterpart is "Show graphic view", so
          // this pair cannot be found by matching their texts.
          _mainPanel.getRoot().getMainFrame().event_menu_window_graphic();
        }
        else if(ac.equals("Show graphic view")){
          _mainPanel.getRoot().getMainPanel().event_tool_window_graphic();
        }
    else if(ac.equals("Remote log ")){
        // The trailing space separates this window command from "Remote log" without a space,
        // which saves the remote log file instead.
        _mainPanel.getRoot().getMainFrame().event_menu_window_remote_log();
      }
      else if(ac.equals("Show remote log")){
        _mainPanel.getRoot().getMainPanel().event_tool_window_remote_log();
      }
  else if(ac.equals("Help Topics"))
    _mainPanel.getRoot().getMainFrame().event_menu_help_topics();
  else if(ac.equals("About"))
    _mainPanel.getRoot().getMainFrame().event_menu_help_about();

  
  
  
 
  
  }
  
}
