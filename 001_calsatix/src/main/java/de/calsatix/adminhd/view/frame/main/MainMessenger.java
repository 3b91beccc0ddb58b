/*
 * Implements Messenger by routing messages to three views. Icon-tagged lines go to the remote log
 * panel; texts and a progress monitor go to the status bar; modal option and file dialogs are
 * centred on the main frame. The log and status methods only choose an image folder and image name
 * and then delegate. Clicks on the progress monitor become property change events for registered
 * listeners. The open and save dialogs can remember the last used directory in the INI settings.
 */
package de.calsatix.adminhd.view.frame.main;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.common.file.IniFileHandler;
import de.calsatix.adminhd.controller.file.config.CustomFileFilter;
import de.calsatix.adminhd.controller.file.config.FileChooser;
import de.calsatix.adminhd.view.frame.main.bar.StatusBarHandler;
import de.calsatix.adminhd.view.frame.main.remotelog.RemoteLogPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;

public class MainMessenger implements Messenger {


    //##########
    // Attributes

    // Attribute - Constants

    private final static String FILENAME_IMG_CONNECT_CREATING = "connect_creating";
    private final static String FILENAME_IMG_CONNECT_ESTABLISHED = "connect_established";
    private final static String FILENAME_IMG_CONNECT_NO = "connect_no";

    private final static String TEXT_REMOTE_MODE_ONLINE = "Online";
    private final static String TEXT_REMOTE_MODE_OFFLINE = "Offline";

    private final static String FILENAME_IMG_ONLINE = "remote_online";

    private final static String FILENAME_IMG_EDIT_NODE_COPY = "node_copy";
    private final static String FILENAME_IMG_EDIT_NODE_CUT = "node_cut";

    private final static String TEXT_LABEL_STATUS_PRIMARY = "Star status (primary)";
    private final static String TEXT_LABEL_STATUS_SECONDARY = "Star status (secondary)";
    private final static String TEXT_LABEL_STATUS_CONNECTION = "Star connection status";

    private final static String FILENAME_IMG_ACTIVE = "greenled";
    private final static String FILENAME_IMG_PASSIVE = "yellowled";
    private final static String FILENAME_IMG_NO_CONNECTION = "redled";

    /**
     * These icon names are paired with the img/messages folder, both for remote log lines and for
     * status messages; the public ones can also be used by other classes.
     */
    public final static String FILENAME_IMG_ATTENTION = "attention";
    public final static String FILENAME_IMG_INFO = "info";
    private final static String FILENAME_IMG_OK = "ok";
    public final static String FILENAME_IMG_ERROR = "error";
    public final static String FILENAME_IMG_QUERY = "query";
    public final static String FILENAME_IMG_UPLOAD = "upload";
    public final static String FILENAME_IMG_DOWNLOAD = "download";
    private final static String FILENAME_IMG_PROGRESS = "progress";

    // Attribute - Members

    private final MainFrame mainFrame;
    private final StatusBarHandler statusBarHandler;
    private final RemoteLogPanel remoteLog;

    /**
     * Holds the listeners added through addProgressBarMouseListener; a progress monitor click
     * leaves this class only through it.
     */
    private final PropertyChangeSupport pcs;

    //##############
    // CONSTRUCTOR

    public MainMessenger(final MainFrame mainFrame,
                          final StatusBarHandler statusBarHandler,
                          final RemoteLogPanel remoteLog) {
        this.mainFrame = mainFrame;
        this.statusBarHandler = statusBarHandler;
        this.remoteLog = remoteLog;
        pcs = new PropertyChangeSupport(this);
        // Nothing in this class removes this mouse listener again.
        statusBarHandler.getProgressMonitor().addMouseListener(new MouseListener());
    }

    private class MouseListener implements java.awt.event.MouseListener {

        @Override
        public void mouseClicked(final MouseEvent mouseEvent) {
            // Both values are null. PropertyChangeSupport suppresses an event only when old and
            // new are equal and non-null, so every click reaches each registered listener,
            // whatever state the progress bar is in.
            pcs.firePropertyChange("PROPERTY_PROGRESSBAR_CANCEL", null, null);

        }

