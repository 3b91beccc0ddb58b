/*
 * Keeps the enabled state of the main window's menu, tool, browser and status bar controls in step
 * with application events. Property-change events from Root and from four controllers arrive in
 * propertyChange, which turns each known property name into a Status and passes it to
 * updateButtons. That method switches named controls through the bar handlers and, for composite
 * statuses, calls itself with simpler ones, so one event can change many controls. The bar
 * handlers are taken in the constructor, the lock-mode controller in init, and listener
 * registration happens in makeBindings. Enabling edit, FTP and upload-all controls is skipped
 * while the lock-mode controller reports a lock, whereas disabling them always goes through.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.MainFrame;
import de.calsatix.adminhd.view.frame.main.MainPanel;
import de.calsatix.adminhd.view.frame.main.bar.BrowserBarHandler;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;
import de.calsatix.adminhd.view.frame.main.bar.StatusBarHandler;
import de.calsatix.adminhd.view.frame.main.bar.ToolBarHandler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

/**
 * Updates the different ...Bars according to the
 * Status which should controlled. Login via every ctrl
 * which define the GUI status.
 */

public class MainBarsButtonUpdater extends ControllerBase implements PropertyChangeListener {

   /**
    * Each constant names a GUI state that updateButtons can apply. Most come in on/off pairs, and
    * some, such as INIT_START, CONFIG_FILE_CLOSED or TREE_DESELECTED, stand for a bundle of other
    * statuses that updateButtons applies one after another.
    */
   public enum Status {
      INIT_START, INIT_OK, INIT_ERROR,
      CONFIG_FILE_OPEN, CONFIG_FILE_CLOSED, CONFIG_FILE_CHANGED, CONFIG_FILE_NEW, EDIT_NODE_COPIED, EDIT_NODE_PASTE_AVAILABLE, EDIT_NODE_PASTE_FORBIDDEN, EDIT_NODE_COPY_AVAILABLE, EDIT_NODE_COPY_FORBIDDEN, EDIT_NODE_CUT_AVAILABLE, EDIT_NODE_CUT_FORBIDDEN, EDIT_NODE_DELETE_AVAILABLE, EDIT_NODE_DELETE_FORBIDDEN,
      TREE_SELECTED, TREE_DESELECTED,
      TREE_NODE_HAS_CHILDS, TREE_NODE_HAS_NO_CHILDS,
      GRAPHIC_FRAME_YES, GRAPHIC_FRAME_NO,
      DATASHEET_YES, DATASHEET_NO,
      TREE_NODE_EXPANDED, TREE_NODE_COLLAPSED,
      REMOTE_LOG_ENTRY, REMOTE_LOG_ENTRY_NO,
      REMOTE_CONFIG_FILE_CLOSED, REMOTE_CONFIG_FILE_OPEN,
      REMOTE_FTP_NO, REMOTE_FTP_YES,
      REMOTE_UPLOAD_YES, REMOTE_UPLOAD_NO,
      REMOTE_DOWNLOAD_YES, REMOTE_DOWNLOAD_NO,
      REMOTE_ONLINE, REMOTE_OFFLINE,
      REMOTE_MODE_ONLINE_MATRIX, REMOTE_MODE_ONLINE_MC, REMOTE_MODE_OFFLINE_NOVA73, REMOTE_MODE_OFFLINE_MC,
      SYSTEM_TYPE_NOVA73_ENABLE,SYSTEM_TYPE_NOVA73_DISABLE,
      SYSTEM_TYPE_MC_ENABLE,SYSTEM_TYPE_MC_DISABLE
   }

   /**
    * Assigned in init from the shared controller map and null until then, so any status that
    * checks the lock (the edit, FTP and upload "available" cases) must not be applied before init
    * has run.
    */
   private LockModeController _lockModeController;

   /**
    * Every enable/disable call goes through one of these four handlers, which address their
    * controls by a string label passed with each call.
    */
   private final BrowserBarHandler _browserBarHandler;
   private final MenuBarHandler _menuBarHandler;
   private final ToolBarHandler _toolBarHandler;
   private final StatusBarHandler _statusBarHandler;

