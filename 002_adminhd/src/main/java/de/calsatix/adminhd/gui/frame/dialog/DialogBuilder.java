package de.calsatix.adminhd.gui.frame.dialog;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.gui.frame.dialog.about.AboutPanel;
import de.calsatix.adminhd.gui.frame.dialog.connect.ConnectPanel;
import de.calsatix.adminhd.gui.frame.dialog.fileinfo.FileInfoPanel;
import de.calsatix.adminhd.gui.frame.dialog.preferences.PrefsPanel;
import de.calsatix.adminhd.gui.frame.dialog.redport.PortRedundancyPanel;
import de.calsatix.adminhd.gui.frame.dialog.syncport.SyncPortPanel;
import de.calsatix.adminhd.gui.frame.dialog.upload.UploadSummaryPanel;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.ID;

import java.util.ArrayList;

import javax.swing.Icon;

/**
 * The DialogBuilder class prepares all dialog windows which will be shown.<br>
 * It is also responsible to import and export data from the DialogPanels to the corresponding INI-File.
 * 
 */
public final class DialogBuilder {
	/** Icon subfolder in the jar file. e.g. jar:/img/.. */
	public static final String DIR_IMG_DIALOGS = "img/dialog";

	private final MainPanel _mainPanel;
	private final Root _root;

	/**
	 * The constructor for the DialogBuilder class
	 * 
	 * @param mainPanel
	 *            the MainPanel from which a dialog should be opened
	 */
	public DialogBuilder(MainPanel mainPanel) {
		_mainPanel = mainPanel;
		_root = _mainPanel.getRoot();
	}

