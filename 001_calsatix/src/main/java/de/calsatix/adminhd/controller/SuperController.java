/*
 * Builds every controller of the main window, stores each in one map keyed by ID, and wires them
 * up in two passes. Every controller receives the same map, so it can look up its peers by ID.
 * After all entries are stored, init() runs on every controller, and only then does makeBindings()
 * run on every controller. This lets init() fetch peers and makeBindings() attach listeners that
 * may call into those peers. All of this happens inside the constructor.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.controller.file.bfe.BFEFileExport;
import de.calsatix.adminhd.controller.file.coldstart.ConfigFileExport;
import de.calsatix.adminhd.controller.file.config.ConfigFileController;
import de.calsatix.adminhd.controller.file.remotelog.RemoteLogExport;
import de.calsatix.adminhd.controller.file.signallist.SignalListExport;
import de.calsatix.adminhd.controller.file.systemlist.SystemListExport;
import de.calsatix.adminhd.controller.internal_frames.checker.ConfigCheckerDisplayController;
import de.calsatix.adminhd.controller.internal_frames.checker.MappingTableDisplay;
import de.calsatix.adminhd.controller.internal_frames.datasheet.DataSheetDisplayController;
import de.calsatix.adminhd.controller.internal_frames.graphic.GraphicFrameDisplayController;
import de.calsatix.adminhd.controller.internal_frames.signallist_editor.SignalListDownload;
import de.calsatix.adminhd.controller.internal_frames.sle.SignalListEditorDisplay;
import de.calsatix.adminhd.controller.remote.RemoteController;
import de.calsatix.adminhd.controller.remote.ftp.FTPDownload;
import de.calsatix.adminhd.controller.remote.ftp.FTPUpload;
import de.calsatix.adminhd.controller.tree.MainTreeAlias;
import de.calsatix.adminhd.controller.tree.MainTreeMouse;
import de.calsatix.adminhd.controller.tree.MainTreeSelectionController;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;

import java.util.HashMap;
import java.util.Map;

public class SuperController
{
    /**
     * Keys for the controller map. There are 33 values and the constructor registers 30, so
     * INFO_DIALOG_DISPLAY, PREFERENCES_DIALOG_DISPLAY and OSX_SPECIAL_APPLICATION look up to null
     * here.
     */
    public enum ID
    {
        MAIN_TREE_COLLAPSE_EXPAND, GRAPHIC_FRAME_DISPLAY, DATASHEET_DISPLAY, HARDWARE_ACTION, CONFIG_CHECKER_DISPLAY, CONFIG_FILE, REMOTE, FTP_UPLOAD, FTP_DOWNLOAD, SIGNAL_LIST_EDITOR_DISPLAY, INFO_DIALOG_DISPLAY, PREFERENCES_DIALOG_DISPLAY, APPLICATION, OSX_SPECIAL_APPLICATION, FILE_EXPORT_BFE, FILE_EXPORT_CONFIG, FILE_EXPORT_SYSTEM_LIST, STATUSBAR_CONNECT_FIELD, MAIN_TREE_MOUSE, MAIN_TREE_SELECTION, MAIN_BARS_BUTTON, DATASHEET_EXTRAS, FILE_EXPORT_SIGNAL_LIST, LOCK_MODE, CORE_BROWSER_DISPLAY, REMOTE_LOG_DISPLAY, REMOTE_LOG_ACTIONS, REMOTE_LOG_LIST_ENTRY, MAPPING_TABLE_DISPLAY, FILE_EXPORT_REMOTE_LOG,
        MAIN_TREE_ALIAS, LOCAL_DATA_UPDATER, SIGNAL_LIST_DOWNLOAD
    }

    /**
     * Shared with every controller. It is handed to each constructor while still being filled, so
     * a constructor sees only the entries put before it and should not look up peers.
     */
    private final HashMap<ID, ControllerBase> _list;
    private final MainFrame mainFrame;

    public SuperController(SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel)
    {
        _list = new HashMap<>();

        this.mainFrame = mainFrame;

        // Each ID must be put only once; a second put for the same key would replace the earlier
        // controller, which would then never get init() or makeBindings(). The order of these puts
        // does not fix the order of the later passes, because HashMap iteration order is
        // unspecified.
        _list.put(ID.MAIN_TREE_MOUSE, new MainTreeMouse(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.MAIN_TREE_SELECTION, new MainTreeSelectionController(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.GRAPHIC_FRAME_DISPLAY, new GraphicFrameDisplayController(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.CONFIG_CHECKER_DISPLAY, new ConfigCheckerDisplayController(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.DATASHEET_DISPLAY, new DataSheetDisplayController(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.HARDWARE_ACTION, new HardwareActionController(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.SIGNAL_LIST_EDITOR_DISPLAY, new SignalListEditorDisplay(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.SIGNAL_LIST_DOWNLOAD, new SignalListDownload(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.CONFIG_FILE, new ConfigFileController(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.REMOTE, new RemoteController(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.FTP_UPLOAD, new FTPUpload(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.FTP_DOWNLOAD, new FTPDownload(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.APPLICATION, new ApplicationController(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.LOCK_MODE, new LockModeController(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.STATUSBAR_CONNECT_FIELD, new StatusbarConnectField(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.DATASHEET_EXTRAS, new DataSheetExtras(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.CORE_BROWSER_DISPLAY, new CoreBrowserDisplay(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.MAPPING_TABLE_DISPLAY, new MappingTableDisplay(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.MAIN_BARS_BUTTON, new MainBarsButtonUpdater(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.MAIN_TREE_ALIAS, new MainTreeAlias(_list, superModel, mainFrame, mainPanel));
        // MainTreeCollapseExpand fetches MAIN_TREE_SELECTION in its init(). That lookup succeeds
        // whatever the put order, because init() runs only after all puts.
        _list.put(ID.MAIN_TREE_COLLAPSE_EXPAND, new MainTreeCollapseExpand(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.REMOTE_LOG_DISPLAY, new RemoteLogDisplay(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.REMOTE_LOG_ACTIONS, new RemoteLogActions(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.REMOTE_LOG_LIST_ENTRY, new RemoteLogListEntry(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.FILE_EXPORT_REMOTE_LOG, new RemoteLogExport(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.FILE_EXPORT_SIGNAL_LIST, new SignalListExport(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.FILE_EXPORT_BFE, new BFEFileExport(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.FILE_EXPORT_CONFIG, new ConfigFileExport(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.FILE_EXPORT_SYSTEM_LIST, new SystemListExport(_list, superModel, mainFrame, mainPanel));
        _list.put(ID.LOCAL_DATA_UPDATER, new LocalDataUpdater(_list, superModel, mainFrame, mainPanel));

        /*
         * First init() all controllers.
         */
        for (Map.Entry<ID, ControllerBase> entry : _list.entrySet())
            entry.getValue().init();

        /*
         * Second makeBindings() all controllers.
         */
        for (Map.Entry<ID, ControllerBase> entry : _list.entrySet())
            entry.getValue().makeBindings();
    }

    /**
     * Returns the live map, not a copy, so adding or replacing entries changes what every
     * controller sees.
     */
    public HashMap<ID, ControllerBase> getList()
    {
        return _list;
    }

    public HardwareActionController getHardwareActionController()
    {
        // The cast holds because the constructor puts a HardwareActionController under
        // HARDWARE_ACTION.
        return (HardwareActionController) _list.get(ID.HARDWARE_ACTION);
    }

    public void start()
    {
    }
}