   /**
    * @param controllerList HashMap where all the used controllers stored in
    * @param superModel holds the main data
    * @param mainFrame holds all graphic elements
    * @param mainPanel holds other needed elements
    */
   
   public MainBarsButtonUpdater(HashMap<SuperController.ID, ControllerBase> controllerList, SuperModel superModel, MainFrame mainFrame, MainPanel mainPanel) {
      super(controllerList, superModel, mainFrame, mainPanel);

      // Read after super(...) returns, so the inherited _mainPanel and _mainFrame are in place;
      // the menu bar handler comes from the frame, the other three from the panel.
      _browserBarHandler = _mainPanel.getBrowserBarHandler();
      _menuBarHandler = _mainFrame.getMenuBarHandler();
      _toolBarHandler = _mainPanel.getToolBarHandler();
      _statusBarHandler = _mainPanel.getStatusBarHandler();
   }

   @Override
   public void init() {
      // The cast assumes the entry stored under LOCK_MODE is a LockModeController; another type
      // throws ClassCastException, and a missing entry leaves the field null.
      _lockModeController = (LockModeController) _controllerList.get(SuperController.ID.LOCK_MODE);
   }

   @Override
   public void makeBindings() {
      // Each of the CONFIG_FILE, REMOTE, MAIN_TREE_SELECTION and REMOTE_LOG_LIST_ENTRY IDs must be
      // present in the map, otherwise get returns null and the registration call throws before the
      // remaining listeners are added.
      Root.addPropertyChangeListener(this);
      _controllerList.get(SuperController.ID.CONFIG_FILE).addPropertyChangeListener(this);
      _controllerList.get(SuperController.ID.REMOTE).addPropertyChangeListener(this);
      _controllerList.get(SuperController.ID.MAIN_TREE_SELECTION).addPropertyChangeListener(this);
      _controllerList.get(SuperController.ID.REMOTE_LOG_LIST_ENTRY).addPropertyChangeListener(this);
   }