	/**
	 * Shows the preferences dialog and writes the data to the INI-file after the OK button is pressed.
	 */
	public void showPrefsDialog() {

		// The dialog is modal, so setVisible(true) below blocks until OK, Cancel or Escape closes
		// it.
		DisableDialog dialog = new DisableDialog(_root.getMainFrame(), "Preferences", 400, 500);

		/** Create and add panel * */
		PrefsPanel prefsPanel = new PrefsPanel(_mainPanel);

		/** common * */
		boolean commonDisableShowGraphicFrame = IniFileHandler.readSettingAsBoolean("Preferences", "disable_auto_show_graphic");
		prefsPanel.setCommonDisableShowGraphicFrameSelected(commonDisableShowGraphicFrame);

		boolean commonLargeGraphics = IniFileHandler.readSettingAsBoolean("Preferences", "large_graphics");
		prefsPanel.setCommonLargeGraphicsSelected(commonLargeGraphics);

		String dirConfigFiles = IniFileHandler.readSettingAsString("Preferences", "ConfigFiles");
		prefsPanel.setConfigFilesDir(dirConfigFiles);

		String dirRemoteLogFiles = IniFileHandler.readSettingAsString("Preferences", "RemoteLogFiles");
		prefsPanel.setRemoteLogFilesDir(dirRemoteLogFiles);

		String dirTclFiles = IniFileHandler.readSettingAsString("Preferences", "ColdstartConfigFiles");
		prefsPanel.setTclFilesDir(dirTclFiles);

		String dirLogMessageFiles = IniFileHandler.readSettingAsString("Preferences", "LogMessageFiles");
		prefsPanel.setLogMessageFilesDir(dirLogMessageFiles);

		String dirSnapshotFiles = IniFileHandler.readSettingAsString("Preferences", "SnapshotFiles");
		prefsPanel.setSnapshotFilesDir(dirSnapshotFiles);

		boolean connectManagerAutoLoad = IniFileHandler.readSettingAsBoolean("Preferences", "auto_load");
		prefsPanel.setConnectManagerAutoLoadSelected(connectManagerAutoLoad);

		boolean connecManagerAutoSwitchOnline = IniFileHandler.readSettingAsBoolean("Preferences", "auto_online_switch");
		prefsPanel.setConnectManagerAutoOnlineSwitchSelected(connecManagerAutoSwitchOnline);

		boolean connectManagerEasyStep = IniFileHandler.readSettingAsBoolean("Preferences", "easy_step");
		prefsPanel.setConnectManagerEasyStepSelected(connectManagerEasyStep);

		boolean connectManagerDisableLock = IniFileHandler.readSettingAsBoolean("Preferences", "disable_lock");
		prefsPanel.setConnectManagerDisableLockSelected(connectManagerDisableLock);

		boolean sleAutoLoadConfigFileEnable = IniFileHandler.readSettingAsBoolean("Preferences", "auto_load_config_file");
		prefsPanel.setConnectManagerAutoLoadConfigFileSelected(sleAutoLoadConfigFileEnable);

		String sleAutoLoadConfigFile = IniFileHandler.readSettingAsString("Preferences", "config_file_name");
		prefsPanel.setConnectManagerConfigFile(sleAutoLoadConfigFile);

		boolean startupHideCoreBrowser = IniFileHandler.readSettingAsBoolean("Preferences", "hide_core_browser");
		prefsPanel.setStartupHideCoreBrowserSelected(startupHideCoreBrowser);

		boolean startupShowRemoteLog = IniFileHandler.readSettingAsBoolean("Preferences", "show_remote_log");
		prefsPanel.setStartupShowRemoteLogSelected(startupShowRemoteLog);

		boolean connecManagerDisableAutoReconnect = IniFileHandler.readSettingAsBoolean("Preferences", "disable_reconnect");
		prefsPanel.setCommonDisableAutoReconnectSelected(connecManagerDisableAutoReconnect);

		boolean sleInputsMonitorsPhysicalEnable = IniFileHandler.readSettingAsBoolean("Preferences", "enable_inp_mon_physical");
		prefsPanel.setSLEInputsMonitorsPhysicalSelected(sleInputsMonitorsPhysicalEnable);

		boolean sleInputsMonitorsABDisable = IniFileHandler.readSettingAsBoolean("Preferences", "disable_inp_mon_ab");
		prefsPanel.setSLEInputsMonitorsABSelected(sleInputsMonitorsABDisable);

		boolean sleShowForeignSignals = IniFileHandler.readSettingAsBoolean("Preferences", "show_foreign_signals");
		prefsPanel.setSLEShowForeignSignalsSelected(sleShowForeignSignals);

		// The key "skip_using_alias_for_directory_creation" is read into the "UseAlias" setter but
		// written back from the "Skip" getter, so both sides must keep the same meaning.
		boolean sleUseAliasForDirectoryCreation = IniFileHandler.readSettingAsBoolean("Preferences", "skip_using_alias_for_directory_creation");
		prefsPanel.setSLEUseAliasForDirectoryCreationSelected(sleUseAliasForDirectoryCreation);

		/** Add the PrefsPanel to the DisableDialog * */
		dialog.setContentPanel(prefsPanel);

		// Called before setVisible because the modal call blocks until the dialog closes.
		dialog.setOkButtonEnabled(true);

		/** Set OK button - but it is always enabled here ;-) * */

		dialog.setVisible(true);

		/** Here we wait until the dialog_ok OR cancel button is pressed * */

		String value = dialog.getDialogStatus();

		/** Here we search for the status depending on the button click of the dialog * */
		if (null != value && value.equals(DisableDialog.DIALOG_OK)) {
			/** Here we extract the informations back to the Parameter * */
			IniFileHandler.writeSetting("Preferences", "disable_auto_show_graphic", prefsPanel.isCommonDisableShowGraphicFrameSelected());

			// Settings are written only when OK was pressed; Cancel or Escape leaves the INI file
			// unchanged.
			IniFileHandler.writeSetting("Preferences", "large_graphics", prefsPanel.isCommonLargeGraphicsSelected());

			IniFileHandler.writeSetting("Preferences", "ConfigFiles", prefsPanel.getConfigFilesDir());

			IniFileHandler.writeSetting("Preferences", "RemoteLogFiles", prefsPanel.getRemoteLogFilesDir());

			IniFileHandler.writeSetting("Preferences", "ColdstartConfigFiles", prefsPanel.getTclFilesDir());

			IniFileHandler.writeSetting("Preferences", "LogMessageFiles", prefsPanel.getLogMessageFilesDir());

			IniFileHandler.writeSetting("Preferences", "SnapshotFiles", prefsPanel.getSnapshotnFilesDir());

			IniFileHandler.writeSetting("Preferences", "auto_load", prefsPanel.isConnectManagerAutoLoadSelected());

			IniFileHandler.writeSetting("Preferences", "disable_reconnect", prefsPanel.isCommonDisableAutoReconnectSelected());

			IniFileHandler.writeSetting("Preferences", "auto_online_switch", prefsPanel.isConnectManagerAutoOnlineSwitchSelected());

			IniFileHandler.writeSetting("Preferences", "easy_step", prefsPanel.isConnectManagerEasyStepSelected());

			IniFileHandler.writeSetting("Preferences", "disable_lock", prefsPanel.isConnectManagerDisableLockSelected());

			IniFileHandler.writeSetting("Preferences", "show_foreign_signals", prefsPanel.isSLEShowForeignSignalsSelected());

			IniFileHandler.writeSetting("Preferences", "auto_load_config_file", prefsPanel.isConnectManagerAutoLoadConfigFileSelected());

			IniFileHandler.writeSetting("Preferences", "config_file_name", prefsPanel.getConnectManagerConfigFile());

			IniFileHandler.writeSetting("Preferences", "hide_core_browser", prefsPanel.isStartupHideCoreBrowserSelected());

			// Writing the same key twice stores the same value, so the second write has no further
			// effect.
			IniFileHandler.writeSetting("Preferences", "hide_core_browser", prefsPanel.isStartupHideCoreBrowserSelected());

			IniFileHandler.writeSetting("Preferences", "show_remote_log", prefsPanel.isStartupShowRemoteLogSelected());

			IniFileHandler.writeSetting("Preferences", "enable_inp_mon_physical", prefsPanel.isSLEInputsMonitorsPhysicalSelected());

			IniFileHandler.writeSetting("Preferences", "disable_inp_mon_ab", prefsPanel.isSLEInputsMonitorsABSelected());

			IniFileHandler.writeSetting("Preferences", "skip_using_alias_for_directory_creation", prefsPanel.isSLESkipUsingAliasForDirectoryCreationSelected());

			/* Here we call the method in the MainPanel to change graphic resolution */
			_mainPanel.changeGraphicResolution();

		}
		/** The DisableDialog has to be disposed manually to get rid of it :-( **/
		dialog.dispose();

	}

