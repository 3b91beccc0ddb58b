package de.calsatix.adminhd.view.frame.main;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * UI output surface for progress, the remote log, the status bar and modal dialogs, so model code
 * can report without touching Swing components.
 */
public interface Messenger {
	/**
	 * Property name used to signal that the user cancelled through the progress bar.
	 */
	public static final String PROPERTY_PROGRESSBAR_CANCEL = "PROPERTY_PROGRESSBAR_CANCEL";

	// message progress
	public void initProgressBar(String initMessage, int maxValue);

	/**
	 * The step argument is passed with an indeterminate bar; its meaning depends on the
	 * implementation.
	 */
	public void initProgressBarIndeterminate(String initMessage, int step);

	public void increaseProgressBarValue();

	public void setProgressBarValue(int value);

	public void clearProgressBar();

	// cancel
	public void addProgressBarMouseListener(PropertyChangeListener pcl);

	public void removeProgressBarMouseListener(PropertyChangeListener pcl);

	// //////////////////////////////////////////////////
	// // REMOTE LOG MESSAGES
	// ////////////////////////////////////////////////

	// log messages with timeStamp text only
	// e.g. GET ETH1 IP
	public void showLogMessageError(String error);

	public void showLogMessageInfo(String info);

	/**
	 * Attention messages use the log with timestamp, like error and info.
	 */
	public void showLogMessageAttention(String error);

	// verbindungsaufbau comands
	public void showLogMessageOk(String string);

	public void showLogMessageConnected(String ipAdress);

	public void showLogMessageConnecting(String ipAdress);

	public void showLogMessageDisconnected(String ipAdress);

	// transmitted strings , two different colors
	public void showLogMessageQuery(String receivedString);

	public void showLogMessageUpload(String transmittedString);

	public void showLogMessageDownload(String receivedString);

	/**
	 * Online and offline status are shown separately from the log message lines.
	 */
	public void showRemoteOnlineStatus(String remoteText);

	public void showRemoteOfflineStatus();

	// //////////////////////////////////////////////////
	// // STATUS MESSAGES
	// ////////////////////////////////////////////////
	public void showStatusMessageError(String statusMessage);

	public void showStatusMessageInfo(String statusMessage);

	public void showStatusMessageProgress(String statusMessage);

	public void showStatusMessageAttention(String statusMessage);

	public void showStatusMessageOk(String statusMessage);

	public void clearStatusMessage();

	public void clearStatusProgressMessage();

	// //////////////////////////////////////////////////
	// // COPY/CUT/PASTE STATUS
	// ////////////////////////////////////////////////
	public void showStatusCutText(String description);

	public void showStatusCopyText(String description);

	public void clearStatusCopyCutField();

	public void setSystemType(String stringValue);

	public void clearStatusSystemType();

	/**
	 * Returns the remote log content as lines of text.
	 */
	public String[] getLogContent();

	// //////////////////////////////////////////////////
	// // POP UPS MESSAGES
	// ////////////////////////////////////////////////

	/**
	 * Display a confirmation dialog with the possibility to set a custom
	 * message and to cancel
	 */
	public abstract int showConfirmDialog(String message, boolean showCancel);

	/**
	 * Display a custom confirmation dialog with the possibility to set a custom
	 * message, a number of buttons and an initial value
	 */
	public abstract int showConfirmDialog(String message, Object[] options, Object initialValue);

	/**
	 * Display a confirmation dialog with the possibility to set a custom
	 * message
	 */
	public abstract boolean showConfirmDialog(String message);

	/**
	 * Displays a info-message dialog
	 * 
	 * @param message
	 *            the information message
	 */
	public abstract void showInfoDialog(String message);

	/**
	 * Displays a error-message dialog
	 * 
	 * @param message
	 *            the error message
	 */

	public abstract void showErrorDialog(String message);

	public abstract void showCopiableErrorDialog(String title, String text);

	public abstract void showCopiableErrorDialog(String title, JComponent display);

	/**
	 * Displays a warning-message dialog
	 * 
	 * @param message
	 *            the warning message
	 */

	public abstract void showWarningDialog(String message);

	/**
	 * Returns the chosen path as a string.
	 */
	public abstract String showSaveDialog(final String title, final String currentDirectoryPath,
			final String defaultFilename, final String fileDescription, final String fileSuffix);

	public abstract String showOpenDialog(final String title, final String currentDirectoryPath,
			final String fileDescription, final String fileSuffix);
}