   @Override
   public void propertyChange(PropertyChangeEvent evt) {

      // Property names are compared against fixed strings in this order; a name matching none of
      // them is ignored and leaves every bar unchanged.
      if (evt.getPropertyName().equals("PROPERTY_NAME_STATUS_INIT_START")) {
         updateButtons(Status.INIT_START);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_STATUS_INIT_OK")) {
         updateButtons(Status.INIT_OK);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_CONFIG_FILE_NEW")) {
         updateButtons(Status.CONFIG_FILE_NEW);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_CONFIG_FILE_OPEN")) {
         updateButtons(Status.CONFIG_FILE_OPEN);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_CONFIG_FILE_CHANGED")) {
         updateButtons(Status.CONFIG_FILE_CHANGED);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_CONFIG_FILE_CLOSED")) {
         updateButtons(Status.CONFIG_FILE_CLOSED);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_REMOTE_LOG_ENTRY")) {
         updateButtons(Status.REMOTE_LOG_ENTRY);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_REMOTE_LOG_ENTRY_NO")) {
         updateButtons(Status.REMOTE_LOG_ENTRY_NO);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_REMOTE_ONLINE")) {
         updateButtons(Status.REMOTE_ONLINE);
         
      } else if(evt.getPropertyName().equals("PROPERTY_NAME_REMOTE_MODE_ONLINE_MATRIX")) {
         updateButtons(Status.REMOTE_MODE_ONLINE_MATRIX);
         
      } else if(evt.getPropertyName().equals("PROPERTY_NAME_REMOTE_MODE_ONLINE_MC")) {
         updateButtons(Status.REMOTE_MODE_ONLINE_MC);
         
      } else if(evt.getPropertyName().equals("PROPERTY_NAME_REMOTE_OFFLINE")) {
         updateButtons(Status.REMOTE_OFFLINE);
         
      } else if(evt.getPropertyName().equals("PROPERTY_NAME_REMOTE_MODE_OFFLINE_NOVA73")) {
         updateButtons(Status.REMOTE_MODE_OFFLINE_NOVA73);
         
      } else if(evt.getPropertyName().equals("PROPERTY_NAME_REMOTE_MODE_OFFLINE_MC")) {
         updateButtons(Status.REMOTE_MODE_OFFLINE_MC);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_SYSTEM_TYPE_NOVA73_ENABLE")) {
         // Both system-type statuses are passed on, but updateButtons has no case for them, so
         // these events change no control.
         updateButtons(Status.SYSTEM_TYPE_NOVA73_ENABLE);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_SYSTEM_TYPE_MC_ENABLE")) {
         updateButtons(Status.SYSTEM_TYPE_MC_ENABLE);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_TREE_SELECTED")) {
         updateButtons(Status.TREE_SELECTED);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_TREE_DESELECTED")) {
         updateButtons(Status.TREE_DESELECTED);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_GRAPHIC_FRAME_NO")) {
         updateButtons(Status.GRAPHIC_FRAME_NO);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_TREE_NODE_HAS_NO_CHILDS")) {
         updateButtons(Status.TREE_NODE_HAS_NO_CHILDS);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_EDIT_NODE_CUT_AVAILABLE")) {
         // The new value must be a non-null Boolean, since the cast is unboxed for the comparison;
         // true selects the AVAILABLE status and false the FORBIDDEN one. For example, false here
         // disables "Cut hardware resource" even in lock mode, while true enables it only when
         // unlocked.
         updateButtons((Boolean) evt.getNewValue() == true ? Status.EDIT_NODE_CUT_AVAILABLE : Status.EDIT_NODE_CUT_FORBIDDEN);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_EDIT_NODE_COPY_AVAILABLE")) {
         // Same Boolean rule as for cut: true leads to the lock-checked enable of copy, false to
         // an unconditional disable.
         updateButtons((Boolean) evt.getNewValue() == true ? Status.EDIT_NODE_COPY_AVAILABLE : Status.EDIT_NODE_COPY_FORBIDDEN);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_EDIT_NODE_PASTE_AVAILABLE")) {
         // Same Boolean rule, applied to the paste control.
         updateButtons((Boolean) evt.getNewValue() == true ? Status.EDIT_NODE_PASTE_AVAILABLE : Status.EDIT_NODE_PASTE_FORBIDDEN);
         
      } else if (evt.getPropertyName().equals("PROPERTY_NAME_EDIT_NODE_DELETE_AVAILABLE")) {
         // Same Boolean rule, applied to the delete control.
         updateButtons((Boolean) evt.getNewValue() == true ? Status.EDIT_NODE_DELETE_AVAILABLE : Status.EDIT_NODE_DELETE_FORBIDDEN);
      }
   }