	/**
	 * Shows the About dialog.
	 */
	public void showAboutDialog() {

		// About has no result to read, so the status is never checked and only the OK button is
		// shown.
		DisableDialog dialog = new DisableDialog(_root.getMainFrame(), "About ...", 400, 400);
		AboutPanel aboutPanel = new AboutPanel(_mainPanel);

		/** Add the AboutPanel to the DisableDialog * */
		dialog.setContentPanel(aboutPanel);

		dialog.setOkButtonEnabled(true);
		dialog.setCancelButtonVisible(false);
		dialog.setVisible(true);
		// Returns only after the modal dialog has closed, so disposing here releases its
		// resources.
		dialog.dispose();

	}

	/**
	 * Shows the Info dialog of a loaded config file
	 */
	public void showInfoDialog() {

		/** Create the DisableDialog **/
		DisableDialog dialog = new DisableDialog(_root.getMainFrame(), "Config file info ...", 400, 400);

		/** Create and add panel **/
		FileInfoPanel panel = new FileInfoPanel();

		/** Set the panel with the informations **/
		panel.setDateCreated(_mainPanel.getRoot().getConfigFileHandler().getInfoDateCreated());
		// All four values come from the config file handler of the root, which is read fresh on
		// each call.
		panel.setDateChanged(_mainPanel.getRoot().getConfigFileHandler().getInfoDateChanged());
		panel.setChangeCount(String.valueOf(_mainPanel.getRoot().getConfigFileHandler().getInfoChangeCount()));
		panel.setUserComment(_mainPanel.getRoot().getConfigFileHandler().getInfoUserComment());

		/** Add the panel to the DisableDialog **/
		dialog.setContentPanel(panel);
		dialog.setOkButtonEnabled(true);
		dialog.setVisible(true);

		/** Here we wait until the dialog_ok OR cancel button is pressed **/
		String value = dialog.getDialogStatus();

		/** Here we search for the status depending on the button click of the dialog **/
		if (null != value) {
			if (value.equals(DisableDialog.DIALOG_OK)) {
				// The user comment is stored back, and the file marked as changed, only on OK with
				// an edited panel.
				if (panel.hasChanged()) {
					_mainPanel.getRoot().getConfigFileHandler().setInfoUserComment(panel.getUserComment());
					_mainPanel.getRoot().getConfigFileHandler().setChanged(true);
				}
			}
		}
		/** The DisableDialog has to be disposed manually to get rid of it :-( **/
		dialog.dispose();
	}