        public void mousePressed(final MouseEvent mouseEvent) {
            // nothing to do
        }

        public void mouseReleased(final MouseEvent mouseEvent) {
            // nothing to do
        }

        public void mouseEntered(final MouseEvent mouseEvent) {
            // nothing to do
        }

        public void mouseExited(final MouseEvent mouseEvent) {
            // nothing to do
        }

    }

    // METHODS - IMPLEMENTS METHODS OF INTERFACE

    public void initProgressBar(final String text, final int maximum) {
        // The last argument is false here and true in initProgressBarIndeterminate; otherwise the
        // two calls are the same.
        statusBarHandler.getProgressMonitor().init(text, maximum, false);
    }

    public void increaseProgressBarValue() {
        statusBarHandler.getProgressMonitor().increaseValue();
    }

    public void setProgressBarValue(final int value) {
        statusBarHandler.getProgressMonitor().setValue(value);
    }

    public void clearProgressBar() {
        statusBarHandler.getProgressMonitor().clear();
    }


    /**
     * Listeners added here receive a PROPERTY_PROGRESSBAR_CANCEL event on each click of the
     * progress monitor. They stay registered until removeProgressBarMouseListener is called with
     * the same instance.
     */
    public void addProgressBarMouseListener(final PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);

    }

    public void removeProgressBarMouseListener(final PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    public void showLogMessageConnected(final String messageText) {
        // The showLogMessage methods differ only in the icon name; every line goes to the remote
        // log with an image from img/messages.
        remoteLog.showMessageWithSpecIcon(messageText, "img/messages", FILENAME_IMG_CONNECT_ESTABLISHED);
    }

    public void showLogMessageConnecting(final String messageText) {
        remoteLog.showMessageWithSpecIcon(messageText, "img/messages", FILENAME_IMG_CONNECT_CREATING);

    }

    public void showLogMessageDisconnected(final String messageText) {
        remoteLog.showMessageWithSpecIcon(messageText, "img/messages", FILENAME_IMG_CONNECT_NO);

    }

    public void showRemoteOfflineStatus() {
        // The offline status passes no image folder or name, while the online status uses the
        // remote_online icon from img/statusbar.
        showRemoteOfflineStatus(TEXT_REMOTE_MODE_OFFLINE);
    }

    public void showRemoteOnlineStatus(final String hostname) {
        // For the hostname srv01 the status bar shows "Online (srv01)".
        String msg = TEXT_REMOTE_MODE_ONLINE + " (" + hostname + ")";
        statusBarHandler.showRemoteMessage(msg, "img/statusbar", FILENAME_IMG_ONLINE);
    }

    public void showLogMessageError(String messageText) {
        remoteLog.showMessageWithSpecIcon(messageText, "img/messages", FILENAME_IMG_ERROR);
    }

    public void showLogMessageInfo(String messageText) {
        remoteLog.showMessageWithSpecIcon(messageText, "img/messages", FILENAME_IMG_INFO);
    }

    public void showLogMessageAttention(String messageText) {
        remoteLog.showMessageWithSpecIcon(messageText, "img/messages", FILENAME_IMG_ATTENTION);
    }

    public void showLogMessageOk(String messageText) {
        remoteLog.showMessageWithSpecIcon(messageText, "img/messages", FILENAME_IMG_OK);
    }

    public void showLogMessageUpload(String messageText) {
        remoteLog.showMessageWithSpecIcon(messageText, "img/messages", FILENAME_IMG_UPLOAD);
    }

    public void showLogMessageQuery(String messageText) {
        remoteLog.showMessageWithSpecIcon(messageText, "img/messages", FILENAME_IMG_QUERY);
    }

    public void showLogMessageDownload(String messageText) {
        remoteLog.showMessageWithSpecIcon(messageText, "img/messages", FILENAME_IMG_DOWNLOAD);
    }

    public void showStatusMessageError(String messageText) {
        // Status messages go through showMessage, which sets an icon from img/messages and then
        // shows the text with the flag true. Progress messages instead use img/statusbar and the
        // flag false.
        showMessage(messageText, FILENAME_IMG_ERROR);
    }

    public void showStatusMessageInfo(String messageText) {
        showMessage(messageText, FILENAME_IMG_INFO);
    }

    public void showStatusMessageAttention(String messageText) {
        showMessage(messageText, FILENAME_IMG_ATTENTION);
    }

    public void showStatusMessageOk(String messageText) {
        showMessage(messageText, FILENAME_IMG_OK);
    }

    public void showStatusCopyText(String text) {
        statusBarHandler.showCopyCutStatus(text, "img/statusbar", FILENAME_IMG_EDIT_NODE_COPY);
    }

    public void showStatusCutText(String text) {
        statusBarHandler.showCopyCutStatus(text, "img/statusbar", FILENAME_IMG_EDIT_NODE_CUT);
    }

    public void showStatusMessageProgress(String text) {
        // The icon is set before the text, in the same order as in showMessage.
        statusBarHandler.setMessageIcon("img/statusbar", FILENAME_IMG_PROGRESS);
        statusBarHandler.showMessage(text, false);
    }


    private void showMessage(String text, String filename) {
        statusBarHandler.setMessageIcon("img/messages", filename);
         statusBarHandler.showMessage(text, true);

    }





    // METHODS - PRIVATE


    private void showRemoteOfflineStatus(String text) {
        statusBarHandler.showRemoteMessage(text, null, null);
    }


    @Override
    public void clearStatusMessage() {
        statusBarHandler.clearStatusMessage();
    }

    @Override
    public void clearStatusProgressMessage() {
        statusBarHandler.clearProgressMessage();
    }

    @Override
    public void clearStatusSystemType() {
        statusBarHandler.clearSystemType();
    }

    public String[] getLogContent() {
        return remoteLog.getLogContent();
    }

    public void setSystemType(String type) {
        statusBarHandler.setSystemType(type);
    }


    @Override
    public void initProgressBarIndeterminate(final String text, final int maximum) {
        statusBarHandler.getProgressMonitor().init(text, maximum, true);
    }

    public void clearStatusCopyCutField() {
        statusBarHandler.clearCopyCutField();
    }

    @Override
    public int showConfirmDialog(final String message, final boolean cancel) {
        Object[] options;
        Object defaultSelection;
        // The default selection is always the last, non-affirmative button: Cancel with three
        // options, No with two.
        if (cancel) {
            options = new Object[] {"Yes", "No", "Cancel"};
            defaultSelection = options[2];
        } else {
            options = new Object[] {"Yes", "No"};
            defaultSelection = options[1];
        }

        // With an explicit options array, the result is the index of the chosen button. Yes 0, No
        // 1 and Cancel 2 match YES_OPTION, NO_OPTION and CANCEL_OPTION. Closing the window gives
        // CLOSED_OPTION, which is -1.
        return showConfirmDialog(message, options, defaultSelection);
    }

    @Override
    public int showConfirmDialog(String message, Object[] options, Object defaultSelection) {
        // Because options is non-null, the buttons come from that array, so a three-entry array
        // still shows three buttons despite YES_NO_OPTION.
        return JOptionPane.showOptionDialog(mainFrame,
                message,
                "Confirm",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                defaultSelection);
    }

    @Override
    public void showInfoDialog(final String message) {
        JOptionPane.showMessageDialog(mainFrame, message, "Info", JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public void showErrorDialog(final String message) {
        JOptionPane.showMessageDialog(mainFrame, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public void showCopiableErrorDialog(final String header, final String message) {
        // A non-editable text pane lets the user select and copy the message text.
        JTextPane textPane = new JTextPane();
        textPane.setEditable(false);
        textPane.setText(message);
        textPane.setBorder(new EtchedBorder());

        showCopiableErrorDialog (header, textPane);
    }

    @Override
    public void showCopiableErrorDialog(final String header, final JComponent component) {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        // The header uses a transparent, borderless, non-editable JTextArea, so it reads like a
        // label while keeping any line breaks in the header text.
        JTextArea label = new JTextArea(header);
        label.setBorder(null);
        label.setEditable(false);
        label.setOpaque(false);
        panel.add(label, BorderLayout.NORTH);
        // A rigid area 10 pixels high separates the header from the component below it.
        panel.add(Box.createRigidArea(new Dimension(0, 10)), BorderLayout.CENTER);
        panel.add(component, BorderLayout.SOUTH);

        JOptionPane.showMessageDialog(mainFrame, panel, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public void showWarningDialog(final String message) {
        JOptionPane.showMessageDialog(mainFrame, message, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    @Override
    public boolean showConfirmDialog(String message) {
        int answer = showConfirmDialog(message, false);
        return (answer == JOptionPane.YES_OPTION);
    }


    /**
     * Returns the absolute path of the chosen file after LittleHelpers.qualifyFilename has
     * processed it with fileExtension. Returns null on cancel, when no file is selected, or when
     * qualifyFilename yields null.
     */
    public String showSaveDialog(String initDir, final String title, final String defaultFilename, final String fileExtension, final String fileDescription) {
        boolean lastDirMode = false;
        FileChooser fc = new FileChooser(this);
        fc.setDialogTitle(title);
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        fc.setSelectedFile(new File(defaultFilename));
        // The start folder is the user home, replaced by initDir if that folder exists. An empty
        // initDir instead tries the stored LastDirectory entry and switches on remembering the
        // folder after a successful choice.
        fc.setCurrentDirectory(new File(Root.UserHome));

        if (!initDir.equals("")) {
            File dir = new File(initDir);
            if (dir.exists()) {
                fc.setCurrentDirectory(dir);
            }
        } else {
            String lastDir = IniFileHandler.readSettingAsString("LastDirectory", "dir");
            if (lastDir != null && !lastDir.equals("")) {
                File dir = new File(lastDir);
                if (dir.exists()) {
                    fc.setCurrentDirectory(dir);
                }
            }
            lastDirMode = true;
        }

        // Only files accepted by this filter are offered, since the accept-all filter was switched
        // off above.
        fc.setFileFilter(new CustomFileFilter(fileExtension , fileDescription ));

        int val = fc.showSaveDialog(mainFrame);
        // Any result other than CANCEL_OPTION goes on to read the selection.
        if (val != JFileChooser.CANCEL_OPTION) {
            File selectedFile = fc.getSelectedFile();
            String filename = null;
            if (selectedFile != null) {
                filename = LittleHelpers.qualifyFilename(selectedFile.getAbsolutePath(), fileExtension);
            }
            if (filename != null) {
                // The stored folder is the parent of the file as selected, before qualifyFilename
                // adjusts the name. When a non-empty initDir was given, nothing is written.
                if (lastDirMode)
                    IniFileHandler.writeSetting("LastDirectory", "dir", selectedFile.getParent());
                return filename;
            }
        }
        return null;
    }

    public String showOpenDialog(String initDir, final String title, final String fileExtension, final String fileDescription) {
        boolean lastDirMode = false;
        // Unlike showSaveDialog, this uses a plain JFileChooser and presets no file name; the
        // folder choice, the remembering of the last directory and the return rules are the same.
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(title);
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        fc.setCurrentDirectory(new File(Root.UserHome));

        if (!initDir.equals("")) {
            File dir = new File(initDir);
            if (dir.exists()) {
                fc.setCurrentDirectory(dir);
            }
        } else {
            String lastDir = IniFileHandler.readSettingAsString("LastDirectory", "dir");
            if (lastDir != null && !lastDir.equals("")) {
                File dir = new File(lastDir);
                if (dir.exists()) {
                    fc.setCurrentDirectory(dir);
                }
            }
            lastDirMode = true;
        }

        fc.setFileFilter(new CustomFileFilter(fileExtension , fileDescription ));

        int val = fc.showOpenDialog(mainFrame);
        if (val != JFileChooser.CANCEL_OPTION) {
            File selectedFile = fc.getSelectedFile();
            String filename = null;
            if (selectedFile != null) {
                filename = LittleHelpers.qualifyFilename(selectedFile.getAbsolutePath(), fileExtension);
            }
            if (filename != null) {
                if (lastDirMode)
                    IniFileHandler.writeSetting("LastDirectory", "dir", selectedFile.getParent());
                return filename;
            }
        }
        return null;
    }

}