   /**
    * Applies one status to the bars. Composite statuses recurse: INIT_START reaches
    * CONFIG_FILE_CLOSED, which reaches REMOTE_CONFIG_FILE_CLOSED, then REMOTE_OFFLINE, then
    * REMOTE_UPLOAD_NO, four levels down. A status with no case here leaves every control
    * unchanged.
    */
   public void updateButtons(Status status) {
      switch (status) {

         // Resets the window to the no-file, no-selection, offline state by applying other
         // statuses in sequence; the edit operations are forbidden here directly and once more
         // through the TREE_DESELECTED applied by CONFIG_FILE_CLOSED.
         case INIT_START:
            // INIT_ERROR is reused here to disable the new/open entries until INIT_OK enables them
            // again.
            updateButtons(Status.INIT_ERROR);
            updateButtons(Status.EDIT_NODE_COPY_FORBIDDEN);
            updateButtons(Status.EDIT_NODE_CUT_FORBIDDEN);
            updateButtons(Status.EDIT_NODE_PASTE_FORBIDDEN);
            updateButtons(Status.EDIT_NODE_DELETE_FORBIDDEN);
            updateButtons(Status.CONFIG_FILE_CLOSED);
            updateButtons(Status.TREE_DESELECTED);
            updateButtons(Status.REMOTE_OFFLINE);
            updateButtons(Status.SYSTEM_TYPE_NOVA73_DISABLE);
            updateButtons(Status.SYSTEM_TYPE_MC_DISABLE);
            updateButtons(Status.REMOTE_LOG_ENTRY_NO);

            // Set after all the disabling above, so this core browser entry is the one control
            // this case turns on.
            _menuBarHandler.setButtonEnabled("Core browser", true);

            break;

         case INIT_ERROR:
            _toolBarHandler.setButtonEnabled("Open existing config file", false);
            _menuBarHandler.setButtonEnabled("New", false);
            _menuBarHandler.setButtonEnabled("Open", false);
            _menuBarHandler.setButtonEnabled("Open recent", false);
            break;

         // Re-enables creating and opening files, and disables the cold-send reset until a
         // REMOTE_MODE_ONLINE status turns it on.
         case INIT_OK:
            _toolBarHandler.setButtonEnabled("Open existing config file", true);
            _menuBarHandler.setButtonEnabled("New", true);
            _menuBarHandler.setButtonEnabled("Nova37 (48kHz)", true);
            _menuBarHandler.setButtonEnabled("Nova37 (96kHz)", true);
            _menuBarHandler.setButtonEnabled("Nova73 HD", true);
            _menuBarHandler.setButtonEnabled("mc\u00b2", true);
            _menuBarHandler.setButtonEnabled("mc\u00b236 (48kHz)", true);
            _menuBarHandler.setButtonEnabled("mc\u00b236 (96kHz)", true);
            _menuBarHandler.setButtonEnabled("Open", true);
            _menuBarHandler.setButtonEnabled("Open recent", true);
            _menuBarHandler.setButtonEnabled("Reset system (cold send)", false);
            break;

         // In lock mode an AVAILABLE status does nothing, so the copy control keeps its previous
         // state, which is disabled whenever a FORBIDDEN status or TREE_DESELECTED came before.
         case EDIT_NODE_COPY_AVAILABLE:
            if (!_lockModeController.isLocked()) {
               _browserBarHandler.setButtonEnabled("Copy hardware resource", true);
            }
            break;

         case EDIT_NODE_CUT_AVAILABLE:
            if (!_lockModeController.isLocked()) {
               _browserBarHandler.setButtonEnabled("Cut hardware resource", true);
            }
            break;

         // Forbidden statuses never consult the lock, so a cut control can always be turned off,
         // even in lock mode.
         case EDIT_NODE_CUT_FORBIDDEN:
            _browserBarHandler.setButtonEnabled("Cut hardware resource", false);
            break;

         // Enables paste without consulting the lock mode, unlike EDIT_NODE_PASTE_AVAILABLE below.
         case EDIT_NODE_COPIED:
            _browserBarHandler.setButtonEnabled("Paste hardware resource", true);
            break;

         case EDIT_NODE_COPY_FORBIDDEN:
            _browserBarHandler.setButtonEnabled("Copy hardware resource", false);
            break;

         case EDIT_NODE_PASTE_FORBIDDEN:
            _browserBarHandler.setButtonEnabled("Paste hardware resource", false);
            break;

         case EDIT_NODE_PASTE_AVAILABLE:
            if (!_lockModeController.isLocked()) {
               _browserBarHandler.setButtonEnabled("Paste hardware resource", true);
            }
            break;

         case EDIT_NODE_DELETE_FORBIDDEN:
            _browserBarHandler.setButtonEnabled("Delete hardware resource", false);
            break;

         // Delete follows the same pattern as copy, cut and paste: enabling waits for an unlocked
         // state, disabling does not.
         case EDIT_NODE_DELETE_AVAILABLE:
            if (!_lockModeController.isLocked()) {
               _browserBarHandler.setButtonEnabled("Delete hardware resource", true);
            }
            break;


         // The label passed here ends with a space, and the handler receives exactly this string
         // in both the on and off cases.
         case REMOTE_LOG_ENTRY:
            _menuBarHandler.setButtonEnabled("Remote log ", true);
            break;

         case REMOTE_LOG_ENTRY_NO:
            _menuBarHandler.setButtonEnabled("Remote log ", false);
            break;

         // A file just opened has no unsaved changes, so both Save controls start disabled and
         // only CONFIG_FILE_CHANGED turns them on. The remote part (download-all, FTP entries,
         // status bar remote field, online entries) is delegated to REMOTE_CONFIG_FILE_OPEN.
         case CONFIG_FILE_OPEN:
            _toolBarHandler.setButtonEnabled("Save changed config file", false);
            _toolBarHandler.setButtonEnabled("Show Signal-List-Editor", true);
            _browserBarHandler.setButtonEnabled("Show device alias in tree", true);
            updateButtons(Status.REMOTE_CONFIG_FILE_OPEN);
            _menuBarHandler.setButtonEnabled("Save", false);
            _menuBarHandler.setButtonEnabled("Save as", true);
            // Unlike the other calls, this one passes two labels to the menu handler, the first
            // being "Export file".
            _menuBarHandler.setButtonEnabled("Export file", "Core cold start config (config.tcl)", true);
            _menuBarHandler.setButtonEnabled("Component list", true);
            _menuBarHandler.setButtonEnabled("BFE controller (config.bfe)", true);
            _menuBarHandler.setButtonEnabled("BFE controller new format (config.bfe)", true);
            _menuBarHandler.setButtonEnabled("Close", true);
            _menuBarHandler.setButtonEnabled("File info", true);
            _menuBarHandler.setButtonEnabled("Show mapping table", true);
            _menuBarHandler.setButtonEnabled("Check configuration", true);
            _menuBarHandler.setButtonEnabled("Lock config", true);
            _menuBarHandler.setButtonEnabled("Replace all signal labels with default name", true);
            _menuBarHandler.setButtonEnabled("Replace all default HLSD classes with new Network Index", true);
            _menuBarHandler.setButtonEnabled("Signal-List-Editor", true);
            break;

         // A new file gets the same controls as an opened one; CONFIG_FILE_OPEN already applies
         // REMOTE_CONFIG_FILE_OPEN, so the next line applies that status a second time.
         case CONFIG_FILE_NEW:
            updateButtons(Status.CONFIG_FILE_OPEN);
            updateButtons(Status.REMOTE_CONFIG_FILE_OPEN);
            break;

         // Counterpart of CONFIG_FILE_OPEN that disables the file, export and remote controls,
         // also switches off both system types, and ends with TREE_DESELECTED so the panels,
         // expand/collapse and edit controls are disabled as well.
         case CONFIG_FILE_CLOSED:
            _toolBarHandler.setButtonEnabled("Save changed config file", false);
            _toolBarHandler.setButtonEnabled("Show Signal-List-Editor", false);
            _browserBarHandler.setButtonEnabled("Show device alias in tree", false);
            updateButtons(Status.REMOTE_FTP_NO);
            updateButtons(Status.SYSTEM_TYPE_NOVA73_DISABLE);
            updateButtons(Status.SYSTEM_TYPE_MC_DISABLE);
            updateButtons(Status.REMOTE_CONFIG_FILE_CLOSED);
            _menuBarHandler.setButtonEnabled("Save", false);
            _menuBarHandler.setButtonEnabled("Save as", false);
            _menuBarHandler.setButtonEnabled("Export file", "Core cold start config (config.tcl)", false);
            _menuBarHandler.setButtonEnabled("Component list", false);
            _menuBarHandler.setButtonEnabled("BFE controller (config.bfe)", false);
            _menuBarHandler.setButtonEnabled("BFE controller new format (config.bfe)", false);
            _menuBarHandler.setButtonEnabled("Close", false);
            _menuBarHandler.setButtonEnabled("File info", false);
            _menuBarHandler.setButtonEnabled("Check configuration", false);
            _menuBarHandler.setButtonEnabled("Lock config", false);
            _menuBarHandler.setButtonEnabled("Replace all signal labels with default name", false);
            _menuBarHandler.setButtonEnabled("Replace all default HLSD classes with new Network Index", false);
            _menuBarHandler.setButtonEnabled("Show mapping table", false);
            _menuBarHandler.setButtonEnabled("Signal-List-Editor", false);
            updateButtons(Status.TREE_DESELECTED);
            break;

         // Going offline only disables the upload-all controls; download-all is handled separately
         // through REMOTE_DOWNLOAD_NO.
         case REMOTE_OFFLINE:
            updateButtons(Status.REMOTE_UPLOAD_NO);
            updateButtons(Status.REMOTE_UPLOAD_NO);
            break;

         // Going online enables upload-all only when not locked, because REMOTE_UPLOAD_YES carries
         // the lock check.
         case REMOTE_ONLINE:
            updateButtons(Status.REMOTE_UPLOAD_YES);
            updateButtons(Status.REMOTE_UPLOAD_YES);
            break;

         // The cold-send reset entry follows the remote mode: both ONLINE modes enable it and both
         // OFFLINE modes disable it.
         case  REMOTE_MODE_OFFLINE_MC :
            _menuBarHandler.setButtonEnabled("Reset system (cold send)", false);
            break;
            
         case REMOTE_MODE_ONLINE_MC:
            _menuBarHandler.setButtonEnabled("Reset system (cold send)", true);
            break;
            
         case REMOTE_MODE_OFFLINE_NOVA73:
            _menuBarHandler.setButtonEnabled("Reset system (cold send)", false);
            break;
            
         case  REMOTE_MODE_ONLINE_MATRIX:
            _menuBarHandler.setButtonEnabled("Reset system (cold send)", true);
            break;

         // Turns on both the tool-bar and the menu-bar save; a later CONFIG_FILE_OPEN or
         // CONFIG_FILE_CLOSED turns them off again.
         case CONFIG_FILE_CHANGED:
            _toolBarHandler.setButtonEnabled("Save changed config file", true);
            _menuBarHandler.setButtonEnabled("Save", true);
            break;

         // Selection enables the hardware panel and parameter box; expand/collapse keep their
         // state until one of the TREE_NODE statuses sets them.
         case TREE_SELECTED:
            updateButtons(Status.GRAPHIC_FRAME_YES);
            updateButtons(Status.DATASHEET_YES);
            break;

         // Clears every selection-dependent control: expand/collapse, both panel entries, and the
         // four edit operations.
         case TREE_DESELECTED:
            _browserBarHandler.setButtonEnabled("Expand all subnodes", false);
            _browserBarHandler.setButtonEnabled("Collapse all subnodes", false);
            updateButtons(Status.DATASHEET_NO);
            updateButtons(Status.GRAPHIC_FRAME_NO);
            updateButtons(Status.EDIT_NODE_COPY_FORBIDDEN);
            updateButtons(Status.EDIT_NODE_CUT_FORBIDDEN);
            updateButtons(Status.EDIT_NODE_PASTE_FORBIDDEN);
            updateButtons(Status.EDIT_NODE_DELETE_FORBIDDEN);
            break;

         case GRAPHIC_FRAME_YES:
            _toolBarHandler.setButtonEnabled("Show Hardware Panel", true);
            _menuBarHandler.setButtonEnabled("Hardware Panel", true);
            break;

         case GRAPHIC_FRAME_NO:
            _toolBarHandler.setButtonEnabled("Show Hardware Panel", false);
            _menuBarHandler.setButtonEnabled("Hardware Panel", false);
            break;

         case DATASHEET_YES:
            _toolBarHandler.setButtonEnabled("Show Parameter Box", true);
            _menuBarHandler.setButtonEnabled("Parameter Box", true);
            break;

         case DATASHEET_NO:
            _toolBarHandler.setButtonEnabled("Show Parameter Box", false);
            _menuBarHandler.setButtonEnabled("Parameter Box", false);
            break;

         // The four TREE_NODE statuses set the expand/collapse pair: with children both on,
         // without children both off, expanded leaves only collapse on, collapsed leaves only
         // expand on.
         case TREE_NODE_HAS_CHILDS:
            _browserBarHandler.setButtonEnabled("Expand all subnodes", true);
            _browserBarHandler.setButtonEnabled("Collapse all subnodes", true);
            break;

         case TREE_NODE_HAS_NO_CHILDS:
            _browserBarHandler.setButtonEnabled("Expand all subnodes", false);
            _browserBarHandler.setButtonEnabled("Collapse all subnodes", false);
            break;

         case TREE_NODE_EXPANDED:
            _browserBarHandler.setButtonEnabled("Expand all subnodes", false);
            _browserBarHandler.setButtonEnabled("Collapse all subnodes", true);
            break;

         case TREE_NODE_COLLAPSED:
            _browserBarHandler.setButtonEnabled("Expand all subnodes", true);
            _browserBarHandler.setButtonEnabled("Collapse all subnodes", false);
            break;

         // Besides disabling download-all and applying REMOTE_OFFLINE, turns off the status bar
         // remote field and both online entries; the tool-bar label carries a trailing space that
         // the menu-bar label does not.
         case REMOTE_CONFIG_FILE_CLOSED:
            updateButtons(Status.REMOTE_DOWNLOAD_NO);
            updateButtons(Status.REMOTE_OFFLINE);
            _statusBarHandler.setRemoteFieldEnabled(false);
            _toolBarHandler.setButtonEnabled("Online to remote host ", false);
            _menuBarHandler.setButtonEnabled("Online to remote host", false);
            break;

         // Mirror of the closed case, but download-all is enabled without a lock check while the
         // FTP entries go through the lock-checked REMOTE_FTP_YES.
         case REMOTE_CONFIG_FILE_OPEN:
            updateButtons(Status.REMOTE_DOWNLOAD_YES);
            updateButtons(Status.REMOTE_FTP_YES);
            _statusBarHandler.setRemoteFieldEnabled(true);
            _toolBarHandler.setButtonEnabled("Online to remote host ", true);
            _menuBarHandler.setButtonEnabled("Online to remote host", true);
            break;

         // The FTP download/upload entries are disabled unconditionally, but REMOTE_FTP_YES
         // enables them only when unlocked, so in lock mode they stay as earlier calls left them.
         case REMOTE_FTP_NO:
            _menuBarHandler.setButtonEnabled("Download file", false);
            _menuBarHandler.setButtonEnabled("Upload file", false);
            break;

         case REMOTE_FTP_YES:
            if (!_lockModeController.isLocked()) {
               _menuBarHandler.setButtonEnabled("Download file", true);
               _menuBarHandler.setButtonEnabled("Upload file", true);
            }

            break;

         // Download-all has no lock check, unlike upload-all further down.
         case REMOTE_DOWNLOAD_YES:
            _toolBarHandler.setButtonEnabled("Download all data from remote HD", true);
            _menuBarHandler.setButtonEnabled("Download all data from remote HD", true);
            break;

         case REMOTE_DOWNLOAD_NO:
            _toolBarHandler.setButtonEnabled("Download all data from remote HD", false);
            _menuBarHandler.setButtonEnabled("Download all data from remote HD", false);
            break;

         // When locked the upload-all controls are left untouched, so after INIT_START or
         // REMOTE_OFFLINE they remain disabled even if REMOTE_ONLINE arrives.
         case REMOTE_UPLOAD_YES:
            if(!_lockModeController.isLocked()) {
               _toolBarHandler.setButtonEnabled("Upload all data to remote HD", true);
               _menuBarHandler.setButtonEnabled("Upload all data to remote HD", true);
            }
            break;

         case REMOTE_UPLOAD_NO:
            _toolBarHandler.setButtonEnabled("Upload all data to remote HD", false);
            _menuBarHandler.setButtonEnabled("Upload all data to remote HD", false);
            break;
      }
   }
}