	/**
	 * Shows the Upload Summary Dialog and returns whether the upload was confirmed.
	 * 
	 * @param text
	 *            The text which should be shown in the TextArea
	 * @return true => upload confirmed, false => aborted
	 */
	public boolean showUploadSummaryDialog(ArrayList<String> text) {

		DisableDialog dialog = new DisableDialog(_root.getMainFrame(), "Upload summary", 600, 400);

		/** Create and add panel * */
		UploadSummaryPanel uploadSummary = new UploadSummaryPanel(_mainPanel, text);
		dialog.setContentPanel(uploadSummary);
		dialog.setResizable(true);
		dialog.setOkButtonEnabled(true);
		dialog.setOkButtonText("Upload");
		Icon icon = LittleHelpers.getIconFromJar(dialog, DIR_IMG_DIALOGS, "upload");
		dialog.setOKButtonIcon(icon);
		dialog.setVisible(true);

		// The status is read before dispose and decides the return value; it starts as
		// DIALOG_CANCEL, so Escape returns false.
		String value = dialog.getDialogStatus();

		dialog.dispose();

		/** Here we search for the status depending on the button click of the dialog * */
		if (null != value && value.equals(DisableDialog.DIALOG_OK)) {
			// Yes ...
			return true;
		}
		return false;
	}

	/**
	 * Shows the Connect dialog via Router and writes the data to the INI-file after the Connect button is pressed.
	 * 
	 * @return true => connect confirmed, false => aborted
	 */
	public boolean showConnectDialog() {
		/** Now show Dialog **/
		DisableDialog dialog = new DisableDialog(_root.getMainFrame(), "Remote connection", 450, 250);
		ConnectPanel connectPanel = new ConnectPanel(dialog);
		// Each checkbox state is set first and its event handler is then called by hand, so the
		// panel reflects the loaded state before it is shown.
		boolean remoteConnectionAvailableINI = _root.getRemoteHandler().readRemoteConnectionAvailableFromINIFile();
		connectPanel.setRemoteConnectionAvailable(remoteConnectionAvailableINI);
		connectPanel.event_CheckBoxActionRemoteConnection();
		String ip1 = _root.getRemoteHandler().readRemoteConnectionIPAdressFromINIFile();
		// No IP in INI-file, use default
		if (ip1.equals("")) {
			ip1 = "192.168.102.1";
		}
		connectPanel.setRemoteConnectionIPAdress(ip1);
		boolean remoteConnectionRedundantAvailableINI = _root.getRemoteHandler().readRemoteConnectionRedundantAvailableFromINIFile();
		connectPanel.setRemoteConnectionRedundantAvailable(remoteConnectionRedundantAvailableINI);
		connectPanel.event_CheckBoxActionRemoteConnectionRedundant();
		String ip2 = _root.getRemoteHandler().readRemoteConnectionRedundantIPAdressFromINIFile();
		// No IP in INI-file, use default
		if (ip2.equals("")) {
			ip2 = "192.168.102.2";
		}
		connectPanel.setRemoteConnectionRedundantIPAdress(ip2);
		// Add the ConnectPanel to the DisableDialog
		dialog.setContentPanel(connectPanel);
		dialog.setOkButtonText("Connect");
		// Makes Connect the Enter-key default instead of Cancel, which the constructor set.
		dialog.makeOKButtonDefault();
		Icon icon = LittleHelpers.getIconFromJar(dialog, DIR_IMG_DIALOGS, "connect");
		dialog.setOKButtonIcon(icon);
		dialog.setVisible(true);
		// pack() runs after the modal setVisible has returned, so it does not change the size the
		// user saw.
		dialog.pack();
		String value = dialog.getDialogStatus();
		dialog.dispose();

		/** Here we search for the status depending on the button click of the dialog * */
		if (null != value && value.equals(DisableDialog.DIALOG_OK)) {
			// Save values to settings (INI-File)
			boolean remoteConnectionAvailable = connectPanel.isRemoteConnectionAvailable();
			// All four remote settings are written only on Connect; otherwise the INI keys stay as
			// they were.
			IniFileHandler.writeSetting("Remote", "RouterAvailable", remoteConnectionAvailable);
			String remoteConnectionIPAdress = connectPanel.getRemoteConnectionIPAdress();
			IniFileHandler.writeSetting("Remote", "IP1", remoteConnectionIPAdress);
			boolean remoteConnectionRedundantAvailable = connectPanel.isRemoteConnectionRedundantAvailable();
			IniFileHandler.writeSetting("Remote", "RouterRedundantAvailable", remoteConnectionRedundantAvailable);
			String remoteConnectionRedundantIP = connectPanel.getRemoteConnectionRedundantIP();
			IniFileHandler.writeSetting("Remote", "IP2", remoteConnectionRedundantIP);
			return true;
		}
		return false;
	}

	/**
	 * Shows a separate dialog for redundant Port Search/Selection and returns the selected {@code ID} (port number)
	 * 
	 * @return the selected {@code ID} (port number), or null if the dialog was cancelled
	 */
	public ID showPortRedundancyDialog() {

		DisableDialog dialog = new DisableDialog(_root.getMainFrame(), "Select redundant port", 400, 400);

		/** Create and add panel * */
		PortRedundancyPanel redPortPanel = new PortRedundancyPanel(_mainPanel, dialog);
		dialog.setContentPanel(redPortPanel);
		dialog.setVisible(true);

		/** Here we wait until the dialog_ok OR cancel button is pressed * */
		String value = dialog.getDialogStatus();

		ID portID;

		// The selection is read in every case, but it is returned only on OK.
		portID = redPortPanel.getSelectedPortID();
		dialog.dispose();

		// Here the status is not checked for null, unlike in the other dialogs; it starts as
		// DIALOG_CANCEL.
		if (value.equals(DisableDialog.DIALOG_OK)) {
			return portID;
		}
		return null;
	}

	/**
	 * Shows a separate dialog for redundant SyncPort Search/Selection and returns the selected {@code ID} (port number)
	 * 
	 * @return the selected {@code ID} (port number), or null if the dialog was cancelled
	 */
	public ID showSyncPortDialog() {

		DisableDialog dialog = new DisableDialog(_root.getMainFrame(), "Select redundant sync-port", 400, 400);

		/** Create and add panel * */
		SyncPortPanel syncPortPanel = new SyncPortPanel(_mainPanel, dialog);
		dialog.setContentPanel(syncPortPanel);
		dialog.setVisible(true);

		/** Here we wait until the dialog_ok OR cancel button is pressed * */
		String value = dialog.getDialogStatus();

		ID portID;

		// The selection is read in every case, but it is returned only on OK.
		portID = syncPortPanel.getSelectedPortID();
		dialog.dispose();

		// A closed or cancelled dialog returns null, so callers must handle a null ID.
		if (value.equals(DisableDialog.DIALOG_OK)) {
			return portID;
		}
		return null;
	}
}
